/*
 * Runs a registration form: when the screen resumes it asks the starter module for stored
 * registration details and fills the text boxes, and on OK it validates the entries and sends them
 * back through the starter module. The lifecycle and input callbacks pass Android events to a
 * shared process-level BA object as named events such as activity_create, activity_resume and
 * activity_keypress, which match the static underscore methods below. Creation has two phases:
 * onCreate installs an empty layout, and a poll waits until it is measured before globals are
 * built and activity_create runs. Every event method reaches views and modules through the static
 * mostCurrent instance, so they work only while an instance is current. Network calls run in
 * resumable subs, whose switch states stop at Sleep or WaitFor and carry on when resumed.
 */
package gtl.droidstock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACButtonWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class register extends AppCompatActivity  implements B4AActivity{
	/**
	 * The instance that event methods act on; onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set.
	 */
	public static register mostCurrent;
	/**
	 * Whether WaitForLayout has already finished for the current creation; onCreate resets it so
	 * every new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process, and passed to that
	 * event as its FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created once by the first onCreate and reused by later
	 * instances.
	 */
	public static BA processBA;
	/**
	 * Per-instance dispatcher bound to the layout; it stays null until afterFirstLayout runs, and
	 * onResume relies on that to tell a first start from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so that the next onCreate can
     * finish it and leave only one live instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * leaves mostCurrent set.
     */
    public static boolean dontPause;

	  /**
	   * Caches whether an activity_keypress handler exists: null means not yet checked, and the
	   * first key event fills it in.
	   */
	  private Boolean onKeySubExist = null;
	    private Boolean onKeyUpSubExist = null;
	
	/**
	 * Ordering matters here: mostCurrent is set first, so that the layout poll and hooks find this
	 * instance, and the activity is marked paused until afterFirstLayout resumes it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA, loads its handler table and
		// records the screen density used to scale layouts.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.register");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// With a previous instance still alive (it paused without finishing), that instance is
			// finished so two copies never handle events at once.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (register).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		// Clears the shared reference to the old activity dispatcher; afterFirstLayout installs a
		// new one once the new layout has been measured.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter helper is given the layout poll; the poll is posted here only when this call
        // returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
	        BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, then fixes its size and starts the second
	 * creation phase; it stops when no instance is current or the phase has already run.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been measured yet, so the poll schedules itself
			// again rather than building views against a zero size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured size, so later layout loads in
			// activity_create scale against the actual screen area.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second creation phase: it builds the activity dispatcher, creates globals, raises
	 * activity_create and then activity_resume, and it bails out if another instance became
	 * current meanwhile.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// The activity dispatcher is tied to this layout, and the shared reference stores it
		// weakly so the process object does not hold the activity in memory.
		activityBA = new BA(this, layout, processBA,"gtl.droidstock", "gtl.droidstock.register");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity, so ids assigned while loading layouts start
        // over.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the process dispatcher gets a SHELL event on the first run and a CREATE
        // event with the new objects, and the activity wrapper is set up again for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.register", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up before the activity globals; _globals creates the view
        // wrappers that _activity_create reads, so reversing these steps or skipping one would
        // leave those fields null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (register) Create, isFirst = " + isFirst + " **");
        // The event is raised with isFirst, and isFirst is cleared right after, so only the first
        // creation in a process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can cause another instance to become current; if it did, this one skips
		// the resume step.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (register) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks for the options menu to be rebuilt through reflection on SDK 11 and later, and any
        // failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
    /**
     * Menu items are collected lazily; onCreateOptionsMenu turns each one into a platform menu
     * entry.
     */
    public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds the options menu: it enables the action bar home button when a home-click handler
	 * exists, lets an oncreateoptionsmenu hook take over, and otherwise adds every collected item
	 * and returns true.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            // The home button is enabled through reflection only when an
            // activity_actionbarhomeclick handler exists; any reflection failure is printed and
            // the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true has built the menu itself, so the collected items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, returning false leaves the activity without an options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items marked addToBar are asked to show in the action bar through
                    // reflection, on SDK 11 and later only.
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with the runtime's culture, so a handler is found no
			// matter how the item's event name was cased.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
     // An item with this fixed id raises activity_actionbarhomeclick and is consumed; all other
     // ids go to the superclass.
     if (item.getItemId() == 16908332) {
         processBA.raiseEvent(null, "activity_actionbarhomeclick");
         return true;
     }
     else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true so the menu is shown, after letting a hook adjust it.
 */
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
     * activity_windowfocuschanged is raised only when a handler for it exists, and it carries the
     * new focus state.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Each menu entry gets its own listener, which raises "<eventname>_click" with the item title
	 * as sender and always consumes the click.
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
     * Returns the class object that other modules pass to initializers, such as the drawer set up
     * in _activity_create.
     */
    public static Class<?> getObject() {
		return register.class;
	}
    /**
     * Runs activity_keypress for a key, either at once through runDirectly or later when posted to
     * the handler, with keyCode set before posting.
     */
    private class HandleKeyDelayed implements Runnable {
    	int keyCode;
    	public void run() {
    		runDirectly(keyCode);
    	}
    	/**
    	 * A null or true reply from the handler consumes the key. A false reply for the back key
    	 * finishes the activity, so with _activity_keypress returning false when the drawer is
    	 * closed, back closes this screen. Any other false reply lets the key fall through.
    	 */
    	public boolean runDirectly(int keyCode) {
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
    		if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
            	finish();
                return true;
            }
            return false;
    	}
    	
    }
    /**
     * Key handling order: a hook can consume the key first, then an activity_keypress handler if
     * one exists, and otherwise the superclass default runs.
     */
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
       if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
           return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On SDK 18 and later, back is posted to run on the next handler turn and reported as
            // consumed at once, so any finish happens outside the key callback.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
    			// For other keys the handler runs synchronously, because its reply decides whether
    			// this method returns true.
    			if (new HandleKeyDelayed().runDirectly(keyCode))
    				return true;
            }
    	}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Mirrors onKeyDown for key release: a hook goes first, then an activity_keyup handler
     * (checked once and cached) whose null or true reply consumes the key.
     */
    @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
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
 /**
  * The new intent replaces the stored one so later getIntent calls see it, and the hook then
  * receives it.
  */
 @Override
 public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
 }
    /**
     * Raises activity_pause with whether the activity is finishing, marks the process paused and
     * clears mostCurrent, then remembers this instance when it is not finishing.
     */
    @Override 
	 public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause during the first layout
        // wait raises no events.
        if (_activity == null)
            return;
		// A stale instance pausing after a newer one became current must not raise events or clear
		// the newer mostCurrent.
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (register) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (register) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event is still raised but the activity stays marked as
        // running and mostCurrent is kept.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing pause leaves the instance alive; storing it lets the next onCreate
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Dropping previousOne here stops a later onCreate from finishing an already destroyed
	 * instance.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again and posts activity_resume; a dialog dismissal flag is
     * reset first.
     */
    @Override 
	 public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On a first start activityBA is still null and afterFirstLayout raises resume itself, so
        // posting here would raise it twice.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume step holding the activity weakly; it does nothing if another instance became
     * current or this one paused before it ran.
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
            BA.LogInfo("** Activity (register) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Results go to processBA first; the hook then receives only the request and result codes, not
	 * the data intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event synchronously; _globals responds by creating fresh view and helper
     * wrappers on mostCurrent.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * One activity_permissionresult event is raised per permission, with the name and a flag that
     * is true when its result is 0; the loop indexes both arrays by the length of permissions.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Calls initializeProcessGlobals on the package's main class by reflection; any failure, such
     * as a missing class or method, is thrown again as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public ACToolbarLightWrapper _actoolbarlight1 = null;
public ACActionBar _toolbarhelper = null;
/**
 * Side-menu component; it owns the center panel that the form layout is loaded into, and its
 * LeftOpen state decides what the back key does.
 */
public droidstockmenu _drawer = null;
public ACButtonWrapper _btnok = null;
public ACButtonWrapper _btncancel = null;
/**
 * Scrolling container for the form fields; _activity_create sizes its inner panel to reach just
 * past the email box.
 */
public ScrollViewWrapper _scvcontents = null;
public ACEditTextWrapper _txtcompanyname = null;
public ACEditTextWrapper _txtmanagername = null;
public ACEditTextWrapper _txtaddress = null;
public ACEditTextWrapper _txtaddress2 = null;
public ACEditTextWrapper _txtaddress3 = null;
public ACEditTextWrapper _txtaddress4 = null;
public ACEditTextWrapper _txtaddress5 = null;
public ACEditTextWrapper _txtphone = null;
public ACEditTextWrapper _txtphone2 = null;
public ACEditTextWrapper _txtemail = null;
/**
 * Keyboard helper shared by the text boxes; it supplies the HandleAction event and is passed to
 * every FocusEnd call.
 */
public IME _ime1 = null;
public ACEditTextWrapper _txtpostcode = null;
/**
 * References to the app's other modules; this file reads starter, utils and dbu through them.
 */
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
public starter _starter = null;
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
public locations_main _locations_main = null;
public locations_setup _locations_setup = null;
public products_productinfo _products_productinfo = null;
public products_setup_setlive _products_setup_setlive = null;
public products_setup_sizes_main _products_setup_sizes_main = null;
public products_wastage _products_wastage = null;
public recipes_main _recipes_main = null;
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
 * Builds the screen: it loads settings, puts the drawer at 50% of screen width, loads
 * register_main into its center panel and register into the scroll panel, then styles buttons and
 * toolbar. Setup mode hides the up indicator; otherwise a hamburger icon and menu listener are
 * added. The scroll panel height is txtEmail top plus height plus 5% of screen height; with top
 * 900, height 60 and a 2000-pixel height that gives 900+60+100 = 1060. Steps after the two loads
 * read views those layouts supply, so they must stay after them.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
// Settings record loaded at create; its SetupMode flag decides whether navigation from this screen
// is offered.
settingsdata _sd = null;
// Wraps the hamburger image from the assets folder; it is created only outside setup mode.
anywheresoftware.b4a.objects.drawable.BitmapDrawable _d = null;
 //Sub Activity_Create(FirstTime As Boolean)
 //Private sd As settingsdata
_sd = new settingsdata();
 //sd.Initialize
_sd._initialize(processBA);
 //Drawer.Initialize(Me, "Drawer", Activity, 50%x)
mostCurrent._drawer._initialize(mostCurrent.activityBA,register.getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
 //Drawer.GetCenterPanel.LoadLayout("register_main")
mostCurrent._drawer._getcenterpanel().LoadLayout("register_main",mostCurrent.activityBA);
 //scvcontents.Panel.LoadLayout("register")
mostCurrent._scvcontents.getPanel().LoadLayout("register",mostCurrent.activityBA);
 //toolbarhelper.Initialize(Me)
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
 //utils.SetButtonColors(Array(btnOK, btnCancel))
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btnok.getObject()),(Object)(mostCurrent._btncancel.getObject())});
 //If sd.SetupMode Then 'do not display the hamburger icon
