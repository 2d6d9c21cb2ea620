/*
 * Lays out the products screen below the toolbar: a filter row, a column header row, and the
 * product scroll list reaching down to the add button, with a wastage button in the bottom-left
 * corner. Two panels are laid exactly over the section combo and the description filter. A price
 * list panel, with its own header and scroll list, fills the area from the toolbar down. Each
 * statement that reads another view's geometry depends on that view being set earlier in the
 * method.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_products_main
{
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
        int width, int height, float scale) {
// Scaling runs before every explicit assignment, so each value set below replaces the scaled one,
// while untouched properties keep their scaled values.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
		// The panel is centred using its scaled width, which this method never changes.
		views.get("pnlpricechange").vw.setLeft((int)((0.5 * width - views.get("pnlpricechange").vw.getWidth() / 2)));
        views.get("pnlpricechange").vw.setTop((int)((0 + views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight() )));
        // The filter row starts 1% of the height below the panel top, which is 8 px on an 800-px
        // screen; the next five views share this top.
        views.get("lblsection").vw.setTop((int)((0 + views.get("pnlpricechange").vw.getTop() + 0.01 * height)));
        views.get("cbosection").vw.setTop((int)((0 + views.get("lblsection").vw.getTop())));
        views.get("lblliveall").vw.setTop((int)((0 + views.get("lblsection").vw.getTop())));
        views.get("chkliveallfilter").vw.setTop((int)((0 + views.get("lblsection").vw.getTop())));
        views.get("lblfilter").vw.setTop((int)((0 + views.get("lblsection").vw.getTop())));
        views.get("edtdescfilter").vw.setTop((int)((0 + views.get("lblsection").vw.getTop())));
        views.get("lbldescription").vw.setTop((int)((0 + views.get("lblsection").vw.getTop() + views.get("lblsection").vw.getHeight() )));
        views.get("lbllive").vw.setTop((int)((0 + views.get("lbldescription").vw.getTop())));
        views.get("lblgppc").vw.setTop((int)((0 + views.get("lbldescription").vw.getTop())));
        views.get("lblprice").vw.setTop((int)((0 + views.get("lbldescription").vw.getTop())));
        // This view is anchored to the bottom-right corner with a 1% margin, and the list height
        // below reads this top.
        views.get("btnaddproduct").vw.setTop((int)((0.99 * height - views.get("btnaddproduct").vw.getHeight())));
        views.get("btnaddproduct").vw.setLeft((int)((0.99 * width - views.get("btnaddproduct").vw.getWidth())));
        views.get("scvproductlist").vw.setTop((int)((0 + views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight() )));
        // The list runs from the header bottom to a gap of 1% of the height above the add button;
        // a header bottom of 200 and a button top of 740 on an 800-px screen give 532.
        views.get("scvproductlist").vw.setHeight((int)(((views.get("btnaddproduct").vw.getTop() - 0.01 * height) - (0 + views.get("lbldescription").vw.getTop() + views.get("lbldescription").vw.getHeight() )))); 
        
        // The header widths add up to 96%, and with the 1% left margin set below they run from 1%
        // to 97% of the width.
        views.get("lbldescription").vw.setWidth((int)((0.54 * width)));
        views.get("lblprice").vw.setWidth((int)((0.15 * width)));
        views.get("lblgppc").vw.setWidth((int)((0.15 * width)));
        views.get("lbllive").vw.setWidth((int)((0.12 * width)));
        views.get("lbldescription").vw.setLeft((int)(( 0.01 * width)));
        views.get("lbllive").vw.setLeft((int)((0 + views.get("lbldescription").vw.getLeft() + views.get("lbldescription").vw.getWidth() )));
        views.get("lblgppc").vw.setLeft((int)((0 + views.get("lbllive").vw.getLeft() + views.get("lbllive").vw.getWidth() )));
        views.get("lblprice").vw.setLeft((int)((0 + views.get("lblgppc").vw.getLeft() + views.get("lblgppc").vw.getWidth() )));
        // This replaces the 15% width set above so that lblprice reaches the right edge; on a
        // 1000-px screen lblgppc ends at 820, which leaves lblprice 180 wide.
        views.get("lblprice").vw.setWidth((int)(((1.00 * width) - (0 + views.get("lblgppc").vw.getLeft() + views.get("lblgppc").vw.getWidth() ))));
        
        // The filter row is chained from a 1% margin; chkliveallfilter and edtdescfilter keep
        // their scaled widths, so only their lefts change.
        views.get("lblsection").vw.setWidth((int)((0.15 * width)));
        views.get("lblsection").vw.setLeft((int)(( 0.01 * width)));
        views.get("lblliveall").vw.setWidth((int)((0.12 * width)));
        views.get("cbosection").vw.setLeft((int)((0 + views.get("lblsection").vw.getLeft() + views.get("lblsection").vw.getWidth() )));
        views.get("cbosection").vw.setWidth((int)((0.37 * width)));
        views.get("lblliveall").vw.setLeft((int)((0 + views.get("cbosection").vw.getLeft() + views.get("cbosection").vw.getWidth() )));
        views.get("chkliveallfilter").vw.setLeft((int)((0 + views.get("lblliveall").vw.getLeft() + views.get("lblliveall").vw.getWidth() )));
        views.get("lblfilter").vw.setWidth((int)((0.05 * width)));
        views.get("lblfilter").vw.setLeft((int)((0 + views.get("chkliveallfilter").vw.getLeft() + views.get("chkliveallfilter").vw.getWidth() )));
        views.get("edtdescfilter").vw.setLeft((int)((0 + views.get("lblfilter").vw.getLeft() + views.get("lblfilter").vw.getWidth() )));
        views.get("pnlpricechange").vw.setTop((int)((0 + views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight() )));
        views.get("btnwastage").vw.setLeft((int)((0.01 * width)));
        views.get("btnwastage").vw.setTop((int)((0.99 * height - views.get("btnwastage").vw.getHeight())));
        views.get("pnlsf").vw.setLeft((int)((0 + views.get("cbosection").vw.getLeft())));
        // Right minus left reduces to cbosection's own width, and the height below reduces to its
        // own height, so pnlsf covers exactly the combo's rectangle.
        views.get("pnlsf").vw.setWidth((int)(((0 + views.get("cbosection").vw.getLeft() + views.get("cbosection").vw.getWidth()) - (0 + views.get("cbosection").vw.getLeft()))));
        views.get("pnlsf").vw.setTop((int)((0 + views.get("cbosection").vw.getTop())));
        views.get("pnlsf").vw.setHeight((int)(((0 + views.get("cbosection").vw.getTop() + views.get("cbosection").vw.getHeight()) - (0 + views.get("cbosection").vw.getTop()))));
        views.get("pnldf").vw.setLeft((int)((0 + views.get("edtdescfilter").vw.getLeft())));
        views.get("pnldf").vw.setWidth((int)(((0 + views.get("edtdescfilter").vw.getLeft() + views.get("edtdescfilter").vw.getWidth()) - (0 + views.get("edtdescfilter").vw.getLeft()))));
        views.get("pnldf").vw.setTop((int)((0 + views.get("edtdescfilter").vw.getTop())));
        views.get("pnldf").vw.setHeight((int)(((0 + views.get("edtdescfilter").vw.getTop() + views.get("edtdescfilter").vw.getHeight()) - (0 + views.get("edtdescfilter").vw.getTop()))));
        // The price list headers start at the left edge and take 19%, 20%, 15% and 35% of the
        // width, each placed after the previous one.
        views.get("lblpricelistprice").vw.setLeft((int)(( 0.0 * width)));
        views.get("lblpricelistprice").vw.setWidth((int)((0.19 * width)));
        views.get("lblpricelistsize").vw.setLeft((int)((0 + views.get("lblpricelistprice").vw.getLeft() + views.get("lblpricelistprice").vw.getWidth() )));
        views.get("lblpricelistsize").vw.setWidth((int)((0.20 * width)));
        views.get("lblpricelistvat").vw.setLeft((int)((0 + views.get("lblpricelistsize").vw.getLeft() + views.get("lblpricelistsize").vw.getWidth() )));
        views.get("lblpricelistvat").vw.setWidth((int)((0.15 * width)));
        views.get("lblpriceliststartdate").vw.setLeft((int)((0 + views.get("lblpricelistvat").vw.getLeft() + views.get("lblpricelistvat").vw.getWidth() )));
        views.get("lblpriceliststartdate").vw.setWidth((int)((0.35 * width)));
        // The price list panel spans the full width and reaches from the toolbar bottom to the
        // screen bottom; a toolbar ending at 56 on an 800-px screen gives a height of 744.
        views.get("pnlpricelist").vw.setLeft((int)(( 0d)));
        views.get("pnlpricelist").vw.setWidth((int)(((1.00 * width) - ( 0d))));
        views.get("pnlpricelist").vw.setTop((int)((0 + views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight() )));
        views.get("pnlpricelist").vw.setHeight((int)(((1.00 * height) - (0 + views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight() ))));
        views.get("scvpricelist").vw.setLeft((int)(( 0d)));
        views.get("scvpricelist").vw.setWidth((int)(((1.00 * width) - ( 0d))));
        // The height subtracts the price header's bottom from the panel height set above, so the
        // panel must be sized first.
        views.get("scvpricelist").vw.setTop((int)((0 + views.get("lblpricelistprice").vw.getTop() + views.get("lblpricelistprice").vw.getHeight() )));
        views.get("scvpricelist").vw.setHeight((int)((views.get("pnlpricelist").vw.getHeight() - (0 + views.get("lblpricelistprice").vw.getTop() + views.get("lblpricelistprice").vw.getHeight() )))); 
        
        views.get("lblpricelistheader").vw.setLeft((int)(( 0d)));
        views.get("lblpricelistheader").vw.setWidth((int)(((1.00 * width) - ( 0d))));
        
}
}
