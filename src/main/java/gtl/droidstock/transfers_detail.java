/*
 * Drives a screen for editing one stock transfer, the one named by starter._editdeliveryid, using
 * two panels: a product list for adding new lines and a line list for editing or deleting existing
 * ones. Android lifecycle callbacks are forwarded into the BA runtime, which raises the lowercase
 * event subs further down. _activity_create builds the views, then _activity_resume calls
 * _showpanel, which picks a panel by _mode and reloads a list only while _reloadproducts or
 * _reloaditems is set. Almost all state lives in static fields or in fields of mostCurrent, so
 * every handler acts on the instance last set by onCreate or onResume. Quantities and values of
 * outgoing transfers are stored negated and shown without the sign.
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
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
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

public class transfers_detail extends AppCompatActivity implements B4AActivity{
	/**
	 * Instance that every static event sub works on. It is set in onCreate and onResume and
	 * cleared in onPause unless dontPause is set. The subs dereference it without checking for
	 * null.
	 */
	public static transfers_detail mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a width, so afterFirstLayout runs once per
	 * creation. onCreate resets it to false for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed as that
	 * event's firsttime argument and cleared right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object. The first onCreate creates it, and later instances reuse it;
	 * subs are looked up and events raised through it.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime bound to this activity's layout. It stays null until afterFirstLayout
     * runs, and onResume relies on that to tell a first start from a return.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem before the options menu is built. If no item was ever added it stays
     * null, and onCreateOptionsMenu then returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that was paused without finishing. The next onCreate finishes it,
     * so two instances of this screen do not stay alive together. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause, but it neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;

/**
 * "P" selects the product panel and any other value the transfer lines panel. _showpanel reads it,
 * and _loaddeliveryitems switches it to "P" when the transfer has no lines.
 */
public static String _mode = "";
/**
 * Product that the count panels act on. It is set from a tapped product row or from the ProductID
 * of the line being edited.
 */
public static long _selectedproductid = 0;
/**
 * Dirty flags for the two lists: _showpanel reloads a list only while its flag is true. Each
 * loader clears its own flag when done, and adding, deleting or switching transfers sets them
 * again.
 */
public static boolean _reloadproducts = false;
public static boolean _reloaditems = false;
/**
 * Row count from the last line load. Zero makes _loaddeliveryitems switch the screen to the
 * product panel.
 */
public static long _numitems = 0;
/**
 * Line number of the line open in the item panel. _updatedelivery uses it as the key together with
 * the transfer id.
 */
public static long _thisdeliveryline = 0;
public Common __c = null;
public ACToolbarLightWrapper _actoolbarlight1 = null;
public ACActionBar _toolbarhelper = null;
public droidstockmenu _drawer = null;
public PanelWrapper _pnldeliveryproducts = null;
public PanelWrapper _pnldeliverylines = null;
public ACButtonWrapper _btndeliverylines = null;
public ACButtonWrapper _btndeliveryproducts = null;
public customlistview _scvdeliveryproducts = null;
public LabelWrapper _lblprodviewproddesc = null;
public ACSpinnerWrapper _spnprodviewcountsizes = null;
public ACEditTextWrapper _edtprodviewdeliveryquantity = null;
public ACEditTextWrapper _edtprodviewcurrency = null;
public ACEditTextWrapper _edtprodviewtotalcost = null;
public ACButtonWrapper _btnprodviewdeliverycancel = null;
public ACButtonWrapper _btnprodviewdeliveryok = null;
public b4xcombobox _cbosectionfilter = null;
public ACEditTextWrapper _edtdescfilter = null;
public ACCheckBoxWrapper _chkliveallfilter = null;
public PanelWrapper _pnlsf = null;
public PanelWrapper _pnldf = null;
public ACFlatButtonWrapper _btnprodviewdescription = null;
public PanelWrapper _pnlprodviewcount = null;
public customlistview _scvdeliverylines = null;
public ACFlatButtonWrapper _btnlistitem_number = null;
public ACFlatButtonWrapper _btnlistitem_product = null;
public ACFlatButtonWrapper _btnlistitem_size = null;
public ACFlatButtonWrapper _btnlistitem_quantity = null;
public ACFlatButtonWrapper _btnlistitem_cost = null;
public ACFlatButtonWrapper _btnlistitem_delete = null;
public PanelWrapper _pnlitemviewcount = null;
public ACSpinnerWrapper _spnitemviewcountsizes = null;
public ACEditTextWrapper _edtitemviewdeliveryquantity = null;
public ACEditTextWrapper _edtitemviewcurrency = null;
public LabelWrapper _lblitemviewproddesc = null;
public ACButtonWrapper _btnitemviewdeliverycancel = null;
public ACButtonWrapper _btnitemviewdeliveryok = null;
public ACEditTextWrapper _edtitemviewtotalcost = null;
public LabelWrapper _lbltotalamount = null;
/**
 * Data helpers for products, sizes, transfers and sections. _globals creates each one, and each is
 * initialized with processBA before its first load.
 */
public productsdata _productd = null;
/**
 * Size list behind whichever size spinner was last filled; spinner position i is element i. The
 * spinner and this list must be refilled together, or a selected index reads the wrong size.
 */
public List _countsizes = null;
public sizesdata _sized = null;
public deliveriesdata _deliveryd = null;
public sectionsdata _sectiond = null;
public IME _ime1 = null;
public size _thissize = null;
public delivery _thisdelivery = null;
/**
 * Product-row button last tapped in the product list. _adddelivery turns its text red once a line
 * for that product has been stored.
 */
public ConcreteViewWrapper _selecteddescription = null;
/**
 * Size, quantity and value buttons of the line row being edited. _updatedelivery rewrites their
 * text in place after a successful save, so the whole list does not have to reload.
 */
public ACFlatButtonWrapper _selectedsize = null;
public ACFlatButtonWrapper _selectedquantity = null;
public ACFlatButtonWrapper _selectedvalue = null;
/**
 * Edit field that has focus in either count panel, or a wrapper around null when none has. The OK
 * handlers check it to decide whether the price or the total must be derived before saving.
 */
public ACEditTextWrapper _focussededt = null;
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
public transfers_main _transfers_main = null;
public utils _utils = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Calls initializeProcessGlobals on the main class of this package by reflection, so process-level
 * globals exist before this screen's own globals. Any failure is rethrown as an unchecked
 * exception.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
       }

