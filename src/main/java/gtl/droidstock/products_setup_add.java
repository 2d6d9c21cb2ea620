/*
 * Provides a screen for adding products to a chosen section, listing that section's products in a
 * scrolling list, moving a product to another section, and removing one. The platform lifecycle
 * methods hand their work to a process-wide BA object, which raises named events that reach the
 * static underscore methods further down. Those static handlers reach views and data only through
 * mostCurrent, the instance currently on screen. Creation waits until the root layout has a
 * nonzero width, then builds a per-activity BA, runs the globals and raises activity_create and
 * activity_resume. Startup, deletion, section changes and list loading are resumable subs: each
 * case runs until a Sleep, WaitFor or dialog, stores its next state and returns, and resume is
 * later called again with the result.
 */
package gtl.droidstock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACButtonWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACFlatButtonWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class products_setup_add extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance on screen. It is set in onCreate and onResume, cleared in onPause unless
	 * dontPause is set, and dereferenced by every static event handler, so those handlers need a
	 * current instance.
	 */
	public static products_setup_add mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured layout, and reset in onCreate so that each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised, and is passed to
	 * that event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher. The first onCreate creates it and later instances reuse it.
	 * The static handlers open dialogs and raise events through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance dispatcher built in afterFirstLayout. It stays null until then, which is how
	 * onResume knows to skip its posted resume message.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance so that only one copy shares the static state.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Looked up on the first key event and cached for the life of the instance, so the handler
     * lookup runs once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
   @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
        // Only the first instance in the process gets here. It creates processBA, loads the event
        // handler table from this class, and records the display density for layout scaling.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.products_setup_add");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// An earlier instance that paused without finishing is closed here so that two copies
			// never drive the same static fields.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (products_setup_add).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout clears the flag once the layout has
        // been measured.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to any older activity BA. The new one is stored in afterFirstLayout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so that the WaitForLayout poll for this instance does not stop at once on a flag
		// left by an earlier instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, after 5 ms, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout reports a nonzero width, then pins the measured size
	 * into the layout params and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// The instance may have paused and cleared mostCurrent before its first layout. In
			// that case the poll simply stops.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the measured height and width in the layout params before any event handler
			// loads views into the layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for its layout, so the
        // stale one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.products_setup_add");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before this activity's views are created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised on the first create and CREATE is raised with the
        // dispatchers and wrapper, after which the activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.products_setup_add", processBA, activityBA, _activity, Common.Density, mostCurrent);			
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, loaded reflectively from the main class, then this
        // activity's globals. This order makes the view and data fields exist before
        // activity_create loads the layout and reads them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (products_setup_add) Create, isFirst = " + isFirst + " **");
        // Reaches _activity_create. isFirst is flipped only afterwards, so only the first create
        // in the process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced or finished this instance, so mostCurrent is checked
		// again before the resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (products_setup_add) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called reflectively so that menu items
        // added during create appear. A failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	/**
	 * Collects menu items lazily. onCreateOptionsMenu later turns each one into a platform menu
	 * item.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled reflectively only when an activity_actionbarhomeclick
            // handler exists. Reflection errors are printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely. With no collected items, false
        // is returned and no menu is shown.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are placed in the action bar through a reflective
                    // setShowAsAction call.
                    if (bmi.addToBar) {
			            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each click raises "<eventname>_click", with the event name lowercased using the BA
			// culture.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        // This id raises activity_actionbarhomeclick, the event whose presence enabled the home
        // button in onCreateOptionsMenu. All other items go to the base class.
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
        // Hooks may change the menu here. True is always returned, so the menu is shown.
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
	 * Holds an event name fixed at creation, passes the item title as the sender, and always
	 * reports the click as handled.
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
    public static Class<?> getObject() {
		return products_setup_add.class;
	}
    /**
     * Runs the hook first, then activity_keypress. On API 18 and later, Back is posted to run
     * later and is reported as consumed at once. Other keys are raised synchronously and are
     * consumed only when runDirectly returns true.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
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
		return false;
	}
	/**
	 * runDirectly raises activity_keypress. A null or true result means consumed. A false result
	 * for Back finishes the activity, and for any other key returns false so the platform handles
	 * it. For example, Back with the drawer closed makes _activity_keypress return false, so
	 * finish() runs.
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
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeyDownHandler(keyCode, event))
            return true;
        else
		    return super.onKeyDown(keyCode, event);
	}
    /**
     * Works like key-down but with no deferral and no finish. A null or true result from
     * activity_keyup consumes the key.
     */
    private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return false;
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpHandler(keyCode, event))
            return true;
        else
		    return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the launching
		// one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early before afterFirstLayout has built _activity, and also when another
        // instance is current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised. The event's UserClosed
		// argument is the platform's isFinishing.
		Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (products_setup_add) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (products_setup_add) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause without finishing records this instance so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        // The resume event is posted rather than raised, so it runs after onResume returns. On
        // first creation, afterFirstLayout raises activity_resume itself.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and does nothing if no instance, or a different one, is current
     * when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			products_setup_add mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (products_setup_add) Resume **");
		    // setActivityPaused or the log may run other code, so the current instance is compared
		    // once more before the event is raised.
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The result goes to the BA dispatcher first. The hook then receives only the request and
		// result codes, not the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals and creates fresh view and data objects for
     * this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult for each permission. A grant result of zero is
        // passed as true. The loop reads grantResults at the same index as permissions.
        for (int i = 0;i < permissions.length;i++) {
            Object[] param = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, param);
        }
            
    }
    
    /**
     * Looks up the class named "<package>.main" and invokes its initializeProcessGlobals. Any
     * failure is rethrown unchecked, which stops creation.
     */
    public static void initializeProcessGlobals() {
    	try {
	        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    	}
        catch (Exception e) {
			throw new RuntimeException(e);
		}
    }

