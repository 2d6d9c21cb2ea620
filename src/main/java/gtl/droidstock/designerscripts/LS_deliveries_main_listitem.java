/*
 * Sizes the columns of one deliveries list row as shares of the row width, after scaling all views
 * at rate 0.3. btnlistitem_number keeps its scaled left, while supplier spans 28–66%, date 66–90%
 * and delete 90–100%, so the last three tile the rest of the row without gaps.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_deliveries_main_listitem {
 
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);



views.get("btnlistitem_number").vw.setWidth((int)((0.28d)*width));

views.get("btnlistitem_supplier").vw.setWidth((int)((0.38d)*width));
views.get("btnlistitem_supplier").vw.setLeft((int)((0.28d)*width));
views.get("btnlistitem_date").vw.setWidth((int)((0.24d)*width));
views.get("btnlistitem_date").vw.setLeft((int)((0.66d)*width));

views.get("btnlistitem_delete").vw.setLeft((int)((0.90d)*width));
views.get("btnlistitem_delete").vw.setWidth((int)((0.10d)*width));





}
}
