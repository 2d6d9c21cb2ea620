/*
 * Runs the recipes screen: a recipe list filtered by audit, section, description text and a live
 * flag, plus an edit panel where a recipe's name, section and product lines are changed and then
 * committed. The Activity lifecycle methods at the top pass Android callbacks to the BA runtime as
 * named events. The static underscore methods below are those event handlers, and they reach the
 * views through the shared mostCurrent instance. Handlers that must wait for a dialog, a sleep or
 * another load are nested ResumableSub classes; each one's resume method is a state machine
 * re-entered at its saved state. Filter values persist in starter._filters, and _recipeid carries
 * the recipe being edited between handlers.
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
import android.widget.Button;
import android.widget.CheckBox;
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
import de.amberhome.objects.appcompat.ACCheckBoxWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACFlatButtonWrapper;
import de.amberhome.objects.appcompat.ACSpinnerWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class recipes_main extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance whose views every static handler uses. It is set in onCreate and onResume and
	 * cleared in onPause unless dontPause is set, which is why WaitForLayout and ResumeMessage
	 * check it before touching it.
	 */
	public static recipes_main mostCurrent;
	/**
	 * Becomes true once the root layout has a size and afterFirstLayout has run; each onCreate
	 * resets it so WaitForLayout polls again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; it is true only for the first creation in
	 * this process and is cleared right after that create event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Looked up lazily on the first key press, so subExists runs once per instance; null means the
	 * lookup has not happened yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	BA activityBA; 
	/**
	 * Filled by addMenuItem in call order and turned into real menu entries in
	 * onCreateOptionsMenu.
	 */
	ArrayList<B4AMenuItem> menuItems;
	public final static boolean fullScreen = false;
	public final static boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing. A later onCreate finishes it, so only one
     * instance of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked active and
     * leaves mostCurrent set.
     */
    public static boolean dontPause;

        /**
         * Process-wide BA shared by every instance. It is built on the first onCreate and reused
         * afterwards, so its loaded subs outlive individual instances.
         */
        public static BA processBA;
    ActivityWrapper _activity;
    
  @Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first instance in the process builds processBA and sets the layout scale from
		// the display density. Later instances instead finish the remembered previous instance if
		// it is still alive and is not this one.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.recipes_main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (recipes_main).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout clears it once the layout has
        // been measured.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		// The old activity BA is dropped here and replaced in afterFirstLayout; until then the
		// shared BA has no activity attached.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Polling starts after 5 ms only when startFromActivity returns true; otherwise nothing is
        // posted from here.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a nonzero width, then calls
	 * afterFirstLayout once. A null mostCurrent, meaning the instance paused before layout, stops
	 * the polling.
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
			// Copies the measured height and width into the layout params so the root keeps that
			// exact pixel size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates the per-instance activity BA, raises the globals and activity_create events, then
	 * unpauses and raises activity_resume. The first resume happens here because onResume skips it
	 * while activityBA is still null.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.recipes_main");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the runtime's view id counter before this instance's layouts are loaded.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, creation is also announced through SHELL and CREATE events, and the
        // activity wrapper is then rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.recipes_main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up first, then this screen's globals, so _globals has replaced
        // every view field before activity_create uses it.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (recipes_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because mostCurrent can change while activity_create runs; an instance
		// that was replaced skips the resume event.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (recipes_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On SDK 11 and later the options menu is invalidated through reflection, so
        // onCreateOptionsMenu runs again and picks up items added during activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
             try {
                 Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only if an activity_actionbarhomeclick handler exists;
            // onOptionsItemSelected raises that event for android.R.id.home. Reflection failures
            // are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu, and the items below are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM and is applied only to
				        // items flagged addToBar.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with the runtime culture, so an item named Save raises
			// save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home button is handled here. Other items go to the superclass; their events come
    // from the listeners set in onCreateOptionsMenu.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}

  @Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored, and true is returned so the menu is shown.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Static accessor for this screen's class; _activity_create passes it when initializing the
     * drawer.
     */
    public static Class<?> getObject() {
		return recipes_main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hooks see the key first. Whether an activity_keypress handler exists is cached in
        // onKeySubExist.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and later, the back key is posted to the handler and reported as handled
			// at once, and the event decides later. Other keys are handled synchronously and fall
			// through to the superclass when not consumed.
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
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Passes a key code to activity_keypress. It is posted for back and called directly for other
	 * keys.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true handler result consumes the key. A false result for back finishes the
			// activity, which is how _activity_keypress returning False closes the screen; for
			// other keys false lets the system handle them.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same lazy lookup for activity_keyup; a null or true result consumes the key.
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
		// Stores the new intent so later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has run there is no wrapper and nothing to pause, and an
        // instance that is no longer current also skips the event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (recipes_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (recipes_main) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as its UserClosed argument.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause the event still fires, but the process stays active and this instance
        // stays current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that paused without finishing is remembered so that a later onCreate can
        // finish it.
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
        // mostCurrent is restored here, before the posted ResumeMessage runs, so handlers that run
        // in between see this instance.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted from onResume. It does nothing if another instance became current or this activity
     * was collected before it ran; otherwise it unpauses the process and raises activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            recipes_main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (recipes_main) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Results go to the runtime first; the hook receives only the two codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals to recreate this screen's view and data
		// fields.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission through the cross-thread path.
        // A grant value of 0 is PackageManager.PERMISSION_GRANTED and anything else reports false;
        // for example, results {0, -1} raise (first, true) and then (second, false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public Common __c = null;
public ACToolbarLightWrapper _actoolbarlight1 = null;
public ACActionBar _toolbarhelper = null;
public droidstockmenu _drawer = null;
public ACButtonWrapper _btnaddrecipe = null;
public ACEditTextWrapper _edtdescfilter = null;
public ACCheckBoxWrapper _chkliveallfilter = null;
/**
 * Each row's value is a recipe object, and the same object is the Tag of the row's description and
 * delete buttons.
 */
public customlistview _scvrecipelist = null;
public PanelWrapper _pnleditrecipe = null;
public ACEditTextWrapper _edtname = null;
/**
 * Read back with index 0 as section id 0 and index n as _sectiond._sectionlist item n−1;
 * _cbosectionfilter follows the same rule.
 */
public b4xcombobox _cborecipesectionfilter = null;
/**
 * Rows are keyed by LineNumber; the delete handler derives the line number from the row's
 * position.
 */
public customlistview _scvrecipeproducts = null;
/**
 * Each row's value is a ProductID. _editrecipe loads this list the first time it finds it empty.
 */
public customlistview _scvproductslist = null;
/**
 * Read with no offset: its selected index goes straight into _editsectionsd._sectionlist.
 */
public b4xcombobox _cboeditrecipesection = null;
/**
 * Read with no offset by _selectedaudit, which every data call in this screen uses for its audit
 * id.
 */
public b4xcombobox _cboaudit = null;
public ACFlatButtonWrapper _btndescription = null;
public ACCheckBoxWrapper _chklive = null;
public ACFlatButtonWrapper _btnrecipe_delete = null;
public b4xcombobox _cbosectionfilter = null;
public ACCheckBoxWrapper _chkprodliveall = null;
public ACEditTextWrapper _edtproductdescfilter = null;
public ACFlatButtonWrapper _btnprodviewdescription = null;
public PanelWrapper _pnlprodviewcount = null;
public LabelWrapper _lblprodviewproddesc = null;
public ACSpinnerWrapper _spnprodviewcountsizes = null;
public ACEditTextWrapper _edtprodviewquantity = null;
public ACButtonWrapper _btnprodviewok = null;
public ACButtonWrapper _btnprodviewcancel = null;
public ACFlatButtonWrapper _btnlistitem_number = null;
public ACFlatButtonWrapper _btnlistitem_product = null;
public ACFlatButtonWrapper _btnlistitem_size = null;
public ACFlatButtonWrapper _btnlistitem_quantity = null;
public ACFlatButtonWrapper _btnlistitem_delete = null;
public ACButtonWrapper _btneditok = null;
public ACButtonWrapper _btneditcancel = null;
/**
 * _pnlsf, _pnldf, _pnlsf2 and _pnldf2 are passed to utils._setfilterbackground together with the
 * section combo and description field of the recipe and product filters.
 */
public PanelWrapper _pnlsf = null;
public PanelWrapper _pnldf = null;
public PanelWrapper _pnlsf2 = null;
public PanelWrapper _pnldf2 = null;
public recipesdata _rd = null;
public sectionsdata _sectiond = null;
public productsdata _productd = null;
public auditsdata _auditsd = null;
/**
 * Set while code changes checkboxes itself, so that _chklive_checkedchange and the live-all filter
 * handler skip their work.
 */
public static boolean _ignoreevents = false;
public sizesdata _sized = null;
/**
 * Sizes shown in the count spinner, in spinner order; a spinner position indexes this list
 * directly.
 */
public List _countsizes = null;
public sectionsdata _editsectionsd = null;
public IME _ime1 = null;
/**
 * Id of the recipe open in the edit panel, or 0 for a new one. Calls made while editing pass id 0,
 * and only _setuptemprecipe, _isnameunique and _commitchanges receive this value.
 */
public static long _recipeid = 0L;
/**
 * The product tapped in the product list; _selectedsizeid holds its chosen count size.
 * _btnprodviewok_click reads both.
 */
public static long _selectedproductid = 0L;
public static long _selectedsizeid = 0L;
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
 * Runs the main module's initializeProcessGlobals through reflection. Any failure is rethrown
 * unchecked, which stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Sets up each new instance. The drawer is initialized with 50% of the width and its center panel
 * loads the Recipes_main layout. The toolbar, title, button colors and IME actions follow. Saved
 * filter text and live flags are then restored from starter._filters; the section filters are
 * restored in resume, once sections are loaded.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
BitmapDrawable _d = null;
mostCurrent._drawer._initialize(mostCurrent.activityBA,recipes_main.getObject(),"Drawer",(B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(mostCurrent._activity.getObject()))),Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("Recipes_main",mostCurrent.activityBA);
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(Common.True);
_d = new BitmapDrawable();
// The up-indicator image is read from the assets folder as hamburger.png.
_d.Initialize((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"hamburger.png").getObject()));
mostCurrent._toolbarhelper.setUpIndicatorDrawable((android.graphics.drawable.Drawable)(_d.getObject()));
mostCurrent._actoolbarlight1.InitMenuListener();
utils._settitle(mostCurrent.activityBA,starter._appname+" - Recipes","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
utils._removeallcaps(mostCurrent.activityBA,(PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))));
utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btnaddrecipe.getObject()),(Object)(mostCurrent._btneditcancel.getObject()),(Object)(mostCurrent._btneditok.getObject()),(Object)(mostCurrent._btnprodviewcancel.getObject()),(Object)(mostCurrent._btnprodviewok.getObject())});
mostCurrent._ime1.Initialize("IME1");
// Each registered edit text raises IME1_HandleAction when its keyboard action key is pressed, and
// _ime1_handleaction handles it.
mostCurrent._ime1.AddHandleActionEvent((EditText)(mostCurrent._edtdescfilter.getObject()),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent((EditText)(mostCurrent._edtproductdescfilter.getObject()),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent((EditText)(mostCurrent._edtprodviewquantity.getObject()),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent((EditText)(mostCurrent._edtname.getObject()),mostCurrent.activityBA);
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) (AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewquantity.getObject()))),mostCurrent._ime1);
mostCurrent._edtdescfilter.setText(BA.ObjectToCharSequence(starter._filters._recipestring));
mostCurrent._chkliveallfilter.setChecked(starter._filters._recipelive);
mostCurrent._edtproductdescfilter.setText(BA.ObjectToCharSequence(starter._filters._productstring));
mostCurrent._chkprodliveall.setChecked(starter._filters._productlive);
return "";
}
/**
 * Back closes things in this order: an open drawer, then the count panel (showing the edit panel
 * again), then the edit panel. Returning False, for other keys or for back with nothing open,
 * makes HandleKeyDelayed finish the activity on back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) {
mostCurrent._drawer._setleftopen(Common.False);
 }else if(_keycode==KeyCodes.KEYCODE_BACK) {
if (mostCurrent._pnlprodviewcount.getVisible()) {
mostCurrent._pnlprodviewcount.setVisible(Common.False);
utils._showpanel(mostCurrent.activityBA,mostCurrent._pnleditrecipe);
 }else if(mostCurrent._pnleditrecipe.getVisible()) {
mostCurrent._pnleditrecipe.setVisible(Common.False);
 }else {
return Common.False;
 }
 }else {
return Common.False;
 }
return Common.True;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Starts the resume state machine; later steps run when WaitFor and Sleep resume it.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * Reloads audits, and with none it shows an error and finishes the activity. Otherwise it binds
 * the audit and section combos, restores the saved section filters and loads sizes. It then shows
 * a progress dialog while _loadrecipes runs.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(recipes_main parent) {
this.parent = parent;
}
recipes_main parent;
int _r = 0;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The drawer is closed on every resume.
mostCurrent._drawer._closemenu();
utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._auditsd._initialize(processBA);
mostCurrent._auditsd._load(Common.True);
continue;

case 1:
this.state = 4;
// An empty audit list leads to the error at state 3; otherwise state 4 continues the setup.
if (mostCurrent._auditsd._auditlist.getSize()==0) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.MsgboxAsync(BA.ObjectToCharSequence("Recipes can't be created in the setup audit"),BA.ObjectToCharSequence("Error"),processBA);
// WaitFor parks the sub until msgbox_result fires, and the result array then resumes it at state
// 5.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;

case 5:
this.state = 4;
_r = (Integer) result[0];
// Whatever the dialog answer, the activity is finished.
mostCurrent._activity.Finish();
return;

case 4:
this.state = -1;
mostCurrent._auditsd._bindcombobox(mostCurrent._cboaudit,Common.False);
mostCurrent._sectiond._initialize(processBA);
mostCurrent._sectiond._load(Common.True);
// The last argument is the section id saved in starter._filters, so the previous recipe and
// product section filters come back on resume.
mostCurrent._sectiond._bindcombobox(mostCurrent._cborecipesectionfilter,Common.True,Common.False,starter._filters._recipesection);
mostCurrent._sectiond._bindcombobox(mostCurrent._cbosectionfilter,Common.True,Common.False,starter._filters._productsection);
mostCurrent._editsectionsd._initialize(processBA);
mostCurrent._editsectionsd._load(Common.False);
// The edit section combo starts with section id 0 and is rebound to the recipe's own section in
// _editrecipe.
mostCurrent._editsectionsd._bindcombobox(mostCurrent._cboeditrecipesection,Common.False,Common.False,(long) (0));
mostCurrent._sized._initialize(processBA);
mostCurrent._sized._load(Common.True,"",(long) (0));
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading recipes"));
// Sleep(0) yields once so the progress dialog can draw before _loadrecipes runs.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 6;
return;

case 6:
this.state = -1;
// State 7 receives the complete result and hides the progress dialog.
Common.WaitFor("complete", processBA, this, _loadrecipes());
this.state = 7;
return;

case 7:
this.state = -1;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
continue;

default:
continue;
            }
        }
    }
}
/**
 * Empty handlers for the msgbox_result and complete event names that WaitFor uses; the waiting sub
 * receives the values itself.
 */
