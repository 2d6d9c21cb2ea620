/*
 * Runs a screen that lists products, each with an editable wastage percentage, filtered by
 * section, live status and description text kept in the shared filter settings, and that can add
 * an allowance amount to the current audit period. Android lifecycle callbacks are passed to a BA
 * event runtime, which calls the underscore-prefixed static subs by their lowercase event names.
 * Creation waits for the first layout pass before it builds the activity runtime and raises
 * activity_create. Resume events are posted to the handler so that they run after creation. Slow
 * steps are resumable subs: state machines whose resume method returns at each Sleep or WaitFor
 * and picks up again at the stored state when called back.
 */
package gtl.droidstock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class products_wastage extends AppCompatActivity implements B4AActivity {
	/**
	 * The instance that all static subs and posted runnables act on. onCreate and onResume set it,
	 * and onPause clears it unless dontPause is set, so code running while the screen is paused
	 * can find it null.
	 */
	public static products_wastage mostCurrent;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak reference to an instance that paused without finishing. The next onCreate finishes
     * that instance if it is not the one being created, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;
    /**
     * The process-wide runtime. The first onCreate builds it once and later instances reuse it.
     * All events and hooks of this screen go through it.
     */
    public static BA processBA;
    /**
     * Passed to activity_create as its first-time flag. It becomes false after the first create
     * event and stays false for the rest of the process.
     */
    static boolean isFirst = true;

    /**
     * The per-instance runtime bound to the layout. It stays null until afterFirstLayout runs, and
     * onResume uses that null to skip the resume message during creation.
     */
    BA activityBA;
    /**
     * Created on the first addMenuItem call. If it is still null when the options menu is built,
     * no menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
    ActivityWrapper _activity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the runtime first, so pending callbacks see it before the hook runs.
        // The hook receives only the two codes, not the intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static boolean processGlobalsRun = false;
	BALayout layout;

    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA and loads its sub table. A later
		// instance reuses it and finishes the older instance still held in previousOne, so at most
		// one of them stays open.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.products_wastage");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (products_wastage).");
				p.finish();
			}
		}
        // Stays marked as paused until afterFirstLayout raises activity_resume. The shared
        // activity runtime reference is cleared so that nothing reaches an earlier instance's
        // runtime in the meantime.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The flag is static, so it is reset here to let the layout wait run again for this new
		// instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the first layout poll is scheduled here, 5 ms
        // after creation.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Shared by all instances. It is set once the layout has a measured size, and that ends the
	 * WaitForLayout polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Re-posts itself every 5 ms while the layout width is still 0. It then pins the layout params
	 * to the measured size and calls afterFirstLayout exactly once. It stops at once if the work
	 * is already done or no instance is current.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
		    if (afterFirstLayout) {
				return;
            }
            if (mostCurrent == null) {
                return;
            }

			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the root layout at its measured height and width, so later layout passes keep
			// the size that activity_create was built against.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity runtime and wrapper, runs the process and screen globals, raises
	 * activity_create, then marks the activity unpaused and raises activity_resume. An instance
	 * that is no longer current stops before building anything. The check is repeated after the
	 * create event, so resume is raised only on the instance that is still current.
	 */
	private void afterFirstLayout() {
	    if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.products_wastage");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view-wrapper id counter before this screen's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new anywheresoftware.b4a.objects.ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Extra events for the runtime's shell mode. SHELL is raised only on the first creation in
        // the process.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.products_wastage", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The process globals are set up through the main module, then the globals sub gives this
        // screen fresh view wrappers before activity_create loads the layout into them.
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (products_wastage) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (products_wastage) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, the options menu is invalidated through reflection so that items
        // added during activity_create are shown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
            }
        }

	}
	/**
	 * Appends a menu item for the next options menu build. Items are kept in the order they were
	 * added and are never removed here.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The home button is enabled only when an activity_actionbarhomeclick sub exists. A hook that
	 * returns true takes over the whole menu. Otherwise each stored item is added with its icon
	 * and, when addToBar is set, shown in the action bar. Each click raises the item's lowercased
	 * event name plus _click.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
	}   
 /**
  * The action bar home button raises activity_actionbarhomeclick and is consumed. Any other item
  * goes to the default handling, because normal items use their own click listeners.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item);
}
 /**
  * Always returns true, so the menu is shown after the hook has had a chance to change it.
  */
 @Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * Passes start and stop straight to the runtime hooks, with no event for the screen's subs.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only when the screen defines a handler for it.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lowercased event name taken from a menu item. On a click it raises that name with
	 * _click appended, passes the item title as the sender, and reports the click as consumed.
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
	}public static Class<?> getObject() {
		return products_wastage.class;
	}
	/**
	 * Each caches the result of a subExists lookup. They start as null and are filled on the first
	 * key event.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Hooks get the first chance at the key. When activity_keypress exists, the back key on API 18
	 * and later is posted to the handler and consumed at once, and other keys are handled
	 * directly. A key falls through to the default handling only if the sub is missing or returns
	 * false for a key other than back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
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
	/**
	 * runDirectly raises activity_keypress. A null or true result consumes the key. A false result
	 * for back finishes the activity, and a false result for any other key returns false. Example:
	 * back with the drawer closed makes _activity_keypress return false, so the activity finishes.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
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
     * Same pattern as key-down. A null or true result from activity_keyup consumes the key, but
     * back is not treated specially here.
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
	 * The new intent replaces the stored one, so later getIntent calls see it.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing if creation never finished (_activity is null) or another instance is current.
     * Otherwise it dismisses any message box, raises activity_pause with isFinishing as the
     * user-closed flag, and clears mostCurrent unless dontPause is set. An instance that is not
     * finishing is kept in previousOne so the next onCreate can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (products_wastage) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (products_wastage) Pause event (activity is not paused). **");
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

	/**
	 * Dropping previousOne here means a destroyed instance is never finished again by a later
	 * onCreate.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
	/**
	 * The resume event is posted, not raised here, so it runs after this callback returns. During
	 * creation nothing is posted, because afterFirstLayout raises resume itself.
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
     * Holds the instance weakly. It does nothing if that instance is no longer current or has
     * paused since the message was posted. Otherwise it unpauses processBA and raises
     * activity_resume.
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
            BA.LogInfo("** Activity (products_wastage) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	   /**
	    * Raises one activity_permissionresult event per permission. The event gets the permission
	    * name and true when its grant result is 0, or false for any other result.
	    */
	   @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Reset to 0 by _process_globals.
 */
