/*
 * Starts the app in setup mode, works through the dashboard's jobs as a user would, and checks the
 * screens and the database rows they leave. Helpers either drive the UI (dashboard, open, tapLink,
 * choose, row) or lay down preconditions directly through the data classes and SQL (ready,
 * counted), so each test begins at the step it checks. Every test goes through dashboard first,
 * which waits for main's first dialog so that later dialog checks see the job's own. The two tests
 * that leave or re-enter setup mode also compare rendered pixels, so they run in Robolectric's
 * native graphics mode, which draws real pixels.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Setup mode from the start: the setup dashboard and its jobs. */
public class SetupTest extends AppTest {
  /** Taps the link in a "What's this?" label. */
  private static void tapLink(Object label) {
    TextView t = (TextView) v(label);
    ((Spanned) t.getText()).getSpans(0, t.length(), ClickableSpan.class)[0].onClick(t);
    idle();
  }

  /** Starts main (setup mode) and lets its licence check-in end: here it fails and leaves its
   *  dialog up, so the dialogs seen after this are the job's own. */
  private static main dashboard() {
    main a = start(main.class);
    // Polls at most 100 times, 100 ms apart (about ten seconds), running queued main-thread work
    // each time; if no dialog appears it returns anyway.
    for (int i = 0; i < 100 && dialog() == null; i++) {
      try { Thread.sleep(100); } catch (InterruptedException e) { }
      idle();
    }
    return a;
  }

  /** Finish and Setup mode build the screen again over the old one: hiding the views that were
   *  there before must change no pixel of the window. */
  private static void onlyNewestScreenShows(main a) {
    ViewGroup root = (ViewGroup) v(a._activity);
    View w = a.getWindow().getDecorView();
    Bitmap all = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
    w.draw(new Canvas(all));
    // Every child except the last, the newest screen, is hidden; if that screen covers all the
    // older ones, the second drawing matches the first pixel for pixel.
    for (int i = 0; i < root.getChildCount() - 1; i++) root.getChildAt(i).setVisibility(View.INVISIBLE);
    Bitmap newest = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
    w.draw(new Canvas(newest));
    // More than one child is required, so a single screen cannot pass trivially.
    assertTrue(root.getChildCount() > 1 && all.sameAs(newest));
  }

  /** Starts main, taps one of its buttons and follows to the screen it starts. */
  private static <T extends android.app.Activity> T open(String button, Class<T> c) {
    click(find(dashboard(), button));
    // follow returns the activity of class c that the tap started.
    return follow(c);
  }

  /** The index of the list row whose view k shows text t. */
  private static int row(b4a.example3.customlistview l, int k, String t) throws Exception {
    // Returns the first matching row; the AssertionError names the missing text, so the failure
    // shows what was looked for.
    for (int i = 0; i < l._getsize(); i++) if (text(l._getpanel(i).GetView(k)).equals(t)) return i;
    throw new AssertionError("no row " + t);
  }

  /** Picks the item shown as t in a combo box, as a tap on the drop-down does. */
  private static void choose(b4xcombobox c, String t) {
    android.widget.Spinner sp = (android.widget.Spinner) v(c._cmbbox);
    // Items are matched by their string form; if several match, the last one stays selected.
    for (int i = 0; i < sp.getCount(); i++) if (String.valueOf(sp.getItemAtPosition(i)).equals(t)) sp.setSelection(i);
    idle();
  }

  /** Precondition through the data classes: location Bar, and these products selected and set up. */
  private static void ready(String... products) throws Exception {
    locationsdata l = new locationsdata();
    l._initialize(starter.processBA);
    l._add("Bar");
    productsdata p = new productsdata();
    p._initialize(starter.processBA);
    for (String n : products) {
      // Products are looked up by description, so these names must already exist in the Product
      // table.
      long id = Long.parseLong(q("SELECT ProductID FROM Product WHERE Description = ?", n));
      p._setupsetlive(id, true);
      long none = starter._nullprice;
      // Text prices go through dbu._stringtoprice as the screens' fields would, and
      // starter._nullprice fills the price slots left empty.
      p._updatesetup(id, 4, dbu._stringtoprice(starter.processBA, "3.5"), 9, 9,
          dbu._stringtoprice(starter.processBA, "14"), 0, none, 0, none, 20);
    }
  }

