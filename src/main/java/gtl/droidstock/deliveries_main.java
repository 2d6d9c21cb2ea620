/*
 * Runs the deliveries screen: a list of deliveries for a date range, a panel for adding or editing
 * a delivery's supplier, date and numbers, per-row delete, and a jump to a detail screen. Android
 * callbacks enter through onCreate and onResume. A layout poll then calls afterFirstLayout, which
 * builds the activity BA and raises globals, activity_create and activity_resume by name on
 * processBA. Those names reach the static underscore handlers below. Longer handlers run as
 * resumable state machines that suspend on Sleep, WaitFor or message boxes. All handlers share
 * state through the static mostCurrent instance, static flags such as _ignoreevents, _allowadd,
 * _editing, _selectedrow and _datezero, and the starter's filters and editdeliveryid.
 */
package gtl.droidstock;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Hosts one content layout and forwards lifecycle, menu, key, focus, intent and permission
 * callbacks to processBA as hooks or named events. The static handlers further down reach this
 * instance's views only through mostCurrent.
 */
public class deliveries_main extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every static
	 * handler dereferences it, so they only work while an instance is current. WaitForLayout,
	 * afterFirstLayout and ResumeMessage compare against it so they can drop work meant for an
	 * instance that has been replaced.
	 */
	public static deliveries_main mostCurrent;
	/**
	 * Reset to false by each onCreate and set to true by WaitForLayout once the layout has a
	 * non-zero width. Once it is true, further polls return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed to that
	 * event as its first-time argument and also decides whether the shell SHELL event fires.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process from the application context and reused by
	 * every later instance. It owns event lookup, hooks and the paused flag.
	 */
	public static BA processBA;
	/**
	 * Built per instance in afterFirstLayout around the measured layout. It stays null until then,
	 * and onResume relies on that null to skip raising resume before create has run.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so that only one instance stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and the process
     * not marked as paused.
     */
    public static boolean dontPause;
    /**
     * Null means not yet looked up. The first key event stores the result of subExists, so each
     * instance checks once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	/**
	 * The activity is not usable until afterFirstLayout runs. This method only prepares processBA
	 * and the layout and then starts the poll that waits for a measured size.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA and loads its event subs from this
		// class. Any later creation instead finishes an older instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.deliveries_main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The identity check keeps an instance from finishing itself when the weak reference
			// still points at it.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (deliveries_main).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises resume, so the runtime treats the activity
        // as paused in the window between creation and first layout.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Cleared because this instance's activityBA does not exist yet. afterFirstLayout stores a
        // new weak reference once it does.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the poll below runs for this new instance even if an earlier instance
		// already completed its first layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first poll is posted here, 5 ms later, only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout reports a width. It then copies the measured height and
	 * width into the layout's params and calls afterFirstLayout exactly once. For example, a width
	 * of 0 reposts the poll, and a later width of 1080 fixes the params and continues.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// If the activity paused before layout finished, mostCurrent is null and polling stops
			// without creating anything.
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
	 * Finishes creation once the layout has a size. It builds activityBA and the activity wrapper,
	 * runs process and activity globals, then raises activity_create followed by activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have taken over while the poll was pending. Stale instances do
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.deliveries_main");
        
        
        // Stored as a weak reference so the shared process BA can reach this activity's BA without
        // keeping the activity alive after it is destroyed.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first create of the process. CREATE is then
        // raised with this instance's objects, and the wrapper is reinitialized for shell use.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.deliveries_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must run before activity_create, because _globals creates the view wrappers that
        // activity_create and LoadLayout fill in.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (deliveries_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared right after the first create, so later instances receive false as their
		// first-time argument.
		isFirst = false;
		// Checked again because mostCurrent can change while activity_create runs. Resume is
		// raised only if this instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (deliveries_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on SDK 11 and above so that menu
        // items added during create are built by onCreateOptionsMenu. Any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Creates the list on first use. Adding the same item twice adds two entries. Items become
	 * real menu entries only in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The home button is enabled only when an activity_actionbarhomeclick sub exists. The
	 * oncreateoptionsmenu hook can take over completely by returning true. With no items added, it
	 * returns false and no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		} 
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;        
		if (menuItems == null)
			return false;
		// Each item gets its title, an optional icon, show-as-action value 1 on SDK 11 and above
		// when addToBar is set, and a listener that raises eventName plus "_click".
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
			// The event name is lower-cased with BA.cul, matching the lower-case handler names
			// that processBA raises elsewhere in this class.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
	 /**
	  * Only the item id compared here is turned into activity_actionbarhomeclick and consumed.
	  * Every other item goes to the superclass.
	  */
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == 16908332) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
            return super.onOptionsItemSelected(item); 
	}
    /**
     * Always returns true after running the hook, so the menu is shown whatever the hook does.
     */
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
    /**
     * The focus event is raised only when a matching sub exists, so activities without one pay
     * nothing per focus change.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the stored event with the clicked item's title as the sender and always reports the
	 * click as consumed.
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
     * Returns this class itself. activity_create passes it to the drawer as the module that owns
     * its events.
     */
    public static Class<?> getObject() {
		return deliveries_main.class;
	}
    /**
     * Raises activity_keypress on the activity wrapper. A null or true result means the key was
     * handled. A false result for the back key finishes the activity and still reports the key as
     * handled. Any other false result returns false so the superclass can process the key.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // Here _activity_keypress returns true only when it closes an open drawer. For
            // example, back with the drawer open returns true and the activity stays, while back
            // with the drawer closed returns false and leads to finish().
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
	/**
	 * The onkeydown hook runs first and can consume the key. When an activity_keypress sub exists,
	 * back on SDK 18 and above is posted to the handler and consumed at once, so the event runs
	 * after this callback returns. Other keys are handled synchronously.
	 */
	@Override 
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK 
                && android.os.Build.VERSION.SDK_INT >= 18) {
             
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            //if true, key was handled
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Mirrors onKeyDown for key-up without deferring. A null or true result from activity_keyup
     * consumes the key, and anything else falls through to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
	 * setIntent makes later getIntent calls return this newest intent instead of the one that
	 * first started the activity.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises activity_pause once per real pause, then marks the process paused and drops
     * mostCurrent unless dontPause is set.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means afterFirstLayout never ran, so no pause event is raised for an
        // activity that never raised create.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (deliveries_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (deliveries_main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent makes a pending ResumeMessage or WaitForLayout for this instance
        // return without acting.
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


    /**
     * Clearing previousOne here stops a later onCreate from calling finish on an instance that is
     * already destroyed.
     */
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * The activity_resume event is posted as a ResumeMessage only when activityBA exists. On first
     * creation the resume comes from afterFirstLayout instead.
     */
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
     * Holds the resuming activity weakly. When it runs, it does nothing unless that activity is
     * still mostCurrent; otherwise it unpauses the process and raises activity_resume.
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
            BA.LogInfo("** Activity (deliveries_main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * Results are forwarded to processBA first. The hook then receives only the request and result
     * codes, without the data intent.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raising "globals" runs _globals, which creates this instance's view wrappers and resets the
     * static flags.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises one activity_permissionresult event per permission, each carrying the permission name and
 * a boolean. A grant result of 0 gives true and any other value gives false. For example, results
 * {0, -1} raise (first, true) and then (second, false).
 */
public void onRequestPermissionsResult(int requestCode,
      String permissions[], int[] grantResults) {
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
 * Finds the class named by the package name plus ".main" and invokes its static
 * initializeProcessGlobals through reflection. Any failure is rethrown as a RuntimeException,
 * which aborts afterFirstLayout.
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
 * Set to true while code changes pickers, combo boxes or lists itself, so the date-changed and
 * selection handlers skip their reload and focus work.
 */
public static boolean _ignoreevents = false;
/**
 * Index of the list row last opened for editing by a long click. A successful edit in the OK
 * handler replaces the row at this index.
 */
public static long _selectedrow = 0L;
/**
 * True only when suppliers loaded with load(true) gave at least one entry during resume. Otherwise
 * btnAddDelivery shows an error instead of the panel.
 */
public static boolean _allowadd = false;
public anywheresoftware.b4a.objects.IME _ime1 = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public gtl.droidstock.droidstockmenu _drawer = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnadddelivery = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndeliverycancel = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndeliveryok = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnladddelivery = null;
public gtl.droidstock.b4xcombobox _cbosupplier = null;
public gtl.droidstock.newdatepicker _adpdeliverydate = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtdeliverynumber = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtinvoicenumber = null;
public gtl.droidstock.delivery _editdelivery = null;
/**
 * False when the panel was opened for a new delivery and true after _editdeliveryinfo fills it
 * from an existing one. The OK handler chooses between add and update by this flag.
 */
public static boolean _editing = false;
/**
 * Set during resume from the oldest audit: its start date when that is positive, otherwise its end
 * date. The OK handler rejects any delivery date below it.
 */
public static long _datezero = 0L;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnlistitem_number = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnlistitem_supplier = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnlistitem_date = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnlistitem_delete = null;
public b4a.example.dateutils _dateutils = null;
public b4a.example3.customlistview _scvdeliveries = null;
public gtl.droidstock.deliveriesdata _deliveriesd = null;
public gtl.droidstock.suppliersdata _suppliersd = null;
public gtl.droidstock.newdatepicker _adpdatefrom = null;
public gtl.droidstock.newdatepicker _adpdateto = null;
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
public gtl.droidstock.utils _utils = null;
public gtl.droidstock.allowancenames_main _allowancenames_main = null;
public gtl.droidstock.allowances_main _allowances_main = null;
public gtl.droidstock.audits_main _audits_main = null;
public gtl.droidstock.backups_main _backups_main = null;
public gtl.droidstock.blank_main _blank_main = null;
public gtl.droidstock.count_setup _count_setup = null;
public gtl.droidstock.counts_main _counts_main = null;
public gtl.droidstock.credits_main _credits_main = null;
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
public gtl.droidstock.httputils2service _httputils2service = null;
public gtl.droidstock.xuiviewsutils _xuiviewsutils = null;
/**
 * No process-wide state is set up for this screen, so this only returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Creates fresh wrappers for every view and helper this screen uses, so each instance starts from
 * new objects. LoadLayout later binds real views into them. Events start ignored and adding starts
 * disallowed until resume decides otherwise.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._btnadddelivery = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btndeliverycancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btndeliveryok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._pnladddelivery = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cbosupplier = new gtl.droidstock.b4xcombobox();
mostCurrent._adpdeliverydate = new gtl.droidstock.newdatepicker();
mostCurrent._edtdeliverynumber = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._edtinvoicenumber = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btnlistitem_number = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnlistitem_supplier = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnlistitem_date = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnlistitem_delete = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._scvdeliveries = new b4a.example3.customlistview();
mostCurrent._deliveriesd = new gtl.droidstock.deliveriesdata();
mostCurrent._suppliersd = new gtl.droidstock.suppliersdata();
mostCurrent._adpdatefrom = new gtl.droidstock.newdatepicker();
mostCurrent._adpdateto = new gtl.droidstock.newdatepicker();
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
_selectedrow = 0L;
_allowadd = false;
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
mostCurrent._editdelivery = new gtl.droidstock.delivery();
_editing = false;
// oldest audit date; deliveries may not be dated before it
_datezero = 0L;
return "";
}
/**
 * Loads the drawer and places the main layout in its centre panel, then sets up the toolbar,
 * title, date pickers and keyboard actions. Events stay ignored until the pickers hold their
 * starting dates, so setting those dates does not start a reload.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _d = null;
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._ime1.Initialize("IME1");
// The drawer is created on the activity's root view with a width of 50% of the screen width.
mostCurrent._drawer._initialize(mostCurrent.activityBA,deliveries_main.getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("Deliveries_main",mostCurrent.activityBA);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btnadddelivery.getObject()),(Object)(mostCurrent._btndeliverycancel.getObject()),(Object)(mostCurrent._btndeliveryok.getObject())});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
// The hamburger bitmap from the assets folder replaces the up indicator, and the navigation click
// toggles the drawer.
_d = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_d.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject()));
mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_d.getObject()));
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - Deliveries","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
// a zero filter date means "not set": default to today
if (mostCurrent._starter._filters._deliverystartdate==0) { 
mostCurrent._adpdatefrom._setdate(mostCurrent._utils._today(mostCurrent.activityBA));}
else { 
mostCurrent._adpdatefrom._setdate(mostCurrent._starter._filters._deliverystartdate);};
if (mostCurrent._starter._filters._deliveryenddate==0) { 
mostCurrent._adpdateto._setdate(mostCurrent._utils._today(mostCurrent.activityBA));}
else { 
mostCurrent._adpdateto._setdate(mostCurrent._starter._filters._deliveryenddate);};
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
// Events are re-enabled only after both pickers are set, so the initial dates do not trigger the
// date-changed reloads.
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
// Both number fields send their keyboard action to _ime1_handleaction. The delivery number field
// is set to next and the invoice field to done, so the action on the number field moves on and the
// action on the invoice field submits.
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtdeliverynumber.getObject()),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtinvoicenumber.getObject()),mostCurrent.activityBA);
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtinvoicenumber.getObject()))));
mostCurrent._utils._setnext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtdeliverynumber.getObject()))));
return "";
}
/**
 * Returns true only for back while the drawer is open, after closing it. Every other key returns
 * false, and for back that lets HandleKeyDelayed finish the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _handled = false;
_handled = anywheresoftware.b4a.keywords.Common.False;
// back key closes the drawer first if it is open
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
_handled = anywheresoftware.b4a.keywords.Common.True;
 };
return _handled;
}
/**
 * Pause work is delegated to the shared utils helper with this activity's wrapper.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Starts the resume state machine with a null parent. Its parent.mostCurrent and parent flag
 * accesses are static members, so Java resolves them without dereferencing the null reference.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
// Resumable subs run as state machines: break moves on to the next state, return suspends until resumed.
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(gtl.droidstock.deliveries_main parent) {
this.parent = parent;
}
/**
 * State kept across suspensions: the loadDeliveries result, the audits data helper and the oldest
 * audit read from it.
 */
gtl.droidstock.deliveries_main parent;
boolean _result = false;
gtl.droidstock.auditsdata _auditsd = null;
gtl.droidstock.audit _thisaudit = null;

/**
 * Closes the drawer, widens and saves the date filter, and loads suppliers, falling back when none
 * are found. It then binds the supplier combo and waits for loadDeliveries. After that it
 * re-enables events and sets _datezero from the oldest audit.
 */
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
// Events are ignored so that the picker updates below do not each start their own reload on top of
// the one awaited here.
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.True;
// widen the stored filter range to include the dates currently shown
parent.mostCurrent._starter._filters._deliverystartdate = (long) (parent.mostCurrent._starter._filters._deliverystartdate==0 ? parent.mostCurrent._adpdatefrom._getdate() : anywheresoftware.b4a.keywords.Common.Min(parent.mostCurrent._adpdatefrom._getdate(),parent.mostCurrent._starter._filters._deliverystartdate));
parent.mostCurrent._starter._filters._deliveryenddate = (long) (anywheresoftware.b4a.keywords.Common.Max(parent.mostCurrent._adpdateto._getdate(),parent.mostCurrent._starter._filters._deliveryenddate));
// Example: a picker start of 1000 with a stored start of 1200 gives 1000, and a picker end of 1500
// with a stored end of 1800 keeps 1800. Both pickers then show the widened range. A stored start
// of 0 means not set, so the picker date is kept.
parent.mostCurrent._adpdatefrom._setdate(parent.mostCurrent._starter._filters._deliverystartdate);
parent.mostCurrent._adpdateto._setdate(parent.mostCurrent._starter._filters._deliveryenddate);
// The widened range is saved through the filters object, so the next visit starts from it.
parent.mostCurrent._starter._filters._update();
// Adding is allowed provisionally and withdrawn in the empty-list branch below.
parent._allowadd = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._suppliersd._initialize(parent.processBA);
parent.mostCurrent._suppliersd._load(anywheresoftware.b4a.keywords.Common.True);
break;

case 1:
this.state = 4;
// When load(true) finds no suppliers, the list is reloaded with load(false) and adding is
// disallowed, so the combo still has entries to bind.
if (parent.mostCurrent._suppliersd._supplierlist.getSize()==0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent.mostCurrent._suppliersd._load(anywheresoftware.b4a.keywords.Common.False);
parent._allowadd = anywheresoftware.b4a.keywords.Common.False;
break;

case 4:
this.state = 5;
parent.mostCurrent._suppliersd._bindcombobox(parent.mostCurrent._cbosupplier,anywheresoftware.b4a.keywords.Common.False);
// WaitFor on "complete" suspends this sub until loadDeliveries returns. It resumes at the next
// state with the returned value in result[0], which is true whenever loadDeliveries reaches its
// end.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loaddeliveries(anywheresoftware.b4a.keywords.Common.False));
this.state = 13;
return;
case 13:
this.state = 5;
_result = (Boolean) result[0];
// Events are re-enabled only after the list has been rebuilt, so picker and combo changes made
// before this point are ignored.
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.False;
_auditsd = new gtl.droidstock.auditsdata();
_auditsd._initialize(parent.processBA);
_thisaudit = _auditsd._getoldestaudit();
break;

case 5:
this.state = 12;
// For example, an oldest audit with start date 0 and end date 7000 sets _datezero to 7000, while a
// start date of 5000 sets it to 5000.
if (_thisaudit._startdate>0) { 
this.state = 7;
}else {
this.state = 9;
}
break;

case 7:
this.state = 12;
parent._datezero = _thisaudit._startdate;
break;

case 9:
this.state = 12;
parent._datezero = _thisaudit._enddate;
break;

case 12:
this.state = -1;
break;
}
}
}
}
/**
 * The toolbar's navigation button toggles the drawer open or closed.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Starts a state machine so the handler can wait for the reload to finish.
 */
