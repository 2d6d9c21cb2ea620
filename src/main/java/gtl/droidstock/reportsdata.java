/*
 * Builds stock, cost, sales and till-variance report data for a stock-audit database, and runs
 * data-quality checks that each return a cursor of problem rows. The report entry points
 * (_stockreport, _productstockreport, _summaryreport_sections, _summaryreport_cumulatives,
 * _tillvariancereport) fill scratch tables such as Report_Stock, Report_CloseCost,
 * Report_Stock_Prices and Report_ConsRetail with a fixed sequence of SQL statements, then select
 * from them. _generatestockdata drives the per-audit pipeline and calls _recalculateclosecost,
 * _recalculateretailprice and _recalculateconsumptioncost for each product in that order, because
 * consumption cost reads the close-cost rows written first. All queries use the shared connection
 * _starter._sql1 once _dbu._opendb succeeds. Most methods catch database errors, record them as
 * the last exception and show them in an asynchronous message box instead of throwing.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Runs as a B4A class instance. Implementing BA.SubDelegator routes dynamic sub calls through
 * callSub first, and the ImplB4AClass base supplies the ba field and getActivityBA used by every
 * query method.
 */
public class reportsdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Name-to-method table for this class's subs. It is static, so the first instance to initialize
 * builds it and every later instance reuses it.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Database file name that _dbcheck_noretailprice checks together with _starter._dbfolder.
 * _class_globals resets it, and nothing else in this class assigns it.
 */
public String _dbfile = "";
/**
 * List of reportdefinition objects, one per Reports row in ID order. _loadreportdefinitions
 * re-initializes it before filling, so a reload replaces the contents rather than appending to
 * them.
 */
public anywheresoftware.b4a.objects.collections.List _reportdefinitions = null;
/**
 * Module reference fields. Of these, only _dbu and _starter are read in this class: _dbu opens the
 * database, converts flags and counts days, and _starter holds the shared _sql1 connection,
 * _dbfolder and the _vatreg flag.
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
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender in BA.senderHolder, then returns SubNotFound for every sub name, so this
// method dispatches no call itself.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

/**
 * Creates the BA context only on the first call for this instance, and fills the shared htSubs
 * table only once per class. It then always runs the globals sub, so calling it again resets
 * _dbfile and replaces _reportdefinitions with a fresh, uninitialized list.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "gtl.droidstock.reportsdata");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
// Shell-mode runtimes reach _class_globals by reflection; otherwise it is raised as the
// class_globals event through the BA context.
if (BA.isShellModeRuntimeCheck(ba))
this.getClass().getMethod("_class_globals",gtl.droidstock.reportsdata.class).invoke(this,new Object[] {null});
else
ba.raiseEvent2(null,true, "class_globals", false);
}

/**
 * Sets the Selected flag of one Reports row, storing the boolean as an integer through
 * _dbu._booltoint. Nothing happens when the database cannot be opened. A failed update is only
 * recorded as the last exception, so the caller gets an empty string in every case and no sign of
 * failure.
 */
public String  _batchselected(long _reportid,boolean _selected) throws Exception{
String _sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
_sql = "UPDATE Reports SET Selected=";
// For example, if _booltoint gives 1 and _reportid is 7, the statement becomes UPDATE Reports SET
// Selected=1 WHERE ID = 7.
_sql = _sql+BA.NumberToString(_dbu._booltoint(getActivityBA(),_selected))+" WHERE ID = "+BA.NumberToString(_reportid);
_starter._sql1.ExecNonQuery(_sql);
 } 
       catch (Exception e) {
			ba.setLastException(e);  };
 };
return "";
}
/**
 * Resets the per-instance globals: _dbfile to empty and _reportdefinitions to a new List wrapper.
 * That wrapper still needs Initialize before use, which _loadreportdefinitions calls.
 */
public String  _class_globals() throws Exception{
_dbfile = "";
_reportdefinitions = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Returns a cursor of delivery lines dated inside the selected audit whose unit price differs by
 * more than 10 percent from the average of earlier deliveries of the same product and size. The
 * wrapper is created up front, so the caller never gets null, but it may be closed or never set
 * after a failure.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _dbcheck_deliverypricing(gtl.droidstock.audit _selectedaudit) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
String _sql = "";
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
// The inner query gives each delivery line DOPrice, its absolute Value per unit, and DIPrice, the
// average absolute unit price over deliveries of the same product and size dated strictly earlier.
// The supplier column shows the delivery comment when present, else the supplier name. Outer
// filter example: with DIPrice 200 and DOPrice 230, |230−200|/200 = 0.15 > 0.1, so the line is
// listed. A first-ever delivery has DIPrice NULL, so the comparison is NULL and the line is
// dropped.
_sql = "Select * FROM ( Select DOD.DeliveryDate, DOD.DeliveryNumber, DOD.DeliveryType, ifnull(DOD.DeliveryComment,Supplier.Description) As SupplierDescription, Size.Description as SizeDescription, Product.Description As ProductDescription, Abs(Do.Value / Do.Quantity) As DOPrice, (Select AVG(Abs(DI.Value / DI.Quantity)) FROM DeliveryItem As DI INNER JOIN Delivery as DID ON DI.DeliveryID = DID.DeliveryID WHERE DI.ProductID = Do.ProductID And Do.SizeID = DI.SizeID AND DOD.DeliveryDate > DID.DeliveryDate ORDER BY DID.DeliveryDate DESC LIMIT 20) As DIPrice FROM DeliveryItem As Do Inner Join Product on Do.ProductID = Product.ProductID INNER Join Delivery AS DOD on Do.DeliveryID = DOD.DeliveryID Inner Join size on Do.SizeID = Size.SizeID LEFT JOIN Supplier on DOD.SupplierID = Supplier.SupplierID ) WHERE Abs(DOPrice - DIPrice) / DIPrice > 0.1 AND DeliveryDate BETWEEN ";
// The audit start and end values are appended as raw numbers, so BETWEEN includes deliveries
// falling exactly on either boundary.
_sql = _sql+BA.NumberToString(_selectedaudit._startdate)+" AND "+BA.NumberToString(_selectedaudit._enddate);
// Saves the finished SQL text in mystrings before running it, so the statement last built can be
// read back from the database.
_debug_string(_starter._sql1,_sql);
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
// On the error path, the message box title names the check, and the cursor is closed only if a
// query had already attached one.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.DBCheck_DeliveryPricing"),ba);
if (_c1.IsInitialized()) { 
_c1.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.DBCheck_DeliveryPricing"),ba);
 };
// The caller receives the same wrapper in all three outcomes: a live cursor, a closed one after a
// query error, or an unset one when the database did not open. It should check IsInitialized
// before reading.
return _c1;
}
/**
 * Lists descriptions of products whose count sizes, or whose live price size and count sizes,
 * disagree in SizeType.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _dbcheck_inconsistentsize(gtl.droidstock.audit _selectedaudit) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The first half self-joins CountSize to find products with two count sizes of different SizeType.
// The second half lists live products with a live price whose SizeType differs from one of the
// product's count sizes: the subquery returns such a differing type, so the outer inequality holds
// whenever it finds one. UNION ALL keeps duplicates, so a description can appear more than once.
_c1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("Select DISTINCT Product.Description FROM Product LEFT JOIN CountSize As CS1 on Product.ProductID = CS1.ProductID left JOIN Size As Size1 on CS1.SizeID = Size1.SizeID  LEFT JOIN CountSize As CS2 on Product.ProductID = CS2.ProductID left JOIN Size As Size2 on CS2.SizeID = Size2.SizeID where Size1.SizeType <> Size2.SizeType  union ALL  Select Product.Description from Product LEFT JOIN ProductPrice on Product.ProductID = ProductPrice.ProductID LEFT JOIN Size on ProductPrice.SizeID = Size.SizeID where ProductPrice.Live = 1 And Product.Live = 1  And SizeType <> (Select SizePP.SizeType FROM CountSize As CS3 LEFT JOIN Size As SizePP on CS3.SizeID = SizePP.SizeID where CS3.ProductID = Product.ProductID And SizePP.SizeType <> Size.SizeType) ")));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.DBCheck_NoSize"),ba);
if (_c1.IsInitialized()) { 
_c1.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.DBCheck_NoSize"),ba);
 };
return _c1;
}
/**
 * Returns live locations with no count in the selected audit, but only when that audit has at
 * least one count. An audit not yet counted therefore yields an empty cursor rather than every
 * location.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _dbcheck_locationsnocounts(gtl.droidstock.audit _selectedaudit) throws Exception{
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
// The count join is limited to the audit inside the ON clause. Locations without a matching count
// survive the LEFT JOIN with a NULL LocationID, which Ifnull turns into the empty string tested
// here.
_sql = "SELECT Location.Description FROM Location LEFT JOIN Count ON Location.LocationID = Count.LocationID AND Count.AuditID = "+BA.NumberToString(_selectedaudit._id)+" WHERE Ifnull(Count.LocationID,'') = '' AND Exists(SELECT ProductID FROM Count WHERE Count.AuditID = "+BA.NumberToString(_selectedaudit._id)+" LIMIT 1) AND Location.Live = 1 ";
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.DBCheck_LocationsNoCounts"),ba);
if (_c1.IsInitialized()) { 
_c1.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.DBCheck_LocationsNoCounts"),ba);
 };
return _c1;
}
/**
 * Lists live products that have no delivery line at all, or that have any delivery line whose
 * Value is NULL or 0. DISTINCT keeps one row per description, and a product priced on other lines
 * still appears if one of its lines has no value.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _dbcheck_nocostprice(gtl.droidstock.audit _selectedaudit) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_c1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT DISTINCT Product.Description FROM Product LEFT JOIN DeliveryItem on Product.ProductID = DeliveryItem.ProductID WHERE ifnull(Value,0) = 0 and Product.Live = 1")));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.DBCheck_NoCostPrice"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.DBCheck_NoCostPrice"),ba);
 };
return _c1;
}
/**
 * Lists live products with no price row, or with a price row whose Price is NULL or 0. Unlike the
 * other checks, it confirms the database file exists with File.Exists instead of calling
 * _dbu._opendb, so _starter._sql1 must already be open.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _dbcheck_noretailprice(gtl.droidstock.audit _selectedaudit) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_starter._dbfolder,_dbfile)) { 
try {
_c1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT DISTINCT Product.Description FROM Product LEFT JOIN ProductPrice on Product.ProductID = ProductPrice.ProductID  WHERE ifnull(Price,0) = 0 And Product.Live = 1")));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.DBCheck_NoRetailPrice"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.DBCheck_NoRetailPrice"),ba);
 };
return _c1;
}
/**
 * Lists live products with no CountSize row, detected after the LEFT JOIN as a SizeID that is NULL
 * or 0.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _dbcheck_nosize(gtl.droidstock.audit _selectedaudit) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_c1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT DISTINCT Product.Description FROM Product LEFT JOIN CountSize on Product.ProductID = CountSize.ProductID WHERE Product.Live = 1 AND ifnull(SizeID,0) = 0 ")));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.DBCheck_NoSize"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.DBCheck_NoSize"),ba);
 };
return _c1;
}
/**
 * Lists live products linked, through a recipe item of the selected audit, to a live recipe whose
 * PLU is NULL or empty. The WHERE test on Recipe.Live needs a matched recipe, so products with no
 * recipe item in the audit do not appear.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _dbcheck_productnoplu(gtl.droidstock.audit _selectedaudit) throws Exception{
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
_sql = "SELECT Product.Description FROM Product LEFT JOIN RecipeItem ON Product.ProductID = RecipeItem.ProductID AND RecipeItem.AuditID = "+BA.NumberToString(_selectedaudit._id)+" LEFT JOIN Recipe ON Recipe.RecipeID = RecipeItem.RecipeID AND Recipe.AuditID = "+BA.NumberToString(_selectedaudit._id)+" WHERE Ifnull(Recipe.PLU,'') = '' And Product.Live = 1 AND Recipe.Live = 1 ";
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.DBCheck_ProductNoPLU"),ba);
if (_c1.IsInitialized()) { 
_c1.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.DBCheck_ProductNoPLU"),ba);
 };
return _c1;
}
/**
 * Lists descriptions of live recipes in the selected audit whose PLU is NULL or empty.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _dbcheck_recipenoplu(gtl.droidstock.audit _selectedaudit) throws Exception{
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
_sql = "SELECT Recipe.Description FROM Recipe WHERE IfNull(Recipe.PLU,'') = '' AND Live=1 AND Recipe.AuditID = "+BA.NumberToString(_selectedaudit._id);
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.DBCheck_RecipeNoPLU"),ba);
if (_c1.IsInitialized()) { 
_c1.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.DBCheck_RecipeNoPLU"),ba);
 };
return _c1;
}
/**
 * Lists live recipes of the selected audit that have no items. The LEFT JOIN matches on both
 * RecipeID and AuditID, and an unmatched recipe shows up as RecipeItem.RecipeID IS NULL.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _dbcheck_recipenoproducts(gtl.droidstock.audit _selectedaudit) throws Exception{
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
_sql = "SELECT Recipe.Description FROM Recipe LEFT JOIN RecipeItem ON Recipe.RecipeID = RecipeItem.RecipeID AND Recipe.AuditID = RecipeItem.AuditID  WHERE RecipeItem.RecipeID Is Null And Recipe.Live = 1 AND Recipe.AuditID = "+BA.NumberToString(_selectedaudit._id);
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.DBCheck_RecipeNoProducts"),ba);
if (_c1.IsInitialized()) { 
_c1.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.DBCheck_RecipeNoProducts"),ba);
 };
return _c1;
}
/**
 * Lists live sections, in SortOrder, that neither hold a live product directly nor are the parent
 * of a section that does. A parent whose products all sit in child sections is therefore not
 * flagged.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _dbcheck_sectionsnoproducts(gtl.droidstock.audit _selectedaudit) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_c1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("select Description from Section where SectionID not in (Select SectionID FROM Product WHERE Product.Live = 1 union Select Section.ParentID FROm Product INNER JOIN Section ON Product.SectionID = Section.SectionID Where Product.Live = 1 ) And Section.Live = 1 ORDER By SortOrder")));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("AuditsData.DBCheck_SectionsNoProducts"),ba);
if (_c1.IsInitialized()) { 
_c1.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("AuditsData.DBCheck_SectionsNoProducts"),ba);
 };
return _c1;
}
/**
 * Replaces the whole content of mystrings with one row holding _sql. The text is passed as a bound
 * parameter, so quotes inside it need no escaping. It runs on the connection passed in, not
 * necessarily _starter._sql1.
 */
