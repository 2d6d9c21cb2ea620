/*
 * Manages the sections of the stock database (the Section table and its dated VAT periods in
 * SectionVATRate) and keeps an in-memory copy of them for pickers. `_load` fills two parallel
 * lists, `_sectionlist` with section objects and `_sectionnames` with display strings.
 * `_bindcombobox` later copies those lists into a combo box, so `_load` must run first. Every
 * method that touches the database calls `_dbu._opendb` and uses the shared `_starter._sql1`
 * connection. Multi-step edits run inside a transaction that commits only when
 * `TransactionSuccessful` precedes `EndTransaction`. SortOrder is shifted on add and delete so
 * that a subsection sits right after its parent. VAT changes become start/end date periods, so a
 * lookup by date finds the covering row.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class sectionsdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances; it is filled once, on the first `innerInitialize` that finds it
     * null, from the subs found on this class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA context only on the first call. Then, by reflection in shell mode or by
     * raising the class_globals event otherwise, it runs `_class_globals`, which creates the two
     * list objects that the rest of the class assumes exist.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.sectionsdata");

        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", gtl.droidstock.sectionsdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * Module references. The code below uses only `_dbu` (for `_opendb`, `_inttobool`,
     * `_booltoint` and `_whereclauseappend`) and `_starter` (for `_sql1`, `_setupmode` and
     * `_infinitydate`).
     */
    public anywheresoftware.b4a.keywords.Common __c = null;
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
 * Both lists are filled in the same loop in `_load`, so index i of `_sectionnames` is the display
 * text of the section at index i of `_sectionlist`. They stay empty until `_load` succeeds.
 */
public anywheresoftware.b4a.objects.collections.List  _sectionlist = null;
public anywheresoftware.b4a.objects.collections.List  _sectionnames = null;
/**
 * Inserts a section and returns true on success. A `_parentid` of 0 makes it top level. Otherwise
 * the parent row must exist, or the method returns false with no message and no change.
 */
public boolean  _add(String _description,long _parentid,double _purchasevatrate,double _salesvatrate) throws Exception{
boolean _success = false;
long _newid = 0L;
long _parentsortorder = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _parent = null;
// Returns before a transaction is opened, so nothing needs rolling back here.
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SectionsData.add"),ba);
return false;
 };
try {
_starter._sql1.BeginTransaction();
if (_parentid==0) { 
// A top level section goes to the end of the sort order and gets an open ended VAT period
_starter._sql1.ExecNonQuery2("INSERT INTO Section (Description, Live, PurchaseVATRate, SalesVATRate, SortOrder, ParentID) VALUES(?,?,?,?,(SELECT Max(SortOrder) + 1 FROM Section),0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_description,BA.NumberToString(1),BA.NumberToString(_purchasevatrate),BA.NumberToString(_salesvatrate)}));
// The new ID is read back as the largest SectionID inside the same transaction. The single-result
// string is parsed as a double and then cast to long.
_newid = (long) Double.parseDouble(_starter._sql1.ExecQuerySingleResult("SELECT MAX(SectionID) FROM Section"));
// A period from 0 to `_infinitydate` covers every date, so a BETWEEN lookup for this section finds
// this row whatever the date.
_starter._sql1.ExecNonQuery2("INSERT INTO SectionVATRate (SectionID, PurchaseVAT, SalesVAT, StartDate, EndDate) VALUES(?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_newid),BA.NumberToString(_purchasevatrate),BA.NumberToString(_salesvatrate),BA.NumberToString(0),BA.NumberToString(_starter._infinitydate)}));
_success = true;
 }else {
_parent = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_parent.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT * FROM Section WHERE SectionID="+BA.NumberToString(_parentid))));
if (_parent.getRowCount()==1) { 
_parent.setPosition((int) (0));
// The parent's SortOrder drives the shift below and the new row's position.
_parentsortorder = _parent.GetLong("SortOrder");
// A subsection is placed directly after its parent
_starter._sql1.ExecNonQuery("UPDATE Section SET SortOrder = SortOrder + 1 WHERE SortOrder > "+BA.NumberToString(_parentsortorder));
// Example: a parent at SortOrder 4 with rows at 5 and 6. The update moves those rows to 6 and 7,
// and the new subsection takes 5.
_starter._sql1.ExecNonQuery2("INSERT INTO Section (Description, Live, PurchaseVATRate, SalesVATRate, SortOrder, ParentID) VALUES(?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_description,BA.NumberToString(1),BA.NumberToString(_purchasevatrate),BA.NumberToString(_salesvatrate),BA.NumberToString(_parentsortorder+1),BA.NumberToString(_parentid)}));
_success = true;
 }else {
// The transaction is still committed below, but nothing has been written on this path.
_success = false;
 };
 };
// Commits the insert, the sort shift and the VAT row together.
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 } 
       catch (Exception e) {
			// `EndTransaction` without `TransactionSuccessful` rolls back every insert and
			// SortOrder shift made so far. Any error after `BeginTransaction` therefore leaves the
			// table as it was.
			ba.setLastException(e);
_starter._sql1.EndTransaction();
_success = false;
// A database message containing UNIQUE, in any case, is taken to mean a clash on the section
// description. Any other error shows its own message.
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A section of that name already exists"),BA.ObjectToCharSequence("SectionsData.add"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SectionsData.add"),ba);
 };
 };
