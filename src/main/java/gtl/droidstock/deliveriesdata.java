/*
 * Stores and reads supplier deliveries ('D'), credits ('C') and stock transfers in and out
 * ('TI'/'TO'), all held as rows of the Delivery table, with their product lines held in
 * DeliveryItem. Each data method first asks _dbu._opendb whether the database is available and
 * then runs SQL on the shared connection _starter._sql1. When a statement throws, the exception is
 * recorded with ba.setLastException, and the method shows an async message box or writes a log
 * line instead of passing the error on. It then returns a default: 0, false, an uninitialised
 * delivery or a cursor that may be unusable. The three load methods rebuild the shared lists
 * _deliverylist and _deliverynames and copy the row count into _products_main._products_count,
 * while the item methods keep each delivery's LineNumber values running 1..n. _initialize must run
 * before anything else, because it creates the BA and the two lists.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements BA.SubDelegator so the runtime can offer sub calls to this object by name. The
 * callSub at the bottom answers every one of them with SubNotFound.
 */
public class deliveriesdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance. The first instance whose BA finds it null fills
     * it with loadHtSubs from this class's methods. Later instances pass the cached map straight
     * into their BA constructor.
     */
    private static HashMap<String, Method> htSubs;

	/**
	 * Creates this instance's BA only once, guarded by the null check, and then runs class_globals
	 * on every call. Running class_globals replaces _deliverylist and _deliverynames with new List
	 * objects, so calling this again discards any loaded data.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.deliveriesdata");
            // Only the first instance reaches loadHtSubs. Every later BA is built with the map
            // that was already cached at the line above.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // class_globals has to run here, before _initialize calls Initialize on the lists, because
        // it is what creates those list objects. Outside shell mode it is triggered through
        // raiseEvent2.
        if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", gtl.droidstock.deliveriesdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * These module references are declared null. The data methods dereference _dbu, _starter and
     * _products_main directly, so those three must be set before any method below is called, or
     * the first use throws.
     */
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
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Delivery objects from the most recent _loadcredits, _loaddeliveries or _loadtransfers call. It
 * is filled in the same loop as _deliverynames, so index i in both lists refers to the same row.
 */
public anywheresoftware.b4a.objects.collections.List _deliverylist = null;
/**
 * The DeliveryNumber of each entry in _deliverylist, kept in the same order. For example, the
 * third list entry's number is element 2 here.
 */
public anywheresoftware.b4a.objects.collections.List _deliverynames = null;
public dateutils _dateutils = null;
/**
 * Inserts a delivery header and returns its new DeliveryID. The result is 0 if the database is
 * unavailable or the insert throws, so a caller can test for 0. Every value is bound as a string,
 * with the supplier ID and date turned into text by NumberToString. DeliveryComment is left unset.
 */
public long  _add(long _supplierid,long _deldate,String _delnumber,String _deltype,String _invoicenumber) throws Exception{
long _delid = 0L;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("INSERT INTO Delivery (SupplierID,DeliveryNumber, DeliveryDate, DeliveryType, InvoiceNumber) VALUES (?,?,?,?,?);",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_supplierid),_delnumber,BA.NumberToString(_deldate),_deltype,_invoicenumber}));
// last_insert_rowid belongs to the connection, so it gives the rowid of the insert just run on
// _sql1. The value comes back as text and is parsed through a double, so "42" becomes 42.0 and is
// then cast to 42.
_delid = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult("SELECT last_insert_rowid()")));
 } 
       catch (Exception e) {
			ba.setLastException(e);
// An error message containing UNIQUE, in any case because of toUpperCase, is reported as a
// duplicate delivery number. Any other message is shown with the raw error text. Either way _delid
// is still 0 on return.
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A delivery of that number already exists"),BA.ObjectToCharSequence("DeliveriesData.add"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.add"),ba);
 };
 };
 }else {
// When _opendb returns false, no SQL runs and 0 is returned.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.add"),ba);
 };
