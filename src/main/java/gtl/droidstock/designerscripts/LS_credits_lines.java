/*
 * Scales the layout, then centres pnlitemviewcount horizontally; its half width uses integer
 * division, so a 201-wide panel on a 480 screen gets left 240 - 100 = 140.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_credits_lines {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("pnlitemviewcount").vw.setLeft((int)(0.5 * width - views.get("pnlitemviewcount").vw.getWidth() / 2));
	}
}
