/*
 * Holds one stock count record: identifiers for the count, audit, product, size and location, the
 * counted amount and its text form, the count time, and three descriptions shown beside them.
 * Callers construct it and then call _initialize. That method first sets up the B4A runtime state
 * through innerInitialize, which resets every field through _class_globals, and then copies the
 * arguments into the fields. The instance has no behaviour beyond holding these values, and
 * callSub resolves no subs by name.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class countitem extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so every instance shares it. It is filled once from the first instance's class scan
     * and then passed to each later BA, so the method table is not rebuilt for every record.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public long _countid = 0L;
    public long _auditid = 0L;
    public long _productid = 0L;
    public long _sizeid = 0L;
    /**
     * The counted quantity is a double, so part units such as 2.5 are kept. _amounttext is a
     * separate text form supplied by the caller and is not derived from this value here.
     */
    public double _amount = 0;
    public long _counttime = 0L;
    public long _locationid = 0L;
    public String _productdesc = "";
    public String _sizedesc = "";
    public String _locationdesc = "";
    public String _amounttext = "";
    public dateutils _dateutils = null;
    public main _main = null;
    public dbcheck _dbcheck = null;
    public reports_new _reports_new = null;
    public plu_main _plu_main = null;
    public dbu _dbu = null;
    public deliveries_detail _deliveries_detail = null;
    public count_view _count_view = null;
    public credits_detail _credits_detail = null;
    public products_main _products_main = null;
    public viewreport _viewreport = null;
    public products_setup_add _products_setup_add = null;
    public starter _starter = null;
    public allowancenames_main _allowancenames_main = null;
    public allowances_main _allowances_main = null;
    public audits_main _audits_main = null;
    public backups_main _backups_main = null;
    public blank_main _blank_main = null;
    public count_setup _count_setup = null;
    public counts_main _counts_main = null;
    public credits_main _credits_main = null;
    public deliveries_main _deliveries_main = null;
    public deliveryrep _deliveryrep = null;
    public license _license = null;
    public locations_main _locations_main = null;
    public locations_setup _locations_setup = null;
    public products_productinfo _products_productinfo = null;
    public products_setup_setlive _products_setup_setlive = null;
    public products_setup_sizes_main _products_setup_sizes_main = null;
    public products_wastage _products_wastage = null;
    public recipes_main _recipes_main = null;
    public register _register = null;
    public sections_main _sections_main = null;
    public sections_setup _sections_setup = null;
    public settings _settings = null;
    public sizes_main _sizes_main = null;
    public sizetypes _sizetypes = null;
    public stockrep _stockrep = null;
    public stockvalrep _stockvalrep = null;
    public summaryrep _summaryrep = null;
    public suppliers_main _suppliers_main = null;
    public takings_main _takings_main = null;
    public tillcheck_main _tillcheck_main = null;
    public tillcheckrep _tillcheckrep = null;
    public transfers_detail _transfers_detail = null;
    public transfers_main _transfers_main = null;
    public utils _utils = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

private void innerInitialize(BA _ba) throws Exception {
    // The runtime object is created only on the first call. Calling _initialize again reuses it
    // but still reruns the class globals below.
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "gtl.droidstock.countitem");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    // Either branch runs _class_globals, which resets all fields to their defaults. In shell mode
    // it is called through reflection, otherwise through the runtime event mechanism.
    if (BA.isShellModeRuntimeCheck(ba)) 
	   this.getClass().getMethod("_class_globals", countitem.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}

 public String  _class_globals() throws Exception{
_countid = 0L;
_auditid = 0L;
_productid = 0L;
_sizeid = 0L;
_amount = 0;
_counttime = 0L;
_locationid = 0L;
_productdesc = "";
_sizedesc = "";
_locationdesc = "";
_amounttext = "";
return "";
}
public String  _initialize(BA _ba,long _pcountid,long _pauditid,long _pproductid,long _psizeid,double _pamount,String _pamounttext,long _pcounttime,long _plocationid,String _pproductdesc,String _psizedesc,String _plocationdesc) throws Exception{
// This must come first, because innerInitialize resets every field and would wipe any value
// assigned before it. Callers should note that the amount text is the sixth argument, between
// amount and count time, which differs from the field order.
innerInitialize(_ba);
_countid = _pcountid;
_auditid = _pauditid;
_productid = _pproductid;
_sizeid = _psizeid;
_amount = _pamount;
_counttime = _pcounttime;
_locationid = _plocationid;
_productdesc = _pproductdesc;
_sizedesc = _psizedesc;
_locationdesc = _plocationdesc;
_amounttext = _pamounttext;
return "";
}
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Stores the sender for the current thread and returns SubNotFound for every name, so this
		// class dispatches no sub directly.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
