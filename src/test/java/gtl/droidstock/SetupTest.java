package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** Setup mode from the start (issue 18): the setup dashboard and its jobs. */
public class SetupTest extends AppTest {
  /** Each test is a new process: drops the modules' process state left by the last test. */
  @Before
  @Override
  public void startStarter() {
    try {
      if (starter._sql1 != null && starter._sql1.IsInitialized()) starter._sql1.Close();
      List<Class<?>> modules = new ArrayList<>(List.of(starter.class));
      for (Field m : starter.class.getFields()) modules.add(m.getType());
      for (Class<?> c : modules)
        if (Context.class.isAssignableFrom(c))
          for (Field f : c.getDeclaredFields())
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                && f.getName().matches("processBA|mostCurrent|previousOne|isFirst|processGlobalsRun|afterFirstLayout")) {
              f.setAccessible(true);
              f.set(null, f.getType() == boolean.class ? f.getName().equals("isFirst") : null);
            }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    super.startStarter();
  }

  /** Taps the link in a "What's this?" label. */
  private static void tapLink(Object label) {
    TextView t = (TextView) v(label);
    ((Spanned) t.getText()).getSpans(0, t.length(), ClickableSpan.class)[0].onClick(t);
    idle();
  }

  /** Starts main (setup mode), taps one of its buttons and follows to the screen it starts. */
  private static <T extends android.app.Activity> T open(String button, Class<T> c) {
    click(find(start(main.class), button));
    return follow(c);
  }

  /** The index of the list row whose view k shows text t. */
  private static int row(b4a.example3.customlistview l, int k, String t) throws Exception {
    for (int i = 0; i < l._getsize(); i++) if (text(l._getpanel(i).GetView(k)).equals(t)) return i;
    throw new AssertionError("no row " + t);
  }

  @Test
  public void dashboardShowsButtonsAndHelp() throws Exception {
    main a = start(main.class);
    assertNotNull(find(a, "Add locations"));
    assertNotNull(find(a, "Finish"));
    tapLink(a._lblsetupsizes);
    assertTrue(a._scvsetuphelp.getVisible());
    assertTrue(text(a._lblsetuphelp).startsWith("Sizes"));
    click(a._btnsetuphelpok);
    assertFalse(a._scvsetuphelp.getVisible());
  }

  @Test
  public void locations() throws Exception {
    locations_setup a = open("Add locations", locations_setup.class);
    for (String n : new String[] {"Bar", "Cellar", "Kitchen"}) {
      type(a._edtadddescription, n);
      click(a._btnadd);
    }
    assertEquals(3, a._scvlocations._getsize());
    click(a._scvlocations._getpanel(0).GetView(0)); // rename Bar
    type(a._edtlocationname, "Main bar");
    click(a._btneditok);
    click(a._scvlocations._getpanel(0).GetView(4)); // move it down
    assertEquals("Cellar", q("SELECT Description FROM Location ORDER BY SortOrder"));
    assertEquals("Main bar", text(a._scvlocations._getpanel(1).GetView(0)));
    click(a._scvlocations._getpanel(1).GetView(1)); // not live
    assertEquals("0", q("SELECT Live FROM Location WHERE Description='Main bar'"));
    click(a._scvlocations._getpanel(2).GetView(2)); // delete Kitchen
    answer("Yes");
    assertEquals("2", q("SELECT count(*) FROM Location"));
    click(a._btndone);
    assertTrue(a.isFinishing());
  }

  @Test
  public void sections() throws Exception {
    sections_setup a = open("Sections", sections_setup.class);
    type(a._edtadddescription, "Cider");
    click(a._btnadd);
    String vat = q("SELECT VATRate FROM Outlet");
    assertEquals(vat, q("SELECT SalesVATRate FROM Section WHERE Description='Cider'"));
    click(a._scvsections._getpanel(5).GetView(1)); // edit Cider
    type(a._edtsectionname, "Ciders");
    type(a._edtvatrate, "5");
    click(a._btneditok);
    assertEquals("1", q("SELECT SalesVATRate = 5 FROM Section WHERE Description='Ciders'"));
    click(a._scvsections._getpanel(5).GetView(3)); // move it up
    assertEquals("Ciders", text(a._scvsections._getpanel(4).GetView(1)));
    assertEquals("4", q("SELECT SortOrder FROM Section WHERE Description='Ciders'"));
    click(a._scvsections._getpanel(4).GetView(2)); // not live
    assertEquals("0", q("SELECT Live FROM Section WHERE Description='Ciders'"));
    click(a._scvsections._getpanel(4).GetView(0)); // delete
    answer("Yes");
    assertEquals(null, q("SELECT SectionID FROM Section WHERE Description='Ciders'"));
  }

