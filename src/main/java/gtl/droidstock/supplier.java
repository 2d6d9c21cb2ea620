/*
 * Holds one supplier's id, description and three flags (VAT included, live price, in use) as a B4A
 * class instance. _initialize must run before the other methods: it sets up the BA runtime object,
 * runs _class_globals to reset every field to its default, and then stores the given values.
 * _gettext and _settext read and replace only the description. The static htSubs map is shared by
 * every instance and is filled once from the class's methods.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class supplier extends B4AClass.ImplB4AClass implements BA.SubDelegator{
  
    /**
     * A cache of this class's sub methods keyed by string, loaded when the first instance
     * initializes and reused by later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public boolean   _incvat = false;
    public boolean   _live = false;
    public long      _id = 0L;
    public boolean   _used = false;
    public String    _description = "";
    public anywheresoftware.b4a.keywords.Common __c = null;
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
    public gtl.droidstock.xuiviewsutils _xuiviewsutils = null;
/**
 * Creates the BA object only when this instance has none yet, so calling _initialize again keeps
 * the existing one but still reruns class_globals.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "gtl.droidstock.supplier");
        // htSubs is null only until the first instance of the class initializes; after that each
        // new BA is built with the shared map.
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    // In shell mode the globals sub is invoked by reflection with a null argument; otherwise it is
    // raised as the class_globals event. Both paths reset the fields.
    if (BA.isShellModeRuntimeCheck(ba)) {
        this.getClass().getMethod("_class_globals", gtl.droidstock.supplier.class).invoke(this, new Object[] {null});
    } else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
}
public String  _gettext() throws Exception{
return _description;
}
/**
 * innerInitialize has to come first, because it runs _class_globals, which would overwrite any
 * values assigned before it. For example, _initialize(ba, 7, "Dairy", true, false, true) leaves
 * _id at 7, _description as "Dairy", _incvat true, _live false and _used true.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,long _aid,String _text,boolean _includesvat,boolean _liveprice,boolean _inuse) throws Exception{
innerInitialize(_ba);
_description = _text;
_id = _aid;
_incvat = _includesvat;
_live = _liveprice;
_used = _inuse;
return "";
}
public String  _settext(String _text) throws Exception{
_description = _text;
return "";
}
  /**
   * Records the sender and reports every sub name as not found, so no sub is dispatched through
   * this method.
   */
  public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Restores the defaults: an empty description, id 0 and all three flags false.
 */
public String  _class_globals() throws Exception{
_description = "";
_id = 0L;
_incvat = false;
_live = false;
_used = false;
return "";
}
}
