// Small replacement of the B4A Accessibility library, written from this project's calls.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Accessibility {
    /** The font scale the user chose in the system settings (1 = normal). */
    public static float GetUserFontScale() {
        return BA.applicationContext.getResources().getConfiguration().fontScale;
    }
}