  /** Precondition through the data classes: the setup count of a product, at Bar. */
  private static void counted(String product) throws Exception {
    long id = Long.parseLong(q("SELECT ProductID FROM Product WHERE Description = ?", product));
    sizesdata s = new sizesdata();
    s._initialize(starter.processBA);
    countdata c = new countdata();
    c._initialize(starter.processBA);
    // Records a count of "2" in the product's first count size at the one location ready adds,
    // under audit 0, the same AuditID the count screen writes.
    c._add(0, id, (size) s._getproductcountsizes(id).Get(0), "2", 0, Long.parseLong(q("SELECT LocationID FROM Location")));
  }

  @Test
  public void dashboardShowsButtonsAndHelp() throws Exception {
    main a = dashboard();
    String[] jobs = {"Settings", "Add locations", "Sections", "Sizes", "Select products", "Add products", "Prices & sizes", "Count", "Finish"};
    String[] heads = {"Settings", "Locations", "Sections", "Sizes", "Select products", "Add products", "Prices and sizes", "Count stock", "Finish"};
    // The three arrays are parallel: button text, help heading, and the label whose link opens
    // that help; some headings differ from the button text, e.g. Add locations opens help headed
    // Locations.
    Object[] links = {a._lblsetupsettings, a._lblsetuplocations, a._lblsetupsections, a._lblsetupsizes,
        a._lblsetupproducts, a._lblsetupaddproducts, a._lblsetupprices, a._lblsetupcount, a._lblfinish};
    for (int i = 0; i < jobs.length; i++) {
      assertNotNull(jobs[i], find(a, jobs[i]));
      tapLink(links[i]);
      // The help panel must be visible with its text starting at the heading, and OK must hide it
      // again.
      assertTrue(heads[i], a._scvsetuphelp.getVisible() && text(a._lblsetuphelp).startsWith(heads[i]));
      click(a._btnsetuphelpok);
      assertFalse(a._scvsetuphelp.getVisible());
    }
  }

  @Test
  public void locations() throws Exception {
    locations_setup a = open("Add locations", locations_setup.class);
    // The list's bottom edge must lie above the Done button's top, so no row is drawn under it.
    assertTrue(v(a._scvlocations._mbase).getBottom() < v(a._btndone).getTop()); // the list ends above Done
    for (String n : new String[] {"Bar", "Cellar", "Kitchen"}) {
      type(a._edtadddescription, n);
      click(a._btnadd);
    }
    assertEquals(3, a._scvlocations._getsize());
    click(a._scvlocations._getpanel(0).GetView(0)); // rename Bar
    type(a._edtlocationname, "Main bar");
    click(a._btneditok);
    // View 4 moves Main bar below Cellar, so Cellar has the lowest SortOrder and Main bar becomes
    // row 1.
    click(a._scvlocations._getpanel(0).GetView(4)); // move it down
    assertEquals("Cellar", q("SELECT Description FROM Location ORDER BY SortOrder"));
    assertEquals("Main bar", text(a._scvlocations._getpanel(1).GetView(0)));
    click(a._scvlocations._getpanel(1).GetView(1)); // not live
    assertEquals("0", q("SELECT Live FROM Location WHERE Description='Main bar'"));
    // Row 2 is still Kitchen, since only rows 0 and 1 swapped; the delete asks first.
    click(a._scvlocations._getpanel(2).GetView(2)); // delete Kitchen
    answer("Yes");
    assertEquals("2", q("SELECT count(*) FROM Location"));
    click(a._btndone);
    assertTrue(a.isFinishing());
  }

