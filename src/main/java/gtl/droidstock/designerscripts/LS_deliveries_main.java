/*
 * Lays out the deliveries screen. LayoutBuilder first scales every view at rate 0.3, then named
 * views are placed as fractions of the width and height or against other views' bounds. A name
 * missing from the views map makes get return null, and the following vw access then throws.
 * Statements read bounds that earlier ones set, so their order matters.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_deliveries_main {
 
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);


// Centres the panel using its scaled width: with width 1000 and a 400-wide panel, left is 500 −
// 200 = 300, truncated by the int cast.
views.get("pnladddelivery").vw.setLeft((int)((0.50d)*width-(views.get("pnladddelivery").vw.getWidth())/2));
views.get("pnladddelivery").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight()+1d));

// The date row runs across the width: lblstartdate at 1–11%, adpdatefrom at 12–50%, lblenddate at
// 51–60% and adpdateto at 60–99%.
views.get("lblstartdate").vw.setWidth((int)((0.10d)*width));
views.get("lblstartdate").vw.setLeft((int)((0.01d)*width));
views.get("adpdatefrom").vw.setWidth((int)((0.38d)*width));
views.get("adpdatefrom").vw.setLeft((int)((0.12d)*width));
views.get("lblenddate").vw.setWidth((int)((0.09d)*width));
views.get("lblenddate").vw.setLeft((int)((0.51d)*width));
views.get("lblenddate").vw.setTop((int)(views.get("lblstartdate").vw.getTop()));
views.get("adpdateto").vw.setWidth((int)((0.39d)*width));
views.get("adpdateto").vw.setLeft((int)((0.60d)*width));

views.get("lblnumber").vw.setWidth((int)((0.30d)*width));
views.get("lblsupplier").vw.setWidth((int)((0.40d)*width));
views.get("lbldate").vw.setWidth((int)((0.30d)*width));
views.get("scvdeliveries").vw.setWidth((int)((1.00d)*width));

views.get("btnadddelivery").vw.setTop((int)((0.99d)*height-(views.get("btnadddelivery").vw.getHeight())));
views.get("btnadddelivery").vw.setLeft((int)((0.99d)*width-(views.get("btnadddelivery").vw.getWidth())));

views.get("lblnumber").vw.setLeft((int)((0.01d)*width));
views.get("lblsupplier").vw.setLeft((int)((0.29d)*width));
views.get("lbldate").vw.setLeft((int)((0.67d)*width));
views.get("scvdeliveries").vw.setTop((int)(views.get("lblnumber").vw.getTop()+views.get("lblnumber").vw.getHeight()+0.01d*height));
// The height fills the gap from the list's top down to 1% of the height above btnadddelivery, so
// that button is placed first. With height 1000, lblnumber at top 100 and 50 tall, and the button
// at 890, this gives 880 − 160 = 720.
views.get("scvdeliveries").vw.setHeight((int)((views.get("btnadddelivery").vw.getTop()-0.01d*height)-(views.get("lblnumber").vw.getTop()+views.get("lblnumber").vw.getHeight()+0.01d*height)));



}
}
