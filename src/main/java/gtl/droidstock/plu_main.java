/*
 * Runs the Android screen for editing PLU numbers for product sizes and recipes within a chosen
 * audit, on top of the BA event runtime. The Android lifecycle methods build one process-wide BA,
 * wait for the first layout pass, then raise activity_create and activity_resume into the static
 * underscore subs below, which reach the live views through the static mostCurrent. Each resume
 * loads audits (finishing the screen when there are none), binds the audit and section combos,
 * restores filters kept in starter, and awaits loadPLUs, which rebuilds the list from one cursor
 * with product, PLU and recipe rows. Losing focus on a PLU field runs updatePLU, which deletes on
 * blank input and checks uniqueness before saving. Tapping a product row opens an add panel whose
 * OK button creates the PLU, reloads the list and focuses the new row.
 */
package gtl.droidstock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the BA runtime can drive this screen; the static fields below are
 * shared by every instance and by the static event subs.
 */
public class plu_main extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance events are delivered to; set in onCreate and onResume, cleared in onPause
	 * unless dontPause is set, so it can be null between a pause and the next resume and the
	 * static subs assume it is not.
	 */
	public static plu_main mostCurrent;
	/**
	 * Cleared by each onCreate and set by WaitForLayout once the layout has a width; stops a
	 * second afterFirstLayout for the same creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; passed as that event's
	 * FirstTime argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process, in the first onCreate that finds it null, and reused by later
	 * instances; every event and hook in this file goes through it.
	 */
	public static BA processBA;
    /**
     * Per-instance BA created in afterFirstLayout; stays null until the first layout has finished,
     * which onResume relies on to tell whether create is still pending.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem; null means no items were added and onCreateOptionsMenu returns
     * false.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance paused without finishing; a later onCreate finishes it if it
     * is still alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Tri-state cache: null until the first key press checks whether activity_keypress exists,
     * then the stored answer is reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// First creation in the process: builds processBA on the application context, loads its
		// sub table from this class and records the display density as the layout scale.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.plu_main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (plu_main).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout unpauses them, so nothing is delivered before
        // the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
 
        // Drops the previous instance's activity BA reference until afterFirstLayout stores the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout created next polls again for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted after 5 ms only when the starter helper call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then runs afterFirstLayout on
	 * the current instance; it returns without reposting when the work is done or no instance is
	 * current.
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
			// Pins the root layout's parameters to its first measured height and width in pixels.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs both global initializers, then raises
	 * activity_create followed by activity_resume; _globals must run before activity_create
	 * because create uses the view fields it allocates.
	 */
	private void afterFirstLayout() {
        // Another instance became current while this one waited for layout, so this one does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.plu_main");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this instance's layouts will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode only: SHELL is raised on the first creation, then CREATE with the BA objects
        // and density, and the activity wrapper is set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.plu_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (plu_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have let another instance become current; resume is raised only if
		// this one still is.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (plu_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On SDK 11 and later invalidateOptionsMenu is called through reflection, which makes
        // Android call onCreateOptionsMenu again with the items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Items are kept in insertion order and shown in that order by onCreateOptionsMenu.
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

		for (final B4AMenuItem mi : menuItems) {
			// On SDK 11 and later, items marked addToBar get setShowAsAction called through
			// reflection with 1.
			android.view.MenuItem menuItem = menu.add(mi.title);
			if (mi.drawable != null)
				menuItem.setIcon(mi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                if (mi.addToBar) {
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
}            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
     * Raised only when an activity_windowfocuschanged sub exists, with the new focus state as its
     * argument.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's lowercased event name plus _click, passing the item title as the sender,
	 * and always consumes the click.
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
     * Class used as this module's reference, for example by the drawer's initialize call in
     * activity_create.
     */
    public static Class<?> getObject() {
		return plu_main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {            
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
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress; a null or true result counts as handled, a false result for Back
	 * finishes the activity, and a false result for any other key returns false.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// For example, when _activity_keypress returns false because the drawer is closed and
			// the add panel is hidden, Back reaches finish().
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
            BA.LogInfo("** Activity (plu_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (plu_main) Pause event (activity is not paused). **");
        if (plu_main.mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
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
     * Posted by onResume; when it runs it checks that its instance is still mostCurrent, then
     * unpauses events and raises activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            plu_main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (plu_main) Resume **");
            if (current == plu_main.mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	 /**
	  * The result goes to processBA first, then the hook sees the request and result codes.
	  */
	 protected void onActivityResult(int requestCode, int resultCode,
	     android.content.Intent data) {
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	 }
	/**
	 * Raising "globals" runs _globals, which allocates this instance's view and data wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult per permission, pairing its name with a boolean that is
     * true when its grant result is 0.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] res = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, res);
        }
            
    }
    /**
     * Invokes initializeProcessGlobals on the package's main class through reflection; any failure
     * is rethrown as a RuntimeException, so the screen cannot start without it.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public droidstockmenu _drawer = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtdescfilter = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chkliveallfilter = null;
/**
 * Holds three kinds of rows: product rows whose value is a product id, and PLU and recipe rows
 * whose value is a plu object; handlers cast the value by the row kind they belong to.
 */
public b4a.example3.customlistview _scvplulist = null;
public b4xcombobox _cbosectionfilter = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtplunumber = null;
public b4xcombobox _cboaudit = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btndescription = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnladdplu = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprodviewproddesc = null;
public b4xcombobox _cbosellingsize = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnaddpluok = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnaddplucancel = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnsizedescription = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btndeleteplu = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsf = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldf = null;
public recipesdata _rd = null;
public sectionsdata _sectiond = null;
public auditsdata _auditsd = null;
/**
 * Set while the list or the add panel is being filled, so focus-change and checkbox handlers skip
 * the events this raises.
 */
public static boolean _ignoreevents = false;
/**
 * Sort flag passed to getproductsandplus; lblProduct sets it true, lblPLU sets it false, and
 * _globals starts it at true.
 */
public static boolean _sortdescription = false;
public sizesdata _sized = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
/**
 * Product chosen from a product row; the add panel's OK button builds the new PLU from it.
 */
public product _selectedproduct = null;
/**
 * PLU edit that currently has focus; when none has focus it wraps Null, so callers test
 * IsInitialized before using it.
 */
public de.amberhome.objects.appcompat.ACEditTextWrapper _focussededt = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnrecipedescription = null;
/**
 * Set by an enter press in a PLU field and consumed by the next focus gain, which then moves the
 * cursor to the end.
 */
public static boolean _keyboarddone = false;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtrecipeplunumber = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public dbcheck _dbcheck = null;
public reports_new _reports_new = null;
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
 * Builds the drawer at 50 percent of the screen width, loads the PLU_main layout into its centre
 * panel, sets a hamburger up indicator and the title, removes all caps and colours the add panel
 * buttons; list data is loaded by activity_resume, not here.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _i = null;
mostCurrent._drawer._initialize(mostCurrent.activityBA,plu_main.getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("PLU_main",mostCurrent.activityBA);
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
_i = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_i.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject()));
mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_i.getObject()));
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - PLU Setup","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btnaddpluok.getObject()),(Object)(mostCurrent._btnaddplucancel.getObject())});
return "";
}
/**
 * Back first closes an open drawer, else hides a visible add panel; when neither applies it
 * returns false, which makes the key handler finish the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _handled = false;
_handled = anywheresoftware.b4a.keywords.Common.False;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) {
// Back first closes the drawer, then the add-PLU panel
if (mostCurrent._drawer._getleftopen()) {
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
_handled = anywheresoftware.b4a.keywords.Common.True;
 }else if(_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) {
if (mostCurrent._pnladdplu.getVisible()) {
mostCurrent._pnladdplu.setVisible(anywheresoftware.b4a.keywords.Common.False);
_handled = anywheresoftware.b4a.keywords.Common.True;
 };
 };
 };
if (true) return _handled;
return false;
}
/**
 * A field still focused on pause has its pending value saved through updatePLU, which asks for
 * confirmation on a blank value only when userClosed is true; any exception is logged, not
 * rethrown, so utils._activitypause still runs.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
try {
if (mostCurrent._focussededt.IsInitialized()) { 
_updateplu(mostCurrent._focussededt,mostCurrent._scvplulist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(mostCurrent._focussededt.getObject())))),_userclosed);
 };
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("24980743",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Starts the resume state machine; it suspends at each WaitFor and continues when the awaited
 * event arrives.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * parent is null, but every parent.mostCurrent and parent method here is static, so Java evaluates
 * these accesses without dereferencing parent.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(plu_main parent) {
this.parent = parent;
}
plu_main parent;
int _res = 0;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop; a return after WaitFor suspends
    // the sub, and the runtime calls resume again with the awaited result.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._drawer._closemenu();
parent.mostCurrent._utils._activityresume(parent.mostCurrent.activityBA,parent.mostCurrent._activity);
// Audits are loaded on every resume, so the audit list and combo reflect changes made on other
// screens.
parent.mostCurrent._auditsd._initialize(processBA);
parent.mostCurrent._auditsd._load(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 1:
this.state = 4;
// With no audits, states 3 and 5 show an error, wait for it to be closed and finish the activity;
// state 5 returns without running state 4, so no combo binding happens.
if (parent.mostCurrent._auditsd._auditlist.getSize()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("PLUs are not available for the setup audit"),BA.ObjectToCharSequence("Error"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 4;
_res = (Integer) result[0];
parent.mostCurrent._activity.Finish();
return;

case 4:
this.state = -1;
// Binds the audit combo, loads sections and binds the section filter to the section stored in
// starter, loads sizes with an empty type and 0, attaches the IME action to the description filter
// and restores the saved text and live filter before loading the list.
parent.mostCurrent._auditsd._bindcombobox(parent.mostCurrent._cboaudit,anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._sectiond._initialize(processBA);
parent.mostCurrent._sectiond._load(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._sectiond._bindcombobox(parent.mostCurrent._cbosectionfilter,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,parent.mostCurrent._starter._filters._plusection);
parent.mostCurrent._sized._initialize(processBA);
parent.mostCurrent._sized._load(anywheresoftware.b4a.keywords.Common.True,"",(long) (0));
parent.mostCurrent._ime1.Initialize("IME1");
parent.mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(parent.mostCurrent._edtdescfilter.getObject()),parent.mostCurrent.activityBA);
parent.mostCurrent._edtdescfilter.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter._filters._plustring));
parent.mostCurrent._chkliveallfilter.setChecked(parent.mostCurrent._starter._filters._plulive);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadplus());
this.state = 6;
return;
case 6:
this.state = -1;
_result = (Boolean) result[0];
if (true) break;

            }
        }
    }
}
/**
 * Event names that WaitFor calls in this file wait on; the resumable subs receive the values, so
 * the bodies are empty.
 */
