/*
 * Splits one list row across the full width: after scaling, a description button takes 65%, a
 * number field 25% and a delete button 10%, chained left to right so each starts at the previous
 * one's right edge.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_plu_listitem {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("btnsizedescription").vw.setLeft((int)((0d / 100 * width)));
views.get("btnsizedescription").vw.setWidth((int)((65d / 100 * width)));
views.get("btndeleteplu").vw.setWidth((int)((10d / 100 * width)));
views.get("edtplunumber").vw.setWidth((int)((25d / 100 * width)));
// With width 1000 the three views span 0 to 650, 650 to 900 and 900 to 1000.
views.get("edtplunumber").vw.setLeft((int)(views.get("btnsizedescription").vw.getLeft() + views.get("btnsizedescription").vw.getWidth()));
views.get("btndeleteplu").vw.setLeft((int)(views.get("edtplunumber").vw.getLeft() + views.get("edtplunumber").vw.getWidth()));
//End of generated code
}
}