@Override
		public void onCreate(Bundle savedInstanceState) {
		// Makes this instance current and creates processBA on the first creation in the process.
		// Otherwise it finishes the earlier instance still held in previousOne. The content view
		// is an empty BALayout, and the real setup waits in WaitForLayout until that layout has a
		// size.
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.transfers_detail");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (transfers_detail).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout has raised create and clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the activity runtime of any earlier instance; afterFirstLayout installs the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here, 5 ms ahead, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
    /**
     * Runs once the layout has a size. It returns early if a newer instance has taken over.
     * Otherwise it builds activityBA, raises globals and then activity_create with isFirst, and,
     * if still current, unpauses, raises activity_resume and asks for the options menu to be
     * rebuilt.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.transfers_detail");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.transfers_detail", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals first, then this screen's _globals, which creates the
        // view wrappers that activity_create fills and uses.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (transfers_detail) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// A newer instance may have become current while activity_create ran. In that case the
		// resume step is skipped for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (transfers_detail) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 and above. Any failure
        // is printed and ignored.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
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
		// Turns on the home button when an activity_actionbarhomeclick sub exists, and lets an
		// oncreateoptionsmenu hook take over completely if it returns true. Otherwise it adds one
		// entry per collected item, with an icon when present, placement in the bar when addToBar
		// is set, and a listener that raises the item's lowercase event name plus _click.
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
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item sits in the bar when
				        // there is space for it.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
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
 public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's home/up button is turned into the activity_actionbarhomeclick event, which the
    // drawer navigation relies on.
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
       // The event is raised only when the sub exists, so no lookup failure occurs on screens
       // without it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The menu item's title is passed as the sender of the click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return transfers_detail.class;
	}
    /**
     * Caches whether activity_keypress and activity_keyup exist; each lookup happens on the first
     * key event and is reused after that.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hooks get the first say. When activity_keypress exists, Back on API 18 and above is
        // posted to run later and reported as handled at once. Other keys are raised immediately
        // and consumed when the sub returns true or nothing. Without the sub, the default key
        // handling applies.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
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
	 * Raises activity_keypress. A null or true result consumes the key. A false result for Back
	 * finishes the activity directly, because the default Back handling was already skipped when
	 * the event was posted.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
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
		// Mirrors onKeyDown for key-up: a hook comes first, then activity_keyup if it exists, and
		// a null or true result consumes the key.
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
		// Stores the new intent, so later getIntent calls return it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        // Does nothing before afterFirstLayout has created _activity, and nothing for an instance
        // that is no longer current. Otherwise it closes any open message box, raises
        // activity_pause with whether the activity is finishing and, unless dontPause is set,
        // marks the process paused and clears mostCurrent.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (transfers_detail) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        else {
        	BA.LogInfo("** Activity (transfers_detail) Pause event (activity is not paused). **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered, so the next onCreate can finish it.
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
        // On a return to the screen, resume is posted so that it runs after this callback
        // completes. On a first start, afterFirstLayout raises resume instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Carries one resume request. It is dropped if another instance became current or this one was
     * paused in the meantime. The weak reference lets a discarded activity be collected while the
     * message waits.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            transfers_detail current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (transfers_detail) Resume **");
		    if (current == mostCurrent)
		        processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * Checks every 5 ms until the layout reports a non-zero width, then fixes the layout params to
     * the measured size and runs afterFirstLayout once. It stops without action if that step
     * already ran or no instance is current.
     */
    static class WaitForLayout implements Runnable {
		@Override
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Passes the result to processBA first, then lets any onactivityresult hook see the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which reaches _globals and creates fresh wrappers for every
		// per-instance field.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises activity_permissionresult once per permission, with its name and whether it was
        // granted. A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }

/**
 * Builds the screen: a drawer whose centre panel holds the main layout, the two sub-layouts inside
 * their panels, and a toolbar with a hamburger up icon. It then sets input rules on the count
 * fields, restores the filter widgets from starter._filters, and reads the transfer whose number,
 * supplier and date form the title and subtitle. No list is loaded here; activity_resume does that
 * through _showpanel.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
BitmapDrawable _burger = null;
// The drawer takes the activity's root view and is given half the screen width.
mostCurrent._drawer._initialize(mostCurrent.activityBA,getObject(),"Drawer",(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
// Order matters: the lines and products panels filled on the next two lines are expected to come
// from the Transfers_detail layout, so that layout loads first.
mostCurrent._drawer._getcenterpanel().LoadLayout("Transfers_detail",mostCurrent.activityBA);
mostCurrent._pnldeliverylines.LoadLayout("Transfers_Lines",mostCurrent.activityBA);
mostCurrent._pnldeliveryproducts.LoadLayout("Transfers_products",mostCurrent.activityBA);
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(true);
_burger = new BitmapDrawable();
_burger.Initialize(Common.LoadBitmap(File.getDirAssets(),"hamburger.png").getObject());
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_burger.getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
utils._removeallcaps(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
mostCurrent._sized._initialize(processBA);
mostCurrent._deliveryd._initialize(processBA);
mostCurrent._ime1.Initialize("IME1");
// Each count panel gets numeric input rules and keyboard actions: quantity fields show Next, and
// the price and total fields show Done. The description filter's action key is routed to
// IME1_HandleAction.
utils._setedittextnumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewdeliveryquantity.getObject()),mostCurrent._ime1);
utils._setnext(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewdeliveryquantity.getObject()));
utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewcurrency.getObject()));
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewdeliveryquantity.getObject()),mostCurrent._ime1);
utils._setnext(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewdeliveryquantity.getObject()));
utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewcurrency.getObject()));
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewcurrency.getObject()),mostCurrent._ime1);
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewtotalcost.getObject()),mostCurrent._ime1);
utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewtotalcost.getObject()));
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewcurrency.getObject()),mostCurrent._ime1);
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewtotalcost.getObject()),mostCurrent._ime1);
utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewtotalcost.getObject()));
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtdescfilter.getObject(),mostCurrent.activityBA);
mostCurrent._sectiond._initialize(processBA);
// Sections are loaded before the combo is bound, and the saved section filter is passed in so the
// matching entry is selected.
mostCurrent._sectiond._load(false);
mostCurrent._sectiond._bindcombobox(mostCurrent._cbosectionfilter,true,false,starter._filters._productsection);
mostCurrent._chkliveallfilter.setChecked(starter._filters._productlive);
// The supplier filter is reset to 0 every time this screen is created. The live flag, section and
// description text keep their saved values.
starter._filters._deliveryfiltersupplier = 0L;
mostCurrent._edtdescfilter.setText(BA.ObjectToCharSequence(starter._filters._productstring));
// The transfer is read once here. _activity_resume reads it again only when
// starter._editdeliveryid has changed.
mostCurrent._thisdelivery = mostCurrent._deliveryd._getdeliverydetails(starter._editdeliveryid);
mostCurrent._actoolbarlight1.setSubTitle(BA.ObjectToCharSequence(mostCurrent._thisdelivery._number+" - "+mostCurrent._thisdelivery._suppliername+" - "+DateTime.Date(mostCurrent._thisdelivery._deliverydate)));
utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{mostCurrent._btndeliverylines.getObject(),mostCurrent._btnitemviewdeliverycancel.getObject(),mostCurrent._btnitemviewdeliveryok.getObject(),mostCurrent._btnprodviewdeliveryok.getObject(),mostCurrent._btnprodviewdeliverycancel.getObject(),mostCurrent._btndeliveryproducts.getObject(),mostCurrent._btndeliverylines.getObject()});
utils._settitle(mostCurrent.activityBA,starter._appname+" - Transfers",mostCurrent._thisdelivery._number+" - "+mostCurrent._thisdelivery._suppliername+" - "+DateTime.Date(mostCurrent._thisdelivery._deliverydate),mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._productd._initialize(processBA);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Pause handling is delegated to the utils helper with this activity's wrapper.
utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _activity_resume() throws Exception{
// Closes the drawer each time the screen comes back. If starter._editdeliveryid now names a
// different transfer from the one held, it rereads that transfer and marks both lists dirty, so
// the new transfer's data replaces the old. _showpanel(false) then shows the current mode without
// info boxes for empty results.
mostCurrent._drawer._closemenu();
utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
if (starter._editdeliveryid!=mostCurrent._thisdelivery._id) {
_reloadproducts = true;
_reloaditems = true;
mostCurrent._thisdelivery = mostCurrent._deliveryd._getdeliverydetails(starter._editdeliveryid);
 };
_showpanel(false);
return "";
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// The toolbar's navigation icon toggles the left drawer open or closed.
mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Adds a line from the product panel for _selectedproductid, using the size at the spinner's
 * position. Quantity and total must both be numbers above zero; otherwise an error box appears and
 * nothing is stored. On an outgoing transfer the quantity text gets a leading minus and the value
 * is negated: quantity 3 and total 12.50 are stored as "-3" and -stringtoprice("12.50").
 */
public static String  _adddelivery() throws Exception{
ACFlatButtonWrapper _descbtn = null;
if (Common.IsNumber(mostCurrent._edtprodviewdeliveryquantity.getText().trim()) && Common.IsNumber(mostCurrent._edtprodviewtotalcost.getText().trim())) {
if (Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText().trim())>0.0 && Double.parseDouble(mostCurrent._edtprodviewdeliveryquantity.getText().trim())>0.0) {
// stored values are scaled by 10000
mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(dbu._pricetostring(mostCurrent.activityBA,(long) (Double.parseDouble(mostCurrent._edtprodviewcurrency.getText())*Double.parseDouble(mostCurrent._edtprodviewdeliveryquantity.getText())*10000.0),false)));
// The panel is hidden before saving, so an exception from the save still leaves the panel closed.
mostCurrent._pnlprodviewcount.setVisible(false);
mostCurrent._thissize = (size) mostCurrent._countsizes.Get(mostCurrent._spnprodviewcountsizes.getSelectedIndex());
// Incoming transfers store the quantity text and value as entered.
if (mostCurrent._thisdelivery._in) {
mostCurrent._deliveryd._additem(starter._editdeliveryid,_selectedproductid,mostCurrent._thissize,mostCurrent._edtprodviewdeliveryquantity.getText().trim(),dbu._stringtoprice(mostCurrent.activityBA,mostCurrent._edtprodviewtotalcost.getText().trim()));
 }else {
mostCurrent._deliveryd._additem(starter._editdeliveryid,_selectedproductid,mostCurrent._thissize,"-"+mostCurrent._edtprodviewdeliveryquantity.getText().trim(),-dbu._stringtoprice(mostCurrent.activityBA,mostCurrent._edtprodviewtotalcost.getText().trim()));
 };
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_descbtn = new ACFlatButtonWrapper();
_descbtn = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) mostCurrent._selecteddescription.getObject());
_descbtn.setTextColor(Colors.Red);
// The line list is marked dirty so the new line appears the next time that panel is shown.
_reloaditems = true;
// The running total grows by the unsigned total for both directions, matching the unsigned costs
// that _resettotal reads from the rows.
_addtotal(dbu._stringtoprice(mostCurrent.activityBA,mostCurrent._edtprodviewtotalcost.getText().trim()));
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Qty and Price must be posiitve numbers"),BA.ObjectToCharSequence("Error"),processBA);
 };
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Qty and Price must be posiitve numbers"),BA.ObjectToCharSequence("Error"),processBA);
 };
