/*
 * Keeps an in-memory copy of the Supplier table and runs inserts, updates and deletes on it
 * through the shared SQL connection held in starter. Each data method first calls dbu._opendb and,
 * if that fails or a statement throws, shows an asynchronous message box instead of letting the
 * exception escape. _initialize must run first: it sets up the runtime bridge, whose class_globals
 * step creates the two lists, and then initializes them. _load fills _supplierlist with supplier
 * records and _suppliernames with their descriptions in the same order, and _bindcombobox passes
 * those names to a combo box, so _load must run before binding.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class suppliersdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; it is filled once, by the first instance to initialize, and reused
     * after that.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only once per instance, so calling _initialize again keeps the same BA.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.suppliersdata");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs the class_globals sub, either directly by reflection or as an event, so the two
        // lists exist before _initialize calls Initialize on them.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", suppliersdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Records the sender, then reports every sub name as not found, so nothing is dispatched
		// by name through this delegate.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Supplier records from the last _load; index i matches index i of _suppliernames.
 */
public anywheresoftware.b4a.objects.collections.List _supplierlist = null;
public anywheresoftware.b4a.objects.collections.List _suppliernames = null;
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
 * A new supplier is stored as live (1) with IncVAT 0; the lists are not refreshed, so callers must
 * call _load to see it.
 */
public boolean  _add(String _description) throws Exception{
boolean _bres = false;
_bres = __c.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("INSERT INTO Supplier (Description, Live, IncVAT) VALUES(?,?,?)",__c.ArrayToList(new String[]{_description,BA.NumberToString(1),BA.NumberToString(0)}));
} 
catch (Exception e) {
ba.setLastException(e);
_bres = __c.False;
// A constraint error whose message contains "UNIQUE" in any case is reported as a duplicate name;
// any other error shows the raw message.
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("A supplier of that name already exists"),BA.ObjectToCharSequence("SuppliersData.add"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SuppliersData.add"),ba);
 };
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SuppliersData.add"),ba);
_bres = __c.False;
 };
if (true) return _bres;
return false;
}
/**
 * With _includeall a new list is built and "All" sits at index 0, so item i of the box matches
 * _supplierlist index i-1; for example, names [Acme, Brew] become [All, Acme, Brew]. Without it,
 * the shared _suppliernames list itself is passed.
 */
