/*
 * Keeps in-memory lists of stock locations read from the Location table, and wraps the SQL that
 * adds, updates, toggles, deletes and counts them. _initialize must run first: innerInitialize
 * sets up the BA runtime and runs class_globals to create the two lists, then both lists are
 * initialized. _load refills _locationlist with location objects and _locationnames with their
 * descriptions in SortOrder order. _bindcombobox hands those names to a combo box, so _load has to
 * run before binding for the box to show current rows. Each database method calls _dbu._opendb
 * first and catches exceptions, reporting them through an async message box instead of throwing.
 */
package gtl.droidstock;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class locationsdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: filled by loadHtSubs the first time innerInitialize runs and
     * reused by later instances.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Filled by the same loop as _locationnames, so index n in both lists refers to the same row.
 */
public anywheresoftware.b4a.objects.collections.List _locationlist = null;
public anywheresoftware.b4a.objects.collections.List _locationnames = null;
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
 * The BA object is created only when ba is still null, so repeated calls keep the first runtime.
 * In shell mode _class_globals is called by reflection; otherwise the class_globals event is
 * raised. Both paths create the two lists.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "gtl.droidstock.locationsdata");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(ba))
        this.getClass().getMethod("_class_globals", gtl.droidstock.locationsdata.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}
/**
 * Returns true only when the insert ran without error. A new row is always stored as live (Live =
 * 1).
 */
public boolean  _add(String _desc_add) throws Exception{
boolean _initialised = false;
String _sql = "";
_initialised = false;
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
// new location is placed after the current last one in the sort order
_sql = "INSERT INTO Location (Description, Live, SortOrder) VALUES(?,?, (SELECT Max(SortOrder) + 1 FROM Location))";
// The SortOrder subquery puts the new row after the current last one. For example, if the highest
// SortOrder is 4, the new location gets 5.
_starter._sql1.ExecNonQuery2(_sql,anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_desc_add,BA.NumberToString(1)}));
_initialised = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
// Any error whose message contains "UNIQUE", in any case, is reported as a duplicate name. Every
// other error is shown as a generic database error. The method returns false in both cases.
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A location of that name already exists"),BA.ObjectToCharSequence("LocationsData.add"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("LocationsData.add"),ba);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("LocationsData.add"),ba);
_initialised = anywheresoftware.b4a.keywords.Common.False;
 };
return _initialised;
}
/**
 * With the All option, a new list is built so that _locationnames itself is not changed. Names
 * [Bar, Cellar] become [All, Bar, Cellar], with the names starting at index 1. Without the option,
 * the combo box receives _locationnames directly.
 */
public String  _bindcombobox(b4xcombobox _combobox,boolean _addalloption) throws Exception{
anywheresoftware.b4a.objects.collections.List _datasrc = null;
if (_addalloption) { 
_datasrc = new anywheresoftware.b4a.objects.collections.List();
_datasrc.Initialize();
// "All" is offered as the first entry, ahead of the location names
_datasrc.Add((Object)("All"));
_datasrc.AddAllAt((int) (1),_locationnames);
_combobox._setitems(_datasrc);
 }else {
_combobox._setitems(_locationnames);
 };
return "";
}
public String  _class_globals() throws Exception{
_locationlist = new anywheresoftware.b4a.objects.collections.List();
_locationnames = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * An id of 0 skips the database entirely and returns false with no message. A location that some
 * Count row refers to is also left in place, and the method returns false without a message.
 */
public boolean  _delete(long _loc_id) throws Exception{
boolean _deleted = false;
long _sortorder = 0L;
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
_deleted = false;
_sortorder = 0L;
_sql = "";
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_loc_id!=0) { 
if (_dbu._opendb(getActivityBA())) { 
try {
// The delete and the SortOrder shift run in one transaction. If either fails, EndTransaction is
// reached without TransactionSuccessful, so neither change is committed.
_starter._sql1.BeginTransaction();
_sql = "SELECT DISTINCT LocationID FROM Count WHERE LocationID = "+BA.NumberToString(_loc_id);
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_sql));
// a location that is used by a count is not deleted
if (_cursor1.getRowCount()>0) { 
// Ending the transaction without marking it successful discards the read-only check and leaves
// _deleted false.
_starter._sql1.EndTransaction();
 }else {
_sql = "SELECT SortOrder from Location where LocationID = "+BA.NumberToString(_loc_id);
// The single result comes back as text, so it is parsed as a double and then cast to long.
_sortorder = (long)(Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)));
_sql = "DELETE FROM Location WHERE LocationID="+BA.NumberToString(_loc_id);
_starter._sql1.ExecNonQuery(_sql);
// close the gap left in the sort order
_sql = "UPDATE Location SET SortOrder = SortOrder - 1 WHERE SortOrder > "+BA.NumberToString(_sortorder);
_starter._sql1.ExecNonQuery(_sql);
_deleted = anywheresoftware.b4a.keywords.Common.True;
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
_deleted = anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("252887578",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("LocationsData.delete"),ba);
_starter._sql1.EndTransaction();
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("LocationsData.delete"),ba);
 };
 };
// Runs on every path, including id 0 and database errors. IsInitialized guards against closing a
// cursor that no query produced.
if (_cursor1.IsInitialized()) { 
_cursor1.Close();
 };
