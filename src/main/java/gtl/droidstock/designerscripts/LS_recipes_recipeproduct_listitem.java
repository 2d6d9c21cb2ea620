/*
 * Divides a recipe-product row into five buttons at 10%, 48%, 20%, 12% and 10% of width, which sum
 * to 100%. All widths are set first, because each left edge is then chained from the previous
 * button's right edge. For example, with width 500 and a number button at left L, the buttons
 * start at L, L+50, L+290, L+390 and L+450.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_recipes_recipeproduct_listitem {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnlistitem_number").vw.setWidth((int)(width * 0.1));
views.get("btnlistitem_product").vw.setWidth((int)(0.48 * width));
views.get("btnlistitem_size").vw.setWidth((int)(0.2 * width));
views.get("btnlistitem_quantity").vw.setWidth((int)(0.12 * width));
views.get("btnlistitem_delete").vw.setWidth((int)(width * 0.1));
views.get("btnlistitem_product").vw.setLeft((views.get("btnlistitem_number").vw.getLeft() + views.get("btnlistitem_number").vw.getWidth()));
views.get("btnlistitem_size").vw.setLeft((views.get("btnlistitem_product").vw.getLeft() + views.get("btnlistitem_product").vw.getWidth()));
views.get("btnlistitem_quantity").vw.setLeft((views.get("btnlistitem_size").vw.getLeft() + views.get("btnlistitem_size").vw.getWidth()));
views.get("btnlistitem_delete").vw.setLeft((views.get("btnlistitem_quantity").vw.getLeft() + views.get("btnlistitem_quantity").vw.getWidth()));
}
}
