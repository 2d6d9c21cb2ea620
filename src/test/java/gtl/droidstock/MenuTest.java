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

/** The drawer menu and the toolbar (issues 4, 8, 19). */
public class MenuTest extends AppTest {
  /** Leaves setup mode as a person does: a location, one product set up and counted, then Finish. */
  static main finishSetup() throws Exception {
    main m = start(main.class);
    BA ba = main.processBA;
    locationsdata l = new locationsdata();
    l._initialize(ba);
    l._add("Bar");
    productsdata p = new productsdata();
    p._initialize(ba);
    p._setupsetlive(1, true);
    p._updatesetup(1, 2, 350, 2, 2, 200, 0, 0, 0, 0, 20); // lager: pints at 3.50, cost 2.00
    sizesdata s = new sizesdata();
    s._initialize(ba);
    countdata c = new countdata();
    c._initialize(ba);
    c._add(0, 1, (size) s._getproductcountsizes(1).Get(0), "40", DateTime.getNow(), Long.parseLong(q("SELECT LocationID FROM Location")));
    click(m._btnfinish);
    answer("OK");
    return m;
  }

  /** The toolbar's navigation (menu) button. */
  static View navButton(Object toolbar) {
    ViewGroup t = (ViewGroup) v(toolbar);
    for (int i = 0; i < t.getChildCount(); i++) if (t.getChildAt(i) instanceof ImageButton) return t.getChildAt(i);
    throw new AssertionError("no navigation button");
  }

  @Test
  public void menuButtonOpensDrawerAndEntryStartsScreen() throws Exception {
    main m = finishSetup();
    assertEquals(starter._appname + " - Dashboard", ((Toolbar) v(m._actoolbarlight1)).getTitle().toString());
    click(navButton(m._actoolbarlight1));
    assertTrue(m._drawer._getleftopen());
    assertEquals(0, m._drawer._getleftpanel().getLeft());
    click(m._drawer._lmaudits);
    audits_main a = follow(audits_main.class);
    assertFalse(m._drawer._getleftopen());
    assertEquals(starter._appname + " - Audits", ((Toolbar) v(a._actoolbarlight1)).getTitle().toString());
  }
}
