/*
 * Runs a screen that lists sections in a scrolling list. A section with parent id 0 is top-level
 * and any other is indented under its parent, and the user can add, rename, delete, reorder,
 * indent, outdent, mark live and change the sales and purchase VAT rates of sections. Most Android
 * lifecycle callbacks raise named events or hooks on the process-wide processBA, which reach the
 * static handlers of matching name further down, and those handlers reach every view and data
 * object through the static mostCurrent instance. Creation has two stages: onCreate installs an
 * empty layout, WaitForLayout polls until it has a size, and afterFirstLayout then runs the
 * globals, activity_create and activity_resume in that order. The handlers share
 * _sectionsd._sectionlist, whose order must match the rows of _scvsections, because a tapped row
 * is mapped to its section by index.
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
 * Implements B4AActivity so the library can add menu items and reach this activity. Instance
 * fields hold per-activity objects, while the static fields keep state that outlives a single
 * instance, such as the process BA and the first-creation flag.
 */
public class sections_main  extends AppCompatActivity implements B4AActivity{
	/**
	 * Set to the instance in onCreate and onResume, and cleared in onPause unless dontPause is
	 * set. Every static handler below dereferences it, so a handler that runs while no instance is
	 * current would throw. WaitForLayout, afterFirstLayout and ResumeMessage compare against it to
	 * drop work for instances that are no longer current.
	 */
	public static sections_main mostCurrent;
	/**
	 * Reset to false on every onCreate and set once WaitForLayout has seen a laid-out view, so any
	 * later poll for the same creation returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process is raised, and passed to that event as
	 * its first-time argument; being static, it stays false for every later creation of this
	 * activity in the same process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate of the process and reused by every later instance; it carries
	 * events, hooks and handler lookups for the whole class.
	 */
	public static BA processBA;
    /**
     * Bound to this instance's layout in afterFirstLayout and null before then. onResume uses that
     * null to tell a first creation, whose resume event afterFirstLayout raises itself, from a
     * later resume.
     */
    BA activityBA;
    /**
     * Wrapper around this activity, also built in afterFirstLayout; onPause returns early while it
     * is still null, so an instance paused before its first layout raises no pause event.
     */
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem in call order and read by onCreateOptionsMenu; it stays null when no
     * item was added, and that method then reports that no menu should be shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. When a new instance is created
     * while processBA already exists, onCreate finishes that older instance if it is still alive
     * and is not the new one; onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set, and logs that the activity is not paused.
     */
    public static boolean dontPause;
    @Override
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA, loads this class's handler
		// methods into it and passes the display density to BALayout; later instances take the
		// else branch instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.sections_main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (sections_main).");
				p.finish();
			}
		}
        // The process stays marked as paused from here until afterFirstLayout clears the flag,
        // covering the time when the layout has no size yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the shared link to the previous instance's BA; afterFirstLayout replaces it with a
		// weak reference to this instance's BA.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared on each creation so that the new WaitForLayout is not stopped by a flag left
		// over from an earlier instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first poll is scheduled 5 ms ahead only when startFromActivity returns true;
        // otherwise this method schedules nothing itself and the poll object is only handed to
        // startFromActivity.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls in 5 ms steps until the root layout has a non-zero width, then fixes the layout
	 * parameters to the measured width and height and runs afterFirstLayout once for the current
	 * instance. For example, if the first two polls see width 0 and the third sees 1080,
	 * afterFirstLayout runs about 15 ms after the first scheduled poll.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null when the instance paused before its layout was measured; the
			// poll then stops and is not rescheduled.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout parameters so the root layout keeps the
			// size it had when the handlers first build their views.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Completes creation once the root layout has a size. It builds the per-instance BA and
	 * activity wrapper, initialises process and activity globals, raises activity_create with
	 * isFirst and then activity_resume. The globals must run before activity_create, because
	 * _activity_create dereferences the view wrappers that _globals allocates.
	 */
	private void afterFirstLayout() {
        // An instance that lost its place as mostCurrent before its layout was measured does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.sections_main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Taken only when isShellModeRuntimeCheck returns true: it raises SHELL on the first
        // creation and CREATE with this instance's objects, then reinitialises the activity
        // wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.sections_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Runs the static initializeProcessGlobals of the package's main class through reflection,
        // then raises the globals event that fills this instance's fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (sections_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared right after the create event so that later creations in this process report
		// isFirst = false.
		isFirst = false;
		// The create event may lead to another instance becoming current; this one then stops
		// before unpausing the process or raising resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (sections_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API level 11 and above the options menu is invalidated through reflection so that it
        // is rebuilt with any items added during activity_create; any failure is printed and
        // ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Appends items in call order; the list is created on first use, and duplicates are kept, each
	 * becoming its own menu entry.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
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
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Passes 1 to setShowAsAction through reflection; a failure only prints
				        // its stack trace, and the item stays in the menu.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul and the listener adds the suffix _click, so
			// an item with event name Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	} 
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The action bar's home button raises activity_actionbarhomeclick and is reported handled;
        // every other item goes to the default handling, while items built from menuItems consume
        // their clicks in their own listeners.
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
		// Runs the hook and always returns true, so the menu is shown whatever the hook does.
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
       // The handler check comes first, so a focus change raises nothing when no
       // activity_windowfocuschanged handler is defined.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Listener for one menu item: a click raises the item's _click event from the UI thread with
	 * the item title as sender, and always reports the click as consumed.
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
     * Returns the class itself; _activity_create passes it to the drawer's _initialize together
     * with the event prefix Drawer.
     */
    public static Class<?> getObject() {
		return sections_main.class;
	}
    /**
     * Cached subExists results for activity_keypress and activity_keyup: null means not yet
     * checked, and each is looked up once per instance, on the first key event of that kind.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * The onkeydown hook gets the first chance to consume a key. When an activity_keypress handler
	 * exists, the back key on API level 18 and above is reported consumed at once and handled on a
	 * later pass of the message loop, while other keys are handled directly and reach the default
	 * handling only when the handler returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				// The posted object decides later, so its result is not used here; a false result
				// from the handler then leads to finish() rather than the default back behaviour.
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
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
	/**
	 * Runs activity_keypress for one key code, either posted through run with kc set or called
	 * directly through runDirectly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Returns true, meaning consumed, when the handler returns true or null; a false result
		 * for the back key finishes the activity and still returns true, and a false result for
		 * any other key returns false. With _activity_keypress below, back with the details panel
		 * open hides the panel and returns true; back with nothing open returns false, so the
		 * activity finishes.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
     * Same pattern as onKeyDown without the back-key deferral: the onkeyup hook first, then
     * activity_keyup when it exists, consumed on a true or null result.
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
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	 public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (sections_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (sections_main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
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
        	// The resume event is posted rather than raised here, and ResumeMessage checks again,
        	// when it runs, that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity only weakly, so a queued message does not keep a destroyed activity
     * reachable. It unpauses the process and raises activity_resume only if the activity it was
     * made for is still mostCurrent; if that activity paused before the message ran, mostCurrent
     * is null and nothing happens.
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
            BA.LogInfo("** Activity (sections_main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Passes the result to processBA first; the onactivityresult hook receives only the
		// request and result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and allocates every view wrapper and data
	 * object this screen uses.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, with the permission name and a
     * flag that is true when the matching grant result is 0, the platform's granted value;
     * grantResults is read at each permission's index, so it must be at least as long as
     * permissions.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] res = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, res);
        }
            
    }


/**
 * Finds the class named main in the application's package and invokes its static
 * initializeProcessGlobals; any reflection failure or exception from that method is rethrown
 * wrapped in a RuntimeException, which ends creation.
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
 * Set around code that changes a live checkbox programmatically, so _chklive_checkedchange ignores
 * those changes instead of writing them back.
 */
public static boolean _ignoreevents = false;
/**
 * True after Add new was pressed and false after a section name was tapped; _btneditok_click uses
 * it to choose between adding a new section and updating _selectedsection.
 */
public static boolean _addingsection = false;
/**
 * The sales and purchase rates that _btneditok_click parses in edit mode and compares against the
 * selected section's stored rates.
 */
public static double _newvat = 0;
public static double _newpurchvat = 0;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public gtl.droidstock.droidstockmenu _drawer = null;
/**
 * The list of section rows; each row's value is the section id, and row positions must stay
 * aligned with _sectionsd._sectionlist.
 */
public b4a.example3.customlistview _scvsections = null;
/**
 * This field and the row view fields after it, down to _btnout, point at the views of the row most
 * recently built by _createlistitem, since it reads them straight after loading the row layout.
 */
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnsectionname = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndeletesection = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnaddnew = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chklive = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsectiondetails = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsectiondetails = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtsectionname = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btneditok = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btneditcancel = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnup = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndown = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnin = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnout = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtvatrate = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtpurchvatrate = null;
/**
 * Owns _sectionlist, which the handlers read by row index; anything that changes the order of that
 * list must change the rows of _scvsections the same way.
 */
public gtl.droidstock.sectionsdata _sectionsd = null;
/**
 * The section open in the details panel, set by _btnsectionname_click; until then it is the empty
 * placeholder from _globals.
 */
public gtl.droidstock.section _selectedsection = null;
/**
 * Wraps the tapped name button of the selected row so that a rename can retitle that row without
 * rebuilding the list.
 */
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _selectedsectionbutton = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnvatdone = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlvatdate = null;
public gtl.droidstock.newdatepicker _adpvatdate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvatdatechange = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnupdatevat = null;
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
 * The drawer is initialised with the activity as its parent and 50 percent of the width before
 * Sections_main is loaded into its centre panel; then the button colours, toolbar, title and
 * keyboard actions are set up. The three edit texts get IME action handling so that
 * _ime1_handleaction can move focus from name to purchase rate to sales rate.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _b = null;
mostCurrent._drawer._initialize(mostCurrent.activityBA,sections_main.getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("Sections_main",mostCurrent.activityBA);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btnaddnew.getObject()),(Object)(mostCurrent._btneditcancel.getObject()),(Object)(mostCurrent._btneditok.getObject()),(Object)(mostCurrent._btnupdatevat.getObject()),(Object)(mostCurrent._btnvatdone.getObject())});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_b = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The toolbar's up indicator shows hamburger.png from the assets folder; tapping it reaches
// _actoolbarlight1_navigationitemclick, which toggles the drawer.
_b.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject()));
mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_b.getObject()));
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname +" - Sections","",mostCurrent._drawer._textsize ,mostCurrent._actoolbarlight1);
mostCurrent._ime1.Initialize("IME1");
mostCurrent._utils._setnext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsectionname.getObject()))));
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtvatrate.getObject()))),mostCurrent._ime1);
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtpurchvatrate.getObject()))),mostCurrent._ime1);
// Only the sales rate field gets a done action here; the name and purchase fields get next,
// matching the focus order in _ime1_handleaction.
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtvatrate.getObject()))));
mostCurrent._utils._setnext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtpurchvatrate.getObject()))));
mostCurrent._utils._setupkeyboard(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsectionname.getObject()))),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtsectionname.getObject()),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtvatrate.getObject()),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtpurchvatrate.getObject()),mostCurrent.activityBA);
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
/**
 * Back closes the topmost open layer, in order: the section details panel, then the VAT date
 * panel, then the drawer, and returns true. With nothing open it returns false, which makes
 * HandleKeyDelayed finish the activity; any other key returns false for default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._pnlsectiondetails.getVisible()) { 
mostCurrent._pnlsectiondetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._pnlvatdate.getVisible()) { 
mostCurrent._pnlvatdate.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
 }else {
 // let the back key reach the activity
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Every resume closes the drawer and reloads the whole list from the data, so changes made on
 * other screens appear here.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._drawer._closemenu();
_loadsections();
return "";
}
/**
 * Toggles the drawer between open and closed.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Prepares the details panel for a new section: empty name, both rates set to the default VAT rate
 * from the starter, adding mode on, then shows the panel with the cursor in the name field.
 */
