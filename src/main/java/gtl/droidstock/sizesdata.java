/*
 * Keeps an in-memory catalogue of sizes read from the Size table and offers add, update,
 * live-toggle and guarded delete operations on that table. _load and _loadproductreportsizes
 * refill two shared lists in step: _sizelist holds size objects and _sizenames holds their
 * descriptions at the same index. _bindcombobox depends on that pairing to fill a combo box and
 * select an entry. The per-product methods pick a product's sizes and a default size from its
 * prices, counts, deliveries or recipes. Each database method first checks _dbu._opendb and uses
 * the shared connection _starter._sql1, and it reports database errors in an async message box
 * instead of passing them on. _initialize must run before any other call because it creates the BA
 * context and initializes both lists.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Platform class whose sub lookup table is shared across instances through the static htSubs map.
 */
public class sizesdata
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{
    /**
     * Static cache of this class's subs. It is filled by the first instance to initialize and
     * passed to the BA of every later instance, so reflection over the class happens only once per
     * process.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    /**
     * Creates the BA context only once per instance, then runs class_globals so that the list
     * fields exist before _initialize calls Initialize on them.
     */
    private void innerInitialize(BA _ba) throws Exception
    {
        if (ba == null)
        {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "gtl.droidstock.sizesdata");
            // Only the first instance loads the sub map; later instances find htSubs already set
            // and skip the reflection.
            if (htSubs == null)
            {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
        {
            this.getClass().getMethod("_class_globals", gtl.droidstock.sizesdata.class).invoke(this, new Object[] {null});
        }
        else
        {
            // Outside shell mode the class_globals sub is run through the event mechanism. That
            // sub replaces both list fields with new, uninitialized wrappers.
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

/**
 * The sender is recorded for the calling framework, but every name gets the SubNotFound marker
 * back, so no sub is dispatched through this method.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Size objects from the most recent load, in query order. The same index in _sizenames holds the
 * description of that size.
 */
public anywheresoftware.b4a.objects.collections.List _sizelist = null;
/**
 * Descriptions shown in combo boxes. These are added in the same loop as _sizelist so that
 * positions line up.
 */
public anywheresoftware.b4a.objects.collections.List _sizenames = null;
public b4a.example.dateutils _dateutils = null;
public gtl.droidstock.main _main = null;
public gtl.droidstock.dbcheck _dbcheck = null;
public gtl.droidstock.reports_new _reports_new = null;
public gtl.droidstock.plu_main _plu_main = null;
/**
 * Supplies the database open check (_opendb) and the where-clause builder used by the loaders.
 */
public gtl.droidstock.dbu _dbu = null;
public gtl.droidstock.deliveries_detail _deliveries_detail = null;
public gtl.droidstock.count_view _count_view = null;
public gtl.droidstock.credits_detail _credits_detail = null;
public gtl.droidstock.products_main _products_main = null;
public gtl.droidstock.viewreport _viewreport = null;
public gtl.droidstock.products_setup_add _products_setup_add = null;
/**
 * Holds the shared SQL connection _sql1 that every query here runs on.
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
 * Inserts a new live size (Live = 1) and returns true when the insert succeeds. It returns false
 * when the database cannot be opened or the insert throws. The amount is passed as a string
 * parameter like the other values.
 */
public boolean  _add(String _description,String _sizetype,long _amount) throws Exception{
boolean _result = false;
_result = anywheresoftware.b4a.keywords.Common.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("INSERT INTO Size (Description, SizeType, Amount, Live) VALUES(?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_description,_sizetype,BA.NumberToString(_amount),BA.NumberToString(1)}));
 } 
       catch (Exception e) {
			ba.setLastException(e);
// A constraint failure is recognised by the word UNIQUE in the upper-cased exception message. It
// is reported as a duplicate name; any other failure shows the raw message.
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A size of that name already exists"),BA.ObjectToCharSequence("SizesData.add"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SizesData.add"),ba);
 };
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SizesData.add"),ba);
_result = anywheresoftware.b4a.keywords.Common.False;
 };
return _result;
}
/**
 * Fills the combo from _sizenames and selects the entry for _defaultvalue, matched by ID against
 * _sizelist. Both lists must come from the same load. _includeall takes precedence over
 * _blankfirst, and either one puts a single extra entry at index 0.
 */
public String  _bindcombobox(gtl.droidstock.b4xcombobox _combo,boolean _includeall,boolean _blankfirst,long _defaultvalue) throws Exception{
long _i = 0L;
long _index = 0L;
anywheresoftware.b4a.objects.collections.List _sizelistwithall = null;
anywheresoftware.b4a.objects.collections.List _sizelistwithblank = null;
_i = 0L;
if (_includeall) { 
_sizelistwithall = new anywheresoftware.b4a.objects.collections.List();
_sizelistwithall.Initialize();
_sizelistwithall.Add((Object)("All"));
// Copies the descriptions in after the prefix entry, so the combo gets a new list while _sizenames
// itself keeps no prefix.
_sizelistwithall.AddAllAt((int) (1),_sizenames);
_combo._setitems(_sizelistwithall);
 }else if(_blankfirst) { 
_sizelistwithblank = new anywheresoftware.b4a.objects.collections.List();
_sizelistwithblank.Initialize();
_sizelistwithblank.Add((Object)(""));
_sizelistwithblank.AddAllAt((int) (1),_sizenames);
_combo._setitems(_sizelistwithblank);
 }else {
_combo._setitems(_sizenames);
 };
// A default of zero or less selects index 0, which is the prefix entry or the first size. An ID
// that is not found also leaves _index at 0.
if (_defaultvalue>0) { 
{
final int step = 1;
// An empty _sizelist gives a limit of -1, so the loop body never runs and index 0 is selected.
final int limit = (int) (_sizelist.getSize()-1);
_i = (long) (0) ;
for (;_i <= limit ;_i = _i + step ) {
if ((((gtl.droidstock.size)(_sizelist.Get((int) (_i))))._id==_defaultvalue)) { 
// the "All" or blank entry shifts the size entries down by one
if (_includeall || _blankfirst) { 
// Example: with "All" first and the match at _i = 2, the combo index is 3. This branch does not
// break, so the scan runs on and the last match sets the index.
_index = _i+1;
 }else {
_index = _i;
break;
 };
 };
 }
};
_combo._setselectedindex((int) (_index));
 }else {
_combo._setselectedindex((int) (0));
 };
return "";
}
/**
 * Returns true when every size ID in _sizeids has the same size type and, if the product has a
 * live price, that type matches the price size's type. Any mismatch, missing database or query
 * error returns false.
 */
public boolean  _checksizetypes(long _productid,anywheresoftware.b4a.objects.collections.List _sizeids) throws Exception{
String _producttype = "";
String _sizetype = "";
long _i = 0L;
String _sql = "";
boolean _result = false;
_producttype = "";
_sizetype = "";
_i = 0L;
_sql = "";
_result = anywheresoftware.b4a.keywords.Common.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "SELECT SizeType from ProductPrice";
_sql = _sql+" inner join Size on ProductPrice.SizeID = Size.SizeID";
_sql = _sql+" WHERE ProductID = "+BA.NumberToString(_productid);
_sql = _sql+" AND ProductPrice.Live = 1";
// ExecQuerySingleResult returns the first row's value. A product with no live price gives null,
// which becomes "", and the type comparison then never fails.
_producttype = _starter._sql1.ExecQuerySingleResult(_sql);
if (_producttype== null) { 
_producttype = "";};
{
final int step = 1;
final int limit = (int) (_sizeids.getSize()-1);
_i = (long) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_sql = "select sizetype from size where sizeID="+BA.NumberToString(BA.ObjectToLongNumber(_sizeids.Get((int) (_i))));
// The first ID sets the reference type, and each later ID must match it. Example: types A, A, B
// stop at _i = 2 with false. If the first ID has no Size row, the value is null and the later
// equals calls throw into the catch, which returns false.
if (_i==0) { 
_sizetype = _starter._sql1.ExecQuerySingleResult(_sql);
 }else if(_sizetype.equals(_starter._sql1.ExecQuerySingleResult(_sql))) { 
 }else {
_result = anywheresoftware.b4a.keywords.Common.False;
break;
 };
 }
};
// The product-versus-sizes check applies only when both types are known. An empty _sizeids list
// leaves _sizetype as "", so that list alone passes.
if (_producttype.equals("")==anywheresoftware.b4a.keywords.Common.False && _sizetype.equals("")==anywheresoftware.b4a.keywords.Common.False && _producttype.equals(_sizetype)==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
return _result;
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("275300894",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't check sizes  "),BA.ObjectToCharSequence("SizesData.CheckSizeTypes"),ba);
return anywheresoftware.b4a.keywords.Common.False;
 }
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't check sizess "),BA.ObjectToCharSequence("SizesData.CheckSizeTypes"),ba);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Creates fresh list wrappers without initializing them. _initialize and the loaders call
 * Initialize before the lists are used.
 */
public String  _class_globals() throws Exception{
_sizelist = new anywheresoftware.b4a.objects.collections.List();
_sizenames = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Deletes a size only when nothing refers to it. It checks, in order, ProductPrice, CountSize,
 * DeliveryItem, Count, Product.ReportSizeID and RecipeItem, and the first table with a row stops
 * the chain with false. It returns true only after the delete and the three setup-slot updates all
 * succeed. Errors are shown and give false.
 */
public boolean  _delete(long _sizeid) throws Exception{
boolean _result = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _productsizes = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _countsizes = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _deliverysizes = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _counts = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _reportsizes = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _recipesizes = null;
String _sql = "";
_result = false;
_productsizes = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_countsizes = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_deliverysizes = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_counts = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_reportsizes = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_recipesizes = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "";
// sizes 0 and 1 are never deleted
if (_sizeid==0 || _sizeid==1) { 
return anywheresoftware.b4a.keywords.Common.False;};
if (_dbu._opendb(getActivityBA())) { 
try {
// The first lookup binds the ID as a parameter. The later lookups concatenate the numeric ID into
// the SQL text.
_productsizes = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery2("SELECT DISTINCT SizeID FROM ProductPrice where SizeID =?",new String[]{BA.NumberToString(_sizeid)})));
if (_productsizes.getRowCount()==0) { 
_sql = "SELECT DISTINCT SizeID FROM CountSize where SizeID = "+BA.NumberToString(_sizeid);
_countsizes = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_countsizes.getRowCount()==0) { 
_sql = "SELECT DISTINCT SizeID FROM DeliveryItem where SizeID = "+BA.NumberToString(_sizeid);
_deliverysizes = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_deliverysizes.getRowCount()==0) { 
_sql = "SELECT DISTINCT SizeID from Count where SizeID = "+BA.NumberToString(_sizeid);
_counts = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_counts.getRowCount()==0) { 
_sql = "SELECT DISTINCT ReportSizeID from Product where ReportSizeID = "+BA.NumberToString(_sizeid);
_reportsizes = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_reportsizes.getRowCount()==0) { 
_sql = "SELECT DISTINCT SizeID from RecipeItem where SizeID = "+BA.NumberToString(_sizeid);
_recipesizes = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_recipesizes.getRowCount()==0) { 
// Setup slots on Product do not block deletion. Instead, each slot that points at the deleted size
// is cleared together with its cost.
_sql = "DELETE FROM Size WHERE SizeID="+BA.NumberToString(_sizeid);
_starter._sql1.ExecNonQuery(_sql);
// The slots are cleared one statement at a time because the same size may sit in any of the three
// columns, or in several.
_sql = "UPDATE Product SET SetupSize1 = null, SetupCost1 = null WHERE SetupSize1="+BA.NumberToString(_sizeid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Product SET SetupSize2 = null, SetupCost2 = null WHERE SetupSize2="+BA.NumberToString(_sizeid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE Product SET SetupSize3 = null, SetupCost3 = null WHERE SetupSize3="+BA.NumberToString(_sizeid);
_starter._sql1.ExecNonQuery(_sql);
_result = anywheresoftware.b4a.keywords.Common.True;
 }else {
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("275235376",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SizesData.delete"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SizesData.delete"),ba);
 };
// Cursors are closed after every path. A cursor the chain never reached is still an empty wrapper,
// so the IsInitialized checks stop Close from being called on it.
if (_productsizes.IsInitialized()) { 
_productsizes.Close();};
if (_countsizes.IsInitialized()) { 
_countsizes.Close();};
if (_deliverysizes.IsInitialized()) { 
_deliverysizes.Close();};
if (_counts.IsInitialized()) { 
_counts.Close();};
if (_reportsizes.IsInitialized()) { 
_reportsizes.Close();};
if (_recipesizes.IsInitialized()) { 
_recipesizes.Close();};
return _result;
}
/**
 * Returns the size ID to preselect for a recipe line. It prefers a live price size, then the count
 * size with the smallest Amount, and otherwise returns 0. It also returns 0 when the database is
 * missing or a query fails.
 */
public long  _getdefaultrecipesize(long _productid) throws Exception{
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _pricesizes = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _countsizes = null;
long _sizeid = 0L;
_sql = "";
_pricesizes = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_countsizes = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sizeid = 0L;
if (_dbu._opendb(getActivityBA())) { 
try {
_sql=" Select Size.SizeID";
_sql=_sql+" FROM ProductPrice";
_sql=_sql+" inner join Size on ProductPrice.SizeID = Size.SizeID";
_sql=_sql+" where ProductPrice.Live = 1 AND ProductID="+BA.NumberToString(_productid);
// Without ORDER BY, LIMIT 1 takes whichever live price row SQLite returns first when a product has
// several.
_sql=_sql+" LIMIT 1";
_pricesizes = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_pricesizes.getRowCount()==1) { 
_pricesizes.setPosition((int) (0));
_sizeid = _pricesizes.GetLong("SizeID");
 }else {
// no live price size: fall back to the smallest count size
_sql = "SELECT Size.SizeID FROM CountSize ";
_sql = _sql+"INNER JOIN Size on Size.SizeID = CountSize.SizeID ";
_sql = _sql+"WHERE ProductID = "+BA.NumberToString(_productid);
_sql = _sql+" ORDER BY Amount LIMIT 1 ";
_countsizes = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_countsizes.getRowCount()==1) { 
_countsizes.setPosition((int) (0));
_sizeid = _countsizes.GetLong("SizeID");
 }else {
_sizeid = (long) (0);
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("275497496",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SizesData.GetDefaultRecipeSize"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SizesData.GetDefaultRecipeSize"),ba);
 };
if (_pricesizes.IsInitialized()) { 
_pricesizes.Close();};
if (_countsizes.IsInitialized()) { 
_countsizes.Close();};
return _sizeid;
}
/**
 * Returns the product's live count sizes with the largest Amount first. The size used most often
 * in the product's recorded counts is flagged as the default. The list is empty when the product
 * has no live count sizes or an error occurs.
 */
public anywheresoftware.b4a.objects.collections.List  _getproductcountsizes(long _productid) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _qry = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
String _sql = "";
gtl.droidstock.size _s = null;
long _id = 0L;
long _i = 0L;
_result = new anywheresoftware.b4a.objects.collections.List();
_qry = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_d = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "";
_id = 0L;
_result.Initialize();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "SELECT Size.SizeID, Description, SizeType, Amount, Size.Live FROM CountSize ";
_sql = _sql+"inner join Size on CountSize.SizeID = Size.SizeID ";
_sql = _sql+"where ProductID="+BA.NumberToString(_productid)+" and Size.Live = 1 ";
_sql = _sql+"order by Amount desc ";
_qry = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_qry.getRowCount()!=0) { 
// the size used most often in the product's counts becomes the default
_sql = "SELECT Size.SizeID, Count(Size.SizeID) FROM Size  ";
_sql = _sql+"INNER JOIN  (SELECT Count.SizeID FROM Count   ";
// Keeps a count when no other count shares its CountTime, or when a count sharing that time has
// size 1. Each such size-1 partner adds one row, so it adds to the tally.
_sql = _sql+"LEFT JOIN Count AS INNERCOUNT on Count.CountTime = InnerCount.CountTime And Count.CountID <> InnerCount.CountID  ";
_sql = _sql+"WHERE (InnerCount.CountID Is Null Or InnerCount.SizeID = 1) And Count.ProductID = "+BA.NumberToString(_productid)+" ";
_sql = _sql+"ORDER BY Count.CountTime desc) As InnerSize on Size.SizeID = InnerSize.SizeID  ";
// The most frequent size wins, and a tie goes to the larger Amount. With no matching counts, _id
// stays 0, and only a size whose ID is 0 could then be flagged.
_sql = _sql+"GROUP BY Size.SizeID  ORDER BY Count(InnerSize.SizeID) desc, Size.amount DESC  LIMIT 1";
_id = (long) (0);
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_d.getRowCount()==1) { 
_d.setPosition((int) (0));
_id = _d.GetLong("SizeID");
 };
{
final int step = 1;
final int limit = (int) (_qry.getRowCount()-1);
_i = (long) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_qry.setPosition((int) (_i));
_s = new gtl.droidstock.size();
// Live comes from the row, while the final flag, which _load fills from the Used column, is passed
// as true for every entry here.
_s._initialize(this.ba,_qry.GetLong("SizeID"),_qry.GetString("Description"),_qry.GetString("SizeType"),_qry.GetLong("Amount"),dbu._inttobool(getActivityBA(),_qry.GetInt("Live")),anywheresoftware.b4a.keywords.Common.True);
if (_qry.GetLong("SizeID")==_id) { 
_s._default /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
 }else {
_s._default /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
 };
_result.Add((Object)(_s));
 }
};
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("275563050",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SizesData.GetProductCountSizes"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SizesData.GetProductCountSizes"),ba);
 };