if (_sd._setupmode) { 
 //toolbarhelper.ShowUpIndicator = False
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.False);
 }else {
 //toolbarhelper.ShowUpIndicator = True
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
 //Dim d As BitmapDrawable 'set custom navigation icon
_d = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
 //d.Initialize(LoadBitmap(File.DirAssets,"hamburger.png"))
_d.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject()));
 //toolbarhelper.UpIndicatorDrawable = d
mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_d.getObject()));
 //actoolbarlight1.InitMenuListener
mostCurrent._actoolbarlight1.InitMenuListener();
 };
 //scvcontents.Panel.Height = txtEmail.Top + txtEmail.Height + 5%y
mostCurrent._scvcontents.getPanel().setHeight(mostCurrent._txtemail.getTop()+mostCurrent._txtemail.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA));
 //utils.SetTitle(Me, starter.appname & " - Register", "", Drawer.TextSize, actoolbarlight1)
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - Register","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
 //utils.RemoveAllCaps(Me,Activity)
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
 //IME1.Initialize("IME1")
mostCurrent._ime1.Initialize("IME1");
 //utils.SetEditTextPhone(txtPhone,IME1)
mostCurrent._utils._setedittextphone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtphone.getObject()))),mostCurrent._ime1);
 //utils.SetEditTextPhone(txtPhone2,IME1)