public Common __c = null;
public static long _products_count = 0L;
/**
 * Id of the section whose products the list shows. It is set during startup and on section change,
 * and read by the list loader.
 */
public static long _selectedsectionid = 0L;
/**
 * Row count of the last load, shown in the toolbar subtitle. It counts every row even when the
 * list is left empty because the limit was exceeded.
 */
public static long _numproducts = 0L;
/**
 * List position of the product whose change-section panel is open. OK removes the row at this
 * index.
 */
public static int _selectedindex = 0;
public ACToolbarLightWrapper _actoolbarlight1 = null;
public ACActionBar _toolbarhelper = null;
public droidstockmenu _drawer = null;
public LabelWrapper _lblsection = null;
public b4xcombobox _cbosection = null;
public customlistview _scvselectedlist = null;
public ACFlatButtonWrapper _btnselecteddescription = null;
public PanelWrapper _pnlsf = null;
public ACButtonWrapper _btndone = null;
public ACEditTextWrapper _edtadddescription = null;
public ACButtonWrapper _btnadd = null;
public ACFlatButtonWrapper _btndelete = null;
/**
 * Section data. Its section list is indexed by the combo boxes' selected index.
 */
public sectionsdata _sectiond = null;
/**
 * Product data used for loading, adding, master checks and removal.
 */
public productsdata _selectedprodsd = null;
public IME _ime1 = null;
public CSBuilder _cs = null;
public ACButtonWrapper _btnchangesectioncancel = null;
public ACButtonWrapper _btnchangesectionok = null;
public b4xcombobox _cbochangesection = null;
public LabelWrapper _lblchangesection = null;
public PanelWrapper _pnlchangesection = null;
/**
 * Product whose change-section panel is open. Its section id is updated in memory when OK moves
 * it.
 */
public product _selectedprod = null;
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

