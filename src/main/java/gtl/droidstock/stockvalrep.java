/*
 * Writes a stock valuation report for one audit as an HTML file, into the folder and file named by
 * the starter module. _generate opens the database through dbu and can first regenerate stock data
 * for the selected audit and the audit before it. It then walks the stock report cursor, treating
 * its rows as grouped by parent and then by section. It writes a heading when a group changes, a
 * subtotal row as each group closes, one row per product, and a grand total at the end. The class
 * keeps no data of its own, only references to other modules reached through the static
 * mostCurrent instance.
 */
package gtl.droidstock;

import anywheresoftware.b4a.BA;

public class stockvalrep {
/**
 * The single static instance through which _generate reaches the starter, dbu and utils modules;
 * those fields must be non-null before _generate runs, or it throws a NullPointerException.
 */
private static stockvalrep mostCurrent = new stockvalrep();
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

public static Object getObject() {
// Always throws, so no instance object can be obtained from this module.
throw new RuntimeException("Code module does not support this method.");
}

/**
 * Returns true on every path that finishes, including when the database cannot be opened; failures
 * are reported only through asynchronous message boxes. It hides the progress dialog on every path
 * that reaches the end, so the caller is expected to have shown one.
 */
public static boolean  _generate(anywheresoftware.b4a.BA _ba,gtl.droidstock.audit _selected,boolean _includeprevious) throws Exception{
String _parentname = "";
String _sectioname = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
gtl.droidstock.reportsdata _rd = null;
gtl.droidstock.html _h = null;
long _parentcount = 0L;
long _totalcount = 0L;
long _parentsubtotal = 0L;
long _rowid = 0L;
long _parentsectionsubtotal = 0L;
long _sectioncount = 0L;
long _total = 0L;
gtl.droidstock.audit _prev = null;
gtl.droidstock.auditsdata _ad = null;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
// A failure to create the folder is shown to the user but does not stop the method, so opening the
// output file further down may then fail instead.
anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._starter._reportfolder,"");
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Error"),_ba.processBA == null ? _ba : _ba.processBA);
}
if (mostCurrent._dbu._opendb(_ba)) {
_rd = new gtl.droidstock.reportsdata();
_rd._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_ad = new gtl.droidstock.auditsdata();
_ad._initialize(_ba.processBA == null ? _ba : _ba.processBA);
// When the previous audit is wanted, its stock data and then the selected audit's are regenerated
// before the cursor for the selected audit is read.
if (_includeprevious) {
_prev = _ad._getpreviousaudit(_selected);
// Skipped when there is no earlier audit or when the lookup returns the selected audit itself,
// which avoids generating the selected audit's data twice.
if (_prev != null && _prev._id != _selected._id) {
_rd._generatestockdata(_prev._id);
}
_rd._generatestockdata(_selected._id);
}
_rs = _rd._stockreport(_selected._id,false);
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Append is false, so each run replaces any earlier report in the same file.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._starter._reportfolder,mostCurrent._starter._reportfile,false).getObject());
_h = new gtl.droidstock.html();
_h._initialize(_ba.processBA == null ? _ba : _ba.processBA);
_tw.WriteLine(_h._auditheader("Stock Valuation Report",_selected));
_tw.WriteLine("<p><table class=\"ta\" style=\"width:100%\">");
_tw.WriteLine("<thead>");
_tw.WriteLine("<tr class=\"bb\"><th class=\"left\" style=\"width:25%\">Product</th><th class=\"left\" style=\"width:10%\">Size</th><th  class=\"right\" style=\"width:10%\">Cost<br>Price</th><th  class=\"right\" style=\"width:10%\">Stock</th><th  class=\"right\" style=\"width:15%\">Stock<br>@cost</th><th  class=\"right\" style=\"width:10%\">Retail<br>Price</th><th  class=\"right\" style=\"width:10%\">GP%</th></tr></thead><tbody>");
_total = 0L;
// The first row's names are written as headings here and stored in the tracking variables, so the
// change checks in the loop do not fire on row 0. With an empty cursor both names stay empty
// strings. The closing rows then still print a parent total of 0 products and a grand total of 0.
if (_rs.getRowCount()>0) {
_rs.setPosition((int) (0));
_parentname = _rs.GetString("ParentName");
_sectioname = _rs.GetString("SectionName");
_tw.WriteLine("<tr><td class=\"left\" colspan=\"7\"><h3>"+_parentname+"</h3></td></tr>");
if ((_sectioname).equals(_parentname) == false) {
_tw.WriteLine("<tr><td colspan=\"7\"><h2 class=\"left\">&nbsp;&nbsp;-&nbsp;&nbsp;"+_rs.GetString("SectionName")+"</h2></td></tr>");
}
} else {
_parentname = "";
_sectioname = "";
}
_parentsubtotal = 0L;
_parentcount = 0L;
_parentsectionsubtotal = 0L;
_totalcount = 0L;
_sectioncount = 0L;
// Example with (parent, section) rows (A,A), (A,B), (C,C). At row 1 the section moves from A to B
// with no section total, because A equals its parent, and heading B follows. At row 2 the totals
// for B are written, then the totals for A, then heading C with no section heading.
for (_rowid = 0L; _rowid <= _rs.getRowCount()-1; _rowid++) {
_rs.setPosition((int) (_rowid));
// a new section closes the previous one with its subtotal
if ((_sectioname).equals(_rs.GetString("SectionName")) == false) {
// The check compares the previous section with the previous parent. A section named like its
// parent gets no subtotal row of its own, but the section counters are reset either way.
if ((_sectioname).equals(_parentname) == false) {
_tw.WriteLine("<tr class=\"tb\"><td class=\"bold right\" colspan=\"4\" >Totals for "+_sectioname+" ("+BA.NumberToString(_sectioncount)+" products)</td><td class=\"right\">"+mostCurrent._dbu._pricetostring(_ba,_parentsectionsubtotal,false)+"</td><td></td><td></td></tr>");
}
_parentsectionsubtotal = 0L;
_sectioncount = 0L;
}
// a new parent closes the previous one with its subtotal
if ((_parentname).equals(_rs.GetString("ParentName")) == false) {
_tw.WriteLine("<tr class=\"tb\"><td class=\"bold right\" colspan=\"4\" >Totals For "+_parentname+" ("+BA.NumberToString(_parentcount)+" products)</td><td class=\"right\">"+mostCurrent._dbu._pricetostring(_ba,_parentsubtotal,false)+"</td><td></td><td></td></tr>");
_parentsubtotal = 0L;
_parentcount = 0L;
}
// This repeats the parent-change test after the totals row so that the new parent's heading comes
// after the old parent's totals.
if ((_parentname).equals(_rs.GetString("ParentName")) == false) {
_tw.WriteLine("<tr><td class=\"left\" colspan=\"7\"><h3>"+_rs.GetString("ParentName")+"</h3></td></tr>");
}
// Compares against the current row's parent, so a section named like its own parent never gets a
// sub-heading.
if ((_sectioname).equals(_rs.GetString("SectionName")) == false && (_rs.GetString("ParentName")).equals(_rs.GetString("SectionName")) == false) {
_tw.WriteLine("<tr><td colspan=\"7\"><h2 class=\"left\">&nbsp;&nbsp;-&nbsp;&nbsp;"+_rs.GetString("SectionName")+"</h2></td></tr>");
}
// Each StockCost goes through dbu._roundprice before it is added to the grand, parent and section
// totals. The totals are therefore sums of rounded values, while each row's Stock @cost cell
// formats the raw StockCost.
_total = mostCurrent._dbu._roundprice(_ba,_rs.GetLong("StockCost"))+_total;
_totalcount = _totalcount+1L;
_parentsubtotal = _parentsubtotal+mostCurrent._dbu._roundprice(_ba,_rs.GetLong("StockCost"));
_parentcount = _parentcount+1L;
_parentsectionsubtotal = _parentsectionsubtotal+mostCurrent._dbu._roundprice(_ba,_rs.GetLong("StockCost"));
_sectioncount = _sectioncount+1L;
// A negative closing stock adds the red class to the product name cell; apart from that, the two
// branches write identical rows.
if (_rs.GetDouble("ClosingStock")<0.0) {
_tw.WriteLine("<tr><td class=\"left red\" style=\"width:15%; text-overflow: clip; \">"+_rs.GetString("ProductName")+"</td><td class=\"left\" style=\"width:10%\">"+_rs.GetString("SizeName")+"</td><td class=\"right\" style=\"width:5%\">"+mostCurrent._dbu._pricetostring(_ba,_rs.GetLong("CloseCostPrice").longValue(),false)+"</td><td class=\"right\" style=\"width:5%\">"+mostCurrent._dbu._decimaltoquantity(_ba,_rs.GetDouble("ClosingStock").doubleValue(),_rs.GetString("ReportSizeType"),_rs.GetLong("ReportSizeAmount").longValue())+"</td><td class=\"right\" style=\"width:10%\">"+mostCurrent._dbu._pricetostring(_ba,_rs.GetLong("StockCost").longValue(),false)+"</td><td class=\"right\" style=\"width:5%\">"+mostCurrent._dbu._pricetostring(_ba,_rs.GetLong("Price").longValue(),false)+"</td><td class=\"right\" style=\"width:5%\">"+mostCurrent._utils._numberformatds(_ba,_rs.GetDouble("ClosingGP").doubleValue(),(int) (1),(int) (1))+"</td></tr>");
} else {
_tw.WriteLine("<tr><td class=\"left\" style=\"width:15%; text-overflow: clip;\">"+_rs.GetString("ProductName")+"</td><td class=\"left\" style=\"width:10%\">"+_rs.GetString("SizeName")+"</td><td class=\"right\" style=\"width:5%\">"+mostCurrent._dbu._pricetostring(_ba,_rs.GetLong("CloseCostPrice").longValue(),false)+"</td><td class=\"right\" style=\"width:5%\">"+mostCurrent._dbu._decimaltoquantity(_ba,_rs.GetDouble("ClosingStock").doubleValue(),_rs.GetString("ReportSizeType"),_rs.GetLong("ReportSizeAmount").longValue())+"</td><td class=\"right\" style=\"width:10%\">"+mostCurrent._dbu._pricetostring(_ba,_rs.GetLong("StockCost").longValue(),false)+"</td><td class=\"right\" style=\"width:5%\">"+mostCurrent._dbu._pricetostring(_ba,_rs.GetLong("Price").longValue(),false)+"</td><td class=\"right\" style=\"width:5%\">"+mostCurrent._utils._numberformatds(_ba,_rs.GetDouble("ClosingGP").doubleValue(),(int) (1),(int) (1))+"</td></tr>");
}
// The names are updated only after the row is written, so the next iteration compares against this
// row.
_parentname = _rs.GetString("ParentName");
_sectioname = _rs.GetString("SectionName");
}
// After the loop the last section and the last parent are still open, so their totals are written
// here. The same rule as in the loop applies: no section total when the section name equals the
// parent name.
if ((_parentname).equals(_sectioname) == false) {
_tw.WriteLine("<tr class=\"tb\"><td class=\"bold right\" colspan=\"4\" >Totals For "+_sectioname+" ("+BA.NumberToString(_sectioncount)+" products)</td><td class=\"right\">"+mostCurrent._dbu._pricetostring(_ba,_parentsectionsubtotal,false)+"</td><td></td><td></td></tr>");
}
_tw.WriteLine("<tr class=\"tb\"><td class=\"bold right\" colspan=\"4\" >Totals For "+_parentname+" ("+BA.NumberToString(_parentcount)+" products)</td><td class=\"right\">"+mostCurrent._dbu._pricetostring(_ba,_parentsubtotal,false)+"</td><td></td><td></td></tr>");
_tw.WriteLine("<tr class=\"tb\"><td style=\"text-align:right;\" colspan=\"4\"><h3>Total ("+BA.NumberToString(_totalcount)+" products)</h3></td><td class=\"right\">"+mostCurrent._dbu._pricetostring(_ba,_total,false)+"</td><td style=\"border:none\"></td><td></td></tr>");
_tw.WriteLine("</tbody>");
_tw.WriteLine("</table>");
_tw.WriteLine("</body>");
_tw.WriteLine("</html>");
_rs.Close();
_tw.Close();
}else {
// Reached when dbu._opendb returns false; no report file is written in that case.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Can't open database"),BA.ObjectToCharSequence("Reports_main.generateStockValuationReport"),_ba.processBA != null ? _ba.processBA : _ba);
}
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return true;
}

public static String  _process_globals() throws Exception{
// Returns an empty string and sets nothing.
return "";
}
}
