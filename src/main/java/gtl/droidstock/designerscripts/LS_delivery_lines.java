/*
 * Scales all views at rate 0.3, then centres pnlitemviewcount horizontally at half the width minus
 * half its scaled width, so a width of 800 and a panel 300 wide give a left of 250.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_delivery_lines {
 
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);


views.get("pnlitemviewcount").vw.setLeft((int)((0.50d)*width-(views.get("pnlitemviewcount").vw.getWidth())/2));



}
}
