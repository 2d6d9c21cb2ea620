/*
 * Stores, reads and checks product records in the app's SQLite database through the shared
 * connection _starter._sql1. Most data methods first ask _dbu._opendb whether a database is
 * available, run their SQL inside a try block, and on failure log or show an asynchronous message
 * box and return a neutral value such as 0, false, null or an unfilled cursor. Selling prices are
 * kept as dated rows per product; _pricechange, _deletepricechange and _updateproductprice change
 * them inside a transaction and then call _sortprices, which merges identical neighbours, rebuilds
 * end dates and marks the live row. Loader methods return open cursors for the caller to read and
 * close, and an instance needs _initialize first because it sets the ba context used by every
 * message box.
 */
package gtl.droidstock;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Runs as a framework class instance that receives its BA context in _initialize and acts as its
 * own sub delegator, though callSub resolves no subs here.
 */
public class productsdata extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	/**
	 * Sub lookup table shared by every instance; the first instance fills it by reflection over
	 * this class, and later instances pass the cached table to their BA so the scan is done once.
	 */
	private static HashMap<String, Method> htSubs;

	/**
	 * innerInitialize must come first because it triggers the class_globals step, and
	 * _class_globals replaces both List fields with new wrappers; initialising the lists before
	 * that would touch wrappers that are about to be discarded. Returns an empty string.
	 */
	public String _initialize(BA ba) throws Exception
	{
		innerInitialize(ba);
		_productlist.Initialize();
		_productnames.Initialize();
		return "";
	}

	/**
	 * Creates this instance's BA only once: a second call keeps the existing context but still
	 * reruns the class globals step, so a repeated _initialize resets the globals again.
	 */
	private void innerInitialize(BA ba) throws Exception
	{
		if (this.ba == null)
		{
			this.ba = new BA(ba, this, htSubs, "gtl.droidstock.productsdata");
			// Only the first instance to get here loads the sub table; the BA built just above
			// received a null table in that case.
			if (htSubs == null)
			{
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		// In shell mode the globals step is invoked by reflection; otherwise it is raised through
		// BA as the class_globals event.
		if (BA.isShellModeRuntimeCheck(this.ba))
			this.getClass().getMethod("_class_globals", productsdata.class).invoke(this, new Object[] {null});
		else
            this.ba.raiseEvent2(null, true, "class_globals", false);
	}
 /**
  * Records the sender and then reports every sub name as not found, so no sub of this class is
  * reached through this delegator.
  */
 @Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Both list wrappers are created in _class_globals and initialised in _initialize.
 */
public anywheresoftware.b4a.objects.collections.List _productlist = null;
public anywheresoftware.b4a.objects.collections.List _productnames = null;
/**
 * References to the app's other modules, declared null. The data methods reach the database
 * helpers through _dbu, the shared SQL connection and constants through _starter, and the current
 * date through _utils.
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
 * Inserts a new product and, optionally, its count sizes in one transaction and returns the new
 * ProductID. The result stays 0 when the database is unavailable or the product insert throws,
 * which is how a duplicate name reaches the caller. The Live column is set from _state through
 * _dbu._booltoint.
 */
public long  _add(String _typedname,long _sectionid,long _sizeid,boolean _state,anywheresoftware.b4a.objects.collections.List _countsizes) throws Exception{
long _productid = 0L;
long _i = 0L;
long _sid = 0L;
// Trimmed before the insert so surrounding spaces do not make a second spelling of the same name;
// _update trims the same way.
_typedname = _typedname.trim();
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
// The product row and its CountSize rows are written in one transaction, so a failing size insert
// rolls the product row back as well.
_starter._sql1.BeginTransaction();
_starter._sql1.ExecNonQuery2("INSERT INTO Product (Description, SectionID, ReportSizeID, Live) VALUES (?,?,?,?);",__c.ArrayToList(new String[]{_typedname,BA.NumberToString(_sectionid),BA.NumberToString(_sizeid),BA.NumberToString(_dbu._booltoint(getActivityBA(),_state))}));
// last_insert_rowid() is the rowid from the insert just made on this connection; the FROM Product
// clause repeats that value once per product row and ExecQuerySingleResult reads the first. The
// text result is parsed as a double and cast to long.
_productid = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult("select last_insert_rowid() FROM Product")));
// A null list writes no count sizes at all; a non-null list first clears any CountSize rows for
// the new ID, then inserts one live row per entry.
if (_countsizes!= null) {
_starter._sql1.ExecNonQuery2("DELETE From CountSize WHERE ProductID=?",__c.ArrayToList(new String[]{BA.NumberToString(_productid)}));
// A list that exists but was never initialised gets the delete but no inserts.
if (_countsizes.IsInitialized()) {
final long limit = (long) (_countsizes.getSize()-1);
// The limit is size minus one, so an empty list gives -1 and the loop does not run.
for (_i = 0L; _i <= limit; _i++) {
_sid = BA.ObjectToLongNumber(_countsizes.Get((int) (_i)));
_starter._sql1.ExecNonQuery2("INSERT INTO CountSize (ProductID, SizeID, Live) VALUES (?,?,?)",__c.ArrayToList(new String[]{BA.NumberToString(_productid),BA.NumberToString(_sid),BA.NumberToString(1)}));
}
}
}
// Marking success before EndTransaction is what commits; reaching EndTransaction without it rolls
// the inserts back, as the catch block does.
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
}
       catch (Exception e) {
			// Stores the exception so LastException can read its message below.
			ba.setLastException(e);
// a duplicate name is reported to the caller by the returned ID only
if (!__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.add"),ba);
}
// EndTransaction runs only while the connection is initialised; with no TransactionSuccessful call
// it rolls back the product and size inserts.
if (_starter._sql1.IsInitialized()) {
_starter._sql1.EndTransaction();}
}
} else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.add"),ba);
}
// Example: an insert that succeeds with rowid 42 returns 42; an insert that throws on a UNIQUE
// constraint shows no dialog and the caller sees 0.
return _productid;
}
/**
 * Moves a product to another section. Returns true once the UPDATE runs without error, even if no
 * row has that ID; an ID of 0 or less, an unavailable database or an error returns false, and
 * errors are only logged, not shown.
 */
public boolean  _changesection(long _productid,long _sectionid) throws Exception{
if (_productid>0) {
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_starter._sql1.ExecNonQuery2("UPDATE Product SET SectionID=? WHERE ProductID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_sectionid),BA.NumberToString(_productid)}));
return __c.True;
}
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("223068682",__c.LastException(getActivityBA()).getMessage(),0);
}
}
}
return __c.False;
}
/**
 * Reports whether product setup is complete. The result starts false, so an unavailable database
 * or a query error also yields false.
 */
public boolean  _checksetupproducts() throws Exception{
boolean _res = __c.False;
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
// set up only when no live product lacks a report size or a price
if ((long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult("SELECT count(ProductID) FROM Product WHERE Live = 1 and ( ifnull(ReportSizeID,0) = 0 OR NOT EXISTS(SELECT ProductID from ProductPrice WHERE ProductPrice.ProductID = Product.ProductID))")))==0L) {
_res = __c.True;
}
}
       catch (Exception e) {
			ba.setLastException(e);
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) {
__c.MsgboxAsync(BA.ObjectToCharSequence("A product of that name already exists"),BA.ObjectToCharSequence("ProductsData.checkSetupProducts"),ba);
}else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.checkSetupProducts"),ba);
}
}
} else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.updateSetup"),ba);
}
return _res;
}
/**
 * Resets the globals by creating two new List wrappers that are not yet initialised; _initialize
 * initialises them afterwards.
 */
public String  _class_globals() throws Exception{
_productlist = new anywheresoftware.b4a.objects.collections.List();
_productnames = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Deletes one dated price row and lets _sortprices repair the remaining history, both in one
 * transaction so either both steps take effect or neither does. A price with ProductID 0 or less,
 * or an unavailable database, returns false without any message.
 */
public boolean  _deletepricechange(gtl.droidstock.productprice _price) throws Exception{
boolean _res = false;
String _query = "";
_res = __c.False;
if (_price._productid>0) {
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_starter._sql1.BeginTransaction();
// The row to delete is found by _price._id; _price._productid only selects which history
// _sortprices rebuilds.
_query = "DELETE FROM ProductPrice WHERE ProductPriceID = "+BA.NumberToString(_price._id);
_starter._sql1.ExecNonQuery(_query);
// Must run inside the same transaction: once a row is gone, its neighbours still carry the old end
// dates and live flag until _sortprices rebuilds them. Any exception it throws lands in the catch
// below, which rolls the delete back.
_sortprices(_price._productid);
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
_res = __c.True;
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't delete price change for product ID "+BA.NumberToString(_price._productid)+"\n"+__c.LastException(getActivityBA()).getMessage()+"\n"),BA.ObjectToCharSequence("ProductsData.DeletePriceChange"),ba);
// Ends the transaction without marking success, discarding the delete.
_starter._sql1.EndTransaction();
 };
 };
 };
