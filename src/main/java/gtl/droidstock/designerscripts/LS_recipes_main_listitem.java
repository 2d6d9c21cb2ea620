/*
 * Splits a recipe list row into a description button (80% of width), a live checkbox and a delete
 * button (10% each), chained left to right. The three widths sum to the full width, so the delete
 * button ends at the description button's left edge plus the width.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_recipes_main_listitem {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btndescription").vw.setWidth((int)(0.8 * width));
views.get("chklive").vw.setWidth((int)(width * 0.1));
views.get("btnrecipe_delete").vw.setWidth((int)(width * 0.1));
views.get("chklive").vw.setLeft((views.get("btndescription").vw.getLeft() + views.get("btndescription").vw.getWidth()));
views.get("btnrecipe_delete").vw.setLeft((views.get("chklive").vw.getLeft() + views.get("chklive").vw.getWidth()));
}
}
