/*
 * Runs the product list screen: an Android activity that lists products from the database,
 * filtered by live flag, section and description text, and shows each row's retail price and gross
 * profit percentage. From a row the user can toggle the live flag, add or edit price changes, view
 * price history and open a product activity report. The lifecycle code at the top keeps one
 * current instance in mostCurrent, puts off setup until the root layout has a measured size, and
 * forwards lifecycle, menu, key and permission callbacks through processBA as named events. The
 * static handlers below work on the widgets that mostCurrent holds, and the slow loads are
 * resumable state machines that yield and are resumed later. Filter choices live in
 * starter._filters, so they carry over between visits.
 */
package gtl.droidstock;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import de.amberhome.objects.appcompat.ACButtonWrapper;
import de.amberhome.objects.appcompat.ACCheckBoxWrapper;
import de.amberhome.objects.appcompat.ACFlatButtonWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class products_main extends AppCompatActivity implements B4AActivity {

	/**
	 * The instance whose events count. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. afterFirstLayout and ResumeMessage compare against it, so an instance that
	 * has been replaced does nothing. The static handlers further down reach every widget through
	 * this field.
	 */
	public static products_main mostCurrent;
	/**
	 * Weak link to an instance that paused without finishing. A later onCreate finishes it if it
	 * is still alive and is not the new instance. onDestroy sets it back to null.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause still passes activity_pause but leaves processBA unpaused and keeps
	 * mostCurrent in place.
	 */
	public static boolean dontPause;
    /**
     * Static, so it outlives single instances: the first onCreate in the process builds it and
     * every later instance reuses it.
     */
    public static BA processBA;
    /**
     * Built in afterFirstLayout once the root layout exists. It stays null while creation waits
     * for layout, which onPause and onResume test through _activity and activityBA.
     */
    BA activityBA;
    ActivityWrapper _activity;
    BALayout layout;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean  fullScreen = false;
	public static final boolean  includeTitle = true;
    /**
     * Passed to activity_create as its first-time flag. It is true only for the first creation in
     * the process and is set false right after that event.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        // Only the first creation builds processBA, loads its handler table from this class and
        // records the display density for layout scaling. Later creations skip this and instead
        // finish an older instance left in previousOne.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.products_main");
		    processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this test keeps the new instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (products_main).");
				p.finish();
			}
		}
        // The screen is marked paused until afterFirstLayout has built the views and passed
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared here and filled again in afterFirstLayout, once the activity-level object for
        // this instance exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The flag is static, so it is reset for each new instance; otherwise WaitForLayout would
		// return at once for a second instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted after 5 ms only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Shared by all instances. It becomes true once the root layout of the current instance has
	 * been measured and afterFirstLayout has been called.
	 */
	static boolean afterFirstLayout;
	/**
	 * Polls the root layout every 5 ms until it has a nonzero width, then copies the measured
	 * height and width into its layout params and calls afterFirstLayout once. It stops without
	 * doing anything if layout already finished or no instance is current.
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
			// Copies the measured pixel size into the layout params, so the root keeps these fixed
			// dimensions from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once the root has a size. It builds the activity-level object bound to
	 * layout, publishes it weakly to processBA.sharedProcessBA, wraps the activity, runs process
	 * and screen globals, passes activity_create, then runs the first resume sequence inline.
	 * onResume does not post a resume at this point, because activityBA was still null then.
	 */
	private void afterFirstLayout() {
        // An instance replaced while it waited for layout returns here without touching shared
        // state.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.products_main");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // This branch runs only in shell mode. SHELL is passed on the first creation only, then
        // CREATE with both runtime objects, the wrapper, the density and this instance, and then
        // the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.products_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // initializeGlobals passes the name "globals", which matches _globals below. _globals
        // allocates every widget wrapper and data object that _activity_create and the later
        // handlers use, so it has to run before activity_create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (products_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// From here on, any new instance passes false to _activity_create.
		isFirst = false;
		// If mostCurrent changed while activity_create ran, the resume half is skipped for this
		// instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (products_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection on API 11 and above. Any failure is
        // only printed, so creation still finishes.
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
		// The list is created on the first added item, so menuItems stays null when no items are
		// added. onCreateOptionsMenu relies on that.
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
					// 1 is the value of MenuItem.SHOW_AS_ACTION_IF_ROOM. It is applied only to
					// items flagged addToBar.
					MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so a click passes the lowercase name
			// followed by _click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button is turned into activity_actionbarhomeclick and marked handled.
    // Every other item goes to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // Returns true whatever the hook does, so the menu is always shown when prepared.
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
       super.onWindowFocusChanged(hasFocus);
       // The focus change is passed on only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Bound to one menu item. When the item is tapped, it passes eventName plus _click, with the
	 * item title as the sender, and reports the click as handled.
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
     * Returns the class object, which calls such as the drawer initialization and StartActivity
     * use to identify this screen.
     */
    public static Class<?> getObject() {
		return products_main.class;
	}
    /**
     * These two caches stay null until the first key event. After that they hold whether the key
     * handlers exist, so each lookup happens once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// KEYCODE_BACK is a standard Android key code. The API 18 test decides between the
			// posted path and the inline path for back only.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// A fresh HandleKeyDelayed is used only for its runDirectly result here; it is
				// never posted.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Passes activity_keypress with the key code and reads the Boolean reply. For back with a
	 * false reply it finishes the activity itself. This is how the posted back path, which has
	 * already told Android the key was handled, still closes the screen.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true reply means consumed. For example, _activity_keypress below returns
			// true while the drawer is open, so back only closes the drawer.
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
    /**
     * Same pattern as onKeyDown, without the delayed path: the onkeyup hook first, then
     * activity_keyup, which consumes the key on a null or true reply.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A false reply falls through to the default key-up handling.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when the activity is paused before its first layout, so no pause
        // event is passed in that case.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is logged as UserClosed and also passed to _activity_pause as its argument.
        if (!dontPause)
            BA.LogInfo("** Activity (products_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (products_main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the instance stays current and processBA stays unpaused, so handlers
        // keep running during this pause.
        if (!dontPause) { 
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish it
        // if it is still around.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared whenever any instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Becomes current at once. The resume event is posted rather than passed inline, and only
     * after creation has finished.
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
     * Posted by onResume. It holds the instance weakly and, when run, does nothing unless that
     * instance is still the current one. It then unpauses processBA and passes activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            products_main mc = mostCurrent;
			// Covers two cases: the instance was paused again, or it was replaced before the
			// posted message ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (products_main) Resume **");
            // mostCurrent is checked a second time after unpausing, and the event is skipped if it
            // no longer matches.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     /**
      * Forwards the result to processBA first. The onactivityresult hook then receives only the
      * two codes, not the intent.
      */
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * One activity_permissionresult event is passed per permission, in array order. Each carries
     * the permission name and whether its grant result equals 0, which is
     * PackageManager.PERMISSION_GRANTED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // grantResults is indexed with the same i as permissions, so both arrays are expected
            // to have the same length.
            Object[] o = new Object[] {permissions[i], (grantResults[i] == 0)};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }
    /**
     * Calls the static initializeProcessGlobals of the package's main class by reflection. Any
     * failure, such as a missing class or method, is rethrown unchecked, which stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
public anywheresoftware.b4a.keywords.Common __c = null;
public static long _products_count = 0L;
/**
 * Set while the code itself changes check boxes. _chklive_checkedchange and
 * _chkliveallfilter_checkedchange then ignore the change. _activity_create holds it true from
 * filter restore until the first product load finishes.
 */
public static boolean _ignoreevents = false;
/**
 * 0 stands for all sections; any other value is the id of the chosen section. _loadproducts,
 * _addproducttolist and _updatelist pass it to _loadfull.
 */
public static long _selectedsectionid = 0L;
/**
 * Row count of the last full load, shown in the toolbar subtitle. _updatelist reuses it as is.
 */
public static long _numproducts = 0L;
/**
 * Set by _populategp from _getcostprice for the selected product and size, and read by
 * _populateprice. A value of 0 makes both methods skip their calculation.
 */
public static double _costprice = 0;
/**
 * true when the price panel rewrites the existing record in _editproductprice; false when it adds
 * a new price change for _selectedproduct.
 */
public static boolean _editingprice = false;
/**
 * List index of the row last opened from its description button. _updatelist and
 * _deleteproductfromlist change the list at this index.
 */
public static long _selectedrow = 0L;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public gtl.droidstock.droidstockmenu _drawer = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsection = null;
public gtl.droidstock.b4xcombobox _cbosection = null;
public b4a.example3.customlistview _scvproductlist = null;
/**
 * _btndescription, _chklive, _btnretailprice and _btngp are filled right after a row layout is
 * loaded in _createlistitem, which treats them as the views of the row being built.
 */
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btndescription = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chklive = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnretailprice = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btngp = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblliveall = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chkliveallfilter = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpricechange = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtpricechange = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpricechange = null;
public gtl.droidstock.b4xcombobox _cbosellingsize = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtdescfilter = null;
public gtl.droidstock.newdatepicker _adppricechangedate = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnpcok = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnpccancel = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnaddproduct = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnwastage = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtgp = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsf = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldf = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtvatrate = null;
public b4a.example3.customlistview _scvpricelist = null;
/**
 * _btnprice, _btnsize, _btnvat and _btndate, with _btndelete, are filled in the same way by
 * _createpricelistitem for one price history row.
 */
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnprice = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnsize = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnvat = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btndate = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndelete = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpricelist = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpricelistheader = null;
/**
 * _sectiond, _productd and _sized are reinitialized and reloaded by the methods that need them,
 * not kept in sync.
 */
public gtl.droidstock.sectionsdata _sectiond = null;
public gtl.droidstock.productsdata _productd = null;
public gtl.droidstock.sizesdata _sized = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
/**
 * Product whose price panel or price history is open. _populategp reads its id for the cost
 * lookup.
 */
public gtl.droidstock.product _selectedproduct = null;
/**
 * _selectedprice and _selectedgp are the price and GP buttons of the product row being changed.
 * _handlepricechange updates them after a successful save.
 */
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _selectedprice = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _selectedgp = null;
/**
 * The price record being edited when _editingprice is true; it is taken from the tag of the tapped
 * price history button.
 */
public gtl.droidstock.productprice _editproductprice = null;
public b4a.example.dateutils _dateutils = null;
public gtl.droidstock.main _main = null;
public gtl.droidstock.dbcheck _dbcheck = null;
public gtl.droidstock.reports_new _reports_new = null;
public gtl.droidstock.plu_main _plu_main = null;
public gtl.droidstock.dbu _dbu = null;
public gtl.droidstock.deliveries_detail _deliveries_detail = null;
public gtl.droidstock.count_view _count_view = null;
public gtl.droidstock.credits_detail _credits_detail = null;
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
 * Runs the creation handler as a resumable sub starting in state 0, so it can stop at WaitFor and
 * be resumed later with the loader's result.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * States 0 and 1 fall through. State 3 builds the screen and restores the filters. State 4 starts
 * _loadproducts and waits on its complete event. State 5 takes the result and finishes input
 * setup, and -1 ends. parent is null; all access goes through mostCurrent.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(gtl.droidstock.products_main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
gtl.droidstock.products_main parent;
boolean _firsttime;
BitmapDrawable _bd = null;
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
// The drawer is created over the activity view with a width of 50 percent of the screen width.
mostCurrent._drawer._initialize(mostCurrent.activityBA,products_main.getObject(),"Drawer",(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),Common.PerXToCurrent(50.0F,mostCurrent.activityBA));
// The Products_main layout goes into the drawer's center panel. This must happen before any widget
// from that layout, such as the buttons colored next, is used.
mostCurrent._drawer._getcenterpanel().LoadLayout("Products_main",mostCurrent.activityBA);
utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{mostCurrent._btnaddproduct.getObject(),mostCurrent._btnpccancel.getObject(),mostCurrent._btnpcok.getObject(),mostCurrent._btnwastage.getObject()});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(true);
_bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmap(File.getDirAssets(),"hamburger.png").getObject());
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bd.getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
// Title with an empty subtitle; _loadproducts fills in the product count when it finishes.
utils._settitle(mostCurrent.activityBA,starter._appname+" - Products","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
utils._removeallcaps(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
// Blocks the check handlers while the saved filters are written into the widgets below.
_ignoreevents = true;
mostCurrent._sectiond._initialize(processBA);
// Sections are loaded before the combo is bound, and the saved section id from starter._filters is
// passed to _bindcombobox.
mostCurrent._sectiond._load(false);
mostCurrent._sectiond._bindcombobox(mostCurrent._cbosection,true,false,starter._filters._productsection);
// Restores the saved live flag and description text. _selectedsectionid is not set here.
// _activity_resume sets it from the combo, and the inline resume that afterFirstLayout runs after
// this handler happens before _loadproducts passes its first Sleep and runs the query.
mostCurrent._chkliveallfilter.setChecked(starter._filters._productlive);
mostCurrent._edtdescfilter.setText(BA.ObjectToCharSequence(starter._filters._productstring));
if (true) break;

case 4:
this.state = -1;
// WaitFor parks this sub on the complete event of the loader. Setting state 5 before returning
// means the resume enters case 5, with the loader's Boolean in result[0].
Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 5;
return;
case 5:
this.state = -1;
_result = (Boolean) result[0];
// Only now may the check handlers act on user changes.
_ignoreevents = false;
utils._setupkeyboard(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtdescfilter.getObject()),true);
mostCurrent._ime1.Initialize("IME1");
// Done or next actions from these four fields are handled in _ime1_handleaction.
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtpricechange.getObject(),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtgp.getObject(),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtdescfilter.getObject(),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtvatrate.getObject(),mostCurrent.activityBA);
utils._setupkeyboard(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtdescfilter.getObject()),true);
if (true) break;

