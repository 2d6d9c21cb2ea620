/*
 * Static helpers for money, VAT, pack quantities and the shared SQLite connection that the starter
 * module holds. Prices are stored as whole numbers scaled by _pricefactor, so _process_globals
 * must run before _pricetostring or _stringtoprice. _opendb opens the connection lazily and
 * refreshes the live price flags, and _closedb compacts the file and closes it. The VAT and
 * quantity helpers come in pairs that undo each other: _addvat/_devat,
 * _dbcostprice/_displaycostprice and _decimaltoquantity/_quantitytodecimal.
 */
package gtl.droidstock;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

public class dbu {
/**
 * The single instance through which the static methods reach the starter's connection and folder
 * settings and the utils module.
 */
private static dbu mostCurrent = new dbu();
public static Object getObject() {
    // A code module is used only through its static methods, so this always throws.
    throw new RuntimeException("Code module does not support this method.");
}
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Stays 0 until _process_globals sets it to 10000, so 1.00 in currency is stored as 10000.
 */
public static double _pricefactor = 0;
public b4a.example.dateutils _dateutils = null;
public gtl.droidstock.main _main = null;
public gtl.droidstock.dbcheck _dbcheck = null;
public gtl.droidstock.reports_new _reports_new = null;
public gtl.droidstock.plu_main _plu_main = null;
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
 * Multiplies by (100 + vat) / 100 and truncates toward zero. For example, 1001 at 20 percent gives
 * 1201.2, which becomes 1201.
 */
public static long  _addvat(anywheresoftware.b4a.BA _ba,long _amount,double _vatpercent) throws Exception{
return (long) (_amount*(100+_vatpercent)/(double)100);
}
/**
 * Same formula as _addvat, but the fraction is kept.
 */
public static double  _addvat2(anywheresoftware.b4a.BA _ba,double _amount,double _vatpercent) throws Exception{
return (100+_vatpercent)*_amount/(double)100;
}
/**
 * Inverse of _inttobool: true gives 1 and false gives 0.
 */
public static int  _booltoint(anywheresoftware.b4a.BA _ba,boolean _tf) throws Exception{
if (_tf) { 
return (int) (1);
 }else {
return (int) (0);
 }
}
/**
 * Returns "true" or "false" as text. It also returns "true" when the connection was never opened,
 * because nothing inside the if runs then.
 */
public static String  _closedb(anywheresoftware.b4a.BA _ba) throws Exception{
boolean _flag = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _results = null;
try { if (mostCurrent._starter._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
// switch back to a truncated rollback journal and compact the file before closing
mostCurrent._starter._sql1.ExecQuery("pragma journal_mode=Truncate");
mostCurrent._starter._sql1.ExecQuery("VACUUM");
// The mode is read back to check whether the switch to truncate mode took effect.
_results = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._starter._sql1.ExecQuery("pragma journal_mode"));
if (_results.getRowCount()==1) { 
_results.setPosition((int) (0));
final String _mode = _results.GetString("journal_mode");
mostCurrent._starter._sql1.Close();
if (_mode.toLowerCase().equals("truncate")==anywheresoftware.b4a.keywords.Common.False) { 
// When the mode did not become truncate, the "-journal" file beside the database is deleted after
// the close.
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._starter._dbfolder,mostCurrent._starter._dbfile+"-journal");
 }
 }
 }
_flag = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Any failure is logged and reported as "false".
_flag = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("27667732",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 }
// Runs on both success and failure, so a progress dialog is hidden whatever the outcome.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return BA.ObjectToString(_flag);
}
/**
 * Counts both ends of the range: equal ticks give 1, and a date2 exactly one day after date1 gives
 * 2. The cast truncates any part-day remainder.
 */
public static long  _days(anywheresoftware.b4a.BA _ba,long _date1,long _date2) throws Exception{
return (long) ((_date2-_date1+DateTime.TicksPerDay)/(double)DateTime.TicksPerDay);
}
/**
 * Converts a price from one VAT basis to another. When both flags are true, VAT is removed (12000
 * at 20 percent gives 10000). When both are false, VAT is added. Mixed flags return the price
 * unchanged. _displaycostprice applies the opposite conversions.
 */
public static long  _dbcostprice(anywheresoftware.b4a.BA _ba,boolean _incvat1,boolean _incvat2,long _price,double _vatpercent) throws Exception{
if (_incvat1==anywheresoftware.b4a.keywords.Common.True) { 
if (_incvat2==anywheresoftware.b4a.keywords.Common.True) { 
return _devat(_ba,_price,_vatpercent);
 }
 }else {
if (_incvat2==anywheresoftware.b4a.keywords.Common.False) { 
return _addvat(_ba,_price,_vatpercent);
 }
 }
return _price;
}
/**
 * Replaces the whole contents of mystrings with one row holding s. Nothing is written if _opendb
 * fails, and the result is always "".
 */
