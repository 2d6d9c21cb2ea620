// Small replacement of the B4A core library (BA: events, subs, conversions), written from this project's calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * One BA per module: a process BA per activity/service module (processBA == null), an activity BA
 * per activity instance (processBA = the module's), and one per class instance (eventsTarget = the
 * instance). Events call the module's subs "_name" by reflection.
 */
public class BA {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Application applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public static Locale cul = Locale.US;
    private static Exception lastException;
    /** The activity that resumed last: dialogs of BAs without an activity of their own go there. */
    private static WeakReference<Activity> lastActivity;
    /** Resumable subs suspended in WaitFor. */
    private static int nextRequestCode = 1;
    private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final Object eventsTarget;
    public BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public final String className;
    public final String packageName;
    public Service service;

    /** State shared by a module's process BA, its activity BAs and the BAs of classes made from them. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean paused;
        final ArrayList<Runnable> onResume = new ArrayList<Runnable>();
        final HashMap<Integer, IOnActivityResult> results = new HashMap<Integer, IOnActivityResult>();
    }

    public interface IOnActivityResult {
        void ResultArrived(int resultCode, Intent data);
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A resumable sub: a state machine that Sleep/WaitFor resume later with the event's arguments. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    private static class Waiter {
        String event; BA owner; ResumableSub rs; Object filter; BA ba;
    }

    public BA(Context ctx, BALayout vg, BA processBA, String pkg, String className) {
        if (ctx != null)
            applicationContext = (Application) ctx.getApplicationContext();
        context = ctx;
        activity = ctx instanceof Activity ? (Activity) ctx : null;
        this.vg = vg;
        eventsTarget = null;
        this.processBA = processBA;
        this.className = className;
        packageName = pkg;
        sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        if (processBA != null)
            htSubs = processBA.htSubs;
    }

    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        context = parent.context;
        activity = parent.activity;
        vg = parent.vg;
        this.eventsTarget = eventsTarget;
        processBA = parent.processBA == null ? parent : parent.processBA;
        sharedProcessBA = parent.sharedProcessBA;
        this.htSubs = htSubs;
        this.className = className;
        packageName = parent.packageName;
    }

    /** Maps "name" (lower case, no underscore) to each sub "_name" of c. */
    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<String, Method>();
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    private HashMap<String, Method> subs() {
        HashMap<String, Method> h = eventsTarget == null && processBA != null ? processBA.htSubs : htSubs;
        return h == null ? new HashMap<String, Method>() : h;
    }

    public boolean subExists(String sub) {
        return subs().containsKey(sub.toLowerCase(cul));
    }

