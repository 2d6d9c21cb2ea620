/*
 * Drives the screen for editing one delivery, chosen by _starter._editdeliveryid. The screen shows
 * either the lines already on the delivery or a filtered product list from which new lines are
 * added, and the static _mode picks which one ("I" for lines, "P" for products). The Android
 * lifecycle callbacks pass control to the process-wide BA dispatcher, which calls the static
 * underscore methods by event name (activity_create, activity_resume, click and focus handlers),
 * and those methods reach the live instance through mostCurrent. Reads and writes go through the
 * data helpers (_deliveryd, _productd, _sized, _sectiond, _dbu) and the shared filters held on
 * _starter. Each ResumableSub_* class is a state machine that returns at every WaitFor or Sleep
 * and continues when the runtime calls resume again. _showpanel rebuilds a list only when
 * _reloadproducts or _reloaditems is set, and that saves reloading the same data on every switch.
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
import de.amberhome.objects.appcompat.ACCheckBoxWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACFlatButtonWrapper;
import de.amberhome.objects.appcompat.ACSpinnerWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class deliveries_detail extends AppCompatActivity implements B4AActivity{
	/**
	 * Instance that the static event methods work on. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set, so the static code never touches a paused screen.
	 */
	public static deliveries_detail mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a measured layout. Each onCreate sets it back to false
	 * so that the new instance runs its own afterFirstLayout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. The value is passed as
	 * the firsttime argument and then cleared in afterFirstLayout.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Dispatcher for the whole process, built by the first onCreate and kept when the activity is
	 * recreated. It holds the event subs that are looked up by name.
	 */
	public static BA processBA;
    /**
     * Per-instance dispatcher, built in afterFirstLayout. It stays null until the first layout
     * pass, and onResume uses that to skip posting a ResumeMessage too early.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu entries collected through addMenuItem before the options menu is built. The list is
     * only created when the first item arrives.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of the check for an activity_keypress sub, so the lookup runs once per
     * instance and not once per key.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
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
public ACButtonWrapper _btnprodviewdeliverycancel = null;
public ACButtonWrapper _btnprodviewdeliveryok = null;
public b4xcombobox _cbosectionfilter = null;
public ACEditTextWrapper _edtdescfilter = null;
public ACCheckBoxWrapper _chkliveallfilter = null;
public ACCheckBoxWrapper _chksupplierprods = null;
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
public LabelWrapper _lblitemviewcurrency = null;
public ACButtonWrapper _btnitemviewdeliverycancel = null;
public ACButtonWrapper _btnitemviewdeliveryok = null;
public ACEditTextWrapper _edtitemviewtotalcost = null;
public LabelWrapper _lblincvat1 = null;
public LabelWrapper _lbltotalamount = null;
/**
 * Selects the panel that _showpanel displays: "P" shows the product list, and any other value
 * shows the delivery lines. "I" is the value the code assigns for lines.
 */
public static String _mode = "";
public productsdata _productd = null;
public product _selectedproduct = null;
public List _countsizes = null;
public sizesdata _sized = null;
public dateutils _dateutils = null;
public deliveriesdata _deliveryd = null;
/**
 * Line number of the delivery line open in the item editor. _editdeliveryitem sets it from the
 * row's tag, and _updatedelivery sends it back to the database.
 */
public static long _thisdeliveryline = 0L;
public sectionsdata _sectiond = null;
/**
 * When set, the next _showpanel in product mode rebuilds the product list. _loadproducts clears it
 * when it finishes.
 */
public static boolean _reloadproducts = false;
/**
 * When set, the next _showpanel in lines mode rebuilds the delivery lines. _loaddeliveryitems
 * clears it when it finishes.
 */
public static boolean _reloaditems = false;
public IME _ime1 = null;
public main _main = null;
public dbcheck _dbcheck = null;
public reports_new _reports_new = null;
public plu_main _plu_main = null;
public dbu _dbu = null;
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
 * Working size value. The size loops and spinner handlers overwrite it, so it only means something
 * right after the code that assigned it.
 */
public size _thissize = null;
public delivery _thisdelivery = null;
/**
 * This field and the two below point at the size, quantity and cost buttons of the row being
 * edited. _updatedelivery writes the saved values into them so the row updates without a reload.
 */
public ACFlatButtonWrapper _selectedsize = null;
public ACFlatButtonWrapper _selectedquantity = null;
public ACFlatButtonWrapper _selectedvalue = null;
/**
 * Section used to filter products; 0 means all sections. It comes from the section combo box,
 * where index 0 is the "all" entry.
 */
public static long _selectedsectionid = 0L;
/**
 * Row count from the last _loaddeliveryitems. Zero there switches the screen to the product list.
 */
public static long _numitems = 0L;
/**
 * Product button the user last tapped. _adddelivery turns its text red once a line for that
 * product is saved.
 */
public ConcreteViewWrapper _selecteddescription = null;
/**
 * While true, the filter handlers return without reloading. Code sets it around its own changes to
 * filter controls so that those changes do not start another load.
 */
public static boolean _ignoreevents = false;
/**
 * Stored cost price that _productd suggests for the chosen product, size and supplier. It fills
 * the unit price box when the product editor opens or the size changes.
 */
public static long _defaultcostprice = 0L;
/**
 * Edit box that has focus in either editor, or a wrapper around null when none has it. The OK
 * handlers use it to choose between deriving the unit price and deriving the total.
 */
