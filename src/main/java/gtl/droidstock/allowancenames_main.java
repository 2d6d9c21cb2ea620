/*
 * Shows the list of allowance names and lets the user add, rename and delete them and switch each
 * one's Live box. The Android lifecycle methods forward to the BA runtime, which calls the
 * lowercase subs below by event name. onCreate waits for the first layout pass, then builds
 * activityBA and runs _globals, activity_create and activity_resume, in that order. Every sub
 * reaches views and data through the static mostCurrent, so they work only while an instance is
 * current. Adding and renaming share one details panel, and each successful change rebuilds the
 * list from allowancenamesdata.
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

public class allowancenames_main extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance the static subs act on. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set; the posted runnables return early when it is null or has changed.
	 */
	public static allowancenames_main mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero width, so the layout setup in afterFirstLayout
	 * runs once for each onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its firsttime argument; afterFirstLayout clears it after the
	 * first create, so later recreations pass false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance. It is built only by the first onCreate in the process and then
	 * reused, so event subs and hooks survive recreation.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing; the next onCreate finishes it if it is
     * still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * These cache whether activity_keypress and activity_keyup exist, looked up on the first key
     * event; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
   
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is null only on the first create in the process. Then the event subs are
		// loaded and the device density is stored for layout scaling; on later creates, a stale
		// instance is finished instead.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.allowancenames_main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (allowancenames_main).");
				p.finish();
			}
		}
        // The runtime stays paused until afterFirstLayout resumes it, so no resume logic runs
        // before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		// Cleared because activityBA for this instance is not built until the first layout pass.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is also handed to the starter helper; when the helper returns true, polling for the
        // layout begins here after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then calls afterFirstLayout
	 * once. It stops quietly if another run already did the setup or no instance is current.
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
			// Fixes the layout params to the measured size, so the layouts loaded later size
			// against real pixel dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while polling; this stale one then builds
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.allowancenames_main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.allowancenames_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must be created before activity_create, because that sub dereferences the
        // wrapper fields that _globals assigns.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (allowancenames_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity or finish this one; if so, the resume step is
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (allowancenames_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks for the options menu to be rebuilt now that menu items may have been added during
        // activity_create. The call is made by reflection and any failure is only printed.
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
		// Items are collected here, usually during activity_create, and turned into real menu
		// entries in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	        try {
                // The home button on the action bar is enabled only when an
                // activity_actionbarhomeclick sub exists to handle it.
                if (processBA.subExists("activity_actionbarhomeclick")) {
		            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
		                getClass().getMethod("getActionBar").invoke(this), true);
                }
            } catch (Exception e) {
	            e.printStackTrace();
            }
			// A hook returning true takes over the menu. With no items added, false is returned
			// and no menu is shown.
			if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			    return true;		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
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
            // The event name is lowercased to match the sub names, so an item named "Save" raises
            // save_click, with the item title as the sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}    @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Presses on this item id are routed to the activity_actionbarhomeclick sub and consumed;
        // all other items go to the default handling.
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
       	// Raised only if the sub exists, avoiding an event lookup on every focus change.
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
        public static Class<?> getObject() {
		return allowancenames_main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order: a hook can consume the key first; otherwise activity_keypress decides, and only
        // unhandled keys reach the default handler.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            boolean handleIt = true;
			// Back on these SDK levels is handled on a later message loop pass. handleIt stays
			// true, so the key is consumed now and the sub's answer is acted on when the runnable
			// runs.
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
    /**
     * Raises activity_keypress. A null or true answer means handled. A false answer for the back
     * key finishes the activity, so back with no drawer or panel open closes the screen.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result, for example when no value came back from the sub, counts as handled,
            // the same as true.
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
        // Same pattern as onKeyDown but without a delayed path: a null or true answer from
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
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout ran has no activity wrapper, and a pause of a stale
        // instance is ignored; neither raises activity_pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the activity_pause sub runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (allowancenames_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (allowancenames_main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent makes the posted runnables and the static subs skip this instance
        // until onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance left unfinished is remembered, so a recreated activity can finish it in
        // onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropped so a later onCreate has no destroyed instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted rather than raised here, so it runs after onResume returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity alive. It
     * resumes only if that activity is still mostCurrent when the message runs.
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
            BA.LogInfo("** Activity (allowancenames_main) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	 protected void onActivityResult(int requestCode, int resultCode,
	     android.content.Intent data) {
		// The runtime processes the result first, then the hook sees the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which gives mostCurrent fresh view wrappers and data objects and
	 * resets the static flags.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Each permission is reported separately as a name and granted pair; a grant result of zero is
    // sent as true, anything else as false.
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
 * Calls initializeProcessGlobals on the package's main class by reflection. Any failure, such as
 * that class or method being absent, is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public Common __c = null;
/**
 * View wrappers bound by name from the loaded layouts. The three row fields below are re-bound to
 * the newest row each time _createlistitem loads a row layout.
 */
public ACToolbarLightWrapper _actoolbarlight1 = null;
public ACActionBar _toolbarhelper = null;
public droidstockmenu _drawer = null;
public customlistview _scvallowancenames = null;
public ACFlatButtonWrapper _btnallowancename = null;
public ACFlatButtonWrapper _btndelete = null;
public ACButtonWrapper _btnaddnew = null;
public ACCheckBoxWrapper _chklive = null;
public PanelWrapper _pnldetails = null;
public LabelWrapper _lbldetails = null;
public ACEditTextWrapper _edtname = null;
public ACButtonWrapper _btneditok = null;
public ACButtonWrapper _btneditcancel = null;
/**
 * Loads and changes the allowance name records; its _allowancenamelist is indexed in the same
 * order as the list rows.
 */
public allowancenamesdata _allowancenamesd = null;
/**
 * While true, _chklive_checkedchange ignores box changes, so boxes set in code are not saved as
 * user edits.
 */
public static boolean _ignoreevents = false;
/**
 * True while the details panel adds a new name, false while it renames _selectedallowancename;
 * _btneditok_click branches on it.
 */
public static boolean _addingname = false;
public allowancename _selectedallowancename = null;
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
public tillcheck_main _tillcheck_main = null;
public tillcheckrep _tillcheckrep = null;
public transfers_detail _transfers_detail = null;
public transfers_main _transfers_main = null;
public utils _utils = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public static String _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _hamburger = null;
// The drawer is given half the screen width as its size argument. The screen layout is then loaded
// into its center panel, so its views bind to the fields above.
mostCurrent._drawer._initialize(mostCurrent.activityBA,allowancenames_main.getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("AllowanceNames_main",mostCurrent.activityBA);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btnaddnew.getObject()),mostCurrent._btneditcancel.getObject(),mostCurrent._btneditok.getObject()});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_hamburger = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_hamburger.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject()));
mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_hamburger.getObject()));
mostCurrent._actoolbarlight1.InitMenuListener();
// The title combines the starter's application name with the screen name and uses the drawer's
// text size.
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - Allowance names","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
mostCurrent._ime1.Initialize("IME1");
// Pressing the keyboard's action key in the name box raises IME1_HandleAction, which submits the
// form like the OK button.
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtname.getObject()),mostCurrent.activityBA);
mostCurrent._utils._setupkeyboard(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtname.getObject()))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back closes, in this order, the open drawer, then the open details panel (as Cancel); each
// returns True so the key is consumed. With neither open, False lets HandleKeyDelayed finish the
// activity.
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if(_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && mostCurrent._pnldetails.getVisible()) { 
_btneditcancel_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _activity_resume() throws Exception{
// Each resume closes the menu and rebuilds the list, so names changed on other screens show up.
mostCurrent._drawer._closemenu();
mostCurrent._utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
_loadallowancenames();
return "";
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// The navigation button toggles the drawer: open becomes closed and closed becomes open.
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
public static String  _btnaddnew_click() throws Exception{
// Marks the panel as adding, so OK calls _add instead of _update; the name box starts empty.
_addingname = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._edtname.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbldetails.setText(BA.ObjectToCharSequence("New allowance name"));
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtname.getObject()))));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnldetails);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtname.getObject()))),mostCurrent._ime1);
return "";
}
public static void  _btndelete_click() throws Exception{
// parent is null here, but the resumable sub reads only static members through it, which Java
// resolves without an instance.
ResumableSub_btnDelete_Click rsub = new ResumableSub_btnDelete_Click(null);
rsub.resume(processBA, null);
}
/**
 * Deletes one name across a wait for the confirm dialog. State 0 finds the record behind the
 * tapped delete button; state 1 sends used names to 3 (info message only) and others to 5. State 5
 * shows the dialog, returns and resumes in 11 with the answer. State 6 deletes on Yes and reloads,
 * or reports the name as in use when _delete returns false; state 10 ends.
 */