    /** The module this BA raises events in: the class instance's BA, or the module's process BA. */
    BA owner() {
        return eventsTarget == null && processBA != null ? processBA : this;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        if (params == null)
            params = new Object[0];
        if (resumeWaiter(event, sender, params))
            return null;
        Method m = subs().get(event);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + event + " was not found in " + className);
            return null;
        }
        if (!allowDuringPause && isActivityPaused()) {
            LogInfo("ignoring event (module paused): " + event);
            return null;
        }
        if (m.getParameterTypes().length != params.length)
            throw new RuntimeException("Sub _" + event + " of " + className + " expects " + m.getParameterTypes().length
                    + " arguments, the event has " + params.length);
        Object prev = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            Log.e("B4A", "Error in sub _" + event + " of " + className, c);
            throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(prev);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    /**
     * container and taskId are ignored in this stub, while the library uses them to mark that
     * background task as finished.
     */
    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
            }
        });
    }

    /** Hooks are not used by this project. */
    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    /**
     * Always false in this stub, while the library's check can be true when the code runs in its
     * debug shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /** While paused, events are dropped and resumable subs wait for the next resume. */
    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
        if (paused)
            return;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        if (a != null && a.activity != null)
            lastActivity = new WeakReference<Activity>(a.activity);
        ArrayList<Runnable> l = new ArrayList<Runnable>(sharedProcessBA.onResume);
        sharedProcessBA.onResume.clear();
        for (Runnable r : l)
            handler.post(r);
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    /** The activity to show dialogs on: this BA's own, its module's current one, or the last resumed one. */
    public Activity currentActivity() {
        if (activity != null && !activity.isFinishing())
            return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        if (a != null && a.activity != null && !a.activity.isFinishing())
            return a.activity;
        return lastActivity == null ? null : lastActivity.get();
    }

    // ---- resumable subs ----

    /** Registers rs to be resumed by the next event of this module named event whose sender matches senderFilter. */
    public void waitFor(String event, ResumableSub rs, Object senderFilter) {
        Waiter w = new Waiter();
        w.event = event.toLowerCase(cul);
        w.owner = owner();
        w.rs = rs;
        w.filter = unwrap(senderFilter);
        w.ba = this;
        if (w.filter == null) // a sub left waiting (its dialog closed by a pause) must not catch a later event
            for (int i = waiters.size() - 1; i >= 0; i--)
                if (waiters.get(i).filter == null && waiters.get(i).owner == w.owner && waiters.get(i).event.equals(w.event))
                    waiters.remove(i);
        waiters.add(w);
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
    }

    private boolean resumeWaiter(String event, Object sender, Object[] params) {
        return resumeWaiter(owner(), event, sender, params);
    }

    private static boolean resumeWaiter(BA owner, String event, Object sender, Object[] params) {
        Object s = unwrap(sender);
        for (int i = waiters.size() - 1; i >= 0; i--) { // newest first: the dialog on top answers first
            Waiter w = waiters.get(i);
            if (w.event.equals(event) && (owner == null || w.owner == owner) && (w.filter == null || w.filter == s)) {
                waiters.remove(i);
                resumeSub(w.ba, w.rs, params);
                return true;
            }
        }
        return false;
    }

    /** Raises "complete" (with the sub's result) for whoever waits on rs; posted, so a WaitFor that follows the call is in place. */
    public static void completeResumableSub(final ResumableSub rs, final Object result) {
        handler.post(new Runnable() {
            public void run() {
                resumeWaiter(null, "complete", rs, new Object[] {result});
            }
        });
    }

    /** Resumes rs now, or at the module's next resume while its activity is paused. */
    public static void resumeSub(final BA ba, final ResumableSub rs, final Object[] result) {
        if (ba.isActivityPaused()) {
            ba.sharedProcessBA.onResume.add(new Runnable() {
                public void run() {
                    resumeSub(ba, rs, result);
                }
            });
            return;
        }
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            Log.e("B4A", "Error in resumable sub " + rs.getClass().getName(), e);
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    // ---- activity results ----

    public void startActivityForResult(IOnActivityResult cb, Intent intent) {
        int code = nextRequestCode++ & 0xffff;
        sharedProcessBA.results.put(code, cb);
        currentActivity().startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult cb = sharedProcessBA.results.remove(requestCode);
        if (cb != null)
            cb.ResultArrived(resultCode, data);
    }

    // ---- errors and logs ----

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static Exception getLastException() {
        return lastException;
    }

    public static void LogInfo(String s) {
        Log.i("B4A", s);
    }

    // ---- conversions (B4A semantics) ----

    public static String NumberToString(double d) {
        return d == (long) d ? Long.toString((long) d) : Double.toString(d);
    }

    public static String NumberToString(float f) {
        return f == (long) f ? Long.toString((long) f) : Float.toString(f);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double)
            return NumberToString((double) (Double) o);
        if (o instanceof Float)
            return NumberToString((float) (Float) o);
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Double || o instanceof Float)
            return (long) ((Number) o).doubleValue();
        if (o instanceof Number)
            return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue() != 0; // filtersdata's default RecipeLive = 1
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Number)
            return (char) ((Number) o).intValue();
        return String.valueOf(o).charAt(0);
    }

    /** Index of the first value equal to test (numbers compare by value), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        if (test instanceof ObjectWrapper) test = ((ObjectWrapper<?>) test).getObject(); // a wrapper matches its view
        for (int i = 0; i < values.length; i++) {
            Object v = values[i] instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) values[i]).getObjectOrNull() : values[i];
            if (test instanceof Number && v instanceof Number ? ((Number) test).doubleValue() == ((Number) v).doubleValue()
                    : test == null ? v == null : test.equals(v))
                return i;
        }
        return -1;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** "[field=value, ...]" of a type's public fields. */
    public static String TypeToString(Object o, boolean classInstance) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }
}
