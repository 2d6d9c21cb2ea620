// Small replacement of the B4A core library (Common keywords), written from this project's calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/** The keywords every module calls: dialogs, starting modules, calling subs, Sleep/WaitFor, numbers and strings. */
public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n", QUOTE = "\"";
    public static float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final File File = new File();
    public static final DateTime DateTime = new DateTime();
    public static final Regex Regex = new Regex();
    public static final Bit Bit = new Bit();
    public static final Colors Colors = new Colors();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    private static final Random random = new Random();

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---- dialogs ----

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Shows an AlertDialog; the answer (a DialogResponse value) is raised in ba's module as msgbox_result with the dialog as sender. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
            CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        Activity act = ba.currentActivity();
        if (act == null) {
            Log.w("B4A", "No activity to show the message: " + message);
            return null;
        }
        DialogInterface.OnClickListener l = (d, which) -> ba.raiseEvent2(d, true, "msgbox_result", false, which);
        AlertDialog.Builder b = new AlertDialog.Builder(act).setTitle(title).setMessage(message).setCancelable(cancelable);
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        Object bmp = icon == null ? null : icon.getObjectOrNull();
        if (bmp instanceof Bitmap)
            b.setIcon(new BitmapDrawable(act.getResources(), (Bitmap) bmp));
        AlertDialog d = b.create();
        d.setOnCancelListener(di -> ba.raiseEvent2(di, true, "msgbox_result", false, DialogResponse.CANCEL));
        d.show();
        Msgbox.add(d);
        return d;
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Activity act = ba.currentActivity();
        if (act == null)
            return;
        ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage(text);
        pd.setCancelable(cancelable);
        pd.show();
        Msgbox.progress = new WeakReference<android.app.Dialog>(pd);
    }

    public static void ProgressDialogHide() {
        android.app.Dialog d = Msgbox.progress == null ? null : Msgbox.progress.get();
        Msgbox.progress = null;
        if (d != null && d.isShowing())
            d.dismiss();
    }

    // ---- modules ----

    /** A module given as a class, an instance, a wrapper or a name: activity names map to package.lowercasename. */
    private static Class<?> moduleClass(BA ba, Object module) {
        if (module instanceof Class)
            return (Class<?>) module;
        if (module instanceof String) {
            String pkg = ba.packageName != null ? ba.packageName : BA.applicationContext.getPackageName();
            try {
                return Class.forName(pkg + "." + ((String) module).toLowerCase(BA.cul));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Module not found: " + module, e);
            }
        }
        return module.getClass();
    }

    private static Object staticField(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** An Intent, or an activity module (class, instance or name). */
    public static void StartActivity(BA ba, Object activity) {
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(BA.applicationContext, moduleClass(ba, activity));
        Activity act = ba.currentActivity();
        if (act != null) {
            act.startActivity(i);
        } else {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BA.applicationContext.startActivity(i);
        }
    }

    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(new Intent(BA.applicationContext, moduleClass(ba, service)));
    }

    /** The BA whose subs a call reaches: a class instance's, or a running service's / the current activity's process BA. */
    private static BA targetBA(BA ba, Object module) {
        if (module instanceof B4AClass)
            return ((B4AClass) module).getBA();
        Class<?> c = moduleClass(ba, module);
        if ((Activity.class.isAssignableFrom(c) || Service.class.isAssignableFrom(c)) && staticField(c, "mostCurrent") == null)
            return null;
        return (BA) staticField(c, "processBA");
    }

    /** Calls the sub from the message loop once the module runs; a stopped service or activity is started first. */
    private static void callSubDelayed(final BA ba, final Object module, final String sub, final Object... args) {
        BA.handler.post(new Runnable() {
            int tries;

            public void run() {
                BA t = targetBA(ba, module);
                if (t != null && !t.isActivityPaused()) {
                    t.raiseEvent2(ba.eventsTarget, true, sub, false, args);
                    return;
                }
                if (tries == 0) {
                    if (Service.class.isAssignableFrom(moduleClass(ba, module)))
                        StartService(ba, module);
                    else if (t == null)
                        StartActivity(ba, module);
                }
                if (++tries < 200)
                    BA.handler.postDelayed(this, 50);
                else
                    BA.LogInfo("CallSubDelayed: " + module + " did not start, " + sub + " not called.");
            }
        });
    }

    public static void CallSubDelayed(BA ba, Object module, String sub) {
        callSubDelayed(ba, module, sub);
    }

    public static void CallSubDelayed2(BA ba, Object module, String sub, Object arg) {
        callSubDelayed(ba, module, sub, arg);
    }

    // ---- resumable subs ----

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> BA.resumeSub(ba, rs, null), ms);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.waitFor(event, rs, senderFilter);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object result) {
        BA.completeResumableSub(rs, result);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(BA.getLastException());
        return e;
    }

    // ---- screen ----

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    private static int screenSize(BA ba, boolean width) {
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        BALayout vg = ba.vg != null ? ba.vg : a == null ? null : a.vg;
        int s = vg == null ? 0 : width ? vg.getWidth() : vg.getHeight();
        if (s > 0)
            return s;
        return width ? Resources.getSystem().getDisplayMetrics().widthPixels : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * screenSize(ba, true));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * screenSize(ba, false));
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    // ---- numbers and strings ----

    public static String NumberFormat(double number, int minInts, int maxFractions) {
        return NumberFormat2(number, minInts, maxFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minInts, int maxFractions, int minFractions, boolean grouping) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance();
        f.setMinimumIntegerDigits(minInts);
        f.setMaximumFractionDigits(maxFractions);
        f.setMinimumFractionDigits(minFractions);
        f.setGroupingUsed(grouping);
        f.setRoundingMode(RoundingMode.HALF_UP);
        return f.format(number);
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static double Round2(double d, int digits) {
        return new BigDecimal(Double.toString(d)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static double Abs(double d) {
        return Math.abs(d);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    /** A random int from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static boolean IsNumber(String s) {
        return s != null && s.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String Space(int count) {
        return " ".repeat(Math.max(0, count));
    }

    public static String GetType(Object o) {
        return o == null ? "null" : o.getClass().getName();
    }

    /** The "$" string literal formatter; the empty format gives the value as B4A shows it. */
    public static String SmartStringFormatter(String format, Object value) {
        // The format argument is ignored, so every smart string value is shown as plain text. B4A
        // applies the format, as in $1.2{x}$ for a number or $Date{x}$ for ticks.
        return BA.ObjectToString(value);
    }

    public static void LogImpl(String id, String message, int color) {
        // The id and color arguments are ignored and the message goes to the Android log with the
        // B4A tag. In B4A, LogColor shows the message in the given color in the IDE logs.
        Log.i("B4A", message);
    }

    public static java.util.List<Object> ArrayToList(Object[] array) {
        return new ArrayList<Object>(Arrays.asList(array));
    }
}