return "";
}
/**
 * The label text is the only store of the running total. It strips the "Total : " prefix, converts
 * the rest with dbu._stringtoprice, adds the amount in the same units and writes the result back
 * through dbu._pricetostring.
 */
public static String  _addtotal(long _amounttoadd) throws Exception{
mostCurrent._lbltotalamount.setText(BA.ObjectToCharSequence("Total : "+dbu._pricetostring(mostCurrent.activityBA,dbu._stringtoprice(mostCurrent.activityBA,mostCurrent._lbltotalamount.getText().replace("Total : ", ""))+_amounttoadd,false)));
return "";
}
public static String  _btndeliverylines_click() throws Exception{
// Opening the lines panel always forces a reload, so lines added from the product panel appear.
_mode = "I";
_reloaditems = true;
_showpanel(true);
return "";
}
public static String  _btndeliveryproducts_click() throws Exception{
// The product list reloads only if _reloadproducts is still set; otherwise the existing rows are
// shown again.
_mode = "P";
_showpanel(true);
return "";
}
public static String  _btnitemviewdeliverycancel_click() throws Exception{
// Closes the item panel without saving; the row keeps its old values.
mostCurrent._pnlitemviewcount.setVisible(false);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
public static String  _btnitemviewdeliveryok_click() throws Exception{
// Before saving, the figure that depends on the field still focused is recomputed. If the total is
// focused, the price is derived from it; otherwise the total is derived from quantity and price.
// The focus-change handlers do not run when the OK button is tapped with focus still in a field.
if ((mostCurrent._focussededt).equals(mostCurrent._edtitemviewtotalcost)) {
_calculateitemviewprice();
 }else {
_calculateitemviewtotal();
 };
_updatedelivery();
return "";
}
/**
 * The tapped button's parent is the row panel, whose tag holds the line number that
 * _editdeliveryitem loads. The number, product, quantity and size buttons work the same way.
 */
public static String  _btnlistitem_cost_click() throws Exception{
ConcreteViewWrapper _thisbtn = null;
PanelWrapper _thispanel = null;
_thisbtn = new ConcreteViewWrapper();
_thispanel = new PanelWrapper();
_thisbtn = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Sender(mostCurrent.activityBA));
_thispanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _thisbtn.getParent());
_editdeliveryitem(_thispanel);
return "";
}
public static void  _btnlistitem_delete_click() throws Exception{
// Starts the delete flow. It returns at its first wait, so the caller continues before the user
// answers the confirmation box.
ResumableSub_btnListItem_Delete_Click rsub = new ResumableSub_btnListItem_Delete_Click(null);
rsub.resume(processBA, null);
}
/**
 * States: 0 asks for confirmation and waits for msgbox_result; 5 stores the answer; 1 branches on
 * Yes; 3 deletes the line and waits for the list reload; 6 takes the reload result; 4 ends. A No
 * answer goes straight from 1 to 4.
 */
public static class ResumableSub_btnListItem_Delete_Click extends BA.ResumableSub {
public ResumableSub_btnListItem_Delete_Click(transfers_detail parent) {
this.parent = parent;
}
transfers_detail parent;
ConcreteViewWrapper _thispanel = null;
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
_thispanel = new ConcreteViewWrapper();
// Here the sender is the delete button itself, which _createdeliveryitem tagged with the line
// number.
_thispanel = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Sender(mostCurrent.activityBA));
Common.Msgbox2Async(BA.ObjectToCharSequence("Delete transfer line "+BA.ObjectToString(_thispanel.getTag())+" ?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_response = (Integer) result[0];
break;

case 1:
this.state = 4;
if (_response==DialogResponse.POSITIVE) {
this.state = 3;
}
break;

case 3:
this.state = 4;
mostCurrent._deliveryd._deleteitem(starter._editdeliveryid,(int) BA.ObjectToNumber(_thispanel.getTag()));
// The reload rebuilds the list and the total. With false, no box appears if the last line was
// removed, though the screen still switches to the product panel.
Common.WaitFor("complete", processBA, this, _loaddeliveryitems(false));
this.state = 6;
return;
case 6:
this.state = 4;
_result = (Boolean) result[0];
break;

case 4:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Empty; msgbox_result and complete are the event names that the WaitFor calls in the resumable
 * subs wait on.
 */
public static void  _msgbox_result(int _res) throws Exception{
}
public static void  _complete(boolean _success) throws Exception{
}
public static String  _btnlistitem_number_click() throws Exception{
ConcreteViewWrapper _thisbtn = null;
PanelWrapper _thispanel = null;
_thisbtn = new ConcreteViewWrapper();
_thispanel = new PanelWrapper();
_thisbtn = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Sender(mostCurrent.activityBA));
_thispanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _thisbtn.getParent());
_editdeliveryitem(_thispanel);
return "";
}
public static String  _btnlistitem_product_click() throws Exception{
ConcreteViewWrapper _thisbtn = null;
PanelWrapper _thispanel = null;
_thisbtn = new ConcreteViewWrapper();
_thispanel = new PanelWrapper();
_thisbtn = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Sender(mostCurrent.activityBA));
_thispanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _thisbtn.getParent());
_editdeliveryitem(_thispanel);
return "";
}
public static String  _btnlistitem_quantity_click() throws Exception{
ConcreteViewWrapper _thisbtn = null;
PanelWrapper _thispanel = null;
_thisbtn = new ConcreteViewWrapper();
_thispanel = new PanelWrapper();
_thisbtn = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Sender(mostCurrent.activityBA));
_thispanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _thisbtn.getParent());
_editdeliveryitem(_thispanel);
return "";
}
public static String  _btnlistitem_size_click() throws Exception{
ConcreteViewWrapper _thisbtn = null;
PanelWrapper _thispanel = null;
_thisbtn = new ConcreteViewWrapper();
_thispanel = new PanelWrapper();
_thisbtn = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Sender(mostCurrent.activityBA));
_thispanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _thisbtn.getParent());
_editdeliveryitem(_thispanel);
return "";
}
public static String  _btnprodviewdeliverycancel_click() throws Exception{
// Closes the add panel; nothing is stored and the product row keeps its colour.
mostCurrent._pnlprodviewcount.setVisible(false);
return "";
}
public static String  _btnprodviewdeliveryok_click() throws Exception{
// Same rule as the item panel: derive the price if the total is focused, otherwise derive the
// total, then add the line.
if ((mostCurrent._focussededt).equals(mostCurrent._edtprodviewtotalcost)) {
_calculateprodviewprice();
 }else {
_calculateprodviewtotal();
 };
_adddelivery();
return "";
}
/**
 * Opens the add panel for the tapped product. It finds the row in the product list, reads the
 * product id stored as that row's value, fills the size spinner from the product's delivery sizes,
 * clears the three inputs and focuses quantity. With no sizes an error box appears and the panel
 * stays hidden.
 */
public static String  _btnprodviewdescription_click() throws Exception{
long _i = 0L;
long _defaultindex = 0L;
product _prod = null;
int _row = 0;
mostCurrent._thissize = new size();
_prod = new product();
_row = mostCurrent._scvdeliveryproducts._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)));
_selectedproductid = BA.ObjectToLongNumber(mostCurrent._scvdeliveryproducts._getvalue(_row));
// Kept so that _adddelivery can colour this row's button red after saving.
mostCurrent._selecteddescription = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Sender(mostCurrent.activityBA));
mostCurrent._countsizes = mostCurrent._sized._getproductdeliverysizes(_selectedproductid);
mostCurrent._spnprodviewcountsizes.Clear();
if (mostCurrent._countsizes.getSize()==0) {
Common.MsgboxAsync(BA.ObjectToCharSequence("No count sizes defined for this product"),BA.ObjectToCharSequence("Error"),processBA);
 }else {
{
final long limit8 = (long) (mostCurrent._countsizes.getSize()-1);
// The last size flagged default wins; if none is flagged, position 0 is used. For sizes A,
// B(default), C the spinner opens on B at index 1.
for (_i = 0L; _i <= limit8; _i++) {
mostCurrent._thissize = (size) mostCurrent._countsizes.Get((int) (_i));
mostCurrent._spnprodviewcountsizes.Add(BA.ObjectToCharSequence(mostCurrent._thissize._description));
if (mostCurrent._thissize._default) {
_defaultindex = _i;
 };
 }
};
_prod = mostCurrent._productd._getproduct(_selectedproductid);
mostCurrent._lblprodviewproddesc.setText(BA.ObjectToCharSequence(_prod._description));
mostCurrent._edtprodviewdeliveryquantity.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(""));
mostCurrent._spnprodviewcountsizes.setSelectedIndex((int) (_defaultindex));
utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlprodviewcount);
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewdeliveryquantity.getObject()),mostCurrent._ime1);
 };
