/*
 * Checks the dashboard figures and the audits screen after MenuTest.finishSetup has built the
 * setup data: adding and editing audits, the trial limit and the three ways of deleting. Audits
 * needed as preconditions are added through auditsdata, and the new one's id is read back as the
 * highest AuditID. Results are checked both in the database with q and in the audits list, whose
 * rows are reached by index and view position.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import anywheresoftware.b4a.keywords.DateTime;
import org.junit.Test;

/** The dashboard and the audits screen after setup. */
public class AuditsTest extends AppTest {
  /** Taps a date field and picks a day in its dialog. */
  private static void pickDate(newdatepicker p, int y, int m, int d) {
    // The date dialog's month is zero-based, so m is shifted by one: pickDate(p, y, 2, 28) sets 28
    // February.
    click(p._btndate);
    ((DatePickerDialog) dialog()).updateDate(y, m - 1, d);
    answer("OK");
  }

  /** Adds an audit through the data class (a precondition, not the subject). */
  private static long addAudit(long end) throws Exception {
    auditsdata d = new auditsdata();
    d._initialize(main.processBA);
    // Passes end and end plus one day; the new id is then taken as the highest AuditID.
    d._add(end, end + DateTime.TicksPerDay, false);
    return Long.parseLong(q("SELECT max(AuditID) FROM Audit"));
  }

  @Test
  public void dashboardShowsFigures() throws Exception {
    main m = MenuTest.finishSetup();
    assertTrue(text(m._lblcurrentaudit), text(m._lblcurrentaudit).startsWith("Current audit period "));
    assertEquals("2 counts in 1 location", text(m._lblcountinfo));
    assertTrue(text(m._lbldeliveryinfo), text(m._lbldeliveryinfo).startsWith("1 delivery for this audit period"));
    assertEquals("2 live products in 5 sections", text(m._lblproductinfo));
    assertEquals("Current audit is the initial stock setup audit", text(m._lblotherinfo));
  }

  @Test
  public void addAndEditAudit() throws Exception {
    MenuTest.finishSetup();
    audits_main a = start(audits_main.class);
    int y = java.time.LocalDate.now().getYear() + 1; // after the setup audit
    click(a._btnaddaudit);
    pickDate(a._adpdate, y, 1, 31);
    click(a._chksoy);
    click(a._btndatechangeok);
    assertEquals("2", q("SELECT count(*) FROM Audit"));
    // The list shows the setup audit and the new one.
    assertEquals(2, a._scvaudits._getsize());
    // Row 0 is the new audit, the later of the two; view 1 of a row is its date label.
    click(a._scvaudits._getpanel(0).GetView(1)); // edit the new audit
    assertTrue(a._chksoy.getChecked()); // its start-of-year flag was kept
    pickDate(a._adpdate, y, 2, 28);
    click(a._btndatechangeok);
    assertEquals("28 Feb " + y, text(a._scvaudits._getpanel(0).GetView(1)));
    click(a._btnaddaudit); // the trial allows 2 audits
    assertTrue(dialogText().contains("Trial mode only allows 2 audits"));
  }

  @Test
  public void partialAndFullDeleteOfAuditAboveSetup() throws Exception {
    MenuTest.finishSetup();
    long end = DateTime.getNow() + 30 * DateTime.TicksPerDay;
    addAudit(end);
    audits_main a = start(audits_main.class);
    // View 3 of a row deletes it; here the newer audit, listed first.
    click(a._scvaudits._getpanel(0).GetView(3));
    // Partial leaves only the setup audit.
    answer("Partial");
    assertEquals("1", q("SELECT count(*) FROM Audit"));
    long id = addAudit(end);
    q("UPDATE Count SET AuditID=?", id); // the setup count becomes this audit's count
    a = start(audits_main.class);
    click(a._scvaudits._getpanel(0).GetView(3));
    // After Full, the check below shows the setup audit (id 0) as the only one, now ending at end,
    // and every count belonging to it.
    answer("Full");
    assertEquals("0|" + end, q("SELECT group_concat(AuditID||'|'||EndDate) FROM Audit"));
    assertEquals("0", q("SELECT group_concat(DISTINCT AuditID) FROM Count"));
  }

  @Test
  public void deleteOldestAuditRebuildsSetupDelivery() throws Exception {
    MenuTest.finishSetup();
    long end = DateTime.getNow() - 30 * DateTime.TicksPerDay; // ends before the setup audit
    long id = addAudit(end);
    audits_main a = start(audits_main.class);
    // Ending before the setup audit, the new audit is listed second, in row 1.
    click(a._scvaudits._getpanel(1).GetView(3));
    assertTrue(dialogText().contains("delete audit " + id));
    answer("Yes");
    assertNull(dialog() == null ? "" : dialogText(), q("SELECT AuditID FROM Audit WHERE AuditID=?", id));
    // The setup delivery (id 0) now carries the deleted audit's end date.
    assertEquals(String.valueOf(end), q("SELECT DeliveryDate FROM Delivery WHERE DeliveryID=0"));
  }

  @Test
  public void deleteLastAuditResetsToSetup() throws Exception {
    MenuTest.finishSetup();
    audits_main a = start(audits_main.class);
    click(a._scvaudits._getpanel(0).GetView(3));
    // Deleting the only audit asks twice before it resets.
    answer("Yes");
    answer("Yes");
    // The screen closes, the outlet is back in setup mode with no locations, and the starter's
    // flag agrees.
    assertTrue(a.isFinishing());
    assertEquals("1", q("SELECT SetupMode FROM Outlet"));
    assertEquals("0", q("SELECT count(*) FROM Location"));
    assertTrue(starter._setupmode);
  }
}
