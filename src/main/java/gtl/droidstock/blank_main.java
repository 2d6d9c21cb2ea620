/*
 * Runs an activity whose subs all do nothing, using the shared lifecycle pattern. onCreate builds
 * the process-wide BA once, finishes any older live instance and installs an empty BALayout.
 * WaitForLayout then polls until that layout has a width, after which afterFirstLayout creates the
 * activity BA and runs main's process globals, globals, activity_create and activity_resume in
 * that order. onPause and onResume keep the static mostCurrent, the paused flag and previousOne in
 * step, so that posted runnables from older instances do nothing.
 */
package gtl.droidstock;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class blank_main extends androidx.appcompat.app.AppCompatActivity implements B4AActivity{
	/**
	 * This is the foreground instance. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set; the runnables compare against it to ignore stale instances.
	 */
	public static blank_main mostCurrent;
	/**
	 * Reset to false by each onCreate and set once the layout has a size; it stops WaitForLayout
	 * from running afterFirstLayout twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in the process; it is passed to that event as the
	 * first-time flag.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Built by the first onCreate in the process and kept for later instances, so its sub table is
	 * loaded only once.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak reference, so a paused instance can still be collected. It is set on pause when the
     * activity is not finishing, and cleared on destroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent and the paused flag
     * alone. Nothing in this file sets it.
     */
    public static boolean dontPause;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public gtl.droidstock.main _main = null;
public gtl.droidstock.dbcheck _dbcheck = null;
public gtl.droidstock.reports_new _reports_new = null;
public gtl.droidstock.plu_main _plu_main = null;
public gtl.droidstock.dbu _dbu = null;
public gtl.droidstock.deliveries_detail _deliveries_detail = null;
public gtl.droidstock.count_view _count_view = null;
public gtl.droidstock.credits_detail _credits_detail = null;
public gtl.droidstock.products_main _products_main = null;
public gtl.droidstock.viewreport _viewreport = null;
public gtl.droidstock.products_setup_add _products_setup_add = null;
public gtl.droidstock.starter _starter = null;
public gtl.droidstock.allowancenames_main _allowancenames_main = null;
public gtl.droidstock.allowances_main _allowances_main = null;
public gtl.droidstock.audits_main _audits_main = null;
public gtl.droidstock.backups_main _backups_main = null;
public gtl.droidstock.blank_main _blank_main = null;
public gtl.droidstock.count_setup _count_setup = null;
public gtl.droidstock.counts_main _counts_main = null;
public gtl.droidstock.credits_main _credits_main = null;
public gtl.droidstock.deliveries_main _deliveries_main = null;
public gtl.droidstock.deliveryrep _deliveryrep = null;
public gtl.droidstock.license _license = null;
public gtl.droidstock.locations_main _locations_main = null;
public gtl.droidstock.products_productinfo _products_productinfo = null;
public gtl.droidstock.products_setup_setlive _products_setup_setlive = null;
public gtl.droidstock.products_setup_sizes_main _products_setup_sizes_main = null;
public gtl.droidstock.products_wastage _products_wastage = null;
public gtl.droidstock.recipes_main _recipes_main = null;
public gtl.droidstock.register _register = null;
public gtl.droidstock.sections_main _sections_main = null;
public gtl.droidstock.sections_setup _sections_setup = null;
public gtl.droidstock.settings _settings = null;
public gtl.droidstock.sizes_main _sizes_main = null;
public gtl.droidstock.sizetypes _sizetypes = null;
public gtl.droidstock.stockrep _stockrep = null;
public gtl.droidstock.stockvalrep _stockvalrep = null;
public gtl.droidstock.summaryrep _summaryrep = null;
public gtl.droidstock.suppliers_main _suppliers_main = null;
public gtl.droidstock.takings_main _takings_main = null;
public gtl.droidstock.tillcheck_main _tillcheck_main = null;
public gtl.droidstock.tillcheckrep _tillcheckrep = null;
public gtl.droidstock.transfers_detail _transfers_detail = null;
public gtl.droidstock.transfers_main _transfers_main = null;
public gtl.droidstock.utils _utils = null;
public gtl.droidstock.httputils2service _httputils2service = null;
public gtl.droidstock.xuiviewsutils _xuiviewsutils = null;

/**
 * Finds the class "<package>.main" by reflection and runs its initializeProcessGlobals. Any
 * failure is rethrown unchecked, which stops activity creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
public static Class<?> getObject() {
    return blank_main.class;
}
@Override
public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
    if (processBA == null) {
        // Only the first instance gets here. It sets the layout scale from the screen density, for
        // example 2.0 on a screen with twice the base density.
        processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.blank_main");
        processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
    }
    else if (previousOne != null) {
		// A later instance finishes the earlier one if it is still alive and is not this object,
		// so only one copy stays open.
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (blank_main).");
			p.finish();
		}
    }
    // The activity counts as paused until afterFirstLayout raises activity_resume.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    // The old activity BA is dropped here; afterFirstLayout sets the new one.
    processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// The layout poll is posted here only when startFromActivity returns true; otherwise wl is
		// left to that helper.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

}
	/**
	 * Reposts itself every 5 ms while the layout width is 0. It then fixes the layout params to
	 * the measured size, for example 720 by 1280, before creation continues.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Does nothing if a newer instance has become current while the layout wait was running.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.blank_main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter restarts at 0 for the views this activity creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only for the first create in the process. CREATE then
        // receives the objects, and the activity wrapper is rebound for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.blank_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (blank_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can lead to a pause or to another instance taking over; in that case
		// activity_resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (blank_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
/**
 * Menu items are ignored, so this activity never builds an options menu.
 */
public void addMenuItem(anywheresoftware.b4a.B4AMenuItem item) {
}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout never ran, so no pause event is raised.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
	    // Open message boxes are dismissed before activity_pause runs.
	    anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (blank_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (blank_main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is kept, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first resume after create, activityBA is still null, and afterFirstLayout raises
        // activity_resume itself. Later resumes post a ResumeMessage instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            // The resume is skipped if the instance this message was built for is no longer
            // current, for example after a quick pause.
            blank_main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (blank_main) Resume **");
            // mostCurrent is checked again because it may have changed after setActivityPaused.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The result goes to processBA first; the hook then receives only the request and result
        // codes, not the intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Runs this activity's globals sub; afterFirstLayout calls it after the process globals
		// and before activity_create.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
/**
 * This and the event subs below are raised by the lifecycle code but do nothing.
 */
public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
}
