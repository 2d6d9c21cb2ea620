/*
 * Arranges the till-check screen as a three-column header over a scroll view that runs to near the
 * bottom, with a panel centred under the toolbar. Views are read from the map by name, and later
 * rules use positions computed earlier.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_tillcheck_main {

 public static void LS_general(LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views,
 int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
// This first list placement is replaced by the one at the end of the method.
views.get("scvtillchecklist").vw.setTop(views.get("lbldescription").vw.getTop()+views.get("lbldescription").vw.getHeight());
views.get("scvtillchecklist").vw.setHeight((int)((1)*height-(views.get("lbldescription").vw.getTop()+views.get("lbldescription").vw.getHeight())));
views.get("lblplu").vw.setWidth((int)((0.15)*width));
views.get("lbldescription").vw.setWidth((int)((0.62)*width));
views.get("lblquantity").vw.setWidth((int)((0.2)*width));
// With width 1000 the header spans 5..155, 155..775 and 775..975.
views.get("lblplu").vw.setLeft((int)((0.005)*width));
views.get("lbldescription").vw.setLeft(views.get("lblplu").vw.getLeft()+views.get("lblplu").vw.getWidth());
views.get("lblquantity").vw.setLeft(views.get("lbldescription").vw.getLeft()+views.get("lbldescription").vw.getWidth());
views.get("pnladd").vw.setTop(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight());
views.get("pnladd").vw.setLeft((int)((0.5)*width-views.get("pnladd").vw.getWidth()/2));
// The final list geometry runs from the header's bottom to 99% of the height. Only its top and
// height depend on the header label, so the width changes above do not alter it.
views.get("scvtillchecklist").vw.setTop(views.get("lbldescription").vw.getTop()+views.get("lbldescription").vw.getHeight());
views.get("scvtillchecklist").vw.setHeight((int)((0.99)*height-(views.get("lbldescription").vw.getTop()+views.get("lbldescription").vw.getHeight())));
}
}
