/*
 * Runs the settings screen as an Android activity whose logic lives in static underscore-prefixed
 * handlers, reached through the process-wide BA object, processBA. onCreate builds processBA once
 * per process, installs an empty layout and polls until the layout has a size. Then
 * afterFirstLayout creates the activity-level BA, runs the globals setup and raises
 * activity_create and activity_resume. The create handler copies the stored settings from
 * settingsdata into the form and records the starting VAT status and rate. The OK button runs a
 * resumable state machine that validates, asks for confirmation, saves through
 * settingsdata._update and may adjust cost prices before closing. Static state (mostCurrent,
 * processBA, isFirst, afterFirstLayout, previousOne) ties the lifecycle callbacks, posted
 * runnables and handlers together.
 */
package gtl.droidstock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACButtonWrapper;
import de.amberhome.objects.appcompat.ACCheckBoxWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class settings extends AppCompatActivity implements B4AActivity{
	/**
	 * Instance currently in front, set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set; every static handler below reaches its views through it.
	 */
	public static settings mostCurrent;
	/**
	 * Guards WaitForLayout so that afterFirstLayout runs once per onCreate; onCreate resets it to
	 * false for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised, and passed to that
	 * handler as its first-time flag.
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
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it if
     * it is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Cached answer to whether an activity_keypress handler exists; null until the first key-down,
     * then reused so the lookup happens once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * VAT registration state loaded in activity_create, compared with the checkbox on OK to decide
     * whether to warn and re-price.
     */
    public static boolean _startvatreg = false;
    /**
     * VAT rate loaded in activity_create; on OK a different parsed rate only triggers an
     * information message.
     */
    public static double _startvatrate = 0.0;
    public Common __c = null;
    public ACToolbarLightWrapper _actoolbarlight1 = null;
    public ACActionBar _toolbarhelper = null;
    public droidstockmenu _drawer = null;
    public ACButtonWrapper _btnok = null;
    public ACButtonWrapper _btncancel = null;
    public ScrollViewWrapper _scvcontents = null;
    public ACEditTextWrapper _txtoutletname = null;
    public ACEditTextWrapper _txtcompanyname = null;
    public ACEditTextWrapper _txtmanagername = null;
    public ACEditTextWrapper _txtcurrency = null;
    public ACEditTextWrapper _txtaddress = null;
    public ACEditTextWrapper _txtaddress2 = null;
    public ACEditTextWrapper _txtaddress3 = null;
    public ACEditTextWrapper _txtaddress4 = null;
    public ACEditTextWrapper _txtaddress5 = null;
    public ACEditTextWrapper _txtphone = null;
    public ACEditTextWrapper _txtphone2 = null;
    public ACEditTextWrapper _txtemail = null;
    public ACEditTextWrapper _txtemail2 = null;
    public ACEditTextWrapper _edtvatrate = null;
    public ACCheckBoxWrapper _chkvatreg = null;
    public IME _ime1 = null;
    public LabelWrapper _lblreportfont = null;
    public ACEditTextWrapper _txtreportfont = null;
    public ACEditTextWrapper _txtfontsize = null;
    public LabelWrapper _lblfontsize = null;
    public LabelWrapper _lblcellborders = null;
    public ACCheckBoxWrapper _chkcellborders = null;
    /**
     * Edit fields in keyboard-navigation order; _ime1_handleaction moves focus from an entry to
     * the one after it.
     */
    public List _edtlist = null;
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
    public register _register = null;
    public sections_main _sections_main = null;
    public sections_setup _sections_setup = null;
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
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is built only by the first instance in the process; later instances reuse it
		// and finish any stale instance still held in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.settings");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (settings).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout has raised the create event, so events are not
        // delivered to a half-built activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the old activity BA so nothing reaches the previous instance's views while the new
        // one is being built.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so WaitForLayout does its work again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here, 5 ms later, only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a non-zero width, then pins the layout to
	 * its measured size and starts the activity once; it stops quietly if the work is already done
	 * or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet; for example the first run
			// may see 0 and the next run 1080, and only that later run continues.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Freezes the measured size into the layout params, so handlers that size views from
			// the activity see fixed dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA, then raises create and resume in order; it is skipped if
	 * another instance became current while the poll was waiting.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.settings");
        
        // Held weakly so the shared process object does not keep this activity alive after it is
        // destroyed.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before this instance's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.settings", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, then activity globals, must run before activity_create, because
        // _globals creates the wrapper objects that _activity_create uses; in the other order
        // those fields would still be null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (settings) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create so later instances receive false as their first-time
		// flag.
		isFirst = false;
		// Checked again after the create event; if a different instance is now current, this one
		// raises no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so that items added with addMenuItem during create show in the
        // rebuilt options menu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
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
            // handler exists; a reflection failure is printed and menu building continues.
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
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul, so an item named Save raises save_click,
            // matching the lowercase handler names used here.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Selecting the item with the id checked here is routed to activity_actionbarhomeclick and
        // consumed; any other id gets the default handling.
        if (item.getItemId() == 16908332) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
        @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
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
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       // The focus change is forwarded only when an activity_windowfocuschanged handler exists.
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Stores the lowercased event name and raises name_click with the item's title as sender; it
	 * always reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the activity class; _activity_create passes it to the drawer's _initialize.
     */
    public static Class<?> getObject() {
		return settings.class;
	}
	@Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and later, the back key is consumed at once and the handler runs from a
			// posted runnable. The activity is then finished inside runDirectly only if the
			// handler returns false.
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
	 * Runs the activity_keypress handler for one key code; kc holds the code when the run is
	 * posted rather than done directly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. A false result for the back key finishes the
		 * activity. For example, back with the drawer open returns true and only closes the
		 * drawer, while back with it closed returns false and leaves the screen.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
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
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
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
		// Dismisses open message boxes before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (settings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (settings) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A normal pause marks processBA paused and clears mostCurrent, so posted work such as
        // ResumeMessage or WaitForLayout stops.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is paused but not finishing is remembered, so a later onCreate can
        // finish it.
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
		// Makes this instance current again; the resume event is posted because during creation
		// afterFirstLayout raises it instead.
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
     * Posted from onResume; it raises activity_resume only if the activity it was built for is
     * still the current one when it runs, so a resume queued before a pause or replacement is
     * dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
    	@Override
    	public void run() {
            settings mc = mostCurrent;
    		if (mc == null || mc != activity.get())
    			return;
    		processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (settings) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
    	}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Hands the result to processBA first; the hook afterwards receives only the request and
		// result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
     /**
      * Raises the globals event, which runs _globals and creates fresh view wrappers for this
      * instance.
      */
     private static void initializeGlobals() {
         processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
     }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Calls initializeProcessGlobals on the package's main class through reflection; any failure is
 * rethrown unchecked, which aborts afterFirstLayout.
 */
public static void initializeProcessGlobals() {
    
    try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * Builds the screen in order: drawer and layouts, toolbar and title, keyboard navigation, then the
 * stored values from a new settingsdata, then input types for particular fields. Focus lands at
 * the end of the outlet name.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
gtl.droidstock.settingsdata _data = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _ic = null;
_data = new gtl.droidstock.settingsdata();
_data._initialize(processBA);
// The drawer is attached to the activity's root view and given a width of 50 percent of the screen
// width, converted to pixels.
mostCurrent._drawer._initialize(mostCurrent.activityBA,settings.getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("settings_main",mostCurrent.activityBA);
mostCurrent._scvcontents.getPanel().LoadLayout("settings",mostCurrent.activityBA);
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btnok.getObject()),(Object)(mostCurrent._btncancel.getObject())});
// outside setup mode the toolbar shows the menu (hamburger) button
if (_data._setupmode==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_ic = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_ic.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject()));
mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_ic.getObject()));
mostCurrent._actoolbarlight1.InitMenuListener();
 }else {
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.False);
 };