default:
if (true) break;
}
}
}
}
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Validates the price panel and saves it. Both texts must be numbers, and both parsed values must
 * then be above zero. Each failure shows a message and leaves the panel open. The chosen size must
 * then pass _sizechangeok for the product's id and that size's type. In edit mode the existing
 * record is rewritten; otherwise _pricechange adds a new price. After a save, the row's price and
 * GP buttons are refreshed from the stored product.
 */
public static String  _handlepricechange() throws Exception{
long _price = 0L;
double _vatrate = 0;
gtl.droidstock.size _thissize = null;
gtl.droidstock.productprice _pp = null;
gtl.droidstock.product _updatedproduct = null;
// The text checks run first, so for example "abc" reports the price message before any VAT check
// or parsing.
if (Common.Not(Common.IsNumber(mostCurrent._edtpricechange.getText().trim()))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Price must be a number greater than zero"),BA.ObjectToCharSequence("Product price change"),processBA);
}else if(Common.Not(Common.IsNumber(mostCurrent._edtvatrate.getText().trim()))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("VAT Rate must be a number greater than zero"),BA.ObjectToCharSequence("Product price change"),processBA);
}else {
_price = dbu._stringtoprice(mostCurrent.activityBA,mostCurrent._edtpricechange.getText());
_vatrate = Double.parseDouble(mostCurrent._edtvatrate.getText().trim());
_thissize = (gtl.droidstock.size)(mostCurrent._sized._sizelist.Get(mostCurrent._cbosellingsize._getselectedindex()));
// The VAT rate is checked before the price, so when both are zero only the VAT message appears.
if (_vatrate<=0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("VAT Rate must be a positive number"),BA.ObjectToCharSequence("Product price change"),processBA);
}else if (_price<=0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Price must be a positive number"),BA.ObjectToCharSequence("Product price change"),processBA);
}else {
// A size of the wrong type stops both the edit and the add path.
if (Common.Not(mostCurrent._productd._sizechangeok(mostCurrent._selectedproduct._id,_thissize._size_type))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("The selected size is the wrong type"),BA.ObjectToCharSequence("Error"),processBA);
}
else if (_editingprice) { 
_pp = new gtl.droidstock.productprice();
// The record keeps its own id and product id. Price, size, VAT rate and the start date from the
// date picker are replaced, the size description is passed empty, and the last argument is 0.
_pp._initialize(processBA,mostCurrent._editproductprice._id,mostCurrent._editproductprice._productid,_price,_thissize._id,"",_vatrate,mostCurrent._adppricechangedate._getdate(),0L);
mostCurrent._productd._updateproductprice(_pp);
mostCurrent._pnlpricechange.setVisible(false);
_loadpricehistory();
// Price and selling size in the row come from the re-read product rather than from the values just
// typed, while the VAT rate is taken from the entry.
_updatedproduct = mostCurrent._productd._getproduct(mostCurrent._selectedproduct._id);
mostCurrent._selectedproduct._sellingsizeid = _updatedproduct._sellingsizeid;
mostCurrent._selectedproduct._price = _updatedproduct._price;
mostCurrent._selectedproduct._vatrate = _vatrate;
mostCurrent._selectedprice.setText(BA.ObjectToCharSequence(dbu._pricetostring(mostCurrent.activityBA,_updatedproduct._price,false)));
mostCurrent._selectedprice.setTextColor(Common.Colors.Black);
// _populategp recomputes _edtgp for the entered price, and that text is copied onto the row's GP
// button.
_populategp();
mostCurrent._selectedgp.setText(BA.ObjectToCharSequence(mostCurrent._edtgp.getText()));
}else if (mostCurrent._productd._pricechange(mostCurrent._selectedproduct._id,_thissize._id,_price,mostCurrent._adppricechangedate._getdate(),_vatrate)) { 
_updatedproduct = mostCurrent._productd._getproduct(mostCurrent._selectedproduct._id);
mostCurrent._selectedproduct._sellingsizeid = _updatedproduct._sellingsizeid;
mostCurrent._selectedproduct._price = _updatedproduct._price;
mostCurrent._selectedproduct._vatrate = _vatrate;
mostCurrent._selectedprice.setText(BA.ObjectToCharSequence(dbu._pricetostring(mostCurrent.activityBA,_updatedproduct._price,false)));
mostCurrent._selectedprice.setTextColor(Common.Colors.Black);
_populategp();
mostCurrent._selectedgp.setText(BA.ObjectToCharSequence(mostCurrent._edtgp.getText()));
mostCurrent._pnlpricechange.setVisible(false);
}else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Inconsistent size selected. All sizes used by a product must be the same type."),BA.ObjectToCharSequence("Error"),processBA);
// After an inconsistent size the panel is shown again, so another size can be chosen.
utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlpricechange);
}
}
}
return "";
}
/**
 * The sender is matched against four fields, in the order VAT, price, description filter, GP. Done
 * on VAT recomputes GP and focuses the price field. Done on price recomputes GP. Done on the
 * filter reloads if the text changed. Done on GP derives a price from it and focuses the price
 * field.
 */
