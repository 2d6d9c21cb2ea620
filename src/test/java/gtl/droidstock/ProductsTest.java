/*
 * Tests the products list, its filters and live switch, price changes priced by gross profit, the
 * price history, the product activity report and the product info screen. endSetup makes catalogue
 * products live and ends setup without going through the screens. pick and done fire the spinner
 * and editor events, then idle so the screen's handlers run. Prices are stored scaled by 10000,
 * e.g. 40000 for 4.00. Most tests start from list or pricedList, which show Vodka (product 7) and
 * Cola (product 14) across all sections.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;

/** Products: the products list, prices, the activity report and product info. */
public class ProductsTest extends AppTest {
  /** Ends setup as its Finish does, with these catalogue products made live first. */
  static void endSetup(long... live) throws Exception {
    // With no ids given, only setup is ended.
    productsdata p = new productsdata();
    p._initialize(starter.processBA);
    for (long id : live) p._setlive(id, true);
    auditsdata a = new auditsdata();
    a._initialize(starter.processBA);
    a._endsetup();
  }

  static void pick(b4xcombobox c, int i) {
    ((Spinner) v(c._cmbbox)).setSelection(i);
    // Idling lets the spinner's selection handler run before the test reads the screen.
    idle();
  }

  static void done(Object edit) {
    ((TextView) v(edit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    // Acts as the keyboard's Done key, which is what makes the screen recalculate from the field.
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
    // Index 0 of the section combo box is all sections.
    pick(a._cbosection, 0); // all sections
    assertEquals(4, a._scvproductlist._getsize());
    type(a._edtdescfilter, "ol");
    done(a._edtdescfilter);
    assertEquals("Cola", row(a._scvproductlist, 0, 0));
    // The filter is saved in the Filters table, here section 0 (all), live only, and the text
    // "ol".
    assertEquals("0|1|ol", q("SELECT ProductSection||'|'||ProductLive||'|'||ProductString FROM Filters"));
    click(a._scvproductlist._getpanel(0).GetView(1)); // Cola not live
    assertEquals("0", q("SELECT Live FROM Product WHERE ProductID=14"));
  }

  /** Vodka (a 10.00 bottle in the setup stock, 3.50 a 25ml) and Cola, all sections shown. */
  static products_main pricedList() throws Exception {
    endSetup(7, 14);
    // Gives Vodka a delivered cost of 10.00 a bottle, which the gross-profit sums below use.
    starter._sql1.ExecNonQuery("INSERT INTO DeliveryItem VALUES (1,0,7,9,1,100000,'1')");
    products_main a = start(products_main.class);
    pick(a._cbosection, 0);
    return a;
  }

  @Test
  public void newPriceWithGp() throws Exception {
    products_main a = pricedList();
    click(a._scvproductlist._getpanel(0).GetView(2)); // Vodka's price
    assertEquals("3.50", text(a._edtpricechange));
    type(a._edtgp, "50");
    done(a._edtgp);
    // With 28 measures of 25 ml in a 70cl bottle the cost is 10.00 / 28 ≈ 0.357; at 50% gross
    // profit that is 0.714 before VAT, and 0.857 with 20% VAT, which rounds to 0.86.
    assertEquals("0.86", text(a._edtpricechange)); // 0.36 cost a 25ml at 50%, plus VAT
    type(a._edtpricechange, "4.00");
    done(a._edtpricechange);
    // At 4.00 the price before VAT is 3.333, so gross profit is (3.333 − 0.357) / 3.333 ≈ 89.3%.
    assertEquals("89.3", text(a._edtgp));
    click(a._btnpcok);
    // The old price row is kept and the new one is added; only the new one is live.
    assertEquals("2", q("SELECT count(*) FROM ProductPrice WHERE ProductID=7"));
    assertEquals("40000", q("SELECT Price FROM ProductPrice WHERE ProductID=7 AND Live=1"));
    assertEquals("4.00", row(a._scvproductlist, 0, 2));
  }

  @Test
  public void priceHistoryEditAndDelete() throws Exception {
    products_main a = pricedList();
    // Adds today's 4.00 price directly, so the history holds two prices, the newest in row 0.
    a._productd._pricechange(7, 4, 40000, utils._today(a.activityBA), 20);
    longClick(a._scvproductlist._getpanel(0).GetView(2));
    assertEquals(2, a._scvpricelist._getsize());
    assertEquals("4.00", row(a._scvpricelist, 0, 0));
    click(a._scvpricelist._getpanel(0).GetView(0)); // edit today's price
    type(a._edtpricechange, "3.80");
    click(a._btnpcok);
    assertEquals("38000", q("SELECT Price FROM ProductPrice WHERE ProductID=7 AND Live=1"));
    // View 4 of a history row deletes that price.
    click(a._scvpricelist._getpanel(1).GetView(4)); // delete the old one
    assertEquals("1", q("SELECT count(*) FROM ProductPrice WHERE ProductID=7"));
    // a new price for Cola is checked against Cola's sizes, not the Vodka price just edited
    click(a._scvproductlist._getpanel(1).GetView(2));
    type(a._edtpricechange, "2.00");
    click(a._btnpcok);
    // Passes only when no dialog is showing; if one is, its text appears in the failure.
    assertEquals(null, dialog() == null ? null : dialogText());
    assertEquals("20000", q("SELECT Price FROM ProductPrice WHERE ProductID=14 AND Live=1"));
  }

  @Test
  public void activityReportShownInViewreport() throws Exception {
    // A setup count of 2 in size 9 is made before setup ends.
    starter._sql1.ExecNonQuery("INSERT INTO Count (AuditID, ProductID, SizeID, Amount, AmountText) VALUES (0,7,9,2,'2')");
    endSetup(7); // the setup count of 2 bottles becomes the setup delivery
    products_main a = start(products_main.class);
    pick(a._cbosection, 0);
    longClick(a._scvproductlist._getpanel(0).GetView(0));
    viewreport r = follow(viewreport.class);
    // Reads the HTML the report screen last loaded into its WebView.
    String h = shadowOf((WebView) v(r._webview1)).getLastLoadDataWithBaseURL().data;
    assertTrue(h.contains("<td class=\"rephead\">Vodka</td>"));
    assertTrue(h.contains("<td>0</td><td>2</td><td>2</td><td>0</td><td>3.50</td>")); // open, in, close, consumed
    assertTrue(h.contains("<td>2</td><td class=\"center\">70cl bottle</td><td>0.00</td><td class=\"center\">-SETUP-</td>"));
  }

  /** Products_main with Vodka (row 0) and Cola (row 1), and the info screen of the row opened. */
  static products_productinfo info(products_main a, int row) throws Exception {
    click(a._scvproductlist._getpanel(row).GetView(0));
    return follow(products_productinfo.class);
  }

  static products_main list() throws Exception {
    endSetup(7, 14);
    products_main a = start(products_main.class);
    pick(a._cbosection, 0);
    return a;
  }

  @Test
  public void infoShowsEditsAndSaves() throws Exception {
    products_main a = list();
    products_productinfo p = info(a, 1);
    assertEquals("Cola", text(p._edtdescription));
    assertEquals("Soft drinks", p._cbosection._getitem(p._cbosection._getselectedindex()));
    assertTrue(((CheckBox) v(p._chklive)).isChecked());
    // Row 2 of the count sizes is Case of 24, and clicking it selects it as Cola's count size.
    assertEquals("Case of 24", text(p._scvcountsizes._getpanel(2).GetView(0)));
    click(p._scvcountsizes._getpanel(2).GetView(0));
    type(p._edtdescription, "Diet cola");
    pick(p._cbosection, 0); // Draught beer
    click(p._btnok);
    assertTrue(p.isFinishing());
    assertEquals("Diet cola|1", q("SELECT Description||'|'||SectionID FROM Product WHERE ProductID=14"));
    // The count size saved for Cola is size 14.
    assertEquals("14", q("SELECT SizeID FROM CountSize WHERE ProductID=14"));
    // Draught beer is section 1, so the renamed product now sorts first in the list.
    assertEquals("Diet cola", row(a._scvproductlist, 0, 0)); // moved up with its new section
  }

  @Test
  public void addProductFromList() throws Exception {
    products_main a = list();
    click(a._btnaddproduct);
    products_productinfo p = follow(products_productinfo.class);
    assertEquals("", text(p._edtdescription));
    type(p._edtdescription, "Tonic");
    // Combo box indexes start at Draught beer, section 1, so index 4 is SectionID 5.
    pick(p._cbosection, 4); // Soft drinks
    click(p._btnok);
    assertEquals("5", q("SELECT SectionID FROM Product WHERE Description='Tonic'"));
    // Tonic is in the same section as Cola, so it is listed third, after Vodka and Cola.
    assertEquals("Tonic", row(a._scvproductlist, 2, 0));
  }

  @Test
  public void emptyOrDuplicateDescriptionRefused() throws Exception {
    products_productinfo p = info(list(), 1);
    type(p._edtdescription, " ");
    click(p._btnok);
    assertTrue(dialogText().contains("Description cannot be blank"));
    answer("OK");
    type(p._edtdescription, "Vodka");
    click(p._btnok);
    assertTrue(dialogText().contains("already exists"));
    // Neither refusal changes the stored description.
    assertEquals("Cola", q("SELECT Description FROM Product WHERE ProductID=14"));
  }

  @Test
  public void deleteUnusedProduct() throws Exception {
    products_main a = list();
    products_productinfo p = info(a, 1);
    click(p._btndelete);
    answer("Yes");
    assertEquals(null, q("SELECT ProductID FROM Product WHERE ProductID=14"));
    // Deleting the unused product also removes its row from the open list.
    assertEquals(1, a._scvproductlist._getsize());
  }
}
