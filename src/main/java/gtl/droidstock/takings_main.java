/*
 * Runs the takings screen, an Android activity that lists takings entries for a from/to date range
 * and lets the user add, edit or delete them. onCreate builds the shared process BA, then
 * WaitForLayout polls until the root layout has a size. After that, afterFirstLayout creates the
 * per-activity BA, runs the globals, and raises activity_create and then activity_resume. Those
 * events, and every view event, reach the static underscore-prefixed handlers by lowercase name,
 * and those handlers reach all views through mostCurrent. Resuming and changing the date range
 * both go through the resumable loadTakings, which reloads takingsd and rebuilds the list. Static
 * flags coordinate the handlers: _ignoreevents mutes the date-picker handlers, _loading mutes the
 * VAT combo handler, and _selectedtakings picks add versus edit.
 */
package gtl.droidstock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACButtonWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACFlatButtonWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;

/**
 * The runtime drives this activity through B4AActivity. Only one instance is meant to be live at a
 * time: mostCurrent tracks it and previousOne is used to finish an older one.
 */
public class takings_main extends AppCompatActivity implements B4AActivity{
	/**
	 * Holds the instance the static handlers act on. It is set in onCreate and onResume, and
	 * cleared in onPause unless dontPause is set, so any handler that dereferences it needs a
	 * live, resumed activity.
	 */
	public static takings_main mostCurrent;
	/**
	 * Reset to false by each onCreate and set true once WaitForLayout sees a non-zero width, so
	 * the setup in afterFirstLayout runs only once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised. It is passed to
	 * that event as the first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared across the whole process. It is built by the first onCreate only, survives activity
	 * recreation, and holds the handler table loaded by loadHtSubs.
	 */
	public static BA processBA;
    /**
     * Per-instance BA that stays null until afterFirstLayout. onResume uses that null to tell the
     * initial create apart from a real resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem call. While it is null, onCreateOptionsMenu returns false
     * and shows no items.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    /**
     * Set while code itself moves the range pickers, so the date-changed handlers do not store
     * filters or reload the list for those programmatic changes.
     */
    public static boolean _ignoreevents = false;
/**
 * True only while bindVatRateCbo rebuilds the combo, so the selection handler does not overwrite
 * the VAT text box in the middle of a rebind.
 */
public static boolean _loading = false;
public Common __c = null;
public ACToolbarLightWrapper _actoolbarlight1 = null;
public ACActionBar _toolbarhelper = null;
public droidstockmenu _drawer = null;
public newdatepicker _adpdatefrom = null;
public newdatepicker _adpdateto = null;
public ACEditTextWrapper _edtdescription = null;
public newdatepicker _adpdate = null;
public ACEditTextWrapper _edtamount = null;
public ACButtonWrapper _btneditcancel = null;
public ACButtonWrapper _btneditok = null;
public ACButtonWrapper _btnadd = null;
public b4xcombobox _cbovatrate = null;
public ACEditTextWrapper _edtvatrate = null;
public ACFlatButtonWrapper _btnlistitem_description = null;
public ACFlatButtonWrapper _btnlistitem_date = null;
public ACFlatButtonWrapper _btnlistitem_amount = null;
public ACFlatButtonWrapper _btnlistitem_delete = null;
public b4a.example3.customlistview _scvtakings = null;
public PanelWrapper _pnladd = null;
public takingsdata _takingsd = null;
public IME _ime1 = null;
/**
 * A null value means the add panel is creating a new record; a non-null value is the record being
 * edited, and its id is reused when saving.
 */
public takings _selectedtakings = null;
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
public gtl.droidstock.tillcheck_main _tillcheck_main = null;
public gtl.droidstock.tillcheckrep _tillcheckrep = null;
public gtl.droidstock.transfers_detail _transfers_detail = null;
public gtl.droidstock.transfers_main _transfers_main = null;
public gtl.droidstock.utils _utils = null;
public gtl.droidstock.httputils2service _httputils2service = null;
public gtl.droidstock.xuiviewsutils _xuiviewsutils = null;
/**
 * Existence lookups for the key handlers. They stay null until the first key event and are then
 * cached for the life of the instance.
 */
private Boolean onKeySubExist = null, onKeyUpSubExist = null;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	mostCurrent = this;
	// The first creation in the process builds processBA from the application context and records
	// the display density once. Any later creation instead finishes the earlier paused instance so
	// two copies do not stay alive.
	if (processBA == null) {
		processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.takings_main");
		processBA.loadHtSubs(this.getClass());
		float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		BALayout.setDeviceScale(deviceScale);
	}
	else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
			BA.LogInfo("Killing previous instance (takings_main).");
			p.finish();
		}
	}
	// The process stays marked as paused until afterFirstLayout clears the flag. The shared
	// activity BA reference is dropped until the new one is built.
	processBA.setActivityPaused(true);
	processBA.runHook("oncreate", this, null);
	processBA.sharedProcessBA.activityBA = null;
	// The root layout has no measured size yet, which is why setup is deferred to WaitForLayout
	// instead of running here.
	layout = new BALayout(this);
	setContentView(layout);
	afterFirstLayout = false;
	WaitForLayout wl = new WaitForLayout();
	// When startFromActivity returns true, the layout poll starts after 5 ms. Otherwise this
	// method does not post wl itself, since it has already been handed to startFromActivity.
	if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		BA.handler.postDelayed(wl, 5);
}
/**
 * Re-posts itself every 5 ms while the root width is 0. It stops early if setup already ran or no
 * instance is current. Once a size exists it pins the layout params to the measured height and
 * width and calls afterFirstLayout exactly once.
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
		// Fixing the measured size into the layout params keeps the root at these dimensions for
		// the layouts loaded afterwards.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
private void afterFirstLayout() {
    // Another instance may have become current during the layout wait. In that case this one does
    // no setup at all.
    if (this != mostCurrent)
		return;
	// The activity BA is parented to processBA and published to the shared process BA only through
	// a weak reference.
	activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.takings_main");
	
	processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    // View ids handed out for this activity's layouts restart from zero.
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    // In shell mode the runtime is told about the new activity, with SHELL only on the first
    // create, before the normal create events are raised.
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.takings_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    // Process globals must come first, then _globals, which creates the empty view wrappers that
    // LoadLayout in activity_create fills in. Swapping these calls would leave activity_create
    // with null fields.
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (takings_main) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	// activity_create may hand over to another instance. Resume is then skipped for this one.
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (takings_main) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // Rebuilds the options menu through reflection so that items added during activity_create via
    // addMenuItem are shown. Any failure is printed rather than thrown.
    if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
            android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
            e.printStackTrace();
		}
    }
}
/**
 * Items are only collected here. They become real menu entries when onCreateOptionsMenu runs.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new java.util.ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
    try {
        // The home button is enabled only when a handler for activity_actionbarhomeclick exists.
        // Reflection errors are printed and do not stop menu creation.
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                getClass().getMethod("getActionBar").invoke(this), true);
        }
    } catch (Exception e) {
		e.printStackTrace();
	}
// A hook that returns true takes over the menu, and the collected items are not added.
if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
    return true;
    if (menuItems == null)
		return false;
    // Each collected item gets its title and an optional icon. It is placed in the bar when
    // addToBar is set on SDK 11 or later, and its click raises the item's lowercased event name
    // plus "_click".
    for (B4AMenuItem bmi : menuItems) {
    	android.view.MenuItem mi = menu.add(bmi.title);
    	if (bmi.drawable != null)
    		mi.setIcon(bmi.drawable);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                if (bmi.addToBar) {
				    android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
    }
	
	return true;
}
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only an item with this id is routed to activity_actionbarhomeclick and reported as handled.
    // Every other item goes to the default handling.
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
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
/**
 * The focus change is forwarded only when a matching handler exists.
 */
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
/**
 * Click listener that raises the item's event from the UI thread, passing the item title as the
 * sender.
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
    /**
     * Returned as the module class to the drawer's initializer in activity_create, along with the
     * "Drawer" event prefix.
     */
    public static Class<?> getObject() {
		return takings_main.class;
	}
	/**
	 * Raises activity_keypress with the key code. A null or true result consumes the key. A false
	 * result on the back key finishes the activity. Any other false result returns false so the
	 * default key handling runs.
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
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The existence check is done once and then cached in onKeySubExist.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				// On SDK 18 or later the back key is reported as handled at once, and the keypress
				// event runs later from the handler queue. If that event returns false, run
				// finishes the activity then.
				HandleKeyDelayed hk = new HandleKeyDelayed();hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
                    return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// As with key presses, a null or true result from activity_keyup consumes the key.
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
		// Storing the new intent means later getIntent calls return it instead of the launch
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early if pause arrives before afterFirstLayout created _activity, or if this
        // instance is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Dismisses any open message boxes before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (takings_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (takings_main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A normal pause clears mostCurrent, so WaitForLayout, ResumeMessage and the static
        // handlers stop acting on this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Once destroyed, this instance is no longer a candidate for finishing by a later
		// onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised inline, so it runs after onResume
        	// returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference to the activity that posted it. It acts only if that same
     * activity is still mostCurrent, and checks again after logging before raising
     * activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			takings_main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (takings_main) Resume **");
		    if (mc != mostCurrent)
		        return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result, including its data, goes to processBA. The hook receives only the request
		// and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and creates fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
	String permissions[], int[] grantResults) {
// Each requested permission raises its own activity_permissionresult event. A grant result of 0 is
// reported as true and anything else as false.
for (int i = 0;i < permissions.length;i++) {
	Object[] o;
	if (grantResults[i] == 0)
		o = new Object[] {permissions[i], true};
	else
		o = new Object[] {permissions[i], false};
    processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
}
}

/**
 * Calls initializeProcessGlobals on the package's main class through reflection. Any failure is
 * rethrown as a RuntimeException, which aborts the activity setup.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, new Object[] {});
    } catch (Exception e) {
		throw new RuntimeException(e);
	}
}

public static String _activity_create(boolean _firsttime) throws Exception{
BitmapDrawable _d = null;
// Date-changed handlers are muted while the range pickers are given their starting values below.
_ignoreevents = true;
// The drawer takes half the screen width. The Takings_main layout is loaded into its center panel,
// which binds the view fields created in _globals.
mostCurrent._drawer._initialize(mostCurrent.activityBA,takings_main.getObject(),"Drawer",(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(mostCurrent._activity.getObject())),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("Takings_main",mostCurrent.activityBA);
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
// The up indicator is replaced by a bitmap loaded from the assets folder.
_d = new BitmapDrawable();
_d.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject()));
mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_d.getObject()));
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - Takings","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btnadd.getObject()),(Object)(mostCurrent._btneditcancel.getObject()),(Object)(mostCurrent._btneditok.getObject())});
// A stored start of 0 means no filter is saved, so the start defaults to 60 days before now.
// TicksPerDay is 86,400,000 ms, so the offset is 5,184,000,000 ms.
if (mostCurrent._starter._filters._deliverystartdate==0) { 
mostCurrent._adpdatefrom._setdate(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-60*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
 }else {
mostCurrent._adpdatefrom._setdate(mostCurrent._starter._filters._deliverystartdate);
 };
// With no stored end, the end defaults to 60 days after now, so a fresh range spans 120 days
// around the current time.
if (mostCurrent._starter._filters._deliveryenddate==0) { 
mostCurrent._adpdateto._setdate(anywheresoftware.b4a.keywords.Common.DateTime.getNow()+60*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
 }else {
mostCurrent._adpdateto._setdate(mostCurrent._starter._filters._deliveryenddate);
 };
// Events are turned back on only after both pickers are set. No reload happens here;
// activity_resume does it.
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ime1.Initialize("IME1");
// Both text boxes are registered with IME1, so their keyboard action keys raise IME1_HandleAction.
// Amount and VAT rate then go through the positive-number setup.
mostCurrent._utils._setnext(mostCurrent.activityBA,anywheresoftware.b4a.objects.EditTextWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtdescription.getObject())));
mostCurrent._utils._setdone(mostCurrent.activityBA,anywheresoftware.b4a.objects.EditTextWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject())));
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtdescription.getObject(),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtamount.getObject(),mostCurrent.activityBA);
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,anywheresoftware.b4a.objects.EditTextWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject())),mostCurrent._ime1);
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,anywheresoftware.b4a.objects.EditTextWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtvatrate.getObject())),mostCurrent._ime1);
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,anywheresoftware.b4a.objects.PanelWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject())));
return "";
}
/**
 * With the drawer open, back closes it and the key is consumed. Otherwise false is returned, and
 * HandleKeyDelayed then finishes the activity on back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Pause handling is passed to the shared utils module.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Starts the resumable resume sequence. The call returns as soon as that sequence reaches its
 * first wait.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * State machine. State 0 runs until it waits for loadTakings to complete. State 4 receives the
 * result and turns events back on. State 1 then ends at -1. parent is null, and every parent.x
 * access here reads a static member, so no NullPointerException occurs.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(gtl.droidstock.takings_main parent) {
this.parent = parent;
}
gtl.droidstock.takings_main parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
parent.mostCurrent._drawer._closemenu();
parent.mostCurrent._utils._activityresume(parent.mostCurrent.activityBA,parent.mostCurrent._activity);
// Muted so that the setdate calls below do not trigger the picker handlers. The flag is cleared
// only in state 4, after the load has finished.
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.True;
// The stored filter range only ever widens here: the start keeps the earlier of the picker date
// and the stored start (or the picker date when no start is stored), and the end keeps the later.
// For example, picker start 1,000 and stored start 5,000 give 1,000.
parent.mostCurrent._starter._filters._deliverystartdate = (long) (parent.mostCurrent._starter._filters._deliverystartdate==0 ? parent.mostCurrent._adpdatefrom._getdate() : anywheresoftware.b4a.keywords.Common.Min(parent.mostCurrent._adpdatefrom._getdate(),parent.mostCurrent._starter._filters._deliverystartdate));
parent.mostCurrent._starter._filters._deliveryenddate = (long) (anywheresoftware.b4a.keywords.Common.Max(parent.mostCurrent._adpdateto._getdate(),parent.mostCurrent._starter._filters._deliveryenddate));
// The widened range is written back to the pickers before the load, because loadTakings reads its
// bounds from them.
parent.mostCurrent._adpdatefrom._setdate(parent.mostCurrent._starter._filters._deliverystartdate);
parent.mostCurrent._adpdateto._setdate(parent.mostCurrent._starter._filters._deliveryenddate);
// Stores the widened filter range through the filters object.
parent.mostCurrent._starter._filters._update();
// loadTakings runs until its own Sleep and returns a wrapper. When it finishes, this sub resumes
// at state 4 with result[0] holding the boolean it returned.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._loadtakings(anywheresoftware.b4a.keywords.Common.True));
this.state = 4;
return;
case 4:
this.state = 1;
_result = (Boolean) result[0];
;
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 1:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Has no body. The result of loadTakings reaches ResumableSub_Activity_Resume through WaitFor
 * instead.
 */
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Toggles the drawer from the toolbar navigation icon.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Rebinds the VAT list for the chosen date, then moves the cursor to the end of the amount field.
 */
