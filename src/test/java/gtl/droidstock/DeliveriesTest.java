package gtl.droidstock;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Deliveries, their lines, credits and transfers (issues 20 and 10). */
public class DeliveriesTest extends AppTest {
  /** Two suppliers and two live products with sizes, then setup ended, through the data classes. */
  private static void data() throws Exception {
    suppliersdata s = new suppliersdata();
    s._initialize(starter.processBA);
    s._add("Brewer");
    s._add("Vintner");
    productsdata p = new productsdata();
    p._initialize(starter.processBA);
    p._update(1, "Draught lager", 1, 2, true, list(2, 3));
    p._update(2, "Draught bitter", 1, 2, true, list(2));
    auditsdata a = new auditsdata();
    a._initialize(starter.processBA);
    a._createsetupaudit();
    a._endsetup();
    idle();
  }

  private static anywheresoftware.b4a.objects.collections.List list(Object... o) {
    anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
    l.Initialize2(java.util.Arrays.asList(o));
    return l;
  }

  @Test
  public void explore() throws Exception {
    data();
    deliveries_main a = start(deliveries_main.class);
    System.out.println("DLG " + (dialog() == null ? null : dialogText()));
    System.out.println("rows " + a._scvdeliveries._getsize() + " allowadd " + deliveries_main._allowadd + " sup " + a._cbosupplier._getsize());
    click(a._btnadddelivery);
    System.out.println("DLG " + (dialog() == null ? null : dialogText()) + " panel " + a._pnladddelivery.getVisible());
    if (dialog()!=null) dialog().dismiss();
    ((android.widget.Spinner) v(a._cbosupplier._cmbbox)).setSelection(1);
    idle();
    click(a._adpdeliverydate._btndate);
    System.out.println("DLG " + dialog());
    ((android.app.DatePickerDialog) dialog()).updateDate(2030, 0, 15);
    answer("OK");
    System.out.println("date " + text(a._adpdeliverydate._btndate));
    type(a._edtdeliverynumber, "D1");
    type(a._edtinvoicenumber, "INV9");
    click(a._btndeliveryok);
    System.out.println("DLG " + (dialog() == null ? null : dialogText()));
    System.out.println(q("SELECT group_concat(DeliveryID||'|'||SupplierID||'|'||DeliveryNumber||'|'||DeliveryDate||'|'||DeliveryType||'|'||InvoiceNumber) FROM Delivery"));
    deliveries_detail d = follow(deliveries_detail.class);
    System.out.println("lines " + d._scvdeliverylines._getsize() + " prods " + d._scvdeliveryproducts._getsize()+" mode "+deliveries_detail._mode);
  }
}
