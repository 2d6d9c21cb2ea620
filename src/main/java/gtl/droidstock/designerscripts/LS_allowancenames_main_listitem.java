/*
 * Splits each list row into name, live checkbox and delete button at 70%, 15% and 15% of the row
 * width, chaining each left edge to the previous view's right edge.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_allowancenames_main_listitem {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnallowancename").vw.setWidth((int)(70d/100*width));
views.get("chklive").vw.setWidth((int)(15d/100*width));
views.get("btndelete").vw.setWidth((int)(15d/100*width));
// The widths must be set before this chain reads them. With width 1000 and the name at 0, the
// lefts come out as 700 and 850.
views.get("chklive").vw.setLeft((int)(views.get("btnallowancename").vw.getLeft()+views.get("btnallowancename").vw.getWidth()));
views.get("btndelete").vw.setLeft((int)(views.get("chklive").vw.getLeft()+views.get("chklive").vw.getWidth()));
}
}