if (_qry.IsInitialized()) { 
_qry.Close();};
if (_d.IsInitialized()) { 
_d.Close();};
return _result;
}
/**
 * Builds the same list of live count sizes, largest Amount first. Here the default is the size
 * used most often in the product's delivery lines.
 */
public anywheresoftware.b4a.objects.collections.List  _getproductdeliverysizes(long _productid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _qry = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
anywheresoftware.b4a.objects.collections.List _result = null;
gtl.droidstock.size _s = null;
String _sql = "";
long _id = 0L;
long _i = 0L;
_qry = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_d = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_result = new anywheresoftware.b4a.objects.collections.List();
_sql = "";
_id = 0L;
_result.Initialize();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "SELECT Size.SizeID, Description, SizeType, Amount, Size.Live FROM CountSize ";
_sql = _sql+"inner join Size on CountSize.SizeID = Size.SizeID ";
_sql = _sql+"where ProductID="+BA.NumberToString(_productid)+" and Size.Live = 1 ";
_sql = _sql+"order by Amount desc ";
_qry = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_qry.getRowCount()!=0) { 
// the size used most often in the product's deliveries becomes the default
_sql = "SELECT Size.SizeID, Count(Size.SizeID) FROM Size  ";
_sql = _sql+"INNER JOIN  (SELECT DeliveryItem.SizeID FROM DeliveryItem  ";
// A tie in delivery frequency goes to the size with the larger Amount. No delivery lines leaves
// _id at 0.
_sql = _sql+"WHERE deliveryItem.ProductID = "+BA.NumberToString(_productid)+" ORDER BY DeliveryID desc, LineNumber desc) As InnerSize on Size.SizeID = InnerSize.SizeID  GROUP BY Size.SizeID  ORDER BY Count(Size.SizeID) desc, Size.amount DESC  LIMIT 1";
_id = (long) (0);
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_d.getRowCount()==1) { 
_d.setPosition((int) (0));
_id = _d.GetLong("SizeID");
 };
{
final int step = 1;
final int limit = (int) (_qry.getRowCount()-1);
_i = (long) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_qry.setPosition((int) (_i));
_s = new gtl.droidstock.size();
_s._initialize(this.ba,_qry.GetLong("SizeID"),_qry.GetString("Description"),_qry.GetString("SizeType"),_qry.GetLong("Amount"),dbu._inttobool(getActivityBA(),_qry.GetInt("Live")),anywheresoftware.b4a.keywords.Common.True);
if (_qry.GetLong("SizeID")==_id) { 
_s._default /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
 }else {
_s._default /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;
 };
_result.Add((Object)(_s));
 }
};
 };
