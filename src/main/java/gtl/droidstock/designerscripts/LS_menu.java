/*
 * Scales the menu views through the library, then stretches four divider views to the full width
 * of the area, leaving their other positions and sizes as scaled.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_menu {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("lmdivider1").vw.setWidth((int)((100d / 100 * width)));
views.get("lmdivider2").vw.setWidth((int)((100d / 100 * width)));
views.get("lmdivider3").vw.setWidth((int)((100d / 100 * width)));
views.get("lmdivider4").vw.setWidth((int)((100d / 100 * width)));
//End of generated code
}
}
