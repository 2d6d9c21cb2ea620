// Small replacement of the B4A CustomListView library, written from this project's calls.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import java.util.ArrayList;

/**
 * The scrolling list of the screens: a ScrollView filling the base panel, holding a vertical panel
 * with the callers' own item panels at their heights, and a value for each. A click on an item
 * panel raises <event>_ItemClick(index, value) in the callback module.
 */
public class customlistview extends anywheresoftware.b4a.B4AClass.ImplB4AClass {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example3.customlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _callback = null;
public BA _callbackba = null;
public B4XViewWrapper _mbase = null;
public ScrollView _sv = null;
public LinearLayout _items = null;
public ArrayList<Object> _values = null;
public String  _class_globals() throws Exception{
_mbase = new B4XViewWrapper();
_values = new ArrayList<Object>();
return "";
}
public String  _initialize(BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_meventname = _veventname.toLowerCase(BA.cul);
_callback = _vcallback;
_callbackba = _ba;
return "";
}
/**
 * Unlike the real CustomListView, which reads its divider and pressed-colour settings from the
 * designer properties, this stub ignores the label and the property map, so items get no dividers.
 */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
final Object v = _base instanceof anywheresoftware.b4a.ObjectWrapper ? ((anywheresoftware.b4a.ObjectWrapper<?>) _base).getObject() : _base;
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), v);
final PanelWrapper p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), v);
_sv = new ScrollView(ba.context);
_items = new LinearLayout(ba.context);
_items.setOrientation(LinearLayout.VERTICAL);
_sv.addView(_items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
p.AddView(_sv, 0, 0, p.getWidth(), p.getHeight());
return "";
}
/** Called when the designer script has resized the base: the scroll view follows. */
public String  _base_resize(double _width,double _height) throws Exception{
final ViewGroup.LayoutParams lp = _sv.getLayoutParams();
lp.width = (int) _width;
lp.height = (int) _height;
_sv.requestLayout();
return "";
}
public B4XViewWrapper  _asview() throws Exception{
return _mbase;
}
public String  _add(B4XViewWrapper _pnl,Object _value) throws Exception{
return _insertat(_getsize(), _pnl, _value);
}
/** The item keeps the height it was given (SetLayout) before being added. */
public String  _insertat(int _index,B4XViewWrapper _pnl,Object _value) throws Exception{
final ViewGroup.LayoutParams lp = ((View) _pnl.getObject()).getLayoutParams();
return insert(_index, (View) _pnl.getObject(), lp == null || lp.height < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, _value);
}
public String  _replaceat(int _index,B4XViewWrapper _pnl,int _itemheight,Object _value) throws Exception{
_removeat(_index);
return insert(_index, (View) _pnl.getObject(), _itemheight, _value);
}
private String insert(int index, final View v, int height, Object value) {
if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
_items.addView(v, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
_values.add(index, value);
// A click gives no pressed-colour feedback here, unlike the real CustomListView, which briefly
// shows its pressed colour on the clicked item before raising ItemClick.
v.setOnClickListener(x -> {
	final int i = _items.indexOfChild(x);
	if (i >= 0) _callbackba.raiseEvent(this, _meventname + "_itemclick", i, _values.get(i));
});
return "";
}
public String  _removeat(int _index) throws Exception{
_items.removeViewAt(_index);
_values.remove(_index);
return "";
}
public String  _clear() throws Exception{
_items.removeAllViews();
_values.clear();
_sv.scrollTo(0, 0);
return "";
}
public int  _getsize() throws Exception{
return _values.size();
}
public Object  _getvalue(int _index) throws Exception{
return _values.get(_index);
}
/** The caller's own item panel. */
public B4XViewWrapper  _getpanel(int _index) throws Exception{
return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _items.getChildAt(_index));
}
/** The index of the item holding the view (the item panel itself or any view inside it), or -1. */
public int  _getitemfromview(B4XViewWrapper _v) throws Exception{
Object o = _v.getObject();
while (o instanceof View && ((View) o).getParent() != _items) o = ((View) o).getParent();
return o instanceof View ? _items.indexOfChild((View) o) : -1;
}
public String  _scrolltoitem(final int _index) throws Exception{
_sv.post(() -> { final View c = _items.getChildAt(_index); if (c != null) _sv.smoothScrollTo(0, c.getTop()); });
return "";
}
}
