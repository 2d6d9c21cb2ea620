/*
 * Hosts a spinner as a custom view and relays its choices to a caller. _initialize must run first:
 * it builds this instance's BA and records the callback, event name and the callback's BA.
 * _designercreateview then puts the spinner on the base view, and _base_resize keeps it sized to
 * the base. Later, the spinner's cmbbox_itemclick event comes back to this class and is forwarded
 * to the callback. The remaining getters and setters read or change the spinner directly.
 */
package gtl.droidstock;

import anywheresoftware.b4a.BA;

/**
 * A drop-down list placed in layouts: a spinner (_cmbbox) filling the base panel. A choice made by
 * the user is raised as <event>_SelectedIndexChanged(int) in the callback module; indexes set from
 * code raise nothing.
 */
public class b4xcombobox extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * One sub table is shared by every instance; the first instance to initialize loads it from
     * this class, and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is built only while ba is null, so a second call keeps the same BA. class_globals
     * still runs on every call, which replaces _mbase and _cmbbox with fresh, unattached wrappers.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.b4xcombobox");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode the globals sub is called through reflection; otherwise it is raised as
        // the class_globals event on this BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4xcombobox.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public BA _mcallbackba = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mbase = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cmbbox = null;
public b4a.example.dateutils _dateutils = null;
public gtl.droidstock.main _main = null;
public gtl.droidstock.dbcheck _dbcheck = null;
public gtl.droidstock.reports_new _reports_new = null;
public gtl.droidstock.plu_main _plu_main = null;
public gtl.droidstock.dbu _dbu = null;
public gtl.droidstock.deliveries_detail _deliveries_detail = null;
public gtl.droidstock.count_view _count_view = null;
public gtl.droidstock.credits_detail _credits_detail = null;
public gtl.droidstock.products_main _products_main = null;
public gtl.droidstock.viewreport _viewreport = null;
public gtl.droidstock.products_setup_add _products_setup_add = null;
public gtl.droidstock.starter _starter = null;
public gtl.droidstock.allowancenames_main _allowancenames_main = null;
public gtl.droidstock.allowances_main _allowances_main = null;
public gtl.droidstock.audits_main _audits_main = null;
public gtl.droidstock.backups_main _backups_main = null;
public gtl.droidstock.blank_main _blank_main = null;
public gtl.droidstock.count_setup _count_setup = null;
public gtl.droidstock.counts_main _counts_main = null;
public gtl.droidstock.credits_main _credits_main = null;
public gtl.droidstock.deliveries_main _deliveries_main = null;
public gtl.droidstock.deliveryrep _deliveryrep = null;
public gtl.droidstock.license _license = null;
public gtl.droidstock.locations_main _locations_main = null;
public gtl.droidstock.locations_setup _locations_setup = null;
public gtl.droidstock.products_productinfo _products_productinfo = null;
public gtl.droidstock.products_setup_setlive _products_setup_setlive = null;
public gtl.droidstock.products_setup_sizes_main _products_setup_sizes_main = null;
public gtl.droidstock.products_wastage _products_wastage = null;
public gtl.droidstock.recipes_main _recipes_main = null;
public gtl.droidstock.register _register = null;
public gtl.droidstock.sections_main _sections_main = null;
public gtl.droidstock.sections_setup _sections_setup = null;
public gtl.droidstock.settings _settings = null;
public gtl.droidstock.sizes_main _sizes_main = null;
public gtl.droidstock.sizetypes _sizetypes = null;
public gtl.droidstock.stockrep _stockrep = null;
public gtl.droidstock.stockvalrep _stockvalrep = null;
public gtl.droidstock.summaryrep _summaryrep = null;
public gtl.droidstock.suppliers_main _suppliers_main = null;
public gtl.droidstock.takings_main _takings_main = null;
public gtl.droidstock.tillcheck_main _tillcheck_main = null;
public gtl.droidstock.tillcheckrep _tillcheckrep = null;
public gtl.droidstock.transfers_detail _transfers_detail = null;
public gtl.droidstock.transfers_main _transfers_main = null;
public gtl.droidstock.utils _utils = null;
public gtl.droidstock.httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * _mcallbackba is not reset here, so it keeps whatever _initialize last stored.
 */
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_mbase = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cmbbox = new anywheresoftware.b4a.objects.SpinnerWrapper();
return "";
}
/**
 * The event name is lowercased with BA.cul, so an event name of "Stock" makes the raised sub
 * "stock_selectedindexchanged". Events are raised through the caller's BA (_ba), not through this
 * class's own BA.
 */
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname.toLowerCase(BA.cul);
_mcallback = _callback;
_mcallbackba = _ba;
return "";
}
/** The spinner becomes view 0 of the base panel, at its size. */
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
// The designer may pass either a wrapper or a bare view; unwrapping first lets both wrappers below
// point at the same view.
final Object v = _base instanceof anywheresoftware.b4a.ObjectWrapper ? ((anywheresoftware.b4a.ObjectWrapper<?>) _base).getObject() : _base;
_mbase = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), v);
// The same view is wrapped again as a panel, because AddView is only available on the panel
// wrapper.
final anywheresoftware.b4a.objects.PanelWrapper p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), v);
// The "cmbbox" prefix routes the spinner's events to _cmbbox_itemclick. This needs ba, so
// _initialize must already have run.
_cmbbox.Initialize(ba, "cmbbox");
final android.view.View s = _cmbbox.getObject();
// The spinner fills the base at its size at creation time; later size changes come through
// _base_resize.
p.AddView(s, 0, 0, p.getWidth(), p.getHeight());
return "";
}
/** Called when the designer script has resized the base: the spinner follows. */
public String  _base_resize(double _width,double _height) throws Exception{
// The casts truncate, so a width of 120.7 becomes 120 pixels.
_cmbbox.SetLayout((int) 0,(int) 0,(int) _width,(int) _height);
return "";
}
/** Raised by the spinner for a new choice only. */
public String  _cmbbox_itemclick(int _position,Object _value) throws Exception{
// Only the position is passed on; the item's value is dropped, and the caller can read it back
// with _getitem.
_mcallbackba.raiseEvent(this, _meventname + "_selectedindexchanged", _position);
return "";
}
public String  _setitems(anywheresoftware.b4a.objects.collections.List _items) throws Exception{
_cmbbox.Clear();
_cmbbox.AddAll(_items);
// A filled list selects its first entry, so 3 items give index 0; an empty list gives -1.
_cmbbox.setSelectedIndex(_cmbbox.getSize() > 0 ? 0 : -1);
return "";
}
public String  _getitem(int _index) throws Exception{
// The index goes straight to the spinner with no range check here.
return _cmbbox.GetItem(_index);
}
public int  _getselectedindex() throws Exception{
return _cmbbox.getSelectedIndex();
}
public String  _setselectedindex(int _index) throws Exception{
_cmbbox.setSelectedIndex(_index);
return "";
}
public int  _getsize() throws Exception{
return _cmbbox.getSize();
}
@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	// The sender is recorded, but SubNotFound is returned for every name, so no sub is run through
	// this method.
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}
}
