/*
 * Stretches btnsmartviewdescription to the full row width once the automatic scaling has run.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_count_smartlist_listitem {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnsmartviewdescription").vw.setWidth((int)(100.0/100*width));
}
}
