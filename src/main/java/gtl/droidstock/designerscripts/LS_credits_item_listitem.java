/*
 * Lays out a list row of six columns: after scaling, each width is set to a fixed share of the
 * row, then each column's left edge is placed at the previous column's right edge, starting from
 * wherever scaling left btnlistitem_number.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_credits_item_listitem {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		// The shares 8, 40, 20, 10, 15 and 7 percent add up to 100, but each is truncated to an
		// int, so width 365 gives 29, 146, 73, 36, 54 and 25, a total of 363.
		views.get("btnlistitem_number").vw.setWidth((int)(0.08 * width));
		views.get("btnlistitem_product").vw.setWidth((int)(0.4 * width));
		views.get("btnlistitem_size").vw.setWidth((int)(0.2 * width));
		views.get("btnlistitem_quantity").vw.setWidth((int)(0.1 * width));
		views.get("btnlistitem_cost").vw.setWidth((int)(0.15 * width));
		views.get("btnlistitem_delete").vw.setWidth((int)(0.07 * width));
		// Chained in column order because each line reads the left edge set on the line before.
		views.get("btnlistitem_product").vw.setLeft(views.get("btnlistitem_number").vw.getLeft() + views.get("btnlistitem_number").vw.getWidth());
		views.get("btnlistitem_size").vw.setLeft(views.get("btnlistitem_product").vw.getLeft() + views.get("btnlistitem_product").vw.getWidth());
		views.get("btnlistitem_quantity").vw.setLeft(views.get("btnlistitem_size").vw.getLeft() + views.get("btnlistitem_size").vw.getWidth());
		views.get("btnlistitem_cost").vw.setLeft(views.get("btnlistitem_quantity").vw.getLeft() + views.get("btnlistitem_quantity").vw.getWidth());
		views.get("btnlistitem_delete").vw.setLeft(views.get("btnlistitem_cost").vw.getLeft() + views.get("btnlistitem_cost").vw.getWidth());
	}
}