return _delid;
}
/**
 * Appends one product line to a delivery and returns true only if the insert completes. Quantity
 * stores the decimal that _dbu._quantitytodecimal computes from the typed text, using the size's
 * type and amount. QuantityText keeps the text exactly as entered, so the line can be shown again
 * as typed.
 */
public boolean  _additem(long _delid,long _productid,gtl.droidstock.size _size,String _quantity,double _value) throws Exception{
boolean _success = false;
String _sql = "";
long _newlinenumber = 0L;
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "SELECT ifnull(max(LineNumber),0) as LineNumber from DeliveryItem where DeliveryID = "+BA.NumberToString(_delid);
// New line goes after the current highest line number
_newlinenumber = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)))+1L;
// Taking max+1 only avoids gaps because _deleteitem renumbers the later lines after each removal.
_starter._sql1.ExecNonQuery2("INSERT INTO DeliveryItem (LineNumber, DeliveryID, ProductID, SizeID, Quantity, QuantityText, Value) VALUES (?,?,?,?,?,?,?);",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_newlinenumber),BA.NumberToString(_delid),BA.NumberToString(_productid),BA.NumberToString(_size._id),BA.NumberToString(_dbu._quantitytodecimal(getActivityBA(),_quantity,_size._size_type,_size._amount)),_quantity,BA.NumberToString(_value)}));
_success = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A delivery of that number already exists"),BA.ObjectToCharSequence("DeliveriesData.addItem"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.addItem"),ba);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.addItem"),ba);
 };
return _success;
}
/**
 * Inserts a transfer header with a NULL SupplierID and no invoice number. The free-text comment
 * stands in for the supplier name. The new DeliveryID is returned, or 0 when the database is
 * unavailable or the insert fails.
 */
public long  _addtransfer(String _delcomment,long _deldate,String _delnumber,boolean _transferin) throws Exception{
long _delid = 0L;
String _type = "";
if (_dbu._opendb(getActivityBA())) { 
try {
// _getdeliverydetails and _loadtransfers tell transfer rows apart by the leading T of these codes.
// _updatetransfer uses the same direction flag to fix the sign of each item.
_type = _transferin ? "TI" : "TO";
_starter._sql1.ExecNonQuery2("INSERT INTO Delivery (SupplierID,DeliveryNumber, DeliveryDate, DeliveryType, DeliveryComment) VALUES (null,?,?,?,?);",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_delnumber,BA.NumberToString(_deldate),_type,_delcomment}));
_delid = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult("SELECT last_insert_rowid()")));
 } 
       catch (Exception e) {
			ba.setLastException(e);
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A delivery of that number already exists"),BA.ObjectToCharSequence("DeliveriesData.addTransfer"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.addTransfer"),ba);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.addTransfer"),ba);
 };
return _delid;
}
/**
 * Looks up a delivery by its number through a bound parameter and returns its DeliveryID. It
 * returns 0 when no row matches, when the query throws or when the database is unavailable. Query
 * errors are only logged here, not shown to the user. When several rows share the number, the ID
 * of the first row the cursor returns is used.
 */
public long  _checkdeliverynumber(String _delnumber) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _sql = "";
long _delid = 0L;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Surrounding spaces are removed first, so " 123 " is looked up as "123".
_delnumber = _delnumber.trim();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "SELECT DeliveryID FROM Delivery WHERE DeliveryNumber = ?";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery2(_sql, new String[]{_delnumber}));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
_delid = _c.GetLong("DeliveryID");
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("244630032","checkDeliveryNumber : "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.add"),ba);
 };
// The wrapper created at the top wraps no cursor until the query succeeds. IsInitialized therefore
// stops Close from running on the unavailable-database path and when the query itself threw.
if (_c.IsInitialized()) { 
_c.Close();};
return _delid;
}
/**
 * Creates the two list objects, which are not yet initialised. _initialize and the load methods
 * call Initialize on them before any Add.
 */