return "";
}
/**
 * A long press opens the product info screen for that row's product; the id is handed over through
 * starter._editproductid.
 */
public static String  _btnprodviewdescription_longclick() throws Exception{
int _row = 0;
_row = mostCurrent._scvdeliveryproducts._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)));
starter._editproductid = BA.ObjectToLongNumber(mostCurrent._scvdeliveryproducts._getvalue(_row));
Common.StartActivity(processBA,"Products_productinfo");
return "";
}
/**
 * Derives the price as total divided by quantity. Both fields must be non-empty, numeric and not
 * "0" as text, otherwise nothing changes. The price is written with the 1,4,2 numberformatds2
 * arguments and the total is rewritten with 1,2,2, and each field is only set when its text would
 * change. For example, quantity 4 and total 10 give a price of 2.5.
 */
public static String  _calculateitemviewprice() throws Exception{
double _quantity = 0;
double _total = 0;
if (!mostCurrent._edtitemviewdeliveryquantity.getText().trim().equals("") && !mostCurrent._edtitemviewtotalcost.getText().trim().equals("") && !Common.Not(Common.IsNumber(mostCurrent._edtitemviewdeliveryquantity.getText().trim())) && !Common.Not(Common.IsNumber(mostCurrent._edtitemviewtotalcost.getText().trim())) && !mostCurrent._edtitemviewdeliveryquantity.getText().trim().equals(BA.NumberToString(0)) && !mostCurrent._edtitemviewtotalcost.getText().trim().equals(BA.NumberToString(0))) {
_quantity = Double.parseDouble(mostCurrent._edtitemviewdeliveryquantity.getText().trim());
_total = Double.parseDouble(mostCurrent._edtitemviewtotalcost.getText().trim());
if (!mostCurrent._edtitemviewcurrency.getText().trim().equals(utils._numberformatds2(mostCurrent.activityBA,_total/_quantity,1,4,2,false))) {
mostCurrent._edtitemviewcurrency.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,_total/_quantity,1,4,2,false)));
 };
if (!mostCurrent._edtitemviewtotalcost.getText().equals(utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtitemviewtotalcost.getText()),1,2,2,false))) {
mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtitemviewtotalcost.getText()),1,2,2,false)));
 };
 };
return "";
}
/**
 * Derives the total as price times quantity, the reverse of _calculateitemviewprice. A blank
 * quantity or price clears the total. Non-numeric input, or "0" as text, leaves everything
 * unchanged. For example, quantity 3 at price 1.25 gives 3.75, and the price is then rewritten in
 * its own format.
 */
public static String  _calculateitemviewtotal() throws Exception{
double _quantity = 0;
double _price = 0;
if (mostCurrent._edtitemviewdeliveryquantity.getText().trim().equals("") || mostCurrent._edtitemviewcurrency.getText().trim().equals("")) {
mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(""));
 }else
if (!Common.Not(Common.IsNumber(mostCurrent._edtitemviewdeliveryquantity.getText().trim())) && !Common.Not(Common.IsNumber(mostCurrent._edtitemviewcurrency.getText().trim())) && !mostCurrent._edtitemviewdeliveryquantity.getText().trim().equals(BA.NumberToString(0)) && !mostCurrent._edtitemviewcurrency.getText().trim().equals(BA.NumberToString(0))) {
_quantity = Double.parseDouble(mostCurrent._edtitemviewdeliveryquantity.getText().trim());
_price = Double.parseDouble(mostCurrent._edtitemviewcurrency.getText().trim());
if (!mostCurrent._edtitemviewtotalcost.getText().equals(utils._numberformatds2(mostCurrent.activityBA,_price*_quantity,1,2,2,false))) {
mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,_price*_quantity,1,2,2,false)));
 };
if (!mostCurrent._edtitemviewcurrency.getText().equals(utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtitemviewcurrency.getText()),1,4,2,false))) {
mostCurrent._edtitemviewcurrency.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtitemviewcurrency.getText()),1,4,2,false)));
 };
 };
return "";
}
/**
 * Product-panel twin of _calculateitemviewprice: price = total ÷ quantity under the same
 * non-empty, numeric and not-"0" guard. Quantity 2 with total 7 gives 3.5.
 */
public static String  _calculateprodviewprice() throws Exception{
double _quantity = 0;
double _total = 0;
if (!mostCurrent._edtprodviewdeliveryquantity.getText().trim().equals("") && !mostCurrent._edtprodviewtotalcost.getText().trim().equals("") && !Common.Not(Common.IsNumber(mostCurrent._edtprodviewdeliveryquantity.getText().trim())) && !Common.Not(Common.IsNumber(mostCurrent._edtprodviewtotalcost.getText().trim())) && !mostCurrent._edtprodviewdeliveryquantity.getText().trim().equals(BA.NumberToString(0)) && !mostCurrent._edtprodviewtotalcost.getText().trim().equals(BA.NumberToString(0))) {
_quantity = Double.parseDouble(mostCurrent._edtprodviewdeliveryquantity.getText().trim());
_total = Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText().trim());
if (!mostCurrent._edtprodviewcurrency.getText().trim().equals(utils._numberformatds2(mostCurrent.activityBA,_total/_quantity,1,4,2,false))) {
mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,_total/_quantity,1,4,2,false)));
 };
if (!mostCurrent._edtprodviewtotalcost.getText().equals(utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText()),1,2,2,false))) {
mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText()),1,2,2,false)));
 };
 };
return "";
}
/**
 * Product-panel twin of _calculateitemviewtotal: total = price × quantity, cleared when either
 * input is blank. Quantity 6 at 0.5 gives 3.
 */
public static String  _calculateprodviewtotal() throws Exception{
double _quantity = 0;
double _price = 0;
if (mostCurrent._edtprodviewdeliveryquantity.getText().trim().equals("") || mostCurrent._edtprodviewcurrency.getText().trim().equals("")) {
mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(""));
 }else
if (!Common.Not(Common.IsNumber(mostCurrent._edtprodviewdeliveryquantity.getText().trim())) && !Common.Not(Common.IsNumber(mostCurrent._edtprodviewcurrency.getText().trim())) && !mostCurrent._edtprodviewdeliveryquantity.getText().trim().equals(BA.NumberToString(0)) && !mostCurrent._edtprodviewcurrency.getText().trim().equals(BA.NumberToString(0))) {
_quantity = Double.parseDouble(mostCurrent._edtprodviewdeliveryquantity.getText().trim());
_price = Double.parseDouble(mostCurrent._edtprodviewcurrency.getText().trim());
if (!mostCurrent._edtprodviewtotalcost.getText().equals(utils._numberformatds2(mostCurrent.activityBA,_price*_quantity,1,2,2,false))) {
mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,_price*_quantity,1,2,2,false)));
 };
if (!mostCurrent._edtprodviewcurrency.getText().equals(utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtprodviewcurrency.getText()),1,4,2,false))) {
mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtprodviewcurrency.getText()),1,4,2,false)));
 };
 };