// Here the cursors are closed at the end of the try and again in the catch, rather than after the
// whole if block.
if (_qry.IsInitialized()) { 
_qry.Close();};
if (_d.IsInitialized()) { 
_d.Close();};
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("275628590",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SizesData.GetProductCountSizes"),ba);
if (_qry.IsInitialized()) { 
_qry.Close();};
if (_d.IsInitialized()) { 
_d.Close();};
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SizesData.GetProductCountSizes"),ba);
 };
return _result;
}
/**
 * Picks the product's size type from its first live price. If it has none, the type comes from its
 * first live count size. The method then returns every size of that type, ordered by ascending
 * Amount. The returned list also replaces _sizelist.
 */
public anywheresoftware.b4a.objects.collections.List  _getproductrecipesizes(long _productid) throws Exception{
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _pricesizes = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _countsizes = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _sizes = null;
String _sizetype = "";
anywheresoftware.b4a.objects.collections.List _result = null;
gtl.droidstock.size _s = null;
long _i = 0L;
_sql = "";
_pricesizes = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_countsizes = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sizes = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sizetype = "";
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql=" Select Size.SizeID as SizeID, Description, SizeType, Amount";
_sql=_sql+" FROM ProductPrice";
_sql=_sql+" inner join Size on ProductPrice.SizeID = Size.SizeID";
_sql=_sql+" where ProductPrice.Live = 1 AND ProductID="+BA.NumberToString(_productid);
_pricesizes = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
// Live prices take priority, so the count-size query runs only for products with no live price
// row.
if (_pricesizes.getRowCount()==0) { 
// no live price: take the size type from the product's count sizes
_sql = "Select SizeType FROM CountSize";
_sql = _sql+" inner join Size  on CountSize.SizeID = Size.SizeID";
_sql = _sql+" where ProductID="+BA.NumberToString(_productid)+" And Size.Live = 1 ";
_countsizes = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_countsizes.getRowCount()==0) { 
_sizetype = "";
 }else {
_countsizes.setPosition((int) (0));
_sizetype = _countsizes.GetString("SizeType");
 };
 }else {
_pricesizes.setPosition((int) (0));
_sizetype = _pricesizes.GetString("SizeType");
 };