return _success;
}
/**
 * Fills a `b4xcombobox` from the cached names and optionally selects the section with
 * `_selectedid`. If both flags are set, `_showall` wins and "All" is used. A `_selectedid` of 0 or
 * less leaves the selection alone.
 */
public String  _bindcombobox(gtl.droidstock.b4xcombobox _which,boolean _showall,boolean _shownone,long _selectedid) throws Exception{
anywheresoftware.b4a.objects.collections.List _alllist = null;
anywheresoftware.b4a.objects.collections.List _nonelist = null;
long _scount = 0L;
long _selectedindex = 0L;
if (_showall) { 
_alllist = new anywheresoftware.b4a.objects.collections.List();
_alllist.Initialize();
_alllist.Add((Object)("All"));
// A new list is built, so the prefix never enters `_sectionnames` itself. Example: names [Bar,
// Food] become [All, Bar, Food].
_alllist.AddAllAt((int) (1),_sectionnames);
_which._setitems(_alllist);
 }else 
{ if (_shownone) { 
_nonelist = new anywheresoftware.b4a.objects.collections.List();
_nonelist.Initialize();
_nonelist.Add((Object)("None"));
_nonelist.AddAllAt((int) (1),_sectionnames);
_which._setitems(_nonelist);
 }else {
// Without a prefix, combo index i matches `_sectionlist` index i directly.
_which._setitems(_sectionnames);
 };};
if (_selectedid>0) { 
_scount = 0L;
_selectedindex = (long) (0);
{
final int step7 = 1;
final int limit7 = (int) (_sectionlist.getSize()-1);
_scount = (long) (0) ;
// Scans the cached section objects by position. Without a prefix it stops at the first matching
// ID; with a prefix it keeps scanning to the end.
for (;(step7 > 0 && _scount <= limit7) || (step7 < 0 && _scount >= limit7) ;_scount = ((long)(0 + _scount + step7))  ) {
if (((gtl.droidstock.section) _sectionlist.Get((int) (_scount)))._id==_selectedid) { 
// "All" or "None" takes the first slot, so the sections are shifted by one
if (_showall || _shownone) { 
// Example: with "All" shown, a match at list position 2 is combo index 3.
_selectedindex = (long) (_scount+1);
 }else {
_selectedindex = _scount;
break;
 };
 };
 }
};
// If no ID matched, the index stays 0, which selects "All", "None" or the first section.
_which._setselectedindex((int) (_selectedindex));
 };
return "";
}
/**
 * Only creates the list wrappers; `_initialize` and `_load` call `Initialize` on them before use.
 */
public String  _class_globals() throws Exception{
_sectionlist = new anywheresoftware.b4a.objects.collections.List();
_sectionnames = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Returns the number of sections, or only the live ones when `_islive` is true. Example query:
 * `SELECT count(*) from Section where live = 1`. The result of `_opendb` is not checked, and any
 * error logs and returns 0.
 */
public long  _count(boolean _islive) throws Exception{
String _q = "";
long _count = 0L;
_count = (long) (0);
_q = "SELECT count(*) from Section";
if (_islive) { 
_q = _q+" where live = 1";
 };
try { _dbu._opendb(getActivityBA());
// The single result comes back as a string and is parsed through `Double` before the cast to long.
_count = (long) Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_q));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("271041038",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "),BA.ObjectToCharSequence("SectionsData.count"),ba);
 };
return _count;
}
/**
 * Deletes a section only when no Product row references it. It closes the SortOrder gap and
 * removes its VAT periods. It returns false with no message for ID 0, for a section still in use,
 * or on error.
 */
