/*
 * Resets the modules' static process state and runs the starter service before each test, then
 * gives helpers that drive the program's screens under Robolectric. Every action (click, type,
 * answer) ends with idle(), which advances the main looper and delivers any services the code
 * started, so assertions see the settled result. Screens are opened with start, or with follow,
 * which checks what the last screen started. Views are reached through b4a wrappers by v(),
 * dialogs through the latest shown dialog, and database state by q on the file the starter names.
 */
package gtl.droidstock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import anywheresoftware.b4a.ObjectWrapper;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the program as the host does (starter, then a screen) and drives its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  /**
   * Controllers of services already created, keyed by class name, so a later start of the same
   * service delivers a start command instead of creating it again; cleared before each test.
   */
  private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

  @Before
  public void startStarter() {
    // One class loader serves every test of a class: the modules' process state starts afresh.
    try {
      // Closes the previous test's connection before the starter runs again and opens the database
      // anew.
      if (starter._sql1 != null && starter._sql1.IsInitialized()) starter._sql1.Close();
      fresh(starter.class);
      // Also resets every type that appears as a public field of starter; fresh ignores types that
      // are neither activities nor services.
      for (Field m : starter.class.getFields()) fresh(m.getType());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    services.clear();
    startService(new Intent(RuntimeEnvironment.getApplication(), starter.class));
    idle();
  }

  private static void fresh(Class<?> c) throws Exception {
    // Only activity and service classes are reset; any other class returns at once.
    if (!Activity.class.isAssignableFrom(c) && !Service.class.isAssignableFrom(c)) return;
    for (Field f : c.getDeclaredFields()) {
      // Only non-final statics are touched; other statics keep their values from the previous
      // test.
      if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
      f.setAccessible(true);
      String n = f.getName();
      // The instance and process references go to null, isFirst to true, and processGlobalsRun and
      // afterFirstLayout to false.
      if (n.equals("processBA") || n.equals("mostCurrent") || n.equals("previousOne")) f.set(null, null);
      if (n.equals("isFirst")) f.set(null, true);
      if (n.equals("processGlobalsRun") || n.equals("afterFirstLayout")) f.set(null, false);
    }
  }

  /** As Android does for startService: creates the service once, then delivers each start. */
  @SuppressWarnings("unchecked")
  private static void startService(Intent in) {
    // Intents must name a component; the class name is both the map key and the class to build.
    ServiceController<? extends Service> sc = services.get(in.getComponent().getClassName());
    try {
      // On the first start the service is built with this intent, created once and remembered.
      if (sc == null) services.put(in.getComponent().getClassName(), sc = Robolectric.buildService(
          (Class<? extends Service>) Class.forName(in.getComponent().getClassName()), in).create());
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
    // Every start, first or later, delivers the intent as a start command with flags and start id
    // 0.
    sc.withIntent(in).startCommand(0, 0);
  }

  /** Runs the main looper's work for a while (background threads get real time too). */
  static void idle() {
    // 15 rounds of 100 ms advance the looper by 1.5 s of scheduled time; the 5 ms sleep in each
    // round gives background threads real time.
    for (int i = 0; i < 15; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      // Services the code started during that step are created or restarted at once, until none
      // are left queued.
      Intent in;
      while ((in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) startService(in);
      try { Thread.sleep(5); } catch (InterruptedException e) { }
    }
  }

  static <T extends Activity> T start(Class<T> c) {
    // setup takes the activity through create, start and resume; idle then runs the work it
    // posted.
    T a = Robolectric.buildActivity(c).setup().get();
    idle();
    return a;
  }

  /** The view of a wrapper, or the view itself. */
  static View v(Object o) {
    // Anything that is not a View must be an ObjectWrapper; other objects fail with a
    // ClassCastException.
    return o instanceof View ? (View) o : (View) ((ObjectWrapper<?>) o).getObject();
  }

  static void click(Object o) {
    v(o).performClick();
    idle();
  }

  static void longClick(Object o) {
    v(o).performLongClick();
    idle();
  }

  /**
   * Sets the whole text at once, with no key events, then idles so text listeners' work settles.
   */
  static void type(Object o, String s) {
    ((TextView) v(o)).setText(s);
    idle();
  }

  static String text(Object o) {
    return ((TextView) v(o)).getText().toString();
  }

  /** The first shown view (depth first) whose text is s, in the activity or the open dialog. */
  static View find(Activity a, String s) {
    // The dialog is searched first, so a matching text in an open dialog wins over one in the
    // activity behind it.
    Dialog d = dialog();
    View r = d == null ? null : find(d.getWindow().getDecorView(), s);
    return r != null ? r : find(a.getWindow().getDecorView(), s);
  }

  static View find(View v, String s) {
    // A hidden view ends the search of its whole subtree, since none of its children can be shown.
    if (!v.isShown()) return null;
    // Matches on the whole text; buttons are found too, since Button extends TextView.
    if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) return v;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View r = find(((ViewGroup) v).getChildAt(i), s);
        if (r != null) return r;
      }
    return null;
  }

  /** The open dialog, or null. */
  static Dialog dialog() {
    // The latest dialog only while it still shows; a dismissed one gives null.
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() ? d : null;
  }

  /** All the texts the open dialog shows. */
  static String dialogText() {
    StringBuilder b = new StringBuilder();
    // Requires an open dialog: with none, dialog() gives null and this throws.
    texts(dialog().getWindow().getDecorView(), b);
    return b.toString();
  }

  private static void texts(View v, StringBuilder b) {
    // Appends one line per TextView, depth first, hidden ones included.
    if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
  }

  /** Presses the open dialog's button with this text. */
  static void answer(String button) {
    Dialog d = dialog();
    View b = find(d.getWindow().getDecorView(), button);
    // The match must be a Button; a plain label with the same text fails the test, with the
    // dialog's texts in the message.
    if (!(b instanceof Button)) throw new AssertionError("no button " + button + " in " + dialogText());
    b.performClick();
    idle();
  }

  static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Starts the activity that the last screen asked for, as the host would. */
  @SuppressWarnings("unchecked")
  static <T extends Activity> T follow(Class<T> expected) {
    Intent i = nextStarted();
    // Fails unless exactly the expected class was started; each call takes one started intent off
    // the queue.
    if (i == null || !i.getComponent().getClassName().equals(expected.getName()))
      throw new AssertionError("started " + i);
    // Built with the started intent, so its extras reach the new screen.
    T a = Robolectric.buildActivity(expected, i).setup().get();
    idle();
    return a;
  }

  /** Row i of a list shows whole: each of its views lies inside the list as drawn, each label on
   *  one line. Text is measured only with native graphics. */
  static void wholeRowShows(b4a.example3.customlistview l, int i) throws Exception {
    Rect list = new Rect();
    // The list's visible rectangle; false means the list is not shown at all.
    org.junit.Assert.assertTrue(v(l._mbase).getGlobalVisibleRect(list));
    ViewGroup row = (ViewGroup) v(l._getpanel(i));
    for (int k = 0; k < row.getChildCount(); k++) {
      View c = row.getChildAt(k);
      int[] at = new int[2];
      c.getLocationInWindow(at);
      String s = c instanceof TextView ? ((TextView) c).getText().toString() : "";
      // A child passes if hidden, or if its horizontal span lies inside the list and, for a
      // TextView whose text has no line break, it takes one line. E.g. a child at x=300 and 200
      // wide in a list spanning 0..480 ends at 500 and fails.
      org.junit.Assert.assertTrue(s + " at " + at[0] + ".." + (at[0] + c.getWidth()) + " in " + list,
          !c.isShown() || at[0] >= list.left && at[0] + c.getWidth() <= list.right
              && (s.contains("\n") || !(c instanceof TextView) || ((TextView) c).getLineCount() <= 1));
    }
  }

  /** The first column of the first row of a query on the live database, or null. */
  static String q(String sql, Object... args) {
    // Every argument is bound as its string form: a long id 3 binds as "3".
    String[] s = new String[args.length];
    for (int i = 0; i < args.length; i++) s[i] = String.valueOf(args[i]);
    // Opens a connection of its own to the starter's file for each query, closed afterwards, so it
    // reads what the program has written.
    SQLiteDatabase db = SQLiteDatabase.openDatabase(
starter._dbfolder + "/" + starter._dbfile, null, SQLiteDatabase.OPEN_READWRITE);
    try (Cursor c = db.rawQuery(sql, s)) {
      // Null both when there are no rows and when the first column is null.
      return c.moveToFirst() ? c.getString(0) : null;
    } finally {
      db.close();
    }
  }
}
