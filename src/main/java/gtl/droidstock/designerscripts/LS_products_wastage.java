/*
 * Lays out the product wastage screen at run time. Every view is first auto-scaled, then explicit
 * positions override the scaled values. The header labels and the filter row are chained left to
 * right, so each view's left edge is the previous view's right edge. That makes the order of the
 * statements matter: a width must be set before any view that reads it. The overlay panels copy
 * the bounds of the controls they sit on, and any name missing from the map fails with a
 * NullPointerException.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_products_wastage {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// The list starts at the bottom edge of the description header. Its top and height are assigned
// again further down, and that later 99% version is the one that stays.
views.get("scvproductlist").vw.setTop((views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight()));
views.get("scvproductlist").vw.setHeight((int)((1.0 * height) - (views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight())));
views.get("lbldescription").vw.setWidth((int)(0.7 * width));
views.get("lblwastage").vw.setWidth((int)(0.2 * width));
views.get("lbldescription").vw.setLeft((int)(width * 0.01));
views.get("lblwastage").vw.setLeft((views.get("lbldescription").vw.getLeft() + views.get("lbldescription").vw.getWidth()));
// This replaces the 20% width set above, so the wastage header runs to the right screen edge. For
// example, with width 1000 the description spans 10..710 and the wastage label is 1000-710=290
// wide.
views.get("lblwastage").vw.setWidth((int)((1.0 * width) - (views.get("lbldescription").vw.getLeft() + views.get("lbldescription").vw.getWidth())));
views.get("lblsection").vw.setWidth((int)(0.18 * width));
views.get("lblsection").vw.setLeft((int)(width * 0.01));
// The width is set before cbosection is placed because the next views' left edges read this
// label's width after it is positioned.
views.get("lblliveall").vw.setWidth((int)(0.11 * width));
views.get("cbosection").vw.setLeft((views.get("lblsection").vw.getLeft() + views.get("lblsection").vw.getWidth()));
views.get("cbosection").vw.setWidth((int)(0.31 * width));
views.get("lblliveall").vw.setLeft((views.get("cbosection").vw.getLeft() + views.get("cbosection").vw.getWidth()));
views.get("chkliveallfilter").vw.setLeft((views.get("lblliveall").vw.getLeft() + views.get("lblliveall").vw.getWidth()));
views.get("lblfilter").vw.setWidth((int)(0.05 * width));
views.get("lblfilter").vw.setLeft((views.get("chkliveallfilter").vw.getLeft() + views.get("chkliveallfilter").vw.getWidth()));
views.get("edtdescfilter").vw.setLeft((views.get("lblfilter").vw.getLeft() + views.get("lblfilter").vw.getWidth()));
views.get("pnladd").vw.setTop((views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight()));
// Centres the panel horizontally. For example, with width 1000 and a panel 400 wide, the left edge
// is 500-200=300.
views.get("pnladd").vw.setLeft((int)((0.5 * width) - (views.get("pnladd").vw.getWidth() / 2)));
views.get("scvproductlist").vw.setTop((views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight()));
views.get("scvproductlist").vw.setHeight((int)((0.99 * height) - (views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight())));
// pnlsf and pnldf are given exactly the bounds of cbosection and edtdescfilter; the
// (left+width)-left form reduces to the control's own width or height.
views.get("pnlsf").vw.setLeft(views.get("cbosection").vw.getLeft());
views.get("pnlsf").vw.setWidth((views.get("cbosection").vw.getLeft() + views.get("cbosection").vw.getWidth()) - views.get("cbosection").vw.getLeft());
views.get("pnlsf").vw.setTop(views.get("cbosection").vw.getTop());
views.get("pnlsf").vw.setHeight((views.get("cbosection").vw.getTop() + views.get("cbosection").vw.getHeight()) - views.get("cbosection").vw.getTop());
views.get("pnldf").vw.setLeft(views.get("edtdescfilter").vw.getLeft());
views.get("pnldf").vw.setWidth((views.get("edtdescfilter").vw.getLeft() + views.get("edtdescfilter").vw.getWidth()) - views.get("edtdescfilter").vw.getLeft());
views.get("pnldf").vw.setTop(views.get("edtdescfilter").vw.getTop());
views.get("pnldf").vw.setHeight((views.get("edtdescfilter").vw.getTop() + views.get("edtdescfilter").vw.getHeight()) - views.get("edtdescfilter").vw.getTop());
}
}
