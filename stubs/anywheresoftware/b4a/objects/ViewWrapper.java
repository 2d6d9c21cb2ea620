// Small replacement of the B4A core library's ViewWrapper, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** Wraps a view: position and size in pixels, and the events the module has subs for. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName = "";

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** Subclasses create their view first (unless keepOldObject), then call this to wire events. */
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName;
        final T v = getObject();
        if (v.getId() == View.NO_ID) v.setId(++lastId);
        if (has("_click")) v.setOnClickListener(x -> raise(x, "_click"));
        if (has("_longclick")) v.setOnLongClickListener(x -> { raise(x, "_longclick"); return true; });
        if (has("_focuschanged")) v.setOnFocusChangeListener((x, f) -> raise(x, "_focuschanged", f));
        if (has("_touch")) v.setOnTouchListener((x, e) -> { raise(x, "_touch", e.getAction(), e.getX(), e.getY()); return true; });
    }

    protected boolean has(String suffix) {
        return ba != null && eventName.length() > 0 && ba.subExists(eventName + suffix);
    }

    protected Object raise(Object sender, String suffix, Object... args) {
        return ba.raiseEvent(sender, eventName + suffix, args);
    }

    /** The view's BALayout params, created when the view has none or its parent is a BALayout. */
    BALayout.LayoutParams lp() {
        View v = getObject();
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof BALayout.LayoutParams) return (BALayout.LayoutParams) p;
        BALayout.LayoutParams n = new BALayout.LayoutParams(v.getLeft(), v.getTop(), p == null ? v.getWidth() : p.width, p == null ? v.getHeight() : p.height);
        if (p == null || v.getParent() instanceof BALayout) v.setLayoutParams(n);
        return n;
    }

    private void apply(BALayout.LayoutParams p) {
        View v = getObject();
        if (v.getLayoutParams() == p) v.requestLayout();
        else if (v.getLayoutParams() != null) { v.getLayoutParams().width = p.width; v.getLayoutParams().height = p.height; v.requestLayout(); }
    }

    public int getLeft() { return lp().left; }
    public int getTop() { return lp().top; }
    public int getWidth() { int w = lp().width; return w >= 0 ? w : size(true); }
    public int getHeight() { int h = lp().height; return h >= 0 ? h : size(false); }

    /** Size of a view that fills its parent: its laid out size, or else its parent's. */
    private int size(boolean width) {
        View v = getObject();
        int s = width ? v.getWidth() : v.getHeight();
        if (s > 0 || !(v.getParent() instanceof View)) return s;
        ConcreteViewWrapper p = new ConcreteViewWrapper();
        p.setObject((View) v.getParent());
        return width ? p.getWidth() : p.getHeight();
    }
    public void setLeft(int x) { BALayout.LayoutParams p = lp(); p.left = x; apply(p); }
    public void setTop(int y) { BALayout.LayoutParams p = lp(); p.top = y; apply(p); }
    public void setWidth(int w) { BALayout.LayoutParams p = lp(); p.width = w; apply(p); }
    public void setHeight(int h) { BALayout.LayoutParams p = lp(); p.height = h; apply(p); }

    public void SetLayout(int left, int top, int width, int height) {
        BALayout.LayoutParams p = lp();
        p.left = left; p.top = top; p.width = width; p.height = height;
        apply(p);
    }

    public void setVisible(boolean b) { getObject().setVisibility(b ? View.VISIBLE : View.GONE); }
    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setEnabled(boolean b) { getObject().setEnabled(b); }
    public void setTag(Object o) { getObject().setTag(o); }
    public Object getTag() { return getObject().getTag(); }
    public void setColor(int c) { getObject().setBackgroundColor(c); }
    public int getColor() { Drawable d = getObject().getBackground(); return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : 0; }
    public void setElevation(float e) { getObject().setElevation(e); }
    public Object getParent() { return getObject().getParent(); }
    public void BringToFront() { getObject().bringToFront(); }
    public boolean RequestFocus() { return getObject().requestFocus(); }
}
