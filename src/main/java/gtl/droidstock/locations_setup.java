/*
 * Runs one Android screen where the user lists, adds, renames, deletes, reorders and sets the
 * "live" flag of stock locations, and keeps each change in the locationsdata store. The Android
 * lifecycle methods create a process-wide BA and a per-instance BA, wait for the first layout, and
 * then raise the named events "globals", "activity_create" and "activity_resume", which run the
 * static underscore-prefixed subs below. Those static subs reach widgets and data only through
 * mostCurrent, so they work only while an instance is current. Row i of _scvlocations mirrors
 * entry i of _locationsd._locationlist and stores that location's _id as its value. _loadlocations
 * rebuilds every row, _swap exchanges two neighbouring rows and saves their new sort order, and
 * _redobuttons then hides the up arrow on the first row and the down arrow on the last.
 */
package gtl.droidstock;

import android.app.Activity;
import android.widget.EditText;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.ref.WeakReference;

public class locations_setup extends androidx.appcompat.app.AppCompatActivity implements B4AActivity{
	/**
	 * The instance that every static handler reads widgets from. onCreate and onResume set it;
	 * onPause clears it unless dontPause is set, so it is null between a pause and the next
	 * resume.
	 */
	public static locations_setup mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured layout. onCreate resets it to false, so each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised, and passed to that
	 * event as its first-time argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate of the process and kept across instances. Every event and hook
	 * in this screen is raised through it.
	 */
	public static BA processBA;
	/**
	 * Bound to this instance's layout in afterFirstLayout and null before then; onResume uses that
	 * null to tell a resume during creation from a later one.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem, so null means no menu items were added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it and only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    /**
     * True while code sets a checkbox itself, so that _chklive_checkedchange ignores the resulting
     * change event instead of writing to the store.
     */
    public static boolean _ignoreevents = false;
/**
 * Chooses what _btneditok_click does: when true it adds a new location from the edit text, when
 * false it renames _selectedlocation.
 */
public static boolean _addinglocation = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public gtl.droidstock.droidstockmenu _drawer = null;
/**
 * Its rows run in the same order as _locationsd._locationlist, and each row's value is the
 * location id.
 */
public b4a.example3.customlistview _scvlocations = null;
/**
 * Each time a row layout is loaded, the row widget fields that follow point at that row's views,
 * which is how _createlistitem fills in the row it has just built.
 */
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnlocationname = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btndeletelocation = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnadd = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chklive = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllocationdetails = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllocationdetails = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtlocationname = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btneditok = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btneditcancel = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndone = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnup = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndown = null;
/**
 * Its _locationlist is indexed by row position; _swap and the handlers that look up the sender's
 * row depend on both orders matching.
 */
public gtl.droidstock.locationsdata _locationsd = null;
/**
 * The list entry whose name is being edited in the details panel. It is the same object as the
 * list entry, so assigning its description changes that entry.
 */
public gtl.droidstock.location _selectedlocation = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
public gtl.droidstock.settingsdata _settingsd = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtadddescription = null;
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
 * Looks up the main module's class from the package name plus ".main" and calls its static
 * initializeProcessGlobals by reflection. Any failure is rethrown as a RuntimeException, which
 * stops the activity from being created.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * Passed to the drawer in _activity_create as this module's reference.
 */
public static Class<?> getObject() {
    return locations_setup.class;
}
/**
 * Cached results of subExists for the key handlers. Each is looked up once per instance, on the
 * first key event.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
@Override
public void onCreate(android.os.Bundle savedInstanceState) {
    // Rebuilds the screen in stages: this sets up the BA and an empty layout, and WaitForLayout
    // finishes the job once the layout has a size.
    super.onCreate(savedInstanceState);
    mostCurrent = this;
    // Only the first instance in the process builds processBA and its table of subs, and sets the
    // device scale from the display density (for example 2.0 on a 2x screen). Later instances
    // finish any previous live instance instead.
    if (processBA == null) {
        processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.locations_setup");
        processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
    }
    else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (locations_setup).");
			p.finish();
		}
    }
    // Stays paused until afterFirstLayout has raised activity_create and marks it resumed.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    // Clears the shared activity BA reference until afterFirstLayout has built this instance's BA.
    processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the poll below does not see the flag left by an earlier instance and skip
		// this layout.
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// wl is handed to the starter helper as well; the 5 ms poll is posted here only when the
		// helper returns true.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

}
	/**
	 * Polls every 5 ms until the current instance's layout has a nonzero width. It then pins that
	 * measured size into the layout params and calls afterFirstLayout exactly once; a later run
	 * returns at once because afterFirstLayout is set.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Width 0 means the view has not been measured yet, so the poll is scheduled again.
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
	 * Builds this instance's BA and activity wrapper, raises "globals" so _globals creates fresh
	 * widget fields, then activity_create and activity_resume. The globals must exist before
	 * activity_create loads layouts into them.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.locations_setup");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised on the first creation, and CREATE passes the BA
        // objects before the wrapper is set up again for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.locations_setup", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (locations_setup) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can lead to another instance becoming current; if so this one skips its
		// resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (locations_setup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so that items added during activity_create appear. Reflection
        // errors are printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
             try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
/**
 * Items gathered here are only turned into real menu entries in onCreateOptionsMenu.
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
        // The action bar home button is enabled only when a handler for
        // activity_actionbarhomeclick exists.
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                getClass().getMethod("getActionBar").invoke(this), true);
        }
	} catch (Exception e) {
		e.printStackTrace();
	}
    // A hook that returns true has built the menu itself, so the default items are skipped.
    if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
        return true;        
	// Returning false tells Android not to show a menu when no items were added.
	if (menuItems == null)
		return false;
	for (B4AMenuItem bmi : menuItems) {
		android.view.MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                if (bmi.addToBar) {
			        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items with addToBar appear in the
			        // bar when there is room.
			        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The event name is lower-cased with BA.cul, so an item named "mnuSave" raises
		// "mnusave_click".
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // 16908332 is android.R.id.home, the action bar home or up button.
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
    // The hook's result is ignored and true is returned, so the menu is always shown.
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
       // Raised only when a handler exists, with the new focus state as its argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
/**
 * Each listener raises "<eventName>_click" from the UI thread, with the item title as the sender.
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
 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {	  
	  // Hooks get first refusal. Then, when activity_keypress exists, the key goes to it;
	  // otherwise Android handles the key.
	  if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
		  return true;
	  if (onKeySubExist == null)
	      onKeySubExist = processBA.subExists("activity_keypress");
	  if (onKeySubExist) {
	      // On API 18 and later the back key is consumed now and handled after the current event;
	      // HandleKeyDelayed then decides whether to finish.
	      if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
              android.os.Build.VERSION.SDK_INT >= 18) {
              HandleKeyDelayed hk = new HandleKeyDelayed();
              hk.kc = keyCode;
              BA.handler.post(hk);
              return true;
          }
          else {
              // Other keys run synchronously and are consumed only when the handler asks for it.
              boolean res = new HandleKeyDelayed().runDirectly(keyCode);
              if (res)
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
    /**
     * A null or true result from activity_keypress consumes the key. A false result for the back
     * key finishes the activity. For example, _activity_keypress returns false for back when the
     * drawer is closed, so back leaves the screen.
     */
    public boolean runDirectly(int keyCode) {
        Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
	 // Same pattern as onKeyDown: the hook first, then activity_keyup if it exists, where a null
	 // or true result consumes the key.
	 if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
		  return true;
     if (onKeyUpSubExist == null)
	     onKeyUpSubExist = processBA.subExists("activity_keyup");
     if (onKeyUpSubExist) {
         Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
         if (res == null || res == true)
             return true;
     }
     return super.onKeyUp(keyCode, event);
 }
 @Override
 public void onNewIntent(android.content.Intent intent) {
     super.onNewIntent(intent);
	 // Stores the new intent so that later getIntent calls return it rather than the one that
	 // started the activity.
	 this.setIntent(intent);
     processBA.runHook("onnewintent", this, new Object[] {intent});
 }
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early when paused before the first layout finished (_activity still null) or
        // when this is no longer the current instance.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
	    anywheresoftware.b4a.Msgbox.dismiss(true);
        // UserClosed is isFinishing(): true when the activity is closing, false when it goes to
        // the background.
        if (!dontPause)
            BA.LogInfo("** Activity (locations_setup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (locations_setup) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, static handlers lose their instance here until onResume sets
        // mostCurrent again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that paused but did not finish is remembered so a later onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops previousOne whichever instance it points to.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // This instance becomes current before the posted ResumeMessage compares itself against
        // mostCurrent.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity through a weak reference so a pending message does not keep it alive.
     * When run, it raises activity_resume only if that same instance is still current, and it
     * checks again after logging.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            locations_setup mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (locations_setup) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The process BA dispatches the result to whatever waits for it; the hook receives only
        // the request and result codes, without the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raising "globals" runs _globals, which replaces every widget and data field with a new,
     * uninitialised wrapper for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission; a grant result of 0 is
        // PERMISSION_GRANTED, so two requested permissions give two events, each with its granted
        // flag.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

// State machine: shows a progress dialog, reloads the list and adds one row per location, yielding between rows.
public static class ResumableSub_loadLocations extends BA.ResumableSub {
/**
 * _loadlocations passes null here; the body uses the static mostCurrent and processBA instead of
 * parent.
 */
public ResumableSub_loadLocations(gtl.droidstock.locations_setup parent) {
this.parent = parent;
}
gtl.droidstock.locations_setup parent;
/**
 * Loop state lives in fields because resume returns at each Sleep and later continues from the
 * saved state.
 */
long _loopindex = 0L;
gtl.droidstock.location _thisloc = null;
long step17;
long limit17;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each return hands control back to the message loop; the framework later calls resume again,
    // and the switch picks up at the stored state.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The dialog cannot be cancelled, so the user waits until case 10 hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading locations"),anywheresoftware.b4a.keywords.Common.False);
// A 100 ms pause lets the progress dialog draw before the load starts; execution continues at case
// 11.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 11;
return;
case 11:
this.state = 1;
// Reloads locations from the store and empties the list view, so each load starts from fresh data
// without duplicate rows.
mostCurrent._locationsd._initialize(processBA);
mostCurrent._locationsd._load(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._scvlocations._clear();
_loopindex = 0L;
break;

case 1:
this.state = 10;
// An empty list goes to case 9, which shows a message; both branches end at case 10.
if (mostCurrent._locationsd._locationlist.getSize()>0) { 
this.state = 3;
}else 
{
this.state = 9;
}
break;

case 3:
this.state = 4;
_thisloc = new gtl.droidstock.location();
break;

case 4:
this.state = 7;
step17 = 1;
// The loop runs from 0 to size-1 in steps of 1; for example, three locations give indexes 0, 1 and
// 2.
limit17 = (long) (mostCurrent._locationsd._locationlist.getSize()-1);
_loopindex = (long) (0);
this.state = 12;
break;

case 12:
this.state = 7;
// step17 is always 1 here, so only the first half of the test decides whether the loop goes on.
if (step17 > 0 && _loopindex <= limit17 || step17 < 0 && _loopindex >= limit17) {
this.state = 6;
}
break;

case 6:
this.state = 13;
_thisloc = (gtl.droidstock.location)(mostCurrent._locationsd._locationlist.Get((int) (_loopindex)));
// Each row stores the location's id as its value, and rows are added in list order, so row index
// and list index stay equal.
mostCurrent._scvlocations._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createlistitem(_thisloc).getObject()))),_thisloc._id);
// Sleep(0) yields after each row so the screen stays responsive. It resumes at case 14, which goes
// to case 13 to advance the index.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 14;
return;
case 14:
this.state = 13;
break;