/**
 * Starts the startup resumable sub with a null parent. Everything inside it reaches the screen
 * through mostCurrent.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State 0 builds the screen, selects a section and sleeps for 100 ms. State 4 starts the list load
 * and shows the help box. State 6 wires the keyboard after the box is dismissed.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(products_setup_add parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
products_setup_add parent;
boolean _firsttime;
BitmapDrawable _bd = null;
section _thissection = null;
int _response = 0;

@Override
public void resume(BA _ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// The drawer is initialized over the activity root, and the screen layout is loaded into the
// drawer's center panel.
mostCurrent._drawer._initialize(mostCurrent.activityBA,products_setup_add.getObject(),"Drawer",(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),mostCurrent._activity.getObject()),Common.PerXToCurrent((float) (0),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("Products_setup_add",mostCurrent.activityBA);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{mostCurrent._btndone.getObject(),mostCurrent._btnadd.getObject(),mostCurrent._btnchangesectioncancel.getObject(),mostCurrent._btnchangesectionok.getObject()});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(false);
_bd = new BitmapDrawable();
// A hamburger image from the assets replaces the toolbar's up indicator.
_bd.Initialize(Common.LoadBitmap(File.getDirAssets(),"hamburger.png").getObject());
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bd.getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._utils._settitle(mostCurrent.activityBA,""+starter._appname+" - Add products","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup) mostCurrent._activity.getObject()));
mostCurrent._sectiond._initialize(processBA);
// Sections are loaded and bound to the combo with the section stored in the starter filters
// preselected. The selected index is then used directly as an index into _sectionlist.
mostCurrent._sectiond._load(false);
mostCurrent._sectiond._bindcombobox(mostCurrent._cbosection,false,false,starter._filters._productsection);
_thissection = (section)(mostCurrent._sectiond._sectionlist.Get(mostCurrent._cbosection._getselectedindex()));
_selectedsectionid = _thissection._id;
mostCurrent._utils._setfilterbackgroundon(mostCurrent.activityBA,mostCurrent._pnlsf);
// The builder text becomes the progress dialog message in the list loader, so it must be set
// before that loader starts.
mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("Loading products..."));
// Sleeping for 100 ms lets the screen draw before the load. Resumption continues at state 4.
Common.Sleep(mostCurrent.activityBA,this,100);
this.state = 4;
return;
case 4:
// The load is started but not awaited. It returns at its first Sleep, so the help box opens while
// the list is still loading.
_loadselectedproducts();
mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("To add a new product, select its section from the dropdown, type its description in the text field, then click")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence(" Add")).PopAll().Append(BA.ObjectToCharSequence(".\n\n"));
mostCurrent._cs.Append(BA.ObjectToCharSequence("This list of")).Bold().Append(BA.ObjectToCharSequence(" Your products ")).Pop().Append(BA.ObjectToCharSequence("shows all the products you have chosen or added for the selected section.\n\n"));
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._cs.getObject()),BA.ObjectToCharSequence("Info"),processBA);
// Waits for msgbox_result. State 6 resumes with the dialog response in result[0].
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 6;
return;
case 6:
this.state = -1;
_response = (Integer) result[0];
// Resets the builder to the loading text so that later loads, on a section change, show it instead
// of the help text.
mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("Loading products..."));
// The IME object handles the text field's action key, which _ime1_handleaction turns into an Add
// click.
mostCurrent._ime1.Initialize("IME1");
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtadddescription.getObject(),mostCurrent.activityBA);
mostCurrent._utils._setupkeyboard(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),(EditText) mostCurrent._edtadddescription.getObject()),true);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),(EditText) mostCurrent._edtadddescription.getObject()),mostCurrent._ime1);
if (true) break;

            }
        }
    }
}
public static void  _msgbox_result(int _response) throws Exception{
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back closes the open drawer instead of the activity
if (_keycode == KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) {
mostCurrent._drawer._setleftopen(false);
return true;
}
// Returning false for Back with the drawer closed makes runDirectly finish the activity. Other
// keys are left to the platform.
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Pause handling is delegated to utils. Resume handling also closes the drawer menu first.
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._drawer._closemenu();
mostCurrent._utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// The toolbar navigation item toggles the drawer open or closed.
mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Rejects a blank trimmed description, then adds the product to the section chosen in the combo.
 * The new row is inserted at its alphabetical position, or appended when it sorts after every row.
 * Focus returns to the text field on every path.
 */
