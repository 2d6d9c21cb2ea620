/*
 * Arranges the transfers list screen with a centred panel one pixel below the toolbar, a
 * date-range row and a three-column header. A scroll view sits between the header and an add
 * button in the bottom-right corner. Views are looked up by name, and the list's height depends on
 * the button and header already being placed.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_transfers_main {

 public static void LS_general(LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views,
 int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
views.get("pnladddelivery").vw.setLeft((int)((0.5)*width-views.get("pnladddelivery").vw.getWidth()/2));
views.get("pnladddelivery").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight()+1));
views.get("lblstartdate").vw.setWidth((int)((0.1)*width));
views.get("lblstartdate").vw.setLeft((int)((0.01)*width));
views.get("adpdatefrom").vw.setWidth((int)((0.38)*width));
views.get("adpdatefrom").vw.setLeft((int)((0.12)*width));
views.get("lblenddate").vw.setWidth((int)((0.09)*width));
views.get("lblenddate").vw.setLeft((int)((0.51)*width));
views.get("adpdateto").vw.setWidth((int)((0.39)*width));
views.get("adpdateto").vw.setLeft((int)((0.6)*width));
views.get("lblnumber").vw.setWidth((int)((0.22)*width));
views.get("lblsupplier").vw.setWidth((int)((0.35)*width));
views.get("lbldate").vw.setWidth((int)((0.18)*width));
views.get("scvdeliveries").vw.setWidth((int)((1)*width));
views.get("btnadddelivery").vw.setTop((int)((0.99)*height-views.get("btnadddelivery").vw.getHeight()));
views.get("btnadddelivery").vw.setLeft((int)((0.99)*width-views.get("btnadddelivery").vw.getWidth()));
// With width 1000 the header spans 90..310, 310..660 and 660..840.
views.get("lblnumber").vw.setLeft((int)((0.09)*width));
views.get("lblsupplier").vw.setLeft(views.get("lblnumber").vw.getLeft()+views.get("lblnumber").vw.getWidth());
views.get("lbldate").vw.setLeft(views.get("lblsupplier").vw.getLeft()+views.get("lblsupplier").vw.getWidth());
// The list starts 1% of the height below the header label.
views.get("scvdeliveries").vw.setTop((int)(views.get("lblnumber").vw.getTop()+views.get("lblnumber").vw.getHeight()+(0.01)*height));
// The list stops 1% of the height above the add button. With height 1000, a 100-high button, and a
// header at top 100 that is 40 high, the list spans 150..880.
views.get("scvdeliveries").vw.setHeight((int)((views.get("btnadddelivery").vw.getTop()-(0.01)*height)-(views.get("lblnumber").vw.getTop()+views.get("lblnumber").vw.getHeight()+(0.01)*height)));
}
}