public String  _debug_string(anywheresoftware.b4a.sql.SQL _sqldb,String _sql) throws Exception{
_sqldb.ExecNonQuery("DELETE FROM mystrings");
_sqldb.ExecNonQuery2("INSERT INTO mystrings (mystring) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_sql}));
return "";
}
/**
 * Returns the lines of one delivery with product and size names, quantity, total value, and a unit
 * cost of Value / Quantity. SQLite returns NULL for that unit cost when Quantity is 0. No ORDER BY
 * is applied, so rows come in whatever order SQLite produces.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _deliverydetails(long _deliveryid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
String _sql = "";
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
_sql = "SELECT Product.Description as ProductDescription, DeliverySize.Description as DeliverySizeDescription, DeliveryItem.Quantity As DeliveryAmount, DeliveryItem.Value / DeliveryItem.Quantity As DeliveryCost, DeliveryItem.Value As DeliveryTotal, DeliveryItem.QuantityText FROM DeliveryItem INNER JOIN Product ON DeliveryItem.ProductID = Product.ProductID INNER JOIN Size as DeliverySize ON DeliveryItem.SizeID = DeliverySize.SizeID WHERE DeliveryItem.DeliveryID = "+BA.NumberToString(_deliveryid);
_c1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ReportsData.deliveryDetails"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ReportsData.deliveryDetails"),ba);
 };
return _c1;
}
/**
 * Rebuilds every Report_Stock row of one audit, plus the supporting Report_CloseCost,
 * Report_Stock_Prices and Report_ConsRetail rows. Rows are added in four passes (this audit's
 * counts, the previous audit's counts, deliveries within the audit dates, and till sales through
 * recipes), each skipping products already present. Quantities, costs, prices and margins are then
 * filled column by column, and each statement depends on earlier ones, so the order must stay.
 * Returns false on success and failure alike; errors are shown, not thrown.
 */
public boolean  _generatestockdata(long _auditid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
gtl.droidstock.audit _currentaudit = null;
gtl.droidstock.audit _previousaudit = null;
gtl.droidstock.auditsdata _ad = null;
long _period = 0L;
String _sql = "";
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_currentaudit = new gtl.droidstock.audit();
_previousaudit = new gtl.droidstock.audit();
if (_dbu._opendb(getActivityBA())) { 
try {
_ad = new gtl.droidstock.auditsdata();
_period = 0L;
// Audit ID 0 is handled without a previous audit: _previousaudit stays a freshly constructed
// audit, _period stays 0, and opening stock is set to zero further down.
if (_auditid==0) { 
_ad._initialize(ba);
_currentaudit = _ad._getaudit(_auditid);
 }else {
_ad._initialize(ba);
_currentaudit = _ad._getaudit(_auditid);
_previousaudit = _ad._getpreviousaudit(_currentaudit);
// number of days in the audit, both ends included
_period = (long) (((_currentaudit._enddate-_currentaudit._startdate)+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay)/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
 };
// Clears the audit's old rows first. The inserts below test NOT EXISTS against Report_Stock, so
// stale rows would stop products from being re-added.
_starter._sql1.ExecNonQuery("DELETE FROM Report_Stock WHERE AuditID="+BA.NumberToString(_currentaudit._id));
_sql = "";
// Seeds one row per product counted in this audit, storing the product's report size
// (ReportSizeID) with its name, type and amount. Every quantity below is converted into this size.
_sql = "INSERT INTO Report_Stock (ProductID, ProductName, SectionID, SectionName, AuditID, SizeID, SizeName, ReportSizeType, ReportSizeAmount) Select DISTINCT Product.ProductID, Product.Description, Product.SectionID, Section.Description, AuditID, ReportSizeID, Size.Description, Size.SizeType, Size.Amount FROM Count INNER JOIN Product on Count.ProductID = Product.ProductID INNER JOIN Section on Product.SectionID = Section.SectionID INNER JOIN Size ON Product.ReportSizeID = Size.SizeID WHERE AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
if (_auditid>0) { 
// Adds products counted at the previous audit but not at this one, so stock that has run out is
// still reported with its opening quantity.
_sql = "INSERT INTO Report_Stock (ProductID, ProductName, SectionID, SectionName, AuditID, SizeID, SizeName, ReportSizeType, ReportSizeAmount) Select DISTINCT Product.ProductID, Product.Description, Product.SectionID, Section.Description, "+BA.NumberToString(_auditid)+", ReportSizeID, Size.Description, Size.SizeType, Size.Amount FROM Count INNER JOIN Product on Count.ProductID = Product.ProductID INNER JOIN Section on Product.SectionID = Section.SectionID INNER JOIN Size ON Product.ReportSizeID = Size.SizeID WHERE AuditID = "+BA.NumberToString(_previousaudit._id)+" AND NOT EXISTS(SELECT ProductID FROM Report_Stock WHERE Report_Stock.ProductID = Count.ProductID AND Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+")";
_starter._sql1.ExecNonQuery(_sql);
 };
// Adds products delivered between the audit start and end dates, both inclusive, that are not
// already present, tagged with the current audit ID.
_sql = "INSERT INTO Report_Stock (ProductID, ProductName, SectionID, SectionName, AuditID, SizeID, SizeName, ReportSizeType, ReportSizeAmount) Select DISTINCT Product.ProductID, Product.Description, Product.SectionID, Section.Description, "+BA.NumberToString(_auditid)+", ReportSizeID, Size.Description, Size.SizeType, Size.Amount FROM Delivery INNER JOIN DeliveryItem on DeliveryItem.DeliveryID = Delivery.DeliveryID INNER JOIN Product on DeliveryItem.ProductID = Product.ProductID INNER JOIN Section on Product.SectionID = Section.SectionID INNER JOIN Size ON Product.ReportSizeID = Size.SizeID WHERE DeliveryDate >= "+BA.NumberToString(_currentaudit._startdate)+" AND DeliveryDate <= "+BA.NumberToString(_currentaudit._enddate)+" AND NOT EXISTS(SELECT ProductID FROM Report_Stock WHERE Report_Stock.ProductID = DeliveryItem.ProductID AND Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+")";
_starter._sql1.ExecNonQuery(_sql);
// Adds products sold at the till through a recipe in this audit, counting only till checks with a
// nonzero quantity. The inserted AuditID comes from the recipe, which the join ties to the till
// check's audit.
_sql = "INSERT INTO Report_Stock (ProductID, ProductName, SectionID, SectionName, AuditID, SizeID, SizeName, ReportSizeType, ReportSizeAmount)  Select DISTINCT Product.ProductID, Product.Description, Product.SectionID, Section.Description, Recipe.AuditID, ReportSizeID, Size.Description, Size.SizeType, Size.Amount  FROM TillCheck  INNER JOIN Recipe on Recipe.RecipeID = TillCheck.RecipeID AND Recipe.AuditID = TillCheck.AuditID  INNER JOIN RecipeItem on Recipe.RecipeID = RecipeItem.RecipeID AND Recipe.AuditID = RecipeItem.AuditID  INNER JOIN Product on RecipeItem.ProductID = Product.ProductID  INNER JOIN Section on Product.SectionID = Section.SectionID  INNER JOIN Size ON Product.ReportSizeID = Size.SizeID  WHERE TillCheck.AuditID = "+BA.NumberToString(_auditid)+" AND (TillCheck.Quantity <> 0 )  AND NOT EXISTS(SELECT ProductID FROM Report_Stock WHERE Report_Stock.ProductID = Product.ProductID AND Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+")";
_starter._sql1.ExecNonQuery(_sql);
// RetailSizeID becomes the size of the product's live price. If several live prices exist, the
// scalar subquery takes the first row SQLite returns; with none, it is NULL.
_sql = "UPDATE Report_Stock set RetailSizeID = (Select Size.SizeID FROM ProductPrice inner join Size on ProductPrice.SizeID= Size.SizeID And ProductPrice.Live = 1 WHERE Report_Stock.ProductID = ProductPrice.ProductID) WHERE AuditID="+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
// Copies the retail size's name, then its amount, into the row, so later formulas read them
// without another join.
_sql = "UPDATE Report_Stock  set RetailSizeName = (SELECT Size.Description  FROM Size WHERE Size.SizeID = Report_Stock.RetailSizeID) WHERE Report_Stock.AuditID="+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock  set RetailSizeAmount = (SELECT Size.Amount  FROM Size WHERE Size.SizeID = Report_Stock.RetailSizeID) WHERE Report_Stock.AuditID="+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
if (_auditid>0) { 
// Opening stock is the previous audit's count converted to report units: each count line
// contributes Amount × count size amount ÷ report size amount. For example, 3 counted at a size
// amount of 12 against a report size amount of 1 gives 36. Ifnull turns a product with no previous
// count into 0.
_sql = "UPDATE Report_Stock SET OpenStock = (SELECT ifnull(SUM(cast(Count.Amount * CountSize.Amount as real) / ReportSize.Amount),0) FROM Count INNER JOIN Size AS CountSize on Count.SizeID = CountSize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE Count.ProductID = Report_Stock.ProductID  AND Count.AuditID = "+BA.NumberToString(_previousaudit._id)+")";
_sql = _sql+"  WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid);
 }else {
// Audit 0 has no previous counts, so its opening stock is simply 0.
_sql = "UPDATE Report_Stock SET OpenStock = 0 WHERE AuditID = "+BA.NumberToString(_auditid);
 };
_starter._sql1.ExecNonQuery(_sql);
// Closing stock applies the same conversion to this audit's counts.
_sql = "UPDATE Report_Stock SET ClosingStock = (SELECT ifnull(SUM(cast(Count.Amount * CountSize.Amount as real)/ ReportSize.Amount),0) FROM Count INNER JOIN Size AS CountSize on Count.SizeID = CountSize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE Count.ProductID = Report_Stock.ProductID  AND Count.AuditID = "+BA.NumberToString(_auditid)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
// StockIn sums every delivery line within the audit dates regardless of DeliveryType, converted to
// report units.
_sql = "UPDATE Report_Stock SET StockIn = (SELECT ifnull(SUM(cast(DeliveryItem.Quantity * DeliverySize.Amount as real) / ReportSize.Amount),0) FROM Delivery INNER JOIN DeliveryItem on Delivery.DeliveryID = DeliveryItem.DeliveryID INNER JOIN Size AS DeliverySize on DeliveryItem.SizeID = DeliverySize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE DeliveryItem.ProductID = Report_Stock.ProductID  AND Delivery.DeliveryDate >= "+BA.NumberToString(_currentaudit._startdate)+" and Delivery.DeliveryDate <= "+BA.NumberToString(_currentaudit._enddate)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
// Deliveries, Credits and Transfers hold money, not quantity. Each is the summed Value of lines
// whose DeliveryType is 'D', 'C', or begins with 'T', respectively.
_sql = "UPDATE Report_Stock SET Deliveries = (SELECT ifnull(SUM(DeliveryItem.value),0) FROM Delivery INNER JOIN DeliveryItem on Delivery.DeliveryID = DeliveryItem.DeliveryID INNER JOIN Size AS DeliverySize on DeliveryItem.SizeID = DeliverySize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE DeliveryItem.ProductID = Report_Stock.ProductID AND DeliveryType='D' AND Delivery.DeliveryDate >= "+BA.NumberToString(_currentaudit._startdate)+" and Delivery.DeliveryDate <= "+BA.NumberToString(_currentaudit._enddate)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock SET Credits = (SELECT ifnull(SUM(DeliveryItem.value),0) FROM Delivery INNER JOIN DeliveryItem on Delivery.DeliveryID = DeliveryItem.DeliveryID INNER JOIN Size AS DeliverySize on DeliveryItem.SizeID = DeliverySize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE DeliveryItem.ProductID = Report_Stock.ProductID AND DeliveryType='C' AND Delivery.DeliveryDate >= "+BA.NumberToString(_currentaudit._startdate)+" and Delivery.DeliveryDate <= "+BA.NumberToString(_currentaudit._enddate)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock SET Transfers = (SELECT ifnull(SUM(DeliveryItem.value),0) FROM Delivery INNER JOIN DeliveryItem on Delivery.DeliveryID = DeliveryItem.DeliveryID INNER JOIN Size AS DeliverySize on DeliveryItem.SizeID = DeliverySize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE DeliveryItem.ProductID = Report_Stock.ProductID AND DeliveryType LIKE'T%' AND Delivery.DeliveryDate >= "+BA.NumberToString(_currentaudit._startdate)+" and Delivery.DeliveryDate <= "+BA.NumberToString(_currentaudit._enddate)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
// Rounds the three quantities to 10 decimals so floating-point residue from the size divisions
// does not leave a tiny nonzero Consumed. This statement has no WHERE clause and touches every
// audit's rows.
_starter._sql1.ExecNonQuery("UPDATE Report_Stock SET OpenStock = ROUND(OpenStock, 10) , StockIn = ROUND(StockIn, 10), ClosingStock = ROUND(ClosingStock, 10)");
// Consumed = opening + in − closing; for example, 12 + 24 − 10 = 26 report units.
_sql = "UPDATE Report_Stock SET Consumed = OpenStock  + StockIn - ClosingStock  WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
// Drops the previous audit's close costs and this audit's prices before the per-product loop
// rewrites them. _recalculateclosecost and _recalculateretailprice also delete their own product's
// row before inserting.
_starter._sql1.ExecNonQuery("DELETE FROM Report_CloseCost WHERE AuditID = "+BA.NumberToString(_previousaudit._id));
_starter._sql1.ExecNonQuery("DELETE FROM Report_Stock_Prices WHERE AuditID = "+BA.NumberToString(_currentaudit._id));
// Walks each product row of the audit once. The calls per product must keep their order, because
// _recalculateconsumptioncost reads the previous audit's Report_CloseCost row and this audit's
// Report_Stock quantities.
_r.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT ProductID FROM Report_Stock WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid))));
if (_r.getRowCount()>0) { 
// For audit 0, no previous close cost is computed; _recalculateconsumptioncost then uses audit 0's
// own close cost as the consumption cost.
if (_currentaudit._id==0) { 
{
final int step49 = 1;
final int limit49 = (int) (_r.getRowCount()-1);
for (int _i = (int) (0) ; (step49 > 0 && _i <= limit49) || (step49 < 0 && _i >= limit49); _i = ((int)(0 + _i + step49)) ) {
_r.setPosition(_i);
_recalculateclosecost(_r.GetLong("ProductID"),_currentaudit);
_recalculateretailprice(_r.GetLong("ProductID"),_currentaudit);
_recalculateconsumptioncost(_r.GetLong("ProductID"),_currentaudit);
 }
};
 }else {
{
final int step54 = 1;
final int limit54 = (int) (_r.getRowCount()-1);
for (int _i = (int) (0) ; (step54 > 0 && _i <= limit54) || (step54 < 0 && _i >= limit54); _i = ((int)(0 + _i + step54)) ) {
_r.setPosition(_i);
// The previous audit's close cost is recomputed here, because the delete above removed it and the
// opening stock value and consumption cost both read it.
_recalculateclosecost(_r.GetLong("ProductID"),_previousaudit);
_recalculateclosecost(_r.GetLong("ProductID"),_currentaudit);
_recalculateretailprice(_r.GetLong("ProductID"),_currentaudit);
_recalculateconsumptioncost(_r.GetLong("ProductID"),_currentaudit);
 }
};
 };
 };
