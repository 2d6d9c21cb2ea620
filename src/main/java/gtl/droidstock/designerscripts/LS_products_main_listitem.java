/*
 * Lays out a product list row as four adjacent columns (description, live check box, GP and retail
 * price), with the last column stretched to the row's right edge.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_products_main_listitem
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
		views.get("btndescription").vw.setWidth((int)((0.56 * width)));
        views.get("chklive").vw.setWidth((int)((0.10 * width)));
        views.get("btnretailprice").vw.setWidth((int)((0.16 * width)));
        views.get("btngp").vw.setWidth((int)((0.15 * width)));
        views.get("chklive").vw.setLeft((int)((0 + views.get("btndescription").vw.getLeft() + views.get("btndescription").vw.getWidth() )));
        views.get("btngp").vw.setLeft((int)((0 + views.get("chklive").vw.getLeft() + views.get("chklive").vw.getWidth() )));
        views.get("btnretailprice").vw.setLeft((int)((0 + views.get("btngp").vw.getLeft() + views.get("btngp").vw.getWidth() )));
        // This overrides the 16% set above: the widths first add up to 97%, so retail price takes
        // the remainder, and on a 1000-px row starting at 0 it spans 810 to 1000.
        views.get("btnretailprice").vw.setWidth((int)(((1.00 * width) - (0 + views.get("btngp").vw.getLeft() + views.get("btngp").vw.getWidth() ))));
        
}
}
