/*
 * Lays out the product picker's filter area. A count panel is centred at the top, and a row of
 * section and description filters takes the full width. A checkbox follows its label. Two panels
 * take the exact rectangle of the section combo and the description field, so they must be set
 * after those controls are placed.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_transfers_products {

 public static void LS_general(LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views,
 int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
views.get("pnlprodviewcount").vw.setLeft((int)((0.5)*width-views.get("pnlprodviewcount").vw.getWidth()/2));
views.get("pnlprodviewcount").vw.setLeft((int)((0.5)*width-views.get("pnlprodviewcount").vw.getWidth()/2));
views.get("pnlprodviewcount").vw.setTop(0);
// The four filter widths add up to 100% of the width. With width 1000 and the section label at 0,
// they span 0..150, 150..600, 600..750 and 750..1000.
views.get("lblsectionfilter").vw.setWidth((int)((0.15)*width));
views.get("cbosectionfilter").vw.setWidth((int)((0.45)*width));
views.get("lbldescfilter").vw.setWidth((int)((0.15)*width));
views.get("edtdescfilter").vw.setWidth((int)((0.25)*width));
views.get("cbosectionfilter").vw.setLeft(views.get("lblsectionfilter").vw.getLeft()+views.get("lblsectionfilter").vw.getWidth());
views.get("lbldescfilter").vw.setLeft(views.get("cbosectionfilter").vw.getLeft()+views.get("cbosectionfilter").vw.getWidth());
views.get("edtdescfilter").vw.setLeft(views.get("lbldescfilter").vw.getLeft()+views.get("lbldescfilter").vw.getWidth());
views.get("chkliveallfilter").vw.setLeft(views.get("lblliveall").vw.getLeft()+views.get("lblliveall").vw.getWidth());
views.get("pnlsf").vw.setLeft(views.get("cbosectionfilter").vw.getLeft());
// The right edge minus the left edge gives the combo's own width, so pnlsf covers it exactly.
views.get("pnlsf").vw.setWidth((views.get("cbosectionfilter").vw.getLeft()+views.get("cbosectionfilter").vw.getWidth())-views.get("cbosectionfilter").vw.getLeft());
views.get("pnlsf").vw.setTop(views.get("cbosectionfilter").vw.getTop());
views.get("pnlsf").vw.setHeight((views.get("cbosectionfilter").vw.getTop()+views.get("cbosectionfilter").vw.getHeight())-views.get("cbosectionfilter").vw.getTop());
// pnldf copies edtdescfilter's final rectangle the same way as pnlsf copies the combo's.
views.get("pnldf").vw.setLeft(views.get("edtdescfilter").vw.getLeft());
views.get("pnldf").vw.setWidth((views.get("edtdescfilter").vw.getLeft()+views.get("edtdescfilter").vw.getWidth())-views.get("edtdescfilter").vw.getLeft());
views.get("pnldf").vw.setTop(views.get("edtdescfilter").vw.getTop());
views.get("pnldf").vw.setHeight((views.get("edtdescfilter").vw.getTop()+views.get("edtdescfilter").vw.getHeight())-views.get("edtdescfilter").vw.getTop());
}
}
