/*
 * Lays out the location setup screen after scaling all views at rate 0.3. pnllocationdetails is
 * centred under actoolbarlight1, and an add row of lbladd, edtadddescription and btnadd sits 1% of
 * the height below that toolbar. The column headers follow directly under the add row, and
 * scvlocations fills the space down to 1% above btndone.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_locations_setup {
 
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);


views.get("pnllocationdetails").vw.setLeft((int)((0.50d)*width-(views.get("pnllocationdetails").vw.getWidth())/2));
views.get("pnllocationdetails").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight()));


// Centres both views inside pnllocationdetails, using the panel's width rather than the screen
// width.
views.get("edtlocationname").vw.setLeft((int)((views.get("pnllocationdetails").vw.getWidth())/2d-(views.get("edtlocationname").vw.getWidth())/2));
views.get("lbllocationdetails").vw.setLeft((int)((views.get("pnllocationdetails").vw.getWidth())/2d-(views.get("lbllocationdetails").vw.getWidth())/2));


views.get("lbladd").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight()+0.01d*height));
views.get("edtadddescription").vw.setTop(views.get("lbladd").vw.getTop());
views.get("btnadd").vw.setTop(views.get("lbladd").vw.getTop());

views.get("lbladd").vw.setLeft((int)((0.01d)*width));
views.get("lbladd").vw.setWidth((int)((0.30d)*width-((0.01d)*width)));
// The add row is sized from the width. With width 1000, lbladd spans 10–300 and edtadddescription
// starts 1% later at 310. It is 750 − 310 = 440 wide, so it ends at 75%, and btnadd starts 3%
// after that at 780.
views.get("edtadddescription").vw.setLeft((int)(views.get("lbladd").vw.getLeft()+views.get("lbladd").vw.getWidth()+0.01d*width));
views.get("edtadddescription").vw.setWidth((int)((0.75d)*width-((views.get("lbladd").vw.getLeft()+views.get("lbladd").vw.getWidth()+0.01d*width))));
views.get("btnadd").vw.setLeft((int)(views.get("edtadddescription").vw.getLeft()+views.get("edtadddescription").vw.getWidth()+0.03d*width));

views.get("lblname").vw.setTop((int)(views.get("lbladd").vw.getTop()+views.get("lbladd").vw.getHeight()));
views.get("lbllive").vw.setTop((int)(views.get("lbladd").vw.getTop()+views.get("lbladd").vw.getHeight()));

views.get("scvlocations").vw.setTop((int)(views.get("lblname").vw.getTop()+views.get("lblname").vw.getHeight()));
views.get("btndone").vw.setTop((int)((0.99d)*height-(views.get("btndone").vw.getHeight())));
// Needs btndone's top, so it must follow that button's placement.
views.get("scvlocations").vw.setHeight((int)((views.get("btndone").vw.getTop()-0.01d*height)-(views.get("lblname").vw.getTop()+views.get("lblname").vw.getHeight())));

views.get("lblname").vw.setLeft((int)((0.01d)*width));
views.get("lbllive").vw.setLeft((int)((0.50d)*width));

views.get("btndone").vw.setLeft((int)((0.99d)*width-(views.get("btndone").vw.getWidth())));



}
}