public static void  _msgbox_result(int _res) throws Exception{
}
public static void  _complete(boolean _result) throws Exception{
}
/**
 * The toolbar navigation button toggles the drawer between open and closed.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
public static String  _btnaddplucancel_click() throws Exception{
mostCurrent._pnladdplu.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Handles keyboard actions from the description filter and from the last list row's PLU field, the
 * only edits given a handle-action event; the filter applies the search text, PLU fields are
 * passed to utils._defocus, and the keyboard is hidden in every case.
 */
public static boolean  _ime1_handleaction() throws Exception{
de.amberhome.objects.appcompat.ACEditTextWrapper _t1 = null;

_t1 = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_t1.setObject((android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// Sender is matched by position: 0 is the description filter, 1 a product-size PLU field, 2 a
// recipe PLU field; any other sender does nothing.
switch (BA.switchObjectToInt(_t1,mostCurrent._edtdescfilter,mostCurrent._edtplunumber,mostCurrent._edtrecipeplunumber)) {
case 0:
_handledescfilter();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break;
case 1:
mostCurrent._utils._defocus(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_t1.getObject()))));
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break;
case 2:
mostCurrent._utils._defocus(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_t1.getObject()))));
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break;
}
;
// Returning true consumes the action so the keyboard does not apply its default handling.
return true;
}
public static void  _btnaddpluok_click() throws Exception{
ResumableSub_btnAddPLUOK_Click rsub = new ResumableSub_btnAddPLUOK_Click(null);
rsub.resume(processBA, null);
}
/**
 * Warns when the product already has a PLU for the chosen size in the chosen audit and lets Cancel
 * stop; otherwise it adds the PLU, reloads the list, finds the new row by recipe id and puts the
 * cursor at the end of its PLU field, or shows an error when the add fails.
 */
