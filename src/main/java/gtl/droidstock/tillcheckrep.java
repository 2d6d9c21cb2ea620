/*
 * Builds an HTML till variance report for one audit and writes it to the shared report file, with
 * rows grouped under parent and section headings. It loads report settings, ensures the report
 * folder exists, opens the database, then runs the till variance query for the audit id and
 * option. The rows are walked once, with running subtotals per section, per parent and overall,
 * and a subtotal row is written each time the section or parent name changes. Grand totals close
 * the table before the cursor and writer are closed.
 */
package gtl.droidstock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class tillcheckrep {
	/**
	 * Static instance of this code module; the module references below start null and are not read
	 * in this method.
	 */
	private static tillcheckrep mostCurrent = new tillcheckrep();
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
	public summaryrep _summaryrep = null;
	public suppliers_main _suppliers_main = null;
	public takings_main _takings_main = null;
	public tillcheck_main _tillcheck_main = null;
	public transfers_detail _transfers_detail = null;
	public transfers_main _transfers_main = null;
	public utils _utils = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * A code module has no instance object to hand out, so this always throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Returns true whenever it completes without throwing, even when the database could not be
	 * opened. Wherever a BA is needed, the process-level BA is used if present and the given one
	 * otherwise.
	 */
	public static boolean _generatetillvariance(BA ba, audit audit, boolean option) throws Exception {
		settingsdata reportSettings = new settingsdata();
		reportSettings._initialize(ba.processBA == null ? ba : ba.processBA);
		boolean cellBorders = reportSettings._reportcellborders;
		// A failure to create the folder is shown in a dialog but does not stop the report; the
		// later file open may fail instead.
		try {
			File.MakeDir(starter._reportfolder, "");
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
					BA.ObjectToCharSequence("Error"), ba.processBA == null ? ba : ba.processBA);
		}
		if (dbu._opendb(ba)) {
			reportsdata reports = new reportsdata();
			reports._initialize(ba.processBA == null ? ba : ba.processBA);
			SQL.CursorWrapper cursor = reports._tillvariancereport(audit._id, option);
			File.TextWriterWrapper writer = new File.TextWriterWrapper();
			String reportFolder = starter._reportfolder;
			// Opened with append false, so each run overwrites the previous report.
			writer.Initialize(File.OpenOutput(reportFolder, starter._reportfile, false).getObject());
			html htmlHelper = new html();
			htmlHelper._initialize(ba.processBA != null ? ba.processBA : ba);
			writer.WriteLine(htmlHelper._auditheader("Till Variance Report", audit));
			writer.WriteLine("<p><table class=\"ta\" style=\"width:100%\">");
			writer.WriteLine("<thead>");
			writer.WriteLine("<tr class=\"bb\"><th class=\"left\" style=\"width:20%\">Product</th><th class=\"left\" style=\"width:8%\">Size</th><th class=\"right\" style=\"width:8%\">Used</th><th class=\"right\" style=\"width:8%\">Till Qty</th><th class=\"right\" style=\"width:8%\">Recipe Qty</th><th class=\"right\" style=\"width:8%\">Variance</th></tr></thead><tbody>");
			String parentName;
			String sectionName;
			// The first row's parent and section headings are written here and the running names
			// are seeded from it, so no group break fires at row 0. When the section name equals
			// the parent name, only the parent heading appears.
			if (cursor.getRowCount() > 0) {
				cursor.setPosition(0);
				parentName = cursor.GetString("ParentName");
				sectionName = cursor.GetString("SectionName");
				writer.WriteLine("<tr><td class=\"left\" colspan=\"6\"><h3 class=\"left\">" + parentName + "</h3></td></tr>");
				if (!sectionName.equals(parentName)) {
					writer.WriteLine("<tr><td colspan=\"6\"><h2 class=\"left\">&nbsp;-&nbsp;" + sectionName + "</h2></td></tr>");
				}
			} else {
				// With no rows, both names are empty, the loop is skipped, and the equal names
				// suppress the section total. Only a zero parent row labelled "Total for " and a
				// zero grand total are written.
				parentName = "";
				sectionName = "";
			}
			// Row count minus one, so an empty cursor gives -1 and the loop runs zero times.
			long lastRow = cursor.getRowCount() - 1;
			double sectionRecipe = 0.0;
			double parentConsumed = 0.0;
			double sectionVariance = 0.0;
			double parentTill = 0.0;
			double totalConsumed = 0.0;
			double parentRecipe = 0.0;
			double totalTill = 0.0;
			double parentVariance = 0.0;
			double totalRecipe = 0.0;
			double sectionConsumed = 0.0;
			double totalVariance = 0.0;
			double sectionTill = 0.0;
			for (long row = 0L; row <= lastRow; row = 0L + row + 1L) {
				cursor.setPosition((int) row);
				// A section change closes the previous section. Its subtotal is printed only when
				// that section was distinct from its parent, matching the heading rule above. The
				// accumulators are reset either way.
				if (!sectionName.equals(cursor.GetString("SectionName"))) {
					if (!sectionName.equals(parentName)) {
						writer.WriteLine(new StringBuilder()
								.append("<tr class=\"tb\"><td colspan=\"2\" class=\"bold right\">Total for ").append(sectionName)
								.append("</td><td>").append(Common.NumberFormat(sectionConsumed, 1, 2)).append("</td><td>")
								.append(Common.NumberFormat(sectionTill, 1, 2)).append("</td><td>")
								.append(Common.NumberFormat(sectionRecipe, 1, 2)).append("</td><td>")
								.append(Common.NumberFormat(sectionVariance, 1, 2)).append("</td></tr>").toString());
					}
					sectionConsumed = 0.0;
					sectionTill = 0.0;
					sectionRecipe = 0.0;
					sectionVariance = 0.0;
				}
				// The parent subtotal must be written before the new parent heading and before
				// parentName is updated at the end of the loop. It comes after the section
				// subtotal so that the section row closes inside its parent.
				if (!parentName.equals(cursor.GetString("ParentName"))) {
					writer.WriteLine(new StringBuilder()
							.append("<tr class=\"tb\"><td colspan=\"2\" class=\"bold right\">Total for ").append(parentName)
							.append("</td><td>").append(Common.NumberFormat(parentConsumed, 1, 2)).append("</td><td>")
							.append(Common.NumberFormat(parentTill, 1, 2)).append("</td><td>")
							.append(Common.NumberFormat(parentRecipe, 1, 2)).append("</td><td>")
							.append(Common.NumberFormat(parentVariance, 1, 2)).append("</td></tr>").toString());
					parentConsumed = 0.0;
					parentTill = 0.0;
					parentRecipe = 0.0;
					parentVariance = 0.0;
				}
				if (!parentName.equals(cursor.GetString("ParentName"))) {
					writer.WriteLine(new StringBuilder().append("<tr><td class=\"left\" colspan=\"6\"><h3>")
							.append(cursor.GetString("ParentName")).append("</h3></td></tr>").toString());
					cursor.GetString("ParentName");
				}
				// The new section heading is shown only when the section changed and differs from
				// the new parent's name.
				if (!sectionName.equals(cursor.GetString("SectionName"))
						&& !cursor.GetString("ParentName").equals(cursor.GetString("SectionName"))) {
					writer.WriteLine("<tr><td colspan=\"6\"><h2 class=\"left\">&nbsp;-&nbsp;"
							+ cursor.GetString("SectionName") + "</h2></td></tr>");
				}
				// Variance: what the till and recipes account for, less what was used
				double variance = cursor.GetDouble("ProductQuantity") + cursor.GetDouble("RecipeQuantity")
						- cursor.GetDouble("Consumed");
				// Each row's figures are added to all three levels, so the section, parent and
				// grand totals stay consistent with the rows printed.
				totalConsumed += cursor.GetDouble("Consumed");
				totalTill += cursor.GetDouble("ProductQuantity");
				totalRecipe += cursor.GetDouble("RecipeQuantity");
				totalVariance += variance;
				parentConsumed = cursor.GetDouble("Consumed") + parentConsumed;
				parentTill = cursor.GetDouble("ProductQuantity") + parentTill;
				parentRecipe = cursor.GetDouble("RecipeQuantity") + parentRecipe;
				parentVariance += variance;
				sectionConsumed = cursor.GetDouble("Consumed") + sectionConsumed;
				sectionTill = cursor.GetDouble("ProductQuantity") + sectionTill;
				sectionRecipe = cursor.GetDouble("RecipeQuantity") + sectionRecipe;
				sectionVariance += variance;
				// A negative variance marks both the product name and the variance cell red. Zero
				// or positive rows use the plain style.
				if (variance < 0.0) {
					// NumberFormat(x, 1, 2) keeps at least one integer digit and at most two
					// decimals, so 3.456 prints as 3.46.
					writer.WriteLine("<tr><td class=\"left red\">" + cursor.GetString("ProductName")
							+ "</td><td class=\"left\">" + cursor.GetString("SizeName") + "</td><td>"
							+ Common.NumberFormat(cursor.GetDouble("Consumed"), 1, 2) + "</td><td>"
							+ Common.NumberFormat(cursor.GetDouble("ProductQuantity"), 1, 2) + "</td><td>"
							+ Common.NumberFormat(cursor.GetDouble("RecipeQuantity"), 1, 2) + "</td><td class=\"red\">"
							+ Common.NumberFormat(variance, 1, 2) + "</td></tr>");
				} else {
					writer.WriteLine("<tr><td class=\"left\">" + cursor.GetString("ProductName")
							+ "</td><td class=\"left\">" + cursor.GetString("SizeName") + "</td><td>"
							+ Common.NumberFormat(cursor.GetDouble("Consumed"), 1, 2) + "</td><td>"
							+ Common.NumberFormat(cursor.GetDouble("ProductQuantity"), 1, 2) + "</td><td>"
							+ Common.NumberFormat(cursor.GetDouble("RecipeQuantity"), 1, 2) + "</td><td>"
							+ Common.NumberFormat(variance, 1, 2) + "</td></tr>");
				}
				// These names are updated only after the row is written, so the next iteration
				// compares against the group this row belonged to.
				parentName = cursor.GetString("ParentName");
				sectionName = cursor.GetString("SectionName");
			}
			// After the loop, the last open section and parent have not been closed by a name
			// change, so their subtotals are written here. The section subtotal again appears only
			// when its name differs from the parent's.
			if (!parentName.equals(sectionName)) {
				writer.WriteLine(new StringBuilder()
						.append("<tr class=\"tb\"><td colspan=\"2\" class=\"bold right\">Total for ").append(sectionName)
						.append("</td><td>").append(Common.NumberFormat(sectionConsumed, 1, 2)).append("</td><td>")
						.append(Common.NumberFormat(sectionTill, 1, 2)).append("</td><td>").append(Common.NumberFormat(sectionRecipe, 1, 2))
						.append("</td><td>").append(Common.NumberFormat(sectionVariance, 1, 2)).append("</td></tr>").toString());
			}
			writer.WriteLine("<tr class=\"tb\"><td colspan=\"2\" class=\"bold right\">Total for " + parentName + "</td><td>"
					+ Common.NumberFormat(parentConsumed, 1, 2) + "</td><td>" + Common.NumberFormat(parentTill, 1, 2) + "</td><td>"
					+ Common.NumberFormat(parentRecipe, 1, 2) + "</td><td>" + Common.NumberFormat(parentVariance, 1, 2) + "</td></tr>");
			writer.WriteLine("<tr class=\"tb\"><td colspan=\"2\" class=\"bold right\">Total </td><td>"
					+ Common.NumberFormat(totalConsumed, 1, 2) + "</td><td>" + Common.NumberFormat(totalTill, 1, 2) + "</td><td>"
					+ Common.NumberFormat(totalRecipe, 1, 2) + "</td><td>" + Common.NumberFormat(totalVariance, 1, 2) + "</td></tr>");
			writer.WriteLine("</tbody>");
			writer.WriteLine("</table>");
			writer.WriteLine("</body>");
			writer.WriteLine("</html>");
			// The cursor and the writer are closed only on the success path.
			cursor.Close();
			writer.Close();
		} else {
			// The dialog title names the reporting routine so that the failure can be traced to
			// this report.
			Common.MsgboxAsync(BA.ObjectToCharSequence("Can't open database"),
					BA.ObjectToCharSequence("Reports_main.generateTillVariance"),
					ba.processBA != null ? ba.processBA : ba);
		}
		// Hides the progress dialog on both the success path and the database-failure path.
		Common.ProgressDialogHide();
		return true;
	}

	/**
	 * Returns an empty string, as there are no process globals to set up.
	 */
	public static String _process_globals() throws Exception {
		return "";
	}
}
