/*
 * Sizes and places the views of the takings screen for the given width and height. It scales them,
 * then builds a date-range row, a three-column header, an add button in the bottom-right corner, a
 * scroll view between the header and that button, and a panel centred under the toolbar. Each view
 * is looked up by name, so every key used must be in the map or a NullPointerException follows.
 * Later rules read positions set by earlier ones, so their order matters.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_takings_main {

 public static void LS_general(LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views,
 int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
// Scaling runs first, so every getWidth and getHeight read below sees the scaled size.
LayoutBuilder.scaleAll(views);
views.get("pnladd").vw.setLeft((int)((0.5)*width-views.get("pnladd").vw.getWidth()/2));
views.get("pnladd").vw.setTop((int)((0.2)*height));
// With width 1000 the date row takes x 10..110, 120..500, 510..600 and 600..990, and the (int)
// casts truncate any fraction.
views.get("lblstartdate").vw.setWidth((int)((0.1)*width));
views.get("lblstartdate").vw.setLeft((int)((0.01)*width));
views.get("adpdatefrom").vw.setWidth((int)((0.38)*width));
views.get("adpdatefrom").vw.setLeft((int)((0.12)*width));
views.get("lblenddate").vw.setWidth((int)((0.09)*width));
views.get("lblenddate").vw.setLeft((int)((0.51)*width));
views.get("adpdateto").vw.setWidth((int)((0.39)*width));
views.get("adpdateto").vw.setLeft((int)((0.6)*width));
// The button is placed before the scroll view because the scroll view's height is measured up to
// this button's top.
views.get("btnadd").vw.setTop((int)((0.99)*height-views.get("btnadd").vw.getHeight()));
views.get("btnadd").vw.setLeft((int)((0.99)*width-views.get("btnadd").vw.getWidth()));
views.get("scvtakings").vw.setTop(views.get("lbldescription").vw.getTop()+views.get("lbldescription").vw.getHeight());
// The list fills from the bottom of the header label down to 1% of the height above the add
// button.
views.get("scvtakings").vw.setHeight((int)((views.get("btnadd").vw.getTop()-(0.01)*height)-(views.get("lbldescription").vw.getTop()+views.get("lbldescription").vw.getHeight())));
views.get("scvtakings").vw.setLeft((int)((0)-(0)));
views.get("scvtakings").vw.setWidth((int)((1)*width-(0)));
views.get("lbldescription").vw.setWidth((int)((0.4)*width));
views.get("lbldate").vw.setWidth((int)((0.25)*width));
views.get("lblamount").vw.setWidth((int)((0.25)*width));
views.get("lbldescription").vw.setLeft((int)((0.005)*width));
// Header columns chain left to right, so each left depends on the width set just above.
views.get("lbldate").vw.setLeft(views.get("lbldescription").vw.getLeft()+views.get("lbldescription").vw.getWidth());
views.get("lblamount").vw.setLeft(views.get("lbldate").vw.getLeft()+views.get("lbldate").vw.getWidth());
// This top, directly under the toolbar, replaces the 20%-of-height top set earlier.
views.get("pnladd").vw.setTop(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight());
views.get("pnladd").vw.setLeft((int)((0.5)*width-views.get("pnladd").vw.getWidth()/2));
}
}