public static long _products_count = 0L;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public gtl.droidstock.droidstockmenu _drawer = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsection = null;
public gtl.droidstock.b4xcombobox _cbosection = null;
public b4a.example3.customlistview _scvproductlist = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btndescription = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblliveall = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chkliveallfilter = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtdescfilter = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtwastage = null;
/**
 * The text fields, panel and date picker from here down to _btneditok are used by the allowance
 * entry in _btneditok_click. The panel is hidden by cancel and by a successful add.
 */
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtvatrate = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnladd = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbleditdate = null;
public gtl.droidstock.newdatepicker _adpdate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbleditamount = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtamount = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btneditcancel = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btneditok = null;
/**
 * These backgrounds are passed to setfilterbackground together with the description filter and the
 * section combo box each time the list loads.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnldf = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsf = null;
public gtl.droidstock.sectionsdata _sectiond = null;
public gtl.droidstock.productsdata _productd = null;
/**
 * Static flag that is true while activity_create fills the filter controls from saved values. The
 * live-filter checkbox handler skips its reload while it is set. The section combo box handler
 * does not check it.
 */
public static boolean _ignoreevents = false;
public gtl.droidstock.sizesdata _sized = null;
/**
 * The wastage field that currently has focus. It is set when a field gains focus and reset to an
 * uninitialised wrapper when focus is lost, so activity_pause saves only a field still being
 * edited.
 */