public String  _class_globals() throws Exception{
_deliverylist = new anywheresoftware.b4a.objects.collections.List();
_deliverynames = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Counts the Delivery rows of one DeliveryType, optionally limited to a date range. A bound of 0
 * or less adds no date condition. For example, from 0, to 500 and type 'D' builds the conditions
 * "DeliveryDate <= 500" and "DeliveryType = 'D'" through _dbu._whereclauseappend. The result is 0
 * on error or when the database is unavailable.
 */
public long  _countdeliveries(long _datefrom,long _dateto,String _type) throws Exception{
long _numrecords = 0L;
String _whereclause = "";
String _sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
_whereclause = "";
if (_datefrom>0) { 
_whereclause = _dbu._whereclauseappend(getActivityBA(),_whereclause,"DeliveryDate >= "+BA.NumberToString(_datefrom));
 };
if (_dateto>0) { 
_whereclause = _dbu._whereclauseappend(getActivityBA(),_whereclause,"DeliveryDate <= "+BA.NumberToString(_dateto));
 };
// The type condition is always appended, so the count is never taken across every type. The type
// text is placed inside single quotes in the SQL string.
_sql = "SELECT Count(*) FROM Delivery  "+_dbu._whereclauseappend(getActivityBA(),_whereclause,"DeliveryType = '"+_type+"'");
// The single count value comes back as text and is parsed through a double, the same way as the
// row ID in _add.
_numrecords = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("244236817",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.countDeliveries"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.countDeliveries"),ba);
 };
return _numrecords;
}
/**
 * Removes a delivery header and all of its item lines. The two deletes run between
 * BeginTransaction and EndTransaction, and TransactionSuccessful marks them to be committed
 * together. The method returns true once EndTransaction has run.
 */
public boolean  _delete(long _delid) throws Exception{
boolean _success = false;
String _sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.BeginTransaction();
// The header is deleted first and the items second. Both statements sit inside the same
// transaction, so their order does not change the committed result.
_sql = "DELETE FROM delivery WHERE deliveryID="+BA.NumberToString(_delid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "DELETE FROM DeliveryItem WHERE deliveryID="+BA.NumberToString(_delid);
_starter._sql1.ExecNonQuery(_sql);
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
_success = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("244892178",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("deliveriesData.delete"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("deliveriesData.delete"),ba);
 };
return _success;
}
public boolean  _deleteitem(long _delid,int _linenumber) throws Exception{
boolean _success = false;
String _sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
// Both the delivery ID and the line number are needed to pick out the row, because line numbers
// restart at 1 for each delivery.
_sql = "DELETE FROM DeliveryItem WHERE deliveryID="+BA.NumberToString(_delid)+" and LineNumber = "+BA.NumberToString(_linenumber);
_starter._sql1.ExecNonQuery(_sql);
// Close the gap left in the line numbering
_sql = "UPDATE DeliveryItem SET LineNumber = LineNumber - 1 WHERE DeliveryID = "+BA.NumberToString(_delid)+" and LineNumber > "+BA.NumberToString(_linenumber);
_starter._sql1.ExecNonQuery(_sql);
_success = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("245088782",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("deliveriesData.deleteItem"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("deliveriesData.deleteItem"),ba);
 };
return _success;
}
/**
 * Builds a delivery object from one header row. The supplier is left-joined so that transfers,
 * whose SupplierID is NULL, still return a row. The object is always created, but _initialize is
 * called on it only when exactly one row is found. For an unknown ID the caller gets an object
 * that was never filled in.
 */
public gtl.droidstock.delivery  _getdeliverydetails(long _deliveryid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
gtl.droidstock.delivery _d = null;
String _sql = "";
boolean _isdelivery = false;
String _suppliername = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_d = new gtl.droidstock.delivery();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "SELECT Delivery.*, Supplier.Description, Supplier.IncVAT from Delivery left join supplier on Supplier.SupplierID = Delivery.SupplierID where DeliveryID = "+BA.NumberToString(_deliveryid);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_sql));
// The WHERE clause filters on DeliveryID, so the row count is 1 for an existing ID and 0
// otherwise.
if (_c.getRowCount()==1) { 
_c.setPosition(0);
// Credits and transfers out are not deliveries
_isdelivery = anywheresoftware.b4a.keywords.Common.True;
if (_c.GetString("DeliveryType").equals("C") || _c.GetString("DeliveryType").equals("TO")) {
_isdelivery = anywheresoftware.b4a.keywords.Common.False;
 };
// Transfers have no supplier, so their comment is shown instead
_suppliername = (_c.GetString("DeliveryType").charAt(0)==BA.ObjectToChar("T")) ? _c.GetString("DeliveryComment") : _c.GetString("Description");
// The supplier's IncVAT integer is turned into a boolean by _dbu._inttobool. For rows without a
// supplier, this column comes from the left join.
_d._initialize(ba,_deliveryid,_c.GetString("DeliveryNumber"),_c.GetLong("SupplierID"),_suppliername,_c.GetLong("DeliveryDate"),_isdelivery,_dbu._inttobool(getActivityBA(),_c.GetInt("IncVAT")),_c.GetString("InvoiceNumber"));
 };
