/*
 * Shows a list of products and lets the user set each one's selling price, VAT rate, selling size,
 * report size, and up to three delivery sizes with cost prices. The Android callbacks build a
 * process-wide BA and wait for the first layout pass. Then afterFirstLayout creates the per-screen
 * BA and raises globals, activity_create and activity_resume into the static handlers. Those
 * handlers reach the live instance through mostCurrent. Activity_Create builds the drawer UI,
 * binds the size types and then waits on loadProducts, which fills the list one row at a time.
 * Tapping a row opens the price panel filled by _btndescription_click, and _btnpcok_click
 * validates the panel, saves it through productd and rebuilds the row. The static _ignoreevents
 * flag keeps the combo handlers quiet while code rebinds the combos.
 */
package gtl.droidstock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

/**
 * Holds two layers: lifecycle plumbing that forwards Android callbacks and key events to named BA
 * events, and the screen's own handlers. The handlers are static methods that dereference
 * mostCurrent, so they only work while an instance is current.
 */
public class products_setup_sizes_main extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every static
	 * handler below reads views through it, and WaitForLayout and ResumeMessage compare against it
	 * to drop work meant for an instance that is no longer current.
	 */
	public static products_setup_sizes_main mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a measured width. It is reset to false by every
	 * onCreate, so each new instance waits for its own layout before afterFirstLayout runs.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised, and is passed to
	 * it as the first-time argument. After that it is false for every later instance.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA created by the first onCreate and kept across activity recreation. The event
	 * raising, hooks and sub lookups in this class all go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA tied to the root layout. It is null until afterFirstLayout runs, which
	 * onResume relies on to tell a fresh create from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. A null list makes onCreateOptionsMenu return false, so no
     * menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance when it is not the new one, so only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    /**
     * Caches the result of subExists for the key handlers. Null means not yet looked up, and the
     * lookup happens once per instance on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in a process builds the shared BA, loads its subs and sets the layout
		// scale from the display density. A later creation only needs to finish a leftover
		// instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.products_setup_sizes_main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this test keeps an instance from finishing itself when previousOne still
			// points at it.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (products_setup_sizes_main).");
				p.finish();
			}
		}
        // Events are held as paused until afterFirstLayout or ResumeMessage clears the flag, so no
        // handler runs before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the previous instance's BA reference. afterFirstLayout publishes the new one once
        // it has been built.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The flag is cleared before WaitForLayout starts, so a polling runnable left over from an
		// earlier instance cannot skip the layout wait for this one.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is handed to the starter helper. Only when that call returns true is it
        // posted here with a 5 ms delay.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then runs afterFirstLayout
	 * exactly once. For example, a first poll that sees width 0 reposts itself, and a later poll
	 * that sees width 1080 pins the size and continues.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Returns early when the layout has already been handled or no instance is current, so
			// a stale runnable does nothing.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params so the root keeps that
			// fixed size from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters in this method. It builds activityBA and the activity wrapper, runs process
	 * globals and then this screen's globals so the view wrappers exist, and only then raises
	 * activity_create and the first activity_resume.
	 */
	private void afterFirstLayout() {
        // Drops a call meant for an instance that has already been replaced.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.products_setup_sizes_main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views created for this instance are numbered from the
        // start again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime first receives SHELL (first creation only) and a CREATE event
        // carrying the BA objects, and the activity wrapper is then reinitialised for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.products_setup_sizes_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The main module's process globals must exist before this screen's _globals and
        // activity_create run. A failure there is rethrown by initializeProcessGlobals and aborts
        // the create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (products_setup_sizes_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared straight after the first activity_create, so any later instance sees false.
		isFirst = false;
		// activity_create can start work that lets another instance become current. In that case
		// the resume below is skipped for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (products_setup_sizes_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On SDK 11 and later the options menu is rebuilt by a reflective call. Any exception is
        // only printed and does not stop the activity.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem menuItem) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(menuItem);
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
                    // Only items flagged addToBar are placed on the action bar, through a
                    // reflective setShowAsAction call. Failures are printed and the item stays in
                    // the overflow menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each listener raises the item's event name in lower case with a _click suffix, and
			// the item title is used as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // A selected item carrying this id is routed to activity_actionbarhomeclick and consumed.
    // Every other item goes to the framework.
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
    // The hook result is ignored here, and the menu is always reported as ready to show.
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
       // The focus change is forwarded only when a handler for it exists, so a screen without one
       // does no event work.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Bridges a native menu click to the BA event named by the menu item. Every click is reported
	 * as handled.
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
     * Returns the class object that other modules use as this screen's module reference, for
     * example when the drawer is initialised in Activity_Create.
     */
    public static Class<?> getObject() {
		return products_setup_sizes_main.class;
	}
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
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
    /**
     * Raises activity_keypress and interprets the result. A null or true result consumes the key.
     * A false result for Back finishes the activity, and a false result for any other key lets the
     * framework handle it. For example, Back with the price panel hidden and the drawer closed
     * makes _activity_keypress return false, so the screen closes.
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
		// Stores the new intent so later calls to getIntent return it rather than the launch
		// intent.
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
            BA.LogInfo("** Activity (products_setup_sizes_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (products_setup_sizes_main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, events are held and mostCurrent is cleared. That makes any
        // queued ResumeMessage or WaitForLayout for this instance return without acting.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Forgets the remembered instance so the next onCreate has nothing to finish.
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
     * Holds the activity weakly and runs the resume only if that same activity is still current
     * when the message is handled. A pause in between clears mostCurrent and cancels it.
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
            BA.LogInfo("** Activity (products_setup_sizes_main) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The full result goes to the BA. The hook only receives the request and result codes, not
		// the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to create this screen's view and data
	 * wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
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
     * Calls the main module's initializeProcessGlobals by reflection. Any failure is wrapped in a
     * RuntimeException that propagates out of afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static long _products_count = 0L;
/**
 * List index of the row whose panel is open. It is set by _btndescription_click and used by
 * _btnpcok_click to replace that row after a save.
 */
public static long _selectedindex = 0L;
/**
 * Row count of the last product query. It is shown in the title even when the list was left empty
 * because the query was over the limit.
 */
public static long _numproducts = 0L;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public gtl.droidstock.droidstockmenu _drawer = null;
public b4a.example3.customlistview _scvproductlist = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btndescription = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtsellingprice = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtcostprice1 = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtcostprice2 = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtcostprice3 = null;
public gtl.droidstock.b4xcombobox _cbosellingsize = null;
public gtl.droidstock.b4xcombobox _cboreportsize = null;
public gtl.droidstock.b4xcombobox _cbosizetype = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnpcok = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnpccancel = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndone = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpricechange = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprodinfo = null;
/**
 * In these three delivery size combos, index 0 means that slot has no size. _btnpcok_click needs
 * at least one of them above 0 before it will save.
 */
public gtl.droidstock.b4xcombobox _cbodeliverysize1 = null;
public gtl.droidstock.b4xcombobox _cbodeliverysize2 = null;
public gtl.droidstock.b4xcombobox _cbodeliverysize3 = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtvatrate = null;
public gtl.droidstock.sectionsdata _sectiond = null;
public gtl.droidstock.productsdata _productd = null;
/**
 * Holds _sizelist for the size type loaded last. The selling, report and delivery combos are bound
 * from it and their indexes are mapped back into it.
 */
public gtl.droidstock.sizesdata _sized = null;
public gtl.droidstock.sizetypedata _std = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
/**
 * Product whose panel is open. After a successful save it is updated in place, and the same object
 * is stored again as the row value.
 */
public gtl.droidstock.product _selectedproduct = null;
/**
 * Report and selling size preselected for a product that lacks them. They are filled from the
 * product's section when it has exactly one size row, and overwritten with the chosen sizes after
 * each save. Otherwise they keep their earlier values.
 */
public static long _defaultreportsizeid = 0L;
public static long _defaultsellingsizeid = 0L;
/**
 * Set while code rebinds combos or restores a selection, so the selection handlers skip their work
 * instead of suggesting prices or asking for confirmation.
 */
public static boolean _ignoreevents = false;
/**
 * Size type combo index before the user changed it. A declined size type change restores this
 * index.
 */
public static int _previousstindex = 0;
public anywheresoftware.b4a.objects.CSBuilder _cs = null;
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
 * Starts the resumable create sequence. Control returns to the caller at its first Sleep, and the
 * rest continues from the message queue.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for the create sequence. State 3 builds the drawer, toolbar and size type combo,
 * and state 4 sleeps 100 ms. State 5 waits for loadProducts to signal complete, and state 6 shows
 * the help message and sets up the edit boxes. Each return after Sleep or WaitFor suspends the
 * sequence, and the next resume continues at the stored state.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(gtl.droidstock.products_setup_sizes_main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
gtl.droidstock.products_setup_sizes_main parent;
boolean _firsttime;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 if (true) break;

case 1:
//C
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
// The drawer is initialised with the activity view as its parent, and the screen layout is loaded
// into its centre panel before any view from that layout is used by the calls that follow.
mostCurrent._drawer._initialize(mostCurrent.activityBA,products_setup_sizes_main.getObject(),"Drawer",(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),Common.PerXToCurrent(0.0F,mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("Products_setup_sizes_main",mostCurrent.activityBA);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{mostCurrent._btndone.getObject(),mostCurrent._btnpccancel.getObject(),mostCurrent._btnpcok.getObject()});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
// The standard up arrow is turned off and replaced by the hamburger bitmap from the assets.
// InitMenuListener then lets the toolbar navigation click reach
// _actoolbarlight1_navigationitemclick.
mostCurrent._toolbarhelper.setShowUpIndicator(Common.False);
_bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmap(File.getDirAssets(),"hamburger.png").getObject());
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bd.getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - Product prices and sizes","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
// Sections are loaded so _btndescription_click can later query a section's default sizes. The size
// type combo is bound with "C" preselected.
mostCurrent._sectiond._initialize(processBA);
mostCurrent._sectiond._load(Common.False);
mostCurrent._std._initialize(processBA);
mostCurrent._std._bindcombobox(mostCurrent._cbosizetype,Common.False,Common.False,"C");
if (true) break;

case 4:
//C
this.state = -1;
mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("Loading products..."));
// The 100 ms sleep gives the screen a chance to draw before the product load starts.
Common.Sleep(mostCurrent.activityBA,this,100);
this.state = 5;
return;
case 5:
//C
this.state = -1;
// wait until the product list has been loaded
Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 6;
return;
case 6:
//C
this.state = -1;
_result = (Boolean) result[0];
// The help text matches the list colouring: rows created with RequiresSetup equal to 1 get red
// description text in _createlistitem.
mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("Products listed in ")).Bold().Color(Colors.Red).Append(BA.ObjectToCharSequence("red")).PopAll().Append(BA.ObjectToCharSequence(" do not have sizes and prices set up.\n\n"));
mostCurrent._cs.Append(BA.ObjectToCharSequence("Tap on the product description to set its prices and sizes.\n\n"));
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._cs.getObject()),BA.ObjectToCharSequence("Info"),processBA);
mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("Loading products..."));
// All five numeric boxes, the three cost prices, the selling price and the VAT rate, are
// restricted by the utils helper. The IME is initialised afterwards and only the selling price box
// gets its action handling.
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice1.getObject()),mostCurrent._ime1);
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice2.getObject()),mostCurrent._ime1);
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice3.getObject()),mostCurrent._ime1);
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtsellingprice.getObject()),mostCurrent._ime1);
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtvatrate.getObject()),mostCurrent._ime1);
mostCurrent._ime1.Initialize("IME1");
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtsellingprice.getObject(),mostCurrent.activityBA);
if (true) break;

            }
        }
    }
}
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Returning true consumes Back. Returning false lets HandleKeyDelayed finish the activity on Back,
 * or pass any other key on.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// the back key closes the price panel or the menu before leaving the activity