return "";
}
public static void  _cbosectionfilter_selectedindexchanged(int _index) throws Exception{
// Starts the section filter update; the combo's index is not used because the sub reads the
// selection itself.
ResumableSub_cboSectionFilter_SelectedIndexChanged rsub = new ResumableSub_cboSectionFilter_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
/**
 * Index 0 sets the section filter to 0. Any other index picks _sectionlist entry index−1 and
 * stores its id, so combo entry 3 uses list item 2. The filters are saved with _update, then
 * products reload behind a progress dialog that closes once the load's complete result arrives.
 */
public static class ResumableSub_cboSectionFilter_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboSectionFilter_SelectedIndexChanged(transfers_detail parent,int _index) {
this.parent = parent;
this._index = _index;
}
transfers_detail parent;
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
break;

case 1:
this.state = 6;
if (mostCurrent._cbosectionfilter._getselectedindex()==0) {
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
starter._filters._productsection = 0L;
break;

case 5:
this.state = 6;
// combo index 0 is the "all sections" entry
_thissection = (section) mostCurrent._sectiond._sectionlist.Get(mostCurrent._cbosectionfilter._getselectedindex()-1);
starter._filters._productsection = _thissection._id;
break;

case 6:
this.state = -1;
starter._filters._update();
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
Common.WaitFor("complete", processBA, this, _loadproducts(true));
this.state = 7;
return;
case 7:
this.state = -1;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
break;

default:
break;
            }
        }
    }
}
public static void  _chkliveallfilter_checkedchange(boolean _checked) throws Exception{
// Starts the live-filter update as a resumable sub.
ResumableSub_chkLiveAllFilter_CheckedChange rsub = new ResumableSub_chkLiveAllFilter_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
/**
 * Saves the live flag together with the current description text, so text typed but not yet
 * submitted is applied too. It shows the progress dialog, waits 200 ms, then reloads products with
 * info boxes enabled and closes the dialog once the load returns.
 */
public static class ResumableSub_chkLiveAllFilter_CheckedChange extends BA.ResumableSub {
public ResumableSub_chkLiveAllFilter_CheckedChange(transfers_detail parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
transfers_detail parent;
boolean _checked;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
starter._filters._productlive = _checked;
starter._filters._productstring = mostCurrent._edtdescfilter.getText();
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
starter._filters._update();
Common.Sleep(mostCurrent.activityBA,this,200);
this.state = 1;
return;
case 1:
this.state = -1;
Common.WaitFor("complete", processBA, this, _loadproducts(true));
this.state = 2;
return;
case 2:
this.state = -1;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
break;

default:
break;
            }
        }
    }
}
/**
 * Builds one line row from the cursor's current record. Loading the row layout points the
 * _btnlistitem_* fields at this row's buttons, which are then filled with number, product, size,
 * quantity and formatted value. The row width is the full screen width and its height comes from
 * setrowheight over all six buttons.
 */
public static ConcreteViewWrapper  _createdeliveryitem(SQL.CursorWrapper _cur) throws Exception{
PanelWrapper _p = null;
float _rowheight = 0f;
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
// The child order of this layout matters: _editdeliveryitem and _resettotal fetch row buttons by
// index.
_p.LoadLayout("Transfers_Item_ListItem",mostCurrent.activityBA);
_p.SetLayout(0,0,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent(65));
mostCurrent._btnlistitem_number.setText(BA.ObjectToCharSequence(_cur.GetLong("LineNumber")));
mostCurrent._btnlistitem_product.setText(BA.ObjectToCharSequence(_cur.GetString("ProductDescription")));
mostCurrent._btnlistitem_size.setText(BA.ObjectToCharSequence(_cur.GetString("SizeDescription")));
// Outgoing lines are stored negative, so the minus is stripped from the quantity text and the
// value is negated for display: stored "-2" at value -500 shows as 2 and the price string of 500.
if (mostCurrent._thisdelivery._in) {
mostCurrent._btnlistitem_quantity.setText(BA.ObjectToCharSequence(_cur.GetString("QuantityText")));
mostCurrent._btnlistitem_cost.setText(BA.ObjectToCharSequence(dbu._pricetostring(mostCurrent.activityBA,_cur.GetLong("Value").longValue(),false)));
 }else {
mostCurrent._btnlistitem_quantity.setText(BA.ObjectToCharSequence(_cur.GetString("QuantityText").replace("-","")));
mostCurrent._btnlistitem_cost.setText(BA.ObjectToCharSequence(dbu._pricetostring(mostCurrent.activityBA,-_cur.GetLong("Value").longValue(),false)));
 };
// Both the delete button and the row panel carry the line number. The delete flow reads the
// button's tag and the edit flow reads the panel's tag.
mostCurrent._btnlistitem_delete.setTag(_cur.GetLong("LineNumber"));
_p.setTag(_cur.GetLong("LineNumber"));
_rowheight = utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnlistitem_number.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnlistitem_product.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnlistitem_size.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnlistitem_quantity.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnlistitem_cost.getObject()),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnlistitem_delete.getObject())});
_p.SetLayout(0,0,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rowheight));
return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _p.getObject());
}
/**
 * Builds one product row: the description button, a height from setrowheight, red text when the
 * cursor's delivered flag was set and black otherwise, and the product id as the tag.
 */
public static PanelWrapper  _createproductlistitem(product _prod,boolean _delivered) throws Exception{
PanelWrapper _p = null;
float _rowheight = 0f;
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("count_prodlist_listitem",mostCurrent.activityBA);
mostCurrent._btnprodviewdescription.setText(BA.ObjectToCharSequence(_prod._description));
_rowheight = utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnprodviewdescription.getObject())});
_p.SetLayout(0,0,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rowheight));
if (_delivered) {
mostCurrent._btnprodviewdescription.setTextColor(Colors.Red);
 }else {
mostCurrent._btnprodviewdescription.setTextColor(Colors.Black);
 };
_p.setTag(_prod._id);
utils._removeallcaps(mostCurrent.activityBA,_p);
return _p;
}
/**
 * Opens the item panel for the line whose number is the panel's tag. It proceeds only when
 * _loaditem returns exactly one row, and when the product has no count sizes it only shows an
 * error box. The size spinner is filled and set to the line's SizeID, or to position 0 if none
 * matches.
 */
public static String  _editdeliveryitem(PanelWrapper _thispanel) throws Exception{
SQL.CursorWrapper _cur = null;
int _itemselected = 0;
product _prod = null;
long _i = 0L;
_cur = new SQL.CursorWrapper();
_cur = mostCurrent._deliveryd._loaditem(mostCurrent._thisdelivery._id,BA.ObjectToLongNumber(_thispanel.getTag()));
_thisdeliveryline = BA.ObjectToLongNumber(_thispanel.getTag());
if (_cur.getRowCount()==1) {
mostCurrent._thissize = new size();
_prod = new product();
_cur.setPosition(0);
_selectedproductid = _cur.GetLong("ProductID");
mostCurrent._countsizes = mostCurrent._sized._getproductcountsizes(_selectedproductid);
mostCurrent._spnitemviewcountsizes.Clear();
if (mostCurrent._countsizes.getSize()==0) {
Common.MsgboxAsync(BA.ObjectToCharSequence("No count sizes defined for this product"),BA.ObjectToCharSequence("Error"),processBA);
 }else {
{
final long limit13 = (long) (mostCurrent._countsizes.getSize()-1);
for (_i = 0L; _i <= limit13; _i++) {
mostCurrent._thissize = (size) mostCurrent._countsizes.Get((int) (_i));
mostCurrent._spnitemviewcountsizes.Add(BA.ObjectToCharSequence(mostCurrent._thissize._description));
if (mostCurrent._thissize._id==_cur.GetLong("SizeID").longValue()) {
_itemselected = (int) (_i);
 };
 }
};
mostCurrent._spnitemviewcountsizes.setSelectedIndex(_itemselected);
_prod = mostCurrent._productd._getproduct(_selectedproductid);
mostCurrent._lblitemviewproddesc.setText(BA.ObjectToCharSequence(_prod._description));
// Negative stored quantities, which outgoing transfers have, are shown without their minus.
if (_cur.GetDouble("Quantity")<0.0) {
mostCurrent._edtitemviewdeliveryquantity.setText(BA.ObjectToCharSequence(_cur.GetString("QuantityText").replace("-","")));
 }else {
mostCurrent._edtitemviewdeliveryquantity.setText(BA.ObjectToCharSequence(_cur.GetString("QuantityText")));
 };
// A zero value leaves the total blank, so the _calculateitemviewprice call below leaves the price
// untouched. Otherwise the absolute value is shown.
if (_cur.GetLong("Value").longValue()==0L) {
mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(""));
 }else {
mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(dbu._pricetostring(mostCurrent.activityBA,(long) Common.Abs(_cur.GetLong("Value").longValue()),true)));
 };
utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlitemviewcount);
// Input rules are reapplied each time the panel opens, including positive-only rules on the item
// quantity field.
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewdeliveryquantity.getObject()),mostCurrent._ime1);
utils._setnext(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewdeliveryquantity.getObject()));
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewcurrency.getObject()),mostCurrent._ime1);
utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewcurrency.getObject()));
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewcurrency.getObject()),mostCurrent._ime1);
utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewcurrency.getObject()));
utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewdeliveryquantity.getObject()),mostCurrent._ime1);
utils._setnext(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewdeliveryquantity.getObject()));
// Focus goes to the price when it is empty and quantity is not; otherwise it goes to quantity.
if (mostCurrent._edtitemviewcurrency.getText().length()==0 && mostCurrent._edtitemviewdeliveryquantity.getText().length()>0) {
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewcurrency.getObject()),mostCurrent._ime1);
 }else {
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewdeliveryquantity.getObject()),mostCurrent._ime1);
 };
