/*
 * Checks that a SQLite stock database can be opened and that each table in a fixed list of
 * expected tables can be queried. _initialize must run first: it builds the runtime state, which
 * creates the empty table list, then stores the database path and fills the list with 22 table
 * names. _quickcheck then opens the database and runs a SELECT on each listed table in turn. It
 * reports an open failure, or the first failing query, through an asynchronous message box, and
 * closes the database at the end.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class databasechecker extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String _dbfolder = "";
    public String _dbfile = "";
    /**
     * Names of the tables that _quickcheck must be able to read. The list is created empty in
     * _class_globals and filled in _initialize.
     */
    public List _tables = null;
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
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "gtl.droidstock.databasechecker");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    if (BA.isShellModeRuntimeCheck(ba)) 
	   this.getClass().getMethod("_class_globals", databasechecker.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}

 public String  _class_globals() throws Exception{
_dbfolder = "";
_dbfile = "";
// The list object is created here. _initialize can therefore call Initialize2 on it only after
// innerInitialize has run this method.
_tables = new List();
return "";
}
public String  _initialize(BA _ba,String _folder,String _file) throws Exception{
innerInitialize(_ba);
// The folder and file are joined into one path. For example, folder /data and file stock.db give
// /data/stock.db. This full path is what _quickcheck passes as the file name when it opens the
// database.
_dbfile = _folder+"/"+_file;
// Requiring a further table in the check means adding its name to this array. The list order is
// the order in which the tables are queried.
_tables.Initialize2((Common.ArrayToList((String[])(new String[]{"Allowance","Audit","CloseCost","Count","CountSize","Delivery","DeliveryItem","Filters","Location","Outlet","Product","ProductPrice","Report_ConsRetail","Report_Stock","Report_Stock_Prices","Report_Summary_Cumulatives","Report_Summary_Sections","Report_Summary_Totals","Section","Size","Supplier","Takings"}))));
return "";
}
public boolean  _quickcheck() throws Exception{
anywheresoftware.b4a.sql.SQL _db = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
long _i = 0L;
_db = new anywheresoftware.b4a.sql.SQL();
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
// The third argument, False, means the database is not created if missing. A missing file
// therefore fails here instead of producing a new empty database.
_db.Initialize(_dbfolder,_dbfile,__c.False);
 } 
       catch (Exception e) {
			ba.setLastException(e);
// An open failure is reported but does not stop the method; execution carries on to the table
// queries.
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't open file "+_dbfile+". It may be corrupt or not a valid sqlite database"),BA.ObjectToCharSequence("Error"),ba);
 };
// Query every expected table so that a missing or unreadable one raises an error
try {
{
final double step17 = 1;
// The limit is the list size minus one, so the indexes run from 0 to 21 for the 22 names. An empty
// list gives -1, and no query runs.
final double limit17 = (long) (_tables.getSize()-1);
for (_i = (long) (0); (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = (long) (0 + _i + step17)) {
// Each SELECT only has to succeed; no rows are read. Any exception ends the loop at that table and
// jumps to the catch below.
_cu.setObject((android.database.Cursor)(_db.ExecQuery("SELECT * FROM "+BA.ObjectToString(_tables.Get((int) (_i))))));
if (_cu.IsInitialized()) { }
 }
};
 } 
       catch (Exception e) {
			ba.setLastException(e);
// The message appends the text of the exception raised by the failed query.
__c.MsgboxAsync(BA.ObjectToCharSequence("Failed database check - "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Error"),ba);
 };
// The close is guarded because the open above may have failed and left the connection
// uninitialised.
if (_db.IsInitialized()) { 
_db.Close();};
return __c.True;
}
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
