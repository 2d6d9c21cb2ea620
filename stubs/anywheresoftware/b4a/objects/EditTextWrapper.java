// Small replacement of the B4A core library's EditTextWrapper, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import anywheresoftware.b4a.BA;

/** Raises <event>_textchanged(old, new) and <event>_enterpressed when the module has those subs. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) {
            EditText e = newEditText(ba);
            e.setSingleLine(true);
            setObject(e);
        }
        super.innerInitialize(ba, eventName, true);
        final EditText e = getObject();
        if (has("_textchanged")) e.addTextChangedListener(new TextWatcher() {
            String old;
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { old = s.toString(); }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) { raise(e, "_textchanged", old, s.toString()); }
        });
        if (has("_enterpressed")) e.setOnEditorActionListener((v, id, ev) -> { raise(v, "_enterpressed"); return false; });
    }

    protected EditText newEditText(BA ba) { return new EditText(ba.context); }

    public void setSelectionStart(int i) { getObject().setSelection(i); }
    public void setInputType(int t) { getObject().setInputType(t); }
    public int getInputType() { return getObject().getInputType(); }
}