public static void  _adpdatefrom_datechanged(long _newdate) throws Exception{
ResumableSub_adpDateFrom_DateChanged rsub = new ResumableSub_adpDateFrom_DateChanged(null,_newdate);
rsub.resume(processBA, null);
}
public static class ResumableSub_adpDateFrom_DateChanged extends BA.ResumableSub {
public ResumableSub_adpDateFrom_DateChanged(gtl.droidstock.deliveries_main parent,long _newdate) {
this.parent = parent;
this._newdate = _newdate;
}
gtl.droidstock.deliveries_main parent;
long _newdate;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// While events are ignored, the machine goes straight to its end state and the filter is left
// unchanged.
if (anywheresoftware.b4a.keywords.Common.Not(parent._ignoreevents)) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Saves the new start date to the filters and reloads with warn set to true, so an empty range
// shows a message.
parent.mostCurrent._starter._filters._deliverystartdate = _newdate;
parent.mostCurrent._starter._filters._update();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loaddeliveries(anywheresoftware.b4a.keywords.Common.True));
this.state = 5;
return;
case 5:
this.state = 4;
break;

case 4:
this.state = -1;
break;
}
}
}
}
/**
 * Mirror of the start-date handler for the end of the range.
 */
public static void  _adpdateto_datechanged(long _newdate) throws Exception{
ResumableSub_adpDateTo_DateChanged rsub = new ResumableSub_adpDateTo_DateChanged(null,_newdate);
rsub.resume(processBA, null);
}
public static class ResumableSub_adpDateTo_DateChanged extends BA.ResumableSub {
public ResumableSub_adpDateTo_DateChanged(gtl.droidstock.deliveries_main parent,long _newdate) {
this.parent = parent;
this._newdate = _newdate;
}
gtl.droidstock.deliveries_main parent;
long _newdate;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(parent._ignoreevents)) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Saves the new end date to the filters and reloads with warn set to true.
parent.mostCurrent._starter._filters._deliveryenddate = _newdate;
parent.mostCurrent._starter._filters._update();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loaddeliveries(anywheresoftware.b4a.keywords.Common.True));
this.state = 5;
return;
case 5:
this.state = 4;
break;

