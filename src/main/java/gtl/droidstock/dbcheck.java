/*
 * Builds the data check report for an audit as an HTML file. _generate opens the report file named
 * by the starter module's folder and file fields and writes an audit header. It then asks a
 * reportsdata object for ten problem lists, such as sections with no live products, products
 * missing prices or sizes, and recipes or products with no PLU. Each list becomes its own table
 * only when its query returns rows, and each cursor is closed before the next query runs. The
 * module keeps no state of its own between calls; its static mostCurrent instance carries
 * references to other modules such as starter and dbu.
 */
package gtl.droidstock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class dbcheck {
  /**
   * The single static instance through which the static methods reach other modules' fields. For
   * example, mostCurrent._starter supplies the report location and mostCurrent._dbu supplies the
   * formatting helpers.
   */
  private static dbcheck mostCurrent = new dbcheck();
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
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

public static Object getObject() {
    // A code module has no instance object to hand out, so this throws on every call.
    throw new RuntimeException("Code module does not support this method.");
}

    public static String  _process_globals() throws Exception{
return "";
}
    // Writes the data check report as HTML to the report file
public static boolean  _generate(BA ba,gtl.droidstock.audit _taudit) throws Exception{
File.TextWriterWrapper _r = null;
gtl.droidstock.html _h = null;
gtl.droidstock.reportsdata _rd = null;
SQL.CursorWrapper _cu = null;
long _pos = 0L;
// Creates the report folder if needed, so opening the file below does not fail on a missing
// directory.
Common.File.MakeDir(mostCurrent._starter._reportfolder,"");
_r = new File.TextWriterWrapper();
// False means no append. Any earlier report in the same file is overwritten, so each run produces
// one fresh document.
_r.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._starter._reportfolder /*String*/,mostCurrent._starter._reportfile /*String*/,anywheresoftware.b4a.keywords.Common.False).getObject()));
_h = new gtl.droidstock.html();
// The helpers are tied to the process-level BA when one exists, and fall back to the caller's BA
// otherwise.
_h._initialize(ba.processBA == null ? ba : ba.processBA);
// The header is written first, ahead of every section, and is built by the html helper from the
// audit passed in.
_r.WriteLine(_h._auditheader("Check data",_taudit));
_rd = new gtl.droidstock.reportsdata();
_rd._initialize(ba.processBA == null ? ba : ba.processBA);
// Every section follows the same steps: run one check query for the audit, write a table only if
// the query returned rows, then close the cursor before _cu is reused for the next query.
_cu = _rd._dbcheck_sectionsnoproducts(_taudit);
// An empty result produces no table at all, so a check that finds nothing adds nothing to the
// report.
if (_cu.getRowCount()>0) { 
_r.WriteLine("<p><table width=\"100%\" border=\"0\" style=\"border-collapse:collapse\">");
_r.WriteLine("<thead>");
_r.WriteLine("<tr><th style=\"text-decoration:underline\">Sections with no live products</th></tr></thead><tbody>");
{
final int step8 = 1;
// Row count minus one is the last index; with 3 rows, positions 0, 1 and 2 are visited. The
// row-count guard above keeps the limit at zero or more.
final int limit8 = (int) (_cu.getRowCount()-1);
for (_pos = (long) (0); (step8 > 0 && _pos <= limit8) || (step8 < 0 && _pos >= limit8); _pos = _pos + step8 ) {
_cu.setPosition((int) (_pos));
// Each row contributes only its Description column, as one left-aligned cell.
_r.WriteLine("<tr><td style=\"text-align:left\">"+_cu.GetString("Description")+"</td></tr>");
 }
};
_r.WriteLine("</tbody>");
_r.WriteLine("</table></p>");
 };
_cu.Close();
_cu = _rd._dbcheck_locationsnocounts(_taudit);
if (_cu.getRowCount()>0) { 
_r.WriteLine("<p><table width=\"100%\" border=\"0\" style=\"border-collapse:collapse\">");
_r.WriteLine("<thead>");
_r.WriteLine("<tr><th style=\"text-decoration:underline\" class=\"left\">Locations with no counted products</th></tr></thead><tbody>");
{
final int step20 = 1;
final int limit20 = (int) (_cu.getRowCount()-1);
for (_pos = (long) (0); (step20 > 0 && _pos <= limit20) || (step20 < 0 && _pos >= limit20); _pos = _pos + step20 ) {
_cu.setPosition((int) (_pos));
_r.WriteLine("<tr><td style=\"text-align:left\">"+_cu.GetString("Description")+"</td></tr>");
 }
};
_r.WriteLine("</tbody>");
_r.WriteLine("</table></p>");
 };
