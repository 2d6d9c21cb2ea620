/*
 * Lays out one list row of four side-by-side views: after scaling, each gets a share of the row
 * width (35, 25, 20 and 20 percent) and each left edge is chained to the right edge of the view
 * before it.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_count_view_listitem {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("btncountviewdescription").vw.setWidth((int)(0.35 * width));
		views.get("btnlocation").vw.setWidth((int)(0.25 * width));
		views.get("btnsize").vw.setWidth((int)(0.2 * width));
		views.get("btnquantity").vw.setWidth((int)(0.2 * width));
		// These lines must run in this order because each reads the left edge set just above; with
		// width 400 the description is 140 wide, so btnlocation starts 140 past the description's
		// left edge.
		views.get("btnlocation").vw.setLeft(views.get("btncountviewdescription").vw.getLeft() + views.get("btncountviewdescription").vw.getWidth());
		views.get("btnsize").vw.setLeft(views.get("btnlocation").vw.getLeft() + views.get("btnlocation").vw.getWidth());
		views.get("btnquantity").vw.setLeft(views.get("btnsize").vw.getLeft() + views.get("btnsize").vw.getWidth());
	}
}
