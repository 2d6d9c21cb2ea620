/*
 * Sizes one setup-list row after scaling at rate 0.3. btnlocationname gets 50% of the width and
 * chklive, btnup, btndown and btndeletelocation get 12.5% each, which adds up to the full width.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_locations_setup_listitem {
 
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);



views.get("btnlocationname").vw.setWidth((int)((0.50d)*width));
views.get("chklive").vw.setWidth((int)((0.125d)*width));
views.get("btndeletelocation").vw.setWidth((int)((0.125d)*width));
views.get("btnup").vw.setWidth((int)((0.125d)*width));
views.get("btndown").vw.setWidth((int)((0.125d)*width));

// Chaining each left to the previous right edge puts the delete button last. At width 1000 with
// the name at 0, the others start at 500, 625, 750 and 875.
views.get("chklive").vw.setLeft(views.get("btnlocationname").vw.getLeft()+views.get("btnlocationname").vw.getWidth());
views.get("btnup").vw.setLeft(views.get("chklive").vw.getLeft()+views.get("chklive").vw.getWidth());
views.get("btndown").vw.setLeft(views.get("btnup").vw.getLeft()+views.get("btnup").vw.getWidth());
views.get("btndeletelocation").vw.setLeft(views.get("btndown").vw.getLeft()+views.get("btndown").vw.getWidth());



}
}
