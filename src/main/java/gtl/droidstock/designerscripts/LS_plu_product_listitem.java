/*
 * Lays out the product list row: after scaling every view by rate 0.3, btndescription is stretched
 * to the full row width.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_plu_product_listitem
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
		views.get("btndescription").vw.setWidth((int)((1.00 * width)));
        
}
}