public static String  _btnadd_click() throws Exception{
section _thissection = null;
long _productid = 0L;
product _thisproduct = null;
boolean _skiprest = false;
int _i = 0;
product _thisprod = null;
if ((mostCurrent._edtadddescription.getText().trim()).equals("")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Description cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),(EditText) mostCurrent._edtadddescription.getObject()),mostCurrent._ime1);
 }else {
_thissection = (section)(mostCurrent._sectiond._sectionlist.Get(mostCurrent._cbosection._getselectedindex()));
// _add returns the new product id. A result of zero or less is reported as a duplicate
// description, and nothing is inserted.
_productid = mostCurrent._selectedprodsd._add(mostCurrent._edtadddescription.getText().trim(),_thissection._id,(long) (0),true,(List) AbsObjectWrapper.ConvertToWrapper(new List(),(java.util.List) Common.Null));
if (_productid>0) { 
mostCurrent._edtadddescription.setText(BA.ObjectToCharSequence(""));
_thisproduct = mostCurrent._selectedprodsd._getproduct(_productid);
_skiprest = false;
// Insert the new product in alphabetical order
{
final int step = 1;
// The limit is size minus 1. An empty list gives a limit of -1, so the loop is skipped and the
// product is appended below.
final int limit = (int) (mostCurrent._scvselectedlist._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_thisprod = (product)(mostCurrent._scvselectedlist._getvalue(_i));
// The trimmed, lowercased new description is compared with each row's lowercased description, and
// the product is inserted before the first row that does not sort below it. For example, with rows
// apple and cherry, a new Banana compares greater than apple and smaller than cherry, so it is
// inserted at index 1.
if ((_thisproduct._description.trim().toLowerCase().compareTo(_thisprod._description.toLowerCase())>0)) { 
 }else {
mostCurrent._scvselectedlist._insertat(_i,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_createselectedlistitem(_thisproduct).getObject()),(Object)(_thisproduct));
mostCurrent._scvselectedlist._scrolltoitem(_i);
_skiprest = true;
// ends the loop
_i = (int) (mostCurrent._scvselectedlist._getsize());
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),(EditText) mostCurrent._edtadddescription.getObject()),mostCurrent._ime1);
 };
 }
};
// When no row sorted at or above the new product, it belongs at the end, so it is appended and the
// list scrolls to the last index.
if (Common.Not(_skiprest)) { 
mostCurrent._scvselectedlist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_createselectedlistitem(_thisproduct).getObject()),(Object)(_thisproduct));
mostCurrent._scvselectedlist._scrolltoitem((int) (mostCurrent._scvselectedlist._getsize()-1));
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),(EditText) mostCurrent._edtadddescription.getObject()),mostCurrent._ime1);
 };
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("A product with that description already exists"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),(EditText) mostCurrent._edtadddescription.getObject()),mostCurrent._ime1);
 };
 };
return "";
}
public static String  _btnchangesectioncancel_click() throws Exception{
mostCurrent._pnlchangesection.setVisible(false);
return "";
}
/**
 * The target section comes from the panel combo. Choosing the same index as the main combo changes
 * nothing. Otherwise, the product's section is updated in memory and through a new productsdata,
 * and its row is removed because it no longer belongs to the displayed section.
 */
public static String  _btnchangesectionok_click() throws Exception{
section _thissection = null;
productsdata _thisprodsd = null;
_thissection = (section)(mostCurrent._sectiond._sectionlist.Get(mostCurrent._cbochangesection._getselectedindex()));
if (mostCurrent._cbochangesection._getselectedindex()!=mostCurrent._cbosection._getselectedindex()) { 
_thisprodsd = new productsdata();
_thisprodsd._initialize(processBA);
mostCurrent._selectedprod._sectionid = _thissection._id;
_thisprodsd._changesection(mostCurrent._selectedprod._id,_thissection._id);
// Removes the row at the index recorded when the panel was opened, so the list must not change in
// between.
mostCurrent._scvselectedlist._removeat(_selectedindex);
 };
mostCurrent._pnlchangesection.setVisible(false);
return "";
}
public static void  _btndelete_click() throws Exception{
ResumableSub_btnDelete_Click rsub = new ResumableSub_btnDelete_Click(null);
rsub.resume(processBA, null);
}
/**
 * Finds the row from the tapped delete button, then picks one of four confirmations from the used
 * and master flags. All four wait for msgbox_result and share the final state, which removes the
 * product only on Yes.
 */
