/*
 * Lets the user manage copies of the app's database: it lists the files in the backup folder
 * sorted by modification time, with delete, restore and share buttons on each row, and offers
 * panels to create a new backup and to import one. onCreate builds a shared process runtime once
 * and then polls until the layout has a size. afterFirstLayout then creates the per-activity
 * runtime and raises globals, activity_create and activity_resume. The event subs are static and
 * reach the views through mostCurrent. The subs that wait on dialogs are state machines: they
 * return at each wait and are called again through resume with the result.
 */
package gtl.droidstock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;

public class backups_main extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance whose events are live. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. afterFirstLayout, WaitForLayout and ResumeMessage all compare
	 * against it, so a stale instance does nothing.
	 */
	public static backups_main mostCurrent;
	/**
	 * Static flag that each onCreate resets to false and WaitForLayout sets once it sees a nonzero
	 * width. It stops the polling loop from running afterFirstLayout a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process has been raised, is passed as
	 * that event's argument, then is cleared for good.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance of this activity. It is built only while null in onCreate, so it
	 * outlives recreated instances.
	 */
	public static BA processBA;
    /**
     * Stays null until afterFirstLayout runs. onResume relies on that to tell a fresh create apart
     * from a real resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing, so a later onCreate can finish it.
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and leaves the runtime
     * unpaused.
     */
    public static boolean dontPause;
    /**
     * Lazily cached: null means it has not yet been checked whether activity_keypress exists.
     */
    private Boolean onKeyDownHandler = null;
    private Boolean onKeyUpHandler = null;
    /**
     * Process global created in _process_globals. _btnimport_click initializes it with the CC
     * prefix, so its result is delivered to _cc_result.
     */
    public static Phone.ContentChooser _cc = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public gtl.droidstock.droidstockmenu _drawer = null;
public b4a.example3.customlistview _scvbackupslist = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnfilename = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btndelete = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnrestore = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnshare = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtfilename = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btncancel = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnok = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcreatebackup = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnimport = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnbackup = null;
/**
 * The last listing of the backup folder as _fileandtime records, sorted by Time. Each
 * _loadbackuplist call replaces it.
 */
public anywheresoftware.b4a.objects.collections.List _backuplist = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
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
/**
 * Pairs a file name with its last-modified time in milliseconds so the list can be sorted on Time.
 * _listfilesbydate fills Name and Time directly without calling Initialize.
 */