public static String  _btnaddnew_click() throws Exception{
_hidepanels();
_addingsection = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._edtsectionname.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._starter._defaultvatrate));
mostCurrent._edtpurchvatrate.setText(BA.ObjectToCharSequence(mostCurrent._starter._defaultvatrate));
mostCurrent._lblsectiondetails.setText(BA.ObjectToCharSequence("Section name"));
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsectionname.getObject()))));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlsectiondetails);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsectionname.getObject()))),mostCurrent._ime1);
return "";
}
/**
 * Starts the delete flow as a resumable sub with no parent; the tapped row is read from Sender in
 * the sub's first state, before any wait, so the sender is still the tapped delete button.
 */
public static void  _btndeletesection_click() throws Exception{
ResumableSub_btnDeleteSection_Click rsub = new ResumableSub_btnDeleteSection_Click(null);
rsub.resume(processBA, null);
}
/**
 * Runs as a state machine: each case sets the next state and breaks back to the loop, and a return
 * suspends the sub until resume is called again. Sections marked used are refused with a message;
 * others are deleted after a Yes, and the list is reloaded when the delete succeeds.
 */
public static class ResumableSub_btnDeleteSection_Click extends BA.ResumableSub {
public ResumableSub_btnDeleteSection_Click(gtl.droidstock.sections_main parent) {
this.parent = parent;
}
gtl.droidstock.sections_main parent;
int _index = 0;
gtl.droidstock.section _thissection = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_hidepanels();
_index = 0;
// The tapped button's row index doubles as the index into _sectionlist, which relies on the two
// staying in the same order.
_index = mostCurrent._scvsections._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_thissection = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_index));
if (true) break;

