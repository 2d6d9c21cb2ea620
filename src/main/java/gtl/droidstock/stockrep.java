/*
 * Builds the stock report for one audit as an HTML table and writes it to the starter module's
 * report folder and file. It opens the database through dbu and can rebuild the stored stock data
 * for the previous and current audits via reportsdata. It then walks the cursor from _stockreport
 * once, expecting rows grouped by ParentName and then SectionName. Each change of name closes the
 * running section or parent totals before the new heading is written, and a grand total follows
 * the last row. Money and quantity cells are formatted by dbu and utils, which are reached through
 * the shared mostCurrent instance.
 */
package gtl.droidstock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

/**
 * Used as a code module: the report is produced by the static _generate method, and no instance is
 * handed out to callers.
 */
public class stockrep {

/**
 * _generate reads the report folder and file names from _starter and calls _dbu and _utils through
 * this single static instance, so those fields must hold their modules before a report is
 * generated.
 */
private static stockrep mostCurrent = new stockrep();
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
public deliveryrep _deliveryrep = null;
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
 * Always throws, so this module cannot be used as an object; callers go through the static methods
 * instead.
 */
public static Object getObject() {
		 throw new RuntimeException("Code module does not support this method.");
}
/**
 * Writes the report for _currentaudit and returns true whenever it finishes without throwing, even
 * when the database did not open. Errors in creating the folder or opening the database are only
 * reported through non-blocking message boxes. When _regen is true, the stored stock data is
 * rebuilt before the report cursor is read.
 */
public static boolean _generate(anywheresoftware.b4a.BA _ba,gtl.droidstock.audit _currentaudit,boolean _regen) throws Exception{
String _parentname = "";
String _sectionname = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _crc = null;
// Report size shared by every product so far in the current parent group; it restarts at each
// parent change and is cleared when a product has a different size.
int _pc_sizeamount = 0;
String _pc_sizetype = "";
// Report size shared by every product so far in the current section; it restarts at each section
// change.
int _sizeamount = 0;
String _sizetype = "";
// Report size shared by every product in the whole report; it is never restarted, so one product
// with a different size blanks the grand quantity.
int _grand_sizeamount = 0;
String _grand_sizetype = "";
gtl.droidstock.reportsdata _reports_data = null;
gtl.droidstock.auditsdata _audits_data = null;
gtl.droidstock.audit _previous_audit = null;
File.TextWriterWrapper _tw = null;
gtl.droidstock.html _html = null;
long _grd_ncnt = 0L;
long _gpd_ncnt = 0L;
// Section accumulators, summed per row and written then zeroed at each section change. Cost,
// retail, ConsRetailExVAT and stock value feed the totals row, and _section_pcnt is the product
// count shown in its label.
long _section_ncnt = 0L;
double _section_consumed = 0;
long _section_cost = 0L;
double _section_cretailvat = 0;
long _section_cretail = 0L;
long _section_cost1 = 0L;
long _section_price1 = 0L;
long _section_stockcost = 0L;
double _section_gpp = 0;
double _section_closing = 0;
long _section_pcnt = 0L;
// Parent-group accumulators, handled like the section ones but written and zeroed at each parent
// change.
double _group_consumed = 0;
long _group_ccost = 0L;
double _group_cretailvat = 0;
long _group_cretail = 0L;
long _group_cost1 = 0L;
long _group_price1 = 0L;
long _group_stockcost = 0L;
double _group_gpp = 0;
double _group_closing = 0;
long _group_pcnt = 0L;
// Grand accumulators over every row of the cursor; they are never reset.
double _grand_consumed = 0;
long _grand_ccost = 0L;
double _grand_creailvat = 0;
long _grand_cretail = 0L;
long _grand_cost = 0L;
long _grand_price = 0L;
long _grand_stockcost = 0L;
double _grand_closing = 0;
long _grand_cnt = 0L;
int _days = 0;
// Scratch values shared by every totals row (GP%, daily use, days of stock and its text); each is
// recomputed just before its row is written.
double _gpp = 0;
double _sectionuse = 0;
double _sectiondays = 0;
String _sdayss = "";
String _costperc = "";
String _s = "";

_crc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// A failure to create the report folder is only shown to the user; the method goes on to open the
// database and write the report.
try {
Common.File.MakeDir(mostCurrent._starter._reportfolder,"");
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// MsgboxAsync does not wait for the user, so execution carries straight on past this handler.
Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Error"),(_ba.processBA == null ? _ba : _ba.processBA));
 };
// All report work happens only when dbu._opendb reports success; otherwise an error box is shown
// and nothing is written.
if (mostCurrent._dbu._opendb(_ba)) { 
_reports_data = new gtl.droidstock.reportsdata();
_reports_data._initialize((_ba.processBA == null ? _ba : _ba.processBA));
_audits_data = new gtl.droidstock.auditsdata();
_audits_data._initialize((_ba.processBA == null ? _ba : _ba.processBA));
// The previous audit is looked up on every run but is only used when regenerating.
_previous_audit = _audits_data._getpreviousaudit(_currentaudit);
// The previous audit's data is rebuilt first and the current audit's second. The previous audit is
// skipped when there is none, or when it has the same id as the current one, so the same data is
// not rebuilt twice.
if (_regen) { 
if (_previous_audit!= null && _previous_audit._id!=_currentaudit._id) { 
_reports_data._generatestockdata(_previous_audit._id);
 };
_reports_data._generatestockdata(_currentaudit._id);
 };
// This cursor drives the whole report. Its name, report-size, quantity and money columns feed
// every product row and every total below.
_crc = _reports_data._stockreport(_currentaudit._id,anywheresoftware.b4a.keywords.Common.False);
_tw = new File.TextWriterWrapper();
// Append is False, so any existing file with the report file name is overwritten rather than
// extended.
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._starter._reportfolder,mostCurrent._starter._reportfile,anywheresoftware.b4a.keywords.Common.False).getObject()));
_html = new gtl.droidstock.html();
_html._initialize((_ba.processBA == null ? _ba : _ba.processBA));
// The page opens with the header that html._auditheader builds for this audit; the closing body
// and html tags are written at the end of this method.
_tw.WriteLine(_html._auditheader("Stock Report",_currentaudit));
// The header declares 14 columns, and every later row fills exactly 14 cells. Headings span all 14
// columns, while totals rows span 7 and then add 7 value cells.
_tw.WriteLine("<p><table class="+anywheresoftware.b4a.keywords.Common.QUOTE+"ta"+anywheresoftware.b4a.keywords.Common.QUOTE+" style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:100%; table-layout:auto "+anywheresoftware.b4a.keywords.Common.QUOTE+">");
_tw.WriteLine("<thead>");
_tw.WriteLine("<tr class="+anywheresoftware.b4a.keywords.Common.QUOTE+"bb"+anywheresoftware.b4a.keywords.Common.QUOTE+"><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"max-width:15%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"left"+anywheresoftware.b4a.keywords.Common.QUOTE+">Product</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:10%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"left"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
"Size</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+">Cost<br>Price</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+">Retail<br>Price</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
"Open<br>Stock</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+">Stock<br>in</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+">Close<br>Stock</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+">Usage</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:10%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
"Used<br>@cost</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:10%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+">Used<br>@retail</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+">GP%</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:10%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
"Stock<br>@cost</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+">Days<br>stock</th><th style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+">Daily<br>use</th></tr></thead><tbody>");
// number of days covered by the audit, start and end day included
_days = (int) ((_currentaudit._enddate-_currentaudit._startdate+DateTime.TicksPerDay)/(double)DateTime.TicksPerDay);
// Seeding the names and size trackers from the first row means the loop finds no change at row 0,
// so no empty totals row is written before the first product. The first parent and section
// headings are therefore written here, because the loop will not write them.
if (_crc.getRowCount()>0) { 
_crc.setPosition((int) (0));
_parentname = _crc.GetString("ParentName");
_sectionname = _crc.GetString("SectionName");
_grand_sizetype = _crc.GetString("ReportSizeType");
_grand_sizeamount = _crc.GetInt("ReportSizeAmount");
_tw.WriteLine("<tr><td class="+anywheresoftware.b4a.keywords.Common.QUOTE+"left"+anywheresoftware.b4a.keywords.Common.QUOTE+" colspan="+anywheresoftware.b4a.keywords.Common.QUOTE+"14"+anywheresoftware.b4a.keywords.Common.QUOTE+"><h3>"+_parentname+"</h3></td></tr>");
// A section whose name equals its parent's gets no sub-heading; its products sit directly under
// the parent heading.
if (!_sectionname.equals(_parentname)) { 
_tw.WriteLine("<tr><td colspan="+anywheresoftware.b4a.keywords.Common.QUOTE+"14"+anywheresoftware.b4a.keywords.Common.QUOTE+"><h2 class="+anywheresoftware.b4a.keywords.Common.QUOTE+"left"+anywheresoftware.b4a.keywords.Common.QUOTE+">&nbsp;-&nbsp;"+_sectionname+"</h2></td></tr>");
 };
// All three size trackers start from the first row's report size and only lose it when a later
// product differs.
_sizetype = _grand_sizetype;
_sizeamount = _grand_sizeamount;
_pc_sizetype = _grand_sizetype;
_pc_sizeamount = _grand_sizeamount;
 };
{
final int step48 = 1;
final int limit48 = (int) (_crc.getRowCount()-1);
// Visits every row from 0 to the row count minus one in order; with no rows the body never runs.
for (int _i = (int) (0) ; (step48 > 0 && _i <= limit48) || (step48 < 0 && _i >= limit48); _i = ((int)(0 + _i + step48)) ) {
_crc.setPosition(_i);
// section changed: write the totals of the previous section
if (!_sectionname.equals(_crc.GetString("SectionName"))) { 
// Example: ConsRetailExVAT summing to 1000 and ConsCost summing to 600 give (1000-600)/1000*100 =
// 40 GP%. The zero test is made on the VAT-inclusive retail total.
if (_section_cretail==0) { 
_gpp = 0;
 }else {
_gpp = (_section_cretailvat-_section_cost)/_section_cretailvat*100;
 };
// Example of daily use: 14 units consumed over a 7-day audit gives 2.0 per day.
_sectionuse = _section_consumed/(double)_days;
// Days of stock are days times stock value divided by consumption cost. Example: 7 × 300 / 600
// gives 3.5 days. A negative result is printed as an empty cell.
_sectiondays = (_days*_section_stockcost)/(double)_section_cost;
// Section totals are written only for real sub-sections; when the section name equals the parent
// name, the parent totals row stands in for it.
if ((_sectionname).equals(_parentname) == false) { 
_sdayss = mostCurrent._utils._numberformatds(_ba,_sectiondays,(int) (1),(int) (1));
if (_sectiondays<0) { 
_sdayss = "";};
_s = "<tr class="+Common.QUOTE+"tb"+Common.QUOTE+"><td class="+Common.QUOTE+"bold right"+Common.QUOTE+" colspan="+Common.QUOTE+"7"+Common.QUOTE+" >Totals for "+_sectionname+" ("+BA.NumberToString(_section_pcnt)+" products)</td>";
// The quantity cell is filled only while every product in the section shared one non-empty report
// size and a non-zero amount, because the sum is converted with that single size.
if ((_sizetype).equals("") == false && _sizeamount!=0) { 
_s = _s+"<td>"+mostCurrent._dbu._decimaltoquantity(_ba,_section_consumed,_sizetype,_sizeamount)+"</td>";
 }else {
_s = _s+"<td>&nbsp;</td>";
 };
// Completes the 14 cells: after the usage cell come consumption cost, consumption retail, GP%,
// stock value, days of stock and daily use.
_tw.WriteLine(_s+"<td>"+mostCurrent._dbu._pricetostring(_ba,_section_cost,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+mostCurrent._dbu._pricetostring(_ba,_section_cretail,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+mostCurrent._utils._numberformatds2(_ba,_gpp,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+mostCurrent._dbu._pricetostring(_ba,_section_stockcost,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+_sdayss+"</td><td>"+anywheresoftware.b4a.keywords.Common.NumberFormat(_sectionuse,(int) (1),(int) (1))+"</td></tr>");
 };
// The section sums are zeroed here, after the old section has been written and before the current
// row is added below, so the new section starts with this row. The size tracker restarts from this
// row.
_section_ncnt = (long) (0);
_sizeamount = _crc.GetInt("ReportSizeAmount");
_sizetype = _crc.GetString("ReportSizeType");
_section_cost1 = (long) (0);
_section_cretail = (long) (0);
_section_cost = (long) (0);
_section_consumed = 0;
_section_stockcost = (long) (0);
_section_price1 = (long) (0);
_section_gpp = 0;
_section_pcnt = (long) (0);
_section_cretailvat = 0;
_section_closing = 0;
 };
// parent changed: write the totals of the previous parent
if (!_parentname.equals(_crc.GetString("ParentName"))) { 
if (_group_cretail==0) { 
_gpp = 0;
 }else {
_gpp = (_group_cretailvat-_group_ccost)/_group_cretailvat*100;
 };
_sectionuse = _group_consumed/(double)_days;
// Same formulas as the section totals, applied to the parent group's sums.
_sectiondays = (_days*_group_stockcost)/(double)_group_ccost;
_sdayss = mostCurrent._utils._numberformatds(_ba,_sectiondays,(int) (1),(int) (1));
if (_sectiondays<0) { 
_sdayss = "";};
_s = "<tr  class="+Common.QUOTE+"tb"+Common.QUOTE+"><td class="+Common.QUOTE+"bold right"+Common.QUOTE+" colspan="+Common.QUOTE+"7"+Common.QUOTE+" >Totals For "+_parentname+" ("+BA.NumberToString(_group_pcnt)+" products)</td>";
if ((_pc_sizetype).equals("") == false && _pc_sizeamount!=0) { 
_s = _s+"<td>"+mostCurrent._dbu._decimaltoquantity(_ba,_group_consumed,_pc_sizetype,_pc_sizeamount)+"</td>";
 }else {
_s = _s+"<td>&nbsp;</td>";
 };
_tw.WriteLine(_s+"<td>"+mostCurrent._dbu._pricetostring(_ba,_group_ccost,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+mostCurrent._dbu._pricetostring(_ba,_group_cretail,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+mostCurrent._utils._numberformatds(_ba,_gpp,(int) (1),(int) (1))+"</td><td>"+mostCurrent._dbu._pricetostring(_ba,_group_stockcost,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+_sdayss+"</td><td>"+anywheresoftware.b4a.keywords.Common.NumberFormat(_sectionuse,(int) (1),(int) (1))+"</td></tr>");
// The group sums are zeroed and the parent size tracker restarts from the current row, which is
// then added below as the first product of the new parent.
_group_consumed = 0;
_group_ccost = (long) (0);
_group_cretailvat = 0;
_group_cretail = (long) (0);
_group_cost1 = (long) (0);
_group_price1 = (long) (0);
_group_stockcost = (long) (0);
_group_pcnt = (long) (0);
_group_gpp = 0;
_gpd_ncnt = (long) (0);
_group_closing = 0;
_pc_sizeamount = _crc.GetInt("ReportSizeAmount");
_pc_sizetype = _crc.GetString("ReportSizeType");
 };
// New headings are written after any totals rows, so they appear below the closing totals of the
// previous group.
if (!_parentname.equals(_crc.GetString("ParentName"))) { 
_tw.WriteLine("<tr><td class="+anywheresoftware.b4a.keywords.Common.QUOTE+"left"+anywheresoftware.b4a.keywords.Common.QUOTE+" colspan="+anywheresoftware.b4a.keywords.Common.QUOTE+"14"+anywheresoftware.b4a.keywords.Common.QUOTE+"><h3>"+_crc.GetString("ParentName")+"</h3></td></tr>");
 };
// A sub-heading is written only when the section changes and the new section's name differs from
// its parent's name, which matches the rule for writing section totals.
if (!_sectionname.equals(_crc.GetString("SectionName")) && !_crc.GetString("ParentName").equals(_crc.GetString("SectionName"))) { 
_tw.WriteLine("<tr><td colspan="+anywheresoftware.b4a.keywords.Common.QUOTE+"14"+anywheresoftware.b4a.keywords.Common.QUOTE+"><h2 class="+anywheresoftware.b4a.keywords.Common.QUOTE+"left"+anywheresoftware.b4a.keywords.Common.QUOTE+">&nbsp;-&nbsp;"+_crc.GetString("SectionName")+"</h2></td></tr>");
 };
// Every row is added to all three levels. Money columns pass through dbu._roundprice first, so
// each total is a sum of rounded values. Consumed is added as a double, and ClosingStock is read
// as a whole number.
_grand_consumed += _crc.GetDouble("Consumed");
_grand_ccost += mostCurrent._dbu._roundprice(_ba,_crc.GetLong("ConsCost"));
_grand_creailvat = mostCurrent._dbu._roundprice(_ba,_crc.GetLong("ConsRetailExVAT"))+_grand_creailvat;
_grand_cretail += mostCurrent._dbu._roundprice(_ba,_crc.GetLong("ConsRetail"));
_grand_cost += mostCurrent._dbu._roundprice(_ba,_crc.GetLong("Cost"));
_grand_price += mostCurrent._dbu._roundprice(_ba,_crc.GetLong("Price"));
_grand_stockcost += mostCurrent._dbu._roundprice(_ba,_crc.GetLong("StockCost"));
_grand_closing = _crc.GetLong("ClosingStock").longValue()+_grand_closing;
_grand_cnt = (long) (_grand_cnt+1);
_group_consumed += _crc.GetDouble("Consumed");
_group_ccost += mostCurrent._dbu._roundprice(_ba,_crc.GetLong("ConsCost"));
_group_cretailvat = mostCurrent._dbu._roundprice(_ba,_crc.GetLong("ConsRetailExVAT"))+_group_cretailvat;
_group_cretail += mostCurrent._dbu._roundprice(_ba,_crc.GetLong("ConsRetail"));
_group_cost1 += _crc.GetLong("Cost");
_group_price1 += _crc.GetLong("Price");
_group_stockcost += mostCurrent._dbu._roundprice(_ba,_crc.GetLong("StockCost"));
_group_gpp += (double) _crc.GetLong("GPPercent");
_group_closing += (double) _crc.GetLong("ClosingStock");
_group_pcnt = (long) (_group_pcnt+1);
_section_consumed += _crc.GetDouble("Consumed");
_section_cost += mostCurrent._dbu._roundprice(_ba,_crc.GetLong("ConsCost"));
_section_cretailvat += (double) mostCurrent._dbu._roundprice(_ba,_crc.GetLong("ConsRetailExVAT"));
_section_cretail += mostCurrent._dbu._roundprice(_ba,_crc.GetLong("ConsRetail"));
_section_cost1 += _crc.GetLong("Cost");
_section_price1 += _crc.GetLong("Price");
_section_stockcost += mostCurrent._dbu._roundprice(_ba,_crc.GetLong("StockCost"));
_section_gpp += (double) _crc.GetLong("GPPercent");
_section_closing += (double) _crc.GetLong("ClosingStock");
_section_pcnt = (long) (_section_pcnt+1);
// a total shows its quantity only while all its products share one report size
_sizetype = !_sizetype.equals(_crc.GetString("ReportSizeType")) ? "" : _sizetype;
_pc_sizetype = !_pc_sizetype.equals(_crc.GetString("ReportSizeType")) ? "" : _pc_sizetype;
_grand_sizetype = !_grand_sizetype.equals(_crc.GetString("ReportSizeType")) ? "" : _grand_sizetype;
_sizeamount = _sizeamount != _crc.GetLong("ReportSizeAmount").longValue() ? 0 : _sizeamount;
if (_pc_sizeamount != _crc.GetLong("ReportSizeAmount").longValue()) { 
_pc_sizeamount = 0;
 };
_grand_sizeamount = _grand_sizeamount != _crc.GetLong("ReportSizeAmount").longValue() ? 0 : _grand_sizeamount;
// Products whose Consumed reads below zero have their name and both usage money cells marked red,
// and their days-of-stock and daily-use cells are left empty; they still count toward every total.
if (_crc.GetLong("Consumed")<0) { 
_tw.WriteLine("<tr><td class="+anywheresoftware.b4a.keywords.Common.QUOTE+"left red"+anywheresoftware.b4a.keywords.Common.QUOTE+" style="+anywheresoftware.b4a.keywords.Common.QUOTE+"max-width:15%; white-space: nowrap;\toverflow: hidden;"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+_crc.GetString("ProductName")+"</td><td class="+anywheresoftware.b4a.keywords.Common.QUOTE+"left"+anywheresoftware.b4a.keywords.Common.QUOTE+"style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:10%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+_crc.GetString("SizeName")+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+mostCurrent._dbu._pricetostring(_ba,_crc.GetLong("Cost"),anywheresoftware.b4a.keywords.Common.False)+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+mostCurrent._dbu._pricetostring(_ba,_crc.GetLong("Price"),anywheresoftware.b4a.keywords.Common.False)+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
mostCurrent._dbu._decimaltoquantity(_ba,_crc.GetDouble("OpenStock"),_crc.GetString("ReportSizeType"),_crc.GetLong("ReportSizeAmount"))+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
mostCurrent._dbu._decimaltoquantity(_ba,_crc.GetDouble("StockIn"),_crc.GetString("ReportSizeType"),_crc.GetLong("ReportSizeAmount"))+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
mostCurrent._dbu._decimaltoquantity(_ba,_crc.GetDouble("ClosingStock"),_crc.GetString("ReportSizeType"),_crc.GetLong("ReportSizeAmount"))+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
mostCurrent._dbu._decimaltoquantity(_ba,_crc.GetDouble("Consumed"),_crc.GetString("ReportSizeType"),_crc.GetLong("ReportSizeAmount"))+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:10%"+anywheresoftware.b4a.keywords.Common.QUOTE+" class="+anywheresoftware.b4a.keywords.Common.QUOTE+"red"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+mostCurrent._dbu._pricetostring(_ba,_crc.GetLong("ConsCost"),anywheresoftware.b4a.keywords.Common.False)+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:10%"+anywheresoftware.b4a.keywords.Common.QUOTE+"class="+anywheresoftware.b4a.keywords.Common.QUOTE+"red"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+mostCurrent._dbu._pricetostring(_ba,_crc.GetLong("ConsRetail"),anywheresoftware.b4a.keywords.Common.False)+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
mostCurrent._utils._numberformatds(_ba,_crc.GetDouble("GPPercent"),(int) (1),(int) (1))+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:10%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+mostCurrent._dbu._pricetostring(_ba,_crc.GetLong("StockCost"),anywheresoftware.b4a.keywords.Common.False)+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+"></td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+"></td></tr>");
_section_ncnt = (long) (_section_ncnt+1);
_grd_ncnt = (long) (_grd_ncnt+1);
_gpd_ncnt = (long) (_gpd_ncnt+1);
 }else {
// Normal product rows fill all 14 cells, taking DaysStock and DailyCons directly from the cursor.
// Each quantity is converted with that product's own report size.
_tw.WriteLine("<tr><td class="+anywheresoftware.b4a.keywords.Common.QUOTE+"left"+anywheresoftware.b4a.keywords.Common.QUOTE+" style="+anywheresoftware.b4a.keywords.Common.QUOTE+"max-width:15%; white-space: nowrap;\toverflow: hidden;"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+_crc.GetString("ProductName")+"</td><td class="+anywheresoftware.b4a.keywords.Common.QUOTE+"left"+anywheresoftware.b4a.keywords.Common.QUOTE+" style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:10%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+_crc.GetString("SizeName")+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+mostCurrent._dbu._pricetostring(_ba,_crc.GetLong("Cost"),anywheresoftware.b4a.keywords.Common.False)+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+mostCurrent._dbu._pricetostring(_ba,_crc.GetLong("Price"),anywheresoftware.b4a.keywords.Common.False)+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
mostCurrent._dbu._decimaltoquantity(_ba,_crc.GetDouble("OpenStock"),_crc.GetString("ReportSizeType"),_crc.GetLong("ReportSizeAmount"))+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
mostCurrent._dbu._decimaltoquantity(_ba,_crc.GetDouble("StockIn"),_crc.GetString("ReportSizeType"),_crc.GetLong("ReportSizeAmount"))+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
mostCurrent._dbu._decimaltoquantity(_ba,_crc.GetDouble("ClosingStock"),_crc.GetString("ReportSizeType"),_crc.GetLong("ReportSizeAmount"))+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
mostCurrent._dbu._decimaltoquantity(_ba,_crc.GetDouble("Consumed"),_crc.GetString("ReportSizeType"),_crc.GetLong("ReportSizeAmount"))+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:10%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+mostCurrent._dbu._pricetostring(_ba,_crc.GetLong("ConsCost"),anywheresoftware.b4a.keywords.Common.False)+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:10%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+mostCurrent._dbu._pricetostring(_ba,_crc.GetLong("ConsRetail"),anywheresoftware.b4a.keywords.Common.False)+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
mostCurrent._utils._numberformatds(_ba,_crc.GetDouble("GPPercent"),(int) (1),(int) (1))+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:10%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+mostCurrent._dbu._pricetostring(_ba,_crc.GetLong("StockCost"),anywheresoftware.b4a.keywords.Common.False)+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+
mostCurrent._utils._numberformatds(_ba,_crc.GetDouble("DaysStock"),(int) (1),(int) (1))+"</td><td style="+anywheresoftware.b4a.keywords.Common.QUOTE+"width:5%"+anywheresoftware.b4a.keywords.Common.QUOTE+">"+anywheresoftware.b4a.keywords.Common.NumberFormat(_crc.GetDouble("DailyCons"),(int) (1),(int) (1))+"</td></tr>");
 };
// The names are remembered only after the row has been written, so the next row's change checks
// compare against this row.
_parentname = _crc.GetString("ParentName");
_sectionname = _crc.GetString("SectionName");
}
};
// totals of the last section
if (_section_cretail==0) { 
_gpp = 0;
 }else {
_gpp = (_section_cretailvat-_section_cost)/_section_cretailvat*100;
 };
_sectionuse = _section_consumed/(double)_days;
_sectiondays = (_days*_section_stockcost)/(double)_section_cost;
// The same rule as in the loop applies: no separate totals row is written for a section named like
// its parent.
if ((_parentname).equals(_sectionname) == false) { 
_sdayss = mostCurrent._utils._numberformatds(_ba,_sectiondays,(int) (1),(int) (1));
if (_sectiondays<0) { 
_sdayss = "";};
_s = "<tr class="+Common.QUOTE+"tb"+Common.QUOTE+"><td class="+Common.QUOTE+"bold right"+Common.QUOTE+" colspan="+Common.QUOTE+"7"+Common.QUOTE+" >Totals For "+_sectionname+" ("+BA.NumberToString(_section_pcnt)+" products)</td>";
if ((_sizetype).equals("") == false && _sizeamount!=0) { 
_s = _s+"<td>"+mostCurrent._dbu._decimaltoquantity(_ba,_section_consumed,_sizetype,_sizeamount)+"</td>";
 }else {
_s = _s+"<td>&nbsp;</td>";
 };
_tw.WriteLine(_s+"<td>"+mostCurrent._dbu._pricetostring(_ba,_section_cost,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+mostCurrent._dbu._pricetostring(_ba,_section_cretail,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+mostCurrent._utils._numberformatds(_ba,_gpp,(int) (1),(int) (1))+"</td><td>"+mostCurrent._dbu._pricetostring(_ba,_section_stockcost,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+_sdayss+"</td><td>"+anywheresoftware.b4a.keywords.Common.NumberFormat(_sectionuse,(int) (1),(int) (1))+"</td></tr>");
 };
// totals of the last parent
if (_group_cretail==0) { 
_gpp = 0;
 }else {
_gpp = (_group_cretailvat-_group_ccost)/_group_cretailvat*100;
 };
_sectionuse = _group_consumed/(double)_days;
_sectiondays = (_days*_group_stockcost)/(double)_group_ccost;
_sdayss = mostCurrent._utils._numberformatds(_ba,_sectiondays,(int) (1),(int) (1));
if (_sectiondays<0) { 
_sdayss = "";};
_s = "<tr  class="+Common.QUOTE+"tb"+Common.QUOTE+"><td class="+Common.QUOTE+"bold right"+Common.QUOTE+" colspan="+Common.QUOTE+"7"+Common.QUOTE+" >Totals For "+_parentname+" ("+BA.NumberToString(_group_pcnt)+" products)</td>";
if ((_pc_sizetype).equals("") == false && _pc_sizeamount!=0) { 
_s = _s+"<td>"+mostCurrent._dbu._decimaltoquantity(_ba,_group_consumed,_pc_sizetype,_pc_sizeamount)+"</td>";
 }else {
_s = _s+"<td>&nbsp;</td>";
 };
_tw.WriteLine(_s+"<td>"+mostCurrent._dbu._pricetostring(_ba,_group_ccost,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+mostCurrent._dbu._pricetostring(_ba,_group_cretail,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+mostCurrent._utils._numberformatds(_ba,_gpp,(int) (1),(int) (1))+"</td><td>"+mostCurrent._dbu._pricetostring(_ba,_group_stockcost,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+_sdayss+"</td><td>"+anywheresoftware.b4a.keywords.Common.NumberFormat(_sectionuse,(int) (1),(int) (1))+"</td></tr>");
// grand total
_sectionuse = _grand_consumed/(double)_days;
_sectiondays = (_days*_grand_stockcost)/(double)_grand_ccost;
_gpp = (_grand_creailvat-_grand_ccost)/_grand_creailvat*100;
_sdayss = mostCurrent._utils._numberformatds(_ba,_sectiondays,(int) (1),(int) (1));
if (_sectiondays<0) { 
_sdayss = "";};
// The grand GP% is formatted once here and inserted into the row below.
_costperc = mostCurrent._utils._numberformatds(_ba,_gpp,(int) (1),(int) (1));
// The grand label sits inside an h3 and shows the count of every product row read from the cursor.
_s = "<tr class="+anywheresoftware.b4a.keywords.Common.QUOTE+"tb"+anywheresoftware.b4a.keywords.Common.QUOTE+"><td class="+anywheresoftware.b4a.keywords.Common.QUOTE+"right"+anywheresoftware.b4a.keywords.Common.QUOTE+" colspan="+anywheresoftware.b4a.keywords.Common.QUOTE+"7"+anywheresoftware.b4a.keywords.Common.QUOTE+"><h3>Total ("+BA.NumberToString(_grand_cnt)+" products)</h3></td>";
if ((_grand_sizetype).equals("") == false && _grand_sizeamount!=0) { 
_s = _s+"<td>"+mostCurrent._dbu._decimaltoquantity(_ba,_grand_consumed,_grand_sizetype,_grand_sizeamount)+"</td>";
 }else {
_s = _s+"<td>&nbsp;</td>";
 };
_tw.WriteLine(_s+"<td>"+mostCurrent._dbu._pricetostring(_ba,_grand_ccost,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+mostCurrent._dbu._pricetostring(_ba,_grand_cretail,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+_costperc+"</td><td>"+mostCurrent._dbu._pricetostring(_ba,_grand_stockcost,anywheresoftware.b4a.keywords.Common.False)+"</td><td>"+_sdayss+"</td><td>"+anywheresoftware.b4a.keywords.Common.NumberFormat(_sectionuse,(int) (1),(int) (1))+"</td></tr>");
// Closes the table and the page that the header started, so the file is a complete HTML document.
_tw.WriteLine("</tbody>");
_tw.WriteLine("</table>");
_tw.WriteLine("</body>");
_tw.WriteLine("</html>");
// The cursor is closed and then the writer; closing the writer flushes the finished page into the
// report file.
_crc.Close();
_tw.Close();
 }else {
// Reached when the database does not open; in that case no report file is opened or written.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Can't open database"),BA.ObjectToCharSequence("Reports_main.generateStockReport"),(_ba.processBA != null ? _ba.processBA : _ba));
 };
// Runs on both paths, so any open progress dialog is hidden whether or not the report was written.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return true;
}
/**
 * Returns an empty string and sets nothing, since this module's fields all start as null.
 */
public static String _process_globals() throws Exception{
return "";
}
}