public static void _msgbox_result(int _result) throws Exception{
}
public static void _complete(boolean _result) throws Exception{
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// The toolbar navigation icon toggles the drawer open or closed.
mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
public static String  _btnaddrecipe_click() throws Exception{
// Id 0 tells _editrecipe to start a blank recipe.
_recipeid = (long) (0);
_editrecipe();
return "";
}
public static String  _btndescription_click() throws Exception{
int _item = 0;
// The sender is the tapped description button, and its row's value is the recipe to edit.
_item = mostCurrent._scvrecipelist._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA))));
_recipeid = ((recipe)mostCurrent._scvrecipelist._getvalue(_item))._id;
_editrecipe();
return "";
}
public static String  _btneditcancel_click() throws Exception{
// Cancel only hides the panel and keyboard; _commitchanges is not called.
mostCurrent._pnleditrecipe.setVisible(Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
public static void  _btneditok_click() throws Exception{
ResumableSub_btnEditOK_Click rsub = new ResumableSub_btnEditOK_Click(null);
rsub.resume(processBA, null);
}
/**
 * Saves the edit panel. It rejects a blank or duplicate name, writes the name and section through
 * _updaterecipe and commits with _commitchanges. It then refreshes the visible list and hides the
 * panel.
 */
public static class ResumableSub_btnEditOK_Click extends BA.ResumableSub {
public ResumableSub_btnEditOK_Click(recipes_main parent) {
this.parent = parent;
}
recipes_main parent;
int limit25;
int step25;
int _result = 0;
int _i = 0;
recipe _thisrecipe = null;
PanelWrapper _pnl = null;
ACFlatButtonWrapper _btn = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
// The name is trimmed for these checks, so a name made only of spaces counts as blank.
if ((mostCurrent._edtname.getText().trim()).equals("")) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.MsgboxAsync(BA.ObjectToCharSequence("Recipe name cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) (AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtname.getObject()))),mostCurrent._ime1);
// Returning without a WaitFor ends the sub here, with the panel still open and focus in the name
// field.
return;

case 4:
this.state = 7;
// Uniqueness is checked against _recipeid, so an existing recipe can keep its own name.
if (Common.Not(mostCurrent._rd._isnameunique(_recipeid,mostCurrent._edtname.getText().trim()))) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
Common.MsgboxAsync(BA.ObjectToCharSequence("Recipe name has been used for another recipe or a product"),BA.ObjectToCharSequence("Error"),processBA);
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) (AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtname.getObject()))),mostCurrent._ime1);
return;

case 7:
this.state = 22;
// When _updaterecipe returns false, the commit states are skipped and flow goes straight to state
// 22.
if (_updaterecipe()) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
continue;

case 10:
this.state = 21;
// The question is asked only when the audit combo has more than one entry and the first one is not
// selected; Yes passes True to _commitchanges and No passes False. For example, with three audits
// and index 2 selected the user is asked, while index 0 commits with False directly.
if (mostCurrent._cboaudit._getsize()>1 && mostCurrent._cboaudit._getselectedindex()!=0) { 
this.state = 12;
continue;
}
this.state = 20;
continue;

case 12:
this.state = 13;
Common.Msgbox2Async(BA.ObjectToCharSequence("You have added or edited the recipe in an old audit period. Do you want to apply the recipe changes to the more recent audits?"),BA.ObjectToCharSequence("Apply to all audits?"),"Yes","","No",(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 36;
return;

case 36:
this.state = 13;
// result[0] is the DialogResponse code of the button pressed.
_result = (Integer) result[0];
continue;

case 13:
this.state = 18;
if (_result==DialogResponse.POSITIVE) { 
this.state = 15;
continue;
}
this.state = 17;
continue;

case 15:
this.state = 18;
mostCurrent._rd._commitchanges(_recipeid,_selectedaudit()._id,Common.True);
continue;

case 17:
this.state = 18;
mostCurrent._rd._commitchanges(_recipeid,_selectedaudit()._id,Common.False);
continue;

case 18:
this.state = 21;
continue;

case 20:
this.state = 21;
mostCurrent._rd._commitchanges(_recipeid,_selectedaudit()._id,Common.False);
continue;

case 21:
this.state = 22;
continue;

case 22:
this.state = 35;
// For an existing recipe, only the matching row's description button is relabelled in place; a new
// recipe reloads the whole list through _loadrecipes.
if (_recipeid!=0) { 
this.state = 24;
continue;
}
this.state = 34;
continue;

case 24:
this.state = 25;
continue;

case 25:
this.state = 32;
step25 = 1;
// The loop covers every row because the limit is size−1. With 4 rows, _i runs from 0 to 3 through
// states 37, 27, 28 and 38.
limit25 = (int) (mostCurrent._scvrecipelist._getsize()-1);
_i = (int) (0) ;
this.state = 37;
continue;

case 27:
this.state = 28;
_thisrecipe = (recipe)(mostCurrent._scvrecipelist._getvalue(_i));
continue;

case 28:
this.state = 31;
if (_thisrecipe._id==_recipeid) { 
this.state = 30;
}
continue;

case 30:
this.state = 31;
_pnl = new PanelWrapper();
_pnl = (PanelWrapper) (AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._scvrecipelist._getpanel(_i).getObject())));
_btn = new ACFlatButtonWrapper();
// View 0 of the row panel is taken as the description button and gets the edited name.
_btn = (ACFlatButtonWrapper) (AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button)(_pnl.GetView((int) (0)).getObject())));
_btn.setText(BA.ObjectToCharSequence(mostCurrent._edtname.getText()));
_btn = (ACFlatButtonWrapper) (AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button)(_pnl.GetView((int) (2)).getObject())));
continue;

