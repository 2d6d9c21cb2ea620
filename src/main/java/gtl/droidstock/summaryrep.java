/*
 * Writes an HTML summary report for one audit to the report file in starter's report folder,
 * replacing any earlier copy. _generate builds a ResumableSub_generate, and its resume method
 * walks a state machine through the report. It writes a per-section stock table with totals, then
 * an estimated result, an actual result and a surplus/deficit block. It then writes an optional
 * year-to-date block and an optional allowances list. The sections, takings, allowances and
 * cumulative cursors feed the figures. The routine closes its cursors, the writer and the database
 * and hides the progress dialog before returning true.
 */
package gtl.droidstock;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class summaryrep {
	private static summaryrep mostCurrent = new summaryrep();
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
	public stockrep _stockrep = null;
	public stockvalrep _stockvalrep = null;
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
	 * Holds the generate routine as a resumable state machine, so every local value is kept in a
	 * field rather than on the stack.
	 */
	public static class ResumableSub_generate extends BA.ResumableSub {
		public ResumableSub_generate(gtl.droidstock.summaryrep parent,anywheresoftware.b4a.BA _ba,gtl.droidstock.audit _paudit,boolean _rerunstockrep) {
			this.parent = parent;
			this._ba = _ba;
			this._paudit = _paudit;
			this._rerunstockrep = _rerunstockrep;
		}
		/**
		 * Constructor arguments: _generate passes null for parent, and the audit supplies the id,
		 * start date and end date used throughout.
		 */
		gtl.droidstock.summaryrep parent;
		anywheresoftware.b4a.BA _ba;
		gtl.droidstock.audit _paudit;
		boolean _rerunstockrep;
		/**
		 * Working values shared by the states; _i is the counter for all three loops, and each
		 * loop resets it before use.
		 */
		reportsdata _rd = null;
		settingsdata _settingsd = null;
		boolean _cellborders = false;
		long _days = 0L;
		SQL.CursorWrapper _sectionscursor = null;
		File.TextWriterWrapper _writer = null;
		html _h = null;
		long _i = 0L;
		long _totalopenstock = 0L;
		long _totaldeliveries = 0L;
		long _totalcredits = 0L;
		long _totaltransfers = 0L;
		long _totalclosingstock = 0L;
		long _totalconscost = 0L;
		long _totalconsretailexvat = 0L;
		long _totalconsretail = 0L;
		long _totalcount = 0L;
		double _totaldaysstock = 0;
		long _totalallowances = 0L;
		long _totalallowancesexvat = 0L;
		String _daysstock = "";
		takingsdata _takingsd = null;
		SQL.CursorWrapper _takingscur = null;
		long _income = 0L;
		long _incomeexvat = 0L;
		allowancedata _allowancesd = null;
		SQL.CursorWrapper _allowancescursor = null;
		double _totalgppc = 0;
		String _totalgpstr = "";
		String _daysstockstr = "";
		double _estconsretailexall = 0;
		double _estgp = 0;
		double _estgppc = 0;
		double _actualgp = 0;
		String _gpstr = "";
		long _surplus = 0L;
		String _deficitpcstr = "";
		SQL.CursorWrapper _cumulcur = null;
		/**
		 * Step and limit pairs for the three counted loops over sections, allowances for totals,
		 * and allowances for the listing.
		 */
		long step35;
		long limit35;
		long step67;
		long limit67;
		long step192;
		long limit192;
		

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

// Each pass runs the block chosen by state; "if (true) break" ends the block and the loop picks up
// the new state. State -1 ends the routine, and catchState names the block to jump to if the
// current one throws.
while (true) {
try {
switch (state) {
    // Reached only as an exit state; the normal path returns from state 118 with true instead.
    case -1:
Common.ReturnFromResumableSub(this,null);
		return;

case 0:
this.state = 1;
 if (true) break;

case 1:
// Arms catchState 5 so a failure while creating the report folder is reported rather than
// propagated.
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
Common.File.MakeDir(starter._reportfolder /*String*/ ,"");
 if (true) break;

// Error handler for the folder step: it shows the stored exception message asynchronously without
// waiting for it, then goes on to build the report anyway.
case 5:
this.state = 6;
// From here on catchState is 0, so any later exception is rethrown to the caller by the catch
// block.
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Error"),_ba.processBA==null ? _ba : _ba.processBA);
 if (true) break;

case 6:
this.state = 7;
this.catchState = 0;
_rd = new gtl.droidstock.reportsdata();
// The helpers get the process-level BA when one exists, and otherwise the BA passed in.
_rd._initialize /*String*/ (_ba.processBA==null ? _ba : _ba.processBA);
_settingsd = new gtl.droidstock.settingsdata();
_settingsd._initialize /*String*/ (_ba.processBA==null ? _ba : _ba.processBA);
_cellborders = _settingsd._reportcellborders /*boolean*/ ;
_i = 0L;
_totalopenstock = 0L;
_totaldeliveries = 0L;
_totalcredits = 0L;
_totaltransfers = 0L;
_totalclosingstock = 0L;
_totalconscost = 0L;
_totalconsretailexvat = 0L;
_totalconsretail = 0L;
_totalcount = 0L;
_totaldaysstock = 0;
_totalallowances = 0L;
_totalallowancesexvat = 0L;
_daysstock = "";
// number of days covered by the audit, both ends included
_days = (long) ((_paudit._enddate /*long*/ -_paudit._startdate /*long*/ +DateTime.TicksPerDay)/(double)DateTime.TicksPerDay);
_sectionscursor = new SQL.CursorWrapper();
// Section rows carry OpenStockCost, Deliveries, Credits, Transfers, ClosingStock, ConsCost,
// ConsRetailExVAT, ConsRetail, SalesRatio, GPPercent and SectionName; the rerun flag is passed
// straight to the query helper.
_sectionscursor = _rd._summaryreport_sections /*SQL.CursorWrapper*/ (_paudit._id /*long*/ ,_rerunstockrep);
_writer = new File.TextWriterWrapper();
// Passing false opens the file without append, so each run overwrites the previous report.
_writer.Initialize(Common.File.OpenOutput(starter._reportfolder /*String*/ ,starter._reportfile /*String*/ ,false).getObject());
_h = new gtl.droidstock.html();
_h._initialize /*String*/ (_ba.processBA==null ? _ba : _ba.processBA);
_writer.WriteLine(_h._auditheader /*String*/ ("Result",_paudit));
_writer.WriteLine("<p><table class=\"ta\" style=\"width:100%\">");
_writer.WriteLine("<thead>");
// The header declares eleven columns, and each section row and the total row must emit their cells
// in this same order.
_writer.WriteLine("<tr class=\"bb\"><th class=\"left\" style=\"width:auto\">Section</th><th style=\"width:10%\" class=\"right\">Open<br>Stock</th><th style=\"width:10%\" class=\"right\">Deliveries</th><th style=\"width:9%\" class=\"right\">Credits</th><th style=\"width:9%\" class=\"right\">Transfers</th><th style=\"width:9%\" class=\"right\">Close<br>Stock</th><th style=\"width:9%\" class=\"right\">Used<br>@Cost</th><th style=\"width:9%\" class=\"right\">Used<br>@Retail</th><th style=\"width:6%\" class=\"right\">Sales%</th><th style=\"width:6%\" class=\"right\">GP%</th><th style=\"width:6%\" class=\"right\">Days Stock</th></tr></thead><tbody>");
if (true) break;

case 7:
this.state = 10;
step35 = 1;
// With zero section rows the limit is -1, so the check in state 119 fails at once and no rows are
// written.
limit35 = _sectionscursor.getRowCount()-1;
_i = (long) (0) ;
this.state = 119;
if (true) break;

case 9:
this.state = 120;
// Moves to the row for this pass, then adds its money columns into the running totals used by the
// Total row and the result blocks.
_sectionscursor.setPosition((int) (_i));
_totalopenstock = (long) (_totalopenstock+_sectionscursor.GetLong("OpenStockCost"));
_totaldeliveries = (long) (_totaldeliveries+_sectionscursor.GetLong("Deliveries"));
_totalcredits = (long) (_totalcredits+_sectionscursor.GetLong("Credits"));
_totaltransfers = (long) (_totaltransfers+_sectionscursor.GetLong("Transfers"));
_totalclosingstock = (long) (_totalclosingstock+_sectionscursor.GetLong("ClosingStock"));
_totalconscost = (long) (_totalconscost+_sectionscursor.GetLong("ConsCost"));
_totalconsretailexvat = (long) (_totalconsretailexvat+_sectionscursor.GetLong("ConsRetailExVAT"));
_totalconsretail = (long) (_totalconsretail+_sectionscursor.GetLong("ConsRetail"));
_totalcount = (long) (_totalcount+1);
// Days of stock is closing stock divided by the cost used per day. Example: closing 5000, ConsCost
// 10000 over 7 days gives 5000*7/10000 = 3.5.
_daysstock = BA.NumberToString(((double) (_sectionscursor.GetLong("ClosingStock")*_days))/(double)_sectionscursor.GetLong("ConsCost"));
// SalesRatio and GPPercent come precomputed from the query; only days stock is derived here, and
// it is round-tripped through a string before formatting.
_writer.WriteLine("<tr><td style=\"text-align:left;\">"+_sectionscursor.GetString("SectionName")+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_sectionscursor.GetLong("OpenStockCost"),false)+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_sectionscursor.GetLong("Deliveries"),false)+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_sectionscursor.GetLong("Credits"),false)+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_sectionscursor.GetLong("Transfers"),false)+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_sectionscursor.GetLong("ClosingStock"),false)+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_sectionscursor.GetLong("ConsCost"),false)+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_sectionscursor.GetLong("ConsRetail"),false)+"</td><td>"+Common.NumberFormat(_sectionscursor.GetDouble("SalesRatio"),(int) (1),(int) (1))+"</td><td>"+utils._numberformatds /*String*/ (_ba,_sectionscursor.GetDouble("GPPercent"),(int) (1),(int) (2))+"</td><td>"+utils._numberformatds /*String*/ (_ba,Double.parseDouble(_daysstock),(int) (1),(int) (1))+"</td></tr>");
 if (true) break;