public static class ResumableSub_btnAddPLUOK_Click extends BA.ResumableSub {
public ResumableSub_btnAddPLUOK_Click(plu_main parent) {
this.parent = parent;
}
plu_main parent;
boolean _add = false;
CSBuilder _cs = null;
int _res = 0;
recipe _thisrecipe = null;
boolean _result = false;
plu _thisplu = null;
int _i = 0;
Object _thisobj = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
de.amberhome.objects.appcompat.ACEditTextWrapper _et = null;
int step16;
int limit16;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_add = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 1:
this.state = 10;
// The key is the selected product, the audit selected in the main combo and the size selected in
// the add panel.
if (parent.mostCurrent._rd._prodsizepluexists(parent.mostCurrent._selectedproduct._id,parent._selectedaudit()._id,parent._selectedsize()._id)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_cs = new CSBuilder();
_cs.Initialize().Bold().Append(BA.ObjectToCharSequence(parent.mostCurrent._selectedproduct._description)).PopAll().Append(BA.ObjectToCharSequence(" already has a PLU defined for ")).Bold().Append(BA.ObjectToCharSequence(parent._selectedsize()._description+"\n\n"));
_cs.PopAll().Append(BA.ObjectToCharSequence("Tap ")).Color(parent.mostCurrent._starter._buttoncolor).Append(BA.ObjectToCharSequence("OK")).PopAll().Append(BA.ObjectToCharSequence(" to add another, or ")).Color(parent.mostCurrent._starter._buttoncolor).Append(BA.ObjectToCharSequence("Cancel")).PopAll();
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_cs.getObject()),BA.ObjectToCharSequence("Warning"),"OK","Cancel","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 32;
return;
case 32:
this.state = 4;
_res = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 9;
// Any answer other than the positive OK button leaves _add false, so nothing is created.
if (_res!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_add = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = 31;
if (_add) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// The returned recipe is uninitialized when the add fails, which selects the error branch in state
// 29.
_thisrecipe = parent.mostCurrent._rd._addproductplu(parent.mostCurrent._selectedproduct._id,parent.mostCurrent._selectedproduct._sectionid,parent._selectedsize()._id,parent._selectedaudit()._id);
if (true) break;

case 13:
this.state = 30;
if (_thisrecipe.IsInitialized()) { 
this.state = 15;
}else {
this.state = 29;
}if (true) break;

case 15:
this.state = 16;
parent.mostCurrent._pnladdplu.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The panel is hidden before the reload so the list and the new row's field are visible.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadplus());
this.state = 33;
return;
case 33:
this.state = 16;
_result = (Boolean) result[0];
;
_thisplu = new plu();
if (true) break;

case 16:
// look for the list row of the newly added PLU
this.state = 27;
step16 = 1;
limit16 = (int) (parent.mostCurrent._scvplulist._getsize()-1);
_i = (int) (0) ;
this.state = 34;
if (true) break;

case 34:
this.state = 27;
// Loop test written for either step sign; with step 1 and a 3-row list it runs for _i = 0, 1, 2.
if ((step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16)) this.state = 18;
if (true) break;

case 35:
this.state = 34;
_i = ((int)(0 + _i + step16)) ;
if (true) break;

case 18:
this.state = 19;
_thisobj = parent.mostCurrent._scvplulist._getvalue(_i);
if (true) break;

case 19:
this.state = 26;
// Product rows hold a long product id, so only values whose type is plu are compared.
if (anywheresoftware.b4a.keywords.Common.GetType(_thisobj).equals("gtl.droidstock.plu")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_thisplu = (plu)(_thisobj);
if (true) break;

case 22:
this.state = 25;
if (_thisrecipe._id==_thisplu._recipeid) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 27;
 if (true) break;

case 25:
this.state = 26;
;
 if (true) break;

case 26:
this.state = 35;
;
 if (true) break;

case 27:
this.state = 30;
// With no match _i ends one past the last index, for example 3 for a 3-row list, so the focus step
// is skipped.
if (_i > limit16) break;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.setObject((android.view.ViewGroup)(parent.mostCurrent._scvplulist._getpanel(_i).getObject()));
_et = new de.amberhome.objects.appcompat.ACEditTextWrapper();
// The PLU field is taken as child view 1 of the row panel, so this depends on the order of views
// in the plu_listitem layout.
_et.setObject((android.widget.EditText)(_pnl.GetView((int) (1)).getObject()));
parent.mostCurrent._focussededt = _et;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_et.getObject()))),parent.mostCurrent._ime1));
this.state = 36;
return;
case 36:
this.state = 30;
_result = (Boolean) result[0];
;
 if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error adding PLU"),BA.ObjectToCharSequence("Error"),processBA);
 if (true) break;

