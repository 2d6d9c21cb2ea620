/*
 * Implements an Android screen where the user picks which master products are live for the outlet.
 * A left list shows the products of the chosen section, filtered by description text, and a right
 * list shows the live ones. The Activity lifecycle methods go through a process-wide BA object,
 * which raises named events such as activity_create, activity_resume and click handlers into the
 * static underscore-prefixed methods below. Data loads run as resumable subs: state machines whose
 * resume method returns at each WaitFor or Sleep and re-enters at the saved state when the awaited
 * result arrives. mostCurrent, processBA, the static section id and the product count are shared
 * by all of them, so the view fields only hold views once afterFirstLayout has run _globals and
 * activity_create.
 */
package gtl.droidstock;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static state here outlives a single instance: a new instance reuses processBA and finishes any
 * earlier instance still alive.
 */
public class products_setup_setlive extends AppCompatActivity implements B4AActivity{
	/**
	 * Instance that currently receives events. It is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set. Posted runnables check it, so work queued for a stale
	 * instance does nothing.
	 */
	public static products_setup_setlive mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout. Every onCreate resets it, so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in the process; it is passed to that event and then
	 * cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that onPause left behind without finishing. onCreate finishes
     * it when a newer instance appears, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * activity paused.
     */
    public static boolean dontPause;
/**
 * Cached results of whether the activity_keypress and activity_keyup subs exist. Each stays null
 * until the first matching key event and is reused afterwards.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;

    public products_setup_setlive() {
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is built only once per process, on the application context, and the device
		// scale is set at the same time. Later instances reuse it and instead finish any earlier
		// instance still alive, so only one instance of this screen stays active.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.products_setup_setlive");
			processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (products_setup_setlive).");
				p.finish();
			}
		}
        // The paused flag stays true until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the old activity BA so nothing targets the previous instance before the new one
        // has its own.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Views cannot be loaded until the layout has a size, so creation continues in
        // WaitForLayout. The runnable is posted with a 5 ms delay only when startFromActivity
        // returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then copies the measured
	 * size into the layout params and runs afterFirstLayout once. It stops early if that already
	 * happened or no instance is current.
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
	/**
	 * Builds the activity-level BA tied to this layout, runs process and activity globals, then
	 * raises activity_create followed by activity_resume. It does nothing if a newer instance has
	 * already taken over.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.products_setup_setlive");
		
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter restarts for the views this instance is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.products_setup_setlive", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first; _globals then creates fresh view wrappers, so
        // activity_create starts from a clean state.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (products_setup_setlive) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may replace this instance, in which case the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (products_setup_setlive) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached through reflection so the menu is rebuilt with items
        // added during create. Any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects menu items before the options menu exists; onCreateOptionsMenu turns them into real
	 * entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled, through reflection, only if an
            // activity_actionbarhomeclick handler exists. Any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook returning true takes over the menu entirely. With no collected items, returning
        // false means no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem mi : menuItems) {
			MenuItem mitem = menu.add(mi.title);
			if (mi.drawable != null)
				mitem.setIcon(mi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are asked to appear on the action bar through a
                    // reflected setShowAsAction call.
                    if (mi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mitem, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each click raises <eventName>_click in lower case, with the item title as sender.
			mitem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This fixed id is handled as the action bar home button: the tap raises
    // activity_actionbarhomeclick and is consumed. Other items go to the superclass.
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
     * Window focus changes are forwarded only when a handler exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
     * Passed to _drawer._initialize in activity_create as the class that owns the drawer's events.
     */
    public static Class<?> getObject() {
		return products_setup_setlive.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The order is the hook first, then the cached activity_keypress check, then default
        // handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on SDK 18 and up is consumed at once and handled on the next message-loop pass
			// by HandleKeyDelayed. Other keys are handled synchronously and reach the superclass
			// only when the handler returns false.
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
	 * Raises activity_keypress, where a null or true result means the key was handled. A false
	 * result for Back finishes the activity, so Back leaves the screen unless _activity_keypress
	 * consumed it to close the drawer.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res.booleanValue())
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
        // Same pattern for key-up: a null or true result from activity_keyup consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res.booleanValue())
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // There is nothing to pause if creation never reached afterFirstLayout, or if a newer
        // instance is current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (products_setup_setlive) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (products_setup_setlive) Pause event (activity is not paused). **");
        // activity_pause receives whether the activity is finishing, which is the same UserClosed
        // value logged above.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the instance stays current and unpaused, so later resume messages
        // still reach it.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only being backgrounded, not finishing, is remembered so a later
        // onCreate can finish it.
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
        	// The resume event is posted rather than raised inline. ResumeMessage drops it if
        	// another instance became current in between.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference, so a queued message does not keep a dead activity alive. It
     * fires activity_resume only if that activity is still mostCurrent.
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
            BA.LogInfo("** Activity (products_setup_setlive) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results go to processBA first; the hook only sees the request and result codes, not the
		// returned data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, with a grant result of 0
        // (PackageManager.PERMISSION_GRANTED) turned into true. The permissions and grantResults
        // arrays are read in step by the same index.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // Process globals live on the main module, found by reflection from the package name.
            // Any failure, such as a missing class or method, is rethrown as an unchecked
            // RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Process-wide counter, reset by _process_globals.
 */
public static long _products_count = 0L;
/**
 * The view and helper fields below are recreated by _globals on each activity creation. The layout
 * loads then bind them to views.
 */
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public gtl.droidstock.droidstockmenu _drawer = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsection = null;
public gtl.droidstock.b4xcombobox _cbosection = null;
public b4a.example3.customlistview _scvproductlist = null;
public b4a.example3.customlistview _scvselectedlist = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btndescription = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtdescfilter = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnselecteddescription = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsf = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldf = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndone = null;
/**
 * Data helpers: _sectiond fills the section combo, _allprodsd feeds the master list, and
 * _selectedprodsd feeds the live list and writes the live flags.
 */
public gtl.droidstock.sectionsdata _sectiond = null;
public gtl.droidstock.productsdata _allprodsd = null;
public gtl.droidstock.productsdata _selectedprodsd = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
/**
 * Section id that both loaders query by. It is set from the combo in activity_create and on every
 * selection change.
 */
public static long _selectedsectionid = 0L;
/**
 * Row count of the last cursor loaded, shown in the title. In activity_create and on a section
 * change, loadSelectedProducts runs last, so the title ends up showing the live list count.
 */
public static long _numproducts = 0L;
public anywheresoftware.b4a.objects.CSBuilder _cs = null;
/**
 * Handles to other modules; of these, the code in this file calls through _utils, _starter and
 * _dbu.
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
 * Starts the creation sub. Its resume returns at the first wait, so this method returns before
 * loading finishes.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for creation. It builds the drawer, layout and toolbar, loads the sections, and
 * either binds the combo or reports that none exist. It then shows the help box and loads the
 * master and live lists, in that order, while a progress dialog is up.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(gtl.droidstock.products_setup_setlive parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
gtl.droidstock.products_setup_setlive parent;
boolean _firsttime;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
int _response = 0;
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
if (true) break;

case 1:
this.state = 3;
if (true) break;

case 3:
this.state = 4;
// The drawer is built over the activity's root view and its centre panel hosts this screen's
// layout. The layout views are therefore bound only after this LoadLayout call.
parent.mostCurrent._drawer._initialize(parent.mostCurrent.activityBA,products_setup_setlive.getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(parent.mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),parent.mostCurrent.activityBA));
parent.mostCurrent._drawer._getcenterpanel().LoadLayout("Products_setup_setlive",parent.mostCurrent.activityBA);
parent.mostCurrent._utils._setbuttoncolors(parent.mostCurrent.activityBA,(Object[])(new Object[]{(Object)(parent.mostCurrent._btndone.getObject())}));
parent.mostCurrent._toolbarhelper.Initialize(parent.mostCurrent.activityBA);
parent.mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.False);
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject()));
parent.mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_bd.getObject()));
parent.mostCurrent._actoolbarlight1.InitMenuListener();
parent.mostCurrent._utils._settitle(parent.mostCurrent.activityBA,parent.mostCurrent._starter._appname+" - Select products","",parent.mostCurrent._drawer._textsize,parent.mostCurrent._actoolbarlight1);
parent.mostCurrent._utils._removeallcaps(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent.mostCurrent._activity.getObject()))));
// The section list is loaded with the flag set to true. When it comes back empty, state 6 tells
// the user no live sections exist and finishes the screen.
parent.mostCurrent._sectiond._initialize(processBA);
parent.mostCurrent._sectiond._load(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 4:
this.state = 9;
if (parent.mostCurrent._sectiond._sectionlist.getSize()==0) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// Waits for the user to close the box; state 11 resumes with the dialog result and finishes the
// activity.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No live sections have been defined. You must set at least one section to \"Live\" in the Sections screen"),BA.ObjectToCharSequence("Error"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 9;
_response = (Integer) result[0];
parent.mostCurrent._activity.Finish();
 if (true) break;

case 8:
this.state = 9;
// The combo is given the section id saved in the starter's filters. The entry left selected then
// supplies _selectedsectionid for both loaders.
parent.mostCurrent._sectiond._bindcombobox(parent.mostCurrent._cbosection,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,parent.mostCurrent._starter._filters._productsection);
_thissection = (gtl.droidstock.section)(parent.mostCurrent._sectiond._sectionlist.Get(parent.mostCurrent._cbosection._getselectedindex()));
parent._selectedsectionid = _thissection._id;
 if (true) break;

case 9:
this.state = 10;
// The filter box starts with the saved filter text, which loadProducts then passes to its query.
parent.mostCurrent._edtdescfilter.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter._filters._productstring));
parent.mostCurrent._utils._setfilterbackgroundon(parent.mostCurrent.activityBA,parent.mostCurrent._pnlsf);
parent.mostCurrent._utils._setfilterbackgroundon(parent.mostCurrent.activityBA,parent.mostCurrent._pnldf);
 if (true) break;

case 10:
this.state = -1;
// The progress dialog cannot be cancelled and stays up until both loads complete at state 13.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products..."),anywheresoftware.b4a.keywords.Common.False);
// help text shown once the screen opens
parent.mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("Select products you use in your outlet by tapping them in the left hand ")).Bold().Append(BA.ObjectToCharSequence("Master products")).Pop().Append(BA.ObjectToCharSequence(" list.\n\n"));
parent.mostCurrent._cs.Append(BA.ObjectToCharSequence("Products are displayed in sections. To change the products displayed, choose a new section by tapping the green")).Bold().Color(anywheresoftware.b4a.keywords.Common.Colors.Green).Append(BA.ObjectToCharSequence(" Section ")).PopAll().Append(BA.ObjectToCharSequence("dropdown near the top of the screen.\n\n"));
// Each Bold or Color opens a style that Pop closes one level and PopAll closes completely, so
// styles do not leak into the following text.
parent.mostCurrent._cs.Append(BA.ObjectToCharSequence("To filter the products shown, tap on the ")).Color(anywheresoftware.b4a.keywords.Common.Colors.Green).Bold().Append(BA.ObjectToCharSequence("green filter box")).PopAll().Append(BA.ObjectToCharSequence(" to the right of the ")).Typeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME()).Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf002)))).PopAll().Append(BA.ObjectToCharSequence(" icon and enter a search word. To search at the start of a description, enter a fullstop followed by your search word eg. ")).Bold().Append(BA.ObjectToCharSequence("\".b\"\n\n")).PopAll();
parent.mostCurrent._cs.Append(BA.ObjectToCharSequence("If there are many products, swiping the Master or Your products lists up or down will scroll through the visible products\n\n"));
parent.mostCurrent._cs.Append(BA.ObjectToCharSequence("To remove a product from your outlet, tap on it in the right hand ")).Bold().Append(BA.ObjectToCharSequence("Your products")).Pop().Append(BA.ObjectToCharSequence(" list."));
// The info box is shown without waiting for it. WaitFor on complete is given the sub returned by
// _loadproducts, so this sub resumes at state 12 when loading returns true.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(parent.mostCurrent._cs.getObject()),BA.ObjectToCharSequence("Info"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 12;
return;
case 12:
this.state = -1;
_result = (Boolean) result[0];
// The live list loads only after the master list; state 13 then hides the dialog and wires up the
// filter box.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadselectedproducts());
this.state = 13;
return;
case 13:
this.state = -1;
_result = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent.mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("Loading products..."));
parent.mostCurrent._utils._setupkeyboard(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtdescfilter.getObject()))),anywheresoftware.b4a.keywords.Common.True);
// Handle-action events from the filter box reach _ime1_handleaction, which applies the filter when
// the keyboard action key is pressed.
parent.mostCurrent._ime1.Initialize("IME1");
parent.mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(parent.mostCurrent._edtdescfilter.getObject()),parent.mostCurrent.activityBA);
parent.mostCurrent._utils._setupkeyboard(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtdescfilter.getObject()))),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

            }
        }
    }
}
/**
 * Empty targets for the msgbox_result and complete events that the resumable subs wait for.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _complete(boolean _result) throws Exception{
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// back closes the open drawer instead of leaving the screen
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.True;
};
// Any other key, or Back with the drawer closed, is left unhandled. For Back this leads
// HandleKeyDelayed to finish the screen.
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Pause and resume hand the shared handling to _utils; resume also closes the drawer menu first.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._drawer._closemenu();
mostCurrent._utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * The toolbar navigation icon toggles the left drawer open or closed.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Finds the tapped row from the sender button and reads the product stored with it. It makes the
 * product live only if it is not already live, so a product never gets a second entry in the live
 * list from here.
 */
public static String  _btndescription_click() throws Exception{
int _index = 0;
gtl.droidstock.product _thisprod = null;
_index = mostCurrent._scvproductlist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_thisprod = (gtl.droidstock.product)(mostCurrent._scvproductlist._getvalue(_index));
if (anywheresoftware.b4a.keywords.Common.Not(_thisprod._live)) { 
_setlive(_thisprod);
 };
return "";
}
/**
 * The Done button simply finishes the screen; changes were already written as each product was
 * added or removed.
 */
public static String  _btndone_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static void  _btnselecteddescription_click() throws Exception{
ResumableSub_btnSelectedDescription_Click rsub = new ResumableSub_btnSelectedDescription_Click(null);
rsub.resume(processBA, null);
}
/**
 * Removes a live product. If a count was already entered (_used is true), the user must first
 * confirm with Yes; otherwise the product is removed at once. Any other answer leaves the list
 * unchanged.
 */
public static class ResumableSub_btnSelectedDescription_Click extends BA.ResumableSub {
public ResumableSub_btnSelectedDescription_Click(gtl.droidstock.products_setup_setlive parent) {
this.parent = parent;
}
gtl.droidstock.products_setup_setlive parent;
int _index = 0;
gtl.droidstock.product _value = null;
gtl.droidstock.product _thisprod = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// _index is the row within the live list and is later used as the removal position.
_index = parent.mostCurrent._scvselectedlist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA))));
_value = (gtl.droidstock.product)(parent.mostCurrent._scvselectedlist._getvalue(_index));
_thisprod = _value;
if (true) break;

