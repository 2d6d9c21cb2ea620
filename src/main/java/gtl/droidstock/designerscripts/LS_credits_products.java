/*
 * Lays out a product filter screen: a centred panel at the top, a filter row of label, combo,
 * label and edit box chained left to right, two check boxes placed after their labels, and two
 * panels laid over the combo and the edit box. The overlay panels copy their targets' bounds, so
 * the filter row must be placed before them.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_credits_products {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		// Horizontally centred using an integer half width, then pinned to the top edge.
		views.get("pnlprodviewcount").vw.setLeft((int)(0.5 * width - views.get("pnlprodviewcount").vw.getWidth() / 2));
		views.get("pnlprodviewcount").vw.setTop(0);
		// Filter row shares are 15, 45, 15 and 25 percent, starting from lblsectionfilter's scaled
		// left.
		views.get("lblsectionfilter").vw.setWidth((int)(0.15 * width));
		views.get("cbosectionfilter").vw.setWidth((int)(0.45 * width));
		views.get("lbldescfilter").vw.setWidth((int)(0.15 * width));
		views.get("edtdescfilter").vw.setWidth((int)(0.25 * width));
		// Chained in order; each left reads the view placed just before.
		views.get("cbosectionfilter").vw.setLeft(views.get("lblsectionfilter").vw.getLeft() + views.get("lblsectionfilter").vw.getWidth());
		views.get("lbldescfilter").vw.setLeft(views.get("cbosectionfilter").vw.getLeft() + views.get("cbosectionfilter").vw.getWidth());
		views.get("edtdescfilter").vw.setLeft(views.get("lbldescfilter").vw.getLeft() + views.get("lbldescfilter").vw.getWidth());
		// lblliveall is not moved here, so the check box follows wherever scaling left that label.
		views.get("chkliveallfilter").vw.setLeft(views.get("lblliveall").vw.getLeft() + views.get("lblliveall").vw.getWidth());
		// The supplier label spans 50 to 85 percent of the width and its check box starts at its
		// right edge.
		views.get("lblsupplierprods").vw.setLeft((int)(0.5 * width));
		views.get("lblsupplierprods").vw.setWidth((int)(0.35 * width));
		views.get("chksupplierprods").vw.setLeft(views.get("lblsupplierprods").vw.getLeft() + views.get("lblsupplierprods").vw.getWidth());
		views.get("pnlsf").vw.setLeft(views.get("cbosectionfilter").vw.getLeft());
		// Right edge minus left reduces to the combo's width; left 60 and width 180 give 240 - 60
		// = 180.
		views.get("pnlsf").vw.setWidth(views.get("cbosectionfilter").vw.getLeft() + views.get("cbosectionfilter").vw.getWidth() - views.get("cbosectionfilter").vw.getLeft());
		views.get("pnlsf").vw.setTop(views.get("cbosectionfilter").vw.getTop());
		// Height likewise reduces to the combo's height, so pnlsf covers the combo's rectangle
		// exactly.
		views.get("pnlsf").vw.setHeight(views.get("cbosectionfilter").vw.getTop() + views.get("cbosectionfilter").vw.getHeight() - views.get("cbosectionfilter").vw.getTop());
		// pnldf repeats the same bounds copy for the edit box.
		views.get("pnldf").vw.setLeft(views.get("edtdescfilter").vw.getLeft());
		views.get("pnldf").vw.setWidth(views.get("edtdescfilter").vw.getLeft() + views.get("edtdescfilter").vw.getWidth() - views.get("edtdescfilter").vw.getLeft());
		views.get("pnldf").vw.setTop(views.get("edtdescfilter").vw.getTop());
		views.get("pnldf").vw.setHeight(views.get("edtdescfilter").vw.getTop() + views.get("edtdescfilter").vw.getHeight() - views.get("edtdescfilter").vw.getTop());
	}
}
