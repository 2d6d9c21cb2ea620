/*
 * Runs the app under Robolectric with native graphics and prints what the user would see. It
 * starts the starter service, builds the activity named by the start property and lets the looper
 * and background threads run. It then prints the visible text of the window, of each dialog still
 * showing, and of the latest toast. Services the app asks to start are taken from the shadow
 * application's queue and driven through one ServiceController per class, kept in services.
 */
package gtl.droidstock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start (not a test): does the host's part and prints what the screen shows.
 *  Services the app starts are created and started as Android would.
 *  Run: mvn -q test -Dtest=Launcher -Dstart=main  (any activity of the package);
 *  -Dpng=FILE also saves the window (and FILE less .png + -dialogN.png for each dialog). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
  @Test
  @SuppressWarnings("unchecked")
  public void start() throws Exception {
    String name = System.getProperty("start", "main");
    // The starter service is created and started before any activity is built, and idle() lets its
    // work finish, so the activity finds that state ready.
    startService(new Intent(RuntimeEnvironment.getApplication(), starter.class));
    idle();
    // The start property is a bare class name in gtl.droidstock, e.g. -Dstart=settings loads
    // gtl.droidstock.settings; a name with no such class fails here with ClassNotFoundException.
    Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("gtl.droidstock." + name);
    Activity a = Robolectric.buildActivity(c).setup().get();
    idle();
    System.out.println("=== " + name + " window ===");
    String png = System.getProperty("png", "");
    print(a.getWindow().getDecorView());
    save(a.getWindow().getDecorView(), png);
    int n = 0;
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing()) {
        System.out.println("=== dialog ===");
        print(d.getWindow().getDecorView());
        // Only dialogs still showing are counted: -Dpng=shot.png gives shot-dialog1.png,
        // shot-dialog2.png and so on. With no png property the empty name makes save return at
        // once.
        save(d.getWindow().getDecorView(), png.isEmpty() ? "" : png.replaceFirst("\\.png$", "") + "-dialog" + (++n) + ".png");
      }
    }
    if (ShadowToast.getLatestToast() != null) System.out.println("=== toast: " + ShadowToast.getTextOfLatestToast());
  }

  private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

  /** As Android does for startService: create the service once, then deliver each start. */
  @SuppressWarnings("unchecked")
  private void startService(Intent in) throws Exception {
    // Keyed by class name, so a second start of the same service reuses its controller and only
    // the start command runs again, with flags and start id both 0.
    String cls = in.getComponent().getClassName();
    ServiceController<? extends Service> sc = services.get(cls);
    if (sc == null) {
      sc = Robolectric.buildService((Class<? extends Service>) Class.forName(cls), in).create();
      services.put(cls, sc);
    }
    sc.withIntent(in).startCommand(0, 0);
  }

  private void idle() throws Exception {
    for (int i = 0; i < 50; i++) { // 5 s of the app's clock; real time too, for background threads
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      // Services started during this slice are drained from the queue one by one, including any
      // that those services start in turn.
      Intent in;
      while ((in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) startService(in);
      Thread.sleep(100);
    }
  }

  private static void save(View v, String file) throws Exception {
    if (file.isEmpty() || v.getWidth() == 0) return;
    Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(b));
    try (FileOutputStream o = new FileOutputStream(file)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, o);
    }
  }

  private static void print(View v) {
    // Returning before the recursion means a hidden or fully off-screen group hides all of its
    // children from the printout too.
    if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      String s = t.getText().toString();
      // An empty EditText with a hint prints the hint in brackets, e.g. a hint of Name gives
      // [Name]; an empty plain TextView prints nothing.
      if (s.isEmpty() && v instanceof EditText && t.getHint() != null) s = "[" + t.getHint() + "]";
      if (!s.isEmpty()) System.out.println(s);
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      // Children are visited depth-first in index order.
      for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
    }
  }
}