_r.Close();
// Price and VATRate come from the figures _recalculateretailprice stored. A product with no
// Report_Stock_Prices row gets NULL.
_sql = "UPDATE Report_Stock set Price = (SELECT AdjustedPrice from Report_Stock_Prices WHERE AuditID = "+BA.NumberToString(_currentaudit._id)+" AND Report_Stock_Prices.ProductID = Report_Stock.ProductID) WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock set VATRate = (SELECT AdjustedVAT from Report_Stock_Prices WHERE AuditID = "+BA.NumberToString(_currentaudit._id)+" AND Report_Stock_Prices.ProductID = Report_Stock.ProductID) WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id);
_starter._sql1.ExecNonQuery(_sql);
// The opening stock value is the previous audit's CloseStock × CostPrice from Report_CloseCost,
// and NULL when the product has no row there.
_sql = "update Report_Stock set OpenStockCost = (select CloseStock * CostPrice from Report_CloseCost where Report_CloseCost.ProductID = Report_Stock.ProductID and Report_CloseCost.AuditID = "+BA.NumberToString(_previousaudit._id)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id);
_starter._sql1.ExecNonQuery(_sql);
// CloseCostPrice is this audit's close cost per report unit, written by the loop above.
_sql = "update Report_Stock set CloseCostPrice = (select CostPrice from Report_CloseCost where Report_CloseCost.ProductID = Report_Stock.ProductID and Report_CloseCost.AuditID = "+BA.NumberToString(_auditid)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id);
_starter._sql1.ExecNonQuery(_sql);
// ConsRetail temporarily holds the ratio of report size amount to retail size amount, which the
// next statement uses up. For example, 700 ÷ 25 = 28 retail units per report unit.
_sql = "UPDATE Report_Stock SET ConsRetail = (  Select cast(ReportSize.Amount as real) / RetailSize.Amount  FROM Report_Stock AS RS  INNER JOIN Size As RetailSize on Report_Stock.RetailSizeID = RetailSize.SizeID  INNER JOIN Size As ReportSize on Report_Stock.SizeID = ReportSize.SizeID  WHERE Report_Stock.ProductID = RS.ProductID and Report_Stock.AuditID = RS.AuditID )  WHERE AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
// All assignments in one UPDATE read the row's old values, so ConsRetail on the right is still the
// ratio: a price of 350 per retail unit × 2 consumed × 28 gives 19600. ConsCost = Cost × Consumed.
// With _period 0 (audit 0) or Consumed 0, the divisions yield NULL in SQLite.
_sql = "UPDATE Report_Stock SET ConsCost = Cost * Consumed, ConsRetail = Price * Consumed * ConsRetail, StockCost = ClosingStock * CloseCostPrice, DailyCons = cast(Consumed as real) / cast("+BA.NumberToString(_period)+" As real), DaysStock = (ClosingStock * "+BA.NumberToString(_period)+") / consumed WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id);
_starter._sql1.ExecNonQuery(_sql);
if (_starter._vatreg) { 
// For VAT-registered users, the retail value is taken net of VAT and truncated by the INTEGER
// cast: 12000 at 20 percent gives 10000. Otherwise the gross value is copied unchanged.
_sql = "UPDATE Report_Stock SET ConsRetailExVAT = cast(cast(ConsRetail as real) / (1.0 + (VATRate / 100.0)) as INTEGER) WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id);
 }else {
_sql = "UPDATE Report_Stock SET ConsRetailExVAT = ConsRetail WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id);
 };
