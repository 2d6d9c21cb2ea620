/*
 * Stores and queries recipes, their item lines, PLUs and till check counts through the shared
 * `_starter._sql1` connection. Each method opens the database through `_dbu._opendb` first and
 * shows a message box on failure instead of throwing. Saved rows are keyed by RecipeID together
 * with AuditID. RecipeTemp and RecipeItemTemp hold the one recipe being edited: `_setuptemprecipe`
 * or `_addtemp` fills them, calls with recipe ID 0 change them, and `_commitchanges` writes them
 * into one or more audits and then empties them. `_loadrecipes` fills the two instance lists,
 * which several other loaders reset to empty, and `_initialize` must run before any other method.
 */
package gtl.droidstock;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Every public underscore method is called directly; callSub at the end dispatches nothing by
 * name.
 */
public class recipesdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: it is filled once from this class's methods by loadHtSubs on the
     * first initialization and then handed to the BA of every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only when none exists yet, so calling _initialize twice keeps the
     * same BA. After that it runs class_globals, which replaces both list fields with new,
     * uninitialized wrappers.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.recipesdata");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // BA.isShellModeRuntimeCheck picks the path: the reflection call is used in that mode, and
        // the class_globals event is raised through the BA otherwise.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", recipesdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Supplies the keyword helpers used throughout: True and False, MsgboxAsync, LogImpl,
  * LastException, ArrayToList and CRLF.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds recipe objects in the order _loadrecipes read them, by section sort order and then by
 * description. _getproductsandplus, _loaditem and _loaditems reset it to empty.
 */
public anywheresoftware.b4a.objects.collections.List _recipelist = null;
/**
 * Parallel to _recipelist: after _loadrecipes, index i in both lists refers to the same recipe, so
 * the two lists must always be filled and cleared together.
 */
public anywheresoftware.b4a.objects.collections.List _recipenames = null;
/**
 * Of these module references, only _dbu, _starter and _products_main are read by the methods
 * below. This class assigns them nothing but null.
 */
public b4a.example.dateutils _dateutils = null;
public gtl.droidstock.main _main = null;
public gtl.droidstock.dbcheck _dbcheck = null;
public gtl.droidstock.reports_new _reports_new = null;
public gtl.droidstock.plu_main _plu_main = null;
/**
 * Provides opendb, booltoint, inttobool, whereclauseappend and debug_string to every method here.
 */
public gtl.droidstock.dbu _dbu = null;
public gtl.droidstock.deliveries_detail _deliveries_detail = null;
public gtl.droidstock.count_view _count_view = null;
public gtl.droidstock.credits_detail _credits_detail = null;
public gtl.droidstock.products_main _products_main = null;
public gtl.droidstock.viewreport _viewreport = null;
public gtl.droidstock.products_setup_add _products_setup_add = null;
/**
 * Its _sql1 is the single SQL connection on which all queries and transactions here run, so nested
 * calls share one transaction scope.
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
 * New List wrappers cannot be used until Initialize is called on them, which _initialize does
 * right after innerInitialize.
 */
public String  _class_globals() throws Exception{
_recipelist = new anywheresoftware.b4a.objects.collections.List();
_recipenames = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * The order matters: innerInitialize runs class_globals, which replaces both lists. Initializing
 * the lists before that call would leave the new, uninitialized wrappers in place.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_recipelist.Initialize();
_recipenames.Initialize();
return "";
}
/**
 * Creates a product PLU: a recipe with an empty description and PLU, flagged IsProductPLU, holding
 * one line of quantity 1 for the given product and size. It returns the loaded recipe, or an
 * uninitialized recipe object when the database is closed or either step fails.
 */
public recipe  _addproductplu(long _productid,long _sectionid,long _sizeid,long _auditid) throws Exception{
long _recipeid = 0L;
gtl.droidstock.recipe _thisrecipe = null;
_recipeid = 0L;
_thisrecipe = new gtl.droidstock.recipe();
// _add, _additem and _getrecipedetails each call _opendb again and then run on the same
// connection, so their statements join the transaction begun here.
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.BeginTransaction();
// _add catches its own errors, so a failure reaches this method only as a returned ID of zero and
// not as an exception.
_recipeid = _add("","",_sectionid,_auditid,__c.True);
if (_recipeid>0 && _additem(_recipeid,_productid,_sizeid,1,_auditid)) { 
_thisrecipe = _getrecipedetails(_recipeid,_auditid);
 };
// Marking the transaction successful before EndTransaction commits it. The catch below only ends
// the transaction, so the work done since BeginTransaction is rolled back.
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
__c.LogImpl("264618510",__c.LastException(getActivityBA()).getMessage(),0);
_starter._sql1.EndTransaction();
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.addProductPLU"),ba);
 };
return _thisrecipe;
}
/**
 * Inserts a live recipe with the next free RecipeID and returns that ID. It returns 0 when the
 * database is closed or when the ID query itself fails.
 */
public long  _add(String _description,String _plu,long _sectionid,long _auditid,boolean _isproductplu) throws Exception{
long _recipeid = 0L;
_recipeid = 0L;
String _sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
// The maximum is taken over all audits, not just _auditid, so a new recipe number is unused in
// every audit. With IDs 1, 2 and 7 present the result is 8; on an empty table ifnull gives 0 + 1 =
// 1.
_sql = "SELECT  ifnull(max(RecipeID),0) + 1 from Recipe";
// ExecQuerySingleResult returns text, so the value goes through Double.parseDouble and is then
// cast to long.
_recipeid = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)));
_sql = "INSERT INTO Recipe (RecipeID, Description, Live, SectionID, PLU, AuditID, IsProductPLU) VALUES (?,?,1,?,?,?,?);";
// Values are bound in column order as strings. Live is fixed at 1 in the SQL, and the IsProductPLU
// flag is stored as an integer through _dbu._booltoint.
_starter._sql1.ExecNonQuery2(_sql,__c.ArrayToList(new String[]{BA.NumberToString(_recipeid),_description,BA.NumberToString(_sectionid),_plu,BA.NumberToString(_auditid),BA.NumberToString(_dbu._booltoint(getActivityBA(),_isproductplu))}));
 } 
       catch (Exception e19) {
			ba.setLastException(e19);
// The check is case-insensitive because the message is upper-cased first. Any message containing
// UNIQUE is shown as a duplicate recipe number, and every other error shows its raw message.
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("A Recipe of that number already exists"),BA.ObjectToCharSequence("RecipesData.add"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.add"),ba);
 };
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.add"),ba);
 };
return _recipeid;
}
/**
 * Adds the single temp recipe row and returns its number. Description and PLU are bound
 * parameters, while the section and audit IDs are written into the SQL text.
 */
