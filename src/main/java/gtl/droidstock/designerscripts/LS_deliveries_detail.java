/*
 * Arranges a detail screen: two buttons spread across the width with three equal gaps, a label at
 * the right in line with the first button, a total label pinned to the bottom, and two panels that
 * both fill the space between the buttons and the total.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_deliveries_detail {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		// ofs is one third of the width left after both buttons, the size of each of three gaps,
		// passed through BA.NumberToString and parsed back; width 480 with two 150-wide buttons
		// gives 60.
		double ofs = Double.parseDouble(BA.NumberToString((1.0 * width - views.get("btndeliverylines").vw.getWidth()-views.get("btndeliveryproducts").vw.getWidth()) / 3d));
		// w is the x of btndeliveryproducts' centre, one gap plus half its width: 75 + 60 = 135,
		// parsed again where used.
		String w = BA.NumberToString((double)views.get("btndeliveryproducts").vw.getWidth() / 2d + ofs);
		// btndeliverylines mirrors that centre from the right edge: 480 - 135 = 345, left 345 - 75
		// = 270, so the products button spans 60 to 210 and the gaps are 60, 60 and 60.
		views.get("btndeliverylines").vw.setLeft((int)((1.0 * width) - Double.parseDouble(w) - views.get("btndeliverylines").vw.getWidth() / 2));
		views.get("btndeliveryproducts").vw.setLeft((int)(Double.parseDouble(w)- views.get("btndeliveryproducts").vw.getWidth() / 2));
		views.get("lblincvat1").vw.setLeft((int)(0.99 * width - views.get("lblincvat1").vw.getWidth()));
		views.get("lblincvat1").vw.setTop(views.get("btndeliverylines").vw.getTop());
		views.get("lbltotalamount").vw.setWidth((int)(0.5 * width));
		views.get("lbltotalamount").vw.setTop((int)(((1.0 * height) - views.get("lbltotalamount").vw.getHeight())));
		views.get("lbltotalamount").vw.setLeft((int)(0.925 * width - views.get("lbltotalamount").vw.getWidth()));
		// Panels start 2 scaled units below btndeliveryproducts and end at the total's top, which
		// is why the total is placed first.
		views.get("pnldeliverylines").vw.setTop((int)(views.get("btndeliveryproducts").vw.getTop() + views.get("btndeliveryproducts").vw.getHeight() + 2.0 * scale));
		views.get("pnldeliverylines").vw.setHeight((int)(views.get("lbltotalamount").vw.getTop() - (views.get("btndeliveryproducts").vw.getTop() + views.get("btndeliveryproducts").vw.getHeight() + 2.0 * scale)));
		views.get("pnldeliveryproducts").vw.setTop((int)(views.get("btndeliveryproducts").vw.getTop() + views.get("btndeliveryproducts").vw.getHeight() + 2.0 * scale));
		// Same bounds as pnldeliverylines, so both panels share one rectangle.
		views.get("pnldeliveryproducts").vw.setHeight((int)(views.get("lbltotalamount").vw.getTop() - (views.get("btndeliveryproducts").vw.getTop() + views.get("btndeliveryproducts").vw.getHeight() + 2.0 * scale)));
	}
}