public static String  _adpdate_changed(long _newdate) throws Exception{
// number input allowing sign and decimals
mostCurrent._edtamount.setInputType(12290);
_bindvatratecbo();
mostCurrent._utils._focusend(mostCurrent.activityBA,anywheresoftware.b4a.objects.EditTextWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject())),mostCurrent._ime1);
return "";
}
/**
 * The VAT rates offered depend on the selected date, so every date change rebinds them.
 */
public static String  _adpdate_datechanged(long _newdate) throws Exception{
_bindvatratecbo();
return "";
}
/**
 * Unless muted, a new start date is stored, the filters are updated, and the list is reloaded with
 * the empty-result warning turned on.
 */
public static String  _adpdatefrom_datechanged(long _newdate) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_ignoreevents)) { 
mostCurrent._starter._filters._deliverystartdate = _newdate;
mostCurrent._starter._filters._update();
_loadtakings(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Same as the start-date handler, but for the end of the range.
 */
public static String  _adpdateto_datechanged(long _newdate) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_ignoreevents)) { 
mostCurrent._starter._filters._deliveryenddate = _newdate;
mostCurrent._starter._filters._update();
_loadtakings(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Fills the VAT combo with the rates for adpdate's date plus a trailing blank entry. In add mode
 * it selects the entry whose text equals the default rate, or index 0 if none match. In edit mode
 * it selects the record's rate when listed; otherwise the blank entry is selected and the record's
 * rate goes straight into the text box. Example: rates "0","5","20" and a record rate not among
 * them give combo index 3 with that rate typed in edtvatrate.
 */
public static String  _bindvatratecbo() throws Exception{
String[] _vatrates = null;
int _i = 0;
gtl.droidstock.productsdata _pd = null;
int _defvatindex = 0;
boolean _setvatindex = false;
// The flag stops the combo's change handler from writing to the text box while items and selection
// change.
_loading = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._cbovatrate._cmbbox.Clear();
_pd = new gtl.droidstock.productsdata();
_pd._initialize(processBA);
_vatrates = _pd._getvatrates(mostCurrent._adpdate._getdate());
{
final int step7 = 1;
final int limit7 = (int) (_vatrates.length-1);
_i = (int) (0) ;
// Runs from index 0 to length-1. An empty rate array adds nothing, leaving only the blank entry at
// index 0.
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
mostCurrent._cbovatrate._cmbbox.Add(_vatrates[_i]);
if (mostCurrent._selectedtakings== null) {
// Matching compares strings exactly against the NumberToString form of the rate.
if (_vatrates[_i].equals(BA.NumberToString(mostCurrent._starter._defaultvatrate))) { 
_defvatindex = _i;
 };
 }else {
if (_vatrates[_i].equals(BA.NumberToString(mostCurrent._selectedtakings._vatrate))) { 
_setvatindex = anywheresoftware.b4a.keywords.Common.True;
_defvatindex = _i;
 };
 };
 }
};
// The blank entry always sits at index vatrates.length, which the unmatched edit case selects.
mostCurrent._cbovatrate._cmbbox.Add("");
if (mostCurrent._selectedtakings== null) {
mostCurrent._cbovatrate._setselectedindex(_defvatindex);
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._cbovatrate._getitem(mostCurrent._cbovatrate._getselectedindex())));
 }else {
if (_setvatindex) { 
mostCurrent._cbovatrate._setselectedindex(_defvatindex);
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._cbovatrate._getitem(mostCurrent._cbovatrate._getselectedindex())));
 }else {
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._selectedtakings._vatrate));
mostCurrent._cbovatrate._setselectedindex(_vatrates.length);
 };
 };