return _res;
}
/**
 * Deletes a product only when no count, delivery or allowance row refers to it, then removes its
 * dependent rows as well. Returns true only after the deletes commit; a product in use returns
 * false without a message, the same result as an ID of 0 or less.
 */
public boolean  _deleteproduct(long _productid) throws Exception{
boolean _res = false;
String _query = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
boolean _inuse = false;
_res = __c.False;
if (_productid>0) {
if (_dbu._opendb(getActivityBA())==__c.True) {
_query = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_inuse = __c.False;
try {
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// a product with counts, deliveries or allowances is kept
_query = "SELECT DISTINCT productID FROM Count WHERE ProductID="+BA.NumberToString(_productid);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
// SELECT DISTINCT on a single ProductID returns at most one row, so a row count of 1 means at
// least one matching row exists.
if (_cur.getRowCount()==1) {
_inuse = __c.True;
 }else {
// Each later table is only checked when the previous one found nothing, so the first hit decides.
_query = "SELECT DISTINCT productID FROM DeliveryItem WHERE ProductID="+BA.NumberToString(_productid);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cur.getRowCount()==1) {
_inuse = __c.True;
 }else {
_query = "SELECT DISTINCT productID FROM ProductAllowance WHERE ProductID="+BA.NumberToString(_productid);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cur.getRowCount()==1) {
_inuse = __c.True;
 };
 };
 };
// Count and DeliveryItem rows are not deleted because reaching this branch means none exist; the
// remaining tables are cleared in one transaction so a failure keeps the product intact.
if (_inuse==__c.False) {
_starter._sql1.BeginTransaction();
_query = "DELETE FROM Product WHERE ProductID="+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_query = "DELETE FROM CountSize WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_query = "DELETE FROM ProductPrice WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_query = "DELETE FROM ProductAllowance WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_query = "DELETE FROM RecipeItem WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_starter._sql1.TransactionSuccessful();
_res = __c.True;
_starter._sql1.EndTransaction();
 };
_cur.Close();
 } 
       catch (Exception e28) {
			ba.setLastException(e28);
__c.LogImpl("223593009",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.deleteProduct"),ba);
// Ends the transaction without marking success, so any deletes already run are rolled back, and
// the result is set to false.
_starter._sql1.EndTransaction();
if (_cur.IsInitialized()) {
_cur.Close();};
_res = __c.False;
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.deleteProduct"),ba);
 };
 };
return _res;
}
/**
 * Estimates a cost for one unit of size _s1 from the newest delivery of the product with a
 * non-zero value. Quantity is delivered units times Size.Amount, so Value/Quantity is the cost per
 * base amount, scaled back up by _s1._amount. Example: 2 packs of Amount 6 for Value 1200 gives
 * Quantity 12, 100 per amount, so a size of Amount 3 costs 300. Returns 0 when no delivery
 * qualifies, the size types differ, the database is unavailable or the query fails; errors are
 * only logged.
 */
public double  _getcostprice(long _productid,gtl.droidstock.size _s1) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
double _costprice = 0;
String _query = "";
double _quantity = 0;
double _value = 0;
String _sizetype = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_costprice = 0;
if (_dbu._opendb(getActivityBA())==__c.True) {
// Joins Delivery for the date ordering and Size for the amount and size type of what was
// delivered; LIMIT 1 keeps only the newest qualifying line.
_query = "SELECT DeliveryItem.Quantity * Size.Amount as Quantity, Value, SizeType "+" FROM DeliveryItem "+" INNER JOIN Delivery on Delivery.DeliveryID = DeliveryItem.DeliveryID "+" INNER JOIN Size on DeliveryItem.SizeID = Size.SizeID "+" WHERE ProductID = "+BA.NumberToString(_productid)+" And Value <> 0 "+" ORDER BY DeliveryDate desc LIMIT 1";
try {
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cur.getRowCount()!=0) {
_cur.setPosition((int) (0));
_quantity = _cur.GetDouble("Quantity");
// Value is read as a whole number and held as a double, so the division below keeps fractions.
_value = _cur.GetLong("Value");
_sizetype = _cur.GetString("SizeType");
// the last delivery only gives a price for sizes of the same type
if ((_sizetype).equals(_s1._size_type)) {
_costprice = _s1._amount*(_value/(double)_quantity);
 };
 };
 } 
       catch (Exception e24) {
			ba.setLastException(e24);
__c.LogImpl("224182813",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
if (_cur.IsInitialized()) {
_cur.Close();};
return _costprice;
}
/**
 * Suggests a cost per delivered size for a product, size and supplier from the latest delivery
 * line with a positive value: first from that supplier, then from any supplier. Because the line
 * and the requested size share one SizeID, no Size.Amount scaling is needed. The quotient is
 * truncated to a long, so Value 1250 for Quantity 3 gives 416. Returns 0 when neither query finds
 * a line, or on error.
 */
public long  _getdefaultcostprice(long _productid,long _sizeid,long _supplerid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _query = "";
long _retval = 0L;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
_retval = (long) (0L);
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
// Ordering by DeliveryDate and then LineNumber, both descending, picks the last line of the newest
// delivery when several lines match on one date.
_query = "SELECT DeliveryItem.Quantity, DeliveryItem.Value "+"FROM DeliveryItem "+" INNER join Delivery ON Delivery.DeliveryID = DeliveryItem.DeliveryID "+" WHERE ProductID="+BA.NumberToString(_productid)+" And SupplierID = "+BA.NumberToString(_supplerid)+" AND SizeID="+BA.NumberToString(_sizeid)+" AND Value > 0 "+" ORDER By DeliveryDate desc, LineNumber desc LIMIT 1";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cur.getRowCount()==0) {
// nothing from this supplier, so fall back to any supplier
_cur.Close();
_query = "SELECT DeliveryItem.Quantity, DeliveryItem.Value "+"FROM DeliveryItem "+" INNER join Delivery ON Delivery.DeliveryID = DeliveryItem.DeliveryID "+" WHERE ProductID="+BA.NumberToString(_productid)+" AND SizeID="+BA.NumberToString(_sizeid)+" AND Value > 0 "+" ORDER By DeliveryDate desc, LineNumber desc LIMIT 1";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cur.getRowCount()==0) {
_retval = (long) (0L);
 }else {
_cur.setPosition((int) (0));
// Same formula as the supplier-specific branch: Value divided by Quantity, truncated toward zero
// by the long cast.
_retval = (long) (_cur.GetLong("Value")/(double)_cur.GetDouble("Quantity"));
 };
 }else {
_cur.setPosition((int) (0));
_retval = (long) (_cur.GetLong("Value")/(double)_cur.GetDouble("Quantity"));
 };
 } 
       catch (Exception e30) {
			ba.setLastException(e30);
__c.LogImpl("222675484",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.DefaultCostPrice"),ba);
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.DefaultCostPrice"),ba);
 };
// Closes whichever cursor is current when the method ends.
if (_cur.IsInitialized()) {
_cur.Close();};
return _retval;
}
/**
 * Builds a product object for one ID from a single joined row, or returns null. The row pulls the
 * section name, the live price with its size and VAT rate, and two flags: Used, true when the
 * product appears in a delivery, a count, or a recipe with a positive till-check quantity, and
 * HasCountSize. Count sizes come from a separate sizesdata lookup. Anything other than exactly one
 * row, an ID of 0 or less, or an error leaves _exists false.
 */