case 30:
this.state = 31;
;
 if (true) break;

case 31:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static void  _btndeleteplu_click() throws Exception{
ResumableSub_btnDeletePLU_Click rsub = new ResumableSub_btnDeletePLU_Click(null);
rsub.resume(processBA, null);
}
/**
 * Confirms deletion of the tapped row's PLU and, on Yes, deletes its record and removes the row;
 * any focused field is passed to utils._defocus first.
 */
public static class ResumableSub_btnDeletePLU_Click extends BA.ResumableSub {
public ResumableSub_btnDeletePLU_Click(plu_main parent) {
this.parent = parent;
}
plu_main parent;
int _index = 0;
plu _value = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (parent.mostCurrent._focussededt.IsInitialized()) parent.mostCurrent._utils._defocus(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._focussededt.getObject()))));
// The row is found from the tapped button; delete buttons sit only on PLU rows, whose list value
// is a plu, so the cast holds.
_index = parent.mostCurrent._scvplulist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_value = (plu)(parent.mostCurrent._scvplulist._getvalue(_index));
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete PLU entry for "+_value._productdescription+"("+_value._sizedescription+") ?"),BA.ObjectToCharSequence("Confirm delete"),"Yes","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_response = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Only the positive Yes button deletes; No leaves the record and the row unchanged.
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._rd._delete(_value._recipeid,_value._auditid,anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._scvplulist._removeat(_index);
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
 * Opens the add panel for a product row: the row's list value is read as a product id, the product
 * is loaded, and the size list is limited to its size type before the panel is brought to the
 * front.
 */
public static String  _btndescription_click() throws Exception{
int _index = 0;
long _product = 0L;
productsdata _pd = null;
if (mostCurrent._focussededt.IsInitialized()) { 
mostCurrent._utils._defocus(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._focussededt.getObject()))));
 };
// Events are ignored while the panel and combo are filled, so binding the size combo cannot
// trigger list handlers.
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
_index = mostCurrent._scvplulist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_product = BA.ObjectToLongNumber(mostCurrent._scvplulist._getvalue(_index));
_pd = new productsdata();
_pd._initialize(processBA);
mostCurrent._selectedproduct = _pd._getproduct(_product);
mostCurrent._lblprodviewproddesc.setText(BA.ObjectToCharSequence("Add PLU for "+mostCurrent._selectedproduct._description));
mostCurrent._sized._load(anywheresoftware.b4a.keywords.Common.True,mostCurrent._selectedproduct._size_type,(long) (0));
mostCurrent._sized._bindcombobox(mostCurrent._cbosellingsize,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,(long) (0));
mostCurrent._pnladdplu.BringToFront();
mostCurrent._pnladdplu.setVisible(anywheresoftware.b4a.keywords.Common.True);
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _btnrecipedescription_click() throws Exception{
return "";
}
/**
 * Changing the audit reloads the list for the newly selected audit.
 */
