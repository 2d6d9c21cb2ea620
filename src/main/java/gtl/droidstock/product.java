/*
 * Carries one product's data: description, section id and name, _live and _used flags, price,
 * _vatrate, selling and report size ids, a count-size List and three setup cost and size pairs.
 * _initialize first binds the instance to the B4A runtime; that step runs _class_globals, which
 * resets every field. It then copies all twenty arguments over those defaults, so the fields are
 * meaningful only after that call. callSub defers sub dispatch to the BA runtime.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class product extends B4AClass.ImplB4AClass implements BA.SubDelegator{
  /**
   * This method table is static, so all product instances share it. It is loaded once by the first
   * instance that initializes and reused by every later BA.
   */
  private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public long _id = 0L;
public String _description = "";
public long _sectionid = 0L;
public String _sectionname = "";
public boolean _live = false;
public long _price = 0L;
public double _vatrate = 0;
public String _size_type = "";
public long _sellingsizeid = 0L;
public String _sellingsizedescription = "";
/**
 * Null at declaration. _class_globals replaces it with a new empty List, and _initialize then
 * replaces that with the List the caller passes.
 */
public anywheresoftware.b4a.objects.collections.List _countsizes = null;
public boolean _used = false;
public boolean _hascountsize = false;
public long _reportsizeid = 0L;
/**
 * Three cost and size pairs whose suffixes match. This class only stores them and does not relate
 * a cost to a size.
 */
public long _setupcost1 = 0L;
public long _setupcost2 = 0L;
public long _setupcost3 = 0L;
public long _setupsize1 = 0L;
public long _setupsize2 = 0L;
public long _setupsize3 = 0L;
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
// Shell mode runs class_globals via reflection, otherwise through the BA event dispatcher.
private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception{
// An instance that already has a BA keeps it when initialized again, but the field reset below
// still runs on every call.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "gtl.droidstock.product");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba))
 this.getClass().getMethod("_class_globals", gtl.droidstock.product.class).invoke(this, new Object[] {null});
else
 ba.raiseEvent2(null, true, "class_globals", false);
}
/**
 * Arguments are positional, and their order differs from the field declarations. For example,
 * _size_type comes after _used and before _sellingsizedescription, and _sellingsizeid precedes
 * _countsizes. A caller must follow this signature, not the field list.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,long _id,String _desc,long _sectionid,String _sectionname,boolean _live,long _price,double _vatrate,long _sellingsizeid,anywheresoftware.b4a.objects.collections.List _countsizes,boolean _used,String _size_type,String _sellingsizedescription,boolean _hascountsize,long _reportsizeid,long _setupcost1,long _setupcost2,long _setupcost3,long _setupsize1,long _setupsize2,long _setupsize3) throws Exception{
// This must run first, because the reset it triggers would otherwise wipe out the twenty values
// assigned below.
innerInitialize(_ba);
// Each qualified assignment needs this., because the parameter shares the field's name; without it
// the field would stay at its reset value. _desc differs from its field, so it is assigned to
// _description without a qualifier.
this._id = _id;
_description = _desc;
this._sectionid = _sectionid;
this._sectionname = _sectionname;
this._live = _live;
this._price = _price;
this._vatrate = _vatrate;
this._sellingsizeid = _sellingsizeid;
// Stores the caller's List wrapper itself rather than a copy, so items added or removed through
// either reference are seen by both. The empty List created during the reset is discarded.
this._countsizes = _countsizes;
this._used = _used;
this._size_type = _size_type;
this._sellingsizedescription = _sellingsizedescription;
this._hascountsize = _hascountsize;
this._reportsizeid = _reportsizeid;
this._setupcost1 = _setupcost1;
this._setupcost2 = _setupcost2;
this._setupcost3 = _setupcost3;
this._setupsize1 = _setupsize1;
this._setupsize2 = _setupsize2;
this._setupsize3 = _setupsize3;
return "";
}
public String  _class_globals() throws Exception{
_id = 0L;
_description = "";
_sectionid = 0L;
_sectionname = "";
_live = false;
_price = 0L;
_vatrate = 0;
_sellingsizeid = 0L;
_sellingsizedescription = "";
// This is the only field that gets a fresh object on reset; every other field goes back to zero,
// false or the empty string. The new List is kept only until _initialize overwrites it.
_countsizes = new anywheresoftware.b4a.objects.collections.List();
_used = false;
_hascountsize = false;
_reportsizeid = 0L;
_setupcost1 = 0L;
_setupcost2 = 0L;
_setupcost3 = 0L;
_setupsize1 = 0L;
_setupsize2 = 0L;
_setupsize3 = 0L;
_size_type = "";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender for the runtime and returns SubNotFound, so the BA dispatcher resolves the
// call through its method table.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