case 1:
this.state = 16;
if (_thissection._used) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 16;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\""+_thissection._description+"\" is in use and cannot be deleted"),BA.ObjectToCharSequence("Info"),processBA);
if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete \""+_thissection._description+"\"?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
// Registers this sub for the msgbox_result event and returns; when the dialog closes, resume is
// called with the pressed button in result[0] and continues at state 17.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 6;
_response = (int) result[0];
;
if (true) break;

case 6:
this.state = 15;
// Any answer other than Yes leaves state 15 set, which runs through to the end without changes.
if (_response==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
this.state = 8;
;}
if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 14;
// A failed delete shows the same in-use message as a section already marked used.
if (mostCurrent._sectionsd._delete(_thissection._id)) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 14;
_loadsections();
 if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\""+_thissection._description+"\" is in use and cannot be deleted"),BA.ObjectToCharSequence("Info"),processBA);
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
/**
 * Empty target for msgbox_result; the resumable subs receive the dialog result through WaitFor
 * instead.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Moves the tapped row's section one step down; _btnup_click does the same upward.
 */
public static String  _btndown_click() throws Exception{
_hidepanels();
_move((long) (mostCurrent._scvsections._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))))),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Hides the keyboard and the panels, leaving the section unchanged.
 */
public static String  _btneditcancel_click() throws Exception{
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_hidepanels();
return "";
}
/**
 * A blank name after trimming, or a rate that is not a number, shows an error and keeps the panel.
 * In adding mode the section is added; in edit mode unchanged rates are saved at once, while
 * changed rates open the VAT date panel and are saved later by _btnupdatevat_click or
 * _btnvatdone_click.
 */
public static String  _btneditok_click() throws Exception{
String _description = "";
// The trimmed name is written back into the field, so every later read of the field in this
// handler sees the trimmed text.
mostCurrent._edtsectionname.setText(BA.ObjectToCharSequence(mostCurrent._edtsectionname.getText().trim()));
if ((mostCurrent._edtsectionname.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Section name cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsectionname.getObject()))),mostCurrent._ime1);
 }else {
// The old description is kept to detect a rename after the update.
_description = mostCurrent._selectedsection._description;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtvatrate.getText().trim()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Sales VAT Rate must ba a number"),BA.ObjectToCharSequence("Error"),processBA);
 }else if(anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtpurchvatrate.getText().trim()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Purchase VAT Rate must ba a number"),BA.ObjectToCharSequence("Error"),processBA);
 }else if(_addingsection) { 
// The purchase rate is passed before the sales rate, with 0 as the second argument; after a
// successful add the list is reloaded and the panel hidden, and on failure the panel stays open.
if (mostCurrent._sectionsd._add(mostCurrent._edtsectionname.getText(),(long) (0),(double)(Double.parseDouble(mostCurrent._edtpurchvatrate.getText().trim())),(double)(Double.parseDouble(mostCurrent._edtvatrate.getText().trim())))) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_loadsections();
mostCurrent._pnlsectiondetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 };
 }else {
_newvat = (double)(Double.parseDouble(mostCurrent._edtvatrate.getText().trim()));
_newpurchvat = (double)(Double.parseDouble(mostCurrent._edtpurchvatrate.getText().trim()));
 // unchanged VAT rates are saved at once; changed rates need an effective date first
if (_newvat==mostCurrent._selectedsection._salesvatrate && _newpurchvat==mostCurrent._selectedsection._purchasevatrate) { 
mostCurrent._selectedsection._description = mostCurrent._edtsectionname.getText();
mostCurrent._selectedsection._salesvatrate = (double)(Double.parseDouble(mostCurrent._edtvatrate.getText().trim()));
mostCurrent._selectedsection._purchasevatrate = (double)(Double.parseDouble(mostCurrent._edtpurchvatrate.getText().trim()));
if (mostCurrent._sectionsd._update(mostCurrent._selectedsection,anywheresoftware.b4a.keywords.Common.False,(long) (0))) { 
mostCurrent._pnlsectiondetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
mostCurrent._pnlvatdate.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_hidepanels();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
// Only the tapped row's button is retitled, through _getlistsectiondesc so that a child keeps its
// indent prefix.
if ((mostCurrent._edtsectionname.getText()).equals(_description) == false) { 
mostCurrent._selectedsectionbutton.setText(BA.ObjectToCharSequence(_getlistsectiondesc(mostCurrent._selectedsection)));
 };
 }else {
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlvatdate);
 };
 };
 };
return "";
}
public static String  _btnin_click() throws Exception{
_hidepanels();
_indent((int) (mostCurrent._scvsections._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))))));
return "";
}
public static String  _btnout_click() throws Exception{
_hidepanels();
_outdent((int) (mostCurrent._scvsections._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))))));
return "";
}
/**
 * Selects the section at the tapped row's index, remembers the tapped button for later retitling,
 * fills the name and both rates formatted by _numberformatds2, turns adding mode off and puts the
 * cursor after the last character of the name.
 */
