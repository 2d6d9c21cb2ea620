/*
 * Tests the licence check-in at start-up, the device id file, the outlet settings, leaving VAT
 * registration, the registration form and the backup screen, through AppTest's helpers. They
 * assert on dialog text, on the database through q and on files. Network calls fail in these
 * tests, so the check-in and registration tests use waitDialog to wait for the error dialog that
 * follows. The backup tests open the screen through full(), which first grants licence type 3, and
 * reach each row's buttons by index through row.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The licence check-in at the start, the device id, settings, registration and backups. */
public class LicenceAndSettingsTest extends AppTest {
  /** Lets the HTTP threads run in real time while the looper idles, until a message shows. */
  private static void waitDialog() {
    // Stops as soon as a dialog other than a ProgressDialog shows, or after 100 rounds of about
    // 100 ms each; if no dialog appears it returns quietly and the caller's assertion fails
    // instead.
    for (int i = 0; i < 100 && (dialog() == null || dialog() instanceof ProgressDialog); i++) {
      try { Thread.sleep(100); } catch (InterruptedException e) { }
      idle();
    }
  }

  @Test
  public void freshStartBeginsTrialAndFailedCheckInShowsLicenceDialog() throws Exception {
    main a = start(main.class);
    waitDialog();
    // A fresh install stores licence type 1, and the trial end date ed read back through
    // license._fs is exactly 30 × 86,400,000 = 2,592,000,000 ms after the id value.
    assertEquals("1", q("SELECT licenseType FROM Outlet")); // a 30-day trial
    assertEquals(30 * 86400000L, Long.parseLong(license._fs(null, q("SELECT ed FROM Outlet")))
        - Long.parseLong(license._fs(null, q("SELECT id FROM Outlet"))));
    assertTrue(v(a._pnlcopyright).isShown());
    assertTrue(text(a._lblcopyright).endsWith("Installation ID : " + starter._deviceid));
    assertTrue(dialogText(), dialogText().contains("not been checked for over 14 days"));
    // OK retries the check-in, which fails the same way and raises the same dialog again.
    answer("OK"); // checks in again: it fails again
    waitDialog();
    assertTrue(dialogText().contains("not been checked for over 14 days"));
    // Cancel stores licence type 5, the value MenuTest uses for a disabled licence, and closes
    // main.
    answer("Cancel");
    assertEquals("5", q("SELECT licenseType FROM Outlet"));
    assertTrue(a.isFinishing());
  }

  @Test
  public void startWritesDeviceIdFileAndReadsTheSameIdBack() throws Exception {
    main a = start(main.class);
    waitDialog(); // the check-in ends
    // The device id is kept in g.dat in the internal folder; reading it back must give the same
    // ten-character id that starter holds.
    assertTrue(new File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), "g.dat").exists());
    assertEquals(10, starter._deviceid.length());
    assertEquals(starter._deviceid, license._getdeviceid(a.activityBA, false));
  }

  @Test
  public void outletSettingsWrittenSurviveCloseAndReopen() throws Exception {
    // Works on the data classes without any screen: the database is opened, written through
    // settingsdata, closed, and read again by a new instance.
    assertTrue(dbu._opendb(starter.processBA));
    settingsdata sd = new settingsdata();
    sd._initialize(starter.processBA);
    // A fresh database starts in setup mode.
    assertTrue(sd._setupmode);
    sd._outletname = "The Crown";
    assertTrue(sd._update());
    dbu._closedb(starter.processBA);
    // Closing must really release the connection, so the second read comes from the stored data
    // and not from memory.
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
    // Cost prices are stored without VAT; leaving registration adds the section's 20%, e.g. 1500 ×
    // 1.2 = 1800.
    q("UPDATE Product SET SetupCost1 = 1500 WHERE ProductID = 1"); // section 1 VAT is 20%
    settings a = start(settings.class);
    // The fresh outlet is VAT registered; this click clears the box, which is what brings up the
    // question about cost prices.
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
    assertTrue(dialogText().contains("Error contacting registration server"));
  }

  @Test
  public void registerNeedsNamePhoneAndEmail() {
    register a = start(register.class);
    waitDialog();
    answer("OK");
    // The checks run in the order name, phone, email, so each step fills in the earlier field to
    // reach the next message.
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

  /** Backups need a full licence (type 3): set here by the test itself, the program never does. */
  private static backups_main full() {
    // The licence type is a static on starter, so it must be set before the screen starts and
    // reads it.
    starter._licensetype = 3;
    return start(backups_main.class);
  }

  /** Creates a backup through the screen's Backup panel. */
  private static void backup(backups_main a, String name) {
    click(a._btnbackup);
    type(a._edtfilename, name);
    click(a._btnok);
  }

  /** The button k (0 name, 1 delete, 2 restore, 3 share) of list row i. */
  private static Object row(backups_main a, int i, int k) throws Exception {
    return a._scvbackupslist._getpanel(i).GetView(k);
  }

  @Test
  public void backupsAreRefusedWithoutAFullLicence() {
    backups_main a = start(backups_main.class);
    // Without a full licence the screen refuses at once, and OK closes it.
    assertTrue(dialogText().contains("Backups are only available to full registered users."));
    answer("OK");
    assertTrue(a.isFinishing());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void createBackupThenDeleteIt() throws Exception {
    backups_main a = full();
    backup(a, "monday");
    wholeRowShows(a._scvbackupslist, 0);
    assertTrue(new File(starter._backupfolder, "monday.db").exists());
    assertEquals(1, a._scvbackupslist._getsize());
    // Button 1 of the row deletes; OK confirms, and the file is removed from the backup folder.
    click(row(a, 0, 1));
    answer("OK");
    assertFalse(new File(starter._backupfolder, "monday.db").exists());
  }

  @Test
  public void restoreReplacesLiveDatabaseAndKeepsTheOldOne() throws Exception {
    backups_main a = full();
    backup(a, "monday");
    // The change is made after the backup, so a restore must bring back the backup's empty name.
    q("UPDATE Outlet SET OutletName = 'Changed'");
    click(row(a, 0, 2));
    answer("OK");
    assertTrue(dialogText().contains("Restore complete"));
    assertEquals("", q("SELECT OutletName FROM Outlet"));
    // The live database being replaced is kept as droidstock.tmp.db in the database folder.
    assertTrue(new File(starter._dbfolder, "droidstock.tmp.db").exists());
  }

  @Test
  public void shareSendsTheBackupThroughTheFileProvider() throws Exception {
    backups_main a = full();
    backup(a, "monday");
    click(row(a, 0, 3));
    Intent i = nextStarted();
    assertEquals(Intent.ACTION_SEND, i.getAction());
    Uri u = i.getParcelableExtra(Intent.EXTRA_STREAM);
    // The share goes out as a content URI through the file provider, not as a file URI, and its
    // path still ends in the backup's name.
    assertEquals("content", u.getScheme());
    assertTrue(u.getPath().endsWith("monday.db"));
  }

  @Test
  public void importCopiesTheChosenDatabaseIntoBackups() throws Exception {
    backups_main a = full();
    // The file picked for import is a copy of the live database placed in the app's cache folder.
    File f = new File(a.getCacheDir(), "sent.db");
    Files.copy(new File(starter._dbfolder, starter._dbfile).toPath(), f.toPath());
    click(a._btnimport);
    Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // Answers the chooser as if the user had picked that file.
    shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    idle();
    // The first import is named import_1.db and stored with the other backups.
    assertTrue(dialogText().contains("Imported file as import_1.db"));
    assertTrue(new File(starter._backupfolder, "import_1.db").exists());
  }
}
