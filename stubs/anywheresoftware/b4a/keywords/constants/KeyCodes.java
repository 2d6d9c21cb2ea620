// Small replacement of the B4A core library (KeyCodes keyword), written from this project's calls.
package anywheresoftware.b4a.keywords.constants;

/** Android key codes. */
public class KeyCodes {
    public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
}
