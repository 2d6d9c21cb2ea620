/*
 * Lays out the settings form as two columns after scaling every view: a left column of labels
 * stacked top to bottom with a gap s between them, and a right column of inputs that each take the
 * top of their matching label and start at one shared left edge, contleft. Most right-column
 * fields stretch to contright, 97% of the screen width. Each label's top depends on the one above,
 * so the steps must run in this order. Every key read must be present in the map, since a missing
 * one makes get return null and the .vw access throw.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.BA;

import java.util.LinkedHashMap;

public class LS_settings{

	public static void LS_general (LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale)
	{
		// Scales all views by rate 0.3 before any positioning, so every getWidth and getHeight
		// read below returns the scaled size.
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		// Scripter code:
	{
		// Margin m and gap s are kept as strings and parsed back at each use; with scale 2, m is
		// 20 and s is 8 pixels.
		String m,s;
		m= BA.NumberToString(10.0*scale);
		s=BA.NumberToString(4.0*scale) ;
		// The outlet-name label anchors the whole left column at (m, m), and every later label's
		// top chains from it.
		views.get("lbloutletname").vw.setTop((int)(Double.parseDouble(m)));
		views.get("lbloutletname").vw.setLeft((int)(Double.parseDouble(m)));
		// Shared left edge of the right column, taken from the outlet-name label only: left 20,
		// width 150 and m 20 give 190, so resizing that label shifts every input.
		String contleft = BA.NumberToString(views.get("lbloutletname").vw.getLeft()+
		 views.get("lbloutletname").vw.getWidth()+Double.parseDouble(m));
		// Right edge for stretched inputs; on a 720-wide screen it is 698.4, so an input starting
		// at 190 gets width (int)508.4 = 508.
		String contright = BA.NumberToString(0.97*width);
		// general layout
		views.get("lblcompanyname").vw.setTop((int)(views.get("lbloutletname").vw.getTop()+
			views.get("lbloutletname").vw.getHeight() +Double.parseDouble(s)));
		views.get("lblcompanyname").vw.setLeft((int)(Double.parseDouble(m)));
		views.get("lblmanager").vw.setTop((int)(views.get("lblcompanyname").vw.getTop()+
			views.get("lblcompanyname").vw.getHeight() +Double.parseDouble(s)));
		views.get("lblmanager").vw.setLeft((int)(Double.parseDouble(m)));
		views.get("lblcurrency").vw.setLeft((int)(Double.parseDouble(m)));
		views.get("lblcurrency").vw.setTop((int)(views.get("lblmanager").vw.getTop()+
			views.get("lblmanager").vw.getHeight() +Double.parseDouble(s)));
		views.get("lblvatreg").vw.setLeft((int)(Double.parseDouble(m)));
		views.get("lblvatreg").vw.setTop((int)(views.get("lblcurrency").vw.getTop()+
			views.get("lblcurrency").vw.getHeight() +Double.parseDouble(s)));
		views.get("lblvatrate").vw.setTop((int)(views.get("lblvatreg").vw.getTop()+
			views.get("lblvatreg").vw.getHeight() +Double.parseDouble(s)));
		views.get("lblvatrate").vw.setLeft((int)(Double.parseDouble(m)));
		
		// The address label follows the VAT-rate label, but the next label, lblphone, is placed
		// below txtaddress5, so the label column resumes under the five stacked address lines
		// instead of under lbladdress.
		views.get("lbladdress").vw.setTop((int)(views.get("lblvatrate").vw.getTop()+
			views.get("lblvatrate").vw.getHeight() +Double.parseDouble(s)));
		views.get("lbladdress").vw.setLeft((int)(Double.parseDouble(m)));
		// left attributes
		views.get("edtvatrate").vw.setTop((int)(views.get("lblvatrate").vw.getTop()));
		// edtvatrate and chkvatreg only get a top and left here and keep their scaled designer
		// width.
		views.get("edtvatrate").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("chkvatreg").vw.setTop((int)(views.get("lblvatreg").vw.getTop()));
		views.get("chkvatreg").vw.setLeft((int)(Double.parseDouble(contleft)));
		// txtaddress starts the address block level with lbladdress; txtaddress2 to txtaddress5
		// each sit a gap s below the previous one, so they must be set in this order before
		// lblphone reads txtaddress5.
		views.get("txtaddress").vw.setTop((int)(views.get("lbladdress").vw.getTop()));
		views.get("txtaddress").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtaddress").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		views.get("txtaddress2").vw.setTop((int)(views.get("txtaddress").vw.getTop()+
			 views.get("txtaddress").vw.getHeight()+Double.parseDouble(s)));
		views.get("txtaddress2").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtaddress2").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		
		views.get("txtaddress3").vw.setTop((int)(views.get("txtaddress2").vw.getTop()+
			 views.get("txtaddress2").vw.getHeight()+Double.parseDouble(s)));
		views.get("txtaddress3").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtaddress3").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		
		views.get("txtaddress4").vw.setTop((int)(views.get("txtaddress3").vw.getTop()+
			 views.get("txtaddress3").vw.getHeight()+Double.parseDouble(s)));
		views.get("txtaddress4").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtaddress4").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		
		views.get("txtaddress5").vw.setTop((int)(views.get("txtaddress4").vw.getTop()+
			 views.get("txtaddress4").vw.getHeight()+Double.parseDouble(s)));
		views.get("txtaddress5").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtaddress5").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		
		// Placed after the address block: with txtaddress5 at top 600, height 50 and s 8,
		// lblphone's top is 658.
		views.get("lblphone").vw.setLeft((int)(Double.parseDouble(m)));
		views.get("lblphone").vw.setTop((int)(views.get("txtaddress5").vw.getTop()+
			views.get("txtaddress5").vw.getHeight() +Double.parseDouble(s)));
		views.get("lblphone2").vw.setLeft((int)(Double.parseDouble(m)));
		views.get("lblphone2").vw.setTop((int)(views.get("lblphone").vw.getTop()+
			views.get("lblphone").vw.getHeight() +Double.parseDouble(s)));
		
		views.get("lblemail1").vw.setLeft((int)(Double.parseDouble(m)));
		views.get("lblemail1").vw.setTop((int)(views.get("lblphone2").vw.getTop()+
			views.get("lblphone2").vw.getHeight() +Double.parseDouble(s)));
		views.get("lblemail2").vw.setLeft((int)(Double.parseDouble(m)));
		views.get("lblemail2").vw.setTop((int)(views.get("lblemail1").vw.getTop()+
			views.get("lblemail1").vw.getHeight() +Double.parseDouble(s)));
		
		// Report settings rows continue the same chain: each label's top is the previous label's
		// top plus its height plus s.
		views.get("lblreportfont").vw.setLeft((int)(Double.parseDouble(m)));
		views.get("lblreportfont").vw.setTop((int)(views.get("lblemail2").vw.getTop()+
			views.get("lblemail2").vw.getHeight() +Double.parseDouble(s)));
		views.get("lblfontsize").vw.setLeft((int)(Double.parseDouble(m)));
		views.get("lblfontsize").vw.setTop((int)(views.get("lblreportfont").vw.getTop()+
			views.get("lblreportfont").vw.getHeight() +Double.parseDouble(s)));
		views.get("lblcellborders").vw.setLeft((int)(Double.parseDouble(m)));
		views.get("lblcellborders").vw.setTop((int)(views.get("lblfontsize").vw.getTop()+
			views.get("lblfontsize").vw.getHeight() +Double.parseDouble(s)));

		
		// Right-column inputs for the remaining labels copy their label's top, so the labels must
		// already be positioned; the stretched ones span contleft to contright.
		views.get("txtoutletname").vw.setTop((int)(views.get("lbloutletname").vw.getTop()));
		views.get("txtoutletname").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtoutletname").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		views.get("txtcompanyname").vw.setTop((int)(views.get("lblcompanyname").vw.getTop()));
		views.get("txtcompanyname").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtcompanyname").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		views.get("txtoutletname").vw.setTop((int)(views.get("lbloutletname").vw.getTop()));
		views.get("txtoutletname").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtmanagername").vw.setTop((int)(views.get("lblmanager").vw.getTop()));
		views.get("txtmanagername").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtmanagername").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		// txtcurrency, like chkcellborders further down, is moved but not resized.
		views.get("txtcurrency").vw.setTop((int)(views.get("lblcurrency").vw.getTop()));
		views.get("txtcurrency").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtphone").vw.setTop((int)(views.get("lblphone").vw.getTop()));
		views.get("txtphone").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtphone").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		
		views.get("txtphone2").vw.setTop((int)(views.get("lblphone2").vw.getTop()));
		views.get("txtphone2").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtphone2").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		
		views.get("txtemail").vw.setTop((int)(views.get("lblemail1").vw.getTop()));
		views.get("txtemail").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtemail").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		views.get("txtemail2").vw.setTop((int)(views.get("lblemail2").vw.getTop()));
		views.get("txtemail2").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtemail2").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		
		views.get("txtreportfont").vw.setTop((int)(views.get("lblreportfont").vw.getTop()));
		views.get("txtreportfont").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtreportfont").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		views.get("txtfontsize").vw.setTop((int)(views.get("lblfontsize").vw.getTop()));
		views.get("txtfontsize").vw.setLeft((int)(Double.parseDouble(contleft)));
		views.get("txtfontsize").vw.setWidth((int)(Double.parseDouble(contright)-Double.parseDouble(contleft)));
		// The checkbox lines up with its label and keeps its designer width.
		views.get("chkcellborders").vw.setTop((int)(views.get("lblcellborders").vw.getTop()));
		views.get("chkcellborders").vw.setLeft((int)(Double.parseDouble(contleft)));
	}
	}

}
