/*
 * Runs the Android screen that lists stock locations, wiring Android lifecycle callbacks to B4A
 * event subs and handling the list rows. onCreate builds the process-wide BA once, then polls with
 * WaitForLayout until the root layout has a size. afterFirstLayout then creates the activity BA,
 * raises "globals" and "activity_create", and resumes the screen. The static subs share widget
 * fields through mostCurrent, and these subs load, add, rename, delete, reorder and toggle
 * locations through locationsdata. A list row's controls are bound to the shared fields only while
 * that row is being built, so event subs find their row through the Sender view instead.
 */
package gtl.droidstock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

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
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACButtonWrapper;
import de.amberhome.objects.appcompat.ACCheckBoxWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACFlatButtonWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Any one instance is live at a time; static event subs reach it through mostCurrent, and
 * lifecycle callbacks forward to processBA hooks before raising B4A events.
 */
public class locations_main extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; WaitForLayout,
	 * ResumeMessage and every static sub read widgets through it.
	 */
	public static locations_main mostCurrent;
	/**
	 * Stays false from each onCreate until WaitForLayout sees a measured layout, so the polling
	 * runnable stops once this becomes true.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create event has been raised in this process; it is
	 * passed to that event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and reused by later instances; static subs
	 * raise events and dialogs through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA paused.
     */
    public static boolean dontPause;
    /**
     * Cached on the first key press so subExists is looked up only once per instance; null means
     * not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
   
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is null only the first time this activity is created in the process, so the
		// load of event subs and the device scale setup happen once.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.locations_main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (locations_main).");
				p.finish();
			}
		}
        // Events are held as paused until afterFirstLayout has built the activity BA and raised
        // create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		// Clears the old activity BA reference, so nothing reaches a stale one before
		// afterFirstLayout sets a new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for each new instance so WaitForLayout runs afterFirstLayout again for this
		// layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted after 5 ms only when this call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a non-zero width, then fixes its size
	 * and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been laid out yet, so it tries again on the next
			// 5 ms tick.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, so later layout loads
			// size against these fixed values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once sizes are known: the activity BA, the globals and activity_create,
	 * and then the resume path.
	 */
	private void afterFirstLayout() {
        // An instance replaced while its layout poll was waiting does nothing.
        if (this != mostCurrent)
			return;
		// Activity-level BA tied to this layout; the static subs pass it as mostCurrent.activityBA
		// to show views and dialogs.
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.locations_main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.locations_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals first, then _globals creates the widget wrappers that the
        // layout load in _activity_create fills.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (locations_main) Create, isFirst = " + isFirst + " **");
        // Raises _activity_create with isFirst, which is true only for the first creation in the
        // process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can lead to another instance taking over, so the check is repeated
		// before resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (locations_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and up, so items added during
        // activity_create are rebuilt into the menu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items until onCreateOptionsMenu turns them into Android menu entries; the list
	 * is created on first use.
	 */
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
                // The action-bar home button is enabled only when an activity_actionbarhomeclick
                // sub exists to handle the click.
                if (processBA.subExists("activity_actionbarhomeclick")) {
		            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
		                getClass().getMethod("getActionBar").invoke(this), true);
                }
            } catch (Exception e) {
	            e.printStackTrace();
            }
			// A hook that returns true takes over the menu and the collected items are skipped;
			// with no items, false means no menu is shown.
			if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			    return true;		if (menuItems == null)
			return false;
		// Each collected item becomes a menu entry with its title, an optional icon and a click
		// listener.
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are asked by reflection to show in the action bar, on
                    // API 11 and up only.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul, so the raised sub is "<eventname>_click"
            // in lowercase.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}    @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // This item id is the one the code maps to activity_actionbarhomeclick; the click is
        // consumed, and any other id goes to the default handler.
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
		    // Always returns true, so the menu is shown after any prepare hook has run.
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
        public void onWindowFocusChanged(boolean hasFocus) {
       	 super.onWindowFocusChanged(hasFocus);
       	// The focus event is raised only when the sub exists, and the focus flag is passed as its
       	// argument.
       	if (processBA.subExists("activity_windowfocuschanged"))
       		processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    	/**
    	 * Raises "<eventname>_click" with the menu item title as the sender.
    	 */
    	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    		private final String eventName;
    		public B4AMenuItemsClickListener(String eventName) {
    			this.eventName = eventName;
    		}
    		public boolean onMenuItemClick(MenuItem item) {
    			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
    			return true;
    		}
    	}
        /**
         * Static handle to this class, passed to the drawer in _activity_create as the owner of
         * its events.
         */
        public static Class<?> getObject() {
		return locations_main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key-down hook that returns true consumes the key before any B4A sub is tried.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// With no activity_keypress sub, every key goes to the default handler.
		if (onKeySubExist) {
            boolean handleIt = true;
			// On API 18 and up, Back is handled by posting the keypress sub to run later, while
			// handleIt stays true so the key is consumed now.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.keyCode = keyCode;
                BA.handler.post(hke);
			}
            else {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                // Any other key runs the sub at once, and its return value decides whether the key
                // is consumed.
                handleIt = hke.runDirectly(keyCode);
            }
            if (handleIt)
                return true;
        }
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs activity_keypress for one key code, either posted to the handler or called directly.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result consumes the key; false on Back finishes the activity, and
            // false on any other key lets Android handle it.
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
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same order as onKeyDown: the hook first, then activity_keyup if it exists, with null or
        // true consuming the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return this newer one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if the layout poll never completed, so there is nothing to
        // pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Dismisses any open message box before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (locations_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (locations_main) Pause event (activity is not paused). **");
        // isFinishing is passed as the UserClosed argument of activity_pause.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks processBA paused and clears mostCurrent, which stops static subs
        // and ResumeMessage from acting on this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the remembered instance so a later onCreate will not try to finish it.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Restores this instance as the target of static subs before the resume event is posted.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised inline, and it is raised only if this
        	// instance is still current when the message runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds a weak reference so a queued resume does not keep a finished activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skips the event when the activity was replaced or paused again between the post and
			// the run.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (locations_main) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	 protected void onActivityResult(int requestCode, int resultCode,
	     android.content.Intent data) {
		// The result goes to processBA first; the hook then receives only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises "globals", which runs _globals to create fresh widget wrappers and reset the screen
	 * state for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // One activity_permissionresult event is raised for each permission; a grant result of 0 is
    // reported as true, and any other value as false.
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
 * Runs initializeProcessGlobals on the package's main class by reflection; any failure is rethrown
 * unchecked and stops activity creation.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * The widget wrappers below are created in _globals and bound to views when layouts load; the
 * button and checkbox row fields point at the most recently built row.
 */
public Common __c = null;
public ACToolbarLightWrapper _actoolbarlight1 = null;
public ACActionBar _toolbarhelper = null;
public droidstockmenu _drawer = null;
public customlistview _scvlocations = null;
public ACFlatButtonWrapper _btnlocationname = null;
public ACFlatButtonWrapper _btndeletelocation = null;
public ACButtonWrapper _btnaddnew = null;
public ACCheckBoxWrapper _chklive = null;
public PanelWrapper _pnllocationdetails = null;
public LabelWrapper _lbllocationdetails = null;
public ACEditTextWrapper _edtlocationname = null;
public ACButtonWrapper _btneditok = null;
public ACButtonWrapper _btneditcancel = null;
public ACButtonWrapper _btndone = null;
public ACButtonWrapper _btnup = null;
public ACButtonWrapper _btndown = null;
public locationsdata _locationsd = null;
/**
 * Shared guard that makes _chklive_checkedchange ignore check changes the code makes itself.
 */
public static boolean _ignoreevents = false;
/**
 * True after Add New and false after a row name is tapped; _btneditok_click uses it to choose
 * between add and rename.
 */
public static boolean _addinglocation = false;
/**
 * The location being renamed, set from the tapped row in _btnlocationname_click.
 */
public location _selectedlocation = null;
public IME _ime1 = null;
public settingsdata _settingsd = null;
/**
 * References to the app's other modules; only _starter and _utils are used by the code here.
 */
public starter _starter = null;
public dateutils _dateutils = null;
public main _main = null;
public dbcheck _dbcheck = null;
public reports_new _reports_new = null;
public plu_main _plu_main = null;
public dbu _dbu = null;
public deliveries_detail _deliveries_detail = null;
public count_view _count_view = null;
public credits_detail _credits_detail = null;
public products_main _products_main = null;
public viewreport _viewreport = null;
public products_setup_add _products_setup_add = null;
public allowancenames_main _allowancenames_main = null;
public allowances_main _allowances_main = null;
public audits_main _audits_main = null;
public backups_main _backups_main = null;
public blank_main _blank_main = null;
public count_setup _count_setup = null;
public counts_main _counts_main = null;
public credits_main _credits_main = null;
public deliveries_main _deliveries_main = null;
public deliveryrep _deliveryrep = null;
public license _license = null;
public locations_setup _locations_setup = null;
public products_productinfo _products_productinfo = null;
public products_setup_setlive _products_setup_setlive = null;
public products_setup_sizes_main _products_setup_sizes_main = null;
public products_wastage _products_wastage = null;
public recipes_main _recipes_main = null;
public register _register = null;
public sections_main _sections_main = null;
public sections_setup _sections_setup = null;
public settings _settings = null;
public sizes_main _sizes_main = null;
public sizetypes _sizetypes = null;
public stockrep _stockrep = null;
public stockvalrep _stockvalrep = null;
public summaryrep _summaryrep = null;
public suppliers_main _suppliers_main = null;
public takings_main _takings_main = null;
public tillcheck_main _tillcheck_main = null;
public tillcheckrep _tillcheckrep = null;
public transfers_detail _transfers_detail = null;
public transfers_main _transfers_main = null;
public utils _utils = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Builds the screen: the settings, the drawer with the layout inside it, the toolbar by mode, the
 * title and the keyboard handling for the name field.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _hamburger = null;
// Settings are initialized first because _setupmode is read below to pick the toolbar style.
mostCurrent._settingsd._initialize(processBA);
// The drawer is given the activity view as its base and a width of 50% of the screen width.
mostCurrent._drawer._initialize(mostCurrent.activityBA,locations_main.getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
// Loading the layout into the drawer's center panel binds the list, the edit panel and the button
// fields used by the other subs.
mostCurrent._drawer._getcenterpanel().LoadLayout("Locations_main",mostCurrent.activityBA);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btnaddnew.getObject()),mostCurrent._btneditcancel.getObject(),mostCurrent._btneditok.getObject(),(Object)(mostCurrent._btndone.getObject())});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
// In setup mode there is no hamburger and a Done button is shown; otherwise the hamburger icon
// opens the drawer and Done is hidden.
if (mostCurrent._settingsd._setupmode) { 
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btndone.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_hamburger = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_hamburger.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject()));
mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_hamburger.getObject()));
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._btndone.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - Locations","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
// Registers the name field so the keyboard action key raises IME1_HandleAction.
mostCurrent._ime1.Initialize("IME1");
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtlocationname.getObject()),mostCurrent.activityBA);
mostCurrent._utils._setupkeyboard(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtlocationname.getObject()))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Back with the drawer open only closes the drawer; any other case returns false, which on Back
 * makes HandleKeyDelayed finish the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Every resume closes the drawer and reloads the whole list from storage.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._drawer._closemenu();