public boolean  _delete(long _sectionid) throws Exception{
boolean _success = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _issection = null;
String _where = "";
long _sectionsortorder = 0L;
_success = false;
if (_sectionid==0) { 
// 0 is the ParentID of top-level sections, so it is refused before any database work.
return anywheresoftware.b4a.keywords.Common.False;};
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SectionsData.delete"),ba);
return anywheresoftware.b4a.keywords.Common.False;
 };
try { _starter._sql1.BeginTransaction();
_where = "";
// A section that still has products can't be deleted
_where = "SELECT DISTINCT SectionID from Product";
_where = _where+" where SectionID = "+BA.NumberToString(_sectionid);
_issection = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_issection.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_where)));
// No product rows for the section, so the delete can proceed.
if (_issection.getRowCount()==0) { 
_sectionsortorder = 0L;
_where = "SELECT SortOrder from Section where SectionID = "+BA.NumberToString(_sectionid);
// SortOrder has to be read before the row is deleted, because the shift below depends on it.
_sectionsortorder = (long) Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_where));
_where = "DELETE FROM Section WHERE SectionID="+BA.NumberToString(_sectionid);
_starter._sql1.ExecNonQuery(_where);
// Example: deleting the row at SortOrder 3 moves rows 4 and 5 down to 3 and 4.
_where = "UPDATE Section SET SortOrder = SortOrder - 1 WHERE SortOrder > "+BA.NumberToString(_sectionsortorder);
_starter._sql1.ExecNonQuery(_where);
_where = "DELETE FROM SectionVATRate WHERE SectionID = "+BA.NumberToString(_sectionid);
_starter._sql1.ExecNonQuery(_where);
_success = anywheresoftware.b4a.keywords.Common.True;
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 }else {
// Ends the transaction without committing. Nothing was changed on this path.
_starter._sql1.EndTransaction();
 };
_issection.Close();
return _success;
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("271106589",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SectionsData.delete"),ba);
// The cursor is closed only if it was set up. Then `EndTransaction` rolls back whatever part of
// the delete had run.
if (_issection.IsInitialized()) { 
_issection.Close();};
_starter._sql1.EndTransaction();
return _success;
 }
}
/**
 * Reads one section by ID. It never returns null: a missing database, an unknown ID or an error
 * gives a freshly created section with default fields. HasChildren is true when any section names
 * this one as parent.
 */
public gtl.droidstock.section  _get(long _sectionid) throws Exception{
gtl.droidstock.section _s = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _q = "";
_s = new gtl.droidstock.section();
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SectionsData.get"),ba);
return _s;
 };
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try { _q = "SELECT *, exists(select SectionID from section as Subsection where ParentID = Section.SectionID) as HasChildren,  exists(SELECT SectionID FROM Product WHERE Product.SectionID = Section.SectionID UNION SELECT SectionID from Recipe LIMIT 1) as Used  FROM Section";
_q = _q+" where SectionID = "+BA.NumberToString(_sectionid)+" LIMIT 1";
_c.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_q)));
if (_c.getRowCount()==1) { 
_c.setPosition((int) (0));
_s = new gtl.droidstock.section();
// Argument order is ID, description, parent ID, live, sort order, has children, then a flag that
// is true when the section has children or the Used subquery found a row, then purchase and sales
// VAT. Live is stored as an int and converted with `_inttobool`.
_s._initialize(ba,_c.GetLong("SectionID"),_c.GetString("Description"),_c.GetLong("ParentID"),_dbu._inttobool(getActivityBA(),_c.GetInt("Live")),_c.GetLong("SortOrder"),_dbu._inttobool(getActivityBA(),_c.GetInt("HasChildren")),(_dbu._inttobool(getActivityBA(),_c.GetInt("HasChildren")) || _dbu._inttobool(getActivityBA(),_c.GetInt("Used"))),_c.GetDouble("PurchaseVATRate"),_c.GetDouble("SalesVATRate"));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No sections defined"),BA.ObjectToCharSequence("SectionsData.get"),ba);
 };