public static String  _btnsectionname_click() throws Exception{
int _index = 0;
_hidepanels();
_index = mostCurrent._scvsections._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
mostCurrent._lblsectiondetails.setText(BA.ObjectToCharSequence("Section name"));
mostCurrent._selectedsection = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_index));
mostCurrent._selectedsectionbutton.setObject((android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._edtsectionname.setText(BA.ObjectToCharSequence(mostCurrent._selectedsection._description));
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,mostCurrent._selectedsection._salesvatrate,(int) (1),(int) (3),0,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._edtpurchvatrate.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,mostCurrent._selectedsection._purchasevatrate,(int) (1),(int) (3),0,anywheresoftware.b4a.keywords.Common.False)));
_addingsection = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsectionname.getObject()))));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlsectiondetails);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsectionname.getObject()))),mostCurrent._ime1);
mostCurrent._edtsectionname.setSelectionStart(mostCurrent._edtsectionname.getText().length());
return "";
}
public static String  _btnup_click() throws Exception{
_hidepanels();
_move((long) (mostCurrent._scvsections._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the VAT update flow as a resumable sub; it waits only when the chosen date needs a
 * warning.
 */
public static void  _btnupdatevat_click() throws Exception{
ResumableSub_btnUpdateVAT_Click rsub = new ResumableSub_btnUpdateVAT_Click(null);
rsub.resume(processBA, null);
}
/**
 * With fewer than two audits it continues without asking; otherwise it compares the date in
 * _adpvatdate with the start date of the first audit in _auditlist and asks first when that start
 * is later. Continuing copies the panel fields into the selected section and updates it with the
 * date, then reports success or failure; cancelling leaves the section and both panels as they
 * were.
 */
public static class ResumableSub_btnUpdateVAT_Click extends BA.ResumableSub {
public ResumableSub_btnUpdateVAT_Click(gtl.droidstock.sections_main parent) {
this.parent = parent;
}
gtl.droidstock.sections_main parent;
gtl.droidstock.auditsdata _ad = null;
boolean _cont = false;
gtl.droidstock.audit _thisaudit = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ad = new gtl.droidstock.auditsdata();
_ad._initialize(processBA);
_ad._load(anywheresoftware.b4a.keywords.Common.False);
_cont = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
this.state = 16;
// Both zero and one loaded audit skip the date check.
if (_ad._auditlist.getSize()<2) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 16;
_cont = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 5:
this.state = 6;
_thisaudit = (gtl.droidstock.audit)(_ad._auditlist.Get((int) (0)));
if (true) break;

case 6:
this.state = 15;
 // a date before the start of the current audit needs confirmation
if (_thisaudit._startdate <=mostCurrent._adpvatdate._getdate()) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 15;
_cont = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("The date supplied is not within the current audit period. This means that the results for old audits will be updated. Continue?"),BA.ObjectToCharSequence("Warning"),"Ok","","Cancel",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 26;
return;
case 26:
this.state = 11;
_response = (int) result[0];
;
if (true) break;

case 11:
this.state = 14;
// Only the Ok button gives POSITIVE; Cancel leaves _cont false, and state 16 then ends the sub
// without saving.
if (_response==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_cont = anywheresoftware.b4a.keywords.Common.True;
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
this.state = 25;
if (_cont) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
mostCurrent._selectedsection._description = mostCurrent._edtsectionname.getText();
mostCurrent._selectedsection._salesvatrate = (double)(Double.parseDouble(mostCurrent._edtvatrate.getText().trim()));
mostCurrent._selectedsection._purchasevatrate = (double)(Double.parseDouble(mostCurrent._edtpurchvatrate.getText().trim()));
if (true) break;

case 19:
this.state = 24;
// The true flag and the chosen date go to _update, unlike the plain saves elsewhere that pass
// false and 0.
if (mostCurrent._sectionsd._update(mostCurrent._selectedsection,anywheresoftware.b4a.keywords.Common.True,mostCurrent._adpvatdate._getdate())) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
mostCurrent._pnlsectiondetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
mostCurrent._pnlvatdate.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Product VAT rates updated"),BA.ObjectToCharSequence("Info"),processBA);
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Something went wrong updating product vat rates. Please try again."),BA.ObjectToCharSequence("Error"),processBA);
 if (true) break;

case 24:
this.state = 25;
;
 if (true) break;

case 25:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Saves the panel fields into the selected section with the chosen VAT date, without the
 * audit-period check of _btnupdatevat_click; the list is reloaded only when the trimmed name
 * differs from the old description.
 */
public static String  _btnvatdone_click() throws Exception{
String _description = "";
_hidepanels();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_description = mostCurrent._selectedsection._description;
mostCurrent._selectedsection._description = mostCurrent._edtsectionname.getText();
mostCurrent._selectedsection._salesvatrate = (double)(Double.parseDouble(mostCurrent._edtvatrate.getText().trim()));
mostCurrent._selectedsection._purchasevatrate = (double)(Double.parseDouble(mostCurrent._edtpurchvatrate.getText().trim()));
if (mostCurrent._sectionsd._update(mostCurrent._selectedsection,anywheresoftware.b4a.keywords.Common.True,mostCurrent._adpvatdate._getdate())==anywheresoftware.b4a.keywords.Common.True) { 
if ((mostCurrent._edtsectionname.getText().trim()).equals(_description) == false) { 
_loadsections();};
 };
return "";
}
/**
 * The section id comes from the row value rather than from _sectionlist. When _setlive fails, the
 * checkbox is flipped back with _ignoreevents set, so the revert does not reach _setlive again.
 */
public static String  _chklive_checkedchange(boolean _checked) throws Exception{
int _index = 0;
int _sectionid = 0;
de.amberhome.objects.appcompat.ACCheckBoxWrapper _c = null;
_hidepanels();
if (anywheresoftware.b4a.keywords.Common.Not(_ignoreevents)) { 
_index = mostCurrent._scvsections._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_sectionid = (int) (BA.ObjectToNumber(mostCurrent._scvsections._getvalue(_index)));
 // revert the checkbox when the change could not be saved
if (mostCurrent._sectionsd._setlive(_sectionid,_checked)==anywheresoftware.b4a.keywords.Common.False) { 
_c = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
_c.setObject((android.widget.CheckBox)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
_c.setChecked(anywheresoftware.b4a.keywords.Common.Not(_c.getChecked()));
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return "";
}
/**
 * Loads the row layout into a fresh panel, which also rebinds the row view fields to this row's
 * views. A parent hides both in and out, a top-level section without children shows in, a child
 * shows out and an indented name, and a used section without children gets a disabled delete
 * button. The row is full width and as tall as _setrowheight computes for its views.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(gtl.droidstock.section _thissection) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
float _h = 0f;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("Sections_main_listitem",mostCurrent.activityBA);
mostCurrent._btnsectionname.setText(BA.ObjectToCharSequence(_thissection._description));
// Setting the checkbox fires its change event; the flag keeps _chklive_checkedchange from writing
// the value back while the row is built.
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._chklive.setChecked(_thissection._live);
if (_thissection._haschildren) { 
mostCurrent._btnin.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnout.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
if (_thissection._parentid==0) { 
mostCurrent._btnin.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnout.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnsectionname.setText(BA.ObjectToCharSequence(_thissection._description));
 }else {
mostCurrent._btnin.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnout.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnsectionname.setText(BA.ObjectToCharSequence(_getlistsectiondesc(_thissection)));
 };
if (_thissection._used) { 
mostCurrent._btndeletesection.setTextColor(mostCurrent._starter._disabledtrashcolor);
mostCurrent._btndeletesection.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 };
if (_thissection._live) { 
mostCurrent._chklive.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chklive.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
_h = (float) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnsectionname.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._chklive.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndeletesection.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnup.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndown.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnin.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnout.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndeletesection.getObject())))}));
_p.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_h));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_p);
if (true) return _p;
return null;
}
/**
 * A section Bar with parent id 5 shows as two spaces, a dash and Bar, while a top-level Bar shows
 * as Bar alone.
 */
public static String  _getlistsectiondesc(gtl.droidstock.section _s) throws Exception{
if (_s._parentid==0) { 
if (true) return _s._description;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.Space((int) (2))+"- "+_s._description;
 };
return "";
}
/**
 * Runs on each creation through initializeGlobals, so besides allocating every wrapper and data
 * object it resets _ignoreevents and _addingsection to false and the parsed VAT rates to 0.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._scvsections = new b4a.example3.customlistview();
mostCurrent._btnsectionname = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btndeletesection = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnaddnew = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._chklive = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._pnlsectiondetails = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblsectiondetails = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edtsectionname = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btneditok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btneditcancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnup = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btndown = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnin = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnout = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._edtvatrate = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._edtpurchvatrate = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._sectionsd = new gtl.droidstock.sectionsdata();
_addingsection = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._selectedsection = new gtl.droidstock.section();
mostCurrent._selectedsectionbutton = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
mostCurrent._btnvatdone = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._pnlvatdate = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._adpvatdate = new gtl.droidstock.newdatepicker();
mostCurrent._lblvatdatechange = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnupdatevat = new de.amberhome.objects.appcompat.ACButtonWrapper();
_newvat = 0;
_newpurchvat = 0;
return "";
}
/**
 * Most row and button handlers call this first, so no panel stays open over a list that is about
 * to change.
 */
public static String  _hidepanels() throws Exception{
mostCurrent._pnlvatdate.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlsectiondetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * switchObjectToInt gives the sender's position among the three fields: 0 for the name moves focus
 * to the purchase rate, 1 for the purchase rate moves it to the sales rate, and 2 for the sales
 * rate hides the keyboard. It always returns true.
 */
public static boolean  _ime1_handleaction() throws Exception{
switch (anywheresoftware.b4a.BA.switchObjectToInt((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))),(android.widget.EditText)(mostCurrent._edtsectionname.getObject()),(android.widget.EditText)(mostCurrent._edtpurchvatrate.getObject()),(android.widget.EditText)(mostCurrent._edtvatrate.getObject()))) {
case 0: {
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtpurchvatrate.getObject()))),mostCurrent._ime1);
 break; }
case 1: {
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtvatrate.getObject()))),mostCurrent._ime1);
 break; }
case 2: {
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
}
;
return true;
}
/**
 * Makes a top-level section a child of the nearest top-level section above it, retitles the row's
 * name button, the view at position 1 of the row, and saves the new parent id. For a list A, B
 * child of A, C, indenting C at index 2 skips B and picks A. At index 0, or for a section that
 * already has a parent, only the buttons are refreshed.
 */