// Scroll panel height is the bottom of the last label plus 5 percent of the screen height; for a
// label at top 1200 with height 40 on a 2000-pixel-high screen that gives 1200 + 40 + 100 = 1340.
mostCurrent._scvcontents.getPanel().setHeight((int) (mostCurrent._lblcellborders.getTop()+mostCurrent._lblcellborders.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),mostCurrent.activityBA)));
mostCurrent._utils._settitle(mostCurrent.activityBA,gtl.droidstock.starter._appname+" - Settings","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
// edit fields in the order the IME "next" action moves through them
mostCurrent._edtlist.Initialize2((java.util.List)(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._txtoutletname.getObject()),(Object)(mostCurrent._txtcompanyname.getObject()),(Object)(mostCurrent._txtmanagername.getObject()),(Object)(mostCurrent._txtcurrency.getObject()),(Object)(mostCurrent._edtvatrate.getObject()),(Object)(mostCurrent._txtaddress.getObject()),(Object)(mostCurrent._txtaddress2.getObject()),(Object)(mostCurrent._txtaddress3.getObject()),(Object)(mostCurrent._txtaddress4.getObject()),(Object)(mostCurrent._txtaddress5.getObject()),(Object)(mostCurrent._txtphone.getObject()),(Object)(mostCurrent._txtphone2.getObject()),(Object)(mostCurrent._txtemail.getObject()),(Object)(mostCurrent._txtemail2.getObject()),(Object)(mostCurrent._txtreportfont.getObject()),(Object)(mostCurrent._txtfontsize.getObject())})));
mostCurrent._ime1.Initialize("IME1");
// Wires _ime1 to the ordered list, so the keyboard action key raises _ime1_handleaction.
mostCurrent._utils._setimehandleaction(mostCurrent.activityBA,mostCurrent._edtlist,mostCurrent._ime1);
mostCurrent._txtoutletname.setText(BA.ObjectToCharSequence(_data._outletname));
mostCurrent._txtmanagername.setText(BA.ObjectToCharSequence(_data._managername));
mostCurrent._txtcompanyname.setText(BA.ObjectToCharSequence(_data._companyname));
mostCurrent._txtcurrency.setText(BA.ObjectToCharSequence(_data._currency));
mostCurrent._txtaddress.setText(BA.ObjectToCharSequence(_data._address1));
mostCurrent._txtaddress2.setText(BA.ObjectToCharSequence(_data._address2));
mostCurrent._txtaddress3.setText(BA.ObjectToCharSequence(_data._address3));
mostCurrent._txtaddress4.setText(BA.ObjectToCharSequence(_data._address4));
mostCurrent._txtaddress5.setText(BA.ObjectToCharSequence(_data._address5));
mostCurrent._txtphone.setText(BA.ObjectToCharSequence(_data._phone1));
mostCurrent._txtphone2.setText(BA.ObjectToCharSequence(_data._phone2));
mostCurrent._txtemail.setText(BA.ObjectToCharSequence(_data._email1));
mostCurrent._txtemail2.setText(BA.ObjectToCharSequence(_data._email2));
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,_data._vatrate,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._chkvatreg.setChecked(_data._vatreg);
// Starting values are recorded here, after the form is filled, so the OK handler can tell whether
// the user changed them.
_startvatreg = _data._vatreg;
_startvatrate = _data._vatrate;
mostCurrent._txtreportfont.setText(BA.ObjectToCharSequence(_data._reportfont));
mostCurrent._txtfontsize.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,_data._reportfontsize,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._chkcellborders.setChecked(_data._reportcellborders);
mostCurrent._utils._setedittextphone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtphone.getObject()))),mostCurrent._ime1);
mostCurrent._utils._setedittextphone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtphone2.getObject()))),mostCurrent._ime1);
// Marks the second email field with a done action; it is the last address or contact field in the
// form.
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtemail2.getObject()))));
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtvatrate.getObject()))),mostCurrent._ime1);
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtfontsize.getObject()))),mostCurrent._ime1);
mostCurrent._utils._setedittextemail(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtemail.getObject()))));
mostCurrent._utils._setedittextemail(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtemail2.getObject()))));
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtoutletname.getObject()))),mostCurrent._ime1);
return "";
}
/**
 * Returns true to consume the key and false to let the activity act on it; non-back keys always
 * return false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// the back key closes an open drawer instead of leaving the activity
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._drawer._getleftopen()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.True;
 }
return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Closing the drawer menu here and on resume means the screen never reappears with the menu open.
mostCurrent._drawer._closemenu();
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._drawer._closemenu();
return "";
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// The toolbar navigation button toggles the left drawer: open becomes closed and closed becomes
// open.
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
public static String  _btncancel_click() throws Exception{
// Leaves without writing anything; the stored settings are changed only by the OK path.
mostCurrent._activity.Finish();
return "";
}
public static void  _btnok_click() throws Exception{
// Starts the save state machine; it runs until it finishes or waits for a message box, and resumes
// when that box is dismissed.
ResumableSub_btnOK_Click rsub = new ResumableSub_btnOK_Click(null);
rsub.resume(processBA, null);
}
/**
 * Each case is one step, state holds the next step and -1 ends it. Message-box waits return and
 * resume in 42, 43 or 44, which store the answer in _response and go on. A validation failure
 * returns with no wait, so that run ends and the next OK press starts a new one.
 */