public static class ResumableSub_btnDelete_Click extends BA.ResumableSub {
public ResumableSub_btnDelete_Click(allowancenames_main parent) {
this.parent = parent;
}
allowancenames_main parent;
int _index = 0;
allowancename _thisname = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The sender is the delete button of one row, and its row index is also its index into
// _allowancenamelist.
_index = parent.mostCurrent._scvallowancenames._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA))));
_thisname = (allowancename)(parent.mostCurrent._allowancenamesd._allowancenamelist.Get(_index));
if (true) break;

case 1:
this.state = 10;
if (_thisname._used) { 
this.state = 3;
}else {
this.state = 5;
}
if (true) break;

case 3:
this.state = 10;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\""+_thisname._description+"\" is in use and cannot be deleted"),BA.ObjectToCharSequence("Info"),parent.processBA);
 if (true) break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete "+anywheresoftware.b4a.keywords.Common.QUOTE+_thisname._description+anywheresoftware.b4a.keywords.Common.QUOTE+"?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA, true);
// Control returns to the message loop here; when the dialog closes, resume is called again with
// the button code in result[0] and state 11.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 6;
_response = ((Integer) result[0]).intValue();
;
if (true) break;

case 6:
this.state = 10;
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// _delete can still refuse, in which case the same in-use message is shown and the list is left as
// it was.
if (parent.mostCurrent._allowancenamesd._delete(_thisname._id)) { 
_loadallowancenames();
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\""+_thisname._description+"\" is in use and cannot be deleted"),BA.ObjectToCharSequence("Info"),parent.processBA);
 };
 };
