/*
 * Scales the product info layout's views, then places them. The cancel and OK buttons sit in the
 * bottom corners with 1% margins, a delete button is centred between them, and a scroll view fills
 * the space between the sizes label and the buttons. The description edit and both combo boxes
 * take the width right of the description label. Statements run top to bottom and many read a
 * position set by an earlier line, so reordering them changes the result.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_products_productinfo {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,  int width, int height, float scale) {
// scale all views, then lay them out as fractions of the screen width and height
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Scaling comes first so that every getWidth and getHeight read below returns the scaled size.
LayoutBuilder.scaleAll(views);
views.get("lblsizes").vw.setLeft((int)((width*50d/100-views.get("lblsizes").vw.getWidth()/2)));
views.get("lblsizes").vw.setLeft((int)(((width*50d/100)-((views.get("lblsizes").vw.getWidth()/2)))));
views.get("btncancel").vw.setLeft((int)((0.01*width)));
views.get("btnok").vw.setLeft((int)(((0.99*width)-(views.get("btnok").vw.getWidth()))));
views.get("btncancel").vw.setTop((int)(((0.99*height)-(views.get("btncancel").vw.getHeight()))));
views.get("btnok").vw.setTop((int)(((0.99*height)-(views.get("btnok").vw.getHeight()))));
views.get("scvcountsizes").vw.setTop((int)((views.get("lblsizes").vw.getTop())+(views.get("lblsizes").vw.getHeight())));
// The height spans from the bottom of lblsizes to 1% of the width above btnok, which is why btnok
// is placed first; e.g. width 1000, btnok top 540 and label bottom 100 give 540 - 10 - 100 = 430.
views.get("scvcountsizes").vw.setHeight((int)(((views.get("btnok").vw.getTop())-(0.01*width))-((views.get("lblsizes").vw.getTop())+(views.get("lblsizes").vw.getHeight()))));
views.get("edtdescription").vw.setLeft((int)(((views.get("lbldescription").vw.getLeft())+(views.get("lbldescription").vw.getWidth()))+(0.01*width)));
// width*100d/100 is the full width, so the edit runs from 1% past lbldescription's right edge to
// the screen edge; the two combo boxes below use the same span.
views.get("edtdescription").vw.setWidth((int)((width*100d/100)-(((views.get("lbldescription").vw.getLeft())+(views.get("lbldescription").vw.getWidth()))+(0.01*width))));
views.get("lbllive").vw.setLeft((int)(views.get("lblsection").vw.getLeft()));
views.get("chklive").vw.setLeft((int)(views.get("cbosection").vw.getLeft()));
views.get("cbosection").vw.setLeft((int)(((views.get("lbldescription").vw.getLeft())+(views.get("lbldescription").vw.getWidth()))+(0.01*width)));
views.get("cbosection").vw.setWidth((int)((width*100d/100)-(((views.get("lbldescription").vw.getLeft())+(views.get("lbldescription").vw.getWidth()))+(0.01*width))));
views.get("cboreportsize").vw.setLeft((int)(((views.get("lbldescription").vw.getLeft())+(views.get("lbldescription").vw.getWidth()))+(0.01*width)));
views.get("cboreportsize").vw.setWidth((int)((width*100d/100)-(((views.get("lbldescription").vw.getLeft())+(views.get("lbldescription").vw.getWidth()))+(0.01*width))));
views.get("chklive").vw.setLeft((int)(views.get("cbosection").vw.getLeft()));
views.get("btndelete").vw.setTop((int)(views.get("btncancel").vw.getTop()));
views.get("btndelete").vw.setLeft((int)((width*50d/100-views.get("btndelete").vw.getWidth()/2)));
// These last two writes leave lblsizes at left 0, spanning the full width.
views.get("lblsizes").vw.setLeft((int)(0));
views.get("lblsizes").vw.setWidth((int)(width*100d/100-0));
}
}