public long  _addtemp(String _description,String _plu,long _sectionid,long _auditid) throws Exception{
long _recipeid = 0L;
String _sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
// The temp recipe takes the next free recipe number
_sql = "INSERT INTO RecipeTemp (RecipeID, Description, PLU, Live, SectionID, AuditID) VALUES ((select ifnull(max(RecipeID),0) from Recipe)+1,?,?,1,"+BA.NumberToString(_sectionid)+","+BA.NumberToString(_auditid)+");";
// Live is fixed at 1 for the temp row.
_starter._sql1.ExecNonQuery2(_sql,__c.ArrayToList(new String[]{_description,_plu}));
// Reads max + 1 from Recipe, not RecipeTemp, so with no write to Recipe in between this is the
// same number the INSERT just used. For example, if Recipe's maximum is 7, both the temp row and
// the returned value are 8. It returns 0 if the INSERT fails.
_recipeid = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult("SELECT ifnull(max(RecipeID),0) + 1 from Recipe")));
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("A Recipe of that number already exists"),BA.ObjectToCharSequence("RecipesData.addTemp"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.addTemp"),ba);
 };
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.addTemp"),ba);
 };
return _recipeid;
}
/**
 * Returns true when no other recipe in this audit uses the PLU, and false when one does, on a
 * database error, or when the database is closed.
 */
public boolean  _checkplu(long _recipeid,long _auditid,String _plu) throws Exception{
boolean _result = false;
String _sql = "";
// An empty PLU is always accepted
if ((_plu.trim()).equals("")) { 
return __c.True;
 };
// The empty-PLU shortcut above returns before the database is opened, so it works even without a
// database.
if (_dbu._opendb(getActivityBA())) { 
try {
// The PLU is trimmed and its single quotes are doubled before being written into the SQL, so
// O'Neil becomes 'O''Neil'. RecipeID <> excludes the recipe being edited: recipe 5 keeping its own
// PLU 12 counts 0 rows and passes.
_sql = "SELECT count(*) FROM Recipe WHERE PLU='"+_plu.trim().replace("'", "''")+"' AND AuditID = "+BA.NumberToString(_auditid)+" AND RecipeID <> "+BA.NumberToString(_recipeid);
if ((int) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)))==0) { 
_result = __c.True;
 };
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.checkPLU"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.checkPLU"),ba);
 };
return _result;
}
/**
 * Appends one line to a recipe and returns true only after the INSERT succeeds. Line numbers start
 * at 1 and stay contiguous through the renumbering in _deleteitem, so max + 1 always lands after
 * the last line.
 */
public boolean  _additem(long _recipeid,long _productid,long _sizeid,double _quantity,long _auditid) throws Exception{
boolean _result = false;
long _linenumber = 0L;
String _sql = "";
_result = false;
_result = __c.False;
_linenumber = 0L;
_sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
// Recipe ID 0 is the temp recipe
if (_recipeid==0) { 
// The temp maximum is taken over the whole RecipeItemTemp table, with no recipe or audit filter,
// because the temp tables hold one recipe at a time.
_sql = "SELECT ifnull(max(LineNumber),0) as LineNumber from RecipeItemTemp";
_linenumber = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)));
_sql = "INSERT INTO RecipeItemTemp (LineNumber, RecipeID, ProductID, SizeID, Quantity, AuditID) VALUES (?,?,?,?,?,?);";
_starter._sql1.ExecNonQuery2(_sql,__c.ArrayToList(new String[]{BA.NumberToString(_linenumber+1),BA.NumberToString(_recipeid),BA.NumberToString(_productid),BA.NumberToString(_sizeid),BA.NumberToString(_quantity),BA.NumberToString(_auditid)}));
 }else {
// For saved recipes the maximum is scoped to this recipe and audit, so each recipe in each audit
// numbers its own lines from 1.
_sql = "SELECT ifnull(max(LineNumber),0) as LineNumber from RecipeItem where RecipeID = "+BA.NumberToString(_recipeid)+" AND AuditID="+BA.NumberToString(_auditid);
_linenumber = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)));
_sql = "INSERT INTO RecipeItem (LineNumber, RecipeID, ProductID, SizeID, Quantity, AuditID) VALUES (?,?,?,?,?,?);";
_starter._sql1.ExecNonQuery2(_sql,__c.ArrayToList(new String[]{BA.NumberToString(_linenumber+1),BA.NumberToString(_recipeid),BA.NumberToString(_productid),BA.NumberToString(_sizeid),BA.NumberToString(_quantity),BA.NumberToString(_auditid)}));
 };
_result = __c.True;
 } 
       catch (Exception e24) {
			ba.setLastException(e24);
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("A Recipe of that number already exists"),BA.ObjectToCharSequence("RecipesData.addItem"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.addItem"),ba);
 };
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.addItem"),ba);
 };
