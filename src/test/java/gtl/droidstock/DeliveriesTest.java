package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.widget.Spinner;
import anywheresoftware.b4a.objects.collections.List;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

/** Deliveries and their lines from the start (issues 20 and 10). */
public class DeliveriesTest extends AppTest {
  static long today;

  /** Two suppliers, two live products with sizes, setup ended: through the program's data classes. */
  @Before
  public void data() throws Exception {
    suppliersdata s = new suppliersdata();
    s._initialize(starter.processBA);
    s._add("Brewer");
    s._add("Vintner");
    productsdata p = new productsdata();
    p._initialize(starter.processBA);
    p._update(1, "Draught lager", 1, 2, true, list(2, 3)); // pint, half pint
    p._update(2, "Draught bitter", 1, 2, true, list(2));
    auditsdata a = new auditsdata();
    a._initialize(starter.processBA);
    a._createsetupaudit();
    a._endsetup();
    today = Long.parseLong(q("SELECT EndDate FROM Audit"));
  }

  static List list(Object... o) {
    List l = new List();
    l.Initialize2(Arrays.asList(o));
    return l;
  }

  /** Delivery "D7" from Brewer today, lines 1 (lager 2 pints, 8.00) and 2 (bitter 1 pint, 4.00). */
  static long delivery(String type) throws Exception {
    deliveriesdata d = new deliveriesdata();
    d._initialize(starter.processBA);
    long id = d._add(1, today, "D7", type, "");
    sizesdata z = new sizesdata();
    z._initialize(starter.processBA);
    d._additem(id, 1, (size) z._getproductdeliverysizes(1).Get(0), "2", 80000);
    d._additem(id, 2, (size) z._getproductdeliverysizes(2).Get(0), "1", 40000);
    return id;
  }

  /** Picks a day in a date picker's dialog, as a person does. */
  static void pick(newdatepicker p, int y, int m, int d) {
    click(p._btndate);
    ((DatePickerDialog) dialog()).updateDate(y, m, d);
    answer("OK");
  }

  /** Chooses an entry of a combo box. */
  static void choose(b4xcombobox c, int i) {
    ((Spinner) v(c._cmbbox)).setSelection(i);
    idle();
  }

  /** Taps a field and types in it. */
  static void enter(Object field, String s) {
    v(field).requestFocus();
    type(field, s);
  }

  static Object row(b4a.example3.customlistview l, int i, int k) throws Exception {
    return l._getpanel(i).GetView(k).getObject();
  }

  @Test
  public void dateFilterReloadsListAndIsKept() throws Exception {
    deliveries_main a = start(deliveries_main.class);
    assertEquals(1, a._scvdeliveries._getsize()); // the SETUP delivery, today
    pick(a._adpdatefrom, 2031, 0, 1);
    assertTrue(dialogText().contains("No deliveries for this date range"));
    answer("OK");
    assertEquals(0, a._scvdeliveries._getsize());
    assertEquals(String.valueOf(a._adpdatefrom._getdate()), q("SELECT DeliveryStartDate FROM Filters"));
  }

  @Test
  public void addDelivery() throws Exception {
    deliveries_main a = start(deliveries_main.class);
    click(a._btnadddelivery);
    choose(a._cbosupplier, 1);
    pick(a._adpdeliverydate, 2000, 0, 1);
    type(a._edtdeliverynumber, "D1");
    type(a._edtinvoicenumber, "INV9");
    click(a._btndeliveryok);
    assertTrue(dialogText().contains("Delivery date must be after or on the earliest audit date"));
    answer("OK");
    pick(a._adpdeliverydate, 2030, 0, 15);
    click(a._btndeliveryok);
    assertEquals("2|D1|D|INV9|" + a._adpdeliverydate._getdate(), q("SELECT SupplierID||'|'||DeliveryNumber||'|'||DeliveryType||'|'||InvoiceNumber||'|'||DeliveryDate FROM Delivery WHERE DeliveryID>0"));
    deliveries_detail d = follow(deliveries_detail.class);
    assertEquals(2, d._scvdeliveryproducts._getsize());
    click(a._btnadddelivery);
    type(a._edtdeliverynumber, "D1");
    click(a._btndeliveryok);
    assertTrue(dialogText().contains("Delivery number D1 was used on"));
    answer("Cancel");
    assertEquals("1", q("SELECT count(*) FROM Delivery WHERE DeliveryNumber='D1'"));
  }

  @Test
  public void editAndDeleteDelivery() throws Exception {
    long id = delivery("D");
    deliveries_main a = start(deliveries_main.class);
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
    assertNull(q("SELECT 1 FROM Delivery WHERE DeliveryID=? UNION SELECT 1 FROM DeliveryItem WHERE DeliveryID=?", id, id));
    assertEquals(1, a._scvdeliveries._getsize());
  }
}