public static void  _cboaudit_selectedindexchanged(int _index) throws Exception{
ResumableSub_cboAudit_SelectedIndexChanged rsub = new ResumableSub_cboAudit_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
public static class ResumableSub_cboAudit_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboAudit_SelectedIndexChanged(plu_main parent,int _index) {
this.parent = parent;
this._index = _index;
}
plu_main parent;
int _index;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadplus());
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Boolean) result[0];
;
if (true) break;

            }
        }
    }
}
public static void  _cbosectionfilter_selectedindexchanged(int _index) throws Exception{
ResumableSub_cboSectionFilter_SelectedIndexChanged rsub = new ResumableSub_cboSectionFilter_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
/**
 * Stores the chosen section in the shared filters, where 0 means all sections, also stores the
 * current description text and reloads the list.
 */
public static class ResumableSub_cboSectionFilter_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboSectionFilter_SelectedIndexChanged(plu_main parent,int _index) {
this.parent = parent;
this._index = _index;
}
plu_main parent;
int _index;
section _thissection = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_thissection = new section();
if (true) break;

case 1:
this.state = 6;
// Index 0 is the all-sections entry, so a section is read only from index 1 onwards.
if (parent.mostCurrent._cbosectionfilter._getselectedindex()==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._starter._filters._plusection = (long) (0);
 if (true) break;

case 5:
// index 0 is the "all sections" entry, so the list is offset by one
this.state = 6;
// For example, combo index 3 selects _sectionlist item 2.
_thissection = (section)(parent.mostCurrent._sectiond._sectionlist.Get(parent.mostCurrent._cbosectionfilter._getselectedindex()-1));
parent.mostCurrent._starter._filters._plusection = _thissection._id;
 if (true) break;

case 6:
this.state = -1;
;
parent.mostCurrent._starter._filters._plustring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadplus());
this.state = 7;
return;
case 7:
this.state = -1;
_result = (Boolean) result[0];
;
if (true) break;

            }
        }
    }
}
public static void  _chkliveallfilter_checkedchange(boolean _checked) throws Exception{
ResumableSub_chkLiveAllFilter_CheckedChange rsub = new ResumableSub_chkLiveAllFilter_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
/**
 * Ignored while _ignoreevents is set; otherwise it stores the live flag and trimmed filter text,
 * shows a progress dialog and reloads the list.
 */
public static class ResumableSub_chkLiveAllFilter_CheckedChange extends BA.ResumableSub {
public ResumableSub_chkLiveAllFilter_CheckedChange(plu_main parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
plu_main parent;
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
if (parent._ignoreevents==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading recipes"));
parent.mostCurrent._starter._filters._plulive = _checked;
parent.mostCurrent._starter._filters._plustring = parent.mostCurrent._edtdescfilter.getText().trim();
parent.mostCurrent._starter._filters._update();
// Sleep(0) yields to the message queue once, so the progress dialog can be drawn before the reload
// starts.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 5;
return;
case 5:
this.state = 4;
;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadplus());
this.state = 6;
return;
case 6:
this.state = 4;
_result = (Boolean) result[0];
;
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
 * Builds a product-size row: loading plu_listitem points the button and edit fields at this row's
 * views, which are then tagged with the plu so their handlers can read it back.
 */
public static PanelWrapper  _createplulistitem(plu _thisplu,boolean _last) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnlrow = null;
float _rh = 0f;
_pnlrow = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlrow.Initialize(mostCurrent.activityBA,"");
_pnlrow.LoadLayout("plu_listitem",mostCurrent.activityBA);
mostCurrent._btnsizedescription.setText(BA.ObjectToCharSequence(_thisplu._productdescription+" ("+_thisplu._sizedescription+")"));
mostCurrent._btnsizedescription.setTag((Object)(_thisplu));
mostCurrent._btndeleteplu.setTag((Object)(_thisplu));
mostCurrent._edtplunumber.setTag((Object)(_thisplu));
mostCurrent._edtplunumber.setText(BA.ObjectToCharSequence(_thisplu._plunum));
_pnlrow.setTag((Object)(_thisplu));
// The row height comes from utils._setrowheight over the row's three views, and the PLU field is
// given that same height.
_rh = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnsizedescription.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._edtplunumber.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndeleteplu.getObject())))});
mostCurrent._edtplunumber.setHeight((int) (_rh));
_pnlrow.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rh));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_pnlrow);
// Only the last editable row gets a Done key and a handle-action event; every other PLU field gets
// Next.
if (_last) { 
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtplunumber.getObject()))));
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtplunumber.getObject()),mostCurrent.activityBA);
 }else {
mostCurrent._utils._setnext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtplunumber.getObject()))));
 };
if (true) return _pnlrow;
return null;
}
/**
 * Builds a non-editable product row whose button shows the description followed by a fixed
 * character and carries the product id as its tag.
 */
public static PanelWrapper  _createproductlistitem(plu _productlookaheadplu) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnlrow = null;
float _rh = 0f;
_pnlrow = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlrow.Initialize(mostCurrent.activityBA,"");
_pnlrow.LoadLayout("plu_product_listitem",mostCurrent.activityBA);
mostCurrent._btndescription.setText(BA.ObjectToCharSequence(_productlookaheadplu._productdescription+" \uf196"));
mostCurrent._btndescription.setTag((Object)(_productlookaheadplu._productid));
_pnlrow.setTag((Object)(_productlookaheadplu._productid));
_rh = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndescription.getObject())))});
_pnlrow.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rh));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_pnlrow);
if (true) return _pnlrow;
return null;
}
/**
 * Builds a recipe row like the PLU row but with two views; the panel tag is the product id, while
 * the button and edit hold the plu.
 */
public static PanelWrapper  _createrecipelistitem(plu _thisplu,boolean _last) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnlrow = null;
float _rh = 0f;
_pnlrow = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlrow.Initialize(mostCurrent.activityBA,"");
_pnlrow.LoadLayout("plu_recipe_listitem",mostCurrent.activityBA);
mostCurrent._btnrecipedescription.setText(BA.ObjectToCharSequence(_thisplu._productdescription));
mostCurrent._btnrecipedescription.setTag((Object)(_thisplu));
mostCurrent._edtrecipeplunumber.setText(BA.ObjectToCharSequence(_thisplu._plunum));
mostCurrent._edtrecipeplunumber.setTag((Object)(_thisplu));
_pnlrow.setTag((Object)(_thisplu._productid));
_rh = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnrecipedescription.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._edtrecipeplunumber.getObject())))});
_pnlrow.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rh));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_pnlrow);
if (_last) { 
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtrecipeplunumber.getObject()))));
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtrecipeplunumber.getObject()),mostCurrent.activityBA);
 }else {
mostCurrent._utils._setnext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtrecipeplunumber.getObject()))));
 };
if (true) return _pnlrow;
return null;
}
/**
 * Only records the press; the next focus gain in a PLU field reads and clears it.
 */
public static String  _edtplunumber_enterpressed() throws Exception{
_keyboarddone = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Skipped while _ignoreevents is set; losing focus saves the field through updatePLU with the
 * confirmation dialog allowed and forgets the focused field, while gaining focus records the field
 * and, after an enter press, moves the cursor to the end.
 */
public static String  _edtplunumber_focuschanged(boolean _hasfocus) throws Exception{
de.amberhome.objects.appcompat.ACEditTextWrapper _edt = null;
int _i = 0;
if (anywheresoftware.b4a.keywords.Common.Not(_ignoreevents)) { 
_edt = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_edt.setObject((android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if (_edt.IsInitialized()) { 
// Row index of the field in the list, passed to updatePLU so a confirmed delete can remove that
// row.
_i = mostCurrent._scvplulist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(_edt.getObject()))));
if (anywheresoftware.b4a.keywords.Common.Not(_hasfocus)) { 
_updateplu(_edt,_i,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._focussededt = (de.amberhome.objects.appcompat.ACEditTextWrapper)(AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACEditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Null)));
 }else {
mostCurrent._focussededt = _edt;
if (_keyboarddone) { 
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._focussededt.getObject()))),mostCurrent._ime1);
 };