if (_sizetype.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
// Sizes of the type are read regardless of their Live value, and each one is built with both flags
// set true.
_sql = "SELECT * FROM Size where SizeType = ? ORDER BY amount";
_sizes = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery2(_sql,new String[]{_sizetype})));
 };
// _sizes is only queried when a type was found. The IsInitialized check skips the loop when the
// product has neither prices nor count sizes.
if (_sizes.IsInitialized() && _sizes.getRowCount()!=0) { 
{
final int step = 1;
final int limit = (int) (_sizes.getRowCount()-1);
_i = (long) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_sizes.setPosition((int) (_i));
_s = new gtl.droidstock.size();
_s._initialize(this.ba,_sizes.GetLong("SizeID"),_sizes.GetString("Description"),_sizes.GetString("SizeType"),_sizes.GetLong("Amount"),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_result.Add((Object)(_s));
 }
};
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("275431981",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SizesData.GetProductRecipeSizes"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SizesData.GetProductRecipeSizes"),ba);
 };
if (_pricesizes.IsInitialized()) { 
_pricesizes.Close();};
if (_countsizes.IsInitialized()) { 
_countsizes.Close();};
if (_sizes.IsInitialized()) { 
_sizes.Close();};
// _sizelist becomes the same list object as the return value, empty on failure, while _sizenames
// keeps its earlier contents.
_sizelist = _result;
return _result;
}
/**
 * Must be the first call on a new instance. innerInitialize runs class_globals, which creates the
 * two lists that are initialized here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_sizelist.Initialize();
_sizenames.Initialize();
return "";
}
/**
 * Reloads _sizelist and _sizenames from the Size table. Each size gets a Used flag that is true
 * when any listed table refers to it, or when its ID is 1. _excludenotlive, _filter (a size type)
 * and _extrasize narrow or widen the selection. An empty result shows "No size defined" and leaves
 * both lists empty.
 */