case 1:
this.state = 10;
if (_thisprod._used==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("You have already entered a count for this product. Are you sure you want to remove it?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 4;
_response = (Integer) result[0];
if (true) break;

case 4:
this.state = 7;
// Only POSITIVE (Yes) removes the product; any other answer goes straight to state 7.
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_remove(_thisprod,_index);
 if (true) break;

case 7:
this.state = 10;
;
 if (true) break;

case 9:
this.state = 10;
// no count entered yet, so remove without asking
_remove(_thisprod,_index);
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static void  _cbosection_selectedindexchanged(int _index) throws Exception{
ResumableSub_cboSection_SelectedIndexChanged rsub = new ResumableSub_cboSection_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
/**
 * Saves the new section and the current filter text into the starter's filters, then reloads the
 * master and live lists one after the other under a progress dialog. __index is not read; the
 * combo's own selected index is used instead.
 */
public static class ResumableSub_cboSection_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboSection_SelectedIndexChanged(gtl.droidstock.products_setup_setlive parent,int _index) {
this.parent = parent;
this.__index = _index;
}
gtl.droidstock.products_setup_setlive parent;
int __index;
gtl.droidstock.section _thissection = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_thissection = new gtl.droidstock.section();
_thissection = (gtl.droidstock.section)(parent.mostCurrent._sectiond._sectionlist.Get(parent.mostCurrent._cbosection._getselectedindex()));
parent.mostCurrent._starter._filters._productsection = _thissection._id;
parent._selectedsectionid = parent.mostCurrent._starter._filters._productsection;
parent.mostCurrent._starter._filters._productstring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 1;
return;
case 1:
this.state = 2;
_result = (Boolean) result[0];
;
// The second wait also resumes at state 2, where the dialog is hidden.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadselectedproducts());
this.state = 2;
return;
case 2:
this.state = -1;
_result = (Boolean) result[0];
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Loads a fresh row layout into a new panel; loading rebinds _btndescription to that row's button,
 * so the text set next lands on this row. The product goes into the panel tag. The row height
 * comes from _utils._setrowheight for that button, and the width is the full screen width.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(gtl.droidstock.product _p) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
float _height = 0f;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.LoadLayout("Products_setup_setlive_listitem",mostCurrent.activityBA);
mostCurrent._btndescription.setText(BA.ObjectToCharSequence(_p._description));
_pnl.setTag((Object)(_p));
_height = (float) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndescription.getObject())))}));
_pnl.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_height));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_pnl);
if (true) return _pnl;
return null;
}
/**
 * Same as _createlistitem but for the live list, using the selected-row layout and
 * _btnselecteddescription.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createselectedlistitem(gtl.droidstock.product _p) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
float _height = 0f;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.LoadLayout("Products_setup_setlive_selected_listitem",mostCurrent.activityBA);
mostCurrent._btnselecteddescription.setText(BA.ObjectToCharSequence(_p._description));
_pnl.setTag((Object)(_p));
_height = (float) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnselecteddescription.getObject())))}));
_pnl.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_height));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_pnl);
if (true) return _pnl;
return null;
}
/**
 * Runs from initializeGlobals before activity_create. Each instance gets new wrappers and helpers,
 * and the section id and product count go back to 0.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._lblsection = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cbosection = new gtl.droidstock.b4xcombobox();
mostCurrent._scvproductlist = new b4a.example3.customlistview();
mostCurrent._scvselectedlist = new b4a.example3.customlistview();
mostCurrent._btndescription = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._edtdescfilter = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btnselecteddescription = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._pnlsf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnldf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btndone = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._sectiond = new gtl.droidstock.sectionsdata();
mostCurrent._allprodsd = new gtl.droidstock.productsdata();
mostCurrent._selectedprodsd = new gtl.droidstock.productsdata();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
_selectedsectionid = (long) (0);
_numproducts = (long) (0);
mostCurrent._cs = new anywheresoftware.b4a.objects.CSBuilder();
return "";
}
public static void  _handledescfilter() throws Exception{
ResumableSub_handleDescFilter rsub = new ResumableSub_handleDescFilter(null);
rsub.resume(processBA, null);
}
/**
 * Reloads only the master list, and only when the filter text differs from the saved one. Pressing
 * the action key twice on the same text therefore reloads once. The live list is never filtered by
 * text.
 */
