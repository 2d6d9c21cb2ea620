// Small replacement of the B4A core library (message boxes), written from this project's calls.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Keeps the dialogs that Common shows so that an activity's pause can close them. */
public class Msgbox {
    /** True while dismiss() closes dialogs: their cancel then raises no msgbox_result. */
    public static boolean isDismissing;
    private static final ArrayList<WeakReference<Dialog>> open = new ArrayList<WeakReference<Dialog>>();
    public static WeakReference<Dialog> progress;

    public static void add(Dialog d) {
        open.add(new WeakReference<Dialog>(d));
    }

    /** Closes the open message boxes, and the progress dialog too when includeProgress. */
    public static void dismiss(boolean includeProgress) {
        isDismissing = true;
        for (WeakReference<Dialog> w : open) {
            Dialog d = w.get();
            if (d != null && d.isShowing())
                d.dismiss();
        }
        open.clear();
        if (includeProgress && progress != null && progress.get() != null) {
            progress.get().dismiss();
            progress = null;
        }
    }
}
