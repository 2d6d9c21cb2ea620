/*
 * Tests the list screens reached from the drawer: suppliers, allowance names, locations, sizes and
 * sections. Each screen adds names through add, then works the buttons of a row by view index
 * (rename, live, delete, move, indent) and checks both the row text and the database through q.
 * Where a row's position depends on sorting, row finds it by name. Some tests then open another
 * screen to check that only live entries are offered there.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.widget.Spinner;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.Test;

/** The drawer's lists: suppliers, allowance names, sections, locations, sizes. */
public class ListsTest extends AppTest {
  /** Statics outlive a test in this JVM: the database of the last test must not stay open. */
  /** Adds a name through the screen's Add button and its details panel. */
  private static void add(Object btnaddnew, Object edt, Object ok, String name) {
    click(btnaddnew);
    type(edt, name);
    click(ok);
  }

  /** The index of the list row whose first or second view shows this name (a sub-section indented). */
  private static int row(b4a.example3.customlistview l, String name) throws Exception {
    // Looks at views 0 and 1 because the name sits in a different view on different screens;
    // removing the indent makes a sub-section such as "  - Ciders" match "Ciders". A name that is
    // not found raises AssertionError.
    for (int i = 0; i < l._getsize(); i++)
      for (int k = 0; k < 2; k++) if (text(l._getpanel(i).GetView(k)).replace("  - ", "").equals(name)) return i;
    throw new AssertionError("no row " + name);
  }

  @Test
  public void suppliers() throws Exception {
    suppliers_main a = start(suppliers_main.class);
    // An empty list greets the user with a dialog that must be dismissed before anything else.
    assertTrue(dialogText().contains("No suppliers defined"));
    answer("OK");
    // A single space counts as blank, so names are checked after trimming.
    add(a._btnaddnew, a._edtsuppliername, a._btneditok, " ");
    assertTrue(dialogText().contains("Supplier name cannot be blank"));
    answer("OK");
    for (String n : new String[] {"Brewery", "Cash and carry", "Wines"})
      add(a._btnaddnew, a._edtsuppliername, a._btneditok, n);
    assertEquals(3, a._scvsuppliers._getsize());
    click(a._scvsuppliers._getpanel(0).GetView(0)); // rename Brewery
    type(a._edtsuppliername, "Abbey brewery");
    click(a._btneditok);
    assertEquals("Abbey brewery", text(a._scvsuppliers._getpanel(0).GetView(0)));
    // Supplier rows hold name (0), live (1), VAT-inclusive (2) and delete (3); the query joins
    // Live and IncVAT, so "0|1" means not live and VAT-inclusive.
    click(a._scvsuppliers._getpanel(1).GetView(1)); // Cash and carry: not live
    click(a._scvsuppliers._getpanel(1).GetView(2)); // VAT-inclusive
    assertEquals("0|1", q("SELECT Live||'|'||IncVAT FROM Supplier WHERE Description='Cash and carry'"));
    click(a._scvsuppliers._getpanel(1).GetView(2)); // not VAT-inclusive again
    assertEquals("0", q("SELECT IncVAT FROM Supplier WHERE Description='Cash and carry'"));
    click(a._scvsuppliers._getpanel(2).GetView(3)); // delete Wines
    assertTrue(dialogText().contains("Delete \"Wines\"?"));
    answer("Yes");
    assertEquals(2, a._scvsuppliers._getsize());
    // q returns null when the query finds no row.
    assertEquals(null, q("SELECT SupplierID FROM Supplier WHERE Description='Wines'"));
    // Only one supplier remains on offer: Cash and carry is not live and Wines is deleted.
    b4xcombobox c = start(deliveries_main.class)._cbosupplier; // offers the live ones
    assertEquals(1, c._cmbbox.getSize());
    assertEquals("Abbey brewery", c._cmbbox.GetItem(0));
  }

