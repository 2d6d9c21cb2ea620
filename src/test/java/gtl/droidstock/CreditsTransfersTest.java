/*
 * Drives the credits and transfers screens on the data DeliveriesTest.data builds before each
 * test, reusing its choose, enter and row helpers. Each test adds, edits and deletes a record
 * through the screens and checks the Delivery or DeliveryItem rows with q, leaving out DeliveryID
 * 0, the setup delivery. The line tests run with native graphics so that wholeRowShows can measure
 * text.
 */
package gtl.droidstock;

import static gtl.droidstock.DeliveriesTest.choose;
import static gtl.droidstock.DeliveriesTest.enter;
import static gtl.droidstock.DeliveriesTest.row;
import static gtl.droidstock.DeliveriesTest.today;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Credits and transfers from the start; the data of DeliveriesTest. */
public class CreditsTransfersTest extends AppTest {
  @Before
  public void before() throws Exception {
    DeliveriesTest.data();
  }

  /**
   * Lines of every delivery but the setup one as LineNumber|ProductID|Quantity|Value, comma
   * separated; values are stored at 10000 per unit, so a cost of 5 reads 50000.
   */
  static final String ITEMS = "SELECT group_concat(LineNumber||'|'||ProductID||'|'||Quantity||'|'||Value) FROM DeliveryItem WHERE DeliveryID>0";

