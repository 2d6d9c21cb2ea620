/*
 * Lays out the audit list screen. The number, end-date and count-date headers are placed by
 * percentage of the screen width, and the add-audit button and the text field have their bottoms
 * at 99% of the height.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_am {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lblnumber").vw.setLeft((int)(2.0d/100*width));
views.get("lblnumber").vw.setWidth((int)(15d/100*width));
views.get("lblenddate").vw.setLeft((int)(15d/100*width));
views.get("lblenddate").vw.setWidth((int)(35d/100*width));
views.get("lblcountdate").vw.setLeft((int)(55d/100*width));
views.get("lblcountdate").vw.setWidth((int)(35d/100*width));
views.get("btnaddaudit").vw.setTop((int)(99d/100*height-views.get("btnaddaudit").vw.getHeight()));
// Right-aligned with a 1% margin: width 1000 and a button width of 200 give a left of 990 − 200 =
// 790.
views.get("btnaddaudit").vw.setLeft((int)(99d/100*width-views.get("btnaddaudit").vw.getWidth()));
views.get("edittext1").vw.setTop((int)(99d/100*height-views.get("edittext1").vw.getHeight()));
}
}
