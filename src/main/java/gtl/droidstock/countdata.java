/*
 * Reads and writes stock-count rows for an audit in an SQLite database, and stores one saved line
 * number per audit and location in the SmartCount table. Each data method calls _dbu._opendb
 * before any SQL runs. If that fails, it shows an asynchronous message box and returns a fallback
 * value such as 0, false, null or an empty string. All SQL runs on the shared _starter._sql1
 * connection. Database exceptions are caught, stored with ba.setLastException, shown in a message
 * box and answered with a fallback value instead of being rethrown. _initialize must be called
 * first because it creates the ba context the data methods pass around.
 */
package gtl.droidstock;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Each instance holds its own ba context, but the sub lookup table is static and shared by all
 * instances.
 */
public class countdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled by reflection when the first instance initializes and reused by later ones, so
     * loadHtSubs runs once while the class stays loaded.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds ba only when it is still null, so a second _initialize call keeps the existing
     * context but still re-runs class_globals, which swaps _countlist for a new empty List.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.countdata");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Outside shell mode, the else branch raises the class_globals event, which runs
        // _class_globals to set up the instance fields.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", countdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.List _countlist = null;
public b4a.example.dateutils _dateutils = null;
public gtl.droidstock.main _main = null;
public gtl.droidstock.dbcheck _dbcheck = null;
public gtl.droidstock.reports_new _reports_new = null;
public gtl.droidstock.plu_main _plu_main = null;
/**
 * Supplies _opendb, the guard every data method calls first, and _quantitytodecimal, which turns
 * typed count text into the numeric Amount column.
 */
public gtl.droidstock.dbu _dbu = null;
public gtl.droidstock.deliveries_detail _deliveries_detail = null;
public gtl.droidstock.count_view _count_view = null;
public gtl.droidstock.credits_detail _credits_detail = null;
public gtl.droidstock.products_main _products_main = null;
public gtl.droidstock.viewreport _viewreport = null;
public gtl.droidstock.products_setup_add _products_setup_add = null;
/**
 * Its _sql1 field is the single SQL connection that every query and statement in this class runs
 * on.
 */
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
 * Inserts one count row and returns its new CountID, or 0 when the database can't be opened or the
 * insert fails, since _lastid starts at 0 and is set only after a successful insert.
 */
public long  _add(long _auditid,long _productid,gtl.droidstock.size _size,String _value,long _time,long _locationid) throws Exception{
double _amva = 0;
long _lastid = 0L;
// The entered text is converted using the size's type and amount before the database check, so
// Amount holds a decimal while AmountText keeps exactly what was typed.
_amva = _dbu._quantitytodecimal(getActivityBA(),_value,_size._size_type,_size._amount);
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("CountData.add"),ba);
return (long) (0);
 };
try {
// All seven values are bound as strings, in the same order as the column list, through
// ExecNonQuery2's parameter list.
_starter._sql1.ExecNonQuery2("INSERT INTO Count (AuditID,ProductID, SizeID, Amount, AmountText, CountTime, LocationID) VALUES(?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_auditid),BA.NumberToString(_productid),BA.NumberToString(_size._id),BA.NumberToString(_amva),_value,BA.NumberToString(_time),BA.NumberToString(_locationid)}));
// last_insert_rowid is read on the same connection right after the insert, so it returns this
// row's id. The text result is parsed as a double and then cast, so "42" becomes 42.
_lastid = (long)(Double.parseDouble(_starter._sql1.ExecQuerySingleResult("select last_insert_rowid()")));
 } 
       catch (Exception e) {
			ba.setLastException(e);
// The message is upper-cased before the search, so any constraint failure whose text contains
// "unique" in any case is reported as a duplicate count instead of a generic error.
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Duplicate count"),BA.ObjectToCharSequence("CountData.add"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("CountData.add"),ba);
 };
 }