public String  _load(boolean _excludenotlive,String _filter,long _extrasize) throws Exception{
String _where = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _s = null;
long _auditcount = 0L;
String _lastaudit = "";
String _sql = "";
gtl.droidstock.size _ss = null;
long _i = 0L;
_where = "";
_s = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_auditcount = 0L;
_sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
// Both lists are cleared before querying, so a failed query leaves them empty rather than holding
// the previous load.
_sizenames.Initialize();
_sizelist.Initialize();
// The highest AuditID stands in for whether any audit exists. No audits gives null, which becomes
// "0". The value is parsed through Double because the query result arrives as a string.
_lastaudit = _starter._sql1.ExecQuerySingleResult("SELECT AuditID from Audit ORDER BY AuditID desc LIMIT 1");
if (_lastaudit== null) { 
_lastaudit = "0";};
_auditcount = (long) (Double.parseDouble(_lastaudit));
// before the first audit, product setup sizes also mark a size as used
if (_auditcount>0) { 
_sql = "SELECT Size.*, ";
_sql = _sql+" exists( Select SizeID FROM CountSize WHERE CountSize.SizeID = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select ReportSizeID FROM Product WHERE Product.ReportSizeID = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select SizeID FROM ProductPrice WHERE ProductPrice.SizeID = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select SizeID FROM Count WHERE Count.SizeID = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select SizeID FROM DeliveryItem WHERE DeliveryItem.SizeID = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select SizeID FROM RecipeItem WHERE RecipeItem.SizeID = Size.SizeID LIMIT 1 ) ";
 }else {
_sql = "SELECT Size.*, ";
_sql = _sql+" exists( Select SizeID FROM CountSize WHERE CountSize.SizeID = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select ReportSizeID FROM Product WHERE Product.ReportSizeID = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select SizeID FROM ProductPrice WHERE ProductPrice.SizeID = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select SetupSize1 FROM Product WHERE Product.SetupSize1 = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select SetupSize2 FROM Product WHERE Product.SetupSize2 = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select SetupSize3 FROM Product WHERE Product.SetupSize3 = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select SizeID FROM Count WHERE Count.SizeID = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select SizeID FROM DeliveryItem WHERE DeliveryItem.SizeID = Size.SizeID LIMIT 1 ) ";
_sql = _sql+"OR  exists( Select SizeID FROM RecipeItem WHERE RecipeItem.SizeID = Size.SizeID LIMIT 1 ) ";
 };
// Size 1 is always reported as used, in line with _delete refusing to remove it.
_sql = _sql+" or SizeID = 1 ";
_sql = _sql+" As Used";
_sql = _sql+" FROM Size ";
if (_excludenotlive) { 
_where = _dbu._whereclauseappend(getActivityBA(),"","Live = 1");};
// The size-type condition is bound as a parameter. This is why the query is later run with
// ExecQuery2 exactly when _filter is non-empty.
if (_filter.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_where = _dbu._whereclauseappend(getActivityBA(),_where,"SizeType = ?");};
// The extra size is OR-ed onto the existing conditions so that it is listed even if it is non-live
// or of another type. With no conditions, every size is already listed and nothing is added.
if (_extrasize>0 && _where.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_where = _where+" or SizeID="+BA.NumberToString(_extrasize);};
// Rows are sorted by type, then by ascending Amount, then by description. COLLATE NOCASE makes
// only the description comparison case-insensitive.
_sql = _sql+_where+" order by SizeType, Amount asc, description  COLLATE NOCASE;";
if (_filter.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery2(_sql,new String[]{_filter})));
 }else {
_s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
 };