return _result;
}
/**
 * Returns an open cursor for picking PLUs. Rows with ResultType 2 come from product PLU recipes
 * joined to their product and size, and rows with ResultType 3 are ordinary recipes. When
 * _includeproducts is true, rows with ResultType 1 add plain products. The caller owns the cursor
 * and must close it.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _getproductsandplus(gtl.droidstock.audit _currentaudit,long _sectionid,String _filter,boolean _liveonly,boolean _includeproducts) throws Exception{
boolean _plusareinteger = false;
String _sql = "";
String _sqlproducts = "";
String _sqlrecipes = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
_plusareinteger = false;
_sql = "";
_sqlproducts = "";
_sqlrecipes = "";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
// Only resets the shared lists; this method never fills them.
_recipelist.Initialize();
_recipenames.Initialize();
// PLUs count as integers when no live till check PLU contains a non-digit
_sql = "SELECT Count(PLU) FROM TillCheck INNER JOIN Recipe ON TillCheck.RecipeID = Recipe.RecipeID AND TillCheck.AuditID = Recipe.AuditID WHERE PLU GLOB '*[^0-9]*' AND PLU LIKE '_%' AND Live=1 AND TillCheck.AuditID="+BA.NumberToString(_currentaudit._id);
// For example, live PLUs 2, 10 and 100 give a count of 0 and numeric ordering; a single live PLU
// A1 gives a count of 1 and text ordering. Numeric ordering keeps 10 from sorting before 2.
if ((int) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)))==0) { 
_plusareinteger = __c.True;
 }else {
_plusareinteger = __c.False;
 };
_sqlproducts = ("SELECT P.description as ProductDescription, S.Description as SizeDescription, P.ProductID as ProductID, S.SizeID as SizeID, S.Amount as Amount, PLU, cast(Recipe.PLU as NUMERIC) as PLUnum,  Recipe.RecipeID as RecipeID, Recipe.AuditID as AuditID, p.SectionID as SectionID, p.Live as TLive, Section.SortOrder as SortOrder, 2 as ResultType \n"+
"FROM Product As P  \n"+
"INNER JOIN Section on P.SectionID = Section.SectionID  LEFT JOIN \n"+
"RecipeItem ON RecipeItem.ProductID = P.ProductID And RecipeItem.AuditID = "+BA.NumberToString(_currentaudit._id)+" \n"+
"INNER JOIN Recipe ON RecipeItem.RecipeID = recipe.RecipeID AND Recipe.AuditID = "+BA.NumberToString(_currentaudit._id)+"\n"+
"INNER JOIN Size AS S ON RecipeItem.SizeID = S.SizeID \n"+
"WHERE (Recipe.RecipeID Is Null Or Recipe.RecipeID IN (Select RecipeID FROM Recipe WHERE Recipe.IsProductPLU = 1 And AuditID="+BA.NumberToString(_currentaudit._id)+")) \n");
// Here TLive is the product's Live column, aliased in the SELECT above.
if (_liveonly) { 
_sqlproducts = _sqlproducts+" AND TLive=1 ";};
// Section ID 0 means all sections. Any other value matches that section or any section whose
// ParentID is that value.
if (_sectionid!=0) { 
_sqlproducts = _sqlproducts+" AND (Section.SectionID ="+BA.NumberToString(_sectionid)+" OR ParentID = "+BA.NumberToString(_sectionid)+")";};
if ((_filter).equals("") == false) { 
// Quotes are doubled once here. Every later filter block reuses this escaped value, so it must not
// be escaped again.
_filter = _filter.replace("'", "''");
// A leading dot matches from the start of the description
if (_filter.startsWith(".")) { 
// Filter .ab becomes LIKE 'ab%' and matches descriptions starting with ab. Filter ab becomes LIKE
// '%ab%' and matches anywhere.
_sqlproducts = _sqlproducts+" AND ProductDescription LIKE '"+_filter.substring((int) (1))+"%' ";
 }else {
_sqlproducts = _sqlproducts+" AND ProductDescription LIKE '%"+_filter+"%' ";
 };
 };
// The product query is embedded whole before UNION, so every AND appended to _sqlrecipes from here
// on filters only the recipe rows of ResultType 3. Product PLU recipes are excluded from this half
// because the first half already lists them.
_sqlrecipes = _sqlproducts+(" UNION SELECT Recipe.Description as ProductDescription, null As SizeDescription, Null As ProductID, Null As SizeID, Null As Amount, PLU, cast(Recipe.PLU as NUMERIC) as PLUnum, RecipeID, AuditID, Recipe.SectionID as SectionID, Recipe.Live As TLive, Section.SortOrder As SortOrder, 3 As ResultType FROM Recipe INNER JOIN Section on Recipe.SectionID = Section.SectionID WHERE Recipe.isProductPLU <> 1 And AuditID="+BA.NumberToString(_currentaudit._id)+" ")+"";
if (_includeproducts==__c.False) { 
// Without plain products the list holds only PLU rows, so recipes with a null or empty PLU are
// dropped.
_sqlrecipes = _sqlrecipes+" AND NOT PLU IS NULL AND PLU <> '' ";};
if (_sectionid!=0) { 
_sqlrecipes = _sqlrecipes+" AND (Section.SectionID="+BA.NumberToString(_sectionid)+" OR ParentID = "+BA.NumberToString(_sectionid)+")";};
if ((_filter).equals("") == false) { 
if (_filter.startsWith(".")) { 
_sqlrecipes = _sqlrecipes+" AND ProductDescription LIKE '"+_filter.substring((int) (1))+"%' ";
 }else {
_sqlrecipes = _sqlrecipes+" AND ProductDescription LIKE '%"+_filter+"%' ";
 };
 };
if (_liveonly) { 
_sqlrecipes = _sqlrecipes+" AND TLive=1 ";};
if (_includeproducts==__c.True) { 
// Reusing _sqlproducts here is possible because its earlier text is already copied into
// _sqlrecipes; this starts the third SELECT of the UNION.
_sqlproducts = (" UNION ")+__c.CRLF+"";
// WHERE 1=1 lets each optional filter below begin with AND whether or not any other filter was
// added. These rows carry no RecipeID, AuditID or size.
_sqlproducts = _sqlproducts+(" Select  P.description As ProductDescription, Null, P.ProductID, Null as SizeID, Null as Amount, 'zzzzzzzzzzzzzzzzzzzzzzzzzzzzzz' as PLU, null as PLUNum, Null as RecipeID, Null as AuditID, p.SectionID as SectionID, p.Live as TLive, Section.SortOrder as SortOrder, 1 as ResultType FROM Product As P INNER JOIN Section on P.SectionID = Section.SectionID WHERE 1=1 ")+"";
if (_sectionid!=0) { 
// This branch filters on P.SectionID directly, because this SELECT has no Recipe table to join.
_sqlproducts = _sqlproducts+" AND (P.SectionID="+BA.NumberToString(_sectionid)+" OR ParentID = "+BA.NumberToString(_sectionid)+")";};
if ((_filter).equals("") == false) { 
if (_filter.startsWith(".")) { 
_sqlproducts = _sqlproducts+" AND P.Description LIKE '"+_filter.substring((int) (1))+"%' ";
 }else {
_sqlproducts = _sqlproducts+" AND P.Description LIKE '%"+_filter+"%' ";
 };
 };
if (_liveonly) { 
_sqlproducts = _sqlproducts+" AND TLive=1 ";};
 };
if (_includeproducts==__c.True) { 
// With products included, rows sort by description and then by ResultType, so for the same name
// the plain product (1) comes before its product PLUs (2) and recipes (3), and then by size
// amount.
_sql = _sqlrecipes+_sqlproducts+" order by ProductDescription, ResultType  COLLATE NOCASE, Amount \n";
 }else {
if (_plusareinteger) { 
// Integer PLUs sort through the numeric cast, giving 2, 10, 100 instead of the text order 10, 100,
// 2.
_sql = _sqlrecipes+" ORDER BY PLUNum ";
 }else {
_sql = _sqlrecipes+" ORDER BY PLU COLLATE NOCASE";
 };
 };
// Hands the final SQL text to the debug helper before it runs.
_dbu._debug_string(getActivityBA(),_sql);
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_cursor,_starter._sql1.ExecQuery(_sql));
 } 
       catch (Exception e51) {
			ba.setLastException(e51);
__c.LogImpl("264553057",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.getProductPLUs"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.getProductPLUs"),ba);
 };
// On a database error or a closed database, the wrapper returned holds no query result.
return _cursor;
}
/**
 * Loads one recipe into a new recipe object. If no single row matches, the object comes back
 * uninitialized.
 */
