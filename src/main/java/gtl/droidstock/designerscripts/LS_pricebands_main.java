/*
 * Lays out the price bands screen. The details panel is centred under the toolbar, and the add
 * button sits in the bottom-right corner. The scroll list fills the space between the column
 * header labels and that button, and the header labels are sized and chained from left to right.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_pricebands_main
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
		views.get("pnlpricebanddetails").vw.setTop((int)((0 + views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight() )));
        views.get("pnlpricebanddetails").vw.setLeft((int)((0.5 * width - views.get("pnlpricebanddetails").vw.getWidth() / 2)));
        // This top must be set before the list height below reads it.
        views.get("btnaddnew").vw.setTop((int)((0.99 * height - views.get("btnaddnew").vw.getHeight())));
        views.get("scvpricebands").vw.setTop((int)((0 + views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight() )));
        // The height is the gap from the bottom of lbldescription down to a point 1% of the screen
        // height above btnaddnew. lbldescription's top comes from the scaled layout, not from this
        // method.
        views.get("scvpricebands").vw.setHeight((int)(((views.get("btnaddnew").vw.getTop() - 0.01 * height) - (0 + views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight() )))); 
        views.get("lblbandnumber").vw.setWidth((int)((0.15 * width)));
        views.get("lbldescription").vw.setWidth((int)((0.59 * width)));
        views.get("lbllive").vw.setWidth((int)((0.13 * width)));
        views.get("lblbandnumber").vw.setLeft((int)(( 0.005 * width)));
        views.get("lbldescription").vw.setLeft((int)((0 + views.get("lblbandnumber").vw.getLeft() + views.get("lblbandnumber").vw.getWidth() )));
        views.get("lbllive").vw.setLeft((int)((0 + views.get("lbldescription").vw.getLeft() + views.get("lbldescription").vw.getWidth() )));
        views.get("btnaddnew").vw.setLeft((int)((0.99 * width - views.get("btnaddnew").vw.getWidth())));
        
        
}
}
