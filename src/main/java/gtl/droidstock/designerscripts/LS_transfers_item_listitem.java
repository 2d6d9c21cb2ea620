/*
 * Lays out a transfer item row as six buttons chained left to right, whose widths add up to the
 * full width. The row starts at the number button's scaled left.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_transfers_item_listitem {

 public static void LS_general(LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views,
 int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
views.get("btnlistitem_number").vw.setWidth((int)((0.08)*width));
views.get("btnlistitem_product").vw.setWidth((int)((0.4)*width));
views.get("btnlistitem_size").vw.setWidth((int)((0.2)*width));
views.get("btnlistitem_quantity").vw.setWidth((int)((0.1)*width));
views.get("btnlistitem_cost").vw.setWidth((int)((0.15)*width));
views.get("btnlistitem_delete").vw.setWidth((int)((0.07)*width));
// Each left is the previous button's right edge. With width 1000 and the number button at 0, the
// columns span 0..80, 80..480, 480..680, 680..780, 780..930 and 930..1000.
views.get("btnlistitem_product").vw.setLeft(views.get("btnlistitem_number").vw.getLeft()+views.get("btnlistitem_number").vw.getWidth());
views.get("btnlistitem_size").vw.setLeft(views.get("btnlistitem_product").vw.getLeft()+views.get("btnlistitem_product").vw.getWidth());
views.get("btnlistitem_quantity").vw.setLeft(views.get("btnlistitem_size").vw.getLeft()+views.get("btnlistitem_size").vw.getWidth());
views.get("btnlistitem_cost").vw.setLeft(views.get("btnlistitem_quantity").vw.getLeft()+views.get("btnlistitem_quantity").vw.getWidth());
views.get("btnlistitem_delete").vw.setLeft(views.get("btnlistitem_cost").vw.getLeft()+views.get("btnlistitem_cost").vw.getWidth());
}
}
