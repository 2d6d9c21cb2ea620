/*
 * Centres pnlcountviewcount horizontally and lays out a header of lblproduct (35%), lbllocation
 * (25%) and lblsize (20%) chained from 1% of width. lblquantity (20%) is right-aligned to 99% of
 * width, and scvcountlist spans the full width.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_count_countview {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnlcountviewcount").vw.setLeft((int)((0.5)*width - (views.get("pnlcountviewcount").vw.getWidth())/2));
views.get("lblproduct").vw.setWidth((int)(35.0/100*width));
views.get("lblproduct").vw.setLeft((int)(1.0/100*width));
// Uses the lblproduct width set above: with width 720, the left is 7 + 252 = 259.
views.get("lbllocation").vw.setLeft(views.get("lblproduct").vw.getLeft() + 
views.get("lblproduct").vw.getWidth());
views.get("lbllocation").vw.setWidth((int)(25.0/100*width));
views.get("lblsize").vw.setLeft(views.get("lbllocation").vw.getLeft() + 
views.get("lbllocation").vw.getWidth());
views.get("lblsize").vw.setWidth((int)(20.0/100*width));
views.get("lblquantity").vw.setWidth((int)(20.0/100*width));
// Placed independently of the chain: with width 720, 712.8 - 144 = 568.8, truncated to 568.
views.get("lblquantity").vw.setLeft((int)(99.0/100*width - (views.get("lblquantity").vw.getWidth())));
views.get("scvcountlist").vw.setWidth((int)(100.0/100*width));
}
}
