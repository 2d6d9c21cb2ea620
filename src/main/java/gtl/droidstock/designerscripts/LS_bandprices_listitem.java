/*
 * Lays out a row of five views left to right at 15%, 40%, 15%, 10% and 15% of width, each left
 * chained from the previous view's right edge. A 4% gap precedes btnpriceband and a 0.5% gap
 * precedes edtbandprice, and btnplu keeps whatever left the scaling gave it.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_bandprices_listitem {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnplu").vw.setWidth((int)(15.0/100*width));
views.get("btndescription").vw.setWidth((int)(40.0/100*width));
views.get("btnstandardprice").vw.setWidth((int)(15.0/100*width));
views.get("btnpriceband").vw.setWidth((int)(10.0/100*width));
views.get("edtbandprice").vw.setWidth((int)(15.0/100*width));
views.get("btndescription").vw.setLeft(views.get("btnplu").vw.getLeft() + 
views.get("btnplu").vw.getWidth());
views.get("btnstandardprice").vw.setLeft(views.get("btndescription").vw.getLeft() + 
views.get("btndescription").vw.getWidth());
// With width 720 and btnplu at left 0, btnstandardprice ends at 504, so btnpriceband's left is 504
// + 28.8, truncated to 532.
views.get("btnpriceband").vw.setLeft((int)(views.get("btnstandardprice").vw.getLeft() + 
views.get("btnstandardprice").vw.getWidth() + (4.0/100*width)));
views.get("edtbandprice").vw.setLeft((int)(views.get("btnpriceband").vw.getLeft() + 
views.get("btnpriceband").vw.getWidth() + (0.5/100*width)));
}
}