_keyboarddone = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
return "";
}
public static String  _edtrecipeplunumber_enterpressed() throws Exception{
_keyboarddone = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Recipe fields follow the same save and focus rules but do not check _ignoreevents, and the row
 * index is taken from the sender view.
 */
public static String  _edtrecipeplunumber_focuschanged(boolean _hasfocus) throws Exception{
de.amberhome.objects.appcompat.ACEditTextWrapper _edt = null;
int _i = 0;
_edt = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_edt.setObject((android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if (_edt.IsInitialized()) { 
_i = mostCurrent._scvplulist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
if (anywheresoftware.b4a.keywords.Common.Not(_hasfocus)) { 
_updateplu(_edt,_i,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._focussededt = (de.amberhome.objects.appcompat.ACEditTextWrapper)(AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACEditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Null)));
 }else {
mostCurrent._focussededt = _edt;
if (_keyboarddone) { 
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._focussededt.getObject()))),mostCurrent._ime1);
 };
_keyboarddone = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return "";
}
/**
 * Runs on each creation, so every new instance gets fresh wrappers; _focussededt is reset to a
 * Null wrapper so IsInitialized reports no focused field.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new droidstockmenu();
mostCurrent._edtdescfilter = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._chkliveallfilter = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._scvplulist = new b4a.example3.customlistview();
mostCurrent._cbosectionfilter = new b4xcombobox();
mostCurrent._edtplunumber = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._cboaudit = new b4xcombobox();
mostCurrent._btndescription = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._cbosectionfilter = new b4xcombobox();
mostCurrent._rd = new recipesdata();
mostCurrent._sectiond = new sectionsdata();
mostCurrent._auditsd = new auditsdata();
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._sized = new sizesdata();
mostCurrent._pnladdplu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cbosellingsize = new b4xcombobox();
mostCurrent._lblprodviewproddesc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnaddpluok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnaddplucancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnsizedescription = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btndeleteplu = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._edtplunumber = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._pnlsf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnldf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
mostCurrent._selectedproduct = new product();
mostCurrent._focussededt = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._focussededt = (de.amberhome.objects.appcompat.ACEditTextWrapper)(AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACEditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Null)));
mostCurrent._btnrecipedescription = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._edtrecipeplunumber = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_keyboarddone = anywheresoftware.b4a.keywords.Common.False;
_sortdescription = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Reloads only when the filter text differs from the stored filter; the comparison is untrimmed,
 * so adding a trailing space counts as a change.
 */
public static void  _handledescfilter() throws Exception{
ResumableSub_handleDescFilter rsub = new ResumableSub_handleDescFilter(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_handleDescFilter extends BA.ResumableSub {
public ResumableSub_handleDescFilter(plu_main parent) {
this.parent = parent;
}
plu_main parent;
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
if ((parent.mostCurrent._edtdescfilter.getText()).equals(parent.mostCurrent._starter._filters._plustring) == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._starter._filters._plustring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadplus());
this.state = 5;
return;
case 5:
this.state = 4;
_result = (Boolean) result[0];
;
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static void  _lblplu_click() throws Exception{
ResumableSub_lblPLU_Click rsub = new ResumableSub_lblPLU_Click(null);
rsub.resume(processBA, null);
}
/**
 * Passes any focused field to utils._defocus, clears _sortdescription and reloads the list with
 * that setting.
 */
public static class ResumableSub_lblPLU_Click extends BA.ResumableSub {
public ResumableSub_lblPLU_Click(plu_main parent) {
this.parent = parent;
}
plu_main parent;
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
this.state = 6;
if (parent.mostCurrent._focussededt.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._utils._defocus(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._focussededt.getObject()))));
 if (true) break;

case 6:
this.state = -1;
;
parent._sortdescription = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._loadplus());
this.state = 7;
return;
case 7:
this.state = -1;
_result = (Boolean) result[0];
;
if (true) break;

            }
        }
    }
}
public static void  _lblproduct_click() throws Exception{
ResumableSub_lblProduct_Click rsub = new ResumableSub_lblProduct_Click(null);
rsub.resume(processBA, null);
}
/**
 * Passes any focused field to utils._defocus, sets _sortdescription and reloads the list with that
 * setting.
 */
public static class ResumableSub_lblProduct_Click extends BA.ResumableSub {
public ResumableSub_lblProduct_Click(plu_main parent) {
this.parent = parent;
}
plu_main parent;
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
this.state = 6;
if (parent.mostCurrent._focussededt.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._utils._defocus(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._focussededt.getObject()))));
 if (true) break;

case 6:
this.state = -1;
;
parent._sortdescription = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._loadplus());
this.state = 7;
return;
case 7:
this.state = -1;
_result = (Boolean) result[0];
;
if (true) break;

            }
        }
    }
}
/**
 * Returns a wrapper so callers can WaitFor("complete") on it; the sub reports true on every
 * finished path.
 */