public de.amberhome.objects.appcompat.ACEditTextWrapper _focussededt = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
/**
 * The row count of the last query, shown in the title. It stays 0 when the query returned no
 * cursor.
 */
public static long _numproducts = 0L;
/**
 * The trimmed text a wastage field held when it gained focus. _updatewastage uses it to decide
 * whether an emptied field should write 0.
 */
public static String _currentwastage = "";
/**
 * References to the program's other modules. Subs in this file reach the ones they use either
 * through mostCurrent or by calling static members directly.
 */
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
 * Starts the create sequence, which runs until its first WaitFor and then continues when
 * loadProducts completes.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * The parent passed in is null. Every use goes through static members such as parent.mostCurrent
 * and parent._ignoreevents, which Java resolves from the class without dereferencing the
 * reference.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(gtl.droidstock.products_wastage parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
gtl.droidstock.products_wastage parent;
boolean _firsttime;
BitmapDrawable _bd = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the state to go to next and breaks back into the loop. A return with a new
    // state suspends the sub until the runtime calls resume again, and state -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
// drawer menu with the wastage layout in its centre panel
parent.mostCurrent._drawer._initialize(mostCurrent.activityBA,products_wastage.getObject(),"Drawer",(B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent.mostCurrent._activity.getObject())),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
parent.mostCurrent._drawer._getcenterpanel().LoadLayout("Products_wastage",mostCurrent.activityBA);
parent.mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
parent.mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_bd = new BitmapDrawable();
// The up indicator is replaced by a bitmap from the assets folder. Tapping it reaches
// _actoolbarlight1_navigationitemclick, which toggles the drawer.
_bd.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(File.getDirAssets(),"hamburger.png").getObject());
parent.mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bd.getObject());
parent.mostCurrent._actoolbarlight1.InitMenuListener();
parent.mostCurrent._utils._settitle(mostCurrent.activityBA,(parent.mostCurrent._starter._appname+" - Product Wastage"),"",parent.mostCurrent._drawer._textsize,parent.mostCurrent._actoolbarlight1);
parent.mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent.mostCurrent._activity.getObject()))));
// filter controls are set from the saved filters without triggering their events
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._sectiond._initialize(processBA);
parent.mostCurrent._sectiond._load(anywheresoftware.b4a.keywords.Common.False);
// Binds the section list to the combo box with the saved section filter as the current choice.
parent.mostCurrent._sectiond._bindcombobox(parent.mostCurrent._cbosection,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,parent.mostCurrent._starter._filters._productsection);
parent.mostCurrent._chkliveallfilter.setChecked(parent.mostCurrent._starter._filters._productlive);
parent.mostCurrent._edtdescfilter.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter._filters._productstring));
if (true) break;

