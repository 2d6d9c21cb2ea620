/*
 * Lays out the product picker after scaling all views at rate 0.3. It centres pnlprodviewcount at
 * the top, chains a row of filter controls from left to right, and covers cbosectionfilter and
 * edtdescfilter with pnlsf and pnldf. Each chained left is read from the previous view's final
 * bounds, so the widths must be set first and these steps must keep their order.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_delivery_products {
 
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);




views.get("pnlprodviewcount").vw.setLeft((int)((0.50d)*width-(views.get("pnlprodviewcount").vw.getWidth())/2));
views.get("pnlprodviewcount").vw.setTop((int)(0d));

views.get("lblsectionfilter").vw.setWidth((int)((0.15d)*width));
views.get("cbosectionfilter").vw.setWidth((int)((0.45d)*width));
views.get("lbldescfilter").vw.setWidth((int)((0.15d)*width));
views.get("edtdescfilter").vw.setWidth((int)((0.25d)*width));

// The four filter widths total 100%, and each left is the previous view's right edge. With width
// 1000 and lblsectionfilter at left 0, the four start at 0, 150, 600 and 750.
views.get("cbosectionfilter").vw.setLeft(views.get("lblsectionfilter").vw.getLeft()+views.get("lblsectionfilter").vw.getWidth());
views.get("lbldescfilter").vw.setLeft(views.get("cbosectionfilter").vw.getLeft()+views.get("cbosectionfilter").vw.getWidth());
views.get("edtdescfilter").vw.setLeft(views.get("lbldescfilter").vw.getLeft()+views.get("lbldescfilter").vw.getWidth());
views.get("chkliveallfilter").vw.setLeft(views.get("lblliveall").vw.getLeft()+views.get("lblliveall").vw.getWidth());

views.get("lblsupplierprods").vw.setLeft((int)((0.50d)*width));
views.get("lblsupplierprods").vw.setWidth((int)((0.35d)*width));
// chksupplierprods starts at 85% of the width, right after the label that spans 50–85%.
views.get("chksupplierprods").vw.setLeft(views.get("lblsupplierprods").vw.getLeft()+views.get("lblsupplierprods").vw.getWidth());

views.get("pnlsf").vw.setLeft(views.get("cbosectionfilter").vw.getLeft());
// Left plus width minus left reduces to cbosectionfilter's width, so pnlsf takes exactly the
// combo's rectangle; pnldf over edtdescfilter below works the same way.
views.get("pnlsf").vw.setWidth(views.get("cbosectionfilter").vw.getLeft()+views.get("cbosectionfilter").vw.getWidth()-views.get("cbosectionfilter").vw.getLeft());
views.get("pnlsf").vw.setTop(views.get("cbosectionfilter").vw.getTop());
views.get("pnlsf").vw.setHeight(views.get("cbosectionfilter").vw.getTop()+views.get("cbosectionfilter").vw.getHeight()-views.get("cbosectionfilter").vw.getTop());

views.get("pnldf").vw.setLeft(views.get("edtdescfilter").vw.getLeft());
views.get("pnldf").vw.setWidth(views.get("edtdescfilter").vw.getLeft()+views.get("edtdescfilter").vw.getWidth()-views.get("edtdescfilter").vw.getLeft());
views.get("pnldf").vw.setTop(views.get("edtdescfilter").vw.getTop());
views.get("pnldf").vw.setHeight(views.get("edtdescfilter").vw.getTop()+views.get("edtdescfilter").vw.getHeight()-views.get("edtdescfilter").vw.getTop());




}
}