_loading = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Clears the selection to enter add mode, empties the fields, binds the default VAT rate, shows
 * the panel and focuses the description.
 */
public static String  _btnadd_click() throws Exception{
mostCurrent._selectedtakings = (gtl.droidstock.takings) (anywheresoftware.b4a.keywords.Common.Null);
mostCurrent._edtdescription.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtamount.setText(BA.ObjectToCharSequence(""));
_bindvatratecbo();
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnladd);
mostCurrent._utils._focusend(mostCurrent.activityBA,anywheresoftware.b4a.objects.EditTextWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtdescription.getObject())),mostCurrent._ime1);
mostCurrent._selectedtakings = (gtl.droidstock.takings) (anywheresoftware.b4a.keywords.Common.Null);
return "";
}
/**
 * Closes the panel and keyboard without saving anything.
 */
public static String  _btneditcancel_click() throws Exception{
mostCurrent._pnladd.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Builds a takings record from the panel fields. Its id is 0 in add mode or the selected record's
 * id in edit mode. An id of 0 goes to takingsd._add and any other id to _update. On success the
 * panel closes and the list reloads without the empty warning.
 */
public static String  _btneditok_click() throws Exception{
long _takingsid = 0L;
gtl.droidstock.takings _thistakings = null;
if (mostCurrent._selectedtakings!= null) { 
_takingsid = mostCurrent._selectedtakings._id;
 };
// The amount is validated before the VAT rate. An invalid amount shows an error and puts focus
// back on the amount field.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtamount.getText().trim())) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtvatrate.getText().trim())) { 
_thistakings = new gtl.droidstock.takings();
// The amount text goes through _stringtoprice, while the VAT text is parsed directly as a double
// after passing IsNumber.
_thistakings._initialize(takings_main.processBA,_takingsid,mostCurrent._edtdescription.getText().trim(),gtl.droidstock.dbu._stringtoprice(mostCurrent.activityBA,mostCurrent._edtamount.getText().trim()),mostCurrent._adpdate._getdate(),(double)(Double.parseDouble(mostCurrent._edtvatrate.getText().trim())));
if (_thistakings._id==0) { 
if (mostCurrent._takingsd._add(_thistakings)) { 
mostCurrent._pnladd.setVisible(anywheresoftware.b4a.keywords.Common.False);
_loadtakings(anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
if (mostCurrent._takingsd._update(_thistakings)) { 
mostCurrent._pnladd.setVisible(anywheresoftware.b4a.keywords.Common.False);
_loadtakings(anywheresoftware.b4a.keywords.Common.False);
 };
 };
mostCurrent._pnladd.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please select or enter a VAT rate"),BA.ObjectToCharSequence("Error"),processBA);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Amount must be a number"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,anywheresoftware.b4a.objects.EditTextWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject())),mostCurrent._ime1);
 };
