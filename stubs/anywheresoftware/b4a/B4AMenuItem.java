// Small replacement of the B4A core library, written from this project's calls.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** A menu item as the activities add it to their options menu; a click raises eventName + "_click". */
public class B4AMenuItem {
    public final CharSequence title;
    public final Drawable drawable;
    public final String eventName;
    public final boolean addToBar;

    public B4AMenuItem(CharSequence title, Drawable drawable, String eventName, boolean addToBar) {
        this.title = title;
        this.drawable = drawable;
        this.eventName = eventName;
        this.addToBar = addToBar;
    }
}
