/*
 * Drives the takings, allowances and product-wastage screens through their buttons, fields, date
 * pickers and combos, answering each dialog as it appears, then checks the lists and the stored
 * rows. Amounts are kept as whole numbers with four implied decimal places, so 1234.50 is stored
 * as 12345000 and 12.5 as 125000, and VAT rates read back as reals such as 5.0. Dates are tick
 * values from utils._today, stepped by whole days. stock seeds products, audits and counts
 * straight through the data classes, so it runs before applyWastage opens its screen.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Spinner;
import androidx.test.platform.app.InstrumentationRegistry;
import anywheresoftware.b4a.keywords.Common;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Takings, allowances and wastage. */
public class TakingsAllowancesTest extends AppTest {
  /** Statics outlive a test in this JVM: the database of the last test must not stay open. */
  private static final long DAY = Common.DateTime.TicksPerDay;

  private static long today() throws Exception {
    return utils._today(starter.processBA);
  }

  /** Taps a date picker and picks the day in its dialog. */
  private static void pick(newdatepicker p, long day) {
    click(p._btndate);
    // The calendar fields are read in UTC, and Calendar.MONTH is zero-based just as
    // DatePickerDialog.updateDate expects, so it is passed on unchanged.
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    c.setTimeInMillis(day);
    ((DatePickerDialog) dialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    answer("OK");
  }

  /** Picks the item with this text in a combo. */
  private static void choose(b4xcombobox c, String item) {
    Spinner s = (Spinner) v(c._cmbbox);
    // Every position whose text matches is selected in turn, so a repeated text ends on its last
    // copy and a missing one leaves the combo as it was.
    for (int i = 0; i < s.getCount(); i++) if (item.equals(s.getItemAtPosition(i))) s.setSelection(i);
    idle();
  }

  @Test
  public void takings() throws Exception {
    takings_main a = start(takings_main.class);
    assertTrue(dialogText().contains("No takings for this date range"));
    answer("OK");
    click(a._btnadd);
    type(a._edtdescription, "Bar");
    pick(a._adpdate, today() - DAY);
    type(a._edtamount, "1234.50");
    type(a._edtvatrate, "5");
    click(a._btneditok);
    assertEquals(1, a._scvtakings._getsize());
    // 1234.50 becomes 12345000, the date is yesterday's ticks as picked, and the rate 5 reads back
    // as 5.0, all joined with | by the query.
    assertEquals("Bar|12345000|" + (today() - DAY) + "|5.0",
        q("SELECT Description||'|'||Amount||'|'||TakingsDate||'|'||VATRate FROM Takings"));
    click(a._scvtakings._getpanel(0).GetView(2)); // edit
    type(a._edtamount, "1000");
    click(a._btneditok);
    // 1000 at four implied decimals is 10000000.
    assertEquals("10000000", q("SELECT Amount FROM Takings"));
    click(a._scvtakings._getpanel(0).GetView(3)); // delete
    assertTrue(dialogText().contains("Delete takings Bar on"));
    answer("Yes");
    assertEquals(0, a._scvtakings._getsize());
    assertEquals("0", q("SELECT count(*) FROM Takings"));
  }

  @Test
  public void allowances() throws Exception {
    allowancenamesdata n = new allowancenamesdata();
    n._initialize(starter.processBA);
    n._add("Staff");
    allowances_main a = start(allowances_main.class);
    assertTrue(dialogText().contains("No allowances for this date range"));
    answer("OK");
    click(a._btnadd);
    choose(a._cboallowancename, "Staff");
    // An empty amount, and then an empty VAT rate, are each refused with their own message before
    // a valid pair is saved.
    type(a._edtamount, "");
    click(a._btneditok);
    assertTrue(dialogText().contains("Amount must be a number"));
    answer("OK");
    type(a._edtamount, "12.5");
    type(a._edtvatrate, "");
    click(a._btneditok);
    assertTrue(dialogText().contains("VAT rate must be a number"));
    answer("OK");
    type(a._edtvatrate, "20");
    click(a._btneditok);
    assertEquals("Staff", text(a._scvallowances._getpanel(0).GetView(0)));
    assertEquals("125000|" + today() + "|20.0", q("SELECT Amount||'|'||AllowanceDate||'|'||VATRate FROM Allowance"
        + " JOIN AllowanceName USING (AllowanceNameID) WHERE Description='Staff'"));
    click(a._scvallowances._getpanel(0).GetView(2)); // edit
    type(a._edtamount, "7");
    click(a._btneditok);
    assertEquals("70000", q("SELECT Amount FROM Allowance"));
    click(a._scvallowances._getpanel(0).GetView(2));
    // 1.13 has no exact binary value, so this pins the stored amount at 11300 rather than one
    // below it.
    type(a._edtamount, "1.13");
    click(a._btneditok);
    assertEquals("11300", q("SELECT Amount FROM Allowance"));
    pick(a._adpdatefrom, today() + DAY); // the range leaves it out
    assertEquals(0, a._scvallowances._getsize());
    // With the list empty, the screen shows its no-allowances message again, and it is answered
    // here before the start date is set back to today.
    answer("OK");
    pick(a._adpdatefrom, today());
    click(a._scvallowances._getpanel(0).GetView(3)); // delete
    answer("Yes");
    assertEquals("0", q("SELECT count(*) FROM Allowance"));
  }

  /** Lager (sold by the pint at 3.50) with 10% wastage: 2 kegs at setup, 1 left at audit 1. */
  private static void stock() throws Exception {
    anywheresoftware.b4a.BA ba = starter.processBA;
    productsdata p = new productsdata();
    p._initialize(ba);
    p._updatesetup(1, 2, 35000, 12, 12, 800000, 0, 0, 0, 0, 20);
    p._setupsetlive(1, true);
    p._updatewastage(1, 10);
    auditsdata au = new auditsdata();
    au._initialize(ba);
    // The setup audit is created, counted and ended before audit 1 is added a week ahead; the
    // first argument of countdata._add is the audit number, 0 for setup, with 2 kegs there and 1
    // at audit 1.
    au._createsetupaudit();
    countdata c = new countdata();
    c._initialize(ba);
    size keg = new size();
    keg._initialize(ba, 12, "50l keg", "V", 50000, true, false);
    c._add(0, 1, keg, "2", 0, 0);
    au._endsetup();
    au._add(today() + 7 * DAY, today() + 7 * DAY, false);
    c._add(1, 1, keg, "1", 0, 0);
  }

  @Test
  public void applyWastage() throws Exception {
    stock();
    allowances_main a = start(allowances_main.class);
    answer("OK");
    click(a._btncalculatewastage);
    choose(a._cboaudit, a._cboaudit._getitem(0));
    click(a._btnwastageok);
    // the list's reload closed its progress dialog over the message
    View ok = null;
    // Several dialogs can be shown at once, so the OK button is taken from the one that is still
    // showing the success message.
    for (Dialog d : ShadowDialog.getShownDialogs())
      if (d.isShowing() && find(d.getWindow().getDecorView(), "Product wastage has been applied") != null)
        ok = find(d.getWindow().getDecorView(), "OK");
    click(ok);
    // One keg was used between the audits: 50000/568 is about 88.03 pints, which at 3.50 is about
    // 308.10, and 10% of that is about 30.81, stored as 308098 at four implied decimals. The last
    // field is 1 when the allowance is dated on audit 1's end date.
    assertEquals("308098|20.0|1", q("SELECT Amount||'|'||VATRate||'|'||(AllowanceDate=(SELECT EndDate FROM Audit"
        + " WHERE AuditID=1)) FROM Allowance WHERE AllowanceNameID=1")); // 10% of a keg's 50000/568 pints at 3.50
    click(a._btncalculatewastage);
    click(a._btnwastageok);
    // Applying wastage to the same audit again is refused, and Cancel leaves the single allowance
    // row in place.
    assertTrue(dialogText().contains("already had wastage applied"));
    answer("Cancel");
    assertEquals("1", q("SELECT count(*) FROM Allowance"));
    start(takings_main.class); // the next screen still reads the database
    assertTrue(dialogText().contains("No takings for this date range"));
  }

  @Test
  public void productWastage() throws Exception {
    click(start(products_main.class)._btnwastage);
    products_wastage a = follow(products_wastage.class);
    assertTrue(dialogText().contains("No products match the criteria")); // none live yet
    answer("OK");
    click(a._chkliveallfilter); // live or not: the draught beers
    // Focus goes into the first row's wastage field before typing, so that moving it away below
    // counts as leaving that field.
    v(a._scvproductlist._getpanel(0).GetView(1)).requestFocus();
    type(a._scvproductlist._getpanel(0).GetView(1), "12.5");
    v(a._edtdescfilter).requestFocus(); // leaving the field saves it
    idle();
    assertEquals("12.5", q("SELECT Wastage FROM Product WHERE Description='Draught bitter'"));
    choose(a._cbosection, "All");
    // The Done action on the description field applies the filter; with section All, two products
    // match lager, the bottled one second.
    type(a._edtdescfilter, "lager");
    ((TextView) v(a._edtdescfilter)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    idle();
    assertEquals(2, a._scvproductlist._getsize());
    assertEquals("Bottled lager", text(a._scvproductlist._getpanel(1).GetView(0)));
    v(a._scvproductlist._getpanel(1).GetView(1)).requestFocus();
    type(a._scvproductlist._getpanel(1).GetView(1), "5");
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(a); // so does leaving the screen
    idle();
    // The comparison is made in SQL, so the stored 5 passes whether the column holds 5 or 5.0;
    // true reads back as 1.
    assertEquals("1", q("SELECT Wastage = 5 FROM Product WHERE Description='Bottled lager'"));
  }
}
