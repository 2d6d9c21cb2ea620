/*
 * Starts the starter service and then the main activity under Robolectric, and checks from the B4A
 * log that their create and resume events ran in that order and that main's create copied its
 * device id into starter.
 */
package gtl.droidstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: the starter service is created, then main; their events run in that order. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void starterThenMainCreateAndResume() {
    Robolectric.buildService(starter.class).create().startCommand(0, 0);
    main a = Robolectric.buildActivity(main.class).setup().get();
    // Twenty steps of 100 ms advance the main looper by two seconds, so posted events run before
    // the log is read.
    for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

    List<String> log = new ArrayList<>();
    for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("B4A")) log.add(l.msg);
    int service = log.indexOf("*** Service (starter) Create ***");
    int create = log.indexOf("** Activity (main) Create, isFirst = true **");
    int resume = log.indexOf("** Activity (main) Resume **");
    // A missing message gives -1, so service >= 0 together with the strict chain proves that all
    // three messages were logged.
    assertTrue(log.toString(), service >= 0 && service < create && create < resume);
    // activity_create ran: it copied the settings it read into starter.
    assertNotNull(a.activityBA);
    assertEquals(a._settingsd._deviceid, starter._deviceid);
    assertTrue(starter._deviceid.length() > 0);
  }
}
