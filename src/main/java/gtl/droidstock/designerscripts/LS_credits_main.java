/*
 * Lays out a list screen: a centred panel just under a toolbar, a row of date labels and pickers,
 * three column headers, a scroll view and an add button in the bottom-right corner. The scroll
 * view's height and top are derived from the header row and the button, so both must be placed
 * first.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_credits_main {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("pnladddelivery").vw.setLeft((int)(0.5 * width - views.get("pnladddelivery").vw.getWidth() / 2));
		// The panel's top is one unit below the toolbar's bottom edge.
		views.get("pnladddelivery").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight() + 1.0));
		// The date row runs from a 1 percent margin to 99 percent of the width; the end label and
		// its picker meet at 60 percent.
		views.get("lblstartdate").vw.setWidth((int)(0.1 * width));
		views.get("lblstartdate").vw.setLeft((int)(0.01 * width));
		views.get("adpdatefrom").vw.setWidth((int)(0.38 * width));
		views.get("adpdatefrom").vw.setLeft((int)(0.12 * width));
		views.get("lblenddate").vw.setWidth((int)(0.09 * width));
		views.get("lblenddate").vw.setLeft((int)(0.51 * width));
		views.get("adpdateto").vw.setWidth((int)(0.39 * width));
		views.get("adpdateto").vw.setLeft((int)(0.6 * width));
		views.get("lblnumber").vw.setWidth((int)(0.3 * width));
		views.get("lblsupplier").vw.setWidth((int)(0.4 * width));
		views.get("lbldate").vw.setWidth((int)(0.3 * width));
		views.get("scvdeliveries").vw.setWidth((int)(1.0 * width));
		views.get("btnadddelivery").vw.setTop((int)(0.99 * height - views.get("btnadddelivery").vw.getHeight()));
		views.get("btnadddelivery").vw.setLeft((int)(0.99 * width - views.get("btnadddelivery").vw.getWidth()));
		// Fills the gap between the header bottom and the button top, leaving 1 percent of the
		// height on each side; height 800, header bottom 100 and button top 700 give top 108 and
		// height 700 - 8 - 108 = 584.
		views.get("scvdeliveries").vw.setHeight((int)(views.get("btnadddelivery").vw.getTop() - 0.01 * height - (views.get("lblnumber").vw.getTop() + views.get("lblnumber").vw.getHeight() + 0.01 * height)));
		views.get("scvdeliveries").vw.setTop((int)(views.get("lblnumber").vw.getTop() + views.get("lblnumber").vw.getHeight() + 0.01 * height));
		// Header lefts can be set after the scroll view lines because those read only lblnumber's
		// top and height.
		views.get("lblnumber").vw.setLeft((int)(0.01 * width));
		views.get("lblsupplier").vw.setLeft((int)(0.29 * width));
		views.get("lbldate").vw.setLeft((int)(0.67 * width));
	}
}