if (true) break;

case 10:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _btneditcancel_click() throws Exception{
// Closes the details panel without saving; Back and successful saves also come through here.
mostCurrent._pnldetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
public static String  _btneditok_click() throws Exception{
// The trimmed text is written back, so "  Fuel " is checked and saved as "Fuel", and a name of
// only spaces becomes "" and is rejected.
mostCurrent._edtname.setText(BA.ObjectToCharSequence(mostCurrent._edtname.getText().trim()));
if (mostCurrent._edtname.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Allowance name cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtname.getObject()))),mostCurrent._ime1);
 }else if(_addingname) { 
if (mostCurrent._allowancenamesd._add(mostCurrent._edtname.getText())) { 
_btneditcancel_click();
_loadallowancenames();
 };
 }else if(mostCurrent._selectedallowancename._description.equals(mostCurrent._edtname.getText())) { 
_btneditcancel_click();
 }else {
// The record is renamed in memory before the write. The list is reloaded whether or not _update
// succeeds, but the panel closes only on success.
mostCurrent._selectedallowancename._description = mostCurrent._edtname.getText();
if (mostCurrent._allowancenamesd._update(mostCurrent._selectedallowancename)) { 
_btneditcancel_click();
 };
_loadallowancenames();
 };
return "";
}
public static String  _btnallowancename_click() throws Exception{
int _index = 0;
// The tapped name button gives the row index, which selects the record to edit.
_index = mostCurrent._scvallowancenames._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
mostCurrent._selectedallowancename = (allowancename)(mostCurrent._allowancenamesd._allowancenamelist.Get(_index));
_addingname = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lbldetails.setText(BA.ObjectToCharSequence("Allowance name"));
mostCurrent._edtname.setText(BA.ObjectToCharSequence(mostCurrent._selectedallowancename._description));
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtname.getObject()))));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnldetails);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtname.getObject()))),mostCurrent._ime1);
return "";
}
/**
 * Live box of a row. The record in _allowancenamelist is kept in step, since
 * allowancenamesdata._update writes Live back from it on a rename. A failed write flips the box back.
 */
