/*
 * Splits a price band row into four adjacent columns whose widths add up to the full row width,
 * each column placed at the right edge of the one before it.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_pricebands_listitem
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
		views.get("btnpricebandnumber").vw.setWidth((int)((0.15 * width)));
        views.get("btnpricebandname").vw.setWidth((int)((0.6 * width)));
        views.get("chklive").vw.setWidth((int)((0.13 * width)));
        views.get("btndeletepriceband").vw.setWidth((int)((0.12 * width)));
        // Widths are set first because each left reads its neighbour's width; on a 1000-px row
        // starting at 0, the columns begin at 0, 150, 750 and 880.
        views.get("btnpricebandname").vw.setLeft((int)((0 + views.get("btnpricebandnumber").vw.getLeft() + views.get("btnpricebandnumber").vw.getWidth() )));
        views.get("chklive").vw.setLeft((int)((0 + views.get("btnpricebandname").vw.getLeft() + views.get("btnpricebandname").vw.getWidth() )));
        views.get("btndeletepriceband").vw.setLeft((int)((0 + views.get("chklive").vw.getLeft() + views.get("chklive").vw.getWidth() )));
        
}
}
