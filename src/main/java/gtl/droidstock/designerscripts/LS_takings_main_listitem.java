/*
 * Lays out one takings list row as four buttons side by side, whose widths add up to the full
 * width. The row starts at the description button's scaled left.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_takings_main_listitem {

 public static void LS_general(LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views,
 int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
views.get("btnlistitem_description").vw.setWidth((int)((0.4)*width));
views.get("btnlistitem_date").vw.setWidth((int)((0.25)*width));
views.get("btnlistitem_amount").vw.setWidth((int)((0.25)*width));
views.get("btnlistitem_delete").vw.setWidth((int)((0.1)*width));
// With width 1000 and description at 0, the columns span 0..400, 400..650, 650..900 and 900..1000.
views.get("btnlistitem_date").vw.setLeft(views.get("btnlistitem_description").vw.getLeft()+views.get("btnlistitem_description").vw.getWidth());
views.get("btnlistitem_amount").vw.setLeft(views.get("btnlistitem_date").vw.getLeft()+views.get("btnlistitem_date").vw.getWidth());
views.get("btnlistitem_delete").vw.setLeft(views.get("btnlistitem_amount").vw.getLeft()+views.get("btnlistitem_amount").vw.getWidth());
}
}