public static String  _chklive_checkedchange(boolean _checked) throws Exception{
ACCheckBoxWrapper _ckb = null;
int _index = 0;
allowancename _thisname = null;
// Changes made in code (row creation, flipping back after a failed write) arrive here with the
// flag set and are skipped.
if (_ignoreevents) { 
if (true) return "";};
// The sender is one row's box; its row index gives the record.
_ckb = (ACCheckBoxWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ACCheckBoxWrapper(), (android.widget.CheckBox)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_index = mostCurrent._scvallowancenames._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_ckb.getObject()))));
_thisname = (allowancename)(mostCurrent._allowancenamesd._allowancenamelist.Get(_index));
if (mostCurrent._allowancenamesd._setlive((int) (_thisname._id),_checked)) { 
_thisname._live = _checked;
 }else {
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
_ckb.setChecked(anywheresoftware.b4a.keywords.Common.Not(_checked));
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(allowancename _name) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
float _rowheight = 0f;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("allowancenames_main_listitem",mostCurrent.activityBA);
mostCurrent._btnallowancename.setText(BA.ObjectToCharSequence(_name._description));
// Setting the box would otherwise raise checkedchange and try to save the value just loaded.
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._chklive.setChecked(_name._live);
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
// The row height is computed from the name button, Live box and delete button, and the row spans
// the full screen width.
_rowheight = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnallowancename.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._chklive.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndelete.getObject())))});
_p.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rowheight));
// Rows for used names get the starter's disabled color on the delete button; tapping it still runs
// the delete flow, which reports the name as in use.
if (_name._used) { 
mostCurrent._btndelete.setTextColor(mostCurrent._starter._disabledtrashcolor);
 };
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_p);
if (true) return _p;
return null;
}
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new ACActionBar();
mostCurrent._drawer = new droidstockmenu();
mostCurrent._scvallowancenames = new customlistview();
mostCurrent._btnallowancename = new ACFlatButtonWrapper();
mostCurrent._btndelete = new ACFlatButtonWrapper();
mostCurrent._btnaddnew = new ACButtonWrapper();
mostCurrent._chklive = new ACCheckBoxWrapper();
mostCurrent._pnldetails = new PanelWrapper();
mostCurrent._lbldetails = new LabelWrapper();
mostCurrent._edtname = new ACEditTextWrapper();
mostCurrent._btneditok = new ACButtonWrapper();
mostCurrent._btneditcancel = new ACButtonWrapper();
mostCurrent._allowancenamesd = new allowancenamesdata();
_ignoreevents = false;
_addingname = false;
mostCurrent._selectedallowancename = new allowancename();
mostCurrent._ime1 = new IME();
return "";
}
public static boolean  _ime1_handleaction() throws Exception{
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_btneditok_click();
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Rebuilds the list from the AllowanceName table, live or not. Each row's value is the name's id;
 * its index is also the index in _allowancenamelist. Name 1 (wastage) comes back marked used, so
 * it cannot be deleted.
 */
public static String  _loadallowancenames() throws Exception{
int _i = 0;
// Re-initialized and reloaded on every call, so the list reflects the database rather than earlier
// in-memory edits.
mostCurrent._allowancenamesd._initialize(processBA);
mostCurrent._allowancenamesd._load(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._scvallowancenames._clear();
// An empty table shows a notice. Then limit5 is -1 and the loop adds no rows; with 3 names the
// limit is 2 and rows 0, 1 and 2 are added.
if (mostCurrent._allowancenamesd._allowancenamelist.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No allowance names defined"),BA.ObjectToCharSequence("Info"),processBA);
 };
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._allowancenamesd._allowancenamelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
allowancename _thisname = (allowancename)(mostCurrent._allowancenamesd._allowancenamelist.Get(_i));
// Each row is built from its record and stored with the record's id as its value.
mostCurrent._scvallowancenames._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (android.view.View)(_createlistitem(_thisname).getObject()))),_thisname._id);
 }
};
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
