/*
 * Keeps the rows of the Takings table in step with takings objects, using the SQL connection held
 * by the starter module. Before touching the table, each query method asks dbu to open the
 * database. Errors are caught and shown in an asynchronous message box instead of being thrown, so
 * callers see only a false result, an empty object, an unchanged list or a cursor wrapper with
 * nothing in it. load refills takingslist for a date range and get builds one takings object by
 * ID. add, update and delete change single rows, and auditTotals hands back an open cursor of
 * summed figures. initialize must run before load, because it initializes the list that load
 * refills.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class takingsdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance, so the reflective lookup of sub methods runs only once, for the
     * first instance created.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            // The BA object is built only once per instance. The first instance passes a null
            // table and then fills the static cache from it.
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.takingsdata");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch runs _class_globals, which replaces takingslist with a new, uninitialized
        // List. This is why _initialize calls Initialize on the list only after this method
        // returns.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", gtl.droidstock.takingsdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Filled by _load with takings objects, newest date first. Every load clears the previous
 * contents.
 */
public anywheresoftware.b4a.objects.collections.List _takingslist = null;
/**
 * References to other modules of the program. This class leaves them all null.
 */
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
/**
 * Inserts one row with all four values bound as strings and lets the database assign the ID.
 * Returns true only when the database opened and the insert raised no exception. The message box
 * does not block, so false comes back before the user has seen it.
 */
public boolean  _add(gtl.droidstock.takings _takings) throws Exception{
boolean _brv = false;
_brv = __c.True;
if (_dbu._opendb(getActivityBA())) { 
try { 
_starter._sql1.ExecNonQuery2("INSERT INTO Takings (Description, Amount, TakingsDate, VATRate) VALUES (?,?,?,?);",__c.ArrayToList(new String[]{_takings._description,BA.NumberToString(_takings._amount),BA.NumberToString(_takings._date),BA.NumberToString(_takings._vatrate)}));
} 
catch (Exception e) {
			ba.setLastException(e);
_brv = __c.False;
// The error text is compared in upper case, so a "UNIQUE constraint failed" message from SQLite
// counts as a duplicate whatever its case.
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Takings with that ID already exists"),BA.ObjectToCharSequence("TakingsData.add"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("TakingsData.add"),ba);
 };
 }
 }else {
_brv = __c.False;
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("TakingsData.add"),ba);
 };
return _brv;
}
/**
 * Returns an open cursor of exactly one row with the columns Income, IncomeExVAT and VATRate. The
 * caller must position it and close it. On failure the caller gets the wrapper made before the
 * query, which holds no cursor.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _audittotals(gtl.droidstock.audit _audit) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _query = "";
String _wherclause = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try { 
_query = "";
_wherclause = "";
// A date of zero or less leaves that end of the range open. With both at zero no WHERE clause is
// added and every row is summed.
if (_audit._startdate>0) { 
_wherclause = _dbu._whereclauseappend(getActivityBA(),"","TakingsDate >= "+BA.NumberToString(_audit._startdate));};
if (_audit._enddate>0) { 
_wherclause = _dbu._whereclauseappend(getActivityBA(),_wherclause,"TakingsDate <= "+BA.NumberToString(_audit._enddate));};
// Total income, income without VAT and the average VAT rate over the period
_query = "select sum(amount) as Income, sum(AmountEXVat) as IncomeExVAT, (100.0 * sum(amount) / sum(AmountExVAT)) - 100.0 as VATRate FROM (select cast(Amount as  Real) as Amount,  amount / (1.0 + (VatRate / 100.0)) as AmountExVAT from Takings "+_wherclause+" ) ";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_query)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("281133588",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("TakingsData.auditTotal"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("TakingsData.auditTotal"),ba);
 };
return _c;
}
/**
 * Runs during innerInitialize. The list it creates is not usable until Initialize is called on it.
 */