public ACEditTextWrapper _focussededt = null;
public ACEditTextWrapper _edtprodviewtotalcost = null;

    /**
     * Sets mostCurrent first so that the static code targets this instance. It creates processBA
     * only once per process, and on later creations it finishes an older instance that is still
     * alive. It then starts polling for the first layout, because the BA-side setup needs a
     * measured view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // A null processBA means this is the first creation in the process. The sub table and the
        // display scale are loaded only here.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.deliveries_detail");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (deliveries_detail).");
                previous.finish();
            }
        }
        // Stays paused until afterFirstLayout has raised create and resume, so nothing treats the
        // screen as running before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old instance's dispatcher reference. afterFirstLayout stores a weak reference
        // to the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset for this instance. WaitForLayout returns early while the flag is true, so leaving
        // it set would skip the new instance's setup.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When the starter helper returns true, the first layout check is posted here 5 ms later.
        // WaitForLayout then posts itself again until the layout has a width.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once per instance after the first layout pass. It builds activityBA, raises globals and
     * then activity_create, and then activity_resume, in that order, because the handlers use the
     * wrappers that globals creates.
     */
    private void afterFirstLayout() {
        // If a newer instance became mostCurrent while the layout wait was pending, this one must
        // not set itself up.
        if (this != mostCurrent) {
            return;
        }
        // The dispatcher is built with the measured layout, which is why this step waits for
        // WaitForLayout.
        activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.deliveries_detail");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Resets the counter for view ids so that the views of each new instance are numbered from
        // zero again.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Extra events that are raised only when the runtime is in shell mode. In normal runs this
        // block is skipped.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.deliveries_detail", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up through main's static method first, then the "globals" event
        // recreates this activity's wrappers before activity_create loads layouts into them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (deliveries_detail) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as firsttime, so only the first create in the process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create runs app code, so mostCurrent is checked again before this instance is
        // marked as resumed.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (deliveries_detail) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu by reflection on API 11 and above so the menu is rebuilt
        // after create. A failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects menu entries; onCreateOptionsMenu turns them into Android menu items.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * A true return from the oncreateoptionsmenu hook wins. Otherwise each collected B4AMenuItem
     * becomes a MenuItem with its icon and click listener. The return is false when there is
     * neither a hook nor any items, and then no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // Turns on the action bar home button only when an activity_actionbarhomeclick sub
            // exists to receive it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem bItem : menuItems) {
                MenuItem mi = menu.add(bItem.title);
                if (bItem.drawable != null) {
                    mi.setIcon(bItem.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the entry goes on the
                        // bar when there is room.
                        if (bItem.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lower-cased because the dispatcher looks subs up in lower case.
                // The click raises the name with "_click" added.
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bItem.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home icon comes here; it raises activity_actionbarhomeclick and reports the
        // item as handled.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The hook may change the menu before it is shown; returning true always lets it be displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        // Raised only when a handler exists, so screens without one skip the dispatch.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Class handed to helpers that need the activity type, such as the drawer set up in
     * _activity_create.
     */
    public static Class<?> getObject() {
        return deliveries_detail.class;
    }

    /**
     * The onkeydown hook goes first, then the activity_keypress sub. If neither consumes the key,
     * Android's default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        // The lookup result is cached after the first key press.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // back key is handled after the current event has finished
            if (keyCode == 4 && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys are dispatched at once; runDirectly returns false only when the handler
            // returns false and the key is not Back.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result, meaning no boolean came back, counts as consumed, just like true.
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips the pause work when create never finished (no _activity) or a newer instance has
        // already taken over.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        // Closes any open message box before the pause event.
        Msgbox.dismiss(true);
        if (!dontPause) {
            // isFinishing reports whether the user closed the screen and not just left it.
            BA.LogInfo("** Activity (deliveries_detail) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (deliveries_detail) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // Only a real pause marks the activity paused and clears mostCurrent. With dontPause set,
        // static handlers keep working on this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A screen paused without finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference so that a destroyed instance is never finished again.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Sets mostCurrent again. The resume event is posted rather than raised directly, so it runs
     * after Android finishes resuming.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout, activityBA is null and afterFirstLayout raises the resume event
        // itself. This avoids a second resume on the first start.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes go to the dispatcher; the hook receives only the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the "globals" event, which calls _globals to recreate this screen's wrappers and
     * reset its state.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // One activity_permissionresult event is raised per permission, paired with whether
            // its result is 0 (PERMISSION_GRANTED). For example, two permissions with results 0
            // and -1 produce true and then false.
            Object[] args = {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Calls main.initializeProcessGlobals by reflection. Any failure there becomes a
     * RuntimeException, which stops the create.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Builds the screen: drawer, layouts, toolbar, data helpers, filter controls and number input
 * rules. It then reads the delivery being edited and puts it in the title. It leaves _mode at "I"
 * so that the first _showpanel, called from activity_resume, shows the delivery lines.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._drawer._initialize(mostCurrent.activityBA,getObject(),"Drawer",(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),Common.PerXToCurrent(50.0F,mostCurrent.activityBA));
// The main layout goes into the drawer's centre panel. The two LoadLayout calls below need the
// panels that this layout binds, so the order must stay.
mostCurrent._drawer._getcenterpanel().LoadLayout("Deliveries_detail",mostCurrent.activityBA);
mostCurrent._pnldeliverylines.LoadLayout("Delivery_Lines",mostCurrent.activityBA);
mostCurrent._pnldeliveryproducts.LoadLayout("Delivery_products",mostCurrent.activityBA);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{mostCurrent._btndeliverylines.getObject(),mostCurrent._btnitemviewdeliverycancel.getObject(),mostCurrent._btnitemviewdeliveryok.getObject(),mostCurrent._btnprodviewdeliveryok.getObject(),mostCurrent._btnprodviewdeliverycancel.getObject(),mostCurrent._btndeliveryproducts.getObject(),mostCurrent._btndeliverylines.getObject()});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(true);
BitmapDrawable _hamburgericon = new BitmapDrawable();
// Loads the toolbar's up icon from the assets folder.
_hamburgericon.Initialize(Common.LoadBitmap(File.getDirAssets(),"hamburger.png").getObject());
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_hamburgericon.getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject())));
mostCurrent._sized._initialize(processBA);
mostCurrent._deliveryd._initialize(processBA);
mostCurrent._ime1.Initialize("IME1");
mostCurrent._sectiond._initialize(processBA);
// Sections are loaded before the combo box is bound, and the combo box starts on the section saved
// in the shared filters.
mostCurrent._sectiond._load(false);
mostCurrent._sectiond._bindcombobox(mostCurrent._cbosectionfilter,true,false,mostCurrent._starter._filters._productsection);
// Raised so that setting the checkboxes and filter text here does not start product loads through
// their handlers.
_ignoreevents = true;
mostCurrent._chkliveallfilter.setChecked(mostCurrent._starter._filters._productlive);
mostCurrent._chksupplierprods.setChecked(true);
mostCurrent._edtdescfilter.setText(BA.ObjectToCharSequence(mostCurrent._starter._filters._productstring));
// Reads the delivery for the id that the calling screen stored on _starter. _activity_resume later
// compares that id with this one.
mostCurrent._thisdelivery = mostCurrent._deliveryd._getdeliverydetails(mostCurrent._starter._editdeliveryid);
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - Deliveries",mostCurrent._thisdelivery._number+" - "+mostCurrent._thisdelivery._suppliername+" - "+DateTime.Date(mostCurrent._thisdelivery._deliverydate),mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._starter._filters._deliveryfiltersupplier = mostCurrent._thisdelivery._supplierid;
// Forces lines mode so that the first panel shown is the delivery lines.
_mode = "I";
mostCurrent._productd._initialize(processBA);
// Filter handlers respond to the user again from here on.
_ignoreevents = false;
// Quantity boxes accept numbers, and the code elsewhere treats a negative quantity as a return.
// Unit price and total boxes use the positive-number setup below. Next and Done set where the
// keyboard action goes.
mostCurrent._utils._setedittextnumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtitemviewdeliveryquantity.getObject())),mostCurrent._ime1);
mostCurrent._utils._setnext(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtitemviewdeliveryquantity.getObject())));
mostCurrent._utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtitemviewcurrency.getObject())));
mostCurrent._utils._setedittextnumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewdeliveryquantity.getObject())),mostCurrent._ime1);
mostCurrent._utils._setnext(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewdeliveryquantity.getObject())));
mostCurrent._utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewcurrency.getObject())));
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtitemviewcurrency.getObject())),mostCurrent._ime1);
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtitemviewtotalcost.getObject())),mostCurrent._ime1);
mostCurrent._utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtitemviewtotalcost.getObject())));
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewcurrency.getObject())),mostCurrent._ime1);
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewtotalcost.getObject())),mostCurrent._ime1);
mostCurrent._utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewtotalcost.getObject())));
// Lets the keyboard action on the description filter reach _ime1_handleaction, which applies the
// filter.
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtdescfilter.getObject(),mostCurrent.activityBA);
return "";
}
/**
 * Pause work is left to the shared utils helper; the userclosed flag is not used here.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Starts the resumable resume routine. The caller does not wait for it.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * Like every ResumableSub here, resume loops over a switch on state. Each case sets the next state
 * and "if (true) break" runs that state on the next pass. A WaitFor or Sleep returns out of
 * resume, and the runtime calls resume again with the awaited result. State -1 ends the routine.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(deliveries_detail parent) {
this.parent = parent;
}
deliveries_detail parent;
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
parent.mostCurrent._drawer._closemenu();
parent.mostCurrent._utils._activityresume(parent.mostCurrent.activityBA,parent.mostCurrent._activity);
if (true) break;

case 1:
this.state = 4;
// A different delivery id on _starter means another delivery was opened since this screen last
// showed. Both lists are then marked for reload and the screen goes back to lines mode.
if (parent.mostCurrent._starter._editdeliveryid!=parent.mostCurrent._thisdelivery._id) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._reloadproducts = true;
parent._reloaditems = true;
parent.mostCurrent._thisdelivery = parent.mostCurrent._deliveryd._getdeliverydetails(parent.mostCurrent._starter._editdeliveryid);
parent._mode = "I";
if (true) break;

case 4:
this.state = 5;
_thissection = new section();
if (true) break;

case 5:
this.state = 10;
// Index 0 of the combo box is the "all sections" entry. Any other index is one past its position
// in _sectiond._sectionlist, so index 3 selects list item 2.
if (parent.mostCurrent._cbosectionfilter._getselectedindex()==0) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
parent._selectedsectionid = 0L;
if (true) break;

case 9:
this.state = 10;
_thissection = (section)(parent.mostCurrent._sectiond._sectionlist.Get(parent.mostCurrent._cbosectionfilter._getselectedindex()-1));
parent._selectedsectionid = _thissection._id;
if (true) break;

case 10:
this.state = -1;
// The VAT label and button layout follow the delivery's incvat flag before the panel is shown.
parent._vatvisible(parent.mostCurrent._thisdelivery._incvat);
// Shows the current panel with warnings turned off, so a resume never pops "no items" or "no
// products" messages.
Common.WaitFor("complete", processBA, this, parent._showpanel(false));
this.state = 11;
return;
case 11:
this.state = -1;
_result = (Boolean) result[0];
if (true) break;
}
}
}
}
/**
 * The toolbar's navigation icon toggles the left drawer.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Saves the product editor as a new delivery line. The total is scaled by 10000 and made negative
 * when the quantity is negative, then turned into the stored cost through _dbu._dbcostprice with
 * the section's purchase VAT at the delivery date. After the save it marks the product red, flags
 * the lines list for reload and adds the amount to the total label.
 */
public static String  _adddelivery() throws Exception{
double _pr = 0;
double _vat = 0;
ACFlatButtonWrapper _selectedwrapper = null;
// Trims both boxes and writes the trimmed text back, so the checks and the saved quantity text use
// the same value.
mostCurrent._edtprodviewdeliveryquantity.setText(BA.ObjectToCharSequence(mostCurrent._edtprodviewdeliveryquantity.getText().trim()));
mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(mostCurrent._edtprodviewtotalcost.getText().trim()));
// A non-numeric quantity or total shows an error and keeps the editor open.
if (Common.IsNumber(mostCurrent._edtprodviewdeliveryquantity.getText()) && Common.IsNumber(mostCurrent._edtprodviewtotalcost.getText())) { 
// A total of zero is allowed; only a negative total is refused.
if (Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText())>=0) { 
// Scaled total, for example "12.50" gives 125000.
_pr = 10000.0*Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText());
mostCurrent._pnlprodviewcount.setVisible(false);
// The size comes from the spinner index, which matches _countsizes because the spinner was filled
// from that list in the same order.
mostCurrent._thissize = (size)(mostCurrent._countsizes.Get(mostCurrent._spnprodviewcountsizes.getSelectedIndex()));
// A return is entered as a negative quantity with a positive total. For example, quantity -2 with
// total 5.00 gives _pr = -50000.
if (Double.parseDouble(mostCurrent._edtprodviewdeliveryquantity.getText().trim())<0 && _pr>0) { 
_pr = -_pr;};
// VAT comes from the product's section and the delivery date, so a line is costed with the rate
// that applied on that day.
_vat = mostCurrent._sectiond._getsectionpurchasevat(mostCurrent._selectedproduct._sectionid,mostCurrent._thisdelivery._deliverydate);
// The quantity is stored as its trimmed text. The cost goes in as a long after conversion for VAT
// registration and the delivery's incvat setting.
mostCurrent._deliveryd._additem(mostCurrent._starter._editdeliveryid,mostCurrent._selectedproduct._id,mostCurrent._thissize,mostCurrent._edtprodviewdeliveryquantity.getText().trim(),mostCurrent._dbu._dbcostprice(mostCurrent.activityBA,mostCurrent._starter._vatreg,mostCurrent._thisdelivery._incvat,(long) (_pr),_vat));
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
// mark the product in the list as delivered
_selectedwrapper = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button)(mostCurrent._selecteddescription.getObject()));
_selectedwrapper.setTextColor(Colors.Red);
// The lines list is now out of date, so the next switch to lines mode rebuilds it.
_reloaditems = true;
// Adds the unconverted scaled amount to the running total on screen.
_addtotal((long) (_pr));
}else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Price must not be negative"),BA.ObjectToCharSequence("Error"),processBA);
 };
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Qty and Price must be numbers"),BA.ObjectToCharSequence("Error"),processBA);
 };
return "";
}
/**
 * Reads the amount after "Total : " through _dbu._stringtoprice, adds the given value and writes
 * it back through _dbu._pricetostring. The label must keep that exact prefix or the parse gets the
 * wrong text.
 */
public static String  _addtotal(long _total) throws Exception{
long _oldcost = 0L;
_oldcost = mostCurrent._dbu._stringtoprice(mostCurrent.activityBA,mostCurrent._lbltotalamount.getText().replace("Total : ",""));
mostCurrent._lbltotalamount.setText(BA.ObjectToCharSequence("Total : "+mostCurrent._dbu._pricetostring(mostCurrent.activityBA,_oldcost+_total,false)));
return "";
}
/**
 * Shows the delivery lines, always reloading them, with warnings on.
 */
public static void  _btndeliverylines_click() throws Exception{
ResumableSub_btnDeliveryLines_Click rsub = new ResumableSub_btnDeliveryLines_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnDeliveryLines_Click extends BA.ResumableSub {
public ResumableSub_btnDeliveryLines_Click(deliveries_detail parent) {
this.parent = parent;
}
deliveries_detail parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Lines mode with a forced reload, so lines added from the product list always appear.
parent._mode = "I";
parent._reloaditems = true;
Common.WaitFor("complete", processBA, this, parent._showpanel(true));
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
/**
 * Shows the product list. It reloads only when the list is empty, so filters, scroll position and
 * red marks stay when switching back and forth.
 */
public static void  _btndeliveryproducts_click() throws Exception{
ResumableSub_btnDeliveryProducts_Click rsub = new ResumableSub_btnDeliveryProducts_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnDeliveryProducts_Click extends BA.ResumableSub {
public ResumableSub_btnDeliveryProducts_Click(deliveries_detail parent) {
this.parent = parent;
}
deliveries_detail parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._mode = "P";
if (true) break;

case 1:
this.state = 6;
// An empty list, for example on the first visit, forces a load; otherwise the current contents
// stay as they are.
if (parent.mostCurrent._scvdeliveryproducts._getsize()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._reloadproducts = true;
if (true) break;

case 6:
this.state = -1;
Common.WaitFor("complete", processBA, this, parent._showpanel(true));
this.state = 7;
return;
case 7:
this.state = -1;
_result = (Boolean) result[0];
if (true) break;
}
}
}
}
/**
 * Closes the item editor without saving anything.
 */
public static String  _btnitemviewdeliverycancel_click() throws Exception{
mostCurrent._pnlitemviewcount.setVisible(false);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * The box being typed in has not lost focus yet, so its focus-lost calculation has not run. This
 * runs the right calculation first and then saves.
 */
public static String  _btnitemviewdeliveryok_click() throws Exception{
// With the total box focused, the unit price is derived from the total; in any other case the
// total is derived from the unit price.
if (mostCurrent._focussededt.equals((Object)(mostCurrent._edtitemviewtotalcost))) { 
_calculateitemviewprice();
 }else {
_calculateitemviewtotal();
 };
_updatedelivery();
return "";
}
/**
 * Any button on a line row opens the editor for that line. The row panel is the sender's parent,
 * and its tag holds the line number.
 */
public static String  _btnlistitem_cost_click() throws Exception{
ConcreteViewWrapper _thispanel = null;
PanelWrapper _parent = null;
_thispanel = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA)));
_parent = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_thispanel.getParent()));
_editdeliveryitem(_parent);
return "";
}
/**
 * Confirms, deletes the line, renumbers the rows after it, recomputes the total and clears the red
 * mark of a product left with no lines.
 */