mostCurrent._utils._setedittextphone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtphone2.getObject()))),mostCurrent._ime1);
 //utils.SetEditTextEmail(txtEmail)
mostCurrent._utils._setedittextemail(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtemail.getObject()))));
 //utils.SetDone(txtEmail)
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtemail.getObject()))));
 //utils.FocusEnd(txtManagerName, IME1)
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtmanagername.getObject()))),mostCurrent._ime1);
return "";
}
/**
 * The back key while the drawer is open only closes the drawer and is consumed. Any other case
 * returns false, which makes HandleKeyDelayed finish the activity on back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
 //Sub Activity_KeyPress (KeyCode As Int) As Boolean
 //If KeyCode = KeyCodes.KEYCODE_BACK And Drawer.LeftOpen Then
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
 //Drawer.LeftOpen = False
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
 //Return True 'consume the event
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Closes the side menu whenever the screen pauses, so it is never shown open when the screen comes
 * back.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 //Sub Activity_Pause (UserClosed As Boolean)
 //Drawer.CloseMenu
mostCurrent._drawer._closemenu();
return "";
}
/**
 * Runs on every resume, including right after create, so the form is fetched again each time the
 * screen comes to the front.
 */
public static String  _activity_resume() throws Exception{
 //Sub Activity_Resume
 //Drawer.CloseMenu
mostCurrent._drawer._closemenu();
 //getregdetails
_getregdetails();
return "";
}
/**
 * The toolbar navigation button toggles the drawer between open and closed.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
 //Sub actoolbarlight1_NavigationItemClick
 //Drawer.LeftOpen = Not(Drawer.LeftOpen)
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Cancel closes the screen without sending anything.
 */
public static String  _btncancel_click() throws Exception{
 //Sub btnCancel_Click
 //Activity.Finish
mostCurrent._activity.Finish();
return "";
}
/**
 * Checks run in order (name, phone, email blank, email format), and only the first failure is
 * reported, with focus moved to that box. For example, a name of "  " trims to length 0 and shows
 * the name error even if the phone is also empty. The details are sent only when all checks pass.
 */
public static String  _btnok_click() throws Exception{
 //Sub btnOK_Click
 //If txtManagerName.Text.Trim.Length = 0 Then
if (mostCurrent._txtmanagername.getText().trim().length()==0) { 
 //Msgbox("Name cannot be blank","Error")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Name cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
 //utils.FocusEnd(txtManagerName,IME1)
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtmanagername.getObject()))),mostCurrent._ime1);
 }else 
{ //else If txtPhone.Text.Trim.Length = 0 Then
// Phone is checked only after the name passed; only the first phone box is required.
if (mostCurrent._txtphone.getText().trim().length()==0) { 
 //Msgbox("Telephone number cannot be blank","Error")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Telephone number cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
 //utils.FocusEnd(txtPhone,IME1)
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtphone.getObject()))),mostCurrent._ime1);
 }else 
{ //else If txtEmail.Text.Trim.Length = 0 Then
if (mostCurrent._txtemail.getText().trim().length()==0) { 
 //Msgbox("Email address cannot be blank","Error")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Email address cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
 //utils.FocusEnd(txtEmail,IME1)
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtemail.getObject()))),mostCurrent._ime1);
 }else 
{ //Else If isEmail(txtEmail.Text.Trim) = False Then
// The email is trimmed before the format check, so leading or trailing spaces do not make it fail.
if (anywheresoftware.b4a.keywords.Common.Not(_isemail(mostCurrent._txtemail.getText().trim()))) { 
 //Msgbox("Email address is invalid","Error")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Email address is invalid"),BA.ObjectToCharSequence("Error"),processBA);
 //utils.FocusEnd(txtEmail,IME1)
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtemail.getObject()))),mostCurrent._ime1);
 }else {
 //setregdetails
_setregdetails();
 }}}}
;
return "";
}
/**
 * Starts a fresh fetch state machine each time; it runs up to its first Sleep and then returns,
 * leaving the rest to run on later handler turns.
 */
public static void  _getregdetails() throws Exception{
ResumableSub_getRegDetails rsub = new ResumableSub_getRegDetails(null);
rsub.resume(processBA, null);
}
/**
 * Fetch flow: show a progress dialog, yield once, wait for the starter's registration lookup, then
 * fill the form if the reply is present, initialized and has errornum 0; any other reply shows a
 * server error. Every path ends in state 22, which hides the progress dialog and focuses the name
 * box.
 */