public gtl.droidstock.product  _getproduct(long _productid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _query = "";
gtl.droidstock.sizesdata _sizes = null;
gtl.droidstock.product _p = null;
boolean _exists = false;
_p = new gtl.droidstock.product();
_exists = __c.False;
if (_productid>0) {
try {
if (_dbu._opendb(getActivityBA())==__c.True) {
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The LEFT JOINs keep a product that has no live price, with SizeType and SizeDescription turned
// into empty strings by ifnull; more than one live ProductPrice row for the product would multiply
// the result rows, which the check below reports as bad data.
_query = "SELECT Product.*, ProductPrice.Price, ProductPrice.VATRate, ProductPrice.SizeID, Section.Description as SectionDescription, ifnull(SizeType,\"\") as SizeType, ifnull(Size.Description,\"\") as SizeDescription,  exists(SELECT ProductID FROM DeliveryItem WHERE DeliveryItem.ProductID = Product.productID LIMIT 1) OR Exists(SELECT ProductID FROM Count WHERE Count.ProductID = Product.ProductID LIMIT 1)  OR exists(SELECT ProductID FROM RecipeItem INNER JOIN Recipe ON RecipeItem.RecipeID = Recipe.RecipeID INNER JOIN TillCheck on Recipe.RecipeID = TillCheck.RecipeID AND TillCheck.Quantity > 0 WHERE RecipeItem.ProductID ="+BA.NumberToString(_productid)+") As Used,  exists(SELECT ProductID FROM CountSize WHERE CountSize.ProductID = Product.ProductID LIMIT 1) as HasCountSize  FROM Product  INNER JOIN Section on Product.SectionID = Section.SectionID  LEFT JOIN ProductPrice on Product.ProductID = ProductPrice.ProductID And ProductPrice.Live = 1  LEFT JOIN Size on ProductPrice.SizeID = Size.SizeID  WHERE Product.ProductID="+BA.NumberToString(_productid);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cur.getRowCount()==0) {
__c.MsgboxAsync(BA.ObjectToCharSequence("No product found"),BA.ObjectToCharSequence("ProductsData.getProduct"),ba);
 }else if(_cur.getRowCount()>1) {
__c.MsgboxAsync(BA.ObjectToCharSequence("Error in product data."),BA.ObjectToCharSequence("ProductsData.getProduct"),ba);
 }else {
_cur.setPosition((int) (0));
// A fresh sizesdata is created and initialised with this instance's ba before its count-size
// lookup is used.
_sizes = new gtl.droidstock.sizesdata();
_sizes._initialize(ba);
// Live, Used and HasCountSize are integer columns converted to booleans by _dbu._inttobool; the
// values are passed by position, so their order must match product._initialize exactly.
_p._initialize(ba,_cur.GetLong("ProductID"),_cur.GetString("Description"),_cur.GetLong("SectionID"),_cur.GetString("SectionDescription"),_dbu._inttobool(getActivityBA(),_cur.GetInt("Live")),_cur.GetLong("Price"),_cur.GetDouble("VATRate"),_cur.GetLong("SizeID"),_sizes._getproductcountsizes(_cur.GetLong("ProductID")),_dbu._inttobool(getActivityBA(),_cur.GetInt("Used")),_cur.GetString("SizeType"),_cur.GetString("SizeDescription"),_dbu._inttobool(getActivityBA(),_cur.GetInt("HasCountSize")),_cur.GetLong("ReportSizeID"),_cur.GetLong("SetupCost1"),_cur.GetLong("SetupCost2"),_cur.GetLong("SetupCost3"),_cur.GetLong("SetupSize1"),_cur.GetLong("SetupSize2"),_cur.GetLong("SetupSize3"));
_exists = __c.True;
 };
_cur.Close();
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.getProduct"),ba);
 };
 } 
       catch (Exception e17) {
			ba.setLastException(e17);
__c.LogImpl("223396391",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.getProduct"),ba);
if (_cur.IsInitialized()) {
_cur.Close();};
 };
 };
// Callers receive Null rather than the unfilled object whenever no single row was read.
if (_exists==__c.False) {
_p = (gtl.droidstock.product) (__c.Null);};
return _p;
}
/**
 * Returns an open cursor over every price row of a product joined with its size, newest StartDate
 * first. The caller owns the cursor and must close it. When the database is unavailable the
 * unfilled wrapper created at the start is returned; on error the cursor is closed if it was
 * opened.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _getproductprices(long _productid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _prices = null;
String _query = "";
_prices = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
// SELECT * over the join also brings in the Size columns, so the size description is aliased to
// SizeDescription to be read by a distinct name.
_query = "SELECT *, Size.Description as SizeDescription FROM ProductPrice "+"INNER JOIN Size on ProductPrice.SizeID = Size.SizeID "+"WHERE ProductID = "+BA.NumberToString(_productid)+" "+"ORDER BY StartDate DESC";
_prices = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
__c.LogImpl("222872073",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.getProductPrices"),ba);
if (_prices.IsInitialized()) {
_prices.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.getProductPrices"),ba);
 };
return _prices;
}
/**
 * Lists the distinct VAT rates relevant to a date as strings, highest first. The audit that
 * contains the date decides the window: with no audit, rates on prices ending on or after the
 * date; with one, rates on prices overlapping the audit. Rates from the Outlet table are always
 * added by the UNION. An unavailable database or an error returns an empty array.
 */
public String[]  _getvatrates(long _date) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rates = null;
String _query = "";
String[] _retval;
gtl.droidstock.auditsdata _a = null;
gtl.droidstock.audit _aud = null;
int _i = 0;
// Starts as an empty array so callers get a zero-length result rather than null when nothing is
// read.
_retval = new String[0];
java.util.Arrays.fill(_retval,"");
_rates = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_a = new gtl.droidstock.auditsdata();
_a._initialize(ba);
// A fresh auditsdata is initialised with this instance's ba for the audit lookup on _date.
_aud = _a._getcurrentaudit(_date);
if (_aud== null) {
// no audit covers the date: rates still in force from the date on
_query = "SELECT DISTINCT VATRate FROM (SELECT DISTINCT VATRate FROM ProductPrice "+" WHERE EndDate >= "+BA.NumberToString(_date);
_query = _query+" UNION SELECT VATRate FROM Outlet) ORDER BY VatRate DESC ";
 }else {
// rates in force at any time during the audit
_query = "SELECT DISTINCT VATRate FROM (SELECT DISTINCT VATRate FROM ProductPrice "+" WHERE StartDate BETWEEN "+BA.NumberToString(_aud._startdate)+" AND "+BA.NumberToString(_aud._enddate);
// AND binds tighter than OR in SQLite, so the third clause is one test for a price that spans the
// whole audit. Example: an audit from 10 to 20 matches prices starting at 12, ending at 15, or
// running from 5 to 25.
_query = _query+" OR EndDate BETWEEN "+BA.NumberToString(_aud._startdate)+" AND "+BA.NumberToString(_aud._enddate);
_query = _query+" OR StartDate <= "+BA.NumberToString(_aud._startdate)+" AND EndDate >= "+BA.NumberToString(_aud._enddate);
_query = _query+" UNION SELECT VATRate FROM Outlet) ORDER BY VatRate DESC ";
 };
_rates = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
// The array is sized to the row count and filled in cursor order, so the descending ORDER BY
// carries through to the result.
_retval = new String[_rates.getRowCount()];
java.util.Arrays.fill(_retval,"");
final int limit = _rates.getRowCount()-1;
for (_i = 0; _i <= limit; _i++) {
_rates.setPosition(_i);
_retval[_i] = _rates.GetString("VATRate");
 }
 } catch (Exception e59) {
			ba.setLastException(e59);
__c.LogImpl("224313893",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
if (_rates.IsInitialized()) {
_rates.Close();};
return _retval;
}
/**
 * Deletes a product and every row that refers to it, including the counts and delivery items that
 * _deleteproduct refuses to touch. The seven deletes share one transaction, so an error rolls them
 * all back and returns false. An ID of 0 or less returns false without a message.
 */
public boolean  _harddeleteproduct(long _productid) throws Exception{
boolean _res = false;
String _query = "";
if (_productid>0) {
if (_dbu._opendb(getActivityBA())==__c.True) {
_query = "";
try {
_starter._sql1.BeginTransaction();
_query = "DELETE FROM Product WHERE ProductID="+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_query = "DELETE FROM CountSize WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_query = "DELETE FROM Count WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_query = "DELETE FROM DeliveryItem WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_query = "DELETE FROM RecipeItem WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_query = "DELETE FROM ProductPrice WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_query = "DELETE FROM ProductAllowance WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
_res = __c.True;
 } 
       catch (Exception e36) {
			ba.setLastException(e36);
__c.LogImpl("223658526",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.hardDeleteProduct"),ba);
_starter._sql1.EndTransaction();
_res = __c.False;
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.hardDeleteProduct"),ba);
 };
 };
return _res;
}
/**
 * Returns true when the product row has MasterProduct=1; a missing product, an ID of 0 or less, an
 * unavailable database or an error all return false.
 */
public boolean  _ismaster(long _productid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
boolean _ismaster = false;
String _query = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ismaster = __c.False;
if (_productid>0) {
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_query = "SELECT DISTINCT productID FROM Product WHERE ProductID="+BA.NumberToString(_productid)+" AND MasterProduct=1";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cur.getRowCount()==1) {
_ismaster = __c.True;
 }else {
_ismaster = __c.False;
 };
_cur.Close();
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
__c.LogImpl("223527439",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.isMaster"),ba);
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.isMaster"),ba);
 };
 };
if (_cur.IsInitialized()) {
_cur.Close();};
return _ismaster;
}
/**
 * Checks a typed name against product and recipe descriptions, so the two kinds share one set of
 * names. _productid 0 means a new product and checks every product; any other ID excludes that
 * product, so renaming to its own name is allowed. The result starts true, so an unavailable
 * database or a query error reports the name as unique.
 */
public boolean  _isnameunique(long _productid,String _typedname) throws Exception{
boolean _unique = false;
String _query = "";
String _count = "";
_unique = __c.True;
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
// The name is bound as a parameter, so quotes in it need no escaping.
_query = "SELECT Count(ProductID) FROM Product WHERE Description = ?";
if (_productid==0) {
_count = _starter._sql1.ExecQuerySingleResult2(_query,new String[]{_typedname});
 }else {
_query = _query+" AND ProductID <> ?";
// Example: renaming product 7 to a name held only by product 7 counts 0 rows and goes on to the
// recipe check.
_count = _starter._sql1.ExecQuerySingleResult2(_query,new String[]{_typedname,BA.NumberToString(_productid)});
 };
// a product already has that name
if ((double)(Double.parseDouble(_count))>0) {
_unique = __c.False;
 }else {
_query = "SELECT Count(RecipeID) FROM Recipe WHERE Description = ?";
_count = _starter._sql1.ExecQuerySingleResult2(_query,new String[]{_typedname});
// a recipe already has that name
if ((double)(Double.parseDouble(_count))>0) {
_unique = __c.False;
 }else {
_unique = __c.True;
 };
 };
 } 
       catch (Exception e23) {
			ba.setLastException(e23);
__c.LogImpl("224379418",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return _unique;
}
/**
 * Reports whether counts, deliveries or allowances refer to the product. An ID of 0 or less is
 * reported as used, and an unavailable database gives false.
 */
public boolean  _isused(long _productid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
boolean _isused = false;
String _query = "";
_isused = __c.False;
if (_productid<=0) {
_isused = __c.True;
 }else {
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "SELECT DISTINCT productID FROM Count WHERE ProductID="+BA.NumberToString(_productid);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cur.getRowCount()==1) {
_isused = __c.True;
 }else {
_query = "SELECT DISTINCT productID FROM DeliveryItem WHERE ProductID="+BA.NumberToString(_productid);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cur.getRowCount()==1) {
_isused = __c.True;
 }else {
_query = "SELECT DISTINCT productID FROM ProductAllowance WHERE ProductID="+BA.NumberToString(_productid);
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cur.getRowCount()==1) {
_isused = __c.True;
 }else {
_isused = __c.False;
 };
 };
 };
_cur.Close();
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
__c.LogImpl("223461917",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.isUsed"),ba);
if (_cur.IsInitialized()) {
_cur.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.isUsed"),ba);
_isused = __c.False;
 };
 };
return _isused;
}
/**
 * Counts products with Live = 1; returns 0 when the database is unavailable or the query fails.
 */
public long  _livecount() throws Exception{
long _count = 0L;
_count = (long) (0);
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_count = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult("SELECT count(*) from Product where Live = 1")));
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
__c.LogImpl("222609929",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.LiveCount"),ba);
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.LiveCount"),ba);
 };
