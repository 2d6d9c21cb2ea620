package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

/**
 * Holds the settings of the single Outlet row in memory. Initialize loads them, Update writes them
 * back, and VATAdjustCostPrices rescales stored costs by section VAT rates.
 */
public class settingsdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Runs at the start of every Initialize, so each call resets all fields before any database
	 * values are read.
	 */
	private void innerInitialize(BA _ba) throws Exception {
      // The BA is created only once per instance, so calling Initialize again reuses it.
      if (ba == null) {
          ba = new BA(_ba, this, htSubs, "gtl.droidstock.settingsdata");
          // htSubs is static, so the first instance loads the sub table and later instances share
          // it.
          if (htSubs == null) {
              ba.loadHtSubs(this.getClass());
              htSubs = ba.htSubs;
          }
          
      }
      // Both branches run class_globals, either by reflection in shell mode or as a raised event,
      // so every field returns to its default.
      if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", gtl.droidstock.settingsdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _outletname = "";
public String _companyname = "";
public String _managername = "";
public String _currency = "";
public String _address1 = "";
public String _address2 = "";
public String _address3 = "";
public String _address4 = "";
public String _address5 = "";
public String _phone1 = "";
public String _phone2 = "";
public String _email1 = "";
public String _email2 = "";
public double _vatrate = 0;
public boolean _vatreg = false;
public boolean _setupmode = false;
public String _reportfont = "";
public double _reportfontsize = 0;
public boolean _reportcellborders = false;
public String _deviceid = "";
public long _installdate = 0L;
public long _expirydate = 0L;
public long _lastcheckindate = 0L;
public int _licensetype = 0;
public boolean _registered = false;
public dateutils _dateutils = null;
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
 * Resets every setting to "", 0 or false. If the Outlet row cannot be read, the object keeps these
 * defaults.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 19;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 20;BA.debugLine="Public OutletName As String";
_outletname = "";
 //BA.debugLineNum = 21;BA.debugLine="Public CompanyName As String";
_companyname = "";
 //BA.debugLineNum = 22;BA.debugLine="Public ManagerName As String";
_managername = "";
 //BA.debugLineNum = 23;BA.debugLine="Public Currency As String";
_currency = "";
 //BA.debugLineNum = 24;BA.debugLine="Public Address1 As String";
_address1 = "";
 //BA.debugLineNum = 25;BA.debugLine="Public Address2 As String";
_address2 = "";
 //BA.debugLineNum = 26;BA.debugLine="Public Address3 As String";
_address3 = "";
 //BA.debugLineNum = 27;BA.debugLine="Public Address4 As String";
_address4 = "";
 //BA.debugLineNum = 28;BA.debugLine="Public Address5 As String";
_address5 = "";
 //BA.debugLineNum = 29;BA.debugLine="Public Phone1 As String";
_phone1 = "";
 //BA.debugLineNum = 30;BA.debugLine="Public Phone2 As String";
_phone2 = "";
 //BA.debugLineNum = 31;BA.debugLine="Public Email1 As String";
_email1 = "";
 //BA.debugLineNum = 32;BA.debugLine="Public Email2 As String";
_email2 = "";
 //BA.debugLineNum = 33;BA.debugLine="Public VATRate As Double";
_vatrate = 0;
 //BA.debugLineNum = 34;BA.debugLine="Public VATReg As Boolean";
_vatreg = false;
 //BA.debugLineNum = 35;BA.debugLine="Public SetupMode As Boolean";
_setupmode = false;
 //BA.debugLineNum = 36;BA.debugLine="Public ReportFont As String";
_reportfont = "";
 //BA.debugLineNum = 37;BA.debugLine="Public ReportFontSize As Double";
_reportfontsize = 0;
 //BA.debugLineNum = 38;BA.debugLine="Public ReportCellBorders As Boolean";
_reportcellborders = false;
 //BA.debugLineNum = 40;BA.debugLine="Public DeviceID As String";
_deviceid = "";
 //BA.debugLineNum = 41;BA.debugLine="Public InstallDate As Long";
_installdate = 0L;
 //BA.debugLineNum = 42;BA.debugLine="Public ExpiryDate As Long";
_expirydate = 0L;
 //BA.debugLineNum = 43;BA.debugLine="Public LastCheckinDate As Long";
_lastcheckindate = 0L;
 //BA.debugLineNum = 44;BA.debugLine="Public LicenseType As Int";
_licensetype = 0;
 //BA.debugLineNum = 45;BA.debugLine="Public Registered As Boolean";
_registered = false;
 //BA.debugLineNum = 47;BA.debugLine="End Sub";
return "";
}
/**
 * Loads the settings only when the Outlet table has exactly one row. If there are zero or several
 * rows, a message is shown and the fields keep their defaults. MsgboxAsync does not block, so this
 * returns before the user sees any message.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.sql.SQL.CursorWrapper _curtemp = null;
String _fsvalue = "";
 //BA.debugLineNum = 49;BA.debugLine="Public Sub Initialize";
 //BA.debugLineNum = 54;BA.debugLine="If dbu.OpenDB Then";
if (_dbu._opendb(getActivityBA())) { 
 // Any failure in here goes to the catch: a missing column, a failed query, or an unparsable date
 // value. Fields assigned before the failure keep their new values.
 try { //BA.debugLineNum = 58;BA.debugLine="Dim curtemp As Cursor";
// The cursor starts uninitialized, so if ExecQuery throws, the IsInitialized check in the catch
// skips Close.
_curtemp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //BA.debugLineNum = 60;BA.debugLine="curtemp = starter.sql1.ExecQuery(\"SELECT * FROM";
_curtemp = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery("SELECT * FROM Outlet")));
 //BA.debugLineNum = 61;BA.debugLine="If curtemp.RowCount <> 1 Then";
if (_curtemp.getRowCount()!=1) { 
 //BA.debugLineNum = 62;BA.debugLine="MsgboxAsync(\"Outlet data incorrect\",\"\")";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Outlet data incorrect"),BA.ObjectToCharSequence(""),ba);
 }else {
 //BA.debugLineNum = 63;BA.debugLine="curtemp.Position = 0";
_curtemp.setPosition((int) (0));
 //BA.debugLineNum = 64;BA.debugLine="OutletName = curtemp.GetString(\"OutletName\")";
_outletname = _curtemp.GetString("OutletName");
 //BA.debugLineNum = 65;BA.debugLine="ManagerName = curtemp.GetString(\"ManagerName\")";
_managername = _curtemp.GetString("ManagerName");
 //BA.debugLineNum = 66;BA.debugLine="CompanyName = curtemp.GetString(\"CompanyName\")";
_companyname = _curtemp.GetString("CompanyName");
 //BA.debugLineNum = 67;BA.debugLine="Currency = curtemp.GetString(\"CurrencySymbol\")";
_currency = _curtemp.GetString("CurrencySymbol");
 //BA.debugLineNum = 68;BA.debugLine="VATRate = curtemp.GetDouble(\"VATRate\")";
_vatrate = _curtemp.GetDouble("VATRate");
 //BA.debugLineNum = 69;BA.debugLine="VATReg = dbu.inttobool(curtemp.GetInt (\"VATReg\"";
_vatreg = _dbu._inttobool(getActivityBA(),_curtemp.GetInt("VATReg"));
 //BA.debugLineNum = 70;BA.debugLine="Address1 = curtemp.GetString (\"Address1\")";
_address1 = _curtemp.GetString("Address1");
 //BA.debugLineNum = 71;BA.debugLine="Address2 = curtemp.GetString (\"Address2\")";
_address2 = _curtemp.GetString("Address2");
 //BA.debugLineNum = 72;BA.debugLine="Address3 = curtemp.GetString (\"Address3\")";
_address3 = _curtemp.GetString("Address3");
 //BA.debugLineNum = 73;BA.debugLine="Address4 = curtemp.GetString (\"Address4\")";
_address4 = _curtemp.GetString("Address4");
 //BA.debugLineNum = 74;BA.debugLine="Address5 = curtemp.GetString (\"Address5\")";
_address5 = _curtemp.GetString("Address5");
 //BA.debugLineNum = 75;BA.debugLine="Phone1 = curtemp.GetString (\"Phone1\")";
_phone1 = _curtemp.GetString("Phone1");
 //BA.debugLineNum = 76;BA.debugLine="Phone2 = curtemp.GetString (\"Phone2\")";
_phone2 = _curtemp.GetString("Phone2");
 //BA.debugLineNum = 77;BA.debugLine="Email1 = curtemp.GetString (\"Email1\")";
_email1 = _curtemp.GetString("Email1");
 //BA.debugLineNum = 78;BA.debugLine="Email2 = curtemp.GetString (\"Email2\")";
_email2 = _curtemp.GetString("Email2");
 //BA.debugLineNum = 79;BA.debugLine="SetupMode = dbu.inttobool(curtemp.GetInt(\"SetupM";
_setupmode = _dbu._inttobool(getActivityBA(),_curtemp.GetInt("SetupMode"));
 //BA.debugLineNum = 80;BA.debugLine="ReportFont = curtemp.GetString(\"ReportFont\")";
_reportfont = _curtemp.GetString("ReportFont");
 //BA.debugLineNum = 81;BA.debugLine="ReportFontSize = curtemp.GetDouble(\"ReportFontSiz";
_reportfontsize = _curtemp.GetDouble("ReportFontSize");
 //BA.debugLineNum = 82;BA.debugLine="ReportCellBorders = dbu.inttobool(curtemp.GetInt";
_reportcellborders = _dbu._inttobool(getActivityBA(),_curtemp.GetInt("ReportCellBorders"));
 //BA.debugLineNum = 83;BA.debugLine="DeviceID = license.fs(curtemp.GetString (\"DeviceI";
_deviceid = _license._fs(getActivityBA(),_curtemp.GetString("DeviceID"));
 // An empty result from license.fs is stored as "0", so DeviceID is never empty after a successful
 // load.
 if ((_deviceid).equals("")) { 
 //BA.debugLineNum = 84;BA.debugLine="DeviceID = \"0\"";
_deviceid = "0";};
 //BA.debugLineNum = 85;BA.debugLine="InstallDate = license.fs(curtemp.GetString(\"id\""; 
_fsvalue = _license._fs(getActivityBA(),_curtemp.GetString("id"));
// An empty value counts as 0. Any other value is parsed as a double and truncated to a long, so
// "12345.9" gives 12345. A non-numeric value throws and lands in the catch.
_installdate = (long)(Double.parseDouble((_fsvalue).equals("") ? "0" : _fsvalue));
 //BA.debugLineNum = 86;BA.debugLine="ExpiryDate = license.fs(curtemp.GetString(\"ed\""; 
_fsvalue = _license._fs(getActivityBA(),_curtemp.GetString("ed"));
// Same empty-to-0 and truncation rule as InstallDate.
_expirydate = (long)(Double.parseDouble((_fsvalue).equals("") ? "0" : _fsvalue));
 //BA.debugLineNum = 87;BA.debugLine="LastCheckinDate = license.fs(curtemp.GetString(\"";
_fsvalue = _license._fs(getActivityBA(),_curtemp.GetString("lcd"));
// Same empty-to-0 and truncation rule as InstallDate.
_lastcheckindate = (long)(Double.parseDouble((_fsvalue).equals("") ? "0" : _fsvalue));
 //BA.debugLineNum = 88;BA.debugLine="LicenseType = curtemp.GetInt (\"licenseType\")";
_licensetype = _curtemp.GetInt("licenseType");
 //BA.debugLineNum = 89;BA.debugLine="Registered = dbu.inttobool(curtemp.GetInt (\"Re";
_registered = _dbu._inttobool(getActivityBA(),_curtemp.GetInt("Registered"));
 }
// This is reached only on the normal path. The catch closes the cursor itself.
_curtemp.Close();
} 
       catch (Exception e192) {
			// Recorded so LastException below can report the message in the log and the dialog.
			ba.setLastException(e192);
 //BA.debugLineNum = 92;BA.debugLine="Log(LastException.Message)";
anywheresoftware.b4a.keywords.Common.LogImpl("273072690",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 //BA.debugLineNum = 93;BA.debugLine="MsgboxAsync(\"Database error \" & LastException.M";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database error "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence(""),ba);
 //BA.debugLineNum = 94;BA.debugLine="If curtemp.IsInitialized Then curtemp.Close";
if (_curtemp.IsInitialized()) { 
_curtemp.Close();};
 };
 }else {
 //BA.debugLineNum = 96;BA.debugLine="MsgboxAsync(\"Database does not exist\",\"SettingsD";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Database does not exist"),BA.ObjectToCharSequence("SettingsData.Initialize"),ba);
 };
 //BA.debugLineNum = 104;BA.debugLine="End Sub";
return "";
}
/**
 * Writes every field back to the Outlet table. Returns False if the database cannot be opened or
 * the statement throws. On success it also copies VATReg and VATRate into starter.
 */