public static class ResumableSub_getRegDetails extends BA.ResumableSub {
public ResumableSub_getRegDetails(register parent) {
this.parent = parent;
}
/**
 * The constructor receives null for this field; mostCurrent is static, so reaching it through
 * parent still reads the class field.
 */
register parent;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _result = null;
/**
 * Error code taken from the reply map; 0 is the only value treated as success.
 */
int _errornum = 0;
String _deviceid = "";
String _email = "";
String _name = "";
String _companyname = "";
String _address1 = "";
String _address2 = "";
String _address3 = "";
String _address4 = "";
String _address5 = "";
String _postcode = "";
String _telephone1 = "";
String _telephone2 = "";
/**
 * Registration flag as returned by the server, kept as text and compared with the text form of 1.
 */
String _registered = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each resume call loops through states until one returns: -1 means finished, and a state that
    // starts a Sleep or WaitFor sets the state to continue from and returns.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 //ProgressDialogShow("Loading...")
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading..."));
 //Sleep(0)
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
// Sleep(0) yields once so the progress dialog can draw before the lookup starts; the sub resumes
// at state 23.
this.state = 23;
return;
case 23:
this.state = 1;
;
 //Wait For (starter.getRegistrationDetails()) Complete (result As Map)
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
// The starter returns a resumable sub, and WaitFor resumes this machine at state 24 when it raises
// complete.
_rs = parent.mostCurrent._starter._getregistrationdetails();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(_rs));
this.state = 24;
return;
case 24:
this.state = 1;
// The first value of the complete event is the reply map, possibly null.
_result = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
 //If result<>Null Then
if (true) break;

// A null reply goes to state 21, which shows the server error.
case 1:
//if
this.state = 22;
if (_result!= null) { 
this.state = 3;
}else {
this.state = 21;
}
if (true) break;

case 3:
this.state = 4;
 //If result.IsInitialized Then
if (true) break;

case 4:
//if
this.state = 19;
// An uninitialized reply map is treated as a failed lookup and sent to state 18.
if (_result.IsInitialized()) { 
this.state = 6;
}else {
this.state = 18;
}
if (true) break;

case 6:
this.state = 7;
 //errornum = result.Get("errornum")
_errornum = (int) (BA.ObjectToNumber(_result.Get((Object)("errornum"))));
 //If errornum=0 Then
if (true) break;

case 7:
//if
this.state = 16;
// A nonzero errornum goes to state 15, which shows the same server error message.
if (_errornum==0) { 
this.state = 9;
}else {
this.state = 15;
}
if (true) break;

case 9:
this.state = 10;
 //read the returned registration details
_deviceid = BA.ObjectToString(_result.Get((Object)("deviceid")));
_email = BA.ObjectToString(_result.Get((Object)("email")));
_name = BA.ObjectToString(_result.Get((Object)("name")));
_companyname = BA.ObjectToString(_result.Get((Object)("companyname")));
_address1 = BA.ObjectToString(_result.Get((Object)("address1")));
_address2 = BA.ObjectToString(_result.Get((Object)("address2")));
_address3 = BA.ObjectToString(_result.Get((Object)("address3")));
_address4 = BA.ObjectToString(_result.Get((Object)("address4")));
_address5 = BA.ObjectToString(_result.Get((Object)("address5")));
_postcode = BA.ObjectToString(_result.Get((Object)("postcode")));
_telephone1 = BA.ObjectToString(_result.Get((Object)("telephone1")));
_telephone2 = BA.ObjectToString(_result.Get((Object)("telephone2")));
_registered = BA.ObjectToString(_result.Get((Object)("registered")));
 //txtEmail.Text=email
parent.mostCurrent._txtemail.setText(BA.ObjectToCharSequence(_email));
 //txtCompanyName.Text=companyname
parent.mostCurrent._txtcompanyname.setText(BA.ObjectToCharSequence(_companyname));
 //txtManagerName.Text=name
parent.mostCurrent._txtmanagername.setText(BA.ObjectToCharSequence(_name));
 //txtAddress.Text=address1
parent.mostCurrent._txtaddress.setText(BA.ObjectToCharSequence(_address1));
 //txtAddress2.Text=address2
parent.mostCurrent._txtaddress2.setText(BA.ObjectToCharSequence(_address2));
 //txtAddress3.Text=address3
parent.mostCurrent._txtaddress3.setText(BA.ObjectToCharSequence(_address3));
 //txtAddress4.Text=address4
parent.mostCurrent._txtaddress4.setText(BA.ObjectToCharSequence(_address4));
 //txtAddress5.Text=address5
parent.mostCurrent._txtaddress5.setText(BA.ObjectToCharSequence(_address5));
 //txtEmail.Text=email
parent.mostCurrent._txtemail.setText(BA.ObjectToCharSequence(_email));
 //txtPostCode.Text=postcode
parent.mostCurrent._txtpostcode.setText(BA.ObjectToCharSequence(_postcode));
 //txtPhone.Text=telephone1
parent.mostCurrent._txtphone.setText(BA.ObjectToCharSequence(_telephone1));
 //txtPhone2.Text=telephone2
parent.mostCurrent._txtphone2.setText(BA.ObjectToCharSequence(_telephone2));
 //txtEmail.Text=email
parent.mostCurrent._txtemail.setText(BA.ObjectToCharSequence(_email));
 //If registered.Equals(1) Then
if (true) break;