  @Test
  public void sections() throws Exception {
    sections_setup a = open("Sections", sections_setup.class);
    type(a._edtadddescription, "Cider");
    click(a._btnadd);
    String vat = q("SELECT VATRate FROM Outlet");
    // A new section takes the outlet's default VAT rate as its sales rate.
    assertEquals(vat, q("SELECT SalesVATRate FROM Section WHERE Description='Cider'"));
    // Cider follows the five sections already there, so it is row 5.
    click(a._scvsections._getpanel(5).GetView(1)); // edit Cider
    type(a._edtsectionname, "Ciders");
    type(a._edtvatrate, "5");
    click(a._btneditok);
    // The comparison runs in SQL, so 1 means the stored rate equals 5 whatever its text form.
    assertEquals("1", q("SELECT SalesVATRate = 5 FROM Section WHERE Description='Ciders'"));
    click(a._scvsections._getpanel(5).GetView(3)); // move it up
    assertEquals("Ciders", text(a._scvsections._getpanel(4).GetView(1)));
    // Moving up swaps it with row 4, and its SortOrder becomes 4.
    assertEquals("4", q("SELECT SortOrder FROM Section WHERE Description='Ciders'"));
    click(a._scvsections._getpanel(4).GetView(2)); // not live
    assertEquals("0", q("SELECT Live FROM Section WHERE Description='Ciders'"));
    click(a._scvsections._getpanel(4).GetView(0)); // delete
    answer("Yes");
    assertEquals(null, q("SELECT SectionID FROM Section WHERE Description='Ciders'"));
  }

  @Test
  public void settingsSavedOrLeft() throws Exception {
    settings a = open("Settings", settings.class);
    // An empty VAT rate is refused before anything is saved.
    type(a._edtvatrate, "");
    click(a._btnok);
    assertTrue(dialogText(), dialogText().contains("Default VAT rate must be a number"));
    answer("OK");
    type(a._txtoutletname, "The Crown");
    type(a._txtaddress, "1 High St");
    type(a._txtcurrency, "$");
    type(a._edtvatrate, "17.5");
    type(a._txtreportfont, "Arial");
    click(a._btnok);
    answer("OK"); // the VAT rate only applies to new sections
    assertTrue(a.isFinishing());
    // All five fields are saved together to the Outlet row.
    assertEquals("The Crown|1 High St|$|17.5|Arial", q("SELECT OutletName||'|'||Address1||'|'||CurrencySymbol||'|'||VATRate||'|'||ReportFont FROM Outlet"));
    settings b = start(settings.class);
    type(b._txtoutletname, "Other");
    // Cancel finishes the screen without saving the typed name.
    click(b._btncancel);
    assertTrue(b.isFinishing());
    assertEquals("The Crown", q("SELECT OutletName FROM Outlet"));
  }