mostCurrent._utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
_loadlocations();
return "";
}
/**
 * The toolbar navigation button toggles the drawer open and closed.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Opens the edit panel empty in add mode, with focus at the end of the name field.
 */
public static String  _btnaddnew_click() throws Exception{
_addinglocation = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._edtlocationname.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbllocationdetails.setText(BA.ObjectToCharSequence("Location name"));
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtlocationname.getObject()))));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnllocationdetails);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtlocationname.getObject()))),mostCurrent._ime1);
return "";
}
/**
 * Starts the delete flow as a resumable sub, so it can wait on the confirm dialog without blocking
 * the UI.
 */
public static void  _btndeletelocation_click() throws Exception{
ResumableSub_btnDeleteLocation_Click rsub = new ResumableSub_btnDeleteLocation_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for deleting the tapped row; each case sets the next state, and a return suspends
 * the flow until the message box result resumes it.
 */
public static class ResumableSub_btnDeleteLocation_Click extends BA.ResumableSub {
public ResumableSub_btnDeleteLocation_Click(locations_main parent) {
this.parent = parent;
}
/**
 * Built with a null parent; the static members reached through it still work because static access
 * ignores the reference.
 */
locations_main parent;
int _index = 0;
location _thislocation = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The row index comes from the tapped button's view, and the location is taken from the same index
// in locationsd's list.
_index = parent.mostCurrent._scvlocations._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA))));
_thislocation = (location)(parent.mostCurrent._locationsd._locationlist.Get(_index));
if (true) break;

