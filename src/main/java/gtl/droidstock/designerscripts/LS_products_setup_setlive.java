/*
 * Lays out a two-column screen under a toolbar. A top row holds a section label, a combo, a filter
 * label and a filter edit. Below it, headers and scroll lists are split near the middle of the
 * width, and the right list stops above a done button at the bottom right. Tops are set first and
 * horizontal positions later. The panels pnlsf and pnldf are then laid exactly over the combo and
 * the filter edit, and since lines read positions from earlier lines, the order matters.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_products_setup_setlive {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,  int width, int height, float scale) {
// scale all views, then lay them out as fractions of the screen width and height
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lblsection").vw.setTop((int)((views.get("actoolbarlight1").vw.getTop())+(views.get("actoolbarlight1").vw.getHeight())+(0.01*height)));
views.get("cbosection").vw.setTop((int)(views.get("lblsection").vw.getTop()));
views.get("lblfilter").vw.setTop((int)(views.get("lblsection").vw.getTop()));
views.get("edtdescfilter").vw.setTop((int)(views.get("lblsection").vw.getTop()));
views.get("lblmaster").vw.setTop((int)((views.get("lblsection").vw.getTop())+(views.get("lblsection").vw.getHeight())));
views.get("lblmaster").vw.setLeft((int)(0.01*width));
// The left column spans from 1% to 49% of the width; e.g. width 1000 gives left 10 and width 480.
views.get("lblmaster").vw.setWidth((int)((0.49*width)-(0.01*width)));
views.get("lblyourproducts").vw.setTop((int)(views.get("lblmaster").vw.getTop()));
views.get("lblyourproducts").vw.setLeft((int)(views.get("lblmaster").vw.getLeft()+views.get("lblmaster").vw.getWidth()+0.01*width));
// The right header starts 1% past the left one and ends at 99% of the width: 10 + 480 + 10 = 500,
// width 990 - 500 = 490.
views.get("lblyourproducts").vw.setWidth((int)((0.99*width)-(views.get("lblmaster").vw.getLeft()+views.get("lblmaster").vw.getWidth()+0.01*width)));
views.get("scvproductlist").vw.setTop((int)(((views.get("lblmaster").vw.getTop())+(views.get("lblmaster").vw.getHeight()))+(0.01*width)));
// The product list starts 1% of the width below its header and runs to 99% of the height; e.g.
// width 1000, height 600 and header bottom 120 give top 130 and height 594 - 130 = 464.
views.get("scvproductlist").vw.setHeight((int)((0.99*height)-(((views.get("lblmaster").vw.getTop())+(views.get("lblmaster").vw.getHeight()))+(0.01*width))));
views.get("scvproductlist").vw.setLeft((int)(0.01*width));
views.get("scvproductlist").vw.setWidth((int)((0.49*width)-0.01*width));
views.get("scvselectedlist").vw.setTop((int)(views.get("scvproductlist").vw.getTop()));
views.get("btndone").vw.setTop((int)((0.99*height-(views.get("btndone").vw.getHeight()))));
// Unlike the left list, the right list ends 1% of the height above btndone, so btndone's top is
// set just before this.
views.get("scvselectedlist").vw.setHeight((int)((views.get("btndone").vw.getTop()-0.01*height)-(views.get("scvproductlist").vw.getTop())));
views.get("scvselectedlist").vw.setLeft((int)((views.get("scvproductlist").vw.getLeft()+views.get("scvproductlist").vw.getWidth()+0.01*width)));
views.get("scvselectedlist").vw.setWidth((int)((0.99*width)-(views.get("scvproductlist").vw.getLeft()+views.get("scvproductlist").vw.getWidth()+0.01*width)));
views.get("lblsection").vw.setWidth((int)(0.15*width));
views.get("lblsection").vw.setLeft((int)(0.01*width));
views.get("cbosection").vw.setLeft((int)(views.get("lblsection").vw.getLeft()+views.get("lblsection").vw.getWidth()));
// The top row uses a 15% label, a 37% combo and a 5% filter label with 1% gaps, and the edit takes
// the rest up to 99%; e.g. width 1000 gives 10..160, 160..530, 540..590 and 600..990.
views.get("cbosection").vw.setWidth((int)(0.37*width));
views.get("lblfilter").vw.setWidth((int)(0.05*width));
views.get("lblfilter").vw.setLeft((int)(views.get("cbosection").vw.getLeft()+views.get("cbosection").vw.getWidth()+0.01*width));
views.get("edtdescfilter").vw.setLeft((int)(views.get("lblfilter").vw.getLeft()+views.get("lblfilter").vw.getWidth()+0.01*width));
views.get("edtdescfilter").vw.setWidth((int)((0.99*width)-(views.get("lblfilter").vw.getLeft()+views.get("lblfilter").vw.getWidth()+0.01*width)));
views.get("btndone").vw.setLeft((int)((0.99*width-(views.get("btndone").vw.getWidth()))));
// Each panel expression reduces to the source view's own left, width, top and height, so pnlsf
// covers cbosection and pnldf covers edtdescfilter exactly.
views.get("pnlsf").vw.setLeft((int)(views.get("cbosection").vw.getLeft()));
views.get("pnlsf").vw.setWidth((int)((views.get("cbosection").vw.getLeft()+views.get("cbosection").vw.getWidth())-views.get("cbosection").vw.getLeft()));
views.get("pnlsf").vw.setTop((int)(views.get("cbosection").vw.getTop()));
views.get("pnlsf").vw.setHeight((int)((views.get("cbosection").vw.getTop()+views.get("cbosection").vw.getHeight())-views.get("cbosection").vw.getTop()));
views.get("pnldf").vw.setLeft((int)(views.get("edtdescfilter").vw.getLeft()));
views.get("pnldf").vw.setWidth((int)((views.get("edtdescfilter").vw.getLeft()+views.get("edtdescfilter").vw.getWidth())-views.get("edtdescfilter").vw.getLeft()));
views.get("pnldf").vw.setTop((int)(views.get("edtdescfilter").vw.getTop()));
views.get("pnldf").vw.setHeight((int)(views.get("edtdescfilter").vw.getTop()+views.get("edtdescfilter").vw.getHeight()-views.get("edtdescfilter").vw.getTop()));
}
}
