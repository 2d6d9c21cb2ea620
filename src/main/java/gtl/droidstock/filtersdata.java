package gtl.droidstock;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class filtersdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			// The first instance builds the framework context and fills the static htSubs cache;
			// later instances reuse that cache instead of scanning the class again.
			ba = new BA(_ba, this, htSubs, "gtl.droidstock.filtersdata");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		// In shell mode the globals sub is called by reflection with a null argument; otherwise it
		// is raised as the class_globals event. Either way the filter fields are reset before
		// _initialize reads the database.
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", filtersdata.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The delivery range is held as date ticks. The fields from here through _plustring mirror the
 * Filters columns, and _update writes them back in this order.
 */
public long _deliverystartdate = 0L;
public long _deliveryenddate = 0L;
public long _deliveryfiltersupplier = 0L;
public long _productsection = 0L;
public boolean _productlive = false;
public String _productstring = "";
public long _recipesection = 0L;
public boolean _recipelive = false;
public String _recipestring = "";
public long _plusection = 0L;
public boolean _plulive = false;
public String _plustring = "";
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
 * Resets every filter field to zero, false or empty. These values remain in use when the database
 * cannot be opened.
 */
public String  _class_globals() throws Exception{
_deliverystartdate = 0L;
_deliveryenddate = 0L;
_deliveryfiltersupplier = 0L;
_productsection = 0L;
_productlive = false;
_productstring = "";
_recipesection = 0L;
_recipelive = false;
_recipestring = "";
_plusection = 0L;
_plulive = false;
_plustring = "";
return "";
}
/**
 * Loads the filters from the database, or creates them on first use, then saves them straight back
 * through _update. _starter._no_db records whether the database was usable.
 */
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
audit _a = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
auditsdata _a1 = null;
if (_dbu._opendb(getActivityBA())) { 
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try { 
// Reads the whole Filters table. The code expects exactly one row.
_c1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), starter._sql1.ExecQuery("SELECT * FROM Filters"));
// Any count other than one, including zero, takes the insert branch.
if (_c1.getRowCount()!=1) { 
 // no filter row yet: create one with default values
starter._sql1.ExecNonQuery("INSERT INTO Filters (DeliveryStartDate, DeliveryEndDate, ProductSection, ProductLive, ProductString, RecipeSection, RecipeLive, RecipeString, PLUSection, PLULive, PLUString) VALUES (0,0,1,1,'',0,1,'',0,1,'')");
// The fields are set by hand to match the inserted row, except the delivery dates, which are
// computed below.
_productsection = (long) (1);
_productlive = anywheresoftware.b4a.keywords.Common.True;
_productstring = "";
_recipesection = (long) (0);
_recipelive = BA.ObjectToBoolean(1);
_recipestring = "";
_plusection = (long) (0);
_plulive = BA.ObjectToBoolean(1);
_plustring = "";
 // delivery filter spans one year either side of today
_deliverystartdate = (long) (_utils._today(getActivityBA())-365*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
_deliveryenddate = (long) (_utils._today(getActivityBA())+365*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
 }else {
// Moves to the single row so the Get calls below read it.
_c1.setPosition((int) (0));
_a1 = new auditsdata();
_a1._initialize(this.ba);
 // a current audit overrides the stored delivery dates
_a = _a1._getcurrentaudit(_utils._today(getActivityBA()));
if (_a== null) {
_deliverystartdate = _c1.GetLong("DeliveryStartDate");
_deliveryenddate = _c1.GetLong("DeliveryEndDate");
 }else {
// The found audit is also stored on the starter for use outside this class.
_starter._currentaudit = _a;
_deliverystartdate = _a._startdate;
_deliveryenddate = _a._enddate;
 };
_productsection = _c1.GetLong("ProductSection");
// The live flags are read as strings and parsed as doubles, so "1" and "1.0" both give 1. A value
// that is not numeric throws and falls into the catch block, which means _update and the _no_db
// reset are skipped.
_productlive = _dbu._inttobool(getActivityBA(),(int) (Double.parseDouble(_c1.GetString("ProductLive"))));
_productstring = _c1.GetString("ProductString");
_recipelive = _dbu._inttobool(getActivityBA(),(int) (Double.parseDouble(_c1.GetString("RecipeLive"))));
_recipestring = _c1.GetString("RecipeString");
_recipesection = _c1.GetLong("RecipeSection");
_plulive = _dbu._inttobool(getActivityBA(),(int) (Double.parseDouble(_c1.GetString("PLULive"))));
_plustring = _c1.GetString("PLUString");
_plusection = _c1.GetLong("PLUSection");
 };
_c1.Close();
// Writing back straight away means the stored row always holds the dates actually in use,
// including audit dates that override the stored ones.
_update();
// This is reached only if the load and save both succeeded. After a failure, _no_db keeps whatever
// value it had before.
_starter._no_db = anywheresoftware.b4a.keywords.Common.False;
 } catch (Exception e) {
this.ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("248365618",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
// The cursor is closed only if ExecQuery had already given it a result.
if (_c1.IsInitialized()) { 
_c1.Close();};
 }
;
 }else {
// The database could not be opened, so every field keeps its class_globals default.
_starter._no_db = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Returns true only when the database opens and the UPDATE runs. It returns false when opening
 * fails or the statement throws; the error is logged, not rethrown.
 */
public boolean  _update() throws Exception{
try { 
if (_dbu._opendb(getActivityBA())) { 
// The UPDATE has no WHERE clause, so it writes the same values into every row of Filters. The
// boolean flags are turned into integers by _booltoint so they match the integer columns.
starter._sql1.ExecNonQuery2("UPDATE Filters SET DeliveryStartDate=?,DeliveryEndDate=?,ProductSection=?,ProductLive=?,ProductString=?,RecipeSection=?,RecipeLive=?,RecipeString=?,PLUSection=?,PLULive=?,PLUString=?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_deliverystartdate,_deliveryenddate,_productsection,(Object)(_dbu._booltoint(getActivityBA(),_productlive)),_productstring,_recipesection,(Object)(_dbu._booltoint(getActivityBA(),_recipelive)),_recipestring,_plusection,(Object)(_dbu._booltoint(getActivityBA(),_plulive)),_plustring}));
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 } catch (Exception e) {
ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("248431116",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 }
return false;
}

 /**
  * Records the sender for the framework and always reports SubNotFound, so no sub can be invoked
  * by name through this delegator.
  */
 @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
