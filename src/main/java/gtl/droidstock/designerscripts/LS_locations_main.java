/*
 * Lays out the locations screen after scaling all views at rate 0.3. pnllocationdetails is centred
 * directly under actoolbarlight1, and the two bottom buttons sit 1% in from the bottom corners.
 * scvlocations fills the space between the lblname header and btnaddnew.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_locations_main {
 
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);


views.get("pnllocationdetails").vw.setLeft((int)((0.50d)*width-(views.get("pnllocationdetails").vw.getWidth())/2));
views.get("pnllocationdetails").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight()));


// Centred within the width of pnllocationdetails rather than the screen, so a 600-wide panel and a
// 400-wide field give a left of 100.
views.get("edtlocationname").vw.setLeft((int)((views.get("pnllocationdetails").vw.getWidth())/2d-(views.get("edtlocationname").vw.getWidth())/2));
views.get("lbllocationdetails").vw.setLeft((int)((views.get("pnllocationdetails").vw.getWidth())/2d-(views.get("lbllocationdetails").vw.getWidth())/2));



views.get("btnaddnew").vw.setTop((int)((0.99d)*height-(views.get("btnaddnew").vw.getHeight())));

views.get("scvlocations").vw.setTop((int)(views.get("lblname").vw.getTop()+views.get("lblname").vw.getHeight()));
// Uses btnaddnew's top, so that button must be placed first; the list ends 1% of the height above
// it.
views.get("scvlocations").vw.setHeight((int)((views.get("btnaddnew").vw.getTop()-0.01d*height)-(views.get("lblname").vw.getTop()+views.get("lblname").vw.getHeight())));

views.get("lblname").vw.setLeft((int)((0.01d)*width));
views.get("lbllive").vw.setLeft((int)((0.50d)*width));

views.get("btnaddnew").vw.setLeft((int)((0.99d)*width-(views.get("btnaddnew").vw.getWidth())));
views.get("btndone").vw.setLeft((int)((0.01d)*width));
views.get("btndone").vw.setTop(views.get("btnaddnew").vw.getTop());



}
}