public static String  _indent(long _index) throws Exception{
gtl.droidstock.section _s = null;
gtl.droidstock.section _parent = null;
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
de.amberhome.objects.appcompat.ACFlatButtonWrapper _b = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Sorting"),anywheresoftware.b4a.keywords.Common.False);
_s = new gtl.droidstock.section();
_s = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get((int) (_index)));
_parent = new gtl.droidstock.section();
if (_s._parentid==0) { 
 // the nearest top-level section above becomes the new parent
{
final int step7 = -1;
final int limit7 = (int) (0);
_i = (int) (_index-1) ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
if (((gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_i)))._parentid==0) { 
_parent = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_i));
if (true) break;
 };
 }
};
// _parent stays the uninitialised placeholder when the loop finds no top-level section, so this
// test is false then.
if (_parent.IsInitialized()) { 
_s._parentid = _parent._id;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(mostCurrent._scvsections._getpanel((int) (_index)).getObject()));
_b = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_b.setObject((android.widget.Button)(_p.GetView((int) (1)).getObject()));
_b.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Space((int) (2))+"- "+_s._description));
mostCurrent._sectionsd._update(_s,anywheresoftware.b4a.keywords.Common.False,(long) (0));
 };
 };
_redobuttons();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * The reload runs as a resumable sub that returns to its caller at the first Sleep, so statements
 * after a _loadsections call run before the rows are rebuilt.
 */
public static void  _loadsections() throws Exception{
ResumableSub_loadSections rsub = new ResumableSub_loadSections(null);
rsub.resume(processBA, null);
}
/**
 * Clears the rows, yields to the message loop with several one-millisecond sleeps so the cleared
 * list and the Loading sections dialog can appear, then reloads _sectionlist and adds one row per
 * section, in list order, with the section id as its value. Afterwards the buttons are refreshed
 * and the dialog hidden.
 */
