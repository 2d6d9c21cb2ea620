// Small replacement of the AppCompat wrappers library's ACButton, written from this project's calls.
package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.AppCompatButton;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;

public class ACButtonWrapper extends ButtonWrapper {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) setObject(new AppCompatButton(ba.context));
        super.innerInitialize(ba, eventName, true);
    }
}
