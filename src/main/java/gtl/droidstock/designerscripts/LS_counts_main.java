/*
 * Places two labels across a row: after scaling, the id label takes 24 percent of the width from a
 * 1 percent margin, and the date label takes 75 percent directly to its right.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_counts_main {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("lblcountid").vw.setWidth((int)(0.24 * width));
		views.get("lblcountid").vw.setLeft((int)(0.01 * width));
		views.get("lblcountdate").vw.setWidth((int)(0.75 * width));
		// With width 400 the id label spans 4 to 100, so the date label starts at 100 and ends at
		// 400.
		views.get("lblcountdate").vw.setLeft(views.get("lblcountid").vw.getLeft() + views.get("lblcountid").vw.getWidth());
	}
}