return _count;
}
/**
 * Returns an open cursor of products for a count screen, each with its live price and size and a
 * counted flag telling whether a Count row exists for this audit and location. Each optional
 * condition is passed, with the filter text built so far, to _dbu._whereclauseappend, and the
 * result is appended after the joins. Rows sort by SortOrder and then by name without regard to
 * case. The caller closes the cursor.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _loadcountproducts(long _auditid,long _locid,boolean _live,long _section,String _filter) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _query = "";
String _filtersql = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
_filtersql = "";
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_query = "SELECT Product.*, ProductPrice.Price, ProductPrice.SizeID, Section.Description as SectionDescription,  exists(Select 1 from Count where Count.ProductID = Product.ProductID And AuditID= "+BA.NumberToString(_auditid)+" AND LocationID = "+BA.NumberToString(_locid)+") As counted  FROM Product INNER JOIN Section on Product.SectionID = Section.SectionID LEFT JOIN ProductPrice on Product.ProductID = ProductPrice.ProductID And ProductPrice.Live = 1 ";
if (_live) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.Live = 1");
 };
// A non-zero section matches products in that section or in any section whose ParentID is that
// section, one level down.
if (_section!=0) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"(Product.SectionID = "+BA.NumberToString(_section)+" OR ParentID = "+BA.NumberToString(_section)+")");
 };
// In the name filter single quotes are doubled so the text stays inside the SQL string literal.
// Example: ".co" becomes LIKE 'co%' and "co" becomes LIKE '%co%'.
if (_filter.length()>0) {
// a leading "." matches names starting with the rest of the filter
if (_filter.charAt((int) (0))==BA.ObjectToChar(".")) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.Description LIKE '"+_filter.substring((int) (1)).replace("'", "''")+"%'");
 }else {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.Description LIKE '%"+_filter.replace("'", "''")+"%'");
 };
 };
_query = _query+_filtersql+" order by SortOrder, Description COLLATE NOCASE";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
 } 
       catch (Exception e25) {
			ba.setLastException(e25);
__c.LogImpl("222347805",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.loadCountProducts"),ba);
if (_cur.IsInitialized()) {
_cur.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.loadCountProducts"),ba);
 };
return _cur;
}
/**
 * Returns an open cursor of products for a delivery screen, with the section's purchase VAT rate
 * on that delivery's date and a delivered flag for products already on this delivery. The INNER
 * JOIN on SectionVATRate drops products whose section has no rate period covering the date. With
 * _supid above 0 only products ever delivered by that supplier are listed; the other filters work
 * as in _loadcountproducts.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _loaddeliveryproducts(long _delid,boolean _live,long _section,String _filter,long _supid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _query = "";
String _filtersql = "";
long _ddate = 0L;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
_filtersql = "";
_ddate = 0L;
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
// ifnull turns a missing DeliveryDate into 0, which is then compared against the section rate
// periods.
_ddate = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult("SELECT ifnull(DeliveryDate,0) from Delivery WHERE DeliveryID = "+BA.NumberToString(_delid))));
// purchase VAT rate in force on the delivery date
_query = "SELECT Product.ProductID, Product.Description as Description, Product.Live, PurchaseVATRate as VATRate,  Product.SectionID, Product.ReportSizeID, Section.Description As SectionDescription, SetupCost1, SetupCost2, SetupCost3, SetupSize1, SetupSize2, SetupSize3,  exists(Select 1 from DeliveryItem where deliveryItem.ProductID = Product.ProductID And DeliveryID= "+BA.NumberToString(_delid)+") As delivered  FROM Product INNER JOIN Section on Product.SectionID = Section.SectionID  INNER JOIN SectionVATRate on Product.SectionID = SectionVATRate.SectionID AND "+BA.NumberToString(_ddate)+" BETWEEN SectionVATRate.StartDate AND SectionVATRate.EndDate ";
if (_supid>0) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.ProductID IN (SELECT DISTINCT ProductID From Delivery left join DeliveryItem on Delivery.DeliveryID = DeliveryItem.DeliveryID WHERE SupplierID = "+BA.NumberToString(_supid)+" )");
 };
if (_live) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.Live = 1");
 };
if (_section!=0) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"(Product.SectionID = "+BA.NumberToString(_section)+" OR Section.ParentID = "+BA.NumberToString(_section)+")");
 };
if (_filter.length()>0) {
if (_filter.charAt((int) (0))==BA.ObjectToChar(".")) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.Description LIKE '"+_filter.substring((int) (1)).replace("'", "''")+"%'");
 }else {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.Description LIKE '%"+_filter.replace("'", "''")+"%'");
 };
 };
_query = _query+_filtersql+" order by SortOrder, Description COLLATE NOCASE;";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
 } 
       catch (Exception e27) {
			ba.setLastException(e27);
__c.LogImpl("222413348",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.loadDeliveryProducts"),ba);
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.loadDeliveryProducts"),ba);
 };
return _cur;
}
/**
 * Returns an open cursor with the columns the product list needs. With no live price, the size and
 * VAT rate fall back to the setup selling size and the section's sales rate. UnitCostPrice divides
 * the newest positive delivery value by quantity and size amount, so 1200 for 2 of Amount 6 gives
 * 100; UnitRetailPrice is price over the price size's amount, or 0.00. RequiresSetup is 1 when all
 * three setup costs equal _starter._nullprice and NULL otherwise. Used here covers deliveries and
 * counts only.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _loadfull(boolean _live,long _section,String _filter) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _query = "";
String _filtersql = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
_filtersql = "";
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
// The Size table is joined twice under two aliases, PPSize for the live price's size and SSSize
// for the setup selling size, so the ifnull chains prefer the first and fall back to the second.
_query = "SELECT Product.*, ProductPrice.Price, ifnull(ProductPrice.SizeID, SSSize.SizeID) as SizeID, ifnull(ProductPrice.VATRate, Section.SalesVATRate) as VATRate, Section.Description as SectionDescription, ifnull(ifnull(PPSize.SizeType,SSSize.SizeType),\"\") as SizeType, ifnull(PPSize.Description,ifnull(SSSize.Description,\"\")) as SizeDescription, EXISTS(SELECT CountSize.ProductID FROM CountSize WHERE CountSize.ProductID = Product.ProductID) AS HasCountSize,  EXISTS(SELECT ProductID FROM DeliveryItem WHERE DeliveryItem.ProductID = Product.productID UNION SELECT ProductID FROM Count WHERE Count.ProductID = Product.ProductID) as Used,  (Select cast(DeliveryItem.Value As REAL) / DeliveryItem.Quantity / DSize.Amount  FROM DeliveryItem  INNER JOIN Delivery on Delivery.DeliveryID = DeliveryItem.DeliveryID  INNER JOIN Size As DSize on DeliveryItem.SizeID = DSize.SizeID  WHERE DeliveryItem.ProductID = Product.ProductID And Value > 0  ORDER BY DeliveryDate desc LIMIT 1 ) As UnitCostPrice,  COALESCE(cast(ProductPrice.Price as REAL) / cast(PPSize.Amount AS REAL),0.00) as UnitRetailPrice,  Case when SetupCost1 = "+BA.NumberToString(_starter._nullprice)+" AND SetupCost2 = "+BA.NumberToString(_starter._nullprice)+" AND SetupCost3 = "+BA.NumberToString(_starter._nullprice)+" Then 1 end as RequiresSetup  FROM Product INNER JOIN Section on Product.SectionID = Section.SectionID  LEFT JOIN ProductPrice on Product.ProductID = ProductPrice.ProductID And ProductPrice.Live = 1  LEFT JOIN Size as PPSize on ProductPrice.SizeID = PPSize.SizeID  LEFT JOIN Size as SSSize on SetupSellingSize = SSSize.SizeID ";
if (_live) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.Live = 1");
 };
if (_section!=0) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"(Product.SectionID = "+BA.NumberToString(_section)+" OR Section.ParentID = "+BA.NumberToString(_section)+")");
 };
if (_filter.length()>0) {
if (_filter.charAt((int) (0))==BA.ObjectToChar(".")) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.Description LIKE '"+_filter.substring((int) (1)).replace("'", "''")+"%'");
 }else {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.Description LIKE '%"+_filter.replace("'", "''")+"%'");
 };
 };
_query = _query+_filtersql+" order by SortOrder, Description COLLATE NOCASE";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
 } 
       catch (Exception e24) {
			ba.setLastException(e24);
__c.LogImpl("222282275",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.loadFull"),ba);
if (_cur.IsInitialized()) {
_cur.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.loadFull"),ba);
 };
return _cur;
}
/**
 * Returns an open cursor of the products counted at this location in the previous audit, ordered
 * by when they were counted. A product counted more than once there appears once per Count row,
 * since the join runs over Count rows.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _loadsmartcount(gtl.droidstock.audit _aud,gtl.droidstock.audit _prevaud,long _locid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _query = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
// products in the order they were counted in the previous audit
_query = "SELECT Product.*, ProductPrice.Price, ProductPrice.SizeID, Section.Description as SectionDescription  FROM Count as PreviousCount INNER JOIN Product on PreviousCount.ProductID = Product.ProductID and PreviousCount.AuditID = "+BA.NumberToString(_prevaud._id)+" and PreviousCount.LocationID = "+BA.NumberToString(_locid)+" INNER JOIN Section on Product.SectionID = Section.SectionID LEFT JOIN ProductPrice on Product.ProductID = ProductPrice.ProductID And ProductPrice.Live = 1  ORDER BY PreviousCount.CountTime asc ";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
__c.LogImpl("222478861",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.loadSmartCount"),ba);
if (_cur.IsInitialized()) {
_cur.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.loadSmartCount"),ba);
 };
return _cur;
}
/**
 * Returns an open cursor of product ID, name, Wastage and section name, with the same live,
 * section and name filters as the other loaders. The filter text is built first because the query
 * has no WHERE of its own before it.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _loadwastage(boolean _live,long _section,String _filter) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _query = "";
String _filtersql = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
_filtersql = "";
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
if (_live) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.Live = 1");};
if (_section!=0) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"(Product.SectionID = "+BA.NumberToString(_section)+" OR ParentID = "+BA.NumberToString(_section)+")");
 };
if (_filter.length()>0) {
if (_filter.charAt((int) (0))==BA.ObjectToChar(".")) {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.Description LIKE '"+_filter.substring((int) (1)).replace("'", "''")+"%'");
 }else {
_filtersql = _dbu._whereclauseappend(getActivityBA(),_filtersql,"Product.Description LIKE '%"+_filter.replace("'", "''")+"%'");
 };
 };
_query = "SELECT Product.ProductID, Product.Description as Description, Product.Wastage, Section.Description as SectionDescription FROM Product INNER JOIN Section on Product.SectionID = Section.SectionID  "+_filtersql+" order by SortOrder, Description COLLATE NOCASE ";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
__c.LogImpl("222544411",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.loadWastage"),ba);
if (_cur.IsInitialized()) {
_cur.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.loadWastage"),ba);
 };
return _cur;
}
/**
 * Counts distinct counted products that have no delivery dated on or before the end of the audit.
 * When a previous audit exists, products counted in it are included too. Returns 0 when the
 * database is unavailable or on error.
 */