public gtl.droidstock.recipe  _getrecipedetails(long _recipeid,long _auditid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _sql = "";
gtl.droidstock.recipe _thisrecipe = null;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "";
_thisrecipe = new gtl.droidstock.recipe();
if (_dbu._opendb(getActivityBA())) { 
try {
// Recipe ID 0 is the temp recipe
if (_recipeid==0) { 
// The temp query takes every row of RecipeTemp, because the temp table holds only the one recipe
// being edited.
_sql = "SELECT RecipeTemp.* from RecipeTemp";
 }else {
_sql = "SELECT Recipe.* from Recipe where RecipeID = "+BA.NumberToString(_recipeid)+" and AuditID = "+BA.NumberToString(_auditid);
 };
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_cursor,_starter._sql1.ExecQuery(_sql));
// Only exactly one row fills the object; zero rows, or more than one row in RecipeTemp, leave it
// uninitialized.
if (_cursor.getRowCount()==1) { 
_cursor.setPosition((int) (0));
// The ID passed in is stored, not the row's RecipeID, so a temp recipe always comes back with ID
// 0. The Live integer becomes a boolean through _dbu._inttobool.
_thisrecipe._initialize(ba,_recipeid,_auditid,_cursor.GetString("Description"),_cursor.GetString("PLU"),_cursor.GetLong("SectionID"),_dbu._inttobool(getActivityBA(),_cursor.GetInt("Live")));
 };
// The cursor is closed here because only the recipe object leaves this method.
_cursor.Close();
 } 
       catch (Exception e17) {
			ba.setLastException(e17);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.getRecipeDetails"),ba);
// Only a cursor that ExecQuery actually filled is closed; if the query threw, the wrapper is still
// empty.
if (_cursor.IsInitialized()) { 
_cursor.Close();};
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.getRecipeDetails"),ba);
 };
return _thisrecipe;
}
/**
 * Checks a description against every recipe in every audit and against every product. Recipe ID 0
 * means a new recipe, so no row is excluded. A database error is only logged, and a closed
 * database returns true with no message.
 */
