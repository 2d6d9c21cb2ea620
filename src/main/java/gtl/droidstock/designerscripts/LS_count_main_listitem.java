/*
 * Splits a row between btnauditnumber (25%) and btncountdate (75%), with btncountdate starting at
 * btnauditnumber's right edge so the pair fills the row when btnauditnumber starts at 0.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_count_main_listitem {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnauditnumber").vw.setWidth((int)(25.0/100*width));
views.get("btncountdate").vw.setWidth((int)(75.0/100*width));
views.get("btncountdate").vw.setLeft(views.get("btnauditnumber").vw.getLeft() + 
views.get("btnauditnumber").vw.getWidth());
}
}
