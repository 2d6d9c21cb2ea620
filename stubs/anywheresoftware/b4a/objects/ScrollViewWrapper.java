// Small replacement of the B4A core library's ScrollViewWrapper, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A vertical ScrollView holding one inner panel, as high as the ScrollView until the code sets its height. */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) {
            ScrollView s = new ScrollView(ba.context);
            BALayout inner = new BALayout(ba.context) {
                @Override
                protected void onMeasure(int w, int h) {
                    int ih = getLayoutParams().height;
                    if (ih < 0) ih = ((View) getParent()).getLayoutParams().height;
                    super.onMeasure(w, MeasureSpec.makeMeasureSpec(Math.max(0, ih), MeasureSpec.EXACTLY));
                }
            };
            s.addView(inner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            setObject(s);
        }
        super.innerInitialize(ba, eventName, true);
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((BALayout) getObject().getChildAt(0));
        return p;
    }

    public void setScrollPosition(int y) { getObject().scrollTo(0, y); }
}