public static void  _btnlistitem_delete_click() throws Exception{
ResumableSub_btnListItem_Delete_Click rsub = new ResumableSub_btnListItem_Delete_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnListItem_Delete_Click extends BA.ResumableSub {
public ResumableSub_btnListItem_Delete_Click(deliveries_detail parent) {
this.parent = parent;
}
deliveries_detail parent;
ConcreteViewWrapper _thispanel = null;
PanelWrapper _parent = null;
int _index = 0;
int _response = 0;
long _i = 0L;
ACFlatButtonWrapper _line = null;
product _prod = null;
long step14;
long limit14;
long step19;
long limit19;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Closes any open item editor first, so it cannot save to a line that is about to be deleted.
parent.mostCurrent._pnlitemviewcount.setVisible(false);
_thispanel = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA)));
_parent = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_thispanel.getParent()));
// Position of the row in the list, found from the pressed button before the dialog opens.
_index = parent.mostCurrent._scvdeliverylines._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)));
// The prompt shows the row's line number from its tag.
Common.Msgbox2Async(BA.ObjectToCharSequence("Delete delivery line "+BA.ObjectToString(_parent.getTag())+" ?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,true);
// Waits for the dialog; the answer comes back as the first element of result.
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 20;
return;
case 20:
this.state = 1;
_response = (Integer) result[0];
if (true) break;

case 1:
this.state = 19;
// Only Yes continues; any other answer ends the routine with nothing changed.
if (_response==DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 18;
// The row is removed from the screen only when the database delete reports success.
if (parent.mostCurrent._deliveryd._deleteitem(parent.mostCurrent._starter._editdeliveryid,(int) (BA.ObjectToNumber(_parent.getTag())))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The total is recomputed from the remaining rows' cost buttons.
parent.mostCurrent._scvdeliverylines._removeat(_index);
_resettotal();
_i = 0L;
if (true) break;

case 7:
// renumber the lines after the deleted one
this.state = 10;
step14 = 1L;
limit14 = parent.mostCurrent._scvdeliverylines._getsize()-1;
_i = _index;
this.state = 21;
if (true) break;

case 21:
this.state = 10;
if ((step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14)) this.state = 9;
if (true) break;

case 9:
this.state = 22;
// Child 0 of the line panel (the number button) is written with the new number. This depends on the child order of the
// list item layout.
_line = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button)(parent.mostCurrent._scvdeliverylines._getpanel((int) (_i)).GetView(0).getObject()));
_line.setText(BA.ObjectToCharSequence(Long.valueOf(_i+1)));
// The panel tag is what edit and delete read as the line number, so it must match the new number.
parent.mostCurrent._scvdeliverylines._getpanel((int) (_i)).setTag(_i+1);
if (true) break;

case 22:
this.state = 21;
_i = _i + step14;
if (true) break;

case 10:
// unmark the first product that no longer has delivery items
this.state = 17;
step19 = 1L;
limit19 = parent.mostCurrent._scvdeliveryproducts._getsize()-1;
_i = 0L;
this.state = 23;
if (true) break;

case 23:
this.state = 17;
if ((step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19)) this.state = 12;
if (true) break;

case 12:
this.state = 13;
_prod = (product)(parent.mostCurrent._scvdeliveryproducts._getvalue((int) (_i)));
if (true) break;

case 13:
this.state = 16;
// A product is reset only if this delivery has no lines left for it and it is currently shown red.
if (parent.mostCurrent._deliveryd._numdeliveryitems(parent.mostCurrent._starter._editdeliveryid,_prod._id)==0 && parent.mostCurrent._scvdeliveryproducts._getpanel((int) (_i)).GetView(0).getTextColor()==Colors.Red) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent.mostCurrent._scvdeliveryproducts._getpanel((int) (_i)).GetView(0).setTextColor(Colors.Black);
// Going to state 17 leaves the loop, so at most one product is reset per delete.
this.state = 17;
if (true) break;

case 16:
this.state = 24;
if (true) break;

case 24:
this.state = 23;
_i = _i + step19;
if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Target of the msgbox_result event. The delete confirmation gets its answer through WaitFor, so
 * this body does nothing.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Same as the cost button: opens the editor for the row this button belongs to.
 */
public static String  _btnlistitem_number_click() throws Exception{
ConcreteViewWrapper _thispanel = null;
PanelWrapper _parent = null;
_thispanel = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA)));
_parent = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_thispanel.getParent()));
_editdeliveryitem(_parent);
return "";
}
/**
 * Same as the cost button: opens the editor for the row this button belongs to.
 */
public static String  _btnlistitem_product_click() throws Exception{
ConcreteViewWrapper _thispanel = null;
PanelWrapper _parent = null;
_thispanel = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA)));
_parent = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_thispanel.getParent()));
_editdeliveryitem(_parent);
return "";
}
/**
 * Same as the cost button: opens the editor for the row this button belongs to.
 */
public static String  _btnlistitem_quantity_click() throws Exception{
ConcreteViewWrapper _thispanel = null;
PanelWrapper _parent = null;
_thispanel = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA)));
_parent = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_thispanel.getParent()));
_editdeliveryitem(_parent);
return "";
}
/**
 * Same as the cost button: opens the editor for the row this button belongs to.
 */
public static String  _btnlistitem_size_click() throws Exception{
ConcreteViewWrapper _thispanel = null;
PanelWrapper _parent = null;
_thispanel = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA)));
_parent = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_thispanel.getParent()));
_editdeliveryitem(_parent);
return "";
}
/**
 * Closes the product editor without adding a line.
 */
public static String  _btnprodviewdeliverycancel_click() throws Exception{
mostCurrent._pnlprodviewcount.setVisible(false);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Runs the calculation of the focused box, as the item editor does, then adds the new line.
 */
public static String  _btnprodviewdeliveryok_click() throws Exception{
if (mostCurrent._focussededt.equals((Object)(mostCurrent._edtprodviewtotalcost))) { 
_calculateprodviewprice();
 }else {
_calculateprodviewtotal();
 };
_adddelivery();
return "";
}
/**
 * Opens the product editor for the tapped product. It fills the size spinner with the product's
 * delivery sizes and picks the default one, clears the inputs, and puts the suggested cost for
 * that size and the delivery's supplier into the unit price box. With no sizes it shows an error
 * and the editor stays closed.
 */
public static String  _btnprodviewdescription_click() throws Exception{
ACFlatButtonWrapper _sender = null;
int _index = 0;
int _i = 0;
double _vat = 0;
_sender = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button)(Common.Sender(mostCurrent.activityBA)));
// The button's tag is the product object set by _createproductlistitem.
mostCurrent._selectedproduct = (product)(_sender.getTag());
mostCurrent._selecteddescription = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_sender.getObject()));
// Delivery sizes, not count sizes; the spinner positions match this list's order.
mostCurrent._countsizes = mostCurrent._sized._getproductdeliverysizes(mostCurrent._selectedproduct._id);
mostCurrent._spnprodviewcountsizes.Clear();
// An empty size list would leave the spinner with nothing to index, so the editor is not opened.
if (mostCurrent._countsizes.getSize()==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("No count sizes defined for this product"),BA.ObjectToCharSequence("Error"),processBA);
 }else {
_index = 0;
{
final int step12 = 1;
final int limit12 = mostCurrent._countsizes.getSize()-1;
_i = 0 ;
for (;_i <= limit12 ;_i = _i + step12 ) {
mostCurrent._thissize = (size)(mostCurrent._countsizes.Get(_i));
mostCurrent._spnprodviewcountsizes.Add(BA.ObjectToCharSequence(mostCurrent._thissize._description));
// The last size marked default wins, and 0 is used when none is marked. For example, [A default,
// B, C default] selects index 2.
_index = mostCurrent._thissize._default ? _i : _index;
 }
};
// Reloads the full product, since the tag only holds the fields that _loadproducts read from its
// query.
mostCurrent._selectedproduct = mostCurrent._productd._getproduct(mostCurrent._selectedproduct._id);
mostCurrent._lblprodviewproddesc.setText(BA.ObjectToCharSequence(mostCurrent._selectedproduct._description));
// For a delivery with VAT included, a red " (INC VAT)" is added after the name.
if (mostCurrent._thisdelivery._incvat) { 
mostCurrent._lblprodviewproddesc.setText(BA.ObjectToCharSequence(new CSBuilder().Initialize().Append(BA.ObjectToCharSequence(mostCurrent._lblprodviewproddesc.getText())).Color(Colors.Red).Append(BA.ObjectToCharSequence(" (INC VAT)")).PopAll().getObject()));
 };
mostCurrent._edtprodviewdeliveryquantity.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(""));
mostCurrent._spnprodviewcountsizes.setSelectedIndex(_index);
// The panel is shown before focus moves to the quantity box, since focus needs the box to be
// visible.
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlprodviewcount);
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewdeliveryquantity.getObject())),mostCurrent._ime1);
mostCurrent._thissize = (size)(mostCurrent._countsizes.Get(_index));
// Uses the default size, the same index chosen for the spinner, to find the suggested cost.
_defaultcostprice = mostCurrent._productd._getdefaultcostprice(mostCurrent._selectedproduct._id,mostCurrent._thissize._id,mostCurrent._thisdelivery._supplierid);
_vat = mostCurrent._sectiond._getsectionpurchasevat(mostCurrent._selectedproduct._sectionid,mostCurrent._thisdelivery._deliverydate);
mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(mostCurrent._dbu._displaycostprice(mostCurrent.activityBA,mostCurrent._starter._vatreg,mostCurrent._thisdelivery._incvat,_defaultcostprice,_vat,true)));
};
return "";
}
/**
 * A long press opens the product info screen for that product, passing its id through _starter.
 */
public static String  _btnprodviewdescription_longclick() throws Exception{
product _product = null;
int _index = 0;
_index = mostCurrent._scvdeliveryproducts._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)));
_product = (product)(mostCurrent._scvdeliveryproducts._getvalue(_index));
mostCurrent._starter._editproductid = _product._id;
Common.StartActivity(processBA,"Products_productinfo");
return "";
}
/**
 * Derives the item editor's unit price as |total / quantity| and reformats the total. Empty,
 * non-numeric or literal "0" text in either box leaves both unchanged. For example, quantity 4 and
 * total 10 give a unit price from 2.5.
 */
