/*
 * Holds one record that ties a recipe id to product, size, section and audit ids, along with a
 * product description, a size description and the _plunum string. A caller must call _initialize
 * before reading the fields. That call first binds the instance to the B4A runtime through
 * innerInitialize, which resets every field through _class_globals, and only then copies the
 * arguments in. No method computes anything from the stored values, and callSub hands sub dispatch
 * back to the BA runtime.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class plu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
  /**
   * There is one method table per class, and it is static, so every plu instance shares it. The
   * first instance to initialize fills it through loadHtSubs, and later instances pass the already
   * filled table to their own BA.
   */
  private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public long _recipeid = 0L;
public String _productdescription = "";
public long _productid = 0L;
public String _sizedescription = "";
public long _sizeid = 0L;
public long _sectionid = 0L;
public long _auditid = 0L;
public String _plunum = "";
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
// Because of this guard, a second _initialize on the same object keeps its existing BA. The
// class_globals reset below still runs on every call.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "gtl.droidstock.plu");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba))
 this.getClass().getMethod("_class_globals", gtl.droidstock.plu.class).invoke(this, new Object[] {null});
else
 ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _initialize(anywheresoftware.b4a.BA _ba,long _recipe,String _description,long _productid,String _sizedescription,long _sizeid,long _sectionid,long _auditid,String _plunumber) throws Exception{
// This call must come before the assignments, because its class_globals step sets all eight fields
// back to 0L or the empty string. Assigning the fields first would lose the arguments.
innerInitialize(_ba);
// Parameters whose names differ from their field, such as _recipe and _plunumber, are assigned
// without a qualifier. Parameters that share a field's name need this., since without it the
// parameter would be assigned to itself and the field would keep its reset value.
_recipeid = _recipe;
_productdescription = _description;
this._productid = _productid;
this._sizedescription = _sizedescription;
this._sizeid = _sizeid;
this._sectionid = _sectionid;
this._auditid = _auditid;
_plunum = _plunumber;
return "";
}
/**
 * Sets each field back to 0L or the empty string. It returns the empty string, the same String
 * result that _initialize gives.
 */
public String  _class_globals() throws Exception{
_recipeid = 0L;
_productdescription = "";
_productid = 0L;
_sizedescription = "";
_sizeid = 0L;
_sectionid = 0L;
_auditid = 0L;
_plunum = "";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender in BA.senderHolder for the runtime, then returns SubNotFound so that the BA
// dispatcher, not this method, resolves the sub.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