// The price is derived from the loaded quantity and total, so the panel opens with all three
// figures consistent.
_calculateitemviewprice();
// remember the row's size, quantity and value buttons so they can be updated after saving
mostCurrent._selectedsize = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) _thispanel.GetView(1).getObject());
mostCurrent._selectedquantity = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) _thispanel.GetView(3).getObject());
mostCurrent._selectedvalue = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) _thispanel.GetView(4).getObject());
 };
 };
return "";
}
/**
 * Enter on the item price moves focus to the item total.
 */
public static String  _edtitemviewcurrency_enterpressed() throws Exception{
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewtotalcost.getObject()),mostCurrent._ime1);
return "";
}
/**
 * Records the item price field as focused. On leaving it, the total is recomputed from quantity
 * and price.
 */
public static String  _edtitemviewcurrency_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
mostCurrent._focussededt = mostCurrent._edtitemviewcurrency;
 }else {
mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText) Common.Null);
_calculateitemviewtotal();
 };
return "";
}
/**
 * Enter on the item quantity moves focus to the item price.
 */
public static String  _edtitemviewdeliveryquantity_enterpressed() throws Exception{
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewcurrency.getObject()),mostCurrent._ime1);
return "";
}
/**
 * Records the item quantity as focused. On leaving it, the total is recomputed.
 */
public static String  _edtitemviewdeliveryquantity_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
mostCurrent._focussededt = mostCurrent._edtitemviewdeliveryquantity;
 }else {
mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText) Common.Null);
_calculateitemviewtotal();
 };
return "";
}
/**
 * Enter on the item total derives the price from it and hides the keyboard.
 */
public static String  _edtitemviewtotalcost_enterpressed() throws Exception{
_calculateitemviewprice();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Records the item total as focused. On leaving it, the price is derived from total and quantity
 * instead of the other way round.
 */
public static String  _edtitemviewtotalcost_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
mostCurrent._focussededt = mostCurrent._edtitemviewtotalcost;
 }else {
mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText) Common.Null);
_calculateitemviewprice();
 };
return "";
}
/**
 * Enter on the product price moves focus to the product total.
 */
public static String  _edtprodviewcurrency_enterpressed() throws Exception{
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewtotalcost.getObject()),mostCurrent._ime1);
return "";
}
/**
 * Product-panel price focus: recorded when entered, and the total is recomputed when it is left.
 */
public static String  _edtprodviewcurrency_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
mostCurrent._focussededt = mostCurrent._edtprodviewcurrency;
 }else {
mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText) Common.Null);
_calculateprodviewtotal();
 };
return "";
}
/**
 * Enter on the product quantity moves focus to the product price.
 */
public static String  _edtprodviewdeliveryquantity_enterpressed() throws Exception{
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewcurrency.getObject()),mostCurrent._ime1);
return "";
}
/**
 * Product-panel quantity focus: recorded when entered, and the total is recomputed when it is
 * left.
 */
public static String  _edtprodviewdeliveryquantity_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
mostCurrent._focussededt = mostCurrent._edtprodviewdeliveryquantity;
 }else {
mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText) Common.Null);
_calculateprodviewtotal();
 };
return "";
}
/**
 * Enter on the product total derives the price and hides the keyboard.
 */
public static String  _edtprodviewtotalcost_enterpressed() throws Exception{
_calculateprodviewprice();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Product-panel total focus: recorded when entered, and the price is derived when it is left.
 */
public static String  _edtprodviewtotalcost_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
mostCurrent._focussededt = mostCurrent._edtprodviewtotalcost;
 }else {
mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText) Common.Null);
_calculateprodviewprice();
 };
return "";
}
/**
 * Runs through the globals event before activity_create for each new instance. It gives every view
 * field a fresh wrapper for LoadLayout to fill. It also sets _mode to lines and both dirty flags
 * to true, so the first _showpanel call loads the lines list.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new ACActionBar();
mostCurrent._drawer = new droidstockmenu();
mostCurrent._pnldeliveryproducts = new PanelWrapper();
mostCurrent._pnldeliverylines = new PanelWrapper();
mostCurrent._btndeliverylines = new ACButtonWrapper();
mostCurrent._btndeliveryproducts = new ACButtonWrapper();
mostCurrent._scvdeliveryproducts = new customlistview();
mostCurrent._lblprodviewproddesc = new LabelWrapper();
mostCurrent._spnprodviewcountsizes = new ACSpinnerWrapper();
mostCurrent._edtprodviewdeliveryquantity = new ACEditTextWrapper();
mostCurrent._edtprodviewcurrency = new ACEditTextWrapper();
mostCurrent._edtprodviewtotalcost = new ACEditTextWrapper();
mostCurrent._btnprodviewdeliverycancel = new ACButtonWrapper();
mostCurrent._btnprodviewdeliveryok = new ACButtonWrapper();
mostCurrent._cbosectionfilter = new b4xcombobox();
mostCurrent._edtdescfilter = new ACEditTextWrapper();
mostCurrent._chkliveallfilter = new ACCheckBoxWrapper();
mostCurrent._pnlsf = new PanelWrapper();
mostCurrent._pnldf = new PanelWrapper();
mostCurrent._btnprodviewdescription = new ACFlatButtonWrapper();
mostCurrent._pnlprodviewcount = new PanelWrapper();
mostCurrent._scvdeliverylines = new customlistview();
mostCurrent._btnlistitem_number = new ACFlatButtonWrapper();
mostCurrent._btnlistitem_product = new ACFlatButtonWrapper();
mostCurrent._btnlistitem_size = new ACFlatButtonWrapper();
mostCurrent._btnlistitem_quantity = new ACFlatButtonWrapper();
mostCurrent._btnlistitem_cost = new ACFlatButtonWrapper();
mostCurrent._btnlistitem_delete = new ACFlatButtonWrapper();
mostCurrent._pnlitemviewcount = new PanelWrapper();
mostCurrent._spnitemviewcountsizes = new ACSpinnerWrapper();
mostCurrent._edtitemviewdeliveryquantity = new ACEditTextWrapper();
mostCurrent._edtitemviewcurrency = new ACEditTextWrapper();
mostCurrent._lblitemviewproddesc = new LabelWrapper();
mostCurrent._btnitemviewdeliverycancel = new ACButtonWrapper();
mostCurrent._btnitemviewdeliveryok = new ACButtonWrapper();
mostCurrent._edtitemviewtotalcost = new ACEditTextWrapper();
mostCurrent._lbltotalamount = new LabelWrapper();
_mode = "I";
mostCurrent._productd = new productsdata();
_selectedproductid = 0L;
mostCurrent._countsizes = new List();
mostCurrent._sized = new sizesdata();
mostCurrent._deliveryd = new deliveriesdata();
mostCurrent._sectiond = new sectionsdata();
mostCurrent._ime1 = new IME();
mostCurrent._thissize = new size();
mostCurrent._thisdelivery = new delivery();
_reloadproducts = true;
_reloaditems = true;
_numitems = 0L;
mostCurrent._selecteddescription = new ConcreteViewWrapper();
_thisdeliveryline = 0L;
mostCurrent._selectedsize = new ACFlatButtonWrapper();
mostCurrent._selectedquantity = new ACFlatButtonWrapper();
mostCurrent._selectedvalue = new ACFlatButtonWrapper();
mostCurrent._focussededt = new ACEditTextWrapper();
mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText) Common.Null);
return "";
}
/**
 * Starts the description filter update as a resumable sub.
 */
public static void  _handledescfilter() throws Exception{
ResumableSub_handleDescFilter rsub = new ResumableSub_handleDescFilter(null);
rsub.resume(processBA, null);
}
/**
 * Reloads products only when the field text differs from the saved filter text. The new text is
 * saved and written with _update first, because the loader reads it from starter._filters. The
 * progress dialog shows the filter text and closes when the load completes.
 */
public static class ResumableSub_handleDescFilter extends BA.ResumableSub {
public ResumableSub_handleDescFilter(transfers_detail parent) {
this.parent = parent;
}
transfers_detail parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (!mostCurrent._edtdescfilter.getText().equals(starter._filters._productstring)) {
this.state = 3;
}
break;

case 3:
this.state = 4;
starter._filters._productstring = mostCurrent._edtdescfilter.getText();
starter._filters._update();
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products, filter "+starter._filters._productstring),false);
Common.WaitFor("complete", processBA, this, _loadproducts(true));
this.state = 5;
return;
case 5:
this.state = 4;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
break;

case 4:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Action-key handler for fields registered with IME1. Only the description filter is acted on, and
 * true is returned for every sender.
 */
public static boolean  _ime1_handleaction() throws Exception{
EditTextWrapper _sender = null;
_sender = new EditTextWrapper();
_sender = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) Common.Sender(mostCurrent.activityBA));
// switchObjectToInt gives 0 only when the sender is the description filter field.
switch (BA.switchObjectToInt(_sender,(EditText) mostCurrent._edtdescfilter.getObject())) {
case 0: {
_handledescfilter();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
default:
 break;
}
return true;
}
/**
 * Starts the line load and returns a wrapper that callers pass to WaitFor("complete"). A normal
 * pass ends with true.
 */
