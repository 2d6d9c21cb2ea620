/*
 * Shows a list of credits whose dates fall between two filter pickers, and lets the user add a
 * credit, open one, edit its header or delete it. The Android lifecycle methods build a
 * process-wide BA, wait for the first real layout and then raise script events such as
 * activity_create and activity_resume, which the static underscore methods handle. Those handlers
 * reach every view through the static mostCurrent, so they expect a created, current instance.
 * Longer flows are resumable subs, state machines that return when they Sleep or WaitFor and
 * continue when resume is called again. Filter dates are kept in starter._filters and saved on
 * each change, while _ignoreevents mutes the picker handlers whenever code sets dates itself.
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
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACButtonWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACFlatButtonWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields are shared by every instance in the process, while instance fields hold the views
 * of one screen; the static handlers bridge the two through mostCurrent.
 */
public class credits_main extends AppCompatActivity implements B4AActivity {
    /**
     * Becomes true once WaitForLayout sees a nonzero width, which stops its polling; onCreate
     * resets it to false for each new instance.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
     * handler dereferences it, so they run only while an instance is current.
     */
    public static credits_main mostCurrent;
    /**
     * Holds an instance that paused without finishing; the next onCreate finishes it if it is a
     * different object. The weak reference lets the old activity be collected in the meantime.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created by the first onCreate in the process and reused afterwards; it raises events, runs
     * hooks and owns the paused flag.
     */
    public static BA processBA;
    /**
     * True until the first activity_create of the process has been raised, and passed to that
     * event as its first-time argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * While true, the date-changed handlers of the filter pickers and the credit date picker do
     * nothing; _globals and _activity_create set it, and the resume flow clears it only after the
     * list has loaded.
     */
    public static boolean _ignoreevents = false;
    /**
     * Earliest date a saved credit may have; the resume flow sets it from the oldest audit and the
     * OK flow rejects dates below it. At 0 any non-negative date passes.
     */
    public static long _datezero = 0L;
    /**
     * Picks the save path in the OK flow: false adds a new credit, true updates _editdelivery.
     */
    public static boolean _editing = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached on the first key press so the event lookup runs once; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public ACToolbarLightWrapper _actoolbarlight1 = null;
    public ACActionBar _toolbarhelper = null;
    public droidstockmenu _drawer = null;
    public ACButtonWrapper _btnadddelivery = null;
    public ACButtonWrapper _btndeliverycancel = null;
    public ACButtonWrapper _btndeliveryok = null;
    public PanelWrapper _pnladddelivery = null;
    public b4xcombobox _cbosupplier = null;
    public newdatepicker _adpdeliverydate = null;
    public ACEditTextWrapper _edtdeliverynumber = null;
    public ACFlatButtonWrapper _btnlistitem_number = null;
    public ACFlatButtonWrapper _btnlistitem_supplier = null;
    public ACFlatButtonWrapper _btnlistitem_date = null;
    public ACFlatButtonWrapper _btnlistitem_delete = null;
    public customlistview _scvdeliveries = null;
    public deliveriesdata _deliveriesd = null;
    public suppliersdata _suppliersd = null;
    public newdatepicker _adpdatefrom = null;
    public newdatepicker _adpdateto = null;
    public IME _ime1 = null;
    /**
     * Holds the credit loaded by _editdeliveryinfo; the OK flow takes its id for the update and
     * its supplier id for the VAT comparison.
     */
    public delivery _editdelivery = null;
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
     * Makes this instance current and creates processBA on the first start, or finishes a
     * lingering earlier instance on later starts. It then marks the process paused, installs an
     * empty BALayout and defers real setup until that layout has a size.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            // This BA has no layout; the activity-level BA that owns the views is built later in
            // afterFirstLayout.
            processBA = new BA(getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.credits_main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (credits_main).");
                previous.finish();
            }
        }
        // Stays paused until afterFirstLayout or ResumeMessage raises activity_resume, so events
        // are not treated as coming from a running screen before then.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the previous instance's activity BA before the new one exists.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Reset so that the WaitForLayout of this instance runs its setup once.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The runnable is handed to the starter helper; only when that call returns true is it
        // posted here, to run after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once the content layout has a size: builds the activity BA around it, wraps the
     * activity, initializes globals and raises activity_create and then activity_resume. It
     * returns early for any instance that is no longer mostCurrent.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        // Ties the activity BA to processBA and this layout, and publishes it to the shared
        // process state by weak reference.
        activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.credits_main");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode raises extra SHELL and CREATE events and rebuilds the activity wrapper before
        // the normal create sequence.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.credits_main", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals of the main module come first, then this class's globals, because
        // activity_create reads the fields that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (credits_main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can lead to this instance being paused or replaced, which changes
        // mostCurrent; this check stops resume from running for an instance no longer current.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (credits_main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so the options menu is rebuilt with any items added during
        // activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores items for onCreateOptionsMenu; the list is created lazily, so it stays null when no
     * item is ever added.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<>();
        menuItems.add(item);
    }

    /**
     * Enables the home button when a home-click handler exists, lets a hook build the menu, or
     * else adds each stored item with its icon and a click listener. Returning false when no items
     * were stored means no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has built the menu itself, so the stored items are skipped.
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
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, placing the item on the
                        // bar when space allows.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased with the BA culture so it matches how handler names are
            // looked up.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button raises activity_actionbarhomeclick and is consumed; other items go
        // through their own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Always returns true, so the menu is shown after the hook has had its chance to change
        // it.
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
        // Raised only when a handler exists, avoiding an event call on every focus change.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Returns the class used as the event target module, as passed when the drawer is initialized.
     */
    public static Class<?> getObject() {
        return credits_main.class;
    }

    /**
     * Runs the hook first, then activity_keypress if a handler exists; any key the handler or the
     * hook does not consume falls through to the platform default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above Back is consumed at once and its script event runs later from
            // the handler queue, so any finish happens after onKeyDown has returned.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed key = new HandleKeyDelayed();
                key.keyCode = keyCode;
                BA.handler.post(key);
                return true;
            }
            HandleKeyDelayed k = new HandleKeyDelayed();
            // Other keys are raised right away; a true result from runDirectly consumes the key.
            if (k.runDirectly(keyCode))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Like onKeyDown, with activity_keyup; a null result from the event also counts as
        // consumed.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Does nothing for an instance that never finished setup or is no longer current. Otherwise it
     * closes any message box, raises activity_pause with UserClosed equal to isFinishing, and
     * unless dontPause is set marks the process paused and clears mostCurrent.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (credits_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (credits_main) Pause event (activity is not paused). **");
        // mostCurrent is still this instance here because the early return above checked it, so
        // activity_pause is raised before it is cleared.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so the next onCreate can finish it
        // if a new instance replaces it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference means a later onCreate finds no instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Makes this instance current again. When activityBA exists, setup has already run, so
     * activity_resume is posted through ResumeMessage; on the first start afterFirstLayout raises
     * it instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA routes the result to whichever object started the request; the hook receives
        // only the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises the globals event, which _globals handles by creating fresh view wrappers and
     * resetting flags.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises one activity_permissionresult event per permission, each with its name and whether
     * its grant result equals 0, the granted value. Two permissions in one request give two
     * events.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Looks up <package>.main by reflection and calls its static initializer; any failure is
     * rethrown unchecked, which stops activity setup.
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
     * Builds the screen. The drawer takes half the screen width, the Credits_main layout goes into
     * its center panel, and the toolbar, title, pickers and keyboard handling are set up. The list
     * is not loaded here; the resume flow loads it.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        // Set first so that setting the picker dates below does not fire their handlers and reload
        // the list.
        _ignoreevents = true;
        mostCurrent._drawer._initialize(mostCurrent.activityBA, getObject(), "Drawer",
                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        mostCurrent._activity.getObject()),
                Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
        // Loading the layout binds the view fields that _globals created, so every step after this
        // depends on it.
        mostCurrent._drawer._getcenterpanel().LoadLayout("Credits_main", mostCurrent.activityBA);
        utils._setbuttoncolors(mostCurrent.activityBA, new Object[] {mostCurrent._btnadddelivery.getObject(),
                mostCurrent._btndeliverycancel.getObject(), mostCurrent._btndeliveryok.getObject()});
        mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
        mostCurrent._toolbarhelper.setShowUpIndicator(true);
        BitmapDrawable _bd = new BitmapDrawable();
        _bd.Initialize(Common.LoadBitmap(File.getDirAssets(), "hamburger.png").getObject());
        mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bd.getObject());
        mostCurrent._actoolbarlight1.InitMenuListener();
        utils._settitle(mostCurrent.activityBA, starter._appname + " - Credits", "", mostCurrent._drawer._textsize,
                mostCurrent._actoolbarlight1);
        // A stored filter date of 0 means "not set", so default to today
        if (starter._filters._deliverystartdate == 0L) {
            mostCurrent._adpdatefrom._setdate(utils._today(mostCurrent.activityBA));
        } else {
            mostCurrent._adpdatefrom._setdate(starter._filters._deliverystartdate);
        }
        if (starter._filters._deliveryenddate == 0L) {
            mostCurrent._adpdateto._setdate(utils._today(mostCurrent.activityBA));
        } else {
            mostCurrent._adpdateto._setdate(starter._filters._deliveryenddate);
        }
        // Applied to the whole activity view tree, not just the center panel.
        utils._removeallcaps(mostCurrent.activityBA,
                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) mostCurrent._activity.getObject()));
        utils._setdone(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) mostCurrent._edtdeliverynumber.getObject()));
        // IME1 events are handled by _ime1_handleaction, which is wired to the credit number field
        // here.
        mostCurrent._ime1.Initialize("IME1");
        mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtdeliverynumber.getObject(), mostCurrent.activityBA);
        return "";
    }

    /**
     * Back with the drawer open closes the drawer and is consumed. Any other case returns false,
     * so HandleKeyDelayed finishes the activity on Back.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Back closes the drawer when it is open
        if (_keycode == KeyEvent.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) {
            mostCurrent._drawer._setleftopen(false);
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        utils._activitypause(mostCurrent.activityBA, mostCurrent._activity);
        return "";
    }

    /**
     * Starts the resume flow, which runs until its first wait and then returns; the rest continues
     * when that wait completes.
     */
    public static void _activity_resume() throws Exception {
        ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
        rsub.resume(processBA, null);
    }

    /**
     * Empty target for WaitFor("msgbox_result"); the waiting resumable sub receives the button
     * value.
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Empty target for WaitFor("complete"), used by the flows that wait on _loaddeliveries.
     */
    public static void _complete(boolean _result) throws Exception {
    }

    public static String _actoolbarlight1_navigationitemclick() throws Exception {
        // The toolbar navigation button toggles the drawer: open becomes closed and closed becomes
        // open.
        mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
        return "";
    }

    /**
     * A user change to the from date is saved to the filters, persisted and followed by a reload
     * that warns when the range is empty. Changes made by code are ignored while _ignoreevents is
     * true.
     */
    public static String _adpdatefrom_datechanged(long _date1) throws Exception {
        if (Common.Not(_ignoreevents)) {
            starter._filters._deliverystartdate = _date1;
            starter._filters._update();
            _loaddeliveries(true);
        }
        return "";
    }

    /**
     * Same as the from-date handler, for the end of the range.
     */
    public static String _adpdateto_datechanged(long _date1) throws Exception {
        if (Common.Not(_ignoreevents)) {
            starter._filters._deliveryenddate = _date1;
            starter._filters._update();
            _loaddeliveries(true);
        }
        return "";
    }

    /**
     * After a date is picked in the add or edit panel, focus moves to the end of the number field.
     */
    public static String _adpdeliverydate_datechanged(long _date1) throws Exception {
        if (Common.Not(_ignoreevents)) {
            utils._focusend(mostCurrent.activityBA,
                    (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                            (EditText) mostCurrent._edtdeliverynumber.getObject()),
                    mostCurrent._ime1);
        }
        return "";
    }

    /**
     * Clears the form for a new credit, since _editing false sends OK down the add path. The
     * supplier box opens automatically only when it has more than one entry; with one supplier it
     * is already the only choice.
     */
    public static String _btnadddelivery_click() throws Exception {
        _editing = false;
        starter._editdeliveryid = 0L;
        mostCurrent._edtdeliverynumber.setText(BA.ObjectToCharSequence(""));
        utils._setdone(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) mostCurrent._edtdeliverynumber.getObject()));
        utils._showpanel(mostCurrent.activityBA, mostCurrent._pnladddelivery);
        if (mostCurrent._cbosupplier._cmbbox.getSize() > 1) {
            utils._opencombobox(mostCurrent.activityBA, mostCurrent._cbosupplier);
        }
        return "";
    }

    /**
     * Closes the panel without saving anything.
     */
    public static String _btndeliverycancel_click() throws Exception {
        mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        mostCurrent._pnladddelivery.setVisible(false);
        return "";
    }

    public static void _btndeliveryok_click() throws Exception {
        ResumableSub_btnDeliveryOK_Click rsub = new ResumableSub_btnDeliveryOK_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Tapping the date or supplier cell acts like tapping the number, and long-pressing the date
     * or number acts like long-pressing the supplier. Together a row tap opens the detail screen
     * and a long press edits the header.
     */
    public static String _btnlistitem_date_click() throws Exception {
        _btnlistitem_number_click();
        return "";
    }

    public static String _btnlistitem_date_longclick() throws Exception {
        _btnlistitem_supplier_longclick();
        return "";
    }

    public static void _btnlistitem_delete_click() throws Exception {
        ResumableSub_btnListItem_Delete_Click rsub = new ResumableSub_btnListItem_Delete_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Finds the row that holds the tapped button; the value stored with that row is the credit id,
     * which is handed to Credits_detail through starter._editdeliveryid.
     */
    public static String _btnlistitem_number_click() throws Exception {
        int _index = mostCurrent._scvdeliveries._getitemfromview(
                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        Common.Sender(mostCurrent.activityBA)));
        long _id = BA.ObjectToLongNumber(mostCurrent._scvdeliveries._getvalue(_index));
        starter._editdeliveryid = _id;
        Common.StartActivity(processBA, "Credits_detail");
        return "";
    }

    public static String _btnlistitem_number_longclick() throws Exception {
        _btnlistitem_supplier_longclick();
        return "";
    }

    public static String _btnlistitem_supplier_click() throws Exception {
        _btnlistitem_number_click();
        return "";
    }

    /**
     * Opens the edit panel for the credit of the long-pressed row. The index is held as long and
     * cast back to int for the lookup.
     */
    public static String _btnlistitem_supplier_longclick() throws Exception {
        long _index = mostCurrent._scvdeliveries._getitemfromview(
                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        Common.Sender(mostCurrent.activityBA)));
        _editdeliveryinfo(BA.ObjectToLongNumber(mostCurrent._scvdeliveries._getvalue((int) _index)));
        return "";
    }

    public static String _cbosupplier_selectedindexchanged(int _index) throws Exception {
        // After a supplier is chosen, focus moves to the end of the number field.
        utils._focusend(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) mostCurrent._edtdeliverynumber.getObject()),
                mostCurrent._ime1);
        return "";
    }

    /**
     * Builds one list row for a credit. Loading the row layout rebinds the shared _btnlistitem_*
     * fields to the new row's views, so they must be filled before the next row is built.
     */
    public static PanelWrapper _createlistitem(delivery _d) throws Exception {
        PanelWrapper _pnl = new PanelWrapper();
        _pnl.Initialize(mostCurrent.activityBA, "");
        _pnl.LoadLayout("credits_main_listitem", mostCurrent.activityBA);
        mostCurrent._btnlistitem_number.setText(BA.ObjectToCharSequence(_d._number));
        mostCurrent._btnlistitem_supplier.setText(BA.ObjectToCharSequence(_d._suppliername));
        mostCurrent._btnlistitem_date.setText(BA.ObjectToCharSequence(DateTime.Date(_d._deliverydate)));
        // The row height comes from utils._setrowheight given the four cell views, and the panel
        // takes the full screen width.
        float _rh = utils._setrowheight(mostCurrent.activityBA, new ConcreteViewWrapper[] {
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        (View) mostCurrent._btnlistitem_number.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        (View) mostCurrent._btnlistitem_supplier.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        (View) mostCurrent._btnlistitem_date.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        (View) mostCurrent._btnlistitem_delete.getObject())});
        _pnl.SetLayout(0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), (int) _rh);
        // The credit id is also kept as the panel tag.
        _pnl.setTag(_d._id);
        utils._removeallcaps(mostCurrent.activityBA, _pnl);
        return _pnl;
    }

    /**
     * Opens the panel in edit mode for one credit: loads its details, fills the number, selects
     * its supplier in the combo box and sets the date. With supplier ids 4, 7 and 9 in the list
     * and a credit from supplier 7, the search stops at index 1 and that entry is selected.
     */
    public static String _editdeliveryinfo(long _deliveryid) throws Exception {
        _editing = true;
        mostCurrent._editdelivery = mostCurrent._deliveriesd._getdeliverydetails(_deliveryid);
        mostCurrent._cbosupplier._mbase.GetView(0).setEnabled(true);
        if (mostCurrent._editdelivery._supplierid == 0L) {
        }
        mostCurrent._edtdeliverynumber.setText(BA.ObjectToCharSequence(mostCurrent._editdelivery._number));
        boolean _result = false;
        long _index;
        // With an empty supplier list the limit is -1, so the loop body never runs.
        long _limit = mostCurrent._suppliersd._supplierlist.getSize() - 1;
        for (_index = 0L; _index <= _limit; _index++) {
            if (((supplier) mostCurrent._suppliersd._supplierlist.Get((int) _index))._id
                    == mostCurrent._editdelivery._supplierid) {
                _result = true;
                // Rebinds the combo box from the current list so the found index matches its
                // entries.
                mostCurrent._suppliersd._bindcombobox(mostCurrent._cbosupplier, false);
                break;
            }
        }
        // Supplier not in the current list: reload the full list and search again
        if (Common.Not(_result)) {
            // Reloads the supplier list with false as its argument and rebinds the combo box
            // before searching again.
            mostCurrent._suppliersd._load(false);
            mostCurrent._suppliersd._bindcombobox(mostCurrent._cbosupplier, false);
            long _limit2 = mostCurrent._suppliersd._supplierlist.getSize() - 1;
            for (_index = 0L; _index <= _limit2; _index++) {
                if (((supplier) mostCurrent._suppliersd._supplierlist.Get((int) _index))._id
                        == mostCurrent._editdelivery._supplierid) {
                    break;
                }
            }
        }
        mostCurrent._cbosupplier._setselectedindex((int) _index);
        // A loaded record with id 0 leaves the supplier box disabled.
        if (mostCurrent._editdelivery._id == 0L) {
            mostCurrent._cbosupplier._mbase.GetView(0).setEnabled(false);
        }
        mostCurrent._adpdeliverydate._setdate(mostCurrent._editdelivery._deliverydate);
        utils._setdone(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) mostCurrent._edtdeliverynumber.getObject()));
        utils._showpanel(mostCurrent.activityBA, mostCurrent._pnladddelivery);
        utils._focusend(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) mostCurrent._edtdeliverynumber.getObject()),
                mostCurrent._ime1);
        return "";
    }

    /**
     * Runs on every activity creation through initializeGlobals. It gives each view field a fresh
     * wrapper for layout loading to bind, and resets the flags, so _datezero is 0 until the resume
     * flow reads the oldest audit.
     */
    public static String _globals() throws Exception {
        mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
        mostCurrent._toolbarhelper = new ACActionBar();
        mostCurrent._drawer = new droidstockmenu();
        mostCurrent._btnadddelivery = new ACButtonWrapper();
        mostCurrent._btndeliverycancel = new ACButtonWrapper();
        mostCurrent._btndeliveryok = new ACButtonWrapper();
        mostCurrent._pnladddelivery = new PanelWrapper();
        mostCurrent._cbosupplier = new b4xcombobox();
        mostCurrent._adpdeliverydate = new newdatepicker();
        mostCurrent._edtdeliverynumber = new ACEditTextWrapper();
        mostCurrent._btnlistitem_number = new ACFlatButtonWrapper();
        mostCurrent._btnlistitem_supplier = new ACFlatButtonWrapper();
        mostCurrent._btnlistitem_date = new ACFlatButtonWrapper();
        mostCurrent._btnlistitem_delete = new ACFlatButtonWrapper();
        mostCurrent._scvdeliveries = new customlistview();
        mostCurrent._deliveriesd = new deliveriesdata();
        mostCurrent._suppliersd = new suppliersdata();
        mostCurrent._adpdatefrom = new newdatepicker();
        mostCurrent._adpdateto = new newdatepicker();
        _ignoreevents = true;
        _datezero = 0L;
        mostCurrent._ime1 = new IME();
        _editing = false;
        mostCurrent._editdelivery = new delivery();
        return "";
    }

    /**
     * BA.switchObjectToInt returns the position of the first matching candidate, so case 0 means
     * the action came from the credit number field, which hides the keyboard. Returning true
     * consumes the action.
     */
    public static boolean _ime1_handleaction() throws Exception {
        switch (BA.switchObjectToInt(
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) Common.Sender(mostCurrent.activityBA)),
                (EditText) mostCurrent._edtdeliverynumber.getObject())) {
            case 0:
                mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts the list load and returns its wrapper so callers can WaitFor "complete" on it; _warn
     * decides whether an empty range shows a message.
     */
    public static Common.ResumableSubWrapper _loaddeliveries(boolean _warn) throws Exception {
        ResumableSub_loadDeliveries rsub = new ResumableSub_loadDeliveries(null, _warn);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _pnladddelivery_click() throws Exception {
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Shows a progress dialog, loads the credits between the two picker dates, clears the list and
     * adds one row per credit, yielding after each row. When there are none and _warn is set, a
     * message says so. It always ends by hiding the progress dialog, showing the list and
     * returning true to any waiter.
     */
    public static class ResumableSub_loadDeliveries extends BA.ResumableSub {
        credits_main parent;
        boolean _warn;
        long _i = 0L;
        delivery _thisdelivery = null;
        /**
         * Step and last index of the row loop; the step is 1 and the limit is the list size minus
         * 1.
         */
        long step7;
        long limit7;

        public ResumableSub_loadDeliveries(credits_main parent, boolean _warn) {
            this.parent = parent;
            this._warn = _warn;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each pass runs one case, which sets the next state; the loop ends only at a return,
            // either a suspension or the finish.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        Common.ProgressDialogShow2(credits_main.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Loading credits"), false);
                        // The loaded credits stay in _deliveriesd._deliverylist in the same order
                        // as the rows added below, which the delete flow relies on.
                        credits_main.mostCurrent._deliveriesd._initialize(credits_main.processBA);
                        credits_main.mostCurrent._deliveriesd._loadcredits(
                                credits_main.mostCurrent._adpdatefrom._getdate(),
                                credits_main.mostCurrent._adpdateto._getdate(), true, true);
                        credits_main.mostCurrent._scvdeliveries._clear();
                        _i = 0L;
                        break;
                    case 1:
                        // An empty result jumps to the no-credits branch and skips the row loop
                        // entirely.
                        if (credits_main.mostCurrent._deliveriesd._deliverylist.getSize() > 0) {
                            this.state = 3;
                        } else {
                            this.state = 9;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        step7 = 1L;
                        limit7 = credits_main.mostCurrent._deliveriesd._deliverylist.getSize() - 1;
                        _i = 0L;
                        this.state = 17;
                        break;
                    case 17:
                        this.state = 7;
                        // The test handles either step sign; with step 1 and three credits the
                        // body runs for i = 0, 1 and 2, then leaves through state 7.
                        if ((step7 > 0L && _i <= limit7) || (step7 < 0L && _i >= limit7))
                            this.state = 6;
                        break;
                    case 18:
                        this.state = 17;
                        _i = _i + step7;
                        break;
                    case 6:
                        _thisdelivery = (delivery) credits_main.mostCurrent._deliveriesd._deliverylist.Get((int) _i);
                        // Each row is stored with the credit id as its value, which the tap
                        // handlers read back.
                        credits_main.mostCurrent._scvdeliveries._add(
                                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        credits_main._createlistitem(_thisdelivery).getObject()),
                                _thisdelivery._id);
                        // Sleep(0) yields to the UI thread after each row and resumes at state 19,
                        // which goes to 18 to advance the index.
                        Common.Sleep(credits_main.mostCurrent.activityBA, this, 0);
                        this.state = 19;
                        return;
                    case 19:
                        this.state = 18;
                        break;
                    case 7:
                        this.state = 16;
                        break;
                    case 9:
                        this.state = 10;
                        break;
                    case 10:
                        this.state = 15;
                        // The message is shown only when the caller asked for a warning; reloads
                        // after a delete or an edit pass false.
                        if (_warn)
                            this.state = 12;
                        break;
                    case 12:
                        this.state = 15;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("No credits for this date range"),
                                BA.ObjectToCharSequence("Info"), credits_main.processBA);
                        break;
                    case 15:
                        this.state = 16;
                        break;
                    case 16:
                        this.state = -1;
                        Common.ProgressDialogHide();
                        credits_main.mostCurrent._scvdeliveries._asview().setVisible(true);
                        // Wakes any WaitFor("complete") on this sub with the value true.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Asks to confirm deleting the tapped credit and waits for the answer; on Yes it deletes and,
     * if the delete reports success, reloads the list without a warning.
     */
    public static class ResumableSub_btnListItem_Delete_Click extends BA.ResumableSub {
        credits_main parent;
        int _index = 0;
        delivery _thisdelivery = null;
        int _response = 0;

        public ResumableSub_btnListItem_Delete_Click(credits_main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        _index = credits_main.mostCurrent._scvdeliveries._getitemfromview(
                                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        Common.Sender(credits_main.mostCurrent.activityBA)));
                        // The row index is used directly on the data list, which works because
                        // rows were added in list order.
                        _thisdelivery = (delivery) credits_main.mostCurrent._deliveriesd._deliverylist.Get(_index);
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Delete credit " + _thisdelivery._number + "?"),
                                BA.ObjectToCharSequence("Confirm"), "Yes", "No", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                credits_main.processBA, true);
                        // Suspends until the message box closes; the answer arrives as result[0]
                        // in state 11.
                        Common.WaitFor("msgbox_result", credits_main.processBA, this, null);
                        this.state = 11;
                        return;
                    case 11:
                        this.state = 1;
                        _response = (Integer) result[0];
                        break;
                    case 1:
                        this.state = 10;
                        // Any answer other than the positive button ends the flow without
                        // deleting.
                        if (_response == DialogResponse.POSITIVE)
                            this.state = 3;
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.state = 9;
                        if (credits_main.mostCurrent._deliveriesd._delete(_thisdelivery._id))
                            this.state = 6;
                        break;
                    case 6:
                        this.state = 9;
                        credits_main._loaddeliveries(false);
                        break;
                    case 9:
                        this.state = 10;
                        break;
                    case 10:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Validates the form, then adds or updates the credit depending on _editing. A blank number or
     * a date before _datezero shows a message and leaves the panel open. Any path that reaches the
     * save step ends by reloading suppliers, rebinding the combo box and hiding the keyboard.
     */
    public static class ResumableSub_btnDeliveryOK_Click extends BA.ResumableSub {
        credits_main parent;
        supplier _thissupplier = null;
        long _newid = 0L;
        supplier _originalsupplier = null;
        boolean _results = false;

        public ResumableSub_btnDeliveryOK_Click(credits_main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        // Trims the field first, so "  12 " is saved as "12" and text of only
                        // spaces counts as blank.
                        credits_main.mostCurrent._edtdeliverynumber.setText(BA.ObjectToCharSequence(
                                credits_main.mostCurrent._edtdeliverynumber.getText().trim()));
                        break;
                    case 1:
                        if (credits_main.mostCurrent._edtdeliverynumber.getText().equals("")) {
                            this.state = 3;
                        } else {
                            this.state = 5;
                        }
                        break;
                    case 3:
                        this.state = 26;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Credit number cannot be blank"),
                                BA.ObjectToCharSequence("Error"), credits_main.processBA);
                        utils._focusend(credits_main.mostCurrent.activityBA,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                        (EditText) credits_main.mostCurrent._edtdeliverynumber.getObject()),
                                credits_main.mostCurrent._ime1);
                        break;
                    case 5:
                        this.state = 6;
                        // The combo index selects from the supplier list, which holds because the
                        // combo box is bound from that same list.
                        List _list = credits_main.mostCurrent._suppliersd._supplierlist;
                        _thissupplier = (supplier) _list.Get(credits_main.mostCurrent._cbosupplier._getselectedindex());
                        break;
                    case 6:
                        this.state = 9;
                        // With _datezero set to an audit start, any earlier credit date is
                        // refused.
                        if (credits_main.mostCurrent._adpdeliverydate._getdate() < credits_main._datezero)
                            this.state = 8;
                        break;
                    case 8:
                        this.state = 9;
                        Common.MsgboxAsync(
                                BA.ObjectToCharSequence("Credit date must be after or on the earliest audit date"),
                                BA.ObjectToCharSequence("Info"), credits_main.processBA);
                        // Returns without saving; no wait is set, so the flow stops here with the
                        // panel still open.
                        return;
                    case 9:
                        if (Common.Not(credits_main._editing)) {
                            this.state = 11;
                        } else {
                            this.state = 17;
                        }
                        break;
                    case 11:
                        this.state = 12;
                        // Adds the credit with the code "C"; the returned id is 0 when nothing was
                        // added.
                        _newid = credits_main.mostCurrent._deliveriesd._add(_thissupplier._id,
                                credits_main.mostCurrent._adpdeliverydate._getdate(),
                                credits_main.mostCurrent._edtdeliverynumber.getText(), "C", "");
                        break;
                    case 12:
                        this.state = 15;
                        // Only a nonzero id closes the panel and opens the detail screen for the
                        // new credit; otherwise the panel stays open.
                        if (_newid != 0L)
                            this.state = 14;
                        break;
                    case 14:
                        this.state = 15;
                        credits_main.mostCurrent._pnladddelivery.setVisible(false);
                        starter._editdeliveryid = _newid;
                        credits_main.mostCurrent._ime1.HideKeyboard(credits_main.mostCurrent.activityBA);
                        Common.StartActivity(credits_main.processBA, "credits_detail");
                        break;
                    case 15:
                        this.state = 25;
                        break;
                    case 17:
                        this.state = 18;
                        _originalsupplier = credits_main.mostCurrent._suppliersd._get(
                                credits_main.mostCurrent._editdelivery._supplierid);
                        break;
                    case 18:
                        this.state = 21;
                        // A different VAT flag only warns; the update below still runs.
                        if (_originalsupplier._incvat != _thissupplier._incvat)
                            this.state = 20;
                        break;
                    case 20:
                        this.state = 21;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("You are changing the supplier for this credit to a supplier with a different VAT status. You should check the pricing is correct"),
                                BA.ObjectToCharSequence("Warning"), credits_main.processBA);
                        break;
                    case 21:
                        this.state = 24;
                        // A successful update closes the panel; a failed one leaves it open.
                        if (credits_main.mostCurrent._deliveriesd._update(credits_main.mostCurrent._editdelivery._id,
                                _thissupplier._id, credits_main.mostCurrent._adpdeliverydate._getdate(),
                                credits_main.mostCurrent._edtdeliverynumber.getText(), ""))
                            this.state = 23;
                        break;
                    case 23:
                        this.state = 24;
                        credits_main.mostCurrent._pnladddelivery.setVisible(false);
                        // Waits for the reload to finish before refreshing suppliers, so the list
                        // shows the saved change.
                        Common.WaitFor("complete", credits_main.processBA, this, credits_main._loaddeliveries(false));
                        this.state = 27;
                        return;
                    case 27:
                        this.state = 24;
                        _results = (Boolean) result[0];
                        break;
                    case 24:
                        this.state = 25;
                        break;
                    case 25:
                        this.state = 26;
                        // Both save paths reload the suppliers with true as the argument and
                        // rebind the combo box.
                        credits_main.mostCurrent._suppliersd._load(true);
                        credits_main.mostCurrent._suppliersd._bindcombobox(credits_main.mostCurrent._cbosupplier, false);
                        credits_main.mostCurrent._ime1.HideKeyboard(credits_main.mostCurrent.activityBA);
                        break;
                    case 26:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Closes the drawer, widens and saves the filter dates, loads suppliers, loads the credits and
     * waits for that load, then sets _datezero from the oldest audit. With no suppliers it shows
     * an error and finishes the activity once the message closes.
     */
    public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
        credits_main parent;
        int _response = 0;
        boolean _result = false;
        auditsdata _auditsd = null;
        audit _thisaudit = null;

        public ResumableSub_Activity_Resume(credits_main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        credits_main.mostCurrent._drawer._closemenu();
                        utils._activityresume(credits_main.mostCurrent.activityBA, credits_main.mostCurrent._activity);
                        // Mutes the picker handlers so the two setdate calls below do not each
                        // start a reload.
                        credits_main._ignoreevents = true;
                        // Each filter date only ever widens. Start becomes the earlier of the
                        // picker and the stored value, and end becomes the later. For example,
                        // picker from 1000 and stored 800 gives 800, while stored end 0 and picker
                        // to 5000 gives 5000. The values pass through double, which is exact for
                        // millisecond times far beyond any real date.
                        // A stored start of 0 means not set, so the picker date is kept.
                        starter._filters._deliverystartdate = starter._filters._deliverystartdate == 0L
                                ? credits_main.mostCurrent._adpdatefrom._getdate()
                                : (long) Common.Min(
                                        (double) credits_main.mostCurrent._adpdatefrom._getdate(),
                                        starter._filters._deliverystartdate);
                        starter._filters._deliveryenddate = (long) Common.Max(
                                (double) credits_main.mostCurrent._adpdateto._getdate(),
                                starter._filters._deliveryenddate);
                        credits_main.mostCurrent._adpdatefrom._setdate(starter._filters._deliverystartdate);
                        credits_main.mostCurrent._adpdateto._setdate(starter._filters._deliveryenddate);
                        starter._filters._update();
                        credits_main.mostCurrent._suppliersd._initialize(credits_main.processBA);
                        credits_main.mostCurrent._suppliersd._load(true);
                        break;
                    case 1:
                        this.state = 4;
                        if (credits_main.mostCurrent._suppliersd._supplierlist.getSize() == 0)
                            this.state = 3;
                        break;
                    case 3:
                        this.state = 4;
                        Common.MsgboxAsync(
                                BA.ObjectToCharSequence("You must add a supplier before you can add a credit."),
                                BA.ObjectToCharSequence("Error"), credits_main.processBA);
                        Common.WaitFor("msgbox_result", credits_main.processBA, this, null);
                        this.state = 13;
                        return;
                    case 13:
                        this.state = 4;
                        _response = (Integer) result[0];
                        // Finishing is requested after the message closes; the steps from state 4
                        // still run in this pass.
                        credits_main.mostCurrent._activity.Finish();
                        break;
                    case 4:
                        credits_main.mostCurrent._suppliersd._bindcombobox(credits_main.mostCurrent._cbosupplier, false);
                        // Waits until the list has finished loading before picker events are
                        // re-enabled.
                        Common.WaitFor("complete", credits_main.processBA, this, credits_main._loaddeliveries(false));
                        this.state = 14;
                        return;
                    case 14:
                        this.state = 5;
                        _result = (Boolean) result[0];
                        // From here on, user date changes reload the list.
                        credits_main._ignoreevents = false;
                        _auditsd = new auditsdata();
                        _auditsd._initialize(credits_main.processBA);
                        _thisaudit = _auditsd._getoldestaudit();
                        break;
                    case 5:
                        // An audit start of 0 or less falls back to its end date, so an oldest
                        // audit starting at 0 and ending at 5000 gives _datezero 5000.
                        if (_thisaudit._startdate > 0L) {
                            this.state = 7;
                        } else {
                            this.state = 9;
                        }
                        break;
                    case 7:
                        this.state = 12;
                        credits_main._datezero = _thisaudit._startdate;
                        break;
                    case 9:
                        this.state = 12;
                        credits_main._datezero = _thisaudit._enddate;
                        break;
                    case 12:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Posted from onResume to raise activity_resume after the platform's resume completes. The
     * weak reference keeps a pending message from holding a finished activity, and the event is
     * raised only if that activity is still mostCurrent.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            credits_main current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (credits_main) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Raises activity_keypress and consumes the key when the handler returns true or nothing; if
     * the handler returns false and the key is Back, the activity finishes. onKeyDown calls it
     * either posted, for Back, or directly.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;

        @Override
        public void run() {
            runDirectly(keyCode);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res)
                return true;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Raises <eventName>_click with the item title as sender, and always reports the click as
     * handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the content layout has a nonzero width, then runs afterFirstLayout
     * once. It stops if setup already ran or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout params to the measured size before the views are created.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