public static boolean  _ime1_handleaction() throws Exception{
switch (BA.switchObjectToInt((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) Common.Sender(mostCurrent.activityBA)),(EditText) mostCurrent._edtvatrate.getObject(),(EditText) mostCurrent._edtpricechange.getObject(),(EditText) mostCurrent._edtdescfilter.getObject(),(EditText) mostCurrent._edtgp.getObject())) {
case 0: {
_populategp();
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtpricechange.getObject()),mostCurrent._ime1);
 break; }
case 1: {
_populategp();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
case 2: {
_handledescfilter();
 break; }
case 3: {
_populateprice();
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtpricechange.getObject()),mostCurrent._ime1);
 break; }
default:
 break;
}
// The keyboard is hidden after every branch, including a sender that matches none of the four
// fields.
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return true;
}
/**
 * Starts the history loader in state 0. It runs until its first Sleep before this method returns.
 */
public static void  _loadpricehistory() throws Exception{
ResumableSub_loadPriceHistory rsub = new ResumableSub_loadPriceHistory(null);
rsub.resume(processBA, null);
}
/**
 * Shows a progress dialog and yields three times with Sleep(0) before reading the list (states 11
 * to 13). It then fills _scvpricelist with one row per price record of _selectedproduct, each with
 * its productprice as the value. States 14 and 15 are the loop test and the index step. It ends by
 * hiding the dialog and yielding three more times.
 */
public static class ResumableSub_loadPriceHistory extends BA.ResumableSub {
public ResumableSub_loadPriceHistory(gtl.droidstock.products_main parent) {
this.parent = parent;
}
gtl.droidstock.products_main parent;
int limit10;
int step10;
gtl.droidstock.product _prod = null;
SQL.CursorWrapper _cur1 = null;
int _index = 0;
gtl.droidstock.productprice _pp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The dialog text is fixed; no progress count is shown.
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading price history"));
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 11;
return;
case 11:
this.state = 1;
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 12;
return;
case 12:
this.state = 1;
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 13;
return;
case 13:
this.state = 1;
// The product is read once here, so the header and query use the product selected at this point.
_prod = mostCurrent._selectedproduct;
mostCurrent._scvpricelist._clear();
mostCurrent._lblpricelistheader.setText(BA.ObjectToCharSequence("Price history for "+_prod._description));
_cur1 = new SQL.CursorWrapper();
_cur1 = mostCurrent._productd._getproductprices(_prod._id);
if (true) break;

case 1:
this.state = 10;
// Only an uninitialized cursor shows the "No prices defined" message. An initialized cursor with 0
// rows gives limit10 = -1, skips the loop and still shows the history panel, with just the header.
if (_cur1.IsInitialized()) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
step10 = 1;
// Example: 3 price rows give limit10 = 2, so the loop visits indexes 0, 1 and 2, one list item
// each.
limit10 = _cur1.getRowCount()-1;
_index = 0;
this.state = 14;
if (true) break;

case 6:
this.state = 15;
_cur1.setPosition(_index);
_pp = new gtl.droidstock.productprice();
_pp._initialize(processBA,_cur1.GetLong("ProductPriceID"),_cur1.GetLong("ProductID"),_cur1.GetLong("Price"),_cur1.GetLong("SizeID"),_cur1.GetString("SizeDescription"),_cur1.GetDouble("VATRate"),_cur1.GetLong("StartDate"),_cur1.GetLong("EndDate"));
mostCurrent._scvpricelist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createpricelistitem(_pp).getObject()),_pp);
if (true) break;

case 7:
this.state = 10;
utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlpricelist);
if (true) break;

case 9:
this.state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("No prices defined for product "+mostCurrent._selectedproduct._description),BA.ObjectToCharSequence("Info"),processBA);
if (true) break;

case 10:
this.state = -1;
Common.ProgressDialogHide();
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 16;
return;
case 14:
this.state = 7;
// The test handles both step signs, but step10 is always 1 here, so only the first half applies.
if ((step10 > 0 && _index <= limit10) || (step10 < 0 && _index >= limit10)) this.state = 6;
if (true) break;

case 15:
this.state = 14;
_index = _index + step10;
if (true) break;

case 16:
this.state = -1;
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 17;
return;
case 17:
this.state = -1;
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 18;
return;
case 18:
this.state = -1;
if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * Starts the loader and returns it wrapped, so callers can WaitFor its complete event. By the time
 * this returns, the loader has run up to its first Sleep.
 */
public static Common.ResumableSubWrapper  _loadproducts() throws Exception{
ResumableSub_loadProducts rsub = new ResumableSub_loadProducts(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Marks the filter backgrounds, shows a progress dialog that cannot be cancelled, sleeps 100 ms,
 * then queries with the live flag, section id and description text. Each row becomes a product and
 * a GP value, and is added with its product id as the list value. The end shows the list, puts the
 * count in the subtitle, waits 100 ms and completes with true.
 */
public static class ResumableSub_loadProducts extends BA.ResumableSub {
public ResumableSub_loadProducts(gtl.droidstock.products_main parent) {
this.parent = parent;
}
gtl.droidstock.products_main parent;
long limit16;
long step16;
SQL.CursorWrapper _cur1 = null;
long _starttime = 0L;
long _i = 0L;
gtl.droidstock.product _thisprod = null;
double _gp = 0;
String _ret = "";
String _vat = "";
String _cost = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// _setfilterbackground is applied to the description field with panel _pnldf and to the section
// combo with panel _pnlsf.
utils._setfilterbackground(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._edtdescfilter.getObject()),mostCurrent._pnldf);
utils._setfilterbackground(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._cbosection._cmbbox.getObject()),mostCurrent._pnlsf);
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),false);
Common.Sleep(mostCurrent.activityBA,this,100);
this.state = 29;
return;
case 29:
this.state = 1;
_cur1 = new SQL.CursorWrapper();
// The products data object is reinitialized before every load.
mostCurrent._productd._initialize(processBA);
_cur1 = mostCurrent._productd._loadfull(mostCurrent._chkliveallfilter.getChecked(),_selectedsectionid,mostCurrent._edtdescfilter.getText());
_starttime = DateTime.getNow();
// The list and _numproducts are reset before the result is known, so a failed query leaves an
// empty list and a subtitle of 0 products.
mostCurrent._scvproductlist._clear();
_numproducts = 0L;
_i = 0L;
if (true) break;

case 1:
this.state = 28;
// An uninitialized cursor jumps straight to state 28 and is not closed.
if (_cur1.IsInitialized()) { 
this.state = 3;
}else {
this.state = 27;
}if (true) break;

case 3:
this.state = 4;
// The count is stored before the size check. With a limit of 300, for example, a 500-row result
// leaves an empty list under a subtitle of 500 products, plus a refine message.
_numproducts = _cur1.getRowCount();
if (true) break;