if (_keycode==KeyCodes.KEYCODE_BACK && (mostCurrent._drawer._getleftopen() || mostCurrent._pnlpricechange.getVisible())) { 
// An open price panel is closed first. The drawer is closed only when the panel is not showing.
if (mostCurrent._pnlpricechange.getVisible()) { 
mostCurrent._pnlpricechange.setVisible(Common.False);
}else {
mostCurrent._drawer._setleftopen(Common.False);
};
return true;
};
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _activity_resume() throws Exception{
// The drawer menu is closed before the shared resume handling runs.
mostCurrent._drawer._closemenu();
mostCurrent._utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// Toggles the left drawer on the toolbar's navigation icon.
mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Fills and opens the price panel for the tapped row. The sender is the row's description button,
 * which getitemfromview maps to the row index, and the row value is the product stored when the
 * row was added. _ignoreevents stays true until every combo and box is filled, so the combo
 * handlers neither suggest cost prices nor ask about size type changes.
 */
public static String  _btndescription_click() throws Exception{
int _index = 0;
gtl.droidstock.product _prod = null;
gtl.droidstock.sizetype _thissizetype = null;
SQL.CursorWrapper _cur = null;
_index = mostCurrent._scvproductlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)));
_prod = (gtl.droidstock.product) mostCurrent._scvproductlist._getvalue(_index);
_ignoreevents = Common.True;
mostCurrent._selectedproduct = _prod;
// The size type combo is rebound only when the product has a size type. With an empty type, the
// combo keeps whatever it showed before.
if (!mostCurrent._selectedproduct._size_type.equals("")) { 
mostCurrent._std._bindcombobox(mostCurrent._cbosizetype,Common.False,Common.False,mostCurrent._selectedproduct._size_type);
};
_previousstindex = mostCurrent._cbosizetype._getselectedindex();
_selectedindex = _index;
// The combo index is used directly in _stlist, so the combo order must match _stlist. The sizes of
// that type are then loaded into _sized for the size combos.
_thissizetype = (gtl.droidstock.sizetype) mostCurrent._std._stlist.Get(_previousstindex);
mostCurrent._sized._initialize(processBA);
mostCurrent._sized._load(Common.False,_thissizetype._id,(long) (0));
// products without sizes take the defaults of their section, if it has exactly one
if (mostCurrent._selectedproduct._reportsizeid==0 || mostCurrent._selectedproduct._sellingsizeid==0) { 
_cur = mostCurrent._sectiond._getsectionsizes(mostCurrent._selectedproduct._sectionid);
// Only a section with exactly one size row changes the defaults. For zero or several rows, the
// defaults keep their earlier values, such as those from the last save.
if (_cur.IsInitialized() && _cur.getRowCount()==1) { 
_cur.setPosition((int) (0));
_defaultsellingsizeid = _cur.GetLong("SellingSizeID");
_defaultreportsizeid = _cur.GetLong("ReportSizeID");
};
};
// Delivery size 1 is bound here as well, but it is bound again below with its empty first entry,
// so the later binding decides what it shows.
if (mostCurrent._selectedproduct._reportsizeid>0) { 
mostCurrent._sized._bindcombobox(mostCurrent._cboreportsize,Common.False,Common.False,mostCurrent._selectedproduct._reportsizeid);
mostCurrent._sized._bindcombobox(mostCurrent._cbodeliverysize1,Common.False,Common.False,mostCurrent._selectedproduct._reportsizeid);
}else {
mostCurrent._sized._bindcombobox(mostCurrent._cboreportsize,Common.False,Common.False,_defaultreportsizeid);
mostCurrent._sized._bindcombobox(mostCurrent._cbodeliverysize1,Common.False,Common.False,_defaultreportsizeid);
};
if (mostCurrent._selectedproduct._sellingsizeid>0) { 
mostCurrent._sized._bindcombobox(mostCurrent._cbosellingsize,Common.False,Common.False,mostCurrent._selectedproduct._sellingsizeid);
}else {
mostCurrent._sized._bindcombobox(mostCurrent._cbosellingsize,Common.False,Common.False,_defaultsellingsizeid);
};
if (mostCurrent._selectedproduct._setupsize1>0) { 
mostCurrent._sized._bindcombobox(mostCurrent._cbodeliverysize1,Common.False,Common.True,mostCurrent._selectedproduct._setupsize1);
}else {
mostCurrent._sized._bindcombobox(mostCurrent._cbodeliverysize1,Common.False,Common.True,mostCurrent._selectedproduct._setupsize1);
};
if (mostCurrent._selectedproduct._setupsize2>0) { 
mostCurrent._sized._bindcombobox(mostCurrent._cbodeliverysize2,Common.False,Common.True,mostCurrent._selectedproduct._setupsize2);
}else {
mostCurrent._sized._bindcombobox(mostCurrent._cbodeliverysize2,Common.False,Common.True,(long) (0));
};
if (mostCurrent._selectedproduct._setupsize3>0) { 
mostCurrent._sized._bindcombobox(mostCurrent._cbodeliverysize3,Common.False,Common.True,mostCurrent._selectedproduct._setupsize3);
}else {
mostCurrent._sized._bindcombobox(mostCurrent._cbodeliverysize3,Common.False,Common.True,(long) (0));
};
// The null-price marker shows as an empty cost box. Any other stored value is formatted by
// dbu._pricetostring.
if (mostCurrent._selectedproduct._setupcost1==mostCurrent._starter._nullprice) { 
mostCurrent._edtcostprice1.setText(BA.ObjectToCharSequence(""));
}else {
mostCurrent._edtcostprice1.setText(BA.ObjectToCharSequence(mostCurrent._dbu._pricetostring(mostCurrent.activityBA,mostCurrent._selectedproduct._setupcost1,Common.True)));
};
if (mostCurrent._selectedproduct._setupcost2==mostCurrent._starter._nullprice) { 
mostCurrent._edtcostprice2.setText(BA.ObjectToCharSequence(""));
}else {
mostCurrent._edtcostprice2.setText(BA.ObjectToCharSequence(mostCurrent._dbu._pricetostring(mostCurrent.activityBA,mostCurrent._selectedproduct._setupcost2,Common.True)));
};
if (mostCurrent._selectedproduct._setupcost3==mostCurrent._starter._nullprice) { 
mostCurrent._edtcostprice3.setText(BA.ObjectToCharSequence(""));
}else {
mostCurrent._edtcostprice3.setText(BA.ObjectToCharSequence(mostCurrent._dbu._pricetostring(mostCurrent.activityBA,mostCurrent._selectedproduct._setupcost3,Common.True)));
};
// The selling price is always shown formatted, because it has no null-price case like the costs.
mostCurrent._edtsellingprice.setText(BA.ObjectToCharSequence(mostCurrent._dbu._pricetostring(mostCurrent.activityBA,mostCurrent._selectedproduct._price,Common.True)));
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,mostCurrent._selectedproduct._vatrate,(int) (1),(int) (5),(int) (1),Common.False)));
mostCurrent._cs = new CSBuilder();
// The panel header shows "Product : " followed by the description in bold.
mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("Product : ")).Bold().Append(BA.ObjectToCharSequence(mostCurrent._selectedproduct._description)).PopAll();
mostCurrent._lblprodinfo.setText(BA.ObjectToCharSequence(mostCurrent._cs.getObject()));
// The cursor goes to the end of the selling price box before the panel is shown, and only then are
// the combo events re-enabled.
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtsellingprice.getObject()),mostCurrent._ime1);
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlpricechange);
_ignoreevents = Common.False;
return "";
}
public static String  _btndone_click() throws Exception{
// Closes the whole screen. Unsaved panel input is dropped.
mostCurrent._activity.Finish();
return "";
}
public static String  _btnpccancel_click() throws Exception{
mostCurrent._pnlpricechange.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Validates the panel in a fixed order, and only the first failing check shows a message. The
 * order is: text checks on the numeric boxes, delivery size presence, a cost paired with a size,
 * negative values, one common size type, and duplicate sizes. Only when all pass is the product
 * saved, its row rebuilt and the panel closed.
 */
public static String  _btnpcok_click() throws Exception{
double _vatr = 0;
double _costprice1 = 0;
double _costprice2 = 0;
double _costprice3 = 0;
double _sellingprice = 0;
gtl.droidstock.size _selsize = null;
gtl.droidstock.size _ftsize = null;
gtl.droidstock.size _ds1s = null;
gtl.droidstock.size _ds2s = null;
gtl.droidstock.size _ds3s = null;
double _costprice1stored = 0;
double _costprice2stored = 0;
double _costprice3stored = 0;
gtl.droidstock.product _tempprod = null;
PanelWrapper _item = null;
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtsellingprice.getText().trim()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Selling price must be a positive number"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtsellingprice.getObject()),mostCurrent._ime1);
}else if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtvatrate.getText().trim()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("VAT rate must be a positive number"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtvatrate.getObject()),mostCurrent._ime1);
}else if (mostCurrent._edtcostprice1.getText().trim().length()>0 && anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcostprice1.getText().trim()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Cost price must be a positive number or blank"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice1.getObject()),mostCurrent._ime1);
}else if (mostCurrent._edtcostprice2.getText().trim().length()>0 && anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcostprice2.getText().trim()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Cost price 2 must be a positive number or blank"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice2.getObject()),mostCurrent._ime1);
}else if (mostCurrent._edtcostprice3.getText().trim().length()>0 && anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcostprice3.getText().trim()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Cost price 3 must be a positive number or blank"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice3.getObject()),mostCurrent._ime1);
}else if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._cbodeliverysize1._getselectedindex()>0) || (mostCurrent._cbodeliverysize2._getselectedindex()>0) || (mostCurrent._cbodeliverysize3._getselectedindex()>0))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("At least one delivery size must be defined"),BA.ObjectToCharSequence("Error"),processBA);
}else if (anywheresoftware.b4a.keywords.Common.Not(((mostCurrent._cbodeliverysize1._getselectedindex()>0) && (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcostprice1.getText().trim()))) || ((mostCurrent._cbodeliverysize2._getselectedindex()>0) && (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcostprice2.getText().trim()))) || ((mostCurrent._cbodeliverysize3._getselectedindex()>0) && (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcostprice3.getText().trim()))))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("At least one cost price and delivery size must be defined"),BA.ObjectToCharSequence("Error"),processBA);
}else {
// The IsNumber checks above have already run on these texts. Blank cost boxes are not parsed and
// keep the value 0.
_sellingprice = Double.parseDouble(mostCurrent._edtsellingprice.getText().trim());
_vatr = Double.parseDouble(mostCurrent._edtvatrate.getText().trim());
if (mostCurrent._edtcostprice1.getText().trim().length()>0) { 
_costprice1 = Double.parseDouble(mostCurrent._edtcostprice1.getText().trim());};
if (mostCurrent._edtcostprice2.getText().trim().length()>0) { 
_costprice2 = Double.parseDouble(mostCurrent._edtcostprice2.getText().trim());};
if (mostCurrent._edtcostprice3.getText().trim().length()>0) { 
_costprice3 = Double.parseDouble(mostCurrent._edtcostprice3.getText().trim());};
if (_sellingprice<0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Selling price must be a positive number"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtsellingprice.getObject()),mostCurrent._ime1);
}else if (_vatr<0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("VAT rate must be a positive number"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtvatrate.getObject()),mostCurrent._ime1);
}else if (_costprice1<0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Cost price must be a positive number"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice1.getObject()),mostCurrent._ime1);
}else if (_costprice2<0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Cost price 2 must be a positive number"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice2.getObject()),mostCurrent._ime1);
}else if (_costprice3<0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Cost price 3 must be a positive number"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice3.getObject()),mostCurrent._ime1);
}else {
// The selling and report combos have no empty entry, so their indexes map straight into _sizelist.
_selsize = (gtl.droidstock.size)(mostCurrent._sized._sizelist.Get(mostCurrent._cbosellingsize._getselectedindex()));
_ftsize = (gtl.droidstock.size)(mostCurrent._sized._sizelist.Get(mostCurrent._cboreportsize._getselectedindex()));
// Placeholder sizes with id 0 stand for unused delivery slots.
_ds1s = new gtl.droidstock.size();
_ds2s = new gtl.droidstock.size();
_ds3s = new gtl.droidstock.size();
_ds1s._initialize(processBA,(long) (0),"","",(long) (0),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
_ds2s._initialize(processBA,(long) (0),"","",(long) (0),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
_ds3s._initialize(processBA,(long) (0),"","",(long) (0),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
// the delivery size lists start with an empty entry, hence the offset of 1
if (mostCurrent._cbodeliverysize1._getselectedindex()>0) { 
_ds1s = (gtl.droidstock.size)(mostCurrent._sized._sizelist.Get((int) (mostCurrent._cbodeliverysize1._getselectedindex()-1)));}
else {
// An unused slot takes the selling size's type, so it never fails the type checks below.
_ds1s._size_type = _selsize._size_type;};
if (mostCurrent._cbodeliverysize2._getselectedindex()>0) { 
_ds2s = (gtl.droidstock.size)(mostCurrent._sized._sizelist.Get((int) (mostCurrent._cbodeliverysize2._getselectedindex()-1)));}
else {
_ds2s._size_type = _selsize._size_type;};
if (mostCurrent._cbodeliverysize3._getselectedindex()>0) { 
_ds3s = (gtl.droidstock.size)(mostCurrent._sized._sizelist.Get((int) (mostCurrent._cbodeliverysize3._getselectedindex()-1)));}
else {
_ds3s._size_type = _selsize._size_type;};
// The selling, report and delivery sizes must all share the selling size's type.
if (anywheresoftware.b4a.keywords.Common.Not((_selsize._size_type.equals(_ftsize._size_type)) && (_ftsize._size_type.equals(_ds1s._size_type)))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("All sizes must be of the same type"),BA.ObjectToCharSequence("Error"),processBA);
}else if (anywheresoftware.b4a.keywords.Common.Not((_ds2s._size_type.equals(_selsize._size_type)) && (_ds3s._size_type.equals(_selsize._size_type)))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("All sizes must be of the same type"),BA.ObjectToCharSequence("Error"),processBA);
}else if (_ds1s._id!=0 && (_ds1s._id==_ds2s._id) && anywheresoftware.b4a.keywords.Common.Not(_costprice1==0 || _costprice2==0)) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Only 1 cost price can be specified for a size"),BA.ObjectToCharSequence("Error"),processBA);
}else if (_ds1s._id!=0 && (_ds1s._id==_ds3s._id) && anywheresoftware.b4a.keywords.Common.Not(_costprice1==0 || _costprice3==0)) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Only 1 cost price can be specified for a size"),BA.ObjectToCharSequence("Error"),processBA);
}else if (_ds2s._id!=0 && (_ds2s._id==_ds3s._id) && anywheresoftware.b4a.keywords.Common.Not(_costprice3==0 || _costprice2==0)) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Only 1 cost price can be specified for a size"),BA.ObjectToCharSequence("Error"),processBA);
}else {
// A blank box is stored as the null-price marker. A number is stored through stringtoprice of its
// string form, for example 4.5 becomes "4.5" and then goes through stringtoprice.
_costprice1stored = mostCurrent._edtcostprice1.getText().equals("") ? mostCurrent._starter._nullprice : mostCurrent._dbu._stringtoprice(mostCurrent.activityBA,BA.NumberToString(_costprice1));
_costprice2stored = mostCurrent._edtcostprice2.getText().equals("") ? mostCurrent._starter._nullprice : mostCurrent._dbu._stringtoprice(mostCurrent.activityBA,BA.NumberToString(_costprice2));
_costprice3stored = mostCurrent._edtcostprice3.getText().equals("") ? mostCurrent._starter._nullprice : mostCurrent._dbu._stringtoprice(mostCurrent.activityBA,BA.NumberToString(_costprice3));
// The in-memory product and its row change only when updatesetup returns true. On false, the panel
// stays open and no message is shown.
if (mostCurrent._productd._updatesetup(mostCurrent._selectedproduct._id,_selsize._id,mostCurrent._dbu._stringtoprice(mostCurrent.activityBA,BA.NumberToString(_sellingprice)),_ftsize._id,_ds1s._id,(long)(_costprice1stored),_ds2s._id,(long)(_costprice2stored),_ds3s._id,(long)(_costprice3stored),_vatr)) {
mostCurrent._selectedproduct._sellingsizeid = _selsize._id;
mostCurrent._selectedproduct._setupcost1 = (long)(_costprice1stored);
mostCurrent._selectedproduct._setupcost2 = (long)(_costprice2stored);
mostCurrent._selectedproduct._setupcost3 = (long)(_costprice3stored);
mostCurrent._selectedproduct._vatrate = _vatr;
mostCurrent._selectedproduct._reportsizeid = _ftsize._id;
mostCurrent._selectedproduct._setupsize1 = _ds1s._id;
mostCurrent._selectedproduct._setupsize2 = _ds2s._id;
mostCurrent._selectedproduct._setupsize3 = _ds3s._id;
mostCurrent._selectedproduct._price = mostCurrent._dbu._stringtoprice(mostCurrent.activityBA,BA.NumberToString(_sellingprice));
mostCurrent._selectedproduct._size_type = _selsize._size_type;
_tempprod = mostCurrent._selectedproduct;
// The row is rebuilt with a setup flag of 0, so its description is no longer red. It then replaces
// the old row at _selectedindex with the updated product as its value.
_item = _createlistitem(mostCurrent._selectedproduct,(int) (0));
mostCurrent._scvproductlist._replaceat((int) (_selectedindex),(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _item.getObject()),_item.getHeight(),_tempprod);
mostCurrent._pnlpricechange.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
// The sizes just saved become the preselection for the next product that lacks sizes.
_defaultreportsizeid = _ftsize._id;
_defaultsellingsizeid = _selsize._id;
 };
 };
 };
 };