public static class _fileandtime{
public boolean IsInitialized;
public String Name;
public long Time;
public void Initialize() {
IsInitialized = true;
Name = "";
Time = 0L;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}

/**
 * Passed as the event target class when the drawer is initialized in _activity_create.
 */
public static Class<?> getObject() {
		return backups_main.class;
	}
	/**
	 * A hook may consume the key first. When activity_keypress exists, the back key on SDK 18 and
	 * above is posted to run later rather than handled inside this callback, and true is returned
	 * at once. The default back action therefore never runs, and the posted runnable decides
	 * whether to finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyDownHandler == null)
            onKeyDownHandler = processBA.subExists("activity_keypress");
        if (onKeyDownHandler) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                processBA.handler.post(hkd);
                return true;
            }
            else {
                // Other keys raise the event right away; a false result falls through to the
                // default handling.
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keyup only when that sub exists. A null or true result consumes the key;
	 * only an explicit false passes it on to the default.
	 */
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpHandler == null)
            onKeyUpHandler = processBA.subExists("activity_keyup");
        if (onKeyUpHandler) {
        	Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Raises activity_keypress, where a null or true result means handled. If the sub returns
	 * false for the back key, the activity is finished here, standing in for the default back
	 * action that onKeyDown skipped.
	 */
	private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
            	return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
            	finish();
            	return true;
        }
            return false;
    }
}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process gets here. It creates the shared runtime, loads
        // this class's event subs and records the display density used for layout scaling.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.backups_main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (backups_main).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout raises create and resume, so no event reaches the
        // subs before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the previous per-activity runtime reference; afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to startFromActivity. Polling for the first layout is posted 5 ms later
        // only when that call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0. It then copies the measured
	 * size into the layout params and runs afterFirstLayout on mostCurrent exactly once. It quits
	 * early if that already happened or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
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
        // Another instance may have become current while this one waited for layout; in that case
        // nothing is built.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.backups_main");
        // The shared runtime holds the new activity runtime only weakly, and view ids restart at 0
        // for this instance's views.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the creation, SHELL is raised only for the first
        // instance, and the activity wrapper is rebuilt for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.backups_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, then the globals event handled by _globals. That gives
        // activity_create fresh view wrappers for its layout load.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (backups_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while activity_create ran, this instance skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (backups_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On SDK 11 and above the menu is invalidated by reflection so it is rebuilt from the
        // items added during create; a failure is only printed.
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
		// The list is created on first use. onCreateOptionsMenu turns its items into real menu
		// entries.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when activity_actionbarhomeclick
            // exists; reflection failures are printed and skipped.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no collected items it returns false, and the platform then shows no menu.
		if (menuItems == null)
			return false;
		// Each item gets its title, an optional icon and, when addToBar is set on SDK 11 and
		// above, action-bar placement. Its click raises the lower-cased event name plus _click.
		for (final B4AMenuItem mi : menuItems) {
			android.view.MenuItem menuItem = menu.add(mi.title);
			if (mi.drawable != null)
                menuItem.setIcon(mi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (mi.addToBar) {
		                android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only this fixed item id raises activity_actionbarhomeclick; every other item goes to the
        // default handler.
        if (item.getItemId() == 16908332) {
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a matching sub exists, so the lookup is done on every
       // focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName_click with the item title as sender and always reports the click as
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
    @Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing it means a destroyed instance is never finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onPause() {
		super.onPause();
		// Does nothing before afterFirstLayout has created _activity, or when another instance is
		// current.
		if (_activity == null)
			return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed first, so a pending dialog does not outlive the pause.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (backups_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (backups_main) Pause event (activity is not paused). **");
        // activity_pause receives whether the activity is finishing. mostCurrent is still this
        // instance here because it is only cleared below.
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Once mostCurrent is cleared, static subs must not touch the views until the next
        // onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
        }
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised, so it runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly. It does nothing if no instance is current or a different one is,
     * so a resume queued just before a pause is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (backups_main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The shared runtime receives the full result; the hook gets only the two codes, not the
		// data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Raises one activity_permissionresult per permission, pairing its name with whether its grant
	 * code at the same index is 0, the platform's granted value.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0; i < permissions.length; i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		}
	}
	/**
	 * Calls the static initializeProcessGlobals of the package's main class by reflection. Any
	 * failure is rethrown unchecked, so afterFirstLayout stops before raising create.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public static String  _activity_create(boolean _firstrun) throws Exception{
// Runs on every create, not only the first. The drawer is built around the activity view and given
// 50% of the screen width.
mostCurrent._drawer._initialize(mostCurrent.activityBA,getObject(),"Drawer",(B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
// Loading the layout binds the view fields declared above, so everything below must come after
// this line.
mostCurrent._drawer._getcenterpanel().LoadLayout("Backups_main",mostCurrent.activityBA);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btnok.getObject()),(Object)(mostCurrent._btncancel.getObject()),(Object)(mostCurrent._btnimport.getObject()),(Object)(mostCurrent._btnbackup.getObject())});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.objects.drawable.BitmapDrawable _drawable = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The up indicator is replaced by hamburger.png from the assets folder.
// _actoolbarlight1_navigationitemclick handles taps on it.
_drawable.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject()));
mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_drawable.getObject()));
mostCurrent._actoolbarlight1.InitMenuListener();
// Registered under the IME1 prefix, so the keyboard action on the file name field is delivered to
// _ime1_handleaction.
mostCurrent._ime1.Initialize("IME1");
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtfilename.getObject()),mostCurrent.activityBA);
// The create-backup panel starts hidden; _btnbackup_click shows it.
mostCurrent._pnlcreatebackup.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
// The list is filled here, and the licence check in the resume sub may then close the screen.
_loadbackuplist();
return "";
}
/**
 * Back closes an open drawer and reports the key as handled. Every other case returns false, and
 * for the back key HandleKeyDelayed then finishes the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _result = false;
_result = anywheresoftware.b4a.keywords.Common.False;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._drawer._getleftopen()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
_result = anywheresoftware.b4a.keywords.Common.True;
 }
 }
return _result;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Starts a new state machine at state 0 on every resume.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * Closes the drawer and sets the title to the app name followed by " - Backups". For any licence
 * type other than 3 it shows a message, waits for it to be dismissed, then finishes the activity.
 * With type 3 the states run 0, 1, 4 and then -1, and no dialog appears.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(gtl.droidstock.backups_main parent) {
this.parent = parent;
}
gtl.droidstock.backups_main parent;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._drawer._closemenu();
parent.mostCurrent._utils._settitle(parent.mostCurrent.activityBA,parent.mostCurrent._starter._appname+" - Backups","",parent.mostCurrent._drawer._textsize,parent.mostCurrent._actoolbarlight1);
if (true) break;

case 1:
//if
this.state = 4;
// only fully registered users may use backups
if (parent.mostCurrent._starter._licensetype!=3) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Backups are only available to full registered users."),BA.ObjectToCharSequence("Info"),processBA);
// WaitFor ties this sub to msgbox_result, and state 5 is stored before returning, so the next
// resume call, carrying the dialog result, continues at case 5.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 4;
// result[0] carries the button code the dialog returned.
_response = (Integer) result[0];
parent.mostCurrent._activity.Finish();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Has no body; the subs waiting on msgbox_result read the response from the result passed to
 * resume.
 */
public static void  _msgbox_result(int _response) throws Exception{
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// Toggles the drawer: open becomes closed and closed becomes open.
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Clears the name box, shows the create panel and focuses the empty field, passing _ime1 to
 * _focusend.
 */
public static String  _btnbackup_click() throws Exception{
mostCurrent._edtfilename.setText(BA.ObjectToCharSequence(""));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlcreatebackup);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtfilename.getObject()))),mostCurrent._ime1);
return "";
}
public static String  _btncancel_click() throws Exception{
// Hides the panel and the keyboard without touching any file; a later backup click clears the
// typed name.
mostCurrent._pnlcreatebackup.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * One handler serves every row's delete button. Sender identifies the button, and its tag holds
 * the backup name without .db, set in _createlistitem.
 */
public static void  _btndelete_click() throws Exception{
ResumableSub_btnDelete_Click rsub = new ResumableSub_btnDelete_Click(null);
rsub.resume(processBA, null);
}
/**
 * State 0 reads the name and waits for confirmation, 11 stores the answer, and 1 goes on to delete
 * only for POSITIVE; any other answer jumps to 10 and ends. While the delete runs, catchState is
 * 8, so an exception is caught by the loop and routed to case 8, which reports it.
 */
public static class ResumableSub_btnDelete_Click extends BA.ResumableSub {
public ResumableSub_btnDelete_Click(gtl.droidstock.backups_main parent) {
this.parent = parent;
}
gtl.droidstock.backups_main parent;
de.amberhome.objects.appcompat.ACButtonWrapper _obj = null;
String _filename = "";
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_obj = new de.amberhome.objects.appcompat.ACButtonWrapper();
_obj = (de.amberhome.objects.appcompat.ACButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_filename = BA.ObjectToString(_obj.getTag());
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Do you really want to delete backup \""+_filename+"\" ?"),BA.ObjectToCharSequence("Confirm deletion"),"OK","","Cancel",(CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_response = (Integer) result[0];
if (true) break;

case 1:
//if
this.state = 10;
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//try
this.state = 9;
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
// The tag has no extension, so .db is added back. The list is reloaded only if this call does not
// throw.
anywheresoftware.b4a.keywords.Common.File.Delete(parent.mostCurrent._starter._backupfolder,_filename+".db");
_loadbackuplist();
 if (true) break;

case 8:
this.state = 9;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't delete "+_filename),BA.ObjectToCharSequence("Error"),processBA);
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
 if (true) break;

case 10:
this.state = -1;
 if (true) break;

            }
        } 
       catch (Exception e) {
           // With catchState 0 an exception leaves the sub. Otherwise the state jumps to the
           // handler case, the exception is stored for LastException, and the loop carries on.
           if (catchState == 0)
               throw e;
           state = catchState;
           processBA.setLastException(e);
        }
    }
}
}
public static String  _btnimport_click() throws Exception{
// Opens the chooser for any MIME type with the given title; the chosen item arrives in _cc_result.
_cc.Initialize("CC");
_cc.Show(processBA,"*/*","Select the database to import");
return "";
}
/**
 * Reached from the OK button and also from the keyboard action in _ime1_handleaction.
 */
