// Small replacement of the B4A core library, written from this project's calls.
package anywheresoftware.b4a;

/** Implemented by every activity module: it collects the menu items that Activity.AddMenuItem adds. */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