case 10:
//if
this.state = 13;
// Only a registered value equal to the text of 1 shows the already-registered notice; the form
// stays open for editing either way.
if (_registered.equals(BA.NumberToString(1))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
 //Msgbox("You have alrady registered, ...","Info")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("You have alrady registered, but you can use this form to update your details if required"),BA.ObjectToCharSequence("Info"),processBA);
if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

// States 15, 18 and 21 handle error codes, uninitialized replies and null replies in the same way,
// and all of them lead on to cleanup in state 22.
case 15:
this.state = 16;
 //Msgbox("Couldn't access registration server...","Error")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't access registration server. Please check your internet connection and try again."),BA.ObjectToCharSequence("Error"),processBA);
if (true) break;

case 16:
this.state = 19;
;
 if (true) break;

case 18:
this.state = 19;
 //Msgbox("Couldn't access registration server...","Error")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't access registration server. Please check your internet connection and try again."),BA.ObjectToCharSequence("Error"),processBA);
if (true) break;

case 19:
this.state = 22;
;
 if (true) break;

case 21:
this.state = 22;
 //Msgbox("Couldn't access registration server...","Error")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't access registration server. Please check your internet connection and try again."),BA.ObjectToCharSequence("Error"),processBA);
if (true) break;

// Final state: hides the progress dialog on every path and puts the cursor at the end of the name
// box.
case 22:
this.state = -1;
;
 //ProgressDialogHide
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //utils.FocusEnd(txtManagerName,IME1)
parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._txtmanagername.getObject()))),parent.mostCurrent._ime1);
if (true) break;

            }
        }
    }
}
/**
 * Has no body; complete is the event name the resumable subs wait for.
 */
public static void  _complete(anywheresoftware.b4a.objects.collections.Map _result) throws Exception{
}
/**
 * Creates fresh wrappers for every view and helper this screen uses; afterFirstLayout runs it
 * before activity_create, whose layout loads then attach the actual views.
 */
public static String  _globals() throws Exception{
 //Private actoolbarlight1 As ACToolbarLight
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
 //Private toolbarhelper As ACActionBar
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
 //Private Drawer As droidstockmenu
mostCurrent._drawer = new droidstockmenu();
 //Private btnOK As ACButton
mostCurrent._btnok = new de.amberhome.objects.appcompat.ACButtonWrapper();
 //Private btnCancel As ACButton
mostCurrent._btncancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
 //Private scvContents As ScrollView
mostCurrent._scvcontents = new anywheresoftware.b4a.objects.ScrollViewWrapper();
 //Private txtCompanyName As ACEditText
mostCurrent._txtcompanyname = new de.amberhome.objects.appcompat.ACEditTextWrapper();
 //Private txtManagerName As ACEditText
mostCurrent._txtmanagername = new de.amberhome.objects.appcompat.ACEditTextWrapper();
 //Private txtAddress As ACEditText
mostCurrent._txtaddress = new de.amberhome.objects.appcompat.ACEditTextWrapper();
 //Private txtAddress2 As ACEditText
mostCurrent._txtaddress2 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
 //Private txtAddress3 As ACEditText
mostCurrent._txtaddress3 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
 //Private txtAddress4 As ACEditText
mostCurrent._txtaddress4 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
 //Private txtAddress5 As ACEditText
mostCurrent._txtaddress5 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
 //Private txtPhone As ACEditText
mostCurrent._txtphone = new de.amberhome.objects.appcompat.ACEditTextWrapper();
 //Private txtPhone2 As ACEditText
mostCurrent._txtphone2 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
 //Private txtEmail As ACEditText
mostCurrent._txtemail = new de.amberhome.objects.appcompat.ACEditTextWrapper();
 //Private IME1 As IME
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
 //Private txtPostCode As ACEditText
mostCurrent._txtpostcode = new de.amberhome.objects.appcompat.ACEditTextWrapper();
return "";
}
/**
 * Reacts to the keyboard action key: a sender equal to txtEmail (switch index 0) hides the
 * keyboard. The return is true for every sender.
 */
public static boolean  _ime1_handleaction() throws Exception{
 //Sub IME1_HandleAction
 //Select Sender
switch (BA.switchObjectToInt((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))),(android.widget.EditText)(mostCurrent._txtemail.getObject()))) {
case 0: {
 //IME1.HideKeyboard
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
}
;
 //Return True
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
public static boolean  _isemail(String _input) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
 //Sub isEmail(Input As String) As Boolean
 //Dim m As Matcher
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
 //m = Regex.Matcher(<email pattern>, Input)
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("^(?i)[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$",_input);
 //Return m.Find
if (true) return _m.Find();
return false;
}
public static String  _process_globals() throws Exception{
 //Sub Process_Globals
return "";
}
/**
 * Starts the send state machine, which runs to its first Sleep and then continues on later handler
 * turns.
 */
public static void  _setregdetails() throws Exception{
ResumableSub_setRegDetails rsub = new ResumableSub_setRegDetails(null);
rsub.resume(processBA, null);
}
/**
 * Send flow: show progress, build a map from the trimmed fields, record whether the app was
 * already registered, send it through the starter and wait. A good reply refills the form and
 * saves a numeric registered flag to settings and starter. A final message then depends on
 * registration before and after the call.
 */