_c.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("270713361",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SectionsData.get"),ba);
if (_c.IsInitialized()) { 
_c.Close();};
 };
return _s;
}
/**
 * Finds the purchase VAT rate of the period whose StartDate..EndDate includes `_appliesdate`;
 * BETWEEN includes both ends. It returns 0 when no single row matches, the database is missing or
 * the query fails.
 */
public double  _getsectionpurchasevat(long _sectionid,long _appliesdate) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _sectionpurchasevat = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String _q = "";
double _vatrate = 0;
if (_dbu._opendb(getActivityBA())) { 
// Example: periods 0..D-86400000 and D..`_infinitydate` with `_appliesdate` = D. Only the second
// row matches, so its PurchaseVAT is returned.
try { _q = "SELECT PurchaseVAT from SectionVATRate WHERE SectionID = "+BA.NumberToString(_sectionid)+" AND "+BA.NumberToString(_appliesdate)+" BETWEEN StartDate AND EndDate";
_sectionpurchasevat.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_q)));
// With zero rows, or overlapping periods giving two, `_vatrate` keeps its initial 0.
if (_sectionpurchasevat.getRowCount()==1) { 
_sectionpurchasevat.setPosition((int) (0));
_vatrate = _sectionpurchasevat.GetDouble("PurchaseVAT");
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("271237646",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SectionsData.getSectionPurchaseVAT"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SectionsData.getSectionPurchaseVAT"),ba);
 };
if (_sectionpurchasevat.IsInitialized()) { 
_sectionpurchasevat.Close();};
return _vatrate;
}
/**
 * Returns an open cursor with one row holding ReportSizeID and SellingSizeID, and the caller must
 * close it. It returns null when the database is missing. On a query error the cursor is closed
 * before being returned.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _getsectionsizes(long _sectionid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _sectionsizes = null;
String _q = "";
if (_dbu._opendb(getActivityBA())) { 
try { _sectionsizes = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Most used report size and most used selling size of the section's live products
_q = "";
// Each scalar subquery yields NULL when the section has no live products to count. Report size 0
// is excluded from the vote.
_q = "select (select ReportSizeID from Product where Product.Live=1 AND sectionID = "+BA.NumberToString(_sectionid)+" and ReportSizeID <> 0 ";
// Example: live products with report sizes 3, 3 and 5 give ReportSizeID 3. Selling size counts
// ProductPrice rows from the join, so a product with several price rows for one size adds several
// votes.
_q = _q+" group by ReportSizeID, SectionID order by count(ReportSizeID) DESC limit 1 ) As ReportSizeID, (select SizeID from Product inner join ProductPrice on Product.ProductID = ProductPrice.ProductID where Product.Live = 1 AND sectionID = "+BA.NumberToString(_sectionid);
_q = _q+" group by SizeID, SectionID order by count(SizeID) DESC limit 1) as SellingSizeID ";
_sectionsizes.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_q)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("271172113",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SectionsData.get"),ba);
if (_sectionsizes.IsInitialized()) { 
_sectionsizes.Close();};
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SectionsData.getSectionSizes"),ba);
 };
return _sectionsizes;
}
/**
 * Must be called before any other method, since it creates `ba` and the lists. The lists are still
 * initialized when the database is missing, so later calls find empty lists rather than null.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Only warns; initialization continues.
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SectionsData.Initialise"),ba);
 };
_sectionlist.Initialize();
_sectionnames.Initialize();
return "";
}
/**
 * Rebuilds both caches from the database in SortOrder, optionally only live sections. Both lists
 * are emptied first, so an error part way leaves them partly filled. Here Used is true only when a
 * Product row references the section.
 */
