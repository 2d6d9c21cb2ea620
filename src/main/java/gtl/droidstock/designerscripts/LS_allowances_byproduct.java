/*
 * Lays out the by-product allowance screen. Cancel, delete and OK form a bottom row at left,
 * centre and right, the sizes header is centred, and its scroll view fills the space down to the
 * OK button. Inputs sit a 1%-of-width gap to the right of their labels.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_allowances_byproduct {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lblsizes").vw.setLeft((int)(50d/100*width-views.get("lblsizes").vw.getWidth()/2));
views.get("lblsizes").vw.setLeft((int)(50d/100*width-views.get("lblsizes").vw.getWidth()/2));
views.get("btncancel").vw.setLeft((int)(1.0d/100*width));
views.get("btnok").vw.setLeft((int)(99.0d/100*width-views.get("btnok").vw.getWidth()));
views.get("btncancel").vw.setTop((int)(99.0d/100*height-views.get("btncancel").vw.getHeight()));
views.get("btnok").vw.setTop((int)(99.0d/100*height-views.get("btnok").vw.getHeight()));
// Top and height both read the header and the OK button, so those are placed first. The scroll
// view ends 1% of the width above OK.
views.get("scvcountsizes").vw.setTop((int)(views.get("lblsizes").vw.getTop()+views.get("lblsizes").vw.getHeight()));
views.get("scvcountsizes").vw.setHeight((int)(views.get("btnok").vw.getTop()-1.0d/100*width-(views.get("lblsizes").vw.getTop()+views.get("lblsizes").vw.getHeight())));
views.get("edtdescription").vw.setLeft((int)(views.get("lbldescription").vw.getLeft()+views.get("lbldescription").vw.getWidth()+1.0d/100*width));
views.get("lbllive").vw.setLeft(views.get("lblsection").vw.getLeft());
views.get("chklive").vw.setLeft(views.get("cbosection").vw.getLeft());
views.get("cbosection").vw.setLeft((int)(views.get("lblsection").vw.getLeft()+views.get("lblsection").vw.getWidth()+1.0d/100*width));
// This is applied again after the section combo moves, so the checkbox ends up at the combo's new
// left edge.
views.get("chklive").vw.setLeft(views.get("cbosection").vw.getLeft());
views.get("btndelete").vw.setTop(views.get("btncancel").vw.getTop());
views.get("btndelete").vw.setLeft((int)(50d/100*width-views.get("btndelete").vw.getWidth()/2));
}
}