public String  _class_globals() throws Exception{
_takingslist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Removes one row by ID. Returns true once the statement runs without an exception, even if no row
 * had that ID. An ID of zero returns false without opening the database.
 */
public boolean  _delete(long _takingsid) throws Exception{
boolean _brv = false;
String _query = "";
_brv = __c.False;
if (_takingsid==0) { 
return _brv;};
if (_dbu._opendb(getActivityBA())) { 
try { 
_query = "";
// The ID is a long, so concatenating it can only produce a numeric literal in the query.
_query = "DELETE FROM Takings WHERE takingsID="+BA.NumberToString(_takingsid);
_starter._sql1.ExecNonQuery(_query);
_brv = __c.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("281068042",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("takingsData.delete"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("takingsData.delete"),ba);
 };
return _brv;
}
/**
 * Always returns a new takings object. Its fields are set only when a row with that ID exists, so
 * for a missing ID or a database error the caller gets an object on which _initialize never ran.
 */
public gtl.droidstock.takings  _get(long _takingsid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _query = "";
gtl.droidstock.takings _ti = null;
_c = null;
_ti = new gtl.droidstock.takings();
if (_dbu._opendb(getActivityBA())) { 
try { 
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
_query = "SELECT * from Takings WHERE TakingsID ="+BA.NumberToString(_takingsid);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_query)));
// TakingsID is expected to be unique, so only the first row is read.
if (_c.getRowCount()!=0) { 
_c.setPosition((int) (0));
_ti._initialize(ba,_c.GetLong("TakingsID"),_c.GetString("Description"),_c.GetLong("Amount"),_c.GetLong("TakingsDate"),_c.GetDouble("VATRate"));
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("280871441",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("TakingsData.get"),ba);
// Closes the cursor on the error path. The check guards the case where the failure came before the
// query returned a cursor.
if (_c.IsInitialized()) { 
_c.Close();};
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("TakingsData.get"),ba);
 };
// No cursor exists when the database could not be opened
if (_c != null && _c.IsInitialized()) { 
_c.Close();};
return _ti;
}
/**
 * Order matters here. innerInitialize runs _class_globals, which replaces the list, and only after
 * that is the new list initialized.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_takingslist.Initialize();
return "";
}
/**
 * Replaces takingslist with the rows dated between the two bounds, newest first, and returns an
 * empty string. A bound of zero or less is ignored, as in _audittotals. If the database cannot be
 * opened, the list keeps its earlier contents.
 */
public String  _load(long _startdate,long _enddate) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _wherclause = "";
int _i = 0;
String _query = "";
gtl.droidstock.takings _ti = null;
if (_dbu._opendb(getActivityBA())==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("TakingsData.load"),ba);
 }else {
_c = null;
_wherclause = "";
try { 
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The list is cleared before the query runs, so an error part-way through leaves it partly filled
// rather than holding stale rows.
_takingslist.Initialize();
if (_startdate>0) { 
_wherclause = _dbu._whereclauseappend(getActivityBA(),"","TakingsDate >= "+BA.NumberToString(_startdate));};
if (_enddate>0) { 
_wherclause = _dbu._whereclauseappend(getActivityBA(),_wherclause,"TakingsDate <= "+BA.NumberToString(_enddate));};
_query = "";
_query = "SELECT * from Takings "+_wherclause+" ORDER BY TakingsDate DESC ";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_query)));
if (_c.getRowCount()!=0) { 
{
final int step10 = 1;
final int limit10 = (int) (_c.getRowCount()-1);
// This loop steps the index from 0 up to rowCount - 1, moving the cursor to each row in turn.
for (_i = (int) (0); (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10))) {
_c.setPosition(_i);
_ti = new gtl.droidstock.takings();
_ti._initialize(ba,_c.GetLong("TakingsID"),_c.GetString("Description"),_c.GetLong("Amount"),_c.GetLong("TakingsDate"),_c.GetDouble("VATRate"));
_takingslist.Add((Object)(_ti));
 }
};
// The row count is also written to a field of the products_main module. When no rows match, that
// field is left unchanged.
_products_main._products_count = (int) (_c.getRowCount());
 };
// Closed here on the success path. The catch block closes it on failure.
_c.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("280805920",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("TakingsData.load"),ba);
if (_c.IsInitialized()) { 
_c.Close();};
 };
 };
return "";
}
/**
 * Overwrites every column of the row whose ID matches the object's ID. The ID is bound as the
 * fifth parameter for the WHERE clause. Returns true even when no row matched, because only an
 * exception or a closed database makes it false.
 */
public boolean  _update(gtl.droidstock.takings _takings) throws Exception{
boolean _brv = false;
_brv = __c.True;
if (_dbu._opendb(getActivityBA())) { 
try { 
_starter._sql1.ExecNonQuery2("UPDATE Takings SET Description=?, Amount=?, takingsDate=?, VATRate=? WHERE takingsID=?;",__c.ArrayToList(new String[]{_takings._description,BA.NumberToString(_takings._amount),BA.NumberToString(_takings._date),BA.NumberToString(_takings._vatrate),BA.NumberToString(_takings._id)}));
} 
catch (Exception e) {
			ba.setLastException(e);
_brv = __c.False;
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("TakingsData.update"),ba);
 };
 }else {
_brv = __c.False;
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("TakingsData.update"),ba);
 };
return _brv;
}
/**
 * Stores the sender and reports SubNotFound for every name, so no sub is run through this entry
 * point.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
