/*
 * Lays out three buttons on one row, each 30% of width, centred on 18%, 50% and 82% of width.
 * btncountview and btnsmartview copy btnprodview's top and width, so btnprodview must be sized
 * first.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_count_view {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnprodview").vw.setWidth((int)(30.0/100*width));
// With width 720, the width is 216 and the left is 129.6 - 108 = 21.6, truncated to 21; centres
// 32% apart leave gaps of about 2% of width.
views.get("btnprodview").vw.setLeft((int)((18.0/100*width) - (views.get("btnprodview").vw.getWidth())/2));
views.get("btncountview").vw.setTop(views.get("btnprodview").vw.getTop());
views.get("btncountview").vw.setWidth(views.get("btnprodview").vw.getWidth());
views.get("btncountview").vw.setLeft((int)((50.0/100*width) - (views.get("btncountview").vw.getWidth())/2));
views.get("btnsmartview").vw.setTop(views.get("btnprodview").vw.getTop());
views.get("btnsmartview").vw.setWidth(views.get("btnprodview").vw.getWidth());
views.get("btnsmartview").vw.setLeft((int)((82.0/100*width) - (views.get("btnsmartview").vw.getWidth())/2));
}
}
