/*
 * Runs the Reports screen. It is an activity with a side drawer, a combo box of audits and a list
 * holding one row per report definition. Each row's button makes that report and shows it, and its
 * tick box adds the report to the e-mail batch. The lifecycle methods at the top pass their work
 * to the BA event runtime, which calls the lower-case subs by name once the first layout has a
 * real size. Rows are rebuilt by _loadreports after every change of audit or ticks. Both buttons
 * wait on _makereport's boolean result before showing or e-mailing a file.
 */
package gtl.droidstock;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class reports_new extends AppCompatActivity implements B4AActivity {

	/**
	 * The instance currently in front; the static subs below reach every view and data object
	 * through it, so it must be set before any of them runs and is cleared in onPause.
	 */
	public static reports_new mostCurrent;
	/**
	 * Set in onPause when the activity is not finishing, so that a later onCreate can finish the
	 * stale instance it still points to.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause still raises activity_pause but neither marks the process paused nor
	 * clears mostCurrent.
	 */
	public static boolean dontPause;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    BALayout layout;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean  fullScreen = false;
	public static final boolean  includeTitle = true;
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        // processBA is static and is built only once per process; a recreated activity reuses it
        // and instead finishes any earlier instance that is still alive.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.reports_new");
		    processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (reports_new).");
				p.finish();
			}
		}
        // Events stay marked as paused until afterFirstLayout has created the activity BA, so
        // nothing is raised to a screen whose views do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the shared activity BA until afterFirstLayout installs the one for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout, which returns at once after the first layout, runs again
		// for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when this call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static boolean afterFirstLayout;
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins the layout params to
	 * the measured size and runs afterFirstLayout once. It gives up quietly if another instance
	 * already finished the layout or no activity is current.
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
	private void afterFirstLayout() {
        // Another instance may have become current while the poll was waiting; only the current
        // one builds its BA and raises events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.reports_new");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views that this activity's layouts will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.reports_new", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then the activity's _globals, which creates the view wrapper
        // fields. activity_create needs both before it runs.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (reports_new) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later instances receive activity_create(false).
		isFirst = false;
		// activity_create may have started another activity or finished this one; if it is no
		// longer current, resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (reports_new) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu by reflection so the menu is rebuilt from the items that
        // activity_create added; any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);				
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists, and it is reached by reflection.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true takes over the menu entirely. With no collected items, false is
		// returned and no menu is shown.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
					// Passes 1 to setShowAsAction, which is the platform's "show if room" flag for
					// putting the item in the action bar.
					MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased, so a click raises "<name>_click" with the item's
			// title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home/up arrow raises activity_actionbarhomeclick and consumes the press; other items go
    // to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's lower-cased event name plus "_click" and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return reports_new.class;
	}
    /**
     * Null until the first key event, then caches whether the activity_keypress or activity_keyup
     * sub exists, so the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and later the back key is consumed at once and handled on a later message
			// loop pass. Other keys are handled directly and fall through to the default handling
			// when the sub returns false.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. A false result on back finishes the
			// activity, so here back closes an open drawer first and otherwise leaves the screen,
			// as _activity_keypress returns false when the drawer is shut.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
			
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same rule as key down: a null or true result from activity_keyup consumes the key.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // The activity is skipped when create never finished (no _activity) or when a newer
        // instance is current, so pause is raised only for the active instance.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open message box, which cannot outlive the window.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (reports_new) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (reports_new) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, mostCurrent stays pointed at this instance and events keep flowing.
        if (!dontPause) { 
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later message loop pass, and only when the activity it was made
     * for is still mostCurrent at that time. It re-checks after logging in case the current
     * instance changed.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            reports_new mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (reports_new) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The result goes to the process BA first, which passes it to whatever started the
        // activity, then to the hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each permission raises
            // its own activity_permissionresult event with a granted flag.
            Object[] o = new Object[] {permissions[i], (grantResults[i] == 0)};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }
    /**
     * Runs process globals through the package's main class by reflection; any failure becomes an
     * unchecked exception that stops the create.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set around programmatic setChecked calls so that _chkbatch_checkedchange ignores the change
 * events they fire.
 */
public static boolean _ignoreevents = false;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public gtl.droidstock.droidstockmenu _drawer = null;
public gtl.droidstock.b4xcombobox _cboaudit = null;
public b4a.example3.customlistview _scvreports = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnselectall = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnemail = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnreport = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chkbatch = null;
public gtl.droidstock.auditsdata _auditd = null;
public gtl.droidstock.reportsdata _reportd = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Module references left null in this class; the code reaches those modules through their static
 * members, such as utils._settitle and stockrep._generate.
 */
