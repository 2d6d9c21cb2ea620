package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The drawer's lists (issues 14, 15, 23): suppliers, allowance names, sections, locations, sizes. */
public class ListsTest extends AppTest {
  /** Adds a name through the screen's Add button and its details panel. */
  private static void add(Object btnaddnew, Object edt, Object ok, String name) {
    click(btnaddnew);
    type(edt, name);
    click(ok);
  }

  @Test
  public void suppliers() throws Exception {
    suppliers_main a = start(suppliers_main.class);
    assertTrue(dialogText().contains("No suppliers defined"));
    answer("OK");
    add(a._btnaddnew, a._edtsuppliername, a._btneditok, " ");
    assertTrue(dialogText().contains("Supplier name cannot be blank"));
    answer("OK");
    add(a._btnaddnew, a._edtsuppliername, a._btneditok, "Brewery");
    add(a._btnaddnew, a._edtsuppliername, a._btneditok, "Cash and carry");
    assertEquals(2, a._scvsuppliers._getsize());
    click(a._scvsuppliers._getpanel(0).GetView(0)); // rename Brewery
    type(a._edtsuppliername, "Abbey brewery");
    click(a._btneditok);
    assertEquals("Abbey brewery", text(a._scvsuppliers._getpanel(0).GetView(0)));
    click(a._scvsuppliers._getpanel(0).GetView(1)); // not live
    click(a._scvsuppliers._getpanel(0).GetView(2)); // not VAT-inclusive
    assertEquals("0|0", q("SELECT group_concat(SupplierID||Description||'|'||Live||'|'||IncVAT) FROM Supplier"));
    click(a._scvsuppliers._getpanel(1).GetView(3)); // delete Cash and carry
    assertTrue(dialogText().contains("Delete \"Cash and carry\"?"));
    answer("Yes");
    assertEquals("1", q("SELECT count(*) FROM Supplier"));
  }

  @Test
  public void allowanceNames() throws Exception {
    allowancenames_main a = start(allowancenames_main.class);
    assertEquals(1, a._scvallowancenames._getsize());
    add(a._btnaddnew, a._edtname, a._btneditok, "");
    assertTrue(dialogText().contains("Allowance name cannot be blank"));
    answer("OK");
    add(a._btnaddnew, a._edtname, a._btneditok, "Staff");
    add(a._btnaddnew, a._edtname, a._btneditok, "Promotion");
    click(a._scvallowancenames._getpanel(1).GetView(0)); // rename Staff
    type(a._edtname, "Staff drinks");
    click(a._btneditok);
    click(a._scvallowancenames._getpanel(1).GetView(1)); // Staff drinks not live
    assertEquals("0", q("SELECT Live FROM AllowanceName WHERE Description='Staff drinks'"));
    click(a._scvallowancenames._getpanel(0).GetView(2)); // delete Promotion
    answer("Yes");
    assertEquals("2", q("SELECT count(*) FROM AllowanceName"));
  }
}