public static Common.ResumableSubWrapper  _loaddeliveryitems(boolean _warn) throws Exception{
ResumableSub_loadDeliveryItems rsub = new ResumableSub_loadDeliveryItems(null,_warn);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Clears the line list and refills it from _loaditems for starter._editdeliveryid, one row per
 * record with a zero-length sleep after each so the UI can update between rows. An uninitialized
 * cursor counts as empty. When no lines were added it may show an info box, switches to the
 * product panel and waits for that. The total label is always rebuilt from the rows at the end.
 */
public static class ResumableSub_loadDeliveryItems extends BA.ResumableSub {
public ResumableSub_loadDeliveryItems(transfers_detail parent,boolean _warn) {
this.parent = parent;
this._warn = _warn;
}
transfers_detail parent;
boolean _warn;
SQL.CursorWrapper _cur = null;
long _i = 0L;
boolean _result = false;
long step9;
long limit9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_cur = new SQL.CursorWrapper();
_cur = mostCurrent._deliveryd._loaditems(starter._editdeliveryid);
_numitems = 0L;
mostCurrent._scvdeliverylines._clear();
_i = 0L;
break;

case 1:
this.state = 12;
if (_cur.IsInitialized()) {
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 11;
if (_cur.getRowCount()>0) {
this.state = 6;
}
break;

case 6:
this.state = 7;
_numitems = _cur.getRowCount();
break;

case 7:
this.state = 10;
this.step9 = 1L;
// States 21, 9, 23 and 22 form the row loop: 21 tests _i against limit9, 9 adds row _i and sleeps,
// 23 resumes after the sleep, and 22 advances _i. Three rows give _i = 0, 1, 2 and then exit to
// state 10.
this.limit9 = _cur.getRowCount()-1;
_i = 0L;
this.state = 21;
break;

case 9:
this.state = 22;
_cur.setPosition((int) (_i));
// The row's value in the list is its line number.
mostCurrent._scvdeliverylines._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createdeliveryitem(_cur).getObject()),_cur.GetLong("LineNumber"));
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 23;
return;
case 10:
this.state = 11;
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 13;
_cur.Close();
_reloaditems = false;
break;

case 13:
this.state = 20;
if (_numitems==0L) {
this.state = 15;
}
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 19;
if (_warn) {
this.state = 18;
}
break;

case 18:
this.state = 19;
Common.MsgboxAsync(BA.ObjectToCharSequence("Transfer has no items added"),BA.ObjectToCharSequence("Info"),processBA);
break;

case 19:
this.state = 20;
// nothing to list yet, switch to the products view
_mode = "P";
// This call runs _showpanel in product mode, so when products still need loading this also waits
// for that load.
Common.WaitFor("complete", processBA, this, _showpanel(_warn));
this.state = 24;
return;
case 20:
this.state = -1;
_reloaditems = false;
// The total is recomputed from the rows just built, and comes to zero when there are none.
_resettotal();
Common.ReturnFromResumableSub(this, true);
return;

case 21:
this.state = 10;
if ((this.step9 > 0 && _i <= this.limit9) || (this.step9 < 0 && _i >= this.limit9)) this.state = 9;
break;

case 22:
this.state = 21;
_i = _i + this.step9;
break;

case 23:
this.state = 22;
break;

case 24:
this.state = 20;
_result = (Boolean) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Starts the product load and returns a wrapper for WaitFor("complete"). Every path ends with
 * true.
 */
public static Common.ResumableSubWrapper  _loadproducts(boolean _warn) throws Exception{
ResumableSub_loadProducts rsub = new ResumableSub_loadProducts(null,_warn);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Marks the filter backgrounds, then reloads the product list for the current transfer using the
 * live, section, description and supplier filters. Rows are added only when the count is at most
 * starter._z_max_products: with a limit of N, N rows are listed, while N+1 leaves the list empty
 * and asks for narrower criteria. Zero rows, or an uninitialized cursor, show an info box only
 * when _warn is set.
 */
public static class ResumableSub_loadProducts extends BA.ResumableSub {
public ResumableSub_loadProducts(transfers_detail parent,boolean _warn) {
this.parent = parent;
this._warn = _warn;
}
transfers_detail parent;
boolean _warn;
SQL.CursorWrapper _cur = null;
boolean _delivered = false;
long _i = 0L;
product _thisprod = null;
long step13;
long limit13;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
utils._setfilterbackground(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._edtdescfilter.getObject()),mostCurrent._pnldf);
utils._setfilterbackground(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._cbosectionfilter._cmbbox.getObject()),mostCurrent._pnlsf);
_cur = new SQL.CursorWrapper();
_delivered = false;
mostCurrent._productd._initialize(processBA);
_cur = mostCurrent._productd._loaddeliveryproducts(starter._editdeliveryid,starter._filters._productlive,starter._filters._productsection,starter._filters._productstring,starter._filters._deliveryfiltersupplier);
mostCurrent._scvdeliveryproducts._clear();
_i = 0L;
break;

case 1:
this.state = 36;
if (_cur.IsInitialized()) {
this.state = 3;
}else {
this.state = 31;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 29;
if (_cur.getRowCount()>0) {
this.state = 6;
}else {
this.state = 24;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 22;
if (_cur.getRowCount()<=starter._z_max_products) {
this.state = 9;
}else {
this.state = 21;
}
break;

case 9:
this.state = 10;
_thisprod = new product();
break;

case 10:
this.state = 19;
this.step13 = 1L;
this.limit13 = _cur.getRowCount()-1;
_i = 0L;
this.state = 37;
break;

case 12:
this.state = 13;
_cur.setPosition((int) (_i));
break;

case 13:
this.state = 18;
// A delivered value of 1 colours the row red; any other value leaves it black.
if (_cur.GetLong("delivered").longValue()==1L) {
this.state = 15;
}else {
this.state = 17;
}
break;

case 15:
this.state = 18;
_delivered = true;
break;

case 17:
this.state = 18;
_delivered = false;
break;

case 18:
this.state = 38;
// The row needs only some product fields. The others are passed as zeros, an empty list, blank
// strings or false.
_thisprod._initialize(processBA,_cur.GetLong("ProductID"),_cur.GetString("Description"),_cur.GetLong("SectionID"),_cur.GetString("SectionDescription"),dbu._inttobool(mostCurrent.activityBA,_cur.GetInt("Live")),0L,_cur.GetDouble("VATRate"),0L,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null),false,"","",false,_cur.GetLong("ReportSizeID"),_cur.GetLong("SetupCost1"),_cur.GetLong("SetupCost2"),_cur.GetLong("SetupCost3"),_cur.GetLong("SetupSize1"),_cur.GetLong("SetupSize2"),_cur.GetLong("SetupSize3"));
mostCurrent._scvdeliveryproducts._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createproductlistitem(_thisprod,_delivered).getObject()),_thisprod._id);
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 39;
return;
case 19:
this.state = 22;
break;

case 21:
this.state = 22;
Common.MsgboxAsync(BA.ObjectToCharSequence("The specified search would return over "+BA.NumberToString(starter._z_max_products)+" products. Please refine your search criteria"),BA.ObjectToCharSequence("Too many products"),processBA);
break;

case 22:
this.state = 29;
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 28;
if (_warn) {
this.state = 27;
}
break;

case 27:
this.state = 28;
Common.MsgboxAsync(BA.ObjectToCharSequence("No products match the criteria"),BA.ObjectToCharSequence("Info"),processBA);
break;

case 28:
this.state = 29;
break;

case 29:
this.state = 36;
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 35;
if (_warn) {
this.state = 34;
}
break;

case 34:
this.state = 35;
Common.MsgboxAsync(BA.ObjectToCharSequence("No products match the criteria"),BA.ObjectToCharSequence("Info"),processBA);
break;

case 35:
this.state = 36;
break;

case 36:
this.state = -1;
// Whatever the outcome, the list view is made visible, the cursor is closed and _reloadproducts is
// cleared, so the next panel switch does not reload until a flag is set again.
mostCurrent._scvdeliveryproducts._asview().setVisible(true);
_cur.Close();
_reloadproducts = false;
Common.ReturnFromResumableSub(this, true);
return;

