/*
 * Centres pnlcreatebackup horizontally, pins btnbackup to the bottom-right corner with a 1%
 * margin, places btnimport to its left with a 5% gap, then sizes and places lblname.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_backups_main {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pnlcreatebackup").vw.setLeft((int)((0.5)*width - (views.get("pnlcreatebackup").vw.getWidth())/2));
views.get("btnbackup").vw.setTop((int)(99.0/100*height - (views.get("btnbackup").vw.getHeight())));
views.get("btnimport").vw.setTop((int)(99.0/100*height - (views.get("btnimport").vw.getHeight())));
views.get("btnbackup").vw.setLeft((int)(99.0/100*width - (views.get("btnbackup").vw.getWidth())));
// Reads btnbackup's left from the line above: with width 720 and both buttons 100 wide,
// btnbackup's left is 612 and btnimport's is 612 - 36 - 100 = 476.
views.get("btnimport").vw.setLeft((int)(views.get("btnbackup").vw.getLeft() - (5.0/100*width) - (views.get("btnimport").vw.getWidth())));
views.get("lblname").vw.setWidth((int)(45.0/100*width));
views.get("lblname").vw.setLeft((int)(2.0/100*width));
}
}