public static String  _calculateitemviewprice() throws Exception{
double _qty = 0;
double _tot = 0;
String _currency = "";
// "0" is matched as text, so only an exact "0" is skipped here.
if (mostCurrent._edtitemviewdeliveryquantity.getText().trim().equals("") || mostCurrent._edtitemviewtotalcost.getText().trim().equals("") || Common.Not(Common.IsNumber(mostCurrent._edtitemviewdeliveryquantity.getText().trim())) || Common.Not(Common.IsNumber(mostCurrent._edtitemviewtotalcost.getText().trim())) || mostCurrent._edtitemviewdeliveryquantity.getText().trim().equals(BA.NumberToString(0)) || mostCurrent._edtitemviewtotalcost.getText().trim().equals(BA.NumberToString(0))) {
 }else {
_qty = Double.parseDouble(mostCurrent._edtitemviewdeliveryquantity.getText().trim());
_tot = Double.parseDouble(mostCurrent._edtitemviewtotalcost.getText().trim());
_currency = mostCurrent._edtitemviewcurrency.getText().trim();
// The box is written only when its text differs from the formatted value, which keeps the cursor
// and the text as they are when nothing changed.
if (Common.Not(_currency.equals(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Common.Abs(_tot/_qty),1,4,2,false)))) { 
mostCurrent._edtitemviewcurrency.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Common.Abs(_tot/_qty),1,4,2,false)));
 };
// The total is reformatted with the two-place settings (1,2,2); the unit price uses (1,4,2).
if (Common.Not(mostCurrent._edtitemviewtotalcost.getText().equals(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtitemviewtotalcost.getText()),1,2,2,false)))) { 
mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtitemviewtotalcost.getText()),1,2,2,false)));
 };
 };
return "";
}
/**
 * Derives the item editor's total as |unit price × quantity| and reformats the unit price. For
 * example, quantity 3 at 1.25 gives 3.75. If either box is empty, the total is cleared.
 */
public static String  _calculateitemviewtotal() throws Exception{
double _qty = 0;
double _tot = 0;
// An empty input clears the total, so a stale total is never saved with a new quantity.
if (mostCurrent._edtitemviewdeliveryquantity.getText().trim().equals("") || mostCurrent._edtitemviewcurrency.getText().trim().equals("")) { 
mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(""));
 }else {
if (Common.Not(Common.IsNumber(mostCurrent._edtitemviewdeliveryquantity.getText().trim())) || Common.Not(Common.IsNumber(mostCurrent._edtitemviewcurrency.getText().trim())) || mostCurrent._edtitemviewdeliveryquantity.getText().trim().equals(BA.NumberToString(0)) || mostCurrent._edtitemviewcurrency.getText().trim().equals(BA.NumberToString(0))) {
 }else {
_qty = Double.parseDouble(mostCurrent._edtitemviewdeliveryquantity.getText().trim());
_tot = Double.parseDouble(mostCurrent._edtitemviewcurrency.getText().trim());
// Abs keeps the total positive for a negative quantity; the sign is applied again when saving.
if (Common.Not(mostCurrent._edtitemviewtotalcost.getText().equals(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Common.Abs(_tot*_qty),1,2,2,false)))) { 
mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Common.Abs(_tot*_qty),1,2,2,false)));
 };
if (Common.Not(mostCurrent._edtitemviewcurrency.getText().equals(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtitemviewcurrency.getText()),1,4,2,false)))) { 
mostCurrent._edtitemviewcurrency.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtitemviewcurrency.getText()),1,4,2,false)));
 };
 };
 };
return "";
}
/**
 * Same calculation as _calculateitemviewprice for the product editor's boxes: unit price = |total
 * / quantity|, and both boxes are reformatted only when their text differs.
 */
public static String  _calculateprodviewprice() throws Exception{
double _qty = 0;
double _tot = 0;
String _currency = "";
if (mostCurrent._edtprodviewdeliveryquantity.getText().trim().equals("") || mostCurrent._edtprodviewtotalcost.getText().trim().equals("") || Common.Not(Common.IsNumber(mostCurrent._edtprodviewdeliveryquantity.getText().trim())) || Common.Not(Common.IsNumber(mostCurrent._edtprodviewtotalcost.getText().trim())) || mostCurrent._edtprodviewdeliveryquantity.getText().trim().equals(BA.NumberToString(0)) || mostCurrent._edtprodviewtotalcost.getText().trim().equals(BA.NumberToString(0))) {
 }else {
_qty = Double.parseDouble(mostCurrent._edtprodviewdeliveryquantity.getText().trim());
_tot = Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText().trim());
_currency = mostCurrent._edtprodviewcurrency.getText().trim();
if (Common.Not(_currency.equals(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Common.Abs(_tot/_qty),1,4,2,false)))) { 
mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Common.Abs(_tot/_qty),1,4,2,false)));
 };
if (Common.Not(mostCurrent._edtprodviewtotalcost.getText().equals(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText()),1,2,2,false)))) { 
mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText()),1,2,2,false)));
 };
 };
return "";
}
/**
 * Same calculation as _calculateitemviewtotal for the product editor: total = |unit price ×
 * quantity|, cleared when either input is empty.
 */
public static String  _calculateprodviewtotal() throws Exception{
double _qty = 0;
double _tot = 0;
if (mostCurrent._edtprodviewdeliveryquantity.getText().trim().equals("") || mostCurrent._edtprodviewcurrency.getText().trim().equals("")) { 
mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(""));
 }else {
if (Common.Not(Common.IsNumber(mostCurrent._edtprodviewdeliveryquantity.getText().trim())) || Common.Not(Common.IsNumber(mostCurrent._edtprodviewcurrency.getText().trim())) || mostCurrent._edtprodviewdeliveryquantity.getText().trim().equals(BA.NumberToString(0)) || mostCurrent._edtprodviewcurrency.getText().trim().equals(BA.NumberToString(0))) {
 }else {
_qty = Double.parseDouble(mostCurrent._edtprodviewdeliveryquantity.getText().trim());
_tot = Double.parseDouble(mostCurrent._edtprodviewcurrency.getText().trim());
if (Common.Not(mostCurrent._edtprodviewtotalcost.getText().equals(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Common.Abs(_tot*_qty),1,2,2,false)))) { 
mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Common.Abs(_tot*_qty),1,2,2,false)));
 };
if (Common.Not(mostCurrent._edtprodviewcurrency.getText().equals(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtprodviewcurrency.getText()),1,4,2,false)))) { 
mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,Double.parseDouble(mostCurrent._edtprodviewcurrency.getText()),1,4,2,false)));
 };
 };
 };
return "";
}
/**
 * Stores the chosen section in the shared filters, together with the current description text, and
 * reloads products with warnings. The product list is reloaded even while lines mode is showing.
 */
public static void  _cbosectionfilter_selectedindexchanged(int _index) throws Exception{
ResumableSub_cboSectionFilter_SelectedIndexChanged rsub = new ResumableSub_cboSectionFilter_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
public static class ResumableSub_cboSectionFilter_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboSectionFilter_SelectedIndexChanged(deliveries_detail parent,int _index) {
this.parent = parent;
this._index = _index;
}
deliveries_detail parent;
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
if (true) break;

case 1:
this.state = 10;
// Changes made by code while _ignoreevents is set end here, with nothing done.
if (Common.Not(parent._ignoreevents)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_thissection = new section();
if (true) break;

case 4:
this.state = 9;
// Index 0 is "all sections" (id 0). Other indexes are one past the position in
// _sectiond._sectionlist.
if (parent.mostCurrent._cbosectionfilter._getselectedindex()==0) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.mostCurrent._starter._filters._productsection = 0L;
if (true) break;

case 8:
this.state = 9;
_thissection = (section)(parent.mostCurrent._sectiond._sectionlist.Get(parent.mostCurrent._cbosectionfilter._getselectedindex()-1));
parent.mostCurrent._starter._filters._productsection = _thissection._id;
if (true) break;

case 9:
this.state = 10;
// The description text is saved with the section, so a text that was typed but not applied is used
// as well.
parent.mostCurrent._starter._filters._productstring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
parent._selectedsectionid = parent.mostCurrent._starter._filters._productsection;
Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),false);
// Waits for the product load so the progress dialog closes only when the list is complete.
Common.WaitFor("complete", processBA, this, parent._loadproducts(true));
this.state = 11;
return;
case 11:
this.state = 10;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
if (true) break;

case 10:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Saves the live filter and the description text, shows a progress dialog, pauses 200 ms and then
 * reloads products with warnings.
 */
