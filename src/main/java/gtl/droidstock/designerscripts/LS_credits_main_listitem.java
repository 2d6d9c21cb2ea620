/*
 * Splits a list row into four columns at absolute fractions of the width: number from its scaled
 * left across 28 percent, supplier from 28 to 66, date from 66 to 90 and delete from 90 to 100, so
 * no line depends on another's result.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_credits_main_listitem {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("btnlistitem_number").vw.setWidth((int)(0.28 * width));
		views.get("btnlistitem_supplier").vw.setWidth((int)(0.38 * width));
		views.get("btnlistitem_supplier").vw.setLeft((int)(0.28 * width));
		views.get("btnlistitem_date").vw.setWidth((int)(0.24 * width));
		views.get("btnlistitem_date").vw.setLeft((int)(0.66 * width));
		views.get("btnlistitem_delete").vw.setLeft((int)(0.9 * width));
		views.get("btnlistitem_delete").vw.setWidth((int)(0.1 * width));
	}
}