if (_s.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No size defined"),BA.ObjectToCharSequence("SizesData.load"),ba);
 }else {
{
final int step = 1;
final int limit = (int) (_s.getRowCount()-1);
_i = (long) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_s.setPosition((int) (_i));
_ss = new gtl.droidstock.size();
// The integer Live and Used columns become booleans through dbu._inttobool before the size object
// is built.
_ss._initialize(this.ba,_s.GetLong("SizeID"),_s.GetString("Description"),_s.GetString("SizeType"),_s.GetLong("Amount"),dbu._inttobool(getActivityBA(),_s.GetInt("Live")),dbu._inttobool(getActivityBA(),_s.GetInt("Used")));
_sizelist.Add((Object)(_ss));
_sizenames.Add((Object)(_ss._description /*String*/ ));
 }
};
 };
_s.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("274907711",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SizesData.load"),ba);
if (_s.IsInitialized()) { 
_s.Close();};
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SizesData.load"),ba);
 };
return "";
}
/**
 * Reloads _sizelist and _sizenames with the sizes of one product's size type. With a _productid of
 * 0, or no history found, every size is loaded, and _excludenotlive can still restrict them to
 * live ones. The final flag is always passed as true because this query does not compute Used.
 */
public String  _loadproductreportsizes(long _productid,boolean _excludenotlive) throws Exception{
String _sql = "";
String _filter = "";
String _where = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _s = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _o = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
gtl.droidstock.size _ss = null;
long _i = 0L;
_sql = "";
_filter = "";
_where = "";
_s = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_o = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_d = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_sizenames.Initialize();
_sizelist.Initialize();
// take the size type from the product's prices, then deliveries, then counts
if (_productid!=0) { 
// This price lookup does not filter on ProductPrice.Live, so a product with only non-live prices
// still gets its type from them.
_sql = "SELECT SizeType FROM ProductPrice INNER JOIN Size ON ProductPrice.SizeID = Size.SizeID WHERE ProductID = "+BA.NumberToString(_productid)+" LIMIT 1";
_o = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_o.getRowCount()==0) { 
_sql = "SELECT SizeType FROM DeliveryItem INNER JOIN Size ON DeliveryItem.SizeID = Size.SizeID WHERE ProductID = "+BA.NumberToString(_productid)+" LIMIT 1";
_o = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_o.getRowCount()==0) { 
_sql = "SELECT SizeType FROM Count INNER JOIN Size ON Size.SizeID = Count.SizeID WHERE ProductID = "+BA.NumberToString(_productid)+" LIMIT 1";
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
if (_d.getRowCount()!=0) { 
_d.setPosition((int) (0));
_filter = _d.GetString("SizeType");
 };
 }else {
_o.setPosition((int) (0));
_filter = _o.GetString("SizeType");
 };
 }else {
_o.setPosition((int) (0));
_filter = _o.GetString("SizeType");
 };
 };