public gtl.droidstock.main _main = null;
public gtl.droidstock.dbcheck _dbcheck = null;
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
public gtl.droidstock.locations_setup _locations_setup = null;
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
public static String  _activity_create(boolean _firsttime) throws Exception{
BitmapDrawable _bd = null;
// The drawer is built over the activity's root view with 50% of the screen width as its size
// argument, and the screen layout is then loaded into the drawer's centre panel.
mostCurrent._drawer._initialize(mostCurrent.activityBA,reports_new.getObject(),"Drawer",(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),Common.PerXToCurrent(50.0F,mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("Reports_main",mostCurrent.activityBA);
utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{mostCurrent._btnselectall.getObject(),mostCurrent._btnemail.getObject()});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(true);
_bd = new BitmapDrawable();
// The up indicator shows the hamburger image from the assets, and a tap on it arrives as
// _actoolbarlight1_navigationitemclick.
_bd.Initialize(Common.LoadBitmap(Common.File.getDirAssets(),"hamburger.png").getObject());
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bd.getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
utils._settitle(mostCurrent.activityBA,starter._appname+" - Reports","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
// The audits are listed newest first, the setup audit included, so index 0 is the latest audit.
mostCurrent._auditd._initialize(processBA);
// Audits must be loaded and bound to the combo box before _loadreports, because each row reads the
// selected audit to decide whether its button is enabled.
mostCurrent._auditd._load(false);
mostCurrent._auditd._bindcombobox(mostCurrent._cboaudit,false);
mostCurrent._reportd._initialize(processBA);
_loadreports();
// Runs last so that it covers every view loaded above, the list rows included.
utils._removeallcaps(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back only closes an open drawer. A false return lets the key handler finish the activity.
if (_keycode==Common.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(false);
return true;
}
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _activity_resume() throws Exception{
// Closes the drawer on every return to the screen.
mostCurrent._drawer._closemenu();
utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// Each tap on the navigation icon flips the drawer between open and shut.
mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
public static void  _btnemail_click() throws Exception{
// The parent is null because the sub reaches everything through mostCurrent.
ResumableSub_btnEmail_Click rsub = new ResumableSub_btnEmail_Click(null);
rsub.resume(processBA, null);
}
/**
 * Makes every report ticked for the batch for the chosen audit and e-mails each one, after clearing
 * the files of earlier reports.
 */
public static class ResumableSub_btnEmail_Click extends BA.ResumableSub {
public ResumableSub_btnEmail_Click(gtl.droidstock.reports_new parent) {
this.parent = parent;
}
gtl.droidstock.reports_new parent;
int _i = 0;
int _sent = 0;
gtl.droidstock.reportdefinition _rd = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each resume continues from state. State 1 tests the loop bound, state 2 picks the next
    // definition and waits on _makereport for ticked ones, state 3 takes that result, and state 4
    // reports when nothing was sent. For example, with three definitions and only the second
    // ticked, states run 0,1,2,1,2,3,1,2,1,4, and _sent ends at 1 if the report was written.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
utils._clearreports(mostCurrent.activityBA);
_i = 0;
_sent = 0;
if (true) break;

case 1:
this.state = 4;
if (_i < mostCurrent._reportd._reportdefinitions.getSize()) { 
this.state = 2;
}if (true) break;

case 2:
this.state = 1;
_rd = (gtl.droidstock.reportdefinition)(mostCurrent._reportd._reportdefinitions.Get(_i));
// _i advances before the wait, so the loop goes on with the next definition after the resume.
_i = _i + 1;
if (_rd._selected) { 
Common.WaitFor("complete", processBA, this, _makereport(_rd));
this.state = 3;
return;
}if (true) break;

case 3:
this.state = 1;
_result = (Boolean) result[0];
if (_result) { 
// An e-mail goes out only for a report that was written; a failed report is skipped without
// stopping the batch.
utils._emailreport(mostCurrent.activityBA,_rd._subject,_rd._body);
_sent = _sent + 1;
 };
if (true) break;

case 4:
this.state = -1;
if (_sent==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Tick the reports to e-mail"),BA.ObjectToCharSequence("No reports"),processBA);
 };
if (true) break;

default:
if (true) break;
}
}
}
}
public static void  _btnreport_click() throws Exception{
ResumableSub_btnReport_Click rsub = new ResumableSub_btnReport_Click(null);
rsub.resume(processBA, null);
}
/**
 * Makes the tapped report for the chosen audit and shows it in ViewReport.
 */
public static class ResumableSub_btnReport_Click extends BA.ResumableSub {
public ResumableSub_btnReport_Click(gtl.droidstock.reports_new parent) {
this.parent = parent;
}
gtl.droidstock.reports_new parent;
gtl.droidstock.reportdefinition _rd = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The tapped button is traced through the list item that holds it back to the definition stored
// with that row in _loadreports.
_rd = (gtl.droidstock.reportdefinition)(mostCurrent._scvreports._getvalue(mostCurrent._scvreports._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)))));
Common.WaitFor("complete", processBA, this, _makereport(_rd));
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Boolean) result[0];
if (_result) { 
// ViewReport starts only when a file was written; a false result leaves the screen as it is.
Common.StartActivity(processBA,viewreport.getObject());
 };