case 31:
this.state = 38;
continue;

case 32:
this.state = 35;
continue;

case 34:
this.state = 35;
_loadrecipes();
continue;

case 35:
this.state = -1;
// Every path that reaches state 35 hides the panel and closes the keyboard.
mostCurrent._pnleditrecipe.setVisible(Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
continue;

case 37:
this.state = 32;
if ((step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25)) this.state = 27;
continue;

case 38:
this.state = 37;
_i = ((int)(0 + _i + step25)) ;
continue;

default:
continue;
}
}
}
}
public static String  _btnlistitem_delete_click() throws Exception{
int _linenumber = 0;
_linenumber = mostCurrent._scvrecipeproducts._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA))))+1;
mostCurrent._rd._deleteitem((long) (0),_linenumber,_selectedaudit()._id);
// The line list is rebuilt from _rd after each deletion.
_loadrecipeitems();
return "";
}
public static String  _btnprodviewcancel_click() throws Exception{
mostCurrent._pnlprodviewcount.setVisible(Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Opens the count panel for the tapped product. It loads the product's recipe sizes and default
 * size, fills the spinner and preselects the default. With no sizes, only an error is shown and
 * the panel stays closed.
 */
public static String  _btnprodviewdescription_click() throws Exception{
int _item = 0;
long _last = 0L;
long _selectedindex = 0L;
size _thissize = null;
product _thisproduct = null;
new size();
new product();
_item = mostCurrent._scvproductslist._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA))));
// The row value is the ProductID set in _loadproductlist.
_selectedproductid = BA.ObjectToLongNumber(mostCurrent._scvproductslist._getvalue(_item));
mostCurrent._countsizes = mostCurrent._sized._getproductrecipesizes(_selectedproductid);
_selectedsizeid = mostCurrent._sized._getdefaultrecipesize(_selectedproductid);
mostCurrent._spnprodviewcountsizes.Clear();
if (mostCurrent._countsizes.getSize()==0) {
Common.MsgboxAsync(BA.ObjectToCharSequence("No count sizes defined for this product"),BA.ObjectToCharSequence("Error"),processBA);
 }else {
_last = mostCurrent._countsizes.getSize()-1;
_selectedindex = 0L;
// Every size is added in list order, and _selectedindex ends on the one whose id equals the
// default. For example, sizes with ids 7, 9 and 12 and a default of 9 select position 1; if no id
// matches, position 0 is selected.
for (long _n = 0L; _n <= _last; _n = 1L + (0L + _n)) {
_thissize = (size)(mostCurrent._countsizes.Get((int) _n));
if (_thissize._id==_selectedsizeid) {
_selectedindex = _n;
 }
mostCurrent._spnprodviewcountsizes.Add(BA.ObjectToCharSequence(_thissize._description));
 }
_thisproduct = mostCurrent._productd._getproduct(_selectedproductid);
mostCurrent._lblprodviewproddesc.setText(BA.ObjectToCharSequence(_thisproduct._description));
mostCurrent._edtprodviewquantity.setText(BA.ObjectToCharSequence(""));
mostCurrent._spnprodviewcountsizes.setSelectedIndex((int) _selectedindex);
utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlprodviewcount);
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) (AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewquantity.getObject()))),mostCurrent._ime1);
 }
