/*
 * Tests deliveries and their lines on data built through the program's data classes rather than
 * the setup screens. data() adds suppliers and products, creates and ends the setup audit, and
 * stores its end date in today, which later tests, CreditsTransfersTest among them, use as a
 * delivery date. The static helpers pick, choose, enter and row act on the program's custom views
 * as a person would and are shared with CreditsTransfersTest. Each test works through
 * deliveries_main and deliveries_detail and checks both the database and the lists.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.objects.collections.List;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Deliveries and their lines from the start. */
public class DeliveriesTest extends AppTest {
  /**
   * Set in data() from the setup audit's end date.
   */
  static long today;

  /** Two suppliers, three live products and one not live, with sizes, setup ended: through the program's data classes. */
  @Before
  public void before() throws Exception {
    data();
  }

  static void data() throws Exception {
    suppliersdata s = new suppliersdata();
    s._initialize(starter.processBA);
    s._add("Brewer");
    s._add("Vintner");
    productsdata p = new productsdata();
    p._initialize(starter.processBA);
    // Updates the products with ids 1, 2, 5 and 6, each given a list of size ids.
    p._update(1, "Draught lager", 1, 2, true, list(2, 3)); // pint, half pint
    p._update(2, "Draught bitter", 1, 2, true, list(2));
    p._update(5, "Bottled lager", 2, 1, true, list(1));
    p._update(6, "Bottled ale", 2, 1, true, list(1));
    auditsdata a = new auditsdata();
    a._initialize(starter.processBA);
    a._createsetupaudit();
    a._endsetup();
    // Product 6 ends up not live, so filters showing only live products leave it out.
    p._setlive(6, false);
    // Setup has just ended with a single audit, so this query's one row gives the date.
    today = Long.parseLong(q("SELECT EndDate FROM Audit"));
  }

  static List list(Object... o) {
    List l = new List();
    // Wraps a Java list in the program's List type, which the data classes take.
    l.Initialize2(Arrays.asList(o));
    return l;
  }

  /** Delivery "D7" from Brewer today, lines 1 (lager 2 pints, 8.00) and 2 (bitter 1 pint, 4.00). */
  static long delivery() throws Exception {
    deliveriesdata d = new deliveriesdata();
    d._initialize(starter.processBA);
    long id = d._add(1, today, "D7", "D", "");
    sizesdata z = new sizesdata();
    z._initialize(starter.processBA);
    // Each line uses the product's first delivery size; 80000 is 8.00 at 10000 per unit.
    d._additem(id, 1, (size) z._getproductdeliverysizes(1).Get(0), "2", 80000);
    d._additem(id, 2, (size) z._getproductdeliverysizes(2).Get(0), "1", 40000);
    return id;
  }

  /** Picks a day in a date picker's dialog, as a person does. */
  static void pick(newdatepicker p, int y, int m, int d) {
    // Unlike AuditsTest.pickDate, m is passed as is and so is zero-based: 0 is January.
    click(p._btndate);
    ((DatePickerDialog) dialog()).updateDate(y, m, d);
    answer("OK");
  }

  /** Chooses an entry of a combo box. */
  static void choose(b4xcombobox c, int i) {
    ((Spinner) v(c._cmbbox)).setSelection(i);
    // idle lets the work posted by the new selection run before anything is checked.
    idle();
  }

  /** Taps a field and types in it. */
  static void enter(Object field, String s) {
    // Focus is requested before typing, as a tap would give it.
    v(field).requestFocus();
    type(field, s);
  }

  static Object row(b4a.example3.customlistview l, int i, int k) throws Exception {
    // Returns the unwrapped view k of row i's panel, which v() then takes as a View.
    return l._getpanel(i).GetView(k).getObject();
  }

  @Test
  public void dateFilterReloadsListAndIsKept() throws Exception {
    deliveries_main a = start(deliveries_main.class);
    assertEquals(1, a._scvdeliveries._getsize()); // the SETUP delivery, today
    // A start of 1 January 2031 is later than any delivery here, so the range is empty.
    pick(a._adpdatefrom, 2031, 0, 1);
    assertTrue(dialogText().contains("No deliveries for this date range"));
    answer("OK");
    assertEquals(0, a._scvdeliveries._getsize());
    // The chosen start date is saved in the Filters table.
    assertEquals(String.valueOf(a._adpdatefrom._getdate()), q("SELECT DeliveryStartDate FROM Filters"));
  }

  @Test
  public void addDelivery() throws Exception {
    deliveries_main a = start(deliveries_main.class);
    click(a._btnadddelivery);
    choose(a._cbosupplier, 1);
    // A date in 2000 is before the earliest audit, so saving is refused with a message.
    pick(a._adpdeliverydate, 2000, 0, 1);
    type(a._edtdeliverynumber, "D1");
    type(a._edtinvoicenumber, "INV9");
    click(a._btndeliveryok);
    assertTrue(dialogText().contains("Delivery date must be after or on the earliest audit date"));
    answer("OK");
    // 15 January 2030 is accepted.
    pick(a._adpdeliverydate, 2030, 0, 15);
    click(a._btndeliveryok);
    assertEquals("2|D1|D|INV9|" + a._adpdeliverydate._getdate(), q("SELECT SupplierID||'|'||DeliveryNumber||'|'||DeliveryType||'|'||InvoiceNumber||'|'||DeliveryDate FROM Delivery WHERE DeliveryID>0"));
    deliveries_detail d = follow(deliveries_detail.class);
    assertEquals(2, d._scvdeliveryproducts._getsize());
    // A second delivery numbered D1 is warned about; Cancel keeps only the first.
    click(a._btnadddelivery);
    type(a._edtdeliverynumber, "D1");
    click(a._btndeliveryok);
    assertTrue(dialogText().contains("Delivery number D1 was used on"));
    answer("Cancel");
    assertEquals("1", q("SELECT count(*) FROM Delivery WHERE DeliveryNumber='D1'"));
  }