if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * Ticks every report for the batch, or unticks them all when all are already ticked.
 */
public static String  _btnselectall_click() throws Exception{
boolean _all = false;
gtl.droidstock.reportdefinition _rd = null;
// The first pass tests whether every definition is ticked, and the second sets all to the
// opposite. With two of three ticked, all three become ticked; with all three ticked, all three
// are cleared. An empty list changes nothing.
_all = true;
for (int _i = 0; _i <= mostCurrent._reportd._reportdefinitions.getSize()-1; _i++) {
if (Common.Not(((gtl.droidstock.reportdefinition)(mostCurrent._reportd._reportdefinitions.Get(_i)))._selected)) { 
_all = false;
 };
 }
for (int _i = 0; _i <= mostCurrent._reportd._reportdefinitions.getSize()-1; _i++) {
_rd = (gtl.droidstock.reportdefinition)(mostCurrent._reportd._reportdefinitions.Get(_i));
_rd._selected = Common.Not(_all);
// Every definition's new tick is saved through _batchselected, then the rows are rebuilt to show
// it.
mostCurrent._reportd._batchselected(_rd._id,_rd._selected);
 }
_loadreports();
return "";
}
public static String  _cboaudit_selectedindexchanged(int _index) throws Exception{
_loadreports();
return "";
}
public static String  _chkbatch_checkedchange(boolean _checked) throws Exception{
gtl.droidstock.reportdefinition _rd = null;
if (_ignoreevents) { 
return "";
 };
// The sender is the tick box of one row; its definition is found the same way as in the report
// button handler, and the tick is kept in memory and saved.
_rd = (gtl.droidstock.reportdefinition)(mostCurrent._scvreports._getvalue(mostCurrent._scvreports._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)))));
_rd._selected = _checked;
mostCurrent._reportd._batchselected(_rd._id,_checked);
return "";
}
/**
 * One row a report: its name on a button, greyed when the chosen audit is the setup audit and the
 * report is not for it, and its batch tick.
 */
public static PanelWrapper  _createlistitem(gtl.droidstock.reportdefinition _rd,gtl.droidstock.audit _aud) throws Exception{
PanelWrapper _pnl1 = null;
float _rowheight = 0f;
_pnl1 = new PanelWrapper();
_pnl1.Initialize(mostCurrent.activityBA,"");
// Loading the row layout is followed at once by using _btnreport and _chkbatch as this row's
// button and tick box, so they must be set before the next row loads.
_pnl1.LoadLayout("reports_listitem",mostCurrent.activityBA);
mostCurrent._btnreport.setText(BA.ObjectToCharSequence(_rd._reportname));
// For example, with audit id 0 the button is enabled only when _setupaudit is true; with any other
// audit, or none, it is always enabled.
mostCurrent._btnreport.setEnabled(_aud== null || _aud._id!=0 || _rd._setupaudit);
_ignoreevents = true;
mostCurrent._chkbatch.setChecked(_rd._selected);
_ignoreevents = false;
// The row height comes from the button and tick box, and the row spans the full screen width.
_rowheight = utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnreport.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._chkbatch.getObject())});
_pnl1.SetLayout(0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),(int) (_rowheight));
utils._removeallcaps(mostCurrent.activityBA,_pnl1);
return _pnl1;
}
public static gtl.droidstock.audit  _getselectedaudit() throws Exception{
// Null is returned when nothing is selected or no audits are loaded. Otherwise the combo index is
// used directly as an index into _auditlist, which the combo box was bound from.
if (mostCurrent._cboaudit._getselectedindex()<0 || mostCurrent._auditd._auditlist.getSize()==0) { 
return (gtl.droidstock.audit)(Common.Null);
 };
return (gtl.droidstock.audit)(mostCurrent._auditd._auditlist.Get(mostCurrent._cboaudit._getselectedindex()));
}
public static String  _globals() throws Exception{
// Fresh wrappers and data objects for each instance; activity_create fills the views by loading
// layouts into them.
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._cboaudit = new gtl.droidstock.b4xcombobox();
mostCurrent._scvreports = new b4a.example3.customlistview();
mostCurrent._btnselectall = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnemail = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnreport = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._chkbatch = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._auditd = new gtl.droidstock.auditsdata();
mostCurrent._reportd = new gtl.droidstock.reportsdata();
_ignoreevents = false;
return "";
}
public static String  _loadreports() throws Exception{
gtl.droidstock.reportdefinition _rd = null;
// The whole list is rebuilt, and each row stores its definition as its value so that the click and
// tick handlers can find it. The selected audit is looked up again for every row.
mostCurrent._scvreports._clear();
for (int _i = 0; _i <= mostCurrent._reportd._reportdefinitions.getSize()-1; _i++) {
_rd = (gtl.droidstock.reportdefinition)(mostCurrent._reportd._reportdefinitions.Get(_i));
mostCurrent._scvreports._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_rd,_getselectedaudit()).getObject()),_rd);
 }