case 120:
this.state = 119;
// Loop increment; state 119 then decides whether to run another row or leave for state 10.
_i = _i + step35 ;
 if (true) break;

case 119:
this.state = 10;
if ((step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35)) this.state = 9;
if (true) break;

case 10:
this.state = 11;
_sectionscursor.Close();
// Total days stock is worked from the summed totals, not averaged from rows. Example: sections
// (5000, 10000) and (1000, 1000) over 7 days give 3.5 and 7 each, but 6000/11000*7 ≈ 3.82 in
// total.
_totaldaysstock = ((double) (_totalclosingstock)/(double)_totalconscost)*_days;
_takingsd = new gtl.droidstock.takingsdata();
_takingsd._initialize /*String*/ (_ba.processBA==null ? _ba : _ba.processBA);
_takingscur = new SQL.CursorWrapper();
_takingscur = _takingsd._audittotals /*SQL.CursorWrapper*/ (_paudit);
_income = 0L;
_incomeexvat = 0L;
if (true) break;

case 11:
this.state = 14;
// Takings are used only when the query returns exactly one row; zero or several rows leave income
// and income ex VAT at 0.
if (_takingscur.getRowCount()==1) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_takingscur.setPosition((int) (0));
_income = _takingscur.GetLong("Income");
_incomeexvat = _takingscur.GetLong("IncomeExVAT");
 if (true) break;

