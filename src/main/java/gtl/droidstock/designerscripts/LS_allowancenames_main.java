/*
 * Lays out the allowance-names screen after every view is scaled. The details panel is centred
 * under the toolbar, the add button is pinned bottom-right, and the list scroll view stretches
 * between the name header and that button.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_allowancenames_main {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnldetails").vw.setLeft((int)(50d/100*width-views.get("pnldetails").vw.getWidth()/2));
views.get("pnldetails").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight()));
views.get("edtname").vw.setLeft((int)(views.get("pnldetails").vw.getWidth()/2d-views.get("edtname").vw.getWidth()/2));
views.get("lbldetails").vw.setLeft((int)(views.get("pnldetails").vw.getWidth()/2d-views.get("lbldetails").vw.getWidth()/2));
views.get("btnaddnew").vw.setTop((int)(99.0d/100*height-views.get("btnaddnew").vw.getHeight()));
views.get("scvallowancenames").vw.setTop((int)(views.get("lblname").vw.getTop()+views.get("lblname").vw.getHeight()));
// Height is the button top minus 1% of the height minus the header bottom, so the button must be
// placed first. For example, height 2000, button top 1880 and header bottom 250 give 1880 − 20 −
// 250 = 1610.
views.get("scvallowancenames").vw.setHeight((int)(views.get("btnaddnew").vw.getTop()-1.0d/100*height-(views.get("lblname").vw.getTop()+views.get("lblname").vw.getHeight())));
views.get("lblname").vw.setLeft((int)(1.0d/100*width));
views.get("lbllive").vw.setLeft((int)(70d/100*width));
views.get("btnaddnew").vw.setLeft((int)(99.0d/100*width-views.get("btnaddnew").vw.getWidth()));
}
}