public static class ResumableSub_btnDelete_Click extends BA.ResumableSub {
public ResumableSub_btnDelete_Click(products_setup_add parent) {
this.parent = parent;
}
products_setup_add parent;
int _index = 0;
product _value = null;
product _thisprod = null;
boolean _ismaster = false;
int _response = 0;

@Override
public void resume(BA _ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// The sender is the delete button inside a row, and getitemfromview maps it to that row's index.
_index = mostCurrent._scvselectedlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),Common.Sender(mostCurrent.activityBA)));
_value = (product)(mostCurrent._scvselectedlist._getvalue(_index));
_thisprod = _value;
mostCurrent._cs = new CSBuilder();
_ismaster = mostCurrent._selectedprodsd._ismaster(_thisprod._id);
if (_thisprod._used) { 
// Example: a used product that is also a master goes to state 6, which shows the count warning
// plus the hint about adding it again.
this.state = _ismaster ? 6 : 12;
}else {
this.state = _ismaster ? 22 : 28;
}
if (true) break;

case 6:
mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("You have already entered a count for ")).Bold().Append(BA.ObjectToCharSequence(_thisprod._description)).Pop().Append(BA.ObjectToCharSequence(".\n\nAre you sure you want to remove it? \n\nIf you change your mind, You can add it again in the")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence(" Select products")).PopAll().Append(BA.ObjectToCharSequence(" screen."));
// Shows Yes and No buttons with no third button and no icon. The final argument lets the box be
// cancelled.
Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._cs.getObject()),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;

case 12:
mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("You have already entered a count for ")).Bold().Append(BA.ObjectToCharSequence(_thisprod._description)).Pop().Append(BA.ObjectToCharSequence(".\n\nAre you sure you want to remove it?"));
Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._cs.getObject()),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 13;
return;

case 22:
mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("Are you sure you want to remove ")).Bold().Append(BA.ObjectToCharSequence(_thisprod._description)).Pop().Append(BA.ObjectToCharSequence("?\n\nIf you change your mind, you can add it again in the")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence(" Select products")).PopAll().Append(BA.ObjectToCharSequence(" screen."));
Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._cs.getObject()),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 23;
return;

case 28:
mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("Are you sure you want to remove ")).Bold().Append(BA.ObjectToCharSequence(_thisprod._description)).Pop().Append(BA.ObjectToCharSequence("?"));
Common.Msgbox2Async(BA.ObjectToCharSequence(mostCurrent._cs.getObject()),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 29;
return;

case 7:
case 13:
case 23:
case 29:
this.state = -1;
_response = (Integer) result[0];
// Only the positive response removes the product. No or a cancelled box leaves it unchanged.
if (_response==DialogResponse.POSITIVE) { 
_remove(_thisprod,_index);
}
if (true) break;

            }
        }
    }
}
public static String  _btndone_click() throws Exception{
// Done closes the screen.
mostCurrent._activity.Finish();
return "";
}
/**
 * Opens the change-section panel for the tapped row. It records the product and its index, and
 * binds the panel combo with the current section preselected, so pressing OK without a change does
 * nothing.
 */
public static String  _btnselecteddescription_click() throws Exception{
int _index = 0;
product _value = null;
_index = mostCurrent._scvselectedlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),Common.Sender(mostCurrent.activityBA)));
_value = (product)(mostCurrent._scvselectedlist._getvalue(_index));
mostCurrent._selectedprod = _value;
_selectedindex = _index;
mostCurrent._sectiond._bindcombobox(mostCurrent._cbochangesection,false,false,(long) (0));
mostCurrent._cbochangesection._setselectedindex(mostCurrent._cbosection._getselectedindex());
mostCurrent._lblchangesection.setText(BA.ObjectToCharSequence("Change section for "+mostCurrent._selectedprod._description));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlchangesection);
return "";
}
/**
 * Stores the chosen section in the starter filters and saves them, then shows a progress dialog
 * and reloads the list. It waits for the loader's complete event before hiding the dialog and
 * refocusing the text field.
 */
public static void  _cbosection_selectedindexchanged(int _index) throws Exception{
ResumableSub_cboSection_SelectedIndexChanged rsub = new ResumableSub_cboSection_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
public static class ResumableSub_cboSection_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboSection_SelectedIndexChanged(products_setup_add parent,int _index) {
this.parent = parent;
this._index = _index;
}
products_setup_add parent;
int _index;
section _thissection = null;
boolean _result = false;

@Override
public void resume(BA _ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
_thissection = new section();
_thissection = (section)(mostCurrent._sectiond._sectionlist.Get(mostCurrent._cbosection._getselectedindex()));
starter._filters._productsection = _thissection._id;
_selectedsectionid = starter._filters._productsection;
starter._filters._update();
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
// Waits on the wrapper returned by the loader. Resumption happens when that sub calls
// ReturnFromResumableSub with true.
Common.WaitFor("complete", processBA, this, _loadselectedproducts());
this.state = 2;
return;
case 2:
this.state = -1;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),(EditText) mostCurrent._edtadddescription.getObject()),mostCurrent._ime1);
if (true) break;

            }
        }
    }
}
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Builds one full-width row: the row layout is loaded into a new panel, the product is stored as
 * the tag, and the height comes from utils.
 */
