/*
 * Lays out a delivery item row as six columns whose widths are fixed shares of the row, chained
 * left to right from btnlistitem_number's scaled position, then centres the delete button
 * vertically on the first column.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_deliveries_item_listitem {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		// The shares add up to 100 percent, but each is truncated to an int; width 365 gives 29,
		// 146, 73, 36, 54 and 25, a total of 363.
		views.get("btnlistitem_number").vw.setWidth((int)(0.08 * width));
		views.get("btnlistitem_product").vw.setWidth((int)(0.4 * width));
		views.get("btnlistitem_size").vw.setWidth((int)(0.2 * width));
		views.get("btnlistitem_quantity").vw.setWidth((int)(0.1 * width));
		views.get("btnlistitem_cost").vw.setWidth((int)(0.15 * width));
		views.get("btnlistitem_delete").vw.setWidth((int)(0.07 * width));
		// Must run in column order because each left reads the left edge set on the line before.
		views.get("btnlistitem_product").vw.setLeft(views.get("btnlistitem_number").vw.getLeft() + views.get("btnlistitem_number").vw.getWidth());
		views.get("btnlistitem_size").vw.setLeft(views.get("btnlistitem_product").vw.getLeft() + views.get("btnlistitem_product").vw.getWidth());
		views.get("btnlistitem_quantity").vw.setLeft(views.get("btnlistitem_size").vw.getLeft() + views.get("btnlistitem_size").vw.getWidth());
		views.get("btnlistitem_cost").vw.setLeft(views.get("btnlistitem_quantity").vw.getLeft() + views.get("btnlistitem_quantity").vw.getWidth());
		views.get("btnlistitem_delete").vw.setLeft(views.get("btnlistitem_cost").vw.getLeft() + views.get("btnlistitem_cost").vw.getWidth());
		// Vertical centring halves both heights with integer division; number top 0, height 61 and
		// delete height 40 give 0 + 30 - 20 = 10.
		views.get("btnlistitem_delete").vw.setTop(views.get("btnlistitem_number").vw.getTop() + views.get("btnlistitem_number").vw.getHeight() / 2 - views.get("btnlistitem_delete").vw.getHeight() / 2);
	}
}