public String  _load(boolean _liveonly) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _where = "";
String _q = "";
int _index = 0;
gtl.droidstock.section _s = null;
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SectionsData.load"),ba);
return "";
 };
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try { _where = "";
_q = "";
_sectionnames.Initialize();
_sectionlist.Initialize();
if (_liveonly) { 
// The live filter's WHERE text from `_dbu._whereclauseappend` is placed between FROM Section and
// ORDER BY.
_where = _dbu._whereclauseappend(getActivityBA(),_where,"Live = 1");};
_q = "SELECT *, EXISTS (select SectionID from section as Subsection where ParentID = Section.SectionID) as HasChildren,  EXISTS (SELECT SectionID FROM Product WHERE Section.SectionID = Product.SectionID LIMIT 1) as Used";
_q = _q+"  FROM Section ";
_q = _q+_where;
_q = _q+" order by SortOrder;";
_c.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_q)));
if (_c.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No sections defined"),BA.ObjectToCharSequence("SectionsData.load"),ba);
 }else {
{
final int step43 = 1;
final int limit43 = (int) (_c.getRowCount()-1);
_index = (int) (0) ;
for (;(step43 > 0 && _index <= limit43) || (step43 < 0 && _index >= limit43) ;_index = ((int)(0 + _index + step43))  ) {
_c.setPosition(_index);
_s = new gtl.droidstock.section();
// Same field order as in `_get`: the seventh argument combines has-children and used.
_s._initialize(ba,_c.GetLong("SectionID"),_c.GetString("Description"),_c.GetLong("ParentID"),_dbu._inttobool(getActivityBA(),_c.GetInt("Live")),_c.GetLong("SortOrder"),_dbu._inttobool(getActivityBA(),_c.GetInt("HasChildren")),(_dbu._inttobool(getActivityBA(),_c.GetInt("HasChildren")) || _dbu._inttobool(getActivityBA(),_c.GetInt("Used"))),_c.GetDouble("PurchaseVATRate"),_c.GetDouble("SalesVATRate"));
_sectionlist.Add((Object)(_s));
// Subsections are indented in the names list
if (_s._parentid==0) { 
_sectionnames.Add((Object)(_s._description));
 }else {
// Example: a subsection named Lager is listed as "  - Lager". Only the display string changes;
// `_sectionlist` keeps the plain description.
_sectionnames.Add((Object)("  - "+_s._description));
 };
 }
};
 };
_c.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("270778914",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SectionsData.load"),ba);
if (_c.IsInitialized()) { 
_c.Close();};
 };
return "";
}
/**
 * Writes only the Live flag of one section. It does not touch subsections, products or the caches.
 * It returns true whenever the statement runs without error, even if no row has that ID.
 */
public boolean  _setlive(long _sectionid,boolean _live) throws Exception{
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update section "+BA.NumberToString(_sectionid)),BA.ObjectToCharSequence("SectionsData.SetProductLive"),ba);
return false;
 };
try { _starter._sql1.ExecNonQuery2("UPDATE Section SET Live=? WHERE SectionID=?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_dbu._booltoint(getActivityBA(),_live)),BA.NumberToString(_sectionid)}));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("270975497",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update section  "+BA.NumberToString(_sectionid)),BA.ObjectToCharSequence("SectionsData.SetLive"),ba);
return false;
 };
return true;
}
/**
 * Renumbers SortOrder as 0..n-1 by description, ignoring case and parentage, all in one
 * transaction. Example: bar, Ale, cider become Ale 0, bar 1, cider 2. After this a subsection no
 * longer sits right after its parent unless the alphabet puts it there.
 */
public String  _setupsort() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _index = 0;
int _last = 0;
if (_dbu._opendb(getActivityBA())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SectionsData.setupSort"),ba);
return "";
 };
try { _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT SectionID FROM Section order by Description COLLATE NOCASE ")));
// With no sections, no transaction is opened.
if (_c.getRowCount()!=0) { 
// Renumber the sort order alphabetically by description
_starter._sql1.BeginTransaction();
_last = _c.getRowCount()-1;
for (_index = 0; _index <= _last; _index++) {
_c.setPosition(_index);
_starter._sql1.ExecNonQuery("UPDATE Section SET SortOrder = "+BA.NumberToString(_index)+" WHERE SectionID="+BA.NumberToString(_c.GetLong("SectionID")));
 }
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 };
_c.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("271303187",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SectionsData.setupSort"),ba);
_starter._sql1.EndTransaction();
if (_c.IsInitialized()) { 
_c.Close();};
 };
return "";
}
/**
 * Saves an edited section, its VAT periods and optionally its products' sales VAT, all in one
 * transaction. `_fromdate` is when the new rates take effect and must use the same date units as
 * the StartDate/EndDate columns. It returns true only if the commit path is reached.
 */
