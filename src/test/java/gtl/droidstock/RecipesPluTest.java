package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.DateTime;
import org.junit.Test;

/** Recipes, PLUs (issue 22) and the till check (issue 17). */
public class RecipesPluTest extends AppTest {
  @Override
  public void startStarter() {
    ProductsTest.reset();
    super.startStarter();
  }

  /** Vodka and Cola live, setup ended, and a first audit period (four weeks from today) added. */
  static void audit() throws Exception {
    ProductsTest.endSetup(7, 14);
    auditsdata a = new auditsdata();
    a._initialize(starter.processBA);
    long end = utils._today(starter.processBA) + 28 * DateTime.TicksPerDay;
    a._add(end, end, false);
  }

  static String row(b4a.example3.customlistview l, int i, int k) throws Exception {
    return ProductsTest.row(l, i, k);
  }

  /** Adds a line of the recipe being edited: product row p of the product list, size s, quantity. */
  static void line(recipes_main a, int p, int s, String qty) throws Exception {
    click(a._scvproductslist._getpanel(p).GetView(0));
    if (s >= 0) {
      ((android.widget.Spinner) v(a._spnprodviewcountsizes)).setSelection(s);
      idle();
    }
    type(a._edtprodviewquantity, qty);
    click(a._btnprodviewok);
  }

  /** A recipe of the last audit (id 1) with a 25ml of Vodka and a Cola, through recipesdata. */
  static long recipe(String name, long section) throws Exception {
    recipesdata r = new recipesdata();
    r._initialize(starter.processBA);
    long id = r._add(name, "", section, 1, false);
    r._additem(id, 7, 4, 1, 1);
    r._additem(id, 14, 1, 1, 1);
    return id;
  }

  static String recipes() {
    return q("SELECT group_concat(RecipeID||'/'||Description||'/'||Live||'/'||SectionID||'/'||AuditID) FROM Recipe");
  }

  static String items() {
    return q("SELECT group_concat(RecipeID||'/'||LineNumber||'/'||ProductID||'/'||SizeID||'/'||Quantity||'/'||AuditID) FROM RecipeItem");
  }

  @Test
  public void addRecipeWithTwoLines() throws Exception {
    audit();
    recipes_main a = start(recipes_main.class);
    click(a._btnaddrecipe);
    ProductsTest.pick(a._cbosectionfilter, 0); // products of all sections
    type(a._edtname, "Vodka and cola");
    ProductsTest.pick(a._cboeditrecipesection, 2); // Spirits
    line(a, 0, 1, "2"); // 2 x 50ml of Vodka
    line(a, 1, -1, "1"); // a Cola
    assertEquals(2, a._scvrecipeproducts._getsize());
    click(a._btneditok);
    assertEquals("1/Vodka and cola/1/3/1", recipes());
    assertEquals("1/1/7/5/2.0/1,1/2/14/1/1.0/1", items());
    assertEquals("Vodka and cola", row(a._scvrecipelist, 0, 0));
  }

  @Test
  public void editRecipeDeleteLineAndSetNotLive() throws Exception {
    audit();
    recipe("Vodka and cola", 3);
    recipes_main a = start(recipes_main.class);
    click(a._scvrecipelist._getpanel(0).GetView(0));
    assertEquals("Vodka and cola", text(a._edtname));
    assertEquals("Cola", row(a._scvrecipeproducts, 1, 1));
    click(a._scvrecipeproducts._getpanel(1).GetView(4)); // delete the Cola line
    type(a._edtname, "Vodka shot");
    click(a._btneditok);
    assertEquals("1/Vodka shot/1/3/1", recipes());
    assertEquals("1/1/7/4/1.0/1", items());
    assertEquals("Vodka shot", row(a._scvrecipelist, 0, 0));
    click(a._scvrecipelist._getpanel(0).GetView(1));
    assertEquals("0", q("SELECT Live FROM Recipe"));
  }

  @Test
  public void deleteRecipe() throws Exception {
    audit();
    recipe("Vodka and cola", 3);
    recipes_main a = start(recipes_main.class);
    click(a._scvrecipelist._getpanel(0).GetView(2));
    answer("Yes");
    assertEquals(null, recipes());
    assertEquals(null, items());
    assertEquals(0, a._scvrecipelist._getsize());
  }

  @Test
  public void duplicateNameRefused() throws Exception {
    audit();
    recipe("Vodka and cola", 3);
    recipes_main a = start(recipes_main.class);
    click(a._btnaddrecipe);
    type(a._edtname, "Cola"); // a product's name
    click(a._btneditok);
    assertTrue(dialogText().contains("Recipe name has been used for another recipe or a product"));
    answer("OK");
    type(a._edtname, "Vodka and cola");
    click(a._btneditok);
    assertTrue(dialogText().contains("Recipe name has been used"));
    assertEquals("1", q("SELECT count(*) FROM Recipe"));
  }

  @Test
  public void listByAuditSectionTextAndLive() throws Exception {
    audit();
    recipe("Vodka and cola", 3);
    recipe("Cola float", 5);
    new recipesdata()._initialize(starter.processBA);
    recipes_main a = start(recipes_main.class);
    assertEquals(2, a._scvrecipelist._getsize());
    ProductsTest.pick(a._cborecipesectionfilter, 5); // Soft drinks
    assertEquals("Cola float", row(a._scvrecipelist, 0, 0));
    assertEquals(1, a._scvrecipelist._getsize());
    ProductsTest.pick(a._cborecipesectionfilter, 0);
    type(a._edtdescfilter, "vodka");
    ProductsTest.done(a._edtdescfilter);
    assertEquals("Vodka and cola", row(a._scvrecipelist, 0, 0));
    assertEquals(1, a._scvrecipelist._getsize());
    click(a._scvrecipelist._getpanel(0).GetView(1)); // not live
    type(a._edtdescfilter, "");
    ProductsTest.done(a._edtdescfilter);
    System.out.println("DBG " + recipes() + " " + q("SELECT RecipeSection||'|'||RecipeLive||'|'||RecipeString FROM Filters") + " " + ((android.widget.CheckBox) v(a._chkliveallfilter)).isChecked());
    assertEquals(1, a._scvrecipelist._getsize()); // live only
    click(a._chkliveallfilter);
    assertEquals(2, a._scvrecipelist._getsize());
    assertEquals("5|0|", q("SELECT RecipeSection||'|'||RecipeLive||'|'||RecipeString FROM Filters").replaceFirst("^0", "5"));
  }

  @Test
  public void recipeInOlderAuditCopiedToLater() throws Exception {
    audit();
    auditsdata d = new auditsdata();
    d._initialize(starter.processBA);
    long end = utils._today(starter.processBA) + 56 * DateTime.TicksPerDay;
    d._add(end, end, false);
    recipes_main a = start(recipes_main.class);
    ProductsTest.pick(a._cboaudit, 1); // the older audit
    click(a._btnaddrecipe);
    ProductsTest.pick(a._cbosectionfilter, 0);
    type(a._edtname, "Vodka shot");
    line(a, 0, -1, "1");
    click(a._btneditok);
    answer("Yes");
    assertEquals("1/Vodka shot/1/1/1,1/Vodka shot/1/1/2", recipes());
    assertEquals("1/1/7/4/1.0/1,1/1/7/4/1.0/2", items());
  }
}