return "";
}
/**
 * Each row button carries its takings record in the tag. Clicking the amount opens the editor by
 * id, which reloads the record from takingsd.
 */
public static String  _btnlistitem_amount_click() throws Exception{
gtl.droidstock.takings _thistakings = null;
ACFlatButtonWrapper _btn = null;
_btn = new ACFlatButtonWrapper();
_btn = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_thistakings = (gtl.droidstock.takings)(_btn.getTag());
_edittakings(_thistakings._id);
return "";
}
/**
 * The date button opens the same editor as the amount button.
 */
public static String  _btnlistitem_date_click() throws Exception{
gtl.droidstock.takings _thistakings = null;
ACFlatButtonWrapper _btn = null;
_btn = new ACFlatButtonWrapper();
_btn = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_thistakings = (gtl.droidstock.takings)(_btn.getTag());
_edittakings(_thistakings._id);
return "";
}
/**
 * Starts the resumable delete flow. The call returns at the confirmation wait.
 */
public static void  _btnlistitem_delete_click() throws Exception{
ResumableSub_btnListItem_Delete_Click rsub = new ResumableSub_btnListItem_Delete_Click(null);
rsub.resume(processBA, null);
}
/**
 * State 0 reads the record from the sender's tag, shows a Yes/No dialog and waits. State 6 stores
 * the response. State 4 continues only for POSITIVE, through 3 and 7 to the delete. State 9
 * reloads only if the delete succeeded. Every path ends through 5 at -1.
 */