case 4:
this.state = -1;
// The sizes data is loaded before the first product load. The sub then suspends until loadProducts
// completes, with _ignoreevents still true the whole time.
parent.mostCurrent._sized._initialize(processBA);
parent.mostCurrent._sized._load(anywheresoftware.b4a.keywords.Common.True,"",(long) (0));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(parent._loadproducts()));
this.state = 5;
return;
case 5:
this.state = -1;
_result = (boolean) result[0];
// Events are turned back on only after the first load ends, so filter events raised while the
// controls were being set do not start a second load.
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._utils._setupkeyboard(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtdescfilter.getObject()))),anywheresoftware.b4a.keywords.Common.True);
// Registers the description filter's keyboard action key with IME1, so pressing it reaches
// _ime1_handleaction.
parent.mostCurrent._ime1.Initialize("IME1");
parent.mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(parent.mostCurrent._edtdescfilter.getObject()),mostCurrent.activityBA);
parent.mostCurrent._utils._setupkeyboard(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtdescfilter.getObject()))),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

            }
        }
    }
}
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Back closes an open drawer and consumes the key. In every other case it returns false, and the
 * key handler then finishes the activity when the key was back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyEvent.KEYCODE_BACK) { 
if (mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
return false;
}
/**
 * Saves a wastage value that is still being edited before the screen pauses, then runs the shared
 * pause handling.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._focussededt != null && mostCurrent._focussededt.IsInitialized()) { 
_updatewastage(mostCurrent._focussededt);
 };
gtl.droidstock.utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * The current audit is looked up again for today's date each time the screen resumes.
 * _btneditok_click reports an error when this lookup finds none.
 */
public static String  _activity_resume() throws Exception{
gtl.droidstock.auditsdata _a = null;
mostCurrent._drawer._closemenu();
gtl.droidstock.utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
_a = new gtl.droidstock.auditsdata();
_a._initialize(processBA);
gtl.droidstock.starter._currentaudit = _a._getcurrentaudit(gtl.droidstock.utils._today(mostCurrent.activityBA));
return "";
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Finds the row of the tapped description button and reads the product id stored as that row's
 * list value. It passes the id through the starter module and opens the product info screen.
 */
public static String  _btndescription_click() throws Exception{
int _i = 0;
int _productid = 0;
_i = mostCurrent._scvproductlist._getitemfromview((B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_productid = (int)(BA.ObjectToNumber(mostCurrent._scvproductlist._getvalue(_i)));
gtl.droidstock.starter._editproductid = _productid;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"Products_productinfo");
return "";
}
public static String  _btneditcancel_click() throws Exception{
mostCurrent._pnladd.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Checks the amount first, then the VAT rate, then that a current audit exists, and shows one
 * error for the first check that fails. Only a successful add shows the audit id and date range
 * and hides the panel, so after any failure the entered values stay in place.
 */
public static String  _btneditok_click() throws Exception{
gtl.droidstock.allowancedata _m = null;
gtl.droidstock.allowance _a = null;
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtamount.getText())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Amount must be a number"),BA.ObjectToCharSequence("Error"),processBA);
 }else if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtvatrate.getText().trim())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("VAT rate must be a number"),BA.ObjectToCharSequence("Error"),processBA);
 }else {
_m = new gtl.droidstock.allowancedata();
_a = new gtl.droidstock.allowance();
if (gtl.droidstock.starter._currentaudit== null) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No valid audit period for this date"),BA.ObjectToCharSequence("Error"),processBA);
 }else {
// Double.parseDouble needs the VAT rate field to hold a parseable number, which is checked with
// IsNumber above.
_a._initialize(processBA,(long) (0),"",(long) (1),gtl.droidstock.dbu._stringtoprice(mostCurrent.activityBA,mostCurrent._edtamount.getText()),mostCurrent._adpdate._getdate(),Double.parseDouble(mostCurrent._edtvatrate.getText().trim()));
_m._initialize(processBA);
if (_m._add(_a)) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Allowance added for audit "+BA.NumberToString(gtl.droidstock.starter._currentaudit._id)+" ("+anywheresoftware.b4a.keywords.Common.DateTime.Date(gtl.droidstock.starter._currentaudit._startdate)+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Date(gtl.droidstock.starter._currentaudit._enddate)+")"),BA.ObjectToCharSequence("Info"),processBA);
mostCurrent._pnladd.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
return "";
}
/**
 * Entry 0 clears the section filter. Any other entry maps to the section list one position lower.
 * The description text is saved and the list is reloaded.
 */
