/*
 * Reads and writes the Allowance table through the shared SQL connection in starter._sql1, opening
 * the database through dbu._opendb before each operation. Allowance objects carry the data in and
 * out: _load fills _allowancelist with one per row, while _add and _update take one and bind its
 * fields as string parameters. _applywastage sums an audit's wastage from ReportsData and inserts
 * it as allowance name 1, and _haswastage checks whether such a row already falls within an
 * audit's dates. Database failures are caught, then logged or shown in an asynchronous message
 * box, and turned into a false, null or empty result rather than thrown.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class allowancedata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared across instances, loaded by the first instance to initialize.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.allowancedata");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", gtl.droidstock.allowancedata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Filled by _load with one allowance per row, newest date first. It is reinitialized, and so
 * emptied, at the start of _load and _auditallowances.
 */
public anywheresoftware.b4a.objects.collections.List _allowancelist = null;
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
 * Inserts the name ID, amount, date and VAT rate of _allow; its ID and description are not
 * written. Returns true on success, and false if the database cannot be opened or the insert
 * throws. A failure whose upper-cased message contains UNIQUE gets a duplicate-ID message; any
 * other failure gets a generic database error.
 */
public boolean  _add(gtl.droidstock.allowance _allow) throws Exception{
boolean _ret = false;
_ret = __c.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("INSERT INTO Allowance (AllowanceNameID, Amount, AllowanceDate, VATRate) VALUES (?,?,?,?);",__c.ArrayToList(new String[]{BA.NumberToString(_allow._nameid),BA.NumberToString(_allow._amount),BA.NumberToString(_allow._date),BA.NumberToString(_allow._vatrate)}));
// The connection is closed only after a successful insert; the catch path leaves it untouched.
_starter._sql1.Close();
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
_ret = __c.False;
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Allowance with that ID already exists"),BA.ObjectToCharSequence("AllowanceData.add"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AllowanceData.add"),ba);
 };
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AllowanceData.add"),ba);
_ret = __c.False;
 };
return _ret;
}
/**
 * Sums the Wastage column of the audit's stock report into a gross total. Row by row, it also sums
 * the ex-VAT wastage from dbu._devat2, using that row's VAT rate. If the gross total is above
 * zero, it stores one allowance dated at the audit's end date and returns _add's result.
 * Otherwise, including when the report cursor is not initialized, it returns false and writes
 * nothing.
 */