case 13:
this.state = 12;
_loopindex = _loopindex + step17 ;
break;

case 7:
this.state = 10;
break;

case 9:
this.state = 10;
// The message box is asynchronous, so the flow reaches case 10 and hides the progress dialog
// without waiting for the user.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No locations defined"),BA.ObjectToCharSequence("Info"),processBA);
break;

case 10:
this.state = -1;
// Arrow visibility depends on the final row count, so it is set only after every row has been
// added.
_redobuttons();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;

            }
        }
        
    }
}
// State machine: refuses locations in use, otherwise asks for confirmation before deleting.
public static class ResumableSub_btnDeleteLocation_Click extends BA.ResumableSub {
public ResumableSub_btnDeleteLocation_Click(gtl.droidstock.locations_setup parent) {
this.parent = parent;
}
gtl.droidstock.locations_setup parent;
int _index = 0;
gtl.droidstock.location _thislocation = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The row index of the tapped delete button also indexes _locationlist, because the rows mirror
// the list.
_index = mostCurrent._scvlocations._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_thislocation = (gtl.droidstock.location)(mostCurrent._locationsd._locationlist.Get(_index));
break;

case 1:
this.state = 16;
// A location marked as used is refused without asking, and the flow goes straight to the end.
if (_thislocation._used) { 
this.state = 3;
}else 
{
this.state = 5;
}
break;

case 3:
this.state = 16;
// Chr(0x22) puts double quotes around the name, giving for example "Bar" is in use and cannot be
// deleted.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x22)))+_thislocation._description+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x22)))+" is in use and cannot be deleted"),BA.ObjectToCharSequence("Info"),processBA);
break;

case 5:
this.state = 6;
// Yes/No confirmation with no icon, which can be cancelled. WaitFor below suspends this sub until
// msgbox_result arrives, and it continues at case 17.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x22)))+_thislocation._description+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x22)))+"?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 6;
// result[0] is the dialog response; only POSITIVE (Yes) goes on to delete, while No or cancelling
// ends the flow.
_response = (Integer) result[0];
break;

case 6:
this.state = 15;
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 8;
}
break;