_cu.Close();
_cu = _rd._dbcheck_nocostprice(_taudit);
if (_cu.getRowCount()>0) { 
_r.WriteLine("<p><table width=\"100%\" border=\"0\" style=\"border-collapse:collapse\">");
_r.WriteLine("<thead>");
_r.WriteLine("<tr><th style=\"text-decoration:underline\" class=\"left\">Products with no cost price</th></tr></thead><tbody>");
{
final int step32 = 1;
final int limit32 = (int) (_cu.getRowCount()-1);
for (_pos = (long) (0); (step32 > 0 && _pos <= limit32) || (step32 < 0 && _pos >= limit32); _pos = _pos + step32 ) {
_cu.setPosition((int) (_pos));
_r.WriteLine("<tr><td style=\"text-align:left\">"+_cu.GetString("Description")+"</td></tr>");
 }
};
_r.WriteLine("</tbody>");
_r.WriteLine("</table></p>");
 };
_cu.Close();
// The variant prices section is the only one with several columns. Its heading therefore spans six
// columns, and a bold label row is written before the data rows.
_cu = _rd._dbcheck_deliverypricing(_taudit);
if (_cu.getRowCount()>0) { 
_r.WriteLine("<p><table width=\"100%\" border=\"0\" style=\"border-collapse:collapse\">");
_r.WriteLine("<thead>");
_r.WriteLine("<tr><th style=\"text-decoration:underline\" colspan=\"6\"  class=\"left\">Variant prices</th></tr></thead><tbody>");
_r.WriteLine("<tr><td class=\"bold left\">Product</td><td class=\"bold left\">Type</td><td class=\"bold left\">Number</td><td class=\"bold left\">Date</td><td class=\"bold left\">Size</td><td class=\"bold right\">Price</td></tr>");
{
final int step48 = 1;
final int limit48 = (int) (_cu.getRowCount()-1);
for (_pos = (long) (0); (step48 > 0 && _pos <= limit48) || (step48 < 0 && _pos >= limit48); _pos = _pos + step48 ) {
_cu.setPosition((int) (_pos));
_r.WriteLine("<tr><td class=\"left\">"+_cu.GetString("ProductDescription")+"</td>");
// The stored delivery type value is turned into display text by dbu instead of being printed as
// stored.
_r.WriteLine("<td class=\"left\">"+mostCurrent._dbu._deliverytypestring(ba,_cu.GetString("DeliveryType"))+"</td>");
_r.WriteLine("<td class=\"left\">"+_cu.GetString("DeliveryNumber")+"</td>");
// DeliveryDate is read as a long tick value and formatted by DateTime.Date using the current date
// format.
_r.WriteLine("<td class=\"left\">"+DateTime.Date(_cu.GetLong("DeliveryDate"))+"</td>");
_r.WriteLine("<td class=\"left\">"+_cu.GetString("SizeDescription")+"</td>");
// The price is read as an integer value and turned into display text by dbu._pricetostring. The
// cell is right-aligned to match the Price label above it.
_r.WriteLine("<td class=\"right\">"+mostCurrent._dbu._pricetostring(ba,_cu.GetLong("DOPrice"),anywheresoftware.b4a.keywords.Common.False)+"</td></tr>");
 }
};
_r.WriteLine("</tbody>");
_r.WriteLine("</table></p>");
 };
// Closing each cursor before the next query keeps only one result set open at a time.
_cu.Close();
_cu = _rd._dbcheck_noretailprice(_taudit);
if (_cu.getRowCount()>0) { 
_r.WriteLine("<p><table width=\"100%\" border=\"0\" style=\"border-collapse:collapse\">");
_r.WriteLine("<thead>");
_r.WriteLine("<tr><th style=\"text-decoration:underline; \" class=\"left\">Products with no retail price</th></tr></thead><tbody>");
{
final int step68 = 1;
final int limit68 = (int) (_cu.getRowCount()-1);
for (_pos = (long) (0); (step68 > 0 && _pos <= limit68) || (step68 < 0 && _pos >= limit68); _pos = _pos + step68 ) {
_cu.setPosition((int) (_pos));
_r.WriteLine("<tr><td style=\"text-align:left\">"+_cu.GetString("Description")+"</td></tr>");
 }
};
_r.WriteLine("</tbody>");
_r.WriteLine("</table></p>");
 };
_cu.Close();
_cu = _rd._dbcheck_nosize(_taudit);
if (_cu.getRowCount()>0) { 
_r.WriteLine("<p><table width=\"100%\" border=\"0\" style=\"border-collapse:collapse\">");
_r.WriteLine("<thead>");
_r.WriteLine("<tr><th style=\"text-decoration:underline; \" class=\"left\">Products with no size defined</th></tr></thead><tbody>");
{
final int step76 = 1;
final int limit76 = (int) (_cu.getRowCount()-1);
for (_pos = (long) (0); (step76 > 0 && _pos <= limit76) || (step76 < 0 && _pos >= limit76); _pos = _pos + step76 ) {
_cu.setPosition((int) (_pos));
_r.WriteLine("<tr><td style=\"text-align:left\">"+_cu.GetString("Description")+"</td></tr>");
 }
};
_r.WriteLine("</tbody>");
_r.WriteLine("</table></p>");
 };