  @Test
  public void allowanceNames() throws Exception {
    allowancenames_main a = start(allowancenames_main.class);
    // The list starts with one name already present.
    assertEquals(1, a._scvallowancenames._getsize());
    add(a._btnaddnew, a._edtname, a._btneditok, "");
    assertTrue(dialogText().contains("Allowance name cannot be blank"));
    answer("OK");
    for (String n : new String[] {"Staff", "Promotion", "Breakage"})
      add(a._btnaddnew, a._edtname, a._btneditok, n);
    assertEquals(4, a._scvallowancenames._getsize()); // Breakage, Promotion, Staff, Wastage
    // Rows are sorted by name, so Staff is at index 2 after Breakage and Promotion.
    click(a._scvallowancenames._getpanel(2).GetView(0)); // rename Staff
    type(a._edtname, "Staff drinks");
    click(a._btneditok);
    assertEquals("Staff drinks", text(a._scvallowancenames._getpanel(2).GetView(0)));
    click(a._scvallowancenames._getpanel(1).GetView(1)); // Promotion not live
    assertEquals("0", q("SELECT Live FROM AllowanceName WHERE Description='Promotion'"));
    click(a._scvallowancenames._getpanel(0).GetView(2)); // delete Breakage
    assertTrue(dialogText().contains("Delete \"Breakage\"?"));
    answer("Yes");
    assertEquals(null, q("SELECT AllowanceNameID FROM AllowanceName WHERE Description='Breakage'"));
    b4xcombobox c = start(allowances_main.class)._cboallowancename; // offers the live ones
    // Promotion is not live and Breakage is deleted, so the combo box offers just the two live
    // names, in name order.
    assertEquals("Staff drinks,Wastage", c._getitem(0) + "," + c._getitem(1));
    assertEquals(2, c._getsize());
  }

  @Test
  public void locations() throws Exception {
    locations_main a = start(locations_main.class);
    assertTrue(dialogText().contains("No locations defined"));
    answer("OK");
    for (String n : new String[] {"Bar", "Cellar", "Kitchen"})
      add(a._btnaddnew, a._edtlocationname, a._btneditok, n);
    // Location rows hold name (0), live (1), delete (2), up (3) and down (4).
    click(a._scvlocations._getpanel(0).GetView(0)); // rename Bar
    type(a._edtlocationname, "Main bar");
    click(a._btneditok);
    click(a._scvlocations._getpanel(0).GetView(4)); // move it down
    assertEquals("Cellar", text(a._scvlocations._getpanel(0).GetView(0)));
    // OFFSET 1 reads the second location by SortOrder, which shows that the move reached the
    // database as well as the screen.
    assertEquals("Main bar", q("SELECT Description FROM Location ORDER BY SortOrder LIMIT 1 OFFSET 1"));
    click(a._scvlocations._getpanel(2).GetView(3)); // Kitchen up
    // After the move down the order was Cellar, Main bar, Kitchen; moving Kitchen up from index 2
    // swaps it with Main bar.
    assertEquals("Cellar,Kitchen,Main bar", q("SELECT group_concat(Description) FROM (SELECT Description FROM Location ORDER BY SortOrder)"));
    // Index 2 is now Main bar.
    click(a._scvlocations._getpanel(2).GetView(1)); // Main bar not live
    assertEquals("0", q("SELECT Live FROM Location WHERE Description='Main bar'"));
    click(a._scvlocations._getpanel(0).GetView(2)); // delete Cellar
    answer("Yes");
    assertEquals("Kitchen,Main bar", q("SELECT group_concat(Description) FROM Location"));
  }

  @Test
  public void sizes() throws Exception {
    sizes_main a = start(sizes_main.class);
    click(a._btnaddnew);
    type(a._edtsizename, "Bottle");
    ((Spinner) v(a._cbosizetype._cmbbox)).setSelection(1); // Volume
    type(a._edtamount, "330");
    click(a._btneditok);
    // A volume size is stored with SizeType V; a new size is live by default.
    assertEquals("V|330|1", q("SELECT SizeType||'|'||Amount||'|'||Live FROM Size WHERE Description='Bottle'"));
    // Rows are found by name because the new size's place in the list depends on sorting; view 2
    // edits, 3 toggles live and 4 deletes.
    click(a._scvsizes._getpanel(row(a._scvsizes, "Bottle")).GetView(2)); // edit
    type(a._edtsizename, "Small bottle");
    type(a._edtamount, "275");
    click(a._btneditok);
    assertEquals("275", q("SELECT Amount FROM Size WHERE Description='Small bottle'"));
    click(a._scvsizes._getpanel(row(a._scvsizes, "Small bottle")).GetView(3)); // not live
    assertEquals("0", q("SELECT Live FROM Size WHERE Description='Small bottle'"));
    click(a._scvsizes._getpanel(row(a._scvsizes, "Small bottle")).GetView(4)); // delete
    answer("Yes");
    assertEquals(null, q("SELECT SizeID FROM Size WHERE Description='Small bottle'"));
    // Size 1 opens with a warning, and its amount field is disabled, so only its name can change.
    click(a._scvsizes._getpanel(row(a._scvsizes, "Each")).GetView(0)); // size 1: name only
    assertTrue(dialogText().contains("is a system defined size"));
    answer("OK");
    assertFalse(v(a._edtamount).isEnabled());
    type(a._edtsizename, "Unit");
    click(a._btneditok);
    // The name changes while the amount stays 1.
    assertEquals("Unit|1", q("SELECT Description||'|'||Amount FROM Size WHERE SizeID=1"));
    click(a._scvsizes._getpanel(row(a._scvsizes, "Unit")).GetView(4));
    // Size 1 is in use, so deleting it is refused.
    assertTrue(dialogText().contains("\"Unit\" is in use and cannot be deleted"));
  }

