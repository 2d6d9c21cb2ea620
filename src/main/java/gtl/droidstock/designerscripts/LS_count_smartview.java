/*
 * Centres pnlsmartviewcount horizontally and pins it to the top edge.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_count_smartview {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnlsmartviewcount").vw.setLeft((int)((0.5)*width - (views.get("pnlsmartviewcount").vw.getWidth())/2));
// The expression is 0 for any height, so the panel's top is the top edge.
views.get("pnlsmartviewcount").vw.setTop((int)(1.0/100*height*0));
}
}