case 1:
this.state = 16;
// A location marked used only gets an info message and is never offered for deletion.
if (_thislocation._used) { 
this.state = 3;
}else {
this.state = 5;
}
if (true) break;

case 3:
this.state = 16;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\""+_thislocation._description+"\" is in use and cannot be deleted"),BA.ObjectToCharSequence("Info"),parent.processBA);
 if (true) break;

case 5:
this.state = 6;
// Asks Yes or No, then suspends on msgbox_result; the flow resumes in state 17 with the button
// code in result[0].
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete "+anywheresoftware.b4a.keywords.Common.QUOTE+_thislocation._description+anywheresoftware.b4a.keywords.Common.QUOTE+"?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA, true);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 6;
_response = ((Integer) result[0]).intValue();
;
if (true) break;

case 6:
this.state = 15;
// Any answer other than POSITIVE goes straight to the end states without deleting.
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 8;
;}
if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 14;
// On a successful delete the list is reloaded from storage; a false result shows the same in-use
// message as the used case.
if (parent.mostCurrent._locationsd._delete(_thislocation._id)) { 
this.state = 11;
}else {
this.state = 13;
}
if (true) break;

case 11:
this.state = 14;
_loadlocations();
 if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\""+_thislocation._description+"\" is in use and cannot be deleted"),BA.ObjectToCharSequence("Info"),parent.processBA);
 if (true) break;