;
return _lastid;
}
/**
 * Runs through the class_globals event during initialization and gives each instance a fresh,
 * empty _countlist.
 */
public String  _class_globals() throws Exception{
_countlist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Deletes the count with the given CountID. Returns true when the statement runs and false when
 * the database is missing or the statement throws.
 */
public boolean  _delete(long _countid) throws Exception{
boolean _err = false;
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("CountData.delete"),ba);
return anywheresoftware.b4a.keywords.Common.False;};
try {
_starter._sql1.ExecNonQuery2("DELETE FROM  Count WHERE CountID=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_countid)}));
// A CountID that matches no row still reaches this line, because an SQL DELETE that removes
// nothing does not raise an error.
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
_err = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("CountData.delete"),ba);
 };
// Only the catch path reaches this check, since the try block already returned, so _err is true
// here and the method returns false.
if (_err) { 
return anywheresoftware.b4a.keywords.Common.False;}
else {
return anywheresoftware.b4a.keywords.Common.True;}
}
/**
 * Loads one count, joined with its product, size and location descriptions, into a new countitem.
 * Returns null when the database is missing, the query fails or the result is not exactly one row.
 */
public gtl.droidstock.countitem  _getcountitem(long _countid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
gtl.droidstock.countitem _returnitem = null;
String _query = "";
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("CountData.getCountItem"),ba);
return null;};
try {
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_returnitem = new gtl.droidstock.countitem();
// The inner joins drop a count whose product, size or location row no longer exists, so such a
// CountID yields zero rows and a null result.
_query = "SELECT Count.CountID, Count.AuditID, Count.ProductID, Count.SizeID, Count.Amount, Count.AmountText, Count.CountTime, Count.LocationID, Product.Description as ProductDescription, Size.Description as SizeDescription, Size.Amount as SizeAmount, Size.SizeType, Location.Description as LocationDescription FROM Count INNER JOIN Product on Count.ProductID = Product.ProductID INNER JOIN Size on Count.SizeID = Size.SizeID inner join Location on Count.LocationID = Location.LocationID  where Count.CountID = "+BA.NumberToString(_countid);
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
// Only a single-row result is accepted. Zero rows, or any other row count, gives null.
if (_rs.getRowCount()==1) { 
_rs.setPosition((int) (0));
_returnitem._initialize(ba,_rs.GetLong("CountID"),_rs.GetLong("AuditID"),_rs.GetLong("ProductID"),_rs.GetLong("SizeID"),_rs.GetDouble("Amount"),_rs.GetString("AmountText"),_rs.GetLong("CountTime"),_rs.GetLong("LocationID"),_rs.GetString("ProductDescription"),_rs.GetString("SizeDescription"),_rs.GetString("LocationDescription"));
 }else {
return (gtl.droidstock.countitem) (anywheresoftware.b4a.keywords.Common.Null);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("239518225",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("CountData.getCountItem"),ba);
// _rs holds a new, unwrapped cursor until the query succeeds, so this check skips Close when
// ExecQuery itself threw.
if (_rs.IsInitialized()) { 
_rs.Close();};
return (gtl.droidstock.countitem) (anywheresoftware.b4a.keywords.Common.Null);
 }
;
// Closing here happens only after the row has been copied into _returnitem, so the returned item
// does not depend on the cursor.
_rs.Close();
return _returnitem;
}
/**
 * Returns the saved line number for an audit and location from SmartCount, as stored by
 * _updatesmartcount. Returns 0 when no row exists, when the database is missing or when the query
 * fails.
 */
public long  _getsmartcountindex(long _auditid,long _locationid) throws Exception{
long _returnvalue = 0L;
String _query = "";
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("CountData.getSmartCountIndex"),ba);
return 0L;};
try {
// ifnull turns an empty subquery into 0. For example, with no SmartCount row for audit 5 at
// location 2, the result text is "0", which is parsed to 0.
_query = "Select ifnull((select line from SmartCount where AuditID="+BA.NumberToString(_auditid)+" AND LocationID ="+BA.NumberToString(_locationid)+" ),0)";
_returnvalue = (long)(Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_query)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("CountData.getSmartCountIndex"),ba);
 };