public static void  _btnok_click() throws Exception{
ResumableSub_btnOK_Click rsub = new ResumableSub_btnOK_Click(null);
rsub.resume(processBA, null);
}
/**
 * Validates the name, rejects names that already exist, checks with a test write that the name can
 * be written, then copies the live database under a progress dialog. For example, typing " weekly
 * " gives weekly.db. If weekly.db already exists, only an error message is shown and the panel
 * stays open.
 */
public static class ResumableSub_btnOK_Click extends BA.ResumableSub {
public ResumableSub_btnOK_Click(gtl.droidstock.backups_main parent) {
this.parent = parent;
}
gtl.droidstock.backups_main parent;
String _filename = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//if
this.state = 24;
// A name made only of spaces counts as blank because it is trimmed first. State 3 reports it,
// refocuses the field and ends through 24.
if (parent.mostCurrent._edtfilename.getText().trim().length()==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 24;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("File name cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtfilename.getObject()))),parent.mostCurrent._ime1);
 if (true) break;

case 5:
this.state = 6;
_filename = parent.mostCurrent._edtfilename.getText().trim()+".db";
if (true) break;

case 6:
//if
this.state = 23;
// Existing names are refused, so a backup is never overwritten from this panel.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._backupfolder,_filename)) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 23;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("A backup with this name already exists"),BA.ObjectToCharSequence("Error"),processBA);
 if (true) break;

case 10:
this.state = 11;
 if (true) break;

case 11:
//try
this.state = 16;
this.catchState = 15;
this.state = 13;
if (true) break;

case 13:
this.state = 16;
this.catchState = 15;
// write and remove a test file to check that the file name can be used
anywheresoftware.b4a.keywords.Common.File.WriteString(parent.mostCurrent._starter._backupfolder,_filename,"test");
anywheresoftware.b4a.keywords.Common.File.Delete(parent.mostCurrent._starter._backupfolder,_filename);
 if (true) break;

// A failed test write shows the exception message and returns without waiting, so the sub never
// resumes and nothing is copied.
case 15:
this.state = 16;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Error"),processBA);
return;

case 16:
this.state = 17;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Creating backup"));
// Sleep(0) hands control back to the message loop so the progress dialog can draw before the copy;
// the sub resumes at 25.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 25;
return;
case 25:
this.state = 17;
 if (true) break;

case 17:
//try
this.state = 22;
this.catchState = 21;
this.state = 19;
if (true) break;

case 19:
this.state = 22;
this.catchState = 21;
// Copies droidstock.db from the database folder under the chosen name. On success the panel hides
// and the list reloads before the dialog is closed.
anywheresoftware.b4a.keywords.Common.File.Copy(parent.mostCurrent._starter._dbfolder,"droidstock.db",parent.mostCurrent._starter._backupfolder,_filename);
parent.mostCurrent._pnlcreatebackup.setVisible(anywheresoftware.b4a.keywords.Common.False);
_loadbackuplist();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Yields once more, and the keyboard is hidden when the sub resumes at case 26.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 26;
return;
case 26:
this.state = 22;
parent.mostCurrent._ime1.HideKeyboard(parent.mostCurrent.activityBA);
 if (true) break;

case 21:
this.state = 22;
this.catchState = 0;
// A failed copy shows the exception message; the panel stays visible so the name can be changed.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error backing up file - "+anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Error"),processBA);
 if (true) break;

case 22:
this.state = 23;
this.catchState = 0;
// State 22 is reached after success and failure alike, so the progress dialog is hidden whichever
// way the copy went.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 27;
return;
case 27:
this.state = 23;
 if (true) break;

case 23:
this.state = 24;
 if (true) break;

case 24:
this.state = -1;
if (true) break;

            }
        } 
       catch (Exception e) {
           if (catchState == 0)
               throw e;
           state = catchState;
           processBA.setLastException(e);
        }
    }
}
}
public static void  _btnrestore_click() throws Exception{
ResumableSub_btnRestore_Click rsub = new ResumableSub_btnRestore_Click(null);
rsub.resume(processBA, null);
}
/**
 * A positive answer shows progress and, inside the try, saves the current database as
 * droidstock.tmp.db before copying the chosen backup over droidstock.db. Any exception jumps to
 * case 8 with its message. Case 9 hides the progress dialog either way, and a non-positive answer
 * goes straight from 1 to 10.
 */