case 4:
this.state = 25;
if (_cur1.getRowCount()>0) { 
this.state = 6;
}else {
this.state = 24;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 22;
// Rows are built only when the count is within starter._z_max_products; larger results are refused
// as a whole.
if (_cur1.getRowCount()<=starter._z_max_products) { 
this.state = 9;
}else {
this.state = 21;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 19;
step16 = 1L;
limit16 = _cur1.getRowCount()-1;
_i = 0L;
this.state = 30;
if (true) break;

case 12:
this.state = 13;
_thisprod = new gtl.droidstock.product();
_cur1.setPosition((int) (_i));
// Builds the product from the row's columns. The sizes list is passed as Null, the following flag
// as false and one text argument as empty.
_thisprod._initialize(processBA,_cur1.GetLong("ProductID"),_cur1.GetString("Description"),_cur1.GetLong("SectionID"),_cur1.GetString("SectionDescription"),dbu._inttobool(mostCurrent.activityBA,_cur1.GetInt("Live")),_cur1.GetLong("Price"),_cur1.GetDouble("VATRate"),_cur1.GetLong("SizeID"),(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null),false,_cur1.GetString("SizeType"),"",dbu._inttobool(mostCurrent.activityBA,_cur1.GetInt("HasCountSize")),_cur1.GetLong("ReportSizeID"),_cur1.GetLong("SetupCost1"),_cur1.GetLong("SetupCost2"),_cur1.GetLong("SetupCost3"),_cur1.GetLong("SetupSize1"),_cur1.GetLong("SetupSize2"),_cur1.GetLong("SetupSize3"));
_gp = 0;
if (true) break;

case 13:
this.state = 18;
// VAT-registered businesses get GP from the price with VAT removed; others get it from the gross
// retail price.
if (starter._vatreg) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_ret = BA.NumberToString(_cur1.GetDouble("UnitRetailPrice"));
_vat = BA.NumberToString(_cur1.GetDouble("VATRate"));
_cost = BA.NumberToString(_cur1.GetDouble("UnitCostPrice"));
// GP = (net retail − unit cost) / net retail × 100, where net retail is what _devat2 returns for
// the unit retail price and VAT rate. Example: net 2.00 and cost 1.20 give 0.80 / 2.00 × 100 = 40.
_gp = (dbu._devat2(mostCurrent.activityBA,_cur1.GetDouble("UnitRetailPrice"),_cur1.GetDouble("VATRate"))-_cur1.GetDouble("UnitCostPrice"))/dbu._devat2(mostCurrent.activityBA,_cur1.GetDouble("UnitRetailPrice"),_cur1.GetDouble("VATRate"))*100.0;
 if (true) break;

case 17:
this.state = 18;
// Example: retail 2.50 and cost 1.50 give 1.00 / 2.50 × 100 = 40. A zero retail price makes the
// double division give an infinite or NaN result.
_gp = (_cur1.GetDouble("UnitRetailPrice")-_cur1.GetDouble("UnitCostPrice"))/_cur1.GetDouble("UnitRetailPrice")*100.0;
 if (true) break;

case 18:
this.state = 31;
mostCurrent._scvproductlist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_thisprod,_gp).getObject()),_thisprod._id);
// Sleep(0) yields after every added row. State 32 then leads to state 31, which steps the index
// and returns to the loop test in state 30.
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 32;
return;
case 32:
this.state = 31;
 if (true) break;

case 19:
this.state = 22;
 if (true) break;

case 21:
this.state = 22;
// Only the message is shown; the list stays cleared.
Common.MsgboxAsync(BA.ObjectToCharSequence("The specified search would return over "+BA.NumberToString(starter._z_max_products)+" products. Please refine your search criteria"),BA.ObjectToCharSequence("Too many products"),processBA);
 if (true) break;

case 22:
this.state = 25;
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 28;
// The cursor is closed only on paths where it was initialized.
_cur1.Close();
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = -1;
// The list view is made visible in every outcome, including empty and refused results.
mostCurrent._scvproductlist._asview().setVisible(true);
utils._settitle(mostCurrent.activityBA,starter._appname+" - Products",BA.NumberToString(_numproducts)+" products",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
Common.ProgressDialogHide();
Common.LogImpl("219136563","loadproducts time "+BA.NumberToString(DateTime.getNow()-_starttime),0);
Common.Sleep(mostCurrent.activityBA,this,100);
this.state = 33;
return;
case 33:
this.state = -1;
// Callers waiting on complete receive true in result[0].
Common.ReturnFromResumableSub(this, true);
return;

case 30:
this.state = 19;
// step16 is always 1, so the body (state 12) runs while _i ≤ rowCount − 1.
if ((step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16)) this.state = 12;
if (true) break;

case 31:
this.state = 30;
_i = _i + step16;
if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * Back closes one layer per press, in priority order: drawer, then price change panel, then price
 * history panel. Example: with both panels open, the first back hides the price change panel, the
 * second hides the history panel, and the third returns false. HandleKeyDelayed then finishes the
 * activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(false);
return true;
}else if (_keycode==Common.KeyCodes.KEYCODE_BACK && mostCurrent._pnlpricechange.getVisible()) { 
mostCurrent._pnlpricechange.setVisible(false);
return true;
}else if (_keycode==Common.KeyCodes.KEYCODE_BACK && mostCurrent._pnlpricelist.getVisible()) { 
mostCurrent._pnlpricelist.setVisible(false);
return true;
}
return false;
}
/**
 * Pause handling is left to utils._activitypause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Runs on each resume: it records this screen as the previous product screen, closes the drawer
 * menu and recomputes _selectedsectionid from the combo. Combo index 0 means all sections and maps
 * to 0, and index n maps to entry n − 1 of _sectionlist. Example: index 3 uses
 * _sectionlist.Get(2)._id.
 */
public static String  _activity_resume() throws Exception{
gtl.droidstock.section _newsection = null;
starter._previousproductactivity = "Products_main";
mostCurrent._drawer._closemenu();
utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
_newsection = new gtl.droidstock.section();
if (mostCurrent._cbosection._getselectedindex()==0) { 
_selectedsectionid = 0L;
 }else {
_newsection = (gtl.droidstock.section)(mostCurrent._sectiond._sectionlist.Get(mostCurrent._cbosection._getselectedindex()-1));
_selectedsectionid = _newsection._id;
 };
new gtl.droidstock.settingsdata()._initialize(processBA);
// All three overlay panels are hidden, so coming back to the screen shows the plain list.
mostCurrent._pnldf.setVisible(false);
mostCurrent._pnlpricechange.setVisible(false);
mostCurrent._pnlpricelist.setVisible(false);
return "";
}
/**
 * Toggles the drawer: open becomes closed and closed becomes open.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Inserts the product starter._editproductid into the list without reloading it. It re-runs the
 * filtered query, scans for that id, computes GP as the loader does, and inserts the new row at
 * the cursor position where the id was found, so the list follows query order.
 */
public static String  _addproducttolist() throws Exception{
SQL.CursorWrapper _cur1 = null;
gtl.droidstock.product _thisprod = null;
double _gp = 0;
_cur1 = new SQL.CursorWrapper();
_thisprod = mostCurrent._productd._getproduct(starter._editproductid);
_cur1 = mostCurrent._productd._loadfull(mostCurrent._chkliveallfilter.getChecked(),_selectedsectionid,mostCurrent._edtdescfilter.getText());
// With an empty result nothing is inserted and nothing is computed.
if (_cur1.getRowCount()>0) { 
final int limit = _cur1.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_cur1.setPosition(_i);
if (_cur1.GetLong("ProductID")==starter._editproductid) { 
break;
 }
 }
// After the scan, the cursor rests on the matching row, or on the last row when there was no
// match. Example: 5 rows without the id leave position 4, whose id differs, so the method returns.
if (_cur1.GetLong("ProductID")!=starter._editproductid) { 
return "";
 }
if (starter._vatreg) { 
_gp = (dbu._devat2(mostCurrent.activityBA,_cur1.GetDouble("UnitRetailPrice"),_cur1.GetDouble("VATRate"))-_cur1.GetDouble("UnitCostPrice"))/dbu._devat2(mostCurrent.activityBA,_cur1.GetDouble("UnitRetailPrice"),_cur1.GetDouble("VATRate"))*100.0;
 }else {
_gp = (_cur1.GetDouble("UnitRetailPrice")-_cur1.GetDouble("UnitCostPrice"))/_cur1.GetDouble("UnitRetailPrice")*100.0;
 }
// products outside the selected section are not shown in the list
if (_selectedsectionid != 0L && _thisprod._sectionid != _selectedsectionid) { 
return "";
 }
// Example: a match at cursor position 2 inserts the new row at list index 2, ahead of the row that
// was there.
mostCurrent._scvproductlist._insertat(_cur1.getPosition(),(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_thisprod,_gp).getObject()),_thisprod._id);
 }
return "";
}
/**
 * Sets starter._editproductid to 0, then queues a call to FocusDescription in
 * products_productinfo.
 */
