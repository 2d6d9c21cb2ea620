/*
 * Lays out a transfers list row as five buttons chained from the in/out button's scaled left.
 * Their widths add up to the full width.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_transfers_main_listitem {

 public static void LS_general(LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views,
 int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
views.get("btninout").vw.setWidth((int)((0.08)*width));
views.get("btnlistitem_number").vw.setWidth((int)((0.22)*width));
views.get("btnlistitem_supplier").vw.setWidth((int)((0.35)*width));
views.get("btnlistitem_date").vw.setWidth((int)((0.25)*width));
views.get("btnlistitem_delete").vw.setWidth((int)((0.1)*width));
// With width 1000 and btninout at 0, the columns span 0..80, 80..300, 300..650, 650..900 and
// 900..1000.
views.get("btnlistitem_number").vw.setLeft(views.get("btninout").vw.getLeft()+views.get("btninout").vw.getWidth());
views.get("btnlistitem_supplier").vw.setLeft(views.get("btnlistitem_number").vw.getLeft()+views.get("btnlistitem_number").vw.getWidth());
views.get("btnlistitem_date").vw.setLeft(views.get("btnlistitem_supplier").vw.getLeft()+views.get("btnlistitem_supplier").vw.getWidth());
views.get("btnlistitem_delete").vw.setLeft(views.get("btnlistitem_date").vw.getLeft()+views.get("btnlistitem_date").vw.getWidth());
}
}