if (_excludenotlive) { 
_where = _dbu._whereclauseappend(getActivityBA(),"","Live = 1");};
if (_filter.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_where = _dbu._whereclauseappend(getActivityBA(),_where,"SizeType = ?");};
// Uses the same ordering as _load so that combo positions follow the same type, Amount,
// description sequence.
_sql = "SELECT * FROM Size "+_where+" order by SizeType, Amount asc, description  COLLATE NOCASE;";
if (_filter.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery2(_sql,new String[]{_filter})));
 }else {
_s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery(_sql)));
 };
if (_s.getRowCount()!=0) { 
{
final int step = 1;
final int limit = (int) (_s.getRowCount()-1);
_i = (long) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_s.setPosition((int) (_i));
_ss = new gtl.droidstock.size();
_ss._initialize(this.ba,_s.GetLong("SizeID"),_s.GetString("Description"),_s.GetString("SizeType"),_s.GetLong("Amount"),dbu._inttobool(getActivityBA(),_s.GetInt("Live")),anywheresoftware.b4a.keywords.Common.True);
_sizelist.Add((Object)(_ss));
_sizenames.Add((Object)(_ss._description /*String*/ ));
 }
};
 };
_s.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("274973243",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SizesData.loadProductSizes"),ba);
if (_s.IsInitialized()) { 
_s.Close();};
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SizesData.loadProductSizes"),ba);
 };