case 14:
this.state = 15;
;
 if (true) break;

case 15:
this.state = 16;
;
 if (true) break;

case 16:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Closes the screen; the button is visible only in setup mode.
 */
public static String  _btndone_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Moves the tapped row one place down, using the index of the row that holds the button.
 */
public static String  _btndown_click() throws Exception{
_move((long) (mostCurrent._scvlocations._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))))),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Hides the edit panel and keyboard without saving.
 */
public static String  _btneditcancel_click() throws Exception{
mostCurrent._pnllocationdetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Saves the edit panel: the name is trimmed in place, a blank name is refused with focus returned,
 * and a good name is added or renamed by mode.
 */
public static String  _btneditok_click() throws Exception{
mostCurrent._edtlocationname.setText(BA.ObjectToCharSequence(mostCurrent._edtlocationname.getText().trim()));
if (mostCurrent._edtlocationname.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Location name cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtlocationname.getObject()))),mostCurrent._ime1);
 }else if(_addinglocation) { 
// The panel closes and the list reloads only when the add succeeds; on failure the panel stays
// open with the typed name.
if (mostCurrent._locationsd._add(mostCurrent._edtlocationname.getText())) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_loadlocations();
mostCurrent._pnllocationdetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 };
 }else {
// An unchanged name just closes the panel without writing to storage.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._selectedlocation._description.equals(mostCurrent._edtlocationname.getText()))) { 
// The in-memory location takes the new name before the update, and the panel stays open if the
// update returns false.
mostCurrent._selectedlocation._description = mostCurrent._edtlocationname.getText();
if (mostCurrent._locationsd._update(mostCurrent._selectedlocation)) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_loadlocations();
mostCurrent._pnllocationdetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 };
 }else {
mostCurrent._pnllocationdetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 };
 };
