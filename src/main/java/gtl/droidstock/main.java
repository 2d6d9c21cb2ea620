/*
 * Runs the app's entry screen, which is either an ordered setup checklist or, once setup is
 * finished, a dashboard summarising the current audit period. It also drives the licence check-in
 * and the expiry prompts. The Android lifecycle callbacks at the top create a shared process-level
 * BA, wait for the first layout pass, and then raise framework events such as activity_create,
 * activity_resume, keypress and pause; these land in the static underscore methods further down.
 * Those handlers share state through the static mostCurrent instance, a few static flags, and the
 * starter module's licence fields, which are copied from the stored settings on every create.
 * Resume, check-in, dashboard loading and the setup-mode prompt are written as resumable state
 * machines: they return while waiting on Sleep or a dialog and carry on when the framework calls
 * resume again.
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
import android.view.ViewGroup;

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
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACButtonWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the framework can hand menu items to addMenuItem. Every event handler
 * below is static and reaches the live screen through mostCurrent rather than through this.
 */
public class main extends AppCompatActivity implements B4AActivity {
    /**
     * Set to the live instance in onCreate and onResume. It is cleared in onPause unless dontPause
     * is set. Every static handler reaches views and settings through it, and several callbacks
     * compare against it to ignore an instance that has since been replaced.
     */
    public static main mostCurrent;
    /**
     * Process-wide flag that stops WaitForLayout from running the create path twice. onCreate
     * resets it to false for each new instance.
     */
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the globals of every module are set up once per
     * process, not once per activity instance.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Created by the first onCreate of the process and reused by later instances. Events, hooks
     * and the paused state all go through it.
     */
    public static BA processBA;
    /**
     * Stays null until afterFirstLayout builds it. onResume uses that null to tell that a create
     * is still waiting for layout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and turned into real menu entries in onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it, so that only one instance of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises the pause event but keeps the process marked active and leaves
     * mostCurrent in place.
     */
    public static boolean dontPause;
    /**
     * Tri-state cache: null until the first key press, then whether an activity_keypress handler
     * exists. This way the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Captured from a label once the layout has loaded. loadinfo multiplies it by 1.3 to highlight
     * a missing audit and restores it when an audit is found.
     */
    public static double _defaulttextsize = 0.0;
    /**
     * Read and cleared by _displaycopyright. _globals sets it for each new instance, and check-in
     * sets it again before forcing a rebuild, so the panel shows once for each of these events.
     */
    public static boolean _showcopyright = false;
    /**
     * Limits the expired-licence contact dialogs to one showing until _globals resets it for a new
     * instance.
     */
    public static boolean _contactshown = false;
    public Common __c = null;
    public LabelWrapper _lblcurrentaudit = null;
    public LabelWrapper _lblproductinfo = null;
    public LabelWrapper _lbldeliveryinfo = null;
    public LabelWrapper _lbldatetime = null;
    public LabelWrapper _lblcountinfo = null;
    public LabelWrapper _lblotherinfo = null;
    public LabelWrapper _lblintro = null;
    public ACButtonWrapper _btnsetuplocations = null;
    public LabelWrapper _lblsetuplocations = null;
    public ACButtonWrapper _btnsetupsections = null;
    public LabelWrapper _lblsetupsections = null;
    public PanelWrapper _pnlsetuphelp = null;
    public ACButtonWrapper _btnsetuphelpok = null;
    public LabelWrapper _lblsetuphelp = null;
    public ACButtonWrapper _btnsetupsettings = null;
    public LabelWrapper _lblsetupsettings = null;
    public ACButtonWrapper _btnsetupproducts = null;
    public LabelWrapper _lblsetupproducts = null;
    public ACButtonWrapper _btnsetupaddproducts = null;
    public LabelWrapper _lblsetupaddproducts = null;
    public ACButtonWrapper _btnsetupsizes = null;
    public LabelWrapper _lblsetupsizes = null;
    public ACButtonWrapper _btnsetupprices = null;
    public LabelWrapper _lblsetupprices = null;
    public ACButtonWrapper _btnsetupcount = null;
    public LabelWrapper _lblsetupcount = null;
    public ScrollViewWrapper _scvcontents = null;
    public LabelWrapper _lblfinish = null;
    public ACButtonWrapper _btnfinish = null;
    public ACButtonWrapper _btnsetupmode = null;
    public ScrollViewWrapper _scvsetuphelp = null;
    public ACToolbarLightWrapper _actoolbarlight1 = null;
    public ACActionBar _toolbarhelper = null;
    /**
     * Side drawer that owns the centre panel. Both screen variants load their layouts into its
     * centre panel, so it must be initialised before any layout is loaded.
     */
    public droidstockmenu _drawer = null;
    public PanelWrapper _pnlcopyright = null;
    public ACButtonWrapper _btnok = null;
    public LabelWrapper _lblcopyright = null;
    public LabelWrapper _lblinfo = null;
    /**
     * Stored settings record. Callers re-initialise it before reading, which reloads the values,
     * and call _update to write changes back.
     */
    public settingsdata _settingsd = null;
    public dateutils _dateutils = null;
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
    public transfers_detail _transfers_detail = null;
    public transfers_main _transfers_main = null;
    public utils _utils = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Claims mostCurrent at once so that WaitForLayout and afterFirstLayout act on this
        // instance and not on an older one.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds the shared BA, loads the table of event subs,
        // and sets the device scale used by layout unit conversions. Later instances skip this and
        // instead finish an older instance that is still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Marked paused until afterFirstLayout raises create and resume, so that no event reaches
        // a handler before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops any reference to the previous instance's BA; afterFirstLayout installs a weak
        // reference to the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset for this instance so that the layout poll below runs the create path again.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here, five milliseconds out, only when the starter helper
        // returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a non-zero width, then runs afterFirstLayout
     * once. It stops early if the create path has already run or there is no current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // wait until the layout has been measured
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured height and width into the layout params, so the root keeps the
            // size it had when the views were first built.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the per-activity BA and the activity wrapper, runs the process globals once and this
     * instance's globals, then raises activity_create followed by activity_resume. The order
     * matters: the create handler reads view wrappers that _globals allocates.
     */
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll was pending; only the current
        // instance continues.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the framework is told about the create first and the activity wrapper is
        // re-initialised for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the first create, so later instances and rebuilds see FirstTime false
        // unless check-in passes true.
        isFirst = false;
        // The create handler can finish or replace the activity. If this instance is no longer
        // mostCurrent, the process stays paused and resume is not raised.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection so that items added during create appear. A
        // reflection failure is only printed.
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
        // The list is created on first use, so onCreateOptionsMenu treats a null list as "no
        // items".
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
        for (final B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so a bar item falls back to the
                        // overflow menu when space runs out.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased with the framework's locale so that they match the
            // lower-case sub names raised elsewhere.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A press on home/up is raised as activity_actionbarhomeclick and consumed. Other items go
        // to the superclass, because the items built above already have their own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hooks may change the menu before display. Returning true always lets the menu show.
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
        // The focus event is raised only when a handler exists, so no lookup fails for activities
        // without one.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Holds an event name that is already lower-cased. Each click raises <name>_click with the
     * item title as sender and is reported as consumed.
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
     * Class handle through which CallSubDelayed and the drawer reach this module's subs.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // Once Back is deferred, the handler's result can no longer change this method's
            // return value. HandleKeyDelayed therefore falls back to finish() when Back goes
            // unhandled.
            if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            } else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so that later getIntent calls see it, then lets hooks react to it.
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
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance must not be finished again by a later onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handed to the BA, which passes it to whatever waits for it. Hooks then get
        // the request and result codes but not the intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Holds a weak reference to the instance that posted it, and drops the resume if that instance
     * has been collected or is no longer mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            main mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // Checked again after unpausing, because mostCurrent can change between the two reads.
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    private static void initializeGlobals() {
        // Raises the globals event, which lands in _globals and gives this instance fresh view
        // wrappers.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Runs the activity_keypress handler for one key. A result of null or true counts as handled,
     * and an unhandled Back finishes the activity so that Back still closes the screen. kc is set
     * before the object is posted.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            } else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true when at least one of the listed activity classes has a non-null mostCurrent.
     * For this class the field is cleared in onPause, so the result follows which screens have not
     * been paused.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (reports_new.mostCurrent != null);
        vis = vis | (plu_main.mostCurrent != null);
        vis = vis | (deliveries_detail.mostCurrent != null);
        vis = vis | (count_view.mostCurrent != null);
        vis = vis | (credits_detail.mostCurrent != null);
        vis = vis | (products_main.mostCurrent != null);
        vis = vis | (viewreport.mostCurrent != null);
        vis = vis | (products_setup_add.mostCurrent != null);
        vis = vis | (allowancenames_main.mostCurrent != null);
        vis = vis | (allowances_main.mostCurrent != null);
        vis = vis | (audits_main.mostCurrent != null);
        vis = vis | (backups_main.mostCurrent != null);
        vis = vis | (blank_main.mostCurrent != null);
        vis = vis | (count_setup.mostCurrent != null);
        vis = vis | (counts_main.mostCurrent != null);
        vis = vis | (credits_main.mostCurrent != null);
        vis = vis | (deliveries_main.mostCurrent != null);
        vis = vis | (locations_main.mostCurrent != null);
        vis = vis | (locations_setup.mostCurrent != null);
        vis = vis | (products_productinfo.mostCurrent != null);
        vis = vis | (products_setup_setlive.mostCurrent != null);
        vis = vis | (products_setup_sizes_main.mostCurrent != null);
        vis = vis | (products_wastage.mostCurrent != null);
        vis = vis | (recipes_main.mostCurrent != null);
        vis = vis | (register.mostCurrent != null);
        vis = vis | (sections_main.mostCurrent != null);
        vis = vis | (sections_setup.mostCurrent != null);
        vis = vis | (settings.mostCurrent != null);
        vis = vis | (sizes_main.mostCurrent != null);
        vis = vis | (suppliers_main.mostCurrent != null);
        vis = vis | (takings_main.mostCurrent != null);
        vis = vis | (tillcheck_main.mostCurrent != null);
        vis = vis | (transfers_detail.mostCurrent != null);
        vis = vis | (transfers_main.mostCurrent != null);
        return vis;
    }

    /**
     * Runs on every create and again whenever setup mode is switched on or off. It makes sure a
     * licence record exists, mirrors it into the starter module, then builds either the setup
     * checklist or the normal dashboard inside the drawer's centre panel. FirstTime is true only
     * for the first create of the process or for a rebuild forced by check-in.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        CSBuilder _cs = null;
        BitmapDrawable _bmd = null;
        // This is the format of every DateTime.Date call in this file: two-digit day, short month
        // name and four-digit year.
        DateTime.setDateFormat("dd MMM yyyy");
        mostCurrent._settingsd._initialize(processBA);
        // The current device id is compared with the stored one. A record with no install date, or
        // with a different id, is reset to a fresh trial below.
        String _currentdeviceid = license._getdeviceid(mostCurrent.activityBA, false);
        // first run, or the device id has changed: start a new trial
        if (mostCurrent._settingsd._installdate == 0 || !mostCurrent._settingsd._deviceid.equals(_currentdeviceid)) {
            mostCurrent._settingsd._deviceid = license._getdeviceid(mostCurrent.activityBA, false);
            mostCurrent._settingsd._installdate = utils._today(mostCurrent.activityBA);
            mostCurrent._settingsd._licensetype = 1;
            // 30 day trial
            mostCurrent._settingsd._expirydate = utils._today(mostCurrent.activityBA) + 30 * DateTime.TicksPerDay;
            // Expiry is today plus 30 × 86,400,000 = 2,592,000,000 ticks. The last check-in is
            // then cleared and the record saved.
            mostCurrent._settingsd._lastcheckindate = 0;
            mostCurrent._settingsd._registered = false;
            mostCurrent._settingsd._update();
        }
        // The starter module holds the copies that other code reads. They are refreshed from
        // stored settings on every create, including after a fresh trial was written.
        starter._deviceid = mostCurrent._settingsd._deviceid;
        starter._installdate = mostCurrent._settingsd._installdate;
        starter._licensetype = mostCurrent._settingsd._licensetype;
        starter._expirydate = mostCurrent._settingsd._expirydate;
        starter._lastcheckindate = mostCurrent._settingsd._lastcheckindate;
        starter._registered = mostCurrent._settingsd._registered;
        starter._setupmode = mostCurrent._settingsd._setupmode;
        if (mostCurrent._settingsd._setupmode) {
            // The drawer is laid over the activity's root view and is half the screen wide. Both
            // branches create it before loading any layout, because the layouts go into its centre
            // panel.
            mostCurrent._drawer._initialize(mostCurrent.activityBA, getObject(), "Drawer",
                    (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),
                    Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
            // The checklist scroll view gets its contents from a second layout and the help
            // overlay from a third. The contents panel is then sized to end 5% of the screen
            // height below the Finish button, so the whole checklist can scroll into view.
            mostCurrent._drawer._getcenterpanel().LoadLayout("Main_setup", mostCurrent.activityBA);
            mostCurrent._scvcontents.getPanel().LoadLayout("main_setup_contents", mostCurrent.activityBA);
            mostCurrent._scvsetuphelp.getPanel().LoadLayout("setup_help", mostCurrent.activityBA);
            mostCurrent._scvcontents.getPanel().setHeight(mostCurrent._btnfinish.getTop() + mostCurrent._btnfinish.getHeight()
                    + Common.PerYToCurrent(5.0F, mostCurrent.activityBA));
            mostCurrent._lblintro.setText(BA.ObjectToCharSequence("You are currently working in SetUp Mode\n\nComplete each setup task in order from top to bottom by tapping the buttons on the left"));
            // In setup mode the default size comes from the intro label, because the dashboard
            // labels are not loaded in this branch.
            _defaulttextsize = mostCurrent._lblintro.getTextSize();
            utils._setbuttoncolors(mostCurrent.activityBA, new Object[]{mostCurrent._btnsetuplocations.getObject(),
                    mostCurrent._btnsetupsettings.getObject(), mostCurrent._btnsetupproducts.getObject(),
                    mostCurrent._btnsetupaddproducts.getObject(), mostCurrent._btnsetupsizes.getObject(),
                    mostCurrent._btnsetupcount.getObject(), mostCurrent._btnsetuphelpok.getObject(),
                    mostCurrent._btnfinish.getObject(), mostCurrent._btnok.getObject(),
                    mostCurrent._btnsetupsections.getObject(), mostCurrent._btnsetupprices.getObject()});
            // Setup mode shows no up indicator and installs no menu listener. Only the normal
            // branch sets the hamburger icon and listens for navigation clicks.
            mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
            mostCurrent._toolbarhelper.setShowUpIndicator(false);
            utils._settitle(mostCurrent.activityBA, starter._appname + " - Dashboard", "Setup mode",
                    mostCurrent._drawer._textsize, mostCurrent._actoolbarlight1);
            // "What's this?" links raise hlp_click with the topic as tag
            _cs = new CSBuilder();
            // Each label becomes an underlined "What's this?" link in the button colour, tagged
            // with its help topic. EnableClickEvents is called per label so that the span reacts
            // to taps. The same builder is re-initialised for each label.
            mostCurrent._lblsetuplocations.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(starter._buttoncolor).Underline().Clickable(processBA, "hlp", "location").Append(BA.ObjectToCharSequence("What's this?")).PopAll().getObject()));
            _cs.EnableClickEvents(mostCurrent._lblsetuplocations.getObject());
            mostCurrent._lblsetupsections.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(starter._buttoncolor).Underline().Clickable(processBA, "hlp", "section").Append(BA.ObjectToCharSequence("What's this?")).PopAll().getObject()));
            _cs.EnableClickEvents(mostCurrent._lblsetupsections.getObject());
            mostCurrent._lblsetupsettings.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(starter._buttoncolor).Underline().Clickable(processBA, "hlp", "settings").Append(BA.ObjectToCharSequence("What's this?")).PopAll().getObject()));
            _cs.EnableClickEvents(mostCurrent._lblsetupsettings.getObject());
            mostCurrent._lblsetupsizes.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(starter._buttoncolor).Underline().Clickable(processBA, "hlp", "sizes").Append(BA.ObjectToCharSequence("What's this?")).PopAll().getObject()));
            _cs.EnableClickEvents(mostCurrent._lblsetupsizes.getObject());
            mostCurrent._lblsetupproducts.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(starter._buttoncolor).Underline().Clickable(processBA, "hlp", "products").Append(BA.ObjectToCharSequence("What's this?")).PopAll().getObject()));
            _cs.EnableClickEvents(mostCurrent._lblsetupproducts.getObject());
            mostCurrent._lblsetupaddproducts.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(starter._buttoncolor).Underline().Clickable(processBA, "hlp", "addproducts").Append(BA.ObjectToCharSequence("What's this?")).PopAll().getObject()));
            _cs.EnableClickEvents(mostCurrent._lblsetupaddproducts.getObject());
            mostCurrent._lblsetupprices.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(starter._buttoncolor).Underline().Clickable(processBA, "hlp", "prices").Append(BA.ObjectToCharSequence("What's this?")).PopAll().getObject()));
            _cs.EnableClickEvents(mostCurrent._lblsetupprices.getObject());
            mostCurrent._lblsetupcount.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(starter._buttoncolor).Underline().Clickable(processBA, "hlp", "count").Append(BA.ObjectToCharSequence("What's this?")).PopAll().getObject()));
            _cs.EnableClickEvents(mostCurrent._lblsetupcount.getObject());
            mostCurrent._lblfinish.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(starter._buttoncolor).Underline().Clickable(processBA, "hlp", "finish").Append(BA.ObjectToCharSequence("What's this?")).PopAll().getObject()));
            _cs.EnableClickEvents(mostCurrent._lblfinish.getObject());
        } else {
            // The normal branch loads the dashboard layout and takes the default text size from
            // the audit label. It sets the hamburger asset as the up indicator and starts the
            // toolbar menu listener, so navigation taps reach
            // _actoolbarlight1_navigationitemclick.
            mostCurrent._drawer._initialize(mostCurrent.activityBA, getObject(), "Drawer",
                    (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),
                    Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
            mostCurrent._drawer._getcenterpanel().LoadLayout("main", mostCurrent.activityBA);
            _defaulttextsize = mostCurrent._lblcurrentaudit.getTextSize();
            mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
            utils._setbuttoncolors(mostCurrent.activityBA, new Object[]{mostCurrent._btnsetupmode.getObject(), mostCurrent._btnok.getObject()});
            mostCurrent._toolbarhelper.setShowUpIndicator(true);
            _bmd = new BitmapDrawable();
            _bmd.Initialize(Common.LoadBitmap(File.getDirAssets(), "hamburger.png").getObject());
            mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bmd.getObject());
            mostCurrent._actoolbarlight1.InitMenuListener();
        }
        if (_firsttime) {
            mostCurrent._lblinfo.setText(BA.ObjectToCharSequence("DroidStock\nSimple Stocktaking for Busy Bars"));
            // The fixed text is followed by the installation id. Check-in later replaces the whole
            // text with _getcopyrighttext once the server replies.
            mostCurrent._lblcopyright.setText(BA.ObjectToCharSequence("This software is protected under international law\n\nCopyright Example Software 2021\n\n"));
            mostCurrent._lblcopyright.setText(BA.ObjectToCharSequence(mostCurrent._lblcopyright.getText() + "Installation ID : " + starter._deviceid));
            // The panel shows only if _showcopyright is still set; showing it clears the flag.
            _displaycopyright();
            // Check-in is queued rather than called, so it starts after create and resume have
            // finished.
            Common.CallSubDelayed(processBA, getObject(), "checkin");
        }
        return "";
    }

    /**
     * Back first closes an open drawer, then a visible help overlay. Anything else returns false,
     * so HandleKeyDelayed finishes the activity on Back and other keys reach the superclass.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        boolean _handled = true;
        // In normal mode the help layout is never loaded. The IsInitialized check therefore stops
        // getVisible being called on a wrapper with no view.
        if (_keycode == KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) {
            mostCurrent._drawer._setleftopen(false);
        } else if (_keycode == KeyCodes.KEYCODE_BACK && mostCurrent._scvsetuphelp.IsInitialized() && mostCurrent._scvsetuphelp.getVisible()) {
            mostCurrent._scvsetuphelp.setVisible(false);
        } else {
            _handled = false;
        }
        return _handled;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Nothing is saved on pause; settings are written by the handlers that change them.
        return "";
    }

    /**
     * Each resume starts a fresh resumable sub. It closes the drawer, strips caps from the root
     * panel's views and yields once. Then, in normal mode, it queues loadinfo, and with licence
     * type 5 it runs check-in.
     */
    public static void _activity_resume() throws Exception {
        ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
        rsub.resume(processBA, null);
    }

    /**
     * Follows the generated state-machine pattern: each case sets the next state before it acts, a
     * return ends this call while Sleep or WaitFor is pending, and state -1 stops the loop. The
     * parent field is never used, because every handler works through mostCurrent.
     */
    public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
        main parent;

        public ResumableSub_Activity_Resume(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        mostCurrent._drawer._closemenu();
                        utils._removeallcaps(mostCurrent.activityBA, (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
                        // Sleep(0) yields to the message queue. The framework then resumes this
                        // sub at state 10, so the drawer has closed before the dashboard reloads.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 10;
                        return;
                    case 10:
                        state = 1;
                        break;
                    case 1:
                        state = 6;
                        // Setup mode does nothing here (state 3); dashboard data is reloaded only
                        // in normal mode.
                        if (mostCurrent._settingsd._setupmode) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        break;
                    case 3:
                        state = 6;
                        break;
                    case 5:
                        state = 6;
                        // Queued so that loadinfo runs after this sub has finished, not nested
                        // inside it.
                        Common.CallSubDelayed(processBA, main.getObject(), "loadinfo");
                        break;
                    case 6:
                        state = 9;
                        // Type 5 is what check-in stores when the user quits after 14 days without
                        // a check-in. Resuming in that state runs check-in again, which leads to
                        // the disabled-licence dialog.
                        if (starter._licensetype == 5) {
                            state = 8;
                        }
                        break;
                    case 8:
                        state = 9;
                        _checkin();
                        break;
                    case 9:
                        state = -1;
                        break;
                }
            }
        }
    }

    public static String _actoolbarlight1_navigationitemclick() throws Exception {
        // The navigation icon toggles the left drawer: open becomes closed and closed becomes
        // open.
        mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
        return "";
    }

    /**
     * Checks setup in order and stops at the first failure with its message: at least one
     * location, at least one live product, every live product fully set up, and every one counted
     * in audit 0. Only when _endsetup reports success does it show the leaving-setup message,
     * clear setup mode in both settings and starter, and rebuild the screen in normal mode.
     */
    public static String _btnfinish_click() throws Exception {
        productsdata _pd = null;
        locationsdata _ld = null;
        CSBuilder _cs = null;
        auditsdata _ad = null;
        CanvasWrapper.BitmapWrapper _srcbmp = null;
        ImageViewWrapper _dummyicon = null;
        CanvasWrapper.BitmapWrapper _recolouredbmp = null;
        BitmapDrawable _bm = null;
        CanvasWrapper _cnv = null;
        CanvasWrapper.RectWrapper _r1 = null;
        File.OutputStreamWrapper _out = null;
        RuntimePermissions _rs = null;
        CSBuilder _cs2 = null;
        // Audit id 0 is the setup audit; the uncounted-products check below reads it.
        starter._auditid = 0;
        _pd = new productsdata();
        _pd._initialize(processBA);
        _ld = new locationsdata();
        _cs = new CSBuilder();
        _ld._initialize(processBA);
        if (_ld._numlocations(true) == 0) {
            _cs.Initialize().Append(BA.ObjectToCharSequence("You haven't set up any locations. Add some by tapping ")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Add locations")).PopAll().Append(BA.ObjectToCharSequence("."));
            Common.MsgboxAsync(BA.ObjectToCharSequence(_cs.getObject()), BA.ObjectToCharSequence("Error"), processBA);
            return "";
        }
        // Both product checks apply only when live products exist; with none, the else branch
        // reports that no products are set up.
        if (_pd._livecount() > 0) {
            if (!_pd._checksetupproducts()) {
                _cs.Initialize().Append(BA.ObjectToCharSequence("You have selected some products to use but haven't set them up. Please correct this by tapping the ")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Prices & sizes")).PopAll().Append(BA.ObjectToCharSequence(" button and finding the offending product(s)."));
                Common.MsgboxAsync(BA.ObjectToCharSequence(_cs.getObject()), BA.ObjectToCharSequence("Error"), processBA);
                return "";
            }
            if (_pd._numuncountedproducts(starter._auditid) > 0) {
                _cs.Initialize().Append(BA.ObjectToCharSequence("Some of the products you have set up have not been counted. You can add a count of zero to indicate that you are expecting zero stock, but all products must have a count in order to finish setup."));
                Common.MsgboxAsync(BA.ObjectToCharSequence(_cs.getObject()), BA.ObjectToCharSequence("Error"), processBA);
                return "";
            }
        } else {
            _cs.Initialize().Append(BA.ObjectToCharSequence("You haven't set up any products. Add some by tapping ")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Select products")).PopAll().Append(BA.ObjectToCharSequence(" or ")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Add products")).PopAll().Append(BA.ObjectToCharSequence("."));
            Common.MsgboxAsync(BA.ObjectToCharSequence(_cs.getObject()), BA.ObjectToCharSequence("Error"), processBA);
            return "";
        }
        _ad = new auditsdata();
        _ad._initialize(processBA);
        if (_ad._endsetup()) {
            // Builds the icon shown inside the message. A mutable bitmap the size of the asset is
            // filled with the button colour and the asset is drawn over it at the same rectangle,
            // so transparent parts of the icon show the colour.
            _srcbmp = new CanvasWrapper.BitmapWrapper();
            _srcbmp.Initialize(File.getDirAssets(), "hamburger.png");
            _dummyicon = new ImageViewWrapper();
            _dummyicon.Initialize(mostCurrent.activityBA, "");
            _dummyicon.setHeight(_srcbmp.getHeight());
            _dummyicon.setWidth(_srcbmp.getWidth());
            _dummyicon.setBitmap(Common.LoadBitmap(File.getDirAssets(), "hamburger.png").getObject());
            _recolouredbmp = new CanvasWrapper.BitmapWrapper();
            _bm = new BitmapDrawable();
            _bm.Initialize(_srcbmp.getObject());
            _cnv = new CanvasWrapper();
            _r1 = new CanvasWrapper.RectWrapper();
            _r1.Initialize(0, 0, _srcbmp.getWidth(), _srcbmp.getHeight());
            // draw the menu icon over the button colour so it matches the toolbar
            _recolouredbmp.InitializeMutable(_srcbmp.getWidth(), _srcbmp.getHeight());
            _cnv.Initialize2(_recolouredbmp.getObject());
            _cnv.DrawColor(starter._buttoncolor);
            _cnv.DrawBitmap(_srcbmp.getObject(), _r1.getObject(), _r1.getObject());
            _out = new File.OutputStreamWrapper();
            _rs = new RuntimePermissions();
            // The coloured icon is saved as PNG to the app's external folder and reloaded from
            // there. The quality value of 80 has no effect on PNG, which is lossless.
            _out = File.OpenOutput(_rs.GetSafeDirDefaultExternal(""), "saved_burger.png", false);
            _recolouredbmp.WriteToStream(_out.getObject(), 80, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
            _out.Close();
            _srcbmp.Initialize(_rs.GetSafeDirDefaultExternal(""), "saved_burger.png");

            _cs2 = new CSBuilder();
            // The reloaded bitmap is placed inline in the text so that the message shows the same
            // icon the toolbar will use.
            _cs2.Initialize().Append(BA.ObjectToCharSequence("Now leaving setup mode. The full features of " + starter._appname + " will be available.\n\n")).Append(BA.ObjectToCharSequence("To access the menus, click the ")).Image(_srcbmp.getObject(), _srcbmp.getHeight(), _srcbmp.getWidth(), false).Append(BA.ObjectToCharSequence(" button at the top left."));
            Common.MsgboxAsync(BA.ObjectToCharSequence(_cs2.getObject()), BA.ObjectToCharSequence("Info"), processBA);

            // Re-initialising reloads the stored settings, so only setup mode is changed before
            // the record is written back.
            mostCurrent._settingsd._initialize(processBA);
            mostCurrent._settingsd._setupmode = false;
            starter._setupmode = false;
            mostCurrent._settingsd._update();
            _activity_create(false);
            _activity_resume();
        }
        return "";
    }

    public static String _btnok_click() throws Exception {
        // the copyright panel can only be dismissed if the licence was checked within the last 14 days
        if ((double) (DateTime.getNow() - starter._lastcheckindate) / DateTime.TicksPerDay < 14) {
            // For example, a last check-in 3 days ago gives 3 < 14 and hides the panel. At exactly
            // 14 days or more the tap is ignored and the panel stays.
            mostCurrent._pnlcopyright.setVisible(false);
        }
        return "";
    }

    public static String _btnsetupaddproducts_click() throws Exception {
        // Opens the screen by its name. No locations or products are checked first.
        Common.StartActivity(processBA, "Products_setup_add");
        return "";
    }

    /**
     * Applies the same location and product checks as Finish, without the uncounted check. The
     * count setup screen opens only when all of them pass.
     */
    public static String _btnsetupcount_click() throws Exception {
        productsdata _pd = null;
        locationsdata _ld = null;
        CSBuilder _cs = null;
        // Audit 0 is reset here as well, so the count screen works on the setup audit.
        starter._auditid = 0;
        _pd = new productsdata();
        _pd._initialize(processBA);
        _ld = new locationsdata();
        _cs = new CSBuilder();
        _ld._initialize(processBA);
        if (_ld._numlocations(true) == 0) {
            _cs.Initialize().Append(BA.ObjectToCharSequence("You haven't set up any locations. Add some by tapping ")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Add locations")).PopAll().Append(BA.ObjectToCharSequence("."));
            Common.MsgboxAsync(BA.ObjectToCharSequence(_cs.getObject()), BA.ObjectToCharSequence("Error"), processBA);
        } else if (_pd._livecount() > 0) {
            // With live products present, the count screen opens only if all of them are fully set
            // up. Otherwise the user is pointed to Prices & sizes.
            if (_pd._checksetupproducts()) {
                Common.StartActivity(processBA, "Count_setup");
            } else {
                _cs.Initialize().Append(BA.ObjectToCharSequence("You have selected some products to use but haven't set them up. Please correct this by tapping the ")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Prices & sizes")).PopAll().Append(BA.ObjectToCharSequence(" button and finding the offending product(s)."));
                Common.MsgboxAsync(BA.ObjectToCharSequence(_cs.getObject()), BA.ObjectToCharSequence("Error"), processBA);
            }
        } else {
            _cs.Initialize().Append(BA.ObjectToCharSequence("You haven't set up any products. Add some by tapping ")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Select products")).PopAll().Append(BA.ObjectToCharSequence(" or ")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Add products")).PopAll().Append(BA.ObjectToCharSequence("."));
            Common.MsgboxAsync(BA.ObjectToCharSequence(_cs.getObject()), BA.ObjectToCharSequence("Error"), processBA);
        }
        return "";
    }

    public static String _btnsetuphelpok_click() throws Exception {
        // Hides the help overlay. The checklist behind it was never removed, so it is visible
        // again at once.
        mostCurrent._scvsetuphelp.setVisible(false);
        return "";
    }

    public static String _btnsetuplocations_click() throws Exception {
        Common.StartActivity(processBA, "Locations_setup");
        return "";
    }

    /**
     * Starts the confirmation prompt for going back into setup mode. It returns at once, and the
     * answer is handled when the dialog closes.
     */
    public static void _btnsetupmode_click() throws Exception {
        ResumableSub_btnSetupMode_Click rsub = new ResumableSub_btnSetupMode_Click(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_btnSetupMode_Click extends BA.ResumableSub {
        main parent;
        int _result = 0;

        public ResumableSub_btnSetupMode_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // Yes is the positive button and No the negative one. The final true makes
                        // the dialog cancelable; No or a cancel leaves the app in normal mode.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure you want to go back into setup mode?"), BA.ObjectToCharSequence("Switch mode?"), "Yes", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, true);
                        // WaitFor suspends the sub here. The button pressed arrives in result[0]
                        // when the framework resumes it at state 5.
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 5;
                        return;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        break;
                    case 1:
                        state = 4;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _switchtosetup();
                        break;
                    case 4:
                        state = -1;
                        break;
                }
            }
        }
    }

    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Opens the prices and sizes screen only when live products exist. Otherwise an Info message
     * points to the two ways of adding products.
     */
    public static String _btnsetupprices_click() throws Exception {
        productsdata _pd = null;
        CSBuilder _cs = null;
        _pd = new productsdata();
        _pd._initialize(processBA);
        if (_pd._livecount() > 0) {
            Common.StartActivity(processBA, "Products_setup_sizes_main");
        } else {
            _cs = new CSBuilder();
            _cs.Initialize().Append(BA.ObjectToCharSequence("You haven't set up any products. Add some by tapping ")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Select products")).PopAll().Append(BA.ObjectToCharSequence(" or ")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Add products")).PopAll().Append(BA.ObjectToCharSequence("."));
            Common.MsgboxAsync(BA.ObjectToCharSequence(_cs.getObject()), BA.ObjectToCharSequence("Info"), processBA);
        }
        return "";
    }

    public static String _btnsetupproducts_click() throws Exception {
        Common.StartActivity(processBA, "Products_setup_setlive");
        return "";
    }

    public static String _btnsetupsections_click() throws Exception {
        Common.StartActivity(processBA, "Sections_setup");
        return "";
    }

    public static String _btnsetupsettings_click() throws Exception {
        Common.StartActivity(processBA, "Settings");
        return "";
    }

    public static String _btnsetupsizes_click() throws Exception {
        Common.StartActivity(processBA, "Sizes_main");
        return "";
    }

    /**
     * Starts a fresh check-in run. It is queued on a first create, called from resume with licence
     * type 5, and called by a check-in run itself when the user chooses to retry.
     */
    public static void _checkin() throws Exception {
        ResumableSub_checkin rsub = new ResumableSub_checkin(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_checkin extends BA.ResumableSub {
        main parent;
        settingsdata _sd = null;
        boolean _restart = false;
        Common.ResumableSubWrapper _rs = null;
        Map _result = null;
        String _deviceid = "";
        String _newdeviceid = "";
        long _installdate = 0L;
        long _expirydate = 0L;
        long _lastcheckindate = 0L;
        int _licensetype = 0;
        boolean _registered = false;
        int _errornum = 0;
        int _res = 0;
        Phone.PhoneIntents _p = null;

        public ResumableSub_checkin(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _sd = new settingsdata();
                        _sd._initialize(processBA);
                        _restart = false;
                        _rs = new Common.ResumableSubWrapper();
                        _rs = starter._checkin();
                        // Waits for the starter's complete event; the returned Map comes back as
                        // result[0] at state 78.
                        Common.WaitFor("complete", processBA, this, _rs);
                        state = 78;
                        return;
                    case 78:
                        state = 1;
                        _result = (Map) result[0];
                        break;
                    case 1:
                        state = 30;
                        // A null reply skips straight to logging and the offline checks. An
                        // uninitialised Map does the same by way of state 29.
                        if (_result != null) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        break;
                    case 4:
                        state = 29;
                        if (_result.IsInitialized()) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        // Every licence field is taken from the reply by name and converted to the
                        // types the settings record stores.
                        _deviceid = BA.ObjectToString(_result.Get("deviceid"));
                        _newdeviceid = BA.ObjectToString(_result.Get("newdeviceid"));
                        _installdate = BA.ObjectToLongNumber(_result.Get("installdate"));
                        _expirydate = BA.ObjectToLongNumber(_result.Get("expirydate"));
                        _lastcheckindate = BA.ObjectToLongNumber(_result.Get("lastcheckindate"));
                        _licensetype = (int) BA.ObjectToNumber(_result.Get("licensetype"));
                        _registered = BA.ObjectToBoolean(_result.Get("registered"));
                        _errornum = (int) BA.ObjectToNumber(_result.Get("errornum"));
                        break;
                    case 7:
                        state = 28;
                        // Any non-zero error number leaves the stored settings and the starter
                        // copies untouched.
                        if (_errornum == 0) {
                            state = 9;
                        }
                        break;
                    case 9:
                        state = 10;
                        break;
                    case 10:
                        state = 15;
                        // A licence type that differs from the stored one forces a rebuild, for
                        // example a stored 1 and a reply of 2 once the trial has run out.
                        if (_licensetype != _sd._licensetype) {
                            state = 12;
                        }
                        break;
                    case 12:
                        state = 15;
                        _restart = true;
                        break;
                    case 15:
                        state = 16;
                        break;
                    case 16:
                        state = 23;
                        // the server assigned a new installation id
                        if (_newdeviceid.length() == 10) {
                            // Reaching this state sets _restart whether or not the device id is
                            // accepted below.
                            state = 18;
                        }
                        break;
                    case 18:
                        state = 19;
                        _restart = true;
                        break;
                    case 19:
                        state = 22;
                        // Settings take the new id only when license._setdeviceid reports success.
                        if (license._setdeviceid(mostCurrent.activityBA, _newdeviceid)) {
                            state = 21;
                        }
                        break;
                    case 21:
                        state = 22;
                        _sd._deviceid = _newdeviceid;
                        break;
                    case 22:
                        state = 23;
                        break;
                    case 23:
                        state = 24;
                        // The reply overwrites the stored dates, type and registration. The
                        // starter copies follow for expiry, last check-in and type, so the offline
                        // checks below use the new check-in date.
                        _sd._expirydate = _expirydate;
                        _sd._lastcheckindate = _lastcheckindate;
                        _sd._licensetype = _licensetype;
                        _sd._installdate = _installdate;
                        _sd._registered = _registered;
                        _sd._update();
                        starter._expirydate = _sd._expirydate;
                        starter._lastcheckindate = _sd._lastcheckindate;
                        starter._licensetype = _sd._licensetype;
                        mostCurrent._lblcopyright.setText(BA.ObjectToCharSequence(_getcopyrighttext(_expirydate, _licensetype, _deviceid)));
                        break;
                    case 24:
                        state = 27;
                        if (_restart) {
                            state = 26;
                        }
                        break;
                    case 26:
                        state = 27;
                        _showcopyright = true;
                        _activity_create(true);
                        _activity_resume();
                        return;
                    case 27:
                        state = 28;
                        break;
                    case 28:
                        state = 29;
                        break;
                    case 29:
                        state = 30;
                        break;
                    case 30:
                        state = 31;
                        // Every path that gets past the reply handling passes through here,
                        // including a successful reply with error 0.
                        Common.LogImpl("2262190", "Error num " + BA.NumberToString(_errornum), 0);
                        break;
                    case 31:
                        state = 46;
                        // Days since the last check-in, as a fraction. For example, 10 days gives
                        // 10 > 7 and 10 < 14, a warning only, while 20 days leads to the OK/Cancel
                        // dialog. Exactly 7 days triggers nothing, and exactly 14 goes to the
                        // dialog.
                        if ((double) (DateTime.getNow() - starter._lastcheckindate) / DateTime.TicksPerDay > 7) {
                            state = 33;
                        }
                        break;
                    case 33:
                        state = 34;
                        break;
                    case 34:
                        state = 45;
                        if ((double) (DateTime.getNow() - starter._lastcheckindate) / DateTime.TicksPerDay < 14) {
                            state = 36;
                        } else {
                            state = 38;
                        }
                        break;
                    case 36:
                        state = 45;
                        // A plain warning: the run continues to the licence-type dialogs once it
                        // is dismissed.
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Your license status has not been checked for over 7 days. You must run whilst connected to the internet within 7 days or the app will be disabled."), BA.ObjectToCharSequence("Warning"), processBA);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 79;
                        return;
                    case 79:
                        state = 45;
                        _res = (Integer) result[0];
                        break;
                    case 38:
                        state = 39;
                        // Not cancelable, so the user must choose OK, which retries the check-in,
                        // or Cancel, which disables the app.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Your license status has not been checked for over 14 days. You need to run the app whilst connected to the internet to allow a license check. Click \"OK\" to check now or \"Cancel\" to quit."), BA.ObjectToCharSequence("Error"), "OK", "Cancel", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 80;
                        return;
                    case 80:
                        state = 39;
                        _res = (Integer) result[0];
                        break;
                    case 39:
                        state = 44;
                        if (_res == DialogResponse.POSITIVE) {
                            state = 41;
                        } else {
                            state = 43;
                        }
                        break;
                    case 41:
                        state = 44;
                        // Retrying starts a new run, and this run ends here.
                        _checkin();
                        return;
                    case 43:
                        state = 44;
                        // disable the app
                        _sd._licensetype = 5;
                        starter._licensetype = 5;
                        _sd._update();
                        // After type 5 is stored the activity finishes. The next create mirrors
                        // type 5 into starter, and resume then runs check-in again.
                        mostCurrent._activity.Finish();
                        return;
                    case 44:
                        state = 45;
                        break;
                    case 45:
                        state = 46;
                        break;
                    case 46:
                        state = 77;
                        // switchObjectToInt returns 0, 1 or 2 for licence types 2, 4 and 5, and -1
                        // for anything else; with -1 no case matches and the run ends at state 77.
                        // Types such as 1 and 3 therefore see no dialog.
                        switch (BA.switchObjectToInt(starter._licensetype, 2, 4, 5)) {
                            case 0:
                                state = 48;
                                break;
                            case 1:
                                state = 58;
                                break;
                            case 2:
                                state = 68;
                                break;
                        }
                        break;
                    case 48:
                        state = 49;
                        break;
                    case 49:
                        state = 56;
                        // An expired trial prompts only users who are not registered, and Register
                        // opens the register screen. This dialog is not limited by _contactshown,
                        // so it appears on every check-in.
                        if (Common.Not(starter._registered)) {
                            state = 51;
                        }
                        break;
                    case 51:
                        state = 52;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("The trial period has expired. To continue using the app, please register your details and someone from Example Software will contact you to arrange payment."), BA.ObjectToCharSequence("License expired"), "Register", "Cancel", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, true);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 81;
                        return;
                    case 81:
                        state = 52;
                        _res = (Integer) result[0];
                        break;
                    case 52:
                        state = 55;
                        if (_res == DialogResponse.POSITIVE) {
                            state = 54;
                        }
                        break;
                    case 54:
                        state = 55;
                        Common.StartActivity(processBA, register.getObject());
                        break;
                    case 55:
                        state = 56;
                        break;
                    case 56:
                        state = 77;
                        break;
                    case 58:
                        state = 59;
                        break;
                    case 59:
                        state = 66;
                        // An expired full licence shows the contact dialog at most once until
                        // _globals resets the flag.
                        if (Common.Not(_contactshown)) {
                            state = 61;
                        }
                        break;
                    case 61:
                        state = 62;
                        _contactshown = true;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Your license has expired. Please contact Example Software to arrange payment if you wish to continue use the app."), BA.ObjectToCharSequence("License expired"), "Contact", "Cancel", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, true);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 82;
                        return;
                    case 82:
                        state = 62;
                        _res = (Integer) result[0];
                        break;
                    case 62:
                        state = 65;
                        if (_res == DialogResponse.POSITIVE) {
                            state = 64;
                        }
                        break;
                    case 64:
                        state = 65;
                        _p = new Phone.PhoneIntents();
                        // Contact opens the contact page in the browser.
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("https://vendor.example/contact"));
                        break;
                    case 65:
                        state = 66;
                        break;
                    case 66:
                        state = 77;
                        break;
                    case 68:
                        state = 69;
                        break;
                    case 69:
                        state = 76;
                        // The disabled state uses the same once-only flag, so between resets at
                        // most one of the two contact dialogs is shown.
                        if (Common.Not(_contactshown)) {
                            state = 71;
                        }
                        break;
                    case 71:
                        state = 72;
                        _contactshown = true;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Your license has and all app features have been disabled. Please contact Example Software to arrange payment if you wish to continue use the app."), BA.ObjectToCharSequence("License expired"), "Contact", "Cancel", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), processBA, true);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 83;
                        return;
                    case 83:
                        state = 72;
                        _res = (Integer) result[0];
                        break;
                    case 72:
                        state = 75;
                        if (_res == DialogResponse.POSITIVE) {
                            state = 74;
                        }
                        break;
                    case 74:
                        state = 75;
                        _p = new Phone.PhoneIntents();
                        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("https://vendor.example/contact"));
                        break;
                    case 75:
                        state = 76;
                        break;
                    case 76:
                        state = 77;
                        break;
                    case 77:
                        state = -1;
                        break;
                }
            }
        }
    }

    public static void _complete(Map _result) throws Exception {
    }

    public static String _displaycopyright() throws Exception {
        // Shows the panel only while the flag is set and clears it at once, so repeated calls
        // within one instance show it once.
        if (_showcopyright) {
            utils._showpanel(mostCurrent.activityBA, mostCurrent._pnlcopyright);
            _showcopyright = false;
        }
        return "";
    }

    public static String _getcopyrighttext(long _expirydate, int _licensetype, String _deviceid) throws Exception {
        String _txt = "This software is protected under international law\n\nCopyright Example Software 2021\n\n";
        switch (_licensetype) {
            case 1:
                _txt = _txt + "Trial license expires " + DateTime.Date(_expirydate) + "\n";
                break;
            case 2:
                _txt = _txt + "Trial license expired" + "\n";
                break;
            case 3:
                _txt = _txt + "Full license expires " + DateTime.Date(_expirydate) + "\n";
                break;
            case 4:
                _txt = _txt + "Full license expired" + "\n";
                break;
            default:
                _txt = _txt + "Unlicensed " + "\n";
                break;
        }
        _txt = _txt + "Installation ID : " + _deviceid;
        return _txt;
    }

    public static String _globals() throws Exception {
        mostCurrent._lblcurrentaudit = new LabelWrapper();
        mostCurrent._lblproductinfo = new LabelWrapper();
        mostCurrent._lbldeliveryinfo = new LabelWrapper();
        mostCurrent._lbldatetime = new LabelWrapper();
        mostCurrent._lblcountinfo = new LabelWrapper();
        mostCurrent._lblotherinfo = new LabelWrapper();
        mostCurrent._lblintro = new LabelWrapper();
        mostCurrent._btnsetuplocations = new ACButtonWrapper();
        mostCurrent._lblsetuplocations = new LabelWrapper();
        mostCurrent._btnsetupsections = new ACButtonWrapper();
        mostCurrent._lblsetupsections = new LabelWrapper();
        mostCurrent._pnlsetuphelp = new PanelWrapper();
        mostCurrent._btnsetuphelpok = new ACButtonWrapper();
        mostCurrent._lblsetuphelp = new LabelWrapper();
        mostCurrent._btnsetupsettings = new ACButtonWrapper();
        mostCurrent._lblsetupsettings = new LabelWrapper();
        mostCurrent._btnsetupproducts = new ACButtonWrapper();
        mostCurrent._lblsetupproducts = new LabelWrapper();
        mostCurrent._btnsetupaddproducts = new ACButtonWrapper();
        mostCurrent._lblsetupaddproducts = new LabelWrapper();
        mostCurrent._btnsetupsizes = new ACButtonWrapper();
        mostCurrent._lblsetupsizes = new LabelWrapper();
        mostCurrent._btnsetupprices = new ACButtonWrapper();
        mostCurrent._lblsetupprices = new LabelWrapper();
        mostCurrent._btnsetupcount = new ACButtonWrapper();
        mostCurrent._lblsetupcount = new LabelWrapper();
        mostCurrent._scvcontents = new ScrollViewWrapper();
        mostCurrent._lblfinish = new LabelWrapper();
        mostCurrent._btnfinish = new ACButtonWrapper();
        mostCurrent._btnsetupmode = new ACButtonWrapper();
        mostCurrent._scvsetuphelp = new ScrollViewWrapper();
        mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
        mostCurrent._toolbarhelper = new ACActionBar();
        mostCurrent._drawer = new droidstockmenu();
        mostCurrent._pnlcopyright = new PanelWrapper();
        mostCurrent._btnok = new ACButtonWrapper();
        mostCurrent._lblcopyright = new LabelWrapper();
        mostCurrent._lblinfo = new LabelWrapper();
        _defaulttextsize = 0;
        // A fresh settings record is needed because _activity_create calls _initialize on it
        // straight away.
        mostCurrent._settingsd = new settingsdata();
        _showcopyright = true;
        _contactshown = false;
        return "";
    }

    /**
     * Fills the help overlay for the topic tag of the tapped link, then sizes it. The label takes
     * the measured height of its text, the panel adds 15% of screen height, the OK button sits 5%
     * below the text, and the overlay scrolls to the top before it becomes visible.
     */
    public static String _hlp_click(Object _tag) throws Exception {
        CSBuilder _cs = null;
        StringUtils _stringutils = null;
        _cs = new CSBuilder();
        // The index follows the argument order, so "section" maps to case 8 although its link
        // comes second on screen. A tag that is not in the list matches no case.
        switch (BA.switchObjectToInt(_tag, (Object) ("location"), (Object) ("settings"), (Object) ("products"), (Object) ("sizes"), (Object) ("addproducts"), (Object) ("prices"), (Object) ("count"), (Object) ("finish"), (Object) ("section"))) {
            case 0: {
                _cs.Initialize().Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Locations" + "\n\n")).PopAll().Append(BA.ObjectToCharSequence("A location is a physical area of your outlet where stock is stored.\n\nWhen you are counting your stock, each count of a product will be assigned to a location. \n\nFor a small outlet, you can specify your locations to be broad areas\n\neg. ")).Bold().Append(BA.ObjectToCharSequence("Bar")).Pop().Append(BA.ObjectToCharSequence(",")).Bold().Append(BA.ObjectToCharSequence(" Cellar")).Pop().Append(BA.ObjectToCharSequence(",")).Bold().Append(BA.ObjectToCharSequence(" Kitchen")).Pop().Append(BA.ObjectToCharSequence(",")).Bold().Append(BA.ObjectToCharSequence(" Storeroom.")).Pop().Append(BA.ObjectToCharSequence("\n\nFor a larger outlet, you can break locations down into smaller areas for easier counting\n\neg. ")).Bold().Append(BA.ObjectToCharSequence("Bar optics")).Pop().Append(BA.ObjectToCharSequence(",")).Bold().Append(BA.ObjectToCharSequence(" Bar fridge 1")).Pop().Append(BA.ObjectToCharSequence(",")).Bold().Append(BA.ObjectToCharSequence(" Bar fridge 2")).Pop().Append(BA.ObjectToCharSequence(",")).Bold().Append(BA.ObjectToCharSequence(" Bar spirit counter")).Pop().Append(BA.ObjectToCharSequence(",")).Bold().Append(BA.ObjectToCharSequence(" Cellar kegs")).Pop().Append(BA.ObjectToCharSequence(",")).Bold().Append(BA.ObjectToCharSequence(" Cellar bottles.")).PopAll();
                break;
            }
            case 1: {
                _cs.Initialize().Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Settings" + "\n\n")).PopAll().Append(BA.ObjectToCharSequence("Settings are basic information about your outlet which are included on reports.\n\nThey include your outlet's address, email addresses to send reports to, what currency symbol to use.\n\n"));
                _cs.Bold().Append(BA.ObjectToCharSequence("Vat Reg?")).PopAll().Append(BA.ObjectToCharSequence(" should be ticked if your outlet is registered to pay VAT and unchecked if not.\n\n"));
                _cs.Bold().Append(BA.ObjectToCharSequence("Standard VAT rate")).PopAll().Append(BA.ObjectToCharSequence(" sets the default VAT rate. VAT rates can be set on individual products later in setup."));
                break;
            }
            case 2: {
                _cs.Initialize().Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Select products" + "\n\n")).PopAll().Append(BA.ObjectToCharSequence("Products are the different items you buy to sell\n\neg. ")).Bold().Append(BA.ObjectToCharSequence("John Smith's Smooth")).Pop().Append(BA.ObjectToCharSequence(", ")).Bold().Append(BA.ObjectToCharSequence("Stella Artois")).Pop().Append(BA.ObjectToCharSequence(", ")).Bold().Append(BA.ObjectToCharSequence("Teacher's Whisky.")).Pop().Append(BA.ObjectToCharSequence("\n\nCombinations of products that you sell should not be set up as products \n\neg. ")).Bold().Append(BA.ObjectToCharSequence("Shandy")).Pop().Append(BA.ObjectToCharSequence(", ")).Bold().Append(BA.ObjectToCharSequence("Vodka and orange")).Pop().Append(BA.ObjectToCharSequence(", ")).Bold().Append(BA.ObjectToCharSequence("Rum and coke.")).PopAll().Append(BA.ObjectToCharSequence("These are handled as Recipes which you can add after intial setup")).Bold().Append(BA.ObjectToCharSequence("\n\nSelect Products")).Pop().Append(BA.ObjectToCharSequence(" lets you choose products your outlet sells from our existing database.\n\n"));
                break;
            }
            case 3: {
                _cs.Initialize().Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Sizes" + "\n\n")).PopAll().Append(BA.ObjectToCharSequence("The products you sell are delivered to you and sold by you in different sizes. You need to set up these sizes before you can assign them to products.\n\n"));
                _cs.Append(BA.ObjectToCharSequence("Sizes come in three types - ")).Bold().Append(BA.ObjectToCharSequence("Count (or C)")).Pop().Append(BA.ObjectToCharSequence(", ")).Bold().Append(BA.ObjectToCharSequence("Volume (or V)")).Pop().Append(BA.ObjectToCharSequence(" and ")).Bold().Append(BA.ObjectToCharSequence("Weight (or W)")).PopAll().Append(BA.ObjectToCharSequence("\n\n")).Bold().Append(BA.ObjectToCharSequence("Count")).Pop().Append(BA.ObjectToCharSequence(" applies to products which you sell as whole units, such as cans of drink or packets of crisps. If you buy a box of 32 of a product, you should add a size of type Count and set the Amount to 32.\n\n")).Bold().Append(BA.ObjectToCharSequence("Volume")).Pop().Append(BA.ObjectToCharSequence(" applies to products sold in liquid measures, such as pints of beer or 250ml glasses of wine. Set the Amount of any new size as the numer of millilitres \n\n")).Bold().Append(BA.ObjectToCharSequence("Weight")).Pop().Append(BA.ObjectToCharSequence(" applies to products sold weight, such as food portions. The Amount refers to the weight in grams.\n\n"));
                break;
            }
            case 4: {
                _cs.Initialize().Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Add products")).PopAll().Append(BA.ObjectToCharSequence("\n\nThis lets you add products you sell which aren't included in the database.\n\n"));
                _cs.Append(BA.ObjectToCharSequence("Selecting a section will list all product in that section. Enter a description then tap ")).Bold().Append(BA.ObjectToCharSequence("Add")).PopAll().Append(BA.ObjectToCharSequence(" to create the new product in the selected section.\n\n")).Append(BA.ObjectToCharSequence("Tapping the trash icon next to a product will remove it.\n\n")).Append(BA.ObjectToCharSequence("Tapping the product description allows you to move the product to a different section.\n\n"));
                break;
            }
            case 5: {
                _cs.Initialize().Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Prices and sizes" + "\n\n")).PopAll().Append(BA.ObjectToCharSequence("You need to set up various sizes and prices for each product you have selected or added.\n\n"));
                _cs.Bold().Append(BA.ObjectToCharSequence("Size type")).PopAll().Append(BA.ObjectToCharSequence(" is a choice of Volume, Weight or Count which best describes how you sell a product.\n")).Append(BA.ObjectToCharSequence("eg. ")).Bold().Append(BA.ObjectToCharSequence("Volume")).Pop().Append(BA.ObjectToCharSequence(" for measured drinks, ")).Bold().Append(BA.ObjectToCharSequence("Weight ")).Pop().Append(BA.ObjectToCharSequence("for foodstuffs, ")).Bold().Append(BA.ObjectToCharSequence("Count")).Pop().Append(BA.ObjectToCharSequence(" for products sold as whole units.\n\n")).Bold().Append(BA.ObjectToCharSequence("Report size")).Pop().Append(BA.ObjectToCharSequence(" is the size will be used on reports and for the initial stock count.\n")).Append(BA.ObjectToCharSequence("eg. ")).Bold().Append(BA.ObjectToCharSequence("Gallon")).Pop().Append(BA.ObjectToCharSequence(" for draught beers, ")).Bold().Append(BA.ObjectToCharSequence("Each ")).Pop().Append(BA.ObjectToCharSequence("for bottled beers, ")).Bold().Append(BA.ObjectToCharSequence("70cl")).Pop().Append(BA.ObjectToCharSequence(" for spirits.\n\n")).Bold().Append(BA.ObjectToCharSequence("Selling size")).Pop().Append(BA.ObjectToCharSequence(" is the normal size a product is sold in.\n")).Append(BA.ObjectToCharSequence("eg. ")).Bold().Append(BA.ObjectToCharSequence("Pint")).Pop().Append(BA.ObjectToCharSequence(" for draught beers, ")).Bold().Append(BA.ObjectToCharSequence("Each ")).Pop().Append(BA.ObjectToCharSequence("for bottled beers, ")).Bold().Append(BA.ObjectToCharSequence("25ml")).Pop().Append(BA.ObjectToCharSequence(" for spirits.\n\n")).Bold().Append(BA.ObjectToCharSequence("Selling price")).Pop().Append(BA.ObjectToCharSequence(" is the standard price charged for the a selling size amount of the product.\n\n")).Bold().Append(BA.ObjectToCharSequence("VAT Rate %")).Pop().Append(BA.ObjectToCharSequence(" is the VAT Rate for this product, and must be set whether you are registered to pay VAT or not.\n\n")).Bold().Append(BA.ObjectToCharSequence("Delivery size ")).Pop().Append(BA.ObjectToCharSequence(" is the size as products are supplied to you.\n")).Append(BA.ObjectToCharSequence("eg. ")).Bold().Append(BA.ObjectToCharSequence("11 Gal")).Pop().Append(BA.ObjectToCharSequence(" for draught beers, ")).Bold().Append(BA.ObjectToCharSequence("24 Case ")).Pop().Append(BA.ObjectToCharSequence("for bottled beers.\n\n")).Bold().Append(BA.ObjectToCharSequence("Delivery price ")).Pop().Append(BA.ObjectToCharSequence(" is the cost price from your supplier for 1 unit of the delivery size. You can specify up to 3 delvery sizes and prices in setup.\n"));
                break;
            }
            case 6: {
                _cs.Initialize().Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Count stock" + "\n\n")).PopAll().Append(BA.ObjectToCharSequence("To assess the intial value of the stock in your outlet, you need to count how much of each product is in each location or you outlet.\n\n"));
                _cs.Append(BA.ObjectToCharSequence("Make sure you have set up all your locations and products before starting to count."));
                break;
            }
            case 7: {
                _cs.Initialize().Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Finish ")).PopAll().Append(BA.ObjectToCharSequence("\n\nFinish setting up your outlet when you have completed all stages of the setup process. \n\n"));
                _cs.Append(BA.ObjectToCharSequence("This will switch " + starter._appname + " into normal mode, where you can access all the reports and features.\n\n")).Append(BA.ObjectToCharSequence("Only tap ")).Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Finish")).PopAll().Append(BA.ObjectToCharSequence(" when you are sure you've counted all stock in every location."));
                break;
            }
            case 8: {
                _cs.Initialize().Bold().Color(starter._buttoncolor).Append(BA.ObjectToCharSequence("Sections")).PopAll().Append(BA.ObjectToCharSequence("\n\nSimilar products are grouped together in ")).Bold().Append(BA.ObjectToCharSequence("sections")).PopAll().Append(BA.ObjectToCharSequence(" for app usability and reporting. \n\n"));
                _cs.Append(BA.ObjectToCharSequence("You can add new section, set the section's default VAT rate, or remove existing ones that have no products assigned. \n\n")).Append(BA.ObjectToCharSequence("If you edit a section's name, remember you may need to change the products' sections if they no longer belong."));
                break;
            }
        }
        mostCurrent._lblsetuphelp.setText(BA.ObjectToCharSequence(_cs.getObject()));
        _stringutils = new StringUtils();
        // The label's height is measured from the styled text, because the help topics differ
        // greatly in length.
        mostCurrent._lblsetuphelp.setHeight(_stringutils.MeasureMultilineTextHeight(mostCurrent._lblsetuphelp.getObject(), BA.ObjectToCharSequence(_cs.getObject())));
        // For example, text measuring 900 px on a 2000 px tall screen gives a 900 + 300 = 1200 px
        // panel and puts the button at 900 + 100 = 1000 px.
        mostCurrent._pnlsetuphelp.setHeight(mostCurrent._lblsetuphelp.getHeight() + Common.PerYToCurrent(15.0F, mostCurrent.activityBA));
        mostCurrent._scvsetuphelp.setScrollPosition(0);
        mostCurrent._scvsetuphelp.setVisible(true);
        // The scroll panel is given the panel's height, so long topics scroll and short ones do
        // not.
        mostCurrent._scvsetuphelp.getPanel().setHeight(mostCurrent._pnlsetuphelp.getHeight());
        mostCurrent._btnsetuphelpok.setTop(mostCurrent._lblsetuphelp.getHeight() + Common.PerYToCurrent(5.0F, mostCurrent.activityBA));
        return "";
    }

    /**
     * Starts a dashboard refresh. Resume queues it in normal mode only, because the setup layout
     * has none of these labels.
     */
    public static void _loadinfo() throws Exception {
        ResumableSub_loadinfo rsub = new ResumableSub_loadinfo(null);
        rsub.resume(processBA, null);
    }

    /**
     * Fills the dashboard labels step by step. It yields with Sleep(0) between groups so the
     * screen can redraw while the database queries run, and closes the database at the end.
     */
    public static class ResumableSub_loadinfo extends BA.ResumableSub {
        main parent;
        auditsdata _auditsd = null;
        audit _currentaudit = null;
        productsdata _productsd = null;
        audit _previousaudit = null;
        deliveriesdata _deliveriesd = null;
        int _height = 0;
        int _offset = 0;
        countdata _countsd = null;
        long _count = 0L;
        long _locations = 0L;
        long _nocostprods = 0L;
        long _nopriceprods = 0L;
        long _liveprodcount = 0L;
        sectionsdata _sectionsd = null;
        long _livesectioncount = 0L;

        public ResumableSub_loadinfo(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _auditsd = new auditsdata();
                        _auditsd._initialize(processBA);
                        // The setup audit is created before the list is loaded, so the size check
                        // below always sees at least that one.
                        _auditsd._createsetupaudit();
                        _auditsd._initialize(processBA);
                        _auditsd._load(false);
                        break;
                    case 1:
                        state = 6;
                        // returning to setup is only offered while just the setup audit exists
                        if (_auditsd._auditlist.getSize() <= 1 && starter._licensetype != 5) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        break;
                    case 3:
                        state = 6;
                        // With no audit beyond the setup one, the user can still go back into
                        // setup mode.
                        mostCurrent._btnsetupmode.setVisible(true);
                        break;
                    case 5:
                        state = 6;
                        mostCurrent._btnsetupmode.setVisible(false);
                        break;
                    case 6:
                        state = 7;
                        // Settings are reloaded so that an outlet name changed on another screen
                        // shows in the toolbar subtitle.
                        mostCurrent._settingsd = new settingsdata();
                        mostCurrent._settingsd._initialize(processBA);
                        break;
                    case 7:
                        state = 12;
                        if (mostCurrent._settingsd._outletname.equals("")) {
                            state = 9;
                        } else {
                            state = 11;
                        }
                        break;
                    case 9:
                        state = 12;
                        utils._settitle(mostCurrent.activityBA, starter._appname + " - Dashboard", "Outlet name not set", mostCurrent._drawer._textsize, mostCurrent._actoolbarlight1);
                        break;
                    case 11:
                        state = 12;
                        utils._settitle(mostCurrent.activityBA, starter._appname + " - Dashboard", mostCurrent._settingsd._outletname, mostCurrent._drawer._textsize, mostCurrent._actoolbarlight1);
                        break;
                    case 12:
                        state = 13;
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 53;
                        return;
                    case 53:
                        state = 13;
                        mostCurrent._lbldatetime.setText(BA.ObjectToCharSequence("Device date : " + DateTime.Date(utils._today(mostCurrent.activityBA))));
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 54;
                        return;
                    case 54:
                        state = 13;
                        _currentaudit = new audit();
                        _auditsd = new auditsdata();
                        _auditsd._initialize(processBA);
                        // Looks up the audit covering today's date; the result can be null.
                        _currentaudit = _auditsd._getcurrentaudit(utils._today(mostCurrent.activityBA));
                        break;
                    case 13:
                        state = 18;
                        if (_currentaudit == null) {
                            state = 15;
                        } else {
                            state = 17;
                        }
                        break;
                    case 15:
                        state = 18;
                        mostCurrent._lblcurrentaudit.setText(BA.ObjectToCharSequence("There is no current audit period"));
                        break;
                    case 17:
                        state = 18;
                        mostCurrent._lblcurrentaudit.setText(BA.ObjectToCharSequence("Current audit period " + DateTime.Date(_currentaudit._startdate) + " to " + DateTime.Date(_currentaudit._enddate)));
                        break;
                    case 18:
                        state = 19;
                        _productsd = new productsdata();
                        _productsd._initialize(processBA);
                        break;
                    case 19:
                        state = 28;
                        // The null check is made a second time, now to style the label: red at 1.3
                        // times the default size, so 20 becomes 26. A found audit resets colour
                        // and size, since an earlier refresh may have left them red.
                        if (_currentaudit == null) {
                            state = 21;
                        } else {
                            state = 27;
                        }
                        break;
                    case 21:
                        state = 22;
                        mostCurrent._lblcurrentaudit.setText(BA.ObjectToCharSequence("There is no current audit period"));
                        mostCurrent._lblcurrentaudit.setTextColor(Colors.Red);
                        mostCurrent._lblcurrentaudit.setTextSize((float) (_defaulttextsize * 1.3));
                        break;
                    case 22:
                        state = 25;
                        if (_currentaudit == null) {
                            state = 24;
                        }
                        break;
                    case 24:
                        state = 25;
                        // fall back to the most recent audit before today
                        _currentaudit = _auditsd._getpreviousauditbydate(utils._today(mostCurrent.activityBA));
                        break;
                    case 25:
                        state = 28;
                        break;
                    case 27:
                        state = 28;
                        mostCurrent._lblcurrentaudit.setTextColor(Colors.Black);
                        mostCurrent._lblcurrentaudit.setTextSize((float) _defaulttextsize);
                        mostCurrent._lblcurrentaudit.setText(BA.ObjectToCharSequence("Current audit period " + DateTime.Date(_currentaudit._startdate) + " to " + DateTime.Date(_currentaudit._enddate)));
                        break;
                    case 28:
                        state = 29;
                        // From here on _currentaudit is read directly for its dates and id, so the
                        // fallback must have found an audit.
                        _previousaudit = _auditsd._getpreviousaudit(_currentaudit);
                        _deliveriesd = new deliveriesdata();
                        _deliveriesd._initialize(processBA);
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 55;
                        return;
                    case 55: {
                        state = 29;
                        // Counts records of each type within the audit's dates: "D" for
                        // deliveries, "TO" and "TI" added together for transfers, and "C" for
                        // credits.
                        String _deliveries = utils._singularorplural(mostCurrent.activityBA, _deliveriesd._countdeliveries(_currentaudit._startdate, _currentaudit._enddate, "D"), "delivery", "deliveries", "No");
                        long _transfersin = _deliveriesd._countdeliveries(_currentaudit._startdate, _currentaudit._enddate, "TI");
                        String _transfers = utils._singularorplural(mostCurrent.activityBA, _deliveriesd._countdeliveries(_currentaudit._startdate, _currentaudit._enddate, "TO") + _transfersin, "transfer", "transfers", "No");
                        mostCurrent._lbldeliveryinfo.setText(BA.ObjectToCharSequence(_deliveries + " for this audit period\n" + _transfers + " for this audit period\n"
                                + utils._singularorplural(mostCurrent.activityBA, _deliveriesd._countdeliveries(_currentaudit._startdate, _currentaudit._enddate, "C"), "credit", "credits", "No") + " for this audit period"));
                        // grow the label and move the labels below it down by the same amount
                        _height = mostCurrent._lbldeliveryinfo.getHeight();
                        utils._resizelabel(mostCurrent.activityBA, mostCurrent._lbldeliveryinfo);
                        // For example, a label 60 px tall that grows to 90 px gives an offset of
                        // 30, and both labels below it move down 30 px.
                        _offset = mostCurrent._lbldeliveryinfo.getHeight() - _height;
                        mostCurrent._lblcountinfo.setTop(mostCurrent._lblcountinfo.getTop() + _offset);
                        mostCurrent._lblotherinfo.setTop(mostCurrent._lblotherinfo.getTop() + _offset);
                        _countsd = new countdata();
                        _countsd._initialize(processBA);
                        // The counts and the distinct locations counted are both taken for the
                        // audit being shown.
                        _count = _countsd._numcounts(_currentaudit._id);
                        _locations = _countsd._numcountlocations(_currentaudit._id);
                        break;
                    }
                    case 29:
                        state = 34;
                        if (_count == 0) {
                            state = 31;
                        } else {
                            state = 33;
                        }
                        break;
                    case 31:
                        state = 34;
                        mostCurrent._lblcountinfo.setText(BA.ObjectToCharSequence("No products counted in the current audit"));
                        break;
                    case 33:
                        state = 34;
                        // Shows the number of counts together with the number of distinct
                        // locations they came from.
                        mostCurrent._lblcountinfo.setText(BA.ObjectToCharSequence(utils._singularorplural(mostCurrent.activityBA, _count, "count", "counts", "No") + " in " + utils._singularorplural(mostCurrent.activityBA, _locations, "location", "locations", "0")));
                        break;
                    case 34:
                        state = 35;
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 56;
                        return;
                    case 56:
                        state = 35;
                        // The label is emptied and then appended to, so each refresh rebuilds it
                        // instead of adding to old text.
                        mostCurrent._lblotherinfo.setText(BA.ObjectToCharSequence(""));
                        break;
                    case 35:
                        state = 38;
                        // Id 0 is the setup audit, the same id the setup screens use.
                        if (_currentaudit._id == 0) {
                            state = 37;
                        }
                        break;
                    case 37:
                        state = 38;
                        mostCurrent._lblotherinfo.setText(BA.ObjectToCharSequence(mostCurrent._lblotherinfo.getText() + "Current audit is the initial stock setup audit"));
                        break;
                    case 38:
                        state = 39;
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 57;
                        return;
                    case 57:
                        state = 39;
                        // Counts products in this audit that have no cost price; a line is added
                        // only when there is at least one.
                        _nocostprods = _productsd._nocostpricecount(_currentaudit);
                        break;
                    case 39:
                        state = 42;
                        if (_nocostprods > 0) {
                            state = 41;
                        }
                        break;
                    case 41:
                        state = 42;
                        mostCurrent._lblotherinfo.setText(BA.ObjectToCharSequence(mostCurrent._lblotherinfo.getText() + "\n" + utils._singularorplural(mostCurrent.activityBA, _nocostprods, "product", "products", "No") + " in this audit with no cost price"));
                        break;
                    case 42:
                        state = 43;
                        // The same check for selling prices, appended as its own line.
                        _nopriceprods = _productsd._nosellingpricecount(_currentaudit);
                        break;
                    case 43:
                        state = 46;
                        if (_nopriceprods > 0) {
                            state = 45;
                        }
                        break;
                    case 45:
                        state = 46;
                        mostCurrent._lblotherinfo.setText(BA.ObjectToCharSequence(mostCurrent._lblotherinfo.getText() + "\n" + utils._singularorplural(mostCurrent.activityBA, _nopriceprods, "product", "products", "No") + " in this audit with no selling price"));
                        break;
                    case 46:
                        state = 47;
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 58;
                        return;
                    case 58:
                        state = 47;
                        // Live products and live sections are counted after the final yield.
                        _liveprodcount = _productsd._livecount();
                        _sectionsd = new sectionsdata();
                        _sectionsd._initialize(processBA);
                        _livesectioncount = _sectionsd._count(true);
                        break;
                    case 47:
                        state = 52;
                        // The section count is shown only when live products exist; otherwise a
                        // single "No live products" line replaces it.
                        if (_liveprodcount > 0) {
                            state = 49;
                        } else {
                            state = 51;
                        }
                        break;
                    case 49:
                        state = 52;
                        mostCurrent._lblproductinfo.setText(BA.ObjectToCharSequence(BA.NumberToString(_liveprodcount) + " live products in " + utils._singularorplural(mostCurrent.activityBA, _livesectioncount, "section", "sections", "0")));
                        break;
                    case 51:
                        state = 52;
                        mostCurrent._lblproductinfo.setText(BA.ObjectToCharSequence("No live products"));
                        break;
                    case 52:
                        state = -1;
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 59;
                        return;
                    case 59:
                        state = -1;
                        // Closes the database through dbu once every query of this refresh has
                        // run.
                        dbu._closedb(mostCurrent.activityBA);
                        break;
                }
            }
        }
    }

    public static boolean _pnlcopyright_click() throws Exception {
        // stop underlying views getting the click
        return true;
    }

    public static boolean _pnlsetuphelp_click() throws Exception {
        // stop underlying views getting the click
        return true;
    }

    /**
     * Runs each module's process globals at most once per process, this module's second after
     * dateutils. The guard is set before the calls, so a failure is not retried, and any checked
     * exception is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                dateutils._process_globals();
                _process_globals();
                dbcheck._process_globals();
                reports_new._process_globals();
                plu_main._process_globals();
                dbu._process_globals();
                deliveries_detail._process_globals();
                count_view._process_globals();
                credits_detail._process_globals();
                products_main._process_globals();
                viewreport._process_globals();
                products_setup_add._process_globals();
                starter._process_globals();
                allowancenames_main._process_globals();
                allowances_main._process_globals();
                audits_main._process_globals();
                backups_main._process_globals();
                blank_main._process_globals();
                count_setup._process_globals();
                counts_main._process_globals();
                credits_main._process_globals();
                deliveries_main._process_globals();
                deliveryrep._process_globals();
                license._process_globals();
                locations_main._process_globals();
                locations_setup._process_globals();
                products_productinfo._process_globals();
                products_setup_setlive._process_globals();
                products_setup_sizes_main._process_globals();
                products_wastage._process_globals();
                recipes_main._process_globals();
                register._process_globals();
                sections_main._process_globals();
                sections_setup._process_globals();
                settings._process_globals();
                sizes_main._process_globals();
                sizetypes._process_globals();
                stockrep._process_globals();
                stockvalrep._process_globals();
                summaryrep._process_globals();
                suppliers_main._process_globals();
                takings_main._process_globals();
                tillcheck_main._process_globals();
                tillcheckrep._process_globals();
                transfers_detail._process_globals();
                transfers_main._process_globals();
                utils._process_globals();
                httputils2service._process_globals();
                xuiviewsutils._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Stores setup mode in settings and starter and asks the audit data to return to setup. It
     * then rebuilds and resumes so the checklist layout loads into the drawer's centre panel. It
     * is reached only after the user confirms the dialog.
     */
    public static String _switchtosetup() throws Exception {
        auditsdata _ad = null;
        mostCurrent._settingsd._initialize(processBA);
        mostCurrent._settingsd._setupmode = true;
        mostCurrent._settingsd._update();
        starter._setupmode = true;
        _ad = new auditsdata();
        _ad._initialize(processBA);
        _ad._returntosetup();
        _activity_create(false);
        _activity_resume();
        return "";
    }
}