_starter._sql1.ExecNonQuery(_sql);
// Gross profit percent on the net retail value; for example, (10000 − 3500) ÷ 10000 × 100 = 65.
// Rows with ConsRetail 0 get 0 instead of a division result.
_sql = "UPDATE Report_Stock SET GPPercent = Case ConsRetail WHEN 0 Then 0 Else (cast(ConsRetailExVAT as real) - ConsCost) / cast(ConsRetailExVAT as real) * 100.0 End WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id);
_starter._sql1.ExecNonQuery(_sql);
// ClosingPrice and ClosingVAT come from the price row whose StartDate–EndDate range contains the
// audit end date, whether or not that row is live.
_sql = "UPDATE Report_Stock SET ClosingPrice = (Select Price from ProductPrice WHERE ProductID = Report_Stock.ProductID AND "+BA.NumberToString(_currentaudit._enddate)+" BETWEEN StartDate and EndDate),  ClosingVAT = (Select VATRate from ProductPrice WHERE ProductID = Report_Stock.ProductID AND "+BA.NumberToString(_currentaudit._enddate)+" BETWEEN StartDate and EndDate)  WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id);
_starter._sql1.ExecNonQuery(_sql);
// The closing margin compares the net closing price with the close cost rescaled from report size
// to retail size. A price of 360 at 20 percent VAT nets 300; a cost of 7000 per report amount 700,
// at a retail amount of 25, is 250. That gives (300 − 250) ÷ 300 × 100 ≈ 16.7.
_sql = "UPDATE Report_Stock SET ClosingGP = ((cast(ClosingPrice as real) / (1.0 + (ClosingVAT / 100.0)) - (Select cast(CostPrice as real) from Report_CloseCost WHERE Report_CloseCost.ProductID = Report_Stock.ProductID And AuditID = "+BA.NumberToString(_currentaudit._id)+" ) / cast(ReportSizeAmount as real) * cast(RetailSizeAmount as real))) / (cast(ClosingPrice as real) / (1.0 + (ClosingVAT / 100.0))) * 100.0 WHERE AuditID = "+BA.NumberToString(_currentaudit._id);
_starter._sql1.ExecNonQuery(_sql);
// Wastage is the product's wastage percentage of ConsRetail, treating a NULL percentage as 0.
_sql = "UPDATE Report_Stock set Wastage = ConsRetail * (SELECT ifnull(Product.Wastage,0) from Product WHERE Product.ProductID = Report_Stock.ProductID) / 100 WHERE AuditID="+BA.NumberToString(_currentaudit._id);
_starter._sql1.ExecNonQuery(_sql);
_sql = "DELETE FROM Report_ConsRetail where AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
// Replaces the audit's Report_ConsRetail row with the sum of ConsRetail over its products.
// _summaryreport_cumulatives adds these totals across audits.
_sql = "INSERT INTO Report_ConsRetail Values ("+BA.NumberToString(_auditid)+", (SELECT SUM(ConsRetail) FROM Report_Stock WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+"))";
_starter._sql1.ExecNonQuery(_sql);
 } 
       catch (Exception e) {
			ba.setLastException(e);
// Logs the error message before showing it. _r is closed here because the normal close above is
// skipped when a statement throws.
anywheresoftware.b4a.keywords.Common.LogImpl("22359563",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ReportsData.GenerateStockData"),ba);
if (_r.IsInitialized()) { 
_r.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ReportsData.GenerateStockData"),ba);
 };
return false;
}
/**
 * The BA context must exist before _loadreportdefinitions runs, because its database calls go
 * through getActivityBA.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_loadreportdefinitions();
return "";
}
/**
 * Reads every Reports row in ID order into _reportdefinitions, converting the Selected and
 * SetupAudit integers with _dbu._inttobool. Errors only set the last exception, and if the
 * database cannot be opened the list is left as it was.
 */
public String  _loadreportdefinitions() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
int _i = 0;
gtl.droidstock.reportdefinition _rp = null;
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_r.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT * FROM Reports ORDER BY ID")));
// Initialize runs after the query, so the existing list is emptied only once the query has
// succeeded.
_reportdefinitions.Initialize();
if (_r.IsInitialized()) { 
{
final int step7 = 1;
final int limit7 = (int) (_r.getRowCount()-1);
for (_i = (int) (0) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_r.setPosition(_i);
_rp = new gtl.droidstock.reportdefinition();
// Passes the row's ID, name, file name, subject, body and the two converted flags to
// reportdefinition._initialize, in that order.
_rp._initialize(ba,_r.GetLong("ID"),_r.GetString("Reportname"),_r.GetString("Filename"),_r.GetString("Subject"),_r.GetString("Body"),_dbu._inttobool(getActivityBA(),_r.GetInt("Selected")),_dbu._inttobool(getActivityBA(),_r.GetInt("SetupAudit")));
_reportdefinitions.Add((Object)(_rp));
 }
};
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
 };
return "";
}
/**
 * Runs the steps of _generatestockdata for a single product, also fills OpenCostPrice, and returns
 * that product's row joined with section data. It still deletes every Report_Stock row of the
 * audit first, so afterwards the audit holds only this product's row. It also replaces the audit's
 * Report_ConsRetail total with this product's figure.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _productstockreport(long _auditid,long _productid) throws Exception{
gtl.droidstock.audit _currentaudit = null;
gtl.droidstock.audit _previousaudit = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rr = null;
gtl.droidstock.auditsdata _ad = null;
long _period = 0L;
String _sql = "";
_currentaudit = new gtl.droidstock.audit();
_previousaudit = new gtl.droidstock.audit();
_rr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_ad = new gtl.droidstock.auditsdata();
_period = 0L;
if (_auditid==0) { 
_ad._initialize(ba);
_currentaudit = _ad._getaudit(_auditid);
 }else {
_ad._initialize(ba);
_currentaudit = _ad._getaudit(_auditid);
_previousaudit = _ad._getpreviousaudit(_currentaudit);
// number of days in the audit, both ends included
_period = (long) (((_currentaudit._enddate-_currentaudit._startdate)+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay)/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
 };
// Removes all of the audit's rows, not just this product's, before the product is re-added.
_starter._sql1.ExecNonQuery("DELETE FROM Report_Stock WHERE AuditID="+BA.NumberToString(_currentaudit._id));
_sql = "";
_sql = "INSERT INTO Report_Stock (ProductID, ProductName, SectionID, SectionName, AuditID, SizeID, SizeName, ReportSizeType, ReportSizeAmount) Select DISTINCT Product.ProductID, Product.Description, Product.SectionID, Section.Description, AuditID, ReportSizeID, Size.Description, Size.SizeType, Size.Amount FROM Count INNER JOIN Product on Count.ProductID = Product.ProductID INNER JOIN Section on Product.SectionID = Section.SectionID INNER JOIN Size ON Product.ReportSizeID = Size.SizeID WHERE AuditID = "+BA.NumberToString(_auditid)+" and Product.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
if (_auditid>0) { 
_sql = "INSERT INTO Report_Stock (ProductID, ProductName, SectionID, SectionName, AuditID, SizeID, SizeName, ReportSizeType, ReportSizeAmount) Select DISTINCT Product.ProductID, Product.Description, Product.SectionID, Section.Description, "+BA.NumberToString(_auditid)+", ReportSizeID, Size.Description, Size.SizeType, Size.Amount FROM Count INNER JOIN Product on Count.ProductID = Product.ProductID INNER JOIN Section on Product.SectionID = Section.SectionID INNER JOIN Size ON Product.ReportSizeID = Size.SizeID WHERE AuditID = "+BA.NumberToString(_previousaudit._id)+" and Product.ProductID = "+BA.NumberToString(_productid)+" AND NOT EXISTS(SELECT ProductID FROM Report_Stock WHERE Report_Stock.ProductID = Count.ProductID AND Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+")";
_starter._sql1.ExecNonQuery(_sql);
 };
_sql = "INSERT INTO Report_Stock (ProductID, ProductName, SectionID, SectionName, AuditID, SizeID, SizeName, ReportSizeType, ReportSizeAmount) Select DISTINCT Product.ProductID, Product.Description, Product.SectionID, Section.Description, "+BA.NumberToString(_auditid)+", ReportSizeID, Size.Description, Size.SizeType, Size.Amount FROM Delivery INNER JOIN DeliveryItem on DeliveryItem.DeliveryID = Delivery.DeliveryID INNER JOIN Product on DeliveryItem.ProductID = Product.ProductID INNER JOIN Section on Product.SectionID = Section.SectionID INNER JOIN Size ON Product.ReportSizeID = Size.SizeID WHERE DeliveryDate >= "+BA.NumberToString(_currentaudit._startdate)+" AND DeliveryDate <= "+BA.NumberToString(_currentaudit._enddate)+" and Product.ProductID = "+BA.NumberToString(_productid)+" AND NOT EXISTS(SELECT ProductID FROM Report_Stock WHERE Report_Stock.ProductID = DeliveryItem.ProductID AND Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+")";
_starter._sql1.ExecNonQuery(_sql);
_sql = "INSERT INTO Report_Stock (ProductID, ProductName, SectionID, SectionName, AuditID, SizeID, SizeName, ReportSizeType, ReportSizeAmount)  Select DISTINCT Product.ProductID, Product.Description, Product.SectionID, Section.Description, Recipe.AuditID, ReportSizeID, Size.Description, Size.SizeType, Size.Amount  FROM TillCheck  INNER JOIN Recipe on Recipe.RecipeID = TillCheck.RecipeID AND Recipe.AuditID = TillCheck.AuditID  INNER JOIN RecipeItem on Recipe.RecipeID = RecipeItem.RecipeID AND Recipe.AuditID = RecipeItem.AuditID  INNER JOIN Product on RecipeItem.ProductID = Product.ProductID  INNER JOIN Section on Product.SectionID = Section.SectionID  INNER JOIN Size ON Product.ReportSizeID = Size.SizeID  WHERE TillCheck.AuditID = "+BA.NumberToString(_auditid)+" and Product.ProductID = "+BA.NumberToString(_productid)+" AND (TillCheck.Quantity <> 0)  AND NOT EXISTS(SELECT ProductID FROM Report_Stock WHERE Report_Stock.ProductID = Product.ProductID AND Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+")";
_starter._sql1.ExecNonQuery(_sql);
// The retail size is set for every row of the audit, which after the delete and the
// product-filtered inserts means this product's row only.
_sql = "UPDATE Report_Stock set RetailSizeID = (Select Size.SizeID FROM ProductPrice inner join Size on ProductPrice.SizeID= Size.SizeID And ProductPrice.Live = 1 WHERE Report_Stock.ProductID = ProductPrice.ProductID) WHERE AuditID="+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock  set RetailSizeName = (SELECT Size.Description  FROM Size WHERE Size.SizeID = Report_Stock.RetailSizeID) WHERE Report_Stock.AuditID="+BA.NumberToString(_auditid)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock  set RetailSizeAmount = (SELECT Size.Amount  FROM Size WHERE Size.SizeID = Report_Stock.RetailSizeID) WHERE Report_Stock.AuditID="+BA.NumberToString(_auditid)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
if (_auditid>0) { 
_sql = "UPDATE Report_Stock SET OpenStock = (SELECT ifnull(SUM(cast(Count.Amount * CountSize.Amount as real) / ReportSize.Amount),0) FROM Count INNER JOIN Size AS CountSize on Count.SizeID = CountSize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE Count.ProductID = Report_Stock.ProductID  AND Count.AuditID = "+BA.NumberToString(_previousaudit._id)+")";
_sql = _sql+"  WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
 }else {
_sql = "UPDATE Report_Stock SET OpenStock = 0 WHERE AuditID = "+BA.NumberToString(_auditid)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
 };
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock SET ClosingStock = (SELECT ifnull(SUM(cast(Count.Amount * CountSize.Amount as real)/ ReportSize.Amount),0) FROM Count INNER JOIN Size AS CountSize on Count.SizeID = CountSize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE Count.ProductID = Report_Stock.ProductID  AND Count.AuditID = "+BA.NumberToString(_auditid)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock SET StockIn = (SELECT ifnull(SUM(cast(DeliveryItem.Quantity * DeliverySize.Amount as real) / ReportSize.Amount),0) FROM Delivery INNER JOIN DeliveryItem on Delivery.DeliveryID = DeliveryItem.DeliveryID INNER JOIN Size AS DeliverySize on DeliveryItem.SizeID = DeliverySize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE DeliveryItem.ProductID = Report_Stock.ProductID  AND Delivery.DeliveryDate >= "+BA.NumberToString(_currentaudit._startdate)+" and Delivery.DeliveryDate <= "+BA.NumberToString(_currentaudit._enddate)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock SET Deliveries = (SELECT ifnull(SUM(DeliveryItem.value),0) FROM Delivery INNER JOIN DeliveryItem on Delivery.DeliveryID = DeliveryItem.DeliveryID INNER JOIN Size AS DeliverySize on DeliveryItem.SizeID = DeliverySize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE DeliveryItem.ProductID = Report_Stock.ProductID AND DeliveryType='D' AND Delivery.DeliveryDate >= "+BA.NumberToString(_currentaudit._startdate)+" and Delivery.DeliveryDate <= "+BA.NumberToString(_currentaudit._enddate)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock SET Credits = (SELECT ifnull(SUM(DeliveryItem.value),0) FROM Delivery INNER JOIN DeliveryItem on Delivery.DeliveryID = DeliveryItem.DeliveryID INNER JOIN Size AS DeliverySize on DeliveryItem.SizeID = DeliverySize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE DeliveryItem.ProductID = Report_Stock.ProductID AND DeliveryType='C' AND Delivery.DeliveryDate >= "+BA.NumberToString(_currentaudit._startdate)+" and Delivery.DeliveryDate <= "+BA.NumberToString(_currentaudit._enddate)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock SET Transfers = (SELECT ifnull(SUM(DeliveryItem.value),0) FROM Delivery INNER JOIN DeliveryItem on Delivery.DeliveryID = DeliveryItem.DeliveryID INNER JOIN Size AS DeliverySize on DeliveryItem.SizeID = DeliverySize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE DeliveryItem.ProductID = Report_Stock.ProductID AND DeliveryType LIKE'T%' AND Delivery.DeliveryDate >= "+BA.NumberToString(_currentaudit._startdate)+" and Delivery.DeliveryDate <= "+BA.NumberToString(_currentaudit._enddate)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_starter._sql1.ExecNonQuery("UPDATE Report_Stock SET OpenStock = ROUND(OpenStock, 10) , StockIn = ROUND(StockIn, 10), ClosingStock = ROUND(ClosingStock, 10)");
_sql = "UPDATE Report_Stock SET Consumed = OpenStock  + StockIn - ClosingStock  WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_starter._sql1.ExecNonQuery("DELETE FROM Report_CloseCost WHERE AuditID = "+BA.NumberToString(_previousaudit._id));
_starter._sql1.ExecNonQuery("DELETE FROM Report_Stock_Prices WHERE AuditID = "+BA.NumberToString(_currentaudit._id));
// Same order as the loop in _generatestockdata: previous close cost, current close cost, retail
// price, then consumption cost.
if (_currentaudit._id==0) { 
_recalculateclosecost(_productid,_currentaudit);
_recalculateretailprice(_productid,_currentaudit);
_recalculateconsumptioncost(_productid,_currentaudit);
 }else {
_recalculateclosecost(_productid,_previousaudit);
_recalculateclosecost(_productid,_currentaudit);
_recalculateretailprice(_productid,_currentaudit);
_recalculateconsumptioncost(_productid,_currentaudit);
 };
_sql = "UPDATE Report_Stock set Price = (SELECT AdjustedPrice from Report_Stock_Prices WHERE AuditID = "+BA.NumberToString(_currentaudit._id)+" AND Report_Stock_Prices.ProductID = Report_Stock.ProductID) WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock set VATRate = (SELECT AdjustedVAT from Report_Stock_Prices WHERE AuditID = "+BA.NumberToString(_currentaudit._id)+" AND Report_Stock_Prices.ProductID = Report_Stock.ProductID) WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "update Report_Stock set OpenStockCost = (select CloseStock * CostPrice from Report_CloseCost where Report_CloseCost.ProductID = Report_Stock.ProductID and Report_CloseCost.AuditID = "+BA.NumberToString(_previousaudit._id)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "update Report_Stock set CloseCostPrice = (select CostPrice from Report_CloseCost where Report_CloseCost.ProductID = Report_Stock.ProductID and Report_CloseCost.AuditID = "+BA.NumberToString(_auditid)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
// OpenCostPrice, the previous audit's close cost per report unit, is filled only by this method.
_sql = "update Report_Stock set OpenCostPrice = (select CostPrice from Report_CloseCost where Report_CloseCost.ProductID = Report_Stock.ProductID and Report_CloseCost.AuditID = "+BA.NumberToString(_previousaudit._id)+") WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock SET ConsRetail = (  Select cast(ReportSize.Amount as real) / RetailSize.Amount  FROM Report_Stock AS RS  INNER JOIN Size As RetailSize on Report_Stock.RetailSizeID = RetailSize.SizeID  INNER JOIN Size As ReportSize on Report_Stock.SizeID = ReportSize.SizeID  WHERE Report_Stock.ProductID = RS.ProductID and Report_Stock.AuditID = RS.AuditID )  WHERE AuditID = "+BA.NumberToString(_auditid)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock SET ConsCost = Cost * Consumed, ConsRetail = Price * Consumed * ConsRetail, StockCost = ClosingStock * CloseCostPrice, DailyCons = cast(Consumed as real) / cast("+BA.NumberToString(_period)+" As real), DaysStock = (ClosingStock * "+BA.NumberToString(_period)+") / consumed WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
if (_starter._vatreg) { 
// Here the net value is not cast to INTEGER, so ConsRetailExVAT keeps its fraction; for example,
// 12001 at 20 percent gives about 10000.83.
_sql = "UPDATE Report_Stock SET ConsRetailExVAT = cast(ConsRetail as real) / (1.0 + (VATRate / 100.0)) WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
 }else {
_sql = "UPDATE Report_Stock SET ConsRetailExVAT = ConsRetail WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
 };
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock SET GPPercent = Case ConsRetail WHEN 0 Then 0 Else (cast(ConsRetailExVAT as real) - ConsCost) / cast(ConsRetailExVAT as real) * 100.0 End WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock SET ClosingPrice = (Select Price from ProductPrice WHERE ProductID = Report_Stock.ProductID AND "+BA.NumberToString(_currentaudit._enddate)+" BETWEEN StartDate and EndDate),  ClosingVAT = (Select VATRate from ProductPrice WHERE ProductID = Report_Stock.ProductID AND "+BA.NumberToString(_currentaudit._enddate)+" BETWEEN StartDate and EndDate)  WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" AND Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock SET ClosingGP = ((cast(ClosingPrice as real) / (1.0 + (ClosingVAT / 100.0)) - (Select cast(CostPrice as real) from Report_CloseCost WHERE Report_CloseCost.ProductID = Report_Stock.ProductID And AuditID = "+BA.NumberToString(_currentaudit._id)+" ) / cast(ReportSizeAmount as real) * cast(RetailSizeAmount as real))) / (cast(ClosingPrice as real) / (1.0 + (ClosingVAT / 100.0))) * 100.0 WHERE AuditID = "+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Report_Stock set Wastage = ConsRetail * (SELECT ifnull(Product.Wastage,0) from Product WHERE Product.ProductID = Report_Stock.ProductID) / 100 WHERE AuditID="+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "DELETE FROM Report_ConsRetail where AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "INSERT INTO Report_ConsRetail Values ("+BA.NumberToString(_auditid)+", (SELECT SUM(ConsRetail) FROM Report_Stock WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid)+"))";
_starter._sql1.ExecNonQuery(_sql);
// Returns the product's row, with ParentName falling back to the section's own description when
// the section has no parent.
_sql = "SELECT Report_Stock.*, ifnull(Parent.Description, Section.Description) as ParentName, Section.ParentID, Section.Description as SectionName, Section.SortOrder  FROM Report_Stock inner join Section on Report_Stock.SectionID = Section.SectionID  LEFT JOIN Section as Parent on Parent.SectionID = Section.ParentID  WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" and Report_Stock.ProductID = "+BA.NumberToString(_productid)+" order by Section.SortOrder, ProductName  COLLATE NOCASE";
_rr.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("22294025",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ReportsData.ProductStockReport"),ba);
if (_rr.IsInitialized()) { 
_rr.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ReportsData.ProductStockReport"),ba);
 };
// Returned uninitialized when the database did not open, or closed after a query error, so callers
// must check IsInitialized.
return _rr;
}
/**
 * Stores in Report_CloseCost the closing stock of one product at audit _ia and its unit cost,
 * found by assigning that stock to deliveries from the newest backwards. The product's
 * Report_Stock row for that audit must exist, because both queries join it for the report size.
 * Returns false.
 */