return "";
}
/**
 * Opens the edit panel in rename mode, filled with the tapped row's current name.
 */
public static String  _btnlocationname_click() throws Exception{
int _index = 0;
_index = 0;
_index = mostCurrent._scvlocations._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
mostCurrent._lbllocationdetails.setText(BA.ObjectToCharSequence("Location name"));
// The location is taken from locationsd's list at the row index, so the list and the view must
// stay in the same order.
mostCurrent._selectedlocation = (location)(mostCurrent._locationsd._locationlist.Get(_index));
mostCurrent._edtlocationname.setText(BA.ObjectToCharSequence(mostCurrent._selectedlocation._description));
_addinglocation = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtlocationname.getObject()))));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnllocationdetails);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtlocationname.getObject()))),mostCurrent._ime1);
// Puts the cursor after the last character of the loaded name.
mostCurrent._edtlocationname.setSelectionStart(mostCurrent._edtlocationname.getText().length());
return "";
}
public static String  _btnup_click() throws Exception{
_move((long) (mostCurrent._scvlocations._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Saves a row's live flag through locationsdata; when the save fails, the checkbox is flipped
 * back.
 */
public static String  _chklive_checkedchange(boolean _checked) throws Exception{
ACCheckBoxWrapper _ckb = null;
int _index = 0;
long _locid = 0L;
_ckb = new ACCheckBoxWrapper();
_index = 0;
_locid = 0L;
// Returns early while code is setting check states, so those changes are not saved back.
if (_ignoreevents) { 
if (true) return "";};
_index = mostCurrent._scvlocations._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
// The location id is the value stored with the row when it was added to the list.
_locid = BA.ObjectToLongNumber(mostCurrent._scvlocations._getvalue(_index));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._locationsd._setlive((int) (_locid),_checked))) { 
_ckb = new ACCheckBoxWrapper();
_ckb = (ACCheckBoxWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ACCheckBoxWrapper(), (android.widget.CheckBox)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
// The flip back is wrapped in the guard so it does not raise this sub again.
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
_ckb.setChecked(anywheresoftware.b4a.keywords.Common.Not(_ckb.getChecked()));
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Builds one row panel; loading the row layout rebinds the row widget fields to the new views, so
 * the writes below affect only this row.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(location _loc) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
float _rowheight = 0f;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_rowheight = 0f;
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("locations_main_listitem",mostCurrent.activityBA);
mostCurrent._btnlocationname.setText(BA.ObjectToCharSequence(_loc._description));
// Guards the checkbox set so _chklive_checkedchange does not save the state being loaded.
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._chklive.setChecked(_loc._live);
if (_loc._live) { 
mostCurrent._chklive.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chklive.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
// The row height is worked out from the row's five controls, and the panel is then sized to full
// screen width at that height.
_rowheight = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlocationname.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._chklive.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndeletelocation.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnup.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndown.getObject())))});
_p.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rowheight));
// Rows whose location is in use get the starter module's disabled trash color on the delete
// button.
if (_loc._used) { 
mostCurrent._btndeletelocation.setTextColor(mostCurrent._starter._disabledtrashcolor);
 };
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_p);
if (true) return _p;
return null;
}
/**
 * Runs once per instance through the "globals" event, creating empty wrappers and resetting both
 * static flags before the layout binds any views.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new ACActionBar();
mostCurrent._drawer = new droidstockmenu();
mostCurrent._scvlocations = new customlistview();
mostCurrent._btnlocationname = new ACFlatButtonWrapper();
mostCurrent._btndeletelocation = new ACFlatButtonWrapper();
mostCurrent._btnaddnew = new ACButtonWrapper();
mostCurrent._chklive = new ACCheckBoxWrapper();
mostCurrent._pnllocationdetails = new PanelWrapper();
mostCurrent._lbllocationdetails = new LabelWrapper();
mostCurrent._edtlocationname = new ACEditTextWrapper();
mostCurrent._btneditok = new ACButtonWrapper();
mostCurrent._btneditcancel = new ACButtonWrapper();
mostCurrent._btndone = new ACButtonWrapper();
mostCurrent._btnup = new ACButtonWrapper();
mostCurrent._btndown = new ACButtonWrapper();
_ignoreevents = false;
mostCurrent._locationsd = new locationsdata();
_addinglocation = false;
mostCurrent._selectedlocation = new location();
mostCurrent._ime1 = new IME();
mostCurrent._settingsd = new settingsdata();
return "";
}
/**
 * When the action comes from the name field, the keyboard is hidden; returning true consumes the
 * action in every case.
 */