public long  _nocostpricecount(gtl.droidstock.audit _aud) throws Exception{
long _count = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _query = "";
gtl.droidstock.auditsdata _a = null;
gtl.droidstock.audit _ap = null;
_count = (long) (0);
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_a = new gtl.droidstock.auditsdata();
_a._initialize(ba);
_ap = _a._getpreviousaudit(_aud);
// counted products with no delivery up to the audit end
if (_ap== null) {
_query = "select count(prodID) as cnt from (Select distinct ProductID as ProdID "+"FROM count "+"WHERE AuditID = "+BA.NumberToString(_aud._id)+" "+"And Not EXISTS(Select ProductID from Delivery inner join deliveryitem on deliveryitem.deliveryid = delivery.deliveryid "+"where DeliveryDate <= "+BA.NumberToString(_aud._enddate)+" "+"And Deliveryitem.ProductID = count.ProductID))";
 }else {
_query = "select count (prodID) as cnt from (Select distinct ProductID as ProdID "+"FROM count "+"WHERE (AuditID = "+BA.NumberToString(_aud._id)+" or AuditID = "+BA.NumberToString(_ap._id)+") "+"And Not EXISTS(Select ProductID from Delivery inner join deliveryitem on deliveryitem.deliveryid = delivery.deliveryid "+"where DeliveryDate <= "+BA.NumberToString(_aud._enddate)+" "+"And Deliveryitem.ProductID = count.ProductID))";
 };
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
// An aggregate without GROUP BY returns exactly one row, so this check only guards the read.
if (_cur.getRowCount()==1) {
_cur.setPosition((int) (0));
_count = _cur.GetLong("cnt");
 };
_cur.Close();
 } 
       catch (Exception e21) {
			ba.setLastException(e21);
__c.LogImpl("222741013",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.NoCostPriceCount"),ba);
if (_cur.IsInitialized()) {
_cur.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.NoCostPriceCount"),ba);
_count = (long) (0);
 };
return _count;
}
/**
 * Counts products counted in the audit, or delivered on or before its end date, that have no
 * ProductPrice row of any date. The UNION removes duplicates, so a product both counted and
 * delivered counts once. Returns 0 when the database is unavailable or on error.
 */
public long  _nosellingpricecount(gtl.droidstock.audit _aud) throws Exception{
long _count = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _query = "";
gtl.droidstock.auditsdata _a = null;
_count = (long) (0);
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_a = new gtl.droidstock.auditsdata();
_a._initialize(ba);
// counted or delivered products that have no selling price
_query = "select count(prodID) as cnt FROM "+"(Select ProductID As ProdID "+"FROM "+"(Select DISTINCT ProductID FROM count WHERE AuditID = "+BA.NumberToString(_aud._id)+" "+
"UNION Select DISTINCT ProductID FROM DeliveryItem INNER JOIN Delivery ON DeliveryItem.DeliveryID = Delivery.DeliveryID WHERE DeliveryDate <= "+BA.NumberToString(_aud._enddate)+") WHERE Not EXISTS(Select ProductID from ProductPrice where ProductPrice.ProductID = prodID)) ";
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cur.getRowCount()==1) {
_cur.setPosition((int) (0));
_count = _cur.GetLong("cnt");
 };
_cur.Close();
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
__c.LogImpl("222806548",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.NoSellingPriceCount"),ba);
if (_cur.IsInitialized()) {
_cur.Close();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.NoSellingPriceCount"),ba);
_count = (long) (0);
 };
return _count;
}
/**
 * Counts live products with no Count row for the audit at any location. An error shows a message
 * and leaves the count 0; nothing is logged.
 */
public long  _numuncountedproducts(long _audid) throws Exception{
long _c = 0L;
String _query = "";
_c = 0L;
_query = "";
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_query = "SELECT ifnull(count(ProductID),0) FROM Product "+"WHERE Live = 1 "+"And Not exists (Select ProductID from Count WHERE Count.ProductID = Product.ProductID "+"and AuditID="+BA.NumberToString(_audid)+")" ;
_c = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_query)));
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.numUncountedProducts"),ba);
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.numUncountedProducts"),ba);
 };
