// Small replacement of the B4A core library's ActivityWrapper, written from this project's calls.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** The activity's root panel (the BA's BALayout). */
public class ActivityWrapper extends PanelWrapper {
    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        setObject(ba.vg);
        innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
    }

    public void Finish() { ba.activity.finish(); }
}
