// Small replacement of the B4A core library (Typeface keyword), written from this project's calls.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Typefaces. FONTAWESOME is read from the asset fontawesome.ttf (a copy of a font this machine has). */
public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT = Typeface.DEFAULT, DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
    private static Typeface fontAwesome;

    public static Typeface getFONTAWESOME() {
        if (fontAwesome == null) {
            try {
                fontAwesome = Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome.ttf");
            } catch (RuntimeException e) {
                BA.LogInfo("fontawesome.ttf could not be read: " + e);
                fontAwesome = Typeface.DEFAULT;
            }
        }
        return fontAwesome;
    }
}
