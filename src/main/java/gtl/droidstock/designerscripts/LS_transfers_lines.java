/*
 * Scales the transfer lines layout and centres its count panel horizontally.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_transfers_lines {

 public static void LS_general(LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views,
 int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
// Integer halving of the width keeps the panel centred. With width 1000 and a 300-wide panel, left
// is 350.
views.get("pnlitemviewcount").vw.setLeft((int)((0.5)*width-views.get("pnlitemviewcount").vw.getWidth()/2));
}
}
