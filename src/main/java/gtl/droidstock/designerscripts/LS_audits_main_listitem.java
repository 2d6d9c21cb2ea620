/*
 * Lays out one list row as four buttons side by side, at 15%, 37%, 37% and 11% of the row width
 * (100% in total), each left set to the right edge of the previous button. All widths are set
 * first because the chained lefts read them.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_audits_main_listitem {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnauditnumber").vw.setWidth((int)(15.0/100*width));
views.get("btnperiodenddate").vw.setWidth((int)(37.0/100*width));
views.get("btncountdate").vw.setWidth((int)(37.0/100*width));
views.get("btndeleteaudit").vw.setWidth((int)(11.0/100*width));
views.get("btnperiodenddate").vw.setLeft(views.get("btnauditnumber").vw.getLeft() + 
views.get("btnauditnumber").vw.getWidth());
views.get("btncountdate").vw.setLeft(views.get("btnperiodenddate").vw.getLeft() + 
views.get("btnperiodenddate").vw.getWidth());
views.get("btndeleteaudit").vw.setLeft(views.get("btncountdate").vw.getLeft() + 
views.get("btncountdate").vw.getWidth());
}
}
