// Small replacement of the B4A core library's ImageViewWrapper, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;
import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) setObject(new ImageView(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    public void setBitmap(Bitmap b) { getObject().setImageBitmap(b); }
}