  @Test
  public void selectProducts() throws Exception {
    products_setup_setlive a = open("Select products", products_setup_setlive.class);
    answer("OK"); // the screen's help
    assertTrue(v(a._scvselectedlist._mbase).getBottom() < v(a._btndone).getTop());
    int all = a._scvproductlist._getsize();
    type(a._edtdescfilter, "er");
    ((TextView) v(a._edtdescfilter)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    idle();
    assertTrue(a._scvproductlist._getsize() < all);
    // contains is case sensitive, so each remaining row holds lower-case "er".
    for (int i = 0; i < a._scvproductlist._getsize(); i++)
      assertTrue(text(a._scvproductlist._getpanel(i).GetView(0)).contains("er"));
    click(a._scvproductlist._getpanel(0).GetView(0));
    click(a._scvproductlist._getpanel(1).GetView(0));
    // The count of 2 assumes no product was live before the two taps; each tap makes one product
    // live and adds it to the selected list.
    assertEquals("2", q("SELECT count(*) FROM Product WHERE Live = 1"));
    assertEquals(2, a._scvselectedlist._getsize());
    String first = text(a._scvselectedlist._getpanel(0).GetView(0));
    // Tapping a selected row sets that product not live again.
    click(a._scvselectedlist._getpanel(0).GetView(0)); // unselect
    assertEquals("0", q("SELECT Live FROM Product WHERE Description = ?", first));
    assertEquals("1", q("SELECT count(*) FROM Product WHERE Live = 1"));
  }

  @Test
  public void addProducts() throws Exception {
    products_setup_add a = open("Add products", products_setup_add.class);
    answer("OK"); // the screen's help
    for (String n : new String[] {"Guest ale", "House ale"}) {
      type(a._edtadddescription, n);
      click(a._btnadd);
    }
    // Added products start live in SectionID 1.
    assertEquals("1|1", q("SELECT Live||'|'||SectionID FROM Product WHERE Description='Guest ale'"));
    click(a._scvselectedlist._getpanel(0).GetView(0)); // Guest ale: change section
    choose(a._cbochangesection, "Bottled beer");
    click(a._btnchangesectionok);
    // Bottled beer is SectionID 2.
    assertEquals("2", q("SELECT SectionID FROM Product WHERE Description='Guest ale'"));
    assertEquals("House ale", text(a._scvselectedlist._getpanel(0).GetView(0)));
    click(a._scvselectedlist._getpanel(0).GetView(1)); // remove House ale
    answer("Yes");
    // After the removal no live product has that name and the selected list is empty.
    assertEquals(null, q("SELECT Live FROM Product WHERE Description='House ale' AND Live=1"));
    assertEquals(0, a._scvselectedlist._getsize());
  }

  @Test
  public void sizes() throws Exception {
    sizes_main a = open("Sizes", sizes_main.class);
    click(a._btnaddnew);
    type(a._edtsizename, "Jug");
    type(a._edtamount, "1136");
    click(a._btneditok);
    assertEquals("1136", q("SELECT Amount FROM Size WHERE Description='Jug'"));
    click(a._scvsizes._getpanel(row(a._scvsizes, 0, "Jug")).GetView(0)); // edit
    type(a._edtsizename, "Small");
    click(a._btneditok);
    int r = row(a._scvsizes, 0, "Small");
    // The row stays at index r after the Live toggle, so the delete below reuses it.
    click(a._scvsizes._getpanel(r).GetView(3)); // not live
    assertEquals("0", q("SELECT Live FROM Size WHERE Description='Small'"));
    click(a._scvsizes._getpanel(r).GetView(4)); // delete
    answer("Yes");
    assertEquals(null, q("SELECT SizeID FROM Size WHERE Description='Small'"));
    click(a._scvsizes._getpanel(row(a._scvsizes, 0, "Each")).GetView(4));
    // Each, SizeID 1, is in use, so its delete is refused and the row remains.
    assertTrue(dialogText(), dialogText().contains("in use and cannot be deleted"));
    assertEquals("Each", q("SELECT Description FROM Size WHERE SizeID=1"));
  }

  @Test
  public void pricesAndSizes() throws Exception {
    main m = dashboard();
    click(find(m, "Prices & sizes"));
    assertTrue(dialogText(), dialogText().contains("You haven't set up any products"));
    answer("OK");
    // Marks Vodka selected directly in SQL, as Select products would.
    q("UPDATE Product SET Live = 1 WHERE Description = 'Vodka'"); // selected in Select products
    click(find(m, "Prices & sizes"));
    products_setup_sizes_main a = follow(products_setup_sizes_main.class);
    answer("OK"); // the screen's help
    assertTrue(v(a._scvproductlist._mbase).getBottom() < v(a._btndone).getTop());
    click(a._scvproductlist._getpanel(row(a._scvproductlist, 0, "Vodka")).GetView(0));
    choose(a._cbosellingsize, "25ml");
    type(a._edtsellingprice, "3.50");
    choose(a._cbodeliverysize1, "70cl bottle");
    type(a._edtcostprice1, "14.00");
    click(a._btnpcok);
    String id = q("SELECT ProductID FROM Product WHERE Description = 'Vodka'");
    // SizeID 4 is 25ml, the selling size chosen above, on Vodka's live ProductPrice row.
    assertEquals("4", q("SELECT SizeID FROM ProductPrice WHERE ProductID = ? AND Live = 1", id));
    // Compares the count as text: any count from 1 upward sorts after "0", e.g. "3".compareTo("0")
    // is 3.
    assertTrue(q("SELECT count(*) FROM CountSize WHERE ProductID = ?", id).compareTo("0") > 0);
    // startsWith accepts either stored form of the cost, e.g. 14 or 14.0.
    assertTrue(q("SELECT SetupCost1 FROM Product WHERE ProductID = ?", id).startsWith("14"));
  }

  @Test
  public void countEditDelete() throws Exception {
    ready("Vodka");
    count_setup a = open("Count", count_setup.class);
    answer("OK"); // the screen's help
    click(a._scvproductlist._getpanel(row(a._scvproductlist, 0, "Vodka")).GetView(0));
    type(a._edtprodviewcountquantity, "3");
    click(a._btnprodviewcountok);
    // The setup count is stored under AuditID 0, with the typed amount as text, at the Bar
    // location that ready added.
    assertEquals("0|3|Bar", q("SELECT AuditID||'|'||AmountText||'|'||Location.Description FROM Count JOIN Location USING (LocationID)"));
    click(a._btncountview);
    // View 3 of a count row opens it for editing; tapping it again reaches Delete.
    click(a._scvcountlist._getpanel(0).GetView(3)); // edit
    type(a._edtcountviewcountquantity, "2.5");
    click(a._btncountviewcountok);
    assertEquals("2.5", q("SELECT AmountText FROM Count"));
    click(a._scvcountlist._getpanel(0).GetView(3));
    click(a._btncountviewcountdelete);
    assertEquals("0", q("SELECT count(*) FROM Count"));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void finishSaysWhatIsMissingThenEndsSetup() throws Exception {
    main a = dashboard();
    click(a._btnfinish);
    // Finish checks in this order: locations, then products without prices, then uncounted
    // products; each failed check stops with its own message.
    assertTrue(dialogText(), dialogText().contains("You haven't set up any locations"));
    answer("OK");
    ready("Vodka");
    productsdata p = new productsdata(); // a product of one's own, added without prices
    p._initialize(starter.processBA);
    // Added live with no prices, so the next Finish names products that have not been set up.
    p._add("Guest ale", 1, 0, true, new anywheresoftware.b4a.objects.collections.List());
    click(a._btnfinish);
    assertTrue(dialogText(), dialogText().contains("haven't set them up"));
    answer("OK");
    // Setting it not live takes it out of Finish's price check.
    q("UPDATE Product SET Live = 0 WHERE Description = 'Guest ale'");
    click(a._btnfinish);
    assertTrue(dialogText(), dialogText().contains("have not been counted"));
    answer("OK");
    counted("Vodka");
    click(a._btnfinish);
    assertTrue(dialogText(), dialogText().contains("Now leaving setup mode"));
    // SetupMode 0 marks setup as ended, and exactly one DeliveryItem row sits under DeliveryID 0.
    assertEquals("0", q("SELECT SetupMode FROM Outlet"));
    assertEquals("1", q("SELECT count(*) FROM DeliveryItem WHERE DeliveryID = 0"));
    // main is now in normal mode: the current-audit label exists and the button back to setup is
    // shown.
    assertTrue(a._lblcurrentaudit.IsInitialized() && v(a._btnsetupmode).isShown());
    onlyNewestScreenShows(a);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void backToSetup() throws Exception {
    ready("Vodka");
    counted("Vodka");
    auditsdata d = new auditsdata();
    d._initialize(starter.processBA);
    // VATReg is cleared in SQL, then setup is ended directly, without going through the Finish
    // screen.
    starter._sql1.ExecNonQuery("UPDATE Outlet SET VATReg=0");
    d._endsetup(); // as Finish does
    // A delivery under another id, with a known value that is checked for changes at the end.
    starter._sql1.ExecNonQuery("INSERT INTO DeliveryItem (DeliveryID, LineNumber, ProductID, SizeID, Quantity, Value) VALUES (5,1,7,9,1,80000)");
    main a = dashboard();
    assertTrue(v(a._btnsetupmode).isShown()); // only the setup audit exists
    click(a._btnsetupmode);
    assertTrue(dialogText(), dialogText().contains("go back into setup mode"));
    answer("Yes");
    // Yes sets SetupMode back to 1 and rebuilds the setup dashboard with its job buttons.
    assertEquals("1", q("SELECT SetupMode FROM Outlet"));
    assertNotNull(find(a, "Add locations"));
    onlyNewestScreenShows(a);
    // Ending setup a second time must leave delivery 5 exactly as inserted.
    d._endsetup();
    assertEquals("80000", q("SELECT Value FROM DeliveryItem WHERE DeliveryID=5")); // VAT goes on the setup delivery only
  }
}
