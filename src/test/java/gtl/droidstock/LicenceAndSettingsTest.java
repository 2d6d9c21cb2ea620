package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The licence check-in at the start, the device id, settings and registration. */
public class LicenceAndSettingsTest extends AppTest {
  /** Lets the HTTP threads run in real time while the looper idles, until a dialog shows; creates
   *  the services the program starts, as the host would. */
  private static void waitDialog() {
    for (int i = 0; i < 100 && dialog() == null; i++) {
      Intent s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
      if (s != null) Robolectric.buildService(httputils2service.class, s).create().startCommand(0, 0);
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
