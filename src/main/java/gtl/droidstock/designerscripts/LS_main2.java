package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main2 {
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
// Height keeps the 750 to 120 proportion of the width, so a 1000-pixel-wide area gives a 900-wide,
// 144-high logo.
views.get("imglogo").vw.setHeight((int)((views.get("imglogo").vw.getWidth() / 750d * 120)));
views.get("imglogo").vw.setLeft((int)((50d / 100 * width) - (views.get("imglogo").vw.getWidth() / 2)));
views.get("btnok").vw.setLeft((int)((50d / 100 * width) - (views.get("btnok").vw.getWidth() / 2)));
views.get("lblinfo").vw.setLeft((int)((5d / 100 * width)));
views.get("imglogo").vw.setLeft((int)((5d / 100 * width)));
views.get("lblcopyright").vw.setLeft((int)((5d / 100 * width)));
// Each top is the previous view's bottom plus 5% of the height, so these stacking lines must run
// in this order.
views.get("lblinfo").vw.setTop((int)(views.get("imglogo").vw.getTop() + views.get("imglogo").vw.getHeight() + (5d / 100 * height)));
views.get("lblcopyright").vw.setTop((int)(views.get("lblinfo").vw.getTop() + views.get("lblinfo").vw.getHeight() + (5d / 100 * height)));
views.get("lblinfo").vw.setLeft((int)((50d / 100 * width) - (views.get("lblinfo").vw.getWidth() / 2)));
views.get("btnok").vw.setTop((int)(views.get("lblcopyright").vw.getTop() + views.get("lblcopyright").vw.getHeight() + (5d / 100 * height)));
views.get("panel2").vw.setTop((int)((90d / 100 * height)));
views.get("edittext2").vw.setTop(views.get("panel2").vw.getTop());
//End of generated code
}
}
