/*
 * Keeps an in-memory copy of the AllowanceName table and writes changes back through the shared
 * SQL connection in _starter._sql1. _initialize must run first, because it sets up the BA context
 * and both lists. _load then fills _allowancenamelist with allowancename objects and
 * _allowancenamenames with their descriptions in the same order, and _bindcombobox relies on that
 * order to turn an id into a combo index. _add, _update, _setlive and _delete change rows, return
 * a success flag and show a message box on failure. None of them refreshes the lists, so callers
 * must call _load again to see the change.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class allowancenamesdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of sub name to reflected method, shared by every instance and filled once by
     * loadHtSubs when the first instance initializes.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created once per instance, so a repeated call reuses it and only
        // re-runs class_globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.allowancenamesdata");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection, otherwise it is raised as an
        // event; either path runs the class_globals sub.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", allowancenamesdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Filled by _load in case-insensitive Description order; entry i here belongs with entry i in
 * _allowancenamenames, and _bindcombobox depends on that pairing.
 */
public anywheresoftware.b4a.objects.collections.List _allowancenamelist = null;
public anywheresoftware.b4a.objects.collections.List _allowancenamenames = null;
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
 * Inserts a new name already marked live (Live = 1) using bound parameters, so quotes in the
 * description need no escaping. Returns false if the database cannot be opened or the insert
 * throws.
 */
public boolean  _add(String _adescription) throws Exception{
boolean _success = false;
_success = __c.True;
if (_dbu._opendb(getActivityBA())==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence(("Database does not exist")),BA.ObjectToCharSequence(("AllowanceNamesData.add")),ba);
_success = __c.False;
 }else {
try { 
_starter._sql1.ExecNonQuery2("INSERT INTO AllowanceName (Description, Live) VALUES(?,?)",__c.ArrayToList(new String[]{_adescription,BA.NumberToString(1)}));
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
// The message is upper-cased before the check, so an error text containing "unique" in any case is
// reported as a duplicate name rather than a general database error.
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence(("A AllowanceName of that name already exists")),BA.ObjectToCharSequence(("AllowanceNamesData.add")),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence(("Database error "+__c.LastException(getActivityBA()).getMessage())),BA.ObjectToCharSequence(("AllowanceNamesData.add")),ba);
 };
_success = __c.False;
 };
 };
return _success;
}
/**
 * Fills the combo box from _allowancenamenames, optionally headed by an "All" entry, then selects
 * the entry whose id matches _selectedallowancenameid.
 */
public String  _bindcombobox(gtl.droidstock.b4xcombobox _cb,boolean _includealloption,long _selectedallowancenameid) throws Exception{
anywheresoftware.b4a.objects.collections.List _names = null;
long _i = 0L;
if (_includealloption) { 
_names = new anywheresoftware.b4a.objects.collections.List();
_names.Initialize();
_names.Add((Object)("All"));
// Inserting the names at position 1 keeps "All" at index 0, so every name's combo index is one
// more than its list index.
_names.AddAllAt((int) (1),_allowancenamenames);
_cb._setitems(_names);
 }else {
_cb._setitems(_allowancenamenames);
 };
{
final long step7 = 1;
final long limit7 = (long) (_allowancenamelist.getSize()-1);
_i = 0L ;
// An empty list gives a limit of -1, so the loop does not run. If no id matches, for example an id
// of 0, this method leaves the selection unchanged.
for (;_i <= limit7 ;_i = _i + step7 ) {
if (((gtl.droidstock.allowancename) _allowancenamelist.Get((int) (_i)))._id==_selectedallowancenameid) { 
// Example: with the "All" option on and a match at list index 2, combo index 3 is selected. The
// loop does not stop at a match, so if two entries share an id, the later one is selected.
_cb._setselectedindex((int) (_i + (_includealloption ? 1 : 0)));
 };
 }
};
return "";
}
/**
 * Creates fresh list wrappers; they are not yet initialized until _initialize or _load calls
 * Initialize on them.
 */
public String  _class_globals() throws Exception{
_allowancenamelist = new anywheresoftware.b4a.objects.collections.List();
_allowancenamenames = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Returns true only when a row was actually deleted. An id of 0 returns false at once, without a
 * query or a message.
 */
public boolean  _delete(long _allowancenameid) throws Exception{
boolean _success = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
String _sqltext = "";
_success = __c.False;
_cur1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_allowancenameid!=0) { 
if (_dbu._opendb(getActivityBA())==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence(("Database does not exist")),BA.ObjectToCharSequence(("AllowanceNamesData.delete")),ba);
 }else {
try { 
// Checks whether any Allowance row refers to this name before deleting it.
_sqltext = "SELECT DISTINCT AllowanceNameID FROM Allowance WHERE AllowanceNameID = "+BA.NumberToString(_allowancenameid);
_cur1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_sqltext));
// a name still used by an allowance is kept
if (_cur1.getRowCount()>0) { 
_success = __c.False;
 }else {
_sqltext = "DELETE FROM AllowanceName WHERE AllowanceNameID="+BA.NumberToString(_allowancenameid);
_starter._sql1.ExecNonQuery(_sqltext);
_success = __c.True;
 };
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
__c.LogImpl("228573713",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence(("Database error "+__c.LastException(getActivityBA()).getMessage())),BA.ObjectToCharSequence(("AllowanceNamesData.delete")),ba);
 };
 };
 };