public boolean  _applywastage(gtl.droidstock.audit _au) throws Exception{
gtl.droidstock.reportsdata _rdata = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsr = null;
double _exvat = 0;
double _total = 0;
double _vatrate = 0;
gtl.droidstock.allowance _wastage = null;
boolean _res = false;
int _var = 0;
_rdata = new gtl.droidstock.reportsdata();
_rdata._initialize(ba);
_rsr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_exvat = 0;
_total = 0;
_rsr = _rdata._stockreport(_au._id,__c.True);
if (_rsr.IsInitialized()) { 
{
final int step6 = 1;
final int limit6 = (int) (_rsr.getRowCount()-1);
_var = (int) (0) ;
for (;(step6 > 0 && _var <= limit6) || (step6 < 0 && _var >= limit6) ;_var = ((int)(0 + _var + step6)) ) {
_rsr.setPosition(_var);
_total = _rsr.GetDouble("Wastage")+_total;
// This local serves only as the argument to _devat2 on the next line; the stored rate is derived
// afterwards from the totals.
_vatrate = _rsr.GetDouble("VATRate");
_exvat = _dbu._devat2(getActivityBA(),_rsr.GetDouble("Wastage"),_vatrate)+_exvat;
 }
};
 };
if (_total>0) { 
_wastage = new gtl.droidstock.allowance();
// The cast truncates the fraction, so a total of 12.9 is stored as 12.
_wastage._amount = (long) (_total);
_wastage._date = _au._enddate;
// effective VAT rate implied by the gross and ex-VAT wastage totals
_wastage._vatrate = 100.0*_total/_exvat-100.0;
// allowance name 1 is the wastage allowance
_wastage._nameid = 1L;
// Worked rate: a gross 120 with ex-VAT 100 gives 100*120/100 - 100 = 20, so 20% is stored. The
// insert and its error messages go through _add.
_res = _add(_wastage);
 }else {
_res = __c.False;
 };
return _res;
}
/**
 * Returns a cursor with one row per allowance name: its description, the summed Amount and the
 * summed ex-VAT amount. Only dates within the audit's range count, and each bound applies only
 * when it is above zero. The caller owns the cursor and must close it. Returns null when the
 * database cannot be opened. On a query error the message is shown, and a cursor that was already
 * initialized is closed before being returned.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _auditallowances(gtl.droidstock.audit _au) throws Exception{
String _dquery = "";
String _whreq = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsr = null;
if (_dbu._opendb(getActivityBA())) { 
try {
_rsr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_allowancelist.Initialize();
if (_au._startdate>0) { 
_whreq = _dbu._whereclauseappend(getActivityBA(),"","AllowanceDate >= "+BA.NumberToString(_au._startdate));
 };
if (_au._enddate>0) { 
_whreq = _dbu._whereclauseappend(getActivityBA(),_whreq,"AllowanceDate <= "+BA.NumberToString(_au._enddate));
 };
// The ex-VAT value per row is Amount / (100 + VATRate) * 100, summed and then rounded to an
// integer: 120 at rate 20 gives 120/120*100 = 100. The 100.00 literal makes the divisor real, so
// SQLite does not fall back to integer division.
_dquery = "SELECT AllowanceName.Description, SUM(Allowance.Amount) as Amount,  cast(round(SUM(Allowance.Amount / (100.00 + Allowance.VATRate) * 100.0),0) as integer) as AmountExVAT from Allowance INNER JOIN AllowanceName on Allowance.AllowanceNameID = AllowanceName.AllowanceNameID "+_whreq;
// Grouping by name ID gives one summed row per allowance name.
_dquery = _dquery+" GROUP BY AllowanceName.AllowanceNameID ";
_rsr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_dquery)));
 } 
       catch (Exception e26) {
			ba.setLastException(e26);
__c.LogImpl("226673171",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AllowanceData.auditAllowances"),ba);
if (_rsr.IsInitialized()) { 
_rsr.Close();};
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AllowanceData.auditAllowances"),ba);
 };
return _rsr;
}
/**
 * Only creates the list object; _initialize and _load call Initialize on it before it is used.
 */
public String  _class_globals() throws Exception{
_allowancelist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Returns, as text, the VAT rate of the most recently dated allowance with name ID _nid. It
 * returns an empty string if the database cannot be opened, and the literal text null if the query
 * throws. Callers must treat both as no value.
 */
public String  _defaultallowancenamevatrate(long _nid) throws Exception{
String _q = "";
String _r = "";
if (_dbu._opendb(getActivityBA())) { 
try {
_q = "Select VATRate FROM Allowance WHERE AllowanceNameID = "+BA.NumberToString(_nid)+" ORDER BY AllowanceDate DESC LIMIT 1 ";
_r = _starter._sql1.ExecQuerySingleResult(_q);
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
__c.LogImpl("226935306",BA.ObjectToString(__c.LastException(getActivityBA())),0);
_r = "null";
 };
 }else {
_r = "";
 };
return _r;
}
/**
 * Deletes the Allowance row whose AllowanceID is _id. An ID of 0 returns false at once, with no
 * message and no database access. Returns true only once the delete statement has run without
 * throwing.
 */
public boolean  _delete(int _id) throws Exception{
String _d = "";
boolean _ret = false;
_ret = __c.False;
if (_id!=0) { 
if (_dbu._opendb(getActivityBA())) { 
try {
_d = "DELETE FROM Allowance WHERE AllowanceID="+BA.NumberToString(_id);
_starter._sql1.ExecNonQuery(_d);
_ret = __c.True;
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
__c.LogImpl("226869771",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AllowanceData.delete"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AllowanceData.delete"),ba);
 };
 };
return _ret;
}
/**
 * True when at least one allowance with name ID 1, the kind written by _applywastage, is dated
 * from the audit's start date to its end date. Both ends count, because BETWEEN is inclusive. Any
 * query or parse error is logged and gives false; an unopened database also gives false, with no
 * message.
 */
public boolean  _haswastage(gtl.droidstock.audit _au) throws Exception{
String _qwastage = "";
int _x = 0;
boolean _res = false;
_res = __c.False;
if (_dbu._opendb(getActivityBA())) { 
try {
_qwastage = "SELECT Count(AllowanceNameID) FROM Allowance WHERE AllowanceNameID = 1 and AllowanceDate BETWEEN "+BA.NumberToString(_au._startdate)+" AND "+BA.NumberToString(_au._enddate);
// The count arrives as text, is parsed as a double and is then truncated to int.
_x = (int)(Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_qwastage)));
if (_x>0) { 
_res = __c.True;
 };
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
__c.LogImpl("227000846",BA.ObjectToString(__c.LastException(getActivityBA())),0);
_res = __c.False;
 };
 };
