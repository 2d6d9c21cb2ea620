// Small replacement of the B4A core library's CSBuilder, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.*;
import android.view.View;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayDeque;

/** Styled text: each style opens at the current end and applies to what is appended until Pop. */
public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayDeque<Object[]> open = new ArrayDeque<Object[]>();

    public CSBuilder Initialize() { setObject(new SpannableStringBuilder()); open.clear(); return this; }
    public CSBuilder Append(CharSequence s) { getObject().append(s); return this; }
    private CSBuilder push(Object span) { open.push(new Object[] {span, getObject().length()}); return this; }
    public CSBuilder Bold() { return push(new StyleSpan(Typeface.BOLD)); }
    public CSBuilder Color(int c) { return push(new ForegroundColorSpan(c)); }
    public CSBuilder Underline() { return push(new UnderlineSpan()); }
    public CSBuilder Typeface(Typeface t) { return push(new TypefaceSpan(t)); }
    /** Size in dip. */
    public CSBuilder Size(int size) { return push(new AbsoluteSizeSpan(size, true)); }

    /** A tap on the text raises <event>_click(tag) in the module of ba (after EnableClickEvents). */
    public CSBuilder Clickable(final BA ba, String eventName, final Object tag) {
        final String ev = eventName.toLowerCase(BA.cul) + "_click";
        return push(new ClickableSpan() {
            public void onClick(View v) { ba.raiseEvent(CSBuilder.this, ev, tag); }
        });
    }

    /** The bitmap drawn inline at width x height pixels. */
    public CSBuilder Image(Bitmap b, int width, int height, boolean alignBaseline) {
        BitmapDrawable d = new BitmapDrawable(BA.applicationContext.getResources(), b);
        d.setBounds(0, 0, width, height);
        int s = getObject().length();
        getObject().append("\uFFFC");
        getObject().setSpan(new ImageSpan(d, alignBaseline ? ImageSpan.ALIGN_BASELINE : ImageSpan.ALIGN_BOTTOM), s, s + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder Pop() {
        Object[] o = open.pop();
        getObject().setSpan(o[0], (Integer) o[1], getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
    public CSBuilder PopAll() { while (!open.isEmpty()) Pop(); return this; }
    public void EnableClickEvents(TextView tv) { tv.setMovementMethod(LinkMovementMethod.getInstance()); }
}