public boolean  _update() throws Exception{
boolean _result = false;
 //BA.debugLineNum = 106;BA.debugLine="Public Sub Update As Boolean";
 //BA.debugLineNum = 107;BA.debugLine="Dim result As Boolean";
_result = false;
 //BA.debugLineNum = 109;BA.debugLine="result = True";
_result = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 110;BA.debugLine="If dbu.OpenDB Then";
if (_dbu._opendb(getActivityBA())) { 
 try { // only a failure of the update itself makes the result False
// Values bind by position, so the list must keep the order of the 25 placeholders. The UPDATE has
// no WHERE and so writes every Outlet row; Initialize only loads when exactly one row exists.
_result = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 112;BA.debugLine="starter.sql1.BeginTransaction";
_starter._sql1.BeginTransaction();
 //BA.debugLineNum = 113;BA.debugLine="starter.sql1.ExecNonQuery2(\"UPDATE Outlet SET O";
_starter._sql1.ExecNonQuery2("UPDATE Outlet SET OutletName=?,CompanyName=?,ManagerName=?,CurrencySymbol=?,VATRate=?,Address1=?,Address2=?,Address3=?,Address4=?, Address5=?, Phone1=?, Phone2=?,Email1=?, Email2=?, VATReg=?, SetupMode=?, ReportFont=?,ReportFontSize=?,ReportCellBorders=?,DeviceID=?,id=?,ed=?,lcd=?,licenseType=?,Registered=?;",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_outletname),(Object)(_companyname),(Object)(_managername),(Object)(_currency),(Object)(_vatrate),(Object)(_address1),(Object)(_address2),(Object)(_address3),(Object)(_address4),(Object)(_address5),(Object)(_phone1),(Object)(_phone2),(Object)(_email1),(Object)(_email2),(Object)(_dbu._booltoint(getActivityBA(),_vatreg)),(Object)(_setupmode),(Object)(_reportfont),(Object)(_reportfontsize),(Object)(_dbu._booltoint(getActivityBA(),_reportcellborders)),(Object)(_license._fs(getActivityBA(),_deviceid)),(Object)(_license._fs(getActivityBA(),BA.NumberToString(_installdate))),(Object)(_license._fs(getActivityBA(),BA.NumberToString(_expirydate))),(Object)(_license._fs(getActivityBA(),BA.NumberToString(_lastcheckindate))),(Object)(_licensetype),(Object)(_dbu._booltoint(getActivityBA(),_registered))}));
// Reached only if the UPDATE did not throw, so starter's VAT values change only after a successful
// write.
_result = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 120;BA.debugLine="starter.sql1.TransactionSuccessful";
_starter._sql1.TransactionSuccessful();
 //BA.debugLineNum = 121;BA.debugLine="starter.VATReg = VATReg";
