package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** Backups: only on a full licence (type 3, which a test's own setup sets; the program never does). */
public class BackupsTest extends AppTest {
  private static backups_main full() {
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
  public void trialIsToldBackupsNeedAFullLicence() {
    backups_main a = start(backups_main.class);
    assertTrue(dialogText().contains("Backups are only available to full registered users."));
    answer("OK");
    assertTrue(a.isFinishing());
  }

  @Test
  public void createBackupThenDeleteIt() throws Exception {
    backups_main a = full();
    backup(a, "monday");
    assertTrue(new File(starter._backupfolder, "monday.db").exists());
    assertEquals(1, a._scvbackupslist._getsize());
    click(row(a, 0, 1));
    answer("OK");
    assertTrue(!new File(starter._backupfolder, "monday.db").exists());
  }

  @Test
  public void restoreReplacesLiveDatabaseAndKeepsTheOldOne() throws Exception {
    backups_main a = full();
    backup(a, "monday");
    q("UPDATE Outlet SET OutletName = 'Changed'");
    click(row(a, 0, 2));
    answer("OK");
    assertTrue(dialogText().contains("Restore complete"));
    assertEquals("", q("SELECT OutletName FROM Outlet"));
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
    assertEquals("content", u.getScheme());
    assertTrue(u.getPath().endsWith("monday.db"));
  }

  @Test
  public void importCopiesTheChosenDatabaseIntoBackups() throws Exception {
    backups_main a = full();
    File f = new File(a.getCacheDir(), "sent.db");
    Files.copy(new File(starter._dbfolder, starter._dbfile).toPath(), f.toPath());
    click(a._btnimport);
    Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    idle();
    assertTrue(dialogText().contains("Imported file as import_1.db"));
    assertTrue(new File(starter._backupfolder, "import_1.db").exists());
  }
}
