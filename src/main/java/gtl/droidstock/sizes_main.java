/*
 * Runs the screen that lists stock sizes and lets the user add, edit, delete and toggle the live
 * flag of each one, with its handlers as static methods on top of the activity lifecycle code. The
 * Android callbacks keep mostCurrent and processBA in step, wait for the first layout pass, and
 * then pass named events such as activity_create, activity_resume and activity_pause to processBA;
 * the static handlers below carry the matching names. Sizes flow from _sizesd._sizelist into
 * _scvsizes rows built by _createlistitem, and row buttons map back to a size by row index into
 * that same list. One details panel serves both adding and editing: _addingsize and _selectedsize
 * choose the path _btneditok_click takes, and _ignoreevents mutes the live check box while code
 * sets it.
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

import de.amberhome.objects.appcompat.ACCheckBoxWrapper;

import java.lang.ref.WeakReference;

public class sizes_main extends AppCompatActivity implements B4AActivity{
	/**
	 * Points at the visible instance. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every static handler reads it, so handlers always act on the instance that
	 * last came to the front.
	 */
	public static sizes_main mostCurrent;
	/**
	 * Keeps WaitForLayout from running the first-layout work twice. onCreate resets it to false
	 * for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised. It is passed as the
	 * first-time flag and then cleared, so later instances see false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances for the life of the process. It is built only when onCreate finds it
	 * null, and that same branch loads the subs and sets the device scale.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing. A later onCreate finishes that
     * instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still logs and raises activity_pause, but it neither marks the activity
     * paused nor clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches subExists("activity_keypress"). Null means the lookup has not been done yet, so it
     * happens only on the first key press; onKeyUpSubExist works the same way for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA. Later creations take the else
		// branch and close any older instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.sizes_main");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (sizes_main).");
				p.finish();
			}
		}
        // Keeps the activity marked paused, and drops the weak activityBA link, until
        // afterFirstLayout builds a new one. Nothing reaches the previous instance's BA in
        // between.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		// A fresh root layout is created for each instance, and afterFirstLayout is reset so the
		// poll below can run again.
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // startFromActivity decides whether the layout poll may start now. WaitForLayout is posted
        // here, 5 ms later, only when that call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then fixes the layout params
	 * to the measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the first layout pass has not happened yet, so the runnable
			// reposts itself and returns.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Replaces the params with the measured pixel size, for example 1080 by 1920, so later
			// layout passes get fixed dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA and ActivityWrapper, then runs setup in a fixed order: process
	 * globals, activity globals, activity_create, and the first resume. Globals must come first
	 * because _globals creates the wrapper objects that _activity_create and its layout use.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll was pending. In that case
        // nothing is built for the stale one.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.sizes_main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Starts the view id counter from 0 again for this instance's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode are the SHELL and CREATE events raised and the wrapper set up again.
        // SHELL is raised only on the process's first creation.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.sizes_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (sizes_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first activity_create, so every later creation in the process reports
		// false.
		isFirst = false;
		// If onPause ran during activity_create, mostCurrent is no longer this instance, and the
		// resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (sizes_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu by reflection on API 11 and later, so the options menu is
        // rebuilt from the items added during create. Failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items lazily. onCreateOptionsMenu later turns each one into a real menu entry.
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
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection errors are printed and do not stop menu building.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
        // A hook that returns true takes over the menu, and the items collected here are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no collected items, false is returned and no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items marked addToBar go
                    // into the action bar when it has space.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul, so an item whose event name is Save raises
			// save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home/up button raises activity_actionbarhomeclick and is reported as handled. All other
    // items go to the default handling.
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
	    // The hook's answer is ignored, and true is always returned so the menu is shown.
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
       // The event is raised only when a handler exists. The focus state is passed as its only
       // argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName + "_click" with the item's title as the first argument, and always reports
	 * the click as handled.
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
    public static Class<?> getObject() {
		return sizes_main.class;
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
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true answer from activity_keypress consumes the key. A false answer on Back
		 * finishes the activity and still counts as handled; a false answer on any other key
		 * returns false. For example, a sub that returns false for Back closes this screen.
		 */
		public boolean runDirectly(int kc) {
			boolean res;
            Boolean b = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
			if (b == null || b == true) 
				res = true;
			else if (kc == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				res = true;
			}
            else
                res = false;
            return res;
		}
		
	}
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
		// Stores the new intent, so getIntent returns the latest one rather than the one that
		// started the activity.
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
		// Closes any open message box before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (sizes_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (sizes_main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the activity stays marked running and mostCurrent stays set, so
        // handlers still reach this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the onCreate of a newer
        // instance can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the remembered instance whichever instance it points to.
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
     * Holds the instance weakly. When run, it raises activity_resume only if that instance is
     * still mostCurrent, so a resume posted just before a pause or a replacement is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            sizes_main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (sizes_main) Resume **");
		    // mostCurrent is checked a second time after clearing the paused flag, and the event
		    // is skipped if it changed in between.
		    if (mc != mostCurrent)
		        return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Only the request and result codes reach the hook; the result Intent goes to processBA
		// alone.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event. The _globals handler below gives mostCurrent new wrapper objects
	 * and resets the static flags.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one event per permission, in order. The flag is true when the result equals 0,
        // which is PERMISSION_GRANTED. For two permissions with results {0, -1}, it raises (first,
        // true) and then (second, false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
                
    }

    /**
     * Finds the class named main in the app package by reflection and calls its
     * initializeProcessGlobals. Any failure, including a missing class, is rethrown unchecked and
     * stops activity setup.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public gtl.droidstock.droidstockmenu _drawer = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
/**
 * Rows are added in _sizelist order, with each size id as the row value. A row index from
 * _getitemfromview therefore also indexes _sizelist.
 */