public boolean  _isnameunique(long _recipeid,String _description) throws Exception{
boolean _isunique = false;
String _sql = "";
_isunique = false;
// Stays unique unless a recipe or product with the name is found
_isunique = __c.True;
_sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
if (_recipeid==0) { 
// Both values are bound as parameters, so quotes in the description need no escaping here.
_sql = "SELECT Count(RecipeID) FROM Recipe WHERE Description = ?";
if (Double.parseDouble(_starter._sql1.ExecQuerySingleResult2(_sql,new String[]{_description}))>0) { 
_isunique = __c.False;
 }else {
_sql = "SELECT Count(ProductID) FROM Product WHERE Description = ?";
// A product name also blocks a recipe name. For example, if the product Cola exists, a new recipe
// named Cola is not unique.
if (Double.parseDouble(_starter._sql1.ExecQuerySingleResult2(_sql,new String[]{_description}))>0) { 
_isunique = __c.False;
 }else {
_isunique = __c.True;
 };
 }}else {
// For an existing recipe its own rows are excluded, so saving recipe 5 under its current name
// still counts 0.
_sql = ("SELECT Count(RecipeID) FROM Recipe WHERE Description = ?")+(" AND RecipeID <> ?")+"";
if (Double.parseDouble(_starter._sql1.ExecQuerySingleResult2(_sql,new String[]{_description,BA.NumberToString(_recipeid)}))>0) { 
_isunique = __c.False;
 }else {
_sql = "SELECT Count(ProductID) FROM Product WHERE Description = ?";
if (Double.parseDouble(_starter._sql1.ExecQuerySingleResult2(_sql,new String[]{_description}))>0) { 
_isunique = __c.False;
 }else {
_isunique = __c.True;
 };
 };
 };
 } 
       catch (Exception e23) {
			ba.setLastException(e23);
__c.LogImpl("263635482",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return _isunique;
}
/**
 * Returns an open cursor for one line of a saved recipe, joined to Size and Product for their
 * descriptions. Only RecipeItem is read, never the temp table. The caller must close the cursor.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _loaditem(long _recipeid,long _linenumber,long _auditid) throws Exception{
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
_sql = "";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
// Resets the shared lists even though this method only returns a cursor.
_recipelist.Initialize();
_recipenames.Initialize();
_sql = "SELECT RecipeItem.*, Size.Description as SizeDescription, Product.Description as ProductDescription, Quantity, Value from RecipeItem inner join Size on Size.SizeID = RecipeItem.SizeID inner join Product on Product.ProductID = RecipeItem.ProductID WHERE RecipeID = "+BA.NumberToString(_recipeid)+" AND LineNumber = "+BA.NumberToString(_linenumber)+" AND AuditID = "+BA.NumberToString(_auditid);
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_cursor,_starter._sql1.ExecQuery(_sql));
 } 
       catch (Exception e23) {
			ba.setLastException(e23);
__c.LogImpl("263569933",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.loadItem"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.loadItem"),ba);
 };
return _cursor;
}
/**
 * Returns an open cursor of a recipe's lines, ordered by LineNumber and carrying size and product
 * descriptions. Recipe ID 0 reads every RecipeItemTemp row and ignores the audit ID. The inner
 * joins drop any line whose size or product row is missing.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _loaditems(long _recipeid,long _auditid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _sql = "";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
_recipelist.Initialize();
_recipenames.Initialize();
_sql = BA.ObjectToString((_recipeid==0?"SELECT RecipeItemTemp.*, Size.Description as SizeDescription, Product.Description as ProductDescription, Quantity from RecipeItemTemp inner join Size on Size.SizeID = RecipeItemTemp.SizeID inner join Product on Product.ProductID = RecipeItemTemp.ProductID ":"SELECT RecipeItem.*, Size.Description as SizeDescription, Product.Description as ProductDescription, Quantity from RecipeItem inner join Size on Size.SizeID = RecipeItem.SizeID inner join Product on Product.ProductID = RecipeItem.ProductID WHERE RecipeID = "+BA.NumberToString(_recipeid)+" AND AuditID = "+BA.NumberToString(_auditid)))+" order by LineNumber ;";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_cursor,_starter._sql1.ExecQuery(_sql));
 } 
       catch (Exception e22) {
			ba.setLastException(e22);
__c.LogImpl("263504404",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.loadItems"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.loadItems"),ba);
 };
return _cursor;
}
/**
 * Refills _recipelist and _recipenames from scratch with one audit's recipes, filtered by section,
 * text and live state, and returns an empty string.
 */
public String  _loadrecipes(gtl.droidstock.audit _thisaudit,long _sectionid,String _filter,boolean _liveonly) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _where = "";
String _sql = "";
int _counter = 0;
gtl.droidstock.recipe _thisrecipe = null;
if (_dbu._opendb(getActivityBA())) { 
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
_recipelist.Initialize();
_recipenames.Initialize();
_sql = "";
_where = "";
_counter = 0;
// The audit condition always comes first; each later condition is joined onto it by
// _dbu._whereclauseappend.
_where = "WHERE Recipe.AuditID = "+BA.NumberToString(_thisaudit._id);
if (_sectionid!=0) { 
// Section ID 0 skips this condition, so all sections are included.
_where = _dbu._whereclauseappend(getActivityBA(),_where,"Recipe.SectionID="+BA.NumberToString(_sectionid)+" OR ParentID = "+BA.NumberToString(_sectionid));};
if ((_filter).equals("") == false) { 
_filter = _filter.replace("'", "''");
// A leading dot matches from the start of the description
if (_filter.startsWith(".")) { 
_where = _dbu._whereclauseappend(getActivityBA(),_where,"Recipe.Description LIKE '"+_filter.substring((int) (1))+"%'");
 }else {
_where = _dbu._whereclauseappend(getActivityBA(),_where,"Recipe.Description LIKE '%"+_filter+"%'");
 };
 }else {
// Without a filter, recipes with an empty description are excluded. The product PLU recipes made
// by _addproductplu have an empty description, so this listing leaves them out.
_where = _dbu._whereclauseappend(getActivityBA(),_where,"Recipe.Description <> ''");
 };
if (_liveonly) { 
_where = _dbu._whereclauseappend(getActivityBA(),_where,"Recipe.Live=1");};
// Recipes sort by their section's SortOrder and then by description, ignoring case.
_sql = ("SELECT Recipe.* from Recipe inner join Section on Recipe.SectionID = Section.SectionID ")+(_where)+(" order by Section.SortOrder, Recipe.Description  COLLATE NOCASE;")+"";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_cursor,_starter._sql1.ExecQuery(_sql));
// With zero rows, the loop and the _products_count update are both skipped, so _products_count
// keeps its previous value.
if (_cursor.getRowCount()!=0) { 
{
final int step27 = 1;
// The limit is the last row index, so the counter runs from 0 to rowcount - 1 inclusive.
final int limit27 = (int) (_cursor.getRowCount()-1);
_counter = (int) (0) ;
for (;(step27 > 0 && _counter <= limit27) || (step27 < 0 && _counter >= limit27) ;_counter = ((int)(0 + _counter + step27))  ) {
_cursor.setPosition(_counter);
_thisrecipe = new gtl.droidstock.recipe();
// Each row becomes a recipe object with the row's own RecipeID and AuditID; Live goes through
// _dbu._inttobool.
_thisrecipe._initialize(ba,_cursor.GetLong("RecipeID"),_cursor.GetLong("AuditID"),_cursor.GetString("Description"),_cursor.GetString("PLU"),_cursor.GetLong("SectionID"),_dbu._inttobool(getActivityBA(),_cursor.GetInt("Live")));
_recipelist.Add((Object)(_thisrecipe));
// Adding the description in the same step keeps both lists parallel, index for index.
_recipenames.Add((Object)(_thisrecipe._description));
 }
};
// Writes the recipe count into another module's shared field.
_products_main._products_count = _cursor.getRowCount();
 };
_cursor.Close();
 } 
       catch (Exception e32) {
			ba.setLastException(e32);
__c.LogImpl("263438896",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.loadRecipes"),ba);
if (_cursor.IsInitialized()) { 
_cursor.Close();};
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.loadRecipes"),ba);
 };
return "";
}
/**
 * Brings the TillCheck rows for one audit in line with its recipes, then returns an open cursor
 * over them, ordered by PLU. The caller must close the cursor.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper  _loadtillchecklist(long _auditid) throws Exception{
boolean _plusareinteger = false;
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
_plusareinteger = false;
_sql = "";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
// Add a till check line for every recipe that has none yet
_sql = "INSERT INTO TillCheck (RecipeID, AuditID, Quantity)  SELECT RecipeID, AuditID, 0  FROM Recipe WHERE AuditID="+BA.NumberToString(_auditid)+" AND Not EXISTS (Select RecipeID FROM TillCheck WHERE TillCheck.RecipeID = Recipe.RecipeID And AuditID="+BA.NumberToString(_auditid)+")";
// Each new row starts with quantity 0; recipes that already have a row keep their counted
// quantity.
_starter._sql1.ExecNonQuery(_sql);
// Drop lines for recipes without a PLU or not live
_sql = "DELETE FROM TillCheck WHERE AuditID = "+BA.NumberToString(_auditid)+" AND RecipeID IN (SELECT RecipeID from Recipe WHERE (PLU= '' OR PLU IS NULL OR Live=0) AND AuditID = "+BA.NumberToString(_auditid)+")";
// These deletes must run after the INSERT above, because that INSERT adds rows for every recipe in
// the audit, including those that do not qualify.
_starter._sql1.ExecNonQuery(_sql);
// Drop product PLU lines whose product is not live
_sql = "DELETE FROM TillCheck WHERE AuditID = "+BA.NumberToString(_auditid)+" AND RecipeID IN (Select Recipe.RecipeID from Recipe INNER JOIN RecipeItem ON RecipeItem.RecipeID = Recipe.RecipeID And RecipeItem.AuditID = Recipe.AuditID INNER JOIN Product on RecipeItem.ProductID = Product.ProductID WHERE Product.Live=0 and Recipe.AuditID = "+BA.NumberToString(_auditid)+" AND IsProductPLU=1)";
// The product's Live flag is separate from the recipe's, so a live product PLU recipe for a
// product that is not live is dropped here.
_starter._sql1.ExecNonQuery(_sql);
// The integer test runs after pruning, so only the remaining, eligible rows decide the sort order.
_sql = "SELECT Count(PLU) FROM TillCheck INNER JOIN Recipe ON TillCheck.RecipeID = Recipe.RecipeID AND TillCheck.AuditID = Recipe.AuditID WHERE PLU GLOB '*[^0-9]*' AND PLU LIKE '_%' AND Live=1 AND TillCheck.AuditID="+BA.NumberToString(_auditid);
if ((int) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)))==0) { 
_plusareinteger = __c.True;
 }else {
_plusareinteger = __c.False;
 };
// The first SELECT uses the recipe's own description. The second joins each product PLU to its
// item line and builds the description from product and size, so Cola and Pint give Cola Pint.
_sql = ("SELECT TillCheck.*, Recipe.Description as Description, Recipe.PLU as PLU, cast(Recipe.PLU as NUMERIC) as PLUnum from TillCheck INNER JOIN Recipe on TillCheck.RecipeID = Recipe.RecipeID AND TillCheck.AuditID = Recipe.AuditID  WHERE TillCheck.AuditID = "+BA.NumberToString(_auditid)+" AND IsProductPLU = 0 \n")+("UNION \n"+
" SELECT TillCheck.*, Product.Description || ' ' || Size.Description as Description, Recipe.PLU as PLU, cast(Recipe.PLU as NUMERIC) as PLUnum from TillCheck INNER JOIN Recipe on TillCheck.RecipeID = Recipe.RecipeID AND TillCheck.AuditID = Recipe.AuditID  INNER JOIN RecipeItem on RecipeItem.RecipeID = Recipe.RecipeID and RecipeItem.AuditID = Recipe.AuditID \n"+
" INNER JOIN Product on RecipeItem.ProductID = product.ProductID \n"+
" INNER JOIN Size on Size.SizeID = RecipeItem.SizeID \n"+
" WHERE TillCheck.AuditID = ")+BA.NumberToString(_auditid)+(" AND IsProductPLU = 1 ")+"";
if (_plusareinteger) { 
_sql = _sql+" ORDER BY PLUnum ";
 }else {
_sql = _sql+" ORDER BY PLU COLLATE NOCASE";
 };
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_cursor,_starter._sql1.ExecQuery(_sql));
_cursor.getRowCount();
 } 
       catch (Exception e40) {
			ba.setLastException(e40);
__c.LogImpl("263766577",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.loadTillCheckList"),ba);
if (_cursor.IsInitialized()) { 
_cursor.Close();};
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.loadTillCheckList"),ba);
 };
return _cursor;
}
/**
 * Reports whether another recipe in this audit already uses the PLU, the opposite sense to
 * _checkplu. An empty or blank PLU returns false, and when the database is closed the result stays
 * true.
 */