public static boolean  _ime1_handleaction() throws Exception{
// switchObjectToInt gives 0 when the sender matches the name field, selecting the only case.
switch (BA.switchObjectToInt((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))),(android.widget.EditText)(mostCurrent._edtlocationname.getObject()))) {
case 0: {
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
}
;
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Starts a reload of the list as a resumable sub, so the progress dialog can draw and rows appear
 * one at a time.
 */
public static void  _loadlocations() throws Exception{
ResumableSub_loadLocations rsub = new ResumableSub_loadLocations(null);
rsub.resume(processBA, null);
}
/**
 * State machine that reloads locations from storage and rebuilds the list, yielding once before
 * loading and once after each row.
 */
public static class ResumableSub_loadLocations extends BA.ResumableSub {
public ResumableSub_loadLocations(locations_main parent) {
this.parent = parent;
}
locations_main parent;
long limit5;
long step5;
 long _i = 0L;
location _thisloc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Sleep(100) gives the progress dialog time to draw before the load; the flow resumes in state 11.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading locations"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 11;
return;
case 11:
this.state = 1;
;
// locationsd is reinitialized and reloaded and the list view cleared, so no old rows or data
// remain.
mostCurrent._locationsd._initialize(processBA);
mostCurrent._locationsd._load(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._scvlocations._clear();
_i = 0L;
if (true) break;

case 1:
this.state = 10;
// An empty list shows an info message and skips the row loop.
if (mostCurrent._locationsd._locationlist.getSize()>0) { 
this.state = 3;
}else {
this.state = 9;
}
if (true) break;

case 3:
this.state = 4;
_thisloc = new location();
if (true) break;

case 4:
this.state = 7;
step5 = 1;
// The loop runs i from 0 to size-1; for example, three locations give rows 0, 1 and 2.
limit5 = (long) (mostCurrent._locationsd._locationlist.getSize()-1);
_i = (long) (0) ;
this.state = 12;
if (true) break;

case 6:
this.state = 13;
_thisloc = (location)(mostCurrent._locationsd._locationlist.Get((int) (_i)));
// Each row is added with the location id as its value, which _chklive_checkedchange reads back.
mostCurrent._scvlocations._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_createlistitem(_thisloc).getObject()))),_thisloc._id);
// Sleep(0) yields after each row and resumes in state 14, which then steps i.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 14;
return;
case 14:
this.state = 13;
;
 if (true) break;

case 12:
this.state = 7;
// Loop test for either step sign; step5 is always 1 here, so it ends when i passes limit5.
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 6;
 if (true) break;

case 13:
this.state = 12;
_i = 0 + _i + step5;
 if (true) break;

case 7:
this.state = 10;
;
 if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No locations defined"),BA.ObjectToCharSequence("Info"),processBA);
 if (true) break;

case 10:
// On both paths the up and down buttons are refreshed and the progress dialog is hidden.
this.state = -1;
;
_redobuttons();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Swaps a row with its neighbour while showing a progress dialog, then refreshes the up and down
 * buttons.
 */
public static String  _move(long _index,boolean _up) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Sorting"),anywheresoftware.b4a.keywords.Common.False);
if (_up) { 
// Up swaps with index-1 and down with index+1; for example, moving row 0 up calls _swap(0, -1),
// which returns without change.
_swap(_index,_index-1);
 }else {
_swap(_index,_index+1);
 };