  @Test
  public void sections() throws Exception {
    sections_main a = start(sections_main.class);
    add(a._btnaddnew, a._edtsectionname, a._btneditok, "Cider");
    // A new section starts live with a 20.0 sales VAT rate and SortOrder 5, so it appears as row
    // 5, after the five existing sections.
    assertEquals("1|20.0|5", q("SELECT Live||'|'||SalesVATRate||'|'||SortOrder FROM Section WHERE Description='Cider'"));
    // Section rows hold delete (0), name (1), live (2), up (3), down (4), indent (5) and outdent
    // (6).
    click(a._scvsections._getpanel(5).GetView(1)); // rename
    type(a._edtsectionname, "Ciders");
    click(a._btneditok);
    assertEquals("Ciders", text(a._scvsections._getpanel(5).GetView(1)));
    click(a._scvsections._getpanel(5).GetView(3)); // up
    assertEquals("Ciders", text(a._scvsections._getpanel(4).GetView(1)));
    click(a._scvsections._getpanel(4).GetView(4)); // down
    assertEquals("Ciders", text(a._scvsections._getpanel(5).GetView(1)));
    assertEquals("5", q("SELECT SortOrder FROM Section WHERE Description='Ciders'"));
    click(a._scvsections._getpanel(5).GetView(5)); // indent under Soft drinks
    assertEquals("  - Ciders", text(a._scvsections._getpanel(5).GetView(1)));
    // Indenting makes the section above the parent, here ParentID 5; outdenting sets ParentID back
    // to 0.
    assertEquals("5", q("SELECT ParentID FROM Section WHERE Description='Ciders'"));
    click(a._scvsections._getpanel(5).GetView(6)); // outdent
    assertEquals("0", q("SELECT ParentID FROM Section WHERE Description='Ciders'"));
    click(a._scvsections._getpanel(5).GetView(2)); // not live
    assertEquals("0", q("SELECT Live FROM Section WHERE Description='Ciders'"));
    click(a._scvsections._getpanel(5).GetView(0)); // delete
    answer("Yes");
    assertEquals(null, q("SELECT SectionID FROM Section WHERE Description='Ciders'"));
  }

  @Test
  public void sectionVatRates() throws Exception {
    // Ending setup and adding an audit dated seven days ahead sets up a current audit period that
    // a start date 30 days back falls outside.
    auditsdata au = new auditsdata();
    au._initialize(starter.processBA);
    au._endsetup();
    long day = anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay, today = utils._today(starter.processBA);
    au._add(today + 7 * day, today + 7 * day, false);
    sections_main a = start(sections_main.class);
    click(a._scvsections._getpanel(0).GetView(1)); // Draught beer
    type(a._edtvatrate, "5");
    click(a._btneditok);
    // Changing the rate does not save straight away; the screen first asks for the date the new
    // rate starts.
    assertTrue(v(a._pnlvatdate).isShown()); // asks from when
    click(a._adpvatdate._btndate);
    // The date is built in UTC so its year, month and day match the day that utils._today returns.
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    c.setTimeInMillis(today - 30 * day); // before the current audit
    ((DatePickerDialog) dialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    answer("OK");
    click(a._btnupdatevat);
    assertTrue(dialogText().contains("not within the current audit period"));
    // The warning only asks for confirmation; after Ok the update still goes through.
    answer("Ok");
    assertTrue(dialogText().contains("Product VAT rates updated"));
    // The new rate is stored as a SectionVATRate row keyed by start date; only the sales rate
    // changes to 5.0, and the purchase rate stays 20.0.
    assertEquals("5.0|20.0", q("SELECT SalesVAT||'|'||PurchaseVAT FROM SectionVATRate WHERE SectionID=1 AND StartDate=?", today - 30 * day));
    assertEquals("1", q("SELECT SalesVATRate = 5 FROM Section WHERE SectionID=1"));
  }
}
