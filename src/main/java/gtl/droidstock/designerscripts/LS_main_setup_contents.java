/*
 * Lays out a setup checklist as a column of rows, each a button on the left and a label to its
 * right, within width by height pixels. After library scaling, the first block fixes horizontal
 * positions: the locations button takes half the width from a 3% margin, its label fills from 3%
 * past the button to 97% of the width, and the other rows copy those columns. The second block
 * sets tops from the intro label downward, each row below the previous button, so these lines must
 * keep their order.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main_setup_contents {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
String vs;
// vs holds 2% of the height as text and is parsed back wherever a gap is needed; with height 1000
// it is 20, so rows sit 20 pixels apart.
vs = BA.NumberToString( (2d / 100*height) );
views.get("lblintro").vw.setLeft((int)((3d / 100 * width)));
// The intro spans from 3% to 97% of the width, so with width 1000 it starts at 30 and is 940 wide.
views.get("lblintro").vw.setWidth((int)((97d / 100 *width) - (3d / 100 * width)));
views.get("btnsetuplocations").vw.setLeft((int)((3d / 100 * width)));
views.get("btnsetuplocations").vw.setWidth((int)((50d / 100 *width)));
// The label starts 3% of the width past the button's right edge; with width 1000 the button spans
// 30 to 530, so the label starts at 560.
views.get("lblsetuplocations").vw.setLeft((int)(views.get("btnsetuplocations").vw.getLeft() + views.get("btnsetuplocations").vw.getWidth() + (3d / 100 * width)));
// Width runs from that left edge to 97% of the width, here 970 - 560 = 410, leaving the same right
// margin as the intro label.
views.get("lblsetuplocations").vw.setWidth((int)((97d / 100 *width) - ((views.get("btnsetuplocations").vw.getLeft() + views.get("btnsetuplocations").vw.getWidth() + (3d / 100 * width)))));
// The sizes and sections rows derive their labels from their own buttons, which copy the locations
// button, so all labels line up.
views.get("btnsetupsizes").vw.setLeft((int)(views.get("btnsetuplocations").vw.getLeft()));
views.get("btnsetupsizes").vw.setWidth((int)(views.get("btnsetuplocations").vw.getWidth()));
views.get("lblsetupsizes").vw.setLeft((int)(views.get("btnsetupsizes").vw.getLeft() + views.get("btnsetupsizes").vw.getWidth() + (3d / 100 * width)));
views.get("lblsetupsizes").vw.setWidth((int)((97d / 100 *width) - ((views.get("btnsetupsizes").vw.getLeft() + views.get("btnsetupsizes").vw.getWidth() + (3d / 100 * width)))));
views.get("btnsetupsections").vw.setLeft((int)(views.get("btnsetuplocations").vw.getLeft()));
views.get("btnsetupsections").vw.setWidth((int)(views.get("btnsetuplocations").vw.getWidth()));
views.get("lblsetupsections").vw.setLeft((int)(views.get("btnsetupsections").vw.getLeft() + views.get("btnsetupsections").vw.getWidth() + (3d / 100 * width)));
views.get("lblsetupsections").vw.setWidth((int)((97d / 100 *width) - ((views.get("btnsetupsections").vw.getLeft() + views.get("btnsetupsections").vw.getWidth() + (3d / 100 * width)))));
views.get("btnsetupsettings").vw.setLeft((int)(views.get("btnsetuplocations").vw.getLeft()));
views.get("btnsetupsettings").vw.setWidth((int)(views.get("btnsetuplocations").vw.getWidth()));
// From settings onward, labels copy the locations label directly; the width is its right edge
// minus its left, which equals its width.
views.get("lblsetupsettings").vw.setLeft((int)(views.get("lblsetuplocations").vw.getLeft()));
views.get("lblsetupsettings").vw.setWidth((int)((views.get("lblsetuplocations").vw.getLeft() + views.get("lblsetuplocations").vw.getWidth()) - (views.get("lblsetuplocations").vw.getLeft())));
views.get("btnsetupproducts").vw.setLeft((int)(views.get("btnsetuplocations").vw.getLeft()));
views.get("btnsetupproducts").vw.setWidth((int)(views.get("btnsetuplocations").vw.getWidth()));
views.get("lblsetupproducts").vw.setLeft((int)(views.get("lblsetuplocations").vw.getLeft()));
views.get("lblsetupproducts").vw.setWidth((int)((views.get("lblsetuplocations").vw.getLeft() + views.get("lblsetuplocations").vw.getWidth()) - (views.get("lblsetuplocations").vw.getLeft())));
views.get("btnsetupaddproducts").vw.setLeft((int)(views.get("btnsetuplocations").vw.getLeft()));
views.get("btnsetupaddproducts").vw.setWidth((int)(views.get("btnsetuplocations").vw.getWidth()));
views.get("lblsetupaddproducts").vw.setLeft((int)(views.get("lblsetuplocations").vw.getLeft()));
views.get("lblsetupaddproducts").vw.setWidth((int)((views.get("lblsetuplocations").vw.getLeft() + views.get("lblsetuplocations").vw.getWidth()) - (views.get("lblsetuplocations").vw.getLeft())));
views.get("btnsetupprices").vw.setLeft((int)(views.get("btnsetuplocations").vw.getLeft()));
views.get("btnsetupprices").vw.setWidth((int)(views.get("btnsetuplocations").vw.getWidth()));
views.get("lblsetupprices").vw.setLeft((int)(views.get("lblsetuplocations").vw.getLeft()));
views.get("lblsetupprices").vw.setWidth((int)((views.get("lblsetuplocations").vw.getLeft() + views.get("lblsetuplocations").vw.getWidth()) - (views.get("lblsetuplocations").vw.getLeft())));
views.get("btnsetupcount").vw.setLeft((int)(views.get("btnsetuplocations").vw.getLeft()));
views.get("btnsetupcount").vw.setWidth((int)(views.get("btnsetuplocations").vw.getWidth()));
views.get("lblsetupcount").vw.setLeft((int)(views.get("lblsetuplocations").vw.getLeft()));
views.get("lblsetupcount").vw.setWidth((int)((views.get("lblsetuplocations").vw.getLeft() + views.get("lblsetuplocations").vw.getWidth()) - (views.get("lblsetuplocations").vw.getLeft())));
views.get("btnfinish").vw.setLeft((int)(views.get("btnsetuplocations").vw.getLeft()));
views.get("btnfinish").vw.setWidth((int)(views.get("btnsetuplocations").vw.getWidth()));
views.get("lblfinish").vw.setLeft((int)(views.get("lblsetuplocations").vw.getLeft()));
views.get("lblfinish").vw.setWidth((int)((views.get("lblsetuplocations").vw.getLeft() + views.get("lblsetuplocations").vw.getWidth()) - (views.get("lblsetuplocations").vw.getLeft())));
// The settings row comes first in the column, placed two vs gaps below the intro label, although
// the locations row was placed first horizontally.
views.get("btnsetupsettings").vw.setTop((int)(views.get("lblintro").vw.getTop() + views.get("lblintro").vw.getHeight() + (Double.parseDouble(vs) * 2)));
// Each label takes its button's top so the two sit on one row; the next button is then measured
// from the button's bottom, not the label's.
views.get("lblsetupsettings").vw.setTop((int)(views.get("btnsetupsettings").vw.getTop()));
// Each following button starts one vs gap below the previous button's bottom; with height 1000,
// intro bottom 100 and 50-high buttons, tops run 140, 210, 280 and so on.
views.get("btnsetuplocations").vw.setTop((int)(views.get("btnsetupsettings").vw.getTop() + views.get("btnsetupsettings").vw.getHeight() + (Double.parseDouble(vs))));
views.get("lblsetuplocations").vw.setTop((int)(views.get("btnsetuplocations").vw.getTop()));
views.get("btnsetupsections").vw.setTop((int)(views.get("btnsetuplocations").vw.getTop() + views.get("btnsetuplocations").vw.getHeight() + (Double.parseDouble(vs))));
views.get("lblsetupsections").vw.setTop((int)(views.get("btnsetupsections").vw.getTop()));
views.get("btnsetupsizes").vw.setTop((int)(views.get("btnsetupsections").vw.getTop() + views.get("btnsetupsections").vw.getHeight() + (Double.parseDouble(vs))));
views.get("lblsetupsizes").vw.setTop((int)(views.get("btnsetupsizes").vw.getTop()));
views.get("btnsetupproducts").vw.setTop((int)(views.get("btnsetupsizes").vw.getTop() + views.get("btnsetupsizes").vw.getHeight() + (Double.parseDouble(vs))));
views.get("lblsetupproducts").vw.setTop((int)(views.get("btnsetupproducts").vw.getTop()));
views.get("btnsetupaddproducts").vw.setTop((int)(views.get("btnsetupproducts").vw.getTop() + views.get("btnsetupproducts").vw.getHeight() + (Double.parseDouble(vs))));
views.get("lblsetupaddproducts").vw.setTop((int)(views.get("btnsetupaddproducts").vw.getTop()));
views.get("btnsetupprices").vw.setTop((int)(views.get("btnsetupaddproducts").vw.getTop() + views.get("btnsetupaddproducts").vw.getHeight() + (Double.parseDouble(vs))));
views.get("lblsetupprices").vw.setTop((int)(views.get("btnsetupprices").vw.getTop()));
views.get("btnsetupcount").vw.setTop((int)(views.get("btnsetupprices").vw.getTop() + views.get("btnsetupprices").vw.getHeight() + (Double.parseDouble(vs))));
views.get("lblsetupcount").vw.setTop((int)(views.get("btnsetupcount").vw.getTop()));
// Finish is the last row and its top depends on every row above it, so moving a row means
// re-chaining the next row's top to it.
views.get("btnfinish").vw.setTop((int)(views.get("btnsetupcount").vw.getTop() + views.get("btnsetupcount").vw.getHeight() + (Double.parseDouble(vs))));
views.get("lblfinish").vw.setTop((int)(views.get("btnfinish").vw.getTop()));
//End of generated code
}
}
