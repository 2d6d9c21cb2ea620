/*
 * Places the supplier details panel centred under the toolbar, the add button in the bottom-right
 * corner, and a scroll view between the header row and that button with a 1% gap on both sides.
 */
package gtl.droidstock.designerscripts;

import java.util.LinkedHashMap;

public class LS_suppliers_main{

	public static void LS_general (LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale)
	{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		// Scripter code:
	{
		
		views.get("pnlsupplierdetails").vw.setTop(views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight()); 
		views.get("pnlsupplierdetails").vw.setLeft((int)(0.5 *width-views.get("pnlsupplierdetails").vw.getWidth() / 2));
	
		views.get("btnaddnew").vw.setTop((int)(height*0.99 - (views.get("btnaddnew").vw.getHeight())));
		views.get("btnaddnew").vw.setLeft((int)(width*0.99 - views.get("btnaddnew").vw.getWidth()));
		// With the header bottom at 200, screen height 1280 and the add button at 1167, the scroll
		// view's top is (int)212.8 = 212 and its height (int)941.4 = 941.
		views.get("scvsuppliers").vw.setTop((int)(views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight()+ height*0.01));
		views.get("scvsuppliers").vw.setHeight((int)(views.get("btnaddnew").vw.getTop()- height*0.01 -
			 ( views.get("lbldescription").vw.getTop()+views.get("lbldescription").vw.getHeight() +height*0.01)));
		
		views.get("lbldescription").vw.setWidth((int)(width*0.58));
		views.get("lbldescription").vw.setLeft((int)(width*0.01));
		// These header labels use fixed screen fractions rather than chained edges.
		views.get("lbllive").vw.setLeft((int)(width*0.57));
		views.get("lblhdincvat").vw.setLeft((int)(width*0.73));
		
	}
	}

}