public static class ResumableSub_btnListItem_Delete_Click extends BA.ResumableSub {
public ResumableSub_btnListItem_Delete_Click(gtl.droidstock.takings_main parent) {
this.parent = parent;
}
gtl.droidstock.takings_main parent;
ACButtonWrapper _btn = null;
gtl.droidstock.takings _thistakings = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_btn = new ACButtonWrapper();
_btn = (ACButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACButtonWrapper(), (Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// The record is taken from the tag before the dialog opens and kept in a field across the wait.
_thistakings = (gtl.droidstock.takings)(_btn.getTag());
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete takings "+_thistakings._description+" on "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_thistakings._date)+"?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 6;
return;
case 6:
this.state = 1;
_response = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (true) break;

case 4:
this.state = 5;
if (_response==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 5:
this.state = -1;
;
 if (true) break;

case 3:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// _delete's boolean result decides whether the list is refreshed.
if (parent.mostCurrent._takingsd._delete(_thistakings._id)) { 
this.state = 9;
;}if (true) break;

case 9:
this.state = 10;
_loadtakings(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 10:
this.state = 5;
;
 if (true) break;

            }
        }
    }
}
/**
 * Has no body. The dialog's answer reaches the delete state machine through WaitFor.
 */
public static void  _msgbox_result(int _res) throws Exception{
}
/**
 * Clicking the description opens the editor, the same as the amount and date buttons.
 */
public static String  _btnlistitem_description_click() throws Exception{
gtl.droidstock.takings _thistakings = null;
ACFlatButtonWrapper _btn = null;
_btn = new ACFlatButtonWrapper();
_btn = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_thistakings = (gtl.droidstock.takings)(_btn.getTag());
_edittakings(_thistakings._id);
return "";
}
/**
 * Outside a rebind, the selected item's text is copied into the VAT box, so picking the blank
 * entry clears the box.
 */
public static String  _cbovatrate_selectedindexchanged(int _index) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_loading)) { 
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._cbovatrate._getitem(mostCurrent._cbovatrate._getselectedindex())));
 };