public static void  _cbosection_selectedindexchanged(int _index) throws Exception{
ResumableSub_cboSection_SelectedIndexChanged rsub = new ResumableSub_cboSection_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
public static class ResumableSub_cboSection_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboSection_SelectedIndexChanged(gtl.droidstock.products_wastage parent,int _index) {
this.parent = parent;
this._index = _index;
}
gtl.droidstock.products_wastage parent;
int _index;
gtl.droidstock.section _thissection = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_thissection = new gtl.droidstock.section();
if (true) break;

case 1:
this.state = 6;
// entry 0 of the combo box is "all sections"
if (parent.mostCurrent._cbosection._getselectedindex()==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._starter._filters._productsection = (long) (0);
 if (true) break;

case 5:
this.state = 6;
// Example: selected index 3 takes element 2 of the section list, whose id becomes the filter.
_thissection = (gtl.droidstock.section)(parent.mostCurrent._sectiond._sectionlist.Get((int) (parent.mostCurrent._cbosection._getselectedindex()-1)));
parent.mostCurrent._starter._filters._productsection = _thissection._id;
 if (true) break;

case 6:
this.state = -1;
// The description field's current text is saved too, so text typed but not yet confirmed with
// Enter also applies to this reload.
parent.mostCurrent._starter._filters._productstring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
// This dialog overlaps the one loadProducts shows and hides itself, and it is hidden again once
// the load has completed.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(parent._loadproducts()));
this.state = 7;
return;
case 7:
this.state = -1;
_result = (boolean) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * While _ignoreevents is set, the change is ignored and the saved live filter is left as it is.
 * Otherwise the new state and the description text are saved and the list is reloaded.
 */
public static void  _chkliveallfilter_checkedchange(boolean _checked) throws Exception{
ResumableSub_chkLiveAllFilter_CheckedChange rsub = new ResumableSub_chkLiveAllFilter_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
public static class ResumableSub_chkLiveAllFilter_CheckedChange extends BA.ResumableSub {
public ResumableSub_chkLiveAllFilter_CheckedChange(gtl.droidstock.products_wastage parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
gtl.droidstock.products_wastage parent;
boolean _checked;
boolean _result = false;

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
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(parent._ignoreevents)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
parent.mostCurrent._starter._filters._productlive = _checked;
parent.mostCurrent._starter._filters._productstring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(parent._loadproducts()));
this.state = 5;
return;
case 5:
this.state = 4;
_result = (boolean) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Loading the row layout points the description and wastage view fields at the new row's views, so
 * the lines that follow set up that row only. Both views carry the product id as their tag. The
 * row is as wide as the screen, and its height comes from setrowheight on those two views.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(long _productid,String _description,double _wastage) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
float _h = 0f;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_h = 0f;
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("products_wastage_listitem",mostCurrent.activityBA);
mostCurrent._btndescription.setText(BA.ObjectToCharSequence(_description));
mostCurrent._btndescription.setTag((Object)(_productid));
// A wastage of exactly 0 is shown as an empty field rather than as the number 0.
if (_wastage==0) { 
mostCurrent._edtwastage.setText(BA.ObjectToCharSequence(""));
 }else {
mostCurrent._edtwastage.setText(BA.ObjectToCharSequence(_wastage));
 };
mostCurrent._edtwastage.setTag((Object)(_productid));
// The Enter key in each row's wastage field is routed to _ime1_handleaction, which moves focus to
// the next row.
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtwastage.getObject()),mostCurrent.activityBA);
// signed decimal number input
mostCurrent._edtwastage.setInputType(12290);
_h = gtl.droidstock.utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndescription.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._edtwastage.getObject())))});
_p.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_h));
gtl.droidstock.utils._removeallcaps(mostCurrent.activityBA,_p);
return _p;
}
public static String  _edtwastage_enterpressed() throws Exception{
return "";
}
/**
 * Gaining focus records the field's text and moves the cursor to the end. Losing focus saves the
 * value and forgets the focused field.
 */