public static PanelWrapper  _createselectedlistitem(product _item) throws Exception{
PanelWrapper _panel = null;
float _height = 0f;
_panel = new PanelWrapper();
_panel.Initialize(mostCurrent.activityBA,"");
_panel.LoadLayout("Products_setup_add_listitem",mostCurrent.activityBA);
// The text and row height are set through the button fields directly after LoadLayout, which
// relies on those fields referring to the row just loaded.
mostCurrent._btnselecteddescription.setText(BA.ObjectToCharSequence(_item._description));
_panel.setTag((Object)(_item));
// Row height is computed by utils from the description and delete buttons. The panel spans 100
// percent of the screen width.
_height = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) mostCurrent._btnselecteddescription.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) mostCurrent._btndelete.getObject())});
_panel.SetLayout((int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_height));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_panel);
return _panel;
}
/**
 * Runs once per instance from afterFirstLayout, before activity_create. It creates fresh view and
 * data wrappers and resets the selected section, product count and index.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new ACActionBar();
mostCurrent._drawer = new droidstockmenu();
mostCurrent._lblsection = new LabelWrapper();
mostCurrent._cbosection = new b4xcombobox();
mostCurrent._scvselectedlist = new customlistview();
mostCurrent._btnselecteddescription = new ACFlatButtonWrapper();
mostCurrent._pnlsf = new PanelWrapper();
mostCurrent._btndone = new ACButtonWrapper();
mostCurrent._edtadddescription = new ACEditTextWrapper();
mostCurrent._btnadd = new ACButtonWrapper();
mostCurrent._btndelete = new ACFlatButtonWrapper();
mostCurrent._sectiond = new sectionsdata();
mostCurrent._selectedprodsd = new productsdata();
mostCurrent._ime1 = new IME();
_selectedsectionid = 0L;
_numproducts = 0L;
mostCurrent._cs = new CSBuilder();
mostCurrent._btnchangesectioncancel = new ACButtonWrapper();
mostCurrent._btnchangesectionok = new ACButtonWrapper();
mostCurrent._cbochangesection = new b4xcombobox();
mostCurrent._lblchangesection = new LabelWrapper();
mostCurrent._pnlchangesection = new PanelWrapper();
mostCurrent._selectedprod = new product();
_selectedindex = 0;
return "";
}
/**
 * The keyboard action key behaves like the Add button. True reports the action as handled.
 */
public static boolean  _ime1_handleaction() throws Exception{
_btnadd_click();
return true;
}
/**
 * Starts the loader, which runs synchronously up to its first Sleep. The returned wrapper lets a
 * caller wait for its complete event.
 */
