// Small replacement of the B4A core library's LayoutBuilder (designer layouts), written from this project's calls.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Scanner;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a layout from src/main/assets/layouts/&lt;name in lower case&gt;.json. File format:
 * <pre>
 * {"color":"#FFFAFAFA","views":[
 *   {"name":"pnldetails","type":"Panel","left":0,"top":60,"width":320,"height":200,"visible":false,"color":"#FFEEEEEE"},
 *   {"name":"edtname","type":"ACEditText","parent":"pnldetails","left":10,"top":10,"width":300,"height":50,"hint":"Name"},
 *   {"name":"btnok","type":"ACButton","parent":"pnldetails","left":10,"top":70,"width":100,"height":50,"text":"OK","event":"btnok"}
 * ]}
 * </pre>
 * Views are created in file order. left/top/width/height are dip. "parent" names an earlier Panel or
 * ScrollView (a ScrollView's children go into its inner panel); omitted or "" means the panel the
 * layout is loaded into. Optional: text, hint, event (default = name), visible (default true),
 * textSize (sp), textColor and color (background) as "#RRGGBB" or "#AARRGGBB". A "color" beside
 * "views" is the background of the panel that the layout is loaded into, as the designer's own.
 * type: Label, Button, EditText, Panel, ScrollView, ImageView, CheckBox, Spinner, WebView, ACButton,
 * ACFlatButton, ACEditText, ACCheckBox, ACSpinner, ACToolbarLight, or the full class name of a custom
 * view (gtl.droidstock.b4xcombobox, gtl.droidstock.newdatepicker, b4a.example3.customlistview).
 * Each view is bound to the module's field _&lt;name&gt; when there is one; then the designer script
 * designerscripts.LS_&lt;name&gt;.LS_general runs when it exists. Custom views are
 * built as the designer does (_initialize, then _designercreateview on a base panel), and get
 * _base_resize when the script changed their size.
 */
public class LayoutBuilder {
    private static final HashMap<String, String> TYPES = new HashMap<String, String>();
    static {
        String o = "anywheresoftware.b4a.objects.", ac = "de.amberhome.objects.appcompat.";
        String[] t = {"label", o + "LabelWrapper", "button", o + "ButtonWrapper", "edittext", o + "EditTextWrapper",
            "panel", o + "PanelWrapper", "scrollview", o + "ScrollViewWrapper", "imageview", o + "ImageViewWrapper",
            "checkbox", ac + "ACCheckBoxWrapper", "spinner", o + "SpinnerWrapper", "webview", o + "WebViewWrapper",
            "acbutton", ac + "ACButtonWrapper", "acflatbutton", ac + "ACFlatButtonWrapper", "acedittext", ac + "ACEditTextWrapper",
            "accheckbox", ac + "ACCheckBoxWrapper", "acspinner", ac + "ACSpinnerWrapper", "actoolbarlight", ac + "ACToolbarLightWrapper"};
        for (int i = 0; i < t.length; i += 2) TYPES.put(t[i], t[i + 1]);
    }

    /** What a designer script sees of a view. */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
        public ViewWrapperAndAnchor(ViewWrapper<?> vw) { this.vw = vw; }
    }

    /**
     * The body is empty, so no scale rate is kept and the designer's AutoScaleRate has no effect
     * here. In B4A, this call sets the rate that the designer's AutoScale uses.
     */
    public static void setScaleRate(double rate) { }

    /** Positions are already scaled by the display density when the views are created. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) { }

    public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
        String lname = name.toLowerCase(BA.cul);
        // The layout is read from a JSON file in the assets. B4A's LayoutBuilder instead loads the
        // designer's .bal layout file.
        InputStream in = ba.context.getAssets().open("layouts/" + lname + ".json");
        JSONObject root = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        JSONArray list = root.getJSONArray("views");
        if (root.has("color")) parent.setBackgroundColor(Color.parseColor(root.getString("color")));
        float d = ba.context.getResources().getDisplayMetrics().density;
        Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        HashMap<String, ViewGroup> containers = new HashMap<String, ViewGroup>();
        HashMap<Object, PanelWrapper> custom = new HashMap<Object, PanelWrapper>();
        HashMap<PanelWrapper, int[]> sizes = new HashMap<PanelWrapper, int[]>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject j = list.getJSONObject(i);
            String vn = j.getString("name").toLowerCase(BA.cul), ev = j.optString("event", vn);
            Field f = field(module, "_" + vn);
            ViewGroup p = j.optString("parent", "").length() == 0 ? parent : containers.get(j.getString("parent").toLowerCase(BA.cul));
            int l = px(j, "left", d), t = px(j, "top", d), w = px(j, "width", d), h = px(j, "height", d);
            String cn = TYPES.get(j.getString("type").toLowerCase(BA.cul));
            Class<?> cls = cn == null ? Class.forName(j.getString("type")) : Class.forName(cn);
            if (f != null && cls.isAssignableFrom(f.getType()) && !cls.equals(f.getType())) cls = f.getType();
            Object bound;
            ViewWrapper<?> vw;
            if (ViewWrapper.class.isAssignableFrom(cls)) {
                vw = (ViewWrapper<?>) cls.newInstance();
                vw.Initialize(ba, ev);
                bound = vw;
                View v = vw.getObject();
                p.addView(v, new BALayout.LayoutParams(l, t, w, h));
                if (v instanceof TextView) text((TextView) v, j);
                if (vw instanceof ScrollViewWrapper) containers.put(vn, ((ScrollViewWrapper) vw).getPanel().getObject());
                else if (v instanceof ViewGroup) containers.put(vn, (ViewGroup) v);
            } else {
                PanelWrapper base = new PanelWrapper();
                base.Initialize(ba, "");
                p.addView(base.getObject(), new BALayout.LayoutParams(l, t, w, h));
                LabelWrapper lbl = new LabelWrapper();
                lbl.Initialize(ba, "");
                text(lbl.getObject(), j);
                Map props = new Map();
                props.Initialize();
                bound = cls.newInstance();
                method(cls, "_initialize", 3).invoke(bound, ba, module, ev);
                method(cls, "_designercreateview", 3).invoke(bound, base, lbl, props);
                vw = base;
                custom.put(bound, base);
                sizes.put(base, new int[] {w, h});
            }
            vw.setVisible(j.optBoolean("visible", true));
            if (j.has("color")) vw.getObject().setBackgroundColor(Color.parseColor(j.getString("color")));
            views.put(vn, new ViewWrapperAndAnchor(vw));
            if (f != null) {
                if (!f.getType().isInstance(bound)) {
                    anywheresoftware.b4a.AbsObjectWrapper<Object> c = (anywheresoftware.b4a.AbsObjectWrapper<Object>) f.getType().newInstance();
                    c.setObject(vw.getObject());
                    bound = c;
                }
                f.set(module, bound);
            }
        }
        Class<?> script;
        String pkg = ba.packageName + ".designerscripts.LS_";
        try {
            script = Class.forName(pkg + lname);
        } catch (ClassNotFoundException e) {
            try { script = Class.forName(pkg + name); } catch (ClassNotFoundException e2) { script = null; }
        }
        if (script != null) script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views, width, height, d);
        for (java.util.Map.Entry<Object, PanelWrapper> e : custom.entrySet()) {
            PanelWrapper b = e.getValue();
            int[] old = sizes.get(b);
            Method m = method(e.getKey().getClass(), "_base_resize", 2);
            if (m != null && (old[0] != b.getWidth() || old[1] != b.getHeight())) m.invoke(e.getKey(), (double) b.getWidth(), (double) b.getHeight());
        }
    }

    private static int px(JSONObject j, String k, float d) throws Exception {
        return Math.round((float) j.getDouble(k) * d);
    }

    private static void text(TextView v, JSONObject j) throws Exception {
        if (j.has("text")) v.setText(j.getString("text"));
        if (j.has("hint")) v.setHint(j.getString("hint"));
        if (j.has("textSize")) v.setTextSize((float) j.getDouble("textSize"));
        if (j.has("textColor")) v.setTextColor(Color.parseColor(j.getString("textColor")));
    }

    private static Field field(Object module, String name) {
        for (Class<?> c = module == null ? null : module.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) { }
        }
        return null;
    }

    private static Method method(Class<?> c, String name, int params) {
        for (Method m : c.getMethods()) if (m.getName().equals(name) && m.getParameterTypes().length == params) return m;
        return null;
    }
}