_c.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A delivery of that number already exists"),BA.ObjectToCharSequence("DeliveriesData.getDeliveryDetails"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.getDeliveryDetails"),ba);
 };
// Closes the cursor when the exception happened after the query had already opened it.
if (_c.IsInitialized()) { 
_c.Close();};
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.getDeliveryDetails"),ba);
 };
return _d;
}
/**
 * Returns an open cursor over every line for one product, joined to its header, size and optional
 * supplier, newest DeliveryDate first. The caller must close it. SupplierName falls back to
 * DeliveryComment through ifnull, so transfer lines show their comment.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _getproductdeliveries(long _productid,String _type) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _sql = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "SELECT Delivery.*, DeliveryItem.*, ifnull(Supplier.Description, Delivery.DeliveryComment) as SupplierName, Supplier.IncVAT, Size.Description as SizeDescription, SizeType, Amount as SizeAmount from DeliveryItem  INNER JOIN Delivery ON DeliveryItem.DeliveryID = Delivery.DeliveryID  INNER JOIN Size on DeliveryItem.SizeID = Size.SizeID  LEFT JOIN supplier ON Supplier.SupplierID = Delivery.SupplierID  WHERE DeliveryItem.ProductID = "+BA.NumberToString(_productid);
// An empty _type applies no type filter. Otherwise the type is matched as a prefix, so "T" matches
// both TI and TO, and "D" matches 'D'.
if ((_type).equals("") == false) { 
_sql = _sql+" AND deliveryType LIKE \""+_type+"%\"";
 };
_sql = _sql+" ORDER BY DeliveryDate DESC";
// When the database is unavailable, the returned wrapper was never initialised. When the query
// throws, the catch below closes any cursor before returning it.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_sql));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.getProductDeliveries"),ba);
if (_c.IsInitialized()) { 
_c.Close();};
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.getProductDeliveries"),ba);
 };
return _c;
}
/**
 * Must be called once after construction. innerInitialize sets up the BA and runs class_globals to
 * create the lists, and the two Initialize calls then make them empty, usable lists. The load
 * methods call Initialize again each time they run.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_deliverylist.Initialize();
_deliverynames.Initialize();
return "";
}
/**
 * Fills _deliverylist and _deliverynames with credits (type 'C') in the date range, sorted by date
 * with ties broken by DeliveryNumber. The list can optionally be grouped by supplier name first.
 * The inner join leaves out credits whose SupplierID has no Supplier row. Every entry is built
 * with its delivery flag set to false.
 */
