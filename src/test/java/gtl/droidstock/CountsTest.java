/*
 * Tests counting in a normal audit added after setup, reached as a person would through the main
 * screen's drawer, the counts list and count_view. open() keeps the new audit's id in a static
 * field that the tests then use to select Count rows. Each test enters, edits or deletes counts on
 * the screen and checks both the Count table and the lists.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.Toolbar;
import anywheresoftware.b4a.keywords.DateTime;
import org.junit.Test;

/** Counts of a normal audit: counts_main and count_view. */
public class CountsTest extends AppTest {
  /**
   * Set by open() in each test before it is read.
   */
  private static long id;

  /** Setup finished and one audit added; opens it from the drawer's Counts list. */
  private static count_view open() throws Exception {
    main m = MenuTest.finishSetup();
    auditsdata d = new auditsdata();
    d._initialize(main.processBA);
    // The audit runs from 30 to 31 days ahead, after the setup audit.
    d._add(DateTime.getNow() + 30 * DateTime.TicksPerDay, DateTime.getNow() + 31 * DateTime.TicksPerDay, false);
    id = Long.parseLong(q("SELECT max(AuditID) FROM Audit"));
    click(MenuTest.navButton(m._actoolbarlight1));
    click(m._drawer._lmcounts);
    counts_main c = follow(counts_main.class);
    assertEquals(1, c._scvcounts._getsize()); // the setup audit is counted in setup
    click(c._scvcounts._getpanel(0).GetView(0));
    count_view a = follow(count_view.class);
    String title = ((Toolbar) v(a._actoolbarlight1)).getTitle().toString();
    // The toolbar title must begin with the app name and the audit id; indexOf 0 allows any text
    // after it.
    assertEquals(title, 0, title.indexOf(starter._appname + " - Count for audit " + id));
    return a;
  }

  @Test
  public void countEditAndDelete() throws Exception {
    count_view a = open();
    // Tapping a product's label in the list opens its count fields.
    click(a._scvproductlist._getpanel(0).GetView(0));
    type(a._edtprodviewcountquantity, "12");
    click(a._btnprodviewcountok);
    assertEquals("12", q("SELECT AmountText FROM Count WHERE AuditID=?", id));
    click(a._btncountview);
    // View 3 of a count row opens that count for editing; the same tap later gives access to
    // delete.
    click(a._scvcountlist._getpanel(0).GetView(3));
    type(a._edtcountviewcountquantity, "15");
    click(a._btncountviewcountok);
    assertEquals("15", q("SELECT AmountText FROM Count WHERE AuditID=?", id));
    click(a._scvcountlist._getpanel(0).GetView(3));
    click(a._btncountviewcountdelete);
    assertEquals("0", q("SELECT count(*) FROM Count WHERE AuditID=?", id));
    assertEquals(0, a._scvcountlist._getsize());
  }

  @Test
  public void smartViewCountsWhatWasCountedBefore() throws Exception {
    count_view a = open();
    click(a._btnsmartview);
    assertEquals(2, a._scvsmartlist._getsize()); // both were counted in the bar at setup
    for (int i = 0; i < 2; i++) {
      Object row = a._scvsmartlist._getpanel(i).GetView(0);
      String qty = text(row).equals("Bottled lager") ? "2.6" : "30"; // 2 cases and 6 bottles
      click(row);
      type(a._edtsmartviewcountquantity, qty);
      click(a._btnsmartviewcountok);
    }
    assertEquals("2", q("SELECT count(*) FROM Count WHERE AuditID=?", id));
    assertEquals(2, a._scvcountlist._getsize());
    assertEquals("1", q("SELECT line FROM SmartCount WHERE AuditID=?", id));
  }
}
