/*
 * Lays out a reports screen with eleven labels stacked in one column and, to the right of labels 2
 * to 11, a pair of view and email buttons per row. All views are auto-scaled first. Then label1
 * fixes the column's left and width, which the other labels copy. The button columns are chained
 * off that column, and the label tops are chained downward row by row, with each button pair
 * copying its row label's top. Every key looked up must exist in the map, because a missing one
 * gives null and the following .vw access throws NullPointerException.
 */
package gtl.droidstock.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_reports_panel {
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> _views,int _width,int _height,float _scale) {
// Scaling runs before any placement so that every getWidth, getHeight and getTop read below
// returns the already scaled size rather than the raw designer value.
LayoutBuilder.setScaleRate(0.3); 
LayoutBuilder.scaleAll(_views);
// Each gap is turned into text here and parsed back to a double at every use. For example, a width
// of 1000 and a height of 800 give a button gap of 40, an email gap of 30 and a row gap of 8.
String _BUTTONGAP = BA.NumberToString((0.04*_width));
String _EMAILGAP = BA.NumberToString((0.03*_width));
String _ROWGAP = BA.NumberToString((0.01*_height));
// With a width of 1000, label1 starts at 20 and is 400 wide. The int casts truncate any fraction.
_views.get("label1").vw.setLeft((int)((0.02*_width)));
_views.get("label1").vw.setWidth((int)((0.4*_width)));
// After these copies every label has label1's left and width. The button columns below therefore
// land in the same place whichever label they measure from.
_views.get("label2").vw.setWidth(_views.get("label1").vw.getWidth());
_views.get("label3").vw.setWidth(_views.get("label1").vw.getWidth());
_views.get("label4").vw.setWidth(_views.get("label1").vw.getWidth());
_views.get("label5").vw.setWidth(_views.get("label1").vw.getWidth());
_views.get("label6").vw.setWidth(_views.get("label1").vw.getWidth());
_views.get("label7").vw.setWidth(_views.get("label1").vw.getWidth());
_views.get("label8").vw.setWidth(_views.get("label1").vw.getWidth());
_views.get("label9").vw.setWidth(_views.get("label1").vw.getWidth());
_views.get("label10").vw.setWidth(_views.get("label1").vw.getWidth());
_views.get("label11").vw.setWidth(_views.get("label1").vw.getWidth());
_views.get("label2").vw.setLeft(_views.get("label1").vw.getLeft());
_views.get("label3").vw.setLeft(_views.get("label1").vw.getLeft());
_views.get("label4").vw.setLeft(_views.get("label1").vw.getLeft());
_views.get("label5").vw.setLeft(_views.get("label1").vw.getLeft());
_views.get("label6").vw.setLeft(_views.get("label1").vw.getLeft());
_views.get("label7").vw.setLeft(_views.get("label1").vw.getLeft());
_views.get("label8").vw.setLeft(_views.get("label1").vw.getLeft());
_views.get("label9").vw.setLeft(_views.get("label1").vw.getLeft());
_views.get("label10").vw.setLeft(_views.get("label1").vw.getLeft());
_views.get("label11").vw.setLeft(_views.get("label1").vw.getLeft());
// View buttons start one button gap past the label column. With the numbers above that is 20 + 400
// + 40 = 460. btnviewstockvaluation and btnviewstock both measure from label2, so they share this
// column.
_views.get("btnviewdbcheck").vw.setLeft((int)((_views.get("label1").vw.getLeft()+_views.get("label1").vw.getWidth()+Double.parseDouble(_BUTTONGAP))));
_views.get("btnviewstockvaluation").vw.setLeft((int)((_views.get("label2").vw.getLeft()+_views.get("label2").vw.getWidth()+Double.parseDouble(_BUTTONGAP))));
_views.get("btnviewstock").vw.setLeft((int)((_views.get("label2").vw.getLeft()+_views.get("label2").vw.getWidth()+Double.parseDouble(_BUTTONGAP))));
_views.get("btnviewsummary").vw.setLeft((int)((_views.get("label3").vw.getLeft()+_views.get("label3").vw.getWidth()+Double.parseDouble(_BUTTONGAP))));
_views.get("btnviewdeliveries").vw.setLeft((int)((_views.get("label4").vw.getLeft()+_views.get("label4").vw.getWidth()+Double.parseDouble(_BUTTONGAP))));
_views.get("btnviewcredits").vw.setLeft((int)((_views.get("label5").vw.getLeft()+_views.get("label5").vw.getWidth()+Double.parseDouble(_BUTTONGAP))));
_views.get("btnviewtransfers").vw.setLeft((int)((_views.get("label6").vw.getLeft()+_views.get("label6").vw.getWidth()+Double.parseDouble(_BUTTONGAP))));
_views.get("btnviewdeliveriessummary").vw.setLeft((int)((_views.get("label7").vw.getLeft()+_views.get("label7").vw.getWidth()+Double.parseDouble(_BUTTONGAP))));
_views.get("btnviewcreditssummary").vw.setLeft((int)((_views.get("label8").vw.getLeft()+_views.get("label8").vw.getWidth()+Double.parseDouble(_BUTTONGAP))));
_views.get("btnviewtransferssummary").vw.setLeft((int)((_views.get("label9").vw.getLeft()+_views.get("label9").vw.getWidth()+Double.parseDouble(_BUTTONGAP))));
_views.get("btnviewpluvariance").vw.setLeft((int)((_views.get("label10").vw.getLeft()+_views.get("label10").vw.getWidth()+Double.parseDouble(_BUTTONGAP))));
// Email buttons start one email gap past their view button. The view buttons' widths are not set
// here, so they keep their scaled designer width: a view button of width 200 at 460 puts its email
// button at 690. Both stock email buttons measure from btnviewstock, so they share a column too.
_views.get("btnemaildbcheck").vw.setLeft((int)((_views.get("btnviewdbcheck").vw.getLeft()+_views.get("btnviewdbcheck").vw.getWidth()+Double.parseDouble(_EMAILGAP))));
_views.get("btnemailstockvaluation").vw.setLeft((int)((_views.get("btnviewstock").vw.getLeft()+_views.get("btnviewstock").vw.getWidth()+Double.parseDouble(_EMAILGAP))));
_views.get("btnemailstock").vw.setLeft((int)((_views.get("btnviewstock").vw.getLeft()+_views.get("btnviewstock").vw.getWidth()+Double.parseDouble(_EMAILGAP))));
_views.get("btnemailsummary").vw.setLeft((int)((_views.get("btnviewsummary").vw.getLeft()+_views.get("btnviewsummary").vw.getWidth()+Double.parseDouble(_EMAILGAP))));
_views.get("btnemaildeliveries").vw.setLeft((int)((_views.get("btnviewdeliveries").vw.getLeft()+_views.get("btnviewdeliveries").vw.getWidth()+Double.parseDouble(_EMAILGAP))));
_views.get("btnemailcredits").vw.setLeft((int)((_views.get("btnviewcredits").vw.getLeft()+_views.get("btnviewcredits").vw.getWidth()+Double.parseDouble(_EMAILGAP))));
_views.get("btnemailtransfers").vw.setLeft((int)((_views.get("btnviewtransfers").vw.getLeft()+_views.get("btnviewtransfers").vw.getWidth()+Double.parseDouble(_EMAILGAP))));
_views.get("btnemaildeliveriessummary").vw.setLeft((int)((_views.get("btnviewdeliveriessummary").vw.getLeft()+_views.get("btnviewdeliveriessummary").vw.getWidth()+Double.parseDouble(_EMAILGAP))));
_views.get("btnemailcreditssummary").vw.setLeft((int)((_views.get("btnviewcreditssummary").vw.getLeft()+_views.get("btnviewcreditssummary").vw.getWidth()+Double.parseDouble(_EMAILGAP))));
_views.get("btnemailtransferssummary").vw.setLeft((int)((_views.get("btnviewtransferssummary").vw.getLeft()+_views.get("btnviewtransferssummary").vw.getWidth()+Double.parseDouble(_EMAILGAP))));
_views.get("btnemailpluvariance").vw.setLeft((int)((_views.get("btnviewpluvariance").vw.getLeft()+_views.get("btnviewpluvariance").vw.getWidth()+Double.parseDouble(_EMAILGAP))));
// Each label top reads the top that the previous step has just set for the label above, so these
// steps must stay in this order. For example, if label1 has top 10, height 50 and row gap 8,
// label2 gets top 68 and label3 gets 126.
_views.get("label2").vw.setTop((int)((_views.get("label1").vw.getTop()+_views.get("label1").vw.getHeight()+Double.parseDouble(_ROWGAP))));
_views.get("label3").vw.setTop((int)((_views.get("label2").vw.getTop()+_views.get("label2").vw.getHeight()+Double.parseDouble(_ROWGAP))));
_views.get("label4").vw.setTop((int)((_views.get("label3").vw.getTop()+_views.get("label3").vw.getHeight()+Double.parseDouble(_ROWGAP))));
_views.get("label5").vw.setTop((int)((_views.get("label4").vw.getTop()+_views.get("label4").vw.getHeight()+Double.parseDouble(_ROWGAP))));
_views.get("label6").vw.setTop((int)((_views.get("label5").vw.getTop()+_views.get("label5").vw.getHeight()+Double.parseDouble(_ROWGAP))));
_views.get("label7").vw.setTop((int)((_views.get("label6").vw.getTop()+_views.get("label6").vw.getHeight()+Double.parseDouble(_ROWGAP))));
_views.get("label8").vw.setTop((int)((_views.get("label7").vw.getTop()+_views.get("label7").vw.getHeight()+Double.parseDouble(_ROWGAP))));
_views.get("label9").vw.setTop((int)((_views.get("label8").vw.getTop()+_views.get("label8").vw.getHeight()+Double.parseDouble(_ROWGAP))));
_views.get("label10").vw.setTop((int)((_views.get("label9").vw.getTop()+_views.get("label9").vw.getHeight()+Double.parseDouble(_ROWGAP))));
_views.get("label11").vw.setTop((int)((_views.get("label10").vw.getTop()+_views.get("label10").vw.getHeight()+Double.parseDouble(_ROWGAP))));
// Button tops copy label tops only after all the label tops are final. Each pair sits on the row
// of the label it is matched to here. The dbcheck pair gets only a left position, so it keeps its
// scaled top.
_views.get("btnviewstockvaluation").vw.setTop(_views.get("label2").vw.getTop());
_views.get("btnemailstockvaluation").vw.setTop(_views.get("label2").vw.getTop());
_views.get("btnviewstock").vw.setTop(_views.get("label3").vw.getTop());
_views.get("btnemailstock").vw.setTop(_views.get("label3").vw.getTop());
_views.get("btnviewsummary").vw.setTop(_views.get("label4").vw.getTop());
_views.get("btnemailsummary").vw.setTop(_views.get("label4").vw.getTop());
_views.get("btnviewdeliveries").vw.setTop(_views.get("label5").vw.getTop());
_views.get("btnemaildeliveries").vw.setTop(_views.get("label5").vw.getTop());
_views.get("btnviewcredits").vw.setTop(_views.get("label6").vw.getTop());
_views.get("btnemailcredits").vw.setTop(_views.get("label6").vw.getTop());
_views.get("btnviewtransfers").vw.setTop(_views.get("label7").vw.getTop());
_views.get("btnemailtransfers").vw.setTop(_views.get("label7").vw.getTop());
_views.get("btnviewdeliveriessummary").vw.setTop(_views.get("label8").vw.getTop());
_views.get("btnemaildeliveriessummary").vw.setTop(_views.get("label8").vw.getTop());
_views.get("btnviewcreditssummary").vw.setTop(_views.get("label9").vw.getTop());
_views.get("btnemailcreditssummary").vw.setTop(_views.get("label9").vw.getTop());
_views.get("btnviewtransferssummary").vw.setTop(_views.get("label10").vw.getTop());
_views.get("btnemailtransferssummary").vw.setTop(_views.get("label10").vw.getTop());
_views.get("btnviewpluvariance").vw.setTop(_views.get("label11").vw.getTop());
_views.get("btnemailpluvariance").vw.setTop(_views.get("label11").vw.getTop());
}
}
