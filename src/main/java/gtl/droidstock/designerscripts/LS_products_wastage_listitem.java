/*
 * Positions the two columns of a wastage list row: a 70% description button and a 29% wastage
 * field directly to its right.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_products_wastage_listitem {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btndescription").vw.setWidth((int)(0.7 * width));
views.get("edtwastage").vw.setLeft((int)(0.7 * width));
// With width 400 the field spans 280..396, leaving 1% free at the right edge.
views.get("edtwastage").vw.setWidth((int)(0.29 * width));
}
}