return _c;
}
/**
 * Records a selling price for a product from _startdate on and keeps the dated history consistent,
 * all in one transaction. The price's size must exist and share the size type of the product's
 * count sizes; a product with no count sizes accepts any type. Writes then take one of three
 * paths: first price, overwrite of a row with the same start, or a new dated row. Returns true
 * only when a write path ran.
 */
public boolean  _pricechange(long _productid,long _sizeid,long _price,long _startdate,double _vatrate) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cs = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
String _query = "";
String _qlogic = "";
String _sizetype = "";
String _psizetype = "";
boolean _res = false;
long _i = 0L;
// A negative start date is treated as 0, the start of all dates.
if (_startdate<0) {
_startdate = (long) (0);};
if (_productid>0) {
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_starter._sql1.BeginTransaction();
_query = "SELECT SizeType from Size where SizeID = "+BA.NumberToString(_sizeid);
_cs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
// the size must exist
if (_cs.getRowCount()==1) {
_cs.setPosition((int) (0));
_sizetype = _cs.GetString("SizeType");
_psizetype = "";
// More than one distinct count-size type leaves _psizetype empty, so the match below fails for any
// size type that is not itself empty.
_query = "SELECT DISTINCT SizeType FROM Product inner join CountSize on Product.ProductID = CountSize.ProductID inner join Size on CountSize.SizeID = Size.SizeID WHERE Product.ProductID = "+BA.NumberToString(_productid);
_cs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cs.getRowCount()==0) {
_psizetype = _sizetype;};
if (_cs.getRowCount()==1) {
_cs.setPosition((int) (0));
_psizetype = _cs.GetString("SizeType");
 };
// the selling size must be of the same type as the count sizes
if ((_sizetype).equals(_psizetype)) {
_query = "SELECT ProductPriceID FROM ProductPrice WHERE ProductID = "+BA.NumberToString(_productid);
_cs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cs.getRowCount()==0) {
// first price covers all dates
_query = "INSERT INTO ProductPrice (ProductID, SizeID, StartDate, EndDate, Price, Live, VATRate) VALUES ("+BA.NumberToString(_productid)+", "+BA.NumberToString(_sizeid)+",0,"+BA.NumberToString(_starter._infinitydate)+","+BA.NumberToString(_price)+",1,"+BA.NumberToString(_vatrate)+")";
_starter._sql1.ExecNonQuery(_query);
_res = __c.True;
 }else {
// The date is bound as a parameter and compared exactly, so only a row with the identical stored
// StartDate is overwritten.
_cur1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery2("SELECT ProductPriceID from ProductPrice where ProductID=? and StartDate=?;",new String[]{BA.NumberToString(_productid),BA.NumberToString(_startdate)}));
if (_cur1.getRowCount()>0) {
// a price already starts on that date, so overwrite it
final long limit = (long) (_cur1.getRowCount()-1);
for (_i = 0L; _i <= limit; _i++) {
_cur1.setPosition((int) (_i));
_starter._sql1.ExecNonQuery2("UPDATE ProductPrice SET Price=?, SizeID=?, VATRate=? WHERE ProductPriceID=?",__c.ArrayToList(new String[]{BA.NumberToString(_price),BA.NumberToString(_sizeid),BA.NumberToString(_vatrate),_cur1.GetString("ProductPriceID")}));
 }
 }else {
// The new row starts with EndDate 0 and Live 0 as placeholders; the next statement fills the end
// date and _sortprices sets the live flag.
_qlogic = "INSERT INTO ProductPrice (ProductID, SizeID, StartDate, EndDate, Price, Live, VATRate) VALUES ("+BA.NumberToString(_productid)+", "+BA.NumberToString(_sizeid)+","+BA.NumberToString(_startdate)+",0,"+BA.NumberToString(_price)+",0,"+BA.NumberToString(_vatrate)+")";
_starter._sql1.ExecNonQuery(_qlogic);
// each price ends the day before the next one starts
_qlogic = "UPDATE ProductPrice SET EndDate = ifnull((SELECT StartDate - 86400000 FROM ProductPrice as PP WHERE PP.ProductID = "+BA.NumberToString(_productid)+" AND PP.StartDate > ProductPrice.StartDate ORDER BY StartDate ASC LIMIT 1), "+BA.NumberToString(_starter._infinitydate)+") WHERE ProductPrice.ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_qlogic);
 };
// Runs on both the update and insert paths inside the open transaction, merging rows that now
// match their neighbour and marking the row covering today as live.
_sortprices(_productid);
_res = __c.True;
 };
 };
 };
// Reached even when the size checks fail; only SELECTs ran in that case, so the commit writes
// nothing and _res stays false.
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
return _res;
 } 
       catch (Exception e70) {
			ba.setLastException(e70);
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update product ID "+BA.NumberToString(_productid)+"\n"+__c.LastException(getActivityBA()).getMessage()+"\n"),BA.ObjectToCharSequence("ProductsData.PriceChange"),ba);
_starter._sql1.EndTransaction();
return __c.False;
 }
 };
 };
// Reached only for an ID of 0 or less or an unavailable database, because the try block returns on
// both of its paths.
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update product "+BA.NumberToString(_productid)),BA.ObjectToCharSequence("ProductsData.PriceChange"),ba);
return __c.False;
}
/**
 * Deletes every Count row for the product across all audits and locations. Returns true once the
 * delete runs, and false with a message for an ID of 0 or less, an unavailable database or an
 * error.
 */
public boolean  _removecounts(long _productid) throws Exception{
if (_productid>0) {
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_starter._sql1.ExecNonQuery2("DELETE FROM Count WHERE ProductID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_productid)}));
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
__c.LogImpl("223134216",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update product ID "+BA.NumberToString(_productid)),BA.ObjectToCharSequence("ProductsData.removeCounts"),ba);
return __c.False;
 };
return __c.True;
 };
 };
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update product "+BA.NumberToString(_productid)),BA.ObjectToCharSequence("ProductsData.removeCounts"),ba);
return __c.False;
}
/**
 * Sets the Live flag from _state through _dbu._booltoint. Returns true on success; otherwise a
 * message names the product ID and false is returned.
 */
public boolean  _setlive(long _productid,boolean _state) throws Exception{
if (_productid>0) {
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_starter._sql1.ExecNonQuery2("UPDATE Product SET Live=? WHERE ProductID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_dbu._booltoint(getActivityBA(),_state)),BA.NumberToString(_productid)}));
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
__c.LogImpl("222937609",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update product ID "+BA.NumberToString(_productid)),BA.ObjectToCharSequence("ProductsData.SetLive"),ba);
return __c.False;
 };
return __c.True;
 };
 };
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update product "+BA.NumberToString(_productid)),BA.ObjectToCharSequence("ProductsData.SetLive"),ba);
return __c.False;
}
/**
 * Setting live just updates the flag. Clearing it keeps a master product as a non-live row but
 * removes any other product entirely through _harddeleteproduct, with its counts, deliveries and
 * prices. The result of that delete is not checked, so this method returns true once the branch
 * has run.
 */
public boolean  _setupsetlive(long _productid,boolean _state) throws Exception{
String _query = "";
if (_productid>0) {
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
if (_state==__c.True) {
_starter._sql1.ExecNonQuery2("UPDATE Product SET Live=? WHERE ProductID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_dbu._booltoint(getActivityBA(),_state)),BA.NumberToString(_productid)}));
 }else {
_query = "SELECT ProductID FROM Product WHERE MasterProduct=1 AND ProductID = "+BA.NumberToString(_productid);
// A row count of zero means the product is not a master product or does not exist.
if (((anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query))).getRowCount()==0) {
// products that are not master products are removed outright
_harddeleteproduct(_productid);
 }else {
_starter._sql1.ExecNonQuery2("UPDATE Product SET Live=? WHERE ProductID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_dbu._booltoint(getActivityBA(),_state)),BA.NumberToString(_productid)}));
 };
 };
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
__c.LogImpl("223003161",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update product ID "+BA.NumberToString(_productid)),BA.ObjectToCharSequence("ProductsData.SetupSetLive"),ba);
return __c.False;
 };
return __c.True;
 };
 };
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update product "+BA.NumberToString(_productid)),BA.ObjectToCharSequence("ProductsData.SetupSetLive"),ba);
return __c.False;
}
/**
 * Reports whether a product may switch to _newsizetype by comparing it with one row each from its
 * prices, deliveries and counts; a table with no rows for the product does not block the change.
 * Because _p, _d and _c start at 0, an unavailable database leaves them 0 and the result false, as
 * does a query error. Each check uses LIMIT 1, so only the first row found is compared.
 */
