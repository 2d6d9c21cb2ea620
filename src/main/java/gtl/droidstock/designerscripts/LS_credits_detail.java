/*
 * Arranges a detail screen: two buttons share one horizontal centre, a label sits at the right in
 * line with the first button, a total label is pinned to the bottom, and two panels each fill the
 * space between the buttons and the total. The total's top must be set before the panel heights
 * read it.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_credits_detail {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		// The half width uses integer division, so with width 480 and a button 151 wide the left
		// is 240 - 75 = 165.
		views.get("btndeliverylines").vw.setLeft((int)(0.5 * width - views.get("btndeliverylines").vw.getWidth() / 2));
		views.get("btndeliveryproducts").vw.setLeft((int)(0.5 * width - views.get("btndeliveryproducts").vw.getWidth() / 2));
		views.get("lblincvat1").vw.setLeft((int)(0.98 * width - views.get("lblincvat1").vw.getWidth()));
		// The label's top copies btndeliverylines' top as scaling left it, since this script never
		// moves that button vertically.
		views.get("lblincvat1").vw.setTop(views.get("btndeliverylines").vw.getTop());
		views.get("lbltotalamount").vw.setWidth((int)(0.5 * width));
		views.get("lbltotalamount").vw.setTop((int)(1.0 * height - views.get("lbltotalamount").vw.getHeight()));
		views.get("lbltotalamount").vw.setLeft((int)(0.925 * width - views.get("lbltotalamount").vw.getWidth()));
		// Panels start 2 scaled units below btndeliveryproducts and stretch to the total's top;
		// with button top 10, height 50, scale 2 and total top 700, top is 64 and height 636.
		views.get("pnldeliverylines").vw.setTop((int)(views.get("btndeliveryproducts").vw.getTop() + views.get("btndeliveryproducts").vw.getHeight() + 2.0 * scale));
		views.get("pnldeliverylines").vw.setHeight((int)(views.get("lbltotalamount").vw.getTop() - (views.get("btndeliveryproducts").vw.getTop() + views.get("btndeliveryproducts").vw.getHeight() + 2.0 * scale)));
		views.get("pnldeliveryproducts").vw.setTop((int)(views.get("btndeliveryproducts").vw.getTop() + views.get("btndeliveryproducts").vw.getHeight() + 2.0 * scale));
		// Same geometry as pnldeliverylines, so the two panels occupy the same rectangle.
		views.get("pnldeliveryproducts").vw.setHeight((int)(views.get("lbltotalamount").vw.getTop() - (views.get("btndeliveryproducts").vw.getTop() + views.get("btndeliveryproducts").vw.getHeight() + 2.0 * scale)));
	}
}
