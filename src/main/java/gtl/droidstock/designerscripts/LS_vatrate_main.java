/*
 * Scales every view, then places the details panel under the toolbar, pins the add button to the
 * bottom right corner, and stretches the sections scroller between the description label and that
 * button.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_vatrate_main{

public static void  LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> d, int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(d);
d.get("pnlsectiondetails").vw.setTop((int)(0 + d.get("actoolbarlight1").vw.getTop() + d.get("actoolbarlight1").vw.getHeight()));
d.get("pnlsectiondetails").vw.setLeft((int)(width*0.5-d.get("pnlsectiondetails").vw.getWidth()/2));
d.get("btnaddnew").vw.setTop((int)(height*0.99-d.get("btnaddnew").vw.getHeight()));
d.get("scvsections").vw.setTop((int)(0 + d.get("lbldescription").vw.getTop() + d.get("lbldescription").vw.getHeight()));
// Depends on btnaddnew's top being set first: at height 1000 with a 50-pixel button, the top is
// 940 and the scroller ends 10 pixels above it, at 930.
d.get("scvsections").vw.setHeight((int)((d.get("btnaddnew").vw.getTop() - height*0.01) - (d.get("lbldescription").vw.getTop() + d.get("lbldescription").vw.getHeight())));
d.get("lbldescription").vw.setLeft((int)(width*0.01));
d.get("lbldescription").vw.setWidth((int)(width*0.45));
d.get("lbllive").vw.setLeft((int)(width*0.5));
d.get("btnaddnew").vw.setLeft((int)(width*0.99-d.get("btnaddnew").vw.getWidth()));
}
}
