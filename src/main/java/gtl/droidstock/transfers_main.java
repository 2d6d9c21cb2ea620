/*
 * Runs the stock-transfer list screen: it shows transfers between two dates in a scrolling list
 * and lets the user add, edit, delete or open one. Android lifecycle callbacks pass control to the
 * BA runtime, which raises named events such as activity_create, activity_resume and the button
 * click handlers, all static methods that reach the live screen through mostCurrent. Creation
 * waits for the first layout pass (WaitForLayout) before building the activity-level BA and
 * raising the create and resume events. Loading, saving and deleting run as resumable state
 * machines that pause on Sleep, WaitFor or message boxes and resume later on the main thread. The
 * date range is kept in starter._filters, and the id of the transfer to open is handed to the
 * detail screen through starter._editdeliveryid.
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

import b4a.example.dateutils;
import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACButtonWrapper;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACFlatButtonWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class transfers_main extends AppCompatActivity implements B4AActivity {
	/**
	 * Set by WaitForLayout once the layout has a nonzero width; it stops further polling and is
	 * reset to false on each onCreate so the new instance waits again.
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
	 * The instance that event handlers act on; it is set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set.
	 */
	public static transfers_main mostCurrent;
	/**
	 * Holds a paused instance that was not finishing, so a later onCreate can finish it and keep
	 * only one live copy.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * Process-wide runtime object, created by the first onCreate of the process and reused by
	 * later instances.
	 */
	public static BA processBA;
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	/**
	 * While true, the date-picker change handlers do nothing, so setting dates in code does not
	 * set off a reload or overwrite the stored filters.
	 */
	public static boolean _ignoreevents = false;
	/**
	 * Earliest date a transfer may be saved with, taken from the oldest audit in _activity_create;
	 * 0 until then.
	 */
	public static long _datezero = 0L;
	/**
	 * True when the add panel edits an existing transfer (set by _edittransferinfo), false when it
	 * creates a new one (set by _btnadddelivery_click).
	 */
	public static boolean _editing = false;
	ActivityWrapper _activity;
	BA activityBA;
	BALayout layout;
	ArrayList<B4AMenuItem> menuItems;
	/**
	 * Caches whether an activity_keypress handler exists; null means not yet checked, so the
	 * lookup runs only on the first key press.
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
	public b4xcombobox _cbodirection = null;
	public newdatepicker _adpdeliverydate = null;
	public ACEditTextWrapper _edtdeliverynumber = null;
	public ACFlatButtonWrapper _btnlistitem_number = null;
	public ACFlatButtonWrapper _btnlistitem_supplier = null;
	public ACFlatButtonWrapper _btnlistitem_date = null;
	public ACFlatButtonWrapper _btnlistitem_delete = null;
	public customlistview _scvdeliveries = null;
	public deliveriesdata _deliveriesd = null;
	public newdatepicker _adpdatefrom = null;
	public newdatepicker _adpdateto = null;
	public LabelWrapper _lblcounterpartyname = null;
	public ACEditTextWrapper _edtcounterparty = null;
	public ACFlatButtonWrapper _btninout = null;
	public IME _ime1 = null;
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
	public utils _utils = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Creates processBA only on the first instance in the process; later instances instead finish
	 * any remembered earlier instance. It then installs an empty BALayout as content and starts
	 * polling for the first layout pass, posting WaitForLayout after 5 ms only when the starter
	 * helper returns true.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.transfers_main");
			processBA.loadHtSubs(getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
				BA.LogInfo("Killing previous instance (transfers_main).");
				previous.finish();
			}
		}
		// The activity counts as paused until afterFirstLayout raises the resume event.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Clears the shared activity BA so nothing uses the old instance's views before
		// afterFirstLayout sets a new one.
		processBA.sharedProcessBA.activityBA = null;
		this.layout = new BALayout(this);
		setContentView(this.layout);
		afterFirstLayout = false;
		WaitForLayout waitForLayout = new WaitForLayout();
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
			BA.handler.postDelayed(waitForLayout, 5L);
		}
	}

	/**
	 * Runs once the layout has a size, and only for the current instance, since a newer instance
	 * may have replaced this one while polling. Order matters: the activity BA and wrapper come
	 * first, then process globals, then the globals event that creates the view wrappers, and only
	 * then activity_create with isFirst, followed by the first resume event.
	 */
	private void afterFirstLayout() {
		if (this == mostCurrent) {
			activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.transfers_main");
			processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
			ViewWrapper.lastId = 0;
			_activity = new ActivityWrapper(activityBA, "activity");
			Msgbox.isDismissing = false;
			if (BA.isShellModeRuntimeCheck(processBA)) {
				if (isFirst) {
					processBA.raiseEvent2(null, true, "SHELL", false);
				}
				processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.transfers_main", processBA,
						activityBA, _activity, Common.Density, mostCurrent);
				_activity.reinitializeForShell(activityBA, "activity");
			}
			initializeProcessGlobals();
			initializeGlobals();
			BA.LogInfo("** Activity (transfers_main) Create, isFirst = " + isFirst + " **");
			processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
			// After the first create in this process, later instances get activity_create(false).
			isFirst = false;
			if (this == mostCurrent) {
				processBA.setActivityPaused(false);
				BA.LogInfo("** Activity (transfers_main) Resume **");
				processBA.raiseEvent(null, "activity_resume");
				if (Build.VERSION.SDK_INT >= 11) {
					try {
						// Calls invalidateOptionsMenu by reflection so the menu is rebuilt after
						// activity_create has had its chance to add items.
						Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Collects menu items added during activity_create; onCreateOptionsMenu turns them into real
	 * menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null) {
			menuItems = new ArrayList<>();
		}
		menuItems.add(item);
	}

	/**
	 * Enables the action bar home button when an activity_actionbarhomeclick handler exists. A
	 * hook that returns true takes over the menu; otherwise each collected item becomes a menu
	 * entry with its icon and a listener that raises its lower-cased event name plus _click.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean handled = false;
		super.onCreateOptionsMenu(menu);
		try {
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
							// Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, used for items flagged
							// addToBar.
							MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * The home (up) button raises activity_actionbarhomeclick; every other item goes to the
	 * default handling, since collected items already have their own click listeners.
	 */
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

	/**
	 * Raised only when a handler exists, so focus changes cost nothing otherwise.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (processBA.subExists("activity_windowfocuschanged")) {
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
		}
	}

	public static Class<?> getObject() {
		return transfers_main.class;
	}

	/**
	 * A hook that returns true consumes the key. Otherwise, when a keypress handler exists, the
	 * back key on API 18 and later is posted to run after this event, while other keys run the
	 * handler at once; the key falls back to the default handling only when runDirectly reports it
	 * unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
			if (onKeySubExist == null) {
				onKeySubExist = processBA.subExists("activity_keypress");
			}
			if (onKeySubExist) {
				// the back key is handled after the current event completes
				if (keyCode == 4 && Build.VERSION.SDK_INT >= 18) {
					HandleKeyDelayed delayed = new HandleKeyDelayed();
					delayed.kc = keyCode;
					BA.handler.post(delayed);
					return handled;
				}
				if (new HandleKeyDelayed().runDirectly(keyCode)) {
					return handled;
				}
			}
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * A hook that returns true consumes the key; an activity_keyup handler returning true, or
	 * returning null, also consumes it, and only false lets the default handling run.
	 */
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
				Boolean consumed = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
				if (consumed == null || consumed) {
					return true;
				}
			}
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	/**
	 * Replaces the stored intent so later getIntent calls see the newest one.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[]{intent});
	}

	/**
	 * Only the current, already-created instance reports the pause. It dismisses open message
	 * boxes, raises activity_pause with whether the activity is finishing, and, unless dontPause
	 * is set, marks the process paused and clears mostCurrent.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (_activity != null && this == mostCurrent) {
			Msgbox.dismiss(true);
			if (!dontPause) {
				BA.LogInfo("** Activity (transfers_main) Pause, UserClosed = " + activityBA.activity.isFinishing()
						+ " **");
			} else {
				BA.LogInfo("** Activity (transfers_main) Pause event (activity is not paused). **");
			}
			if (mostCurrent != null) {
				processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
			}
			if (!dontPause) {
				processBA.setActivityPaused(true);
				mostCurrent = null;
			}
			// A paused but unfinished instance is remembered so the next onCreate can finish it.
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
		previousOne = null;
		processBA.runHook("ondestroy", this, null);
	}

	/**
	 * On the first resume activityBA is still null and the resume event is raised from
	 * afterFirstLayout instead; later resumes post a ResumeMessage so activity_resume runs after
	 * this callback returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		Msgbox.isDismissing = false;
		if (activityBA != null) {
			ResumeMessage message = new ResumeMessage(mostCurrent);
			BA.handler.post(message);
		}
		processBA.runHook("onresume", this, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
	}

	/**
	 * Raises the globals event, which runs _globals and gives every view and data field a fresh
	 * object.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

	/**
	 * Raises one activity_permissionresult event per permission; a grant result of 0 is
	 * PackageManager.PERMISSION_GRANTED, so the flag is true only for granted entries.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int index = 0; index < permissions.length; index++) {
			Object[] eventArgs = {permissions[index], grantResults[index] == 0};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
		}
	}

	/**
	 * Runs the main class's initializeProcessGlobals by reflection, looked up as the package name
	 * plus ".main"; any failure, including a missing class or method, is rethrown unchecked.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
					.invoke(null, (Object[]) null);
			return;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sets up the drawer, toolbar, direction choices and date range. Event suppression stays on
	 * until the pickers hold their dates, so the datechanged handlers do not write filters or
	 * reload during setup.
	 */
	public static String _activity_create(boolean _firsttime) throws Exception {
		_ignoreevents = true;
		// The drawer panel is 50 percent of the screen width and holds the Transfers_main layout
		// in its center panel.
		mostCurrent._drawer._initialize(mostCurrent.activityBA, getObject(), "Drawer",
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
				mostCurrent._activity.getObject()), Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
		mostCurrent._drawer._getcenterpanel().LoadLayout("Transfers_main", mostCurrent.activityBA);
		utils._setbuttoncolors(mostCurrent.activityBA,
				new Object[]{mostCurrent._btnadddelivery.getObject(), mostCurrent._btndeliverycancel.getObject(),
				mostCurrent._btndeliveryok.getObject()});
		mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
		mostCurrent._toolbarhelper.setShowUpIndicator(true);
		BitmapDrawable _bd = new BitmapDrawable();
		_bd.Initialize(Common.LoadBitmap(File.getDirAssets(), "hamburger.png").getObject());
		mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bd.getObject());
		mostCurrent._actoolbarlight1.InitMenuListener();
		utils._removeallcaps(mostCurrent.activityBA,
				(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
				(ViewGroup) mostCurrent._activity.getObject()));
		utils._settitle(mostCurrent.activityBA, starter._appname + " - Transfers", "", mostCurrent._drawer._textsize,
				mostCurrent._actoolbarlight1);
		List _dd = new List();
		_dd.Initialize();
		// Index 0 is "Stock in" and index 1 "Stock out"; _cbodirection_selectedindexchanged,
		// _edittransferinfo and the OK handler all rely on this order.
		_dd.Add("Stock in");
		_dd.Add("Stock out");
		mostCurrent._cbodirection._setitems(_dd);
		mostCurrent._lblcounterpartyname.setText(BA.ObjectToCharSequence("Source"));
		// A stored date of 0 means no filter was saved yet, so both pickers then start at today.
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
		_ignoreevents = false;
		utils._setnext(mostCurrent.activityBA,
				(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
				(EditText) mostCurrent._edtcounterparty.getObject()));
		utils._setdone(mostCurrent.activityBA,
				(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
				(EditText) mostCurrent._edtdeliverynumber.getObject()));
		mostCurrent._ime1.Initialize("IME1");
		mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtdeliverynumber.getObject(), mostCurrent.activityBA);
		mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtcounterparty.getObject(), mostCurrent.activityBA);
		auditsdata _ad = new auditsdata();
		_ad._initialize(processBA);
		audit _au = _ad._getoldestaudit();
		// transfers may not be dated before the oldest audit
		if (_au._startdate > 0L) {
			_datezero = _au._startdate;
		} else {
			_datezero = _au._enddate;
		}
		return "";
	}

	/**
	 * Back with the drawer open only closes the drawer; in every other case false is returned, and
	 * HandleKeyDelayed then finishes the activity on back.
	 */
	public static boolean _activity_keypress(int _keycode) throws Exception {
		boolean handled = false;
		if (_keycode == KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) {
			mostCurrent._drawer._setleftopen(false);
			handled = true;
		}
		return handled;
	}

	public static String _activity_pause(boolean _userclosed) throws Exception {
		utils._activitypause(mostCurrent.activityBA, mostCurrent._activity);
		return "";
	}

	/**
	 * Runs as a resumable sub so it can wait for the list to finish loading before it turns event
	 * suppression back off.
	 */
	public static void _activity_resume() throws Exception {
		new ResumableSub_Activity_Resume(null).resume(processBA, null);
	}

	/**
	 * Empty target for the "complete" event that ResumableSub_Activity_Resume waits for.
	 */
	public static void _complete(boolean _result) throws Exception {}

	public static String _actoolbarlight1_navigationitemclick() throws Exception {
		mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
		return "";
	}

	/**
	 * Stores the new start date in the shared filters and reloads with the empty-range warning on.
	 */
	public static String _adpdatefrom_datechanged(long _newdate) throws Exception {
		if (Common.Not(_ignoreevents)) {
			starter._filters._deliverystartdate = _newdate;
			starter._filters._update();
			_loaddeliveries(true);
		}
		return "";
	}

	/**
	 * Same as the start-date handler, for the end of the range.
	 */
	public static String _adpdateto_datechanged(long _newdate) throws Exception {
		if (Common.Not(_ignoreevents)) {
			starter._filters._deliveryenddate = _newdate;
			starter._filters._update();
			_loaddeliveries(true);
		}
		return "";
	}

	/**
	 * Picking a date moves focus to the transfer number field.
	 */
	public static String _adpdeliverydate_datechanged(long _newdate) throws Exception {
		if (Common.Not(_ignoreevents)) {
			utils._focusend(mostCurrent.activityBA,
					(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
					(EditText) mostCurrent._edtdeliverynumber.getObject()), mostCurrent._ime1);
		}
		return "";
	}

	/**
	 * Prepares the panel to create a new transfer: editing off and detail id 0, number cleared,
	 * then the panel shown, the direction combo opened and focus put on the counterparty field.
	 * The counterparty text is not cleared here.
	 */
	public static String _btnadddelivery_click() throws Exception {
		_editing = false;
		starter._editdeliveryid = 0L;
		mostCurrent._edtdeliverynumber.setText(BA.ObjectToCharSequence(""));
		utils._setnext(mostCurrent.activityBA,
				(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
				(EditText) mostCurrent._edtcounterparty.getObject()));
		utils._setdone(mostCurrent.activityBA,
				(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
				(EditText) mostCurrent._edtdeliverynumber.getObject()));
		utils._showpanel(mostCurrent.activityBA, mostCurrent._pnladddelivery);
		utils._opencombobox(mostCurrent.activityBA, mostCurrent._cbodirection);
		utils._focusend(mostCurrent.activityBA,
				(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
				(EditText) mostCurrent._edtcounterparty.getObject()), mostCurrent._ime1);
		return "";
	}

	public static String _btndeliverycancel_click() throws Exception {
		mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
		mostCurrent._pnladddelivery.setVisible(false);
		return "";
	}

	/**
	 * Validation and saving need message boxes and pauses, so they run in
	 * ResumableSub_btnDeliveryOK_Click.
	 */
	public static void _btndeliveryok_click() throws Exception {
		new ResumableSub_btnDeliveryOK_Click(null).resume(processBA, null);
	}

	/**
	 * Clicking any part of a row, this button included, opens the detail screen through
	 * _btnlistitem_number_click.
	 */
	public static String _btninout_click() throws Exception {
		_btnlistitem_number_click();
		return "";
	}

	public static String _btninout_longclick() throws Exception {
		_btnlistitem_date_longclick();
		return "";
	}

	public static String _btnlistitem_date_click() throws Exception {
		_btnlistitem_number_click();
		return "";
	}

	/**
	 * Finds the row that holds the long-pressed view, reads the transfer id stored as that row's
	 * value and opens the edit panel for it. Every long-click handler of a row ends up here.
	 */
	public static String _btnlistitem_date_longclick() throws Exception {
		long _index = mostCurrent._scvdeliveries._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
				Common.Sender(mostCurrent.activityBA)));
		_edittransferinfo(BA.ObjectToLongNumber(mostCurrent._scvdeliveries._getvalue((int) _index)));
		return "";
	}

	public static void _btnlistitem_delete_click() throws Exception {
		new ResumableSub_btnListItem_Delete_Click(null).resume(processBA, null);
	}

	/**
	 * Empty target for the msgbox_result event the delete sub waits for; the chosen response
	 * reaches the sub as its first result value.
	 */
	public static void _msgbox_result(int _result) throws Exception {}

	/**
	 * Stores the clicked row's transfer id in starter._editdeliveryid for the detail screen to
	 * read, then starts Transfers_detail.
	 */
	public static String _btnlistitem_number_click() throws Exception {
		int _i = mostCurrent._scvdeliveries._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
				Common.Sender(mostCurrent.activityBA)));
		long _tr = BA.ObjectToLongNumber(mostCurrent._scvdeliveries._getvalue(_i));
		starter._editdeliveryid = _tr;
		Common.StartActivity(processBA, "Transfers_detail");
		return "";
	}

	public static String _btnlistitem_number_longclick() throws Exception {
		_btnlistitem_date_longclick();
		return "";
	}

	public static String _btnlistitem_supplier_click() throws Exception {
		_btnlistitem_number_click();
		return "";
	}

	public static String _btnlistitem_supplier_longclick() throws Exception {
		_btnlistitem_date_longclick();
		return "";
	}

	/**
	 * Index 0 (stock in) labels the counterparty "Source"; any other index labels it
	 * "Destination".
	 */
	public static String _cbodirection_selectedindexchanged(int _index) throws Exception {
		if (_index == 0) {
			mostCurrent._lblcounterpartyname.setText(BA.ObjectToCharSequence("Source"));
		} else {
			mostCurrent._lblcounterpartyname.setText(BA.ObjectToCharSequence("Destination"));
		}
		utils._focusend(mostCurrent.activityBA,
				(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
				(EditText) mostCurrent._edtcounterparty.getObject()), mostCurrent._ime1);
		return "";
	}

	/**
	 * Builds one list row: the row layout is loaded into a new panel, then the shared button
	 * fields get this transfer's direction, number, counterparty name and formatted date. The row
	 * is as tall as setrowheight reports for its five views, spans the full screen width and
	 * carries the transfer id as its tag.
	 */
	public static PanelWrapper _createlistitem(delivery _thisdelivery) throws Exception {
		PanelWrapper _p = new PanelWrapper();
		_p.Initialize(mostCurrent.activityBA, "");
		_p.LoadLayout("transfers_main_listitem", mostCurrent.activityBA);
		if (_thisdelivery._in) {
			mostCurrent._btninout.setText(BA.ObjectToCharSequence("In"));
		} else {
			mostCurrent._btninout.setText(BA.ObjectToCharSequence("Out"));
		}
		mostCurrent._btnlistitem_number.setText(BA.ObjectToCharSequence(_thisdelivery._number));
		mostCurrent._btnlistitem_supplier.setText(BA.ObjectToCharSequence(_thisdelivery._suppliername));
		mostCurrent._btnlistitem_date.setText(BA.ObjectToCharSequence(DateTime.Date(_thisdelivery._deliverydate)));
		float _lh = utils._setrowheight(mostCurrent.activityBA,
				new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
				(View) mostCurrent._btnlistitem_number.getObject()),
				(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
				(View) mostCurrent._btnlistitem_supplier.getObject()),
				(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
				(View) mostCurrent._btnlistitem_date.getObject()),
				(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
				(View) mostCurrent._btninout.getObject()),
				(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
				(View) mostCurrent._btnlistitem_delete.getObject())});
		_p.SetLayout(0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), (int) _lh);
		utils._removeallcaps(mostCurrent.activityBA, _p);
		_p.setTag(_thisdelivery._id);
		return _p;
	}

	/**
	 * Loads the full record for id _tr into _editdelivery and fills the panel from it; with
	 * _editing set, the OK handler then updates that record instead of adding a new one.
	 */
	public static String _edittransferinfo(long _tr) throws Exception {
		_editing = true;
		mostCurrent._editdelivery = mostCurrent._deliveriesd._getdeliverydetails(_tr);
		mostCurrent._edtcounterparty.setText(BA.ObjectToCharSequence(mostCurrent._editdelivery._suppliername));
		mostCurrent._edtdeliverynumber.setText(BA.ObjectToCharSequence(mostCurrent._editdelivery._number));
		mostCurrent._adpdeliverydate._setdate(mostCurrent._editdelivery._deliverydate);
		// Selects index 0 for an incoming transfer and 1 for an outgoing one, matching the combo's
		// item order.
		if (mostCurrent._editdelivery._in) {
			mostCurrent._cbodirection._setselectedindex(0);
		} else {
			mostCurrent._cbodirection._setselectedindex(1);
		}
		utils._setnext(mostCurrent.activityBA,
				(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
				(EditText) mostCurrent._edtcounterparty.getObject()));
		utils._setdone(mostCurrent.activityBA,
				(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
				(EditText) mostCurrent._edtdeliverynumber.getObject()));
		utils._showpanel(mostCurrent.activityBA, mostCurrent._pnladddelivery);
		utils._focusend(mostCurrent.activityBA,
				(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
				(EditText) mostCurrent._edtdeliverynumber.getObject()), mostCurrent._ime1);
		return "";
	}

	public static String _edtcounterparty_focuschanged(boolean _hasfocus) throws Exception {
		return "";
	}

	/**
	 * Raised through initializeGlobals before activity_create; it resets every view and data field
	 * to a new empty object and turns event suppression on for the coming setup.
	 */
	public static String _globals() throws Exception {
		mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
		mostCurrent._toolbarhelper = new ACActionBar();
		mostCurrent._drawer = new droidstockmenu();
		mostCurrent._btnadddelivery = new ACButtonWrapper();
		mostCurrent._btndeliverycancel = new ACButtonWrapper();
		mostCurrent._btndeliveryok = new ACButtonWrapper();
		mostCurrent._pnladddelivery = new PanelWrapper();
		mostCurrent._cbodirection = new b4xcombobox();
		mostCurrent._adpdeliverydate = new newdatepicker();
		mostCurrent._edtdeliverynumber = new ACEditTextWrapper();
		mostCurrent._btnlistitem_number = new ACFlatButtonWrapper();
		mostCurrent._btnlistitem_supplier = new ACFlatButtonWrapper();
		mostCurrent._btnlistitem_date = new ACFlatButtonWrapper();
		mostCurrent._btnlistitem_delete = new ACFlatButtonWrapper();
		mostCurrent._scvdeliveries = new customlistview();
		mostCurrent._deliveriesd = new deliveriesdata();
		mostCurrent._adpdatefrom = new newdatepicker();
		mostCurrent._adpdateto = new newdatepicker();
		_ignoreevents = true;
		mostCurrent._lblcounterpartyname = new LabelWrapper();
		mostCurrent._edtcounterparty = new ACEditTextWrapper();
		mostCurrent._btninout = new ACFlatButtonWrapper();
		_datezero = 0L;
		mostCurrent._ime1 = new IME();
		_editing = false;
		mostCurrent._editdelivery = new delivery();
		return "";
	}

	/**
	 * switchObjectToInt gives the position of the sender among the listed fields: 0 for the
	 * counterparty field, whose action moves focus to the number field, 1 for the number field,
	 * whose action hides the keyboard. Any other sender is ignored, and the action always counts
	 * as handled.
	 */
	public static boolean _ime1_handleaction() throws Exception {
		switch (BA.switchObjectToInt((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
				(EditText) Common.Sender(mostCurrent.activityBA)), (EditText) mostCurrent._edtcounterparty.getObject(),
				(EditText) mostCurrent._edtdeliverynumber.getObject())) {
			case 0:
				utils._focusend(mostCurrent.activityBA,
						(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
						(EditText) mostCurrent._edtdeliverynumber.getObject()), mostCurrent._ime1);
				break;
			case 1:
				mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Starts the loading sub and returns its wrapper, so a caller can WaitFor its "complete"
	 * event; callers that ignore the wrapper continue while the load is still running.
	 */
	public static Common.ResumableSubWrapper _loaddeliveries(boolean _warn) throws Exception {
		ResumableSub_loadDeliveries rsub = new ResumableSub_loadDeliveries(null, _warn);
		rsub.resume(processBA, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(),
				rsub);
	}

	public static String _pnladddelivery_click() throws Exception {
		return "";
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	/**
	 * Reloads the list. It shows a progress dialog and sleeps 100 ms so the dialog can draw, then
	 * clears the entry fields, resets the direction to "Stock in", reloads transfers between the
	 * two picker dates and clears the list. Each transfer is added as a row with its id as value,
	 * with a Sleep(0) after each row so the screen stays responsive; an empty range shows a
	 * message only when _warn is true. It always ends by hiding the dialog, showing the list and
	 * returning true.
	 */
	public static class ResumableSub_loadDeliveries extends BA.ResumableSub {
		long limit11;
		long step11;
		long _i = 0L;
		delivery _thisdelivery = null;
		transfers_main parent;
		boolean _warn;

		public ResumableSub_loadDeliveries(transfers_main parent, boolean _warn) {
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
						Common.ProgressDialogShow2(transfers_main.mostCurrent.activityBA,
								BA.ObjectToCharSequence("Loading transfers"), false);
						Common.Sleep(transfers_main.mostCurrent.activityBA, this, 100);
						state = 17;
						break;
					case 1:
						state = 16;
						if (transfers_main.mostCurrent._deliveriesd._deliverylist.getSize() > 0) {
							state = 3;
							continue;
						}
						state = 9;
						continue;
					case 3:
						state = 4;
						continue;
					case 4:
						state = 7;
						step11 = 1L;
						// The loop runs _i from 0 to size - 1 inclusive; with 3 transfers limit11
						// is 2, rows 0, 1 and 2 are added, and _i = 3 leaves the loop for state 7.
						limit11 = transfers_main.mostCurrent._deliveriesd._deliverylist.getSize() - 1;
						_i = 0L;
						state = 18;
						continue;
					case 6:
						state = 19;
						_thisdelivery = new delivery();
						_thisdelivery = (delivery) transfers_main.mostCurrent._deliveriesd._deliverylist.Get((int) _i);
						// Rows are added in list order, so a row's index in the list view equals
						// its index in _deliverylist; the delete handler depends on this.
						transfers_main.mostCurrent._scvdeliveries._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
								transfers_main._createlistitem(_thisdelivery).getObject()), _thisdelivery._id);
						Common.Sleep(transfers_main.mostCurrent.activityBA, this, 0);
						state = 20;
						break;
					case 7:
						state = 16;
						continue;
					case 9:
						state = 10;
						continue;
					case 10:
						state = 15;
						if (_warn) {
							state = 12;
						}
						continue;
					case 12:
						state = 15;
						Common.MsgboxAsync(BA.ObjectToCharSequence("No transfers for this date range"),
								BA.ObjectToCharSequence("Info"), transfers_main.processBA);
						continue;
					case 15:
						state = 16;
						continue;
					case 16:
						state = -1;
						Common.ProgressDialogHide();
						transfers_main.mostCurrent._scvdeliveries._asview().setVisible(true);
						Common.ReturnFromResumableSub(this, true);
						break;
					case 17:
						state = 1;
						transfers_main.mostCurrent._edtdeliverynumber.setText(BA.ObjectToCharSequence(""));
						transfers_main.mostCurrent._edtcounterparty.setText(BA.ObjectToCharSequence(""));
						transfers_main.mostCurrent._cbodirection._setselectedindex(0);
						transfers_main.mostCurrent._deliveriesd._initialize(transfers_main.processBA);
						transfers_main.mostCurrent._deliveriesd._loadtransfers(transfers_main.mostCurrent._adpdatefrom._getdate(),
								transfers_main.mostCurrent._adpdateto._getdate(), true, true);
						transfers_main.mostCurrent._scvdeliveries._clear();
						_i = 0L;
						continue;
					case 18:
						state = 7;
						// Loop test for either step sign; here the step is always 1, so only the
						// first half applies.
						if (step11 > 0L && _i <= limit11 || step11 < 0L && _i >= limit11) {
							state = 6;
						}
						continue;
					case 19:
						state = 18;
						_i = _i + 0L + step11;
						continue;
					case 20:
						state = 19;
						continue;
					default:
						continue;
				}
				return;
			}
		}
	}

	/**
	 * Asks for confirmation before deleting the transfer of the clicked row. It takes the record
	 * at the row's index in _deliverylist, waits for the Yes/No answer, and reloads the list
	 * without the empty warning only after a positive answer and a successful delete.
	 */
	public static class ResumableSub_btnListItem_Delete_Click extends BA.ResumableSub {
		int _index = 0;
		delivery _thisdelivery = null;
		int _response = 0;
		transfers_main parent;

		public ResumableSub_btnListItem_Delete_Click(transfers_main parent) {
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
						_index = transfers_main.mostCurrent._scvdeliveries._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
								Common.Sender(transfers_main.mostCurrent.activityBA)));
						_thisdelivery = (delivery) transfers_main.mostCurrent._deliveriesd._deliverylist.Get(_index);
						Common.Msgbox2Async(BA.ObjectToCharSequence("Delete transfer " + _thisdelivery._number + "?"),
								BA.ObjectToCharSequence("Confirm"), "Yes", "No", "",
								(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
								(Bitmap) Common.Null), transfers_main.processBA, true);
						// The sub stops here and resumes in state 11 when msgbox_result fires,
						// with the chosen button in result[0].
						Common.WaitFor("msgbox_result", transfers_main.processBA, this, null);
						state = 11;
						break;
					case 1:
						state = 10;
						// Any answer other than Yes, including dismissing the box, ends the sub
						// without deleting.
						if (_response == DialogResponse.POSITIVE) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						continue;
					case 4:
						state = 9;
						if (transfers_main.mostCurrent._deliveriesd._delete(_thisdelivery._id)) {
							state = 6;
						}
						continue;
					case 6:
						state = 9;
						transfers_main._loaddeliveries(false);
						continue;
					case 9:
						state = 10;
						continue;
					case 10:
						state = -1;
						continue;
					case 11:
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

	/**
	 * Validates and saves the add/edit panel. A blank number shows an error and refocuses the
	 * field, and a date before _datezero stops the sub; otherwise direction index 0 saves as
	 * incoming. A new transfer is added and, when the returned id is nonzero, the panel is hidden
	 * and, after a short wait, the detail screen is opened for it. An edited one is updated and
	 * the list reloaded on success. Every path that reaches state 32 hides the keyboard.
	 */
	public static class ResumableSub_btnDeliveryOK_Click extends BA.ResumableSub {
		int limit18;
		int step18;
		boolean _transferin = false;
		long _newid = 0L;
		int _i = 0;
		transfers_main parent;

		public ResumableSub_btnDeliveryOK_Click(transfers_main parent) {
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
						_transferin = false;
						continue;
					case 1:
						state = 33;
						// Only an empty string counts as blank; a number made of spaces passes.
						if (transfers_main.mostCurrent._edtdeliverynumber.getText().equals("")) {
							state = 3;
							continue;
						}
						state = 5;
						continue;
					case 3:
						state = 33;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Transfer number cannot be blank"),
								BA.ObjectToCharSequence("Error"), transfers_main.processBA);
						utils._focusend(transfers_main.mostCurrent.activityBA,
								(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
								(EditText) transfers_main.mostCurrent._edtdeliverynumber.getObject()),
								transfers_main.mostCurrent._ime1);
						continue;
					case 5:
						state = 6;
						continue;
					case 6:
						state = 11;
						if (transfers_main.mostCurrent._cbodirection._getselectedindex() == 0) {
							state = 8;
						}
						continue;
					case 8:
						state = 11;
						_transferin = true;
						continue;
					case 11:
						state = 12;
						continue;
					case 12:
						state = 15;
						if (transfers_main.mostCurrent._adpdeliverydate._getdate() < transfers_main._datezero) {
							state = 14;
						}
						continue;
					case 14:
						// the sub ends here: a date before the oldest audit is not saved
						state = 15;
						Common.MsgboxAsync(BA.ObjectToCharSequence("Transfer date must be after or on the earliest audit date"),
								BA.ObjectToCharSequence("Info"), transfers_main.processBA);
						break;
					case 15:
						state = 32;
						if (Common.Not(transfers_main._editing)) {
							state = 17;
							continue;
						}
						state = 27;
						continue;
					case 17:
						state = 18;
						_newid = transfers_main.mostCurrent._deliveriesd._addtransfer(transfers_main.mostCurrent._edtcounterparty.getText(),
								transfers_main.mostCurrent._adpdeliverydate._getdate(),
								transfers_main.mostCurrent._edtdeliverynumber.getText(), _transferin);
						continue;
					case 18:
						state = 25;
						// An id of 0 is taken as a failed insert: the panel stays open and only
						// the keyboard is hidden.
						if (_newid != 0L) {
							state = 20;
						}
						continue;
					case 20:
						state = 21;
						transfers_main.mostCurrent._pnladddelivery.setVisible(false);
						// Hands the new id to the detail screen the same way a row click does.
						starter._editdeliveryid = _newid;
						transfers_main.mostCurrent._ime1.HideKeyboard(transfers_main.mostCurrent.activityBA);
						_i = 0;
						continue;
					case 21:
						state = 24;
						step18 = 1;
						// Loop _i from 0 to 30 inclusive: 31 sleeps of 10 ms, so at least about
						// 310 ms pass before the detail screen starts.
						limit18 = 30;
						_i = 0;
						state = 34;
						continue;
					case 23:
						state = 35;
						Common.Sleep(transfers_main.mostCurrent.activityBA, this, 10);
						state = 36;
						break;
					case 24:
						state = 25;
						// The list is not reloaded for a new transfer; the resume handler reloads
						// it when the user returns.
						Common.StartActivity(transfers_main.processBA, "Transfers_detail");
						continue;
					case 25:
						state = 32;
						continue;
					case 27:
						state = 28;
						continue;
					case 28:
						state = 31;
						// Updates the record loaded by _edittransferinfo; on failure the panel
						// stays open.
						if (transfers_main.mostCurrent._deliveriesd._updatetransfer(transfers_main.mostCurrent._editdelivery._id,
								transfers_main.mostCurrent._edtcounterparty.getText(),
								transfers_main.mostCurrent._adpdeliverydate._getdate(),
								transfers_main.mostCurrent._edtdeliverynumber.getText(), _transferin)) {
							state = 30;
						}
						continue;
					case 30:
						state = 31;
						transfers_main.mostCurrent._pnladddelivery.setVisible(false);
						transfers_main._loaddeliveries(false);
						continue;
					case 31:
						state = 32;
						continue;
					case 32:
						state = 33;
						transfers_main.mostCurrent._ime1.HideKeyboard(transfers_main.mostCurrent.activityBA);
						continue;
					case 33:
						state = -1;
						continue;
					case 34:
						state = 24;
						if (step18 > 0 && _i <= limit18 || step18 < 0 && _i >= limit18) {
							state = 23;
						}
						continue;
					case 35:
						state = 34;
						_i = _i + 0 + step18;
						continue;
					case 36:
						state = 35;
						continue;
					default:
						continue;
				}
				return;
			}
		}
	}

	/**
	 * Handles activity_resume: closes the drawer, widens the stored filter range to cover the
	 * dates shown, writes it back to the pickers and filters, then waits for the list to reload.
	 * Events stay suppressed until loading completes, so the setdate calls do not set off a second
	 * reload.
	 */
	public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
		boolean _result = false;
		transfers_main parent;

		public ResumableSub_Activity_Resume(transfers_main parent) {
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
						transfers_main.mostCurrent._drawer._closemenu();
						utils._activityresume(transfers_main.mostCurrent.activityBA, transfers_main.mostCurrent._activity);
						transfers_main._ignoreevents = true;
						// widen the stored filter range to include the dates currently shown
						starter._filters._deliverystartdate = (long) Common.Min(transfers_main.mostCurrent._adpdatefrom._getdate(),
								starter._filters._deliverystartdate == 0L ? transfers_main.mostCurrent._adpdatefrom._getdate()
								: starter._filters._deliverystartdate);
						// The end date only moves later; with the picker at 1000 and a stored 1500
						// the range ends at 1500, and a stored 0 leaves the picker's date.
						starter._filters._deliveryenddate = (long) Common.Max(transfers_main.mostCurrent._adpdateto._getdate(),
								starter._filters._deliveryenddate);
						transfers_main.mostCurrent._adpdatefrom._setdate(starter._filters._deliverystartdate);
						transfers_main.mostCurrent._adpdateto._setdate(starter._filters._deliveryenddate);
						starter._filters._update();
						// Waits on the wrapper from _loaddeliveries; its "complete" event resumes
						// this sub in state 1 with the load's result.
						Common.WaitFor("complete", transfers_main.processBA, this,
								transfers_main._loaddeliveries(false));
						state = 1;
						break;
					case 1:
						state = -1;
						_result = (Boolean) result[0];
						transfers_main._ignoreevents = false;
						continue;
					default:
						continue;
				}
				return;
			}
		}
	}

	/**
	 * Posted from onResume so the resume event runs after the lifecycle callback. It holds only a
	 * weak reference and does nothing unless that activity is still mostCurrent when it runs.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;

		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<>(activity);
		}

		@Override
		public void run() {
			transfers_main current = transfers_main.mostCurrent;
			if (current != null && current == activity.get()) {
				transfers_main.processBA.setActivityPaused(false);
				BA.LogInfo("** Activity (transfers_main) Resume **");
				if (current == transfers_main.mostCurrent) {
					transfers_main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
				}
			}
		}
	}

	/**
	 * Raises activity_keypress with the key code. A null result counts as handled; only an
	 * explicit false leaves the key to this class, which finishes the activity on back (code 4)
	 * and reports any other key unhandled.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;

		@Override
		public void run() {
			runDirectly(kc);
		}

		public boolean runDirectly(int keyCode) {
			boolean handled = false;
			Boolean consumed = (Boolean) transfers_main.processBA.raiseEvent2(transfers_main.this._activity, false,
					"activity_keypress", false, keyCode);
			if (consumed != null && !consumed) {
				if (keyCode == 4) {
					transfers_main.this.finish();
					handled = true;
				}
			} else {
				handled = true;
			}
			return handled;
		}
	}

	/**
	 * Raises "<event name>_click" with the item's title as the sender and always reports the click
	 * as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;

		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			transfers_main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	/**
	 * Polls every 5 ms until the layout has a nonzero width, then fixes the layout params to the
	 * measured size and runs afterFirstLayout once. It stops without action if mostCurrent was
	 * cleared or the flag is already set.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (!transfers_main.afterFirstLayout && transfers_main.mostCurrent != null) {
				if (transfers_main.mostCurrent.layout.getWidth() == 0) {
					BA.handler.postDelayed(this, 5L);
				} else {
					transfers_main.mostCurrent.layout.getLayoutParams().height = transfers_main.mostCurrent.layout.getHeight();
					transfers_main.mostCurrent.layout.getLayoutParams().width = transfers_main.mostCurrent.layout.getWidth();
					transfers_main.afterFirstLayout = true;
					transfers_main.mostCurrent.afterFirstLayout();
				}
			}
		}
	}
}