public String  _loadcredits(long _datefrom,long _dateto,boolean _groupbysupplier,boolean _ascending) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _sql = "";
gtl.droidstock.delivery _d = null;
int _i = 0;
String _whereclause = "";
String _ordersql = "";
if (_dbu._opendb(getActivityBA())) { 
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
// Re-initialising both lists first makes each call replace the previous results instead of adding
// to them. If the query then fails, the lists stay empty, or partly filled if the failure happens
// during the loop.
_deliverylist.Initialize();
_deliverynames.Initialize();
_whereclause = "";
if (_datefrom>0) { 
_whereclause = _dbu._whereclauseappend(getActivityBA(),_whereclause,"DeliveryDate >= "+BA.NumberToString(_datefrom));
 };
if (_dateto>0) { 
_whereclause = _dbu._whereclauseappend(getActivityBA(),_whereclause,"DeliveryDate <= "+BA.NumberToString(_dateto));
 };
_whereclause = _dbu._whereclauseappend(getActivityBA(),_whereclause,"DeliveryType = 'C'");
// The ascending flag selects DESC ordering
if (_ascending) { 
_ordersql = "DESC";
 }else {
_ordersql = "ASC";
 };
// When grouping, Supplier.Description is the first sort key and keeps the default ascending order.
// The chosen direction applies only to DeliveryDate, for example supplier A's credits newest
// first, then supplier B's newest first.
if (_groupbysupplier) { 
_sql = "SELECT Delivery.*, Supplier.Description, Supplier.IncVAT from Delivery inner join supplier on Supplier.SupplierID = Delivery.SupplierID "+_whereclause+" order by Supplier.Description, DeliveryDate "+_ordersql+", DeliveryNumber ;";
 }else {
_sql = "SELECT Delivery.*, Supplier.Description, Supplier.IncVAT from Delivery inner join supplier on Supplier.SupplierID = Delivery.SupplierID "+_whereclause+" order by DeliveryDate "+_ordersql+", DeliveryNumber ;";
 };
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_sql));
// No rows leaves both lists empty and skips the count assignment below, so
// _products_main._products_count keeps whatever value it held before.
if (_c.getRowCount()==0) { 
 }else {
{
final int step = 1;
final int limit = _c.getRowCount()-1;
_i = 0 ;
// The loop visits positions 0 through rowCount-1 inclusive. With 3 rows the limit is 2, so
// positions 0, 1 and 2 are read.
for (;_i <= limit ;_i = _i + step ) {
_c.setPosition(_i);
_d = new gtl.droidstock.delivery();
_d._initialize(ba,_c.GetLong("DeliveryID"),_c.GetString("DeliveryNumber"),_c.GetLong("SupplierID"),_c.GetString("Description"),_c.GetLong("DeliveryDate"),anywheresoftware.b4a.keywords.Common.False,_dbu._inttobool(getActivityBA(),_c.GetInt("IncVAT")),_c.GetString("InvoiceNumber"));
_deliverylist.Add(_d);
_deliverynames.Add(_d._number);
 }
};
// The row count is written into another module's field, where the caller can read it after the
// load.
_products_main._products_count = _c.getRowCount();
 };
_c.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("244367918",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.loadCredits"),ba);
if (_c.IsInitialized()) { 
_c.Close();};
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.loadCredits"),ba);
 };
return "";
}
/**
 * Works like _loadcredits, but selects type 'D' and builds every entry with its delivery flag set
 * to true. The inner join to Supplier again drops rows without a supplier, and the same rules
 * apply for list reset, ordering and the count.
 */