return "";
}
/**
 * Loading the row layout rebinds the shared _btnlistitem_* fields to this new row's buttons. Those
 * fields are therefore filled and tagged before the next row is built. Row height comes from
 * _setrowheight over the four buttons, and the width is the full screen.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(gtl.droidstock.takings _thistakings) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
float _height = 0f;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.LoadLayout("takings_main_listitem",mostCurrent.activityBA);
mostCurrent._btnlistitem_description.setText(BA.ObjectToCharSequence(_thistakings._description));
mostCurrent._btnlistitem_description.setTag((Object)(_thistakings));
mostCurrent._btnlistitem_amount.setText(BA.ObjectToCharSequence(mostCurrent._dbu._pricetostring(mostCurrent.activityBA,_thistakings._amount,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._btnlistitem_amount.setTag((Object)(_thistakings));
mostCurrent._btnlistitem_date.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_thistakings._date)));
mostCurrent._btnlistitem_date.setTag((Object)(_thistakings));
_height = (float) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{anywheresoftware.b4a.objects.ConcreteViewWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlistitem_description.getObject())),anywheresoftware.b4a.objects.ConcreteViewWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlistitem_amount.getObject())),anywheresoftware.b4a.objects.ConcreteViewWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlistitem_date.getObject())),anywheresoftware.b4a.objects.ConcreteViewWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlistitem_delete.getObject()))}));
_pnl.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_height));
mostCurrent._btnlistitem_delete.setTag((Object)(_thistakings));
// The panel and all four buttons carry the same record, so any of them can identify the row.
_pnl.setTag((Object)(_thistakings));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_pnl);
return _pnl;
}
/**
 * Fetches the record by id into _selectedtakings, which switches the panel to edit mode. The date
 * is set before bindVatRateCbo, so the VAT list matches the record's date; the rebind also fills
 * the VAT box.
 */