public static void  _chkliveallfilter_checkedchange(boolean _checked) throws Exception{
ResumableSub_chkLiveAllFilter_CheckedChange rsub = new ResumableSub_chkLiveAllFilter_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
public static class ResumableSub_chkLiveAllFilter_CheckedChange extends BA.ResumableSub {
public ResumableSub_chkLiveAllFilter_CheckedChange(deliveries_detail parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
deliveries_detail parent;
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
if (Common.Not(parent._ignoreevents)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The shared filter follows the checkbox; _loadproducts reads the checkbox itself.
parent.mostCurrent._starter._filters._productlive = _checked;
parent.mostCurrent._starter._filters._productstring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),false);
// The short sleep returns to the message loop, so the progress dialog can show before the load
// starts.
Common.Sleep(parent.mostCurrent.activityBA,this,200);
this.state = 5;
return;
case 5:
this.state = 4;
Common.WaitFor("complete", processBA, this, parent._loadproducts(true));
this.state = 6;
return;
case 6:
this.state = 4;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
if (true) break;

case 4:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Switches between this delivery's supplier and all suppliers (id 0), marks products for reload
 * and shows the current panel. In lines mode the reload waits until products are next shown.
 */
public static void  _chksupplierprods_checkedchange(boolean _checked) throws Exception{
ResumableSub_chkSupplierProds_CheckedChange rsub = new ResumableSub_chkSupplierProds_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
public static class ResumableSub_chkSupplierProds_CheckedChange extends BA.ResumableSub {
public ResumableSub_chkSupplierProds_CheckedChange(deliveries_detail parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
deliveries_detail parent;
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
this.state = 10;
if (Common.Not(parent._ignoreevents)) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// Checked limits the products to the delivery's supplier; unchecked uses 0, meaning no supplier
// filter.
if (_checked) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.mostCurrent._starter._filters._deliveryfiltersupplier = parent.mostCurrent._thisdelivery._supplierid;
if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._starter._filters._deliveryfiltersupplier = 0L;
if (true) break;

case 9:
this.state = 10;
// The flag makes _showpanel reload, since the switch may not be in product mode right now.
parent._reloadproducts = true;
parent.mostCurrent._starter._filters._productstring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
// _showpanel reloads products only in product mode. In lines mode the flag stays set until
// products are shown.
Common.WaitFor("complete", processBA, this, parent._showpanel(true));
this.state = 11;
return;
case 11:
this.state = 10;
_result = (Boolean) result[0];
if (true) break;

case 10:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Builds one row of the lines list from the cursor's current row. Loading the layout binds the
 * _btnlistitem_* fields to this row's buttons, so those fields always point at the row built last.
 * Every button and the panel get the line number as their tag.
 */
public static ConcreteViewWrapper  _createdeliveryitem(SQL.CursorWrapper _cursor) throws Exception{
PanelWrapper _line = null;
float _h = 0f;
_line = new PanelWrapper();
_line.Initialize(mostCurrent.activityBA,"");
// After this call, the _btnlistitem_* fields refer to the new row's views; the lines below fill
// them.
_line.LoadLayout("Deliveries_Item_ListItem",mostCurrent.activityBA);
// A first layout at 65 dip; the height is set again below once the texts are in.
_line.SetLayout(0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(65));
mostCurrent._btnlistitem_number.setText(BA.ObjectToCharSequence(_cursor.GetLong("LineNumber")));
mostCurrent._btnlistitem_product.setText(BA.ObjectToCharSequence(_cursor.GetString("ProductDescription")));
mostCurrent._btnlistitem_size.setText(BA.ObjectToCharSequence(_cursor.GetString("SizeDescription")));
mostCurrent._btnlistitem_quantity.setText(BA.ObjectToCharSequence(_cursor.GetString("QuantityText")));
mostCurrent._btnlistitem_cost.setText(BA.ObjectToCharSequence(mostCurrent._dbu._displaycostprice(mostCurrent.activityBA,mostCurrent._starter._vatreg,mostCurrent._thisdelivery._incvat,_cursor.GetLong("Value").longValue(),_cursor.GetDouble("VATRate").doubleValue(),false)));
// Every button carries the line number as its tag; edit and delete read the line number from the
// row panel's tag.
mostCurrent._btnlistitem_number.setTag(_cursor.GetLong("LineNumber"));
mostCurrent._btnlistitem_product.setTag(_cursor.GetLong("LineNumber"));
mostCurrent._btnlistitem_size.setTag(_cursor.GetLong("LineNumber"));
mostCurrent._btnlistitem_quantity.setTag(_cursor.GetLong("LineNumber"));
mostCurrent._btnlistitem_cost.setTag(_cursor.GetLong("LineNumber"));
mostCurrent._btnlistitem_delete.setTag(_cursor.GetLong("LineNumber"));
_line.setTag(_cursor.GetLong("LineNumber"));
// The row height comes from all six buttons together, so the tallest text sets the height.
_h = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnlistitem_number.getObject())),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnlistitem_product.getObject())),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnlistitem_size.getObject())),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnlistitem_quantity.getObject())),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnlistitem_cost.getObject())),(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnlistitem_delete.getObject()))});
_line.SetLayout(0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),(int) (_h));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_line);
// Returns the panel as a plain view wrapper for customlistview._add.
return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_line.getObject()));
}
/**
 * Builds one product row: the name on a flat button, red when the product already has a line on
 * this delivery and black otherwise. The product object is the tag on both the button and the
 * panel, which the click and long-click handlers read.
 */
public static PanelWrapper  _createproductlistitem(product _product,boolean _delivered) throws Exception{
PanelWrapper _item = null;
float _h = 0f;
_item = new PanelWrapper();
_item.Initialize(mostCurrent.activityBA,"");
_item.LoadLayout("count_prodlist_listitem",mostCurrent.activityBA);
mostCurrent._btnprodviewdescription.setText(BA.ObjectToCharSequence(_product._description));
// Black is set explicitly, so the red check in the delete routine can rely on the colour.
if (_delivered) { 
mostCurrent._btnprodviewdescription.setTextColor(Colors.Red);
 }else {
mostCurrent._btnprodviewdescription.setTextColor(Colors.Black);
 };
_h = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._btnprodviewdescription.getObject()))});
_item.SetLayout(0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),(int) (_h));
// The description click handler casts this tag back to product.
mostCurrent._btnprodviewdescription.setTag(_product);
_item.setTag(_product);
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_item);
return _item;
}
/**
 * Opens the item editor for a line. It loads the line by delivery id and the panel's line-number
 * tag, fills the sizes with the product's count sizes and selects the line's size. It fills
 * quantity and total from the stored values, then derives the unit price. Nothing happens unless
 * exactly one row comes back.
 */
public static String  _editdeliveryitem(PanelWrapper _line) throws Exception{
SQL.CursorWrapper _cursor = null;
int _default = 0;
int _i = 0;
// The panel tag is the line number, and it is also saved in _thisdeliveryline for _updatedelivery.
_cursor = mostCurrent._deliveryd._loaditem(mostCurrent._thisdelivery._id,BA.ObjectToLongNumber(_line.getTag()));
_thisdeliveryline = BA.ObjectToLongNumber(_line.getTag());
// Zero or several matching rows leave the editor closed.
if (_cursor.getRowCount()==1) { 
mostCurrent._thissize = new size();
_cursor.setPosition(0);
mostCurrent._selectedproduct = mostCurrent._productd._getproduct(_cursor.GetLong("ProductID"));
// Count sizes are used here, while the product editor uses delivery sizes; spinner positions match
// this list.
mostCurrent._countsizes = mostCurrent._sized._getproductcountsizes(mostCurrent._selectedproduct._id);
mostCurrent._spnitemviewcountsizes.Clear();
// With no sizes there is nothing to select, so only an error is shown.
if (mostCurrent._countsizes.getSize()==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("No count sizes defined for this product"),BA.ObjectToCharSequence("Error"),processBA);
 }else {
{
final int step16 = 1;
final int limit16 = mostCurrent._countsizes.getSize()-1;
_i = 0 ;
for (;_i <= limit16 ;_i = _i + step16 ) {
mostCurrent._thissize = (size)(mostCurrent._countsizes.Get(_i));
mostCurrent._spnitemviewcountsizes.Add(BA.ObjectToCharSequence(mostCurrent._thissize._description));
// The last size whose id equals the line's SizeID is chosen, and 0 is used when none matches.
_default = mostCurrent._thissize._id==_cursor.GetLong("SizeID").longValue() ? _i : _default;
 }
};
mostCurrent._spnitemviewcountsizes.setSelectedIndex(_default);
if (mostCurrent._thisdelivery._incvat) { 
mostCurrent._lblitemviewproddesc.setText(BA.ObjectToCharSequence(new CSBuilder().Initialize().Append(BA.ObjectToCharSequence(mostCurrent._selectedproduct._description)).Color(Colors.Red).Append(BA.ObjectToCharSequence(" (INC VAT)")).PopAll().getObject()));
 }else {
mostCurrent._lblitemviewproddesc.setText(BA.ObjectToCharSequence(mostCurrent._selectedproduct._description));
 };
mostCurrent._edtitemviewdeliveryquantity.setText(BA.ObjectToCharSequence(_cursor.GetString("QuantityText")));
// The stored value is made positive before display; the sign comes back from the quantity on save.
mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(mostCurrent._dbu._displaycostprice(mostCurrent.activityBA,mostCurrent._starter._vatreg,mostCurrent._thisdelivery._incvat,(long) Common.Abs(_cursor.GetLong("Value").longValue()),_cursor.GetDouble("VATRate").doubleValue(),true)));
// Fills the unit price from the quantity and total just loaded.
_calculateitemviewprice();
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlitemviewcount);
// Focus goes to the unit price when it is empty and a quantity exists, and otherwise to the
// quantity.
if (mostCurrent._edtitemviewcurrency.getText().length()==0 && mostCurrent._edtitemviewdeliveryquantity.getText().length()>0) { 
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtitemviewcurrency.getObject())),mostCurrent._ime1);
 }else {
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtitemviewdeliveryquantity.getObject())),mostCurrent._ime1);
 };
// Children 1, 3 and 4 of the row panel are taken as its size, quantity and cost buttons. This
// depends on the child order of the list item layout, as _resettotal's index 4 does.
mostCurrent._selectedsize = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button)(_line.GetView(1).getObject()));
mostCurrent._selectedquantity = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button)(_line.GetView(3).getObject()));
mostCurrent._selectedvalue = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button)(_line.GetView(4).getObject()));
};
};
return "";
}
/**
 * Enter in the unit price moves to the total box.
 */
public static String  _edtitemviewcurrency_enterpressed() throws Exception{
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtitemviewtotalcost.getObject())),mostCurrent._ime1);
return "";
}
/**
 * On focus gain, records the box as focused and moves the cursor to the end. On focus loss, clears
 * the record and recalculates the total from quantity and unit price.
 */
public static void  _edtitemviewcurrency_focuschanged(boolean _hasfocus) throws Exception{
ResumableSub_edtItemViewCurrency_FocusChanged rsub = new ResumableSub_edtItemViewCurrency_FocusChanged(null,_hasfocus);
rsub.resume(processBA, null);
}
public static class ResumableSub_edtItemViewCurrency_FocusChanged extends BA.ResumableSub {
public ResumableSub_edtItemViewCurrency_FocusChanged(deliveries_detail parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
deliveries_detail parent;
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
if (_hasfocus) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// _btnitemviewdeliveryok_click reads this to choose the calculation that has not run yet.
parent.mostCurrent._focussededt = parent.mostCurrent._edtitemviewcurrency;
Common.WaitFor("complete", processBA, this, parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(parent.mostCurrent._focussededt.getObject())),parent.mostCurrent._ime1));
this.state = 7;
return;
case 7:
this.state = 6;
_result = (Boolean) result[0];
if (true) break;

case 5:
this.state = 6;
// The null wrapper means no editor box is focused.
parent.mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText)(Common.Null));
_calculateitemviewtotal();
if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Enter in the quantity moves to the unit price box.
 */
public static String  _edtitemviewdeliveryquantity_enterpressed() throws Exception{
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtitemviewcurrency.getObject())),mostCurrent._ime1);
return "";
}
/**
 * Same focus handling as the unit price box; losing focus recalculates the total.
 */
public static void  _edtitemviewdeliveryquantity_focuschanged(boolean _hasfocus) throws Exception{
ResumableSub_edtItemViewDeliveryQuantity_FocusChanged rsub = new ResumableSub_edtItemViewDeliveryQuantity_FocusChanged(null,_hasfocus);
rsub.resume(processBA, null);
}
public static class ResumableSub_edtItemViewDeliveryQuantity_FocusChanged extends BA.ResumableSub {
public ResumableSub_edtItemViewDeliveryQuantity_FocusChanged(deliveries_detail parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
deliveries_detail parent;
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
if (_hasfocus) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._focussededt = parent.mostCurrent._edtitemviewdeliveryquantity;
Common.WaitFor("complete", processBA, this, parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(parent.mostCurrent._focussededt.getObject())),parent.mostCurrent._ime1));
this.state = 7;
return;
case 7:
this.state = 6;
_result = (Boolean) result[0];
if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText)(Common.Null));
_calculateitemviewtotal();
if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Enter in the total derives the unit price and closes the keyboard without saving.
 */
