/*
 * Writes an HTML report of deliveries, credits or transfers for an audit's date range into one
 * report file in the starter's report folder. _generate prints each document as a header block,
 * its product lines, a document total and, after the last document, an overall total.
 * _generatesummary prints one row per document with its summed value, then a grand total. Both
 * load documents through deliveriesdata, read each document's lines with
 * reportsdata._deliverydetails, format money with dbu._pricetostring, and use the report cell
 * borders setting to choose between blank spacer rows and horizontal rules. Each call reopens the
 * same file without append, so a report replaces any earlier one.
 */
package gtl.droidstock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class deliveryrep {
/**
 * Module instance whose _starter field supplies the report folder and report file name used by
 * both generators.
 */
private static deliveryrep mostCurrent = new deliveryrep();
/**
 * References to other modules; of these, only _starter is read in this file.
 */
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public dbcheck _dbcheck = null;
public reports_new _reports_new = null;
public plu_main _plu_main = null;
public dbu _dbu = null;
public deliveries_detail _deliveries_detail = null;
public count_view _count_view = null;
public credits_detail _credits_detail = null;
public products_main _products_main = null;
public viewreport _viewreport = null;
public products_setup_add _products_setup_add = null;
public starter _starter = null;
public allowancenames_main _allowancenames_main = null;
public allowances_main _allowances_main = null;
public audits_main _audits_main = null;
public backups_main _backups_main = null;
public blank_main _blank_main = null;
public count_setup _count_setup = null;
public counts_main _counts_main = null;
public credits_main _credits_main = null;
public deliveries_main _deliveries_main = null;
public license _license = null;
public locations_main _locations_main = null;
public locations_setup _locations_setup = null;
public products_productinfo _products_productinfo = null;
public products_setup_setlive _products_setup_setlive = null;
public products_setup_sizes_main _products_setup_sizes_main = null;
public products_wastage _products_wastage = null;
public recipes_main _recipes_main = null;
public register _register = null;
public sections_main _sections_main = null;
public sections_setup _sections_setup = null;
public settings _settings = null;
public sizes_main _sizes_main = null;
public sizetypes _sizetypes = null;
public stockrep _stockrep = null;
public stockvalrep _stockvalrep = null;
public summaryrep _summaryrep = null;
public suppliers_main _suppliers_main = null;
public takings_main _takings_main = null;
public tillcheck_main _tillcheck_main = null;
public tillcheckrep _tillcheckrep = null;
public transfers_detail _transfers_detail = null;
public transfers_main _transfers_main = null;
public utils _utils = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Always throws; the module is used only through its static methods.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
// Report type: "D" = deliveries, "C" = credits, "T" = transfers
public static boolean _generate(anywheresoftware.b4a.BA _ba,gtl.droidstock.audit _audit,String _type) throws Exception{
// Index into the loaded document list, compared with the last index to decide when to write the
// overall total.
long _mrow = 0L;
gtl.droidstock.delivery _thisdelivery = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _wtr = null;
gtl.droidstock.html _h = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
gtl.droidstock.deliveriesdata _deliveries = null;
gtl.droidstock.reportsdata _reports = null;
gtl.droidstock.settingsdata _settings = null;
boolean _reportborders = false;
long _total = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _details = null;
long _detailline = 0L;
String _supplier = "";
String _deliverynumber = "";
long _deliverydate = 0L;
String _invoicenumber = "";
long _detailtotal = 0L;
// Settings are loaded on each call only to read the cell-border flag, which then picks every
// separator style in the report.
_deliveries = new gtl.droidstock.deliveriesdata();
_deliveries._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_settings = new gtl.droidstock.settingsdata();
_settings._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_reportborders = _settings._reportcellborders;
// A failure to create the folder is stored as the last exception and shown in an asynchronous
// message box, but the method does not return, so it still goes on to open the report file.
try {
anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._starter._reportfolder,"");
} 
catch (Exception e11) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e11);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Error"),_ba.processBA == null ? _ba : _ba.processBA);
 };