public static Common.ResumableSubWrapper  _loadplus() throws Exception{
ResumableSub_loadPLUs rsub = new ResumableSub_loadPLUs(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Shows a progress dialog, queries products and PLUs with the current filters, clears the list,
 * then adds one row per cursor row by result type; empty results show an info message.
 */
public static class ResumableSub_loadPLUs extends BA.ResumableSub {
public ResumableSub_loadPLUs(plu_main parent) {
this.parent = parent;
}
plu_main parent;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
long _i = 0L;
int _lastedtpos = 0;
plu _thisplu = null;
boolean _last = false;
long step26;
long limit26;
long step33;
long limit33;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
parent.mostCurrent._utils._setfilterbackground(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._edtdescfilter.getObject()))),parent.mostCurrent._pnldf);
parent.mostCurrent._utils._setfilterbackground(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._cbosectionfilter._cmbbox.getObject()))),parent.mostCurrent._pnlsf);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading..."),anywheresoftware.b4a.keywords.Common.False);
// Blocks focus and checkbox handlers while the old rows are removed and new ones built, so no save
// runs for them.
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 30;
return;
case 30:
this.state = 1;
;
parent.mostCurrent._rd._initialize(processBA);
_cur1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Query inputs are the selected audit plus the section, text and live filters from starter and the
// sort flag.
_cur1 = parent.mostCurrent._rd._getproductsandplus(_selectedaudit(),parent.mostCurrent._starter._filters._plusection,parent.mostCurrent._starter._filters._plustring,parent.mostCurrent._starter._filters._plulive,_sortdescription);
// The list is cleared before the result is checked, so an empty result leaves it empty.
parent.mostCurrent._scvplulist._clear();
if (true) break;

case 1:
this.state = 4;
// A null cursor, an uninitialized cursor and a zero-row cursor all show the same message,
// re-enable events and return true; only the zero-row cursor is closed.
if (_cur1== null) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No products or recipes match the search criteria"),BA.ObjectToCharSequence("Info"),processBA);
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

case 4:
this.state = 7;
if (_cur1.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No products or recipes match the search criteria"),BA.ObjectToCharSequence("Info"),processBA);
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

case 7:
this.state = 10;
if (_cur1.getRowCount()==0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_cur1.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No products or recipes match the search criteria"),BA.ObjectToCharSequence("Info"),processBA);
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

case 10:
this.state = 11;
_i = 0L;
_lastedtpos = (int) (0);
if (true) break;

case 11:
// search backwards for the last editable row (PLU or recipe)
this.state = 18;
step26 = -1L;
limit26 = 0L;
_i = (long) (_cur1.getRowCount()-1);
this.state = 31;
if (true) break;

case 31:
this.state = 18;
// Loop test for either step sign; here step is -1 so it runs while _i is at least 0.
if ((step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26)) this.state = 13;
if (true) break;

case 32:
this.state = 31;
_i = (long) (0 + _i + step26);
if (true) break;

case 13:
this.state = 14;
_cur1.setPosition((int) (_i));
if (true) break;

case 14:
this.state = 17;
if (_cur1.GetInt("ResultType")==2 || _cur1.GetInt("ResultType")==3) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
_lastedtpos = (int) (_i);
this.state = 18;
 if (true) break;

case 17:
this.state = 32;
;
 if (true) break;

case 18:
this.state = 29;
step33 = 1L;
limit33 = (long) (_cur1.getRowCount()-1);
_i = 0L;
this.state = 33;
if (true) break;

case 33:
this.state = 29;
if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) this.state = 20;
if (true) break;

case 34:
this.state = 33;
_i = (long) (0 + _i + step33);
if (true) break;

case 20:
this.state = 21;
_thisplu = new plu();
_cur1.setPosition((int) (_i));
// Marks the row that gets the Done key and the IME handle-action event.
_last = _i==_lastedtpos;
// SectionID is read as a string, parsed as a double and truncated, so "12.0" becomes 12.
_thisplu._initialize(processBA,_cur1.GetLong("RecipeID"),_cur1.GetString("ProductDescription"),_cur1.GetLong("ProductID"),_cur1.GetString("SizeDescription"),_cur1.GetLong("SizeID"),(long)(Double.parseDouble(_cur1.GetString("SectionID"))),_cur1.GetLong("AuditID"),_cur1.GetString("PLU"));
if (true) break;

case 21:
this.state = 28;
// ResultType 1 adds a product row valued by product id, 2 a PLU row and 3 a recipe row, both
// valued by the plu; any other type adds nothing.
switch (BA.switchObjectToInt(_cur1.GetInt("ResultType"),(int) (1),(int) (2),(int) (3))) {
case 0:
 this.state = 23;
if (true) break;
case 1:
 this.state = 25;
if (true) break;
case 2:
 this.state = 27;
if (true) break;
}
if (true) break;

case 23:
this.state = 28;
parent.mostCurrent._scvplulist._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(parent._createproductlistitem(_thisplu).getObject()))),_cur1.GetLong("ProductID"));
 if (true) break;

case 25:
this.state = 28;
parent.mostCurrent._scvplulist._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(parent._createplulistitem(_thisplu,_last).getObject()))),_thisplu);
 if (true) break;

case 27:
this.state = 28;
parent.mostCurrent._scvplulist._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(parent._createrecipelistitem(_thisplu,_last).getObject()))),_thisplu);
 if (true) break;

case 28:
this.state = 34;
;
 if (true) break;

case 29:
this.state = -1;
// Runs after the last row: closes the cursor, hides the dialog and re-enables events before
// reporting true.
_cur1.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

            }
        }
    }
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Indexes _auditlist with the audit combo's selected index, so the combo items must line up one to
 * one with the list.
 */