public static class ResumableSub_loadSections extends BA.ResumableSub {
public ResumableSub_loadSections(gtl.droidstock.sections_main parent) {
this.parent = parent;
}
gtl.droidstock.sections_main parent;
long _position = 0L;
gtl.droidstock.section _thissection = null;
long step5;
long limit5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._scvsections._clear();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (1));
this.state = 9;
return;
case 9:
this.state = 1;
;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading sections"));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (1));
this.state = 10;
return;
case 10:
this.state = 1;
;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (1));
this.state = 11;
return;
case 11:
this.state = 1;
;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (1));
this.state = 12;
return;
case 12:
this.state = 1;
;
mostCurrent._sectionsd._initialize(processBA);
mostCurrent._sectionsd._load(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 8;
step5 = 1;
// States 1, 13, 15 and 6 form the loop over positions 0 to size minus 1; with an empty list the
// limit is -1 and state 13 goes straight to state 8.
limit5 = (long) (mostCurrent._sectionsd._sectionlist.getSize()-1);
_position = (long) (0) ;
this.state = 13;
if (true) break;

case 13:
this.state = 8;
if ((step5 > 0 && _position <= limit5) || (step5 < 0 && _position >= limit5)) this.state = 6;
if (true) break;

case 15:
this.state = 13;
_position = ((long)(0 + _position + step5)) ;
if (true) break;

case 6:
this.state = 15;
_thissection = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get((int) (_position)));
mostCurrent._scvsections._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createlistitem(_thissection).getObject()))),_thissection._id);
if (true) break;

case 8:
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
 * Simple cases swap two adjacent rows. Otherwise sections moving up go into _nbg and those moving
 * down into _cbg; each _nbg entry loses the size of _cbg from its sort order, and each _cbg entry
 * gains the size of _nbg. For A 0 and B 1 with children C 2 and D 3, moving B up gives B 0, C 1, D
 * 2 and A 3. The list is then reloaded.
 */
public static String  _move(long _index,boolean _up) throws Exception{
gtl.droidstock.section _s = null;
gtl.droidstock.section _n = null;
int _x = 0;
gtl.droidstock.section _p = null;
gtl.droidstock.section _so = null;
anywheresoftware.b4a.objects.collections.List _nbg = null;
anywheresoftware.b4a.objects.collections.List _cbg = null;
int _i = 0;
gtl.droidstock.section _s1 = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Sorting"),anywheresoftware.b4a.keywords.Common.False);
_s = new gtl.droidstock.section();
_s = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get((int) (_index)));
_n = new gtl.droidstock.section();
// _x counts the children directly after the moved section, so the end-of-list test for a move down
// looks past them.
_x = 0;
_p = new gtl.droidstock.section();
_so = new gtl.droidstock.section();
_nbg = new anywheresoftware.b4a.objects.collections.List();
_cbg = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
_s1 = new gtl.droidstock.section();
_nbg.Initialize();
_cbg.Initialize();
 // nbg: sections whose sort order decreases, cbg: sections whose sort order increases
if (_s._haschildren) { 
 // the children directly below a parent move with it
{
final int step8 = 1;
final int limit8 = (int) (mostCurrent._sectionsd._sectionlist.getSize()-1);
_i = (int) (_index+1) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = ((int)(0 + _i + step8))  ) {
if (((gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_i)))._parentid==_s._id) { 
_x = (int) (_x+1);
if (_up) { 
_nbg.Add((Object)(mostCurrent._sectionsd._sectionlist.Get(_i)));
 }else {
_cbg.Add((Object)(mostCurrent._sectionsd._sectionlist.Get(_i)));
 };
 }else {
if (true) break;
 };
 }
};
 }else {
if (_up) { 
_n = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get((int) (_index-1)));
 }else {
_n = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get((int) (_index+1)));
 };
 // a plain neighbour with the same parent is simply swapped
if (_n._parentid==_s._parentid && _n._haschildren==anywheresoftware.b4a.keywords.Common.False) { 
// _swap returns without changes when the target index lies outside the rows.
_swap(_index,_up ? _index-1 : _index+1);
_redobuttons();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return "";
 };
 };
if (_up) { 
if (_index==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return "";
 }else {
if (_s._parentid!=0) { 
{
final int step44 = -1;
final int limit44 = (int) (0);
_i = (int) (_index-1) ;
for (;(step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44) ;_i = ((int)(0 + _i + step44))  ) {
_p = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_i));
if (_p._parentid == _s._parentid) { 
_nbg.Add((Object)(_s));
if (true) break;
 };
 }
};
 // no sibling above to move past
if (_nbg.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return "";
 };
 }else {
_nbg.Add((Object)(_s));
 };
 };
 }else {
// For example, a section at index 3 with two children in a list of 6 gives 3 + 2, the last index
// 5, so it cannot move down.
if (_index+_x==mostCurrent._sectionsd._sectionlist.getSize()-1) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return "";
 }else {
if (_s._parentid!=0) { 
{
final int step56 = 1;
final int limit56 = (int) (mostCurrent._sectionsd._sectionlist.getSize()-1);
_i = (int) (_index+1) ;
for (;(step56 > 0 && _i <= limit56) || (step56 < 0 && _i >= limit56) ;_i = ((int)(0 + _i + step56))  ) {
_p = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_i));
if (_p._parentid == _s._parentid) { 
_cbg.Add((Object)(_s));
if (true) break;
 };
 }
};
 // no sibling below to move past
if (_cbg.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) return "";
 };
 }else {
_cbg.Add((Object)(_s));
 };
 };
 };
 // the nearest sibling in the direction of travel takes the opposite move
