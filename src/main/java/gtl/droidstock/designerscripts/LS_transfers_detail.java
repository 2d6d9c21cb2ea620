/*
 * Spreads two buttons across the transfer detail screen with equal gaps when their widths match.
 * It pins a half-width total label to the bottom edge. Two panels get the same rectangle, from
 * just below the buttons down to that label.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_transfers_detail {

 public static void LS_general(LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor>views,
 int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
// The spare width left after both buttons is split into three gaps. The value is converted to a
// string and back to a double before use.
double gc = Double.parseDouble(BA.NumberToString((1.0*width-views.get("btndeliverylines").vw.getWidth()-views.get("btndeliveryproducts").vw.getWidth())/3.0));
// This is the centre x of the products button. With width 1000 and both buttons 200 wide, gc is
// 200 and lcbc is 300.
String lcbc = BA.NumberToString(gc + (views.get("btndeliveryproducts").vw.getWidth()/2.0) );
// The lines button is mirrored from the right edge. In the example its left is 1000 - 300 - 100 =
// 600, which leaves gaps of 200 at 0..200, 400..600 and 800..1000.
views.get("btndeliverylines").vw.setLeft((int)(((1)*width)-(Double.parseDouble(lcbc))-views.get("btndeliverylines").vw.getWidth()/2));
views.get("btndeliveryproducts").vw.setLeft((int)((Double.parseDouble(lcbc))-views.get("btndeliveryproducts").vw.getWidth()/2));
views.get("lbltotalamount").vw.setWidth((int)((0.5)*width));
views.get("lbltotalamount").vw.setTop((int)((height*1)-views.get("lbltotalamount").vw.getHeight()));
// The right edge sits at 92.5% of the width. With width 1000 the label spans 425..925.
views.get("lbltotalamount").vw.setLeft((int)((0.925)*width-views.get("lbltotalamount").vw.getWidth()));
// Both panels start 2*scale below the products button and end at the total label's top. The label
// must be placed first.
views.get("pnldeliverylines").vw.setTop((int)(views.get("btndeliveryproducts").vw.getTop()+views.get("btndeliveryproducts").vw.getHeight()+2.0*scale));
views.get("pnldeliverylines").vw.setHeight((int)((views.get("lbltotalamount").vw.getTop())-(views.get("btndeliveryproducts").vw.getTop()+views.get("btndeliveryproducts").vw.getHeight()+2.0*scale)));
views.get("pnldeliveryproducts").vw.setTop((int)(views.get("btndeliveryproducts").vw.getTop()+views.get("btndeliveryproducts").vw.getHeight()+2.0*scale));
views.get("pnldeliveryproducts").vw.setHeight((int)((views.get("lbltotalamount").vw.getTop())-(views.get("btndeliveryproducts").vw.getTop()+views.get("btndeliveryproducts").vw.getHeight()+2.0*scale)));
}
}