public String  _loaddeliveries(long _datefrom,long _dateto,boolean _groupbysupplier,boolean _ascending) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _sql = "";
gtl.droidstock.delivery _d = null;
int _i = 0;
String _whereclause = "";
String _ordersql = "";
if (_dbu._opendb(getActivityBA())) { 
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
_deliverylist.Initialize();
_deliverynames.Initialize();
_whereclause = "";
if (_datefrom>0) { 
_whereclause = _dbu._whereclauseappend(getActivityBA(),_whereclause,"DeliveryDate >= "+BA.NumberToString(_datefrom));
 };
if (_dateto>0) { 
_whereclause = _dbu._whereclauseappend(getActivityBA(),_whereclause,"DeliveryDate <= "+BA.NumberToString(_dateto));
 };
_whereclause = _dbu._whereclauseappend(getActivityBA(),_whereclause,"DeliveryType = 'D'");
// The ascending flag selects DESC ordering
if (_ascending) { 
_ordersql = "DESC";
 }else {
_ordersql = "ASC";
 };
if (_groupbysupplier) { 
_sql = "SELECT Delivery.*, Supplier.Description, Supplier.IncVAT from Delivery inner join supplier on Supplier.SupplierID = Delivery.SupplierID "+_whereclause+" order by Supplier.Description, DeliveryDate "+_ordersql+", DeliveryNumber ;";
 }else {
_sql = "SELECT Delivery.*, Supplier.Description, Supplier.IncVAT from Delivery inner join supplier on Supplier.SupplierID = Delivery.SupplierID "+_whereclause+" order by DeliveryDate "+_ordersql+", DeliveryNumber ;";
 };
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_sql));
if (_c.getRowCount()==0) { 
 }else {
{
final int step = 1;
final int limit = _c.getRowCount()-1;
_i = 0 ;
for (;_i <= limit ;_i = _i + step ) {
_c.setPosition(_i);
_d = new gtl.droidstock.delivery();
// The delivery flag is always true here, in contrast to false in _loadcredits and the per-row
// value in _loadtransfers.
_d._initialize(ba,_c.GetLong("DeliveryID"),_c.GetString("DeliveryNumber"),_c.GetLong("SupplierID"),_c.GetString("Description"),_c.GetLong("DeliveryDate"),anywheresoftware.b4a.keywords.Common.True,_dbu._inttobool(getActivityBA(),_c.GetInt("IncVAT")),_c.GetString("InvoiceNumber"));
_deliverylist.Add(_d);
_deliverynames.Add(_d._number);
 }
};
_products_main._products_count = _c.getRowCount();
 };
_c.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("244171310",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.loadDeliveries"),ba);
if (_c.IsInitialized()) { 
_c.Close();};
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.loadDeliveries"),ba);
 };
return "";
}
/**
 * Returns a cursor for one delivery line, with its size and product descriptions and its section's
 * purchase VAT rate. The rate is the one whose StartDate..EndDate range holds the delivery's date.
 * The date is fetched by a separate query and written into the SQL as a number, with ifnull
 * turning a NULL date into 0. If no rate period covers that date, the inner join drops the row and
 * the cursor is empty. The caller closes the cursor.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _loaditem(long _delid,long _linenumber) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _sql = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
// VAT rate is the one in force on the delivery's date
_sql = "SELECT DeliveryItem.*, Size.Description as SizeDescription, Product.Description as ProductDescription, SectionVATRate.PurchaseVAT as VATRate, Quantity, Value from DeliveryItem inner join Size on Size.SizeID = DeliveryItem.SizeID inner join Product on Product.ProductID = DeliveryItem.ProductID  INNER JOIN SectionVATRate on Product.SectionID = SectionVATRate.SectionID AND "+BA.NumberToString((long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult("SELECT ifnull(DeliveryDate,0) from Delivery WHERE DeliveryID = "+BA.NumberToString(_delid)))))+" BETWEEN StartDate AND EndDate ";
// The delivery ID and line number together select exactly one line, because line numbers repeat
// across deliveries.
_sql = _sql+" WHERE DeliveryID = "+BA.NumberToString(_delid)+" AND LineNumber = "+BA.NumberToString(_linenumber);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_sql));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("244498956",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.loadItem"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.loadItem"),ba);
 };
return _c;
}
/**
 * Returns every line of one delivery in LineNumber order, for the caller to iterate and close.
 * Here the VAT period is matched in the join against Delivery.deliveryDate instead of a separate
 * lookup. BETWEEN is inclusive, so a date equal to EndDate still matches. A line whose section has
 * no period covering the date is left out.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _loaditems(long _delid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _sql = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "SELECT DeliveryItem.*, Size.Description as SizeDescription, Product.Description as ProductDescription, SectionVATRate.PurchaseVAT as VATRate,  Quantity, Value ";
_sql = _sql+" FROM DeliveryItem inner join Size on Size.SizeID = DeliveryItem.SizeID inner join Product on Product.ProductID = DeliveryItem.ProductID ";
_sql = _sql+" INNER JOIN Delivery on DeliveryItem.DeliveryID = Delivery.DeliveryID ";
_sql = _sql+" INNER JOIN SectionVATRate on Product.SectionID = SectionVATRate.SectionID AND Delivery.deliveryDate BETWEEN StartDate AND EndDate ";
_sql = _sql+" WHERE Delivery.DeliveryID = "+BA.NumberToString(_delid);
_sql = _sql+" order by LineNumber ;";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_sql));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("244433423",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.loadItems"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.loadItems"),ba);
 };
return _c;
}
/**
 * Loads transfers, meaning any DeliveryType starting with T, into the shared lists. There is no
 * supplier join, so every transfer in the range is included. With grouping, DeliveryComment is the
 * first sort key, and the order rules match those of _loadcredits. Every entry gets an IncVAT flag
 * of true.
 */
