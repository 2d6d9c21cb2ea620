package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main_setup {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnlcopyright").vw.setTop((int)((0d / 100 * height)));
views.get("pnlcopyright").vw.setHeight((int)((100d / 100 * height) - (0d / 100 * height)));
views.get("pnlcopyright").vw.setLeft((int)((0d / 100 * width)));
views.get("pnlcopyright").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
views.get("lblcopyright").vw.setLeft((int)((50d / 100 * width) - (views.get("lblcopyright").vw.getWidth() / 2)));
views.get("imglogo").vw.setWidth((int)((90d / 100 * width)));
views.get("lblinfo").vw.setWidth((int)(views.get("imglogo").vw.getWidth()));
views.get("lblcopyright").vw.setWidth((int)(views.get("lblinfo").vw.getWidth()));
// For width 800 the logo becomes 720 wide, and 720 / 750 * 120 = 115.2, cast to 115 high.
views.get("imglogo").vw.setHeight((int)((views.get("imglogo").vw.getWidth() / 750d * 120)));
views.get("imglogo").vw.setLeft((int)((50d / 100 * width) - (views.get("imglogo").vw.getWidth() / 2)));
views.get("btnok").vw.setLeft((int)((50d / 100 * width) - (views.get("btnok").vw.getWidth() / 2)));
views.get("lblinfo").vw.setLeft((int)((5d / 100 * width)));
views.get("imglogo").vw.setLeft((int)((5d / 100 * width)));
views.get("lblcopyright").vw.setLeft((int)((5d / 100 * width)));
views.get("lblinfo").vw.setTop((int)(views.get("imglogo").vw.getTop() + views.get("imglogo").vw.getHeight() + (5d / 100 * height)));
views.get("lblcopyright").vw.setTop((int)(views.get("lblinfo").vw.getTop() + views.get("lblinfo").vw.getHeight() + (5d / 100 * height)));
views.get("lblinfo").vw.setLeft((int)((50d / 100 * width) - (views.get("lblinfo").vw.getWidth() / 2)));
views.get("btnok").vw.setTop((int)(views.get("lblcopyright").vw.getTop() + views.get("lblcopyright").vw.getHeight() + (5d / 100 * height)));
// Both scroll views start at the toolbar's bottom edge, so the toolbar's top and height must be
// final before these lines run.
views.get("scvsetuphelp").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight()));
// The help scroll view ends at 95% of the height, while the contents one below runs to 100%; with
// height 1000 and a toolbar bottom of 100 they get heights 850 and 900.
views.get("scvsetuphelp").vw.setHeight((int)((95d / 100 * height) - (views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight())));
views.get("scvsetuphelp").vw.setLeft((int)((0d / 100 * width)));
views.get("scvsetuphelp").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
views.get("scvcontents").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight()));
views.get("scvcontents").vw.setHeight((int)((100d / 100 * height) - (views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight())));
views.get("scvcontents").vw.setLeft((int)((0d / 100 * width)));
views.get("scvcontents").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
//End of generated code
}
}
