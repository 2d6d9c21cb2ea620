// Small replacement of the B4A XUI library's B4XViewWrapper and XUI, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A view of any kind, with the cross-platform members the code uses. */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private ConcreteViewWrapper v() {
        ConcreteViewWrapper c = new ConcreteViewWrapper();
        c.setObject((View) getObject());
        return c;
    }

    private ViewGroup group() { return (ViewGroup) getObject(); }

    public int getLeft() { return v().getLeft(); }
    public int getWidth() { return v().getWidth(); }
    public int getHeight() { return v().getHeight(); }
    public void setLeft(int x) { v().setLeft(x); }
    public void setVisible(boolean b) { v().setVisible(b); }
    public void setEnabled(boolean b) { v().setEnabled(b); }
    public void setTag(Object o) { v().setTag(o); }
    public int getColor() { return v().getColor(); }
    public void setColor(int c) { v().setColor(c); }
    public void BringToFront() { v().BringToFront(); }
    public int getTextColor() { return ((TextView) getObject()).getCurrentTextColor(); }
    public void setTextColor(int c) { ((TextView) getObject()).setTextColor(c); }

    public void AddView(View child, int left, int top, int width, int height) {
        group().addView(child, new BALayout.LayoutParams(left, top, width, height));
    }

    public B4XViewWrapper GetView(int index) {
        B4XViewWrapper b = new B4XViewWrapper();
        b.setObject(group().getChildAt(index));
        return b;
    }


    public void LoadLayout(String name, BA ba) throws Exception {
        anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout(name, ba, group(), getWidth(), getHeight());
    }

    /** Moves and resizes the view over duration ms (at once when duration is 0). */
    public void SetLayoutAnimated(int duration, final int left, final int top, final int width, final int height) {
        final ConcreteViewWrapper c = v();
        if (duration <= 0) { c.SetLayout(left, top, width, height); return; }
        final int l0 = c.getLeft(), t0 = c.getTop(), w0 = c.getWidth(), h0 = c.getHeight();
        ValueAnimator a = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        a.addUpdateListener(x -> {
            float f = x.getAnimatedFraction();
            c.SetLayout(l0 + Math.round((left - l0) * f), t0 + Math.round((top - t0) * f), w0 + Math.round((width - w0) * f), h0 + Math.round((height - h0) * f));
        });
        a.start();
    }

    /** Fades the background colour from one colour to another over duration ms. */
    public void SetColorAnimated(int duration, int fromColor, int toColor) {
        final ConcreteViewWrapper c = v();
        if (duration <= 0) { c.setColor(toColor); return; }
        ValueAnimator a = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor).setDuration(duration);
        a.addUpdateListener(x -> c.setColor((Integer) x.getAnimatedValue()));
        a.start();
    }

    public static class XUI {
        public static final int Color_Red = Color.RED;

        public int Color_ARGB(int a, int r, int g, int b) { return Color.argb(a, r, g, b); }

        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            B4XViewWrapper b = new B4XViewWrapper();
            b.setObject(p.getObject());
            return b;
        }
    }
}