case 14:
this.state = 15;
_takingscur.Close();
_allowancesd = new gtl.droidstock.allowancedata();
_allowancesd._initialize /*String*/ (_ba.processBA==null ? _ba : _ba.processBA);
_allowancescursor = new SQL.CursorWrapper();
// This cursor stays open until state 118 because the allowances listing near the end reads it a
// second time.
_allowancescursor = _allowancesd._auditallowances /*SQL.CursorWrapper*/ (_paudit);
if (true) break;

case 15:
this.state = 24;
// With no allowances, both allowance totals stay 0 and states 17 and 24 skip the summing loop.
if (_allowancescursor.getRowCount()==0) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

case 17:
this.state = 24;
 if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 23;
step67 = 1;
limit67 = _allowancescursor.getRowCount()-1;
_i = (long) (0) ;
this.state = 121;
if (true) break;

case 22:
this.state = 122;
_allowancescursor.setPosition((int) (_i));
// Amount (inc VAT) feeds the surplus/deficit block, while AmountExVAT feeds the estimated result.
_totalallowances = (long) (_totalallowances+_allowancescursor.GetLong("Amount"));
_totalallowancesexvat = (long) (_totalallowancesexvat+_allowancescursor.GetLong("AmountExVAT"));
 if (true) break;

case 122:
this.state = 121;
_i = _i + step67 ;
 if (true) break;

