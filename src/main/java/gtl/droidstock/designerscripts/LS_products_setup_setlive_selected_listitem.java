package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_products_setup_setlive_selected_listitem {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,  int width, int height, float scale) {
// scale all views, then size the button as a fraction of the screen width
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// 48% of the width, e.g. 480 px on a 1000 px screen.
views.get("btnselecteddescription").vw.setWidth((int)(0.48*width));
}
}