if (_up) { 
{
final int step73 = -1;
final int limit73 = (int) (0);
_i = (int) (_index-1) ;
for (;(step73 > 0 && _i <= limit73) || (step73 < 0 && _i >= limit73) ;_i = ((int)(0 + _i + step73))  ) {
_p = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_i));
if (_p._parentid==_s._parentid) { 
_so = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_i));
_cbg.Add((Object)(_so));
if (true) break;
 };
 }
};
 }else {
{
final int step79 = 1;
final int limit79 = (int) (mostCurrent._sectionsd._sectionlist.getSize()-1);
_i = (int) (_index+1) ;
for (;(step79 > 0 && _i <= limit79) || (step79 < 0 && _i >= limit79) ;_i = ((int)(0 + _i + step79))  ) {
_p = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_i));
if (_p._parentid==_s._parentid) { 
_so = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_i));
_nbg.Add((Object)(_so));
if (true) break;
 };
 }
};
 };
 // the sibling's children move with it
{
// The whole list is scanned, so the sibling's children are found wherever they sit; a sibling
// without children adds nothing.
final int step87 = 1;
final int limit87 = (int) (mostCurrent._sectionsd._sectionlist.getSize()-1);
_i = (int) (0) ;
for (;(step87 > 0 && _i <= limit87) || (step87 < 0 && _i >= limit87) ;_i = ((int)(0 + _i + step87))  ) {
_s1 = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_i));
if (_s1._parentid==_so._id) { 
if (_up) { 
_cbg.Add((Object)(_s1));
 }else {
_nbg.Add((Object)(_s1));
 };
 };
 }
};
{
// Sort orders are saved one section at a time through _update; the reload below then shows the new
// order from the data.
final int step100 = 1;
final int limit100 = (int) (_nbg.getSize()-1);
_i = (int) (0) ;
for (;(step100 > 0 && _i <= limit100) || (step100 < 0 && _i >= limit100) ;_i = ((int)(0 + _i + step100))  ) {
_p = (gtl.droidstock.section)(_nbg.Get(_i));
_p._sortorder = _p._sortorder -_cbg.getSize();
mostCurrent._sectionsd._update(_p,anywheresoftware.b4a.keywords.Common.False,(long) (0));
 }
};
{
final int step103 = 1;
final int limit103 = (int) (_cbg.getSize()-1);
_i = (int) (0) ;
for (;(step103 > 0 && _i <= limit103) || (step103 < 0 && _i >= limit103) ;_i = ((int)(0 + _i + step103))  ) {
_p = (gtl.droidstock.section)(_cbg.Get(_i));
_p._sortorder = _p._sortorder +_nbg.getSize();
mostCurrent._sectionsd._update(_p,anywheresoftware.b4a.keywords.Common.False,(long) (0));
 }
};
// The reload finishes later on the message loop, so the _redobuttons call and the dialog hide
// below run first; the reload refreshes the buttons again once its rows exist.
_loadsections();
_redobuttons();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Swaps the section down past its later siblings, shows its plain name in the row where it ends
 * and sets its parent id to 0. With P, its children C1, C2 and C3, and a top-level Q after them,
 * outdenting C1 gives P, C2, C3, C1, Q, with C1 now top-level.
 */
public static String  _outdent(int _index) throws Exception{
gtl.droidstock.section _s = null;
int _i = 0;
int _o = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
de.amberhome.objects.appcompat.ACFlatButtonWrapper _b = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Sorting"),anywheresoftware.b4a.keywords.Common.False);
_s = new gtl.droidstock.section();
_s = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_index));
_i = 0;
_o = 0;
if (_s._parentid!=0) { 
 // move the section down past its remaining siblings before detaching it
_i = (int) (mostCurrent._sectionsd._sectionlist.getSize()-1);
{
final int step6 = 1;
final int limit6 = _i;
_o = (int) (_index+1) ;
// After the loop _o is the first index with another parent, or the list size when the siblings run
// to the end, so _o - 1 is where the section ended in every case.
for (;(step6 > 0 && _o <= limit6) || (step6 < 0 && _o >= limit6) ;_o = ((int)(0 + _o + step6))  ) {
if (((gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get(_o)))._parentid!=_s._parentid) { 
if (true) break;
 };
_swap(_o-1,_o);
 }
};
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(mostCurrent._scvsections._getpanel(_o-1).getObject()));
_b = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_b.setObject((android.widget.Button)(_p.GetView((int) (1)).getObject()));
_b.setText(BA.ObjectToCharSequence(_s._description));
_s._parentid = 0;
mostCurrent._sectionsd._update(_s,anywheresoftware.b4a.keywords.Common.False,(long) (0));
 };
_redobuttons();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Panel click handlers that do nothing beyond receiving the click; the two VAT date panel handlers
 * return the text form of false.
 */