public b4a.example3.customlistview _scvsizes = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnsizename = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btndeletesize = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnaddnew = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chklive = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnamount = null;
/**
 * The details panel is shared by add and edit. Which mode it is in depends on _addingsize and
 * _selectedsize, not on the panel itself.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlsizedetails = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsizedetails = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtsizename = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btneditok = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltype = null;
public gtl.droidstock.b4xcombobox _cbosizetype = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtamount = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblamount = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnsizetype = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btneditcancel = null;
/**
 * Holds the loaded sizes in _sizelist. _loadsizes replaces its contents each time.
 */
public gtl.droidstock.sizesdata _sizesd = null;
/**
 * While true, _chklive_checkedchange ignores all changes. It is set around code-driven checkbox
 * updates in _createlistitem and around the revert on a refused change.
 */
public static boolean _ignoreevents = false;
/**
 * True after Add New and false after choosing a row. _btneditok_click uses it to choose between
 * _add and _update.
 */
public static boolean _addingsize = false;
/**
 * Set to null by Add New and to the tapped row's size by the row buttons. _editsize and
 * _ime1_handleaction read its id and flags.
 */
public gtl.droidstock.size _selectedsize = null;
public gtl.droidstock.settingsdata _settingsd = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Of these module references, the code in this file reads _starter, _sizetypes and _utils.
 */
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
 * Builds a drawer whose menu is 50% of the activity width (540 px on a 1080 px screen) and loads
 * Sizes_main into its centre panel. It then sets up the toolbar and title, button colours, IME
 * actions and the size type combo. No rows are loaded here, because _activity_resume calls
 * _loadsizes.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