public static audit  _selectedaudit() throws Exception{
audit _thisaudit = null;
_thisaudit = (audit)(mostCurrent._auditsd._auditlist.Get(mostCurrent._cboaudit._getselectedindex()));
if (true) return _thisaudit;
return null;
}
/**
 * Returns the size at the selling-size combo's index, or Null when the combo is empty or that
 * entry is not initialized.
 */
public static size  _selectedsize() throws Exception{
size _retsize = null;
_retsize = new size();
if (mostCurrent._cbosellingsize._cmbbox.getSize()>0) { 
_retsize = (size)(mostCurrent._sized._sizelist.Get(mostCurrent._cbosellingsize._getselectedindex()));
if (_retsize.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return _retsize;};
 };
if (true) return (size)(anywheresoftware.b4a.keywords.Common.Null);
return null;
}
/**
 * Starts the save state machine and returns its wrapper; the awaited result is true only when a
 * new PLU value was stored.
 */
public static Common.ResumableSubWrapper  _updateplu(de.amberhome.objects.appcompat.ACEditTextWrapper _edtplu,int _index,boolean _showdialog) throws Exception{
ResumableSub_updatePLU rsub = new ResumableSub_updatePLU(null,_edtplu,_index,_showdialog);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Saves an edited PLU: unchanged text does nothing, blank text on a product with a positive id
 * deletes or keeps the entry, and any other text is saved only when checkplu accepts it, else an
 * error restores the old text.
 */
public static class ResumableSub_updatePLU extends BA.ResumableSub {
public ResumableSub_updatePLU(plu_main parent,de.amberhome.objects.appcompat.ACEditTextWrapper _edtplu,int _index,boolean _showdialog) {
this.parent = parent;
this._edtplu = _edtplu;
this._index = _index;
this._showdialog = _showdialog;
}
plu_main parent;
boolean _success = false;
de.amberhome.objects.appcompat.ACEditTextWrapper _edtplu;
int _index;
boolean _showdialog;
plu _thisplu = null;
int _response = 0;
int _res = 0;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_success = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
this.state = 42;
// From here any exception jumps to state 41, which reports false.
this.catchState = 41;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 41;
if (true) break;

case 4:
this.state = 39;
if (_edtplu!= null) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 38;
if (_edtplu.IsInitialized()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_thisplu = (plu)(_edtplu.getTag());
if (true) break;

case 10:
this.state = 37;
// For example, a stored "123" with " 456 " typed trims to "456", differs and goes on to the checks
// below.
if ((_thisplu._plunum.trim()).equals(_edtplu.getText().trim()) == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 36;
// Blank text deletes only for product entries; a blank value with product id 0 goes to the
// checkplu path instead.
if ((_edtplu.getText().trim()).equals("") && _thisplu._productid>0) { 
this.state = 15;
}else {
this.state = 29;
}if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 27;
// Without the dialog, as from activity_pause when not closed by the user, the record is deleted
// but the row stays in the list.
if (_showdialog==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 18;
}else {
this.state = 26;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete PLU entry for "+_thisplu._productdescription+"("+_thisplu._sizedescription+") ?"),BA.ObjectToCharSequence("Confirm delete"),"Yes","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 43;
return;
case 43:
this.state = 19;
_response = (Integer) result[0];
;
if (true) break;

case 19:
this.state = 24;
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
parent.mostCurrent._rd._delete(_thisplu._recipeid,_thisplu._auditid,anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._scvplulist._removeat(_index);
 if (true) break;

// Answering No stores the blank value as the PLU rather than deleting.
case 23:
this.state = 24;
parent.mostCurrent._rd._updateplu(_thisplu._recipeid,_thisplu._auditid,_edtplu.getText().trim());
_thisplu._plunum = _edtplu.getText().trim();
_success = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 24:
this.state = 27;
;
 if (true) break;

case 26:
this.state = 27;
parent.mostCurrent._rd._delete(_thisplu._recipeid,_thisplu._auditid,anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 27:
this.state = 36;
;
 if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 35;
// checkplu decides whether the new value may be stored for this recipe and audit; false shows that
// the PLU is already assigned.
if (parent.mostCurrent._rd._checkplu(_thisplu._recipeid,_thisplu._auditid,_edtplu.getText().trim())) { 
this.state = 32;
}else {
this.state = 34;
}if (true) break;

case 32:
this.state = 35;
parent.mostCurrent._rd._updateplu(_thisplu._recipeid,_thisplu._auditid,_edtplu.getText().trim());
_thisplu._plunum = _edtplu.getText().trim();
_success = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("PLU "+_edtplu.getText().trim()+" is already assigned to a product or recipe"),BA.ObjectToCharSequence("Error"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 44;
return;
case 44:
this.state = 35;
_res = (Integer) result[0];
;
// After the error is closed the field gets its previous PLU back and the cursor moves to its end.
_edtplu.setText(BA.ObjectToCharSequence(_thisplu._plunum));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_edtplu.getObject()))),parent.mostCurrent._ime1));
this.state = 45;
return;
case 45:
this.state = 35;
_result = (Boolean) result[0];
;
 if (true) break;

case 35:
this.state = 36;
;
 if (true) break;

case 36:
this.state = 37;
;
 if (true) break;

case 37:
this.state = 38;
;
 if (true) break;

case 38:
this.state = 39;
;
 if (true) break;

case 39:
this.state = 42;
;
 if (true) break;

// Exception path: catchState is cleared so a later failure rethrows, and false is reported.
case 41:
this.state = 42;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;

case 42:
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _success);
return;

            }
        }
        catch (Exception e) {
            // With catchState 0 no handler is active and the exception propagates; otherwise the
            // loop resumes at the catch state with the exception recorded.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
}