public static String  _debug_string(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
if (_opendb(_ba)==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._sql1.ExecNonQuery("DELETE FROM mystrings");
mostCurrent._starter._sql1.ExecNonQuery2("INSERT INTO mystrings (mystring) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_s}));
 }
return "";
}
/**
 * For default unit "C" with more than one unit per pack, the fraction is shown as a count of
 * single units. For example, 2.5 with 12 per pack splits into "2" and ".5"; .5 × 12 = 6, giving
 * "2.6". All other cases use up to three decimals.
 */
public static String  _decimaltoquantity(anywheresoftware.b4a.BA _ba,double _number,String _defaultunit,long _unitstopack) throws Exception{
String _s = "";
String _upkstring = "";
String _originaltext = "";
String _leftsofar = "";
String _rightsofar = "";
String _rightsofartemp = "";
if (_defaultunit.equals("C")==anywheresoftware.b4a.keywords.Common.False || _unitstopack==1) { 
_s = anywheresoftware.b4a.keywords.Common.NumberFormat(_number,(int) (1),(int) (3));
 }else {
_upkstring = BA.NumberToString(_unitstopack);
_originaltext = anywheresoftware.b4a.keywords.Common.NumberFormat(_number,(int) (1),(int) (8));
if (_originaltext.contains(".")==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.NumberFormat(_number,(int) (1),(int) (3));
 }else {
// the fraction of a pack is shown as a count of single units after the point
_leftsofar = _originaltext.substring((int) (0),_originaltext.indexOf("."));
_rightsofar = _originaltext.substring((int) (_originaltext.indexOf(".")));
// The right part keeps its leading point, for example ".5", which Double.parseDouble accepts.
_rightsofartemp = BA.NumberToString(Double.parseDouble(_rightsofar)*_unitstopack);
// The unit count is rounded to a whole number with no decimals.
_s = _leftsofar+"."+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_rightsofartemp),(int) (0),(int) (0));
 }
 }
return _s;
}
/**
 * D and TI give "In", C and TO give "Out", and any other code gives "".
 */
public static String  _deliverydirection(anywheresoftware.b4a.BA _ba,String _deliverytype) throws Exception{
switch (BA.switchObjectToInt(_deliverytype,"D","C","TI","TO")) {
case 0:
case 2:
return "In";
case 1:
case 3:
return "Out";
default:
return "";
}
}
/**
 * Any code other than the four listed gives an empty label.
 */
public static String  _deliverytypestring(anywheresoftware.b4a.BA _ba,String _deliverytype) throws Exception{
switch (BA.switchObjectToInt(_deliverytype,"D","C","TI","TO")) {
case 0:
return "Delivery";
case 1:
return "Credit";
case 2:
return "Transfer in";
case 3:
return "Transfer out";
default:
return "";
}
}
/**
 * Inverse of _addvat, with the division done first and the result truncated. For example, 12000 at
 * 20 percent gives 10000.
 */
public static long  _devat(anywheresoftware.b4a.BA _ba,long _amount,double _vatpercent) throws Exception{
return (long) (_amount/(100+_vatpercent)*100);
}
public static double  _devat2(anywheresoftware.b4a.BA _ba,double _amount,double _vatpercent) throws Exception{
return _amount/(100+_vatpercent)*100;
}
/**
 * Mirror of _dbcostprice: both flags true adds VAT and both false removes it. The result is then
 * divided by the literal 10000 before formatting, so 10000 at 20 percent with both flags true
 * becomes 12000 and then 1.2.
 */
public static String  _displaycostprice(anywheresoftware.b4a.BA _ba,boolean _incvat1,boolean _incvat2,long _price,double _vatpercent,boolean _strip) throws Exception{
if (_incvat1==anywheresoftware.b4a.keywords.Common.True) { 
if (_incvat2==anywheresoftware.b4a.keywords.Common.True) { 
_price = _addvat(_ba,_price,_vatpercent);
 }
 }else {
if (_incvat2==anywheresoftware.b4a.keywords.Common.False) { 
_price = _devat(_ba,_price,_vatpercent);
 }
 }
return mostCurrent._utils._numberformatds2(_ba,_price/10000.0,(int) (1),(int) (4),(int) (2),_strip);
}
/**
 * Any nonzero value counts as true.
 */
public static boolean  _inttobool(anywheresoftware.b4a.BA _ba,int _i) throws Exception{
return _i!=0;
}
/**
 * Returns true at once when the connection is already open. This means the Live refresh below runs
 * only on the call that actually opens it. Any exception is logged and gives false.
 */