public boolean  _pluused(String _plu,long _recipeid,long _auditid) throws Exception{
boolean _result = false;
String _sql = "";
_result = false;
_result = __c.False;
if ((_plu.trim()).equals("")) { 
return __c.False;
 };
_result = __c.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
_sql = "SELECT count(RecipeID) from Recipe WHERE PLU='"+_plu.trim().replace("'", "''")+"' AND AuditID = "+BA.NumberToString(_auditid);
if (_recipeid!=0) { 
// Recipe ID 0 adds no exclusion, so a new or temp recipe is checked against every recipe in the
// audit.
_sql = _sql+" AND RecipeID <> "+BA.NumberToString(_recipeid);};
if ((int) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)))==0) { 
_result = __c.False;
 }else {
_result = __c.True;
 };
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
__c.LogImpl("263701005",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.PLUUsed"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.PLUUsed"),ba);
 };
return _result;
}
/**
 * Returns true when the audit already has a product PLU recipe for this product and size. The
 * default is true, so a database error or a closed database also gives true.
 */
public boolean  _prodsizepluexists(long _productid,long _auditid,long _sizeid) throws Exception{
boolean _result = false;
String _sql = "";
_result = false;
_result = __c.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
_sql = "SELECT count(*) FROM Recipe INNER JOIN RecipeItem on Recipe.RecipeID = RecipeItem.RecipeID and Recipe.AuditID = RecipeItem.AuditID  WHERE IsProductPLU = 1 AND Recipe.AuditID = "+BA.NumberToString(_auditid)+" AND RecipeItem.ProductID = "+BA.NumberToString(_productid)+" AND RecipeItem.SizeID = "+BA.NumberToString(_sizeid);
if ((int) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult(_sql)))==0) { 
_result = __c.False;
 };
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.prodSizePLUExists"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.prodSizePLUExists"),ba);
 };
return _result;
}
/**
 * Sets Live on a saved recipe. It returns true after the UPDATE, and false on an error, on an ID
 * of zero or less, or when the database is closed.
 */