public static String  _pnlsectiondetails_click() throws Exception{
return "";
}
public static String  _pnlvatdate_click() throws Exception{
return BA.ObjectToString(false);
}
public static String  _pnlvatdate_longclick() throws Exception{
return BA.ObjectToString(false);
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Views are found by position inside the row panel: position 0 takes the trash colour, positions 3
 * to 6 follow _hideup, _hidedown, _hidein and _hideout, and position 1 is the name button retitled
 * by _indent and _outdent. Reordering the views of the row layout breaks this method.
 */
public static String  _redobutton(long _index) throws Exception{
de.amberhome.objects.appcompat.ACFlatButtonWrapper _b = null;
gtl.droidstock.section _thissection = null;
boolean _hideup = false;
boolean _hidedown = false;
boolean _hidein = false;
boolean _hideout = false;
boolean _inuse = false;
gtl.droidstock.section _p = null;
long _i = 0L;
gtl.droidstock.section _next = null;
_b = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_thissection = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get((int) (_index)));
_hideup = false;
_hidedown = false;
_hidein = false;
_hideout = false;
_inuse = false;
// A parent can move but not change level, and position 0 of its row takes the disabled trash
// colour.
if (_thissection._haschildren) { 
_hideout = anywheresoftware.b4a.keywords.Common.True;
_hidein = anywheresoftware.b4a.keywords.Common.True;
_hidedown = anywheresoftware.b4a.keywords.Common.False;
_hideup = anywheresoftware.b4a.keywords.Common.False;
_inuse = anywheresoftware.b4a.keywords.Common.True;
 }else if(_thissection._parentid==0) { 
_hidein = anywheresoftware.b4a.keywords.Common.False;
_hideout = anywheresoftware.b4a.keywords.Common.True;
_hideup = anywheresoftware.b4a.keywords.Common.False;
_hidedown = anywheresoftware.b4a.keywords.Common.False;
if (_thissection._used) { 
_inuse = anywheresoftware.b4a.keywords.Common.True;}
else {
_inuse = anywheresoftware.b4a.keywords.Common.False;};
 }else {
_hideout = anywheresoftware.b4a.keywords.Common.False;
_hidein = anywheresoftware.b4a.keywords.Common.True;
 // a first child cannot move above its parent
if (_index>1) { 
_p = new gtl.droidstock.section();
_p = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get((int) (_index-1)));
if (_thissection._parentid==_p._id) { 
_hideup = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 // a last child cannot move below its group
if (_index<mostCurrent._scvsections._getsize()-1) { 
_i = (long) (_index+1);
_next = new gtl.droidstock.section();
_next = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get((int) (_i)));
if (_thissection._parentid!=_next._parentid) { 
_hidedown = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (_thissection._used) { 
_inuse = anywheresoftware.b4a.keywords.Common.True;}
else {
_inuse = anywheresoftware.b4a.keywords.Common.False;};
 };
// The first row never shows up or in, whatever the branches above decided, since nothing lies
// above it.
if (_index==0) { 
_hideup = anywheresoftware.b4a.keywords.Common.True;
_hidein = anywheresoftware.b4a.keywords.Common.True;
 };
if (_index==mostCurrent._scvsections._getsize()-1) { 
_hidedown = anywheresoftware.b4a.keywords.Common.True;
 };
_b = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_b.setObject((android.widget.Button)(mostCurrent._scvsections._getpanel((int) (_index)).GetView((int) (3)).getObject()));
if (_hideup) { 
_b.setVisible(anywheresoftware.b4a.keywords.Common.False);}
else {
_b.setVisible(anywheresoftware.b4a.keywords.Common.True);};
_b = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_b.setObject((android.widget.Button)(mostCurrent._scvsections._getpanel((int) (_index)).GetView((int) (4)).getObject()));
if (_hidedown) { 
_b.setVisible(anywheresoftware.b4a.keywords.Common.False);}
else {
_b.setVisible(anywheresoftware.b4a.keywords.Common.True);};
_b = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_b.setObject((android.widget.Button)(mostCurrent._scvsections._getpanel((int) (_index)).GetView((int) (5)).getObject()));
if (_hidein) { 
_b.setVisible(anywheresoftware.b4a.keywords.Common.False);}
else {
_b.setVisible(anywheresoftware.b4a.keywords.Common.True);};
_b = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_b.setObject((android.widget.Button)(mostCurrent._scvsections._getpanel((int) (_index)).GetView((int) (6)).getObject()));
if (_hideout) { 
_b.setVisible(anywheresoftware.b4a.keywords.Common.False);}
else {
_b.setVisible(anywheresoftware.b4a.keywords.Common.True);};
_b = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_b.setObject((android.widget.Button)(mostCurrent._scvsections._getpanel((int) (_index)).GetView((int) (0)).getObject()));
if (_inuse) { 
_b.setTextColor(mostCurrent._starter._disabledtrashcolor);
 }else {
_b.setTextColor(mostCurrent._starter._trashcolor);
 };
 // when the list ends with a child, the last top-level section cannot move down
if (((gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get((int) (mostCurrent._sectionsd._sectionlist.getSize()-1))))._parentid!=0) { 
{
final double step126 = -1;
final double limit126 = (long) (0);
_i = (long) (mostCurrent._scvsections._getsize()-1) ;
for (;(step126 > 0 && _i <= limit126) || (step126 < 0 && _i >= limit126) ;_i = ((long)(0 + _i + step126))  ) {
if (((gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get((int) (_i))))._parentid==0) { 
_b = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_b.setObject((android.widget.Button)(mostCurrent._scvsections._getpanel((int) (_i)).GetView((int) (4)).getObject()));
_b.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;
 };
 }
};
 };
return "";
}
/**
 * Reloads the data first so the rules read current parent and used flags, then refreshes each row
 * in order.
 */
public static String  _redobuttons() throws Exception{
int _i = 0;
mostCurrent._sectionsd._load(anywheresoftware.b4a.keywords.Common.False);
_i = 0;
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._scvsections._getsize()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_redobutton((long) (_i));
 }
};
return "";
}
/**
 * Builds fresh rows for both sections, puts each at the other's position with its section id as
 * value, exchanges them in _sectionlist and saves each one's new index as its sort order. For
 * _swap(2, 3) the section from 2 gets sort order 3 and the other gets 2.
 */
public static String  _swap(long _index,long _newpos) throws Exception{
gtl.droidstock.section _s = null;
gtl.droidstock.section _n = null;
anywheresoftware.b4a.objects.PanelWrapper _sp = null;
anywheresoftware.b4a.objects.PanelWrapper _np = null;
if (_newpos<0 || _newpos>mostCurrent._scvsections._getsize()-1) { 
if (true) return "";};
_s = new gtl.droidstock.section();
_s = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get((int) (_index)));
_n = new gtl.droidstock.section();
_n = (gtl.droidstock.section)(mostCurrent._sectionsd._sectionlist.Get((int) (_newpos)));
_sp = new anywheresoftware.b4a.objects.PanelWrapper();
// Building each row rebinds the row view fields, so after a swap they refer to the row built last
// here.
_sp = _createlistitem(_s);
_np = new anywheresoftware.b4a.objects.PanelWrapper();
_np = _createlistitem(_n);
mostCurrent._scvsections._replaceat((int) (_newpos),(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_sp.getObject()))),(int) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{_sp.GetView((int) (0))})),_s._id);
mostCurrent._scvsections._replaceat((int) (_index),(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_np.getObject()))),(int) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{_np.GetView((int) (0))})),_n._id);
// The list is changed after the rows, by removing and reinserting at each position, so rows and
// list are in the same order again once both steps are done.
mostCurrent._sectionsd._sectionlist.RemoveAt((int) (_newpos));
mostCurrent._sectionsd._sectionlist.InsertAt((int) (_newpos),(Object)(_s));
mostCurrent._sectionsd._sectionlist.RemoveAt((int) (_index));
mostCurrent._sectionsd._sectionlist.InsertAt((int) (_index),(Object)(_n));
_s._sortorder = _newpos;
_n._sortorder = _index;
mostCurrent._sectionsd._update(_s,anywheresoftware.b4a.keywords.Common.False,(long) (0));
mostCurrent._sectionsd._update(_n,anywheresoftware.b4a.keywords.Common.False,(long) (0));
return "";
}
}