public static String  _btnaddproduct_click() throws Exception{
starter._editproductid = 0L;
Common.CallSubDelayed(processBA,products_productinfo.getObject(),"FocusDescription");
return "";
}
/**
 * The tapped button's tag is the productprice record that _createpricelistitem attached to it.
 * That record becomes _editproductprice, and the price panel opens in edit mode.
 */
public static String  _btndate_click() throws Exception{
ACFlatButtonWrapper _thisbutton = null;
_thisbutton = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) Common.Sender(mostCurrent.activityBA));
_editingprice = true;
mostCurrent._editproductprice = (gtl.droidstock.productprice)(_thisbutton.getTag());
_editprice();
return "";
}
/**
 * The history is reloaded only when _deletepricechange reports success; otherwise the list stays
 * as it was.
 */
public static String  _btndelete_click() throws Exception{
ACButtonWrapper _thisbutton = null;
_thisbutton = (ACButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACButtonWrapper(), (Button) Common.Sender(mostCurrent.activityBA));
if (mostCurrent._productd._deletepricechange((gtl.droidstock.productprice)(_thisbutton.getTag()))) { 
_loadpricehistory();
 };
return "";
}
/**
 * Finds the list row that contains the tapped button and reads the product from the row panel's
 * tag. It stores the row index in _selectedrow for a later _updatelist or _deleteproductfromlist,
 * then opens Products_productinfo for that product id.
 */
public static String  _btndescription_click() throws Exception{
gtl.droidstock.product _p = null;
int _index = 0;
_index = mostCurrent._scvproductlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)));
_p = (gtl.droidstock.product)(((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._scvproductlist._getpanel(_index).getObject())).getTag());
_selectedrow = _index;
starter._editproductid = _p._id;
starter._previousproductactivity = "Products_main";
Common.StartActivity(processBA,"Products_productinfo");
return "";
}
/**
 * Uses the row's list value, the product id cast to int, to re-read the product. It then writes
 * and opens the product activity report.
 */
public static String  _btndescription_longclick() throws Exception{
gtl.droidstock.product _p = null;
int _index = 0;
int _productid = 0;
_index = mostCurrent._scvproductlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)));
_productid = (int) (BA.ObjectToNumber(mostCurrent._scvproductlist._getvalue(_index)));
_p = mostCurrent._productd._getproduct(_productid);
starter._editproductid = _productid;
_productactivityreport(_p);
return "";
}
public static String  _btnpccancel_click() throws Exception{
mostCurrent._pnlpricechange.setVisible(false);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * _handlepricechange hides the panel only after a successful save, so after a validation message
 * the panel stays open while the keyboard is hidden.
 */
public static String  _btnpcok_click() throws Exception{
_handlepricechange();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Same as _btndate_click, for the price button of a history row.
 */
public static String  _btnprice_click() throws Exception{
ACFlatButtonWrapper _thisbutton = null;
_thisbutton = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) Common.Sender(mostCurrent.activityBA));
_editingprice = true;
mostCurrent._editproductprice = (gtl.droidstock.productprice)(_thisbutton.getTag());
_editprice();
return "";
}
/**
 * Opens the price panel in add mode for the tapped row. Sizes of the product's size type are
 * loaded, with the current selling size preselected. If the product has a price, the fields are
 * filled with it and its VAT rate, and GP is computed. Otherwise the price is blank and the VAT
 * rate comes from the section's sales VAT rate.
 */
public static String  _btnretailprice_click() throws Exception{
int _index = 0;
long _productid = 0L;
gtl.droidstock.product _selectprod = null;
gtl.droidstock.sectionsdata _sectiond = null;
gtl.droidstock.section _thissection = null;
_editingprice = false;
_index = mostCurrent._scvproductlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)));
_productid = BA.ObjectToLongNumber(mostCurrent._scvproductlist._getvalue(_index));
mostCurrent._selectedprice = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) Common.Sender(mostCurrent.activityBA));
// The GP button is taken as child view 3 of the row panel, so this depends on the order of views
// in the products_main_listitem layout.
mostCurrent._selectedgp = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) mostCurrent._scvproductlist._getpanel(_index).GetView(3).getObject());
_selectprod = mostCurrent._productd._getproduct(_productid);
mostCurrent._sized._initialize(processBA);
mostCurrent._sized._load(true,_selectprod._size_type,0L);
mostCurrent._selectedproduct = _selectprod;
mostCurrent._lblpricechange.setText(BA.ObjectToCharSequence("Change price "+mostCurrent._selectedproduct._description));
mostCurrent._sized._bindcombobox(mostCurrent._cbosellingsize,false,false,mostCurrent._selectedproduct._sellingsizeid);
// A price of 0 or less counts as no price yet.
if (_selectprod._price>0L) { 
mostCurrent._edtpricechange.setText(BA.ObjectToCharSequence(dbu._pricetostring(mostCurrent.activityBA,_selectprod._price,false)));
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(Double.valueOf(_selectprod._vatrate)));
_populategp();
 }else {
// GP is not recomputed in this branch, so _edtgp keeps its previous text.
mostCurrent._edtpricechange.setText(BA.ObjectToCharSequence(""));
_sectiond = new gtl.droidstock.sectionsdata();
_sectiond._initialize(processBA);
_thissection = _sectiond._get(_selectprod._sectionid);
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(Double.valueOf(_thissection._salesvatrate)));
 };
// Input rules are set each time the panel opens: positive numbers only in the price, GP and VAT
// fields, next on VAT, and done on price and GP.
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtpricechange.getObject()),mostCurrent._ime1);
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtgp.getObject()),mostCurrent._ime1);
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtvatrate.getObject()),mostCurrent._ime1);
utils._setnext(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtvatrate.getObject()));
utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtpricechange.getObject()));
utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtgp.getObject()));
utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlpricechange);
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtpricechange.getObject()),mostCurrent._ime1);
return "";
}
/**
 * Selects the tapped row's product and its price and GP buttons, then opens the price history. An
 * edit started from that history therefore refreshes this row.
 */
public static String  _btnretailprice_longclick() throws Exception{
int _index = 0;
long _productid = 0L;
gtl.droidstock.product _selectprod = null;
mostCurrent._selectedprice = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) Common.Sender(mostCurrent.activityBA));
_index = mostCurrent._scvproductlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)));
_productid = BA.ObjectToLongNumber(mostCurrent._scvproductlist._getvalue(_index));
mostCurrent._selectedprice = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) Common.Sender(mostCurrent.activityBA));
mostCurrent._selectedgp = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) mostCurrent._scvproductlist._getpanel(_index).GetView(3).getObject());
_selectprod = mostCurrent._productd._getproduct(_productid);
mostCurrent._selectedproduct = _selectprod;
_loadpricehistory();
return "";
}
/**
 * Same as _btndate_click, for the size button of a history row.
 */
public static String  _btnsize_click() throws Exception{
ACFlatButtonWrapper _thisbutton = null;
_thisbutton = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) Common.Sender(mostCurrent.activityBA));
_editingprice = true;
mostCurrent._editproductprice = (gtl.droidstock.productprice)(_thisbutton.getTag());
_editprice();
return "";
}
/**
 * Same as _btndate_click, for the VAT button of a history row.
 */
public static String  _btnvat_click() throws Exception{
ACFlatButtonWrapper _thisbutton = null;
_thisbutton = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) Common.Sender(mostCurrent.activityBA));
_editingprice = true;
mostCurrent._editproductprice = (gtl.droidstock.productprice)(_thisbutton.getTag());
_editprice();
return "";
}
public static String  _btnwastage_click() throws Exception{
Common.StartActivity(processBA,products_wastage.getObject());
return "";
}
/**
 * Runs the section change as a resumable sub so it can wait for the product load.
 */