return "";
}
// The three delivery size handlers suggest a cost price for an empty field from the unit cost of the other delivery sizes.
public static String  _cbodeliverysize1_selectedindexchanged(int _index) throws Exception{
double _costa1 = 0;
double _costa2 = 0;
double _amta1 = 0;
double _amta2 = 0;
double _amount = 0;
double _newprice = 0;
if (_ignoreevents==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._edtcostprice1.getText().trim().equals("") && mostCurrent._cbodeliverysize1._getselectedindex()>0) { 
// The delivery combos start with an empty entry, so combo index n maps to _sizelist entry n-1.
_amount = ((gtl.droidstock.size)(mostCurrent._sized._sizelist.Get((int) (mostCurrent._cbodeliverysize1._getselectedindex()-1))))._amount;
if (mostCurrent._edtcostprice2.getText().trim().equals("")==anywheresoftware.b4a.keywords.Common.False && mostCurrent._cbodeliverysize2._getselectedindex()!=0 && anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcostprice2.getText().trim())) { 
_amta1 = ((gtl.droidstock.size)(mostCurrent._sized._sizelist.Get((int) (mostCurrent._cbodeliverysize2._getselectedindex()-1))))._amount;
_costa1 = Double.parseDouble(mostCurrent._edtcostprice2.getText().trim());
 };
if (mostCurrent._edtcostprice3.getText().trim().equals("")==anywheresoftware.b4a.keywords.Common.False && mostCurrent._cbodeliverysize3._getselectedindex()!=0 && anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcostprice3.getText().trim())) { 
_amta2 = ((gtl.droidstock.size)(mostCurrent._sized._sizelist.Get((int) (mostCurrent._cbodeliverysize3._getselectedindex()-1))))._amount;
_costa2 = Double.parseDouble(mostCurrent._edtcostprice3.getText().trim());
 };
