/*
 * Builds one fixed set of stock figures through the data classes, opens the reports screen for the
 * latest audit and taps report rows, then checks that the file each report writes holds the
 * expected figures once its markup is stripped. Every test starts from the same data(), so the row
 * index alone picks the report and the figures never change between tests. The e-mail tests follow
 * the view screen or the batch send to the ACTION_SEND intents started, checking their subject and
 * attached file name.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import anywheresoftware.b4a.keywords.Common;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Before;
import org.junit.Test;

/** Reports: each report made from reports_new for an audit holds the figures entered. */
public class ReportsTest extends AppTest {
  /** androidx FileProvider keeps the roots of the first test's files dir in a static cache. */
  @Before
  public void freshFileProviderRoots() throws Exception {
    // The private static cache is reached by reflection and emptied before each test, so the
    // content URIs built for e-mail attachments resolve against this test's folders.
    Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((java.util.Map<?, ?>) roots.get(null)).clear();
  }

  /**
   * One live lager (50l kegs at 80.00, sold by the pint at 3.50), 2 kegs counted at setup, setup
   * ended; then audit 1 with a delivery of 3 kegs, a credit of 1, a transfer out of 1, 1 keg
   * counted, takings of 150.00 and 500 pints rung on the till.
   */
  private static void data() throws Exception {
    // Every data class here is initialised with this BA.
    ba = starter.processBA;
    productsdata p = new productsdata();
    p._initialize(ba);
    // Prices are whole numbers scaled by 10,000: 35000 is the 3.50 pint and 800000 the 80.00 keg.
    p._updatesetup(1, 2, 35000, 12, 12, 800000, 0, 0, 0, 0, 20);
    p._setupsetlive(1, true);
    auditsdata a = new auditsdata();
    a._initialize(ba);
    a._createsetupaudit();
    countdata c = new countdata();
    c._initialize(ba);
    size keg = new size();
    keg._initialize(ba, 12, "50l keg", "V", 50000, true, false);
    // The setup count of 2 kegs goes on audit 0, with the amount given as text.
    c._add(0, 1, keg, "2", 0, 0);
    a._endsetup();
    long day = Common.DateTime.TicksPerDay, today = utils._today(ba);
    // Audit 1 ends a week from today; the delivery, credit and transfer fall on days one, two and
    // three of it.
    a._add(today + 7 * day, today + 7 * day, false);
    suppliersdata s = new suppliersdata();
    s._initialize(ba);
    s._add("Brewer");
    // The supplier id is read back by name, since _add's result is not used.
    long sup = Long.parseLong(q("SELECT SupplierID FROM Supplier WHERE Description='Brewer'"));
    deliveriesdata d = new deliveriesdata();
    d._initialize(ba);
    // 2460000 for 3 kegs is the 246.00 total the deliveries reports show, 82.00 a keg.
    d._additem(d._add(sup, today + day, "D77", "D", "INV9"), 1, keg, "3", 2460000);
    d._additem(d._add(sup, today + 2 * day, "C55", "C", ""), 1, keg, "1", 810000);
    d._additem(d._addtransfer("Sister pub", today + 3 * day, "T33", false), 1, keg, "1", 820000);
    // The closing count of 1 keg goes on audit 1.
    c._add(1, 1, keg, "1", 0, 0);
    takings t = new takings();
    t._initialize(ba, 0, "Till", 1500000, today + day, 20);
    takingsdata td = new takingsdata();
    td._initialize(ba);
    td._add(t);
    recipesdata r = new recipesdata();
    r._initialize(ba);
    recipe pint = r._addproductplu(1, 1, 2, 1);
    r._updateplu(pint._id, 1, "12");
    // Loading the till check list writes the TillCheck row for the new PLU; the cursor it returns
    // is closed, and that row's id is then read back to record 500 pints.
    r._loadtillchecklist(1).Close();
    r._updatetillcheck(Long.parseLong(q("SELECT TillCheckID FROM TillCheck")), 500);
    idle();
  }

  private static anywheresoftware.b4a.BA ba;

