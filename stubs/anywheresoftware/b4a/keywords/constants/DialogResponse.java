// Small replacement of the B4A core library (DialogResponse keyword), written from this project's calls.
package anywheresoftware.b4a.keywords.constants;

/** The values msgbox_result carries, as android.content.DialogInterface's BUTTON_ constants. */
public class DialogResponse {
    public static final int POSITIVE = -1, NEGATIVE = -2, CANCEL = -3;
}
