/*
 * Arranges a recipe row as two side-by-side fields, with the description pinned to the left edge
 * and the number field placed right after it.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_plu_recipe_listitem
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
		views.get("btnrecipedescription").vw.setLeft((int)((0d)));
        views.get("btnrecipedescription").vw.setWidth((int)((0.65 * width)));
        views.get("edtrecipeplunumber").vw.setWidth((int)((0.25 * width)));
        // The left is read back after the writes above; a 400-px row gives the number field 260 to
        // 360.
        views.get("edtrecipeplunumber").vw.setLeft((int)((0 + views.get("btnrecipedescription").vw.getLeft() + views.get("btnrecipedescription").vw.getWidth() )));
        
}
}
