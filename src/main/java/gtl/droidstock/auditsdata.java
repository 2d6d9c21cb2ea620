/*
 * Keeps audit records in a SQLite database through the connection held in _starter._sql1. It
 * creates, looks up, edits and deletes audits, and moves the database into and out of a setup
 * state. Each public method first requires _dbu._opendb to succeed. Failures are reported through
 * a log entry and an asynchronous message box instead of being thrown. An audit's start date is
 * never stored: it is derived from the end date of an audit with a lower AuditID, plus one day.
 * _load fills the shared lists _auditlist and _auditnames, which _bindcombobox later hands to a
 * combo box, so _load must run before binding.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the runtime can dispatch subs by name. The method table htSubs is
 * loaded from this class once and then shared by every instance.
 */
public class auditsdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static cache of the sub table, filled by the first instance's innerInitialize and reused by
	 * later instances.
	 */
	private static HashMap<String, Method> htSubs;
public Common __c = null;
/**
 * Audit objects in EndDate descending order, rebuilt by each _load call; index k here matches
 * index k of _auditnames.
 */
public List _auditlist = null;
/**
 * Count dates formatted with DateTime.Date, one per entry of _auditlist and in the same order;
 * these are the strings shown by _bindcombobox.
 */
public List _auditnames = null;
/**
 * Of these module references, the methods in this class use _dbu, _starter and _utils.
 */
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
	/**
	 * Creates the BA for this instance only once, so a repeated call keeps the first one. Either
	 * path then runs the class_globals sub, which replaces both lists with new uninitialized
	 * wrappers.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "gtl.droidstock.auditsdata");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		// In shell mode the globals routine is looked up and invoked by reflection; otherwise it
		// is raised as the class_globals event.
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", auditsdata.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

/**
 * Only constructs the List wrappers; they cannot be used until Initialize is called, which
 * _initialize and _load both do.
 */
public String  _class_globals() throws Exception{
_auditlist = new List();
_auditnames = new List();
return "";
}
/**
 * Must be called before the other methods. If the database cannot be opened, only a non-blocking
 * message is shown. Execution continues and the lists are still initialized, so _bindcombobox
 * works afterwards with empty lists.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
if (__c.Not(_dbu._opendb(getActivityBA()))) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't connect to database"),BA.ObjectToCharSequence("AuditsData.Initialise"),ba);
 };
_auditlist.Initialize();
_auditnames.Initialize();
return "";
}
/**
 * Inserts an audit whose EndDate is _endcount and whose SOY flag is stored as "1" or "0". It then
 * reloads the new audit and copies recipes into it from its predecessor. The steps are not in a
 * transaction, so if a later step throws, the inserted Audit row remains and the method returns
 * false.
 */
public boolean  _add(long _endcount,long _countdate,boolean _soy) throws Exception{
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("INSERT INTO Audit (EndDate, CountDate, SOY) values (?,?,?);",__c.ArrayToList(new String[]{BA.NumberToString(_endcount),BA.NumberToString(_countdate),_soy?"1":"0"}));
// last_insert_rowid gives the rowid of the latest insert on this connection. The FROM clause does
// not change it; the single result is taken from the first row. The string result is parsed as a
// double and truncated to long.
final long _newauditid = (long)(Double.parseDouble(_starter._sql1.ExecQuerySingleResult("SELECT last_insert_rowid() from Audit")));
final audit _currentaudit = _getaudit(_newauditid);
// When no earlier audit exists, _getpreviousaudit returns the new audit itself, so recipes are
// copied from the new audit onto itself.
final audit _previousaudit = _getpreviousaudit(_currentaudit);
final recipesdata _rdata = new recipesdata();
_rdata._initialize(ba);
_rdata._copyauditrecipes(_newauditid,_previousaudit._id);
// Widen the delivery filter so that it covers the new audit period
_starter._filters._deliveryenddate = (long)(__c.Max(_endcount,_starter._filters._deliveryenddate));
// The delivery filter can only grow here. Example: a filter of 100..200 and a new audit starting
// at 150 and ending at 250 give 100..250; an audit inside the range leaves it unchanged.
_starter._filters._deliverystartdate = (long)(__c.Min(_currentaudit._startdate,_starter._filters._deliverystartdate));
_starter._filters._update();
return __c.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("233161239",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.add"),ba);
return __c.False;
 }
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.add"),ba);
return __c.False;
 }
}
/**
 * Has two paths. If the audit is not the oldest by EndDate, only its per-audit rows are removed.
 * If it is the oldest, its stock report becomes the new setup delivery, and deliveries, takings
 * and allowances up to its end date are removed. Returns true after either path, and false on an
 * exception or when the database cannot be opened.
 */
