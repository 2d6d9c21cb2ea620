/*
 * Pins the OK and Cancel buttons to the bottom corners with a 1% margin and stretches the scroll
 * view to fill the space between the toolbar and the buttons.
 */
package gtl.droidstock.designerscripts;

import java.util.LinkedHashMap;

public class LS_settings_main{

	public static void LS_general (LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale)
	{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		// Scripter code:
	{
		views.get("btncancel").vw.setTop((int)(height*0.99-views.get("btncancel").vw.getHeight()));
		views.get("btnok").vw.setTop((int)(height*0.99-views.get("btnok").vw.getHeight()));
		views.get("btncancel").vw.setLeft((int)(width*0.01));
		views.get("btnok").vw.setLeft((int)(width*0.99-views.get("btnok").vw.getWidth()));
		//scroll view
		views.get("scvcontents").vw.setTop(views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight());
		// Height runs from the toolbar's bottom to 1% above the OK button: with OK top 1167,
		// screen height 1280 and toolbar bottom 112 it is (int)1042.2 = 1042.
		views.get("scvcontents").vw.setHeight((int)(views.get("btnok").vw.getTop()-(height*0.01) -
			(views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight())));
	}
	}

}
