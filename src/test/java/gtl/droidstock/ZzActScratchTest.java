package gtl.droidstock;

import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ZzActScratchTest {
  static void idle() { for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
  static String q(String s) { return starter._sql1.ExecQuerySingleResult(s); }
  static void dialogs(int which) {
    for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) {
      TextView m = d.findViewById(android.R.id.message);
      System.out.println("DIALOG: " + (m == null ? "?" : m.getText()));
      if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(which).performClick();
      else if (d instanceof AlertDialog) ((AlertDialog) d).getButton(which).performClick();
      else d.dismiss();
    }
    idle();
  }
  static View row(b4a.example3.customlistview l, int i, int v) throws Exception { return ((android.view.ViewGroup) l._getpanel(i).getObject()).getChildAt(v); }

  @org.junit.Ignore @Test public void suppliers() throws Exception {
    Robolectric.buildService(starter.class).create().startCommand(0, 0); idle();
    Robolectric.buildActivity(suppliers_main.class).setup(); idle(); dialogs(DialogInterface.BUTTON_POSITIVE);
    suppliers_main m = suppliers_main.mostCurrent;
    m._btnaddnew.getObject().performClick(); idle();
    m._edtsuppliername.getObject().setText("  "); m._btneditok.getObject().performClick(); idle(); dialogs(DialogInterface.BUTTON_POSITIVE);
    m._edtsuppliername.getObject().setText("Acme"); m._btneditok.getObject().performClick(); idle();
    m._btnaddnew.getObject().performClick(); m._edtsuppliername.getObject().setText("Brew Co"); m._btneditok.getObject().performClick(); idle();
    System.out.println("rows=" + m._scvsuppliers._getsize() + " db=" + q("SELECT group_concat(Description||':'||Live||':'||IncVAT) FROM Supplier"));
    System.out.println("row0 text=" + ((TextView) row(m._scvsuppliers, 0, 0)).getText() + " shown=" + row(m._scvsuppliers,0,0).isShown());
    row(m._scvsuppliers, 0, 0).performClick(); idle();
    m._edtsuppliername.getObject().setText("Acme Ltd"); m._btneditok.getObject().performClick(); idle();
    ((CheckBox) row(m._scvsuppliers, 0, 1)).performClick(); idle();
    ((CheckBox) row(m._scvsuppliers, 0, 2)).performClick(); idle();
    System.out.println("db=" + q("SELECT group_concat(Description||':'||Live||':'||IncVAT) FROM Supplier"));
    row(m._scvsuppliers, 0, 0).performClick(); m._edtsuppliername.getObject().setText("Acme 2"); m._btneditok.getObject().performClick(); idle();
    System.out.println("after rename db=" + q("SELECT group_concat(Description||':'||Live||':'||IncVAT) FROM Supplier"));
    row(m._scvsuppliers, 1, 3).performClick(); idle(); dialogs(DialogInterface.BUTTON_POSITIVE);
    System.out.println("after delete rows=" + m._scvsuppliers._getsize() + " db=" + q("SELECT group_concat(Description||':'||Live||':'||IncVAT) FROM Supplier"));
  }

  @org.junit.Ignore @Test public void allowancenames() throws Exception {
    Robolectric.buildService(starter.class).create().startCommand(0, 0); idle();
    Robolectric.buildActivity(allowancenames_main.class).setup(); idle(); dialogs(DialogInterface.BUTTON_POSITIVE);
    allowancenames_main m = allowancenames_main.mostCurrent;
    System.out.println("rows=" + m._scvallowancenames._getsize());
    m._btnaddnew.getObject().performClick(); m._edtname.getObject().setText("Staff drinks"); m._btneditok.getObject().performClick(); idle();
    System.out.println("rows=" + m._scvallowancenames._getsize() + " db=" + q("SELECT group_concat(AllowanceNameID||':'||Description||':'||Live) FROM AllowanceName"));
    ((CheckBox) row(m._scvallowancenames, 0, 1)).performClick(); idle();
    row(m._scvallowancenames, 1, 2).performClick(); idle(); dialogs(DialogInterface.BUTTON_POSITIVE);
    row(m._scvallowancenames, 0, 2).performClick(); idle(); dialogs(DialogInterface.BUTTON_POSITIVE);
    System.out.println("db=" + q("SELECT group_concat(AllowanceNameID||':'||Description||':'||Live) FROM AllowanceName"));
  }

  @Test public void countsAndTill() throws Exception {
    Robolectric.buildService(starter.class).create().startCommand(0, 0); idle();
    long now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
    starter._sql1.ExecNonQuery("INSERT INTO Audit (AuditID, EndDate, CountDate, SOY) VALUES (0, 0, 0, 1)");
    starter._sql1.ExecNonQuery("INSERT INTO Audit (AuditID, EndDate, CountDate, SOY) VALUES (1, " + (now + 86400000L * 5) + ", " + (now + 86400000L * 6) + ", 0)");
    starter._sql1.ExecNonQuery("INSERT INTO Recipe (RecipeID, AuditID, Description, PLU, Live, IsProductPLU) VALUES (1, 1, 'House wine', '12', 1, 0)");
    starter._sql1.ExecNonQuery("INSERT INTO Recipe (RecipeID, AuditID, Description, PLU, Live, IsProductPLU) VALUES (2, 1, 'Shandy', '7', 1, 0)");
    Robolectric.buildActivity(counts_main.class).setup(); idle(); dialogs(DialogInterface.BUTTON_POSITIVE);
    counts_main c = counts_main.mostCurrent;
    System.out.println("count rows=" + c._scvcounts._getsize() + " first=" + ((TextView) row(c._scvcounts, 0, 0)).getText() + " / " + ((TextView) row(c._scvcounts, 0, 1)).getText());
    row(c._scvcounts, 0, 1).performClick(); idle();
    android.content.Intent next = shadowOf(c).getNextStartedActivity();
    System.out.println("auditid=" + starter._auditid + " started=" + (next == null ? null : next.getComponent().getClassName()));
    org.robolectric.android.controller.ActivityController<tillcheck_main> tc = Robolectric.buildActivity(tillcheck_main.class).setup(); idle(); dialogs(DialogInterface.BUTTON_POSITIVE);
    tillcheck_main t = tillcheck_main.mostCurrent;
    System.out.println("till rows=" + t._scvtillchecklist._getsize() + " db=" + q("SELECT group_concat(TillCheckID||':'||RecipeID||':'||Quantity) FROM TillCheck"));
    EditText e0 = (EditText) row(t._scvtillchecklist, 0, 2), e1 = (EditText) row(t._scvtillchecklist, 1, 2);
    System.out.println("row0=" + ((TextView) row(t._scvtillchecklist, 0, 0)).getText() + " " + ((TextView) row(t._scvtillchecklist, 0, 1)).getText());
    for (android.view.ViewParent pp = e0.getParent(); pp instanceof android.view.ViewGroup; pp = pp.getParent()) { android.view.ViewGroup g=(android.view.ViewGroup)pp; System.out.println("  anc " + g.getClass().getName() + " dfa=" + g.getDescendantFocusability() + " vis=" + g.getVisibility()+" en="+g.isEnabled()); }
System.out.println("en=" + e0.isEnabled() + " vis=" + e0.getVisibility() + " w=" + e0.getWidth() + " intouch=" + e0.isInTouchMode());
System.out.println("rf=" + e0.requestFocus() + " focused=" + e0.isFocused() + " f=" + t._focussededt.IsInitialized() + " focusable=" + e0.isFocusable()+ " touch=" + e0.isFocusableInTouchMode()); e0.setText("3"); e1.requestFocus(); idle(); e1.setText("2.5"); e0.requestFocus(); idle();
    System.out.println("db=" + q("SELECT group_concat(RecipeID||':'||Quantity) FROM TillCheck"));
    e0.setText(""); e1.requestFocus(); idle(); e1.setText("x"); tc.pause(); idle(); dialogs(DialogInterface.BUTTON_POSITIVE);
    System.out.println("db=" + q("SELECT group_concat(RecipeID||':'||Quantity) FROM TillCheck") + " e1=" + e1.getText());
  }
}
