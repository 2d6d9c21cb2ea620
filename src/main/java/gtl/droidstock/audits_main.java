/*
 * Runs the audits screen: an Android activity that lists stock audits, lets the user add an audit,
 * edit an audit's period end date, count date and soy flag in one shared date panel, and delete
 * audits, with license checks before each change. Lifecycle callbacks create a process-wide BA
 * and, once the root layout has a size, a per-activity BA, then raise named events such as
 * activity_create, activity_resume and activity_pause that reach the static underscore methods
 * below. Those methods share state through the static mostCurrent instance, whose fields hold the
 * views bound by loaded layouts and the audits data object. Steps that wait on a dialog, a Sleep
 * or a list reload are ResumableSub classes whose resume method switches on a state number and is
 * re-entered with the awaited result. Every add, edit or delete ends by awaiting _loadaudits,
 * which rebuilds the list from auditsd so list positions match auditlist indices.
 */
package gtl.droidstock;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the BA runtime can drive it. Android may create a new object for the
 * same screen, so state that must outlive one object is static, and the event methods reach the
 * live object only through mostCurrent.
 */
public class audits_main extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance whose views and BA the static event methods use. It is set in onCreate and
	 * onResume, cleared in onPause unless dontPause is set, and compared by the posted runnables
	 * so a stale instance does nothing.
	 */
	public static audits_main mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero width, which stops further polling; onCreate
	 * resets it to false for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; true only for the first instance that
	 * reaches afterFirstLayout in this process, and false from then on.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created by the first onCreate and reused by later instances;
	 * every raiseEvent and runHook call in this class goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this activity's layout; null until afterFirstLayout runs, and
	 * onResume uses that null to skip posting a resume message during creation.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so two copies of this screen do not stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime marked unpaused and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * True while the date panel is creating a new audit and false while it edits selectedaudit;
     * btnDateChangeOK reads it to choose between add and update. It is static, so it can be
     * reached through a null parent reference.
     */
    public static boolean _adding = false;

public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public gtl.droidstock.droidstockmenu _drawer = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnauditnumber = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnperiodenddate = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btncountdate = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btndeleteaudit = null;
public b4a.example3.customlistview _scvaudits = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldatechange = null;
public gtl.droidstock.newdatepicker _adpdate = null;
public gtl.droidstock.newdatepicker _adpcountdate = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndatechangeok = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnaddaudit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldatechange1 = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndatechangecancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbleditdatetitle = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chksoy = null;
/**
 * Audits data object; loadAudits reinitializes and reloads it, and rows are added to scvaudits in
 * auditlist order, so a row index is also an auditlist index.
 */
public gtl.droidstock.auditsdata _auditsd = null;
/**
 * The audit opened by edit; btnDateChangeOK writes the panel's dates and soy flag into it and
 * saves it when _adding is false.
 */