return "";
}
/**
 * Accepts only a number above zero: blank, non-numeric, zero and negative input all show the same
 * message and leave the panel open. A valid value such as 2.5 adds a line for the selected product
 * and size, reloads the lines and closes the panel.
 */
public static String  _btnprodviewok_click() throws Exception{
double _quantity = 0;
if ((mostCurrent._edtprodviewquantity.getText()).equals("")) {
Common.MsgboxAsync(BA.ObjectToCharSequence("Quantity must be a positive number"),BA.ObjectToCharSequence("Error"),processBA);
 }else if(Common.IsNumber(mostCurrent._edtprodviewquantity.getText())) {
_quantity = Double.parseDouble(mostCurrent._edtprodviewquantity.getText());
if (_quantity<=0.0) {
Common.MsgboxAsync(BA.ObjectToCharSequence("Quantity must be a positive number"),BA.ObjectToCharSequence("Error"),processBA);
 }else {
mostCurrent._rd._additem((long) (0),_selectedproductid,_selectedsizeid,_quantity,_selectedaudit()._id);
_loadrecipeitems();
mostCurrent._pnlprodviewcount.setVisible(Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 }
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Quantity must be a positive number"),BA.ObjectToCharSequence("Error"),processBA);
 }
return "";
}
public static void  _btnrecipe_delete_click() throws Exception{
ResumableSub_btnRecipe_Delete_Click rsub = new ResumableSub_btnRecipe_Delete_Click(null);
rsub.resume(processBA, null);
}
/**
 * Asks for confirmation, then deletes the tapped recipe and removes its row.
 */
public static class ResumableSub_btnRecipe_Delete_Click extends BA.ResumableSub {
public ResumableSub_btnRecipe_Delete_Click(recipes_main parent) {
this.parent = parent;
}
recipes_main parent;
ACButtonWrapper _button = null;
int _index = 0;
recipe _thisreipce = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_button = new ACButtonWrapper();
_button = (ACButtonWrapper) (AbsObjectWrapper.ConvertToWrapper(new ACButtonWrapper(), (Button)(Common.Sender(mostCurrent.activityBA))));
_index = mostCurrent._scvrecipelist._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA))));
// The button's Tag is the recipe object set in _createrecipelistitem, and _index is the row
// position of the same sender.
_thisreipce = (recipe)(_button.getTag());
Common.Msgbox2Async(BA.ObjectToCharSequence("Delete recipe "+_thisreipce._description+"?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,Common.True);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;

case 5:
this.state = 1;
_response = (Integer) result[0];
continue;

case 1:
this.state = 4;
// Only Yes deletes; any other answer ends at state 4.
if (_response==DialogResponse.POSITIVE) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
// The row is removed directly rather than reloading the list.
mostCurrent._rd._delete(_thisreipce._id,_selectedaudit()._id,Common.True);
mostCurrent._scvrecipelist._removeat(_index);
continue;

case 4:
this.state = -1;
continue;

default:
continue;
            }
        }
    }
}
public static String  _cboaudit_selectedindexchanged(int _index) throws Exception{
// _loadrecipes reads the audit through _selectedaudit, so changing this combo reloads that audit's
// recipes.
_loadrecipes();
return "";
}
public static String  _cboeditrecipesection_selectedindexchanged(int _index) throws Exception{
section _thissection = null;
// Only an existing recipe is updated at once; a new recipe picks up the section when it is saved
// through _updaterecipe.
if (_recipeid!=0) { 
_thissection = (section)(mostCurrent._editsectionsd._sectionlist.Get(_index));
mostCurrent._rd._update((long) (0),mostCurrent._edtname.getText(),_thissection._id,_selectedaudit()._id,Common.False);
 }
return "";
}
public static void  _cborecipesectionfilter_selectedindexchanged(int _index) throws Exception{
ResumableSub_cboRecipeSectionFilter_SelectedIndexChanged rsub = new ResumableSub_cboRecipeSectionFilter_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
/**
 * Saves the recipe section filter and the current text filter in starter._filters, then reloads
 * recipes behind a progress dialog.
 */
public static class ResumableSub_cboRecipeSectionFilter_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboRecipeSectionFilter_SelectedIndexChanged(recipes_main parent,int _index) {
this.parent = parent;
this._index = _index;
}
recipes_main parent;
int _index;
section _thissection = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading recipes"));
// The 50 ms sleep lets the progress dialog show before loading starts.
Common.Sleep(mostCurrent.activityBA,this,(int) (50));
this.state = 7;
return;

case 7:
this.state = 1;
_thissection = new section();
continue;

case 1:
this.state = 6;
// Index 0 stores section 0, and index n stores the id of _sectionlist item n−1, so index 3 stores
// the id of item 2.
if (mostCurrent._cborecipesectionfilter._getselectedindex()==0) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
starter._filters._recipesection = (long) (0);
continue;

case 5:
this.state = 6;
_thissection = (section)(mostCurrent._sectiond._sectionlist.Get(mostCurrent._cborecipesectionfilter._getselectedindex()-1));
starter._filters._recipesection = _thissection._id;
continue;

case 6:
this.state = -1;
// The description text is saved too, so filter text that was typed but not submitted is kept.
starter._filters._recipestring = mostCurrent._edtdescfilter.getText();
starter._filters._update();
Common.WaitFor("complete", processBA, this, _loadrecipes());
this.state = 8;
return;

case 8:
this.state = -1;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
continue;

default:
continue;
            }
        }
    }
}
public static void  _cbosectionfilter_selectedindexchanged(int _index) throws Exception{
ResumableSub_cboSectionFilter_SelectedIndexChanged rsub = new ResumableSub_cboSectionFilter_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
/**
 * Applies the same index mapping to the product section filter, saves the product text filter,
 * then reloads the product list behind a progress dialog.
 */
public static class ResumableSub_cboSectionFilter_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboSectionFilter_SelectedIndexChanged(recipes_main parent,int _index) {
this.parent = parent;
this._index = _index;
}
recipes_main parent;
int _index;
section _thissection = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_thissection = new section();
continue;

case 1:
this.state = 6;
if (mostCurrent._cbosectionfilter._getselectedindex()==0) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
starter._filters._productsection = (long) (0);
continue;

case 5:
this.state = 6;
_thissection = (section)(mostCurrent._sectiond._sectionlist.Get(mostCurrent._cbosectionfilter._getselectedindex()-1));
starter._filters._productsection = _thissection._id;
continue;

case 6:
this.state = -1;
starter._filters._productstring = mostCurrent._edtproductdescfilter.getText();
starter._filters._update();
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
Common.WaitFor("complete", processBA, this, _loadproductlist());
this.state = 7;
return;

case 7:
this.state = -1;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
continue;

default:
continue;
            }
        }
    }
}
/**
 * Writes the row's live flag through _rd._setlive. When that returns false, the checkbox is
 * flipped back with _ignoreevents set, so the flip does not run this handler's work again.
 */