public static String  _edittakings(long _takingsid) throws Exception{
mostCurrent._selectedtakings = mostCurrent._takingsd._get(_takingsid);
mostCurrent._edtdescription.setText(BA.ObjectToCharSequence(mostCurrent._selectedtakings._description));
mostCurrent._edtamount.setText(BA.ObjectToCharSequence(mostCurrent._dbu._pricetostring(mostCurrent.activityBA,mostCurrent._selectedtakings._amount,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._adpdate._setdate(mostCurrent._selectedtakings._date);
_bindvatratecbo();
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnladd);
mostCurrent._utils._focusend(mostCurrent.activityBA,anywheresoftware.b4a.objects.EditTextWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtdescription.getObject())),mostCurrent._ime1);
return "";
}
/**
 * Creates an empty wrapper for each view field, for the layout to fill. _selectedtakings starts as
 * a new, empty takings object rather than null.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._adpdatefrom = new gtl.droidstock.newdatepicker();
mostCurrent._adpdateto = new gtl.droidstock.newdatepicker();
mostCurrent._edtdescription = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._adpdate = new gtl.droidstock.newdatepicker();
mostCurrent._edtamount = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btneditcancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btneditok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnadd = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._cbovatrate = new gtl.droidstock.b4xcombobox();
mostCurrent._edtvatrate = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btnlistitem_description = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnlistitem_date = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnlistitem_amount = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnlistitem_delete = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._scvtakings = new b4a.example3.customlistview();
mostCurrent._pnladd = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._takingsd = new gtl.droidstock.takingsdata();
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
mostCurrent._selectedtakings = new gtl.droidstock.takings();
_loading = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * BA.switchObjectToInt returns 0 when the sender is the amount box, which hides the keyboard. It
 * returns 1 for the description box, which sets the amount's input type and moves focus to it.
 * True is returned for either sender.
 */