case 8:
this.state = 9;
break;

case 9:
this.state = 14;
// When the store deletes the location the list is rebuilt; when _delete returns false, the same
// in-use message as case 3 is shown.
if (mostCurrent._locationsd._delete(_thislocation._id)) { 
this.state = 11;
}else {
this.state = 13;
}
break;

case 11:
this.state = 14;
_loadlocations();
break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x22)))+_thislocation._description+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x22)))+" is in use and cannot be deleted"),BA.ObjectToCharSequence("Info"),processBA);
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 16;
break;

case 16:
this.state = -1;
break;

            }
        }
        
    }
}
/**
 * Starts the loading flow and returns at its first Sleep, so callers carry on before the rows are
 * rebuilt.
 */
public static void  _loadlocations() throws Exception{
ResumableSub_loadLocations rsub = new ResumableSub_loadLocations(null);
rsub.resume(processBA, null);
}
/**
 * index is a row position; up swaps it with index-1 and down with index+1. Moving row 0 up passes
 * -1, which _swap ignores, but the dialog still shows and hides.
 */
public static String  _move(long _index,boolean _up) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Sorting"),anywheresoftware.b4a.keywords.Common.False);
if (_up) { 
_swap(_index,(long) (_index-1));
 }else {
_swap(_index,(long) (_index+1));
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
 * Up is hidden on row 0 and down on the last row. With 3 rows, row 0 loses up, row 2 loses down
 * and row 1 keeps both; a single row loses both.
 */
public static String  _redobutton(long _index) throws Exception{
de.amberhome.objects.appcompat.ACFlatButtonWrapper _thisbtn = null;
boolean _isfirst = false;
boolean _islast = false;
_thisbtn = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_isfirst = (_index==0);
_islast = (_index==mostCurrent._scvlocations._getsize()-1);
// view 3 of the row is the up button
_thisbtn = (de.amberhome.objects.appcompat.ACFlatButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACFlatButtonWrapper(), (android.widget.Button)(mostCurrent._scvlocations._getpanel((int) (_index)).GetView((int) (3)).getObject())));
if (_isfirst) { 
_thisbtn.setVisible(anywheresoftware.b4a.keywords.Common.False);}
else {
_thisbtn.setVisible(anywheresoftware.b4a.keywords.Common.True);};
// view 4 of the row is the down button
_thisbtn = (de.amberhome.objects.appcompat.ACFlatButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACFlatButtonWrapper(), (android.widget.Button)(mostCurrent._scvlocations._getpanel((int) (_index)).GetView((int) (4)).getObject())));
if (_islast) { 
_thisbtn.setVisible(anywheresoftware.b4a.keywords.Common.False);}
else {
_thisbtn.setVisible(anywheresoftware.b4a.keywords.Common.True);};
return "";
}
public static String  _redobuttons() throws Exception{
// Reloads the store with the same False argument that loadLocations uses, before the arrows are
// adjusted.
mostCurrent._locationsd._load(anywheresoftware.b4a.keywords.Common.False);
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._scvlocations._getsize()-1);
// Runs over the visible rows, not the list; when there are no rows the limit is -1 and the loop
// body never runs.
for (int _ii = (int) (0) ; (step4 > 0 && _ii <= limit4) || (step4 < 0 && _ii >= limit4); _ii = ((int)(0 + _ii + step4)) ) {
_redobutton((long) (_ii));
 }
};
return "";
}
/**
 * Trims the typed name first, so a name of only spaces counts as blank and keeps the cursor in the
 * field.
 */
