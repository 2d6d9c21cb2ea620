/*
 * Drives the recipe, PLU and till-check screens under Robolectric and checks both what they show
 * and the rows they leave in Recipe, RecipeItem, TillCheck and Filters. Each test first builds its
 * data through the app's own data classes: audit gives Vodka (product 7) and Cola (product 14) an
 * audit with id 1, and recipe, plu and tillAudit add to that. The query helpers flatten a table
 * with group_concat into one comma-joined string of slash-separated fields, so an empty table
 * compares as null. Rows are reached by list index and child view index, so a change to a row's
 * layout breaks these tests.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.DateTime;
import org.junit.Test;

/** Recipes, PLUs and the till check. */
public class RecipesPluTest extends AppTest {
  /** Vodka and Cola live, setup ended, and a first audit period (four weeks from today) added. */
  static void audit() throws Exception {
    ProductsTest.endSetup(7, 14);
    auditsdata a = new auditsdata();
    a._initialize(starter.processBA);
    // The added period ends 28 days after today and becomes audit 1, the AuditID that the recipe
    // and item strings below expect in their last field.
    long end = utils._today(starter.processBA) + 28 * DateTime.TicksPerDay;
    a._add(end, end, false);
  }

  static String row(b4a.example3.customlistview l, int i, int k) throws Exception {
    return ProductsTest.row(l, i, k);
  }

  /** Adds a line of the recipe being edited: product row p of the product list, size s, quantity. */
  static void line(recipes_main a, int p, int s, String qty) throws Exception {
    click(a._scvproductslist._getpanel(p).GetView(0));
    // A negative s leaves the spinner at the size it shows when the product opens.
    if (s >= 0) {
      ((android.widget.Spinner) v(a._spnprodviewcountsizes)).setSelection(s);
      // idle lets the spinner's selection event run before the quantity is typed, so the line is
      // saved with the chosen size.
      idle();
    }
    type(a._edtprodviewquantity, qty);
    click(a._btnprodviewok);
  }

  /** A recipe of the last audit (id 1) with a 25ml of Vodka and a Cola, through recipesdata. */
  static void recipe(String name, long section) throws Exception {
    recipesdata r = new recipesdata();
    r._initialize(starter.processBA);
    // The 1 ties the recipe to audit 1; the section is stored as given, e.g. 3 for Spirits.
    long id = r._add(name, "", section, 1, false);
    // Vodka in size 4, shown as 25ml, then one Cola in size 1; after the Cola line is deleted, the
    // edit test reads the first line back as 1/1/7/4/1.0/1.
    r._additem(id, 7, 4, 1, 1);
    r._additem(id, 14, 1, 1, 1);
  }

  static String recipes() {
    // SQLite group_concat returns NULL when the table has no rows, which the delete tests compare
    // with null.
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
    // Index 0 of the product filter shows every section, so both Vodka (row 0) and Cola (row 1)
    // are in the list used below.
    ProductsTest.pick(a._cbosectionfilter, 0); // products of all sections
    type(a._edtname, "Vodka and cola");
    // Combo index 2 is Spirits, stored as SectionID 3 in the fourth field checked below.
    ProductsTest.pick(a._cboeditrecipesection, 2); // Spirits
    line(a, 0, 1, "2"); // 2 x 50ml of Vodka
    line(a, 1, -1, "1"); // a Cola
    assertEquals(2, a._scvrecipeproducts._getsize());
    click(a._btneditok);
    // Reads as RecipeID 1, Description, Live 1, SectionID 3, AuditID 1.
    assertEquals("1/Vodka and cola/1/3/1", recipes());
    assertEquals("1/1/7/5/2.0/1,1/2/14/1/1.0/1", items());
    assertEquals("Vodka and cola", row(a._scvrecipelist, 0, 0));
  }

  @Test
  public void editRecipeDeleteLineAndSetNotLive() throws Exception {
    audit();
    recipe("Vodka and cola", 3);
    recipes_main a = start(recipes_main.class);
    // View 0 of a recipe row opens it for editing; view 1 toggles Live and view 2 deletes, as the
    // later tests use.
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
    // The delete asks first; Yes removes the recipe and its lines, so both group_concat queries
    // return null.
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
    // Cola is a product name, so the same check refuses product names as well as recipe names.
    type(a._edtname, "Cola"); // a product's name
    click(a._btneditok);
    assertTrue(dialogText().contains("Recipe name has been used for another recipe or a product"));
    answer("OK");
    type(a._edtname, "Vodka and cola");
    click(a._btneditok);
    assertTrue(dialogText().contains("Recipe name has been used"));
    // Neither refused name was saved: the only row is the one recipe() added.
    assertEquals("1", q("SELECT count(*) FROM Recipe"));
  }