mostCurrent._drawer._initialize(mostCurrent.activityBA,sizes_main.getObject(),"Drawer",anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(mostCurrent._activity.getObject())),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("Sizes_main",mostCurrent.activityBA);
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject());
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bd.getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - Sizes","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._ime1.Initialize("IME1");
mostCurrent._settingsd._initialize(processBA);
// In setup mode the up indicator is hidden. Otherwise it is shown with the hamburger bitmap and
// the menu listener is set up.
if (mostCurrent._settingsd._setupmode) { 
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._settingsd._setupmode==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_bd.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject());
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bd.getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
 };
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{mostCurrent._btnaddnew.getObject(),mostCurrent._btneditcancel.getObject(),mostCurrent._btneditok.getObject()});
mostCurrent._ime1.Initialize("IME1");
// Action-key presses on both edit fields arrive in _ime1_handleaction.
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtamount.getObject()),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtsizename.getObject()),mostCurrent.activityBA);
// Fills the combo from the size types module, so _getcombovalue and _setcomboselection can later
// map between the combo and a size's type.
mostCurrent._sizetypes._bindcombobox(mostCurrent.activityBA,mostCurrent._cbosizetype);
return "";
}
/**
 * Back with the drawer open closes the drawer and consumes the key. Every other case returns
 * false, which runDirectly treats as not consumed; for Back, that finishes the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
return true;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Closes the drawer and reloads the whole list on every resume, so the screen shows current data
 * after returning from another screen.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._drawer._closemenu();
mostCurrent._utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
_loadsizes();
return "";
}
/**
 * Toggles the left drawer open or closed from the toolbar navigation button.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Puts the details panel into add mode. _addingsize is set true and _selectedsize null, which
 * _ime1_handleaction relies on. The name is blank, the amount is 1, the first size type is chosen,
 * and type and amount are editable.
 */
public static String  _btnaddnew_click() throws Exception{
_addingsize = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._selectedsize = (gtl.droidstock.size)(anywheresoftware.b4a.keywords.Common.Null);
mostCurrent._edtsizename.setText(BA.ObjectToCharSequence(""));
mostCurrent._lblsizedetails.setText(BA.ObjectToCharSequence("Size description"));
mostCurrent._edtamount.setText(BA.ObjectToCharSequence("1"));
mostCurrent._cbosizetype._setselectedindex((int) (0));
mostCurrent._utils._setnext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsizename.getObject()))));
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject()))));
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject()))),mostCurrent._ime1);
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlsizedetails);
mostCurrent._cbosizetype._cmbbox.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cbosizetype._cmbbox.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._edtamount.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbltype.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsizename.getObject()))),mostCurrent._ime1);
return "";
}
public static String  _btnamount_click() throws Exception{
int _index = 0;
// The sender is a button inside a row. Its row index selects the matching size, because rows were
// added in _sizelist order.
_index = mostCurrent._scvsizes._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
mostCurrent._lblsizedetails.setText(BA.ObjectToCharSequence("Size description"));
mostCurrent._selectedsize = (gtl.droidstock.size)(mostCurrent._sizesd._sizelist.Get(_index));
_editsize();
return "";
}
public static void  _btndeletesize_click() throws Exception{
// Runs the delete flow as a resumable sub so it can wait on the confirm dialog.
ResumableSub_btnDeleteSize_Click rsub = new ResumableSub_btnDeleteSize_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnDeleteSize_Click extends BA.ResumableSub {
public ResumableSub_btnDeleteSize_Click(sizes_main parent) {
this.parent = parent;
}
sizes_main parent;
int _index = 0;
gtl.droidstock.size _thissize = null;
int _response = 0;

// each case is one step; WaitFor returns here and resumes at the next state
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Finds the tapped row from the sender and takes the size at that index from _sizelist.
_index = parent.mostCurrent._scvsizes._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA))));
_thissize = (gtl.droidstock.size)(parent.mostCurrent._sizesd._sizelist.Get(_index));
break;

case 1:
this.state = 16;
// A size marked used is refused before any question is asked, and the flow then goes to state 16,
// the end.
if (_thissize._used==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 16;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\""+_thissize._description+"\" is in use and cannot be deleted"),BA.ObjectToCharSequence("Info"),processBA);
break;

