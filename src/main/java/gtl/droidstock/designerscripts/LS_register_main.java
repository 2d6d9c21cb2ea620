/*
 * Pins the cancel and OK buttons to the bottom corners with 1% margins. It then fits the scroll
 * view between the toolbar's bottom edge and a 1% gap above the OK button.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_register_main{ 
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("btncancel").vw.setTop((int)(height * 0.99 - views.get("btncancel").vw.getHeight()));
		views.get("btnok").vw.setTop((int)(height * 0.99 - views.get("btnok").vw.getHeight()));
		views.get("btncancel").vw.setLeft((int)(width * 0.01));
		views.get("btnok").vw.setLeft((int)(width * 0.99- views.get("btnok").vw.getWidth()));
		views.get("scvcontents").vw.setTop(views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight());
		// The height spans from the toolbar's bottom to btnok's top minus 1% of height, so btnok
		// must be placed first. For example, height 800, toolbar bottom 100 and btnok top 700 give
		// 592.
		views.get("scvcontents").vw.setHeight((int)((views.get("btnok").vw.getTop() - (height * 0.01)) - (views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight())));
	}
}