_reports = new gtl.droidstock.reportsdata();
_reports._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_wtr = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Append is False, so the file is truncated and holds only this run's output.
_wtr.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._starter._reportfolder,mostCurrent._starter._reportfile,anywheresoftware.b4a.keywords.Common.False).getObject()));
_h = new gtl.droidstock.html();
_h._initialize(_ba.processBA == null ? _ba : _ba.processBA);
// The header title follows the type letter; a letter other than D, C or T writes no header.
if ((_type).equals("D")) { 
_wtr.WriteLine(_h._auditheader("Deliveries Report",_audit));
 }else if((_type).equals("C")) { 
_wtr.WriteLine(_h._auditheader("Credits Report",_audit));
 }else if((_type).equals("T")) { 
_wtr.WriteLine(_h._auditheader("Transfers Report",_audit));
 };
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Loads documents between the audit's start and end dates; both trailing flags are False here but
// True in the summary.
if ((_type).equals("D")) { 
_deliveries._loaddeliveries(_audit._startdate,_audit._enddate,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
 }else if((_type).equals("C")) { 
_deliveries._loadcredits(_audit._startdate,_audit._enddate,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
 }else if((_type).equals("T")) { 
_deliveries._loadtransfers(_audit._startdate,_audit._enddate,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
 };
// Running sum of every document's raw detail total, printed once as the Overall Total.
_total = (long) (0);
// With no documents, only a centred message between rules is written and no table is opened, so
// the table-closing step below is skipped too.
if (_deliveries._deliverylist.getSize()==0) { 
if ((_type).equals("D")) { 
_wtr.WriteLine("<br><br><hr style=\"width:100%\"><h2 class=\"center\">No deliveries in this period</h2><hr style=\"width:100%\">");
 }else if((_type).equals("C")) { 
_wtr.WriteLine("<br><br><hr style=\"width:100%\"><h2 class=\"center\">No credits in this period</h2><hr style=\"width:100%\">");
 }else if((_type).equals("T")) { 
_wtr.WriteLine("<br><br><hr style=\"width:100%\"><h2 class=\"center\">No transfers in this period</h2><hr style=\"width:100%\">");
 };
 }else {
// With borders, a blank paragraph gives spacing; without them, a rule sits above the table.
if (_reportborders) { 
_wtr.WriteLine("<p>&nbsp;</p><table style=\"width:100%\">");
 }else {
_wtr.WriteLine("<hr style=\"width:100%\"><table style=\"width:100%\">");
 };
{
// The limit is the last index, so a list of 3 runs the loop with 0, 1 and 2.
final long limit26 = (long) (_deliveries._deliverylist.getSize()-1);
_mrow = (long) (0) ;
for (;_mrow <= limit26 ;_mrow = _mrow + 1 ) {
_thisdelivery = (gtl.droidstock.delivery) _deliveries._deliverylist.Get((int) _mrow);
_supplier = _thisdelivery._suppliername;
_deliverynumber = _thisdelivery._number;
_deliverydate = _thisdelivery._deliverydate;
_invoicenumber = _thisdelivery._invoicenumber;
// switchObjectToInt returns the position of the matching string, so D gives 0, C gives 1 and T
// gives 2; any other letter matches no case and writes no header row.
switch (BA.switchObjectToInt(_type,"D","C","T")) {
case 0: {
// Two rows of label and value cells spanning 1+2+1+2 columns, which adds up to the six columns
// used by the line rows.
_wtr.WriteLine("<tr><td colspan=\"1\" class=\"left bold\">Supplier</td><td colspan=\"2\" class=\"left\">"+_supplier+"</td><td colspan=\"1\" class=\"left bold\">Delivery number</td><td colspan=\"2\" class=\"left\">"+_deliverynumber+"</td></tr><tr><td colspan=\"1\"  class=\"left bold\">Delivery Date</td><td colspan=\"2\" class=\"left\">"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_deliverydate)+"</td><td colspan=\"1\"  class=\"left bold\">Invoice number</td><td colspan=\"2\" class=\"left\">"+_invoicenumber+"</td></tr>");
 break; }
case 1: {
_wtr.WriteLine("<tr><th colspan=\"2\" class=\"left\">Supplier : "+_supplier+"</th><th colspan=\"2\" class=\"left\">Credit number : "+_deliverynumber+"</th><th colspan=\"2\" class=\"left\">Credit Date : "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_deliverydate)+"</th></tr>");
 break; }
case 2: {
// The same supplier name field is labelled Source when _in is true and Destination otherwise.
if (_thisdelivery._in) { 
_wtr.WriteLine("<tr><th colspan=\"2\" class=\"left\">Source : "+_supplier+"</th><th colspan=\"2\" class=\"left\">Transfer number : "+_deliverynumber+"</th><th colspan=\"2\" class=\"left\">Transfer Date : "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_deliverydate)+"</th></tr>");
 }else {
_wtr.WriteLine("<tr><th colspan=\"2\" class=\"left\">Destination : "+_supplier+"</th><th colspan=\"2\" class=\"left\">Transfer number : "+_deliverynumber+"</th><th colspan=\"2\" class=\"left\">Transfer Date : "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_deliverydate)+"</th></tr>");
 };
 break; }
}
;
if (_reportborders) { 
_wtr.WriteLine("<tr><td colspan=\"6\">&nbsp;</td></tr>");
 }else {
_wtr.WriteLine("<tr><td colspan=\"6\"><hr style=\"width:100%\"></td></tr>");
 };
// Quantity spans two columns, so the header has six columns in all; a tbody is opened for each
// document.
_wtr.WriteLine("<tr><th class=\"left\">Product</th><th class=\"left\">Size</th><th class=\"right\" colspan=\"2\">Quantity</th><th class=\"right\">Cost</th><th class=\"right\">Value</th></tr><tbody>");
// Reset for each document, so each subtotal covers only that document's lines.
_detailtotal = (long) (0);
// Cursor over this document's lines, looked up by its _id and closed before the next document is
// read.
_details = _reports._deliverydetails(_thisdelivery._id);
{
// A document with no lines gives a limit of -1, so the loop is skipped and its total stays 0.
final long limit50 = (long) (_details.getRowCount()-1);
_detailline = (long) (0) ;
for (;_detailline <= limit50 ;_detailline = _detailline + 1 ) {
// The cursor must be positioned before any column is read for that row.
_details.setPosition((int) (_detailline));
switch (BA.switchObjectToInt(_type,"D","C","T")) {
case 0: {
_wtr.WriteLine("<tr><td class=\"left\">"+_details.GetString("ProductDescription")+"</td><td class=\"left\">"+_details.GetString("DeliverySizeDescription")+"</td><td colspan=\"2\" class=\"right\">"+_details.GetString("QuantityText")+"</td><td class=\"right\">"+dbu._pricetostring(_ba,_details.GetLong("DeliveryCost") .longValue(),anywheresoftware.b4a.keywords.Common.False)+"</td><td class=\"right\">"+dbu._pricetostring(_ba,_details.GetLong("DeliveryTotal").longValue(),anywheresoftware.b4a.keywords.Common.False)+"</td></tr>");
 break; }
case 1: {
// For credits, minus signs are stripped from the quantity text and the line value is negated, so a
// stored total of -1250 is printed as pricetostring(1250); the cost is printed as stored.
_wtr.WriteLine("<tr><td class=\"left\">"+_details.GetString("ProductDescription")+"</td><td class=\"left\">"+_details.GetString("DeliverySizeDescription")+"</td><td colspan=\"2\">"+_details.GetString("QuantityText").replace("-","")+"</td><td>"+dbu._pricetostring(_ba,_details.GetLong("DeliveryCost") .longValue(),anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+dbu._pricetostring(_ba,-_details.GetLong("DeliveryTotal").longValue(),anywheresoftware.b4a.keywords.Common.False)+"</td></tr>");
 break; }
case 2: {
_wtr.WriteLine("<tr><td class=\"left\">"+_details.GetString("ProductDescription")+"</td><td class=\"left\">"+_details.GetString("DeliverySizeDescription")+"</td><td colspan=\"2\">"+_details.GetString("QuantityText")+"</td><td>"+dbu._pricetostring(_ba,_details.GetLong("DeliveryCost") .longValue(),anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+dbu._pricetostring(_ba,_details.GetLong("DeliveryTotal").longValue(),anywheresoftware.b4a.keywords.Common.False)+"</td></tr>");
 break; }
}
;
// The raw stored value is summed with its sign kept; credits are negated only when printed.
_detailtotal = (long) (_detailtotal+_details.GetLong("DeliveryTotal"));
 }
};
_details.Close();
// Without borders, the rule spans only the last three columns, under the cost and value cells.
if (_reportborders) { 
_wtr.WriteLine("<tr><td colspan=\"6\">&nbsp;</td></tr>");
 }else {
_wtr.WriteLine("<tr><td colspan=\"3\"></td><td colspan=\"3\"><hr style=\"width:100%\"></td></tr>");
 };
// Credits are stored as negative values, so they are shown negated
if ((_type).equals("C")) { 
_wtr.WriteLine("<tr><td colspan=\"4\"><b>Total</b></td><td colspan=\"2\">"+dbu._pricetostring(_ba,-_detailtotal,anywheresoftware.b4a.keywords.Common.False)+"</td></tr>");
 }else {
_wtr.WriteLine("<tr><td colspan=\"4\"><b>Total</b></td><td colspan=\"2\">"+dbu._pricetostring(_ba,_detailtotal,anywheresoftware.b4a.keywords.Common.False)+"</td></tr>");
 };
// The document's subtotal is added to the running total.
_total = (long) (_total+_detailtotal);
// The overall total is written only after the last document; every earlier document is followed by
// a separator row instead.
if (_mrow==_deliveries._deliverylist.getSize()-1) {
if (anywheresoftware.b4a.keywords.Common.Not(_reportborders)) { 
_wtr.WriteLine("<tr><td colspan=\"6\"><hr style=\"width:100%\"></td></tr>");
 };
// For example, two credits stored as -500 and -300 give a _total of -800, printed as 800.
if ((_type).equals("C")) { 
_wtr.WriteLine("<tr><td colspan=\"4\"><b>Overall Total</b></td><td  colspan=\"2\"><b>"+dbu._pricetostring(_ba,-_total,anywheresoftware.b4a.keywords.Common.False)+"</b></td></tr>");
 }else {
_wtr.WriteLine("<tr><td colspan=\"4\"><b>Overall Total</b></td><td  colspan=\"2\"><b>"+dbu._pricetostring(_ba,_total,anywheresoftware.b4a.keywords.Common.False)+"</b></td></tr>");
 };
 }else {
if (_reportborders) { 
_wtr.WriteLine("<tr class=\"noborder\"><td class=\"noborder\" colspan=\"6\">&nbsp;</td></tr>");
 }else {
_wtr.WriteLine("<tr><td colspan=\"6\"><hr style=\"width:100%\"></td></tr>");
 };
 };
 }
};
// Closes the table; without borders, a final rule is added before the closing tag.
if (_reportborders) { 
_wtr.WriteLine("</table>");
 }else {
_wtr.WriteLine("<tr><td colspan=\"6\"><hr style=\"width:100%\"></td></tr></table>");
 };
 };
// Written in both the empty and non-empty cases, so the document is closed either way.
_wtr.WriteLine("</body>");
_wtr.WriteLine("</html>");
_wtr.Close();
// Hides the progress dialog and reports success; no failure path returns false.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return true;
}
/**
 * Summary variant: line items are summed but not printed, giving one row per document and one
 * grand total.
 */