  @Test
  public void listByAuditSectionTextAndLive() throws Exception {
    audit();
    recipe("Vodka and cola", 3);
    recipe("Cola float", 5);
    recipes_main a = start(recipes_main.class);
    assertEquals(2, a._scvrecipelist._getsize());
    // Index 5 of the filter is Soft drinks, SectionID 5 here, so only Cola float stays.
    ProductsTest.pick(a._cborecipesectionfilter, 5); // Soft drinks
    assertEquals("Cola float", row(a._scvrecipelist, 0, 0));
    assertEquals(1, a._scvrecipelist._getsize());
    ProductsTest.pick(a._cborecipesectionfilter, 0);
    // Typed in lower case, yet it still matches "Vodka and cola".
    type(a._edtdescfilter, "vodka");
    ProductsTest.done(a._edtdescfilter);
    assertEquals("Vodka and cola", row(a._scvrecipelist, 0, 0));
    assertEquals(1, a._scvrecipelist._getsize());
    click(a._scvrecipelist._getpanel(0).GetView(1)); // not live
    type(a._edtdescfilter, "");
    ProductsTest.done(a._edtdescfilter);
    // The list defaults to live recipes only, so the one just set not live is hidden until the
    // checkbox shows all.
    assertEquals(1, a._scvrecipelist._getsize()); // live only
    click(a._chkliveallfilter);
    assertEquals(2, a._scvrecipelist._getsize());
    // The filter choices persist in Filters: section 0 after the reset, RecipeLive 0 after the
    // checkbox click, and empty text, hence nothing after the last bar.
    assertEquals("0|0|", q("SELECT RecipeSection||'|'||RecipeLive||'|'||RecipeString FROM Filters"));
  }

  @Test
  public void recipeInOlderAuditCopiedToLater() throws Exception {
    audit();
    auditsdata d = new auditsdata();
    d._initialize(starter.processBA);
    // A second audit ends 56 days ahead, after the 28-day one, and becomes audit 2; combo index 1
    // below is the older audit 1.
    long end = utils._today(starter.processBA) + 56 * DateTime.TicksPerDay;
    d._add(end, end, false);
    recipes_main a = start(recipes_main.class);
    ProductsTest.pick(a._cboaudit, 1); // the older audit
    click(a._btnaddrecipe);
    ProductsTest.pick(a._cbosectionfilter, 0);
    type(a._edtname, "Vodka shot");
    line(a, 0, -1, "1");
    click(a._btneditok);
    // Saving in an audit that has a later one asks whether to copy; Yes writes the recipe and its
    // line again under AuditID 2 with the same RecipeID and line number.
    answer("Yes");
    // No section was picked, so both copies carry SectionID 1.
    assertEquals("1/Vodka shot/1/1/1,1/Vodka shot/1/1/2", recipes());
    assertEquals("1/1/7/4/1.0/1,1/1/7/4/1.0/2", items());
    recipesdata r = new recipesdata();
    r._initialize(starter.processBA);
    r._deleteitem(1, 1, 2); // a saved recipe's line, in the later audit only
    assertEquals("1/1/7/4/1.0/1", items());
  }