// The cursor created above is only initialized if ExecQuery ran, so this closes it only in that
// case. That covers both the used-name path and the delete path.
if (_cur1.IsInitialized()) { 
_cur1.Close();};
return _success;
}
/**
 * Must be called before any other method. If the database is missing, a message is shown but the
 * lists are still initialized, so the object can be used with empty lists.
 */
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
if (_dbu._opendb(getActivityBA())==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence(("Database does not exist")),BA.ObjectToCharSequence(("AllowanceNamesData.Initialise")),this.ba);
 };
_allowancenamelist.Initialize();
_allowancenamenames.Initialize();
return "";
}
/**
 * Rebuilds both lists from the database. With _liveonly set, only rows with Live = 1 are included.
 */
public String  _load(boolean _liveonly) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
gtl.droidstock.allowancename _allowancename1 = null;
int _i = 0;
String _sqltext = "";
if (_dbu._opendb(getActivityBA())==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AllowanceNamesData.load"),ba);
 }else {
_cur1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try { 
// Re-initializing both lists discards earlier contents, so after success they hold only this
// query's rows. If an error occurs partway through the loop, they keep the rows added so far.
_allowancenamenames.Initialize();
_allowancenamelist.Initialize();
_i = (int) (0);
_sqltext = "";
// Used is true when an allowance refers to the name, and always for name 1
_sqltext = "SELECT *, EXISTS(SELECT Allowance.AllowanceNameID FROM Allowance WHERE Allowance.AllowanceNameID = AllowanceName.AllowanceNameID) OR AllowanceNameID = 1 as Used FROM AllowanceName ";
if (_liveonly) { 
// The filter is appended after FROM, before the ORDER BY added next, which keeps the SQL valid in
// both cases.
_sqltext = _sqltext+" WHERE Live = 1 ";
 };
// NOCASE ordering sorts "apple" before "Banana", so the combo box lists names alphabetically
// regardless of case.
_sqltext = _sqltext+" order by Description  COLLATE NOCASE;";
_cur1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_sqltext));
// A query with no rows leaves both lists empty.
if (_cur1.getRowCount()==0) { 
 }else {
{
final int step13 = 1;
final int limit13 = (int) (_cur1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
_cur1.setPosition(_i);
_allowancename1 = new gtl.droidstock.allowancename();
// Live and the computed Used column come back as integers and are turned into booleans by
// _dbu._inttobool.
_allowancename1._initialize(ba,_cur1.GetLong("AllowanceNameID"),_cur1.GetString("Description"),_dbu._inttobool(getActivityBA(),_cur1.GetInt("Live")),_dbu._inttobool(getActivityBA(),_cur1.GetInt("Used")));
_allowancenamelist.Add((Object)(_allowancename1));
_allowancenamenames.Add((Object)(_allowancename1._description));
 }
};
 };
_cur1.Close();
 } 
       catch (Exception e27) {
			ba.setLastException(e27);
__c.LogImpl("228508188",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence(("Database error "+__c.LastException(getActivityBA()).getMessage())),BA.ObjectToCharSequence(("AllowanceNamesData.load")),ba);
// Closes the cursor only if ExecQuery got far enough to initialize it before the error.
if (_cur1.IsInitialized()) { 
_cur1.Close();};
 };
 };
return "";
}
/**
 * Changes only the Live flag of one row. The boolean is stored through _dbu._booltoint, the
 * reverse of the conversion used in _load.
 */
public boolean  _setlive(int _allowancenameid,boolean _mdlive) throws Exception{
boolean _success = __c.True;
if (_dbu._opendb(getActivityBA())==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update AllowanceName "+BA.NumberToString(_allowancenameid)),BA.ObjectToCharSequence("AllowanceNamesData.SetLive"),ba);
_success = __c.False;
 }else {
try { 
_starter._sql1.ExecNonQuery2("UPDATE AllowanceName SET Live=? WHERE AllowanceNameID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_dbu._booltoint(getActivityBA(),_mdlive)),BA.NumberToString(_allowancenameid)}));
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
__c.LogImpl("228770313",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update AllowanceName  "+BA.NumberToString(_allowancenameid)),BA.ObjectToCharSequence("AllowanceNamesData.SetLive"),ba);
// Returns false straight from the error handler. The same message text is used whether opening the
// database or the update failed.
return __c.False;
 };
 };
return _success;
}
/**
 * Writes both the description and the Live flag from the given object, matched on its _id. If no
 * row has that id, nothing changes and the result is still true.
 */
public boolean  _update(gtl.droidstock.allowancename _amdallowancename) throws Exception{
boolean _success = false;
_success = __c.True;
if (_dbu._opendb(getActivityBA())==__c.False) { 
__c.MsgboxAsync(BA.ObjectToCharSequence(("Database does not exist")),BA.ObjectToCharSequence(("AllowanceNamesData.update")),ba);
_success = __c.False;
 }else {
try { 
_starter._sql1.ExecNonQuery2("UPDATE AllowanceName SET Description=?, Live=? WHERE AllowanceNameID=?;",__c.ArrayToList(new String[]{_amdallowancename._description,BA.NumberToString(_dbu._booltoint(getActivityBA(),_amdallowancename._live)),BA.NumberToString(_amdallowancename._id)}));
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
// Duplicate descriptions are detected the same way as in _add, through "UNIQUE" in the upper-cased
// error message.
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence(("A AllowanceName of that name already exists")),BA.ObjectToCharSequence(("AllowanceNamesData.update")),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence(("Database error "+__c.LastException(getActivityBA()).getMessage())),BA.ObjectToCharSequence(("AllowanceNamesData.update")),ba);
 };
_success = __c.False;
 };
 };
return _success;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