_starter._vatreg = _vatreg;
 //BA.debugLineNum = 122;BA.debugLine="starter.DefaultVATRate = VATRate";
_starter._defaultvatrate = _vatrate;
 } 
       catch (Exception e19) {
			// The transaction is not marked successful on this path, so EndTransaction below
			// discards the change and the method returns False.
			ba.setLastException(e19);
 //BA.debugLineNum = 125;BA.debugLine="MsgboxAsync(LastException.Message,\"Error: Setti";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Error: SettingsData.Update"),ba);
 //BA.debugLineNum = 126;BA.debugLine="Log(LastException.Message)";
anywheresoftware.b4a.keywords.Common.LogImpl("273138191",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 } 
;
 //BA.debugLineNum = 131;BA.debugLine="starter.sql1.EndTransaction";
_starter._sql1.EndTransaction();
 }else {
 //BA.debugLineNum = 129;BA.debugLine="result = False";
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 132;BA.debugLine="Return result";
return _result;
}
/**
 * GoToVAT true multiplies stored costs by (1 + rate/100), and false divides by it. Results are
 * rounded to the nearest multiple of 100. With a rate of 20, 1500 becomes 1800 and 1800 goes back
 * to 1500. Returns True only when both passes finish.
 */
public boolean  _vatadjustcostprices(boolean _gotovat) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rec = null;
double _multvatadj = 0;
boolean _result = false;
 //BA.debugLineNum = 135;BA.debugLine="Public Sub VATAdjustCostPrices (GoToVAT As Boolean";
 //BA.debugLineNum = 137;BA.debugLine="Dim result As Boolean";