if (_costa1>0) { 
if (_costa2>0) { 
// The two unit costs are averaged with equal weight, whatever the pack sizes are.
_newprice = (_costa2/_amta2+_costa1/_amta1)*_amount/2.0;
 }else {
_newprice = _costa1/_amta1*_amount;
 };
 }else {
if (_costa2>0) { 
_newprice = _costa2/_amta2*_amount;
 }else {
_newprice = 0;
 };
 };
// A result of 0 means no other slot gave a positive cost, so the box is left empty.
if (_newprice==0) { 
mostCurrent._edtcostprice1.setText(BA.ObjectToCharSequence(""));
 }else {
// The price is rounded to 2 decimals and shown with at least one integer digit, exactly two
// decimals and no grouping, for example 13.2 shows as 13.20.
mostCurrent._edtcostprice1.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(_newprice,(int) (2)),1,2,(int) (2),anywheresoftware.b4a.keywords.Common.False)));
 };
 };
// The cursor moves to the end of cost 1 whenever events are enabled, whether or not a price was
// suggested.
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice1.getObject()),mostCurrent._ime1);
 };
return "";
}
/**
 * Same suggestion rule for slot 2, using slots 1 and 3 as the sources.
 */
public static String  _cbodeliverysize2_selectedindexchanged(int _index) throws Exception{
double _costa1 = 0;
double _costa2 = 0;
double _amta1 = 0;
double _amta2 = 0;
double _amount = 0;
double _newprice = 0;
if (_ignoreevents==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._edtcostprice2.getText().trim().equals("") && mostCurrent._cbodeliverysize2._getselectedindex()>0) { 
_amount = ((gtl.droidstock.size)(mostCurrent._sized._sizelist.Get((int) (mostCurrent._cbodeliverysize2._getselectedindex()-1))))._amount;
if (mostCurrent._edtcostprice1.getText().trim().equals("")==anywheresoftware.b4a.keywords.Common.False && mostCurrent._cbodeliverysize1._getselectedindex()!=0 && anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcostprice1.getText().trim())) { 
_amta1 = ((gtl.droidstock.size)(mostCurrent._sized._sizelist.Get((int) (mostCurrent._cbodeliverysize1._getselectedindex()-1))))._amount;
_costa1 = Double.parseDouble(mostCurrent._edtcostprice1.getText().trim());
 };
if (mostCurrent._edtcostprice3.getText().trim().equals("")==anywheresoftware.b4a.keywords.Common.False && mostCurrent._cbodeliverysize3._getselectedindex()!=0 && anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcostprice3.getText().trim())) { 
_amta2 = ((gtl.droidstock.size)(mostCurrent._sized._sizelist.Get((int) (mostCurrent._cbodeliverysize3._getselectedindex()-1))))._amount;
_costa2 = Double.parseDouble(mostCurrent._edtcostprice3.getText().trim());
 };
