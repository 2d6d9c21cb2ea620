/*
 * Runs the till check screen: an Android activity that turns its lifecycle, menu and key callbacks
 * into named events raised through processBA, and the static subs below that answer those events.
 * Start-up runs in order: onCreate, then WaitForLayout polling until the root layout has a size,
 * then afterFirstLayout, which runs _globals, _activity_create and _activity_resume. On resume the
 * sub picks an audit and _loadtillcheck fills a list with one row per tillcheckentry, each with an
 * editable quantity. A quantity is written back through _updatequantity when its field loses focus
 * or the activity pauses. The subs share static state: mostCurrent for every view, plus the
 * _ignoreevents and _keyboarddone flags.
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

public class tillcheck_main extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance now in front, set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set; every static event sub reaches its views and helpers through it.
	 */
	public static tillcheck_main mostCurrent;
	/**
	 * Reset to false by each onCreate so a new instance waits for its own layout; set true once
	 * WaitForLayout sees a non-zero width.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process, which receives it as its
	 * first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, built only when null, so it outlives single activity instances and
	 * keeps their loaded subs.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is a different object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and processBA not
     * marked paused.
     */
    public static boolean dontPause;
    /**
     * Tri-state cache: null means subExists has not been asked yet, so the lookup runs at most
     * once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
   
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA, loads its subs and sets the device
		// scale; any later creation instead finishes a leftover instance that onPause recorded.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.tillcheck_main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (tillcheck_main).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout raises activity_resume and clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		// Nothing may target the previous activity BA; afterFirstLayout installs a weak reference
		// to the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // wl is handed to the starter helper as well; the 5 ms poll is posted here only when that
        // call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, fixes its layout params to the measured
	 * height and width, then runs afterFirstLayout exactly once; it stops quietly if that already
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
	 * Builds the activity BA and wrapper for the laid-out root, then raises globals,
	 * activity_create and activity_resume in that order, so the view wrappers exist before create
	 * uses them. A stale instance does nothing.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.tillcheck_main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The shared ViewWrapper id counter restarts at 0 for this new layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.tillcheck_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, through main by reflection, then this activity's _globals
        // creates fresh wrappers for the create event.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (tillcheck_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after activity_create; if another instance became current meanwhile, the
		// resume step is left to that instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (tillcheck_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so onCreateOptionsMenu runs again and picks up items added during
        // activity_create; a failure is only printed.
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
		// Created lazily; items gathered here are turned into real menu entries only by
		// onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	        try {
                // The home button is enabled only when an activity_actionbarhomeclick sub exists,
                // so no click arrives without a handler.
                if (processBA.subExists("activity_actionbarhomeclick")) {
		            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
		                getClass().getMethod("getActionBar").invoke(this), true);
                }
            } catch (Exception e) {
	            e.printStackTrace();
            }
			// A hook returning true takes over the menu completely; otherwise an empty item list
			// means no menu is shown.
			if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			    return true;		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			// Each item gets its title, an icon when one is set, bar placement when addToBar is
			// set, and a listener raising the lower-cased event name plus "_click".
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}    @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only an item with this id is routed to activity_actionbarhomeclick and consumed; every
        // other item falls through to the default handling.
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
        public void onWindowFocusChanged(boolean hasFocus) {
       	 super.onWindowFocusChanged(hasFocus);
       	// Focus changes are forwarded only when a handler sub exists.
       	if (processBA.subExists("activity_windowfocuschanged"))
       		processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    	/**
    	 * Raises eventName + "_click" with the clicked item's title as sender and always reports
    	 * the click as handled.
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
         * Class passed as the event target when _activity_create initialises the drawer.
         */
        public static Class<?> getObject() {
		return tillcheck_main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key first. Otherwise, when activity_keypress exists,
        // Back on API 18 and up is posted to run later and is always consumed. Any other key is
        // raised at once and consumed unless the sub returns false.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            boolean handleIt = true;
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.keyCode = keyCode;
                BA.handler.post(hke);
			}
            else {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                handleIt = hke.runDirectly(keyCode);
            }
            if (handleIt)
                return true;
        }
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }

        /**
         * A null or true result consumes the key. A false result for Back finishes the activity
         * and still consumes it. False for any other key returns false, so onKeyDown passes it to
         * the default handling.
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
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same flow as onKeyDown without the Back special case: a null or true result from
        // activity_keyup consumes the key.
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
		// Stored so later getIntent calls see the newest intent rather than the one that first
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has built _activity there is nothing to pause, and a stale
        // instance is ignored.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs; activity_pause receives
		// isFinishing as its user-closed flag.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (tillcheck_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (tillcheck_main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks processBA paused and drops mostCurrent, which makes a pending
        // ResumeMessage for this instance do nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so the next onCreate can finish it.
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
        // During the first creation, activityBA is still null and afterFirstLayout raises the
        // resume event itself; later resumes are posted as a ResumeMessage.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference and raises activity_resume only if that same instance is still
     * current when the message runs, so a resume for an instance that paused or was replaced in
     * between is dropped.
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
            BA.LogInfo("** Activity (tillcheck_main) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	 protected void onActivityResult(int requestCode, int resultCode,
	     android.content.Intent data) {
		// The result goes to processBA first; the hook then receives only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Runs _globals through the event mechanism.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // One activity_permissionresult event per permission, in array order; a grant value of 0 is
    // passed as true and any other value as false.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }

public static void initializeProcessGlobals() {
    try {
        // Any failure to find or run main's initializeProcessGlobals is rethrown unchecked, which
        // aborts afterFirstLayout.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public Common __c = null;
public ACToolbarLightWrapper _actoolbarlight1 = null;
public ACActionBar _toolbarhelper = null;
public droidstockmenu _drawer = null;
/**
 * List of till check rows; each item's value is the tillcheckentry shown in that row.
 */
