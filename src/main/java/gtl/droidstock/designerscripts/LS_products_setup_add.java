/*
 * Lays out the add-products screen below a toolbar. A section label and combo come first, then an
 * add row with a label, a text field and a button. Below that sit a centred header and a scroll
 * list that stretches down to a done button pinned at the bottom right. pnlsf gets exactly
 * cbosection's bounds, and pnlchangesection is centred just under the toolbar. Each line reads
 * positions set above it, so the order of statements matters.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_products_setup_add {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,  int width, int height, float scale) {
// scale all views, then lay them out as fractions of the screen width and height
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// The top is the toolbar's bottom plus 1% of the height; e.g. a toolbar from 0 to 56 at height 800
// gives 56 + 8 = 64.
views.get("lblsection").vw.setTop((int)((views.get("actoolbarlight1").vw.getTop())+(views.get("actoolbarlight1").vw.getHeight())+(0.01*height)));
views.get("cbosection").vw.setTop((int)(views.get("lblsection").vw.getTop()));
views.get("lblsection").vw.setWidth((int)(0.2*width));
views.get("lblsection").vw.setLeft((int)(0.01*width));
views.get("cbosection").vw.setLeft((int)(views.get("lblsection").vw.getLeft()+views.get("lblsection").vw.getWidth()));
views.get("cbosection").vw.setWidth((int)(width*50d/100));
views.get("btndone").vw.setLeft((int)((0.99*width-(views.get("btndone").vw.getWidth()))));
views.get("btndone").vw.setTop((int)((0.99*height-(views.get("btndone").vw.getHeight()))));
views.get("pnlsf").vw.setLeft((int)(views.get("cbosection").vw.getLeft()));
// (left + width) - left reduces to cbosection's width, so pnlsf covers the combo exactly; the
// height below works the same way.
views.get("pnlsf").vw.setWidth((int)((views.get("cbosection").vw.getLeft()+views.get("cbosection").vw.getWidth())-views.get("cbosection").vw.getLeft()));
views.get("pnlsf").vw.setTop((int)(views.get("cbosection").vw.getTop()));
views.get("pnlsf").vw.setHeight((int)((views.get("cbosection").vw.getTop()+views.get("cbosection").vw.getHeight())-views.get("cbosection").vw.getTop()));
views.get("lbladd").vw.setTop((int)((views.get("lblsection").vw.getTop())+(views.get("lblsection").vw.getHeight())));
views.get("lbladd").vw.setLeft((int)(0.01*width));
views.get("lbladd").vw.setWidth((int)((0.3*width)-(0.01*width)));
views.get("edtadddescription").vw.setTop((int)(views.get("lbladd").vw.getTop()));
views.get("btnadd").vw.setTop((int)(views.get("lbladd").vw.getTop()));
// btnadd is right-aligned here because the width of edtadddescription reads its left edge.
views.get("btnadd").vw.setLeft((int)((0.99*width-(views.get("btnadd").vw.getWidth()))));
views.get("edtadddescription").vw.setLeft((int)(views.get("lbladd").vw.getLeft()+views.get("lbladd").vw.getWidth()+0.01*width));
// The edit fills the gap between lbladd's right edge and btnadd, with 1% of the width on each
// side; e.g. width 1000, lbladd from 10 to 300 and btnadd at 900 give left 310 and width 890 - 310
// = 580.
views.get("edtadddescription").vw.setWidth((int)((views.get("btnadd").vw.getLeft()-0.01*width)-(views.get("lbladd").vw.getLeft()+views.get("lbladd").vw.getWidth()+0.01*width)));
views.get("lblheader").vw.setLeft((int)((width*50d/100-views.get("lblheader").vw.getWidth()/2)));
views.get("lblheader").vw.setTop((int)((views.get("lbladd").vw.getTop())+(views.get("lbladd").vw.getHeight())));
views.get("scvselectedlist").vw.setTop((int)(((views.get("lblheader").vw.getTop())+(views.get("lblheader").vw.getHeight()))+(0.01*height)));
// The list runs from 1% of the height below the header to 1% above btndone, whose top was set
// earlier.
views.get("scvselectedlist").vw.setHeight((int)(((views.get("btndone").vw.getTop())-(0.01*height))-(((views.get("lblheader").vw.getTop())+(views.get("lblheader").vw.getHeight()))+(0.01*height))));
views.get("scvselectedlist").vw.setLeft((int)(0.01*width));
views.get("scvselectedlist").vw.setWidth((int)(0.99*width-0.01*width));
views.get("pnlchangesection").vw.setTop((int)((views.get("actoolbarlight1").vw.getTop())+(views.get("actoolbarlight1").vw.getHeight())));
// The panel is centred horizontally using its own scaled width.
views.get("pnlchangesection").vw.setLeft((int)(width*50d/100-views.get("pnlchangesection").vw.getWidth()/2));
}
}