public static class ResumableSub_setRegDetails extends BA.ResumableSub {
public ResumableSub_setRegDetails(register parent) {
this.parent = parent;
}
register parent;
anywheresoftware.b4a.objects.collections.Map _details = null;
/**
 * Captured before the send, so the last step can tell an update of existing details from a first
 * registration.
 */
boolean _updated = false;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _result = null;
int _errornum = 0;
String _deviceid = "";
String _email = "";
String _name = "";
String _companyname = "";
String _address1 = "";
String _address2 = "";
String _address3 = "";
String _address4 = "";
String _address5 = "";
String _postcode = "";
String _telephone1 = "";
String _telephone2 = "";
String _registered = "";
/**
 * Settings record updated with the registered flag from a successful reply.
 */
settingsdata _sd = null;
/**
 * Button result from the final message box; it is stored but not examined.
 */
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// The progress dialog is shown and Sleep(0) yields once so it can draw before the map is built.
case 0:
this.state = 1;
 //ProgressDialogShow("Updateing...")
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Updateing..."));
 //Sleep(0)
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 41;
return;
case 41:
// Every value except the starter's device id is trimmed text from a box; the map keys match the
// keys read back from the reply.
this.state = 1;
;
 //Dim details As Map
_details = new anywheresoftware.b4a.objects.collections.Map();
 //details.Initialize
_details.Initialize();
 //details.Put("deviceid",starter.deviceid)
_details.Put((Object)("deviceid"),(Object)(parent.mostCurrent._starter._deviceid));
 //details.Put("email",txtEmail.Text.Trim)
_details.Put((Object)("email"),(Object)(parent.mostCurrent._txtemail.getText().trim()));
 //details.Put("name",txtManagerName.Text.Trim)
_details.Put((Object)("name"),(Object)(parent.mostCurrent._txtmanagername.getText().trim()));
 //details.Put("companyname",txtCompanyName.Text.Trim)
_details.Put((Object)("companyname"),(Object)(parent.mostCurrent._txtcompanyname.getText().trim()));
 //details.Put("address1",txtAddress.Text.Trim)
_details.Put((Object)("address1"),(Object)(parent.mostCurrent._txtaddress.getText().trim()));
 //details.Put("address2",txtAddress2.Text.Trim)
_details.Put((Object)("address2"),(Object)(parent.mostCurrent._txtaddress2.getText().trim()));
 //details.Put("address3",txtAddress3.Text.Trim)
_details.Put((Object)("address3"),(Object)(parent.mostCurrent._txtaddress3.getText().trim()));
 //details.Put("address4",txtAddress4.Text.Trim)
_details.Put((Object)("address4"),(Object)(parent.mostCurrent._txtaddress4.getText().trim()));
 //details.Put("address5",txtAddress5.Text.Trim)
_details.Put((Object)("address5"),(Object)(parent.mostCurrent._txtaddress5.getText().trim()));
 //details.Put("postcode",txtPostCode.Text.Trim)
_details.Put((Object)("postcode"),(Object)(parent.mostCurrent._txtpostcode.getText().trim()));
 //details.Put("telephone1",txtPhone.Text.Trim)
_details.Put((Object)("telephone1"),(Object)(parent.mostCurrent._txtphone.getText().trim()));
 //details.Put("telephone2",txtPhone2.Text.Trim)
_details.Put((Object)("telephone2"),(Object)(parent.mostCurrent._txtphone2.getText().trim()));
 //Dim updated As Boolean=False
_updated = anywheresoftware.b4a.keywords.Common.False;
 //If starter.Registered Then
if (true) break;

case 1:
//if
this.state = 6;
// updated becomes true only when the starter already showed the app as registered before this
// send.
if (parent.mostCurrent._starter._registered) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
 //updated=True
_updated = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 6:
this.state = 7;
;
 //Wait For (starter.register(details)) Complete (result As Map)
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = parent.mostCurrent._starter._register(_details);
// WaitFor resumes this machine at state 42 when the starter's register sub raises complete.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(_rs));
this.state = 42;
return;
case 42:
this.state = 7;
_result = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
 //If result<>Null Then
if (true) break;

case 7:
//if
this.state = 28;
// Null, uninitialized or nonzero-errornum replies show the server error (states 27, 24, 21) and go
// on to state 28.
if (_result!= null) { 
this.state = 9;
}else {
this.state = 27;
}
if (true) break;

case 9:
this.state = 10;
 //If result.IsInitialized Then
if (true) break;

case 10:
//if
this.state = 25;
if (_result.IsInitialized()) { 
this.state = 12;
}else {
this.state = 24;
}
if (true) break;

case 12:
this.state = 13;
 //errornum = result.Get("errornum")
_errornum = (int) (BA.ObjectToNumber(_result.Get((Object)("errornum"))));
 //If errornum=0 Then
if (true) break;

case 13:
//if
this.state = 22;
// Only errornum 0 updates the form and the stored registration flag.
if (_errornum==0) { 
this.state = 15;
}else {
this.state = 21;
}
if (true) break;

// The form is refilled from the server's copy, so what is shown afterwards is what the server
// stored.
case 15:
this.state = 16;
 //read the returned registration details
_deviceid = BA.ObjectToString(_result.Get((Object)("deviceid")));
_email = BA.ObjectToString(_result.Get((Object)("email")));
_name = BA.ObjectToString(_result.Get((Object)("name")));
_companyname = BA.ObjectToString(_result.Get((Object)("companyname")));
_address1 = BA.ObjectToString(_result.Get((Object)("address1")));
_address2 = BA.ObjectToString(_result.Get((Object)("address2")));
_address3 = BA.ObjectToString(_result.Get((Object)("address3")));
_address4 = BA.ObjectToString(_result.Get((Object)("address4")));
_address5 = BA.ObjectToString(_result.Get((Object)("address5")));
_postcode = BA.ObjectToString(_result.Get((Object)("postcode")));
_telephone1 = BA.ObjectToString(_result.Get((Object)("telephone1")));
_telephone2 = BA.ObjectToString(_result.Get((Object)("telephone2")));
_registered = BA.ObjectToString(_result.Get((Object)("registered")));
 //txtEmail.Text=email
parent.mostCurrent._txtemail.setText(BA.ObjectToCharSequence(_email));
 //txtCompanyName.Text=companyname
parent.mostCurrent._txtcompanyname.setText(BA.ObjectToCharSequence(_companyname));
 //txtManagerName.Text=name
parent.mostCurrent._txtmanagername.setText(BA.ObjectToCharSequence(_name));
 //txtAddress.Text=address1
parent.mostCurrent._txtaddress.setText(BA.ObjectToCharSequence(_address1));
 //txtAddress2.Text=address2
parent.mostCurrent._txtaddress2.setText(BA.ObjectToCharSequence(_address2));
 //txtAddress3.Text=address3
parent.mostCurrent._txtaddress3.setText(BA.ObjectToCharSequence(_address3));
 //txtAddress4.Text=address4
parent.mostCurrent._txtaddress4.setText(BA.ObjectToCharSequence(_address4));
 //txtAddress5.Text=address5
parent.mostCurrent._txtaddress5.setText(BA.ObjectToCharSequence(_address5));
 //txtEmail.Text=email
parent.mostCurrent._txtemail.setText(BA.ObjectToCharSequence(_email));
 //txtPostCode.Text=postcode
parent.mostCurrent._txtpostcode.setText(BA.ObjectToCharSequence(_postcode));
 //txtPhone.Text=telephone1
parent.mostCurrent._txtphone.setText(BA.ObjectToCharSequence(_telephone1));
 //txtPhone2.Text=telephone2
parent.mostCurrent._txtphone2.setText(BA.ObjectToCharSequence(_telephone2));
 //txtEmail.Text=email
parent.mostCurrent._txtemail.setText(BA.ObjectToCharSequence(_email));
 //Dim sd As settingsdata
_sd = new settingsdata();
 //sd.Initialize
_sd._initialize(processBA);
 //If IsNumber(registered) Then
if (true) break;

case 16:
//if
this.state = 19;
// IsNumber guards the parse; a non-numeric registered value leaves settings and the starter's flag
// unchanged.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_registered)) { 
this.state = 18;
}if (true) break;