public static String  _chklive_checkedchange(boolean _checked) throws Exception{
ACCheckBoxWrapper _thischeckbox = null;
recipe _thisrecipe = null;
if (Common.Not(_ignoreevents)) { 
_thisrecipe = (recipe)(mostCurrent._scvrecipelist._getvalue(mostCurrent._scvrecipelist._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA))))));
if (Common.Not(mostCurrent._rd._setlive(_thisrecipe._id,_checked))) { 
_thischeckbox = new ACCheckBoxWrapper();
_thischeckbox = (ACCheckBoxWrapper) (AbsObjectWrapper.ConvertToWrapper(new ACCheckBoxWrapper(), (CheckBox)(Common.Sender(mostCurrent.activityBA))));
_ignoreevents = Common.True;
_thischeckbox.setChecked(Common.Not(_thischeckbox.getChecked()));
_ignoreevents = Common.False;
 }
 }
return "";
}
public static void  _chkliveallfilter_checkedchange(boolean _checked) throws Exception{
ResumableSub_chkLiveAllFilter_CheckedChange rsub = new ResumableSub_chkLiveAllFilter_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
/**
 * Stores the live-only flag and the current text in the filters, then reloads recipes; it does
 * nothing while _ignoreevents is set.
 */
public static class ResumableSub_chkLiveAllFilter_CheckedChange extends BA.ResumableSub {
public ResumableSub_chkLiveAllFilter_CheckedChange(recipes_main parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
recipes_main parent;
boolean _checked;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
if (Common.Not(_ignoreevents)) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading recipes"));
starter._filters._recipelive = _checked;
starter._filters._recipestring = mostCurrent._edtdescfilter.getText();
starter._filters._update();
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 5;
return;

case 5:
this.state = 4;
Common.WaitFor("complete", processBA, this, _loadrecipes());
this.state = 6;
return;

case 6:
this.state = 4;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
continue;

case 4:
this.state = -1;
continue;

default:
continue;
            }
        }
    }
}
public static void  _chkprodliveall_checkedchange(boolean _checked) throws Exception{
ResumableSub_chkProdLiveAll_CheckedChange rsub = new ResumableSub_chkProdLiveAll_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
/**
 * Reloads the product list behind a progress dialog; _loadproductlist reads _chkprodliveall
 * directly.
 */
public static class ResumableSub_chkProdLiveAll_CheckedChange extends BA.ResumableSub {
public ResumableSub_chkProdLiveAll_CheckedChange(recipes_main parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
recipes_main parent;
boolean _checked;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
Common.WaitFor("complete", processBA, this, _loadproductlist());
this.state = 1;
return;

case 1:
this.state = -1;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
continue;

default:
continue;
            }
        }
    }
}
/**
 * Builds one product row from the cursor's current position. After LoadLayout, the
 * _btnprodviewdescription field refers to this row's button, so the text and Tag set next belong
 * to this row only. The row is as wide as the activity, and its height comes from
 * utils._setrowheight on the button.
 */
public static PanelWrapper  _createprodlistitem(SQL.CursorWrapper _cursor) throws Exception{
PanelWrapper _pnl = null;
float _rowheight = 0f;
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.LoadLayout("recipes_main_prodlistitem",mostCurrent.activityBA);
mostCurrent._btnprodviewdescription.setText(BA.ObjectToCharSequence(_cursor.GetString("Description")));
mostCurrent._btnprodviewdescription.setTag((Object)(_cursor.GetLong("ProductID")));
_pnl.setTag((Object)(_cursor.GetLong("ProductID")));
_rowheight = (float) (utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnprodviewdescription.getObject())))}));
_pnl.SetLayout((int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rowheight));
utils._removeallcaps(mostCurrent.activityBA,_pnl);
return _pnl;
}
/**
 * Builds one recipe line row. It starts at 65 dip, fills the number, product, size and quantity,
 * and tags every button and the panel with LineNumber. It then resizes to the height
 * utils._setrowheight computes for the five buttons.
 */