public static void  _edtwastage_focuschanged(boolean _hasfocus) throws Exception{
ResumableSub_edtWastage_FocusChanged rsub = new ResumableSub_edtWastage_FocusChanged(null,_hasfocus);
rsub.resume(processBA, null);
}
public static class ResumableSub_edtWastage_FocusChanged extends BA.ResumableSub {
public ResumableSub_edtWastage_FocusChanged(gtl.droidstock.products_wastage parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
gtl.droidstock.products_wastage parent;
boolean _hasfocus;
de.amberhome.objects.appcompat.ACEditTextWrapper _edt = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_edt = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_edt = (de.amberhome.objects.appcompat.ACEditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACEditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
if (true) break;

case 1:
this.state = 6;
if (_hasfocus) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// remember the value on entry so that clearing the field can be detected when focus is lost
parent.mostCurrent._ime1.SetCustomFilter((android.widget.EditText)(_edt.getObject()),12290,"0123456789.");
parent.mostCurrent._currentwastage = _edt.getText().trim();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(parent.mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_edt.getObject()))),parent.mostCurrent._ime1)));
this.state = 7;
return;
case 7:
this.state = 6;
_result = (boolean) result[0];
// The field is recorded as focused only after focusend completes.
parent.mostCurrent._focussededt = _edt;
 if (true) break;

case 5:
this.state = 6;
_updatewastage(_edt);
// Setting a wrapper around null makes IsInitialized false, so activity_pause will not save this
// field a second time.
parent.mostCurrent._focussededt = (de.amberhome.objects.appcompat.ACEditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACEditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Null)));
 if (true) break;

case 6:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Gives each new instance fresh view wrappers and data objects before the layout is loaded. It
 * also resets the event-ignore flag, the product count and the recorded wastage text.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._lblsection = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cbosection = new gtl.droidstock.b4xcombobox();
mostCurrent._scvproductlist = new b4a.example3.customlistview();
mostCurrent._btndescription = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._lblliveall = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._chkliveallfilter = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._edtdescfilter = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._edtwastage = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._edtvatrate = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._pnladd = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbleditdate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._adpdate = new gtl.droidstock.newdatepicker();
mostCurrent._lbleditamount = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edtamount = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btneditcancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btneditok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._pnldf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlsf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._sectiond = new gtl.droidstock.sectionsdata();
mostCurrent._productd = new gtl.droidstock.productsdata();
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._sized = new gtl.droidstock.sizesdata();
mostCurrent._focussededt = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
_numproducts = (long) (0);
mostCurrent._currentwastage = "";
return "";
}
/**
 * Reloads only when the description text differs from the saved filter. Example: pressing Enter
 * twice with "beef" reloads once.
 */
public static void  _handledescfilter() throws Exception{
ResumableSub_handleDescFilter rsub = new ResumableSub_handleDescFilter(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_handleDescFilter extends BA.ResumableSub {
public ResumableSub_handleDescFilter(gtl.droidstock.products_wastage parent) {
this.parent = parent;
}
gtl.droidstock.products_wastage parent;
boolean _result = false;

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
this.state = 4;
if ((parent.mostCurrent._edtdescfilter.getText()).equals(parent.mostCurrent._starter._filters._productstring) == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._starter._filters._productstring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),anywheresoftware.b4a.keywords.Common.False);
// A zero-length sleep lets the progress dialog draw before the load starts. The sleep after the
// load lets the list draw before the dialog is hidden.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 5;
return;
case 5:
this.state = 4;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(parent._loadproducts()));
this.state = 6;
return;
case 6:
this.state = 4;
_result = (boolean) result[0];
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 7;
return;
case 7:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Dispatches on the field whose action key was pressed. The description filter applies its text
 * and hides the keyboard. A wastage field moves focus to the next row's field, or hides the
 * keyboard on the last row. Example: with 5 rows, index 4 is the last one. Always returns true, so
 * the key is consumed.
 */
public static boolean  _ime1_handleaction() throws Exception{
de.amberhome.objects.appcompat.ACEditTextWrapper _edt = null;
int _index = 0;
de.amberhome.objects.appcompat.ACEditTextWrapper _edt2 = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_edt = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_index = 0;
_edt = (de.amberhome.objects.appcompat.ACEditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACEditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
switch (anywheresoftware.b4a.BA.switchObjectToInt(_edt,(Object)(mostCurrent._edtdescfilter))) {
case 0: {
_handledescfilter();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
default: {
// move to the wastage field of the next row, or close the keyboard on the last one
_index = mostCurrent._scvproductlist._getitemfromview((B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_edt2 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_p = new anywheresoftware.b4a.objects.PanelWrapper();
if (_index<mostCurrent._scvproductlist._getsize()-1) { 
_p = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._scvproductlist._getpanel((int) (_index+1)).getObject())));
// View 1 of a row panel is taken to be its wastage field, matching the order of views in the row
// layout.
_edt2 = (de.amberhome.objects.appcompat.ACEditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACEditTextWrapper(), (android.widget.EditText)(_p.GetView((int) (1)).getObject())));
gtl.droidstock.utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_edt2.getObject()))),mostCurrent._ime1);
 }else {
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 };
 break; }
}
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Starts the load and returns a wrapper around it, which callers pass to WaitFor("complete") to
 * suspend until it finishes.
 */
