// Small replacement of the B4A core library (services and the starter service), written from this project's calls.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/** Helps a service module; StarterHelper makes activities and other services wait until the starter service is created. */
public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Process-wide set-up of services: nothing is needed here. */
    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(true);
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        private static void startStarter(Context ctx, BA ba) {
            try {
                ctx.startService(new Intent(ctx, Class.forName(ba.packageName + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /** True when the starter service exists (the activity then waits for its layout); otherwise starts it and queues wl until it is created. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable wl, boolean dontStartStarter) {
            if (starterCreated)
                return true;
            waiting.add(wl);
            if (!dontStartStarter)
                startStarter(activity.getApplicationContext(), processBA);
            return false;
        }

        /** For a service other than the starter: true when it may raise Service_Create now; otherwise its start waits for the starter. */
        public static boolean startFromServiceCreate(BA processBA, boolean dontStartStarter) {
            if (starterCreated)
                return true;
            if (!dontStartStarter)
                startStarter(BA.applicationContext, processBA);
            return false;
        }

        /** Runs the start now and returns true once the starter exists; false means the caller queues its start with addWaitForLayout. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        /** Entries leave the queue when runWaitForLayouts runs them: nothing is left to remove. */
        public static void removeWaitForLayout() {
        }

        /** Called at the end of the starter's onCreate: the starter exists from now on; the queued starts run. */
        public static void runWaitForLayouts() {
            starterCreated = true;
            ArrayList<Runnable> l = new ArrayList<Runnable>(waiting);
            waiting.clear();
            for (Runnable r : l)
                BA.handler.post(r);
        }

        /** The intent a service was started with; a broadcast forwarded by its receiver is unwrapped. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean starter, Class<?> baClass) {
            context.startService(intent);
        }
    }
}