public static String  _btnadd_click() throws Exception{
mostCurrent._edtadddescription.setText(BA.ObjectToCharSequence(mostCurrent._edtadddescription.getText().trim()));
if ((mostCurrent._edtadddescription.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Location name cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtadddescription.getObject()))),mostCurrent._ime1);
 }else if (mostCurrent._locationsd._add(mostCurrent._edtadddescription.getText())) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_loadlocations();
mostCurrent._pnllocationdetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtadddescription.setText(BA.ObjectToCharSequence(""));
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 };
return "";
}
/**
 * Starts the delete flow, which returns here as soon as it waits for the confirmation dialog.
 */
public static void  _btndeletelocation_click() throws Exception{
ResumableSub_btnDeleteLocation_Click rsub = new ResumableSub_btnDeleteLocation_Click(null);
rsub.resume(processBA, null);
}
public static void  _msgbox_result(int _res) throws Exception{
}
/**
 * Closes the screen; _activity_create shows this button only in setup mode.
 */
public static String  _btndone_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * The sender is the row's down button, so its row index is moved one place down.
 */
public static String  _btndown_click() throws Exception{
_move(mostCurrent._scvlocations._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))))),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btneditcancel_click() throws Exception{
mostCurrent._pnllocationdetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Trims the name and puts the cursor at its end, then adds or renames depending on
 * _addinglocation.
 */
public static String  _btneditok_click() throws Exception{
mostCurrent._edtlocationname.setText(BA.ObjectToCharSequence(mostCurrent._edtlocationname.getText().trim()));
mostCurrent._edtlocationname.setSelectionStart(mostCurrent._edtlocationname.getText().length());
if (_addinglocation) { 
if (mostCurrent._locationsd._add(mostCurrent._edtlocationname.getText())) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_loadlocations();
mostCurrent._pnllocationdetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 };
 }else {
// Renames only when the text changed; an unchanged name just closes the panel without a store
// update.
if ((mostCurrent._selectedlocation._description).equals(mostCurrent._edtlocationname.getText()) == false) { 
// The new description is set on the shared list entry before _update, so if _update returns false
// the entry keeps the new text and the panel stays open.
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
 * Opens the details panel to rename the tapped row's location, with the cursor at the end of its
 * current name.
 */
public static String  _btnlocationname_click() throws Exception{
int _index = 0;
_index = mostCurrent._scvlocations._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
mostCurrent._lbllocationdetails.setText(BA.ObjectToCharSequence("Location name"));
// Row index and list index match, so this selects the tapped location's own list entry.
mostCurrent._selectedlocation = (gtl.droidstock.location)(mostCurrent._locationsd._locationlist.Get(_index));
mostCurrent._edtlocationname.setText(BA.ObjectToCharSequence(mostCurrent._selectedlocation._description));
_addinglocation = false;
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtlocationname.getObject()))));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnllocationdetails);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtlocationname.getObject()))),mostCurrent._ime1);
mostCurrent._edtlocationname.setSelectionStart(mostCurrent._edtlocationname.getText().length());
return "";
}
public static String  _btnup_click() throws Exception{
_move(mostCurrent._scvlocations._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Writes the new live flag for the tapped row's location, unless _ignoreevents says the change
 * came from code.
 */
public static String  _chklive_checkedchange(boolean _checked) throws Exception{
de.amberhome.objects.appcompat.ACCheckBoxWrapper _cbxsender = null;
int _index = 0;
long _locationid = 0L;
if (anywheresoftware.b4a.keywords.Common.Not(_ignoreevents)) { 
_cbxsender = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
_cbxsender.setObject((android.widget.CheckBox)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_index = mostCurrent._scvlocations._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
// The location id comes from the row value set when the row was added, not from the list.
_locationid = BA.ObjectToLongNumber(mostCurrent._scvlocations._getvalue(_index));
// When the store refuses, the box is set back, for example from ticked to unticked, so it matches
// the stored flag.
if (mostCurrent._locationsd._setlive((int) (_locationid),_checked)==anywheresoftware.b4a.keywords.Common.False) { 
// revert the checkbox without re-entering this handler
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
_cbxsender.setChecked(anywheresoftware.b4a.keywords.Common.Not(_cbxsender.getChecked()));
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return "";
}
/**
 * Builds one row panel for a location: loads the row layout, fills in the name and live box, sizes
 * the row from its five views, and gives used locations a disabled-looking delete button.
 */
public static PanelWrapper  _createlistitem(gtl.droidstock.location _locationdet) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _thispanel = null;
float _heightallowance = 0f;
_thispanel = new anywheresoftware.b4a.objects.PanelWrapper();
_thispanel.Initialize(mostCurrent.activityBA,"");
// Loading the row layout points the row widget fields at this new row's views, so the lines below
// change only this row.
_thispanel.LoadLayout("locations_setup_listitem",mostCurrent.activityBA);
mostCurrent._btnlocationname.setText(BA.ObjectToCharSequence(_locationdet._description));
// Setting the checkbox raises its change event; the flag makes that handler skip, so building a
// row never calls setlive.
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._chklive.setChecked(_locationdet._live);
if ((_locationdet._live)) { 
mostCurrent._chklive.setChecked(anywheresoftware.b4a.keywords.Common.True);}
else {
mostCurrent._chklive.setChecked(anywheresoftware.b4a.keywords.Common.False);};
_heightallowance = (float) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlocationname.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._chklive.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndeletelocation.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnup.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndown.getObject())))}));
// The row is as wide as the screen (100% of width) and as tall as _setrowheight returns.
_thispanel.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_heightallowance));
if ((_locationdet._used)) { 
// Only the colour changes; the button still responds, and the delete flow refuses locations in
// use.
mostCurrent._btndeletelocation.setTextColor(mostCurrent._starter._disabledtrashcolor);};
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_thispanel);
return _thispanel;
}
/**
 * Raised through initializeGlobals for each new instance; replaces every widget and data field
 * with a fresh wrapper and resets both flags, so nothing points at an earlier instance's views.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._scvlocations = new b4a.example3.customlistview();
mostCurrent._btnlocationname = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btndeletelocation = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnadd = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._chklive = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._pnllocationdetails = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbllocationdetails = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edtlocationname = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btneditok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btneditcancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btndone = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnup = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btndown = new de.amberhome.objects.appcompat.ACButtonWrapper();
_ignoreevents = false;
mostCurrent._locationsd = new gtl.droidstock.locationsdata();
_addinglocation = false;
mostCurrent._selectedlocation = new gtl.droidstock.location();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
mostCurrent._settingsd = new gtl.droidstock.settingsdata();
mostCurrent._edtadddescription = new de.amberhome.objects.appcompat.ACEditTextWrapper();
return "";
}
/**
 * switchObjectToInt gives 0 when the sender is the name edit field, and that field's keyboard
 * action hides the keyboard. True is returned for any sender.
 */