public boolean  _recalculateclosecost(long _productid,gtl.droidstock.audit _ia) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _r1 = null;
double _closestock = 0;
double _totalcost = 0;
double _totalamount = 0;
double _amount = 0;
double _damount = 0;
double _value = 0;
double _part = 0;
double _cost = 0;
String _sql = "";
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
_sql = "DELETE FROM Report_CloseCost WHERE AuditID = "+BA.NumberToString(_ia._id)+" AND ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
// Closing stock in report units, summed from the audit's counts. Ifnull makes it 0 when nothing
// was counted.
_sql = "SELECT ifnull(SUM(cast(Count.Amount * CountSize.Amount as real) / ReportSize.Amount),0) AS CloseStock FROM Report_Stock INNER JOIN Count on Report_Stock.ProductID = Count.ProductID INNER JOIN Size AS CountSize on Count.SizeID = CountSize.SizeID INNER JOIN Size AS ReportSize on Report_Stock.SizeID = ReportSize.SizeID WHERE Count.ProductID = "+BA.NumberToString(_productid)+" AND Count.AuditID = "+BA.NumberToString(_ia._id)+" AND Report_Stock.AuditID = "+BA.NumberToString(_ia._id);
_r.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_r.getRowCount()>0) { 
_r.setPosition((int) (0));
_closestock = _r.GetDouble("CloseStock");
// Only positive stock is costed. Zero or negative stock gets a row with stock and cost both 0.
if (_closestock>0) { 
// Takes every delivery of the product up to the audit end date, newest first and by line number
// within a date. Each row carries its quantity converted to report units and its total Value.
_sql = "SELECT DeliveryItem.ProductID, cast(DeliveryItem.Quantity * DeliverySize.Amount as real) / ReportSize.Amount As dAmount, DeliveryItem.Value  FROM Delivery INNER Join DeliveryItem on Delivery.DeliveryID = DeliveryItem.DeliveryID  INNER JOIN Report_Stock on DeliveryItem.ProductID = Report_Stock.ProductID and Report_Stock.AuditID = "+BA.NumberToString(_ia._id)+" INNER JOIN Size as DeliverySize on DeliveryItem.SizeID = DeliverySize.SizeID  INNER JOIN Size as ReportSize on Report_Stock.SizeID = ReportSize.SizeID  WHERE DeliveryItem.ProductID = "+BA.NumberToString(_productid)+" AND Delivery.DeliveryDate <= "+BA.NumberToString(_ia._enddate)+" ORDER BY Delivery.DeliveryDate DESC, LineNumber DESC";
_r1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
_totalcost = 0;
_totalamount = 0;
_amount = _closestock;
// cost the closing stock from the latest deliveries backwards
{
final int step23 = 1;
final int limit23 = (int) (_r1.getRowCount()-1);
for (int _i = (int) (0) ; (step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23); _i = ((int)(0 + _i + step23)) ) {
_r1.setPosition(_i);
_damount = _r1.GetDouble("dAmount");
_value = _r1.GetLong("Value");
// The whole delivery fits in the remaining stock, so its full value and amount are taken. For
// example, with closing stock 10 and a newest delivery of 6 units for 1200: cost 1200, amount 6, 4
// left.
if (_damount<=_amount) { 
_totalcost = _totalcost+anywheresoftware.b4a.keywords.Common.Abs(_value);
_amount = _amount-_damount;
_totalamount = _totalamount+anywheresoftware.b4a.keywords.Common.Abs(_damount);
 }else {
// The delivery is larger than what is left, so only that fraction is taken. Continuing the
// example, 8 units for 1800 gives part 4/8 = 0.5, adding 900 and 4 units, for 2100 over 10.
_part = _amount/(double)_damount;
_totalcost = _totalcost+_value*_part;
_totalamount = _totalamount+_part*anywheresoftware.b4a.keywords.Common.Abs(_damount);
_amount = 0;
 };
if (_amount==0) { 
if (true) break;
 };
 }
};
_r1.Close();
// The unit cost is the weighted average of the slices, 2100 ÷ 10 = 210 in the example. When
// deliveries cover less stock than was counted, the average covers only that part while CloseStock
// keeps the full count.
_cost = _totalcost/(double)_totalamount;
// NaN when no delivery amounts were found
if (_cost!=_cost) { 
// No delivery slices means 0 ÷ 0, which yields NaN, so the row is stored with zero stock and zero
// cost.
_sql = "INSERT INTO Report_CloseCost VALUES"+"("+BA.NumberToString(_ia._id)+", "+BA.NumberToString(_productid)+", "+"0"+", "+"0"+")";
_starter._sql1.ExecNonQuery(_sql);
 }else {
_sql = "INSERT INTO Report_CloseCost VALUES"+"("+BA.NumberToString(_ia._id)+", "+BA.NumberToString(_productid)+", "+BA.NumberToString(_closestock)+", "+BA.NumberToString(_cost)+")";
_starter._sql1.ExecNonQuery(_sql);
 };
 }else {
_sql = "INSERT INTO Report_CloseCost VALUES"+"("+BA.NumberToString(_ia._id)+", "+BA.NumberToString(_productid)+", "+"0"+", "+"0"+")";
_starter._sql1.ExecNonQuery(_sql);
 };
 }else {
// Reached when the stock query returns no row. The product still gets a zero row, so later lookups
// for it find one.
_sql = "INSERT INTO Report_CloseCost VALUES"+"("+BA.NumberToString(_ia._id)+", "+BA.NumberToString(_productid)+", "+"0"+", "+"0"+")";
_starter._sql1.ExecNonQuery(_sql);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ReportsData.RecalculateCloseCost"),ba);
if (_r.IsInitialized()) { 
_r.Close();
 };
if (_r1.IsInitialized()) { 
_r1.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("22490459",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Can't open database"),BA.ObjectToCharSequence("ReportsData.RecalculateCloseCost"),ba);
 };
// Cursors are closed again after the try block; IsInitialized skips any query that never ran.
if (_r.IsInitialized()) { 
_r.Close();
 };
if (_r1.IsInitialized()) { 
_r1.Close();
 };
return false;
}
/**
 * Sets Report_Stock.Cost, the unit cost of what one product consumed in audit _ia. Consumption is
 * met first from the previous audit's closing stock at its close cost, then from deliveries inside
 * the audit dates, oldest first, and the cost is the weighted average of those slices. It needs
 * the previous audit's Report_CloseCost row and this audit's quantities to be written already.
 */
public boolean  _recalculateconsumptioncost(long _productid,gtl.droidstock.audit _ia) throws Exception{
gtl.droidstock.auditsdata _ad = null;
gtl.droidstock.audit _previousaudit = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _r1 = null;
double _consumed = 0;
double _openstock = 0;
double _closestock = 0;
double _stockin = 0;
double _totalamount = 0;
double _totalcost = 0;
double _damount = 0;
double _price = 0;
double _damounttot = 0;
double _pricetot = 0;
double _cost = 0;
String _sql = "";
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_ad = new gtl.droidstock.auditsdata();
_previousaudit = new gtl.droidstock.audit();
_ad._initialize(ba);
// Finds the previous audit itself through auditsdata; the close-cost rows read below are keyed by
// its ID.
_previousaudit = _ad._getpreviousaudit(_ia);
_totalcost = 0;
_totalamount = 0;
if (_ia._id==0) { 
// Audit 0 has no previous audit, so the cost is audit 0's own close cost from Report_CloseCost, or
// NULL if that row is absent.
_starter._sql1.ExecNonQuery("UPDATE Report_Stock SET Cost = (SELECT CostPrice from Report_CloseCost where Report_CloseCost.AuditID = 0 and ProductID = "+BA.NumberToString(_productid)+") WHERE productID = "+BA.NumberToString(_productid)+" AND Report_Stock.AuditID = "+BA.NumberToString(_ia._id));
 }else {
_sql = "";
_sql = "SELECT OpenStock, ClosingStock, Consumed, StockIn from Report_Stock WHERE ProductID = "+BA.NumberToString(_productid)+" AND Report_Stock.AuditID = "+BA.NumberToString(_ia._id);
_r.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
// The quantities stay 0 unless exactly one Report_Stock row matches. A product whose four
// quantities are all 0 keeps its Cost unchanged.
if (_r.getRowCount()==1) { 
_r.setPosition((int) (0));
_openstock = _r.GetDouble("OpenStock");
_closestock = _r.GetDouble("ClosingStock");
_consumed = _r.GetDouble("Consumed");
_stockin = _r.GetDouble("StockIn");
 };
_r.Close();
if (_openstock!=0 || _closestock!=0 || _consumed!=0 || _stockin!=0) { 
// Condition 0 < consumed ≤ opening stock, for example opening 12 and consumed 5. In that case the
// previous audit's close cost, NULL if it has no row, becomes the cost.
if (_consumed>0 && _consumed<=_openstock) { 
// everything consumed came out of the opening stock
_starter._sql1.ExecNonQuery("UPDATE Report_Stock SET Cost = (SELECT CostPrice from Report_CloseCost where Report_CloseCost.AuditID = "+BA.NumberToString(_previousaudit._id)+" and ProductID = "+BA.NumberToString(_productid)+") WHERE productID = "+BA.NumberToString(_productid)+" AND Report_Stock.AuditID = "+BA.NumberToString(_ia._id));
 }else {
_sql = "select * from Report_CloseCost where AuditID = "+BA.NumberToString(_previousaudit._id)+" and ProductID = "+BA.NumberToString(_productid);
_r.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_r.IsInitialized() && _r.getRowCount()==1) { 
_r.setPosition((int) (0));
// The previous closing stock is taken in full. For example, with 26 consumed and a previous close
// of 12 at a cost of 200, 14 remain to cover, with 2400 of cost over 12 units so far.
_consumed = _consumed-_r.GetDouble("CloseStock");
_totalcost = _totalcost+(_r.GetDouble("CloseStock")*_r.GetDouble("CostPrice"));
_totalamount = _totalamount+_r.GetDouble("CloseStock");
 };
// Deliveries within the audit dates, both inclusive, oldest first and by line number, in report
// units.
_sql = "SELECT DeliveryItem.ProductID, cast(DeliveryItem.Quantity * DeliverySize.Amount as real) / ReportSize.Amount As dAmount, DeliveryItem.Value FROM Delivery INNER Join DeliveryItem on Delivery.DeliveryID = DeliveryItem.DeliveryID  INNER JOIN Report_Stock on DeliveryItem.ProductID = Report_Stock.ProductID and Report_Stock.AuditID = "+BA.NumberToString(_ia._id)+" INNER JOIN Size as DeliverySize on DeliveryItem.SizeID = DeliverySize.SizeID  INNER JOIN Size as ReportSize on Report_Stock.SizeID = ReportSize.SizeID  WHERE DeliveryItem.ProductID = "+BA.NumberToString(_productid)+" AND Delivery.DeliveryDate >= "+BA.NumberToString(_ia._startdate)+" AND Delivery.DeliveryDate <= "+BA.NumberToString(_ia._enddate)+" ORDER BY Delivery.DeliveryDate ASC, LineNumber ASC";
_r1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_r1.getRowCount()>0) { 
// the rest is costed from the deliveries in date order
{
final int step44 = 1;
final int limit44 = (int) (_r1.getRowCount()-1);
for (int _i = (int) (0) ; (step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44); _i = ((int)(0 + _i + step44)) ) {
// Stops once consumption is fully covered. The test comes before setPosition, so no extra row is
// read.
if (_consumed==0) { 
if (true) break;
 };
_r1.setPosition(_i);
_damount = _r1.GetDouble("dAmount");
_price = _r1.GetDouble("Value");
// A delivery no larger than what remains is taken whole; continuing the example, 10 units for 2100
// leaves 4 to cover.
if (_damount<=_consumed) { 
_totalamount = anywheresoftware.b4a.keywords.Common.Abs(_damount)+_totalamount;
_totalcost = _totalcost+anywheresoftware.b4a.keywords.Common.Abs(_price);
_consumed = _consumed-_damount;
 }else {
// Partial delivery: |d| ÷ (|d| ÷ consumed) equals the remaining consumed amount, and the value is
// scaled by consumed ÷ |d|. With 4 left from 8 units worth 1800, this adds 4 units and 900, so the
// cost is (2400 + 2100 + 900) ÷ 26 ≈ 207.7.
_damounttot = anywheresoftware.b4a.keywords.Common.Abs(_damount)/(double)(anywheresoftware.b4a.keywords.Common.Abs(_damount)/(double)_consumed);
_pricetot = anywheresoftware.b4a.keywords.Common.Abs(_price)/(double)(anywheresoftware.b4a.keywords.Common.Abs(_damount)/(double)_consumed);
_totalamount = _damounttot+_totalamount;
_totalcost = _totalcost+_pricetot;
_consumed = 0;
 };
 }
};
 };
// No slices at all gives a cost of 0 rather than a division by zero.
if (_totalamount==0) { 
_cost = 0;
 }else {
_cost = _totalcost/(double)_totalamount;
 };
// The per-report-unit cost is written into the row, where _generatestockdata later multiplies it
// by Consumed to get ConsCost.
_sql = "UPDATE Report_Stock SET Cost = "+BA.NumberToString(_cost)+" WHERE productID = "+BA.NumberToString(_productid)+" AND Report_Stock.AuditID = "+BA.NumberToString(_ia._id);
_starter._sql1.ExecNonQuery(_sql);
_r1.Close();
 };
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ReportsData.RecalculateConsumptionCost"),ba);
if (_r.IsInitialized()) { 
_r.Close();
 };
if (_r1.IsInitialized()) { 
_r1.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't open database"),BA.ObjectToCharSequence("ReportsData.RecalculateConsumptionCost"),ba);
 };
if (_r.IsInitialized()) { 
_r.Close();
 };
if (_r1.IsInitialized()) { 
_r1.Close();
 };
return false;
}
/**
 * Writes one Report_Stock_Prices row for a product and audit: the selling price expressed in the
 * size of the latest live price, plus the VAT rate, each averaged over the audit days when the
 * price changed during the audit. The positional inserts follow the column order of the named
 * insert: product, audit, adjusted price, day count, VAT rate.
 */
public boolean  _recalculateretailprice(long _productid,gtl.droidstock.audit _ia) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _r1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _r2 = null;
double _reportamount = 0;
double _pr = 0;
long _periodstart = 0L;
long _periodend = 0L;
long _amount = 0L;
long _price = 0L;
long _periodelement = 0L;
long _period = 0L;
long _pricetot = 0L;
double _vatrate = 0;
double _vattot = 0;
String _sql = "";
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
_sql = "DELETE FROM Report_Stock_Prices WHERE AuditID = "+BA.NumberToString(_ia._id)+" AND ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_sql);
// The most recent live price row supplies the target size. With no such row, a row with price 0
// and VAT 0 is stored instead.
_sql = "select * from ProductPrice inner join Size on ProductPrice.SizeID = Size.SizeID where ProductID = "+BA.NumberToString(_productid)+" AND ProductPrice.Live=1 order by StartDate DESC LIMIT 1";
_r.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_r.getRowCount()==0) { 
_starter._sql1.ExecNonQuery2("INSERT INTO Report_Stock_Prices (ProductID, AuditID, AdjustedPrice, Days, AdjustedVAT) VALUES(?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_productid),BA.NumberToString(_ia._id),BA.NumberToString(0),BA.NumberToString(_dbu._days(getActivityBA(),_ia._startdate,_ia._enddate)),BA.NumberToString(0)}));
 }else {
_r.setPosition((int) (0));
// _reportamount is the Amount of that live price's size. Every price below is rescaled to it, so
// prices set for different sizes are compared per the same quantity.
_reportamount = _r.GetLong("Amount");
_r.Close();
// Fast path for exactly one price row spanning the whole audit; zero or several such rows fall
// through to the fuller query below.
_sql = "SELECT *, ProductPrice.SizeID as PPSize FROM ProductPrice INNER JOIN Size on PPSize = Size.SizeID where ProductID = "+BA.NumberToString(_productid)+" AND StartDate <= "+BA.NumberToString(_ia._startdate)+" and EndDate >= "+BA.NumberToString(_ia._enddate);
_r1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_r1.getRowCount()==1) { 
_r1.setPosition((int) (0));
// Price per unit of its own size, times the target amount: 400 for amount 500, rescaled to amount
// 250, gives 200.
_pr = (_r1.GetLong("Price")/(double)_r1.GetLong("Amount"))*_reportamount;
_starter._sql1.ExecNonQuery("INSERT INTO Report_Stock_Prices VALUES ("+BA.NumberToString(_productid)+", "+BA.NumberToString(_ia._id)+", "+BA.NumberToString(_pr)+", "+BA.NumberToString(_dbu._days(getActivityBA(),_ia._startdate,_ia._enddate))+", "+BA.NumberToString(_r1.GetDouble("VATRate"))+")");
_r1.Close();
 }else {
// Collects the last price that started on or before the audit start, plus every price starting
// within the audit. UNION drops duplicates, and the list is sorted by StartDate.
_sql = "SELECT * FROM (SELECT * FROM (SELECT *, ProductPrice.SizeID as PPSize FROM ProductPrice where ProductID = "+BA.NumberToString(_productid)+" AND StartDate <= "+BA.NumberToString(_ia._startdate)+" ORDER By StartDate DESC LIMIT 1) \nUNION \nSELECT * FROM (SELECT *, ProductPrice.SizeID as PPSize FROM ProductPrice where ProductID = "+BA.NumberToString(_productid)+" AND StartDate >= "+BA.NumberToString(_ia._startdate)+" AND EndDate <= "+BA.NumberToString(_ia._enddate)+" ORDER By StartDate DESC)\nUNION \nSELECT * FROM (SELECT *, ProductPrice.SizeID as PPSize FROM ProductPrice where ProductID = "+BA.NumberToString(_productid)+" AND StartDate >= "+BA.NumberToString(_ia._startdate)+" AND StartDate <= "+BA.NumberToString(_ia._enddate)+" AND EndDate >= "+BA.NumberToString(_ia._enddate)+" ORDER By StartDate DESC)\nORDER BY StartDate ASC)\nINNER JOIN Size on PPSize = Size.SizeID";
_r1.Close();
_r2.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
// Branches on how many price rows apply. With none, nothing is stored, so the product's Price
// stays NULL later; one row is used directly; several are weighted by days.
switch (BA.switchObjectToInt(_r2.getRowCount(),(int) (0),(int) (1))) {
case 0: {
 break; }
case 1: {
_r2.setPosition((int) (0));
_pr = (_r2.GetLong("Price")/(double)_r2.GetLong("Amount"))*_reportamount;
_starter._sql1.ExecNonQuery("INSERT INTO Report_Stock_Prices VALUES ("+BA.NumberToString(_productid)+", "+BA.NumberToString(_ia._id)+", "+BA.NumberToString(_pr)+", "+BA.NumberToString(_dbu._days(getActivityBA(),_ia._startdate,_ia._enddate))+", "+BA.NumberToString(_r2.GetDouble("VATRate"))+")");
 break; }
default: {
// several prices during the audit: weight each one by the days it applied
_period = _dbu._days(getActivityBA(),_ia._startdate,_ia._enddate);
_pricetot = 0;
_vattot = 0;
{
final int step136 = 1;
final int limit136 = (int) (_r2.getRowCount()-1);
for (int _i = (int) (0) ; (step136 > 0 && _i <= limit136) || (step136 < 0 && _i >= limit136); _i = ((int)(0 + _i + step136)) ) {
_r2.setPosition(_i);
// Clips each price's dates to the audit, so a price that started earlier counts only from the
// audit start, and one that ends later counts only up to the audit end.
if (_r2.GetLong("StartDate")<_ia._startdate) { 
_periodstart = _ia._startdate;
 }else {
_periodstart = _r2.GetLong("StartDate");
 };
if (_r2.GetLong("EndDate")>_ia._enddate) { 
_periodend = _ia._enddate;
 }else {
_periodend = (_r2.GetLong("EndDate"));
 };
_price = _r2.GetLong("Price");
_amount = _r2.GetLong("Amount");
_periodelement = _dbu._days(getActivityBA(),_periodstart,_periodend);
_vatrate = _r2.GetDouble("VATRate");
// Each row adds its rescaled price × its days ÷ the audit days. If _dbu._days gives 4 of 10 days
// at 300 and 6 at 350, the total is 120 + 210 = 330. The running total is cast to long after each
// addition, dropping fractions at every step.
_pricetot = (long) (_pricetot+(_price/(double)_amount)*_reportamount*_periodelement/_period);
// The VAT rate is weighted the same way but kept as a double: 4 days at 20 and 6 days at 5 give 8
// + 3 = 11.
_vattot = _vattot+_periodelement*_vatrate/_period;
 }
};
// The stored Days value is the full audit length, not the sum of the weighted pieces.
_sql = "INSERT INTO Report_Stock_Prices VALUES ("+BA.NumberToString(_productid)+", "+BA.NumberToString(_ia._id)+", "+BA.NumberToString(_pricetot)+", "+BA.NumberToString(_dbu._days(getActivityBA(),_ia._startdate,_ia._enddate))+", "+BA.NumberToString(_vattot)+")";
_starter._sql1.ExecNonQuery(_sql);
 break; }
}
;
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ReportsData.RecalculateRetailPrice"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Can't open database"),BA.ObjectToCharSequence("ReportsData.RecalculateRetailPrice"),ba);
 };
