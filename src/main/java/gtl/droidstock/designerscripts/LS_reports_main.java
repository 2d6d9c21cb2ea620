/*
 * Lays out a reports screen with an audit label and combo box in a row at the top left and an
 * email button in the bottom-right corner. A full-width scroll view fills the space between them.
 * A select-all button is centred on the 80% line, level with the label.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_reports_main{ 
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("lblaudit").vw.setLeft((int)(width * 0.01));
		views.get("lblaudit").vw.setWidth((int)(width * 0.2));
		views.get("cboaudit").vw.setWidth((int)(width * 0.55));
		views.get("cboaudit").vw.setLeft(views.get("lblaudit").vw.getLeft() + views.get("lblaudit").vw.getWidth());
		views.get("btnemail").vw.setTop((int)(height * 0.99 - views.get("btnemail").vw.getHeight()));
		views.get("btnemail").vw.setLeft((int)(width * 0.99- views.get("btnemail").vw.getWidth()));
		views.get("scvreports").vw.setTop((int)(views.get("lblaudit").vw.getTop() + views.get("lblaudit").vw.getHeight() + (height*0.03)));
		// The scroll view runs from 3% of height below the label to 1% above btnemail, so
		// btnemail's top must be set first. With height 1000, label bottom 60 and button top 930,
		// it spans 90 to 920, a height of 830.
		views.get("scvreports").vw.setHeight((int)((views.get("btnemail").vw.getTop() - (height * 0.01)) - (views.get("lblaudit").vw.getTop() + views.get("lblaudit").vw.getHeight() + (height * 0.03))));
		views.get("scvreports").vw.setLeft(0);
		views.get("scvreports").vw.setWidth((int)((1.0*width)-0.0));
		// Subtracting half the button's width centres it on the 80% line; width 500 and button
		// width 100 give left 350.
		views.get("btnselectall").vw.setLeft((int)((0.80 * width)-(views.get("btnselectall").vw.getWidth()/2)));
		views.get("btnselectall").vw.setTop(views.get("lblaudit").vw.getTop());
	}
}
