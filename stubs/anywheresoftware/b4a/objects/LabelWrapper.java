// Small replacement of the B4A core library's LabelWrapper, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.view.Gravity;
import android.widget.TextView;
import anywheresoftware.b4a.BA;

public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) {
            TextView t = new TextView(ba.context);
            t.setGravity(Gravity.CENTER_VERTICAL);
            setObject(t);
        }
        super.innerInitialize(ba, eventName, true);
    }
}
