// Small replacement of the AppCompat wrappers library's ACEditText, written from this project's calls.
package de.amberhome.objects.appcompat;

import android.widget.EditText;
import androidx.appcompat.widget.AppCompatEditText;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.EditTextWrapper;

public class ACEditTextWrapper extends EditTextWrapper {
    @Override
    protected EditText newEditText(BA ba) { return new AppCompatEditText(ba.context); }
}