public static class ResumableSub_handleDescFilter extends BA.ResumableSub {
public ResumableSub_handleDescFilter(gtl.droidstock.products_setup_setlive parent) {
this.parent = parent;
}
gtl.droidstock.products_setup_setlive parent;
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
// reload only when the filter text has changed
if ((parent.mostCurrent._edtdescfilter.getText()).equals(parent.mostCurrent._starter._filters._productstring) == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The new text is saved before loading, so the comparison above sees it next time.
parent.mostCurrent._starter._filters._productstring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 5;
return;
case 5:
this.state = 4;
_result = (Boolean) result[0];
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * The sender is compared with the filter box, and a match (case 0) applies the filter. The
 * keyboard is hidden in every case, and True marks the action as handled.
 */
public static boolean  _ime1_handleaction() throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _tb = null;
_tb = new anywheresoftware.b4a.objects.EditTextWrapper();
_tb = (anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
switch (BA.switchObjectToInt(_tb,(android.widget.EditText)(mostCurrent._edtdescfilter.getObject()))) {
case 0: {
_handledescfilter();
 break; }
}
;
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Starts the load and returns a wrapper around the running sub, which callers pass to WaitFor
 * complete. ReturnFromResumableSub later fires complete with True.
 */
public static Common.ResumableSubWrapper  _loadproducts() throws Exception{
ResumableSub_loadProducts rsub = new ResumableSub_loadProducts(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Queries the chosen section with the filter text, clears the master list, and adds one row per
 * cursor record, sleeping 0 ms after each so the UI stays responsive. Nothing is added when the
 * cursor is not initialized, is empty, or holds more rows than _starter._z_max_products; that last
 * case shows a warning. The title is updated in every case and the sub completes with True.
 */
public static class ResumableSub_loadProducts extends BA.ResumableSub {
public ResumableSub_loadProducts(gtl.droidstock.products_setup_setlive parent) {
this.parent = parent;
}
gtl.droidstock.products_setup_setlive parent;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
long _i = 0L;
gtl.droidstock.product _thisprod = null;
long step11;
long limit11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}

case 0:
this.state = 1;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
parent.mostCurrent._allprodsd._initialize(processBA);
// False selects the master query (the live loader passes True), limited to _selectedsectionid and
// the text in the filter box.
_cur = parent.mostCurrent._allprodsd._loadfull(anywheresoftware.b4a.keywords.Common.False,parent._selectedsectionid,parent.mostCurrent._edtdescfilter.getText());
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
// The count is taken before the size check, so the title shows the full count even when the rows
// are refused.
parent._numproducts = _cur.getRowCount();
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
// A row count exactly equal to the limit is still shown; only a count above it is refused.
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
step11 = 1L;
// The loop covers positions 0 to rowcount minus 1. With 3 rows the limit is 2, so _i takes 0, 1
// and 2 and leaves at 3 through state 23.
limit11 = _cur.getRowCount()-1;
_i = 0L;
this.state = 23;
if (true) break;

case 12:
this.state = 24;
// jump to this record
_cur.setPosition((int) (_i));
_thisprod = new gtl.droidstock.product();
// Only the id, description, live flag and setup cost and size columns come from the row. The other
// product fields get fixed defaults, with the used flag false.
_thisprod._initialize(processBA,_cur.GetLong("ProductID"),_cur.GetString("Description"),(long) (0),"",parent.mostCurrent._dbu._inttobool(parent.mostCurrent.activityBA,_cur.GetInt("Live")),(long) (0),0,(long) (0),(List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))),anywheresoftware.b4a.keywords.Common.False,"","",anywheresoftware.b4a.keywords.Common.False,(long) (0),_cur.GetLong("SetupCost1"),_cur.GetLong("SetupCost2"),_cur.GetLong("SetupCost3"),_cur.GetLong("SetupSize1"),_cur.GetLong("SetupSize2"),_cur.GetLong("SetupSize3"));
parent.mostCurrent._scvproductlist._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(parent._createlistitem(_thisprod).getObject()))),(Object)(_thisprod));
// dispatches any pending events
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 25;
return;
case 25:
this.state = 24;
if (true) break;