public gtl.droidstock.audit _selectedaudit = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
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
	 * Posted by onResume so activity_resume runs after the Android callback has returned. The
	 * activity is held weakly, and the event is skipped if another instance has become current or
	 * none is current.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		@Override
		public void run() {
			audits_main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (audits_main) Resume **");
			if (mc != mostCurrent)
				return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
		}
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must be set before WaitForLayout and afterFirstLayout run, because both act only on
        // mostCurrent.
        mostCurrent = this;
		// Only the first instance in the process builds processBA, loads the handler table for
		// this class and sets the device scale from display density, for example 2.0 on a density
		// of 2. A later instance instead finishes a still-alive paused predecessor.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.audits_main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (audits_main).");
                p.finish();
            }
		}
        // Events stay blocked as paused until afterFirstLayout or a ResumeMessage unpauses the
        // runtime, so no handler runs before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		// Drops the shared pointer to the previous per-activity BA; afterFirstLayout stores the
		// new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The first layout pass is awaited by polling. The runnable is posted with a 5 ms delay
        // only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then copies the measured width
	 * and height into its layout params and hands off to afterFirstLayout. It stops early if the
	 * layout has already been handled or no instance is current.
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
	 * Finishes creation once the root has a size. It builds activityBA and the activity wrapper,
	 * runs the process and activity globals, raises activity_create with isFirst, and then marks
	 * the activity unpaused and raises activity_resume. The instance check at the start and again
	 * after activity_create lets a newer instance take over if one appeared in between.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.audits_main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering at 0 for the views this activity creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the activity through a SHELL event (first
        // instance only) and a CREATE event carrying both BA objects, and the wrapper is rebuilt
        // for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.audits_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters here: the globals event runs _globals, which creates the drawer, IME and
        // view objects that activity_create uses immediately afterwards.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (audits_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (audits_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so the options menu is rebuilt from
        // menuItems; any exception is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	

/**
 * Collects menu items before the options menu is built; onCreateOptionsMenu adds them in this
 * order. The list is created on the first call.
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
				            // Items marked addToBar get setShowAsAction(1) through reflection; a
				            // failure is printed and the loop carries on with the next item.
				            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This id is the one the home button reports; it is turned into activity_actionbarhomeclick
    // and consumed, and every other item goes to the default handling.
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
       // The event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's click event with the item title as sender and always reports the click as
	 * handled.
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
     * Returns the class object passed to _drawer._initialize as this activity's module.
     */
    public static Class<?> getObject() {
		return audits_main.class;
	}
    /**
     * Cached results of subExists, looked up on the first key event and reused afterwards.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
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
	/**
	 * runDirectly treats a null or true result as handled; a false result on Back finishes the
	 * activity. For example, _activity_keypress returns true for Back only while the drawer is
	 * open, so Back with the drawer closed returns false here and the activity finishes.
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Storing the new intent makes later getIntent calls return it; the hook then receives it.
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
            BA.LogInfo("** Activity (audits_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (audits_main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not finishing leaves this instance alive, so it is remembered for the
        // next onCreate to finish.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the pointer so a destroyed instance is not finished again by a later onCreate.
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
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
        // Results go to processBA.onActivityResult first; the hook then receives only the request
        // and result codes, without the intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals below.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises activity_permissionresult once per permission, with true where the grant result is 0,
     * through the cross-thread path.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Calls initializeProcessGlobals on the package's main class through reflection. Any failure,
 * including a missing class or method, is rethrown as a RuntimeException and aborts creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
}
/**
 * Builds the screen. The drawer is created over the activity at 50 percent of its width, for
 * example 540 px on a 1080 px wide screen. The Audits_main layout is loaded into the drawer's
 * center panel, which binds the view fields to its views. The add and date-panel buttons are
 * colored, and the toolbar shows hamburger.png from the assets as its up indicator. The audit list
 * itself is filled later, by activity_resume.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _b = null;
mostCurrent._ime1.Initialize("IME1");
mostCurrent._drawer._initialize(mostCurrent.activityBA,audits_main.getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("Audits_main",mostCurrent.activityBA);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btnaddaudit.getObject()),(Object)(mostCurrent._btndatechangecancel.getObject()),(Object)(mostCurrent._btndatechangeok.getObject())});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_b = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_b.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject()));
mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_b.getObject()));
mostCurrent._actoolbarlight1.InitMenuListener();
return "";
}
/**
 * Handles only Back while the drawer is open. Every other case returns false, so HandleKeyDelayed
 * falls through and finishes the activity on Back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _handled = false;
_handled = anywheresoftware.b4a.keywords.Common.False;
// Back closes the drawer first when it is open
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
_handled = anywheresoftware.b4a.keywords.Common.True;
 };
return _handled;
}
/**
 * Pause work is delegated to utils; the userclosed flag is not passed on.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Starts the resume steps as a resumable sub so they can wait for the list reload; this method
 * returns as soon as the first wait begins.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * Each ResumableSub stores the next step in state; resume loops through the switch until a case
 * returns, which pauses the sub until WaitFor or Sleep calls resume again with the result, and
 * state -1 ends it. parent is passed as null, but every member reached through it is static, so
 * parent.mostCurrent still reaches the live instance.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(gtl.droidstock.audits_main parent) {
this.parent = parent;
}
gtl.droidstock.audits_main parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Closes the drawer, strips caps from the activity's views, runs the shared resume work and sets
// the title to the app name plus " - Audits". Then it reloads, so every return to this screen
// rebuilds the list from storage.
parent.mostCurrent._drawer._closemenu();
parent.mostCurrent._utils._removeallcaps(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent.mostCurrent._activity.getObject()))));
parent.mostCurrent._utils._activityresume(parent.mostCurrent.activityBA,parent.mostCurrent._activity);
parent.mostCurrent._utils._settitle(parent.mostCurrent.activityBA,parent.mostCurrent._starter._appname+" - Audits","",parent.mostCurrent._drawer._textsize,parent.mostCurrent._actoolbarlight1);
// Waits on the complete event of the sub that _loadaudits returns; state 1 receives its Boolean
// result.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._loadaudits());
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Boolean) result[0];
if (true) break;

            }
        }
    }
}
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Toggles the drawer: open becomes closed and closed becomes open.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * TicksPerDay is 86,400,000 ms, so an end date of midnight on the 31st gives a count date of
 * midnight on the 1st.
 */
public static String  _adpdate_datechanged(long _epoch) throws Exception{
// The count date defaults to the day after the period end date
mostCurrent._adpcountdate._setdate(_epoch+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
return "";
}
/**
 * Starts the add flow as a resumable sub so the license dialogs can be awaited.
 */
public static void  _btnaddaudit_click() throws Exception{
ResumableSub_btnAddAudit_Click rsub = new ResumableSub_btnAddAudit_Click(null);
rsub.resume(processBA, null);
}
/**
 * Runs the license checks in order and then opens the date panel in add mode. Any check that shows
 * a message ends the sub there, whichever button is pressed; the last step is reached only when no
 * check applies.
 */
public static class ResumableSub_btnAddAudit_Click extends BA.ResumableSub {
public ResumableSub_btnAddAudit_Click(gtl.droidstock.audits_main parent) {
this.parent = parent;
}
gtl.droidstock.audits_main parent;
int _res = 0;
anywheresoftware.b4a.phone.Phone.PhoneIntents _p = null;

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
this.state = 12;
// With license type 1, adding is refused once the list holds 2 or more rows; with 0 or 1 rows the
// sub moves on to the next check.
if (parent.mostCurrent._starter._licensetype==1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
if (parent.mostCurrent._scvaudits._getsize()>=2) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Register opens the register activity and Cancel only closes the dialog; either way the sub then
// ends at the return in state 10.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Trial mode only allows 2 audits.\n\nTo unlock the app, register your details and Example Software will contact you to arrange payment."),BA.ObjectToCharSequence("Trial mode"),"Register","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 37;
return;
case 37:
this.state = 7;
_res = (int) result[0];
if (true) break;

case 7:
this.state = 10;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._register.getObject()));
 if (true) break;

case 10:
this.state = 11;
return;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 29;
// License type 2 splits on registration. Unregistered users are offered Register; registered users
// are offered Contact, which opens a browser. Both paths end at the return in state 28.
if (parent.mostCurrent._starter._licensetype==2) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 28;
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._starter._registered)) { 
this.state = 17;
}else {
this.state = 23;
}if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("The trial period has expired. To continue using the app, please register your details and someone from Example Software will contact you to arrange payment."),BA.ObjectToCharSequence("License expired"),"Register","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 38;
return;
case 38:
this.state = 18;
_res = (int) result[0];
if (true) break;