public static class ResumableSub_btnRestore_Click extends BA.ResumableSub {
public ResumableSub_btnRestore_Click(gtl.droidstock.backups_main parent) {
this.parent = parent;
}
gtl.droidstock.backups_main parent;
de.amberhome.objects.appcompat.ACButtonWrapper _obj = null;
String _filename = "";
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_obj = new de.amberhome.objects.appcompat.ACButtonWrapper();
_obj = (de.amberhome.objects.appcompat.ACButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_filename = BA.ObjectToString(_obj.getTag());
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure you want to restore backup \""+_filename+"\" ?\n\nThis will overwite your current data"),BA.ObjectToCharSequence("Confirm restore"),"OK","","Cancel",(CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_response = (Integer) result[0];
if (true) break;

case 1:
//if
this.state = 10;
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Restoring "+_filename));
if (true) break;

case 4:
//try
this.state = 9;
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
// Removes any droidstock.tmp.db in the backup folder before the copies run.
anywheresoftware.b4a.keywords.Common.File.Delete(parent.mostCurrent._starter._backupfolder,"droidstock.tmp.db");
// keep a copy of the current database before overwriting it
anywheresoftware.b4a.keywords.Common.File.Copy(parent.mostCurrent._starter._dbfolder,"droidstock.db",parent.mostCurrent._starter._dbfolder,"droidstock.tmp.db");
// Overwrites the live database with the chosen backup. Because the copy above ran first,
// droidstock.tmp.db still holds the previous data if this line throws.
anywheresoftware.b4a.keywords.Common.File.Copy(parent.mostCurrent._starter._backupfolder,_filename+".db",parent.mostCurrent._starter._dbfolder,"droidstock.db");
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Restore complete"),BA.ObjectToCharSequence("Info"),processBA);
 if (true) break;

case 8:
this.state = 9;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("File Error"),processBA);
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        } 
       catch (Exception e) {
           if (catchState == 0)
               throw e;
           state = catchState;
           processBA.setLastException(e);
        }
    }
}
}
/**
 * Copies the row's backup into the provider's shared folder under the same name. It then starts a
 * SEND intent for any type, carrying the provider's URI for that copy as the stream. Nothing here
 * catches errors, so a failure leaves the click handler.
 */