public boolean  _deletecountandtill(int _delauditid) throws Exception{
if (_dbu._opendb(getActivityBA())) { 
try {
// _getoldestaudit considers every audit, including AuditID 0. With an empty table it returns id 0,
// so deleting id 0 then takes the second path.
final audit _oldestaudit = _getoldestaudit();
if ((_delauditid!=_oldestaudit._id)) { 
_starter._sql1.BeginTransaction();
_starter._sql1.ExecNonQuery2("DELETE FROM Audit WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Count WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM SmartCount WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_Stock WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_Stock_Prices WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_ConsRetail WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_CloseCost WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_ProductVariance WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM SmartCount WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Recipe WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM RecipeItem WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM RecipeTemp WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM RecipeItemTemp WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM TillCheck WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 }else {
final reportsdata _rdata = new reportsdata();
_rdata._initialize(ba);
// The stock report is fetched before BeginTransaction and before any of the deletions below, from
// the rows still present at that moment.
final SQL.CursorWrapper _stockwrapper = _rdata._stockreport(_delauditid,__c.True);
_starter._sql1.BeginTransaction();
// DeliveryItem rows are removed through a subquery on Delivery, so this must run before Delivery
// itself is purged or the subquery would match nothing. The date comparisons are inclusive.
_starter._sql1.ExecNonQuery("DELETE FROM DeliveryItem WHERE DeliveryID IN (SELECT DeliveryID FROM Delivery WHERE DeliveryDate <="+BA.NumberToString(_oldestaudit._enddate)+")");
_starter._sql1.ExecNonQuery("DELETE FROM Delivery WHERE DeliveryDate <="+BA.NumberToString(_oldestaudit._enddate));
_starter._sql1.ExecNonQuery("DELETE FROM Takings where TakingsDate <="+BA.NumberToString(_oldestaudit._enddate));
_starter._sql1.ExecNonQuery("DELETE FROM Allowance where AllowanceDate <="+BA.NumberToString(_oldestaudit._enddate));
// Supplier 0 and delivery 0 are dropped and re-inserted, so exactly one "-SETUP-" supplier and one
// setup delivery exist. The delivery is dated at the oldest audit's end date, and its old items
// are cleared before refilling.
_starter._sql1.ExecNonQuery("DELETE FROM Supplier WHERE SupplierID = 0");
_starter._sql1.ExecNonQuery("INSERT INTO Supplier VALUES (0,\"-SETUP-\",0,0)");
_starter._sql1.ExecNonQuery("DELETE FROM Delivery WHERE DeliveryID = 0");
_starter._sql1.ExecNonQuery("DELETE FROM DeliveryItem WHERE DeliveryID = 0");
_starter._sql1.ExecNonQuery("INSERT INTO Delivery VALUES (0,0,\"-SETUP-\", "+BA.NumberToString(_oldestaudit._enddate)+",null,\"D\", null,\"\")");
// The closing stock of the deleted audit becomes the setup delivery
final int _limit = _stockwrapper.getRowCount()-1;
// Item ids are the 1-based row position, so three report rows give ids 1, 2 and 3. An empty report
// makes _limit -1, and the loop does not run.
for (int _i = 0; _i <= _limit; _i++) {
_stockwrapper.setPosition(_i);
// Value is Cost times ClosingStock, unrounded: a closing stock of 2.5 at cost 400 stores 1000.0.
// The last column is the quantity as text, built by _decimaltoquantity from the report size type
// and amount.
_starter._sql1.ExecNonQuery2("INSERT INTO DeliveryItem VALUES(?,?,?,?,?,?,?)",__c.ArrayToList(new String[]{BA.NumberToString(_i+1),BA.NumberToString(0),BA.NumberToString(_stockwrapper.GetLong("ProductID")),BA.NumberToString(_stockwrapper.GetLong("SizeID")),BA.NumberToString(_stockwrapper.GetDouble("ClosingStock")),BA.NumberToString(_stockwrapper.GetDouble("Cost")*_stockwrapper.GetDouble("ClosingStock")),_dbu._decimaltoquantity(getActivityBA(),_stockwrapper.GetDouble("ClosingStock"),_stockwrapper.GetString("ReportSizeType"),_stockwrapper.GetLong("ReportSizeAmount"))}));
 }
// These are the same per-audit deletions as in the first path, inside the same transaction as the
// setup-delivery rebuild, so both parts commit or roll back together.
_starter._sql1.ExecNonQuery2("DELETE FROM Audit WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Count WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM SmartCount WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_Stock WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_Stock_Prices WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_ConsRetail WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_CloseCost WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM SmartCount WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Recipe WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM RecipeItem WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM RecipeItem WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM TillCheck WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_delauditid)}));
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 };
return __c.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("232833669",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.deleteAudit"),ba);
// Ending without TransactionSuccessful makes Android SQLite roll back every change made since
// BeginTransaction.
_starter._sql1.EndTransaction();
return __c.False;
 }
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.deleteAudit"),ba);
return __c.False;
 }
}
/**
 * Records the sender for the runtime and always answers SubNotFound, so this class resolves no
 * subs by name here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Deletes audit _auditid, folds its stock report into delivery 0, and moves its counts onto setup
 * audit 0. The date cutoff comes from the oldest audit with AuditID greater than 0. If there is no
 * such audit, the transaction is ended unchanged and false is returned without a message.
 */
public boolean  _fulldelete(long _auditid) throws Exception{
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.BeginTransaction();
final SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
// This query runs inside the transaction, so the oldest-audit lookup and the writes that follow
// see the same data.
_cursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT * from Audit WHERE AuditID > 0 ORDER BY EndDate LIMIT 1")));
if (_cursor.getRowCount()==1) { 
_cursor.setPosition((int) (0));
final audit _oldestaudit = new audit();
// A start date of 0 is passed; only the end and count dates of this object are used later.
_oldestaudit._initialize(ba,_cursor.GetLong("AuditID"),(long) (0),_cursor.GetLong("EndDate"),_cursor.GetLong("CountDate"),_dbu._inttobool(getActivityBA(),_cursor.GetInt("SOY")));
_cursor.Close();
final reportsdata _rdata = new reportsdata();
_rdata._initialize(ba);
final SQL.CursorWrapper _stockwrapper = _rdata._stockreport(_auditid,__c.True);
_starter._sql1.ExecNonQuery("DELETE FROM DeliveryItem WHERE DeliveryID IN (SELECT DeliveryID FROM Delivery WHERE DeliveryDate <="+BA.NumberToString(_oldestaudit._enddate)+")");
_starter._sql1.ExecNonQuery("DELETE FROM Delivery WHERE DeliveryDate <="+BA.NumberToString(_oldestaudit._enddate));
_starter._sql1.ExecNonQuery("DELETE FROM Takings where TakingsDate <="+BA.NumberToString(_oldestaudit._enddate));
_starter._sql1.ExecNonQuery("DELETE FROM Allowance where AllowanceDate <="+BA.NumberToString(_oldestaudit._enddate));
_starter._sql1.ExecNonQuery("DELETE FROM Supplier WHERE SupplierID = 0");
_starter._sql1.ExecNonQuery("INSERT INTO Supplier VALUES (0,\"-SETUP-\",0,0)");
_starter._sql1.ExecNonQuery("DELETE FROM Delivery WHERE DeliveryID = 0");
_starter._sql1.ExecNonQuery("DELETE FROM DeliveryItem WHERE DeliveryID = 0");
_starter._sql1.ExecNonQuery("INSERT INTO Delivery VALUES (0,0,\"-SETUP-\", "+BA.NumberToString(_oldestaudit._enddate)+",null,\"D\", null,\"\")");
// The closing stock of the deleted audit becomes the setup delivery
final long _limit = _stockwrapper.getRowCount()-1;
for (long _i = 0; _i <= _limit; _i++) {
_stockwrapper.setPosition((int) (_i));
// Unlike _deletecountandtill, the value uses CloseCostPrice and is truncated to long before
// _roundprice. Example: 333.3 times 3 is 999.9, cast to 999, then passed to _roundprice.
_starter._sql1.ExecNonQuery2("INSERT INTO DeliveryItem VALUES(?,?,?,?,?,?,?)",__c.ArrayToList(new String[]{BA.NumberToString(_i+1),BA.NumberToString(0),BA.NumberToString(_stockwrapper.GetLong("ProductID")),BA.NumberToString(_stockwrapper.GetLong("SizeID")),BA.NumberToString(_stockwrapper.GetDouble("ClosingStock")),BA.NumberToString(_dbu._roundprice(getActivityBA(),(long) (_stockwrapper.GetDouble("CloseCostPrice")*_stockwrapper.GetDouble("ClosingStock")))),_dbu._decimaltoquantity(getActivityBA(),_stockwrapper.GetDouble("ClosingStock"),_stockwrapper.GetString("ReportSizeType"),_stockwrapper.GetLong("ReportSizeAmount"))}));
 }
_starter._sql1.ExecNonQuery2("DELETE FROM Audit WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
// Setup audit 0 takes the end and count dates of the oldest non-setup audit found above, not those
// of _auditid.
_starter._sql1.ExecNonQuery2("UPDATE Audit SET EndDate=?, CountDate=? WHERE AuditID=0",__c.ArrayToList(new String[]{BA.NumberToString(_oldestaudit._enddate),BA.NumberToString(_oldestaudit._countdate)}));
// Old setup counts are removed before the deleted audit's counts are renumbered to 0. Reversing
// these two lines would delete the counts just moved.
_starter._sql1.ExecNonQuery("DELETE FROM Count WHERE AuditID=0");
_starter._sql1.ExecNonQuery2("UPDATE Count SET AuditID=0 where AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM SmartCount WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_Stock WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_Stock_Prices WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_ConsRetail WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Report_CloseCost WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM SmartCount WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM Recipe WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM RecipeItem WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM RecipeItem WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
_starter._sql1.ExecNonQuery2("DELETE FROM TillCheck WHERE AuditID=?",__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
// Only prices that ended strictly before the cutoff go; a price whose EndDate equals it is kept.
_starter._sql1.ExecNonQuery("DELETE FROM ProductPrice WHERE EndDate < "+BA.NumberToString(_oldestaudit._enddate));
// The earliest remaining price of each product now starts at the beginning of time
final SQL.CursorWrapper _pricecursor = new SQL.CursorWrapper();
// This picks, for each product, the row with the smallest StartDate; a row already starting at 0
// stays as it is and later rows are left alone.
_pricecursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT ProductPriceID FROM ProductPrice WHERE StartDate = (SELECT min(startdate) FROM ProductPrice as InnerPP WHERE innerPP.ProductID = ProductPrice.ProductID)")));
final long _pricelimit = _pricecursor.getRowCount()-1;
// Every id returned is updated, so if two rows of one product share the smallest StartDate, both
// get StartDate 0.
for (long _j = 0; _j <= _pricelimit; _j++) {
_pricecursor.setPosition((int) (_j));
_starter._sql1.ExecNonQuery("UPDATE ProductPrice SET StartDate = 0 WHERE ProductPriceID = "+BA.NumberToString(_pricecursor.GetLong("ProductPriceID").longValue()));
 }
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
return __c.True;
 }else {
// Reached only when no audit with AuditID above 0 exists; nothing was written before this point.
_starter._sql1.EndTransaction();
return __c.False;
 }
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("232899183",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.deleteAudit"),ba);
_starter._sql1.EndTransaction();
return __c.False;
 }
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.deleteAudit"),ba);
return __c.False;
 }
}
/**
 * Returns the audit with this id, or a new, never-initialized audit when no row matches, on an
 * error, or when the database cannot be opened. The start date is one day after the latest EndDate
 * among audits with a lower AuditID. With no lower id, the start date equals the audit's own end
 * date, whereas _load uses 0 in that case.
 */
public audit  _getaudit(long _auditid) throws Exception{
audit _tempaudit = new audit();
SQL.CursorWrapper _cursor = null;
String _query = "";
String _pquery = "";
SQL.CursorWrapper _pcursor = null;
if (_dbu._opendb(getActivityBA())) { 
_cursor = new SQL.CursorWrapper();
try {
_query = "SELECT * FROM Audit Where AuditID = "+BA.NumberToString(_auditid);
_cursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_query)));
if (_cursor.getRowCount()==1) { 
_cursor.setPosition((int) (0));
// The candidates are chosen by AuditID, not by date; among them, the one with the latest EndDate
// supplies the start date.
_pquery = "SELECT EndDate FROM Audit where AuditID <"+BA.NumberToString(_cursor.GetLong("AuditID"))+" ORDER BY EndDate Desc LIMIT 1";
_tempaudit._initialize(ba,(long) (_cursor.GetInt("AuditID")),(long) (0),_cursor.GetLong("EndDate"),_cursor.GetLong("CountDate"),_dbu._inttobool(getActivityBA(),_cursor.GetInt("SOY")));
_pcursor = new SQL.CursorWrapper();
_pcursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_pquery)));
if (_pcursor.getRowCount()==0) { 
// No earlier audit: the period starts on its own end date
_tempaudit._startdate = _tempaudit._enddate;
 }else {
_pcursor.setPosition((int) (0));
// TicksPerDay is 86,400,000 ms, so a previous EndDate of E gives a start date of E + 86,400,000.
_tempaudit._startdate = _pcursor.GetLong("EndDate")+DateTime.TicksPerDay;
 };
_pcursor.Close();
 };
_cursor.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("232505882",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.getAudit"),ba);
// Only _cursor is closed here; the object returned is whatever _tempaudit held when the error
// occurred.
if (_cursor.IsInitialized()) { 
_cursor.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.getAudit"),ba);
 };
return _tempaudit;
}
/**
 * Finds the audit whose period contains the date: the first audit ending on or after it. A date
 * equal to an EndDate belongs to that audit. Returns null when none ends that late or on an error,
 * but returns a new uninitialized audit when the database cannot be opened, so callers must handle
 * both.
 */
public audit  _getcurrentaudit(long _onthisdate) throws Exception{
audit _currentaudit = new audit();
SQL.CursorWrapper _cursor = null;
String _query = "";
if (_dbu._opendb(getActivityBA())) { 
_cursor = new SQL.CursorWrapper();
try {
_query = "SELECT AuditID FROM Audit WHERE EndDate >= "+BA.NumberToString(_onthisdate)+" ORDER BY EndDate ASC LIMIT 1";
_cursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_query)));
if (_cursor.getRowCount()==1) { 
_cursor.setPosition((int) (0));
_currentaudit = _getaudit(_cursor.GetLong("AuditID"));
_cursor.Close();
 }else {
return (audit) (__c.Null);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("233226770",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.getCurrentAudit"),ba);
if (_cursor.IsInitialized()) { 
_cursor.Close();};
return (audit) (__c.Null);
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.getCurrentAudit"),ba);
 };
return _currentaudit;
}
/**
 * The setup audit, AuditID 0, is included in the search. An empty table gives an audit of all
 * zeros with SOY false, and the start date is always 0. The cursor is closed at the end on every
 * path where it was initialized.
 */
public audit  _getoldestaudit() throws Exception{
SQL.CursorWrapper _cursor = null;
audit _tempaudit = null;
_cursor = new SQL.CursorWrapper();
_tempaudit = new audit();
if (_dbu._opendb(getActivityBA())) { 
try {
_cursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT * FROM Audit ORDER BY EndDate ASC LIMIT 1")));
if (_cursor.getRowCount()==1) { 
_cursor.setPosition((int) (0));
_tempaudit._initialize(ba,_cursor.GetLong("AuditID"),(long) (0),_cursor.GetLong("EndDate"),_cursor.GetLong("CountDate"),_dbu._inttobool(getActivityBA(),_cursor.GetInt("SOY")));
 }else {
_tempaudit._initialize(ba,(long) (0),(long) (0),(long) (0),(long) (0),__c.False);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("232702480",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.getOldestAudit"),ba);
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.getOldestAudit"),ba);
 };
if (_cursor.IsInitialized()) { 
_cursor.Close();};
return _tempaudit;
}
/**
 * Finds the latest audit ending on or before the given audit's start date, excluding the audit
 * itself. Because _getaudit sets the start one day after a predecessor's end, that predecessor
 * always qualifies. With none, the same object passed in is returned.
 */
public audit  _getpreviousaudit(audit _auditid2) throws Exception{
audit _tempaudit = new audit();
SQL.CursorWrapper _cursor = null;
String _query = "";
if (_dbu._opendb(getActivityBA())) { 
_cursor = new SQL.CursorWrapper();
try {
// For the earliest audit, _getaudit sets the start date equal to its own end date, which would
// match the audit itself; the AuditID <> clause rules that out.
_query = "SELECT AuditID FROM Audit Where EndDate <= "+BA.NumberToString(_auditid2._startdate)+" AND AuditID <> "+BA.NumberToString(_auditid2._id)+" ORDER BY EndDate desc LIMIT 1";
_cursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_query)));
if (_cursor.getRowCount()==0) { 
// No earlier audit: the given audit is its own predecessor
_tempaudit = _auditid2;
 }else {
_cursor.setPosition((int) (0));
_tempaudit = _getaudit(_cursor.GetLong("AuditID"));
 };
_cursor.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("232636947",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.getSOYAudit"),ba);
if (_cursor.IsInitialized()) { 
_cursor.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.getSOYAudit"),ba);
 };
return _tempaudit;
}
/**
 * Returns the latest audit ending on or before _date, so a date equal to an EndDate returns that
 * audit. When none qualifies, a new uninitialized audit is returned.
 */
public audit  _getpreviousauditbydate(long _date) throws Exception{
audit _tempaudit = new audit();
SQL.CursorWrapper _cursor = null;
String _query = "";
if (_dbu._opendb(getActivityBA())) { 
_cursor = new SQL.CursorWrapper();
try {
_query = "SELECT AuditID FROM Audit Where EndDate <= "+BA.NumberToString(_date)+" ORDER BY EndDate desc LIMIT 1";
_cursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_query)));
if (_cursor.getRowCount()==1) { 
_cursor.setPosition((int) (0));
_tempaudit = _getaudit(_cursor.GetLong("AuditID"));
 };
_cursor.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("232768017",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.getSOYAudit"),ba);
if (_cursor.IsInitialized()) { 
_cursor.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.getSOYAudit"),ba);
 };
return _tempaudit;
}
/**
 * If the audit has the SOY flag, it is returned directly. Otherwise the latest SOY audit ending on
 * or before its start date is returned. With no such audit, the audit itself is returned; on a
 * database failure, the empty audit is returned.
 */
public audit  _getsoyaudit(long _auditid) throws Exception{
audit _tempaudit = new audit();
// Holds the result; stays the empty audit if the lookup fails
audit _result = _tempaudit;
SQL.CursorWrapper _cursor = null;
String _query = "";
if (_dbu._opendb(getActivityBA())) { 
try {
_cursor = new SQL.CursorWrapper();
audit _soyaudit = _getaudit(_auditid);
if (_soyaudit._soy) { 
return _soyaudit;
 };
// If _getaudit found no row, _soyaudit is uninitialized and its start date is whatever that object
// holds, so the query runs with that value.
_query = "SELECT AuditID FROM Audit Where EndDate <= "+BA.NumberToString(_soyaudit._startdate)+" AND SOY=1 ORDER BY EndDate desc LIMIT 1";
_cursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_query)));
if (_cursor.getRowCount()!=0) { 
_cursor.setPosition((int) (0));
_soyaudit = _getaudit(_cursor.GetLong("AuditID"));
 };
_result = _soyaudit;
_cursor.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("232571416",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.getSOYAudit"),ba);
if (_cursor.IsInitialized()) { 
_cursor.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.getSOYAudit"),ba);
 };
return _result;
}
/**
 * Inserts setup audit 0, dated today for both end and count and with SOY 1, only when the Audit
 * table is empty. Returns false only when the database cannot be opened; an insert error shows a
 * message and still returns true.
 */
public boolean  _createsetupaudit() throws Exception{
try {
if (_dbu._opendb(getActivityBA())!=__c.True) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Can't open database"),BA.ObjectToCharSequence("ERROR"),ba);
return __c.False;
 };
// count(*) is returned as a string, so it is compared with the text of 0.
if (_starter._sql1.ExecQuerySingleResult("SELECT ifnull(count(*),0) from Audit ").equals(BA.NumberToString(0))) { 
_starter._sql1.ExecNonQuery("INSERT INTO Audit values (0, "+BA.NumberToString(_utils._today(getActivityBA()))+", "+BA.NumberToString(_utils._today(getActivityBA()))+", 1)");
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("232440334",BA.ObjectToString(__c.LastException(getActivityBA())),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't create setup audit "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.createSetupAudit"),ba);
 };
return __c.True;
}
/**
 * Rebuilds both lists from scratch, newest EndDate first, and runs one extra query per row to find
 * the start date. Example: ids 0, 1 and 2 ending at E0 < E1 < E2 give the order 2, 1, 0. Their
 * start dates are E1+day, E0+day and 0. The lists are re-initialized before querying, so an error
 * leaves them empty or partly filled.
 */
public String  _load(boolean _excludesetup) throws Exception{
SQL.CursorWrapper _cursor = null;
String _query = "";
audit _tempaudit = null;
String _pquery = "";
SQL.CursorWrapper _pcursor = null;
if (_dbu._opendb(getActivityBA())) { 
_cursor = new SQL.CursorWrapper();
try {
_auditnames.Initialize();
_auditlist.Initialize();
if (_excludesetup) { 
_query = "SELECT * FROM Audit WHERE AuditID <> 0 order by EndDate desc";
 }else {
_query = "SELECT * FROM Audit order by EndDate desc";
 };
_cursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_query)));
if (_cursor.getRowCount()!=0) { 
final int _limit = _cursor.getRowCount()-1;
for (int _i = 0; _i <= _limit; _i++) {
_cursor.setPosition(_i);
_tempaudit = new audit();
_pquery = "SELECT EndDate FROM Audit where AuditID <"+BA.NumberToString(_cursor.GetLong("AuditID"))+" ORDER BY EndDate Desc LIMIT 1";
_tempaudit._initialize(ba,(long) (_cursor.GetInt("AuditID")),(long) (0),_cursor.GetLong("EndDate"),_cursor.GetLong("CountDate"),_dbu._inttobool(getActivityBA(),_cursor.GetInt("SOY")));
_pcursor = new SQL.CursorWrapper();
_pcursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_pquery)));
if (_pcursor.getRowCount()==0) { 
_tempaudit._startdate = (long) (0);
 }else {
_pcursor.setPosition((int) (0));
_tempaudit._startdate = _pcursor.GetLong("EndDate")+DateTime.TicksPerDay;
 };
_pcursor.Close();
_auditlist.Add((Object)(_tempaudit));
// Names follow the device's current date format, so the same count date can display differently on
// another device.
_auditnames.Add((Object)(DateTime.Date(_tempaudit._countdate)));
 }
 };
_cursor.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("232374824",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.load"),ba);
if (_cursor.IsInitialized()) { 
_cursor.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.load"),ba);
 };
return "";
}
/**
 * Leaves setup mode in one transaction. It rebuilds the setup supplier, the single audit 0 and
 * delivery 0, values the setup counts into delivery items, drops non-live products and their
 * dependent rows, sets the section VAT rates and clears Outlet.SetupMode. Returns false and rolls
 * back on any error.
 */
public boolean  _endsetup() throws Exception{
SQL.CursorWrapper _cursor = null;
double _factor = 0;
boolean _vatreg = false;
_cursor = new SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_factor = 0;
_vatreg = false;
_cursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT VATReg, VATRate FROM Outlet LIMIT 1")));
// With no Outlet row, _vatreg stays false and _factor stays 0, so the VAT step below multiplies by
// 1.
if (_cursor.getRowCount()==1) { 
_cursor.setPosition((int) (0));
_vatreg = _dbu._inttobool(getActivityBA(),_cursor.GetInt("VATReg"));
_factor = _cursor.GetDouble("VATRate");
 };
_starter._sql1.BeginTransaction();
_starter._sql1.ExecNonQuery("DELETE FROM Supplier WHERE SupplierID = 0");
_starter._sql1.ExecNonQuery("INSERT INTO Supplier VALUES (0,\"-SETUP-\",0,0)");
// Every audit row is removed, not only audit 0, leaving a single setup audit dated today.
_starter._sql1.ExecNonQuery("DELETE FROM Audit");
_starter._sql1.ExecNonQuery("INSERT INTO Audit values (0, "+BA.NumberToString(_utils._today(getActivityBA()))+", "+BA.NumberToString(_utils._today(getActivityBA()))+", 1)");
_starter._sql1.ExecNonQuery("DELETE FROM Delivery WHERE DeliveryID = 0");
_starter._sql1.ExecNonQuery("DELETE FROM DeliveryItem WHERE DeliveryID = 0");
// The subquery reads the EndDate of the audit 0 just inserted, so this statement must come after
// the Audit insert.
_starter._sql1.ExecNonQuery("INSERT INTO Delivery VALUES (0,0,\"-SETUP-\", (SELECT EndDate FROM Audit WHERE AuditID=0),null,\"D\", null,\"\")");
// Cost columns holding the _starter._nullprice placeholder are zeroed first, so the valuation
// query below never multiplies a count by the placeholder.
_starter._sql1.ExecNonQuery("UPDATE Product SET SetupCost1 = 0 where SetupCost1 = "+BA.NumberToString(_starter._nullprice));
_starter._sql1.ExecNonQuery("UPDATE Product SET SetupCost2 = 0 where SetupCost2 = "+BA.NumberToString(_starter._nullprice));
_starter._sql1.ExecNonQuery("UPDATE Product SET SetupCost3 = 0 where SetupCost3 = "+BA.NumberToString(_starter._nullprice));
// Value each setup count at the setup cost of its size
_cursor.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT Product.ProductID, SizeID, Amount as Quantity, AmountText,  amount * Case when SizeID = SetupSize1 Then cast(SetupCost1 As Float) when SizeID = SetupSize2 Then cast(SetupCost2 As Float) when SizeID = SetupSize3 Then cast(SetupCost3 As Float) Else Case WHEN SizeID=1 Then  cast(SetupCost1 As  Float) / (Select cast(Amount As Float) from Size WHERE SizeID=SetupSize1)   Else 0 End end as Val  FROM Count INNER JOIN Product on Count.ProductID = Product.ProductID WHERE AuditID=0 ")));
// Val uses the cost of whichever setup size matches the count's SizeID. If none matches and SizeID
// is 1, SetupCost1 is divided by the Amount of SetupSize1's size. Example: 6 counted at SizeID 1,
// SetupCost1 1200, size amount 24 gives 6 × 1200 / 24 = 300. Any other size is valued at 0.
if (_cursor.getRowCount()==0) { 
 }else {
final int _limit = _cursor.getRowCount()-1;
for (int _i = 0; _i <= _limit; _i++) {
_cursor.setPosition(_i);
// Zero-quantity counts are skipped, but ids still come from i+1. Three rows with a zero in the
// middle therefore give item ids 1 and 3.
if (_cursor.GetDouble("Quantity")!=0) { 
_starter._sql1.ExecNonQuery2("INSERT INTO DeliveryItem VALUES(?,?,?,?,?,?,?)",__c.ArrayToList(new String[]{BA.NumberToString(_i+1),BA.NumberToString(0),BA.NumberToString(_cursor.GetLong("ProductID")),BA.NumberToString(_cursor.GetLong("SizeID")),BA.NumberToString(_cursor.GetDouble("Quantity")),BA.NumberToString((_cursor.GetDouble("Val"))),_cursor.GetString("AmountText")}));
 };
 }
 };
_cursor.Close();
// Products with Live=0 are removed, then price, count-size and allowance rows whose ProductID no
// longer exists in Product.
_starter._sql1.ExecNonQuery("DELETE FROM PRODUCT WHERE Live=0");
_starter._sql1.ExecNonQuery("DELETE FROM ProductPrice WHERE ProductID NOT IN (SELECT ProductID FROM Product)");
_starter._sql1.ExecNonQuery("DELETE FROM CountSize WHERE ProductID NOT IN (SELECT ProductID FROM Product)");
_starter._sql1.ExecNonQuery("DELETE FROM ProductAllowance WHERE ProductID NOT IN (SELECT ProductID FROM Product)");
// Outlets that are not VAT registered carry the VAT in their stock value
if (__c.Not(_vatreg)) { 
// This multiplies only the DeliveryItem rows of delivery 0. With a
// VATRate of 20 the factor is 20/100 + 1 = 1.2.
_starter._sql1.ExecNonQuery("UPDATE DeliveryItem SET Value = Value * "+BA.NumberToString(((_factor/(double)100)+1))+" WHERE DeliveryID = 0");
 };
// One rate row per section, taking its purchase and sales VAT rates and valid from 0 to
// _starter._infinitydate.
_starter._sql1.ExecNonQuery("DELETE FROM SectionVATRate");
_starter._sql1.ExecNonQuery("INSERT INTO SectionVATRate SELECT SectionID, PurchaseVATRate, SalesVATRate, 0,"+BA.NumberToString(_starter._infinitydate)+" FROM SECTION");
_starter._sql1.ExecNonQuery("UPDATE Outlet SET SetupMode=0");
// The delivery filter is reset to 30 days either side of today.
_starter._filters._deliverystartdate = (long) (_utils._today(getActivityBA())-(DateTime.TicksPerDay*30));
_starter._filters._deliveryenddate = (long) (_utils._today(getActivityBA())+(DateTime.TicksPerDay*30));
_starter._filters._update();
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
return __c.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("232964714",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.endSetup"),ba);
// Rolls back because TransactionSuccessful was not reached.
_starter._sql1.EndTransaction();
if (_cursor.IsInitialized()) { 
_cursor.Close();};
return __c.False;
 }
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.endSetup"),ba);
return __c.False;
 }
}
/**
 * For products with more than one price row, removes every row not ending at
 * _starter._infinitydate. A product with a single price row keeps it whatever its end date. All
 * start dates are then set to 0, and delivery 0 and its items are deleted. The statements run one
 * by one without a transaction.
 */
public boolean  _returntosetup() throws Exception{
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery("DELETE FROM ProductPrice WHERE ProductID in (SELECT ProductID FROM ProductPrice GROUP BY ProductID Having Count(ProductID) > 1) AND EndDate <> "+BA.NumberToString(_starter._infinitydate));
_starter._sql1.ExecNonQuery("UPDATE ProductPrice SET StartDate = 0");
_starter._sql1.ExecNonQuery("DELETE FROM Delivery WHERE DeliveryID = 0");
_starter._sql1.ExecNonQuery("DELETE FROM DeliveryItem WHERE DeliveryID = 0");
return __c.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("233030161",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.returnToSetup"),ba);
return __c.False;
 }
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.returnToSetup"),ba);
return __c.False;
 }
}
/**
 * Writes EndDate, CountDate and SOY for the audit with the given id. For audit 0 it also re-dates
 * the setup delivery. Returns false when the database cannot be opened or the update throws before
 * _written is set.
 */
public boolean  _update(audit _audit) throws Exception{
boolean _success = true;
if (_dbu._opendb(getActivityBA())) { 
// Set once the audit rows are written; a later failure keeps the result true
boolean _written = false;
try {
_starter._sql1.BeginTransaction();
_starter._sql1.ExecNonQuery2("UPDATE Audit SET EndDate=?, CountDate=?, SOY=? WHERE AuditID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_audit._enddate),BA.NumberToString(_audit._countdate),BA.NumberToString(_dbu._booltoint(getActivityBA(),_audit._soy)),BA.NumberToString(_audit._id)}));
if (_audit._id==0) { 
// The setup delivery is dated at the end of the setup audit
_starter._sql1.ExecNonQuery("UPDATE Delivery SET DeliveryDate = "+BA.NumberToString(_audit._enddate)+" WHERE DeliveryID=0");
 };
_written = true;
_starter._sql1.TransactionSuccessful();
 } 
       catch (Exception e) {
if (!_written) { 
_success = false;};
			ba.setLastException(e);
__c.LogImpl("233095695",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.update"),ba);
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.update"),ba);
_success = false;
 };
// Runs on every path; the UPDATEs are committed only if TransactionSuccessful was reached,
// otherwise they are rolled back.
_starter._sql1.EndTransaction();
return _success;
}
/**
 * With _includeall, a new list is built with "All" at index 0 and the names after it, so combo
 * index k above 0 maps to _auditlist index k-1. Without it, the combo shares _auditnames and
 * indexes match _auditlist directly. The names are those of the last _load.
 */
public String  _bindcombobox(b4xcombobox _cbo,boolean _includeall) throws Exception{
List _l = null;
if (_includeall) { 
_l = new List();
_l.Initialize();
_l.Add((Object)("All"));
// Inserting at index 1 of a one-element list appends the names after "All".
_l.AddAllAt((int) (1),_auditnames);
_cbo._setitems(_l);
 }else {
_cbo._setitems(_auditnames);
 };
return "";
}
}