if (_costa1>0) { 
if (_costa2>0) { 
_newprice = (_costa2/_amta2+_costa1/_amta1)*_amount/2.0;
 }else {
_newprice = _costa1/_amta1*_amount;
 };
 }else {
if (_costa2>0) { 
_newprice = _costa2/_amta2*_amount;
 }else {
_newprice = 0;
 };
 };
if (_newprice==0) { 
mostCurrent._edtcostprice2.setText(BA.ObjectToCharSequence(""));
 }else {
mostCurrent._edtcostprice2.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(_newprice,(int) (2)),1,2,(int) (2),anywheresoftware.b4a.keywords.Common.False)));
 };
 };
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice2.getObject()),mostCurrent._ime1);
 };
return "";
}
/**
 * Same suggestion rule for slot 3, using slots 1 and 2 as the sources.
 */
public static String  _cbodeliverysize3_selectedindexchanged(int _index) throws Exception{
double _costa1 = 0;
double _costa2 = 0;
double _amta1 = 0;
double _amta2 = 0;
double _amount = 0;
double _newprice = 0;
if (_ignoreevents==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._edtcostprice3.getText().trim().equals("") && mostCurrent._cbodeliverysize3._getselectedindex()>0) { 
_amount = ((gtl.droidstock.size)(mostCurrent._sized._sizelist.Get((int) (mostCurrent._cbodeliverysize3._getselectedindex()-1))))._amount;
if (mostCurrent._edtcostprice1.getText().trim().equals("")==anywheresoftware.b4a.keywords.Common.False && mostCurrent._cbodeliverysize1._getselectedindex()!=0 && anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcostprice1.getText().trim())) { 
_amta1 = ((gtl.droidstock.size)(mostCurrent._sized._sizelist.Get((int) (mostCurrent._cbodeliverysize1._getselectedindex()-1))))._amount;
_costa1 = Double.parseDouble(mostCurrent._edtcostprice1.getText().trim());
 };
if (mostCurrent._edtcostprice2.getText().trim().equals("")==anywheresoftware.b4a.keywords.Common.False && mostCurrent._cbodeliverysize2._getselectedindex()!=0 && anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcostprice2.getText().trim())) { 
_amta2 = ((gtl.droidstock.size)(mostCurrent._sized._sizelist.Get((int) (mostCurrent._cbodeliverysize2._getselectedindex()-1))))._amount;
_costa2 = Double.parseDouble(mostCurrent._edtcostprice2.getText().trim());
 };