case 5:
this.state = 6;
// Asks Yes/No. WaitFor then suspends the flow until msgbox_result arrives, and it resumes at state
// 17.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete \""+_thissize._description+"\"?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 6;
// result[0] carries the dialog's response code.
_response = (Integer) result[0];
break;

case 6:
this.state = 16;
// Any answer but Yes, including cancel, ends the flow without deleting.
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 9;
}
break;

case 9:
this.state = 16;
// _delete can still refuse, and then the same in-use message is shown. Only a true result reloads
// the list.
if (parent.mostCurrent._sizesd._delete(_thissize._id)) { 
this.state = 11;
}else {
this.state = 13;
}
break;

case 11:
this.state = 16;
_loadsizes();
break;

case 13:
this.state = 16;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\""+_thissize._description+"\" is in use and cannot be deleted"),BA.ObjectToCharSequence("Info"),processBA);
break;

case 16:
this.state = -1;
break;
}
    }
}
}
/**
 * Empty body. The flows that wait on msgbox_result read the response from their result array
 * instead.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Hides the panel without saving. Nothing is written to _selectedsize or _sizesd, because values
 * are copied only on OK.
 */
public static String  _btneditcancel_click() throws Exception{
mostCurrent._pnlsizedetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Trims both fields and writes the trimmed text back, then checks them in order: blank name, then
 * non-numeric amount, then a point or minus sign. The first failure shows its message and leaves
 * the panel open.
 */
public static String  _btneditok_click() throws Exception{
mostCurrent._edtsizename.setText(BA.ObjectToCharSequence(mostCurrent._edtsizename.getText().trim()));
mostCurrent._edtamount.setText(BA.ObjectToCharSequence(mostCurrent._edtamount.getText().trim()));
if (mostCurrent._edtsizename.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Size description cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
 }else 
{ 
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtamount.getText()))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Amount must be a positive whole number"),BA.ObjectToCharSequence("Error"),processBA);
 }else 
{ 
// Text that passes IsNumber but holds a point or minus sign, such as 2.5 or -3, is rejected here.
if (mostCurrent._edtamount.getText().contains(".") || mostCurrent._edtamount.getText().contains("-")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Amount must be a positive whole number"),BA.ObjectToCharSequence("Error"),processBA);
 }else {
// Add mode calls _sizesd._add with the name, the combo's type value and the amount; "12" becomes
// 12 through Double.parseDouble and a long cast. The keyboard and panel close, and the list
// reloads, only when _add returns true.
if (_addingsize==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._sizesd._add(mostCurrent._edtsizename.getText(),mostCurrent._sizetypes._getcombovalue(mostCurrent.activityBA,mostCurrent._cbosizetype),(long) (Double.parseDouble(mostCurrent._edtamount.getText())))==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_loadsizes();
mostCurrent._pnlsizedetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
// Edit mode writes the new values into the _selectedsize object itself before calling _update. The
// object holds them even if _update returns false, and the panel then stays open.
mostCurrent._selectedsize._description = mostCurrent._edtsizename.getText();
mostCurrent._selectedsize._size_type = mostCurrent._sizetypes._getcombovalue(mostCurrent.activityBA,mostCurrent._cbosizetype);
mostCurrent._selectedsize._amount = (long)(Double.parseDouble(mostCurrent._edtamount.getText()));
if (mostCurrent._sizesd._update(mostCurrent._selectedsize)) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_loadsizes();
mostCurrent._pnlsizedetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
 };
 };
return "";
}
public static String  _btnsizename_click() throws Exception{
int _index = 0;
// Same mapping as _btnamount_click: the tapped row's index picks the size, and _editsize opens it.
_index = mostCurrent._scvsizes._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
mostCurrent._lblsizedetails.setText(BA.ObjectToCharSequence("Size description"));
mostCurrent._selectedsize = (gtl.droidstock.size)(mostCurrent._sizesd._sizelist.Get(_index));
_editsize();
return "";
}
public static String  _btnsizetype_click() throws Exception{
int _index = 0;
// Same mapping again, for the size type button of a row.
_index = mostCurrent._scvsizes._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
mostCurrent._lblsizedetails.setText(BA.ObjectToCharSequence("Size description"));
mostCurrent._selectedsize = (gtl.droidstock.size)(mostCurrent._sizesd._sizelist.Get(_index));
_editsize();
return "";
}
public static String  _cbosizetype_selectedindexchanged(int _index) throws Exception{
// After a type is chosen, focus moves to the end of the amount field.
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject()))),mostCurrent._ime1);
return "";
}
/**
 * Code-driven changes are ignored through _ignoreevents. Otherwise the row's stored size id, not
 * its index, goes to _setlive. On success the matching entry in _sizelist gets the new live flag.
 * On refusal the box is flipped back with events muted, and an error is shown.
 */
