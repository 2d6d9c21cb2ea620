/*
 * Lays out the opening screen after scaling all views at rate 0.3. pnlcopyright covers the whole
 * screen, while imglogo, lblinfo and lblcopyright share 90% of the width and stack downward from
 * 5% of the height. btnok follows below them, and btnsetupmode sits centred at the bottom. Tops
 * are chained, so each view must be sized before the one under it reads its bottom edge.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main {
 
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);


views.get("pnlcopyright").vw.setTop((int)(0d));
views.get("pnlcopyright").vw.setHeight((int)((1.00d)*height-(0d)));
views.get("pnlcopyright").vw.setLeft((int)(0d));
views.get("pnlcopyright").vw.setWidth((int)((1.00d)*width-(0d)));
views.get("lblcopyright").vw.setLeft((int)((0.50d)*width-(views.get("lblcopyright").vw.getWidth())/2));
views.get("imglogo").vw.setWidth((int)((0.90d)*width));
views.get("lblinfo").vw.setWidth((int)(views.get("imglogo").vw.getWidth()));
views.get("lblcopyright").vw.setWidth((int)(views.get("lblinfo").vw.getWidth()));
views.get("imglogo").vw.setTop((int)((0.05d)*height));
// The height is width × 120 / 750, so a logo 900 wide is 144 tall.
views.get("imglogo").vw.setHeight((int)(((views.get("imglogo").vw.getWidth())/(750d)*(120d))));
views.get("imglogo").vw.setLeft((int)((0.50d)*width-(views.get("imglogo").vw.getWidth())/2));
views.get("btnok").vw.setLeft((int)((0.50d)*width-(views.get("btnok").vw.getWidth())/2));
views.get("lblinfo").vw.setLeft((int)((0.05d)*width));
// For a view 90% of the width wide, a left of 5% equals the centred position, for example 500 −
// 450 = 50 at width 1000.
views.get("imglogo").vw.setLeft((int)((0.05d)*width));
views.get("lblcopyright").vw.setLeft((int)((0.05d)*width));

views.get("lblinfo").vw.setTop((int)(views.get("imglogo").vw.getTop()+views.get("imglogo").vw.getHeight()+0.02d*height));
views.get("lblcopyright").vw.setTop((int)(views.get("lblinfo").vw.getTop()+views.get("lblinfo").vw.getHeight()+0.02d*height));
views.get("lblinfo").vw.setLeft((int)((0.50d)*width-(views.get("lblinfo").vw.getWidth())/2));


views.get("btnok").vw.setTop((int)(views.get("lblcopyright").vw.getTop()+views.get("lblcopyright").vw.getHeight()+0.05d*height));
views.get("btnsetupmode").vw.setTop((int)((0.99d)*height-(views.get("btnsetupmode").vw.getHeight())));
views.get("btnsetupmode").vw.setWidth((int)((0.50d)*width));
views.get("btnsetupmode").vw.setLeft((int)((0.50d)*width-(views.get("btnsetupmode").vw.getWidth())/2));


}
}