public boolean  _sizechangeok(long _productid,String _newsizetype) throws Exception{
boolean _res = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cus = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cud = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cuc = null;
String _query = "";
int _p = 0;
int _d = 0;
int _c = 0;
_res = __c.True;
_cus = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cud = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cuc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// the new size type must match prices, deliveries and counts already recorded
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_query = "SELECT SizeType FROM ProductPrice "+"INNER JOIN Size on ProductPrice.SizeID = Size.SizeID "+"WHERE ProductID="+BA.NumberToString(_productid)+" "+"LIMIT 1 ";
_cus = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cus.getRowCount()==0) {
_p = (int) (1);
 }else {
_cus.setPosition((int) (0));
if ((_cus.GetString("SizeType")).equals(_newsizetype)) {
_p = (int) (1);
 }else {
_p = (int) (0);
 };
 };
_query = "SELECT SizeType FROM DeliveryItem "+"INNER JOIN Size on Size.SizeID = DeliveryItem.SizeID "+"WHERE ProductID="+BA.NumberToString(_productid)+" "+"LIMIT 1 ";
_cud = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cud.getRowCount()==0) {
_d = (int) (1);
 }else {
_cud.setPosition((int) (0));
if ((_cud.GetString("SizeType")).equals(_newsizetype)) {
_d = (int) (1);
 }else {
_d = (int) (0);
 };
 };
_query = "SELECT SizeType FROM Count "+"INNER JOIN Size on Size.SizeID = Count.SizeID "+"WHERE ProductID="+BA.NumberToString(_productid)+" "+"LIMIT 1 ";
_cuc = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cuc.getRowCount()==0) {
_c = (int) (1);
 }else {
_cuc.setPosition((int) (0));
if ((_cuc.GetString("SizeType")).equals(_newsizetype)) {
_c = (int) (1);
 }else {
_c = (int) (0);
 };
 };
 } 
       catch (Exception e40) {
			ba.setLastException(e40);
__c.LogImpl("224248371",BA.ObjectToString(__c.LastException(getActivityBA())),0);
_res = __c.False;
 };
 };
// Any one source that disagrees, or was never checked, makes the result false.
if (_p==0 || _d==0 || _c==0) {
_res = __c.False;};
if (_cus.IsInitialized()) {
_cus.Close();};
if (_cud.IsInitialized()) {
_cud.Close();};
if (_cuc.IsInitialized()) {
_cuc.Close();};
return _res;
}
/**
 * Rebuilds a product's price history in three passes: merge identical neighbouring rows, recompute
 * end dates, and set the live flag from today. It has no try block and opens no transaction, so
 * callers run it inside their own transaction and their catch rolls everything back on failure.
 */
public String  _sortprices(long _productid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _allprices = null;
String _query = "";
boolean _lastprice = false;
long _i = 0L;
long _startdate = 0L;
long _price = 0L;
long _sizeid = 0L;
long _ppid = 0L;
double _vatrate = 0;
long _nextprice = 0L;
long _nextsizeid = 0L;
long _nextppid = 0L;
double _nextvatrate = 0;
long _y = 0L;
DateTime _dt = null;
_allprices = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery("SELECT * FROM ProductPrice WHERE productID = "+BA.NumberToString(_productid)+" ORDER By StartDate ASC"));
// merge neighbouring price rows that are identical
if (_allprices.getRowCount()>1) {
_lastprice = __c.False;
_i = (long) (0);
// Compares row _i with row _i+1 by price, size and VAT rate. On a match the earlier row is
// deleted, the later row takes over its StartDate, the cursor is requeried and the scan restarts
// at 0; otherwise _i advances. Example: rows at days 0, 10 and 20 priced 500, 500 and 600 merge
// the first two into one row from day 0, then 500 against 600 differs and the loop stops.
while (__c.Not(_lastprice)) {
_allprices.setPosition((int) (_i));
_startdate = _allprices.GetLong("StartDate");
_price = _allprices.GetLong("Price");
_sizeid = _allprices.GetLong("SizeID");
_ppid = _allprices.GetLong("ProductPriceID");
_vatrate = _allprices.GetDouble("VATRate");
_allprices.setPosition((int) (_i+1));
_nextprice = _allprices.GetLong("Price");
_nextsizeid = _allprices.GetLong("SizeID");
_nextppid = _allprices.GetLong("ProductPriceID");
_nextvatrate = _allprices.GetDouble("VATRate");
if (_price==_nextprice && _sizeid==_nextsizeid && _vatrate==_nextvatrate) { 
_query = "DELETE FROM ProductPrice where ProductPriceID = "+BA.NumberToString(_ppid);
_starter._sql1.ExecNonQuery(_query);
_query = "update ProductPrice set StartDate = "+BA.NumberToString(_startdate)+" WHERE ProductPriceID = "+BA.NumberToString(_nextppid);
_starter._sql1.ExecNonQuery(_query);
_i = (long) (0);
_allprices = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery("SELECT * FROM ProductPrice WHERE productID = "+BA.NumberToString(_productid)+" ORDER By StartDate ASC"));
if (_allprices.getRowCount()<2) {
_lastprice = __c.True;};
 }else {
_i = (long) (_i+1);
 };
// The scan ends once _i passes the last index that still has a next row, that is when _i exceeds
// the row count minus 2.
if (_i>_allprices.getRowCount()-2) {
_lastprice = __c.True;};
 }
 };
// Newest first, so row 0 is the latest price and row _y+1 is the price that comes just before row
// _y in time.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery("SELECT * FROM ProductPrice WHERE productID = "+BA.NumberToString(_productid)+" ORDER By StartDate DESC"));
if (_cur.getRowCount()==1) {
// a single price covers all dates
_cur.setPosition((int) (0));
_query = "UPDATE ProductPrice set StartDate = 0, EndDate = "+BA.NumberToString(_starter._infinitydate)+" WHERE ProductPriceID="+BA.NumberToString(_cur.GetLong("ProductPriceID"));
_starter._sql1.ExecNonQuery(_query);
 }else {
_cur.setPosition((int) (0));
// The newest price is open-ended and gets _starter._infinitydate.
_query = "UPDATE ProductPrice set EndDate = "+BA.NumberToString(_starter._infinitydate)+" WHERE ProductPriceID="+BA.NumberToString(_cur.GetLong("ProductPriceID"));
_starter._sql1.ExecNonQuery(_query);
// each earlier price ends one day (86400000 ms) before the later one starts
final long limit = (long) (_cur.getRowCount()-1);
// Each pass sets the end date of the next older row; the oldest row is skipped as a source because
// nothing is older than it.
for (_y = 0L; _y <= limit; _y++) {
_cur.setPosition((int) (_y));
if (__c.Not(_y==_cur.getRowCount()-1)) {
_startdate = _cur.GetLong("StartDate");
_dt = __c.DateTime;
_cur.setPosition((int) (_y+1));
_ppid = _cur.GetLong("ProductPriceID");
// Example: a row starting at 864000000 ms makes the older row end at 777600000, one day earlier.
_query = "UPDATE ProductPrice set EndDate = "+BA.NumberToString((_startdate-(long) (86400000)))+" WHERE ProductPriceID="+BA.NumberToString(_ppid);
_starter._sql1.ExecNonQuery(_query);
 };
 }
 };
// only the price in force today is live
_query = "UPDATE ProductPrice SET Live=0 WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_utils._today(getActivityBA());
// BETWEEN includes both end dates; a today value outside every row's range leaves the product with
// no live price.
_query = "UPDATE ProductPrice SET Live=1 WHERE ProductID = "+BA.NumberToString(_productid)+" AND "+BA.NumberToString(_utils._today(getActivityBA()))+" BETWEEN StartDate AND EndDate ";
_starter._sql1.ExecNonQuery(_query);
return "";
}
/**
 * Updates a product's name, section, report size and live flag and, when _countsizes is not null,
 * replaces its CountSize rows with one live row per entry, all in one transaction. A null list
 * leaves the existing count sizes untouched. A name clash shows its own message; any error rolls
 * back and returns false.
 */