public static String  _edtitemviewtotalcost_enterpressed() throws Exception{
_calculateitemviewprice();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Losing focus on the total derives the unit price, the reverse of the other two boxes.
 */
public static void  _edtitemviewtotalcost_focuschanged(boolean _hasfocus) throws Exception{
ResumableSub_edtItemViewTotalCost_FocusChanged rsub = new ResumableSub_edtItemViewTotalCost_FocusChanged(null,_hasfocus);
rsub.resume(processBA, null);
}
public static class ResumableSub_edtItemViewTotalCost_FocusChanged extends BA.ResumableSub {
public ResumableSub_edtItemViewTotalCost_FocusChanged(deliveries_detail parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
deliveries_detail parent;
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
if (_hasfocus) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._focussededt = parent.mostCurrent._edtitemviewtotalcost;
Common.WaitFor("complete", processBA, this, parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(parent.mostCurrent._focussededt.getObject())),parent.mostCurrent._ime1));
this.state = 7;
return;
case 7:
this.state = 6;
_result = (Boolean) result[0];
if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText)(Common.Null));
_calculateitemviewprice();
if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Enter in the product editor's unit price moves to its total box.
 */
public static String  _edtprodviewcurrency_enterpressed() throws Exception{
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewtotalcost.getObject())),mostCurrent._ime1);
return "";
}
/**
 * Product-editor version of the unit price focus handler; losing focus recalculates the total.
 */
public static void  _edtprodviewcurrency_focuschanged(boolean _hasfocus) throws Exception{
ResumableSub_edtProdViewCurrency_FocusChanged rsub = new ResumableSub_edtProdViewCurrency_FocusChanged(null,_hasfocus);
rsub.resume(processBA, null);
}
public static class ResumableSub_edtProdViewCurrency_FocusChanged extends BA.ResumableSub {
public ResumableSub_edtProdViewCurrency_FocusChanged(deliveries_detail parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
deliveries_detail parent;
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
if (_hasfocus) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._focussededt = parent.mostCurrent._edtprodviewcurrency;
Common.WaitFor("complete", processBA, this, parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(parent.mostCurrent._focussededt.getObject())),parent.mostCurrent._ime1));
this.state = 7;
return;
case 7:
this.state = 6;
_result = (Boolean) result[0];
if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText)(Common.Null));
_calculateprodviewtotal();
if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Enter in the product editor's quantity moves to its unit price box.
 */
public static String  _edtprodviewdeliveryquantity_enterpressed() throws Exception{
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewcurrency.getObject())),mostCurrent._ime1);
return "";
}
/**
 * Product-editor version of the quantity focus handler; losing focus recalculates the total.
 */
public static void  _edtprodviewdeliveryquantity_focuschanged(boolean _hasfocus) throws Exception{
ResumableSub_edtProdViewDeliveryQuantity_FocusChanged rsub = new ResumableSub_edtProdViewDeliveryQuantity_FocusChanged(null,_hasfocus);
rsub.resume(processBA, null);
}
public static class ResumableSub_edtProdViewDeliveryQuantity_FocusChanged extends BA.ResumableSub {
public ResumableSub_edtProdViewDeliveryQuantity_FocusChanged(deliveries_detail parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
deliveries_detail parent;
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
if (_hasfocus) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._focussededt = parent.mostCurrent._edtprodviewdeliveryquantity;
Common.WaitFor("complete", processBA, this, parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(parent.mostCurrent._focussededt.getObject())),parent.mostCurrent._ime1));
this.state = 7;
return;
case 7:
this.state = 6;
_result = (Boolean) result[0];
if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText)(Common.Null));
_calculateprodviewtotal();
if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Enter in the product editor's total derives the unit price and closes the keyboard.
 */
public static String  _edtprodviewtotalcost_enterpressed() throws Exception{
_calculateprodviewprice();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Losing focus on the product editor's total derives the unit price from total and quantity.
 */
public static void  _edtprodviewtotalcost_focuschanged(boolean _hasfocus) throws Exception{
ResumableSub_edtProdViewTotalCost_FocusChanged rsub = new ResumableSub_edtProdViewTotalCost_FocusChanged(null,_hasfocus);
rsub.resume(processBA, null);
}
public static class ResumableSub_edtProdViewTotalCost_FocusChanged extends BA.ResumableSub {
public ResumableSub_edtProdViewTotalCost_FocusChanged(deliveries_detail parent,boolean _hasfocus) {
this.parent = parent;
this._hasfocus = _hasfocus;
}
deliveries_detail parent;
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
if (_hasfocus) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._focussededt = parent.mostCurrent._edtprodviewtotalcost;
Common.WaitFor("complete", processBA, this, parent.mostCurrent._utils._focusend(parent.mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(parent.mostCurrent._focussededt.getObject())),parent.mostCurrent._ime1));
this.state = 7;
return;
case 7:
this.state = 6;
_result = (Boolean) result[0];
if (true) break;

case 5:
this.state = 6;
parent.mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText)(Common.Null));
_calculateprodviewprice();
if (true) break;

case 6:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Raised through initializeGlobals for every new instance. It recreates every view wrapper and
 * data helper and resets this screen's static state, so a recreated activity starts in lines mode
 * with both lists marked for reload.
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
mostCurrent._btnprodviewdeliverycancel = new ACButtonWrapper();
mostCurrent._btnprodviewdeliveryok = new ACButtonWrapper();
mostCurrent._cbosectionfilter = new b4xcombobox();
mostCurrent._edtdescfilter = new ACEditTextWrapper();
mostCurrent._chkliveallfilter = new ACCheckBoxWrapper();
mostCurrent._chksupplierprods = new ACCheckBoxWrapper();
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
mostCurrent._lblitemviewcurrency = new LabelWrapper();
mostCurrent._btnitemviewdeliverycancel = new ACButtonWrapper();
mostCurrent._btnitemviewdeliveryok = new ACButtonWrapper();
mostCurrent._edtitemviewtotalcost = new ACEditTextWrapper();
mostCurrent._lblincvat1 = new LabelWrapper();
mostCurrent._lbltotalamount = new LabelWrapper();
// Static fields live as long as the process, so they are reset here and not just set when
// declared.
_mode = "I";
mostCurrent._productd = new productsdata();
mostCurrent._selectedproduct = new product();
mostCurrent._countsizes = new List();
mostCurrent._sized = new sizesdata();
mostCurrent._deliveryd = new deliveriesdata();
mostCurrent._sectiond = new sectionsdata();
mostCurrent._ime1 = new IME();
mostCurrent._thissize = new size();
mostCurrent._thisdelivery = new delivery();
_thisdeliveryline = 0L;
// Both flags start true, so the first showing of each panel loads its list.
_reloadproducts = true;
_reloaditems = true;
mostCurrent._selectedsize = new ACFlatButtonWrapper();
mostCurrent._selectedquantity = new ACFlatButtonWrapper();
mostCurrent._selectedvalue = new ACFlatButtonWrapper();
_selectedsectionid = 0L;
_numitems = 0L;
mostCurrent._selecteddescription = new ConcreteViewWrapper();
_ignoreevents = false;
_defaultcostprice = 0L;
_ignoreevents = false;
mostCurrent._focussededt = new ACEditTextWrapper();
// Starts with no box recorded as focused, so the first OK derives the total from the unit price.
mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText)(Common.Null));
mostCurrent._edtprodviewtotalcost = new ACEditTextWrapper();
return "";
}
/**
 * Applies the description filter and reloads products, but only when the text differs from the
 * saved filter string.
 */
public static void  _handledescfilter() throws Exception{
ResumableSub_handleDescFilter rsub = new ResumableSub_handleDescFilter(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_handleDescFilter extends BA.ResumableSub {
public ResumableSub_handleDescFilter(deliveries_detail parent) {
this.parent = parent;
}
deliveries_detail parent;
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
// An unchanged text does not reload, so pressing the action again on the same filter costs
// nothing.
if (parent.mostCurrent._edtdescfilter.getText().equals(parent.mostCurrent._starter._filters._productstring) == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._starter._filters._productstring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),false);
Common.WaitFor("complete", processBA, this, parent._loadproducts(true));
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
}
}
}
}
/**
 * Keyboard action handler registered for the description filter. switchObjectToInt gives 0 when
 * the sender is _edtdescfilter; for that box it applies the filter and hides the keyboard.
 */
public static boolean  _ime1_handleaction() throws Exception{
switch (BA.switchObjectToInt((ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(), (EditText)(Common.Sender(mostCurrent.activityBA))),mostCurrent._edtdescfilter)) {
case 0: {
_handledescfilter();
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
default:
 break;
}
// Returns true for every action.
return true;
}
/**
 * Rebuilds the lines list from the database and returns a wrapper the caller can WaitFor. An empty
 * delivery warns when asked to, switches to product mode and shows that panel. The total label is
 * recomputed at the end.
 */
public static Common.ResumableSubWrapper _loaddeliveryitems(boolean _warn) throws Exception{
ResumableSub_loadDeliveryItems rsub = new ResumableSub_loadDeliveryItems(null,_warn);
rsub.resume(processBA, null);
// The wrapper lets callers WaitFor "complete", which the routine raises through
// ReturnFromResumableSub with true.
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_loadDeliveryItems extends BA.ResumableSub {
public ResumableSub_loadDeliveryItems(deliveries_detail parent,boolean _warn) {
this.parent = parent;
this._warn = _warn;
}
deliveries_detail parent;
boolean _warn;
SQL.CursorWrapper _cursor = null;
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
_cursor = new SQL.CursorWrapper();
// Reads the lines of the delivery id on _starter, which can differ from _thisdelivery until a
// resume updates it.
_cursor = parent.mostCurrent._deliveryd._loaditems(parent.mostCurrent._starter._editdeliveryid);
parent.mostCurrent._scvdeliverylines._clear();
_i = 0L;
parent._numitems = 0L;
if (true) break;

case 1:
this.state = 14;
// A cursor that is not initialized is treated like an empty delivery: _numitems stays 0.
if (_cursor.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
if (_cursor.getRowCount()>0) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
// Set before the rows are added, so the empty check below relies only on the row count.
parent._numitems = _cursor.getRowCount();
if (true) break;

case 7:
this.state = 10;
step9 = 1L;
limit9 = _cursor.getRowCount()-1;
_i = 0L;
this.state = 23;
if (true) break;

case 23:
this.state = 10;
if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) this.state = 9;
if (true) break;

case 9:
this.state = 24;
_cursor.setPosition((int) (_i));
// Each row is added with its LineNumber as the list value.
parent.mostCurrent._scvdeliverylines._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._createdeliveryitem(_cursor).getObject()),_cursor.GetLong("LineNumber"));
// Sleep(0) after each row returns to the message loop, so large deliveries fill in bit by bit and
// the UI keeps responding.
Common.Sleep(parent.mostCurrent.activityBA,this,0);
this.state = 25;
return;
case 25:
this.state = 24;
if (true) break;

case 24:
this.state = 23;
_i = _i + step9;
if (true) break;

case 10:
this.state = 13;
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 15;
// The cursor is closed and the reload flag cleared whether or not rows were found.
_cursor.Close();
parent._reloaditems = false;
if (true) break;

case 15:
this.state = 22;
// With no lines there is nothing to show in lines mode.
if (parent._numitems==0) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 21;
if (_warn) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
Common.MsgboxAsync(BA.ObjectToCharSequence("Delivery has no items added"),BA.ObjectToCharSequence("Info"),processBA);
if (true) break;

case 21:
// an empty delivery switches to the product list
this.state = 22;
parent._mode = "P";
// Shows the product panel. Because _mode is already "P", this call does not come back into the
// lines load.
Common.WaitFor("complete", processBA, this, parent._showpanel(_warn));
this.state = 26;
return;
case 26:
this.state = 22;
_result = (Boolean) result[0];
if (true) break;

case 22:
this.state = -1;
// The total is recomputed from whatever rows are now in the list.
_resettotal();
Common.ReturnFromResumableSub(this, true);
return;
}
}
}
}
/**
 * Rebuilds the product list from the current filters and returns a wrapper the caller can WaitFor.
 * If the supplier filter finds nothing, it drops that filter, unticks its checkbox and queries
 * again. More than _starter._z_max_products rows are refused with a message. Messages appear only
 * when warn is true.
 */
