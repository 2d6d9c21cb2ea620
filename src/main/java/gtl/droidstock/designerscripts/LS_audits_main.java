/*
 * Scales all views, then places them: pnldatechange centred horizontally under actoolbarlight1, a
 * header row of lblnumber, lblenddate and lblcountdate chained from the left edge, btnaddaudit in
 * the bottom-right corner, and scvaudits filling the gap between the header row and that button.
 * Every key looked up must exist in the map, since each lookup is dereferenced directly. Later
 * lines read positions and sizes set by earlier ones, so statement order matters.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_audits_main {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Centring: with width 720 and a 400-wide panel, left = 360 - 200 = 160.
views.get("pnldatechange").vw.setLeft((int)((0.5)*width - (views.get("pnldatechange").vw.getWidth())/2));
views.get("pnldatechange").vw.setTop((int)((0.5)*height - (views.get("pnldatechange").vw.getHeight())/2));
// The final top of pnldatechange, directly below actoolbarlight1, replacing the vertically centred
// top from the line above.
views.get("pnldatechange").vw.setTop(views.get("actoolbarlight1").vw.getTop() + 
views.get("actoolbarlight1").vw.getHeight());
// These four children are centred on half of pnldatechange's width rather than the screen's, so
// their lefts are relative to the panel.
views.get("lbldatechange1").vw.setLeft((int)((views.get("pnldatechange").vw.getWidth()/2.0) - (views.get("lbldatechange1").vw.getWidth())/2));
views.get("lbldatechange2").vw.setLeft((int)((views.get("pnldatechange").vw.getWidth()/2.0) - (views.get("lbldatechange2").vw.getWidth())/2));
views.get("adpdate").vw.setLeft((int)((views.get("pnldatechange").vw.getWidth()/2.0) - (views.get("adpdate").vw.getWidth())/2));
views.get("adpcountdate").vw.setLeft((int)((views.get("pnldatechange").vw.getWidth()/2.0) - (views.get("adpcountdate").vw.getWidth())/2));
// The expression is 0 for any width, so lblnumber sits at the left edge.
views.get("lblnumber").vw.setLeft((int)1.0/100*width*0);
views.get("lblnumber").vw.setWidth((int)(15.0/100*width));
views.get("lblenddate").vw.setLeft(views.get("lblnumber").vw.getLeft() + 
views.get("lblnumber").vw.getWidth());
views.get("lblenddate").vw.setWidth((int)(37.0/100*width));
views.get("lblcountdate").vw.setLeft(views.get("lblenddate").vw.getLeft() + 
views.get("lblenddate").vw.getWidth());
views.get("lblcountdate").vw.setWidth((int)(37.0/100*width));
views.get("btnaddaudit").vw.setTop((int)(99.0/100*height - (views.get("btnaddaudit").vw.getHeight())));
views.get("btnaddaudit").vw.setLeft((int)(99.0/100*width - (views.get("btnaddaudit").vw.getWidth())));
views.get("scvaudits").vw.setTop(views.get("lblcountdate").vw.getTop() + 
views.get("lblcountdate").vw.getHeight());
// Height runs from the bottom of lblcountdate to 1% of height above btnaddaudit, so btnaddaudit
// must already be placed.
views.get("scvaudits").vw.setHeight((int)((views.get("btnaddaudit").vw.getTop() - 1.0/100*height*1) - ((views.get("lblcountdate").vw.getTop() + 
views.get("lblcountdate").vw.getHeight()))));
}
}