case 18:
this.state = 21;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._register.getObject()));
 if (true) break;

case 21:
this.state = 28;
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Your trial license has expired. Please contact Example Software to arrange payment if you wish to continue use the app."),BA.ObjectToCharSequence("License expired"),"Contact","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 39;
return;
case 39:
this.state = 24;
_res = (int) result[0];
if (true) break;

case 24:
this.state = 27;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
_p = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_p.OpenBrowser("https://vendor.example/contact")));
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = 29;
return;

case 29:
this.state = 36;
// License type 4 offers Contact and then ends at the return in state 35.
if (parent.mostCurrent._starter._licensetype==4) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Your license has expired. Please contact Example Software to arrange payment if you wish to continue use the app."),BA.ObjectToCharSequence("License expired"),"Contact","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 40;
return;
case 40:
this.state = 32;
_res = (int) result[0];
if (true) break;

case 32:
this.state = 35;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_p = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_p.OpenBrowser("https://vendor.example/contact")));
 if (true) break;

case 35:
this.state = 36;
return;

case 36:
this.state = -1;
// _adding makes btnDateChangeOK create an audit rather than update one. The end date is suggested
// by _getstartdate and the count date is one day later. With no audits, _getstartdate gives 0, so
// the end date is tick 0 and the count date is TicksPerDay.
parent._adding = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._adpdate._setdate(_getstartdate());
parent.mostCurrent._adpcountdate._setdate(parent.mostCurrent._adpdate._getdate()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay);
parent.mostCurrent._lbleditdatetitle.setText(BA.ObjectToCharSequence("Create new audit"));
parent.mostCurrent._chksoy.setChecked(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._utils._showpanel(parent.mostCurrent.activityBA,parent.mostCurrent._pnldatechange);
if (true) break;

            }
        }
    }
}
public static void  _msgbox_result(int _res) throws Exception{
}
/**
 * All three buttons on a row open the same editor; the sender view tells _edit which row was
 * tapped.
 */
public static String  _btnauditnumber_click() throws Exception{
_edit(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA));
return "";
}
public static String  _btncountdate_click() throws Exception{
_edit(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA));
return "";
}
/**
 * Closes the panel without saving; _adding and selectedaudit keep their values until the next add
 * or edit sets them.
 */