public static ConcreteViewWrapper  _createrecipeitem(SQL.CursorWrapper _cursor) throws Exception{
PanelWrapper _pnl = null;
float _rowheight = 0f;
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.LoadLayout("Recipes_RecipeProduct_ListItem",mostCurrent.activityBA);
_pnl.SetLayout((int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (65)));
mostCurrent._btnlistitem_number.setText(BA.ObjectToCharSequence(_cursor.GetLong("LineNumber")));
mostCurrent._btnlistitem_product.setText(BA.ObjectToCharSequence(_cursor.GetString("ProductDescription")));
mostCurrent._btnlistitem_size.setText(BA.ObjectToCharSequence(_cursor.GetString("SizeDescription")));
mostCurrent._btnlistitem_quantity.setText(BA.ObjectToCharSequence(_cursor.GetDouble("Quantity")));
mostCurrent._btnlistitem_number.setTag((Object)(_cursor.GetLong("LineNumber")));
mostCurrent._btnlistitem_product.setTag((Object)(_cursor.GetLong("LineNumber")));
mostCurrent._btnlistitem_size.setTag((Object)(_cursor.GetLong("LineNumber")));
mostCurrent._btnlistitem_quantity.setTag((Object)(_cursor.GetLong("LineNumber")));
mostCurrent._btnlistitem_delete.setTag((Object)(_cursor.GetLong("LineNumber")));
_pnl.setTag((Object)(_cursor.GetLong("LineNumber")));
_rowheight = (float) (utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnlistitem_number.getObject()))),(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnlistitem_product.getObject()))),(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnlistitem_size.getObject()))),(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnlistitem_quantity.getObject()))),(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnlistitem_delete.getObject())))}));
_pnl.SetLayout((int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rowheight));
utils._removeallcaps(mostCurrent.activityBA,_pnl);
return (ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_pnl.getObject())));
}
/**
 * Builds one recipe row, with the recipe object as the Tag of the panel and of both buttons.
 */
public static PanelWrapper  _createrecipelistitem(recipe _recipedata) throws Exception{
PanelWrapper _pnl = null;
float _rowheight = 0f;
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.LoadLayout("recipes_main_listitem",mostCurrent.activityBA);
mostCurrent._btndescription.setText(BA.ObjectToCharSequence(_recipedata._description));
mostCurrent._btndescription.setTag((Object)(_recipedata));
mostCurrent._btnrecipe_delete.setTag((Object)(_recipedata));
// _ignoreevents is raised so that setting the checkbox here does not reach _rd._setlive through
// _chklive_checkedchange.
_ignoreevents = Common.True;
if (_recipedata._live) { 
mostCurrent._chklive.setChecked(Common.True);
 }else {
mostCurrent._chklive.setChecked(Common.False);
 }
_ignoreevents = Common.False;
_pnl.setTag((Object)(_recipedata));
_rowheight = (float) (utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btndescription.getObject()))),(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._chklive.getObject()))),(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnrecipe_delete.getObject())))}));
_pnl.SetLayout((int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rowheight));
utils._removeallcaps(mostCurrent.activityBA,_pnl);
return _pnl;
}
public static void  _editrecipe() throws Exception{
ResumableSub_editRecipe rsub = new ResumableSub_editRecipe(null);
rsub.resume(processBA, null);
}
/**
 * Prepares the edit panel. Id 0 is deleted for the selected audit first, then either created blank
 * for a new recipe or set up from _recipeid, after which its name, section and lines are shown.
 * The product list is loaded the first time the panel opens.
 */
public static class ResumableSub_editRecipe extends BA.ResumableSub {
public ResumableSub_editRecipe(recipes_main parent) {
this.parent = parent;
}
recipes_main parent;
String _emptystr = "";
recipe _thisrecipe = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_emptystr = "";
// This runs before either branch, so every edit starts by deleting id 0 for the selected audit.
mostCurrent._rd._delete((long) (0),_selectedaudit()._id,Common.False);
continue;

case 1:
this.state = 6;
if (_recipeid==0) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
mostCurrent._edtname.setText(BA.ObjectToCharSequence(""));
mostCurrent._scvrecipeproducts._clear();
// The section combo's selected index is passed as it is.
mostCurrent._rd._addtemp(_emptystr,_emptystr,mostCurrent._cboeditrecipesection._getselectedindex(),_selectedaudit()._id);
continue;

case 5:
this.state = 6;
mostCurrent._rd._setuptemprecipe(_recipeid,_selectedaudit()._id);
_thisrecipe = mostCurrent._rd._getrecipedetails((long) (0),_selectedaudit()._id);
mostCurrent._edtname.setText(BA.ObjectToCharSequence(_thisrecipe._description));
mostCurrent._editsectionsd._bindcombobox(mostCurrent._cboeditrecipesection,Common.False,Common.False,_thisrecipe._sectionid);
_loadrecipeitems();
continue;

case 6:
this.state = 7;
utils._showpanel(mostCurrent.activityBA,mostCurrent._pnleditrecipe);
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) (AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtname.getObject()))),mostCurrent._ime1);
continue;

case 7:
this.state = 10;
// An empty product list triggers one load; later openings reuse the existing rows.
if (mostCurrent._scvproductslist._getsize()==0) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
Common.WaitFor("complete", processBA, this, _loadproductlist());
this.state = 11;
return;

case 11:
this.state = 10;
_result = (Boolean) result[0];
continue;

case 10:
this.state = -1;
continue;

default:
continue;
            }
        }
    }
}
/**
 * Runs through initializeGlobals on every instance creation. It replaces each view field with a
 * new wrapper and resets the static ids and _ignoreevents, so a previous instance's state is not
 * carried over.
 */