case 121:
this.state = 23;
if ((step67 > 0 && _i <= limit67) || (step67 < 0 && _i >= limit67)) this.state = 22;
if (true) break;

case 23:
this.state = 24;
 if (true) break;

case 24:
this.state = 25;
// Total GP% is (retail ex VAT - cost) / retail ex VAT * 100; for example, 10000 retail and 3000
// cost give 70.
_totalgppc = ((double) (_totalconsretailexvat-_totalconscost)/(double)_totalconsretailexvat)*100;
_totalgpstr = utils._numberformatds2 /*String*/ (_ba,_totalgppc,(int) (1),(int) (1),(int) (2),false);
_daysstockstr = utils._numberformatds /*String*/ (_ba,_totaldaysstock,(int) (1),(int) (1));
// The Sales% cell in the Total row is left empty, and the GP% and days-stock cells use the values
// formatted just above.
_writer.WriteLine("<tr class=\"tb\"><td style=\"text-align:right;font-weight:bold\"><h3>Total</h3></td><td>"+dbu._pricetostring /*String*/ (_ba,_totalopenstock,false)+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_totaldeliveries,false)+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_totalcredits,false)+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_totaltransfers,false)+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_totalclosingstock,false)+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_totalconscost,false)+"</td><td>"+dbu._pricetostring /*String*/ (_ba,_totalconsretail,false)+"</td><td></td><td>"+_totalgpstr+"</td><td>"+_daysstockstr+"</td></tr>");
_writer.WriteLine("</tbody>");
_writer.WriteLine("</table><p>&nbsp;</p>");
// Opens a three-cell layout table: the left cell holds the result blocks, the middle one is a
// spacer, and the right one holds year to date and allowances.
_writer.WriteLine("<table class=\"noborder\" style=\"width:100%\"><tr><td class=\"center noborder\" style=\"vertical-align:top; width:45%\">");
// Estimated figures take allowances off retail first. Example: retail ex VAT 10000, allowances ex
// VAT 500 and cost 3000 give 9500 used, 6500 GP and 6500/9500*100 ≈ 68.42%.
_estconsretailexall = (_totalconsretailexvat-_totalallowancesexvat);
_estgp = (_totalconsretailexvat-_totalallowancesexvat-_totalconscost);
_estgppc = (_estgp/(double)_estconsretailexall)*100;
_writer.WriteLine("<table style=\"border-collapse:collapse; border: 1px solid black; white-space: nowrap; width:100%;\"><tr><td colspan=\"3\" style=\"text-align:center\">");
if (true) break;

