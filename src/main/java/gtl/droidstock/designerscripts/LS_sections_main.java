/*
 * After auto-scaling, this places the two panels just below the toolbar and centred, pins
 * btnaddnew to the bottom-right corner, and stretches scvsections to fill the space between
 * lbldescription and that button.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_sections_main {
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> _views,int _width,int _height,float _scale) {
LayoutBuilder.setScaleRate(0.3); 
LayoutBuilder.scaleAll(_views);
_views.get("pnlsectiondetails").vw.setTop((int)((_views.get("actoolbarlight1").vw.getTop()+_views.get("actoolbarlight1").vw.getHeight())));
// Centres the panel: a width of 1000 and a panel 600 wide give a left of 200. The int division of
// getWidth rounds an odd width down.
_views.get("pnlsectiondetails").vw.setLeft((int)((_width*0.5-_views.get("pnlsectiondetails").vw.getWidth()/2)));
// Puts the button's bottom edge at 99% of the height. A height of 800 and a button 60 tall give a
// top of 732.
_views.get("btnaddnew").vw.setTop((int)((_height*0.99-_views.get("btnaddnew").vw.getHeight())));
_views.get("scvsections").vw.setTop((int)((_views.get("lbldescription").vw.getTop()+_views.get("lbldescription").vw.getHeight())));
// This must follow the btnaddnew placement, because it reads that button's top. lbldescription's
// top is not set here. For example, a top of 100 and a height of 40 give scvsections a top of 140
// and a height of (732 − 8) − 140 = 584.
_views.get("scvsections").vw.setHeight((int)(((_views.get("btnaddnew").vw.getTop()-_height*0.01)-(_views.get("lbldescription").vw.getTop()+_views.get("lbldescription").vw.getHeight()))));
_views.get("lbldescription").vw.setLeft((int)((_width*0.01)));
_views.get("lbldescription").vw.setWidth((int)((0.45*_width)));
_views.get("lbllive").vw.setLeft((int)((_width*0.49)));
_views.get("btnaddnew").vw.setLeft((int)((_width*0.99-_views.get("btnaddnew").vw.getWidth())));
_views.get("pnlvatdate").vw.setTop((int)((_views.get("actoolbarlight1").vw.getTop()+_views.get("actoolbarlight1").vw.getHeight())));
_views.get("pnlvatdate").vw.setLeft((int)((_width*0.5-_views.get("pnlvatdate").vw.getWidth()/2)));
}
}