case 4:
this.state = -1;
break;
}
}
}
}
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Picking a delivery date moves focus to the end of the delivery number field, unless events are
 * being ignored.
 */
public static String  _adpdeliverydate_datechanged(long _newdate) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_ignoreevents)) { 
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtdeliverynumber.getObject()))),mostCurrent._ime1);
 };
return "";
}
/**
 * Resets the edit record to blank values, switches to add mode, enables the supplier combo, clears
 * both text fields and shows the panel. The combo is opened automatically only when it has more
 * than one entry. When adding is not allowed, an error asks for a supplier first.
 */
public static String  _btnadddelivery_click() throws Exception{
if (_allowadd==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._editdelivery._initialize(processBA,(long) (0),"",(long) (0),"",(long) (0),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
_editing = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._cbosupplier._mbase.GetView((int) (0)).setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtdeliverynumber.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtinvoicenumber.setText(BA.ObjectToCharSequence(""));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnladddelivery);
if (mostCurrent._cbosupplier._cmbbox.getSize()>1) { 
mostCurrent._utils._opencombobox(mostCurrent.activityBA,mostCurrent._cbosupplier);}
;
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("You must add a supplier before you can add a delivery."),BA.ObjectToCharSequence("Error"),processBA);
 };
return "";
}
/**
 * Besides hiding the panel and keyboard, it reloads suppliers with load(true) and rebinds the
 * combo, undoing any load(false) done by _editdeliveryinfo.
 */