public static String  _chklive_checkedchange(boolean _checked) throws Exception{
int _index = 0;
long _itemid = 0L;
long _i = 0L;
size _thissize = null;
ACCheckBoxWrapper _cb = null;
if (_ignoreevents==anywheresoftware.b4a.keywords.Common.False) { 
_index = mostCurrent._scvsizes._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_itemid = BA.ObjectToLongNumber(mostCurrent._scvsizes._getvalue(_index));
if (mostCurrent._sizesd._setlive(_itemid,_checked)==anywheresoftware.b4a.keywords.Common.True) { 
{
final double step25 = 1;
// Walks every index from 0 to size - 1, for example 0 to 3 for four sizes, and updates each entry
// whose id matches. An empty list gives a limit of -1, so the loop body never runs.
final double limit25 = (long) (mostCurrent._sizesd._sizelist.getSize()-1);
for (_i = 0 ; (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = ((long)(0 + _i + step25)) ) {
_thissize = (gtl.droidstock.size)(mostCurrent._sizesd._sizelist.Get((int) (_i)));
if (_thissize._id==_itemid) { 
_thissize._live = _checked;};
 }
};
 }else {
_cb = new ACCheckBoxWrapper();
// Wraps the sender, the check box that fired, so it can be set back.
_cb = (ACCheckBoxWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cb, (android.widget.CheckBox)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
// put the check box back to its previous state
_cb.setChecked(anywheresoftware.b4a.keywords.Common.Not(_cb.getChecked()));
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Size cannot be set not live - it is in use on a live product"),BA.ObjectToCharSequence("Error"),processBA);
 };
 };
return "";
}
/**
 * Loads the row layout into a new panel, fills the row views from one size, and sizes the panel to
 * the full activity width and a computed height. The fields written here are the ones the row
 * layout has just been loaded into.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(gtl.droidstock.size _thissize) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
float _rh = 0f;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("sizes_main_listitem",mostCurrent.activityBA);
// Muted so that setting the check box below does not reach _setlive.
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._btnsizename.setText(BA.ObjectToCharSequence(_thissize._description));
mostCurrent._chklive.setChecked(_thissize._live);
mostCurrent._btnsizetype.setText(BA.ObjectToCharSequence(_thissize._size_type));
mostCurrent._btnamount.setText(BA.ObjectToCharSequence(_thissize._amount));
// The delete button stays clickable; only its colour changes for used sizes. The delete flow
// itself refuses them.
if (_thissize._used==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btndeletesize.setTextColor(mostCurrent._starter._disabledtrashcolor);};
_rh = 0f;
// The row height comes from _setrowheight over the row's views and is cast to int for SetLayout.
_rh = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnsizename.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._chklive.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnsizetype.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnamount.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndeletesize.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._chklive.getObject())))});
_p.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rh));
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_p);
return _p;
}
/**
 * Runs the edit setup as a resumable sub, so the warning for size id 1 can be waited on before the
 * panel opens.
 */
public static void  _editsize() throws Exception{
ResumableSub_editSize rsub = new ResumableSub_editSize(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_editSize extends BA.ResumableSub {
public ResumableSub_editSize(sizes_main parent) {
this.parent = parent;
}
sizes_main parent;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
int _res = 0;

// each case is one step; WaitFor returns here and resumes at the next state
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cs = new anywheresoftware.b4a.objects.CSBuilder();
// Builds the warning for size id 1, with "Each" in bold in the button colour, then the rest of the
// text in normal style.
_cs.Initialize().Bold().Color(parent.mostCurrent._starter._buttoncolor).Append(BA.ObjectToCharSequence("Each")).PopAll().Append(BA.ObjectToCharSequence(" is a system defined size. You can change it's description but not it's amount."));
break;

case 1:
this.state = 4;
// Only size id 1 shows the warning. Other ids go straight to filling the panel at state 4.
if (parent.mostCurrent._selectedsize._id==1) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_cs.getObject()),BA.ObjectToCharSequence("Warning"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 16;
return;
case 16:
this.state = 4;
_res = (Integer) result[0];
break;

case 4:
this.state = 5;
parent.mostCurrent._edtsizename.setText(BA.ObjectToCharSequence(parent.mostCurrent._selectedsize._description));
// Clears add mode, so OK takes the _update path for _selectedsize.
parent._addingsize = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._sizetypes._setcomboselection(parent.mostCurrent.activityBA,parent.mostCurrent._cbosizetype,parent.mostCurrent._selectedsize._size_type);
parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtsizename.getObject()))),parent.mostCurrent._ime1);
// Puts the cursor after the last character of the name.
parent.mostCurrent._edtsizename.setSelectionStart(parent.mostCurrent._edtsizename.getText().length());
parent.mostCurrent._edtamount.setText(BA.ObjectToCharSequence(parent.mostCurrent._selectedsize._amount));
parent.mostCurrent._utils._setnext(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtsizename.getObject()))));
parent.mostCurrent._utils._setdone(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtamount.getObject()))));
parent.mostCurrent._utils._setedittextpositivenumbers(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtamount.getObject()))),parent.mostCurrent._ime1);
break;

