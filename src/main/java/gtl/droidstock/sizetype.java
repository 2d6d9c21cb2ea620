/*
 * Represents one size type as an id and description pair, and also carries the letter codes C, V
 * and W as instance fields. A caller creates an instance and calls _initialize. That first runs
 * innerInitialize, which attaches the runtime and resets every global through _class_globals, and
 * then stores the id and description passed in. The sub lookup table is static, so the first
 * instance loads it and every later one reuses it.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class sizetype extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by all instances: filled from this class's methods on the first innerInitialize and
     * passed to every later BA.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call for this instance. A second call reuses it but
        // still reruns the globals below, which clears _id and _description.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.sizetype");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked reflectively with a null argument; otherwise it
        // is raised as the class_globals event through the runtime.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", gtl.droidstock.sizetype.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _id = "";
public String _description = "";
public String _count = "";
public String _volume = "";
public String _weight = "";
public dateutils _dateutils = null;
/**
 * These module references stay null; nothing in this class reads or assigns them.
 */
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
 * Resets id and description to empty and sets the three type codes; because it runs on every
 * innerInitialize, any values stored before then are lost.
 */
public String _class_globals() throws Exception{
_id = "";
_description = "";
_count = "C";
_volume = "V";
_weight = "W";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _i,String _d) throws Exception{
// innerInitialize must come first, because it runs _class_globals, which would blank _id and
// _description if they were set earlier. For example, _initialize(ba, "W", "Weight") ends with _id
// "W" and _description "Weight".
innerInitialize(_ba);
_id = _i;
_description = _d;
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// Records the sender and then reports every sub name as not found, so this class handles no
// delegated calls.
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