public static boolean  _ime1_handleaction() throws Exception{
switch (BA.switchObjectToInt((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))),(android.widget.EditText)(mostCurrent._edtlocationname.getObject()))) {
case 0: {
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
}
;
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Sets up the drawer, loads the screen layout into its centre panel, styles the buttons and title,
 * and links the keyboard action of the name field to _ime1_handleaction.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _drawable = null;
mostCurrent._settingsd._initialize(processBA);
// The drawer is half the screen width (50%).
mostCurrent._drawer._initialize(mostCurrent.activityBA,getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("Locations_setup",mostCurrent.activityBA);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btnadd.getObject()),(Object)(mostCurrent._btneditcancel.getObject()),(Object)(mostCurrent._btneditok.getObject()),(Object)(mostCurrent._btndone.getObject())});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
// In setup mode there is no up indicator and Done is shown. Otherwise a hamburger icon from the
// assets opens the drawer and Done is hidden.
if (mostCurrent._settingsd._setupmode) { 
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btndone.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_drawable = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_drawable.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject());
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_drawable.getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._btndone.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The title is the app name from the starter followed by " - Locations".
mostCurrent._utils._settitle(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._starter._appname)+" - Locations","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
mostCurrent._ime1.Initialize("IME1");
// Keyboard actions in the name field raise IME1_HandleAction.
mostCurrent._ime1.AddHandleActionEvent((EditText)(mostCurrent._edtlocationname.getObject()),mostCurrent.activityBA);
mostCurrent._utils._setupkeyboard(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtlocationname.getObject()))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Each resume closes the drawer and rebuilds the list, so returning from another screen shows the
 * current data.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._drawer._closemenu();