public static Common.ResumableSubWrapper  _loadproducts() throws Exception{
ResumableSub_loadProducts rsub = new ResumableSub_loadProducts(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Shows a progress dialog and waits 100 ms, then queries products by the saved live, section and
 * text filters and clears the list. With no cursor or no rows it shows a no-match message, and
 * over the product limit it shows a refine message and lists nothing. Otherwise it adds one row
 * per record. In every case it then shows the list, puts the count in the title, hides the dialog,
 * waits 100 ms, closes the cursor and returns True.
 */
public static class ResumableSub_loadProducts extends BA.ResumableSub {
public ResumableSub_loadProducts(gtl.droidstock.products_wastage parent) {
this.parent = parent;
}
gtl.droidstock.products_wastage parent;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
long _i = 0L;
long limit;
long step;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);return;}
case 0:
this.state = 1;
parent.mostCurrent._utils._setfilterbackground(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._edtdescfilter.getObject()))),parent.mostCurrent._pnldf);
parent.mostCurrent._utils._setfilterbackground(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._cbosection._cmbbox.getObject()))),parent.mostCurrent._pnlsf);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 23;
return;
case 23:
this.state = 1;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
parent.mostCurrent._productd._initialize(processBA);
_cur = parent.mostCurrent._productd._loadwastage(parent.mostCurrent._starter._filters._productlive,(long) (parent.mostCurrent._starter._filters._productsection),parent.mostCurrent._starter._filters._productstring);
parent.mostCurrent._scvproductlist._clear();
parent._numproducts = (long) (0);
_i = 0L;
if (true) break;

case 1:
this.state = 22;
if (_cur.IsInitialized()) { 
this.state = 3;
}else {
this.state = 21;
}if (true) break;

case 3:
this.state = 4;
parent._numproducts = (long) (_cur.getRowCount());
if (true) break;

case 4:
this.state = 19;
if (_cur.getRowCount()>0) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 16;
// The limit is inclusive. Example: with a limit of 500, a result of 500 rows is listed and 501
// rows are refused.
if (_cur.getRowCount()<=parent.mostCurrent._starter._z_max_products) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
step = 1;
// The loop runs from 0 to rowCount-1 inclusive. Example: 3 rows give positions 0, 1 and 2.
limit = (long) (_cur.getRowCount()-1);
_i = (long) (0) ;
this.state = 24;
if (true) break;

case 24:
this.state = 13;
// When the index passes the limit the state stays 13 and the loop ends. Otherwise state 12 adds
// the row, state 25 adds one to the index, and state 24 tests again.
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 12;
if (true) break;

case 25:
this.state = 24;
_i = ((long)(0 + _i + step)) ;
if (true) break;