public String  _bindcombobox(gtl.droidstock.b4xcombobox _cb,boolean _includeall) throws Exception{
anywheresoftware.b4a.objects.collections.List _templist = null;
if (_includeall) { 
_templist = new anywheresoftware.b4a.objects.collections.List();
_templist.Initialize();
_templist.Add((Object)("All"));
_templist.AddAllAt((int) (1),_suppliernames);
_cb._setitems(_templist);
 }else {
_cb._setitems(_suppliernames);
 };
return "";
}
public String  _class_globals() throws Exception{
_supplierlist = new anywheresoftware.b4a.objects.collections.List();
_suppliernames = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public boolean  _delete(long _id) throws Exception{
boolean _ok = false;
String _q = "";
_ok = __c.False;
// Id 0 returns false at once, with no message.
if (_id==0) { 
if (true) return __c.False;};
if (_dbu._opendb(getActivityBA())) { 
try {
// yields the id itself when a delivery uses this supplier, otherwise 3.142
_q = "SELECT IFNULL((select DISTINCT SupplierID from Delivery where SupplierID ="+BA.NumberToString(_id)+"), 3.142)";
// only suppliers without deliveries are deleted
if (_starter._sql1.ExecQuerySingleResult(_q).equals(BA.NumberToString(_id))==__c.False) { 
_starter._sql1.ExecNonQuery("DELETE FROM Supplier WHERE SupplierID="+BA.NumberToString(_id));
_ok = __c.True;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("278774289",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SuppliersData.delete"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SuppliersData.delete"),ba);
 };
if (true) return _ok;
return false;
}
public gtl.droidstock.supplier  _get(long _id) throws Exception{
gtl.droidstock.supplier _supplierrec = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _q = "";
_supplierrec = new gtl.droidstock.supplier();
if (_dbu._opendb(getActivityBA())) { 
try {
// Used is 1 when at least one Delivery row refers to this supplier, which is the same test _delete
// applies.
_q = "SELECT *,  EXISTS(SELECT SupplierID FROM Delivery WHERE Delivery.SupplierID = Supplier.supplierID LIMIT 1) as Used  FROM Supplier WHERE SupplierID = "+BA.NumberToString(_id);
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur.setObject(_starter._sql1.ExecQuery(_q));
// Zero rows (unknown id) and more than one row both lead to the message and a null result.
if (_cur.getRowCount()==1) { 
_cur.setPosition((int) (0));
// Arguments go in the order id, description, IncVAT, Live, Used, and the integer columns are
// turned into booleans by dbu._inttobool.
_supplierrec._initialize(ba,_cur.GetLong("SupplierID"),_cur.GetString("Description"),_dbu._inttobool(getActivityBA(),_cur.GetInt("IncVAT")),_dbu._inttobool(getActivityBA(),_cur.GetInt("Live")),_dbu._inttobool(getActivityBA(),_cur.GetInt("Used")));
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Invalid or duplicate supplier ID"),BA.ObjectToCharSequence("ERROR"),ba);
_supplierrec = (gtl.droidstock.supplier) (__c.Null);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SuppliersData.get"),ba);
 };
 }else {
// On this path, and after a caught exception, the result is the freshly built record, never
// initialized, not null.
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SuppliersData.get"),ba);
 };
if (true) return _supplierrec;
return null;
}
public String  _initialize(BA _ba) throws Exception{
// innerInitialize has to come first, because it creates the list objects that the next two lines
// initialize.
innerInitialize(_ba);
_supplierlist.Initialize();
_suppliernames.Initialize();
return "";
}
public String  _load(boolean _liveonly) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _where = "";
String _q = "";
int _r = 0;
gtl.droidstock.supplier _suprec = null;
// If the database cannot be opened, both lists keep their previous contents.
if (_dbu._opendb(getActivityBA())) { 
_cur = null;
try {
_where = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The lists are cleared before the query runs, so a query that fails leaves them empty, and a
// failure during the loop leaves only the rows added before it.
_suppliernames.Initialize();
_supplierlist.Initialize();
if (_liveonly) { 
// With an empty base clause, only the "Live = 1" condition is applied.
_where = _dbu._whereclauseappend(getActivityBA(),"","Live = 1");
 };
// Rows are sorted by description ignoring case, and both lists keep that order.
_q = "SELECT *,  EXISTS(SELECT SupplierID FROM Delivery WHERE Delivery.SupplierID = Supplier.SupplierID LIMIT 1) as Used  FROM Supplier "+_where+" order by description  COLLATE NOCASE;";
_cur.setObject(_starter._sql1.ExecQuery(_q));
{
final int step = 1;
// With zero rows the limit is -1, so the loop body never runs and the lists stay empty.
final int limit = (int) (_cur.getRowCount()-1);
_r = (int) (0) ;
for (;_r <= limit ;_r = _r + step ) {
_cur.setPosition(_r);
_suprec = new gtl.droidstock.supplier();
_suprec._initialize(ba,_cur.GetLong("SupplierID"),_cur.GetString("Description"),_dbu._inttobool(getActivityBA(),_cur.GetInt("IncVAT")),_dbu._inttobool(getActivityBA(),_cur.GetInt("Live")),_dbu._inttobool(getActivityBA(),_cur.GetInt("Used")));
_supplierlist.Add((Object)(_suprec));
_suppliernames.Add((Object)(_suprec._description));
 }
};
_cur.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("278381086",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SuppliersData.load"),ba);
// The cursor object exists before anything in the try block can throw, but it is initialized only
// once ExecQuery succeeds, so this guard skips Close when the query itself failed.
if (_cur.IsInitialized()) { 
_cur.Close();};
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SuppliersData.load"),ba);
 };
if (true) return "";
return "";
}
/**
 * Writes only IncVAT, as 1 or 0 from dbu._booltoint. An id that matches no row changes nothing and
 * still returns true.
 */
public boolean  _setincvat(long _id,boolean _incvat) throws Exception{
boolean _bres = false;
_bres = __c.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("UPDATE Supplier SET IncVAT=? WHERE SupplierID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_dbu._booltoint(getActivityBA(),_incvat)),BA.NumberToString(_id)}));
} 
catch (Exception e) {
ba.setLastException(e);
__c.LogImpl("278708745",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update supplier  "+BA.NumberToString(_id)),BA.ObjectToCharSequence("SuppliersData.SetIncVAT"),ba);
_bres = __c.False;
 };
 }else {
// This branch shows the same "Couldn't update" text as an SQL failure, so the user cannot tell the
// two cases apart.
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update supplier "+BA.NumberToString(_id)),BA.ObjectToCharSequence("SuppliersData.SetIncVAT"),ba);
_bres = __c.False;
 };
if (true) return _bres;
return false;
}
/**
 * Writes only Live, in the same way _setincvat writes IncVAT; an unknown id still returns true.
 */
public boolean  _setlive(long _id,boolean _live) throws Exception{
boolean _bres = false;
_bres = __c.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("UPDATE Supplier SET Live=? WHERE SupplierID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_dbu._booltoint(getActivityBA(),_live)),BA.NumberToString(_id)}));
} 
catch (Exception e) {
ba.setLastException(e);
__c.LogImpl("278643209",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update supplier  "+BA.NumberToString(_id)),BA.ObjectToCharSequence("SuppliersData.SetLive"),ba);
_bres = __c.False;
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update supplier "+BA.NumberToString(_id)),BA.ObjectToCharSequence("SuppliersData.SetLive"),ba);
_bres = __c.False;
 };
if (true) return _bres;
return false;
}
/**
 * Writes Description and Live from the record but leaves IncVAT unchanged, so that column can only
 * be changed through _setincvat.
 */
public boolean  _update(gtl.droidstock.supplier _supplierrec) throws Exception{
boolean _bres = false;
_bres = __c.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("UPDATE Supplier SET Description=?, Live=? WHERE SupplierID=?;",__c.ArrayToList(new String[]{_supplierrec._description,BA.NumberToString(_dbu._booltoint(getActivityBA(),_supplierrec._live)),BA.NumberToString(_supplierrec._id)}));
} 
catch (Exception e) {
ba.setLastException(e);
_bres = __c.False;
// A UNIQUE constraint error on a renamed description is reported as a duplicate name, in the same
// way as in _add.
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("A supplier of that name already exists"),BA.ObjectToCharSequence("SuppliersData.update"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SuppliersData.update"),ba);
 };
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SuppliersData.update"),ba);
_bres = __c.False;
 };
if (true) return _bres;
return false;
}
}