public static Common.ResumableSubWrapper _loadproducts(boolean _warn) throws Exception{
ResumableSub_loadProducts rsub = new ResumableSub_loadProducts(null,_warn);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_loadProducts extends BA.ResumableSub {
public ResumableSub_loadProducts(deliveries_detail parent,boolean _warn) {
this.parent = parent;
this._warn = _warn;
}
deliveries_detail parent;
boolean _warn;
SQL.CursorWrapper _cursor = null;
boolean _delivered = false;
long _i = 0L;
product _thisprod = null;
long step37;
long limit37;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// Updates the backgrounds of the description and section filter controls through utils before
// loading.
parent.mostCurrent._utils._setfilterbackground(parent.mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(parent.mostCurrent._edtdescfilter.getObject())),parent.mostCurrent._pnldf);
parent.mostCurrent._utils._setfilterbackground(parent.mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(parent.mostCurrent._cbosectionfilter._cmbbox.getObject())),parent.mostCurrent._pnlsf);
_cursor = new SQL.CursorWrapper();
_delivered = false;
// Sets up the products helper again before each query.
parent.mostCurrent._productd._initialize(processBA);
// The first query reads the controls: live checkbox, section id, description text and supplier id.
_cursor = parent.mostCurrent._productd._loaddeliveryproducts(parent.mostCurrent._starter._editdeliveryid,parent.mostCurrent._chkliveallfilter.getChecked(),parent._selectedsectionid,parent.mostCurrent._edtdescfilter.getText(),parent.mostCurrent._starter._filters._deliveryfiltersupplier);
if (true) break;

case 1:
this.state = 22;
// The fallback applies only when a supplier filter is in force; without one, the first query
// result is used as it is.
if (parent.mostCurrent._starter._filters._deliveryfiltersupplier!=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 21;
if (_cursor.IsInitialized()) { 
this.state = 6;
}else {
this.state = 16;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 14;
// A supplier with no matching products falls back to all suppliers.
if (_cursor.getRowCount()==0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
if (_warn) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
Common.MsgboxAsync(BA.ObjectToCharSequence("No matching supplier products. Showing non-supplier products"),BA.ObjectToCharSequence("Info"),processBA);
if (true) break;

case 13:
// fall back to all products
this.state = 14;
parent.mostCurrent._starter._filters._deliveryfiltersupplier = 0L;
parent.mostCurrent._starter._filters._update();
// The checkbox is unticked under _ignoreevents, so its handler does not start a second load.
parent._ignoreevents = true;
parent.mostCurrent._chksupplierprods.setChecked(false);
parent._ignoreevents = false;
// The second query reads the saved shared filters, not the controls, with the supplier filter now
// 0.
_cursor = parent.mostCurrent._productd._loaddeliveryproducts(parent.mostCurrent._starter._editdeliveryid,parent.mostCurrent._starter._filters._productlive,parent.mostCurrent._starter._filters._productsection,parent.mostCurrent._starter._filters._productstring,parent.mostCurrent._starter._filters._deliveryfiltersupplier);
if (true) break;

case 14:
this.state = 21;
if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 20;
if (_warn) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
Common.MsgboxAsync(BA.ObjectToCharSequence("No matching supplier products. Showing non-supplier products"),BA.ObjectToCharSequence("Info"),processBA);
if (true) break;

case 20:
this.state = 21;
// A cursor that is not initialized is handled like an empty result: the supplier filter is dropped
// and the query runs again.
parent.mostCurrent._starter._filters._deliveryfiltersupplier = 0L;
parent._ignoreevents = true;
parent.mostCurrent._chksupplierprods.setChecked(false);
parent._ignoreevents = false;
_cursor = parent.mostCurrent._productd._loaddeliveryproducts(parent.mostCurrent._starter._editdeliveryid,parent.mostCurrent._starter._filters._productlive,parent.mostCurrent._starter._filters._productsection,parent.mostCurrent._starter._filters._productstring,parent.mostCurrent._starter._filters._deliveryfiltersupplier);
if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 23;
// Cleared before the checks below, so a query that is over the limit or empty leaves the list
// empty.
parent.mostCurrent._scvdeliveryproducts._clear();
_i = 0L;
if (true) break;

case 23:
this.state = 58;
if (_cursor.IsInitialized()) { 
this.state = 25;
}else {
this.state = 53;
}if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 51;
if (_cursor.getRowCount()>0) { 
this.state = 28;
}else {
this.state = 46;
}if (true) break;

case 28:
this.state = 29;
if (true) break;

case 29:
this.state = 44;
// At most _starter._z_max_products rows are shown; a larger result shows a message and adds
// nothing.
if (_cursor.getRowCount()<=parent.mostCurrent._starter._z_max_products) { 
this.state = 31;
}else {
this.state = 43;
}if (true) break;

case 31:
this.state = 32;
_thisprod = new product();
if (true) break;

case 32:
this.state = 41;
step37 = 1L;
limit37 = _cursor.getRowCount()-1;
_i = 0L;
this.state = 59;
if (true) break;

case 59:
this.state = 41;
if ((step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37)) this.state = 34;
if (true) break;

case 34:
this.state = 35;
_cursor.setPosition((int) (_i));
if (true) break;

case 35:
this.state = 40;
// A delivered value of 1 means the product already has a line on this delivery, so its row is red.
if (_cursor.GetLong("delivered").longValue()==1L) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
this.state = 40;
_delivered = true;
if (true) break;

case 39:
this.state = 40;
_delivered = false;
if (true) break;

case 40:
this.state = 60;
_thisprod = new product();
// Only the fields from the query are set; the rest are zeros, empty strings or null. The
// description click handler later reloads the full product by id.
_thisprod._initialize(processBA,_cursor.GetLong("ProductID"),_cursor.GetString("Description"),_cursor.GetLong("SectionID"),_cursor.GetString("SectionDescription"),parent.mostCurrent._dbu._inttobool(parent.mostCurrent.activityBA,_cursor.GetInt("Live")),0L,_cursor.GetDouble("VATRate"),0L,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(Common.Null)),false,"","",false,_cursor.GetLong("ReportSizeID"),_cursor.GetLong("SetupCost1"),_cursor.GetLong("SetupCost2"),_cursor.GetLong("SetupCost3"),_cursor.GetLong("SetupSize1"),_cursor.GetLong("SetupSize2"),_cursor.GetLong("SetupSize3"));
parent.mostCurrent._scvdeliveryproducts._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._createproductlistitem(_thisprod,_delivered).getObject()),_thisprod);
// Yields after each row, as the lines loader does, so the list fills in steps.
Common.Sleep(parent.mostCurrent.activityBA,this,0);
this.state = 61;
return;
case 61:
this.state = 60;
if (true) break;

case 60:
this.state = 59;
_i = _i + step37;
if (true) break;

case 41:
this.state = 44;
if (true) break;

case 43:
this.state = 44;
// The message names the limit taken from _starter._z_max_products.
Common.MsgboxAsync(BA.ObjectToCharSequence("The specified search would return over "+BA.NumberToString(parent.mostCurrent._starter._z_max_products)+" products. Please refine your search criteria"),BA.ObjectToCharSequence("Too many products"),processBA);
if (true) break;

case 44:
this.state = 51;
if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 50;
if (_warn) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
Common.MsgboxAsync(BA.ObjectToCharSequence("No products match the criteria"),BA.ObjectToCharSequence("Info"),processBA);
if (true) break;

case 50:
this.state = 51;
if (true) break;

case 51:
this.state = 58;
if (true) break;

case 53:
this.state = 54;
if (true) break;

case 54:
this.state = 57;
if (_warn) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
Common.MsgboxAsync(BA.ObjectToCharSequence("No products match the criteria"),BA.ObjectToCharSequence("Info"),processBA);
if (true) break;

case 57:
this.state = 58;
if (true) break;

case 58:
this.state = -1;
// The list is made visible and the flag cleared on every path, including empty and refused
// results.
parent.mostCurrent._scvdeliveryproducts._asview().setVisible(true);
_cursor.Close();
parent._reloadproducts = false;
Common.ReturnFromResumableSub(this, true);
return;
}
}
}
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
 * Recomputes the total label from the cost text on each row's button at child index 4. Each cost
 * is parsed as a double, scaled by _dbu._pricefactor and rounded. For example, costs 1.25 and 2.50
 * give round(1.25 × factor) + round(2.50 × factor), and empty text counts as 0.
 */
public static String  _resettotal() throws Exception{
PanelWrapper _line = null;
ACFlatButtonWrapper _costbutton = null;
double _cost = 0;
long _total = 0L;
int _i = 0;
{
final int step4 = 1;
final int limit4 = mostCurrent._scvdeliverylines._getsize()-1;
_i = 0 ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_line = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._scvdeliverylines._getpanel(_i).getObject()));
// Child 4 is taken to be the cost button, which depends on the child order of the list item
// layout.
_costbutton = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(), (Button)(_line.GetView(4).getObject()));
_cost = _costbutton.getText().equals("") ? 0 : Double.parseDouble(_costbutton.getText());
// Each row is rounded on its own before adding, so the sum matches the per-line stored amounts and
// not one rounded grand total.
_total = _total + Math.round(_cost*mostCurrent._dbu._pricefactor);
 }
};
mostCurrent._lbltotalamount.setText(BA.ObjectToCharSequence("Total : "+mostCurrent._dbu._pricetostring(mostCurrent.activityBA,_total,false)));
return "";
}
/**
 * Shows the panel for _mode and returns a wrapper that completes with true. In product mode it
 * loads products if _reloadproducts is set; in lines mode it loads lines if _reloaditems is set.
 * _ignoreevents is raised at the start and is false when it ends.
 */