public boolean  _update(gtl.droidstock.section _s,boolean _updateprices,long _fromdate) throws Exception{
gtl.droidstock.productsdata _productsdata = new gtl.droidstock.productsdata();
anywheresoftware.b4a.sql.SQL.CursorWrapper _prices = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
anywheresoftware.b4a.sql.SQL.CursorWrapper _vatrates = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
gtl.droidstock.settingsdata _settingsdata = null;
boolean _success = false;
String _q = "";
double _oldpurchasevat = 0;
double _oldsalesvat = 0;
long _last = 0L;
long _row = 0L;
long _productid = 0L;
double _vatrate = 0;
long _price = 0L;
long _sizeid = 0L;
long _startdate = 0L;
long _enddate = 0L;
_productsdata._initialize(ba);
if (_dbu._opendb(getActivityBA())) { 
try { _starter._sql1.BeginTransaction();
_settingsdata = new gtl.droidstock.settingsdata();
_settingsdata._initialize(ba);
// Current VAT rates of the section, falling back to the outlet's rate
_q = "SELECT ifnull((SELECT PurchaseVAT FROM SectionVATRate WHERE "+BA.NumberToString(_fromdate)+" BETWEEN StartDate and EndDate and SectionID="+BA.NumberToString(_s._id)+" LIMIT 1),(SELECT VATRate from Outlet))";
_oldpurchasevat = Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_q));
_q = "SELECT ifnull((SELECT SalesVAT FROM SectionVATRate WHERE "+BA.NumberToString(_fromdate)+" BETWEEN StartDate and EndDate and SectionID="+BA.NumberToString(_s._id)+" LIMIT 1),(SELECT VATRate from Outlet))";
_oldsalesvat = Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_q));
// Product prices change only when the sales rate actually differs and the caller asked for it.
if (_oldsalesvat!=_s._salesvatrate && _updateprices) { 
// In setup mode every price row of the section's products is overwritten, whatever its dates.
if (_settingsdata._setupmode) { 
_q = "UPDATE ProductPrice set VATRate="+BA.NumberToString(_s._salesvatrate)+" WHERE ProductID in (SELECT ProductID from Product WHERE SectionID="+BA.NumberToString(_s._id)+")";
_starter._sql1.ExecNonQuery(_q);
 }else {
// Otherwise only price rows current at `_fromdate` are visited. Each row whose VAT differs is
// handed to `_productsdata._pricechange` with its unchanged price. Then that product's rows
// starting on or after `_fromdate` get the new VAT.
_q = "SELECT ProductID, Price, VATRate, SizeID FROM ProductPrice WHERE ProductID IN (SELECT ProductID FROM Product WHERE SectionID = "+BA.NumberToString(_s._id)+")  AND "+BA.NumberToString(_fromdate)+" BETWEEN StartDate and EndDate ";
_prices.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_q)));
_last = _prices.getRowCount()-1;
for (_row = 0L; _row <= _last; _row++) {
_prices.setPosition((int) (_row));
_productid = _prices.GetLong("ProductID");
_vatrate = _prices.GetDouble("VATRate");
_price = _prices.GetLong("Price");
_sizeid = _prices.GetLong("SizeID");
if (_vatrate!=_s._salesvatrate) { 
_productsdata._pricechange(_productid,_sizeid,_price,_fromdate,_s._salesvatrate);
_q = "UPDATE ProductPrice set VATRate="+BA.NumberToString(_s._salesvatrate)+" WHERE ProductID = "+BA.NumberToString(_productid)+" AND StartDate >= "+BA.NumberToString(_fromdate);
_starter._sql1.ExecNonQuery(_q);
 };
 }
 };
 };
