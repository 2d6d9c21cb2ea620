/*
 * Builds the text of HTML report pages as strings. _auditheader and _productheader each read the
 * report settings from a fresh settingsdata and write a doctype, a head with a CSS block sized and
 * bordered by those settings, an opened body and a small table of report details, then return
 * without closing the body. The caller appends its own markup, using the CSS classes the header
 * defines, and then appends _footer, which closes body and html. An instance has to be set up
 * through _initialize first, because the header methods hand the BA object it creates to
 * settingsdata.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * The class runs under the B4A runtime: innerInitialize builds its BA object, and callSub is the
 * SubDelegator hook it exposes.
 */
public class html extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to methods for this class. It is static, so loadHtSubs fills it only for the
     * first instance and every later instance reuses it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Sets up the BA object and then runs the class-globals step; _initialize is the only caller
     * shown here.
     */
    private void innerInitialize(BA _ba) throws Exception {
        // The guard makes a repeated initialisation keep the existing BA instead of replacing it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.html");
        // The first BA is built with a null table. After loadHtSubs fills the BA's table, it is
        // copied to the static field, so later instances pass an already filled map to their BA
        // constructor.
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
            
        }
        // In shell mode _class_globals is called through reflection with a null argument;
        // otherwise the runtime raises the class_globals event. _class_globals, shown below,
        // returns an empty string and sets no field.
        if (BA.isShellModeRuntimeCheck(ba))
                this.getClass().getMethod("_class_globals", html.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Module references, all left null by this class. Of these, this code reads only _dbu, for price
  * formatting in _productheader.
  */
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
 * Returns the opening of an audit report: the doctype, a head with the title and CSS, an opened
 * body, an h1 with the title and outlet name, and a detail table. The table shows the manager and
 * audit number, then either a date range with a day count or a single stocktake date. _a is read
 * for _id, _startdate, _enddate and _countdate. Unlike _productheader, the font setting goes into
 * font-family without passing through _escapefontstring.
 */
public String  _auditheader(String _title,gtl.droidstock.audit _a) throws Exception{
gtl.droidstock.settingsdata _s = null;
String _report = "";
String _font = "";
double _fontsize = 0;
boolean _reportcellborders = false;
long _startdate = 0L;
long _stopdate = 0L;
int _days = 0;
String _noborder = "";
// Settings are loaded fresh on every call, so a change to the report font, size, borders, outlet
// or manager name shows in the next header built.
_s = new gtl.droidstock.settingsdata();
_s._initialize /*String*/ (ba);
_report = "";
_font = _s._reportfont /*String*/ ;
// The size setting is scaled so that 12 maps to 1.0, and every em size below is a multiple of this
// factor. A setting of 18 gives a factor of 1.5, so body is 0.8×1.5 = 1.2em and h1 is 1.4×1.5 =
// 2.1em.
_fontsize = _s._reportfontsize /12.0;
_reportcellborders = _s._reportcellborders /*boolean*/ ;
_startdate = 0L;
_stopdate = 0L;
_days = 0;
// Dates and the day count are taken only for a positive id; otherwise they stay 0. For a start and
// end at midnight six days apart, (6 days + 1 day) / 1 day gives 7. The int cast drops any
// fraction, so an end time partway into a day does not add a day.
if (_a._id /*long*/ >0) { 
_startdate = _a._startdate /*long*/ ;
_stopdate = _a._enddate /*long*/ ;
 // number of days covered by the audit, counting both start and end day
_days = (int)(((_stopdate-_startdate)+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay)/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
 };
// Opens the document with lang en on the html tag. Nothing in this method closes html; that is
// left to _footer.
_report = _report+"<!DOCTYPE html>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<html lang="+("\"en\"")+">"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<head>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<meta charset="+("\"UTF-8\"")+">"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<title>"+_title+"</title>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<style>"+anywheresoftware.b4a.keywords.Common.CRLF;
// Class ta gets two rule sets: in print the table layout is fixed, and on screen it is auto. In
// both, borders appear only when the cell-border setting is on, while border-collapse is always
// set.
_report = _report+"@media print {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" .ta { "+anywheresoftware.b4a.keywords.Common.CRLF;
if (_reportcellborders) { 
_report = _report+"  border-width: 1px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"  border-style: solid;"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_report = _report+"  border-collapse:collapse; "+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"  table-layout:fixed"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"}"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"@media screen {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" .ta { "+anywheresoftware.b4a.keywords.Common.CRLF;
if (_reportcellborders) { 
_report = _report+"border-style: solid;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-width: 1px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-color: black;"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_report = _report+"  border-collapse:collapse; "+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"  table-layout:auto"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"}"+anywheresoftware.b4a.keywords.Common.CRLF;
// body, h1 and h2 get 0.8, 1.4 and 1.0 times the settings factor. Each value goes through
// NumberFormat with at least one integer digit and at most one fraction digit.
_report = _report+"body {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-family: "+_font+";"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-size: "+anywheresoftware.b4a.keywords.Common.NumberFormat(0.8*_fontsize,(int) (1),(int) (1))+"em;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"h1 {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-size: "+anywheresoftware.b4a.keywords.Common.NumberFormat(1.4*_fontsize,(int) (1),(int) (1))+"em;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"h2 {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-size: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_fontsize,(int) (1),(int) (1))+"em;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".center {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align: center;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" width: 100%;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".rephead {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align: left;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" width: 100%;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" border-style: none;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-size: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_fontsize,(int) (1),(int) (1))+"em;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
// table, th and td each get either border-style none or a solid 1px black border from the same
// setting, so the report's cells switch between ruled and unruled together.
_report = _report+"table {"+anywheresoftware.b4a.keywords.Common.CRLF;
if (anywheresoftware.b4a.keywords.Common.Not(_reportcellborders)) { 
_report = _report+" border-style: none;"+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_report = _report+"border-style: solid;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-width: 1px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-color: black;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-collapse: collapse;"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
// bb and tb draw a single bottom or top rule whatever the border setting is, so a caller can rule
// one edge of a cell even when borders are off.
_report = _report+".bb { border-bottom: 1px solid black;}"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".tb { border-top: 1px solid black;}"+anywheresoftware.b4a.keywords.Common.CRLF;
// noborder removes borders from a cell. The detail table below puts it on most of its cells, so
// those stay unruled even when the setting adds borders to td.
_noborder = ".noborder {border-style:none; border-width:0px} ";
_report = _report+_noborder+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".title { font-size: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_fontsize,(int) (1),(int) (1))+"em;}"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"th {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align: center;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" vertical-align: top;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" overflow: hidden;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" padding: 1px 5px 1px 5px;"+anywheresoftware.b4a.keywords.Common.CRLF;
if (anywheresoftware.b4a.keywords.Common.Not(_reportcellborders)) { 
_report = _report+" border-style: none;"+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_report = _report+"border-style: solid;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-width: 1px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-color: black;"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"td {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align: right;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" vertical-align: middle;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" page-break-inside: avoid;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" padding: 1px 5px 1px 5px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" overflow: hidden;"+anywheresoftware.b4a.keywords.Common.CRLF;
if (anywheresoftware.b4a.keywords.Common.Not(_reportcellborders)) { 
_report = _report+" border-style: none;"+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_report = _report+"border-style: solid;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-width: 1px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-color: black;"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".tdtop {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align: Left;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" vertical-align: middle;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".tdallowancename {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" padding: 1px 1px 1px 10px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align:left;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-weight:bold;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".right { text-align:right;}"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".bold {font-weight:bold;}"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".left {text-align:left;}"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".red {color:red;}"+anywheresoftware.b4a.keywords.Common.CRLF;
// minwidth pairs a 1px width with nowrap, so a column using it shrinks to the width of its text
// without wrapping; the detail labels below use it.
_report = _report+".minwidth {width:1px; white-space: nowrap;}"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"</style>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"</head>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<body>"+anywheresoftware.b4a.keywords.Common.CRLF;
// The heading joins the given title and the outlet name from settings with " - ".
_report = _report+"<h1>"+_title+" - "+_s._outletname /*String*/ +"</h1>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<table class="+("\"rephead\"")+">"+anywheresoftware.b4a.keywords.Common.CRLF;
// Each detail row has three cells: the label, a 20px colon cell and the value. The audit number
// row always appears and shows 0 when _id is 0.
_report = _report+"<tr><td class="+("\"noborder minwidth\"")+" style="+("\"text-align:left; white-space:nowrap\"")+">"+"Manager"+"</td><td  class="+("\"noborder\"")+" style="+("\"width:20px\"")+">"+":"+"</td><td  class="+("\"noborder\"")+" style="+("\"text-align:left;\"")+">"+_s._managername /*String*/ +"</td></tr>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<tr><td  class="+("\"noborder minwidth\"")+" style="+("\"text-align:left;\"")+">"+"Audit no"+"</td><td class="+("\"noborder\"")+" style="+("\"width:20px\"")+">"+":"+"</td><td  class="+("\"noborder\"")+" style="+("\"text-align:left;\"")+">"+BA.NumberToString(_a._id /*long*/ )+"</td></tr>"+anywheresoftware.b4a.keywords.Common.CRLF;
// For an audit, this branch shows the start date, the end date and the day count computed above,
// with dates formatted by DateTime.Date. An id of 0 instead shows only the stocktake date taken
// from _countdate.
if (_a._id /*long*/ !=0) { 
_report = _report+"<tr><td  class="+("\"noborder minwidth\"")+" style="+("\"text-align:left;\"")+">"+"Start date"+" </td><td class="+("\"noborder\"")+">"+":"+"</td><td class="+("\"noborder\"")+" style="+("\"text-align:left;\"")+">"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_startdate)+"</td></tr>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<tr><td  class="+("\"noborder minwidth\"")+" style="+("\"text-align:left;\"")+">"+"End date"+" </td><td class="+("\"noborder\"")+">"+":"+"</td><td class="+("\"noborder\"")+" style="+("\"text-align:left;\"")+">"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_a._enddate /*long*/ )+"</td></tr>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<tr><td  class="+("\"noborder minwidth\"")+" style="+("\"text-align:left;\"")+">"+"Days"+" </td><td class="+("\"noborder\"")+">"+":"+"</td><td class="+("\"noborder\"")+" style="+("\"text-align:left;\"")+">"+BA.NumberToString(_days)+"</td></tr>"+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_report = _report+"<tr><td  class="+("\"noborder minwidth\"")+" style="+("\"text-align:left;\"")+">"+"Stocktake date"+" </td><td class="+("\"noborder\"")+">"+":"+"</td><td style="+("\"text-align:left;\"")+">"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_a._countdate /*long*/ )+"</td></tr>"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
// The returned string ends after this table, with body and html still open.
_report = _report+"</table>"+anywheresoftware.b4a.keywords.Common.CRLF;
return _report;
}
/**
 * Returns an empty string and sets no field; innerInitialize runs it during setup.
 */
public String  _class_globals() throws Exception{
return "";
}
/**
 * Returns an empty string for any arguments, so appending its result adds nothing to a report.
 */
public String  _dateheader(String _title,long _startdate,long _enddate) throws Exception{
return "";
}
/**
 * Wraps each comma-separated font name in double quotes for a CSS font-family list. For
 * Arial,Verdana the result is "Arial","Verdana". Spaces next to the commas stay inside the quotes,
 * a name without commas becomes one quoted name, and a null _font throws NullPointerException at
 * replace.
 */
public String  _escapefontstring(String _font) throws Exception{
String _s = "";
_s = "";
_s = ("\"")+_font.replace(",","\",\"")+("\"");
return (_s);
}
/**
 * Returns the closing body and html tags, each followed by CRLF. Append it after a header from
 * this class and the caller's content to finish the document.
 */
public String  _footer() throws Exception{
String _s = "";
_s = "";
_s = "</body>"+anywheresoftware.b4a.keywords.Common.CRLF;
_s = _s+"</html>"+anywheresoftware.b4a.keywords.Common.CRLF;
return (_s);
}
/**
 * Public setup entry point. It must run before _auditheader or _productheader, because their
 * settingsdata objects are initialised with the ba it sets.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Returns the opening of a product report: a head with CSS, an opened body, an h1 with the title,
 * and a table of the product's description, section name, selling-size description and price. It
 * uses the same settings-driven sizing and border switch as _auditheader but defines its own
 * classes. It has no print or screen rules, no outlet name and no lang attribute.
 */
public String  _productheader(String _title,gtl.droidstock.product _product) throws Exception{
gtl.droidstock.settingsdata _s = null;
String _report = "";
String _font = "";
double _fontsize = 0;
boolean _reportcellborders = false;
_s = new gtl.droidstock.settingsdata();
_s._initialize /*String*/ (ba);
_report = "";
// The font setting goes through _escapefontstring, so each name in it is quoted inside
// font-family.
_font = _escapefontstring(_s._reportfont /*String*/ );
_fontsize = _s._reportfontsize /12.0;
_reportcellborders = _s._reportcellborders /*boolean*/ ;
// Starts with an assignment rather than an append, so the empty value set above is overwritten
// here.
_report = "<!DOCTYPE html>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<html>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<head>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<meta charset="+("\"UTF-8\"")+">"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<title>"+_title+"</title>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<style>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"body {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-family: "+_font+";"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-size: "+anywheresoftware.b4a.keywords.Common.NumberFormat(0.8*_fontsize,(int) (1),(int) (1))+"em;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" margin:5px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"h1 {"+anywheresoftware.b4a.keywords.Common.CRLF;
// h1 here is twice the settings factor, larger than the 1.4 used in the audit header. A setting of
// 18 gives a factor of 1.5 and an h1 of 3em.
_report = _report+" font-size: "+anywheresoftware.b4a.keywords.Common.NumberFormat(2*_fontsize,(int) (1),(int) (1))+"em;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"h2 {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-size: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_fontsize,(int) (1),(int) (1))+"em;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".center {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align: center;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"table {"+anywheresoftware.b4a.keywords.Common.CRLF;
if (anywheresoftware.b4a.keywords.Common.Not(_reportcellborders)) { 
_report = _report+" border-style: none;"+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_report = _report+"border-style: solid;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-width: 1px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-color: black;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-collapse: collapse;"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".rephead {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align: left;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" border-style: none;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-size: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_fontsize,(int) (1),(int) (1))+"em;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
// th is right-aligned in this header, while the audit header centres it.
_report = _report+"th {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align: right;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" vertical-align: top;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" padding: 1px 5px 1px 5px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" overflow: hidden;"+anywheresoftware.b4a.keywords.Common.CRLF;
if (anywheresoftware.b4a.keywords.Common.Not(_reportcellborders)) { 
_report = _report+" border-style: none;"+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_report = _report+"border-style: solid;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-width: 1px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-color: black;"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"td {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align: right;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" vertical-align: middle;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" page-break-inside: avoid;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" padding: 1px 5px 1px 5px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" overflow: hidden;"+anywheresoftware.b4a.keywords.Common.CRLF;
if (anywheresoftware.b4a.keywords.Common.Not(_reportcellborders)) { 
_report = _report+" border-style: none;"+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_report = _report+"border-style: solid;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-width: 1px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"border-color: black;"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".tdtop {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align: Left;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" vertical-align: middle;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".tdallowancename {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" padding: 1px 1px 1px 10px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align:left;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-weight:bold;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
// right, rightbold and left each carry 10px of right padding and set the font weight explicitly,
// unlike the one-line versions in the audit header.
_report = _report+".right {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" padding: 1px 10px 1px 1px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align:right;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-weight:normal;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".rightbold {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" padding: 1px 10px 1px 1px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align:right;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-weight:bold;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".left {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" padding: 1px 10px 1px 1px;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" text-align:left;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" font-weight:normal;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+".red {"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" color:red;"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+" }"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"</style>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"</head>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<body>"+anywheresoftware.b4a.keywords.Common.CRLF;
// The heading shows the title only, without the outlet name used in the audit header.
_report = _report+"<p><h1>"+_title+"</h1>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<p><table class="+("\"rephead\"")+">"+anywheresoftware.b4a.keywords.Common.CRLF;
// All three cells in each row use class rephead. A class selector outranks the td rule, so these
// cells are left-aligned and unbordered even when the setting borders td.
_report = _report+"<tr><td class="+("\"rephead\"")+">"+"Product"+"</td><td width="+("\"20px\"")+" class="+("\"rephead\"")+">"+":"+"</td><td class="+("\"rephead\"")+">"+_product._description /*String*/ +"</td></tr>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<tr><td class="+("\"rephead\"")+">"+"Section"+"</td><td width="+("\"20px\"")+" class="+("\"rephead\"")+">"+":"+"</td><td class="+("\"rephead\"")+">"+_product._sectionname /*String*/ +"</td></tr>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"<tr><td class="+("\"rephead\"")+">"+"Sale size"+"</td><td width="+("\"20px\"")+" class="+("\"rephead\"")+">"+":"+"</td><td class="+("\"rephead\"")+">"+_product._sellingsizedescription /*String*/ +"</td></tr>"+anywheresoftware.b4a.keywords.Common.CRLF;
// The price is turned into text by _dbu._pricetostring, called with the activity BA and False; the
// formatting rules live in that method.
_report = _report+"<tr><td class="+("\"rephead\"")+">"+"Current price"+"</td><td width="+("\"20px\"")+" class="+("\"rephead\"")+">"+":"+"</td><td class="+("\"rephead\"")+">"+_dbu._pricetostring(getActivityBA(),_product._price /*long*/ ,anywheresoftware.b4a.keywords.Common.False)+"</td></tr>"+anywheresoftware.b4a.keywords.Common.CRLF;
_report = _report+"</table>"+anywheresoftware.b4a.keywords.Common.CRLF;
// As in the audit header, the string ends after the table, so the caller must append _footer.
return _report;
}
/**
 * Stores the sender in BA.senderHolder and returns SubNotFound for every name, so no sub of this
 * class is dispatched through this hook.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
