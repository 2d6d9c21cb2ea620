/*
 * Sizes the supplier row's name button to 58% of the width, sets the two checkboxes at 60% and
 * 75%, and keeps the delete button, 11% wide, flush with the right edge.
 */
package gtl.droidstock.designerscripts;

import java.util.LinkedHashMap;

public class LS_suppliers_main_listitem{

	public static void LS_general (LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale)
	{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		// Scripter code:
	{
		views.get("btnsuppliername").vw.setWidth((int)(width*0.58));
		views.get("btndeletesupplier").vw.setWidth((int)(width*0.11));
		views.get("chklive").vw.setLeft((int)(width*0.60));
		views.get("chkvat").vw.setLeft((int)(width*0.75));
		// On a 600-wide row the delete button is 66 wide at left 534.
		views.get("btndeletesupplier").vw.setLeft((int)(1*width - views.get("btndeletesupplier").vw.getWidth()));


	}
	}

}