public static class ResumableSub_btnOK_Click extends BA.ResumableSub {
/**
 * The constructor receives null; every member reached through parent is static, so the null
 * reference is never dereferenced.
 */
public ResumableSub_btnOK_Click(gtl.droidstock.settings parent) {
this.parent = parent;
}
gtl.droidstock.settings parent;
double _fs = 0;
int _response = 0;
double _newvat = 0;
gtl.droidstock.settingsdata _data = null;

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
// A non-numeric VAT rate shows an error, puts the cursor at the end of that field and stops the
// run, so nothing is saved.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent.__c.IsNumber(parent.mostCurrent._edtvatrate.getText().trim()))==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent.__c.MsgboxAsync(BA.ObjectToCharSequence("Default VAT rate must be a number"),BA.ObjectToCharSequence("Error"),gtl.droidstock.settings.processBA);
parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtvatrate.getObject()))),parent.mostCurrent._ime1);
return;

case 4:
this.state = 13;
// Non-numeric text fails here; numeric text is parsed in state 8 and then must also be greater
// than zero.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent.__c.IsNumber(parent.mostCurrent._txtfontsize.getText().trim()))==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 13;
parent.mostCurrent.__c.MsgboxAsync(BA.ObjectToCharSequence("Font size must be a positive number"),BA.ObjectToCharSequence("Error"),gtl.droidstock.settings.processBA);
parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._txtfontsize.getObject()))),parent.mostCurrent._ime1);
return;

