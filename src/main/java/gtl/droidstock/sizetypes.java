/*
 * Static helpers that bind a combo box to the three size types and convert between a combo
 * position and a type code. _bindcombobox adds the names Count, Volume and Weight, while
 * _getcombovalue and _setcomboselection map positions 0, 1 and 2 to the codes C, V and W, so the
 * three methods must keep one order. The codes come from the static fields set by
 * _process_globals, which must have run before the mapping methods are used.
 */
package gtl.droidstock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class sizetypes {
    private static sizetypes mostCurrent = new sizetypes();
    public Common __c = null;
    public static String _count = "";
public static String _volume = "";
public static String _weight = "";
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
 * Instances are not supported; only the static methods are meant to be called.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Appends the three names to the combo's inner box without setting a selection; positions 0 to 2
 * then match the order of _getarray.
 */
public static String  _bindcombobox(BA _ba,b4xcombobox _cmb) throws Exception{
_cmb._cmbbox.Add((Object)("Count"));
_cmb._cmbbox.Add((Object)("Volume"));
_cmb._cmbbox.Add((Object)("Weight"));
return "";
}
/**
 * Returns literal codes in the same order as the combo items, rather than reading the static
 * fields.
 */
public static String[]  _getarray(BA _ba) throws Exception{
return new String[]{"C","V","W"};
}
public static String  _getcombovalue(BA _ba,b4xcombobox _cmb) throws Exception{
String _ret = "";
// switchObjectToInt gives the position of the matching candidate, so index 1 returns "V". Any
// index other than 0 to 2 matches no case, and the method returns an empty string.
switch (BA.switchObjectToInt(_cmb._getselectedindex(),(int) (0),(int) (1),(int) (2))) {
case 0: {
_ret = _count;
 break; }
case 1: {
_ret = _volume;
 break; }
case 2: {
_ret = _weight;
 break; }
}
;
return _ret;
}
/**
 * Until this runs, the three codes are empty strings.
 */
public static String  _process_globals() throws Exception{
_count = "C";
_volume = "V";
_weight = "W";
return "";
}
public static String  _setcomboselection(BA _ba,b4xcombobox _cmb,String _value) throws Exception{
// For example, "W" matches the third candidate and selects index 2, "Weight". A value that is none
// of the codes leaves the current selection unchanged.
switch (BA.switchObjectToInt(_value,_count,_volume,_weight)) {
case 0: {
_cmb._setselectedindex((int) (0));
 break; }
case 1: {
_cmb._setselectedindex((int) (1));
 break; }
case 2: {
_cmb._setselectedindex((int) (2));
 break; }
}
;
return "";
}
}