case 37:
this.state = 19;
if ((this.step13 > 0 && _i <= this.limit13) || (this.step13 < 0 && _i >= this.limit13)) this.state = 12;
break;

case 38:
this.state = 37;
_i = _i + this.step13;
break;

case 39:
this.state = 38;
break;

default:
break;
            }
        }
    }
}
public static boolean  _pnldeliverylines_click() throws Exception{
return true;
}
public static boolean  _pnldeliveryproducts_click() throws Exception{
return true;
}
public static String  _pnlitemviewcount_click() throws Exception{
return "";
}
public static String  _pnlprodviewcount_click() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Rebuilds the total from the rows on screen rather than from the database. Each row's cost button
 * text is parsed as a double and scaled by dbu._pricefactor, and the running sum is cut to a long
 * at each step. For example, rows 2.50 and 1.25 give (long)(2.50×F), then (long)(1.25×F + that).
 * An empty list gives zero.
 */
public static String  _resettotal() throws Exception{
long _total = 0L;
int _i = 0;
PanelWrapper _thispanel = null;
ACFlatButtonWrapper _costbtn = null;
double _itemprice = 0;
{
final int limit5 = mostCurrent._scvdeliverylines._getsize()-1;
for (_i = 0; _i <= limit5; _i++) {
_thispanel = new PanelWrapper();
_thispanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._scvdeliverylines._getpanel(_i).getObject());
_costbtn = new ACFlatButtonWrapper();
// view 4 of each line is its cost button
_costbtn = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button) _thispanel.GetView(4).getObject());
// Relies on the cost text being a plain number, as _createdeliveryitem and _updatedelivery write
// it.
_itemprice = Double.parseDouble(_costbtn.getText());
_total = (long) (_itemprice*dbu._pricefactor+_total);
 }
};
mostCurrent._lbltotalamount.setText(BA.ObjectToCharSequence("Total : "+dbu._pricetostring(mostCurrent.activityBA,_total,false)));
return "";
}
/**
 * Starts the panel switch and returns a wrapper, so _loaddeliveryitems can wait for it to finish.
 */
public static Common.ResumableSubWrapper  _showpanel(boolean _warn) throws Exception{
ResumableSub_showPanel rsub = new ResumableSub_showPanel(null,_warn);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * In "P" mode it highlights the products button, shows the products panel and hides the lines. Any
 * other mode does the reverse. The visible list is reloaded behind a progress dialog only while
 * its dirty flag is set, and the title is reapplied afterwards. _warn is passed on, so empty
 * results show boxes only when asked.
 */
public static class ResumableSub_showPanel extends BA.ResumableSub {
public ResumableSub_showPanel(transfers_detail parent,boolean _warn) {
this.parent = parent;
this._warn = _warn;
}
transfers_detail parent;
boolean _warn;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 14;
if (_mode.equals("P")) {
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
utils._togglebutton(mostCurrent.activityBA,mostCurrent._btndeliverylines,false);
utils._togglebutton(mostCurrent.activityBA,mostCurrent._btndeliveryproducts,true);
utils._showpanel2(mostCurrent.activityBA,mostCurrent._pnldeliveryproducts);
mostCurrent._scvdeliveryproducts._asview().setVisible(true);
mostCurrent._pnldeliverylines.setVisible(false);
break;

case 4:
this.state = 7;
if (_reloadproducts) {
this.state = 6;
}
break;

case 6:
this.state = 7;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
Common.WaitFor("complete", processBA, this, _loadproducts(_warn));
this.state = 15;
return;
case 15:
this.state = 7;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
utils._settitle(mostCurrent.activityBA,starter._appname+" - Transfers",mostCurrent._thisdelivery._number+" - "+mostCurrent._thisdelivery._suppliername+" - "+DateTime.Date(mostCurrent._thisdelivery._deliverydate),mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
break;

case 7:
this.state = 14;
break;

case 9:
this.state = 10;
utils._togglebutton(mostCurrent.activityBA,mostCurrent._btndeliverylines,true);
utils._togglebutton(mostCurrent.activityBA,mostCurrent._btndeliveryproducts,false);
mostCurrent._pnldeliveryproducts.setVisible(false);
mostCurrent._scvdeliverylines._asview().setVisible(true);
utils._showpanel2(mostCurrent.activityBA,mostCurrent._pnldeliverylines);
break;

case 10:
this.state = 13;
if (_reloaditems) {
this.state = 12;
}
break;

case 12:
this.state = 13;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading transfer items"));
Common.WaitFor("complete", processBA, this, _loaddeliveryitems(_warn));
this.state = 16;
return;
case 16:
this.state = 13;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
utils._settitle(mostCurrent.activityBA,starter._appname+" - Transfers",mostCurrent._thisdelivery._number+" - "+mostCurrent._thisdelivery._suppliername+" - "+DateTime.Date(mostCurrent._thisdelivery._deliverydate),mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
break;

case 13:
this.state = 14;
break;

case 14:
this.state = -1;
Common.ReturnFromResumableSub(this, true);
return;

default:
break;
            }
        }
    }
}
/**
 * Picking a size in the item panel moves focus back to the item quantity; the size itself is read
 * from the spinner when saving.
 */
public static String  _spnitemviewcountsizes_itemclick(int _position,Object _value) throws Exception{
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewdeliveryquantity.getObject()),mostCurrent._ime1);
return "";
}
/**
 * Keeps _thissize in step with the chosen product size and refocuses quantity. _adddelivery reads
 * the spinner again when saving.
 */
public static String  _spnprodviewcountsizes_itemclick(int _position,Object _value) throws Exception{
mostCurrent._thissize = new size();
mostCurrent._thissize = (size) mostCurrent._countsizes.Get(mostCurrent._spnprodviewcountsizes.getSelectedIndex());
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewdeliveryquantity.getObject()),mostCurrent._ime1);
return "";
}
/**
 * Saves the line open in the item panel: the size at the spinner's position in _countsizes, the
 * trimmed quantity text and the total converted by dbu._stringtoprice. Price and quantity must be
 * numeric and the quantity must not be "0", otherwise an error box appears. On success the panel
 * closes, the kept row buttons show the new text and the total label is rebuilt. If _updateitem
 * fails, an error box appears and the panel stays open.
 */
public static String  _updatedelivery() throws Exception{
size _thissize = null;
String _quantity = "";
double _linetotal = 0;
_thissize = (size) mostCurrent._countsizes.Get(mostCurrent._spnitemviewcountsizes.getSelectedIndex());
_quantity = mostCurrent._edtitemviewdeliveryquantity.getText().trim();
// Trims the total in place, so the text copied to the value button, which _resettotal later
// parses, has no surrounding spaces.
mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(mostCurrent._edtitemviewtotalcost.getText().trim()));
if (Common.IsNumber(mostCurrent._edtitemviewcurrency.getText()) && Common.IsNumber(mostCurrent._edtitemviewdeliveryquantity.getText())) {
if (!mostCurrent._edtitemviewdeliveryquantity.getText().equals(BA.NumberToString(0))) {
_linetotal = dbu._stringtoprice(mostCurrent.activityBA,mostCurrent._edtitemviewtotalcost.getText());
// outgoing transfers are stored as negative quantities and values
if (Common.Not(mostCurrent._thisdelivery._in)) {
// Abs before negating keeps the sign right whatever was entered: quantity 5 and total 20 on an
// outgoing transfer are stored as "-5" and -stringtoprice("20").
_linetotal = -Common.Abs(_linetotal);
_quantity = "-"+_quantity;
 };
if (mostCurrent._deliveryd._updateitem(mostCurrent._thisdelivery._id,_thisdeliveryline,_thissize,_quantity,(long) (_linetotal))) {
mostCurrent._pnlitemviewcount.setVisible(false);
// The row buttons are updated from the panel fields rather than reread from the database. The
// quantity and value therefore show unsigned, as freshly loaded outgoing rows do.
mostCurrent._selectedsize.setText(BA.ObjectToCharSequence(_thissize._description));
mostCurrent._selectedquantity.setText(BA.ObjectToCharSequence(mostCurrent._edtitemviewdeliveryquantity.getText().trim()));
mostCurrent._selectedvalue.setText(BA.ObjectToCharSequence(mostCurrent._edtitemviewtotalcost.getText()));
_resettotal();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update delivery item"),BA.ObjectToCharSequence("Error"),processBA);
 };
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Qty and Price must be posiitve numbers"),BA.ObjectToCharSequence("Error"),processBA);
 };
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Qty and Price must be posiitve numbers"),BA.ObjectToCharSequence("Error"),processBA);
 };
return "";
}
}
