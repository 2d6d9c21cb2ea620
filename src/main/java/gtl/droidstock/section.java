/*
 * Holds one record with an id, description, parent id, live flag, sort order, has-children and
 * used flags, and purchase and sales VAT rates. _initialize first runs innerInitialize, which
 * builds the runtime context on first use and resets every record field through class_globals, and
 * then copies its arguments into the fields. _gettext and _settext read and replace the
 * description. callSub stores the sender and reports that no sub was found.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class section extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share it: the first instance loads the sub-name-to-method table and
     * later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The context is built only once per instance, so calling _initialize again reuses the
        // existing one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.section");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the reset runs _class_globals by reflection, and otherwise it is raised as
        // the class_globals event. Either way it runs before _initialize assigns its arguments,
        // which is why innerInitialize must come first: values assigned earlier would be wiped
        // back to defaults.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", section.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public long _id = 0L;
public String _description = "";
public long _parentid = 0L;
public boolean _live = false;
public long _sortorder = 0L;
public boolean _haschildren = false;
public boolean _used = false;
public double _purchasevatrate = 0;
public double _salesvatrate = 0;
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
 * Puts every record field back to its zero, false or empty value and returns an empty string.
 */
public String  _class_globals() throws Exception{
_id = 0L;
_description = "";
_parentid = 0L;
_live = false;
_sortorder = 0L;
_haschildren = false;
_used = false;
_purchasevatrate = 0;
_salesvatrate = 0;
return "";
}
/**
 * The record's text is its description, so callers that ask for text get _description.
 */
public String  _gettext() throws Exception{
return _description;
}
/**
 * Arguments map to fields in order, for example _purvatrate goes to _purchasevatrate and
 * _salesvatrate1 goes to _salesvatrate.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,long _id1,String _desc,long _parentid1,boolean _live1,long _sortorder1,boolean _haschildren1,boolean _used1,double _purvatrate,double _salesvatrate1) throws Exception{
innerInitialize(_ba);
_id = _id1;
_description = _desc;
_parentid = _parentid1;
_live = _live1;
_sortorder = _sortorder1;
_haschildren = _haschildren1;
_used = _used1;
_purchasevatrate = _purvatrate;
_salesvatrate = _salesvatrate1;
return "";
}
/**
 * Replacing the text changes only the description; the id and other fields keep their values.
 */
public String  _settext(String _value) throws Exception{
_description = _value;
return "";
}
/**
 * Every sub name gets SubNotFound, so nothing is dispatched through this path, but the sender is
 * still recorded in the shared holder first.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