public static String  _btndatechangecancel_click() throws Exception{
mostCurrent._pnldatechange.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Starts the save flow as a resumable sub so it can wait for the list reload.
 */
public static void  _btndatechangeok_click() throws Exception{
ResumableSub_btnDateChangeOK_Click rsub = new ResumableSub_btnDateChangeOK_Click(null);
rsub.resume(processBA, null);
}
/**
 * Saves the panel, reloads the list, and then keeps the delivery filter in step with whichever
 * audit covers today. The current audit's start and end dates are captured before saving so a
 * change can be detected after the reload; if no audit covers today, both stay 0.
 */
public static class ResumableSub_btnDateChangeOK_Click extends BA.ResumableSub {
public ResumableSub_btnDateChangeOK_Click(gtl.droidstock.audits_main parent) {
this.parent = parent;
}
gtl.droidstock.audits_main parent;
long _startdate = 0L;
long _enddate = 0L;
gtl.droidstock.audit _currentaudit = null;
gtl.droidstock.deliveriesdata _dd = null;
gtl.droidstock.delivery _setupdelivery = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_startdate = 0L;
_enddate = 0L;
_currentaudit = parent.mostCurrent._auditsd._getcurrentaudit(parent.mostCurrent._utils._today(parent.mostCurrent.activityBA));
if (true) break;

case 1:
this.state = 4;
if (_currentaudit!= null) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_startdate = _currentaudit._startdate;
_enddate = _currentaudit._enddate;
 if (true) break;

case 4:
this.state = 17;
// Adding passes the end date, count date and soy flag to auditsd._add. Editing writes them into
// selectedaudit and saves it with _update.
if (parent._adding) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 17;
parent.mostCurrent._auditsd._add(parent.mostCurrent._adpdate._getdate(),parent.mostCurrent._adpcountdate._getdate(),parent.mostCurrent._chksoy.getChecked());
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._selectedaudit._enddate = parent.mostCurrent._adpdate._getdate();
parent.mostCurrent._selectedaudit._countdate = parent.mostCurrent._adpcountdate._getdate();
parent.mostCurrent._selectedaudit._soy = parent.mostCurrent._chksoy.getChecked();
parent.mostCurrent._auditsd._update(parent.mostCurrent._selectedaudit);
_dd = new gtl.droidstock.deliveriesdata();
_dd._initialize(processBA);
 if (true) break;

case 9:
this.state = 16;
// Only the audit with id 0 has a linked delivery to move. That delivery is fetched with id 0 and
// updated only when its number is non-empty.
if (parent.mostCurrent._selectedaudit._id==0) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
// The setup audit's delivery follows its end date
_setupdelivery = _dd._getdeliverydetails((long) (0));
if (true) break;

case 12:
this.state = 15;
if ((_setupdelivery._number).equals("") == false) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_setupdelivery._deliverydate = parent.mostCurrent._selectedaudit._enddate;
_dd._update(_setupdelivery._id,_setupdelivery._supplierid,_setupdelivery._deliverydate,_setupdelivery._number,_setupdelivery._invoicenumber);
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 17;
 if (true) break;

case 17:
this.state = 18;
// After hiding the panel and reloading, the reports screen is flagged to reload, the keyboard is
// hidden, and the audit covering today is looked up again from the fresh data.
parent.mostCurrent._pnldatechange.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._loadaudits());
this.state = 28;
return;
case 28:
this.state = 18;
_result = (Boolean) result[0];
parent.mostCurrent._starter._reloadreportsmain = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._ime1.HideKeyboard(parent.mostCurrent.activityBA);
_currentaudit = parent.mostCurrent._auditsd._getcurrentaudit(parent.mostCurrent._utils._today(parent.mostCurrent.activityBA));
if (true) break;

case 18:
this.state = 27;
// When no audit covers today, the filters are left alone.
if (_currentaudit== null) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 27;
 if (true) break;

case 22:
this.state = 23;
 if (true) break;

case 23:
this.state = 26;
// Keep the delivery filter in line with the current audit period
if (_currentaudit._startdate!=_startdate || _currentaudit._enddate!=_enddate) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
// For example, if saving moves today's audit end date from the 31st to the 30th, the filter end
// date becomes the 30th and _filters._update is called.
parent.mostCurrent._starter._filters._deliverystartdate = _currentaudit._startdate;
parent.mostCurrent._starter._filters._deliveryenddate = _currentaudit._enddate;
parent.mostCurrent._starter._filters._update();
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Starts the delete flow as a resumable sub; the Sender of this click is read inside it.
 */
public static void  _btndeleteaudit_click() throws Exception{
ResumableSub_btnDeleteAudit_click rsub = new ResumableSub_btnDeleteAudit_click(null);
rsub.resume(processBA, null);
}
/**
 * Deletes the audit whose delete button was tapped, after license checks. The dialog that follows
 * depends on the row: the second-to-last row offers a full or partial delete, a list of one row
 * offers a factory reset, and any other row offers a partial delete behind a Yes/No confirm.
 */
public static class ResumableSub_btnDeleteAudit_click extends BA.ResumableSub {
public ResumableSub_btnDeleteAudit_click(gtl.droidstock.audits_main parent) {
this.parent = parent;
}
gtl.droidstock.audits_main parent;
int _res = 0;
anywheresoftware.b4a.phone.Phone.PhoneIntents _p = null;
int _index = 0;
long _value = 0L;
int _response = 0;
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
// License type 2 shows a notice that is not awaited and ends the sub at once.
if (parent.mostCurrent._starter._licensetype==2) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Your initial trial period has expired. Deleting audits is not available until payment has been received."),BA.ObjectToCharSequence("License expired"),processBA);
return;

case 4:
this.state = 11;
if (parent.mostCurrent._starter._licensetype==4) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Your license has expired. Please contact Example Software to arrange payment if you wish to continue use the app."),BA.ObjectToCharSequence("License expired"),"Contact","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 48;
return;
case 48:
this.state = 7;
_res = (int) result[0];
if (true) break;

case 7:
this.state = 10;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_p = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_p.OpenBrowser("https://vendor.example/contact")));
 if (true) break;

