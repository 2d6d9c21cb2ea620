package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Before;
import org.junit.Test;

/** The licence check-in at the start, the device id, settings and registration. */
public class LicenceAndSettingsTest extends AppTest {
  /** Each test is a new process, as on a device: drops what the last test left in the modules'
   *  statics (process BAs, first-run flags, the open database), then starts the starter. */
  @Before
  @Override
  public void startStarter() {
    try {
      if (starter._sql1 != null && starter._sql1.IsInitialized()) starter._sql1.Close();
      fresh(starter.class);
      for (Field m : starter.class.getFields()) fresh(m.getType());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    super.startStarter();
  }

  private static void fresh(Class<?> c) throws Exception {
    if (!Activity.class.isAssignableFrom(c) && !Service.class.isAssignableFrom(c)) return;
    for (Field f : c.getDeclaredFields()) {
      if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
      f.setAccessible(true);
      String n = f.getName();
      if (n.equals("processBA") || n.equals("mostCurrent") || n.equals("previousOne")) f.set(null, null);
      if (n.equals("isFirst")) f.set(null, true);
      if (n.equals("processGlobalsRun") || n.equals("afterFirstLayout")) f.set(null, false);
    }
  }

  /** Lets the HTTP threads run in real time while the looper idles, until a message shows. */
  private static void waitDialog() {
    for (int i = 0; i < 100 && (dialog() == null || dialog() instanceof ProgressDialog); i++) {
      try { Thread.sleep(100); } catch (InterruptedException e) { }
      idle();
    }
  }

  @Test
  public void freshStartBeginsTrialAndFailedCheckInShowsLicenceDialog() {
    main a = start(main.class);
    waitDialog();
    assertEquals("1", q("SELECT licenseType FROM Outlet"));
    assertTrue(v(a._pnlcopyright).isShown());
    assertTrue(text(a._lblcopyright).endsWith("Installation ID : " + starter._deviceid));
    assertTrue(dialogText(), dialogText().contains("not been checked for over 14 days"));
    answer("OK"); // checks in again: it fails again
    waitDialog();
    assertTrue(dialogText().contains("not been checked for over 14 days"));
    answer("Cancel");
    assertEquals("5", q("SELECT licenseType FROM Outlet"));
    assertTrue(a.isFinishing());
  }

  @Test
  public void startWritesDeviceIdFileAndReadsTheSameIdBack() throws Exception {
    main a = start(main.class);
    waitDialog(); // the check-in ends
    assertTrue(new java.io.File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "g.dat").exists());
    assertEquals(10, starter._deviceid.length());
    assertEquals(starter._deviceid, license._getdeviceid(a.activityBA, false));
  }

  @Test
  public void outletSettingsWrittenSurviveCloseAndReopen() throws Exception {
    assertTrue(dbu._opendb(starter.processBA));
    settingsdata sd = new settingsdata();
    sd._initialize(starter.processBA);
    assertTrue(sd._setupmode);
    sd._outletname = "The Crown";
    assertTrue(sd._update());
    dbu._closedb(starter.processBA);
    assertFalse(starter._sql1.IsInitialized());
    settingsdata back = new settingsdata();
    back._initialize(starter.processBA);
    assertEquals("The Crown", back._outletname);
  }

  @Test
  public void settingsSavesOutletDetails() {
    settings a = start(settings.class);
    type(a._txtoutletname, "The Crown");
    type(a._txtphone, "0123 456");
    click(a._btnok);
    assertEquals("The Crown", q("SELECT OutletName FROM Outlet"));
    assertEquals("0123 456", q("SELECT Phone1 FROM Outlet"));
    assertTrue(a.isFinishing());
  }

  @Test
  public void leavingVatRegistrationAddsVatToCostPrices() {
    q("UPDATE Product SET SetupCost1 = 1500 WHERE ProductID = 1"); // section 1 VAT is 20%
    settings a = start(settings.class);
    click(a._chkvatreg);
    click(a._btnok);
    assertTrue(dialogText().contains("adjust cost prices"));
    answer("Yes");
    assertEquals("0", q("SELECT VATReg FROM Outlet"));
    assertEquals("1800", q("SELECT SetupCost1 FROM Product WHERE ProductID = 1"));
  }

  @Test
  public void registerOpensAndSendingReportsTheServerUnreachable() {
    register a = start(register.class);
    waitDialog(); // loading the stored details fails
    assertTrue(dialogText().contains("Couldn't access registration server"));
    answer("OK");
    type(a._txtmanagername, "Ann Smith");
    type(a._txtphone, "0123 456");
    type(a._txtemail, "ann@example.com");
    click(a._btnok);
    waitDialog();
    assertTrue(dialogText().contains("Couldn't access registration server"));
  }

  @Test
  public void registerNeedsNamePhoneAndEmail() {
    register a = start(register.class);
    waitDialog();
    answer("OK");
    type(a._txtmanagername, "");
    click(a._btnok);
    assertTrue(dialogText().contains("Name cannot be blank"));
    answer("OK");
    type(a._txtmanagername, "Ann");
    type(a._txtphone, "");
    click(a._btnok);
    assertTrue(dialogText().contains("Telephone number cannot be blank"));
    answer("OK");
    type(a._txtphone, "0123");
    type(a._txtemail, "");
    click(a._btnok);
    assertTrue(dialogText().contains("Email address cannot be blank"));
  }
}