public static boolean  _opendb(anywheresoftware.b4a.BA _ba) throws Exception{
boolean _flag = false;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _s = "";
try { if (mostCurrent._starter._sql1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._sql1.Initialize(mostCurrent._starter._dbfolder,mostCurrent._starter._dbfile,anywheresoftware.b4a.keywords.Common.False);
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// keep the rollback journal instead of write-ahead logging on newer Android versions
if (Phone.getSdkVersion()>=26) { 
// Reaches the wrapper's internal "db" field through reflection. If that field or method is absent,
// the exception makes _opendb return false.
_r.Target = (Object)(mostCurrent._starter._sql1);
_r.Target = _r.GetField("db");
_r.RunMethod("disableWriteAheadLogging");
 }
// mark the prices whose date range contains today as live
_s = "UPDATE ProductPrice SET Live = CASE WHEN "+BA.NumberToString(mostCurrent._utils._today(_ba))+" BETWEEN StartDate AND EndDate THEN 1 else 0 end";
mostCurrent._starter._sql1.ExecNonQuery(_s);
 }
_flag = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_flag = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("27602194",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 }
return _flag;
}
/**
 * A zero price gives "" only when noblank is true. Otherwise the value is divided by _pricefactor
 * and shown with exactly two decimals and no grouping, so 150000 gives "15.00".
 */
public static String  _pricetostring(anywheresoftware.b4a.BA _ba,long _price,boolean _noblank) throws Exception{
if (_price==0 && _noblank==anywheresoftware.b4a.keywords.Common.True) { 
return "";
 }else {
return anywheresoftware.b4a.keywords.Common.NumberFormat2(_price/(double)_pricefactor,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
 }
}
public static String  _process_globals() throws Exception{
// Must run before any price conversion. Until then _pricefactor is 0, which makes _pricetostring
// divide by zero.
_pricefactor = 10000;
return "";
}
/**
 * Inverse of _decimaltoquantity: the digits after the point count single units. For example, "2.6"
 * with 12 per pack gives 2 + 6/12 = 2.5, and "-2.6" gives -2.5. Text with no point, a unit other
 * than "C", or one unit per pack is parsed as a plain number.
 */
public static double  _quantitytodecimal(anywheresoftware.b4a.BA _ba,String _quantitywithdecimal,String _defaultunit,long _unitstopack) throws Exception{
double _number = 0;
int _sign = 0;
if (_quantitywithdecimal.indexOf(".")==-1) { 
return (double)(Double.parseDouble(_quantitywithdecimal));
 }else if(_defaultunit.equals("C")==anywheresoftware.b4a.keywords.Common.False || _unitstopack==1) { 
return (double)(Double.parseDouble(_quantitywithdecimal));
 }else {
// Dividing the value by its absolute value gives -1 or 1, and that sign is applied to the rebuilt
// number.
_sign = (int) (Double.parseDouble(_quantitywithdecimal)/(double)anywheresoftware.b4a.keywords.Common.Abs(Double.parseDouble(_quantitywithdecimal)));
_number = anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common.Abs(Double.parseDouble(_quantitywithdecimal)));
// A value with only zeros after the point, such as "3.0", is returned as parsed.
if (_number==anywheresoftware.b4a.keywords.Common.Abs(Double.parseDouble(_quantitywithdecimal))) { 
return (double)(Double.parseDouble(_quantitywithdecimal));
 }else {
// the digits after the point count single units of a pack
_number = _number+(Double.parseDouble(_quantitywithdecimal.substring((int) (_quantitywithdecimal.indexOf(".")+1)))/(double)_unitstopack);
return _number*_sign;
 }
 }
}
/**
 * Rounds to the nearest multiple of 100, which is 0.01 at the 10000 scale. Halves go away from
 * zero because the magnitude is rounded: 12350 gives 12400 and -12350 gives -12400.
 */
public static long  _roundprice(anywheresoftware.b4a.BA _ba,long _amount) throws Exception{
if (_amount<0) { 
return (long) (-anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.Abs(_amount)/(double)100)*100);
 }else {
return (long) (anywheresoftware.b4a.keywords.Common.Round(_amount/(double)100)*100);
 }
}
public static long  _stringtoprice(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
// BigDecimal.valueOf goes through the shortest decimal text of the double, so "1.23" becomes
// exactly 12300. longValue truncates any remaining fraction: "1.23456" gives 12345. Text that is
// not a number throws NumberFormatException.
return java.math.BigDecimal.valueOf(Double.parseDouble(_str)).multiply(java.math.BigDecimal.valueOf(_pricefactor)).longValue();
}
public static String  _whereclauseappend(anywheresoftware.b4a.BA _ba,String _curwhere,String _newwhere) throws Exception{
// The check ignores case and surrounding spaces. "where b=2" plus "a=1" gives "where b=2 AND
// (a=1)". Any current text that does not start with WHERE is dropped, so "" gives "WHERE (a=1)".
// Both parts are inserted verbatim.
if (_curwhere.toUpperCase().trim().startsWith("WHERE")==anywheresoftware.b4a.keywords.Common.True) { 
return _curwhere+" AND ("+_newwhere+")";
 }else {
return "WHERE ("+_newwhere+")";
 }
}
}
