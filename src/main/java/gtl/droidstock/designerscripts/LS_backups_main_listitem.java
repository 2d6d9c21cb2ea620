/*
 * Splits a row into a 67% btnfilename and three 11% buttons at fixed lefts of 67%, 78% and 89%, so
 * the four fill the row with no gaps.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_backups_main_listitem {
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("btnfilename").vw.setWidth((int)(67.0/100*width));
views.get("btndelete").vw.setWidth((int)(11.0/100*width));
// These lefts are fixed fractions, not chained, so changing a width also means changing the lefts
// after it.
views.get("btndelete").vw.setLeft((int)(67.0/100*width));
views.get("btnrestore").vw.setWidth((int)(11.0/100*width));
views.get("btnrestore").vw.setLeft((int)(78.0/100*width));
views.get("btnshare").vw.setWidth((int)(11.0/100*width));
views.get("btnshare").vw.setLeft((int)(89.0/100*width));
}
}