public static String  _btnshare_click() throws Exception{
de.amberhome.objects.appcompat.ACButtonWrapper _obj = null;
String _filename = "";
anywheresoftware.b4a.objects.IntentWrapper _newintent = null;
_obj = new de.amberhome.objects.appcompat.ACButtonWrapper();
_obj = (de.amberhome.objects.appcompat.ACButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_filename = BA.ObjectToString(_obj.getTag())+".db";
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._starter._backupfolder,_filename,mostCurrent._starter._provider._sharedfolder,_filename);
_newintent = new anywheresoftware.b4a.objects.IntentWrapper();
_newintent.Initialize("android.intent.action.SEND","");
_newintent.SetType("*/*");
// grant read access to the shared file
_newintent.setFlags((int) (1));
_newintent.PutExtra("android.intent.extra.STREAM",mostCurrent._starter._provider._getfileuri(_filename));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_newintent.getObject()));
return "";
}
/**
 * Does nothing when the chooser reports no success. Otherwise it picks a free import name, streams
 * the chosen content into it, and keeps the file only if the checker's quick check passes; a
 * failing file is deleted without any message. Any exception shows its message under "Import
 * error".
 */
public static String  _cc_result(boolean _success,String _dir,String _fileandpath) throws Exception{
boolean _found = false;
String _targetfile = "";
long _i = 0L;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _nis = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
gtl.droidstock.databasechecker _dbc = null;
if (_success) { 
try {
_found = anywheresoftware.b4a.keywords.Common.False;
_targetfile = "";
_i = (long) (1);
// find the first unused import_N.db name
while (anywheresoftware.b4a.keywords.Common.Not(_found)) {
_targetfile = "import_"+BA.NumberToString(_i)+".db";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._backupfolder,_targetfile))) { 
_found = anywheresoftware.b4a.keywords.Common.True;
 }
_i = (long) (_i+1);
 }
