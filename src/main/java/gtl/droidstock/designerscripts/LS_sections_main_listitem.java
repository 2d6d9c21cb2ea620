/*
 * Lays out one section row as a chain of columns. Each column's left is the right edge of the
 * column before it, so widths are set first and the lefts are chained in order.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_sections_main_listitem {
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> _views,int _width,int _height,float _scale) {
LayoutBuilder.setScaleRate(0.3); 
LayoutBuilder.scaleAll(_views);
_views.get("btnsectionname").vw.setWidth((int)((0.5*_width)));
_views.get("chklive").vw.setWidth((int)((0.1*_width)));
_views.get("btndeletesection").vw.setWidth((int)((0.1*_width)));
// btnin and btnout get the same width and, below, the same left, so they occupy one shared column.
_views.get("btnin").vw.setWidth((int)((0.1*_width)));
_views.get("btnout").vw.setWidth((int)((0.1*_width)));
_views.get("btnup").vw.setWidth((int)((0.1*_width)));
_views.get("btndown").vw.setWidth(_views.get("btnup").vw.getWidth());
// With a width of 500 and btnsectionname starting at 0, the columns fall at 250 for chklive, 300
// for btnin and btnout, 350 for btnup, 400 for btndown and 450 for btndeletesection. The row ends
// at 500.
_views.get("chklive").vw.setLeft((int)((_views.get("btnsectionname").vw.getLeft()+_views.get("btnsectionname").vw.getWidth())));
_views.get("btnin").vw.setLeft((int)((_views.get("chklive").vw.getLeft()+_views.get("chklive").vw.getWidth())));
_views.get("btnout").vw.setLeft((int)((_views.get("chklive").vw.getLeft()+_views.get("chklive").vw.getWidth())));
_views.get("btnup").vw.setLeft((int)((_views.get("btnin").vw.getLeft()+_views.get("btnin").vw.getWidth())));
_views.get("btndown").vw.setLeft((int)((_views.get("btnup").vw.getLeft()+_views.get("btnup").vw.getWidth())));
_views.get("btndeletesection").vw.setLeft((int)((_views.get("btndown").vw.getLeft()+_views.get("btndown").vw.getWidth())));
// btnup and btndown take btndeletesection's scaled top. btnin and btnout keep their own tops.
_views.get("btnup").vw.setTop(_views.get("btndeletesection").vw.getTop());
_views.get("btndown").vw.setTop(_views.get("btndeletesection").vw.getTop());
}
}
