// Small replacement of the B4A StringUtils library, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
    public String EncodeBase64(byte[] data) { return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP); }

    /** Height in pixels that text takes when laid out at the width of the view. */
    public int MeasureMultilineTextHeight(TextView tv, CharSequence text) {
        int w = tv.getLayoutParams() != null && tv.getLayoutParams().width > 0 ? tv.getLayoutParams().width : tv.getWidth();
        w = Math.max(1, w - tv.getPaddingLeft() - tv.getPaddingRight());
        return StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), w)
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier()).build().getHeight();
    }
}