  /** Taps report row i in reports_new for the latest audit; returns the report's text, tags removed. */
  private static String make(reports_new r, int row) throws Exception {
    // View 0 of a report row makes that report, writing it to _reportfile in _reportfolder.
    click(r._scvreports._getpanel(row).GetView(0));
    // The style block goes first so its CSS is not taken as text; tags then become spaces and
    // whitespace runs collapse to one, giving the single-spaced rows the tests look for.
    return new String(Files.readAllBytes(Paths.get(starter._reportfolder, starter._reportfile)), "UTF-8")
        .replaceAll("<style>[\\s\\S]*?</style>", "").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
  }

  private static reports_new screen() throws Exception {
    data();
    return start(reports_new.class);
  }

  private static void has(String report, String... figures) {
    // The whole report is the failure message, so a mismatch shows what was written.
    for (String f : figures) assertTrue(report, report.contains(f));
  }

  @Test
  public void stockReport() throws Exception {
    has(make(screen(), 0), "Draught lager 50l keg 81.17 3.50 2 5 1 6 487.00 1848.59 68.4 82.00");
  }

  @Test
  public void stockValuation() throws Exception {
    has(make(screen(), 1), "Draught lager 50l keg 82.00 1 82.00 3.50 68.1", "Total (1 products) 82.00");
  }

  @Test
  public void summary() throws Exception {
    has(make(screen(), 2), "Draught beer 160.00 246.00 81.00 82.00 82.00 487.00 1848.59 100 68.39", "Actual income £ 150.00");
  }

  @Test
  public void deliveriesAndSummary() throws Exception {
    reports_new r = screen();
    has(make(r, 3), "Brewer Delivery number D77", "Draught lager 50l keg 3 82.00 246.00");
    has(make(r, 4), "Brewer D77 INV9", "Total deliveries 246.00");
  }

  @Test
  public void creditsAndSummary() throws Exception {
    reports_new r = screen();
    has(make(r, 5), "Supplier : Brewer Credit number : C55", "Draught lager 50l keg 1 81.00 -81.00");
    has(make(r, 6), "Brewer C55", "Total credits -81.00");
  }

  @Test
  public void transfersAndSummary() throws Exception {
    reports_new r = screen();
    has(make(r, 7), "Destination : Sister pub Transfer number : T33", "Draught lager 50l keg 1 82.00 82.00");
    has(make(r, 8), "Sister pub T33", "Total transfers 82.00");
  }

  @Test
  public void tillVariance() throws Exception {
    has(make(screen(), 9), "Draught lager Pint 528.2 500 0 -28.2");
  }

  @Test
  public void checkData() throws Exception {
    has(make(screen(), 10), "Sections with no live products Bottled beer Spirits Wine Soft drinks");
  }

  @Test
  public void viewReport() throws Exception {
    make(screen(), 1);
    viewreport v = follow(viewreport.class);
    // The view screen loads the report's HTML into its WebView; the shadow returns the last data
    // loaded.
    String shown = shadowOf((android.webkit.WebView) v(v._webview1)).getLastLoadDataWithBaseURL().data;
    has(shown, "Stock Valuation Report", "Draught lager");
    click(v._btnemail);
    Intent mail = nextStarted();
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    // The attached stream's URI ends with the report's file name.
    assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/StockValuation.htm"));
  }

  @Test
  public void emailBatch() throws Exception {
    reports_new r = screen();
    // With nothing ticked, Email only shows a prompt.
    click(r._btnemail);
    assertTrue(dialogText().contains("Tick the reports to e-mail"));
    answer("OK");
    // View 1 of a report row is its tick box, saved in the Reports table.
    click(r._scvreports._getpanel(0).GetView(1));
    click(r._scvreports._getpanel(3).GetView(1));
    assertEquals("2", q("SELECT count(*) FROM Reports WHERE Selected=1"));
    click(r._btnemail);
    // A sorted set makes the check independent of the order the intents were started in.
    java.util.Set<String> sent = new java.util.TreeSet<>();
    for (Intent mail; (mail = nextStarted()) != null; ) {
      assertEquals(Intent.ACTION_SEND, mail.getAction());
      sent.add(mail.getStringExtra(Intent.EXTRA_SUBJECT) + "|" + mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().replaceAll(".*/", ""));
    }
    assertEquals("[Deliveries|Deliveries.htm, Stock report|StockReport.htm]", sent.toString());
    // The attachment must exist, non-empty, in the provider's shared folder.
    assertTrue(new java.io.File(starter._provider._sharedfolder, "Deliveries.htm").length() > 0);
  }
}