  @Test
  public void creditAddEditDelete() throws Exception {
    credits_main a = start(credits_main.class);
    click(a._btnadddelivery);
    // Entry 1 is the second supplier added, stored as SupplierID 2.
    choose(a._cbosupplier, 1);
    type(a._edtdeliverynumber, "C1");
    click(a._btndeliveryok);
    // A credit is stored with DeliveryType C.
    assertEquals("2|C1|C", q("SELECT SupplierID||'|'||DeliveryNumber||'|'||DeliveryType FROM Delivery WHERE DeliveryID>0"));
    // Saving a new credit opens its detail screen; the list is then started again.
    follow(credits_detail.class);
    a = start(credits_main.class);
    // A long press on a row reopens the credit's fields for editing.
    longClick(row(a._scvdeliveries, 0, 0));
    type(a._edtdeliverynumber, "C2");
    choose(a._cbosupplier, 0);
    click(a._btndeliveryok);
    assertEquals("1|C2|C", q("SELECT SupplierID||'|'||DeliveryNumber||'|'||DeliveryType FROM Delivery WHERE DeliveryID>0"));
    // View 3 of a credit row deletes it once Yes is pressed.
    click(row(a._scvdeliveries, 0, 3));
    answer("Yes");
    assertEquals("0", q("SELECT count(*) FROM Delivery WHERE DeliveryID>0"));
    assertEquals(0, a._scvdeliveries._getsize());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void creditLinesAreNegative() throws Exception {
    deliveriesdata dd = new deliveriesdata();
    dd._initialize(starter.processBA);
    // Credit C7 from supplier 1 dated today is added directly, so the test starts at its lines.
    dd._add(1, today, "C7", "C", "");
    click(row(start(credits_main.class)._scvdeliveries, 0, 0));
    credits_detail d = follow(credits_detail.class);
    click(row(d._scvdeliveryproducts, 0, 0)); // Draught bitter
    enter(d._edtprodviewdeliveryquantity, "2");
    enter(d._edtprodviewtotalcost, "5");
    click(d._btnprodviewdeliveryok);
    click(row(d._scvdeliveryproducts, 1, 0)); // Draught lager
    enter(d._edtprodviewdeliveryquantity, "1");
    enter(d._edtprodviewtotalcost, "3");
    click(d._btnprodviewdeliveryok);
    // Quantities and costs are entered positive but stored negative: bitter (product 2), 2 for 5,
    // gives -2.0 and -50000.
    assertEquals("1|2|-2.0|-50000,2|1|-1.0|-30000", q(ITEMS));
    click(d._btndeliverylines);
    // Native graphics make the line counts real, so a wrapped label fails.
    wholeRowShows(d._scvdeliverylines, 0);
    click(row(d._scvdeliverylines, 0, 3));
    enter(d._edtitemviewdeliveryquantity, "4");
    click(d._btnitemviewdeliveryok);
    // Changing only the quantity from 2 to 4 doubles the value too, from -50000 to -100000.
    assertEquals("1|2|-4.0|-100000,2|1|-1.0|-30000", q(ITEMS));
    click(row(d._scvdeliverylines, 0, 5));
    answer("Yes");
    assertEquals("1|1|-1.0|-30000", q(ITEMS));
    assertEquals("1", text(row(d._scvdeliverylines, 0, 0)));
  }

  @Test
  public void transferAddEditDelete() throws Exception {
    transfers_main a = start(transfers_main.class);
    click(a._btnadddelivery);
    choose(a._cbodirection, 1); // out
    type(a._edtcounterparty, "Other bar");
    type(a._edtdeliverynumber, "T1");
    click(a._btndeliveryok);
    // A transfer out has type TO, and the counterparty is stored as DeliveryComment.
    assertEquals("T1|TO|Other bar", q("SELECT DeliveryNumber||'|'||DeliveryType||'|'||DeliveryComment FROM Delivery WHERE DeliveryID>0"));
    follow(transfers_detail.class);
    a = start(transfers_main.class);
    // On transfer rows view 0 shows the direction, so the label is view 1 and delete is view 4,
    // one later than on credit rows.
    longClick(row(a._scvdeliveries, 0, 1));
    choose(a._cbodirection, 0); // in
    type(a._edtcounterparty, "Cellar bar");
    click(a._btndeliveryok);
    assertEquals("T1|TI|Cellar bar", q("SELECT DeliveryNumber||'|'||DeliveryType||'|'||DeliveryComment FROM Delivery WHERE DeliveryID>0"));
    assertEquals("In", text(row(a._scvdeliveries, 0, 0)));
    click(row(a._scvdeliveries, 0, 4));
    answer("Yes");
    assertEquals("0", q("SELECT count(*) FROM Delivery WHERE DeliveryID>0"));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void transferOutLinesAreNegative() throws Exception {
    deliveriesdata dd = new deliveriesdata();
    dd._initialize(starter.processBA);
    // Transfer T7 with Other bar dated today is added directly; its lines below come out negative
    // as a credit's do.
    dd._addtransfer("Other bar", today, "T7", false);
    click(row(start(transfers_main.class)._scvdeliveries, 0, 1));
    transfers_detail d = follow(transfers_detail.class);
    click(row(d._scvdeliveryproducts, 0, 0));
    enter(d._edtprodviewdeliveryquantity, "2");
    enter(d._edtprodviewtotalcost, "5");
    click(d._btnprodviewdeliveryok);
    click(row(d._scvdeliveryproducts, 1, 0));
    enter(d._edtprodviewdeliveryquantity, "1");
    enter(d._edtprodviewtotalcost, "3");
    click(d._btnprodviewdeliveryok);
    // Same worked values as the credit: 2 for 5 stored as -2.0 and -50000.
    assertEquals("1|2|-2.0|-50000,2|1|-1.0|-30000", q(ITEMS));
    click(d._btndeliverylines);
    wholeRowShows(d._scvdeliverylines, 0);
    click(row(d._scvdeliverylines, 0, 3));
    enter(d._edtitemviewdeliveryquantity, "4");
    click(d._btnitemviewdeliveryok);
    assertEquals("1|2|-4.0|-100000,2|1|-1.0|-30000", q(ITEMS));
    click(row(d._scvdeliverylines, 0, 5));
    answer("Yes");
    assertEquals("1|1|-1.0|-30000", q(ITEMS));
    assertEquals("1", text(row(d._scvdeliverylines, 0, 0)));
  }
}