public static void  _cbosection_selectedindexchanged(int _index) throws Exception{
ResumableSub_cboSection_SelectedIndexChanged rsub = new ResumableSub_cboSection_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
/**
 * Stores the chosen section in starter._filters and in _selectedsectionid, saves the current
 * description text with it, then reloads the products behind a progress dialog. The combo is read
 * directly rather than through the _index argument.
 */
public static class ResumableSub_cboSection_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboSection_SelectedIndexChanged(gtl.droidstock.products_main parent,int _index) {
this.parent = parent;
this._index = _index;
}
gtl.droidstock.products_main parent;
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
// Index 0 stores 0 (all sections); index n stores the id of _sectionlist entry n − 1.
if (mostCurrent._cbosection._getselectedindex()==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
starter._filters._productsection = 0L;
 if (true) break;

case 5:
this.state = 6;
_thissection = (gtl.droidstock.section)(mostCurrent._sectiond._sectionlist.Get(mostCurrent._cbosection._getselectedindex()-1));
starter._filters._productsection = _thissection._id;
 if (true) break;

case 6:
this.state = -1;
// The screen's section id follows the stored filter, so _loadproducts queries the new section.
_selectedsectionid = starter._filters._productsection;
starter._filters._productstring = mostCurrent._edtdescfilter.getText();
starter._filters._update();
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 7;
return;
case 7:
this.state = -1;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * Skipped while _ignoreevents is set. Otherwise it writes the new live flag for the row's product.
 * If _setlive reports failure, the box is flipped back with events suppressed. Example: the user
 * ticks a box and _setlive returns false; the box returns to unticked without a second _setlive
 * call.
 */
public static String  _chklive_checkedchange(boolean _checked) throws Exception{
int _index = 0;
long _productid = 0L;
ACCheckBoxWrapper _chk = null;
if (Common.Not(_ignoreevents)) { 
_index = mostCurrent._scvproductlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)));
_productid = BA.ObjectToLongNumber(mostCurrent._scvproductlist._getvalue(_index));
// The product id comes from the row's list value, not from the check box tag.
if (!mostCurrent._productd._setlive(_productid,_checked)) { 
_chk = (ACCheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new ACCheckBoxWrapper(), (CheckBox) Common.Sender(mostCurrent.activityBA));
_ignoreevents = true;
_chk.setChecked(Common.Not(_chk.getChecked()));
_ignoreevents = false;
 };
 };
return "";
}
/**
 * Runs the live filter change as a resumable sub so it can wait for the product load.
 */
public static void  _chkliveallfilter_checkedchange(boolean _checked) throws Exception{
ResumableSub_chkLiveAllFilter_CheckedChange rsub = new ResumableSub_chkLiveAllFilter_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
/**
 * Unless _ignoreevents is set, it stores the live filter and the current description text in
 * starter._filters, saves them and reloads the products behind a progress dialog.
 */
public static class ResumableSub_chkLiveAllFilter_CheckedChange extends BA.ResumableSub {
public ResumableSub_chkLiveAllFilter_CheckedChange(gtl.droidstock.products_main parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
gtl.droidstock.products_main parent;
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
// _activity_create sets the saved live flag with _ignoreevents true, so restoring the filter does
// not start a second load.
if (Common.Not(_ignoreevents)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
starter._filters._productlive = _checked;
starter._filters._productstring = mostCurrent._edtdescfilter.getText();
starter._filters._update();
Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 5;
return;
case 5:
this.state = 4;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * Builds one product row. It loads the row layout into a new panel, fills in the description, live
 * flag, retail price and GP, and tags each view and the panel with the product. The row is as wide
 * as the screen, and its height comes from utils._setrowheight over the four views.
 */
public static PanelWrapper  _createlistitem(gtl.droidstock.product _prod,double _gp) throws Exception{
PanelWrapper _pnl1 = null;
float _rowheight = 0f;
_pnl1 = new PanelWrapper();
_pnl1.Initialize(mostCurrent.activityBA,"");
_pnl1.LoadLayout("products_main_listitem",mostCurrent.activityBA);
mostCurrent._btndescription.setText(BA.ObjectToCharSequence(_prod._description));
mostCurrent._btndescription.setTag(_prod);
// The live box is set with events suppressed, so building a row never writes the live flag back.
_ignoreevents = true;
if (_prod._live) { 
mostCurrent._chklive.setChecked(true);
 }else {
mostCurrent._chklive.setChecked(false);
 };
mostCurrent._chklive.setTag(_prod);
_ignoreevents = false;
mostCurrent._btnretailprice.setText(BA.ObjectToCharSequence(dbu._pricetostring(mostCurrent.activityBA,_prod._price,false)));
mostCurrent._btnretailprice.setTag(_prod);
mostCurrent._btngp.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,_gp,1,1,1,false)));
mostCurrent._btngp.setTag(_prod);
_pnl1.setTag(_prod);
// The row height is derived from the description, price, live box and GP views.
_rowheight = utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btndescription.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnretailprice.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._chklive.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btngp.getObject())});
// red description: product has no count size
if (Common.Not(_prod._hascountsize)) { 
mostCurrent._btndescription.setTextColor(Common.Colors.Red);
 };
// red price: product has no size type
if ((_prod._size_type).equals("")) { 
mostCurrent._btnretailprice.setTextColor(Common.Colors.Red);
 };
// x and y are 0; the list positions the row itself.
_pnl1.SetLayout(0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),(int) (_rowheight));
utils._removeallcaps(mostCurrent.activityBA,_pnl1);
return _pnl1;
}
/**
 * Builds one price history row from a productprice record. It shows the price, the size
 * description, the raw VAT rate and the start date as a date, and tags every button and the panel
 * with the record. The date, price, size and VAT buttons open it for editing, and the delete
 * button removes it.
 */
public static PanelWrapper  _createpricelistitem(gtl.droidstock.productprice _prod) throws Exception{
PanelWrapper _pnl1 = null;
float _rowheight = 0f;
_pnl1 = new PanelWrapper();
_pnl1.Initialize(mostCurrent.activityBA,"");
_pnl1.LoadLayout("products_main_pricelistitem",mostCurrent.activityBA);
// The record's price goes through the same _pricetostring formatting as the product rows.
mostCurrent._btnprice.setText(BA.ObjectToCharSequence(dbu._pricetostring(mostCurrent.activityBA,_prod._price,false)));
mostCurrent._btnsize.setText(BA.ObjectToCharSequence(_prod._sizedescripion));
mostCurrent._btnvat.setText(BA.ObjectToCharSequence(Double.valueOf(_prod._vatrate)));
mostCurrent._btndate.setText(BA.ObjectToCharSequence(DateTime.Date(_prod._startdate)));
mostCurrent._btnprice.setTag(_prod);
mostCurrent._btnsize.setTag(_prod);
mostCurrent._btnvat.setTag(_prod);
mostCurrent._btnsize.setTag(_prod);
mostCurrent._btndelete.setTag(_prod);
mostCurrent._btndate.setTag(_prod);
_pnl1.setTag(_prod);
_rowheight = utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnprice.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnsize.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnvat.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btndate.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btndelete.getObject())});
_pnl1.SetLayout(0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),(int) (_rowheight));
utils._removeallcaps(mostCurrent.activityBA,_pnl1);
return _pnl1;
}
/**
 * Removes the row at _selectedrow, which _btndescription_click set when the product was opened.
 */
public static String  _deleteproductfromlist() throws Exception{
mostCurrent._scvproductlist._removeat((int) (_selectedrow));
return "";
}
/**
 * Runs the focus change as a resumable sub so it can wait for _focusend.
 */
public static void  _edtpricechange_focuschanged(boolean _hasfocus) throws Exception{
ResumableSub_edtPriceChange_FocusChanged rsub = new ResumableSub_edtPriceChange_FocusChanged(null,_hasfocus);
rsub.resume(processBA, null);
}
public static class ResumableSub_edtPriceChange_FocusChanged extends BA.ResumableSub {
public ResumableSub_edtPriceChange_FocusChanged(gtl.droidstock.products_main parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
gtl.droidstock.products_main parent;
boolean _hasfocus;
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
// Losing focus does nothing; gaining focus waits for _focusend on the price field.
if (Common.Not(_hasfocus)) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
 if (true) break;

case 5:
this.state = 6;
// Parks on the complete event of _focusend, with the result arriving in case 7.
Common.WaitFor("complete", processBA, this, utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtpricechange.getObject()),mostCurrent._ime1));
this.state = 7;
return;
case 7:
this.state = 6;
_result = (Boolean) result[0];
 if (true) break;

case 6:
this.state = -1;
if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * Prepares the price panel for editing _editproductprice. It reads the record's product, loads the
 * sizes of that product's type, preselects the record's size, and fills price, VAT rate and the
 * date picker from the record. It then computes GP, sets the input rules, shows the panel and
 * focuses the price field.
 */
public static String  _editprice() throws Exception{
gtl.droidstock.product _editprod = null;
_editingprice = true;
_editprod = mostCurrent._productd._getproduct(mostCurrent._editproductprice._productid);
mostCurrent._sized._initialize(processBA);
// The record's size id is passed as the third argument here, where add mode passes 0.
mostCurrent._sized._load(true,_editprod._size_type,mostCurrent._editproductprice._sizeid);
mostCurrent._selectedproduct = _editprod;
mostCurrent._lblpricechange.setText(BA.ObjectToCharSequence("Edit price change "+mostCurrent._selectedproduct._description));
mostCurrent._sized._bindcombobox(mostCurrent._cbosellingsize,false,false,mostCurrent._editproductprice._sizeid);
mostCurrent._edtpricechange.setText(BA.ObjectToCharSequence(dbu._pricetostring(mostCurrent.activityBA,mostCurrent._editproductprice._price,false)));
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(Double.valueOf(mostCurrent._editproductprice._vatrate)));
// Only edit mode sets the date picker; add mode leaves it as it was.
mostCurrent._adppricechangedate._setdate(mostCurrent._editproductprice._startdate);
_populategp();
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtpricechange.getObject()),mostCurrent._ime1);
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtgp.getObject()),mostCurrent._ime1);
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtvatrate.getObject()),mostCurrent._ime1);
utils._setnext(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtvatrate.getObject()));
utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtpricechange.getObject()));
utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtgp.getObject()));
utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlpricechange);
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtpricechange.getObject()),mostCurrent._ime1);
return "";
}
/**
 * Allocates a fresh wrapper for every widget and data object and resets the selection state. It
 * runs on every creation before activity_create, so nothing from an earlier instance carries over.
 * _products_count is not reset here.
 */