return _deleted;
}
/**
 * A missing database only raises a message. The lists are still initialized, and they stay empty
 * until _load succeeds.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
if (anywheresoftware.b4a.keywords.Common.Not(_dbu._opendb(getActivityBA()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("locationsData.Initialise"),ba);
 };
_locationlist.Initialize();
_locationnames.Initialize();
return "";
}
/**
 * When _live_locations is true, only rows with Live = 1 are read. Otherwise every location is
 * returned. Either way the rows are sorted by ascending SortOrder.
 */
public String  _load(boolean _live_locations) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curser1 = null;
String _sql = "";
gtl.droidstock.location _loc = null;
int _i = 0;
if (_dbu._opendb(getActivityBA())) { 
_curser1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "";
try {
// the lists are rebuilt from scratch on each load
_locationnames.Initialize();
_locationlist.Initialize();
// Used tells whether any count refers to the location
_sql = "SELECT *, EXISTS(SELECT Count.LocationID FROM Count WHERE Count.LocationID = Location.LocationID) as Used FROM Location ";
if (_live_locations) { 
_sql = _sql+" WHERE Live = 1 ";
 };
_sql = _sql+" order by SortOrder asc ;";
_curser1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_sql));
// With zero rows the loop is skipped, and both lists remain empty.
if (_curser1.getRowCount()!=0) { 
{
final int step12 = 1;
final int limit12 = (int) (_curser1.getRowCount()-1);
// Walks the cursor from position 0 to RowCount - 1. For 3 rows it reads positions 0, 1 and 2.
for (_i = (int) (0) ; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
_curser1.setPosition(_i);
_loc = new gtl.droidstock.location();
// Each row becomes a location built from its id, description, Live flag, Used flag and SortOrder.
// Only the description is copied into _locationnames.
_loc._initialize(ba,_curser1.GetLong("LocationID"),_curser1.GetString("Description"),_dbu._inttobool(getActivityBA(),_curser1.GetInt("Live")),_dbu._inttobool(getActivityBA(),_curser1.GetInt("Used")),_curser1.GetLong("SortOrder"));
_locationlist.Add((Object)(_loc));
_locationnames.Add((Object)(_loc._description));
 }
};
 };
_curser1.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("252822044",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("locationsData.load"),ba);
// The cursor may not exist yet if the query itself failed, hence the IsInitialized check before
// closing it.
if (_curser1.IsInitialized()) { 
_curser1.Close();};
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("locationsData.load"),ba);
 };
return "";
}
/**
 * Counts all locations, or only live ones when _liveonly is true. A failed query or an unopenable
 * database returns 0, the same value as an empty table.
 */
public long  _numlocations(boolean _liveonly) throws Exception{
long _count = 0L;
String _sql = "";
_count = (long) (0);
_sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
if (_liveonly) { 
_sql = "SELECT ifnull(Count(LocationID),0) FROM Location "+"WHERE Live=1";
 }else {
_sql = "SELECT ifnull(Count(LocationID),0) FROM Location ";
 };
_count = (long)(Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("253149707",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't get locations"),BA.ObjectToCharSequence("LocationsData.numLocation"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't access database"),BA.ObjectToCharSequence("LocationsData.numLocation"),ba);
 };
return _count;
}
/**
 * Returns false only when the database cannot be opened or the update throws. An id that matches
 * no row still returns true.
 */
public boolean  _setlive(int _loc_id,boolean _loclive) throws Exception{
String _sql = "";
int _blocliv = 0;
_sql = "";
_blocliv = 0;
if (_dbu._opendb(getActivityBA())) { 
try {
// The boolean is stored as an integer through _dbu._booltoint, the counterpart of the _inttobool
// conversion used in _load.
_blocliv = _dbu._booltoint(getActivityBA(),_loclive);
_starter._sql1.ExecNonQuery2("UPDATE Location SET Live=? WHERE LocationID=?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_blocliv),BA.NumberToString(_loc_id)}));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("253084168",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update location  "+BA.NumberToString(_loc_id)),BA.ObjectToCharSequence("LocationsData.SetLive"),ba);
return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update location "+BA.NumberToString(_loc_id)),BA.ObjectToCharSequence("LocationsData.SetLive"),ba);
return anywheresoftware.b4a.keywords.Common.False;
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Writes the object's description, Live flag and SortOrder over the row with its id. Unlike
 * _delete, it does not shift other rows' SortOrder, so two rows can end up with the same value. A
 * duplicate name is reported the same way as in _add.
 */
public boolean  _update(gtl.droidstock.location _loc) throws Exception{
boolean _updated = false;
_updated = anywheresoftware.b4a.keywords.Common.False;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("UPDATE Location SET Description=?, Live=?, SortOrder=? WHERE LocationID=?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_loc._description,BA.NumberToString(_dbu._booltoint(getActivityBA(),_loc._live)),BA.NumberToString(_loc._sortorder),BA.NumberToString(_loc._id)}));
_updated = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A location of that name already exists"),BA.ObjectToCharSequence("LocationsData.update"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("LocationsData.update"),ba);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("LocationsData.update"),ba);
_updated = anywheresoftware.b4a.keywords.Common.False;
 };
return _updated;
}
/**
 * Records the sender, then reports SubNotFound for whatever sub name is passed in.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