case 8:
this.state = 9;
_fs = (double)(Double.parseDouble(parent.mostCurrent._txtfontsize.getText().trim()));
if (true) break;

case 9:
this.state = 12;
// Catches numbers that pass IsNumber but are not positive; for example "0" or "-2" show the same
// error as "abc".
if (_fs<=0) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
parent.mostCurrent.__c.MsgboxAsync(BA.ObjectToCharSequence("Font size must be a positive number"),BA.ObjectToCharSequence("Error"),gtl.droidstock.settings.processBA);
parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._txtfontsize.getObject()))),parent.mostCurrent._ime1);
return;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
// An empty font name is replaced with Courier and the run waits for the notice to be dismissed,
// then resumes through 42 into 16.
if (parent.mostCurrent._txtreportfont.getText().trim().equals("")) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent.mostCurrent._txtreportfont.setText(BA.ObjectToCharSequence("Courier"));
parent.mostCurrent.__c.MsgboxAsync(BA.ObjectToCharSequence("Report font will be set to \"Courier\""),BA.ObjectToCharSequence("Error"),gtl.droidstock.settings.processBA);
parent.mostCurrent.__c.WaitFor("msgbox_result", processBA, this, null);
this.state = 42;
return;

case 16:
this.state = 23;
// If VAT registration was toggled, the user must confirm; the answer comes back through state 43.
if (parent._startvatreg!=parent.mostCurrent._chkvatreg.getChecked()) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
parent.mostCurrent.__c.Msgbox2Async(BA.ObjectToCharSequence("Changing the VAT registration status will adjust cost prices in line with each products VAT rate.\n\nContinue?"),BA.ObjectToCharSequence("Warning"),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent.mostCurrent.__c.Null))),gtl.droidstock.settings.processBA,anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent.__c.WaitFor("msgbox_result", processBA, this, null);
this.state = 43;
return;