case 24:
this.state = 23;
_i = 0L + _i + step11;
if (true) break;

case 23:
this.state = 13;
if ((step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11)) this.state = 12;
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
if (true) break;

case 19:
this.state = 22;
// The cursor is closed on both the loaded and the refused paths once it was initialized.
_cur.Close();
 if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = -1;
// The list is made visible after every load, including an empty one.
parent.mostCurrent._scvproductlist._asview().setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._utils._settitle(parent.mostCurrent.activityBA,parent.mostCurrent._starter._appname+" - Select products",BA.NumberToString(parent._numproducts)+" products",parent.mostCurrent._drawer._textsize,parent.mostCurrent._actoolbarlight1);
Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;

            }
        }
    }
}
public static Common.ResumableSubWrapper  _loadselectedproducts() throws Exception{
ResumableSub_loadSelectedProducts rsub = new ResumableSub_loadSelectedProducts(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same flow as loadProducts but for the live list: it queries with True, and each product keeps
 * its Used flag so removal can ask for confirmation.
 */
public static class ResumableSub_loadSelectedProducts extends BA.ResumableSub {
public ResumableSub_loadSelectedProducts(gtl.droidstock.products_setup_setlive parent) {
this.parent = parent;
}
gtl.droidstock.products_setup_setlive parent;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
long _i = 0L;
gtl.droidstock.product _thisprod = null;
long step10;
long limit10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}

case 0:
this.state = 1;
parent.mostCurrent._selectedprodsd._initialize(processBA);
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The filter text is passed empty, so the live list shows every live product in the section
// whatever the filter box holds.
_cur = parent.mostCurrent._selectedprodsd._loadfull(anywheresoftware.b4a.keywords.Common.True,parent._selectedsectionid,"");
parent.mostCurrent._scvselectedlist._clear();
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
parent._numproducts = _cur.getRowCount();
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
step10 = 1L;
limit10 = _cur.getRowCount()-1;
_i = 0L;
this.state = 23;
if (true) break;

case 12:
this.state = 24;
// jump to this record
_cur.setPosition((int) (_i));
_thisprod = new gtl.droidstock.product();
// Unlike the master load, this one reads the Used column into the product.
_thisprod._initialize(processBA,_cur.GetLong("ProductID"),_cur.GetString("Description"),(long) (0),"",parent.mostCurrent._dbu._inttobool(parent.mostCurrent.activityBA,_cur.GetInt("Live")),(long) (0),0,(long) (0),(List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))),parent.mostCurrent._dbu._inttobool(parent.mostCurrent.activityBA,_cur.GetInt("Used")),"","",anywheresoftware.b4a.keywords.Common.False,(long) (0),_cur.GetLong("SetupCost1"),_cur.GetLong("SetupCost2"),_cur.GetLong("SetupCost3"),_cur.GetLong("SetupSize1"),_cur.GetLong("SetupSize2"),_cur.GetLong("SetupSize3"));
parent.mostCurrent._scvselectedlist._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(parent._createselectedlistitem(_thisprod).getObject()))),(Object)(_thisprod));
// dispatches any pending events
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 25;
return;
case 25:
this.state = 24;
if (true) break;

