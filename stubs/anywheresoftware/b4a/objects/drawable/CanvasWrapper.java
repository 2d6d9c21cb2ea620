// Small replacement of the B4A core library's Canvas, Bitmap and Rect wrappers, written from this project's calls.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.InputStream;
import java.io.OutputStream;

/** Draws on a mutable bitmap. */
public class CanvasWrapper {
    public Canvas canvas;

    public void Initialize2(Bitmap b) { canvas = new Canvas(b); }
    public void DrawColor(int color) { canvas.drawColor(color); }
    public void DrawBitmap(Bitmap b, Rect src, Rect dest) { canvas.drawBitmap(b, src, dest, null); }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** Loads a bitmap from a folder (or File.DirAssets). */
        public void Initialize(String dir, String fileName) throws java.io.IOException {
            try (InputStream in = new anywheresoftware.b4a.objects.streams.File().OpenInput(dir, fileName).getObject()) {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null) throw new java.io.IOException("Not a bitmap: " + fileName);
                setObject(b);
            }
        }
        public void InitializeMutable(int width, int height) { setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)); }
        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }
        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) { getObject().compress(format, quality, out); }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) { setObject(new Rect(left, top, right, bottom)); }
    }
}