case 25:
this.state = 30;
// With cell borders on, headings are plain and spacer rows are blank; with borders off, headings
// are underlined and horizontal rules separate the rows.
if (_cellborders) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
_writer.WriteLine("<h2>Estimated Result (ex VAT)</h2></td></tr>");
 if (true) break;

case 29:
this.state = 30;
_writer.WriteLine("<h2 style=\"text-decoration: underline;\">Estimated Result (ex VAT)</h2></td></tr>");
 if (true) break;

case 30:
this.state = 31;
// The estimated amounts are doubles and are cast to long, since the price formatter takes a long.
_writer.WriteLine("<tr><td class=\"left\">Used @ Retail</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,(long) _estconsretailexall,false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Less Used @ Cost</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_totalconscost,false)+"</td></tr>");
if (true) break;

case 31:
this.state = 36;
if (_cellborders) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
_writer.WriteLine("<tr><td colspan=\"3\">&nbsp;</td></tr>");
 if (true) break;

case 35:
this.state = 36;
_writer.WriteLine("<tr><td class=\"left\"></td><td></td><td><hr></td></tr>");
 if (true) break;

case 36:
this.state = 37;
_writer.WriteLine("<tr><td class=\"left\">Estimated Gross Profit</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,(long) _estgp,false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Estimated Gross Profit</td><td> % </td><td>"+utils._numberformatds2 /*String*/ (_ba,_estgppc,(int) (1),(int) (2),(int) (2),false)+"</td></tr>");
if (true) break;

case 37:
this.state = 42;
if (_cellborders) { 
this.state = 39;
}else {
this.state = 41;
}if (true) break;

case 39:
this.state = 42;
_writer.WriteLine("<tr class=\"noborder\"><td colspan=\"3\">&nbsp;</td></tr>");
 if (true) break;

case 41:
this.state = 42;
_writer.WriteLine("<tr><td colspan=\"3\"><hr style=\"width:100%\"></td></tr>");
 if (true) break;

case 42:
this.state = 43;
// Actual GP% uses takings ex VAT instead of estimated retail. Example: income ex VAT 9000 and cost
// 3000 give 6000/9000*100 ≈ 66.67.
_actualgp = ((double) (_incomeexvat-_totalconscost)/(double)_incomeexvat)*100;
_gpstr = utils._numberformatds2 /*String*/ (_ba,_actualgp,(int) (1),(int) (2),(int) (2),false);
if (true) break;

case 43:
this.state = 48;
if (_cellborders) { 
this.state = 45;
}else {
this.state = 47;
}if (true) break;

case 45:
this.state = 48;
_writer.WriteLine("<tr><td colspan=\"3\" style=\"text-align:center\"><h2>Actual Result (ex VAT)</h2></td></tr>");
 if (true) break;

case 47:
this.state = 48;
_writer.WriteLine("<tr><td colspan=\"3\" style=\"text-align:center\"><h2 style=\"text-decoration: underline;\">Actual Result (ex VAT)</h2></td></tr>");
 if (true) break;

case 48:
this.state = 49;
_writer.WriteLine("<tr><td class=\"left\">Income</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_incomeexvat,false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Less Used @ Cost</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_totalconscost,false)+"</td></tr>");
if (true) break;

case 49:
this.state = 54;
if (_cellborders) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 54;
_writer.WriteLine("<tr><td colspan=\"3\">&nbsp;</td></tr>");
 if (true) break;

case 53:
this.state = 54;
_writer.WriteLine("<tr><td class=\"left\"></td><td></td><td><hr></td></tr>");
 if (true) break;

case 54:
this.state = 55;
_writer.WriteLine("<tr><td class=\"left\">Actual Gross Profit</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,(_incomeexvat-_totalconscost),false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Actual Gross Profit</td><td> % </td><td>"+_gpstr+"</td></tr>");
if (true) break;

case 55:
this.state = 60;
if (_cellborders) { 
this.state = 57;
}else {
this.state = 59;
}if (true) break;

case 57:
this.state = 60;
_writer.WriteLine("<tr><td colspan=\"3\">&nbsp;</td></tr>");
 if (true) break;

case 59:
this.state = 60;
_writer.WriteLine("<tr><td colspan=\"3\"><hr style=\"width:100%\"></td></tr>");
 if (true) break;

case 60:
this.state = 65;
if (_cellborders) { 
this.state = 62;
}else {
this.state = 64;
}if (true) break;

case 62:
this.state = 65;
_writer.WriteLine("<tr><td colspan=\"3\" style=\"text-align:center\"><h2>Surplus/Deficit (inc VAT)</h2></td></tr>");
 if (true) break;

case 64:
this.state = 65;
_writer.WriteLine("<tr><td colspan=\"3\" style=\"text-align:center\"><h2 style=\"text-decoration: underline;\">Surplus/Deficit (inc VAT)</h2></td></tr>");
 if (true) break;

case 65:
this.state = 66;
// This block works inc VAT, so it uses ConsRetail and the inc-VAT allowance total, not the ex-VAT
// values above.
_writer.WriteLine("<tr><td class=\"left\">Used @ Retail</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_totalconsretail,false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Less Allowances</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_totalallowances,false)+"</td></tr>");
if (true) break;

case 66:
this.state = 71;
if (_cellborders) { 
this.state = 68;
}else {
this.state = 70;
}if (true) break;

case 68:
this.state = 71;
_writer.WriteLine("<tr><td colspan=\"3\">&nbsp;</td></tr>");
 if (true) break;

case 70:
this.state = 71;
_writer.WriteLine("<tr><td class=\"left\"></td><td></td><td><hr></td></tr>");
 if (true) break;

case 71:
this.state = 72;
_writer.WriteLine("<tr><td class=\"left\">Expected income</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,(_totalconsretail-_totalallowances),false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Actual income</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_income,false)+"</td></tr>");
if (true) break;

case 72:
this.state = 77;
if (_cellborders) { 
this.state = 74;
}else {
this.state = 76;
}if (true) break;

case 74:
this.state = 77;
_writer.WriteLine("<tr><td colspan=\"3\">&nbsp;</td></tr>");
 if (true) break;

case 76:
this.state = 77;
_writer.WriteLine("<tr><td class=\"left\"></td><td></td><td><hr></td></tr>");
 if (true) break;

case 77:
this.state = 78;
// Surplus is actual income minus expected income. Example: income 11800, retail 12000 and
// allowances 300 give 11800 - 12000 + 300 = 100, and 100*100/11800 ≈ 0.85%.
_surplus = (long) (_income-_totalconsretail+_totalallowances);
_deficitpcstr = utils._numberformatds /*String*/ (_ba,((double)(100*_surplus)/(double)_income),(int) (1),(int) (2));
if (true) break;

case 78:
this.state = 83;
// A surplus of exactly 0 takes the Deficit branch, whereas the year-to-date block below treats 0
// as a surplus.
if (_surplus>0) { 
this.state = 80;
}else {
this.state = 82;
}if (true) break;

case 80:
this.state = 83;
_writer.WriteLine("<tr><td class=\"left\">Surplus</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_surplus,false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Surplus</td><td> % </td><td>"+_deficitpcstr+"</td></tr>");
// The per-day figure divides by the audit's day count and is truncated to a whole long before
// formatting.
_writer.WriteLine("<tr><td class=\"left\">Surplus per day</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,(long) (_surplus/(double)_days),false)+"</td></tr>");
 if (true) break;

case 82:
this.state = 83;
_writer.WriteLine("<tr><td class=\"left\">Deficit</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_surplus,false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Deficit</td><td> % </td><td>"+_deficitpcstr+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Deficit per day</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,(long) (_surplus/(double)_days),false)+"</td></tr>");
 if (true) break;

case 83:
this.state = 84;
_writer.WriteLine("</table>");
_writer.WriteLine("<p></p>");
_writer.WriteLine("</td><td class=\"noborder\" style=\"width:10%\"></td><td class=\"noborder\" style=\"vertical-align:top; text-align:right; width:45%\">");
_cumulcur = new SQL.CursorWrapper();
// Year-to-date figures come from the cumulatives query for this audit id.
_cumulcur = _rd._summaryreport_cumulatives /*SQL.CursorWrapper*/ (_paudit._id /*long*/ );
if (true) break;

case 84:
this.state = 99;
// When the cursor is not initialized, the whole year-to-date table is skipped and the report goes
// straight to the allowances check.
if (_cumulcur.IsInitialized()) { 
this.state = 86;
}if (true) break;

case 86:
this.state = 87;
// Only the first cumulative row is read; its GP and surplus percentages replace the strings used
// by the period blocks, which have already been written.
_cumulcur.setPosition((int) (0));
_gpstr = utils._numberformatds /*String*/ (_ba,_cumulcur.GetDouble("GPPercent"),(int) (1),(int) (2));
_deficitpcstr = utils._numberformatds /*String*/ (_ba,_cumulcur.GetDouble("SurplusPercent"),(int) (1),(int) (2));
_writer.WriteLine("<table style=\"border-collapse:collapse; border: 1px solid black; white-space: nowrap; width:100%\"><tr><td colspan=\"3\" style=\"text-align:center\">");
if (true) break;

case 87:
this.state = 92;
if (_cellborders) { 
this.state = 89;
}else {
this.state = 91;
}if (true) break;

case 89:
this.state = 92;
_writer.WriteLine("<h2>Year to date</h2></td></tr>");
 if (true) break;

case 91:
this.state = 92;
_writer.WriteLine("<h2 style=\"text-decoration: underline;\">Year to date</h2></td></tr>");
 if (true) break;

case 92:
this.state = 93;
// The stored start and end ticks are shown as dates in the heading.
_writer.WriteLine("<tr><td colspan=\"3\" style=\"text-align:center\"><h2>From "+DateTime.Date(_cumulcur.GetLong("StartDate"))+" to "+DateTime.Date(_cumulcur.GetLong("EndDate"))+"</h2></td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Income (Ex VAT)</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_cumulcur.GetLong("IncomeEXVat"),false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Less Used @ Cost</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_cumulcur.GetLong("ConsumptionCost"),false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Gross Profit</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_cumulcur.GetLong("GP"),false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Gross Profit</td><td> % </td><td>"+_gpstr+"</td></tr>");
if (true) break;

case 93:
this.state = 98;
if (_cumulcur.GetLong("Surplus")>=0) { 
this.state = 95;
}else {
this.state = 97;
}if (true) break;

case 95:
this.state = 98;
_writer.WriteLine("<tr><td class=\"left\">Surplus</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_cumulcur.GetLong("Surplus"),false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Surplus</td><td> % </td><td>"+_deficitpcstr+"</td></tr>");
 if (true) break;

case 97:
this.state = 98;
_writer.WriteLine("<tr><td class=\"left\">Deficit</td><td> "+starter._currency /*String*/ +" </td><td>"+dbu._pricetostring /*String*/ (_ba,_cumulcur.GetLong("Surplus"),false)+"</td></tr>");
_writer.WriteLine("<tr><td class=\"left\">Deficit</td><td> % </td><td>"+_deficitpcstr+"</td></tr>");
 if (true) break;

case 98:
this.state = 99;
_cumulcur.Close();
_writer.WriteLine("</table>");
_writer.WriteLine("<p></p>");
 if (true) break;

case 99:
this.state = 118;
// The allowances table appears only when the audit has allowance rows; the cursor is still
// positioned from the earlier loop, so each row is set explicitly below.
if (_allowancescursor.getRowCount()==0) { 
this.state = 101;
}else {
this.state = 103;
}if (true) break;

case 101:
this.state = 118;
 if (true) break;

case 103:
this.state = 104;
_writer.WriteLine("<table style=\"border-collapse:collapse; border: 1px solid black; white-space: nowrap; width:100%\"><tr><td colspan=\"2\" style=\"text-align:center\">");
if (true) break;

case 104:
this.state = 109;
if (_cellborders) { 
this.state = 106;
}else {
this.state = 108;
}if (true) break;

case 106:
this.state = 109;
_writer.WriteLine("<h2>Allowances (at Retail) "+starter._currency /*String*/ +"</h2></td></tr>");
 if (true) break;

case 108:
this.state = 109;
_writer.WriteLine("<h2 style=\"text-decoration: underline;\">Allowances (at Retail) "+starter._currency /*String*/ +"</h2></td></tr>");
 if (true) break;

case 109:
this.state = 112;
step192 = 1;
limit192 = _allowancescursor.getRowCount()-1;
// Reuses _i; the section and allowance-total loops have already finished, so resetting it does not
// disturb them.
_i = (long) (0) ;
this.state = 123;
if (true) break;

case 111:
this.state = 124;
_allowancescursor.setPosition((int) (_i));
// Each row shows the inc-VAT Amount, so the rows add up to the Total written in state 117.
_writer.WriteLine("<tr><td class=\"tdallowancename\">"+_allowancescursor.GetString("Description")+" </td><td>"+dbu._pricetostring /*String*/ (_ba,_allowancescursor.GetLong("Amount"),false)+"</td></tr>");
 if (true) break;

case 124:
this.state = 123;
_i = _i + step192 ;
 if (true) break;

case 123:
this.state = 112;
if ((step192 > 0 && _i <= limit192) || (step192 < 0 && _i >= limit192)) this.state = 111;
if (true) break;

case 112:
this.state = 117;
if (_cellborders) { 
this.state = 114;
}else {
this.state = 116;
}if (true) break;

case 114:
this.state = 117;
_writer.WriteLine("<tr><td colspan=\"2\">&nbsp;</td></tr>");
 if (true) break;

case 116:
this.state = 117;
_writer.WriteLine("<tr><td></td><td><hr style=\"width:100%\"></td></tr>");
 if (true) break;

case 117:
this.state = 118;
_writer.WriteLine("<tr ><td class=\"tdallowancename\">Total</td><td>"+dbu._pricetostring /*String*/ (_ba,_totalallowances,false)+"</td></tr>");
_writer.WriteLine("</table>");
 if (true) break;

case 118:
// Closing state: it ends the layout table and the HTML document, then releases the allowances
// cursor, the file writer and the database.
this.state = -1;
_writer.WriteLine("</tr></table>");
_writer.WriteLine("</body>");
_writer.WriteLine("</html>");
_allowancescursor.Close();
_writer.Close();
dbu._closedb /*String*/ (_ba);
Common.ProgressDialogHide();
// Returns true to the waiting caller, and state -1 is never reached on this path.
Common.ReturnFromResumableSub(this,true);
return;
}
}
catch (Exception e) {
// With no handler armed the exception propagates; otherwise control jumps to the handler state,
// and the exception is stored so LastException can read it there.
if (this.catchState == 0)
    throw e;
this.state = this.catchState;
(_ba.processBA==null ? _ba : _ba.processBA).setLastException(e);
}
}
    }
}
/**
 * Code modules have no object instance, so this always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
 /**
  * Starts the report: the first resume call runs the state machine, and the caller gets a wrapper
  * it can wait on for the true result. None of the states pause for a wait, so the report is
  * complete when this returns unless an exception is thrown.
  */
 public static Common.ResumableSubWrapper _generate(BA ba,gtl.droidstock.audit _paudit,boolean _rerunstockrep) throws Exception {
	ResumableSub_generate rsub = new ResumableSub_generate(null, ba,_paudit,_rerunstockrep);
	rsub.resume(ba.processBA != null ? ba.processBA : ba, null);
	return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * No process globals are declared for this module, so there is nothing to set up.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