if (_costa1>0) { 
if (_costa2>0) { 
_newprice = (_costa2/_amta2+_costa1/_amta1)*_amount/2.0;
 }else {
_newprice = _costa1/_amta1*_amount;
 };
 }else {
if (_costa2>0) { 
_newprice = _costa2/_amta2*_amount;
 }else {
_newprice = 0;
 };
 };
if (_newprice==0) { 
mostCurrent._edtcostprice3.setText(BA.ObjectToCharSequence(""));
 }else {
mostCurrent._edtcostprice3.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(_newprice,(int) (2)),1,2,(int) (2),anywheresoftware.b4a.keywords.Common.False)));
 };
 };
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice3.getObject()),mostCurrent._ime1);
 };
return "";
}
public static String  _cboreportsize_selectedindexchanged(int _index) throws Exception{
gtl.droidstock.size _selectedsize = null;
if (_ignoreevents==anywheresoftware.b4a.keywords.Common.False) { 
_selectedsize = (gtl.droidstock.size)(mostCurrent._sized._sizelist.Get(mostCurrent._cboreportsize._getselectedindex()));
 };
return "";
}
/**
 * Starts the resumable handler. When events are enabled and the selling price box is blank, it
 * moves the cursor there.
 */
public static void  _cbosellingsize_selectedindexchanged(int _index) throws Exception{
ResumableSub_cboSellingSize_SelectedIndexChanged rsub = new ResumableSub_cboSellingSize_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
public static class ResumableSub_cboSellingSize_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboSellingSize_SelectedIndexChanged(gtl.droidstock.products_setup_sizes_main parent,int _index) {
this.parent = parent;
this._index = _index;
}
gtl.droidstock.products_setup_sizes_main parent;
int _index;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
if (true) break;

case 1:
//if
this.state = 8;
if (_ignoreevents==Common.False) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
if (true) break;

case 4:
//if
this.state = 7;
if (mostCurrent._edtsellingprice.getText().trim().equals("")) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
// Sleep(0) returns to the message queue once, so the focus change runs after the current selection
// event has finished.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 9;
return;
case 9:
//C
this.state = 7;
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtsellingprice.getObject()),mostCurrent._ime1);
 if (true) break;

