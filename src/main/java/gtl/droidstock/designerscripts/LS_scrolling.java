/*
 * Only auto-scales every view in the layout at the 0.3 rate, with no further per-view positioning.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_scrolling {
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> _views,int _width,int _height,float _scale) {
LayoutBuilder.setScaleRate(0.3); 
LayoutBuilder.scaleAll(_views);
}
}