// _fileandpath is parsed as a URI string and read through the content resolver, not opened as a
// path.
_nis = _getstreamfromcontentresult(_fileandpath);
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._starter._backupfolder,_targetfile,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_nis.getObject()),(java.io.OutputStream)(_out.getObject()));
// The output is closed before the check, so the whole file is on disk when the checker opens it.
_out.Close();
_dbc = new gtl.droidstock.databasechecker();
_dbc._initialize(processBA,mostCurrent._starter._backupfolder,_targetfile);
if (_dbc._quickcheck()) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Imported file as "+_targetfile),BA.ObjectToCharSequence("Info"),processBA);
_loadbackuplist();
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._starter._backupfolder,_targetfile);
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Import error"),processBA);
 }
 }
return "";
}
/**
 * Loading the row layout rebinds _btnfilename, _btndelete, _btnrestore and _btnshare to this row's
 * views. Those fields therefore always point at the most recently built row and must be used
 * straight after LoadLayout.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(gtl.droidstock.backups_main._fileandtime _fs) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
String _filename = "";
float _h = 0f;
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_p1.Initialize(mostCurrent.activityBA,"");
_p1.LoadLayout("Backups_main_listitem",mostCurrent.activityBA);
// Drops the last three characters, so weekly.db becomes weekly. Callers pass only names ending in
// .db, so the length is at least 3.
_filename = _fs.Name.substring((int) (0),_fs.Name.length()-3);
// The button shows two lines: the bare name, then the modification date in the runtime's date
// format.
mostCurrent._btnfilename.setText(BA.ObjectToCharSequence(_filename+"\n"+DateTime.Date(_fs.Time)));
// The row height comes from _setrowheight applied to the name button and the three action buttons.
// The panel and the name button are both sized to it.
_h = (float) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnfilename.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndelete.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnshare.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnrestore.getObject())))}));
_p1.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_h));
mostCurrent._btnfilename.setHeight((int) (_h));
// The panel and each button get the same bare name, so the shared click handlers can tell which
// backup was pressed.
_p1.setTag((Object)(_filename));
mostCurrent._btndelete.setTag((Object)(_filename));
mostCurrent._btnrestore.setTag((Object)(_filename));
mostCurrent._btnshare.setTag((Object)(_filename));
// Centres the action buttons vertically. For example, with _h 120 and a 48-pixel button, the top
// is (120 - 48) / 2 = 36; restore and share reuse that top.
mostCurrent._btndelete.setTop((int) ((_h-mostCurrent._btndelete.getHeight())/(double)2));
mostCurrent._btnrestore.setTop(mostCurrent._btndelete.getTop());
mostCurrent._btnshare.setTop(mostCurrent._btndelete.getTop());
mostCurrent._btnfilename.setTop((int) (0));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_p1);
return _p1;
}
/**
 * Uses reflection to call Uri.parse on the string, fetch the content resolver from the process
 * context and call openInputStream on it, then wraps the raw stream for the caller.
 */
public static anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getstreamfromcontentresult(String _uri) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _uriobject = null;
Object _o = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_uriobject = new Object();
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_uriobject = _r.RunStaticMethod("android.net.Uri","parse",new Object[]{(Object)(_uri)},new String[]{"java.lang.String"});
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod("getContentResolver");
_o = _r.RunMethod4("openInputStream",new Object[]{_uriobject},new String[]{"android.net.Uri"});
_in = (anywheresoftware.b4a.objects.streams.File.InputStreamWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper(), (java.io.InputStream)(_o)));
return _in;
}
/**
 * Each activity_create gets new, uninitialized wrappers for every view and helper on mostCurrent,
 * so nothing from an earlier instance carries over; the layout load then binds them.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._scvbackupslist = new b4a.example3.customlistview();
mostCurrent._btnfilename = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btndelete = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnrestore = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnshare = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._edtfilename = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btncancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._pnlcreatebackup = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnimport = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnbackup = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._backuplist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
return "";
}
public static boolean  _ime1_handleaction() throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _obj = null;
_obj = new anywheresoftware.b4a.objects.EditTextWrapper();
_obj = (anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
// switchObjectToInt returns 0 only when the sender is the file name field, so only that field
// triggers _btnok_click. True is returned whichever field sent the action.
switch (BA.switchObjectToInt(_obj,(android.widget.EditText)(mostCurrent._edtfilename.getObject()))) {
case 0: {
_btnok_click();
 break; }
}
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Lists every entry in dir, whatever its extension, and records each one's last-modified time
 * before sorting on Time. For example, a.db at time 1000 and b.db at 2000 come out as b.db, then
 * a.db. An empty folder gives an empty list, because the loop limit is -1.
 */