public customlistview _scvtillchecklist = null;
/**
 * _btnplu, _btndescription and _edtquantity point at the views of the row layout loaded most
 * recently, so _createlistitem reads them right after its LoadLayout call.
 */
public ACFlatButtonWrapper _btnplu = null;
public ACFlatButtonWrapper _btndescription = null;
public ACEditTextWrapper _edtquantity = null;
public recipesdata _rd = null;
public auditsdata _auditsd = null;
public gtl.droidstock.audit _thisaudit = null;
/**
 * True while _loadtillcheck rebuilds the list, so focus changes on rows being created or removed
 * neither save a quantity nor replace the tracked field.
 */
public static boolean _ignoreevents = false;
/**
 * Set by Enter in a quantity field and cleared on the next focus gain, after that gain has used
 * it.
 */
public static boolean _keyboarddone = false;
/**
 * The quantity field now being edited, or an uninitialized wrapper when there is none;
 * _activity_pause saves it when it is initialized.
 */
public ACEditTextWrapper _focussededt = null;
public IME _ime1 = null;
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
public settings _settings = null;
public sizes_main _sizes_main = null;
public sizetypes _sizetypes = null;
public stockrep _stockrep = null;
public stockvalrep _stockvalrep = null;
public summaryrep _summaryrep = null;
public suppliers_main _suppliers_main = null;
public takings_main _takings_main = null;
public tillcheckrep _tillcheckrep = null;
public transfers_detail _transfers_detail = null;
public transfers_main _transfers_main = null;
public utils _utils = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public static String _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _hamburger = null;
// The drawer is laid over the whole activity with a width of 50 percent of the screen, and the
// till check layout is loaded into its centre panel.
mostCurrent._drawer._initialize(mostCurrent.activityBA,tillcheck_main.getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("TillCheck_main",mostCurrent.activityBA);
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_hamburger = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_hamburger.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject()));
// The up indicator shows the hamburger bitmap from the assets;
// _actoolbarlight1_navigationitemclick answers its clicks.
mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_hamburger.getObject()));
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - Till check","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
// Prepares the IME object whose events arrive at _ime1_handleaction.
mostCurrent._ime1.Initialize("IME1");
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back with the drawer open only closes the drawer and consumes the key. Every other case returns
// false, which makes Back finish the activity in runDirectly and lets other keys take their
// default handling.
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * A quantity still being typed is saved on pause, as plu_main does with its PLU field.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
try {
if (mostCurrent._focussededt.IsInitialized()) { 
_updatequantity(mostCurrent._focussededt);
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("24980743",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static void  _activity_resume() throws Exception{
// The sub is built with a null parent; it works because parent.mostCurrent is a static field and
// is read through the class.
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * The till check is for the current audit period, or, when today lies in none, the last period
 * that ended before today (as main does). The setup audit 0 has no till check.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(tillcheck_main parent) {
this.parent = parent;
}
tillcheck_main parent;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Step 0: close the drawer, run the shared resume handling, then look up the audit for today with
// a fallback by date.
parent.mostCurrent._drawer._closemenu();
parent.mostCurrent._utils._activityresume(parent.mostCurrent.activityBA,parent.mostCurrent._activity);
parent.mostCurrent._auditsd._initialize(processBA);
parent.mostCurrent._thisaudit = parent.mostCurrent._auditsd._getcurrentaudit(parent.mostCurrent._utils._today(parent.mostCurrent.activityBA));
if (parent.mostCurrent._thisaudit== null) { 
parent.mostCurrent._thisaudit = parent.mostCurrent._auditsd._getpreviousauditbydate(parent.mostCurrent._utils._today(parent.mostCurrent.activityBA));};
if (true) break;

case 1:
this.state = 4;
// Step 1: audit id 0 goes to step 3, which shows a message; any other id goes straight to step 4.
if (parent.mostCurrent._thisaudit._id==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("The till check is not available for the setup audit"),BA.ObjectToCharSequence("Error"),processBA);
// The sub suspends here; when the message box is answered, resume is called again in state 5 with
// the button result in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 4;
_res = (Integer) result[0];
// The activity is finished without reaching step 4, so no title is set and no list is loaded for
// this audit.
parent.mostCurrent._activity.Finish();
return;

case 4:
this.state = -1;
// The subtitle shows the period as "Audit period " followed by the start date, " to ", and the end
// date, each formatted with DateTime.Date, before the rows are loaded.
parent.mostCurrent._utils._settitle(parent.mostCurrent.activityBA,parent.mostCurrent._starter._appname+" - Till check","Audit period "+anywheresoftware.b4a.keywords.Common.DateTime.Date(parent.mostCurrent._thisaudit._startdate)+" to "+anywheresoftware.b4a.keywords.Common.DateTime.Date(parent.mostCurrent._thisaudit._enddate),parent.mostCurrent._drawer._textsize,parent.mostCurrent._actoolbarlight1);
_loadtillcheck();
if (true) break;

            }
        }
    }
}
/**
 * No body; the message box result reaches ResumableSub_Activity_Resume through WaitFor.
 */