public static String  _btndeliverycancel_click() throws Exception{
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
mostCurrent._pnladddelivery.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._suppliersd._load(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._suppliersd._bindcombobox(mostCurrent._cbosupplier,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Validates the panel and then adds or updates the delivery. A blank number stops with a message.
 * A duplicate number asks for confirmation. A date before _datezero stops with a message. An add
 * opens the detail screen, and an edit replaces the row in place.
 */
public static void  _btndeliveryok_click() throws Exception{
ResumableSub_btnDeliveryOK_Click rsub = new ResumableSub_btnDeliveryOK_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnDeliveryOK_Click extends BA.ResumableSub {
public ResumableSub_btnDeliveryOK_Click(gtl.droidstock.deliveries_main parent) {
this.parent = parent;
}
gtl.droidstock.deliveries_main parent;
/**
 * State kept across suspensions: the id of any duplicate, the duplicate's details and message, the
 * dialog response, the chosen and original suppliers, the new id and the rebuilt row.
 */
long _did = 0L;
gtl.droidstock.delivery _duplicatedelivery = null;
String _msg = "";
int _response = 0;
gtl.droidstock.supplier _thissupplier = null;
long _newid = 0L;
gtl.droidstock.supplier _originalsupplier = null;
anywheresoftware.b4a.objects.PanelWrapper _newpanel = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The number is trimmed in the field itself, so a value of spaces only counts as blank and the
// saved value matches what is shown.
parent.mostCurrent._edtdeliverynumber.setText(BA.ObjectToCharSequence(parent.mostCurrent._edtdeliverynumber.getText().trim()));
break;

case 1:
this.state = 40;
if (parent.mostCurrent._edtdeliverynumber.getText().equals("")) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 40;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Delivery number cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtdeliverynumber.getObject()))),parent.mostCurrent._ime1);
break;

case 5:
this.state = 6;
break;

case 6:
this.state = 17;
// only check for duplicates when the number is new or has changed
if (anywheresoftware.b4a.keywords.Common.Not(parent._editing) || !parent.mostCurrent._edtdeliverynumber.getText().equals(parent.mostCurrent._editdelivery._number)) { 
this.state = 8;
}
break;

case 8:
this.state = 9;
// A non-zero id means another delivery already uses this number, and the user is warned with that
// delivery's date and supplier.
_did = parent.mostCurrent._deliveriesd._checkdeliverynumber(parent.mostCurrent._edtdeliverynumber.getText());
break;

case 9:
this.state = 16;
if (_did!=0) { 
this.state = 11;
 }
break;

case 11:
this.state = 12;
_duplicatedelivery = parent.mostCurrent._deliveriesd._getdeliverydetails(_did);
_msg = "Delivery number "+_duplicatedelivery._number+" was used on "+anywheresoftware.b4a.keywords.DateTime.Date(_duplicatedelivery._deliverydate)+" for supplier "+_duplicatedelivery._suppliername+".\n\nTap \"OK\" if you want to use this delivery number anyway.";
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Warning"),"OK","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 41;
return;
case 41:
this.state = 12;
_response = (Integer) result[0];
break;

case 12:
this.state = 15;
// Any answer other than OK ends the sub. The panel stays open so the number can be changed.
if (_response!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
// Returning here leaves nothing to resume this sub, so it ends silently after the warning.
return;

case 15:
this.state = 16;
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 18;
_thissupplier = new gtl.droidstock.supplier();
// The combo's selected index is used directly as an index into supplierlist, so the combo must
// have been bound from that same list.
_thissupplier = (gtl.droidstock.supplier)(parent.mostCurrent._suppliersd._supplierlist.Get(parent.mostCurrent._cbosupplier._getselectedindex()));
break;

case 18:
this.state = 21;
// For example, with _datezero 5000 a picked date of 4000 is rejected, while 5000 or later passes.
if (parent.mostCurrent._adpdeliverydate._getdate()<parent._datezero) { 
this.state = 20;
}
break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Delivery date must be after or on the earliest audit date"),BA.ObjectToCharSequence("Info"),processBA);
return;

case 21:
this.state = 39;
if (anywheresoftware.b4a.keywords.Common.Not(parent._editing)) { 
this.state = 23;
}else {
this.state = 31;
}
break;

case 23:
this.state = 24;
// New deliveries are stored with type "D" and trimmed numbers. A non-zero id means the insert
// succeeded.
_newid = parent.mostCurrent._deliveriesd._add(_thissupplier._id,parent.mostCurrent._adpdeliverydate._getdate(),parent.mostCurrent._edtdeliverynumber.getText().trim(),"D",parent.mostCurrent._edtinvoicenumber.getText().trim());
break;

case 24:
this.state = 29;
if (_newid!=0) { 
this.state = 26;
}else {
this.state = 28;
}
break;

case 26:
this.state = 29;
parent.mostCurrent._pnladddelivery.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The new id is handed to the detail activity through the starter before it is started.
parent.mostCurrent._starter._editdeliveryid = _newid;
parent.mostCurrent._ime1.HideKeyboard(parent.mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartActivity(parent.processBA,(Object)("Deliveries_detail"));
break;

// When the add returns 0, the panel stays open and only the supplier reload below runs.
case 28:
this.state = 29;
break;

case 29:
this.state = 39;
break;

case 31:
this.state = 32;
_originalsupplier = parent.mostCurrent._suppliersd._get(parent.mostCurrent._editdelivery._supplierid);
break;

case 32:
this.state = 35;
// A change between suppliers with different VAT settings only warns. The update below still runs.
if (_originalsupplier._incvat!=_thissupplier._incvat) { 
this.state = 34;
 }
break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("You are changing the supplier for this delivery to a supplier with a different VAT status. You should check the pricing is correct"),BA.ObjectToCharSequence("Warning"),processBA);
break;

case 35:
this.state = 38;
// On success, the edit record is reread from storage and a new row built from it replaces the row
// at _selectedrow, keeping the same id as its value.
if (parent.mostCurrent._deliveriesd._update(parent.mostCurrent._editdelivery._id,_thissupplier._id,parent.mostCurrent._adpdeliverydate._getdate(),parent.mostCurrent._edtdeliverynumber.getText().trim(),parent.mostCurrent._edtinvoicenumber.getText().trim())) { 
this.state = 37;
}
break;

case 37:
this.state = 38;
parent.mostCurrent._pnladddelivery.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._editdelivery = parent.mostCurrent._deliveriesd._getdeliverydetails(parent.mostCurrent._editdelivery._id);
_newpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_newpanel = _createlistitem(parent.mostCurrent._editdelivery);
parent.mostCurrent._scvdeliveries._replaceat((int) (parent._selectedrow),(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_newpanel.getObject()))),_newpanel.getHeight(),parent.mostCurrent._editdelivery._id);
break;