return _returnvalue;
}
/**
 * Must run before the other methods, because it creates ba. A failed database open here only shows
 * a warning, and initialization still completes.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't connect to database"),BA.ObjectToCharSequence("CountData.Initialise"),ba);};
return "";
}
/**
 * Returns an open cursor over every count in the audit, with product, size and location
 * descriptions, ordered by count time. Returns null if the database is missing. The caller owns
 * the cursor and must close it, because the success path leaves it open.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _load(long _auditid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _c = 0;
String _query = "";
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("CountData.load"),ba);
return null;};
try {
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "SELECT Product.Description as ProductDescription, Size.Description as SizeDescription, Size.Amount as SizeAmount, Size.SizeType, Count.Amount, Count.AmountText, Location.Description as LocationDescription, Location.LocationID, Count.CountID  FROM Count INNER JOIN Product on Count.ProductID = Product.ProductID INNER JOIN Size on Count.SizeID = Size.SizeID inner join Location on Count.LocationID = Location.LocationID  where Count.AuditID = "+BA.NumberToString(_auditid);
// Ascending CountTime puts the earliest count first. For example, counts at times 300, 100 and 200
// come back as 100, 200, 300.
_query = _query+" order by CountTime asc ";
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_rs.getRowCount()!=0) { 
// step through every row of the result
final int step = 1;
final int limit = (int) (_rs.getRowCount()-1);
_c = (int) (0) ;
for (;_c <= limit ;_c = _c + step ) {
_rs.setPosition(_c);
 }
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("238862867",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("CountData.load"),ba);
// As in _getcountitem, Close is skipped when the query threw before _rs was wrapped. When Close
// does run, the closed cursor is still returned below.
if (_rs.IsInitialized()) { 
_rs.Close();};
 };
return _rs;
}
/**
 * Returns how many different locations have at least one count in the audit, or 0 on a missing
 * database or a failed query.
 */
public long  _numcountlocations(long _auditid) throws Exception{
long _returnvalue = 0L;
String _query = "";
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("CountData.numCountLocations"),ba);
return 0L;};
try {
// DISTINCT collapses repeats. For example, counts at locations 1, 1 and 4 give 2.
_query = "SELECT count(DISTINCT LocationID) from count where Count.AuditID = "+BA.NumberToString(_auditid);
_returnvalue = (long)(Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_query)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("238993929",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("CountData.numCountLocations"),ba);
 };
return _returnvalue;
}
/**
 * Returns the total number of count rows in the audit, or 0 on a missing database or a failed
 * query.
 */
public long  _numcounts(long _auditid) throws Exception{
long _returnvalue = 0L;
String _query = "";
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("CountData.numCounts"),ba);
return 0L;};
try {
// Every row for the audit is counted, across all products and locations. The text result is parsed
// through double into a long.
_query = "SELECT Count(*) from count where Count.AuditID = "+BA.NumberToString(_auditid);
_returnvalue = (long)(Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_query)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("238928393",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("CountData.numCounts"),ba);
 };
return _returnvalue;
}
/**
 * Returns how many counts a product has in an audit, across all locations, or 0 on a missing
 * database or a failed query.
 */
public long  _numproductcounts(long _auditid,long _productid) throws Exception{
long _returnvalue = 0L;
String _query = "";
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("CountData.numProductCounts"),ba);
return 0L;};
try {
// For example, one product counted twice at one location and once at another gives 3.
_query = "SELECT ifnull(Count(*),0) from Count where AuditID = "+BA.NumberToString(_auditid)+" and ProductID = "+BA.NumberToString(_productid);
_returnvalue = (long)(Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_query)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("239387144",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("numProductCounts"),ba);
 };