public boolean  _setlive(long _recipeid,boolean _setto) throws Exception{
boolean _success = false;
_success = false;
_success = __c.True;
// Only saved recipes (not the temp recipe) can be set live
if (_recipeid>0) { 
if (_dbu._opendb(getActivityBA())) { 
try {
// The WHERE clause has no AuditID, so the recipe's rows in every audit change together.
_starter._sql1.ExecNonQuery2("UPDATE Recipe SET Live=? WHERE RecipeID=?;",__c.ArrayToList(new String[]{BA.NumberToString(_dbu._booltoint(getActivityBA(),_setto)),BA.NumberToString(_recipeid)}));
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
__c.LogImpl("264880649",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update product ID "+BA.NumberToString(_recipeid)),BA.ObjectToCharSequence("RecipesData.SetLive"),ba);
return __c.False;
 };
// Successful updates return here; only an ID of zero or less, or a closed database, falls through
// to the message below.
return _success;
 };
 };
__c.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update product "+BA.NumberToString(_recipeid)),BA.ObjectToCharSequence("RecipesData.SetLive"),ba);
return __c.False;
}
/**
 * Copies a saved recipe and its lines into the empty temp tables for editing. Returns true when
 * both copies succeed.
 */
public boolean  _setuptemprecipe(long _recipeid,long _auditid) throws Exception{
boolean _result = false;
String _sql = "";
_result = false;
_result = __c.False;
if (_dbu._opendb(getActivityBA())) { 
try {
// Clear the temp tables first
_delete(0,_auditid,__c.False);
// The transaction starts only after _delete has begun and ended its own transaction.
_starter._sql1.BeginTransaction();
// SELECT * requires RecipeTemp and RecipeItemTemp to have the same column layout as Recipe and
// RecipeItem. The copy keeps the saved RecipeID and AuditID.
_sql = "INSERT INTO RecipeTemp SELECT * FROM Recipe where RecipeID="+BA.NumberToString(_recipeid)+" AND AuditID="+BA.NumberToString(_auditid)+" LIMIT 1";
_starter._sql1.ExecNonQuery(_sql);
_sql = "INSERT INTO RecipeItemTemp SELECT * FROM RecipeItem where RecipeID="+BA.NumberToString(_recipeid)+" AND AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
_result = __c.True;
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("A Recipe of that number already exists"),BA.ObjectToCharSequence("RecipesData.setupTempRecipe"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.setupTempRecipe"),ba);
 };
_starter._sql1.EndTransaction();
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.setupTempRecipe"),ba);
 };
return _result;
}
/**
 * Saves description, section and product PLU flag, but not the PLU, which _updateplu handles.
 * Returns true when the UPDATE succeeds.
 */
public boolean  _update(long _recipeid,String _description,long _sectionid,long _auditid,boolean _isproductplu) throws Exception{
boolean _result = false;
_result = false;
_result = __c.False;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.BeginTransaction();
// Recipe ID 0 is the temp recipe
if (_recipeid==0) { 
// The temp UPDATE has no WHERE clause, so it rewrites every RecipeTemp row and also sets AuditID.
_starter._sql1.ExecNonQuery2("UPDATE RecipeTemp SET Description=?, SectionID=?, AuditID=?, IsProductPLU=?;",__c.ArrayToList(new String[]{_description,BA.NumberToString(_sectionid),BA.NumberToString(_auditid),BA.NumberToString(_dbu._booltoint(getActivityBA(),_isproductplu))}));
 }else {
// Saved recipes are matched on both RecipeID and AuditID, so only this audit's copy changes.
_starter._sql1.ExecNonQuery2("UPDATE Recipe SET Description=?, SectionID=?, IsProductPLU=? WHERE RecipeID=? and AuditID=?;",__c.ArrayToList(new String[]{_description,BA.NumberToString(_sectionid),BA.NumberToString(_dbu._booltoint(getActivityBA(),_isproductplu)),BA.NumberToString(_recipeid),BA.NumberToString(_auditid)}));
 };
_result = __c.True;
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 } 
       catch (Exception e22) {
			ba.setLastException(e22);
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("A Recipe of that number already exists"),BA.ObjectToCharSequence("RecipesData.update"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.update"),ba);
 };
_starter._sql1.EndTransaction();
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.update"),ba);
 };
return _result;
}
/**
 * Writes only the PLU of one saved recipe in one audit. No duplicate check runs here; _checkplu
 * and _pluused are separate. Returns false on an error or a closed database.
 */
public boolean  _updateplu(long _recipeid,long _auditid,String _plu) throws Exception{
boolean _result = false;
_result = false;
_result = __c.True;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.BeginTransaction();
_starter._sql1.ExecNonQuery2("UPDATE Recipe SET PLU=? WHERE RecipeID=? and AuditID=?;",__c.ArrayToList(new String[]{_plu,BA.NumberToString(_recipeid),BA.NumberToString(_auditid)}));
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("A Recipe of that number already exists"),BA.ObjectToCharSequence("RecipesData.update"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.update"),ba);
 };
_result = __c.False;
_starter._sql1.EndTransaction();
 };
 }else {
_result = __c.False;
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.update"),ba);
 };
return _result;
}
/**
 * Stores the counted quantity for one TillCheck row, found by its own TillCheckID. Errors only
 * show a message, and the return value is always an empty string.
 */
public String  _updatetillcheck(long _tillcheckid,double _quantity) throws Exception{
String _sql = "";
_sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "UPDATE TillCheck SET Quantity="+BA.NumberToString(_quantity)+" WHERE TillCheckID="+BA.NumberToString(_tillcheckid);
_starter._sql1.ExecNonQuery(_sql);
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.updateTillCheck"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.updateTillCheck"),ba);
 };
return "";
}
/**
 * Copies every recipe and recipe line of one audit into another in a single transaction, keeping
 * RecipeIDs, so a recipe keeps its number in both audits. Whatever the temp tables held before is
 * discarded.
 */
public boolean  _copyauditrecipes(long _auditidto,long _auditidfrom) throws Exception{
boolean _result = false;
_result = false;
_result = __c.False;
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.BeginTransaction();
// Copy via the temp tables so the audit ID can be changed before inserting
_starter._sql1.ExecNonQuery("DELETE FROM RecipeTemp");
_starter._sql1.ExecNonQuery("DELETE FROM RecipeItemTemp");
_starter._sql1.ExecNonQuery("INSERT INTO RecipeTemp SELECT * FROM Recipe WHERE AuditID="+BA.NumberToString(_auditidfrom));
_starter._sql1.ExecNonQuery("INSERT INTO RecipeItemTemp SELECT * FROM RecipeItem WHERE AuditID="+BA.NumberToString(_auditidfrom));
// Changing AuditID in the temp tables before the final INSERTs means the source audit's rows are
// never altered.
_starter._sql1.ExecNonQuery("UPDATE RecipeTemp SET AuditID = "+BA.NumberToString(_auditidto));
_starter._sql1.ExecNonQuery("UPDATE RecipeItemTemp SET AuditID = "+BA.NumberToString(_auditidto));
// If the destination audit already holds clashing rows, a UNIQUE error reaches the catch and the
// whole copy is rolled back.
_starter._sql1.ExecNonQuery("INSERT INTO Recipe SELECT * FROM RecipeTemp");
_starter._sql1.ExecNonQuery("INSERT INTO RecipeItem SELECT * FROM RecipeItemTemp");
_result = __c.True;
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 } 
       catch (Exception e24) {
			ba.setLastException(e24);
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("A Recipe of that number already exists"),BA.ObjectToCharSequence("RecipesData.copyAuditRecipes"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.copyAuditRecipes"),ba);
 };
_starter._sql1.EndTransaction();
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.copyAuditRecipes"),ba);
 };
return _result;
}
/**
 * Writes the temp recipe into the given audit alone, or, when _currentandpast is true, into that
 * audit and every audit with a higher AuditID. Afterwards the temp tables are cleared. Returns
 * true only if the whole transaction commits.
 */
