// Small replacement of the B4A core library, written from this project's calls.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** A menu item as the activities add it to their options menu; a click raises eventName + "_click". */
public class B4AMenuItem {
    public CharSequence title;
    public Drawable drawable;
    public String eventName;
    public boolean addToBar;
}