public static String _globals() throws Exception{
mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new ACActionBar();
mostCurrent._drawer = new droidstockmenu();
mostCurrent._btnaddrecipe = new ACButtonWrapper();
mostCurrent._edtdescfilter = new ACEditTextWrapper();
mostCurrent._chkliveallfilter = new ACCheckBoxWrapper();
mostCurrent._scvrecipelist = new customlistview();
mostCurrent._pnleditrecipe = new PanelWrapper();
mostCurrent._edtname = new ACEditTextWrapper();
mostCurrent._cborecipesectionfilter = new b4xcombobox();
mostCurrent._scvrecipeproducts = new customlistview();
mostCurrent._scvproductslist = new customlistview();
mostCurrent._cboeditrecipesection = new b4xcombobox();
mostCurrent._cboaudit = new b4xcombobox();
mostCurrent._btndescription = new ACFlatButtonWrapper();
mostCurrent._chklive = new ACCheckBoxWrapper();
mostCurrent._btnrecipe_delete = new ACFlatButtonWrapper();
mostCurrent._cbosectionfilter = new b4xcombobox();
mostCurrent._chkprodliveall = new ACCheckBoxWrapper();
mostCurrent._edtproductdescfilter = new ACEditTextWrapper();
mostCurrent._btnprodviewdescription = new ACFlatButtonWrapper();
mostCurrent._pnlprodviewcount = new PanelWrapper();
mostCurrent._lblprodviewproddesc = new LabelWrapper();
mostCurrent._spnprodviewcountsizes = new ACSpinnerWrapper();
mostCurrent._edtprodviewquantity = new ACEditTextWrapper();
mostCurrent._btnprodviewok = new ACButtonWrapper();
mostCurrent._btnprodviewcancel = new ACButtonWrapper();
mostCurrent._btnlistitem_number = new ACFlatButtonWrapper();
mostCurrent._btnlistitem_product = new ACFlatButtonWrapper();
mostCurrent._btnlistitem_size = new ACFlatButtonWrapper();
mostCurrent._btnlistitem_quantity = new ACFlatButtonWrapper();
mostCurrent._btnlistitem_delete = new ACFlatButtonWrapper();
mostCurrent._btneditok = new ACButtonWrapper();
mostCurrent._btneditcancel = new ACButtonWrapper();
mostCurrent._pnlsf = new PanelWrapper();
mostCurrent._pnldf = new PanelWrapper();
mostCurrent._pnlsf2 = new PanelWrapper();
mostCurrent._pnldf2 = new PanelWrapper();
mostCurrent._rd = new recipesdata();
mostCurrent._sectiond = new sectionsdata();
mostCurrent._productd = new productsdata();
mostCurrent._auditsd = new auditsdata();
_ignoreevents = false;
mostCurrent._sized = new sizesdata();
mostCurrent._countsizes = new List();
mostCurrent._editsectionsd = new sectionsdata();
mostCurrent._ime1 = new IME();
_recipeid = (long) (0);
_selectedproductid = (long) (0);
_selectedsizeid = (long) (0);
return "";
}
public static void  _handledescfilter() throws Exception{
ResumableSub_handleDescFilter rsub = new ResumableSub_handleDescFilter(null);
rsub.resume(processBA, null);
}
/**
 * Reloads recipes only when the typed text differs from the stored filter.
 */
public static class ResumableSub_handleDescFilter extends BA.ResumableSub {
public ResumableSub_handleDescFilter(recipes_main parent) {
this.parent = parent;
}
recipes_main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
if ((mostCurrent._edtdescfilter.getText()).equals(starter._filters._recipestring) == false) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
starter._filters._recipestring = mostCurrent._edtdescfilter.getText();
starter._filters._update();
// The dialog cannot be cancelled, and Sleep(0) lets it draw before loading starts.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading recipes"),false);
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 5;
return;

case 5:
this.state = 4;
// _loadrecipes has no Sleep or WaitFor, so it finishes before the dialog is hidden.
_loadrecipes();
Common.ProgressDialogHide();
continue;

case 4:
this.state = -1;
continue;

default:
continue;
            }
        }
    }
}
public static void  _handleproductdescfilter() throws Exception{
ResumableSub_handleProductDescFilter rsub = new ResumableSub_handleProductDescFilter(null);
rsub.resume(processBA, null);
}
/**
 * Reloads products only when the text changed. _loadproductlist yields after each row, so this sub
 * waits for its complete event before hiding the dialog.
 */
public static class ResumableSub_handleProductDescFilter extends BA.ResumableSub {
public ResumableSub_handleProductDescFilter(recipes_main parent) {
this.parent = parent;
}
recipes_main parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
if ((mostCurrent._edtproductdescfilter.getText()).equals(starter._filters._productstring) == false) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
starter._filters._productstring = mostCurrent._edtproductdescfilter.getText();
starter._filters._update();
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),false);
Common.WaitFor("complete", processBA, this, _loadproductlist());
this.state = 5;
return;

case 5:
this.state = 4;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
continue;

case 4:
this.state = -1;
continue;

default:
continue;
            }
        }
    }
}
/**
 * Handles the keyboard action key for each field. The filter fields apply their filters and hide
 * the keyboard, and the quantity field keeps focus. The name field saves through _updaterecipe and
 * hides the keyboard only on success. True is returned for every sender.
 */
public static boolean  _ime1_handleaction() throws Exception{
new EditTextWrapper();
// Index follows the order of the edit texts passed below.
switch (BA.switchObjectToInt((EditTextWrapper) (AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(Common.Sender(mostCurrent.activityBA)))),(EditText)(mostCurrent._edtproductdescfilter.getObject()),(EditText)(mostCurrent._edtdescfilter.getObject()),(EditText)(mostCurrent._edtprodviewquantity.getObject()),(EditText)(mostCurrent._edtname.getObject()))) {
case 0: {
_handleproductdescfilter();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
case 1: {
_handledescfilter();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
case 2: {
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) (AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewquantity.getObject()))),mostCurrent._ime1);
 break; }
case 3: {
if (_updaterecipe()) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 }
 break; }
default:
 break;
}
return Common.True;
}
/**
 * Starts the product load and returns its wrapper, so callers can WaitFor its complete event.
 */
public static Common.ResumableSubWrapper  _loadproductlist() throws Exception{
ResumableSub_loadProductList rsub = new ResumableSub_loadProductList(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Clears and refills _scvproductslist from _productd, using the live checkbox, the section combo
 * and the description text. It yields after each row and completes with true.
 */
public static class ResumableSub_loadProductList extends BA.ResumableSub {
public ResumableSub_loadProductList(recipes_main parent) {
this.parent = parent;
}
recipes_main parent;
long limit16;
long step16;
long _sectionid = 0L;
section _thissection = null;
SQL.CursorWrapper _cursor = null;
long _i = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
utils._setfilterbackground(mostCurrent.activityBA,(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._edtproductdescfilter.getObject()))),mostCurrent._pnldf2);
utils._setfilterbackground(mostCurrent.activityBA,(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._cbosectionfilter._cmbbox.getObject()))),mostCurrent._pnlsf2);
// The 100 ms pause lets the filter backgrounds redraw before the list is cleared.
Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 13;
return;

case 13:
this.state = 1;
mostCurrent._scvproductslist._clear();
_sectionid = 0L;
continue;

case 1:
this.state = 4;
// Index 0 is sent as section id 0; any other index uses _sectionlist item index−1.
if (mostCurrent._cbosectionfilter._getselectedindex()!=0) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
_thissection = (section)(mostCurrent._sectiond._sectionlist.Get(mostCurrent._cbosectionfilter._getselectedindex()-1));
_sectionid = _thissection._id;
continue;

case 4:
this.state = 5;
mostCurrent._productd._initialize(processBA);
_cursor = new SQL.CursorWrapper();
_i = 0L;
mostCurrent._scvproductslist._clear();
_cursor = mostCurrent._productd._loadfull(mostCurrent._chkprodliveall.getChecked(),_sectionid,mostCurrent._edtproductdescfilter.getText());
continue;

case 5:
this.state = 12;
// An uninitialized cursor skips the loop and still completes with true.
if (_cursor.IsInitialized()) { 
this.state = 7;
}
continue;

case 7:
this.state = 8;
continue;

case 8:
this.state = 11;
step16 = 1L;
// With 3 rows the limit is 2, so positions 0, 1 and 2 are added.
limit16 = _cursor.getRowCount()-1;
_i = 0L;
this.state = 14;
continue;