case 24:
this.state = 23;
_i = 0L + _i + step10;
if (true) break;

case 23:
this.state = 13;
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 12;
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
if (true) break;

case 19:
this.state = 22;
_cur.Close();
 if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = -1;
parent.mostCurrent._scvselectedlist._asview().setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._utils._settitle(parent.mostCurrent.activityBA,parent.mostCurrent._starter._appname+" - Select products",BA.NumberToString(parent._numproducts)+" products",parent.mostCurrent._drawer._textsize,parent.mostCurrent._actoolbarlight1);
Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;

            }
        }
    }
}
/**
 * Resets the process-wide counter when process globals are initialized.
 */
public static String  _process_globals() throws Exception{
_products_count = 0L;
return "";
}
/**
 * Clears the live flag in storage, removes the product's counts, and drops row _position from the
 * live list. It then clears _live on the master entry with the same id, so tapping that entry can
 * add it again. If the master list does not show the product, only its stored flag changes.
 */
public static String  _remove(gtl.droidstock.product _p,long _position) throws Exception{
int _x = 0;
gtl.droidstock.product _thisp = null;
mostCurrent._selectedprodsd._setupsetlive(_p._id,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._selectedprodsd._removecounts(_p._id);
mostCurrent._scvselectedlist._removeat((int) (_position));
// clear the live flag on the matching master list entry
{
final int step4 = 1;
// With an empty master list the limit is -1 and the loop is skipped.
final int limit4 = (int) (mostCurrent._scvproductlist._getsize()-1);
_x = (int) (0) ;
for (;_x <= limit4 ;_x = _x + step4 ) {
_thisp = (gtl.droidstock.product)(mostCurrent._scvproductlist._getvalue(_x));
if (_thisp._id==_p._id) { 
_thisp._live = anywheresoftware.b4a.keywords.Common.False;
if (true) break;
};
 }
};
return "";
}
/**
 * A tap on the master row itself only brings the list to the front; adding happens through the
 * row's button.
 */
public static String  _scvproductlist_itemclick(int _index,Object _value) throws Exception{
mostCurrent._scvproductlist._asview().BringToFront();
return "";
}
/**
 * Marks the product live in storage and on the object. It then inserts its row in the live list
 * before the first entry whose description is equal or greater, using case-sensitive
 * String.compareTo. For example, with Apple and Milk listed and Beer added: Apple is less than
 * Beer and Milk is greater, so Beer goes at index 1 and the list scrolls there.
 */
public static String  _setlive(gtl.droidstock.product _p) throws Exception{
boolean _inserted = false;
int _i = 0;
gtl.droidstock.product _thisp = null;
mostCurrent._selectedprodsd._setupsetlive(_p._id,anywheresoftware.b4a.keywords.Common.True);
_p._live = anywheresoftware.b4a.keywords.Common.True;
_inserted = anywheresoftware.b4a.keywords.Common.False;
// keep the selected list sorted by description
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._scvselectedlist._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_thisp = (gtl.droidstock.product)(mostCurrent._scvselectedlist._getvalue(_i));
if (_p._description.compareTo(_thisp._description)<=0) { 
mostCurrent._scvselectedlist._insertat(_i,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createselectedlistitem(_p).getObject()))),(Object)(_p));
mostCurrent._scvselectedlist._scrolltoitem(_i);
_inserted = anywheresoftware.b4a.keywords.Common.True;
if (true) break;
 };
 }
};
// When no larger description was found, or the list is empty, the row is appended at the end and
// the list scrolls to the last row.
if (_inserted==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._scvselectedlist._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_createselectedlistitem(_p).getObject()))),(Object)(_p));
mostCurrent._scvselectedlist._scrolltoitem(mostCurrent._scvselectedlist._getsize()-1);
 };
return "";
}
}
