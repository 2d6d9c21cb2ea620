/*
 * Gives the five row controls fixed shares of the row width and chains their left edges so each
 * starts where the previous one ends, with an extra 5% gap before the live checkbox.
 */
package gtl.droidstock.designerscripts;

import java.util.LinkedHashMap;

public class LS_sizes_main_listitem{

	public static void LS_general (LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale)
	{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		// Scripter code:
	{
		views.get("btnsizename").vw.setWidth((int)(width * 0.40));
		views.get("btnsizetype").vw.setWidth((int)(width * 0.15));
		views.get("btnamount").vw.setWidth((int)(width * 0.20));
		views.get("chklive").vw.setWidth((int)(width *0.1));
		views.get("btndeletesize").vw.setWidth((int)(width * 0.1));

		views.get("btnsizetype").vw.setLeft(views.get("btnsizename").vw.getLeft() + views.get("btnsizename").vw.getWidth());
		views.get("btnamount").vw.setLeft(views.get("btnsizetype").vw.getLeft() + views.get("btnsizetype").vw.getWidth());
		// On a 600-wide row with the name at left 0, the amount ends at 450, so chklive starts at
		// 480 and the delete button at 540, ending at 600.
		views.get("chklive").vw.setLeft((int)(views.get("btnamount").vw.getLeft() + views.get("btnamount").vw.getWidth() +0.05 *width));
		views.get("btndeletesize").vw.setLeft(views.get("chklive").vw.getLeft() + views.get("chklive").vw.getWidth());
	}
	}

}