case 10:
this.state = 15;
_cursor.setPosition((int) _i);
mostCurrent._scvproductslist._add((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createprodlistitem(_cursor).getObject())),_cursor.GetLong("ProductID"));
// Sleep(0) after each row returns to the message loop before the next row is added.
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 16;
return;

case 16:
this.state = 15;
continue;

case 14:
this.state = 11;
if ((step16 > 0L && _i <= limit16) || (step16 < 0L && _i >= limit16)) this.state = 10;
continue;

case 15:
this.state = 14;
_i = _i + 0L + step16;
continue;

case 11:
this.state = 12;
continue;

case 12:
this.state = -1;
Common.ReturnFromResumableSub(this, true);
return;

default:
continue;
}
}
}
}
/**
 * Starts loading the lines and returns a wrapper that callers may wait on.
 */
public static Common.ResumableSubWrapper  _loadrecipeitems() throws Exception{
ResumableSub_loadRecipeItems rsub = new ResumableSub_loadRecipeItems(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Rebuilds _scvrecipeproducts from _rd._loaditems for id 0 and the selected audit, yielding after
 * each row. It then closes the cursor and scrolls to the last line.
 */
public static class ResumableSub_loadRecipeItems extends BA.ResumableSub {
public ResumableSub_loadRecipeItems(recipes_main parent) {
this.parent = parent;
}
recipes_main parent;
long limit7;
long step7;
SQL.CursorWrapper _cursor = null;
long _i = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_cursor = new SQL.CursorWrapper();
_cursor = mostCurrent._rd._loaditems((long) (0),_selectedaudit()._id);
mostCurrent._scvrecipeproducts._clear();
_i = 0L;
continue;

case 1:
this.state = 14;
if (_cursor.IsInitialized()) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 13;
// With zero rows, flow goes straight to closing the cursor.
if (_cursor.getRowCount()>0) { 
this.state = 6;
}else {
this.state = 12;
}
continue;

case 6:
this.state = 7;
continue;

case 7:
this.state = 10;
step7 = 1L;
limit7 = _cursor.getRowCount()-1;
_i = 0L;
this.state = 21;
continue;

case 9:
this.state = 22;
_cursor.setPosition((int) _i);
mostCurrent._scvrecipeproducts._add((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createrecipeitem(_cursor).getObject())),_cursor.GetLong("LineNumber"));
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 23;
return;

case 23:
this.state = 22;
continue;

case 21:
this.state = 10;
if ((step7 > 0L && _i <= limit7) || (step7 < 0L && _i >= limit7)) this.state = 9;
continue;

case 22:
this.state = 21;
_i = _i + 0L + step7;
continue;

case 10:
this.state = 13;
continue;

case 12:
this.state = 13;
continue;

case 13:
this.state = 14;
continue;

case 14:
this.state = 15;
_cursor.Close();
continue;

case 15:
this.state = 20;
if (mostCurrent._scvrecipeproducts._getsize()>0) { 
this.state = 17;
}
continue;

case 17:
this.state = 20;
// Scrolling to the last line keeps a line just added by _btnprodviewok_click in view.
mostCurrent._scvrecipeproducts._scrolltoitem(mostCurrent._scvrecipeproducts._getsize()-1);
continue;

case 20:
this.state = -1;
Common.ReturnFromResumableSub(this, true);
return;

default:
continue;
}
}
}
}
public static Common.ResumableSubWrapper  _loadrecipes() throws Exception{
ResumableSub_loadRecipes rsub = new ResumableSub_loadRecipes(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Reloads the recipe list from _rd using the selected audit and the filters stored in
 * starter._filters rather than the widgets. It has no Sleep or WaitFor, so the whole list is built
 * before the first call returns.
 */
public static class ResumableSub_loadRecipes extends BA.ResumableSub {
public ResumableSub_loadRecipes(recipes_main parent) {
this.parent = parent;
}
recipes_main parent;
long limit9;
long step9;
long _i = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
utils._setfilterbackground(mostCurrent.activityBA,(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._edtdescfilter.getObject()))),mostCurrent._pnldf);
utils._setfilterbackground(mostCurrent.activityBA,(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._cborecipesectionfilter._cmbbox.getObject()))),mostCurrent._pnlsf);
mostCurrent._rd._initialize(processBA);
mostCurrent._rd._loadrecipes(_selectedaudit(),starter._filters._recipesection,starter._filters._recipestring,starter._filters._recipelive);
mostCurrent._scvrecipelist._clear();
continue;

case 1:
this.state = 10;
// An empty result leaves the list cleared.
if (mostCurrent._rd._recipelist.getSize()==0) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 10;
continue;

case 5:
this.state = 6;
_i = 0L;
continue;

case 6:
this.state = 9;
step9 = 1L;
limit9 = mostCurrent._rd._recipelist.getSize()-1;
_i = 0L;
this.state = 11;
continue;

case 8:
this.state = 12;
// Each row's value is the recipe object itself, which the row handlers read back with _getvalue.
mostCurrent._scvrecipelist._add((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createrecipelistitem((recipe)(mostCurrent._rd._recipelist.Get((int) _i))).getObject())),mostCurrent._rd._recipelist.Get((int) _i));
continue;

case 11:
this.state = 9;
if ((step9 > 0L && _i <= limit9) || (step9 < 0L && _i >= limit9)) this.state = 8;
continue;

case 12:
this.state = 11;
_i = _i + 0L + step9;
continue;

case 9:
this.state = 10;
continue;

case 10:
this.state = -1;
Common.ReturnFromResumableSub(this, true);
return;

default:
continue;
}
}
}
}
/**
 * Returning True consumes clicks on the panel so they do not reach the list behind it; the count
 * panel's handler below does the same.
 */
public static boolean  _pnleditrecipe_click() throws Exception{
return Common.True;
}
public static boolean  _pnlprodviewcount_click() throws Exception{
return Common.True;
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Returns the audit at the audit combo's selected index. The index is used with no offset, so
 * _auditlist must stay in combo order.
 */
public static audit  _selectedaudit() throws Exception{
return (audit)(mostCurrent._auditsd._auditlist.Get(mostCurrent._cboaudit._getselectedindex()));
}
public static String  _spnprodviewcountsizes_itemclick(int _position,Object _value) throws Exception{
size _thissize = null;
// Spinner positions match _countsizes because both are filled from the same list in
// _btnprodviewdescription_click.
_thissize = (size)(mostCurrent._countsizes.Get(_position));
_selectedsizeid = _thissize._id;
return "";
}
/**
 * Saves the edit panel's untrimmed name and section to id 0 for the selected audit; the edit combo
 * index maps straight into _editsectionsd._sectionlist. The boolean result gates the commit in the
 * save handler and the keyboard hiding in _ime1_handleaction.
 */
public static boolean  _updaterecipe() throws Exception{
section _thissection = null;
_thissection = (section)(mostCurrent._editsectionsd._sectionlist.Get(mostCurrent._cboeditrecipesection._getselectedindex()));
return mostCurrent._rd._update((long) (0),mostCurrent._edtname.getText(),_thissection._id,_selectedaudit()._id,Common.False);
}
}
