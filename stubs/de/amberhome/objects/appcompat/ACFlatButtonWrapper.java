// Small replacement of the AppCompat wrappers library's ACFlatButton, written from this project's calls.
package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.AppCompatButton;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;

/** A borderless button. */
public class ACFlatButtonWrapper extends ButtonWrapper {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) setObject(new AppCompatButton(ba.context, null, android.R.attr.borderlessButtonStyle));
        super.innerInitialize(ba, eventName, true);
    }
}
