/*
 * Lays out a price list row as five adjacent buttons (price, size, VAT, date and delete), starting
 * at the left edge, with each button placed at the right edge of the previous one.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_products_main_pricelistitem
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
		views.get("btnprice").vw.setLeft((int)((0d)));
        views.get("btnprice").vw.setWidth((int)((0.20 * width)));
        views.get("btnsize").vw.setLeft((int)((0 + views.get("btnprice").vw.getLeft() + views.get("btnprice").vw.getWidth() )));
        views.get("btnsize").vw.setWidth((int)((0.20 * width)));
        // For btnvat and the buttons after it the width is set before the left, but each left
        // reads only the previous button, so the result is the same in either order.
        views.get("btnvat").vw.setWidth((int)((0.15 * width)));
        views.get("btnvat").vw.setLeft((int)((0 + views.get("btnsize").vw.getLeft() + views.get("btnsize").vw.getWidth() )));
        views.get("btndate").vw.setWidth((int)((0.35 * width)));
        views.get("btndate").vw.setLeft((int)((0 + views.get("btnvat").vw.getLeft() + views.get("btnvat").vw.getWidth() )));
        views.get("btndelete").vw.setWidth((int)((0.1 * width)));
        // The widths add up to 100%, so on a 1000-px row delete spans 900 to 1000; the int casts
        // truncate, so other widths can leave the row a pixel or two short.
        views.get("btndelete").vw.setLeft((int)((0 + views.get("btndate").vw.getLeft() + views.get("btndate").vw.getWidth() )));
        
}
}