case 10:
this.state = 11;
return;

case 11:
this.state = 12;
// The tapped row's index comes from the sender view, and the row's value is the audit id that
// loadAudits stored with it.
_index = parent.mostCurrent._scvaudits._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA))));
_value = BA.ObjectToLongNumber(parent.mostCurrent._scvaudits._getvalue(_index));
 if (true) break;

// For example, with four rows, size minus 2 is 2, so the row at index 2 takes the full-or-partial
// path, while rows 0, 1 and 3 take the plain confirm. Row 3's button is hidden when its id is 0.
case 12:
this.state = 47;
// The audit just above the setup audit may be fully or partially deleted;
// the single remaining audit means a factory reset
if (_index==parent.mostCurrent._scvaudits._getsize()-2) { 
this.state = 14;
}else if (parent.mostCurrent._scvaudits._getsize()==1) { 
this.state = 28;
}else {
this.state = 38;
}if (true) break;

case 14:
this.state = 15;
// Full is the positive button, Partial the negative one and Cancel the third. The cancelable flag
// is False, so the dialog cannot be dismissed by tapping outside it.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("A partial delete will remove the count, PLUs and till sales entered for this audit period.\n\nA full delete will remove all information dated before the end of the audit period and recreate this audit's count as the SETUP audit and SETUP delivery."),BA.ObjectToCharSequence("Full or partial delete"),"Full","Cancel","Partial",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 49;
return;
case 49:
this.state = 15;
_response = (Integer) result[0];
if (true) break;

case 15:
this.state = 26;
// switchObjectToInt maps NEGATIVE to 0 and POSITIVE to 1. Partial therefore runs
// deletecountandtill with the id as an int, Full runs fulldelete with the long id, and any other
// answer ends the sub.
switch (BA.switchObjectToInt(_response,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
this.state = 17;
break;
}
case 1: {
this.state = 23;
break;
}
default: {
this.state = 25;
break;
}
}
 if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 21;
// The list is reloaded and reports flagged only when deletecountandtill returns true.
if (parent.mostCurrent._auditsd._deletecountandtill((int) (_value))) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._loadaudits());
this.state = 50;
return;
case 50:
this.state = 21;
_result = (Boolean) result[0];
parent.mostCurrent._starter._reloadreportsmain = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 21:
this.state = 26;
 if (true) break;

case 23:
this.state = 26;
// fulldelete returns no result that is checked; the list is reloaded after it in every case.
parent.mostCurrent._auditsd._fulldelete(_value);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._loadaudits());
this.state = 51;
return;
case 51:
this.state = 26;
_result = (Boolean) result[0];
parent.mostCurrent._starter._reloadreportsmain = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 25:
this.state = 26;
return;

case 26:
this.state = 47;
 if (true) break;