return "";
}
/**
 * Starts the report sub and returns it wrapped, so callers can WaitFor its "complete" and read the
 * boolean it returns.
 */
public static Common.ResumableSubWrapper  _makereport(gtl.droidstock.reportdefinition _rd) throws Exception{
ResumableSub_makeReport rsub = new ResumableSub_makeReport(null,_rd);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Writes report _rd for the chosen audit to starter._reportfolder/_reportfile (the definition's
 * file name), dispatching on the definition's ID as the Reports rows are seeded: 1 stock, 2 stock
 * valuation, 3 summary, 4/6/8 deliveries, credits, transfers, 5/7/9 their summaries, 10 till
 * variance, 11 check data. Completes with false when nothing was written.
 */
public static class ResumableSub_makeReport extends BA.ResumableSub {
public ResumableSub_makeReport(gtl.droidstock.reports_new parent,gtl.droidstock.reportdefinition _rd) {
this.parent = parent;
this._rd = _rd;
}
gtl.droidstock.reports_new parent;
gtl.droidstock.reportdefinition _rd;
gtl.droidstock.audit _aud = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            // Every path ends here and hands back _result. The early exits below leave it false
            // without showing the progress dialog.
            case -1:
Common.ReturnFromResumableSub(this, _result);
return;

case 0:
this.state = -1;
_aud = _getselectedaudit();
_result = false;
if (_aud== null) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("No audit to report on"),BA.ObjectToCharSequence("Reports"),processBA);
if (true) break;
 };
if (_aud._id==0 && Common.Not(_rd._setupaudit)) { 
Common.MsgboxAsync(BA.ObjectToCharSequence(_rd._reportname+" cannot be made for the setup audit"),BA.ObjectToCharSequence("Reports"),processBA);
if (true) break;
 };
// An empty report folder defaults to a reports folder under the internal directory.
if ((starter._reportfolder).equals("")) { 
starter._reportfolder = Common.File.getDirInternal()+"/reports";
 };
starter._reportfile = _rd._filename;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Making "+_rd._reportname),false);
// lets the progress dialog draw before the report runs
Common.Sleep(mostCurrent.activityBA,this,100);
this.state = 1;
return;
case 1:
this.state = -1;
// Every case except 3 runs synchronously, and the dialog is hidden right after. An ID with no case
// leaves _result false.
switch ((int) _rd._id) {
case 1:
_result = stockrep._generate(mostCurrent.activityBA,_aud,true);
break;
case 2:
_result = stockvalrep._generate(mostCurrent.activityBA,_aud,true);
break;
case 3:
// summaryrep regenerates only this audit, whose opening costs come from the previous audit's rows
mostCurrent._reportd._generatestockdata(mostCurrent._auditd._getpreviousaudit(_aud)._id);
Common.WaitFor("complete", processBA, this, summaryrep._generate(mostCurrent.activityBA,_aud,true));
// Case 3 resumes in state 2, which takes the summary's own result and then hides the dialog.
this.state = 2;
return;
case 4:
_result = deliveryrep._generate(mostCurrent.activityBA,_aud,"D");
break;
case 5:
_result = deliveryrep._generatesummary(mostCurrent.activityBA,_aud,"D");
break;
case 6:
_result = deliveryrep._generate(mostCurrent.activityBA,_aud,"C");
break;
case 7:
_result = deliveryrep._generatesummary(mostCurrent.activityBA,_aud,"C");
break;
case 8:
_result = deliveryrep._generate(mostCurrent.activityBA,_aud,"T");
break;
case 9:
_result = deliveryrep._generatesummary(mostCurrent.activityBA,_aud,"T");
break;
case 10:
_result = tillcheckrep._generatetillvariance(mostCurrent.activityBA,_aud,true);
break;
case 11:
_result = dbcheck._generate(mostCurrent.activityBA,_aud);
break;
default:
break;
}
Common.ProgressDialogHide();
if (true) break;

case 2:
this.state = -1;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
if (true) break;

default:
if (true) break;
}
}
}
}
public static void  _complete(boolean _result) throws Exception{
}
public static String  _process_globals() throws Exception{
// Runs once per process and clears the event guard.
_ignoreevents = false;
return "";
}
}
