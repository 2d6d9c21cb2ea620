/*
 * Lays out one setup row as chained columns, with the lefts computed from widths set just before.
 * With a width of 500 and btnsectionname at 0, the name spans 0–300, then chklive 300, btnup 350,
 * btndown 400, and btndeletesection 450–500. btnup and btndown copy btndeletesection's top.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_sections_setup_listitem {
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> _views,int _width,int _height,float _scale) {
LayoutBuilder.setScaleRate(0.3); 
LayoutBuilder.scaleAll(_views);
_views.get("btnsectionname").vw.setWidth((int)((_width*0.6)));
_views.get("chklive").vw.setWidth((int)((_width*0.1)));
_views.get("btndeletesection").vw.setWidth((int)((_width*0.1)));
_views.get("btnup").vw.setWidth((int)((_width*0.1)));
_views.get("btndown").vw.setWidth(_views.get("btnup").vw.getWidth());
_views.get("chklive").vw.setLeft((int)((_views.get("btnsectionname").vw.getLeft()+_views.get("btnsectionname").vw.getWidth())));
_views.get("btnup").vw.setLeft((int)((_views.get("chklive").vw.getLeft()+_views.get("chklive").vw.getWidth())));
_views.get("btndown").vw.setLeft((int)((_views.get("btnup").vw.getLeft()+_views.get("btnup").vw.getWidth())));
_views.get("btndeletesection").vw.setLeft((int)((_views.get("btndown").vw.getLeft()+_views.get("btndown").vw.getWidth())));
_views.get("btnup").vw.setTop(_views.get("btndeletesection").vw.getTop());
_views.get("btndown").vw.setTop(_views.get("btndeletesection").vw.getTop());
}
}