case 38:
this.state = 39;
break;

case 39:
this.state = 40;
// After either add or edit, suppliers are reloaded with load(true) and rebound, and the keyboard
// is hidden.
parent.mostCurrent._suppliersd._load(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._suppliersd._bindcombobox(parent.mostCurrent._cbosupplier,anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._ime1.HideKeyboard(parent.mostCurrent.activityBA);
break;

case 40:
this.state = -1;
break;
}
}
}
}
public static void  _msgbox_result(int _button) throws Exception{
}
/**
 * Tapping the date behaves like tapping the number, which opens the delivery's detail.
 */
public static String  _btnlistitem_date_click() throws Exception{
_btnlistitem_number_click();
return "";
}
/**
 * Long-pressing the date behaves like long-pressing the supplier, which opens the edit panel.
 */
public static String  _btnlistitem_date_longclick() throws Exception{
_btnlistitem_supplier_longclick();
return "";
}
/**
 * Asks for confirmation, then deletes the delivery in the tapped row and removes that row from the
 * list.
 */
public static void  _btnlistitem_delete_click() throws Exception{
ResumableSub_btnListItem_Delete_Click rsub = new ResumableSub_btnListItem_Delete_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnListItem_Delete_Click extends BA.ResumableSub {
public ResumableSub_btnListItem_Delete_Click(gtl.droidstock.deliveries_main parent) {
this.parent = parent;
}
gtl.droidstock.deliveries_main parent;
int _index = 0;
gtl.droidstock.delivery _thisdelivery = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The row index comes from the tapped button, and the delivery is read from deliverylist at the
// same index. This relies on loadDeliveries adding rows in deliverylist order.
_index = parent.mostCurrent._scvdeliveries._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA))));
_thisdelivery = (gtl.droidstock.delivery)(parent.mostCurrent._deliveriesd._deliverylist.Get(_index));
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete delivery "+_thisdelivery._number+"?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 1;
_response = (Integer) result[0];
break;