case 7:
//C
this.state = 8;
 if (true) break;

case 8:
//C
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Starts the resumable handler for a user change of size type.
 */
public static void  _cbosizetype_selectedindexchanged(int _index) throws Exception{
ResumableSub_cboSizeType_SelectedIndexChanged rsub = new ResumableSub_cboSizeType_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
/**
 * Without confirmation needed, the new type is applied at once. For a product already used under a
 * different type, a Yes/No warning is shown first. Yes reloads the sizes and clears all five size
 * combos, and anything else restores the previous type selection.
 */
public static class ResumableSub_cboSizeType_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboSizeType_SelectedIndexChanged(gtl.droidstock.products_setup_sizes_main parent,int _index) {
this.parent = parent;
this._index = _index;
}
gtl.droidstock.products_setup_sizes_main parent;
int _index;
boolean _update = false;
gtl.droidstock.sizetype _thissizetype = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
if (true) break;

case 1:
//if
this.state = 19;
if (_ignoreevents==Common.False) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
_update = Common.True;
// The combo index is used directly in _stlist.
_thissizetype = (gtl.droidstock.sizetype)(mostCurrent._std._stlist.Get(_index));
if (true) break;

case 4:
//if
this.state = 13;
// changing the size type of a product already in use needs confirmation
if (!_thissizetype._id.equals(mostCurrent._selectedproduct._size_type) && mostCurrent._selectedproduct._used) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
mostCurrent._cs = new CSBuilder();
mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("This product already has a count and/or delivery with a size type of ")).Bold().Append(BA.ObjectToCharSequence(mostCurrent._std._description(mostCurrent._selectedproduct._size_type))).Pop().Append(BA.ObjectToCharSequence("\n\nIf you change the size type, these will be deleted.\n\nContinue?"));
// The dialog cannot be cancelled by tapping outside. WaitFor resumes at state 20 with the button
// response in result[0].
Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._cs.getObject()),BA.ObjectToCharSequence("Warning"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 20;
return;
case 20:
//C
this.state = 7;
_response = (Integer) result[0];
if (true) break;

case 7:
//C
this.state = 12;
// Any response other than the positive one, here No, cancels the change.
if (_response!=DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 12;
_update = Common.False;
 if (true) break;

case 12:
//C
this.state = 13;
 if (true) break;

case 13:
//C
this.state = 18;
if (_update) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
//C
this.state = 18;
// Sizes of the new type are loaded, and all five combos are rebound with id 0. The delivery combos
// get their empty first entry again.
mostCurrent._sized._load(Common.False,_thissizetype._id,(long) (0));
mostCurrent._sized._bindcombobox(mostCurrent._cbosellingsize,Common.False,Common.False,(long) (0));
mostCurrent._sized._bindcombobox(mostCurrent._cboreportsize,Common.False,Common.False,(long) (0));
mostCurrent._sized._bindcombobox(mostCurrent._cbodeliverysize1,Common.False,Common.True,(long) (0));
mostCurrent._sized._bindcombobox(mostCurrent._cbodeliverysize2,Common.False,Common.True,(long) (0));
mostCurrent._sized._bindcombobox(mostCurrent._cbodeliverysize3,Common.False,Common.True,(long) (0));
if (true) break;

case 17:
//C
this.state = 18;
// The restore is wrapped in _ignoreevents, so setting the index does not run this handler again.
_ignoreevents = Common.True;
mostCurrent._cbosizetype._setselectedindex(_previousstindex);
_ignoreevents = Common.False;
 if (true) break;

case 18:
//C
this.state = 19;
if (true) break;

case 19:
//C
this.state = -1;
if (true) break;

            }
        }
    }
}
public static void  _msgbox_result(int _response) throws Exception{
}
/**
 * Builds one list row by loading the row layout into a new panel, which leaves _btndescription
 * pointing at the new row's button. The product goes into the panel tag. A setup flag of 1 turns
 * the text red (RGB 255, 0, 0). The row takes the full width and the height returned by
 * setrowheight for the button.
 */
public static PanelWrapper  _createlistitem(gtl.droidstock.product _prod,int _setupreqd) throws Exception{
PanelWrapper _result = null;
float _h = 0f;
_result = new PanelWrapper();
_result.Initialize(mostCurrent.activityBA,"");
_result.LoadLayout("products_setup_sizes_main_listitem",mostCurrent.activityBA);
mostCurrent._btndescription.setText(BA.ObjectToCharSequence(_prod._description));
_result.setTag(_prod);
_h = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btndescription.getObject())});
if (_setupreqd==1) { 
mostCurrent._btndescription.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (0)));};
_result.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_h));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_result);
return _result;
}
public static String  _edtcostprice1_enterpressed() throws Exception{
// Enter in cost 1, 2 or 3, or in the VAT rate box, hides the keyboard. Enter in the selling price
// box moves on to the VAT rate instead.
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
public static String  _edtcostprice1_focuschanged(boolean _hasfocus) throws Exception{
// When cost 1 gains focus, the cursor is placed at the end of its text.
if (_hasfocus) { 
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtcostprice1.getObject()),mostCurrent._ime1);
 };
return "";
}
public static String  _edtcostprice2_enterpressed() throws Exception{
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
public static String  _edtcostprice3_enterpressed() throws Exception{
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
public static String  _edtsellingprice_enterpressed() throws Exception{
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtvatrate.getObject()),mostCurrent._ime1);
return "";
}
public static String  _edtvatrate_enterpressed() throws Exception{
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Runs on each activity creation through the globals event. It creates fresh wrappers for every
 * view and data helper and resets the per-screen statics before activity_create uses them.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._scvproductlist = new b4a.example3.customlistview();
mostCurrent._btndescription = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._edtsellingprice = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._edtcostprice1 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._edtcostprice2 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._edtcostprice3 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._cbosellingsize = new gtl.droidstock.b4xcombobox();
mostCurrent._cboreportsize = new gtl.droidstock.b4xcombobox();
mostCurrent._cbosizetype = new gtl.droidstock.b4xcombobox();
mostCurrent._btnpcok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnpccancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btndone = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._pnlpricechange = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblprodinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cbodeliverysize1 = new gtl.droidstock.b4xcombobox();
mostCurrent._cbodeliverysize2 = new gtl.droidstock.b4xcombobox();
mostCurrent._cbodeliverysize3 = new gtl.droidstock.b4xcombobox();
mostCurrent._edtvatrate = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._sectiond = new gtl.droidstock.sectionsdata();
mostCurrent._productd = new gtl.droidstock.productsdata();
mostCurrent._sized = new gtl.droidstock.sizesdata();
mostCurrent._std = new gtl.droidstock.sizetypedata();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
mostCurrent._selectedproduct = new gtl.droidstock.product();
_selectedindex = (long) (0);
_numproducts = (long) (0);
mostCurrent._cs = new anywheresoftware.b4a.objects.CSBuilder();
_defaultreportsizeid = (long) (0);
_defaultsellingsizeid = (long) (0);
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
_previousstindex = (int) (0);
return "";
}
public static boolean  _ime1_handleaction() throws Exception{
return false;
}
/**
 * Starts loadProducts and returns its wrapper, which Activity_Create waits on through its complete
 * event.
 */
