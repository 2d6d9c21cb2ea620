/*
 * Splits a list row into description, date, amount and delete columns of 40%, 26%, 24% and 10% of
 * the row width. Their left edges at 40%, 66% and 90% are the running sums of those widths.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_allowances_main_listitem {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnlistitem_description").vw.setWidth((int)(40d/100*width));
views.get("btnlistitem_date").vw.setWidth((int)(26d/100*width));
views.get("btnlistitem_amount").vw.setWidth((int)(24d/100*width));
views.get("btnlistitem_delete").vw.setWidth((int)(10d/100*width));
// The first column starts 2 scaled pixels in, rather than at a percentage of the width.
views.get("btnlistitem_description").vw.setLeft((int)(2.0*scale));
views.get("btnlistitem_date").vw.setLeft((int)(40d/100*width));
views.get("btnlistitem_amount").vw.setLeft((int)(66d/100*width));
views.get("btnlistitem_delete").vw.setLeft((int)(90d/100*width));
}
}