public static void  _msgbox_result(int _res) throws Exception{
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// Each navigation click flips the drawer between open and closed.
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Builds one row panel for an entry and sizes it. The row height comes from _utils._setrowheight
 * over the PLU, description and quantity views; the quantity field takes that height and the panel
 * spans the full screen width.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(tillcheckentry _entry,boolean _last) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnlrow = null;
float _rh = 0f;
_pnlrow = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlrow.Initialize(mostCurrent.activityBA,"");
_pnlrow.LoadLayout("tillcheck_listitem",mostCurrent.activityBA);
mostCurrent._btnplu.setText(BA.ObjectToCharSequence(_entry._plunum));
mostCurrent._btndescription.setText(BA.ObjectToCharSequence(_entry._description));
// _updatequantity reads the entry back from the field's tag.
mostCurrent._edtquantity.setTag((Object)(_entry));
mostCurrent._edtquantity.setText(BA.ObjectToCharSequence(_formatquantity(_entry._quantity)));
_rh = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnplu.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndescription.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._edtquantity.getObject())))});
mostCurrent._edtquantity.setHeight((int) (_rh));
_pnlrow.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rh));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_pnlrow);
mostCurrent._utils._setedittextnumbers(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtquantity.getObject()))),mostCurrent._ime1);
// Only the final row, where _last is true, gets the Done action and the IME handler that closes
// the keyboard; earlier rows get Next, so Enter moves on to the following quantity.
if (_last) { 
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtquantity.getObject()))));
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtquantity.getObject()),mostCurrent.activityBA);
 }else {
mostCurrent._utils._setnext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtquantity.getObject()))));
 };
if (true) return _pnlrow;
return null;
}
public static String  _edtquantity_enterpressed() throws Exception{
// Read by the next focus gain in _edtquantity_focuschanged.
_keyboarddone = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Losing focus saves the row's quantity; gaining it remembers the field for _activity_pause.
 */
public static String  _edtquantity_focuschanged(boolean _hasfocus) throws Exception{
ACEditTextWrapper _edt = null;
if (anywheresoftware.b4a.keywords.Common.Not(_ignoreevents)) { 
_edt = new ACEditTextWrapper();
// The sender is the quantity field of whichever row raised the event, so one handler serves every
// row.
_edt.setObject((android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if (anywheresoftware.b4a.keywords.Common.Not(_hasfocus)) { 
_updatequantity(_edt);
mostCurrent._focussededt = (ACEditTextWrapper)(AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Null)));
 }else {
mostCurrent._focussededt = _edt;
// _utils._focusend is applied to the new field only when focus arrived through Enter; the flag is
// cleared on every gain, so a later tap is not affected by an old Enter.
if (_keyboarddone) { 
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_edt.getObject()))),mostCurrent._ime1);
 };
_keyboarddone = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return "";
}
/**
 * Zero, the quantity every till check line starts with, shows as an empty field.
 */
