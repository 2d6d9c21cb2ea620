/*
 * Places pnlprodviewcount centred at the top, then a first row of lblsection, cbosection,
 * lblliveall, chkliveallfilter, lbldesc and edtdescfilter chained left to right, and a second row
 * of lbllocation and cbolocation. pnlsf and pnldf then take exactly the bounds of cbosection and
 * edtdescfilter, so they must be placed after those views. Each chained left reads the width set
 * on the line above it.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_count_prodview {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnlprodviewcount").vw.setLeft((int)((0.5)*width - (views.get("pnlprodviewcount").vw.getWidth())/2));
// The expression is 0 for any height, so the panel sits at the top edge.
views.get("pnlprodviewcount").vw.setTop((int)(1.0/100*height*0));
views.get("lblsection").vw.setLeft((int)(0.5/100*width));
views.get("lblsection").vw.setWidth((int)(20.0/100*width));
views.get("cbosection").vw.setWidth((int)(37.0/100*width));
views.get("cbosection").vw.setLeft(views.get("lblsection").vw.getLeft() + 
views.get("lblsection").vw.getWidth());
views.get("lblliveall").vw.setWidth((int)(11.0/100*width));
views.get("lblliveall").vw.setLeft(views.get("cbosection").vw.getLeft() + 
views.get("cbosection").vw.getWidth());
views.get("chkliveallfilter").vw.setWidth((int)(10.0/100*width));
views.get("chkliveallfilter").vw.setLeft(views.get("lblliveall").vw.getLeft() + 
views.get("lblliveall").vw.getWidth());
// lbldesc and edtdescfilter copy lblsection's top so the whole first row shares one top.
views.get("lbldesc").vw.setTop(views.get("lblsection").vw.getTop());
views.get("lbldesc").vw.setWidth((int)(5.0/100*width));
views.get("lbldesc").vw.setLeft(views.get("chkliveallfilter").vw.getLeft() + 
views.get("chkliveallfilter").vw.getWidth());
views.get("edtdescfilter").vw.setTop(views.get("lblsection").vw.getTop());
// edtdescfilter keeps its scaled width; only its left and top are set here.
views.get("edtdescfilter").vw.setLeft(views.get("lbldesc").vw.getLeft() + 
views.get("lbldesc").vw.getWidth());
// The second row restarts at 1% of width rather than chaining from the first row.
views.get("lbllocation").vw.setWidth((int)(22.0/100*width));
views.get("lbllocation").vw.setLeft((int)(1.0/100*width));
views.get("cbolocation").vw.setWidth((int)(50.0/100*width));
views.get("cbolocation").vw.setLeft(views.get("lbllocation").vw.getLeft() + 
views.get("lbllocation").vw.getWidth());
views.get("pnlsf").vw.setLeft(views.get("cbosection").vw.getLeft());
// Left + width - left reduces to cbosection's width, and the height below likewise reduces to
// cbosection's height, so pnlsf covers cbosection exactly.
views.get("pnlsf").vw.setWidth(views.get("cbosection").vw.getLeft() + 
views.get("cbosection").vw.getWidth() - (views.get("cbosection").vw.getLeft()));
views.get("pnlsf").vw.setTop(views.get("cbosection").vw.getTop());
views.get("pnlsf").vw.setHeight(views.get("cbosection").vw.getTop() + 
views.get("cbosection").vw.getHeight() - (views.get("cbosection").vw.getTop()));
views.get("pnldf").vw.setLeft(views.get("edtdescfilter").vw.getLeft());
// Likewise reduces to edtdescfilter's width, so pnldf matches that view's bounds.
views.get("pnldf").vw.setWidth(views.get("edtdescfilter").vw.getLeft() + 
views.get("edtdescfilter").vw.getWidth() - (views.get("edtdescfilter").vw.getLeft()));
views.get("pnldf").vw.setTop(views.get("edtdescfilter").vw.getTop());
views.get("pnldf").vw.setHeight(views.get("edtdescfilter").vw.getTop() + 
views.get("edtdescfilter").vw.getHeight() - (views.get("edtdescfilter").vw.getTop()));
}
}