public boolean  _update(long _productid,String _typedname,long _sectionid,long _sizeid,boolean _state,anywheresoftware.b4a.objects.collections.List _countsizes) throws Exception{
boolean _res = false;
long _i = 0L;
long _sid = 0L;
_typedname = _typedname.trim();
_res = __c.False;
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_starter._sql1.BeginTransaction();
_starter._sql1.ExecNonQuery2("UPDATE Product SET Description=?, SectionID=?, ReportSizeID=?, Live=? WHERE ProductID=?;",__c.ArrayToList(new String[]{_typedname,BA.NumberToString(_sectionid),BA.NumberToString(_sizeid),BA.NumberToString(_dbu._booltoint(getActivityBA(),_state)),BA.NumberToString(_productid)}));
if (_countsizes!= null) {
_starter._sql1.ExecNonQuery2("DELETE From CountSize WHERE ProductID=?",__c.ArrayToList(new String[]{BA.NumberToString(_productid)}));
// An empty list removes all count sizes and inserts none, since the loop limit is -1.
final long limit = (long) (_countsizes.getSize()-1);
for (_i = 0L; _i <= limit; _i++) {
_sid = BA.ObjectToLongNumber(_countsizes.Get((int) (_i)));
_starter._sql1.ExecNonQuery2("INSERT INTO CountSize (ProductID, SizeID, Live) VALUES (?,?,?)",__c.ArrayToList(new String[]{BA.NumberToString(_productid),BA.NumberToString(_sid),BA.NumberToString(1)}));
 }
 };
_res = __c.True;
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 } 
       catch (Exception e29) {
			ba.setLastException(e29);
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) {
__c.MsgboxAsync(BA.ObjectToCharSequence("A product of that name already exists"),BA.ObjectToCharSequence("ProductsData.update"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.update"),ba);
 };
if (_starter._sql1.IsInitialized()) {
_starter._sql1.EndTransaction();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.update"),ba);
 };
return _res;
}
/**
 * Writes the edited fields of one price row, found by _pp._id, then lets _sortprices rebuild the
 * history in the same transaction. _res starts true and is cleared on error; an unavailable
 * database returns false.
 */
public boolean  _updateproductprice(gtl.droidstock.productprice _pp) throws Exception{
boolean _res = false;
long _productid = 0L;
_res = __c.True;
_productid = _pp._productid;
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_starter._sql1.BeginTransaction();
_starter._sql1.ExecNonQuery2("UPDATE ProductPrice SET Price=?, VATRate=?, StartDate=?, SizeID=? WHERE ProductPriceID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_pp._price),BA.NumberToString(_pp._vatrate),BA.NumberToString(_pp._startdate),BA.NumberToString(_pp._sizeid),BA.NumberToString(_pp._id)}));
_sortprices(_productid);
// EndTransaction sits after the try so it runs on both outcomes; with no TransactionSuccessful
// call, as after an exception, the edit and the rebuild are rolled back.
_starter._sql1.TransactionSuccessful();
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
_res = __c.False;
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.updateProductPrice"),ba);
 };
_starter._sql1.EndTransaction();
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.updateProductPrice"),ba);
_res = __c.False;
 };
return _res;
}
/**
 * Saves a product's setup: report size, up to three count sizes with costs, and one selling price
 * with VAT rate. All five size IDs must share one size type, and IDs without a Size row add
 * nothing to that check. A product whose existing sizes already mix types is rejected with false.
 * In one transaction it drops counts and deliveries when the type changes, then rewrites the setup
 * columns, price history and count sizes. Returns true after commit.
 */
public boolean  _updatesetup(long _productid,long _sellingsize,long _sellingprice,long _reportsize,long _size1,long _cost1,long _size2,long _cost2,long _size3,long _cost3,double _vatrate) throws Exception{
boolean _res = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur3 = null;
String _query = "";
String _sizetype = "";
String _psizetype = "";
_res = __c.False;
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
// all the chosen sizes must share one size type
_query = "SELECT DISTINCT SizeType FROM Size where SizeID=? OR SizeID=? OR SizeID=? OR SizeID=? OR SizeID=?";
_cur2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery2(_query,new String[]{BA.NumberToString(_sellingsize),BA.NumberToString(_reportsize),BA.NumberToString(_size1),BA.NumberToString(_size2),BA.NumberToString(_size3)}));
// Exactly one distinct type passes; zero rows, when no ID matches a size, and two or more types
// both fail.
if (_cur2.getRowCount()==1) {
_cur2.setPosition((int) (0));
_sizetype = _cur2.GetString("SizeType");
// size type of the sizes the product already uses
_query = "select DISTINCT SizeType from Size where SizeID in ( Select ReportSizeID FROM Product where ProductID= "+BA.NumberToString(_productid)+" union Select SetupSize1 from Product where ProductID= "+BA.NumberToString(_productid)+" union Select SetupSize2 from Product where ProductID= "+BA.NumberToString(_productid)+" union Select SetupSize3 from Product where ProductID= "+BA.NumberToString(_productid)+" union Select SizeID from ProductPrice where ProductID="+BA.NumberToString(_productid)+" And Live=1 )";
_cur3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_query));
if (_cur3.getRowCount()==1) {
_cur3.setPosition((int) (0));
_psizetype = _cur3.GetString("SizeType");
 }else if(_cur3.getRowCount()==0) {
_cur3.Close();
_psizetype = _sizetype;
 }else {
// Existing sizes in more than one type stop the setup before any write.
return __c.False;
 };
_starter._sql1.BeginTransaction();
// counts and deliveries recorded in another size type are dropped
if (!(_sizetype).equals(_psizetype)) {
_query = "DELETE FROM Count WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_query = "DELETE FROM DeliveryItem WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
 };
_starter._sql1.ExecNonQuery2("UPDATE Product SET ReportSizeID=?, SetupCost1=?, SetupCost2=?, SetupCost3=?, SetupSize1=?, SetupSize2=?, SetupSize3=? WHERE ProductID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_reportsize),BA.NumberToString(_cost1),BA.NumberToString(_cost2),BA.NumberToString(_cost3),BA.NumberToString(_size1),BA.NumberToString(_size2),BA.NumberToString(_size3),BA.NumberToString(_productid)}));
_query = "DELETE FROM ProductPrice WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
_query = "DELETE FROM CountSize WHERE ProductID = "+BA.NumberToString(_productid);
_starter._sql1.ExecNonQuery(_query);
// The whole price history is replaced by one live row running from 0 to _starter._infinitydate, so
// earlier dated prices are lost.
_query = "INSERT INTO ProductPrice (ProductID, SizeID, StartDate, EndDate, Price, Live, VATRate) VALUES ("+BA.NumberToString(_productid)+", "+BA.NumberToString(_sellingsize)+",0,"+BA.NumberToString(_starter._infinitydate)+","+BA.NumberToString(_sellingprice)+",1, "+BA.NumberToString(_vatrate)+")";
_starter._sql1.ExecNonQuery(_query);
// Count sizes are written only for positive IDs, skipping repeats. Example: sizes 4, 4 and 7 give
// CountSize rows for 4 and 7.
if (_size1>0) {
_query = "INSERT INTO CountSize (ProductID, SizeID, Live) VALUES ("+BA.NumberToString(_productid)+", "+BA.NumberToString(_size1)+", 1 ) ";
_starter._sql1.ExecNonQuery(_query);
 };
if (_size2>0 && _size2!=_size1) {
_query = "INSERT INTO CountSize (ProductID, SizeID, Live) VALUES ("+BA.NumberToString(_productid)+", "+BA.NumberToString(_size2)+", 1)";
_starter._sql1.ExecNonQuery(_query);
 };
if (_size3>0 && _size3!=_size1 && _size3!=_size2) {
_query = "INSERT INTO CountSize (ProductID, SizeID, Live) VALUES ("+BA.NumberToString(_productid)+", "+BA.NumberToString(_size3)+", 1)";
_starter._sql1.ExecNonQuery(_query);
 };
_res = __c.True;
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 }else {
_cur2.Close();
_res = __c.False;
 };
 } 
       catch (Exception e87) {
			ba.setLastException(e87);
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) {
__c.MsgboxAsync(BA.ObjectToCharSequence("A product of that name already exists"),BA.ObjectToCharSequence("ProductsData.updateSetup"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("ProductsData.updateSetup"),ba);
 };
// Ends the transaction without success so any deletes already run are rolled back.
if (_starter._sql1.IsInitialized()) {
_starter._sql1.EndTransaction();};
 };
 } else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("ProductsData.updateSetup"),ba);
_res = __c.False;
 };
return _res;
}
/**
 * Stores the product's Wastage value as given; returns true on success, and otherwise shows a
 * message naming the ID and returns false.
 */
public boolean  _updatewastage(long _productid,double _wastage) throws Exception{
if (_productid>0) {
if (_dbu._opendb(getActivityBA())==__c.True) {
try {
_starter._sql1.ExecNonQuery2("UPDATE Product SET Wastage=? WHERE ProductID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_wastage),BA.NumberToString(_productid)}));
return __c.True;
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
__c.LogImpl("223199755",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update product ID "+BA.NumberToString(_productid)),BA.ObjectToCharSequence("ProductsData.UpdateWastage"),ba);
return __c.False;
 }
 };
 };
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update product "+BA.NumberToString(_productid)),BA.ObjectToCharSequence("ProductsData.UpdateWastage"),ba);
return __c.False;
}
}
