/*
 * Lays out a column of report labels under lbldbcheck. The header is placed at 2% of the width and
 * made 70% wide, every other label copies that left and width, and then each label is stacked one
 * smallgap below the label before it, ending with lbltillvariance. The gaps are percentages of the
 * screen held as number strings. Lefts and widths are copied before any top is set, and the tops
 * must be set in order because each reads the previous label's final position.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_reports_newpanel{ 
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		String leftlargegap = BA.NumberToString(width*0.04);
		String leftsmallgap = BA.NumberToString(width*0.03);
	    // smallgap is 1% of height, for example 8 pixels on an 800-pixel screen, and is parsed
	    // back to a double at each use.
	    String smallgap = BA.NumberToString(height*0.01);
		// lbldbcheck is the anchor whose left and width every label below copies, so changing
		// these two lines moves the whole column. Width 1000 gives left 20 and width 700.
		views.get("lbldbcheck").vw.setLeft((int)(width*0.02));
		views.get("lbldbcheck").vw.setWidth((int)(width*0.70));
		views.get("lblstockval").vw.setWidth(views.get("lbldbcheck").vw.getWidth());
		views.get("lblstock").vw.setWidth(views.get("lbldbcheck").vw.getWidth());
		views.get("lblresult").vw.setWidth(views.get("lbldbcheck").vw.getWidth());
		views.get("lbldeliveries").vw.setWidth(views.get("lbldbcheck").vw.getWidth());
		views.get("lblcredits").vw.setWidth(views.get("lbldbcheck").vw.getWidth());
		views.get("lbltransfers").vw.setWidth(views.get("lbldbcheck").vw.getWidth());
		views.get("lbldeliveriessummary").vw.setWidth(views.get("lbldbcheck").vw.getWidth());
		views.get("lblcreditssummary").vw.setWidth(views.get("lbldbcheck").vw.getWidth());		
		views.get("lbltransferssummary").vw.setWidth(views.get("lbldbcheck").vw.getWidth());
        views.get("lbltillvariance").vw.setWidth(views.get("lbldbcheck").vw.getWidth());		
				
		views.get("lblstockval").vw.setLeft(views.get("lbldbcheck").vw.getLeft());
		views.get("lblstock").vw.setLeft(views.get("lbldbcheck").vw.getLeft());
		views.get("lblresult").vw.setLeft(views.get("lbldbcheck").vw.getLeft());
		views.get("lbldeliveries").vw.setLeft(views.get("lbldbcheck").vw.getLeft());
		views.get("lblcredits").vw.setLeft(views.get("lbldbcheck").vw.getLeft());
		views.get("lbltransfers").vw.setLeft(views.get("lbldbcheck").vw.getLeft());
		views.get("lbldeliveriessummary").vw.setLeft(views.get("lbldbcheck").vw.getLeft());
		views.get("lblcreditssummary").vw.setLeft(views.get("lbldbcheck").vw.getLeft());
		views.get("lbltransferssummary").vw.setLeft(views.get("lbldbcheck").vw.getLeft());
		views.get("lbltillvariance").vw.setLeft(views.get("lbldbcheck").vw.getLeft());
		
		// Each top is the previous label's top plus its height plus smallgap. With lbldbcheck at
		// top 10, height 40 and gap 8, lblstockval starts at 58, and the next label at 58 plus
		// lblstockval's height plus 8.
		views.get("lblstockval").vw.setTop((int)((views.get("lbldbcheck").vw.getTop() + views.get("lbldbcheck").vw.getHeight()) + Double.parseDouble(smallgap)));
		views.get("lblstock").vw.setTop((int)((views.get("lblstockval").vw.getTop() + views.get("lblstockval").vw.getHeight()) + Double.parseDouble(smallgap)));
		views.get("lblresult").vw.setTop((int)((views.get("lblstock").vw.getTop() + views.get("lblstock").vw.getHeight()) + Double.parseDouble(smallgap)));
		views.get("lbldeliveries").vw.setTop((int)((views.get("lblresult").vw.getTop() + views.get("lblresult").vw.getHeight()) + Double.parseDouble(smallgap)));
		views.get("lblcredits").vw.setTop((int)((views.get("lbldeliveries").vw.getTop() + views.get("lbldeliveries").vw.getHeight()) + Double.parseDouble(smallgap)));
		views.get("lbltransfers").vw.setTop((int)((views.get("lblcredits").vw.getTop() + views.get("lblcredits").vw.getHeight()) + Double.parseDouble(smallgap)));
		views.get("lbldeliveriessummary").vw.setTop((int)((views.get("lbltransfers").vw.getTop() + views.get("lbltransfers").vw.getHeight()) + Double.parseDouble(smallgap)));
		views.get("lblcreditssummary").vw.setTop((int)((views.get("lbldeliveriessummary").vw.getTop() + views.get("lbldeliveriessummary").vw.getHeight()) + Double.parseDouble(smallgap)));
		views.get("lbltransferssummary").vw.setTop((int)((views.get("lblcreditssummary").vw.getTop() + views.get("lblcreditssummary").vw.getHeight()) + Double.parseDouble(smallgap)));
		// lbltillvariance closes the chain. Moving or removing any label above it shifts every
		// label after it, since each top depends on the one before.
		views.get("lbltillvariance").vw.setTop((int)(((views.get("lbltransferssummary").vw.getTop() + views.get("lbltransferssummary").vw.getHeight()) + Double.parseDouble(smallgap))));
	}
}
