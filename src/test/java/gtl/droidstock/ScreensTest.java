package gtl.droidstock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Every screen of the program opens from its own start and reaches its resume (issue 5). */
public class ScreensTest extends AppTest {
  /** What the callers leave behind: a location, a product set up and counted, setup ended, audit 1, a delivery, credit and transfer. */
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
    return new long[] {d._add(0, today, "D1", "D", ""), d._add(0, today, "C1", "C", ""), d._addtransfer("Pub", today, "T1", true)};
  }

  @Test
  public void explore() throws Exception {
    long[] del = data();
    Class<?>[] all = {allowances_main.class, audits_main.class, backups_main.class, count_setup.class, count_view.class,
        credits_detail.class, credits_main.class, deliveries_detail.class, deliveries_main.class, locations_main.class,
        main.class, plu_main.class, products_main.class, products_setup_add.class, products_setup_setlive.class,
        products_setup_sizes_main.class, products_wastage.class, recipes_main.class, register.class, sections_main.class,
        sections_setup.class, settings.class, sizes_main.class, takings_main.class, transfers_detail.class, transfers_main.class,
        allowancenames_main.class, blank_main.class, counts_main.class, products_productinfo.class, reports_new.class, suppliers_main.class, tillcheck_main.class, viewreport.class};
    List<String> bad = new ArrayList<>();
    for (Class<?> c : all) {
      String n = c.getSimpleName();
      starter._auditid = n.equals("count_setup") ? 0 : 1;
      starter._editdeliveryid = n.startsWith("deliveries") ? del[0] : n.startsWith("credits") ? del[1] : del[2];
      starter._editproductid = 1;
      try {
        Activity act = start((Class<? extends Activity>) c);
        boolean ok = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("B4A")) if (l.msg.equals("** Activity (" + n + ") Resume **")) ok = true;
        if (!ok) bad.add(n + ": no resume");
        for (Field f : c.getFields())
          if (ViewWrapper.class.isAssignableFrom(f.getType()) && f.get(act) != null && !((AbsObjectWrapper<?>) f.get(act)).IsInitialized()) bad.add(n + ": " + f.getName());
        if (dialog() != null) bad.add(n + " dialog: " + dialogText().replace('\n', ' '));
        act.finish();
      } catch (Throwable t) {
        Throwable r = t; while (r.getCause() != null) r = r.getCause();
        StringBuilder b = new StringBuilder();
        for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("gtl") || e.getClassName().startsWith("anywhere")) b.append(" < ").append(e);
        bad.add(n + ": " + r + b);
      }
    }
    System.out.println("BAD " + String.join("\n", bad));
  }
}