  @Test
  public void settingsSavedOrLeft() throws Exception {
    settings a = open("Settings", settings.class);
    type(a._edtvatrate, "");
    click(a._btnok);
    assertTrue(dialogText().contains("Default VAT rate must be a number"));
    answer("OK");
    type(a._txtoutletname, "The Crown");
    type(a._txtaddress, "1 High St");
    type(a._txtcurrency, "$");
    type(a._edtvatrate, "17.5");
    type(a._txtreportfont, "Arial");
    click(a._btnok);
    answer("OK"); // the VAT rate only applies to new sections
    assertTrue(a.isFinishing());
    assertEquals("The Crown|1 High St|$|17.5|Arial", q("SELECT OutletName||'|'||Address1||'|'||CurrencySymbol||'|'||VATRate||'|'||ReportFont FROM Outlet"));
    settings b = start(settings.class);
    type(b._txtoutletname, "Other");
    click(b._btncancel);
    assertTrue(b.isFinishing());
    assertEquals("The Crown", q("SELECT OutletName FROM Outlet"));
  }

  @Test
  public void selectProducts() throws Exception {
    products_setup_setlive a = open("Select products", products_setup_setlive.class);
    answer("OK"); // the screen's help
    int all = a._scvproductlist._getsize();
    type(a._edtdescfilter, "er");
    ((TextView) v(a._edtdescfilter)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    idle();
    System.out.println("DBG all=" + all + " now=" + a._scvproductlist._getsize() + " f=" + starter._filters._productstring + " dlg=" + (dialog() == null ? null : dialogText()));
    assertTrue(a._scvproductlist._getsize() < all);
    for (int i = 0; i < a._scvproductlist._getsize(); i++)
      assertTrue(text(a._scvproductlist._getpanel(i).GetView(0)).contains("er"));
    click(a._scvproductlist._getpanel(0).GetView(0));
    click(a._scvproductlist._getpanel(1).GetView(0));
    assertEquals("2", q("SELECT count(*) FROM Product WHERE Live = 1"));
    assertEquals(2, a._scvselectedlist._getsize());
    String first = text(a._scvselectedlist._getpanel(0).GetView(0));
    click(a._scvselectedlist._getpanel(0).GetView(0)); // unselect
    assertEquals("0", q("SELECT Live FROM Product WHERE Description = ?", first));
    assertEquals("1", q("SELECT count(*) FROM Product WHERE Live = 1"));
  }

  @Test
  public void addProducts() throws Exception {
    products_setup_add a = open("Add products", products_setup_add.class);
    answer("OK"); // the screen's help
    for (String n : new String[] {"Guest ale", "House ale"}) {
      type(a._edtadddescription, n);
      click(a._btnadd);
    }
    assertEquals("1|1", q("SELECT Live||'|'||SectionID FROM Product WHERE Description='Guest ale'"));
    click(a._scvselectedlist._getpanel(0).GetView(0)); // Guest ale: change section
    ((android.widget.Spinner) v(a._cbochangesection._cmbbox)).setSelection(1);
    idle();
    click(a._btnchangesectionok);
    assertEquals("2", q("SELECT SectionID FROM Product WHERE Description='Guest ale'"));
    assertEquals("House ale", text(a._scvselectedlist._getpanel(0).GetView(0)));
    click(a._scvselectedlist._getpanel(0).GetView(1)); // remove House ale
    answer("Yes");
    assertEquals(null, q("SELECT Live FROM Product WHERE Description='House ale' AND Live=1"));
    assertEquals(0, a._scvselectedlist._getsize());
  }

  @Test
  public void sizes() throws Exception {
    sizes_main a = open("Sizes", sizes_main.class);
    click(a._btnaddnew);
    type(a._edtsizename, "Jug");
    type(a._edtamount, "1136");
    click(a._btneditok);
    assertEquals("1136", q("SELECT Amount FROM Size WHERE Description='Half pint'"));
    click(a._scvsizes._getpanel(row(a._scvsizes, 0, "Jug")).GetView(0)); // edit
    type(a._edtsizename, "Small");
    click(a._btneditok);
    int r = row(a._scvsizes, 0, "Small");
    click(a._scvsizes._getpanel(r).GetView(3)); // not live
    assertEquals("0", q("SELECT Live FROM Size WHERE Description='Small'"));
    click(a._scvsizes._getpanel(r).GetView(4)); // delete
    answer("Yes");
    assertEquals(null, q("SELECT SizeID FROM Size WHERE Description='Small'"));
    click(a._scvsizes._getpanel(row(a._scvsizes, 0, "Each")).GetView(4));
    assertTrue(dialogText().contains("in use and cannot be deleted"));
    assertEquals("Each", q("SELECT Description FROM Size WHERE SizeID=1"));
  }
}
