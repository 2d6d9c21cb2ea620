/*
 * Places btnprodview and btncountview as equal-width buttons on one row, centred on 30% and 70% of
 * width. Below them, pnlprodview and pnlcountview get the same top and height, each filling down
 * to the bottom edge.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_count_setup {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnprodview").vw.setWidth((int)(30.0/100*width));
// Centring on 30%: with width 720, the button is 216 wide and its left is 216 - 108 = 108.
views.get("btnprodview").vw.setLeft((int)((30.0/100*width) - (views.get("btnprodview").vw.getWidth())/2));
views.get("btncountview").vw.setTop(views.get("btnprodview").vw.getTop());
views.get("btncountview").vw.setWidth(views.get("btnprodview").vw.getWidth());
views.get("btncountview").vw.setLeft((int)((70.0/100*width) - (views.get("btncountview").vw.getWidth())/2));
views.get("pnlprodview").vw.setTop(views.get("btnprodview").vw.getTop() + 
views.get("btnprodview").vw.getHeight());
// The full height minus btnprodview's bottom, so the panel ends exactly at the bottom edge; the
// same value is used for pnlcountview.
views.get("pnlprodview").vw.setHeight((int)((100.0/100*height) - ((views.get("btnprodview").vw.getTop() + views.get("btnprodview").vw.getHeight()))));
views.get("pnlcountview").vw.setTop(views.get("btnprodview").vw.getTop() + 
views.get("btnprodview").vw.getHeight());
views.get("pnlcountview").vw.setHeight((int)((100.0/100*height) - ((views.get("btnprodview").vw.getTop() + views.get("btnprodview").vw.getHeight()))));
}
}
