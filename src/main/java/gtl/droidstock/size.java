/*
 * Holds one size record: a numeric id, a description, a size type string, an amount, and live,
 * used and default flags. Initialize first runs innerInitialize, which builds the per-object BA
 * once and resets every field through class_globals. It then copies the six arguments into the
 * fields. The default flag has no argument, so it stays false after Initialize unless a caller
 * sets it. callSub never dispatches a sub.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class size extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflected method table is shared by every size object; the first object to
     * initialize fills it and later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
      // The BA is built only on the first Initialize of this object; a repeat call keeps it, but
      // the class_globals step below still runs, so the fields are reset every time.
      if (ba == null) {
          ba = new BA(_ba, this, htSubs, "gtl.droidstock.size");
          if (htSubs == null) {
              ba.loadHtSubs(this.getClass());
              htSubs = ba.htSubs;
          }
          
      }
      // In shell mode class_globals is invoked by reflection, otherwise it is raised as an event
      // through ba; either path puts every field back to its default before Initialize assigns the
      // arguments.
      if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", gtl.droidstock.size.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public long _id = 0L;
public String _description = "";
public String _size_type = "";
public long _amount = 0L;
public boolean _live = false;
public boolean _used = false;
/**
 * Initialize takes no argument for this flag, so class_globals leaves it false and only direct
 * assignment changes it.
 */
public boolean _default = false;
public dateutils _dateutils = null;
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
 * Resets the seven data fields to zero, empty or false; it runs inside every Initialize, before
 * the arguments are copied.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 13;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 14;BA.debugLine="Public id As Long";
_id = 0L;
 //BA.debugLineNum = 15;BA.debugLine="Public description As String";
_description = "";
 //BA.debugLineNum = 16;BA.debugLine="Public size_type As String";
_size_type = "";
 //BA.debugLineNum = 17;BA.debugLine="Public amount As Long";
_amount = 0L;
 //BA.debugLineNum = 18;BA.debugLine="Public live As Boolean";
_live = false;
 //BA.debugLineNum = 19;BA.debugLine="Public used As Boolean";
_used = false;
 //BA.debugLineNum = 20;BA.debugLine="Public default As Boolean";
_default = false;
 //BA.debugLineNum = 21;BA.debugLine="End Sub";
return "";
}
/**
 * innerInitialize must run before the assignments, because its class_globals reset would otherwise
 * wipe them. Example: Initialize(ba, 7, "Large", "Weight", 250, true, false) leaves id 7,
 * description "Large", size_type "Weight", amount 250, live true, used false and default false.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,long _idref,String _descriptionref,String _sizeref,long _amountref,boolean _liveref,boolean _usedref) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 23;BA.debugLine="Public Sub Initialize (idRef As Long, descriptionR";
 //BA.debugLineNum = 24;BA.debugLine="id = idRef";
_id = _idref;
 //BA.debugLineNum = 25;BA.debugLine="description = descriptionRef";
_description = _descriptionref;
 //BA.debugLineNum = 26;BA.debugLine="size_type = sizeRef";
_size_type = _sizeref;
 //BA.debugLineNum = 27;BA.debugLine="amount = amountRef";
_amount = _amountref;
 //BA.debugLineNum = 28;BA.debugLine="live = liveRef";
_live = _liveref;
 //BA.debugLineNum = 29;BA.debugLine="used = usedRef";
_used = _usedref;
 //BA.debugLineNum = 30;BA.debugLine="End Sub";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender before returning, for every sub name passed in.
BA.senderHolder.set(sender);
// No name is matched, so any call through this delegator reports the sub as not found.
return BA.SubDelegator.SubNotFound;
}
}