public static Common.ResumableSubWrapper _showpanel(boolean _warn) throws Exception{
ResumableSub_showPanel rsub = new ResumableSub_showPanel(null,_warn);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_showPanel extends BA.ResumableSub {
public ResumableSub_showPanel(deliveries_detail parent,boolean _warn) {
this.parent = parent;
this._warn = _warn;
}
deliveries_detail parent;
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
// Keeps the filter handlers quiet while the panel switch and loads change controls.
parent._ignoreevents = true;
parent.mostCurrent._utils._settitle(parent.mostCurrent.activityBA,parent.mostCurrent._starter._appname+" - Deliveries",parent.mostCurrent._thisdelivery._number+" - "+parent.mostCurrent._thisdelivery._suppliername+" - "+DateTime.Date(parent.mostCurrent._thisdelivery._deliverydate),parent.mostCurrent._drawer._textsize,parent.mostCurrent._actoolbarlight1);
if (true) break;

case 1:
this.state = 14;
// Only "P" selects products; every other _mode shows the delivery lines.
if (parent._mode.equals("P")) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._utils._showpanel2(parent.mostCurrent.activityBA,parent.mostCurrent._pnldeliveryproducts);
parent.mostCurrent._scvdeliveryproducts._asview().setVisible(true);
parent.mostCurrent._pnldeliverylines.setVisible(false);
parent.mostCurrent._utils._togglebutton(parent.mostCurrent.activityBA,parent.mostCurrent._btndeliverylines,false);
parent.mostCurrent._utils._togglebutton(parent.mostCurrent.activityBA,parent.mostCurrent._btndeliveryproducts,true);
if (true) break;

case 4:
this.state = 7;
// Without the flag, the existing product list is shown as it is.
if (parent._reloadproducts) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),false);
Common.WaitFor("complete", processBA, this, parent._loadproducts(_warn));
this.state = 15;
return;
case 15:
this.state = 7;
_result = (Boolean) result[0];
Common.ProgressDialogHide();
if (true) break;

case 7:
this.state = 14;
if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._pnldeliveryproducts.setVisible(false);
parent.mostCurrent._scvdeliverylines._asview().setVisible(true);
parent.mostCurrent._utils._togglebutton(parent.mostCurrent.activityBA,parent.mostCurrent._btndeliverylines,true);
parent.mostCurrent._utils._togglebutton(parent.mostCurrent.activityBA,parent.mostCurrent._btndeliveryproducts,false);
parent.mostCurrent._utils._showpanel2(parent.mostCurrent.activityBA,parent.mostCurrent._pnldeliverylines);
if (true) break;

case 10:
this.state = 13;
// Without the flag, the existing lines and total stay as they are.
if (parent._reloaditems) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading delivery items"),false);
// An empty delivery switches to product mode inside this load, so this routine can end with the
// product panel showing.
Common.WaitFor("complete", processBA, this, parent._loaddeliveryitems(_warn));
this.state = 16;
return;
case 16:
this.state = 13;
Common.ProgressDialogHide();
if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = -1;
// Handlers respond again once the panel and its list are ready.
parent._ignoreevents = false;
Common.ReturnFromResumableSub(this, true);
return;
}
}
}
}
/**
 * Picking a size in the item editor returns focus to the quantity box.
 */
public static String  _spnitemviewcountsizes_itemclick(int _position,Object _value) throws Exception{
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtitemviewdeliveryquantity.getObject())),mostCurrent._ime1);
return "";
}
/**
 * A new size in the product editor refreshes the suggested unit price for that size and the
 * delivery's supplier, then moves focus to the quantity.
 */
public static String  _spnprodviewcountsizes_itemclick(int _position,Object _value) throws Exception{
double _vat = 0;
mostCurrent._thissize = new size();
mostCurrent._thissize = (size)(mostCurrent._countsizes.Get(mostCurrent._spnprodviewcountsizes.getSelectedIndex()));
// The spinner position indexes _countsizes, since both were filled together when the editor
// opened.
_defaultcostprice = mostCurrent._productd._getdefaultcostprice(mostCurrent._selectedproduct._id,mostCurrent._thissize._id,mostCurrent._thisdelivery._supplierid);
_vat = mostCurrent._sectiond._getsectionpurchasevat(mostCurrent._selectedproduct._sectionid,mostCurrent._thisdelivery._deliverydate);
// The suggested cost is made positive before display; the entered quantity sets the sign when
// saving.
mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(mostCurrent._dbu._displaycostprice(mostCurrent.activityBA,mostCurrent._starter._vatreg,mostCurrent._thisdelivery._incvat,(long) (Common.Abs(_defaultcostprice)),_vat,true)));
mostCurrent._utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText)(mostCurrent._edtprodviewdeliveryquantity.getObject())),mostCurrent._ime1);
return "";
}
/**
 * Saves the item editor back to the open line. The total text becomes a price, is made negative
 * for a negative quantity, and is converted for VAT. On success the row's size, quantity and cost
 * buttons are updated in place and the total is recomputed.
 */
public static String  _updatedelivery() throws Exception{
size _size = null;
double _cost = 0;
double _vat = 0;
double _cst = 0;
// Size picked by spinner position from the count-size list that _editdeliveryitem loaded.
_size = (size)(mostCurrent._countsizes.Get(mostCurrent._spnitemviewcountsizes.getSelectedIndex()));
mostCurrent._edtitemviewdeliveryquantity.setText(BA.ObjectToCharSequence(mostCurrent._edtitemviewdeliveryquantity.getText().trim()));
mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(mostCurrent._edtitemviewtotalcost.getText().trim()));
// Both values must be numbers, otherwise an error is shown.
if (Common.IsNumber(mostCurrent._edtitemviewtotalcost.getText()) && Common.IsNumber(mostCurrent._edtitemviewdeliveryquantity.getText())) { 
// Only the exact text "0" is refused as a quantity.
if (Common.Not(mostCurrent._edtitemviewdeliveryquantity.getText().equals(BA.NumberToString(0)))) { 
// The total is parsed by _dbu._stringtoprice, the same parser _addtotal uses.
_cost = mostCurrent._dbu._stringtoprice(mostCurrent.activityBA,mostCurrent._edtitemviewtotalcost.getText().trim());
// A negative quantity forces a negative cost whatever sign the total had, so quantity "-2" with
// total "5.00" stores a negative amount.
if (Double.parseDouble(mostCurrent._edtitemviewdeliveryquantity.getText())<0) { 
_cost = -Common.Abs(_cost);
 };
_vat = mostCurrent._sectiond._getsectionpurchasevat(mostCurrent._selectedproduct._sectionid,mostCurrent._thisdelivery._deliverydate);
// Converts the entered amount to the stored cost using VAT registration, the delivery's incvat
// flag and the section's purchase VAT at the delivery date.
_cst = mostCurrent._dbu._dbcostprice(mostCurrent.activityBA,mostCurrent._starter._vatreg,mostCurrent._thisdelivery._incvat,(long) (_cost),_vat);
// The row buttons change only when the database update reports success; on failure the editor
// stays open with an error.
if (mostCurrent._deliveryd._updateitem(mostCurrent._thisdelivery._id,_thisdeliveryline,_size,mostCurrent._edtitemviewdeliveryquantity.getText(),(long) (_cst))) { 
mostCurrent._pnlitemviewcount.setVisible(false);
mostCurrent._selectedsize.setText(BA.ObjectToCharSequence(_size._description));
mostCurrent._selectedquantity.setText(BA.ObjectToCharSequence(mostCurrent._edtitemviewdeliveryquantity.getText()));
// The cost button shows the entered amount, not the converted stored one, and _resettotal then
// reads it back.
mostCurrent._selectedvalue.setText(BA.ObjectToCharSequence(mostCurrent._dbu._pricetostring(mostCurrent.activityBA,(long) (_cost),false)));
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_resettotal();
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update delivery item"),BA.ObjectToCharSequence("Error"),processBA);
 };
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Qty and Price must be posiitve numbers"),BA.ObjectToCharSequence("Error"),processBA);
 };
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Qty and Total must be posiitve numbers"),BA.ObjectToCharSequence("Error"),processBA);
 };
return "";
}
/**
 * Shows or hides the VAT label and spaces the two mode buttons to suit. With the label, the
 * buttons share the space left of it over four gaps; without it, the full width over three gaps.
 */
public static String  _vatvisible(boolean _visible) throws Exception{
int _deliverylineswidth = 0;
int _deliveryproductwidth = 0;
mostCurrent._lblincvat1.setVisible(_visible);
// With the label showing, the space for the buttons ends at the label's left edge.
if (_visible) { 
_deliverylineswidth = mostCurrent._lblincvat1.getLeft();
// For example, a label left of 800 with two 300-wide buttons gives a gap of (800 - 600) / 4 = 50,
// so the products button sits at 50 and the lines button at 450.
_deliveryproductwidth = (int) ((_deliverylineswidth-mostCurrent._btndeliveryproducts.getWidth()-mostCurrent._btndeliverylines.getWidth())/4.0);
 }else {
// For example, width 1000 and two 300-wide buttons give a gap of (1000 - 600) / 3, cast to 133, so
// products sits at 133 and lines at 567.
_deliverylineswidth = Common.PerXToCurrent(100.0F,mostCurrent.activityBA);
_deliveryproductwidth = (int) ((_deliverylineswidth-mostCurrent._btndeliveryproducts.getWidth()-mostCurrent._btndeliverylines.getWidth())/3.0);
 };
mostCurrent._btndeliveryproducts.setLeft(_deliveryproductwidth);
// The lines button sits one gap in from the right end of the available space.
mostCurrent._btndeliverylines.setLeft(_deliverylineswidth-_deliveryproductwidth-mostCurrent._btndeliverylines.getWidth());
return "";
}

    /**
     * Posted by onResume to raise activity_resume after Android finishes resuming. The weak
     * reference keeps the queued message from holding a closed activity in memory.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            deliveries_detail current = deliveries_detail.mostCurrent;
            // Does nothing if the screen it was posted for is no longer current.
            if (current == null || current != activity.get()) {
                return;
            }
            deliveries_detail.processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (deliveries_detail) Resume **");
            // Checked again after the state change, just before the event is raised.
            if (current != deliveries_detail.mostCurrent) {
                return;
            }
            deliveries_detail.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Raises activity_keypress for a key code, either at once or later from the handler queue for
     * Back.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) deliveries_detail.processBA.raiseEvent2(deliveries_detail.this._activity, false,
                    "activity_keypress", false, keyCode);
            // A null or true result means the app handled the key.
            if (res == null || res) {
                return true;
            }
            // An unhandled Back (key code 4) closes the activity itself and counts as handled.
            if (keyCode == 4) {
                deliveries_detail.this.finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Turns a menu item tap into the "<eventName>_click" event, with the item title as sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Always reports the tap as handled, so Android does no further menu processing.
            deliveries_detail.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a width, fixes the layout's size to the measured one,
     * then runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops when setup is already done or no instance is current, such as after a pause.
            if (deliveries_detail.afterFirstLayout || deliveries_detail.mostCurrent == null) {
                return;
            }
            // A zero width means the first layout pass has not happened yet, so it checks again 5
            // ms later.
            if (deliveries_detail.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the measured height and width into the layout params before setup reads them.
            deliveries_detail.mostCurrent.layout.getLayoutParams().height = deliveries_detail.mostCurrent.layout.getHeight();
            deliveries_detail.mostCurrent.layout.getLayoutParams().width = deliveries_detail.mostCurrent.layout.getWidth();
            deliveries_detail.afterFirstLayout = true;
            deliveries_detail.mostCurrent.afterFirstLayout();
        }
    }
}
