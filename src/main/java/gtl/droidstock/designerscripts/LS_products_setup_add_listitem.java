/*
 * Splits a list row into a description button 90% of the width wide and a delete button that fills
 * the rest from that button's right edge; e.g. width 500 with the button at left 0 puts delete at
 * 450 with width 50.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_products_setup_add_listitem {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,  int width, int height, float scale) {
// scale all views, then lay them out as fractions of the screen width
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnselecteddescription").vw.setWidth((int)(0.9*width));
views.get("btndelete").vw.setLeft((int)(views.get("btnselecteddescription").vw.getLeft()+views.get("btnselecteddescription").vw.getWidth()));
views.get("btndelete").vw.setWidth((int)(width*100d/100-(views.get("btnselecteddescription").vw.getLeft()+views.get("btnselecteddescription").vw.getWidth())));
}
}
