/*
 * Lays out the allowances screen: a header row of description, date and amount columns, an
 * add/edit panel under the toolbar, a date-range filter row, and action buttons pinned to the
 * bottom corners. Panel children are positioned inside the panel, but their margins are fractions
 * of the screen width. The panel's width must therefore be set before any child reads it.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_allowances_main {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("lbldescription").vw.setWidth((int)(40d/100*width));
views.get("lbldate").vw.setWidth((int)(25d/100*width));
views.get("lblamount").vw.setWidth((int)(20d/100*width));
views.get("lbldescription").vw.setLeft((int)(1d/100*width));
views.get("lbldate").vw.setLeft((int)(40d/100*width));
views.get("lblamount").vw.setLeft((int)(69d/100*width));
views.get("pnladd").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight()+1d/100*height));
views.get("pnladd").vw.setLeft((int)(50d/100*width-views.get("pnladd").vw.getWidth()/2));
views.get("pnladd").vw.setWidth((int)(70d/100*width));
// With a width of 70%, this leaves 15% on each side and centres the panel; this is the left edge
// that holds.
views.get("pnladd").vw.setLeft((int)(15d/100*width));
views.get("lblvat").vw.setLeft((int)(2d/100*width));
// In the VAT row the label takes a quarter of the panel, the combo a third, and the edit box the
// rest up to a 2% right margin. Width 1000 (panel 700) gives the label at 20 with width 175, the
// combo at 205 with width 233, and the edit box at 448 with width 700 − 20 − 448 = 232.
views.get("lblvat").vw.setWidth((int)(views.get("pnladd").vw.getWidth()/4d));
views.get("cbovatrate").vw.setLeft((int)(views.get("lblvat").vw.getLeft()+views.get("lblvat").vw.getWidth()+1d/100*width));
views.get("cbovatrate").vw.setWidth((int)(views.get("pnladd").vw.getWidth()/3d));
views.get("edtvatrate").vw.setLeft((int)(views.get("cbovatrate").vw.getLeft()+views.get("cbovatrate").vw.getWidth()+1d/100*width));
views.get("edtvatrate").vw.setWidth((int)(views.get("pnladd").vw.getWidth()-2d/100*width-(views.get("cbovatrate").vw.getLeft()+views.get("cbovatrate").vw.getWidth()+1d/100*width)));
views.get("lbledittitle").vw.setLeft((int)(2d/100*width));
// Full-width panel rows keep a 2%-of-screen margin on each side, so a 700-wide panel on a
// 1000-wide screen gives a width of 660.
views.get("lbledittitle").vw.setWidth((int)(views.get("pnladd").vw.getWidth()-2d/100*width-2d/100*width));
views.get("cboallowancename").vw.setLeft((int)(2d/100*width));
views.get("cboallowancename").vw.setWidth((int)(views.get("pnladd").vw.getWidth()-2d/100*width-2d/100*width));
views.get("lbleditdate").vw.setLeft((int)(2d/100*width));
views.get("lbleditdate").vw.setWidth((int)(views.get("pnladd").vw.getWidth()-2d/100*width-2d/100*width));
views.get("adpdate").vw.setLeft((int)(2d/100*width));
views.get("adpdate").vw.setWidth((int)(views.get("pnladd").vw.getWidth()-2d/100*width-2d/100*width));
views.get("lbleditamount").vw.setLeft((int)(2d/100*width));
views.get("lbleditamount").vw.setWidth((int)(views.get("pnladd").vw.getWidth()-2d/100*width-2d/100*width));
views.get("edtamount").vw.setLeft((int)(2d/100*width));
views.get("edtamount").vw.setWidth((int)(views.get("pnladd").vw.getWidth()-2d/100*width-2d/100*width));
views.get("btneditcancel").vw.setLeft((int)(2d/100*width));
// Right-aligns OK 2% of the screen width inside the panel's right edge, using its scaled width.
views.get("btneditok").vw.setLeft((int)(views.get("pnladd").vw.getWidth()-2d/100*width-views.get("btneditok").vw.getWidth()));
views.get("btneditok").vw.setWidth((int)(views.get("pnladd").vw.getWidth()-2d/100*width-(views.get("pnladd").vw.getWidth()-2d/100*width-views.get("btneditok").vw.getWidth())));
// Date filter row: 2 + 12 = 14, 14 + 37 = 51, 51 + 12 = 63 and 63 + 37 = 100, so the end picker
// reaches the right edge.
views.get("lblstartdate").vw.setWidth((int)(12d/100*width));
views.get("lblstartdate").vw.setLeft((int)(2d/100*width));
views.get("adpdatefrom").vw.setWidth((int)(37d/100*width));
views.get("adpdatefrom").vw.setLeft((int)(14d/100*width));
views.get("lblenddate").vw.setWidth((int)(12d/100*width));
views.get("lblenddate").vw.setLeft((int)(51d/100*width));
views.get("adpdateto").vw.setWidth((int)(37d/100*width));
views.get("adpdateto").vw.setLeft((int)(63d/100*width));
views.get("btnadd").vw.setTop((int)(99d/100*height-views.get("btnadd").vw.getHeight()));
views.get("btnadd").vw.setLeft((int)(99d/100*width-views.get("btnadd").vw.getWidth()));
views.get("btncalculatewastage").vw.setTop((int)(99d/100*height-views.get("btncalculatewastage").vw.getHeight()));
views.get("btncalculatewastage").vw.setLeft((int)(1d/100*width));
// The wastage panel opens just under the header labels and is centred on the screen.
views.get("pnlwastage").vw.setTop((int)(views.get("lbldescription").vw.getTop()+views.get("lbldescription").vw.getHeight()));
views.get("pnlwastage").vw.setLeft((int)(50d/100*width-views.get("pnlwastage").vw.getWidth()/2));
}
}
