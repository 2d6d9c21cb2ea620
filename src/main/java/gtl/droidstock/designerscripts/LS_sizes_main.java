/*
 * Lays out the sizes screen: the details panel centred under the toolbar, an add button in the
 * bottom-right corner, a scroll view between the column header and that button, and a header row
 * of four side-by-side labels.
 */
package gtl.droidstock.designerscripts;

import java.util.LinkedHashMap;

public class LS_sizes_main{

	public static void LS_general (LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale)
	{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		// Scripter code:
	{
		
		//scv
		views.get("pnlsizedetails").vw.setLeft((int)(0.5 *width-views.get("pnlsizedetails").vw.getWidth() / 2));
		views.get("pnlsizedetails").vw.setTop(views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight());

		views.get("btnaddnew").vw.setTop((int)(height*0.99 - (views.get("btnaddnew").vw.getHeight())));
		views.get("btnaddnew").vw.setLeft((int)(width*0.99 - views.get("btnaddnew").vw.getWidth()));
		// Reads only lbldescription's top and height, which this script leaves at their designer
		// values, so setting its left and width further down does not affect the scroll view.
		views.get("scvsizes").vw.setTop(views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight());
		views.get("scvsizes").vw.setHeight((int)(views.get("btnaddnew").vw.getTop()-(height*0.01) -
			 (views.get("lbldescription").vw.getTop()+ views.get("lbldescription").vw.getHeight() )));
		// scv header
		views.get("lbldescription").vw.setLeft((int)(width*0.01));
		views.get("lbldescription").vw.setWidth((int)(width*0.39));
		views.get("lblheadertype").vw.setWidth((int)(width*0.15));
		views.get("lblheaderamount").vw.setWidth((int)(width*0.2));
		views.get("lbllive").vw.setWidth((int)(width*0.15));
		// Each header label starts where the previous one ends; on a 720-wide screen the left
		// edges are 7, 287, 395 and 539.
		views.get("lblheadertype").vw.setLeft(views.get("lbldescription").vw.getLeft() + views.get("lbldescription").vw.getWidth());
		views.get("lblheaderamount").vw.setLeft(views.get("lblheadertype").vw.getLeft() + views.get("lblheadertype").vw.getWidth());
		views.get("lbllive").vw.setLeft(views.get("lblheaderamount").vw.getLeft() + views.get("lblheaderamount").vw.getWidth());
	}
	}

}