public boolean  _commitchanges(long _recipeid,long _auditid,boolean _currentandpast) throws Exception{
boolean _result = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _sql = "";
long _counter = 0L;
long _rowauditid = 0L;
_result = false;
_result = __c.False;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_dbu._opendb(getActivityBA())) { 
try {
_sql = "";
if (_currentandpast) { 
_sql = "SELECT AuditID From Audit WHERE AuditID >= "+BA.NumberToString(_auditid);
 }else {
_sql = "SELECT AuditID FROM Audit WHERE AuditID = "+BA.NumberToString(_auditid);
 };
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_cursor,_starter._sql1.ExecQuery(_sql));
// The transaction starts after the audit query, so the cursor is already filled before any delete
// or insert runs.
_starter._sql1.BeginTransaction();
{
final long step20 = 1;
final long limit20 = (long) (_cursor.getRowCount()-1);
_counter = (long) (0) ;
// With no matching audit rows, nothing is inserted, yet the temp tables are still cleared and true
// is returned.
for (;_counter <= limit20 ;_counter = _counter + step20 ) {
_cursor.setPosition((int) (_counter));
_rowauditid = _cursor.GetLong("AuditID");
// Replace the saved recipe with the temp copy in each audit
if (_recipeid!=0) { 
// _delete begins and ends its own transaction on the same connection, inside the one started
// above.
_delete(_recipeid,_rowauditid,__c.False);};
// Column lists are named rather than using SELECT *, so the loop's audit ID replaces the temp
// row's AuditID.
_sql = "INSERT INTO Recipe (RecipeID, Description, Live, SectionID, PLU, AuditID, IsProductPLU) SELECT RecipeID, Description, Live, SectionID, PLU, "+BA.NumberToString(_rowauditid)+", IsProductPLU FROM RecipeTemp ";
_starter._sql1.ExecNonQuery(_sql);
_sql = "INSERT INTO RecipeItem (RecipeID, ProductID, SizeID, Quantity,LineNumber, AuditID) SELECT RecipeID, ProductID, SizeID, Quantity,LineNumber, "+BA.NumberToString(_rowauditid)+" FROM RecipeItemTemp ";
_starter._sql1.ExecNonQuery(_sql);
if (_recipeid==0) { 
// When the recipe started as new, its ID is read from RecipeTemp on the first pass. From then on
// _recipeid is nonzero, so in each later audit the existing copy is deleted before the insert.
_recipeid = (long) (Double.parseDouble(_starter._sql1.ExecQuerySingleResult("SELECT RecipeID from RecipeTemp limit 1")));};
// Any rows inserted with RecipeID 0 in this audit are renumbered to the final ID, together with
// their item lines below.
_sql = "UPDATE Recipe set RecipeID = "+BA.NumberToString(_recipeid)+" WHERE RecipeID = 0 AND AuditID = "+BA.NumberToString(_rowauditid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "UPDATE RecipeItem set RecipeID = "+BA.NumberToString(_recipeid)+" WHERE RecipeID = 0 AND AuditID = "+BA.NumberToString(_rowauditid);
_starter._sql1.ExecNonQuery(_sql);
 }
};
// Clear the temp tables
_delete((long) (0),_auditid,__c.False);
_result = __c.True;
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 } 
       catch (Exception e38) {
			ba.setLastException(e38);
if (__c.LastException(getActivityBA()).getMessage().toUpperCase().contains("UNIQUE")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("A Recipe of that number already exists"),BA.ObjectToCharSequence("RecipesData.commitChanges"),ba);
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.commitChanges"),ba);
 };
_starter._sql1.EndTransaction();
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.commitChanges"),ba);
 };
return _result;
}
/**
 * Removes one recipe line and closes the gap in numbering. Returns true when both statements
 * succeed.
 */
public boolean  _deleteitem(long _recipeid,int _linenumber,long _auditid) throws Exception{
boolean _result = false;
String _sql = "";
String _sql2 = "";
_result = false;
_result = __c.False;
_sql = "";
_sql2 = "";
if (_dbu._opendb(getActivityBA())) { 
try {
// Recipe ID 0 is the temp recipe; later lines move up one
if (_recipeid==0) { 
// In the temp table only the line number is matched; recipe and audit are ignored, since the table
// holds one recipe.
_sql = "DELETE FROM RecipeItemTemp WHERE LineNumber = "+BA.NumberToString(_linenumber);
_starter._sql1.ExecNonQuery(_sql);
_sql2 = "UPDATE RecipeItemTemp SET LineNumber = LineNumber - 1 WHERE LineNumber > "+BA.NumberToString(_linenumber);
_starter._sql1.ExecNonQuery(_sql2);
 }else {
_sql = "DELETE FROM RecipeItem WHERE RecipeID="+BA.NumberToString(_recipeid)+" and LineNumber = "+BA.NumberToString(_linenumber)+" AND AuditID = ?";
_starter._sql1.ExecNonQuery2(_sql,__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
_sql2 = "UPDATE RecipeItem SET LineNumber = LineNumber - 1 WHERE RecipeID = "+BA.NumberToString(_recipeid)+" and LineNumber > "+BA.NumberToString(_linenumber)+" AND AuditID = ?";
_starter._sql1.ExecNonQuery2(_sql2,__c.ArrayToList(new String[]{BA.NumberToString(_auditid)}));
 };
_result = __c.True;
 } 
       catch (Exception e24) {
			ba.setLastException(e24);
__c.LogImpl("264749596",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.deleteItem"),ba);
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.deleteItem"),ba);
 };
return _result;
}
/**
 * Recipe ID 0 empties both temp tables whatever the audit. Any other ID removes that recipe and
 * its lines from the one audit, and its TillCheck rows too when _tablesalso is true. Returns false
 * on an error or a closed database.
 */
public boolean  _delete(long _recipeid,long _auditid,boolean _tablesalso) throws Exception{
boolean _result = false;
String _sql = "";
_result = false;
_result = __c.True;
_sql = "";
if (_dbu._opendb(getActivityBA())) { 
try {
_starter._sql1.BeginTransaction();
// Recipe ID 0 clears the temp tables
if (_recipeid==0) { 
_starter._sql1.ExecNonQuery("DELETE FROM RecipeTemp");
_starter._sql1.ExecNonQuery("DELETE FROM RecipeItemTemp");
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 }else {
if (_tablesalso) { 
_sql = "DELETE FROM TillCheck WHERE RecipeID='"+BA.NumberToString(_recipeid)+"' AND AuditID = "+BA.NumberToString(_auditid);
// TillCheck rows go first, inside the same transaction as the recipe rows.
_starter._sql1.ExecNonQuery(_sql);
 };
_sql = "DELETE FROM Recipe WHERE RecipeID="+BA.NumberToString(_recipeid)+" AND AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
_sql = "DELETE FROM RecipeItem WHERE RecipeID="+BA.NumberToString(_recipeid)+" AND AuditID = "+BA.NumberToString(_auditid);
_starter._sql1.ExecNonQuery(_sql);
_starter._sql1.TransactionSuccessful();
_starter._sql1.EndTransaction();
 };
 } 
       catch (Exception e27) {
			ba.setLastException(e27);
// Ending the transaction without marking it successful rolls back every delete made since
// BeginTransaction.
_starter._sql1.EndTransaction();
__c.LogImpl("264290855",__c.LastException(getActivityBA()).getMessage(),0);
__c.MsgboxAsync(BA.ObjectToCharSequence("Database error "+__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("RecipesData.delete"),ba);
_result = __c.False;
 };
 }else {
__c.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("RecipesData.delete"),ba);
_result = __c.False;
 };
return _result;
}
/**
 * Records the sender for the runtime and reports every name as not found, so no sub is ever
 * dispatched by name through this delegate.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