// The text is parsed as a double and cut to an int before conversion; "1" gives 1 and "2.7" gives
// 2. The value is saved to settings and copied to the starter so other screens see it.
case 18:
this.state = 19;
 //sd.registered = dbu.IntToBool(registered)
_sd._registered = parent.mostCurrent._dbu._inttobool(parent.mostCurrent.activityBA,(int) (Double.parseDouble(_registered)));
 //sd.Update
_sd._update();
 //starter.registered=sd.registered
parent.mostCurrent._starter._registered = _sd._registered;
if (true) break;

case 19:
this.state = 22;
;
 if (true) break;

case 21:
this.state = 22;
 //Msgbox("Couldn't access registration server...","Error")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't access registration server. Please check your internet connection and try again."),BA.ObjectToCharSequence("Error"),processBA);
if (true) break;

case 22:
this.state = 25;
;
 if (true) break;

case 24:
this.state = 25;
 //Msgbox("Couldn't access registration server...","Error")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't access registration server. Please check your internet connection and try again."),BA.ObjectToCharSequence("Error"),processBA);
if (true) break;

case 25:
this.state = 28;
;
 if (true) break;

case 27:
this.state = 28;
 //Msgbox("Couldn't access registration server...","Error")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't access registration server. Please check your internet connection and try again."),BA.ObjectToCharSequence("Error"),processBA);
if (true) break;

// Every path of the send meets here, so the progress dialog is hidden before any final message
// appears.
case 28:
this.state = 29;
;
 //ProgressDialogHide
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //If starter.Registered Then
if (true) break;

case 29:
//if
this.state = 40;
// Reads the starter flag again after the send. For example, on a first registration updated is
// false; a reply with registered "1" sets the flag to true and leads to the registered message in
// state 36. If the flag is still false, state 39 shows an error and the screen stays open.
if (parent.mostCurrent._starter._registered) { 
this.state = 31;
}else {
this.state = 39;
}
if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
//if
this.state = 37;
// updated picks the message: details updated (34) for an earlier registration, success (36) for a
// new one.
if (_updated) { 
this.state = 34;
}else {
this.state = 36;
}
if (true) break;

// After the updated message the machine waits for the box to be closed (state 43) before finishing
// the activity.
case 34:
this.state = 37;
 //Msgbox("Your details have been updated.","Thank you")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Your details have been updated."),BA.ObjectToCharSequence("Thank you"),processBA);
 //Wait For Msgbox_Result (res)
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 43;
return;
case 43:
this.state = 37;
_res = (Integer) result[0];
;
 //activity.Finish
parent.mostCurrent._activity.Finish();
 if (true) break;

// After the success message the machine waits for the box to close (state 44) and then finishes
// the activity.
case 36:
this.state = 37;
 //Msgbox("You have successfully registered your details. ...","Thank you")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("You have successfully registered your details. We'll be in touch to ask what you think about our app."),BA.ObjectToCharSequence("Thank you"),processBA);
 //Wait For Msgbox_Result (res)
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 44;
return;
case 44:
this.state = 37;
_res = (Integer) result[0];
;
 //activity.Finish
parent.mostCurrent._activity.Finish();
 if (true) break;

case 37:
this.state = 40;
;
 if (true) break;

// On the error message the machine waits for dismissal (state 45) but does not finish, so the user
// can try again.
case 39:
this.state = 40;
 //Msgbox("Error contacting registration server. Please try again.","Error")
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error contacting registration server. Please try again."),BA.ObjectToCharSequence("Error"),processBA);
 //Wait For Msgbox_Result (res)
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 45;
return;
case 45:
this.state = 40;
_res = (Integer) result[0];
;
 if (true) break;