  @Test
  public void editAndDeleteDelivery() throws Exception {
    long id = delivery();
    deliveries_main a = start(deliveries_main.class);
    // The setup delivery is row 0 and D7 row 1; a row's value is the delivery id.
    assertEquals(id, a._scvdeliveries._getvalue(1));
    longClick(row(a._scvdeliveries, 1, 0));
    type(a._edtdeliverynumber, "D8");
    choose(a._cbosupplier, 1);
    pick(a._adpdeliverydate, 2030, 0, 15);
    click(a._btndeliveryok);
    assertEquals("2|D8|" + a._adpdeliverydate._getdate(), q("SELECT SupplierID||'|'||DeliveryNumber||'|'||DeliveryDate FROM Delivery WHERE DeliveryID=?", id));
    assertEquals("D8", text(row(a._scvdeliveries, 1, 0)));
    click(row(a._scvdeliveries, 1, 3));
    answer("Yes");
    // The delivery and its lines are both gone: the union finds no row, so q gives null.
    assertNull(q("SELECT 1 FROM Delivery WHERE DeliveryID=? UNION SELECT 1 FROM DeliveryItem WHERE DeliveryID=?", id, id));
    // Only the setup delivery is left in the list.
    assertEquals(1, a._scvdeliveries._getsize());
  }

  /** Opens delivery D7 from the deliveries list, as a person does. */
  static deliveries_detail openLines() throws Exception {
    delivery();
    click(row(start(deliveries_main.class)._scvdeliveries, 1, 0));
    return follow(deliveries_detail.class);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void deliveryLinesFilterAddEditDelete() throws Exception {
    deliveries_detail d = openLines();
    assertEquals(2, d._scvdeliverylines._getsize());
    click(d._btndeliveryproducts);
    choose(d._cbosectionfilter, 0); // all sections
    assertEquals(2, d._scvdeliveryproducts._getsize()); // the live ones Brewer delivered
    click(d._chksupplierprods);
    // With the supplier filter off all 3 live products show; with the live filter also off,
    // product 6 makes 4.
    assertEquals(3, d._scvdeliveryproducts._getsize());
    click(d._chkliveallfilter);
    assertEquals(4, d._scvdeliveryproducts._getsize());
    // The description filter is applied on the Done action, sent by hand after typing; "lag"
    // matches both lagers.
    type(d._edtdescfilter, "lag");
    ((TextView) v(d._edtdescfilter)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    idle();
    assertEquals(2, d._scvdeliveryproducts._getsize());
    choose(d._cbosectionfilter, 2); // Bottled beer
    assertEquals(1, d._scvdeliveryproducts._getsize());
    assertEquals("Bottled lager", text(row(d._scvdeliveryproducts, 0, 0)));
    click(row(d._scvdeliveryproducts, 0, 0));
    enter(d._edtprodviewdeliveryquantity, "3");
    enter(d._edtprodviewtotalcost, "6");
    click(d._btnprodviewdeliveryok);
    assertEquals("3|5|3.0|60000", q("SELECT LineNumber||'|'||ProductID||'|'||Quantity||'|'||Value FROM DeliveryItem WHERE LineNumber=3"));
    // 8.00 + 4.00 + 6.00 = 18.00.
    assertEquals("Total : 18.00", text(d._lbltotalamount));
    click(d._btndeliverylines);
    wholeRowShows(d._scvdeliverylines, 0);
    click(row(d._scvdeliverylines, 0, 3)); // edit line 1
    enter(d._edtitemviewdeliveryquantity, "4");
    click(d._btnitemviewdeliveryok);
    assertEquals("4.0|160000", q("SELECT Quantity||'|'||Value FROM DeliveryItem WHERE LineNumber=1"));
    assertEquals("4", text(row(d._scvdeliverylines, 0, 3)));
    click(row(d._scvdeliverylines, 0, 5)); // delete line 1: the others move up
    answer("Yes");
    assertEquals("1|Draught bitter,2|Bottled lager", q("SELECT group_concat(LineNumber||'|'||Description) FROM (SELECT * FROM DeliveryItem JOIN Product USING (ProductID) ORDER BY LineNumber)"));
    assertEquals("1|1|3", text(row(d._scvdeliverylines, 0, 0)) + "|" + text(row(d._scvdeliverylines, 0, 3)) + "|" + text(row(d._scvdeliverylines, 1, 3)));
  }

  @Test
  public void productInfoFromLongPress() throws Exception {
    deliveries_detail d = openLines();
    click(d._btndeliveryproducts);
    // A long press on a product opens its info screen, which shows the same description.
    longClick(row(d._scvdeliveryproducts, 0, 0));
    products_productinfo p = follow(products_productinfo.class);
    assertEquals(text(row(d._scvdeliveryproducts, 0, 0)), text(p._edtdescription));
  }
}