case 19:
this.state = 22;
// Any answer other than Yes ends the run in state 21 without saving, leaving the form open.
if (_response!=parent.mostCurrent.__c.DialogResponse.POSITIVE) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
return;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 24;
_newvat = (double)(Double.parseDouble(parent.mostCurrent._edtvatrate.getText().trim()));
if (true) break;

case 24:
this.state = 27;
// A changed rate only produces an information message; after dismissal, state 44 continues to the
// save in state 27.
if (_newvat!=parent._startvatrate) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
parent.mostCurrent.__c.MsgboxAsync(BA.ObjectToCharSequence("The standard VAT rate only applies to new sections. To change any existing VAT rates, you should adjust them in the Sections screen"),BA.ObjectToCharSequence("Info"),gtl.droidstock.settings.processBA);
parent.mostCurrent.__c.WaitFor("msgbox_result", processBA, this, null);
this.state = 44;
return;

case 27:
this.state = 28;
// A new settingsdata is filled from the form; the numeric fields already passed the checks above,
// so these parseDouble calls receive numeric text.
_data = new gtl.droidstock.settingsdata();
_data._initialize(parent.processBA);
_data._outletname = parent.mostCurrent._txtoutletname.getText().trim();
_data._managername = parent.mostCurrent._txtmanagername.getText().trim();
_data._companyname = parent.mostCurrent._txtcompanyname.getText().trim();
_data._currency = parent.mostCurrent._txtcurrency.getText().trim();
_data._address1 = parent.mostCurrent._txtaddress.getText().trim();
_data._address2 = parent.mostCurrent._txtaddress2.getText().trim();
_data._address3 = parent.mostCurrent._txtaddress3.getText().trim();
_data._address4 = parent.mostCurrent._txtaddress4.getText();
_data._address5 = parent.mostCurrent._txtaddress5.getText();
_data._phone1 = parent.mostCurrent._txtphone.getText().trim();
_data._phone2 = parent.mostCurrent._txtphone2.getText().trim();
_data._email1 = parent.mostCurrent._txtemail.getText().trim();
_data._email2 = parent.mostCurrent._txtemail2.getText().trim();
_data._vatrate = (double)(Double.parseDouble(parent.mostCurrent._edtvatrate.getText().trim()));
_data._vatreg = parent.mostCurrent._chkvatreg.getChecked();
_data._reportfont = parent.mostCurrent._txtreportfont.getText().trim();
_data._reportfontsize = (double)(Double.parseDouble(parent.mostCurrent._txtfontsize.getText().trim()));
_data._reportcellborders = parent.mostCurrent._chkcellborders.getChecked();
// The starter copies of the default VAT rate and currency are updated along with the object being
// saved.
parent.mostCurrent._starter._defaultvatrate = _data._vatrate;
parent.mostCurrent._starter._currency = _data._currency;
if (true) break;

