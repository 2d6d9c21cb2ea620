// Small replacement of the B4A IME library, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import anywheresoftware.b4a.BA;

/** Soft keyboard control; the action key of a registered EditText raises <event>_handleaction. */
public class IME {
    private String eventName;

    public void Initialize(String eventName) { this.eventName = eventName.toLowerCase(BA.cul); }

    /** The event's result True keeps the keyboard open. */
    public void AddHandleActionEvent(final EditText e, final BA ba) {
        e.setOnEditorActionListener((v, id, ev) -> {
            Object r = ba.raiseEvent(v, eventName + "_handleaction");
            return r instanceof Boolean && (Boolean) r;
        });
    }

    public void HideKeyboard(BA ba) {
        View v = ba.activity.getCurrentFocus();
        if (v == null) v = ba.activity.getWindow().getDecorView();
        imm(v).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void ShowKeyboard(View v) {
        v.requestFocus();
        imm(v).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Sets the keyboard type and accepts only the given characters. */
    public void SetCustomFilter(EditText e, final int inputType, final String chars) {
        e.setKeyListener(new NumberKeyListener() {
            protected char[] getAcceptedChars() { return chars.toCharArray(); }
            public int getInputType() { return inputType; }
        });
    }

    private static InputMethodManager imm(View v) {
        return (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