public String  _loadtransfers(long _datefrom,long _dateto,boolean _groupbycomment,boolean _ascending) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _sql = "";
gtl.droidstock.delivery _d = null;
int _i = 0;
String _whereclause = "";
String _ordersql = "";
if (_dbu._opendb(getActivityBA())) { 
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
_deliverylist.Initialize();
_deliverynames.Initialize();
_whereclause = "";
if (_datefrom>0) { 
_whereclause = _dbu._whereclauseappend(getActivityBA(),_whereclause,"DeliveryDate >= "+BA.NumberToString(_datefrom));
 };
if (_dateto>0) { 
_whereclause = _dbu._whereclauseappend(getActivityBA(),_whereclause,"DeliveryDate <= "+BA.NumberToString(_dateto));
 };
_whereclause = _dbu._whereclauseappend(getActivityBA(),_whereclause,"DeliveryType LIKE 'T%'");
// The ascending flag selects DESC ordering
if (_ascending) { 
_ordersql = "DESC";
 }else {
_ordersql = "ASC";
 };
if (_groupbycomment) { 
_sql = "SELECT * from Delivery "+_whereclause+" order by DeliveryComment, DeliveryDate "+_ordersql+", DeliveryNumber ;";
 }else {
_sql = "SELECT * from Delivery "+_whereclause+" order by DeliveryDate "+_ordersql+", DeliveryNumber ;";
 };
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._sql1.ExecQuery(_sql));
if (_c.getRowCount()==0) { 
 }else {
{
final int step = 1;
final int limit = _c.getRowCount()-1;
_i = 0 ;
for (;_i <= limit ;_i = _i + step ) {
_c.setPosition(_i);
_d = new gtl.droidstock.delivery();
// The delivery flag is the negation of "is TO", so TI rows get true and TO rows get false.
// DeliveryComment is used as the displayed name.
_d._initialize(ba,_c.GetLong("DeliveryID"),_c.GetString("DeliveryNumber"),_c.GetLong("SupplierID"),_c.GetString("DeliveryComment"),_c.GetLong("DeliveryDate"),(anywheresoftware.b4a.keywords.Common.Not(_c.GetString("DeliveryType").equals("TO"))),anywheresoftware.b4a.keywords.Common.True,_c.GetString("InvoiceNumber"));
_deliverylist.Add(_d);
_deliverynames.Add(_d._number);
 }
};
_products_main._products_count = _c.getRowCount();
 };
_c.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("244302385",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.loadTransfers"),ba);
if (_c.IsInitialized()) { 
_c.Close();};
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.loadTransfers"),ba);
 };
return "";
}
/**
 * Counts how many lines of the given product a delivery has, where 0 means it has none. The result
 * is also 0 when the query throws or the database is unavailable.
 */
public long  _numdeliveryitems(long _delid,long _productid) throws Exception{
long _count = 0L;
String _sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "SELECT ifnull(count(*),0) from DeliveryItem where DeliveryID = "+BA.NumberToString(_delid)+" and ProductID = "+BA.NumberToString(_productid);
_count = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.numDeliveryItems"),ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.addItem"),ba);
 };
