/*
 * Sizes the help panel to 90% of the screen width and 95% of its height, then places the OK button
 * and the help label using the panel's size, so the panel must be set first.
 */
package gtl.droidstock.designerscripts;

import java.util.LinkedHashMap;

public class LS_setup_help{

	public static void LS_general (LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale)
	{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		// Scripter code:
	{
		//Panel
		views.get("pnlsetuphelp").vw.setTop(0);
		views.get("pnlsetuphelp").vw.setHeight((int)(height * 0.95 - 0));
		views.get("pnlsetuphelp").vw.setLeft((int)(width * 0.05 ));
		views.get("pnlsetuphelp").vw.setWidth((int)(width * 0.95 - width * 0.05));

		// Centred on the panel's width, not the screen's: a 648-wide panel and a 200-wide button
		// give left 224.
		views.get("btnsetuphelpok").vw.setLeft((int)(views.get("pnlsetuphelp").vw.getWidth() / 2.0 - views.get("btnsetuphelpok").vw.getWidth() / 2));
		views.get("btnsetuphelpok").vw.setTop((int)(views.get("pnlsetuphelp").vw.getHeight() - 0.02 * height - views.get("btnsetuphelpok").vw.getHeight()));
		views.get("lblsetuphelp").vw.setLeft((int)(width * 0.03));
		views.get("lblsetuphelp").vw.setWidth((int)(views.get("pnlsetuphelp").vw.getWidth() - width * 0.03 - width * 0.03));
		views.get("lblsetuphelp").vw.setTop((int)(height * 0.03));
		// Leaves 15% of the screen height below the label for the OK button.
		views.get("lblsetuphelp").vw.setHeight((int)(views.get("pnlsetuphelp").vw.getHeight() - 0.15 * height - height * 0.03));
	}
	}

}
