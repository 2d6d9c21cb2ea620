/*
 * Splits a list row so the report button takes the left 80% of the width and the checkbox the next
 * 10% directly to its right.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_reports_listitem{ 
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnreport").vw.setLeft(0);
views.get("btnreport").vw.setWidth((int)(width*0.80));
// This reads btnreport's new left and width, so it must follow those two lines; width 500 puts the
// checkbox at left 400.
views.get("chkbatch").vw.setLeft(views.get("btnreport").vw.getLeft() + views.get("btnreport").vw.getWidth());
views.get("chkbatch").vw.setWidth((int)(width*0.10));
}
}
