/*
 * Positions a form's label and text views after LayoutBuilder scales them. Labels are stacked in a
 * left column, each placed a small gap below the one before. Each text view either shares a
 * label's top or stacks under the previous text view, and all text views start at one shared left
 * offset and stretch to 97% of the width. Both gaps are derived from scale and held as number
 * strings, which are parsed back to doubles at each use. The order of the steps matters because
 * each view reads the top and height already set on the view above it.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_register{ 
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		// leftsmallgap is 10 times scale, so scale 2 gives 20 pixels. It is used both as the left
		// margin and top of the first label and as the spacing between the label column and the
		// text column.
		String leftsmallgap = BA.NumberToString(10*scale);
		// smallgap is 4 times scale, so scale 2 gives 8 pixels; it is the vertical space between
		// stacked views.
		String smallgap = BA.NumberToString(4*scale);
		views.get("lblmanager").vw.setTop((int)Double.parseDouble(leftsmallgap));
		views.get("lblmanager").vw.setLeft((int)Double.parseDouble(leftsmallgap));
		// txtoffset is the right edge of lblmanager plus leftsmallgap, so it must be computed
		// after lblmanager's left is set. With left 20, width 200 and gap 20 it is 240, the left
		// edge shared by every text view.
		String txtoffset = BA.NumberToString(views.get("lblmanager").vw.getLeft() + views.get("lblmanager").vw.getWidth() + Double.parseDouble(leftsmallgap));
		// txtleft is the right edge the text views stretch to. With width 1000 it is 970, so each
		// text view is 970 - 240 = 730 wide in the example above.
		String txtleft = BA.NumberToString(width*.97);
		// Stacking rule used throughout: top = previous view's top + its height + smallgap.
		views.get("lblcompanyname").vw.setTop((int)((views.get("lblmanager").vw.getTop()+views.get("lblmanager").vw.getHeight())+Double.parseDouble(smallgap)));
		views.get("lblcompanyname").vw.setLeft((int)Double.parseDouble(leftsmallgap));
		views.get("lbladdress").vw.setLeft((int)Double.parseDouble(leftsmallgap));
		views.get("lbladdress").vw.setTop((int)((views.get("lblcompanyname").vw.getTop()+views.get("lblcompanyname").vw.getHeight())+Double.parseDouble(smallgap)));
		// The first address box sits level with its label, while later address boxes stack under
		// each other rather than under labels.
		views.get("txtaddress").vw.setTop(views.get("lbladdress").vw.getTop());
		views.get("txtaddress").vw.setLeft((int)Double.parseDouble(txtoffset));
		views.get("txtaddress").vw.setWidth((int)(Double.parseDouble(txtleft)-Double.parseDouble(txtoffset)));
		views.get("txtaddress2").vw.setTop((int)((views.get("txtaddress").vw.getTop()+views.get("txtaddress").vw.getHeight())+Double.parseDouble(smallgap)));
		views.get("txtaddress2").vw.setLeft((int)Double.parseDouble(txtoffset));
		views.get("txtaddress2").vw.setWidth((int)(Double.parseDouble(txtleft)-Double.parseDouble(txtoffset)));
		views.get("txtaddress3").vw.setTop((int)((views.get("txtaddress2").vw.getTop()+views.get("txtaddress2").vw.getHeight())+Double.parseDouble(smallgap)));
		views.get("txtaddress3").vw.setLeft((int)Double.parseDouble(txtoffset));
		views.get("txtaddress3").vw.setWidth((int)(Double.parseDouble(txtleft)-Double.parseDouble(txtoffset)));
//txtaddress4
		views.get("txtaddress4").vw.setTop((int)((views.get("txtaddress3").vw.getTop()+views.get("txtaddress3").vw.getHeight())+Double.parseDouble(smallgap)));
		views.get("txtaddress4").vw.setLeft((int)Double.parseDouble(txtoffset));
		views.get("txtaddress4").vw.setWidth((int)(Double.parseDouble(txtleft)-Double.parseDouble(txtoffset)));
//txtaddress5
		views.get("txtaddress5").vw.setTop((int)((views.get("txtaddress4").vw.getTop()+views.get("txtaddress4").vw.getHeight())+Double.parseDouble(smallgap)));
		views.get("txtaddress5").vw.setLeft((int)Double.parseDouble(txtoffset));
		views.get("txtaddress5").vw.setWidth((int)(Double.parseDouble(txtleft)-Double.parseDouble(txtoffset)));

		
		
		// The postcode box continues the text stack under txtaddress5, and its label is then
		// aligned to it, reversing the label-first order used above.
		views.get("txtpostcode").vw.setTop((int)((views.get("txtaddress5").vw.getTop()+views.get("txtaddress5").vw.getHeight())+Double.parseDouble(smallgap)));
		views.get("txtpostcode").vw.setLeft((int)Double.parseDouble(txtoffset));
		views.get("txtpostcode").vw.setWidth((int)(Double.parseDouble(txtleft)-Double.parseDouble(txtoffset)));
		views.get("lblpostcode").vw.setLeft((int)Double.parseDouble(leftsmallgap));
		views.get("lblpostcode").vw.setTop(views.get("txtpostcode").vw.getTop());
	
		views.get("lblphone").vw.setLeft((int)Double.parseDouble(leftsmallgap));
		views.get("lblphone").vw.setTop((int)((views.get("txtpostcode").vw.getTop()+views.get("txtpostcode").vw.getHeight())+Double.parseDouble(smallgap)));

		views.get("lblphone2").vw.setLeft((int)Double.parseDouble(leftsmallgap));
		views.get("lblphone2").vw.setTop((int)((views.get("lblphone").vw.getTop()+views.get("lblphone").vw.getHeight())+Double.parseDouble(smallgap)));
		
		views.get("lblemail1").vw.setLeft((int)Double.parseDouble(leftsmallgap));
		views.get("lblemail1").vw.setTop((int)((views.get("lblphone2").vw.getTop()+views.get("lblphone2").vw.getHeight())+Double.parseDouble(smallgap)));
		
		// The remaining text boxes take the tops of their labels, which must already be
		// positioned. Company name and manager name are placed late here but read tops that were
		// set at the start.
		views.get("txtcompanyname").vw.setTop(views.get("lblcompanyname").vw.getTop());
		views.get("txtcompanyname").vw.setLeft((int)Double.parseDouble(txtoffset));
		views.get("txtcompanyname").vw.setWidth((int)(Double.parseDouble(txtleft)-Double.parseDouble(txtoffset)));
		
		views.get("txtmanagername").vw.setTop(views.get("lblmanager").vw.getTop());
		views.get("txtmanagername").vw.setLeft((int)Double.parseDouble(txtoffset));
		views.get("txtmanagername").vw.setWidth((int)(Double.parseDouble(txtleft)-Double.parseDouble(txtoffset)));
		
		views.get("txtphone").vw.setTop(views.get("lblphone").vw.getTop());
		views.get("txtphone").vw.setLeft((int)Double.parseDouble(txtoffset));
		views.get("txtphone").vw.setWidth((int)(Double.parseDouble(txtleft)-Double.parseDouble(txtoffset)));
		
		views.get("txtphone2").vw.setTop(views.get("lblphone2").vw.getTop());
		views.get("txtphone2").vw.setLeft((int)Double.parseDouble(txtoffset));
		views.get("txtphone2").vw.setWidth((int)(Double.parseDouble(txtleft)-Double.parseDouble(txtoffset)));
		
		views.get("txtemail").vw.setTop(views.get("lblemail1").vw.getTop());
		views.get("txtemail").vw.setLeft((int)Double.parseDouble(txtoffset));
		views.get("txtemail").vw.setWidth((int)(Double.parseDouble(txtleft)-Double.parseDouble(txtoffset)));
	}
}