// A factory reset needs two Yes answers in a row; No at either dialog ends the sub with nothing
// changed.
case 28:
this.state = 29;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("This will delete all data and restore the initial product database. You will lose ALL your changes.\n\nAre you sure you want to continue?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 52;
return;
case 52:
this.state = 29;
_response = (Integer) result[0];
if (true) break;

case 29:
this.state = 36;
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("This will delete all data and restore the initial product database. You will lose ALL your changes and go back into Setup Mode.\n\nAre you REALLY sure you want to continue?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 53;
return;
case 53:
this.state = 32;
_response = (Integer) result[0];
if (true) break;

case 32:
this.state = 35;
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
// Replace the database with the one shipped in the assets and restart in setup mode
parent.mostCurrent._dbu._closedb(parent.mostCurrent.activityBA);
// The database is closed before its file is deleted and replaced by the copy of the same name from
// the assets. The activity then finishes, and main's switchToSetup is queued to run afterwards.
anywheresoftware.b4a.keywords.Common.File.Delete(parent.mostCurrent._starter._dbfolder,parent.mostCurrent._starter._dbfile);
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),parent.mostCurrent._starter._dbfile,parent.mostCurrent._starter._dbfolder,parent.mostCurrent._starter._dbfile);
parent.mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._main.getObject()),"switchToSetup");
 if (true) break;

case 35:
this.state = 36;
 if (true) break;

case 36:
this.state = 47;
 if (true) break;

case 38:
this.state = 39;
// The confirmation names the audit id taken from the row value.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("This will delete the stock count, PLUs and till sales entered this audit period.\n\nAre you sure you want to delete audit "+BA.NumberToString(_value)+"?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 54;
return;
case 54:
this.state = 39;
_response = (Integer) result[0];
if (true) break;

case 39:
this.state = 46;
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
if (true) break;

case 42:
this.state = 45;
// As in the partial branch above, the reload happens only when deletecountandtill returns true.
if (parent.mostCurrent._auditsd._deletecountandtill((int) (_value))) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._loadaudits());
this.state = 55;
return;
case 55:
this.state = 45;
_result = (Boolean) result[0];
parent.mostCurrent._starter._reloadreportsmain = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 45:
this.state = 46;
 if (true) break;

case 46:
this.state = 47;
 if (true) break;

case 47:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _btnperiodenddate_click() throws Exception{
_edit(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA));
return "";
}
/**
 * Builds one row. Loading audits_main_listitem into a new panel rebinds the four row button fields
 * to that row's views, so they are filled here before the next row is built. The row is full width
 * and as tall as utils._setrowheight reports for the four buttons, and the delete button is
 * centered vertically: a row height of 60 with a 40-high button puts the button's top at 10.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(gtl.droidstock.audit _auditd,boolean _showdelete) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
float _rowheight = 0f;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("audits_main_listitem",mostCurrent.activityBA);
mostCurrent._btnauditnumber.setText(BA.ObjectToCharSequence(_auditd._id));
mostCurrent._btnperiodenddate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_auditd._enddate)));
mostCurrent._btncountdate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_auditd._countdate)));
_rowheight = (float)(mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnauditnumber.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnperiodenddate.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btncountdate.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndeleteaudit.getObject())))}));
_p.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rowheight));
mostCurrent._btndeleteaudit.setTop((int) ((_rowheight-mostCurrent._btndeleteaudit.getHeight())/(double)2));
// The setup audit cannot be deleted unless it is the only one
if (_auditd._id==0 && _showdelete==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._btndeleteaudit.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Caps are removed from this row's views, as the resume step does for the activity.
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_p);
return _p;
}
/**
 * Starts the edit sub with the tapped view as its sender.
 */
public static void  _edit(Object _o) throws Exception{
ResumableSub_edit rsub = new ResumableSub_edit(null,_o);
rsub.resume(processBA, null);
}
/**
 * Opens the date panel in edit mode for the tapped row after the license checks. License type 2
 * always ends the sub after its message, whichever branch and button; type 4 does the same.
 */
public static class ResumableSub_edit extends BA.ResumableSub {
public ResumableSub_edit(gtl.droidstock.audits_main parent,Object _o) {
this.parent = parent;
this._o = _o;
}
gtl.droidstock.audits_main parent;
Object _o;
int _res = 0;
anywheresoftware.b4a.phone.Phone.PhoneIntents _p = null;
int _index = 0;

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
this.state = 18;
if (parent.mostCurrent._starter._licensetype==2) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 17;
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._starter._registered)) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Your trial period has expired. To continue using the app, please register your details and someone from Example Software will contact you to arrange payment."),BA.ObjectToCharSequence("License expired"),"Register","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 26;
return;
case 26:
this.state = 7;
_res = (int) result[0];
if (true) break;

case 7:
this.state = 10;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._register.getObject()));
 if (true) break;

