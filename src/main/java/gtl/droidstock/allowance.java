/*
 * Holds one allowance record as plain public fields: its ID, description, allowance-name ID,
 * amount, date and VAT rate. Callers must run _initialize first. It runs innerInitialize, which
 * sets up the B4A runtime object and resets every field through _class_globals, and only then
 * copies the arguments into the fields, so the arguments are what remain. callSub answers every
 * sub name with SubNotFound.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class allowance extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; the first instance to initialize fills it from
     * this class's methods, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates ba only while it is still null, so repeated calls keep the same runtime object. It
     * still runs _class_globals on every call: by reflection in shell mode, otherwise by raising
     * the class_globals event. That resets the record fields to their defaults.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.allowance");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", gtl.droidstock.allowance.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public long _id = 0L;
public String _description = "";
public long _nameid = 0L;
/**
 * Whole units only; AllowanceData truncates wastage totals into this long.
 */
public long _amount = 0L;
public long _date = 0L;
/**
 * Stored as a percentage. AllowanceData's SQL divides Amount by (100 + VATRate), so 20 here means
 * 20%.
 */
public double _vatrate = 0D;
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
public String  _class_globals() throws Exception{
_id = 0L;
_description = "";
_nameid = 0L;
_amount = 0L;
_date = 0L;
_vatrate = 0;
return "";
}
/**
 * Order matters here. innerInitialize resets every field, so the six assignments after it decide
 * what the record holds. Calling innerInitialize again afterwards would clear them.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,long _idin,String _desc,long _nid,long _amt,long _dateval,double _vr) throws Exception{
innerInitialize(_ba);
_id = _idin;
_description = _desc;
_nameid = _nid;
_amount = _amt;
_date = _dateval;
_vatrate = _vr;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender for the runtime, then reports the requested sub as not found, whatever its
// name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
