/*
 * Screen for entering credit lines against one stored delivery, chosen by starter._editdeliveryid,
 * with two panels: a filtered product list from which a product, size, quantity and price are
 * picked to add a line, and the credit's existing lines, which can be edited or deleted. Android
 * callbacks keep one live instance in mostCurrent and reach the static underscore handlers as
 * events raised through processBA. Quantities and values are stored negated but shown without
 * sign. Slow or waiting steps run as ResumableSub state machines, and _showpanel picks the panel
 * from _mode, reloading a list only when its reload flag is set.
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

public class credits_detail extends AppCompatActivity implements B4AActivity {
    /**
     * The instance that the static handlers act on. It is set in onCreate and onResume, and
     * cleared in onPause unless dontPause is set. Every underscore method below reads widgets and
     * state through it, so each relies on a current instance existing when it runs.
     */
    public static credits_detail mostCurrent;
    /**
     * Set once WaitForLayout has seen a measured layout and called afterFirstLayout. Each onCreate
     * resets it to false, so the next instance waits for its own layout.
     */
    static boolean afterFirstLayout;
    /**
     * Passed as the firsttime flag of activity_create. It starts true for the process and is
     * cleared after the first create event, so later instances see false.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Shared by every instance in the process. The first onCreate that finds it null builds it,
     * and later instances reuse it. All events below are raised through it.
     */
    public static BA processBA;
    /**
     * Per-instance counterpart of processBA, created in afterFirstLayout. It stays null until
     * then, and onResume uses that to tell a first start from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem. onCreateOptionsMenu turns each entry into a menu item, and a
     * null list means no menu.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate in the same
     * process finishes it if it is still alive and is not the new instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked active and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Tells _showpanel to reload the product list when the products panel is shown. It is set by
     * _globals, by a change of credit on resume and by the supplier checkbox, and cleared at the
     * end of each product load.
     */
    public static boolean _reloadproducts = false;
    /**
     * Same role for the credit-line list: _showpanel reloads lines only when this is set, and each
     * completed line load clears it. Adding a line sets it, so the lines panel refreshes the next
     * time it is shown.
     */
    public static boolean _reloaditems = false;
    /**
     * Row count of the last credit-line load; zero makes the line loader switch _mode to products.
     */
    public static long _numitems = 0L;
    /**
     * While true, the checkbox handlers update the saved filters but do not reload products.
     * _globals sets it, _activity_create clears it, and the product loader raises it briefly
     * around its own setChecked call.
     */
    public static boolean _ignoreevents = false;
    /**
     * Stored cost price looked up for the selected product, size and credit supplier; the add
     * dialog shows it as the starting unit price.
     */
    public static long _defaultcostprice = 0L;
    /**
     * LineNumber of the credit line open in the line editor, taken from the row's tag;
     * _updatedelivery writes to this line.
     */
    public static long _thisdeliveryline = 0L;
    /**
     * Section used by the product query. It is zero when the combo's first entry is selected; that
     * entry has no counterpart in the section list.
     */
    public static long _selectedsectionid = 0L;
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
    public ACButtonWrapper _btnitemviewdeliverycancel = null;
    public ACButtonWrapper _btnitemviewdeliveryok = null;
    public ACEditTextWrapper _edtitemviewtotalcost = null;
    public LabelWrapper _lblincvat1 = null;
    public LabelWrapper _lbltotalamount = null;
    /**
     * "P" shows the product picker and "I" the existing credit lines; _showpanel reads it to
     * choose the panel and which list to reload.
     */
    public static String _mode = "";
    public productsdata _productd = null;
    public product _selectedproduct = null;
    public List _countsizes = null;
    public sizesdata _sized = null;
    public deliveriesdata _deliveryd = null;
    public sectionsdata _sectiond = null;
    public IME _ime1 = null;
    public size _thissize = null;
    public delivery _thisdelivery = null;
    /**
     * Product button last clicked in the product list. After a successful add its text turns red,
     * matching how products already on the credit are coloured when the list is built.
     */
    public ConcreteViewWrapper _selecteddescription = null;
    /**
     * Size, quantity and value buttons of the row opened in the line editor, taken by child
     * position from the row panel. _updatedelivery writes the saved values onto them, so the row
     * changes without reloading the list.
     */
    public ACFlatButtonWrapper _selectedsize = null;
    public ACFlatButtonWrapper _selectedquantity = null;
    public ACFlatButtonWrapper _selectedvalue = null;
    /**
     * Edit box that currently has focus in either dialog, or a wrapper around null after focus
     * leaves. The OK buttons use it to decide whether the price is derived from the total or the
     * total from the price.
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
     * Cached answers to whether keypress and keyup handlers exist, looked up on the first key
     * event of each instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    /**
     * Calls initializeProcessGlobals on the package's main class by reflection. Any failure, such
     * as the class or method being absent, is rethrown as a RuntimeException, which aborts
     * creation.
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
        super.onCreate(savedInstanceState);
        // The instance becomes current before anything else, so the handlers and WaitForLayout
        // target it.
        mostCurrent = this;
        // Only the first instance in the process builds processBA and sets the device scale. Later
        // instances instead finish any older instance still held in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.credits_detail");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (credits_detail).");
                previous.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the reference to any earlier instance's activityBA; afterFirstLayout installs this
        // instance's one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // The rest of creation needs the root layout's measured size, so it continues in
        // WaitForLayout, posted after 5 ms when startFromActivity returns true.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a non-zero width. It then copies the measured
     * size into the layout params and runs afterFirstLayout once. It stops without action if
     * creation has already finished or no instance is current.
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

    /**
     * Finishes creation once the layout is measured: it builds activityBA, raises the globals
     * event, then activity_create, and finally activity_resume. The mostCurrent checks stop a
     * replaced instance from raising events.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        // activityBA is bound to this instance's layout and linked to processBA. Only a weak
        // reference is registered with the shared process object, so it does not keep the instance
        // alive.
        activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.credits_detail");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Extra create sequence taken only when isShellModeRuntimeCheck reports shell mode; SHELL
        // is raised for the first instance only.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.credits_detail", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must run before activity_create, because _globals creates the wrapper objects
        // that _activity_create loads layouts into and configures.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (credits_detail) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared right after the first create event, so no later instance is told it is the
        // first.
        isFirst = false;
        // If another instance became current, or a pause cleared mostCurrent, during the create
        // event, this instance raises no resume.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (credits_detail) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu by reflection on API 11 and later; failures are only printed.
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
        // The list is created on the first call and kept for the lifetime of the instance.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when an activity_actionbarhomeclick handler
            // exists. Reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation entirely.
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
                        // Items flagged addToBar get setShowAsAction with 1, the value of
                        // MenuItem.SHOW_AS_ACTION_IF_ROOM, so they can appear on the bar.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each click raises the item's event name, lower-cased with BA.cul, followed by
            // _click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item raises activity_actionbarhomeclick; other items fall through to the
        // framework.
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
        // Raised only when a handler exists, passing whether the window gained focus.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Menu click listener bound to one event name. It passes the item title as the sender and
     * always reports the click as handled.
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
     * Returns the class itself; _activity_create passes it to the drawer's initialise call.
     */
    public static Class<?> getObject() {
        return credits_detail.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any handler runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        // With a keypress handler, back on API 18 and later is posted to run after the current
        // event, and other keys are handled at once. Without a handler, keys go to the framework.
        if (onKeySubExist) {
            // The back key is handled after the current event has finished.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(keyCode))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Raises activity_keypress, and a null or true result means the key is consumed. A false
         * result for back finishes the activity. A false result for any other key returns false,
         * so onKeyDown passes that key to the framework.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(
                    _activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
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
        // Same pattern for key-up: the handler is looked up once, and a null or true result
        // consumes the event.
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
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing to pause if creation never reached afterFirstLayout, or if a newer instance is
        // already current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Closes any open message box before the pause event.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (credits_detail) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (credits_detail) Pause event (activity is not paused). **");
        // The pause event receives isFinishing as its UserClosed argument.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Unless dontPause is set, marks the process paused and clears mostCurrent. The checks in
        // ResumeMessage and afterFirstLayout then see no current instance until onResume runs.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only being hidden is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forgets the remembered instance, so a later onCreate does not try to finish a destroyed
        // one.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes back mostCurrent, which onPause may have cleared.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // The resume event is posted rather than raised directly, so it runs after the current
            // callback, through ResumeMessage.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Posted resume event. It raises activity_resume only if the instance it was made for is still
     * current when it runs, so a quick pause or a replacement skips it.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            credits_detail current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (credits_detail) Resume **");
            if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets processBA handle the result first, then passes the request and result codes to any
        // onactivityresult hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, handled by _globals, which resets every widget wrapper and
        // state field.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per requested permission, paired with whether its
        // grant result equals 0, the value of PackageManager.PERMISSION_GRANTED.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Builds the screen for the credit being edited: drawer and layouts, toolbar, data helpers,
     * filter widgets restored from starter._filters, the credit record and title, and input rules
     * on the six number boxes. It leaves _mode at "I". The lists themselves are filled by the
     * resume event that follows.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        // The drawer takes 50 percent of the screen width and hosts the main layout in its centre
        // panel.
        mostCurrent._drawer._initialize(mostCurrent.activityBA, getObject(), "Drawer",
                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),
                Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
        mostCurrent._drawer._getcenterpanel().LoadLayout("credits_detail", mostCurrent.activityBA);
        // The line and product panels are filled only after the main layout is loaded, since
        // nothing else in this module creates their views.
        mostCurrent._pnldeliverylines.LoadLayout("credits_Lines", mostCurrent.activityBA);
        mostCurrent._pnldeliveryproducts.LoadLayout("credits_products", mostCurrent.activityBA);
        utils._setbuttoncolors(mostCurrent.activityBA, new Object[] {mostCurrent._btndeliverylines.getObject(),
                mostCurrent._btnitemviewdeliverycancel.getObject(), mostCurrent._btnitemviewdeliveryok.getObject(),
                mostCurrent._btnprodviewdeliveryok.getObject(), mostCurrent._btnprodviewdeliverycancel.getObject(),
                mostCurrent._btndeliveryproducts.getObject(), mostCurrent._btndeliverylines.getObject()});
        mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
        mostCurrent._toolbarhelper.setShowUpIndicator(true);
        BitmapDrawable _bxv1 = new BitmapDrawable();
        // The toolbar's up indicator is replaced by the hamburger.png asset.
        _bxv1.Initialize(Common.LoadBitmap(File.getDirAssets(), "hamburger.png").getObject());
        mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bxv1.getObject());
        mostCurrent._actoolbarlight1.InitMenuListener();
        utils._removeallcaps(mostCurrent.activityBA,
                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
        // The sizes and deliveries helpers are initialised before anything reads from them;
        // _deliveryd is used a few steps later to load the credit.
        mostCurrent._sized._initialize(processBA);
        mostCurrent._deliveryd._initialize(processBA);
        mostCurrent._ime1.Initialize("IME1");
        // Only the description filter gets action-key handling, which lands in _ime1_handleaction.
        mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtdescfilter.getObject(), mostCurrent.activityBA);
        mostCurrent._sectiond._initialize(processBA);
        // Sections are loaded before they are bound, and the combo starts on the section saved in
        // starter._filters.
        mostCurrent._sectiond._load(false);
        mostCurrent._sectiond._bindcombobox(mostCurrent._cbosectionfilter, true, false, starter._filters._productsection);
        mostCurrent._chkliveallfilter.setChecked(starter._filters._productlive);
        // Supplier filtering is switched on at every visit, whatever was saved; the matching
        // filter value is set below from the loaded credit.
        mostCurrent._chksupplierprods.setChecked(true);
        mostCurrent._edtdescfilter.setText(BA.ObjectToCharSequence(starter._filters._productstring));
        // The credit is the delivery record whose id is starter._editdeliveryid. The title shows
        // its number, supplier name and date.
        mostCurrent._thisdelivery = mostCurrent._deliveryd._getdeliverydetails(starter._editdeliveryid);
        utils._settitle(mostCurrent.activityBA, starter._appname + " - Credits",
                mostCurrent._thisdelivery._number + " - " + mostCurrent._thisdelivery._suppliername + " - "
                        + DateTime.Date(mostCurrent._thisdelivery._deliverydate),
                mostCurrent._drawer._textsize, mostCurrent._actoolbarlight1);
        // Matches the ticked supplier box: product queries are limited to this credit's supplier
        // until the box is cleared or the loader finds no supplier products.
        starter._filters._deliveryfiltersupplier = mostCurrent._thisdelivery._supplierid;
        // Opens on the credit-line panel; the line loader switches to products when the credit has
        // no lines.
        _mode = "I";
        mostCurrent._productd._initialize(processBA);
        // _globals left _ignoreevents true. Clearing it only after the checkboxes are set from the
        // saved filters means later changes by the user reload the product list.
        _ignoreevents = false;
        // Each of the six quantity, unit price and total boxes in both dialogs goes through
        // utils._setedittextpositivenumbers with the shared IME object. The minus sign on stored
        // credits is added by _adddelivery and _updatedelivery, not typed by the user.
        utils._setedittextpositivenumbers(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewcurrency.getObject()),
                mostCurrent._ime1);
        utils._setedittextpositivenumbers(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewdeliveryquantity.getObject()),
                mostCurrent._ime1);
        utils._setedittextpositivenumbers(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewcurrency.getObject()),
                mostCurrent._ime1);
        utils._setedittextpositivenumbers(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewdeliveryquantity.getObject()),
                mostCurrent._ime1);
        utils._setedittextpositivenumbers(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtitemviewtotalcost.getObject()),
                mostCurrent._ime1);
        utils._setedittextpositivenumbers(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtprodviewtotalcost.getObject()),
                mostCurrent._ime1);
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        utils._activitypause(mostCurrent.activityBA, mostCurrent._activity);
        return "";
    }

    /**
     * Starts the resumable resume sequence. It runs until its first wait and continues when the
     * awaited panel load completes.
     */
    public static void _activity_resume() throws Exception {
        ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
        rsub.resume(processBA, null);
    }

    /**
     * Resume sequence: closes the drawer, reloads the credit if starter._editdeliveryid now names
     * a different one, and re-derives the section filter from the combo. It then lays out the VAT
     * label and waits for _showpanel(false) to finish.
     */
    public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
        section _thissection = null;
        boolean _result = false;
        credits_detail parent;

        public ResumableSub_Activity_Resume(credits_detail parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        mostCurrent._drawer._closemenu();
                        utils._activityresume(mostCurrent.activityBA, mostCurrent._activity);
                        continue;
                    case 1:
                        state = 4;
                        // Another credit was chosen while this screen was away: both lists are
                        // marked stale, the record is reloaded and the lines panel is chosen.
                        if (starter._editdeliveryid != mostCurrent._thisdelivery._id) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _reloadproducts = true;
                        _reloaditems = true;
                        mostCurrent._thisdelivery = mostCurrent._deliveryd._getdeliverydetails(starter._editdeliveryid);
                        _mode = "I";
                        continue;
                    case 4:
                        state = 5;
                        _thissection = new section();
                        continue;
                    case 5:
                        state = 10;
                        // Combo index 0 maps to section 0. Any other index i reads the section at
                        // i - 1, because the first entry has no counterpart in the section list;
                        // for example, index 3 gives _sectionlist entry 2.
                        if (mostCurrent._cbosectionfilter._getselectedindex() == 0) {
                            state = 7;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 7:
                        state = 10;
                        _selectedsectionid = 0L;
                        continue;
                    case 9:
                        state = 10;
                        _thissection = (section) mostCurrent._sectiond._sectionlist.Get(mostCurrent._cbosectionfilter._getselectedindex() - 1);
                        _selectedsectionid = _thissection._id;
                        continue;
                    case 10:
                        state = -1;
                        // _showpanel is called with false, so empty results during this load show
                        // no information boxes. The state machine resumes in state 11 with the
                        // result.
                        _vatvisible(mostCurrent._thisdelivery._incvat);
                        Common.WaitFor("complete", processBA, this, _showpanel(false));
                        state = 11;
                        break;
                    case 11:
                        state = -1;
                        _result = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * No body; the awaited ResumableSub result is delivered to the waiting resume method as
     * result[0].
     */
    public static void _complete(boolean _result) throws Exception {
    }

    public static String _actoolbarlight1_navigationitemclick() throws Exception {
        // Toggles the drawer's left side open or closed.
        mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
        return "";
    }

    /**
     * Adds a credit line from the product dialog. Quantity and unit price must be numbers above
     * zero; the total cost is read without that check. The total is scaled by 10000 into stored
     * units and converted by dbu._dbcostprice using the section's purchase VAT at the delivery
     * date. It is saved negated, with a minus-prefixed quantity. Example: a total of 12.50 becomes
     * 125000 before conversion, and quantity 3 is saved as -3.
     */
    public static String _adddelivery() throws Exception {
        mostCurrent._edtprodviewdeliveryquantity.setText(BA.ObjectToCharSequence(mostCurrent._edtprodviewdeliveryquantity.getText().trim()));
        mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(mostCurrent._edtprodviewtotalcost.getText().trim()));

        if (Common.IsNumber(mostCurrent._edtprodviewdeliveryquantity.getText())
                && Common.IsNumber(mostCurrent._edtprodviewcurrency.getText())) {
            if (Double.parseDouble(mostCurrent._edtprodviewcurrency.getText()) > 0.0
                    && Double.parseDouble(mostCurrent._edtprodviewdeliveryquantity.getText()) > 0.0) {
                // Read as a double and truncated to long when passed on, so any digits beyond the
                // fourth decimal place of the total are dropped; for example, 1.23456 becomes
                // 12345.
                double _totalprice = Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText()) * 10000.0;
                mostCurrent._pnlprodviewcount.setVisible(false);
                // The size comes from the spinner index. That index lines up with _countsizes
                // because the click handler filled the spinner from that list in order.
                mostCurrent._thissize = (size) mostCurrent._countsizes.Get(mostCurrent._spnprodviewcountsizes.getSelectedIndex());

                // Credit quantities are stored as negative values.
                if (!mostCurrent._edtprodviewdeliveryquantity.getText().startsWith("-")) {
                    mostCurrent._edtprodviewdeliveryquantity.setText(BA.ObjectToCharSequence("-" + mostCurrent._edtprodviewdeliveryquantity.getText()));
                }

                // The purchase VAT rate depends on the product's section and the credit's delivery
                // date.
                double _vat = mostCurrent._sectiond._getsectionpurchasevat(mostCurrent._selectedproduct._sectionid,
                        mostCurrent._thisdelivery._deliverydate);

                // The value is stored as minus the absolute converted cost, so it is negative
                // whatever sign dbu._dbcostprice returns.
                mostCurrent._deliveryd._additem(starter._editdeliveryid, mostCurrent._selectedproduct._id,
                        mostCurrent._thissize, mostCurrent._edtprodviewdeliveryquantity.getText(),
                        -Common.Abs(dbu._dbcostprice(mostCurrent.activityBA, starter._vatreg,
                                mostCurrent._thisdelivery._incvat, (long) _totalprice, _vat)));
                mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
                ACFlatButtonWrapper _thisbutton = new ACFlatButtonWrapper();
                _thisbutton = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                        (Button) mostCurrent._selecteddescription.getObject());
                // Marks the product as credited in the visible list. The reload flag makes the
                // lines panel refresh the next time it is shown.
                _thisbutton.setTextColor(Colors.Red);
                _reloaditems = true;

                // The running total label gets the converted cost without a sign. A full recount
                // happens in _resettotal whenever the lines are reloaded.
                _addtotal(dbu._dbcostprice(mostCurrent.activityBA, starter._vatreg, mostCurrent._thisdelivery._incvat,
                        (long) _totalprice, _vat));
            } else {
                Common.MsgboxAsync(BA.ObjectToCharSequence("Qty and Price must be posiitve numbers"),
                        BA.ObjectToCharSequence("Error"), processBA);
            }
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Qty and Price must be posiitve numbers"),
                    BA.ObjectToCharSequence("Error"), processBA);
        }
        return "";
    }

    /**
     * Parses the current total back from the label by removing the "Total : " prefix, adds the
     * amount and rewrites the label in the same format. It depends on _resettotal writing exactly
     * that prefix.
     */
    public static String _addtotal(long _amount) throws Exception {
        long _current = dbu._stringtoprice(mostCurrent.activityBA,
                mostCurrent._lbltotalamount.getText().replace("Total : ", ""));
        mostCurrent._lbltotalamount.setText(BA.ObjectToCharSequence("Total : "
                + dbu._pricetostring(mostCurrent.activityBA, _current + _amount, false)));
        return "";
    }

    public static String _btndeliverylines_click() throws Exception {
        // Showing the lines always reloads them, so edits made elsewhere appear. Passing warn true
        // lets an empty credit raise its information box.
        _reloaditems = true;
        _mode = "I";
        _showpanel(true);
        return "";
    }

    public static String _btndeliveryproducts_click() throws Exception {
        // The product list is reloaded only if _reloadproducts is already set.
        _mode = "P";
        _showpanel(false);
        return "";
    }

    public static String _btnitemviewdeliverycancel_click() throws Exception {
        // Closes the line editor without saving; the row keeps its old values.
        mostCurrent._pnlitemviewcount.setVisible(false);
        mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        return "";
    }

    public static String _btnitemviewdeliveryok_click() throws Exception {
        // The box that still has focus gets the recalculation it would have had on losing focus. A
        // focused total derives the unit price; otherwise the total is derived from quantity and
        // price. _updatedelivery then saves from the total box.
        if (mostCurrent._focussededt.equals(mostCurrent._edtitemviewtotalcost)) {
            _calculateitemviewprice();
        } else {
            _calculateitemviewtotal();
        }
        _updatedelivery();
        return "";
    }

    public static String _btnlistitem_cost_click() throws Exception {
        // Every cell of a credit row leads to _editdeliveryitem with the row panel. The row panel
        // is the sender's parent, and its tag holds the row's LineNumber.
        ConcreteViewWrapper _thisbutton = new ConcreteViewWrapper();
        PanelWrapper _thispanel = new PanelWrapper();
        _thisbutton = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) Common.Sender(mostCurrent.activityBA));
        _thispanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _thisbutton.getParent());
        _editdeliveryitem(_thispanel);
        return "";
    }

    public static void _btnlistitem_delete_click() throws Exception {
        // Runs the delete confirmation as a resumable sub, since it must wait for the dialog
        // answer.
        ResumableSub_btnListItem_Delete_Click rsub = new ResumableSub_btnListItem_Delete_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Delete flow: closes any open line editor, asks for confirmation naming the line, and on Yes
     * deletes the line and reloads the list. The sender here is the delete button itself, whose
     * tag was set to the LineNumber.
     */
    public static class ResumableSub_btnListItem_Delete_Click extends BA.ResumableSub {
        ConcreteViewWrapper _thispanel = null;
        int _response = 0;
        credits_detail parent;

        public ResumableSub_btnListItem_Delete_Click(credits_detail parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        mostCurrent._pnlitemviewcount.setVisible(false);
                        _thispanel = new ConcreteViewWrapper();
                        _thispanel = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) Common.Sender(mostCurrent.activityBA));
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Delete credit line " + BA.ObjectToString(_thispanel.getTag()) + " ?"),
                                BA.ObjectToCharSequence("Confirm"), "Yes", "No", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null),
                                processBA, true);
                        // Waits for the dialog. Resume continues in state 5, which stores the
                        // answer and returns to state 1.
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 5;
                        break;
                    case 1:
                        state = 4;
                        // Only DialogResponse.POSITIVE, the Yes button, deletes; No or dismissal
                        // ends the sub.
                        if (_response == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // The LineNumber tag is narrowed to int for the delete call. The list
                        // reload is started but not awaited, and it recomputes the total when
                        // done.
                        mostCurrent._deliveryd._deleteitem(starter._editdeliveryid, (int) BA.ObjectToNumber(_thispanel.getTag()));
                        _loaddeliveryitems(false);
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        _response = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * The number cell takes the same path as the cost cell, so a tap on any text cell of the row
     * opens the same editor.
     */
    public static String _btnlistitem_number_click() throws Exception {
        ConcreteViewWrapper _thisbutton = new ConcreteViewWrapper();
        PanelWrapper _thispanel = new PanelWrapper();
        _thisbutton = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) Common.Sender(mostCurrent.activityBA));
        _thispanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _thisbutton.getParent());
        _editdeliveryitem(_thispanel);
        return "";
    }

    public static String _btnlistitem_product_click() throws Exception {
        ConcreteViewWrapper _thisbutton = new ConcreteViewWrapper();
        PanelWrapper _thispanel = new PanelWrapper();
        _thisbutton = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) Common.Sender(mostCurrent.activityBA));
        _thispanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _thisbutton.getParent());
        _editdeliveryitem(_thispanel);
        return "";
    }

    public static String _btnlistitem_quantity_click() throws Exception {
        ConcreteViewWrapper _thisbutton = new ConcreteViewWrapper();
        PanelWrapper _thispanel = new PanelWrapper();
        _thisbutton = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) Common.Sender(mostCurrent.activityBA));
        _thispanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _thisbutton.getParent());
        _editdeliveryitem(_thispanel);
        return "";
    }

    public static String _btnlistitem_size_click() throws Exception {
        ConcreteViewWrapper _thisbutton = new ConcreteViewWrapper();
        PanelWrapper _thispanel = new PanelWrapper();
        _thisbutton = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) Common.Sender(mostCurrent.activityBA));
        _thispanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _thisbutton.getParent());
        _editdeliveryitem(_thispanel);
        return "";
    }

    public static String _btnprodviewdeliverycancel_click() throws Exception {
        // Closes the add dialog without saving; the product button keeps its colour.
        mostCurrent._pnlprodviewcount.setVisible(false);
        mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        return "";
    }

    public static String _btnprodviewdeliveryok_click() throws Exception {
        // Mirrors the line editor's OK button, except that the save adds a new credit line through
        // _adddelivery.
        if (mostCurrent._focussededt.equals(mostCurrent._edtprodviewtotalcost)) {
            _calculateprodviewprice();
        } else {
            _calculateprodviewtotal();
        }
        _adddelivery();
        return "";
    }

    /**
     * Opens the add dialog for the tapped product. The product comes from the button tag set in
     * _createproductlistitem and is then reloaded in full by id. The size spinner is filled from
     * the product's delivery sizes, and the last size flagged as default is preselected. With
     * sizes A, B and C where B and C are default, C at index 2 is chosen. The unit price starts at
     * the absolute default cost for that size and the credit's supplier.
     */
    public static String _btnprodviewdescription_click() throws Exception {
        ACFlatButtonWrapper _btn = new ACFlatButtonWrapper();
        _btn = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                (Button) Common.Sender(mostCurrent.activityBA));
        mostCurrent._selectedproduct = (product) _btn.getTag();
        mostCurrent._selecteddescription = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _btn.getObject());

        mostCurrent._countsizes = mostCurrent._sized._getproductdeliverysizes(mostCurrent._selectedproduct._id);

        // Cleared before the size check, so a product without sizes leaves the spinner empty and
        // the dialog hidden.
        mostCurrent._spnprodviewcountsizes.Clear();

        if (mostCurrent._countsizes.getSize() == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("No count sizes defined for this product"),
                    BA.ObjectToCharSequence("Error"), processBA);
        } else {
            long _limit = mostCurrent._countsizes.getSize() - 1;
            long _selindex = 0L;
            for (long _index = 0L; _index <= _limit; _index++) {
                mostCurrent._thissize = (size) mostCurrent._countsizes.Get((int) _index);
                mostCurrent._spnprodviewcountsizes.Add(BA.ObjectToCharSequence(mostCurrent._thissize._description));
                if (mostCurrent._thissize._default) {
                    _selindex = _index;
                }
            }

            // Replaces the tagged product with a freshly loaded copy, used for the label and the
            // section VAT lookup.
            mostCurrent._selectedproduct = mostCurrent._productd._getproduct(mostCurrent._selectedproduct._id);

            // Credits entered including VAT get a red " (INC VAT)" suffix on the description.
            if (mostCurrent._thisdelivery._incvat) {
                CSBuilder _csb = new CSBuilder();
                mostCurrent._lblprodviewproddesc.setText(BA.ObjectToCharSequence(_csb.Initialize()
                        .Append(BA.ObjectToCharSequence(mostCurrent._selectedproduct._description))
                        .Color(Colors.Red).Append(BA.ObjectToCharSequence(" (INC VAT)")).PopAll().getObject()));
            } else {
                mostCurrent._lblprodviewproddesc.setText(BA.ObjectToCharSequence(mostCurrent._selectedproduct._description));
            }
            // The boxes are blanked before the default price is written, so the quantity and total
            // start empty.
            mostCurrent._edtprodviewdeliveryquantity.setText(BA.ObjectToCharSequence(""));
            mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(""));
            mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(""));

            // The loop left _thissize on the last size, so it is reset to the preselected one
            // before the default price lookup.
            mostCurrent._thissize = (size) mostCurrent._countsizes.Get((int) _selindex);
            _defaultcostprice = mostCurrent._productd._getdefaultcostprice(mostCurrent._selectedproduct._id,
                    mostCurrent._thissize._id, mostCurrent._thisdelivery._supplierid);

            double _vat = mostCurrent._sectiond._getsectionpurchasevat(mostCurrent._selectedproduct._sectionid,
                    mostCurrent._thisdelivery._deliverydate);

            // The default cost is shown as its absolute value, converted for display with the
            // section VAT rate and the credit's VAT setting.
            mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(dbu._displaycostprice(mostCurrent.activityBA,
                    starter._vatreg, mostCurrent._thisdelivery._incvat, (long) Common.Abs(_defaultcostprice), _vat, true)));

            mostCurrent._spnprodviewcountsizes.setSelectedIndex((int) _selindex);

            // Focus goes to the quantity box, the first value the user enters, before the dialog
            // is shown.
            utils._focusend(mostCurrent.activityBA,
                    (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                            (EditText) mostCurrent._edtprodviewdeliveryquantity.getObject()),
                    mostCurrent._ime1);

            utils._showpanel(mostCurrent.activityBA, mostCurrent._pnlprodviewcount);
        }
        return "";
    }

    public static String _btnprodviewdescription_longclick() throws Exception {
        // A long press opens the product information screen. The product is found by mapping the
        // sender to its list index and reading the value stored with that item.
        int _thisitem = mostCurrent._scvdeliveryproducts._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(mostCurrent.activityBA)));
        product _thisproduct = (product) mostCurrent._scvdeliveryproducts._getvalue(_thisitem);
        starter._editproductid = _thisproduct._id;
        Common.StartActivity(processBA, "Products_productinfo");
        return "";
    }

    /**
     * Derives the unit price from quantity and total in the line editor. All six checks must pass:
     * both boxes are non-empty, numeric and not exactly the text "0". Price is total / quantity,
     * formatted by utils._numberformatds2 with 1, 4, 2, false, and the total is reformatted with
     * 1, 2, 2, false. Example: total 12 and quantity 3 give a price from 4.0. Each box is written
     * only when its text differs from the formatted value.
     */
    public static String _calculateitemviewprice() throws Exception {
        if (!mostCurrent._edtitemviewdeliveryquantity.getText().trim().equals("")
                && !mostCurrent._edtitemviewtotalcost.getText().trim().equals("")
                && !Common.Not(Common.IsNumber(mostCurrent._edtitemviewdeliveryquantity.getText().trim()))
                && !Common.Not(Common.IsNumber(mostCurrent._edtitemviewtotalcost.getText().trim()))
                && !mostCurrent._edtitemviewdeliveryquantity.getText().trim().equals(BA.NumberToString(0))
                && !mostCurrent._edtitemviewtotalcost.getText().trim().equals(BA.NumberToString(0))) {
            double _deliveryquantity = Double.parseDouble(mostCurrent._edtitemviewdeliveryquantity.getText().trim());
            double _totalcost = Double.parseDouble(mostCurrent._edtitemviewtotalcost.getText().trim());

            if (!mostCurrent._edtitemviewcurrency.getText().trim().equals(utils._numberformatds2(mostCurrent.activityBA,
                    _totalcost / _deliveryquantity, 1, 4, 2, false))) {
                mostCurrent._edtitemviewcurrency.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,
                        _totalcost / _deliveryquantity, 1, 4, 2, false)));
            }

            if (!mostCurrent._edtitemviewtotalcost.getText().equals(utils._numberformatds2(mostCurrent.activityBA,
                    Double.parseDouble(mostCurrent._edtitemviewtotalcost.getText()), 1, 2, 2, false))) {
                mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,
                        Double.parseDouble(mostCurrent._edtitemviewtotalcost.getText()), 1, 2, 2, false)));
            }
        }
        return "";
    }

    /**
     * Derives the total from quantity times unit price in the line editor, then normalises the
     * price box's formatting. Example: quantity 3 and price 4.5 give 13.5 before formatting. If
     * either box is empty, the total is cleared. If a value is non-numeric or the text "0",
     * nothing changes.
     */
    public static String _calculateitemviewtotal() throws Exception {
        if (!mostCurrent._edtitemviewdeliveryquantity.getText().trim().equals("")
                && !mostCurrent._edtitemviewcurrency.getText().trim().equals("")) {
            if (!Common.Not(Common.IsNumber(mostCurrent._edtitemviewdeliveryquantity.getText().trim()))
                    && !Common.Not(Common.IsNumber(mostCurrent._edtitemviewcurrency.getText().trim()))
                    && !mostCurrent._edtitemviewdeliveryquantity.getText().trim().equals(BA.NumberToString(0))
                    && !mostCurrent._edtitemviewcurrency.getText().trim().equals(BA.NumberToString(0))) {
                double _deliveryquantity = Double.parseDouble(mostCurrent._edtitemviewdeliveryquantity.getText().trim());
                double _currency = Double.parseDouble(mostCurrent._edtitemviewcurrency.getText().trim());

                if (!mostCurrent._edtitemviewtotalcost.getText().equals(utils._numberformatds2(mostCurrent.activityBA,
                        _currency * _deliveryquantity, 1, 2, 2, false))) {
                    mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,
                            _currency * _deliveryquantity, 1, 2, 2, false)));
                }

                if (!mostCurrent._edtitemviewcurrency.getText().equals(utils._numberformatds2(mostCurrent.activityBA,
                        Double.parseDouble(mostCurrent._edtitemviewcurrency.getText()), 1, 4, 2, false))) {
                    mostCurrent._edtitemviewcurrency.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,
                            Double.parseDouble(mostCurrent._edtitemviewcurrency.getText()), 1, 4, 2, false)));
                }
            }
        } else {
            mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(""));
        }
        return "";
    }

    /**
     * Product-dialog counterpart of _calculateitemviewprice. Here the derived unit price is the
     * absolute value of total / quantity, so a negative entry in either box still yields a
     * positive price.
     */
    public static String _calculateprodviewprice() throws Exception {
        if (!mostCurrent._edtprodviewdeliveryquantity.getText().trim().equals("")
                && !mostCurrent._edtprodviewtotalcost.getText().trim().equals("")
                && !Common.Not(Common.IsNumber(mostCurrent._edtprodviewdeliveryquantity.getText().trim()))
                && !Common.Not(Common.IsNumber(mostCurrent._edtprodviewtotalcost.getText().trim()))
                && !mostCurrent._edtprodviewdeliveryquantity.getText().trim().equals(BA.NumberToString(0))
                && !mostCurrent._edtprodviewtotalcost.getText().trim().equals(BA.NumberToString(0))) {
            double _deliveryquantity = Double.parseDouble(mostCurrent._edtprodviewdeliveryquantity.getText().trim());
            double _totalcost = Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText().trim());

            if (!mostCurrent._edtprodviewcurrency.getText().trim().equals(utils._numberformatds2(mostCurrent.activityBA,
                    Common.Abs(_totalcost / _deliveryquantity), 1, 4, 2, false))) {
                mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,
                        Common.Abs(_totalcost / _deliveryquantity), 1, 4, 2, false)));
            }

            if (!mostCurrent._edtprodviewtotalcost.getText().equals(utils._numberformatds2(mostCurrent.activityBA,
                    Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText()), 1, 2, 2, false))) {
                mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,
                        Double.parseDouble(mostCurrent._edtprodviewtotalcost.getText()), 1, 2, 2, false)));
            }
        }
        return "";
    }

    /**
     * Product-dialog counterpart of _calculateitemviewtotal, with the same empty, numeric and zero
     * rules. It runs when the quantity or price box loses focus, and from the OK button.
     */
    public static String _calculateprodviewtotal() throws Exception {
        if (!mostCurrent._edtprodviewdeliveryquantity.getText().trim().equals("")
                && !mostCurrent._edtprodviewcurrency.getText().trim().equals("")) {
            if (!Common.Not(Common.IsNumber(mostCurrent._edtprodviewdeliveryquantity.getText().trim()))
                    && !Common.Not(Common.IsNumber(mostCurrent._edtprodviewcurrency.getText().trim()))
                    && !mostCurrent._edtprodviewdeliveryquantity.getText().trim().equals(BA.NumberToString(0))
                    && !mostCurrent._edtprodviewcurrency.getText().trim().equals(BA.NumberToString(0))) {
                double _deliveryquantity = Double.parseDouble(mostCurrent._edtprodviewdeliveryquantity.getText().trim());
                double _currency = Double.parseDouble(mostCurrent._edtprodviewcurrency.getText().trim());

                if (!mostCurrent._edtprodviewtotalcost.getText().equals(utils._numberformatds2(mostCurrent.activityBA,
                        _currency * _deliveryquantity, 1, 2, 2, false))) {
                    mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,
                            _currency * _deliveryquantity, 1, 2, 2, false)));
                }

                if (!mostCurrent._edtprodviewcurrency.getText().equals(utils._numberformatds2(mostCurrent.activityBA,
                        Double.parseDouble(mostCurrent._edtprodviewcurrency.getText()), 1, 4, 2, false))) {
                    mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(utils._numberformatds2(mostCurrent.activityBA,
                            Double.parseDouble(mostCurrent._edtprodviewcurrency.getText()), 1, 4, 2, false)));
                }
            }
        } else {
            mostCurrent._edtprodviewtotalcost.setText(BA.ObjectToCharSequence(""));
        }
        return "";
    }

    /**
     * Starts the section filter change as a resumable sub, so the product reload can be awaited
     * under a progress dialog.
     */
    public static void _cbosectionfilter_selectedindexchanged(int _index) throws Exception {
        ResumableSub_cboSectionFilter_SelectedIndexChanged rsub = new ResumableSub_cboSectionFilter_SelectedIndexChanged(null, _index);
        rsub.resume(processBA, null);
    }

    /**
     * Saves the chosen section into starter._filters: 0 for the first combo entry, otherwise the
     * section at index - 1. It also saves the description text, persists both with _update and
     * reloads products with warnings on, whichever panel is showing. _selectedsectionid is copied
     * from the saved filter so later queries use it.
     */
    public static class ResumableSub_cboSectionFilter_SelectedIndexChanged extends BA.ResumableSub {
        section _thissection = null;
        boolean _result = false;
        credits_detail parent;
        int _index;

        public ResumableSub_cboSectionFilter_SelectedIndexChanged(credits_detail parent, int _index) {
            this.parent = parent;
            this._index = _index;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _thissection = new section();
                        continue;
                    case 1:
                        state = 6;
                        if (mostCurrent._cbosectionfilter._getselectedindex() == 0) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        starter._filters._productsection = 0L;
                        continue;
                    case 5:
                        state = 6;
                        _thissection = (section) mostCurrent._sectiond._sectionlist.Get(mostCurrent._cbosectionfilter._getselectedindex() - 1);
                        starter._filters._productsection = _thissection._id;
                        continue;
                    case 6:
                        state = -1;
                        starter._filters._productstring = mostCurrent._edtdescfilter.getText();
                        starter._filters._update();
                        _selectedsectionid = starter._filters._productsection;
                        Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Loading products"));
                        Common.WaitFor("complete", processBA, this, _loadproducts(true));
                        state = 7;
                        break;
                    case 7:
                        state = -1;
                        _result = (Boolean) result[0];
                        Common.ProgressDialogHide();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    public static void _chkliveallfilter_checkedchange(boolean _checked) throws Exception {
        ResumableSub_chkLiveAllFilter_CheckedChange rsub = new ResumableSub_chkLiveAllFilter_CheckedChange(null, _checked);
        rsub.resume(processBA, null);
    }

    /**
     * The live filter is saved whatever _ignoreevents says, but products are reloaded only when it
     * is false. After the progress dialog is shown, the sub sleeps 200 ms before starting the
     * load, then waits for the load and hides the dialog.
     */
    public static class ResumableSub_chkLiveAllFilter_CheckedChange extends BA.ResumableSub {
        boolean _result = false;
        credits_detail parent;
        boolean _checked;

        public ResumableSub_chkLiveAllFilter_CheckedChange(credits_detail parent, boolean _checked) {
            this.parent = parent;
            this._checked = _checked;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        starter._filters._productlive = _checked;
                        starter._filters._productstring = mostCurrent._edtdescfilter.getText();
                        starter._filters._update();
                        continue;
                    case 1:
                        state = 4;
                        if (Common.Not(_ignoreevents)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Loading products"));
                        Common.Sleep(mostCurrent.activityBA, this, 200);
                        state = 5;
                        break;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 4;
                        Common.WaitFor("complete", processBA, this, _loadproducts(true));
                        state = 6;
                        break;
                    case 6:
                        state = 4;
                        _result = (Boolean) result[0];
                        Common.ProgressDialogHide();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Switches product queries between this credit's supplier and no supplier filter (0). Unless
     * events are being ignored, it marks products stale, saves the description filter and calls
     * _showpanel(true) with the current _mode. In line mode the lines panel is shown, and the
     * product reload waits until the products panel is opened.
     */
    public static String _chksupplierprods_checkedchange(boolean _checked) throws Exception {
        if (_checked) {
            starter._filters._deliveryfiltersupplier = mostCurrent._thisdelivery._supplierid;
        } else {
            starter._filters._deliveryfiltersupplier = 0L;
        }

        if (Common.Not(_ignoreevents)) {
            _reloadproducts = true;
            starter._filters._productstring = mostCurrent._edtdescfilter.getText();
            starter._filters._update();
            _showpanel(true);
        }
        return "";
    }

    /**
     * Builds one credit-line row from the cursor's current row. LoadLayout points the shared
     * _btnlistitem_* fields at the new row's views, so they are filled straight away, before the
     * next row is built. The LineNumber goes into the row panel's tag, read by the cell click
     * handlers, and into the delete button's tag, read by the delete flow.
     */
    public static ConcreteViewWrapper _createdeliveryitem(SQL.CursorWrapper _curitems) throws Exception {
        PanelWrapper _thispanel = new PanelWrapper();
        _thispanel.Initialize(mostCurrent.activityBA, "");
        _thispanel.LoadLayout("Credits_Item_ListItem", mostCurrent.activityBA);

        mostCurrent._btnlistitem_number.setText(BA.ObjectToCharSequence(_curitems.GetLong("LineNumber")));
        mostCurrent._btnlistitem_product.setText(BA.ObjectToCharSequence(_curitems.GetString("ProductDescription")));
        mostCurrent._btnlistitem_size.setText(BA.ObjectToCharSequence(_curitems.GetString("SizeDescription")));

        // Credit quantities are stored with a leading minus, which is stripped for display; for
        // example, "-3" shows as "3".
        if (Double.parseDouble(_curitems.GetString("QuantityText")) < 0.0) {
            mostCurrent._btnlistitem_quantity.setText(BA.ObjectToCharSequence(_curitems.GetString("QuantityText").replace("-", "")));
        } else {
            mostCurrent._btnlistitem_quantity.setText(BA.ObjectToCharSequence(_curitems.GetString("QuantityText")));
        }

        // The cost is the absolute stored Value, converted for display with that row's VAT rate.
        // _resettotal later sums these texts, so this cell's format drives the total.
        mostCurrent._btnlistitem_cost.setText(BA.ObjectToCharSequence(dbu._displaycostprice(mostCurrent.activityBA,
                starter._vatreg, mostCurrent._thisdelivery._incvat,
                (long) Common.Abs(_curitems.GetLong("Value").longValue()),
                _curitems.GetDouble("VATRate").doubleValue(), false)));

        mostCurrent._btnlistitem_delete.setTag(_curitems.GetLong("LineNumber"));

        _thispanel.setTag(_curitems.GetLong("LineNumber"));

        // The row height is whatever utils._setrowheight returns for the six cells, and the row
        // spans the full screen width.
        float _maxheight = utils._setrowheight(mostCurrent.activityBA, new ConcreteViewWrapper[] {
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnlistitem_number.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnlistitem_product.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnlistitem_size.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnlistitem_quantity.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnlistitem_cost.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnlistitem_delete.getObject())});

        _thispanel.SetLayout(0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), (int) _maxheight);

        // Caps removal runs for each row because rows are created after _activity_create's pass
        // over the activity.
        utils._removeallcaps(mostCurrent.activityBA, _thispanel);

        return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _thispanel.getObject());
    }

    /**
     * Builds one product row. The product object goes into both the button tag, read by
     * _btnprodviewdescription_click, and the panel tag. Products already on the credit, per the
     * cursor's delivered column, are drawn red; others are drawn black.
     */
    public static PanelWrapper _createproductlistitem(product _prod, boolean _delivered) throws Exception {
        PanelWrapper _thispanel = new PanelWrapper();
        _thispanel.Initialize(mostCurrent.activityBA, "");
        _thispanel.LoadLayout("count_prodlist_listitem", mostCurrent.activityBA);

        mostCurrent._btnprodviewdescription.setText(BA.ObjectToCharSequence(_prod._description));
        mostCurrent._btnprodviewdescription.setTag(_prod);

        float _maxheight = utils._setrowheight(mostCurrent.activityBA, new ConcreteViewWrapper[] {
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._btnprodviewdescription.getObject())});

        _thispanel.SetLayout(0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), (int) _maxheight);

        if (_delivered) {
            mostCurrent._btnprodviewdescription.setTextColor(Colors.Red);
        } else {
            mostCurrent._btnprodviewdescription.setTextColor(Colors.Black);
        }

        _thispanel.setTag(_prod);

        utils._removeallcaps(mostCurrent.activityBA, _thispanel);

        return _thispanel;
    }

    /**
     * Opens the line editor for the row whose panel tag holds the LineNumber. It continues only
     * when the lookup returns exactly one row. The size spinner is filled from the product's count
     * sizes with the stored size preselected, or index 0 if none matches. The quantity is shown
     * without its sign, the stored value is shown as the total, and the unit price is derived from
     * it. The row's size, quantity and value buttons are kept for _updatedelivery.
     */
    public static String _editdeliveryitem(PanelWrapper _thispanel) throws Exception {
        SQL.CursorWrapper _cur1 = mostCurrent._deliveryd._loaditem(mostCurrent._thisdelivery._id,
                BA.ObjectToLongNumber(_thispanel.getTag()));
        // Recorded whether or not the lookup finds the row.
        _thisdeliveryline = BA.ObjectToLongNumber(_thispanel.getTag());

        if (_cur1.getRowCount() == 1) {
            mostCurrent._thissize = new size();
            _cur1.setPosition(0);

            // Only the id is set on the current _selectedproduct object here; the full record is
            // loaded once the sizes are known.
            mostCurrent._selectedproduct._id = _cur1.GetLong("ProductID");

            // Uses count sizes, whereas the add dialog uses delivery sizes.
            mostCurrent._countsizes = mostCurrent._sized._getproductcountsizes(mostCurrent._selectedproduct._id);

            mostCurrent._spnitemviewcountsizes.Clear();
            if (mostCurrent._countsizes.getSize() == 0) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("No count sizes defined for this product"),
                        BA.ObjectToCharSequence("Error"), processBA);
            } else {
                long _limit = mostCurrent._countsizes.getSize() - 1;
                int _defaultselection = 0;
                for (long _index = 0L; _index <= _limit; _index++) {
                    mostCurrent._thissize = (size) mostCurrent._countsizes.Get((int) _index);
                    mostCurrent._spnitemviewcountsizes.Add(BA.ObjectToCharSequence(mostCurrent._thissize._description));
                    if (mostCurrent._thissize._id == _cur1.GetLong("SizeID").longValue()) {
                        _defaultselection = (int) _index;
                    }
                }

                mostCurrent._spnitemviewcountsizes.setSelectedIndex(_defaultselection);

                mostCurrent._selectedproduct = mostCurrent._productd._getproduct(mostCurrent._selectedproduct._id);

                if (mostCurrent._thisdelivery._incvat) {
                    CSBuilder _csbuilder1 = new CSBuilder();
                    mostCurrent._lblitemviewproddesc.setText(BA.ObjectToCharSequence(_csbuilder1.Initialize()
                            .Append(BA.ObjectToCharSequence(mostCurrent._selectedproduct._description))
                            .Color(Colors.Red).Append(BA.ObjectToCharSequence(" (INC VAT)")).PopAll().getObject()));
                } else {
                    mostCurrent._lblitemviewproddesc.setText(BA.ObjectToCharSequence(mostCurrent._selectedproduct._description));
                }

                if (Double.parseDouble(_cur1.GetString("QuantityText")) < 0.0) {
                    mostCurrent._edtitemviewdeliveryquantity.setText(BA.ObjectToCharSequence(_cur1.GetString("QuantityText").replace("-", "")));
                } else {
                    mostCurrent._edtitemviewdeliveryquantity.setText(BA.ObjectToCharSequence(_cur1.GetString("QuantityText")));
                }

                // The total box shows the absolute stored Value. _calculateitemviewprice then
                // fills the unit price box with total / quantity.
                mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(dbu._displaycostprice(mostCurrent.activityBA,
                        starter._vatreg, mostCurrent._thisdelivery._incvat,
                        (long) Common.Abs(_cur1.GetLong("Value").longValue()),
                        _cur1.GetDouble("VATRate").doubleValue(), true)));

                _calculateitemviewprice();

                utils._showpanel(mostCurrent.activityBA, mostCurrent._pnlitemviewcount);

                // Focus goes to the price box only when it is still empty while a quantity is
                // present; otherwise it goes to the quantity box.
                if (mostCurrent._edtitemviewcurrency.getText().length() == 0
                        && mostCurrent._edtitemviewdeliveryquantity.getText().length() > 0) {
                    utils._focusend(mostCurrent.activityBA,
                            (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                    (EditText) mostCurrent._edtitemviewcurrency.getObject()),
                            mostCurrent._ime1);
                } else {
                    utils._focusend(mostCurrent.activityBA,
                            (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                    (EditText) mostCurrent._edtitemviewdeliveryquantity.getObject()),
                            mostCurrent._ime1);
                }
                // Children at positions 1, 3 and 4 of the row layout are held as the size,
                // quantity and value buttons for _updatedelivery to rewrite.
                mostCurrent._selectedsize = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                        (Button) _thispanel.GetView(1).getObject());
                mostCurrent._selectedquantity = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                        (Button) _thispanel.GetView(3).getObject());
                mostCurrent._selectedvalue = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                        (Button) _thispanel.GetView(4).getObject());
            }
        }
        return "";
    }

    /**
     * Enter in the price box moves focus on to the total box.
     */
    public static String _edtitemviewcurrency_enterpressed() throws Exception {
        utils._focusend(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) mostCurrent._edtitemviewtotalcost.getObject()),
                mostCurrent._ime1);
        return "";
    }

    public static void _edtitemviewcurrency_focuschanged(boolean _hasfocus) throws Exception {
        ResumableSub_edtItemViewCurrency_FocusChanged rsub = new ResumableSub_edtItemViewCurrency_FocusChanged(null, _hasfocus);
        rsub.resume(processBA, null);
    }

    /**
     * Gaining focus records the box in _focussededt and waits for utils._focusend. Losing focus
     * clears _focussededt and recomputes the total from quantity and price. The other quantity and
     * price boxes below follow the same shape.
     */
    public static class ResumableSub_edtItemViewCurrency_FocusChanged extends BA.ResumableSub {
        boolean _result = false;
        credits_detail parent;
        boolean _hasfocus;

        public ResumableSub_edtItemViewCurrency_FocusChanged(credits_detail parent, boolean _hasfocus) {
            this.parent = parent;
            this._hasfocus = _hasfocus;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (_hasfocus) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        mostCurrent._focussededt = mostCurrent._edtitemviewcurrency;
                        Common.WaitFor("complete", processBA, this, utils._focusend(mostCurrent.activityBA,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                        (EditText) mostCurrent._focussededt.getObject()),
                                mostCurrent._ime1));
                        state = 7;
                        break;
                    case 5:
                        state = 6;
                        mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(),
                                (EditText) Common.Null);
                        _calculateitemviewtotal();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 6;
                        _result = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Enter in the quantity box moves to the price box, giving the entry order quantity, price,
     * total.
     */
    public static String _edtitemviewdeliveryquantity_enterpressed() throws Exception {
        utils._focusend(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) mostCurrent._edtitemviewcurrency.getObject()),
                mostCurrent._ime1);
        return "";
    }

    public static void _edtitemviewdeliveryquantity_focuschanged(boolean _hasfocus) throws Exception {
        ResumableSub_edtItemViewDeliveryQuantity_FocusChanged rsub = new ResumableSub_edtItemViewDeliveryQuantity_FocusChanged(null, _hasfocus);
        rsub.resume(processBA, null);
    }

    /**
     * As with the price box, leaving the quantity box recomputes the total.
     */
    public static class ResumableSub_edtItemViewDeliveryQuantity_FocusChanged extends BA.ResumableSub {
        boolean _result = false;
        credits_detail parent;
        boolean _hasfocus;

        public ResumableSub_edtItemViewDeliveryQuantity_FocusChanged(credits_detail parent, boolean _hasfocus) {
            this.parent = parent;
            this._hasfocus = _hasfocus;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (_hasfocus) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        mostCurrent._focussededt = mostCurrent._edtitemviewdeliveryquantity;
                        Common.WaitFor("complete", processBA, this, utils._focusend(mostCurrent.activityBA,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                        (EditText) mostCurrent._focussededt.getObject()),
                                mostCurrent._ime1));
                        state = 7;
                        break;
                    case 5:
                        state = 6;
                        mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(),
                                (EditText) Common.Null);
                        _calculateitemviewtotal();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 6;
                        _result = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Enter in the total box derives the unit price from it and closes the keyboard.
     */
    public static String _edtitemviewtotalcost_enterpressed() throws Exception {
        _calculateitemviewprice();
        mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        return "";
    }

    public static void _edtitemviewtotalcost_focuschanged(boolean _hasfocus) throws Exception {
        ResumableSub_edtItemViewTotalCost_FocusChanged rsub = new ResumableSub_edtItemViewTotalCost_FocusChanged(null, _hasfocus);
        rsub.resume(processBA, null);
    }

    /**
     * The total box works the other way round: leaving it recomputes the unit price. On gaining
     * focus, _focussededt is set only after the focusend wait returns, in state 7.
     */
    public static class ResumableSub_edtItemViewTotalCost_FocusChanged extends BA.ResumableSub {
        boolean _result = false;
        credits_detail parent;
        boolean _hasfocus;

        public ResumableSub_edtItemViewTotalCost_FocusChanged(credits_detail parent, boolean _hasfocus) {
            this.parent = parent;
            this._hasfocus = _hasfocus;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (_hasfocus) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        Common.WaitFor("complete", processBA, this, utils._focusend(mostCurrent.activityBA,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                        (EditText) mostCurrent._edtitemviewtotalcost.getObject()),
                                mostCurrent._ime1));
                        state = 7;
                        break;
                    case 5:
                        state = 6;
                        mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(),
                                (EditText) Common.Null);
                        _calculateitemviewprice();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 6;
                        _result = (Boolean) result[0];
                        mostCurrent._focussededt = mostCurrent._edtitemviewtotalcost;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    public static String _edtprodviewcurrency_enterpressed() throws Exception {
        utils._focusend(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) mostCurrent._edtprodviewtotalcost.getObject()),
                mostCurrent._ime1);
        return "";
    }

    public static void _edtprodviewcurrency_focuschanged(boolean _hasfocus) throws Exception {
        ResumableSub_edtProdViewCurrency_FocusChanged rsub = new ResumableSub_edtProdViewCurrency_FocusChanged(null, _hasfocus);
        rsub.resume(processBA, null);
    }

    /**
     * Product-dialog price box: leaving it recomputes the total with _calculateprodviewtotal.
     */
    public static class ResumableSub_edtProdViewCurrency_FocusChanged extends BA.ResumableSub {
        boolean _result = false;
        credits_detail parent;
        boolean _hasfocus;

        public ResumableSub_edtProdViewCurrency_FocusChanged(credits_detail parent, boolean _hasfocus) {
            this.parent = parent;
            this._hasfocus = _hasfocus;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (_hasfocus) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        mostCurrent._focussededt = mostCurrent._edtprodviewcurrency;
                        Common.WaitFor("complete", processBA, this, utils._focusend(mostCurrent.activityBA,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                        (EditText) mostCurrent._focussededt.getObject()),
                                mostCurrent._ime1));
                        state = 7;
                        break;
                    case 5:
                        state = 6;
                        mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(),
                                (EditText) Common.Null);
                        _calculateprodviewtotal();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 6;
                        _result = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    public static String _edtprodviewdeliveryquantity_enterpressed() throws Exception {
        utils._focusend(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) mostCurrent._edtprodviewcurrency.getObject()),
                mostCurrent._ime1);
        return "";
    }

    public static void _edtprodviewdeliveryquantity_focuschanged(boolean _hasfocus) throws Exception {
        ResumableSub_edtProdViewDeliveryQuantity_FocusChanged rsub = new ResumableSub_edtProdViewDeliveryQuantity_FocusChanged(null, _hasfocus);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_edtProdViewDeliveryQuantity_FocusChanged extends BA.ResumableSub {
        boolean _result = false;
        credits_detail parent;
        boolean _hasfocus;

        public ResumableSub_edtProdViewDeliveryQuantity_FocusChanged(credits_detail parent, boolean _hasfocus) {
            this.parent = parent;
            this._hasfocus = _hasfocus;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (_hasfocus) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        mostCurrent._focussededt = mostCurrent._edtprodviewdeliveryquantity;
                        Common.WaitFor("complete", processBA, this, utils._focusend(mostCurrent.activityBA,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                        (EditText) mostCurrent._focussededt.getObject()),
                                mostCurrent._ime1));
                        state = 7;
                        break;
                    case 5:
                        state = 6;
                        mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(),
                                (EditText) Common.Null);
                        _calculateprodviewtotal();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 6;
                        _result = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    public static String _edtprodviewtotalcost_enterpressed() throws Exception {
        _calculateprodviewprice();
        mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
        return "";
    }

    public static void _edtprodviewtotalcost_focuschanged(boolean _hasfocus) throws Exception {
        ResumableSub_edtProdViewTotalCost_FocusChanged rsub = new ResumableSub_edtProdViewTotalCost_FocusChanged(null, _hasfocus);
        rsub.resume(processBA, null);
    }

    /**
     * Product-dialog total box: leaving it derives the unit price. Unlike the line editor,
     * _focussededt is set before the focus wait.
     */
    public static class ResumableSub_edtProdViewTotalCost_FocusChanged extends BA.ResumableSub {
        boolean _result = false;
        credits_detail parent;
        boolean _hasfocus;

        public ResumableSub_edtProdViewTotalCost_FocusChanged(credits_detail parent, boolean _hasfocus) {
            this.parent = parent;
            this._hasfocus = _hasfocus;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (_hasfocus) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        mostCurrent._focussededt = mostCurrent._edtprodviewtotalcost;
                        Common.WaitFor("complete", processBA, this, utils._focusend(mostCurrent.activityBA,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                        (EditText) mostCurrent._focussededt.getObject()),
                                mostCurrent._ime1));
                        state = 7;
                        break;
                    case 5:
                        state = 6;
                        mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(),
                                (EditText) Common.Null);
                        _calculateprodviewprice();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 6;
                        _result = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Resets every widget wrapper and state field for a new instance; it is raised from
     * afterFirstLayout before activity_create. Both reload flags start true, so the first panel
     * shown loads its list. _ignoreevents starts true until _activity_create clears it.
     * _focussededt ends as a wrapper around null, so neither OK button sees a focused total.
     */
    public static String _globals() throws Exception {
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
        mostCurrent._btnitemviewdeliverycancel = new ACButtonWrapper();
        mostCurrent._btnitemviewdeliveryok = new ACButtonWrapper();
        mostCurrent._edtitemviewtotalcost = new ACEditTextWrapper();
        mostCurrent._lblincvat1 = new LabelWrapper();
        mostCurrent._lbltotalamount = new LabelWrapper();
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
        _reloadproducts = true;
        _reloaditems = true;
        _numitems = 0L;
        mostCurrent._selecteddescription = new ConcreteViewWrapper();
        _ignoreevents = true;
        _defaultcostprice = 0L;
        _thisdeliveryline = 0L;
        mostCurrent._selectedsize = new ACFlatButtonWrapper();
        mostCurrent._selectedquantity = new ACFlatButtonWrapper();
        mostCurrent._selectedvalue = new ACFlatButtonWrapper();
        _selectedsectionid = 0L;
        mostCurrent._focussededt = new ACEditTextWrapper();
        mostCurrent._focussededt = (ACEditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new ACEditTextWrapper(),
                (EditText) Common.Null);
        return "";
    }

    /**
     * Reloads products from the description filter only when its text differs from the saved
     * filter string, saving the new text first. The progress message shows the filter being
     * applied.
     */
    public static void _handledescfilter() throws Exception {
        ResumableSub_handleDescFilter rsub = new ResumableSub_handleDescFilter(null);
        rsub.resume(processBA, null);
    }

    public static class ResumableSub_handleDescFilter extends BA.ResumableSub {
        boolean _result = false;
        credits_detail parent;

        public ResumableSub_handleDescFilter(credits_detail parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        if (!mostCurrent._edtdescfilter.getText().equals(starter._filters._productstring)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        starter._filters._productstring = mostCurrent._edtdescfilter.getText();
                        starter._filters._update();
                        Common.ProgressDialogShow2(mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Loading products, filter " + starter._filters._productstring), false);
                        Common.WaitFor("complete", processBA, this, _loadproducts(true));
                        state = 5;
                        break;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 4;
                        _result = (Boolean) result[0];
                        Common.ProgressDialogHide();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Action-key handler for the IME object. switchObjectToInt yields 0 when the sender is the
     * description filter box, which applies the filter and hides the keyboard; any other sender
     * does nothing. It returns true in both cases.
     */
    public static boolean _ime1_handleaction() throws Exception {
        switch (BA.switchObjectToInt((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) Common.Sender(mostCurrent.activityBA)), (EditText) mostCurrent._edtdescfilter.getObject())) {
            case 0:
                _handledescfilter();
                mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts the line loader and returns it wrapped, so callers can WaitFor its completion. It
     * returns at the loader's first Sleep, so the list may still be loading when this method
     * returns.
     */
    public static Common.ResumableSubWrapper _loaddeliveryitems(boolean _warn) throws Exception {
        ResumableSub_loadDeliveryItems rsub = new ResumableSub_loadDeliveryItems(null, _warn);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Line loader: fills the lines list from the credit's items, one row per cursor row, with a
     * Sleep(0) between rows so the screen can update during long loads. With no rows it warns when
     * asked, then switches _mode to products and shows that panel. It ends by clearing
     * _reloaditems, recomputing the total and returning true.
     */
    public static class ResumableSub_loadDeliveryItems extends BA.ResumableSub {
        long limit;
        long step;
        SQL.CursorWrapper _cur1 = null;
        long _i = 0L;
        credits_detail parent;
        boolean _warn;

        public ResumableSub_loadDeliveryItems(credits_detail parent, boolean _warn) {
            this.parent = parent;
            this._warn = _warn;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 0:
                        state = 1;
                        _cur1 = new SQL.CursorWrapper();
                        _cur1 = mostCurrent._deliveryd._loaditems(starter._editdeliveryid);
                        _numitems = 0L;
                        mostCurrent._scvdeliverylines._clear();
                        _i = 0L;
                        continue;
                    case 1:
                        state = 18;
                        if (_cur1.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 17;
                        if (_cur1.getRowCount() > 0) {
                            state = 6;
                            continue;
                        }
                        state = 12;
                        continue;
                    case 6:
                        state = 7;
                        // _numitems is set only on this path, so an empty or uninitialised cursor
                        // leaves the 0 written in state 0.
                        _numitems = _cur1.getRowCount();
                        continue;
                    // Counting loop from 0 to rowCount - 1 with step 1, checked in state 23 and
                    // advanced in state 24. With 3 rows, _i takes 0, 1 and 2, and at 3 the loop
                    // exits to state 10.
                    case 7:
                        state = 10;
                        step = 1L;
                        limit = _cur1.getRowCount() - 1;
                        _i = 0L;
                        state = 23;
                        continue;
                    case 9:
                        state = 24;
                        _cur1.setPosition((int) _i);
                        // Each row is added with its LineNumber as the list value.
                        mostCurrent._scvdeliverylines._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                _createdeliveryitem(_cur1).getObject()), _cur1.GetLong("LineNumber"));
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 25;
                        break;
                    case 10:
                        state = 17;
                        continue;
                    case 12:
                        state = 13;
                        continue;
                    case 13:
                        state = 16;
                        if (_warn) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 16;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Credit has no products added"),
                                BA.ObjectToCharSequence("Info"), processBA);
                        continue;
                    case 16:
                        state = 17;
                        continue;
                    case 17:
                        state = 18;
                        continue;
                    case 18:
                        state = 19;
                        _cur1.Close();
                        _reloaditems = false;
                        continue;
                    case 19:
                        state = 22;
                        // A credit without lines switches to the product picker, passing the same
                        // warn flag on to _showpanel.
                        if (_numitems == 0L) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        _mode = "P";
                        _showpanel(_warn);
                        continue;
                    case 22:
                        state = -1;
                        _resettotal();
                        Common.ReturnFromResumableSub(this, true);
                        break;
                    case 23:
                        state = 10;
                        if (step > 0L && _i <= limit || step < 0L && _i >= limit) {
                            state = 9;
                        }
                        continue;
                    case 24:
                        state = 23;
                        _i = _i + step;
                        continue;
                    case 25:
                        state = 24;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Starts the product loader and returns it wrapped for WaitFor. Like the line loader, it runs
     * up to its first Sleep before returning.
     */
    public static Common.ResumableSubWrapper _loadproducts(boolean _warn) throws Exception {
        ResumableSub_loadProducts rsub = new ResumableSub_loadProducts(null, _warn);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Product loader: queries products for this credit using the live flag, _selectedsectionid,
     * the description string and the supplier filter. If a supplier filter is set and the cursor
     * is uninitialised or empty, it optionally warns, drops the supplier filter, unticks the
     * supplier box without triggering its handler and queries again. Rows are shown only when
     * there is at least one and no more than starter._z_max_products. With a limit of 500, 501
     * rows show the too-many message and leave the list empty.
     */
    public static class ResumableSub_loadProducts extends BA.ResumableSub {
        long limit;
        long step;
        SQL.CursorWrapper _cur1 = null;
        boolean _delivered = false;
        long _i = 0L;
        product _thisprod = null;
        credits_detail parent;
        boolean _warn;

        public ResumableSub_loadProducts(credits_detail parent, boolean _warn) {
            this.parent = parent;
            this._warn = _warn;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 0:
                        state = 1;
                        // Highlights the description and section filters through
                        // utils._setfilterbackground before the query.
                        utils._setfilterbackground(mostCurrent.activityBA,
                                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                        (View) mostCurrent._edtdescfilter.getObject()),
                                mostCurrent._pnldf);
                        utils._setfilterbackground(mostCurrent.activityBA,
                                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                        (View) mostCurrent._cbosectionfilter._cmbbox.getObject()),
                                mostCurrent._pnlsf);
                        _cur1 = new SQL.CursorWrapper();
                        _delivered = false;
                        mostCurrent._productd._initialize(processBA);
                        _cur1 = mostCurrent._productd._loaddeliveryproducts(starter._editdeliveryid,
                                starter._filters._productlive, _selectedsectionid, starter._filters._productstring,
                                starter._filters._deliveryfiltersupplier);
                        mostCurrent._scvdeliveryproducts._clear();
                        _i = 0L;
                        continue;
                    case 1:
                        state = 22;
                        // The fallback below runs only when a supplier filter was applied.
                        if (starter._filters._deliveryfiltersupplier != 0L) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 21;
                        if (_cur1.IsInitialized()) {
                            state = 6;
                            continue;
                        }
                        state = 16;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 14;
                        if (_cur1.getRowCount() == 0) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = 13;
                        if (_warn) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 13;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("No matching supplier products. Showing non-supplier products"),
                                BA.ObjectToCharSequence("Info"), processBA);
                        continue;
                    case 13:
                        state = 14;
                        // No supplier products: fall back to all products without raising the checkbox event.
                        starter._filters._deliveryfiltersupplier = 0L;
                        starter._filters._update();
                        // _ignoreevents brackets setChecked, so the supplier checkbox handler does
                        // not reload or switch panels while this load is running.
                        _ignoreevents = true;
                        mostCurrent._chksupplierprods.setChecked(false);
                        _ignoreevents = false;
                        // The retry takes the section from starter._filters._productsection rather
                        // than from _selectedsectionid.
                        _cur1 = mostCurrent._productd._loaddeliveryproducts(starter._editdeliveryid,
                                starter._filters._productlive, starter._filters._productsection,
                                starter._filters._productstring, starter._filters._deliveryfiltersupplier);
                        continue;
                    case 14:
                        state = 21;
                        continue;
                    case 16:
                        state = 17;
                        continue;
                    case 17:
                        state = 20;
                        if (_warn) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("No matching supplier products. Showing non-supplier products"),
                                BA.ObjectToCharSequence("Info"), processBA);
                        continue;
                    case 20:
                        state = 21;
                        // Fallback for an uninitialised cursor. It takes the same steps as state
                        // 13, except that starter._filters._update is not called.
                        starter._filters._deliveryfiltersupplier = 0L;
                        _ignoreevents = true;
                        mostCurrent._chksupplierprods.setChecked(false);
                        _ignoreevents = false;
                        _cur1 = mostCurrent._productd._loaddeliveryproducts(starter._editdeliveryid,
                                starter._filters._productlive, starter._filters._productsection,
                                starter._filters._productstring, starter._filters._deliveryfiltersupplier);
                        continue;
                    case 21:
                        state = 22;
                        continue;
                    case 22:
                        state = 57;
                        if (_cur1.IsInitialized()) {
                            state = 24;
                            continue;
                        }
                        state = 52;
                        continue;
                    case 24:
                        state = 25;
                        continue;
                    case 25:
                        state = 50;
                        if (_cur1.getRowCount() > 0) {
                            state = 27;
                            continue;
                        }
                        state = 45;
                        continue;
                    case 27:
                        state = 28;
                        continue;
                    case 28:
                        state = 43;
                        // Result sets larger than starter._z_max_products are not shown at all,
                        // and the user is asked to narrow the search.
                        if (_cur1.getRowCount() <= starter._z_max_products) {
                            state = 30;
                            continue;
                        }
                        state = 42;
                        continue;
                    case 30:
                        state = 31;
                        continue;
                    case 31:
                        state = 40;
                        step = 1L;
                        limit = _cur1.getRowCount() - 1;
                        _i = 0L;
                        state = 58;
                        continue;
                    case 33:
                        state = 34;
                        _cur1.setPosition((int) _i);
                        continue;
                    case 34:
                        state = 39;
                        // A delivered column equal to 1 colours the row red.
                        if (_cur1.GetLong("delivered").longValue() == 1L) {
                            state = 36;
                            continue;
                        }
                        state = 38;
                        continue;
                    case 36:
                        state = 39;
                        _delivered = true;
                        continue;
                    case 38:
                        state = 39;
                        _delivered = false;
                        continue;
                    case 39:
                        state = 59;
                        _thisprod = new product();
                        // Only the columns the list needs are copied into the product; the other
                        // arguments are passed as zero, empty, false or null.
                        _thisprod._initialize(processBA, _cur1.GetLong("ProductID"), _cur1.GetString("Description"),
                                _cur1.GetLong("SectionID"), _cur1.GetString("SectionDescription"),
                                dbu._inttobool(mostCurrent.activityBA, _cur1.GetInt("Live")), 0L,
                                _cur1.GetDouble("VATRate"), 0L,
                                (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null),
                                false, "", "", false, _cur1.GetLong("ReportSizeID"), _cur1.GetLong("SetupCost1"),
                                _cur1.GetLong("SetupCost2"), _cur1.GetLong("SetupCost3"),
                                _cur1.GetLong("SetupSize1"), _cur1.GetLong("SetupSize2"),
                                _cur1.GetLong("SetupSize3"));
                        mostCurrent._scvdeliveryproducts._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                _createproductlistitem(_thisprod, _delivered).getObject()), _thisprod);
                        // Sleep(0) between rows lets the screen update while long lists are built.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 60;
                        break;
                    case 40:
                        state = 43;
                        continue;
                    case 42:
                        state = 43;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("The specified search would return over "
                                        + BA.NumberToString(starter._z_max_products)
                                        + " products. Please refine your search criteria"),
                                BA.ObjectToCharSequence("Too many products"), processBA);
                        continue;
                    case 43:
                        state = 50;
                        continue;
                    case 45:
                        state = 46;
                        continue;
                    case 46:
                        state = 49;
                        if (_warn) {
                            state = 48;
                        }
                        continue;
                    case 48:
                        state = 49;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("No products match the criteria"),
                                BA.ObjectToCharSequence("Info"), processBA);
                        continue;
                    case 49:
                        state = 50;
                        continue;
                    case 50:
                        state = 57;
                        continue;
                    case 52:
                        state = 53;
                        continue;
                    case 53:
                        state = 56;
                        if (_warn) {
                            state = 55;
                        }
                        continue;
                    case 55:
                        state = 56;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("No products match the criteria"),
                                BA.ObjectToCharSequence("Info"), processBA);
                        continue;
                    case 56:
                        state = 57;
                        continue;
                    case 57:
                        state = -1;
                        // Every path ends here: the list is made visible, the cursor closed,
                        // _reloadproducts cleared and true returned.
                        mostCurrent._scvdeliveryproducts._asview().setVisible(true);
                        _cur1.Close();
                        _reloadproducts = false;
                        Common.ReturnFromResumableSub(this, true);
                        break;
                    case 58:
                        state = 40;
                        if (step > 0L && _i <= limit || step < 0L && _i >= limit) {
                            state = 33;
                        }
                        continue;
                    case 59:
                        state = 58;
                        _i = _i + step;
                        continue;
                    case 60:
                        state = 59;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    public static String _pnlitemviewcount_click() throws Exception {
        return "";
    }

    public static String _pnlprodviewcount_click() throws Exception {
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Recomputes the total by summing the cost text of every line row, times dbu._pricefactor. The
     * cost is taken from child 4 of each row panel. The result is written as "Total : " plus
     * dbu._pricetostring. The running sum is truncated to long after each row. Example: rows
     * showing 2.50 and 1.25 give roughly (2.50 + 1.25) × dbu._pricefactor in stored units.
     */
    public static String _resettotal() throws Exception {
        int _limit = mostCurrent._scvdeliverylines._getsize() - 1;
        long _total = 0L;

        for (int _i = 0; _i <= _limit; _i++) {
            PanelWrapper _thispanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) mostCurrent._scvdeliverylines._getpanel(_i).getObject());
            ACFlatButtonWrapper _thisbutton = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                    (Button) _thispanel.GetView(4).getObject());
            _total = (long) (Double.parseDouble(_thisbutton.getText()) * dbu._pricefactor + _total);
        }

        mostCurrent._lbltotalamount.setText(BA.ObjectToCharSequence("Total : " + dbu._pricetostring(mostCurrent.activityBA, _total, false)));
        return "";
    }

    /**
     * Starts the panel switch and returns it wrapped for WaitFor.
     */
    public static Common.ResumableSubWrapper _showpanel(boolean _warn) throws Exception {
        ResumableSub_showPanel rsub = new ResumableSub_showPanel(null, _warn);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Panel switch: refreshes the title, then in mode "P" shows the product panel and reloads
     * products if _reloadproducts is set. Otherwise it shows the lines panel and reloads the lines
     * if _reloaditems is set. Each reload runs under a progress dialog and is awaited. The warn
     * flag is passed through, so callers decide whether empty results produce messages.
     */
    public static class ResumableSub_showPanel extends BA.ResumableSub {
        boolean _result = false;
        credits_detail parent;
        boolean _warn;

        public ResumableSub_showPanel(credits_detail parent, boolean _warn) {
            this.parent = parent;
            this._warn = _warn;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 0:
                        state = 1;
                        // The title is rebuilt every time because the credit may have changed
                        // since creation.
                        utils._settitle(mostCurrent.activityBA, starter._appname + " - Credits",
                                mostCurrent._thisdelivery._number + " - " + mostCurrent._thisdelivery._suppliername + " - "
                                        + DateTime.Date(mostCurrent._thisdelivery._deliverydate),
                                mostCurrent._drawer._textsize, mostCurrent._actoolbarlight1);
                        continue;
                    case 1:
                        state = 14;
                        // Any mode other than "P" shows the lines.
                        if (_mode.equals("P")) {
                            state = 3;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        utils._togglebutton(mostCurrent.activityBA, mostCurrent._btndeliverylines, false);
                        utils._togglebutton(mostCurrent.activityBA, mostCurrent._btndeliveryproducts, true);
                        utils._showpanel2(mostCurrent.activityBA, mostCurrent._pnldeliveryproducts);
                        mostCurrent._scvdeliveryproducts._asview().setVisible(true);
                        mostCurrent._pnldeliverylines.setVisible(false);
                        continue;
                    case 4:
                        state = 7;
                        if (_reloadproducts) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Loading products"));
                        Common.WaitFor("complete", processBA, this, _loadproducts(_warn));
                        state = 15;
                        break;
                    case 7:
                        state = 14;
                        continue;
                    case 9:
                        state = 10;
                        mostCurrent._pnldeliveryproducts.setVisible(false);
                        mostCurrent._scvdeliverylines._asview().setVisible(true);
                        utils._togglebutton(mostCurrent.activityBA, mostCurrent._btndeliverylines, true);
                        utils._togglebutton(mostCurrent.activityBA, mostCurrent._btndeliveryproducts, false);
                        utils._showpanel2(mostCurrent.activityBA, mostCurrent._pnldeliverylines);
                        continue;
                    case 10:
                        state = 13;
                        if (_reloaditems) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 13;
                        Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Loading credit items"));
                        Common.WaitFor("complete", processBA, this, _loaddeliveryitems(_warn));
                        state = 16;
                        break;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        break;
                    case 15:
                        state = 7;
                        _result = (Boolean) result[0];
                        Common.ProgressDialogHide();
                        continue;
                    case 16:
                        state = 13;
                        _result = (Boolean) result[0];
                        Common.ProgressDialogHide();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Choosing a size in the line editor only moves focus to the quantity box; the unit price is
     * not looked up again.
     */
    public static String _spnitemviewcountsizes_itemclick(int _position, Object _value) throws Exception {
        utils._focusend(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) mostCurrent._edtitemviewdeliveryquantity.getObject()),
                mostCurrent._ime1);
        return "";
    }

    /**
     * Choosing a size in the add dialog looks up that size's default cost for the product and the
     * credit's supplier, shows it as the unit price and focuses the quantity box. The quantity and
     * total boxes keep their values.
     */
    public static String _spnprodviewcountsizes_itemclick(int _position, Object _value) throws Exception {
        mostCurrent._thissize = new size();
        mostCurrent._thissize = (size) mostCurrent._countsizes.Get(mostCurrent._spnprodviewcountsizes.getSelectedIndex());
        _defaultcostprice = mostCurrent._productd._getdefaultcostprice(mostCurrent._selectedproduct._id,
                mostCurrent._thissize._id, mostCurrent._thisdelivery._supplierid);

        double _vat = mostCurrent._sectiond._getsectionpurchasevat(mostCurrent._selectedproduct._sectionid,
                mostCurrent._thisdelivery._deliverydate);

        mostCurrent._edtprodviewcurrency.setText(BA.ObjectToCharSequence(dbu._displaycostprice(mostCurrent.activityBA,
                starter._vatreg, mostCurrent._thisdelivery._incvat, _defaultcostprice, _vat, true)));

        utils._focusend(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) mostCurrent._edtprodviewdeliveryquantity.getObject()),
                mostCurrent._ime1);
        return "";
    }

    /**
     * Saves the line editor. Quantity and total must be numeric. The total's absolute value is
     * scaled by 10000, converted by dbu._dbcostprice with the section's purchase VAT at the
     * delivery date, and stored negated, with the quantity prefixed by a minus. Example: total
     * 7.50 and quantity 3 store a cost derived from 75000 and the quantity "-3". On success the
     * row's buttons are updated in place and the total is recomputed.
     */
    public static String _updatedelivery() throws Exception {
        // The size comes from the line editor's spinner, indexing _countsizes as filled by
        // _editdeliveryitem.
        size _thissize = (size) mostCurrent._countsizes.Get(mostCurrent._spnitemviewcountsizes.getSelectedIndex());

        mostCurrent._edtitemviewdeliveryquantity.setText(BA.ObjectToCharSequence(mostCurrent._edtitemviewdeliveryquantity.getText().trim()));
        mostCurrent._edtitemviewtotalcost.setText(BA.ObjectToCharSequence(mostCurrent._edtitemviewtotalcost.getText().trim()));

        if (Common.IsNumber(mostCurrent._edtitemviewtotalcost.getText().trim())
                && Common.IsNumber(mostCurrent._edtitemviewdeliveryquantity.getText().trim())) {
            // Truncated to long before conversion, as in _adddelivery.
            double _totalprice = Common.Abs(Double.parseDouble(mostCurrent._edtitemviewtotalcost.getText().trim())) * 10000.0;

            double _vat = mostCurrent._sectiond._getsectionpurchasevat(mostCurrent._selectedproduct._sectionid,
                    mostCurrent._thisdelivery._deliverydate);

            double _costprice = dbu._dbcostprice(mostCurrent.activityBA, starter._vatreg, mostCurrent._thisdelivery._incvat,
                    (long) _totalprice, _vat);

            if (mostCurrent._deliveryd._updateitem(mostCurrent._thisdelivery._id, _thisdeliveryline, _thissize,
                    "-" + mostCurrent._edtitemviewdeliveryquantity.getText(), (long) -_costprice)) {
                mostCurrent._pnlitemviewcount.setVisible(false);

                mostCurrent._selectedsize.setText(BA.ObjectToCharSequence(_thissize._description));
                mostCurrent._selectedquantity.setText(BA.ObjectToCharSequence(mostCurrent._edtitemviewdeliveryquantity.getText()));
                // The value cell shows the scaled total formatted by dbu._pricetostring, not the
                // converted cost that was stored.
                mostCurrent._selectedvalue.setText(BA.ObjectToCharSequence(dbu._pricetostring(mostCurrent.activityBA, (long) _totalprice, false)));

                // The total label is rebuilt from all the row texts, which now include the updated
                // value cell.
                _resettotal();

                mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
            } else {
                Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't update delivery item"),
                        BA.ObjectToCharSequence("Error"), processBA);
            }
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Qty and Price must be posiitve numbers"),
                    BA.ObjectToCharSequence("Error"), processBA);
        }
        return "";
    }

    /**
     * Places the two panel buttons with equal gaps. With the VAT label visible, the usable width
     * ends at the label's left edge and is split into 4 gaps; otherwise the full width is split
     * into 3. Example without the label: width 1000 and two 300-wide buttons give a gap of 133,
     * with products at 133 and lines at 1000 - 133 - 300 = 567. With the label at 800, the gap is
     * 50, products sit at 50 and lines at 450.
     */
    public static String _vatvisible(boolean _visible) throws Exception {
        mostCurrent._lblincvat1.setVisible(_visible);

        int _viewwidth;
        int _gap;

        if (_visible) {
            _viewwidth = mostCurrent._lblincvat1.getLeft();
            _gap = (int) ((_viewwidth - mostCurrent._btndeliveryproducts.getWidth() - mostCurrent._btndeliverylines.getWidth()) / 4.0);
        } else {
            _viewwidth = Common.PerXToCurrent(100.0F, mostCurrent.activityBA);
            _gap = (int) ((_viewwidth - mostCurrent._btndeliveryproducts.getWidth() - mostCurrent._btndeliverylines.getWidth()) / 3.0);
        }

        mostCurrent._btndeliveryproducts.setLeft(_gap);
        mostCurrent._btndeliverylines.setLeft(_viewwidth - _gap - mostCurrent._btndeliverylines.getWidth());
        return "";
    }
}
