/*
 * Runs the stock-count screen for the audit selected in starter._auditid, in three modes: "P"
 * lists products to count, "S" walks the products counted in a location during the previous audit,
 * and "C" lists the counts already recorded. The Android callbacks pass lifecycle and key events
 * to processBA, which dispatches them as named events to the static underscore methods. Those
 * methods share state through static fields and through the view wrappers held by mostCurrent.
 * Startup runs in a fixed order: onCreate, then WaitForLayout, then afterFirstLayout, then
 * _globals. Next the create handler loads products, the smart list and the count list, and ends in
 * setMode("P"). Long work runs inside ResumableSub state machines, which yield with Sleep and
 * WaitFor.
 */
package gtl.droidstock;

import android.app.Activity;
import android.content.Intent;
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

public class count_view extends AppCompatActivity implements B4AActivity {
    /**
     * Cleared in onCreate and set by WaitForLayout once the root layout has a non-zero width.
     * Until then WaitForLayout keeps polling, and afterwards it does nothing.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance that every static handler reads its views from. It is set in onCreate and
     * onResume and cleared in onPause unless dontPause is set, so handlers that run while it is
     * null would fail.
     */
    public static count_view mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes that
     * instance if it is still alive and is not itself. onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide runtime object, built only by the first onCreate while it is null. Later
     * instances reuse it, so the static fields it drives outlive any single activity.
     */
    public static BA processBA;
    /**
     * True until the first activity_create has been raised. It is passed to the create handler as
     * firstTime and then cleared, so later recreations see false.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static long _products_count = 0L;
    /**
     * Current view mode, compared by setMode to skip switching when the requested mode is already
     * active. _globals sets it to "P", and "" or any other value means all three panels are
     * hidden.
     */
    public static String _mode = "";
    /**
     * Product chosen in the product or smart list, or the product of the count being edited. It is
     * reset to 0 at the start of _editcount and passed to countdata._add when a new count is
     * saved.
     */
    public static long _selectedproductid = 0L;
    /**
     * Number of counts shown in the toolbar subtitle. _loadcount sets it from the cursor row
     * count, and each successful add increases it by one.
     */
    public static long _numcounts = 0L;
    /**
     * Row position shared by the edit and smart flows. _editcount stores the count-list row used
     * by replace and delete, and the smart description click stores the smart-list row used for
     * highlighting and saving progress.
     */
    public static long _edititemindex = 0L;
    /**
     * Background colour captured from the first product-list row when products load, and 0 before
     * then. _hilightrow paints every smart row except the chosen one with it.
     */
    public static int _defaultbackroundcolor = 0;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether an activity_keypress handler exists, so the lookup runs once per instance
     * rather than on every key press; onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public ACToolbarLightWrapper _actoolbarlight1 = null;
    public ACActionBar _toolbarhelper = null;
    public droidstockmenu _drawer = null;
    public customlistview _scvcountlist = null;
    public ACFlatButtonWrapper _btncountviewdescription = null;
    public ACFlatButtonWrapper _btnlocation = null;
    public ACFlatButtonWrapper _btnsize = null;
    public ACFlatButtonWrapper _btnquantity = null;
    public PanelWrapper _pnlcountviewcount = null;
    public PanelWrapper _pnlprodviewcount = null;
    public PanelWrapper _pnlsmartviewcount = null;
    public LabelWrapper _lblcountvieweditinfo = null;
    public ACButtonWrapper _btncountview = null;
    public ACButtonWrapper _btnprodview = null;
    public ACButtonWrapper _btnsmartview = null;
    public PanelWrapper _pnlcountview = null;
    public PanelWrapper _pnlprodview = null;
    public PanelWrapper _pnlsmartview = null;
    public b4xcombobox _cbosection = null;
    public b4xcombobox _cbolocation = null;
    public customlistview _scvproductlist = null;
    public LabelWrapper _lblsection = null;
    public customlistview _scvsmartlist = null;
    public ACFlatButtonWrapper _btnprodviewdescription = null;
    public ACFlatButtonWrapper _btnsmartviewdescription = null;
    public LabelWrapper _lblliveall = null;
    public ACCheckBoxWrapper _chkliveallfilter = null;
    public ACEditTextWrapper _edtdescfilter = null;
    public b4xcombobox _cbosmartlocation = null;
    public ACSpinnerWrapper _spncountviewcountsizes = null;
    public ACSpinnerWrapper _spnprodviewcountsizes = null;
    public ACSpinnerWrapper _spnsmartviewcountsizes = null;
    public ACEditTextWrapper _edtcountviewcountquantity = null;
    public ACEditTextWrapper _edtprodviewcountquantity = null;
    public ACEditTextWrapper _edtsmartviewcountquantity = null;
    public ACButtonWrapper _btncountviewcountcancel = null;
    public ACButtonWrapper _btnprodviewcountcancel = null;
    public ACButtonWrapper _btnsmartviewcountcancel = null;
    public ACButtonWrapper _btncountviewcountok = null;
    public ACButtonWrapper _btnprodviewcountok = null;
    public ACButtonWrapper _btnsmartviewcountok = null;
    public LabelWrapper _lblprodviewproddesc = null;
    public LabelWrapper _lblsmartviewproddesc = null;
    public ACButtonWrapper _btncountviewcountdelete = null;
    public PanelWrapper _pnldf = null;
    public PanelWrapper _pnlsf = null;
    public IME _ime1 = null;
    public countdata _countd = null;
    public countitem _thiscountitem = null;
    /**
     * Count sizes for the selected product, in the same order as the entries added to the matching
     * size spinner. Spinner positions are therefore used directly as indexes into this list.
     */
    public List _countsizes = null;
    public sectionsdata _sectiond = null;
    public productsdata _productd = null;
    public sizesdata _sized = null;
    public locationsdata _locationsd = null;
    public size _thissize = null;
    public audit _thisaudit = null;
    /**
     * Product-list button tapped last. After a successful product-view save, _addcount turns its
     * text red.
     */
    public ConcreteViewWrapper _selecteddescription = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public dbcheck _dbcheck = null;
    public reports_new _reports_new = null;
    public plu_main _plu_main = null;
    public dbu _dbu = null;
    public deliveries_detail _deliveries_detail = null;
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
     * Builds only the empty root layout here; views are created once the layout has a real size,
     * through WaitForLayout and afterFirstLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in a process builds processBA and loads its handler table. Any
        // later creation instead finishes a leftover paused instance, so at most one stays alive.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.count_view");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (count_view).");
                previous.finish();
            }
        }
        // Kept paused until afterFirstLayout, so events raised before the views exist are treated
        // as arriving while the activity is paused.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the shared reference to the previous instance's activityBA, so nothing reaches
        // stale views before afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        // The same runnable is given to the starter helper. When the helper returns true it is
        // also posted here with a 5 ms delay to begin polling the layout size.
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once the root layout has a size, and only for the current instance. It builds the
     * activity BA, initializes process globals, then runs _globals through the "globals" event
     * before activity_create. That order matters because the create handler dereferences the view
     * fields _globals allocates.
     */
    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.count_view");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Resets the static view id counter before this instance's views are created.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // Shell mode only: raises SHELL on the first run and CREATE on every run, then rebinds
            // the activity wrapper for the shell.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.count_view", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (count_view) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again because the create handler can return while its resumable work is
            // suspended. If a pause has cleared mostCurrent by then, resume is not raised here and
            // is left to onResume.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (count_view) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // Invoked by reflection to rebuild the options menu, so items added during
                // activity_create appear; any failure is printed and ignored.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection errors are printed and ignored.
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
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lower-cased with the runtime's locale so they match the handler
                // names, which are all lower case.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook may change the menu, but the return value is always true, so the menu is always
        // shown.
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
        // Raised only when a handler exists, so screens without one pay no dispatch cost on focus
        // changes.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Returns the class used as the event target when the drawer is initialized in the create
     * handler.
     */
    public static Class<?> getObject() {
        return count_view.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // back key on newer devices is handled after the current event
                if (kc == 4 && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Used for every key except back on newer devices. When it reports the key as
                // handled, the default processing is skipped.
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(kc, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (result == null || result) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later calls to getIntent return the new one instead of
        // the one that first launched the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (count_view) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (count_view) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // Only an instance that is not finishing is remembered, so a new onCreate can finish
            // it if it lingers.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the remembered instance so the next onCreate has nothing to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null while the activity waits for its first layout
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to processBA first, then runs the hook with only the request and
        // result codes; the intent data is not passed to the hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the "globals" event, which reaches _globals and allocates the view wrappers for
        // the new instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            Object[] eventArgs = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

    /**
     * Calls main's initializeProcessGlobals by reflection using the package name. Any failure is
     * rethrown unchecked, which stops the create sequence.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void _activity_create(boolean firstTime) throws Exception {
        // Starts the create state machine; the call returns at its first Sleep or WaitFor, so the
        // rest of the setup finishes later.
        new ResumableSub_Activity_Create(null, firstTime).resume(processBA, null);
    }

    public static void _complete(boolean result) throws Exception {}

    /**
     * Returns true only when the back key closes an open drawer. In every other case false goes
     * back to HandleKeyDelayed, which finishes the activity on back.
     */
    public static boolean _activity_keypress(int keyCode) throws Exception {
        boolean handled = false;
        // back key closes the open drawer
        if (keyCode == 4 && mostCurrent._drawer._getleftopen()) {
            mostCurrent._drawer._setleftopen(false);
            handled = true;
        }
        return handled;
    }

    public static String _activity_pause(boolean userClosed) throws Exception {
        // Closes the drawer before the shared pause routine, so a returning user never sees it
        // left open.
        mostCurrent._drawer._closemenu();
        utils._activitypause(mostCurrent.activityBA, mostCurrent._activity);
        return "";
    }

    public static void _activity_resume() throws Exception {
        // Starts the resume state machine, which reloads the screen only when the selected audit
        // has changed.
        new ResumableSub_Activity_Resume(null).resume(processBA, null);
    }

    public static String _actoolbarlight1_navigationitemclick() throws Exception {
        // Flips the drawer: open becomes closed and closed becomes open.
        mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
        return "";
    }

    /**
     * Saves a count from the product-view panel. The quantity must pass Common.IsNumber after
     * trimming. The size comes from the size spinner and the location from the location combo. A
     * returned id of 0 means nothing was stored, so no row is added and no message appears.
     * Otherwise the new row is appended to the count list, the subtitle is updated and the tapped
     * product turns red. Worked example: with _numcounts at 4, one save sets it to 5 and the
     * subtitle is rebuilt from 5.
     */
    public static String _addcount() throws Exception {
        new countitem();
        // A non-numeric entry skips the save and leaves the panel open with an error box, so the
        // user can correct it.
        if (Common.IsNumber(mostCurrent._edtprodviewcountquantity.getText().trim())) {
            mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
            mostCurrent._pnlprodviewcount.setVisible(false);
            mostCurrent._countd = new countdata();
            new location();
            // The spinner was filled from _countsizes in the same loop, so its selected position
            // is also the list index.
            mostCurrent._thissize = (size) mostCurrent._countsizes.Get(mostCurrent._spnprodviewcountsizes.getSelectedIndex());
            // The combo position is used directly as the location list index, unlike the section
            // combo, whose first entry is extra.
            location thisLocation = (location) mostCurrent._locationsd._locationlist.Get(mostCurrent._cbolocation._getselectedindex());
            mostCurrent._countd._initialize(processBA);
            // The trimmed text is stored as entered, and the count time is taken from the clock at
            // the moment of saving.
            long newCountId = mostCurrent._countd._add(starter._auditid, _selectedproductid, mostCurrent._thissize,
                    mostCurrent._edtprodviewcountquantity.getText().trim(), DateTime.getNow(), thisLocation._id);
            if (newCountId != 0L) {
                countitem newCount = mostCurrent._countd._getcountitem(newCountId);
                mostCurrent._scvcountlist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        _createlistitem2(newCount).getObject()), newCount._countid);
                _numcounts += 1L;
                String title = starter._appname + " - Count for audit " + BA.NumberToString(mostCurrent._thisaudit._id)
                        + " on " + DateTime.Date(mostCurrent._thisaudit._countdate);
                utils._settitle(mostCurrent.activityBA, title,
                        utils._singularorplural(mostCurrent.activityBA, _numcounts, "count", "counts", "No"),
                        mostCurrent._drawer._textsize, mostCurrent._actoolbarlight1);
                new ACFlatButtonWrapper();
                // Recolours the description button remembered by _btnprodviewdescription_click,
                // marking the product as counted without reloading the list.
                ACFlatButtonWrapper selectedButton = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                        (Button) mostCurrent._selecteddescription.getObject());
                // red marks a counted product
                selectedButton.setTextColor(-65536);
            }
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Count must be a number"), BA.ObjectToCharSequence("Error"),
                    processBA);
        }
        return "";
    }

    /**
     * Saves a count from the smart-view panel in the same way as _addcount, but uses the smart
     * spinner and smart location combo. It then records the smart-list position and moves the
     * highlight to the next row. The quantity is also parsed as a double for the branch test
     * below.
     */
    public static String _addsmartcount() throws Exception {
        new countitem();
        if (Common.IsNumber(mostCurrent._edtsmartviewcountquantity.getText().trim())) {
            mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
            mostCurrent._pnlsmartviewcount.setVisible(false);
            mostCurrent._countd = new countdata();
            new location();
            mostCurrent._thissize = (size) mostCurrent._countsizes.Get(mostCurrent._spnsmartviewcountsizes.getSelectedIndex());
            location thisLocation = (location) mostCurrent._locationsd._locationlist.Get(mostCurrent._cbosmartlocation._getselectedindex());
            mostCurrent._countd._initialize(processBA);
            double quantity = Double.parseDouble(mostCurrent._edtsmartviewcountquantity.getText().trim());
            // The cast drops the fraction: for a typed 2.5 the whole part is 2, leaving 0.5, which
            // is non-zero.
            long wholeQuantity = (long) quantity;
            long newCountId = mostCurrent._countd._add(starter._auditid, _selectedproductid, mostCurrent._thissize,
                    mostCurrent._edtsmartviewcountquantity.getText().trim(), DateTime.getNow(), thisLocation._id);
            if (newCountId != 0L) {
                // a fractional count of a countable size is one Count row, as countdata._add stores it
                if (mostCurrent._thissize._size_type.equals("C") && mostCurrent._thissize._id != 1L
                        && quantity - wholeQuantity != 0.0) {
                    countitem newCount = mostCurrent._countd._getcountitem(newCountId);
                    mostCurrent._scvcountlist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                            _createlistitem2(newCount).getObject()), newCount._countid);
                    _numcounts += 1L;
                } else {
                    countitem newCount = mostCurrent._countd._getcountitem(newCountId);
                    mostCurrent._scvcountlist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                            _createlistitem2(newCount).getObject()), newCount._countid);
                    _numcounts += 1L;
                }
                String title = starter._appname + " - Count for audit " + BA.NumberToString(mostCurrent._thisaudit._id)
                        + " on " + DateTime.Date(mostCurrent._thisaudit._countdate);
                utils._settitle(mostCurrent.activityBA, title,
                        utils._singularorplural(mostCurrent.activityBA, _numcounts, "count", "counts", "No"),
                        mostCurrent._drawer._textsize, mostCurrent._actoolbarlight1);
                // Stores _edititemindex for this audit and location. _loadsmartproducts later
                // reads a stored position through _getsmartcountindex for the same pair and
                // highlights from it.
                mostCurrent._countd._updatesmartcount(mostCurrent._thisaudit._id, thisLocation._id, _edititemindex);
                // Moves the highlight one row down and scrolls to it. Worked example: after saving
                // row 2, row 3 is highlighted. After the last row the index passes the end, so no
                // row is highlighted and the list does not scroll.
                _hilightrow(_edititemindex + 1L);
            }
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Count must be a number"), BA.ObjectToCharSequence("Error"),
                    processBA);
        }
        return "";
    }

    public static void _btncountview_click() throws Exception {
        // Loads the count list on the first visit, then switches to mode "C".
        new ResumableSub_btnCountView_Click(null).resume(processBA, null);
    }

    public static void _btncountviewcountcancel_click() throws Exception {
        new ResumableSub_btnCountViewCountCancel_Click(null).resume(processBA, null);
    }

    public static void _btncountviewcountdelete_click() throws Exception {
        new ResumableSub_btnCountViewCountDelete_Click(null).resume(processBA, null);
    }

    public static String _btncountviewcountok_click() throws Exception {
        // Saves the edit panel through _processcount; the IME done action on the edit quantity
        // field takes the same path.
        _processcount();
        return "";
    }

    public static String _btncountviewdescription_click() throws Exception {
        // The four buttons in a count row, for description, location, size and quantity, each
        // carry the row's CountID as their tag. All four route to _editcount with that id and the
        // row position found from the tapped view.
        new ACFlatButtonWrapper();
        ACFlatButtonWrapper button = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                (Button) Common.Sender(mostCurrent.activityBA));
        long index = mostCurrent._scvcountlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(mostCurrent.activityBA)));
        _editcount(BA.ObjectToLongNumber(button.getTag()), index);
        return "";
    }

    public static String _btnlocation_click() throws Exception {
        new ACFlatButtonWrapper();
        ACFlatButtonWrapper button = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                (Button) Common.Sender(mostCurrent.activityBA));
        long index = mostCurrent._scvcountlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(mostCurrent.activityBA)));
        _editcount(BA.ObjectToLongNumber(button.getTag()), index);
        return "";
    }

    public static String _btnprodview_click() throws Exception {
        // Switches to the product list; setMode reloads the red and black counted colours before
        // showing it.
        _setmode("P");
        return "";
    }

    public static void _btnprodviewcountcancel_click() throws Exception {
        new ResumableSub_btnProdViewCountCancel_Click(null).resume(processBA, null);
    }

    public static String _btnprodviewcountok_click() throws Exception {
        // Saves through _addcount, the same path the IME done action on the product quantity field
        // takes.
        _addcount();
        return "";
    }

    /**
     * Opens the product-view count panel for the tapped product. The product id is the row value
     * stored in _loadproducts. The size spinner is refilled from the product's count sizes and
     * preset to its default size. When the product has no sizes an error box appears and the panel
     * stays hidden.
     */
    public static String _btnprodviewdescription_click() throws Exception {
        mostCurrent._selecteddescription = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) Common.Sender(mostCurrent.activityBA));
        int index = mostCurrent._scvproductlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(mostCurrent.activityBA)));
        _selectedproductid = BA.ObjectToLongNumber(mostCurrent._scvproductlist._getvalue(index));
        mostCurrent._pnlprodviewcount.setVisible(false);
        mostCurrent._countsizes = mostCurrent._sized._getproductcountsizes(_selectedproductid);
        mostCurrent._spnprodviewcountsizes.Clear();
        if (mostCurrent._countsizes.getSize() == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("No count sizes defined for this product"),
                    BA.ObjectToCharSequence("Error"), processBA);
        } else {
            long lastIndex = mostCurrent._countsizes.getSize() - 1;
            long defaultSizeIndex = 0L;
            for (long i = 0L; i <= lastIndex; i++) {
                mostCurrent._thissize = (size) mostCurrent._countsizes.Get((int) i);
                mostCurrent._spnprodviewcountsizes.Add(BA.ObjectToCharSequence(mostCurrent._thissize._description));
                // The last size marked default wins, because each later match overwrites the
                // stored position. Worked example: for sizes A (default), B and C (default) the
                // spinner starts at 2; with no default it starts at 0.
                defaultSizeIndex = mostCurrent._thissize._default ? i : defaultSizeIndex;
            }
            mostCurrent._lblprodviewproddesc.setText(BA.ObjectToCharSequence(mostCurrent._productd._getproduct(_selectedproductid)._description));
            mostCurrent._edtprodviewcountquantity.setText(BA.ObjectToCharSequence(""));
            mostCurrent._spnprodviewcountsizes.setSelectedIndex((int) defaultSizeIndex);
            utils._showpanel(mostCurrent.activityBA, mostCurrent._pnlprodviewcount);
            utils._focusend(mostCurrent.activityBA,
                    (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                    (EditText) mostCurrent._edtprodviewcountquantity.getObject()), mostCurrent._ime1);
        }
        return "";
    }

    public static String _btnprodviewdescription_longclick() throws Exception {
        // Passes the pressed product's id to the info screen through starter._editproductid, the
        // only channel between the two screens.
        int index = mostCurrent._scvproductlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(mostCurrent.activityBA)));
        starter._editproductid = BA.ObjectToLongNumber(mostCurrent._scvproductlist._getvalue(index));
        Common.StartActivity(processBA, "Products_productinfo");
        return "";
    }

    public static String _btnquantity_click() throws Exception {
        // Same routing as the other count-row buttons: the tag gives the count id and the tapped
        // view gives the row position.
        new ACFlatButtonWrapper();
        ACFlatButtonWrapper button = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                (Button) Common.Sender(mostCurrent.activityBA));
        long index = mostCurrent._scvcountlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(mostCurrent.activityBA)));
        _editcount(BA.ObjectToLongNumber(button.getTag()), index);
        return "";
    }

    public static String _btnsize_click() throws Exception {
        // Same routing as the other count-row buttons: the tag gives the count id and the tapped
        // view gives the row position.
        new ACFlatButtonWrapper();
        ACFlatButtonWrapper button = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                (Button) Common.Sender(mostCurrent.activityBA));
        long index = mostCurrent._scvcountlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(mostCurrent.activityBA)));
        _editcount(BA.ObjectToLongNumber(button.getTag()), index);
        return "";
    }

    public static String _btnsmartview_click() throws Exception {
        // Switches to the smart list; setMode warns when the list is empty.
        _setmode("S");
        return "";
    }

    public static void _btnsmartviewcountcancel_click() throws Exception {
        new ResumableSub_btnSmartViewCountCancel_Click(null).resume(processBA, null);
    }

    public static String _btnsmartviewcountok_click() throws Exception {
        // Saves through _addsmartcount, the same path the IME done action on the smart quantity
        // field takes.
        _addsmartcount();
        return "";
    }

    /**
     * Opens the smart-view count panel for the tapped row. It also stores the row position in
     * _edititemindex, which _addsmartcount uses to save progress and move the highlight. Unlike
     * the product view, no default size is preselected.
     */
    public static String _btnsmartviewdescription_click() throws Exception {
        mostCurrent._selecteddescription = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) Common.Sender(mostCurrent.activityBA));
        int index = mostCurrent._scvsmartlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(mostCurrent.activityBA)));
        _selectedproductid = BA.ObjectToLongNumber(mostCurrent._scvsmartlist._getvalue(index));
        _edititemindex = index;
        mostCurrent._pnlsmartviewcount.setVisible(false);
        mostCurrent._countsizes = mostCurrent._sized._getproductcountsizes(_selectedproductid);
        mostCurrent._spnsmartviewcountsizes.Clear();
        if (mostCurrent._countsizes.getSize() == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("No count sizes defined for this product"),
                    BA.ObjectToCharSequence("Error"), processBA);
        } else {
            long lastIndex = mostCurrent._countsizes.getSize() - 1;
            for (long i = 0L; i <= lastIndex; i++) {
                mostCurrent._thissize = (size) mostCurrent._countsizes.Get((int) i);
                mostCurrent._spnsmartviewcountsizes.Add(BA.ObjectToCharSequence(mostCurrent._thissize._description));
            }
            mostCurrent._lblsmartviewproddesc.setText(BA.ObjectToCharSequence(mostCurrent._productd._getproduct(_selectedproductid)._description));
            mostCurrent._edtsmartviewcountquantity.setText(BA.ObjectToCharSequence(""));
            utils._showpanel(mostCurrent.activityBA, mostCurrent._pnlsmartviewcount);
            // With several sizes the spinner is opened at once so the user picks one first. With a
            // single size focus goes straight to the quantity field.
            if (mostCurrent._countsizes.getSize() > 1) {
                utils._openacspinner(mostCurrent.activityBA, mostCurrent._spnsmartviewcountsizes);
            } else {
                utils._focusend(mostCurrent.activityBA,
                        (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) mostCurrent._edtsmartviewcountquantity.getObject()), mostCurrent._ime1);
            }
        }
        return "";
    }

    public static String _btnsmartviewdescription_longclick() throws Exception {
        // Opens the product info screen for the pressed smart-list product, again passing its id
        // through starter._editproductid.
        int index = mostCurrent._scvsmartlist._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(mostCurrent.activityBA)));
        starter._editproductid = BA.ObjectToLongNumber(mostCurrent._scvsmartlist._getvalue(index));
        Common.StartActivity(processBA, "Products_productinfo");
        return "";
    }

    public static String _cbolocation_selectedindexchanged(int index) throws Exception {
        // The two location combos are kept on the same position, so the product view and the smart
        // view always refer to one location.
        mostCurrent._cbosmartlocation._setselectedindex(index);
        _refresh();
        return "";
    }

    public static void _cbosection_selectedindexchanged(int index) throws Exception {
        // Runs in a resumable sub because it waits for the product reload.
        new ResumableSub_cboSection_SelectedIndexChanged(null, index).resume(processBA, null);
    }

    public static String _cbosmartlocation_selectedindexchanged(int index) throws Exception {
        // Mirrors the choice into the product-view combo, then recolours the products and reloads
        // the smart list for the new location.
        mostCurrent._cbolocation._setselectedindex(index);
        _refresh();
        if (mostCurrent._scvsmartlist._getsize() == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("No products were counted in this location for the previous audit"),
                    BA.ObjectToCharSequence("Info"), processBA);
        }
        return "";
    }

    public static void _chkliveallfilter_checkedchange(boolean checked) throws Exception {
        // Runs in a resumable sub because it waits for the product reload.
        new ResumableSub_chkLiveAllFilter_CheckedChange(null, checked).resume(processBA, null);
    }

    /**
     * Builds one count-list row from the current cursor row. The fields are set right after
     * LoadLayout, so they act on the newly loaded row. Each of the four buttons and the panel get
     * CountID as their tag for the click handlers. The row height comes from utils._setrowheight
     * over all four buttons, and the width is the full screen.
     */
    public static PanelWrapper _createlistitem(SQL.CursorWrapper thisCount) throws Exception {
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(mostCurrent.activityBA, "");
        panel.LoadLayout("count_view_listitem", mostCurrent.activityBA);
        mostCurrent._btncountviewdescription.setText(BA.ObjectToCharSequence(thisCount.GetString("ProductDescription")));
        mostCurrent._btncountviewdescription.setTag(thisCount.GetLong("CountID"));
        mostCurrent._btnlocation.setText(BA.ObjectToCharSequence(thisCount.GetString("LocationDescription")));
        mostCurrent._btnlocation.setTag(thisCount.GetLong("CountID"));
        mostCurrent._btnsize.setText(BA.ObjectToCharSequence(thisCount.GetString("SizeDescription")));
        mostCurrent._btnsize.setTag(thisCount.GetLong("CountID"));
        mostCurrent._btnquantity.setText(BA.ObjectToCharSequence(thisCount.GetString("AmountText")));
        mostCurrent._btnquantity.setTag(thisCount.GetLong("CountID"));
        float rowHeight = utils._setrowheight(mostCurrent.activityBA,
                new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btncountviewdescription.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btnlocation.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btnsize.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btnquantity.getObject())});
        panel.SetLayout(0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), (int) rowHeight);
        panel.setTag(thisCount.GetLong("CountID"));
        utils._removeallcaps(mostCurrent.activityBA, panel);
        return panel;
    }

    /**
     * Builds the same row as _createlistitem, but from a countitem rather than a cursor. Rows
     * added or replaced after the first load come from here, so any change to one builder must be
     * made to the other too.
     */
    public static PanelWrapper _createlistitem2(countitem thisCount) throws Exception {
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(mostCurrent.activityBA, "");
        panel.LoadLayout("count_view_listitem", mostCurrent.activityBA);
        mostCurrent._btncountviewdescription.setText(BA.ObjectToCharSequence(thisCount._productdesc));
        mostCurrent._btncountviewdescription.setTag(thisCount._countid);
        mostCurrent._btnlocation.setText(BA.ObjectToCharSequence(thisCount._locationdesc));
        mostCurrent._btnlocation.setTag(thisCount._countid);
        mostCurrent._btnsize.setText(BA.ObjectToCharSequence(thisCount._sizedesc));
        mostCurrent._btnsize.setTag(thisCount._countid);
        mostCurrent._btnquantity.setText(BA.ObjectToCharSequence(thisCount._amounttext));
        mostCurrent._btnquantity.setTag(thisCount._countid);
        float rowHeight = utils._setrowheight(mostCurrent.activityBA,
                new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btncountviewdescription.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btnlocation.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btnsize.getObject()),
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btnquantity.getObject())});
        panel.SetLayout(0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), (int) rowHeight);
        panel.setTag(thisCount._countid);
        utils._removeallcaps(mostCurrent.activityBA, panel);
        return panel;
    }

    /**
     * Builds a product-list row tagged with the product id. _refreshcountlist and the delete flow
     * read the description button as view 0 of the panel, so it must stay the first view in this
     * layout.
     */
    public static PanelWrapper _createprodlistitem(product thisProduct, boolean counted) throws Exception {
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(mostCurrent.activityBA, "");
        panel.LoadLayout("count_prodlist_listitem", mostCurrent.activityBA);
        mostCurrent._btnprodviewdescription.setText(BA.ObjectToCharSequence(thisProduct._description));
        // red for counted products, black otherwise
        if (counted) {
            mostCurrent._btnprodviewdescription.setTextColor(-65536);
        } else {
            mostCurrent._btnprodviewdescription.setTextColor(-16777216);
        }
        double rowHeight = utils._setrowheight(mostCurrent.activityBA,
                new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btnprodviewdescription.getObject())});
        panel.SetLayout(0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), (int) rowHeight);
        panel.setTag(thisProduct._id);
        utils._removeallcaps(mostCurrent.activityBA, panel);
        return panel;
    }

    /**
     * Builds a smart-list row tagged with the product id. It is always drawn in the layout's own
     * colour, since smart rows show progress by highlight.
     */
    public static PanelWrapper _createsmartlistitem(product thisProduct) throws Exception {
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(mostCurrent.activityBA, "");
        panel.LoadLayout("count_smartlist_listitem", mostCurrent.activityBA);
        mostCurrent._btnsmartviewdescription.setText(BA.ObjectToCharSequence(thisProduct._description));
        double rowHeight = utils._setrowheight(mostCurrent.activityBA,
                new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._btnsmartviewdescription.getObject())});
        panel.SetLayout(0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), (int) rowHeight);
        panel.setTag(thisProduct._id);
        utils._removeallcaps(mostCurrent.activityBA, panel);
        return panel;
    }

    /**
     * Opens the edit panel for an existing count. It re-reads the count by id, reloads the
     * product's count sizes and selects the spinner entry whose size id matches the count. It
     * fills the description and time label and puts the stored amount text into the quantity
     * field. When the product has no sizes an error box appears and the panel stays hidden.
     */
    public static String _editcount(long countId, long index) throws Exception {
        _selectedproductid = 0L;
        mostCurrent._thissize = new size();
        mostCurrent._sized = new sizesdata();
        mostCurrent._countd = new countdata();
        // The list position is saved first, so the OK and delete paths know which row to replace
        // or remove.
        _edititemindex = index;
        mostCurrent._sized._initialize(processBA);
        mostCurrent._countd._initialize(processBA);
        mostCurrent._thiscountitem = mostCurrent._countd._getcountitem(countId);
        _selectedproductid = mostCurrent._thiscountitem._productid;
        mostCurrent._pnlcountviewcount.setVisible(false);
        mostCurrent._countsizes = mostCurrent._sized._getproductcountsizes(_selectedproductid);
        mostCurrent._spncountviewcountsizes.Clear();
        if (mostCurrent._countsizes.getSize() == 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("No count sizes defined for this product"),
                    BA.ObjectToCharSequence("Error"), processBA);
        } else {
            long lastIndex = mostCurrent._countsizes.getSize() - 1;
            long selectedSizeIndex = 0L;
            for (long i = 0L; i <= lastIndex; i++) {
                mostCurrent._thissize = (size) mostCurrent._countsizes.Get((int) i);
                mostCurrent._spncountviewcountsizes.Add(BA.ObjectToCharSequence(mostCurrent._thissize._description));
                // Worked example: with size ids 5, 7 and 9 and a stored size id of 7, position 1
                // is selected. If no id matches, position 0 stays selected.
                selectedSizeIndex = mostCurrent._thissize._id == mostCurrent._thiscountitem._sizeid ? i : selectedSizeIndex;
            }
            String countTime = DateTime.Time(mostCurrent._thiscountitem._counttime);
            mostCurrent._lblcountvieweditinfo.setText(BA.ObjectToCharSequence("Edit count for "
                    + mostCurrent._thiscountitem._productdesc + " at " + countTime + " "
                    + DateTime.Date(mostCurrent._thiscountitem._counttime)));
            mostCurrent._edtcountviewcountquantity.setText(BA.ObjectToCharSequence(mostCurrent._thiscountitem._amounttext));
            mostCurrent._spncountviewcountsizes.setSelectedIndex((int) selectedSizeIndex);
            utils._showpanel(mostCurrent.activityBA, mostCurrent._pnlcountviewcount);
            utils._focusend(mostCurrent.activityBA,
                    (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                    (EditText) mostCurrent._edtcountviewcountquantity.getObject()), mostCurrent._ime1);
        }
        return "";
    }

    public static String _focus_prodviewcount() throws Exception {
        // Focuses the product-view quantity field through the same helper the other handlers use.
        utils._focusend(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) mostCurrent._edtprodviewcountquantity.getObject()), mostCurrent._ime1);
        return "";
    }

    /**
     * Gives every view field a fresh wrapper and resets the screen state for a new instance.
     * LoadLayout later binds the layout views to these fields. _mode starts as "P", which is why
     * the create handler calls setMode("") first.
     */
    public static String _globals() throws Exception {
        mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
        mostCurrent._toolbarhelper = new ACActionBar();
        mostCurrent._drawer = new droidstockmenu();
        mostCurrent._scvcountlist = new customlistview();
        mostCurrent._btncountviewdescription = new ACFlatButtonWrapper();
        mostCurrent._btnlocation = new ACFlatButtonWrapper();
        mostCurrent._btnsize = new ACFlatButtonWrapper();
        mostCurrent._btnquantity = new ACFlatButtonWrapper();
        mostCurrent._pnlcountviewcount = new PanelWrapper();
        mostCurrent._pnlprodviewcount = new PanelWrapper();
        mostCurrent._pnlsmartviewcount = new PanelWrapper();
        mostCurrent._lblcountvieweditinfo = new LabelWrapper();
        mostCurrent._btncountview = new ACButtonWrapper();
        mostCurrent._btnprodview = new ACButtonWrapper();
        mostCurrent._btnsmartview = new ACButtonWrapper();
        mostCurrent._pnlcountview = new PanelWrapper();
        mostCurrent._pnlprodview = new PanelWrapper();
        mostCurrent._pnlsmartview = new PanelWrapper();
        mostCurrent._cbosection = new b4xcombobox();
        mostCurrent._cbolocation = new b4xcombobox();
        mostCurrent._scvproductlist = new customlistview();
        mostCurrent._lblsection = new LabelWrapper();
        mostCurrent._cbosection = new b4xcombobox();
        mostCurrent._scvproductlist = new customlistview();
        mostCurrent._scvsmartlist = new customlistview();
        mostCurrent._btnprodviewdescription = new ACFlatButtonWrapper();
        mostCurrent._btnsmartviewdescription = new ACFlatButtonWrapper();
        mostCurrent._lblliveall = new LabelWrapper();
        mostCurrent._chkliveallfilter = new ACCheckBoxWrapper();
        mostCurrent._edtdescfilter = new ACEditTextWrapper();
        mostCurrent._cbosmartlocation = new b4xcombobox();
        mostCurrent._spncountviewcountsizes = new ACSpinnerWrapper();
        mostCurrent._spnprodviewcountsizes = new ACSpinnerWrapper();
        mostCurrent._spnsmartviewcountsizes = new ACSpinnerWrapper();
        mostCurrent._edtcountviewcountquantity = new ACEditTextWrapper();
        mostCurrent._edtprodviewcountquantity = new ACEditTextWrapper();
        mostCurrent._edtsmartviewcountquantity = new ACEditTextWrapper();
        mostCurrent._btncountviewcountcancel = new ACButtonWrapper();
        mostCurrent._btnprodviewcountcancel = new ACButtonWrapper();
        mostCurrent._btnsmartviewcountcancel = new ACButtonWrapper();
        mostCurrent._btncountviewcountok = new ACButtonWrapper();
        mostCurrent._btnprodviewcountok = new ACButtonWrapper();
        mostCurrent._btnsmartviewcountok = new ACButtonWrapper();
        mostCurrent._lblprodviewproddesc = new LabelWrapper();
        mostCurrent._lblsmartviewproddesc = new LabelWrapper();
        mostCurrent._btncountviewcountdelete = new ACButtonWrapper();
        mostCurrent._pnldf = new PanelWrapper();
        mostCurrent._pnlsf = new PanelWrapper();
        mostCurrent._ime1 = new IME();
        mostCurrent._countd = new countdata();
        mostCurrent._thiscountitem = new countitem();
        mostCurrent._countsizes = new List();
        _mode = "P";
        mostCurrent._sectiond = new sectionsdata();
        mostCurrent._productd = new productsdata();
        mostCurrent._sized = new sizesdata();
        mostCurrent._locationsd = new locationsdata();
        _selectedproductid = 0L;
        mostCurrent._thissize = new size();
        mostCurrent._thisaudit = new audit();
        _numcounts = 0L;
        mostCurrent._selecteddescription = new ConcreteViewWrapper();
        _edititemindex = 0L;
        _defaultbackroundcolor = 0;
        return "";
    }

    public static void _handledescfilter() throws Exception {
        // Runs in a resumable sub because it waits for the product reload.
        new ResumableSub_handleDescFilter(null).resume(processBA, null);
    }

    /**
     * Gives the row at rowIndex a half-transparent highlight and sets every other smart row to the
     * saved default background, then scrolls to the highlighted row. Worked example: with 5 rows,
     * index 5 leaves all rows plain and the list does not scroll.
     */
    public static String _hilightrow(long rowIndex) throws Exception {
        if (mostCurrent._scvsmartlist._getsize() > 0) {
            int lastIndex = mostCurrent._scvsmartlist._getsize() - 1;
            for (int i = 0; i <= lastIndex; i++) {
                new PanelWrapper();
                PanelWrapper panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) mostCurrent._scvsmartlist._getpanel(i).getObject());
                if (i == rowIndex) {
                    panel.setColor(Colors.ARGB(127, 30, 144, 255));
                } else {
                    panel.setColor(_defaultbackroundcolor);
                }
            }
        }
        if (rowIndex < mostCurrent._scvsmartlist._getsize()) {
            mostCurrent._scvsmartlist._scrolltoitem((int) rowIndex);
        }
        return "";
    }

    public static boolean _ime1_handleaction() throws Exception {
        new EditTextWrapper();
        // The three quantity fields are registered for the IME action again before the sender is
        // checked.
        mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtcountviewcountquantity.getObject(),
                mostCurrent.activityBA);
        mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtprodviewcountquantity.getObject(),
                mostCurrent.activityBA);
        mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtsmartviewcountquantity.getObject(),
                mostCurrent.activityBA);
        // The sender is matched against the views that follow, and the case number is its position
        // among them: 0 is the description filter, 1 is the edit quantity, 2 is the product
        // quantity and 3 is the smart quantity. Any other sender does nothing.
        switch (BA.switchObjectToInt((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) Common.Sender(mostCurrent.activityBA)), (EditText) mostCurrent._edtdescfilter.getObject(),
                (EditText) mostCurrent._edtcountviewcountquantity.getObject(),
                (EditText) mostCurrent._edtprodviewcountquantity.getObject(),
                (EditText) mostCurrent._edtsmartviewcountquantity.getObject())) {
            case 0:
                _handledescfilter();
                break;
            case 1:
                _btncountviewcountok_click();
                break;
            case 2:
                _btnprodviewcountok_click();
                break;
            case 3:
                _btnsmartviewcountok_click();
                break;
            default:
                break;
        }
        return true;
    }

    public static Common.ResumableSubWrapper _loadcount() throws Exception {
        // Starts the load and returns a wrapper around it, so callers can WaitFor its "complete"
        // result, which is true once the list is built.
        ResumableSub_loadCount rsub = new ResumableSub_loadCount(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static Common.ResumableSubWrapper _loadproducts() throws Exception {
        // Starts the product load and returns its wrapper for WaitFor; it completes with true
        // after its last step, whether or not rows were found.
        ResumableSub_loadProducts rsub = new ResumableSub_loadProducts(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static Common.ResumableSubWrapper _loadsmartproducts() throws Exception {
        // Starts the smart load and returns its wrapper for WaitFor. It completes with true when
        // the previous-audit check runs, and with null if the run ends early.
        ResumableSub_loadSmartProducts rsub = new ResumableSub_loadSmartProducts(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _pnlcountview_click() throws Exception {
        return "";
    }

    public static String _pnlcountviewcount_click() throws Exception {
        return "";
    }

    public static String _pnlprodview_click() throws Exception {
        return "";
    }

    public static String _pnlprodviewcount_click() throws Exception {
        return "";
    }

    public static String _process_globals() throws Exception {
        // Process-level reset: only _products_count is set here, and the other statics are reset
        // per instance in _globals.
        _products_count = 0L;
        return "";
    }

    /**
     * Saves the edit panel. The trimmed quantity must be numeric; if it is not, an error box
     * appears and the panel stays open. The count is updated with the chosen size and quantity,
     * re-read from storage and redrawn into the same list position with the same id. The keyboard
     * and panel close only after a valid save.
     */
    public static String _processcount() throws Exception {
        if (Common.IsNumber(mostCurrent._edtcountviewcountquantity.getText().trim())) {
            new sizetype()._initialize(processBA, BA.NumberToString(0), "");
            new size();
            // The spinner was filled from _countsizes in _editcount, so its position indexes that
            // list directly.
            size thisSize = (size) mostCurrent._countsizes.Get(mostCurrent._spncountviewcountsizes.getSelectedIndex());
            mostCurrent._countd._update(mostCurrent._thiscountitem._countid, thisSize,
                    mostCurrent._edtcountviewcountquantity.getText().trim());
            mostCurrent._thiscountitem = mostCurrent._countd._getcountitem(mostCurrent._thiscountitem._countid);
            new PanelWrapper();
            PanelWrapper panel = _createlistitem2(mostCurrent._thiscountitem);
            // Replacing in place keeps the row's position and value, so the other rows' positions
            // and _edititemindex stay valid.
            mostCurrent._scvcountlist._replaceat((int) _edititemindex,
                    (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject()),
                    panel.getHeight(), mostCurrent._thiscountitem._countid);
            mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
            mostCurrent._pnlcountviewcount.setVisible(false);
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Count must be a number"), BA.ObjectToCharSequence("Error"),
                    processBA);
        }
        return "";
    }

    public static void _refresh() throws Exception {
        new ResumableSub_refresh(null).resume(processBA, null);
    }

    /**
     * Recolours each product-list row by whether that product has any count in the selected
     * location for the current audit: red when it does, black when it has none. Worked example: a
     * product with two counts in another location but none here shows black. One query runs per
     * row.
     */
    public static String _refreshcountlist() throws Exception {
        new location();
        location thisLocation = (location) mostCurrent._locationsd._locationlist.Get(mostCurrent._cbolocation._getselectedindex());
        long lastIndex = mostCurrent._scvproductlist._getsize() - 1;
        for (long i = 0L; i <= lastIndex; i++) {
            new PanelWrapper();
            PanelWrapper panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) mostCurrent._scvproductlist._getpanel((int) i).getObject());
            long productId = BA.ObjectToLongNumber(mostCurrent._scvproductlist._getvalue((int) i));
            countdata counts = new countdata();
            counts._initialize(processBA);
            new ACFlatButtonWrapper();
            ACFlatButtonWrapper button = (ACFlatButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ACFlatButtonWrapper(),
                    (Button) panel.GetView(0).getObject());
            // black when not yet counted in this location, red otherwise
            if (counts._numproductlocationcounts(starter._auditid, productId, thisLocation._id) == 0L) {
                button.setTextColor(-16777216);
            } else {
                button.setTextColor(-65536);
            }
        }
        return "";
    }

    public static String _scvcountlist_itemclick(int index, Object value) throws Exception {
        // Raises the list above any sibling views when a row is tapped.
        mostCurrent._scvcountlist._asview().BringToFront();
        return "";
    }

    public static void _setmode(String mode) throws Exception {
        // Runs in a resumable sub because switching to "P" or "C" includes a Sleep.
        new ResumableSub_setMode(null, mode).resume(processBA, null);
    }

    public static String _spnprodviewcountsizes_itemclick(int position, Object value) throws Exception {
        // Updates _thissize from the spinner's new position before moving focus, so the chosen
        // size is ready before the quantity is typed.
        mostCurrent._thissize = (size) mostCurrent._countsizes.Get(mostCurrent._spnprodviewcountsizes.getSelectedIndex());
        utils._focusend(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) mostCurrent._edtprodviewcountquantity.getObject()), mostCurrent._ime1);
        return "";
    }

    public static String _spnsmartviewcountsizes_itemclick(int position, Object value) throws Exception {
        // Same as the product-view size handler, but for the smart spinner and its quantity field.
        mostCurrent._thissize = (size) mostCurrent._countsizes.Get(mostCurrent._spnsmartviewcountsizes.getSelectedIndex());
        utils._focusend(mostCurrent.activityBA,
                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) mostCurrent._edtsmartviewcountquantity.getObject()), mostCurrent._ime1);
        return "";
    }

    /**
     * Switches among the three views. "S" and "C" first warn when their list is empty, and they
     * warn even if that mode is already active. The panels change only when the mode differs: "P"
     * recolours products behind a progress dialog, "S" shows the smart view, "C" shows the count
     * view and scrolls to its end. Any other value hides all three panels.
     */
    public static class ResumableSub_setMode extends BA.ResumableSub {
        count_view parent;
        String _pmode;

        public ResumableSub_setMode(count_view parent, String pmode) {
            this.parent = parent;
            _pmode = pmode;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The state field records where to continue. A case that calls Sleep or MsgboxAsync
            // breaks out of the switch and returns, and the runtime calls resume again later at
            // the stored state.
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 8;
                        if (_pmode.equals("S")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        if (count_view.mostCurrent._scvsmartlist._getsize() == 0) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        // The message box is shown asynchronously and the machine returns here, so
                        // the later mode switch runs when the runtime resumes it.
                        Common.MsgboxAsync(BA.ObjectToCharSequence("No were products counted in this location for the previous audit"),
                                BA.ObjectToCharSequence("Info"), count_view.processBA);
                        break;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 15;
                        if (_pmode.equals("C")) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        continue;
                    case 11:
                        state = 14;
                        if (count_view.mostCurrent._scvcountlist._getsize() == 0) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("No products have been counted"),
                                BA.ObjectToCharSequence("Info"), count_view.processBA);
                        break;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 28;
                        // An unchanged mode skips the switch entirely, so pressing the current
                        // mode's button only repeats the empty-list warning.
                        if (!_pmode.equals(count_view._mode)) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        count_view._mode = _pmode;
                        continue;
                    case 18:
                        state = 27;
                        switch (BA.switchObjectToInt(count_view._mode, "P", "S", "C")) {
                            case 0:
                                state = 20;
                                continue;
                            case 1:
                                state = 22;
                                continue;
                            case 2:
                                state = 24;
                                continue;
                            default:
                                state = 26;
                                continue;
                        }
                    case 20:
                        state = 27;
                        Common.ProgressDialogShow2(count_view.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Refreshing"), true);
                        // Waits 100 ms so the progress dialog is drawn before the recolouring runs
                        // on the UI thread.
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 100);
                        state = 29;
                        break;
                    case 22:
                        state = 27;
                        count_view.mostCurrent._pnlcountview.setVisible(false);
                        count_view.mostCurrent._pnlprodview.setVisible(false);
                        utils._showpanel(count_view.mostCurrent.activityBA, count_view.mostCurrent._pnlsmartview);
                        utils._togglebutton(count_view.mostCurrent.activityBA, count_view.mostCurrent._btnprodview, false);
                        utils._togglebutton(count_view.mostCurrent.activityBA, count_view.mostCurrent._btncountview, false);
                        utils._togglebutton(count_view.mostCurrent.activityBA, count_view.mostCurrent._btnsmartview, true);
                        continue;
                    case 24:
                        state = 27;
                        count_view.mostCurrent._pnlsmartview.setVisible(false);
                        count_view.mostCurrent._pnlprodview.setVisible(false);
                        utils._showpanel(count_view.mostCurrent.activityBA, count_view.mostCurrent._pnlcountview);
                        utils._togglebutton(count_view.mostCurrent.activityBA, count_view.mostCurrent._btnprodview, false);
                        utils._togglebutton(count_view.mostCurrent.activityBA, count_view.mostCurrent._btncountview, true);
                        utils._togglebutton(count_view.mostCurrent.activityBA, count_view.mostCurrent._btnsmartview, false);
                        // A zero-length Sleep lets the newly shown count panel lay out before it
                        // is scrolled to its last row.
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 0);
                        state = 30;
                        break;
                    case 26:
                        // Used by setMode("") during create and after an audit change to hide
                        // everything while data reloads.
                        state = 27;
                        count_view.mostCurrent._pnlsmartview.setVisible(false);
                        count_view.mostCurrent._pnlprodview.setVisible(false);
                        count_view.mostCurrent._pnlcountview.setVisible(false);
                        continue;
                    case 27:
                        state = 28;
                        continue;
                    case 28:
                        state = -1;
                        continue;
                    case 29:
                        state = 27;
                        count_view._refreshcountlist();
                        Common.ProgressDialogHide();
                        count_view.mostCurrent._pnlcountview.setVisible(false);
                        count_view.mostCurrent._pnlsmartview.setVisible(false);
                        utils._showpanel(count_view.mostCurrent.activityBA, count_view.mostCurrent._pnlprodview);
                        utils._togglebutton(count_view.mostCurrent.activityBA, count_view.mostCurrent._btnprodview, true);
                        utils._togglebutton(count_view.mostCurrent.activityBA, count_view.mostCurrent._btncountview, false);
                        utils._togglebutton(count_view.mostCurrent.activityBA, count_view.mostCurrent._btnsmartview, false);
                        continue;
                    case 30:
                        state = 27;
                        utils._scrolltoend(count_view.mostCurrent.activityBA, count_view.mostCurrent._scvcountlist);
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Shows a progress dialog, waits 100 ms, recolours the product list for the chosen location
     * and starts the smart reload. The smart load is not awaited, so its rows keep arriving over
     * later Sleep calls after the dialog is hidden.
     */
    public static class ResumableSub_refresh extends BA.ResumableSub {
        count_view parent;

        public ResumableSub_refresh(count_view parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = -1;
                        Common.ProgressDialogShow2(count_view.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Refreshing"), true);
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 100);
                        state = 1;
                        break;
                    case 1:
                        state = -1;
                        count_view._refreshcountlist();
                        count_view._loadsmartproducts();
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
     * Fills the smart list with products from the previous audit for the chosen smart location. It
     * runs only when a previous audit exists and its id differs from the current one; otherwise
     * the list is not cleared. Rows are added only when the cursor holds between 1 and
     * starter._z_max_products products, with one Sleep per row. Afterwards the saved smart
     * position is read back and highlighted.
     */
    public static class ResumableSub_loadSmartProducts extends BA.ResumableSub {
        long limit17;
        long step17;
        SQL.CursorWrapper _cur1 = null;
        location _thislocation = null;
        auditsdata _auditsd = null;
        audit _previousaudit = null;
        long _i = 0L;
        product _thisprod = null;
        countdata _countsd = null;
        long _index = 0L;
        count_view parent;

        public ResumableSub_loadSmartProducts(count_view parent) {
            this.parent = parent;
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
                        _thislocation = new location();
                        _thislocation = (location) count_view.mostCurrent._locationsd._locationlist
                                .Get(count_view.mostCurrent._cbosmartlocation._getselectedindex());
                        count_view.mostCurrent._productd._initialize(count_view.processBA);
                        _auditsd = new auditsdata();
                        _auditsd._initialize(count_view.processBA);
                        // The previous audit is found relative to the loaded current audit, so
                        // _thisaudit must already be set by the create or resume handler.
                        _previousaudit = _auditsd._getpreviousaudit(count_view.mostCurrent._thisaudit);
                        continue;
                    case 1:
                        state = 36;
                        // An uninitialized result means there is no earlier audit; the machine
                        // then goes straight to its true result.
                        if (_previousaudit.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 35;
                        if (_previousaudit._id != count_view.mostCurrent._thisaudit._id) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _cur1 = count_view.mostCurrent._productd._loadsmartcount(count_view.mostCurrent._thisaudit,
                                _previousaudit, _thislocation._id);
                        // The list is cleared only here, after both audit checks pass.
                        count_view.mostCurrent._scvsmartlist._clear();
                        _i = 0L;
                        continue;
                    case 7:
                        state = 34;
                        if (_cur1.IsInitialized()) {
                            state = 9;
                            continue;
                        }
                        state = 33;
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = 31;
                        if (_cur1.getRowCount() > 0) {
                            state = 12;
                            continue;
                        }
                        state = 30;
                        continue;
                    case 12:
                        state = 13;
                        continue;
                    case 13:
                        state = 22;
                        // Over the limit the list stays empty and a message explains why, but the
                        // highlight step still runs.
                        if (_cur1.getRowCount() <= starter._z_max_products) {
                            state = 15;
                            continue;
                        }
                        state = 21;
                        continue;
                    case 15:
                        state = 16;
                        _thisprod = new product();
                        continue;
                    case 16:
                        step17 = 1L;
                        limit17 = _cur1.getRowCount() - 1;
                        _i = 0L;
                        state = 37;
                        continue;
                    case 18:
                        state = 38;
                        // One product object is reinitialized for each row. The row builder and
                        // _add read its description and id before the next row overwrites them.
                        _cur1.setPosition((int) _i);
                        _thisprod._initialize(count_view.processBA, _cur1.GetLong("ProductID"),
                                _cur1.GetString("Description"), _cur1.GetLong("SectionID"),
                                _cur1.GetString("SectionDescription"),
                                dbu._inttobool(count_view.mostCurrent.activityBA, _cur1.GetInt("Live")),
                                _cur1.GetLong("Price"), 0.0, _cur1.GetLong("SizeID"),
                                (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null),
                                false, "", "", false, _cur1.GetLong("ReportSizeID"), _cur1.GetLong("SetupCost1"),
                                _cur1.GetLong("SetupCost2"), _cur1.GetLong("SetupCost3"),
                                _cur1.GetLong("SetupSize1"), _cur1.GetLong("SetupSize2"),
                                _cur1.GetLong("SetupSize3"));
                        count_view.mostCurrent._scvsmartlist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                count_view._createsmartlistitem(_thisprod).getObject()), _thisprod._id);
                        // Yields after each row so the UI keeps drawing while a long list is
                        // built.
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 0);
                        state = 39;
                        break;
                    case 19:
                        state = 22;
                        continue;
                    case 21:
                        state = 22;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("The specified search would return over "
                                + BA.NumberToString(starter._z_max_products) + " products. SmartCount disabled."),
                                BA.ObjectToCharSequence("Too many products"), count_view.processBA);
                        continue;
                    case 22:
                        state = 23;
                        _countsd = new countdata();
                        _countsd._initialize(count_view.processBA);
                        _index = _countsd._getsmartcountindex(count_view.mostCurrent._thisaudit._id,
                                _thislocation._id);
                        continue;
                    case 23:
                        state = 28;
                        // A saved position of 0 highlights row 0; any other value highlights the
                        // next row. Worked example: a stored 3 highlights row 4, the next product
                        // to count.
                        if (_index == 0L) {
                            state = 25;
                            continue;
                        }
                        state = 27;
                        continue;
                    case 25:
                        state = 28;
                        count_view._hilightrow(_index);
                        continue;
                    case 27:
                        state = 28;
                        count_view._hilightrow(_index + 1L);
                        continue;
                    case 28:
                        state = 31;
                        continue;
                    case 30:
                        state = 31;
                        continue;
                    case 31:
                        state = 34;
                        continue;
                    case 33:
                        state = 34;
                        continue;
                    case 34:
                        state = 35;
                        continue;
                    case 35:
                        state = 36;
                        continue;
                    case 36:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        break;
                    case 37:
                        state = 19;
                        // The general stepped-loop test. With step 1 it reduces to _i <= limit17;
                        // for 3 rows the limit is 2 and rows 0, 1 and 2 are added.
                        if (step17 > 0L && _i <= limit17 || step17 < 0L && _i >= limit17) {
                            state = 18;
                        }
                        continue;
                    case 38:
                        state = 37;
                        _i = _i + step17;
                        continue;
                    case 39:
                        state = 38;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Rebuilds the product list for the current audit and the chosen location, using the live,
     * section and description filters in starter._filters. Each row is red when the cursor marks
     * the product as counted. When at least one row was added, row 0's background is saved for
     * smart highlighting. Outside 1 to starter._z_max_products rows, a message appears instead.
     * Every path ends at the step that closes the cursor and completes with true.
     */
    public static class ResumableSub_loadProducts extends BA.ResumableSub {
        long limit15;
        long step15;
        SQL.CursorWrapper _cur1 = null;
        location _thislocation = null;
        long _i = 0L;
        product _thisprod = null;
        boolean _counted = false;
        count_view parent;

        public ResumableSub_loadProducts(count_view parent) {
            this.parent = parent;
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
                        // Applies the filter styling from utils to the description filter with
                        // _pnldf and to the section combo with _pnlsf before loading.
                        utils._setfilterbackground(count_view.mostCurrent.activityBA,
                                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) count_view.mostCurrent._edtdescfilter.getObject()),
                                count_view.mostCurrent._pnldf);
                        utils._setfilterbackground(count_view.mostCurrent.activityBA,
                                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) count_view.mostCurrent._cbosection._cmbbox.getObject()),
                                count_view.mostCurrent._pnlsf);
                        _cur1 = new SQL.CursorWrapper();
                        _thislocation = new location();
                        // The product-view combo picks the location used both in the query and for
                        // the counted flag.
                        _thislocation = (location) count_view.mostCurrent._locationsd._locationlist
                                .Get(count_view.mostCurrent._cbolocation._getselectedindex());
                        count_view.mostCurrent._productd._initialize(count_view.processBA);
                        _cur1 = count_view.mostCurrent._productd._loadcountproducts(count_view.mostCurrent._thisaudit._id,
                                _thislocation._id, starter._filters._productlive, starter._filters._productsection,
                                starter._filters._productstring);
                        count_view.mostCurrent._scvproductlist._clear();
                        _i = 0L;
                        continue;
                    case 1:
                        state = 28;
                        if (_cur1.IsInitialized()) {
                            state = 3;
                            continue;
                        }
                        state = 27;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 25;
                        if (_cur1.getRowCount() > 0) {
                            state = 6;
                            continue;
                        }
                        state = 24;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 22;
                        // A result above the limit adds no rows and keeps the previous default
                        // background.
                        if (_cur1.getRowCount() <= starter._z_max_products) {
                            state = 9;
                            continue;
                        }
                        state = 21;
                        continue;
                    case 9:
                        state = 10;
                        _thisprod = new product();
                        _counted = false;
                        continue;
                    case 10:
                        step15 = 1L;
                        limit15 = _cur1.getRowCount() - 1;
                        _i = 0L;
                        state = 29;
                        continue;
                    case 12:
                        state = 13;
                        _cur1.setPosition((int) _i);
                        continue;
                    case 13:
                        state = 18;
                        // Only a "counted" value of exactly 1 marks the row red; any other value
                        // leaves it black.
                        if (_cur1.GetLong("counted").longValue() == 1L) {
                            state = 15;
                            continue;
                        }
                        state = 17;
                        continue;
                    case 15:
                        state = 18;
                        _counted = true;
                        continue;
                    case 17:
                        state = 18;
                        _counted = false;
                        continue;
                    case 18:
                        state = 30;
                        _thisprod._initialize(count_view.processBA, _cur1.GetLong("ProductID"),
                                _cur1.GetString("Description"), _cur1.GetLong("SectionID"),
                                _cur1.GetString("SectionDescription"),
                                dbu._inttobool(count_view.mostCurrent.activityBA, _cur1.GetInt("Live")),
                                _cur1.GetLong("Price"), 0.0, _cur1.GetLong("SizeID"),
                                (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null),
                                false, "", "", false, _cur1.GetLong("ReportSizeID"), _cur1.GetLong("SetupCost1"),
                                _cur1.GetLong("SetupCost2"), _cur1.GetLong("SetupCost3"),
                                _cur1.GetLong("SetupSize1"), _cur1.GetLong("SetupSize2"),
                                _cur1.GetLong("SetupSize3"));
                        count_view.mostCurrent._scvproductlist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                count_view._createprodlistitem(_thisprod, _counted).getObject()), _thisprod._id);
                        // Yields after each row so a long list is drawn progressively instead of
                        // blocking the UI.
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 0);
                        state = 31;
                        break;
                    case 19:
                        state = 22;
                        // remember the list's normal background for row highlighting
                        count_view._defaultbackroundcolor = count_view.mostCurrent._scvproductlist._getpanel(0)
                                .getColor();
                        continue;
                    case 21:
                        state = 22;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("The specified search would return over "
                                + BA.NumberToString(starter._z_max_products)
                                + " products. Please refine your search criteria"),
                                BA.ObjectToCharSequence("Too many products"), count_view.processBA);
                        continue;
                    case 22:
                        state = 25;
                        continue;
                    case 24:
                        state = 25;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("No products match the criteria"),
                                BA.ObjectToCharSequence("Info"), count_view.processBA);
                        continue;
                    case 25:
                        state = 28;
                        continue;
                    case 27:
                        state = 28;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("No products match the criteria"),
                                BA.ObjectToCharSequence("Info"), count_view.processBA);
                        continue;
                    case 28:
                        state = -1;
                        // Reached by every branch, including the empty and over-limit cases, so
                        // the cursor is closed once per load.
                        _cur1.Close();
                        Common.ReturnFromResumableSub(this, true);
                        break;
                    case 29:
                        state = 19;
                        if (step15 > 0L && _i <= limit15 || step15 < 0L && _i >= limit15) {
                            state = 12;
                        }
                        continue;
                    case 30:
                        state = 29;
                        _i = _i + step15;
                        continue;
                    case 31:
                        state = 30;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Rebuilds the count list for starter._auditid with one row per stored count, using CountID as
     * each row's value. It sets _numcounts to the row count, or to 0 when the cursor is empty or
     * uninitialized. It then rewrites the toolbar title and subtitle for the audit and closes the
     * cursor.
     */
    public static class ResumableSub_loadCount extends BA.ResumableSub {
        long limit8;
        long step8;
        SQL.CursorWrapper _cur1 = null;
        long _i = 0L;
        count_view parent;

        public ResumableSub_loadCount(count_view parent) {
            this.parent = parent;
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
                        count_view.mostCurrent._countd._initialize(count_view.processBA);
                        // The audit id comes from starter, not from _thisaudit. The title below
                        // uses _thisaudit, so the two must refer to the same audit.
                        _cur1 = count_view.mostCurrent._countd._load(starter._auditid);
                        count_view.mostCurrent._scvcountlist._clear();
                        _i = 0L;
                        continue;
                    case 1:
                        state = 16;
                        if (_cur1.IsInitialized()) {
                            state = 3;
                            continue;
                        }
                        state = 15;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 13;
                        if (_cur1.getRowCount() > 0) {
                            state = 6;
                            continue;
                        }
                        state = 12;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        step8 = 1L;
                        limit8 = _cur1.getRowCount() - 1;
                        _i = 0L;
                        state = 17;
                        continue;
                    case 9:
                        state = 18;
                        _cur1.setPosition((int) _i);
                        count_view.mostCurrent._scvcountlist._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                count_view._createlistitem(_cur1).getObject()), _cur1.GetLong("CountID"));
                        // Set on each pass to the same total, so the subtitle is right even if the
                        // screen is left before the loop finishes.
                        count_view._numcounts = _cur1.getRowCount();
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 0);
                        state = 19;
                        break;
                    case 10:
                        state = 13;
                        continue;
                    case 12:
                        state = 13;
                        count_view._numcounts = 0L;
                        continue;
                    case 13:
                        state = 16;
                        continue;
                    case 15:
                        state = 16;
                        count_view._numcounts = 0L;
                        continue;
                    case 16:
                        {
                            state = -1;
                            String title = starter._appname + " - Count for audit "
                                    + BA.NumberToString(count_view.mostCurrent._thisaudit._id) + " on "
                                    + DateTime.Date(count_view.mostCurrent._thisaudit._countdate);
                            String subtitle = utils._singularorplural(count_view.mostCurrent.activityBA,
                                    count_view._numcounts, "count", "counts", "No");
                            utils._settitle(count_view.mostCurrent.activityBA, title, subtitle,
                                    count_view.mostCurrent._drawer._textsize, count_view.mostCurrent._actoolbarlight1);
                            _cur1.Close();
                            Common.ReturnFromResumableSub(this, true);
                            break;
                        }
                    case 17:
                        state = 10;
                        if (step8 > 0L && _i <= limit8 || step8 < 0L && _i >= limit8) {
                            state = 9;
                        }
                        continue;
                    case 18:
                        state = 17;
                        _i = _i + step8;
                        continue;
                    case 19:
                        state = 18;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Reloads products only when the description filter text differs from the saved filter. It
     * saves and persists the new text, shows a progress dialog, yields once so it draws, then
     * waits for _loadproducts before hiding the dialog.
     */
    public static class ResumableSub_handleDescFilter extends BA.ResumableSub {
        boolean _result = false;
        count_view parent;

        public ResumableSub_handleDescFilter(count_view parent) {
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
                        // Exact comparison with no trimming, so adding a trailing space alone
                        // counts as a change and causes a reload.
                        if (!count_view.mostCurrent._edtdescfilter.getText().equals(starter._filters._productstring)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        starter._filters._productstring = count_view.mostCurrent._edtdescfilter.getText();
                        starter._filters._update();
                        Common.ProgressDialogShow2(count_view.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Loading products"), true);
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 0);
                        state = 5;
                        break;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 4;
                        Common.WaitFor("complete", count_view.processBA, this, count_view._loadproducts());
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
     * Saves the live checkbox and the current description text into starter._filters, shows a
     * progress dialog, waits 200 ms, then reloads products and hides the dialog once loading
     * completes.
     */
    public static class ResumableSub_chkLiveAllFilter_CheckedChange extends BA.ResumableSub {
        boolean _result = false;
        count_view parent;
        boolean _checked;

        public ResumableSub_chkLiveAllFilter_CheckedChange(count_view parent, boolean checked) {
            this.parent = parent;
            _checked = checked;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = -1;
                        starter._filters._productlive = _checked;
                        starter._filters._productstring = count_view.mostCurrent._edtdescfilter.getText();
                        Common.ProgressDialogShow(count_view.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Loading products"));
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 200);
                        state = 1;
                        break;
                    case 1:
                        state = -1;
                        Common.WaitFor("complete", count_view.processBA, this, count_view._loadproducts());
                        state = 2;
                        break;
                    case 2:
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

    /**
     * Sets the section filter from the section combo, then saves the description text, persists
     * the filters and reloads products behind a non-cancelable progress dialog. The combo's
     * current position is read rather than the index argument.
     */
    public static class ResumableSub_cboSection_SelectedIndexChanged extends BA.ResumableSub {
        section _thissection = null;
        boolean _result = false;
        count_view parent;
        int _index;

        public ResumableSub_cboSection_SelectedIndexChanged(count_view parent, int index) {
            this.parent = parent;
            _index = index;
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
                        // Position 0 clears the section filter (id 0). Worked example: position 3
                        // selects item 2 of the section list.
                        if (count_view.mostCurrent._cbosection._getselectedindex() == 0) {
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
                        // the first combo entry is "all sections", so the list is offset by one
                        _thissection = (section) count_view.mostCurrent._sectiond._sectionlist
                                .Get(count_view.mostCurrent._cbosection._getselectedindex() - 1);
                        starter._filters._productsection = _thissection._id;
                        continue;
                    case 6:
                        state = -1;
                        starter._filters._productstring = count_view.mostCurrent._edtdescfilter.getText();
                        starter._filters._update();
                        Common.ProgressDialogShow2(count_view.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Loading products"), false);
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 0);
                        state = 7;
                        break;
                    case 7:
                        state = -1;
                        Common.WaitFor("complete", count_view.processBA, this, count_view._loadproducts());
                        state = 8;
                        break;
                    case 8:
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

    /**
     * Closes the smart count panel without saving; the zero-length Sleep has no work after it.
     */
    public static class ResumableSub_btnSmartViewCountCancel_Click extends BA.ResumableSub {
        count_view parent;

        public ResumableSub_btnSmartViewCountCancel_Click(count_view parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = -1;
                        count_view.mostCurrent._ime1.HideKeyboard(count_view.mostCurrent.activityBA);
                        count_view.mostCurrent._pnlsmartviewcount.setVisible(false);
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 0);
                        state = 1;
                        break;
                    case 1:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Closes the product count panel without saving; nothing is written and the list is not
     * redrawn.
     */
    public static class ResumableSub_btnProdViewCountCancel_Click extends BA.ResumableSub {
        count_view parent;

        public ResumableSub_btnProdViewCountCancel_Click(count_view parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = -1;
                        count_view.mostCurrent._ime1.HideKeyboard(count_view.mostCurrent.activityBA);
                        count_view.mostCurrent._pnlprodviewcount.setVisible(false);
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 0);
                        state = 1;
                        break;
                    case 1:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Deletes the count open in the edit panel. On success it closes the panel and removes the row
     * at _edititemindex. When the product has no counts left in the audit, in any location, its
     * product-list row turns black again. On failure an error box appears and the panel stays
     * open.
     */
    public static class ResumableSub_btnCountViewCountDelete_Click extends BA.ResumableSub {
        long limit9;
        long step9;
        long _i = 0L;
        long _id = 0L;
        count_view parent;

        public ResumableSub_btnCountViewCountDelete_Click(count_view parent) {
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
                        count_view.mostCurrent._countd = new countdata();
                        count_view.mostCurrent._countd._initialize(count_view.processBA);
                        continue;
                    case 1:
                        state = 18;
                        if (count_view.mostCurrent._countd._delete(count_view.mostCurrent._thiscountitem._countid)) {
                            state = 3;
                            continue;
                        }
                        state = 17;
                        continue;
                    case 3:
                        state = 4;
                        count_view.mostCurrent._ime1.HideKeyboard(count_view.mostCurrent.activityBA);
                        count_view.mostCurrent._pnlcountviewcount.setVisible(false);
                        // The row position saved by _editcount is removed, so every later row
                        // moves up one position.
                        count_view.mostCurrent._scvcountlist._removeat((int) count_view._edititemindex);
                        continue;
                    case 4:
                        state = 15;
                        // no counts left for the product: mark it as uncounted in the product list
                        if (count_view.mostCurrent._countd._numproductcounts(count_view.mostCurrent._thiscountitem._auditid,
                                count_view.mostCurrent._thiscountitem._productid) == 0L) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _i = 0L;
                        continue;
                    case 7:
                        step9 = 1L;
                        limit9 = count_view.mostCurrent._scvproductlist._getsize() - 1;
                        _i = 0L;
                        state = 19;
                        continue;
                    case 9:
                        state = 10;
                        _id = BA.ObjectToLongNumber(count_view.mostCurrent._scvproductlist._getvalue((int) _i));
                        continue;
                    case 10:
                        state = 13;
                        if (_id == count_view.mostCurrent._thiscountitem._productid) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        {
                            state = 13;
                            // View 0 of a product row is its description button, as built by
                            // _createprodlistitem.
                            B4XViewWrapper productButton = count_view.mostCurrent._scvproductlist._getpanel((int) _i)
                                    .GetView(0);
                            productButton.setTextColor(-16777216);
                            continue;
                        }
                    case 13:
                        state = 20;
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 18;
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 0);
                        state = 21;
                        break;
                    case 17:
                        state = 18;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Problem deleting the count"),
                                BA.ObjectToCharSequence("ERROR"), count_view.processBA);
                        continue;
                    case 18:
                        state = -1;
                        continue;
                    case 19:
                        state = 14;
                        if (step9 > 0L && _i <= limit9 || step9 < 0L && _i >= limit9) {
                            state = 9;
                        }
                        continue;
                    case 20:
                        state = 19;
                        _i = _i + step9;
                        continue;
                    case 21:
                        state = 18;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Closes the edit panel without saving; the count row stays as it was.
     */
    public static class ResumableSub_btnCountViewCountCancel_Click extends BA.ResumableSub {
        count_view parent;

        public ResumableSub_btnCountViewCountCancel_Click(count_view parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = -1;
                        count_view.mostCurrent._ime1.HideKeyboard(count_view.mostCurrent.activityBA);
                        count_view.mostCurrent._pnlcountviewcount.setVisible(false);
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 0);
                        state = 1;
                        break;
                    case 1:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Loads the count list only while it is empty, waiting for it behind a progress dialog, and
     * then switches to mode "C". Later visits reuse the rows kept current by the add, edit and
     * delete handlers.
     */
    public static class ResumableSub_btnCountView_Click extends BA.ResumableSub {
        boolean _result = false;
        count_view parent;

        public ResumableSub_btnCountView_Click(count_view parent) {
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
                        if (count_view.mostCurrent._scvcountlist._getsize() == 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.ProgressDialogShow(count_view.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Loading count"));
                        Common.WaitFor("complete", count_view.processBA, this, count_view._loadcount());
                        state = 5;
                        break;
                    case 4:
                        state = -1;
                        count_view._setmode("C");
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
     * Closes the drawer and runs the shared resume routine. A full reload runs only when
     * starter._auditid no longer matches the loaded audit. In that case it hides every panel,
     * fetches the new audit, loads products, the smart list and the count list in that order
     * behind a dialog, reloads sizes and returns to mode "P".
     */
    public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
        auditsdata _auditd = null;
        boolean _result = false;
        count_view parent;

        public ResumableSub_Activity_Resume(count_view parent) {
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
                        count_view.mostCurrent._drawer._closemenu();
                        utils._activityresume(count_view.mostCurrent.activityBA, count_view.mostCurrent._activity);
                        continue;
                    case 1:
                        state = 4;
                        // reload only when another audit was selected meanwhile
                        if (count_view.mostCurrent._thisaudit._id != starter._auditid) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        count_view._setmode("");
                        _auditd = new auditsdata();
                        _auditd._initialize(count_view.processBA);
                        count_view.mostCurrent._thisaudit = _auditd._getaudit(starter._auditid);
                        Common.ProgressDialogShow2(count_view.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Loading products"), false);
                        Common.Sleep(count_view.mostCurrent.activityBA, this, 0);
                        state = 5;
                        break;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 4;
                        Common.WaitFor("complete", count_view.processBA, this, count_view._loadproducts());
                        state = 6;
                        break;
                    case 6:
                        state = 4;
                        _result = (Boolean) result[0];
                        // Each load waits for the previous one, because the smart and count loads
                        // use the audit and locations loaded before them.
                        Common.WaitFor("complete", count_view.processBA, this, count_view._loadsmartproducts());
                        state = 7;
                        break;
                    case 7:
                        state = 4;
                        _result = (Boolean) result[0];
                        Common.WaitFor("complete", count_view.processBA, this, count_view._loadcount());
                        state = 8;
                        break;
                    case 8:
                        state = 4;
                        _result = (Boolean) result[0];
                        Common.ProgressDialogHide();
                        count_view.mostCurrent._sized._initialize(count_view.processBA);
                        count_view.mostCurrent._sized._load(true, "", 0L);
                        count_view._setmode("P");
                        utils._removeallcaps(count_view.mostCurrent.activityBA,
                                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                                (ViewGroup) count_view.mostCurrent._activity.getObject()));
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Builds the screen: drawer, layouts, toolbar icon, button colours and title. It binds the
     * section and location combos and restores the saved filters, then loads the current audit.
     * Next it loads products, the smart list and the count list one after another behind a dialog,
     * then switches to mode "P". Keyboard setup and the IME action handlers come last.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        BitmapDrawable _bd = null;
        auditsdata _auditd = null;
        boolean _result = false;
        count_view parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(count_view parent, boolean firstTime) {
            this.parent = parent;
            _firsttime = firstTime;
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
                        state = 3;
                        continue;
                    case 3:
                        {
                            state = 4;
                            // The drawer uses this class as its event target with the "Drawer"
                            // prefix and is half the screen wide. The screen layout goes into its
                            // centre panel below.
                            count_view.mostCurrent._drawer._initialize(count_view.mostCurrent.activityBA,
                                    count_view.getObject(), "Drawer",
                                    (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                    count_view.mostCurrent._activity.getObject()),
                                    Common.PerXToCurrent(50.0F, count_view.mostCurrent.activityBA));
                            count_view.mostCurrent._drawer._getcenterpanel()
                                    .LoadLayout("Count_view", count_view.mostCurrent.activityBA);
                            count_view.mostCurrent._toolbarhelper.Initialize(count_view.mostCurrent.activityBA);
                            count_view.mostCurrent._toolbarhelper.setShowUpIndicator(true);
                            _bd = new BitmapDrawable();
                            // The hamburger image is read from the app's assets and becomes the
                            // toolbar's up indicator, which opens the drawer through the
                            // navigation click handler.
                            _bd.Initialize(Common.LoadBitmap(File.getDirAssets(), "hamburger.png").getObject());
                            count_view.mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bd.getObject());
                            count_view.mostCurrent._actoolbarlight1.InitMenuListener();
                            // Each mode panel gets its own layout here, which binds the mode's
                            // lists, spinners, fields and buttons to their fields.
                            count_view.mostCurrent._pnlcountview.LoadLayout("Count_CountView",
                                    count_view.mostCurrent.activityBA);
                            count_view.mostCurrent._pnlprodview.LoadLayout("Count_ProdView",
                                    count_view.mostCurrent.activityBA);
                            count_view.mostCurrent._pnlsmartview.LoadLayout("Count_SmartView",
                                    count_view.mostCurrent.activityBA);
                            Object[] buttons = new Object[15];
                            buttons[0] = count_view.mostCurrent._btncountview.getObject();
                            buttons[1] = count_view.mostCurrent._btncountviewcountcancel.getObject();
                            buttons[2] = count_view.mostCurrent._btnprodview.getObject();
                            buttons[3] = count_view.mostCurrent._btnprodviewcountcancel.getObject();
                            buttons[4] = count_view.mostCurrent._btnprodviewcountok.getObject();
                            buttons[5] = count_view.mostCurrent._btncountview.getObject();
                            buttons[6] = count_view.mostCurrent._btncountviewcountcancel.getObject();
                            buttons[7] = count_view.mostCurrent._btnprodview.getObject();
                            buttons[8] = count_view.mostCurrent._btnprodviewcountcancel.getObject();
                            buttons[9] = count_view.mostCurrent._btnprodviewcountok.getObject();
                            buttons[10] = count_view.mostCurrent._btncountviewcountdelete.getObject();
                            buttons[11] = count_view.mostCurrent._btnsmartview.getObject();
                            buttons[12] = count_view.mostCurrent._btnsmartviewcountcancel.getObject();
                            buttons[13] = count_view.mostCurrent._btncountviewcountok.getObject();
                            buttons[14] = count_view.mostCurrent._btnsmartviewcountok.getObject();
                            // All the action buttons of the three views are styled in one call.
                            utils._setbuttoncolors(count_view.mostCurrent.activityBA, buttons);
                            utils._removeallcaps(count_view.mostCurrent.activityBA,
                                    (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                                    (ViewGroup) count_view.mostCurrent._activity.getObject()));
                            count_view.mostCurrent._pnlprodview.setVisible(false);
                            utils._settitle(count_view.mostCurrent.activityBA, starter._appname + " - Count", "",
                                    count_view.mostCurrent._drawer._textsize, count_view.mostCurrent._actoolbarlight1);
                            // _globals left _mode as "P", so this call with "" hides every panel
                            // and stores "". The closing setMode("P") then differs and performs
                            // the full product-view switch.
                            count_view._setmode("");
                            count_view.mostCurrent._sectiond._initialize(count_view.processBA);
                            count_view.mostCurrent._sectiond._load(false);
                            // The section combo is bound with the saved section filter selected.
                            // Its first entry stands for all sections, as the section change
                            // handler assumes.
                            count_view.mostCurrent._sectiond._bindcombobox(count_view.mostCurrent._cbosection, true,
                                    false, starter._filters._productsection);
                            count_view.mostCurrent._chkliveallfilter.setChecked(starter._filters._productlive);
                            count_view.mostCurrent._edtdescfilter.setText(BA.ObjectToCharSequence(starter._filters._productstring));
                            count_view.mostCurrent._locationsd._initialize(count_view.processBA);
                            count_view.mostCurrent._locationsd._load(true);
                            count_view.mostCurrent._locationsd._bindcombobox(count_view.mostCurrent._cbolocation, false);
                            // Both location combos are bound from the same list, which is why
                            // their positions can be mirrored.
                            count_view.mostCurrent._locationsd._bindcombobox(count_view.mostCurrent._cbosmartlocation, false);
                            _auditd = new auditsdata();
                            _auditd._initialize(count_view.processBA);
                            count_view.mostCurrent._thisaudit = _auditd._getaudit(starter._auditid);
                            Common.ProgressDialogShow2(count_view.mostCurrent.activityBA,
                                    BA.ObjectToCharSequence("Loading products"), false);
                            // Yields once so the progress dialog appears before the product query
                            // runs.
                            Common.Sleep(count_view.mostCurrent.activityBA, this, 0);
                            state = 5;
                            break;
                        }
                    case 4:
                        state = -1;
                        // Reached only after the final load step, so the IME action events are
                        // registered last, once all the data has loaded.
                        utils._setupkeyboard(count_view.mostCurrent.activityBA,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                (EditText) count_view.mostCurrent._edtdescfilter.getObject()), true);
                        count_view.mostCurrent._ime1.Initialize("IME1");
                        count_view.mostCurrent._ime1.AddHandleActionEvent(count_view.mostCurrent._edtdescfilter.getObject(),
                                count_view.mostCurrent.activityBA);
                        utils._setupkeyboard(count_view.mostCurrent.activityBA,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                (EditText) count_view.mostCurrent._edtdescfilter.getObject()), true);
                        count_view.mostCurrent._ime1.AddHandleActionEvent(count_view.mostCurrent._edtcountviewcountquantity.getObject(),
                                count_view.mostCurrent.activityBA);
                        count_view.mostCurrent._ime1.AddHandleActionEvent(count_view.mostCurrent._edtprodviewcountquantity.getObject(),
                                count_view.mostCurrent.activityBA);
                        count_view.mostCurrent._ime1.AddHandleActionEvent(count_view.mostCurrent._edtsmartviewcountquantity.getObject(),
                                count_view.mostCurrent.activityBA);
                        // All three quantity fields are set up for numeric entry through the utils
                        // helper.
                        utils._setedittextnumbers(count_view.mostCurrent.activityBA,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                (EditText) count_view.mostCurrent._edtcountviewcountquantity.getObject()),
                                count_view.mostCurrent._ime1);
                        utils._setedittextnumbers(count_view.mostCurrent.activityBA,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                (EditText) count_view.mostCurrent._edtprodviewcountquantity.getObject()),
                                count_view.mostCurrent._ime1);
                        utils._setedittextnumbers(count_view.mostCurrent.activityBA,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                (EditText) count_view.mostCurrent._edtsmartviewcountquantity.getObject()),
                                count_view.mostCurrent._ime1);
                        continue;
                    case 5:
                        state = 4;
                        Common.WaitFor("complete", count_view.processBA, this, count_view._loadproducts());
                        state = 6;
                        break;
                    case 6:
                        state = 4;
                        _result = (Boolean) result[0];
                        Common.WaitFor("complete", count_view.processBA, this, count_view._loadsmartproducts());
                        state = 7;
                        break;
                    case 7:
                        state = 4;
                        _result = (Boolean) result[0];
                        Common.WaitFor("complete", count_view.processBA, this, count_view._loadcount());
                        state = 8;
                        break;
                    case 8:
                        state = 4;
                        _result = (Boolean) result[0];
                        Common.ProgressDialogHide();
                        count_view.mostCurrent._sized._initialize(count_view.processBA);
                        count_view.mostCurrent._sized._load(true, "", 0L);
                        count_view.mostCurrent._pnlprodview.setVisible(false);
                        count_view._setmode("P");
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Raises activity_resume only if the activity it was posted for is still the current one when
     * the message runs, so a resume queued for a replaced instance does nothing.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            count_view current = count_view.mostCurrent;
            if (current != null && current == activity.get()) {
                count_view.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (count_view) Resume **");
                if (current == count_view.mostCurrent) {
                    count_view.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Delivers a keypress to activity_keypress. A back key on newer devices is posted so it runs
     * after the current event.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Only an explicit false from the handler lets a key through: back then finishes the
         * activity and counts as handled, and any other key is reported as unhandled. A true or
         * null result counts as handled.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) count_view.processBA.raiseEvent2(count_view.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (result != null && !result) {
                if (keyCode == 4) {
                    count_view.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Raises the item's event with "_click" appended, passing the item title as the
            // sender, and always reports the click as handled.
            count_view.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a non-zero width. It then fixes the layout params
     * to the measured size and calls afterFirstLayout once. It does nothing after the first run or
     * while there is no current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!count_view.afterFirstLayout && count_view.mostCurrent != null) {
                if (count_view.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    count_view.mostCurrent.layout.getLayoutParams().height = count_view.mostCurrent.layout.getHeight();
                    count_view.mostCurrent.layout.getLayoutParams().width = count_view.mostCurrent.layout.getWidth();
                    count_view.afterFirstLayout = true;
                    count_view.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