case 28:
this.state = 41;
// If _update returns true, cost prices may be adjusted and the screen closes. Otherwise the run
// jumps to 41 and ends with the activity still open.
if (_data._update()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 40;
// Cost prices are re-priced only when the registration state differs from the one loaded at
// create, with a progress dialog shown meanwhile.
if (parent._startvatreg!=parent.mostCurrent._chkvatreg.getChecked()) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
parent.mostCurrent.__c.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Updating cost prices"));
 if (true) break;

case 34:
this.state = 39;
// Becoming registered passes False to _vatadjustcostprices, and leaving registration passes True.
if (parent.mostCurrent._chkvatreg.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 36;
}else {
this.state = 38;
}if (true) break;

case 36:
this.state = 39;
_data._vatadjustcostprices(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 38:
this.state = 39;
_data._vatadjustcostprices(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 39:
this.state = 40;
parent.mostCurrent.__c.ProgressDialogHide();
 if (true) break;

case 40:
this.state = 41;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 41:
this.state = -1;
if (true) break;

// Resume points after each wait: result[0] is the dialog answer, stored in _response before
// returning to 16, 19 or 27 respectively.
case 42:
this.state = 16;
_response = (Integer) result[0];
if (true) break;

case 43:
this.state = 19;
_response = (Integer) result[0];
if (true) break;

case 44:
this.state = 27;
_response = (Integer) result[0];
if (true) break;
}
}
}
}
/**
 * Left empty; the message-box result reaches the waiting resumable sub in result[0].
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Creates a fresh wrapper for every view field and the navigation list, and resets the starting
 * VAT values. afterFirstLayout raises it before activity_create, which relies on these objects.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._btnok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btncancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._scvcontents = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._txtoutletname = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtcompanyname = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtmanagername = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtcurrency = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtaddress = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtaddress2 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtaddress3 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtaddress4 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtaddress5 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtphone = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtphone2 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtemail = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtemail2 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._edtvatrate = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._chkvatreg = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
_startvatreg = anywheresoftware.b4a.keywords.Common.False;
_startvatrate = 0;
mostCurrent._lblreportfont = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtreportfont = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._txtfontsize = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._lblfontsize = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcellborders = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._chkcellborders = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._edtlist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * The last field, font size, hides the keyboard; any other sender gets focus moved to the next
 * entry in _edtlist. It always returns true, so the action is treated as handled.
 */
public static boolean  _ime1_handleaction() throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _edit = null;
de.amberhome.objects.appcompat.ACEditTextWrapper _edt2 = null;
int _i = 0;
_edit = new anywheresoftware.b4a.objects.EditTextWrapper();
_edit = (anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
switch (anywheresoftware.b4a.BA.switchObjectToInt(_edit,(android.widget.EditText)(mostCurrent._txtfontsize.getObject()))) {
case 0: {
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
default: {
// move focus to the field that follows the sender in edtList
final int limit11 = (int) (mostCurrent._edtlist.getSize()-1);
// Stops at the sender's index; for example a sender at index 3 (currency) leaves _i at 3, so index
// 4, the VAT rate field, receives focus.
for (_i = 0; _i <= limit11; _i++) {
if ((mostCurrent._edtlist.Get(_i)).equals((android.widget.EditText)(_edit.getObject()))) { 
break;
 };
 }
// Reads the entry after the sender.
_edt2 = (de.amberhome.objects.appcompat.ACEditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACEditTextWrapper(), (android.widget.EditText)(mostCurrent._edtlist.Get((int) (_i+1)))));
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_edt2.getObject()))),mostCurrent._ime1);
 break; }
}
;
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Adds the input-type flags to the field's existing type, sets the keyboard action to next and,
 * when asked, moves the cursor to the end of the text.
 */
public static String  _setupkeyboard(anywheresoftware.b4a.objects.EditTextWrapper _edittext1,boolean _movecursortoend) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
// plain text input without suggestions (TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_NO_SUGGESTIONS)
_edittext1.setInputType(Bit.Or(_edittext1.getInputType(),0x00080001));
_jo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _edittext1.getObject()));
_jo.RunMethod("setImeOptions",new Object[]{(Object)(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT)});
if (_movecursortoend) { 
_edittext1.setSelectionStart(_edittext1.getText().length());};
return "";
}
/**
 * When the second phone field gains focus, its keyboard is reconfigured and the cursor position is
 * left unchanged; losing focus does nothing.
 */
public static String  _ttxtphone2_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtphone2.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
/**
 * This handler and those after it follow one pattern: only on gaining focus, each reconfigures its
 * own field through _setupkeyboard without moving the cursor.
 */
public static String  _txtaddress_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtaddress.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _txtaddress2_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtaddress2.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _txtaddress3_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtaddress3.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _txtaddress4_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtaddress4.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _txtaddress5_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtaddress5.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _txtcompanyname_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtcompanyname.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _txtcurrency_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtcurrency.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _txtemail_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtemail.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _txtemail2_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtemail2.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _txtmanagername_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtmanagername.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _txtoutletname_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtoutletname.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _txtphone_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_setupkeyboard((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._txtphone.getObject()))),anywheresoftware.b4a.keywords.Common.False);};
return "";
}
}
