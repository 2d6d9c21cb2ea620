// Small replacement of the AppCompat wrappers library's ACCheckBox, written from this project's calls.
package de.amberhome.objects.appcompat;

import android.widget.CheckBox;
import androidx.appcompat.widget.AppCompatCheckBox;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.TextViewWrapper;

/** A check box; a change (also one made by code) raises <event>_checkedchange(checked). */
public class ACCheckBoxWrapper extends TextViewWrapper<CheckBox> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) setObject(new AppCompatCheckBox(ba.context));
        super.innerInitialize(ba, eventName, true);
        if (has("_checkedchange")) getObject().setOnCheckedChangeListener((v, c) -> raise(v, "_checkedchange", c));
    }

    public boolean getChecked() { return getObject().isChecked(); }
    public void setChecked(boolean b) { getObject().setChecked(b); }
}
