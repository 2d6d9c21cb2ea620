/*
 * Centres a price change panel under the toolbar and puts a description header at the top left. A
 * product scroll list runs from the header's bottom down to 1% of the height above a done button
 * at the bottom right, and later lines depend on positions set before them.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_products_setup_sizes_main {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,  int width, int height, float scale) {
// scale all views, then lay them out as fractions of the screen width and height
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnlpricechange").vw.setLeft((int)(width*50d/100-views.get("pnlpricechange").vw.getWidth()/2));
views.get("pnlpricechange").vw.setTop((int)((views.get("actoolbarlight1").vw.getTop())+(views.get("actoolbarlight1").vw.getHeight())));
views.get("lbldescription").vw.setTop((int)((views.get("actoolbarlight1").vw.getTop())+(views.get("actoolbarlight1").vw.getHeight())));
views.get("scvproductlist").vw.setTop((int)(((views.get("lbldescription").vw.getTop())+(views.get("lbldescription").vw.getHeight()))));
views.get("btndone").vw.setLeft((int)((width*0.99-(views.get("btndone").vw.getWidth()))));
views.get("btndone").vw.setTop((int)((height*0.99-(views.get("btndone").vw.getHeight()))));
// The height is btndone's top minus 1% of the height minus the header's bottom; e.g. height 800, a
// 60-high button (top 792 - 60 = 732) and header bottom 120 give 732 - 8 - 120 = 604.
views.get("scvproductlist").vw.setHeight((int)((views.get("btndone").vw.getTop()-height*0.01)-(views.get("lbldescription").vw.getTop()+views.get("lbldescription").vw.getHeight())));
views.get("lbldescription").vw.setWidth((int)(0.62*width));
// The header's width and left are set last; the list above only reads the header's top and height,
// so these writes do not affect it.
views.get("lbldescription").vw.setLeft((int)(width*0.01));
}
}