case 10:
this.state = 17;
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Your trial period has expired. Please contact Example Software to arrange payment if you wish to continue use the app."),BA.ObjectToCharSequence("License expired"),"Contact","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 27;
return;
case 27:
this.state = 13;
_res = (int) result[0];
if (true) break;

case 13:
this.state = 16;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_p = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_p.OpenBrowser("https://vendor.example/contact")));
 if (true) break;

case 16:
this.state = 17;
return;

case 17:
this.state = 18;
return;

case 18:
this.state = 25;
if (parent.mostCurrent._starter._licensetype==4) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Your license has expired. Please contact Example Software to arrange payment if you wish to continue use the app."),BA.ObjectToCharSequence("License expired"),"Contact","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 28;
return;
case 28:
this.state = 21;
_res = (int) result[0];
if (true) break;

case 21:
this.state = 24;
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
_p = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_p.OpenBrowser("https://vendor.example/contact")));
 if (true) break;

case 24:
this.state = 25;
return;

case 25:
this.state = -1;
// The row index is used directly as an auditlist index. This holds because loadAudits clears the
// list and adds rows in auditlist order.
_index = parent.mostCurrent._scvaudits._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _o)));
parent.mostCurrent._selectedaudit = (gtl.droidstock.audit)(parent.mostCurrent._auditsd._auditlist.Get(_index));
parent.mostCurrent._adpdate._setdate(parent.mostCurrent._selectedaudit._enddate);
parent.mostCurrent._adpcountdate._setdate(parent.mostCurrent._selectedaudit._countdate);
parent.mostCurrent._chksoy.setChecked(parent.mostCurrent._selectedaudit._soy);
parent.mostCurrent._lbleditdatetitle.setText(BA.ObjectToCharSequence("Edit audit dates"));
// Yields once with Sleep(0) after filling the panel and before showing it.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 29;
return;
case 29:
this.state = -1;
parent.mostCurrent._utils._showpanel(parent.mostCurrent.activityBA,parent.mostCurrent._pnldatechange);
// _adding is cleared after the panel is shown, so OK then saves into selectedaudit instead of
// adding.
parent._adding = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

            }
        }
    }
}
/**
 * Suggests an end date for a new audit from the first three entries of auditlist. If the two gaps
 * between them are an equal number of days, that gap is repeated. Otherwise it looks for a month
 * count from 1 to 12 that fits both gaps, falling back to one month. With one or two audits it
 * adds one month to the first; with none it returns 0.
 */
public static long  _getstartdate() throws Exception{
gtl.droidstock.audit _a1 = null;
gtl.droidstock.audit _a2 = null;
gtl.droidstock.audit _a3 = null;
long _dif1 = 0L;
double _dif2 = 0;
int _increment = 0;
int _addmonths = 0;
if (mostCurrent._auditsd._auditlist.getSize()>=3) { 
_a1 = (gtl.droidstock.audit)(mostCurrent._auditsd._auditlist.Get((int) (0)));
_a2 = (gtl.droidstock.audit)(mostCurrent._auditsd._auditlist.Get((int) (1)));
_a3 = (gtl.droidstock.audit)(mostCurrent._auditsd._auditlist.Get((int) (2)));
// For example, end dates of day 56, day 28 and day 0 give gaps of 28 and 28 days, so the result is
// day 84.
_dif1 = _a1._enddate-_a2._enddate;
_dif2 = _a2._enddate-_a3._enddate;
// Same number of days between the last audits: repeat that interval
if ((float) (_dif1/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay)==(float) (_dif2/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay)) { 
return _a1._enddate+_dif1;
 }else {
// Otherwise look for a whole number of months between them, defaulting to one month
_increment = (int) (1);
{
final int step29 = 1;
final int limit29 = (int) (12);
for (_addmonths = (int) (1) ; (step29 > 0 && _addmonths <= limit29) || (step29 < 0 && _addmonths >= limit29); _addmonths = ((int)(0 + _addmonths + step29)) ) {
// Both gaps must equal the same month count exactly. End dates of 15 March, 15 February and 15
// January give gaps of 28 and 31 days, which differ, but 1 month matches both, so the result is 15
// April. 1 July, 1 April and 1 January match at 3 months and give 1 October.
if (_a1._enddate==anywheresoftware.b4a.keywords.Common.DateTime.Add(_a2._enddate,(int) (0),_addmonths,(int) (0)) && _a2._enddate==anywheresoftware.b4a.keywords.Common.DateTime.Add(_a3._enddate,(int) (0),_addmonths,(int) (0))) { 
_increment = _addmonths;
break;
 };
 }
};
return anywheresoftware.b4a.keywords.Common.DateTime.Add(_a1._enddate,(int) (0),_increment,(int) (0));
 }
 }else if(mostCurrent._auditsd._auditlist.getSize()>0) { 
// With one or two audits there is no pair of gaps to compare, so one month is added to the first
// audit's end date.
return anywheresoftware.b4a.keywords.Common.DateTime.Add(((gtl.droidstock.audit)(mostCurrent._auditsd._auditlist.Get((int) (0))))._enddate,(int) (0),(int) (1),(int) (0));
 }else {
return 0L;
 }
}
/**
 * Runs on the globals event, giving each view and data field a new object before activity_create
 * and resetting _adding to false. The layouts loaded afterwards bind the view fields to their
 * views.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
_adding = false;
mostCurrent._btnauditnumber = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnperiodenddate = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btncountdate = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btndeleteaudit = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._scvaudits = new b4a.example3.customlistview();
mostCurrent._pnldatechange = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._adpdate = new gtl.droidstock.newdatepicker();
mostCurrent._adpcountdate = new gtl.droidstock.newdatepicker();
mostCurrent._btndatechangeok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnaddaudit = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._lbldatechange1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btndatechangecancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._lbleditdatetitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._adpdate = new gtl.droidstock.newdatepicker();
mostCurrent._adpcountdate = new gtl.droidstock.newdatepicker();
mostCurrent._chksoy = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._auditsd = new gtl.droidstock.auditsdata();
mostCurrent._selectedaudit = new gtl.droidstock.audit();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
return "";
}
/**
 * Starts the reload and returns a wrapper around the running sub. Callers pass it to WaitFor and
 * resume on its complete event with the True it returns.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _loadaudits() throws Exception{
ResumableSub_loadAudits rsub = new ResumableSub_loadAudits(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Rebuilds the list under a non-cancelable progress dialog. It reloads auditsd, records the audit
 * covering today in starter._currentaudit, clears the list, and adds one row per audit with its id
 * as the row value, sleeping 0 after each row. When exactly one audit exists, its row is built
 * with showdelete true, so its delete button stays visible even for id 0. An empty list skips the
 * loop but still hides the dialog, shows the list and sets the subtitle.
 */