public static boolean  _ime1_handleaction() throws Exception{
switch (BA.switchObjectToInt(anywheresoftware.b4a.objects.EditTextWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))),(Object)(mostCurrent._edtamount.getObject()),(Object)(mostCurrent._edtdescription.getObject()))) {
case 0: {
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
case 1: {
// number input allowing sign and decimals
mostCurrent._edtamount.setInputType(12290);
mostCurrent._utils._focusend(mostCurrent.activityBA,anywheresoftware.b4a.objects.EditTextWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject())),mostCurrent._ime1);
 break; }
}
;
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Starts the load, which runs up to its Sleep. The wrapper it returns lets callers WaitFor
 * completion; the date handlers ignore it.
 */
public static Common.ResumableSubWrapper  _loadtakings(boolean _warn) throws Exception{
ResumableSub_loadTakings rsub = new ResumableSub_loadTakings(null,_warn);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State 0 shows a progress dialog and sleeps. State 18 clears the list, reinitializes takingsd and
 * loads the picker range. State 1 branches on the row count: an empty result goes through 3, 4, 6
 * and 9 and warns only when _warn is set. Otherwise states 12, 19, 14 and 20 loop over the rows.
 * Both branches meet at 16, which hides the dialog and returns true.
 */
public static class ResumableSub_loadTakings extends BA.ResumableSub {
public ResumableSub_loadTakings(gtl.droidstock.takings_main parent,boolean _warn) {
this.parent = parent;
this._warn = _warn;
}
gtl.droidstock.takings_main parent;
boolean _warn;
int _i = 0;
gtl.droidstock.takings _thistakings = null;
int step4;
int limit4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = 1;
// Passing False makes the progress dialog non-cancelable by the user.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading takings"),anywheresoftware.b4a.keywords.Common.False);
// short pause so the progress dialog can appear before loading
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 18;
return;
case 18:
this.state = 1;
;
parent.mostCurrent._scvtakings._clear();
// takingsd is reinitialized on every load. Add, update, delete and edittakings use this same
// object, so they rely on a load having run first.
parent.mostCurrent._takingsd._initialize(processBA);
parent.mostCurrent._takingsd._load(parent.mostCurrent._adpdatefrom._getdate(),parent.mostCurrent._adpdateto._getdate());
if (true) break;

case 1:
this.state = 16;
if (parent.mostCurrent._takingsd._takingslist.getSize()==0) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (_warn) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No takings for this date range"),BA.ObjectToCharSequence("Info"),processBA);
 if (true) break;

case 9:
this.state = 16;
;
 if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 15;
step4 = 1;
limit4 = (int) (parent.mostCurrent._takingsd._takingslist.getSize()-1);
_i = (int) (0) ;
this.state = 19;
if (true) break;

case 19:
this.state = 15;
// The loop condition checks index 0 through size-1. A step of 1 means only the upward test can
// pass.
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 14;
if (true) break;

case 20:
this.state = 19;
_i = ((int)(0 + _i + step4)) ;
if (true) break;

case 14:
this.state = 20;
_thistakings = new gtl.droidstock.takings();
_thistakings = (gtl.droidstock.takings)(parent.mostCurrent._takingsd._takingslist.Get(_i));
// Each record becomes a row panel and is added to the list keyed by its id.
parent.mostCurrent._scvtakings._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_createlistitem(_thistakings).getObject())),_thistakings._id);
 if (true) break;

case 15:
this.state = 16;
;
 if (true) break;

case 16:
this.state = -1;
;
// The dialog is hidden, and true is returned to any waiter, whether or not rows were found.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

            }
        }
    }
}
public static String  _pnladd_click() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