case 5:
this.state = 10;
// For a used size, the type combo and its label are disabled and hidden, so the type cannot
// change. For others, they are shown and enabled again after a previous edit.
if (parent.mostCurrent._selectedsize._used==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 7;
}else {
this.state = 9;
}
break;

case 7:
this.state = 10;
parent.mostCurrent._cbosizetype._cmbbox.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._cbosizetype._cmbbox.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._lbltype.setVisible(anywheresoftware.b4a.keywords.Common.False);
break;

case 9:
this.state = 10;
parent.mostCurrent._cbosizetype._cmbbox.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._cbosizetype._cmbbox.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._lbltype.setVisible(anywheresoftware.b4a.keywords.Common.True);
break;

case 10:
this.state = 15;
// Size id 1 gets a read-only amount, in line with the warning text. Every other size gets an
// editable amount.
if (parent.mostCurrent._selectedsize._id==1) { 
this.state = 12;
}else {
this.state = 14;
}
break;

case 12:
this.state = 15;
parent.mostCurrent._edtamount.setEnabled(anywheresoftware.b4a.keywords.Common.False);
break;

case 14:
this.state = 15;
parent.mostCurrent._edtamount.setEnabled(anywheresoftware.b4a.keywords.Common.True);
break;

case 15:
this.state = -1;
// The panel is shown only after every field and enabled state is set.
parent.mostCurrent._utils._showpanel(parent.mostCurrent.activityBA,parent.mostCurrent._pnlsizedetails);
break;
}
    }
}
}
/**
 * Gives mostCurrent new wrapper objects for every view and helper, and resets the static flags.
 * _selectedsize starts as an empty size object rather than null, so the null branch in
 * _ime1_handleaction is reached only after Add New.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
mostCurrent._scvsizes = new b4a.example3.customlistview();
mostCurrent._btnsizename = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btndeletesize = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnaddnew = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._chklive = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._btnamount = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._pnlsizedetails = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblsizedetails = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edtsizename = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btneditok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._lbltype = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cbosizetype = new gtl.droidstock.b4xcombobox();
mostCurrent._edtamount = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._lblamount = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnsizetype = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btneditcancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
_ignoreevents = false;
mostCurrent._sizesd = new gtl.droidstock.sizesdata();
_addingsize = false;
mostCurrent._selectedsize = new gtl.droidstock.size();
mostCurrent._settingsd = new gtl.droidstock.settingsdata();
return "";
}
public static boolean  _ime1_handleaction() throws Exception{
// switchObjectToInt returns 0 when the sender is _edtamount and 1 when it is _edtsizename. Any
// other sender takes the default branch.
switch (anywheresoftware.b4a.BA.switchObjectToInt(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))),(android.widget.EditText)(mostCurrent._edtamount.getObject()),(android.widget.EditText)(mostCurrent._edtsizename.getObject()))) {
case 0:
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break;
case 1:
// In add mode (_selectedsize null), the action moves focus to the amount field. When editing size
// id 1, whose amount is disabled, it hides the keyboard instead.
if (mostCurrent._selectedsize!= null) { 
if (mostCurrent._selectedsize._id==1) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 }else {
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject()))),mostCurrent._ime1);
 };
 }else {
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject()))),mostCurrent._ime1);
 };
 break;
default:
 break;
}
// Returns true for every sender, including the default branch.
return true;
}
/**
 * Runs as a resumable sub so the loop can yield after each row while the progress dialog is shown.
 */