// The VAT history changes when either rate differs, independent of `_updateprices`.
if (_oldsalesvat!=_s._salesvatrate || _oldpurchasevat!=_s._purchasevatrate) { 
if (_starter._setupmode) { 
// In setup mode the VAT history is replaced by a single open ended period
_q = "DELETE FROM SectionVATRate where SectionID = "+BA.NumberToString(_s._id);
_starter._sql1.ExecNonQuery(_q);
_starter._sql1.ExecNonQuery2("INSERT INTO SectionVatRate (SectionID,PurchaseVAT,SalesVAT,StartDate,EndDate) VALUES (?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_s._id),BA.NumberToString(_s._purchasevatrate),BA.NumberToString(_s._salesvatrate),BA.NumberToString(0),BA.NumberToString(_starter._infinitydate)}));
 }else {
// Periods are read in start order. The loop acts on the first period that starts on `_fromdate` or
// spans it, then stops.
_q = "SELECT StartDate, EndDate FROM SectionVATRate WHERE SectionID = "+BA.NumberToString(_s._id)+" ORDER BY StartDate ASC";
_vatrates.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_q)));
if (_vatrates.getRowCount()!=0) { 
_last = _vatrates.getRowCount()-1;
for (_row = 0L; _row <= _last; _row++) {
_vatrates.setPosition((int) (_row));
_startdate = _vatrates.GetLong("StartDate");
_enddate = _vatrates.GetLong("EndDate");
if (_startdate==_fromdate) { 
// A period starting on the same date is overwritten
_q = "UPDATE SectionVATRate SET SalesVAT = "+BA.NumberToString(_s._salesvatrate)+", PurchaseVAT = "+BA.NumberToString(_s._purchasevatrate)+", EndDate = "+BA.NumberToString(_starter._infinitydate)+" WHERE SectionID="+BA.NumberToString(_s._id)+" AND StartDate = "+BA.NumberToString(_startdate);
_starter._sql1.ExecNonQuery(_q);
break;
 };
// Example: a single period 0..`_infinitydate` and `_fromdate` D. It becomes 0..D-86400000,
// followed by a new D..`_infinitydate` row.
if (_startdate<_fromdate && _enddate>=_fromdate) { 
// Close the covering period the day before (86400000 ticks) and open a new one
_q = "UPDATE SectionVATRate SET EndDate = "+BA.NumberToString(_fromdate-86400000L)+" WHERE SectionID = "+BA.NumberToString(_s._id)+" AND StartDate="+BA.NumberToString(_startdate);
_starter._sql1.ExecNonQuery(_q);
_starter._sql1.ExecNonQuery2("INSERT INTO SectionVatRate (SectionID,PurchaseVAT,SalesVAT,StartDate,EndDate) VALUES (?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_s._id),BA.NumberToString(_s._purchasevatrate),BA.NumberToString(_s._salesvatrate),BA.NumberToString(_fromdate),BA.NumberToString(_starter._infinitydate)}));
break;
 };
 }
// This runs after either branch above. It removes periods starting after `_fromdate`, which would
// otherwise overlap the new open-ended period.
_q = "DELETE FROM SectionVATRate WHERE StartDate > "+BA.NumberToString(_fromdate)+" AND SectionID = "+BA.NumberToString(_s._id);
_starter._sql1.ExecNonQuery(_q);
 }else {
// A section with no VAT history gets one period that covers every date.
_starter._sql1.ExecNonQuery2("INSERT INTO SectionVatRate (SectionID,PurchaseVAT,SalesVAT,StartDate,EndDate) VALUES (?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_s._id),BA.NumberToString(_s._purchasevatrate),BA.NumberToString(_s._salesvatrate),BA.NumberToString(0),BA.NumberToString(_starter._infinitydate)}));
 };
 };
 };
// Always runs when the transaction is open. It writes SortOrder and ParentID from `_s` too, so the
// caller's section must carry their current values.
_starter._sql1.ExecNonQuery2("UPDATE Section SET Description=?, Live=?, SortOrder=?, ParentID=?, SalesVATRate=?, PurchaseVATRate=? WHERE SectionID=?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_s._description,BA.NumberToString(_dbu._booltoint(getActivityBA(),_s._live)),BA.NumberToString(_s._sortorder),BA.NumberToString(_s._parentid),BA.NumberToString(_s._salesvatrate),BA.NumberToString(_s._purchasevatrate),BA.NumberToString(_s._id)}));
_success = true;
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 } 
       catch (Exception e) {
			ba.setLastException(e);
// Same duplicate-name test as in `_add`. The rollback below undoes the price and VAT changes as
// well.
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A Section of that name already exists"),BA.ObjectToCharSequence("SectionsData.update"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SectionsData.update"),ba);
 };
_success = false;
_starter._sql1.EndTransaction();
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SectionsData.update"),ba);
_success = false;
 };
// Cursors are closed on every path after the transaction ends. The `IsInitialized` guards skip
// cursors that were never queried.
if (_prices.IsInitialized()) { 
_prices.Close();};
if (_vatrates.IsInitialized()) { 
_vatrates.Close();};
return _success;
}
   /**
    * Stores the sender in `BA.senderHolder` and returns `SubNotFound` for every name, so no sub is
    * run through this delegator.
    */
   public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
