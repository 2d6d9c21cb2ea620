/*
 * Tests the drawer menu and the toolbar of the activities. finishSetup takes a fresh database out
 * of setup mode as a user would, because the drawer stays shut during setup. navButton finds the
 * toolbar's menu button so that clicking it opens the drawer. The tests then check the drawer's
 * state, the titles of the screens, and that each menu entry opens its screen.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.appcompat.widget.Toolbar;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import org.junit.Test;

/** The drawer menu and the toolbar. */
public class MenuTest extends AppTest {
  /** Leaves setup mode as a person does: a location, two products set up and counted, then Finish. */
  static main finishSetup() throws Exception {
    // Sets up the least that Finish accepts here: one location, two products made live with setup
    // data, and a count for each.
    main m = start(main.class);
    BA ba = main.processBA;
    locationsdata l = new locationsdata();
    l._initialize(ba);
    l._add("Bar");
    productsdata p = new productsdata();
    p._initialize(ba);
    p._setupsetlive(1, true);
    p._updatesetup(1, 2, 350, 2, 2, 200, 0, 0, 0, 0, 20); // lager: pints at 3.50, cost 2.00
    p._setupsetlive(5, true);
    p._updatesetup(5, 1, 400, 14, 14, 2400, 1, 100, 0, 0, 20); // bottled lager: cases of 24 and bottles
    sizesdata s = new sizesdata();
    s._initialize(ba);
    countdata c = new countdata();
    c._initialize(ba);
    // There is only one location, so this query returns its id.
    long bar = Long.parseLong(q("SELECT LocationID FROM Location"));
    // Audit 0 holds the setup counts; each product is counted in its first count size at the bar.
    c._add(0, 1, (size) s._getproductcountsizes(1).Get(0), "40", DateTime.getNow(), bar);
    c._add(0, 5, (size) s._getproductcountsizes(5).Get(0), "2", DateTime.getNow(), bar);
    click(m._btnfinish);
    answer("OK");
    return m;
  }

  /** The toolbar's navigation (menu) button. */
  static View navButton(Object toolbar) {
    ViewGroup t = (ViewGroup) v(toolbar);
    // Returns the first ImageButton child of the toolbar; a toolbar with none fails the test.
    for (int i = 0; i < t.getChildCount(); i++) if (t.getChildAt(i) instanceof ImageButton) return t.getChildAt(i);
    throw new AssertionError("no navigation button");
  }

  @Test
  public void menuButtonOpensDrawerAndEntryStartsScreen() throws Exception {
    main m = finishSetup();
    assertEquals(starter._appname + " - Dashboard", ((Toolbar) v(m._actoolbarlight1)).getTitle().toString());
    click(navButton(m._actoolbarlight1));
    assertTrue(m._drawer._getleftopen());
    // An open drawer has its left panel at x 0.
    assertEquals(0, m._drawer._getleftpanel().getLeft());
    click(m._drawer._lmaudits);
    audits_main a = follow(audits_main.class);
    assertFalse(m._drawer._getleftopen());
    assertEquals(starter._appname + " - Audits", ((Toolbar) v(a._actoolbarlight1)).getTitle().toString());
  }

  @Test
  public void everyEntryOpensItsScreenFromTheScreenBefore() throws Exception {
    Object screen = finishSetup();
    String[] entries = {"deliveries:deliveries_main", "credits:credits_main", "transfers:transfers_main",
        "takings:takings_main", "tillcheck:tillcheck_main", "allowances:allowances_main", "audits:audits_main",
        "counts:counts_main", "reports:reports_new", "products:products_main", "locations:locations_main",
        "sections:sections_main", "suppliers:suppliers_main", "sizes:sizes_main", "recipes:recipes_main",
        "plu:plu_main", "allowancenames:allowancenames_main", "settings:settings", "backups:backups_main",
        "register:register", "dashboard:main"};
    // Each entry is menuField:activity. The drawer is opened from the current screen through its
    // public _actoolbarlight1 and _drawer fields, then _lm plus the field name is clicked, and the
    // activity that opens becomes the screen for the next step, ending back on the dashboard.
    for (String e : entries) {
      String[] p = e.split(":");
      click(navButton(screen.getClass().getField("_actoolbarlight1").get(screen)));
      droidstockmenu d = (droidstockmenu) screen.getClass().getField("_drawer").get(screen);
      assertTrue(screen + " " + p[0], d._getleftopen());
      click(droidstockmenu.class.getField("_lm" + p[0]).get(d));
      screen = follow(Class.forName("gtl.droidstock." + p[1]).asSubclass(android.app.Activity.class));
    }
  }

  @Test
  public void menuIsShutInSetupModeAndWithLicenceType5() throws Exception {
    main m = start(main.class);
    // While in setup mode the drawer's left panel is 1 pixel wide, so it cannot be opened.
    assertEquals(1, m._drawer._getleftpanel().getWidth()); // setup mode
    finishSetup();
    settingsdata s = new settingsdata();
    s._initialize(main.processBA);
    s._licensetype = 5; // disabled, as a check-in would store it
    s._update();
    m = start(main.class);
    click(navButton(m._actoolbarlight1));
    // With licence type 5 the panel stays 1 pixel wide even after the menu button is clicked.
    assertEquals(1, m._drawer._getleftpanel().getWidth());
  }
}
