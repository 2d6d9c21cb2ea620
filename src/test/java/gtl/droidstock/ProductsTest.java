package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;

/** Products (issues 22 and 12): the products list, prices, the activity report and product info. */
public class ProductsTest extends AppTest {
  /** Statics outlive a test in one run: each test starts the modules afresh on its own database. */
  @Override
  public void startStarter() {
    try {
      if (starter._sql1 != null && starter._sql1.IsInitialized()) starter._sql1.Close();
      for (Field m : starter.class.getFields()) fresh(m.getType());
      fresh(starter.class);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    super.startStarter();
  }

  private static void fresh(Class<?> c) throws Exception {
    if (!Activity.class.isAssignableFrom(c) && !Service.class.isAssignableFrom(c)) return;
    for (Field f : c.getDeclaredFields()) {
      if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
      f.setAccessible(true);
      String n = f.getName();
      if (n.equals("processBA") || n.equals("mostCurrent") || n.equals("previousOne")) f.set(null, null);
      if (n.equals("isFirst")) f.set(null, true);
      if (n.equals("processGlobalsRun") || n.equals("afterFirstLayout")) f.set(null, false);
    }
  }

  /** Ends setup as its Finish does, with these catalogue products made live first. */
  static void endSetup(long... live) throws Exception {
    productsdata p = new productsdata();
    p._initialize(starter.processBA);
    for (long id : live) p._setlive(id, true);
    auditsdata a = new auditsdata();
    a._initialize(starter.processBA);
    a._endsetup();
  }

  static void pick(b4xcombobox c, int i) {
    ((Spinner) v(c._cmbbox)).setSelection(i);
    idle();
  }

  static void done(Object edit) {
    ((TextView) v(edit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    idle();
  }

  static String row(b4a.example3.customlistview l, int i, int k) throws Exception {
    return text(l._getpanel(i).GetView(k));
  }

  @Test
  public void listFiltersAndLive() throws Exception {
    endSetup(1, 2, 7, 14);
    products_main a = start(products_main.class);
    assertEquals(2, a._scvproductlist._getsize()); // the saved filter: section 1, live only
    pick(a._cbosection, 0); // all sections
    assertEquals(4, a._scvproductlist._getsize());
    type(a._edtdescfilter, "ol");
    done(a._edtdescfilter);
    assertEquals("Cola", row(a._scvproductlist, 0, 0));
    assertEquals("0|1|ol", q("SELECT ProductSection||'|'||ProductLive||'|'||ProductString FROM Filters"));
    click(a._scvproductlist._getpanel(0).GetView(1)); // Cola not live
    assertEquals("0", q("SELECT Live FROM Product WHERE ProductID=14"));
  }

  @Test
  public void newPriceGpAndHistory() throws Exception {
    endSetup(7, 14);
    starter._sql1.ExecNonQuery("INSERT INTO DeliveryItem VALUES (1,0,7,9,1,100000,'1')"); // setup stock: a 10.00 bottle
    products_main a = start(products_main.class);
    pick(a._cbosection, 0);
    click(a._scvproductlist._getpanel(0).GetView(2)); // Vodka's price
    System.out.println("DBG " + text(a._edtpricechange) + " gp=" + text(a._edtgp) + " vat=" + text(a._edtvatrate) + " vis=" + a._pnlpricechange.getVisible());
    type(a._edtgp, "50");
    done(a._edtgp);
    System.out.println("DBG price " + text(a._edtpricechange));
    type(a._edtpricechange, "4.00");
    done(a._edtpricechange);
    System.out.println("DBG gp " + text(a._edtgp));
    click(a._btnpcok);
    System.out.println("DBG rows " + q("SELECT group_concat(Price||'/'||StartDate||'/'||EndDate||'/'||Live) FROM ProductPrice WHERE ProductID=7") + " row=" + row(a._scvproductlist, 0, 2) + "/" + row(a._scvproductlist, 0, 3) + " dlg=" + (dialog() == null ? null : dialogText()));
    longClick(a._scvproductlist._getpanel(0).GetView(2)); // price history
    System.out.println("DBG hist " + a._pnlpricelist.getVisible() + " n=" + a._scvpricelist._getsize() + " " + row(a._scvpricelist, 0, 0) + " " + row(a._scvpricelist, 0, 1) + " " + row(a._scvpricelist, 0, 3));
    click(a._scvpricelist._getpanel(0).GetView(0)); // edit the first entry
    type(a._edtpricechange, "3.80");
    click(a._btnpcok);
    System.out.println("DBG rows " + q("SELECT group_concat(Price||'/'||StartDate||'/'||EndDate||'/'||Live) FROM ProductPrice WHERE ProductID=7") + " n=" + a._scvpricelist._getsize() + " dlg=" + (dialog() == null ? null : dialogText()));
    click(a._scvpricelist._getpanel(1).GetView(4)); // delete the second
    System.out.println("DBG rows " + q("SELECT group_concat(Price||'/'||StartDate||'/'||EndDate||'/'||Live) FROM ProductPrice WHERE ProductID=7") + " n=" + a._scvpricelist._getsize() + " dlg=" + (dialog() == null ? null : dialogText()));
  }
}
