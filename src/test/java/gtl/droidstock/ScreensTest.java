/*
 * Starts every activity the package declares, in turn, on a database holding a location, a live
 * product, ended setup, audit 1 and one delivery, credit and transfer. Before each start it sets
 * the starter fields that calling screens set. It then checks that the B4A log shows the screen's
 * Resume line and that its content view has children. Failures and exceptions are collected into
 * one string, so a single run names every screen that fails.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Every screen of the program opens from its own start and reaches its resume. */
public class ScreensTest extends AppTest {
  /** What the callers leave behind: a location, a product set up, setup ended, audit 1, a delivery, credit and transfer. */
  private static long[] data() throws Exception {
    anywheresoftware.b4a.BA ba = starter.processBA;
    locationsdata l = new locationsdata();
    l._initialize(ba);
    l._add("Bar");
    productsdata p = new productsdata();
    p._initialize(ba);
    p._updatesetup(1, 2, 35000, 12, 12, 800000, 0, 0, 0, 0, 20);
    p._setupsetlive(1, true);
    auditsdata a = new auditsdata();
    a._initialize(ba);
    a._createsetupaudit();
    a._endsetup();
    long today = utils._today(ba);
    a._add(today + 7 * anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay, today, false);
    deliveriesdata d = new deliveriesdata();
    d._initialize(ba);
    // Returns the ids of the delivery, credit and transfer in that order, indexed below by screen
    // name.
    return new long[] {d._add(0, today, "D1", "D", ""), d._add(0, today, "C1", "C", ""), d._addtransfer("Pub", today, "T1", true)};
  }

  @Test
  @SuppressWarnings("unchecked")
  public void everyScreenOpensAndResumes() throws Exception {
    long[] del = data();
    ActivityInfo[] all = RuntimeEnvironment.getApplication().getPackageManager()
        .getPackageInfo("gtl.droidstock", PackageManager.GET_ACTIVITIES).activities;
    // The lower bound stops a short or empty activity list from passing without opening the
    // screens.
    assertTrue(all.length >= 34);
    StringBuilder bad = new StringBuilder();
    for (ActivityInfo i : all) {
      String n = i.name.substring(i.name.lastIndexOf('.') + 1);
      // as the callers set it: count_setup counts audit 0 (main), count_view the tapped audit (counts_main),
      // the detail screens the tapped delivery (their *_main), product info the tapped product
      starter._auditid = n.equals("count_setup") ? 0 : 1;
      // Screens whose names start with neither "deliveries" nor "credits" get the transfer's id.
      starter._editdeliveryid = del[n.startsWith("deliveries") ? 0 : n.startsWith("credits") ? 1 : 2];
      starter._editproductid = 1;
      // Clearing the log leaves only this screen's lines for the Resume check.
      ShadowLog.clear();
      try {
        Activity a = start((Class<? extends Activity>) Class.forName(i.name));
        if (!ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("** Activity (" + n + ") Resume **"))
            || ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() == 0) bad.append(n).append(" ");
        a.finish();
      } catch (RuntimeException e) {
        bad.append(n).append(": ").append(e).append(" ");
      }
    }
    assertEquals("", bad.toString());
  }
}