public static anywheresoftware.b4a.objects.collections.List  _listfilesbydate(String _dir) throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
anywheresoftware.b4a.objects.collections.List _newlist = null;
int _i = 0;
gtl.droidstock.backups_main._fileandtime _fs = null;
_files = new anywheresoftware.b4a.objects.collections.List();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_dir);
_newlist = new anywheresoftware.b4a.objects.collections.List();
_newlist.Initialize();
{
final int step6 = 1;
final int limit6 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_fs = new gtl.droidstock.backups_main._fileandtime();
_fs.Name = BA.ObjectToString(_files.Get(_i));
_fs.Time = anywheresoftware.b4a.keywords.Common.File.LastModified(_dir,_fs.Name);
_newlist.Add((Object)(_fs));
 }
}
// newest first
_newlist.SortType("Time",anywheresoftware.b4a.keywords.Common.False);
return _newlist;
}
/**
 * Called after create, delete, backup and import; each call starts its own state machine from
 * state 0.
 */
public static void  _loadbackuplist() throws Exception{
ResumableSub_loadBackupList rsub = new ResumableSub_loadBackupList(null);
rsub.resume(processBA, null);
}
/**
 * If dbfolder has no backups entry, it creates that directory and stops via case 19. Otherwise it
 * clears the list view, re-reads the backup folder and adds a row for each name ending in .db,
 * skipping other files. An empty folder instead shows "No backups exist" and waits for that to be
 * dismissed.
 */
public static class ResumableSub_loadBackupList extends BA.ResumableSub {
public ResumableSub_loadBackupList(gtl.droidstock.backups_main parent) {
this.parent = parent;
}
gtl.droidstock.backups_main parent;
long _i = 0L;
gtl.droidstock.backups_main._fileandtime _fs = null;
int _response = 0;
long step11;
long limit11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//if
this.state = 20;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._dbfolder,"backups")) { 
this.state = 3;
}else {
this.state = 19;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._scvbackupslist._clear();
parent.mostCurrent._backuplist = _listfilesbydate(parent.mostCurrent._starter._backupfolder);
if (true) break;

case 4:
//if
this.state = 17;
if (parent.mostCurrent._backuplist.getSize()>0) { 
this.state = 6;
}else {
this.state = 16;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
//for
this.state = 14;
step11 = 1;
limit11 = (long) (parent.mostCurrent._backuplist.getSize()-1);
_i = (long) (0) ;
this.state = 21;
if (true) break;

case 21:
this.state = 14;
// The loop test works for either step sign. With step 1 and three files, _i runs 0, 1, 2, and when
// it reaches 3 the state stays 14 and the loop ends.
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 9;
if (true) break;

case 22:
this.state = 21;
// Case 22 advances the counter and returns to the test in case 21; case 13 leads here after each
// file, added or skipped.
_i = ((long)(0 + _i + step11)) ;
if (true) break;

case 9:
this.state = 10;
_fs = (gtl.droidstock.backups_main._fileandtime)(parent.mostCurrent._backuplist.Get((int) (_i)));
if (true) break;

case 10:
//if
this.state = 13;
if (_fs.Name.endsWith(".db")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// The row's value is the bare name, the same string stored in the row's tags.
parent.mostCurrent._scvbackupslist._add((B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_createlistitem(_fs).getObject()))),_fs.Name.substring((int) (0),_fs.Name.length()-3));
 if (true) break;

case 13:
this.state = 22;
 if (true) break;

case 14:
this.state = 17;
 if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No backups exist"),BA.ObjectToCharSequence("Info"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 23;
return;
case 23:
this.state = 17;
_response = (Integer) result[0];
 if (true) break;

case 17:
this.state = 20;
 if (true) break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.File.MakeDir(parent.mostCurrent._starter._dbfolder,"backups");
 if (true) break;

case 20:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Creates the shared chooser object; _btnimport_click initializes it before each Show.
 */
public static String  _process_globals() throws Exception{
_cc = new anywheresoftware.b4a.phone.Phone.ContentChooser();
return "";
}
}