public static void  _loadsizes() throws Exception{
ResumableSub_loadSizes rsub = new ResumableSub_loadSizes(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_loadSizes extends BA.ResumableSub {
public ResumableSub_loadSizes(sizes_main parent) {
this.parent = parent;
}
sizes_main parent;
long _i = 0L;
gtl.droidstock.size _thissize = null;
long limit3;
long step3;

// each case is one step; Sleep returns here and resumes at the next state
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Shows the progress dialog, which cannot be cancelled, then reloads _sizesd and empties the list
// view before any rows are added.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading sizes"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._sizesd._initialize(processBA);
parent.mostCurrent._sizesd._load(anywheresoftware.b4a.keywords.Common.False,"",(long) (0));
parent.mostCurrent._scvsizes._clear();
_i = 0L;
break;

case 1:
this.state = 8;
// An empty list skips the loop and goes to state 8, which only hides the dialog.
if (parent.mostCurrent._sizesd._sizelist.getSize()>0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_thissize = new gtl.droidstock.size();
break;

case 4:
this.state = 7;
step3 = 1;
// The loop runs from 0 to size - 1. For 3 sizes, limit3 is 2, and states 9, 6, 11 and 10 repeat
// for i = 0, 1 and 2.
limit3 = (long) (parent.mostCurrent._sizesd._sizelist.getSize()-1);
_i = 0L;
this.state = 9;
break;

case 6:
this.state = 10;
_thissize = (gtl.droidstock.size)(parent.mostCurrent._sizesd._sizelist.Get((int) (_i)));
// Each row gets its size id as its value, which _chklive_checkedchange reads back with _getvalue.
parent.mostCurrent._scvsizes._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createlistitem(_thissize).getObject())),_thissize._id);
// Sleep(0) hands control back after each row, and the flow resumes at state 11.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 11;
return;
case 11:
this.state = 10;
break;

case 7:
this.state = 8;
break;

case 8:
this.state = -1;
// Hides the progress dialog on both paths: after the last row, or at once when the list is empty.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;
case 9:
this.state = 7;
// When i passes limit3, the flow goes to state 7 and then to 8, which ends the loop.
if ((step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3)) this.state = 6;
break;
case 10:
this.state = 9;
// Advances i by step3, which is 1, and returns to the test at state 9.
_i = ((long)(0 + _i + step3)) ;
break;
}
    }
}
}
/**
 * Empty body, so a tap on the details panel does nothing.
 */
public static String  _pnlsizedetails_click() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
