/*
 * Scales every view, then centres the email button near the bottom and stretches the web view from
 * panel1's bottom down toward that button.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_viewreport{

public static void  LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> d, int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(d);
d.get("btnemail").vw.setTop((int)(height*0.995-d.get("btnemail").vw.getHeight()));
d.get("btnemail").vw.setLeft((int)(width*0.5-d.get("btnemail").vw.getWidth()/2));
d.get("webview1").vw.setTop((int)(0 + d.get("panel1").vw.getTop() + d.get("panel1").vw.getHeight()));
// Uses the email button's top set earlier, leaving a gap of half a percent of the height above it.
d.get("webview1").vw.setHeight((int)((d.get("btnemail").vw.getTop() - height*0.005) - (d.get("panel1").vw.getTop() + d.get("panel1").vw.getHeight())));
}
}