  static String rows(b4a.example3.customlistview l) throws Exception {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < l._getsize(); i++) {
      anywheresoftware.b4a.objects.B4XViewWrapper p = l._getpanel(i);
      b.append(i).append(':');
      // Each row becomes its index, a colon, then each child view's text followed by a bar, and a
      // space ends the row; e.g. a new PLU row gives "2:Vodka (50ml)||X| " with its PLU field
      // empty.
      for (int k = 0; k < ((android.view.ViewGroup) p.getObject()).getChildCount(); k++) b.append(text(p.GetView(k))).append('|');
      b.append(' ');
    }
    // The icon glyph follows a space in a product row's text, so Cola with its icon reads "Cola+".
    return b.toString().replace(" \uf196", "+"); // product rows end in an add icon
  }

  /** A product-PLU recipe of the last audit for a product size, with its PLU number. */
  static void plu(long product, long section, long size, String plu) throws Exception {
    recipesdata r = new recipesdata();
    r._initialize(starter.processBA);
    // _addproductplu creates a product-PLU recipe for the size in audit 1 and returns an object
    // whose _id is the new RecipeID; _updateplu then sets its PLU text.
    r._updateplu(r._addproductplu(product, section, size, 1)._id, 1, plu);
  }

  /** Types into a PLU field as a person does: tap it, type, then tap another field. */
  static void enter(Object edit, String s, Object next) {
    // Focus is taken first so that the later move to next is a focus loss on this field, which is
    // when the PLU or quantity is saved.
    v(edit).requestFocus();
    idle();
    type(edit, s);
    v(next).requestFocus();
    idle();
  }

  static String plus() {
    return q("SELECT group_concat(RecipeID||'/'||PLU||'/'||IsProductPLU||'/'||AuditID) FROM Recipe");
  }

  @Test
  public void giveProductSizeAPlu() throws Exception {
    audit();
    plu_main a = start(plu_main.class);
    // Before any PLU exists, each live product shows only its header row.
    assertEquals("0:Cola+| 1:Vodka+| ", rows(a._scvplulist));
    click(a._scvplulist._getpanel(1).GetView(0)); // Vodka
    ProductsTest.pick(a._cbosellingsize, 1); // 50ml
    click(a._btnaddpluok);
    assertEquals("0:Cola+| 1:Vodka+| 2:Vodka (50ml)||X| ", rows(a._scvplulist));
    enter(a._scvplulist._getpanel(2).GetView(1), "101", a._edtdescfilter);
    // PLU 101 is saved on recipe 1 with IsProductPLU 1 in audit 1, and that recipe holds a single
    // item: Vodka, size 5, quantity 1.0.
    assertEquals("1/101/1/1", plus());
    assertEquals("1/7/5/1.0/1", q("SELECT RecipeID||'/'||ProductID||'/'||SizeID||'/'||Quantity||'/'||AuditID FROM RecipeItem"));
  }

  @Test
  public void listByAuditSortedByPluOrProduct() throws Exception {
    audit();
    plu(7, 3, 4, "102");
    plu(14, 5, 1, "101");
    plu_main a = start(plu_main.class);
    // In product order, each PLU row follows its product's header row.
    assertEquals("0:Cola+| 1:Cola (Each)|101|X| 2:Vodka+| 3:Vodka (25ml)|102|X| ", rows(a._scvplulist));
    click(find(a, "PLU"));
    // Sorting by PLU drops the header rows, so the rows run 101 then 102.
    assertEquals("0:Cola (Each)|101|X| 1:Vodka (25ml)|102|X| ", rows(a._scvplulist));
    click(find(a, "Product"));
    assertEquals(4, a._scvplulist._getsize());
  }

  @Test
  public void changePluOnFocusLossAndOnPauseBlankDeletes() throws Exception {
    audit();
    plu(7, 3, 4, "102");
    plu(14, 5, 1, "101");
    // The ActivityController lets the test pause and resume the screen itself.
    org.robolectric.android.controller.ActivityController<plu_main> c = org.robolectric.Robolectric.buildActivity(plu_main.class).setup();
    idle();
    plu_main a = c.get();
    // Row 1 is Cola (Each), recipe 2, so its PLU goes from 101 to 105 when focus leaves.
    enter(a._scvplulist._getpanel(1).GetView(1), "105", a._edtdescfilter);
    assertEquals("1/102/1/1,2/105/1/1", plus());
    v(a._scvplulist._getpanel(3).GetView(1)).requestFocus();
    // Focus stays on the Vodka field, so only the pause below can save 107.
    type(a._scvplulist._getpanel(3).GetView(1), "107");
    c.pause();
    idle();
    assertEquals("1/107/1/1,2/105/1/1", plus());
    c.resume();
    idle();
    // Blanking a PLU asks whether to delete it; Yes removes recipe 2 entirely.
    enter(a._scvplulist._getpanel(1).GetView(1), "", a._edtdescfilter);
    answer("Yes");
    assertEquals("1/107/1/1", plus());
  }

  @Test
  public void deletePlu() throws Exception {
    audit();
    plu(14, 5, 1, "101");
    plu_main a = start(plu_main.class);
    // View 2 of the Cola (Each) row is its X.
    click(a._scvplulist._getpanel(1).GetView(2));
    answer("Yes");
    assertEquals(null, plus());
    assertEquals(null, q("SELECT RecipeID FROM RecipeItem"));
    assertEquals("0:Cola+| 1:Vodka+| ", rows(a._scvplulist));
  }

  @Test
  public void usedPluWarned() throws Exception {
    audit();
    plu(7, 3, 4, "102");
    plu(14, 5, 1, "101");
    plu_main a = start(plu_main.class);
    enter(a._scvplulist._getpanel(3).GetView(1), "101", a._edtdescfilter);
    assertTrue(dialogText().contains("PLU 101 is already assigned to a product or recipe"));
    answer("OK");
    // The refused number is undone in both the field and the Recipe row.
    assertEquals("102", text(a._scvplulist._getpanel(3).GetView(1)));
    assertEquals("102", q("SELECT PLU FROM Recipe WHERE RecipeID=1"));
    click(a._scvplulist._getpanel(2).GetView(0)); // Vodka again in 25ml
    // No size is picked; the add is refused because Vodka already has a PLU for 25ml.
    click(a._btnaddpluok);
    assertTrue(dialogText().contains("Vodka already has a PLU defined for 25ml"));
  }

  /** Two product PLUs (101 Cola, 102 Vodka) in the first audit, which holds today: setup ended yesterday. */
  static void tillAudit() throws Exception {
    audit();
    auditsdata d = new auditsdata();
    d._initialize(starter.processBA);
    audit s = d._getaudit(0);
    // Moving the setup audit's end back a day makes setup end yesterday, so audit 1 holds today
    // and the till check uses it.
    s._enddate -= DateTime.TicksPerDay;
    d._update(s);
    plu(7, 3, 4, "102");
    plu(14, 5, 1, "101");
  }

  static String till() {
    return q("SELECT group_concat(RecipeID||'/'||AuditID||'/'||Quantity) FROM TillCheck");
  }

  @Test
  public void tillCheckListsPlusAndSavesQuantities() throws Exception {
    tillAudit();
    tillcheck_main a = start(tillcheck_main.class);
    // Each row shows PLU, product and size with an empty quantity, and opening the screen also
    // wrote a zero TillCheck row for each PLU recipe.
    assertEquals("0:101|Cola Each|| 1:102|Vodka 25ml|| ", rows(a._scvtillchecklist));
    assertEquals("1/1/0.0,2/1/0.0", till());
    enter(a._scvtillchecklist._getpanel(0).GetView(2), "12", a._scvtillchecklist._getpanel(1).GetView(2));
    enter(a._scvtillchecklist._getpanel(1).GetView(2), "3.5", a._scvtillchecklist._getpanel(0).GetView(2));
    // Row 0 is Cola, recipe 2, so 12 lands on RecipeID 2 and 3.5 on RecipeID 1.
    assertEquals("1/1/3.5,2/1/12.0", till());
    a.finish();
    idle();
    tillcheck_main b = start(tillcheck_main.class);
    assertEquals("0:101|Cola Each|12| 1:102|Vodka 25ml|3.5| ", rows(b._scvtillchecklist));
    // The report is written under this name in starter._reportfolder, where it is read back below.
    starter._reportfile = "TillVariance.htm";
    tillcheckrep._generatetillvariance(b.activityBA, b._thisaudit, true);
    String h = new String(java.nio.file.Files.readAllBytes(new java.io.File(starter._reportfolder, "TillVariance.htm").toPath()));
    assertTrue(h.contains("<td class=\"left\">Cola</td><td class=\"left\">Each</td><td>0</td><td>12</td>")); // till qty
  }

  @Test
  public void tillQuantitySavedOnPauseAndEmptyClears() throws Exception {
    tillAudit();
    org.robolectric.android.controller.ActivityController<tillcheck_main> c = org.robolectric.Robolectric.buildActivity(tillcheck_main.class).setup();
    idle();
    tillcheck_main a = c.get();
    v(a._scvtillchecklist._getpanel(0).GetView(2)).requestFocus();
    type(a._scvtillchecklist._getpanel(0).GetView(2), "12");
    c.pause();
    idle();
    // Only nonzero quantities are selected, so this shows the pause saved 12 for Cola.
    assertEquals("2/1/12.0", q("SELECT group_concat(RecipeID||'/'||AuditID||'/'||Quantity) FROM TillCheck WHERE Quantity<>0"));
    c.resume();
    idle();
    enter(a._scvtillchecklist._getpanel(0).GetView(2), "", a._scvtillchecklist._getpanel(1).GetView(2));
    // Clearing a quantity sets it back to 0.0 with no dialog, unlike blanking a PLU.
    assertEquals(null, dialog());
    assertEquals("1/1/0.0,2/1/0.0", till());
  }
}