public static Common.ResumableSubWrapper  _loadselectedproducts() throws Exception{
ResumableSub_loadSelectedProducts rsub = new ResumableSub_loadSelectedProducts(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State 0 shows a non-cancelable progress dialog and sleeps. State 23 opens a cursor for the
 * selected section and clears the list. States 1, 4 and 7 check that the cursor exists, has rows,
 * and is within the limit. States 24, 12 and 25 add each row. State 15 warns about too many rows.
 * State 19 closes the cursor. States 22 and 27 show the list, update the title and return true.
 */
public static class ResumableSub_loadSelectedProducts extends BA.ResumableSub {
public ResumableSub_loadSelectedProducts(products_setup_add parent) {
this.parent = parent;
}
products_setup_add parent;
SQL.CursorWrapper _cur = null;
long _i = 0L;
product _thisprod = null;
long step;
long limit;

@Override
public void resume(BA _ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._cs.getObject()),false);
Common.Sleep(mostCurrent.activityBA,this,100);
this.state = 23;
return;

case 23:
this.state = 1;
mostCurrent._selectedprodsd._initialize(processBA);
_cur = new SQL.CursorWrapper();
_cur = mostCurrent._selectedprodsd._loadfull(true,_selectedsectionid,"");
mostCurrent._scvselectedlist._clear();
_numproducts = (long) (0);
_i = 0L;
if (true) break;

case 1:
//if
this.state = 22;
if (_cur.IsInitialized()) { 
this.state = 3;
}else {
this.state = 21;
}if (true) break;

case 3:
this.state = 4;
// The row count is stored before the limit check, so the title shows the full count even when no
// rows are added.
_numproducts = _cur.getRowCount();
if (true) break;

case 4:
//if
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
//if
this.state = 16;
// A row count one above starter._z_max_products goes to state 15, which only shows the message and
// leaves the list empty.
if (_cur.getRowCount()<=starter._z_max_products) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
//for
this.state = 13;
step = 1;
// The for loop is split into states: 24 tests _i against the limit, 12 runs the body, and 25 adds
// the step.
limit = (long) (_cur.getRowCount()-1);
_i = (long) (0) ;
this.state = 24;
if (true) break;

case 24:
this.state = 13;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 12;
if (true) break;

case 25:
this.state = 24;
_i = ((long)(0 + _i + step)) ;
if (true) break;

case 12:
this.state = 25;
_cur.setPosition((int) (_i));
_thisprod = new product();
// Fields are read by column name at the cursor position. Live and Used go through dbu's
// int-to-bool conversion, and the remaining constructor arguments get zeros, empty strings or
// null.
_thisprod._initialize(processBA,_cur.GetLong("ProductID"),_cur.GetString("Description"),(long) (0),"",mostCurrent._dbu._inttobool(mostCurrent.activityBA,_cur.GetInt("Live")),(long) (0),0.0,(long) (0),(List) AbsObjectWrapper.ConvertToWrapper(new List(),(java.util.List) Common.Null),mostCurrent._dbu._inttobool(mostCurrent.activityBA,_cur.GetInt("Used")),"","",false,(long) (0),_cur.GetLong("SetupCost1"),_cur.GetLong("SetupCost2"),_cur.GetLong("SetupCost3"),_cur.GetLong("SetupSize1"),_cur.GetLong("SetupSize2"),_cur.GetLong("SetupSize3"));
mostCurrent._scvselectedlist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_createselectedlistitem(_thisprod).getObject()),(Object)(_thisprod));
// A zero-length Sleep after each row yields to the message loop so the screen stays responsive
// during a long load. Resumption continues at state 26, then state 25.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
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
Common.MsgboxAsync(BA.ObjectToCharSequence("The specified search would return over "+BA.NumberToString(starter._z_max_products)+" products. Please refine your search criteria"),BA.ObjectToCharSequence("Too many products"),processBA);
if (true) break;

case 16:
this.state = 19;
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 22;
// The cursor is closed only on the initialized path. An uninitialized cursor skips straight to
// state 22.
_cur.Close();
if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = -1;
mostCurrent._scvselectedlist._asview().setVisible(true);
// The subtitle shows the stored count. For example, twelve rows give "12 products".
mostCurrent._utils._settitle(mostCurrent.activityBA,""+starter._appname+" - Add products",BA.NumberToString(_numproducts)+" products",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
Common.ProgressDialogHide();
Common.Sleep(mostCurrent.activityBA,this,100);
this.state = 27;
return;
case 27:
this.state = -1;
Common.ReturnFromResumableSub(this,true);return;

            }
        }
    }
}
/**
 * Both panel handlers return the string form of true, for taps and long taps on the change-section
 * panel.
 */
public static String  _pnlchangesection_click() throws Exception{
return BA.ObjectToString(true);
}
public static String  _pnlchangesection_longclick() throws Exception{
return BA.ObjectToString(true);
}
public static String  _process_globals() throws Exception{
// Runs once per process, separately from the per-instance globals.
_products_count = 0L;
return "";
}
/**
 * Clears the product's counts and marks it not live in the database before removing its list row.
 * The long index is narrowed to int for removeat.
 */
public static String  _remove(product _prod,long _index) throws Exception{
mostCurrent._selectedprodsd._removecounts(_prod._id);
mostCurrent._selectedprodsd._setupsetlive(_prod._id,false);
mostCurrent._scvselectedlist._removeat((int) (_index));
return "";
}
}