return _returnvalue;
}
/**
 * Narrows _numproductcounts to a single location. It returns 0 on a missing database or a failed
 * query, as the other counters do.
 */
public long  _numproductlocationcounts(long _auditid,long _productid,long _locationid) throws Exception{
long _returnvalue = 0L;
String _query = "";
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("CountData.numProductLocationCounts"),ba);
return 0L;};
try {
// The subquery counts every matching row, whatever its CountTime. For example, rows at times
// 100, 100 and 200 give 3. It is 0 when nothing matches.
_query = "SELECT ifnull((select Count(*) from Count where AuditID = "+BA.NumberToString(_auditid)+" and ProductID = "+BA.NumberToString(_productid)+" and LocationID = "+BA.NumberToString(_locationid)+"),0)";
_returnvalue = (long)(Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_query)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("239452680",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("CountData.numProductLocationCounts"),ba);
 };
return _returnvalue;
}
/**
 * Changes a count's size and quantity and returns true on success. Returns false when the database
 * is missing or the update throws, including when a unique constraint is hit.
 */
public boolean  _update(long _countid,gtl.droidstock.size _size,String _total) throws Exception{
boolean _err = false;
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("CountData.update"),ba);
return anywheresoftware.b4a.keywords.Common.False;};
try {
// Amount is recomputed from _total using the new size's type and amount, so the numeric value and
// AmountText stay in step when the size changes.
_starter._sql1.ExecNonQuery2("UPDATE Count set SizeID=?, Amount=?, AmountText=? where CountID=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_size._id),BA.NumberToString(_dbu._quantitytodecimal(getActivityBA(),_total,_size._size_type,_size._amount)),_total,BA.NumberToString(_countid)}));
_starter._sql1.Close();
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
// The same case-insensitive "UNIQUE" check as in _add picks the constraint message over the
// generic database error.
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A count already"),BA.ObjectToCharSequence("CountData.update"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("CountData.update"),ba);
 };
_err = anywheresoftware.b4a.keywords.Common.True;
 };
// The try block returns on success, so only the catch path gets here, with _err set to true.
if (_err) { 
return anywheresoftware.b4a.keywords.Common.False;}
else {
return anywheresoftware.b4a.keywords.Common.True;}
}
/**
 * Saves the line number for an audit and location as a single SmartCount row, inserting it the
 * first time and updating it afterwards. Always returns an empty string, so failures show up only
 * as message boxes.
 */
public String  _updatesmartcount(long _auditid,long _locationid,long _line) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _query = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("CountData.updateSmartCount"),ba);
return "";};
try {
// Checking for an existing row first means repeated calls for the same audit and location keep one
// row and overwrite its line value.
_query = "Select line from SmartCount where AuditID="+BA.NumberToString(_auditid)+" AND LocationID ="+BA.NumberToString(_locationid);
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
// insert a new line for this audit and location, otherwise update the stored one
if (_rs.getRowCount()==0) { 
// The VALUES list has no column names, so it relies on SmartCount's columns being in the order
// audit, location, line.
_query = "INSERT INTO SmartCount VALUES("+BA.NumberToString(_auditid)+","+BA.NumberToString(_locationid)+","+BA.NumberToString(_line)+")";
_starter._sql1.ExecNonQuery(_query);
 }else {
_query = "UPDATE SmartCount Set line = "+BA.NumberToString(_line)+" where AuditID = "+BA.NumberToString(_auditid)+" and LocationID = "+BA.NumberToString(_locationid);
_starter._sql1.ExecNonQuery(_query);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Duplicate count"),BA.ObjectToCharSequence("CountData.updateSmartCount"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("CountData.updateSmartCount"),ba);
 };
 }
;
return "";
}
/**
 * Stores the sender for the framework and returns SubNotFound for every sub name, so no sub of
 * this class is reached through this delegate.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
