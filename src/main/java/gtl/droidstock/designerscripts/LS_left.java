/*
 * Scales all views at rate 0.3, then makes scvleftmenu as tall as the screen minus panel1's scaled
 * height, for example 1280 − 200 = 1080.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_left {
 
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);




views.get("scvleftmenu").vw.setHeight((int)((1.00d)*height-(views.get("panel1").vw.getHeight())));



}
}
