/*
 * After auto-scaling, this lays out the section setup screen. An add row under the toolbar holds
 * lbladd, edtadddescription and btnadd. Below it is a header row with lbldescription and lbllive,
 * then scvsections stretched down to just above btndone, which is pinned bottom-right. Each step
 * reads positions set earlier, so the order matters.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_sections_setup {
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> _views,int _width,int _height,float _scale) {
LayoutBuilder.setScaleRate(0.3); 
LayoutBuilder.scaleAll(_views);
_views.get("pnlsectiondetails").vw.setTop((int)((_views.get("actoolbarlight1").vw.getTop()+_views.get("actoolbarlight1").vw.getHeight())));
_views.get("pnlsectiondetails").vw.setLeft((int)((0.5*_width-_views.get("pnlsectiondetails").vw.getWidth()/2)));
_views.get("lbllive").vw.setLeft((int)((0.5*_width)));
_views.get("btndone").vw.setLeft((int)((_width*0.99-_views.get("btndone").vw.getWidth())));
// The add row starts 1% of the height below the toolbar's bottom edge. The edit box and the add
// button share this top.
_views.get("lbladd").vw.setTop((int)((_views.get("actoolbarlight1").vw.getTop()+_views.get("actoolbarlight1").vw.getHeight()+_height*0.01)));
_views.get("edtadddescription").vw.setTop(_views.get("lbladd").vw.getTop());
_views.get("btnadd").vw.setTop(_views.get("lbladd").vw.getTop());
_views.get("lbladd").vw.setLeft((int)((_width*0.01)));
// With a width of 1000, lbladd sits at 10 with a width of 290 and ends at 300.
_views.get("lbladd").vw.setWidth((int)((_width*0.3)-(_width*0.01)));
_views.get("edtadddescription").vw.setLeft((int)((_views.get("lbladd").vw.getLeft()+_views.get("lbladd").vw.getWidth()+_width*0.01)));
// The edit box starts at 310 and is sized to end at 75% of the width, so it is 750 − 310 = 440
// wide. btnadd then starts 30 further on, at 780.
_views.get("edtadddescription").vw.setWidth((int)((_width*0.75)-(_views.get("lbladd").vw.getLeft()+_views.get("lbladd").vw.getWidth()+_width*0.01)));
_views.get("btnadd").vw.setLeft((int)((_views.get("edtadddescription").vw.getLeft()+_views.get("edtadddescription").vw.getWidth()+_width*0.03)));
_views.get("btndone").vw.setTop((int)((_height*0.99-_views.get("btndone").vw.getHeight())));
// The header row sits directly under btnadd, using btnadd's scaled height.
_views.get("lbldescription").vw.setTop((int)((_views.get("btnadd").vw.getTop()+_views.get("btnadd").vw.getHeight())));
_views.get("scvsections").vw.setTop((int)((_views.get("lbldescription").vw.getTop()+_views.get("lbldescription").vw.getHeight())));
// This reads btndone's top, so it has to come after btndone is pinned. The scroll view fills from
// the header's bottom to 1% of the height above btndone.
_views.get("scvsections").vw.setHeight((int)(((_views.get("btndone").vw.getTop()-_height*0.01)-(_views.get("lbldescription").vw.getTop()+_views.get("lbldescription").vw.getHeight()))));
_views.get("lbldescription").vw.setLeft((int)((_width*0.01)));
_views.get("lbldescription").vw.setWidth((int)((_width*0.45)));
_views.get("lbllive").vw.setTop(_views.get("lbldescription").vw.getTop());
// This replaces the earlier half-width left, so lbllive ends at 60% of the width, on
// lbldescription's row.
_views.get("lbllive").vw.setLeft((int)((_width*0.6)));
}
}