if (_r.IsInitialized()) { 
_r.Close();
 };
if (_r1.IsInitialized()) { 
_r1.Close();
 };
if (_r2.IsInitialized()) { 
_r2.Close();
 };
return false;
}
/**
 * Returns the audit's Report_Stock rows with section, parent name and sort order, first rebuilding
 * them through _generatestockdata when _generate is true. Without generation, it reads whatever an
 * earlier run left, which after _productstockreport is a single product.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _stockreport(long _generateauditid,boolean _generate) throws Exception{
gtl.droidstock.audit _currentaudit = null;
gtl.droidstock.audit _previousaudit = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rr = null;
gtl.droidstock.auditsdata _ad = null;
long _period = 0L;
String _sql = "";
_currentaudit = new gtl.droidstock.audit();
_previousaudit = new gtl.droidstock.audit();
_rr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Generation runs before this method opens the database; _generatestockdata opens it itself.
if (_generate==anywheresoftware.b4a.keywords.Common.True) { 
_generatestockdata(_generateauditid);
 };
if (_dbu._opendb(getActivityBA())) { 
try {
_ad = new gtl.droidstock.auditsdata();
_period = 0L;
if (_generateauditid==0) { 
_ad._initialize(ba);
_currentaudit = _ad._getaudit(_generateauditid);
 }else {
_ad._initialize(ba);
_currentaudit = _ad._getaudit(_generateauditid);
_previousaudit = _ad._getpreviousaudit(_currentaudit);
_period = (long) (((_currentaudit._enddate-_currentaudit._startdate)+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay)/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
 };
_sql = "";
// Ordered by section SortOrder, then by product name ignoring case. ParentName falls back to the
// section's own description for top-level sections.
_sql = "SELECT Report_Stock.*, ifnull(Parent.Description, Section.Description) as ParentName, Section.ParentID, Section.Description as SectionName, Section.SortOrder  FROM Report_Stock inner join Section on Report_Stock.SectionID = Section.SectionID  LEFT JOIN Section as Parent on Parent.SectionID = Section.ParentID  WHERE Report_Stock.AuditID = "+BA.NumberToString(_currentaudit._id)+" order by Section.SortOrder, ProductName  COLLATE NOCASE";
_rr.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("22425109",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ReportsData.StockReport"),ba);
if (_rr.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_rr.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ReportsData.StockReport"),ba);
 };
return _rr;
}
/**
 * Builds a one-row summary in Report_Summary_Cumulatives covering the start-of-year audit's start
 * date to the current audit's end date: net takings, consumption cost, gross profit and its
 * percent, and surplus against retail sales. Close costs for both boundary audits are recomputed
 * across every product ever counted or delivered. Returns a cursor over the table, left unset if
 * an error occurs before it is assigned.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _summaryreport_cumulatives(long _auditid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rr = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _r1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _r2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _r3 = null;
long _periodstart = 0L;
long _periodend = 0L;
long _incomeincvat = 0L;
long _incomeexvat = 0L;
long _allowances = 0L;
long _openingcost = 0L;
long _closingcost = 0L;
long _consumptioncost = 0L;
long _sales = 0L;
long _surplusdeficit = 0L;
long _gp = 0L;
double _gppercent = 0;
gtl.droidstock.auditsdata _ad = null;
gtl.droidstock.audit _currentaudit = null;
gtl.droidstock.audit _pastaudit = null;
String _sql = "";
_rr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_rr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The table is cleared here and again just before the insert, so it only ever holds this run's
// row.
_starter._sql1.ExecNonQuery("DELETE FROM Report_Summary_Cumulatives");
_sales = 0L;
_ad = new gtl.droidstock.auditsdata();
_currentaudit = new gtl.droidstock.audit();
_pastaudit = new gtl.droidstock.audit();
_ad._initialize(ba);
_currentaudit = _ad._getaudit(_auditid);
_periodend = _currentaudit._enddate;
// start of year audit
_pastaudit = _ad._getsoyaudit(_auditid);
_periodstart = _pastaudit._startdate;
_sql = "SELECT ifnull(SUM(Amount),0) FROM TAKINGS WHERE TakingsDate BETWEEN "+BA.NumberToString(_periodstart)+" AND "+BA.NumberToString(_periodend);
// ExecQuerySingleResult returns text, which is parsed as a double and then truncated to long, so
// fractions of the smallest unit are dropped.
_incomeincvat = (long) Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql));
// Net takings divide each amount by 1 + VATRate/100 before summing, so 12000 at 20 percent counts
// as 10000.
_sql = "SELECT ifnull(SUM(Amount / (1.0 + (VATRate / 100.0))),0) FROM TAKINGS WHERE TakingsDate BETWEEN "+BA.NumberToString(_periodstart)+" AND  "+BA.NumberToString(_periodend);
_incomeexvat = (long) Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql));
_sql = "SELECT ifnull(SUM(Amount),0) FROM Allowance WHERE AllowanceDate BETWEEN "+BA.NumberToString(_periodstart)+" AND  "+BA.NumberToString(_periodend);
_allowances = (long) Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql));
// Removes the close costs of both boundary audits so the loop below rebuilds them for every
// product.
_starter._sql1.ExecNonQuery("DELETE FROM Report_CloseCost WHERE AuditID = "+BA.NumberToString(_pastaudit._id));
_starter._sql1.ExecNonQuery("DELETE FROM Report_CloseCost WHERE AuditID = "+BA.NumberToString(_auditid));
// The products are every ProductID appearing in any count or delivery line of any audit, with
// UNION removing duplicates. Because _recalculateclosecost joins Report_Stock, products with no
// Report_Stock row for an audit are stored with zero stock and zero cost.
_rr.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT ProductID FROM Count UNION SELECT ProductID from DeliveryItem")));
if (_rr.getRowCount()>0) { 
{
final int step38 = 1;
final int limit38 = (int) (_rr.getRowCount()-1);
for (int _i = (int) (0) ; (step38 > 0 && _i <= limit38) || (step38 < 0 && _i >= limit38); _i = ((int)(0 + _i + step38)) ) {
_rr.setPosition(_i);
_recalculateclosecost(_rr.GetLong("ProductID"),_pastaudit);
_recalculateclosecost(_rr.GetLong("ProductID"),_currentaudit);
 }
};
 };
_rr.Close();
// The opening value reads close costs stored under the ID one below the start-of-year audit's ID.
// This method writes rows only for the start-of-year and current IDs, so the figure depends on
// rows already in the table.
_sql = "SELECT ifnull(sum(CloseStock*CostPrice),0) from Report_CloseCost WHERE AuditID = "+BA.NumberToString(_pastaudit._id-1L);
_openingcost = (long) Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql));
_sql = "SELECT ifnull(sum(CloseStock*CostPrice),0) from Report_CloseCost WHERE AuditID = "+BA.NumberToString(_currentaudit._id);
_closingcost = (long) Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql));
_sql = "SELECT ifnull(sum(Value),0) from Delivery INNER JOIN DeliveryItem ON Delivery.DeliveryID = DeliveryItem.DeliveryID WHERE DeliveryDate >= "+BA.NumberToString(_pastaudit._startdate)+" AND DeliveryDate <= "+BA.NumberToString(_currentaudit._enddate);
// Consumption cost = opening value + value of all deliveries from the start-of-year start to the
// current end − closing value; for example, 5000 + 20000 − 6000 = 19000.
_consumptioncost = _openingcost+(long) Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql))-_closingcost;
_gp = (_incomeexvat-_consumptioncost);
// With net takings of 30000, GP is 11000 and the percent is about 36.67. With no takings, the
// double division yields NaN or infinity.
_gppercent = (_gp/(double)_incomeexvat)*100.0;
// Every audit ending between the start-of-year audit's end and the current audit's end, both
// included, adds its stored Report_ConsRetail total to retail sales. Audits without such a row add
// nothing.
_r1.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT * FROM Audit WHERE EndDate >= "+BA.NumberToString(_pastaudit._enddate)+" and EndDate <= "+BA.NumberToString(_currentaudit._enddate))));
{
final int step74 = 1;
final int limit74 = (int) (_r1.getRowCount()-1);
for (int _i = (int) (0) ; (step74 > 0 && _i <= limit74) || (step74 < 0 && _i >= limit74); _i = ((int)(0 + _i + step74)) ) {
_r1.setPosition(_i);
_r2.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("Select * from Report_ConsRetail WHERE AuditID = "+BA.NumberToString(_r1.GetLong("AuditID")))));
if (_r2.getRowCount()==1) { 
_r2.setPosition((int) (0));
// ConsRetail is read as a long, so a fractional stored total is truncated.
_sales = _r2.GetLong("ConsRetail")+_sales;
 };
_r2.Close();
 }
};
_r1.Close();
// Surplus compares gross takings with retail sales less allowances: 50000 − (48000 − 1000) = 3000.
_surplusdeficit = _incomeincvat-(_sales-_allowances);
_starter._sql1.ExecNonQuery("DELETE FROM Report_Summary_Cumulatives");
// Values go in as bound strings. SurplusPercent is computed inline as 100 × surplus ÷ gross
// takings, which is 6 for the figures above.
_starter._sql1.ExecNonQuery2("INSERT INTO Report_Summary_Cumulatives (StartDate, EndDate, IncomeEXVat, ConsumptionCost, GP, GPPercent, Surplus, SurplusPercent)  VALUES (?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_periodstart),BA.NumberToString(_periodend),BA.NumberToString(_incomeexvat),BA.NumberToString(_consumptioncost),BA.NumberToString(_gp),BA.NumberToString(_gppercent),BA.NumberToString(_surplusdeficit),BA.NumberToString((100L*_surplusdeficit)/(double)_incomeincvat)}));
_r3.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT * FROM Report_Summary_Cumulatives")));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("22228340",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ReportsData.SummaryReport_Cumulatives"),ba);
if (_rr.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_rr.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Can't open database"),BA.ObjectToCharSequence("ReportsData.SummaryReport_Cumulatives"),ba);
 };
// The working cursors are closed on every path, but _r3 is returned open for the caller to read
// and close.
if (_rr.IsInitialized()) { 
_rr.Close();
 };
if (_r1.IsInitialized()) { 
_r1.Close();
 };
if (_r2.IsInitialized()) { 
_r2.Close();
 };
return _r3;
}
/**
 * Optionally regenerates the audit's Report_Stock rows, then summarises them per top-level
 * section, rolling each child section's rows into its parent. Money columns are rounded to the
 * nearest 100 per product before summing. Each section also gets a GP percent and its share of
 * total retail sales.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _summaryreport_sections(long _auditid,boolean _generate) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rr = null;
gtl.droidstock.auditsdata _ad = null;
String _retailsaleall = "";
String _sql = "";
_rr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_rr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Report_Summary_Sections is emptied but not refilled here; the result comes back only as the
// cursor.
_starter._sql1.ExecNonQuery("DELETE FROM Report_Summary_Sections");
// _stockreport is called for its side effect of rebuilding Report_Stock, and its cursor is closed
// at once.
_rr = _stockreport(_auditid,_generate);
_rr.Close();
_ad = new gtl.droidstock.auditsdata();
_ad._initialize(ba);
// total retail sales, used for each section's sales ratio
_retailsaleall = "";
_retailsaleall = "SELECT IFNULL(SUM(cast(ConsRetail as integer)),0) FROM Report_Stock WHERE AuditID = "+BA.NumberToString(_auditid);
_sql = "";
// Each money sum rounds per product first, so 1234 becomes round(12.34) × 100 = 1200. The
// ClosingStock column holds the closing stock value, CloseCostPrice × ClosingStock. The
// total-sales query runs first and its text result is pasted into SalesRatio: 25000 of 100000
// gives 25, and a total of 0 gives NULL through SQLite's division by zero.
_sql = "SELECT case MS.ParentID when 0 then MS.Description else (SELECT Description from Section as S where S.SectionID = MS.ParentID) end as SectionName, case MS.ParentID when 0 then MS.SectionID else (SELECT SectionID from Section as S where S.SectionID = MS.ParentID) end as PSSectionID, case MS.ParentID when 0 then MS.SortOrder else (SELECT SortORder from Section as S where S.SectionID = MS.ParentID) end as PSSortOrder, SUM(OpenStock) As OpenStock, SUM(round(OpenStockCost / 100.0) * 100) As OpenStockCost, SUM(round(Deliveries / 100.0) * 100) As Deliveries, SUM(round(Credits / 100.0) * 100) as Credits, SUM(round(Transfers / 100.0) * 100) AS Transfers, SUM(round(CloseCostPrice * ClosingStock / 100) * 100) as ClosingStock, SUM(round(ConsCost / 100.0) * 100) as ConsCost, SUM(round(ConsRetail / 100.0) * 100) as ConsRetail, SUM(ConsRetailExVAT) as ConsRetailExVAT, (SUM(ConsRetailExVAT) - SUM(ConsCost)) / SUM(ConsRetailExVAT) * 100.0 As GPPercent, cast(SUM(cast(ConsRetail as real)) * 100 / "+_starter._sql1.ExecQuerySingleResult(_retailsaleall)+" as real) as SalesRatio FROM Report_Stock inner join section as MS on Report_Stock.sectionID = MS.sectionID WHERE Report_Stock.AuditID = "+BA.NumberToString(_auditid)+" GROUP BY PSSectionID ORDER BY PSSortOrder";
_rr.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("22162739",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ReportsData.SummaryReport_Sections"),ba);
if (_rr.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_rr.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ReportsData.SummaryReport_Sections"),ba);
 };
return _rr;
}
/**
 * Compares, for each product with a retail size, till sales against consumption from stock
 * movement, all in retail units. ProductQuantity comes from recipes with IsProductPLU = 1,
 * RecipeQuantity from the other recipes, and Consumed from Report_Stock. When _regenerate is true,
 * it first rebuilds the stock data of the previous audit (if its ID differs) and then of the
 * current audit.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _tillvariancereport(long _auditid,boolean _regenerate) throws Exception{
gtl.droidstock.audit _currentaudit = null;
gtl.droidstock.audit _previousaudit = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rr = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _r3 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _r4 = null;
gtl.droidstock.auditsdata _ad = null;
String _sql = "";
double _recipetotal = 0;
double _amount1 = 0;
double _quantity = 0;
double _totamount = 0;
double _retailamount = 0;
double _recipeamount = 0;
_rr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_currentaudit = new gtl.droidstock.audit();
_previousaudit = new gtl.droidstock.audit();
_ad = new gtl.droidstock.auditsdata();
if (_auditid==0) { 
_ad._initialize(ba);
_currentaudit = _ad._getaudit(_auditid);
 }else {
_ad._initialize(ba);
_currentaudit = _ad._getaudit(_auditid);
_previousaudit = _ad._getpreviousaudit(_currentaudit);
 };
if (_regenerate==anywheresoftware.b4a.keywords.Common.True) { 
if (_previousaudit._id!=_currentaudit._id) { 
_generatestockdata(_previousaudit._id);
 };
_generatestockdata(_currentaudit._id);
 };
// Report_ProductVariance is cleared entirely, so it only ever holds one audit's rows.
_starter._sql1.ExecNonQuery("DELETE FROM Report_ProductVariance");
_sql = "";
// Inserts one row per product of the audit that has a retail size. The += updates below need the
// quantity columns to start as numbers, because NULL + x stays NULL in SQLite.
_sql = "INSERT INTO Report_ProductVariance (ProductID, SizeID, AuditID) SELECT ProductID, RetailSizeID, AuditID FROM Report_Stock WHERE AuditID = "+BA.NumberToString(_auditid)+" AND NOT RetailSizeID IS NULL ";
_starter._sql1.ExecNonQuery(_sql);
_sql = "SELECT Recipe.PLU, Recipe.RecipeID, RecipeItem.ProductID, RecipeItem.SizeID, Size.Amount, RecipeItem.Quantity  FROM Recipe INNER JOIN RecipeItem on Recipe.RecipeID = RecipeItem.RecipeID And Recipe.AuditID = RecipeItem.AuditID  INNER JOIN Size on Size.SizeID = RecipeItem.SizeID  WHERE Recipe.AuditID = "+BA.NumberToString(_auditid)+" And IsProductPLU = 1 ";
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
{
final int step63 = 1;
final int limit63 = (int) (_r.getRowCount()-1);
for (int _i = (int) (0) ; (step63 > 0 && _i <= limit63) || (step63 < 0 && _i >= limit63); _i = ((int)(0 + _i + step63)) ) {
_r.setPosition(_i);
_recipetotal = 0;
_amount1 = _r.GetDouble("Amount");
_quantity = _r.GetDouble("Quantity");
// Base amount of one sale of this recipe item: size amount × item quantity; for example, 25 × 2 =
// 50.
_totamount = _amount1*_quantity;
_sql = "SELECT * FROM TillCheck  WHERE TillCheck.AuditID = "+BA.NumberToString(_auditid)+" AND TillCheck.recipeID = '"+_r.GetString("RecipeID")+"'";
_r3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r3.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
{
final long step70 = 1;
final long limit70 = _r3.getRowCount()-1;
for (long _i2 = (long) (0) ; (step70 > 0 && _i2 <= limit70) || (step70 < 0 && _i2 >= limit70); _i2 = ((long)(0 + _i2 + step70)) ) {
_r3.setPosition((int) (_i2));
// Each till check line adds its quantity × the base amount, so 30 sales at 50 add 1500.
_retailamount = _r3.GetDouble("Quantity")*_totamount;
_recipetotal = _recipetotal+_retailamount;
 }
};
// Accumulates into the product's row. A recipe item whose product has no variance row updates
// nothing.
_starter._sql1.ExecNonQuery("UPDATE Report_ProductVariance SET ProductQuantity = ProductQuantity + "+BA.NumberToString(_recipetotal)+" WHERE ProductID = "+BA.NumberToString(_r.GetLong("ProductID"))+" AND AuditID="+BA.NumberToString(_auditid));
 }
};
_sql = "SELECT Recipe.PLU, Recipe.RecipeID, RecipeItem.ProductID, RecipeItem.SizeID, Size.Amount, RecipeItem.Quantity  FROM Recipe INNER JOIN RecipeItem on Recipe.RecipeID = RecipeItem.RecipeID And Recipe.AuditID = RecipeItem.AuditID  INNER JOIN Size on Size.SizeID = RecipeItem.SizeID  WHERE Recipe.AuditID = "+BA.NumberToString(_auditid)+" And IsProductPLU = 0 ";
_r4 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r4.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
{
final int step87 = 1;
final int limit87 = (int) (_r4.getRowCount()-1);
for (int _i = (int) (0) ; (step87 > 0 && _i <= limit87) || (step87 < 0 && _i >= limit87); _i = ((int)(0 + _i + step87)) ) {
_r4.setPosition(_i);
_recipeamount = _r4.GetDouble("Amount")*_r4.GetDouble("Quantity");
_sql = "SELECT * FROM TillCheck  WHERE TillCheck.AuditID = "+BA.NumberToString(_auditid)+" AND TillCheck.RecipeID = '"+_r4.GetString("RecipeID")+"'";
_r3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r3.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
_recipetotal = 0;
{
final long step96 = 1;
final long limit96 = _r3.getRowCount()-1;
for (long _i2 = (long) (0) ; (step96 > 0 && _i2 <= limit96) || (step96 < 0 && _i2 >= limit96); _i2 = ((long)(0 + _i2 + step96)) ) {
_r3.setPosition((int) (_i2));
_retailamount = _r3.GetDouble("Quantity")*_recipeamount;
_recipetotal = _retailamount+_recipetotal;
 }
};
if (_r3.IsInitialized()) { 
_r3.Close();
 };
// NumberFormat2, with one minimum integer digit, up to 100 fraction digits and grouping off, turns
// the total into plain digits for the SQL text.
_starter._sql1.ExecNonQuery("UPDATE Report_ProductVariance SET RecipeQuantity = RecipeQuantity + "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_recipetotal,(int) (1),(int) (100),(int) (1),anywheresoftware.b4a.keywords.Common.False)+" WHERE ProductID = "+BA.NumberToString(_r4.GetLong("ProductID"))+" AND AuditID="+BA.NumberToString(_auditid));
 }
};
// Converts Consumed from report units to retail units: 2 report units of amount 700, at a retail
// amount of 25, give 56.
_starter._sql1.ExecNonQuery("UPDATE Report_ProductVariance SET Consumed = (SELECT Consumed * Rep.Amount / Sell.Amount FROM Report_Stock INNER JOIN Size as Rep on Report_Stock.SizeID = Rep.SizeID INNER JOIN Size as Sell on Report_Stock.RetailSizeID = Sell.SizeID WHERE Report_Stock.ProductID = Report_ProductVariance.ProductID and AuditID = "+BA.NumberToString(_auditid)+") WHERE AuditID = "+BA.NumberToString(_auditid));
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r.setObject((android.database.Cursor)(_starter._sql1.ExecQuery("SELECT ProductID, Amount FROM Report_ProductVariance as RPV INNER JOIN Size on Size.SizeID = RPV.SizeID ")));
{
final int step107 = 1;
final int limit107 = (int) (_r.getRowCount()-1);
for (int _i = (int) (0) ; (step107 > 0 && _i <= limit107) || (step107 < 0 && _i >= limit107); _i = ((int)(0 + _i + step107)) ) {
_r.setPosition(_i);
// Divides both till totals by the product's retail size amount, turning 1500 into 1500 ÷ 25 = 60
// retail units.
_starter._sql1.ExecNonQuery("UPDATE Report_ProductVariance SET ProductQuantity = ProductQuantity / "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_r.GetDouble("Amount"),(int) (1),(int) (100),(int) (1),anywheresoftware.b4a.keywords.Common.False)+", RecipeQuantity = RecipeQuantity / "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_r.GetDouble("Amount"),(int) (1),(int) (100),(int) (1),anywheresoftware.b4a.keywords.Common.False)+" WHERE ProductID="+BA.NumberToString(_r.GetLong("ProductID")));
 }
};
if (_r.IsInitialized()) { 
_r.Close();
 };
if (_r4.IsInitialized()) { 
_r4.Close();
 };
// The final rows round the three quantities to one decimal and add price, names and section
// ordering from the audit's Report_Stock rows.
_sql = "SELECT RPV.ProductID, RPV.SizeID, round(RPV.ProductQuantity,1) As ProductQuantity, round(RPV.RecipeQuantity,1) as RecipeQuantity, RPV.AuditID, round(RPV.Consumed,1) AS Consumed, RS.Price, RS.ProductName, RS.RetailSizeName as SizeName, ifnull(Parent.Description, Section.Description) as ParentName, Section.ParentID, Section.Description as SectionName, Section.SortOrder  FROM Report_ProductVariance As RPV INNER JOIN Report_Stock As RS on RPV.ProductID = RS.ProductID And Rs.AuditID= "+BA.NumberToString(_auditid)+"  inner join Section on RS.SectionID = Section.SectionID  LEFT JOIN Section as Parent on Parent.SectionID = Section.ParentID  order by Section.SortOrder, ProductName  COLLATE NOCASE";
_rr.setObject((android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("22752632",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ReportsData.TillVarianceReport"),ba);
if (_rr.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_rr.Close();
 };
 }
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ReportsData.TIllVarianceReport"),ba);
 };
// Returned unset when the database did not open, or closed after a query error.
return _rr;
}
}
