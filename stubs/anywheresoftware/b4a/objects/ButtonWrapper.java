// Small replacement of the B4A core library's ButtonWrapper, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.widget.Button;
import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) setObject(new Button(ba.context));
        super.innerInitialize(ba, eventName, true);
    }
}