public static String  _globals() throws Exception{
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._lblsection = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._cbosection = new gtl.droidstock.b4xcombobox();
mostCurrent._scvproductlist = new b4a.example3.customlistview();
mostCurrent._btndescription = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._chklive = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._btnretailprice = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btngp = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._lblliveall = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._chkliveallfilter = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._pnlpricechange = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edtpricechange = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._lblpricechange = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cbosellingsize = new gtl.droidstock.b4xcombobox();
mostCurrent._edtdescfilter = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._adppricechangedate = new gtl.droidstock.newdatepicker();
mostCurrent._btnpcok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnpccancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnaddproduct = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnwastage = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._edtgp = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._pnlsf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnldf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._edtvatrate = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._scvpricelist = new b4a.example3.customlistview();
mostCurrent._btnprice = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnsize = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnvat = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btndate = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btndelete = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._pnlpricelist = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblpricelistheader = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sectiond = new gtl.droidstock.sectionsdata();
mostCurrent._productd = new gtl.droidstock.productsdata();
_ignoreevents = false;
mostCurrent._sized = new gtl.droidstock.sizesdata();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
mostCurrent._selectedproduct = new gtl.droidstock.product();
mostCurrent._selectedprice = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._selectedgp = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_selectedsectionid = 0L;
_numproducts = 0L;
_costprice = 0;
_editingprice = false;
mostCurrent._editproductprice = new gtl.droidstock.productprice();
_selectedrow = 0L;
return "";
}
/**
 * Runs the description filter as a resumable sub so it can wait for the product load.
 */
public static void  _handledescfilter() throws Exception{
ResumableSub_handleDescFilter rsub = new ResumableSub_handleDescFilter(null);
rsub.resume(processBA, null);
}
/**
 * Reloads only when the field text differs from the saved filter string. Pressing done twice with
 * the same text therefore reloads once.
 */
public static class ResumableSub_handleDescFilter extends BA.ResumableSub {
public ResumableSub_handleDescFilter(gtl.droidstock.products_main parent) {
this.parent = parent;
}
gtl.droidstock.products_main parent;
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
// The saved string is compared with the exact field text, so the same word with different spacing
// or case counts as a change.
if (!(mostCurrent._edtdescfilter.getText()).equals(starter._filters._productstring)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
starter._filters._productstring = mostCurrent._edtdescfilter.getText();
starter._filters._update();
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),false);
Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 5;
return;
case 5:
this.state = 4;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

default:
if (true) break;
}
}
}
}
public static String  _pnlpricechange_click() throws Exception{
return "";
}
public static String  _pnlpricelist_click() throws Exception{
return "";
}
/**
 * Computes GP for the price panel. It reads the cost for the selected product and chosen size into
 * _costprice. If that cost is nonzero and the price text is a number, the text is scaled to stored
 * units and GP is computed against the VAT-removed price when VAT registered, or against the gross
 * price otherwise. In every other case the GP field is cleared.
 */