return "";
}
/**
 * Writes the Live flag for one size, stored as an integer through dbu._booltoint. It returns false
 * if the database is missing or the update throws. _sizelist and _sizenames are not changed, so a
 * reload is needed to see the new state.
 */
public boolean  _setlive(long _id,boolean _state) throws Exception{
boolean _result = false;
_result = anywheresoftware.b4a.keywords.Common.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("UPDATE Size SET Live=? WHERE SizeID=?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(dbu._booltoint(getActivityBA(),_state)),BA.NumberToString(_id)}));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("275169801",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update size  "+BA.NumberToString(_id)),BA.ObjectToCharSequence("SizesData.SetLive"),ba);
return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update size "+BA.NumberToString(_id)),BA.ObjectToCharSequence("SizesData.SetLive"),ba);
_result = anywheresoftware.b4a.keywords.Common.False;
 };
return _result;
}
/**
 * Saves the description, type, amount and Live flag of _sizerec, keyed by its _id. An ID with no
 * row updates nothing but still returns true. The in-memory lists are not refreshed.
 */
public boolean  _update(gtl.droidstock.size _sizerec) throws Exception{
boolean _result = false;
_result = anywheresoftware.b4a.keywords.Common.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("UPDATE Size SET Description=?, SizeType=?,Amount=?, Live=? WHERE SizeID=?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_sizerec._description /*String*/ ,_sizerec._size_type /*String*/ ,BA.NumberToString(_sizerec._amount /*long*/ ),BA.NumberToString(dbu._booltoint(getActivityBA(),_sizerec._live /*boolean*/ )),BA.NumberToString(_sizerec._id /*long*/ )}));
 } 
       catch (Exception e) {
			ba.setLastException(e);
// As in _add, an exception message containing UNIQUE is taken as a duplicate description, and any
// other failure shows the database message.
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A size of that description already exists"),BA.ObjectToCharSequence("SizesData.update"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("SizesData.update"),ba);
 };
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SizesData.update"),ba);
_result = anywheresoftware.b4a.keywords.Common.False;
 };
return _result;
}
}
