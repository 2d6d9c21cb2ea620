/*
 * Lays out a till-check list row as three adjacent controls taking 98% of the width. The row
 * starts from the PLU button's scaled left.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_tillcheck_listitem {

 public static void LS_general(LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views,
 int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
views.get("btnplu").vw.setWidth((int)((0.15)*width));
views.get("btndescription").vw.setWidth((int)((0.63)*width));
views.get("edtquantity").vw.setWidth((int)((0.2)*width));
// With width 1000 and btnplu at 0, the columns span 0..150, 150..780 and 780..980.
views.get("btndescription").vw.setLeft(views.get("btnplu").vw.getLeft()+views.get("btnplu").vw.getWidth());
views.get("edtquantity").vw.setLeft(views.get("btndescription").vw.getLeft()+views.get("btndescription").vw.getWidth());
}
}
