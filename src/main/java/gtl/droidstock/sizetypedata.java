/*
 * Builds the fixed catalogue of size types and uses it to fill and select entries in a combo box
 * and to turn an id into its description. _initialize puts three sizetype objects, Volume (V),
 * Weight (W) and Count (C), into _stlist, and their names into _stnames in the same order.
 * _bindcombobox and _description then read those lists, so they must be called only after
 * _initialize. Index i of _stnames names the entry at index i of _stlist, which lets a position in
 * one list stand for the same entry in the other.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class sizetypedata extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.sizetypedata");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", gtl.droidstock.sizetypedata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public List _stlist = null;
public List _stnames = null;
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
 * Sets the combo items, optionally prefixed by an "All" or blank entry, and then, when _selectid
 * is not empty, selects the item whose id matches. If both flags are true, only "All" is added.
 */
public String  _bindcombobox(gtl.droidstock.b4xcombobox _base,boolean _bincludeall,boolean _bincludeblank,String _selectid) throws Exception{
int _i = 0;
gtl.droidstock.sizetype _st = null;
List _cmbvalues = null;
int _selindex = 0;
if (_bincludeall==__c.True) { 
_cmbvalues = new List();
_cmbvalues.Initialize();
_cmbvalues.Add((Object)("All"));
// Inserting the names at position 1 places them after the single prefix entry, so each type sits
// one slot later than in _stlist.
_cmbvalues.AddAllAt((int) (1),_stnames);
_base._setitems(_cmbvalues);
 }else if(_bincludeblank==__c.True) { 
_cmbvalues = new List();
_cmbvalues.Initialize();
_cmbvalues.Add((Object)(""));
_cmbvalues.AddAllAt((int) (1),_stnames);
_base._setitems(_cmbvalues);
 }else {
_base._setitems(_stnames);
 };
// With an empty _selectid no selection is made here.
if ((_selectid).equals("") == false) { 
{
final int step15 = 1;
final int limit15 = (int) (_stlist.getSize()-1);
_i = (int) (0) ;
// Linear search of _stlist by id. If no id matches, _selindex stays 0 and the first combo item is
// selected, which is the prefix entry when one was added.
for (;_i <= limit15 ;_i = _i + step15 ) {
_st = new gtl.droidstock.sizetype();
_st = (gtl.droidstock.sizetype)(_stlist.Get(_i));
if ((_st._id).equals(_selectid)) { 
// Example: _selectid "W" with the All prefix matches at _i 1 and selects index 2, the "Weight"
// item in All, Volume, Weight, Count. Without a prefix, "C" matches at _i 2 and selects index 2.
if (_bincludeall==__c.True || _bincludeblank==__c.True) { 
 // the leading "All" or blank entry shifts the indexes by one
_selindex = _i+1;
 }else {
_selindex = _i;
break;
 };
 };
 }
};
_base._setselectedindex(_selindex);
 };
return "";
}
/**
 * Creates the two lists. innerInitialize runs this before _initialize fills them, so a second
 * _initialize starts from new, empty lists.
 */
public String  _class_globals() throws Exception{
_stlist = new List();
_stnames = new List();
return "";
}
/**
 * Returns the description of the first entry whose id equals _id, or an empty string when none
 * matches, including for any id other than V, W and C.
 */
public String  _description(String _id) throws Exception{
gtl.droidstock.sizetype _st = null;
int _i = 0;
String _ret = "";
{
final int step3 = 1;
final int limit3 = (int) (_stlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_st = (gtl.droidstock.sizetype)(_stlist.Get(_i));
if ((_st._id).equals(_id)) { 
_ret = _st._description;
break;
 };
 }
};
return _ret;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
gtl.droidstock.sizetype _st = null;
gtl.droidstock.sizetype _st1 = null;
gtl.droidstock.sizetype _st2 = null;
// Initializes the lists that _class_globals just created; this must happen before the Adds below.
_stnames.Initialize();
_stlist.Initialize();
// The objects are added in the order Volume, Weight, Count, and the names below follow the same
// order. Changing one order without the other would make _bindcombobox select the wrong row.
_st = new gtl.droidstock.sizetype();
_st._initialize(ba,"V","Volume");
_stlist.Add((Object)(_st));
_st1 = new gtl.droidstock.sizetype();
_st1._initialize(ba,"W","Weight");
_stlist.Add((Object)(_st1));
_st2 = new gtl.droidstock.sizetype();
_st2._initialize(ba,"C","Count");
_stlist.Add((Object)(_st2));
_stnames.Add((Object)("Volume"));
_stnames.Add((Object)("Weight"));
_stnames.Add((Object)("Count"));
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// As in sizetype, no sub is handled by name.
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