case 1:
this.state = 8;
// Only Yes deletes. No or dismissing the dialog ends the sub with nothing changed.
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
if (parent.mostCurrent._deliveriesd._delete(_thisdelivery._id)) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// The row is removed and deliverylist is reloaded for the same range, so list indices and data
// indices line up again without rebuilding every row.
parent.mostCurrent._scvdeliveries._removeat(_index);
parent.mostCurrent._deliveriesd._initialize(parent.processBA);
parent.mostCurrent._deliveriesd._loaddeliveries(parent.mostCurrent._adpdatefrom._getdate(),parent.mostCurrent._adpdateto._getdate(),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
break;

case 7:
this.state = 8;
break;

case 8:
this.state = -1;
break;
}
}
}
}
/**
 * Long-pressing the number opens the edit panel, the same as a long press on the supplier.
 */
public static String  _btnlistitem_number_longclick() throws Exception{
_btnlistitem_supplier_longclick();
return "";
}
/**
 * Opens the detail screen for the tapped row's delivery id. For id 0, a warning with Continue and
 * Cancel comes first.
 */
public static void  _btnlistitem_number_click() throws Exception{
ResumableSub_btnListItem_Number_Click rsub = new ResumableSub_btnListItem_Number_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnListItem_Number_Click extends BA.ResumableSub {
public ResumableSub_btnListItem_Number_Click(gtl.droidstock.deliveries_main parent) {
this.parent = parent;
}
gtl.droidstock.deliveries_main parent;
int _index = 0;
long _value = 0L;
boolean _edit = false;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_index = parent.mostCurrent._scvdeliveries._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA))));
_value = BA.ObjectToLongNumber(parent.mostCurrent._scvdeliveries._getvalue(_index));
_edit = anywheresoftware.b4a.keywords.Common.True;
break;