public static String  _formatquantity(double _quantity) throws Exception{
// A quantity of 0 gives an empty field, and _updatequantity reads "" back as 0, so opening and
// leaving an untouched row compares 0 with 0 and writes nothing; other values go through
// _utils._numberformatds2.
if (_quantity==0) { 
if (true) return "";};
if (true) return mostCurrent._utils._numberformatds2(mostCurrent.activityBA,_quantity,(int) (1),(int) (3),(int) (0),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers for each activity instance; _focussededt starts as an uninitialized wrapper, so
// _activity_pause skips saving until a field gains focus.
mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new ACActionBar();
mostCurrent._drawer = new droidstockmenu();
mostCurrent._scvtillchecklist = new customlistview();
mostCurrent._btnplu = new ACFlatButtonWrapper();
mostCurrent._btndescription = new ACFlatButtonWrapper();
mostCurrent._edtquantity = new ACEditTextWrapper();
mostCurrent._rd = new recipesdata();
mostCurrent._auditsd = new auditsdata();
mostCurrent._thisaudit = new gtl.droidstock.audit();
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
_keyboarddone = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._focussededt = (ACEditTextWrapper)(AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Null)));
mostCurrent._ime1 = new IME();
return "";
}
public static boolean  _ime1_handleaction() throws Exception{
// Acts on the field whose Done action was pressed, then hides the keyboard; returning true marks
// the action as handled.
mostCurrent._utils._defocus(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return true;
}
/**
 * recipesdata._loadtillchecklist first makes a TillCheck line (quantity 0) for each live recipe
 * with a PLU in the audit, then lists them in PLU order. Each row's value is its tillcheckentry.
 */
public static String  _loadtillcheck() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
tillcheckentry _entry = null;
int _i = 0;
// Focus events are ignored during the rebuild, and the tracked field is reset because the rows it
// belonged to are removed.
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._rd._initialize(processBA);
_cur1 = mostCurrent._rd._loadtillchecklist(mostCurrent._thisaudit._id);
mostCurrent._scvtillchecklist._clear();
mostCurrent._focussededt = (ACEditTextWrapper)(AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Null)));
// An uninitialized cursor leaves the list empty and turns events back on before returning.
if (_cur1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
if (true) return "";
 };
// With zero rows only the message is shown: limit9 becomes -1, so the loop body never runs and the
// cursor is still closed.
if (_cur1.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No PLUs are set up for this audit"),BA.ObjectToCharSequence("Info"),processBA);
 };
{
final int step9 = 1;
final int limit9 = (int) (_cur1.getRowCount()-1);
_i = (int) (0) ;
// For example, 3 rows give limit9 = 2, so i runs 0, 1, 2 and only the row at i = 2 is built as the
// last one.
for (;_i <= limit9 ;_i = _i + step9 ) {
_cur1.setPosition(_i);
_entry = new tillcheckentry();
// The entry is built from the TillCheckID, PLU, Description, AuditID and Quantity columns and is
// stored both as the list item's value and as the quantity field's tag.
_entry._initialize(processBA,_cur1.GetLong("TillCheckID"),_cur1.GetString("PLU"),_cur1.GetString("Description"),_cur1.GetLong("AuditID"),_cur1.GetDouble("Quantity"));
mostCurrent._scvtillchecklist._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_createlistitem(_entry,_i==limit9).getObject()))),(Object)(_entry));
 }
};
_cur1.Close();
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Saves a row's quantity through recipesdata._updatetillcheck when it changed. An empty field
 * clears the line back to 0, the way plu_main takes an emptied PLU field as "no PLU"; a till check
 * line has nothing to delete, only its quantity. Text that is not a number is refused with a
 * message and the stored quantity put back.
 */
public static boolean  _updatequantity(ACEditTextWrapper _edt) throws Exception{
tillcheckentry _entry = null;
String _text = "";
double _quantity = 0;
// With no field being edited there is nothing to save, and the result is false.
if (_edt.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_entry = (tillcheckentry)(_edt.getTag());
_text = _edt.getText().trim();
// Worked cases: "" gives 0, " 2.5 " is trimmed and parsed to 2.5, and "abc" shows the error and
// puts the stored quantity back into the field.
if ((_text).equals("")) { 
_quantity = 0;
 }else if(anywheresoftware.b4a.keywords.Common.IsNumber(_text)) { 
_quantity = Double.parseDouble(_text);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Quantity for PLU "+_entry._plunum+" must be a number"),BA.ObjectToCharSequence("Error"),processBA);
_edt.setText(BA.ObjectToCharSequence(_formatquantity(_entry._quantity)));
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
// A value equal to the stored one is not written; for example a stored 3 and the typed text "3.0"
// parse to equal numbers, so false is returned.
if (_quantity==_entry._quantity) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
mostCurrent._rd._updatetillcheck(_entry._id,_quantity);
// The entry changes only after the database call returns, so later comparisons use the saved
// value; the result is true only when a write happened.
_entry._quantity = _quantity;
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
}