_result = false;
 //BA.debugLineNum = 139;BA.debugLine="If dbu.OpenDB Then";
if (_dbu._opendb(getActivityBA())) { 
 //BA.debugLineNum = 140;BA.debugLine="Try";
try { //BA.debugLineNum = 141;BA.debugLine="starter.sql1.BeginTransaction";
// Both passes share one transaction, so the delivery lines and product costs are committed
// together.
_starter._sql1.BeginTransaction();
 //BA.debugLineNum = 144;BA.debugLine="Dim rec As Cursor";
_rec = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //BA.debugLineNum = 145;BA.debugLine="rec = starter.sql1.ExecQuery(\"SELECT DeliveryIt";
_rec = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery("SELECT DeliveryItem.*, Product.SectionID, Delivery.DeliveryDate, SectionVATRate.PurchaseVAT FROM DeliveryItem INNER JOIN Delivery on DeliveryItem.DeliveryID = Delivery.DeliveryID INNER JOIN Product on Product.ProductID = DeliveryItem.ProductID INNER JOIN SectionVATRate on SectionVATRate.SectionID = Product.SectionID AND DeliveryDate BETWEEN StartDate AND EndDate ")));
 //BA.debugLineNum = 147;BA.debugLine="For i = 0 To rec.RowCount - 1";
{
final int step27 = 1;
final int limit27 = (int) (_rec.getRowCount()-1);
// An empty result gives a limit of -1, so the loop body never runs.
for (long _i = 0 ; (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i = ((long)(0 + _i + step27)) ) {
 //BA.debugLineNum = 148;BA.debugLine="rec.Position = i";
_rec.setPosition((int) (_i));
 //BA.debugLineNum = 151;BA.debugLine="multvatadj = 1 + rec.GetDouble(\"PurchaseVAT\")";
_multvatadj = 1+_rec.GetDouble("PurchaseVAT")/(double)100;
 //BA.debugLineNum = 152;BA.debugLine="If GoToVAT Then";
if (_gotovat) { 
 //BA.debugLineNum = 153;BA.debugLine="starter.sql1.ExecNonQuery (\"UPDATE DeliveryItem";
_starter._sql1.ExecNonQuery("UPDATE DeliveryItem SET Value = ROUND(Value / 100 * "+BA.NumberToString(_multvatadj)+",0) * 100 WHERE DeliveryItem.DeliveryID = "+BA.NumberToString(_rec.GetLong("DeliveryID"))+" AND LineNumber = "+BA.NumberToString(_rec.GetLong("LineNumber")));
 }else {
 //BA.debugLineNum = 155;BA.debugLine="starter.sql1.ExecNonQuery (\"UPDATE DeliveryItem";
_starter._sql1.ExecNonQuery("UPDATE DeliveryItem SET Value = ROUND(Value / 100 / "+BA.NumberToString(_multvatadj)+",0) * 100 WHERE DeliveryItem.DeliveryID = "+BA.NumberToString(_rec.GetLong("DeliveryID"))+" AND LineNumber = "+BA.NumberToString(_rec.GetLong("LineNumber")));
 };
 }
};
 //BA.debugLineNum = 157;BA.debugLine="rec.Close";
_rec.Close();
 //BA.debugLineNum = 159;BA.debugLine="rec = starter.sql1.ExecQuery(\"SELECT ProductID,";
_rec = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_starter._sql1.ExecQuery("SELECT ProductID, PurchaseVAT as VATRate from Product INNER Join SectionVATRate on Product.SectionID = SectionVATRate.SectionID AND StartDate = 0 ")));
 //BA.debugLineNum = 161;BA.debugLine="For i = 0 To rec.RowCount - 1";
{
// Only rate rows with StartDate 0 are joined. Products in a section without such a row are left
// unchanged, and each matching row causes one more update of the same product.
final int step38 = 1;
final int limit38 = (int) (_rec.getRowCount()-1);
// All three setup costs of a product are scaled by the same multiplier in one statement.
for (long _i = 0 ; (step38 > 0 && _i <= limit38) || (step38 < 0 && _i >= limit38); _i = ((long)(0 + _i + step38)) ) {
 //BA.debugLineNum = 162;BA.debugLine="rec.Position = i";
_rec.setPosition((int) (_i));
 //BA.debugLineNum = 165;BA.debugLine="multvatadj = 1 + rec.GetDouble(\"VATRate\") / 100";
_multvatadj = 1+_rec.GetDouble("VATRate")/(double)100;
 //BA.debugLineNum = 166;BA.debugLine="If GoToVAT Then";
if (_gotovat) { 
 //BA.debugLineNum = 167;BA.debugLine="starter.sql1.ExecNonQuery (\"UPDATE Product SET";
_starter._sql1.ExecNonQuery("UPDATE Product SET SetupCost1 = ROUND(SetupCost1 / 100 * "+BA.NumberToString(_multvatadj)+",0) * 100,  SetupCost2 = ROUND(SetupCost2 / 100 * "+BA.NumberToString(_multvatadj)+",0) * 100,  SetupCost3 = ROUND(SetupCost3 / 100 * "+BA.NumberToString(_multvatadj)+",0) * 100 "+" WHERE ProductID = "+BA.NumberToString(_rec.GetLong("ProductID")));
 }else {
 //BA.debugLineNum = 169;BA.debugLine="starter.sql1.ExecNonQuery (\"UPDATE Product SET";
_starter._sql1.ExecNonQuery("UPDATE Product SET SetupCost1 = ROUND(SetupCost1 / 100 / "+BA.NumberToString(_multvatadj)+",0) * 100,  SetupCost2 = ROUND(SetupCost2 / 100 / "+BA.NumberToString(_multvatadj)+",0) * 100,  SetupCost3 = ROUND(SetupCost3 / 100 / "+BA.NumberToString(_multvatadj)+",0) * 100 "+" WHERE ProductID = "+BA.NumberToString(_rec.GetLong("ProductID")));
 };
 }
};
 //BA.debugLineNum = 172;BA.debugLine="rec.Close";