case 12:
this.state = 25;
_cur.setPosition((int) (_i));
// ProductID is stored as the row's list value, which _btndescription_click reads back through
// getvalue.
parent.mostCurrent._scvproductlist._add((B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_cur.GetLong("ProductID"),_cur.GetString("Description"),_cur.GetDouble("Wastage")).getObject())),_cur.GetLong("ProductID"));
// let the UI refresh between rows
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 26;
return;
case 26:
this.state = 25;
if (true) break;

case 13:
this.state = 16;
if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("The specified search would return over "+BA.NumberToString(parent.mostCurrent._starter._z_max_products)+" products. Please refine your search criteria"),BA.ObjectToCharSequence("Too many products"),processBA);
 if (true) break;

case 16:
this.state = 19;
if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No products match the criteria"),BA.ObjectToCharSequence("Info"),processBA);
 if (true) break;

case 19:
this.state = 22;
if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No products match the criteria"),BA.ObjectToCharSequence("Info"),processBA);
 if (true) break;

case 22:
this.state = -1;
// The title uses _numproducts, which holds the full row count even when the result was over the
// limit and nothing was listed. Example: an 800-row result shows "800 products" with an empty
// list.
parent.mostCurrent._scvproductlist._asview().setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._utils._settitle(mostCurrent.activityBA,(parent.mostCurrent._starter._appname+" - Product wastage"),BA.NumberToString(parent._numproducts)+" products",parent.mostCurrent._drawer._textsize,parent.mostCurrent._actoolbarlight1);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 27;
return;
case 27:
this.state = -1;
_cur.Close();
// The True returned here arrives as result[0] in every sub that waited on this load.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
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
/**
 * A tap on a row brings the list view in front of its sibling views.
 */
public static String  _scvproductlist_itemclick(int _index,Object _value) throws Exception{
mostCurrent._scvproductlist._asview().BringToFront();
return "";
}
/**
 * Returns whether a database update ran and succeeded, taking the product id from the field's tag.
 * Empty text writes 0 only if the field held a value on entry ("5" then "" writes 0; "" then ""
 * writes nothing). A number from 0 to 100 inclusive is written, and 0 also blanks the field.
 * Example: "12.5" writes 12.5. "150" and "abc" show errors and return false.
 */
public static boolean  _updatewastage(de.amberhome.objects.appcompat.ACEditTextWrapper _edt) throws Exception{
boolean _result = false;
String _s = "";
double _d = 0;
_result = anywheresoftware.b4a.keywords.Common.False;
_s = "";
_d = 0;
_s = _edt.getText().trim();
if ((_s).equals("")) { 
// an emptied field clears a wastage that was set before
if ((mostCurrent._currentwastage).equals("") == false) { 
_result = mostCurrent._productd._updatewastage(BA.ObjectToLongNumber(_edt.getTag()),0);
 };
 }else if(anywheresoftware.b4a.keywords.Common.IsNumber(_s)) { 
_d = (double)(Double.parseDouble(_s));
if (_d==0) { 
_edt.setText(BA.ObjectToCharSequence(""));
 };
if (_d>=0 && _d<=100) { 
_result = mostCurrent._productd._updatewastage(BA.ObjectToLongNumber(_edt.getTag()),_d);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Wastage must be a number between 0 and 100"),BA.ObjectToCharSequence("Error"),processBA);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Wastage must be a number"),BA.ObjectToCharSequence("Error"),processBA);
 };
return _result;
}

/**
 * The process globals live in the main module, which is found by package name and called through
 * reflection. Any failure is rethrown unchecked, which aborts the screen's creation.
 */
public static void initializeProcessGlobals() {
		try {
		    Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } 
		catch (Exception e) {
			throw new RuntimeException(e);
		}
}

/**
 * Raises the globals sub, which sets up this screen's view wrappers and per-instance values.
 */
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}

}
