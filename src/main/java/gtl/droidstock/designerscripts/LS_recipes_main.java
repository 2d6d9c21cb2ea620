/*
 * Lays out the recipe screen, which holds two groups of views. The recipe list has a section, live
 * and description filter row, and an add button at the bottom right. The edit panel below the
 * toolbar has name and section fields, a recipe-products list, a second product filter row, a
 * product list, and cancel/OK buttons. After auto-scaling, filter rows are chained left to right
 * from each previous view's right edge, and vertical stacks are built from each view's bottom
 * edge. Several values are read before later statements move their source views, so reordering the
 * statements changes the result.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_recipes_main {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lblaudit").vw.setLeft((int)(0.01 * width));
views.get("scvrecipelist").vw.setTop((views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight()));
// The list ends 1% of height above btnaddrecipe, but it reads the button's top as left by
// auto-scaling, because the button is moved to the bottom corner only further down.
views.get("scvrecipelist").vw.setHeight((int)((views.get("btnaddrecipe").vw.getTop() - (0.01 * height)) - (views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight())));
views.get("lblrecipesectionfilter").vw.setLeft((int)(0.01 * width));
views.get("lblrecipesectionfilter").vw.setWidth((int)(0.15 * width));
views.get("cborecipesectionfilter").vw.setLeft((views.get("lblrecipesectionfilter").vw.getLeft() + views.get("lblrecipesectionfilter").vw.getWidth()));
views.get("cborecipesectionfilter").vw.setWidth((int)(0.37 * width));
// For example, with width 1000 the section label spans 10..160, the combo 160..530 and the live
// label 530..650. The checkbox then starts at 650.
views.get("lblliveall").vw.setLeft((views.get("cborecipesectionfilter").vw.getLeft() + views.get("cborecipesectionfilter").vw.getWidth()));
views.get("lblliveall").vw.setWidth((int)(0.12 * width));
views.get("chkliveallfilter").vw.setLeft((views.get("lblliveall").vw.getLeft() + views.get("lblliveall").vw.getWidth()));
views.get("lblfilter").vw.setWidth((int)(0.05 * width));
views.get("lblfilter").vw.setLeft((views.get("chkliveallfilter").vw.getLeft() + views.get("chkliveallfilter").vw.getWidth()));
views.get("edtdescfilter").vw.setLeft((views.get("lblfilter").vw.getLeft() + views.get("lblfilter").vw.getWidth()));
// The description filter takes whatever width remains after lblfilter. If the checkbox is 50 wide,
// lblfilter spans 700..750 and the field is 1000-750=250 wide.
views.get("edtdescfilter").vw.setWidth((int)((1.0 * width) - (views.get("lblfilter").vw.getLeft() + views.get("lblfilter").vw.getWidth())));
views.get("lbldescription").vw.setWidth((int)(0.77 * width));
views.get("lbldescription").vw.setLeft((int)(0.01 * width));
// lbllive follows the 77%-wide description header, so its left edge is 780 when the width is 1000.
views.get("lbllive").vw.setLeft((views.get("lbldescription").vw.getLeft() + views.get("lbldescription").vw.getWidth()));
views.get("chkliveallfilter").vw.setLeft((views.get("lblliveall").vw.getLeft() + views.get("lblliveall").vw.getWidth()));
views.get("edtdescfilter").vw.setLeft((views.get("lblfilter").vw.getLeft() + views.get("lblfilter").vw.getWidth()));
views.get("edtdescfilter").vw.setWidth((int)((1.0 * width) - (views.get("lblfilter").vw.getLeft() + views.get("lblfilter").vw.getWidth())));
views.get("pnleditrecipe").vw.setLeft(0);
// The edit panel covers the full width and runs from the toolbar's bottom edge to the bottom of
// the screen.
views.get("pnleditrecipe").vw.setWidth((int)((1.0 * width) - (0)));
views.get("pnleditrecipe").vw.setTop((views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight()));
views.get("pnleditrecipe").vw.setHeight((int)((1.0 * height) - (views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight())));
views.get("lblrecipename").vw.setLeft((int)(0.005 * width));
views.get("lblrecipename").vw.setWidth((int)(0.3 * width));
views.get("edtname").vw.setLeft((int)((views.get("lblrecipename").vw.getLeft() + views.get("lblrecipename").vw.getWidth()) + (0.01 * width)));
views.get("edtname").vw.setWidth((int)(0.6 * width));
views.get("lbleditrecipesection").vw.setLeft((int)(0.005 * width));
// The section row copies the name row's label and field widths so both rows line up in columns.
views.get("lbleditrecipesection").vw.setWidth(views.get("lblrecipename").vw.getWidth());
views.get("cboeditrecipesection").vw.setLeft((int)((views.get("lbleditrecipesection").vw.getLeft() + views.get("lbleditrecipesection").vw.getWidth()) + (0.01 * width)));
views.get("cboeditrecipesection").vw.setWidth(views.get("edtname").vw.getWidth());
views.get("scvrecipeproducts").vw.setLeft((int)(0.01 * width));
views.get("scvrecipeproducts").vw.setWidth((int)((0.99 * width) - (0.01 * width)));
views.get("scvrecipeproducts").vw.setTop((views.get("cboeditrecipesection").vw.getTop() + views.get("cboeditrecipesection").vw.getHeight()));
// This height is derived from the screen width, not the height; width 600 gives a list 180 high.
views.get("scvrecipeproducts").vw.setHeight((int)(0.3 * width));
// The product filter row sits directly under the recipe-products list. Each of its views copies
// the row's top edge and chains left from its neighbour, using the same percentages as the recipe
// filter row.
views.get("lblsectionfilter").vw.setTop((views.get("scvrecipeproducts").vw.getTop() + views.get("scvrecipeproducts").vw.getHeight()));
views.get("lblsectionfilter").vw.setLeft((int)(0.01 * width));
views.get("lblsectionfilter").vw.setWidth((int)(0.15 * width));
views.get("cbosectionfilter").vw.setTop(views.get("lblsectionfilter").vw.getTop());
views.get("cbosectionfilter").vw.setLeft((views.get("lblsectionfilter").vw.getLeft() + views.get("lblsectionfilter").vw.getWidth()));
views.get("cbosectionfilter").vw.setWidth((int)(0.37 * width));
views.get("lblprodliveall").vw.setTop(views.get("cbosectionfilter").vw.getTop());
views.get("lblprodliveall").vw.setLeft((views.get("cbosectionfilter").vw.getLeft() + views.get("cbosectionfilter").vw.getWidth()));
views.get("lblprodliveall").vw.setWidth((int)(0.12 * width));
views.get("chkprodliveall").vw.setTop(views.get("lblprodliveall").vw.getTop());
views.get("chkprodliveall").vw.setLeft((views.get("lblprodliveall").vw.getLeft() + views.get("lblprodliveall").vw.getWidth()));
views.get("lblprodfilter").vw.setTop(views.get("lblsectionfilter").vw.getTop());
views.get("lblprodfilter").vw.setLeft((views.get("chkprodliveall").vw.getLeft() + views.get("chkprodliveall").vw.getWidth()));
views.get("lblprodfilter").vw.setWidth((int)(0.05 * width));
views.get("edtproductdescfilter").vw.setTop(views.get("chkprodliveall").vw.getTop());
views.get("edtproductdescfilter").vw.setLeft((views.get("lblprodfilter").vw.getLeft() + views.get("lblprodfilter").vw.getWidth()));
views.get("edtproductdescfilter").vw.setWidth((int)((1.0 * width) - (views.get("lblprodfilter").vw.getLeft() + views.get("lblprodfilter").vw.getWidth())));
// This places the cancel button's bottom edge at 99% of height minus the toolbar's bottom. For
// example, with height 800, toolbar bottom 56 and a button 50 high, the top is 792-56-50=686.
views.get("btneditcancel").vw.setTop((int)((0.99 * height) - (views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight()) - views.get("btneditcancel").vw.getHeight()));
views.get("btneditcancel").vw.setLeft((int)(0.01 * width));
// OK shares the cancel button's bottom edge even if the two heights differ, and is right-aligned
// at 99% of width.
views.get("btneditok").vw.setTop((views.get("btneditcancel").vw.getTop() + views.get("btneditcancel").vw.getHeight()) - views.get("btneditok").vw.getHeight());
views.get("btneditok").vw.setLeft((int)((0.99 * width) - views.get("btneditok").vw.getWidth()));
views.get("scvproductslist").vw.setLeft((int)(0.01 * width));
views.get("scvproductslist").vw.setWidth((int)((0.99 * width) - (0.01 * width)));
// The product list fills the space between the filter row and the cancel button, with a 1% height
// gap at each end. With height 800, a filter row ending at 400 and cancel at 686, it spans
// 408..678.
views.get("scvproductslist").vw.setTop((int)((views.get("lblsectionfilter").vw.getTop() + views.get("lblsectionfilter").vw.getHeight()) + (0.01 * height)));
views.get("scvproductslist").vw.setHeight((int)((views.get("btneditcancel").vw.getTop() - (0.01 * height)) - ((views.get("lblsectionfilter").vw.getTop() + views.get("lblsectionfilter").vw.getHeight()) + (0.01 * height))));
// The add button is moved to the bottom-right corner here, after the recipe list height above has
// already been derived from its earlier position.
views.get("btnaddrecipe").vw.setTop((int)((0.99 * height) - views.get("btnaddrecipe").vw.getHeight()));
views.get("btnaddrecipe").vw.setLeft((int)((0.99 * width) - views.get("btnaddrecipe").vw.getWidth()));
// Centred horizontally just under the toolbar. The panel's own scaled width is halved with integer
// division before the subtraction.
views.get("pnlprodviewcount").vw.setLeft((int)((0.5 * width) - (views.get("pnlprodviewcount").vw.getWidth() / 2)));
views.get("pnlprodviewcount").vw.setTop(views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight());
// The four overlay panels each copy the exact bounds of one filter control: the two section combos
// and the two description fields.
views.get("pnlsf").vw.setLeft(views.get("cborecipesectionfilter").vw.getLeft());
views.get("pnlsf").vw.setWidth((views.get("cborecipesectionfilter").vw.getLeft() + views.get("cborecipesectionfilter").vw.getWidth()) - views.get("cborecipesectionfilter").vw.getLeft());
views.get("pnlsf").vw.setTop(views.get("cborecipesectionfilter").vw.getTop());
views.get("pnlsf").vw.setHeight((views.get("cborecipesectionfilter").vw.getTop() + views.get("cborecipesectionfilter").vw.getHeight()) - views.get("cborecipesectionfilter").vw.getTop());
views.get("pnldf").vw.setLeft(views.get("edtdescfilter").vw.getLeft());
views.get("pnldf").vw.setWidth((views.get("edtdescfilter").vw.getLeft() + views.get("edtdescfilter").vw.getWidth()) - views.get("edtdescfilter").vw.getLeft());
views.get("pnldf").vw.setTop(views.get("edtdescfilter").vw.getTop());
views.get("pnldf").vw.setHeight((views.get("edtdescfilter").vw.getTop() + views.get("edtdescfilter").vw.getHeight()) - views.get("edtdescfilter").vw.getTop());
views.get("pnlsf2").vw.setLeft(views.get("cbosectionfilter").vw.getLeft());
views.get("pnlsf2").vw.setWidth((views.get("cbosectionfilter").vw.getLeft() + views.get("cbosectionfilter").vw.getWidth()) - views.get("cbosectionfilter").vw.getLeft());
views.get("pnlsf2").vw.setTop(views.get("cbosectionfilter").vw.getTop());
views.get("pnlsf2").vw.setHeight((views.get("cbosectionfilter").vw.getTop() + views.get("cbosectionfilter").vw.getHeight()) - views.get("cbosectionfilter").vw.getTop());
views.get("pnldf2").vw.setLeft(views.get("edtproductdescfilter").vw.getLeft());
views.get("pnldf2").vw.setWidth((views.get("edtproductdescfilter").vw.getLeft() + views.get("edtproductdescfilter").vw.getWidth()) - views.get("edtproductdescfilter").vw.getLeft());
views.get("pnldf2").vw.setTop(views.get("edtproductdescfilter").vw.getTop());
views.get("pnldf2").vw.setHeight((views.get("edtproductdescfilter").vw.getTop() + views.get("edtproductdescfilter").vw.getHeight()) - views.get("edtproductdescfilter").vw.getTop());
}
}