case 1:
this.state = 8;
// delivery id 0 is the SETUP delivery: ask before editing it
if (_value==0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("The quantities in the SETUP delivery should always match the counts in the SETUP audit. You should only edit the SETUP delivery if \n\nyou are sure you have made pricing errors which need to be corrected\n\n    OR\n\nyou are correcting counting errors in both the SETUP count and the SETUP delivery"),BA.ObjectToCharSequence("Warning"),"Continue","","Cancel",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 12;
return;
case 12:
this.state = 4;
_response = (Integer) result[0];
break;

case 4:
this.state = 7;
// Any answer other than Continue, including Cancel, clears _edit, so the detail screen is not
// opened.
if (_response!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_edit = anywheresoftware.b4a.keywords.Common.False;
break;

case 7:
this.state = 8;
break;

case 8:
this.state = 11;
if (_edit==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
// The chosen id is handed to Deliveries_detail through the starter before that activity is
// started.
parent.mostCurrent._starter._editdeliveryid = _value;
anywheresoftware.b4a.keywords.Common.StartActivity(parent.processBA,(Object)("Deliveries_detail"));
break;

case 11:
this.state = -1;
break;
}
}
}
}
/**
 * Tapping the supplier behaves like tapping the number.
 */
public static String  _btnlistitem_supplier_click() throws Exception{
_btnlistitem_number_click();
return "";
}
/**
 * Remembers the long-pressed row index in _selectedrow for the OK handler, then opens the edit
 * panel for the id stored as that row's value.
 */
public static String  _btnlistitem_supplier_longclick() throws Exception{
long _index = 0L;
_index = mostCurrent._scvdeliveries._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_selectedrow = _index;
_editdeliveryinfo(BA.ObjectToLongNumber(mostCurrent._scvdeliveries._getvalue((int) (_index))));
return "";
}
/**
 * Choosing a supplier moves focus to the delivery number field, unless events are being ignored.
 */
public static String  _cbosupplier_selectedindexchanged(int _index) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_ignoreevents)) { 
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtdeliverynumber.getObject()))),mostCurrent._ime1);
 };
return "";
}
/**
 * Builds one list row from a delivery. Loading the row layout rebinds the four btnListItem fields
 * to this row's buttons, so those fields always refer to the most recently built row. The row is
 * sized to the tallest text, and the delivery id is stored as its tag.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(gtl.droidstock.delivery _thisdelivery) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _itempanel = null;
float _rowheight = 0f;
_itempanel = new anywheresoftware.b4a.objects.PanelWrapper();
_itempanel.Initialize(mostCurrent.activityBA,"");
_itempanel.LoadLayout("deliveries_main_listitem",mostCurrent.activityBA);
mostCurrent._btnlistitem_number.setText(BA.ObjectToCharSequence(_thisdelivery._number));
mostCurrent._btnlistitem_supplier.setText(BA.ObjectToCharSequence(_thisdelivery._suppliername));
mostCurrent._btnlistitem_date.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.DateTime.Date(_thisdelivery._deliverydate)));
_rowheight = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlistitem_number.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlistitem_supplier.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlistitem_date.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlistitem_delete.getObject())))});
// The row is the full screen width and as tall as the height returned for its buttons.
_itempanel.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rowheight));
// centre the delete button vertically in the row
mostCurrent._btnlistitem_delete.setTop((int) ((_rowheight-mostCurrent._btnlistitem_delete.getHeight())/(double)2));
// the SETUP delivery (id 0) cannot be deleted
if (_thisdelivery._id==0) { 
mostCurrent._btnlistitem_delete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnlistitem_delete.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The panel's tag is the delivery id, and the list value given to _add is the same id.
_itempanel.setTag((Object)(_thisdelivery._id));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_itempanel);
return _itempanel;
}
/**
 * Fills the panel from a stored delivery and switches to edit mode. It selects the delivery's
 * supplier in the combo, reloading suppliers with load(false) if the supplier is not in the
 * current list. Id 0 is refused with a warning.
 */
public static String  _editdeliveryinfo(long _deliveryid) throws Exception{
boolean _found = false;
long _i = 0L;
if (_deliveryid!=0) { 
_editing = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._editdelivery = mostCurrent._deliveriesd._getdeliverydetails(_deliveryid);
mostCurrent._cbosupplier._mbase.GetView((int) (0)).setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._editdelivery._supplierid==0) { 
};
mostCurrent._edtdeliverynumber.setText(BA.ObjectToCharSequence(mostCurrent._editdelivery._number));
mostCurrent._edtinvoicenumber.setText(BA.ObjectToCharSequence(mostCurrent._editdelivery._invoicenumber));
_found = anywheresoftware.b4a.keywords.Common.False;
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._suppliersd._supplierlist.getSize()-1);
_i = (long) (0) ;
// The loop leaves _i at the first index whose supplier id matches. For example, supplier ids [4,
// 7, 9] with supplier id 7 stop at 1.
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3);_i = ((long)(0 + _i + step3))  ) {
if (((gtl.droidstock.supplier)(mostCurrent._suppliersd._supplierlist.Get((int) (_i))))._id==mostCurrent._editdelivery._supplierid) { 
_found = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._suppliersd._bindcombobox(mostCurrent._cbosupplier,anywheresoftware.b4a.keywords.Common.False);
break;
 }
 }
};
// supplier not in the current list: reload with load(false) and search again
if (anywheresoftware.b4a.keywords.Common.Not(_found)) { 
mostCurrent._suppliersd._load(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._suppliersd._bindcombobox(mostCurrent._cbosupplier,anywheresoftware.b4a.keywords.Common.False);
{
final int step12 = 1;
final int limit12 = (int) (mostCurrent._suppliersd._supplierlist.getSize()-1);
_i = (long) (0) ;
for (;(step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12);_i = ((long)(0 + _i + step12))  ) {
if (((gtl.droidstock.supplier)(mostCurrent._suppliersd._supplierlist.Get((int) (_i))))._id==mostCurrent._editdelivery._supplierid) { 
break;
 }
 }
};
 };
// _i still holds the index left by whichever search ran last, and that index is selected in the
// combo.
mostCurrent._cbosupplier._setselectedindex((int) (_i));
if (mostCurrent._editdelivery._id==0) { 
mostCurrent._cbosupplier._mbase.GetView((int) (0)).setEnabled(anywheresoftware.b4a.keywords.Common.False);};
// The date picker is set while _ignoreevents may be false, so its date-changed handler can also
// move focus to the number field.
mostCurrent._adpdeliverydate._setdate(mostCurrent._editdelivery._deliverydate);
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnladddelivery);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtdeliverynumber.getObject()))),mostCurrent._ime1);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Editing SETUP delivery details is not allowed"),BA.ObjectToCharSequence("Warning"),processBA);
 };