return _count;
}
/**
 * Rewrites a delivery's supplier, number, date and invoice number, and leaves DeliveryType and
 * DeliveryComment as they are. The result starts as true and becomes false only if the update
 * throws or the database is unavailable. An ID that matches no row changes nothing and still
 * returns true.
 */
public boolean  _update(long _delid,long _supplierid,long _deldate,String _number,String _invoicenumber) throws Exception{
boolean _success = false;
_success = anywheresoftware.b4a.keywords.Common.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("UPDATE Delivery SET SupplierID=?, DeliveryNumber=?, DeliveryDate=?, InvoiceNumber=? WHERE DeliveryID=?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_supplierid),_number,BA.NumberToString(_deldate),_invoicenumber,BA.NumberToString(_delid)}));
_success = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
_success = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A delivery of that number already exists"),BA.ObjectToCharSequence("DeliveriesData.update"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.update"),ba);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.update"),ba);
_success = anywheresoftware.b4a.keywords.Common.False;
 };
return _success;
}
/**
 * Replaces the size, quantity and value of one existing line, recomputing the decimal quantity
 * from the new text and size as _additem does. ProductID and LineNumber are not changed. It
 * returns true only if the update completes.
 */
public boolean  _updateitem(long _delid,long _linenumber,gtl.droidstock.size _size,String _quantity,long _value) throws Exception{
boolean _success = false;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.ExecNonQuery2("UPDATE DeliveryItem SET SizeID=?, Quantity=?, QuantityText=?, Value=? WHERE DeliveryID=? AND LineNumber=?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_size._id),BA.NumberToString(_dbu._quantitytodecimal(getActivityBA(),_quantity,_size._size_type,_size._amount)),_quantity,BA.NumberToString(_value),BA.NumberToString(_delid),BA.NumberToString(_linenumber)}));
_success = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A delivery of that number already exists"),BA.ObjectToCharSequence("DeliveriesData.updateItem"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.updateItem"),ba);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.updateItem"),ba);
 };
return _success;
}
/**
 * Rewrites a transfer header with a NULL supplier and the type chosen by the direction flag. It
 * then sets the sign of every item on that transfer to match the direction: positive for transfers
 * in and negative for transfers out. The two statements are not in a transaction, so if the second
 * throws the header stays changed and false is returned.
 */
public boolean  _updatetransfer(long _delid,String _delcomment,long _deldate,String _number,boolean _transferin) throws Exception{
boolean _success = false;
String _type = "";
String _sql = "";
_success = anywheresoftware.b4a.keywords.Common.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_type = _transferin ? "TI" : "TO";
_starter._sql1.ExecNonQuery2("UPDATE Delivery SET SupplierID=null, DeliveryNumber=?, DeliveryDate=?, DeliveryType=?, DeliveryComment=? WHERE DeliveryID=?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_number,BA.NumberToString(_deldate),_type,_delcomment,BA.NumberToString(_delid)}));
// Item quantities are inverted when the transfer direction changes
if (_transferin) { 
// Only negative lines are flipped. For example, quantity -5 with value -10 becomes 5 and 10, while
// lines that are already positive or zero stay as they are.
_sql = "UPDATE DeliveryItem set Quantity = -Quantity, Value = -Value WHERE DeliveryID = "+BA.NumberToString(_delid)+" AND Quantity < 0";
 }else {
// For a transfer out, only positive lines are negated, so running this twice in the same direction
// does not flip them back.
_sql = "UPDATE DeliveryItem set Quantity = -Quantity, Value = -Value WHERE DeliveryID = "+BA.NumberToString(_delid)+" AND Quantity > 0";
 };
_starter._sql1.ExecNonQuery(_sql);
_success = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
_success = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A delivery of that number already exists"),BA.ObjectToCharSequence("DeliveriesData.updateTransfer"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("DeliveriesData.updateTransfer"),ba);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("DeliveriesData.updateTransfer"),ba);
_success = anywheresoftware.b4a.keywords.Common.False;
 };
return _success;
}
/**
 * Records the sender in BA.senderHolder and returns SubNotFound for every method name, so no sub
 * is handled by this override itself.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
