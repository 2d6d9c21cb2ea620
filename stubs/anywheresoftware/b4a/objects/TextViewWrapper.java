// Small replacement of the B4A core library's text view base, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

/** Text, text colour and text size (sp) shared by labels, buttons, edit texts and check boxes. */
public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() { return getObject().getText().toString(); }
    public void setText(CharSequence s) { getObject().setText(s); }
    public void setTextColor(int c) { getObject().setTextColor(c); }
    public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
    public void setTextSize(float sp) { getObject().setTextSize(sp); }
    public void setTypeface(Typeface t) { getObject().setTypeface(t); }
}