return "";
}
/**
 * Works out which text field raised the keyboard action. The invoice field submits through the OK
 * handler, and the delivery number field moves focus to the invoice field. Any other sender does
 * nothing, and the method always returns true.
 */
public static boolean  _ime1_handleaction() throws Exception{
de.amberhome.objects.appcompat.ACEditTextWrapper _thetextbox = null;
_thetextbox = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_thetextbox = (de.amberhome.objects.appcompat.ACEditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACEditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
// Sender is the text field whose IME action fired
switch (BA.switchObjectToInt(_thetextbox,mostCurrent._edtinvoicenumber,mostCurrent._edtdeliverynumber)) {
case 0: {
_btndeliveryok_click();
 break; }
case 1: {
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtinvoicenumber.getObject()))),mostCurrent._ime1);
 break; }
default: {
 break; }
}
;
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Starts the loader and returns it wrapped, so callers can WaitFor its "complete" result. The
 * first part runs synchronously until its first Sleep.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _loaddeliveries(boolean _warn) throws Exception{
ResumableSub_loadDeliveries rsub = new ResumableSub_loadDeliveries(null,_warn);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_loadDeliveries extends BA.ResumableSub {
public ResumableSub_loadDeliveries(gtl.droidstock.deliveries_main parent,boolean _warn) {
this.parent = parent;
this._warn = _warn;
}
gtl.droidstock.deliveries_main parent;
boolean _warn;
/**
 * The loop index and its step and limit are fields, so the loop survives each Sleep between rows.
 */
long _i = 0L;
gtl.droidstock.delivery _thisdelivery = null;
long step4;
long limit4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// A progress dialog with cancelable set to false stays up until the end state hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading deliveries"),anywheresoftware.b4a.keywords.Common.False);
// give the progress dialog time to appear
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (100));
this.state = 17;
return;
case 17:
this.state = 1;
parent.mostCurrent._deliveriesd._initialize(parent.processBA);
// Deliveries are reloaded for the dates currently in the two pickers, and the list view is cleared
// before any row is added.
parent.mostCurrent._deliveriesd._loaddeliveries(parent.mostCurrent._adpdatefrom._getdate(),parent.mostCurrent._adpdateto._getdate(),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._scvdeliveries._clear();
_i = 0L;
break;

case 1:
this.state = 16;
// An empty result skips the loop and shows a message only when _warn is true. Resume passes false,
// so the first load never shows it.
if (parent.mostCurrent._deliveriesd._deliverylist.getSize()>0) { 
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
step4 = 1;
limit4 = (long) (parent.mostCurrent._deliveriesd._deliverylist.getSize()-1);
_i = (long) (0) ;
this.state = 18;
break;

case 18:
this.state = 7;
// States 18, 6, 20 and 19 form a counting loop from 0 to size minus one. For example, three
// deliveries add rows 0, 1 and 2 and then leave through state 7.
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 6;
break;

case 19:
this.state = 18;
_i = ((long)(0 + _i + step4)) ;
break;

case 6:
this.state = 19;
_thisdelivery = new gtl.droidstock.delivery();
_thisdelivery = (gtl.droidstock.delivery)(parent.mostCurrent._deliveriesd._deliverylist.Get((int) (_i)));
// Each row is added with the delivery id as its value, which the click handlers read back through
// getvalue.
parent.mostCurrent._scvdeliveries._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createlistitem(_thisdelivery).getObject()))),_thisdelivery._id);
// let the UI refresh between items
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 20;
return;
case 20:
this.state = 19;
break;

case 7:
this.state = 16;
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 15;
if (_warn==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 12;
}
break;

case 12:
this.state = 15;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No deliveries for this date range"),BA.ObjectToCharSequence("Info"),parent.processBA);
break;

case 15:
this.state = 16;
break;

case 16:
this.state = -1;
// On every path, the list is made visible, the progress dialog is hidden and true is returned to
// any waiting caller.
parent.mostCurrent._scvdeliveries._asview().setVisible(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;
}
}
}
}
public static String  _pnladddelivery_click() throws Exception{
return "";
}
}
