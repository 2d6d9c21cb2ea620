/*
 * Lays out a list screen: a filter bar of label, section combo box, live-all label and checkbox,
 * filter label and description field chained left to right, header labels under the bar, and a
 * scroll view filling the rest of the height. Two panels are then sized to cover the combo box and
 * the description field exactly, and an add panel is centred below the filter bar. Lines read
 * positions written earlier, so reordering them changes the result.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_plu_main {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// The header row is placed before the filter label's left and width are set, so it relies only on
// that label's scaled top and height.
views.get("lblproduct").vw.setTop((int)(views.get("lblsectionfilter").vw.getTop() + views.get("lblsectionfilter").vw.getHeight()));
views.get("lblproduct").vw.setLeft((int)((0.5d / 100 * width)));
views.get("lblproduct").vw.setWidth((int)((25d / 100 * width) - (0.5d / 100 * width)));
views.get("lblplu").vw.setTop((int)(views.get("lblproduct").vw.getTop()));
views.get("lblplu").vw.setLeft((int)((65.5d / 100 * width)));
views.get("scvplulist").vw.setTop((int)(views.get("lblplu").vw.getTop() + views.get("lblplu").vw.getHeight()));
// The scroll view runs from the header's bottom to the bottom of the area; with height 1000 and a
// header bottom of 120 it is 880 high.
views.get("scvplulist").vw.setHeight((int)((100d / 100 * height) - (views.get("lblplu").vw.getTop() + views.get("lblplu").vw.getHeight())));
views.get("lblsectionfilter").vw.setLeft((int)((0.5d / 100 * width)));
views.get("lblsectionfilter").vw.setWidth((int)((15d / 100 * width)));
views.get("cbosectionfilter").vw.setLeft((int)(views.get("lblsectionfilter").vw.getLeft() + views.get("lblsectionfilter").vw.getWidth()));
views.get("cbosectionfilter").vw.setWidth((int)((37d / 100 * width)));
views.get("lblliveall").vw.setWidth((int)((12d / 100 * width)));
views.get("lblliveall").vw.setLeft((int)(views.get("cbosectionfilter").vw.getLeft() + views.get("cbosectionfilter").vw.getWidth()));
views.get("chkliveallfilter").vw.setLeft((int)(views.get("lblliveall").vw.getLeft() + views.get("lblliveall").vw.getWidth()));
views.get("lblfilter").vw.setWidth((int)((5d / 100 * width)));
views.get("lblfilter").vw.setLeft((int)(views.get("chkliveallfilter").vw.getLeft() + views.get("chkliveallfilter").vw.getWidth()));
views.get("edtdescfilter").vw.setLeft((int)(views.get("lblfilter").vw.getLeft() + views.get("lblfilter").vw.getWidth()));
// The description field takes whatever width the chain leaves; with width 1000 and a 50-wide
// checkbox, the chain gives lefts 5, 155, 525, 645 and 695, putting the field at 745 and 255 wide.
views.get("edtdescfilter").vw.setWidth((int)((100d / 100 * width) - (views.get("lblfilter").vw.getLeft() + views.get("lblfilter").vw.getWidth())));
views.get("pnladdplu").vw.setLeft((int)((50d / 100 * width) - (views.get("pnladdplu").vw.getWidth() / 2)));
views.get("pnladdplu").vw.setTop((int)(views.get("lblsectionfilter").vw.getTop() + views.get("lblsectionfilter").vw.getHeight()));
// This panel copies the combo box's left, top, width and height, sizes written as right or bottom
// edge minus left or top, so it overlays the box exactly; the next panel does the same for the
// description field.
views.get("pnlsf").vw.setLeft((int)(views.get("cbosectionfilter").vw.getLeft()));
views.get("pnlsf").vw.setWidth((int)((views.get("cbosectionfilter").vw.getLeft() + views.get("cbosectionfilter").vw.getWidth()) - (views.get("cbosectionfilter").vw.getLeft())));
views.get("pnlsf").vw.setTop((int)(views.get("cbosectionfilter").vw.getTop()));
views.get("pnlsf").vw.setHeight((int)((views.get("cbosectionfilter").vw.getTop() + views.get("cbosectionfilter").vw.getHeight()) - (views.get("cbosectionfilter").vw.getTop())));
views.get("pnldf").vw.setLeft((int)(views.get("edtdescfilter").vw.getLeft()));
views.get("pnldf").vw.setWidth((int)((views.get("edtdescfilter").vw.getLeft() + views.get("edtdescfilter").vw.getWidth()) - (views.get("edtdescfilter").vw.getLeft())));
views.get("pnldf").vw.setTop((int)(views.get("edtdescfilter").vw.getTop()));
views.get("pnldf").vw.setHeight((int)((views.get("edtdescfilter").vw.getTop() + views.get("edtdescfilter").vw.getHeight()) - (views.get("edtdescfilter").vw.getTop())));
//End of generated code
}
}