_cu.Close();
_cu = _rd._dbcheck_inconsistentsize(_taudit);
if (_cu.getRowCount()>0) { 
_r.WriteLine("<p><table width=\"100%\" border=\"0\" style=\"border-collapse:collapse\">");
_r.WriteLine("<thead>");
_r.WriteLine("<tr><th style=\"text-decoration:underline; \" class=\"left\">Products with invalid size types</th></tr></thead><tbody>");
{
final int step84 = 1;
final int limit84 = (int) (_cu.getRowCount()-1);
for (_pos = (long) (0); (step84 > 0 && _pos <= limit84) || (step84 < 0 && _pos >= limit84); _pos = _pos + step84 ) {
_cu.setPosition((int) (_pos));
_r.WriteLine("<tr><td style=\"text-align:left\">"+_cu.GetString("Description")+"</td></tr>");
 }
};
_r.WriteLine("</tbody>");
_r.WriteLine("</table></p>");
 };
_cu.Close();
// The remaining sections repeat the single-column pattern with different queries. To add a check,
// copy one block and keep its Close call after it.
_cu = _rd._dbcheck_recipenoproducts(_taudit);
if (_cu.getRowCount()>0) { 
_r.WriteLine("<p><table width=\"100%\" border=\"0\" style=\"border-collapse:collapse\">");
_r.WriteLine("<thead>");
_r.WriteLine("<tr><th style=\"text-decoration:underline; \" class=\"left\">Recipes with no products</th></tr></thead><tbody>");
{
final int step92 = 1;
final int limit92 = (int) (_cu.getRowCount()-1);
for (_pos = (long) (0); (step92 > 0 && _pos <= limit92) || (step92 < 0 && _pos >= limit92); _pos = _pos + step92 ) {
_cu.setPosition((int) (_pos));
_r.WriteLine("<tr><td style=\"text-align:left\">"+_cu.GetString("Description")+"</td></tr>");
 }
};
_r.WriteLine("</tbody>");
_r.WriteLine("</table></p>");
 };
_cu.Close();
_cu = _rd._dbcheck_recipenoplu(_taudit);
if (_cu.getRowCount()>0) { 
_r.WriteLine("<p><table width=\"100%\" border=\"0\" style=\"border-collapse:collapse\">");
_r.WriteLine("<thead>");
_r.WriteLine("<tr><th style=\"text-decoration:underline; \" class=\"left\">Recipes with no PLU</th></tr></thead><tbody>");
{
final int step100 = 1;
final int limit100 = (int) (_cu.getRowCount()-1);
for (_pos = (long) (0); (step100 > 0 && _pos <= limit100) || (step100 < 0 && _pos >= limit100); _pos = _pos + step100 ) {
_cu.setPosition((int) (_pos));
_r.WriteLine("<tr><td style=\"text-align:left\">"+_cu.GetString("Description")+"</td></tr>");
 }
};
_r.WriteLine("</tbody>");
_r.WriteLine("</table></p>");
 };
_cu.Close();
_cu = _rd._dbcheck_productnoplu(_taudit);
if (_cu.getRowCount()>0) { 
_r.WriteLine("<p><table width=\"100%\" border=\"0\" style=\"border-collapse:collapse\">");
_r.WriteLine("<thead>");
_r.WriteLine("<tr><th style=\"text-decoration:underline; \" class=\"left\">Products with no PLU</th></tr></thead><tbody>");
{
final int step108 = 1;
final int limit108 = (int) (_cu.getRowCount()-1);
for (_pos = (long) (0); (step108 > 0 && _pos <= limit108) || (step108 < 0 && _pos >= limit108); _pos = _pos + step108 ) {
_cu.setPosition((int) (_pos));
_r.WriteLine("<tr><td style=\"text-align:left\">"+_cu.GetString("Description")+"</td></tr>");
 }
};
_r.WriteLine("</tbody>");
_r.WriteLine("</table></p>");
 };
_cu.Close();
// Only closing tags are written here, so the opening ones must come from the header line written
// at the start.
_r.WriteLine("</body>");
_r.WriteLine("</html>");
// Closing the writer flushes the HTML to the report file. An exception from any query before this
// point propagates to the caller, because nothing in this method catches it.
_r.Close();
// Hides the progress dialog, if one is showing, once the file is complete.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Returns True once the report has been written; failures reach the caller as exceptions, not as a
// False result.
return anywheresoftware.b4a.keywords.Common.True;
}
}