_redobuttons();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public static String  _pnllocationdetails_click() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Shows or hides a row's move buttons by its position in the list.
 */
public static String  _redobutton(long _index) throws Exception{
ACFlatButtonWrapper _btn = null;
boolean _atstart = false;
boolean _atend = false;
_btn = new ACFlatButtonWrapper();
_atstart = false;
_atend = false;
// For example, with four rows, row 0 is at the start and row 3 is at the end.
_atstart = (_index==0);
_atend = (_index==mostCurrent._scvlocations._getsize()-1);
_btn = new ACFlatButtonWrapper();
// The child view at index 3 of the row panel is hidden on the first row, so the row layout must
// keep this child order.
_btn = (ACFlatButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (android.widget.Button)(mostCurrent._scvlocations._getpanel((int) (_index)).GetView((int) (3)).getObject())));
if ((_atstart)) { 
_btn.setVisible(anywheresoftware.b4a.keywords.Common.False);}
else {
_btn.setVisible(anywheresoftware.b4a.keywords.Common.True);};
_btn = new ACFlatButtonWrapper();
// The child view at index 4 is hidden on the last row.
_btn = (ACFlatButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (android.widget.Button)(mostCurrent._scvlocations._getpanel((int) (_index)).GetView((int) (4)).getObject())));
if ((_atend)) { 
_btn.setVisible(anywheresoftware.b4a.keywords.Common.False);}
else {
_btn.setVisible(anywheresoftware.b4a.keywords.Common.True);};
return "";
}
/**
 * Reloads location data and then sets the move buttons on every row; an empty list makes the loop
 * run zero times.
 */
public static String  _redobuttons() throws Exception{
int _i = 0;
_i = 0;
mostCurrent._locationsd._load(anywheresoftware.b4a.keywords.Common.False);
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._scvlocations._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_redobutton((long) (_i));
 }
};
return "";
}
/**
 * Swaps two rows in the list view and in locationsd's list, then saves both new sort orders.
 */
public static String  _swap(long _index1,long _index2) throws Exception{
location _lt1 = null;
location _lt2 = null;
anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
anywheresoftware.b4a.objects.PanelWrapper _p2 = null;
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_p2 = new anywheresoftware.b4a.objects.PanelWrapper();
// Only _index2 is range-checked; a neighbour outside 0 to size-1 makes the whole swap do nothing.
if (_index2<0 || _index2>mostCurrent._scvlocations._getsize()-1) { 
if (true) return "";
 };
_lt1 = (location)(mostCurrent._locationsd._locationlist.Get((int) (_index1)));
_lt2 = (location)(mostCurrent._locationsd._locationlist.Get((int) (_index2)));
// New panels are built from the two locations, rebinding the row widget fields as _createlistitem
// does.
_p1 = _createlistitem(_lt1);
_p2 = _createlistitem(_lt2);
// Each new panel goes in at the other's index, with its height taken from its first child and its
// id kept as the row value.
mostCurrent._scvlocations._replaceat((int) (_index2),(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_p1.getObject()))),(int) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{_p1.GetView((int) (0))})),_lt1._id);
mostCurrent._scvlocations._replaceat((int) (_index1),(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_p2.getObject()))),(int) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{_p2.GetView((int) (0))})),_lt2._id);
(mostCurrent._locationsd._locationlist).RemoveAt((int) (_index2));
(mostCurrent._locationsd._locationlist).InsertAt((int) (_index2),(Object)(_lt1));
(mostCurrent._locationsd._locationlist).RemoveAt((int) (_index1));
(mostCurrent._locationsd._locationlist).InsertAt((int) (_index1),(Object)(_lt2));
// The list entries are exchanged above, and each location takes its new index as its sort order;
// for example, _swap(2, 1) gives _lt1 order 1 and _lt2 order 2.
_lt1._sortorder = _index2;
_lt2._sortorder = _index1;
// Both locations are written back so the new order lasts, and the results of these updates are not
// checked.
mostCurrent._locationsd._update(_lt1);
mostCurrent._locationsd._update(_lt2);
return "";
}
}