public static boolean _generatesummary(anywheresoftware.b4a.BA _ba,gtl.droidstock.audit _audit,String _type) throws Exception{
long _mrow = 0L;
gtl.droidstock.delivery _thisdelivery = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _wtr = null;
gtl.droidstock.html _h = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
gtl.droidstock.deliveriesdata _deliveries = null;
gtl.droidstock.reportsdata _reports = null;
gtl.droidstock.settingsdata _settings = null;
boolean _reportborders = false;
// Sum of every document's detail total, printed in the final total row.
long _grandtotal = 0L;
long _total = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _details = null;
long _detailline = 0L;
String _supplier = "";
String _deliverydate = "";
String _invoicenumber = "";
String _number = "";
long _detailtotal = 0L;
int _colspan = 0;
_deliveries = new gtl.droidstock.deliveriesdata();
_deliveries._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_settings = new gtl.droidstock.settingsdata();
_settings._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_reportborders = _settings._reportcellborders;
try {
anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._starter._reportfolder,"");
} 
catch (Exception e11) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e11);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Error"),_ba.processBA == null ? _ba : _ba.processBA);
 };
_reports = new gtl.droidstock.reportsdata();
_reports._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_wtr = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_wtr.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._starter._reportfolder,mostCurrent._starter._reportfile,anywheresoftware.b4a.keywords.Common.False).getObject()));
_h = new gtl.droidstock.html();
_h._initialize(_ba.processBA == null ? _ba : _ba.processBA);
if ((_type).equals("D")) { 
_wtr.WriteLine(_h._auditheader("Deliveries Summary",_audit));
 }else if((_type).equals("C")) { 
_wtr.WriteLine(_h._auditheader("Credits Summary",_audit));
 }else if((_type).equals("T")) { 
_wtr.WriteLine(_h._auditheader("Transfers Summary",_audit));
 };
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
switch (BA.switchObjectToInt(_type,"D","C","T")) {
case 0: {
// Same loaders as the detail report, but both trailing flags are True.
_deliveries._loaddeliveries(_audit._startdate,_audit._enddate,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
_deliveries._loadcredits(_audit._startdate,_audit._enddate,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 break; }
case 2: {
_deliveries._loadtransfers(_audit._startdate,_audit._enddate,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
// The table carries the noborder class in both cases; the border flag only decides whether a rule
// comes before it.
if (_reportborders) { 
_wtr.WriteLine("<p><table class=\"noborder\" style=\"width:100%\">");
 }else {
_wtr.WriteLine("<p><hr style=\"width:100%\"><table class=\"noborder\" style=\"width:100%\">");
 };
_grandtotal = (long) (0);
_total = (long) (0);
// Deliveries have an extra invoice number column
_colspan = 0;
if ((_type).equals("D")) { 
_colspan = (int) (5);
 }else {
_colspan = (int) (4);
 };
// With no documents, a single-cell message row is written, followed by a rule row only when
// borders are off.
if (_deliveries._deliverylist.getSize()==0) { 
switch (BA.switchObjectToInt(_type,"D","C","T")) {
case 0: {
_wtr.WriteLine("<tr><td class=\"bold center\">No deliveries in this period</td></tr>");
 break; }
case 1: {
_wtr.WriteLine("<tr><td class=\"bold center\">No credits in this period</td></tr>");
 break; }
case 2: {
_wtr.WriteLine("<tr><td class=\"bold center\">No transfers in this period</td></tr>");
 break; }
}
;
if (anywheresoftware.b4a.keywords.Common.Not(_reportborders)) { 
_wtr.WriteLine("<tr><td style=\"width:100%\"><hr style=\"width:100%\"></td></tr>");
 };
 }else {
// The deliveries header has five columns because of the invoice number; credits and transfers have
// four.
switch (BA.switchObjectToInt(_type,"D","C","T")) {
case 0: {
_wtr.WriteLine("<tr><th class=\"left\">Supplier</th><th class=\"right\">Delivery number</th><th class=\"right\">Invoice number</th><th class=\"right\">Delivery Date</th><th class=\"right\">Value</th></tr>");
 break; }
case 1: {
_wtr.WriteLine("<tr><th class=\"left\">Supplier</th><th class=\"right\">Credit number</th><th class=\"right\">Credit Date</th><th class=\"right\">Value</th></tr>");
 break; }
case 2: {
_wtr.WriteLine("<tr><th class=\"left\">To/From</th><th class=\"right\">Transfer number</th><th class=\"right\">Transfer Date</th><th class=\"right\">Value</th></tr>");
 break; }
}
;
{
final long limit48 = (long) (_deliveries._deliverylist.getSize()-1);
_mrow = (long) (0) ;
for (;_mrow <= limit48 ;_mrow = _mrow + 1 ) {
_thisdelivery = (gtl.droidstock.delivery) _deliveries._deliverylist.Get((int) _mrow);
_detailtotal = (long) (0);
// Each document's lines are read only to add up DeliveryTotal.
_details = _reports._deliverydetails(_thisdelivery._id);
{
final long limit58 = (long) (_details.getRowCount()-1);
_detailline = (long) (0) ;
for (;_detailline <= limit58 ;_detailline = _detailline + 1 ) {
_details.setPosition((int) (_detailline));
// With zero rows the loop is skipped and the document's value prints as 0.
_detailtotal = (long) (_detailtotal+_details.GetLong("DeliveryTotal"));
 }
};
// This switch lists C before D, so C gives 0, D gives 1, and T or any other letter falls to the
// default branch.
switch (BA.switchObjectToInt(_type,"C","D")) {
case 0: {
_supplier = _thisdelivery._suppliername;
_number = _thisdelivery._number;
_deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_thisdelivery._deliverydate);
// Credit values are negated for display, matching the detail report.
_wtr.WriteLine("<tr><td class=\"left\">"+_supplier+"</td><td>"+_number+"</td><td>"+_deliverydate+"</td><td>"+dbu._pricetostring(_ba,-_detailtotal,anywheresoftware.b4a.keywords.Common.False)+"</td></tr>");
 break; }
case 1: {
_supplier = _thisdelivery._suppliername;
_number = _thisdelivery._number;
_invoicenumber = _thisdelivery._invoicenumber;
_deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_thisdelivery._deliverydate);
// Deliveries add the invoice number cell, filling the fifth column of their header.
_wtr.WriteLine("<tr><td class=\"left\">"+_supplier+"</td><td>"+_number+"</td><td>"+_invoicenumber+"</td><td>"+_deliverydate+"</td><td>"+dbu._pricetostring(_ba,_detailtotal,anywheresoftware.b4a.keywords.Common.False)+"</td></tr>");
 break; }
default: {
_supplier = _thisdelivery._suppliername;
_number = _thisdelivery._number;
_deliverydate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_thisdelivery._deliverydate);
// Transfers print four cells with the stored sign unchanged.
_wtr.WriteLine("<tr><td class=\"left\">"+_supplier+"</td><td>"+_number+"</td><td>"+_deliverydate+"</td><td>"+dbu._pricetostring(_ba,_detailtotal,anywheresoftware.b4a.keywords.Common.False)+"</td></tr>");
 break; }
}
;
_total = (long) (_total+0);
_grandtotal = (long) (_grandtotal+_detailtotal);
// The cursor is closed after the row is written, before the next document is read.
_details.Close();
 }
};
// The separator spans _colspan, which is 5 for deliveries and 4 otherwise.
if (_reportborders) { 
_wtr.WriteLine("<tr><td colspan=\""+BA.NumberToString(_colspan)+"\">&nbsp;</td></tr>");
 }else {
_wtr.WriteLine("<tr><td colspan=\""+BA.NumberToString(_colspan)+"\"><hr style=\"width:100%\"></td></tr>");
 };
// The label spans every column but the last, so for deliveries 4 plus the value cell fill five
// columns, and for credits and transfers 3 plus 1 fill four.
switch (BA.switchObjectToInt(_type,"D","C","T")) {
case 0: {
_wtr.WriteLine("<tr><td colspan=\"4\">Total deliveries</td><td>"+dbu._pricetostring(_ba,_grandtotal,anywheresoftware.b4a.keywords.Common.False)+"</td></tr>");
 break; }
case 1: {
// A credits grand total stored as -800 is printed as 800.
_wtr.WriteLine("<tr><td colspan=\"3\">Total credits</td><td>"+dbu._pricetostring(_ba,-_grandtotal,anywheresoftware.b4a.keywords.Common.False)+"</td></tr>");
 break; }
case 2: {
_wtr.WriteLine("<tr><td colspan=\"3\">Total transfers</td><td>"+dbu._pricetostring(_ba,_grandtotal,anywheresoftware.b4a.keywords.Common.False)+"</td></tr>");
 break; }
}
;
 };
// The table was opened before the empty check, so it is closed here in both branches.
_wtr.WriteLine("</table></body>");
_wtr.WriteLine("</html>");
_wtr.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return true;
}
/**
 * The module declares no process globals and returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
