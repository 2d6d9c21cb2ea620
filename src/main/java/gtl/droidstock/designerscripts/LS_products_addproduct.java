/*
 * Positions the add product form. The sizes label is centred horizontally, and cancel and OK are
 * pinned to the bottom-left and bottom-right corners. The count-sizes scroll view starts directly
 * below the label.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_products_addproduct
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
		// Centring subtracts half the label's own scaled width; a 600-px screen and a 200-px label
		// give a left of 200.
		views.get("lblsizes").vw.setLeft((int)((0.5 * width - views.get("lblsizes").vw.getWidth() / 2)));
        views.get("btncancel").vw.setLeft((int)((0.01 * width)));
        views.get("btnok").vw.setLeft((int)((0.99 * width - views.get("btnok").vw.getWidth())));
        views.get("btncancel").vw.setTop((int)((0.99 * height - views.get("btncancel").vw.getHeight())));
        views.get("btnok").vw.setTop((int)((0.99 * height - views.get("btnok").vw.getHeight())));
        views.get("scvcountsizes").vw.setTop((int)((0 + views.get("lblsizes").vw.getTop() + views.get("lblsizes").vw.getHeight() )));
        views.get("scvcountsizes").vw.setHeight((int)(((views.get("btnok").vw.getTop() + 0.01 * width) - (0 + views.get("lblsizes").vw.getTop() + views.get("lblsizes").vw.getHeight() ))));      
        
}
}
