/*
 * Centres pnlcount vertically and horizontally using its scaled size; with height 1280 and panel
 * height 600, top = 640 - 300 = 340.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_count_prodlist {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnlcount").vw.setTop((int)((0.5)*height - (views.get("pnlcount").vw.getHeight())/2));
views.get("pnlcount").vw.setLeft((int)((0.5)*width - (views.get("pnlcount").vw.getWidth())/2));
}
}