public static class ResumableSub_loadAudits extends BA.ResumableSub {
public ResumableSub_loadAudits(gtl.droidstock.audits_main parent) {
this.parent = parent;
}
gtl.droidstock.audits_main parent;
boolean _factoryreset = false;
gtl.droidstock.audit _thisaudit = null;
int _i = 0;
int step10;
int limit10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading audits"),anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._auditsd._initialize(processBA);
parent.mostCurrent._auditsd._load(anywheresoftware.b4a.keywords.Common.False);
_factoryreset = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._starter._currentaudit = parent.mostCurrent._auditsd._getcurrentaudit(parent.mostCurrent._utils._today(parent.mostCurrent.activityBA));
parent.mostCurrent._scvaudits._clear();
if (true) break;

case 1:
this.state = 16;
if (parent.mostCurrent._auditsd._auditlist.getSize()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_thisaudit = new gtl.droidstock.audit();
if (true) break;

case 4:
this.state = 11;
// With a single audit left, its delete button triggers a factory reset
if (parent.mostCurrent._auditsd._auditlist.getSize()==1) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 11;
_factoryreset = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 8:
this.state = 11;
_factoryreset = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 15;
// The loop runs i from 0 to size minus 1. States 17, 14, 19 and 18 are its test, body, after-sleep
// and increment, which lets Sleep pause it in the middle.
step10 = 1;
limit10 = (int) (parent.mostCurrent._auditsd._auditlist.getSize()-1);
_i = (int) (0) ;
this.state = 17;
if (true) break;

case 14:
this.state = 18;
_thisaudit = (gtl.droidstock.audit)(parent.mostCurrent._auditsd._auditlist.Get(_i));
parent.mostCurrent._scvaudits._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createlistitem(_thisaudit,_factoryreset).getObject()))),_thisaudit._id);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 19;
return;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent.mostCurrent._scvaudits._asview().setVisible(anywheresoftware.b4a.keywords.Common.True);
// The subtitle shows the audit count, for example "Audits - 3" with three audits.
parent.mostCurrent._actoolbarlight1.setSubTitle(BA.ObjectToCharSequence("Audits - "+BA.NumberToString(parent.mostCurrent._auditsd._auditlist.getSize())));
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 17:
this.state = 15;
if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 14;
if (true) break;

case 18:
this.state = 17;
_i = ((int)(0 + _i + step10)) ;
if (true) break;

case 19:
this.state = 18;
if (true) break;

            }
        }
    }
}
public static String  _pnldatechange_click() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
