/*
 * Holds one price entry: its id, product id, price, size id, _sizedescripion text, _vatrate, and
 * _startdate and _enddate values stored as longs. _initialize attaches the object to the B4A
 * runtime, whose _class_globals step zeroes all eight fields, and then writes the arguments.
 * Values therefore exist only after that call. No method compares the dates or computes anything
 * with the price, and callSub returns dispatch to the BA runtime.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class productprice extends B4AClass.ImplB4AClass implements BA.SubDelegator{
  /**
   * This static table is shared by every productprice instance. The first initialization loads it,
   * and later instances hand it to their new BA.
   */
  private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public long _id = 0L;
public long _productid = 0L;
public long _price = 0L;
public long _sizeid = 0L;
public String _sizedescripion = "";
public double _vatrate = 0;
public long _startdate = 0L;
public long _enddate = 0L;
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
// Creating the BA only when none exists means that repeated _initialize calls reuse the runtime
// binding. The class_globals reset still happens each time.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "gtl.droidstock.productprice");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba))
 this.getClass().getMethod("_class_globals", gtl.droidstock.productprice.class).invoke(this, new Object[] {null});
else
 ba.raiseEvent2(null, true, "class_globals", false);
}
/**
 * Arguments arrive in the same order the fields are declared, so each value maps one to one.
 * Calling this again on an existing instance resets all eight fields and then overwrites them.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,long _id,long _productid,long _price,long _sizeid,String _sizedescripion,double _vatrate,long _startdate,long _enddate) throws Exception{
// This runs before the assignments because its reset sets the fields back to 0L, 0 or the empty
// string. Reversing the order would leave only those defaults.
innerInitialize(_ba);
// Every parameter shares its field's name, so each assignment needs this.; dropping it would
// assign the parameter to itself and leave the field at its reset value.
this._id = _id;
this._productid = _productid;
this._price = _price;
this._sizeid = _sizeid;
this._sizedescripion = _sizedescripion;
this._vatrate = _vatrate;
this._startdate = _startdate;
this._enddate = _enddate;
return "";
}
/**
 * Puts the ids, price, dates and _vatrate back to zero and _sizedescripion back to the empty
 * string. It returns the empty String result used by the subs here.
 */
public String  _class_globals() throws Exception{
_id = 0L;
_productid = 0L;
_price = 0L;
_sizeid = 0L;
_sizedescripion = "";
_vatrate = 0;
_startdate = 0L;
_enddate = 0L;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Saves the sender and returns SubNotFound, so the BA runtime dispatches the requested sub itself.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