public static Common.ResumableSubWrapper  _loadproducts() throws Exception{
ResumableSub_loadProducts rsub = new ResumableSub_loadProducts(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Shows a progress dialog, pauses 100 ms, then queries all products and clears the list. A
 * non-empty result within the product limit is added row by row. A larger result only shows a
 * message. The cursor is closed when it was initialised. The list is shown, the title gets the
 * count, and the dialog is hidden before true is returned.
 */
public static class ResumableSub_loadProducts extends BA.ResumableSub {
public ResumableSub_loadProducts(gtl.droidstock.products_setup_sizes_main parent) {
this.parent = parent;
}
gtl.droidstock.products_setup_sizes_main parent;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
long _i = 0L;
gtl.droidstock.product _thisprod = null;
long step13;
long limit13;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
//C
this.state = 1;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),Common.False);
Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 23;
return;
case 23:
//C
this.state = 1;
_cur1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._productd._initialize(processBA);
_cur1 = mostCurrent._productd._loadfull(Common.True,(long) (0),"");
mostCurrent._scvproductlist._clear();
_numproducts = (long) (0);
_i = (long) (0);
if (true) break;

case 1:
//if
this.state = 22;
// An uninitialised cursor skips the row count and the close. The list stays empty and the title
// shows 0 products.
if (_cur1.IsInitialized()) { 
this.state = 3;
}
else {
this.state = 21;
}if (true) break;

case 3:
//C
this.state = 4;
_numproducts = (long) (_cur1.getRowCount());
if (true) break;

case 4:
//if
this.state = 19;
if (_cur1.getRowCount()>0) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
//C
this.state = 7;
if (true) break;

case 7:
//if
this.state = 16;
// The limit is inclusive. With a limit of 500, a query of 600 rows adds nothing, shows the message
// and still titles the screen "600 products".
if (_cur1.getRowCount()<=mostCurrent._starter._z_max_products) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
//C
this.state = 10;
if (true) break;

case 10:
//for
this.state = 13;
this.step13 = 1;
// The loop runs from 0 to the row count minus 1 inclusive, for example rows 0, 1 and 2 for three
// rows. State 24 tests the bound, 12 adds a row, 26 resumes after the sleep and 25 increments.
this.limit13 = (long) (_cur1.getRowCount()-1);
_i = (long) (0) ;
this.state = 24;
if (true) break;

case 24:
//C
this.state = 13;
if ((step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13)) this.state = 12;
if (true) break;

case 25:
//C
this.state = 24;
_i = ((long)(0 + _i + step13)) ;
if (true) break;

case 12:
//C
this.state = 25;
_cur1.setPosition((int) (_i));
_thisprod = new gtl.droidstock.product();
_thisprod._initialize(processBA,_cur1.GetLong("ProductID"),_cur1.GetString("Description"),_cur1.GetLong("SectionID"),_cur1.GetString("SectionDescription"),mostCurrent._dbu._inttobool(mostCurrent.activityBA,_cur1.GetInt("Live")),_cur1.GetLong("Price"),_cur1.GetDouble("VATRate"),_cur1.GetLong("SizeID"),(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null),mostCurrent._dbu._inttobool(mostCurrent.activityBA,_cur1.GetInt("Used")),_cur1.GetString("SizeType"),"",mostCurrent._dbu._inttobool(mostCurrent.activityBA,_cur1.GetInt("HasCountSize")),_cur1.GetLong("ReportSizeID"),_cur1.GetLong("SetupCost1"),_cur1.GetLong("SetupCost2"),_cur1.GetLong("SetupCost3"),_cur1.GetLong("SetupSize1"),_cur1.GetLong("SetupSize2"),_cur1.GetLong("SetupSize3"));
// The row's red flag comes from the RequiresSetup column, and the product is stored as the row
// value that _btndescription_click reads back.
mostCurrent._scvproductlist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_thisprod,_cur1.GetInt("RequiresSetup")).getObject()),_thisprod);
// Sleep(0) after each row yields to the message queue, so the progress dialog and the list can
// redraw during a long load.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 26;
return;
case 26:
//C
this.state = 25;
 if (true) break;

case 13:
//C
this.state = 16;
 if (true) break;

case 15:
//C
this.state = 16;
Common.MsgboxAsync(BA.ObjectToCharSequence("The specified search would return over "+BA.NumberToString(mostCurrent._starter._z_max_products)+" products. Please refine your search criteria"),BA.ObjectToCharSequence("Info"),processBA);
 if (true) break;

case 16:
//C
this.state = 19;
 if (true) break;

case 18:
//C
this.state = 19;
 if (true) break;

case 19:
//C
this.state = 22;
_cur1.Close();
 if (true) break;

case 21:
//C
this.state = 22;
 if (true) break;

case 22:
//C
this.state = -1;
mostCurrent._scvproductlist._asview().setVisible(Common.True);
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - Product prices and sizes",BA.NumberToString(_numproducts)+" products",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
Common.ProgressDialogHide();
Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 27;
return;
case 27:
//C
this.state = -1;
// The true value becomes result[0] in Activity_Create's state 6.
Common.ReturnFromResumableSub(this, true);
return;

            }
        }
    }
}
public static String  _pnlpricechange_click() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
_products_count = (long) (0);
return "";
}
public static String  _scvproductlist_itemclick(int _index,Object _value) throws Exception{
// A tap anywhere on a row brings the list view in front of its siblings. The price panel itself
// opens from the description button.
mostCurrent._scvproductlist._asview().BringToFront();
return "";
}
}