mostCurrent._utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
// Rows appear after this returns, because the loading flow yields at its first Sleep.
_loadlocations();
return "";
}
/**
 * Back closes an open drawer and consumes the key. Any other case returns false, which for back
 * finishes the activity in HandleKeyDelayed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _consume = false;
_consume = anywheresoftware.b4a.keywords.Common.False;
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
_consume = anywheresoftware.b4a.keywords.Common.True;
 };
 };
return _consume;
}
/**
 * The toolbar navigation button opens the drawer when it is closed and closes it when it is open.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Both arguments are row positions (index and index±1 from _move). A second position outside 0 to
 * size-1 leaves everything unchanged.
 */
public static String  _swap(long _oneid,long _twoid) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _one = null;
anywheresoftware.b4a.objects.PanelWrapper _two = null;
gtl.droidstock.location _onel = null;
gtl.droidstock.location _twol = null;
// Example: moving row 2 up calls _swap(2, 1). Row 1 becomes the old row-2 location with _sortorder
// 1, and row 2 becomes the old row-1 location with _sortorder 2.
if (_twoid>=0 && _twoid<=mostCurrent._scvlocations._getsize()-1) { 
_one = new anywheresoftware.b4a.objects.PanelWrapper();
_two = new anywheresoftware.b4a.objects.PanelWrapper();
_onel = (gtl.droidstock.location)(mostCurrent._locationsd._locationlist.Get((int) (_oneid)));
_twol = (gtl.droidstock.location)(mostCurrent._locationsd._locationlist.Get((int) (_twoid)));
_one = _createlistitem(_onel);
_two = _createlistitem(_twol);
// Rows are rebuilt from the location objects and cross-placed, each keeping its own id as the row
// value, with the height measured from the new panel's first view.
mostCurrent._scvlocations._replaceat((int) (_twoid),(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_one.getObject()))),(int) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{_one.GetView((int) (0))})),_onel._id);
mostCurrent._scvlocations._replaceat((int) (_oneid),(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_two.getObject()))),(int) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{_two.GetView((int) (0))})),_twol._id);
// RemoveAt followed by InsertAt at the same position replaces that entry, so the list keeps its
// size and order matches the rows.
mostCurrent._locationsd._locationlist.RemoveAt((int) (_twoid));
mostCurrent._locationsd._locationlist.InsertAt((int) (_twoid),(Object)(_onel));
mostCurrent._locationsd._locationlist.RemoveAt((int) (_oneid));
mostCurrent._locationsd._locationlist.InsertAt((int) (_oneid),(Object)(_twol));
// Each moved location's sort order becomes its new position.
_onel._sortorder = _twoid;
_twol._sortorder = _oneid;
// Both locations are written back to the store, so the new order survives the reload in
// _redobuttons and later loads.
mostCurrent._locationsd._update(_onel);
mostCurrent._locationsd._update(_twol);
 };
return "";
}
}
