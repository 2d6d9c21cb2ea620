package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;

/** Products (issues 22 and 12): the products list, prices, the activity report and product info. */
public class ProductsTest extends AppTest {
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
}
