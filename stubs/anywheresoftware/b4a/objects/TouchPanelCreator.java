// Small replacement of the B4A XUI views library's TouchPanelCreator, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.view.MotionEvent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A panel that raises <event>_onintercepttouchevent and <event>_ontouchevent(action, x, y, event). */
public class TouchPanelCreator {
    public PanelWrapper CreateTouchPanel(final BA ba, String eventName) {
        final String ev = eventName.toLowerCase(BA.cul);
        PanelWrapper p = new PanelWrapper();
        p.setObject(new BALayout(ba.context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) { return raise("_onintercepttouchevent", e); }

            @Override
            public boolean onTouchEvent(MotionEvent e) { return raise("_ontouchevent", e); }

            private boolean raise(String sub, MotionEvent e) {
                Object r = ba.raiseEvent(this, ev + sub, e.getActionMasked(), e.getX(), e.getY(), e);
                return r instanceof Boolean && (Boolean) r;
            }
        });
        p.innerInitialize(ba, "", true);
        return p;
    }
}
