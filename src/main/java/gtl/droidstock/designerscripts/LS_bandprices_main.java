/*
 * Builds a header row of five labels with the same widths as the band-price list row and a 4% gap
 * before lblbandnumber, starting at 0.5% of width. scvbandprices then starts directly under
 * lbldescription and takes the rest of the height.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_bandprices_main {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lblplu").vw.setWidth((int)(15.0/100*width));
views.get("lbldescription").vw.setWidth((int)(40.0/100*width));
views.get("lblstandardprice").vw.setWidth((int)(15.0/100*width));
views.get("lblbandnumber").vw.setWidth((int)(10.0/100*width));
views.get("lblbandprice").vw.setWidth((int)(15.0/100*width));
views.get("lblplu").vw.setLeft((int)(0.5/100*width));
views.get("lbldescription").vw.setLeft(views.get("lblplu").vw.getLeft() + 
views.get("lblplu").vw.getWidth());
views.get("lblstandardprice").vw.setLeft(views.get("lbldescription").vw.getLeft() + 
views.get("lbldescription").vw.getWidth());
views.get("lblbandnumber").vw.setLeft((int)(views.get("lblstandardprice").vw.getLeft() + 
views.get("lblstandardprice").vw.getWidth() + (4.0/100*width)));
views.get("lblbandprice").vw.setLeft(views.get("lblbandnumber").vw.getLeft() + 
views.get("lblbandnumber").vw.getWidth());
views.get("scvbandprices").vw.setTop(views.get("lbldescription").vw.getTop() + 
views.get("lbldescription").vw.getHeight());
// Height is the full height minus the bottom of lbldescription: with height 1280 and that bottom
// at 100, the scroll view is 1180 high and ends at the bottom edge.
views.get("scvbandprices").vw.setHeight((int)((100.0/100*height) - ((views.get("lbldescription").vw.getTop() + 
views.get("lbldescription").vw.getHeight()))));
}
}