case 40:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Has no body; msgbox_result is the event name the send sub waits for after each final message.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Starts a keyboard setup for one text box; the focus-change handlers call it when a box gains
 * focus.
 */
public static void  _setupkeyboard(anywheresoftware.b4a.objects.EditTextWrapper _edt) throws Exception{
ResumableSub_SetupKeyboard rsub = new ResumableSub_SetupKeyboard(null,_edt);
rsub.resume(processBA, null);
}
/**
 * Changes the box's input type and IME options, then waits for utils.FocusEnd to complete and
 * keeps its Boolean result; state 1 is both the wait target and the final step.
 */
public static class ResumableSub_SetupKeyboard extends BA.ResumableSub {
public ResumableSub_SetupKeyboard(register parent,anywheresoftware.b4a.objects.EditTextWrapper _edt) {
this.parent = parent;
this._edt = _edt;
}
register parent;
anywheresoftware.b4a.objects.EditTextWrapper _edt;
JavaObject _jo = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// The input type is combined by bitwise OR with a constant, so flags already set stay set; the IME
// options are set by reflection through JavaObject.
this.state = 1;
 //edt.InputType = Bit.Or(edt.InputType,0x00080001)
_edt.setInputType(anywheresoftware.b4a.keywords.Common.Bit.Or(_edt.getInputType(),0x00080001));
 //Dim jo As JavaObject
_jo = new JavaObject();
 //jo = edt
_jo.setObject((java.lang.Object)(_edt.getObject()));
 //jo.RunMethod("setImeOptions", Array(5))
_jo.RunMethod("setImeOptions",new Object[]{(Object)(5)});
 //Wait For (utils.FocusEnd(edt, IME1)) Complete (Result As Boolean)
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,_edt,parent.mostCurrent._ime1)));
this.state = 1;
return;
// Runs when FocusEnd raises complete; its first value is the Boolean result, and the machine then
// ends.
case 1:
this.state = -1;
_result = (Boolean) result[0];
;
if (true) break;

            }
        }
    }
}
/**
 * When this handler gets focus true, it sets up the keyboard for the second phone box; losing
 * focus does nothing.
 */
public static String  _ttxtphone2_focuschanged(boolean _hasfocus) throws Exception{
 //Sub ttxtPhone2_FocusChanged (HasFocus As Boolean)
 //If HasFocus Then
if (_hasfocus) { 
 //SetupKeyboard(txtPhone2)
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtphone2.getObject()))));
 };
return "";
}
/**
 * Each focus handler below does the same for its own box: on gaining focus it runs SetupKeyboard,
 * and it ignores focus loss.
 */
public static String  _txtaddress_focuschanged(boolean _hasfocus) throws Exception{
 //Sub txtAddress_FocusChanged (HasFocus As Boolean)
 //If HasFocus Then
if (_hasfocus) { 
 //SetupKeyboard(txtAddress)
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtaddress.getObject()))));
 };
return "";
}
public static String  _txtaddress2_focuschanged(boolean _hasfocus) throws Exception{
 //Sub txtAddress2_FocusChanged (HasFocus As Boolean)
 //If HasFocus Then
if (_hasfocus) { 
 //SetupKeyboard(txtAddress2)
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtaddress2.getObject()))));
 };
return "";
}
public static String  _txtaddress3_focuschanged(boolean _hasfocus) throws Exception{
 //Sub txtAddress3_FocusChanged (HasFocus As Boolean)
 //If HasFocus Then
if (_hasfocus) { 
 //SetupKeyboard(txtAddress3)
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtaddress3.getObject()))));
 };
return "";
}
public static String  _txtaddress4_focuschanged(boolean _hasfocus) throws Exception{
 //Sub txtAddress4_FocusChanged (HasFocus As Boolean)
 //If HasFocus Then
if (_hasfocus) { 
 //SetupKeyboard(txtAddress4)
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtaddress4.getObject()))));
 };
return "";
}
public static String  _txtaddress5_focuschanged(boolean _hasfocus) throws Exception{
 //Sub txtAddress5_FocusChanged (HasFocus As Boolean)
 //If HasFocus Then
if (_hasfocus) { 
 //SetupKeyboard(txtAddress5)
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtaddress5.getObject()))));
 };
return "";
}
public static String  _txtcompanyname_focuschanged(boolean _hasfocus) throws Exception{
 //Sub txtCompanyName_FocusChanged (HasFocus As Boolean)
 //If HasFocus Then
if (_hasfocus) { 
 //SetupKeyboard(txtCompanyName)
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtcompanyname.getObject()))));
 };
return "";
}
/**
 * Setting up the keyboard for the email box also runs FocusEnd, which moves the cursor to the end
 * of the current text.
 */
public static String  _txtemail_focuschanged(boolean _hasfocus) throws Exception{
 //Sub txtEmail_FocusChanged (HasFocus As Boolean)
 //If HasFocus Then
if (_hasfocus) { 
 //SetupKeyboard(txtEmail)
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtemail.getObject()))));
 };
return "";
}
/**
 * The name box gets the same setup; _activity_create and the fetch cleanup also focus this box
 * directly.
 */
public static String  _txtmanagername_focuschanged(boolean _hasfocus) throws Exception{
 //Sub txtManagerName_FocusChanged (HasFocus As Boolean)
 //If HasFocus Then
if (_hasfocus) { 
 //SetupKeyboard(txtManagerName)
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtmanagername.getObject()))));
 };
return "";
}
public static String  _txtphone_focuschanged(boolean _hasfocus) throws Exception{
 //Sub txtPhone_FocusChanged (HasFocus As Boolean)
 //If HasFocus Then
if (_hasfocus) { 
 //SetupKeyboard(txtPhone)
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtphone.getObject()))));
 };
return "";
}
}
