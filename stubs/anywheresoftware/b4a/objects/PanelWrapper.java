// Small replacement of the B4A core library's PanelWrapper, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import java.util.ArrayList;

/** A panel is a BALayout: children sit at absolute pixel positions. */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) setObject(new BALayout(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    public void AddView(View v, int left, int top, int width, int height) {
        getObject().addView(v, new BALayout.LayoutParams(left, top, width, height));
    }

    public ConcreteViewWrapper GetView(int index) {
        return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
    }

    /** Loads assets/layouts/<name>.json into this panel, sized as the panel is now (a panel not
     *  sized yet, such as a list row that is sized afterwards, takes the activity's size). */
    public void LoadLayout(String name, BA ba) throws Exception {
        int w = getWidth(), h = getHeight();
        if (w == 0 && ba.vg != null) { w = ba.vg.getWidth(); if (h == 0) h = ba.vg.getHeight(); }
        LayoutBuilder.loadLayout(name, ba, getObject(), w, h);
    }

    /** Every view below this one, depth first. */
    public BA.IterableList GetAllViewsRecursive() {
        final ArrayList<View> all = new ArrayList<View>();
        collect(getObject(), all);
        return new BA.IterableList() {
            public int getSize() { return all.size(); }
            public Object Get(int i) { return all.get(i); }
        };
    }

    private static void collect(ViewGroup g, ArrayList<View> all) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            all.add(c);
            if (c instanceof ViewGroup) collect((ViewGroup) c, all);
        }
    }
}