public static String  _populategp() throws Exception{
String _pricetext = "";
float _price = 0f;
float _gp = 0f;
double _net = 0;
// _costprice is refreshed on every call, so _populateprice always uses the cost from the last GP
// calculation.
_costprice = mostCurrent._productd._getcostprice(mostCurrent._selectedproduct._id,(gtl.droidstock.size)(mostCurrent._sized._sizelist.Get(mostCurrent._cbosellingsize._getselectedindex())));
_pricetext = mostCurrent._edtpricechange.getText().trim();
if (_costprice != 0 && Common.IsNumber(_pricetext)) { 
// prices are held as whole units of 1/10000
_price = (float) (Double.parseDouble(_pricetext)*10000.0);
if (starter._vatreg) { 
// The float price is cast to long before _devat. The VAT rate is parsed from the field, so that
// field has to hold a number at this point.
_net = dbu._devat(mostCurrent.activityBA,(long) _price,Double.parseDouble(mostCurrent._edtvatrate.getText().trim()))-_costprice;
_gp = (float) (_net/dbu._devat(mostCurrent.activityBA,(long) _price,Double.parseDouble(mostCurrent._edtvatrate.getText().trim()))*100.0);
 }else {
// Example: text 2.50 scales to 25000, and with a cost of 15000 in the same units GP = (25000 −
// 15000) / 25000 × 100 = 40.
_gp = (float) ((_price-_costprice)/_price*100.0);
 };
mostCurrent._edtgp.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,_gp,1,1,1,false)));
 }else {
mostCurrent._edtgp.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
/**
 * Reverses _populategp. From the GP percentage and _costprice, the net price is cost / (1 − GP /
 * 100); VAT is then added with _addvat and the result written to the price field. Example: cost
 * 15000 and GP 40 give 15000 / 0.6 = 25000 before VAT.
 */
public static String  _populateprice() throws Exception{
String _gptext = "";
float _gp = 0f;
long _price = 0L;
_gptext = mostCurrent._edtgp.getText().trim();
// A zero cost or non-numeric GP text leaves the price field untouched.
if (_costprice != 0 && Common.IsNumber(_gptext)) { 
_gp = (float) Double.parseDouble(_gptext);
if (_gp > 0) { 
// The net price is truncated to long before VAT is added.
_price = dbu._addvat(mostCurrent.activityBA,(long) (_costprice/(1.0-_gp/100.0)),Double.parseDouble(mostCurrent._edtvatrate.getText().trim()));
mostCurrent._edtpricechange.setText(BA.ObjectToCharSequence(dbu._pricetostring(mostCurrent.activityBA,_price,false)));
 };
 };
return "";
}
/**
 * Process-level globals: only _products_count is reset.
 */
public static String  _process_globals() throws Exception{
_products_count = 0L;
return "";
}
/**
 * Writes ProductActivity.htm into starter._reportfolder and opens ViewReport on it. The first
 * table lists the product's stock figures for each audit. The second table, written only when
 * deliveries exist, lists every delivery row. The file is opened with append false, so each report
 * replaces the last one.
 */
public static String  _productactivityreport(gtl.droidstock.product _prod) throws Exception{
File.TextWriterWrapper _writer = null;
gtl.droidstock.html _html = null;
gtl.droidstock.reportsdata _reportd = null;
gtl.droidstock.deliveriesdata _deliveryd = null;
gtl.droidstock.auditsdata _auditd = null;
gtl.droidstock.audit _thisaudit = null;
SQL.CursorWrapper _cur1 = null;
long _auditlimit = 0L;
long _rowlimit = 0L;
try { 
// A failed MakeDir only shows the error message; writing the file is still attempted.
File.MakeDir(starter._reportfolder,"");
 } 
       catch (Exception e) {
processBA.setLastException(e);
Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Error"),processBA);
 };
new gtl.droidstock.reportsdata()._initialize(processBA);
_writer = new File.TextWriterWrapper();
_html = new gtl.droidstock.html();
_html._initialize(processBA);
// OpenOutput with append false truncates any earlier report of the same name.
_writer.Initialize(File.OpenOutput(starter._reportfolder,"ProductActivity.htm",false).getObject());
_writer.WriteLine(_html._productheader("Product Activity",_prod));
_reportd = new gtl.droidstock.reportsdata();
_deliveryd = new gtl.droidstock.deliveriesdata();
_reportd._initialize(processBA);
_deliveryd._initialize(processBA);
_auditd = new gtl.droidstock.auditsdata();
_auditd._initialize(processBA);
_auditd._load(false);
_writer.WriteLine("<p><h3>Audit History</h3><table border=\"1\" style=\"border-collapse:collapse\" width=\"100%\"><tr><th class=\"center\">Audit ID</th><th class=\"center\">End Date</th><th class=\"center\">Size</th><th>Open Stock</th><th>Stock In</th><th>Close Stock</th><th>Consumed</th><th>Retail Price</th><th>Cost Price</th></tr>");
// Example: with no audits, _auditlimit is −1, the loop is skipped, and the audit table has only
// its header row.
_auditlimit = _auditd._auditlist.getSize()-1;
for (long _a = 0L; _a <= _auditlimit; _a++) {
_thisaudit = (gtl.droidstock.audit)(_auditd._auditlist.Get((int) _a));
_cur1 = _reportd._productstockreport(_thisaudit._id,_prod._id);
// An audit gets a row only when _productstockreport returns exactly one row. Quantities are
// formatted by _decimaltoquantity with the report size type and amount, and money by
// _pricetostring.
if (_cur1.IsInitialized() && _cur1.getRowCount()==1) { 
_cur1.setPosition(0);
_writer.WriteLine("<tr><td class=\"center\">"+BA.NumberToString(_thisaudit._id)+"</td><td class=\"center\">"+DateTime.Date(_thisaudit._enddate)+"</td><td class=\"center\">"+_cur1.GetString("SizeName")+"</td><td>"
+dbu._decimaltoquantity(mostCurrent.activityBA,_cur1.GetDouble("OpenStock").doubleValue(),_cur1.GetString("ReportSizeType"),_cur1.GetLong("ReportSizeAmount").longValue())+"</td><td>"
+dbu._decimaltoquantity(mostCurrent.activityBA,_cur1.GetDouble("StockIn").doubleValue(),_cur1.GetString("ReportSizeType"),_cur1.GetLong("ReportSizeAmount").longValue())+"</td><td>"
+dbu._decimaltoquantity(mostCurrent.activityBA,_cur1.GetDouble("ClosingStock").doubleValue(),_cur1.GetString("ReportSizeType"),_cur1.GetLong("ReportSizeAmount").longValue())+"</td><td>"
+dbu._decimaltoquantity(mostCurrent.activityBA,_cur1.GetDouble("Consumed").doubleValue(),_cur1.GetString("ReportSizeType"),_cur1.GetLong("ReportSizeAmount").longValue())+"</td><td>"
+dbu._pricetostring(mostCurrent.activityBA,_cur1.GetLong("Price").longValue(),false)+"</td><td>"
+dbu._pricetostring(mostCurrent.activityBA,_cur1.GetLong("Cost").longValue(),false)+"</td></tr>");
 };
if (_cur1.IsInitialized()) { 
_cur1.Close();
 };
 }
_writer.WriteLine("</table>");
// Delivery rows are fetched with an empty second argument. The table is written only for an
// initialized, non-empty cursor.
_cur1 = _deliveryd._getproductdeliveries(_prod._id,"");
if (_cur1.IsInitialized() && _cur1.getRowCount()>0) { 
_writer.WriteLine("<p><h3>Transaction history</h3><table border=\"1\" style=\"border-collapse:collapse\" width=\"100%\"><tr><th class=\"center\">Date</th><th class=\"center\">Type</th><th>Quantity</th><th class=\"center\">Size</th><th>Cost</th><th class=\"center\">To/From</th><th>Delivery Number</th></tr>");
_rowlimit = _cur1.getRowCount()-1;
for (long _r = 0L; _r <= _rowlimit; _r++) {
_cur1.setPosition((int) _r);
_writer.WriteLine("<tr><td class=\"center\">"+DateTime.Date(_cur1.GetLong("DeliveryDate"))+"</td><td class=\"center\">"
+dbu._deliverytypestring(mostCurrent.activityBA,_cur1.GetString("DeliveryType"))+"</td><td>"
+dbu._decimaltoquantity(mostCurrent.activityBA,_cur1.GetDouble("Quantity"),_cur1.GetString("SizeType"),_cur1.GetLong("SizeAmount"))+"</td><td class=\"center\">"
+_cur1.GetString("SizeDescription")+"</td><td>"
+dbu._pricetostring(mostCurrent.activityBA,_cur1.GetLong("Value"),false)+"</td><td class=\"center\">"
+_cur1.GetString("SupplierName")+"</td><td>"
+_cur1.GetString("DeliveryNumber")+"</td></tr>");
 }
_writer.WriteLine("</table>");
_writer.WriteLine("</table>");
 };
_writer.WriteLine("</body>");
_writer.WriteLine("</html>");
_writer.Close();
Common.ProgressDialogHide();
// The report file name is stored in starter._reportfile before ViewReport starts.
starter._reportfile = "ProductActivity.htm";
Common.StartActivity(processBA,"ViewReport");
return "";
}
/**
 * A tapped row only brings the product list view to the front.
 */
public static String  _scvproductlist_itemclick(int _index,Object _value) throws Exception{
mostCurrent._scvproductlist._asview().BringToFront();
return "";
}
/**
 * Refreshes the single row for starter._editproductid in place after an edit. It re-runs the
 * filtered query, finds the product's new position and rebuilds its row there. A product that no
 * longer matches the filters loses its row at _selectedrow. An empty query result clears the whole
 * list.
 */
public static String  _updatelist() throws Exception{
double _gp = 0;
SQL.CursorWrapper _cur1 = null;
gtl.droidstock.product _thisprod = null;
long _starttime = 0L;
boolean _found = false;
PanelWrapper _pnl = null;
_thisprod = new gtl.droidstock.product();
_starttime = DateTime.getNow();
_cur1 = mostCurrent._productd._loadfull(mostCurrent._chkliveallfilter.getChecked(),_selectedsectionid,mostCurrent._edtdescfilter.getText());
// The early return at the end of this block means the final _clear runs only for an empty result.
if (_cur1.getRowCount()>0) { 
final int limit = _cur1.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_cur1.setPosition(_i);
// Rows with other ids are skipped. _found is set and the loop stops on the first match, leaving
// the cursor on it.
if (_cur1.GetLong("ProductID")!=starter._editproductid) { 
continue;
 }
_thisprod._initialize(processBA,_cur1.GetLong("ProductID"),_cur1.GetString("Description"),_cur1.GetLong("SectionID"),_cur1.GetString("SectionDescription"),dbu._inttobool(mostCurrent.activityBA,_cur1.GetInt("Live")),_cur1.GetLong("Price"),_cur1.GetDouble("VATRate"),_cur1.GetLong("SizeID"),(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null),false,_cur1.GetString("SizeType"),"",dbu._inttobool(mostCurrent.activityBA,_cur1.GetInt("HasCountSize")),_cur1.GetLong("ReportSizeID"),_cur1.GetLong("SetupCost1"),_cur1.GetLong("SetupCost2"),_cur1.GetLong("SetupCost3"),_cur1.GetLong("SetupSize1"),_cur1.GetLong("SetupSize2"),_cur1.GetLong("SetupSize3"));
if (starter._vatreg) { 
_gp = (dbu._devat2(mostCurrent.activityBA,_cur1.GetDouble("UnitRetailPrice"),_cur1.GetDouble("VATRate"))-_cur1.GetDouble("UnitCostPrice"))/dbu._devat2(mostCurrent.activityBA,_cur1.GetDouble("UnitRetailPrice"),_cur1.GetDouble("VATRate"))*100.0;
 }else {
_gp = (_cur1.GetDouble("UnitRetailPrice")-_cur1.GetDouble("UnitCostPrice"))/_cur1.GetDouble("UnitRetailPrice")*100.0;
 }
_found = true;
break;
 }
// _gp and _thisprod are filled only when the id was found.
if (_found) { 
_pnl = _createlistitem(_thisprod,_gp);
// move the edited row to its new sorted position
if (_cur1.getPosition()==_selectedrow) { 
// Same position as before: the row is replaced where it is.
mostCurrent._scvproductlist._replaceat((int) (_selectedrow),(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnl.getObject()),_pnl.getHeight(),_thisprod._id);
 }else if (_cur1.getPosition()<_selectedrow) { 
mostCurrent._scvproductlist._insertat(_cur1.getPosition(),(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnl.getObject()),_thisprod._id);
mostCurrent._scvproductlist._removeat((int) (_selectedrow+1L));
 }else {
// Example: the new position is 7 and the old row is 5. Inserting at 8 and then removing 5 shifts
// the new row back to index 7.
mostCurrent._scvproductlist._insertat(_cur1.getPosition()+1,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnl.getObject()),_thisprod._id);
mostCurrent._scvproductlist._removeat((int) (_selectedrow));
 };
 }else {
// The product no longer passes the filters, so only its old row is dropped.
mostCurrent._scvproductlist._removeat((int) (_selectedrow));
 };
_cur1.Close();
mostCurrent._scvproductlist._asview().setVisible(true);
utils._settitle(mostCurrent.activityBA,starter._appname+" - Products",BA.NumberToString(_numproducts)+" products",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
Common.LogImpl("221168174","UpdateList time "+BA.NumberToString(DateTime.getNow()-_starttime),0);
return "";
 };
// Reached only when the query returned no rows.
mostCurrent._scvproductlist._clear();
return "";
}
}