_rec.Close();
 //BA.debugLineNum = 176;BA.debugLine="result = True";
_result = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 178;BA.debugLine="starter.sql1.TransactionSuccessful";
_starter._sql1.TransactionSuccessful();
 //BA.debugLineNum = 180;BA.debugLine="starter.sql1.EndTransaction";
_starter._sql1.EndTransaction();
 } 
       catch (Exception e67) {
			// The result stays False here, and the message names this method so the dialog shows
			// where the error came from.
			ba.setLastException(e67);
 //BA.debugLineNum = 183;BA.debugLine="MsgboxAsync(LastException.Message,\"Error: Settin";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Error: SettingsData.VATAdjustCostPrices"),ba);
 //BA.debugLineNum = 184;BA.debugLine="Log(LastException.Message)";
anywheresoftware.b4a.keywords.Common.LogImpl("273203773",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
_starter._sql1.EndTransaction();
 } 
;
 }else {
 //BA.debugLineNum = 187;BA.debugLine="MsgboxAsync(\"Error : DB not opened SettingsData.";
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error : DB not opened SettingsData.VATAdjustCostPrices"),BA.ObjectToCharSequence("Error"),ba);
 //BA.debugLineNum = 188;BA.debugLine="result = False";
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 190;BA.debugLine="Return result";
return _result;
}
/**
 * Returns SubNotFound for every name, so no sub is called through this delegator.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before returning, even though no sub is found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