return _res;
}
/**
 * A missing database only triggers a message. Initialization still completes and the list is
 * initialized, so _load can be called later.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
if (_dbu._opendb(getActivityBA())==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("Allowance.Initialise"),ba);
 };
_allowancelist.Initialize();
return "";
}
/**
 * Reloads _allowancelist with every allowance joined to its name, newest first. The start and end
 * dates bound the rows, and a bound of 0 or less is ignored. Results go only into the list; the
 * return value is always an empty string.
 */
public String  _load(long _start,long _end) throws Exception{
String _r = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsr = null;
gtl.droidstock.allowance _allow = null;
int _var = 0;
if (_dbu._opendb(getActivityBA())) { 
try {
_r = "";
_rsr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_allowancelist.Initialize();
if (_start>0) { 
_r = _dbu._whereclauseappend(getActivityBA(),_r,"AllowanceDate >= "+BA.NumberToString(_start));
 };
if (_end>0) { 
_r = _dbu._whereclauseappend(getActivityBA(),_r,"AllowanceDate <= "+BA.NumberToString(_end));
 };
// The WHERE text built above follows the join. With neither bound it is empty, and every row is
// returned.
_r = "SELECT * from Allowance INNER JOIN AllowanceName on Allowance.AllowanceNameID = AllowanceName.AllowanceNameID "+_r;
_r = _r+" ORDER BY AllowanceDate DESC";
_rsr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_r)));
if (_rsr.getRowCount()!=0) { 
{
final int step12 = 1;
final int limit12 = (int) (_rsr.getRowCount()-1);
_var = (int) (0) ;
for (;(step12 > 0 && _var <= limit12) || (step12 < 0 && _var >= limit12) ;_var = ((int)(0 + _var + step12)) ) {
_rsr.setPosition(_var);
_allow = new gtl.droidstock.allowance();
// Each row becomes a fully initialized allowance, with its description read from the joined
// result.
_allow._initialize(ba,_rsr.GetLong("AllowanceID"),_rsr.GetString("Description"),_rsr.GetLong("AllowanceNameID"),_rsr.GetLong("Amount"),_rsr.GetLong("AllowanceDate"),_rsr.GetDouble("VATRate"));
_allowancelist.Add((Object)(_allow));
 }
};
// Publishes the row count into products_main. When the query returns no rows this line is skipped,
// and the previous count stays.
_products_main._products_count = (int) (_rsr.getRowCount());
 };
// Closed here on success; the catch also closes it if it was initialized.
_rsr.Close();
 } 
       catch (Exception e52) {
			ba.setLastException(e52);
__c.LogImpl("226607648",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AllowanceData.load"),ba);
if (_rsr.IsInitialized()) { 
_rsr.Close();};
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AllowanceData.load"),ba);
 };
return "";
}
/**
 * Overwrites the name ID, amount, date and VAT rate of the row whose AllowanceID equals
 * _allow._id; the description is not written. Returns false if the database cannot be opened or
 * the statement throws. An ID that matches no row still returns true, because an update of zero
 * rows does not throw. Unlike _add, this leaves _starter._sql1 open after success.
 */
public boolean  _update(gtl.droidstock.allowance _allow) throws Exception{
boolean _ret = false;
_ret = __c.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("UPDATE Allowance SET AllowanceNameID=?, Amount=?, AllowanceDate=?, VATRate=? WHERE AllowanceID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_allow._nameid),BA.NumberToString(_allow._amount),BA.NumberToString(_allow._date),BA.NumberToString(_allow._vatrate),BA.NumberToString(_allow._id)}));
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
_ret = __c.False;
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AllowanceData.update"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AllowanceData.update"),ba);
_ret = __c.False;
 };
return _ret;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
