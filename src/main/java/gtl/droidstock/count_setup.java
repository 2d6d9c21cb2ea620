/*
 * Runs the stock-count screen for the current audit, which has two views. The product view lists
 * products filtered by live flag, section and description text, and shows in red those already
 * counted in the chosen location. The count view lists the counts already entered for the audit.
 * Tapping a product opens an entry panel whose OK adds a count through countdata and appends a
 * row. Tapping a count row opens an edit panel that updates or deletes that count. The Android
 * lifecycle methods at the top pass callbacks into processBA as named events such as
 * activity_create and activity_resume, which the underscore handlers below answer, all reaching
 * their views through the shared mostCurrent instance.
 */
package gtl.droidstock;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The activity keeps its Android lifecycle plumbing and its screen logic in one class. The
 * handlers are static and work on whichever instance mostCurrent points to, so they assume the
 * screen is currently showing.
 */
public class count_setup extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance now in the foreground. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. The handlers reach every view field through it, so a handler that
	 * runs after a real pause would find it null.
	 */
	public static count_setup mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a measured width. onCreate resets it, so each new
	 * instance waits for its own first layout before activity_create is raised.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process. afterFirstLayout passes it as the
	 * first-time flag and then clears it.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * The process-wide BA. The first onCreate creates it and later instances reuse it. Every event
	 * in this class is raised through it.
	 */
	public static BA processBA;
	/**
	 * The per-instance BA built in afterFirstLayout. It stays null while the first layout is
	 * pending, and onResume uses that to skip the resume message during creation.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Created on the first addMenuItem call. While it is null, onCreateOptionsMenu adds nothing
	 * and returns false.
	 */
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak reference to an instance that paused without finishing. The next onCreate finishes
     * that instance, so only one copy of the screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;

		/**
		 * These cache the subExists lookups for the key events. Null means not yet checked, so
		 * each lookup runs at most once per instance.
		 */
		private Boolean onKeySubExist = null;
		private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public static long _products_count = 0L;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public droidstockmenu _drawer = null;
public b4a.example3.customlistview _scvcountlist = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btncountviewdescription = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnlocation = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnsize = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnquantity = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcountviewcount = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlprodviewcount = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcountvieweditinfo = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btncountview = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnprodview = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcountview = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlprodview = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldesc = null;
public b4xcombobox _cbosection = null;
public b4xcombobox _cbolocation = null;
public b4a.example3.customlistview _scvproductlist = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsection = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnprodviewdescription = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblliveall = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chkliveallfilter = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtdescfilter = null;
public de.amberhome.objects.appcompat.ACSpinnerWrapper _spnprodviewcountsizes = null;
public de.amberhome.objects.appcompat.ACSpinnerWrapper _spncountviewcountsizes = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtcountviewcountquantity = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtprodviewcountquantity = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btncountviewcountcancel = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnprodviewcountcancel = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btncountviewcountok = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnprodviewcountok = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprodviewproddesc = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btncountviewcountdelete = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldf = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsf = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
/**
 * A countdata helper that is replaced and re-initialised by the add, edit and delete paths before
 * each use.
 */
public countdata _countd = null;
/**
 * The count being edited. _editcount loads it, and _processcount and the delete sub read its id,
 * product and audit.
 */
public countitem _thiscountitem = null;
/**
 * The sizes offered by the open entry panel. Spinner positions index this list directly, so the
 * spinner and the list must be filled together.
 */
public anywheresoftware.b4a.objects.collections.List _countsizes = null;
/**
 * The current view: "P" for products, "C" for counts, "S" for neither, or "" while loading.
 * _setmode compares new values against it.
 */
public static String _mode = "";
public sectionsdata _sectiond = null;
public productsdata _productd = null;
public sizesdata _sized = null;
public locationsdata _locationsd = null;
/**
 * The product chosen for a new count or the product of the count being edited. It is taken from
 * the product list value or from the count item.
 */
public static long _selectedproductid = 0L;
public size _thissize = null;
public audit _thisaudit = null;
/**
 * The number of counts in the current audit, shown in the toolbar subtitle. _loadcount sets it and
 * _addcount increments it.
 */
public static long _numcounts = 0L;
/**
 * The product-list button tapped last. _addcount turns it red once a count is saved.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper _selecteddescription = null;
/**
 * The count-list row index of the count being edited. _processcount replaces that row and the
 * delete sub removes it.
 */
public static long _edititemindex = 0L;
public anywheresoftware.b4a.objects.CSBuilder _cs = null;
/**
 * When not empty, _showmsgbox shows this text as a progress dialog after its message box closes.
 */
public static String _progressmsg = "";
/**
 * True while Activity_Create is running. Activity_Resume polls it so that both do not load data at
 * the same time.
 */
public static boolean _creating = false;
public b4a.example.dateutils _dateutils = null;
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
 * Finds the main class of this package by reflection and invokes its static
 * initializeProcessGlobals. Any failure is rethrown as a RuntimeException, so creation stops
 * instead of running with unset globals.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * Registers this instance as current and builds an empty BALayout as the content view. It then
 * defers all screen setup until the layout has a measured size, which WaitForLayout detects.
 */
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
		// Only the first instance in the process builds processBA, loads its sub table and records
		// the screen density. Later instances reuse all three.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.count_setup");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A leftover instance that paused without finishing is finished here, so events go to
			// only one screen.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (count_setup).");
				p.finish();
			}
		}
		// The screen counts as paused until afterFirstLayout raises activity_resume.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		
		// Drops the shared reference to the old activity BA, so nothing uses it before
		// afterFirstLayout installs the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout poll started below does its work for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the layout poll is posted after 5 ms. Otherwise it
        // is left with that helper, which is handed wl.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Checks every 5 ms until the layout has a nonzero width. It then fixes the layout params to
	 * the measured size and calls afterFirstLayout once. It gives up if the work is already done
	 * or no instance is current.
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
			// Copies the measured height and width into the layout params before the screen is
			// built on top of the layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs the process and activity globals, raises
	 * activity_create and then activity_resume. It returns early if a newer instance has become
	 * current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.count_setup");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, extra SHELL and CREATE events are raised and the wrapper is
        // re-initialised before the normal create path runs.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.count_setup", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Both globals steps run before activity_create, so _globals has given every view field a
        // fresh wrapper before Activity_Create loads layouts into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (count_setup) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because another instance may have become current while activity_create
		// ran. In that case this one must not raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (count_setup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so it picks up items
        // added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Queues a menu item for onCreateOptionsMenu. The list is created on the first call.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button when an activity_actionbarhomeclick handler exists. A
	 * hook returning true takes over the menu. Otherwise each queued item is added with its icon,
	 * optional bar placement and a listener that raises the item's event name in lower case with
	 * _click appended.
	 */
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
		for (B4AMenuItem mi : menuItems) {
			android.view.MenuItem mItem = menu.add(mi.title);
			if (mi.drawable != null)
				mItem.setIcon(mi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (mi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mItem, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
		
        return true;
	}   
 /**
  * One fixed item id is routed to activity_actionbarhomeclick and consumed. All other items go to
  * the superclass.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
 /**
  * Lets a hook adjust the menu and always returns true, so the menu is shown.
  */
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
     * Raises activity_windowfocuschanged with the new focus state, but only when that handler
     * exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Remembers the lower-cased event name and raises name_click from the UI with the item title
	 * as sender. It returns true so Android does not handle the click again.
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
     * Returns this class object. The drawer receives it as its event target in Activity_Create.
     */
    public static Class<?> getObject() {
		return count_setup.class;
	}
    /**
     * A hook gets the key first. Next, activity_keypress is called if it exists. On API 18 and
     * later the back key is posted to the handler and reported as consumed at once; other keys are
     * handled synchronously and pass to the system only when not consumed.
     */
    private Boolean onKeyDownHandler(int keyCode, android.view.KeyEvent event) {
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
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return false;
	}
	/**
	 * runDirectly treats a null or true result from activity_keypress as consumed. A false result
	 * on the back key finishes the activity; a false result on any other key returns false so
	 * Android handles it.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);	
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
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeyDownHandler(keyCode, event))
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}
	/**
	 * Works like the key-down path but without deferral. A null or true result from activity_keyup
	 * consumes the key.
	 */
	private Boolean onKeyUpHandler(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
            
		}
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpHandler(keyCode, event))
			return true;
		else
			return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so that later getIntent calls return it, then passes it to any hook.
	 */
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
		}
	/**
	 * Skips everything if creation never finished (_activity is null) or if another instance is
	 * current. Otherwise it closes open message boxes, raises activity_pause with whether the
	 * activity is finishing and, unless dontPause is set, marks it paused and clears mostCurrent.
	 */
	@Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (count_setup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (count_setup) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Forgets any remembered leftover instance before the hook runs.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
	/**
	 * Makes this instance current again. It posts a ResumeMessage only once activityBA exists;
	 * during creation afterFirstLayout raises resume itself.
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
     * Raises activity_resume on the next message-loop pass. It holds the activity weakly and does
     * nothing if another instance has become current since it was posted.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (count_setup) Resume **");
			if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Lets processBA deliver the result to the caller that started the activity. The hook receives
	 * only the request and result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which _globals answers by giving every view field a fresh wrapper.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission. Each carries the permission name
     * and whether its grant code equals zero.
     */
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Starts the create sequence as a resumable sub, so the waits inside it do not block the UI
 * thread.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * A state machine. Each return after Sleep or WaitFor suspends it, and the framework later calls
 * resume, which continues from the stored state. The path is layouts and filters, then the help
 * box, then products and counts, then sizes and the product view, and finally keyboard set-up,
 * which clears _creating.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(gtl.droidstock.count_setup parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
gtl.droidstock.count_setup parent;
boolean _firsttime;
auditsdata _auditd = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Set first so that an Activity_Resume raised during this sequence waits instead of loading data
// at the same time.
parent._creating = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 1:
// the set-up block always runs, whatever the first-time flag says
this.state = 3;
if (true) break;

case 3:
this.state = 4;
// The drawer covers the activity with a menu half the screen width wide. Its centre panel then
// receives the screen's main layout.
parent.mostCurrent._drawer._initialize(parent.mostCurrent.activityBA,parent.getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(parent.mostCurrent._activity.getObject()))),parent.mostCurrent.__c.PerXToCurrent((float) (50),parent.mostCurrent.activityBA));
parent.mostCurrent._drawer._getcenterpanel().LoadLayout("Count_setup",parent.mostCurrent.activityBA);
parent.mostCurrent._toolbarhelper.Initialize(parent.mostCurrent.activityBA);
parent.mostCurrent._toolbarhelper.setShowUpIndicator(parent.mostCurrent.__c.False);
// Each view panel loads its own layout, which fills the view fields for that mode. These must load
// before the button colours and filters below touch those fields.
parent.mostCurrent._pnlcountview.LoadLayout("Count_CountView",parent.mostCurrent.activityBA);
parent.mostCurrent._pnlprodview.LoadLayout("Count_ProdView",parent.mostCurrent.activityBA);
parent.mostCurrent._utils._removeallcaps(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent.mostCurrent._activity.getObject()))));
parent.mostCurrent._utils._setbuttoncolors(parent.mostCurrent.activityBA,new Object[]{(Object)(parent.mostCurrent._btncountview.getObject()),(Object)(parent.mostCurrent._btncountviewcountcancel.getObject()),(Object)(parent.mostCurrent._btncountviewcountok.getObject()),(Object)(parent.mostCurrent._btnprodview.getObject()),(Object)(parent.mostCurrent._btnprodviewcountcancel.getObject()),(Object)(parent.mostCurrent._btnprodviewcountok.getObject()),(Object)(parent.mostCurrent._btncountviewcountdelete.getObject()),(Object)(parent.mostCurrent._btncountviewcountok.getObject())});
// Resets the shared product filters in starter to live products only, all sections and no text.
// loadProducts reads these values.
parent.mostCurrent._starter._filters._productlive = parent.mostCurrent.__c.True;
parent.mostCurrent._starter._filters._productsection = (long) (0);
parent.mostCurrent._starter._filters._productstring = "";
// The product view stays hidden until the products and counts have loaded.
parent.mostCurrent._pnlprodview.setVisible(parent.mostCurrent.__c.False);
parent.mostCurrent._utils._settitle(parent.mostCurrent.activityBA,parent.mostCurrent._starter._appname+" - Count","",parent.mostCurrent._drawer._textsize,parent.mostCurrent._actoolbarlight1);
// Builds the help text. Bold and Color start spans; Pop closes the latest one and PopAll closes
// all of them.
parent.mostCurrent._cs.Initialize().Append(BA.ObjectToCharSequence("Always check that your ")).Bold().Append(BA.ObjectToCharSequence("Location")).Pop().Append(BA.ObjectToCharSequence(" is set correctly before you start counting, and remember to change it as you move around your outlet.\n\n"));
parent.mostCurrent._cs.Append(BA.ObjectToCharSequence("Products which have been counted in the selected location will be displayed in")).Bold().Color(parent.mostCurrent.__c.Colors.Red).Append(BA.ObjectToCharSequence(" red")).PopAll().Append(BA.ObjectToCharSequence(".\n\n"));
parent.mostCurrent._cs.Append(BA.ObjectToCharSequence("Tap on the ")).Bold().Color(parent.mostCurrent._starter._buttoncolor).Append(BA.ObjectToCharSequence("Counted")).PopAll().Append(BA.ObjectToCharSequence(" button to switch to viewing mode.\n\n"));
parent.mostCurrent._cs.Append(BA.ObjectToCharSequence("In viewing mode, tap on the product to edit or delete a count you have entered.\n\n"));
parent.mostCurrent._cs.Append(BA.ObjectToCharSequence("Tap on the ")).Bold().Color(parent.mostCurrent._starter._buttoncolor).Append(BA.ObjectToCharSequence("Count")).PopAll().Append(BA.ObjectToCharSequence(" button to return to counting mode."));
// _globals leaves the mode at "P", so "" is a change. _setmode then hides both panels through its
// default case.
_setmode("");
parent.mostCurrent._sectiond._initialize(processBA);
parent.mostCurrent._sectiond._load(parent.mostCurrent.__c.False);
// Fills the section combo. Its first entry is treated as "all sections" by
// cboSection_SelectedIndexChanged, which offsets the list index by one.
parent.mostCurrent._sectiond._bindcombobox(parent.mostCurrent._cbosection,parent.mostCurrent.__c.True,parent.mostCurrent.__c.False,(long) (0));
parent.mostCurrent._chkliveallfilter.setChecked(parent.mostCurrent._starter._filters._productlive);
parent.mostCurrent._locationsd._initialize(processBA);
// Locations are loaded and bound. Later code uses the location combo's index directly as an index
// into locationlist.
parent.mostCurrent._locationsd._load(parent.mostCurrent.__c.True);
parent.mostCurrent._locationsd._bindcombobox(parent.mostCurrent._cbolocation,parent.mostCurrent.__c.False);
_auditd = new auditsdata();
_auditd._initialize(processBA);
// The audit is looked up by the id held in starter. Activity_Resume compares that id against this
// audit to decide whether to reload.
parent.mostCurrent._thisaudit = _auditd._getaudit(parent.mostCurrent._starter._auditid);
parent.mostCurrent._progressmsg = "Loading products";
// _showmsgbox returns at once after its first Sleep, so loading goes on while the help box waits.
// Because _progressmsg is set, closing the box early shows "Loading products" as a progress
// dialog.
_showmsgbox(parent.mostCurrent._cs,"Info");
// Suspends until loadProducts returns its True result. The next resume arrives through state 5.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 5;
return;
case 5:
this.state = 4;
_result = (Boolean) result[0];
// Counts load only after products. Both lists are filled before the product view is shown.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadcount());
this.state = 6;
return;
case 6:
this.state = 4;
_result = (Boolean) result[0];
// Cleared before the dialog is hidden, so the help box closing after this point does not reopen a
// progress dialog.
parent.mostCurrent._progressmsg = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Size data is loaded here for the entry panels, which look up a product's count sizes when
// opened.
parent.mostCurrent._sized._initialize(processBA);
parent.mostCurrent._sized._load(anywheresoftware.b4a.keywords.Common.True,"",(long) (0));
parent.mostCurrent._pnlprodview.setVisible(parent.mostCurrent.__c.False);
// Switching to "P" recolours the product rows for the selected location and shows the product
// view.
_setmode("P");
if (true) break;

case 4:
this.state = -1;
// Keyboard set-up runs once, after loading. Action-key presses from the description filter and
// both quantity fields raise IME1 events handled by _ime1_handleaction.
parent.mostCurrent._utils._setupkeyboard(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtdescfilter.getObject()))),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._ime1.Initialize("IME1");
parent.mostCurrent._ime1.AddHandleActionEvent(parent.mostCurrent._edtdescfilter.getObject(),parent.mostCurrent.activityBA);
parent.mostCurrent._utils._setupkeyboard(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtdescfilter.getObject()))),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._ime1.AddHandleActionEvent(parent.mostCurrent._edtcountviewcountquantity.getObject(),parent.mostCurrent.activityBA);
parent.mostCurrent._ime1.AddHandleActionEvent(parent.mostCurrent._edtprodviewcountquantity.getObject(),parent.mostCurrent.activityBA);
// Both quantity fields are limited by utils to positive numbers. _addcount and _processcount still
// reject text that is not a number.
parent.mostCurrent._utils._setedittextpositivenumbers(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtcountviewcountquantity.getObject()))),parent.mostCurrent._ime1);
parent.mostCurrent._utils._setedittextpositivenumbers(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent.mostCurrent._edtprodviewcountquantity.getObject()))),parent.mostCurrent._ime1);
// From here Activity_Resume stops waiting.
parent._creating = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

            }
        }
    }
}
/**
 * An empty target named by every WaitFor("complete", ...). The awaited result comes from the
 * resumable sub itself.
 */
public static void  _complete(boolean _result) throws Exception{
}
/**
 * Back closes the drawer when it is open and consumes the key. In every other case it returns
 * False, so HandleKeyDelayed finishes the activity on back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
return anywheresoftware.b4a.keywords.Common.True;
 }
 }
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Closes the drawer before utils does its pause handling, so the screen comes back with the menu
 * shut.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Runs as a resumable sub because it may have to wait for Activity_Create to finish.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * Waits for creation, tidies the filter row and, only when starter now points at a different
 * audit, reloads products and counts for it.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(gtl.droidstock.count_setup parent) {
this.parent = parent;
}
gtl.droidstock.count_setup parent;
auditsdata _auditd = null;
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
// wait until Activity_Create has finished
this.state = 4;
// While _creating is set, the loop sleeps 100 ms and checks again, so resume never loads lists
// that are still being built.
if (parent._creating) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 9;
return;
case 9:
this.state = 1;
if (true) break;

case 4:
this.state = 5;
// The drawer is closed and utils does its resume handling on every resume, whether or not the
// audit has changed.
parent.mostCurrent._drawer._closemenu();
parent.mostCurrent._utils._activityresume(parent.mostCurrent.activityBA,parent.mostCurrent._activity);
// The live/all filter is hidden on this screen, and the description label and field move left into
// its place with a 3%-of-width gap. The filter background panel follows the field.
parent.mostCurrent._lblliveall.setVisible(parent.mostCurrent.__c.False);
parent.mostCurrent._chkliveallfilter.setVisible(parent.mostCurrent.__c.False);
parent.mostCurrent._lbldesc.setLeft(parent.mostCurrent._lblliveall.getLeft());
parent.mostCurrent._edtdescfilter.setLeft((int) (parent.mostCurrent._lbldesc.getLeft()+parent.mostCurrent._lbldesc.getWidth()+parent.mostCurrent.__c.PerXToCurrent((float) (3),parent.mostCurrent.activityBA)));
parent.mostCurrent._pnldf.setLeft(parent.mostCurrent._edtdescfilter.getLeft());
if (true) break;

case 5:
this.state = 8;
// Products and counts reload only when the audit id in starter differs from the audit loaded
// before.
if (parent.mostCurrent._thisaudit._id!=parent.mostCurrent._starter._auditid) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
// Mode "" hides both panels during the reload. The later "P" then counts as a change and shows the
// product view again.
_setmode("");
_auditd = new auditsdata();
_auditd._initialize(processBA);
parent.mostCurrent._thisaudit = _auditd._getaudit(parent.mostCurrent._starter._auditid);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),anywheresoftware.b4a.keywords.Common.False);
// A zero-length Sleep lets the progress dialog draw before the load starts.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 10;
return;
case 10:
this.state = 8;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 11;
return;
case 11:
this.state = 8;
_result = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadcount());
this.state = 12;
return;
case 12:
this.state = 8;
_result = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent.mostCurrent._sized._initialize(processBA);
parent.mostCurrent._sized._load(anywheresoftware.b4a.keywords.Common.True,"",(long) (0));
// The product view is shown again with its rows recoloured for the new audit's counts.
_setmode("P");
parent.mostCurrent._utils._removeallcaps(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent.mostCurrent._activity.getObject()))));
if (true) break;

case 8:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * The toolbar navigation button opens the drawer when it is closed and closes it when it is open.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(mostCurrent.__c.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Saves a new count from the product entry panel. Invalid text shows an error and leaves the panel
 * open. Valid text hides the panel and saves the count with the spinner's size, the combo's
 * location and the current time.
 */
public static String  _addcount() throws Exception{
countitem _cnt = null;
location _location = null;
long _quantity = 0L;
long _newid = 0L;
de.amberhome.objects.appcompat.ACFlatButtonWrapper _btn = null;
_cnt = new countitem();
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtprodviewcountquantity.getText().trim())) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
mostCurrent._pnlprodviewcount.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._countd = new countdata();
_location = new location();
// The spinner position indexes _countsizes and the combo position indexes locationlist. Both lists
// must still match their controls.
mostCurrent._thissize = (size)(mostCurrent._countsizes.Get(mostCurrent._spnprodviewcountsizes.getSelectedIndex()));
_location = (location)(mostCurrent._locationsd._locationlist.Get(mostCurrent._cbolocation._getselectedindex()));
mostCurrent._countd._initialize(processBA);
_quantity = (long) (Double.parseDouble(mostCurrent._edtprodviewcountquantity.getText().trim()));
// The trimmed text is stored as the count amount. A returned id of zero means nothing was added,
// and the panel simply stays closed.
_newid = mostCurrent._countd._add(mostCurrent._starter._auditid,_selectedproductid,mostCurrent._thissize,mostCurrent._edtprodviewcountquantity.getText().trim(),anywheresoftware.b4a.keywords.Common.DateTime.getNow(),_location._id);
if (_newid!=0) { 
// The new count is read back so its row shows the product, location, size and amount text as
// stored.
_cnt = mostCurrent._countd._getcountitem(_newid);
mostCurrent._scvcountlist._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createlistitem2(_cnt).getObject()))),_cnt._countid);
// The count grows by one and the subtitle is rebuilt from it, with "count" for one and "counts"
// otherwise.
_numcounts = (long) (_numcounts+1);
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - Count for audit "+BA.NumberToString(mostCurrent._thisaudit._id)+" on "+anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._thisaudit._countdate),mostCurrent._utils._singularorplural(mostCurrent.activityBA,_numcounts,"count","counts","No"),mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
_btn = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
// The product button tapped to open the panel turns red, matching the colour that
// _refreshcountlist gives counted products.
_btn = (de.amberhome.objects.appcompat.ACFlatButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACFlatButtonWrapper(), (android.widget.Button)(mostCurrent._selecteddescription.getObject())));
_btn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 }else {
// The entry panel stays open, so the user can correct the amount.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Count must be a number"),BA.ObjectToCharSequence("Error"),processBA);
 };
return "";
}
/**
 * Loads the count list only when it is empty, then switches to the count view. Counts added since
 * the first load are already appended by _addcount.
 */
public static void  _btncountview_click() throws Exception{
ResumableSub_btnCountView_Click rsub = new ResumableSub_btnCountView_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnCountView_Click extends BA.ResumableSub {
public ResumableSub_btnCountView_Click(gtl.droidstock.count_setup parent) {
this.parent = parent;
}
gtl.droidstock.count_setup parent;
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
// An empty list triggers a load under a progress dialog. A non-empty list goes straight to mode
// "C".
if (parent.mostCurrent._scvcountlist._getsize()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading count"));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadcount());
this.state = 5;
return;
case 5:
this.state = 4;
_result = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 4:
this.state = -1;
_setmode("C");
if (true) break;

            }
        }
    }
}
/**
 * Hides the keyboard and the edit panel. The count itself is not changed.
 */
public static void  _btncountviewcountcancel_click() throws Exception{
ResumableSub_btnCountViewCountCancel_Click rsub = new ResumableSub_btnCountViewCountCancel_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnCountViewCountCancel_Click extends BA.ResumableSub {
public ResumableSub_btnCountViewCountCancel_Click(gtl.droidstock.count_setup parent) {
this.parent = parent;
}
gtl.droidstock.count_setup parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent.mostCurrent._ime1.HideKeyboard(parent.mostCurrent.activityBA);
parent.mostCurrent._pnlcountviewcount.setVisible(parent.mostCurrent.__c.False);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Deletes the count being edited. On success it removes its row and, if the product has no counts
 * left in the audit, paints that product black again. On failure it shows an error.
 */
public static void  _btncountviewcountdelete_click() throws Exception{
ResumableSub_btnCountViewCountDelete_Click rsub = new ResumableSub_btnCountViewCountDelete_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnCountViewCountDelete_Click extends BA.ResumableSub {
public ResumableSub_btnCountViewCountDelete_Click(gtl.droidstock.count_setup parent) {
this.parent = parent;
}
gtl.droidstock.count_setup parent;
long limit9;
long step9;
long _i = 0L;
long _id = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// A fresh countdata is built, because _delete runs on this instance.
parent.mostCurrent._countd = new countdata();
parent.mostCurrent._countd._initialize(processBA);
if (true) break;

case 1:
this.state = 18;
if (parent.mostCurrent._countd._delete(parent.mostCurrent._thiscountitem._countid)) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._ime1.HideKeyboard(parent.mostCurrent.activityBA);
parent.mostCurrent._pnlcountviewcount.setVisible(parent.mostCurrent.__c.False);
// _edititemindex was taken from the tapped row in _editcount, so it still points at that row
// unless the list has changed since.
parent.mostCurrent._scvcountlist._removeat((int) (parent._edititemindex));
if (true) break;

case 4:
// once the product has no counts left, show it as uncounted again
this.state = 15;
if (parent.mostCurrent._countd._numproductcounts(parent.mostCurrent._thiscountitem._auditid,parent.mostCurrent._thiscountitem._productid)==0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_i = (long) (0);
if (true) break;

case 7:
this.state = 14;
step9 = 1;
// Loops over every product row. The values stored in the product list are product ids, put there
// by loadProducts.
limit9 = (long) (parent.mostCurrent._scvproductlist._getsize()-1);
_i = (long) (0) ;
this.state = 19;
if (true) break;

case 19:
this.state = 14;
if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) this.state = 9;
if (true) break;

case 20:
this.state = 19;
_i = ((long)(0 + _i + step9)) ;
if (true) break;

case 9:
this.state = 10;
_id = BA.ObjectToLongNumber(parent.mostCurrent._scvproductlist._getvalue((int) (_i)));
if (true) break;

case 10:
this.state = 13;
if (_id==parent.mostCurrent._thiscountitem._productid) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// View 0 of each product row is its description button, the same one _createprodlistitem colours.
parent.mostCurrent._scvproductlist._getpanel((int) (_i)).GetView((int) (0)).setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
if (true) break;

case 13:
this.state = 20;
if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
this.state = 18;
// A zero-length Sleep lets the list redraw before the sub ends.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 21;
return;
case 21:
this.state = 18;
if (true) break;

case 17:
this.state = 18;
// The edit panel stays open after a failed delete.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Problem deleting the count"),BA.ObjectToCharSequence("ERROR"),processBA);
if (true) break;

case 18:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * OK on the edit panel saves the change through _processcount.
 */
public static String  _btncountviewcountok_click() throws Exception{
_processcount();
return "";
}
/**
 * Each of the four buttons in a count row carries the count id as its tag. Any of them opens the
 * edit panel for that count and row index, as found from the tapped view.
 */
public static String  _btncountviewdescription_click() throws Exception{
de.amberhome.objects.appcompat.ACFlatButtonWrapper _btn = null;
long _i = 0L;
_btn = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_btn = (de.amberhome.objects.appcompat.ACFlatButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACFlatButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_i = mostCurrent._scvcountlist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_editcount(BA.ObjectToLongNumber(_btn.getTag()),_i);
return "";
}
/**
 * Behaves like the description button. The location button opens the same edit panel.
 */
public static String  _btnlocation_click() throws Exception{
de.amberhome.objects.appcompat.ACFlatButtonWrapper _btn = null;
long _i = 0L;
_btn = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_btn = (de.amberhome.objects.appcompat.ACFlatButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACFlatButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_i = mostCurrent._scvcountlist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_editcount(BA.ObjectToLongNumber(_btn.getTag()),_i);
return "";
}
/**
 * Shows the product view. _setmode does nothing if that view is already showing.
 */
public static String  _btnprodview_click() throws Exception{
_setmode("P");
return "";
}
/**
 * Hides the keyboard and the entry panel without saving.
 */
public static void  _btnprodviewcountcancel_click() throws Exception{
ResumableSub_btnProdViewCountCancel_Click rsub = new ResumableSub_btnProdViewCountCancel_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_btnProdViewCountCancel_Click extends BA.ResumableSub {
public ResumableSub_btnProdViewCountCancel_Click(gtl.droidstock.count_setup parent) {
this.parent = parent;
}
gtl.droidstock.count_setup parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent.mostCurrent._ime1.HideKeyboard(parent.mostCurrent.activityBA);
parent.mostCurrent._pnlprodviewcount.setVisible(parent.mostCurrent.__c.False);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * OK on the entry panel saves through _addcount.
 */
public static String  _btnprodviewcountok_click() throws Exception{
_addcount();
return "";
}
/**
 * Opens the entry panel for the tapped product. It stores the button and product id, loads the
 * product's count sizes and fills the spinner. If the product has no sizes it shows an error and
 * leaves the panel hidden.
 */
public static String  _btnprodviewdescription_click() throws Exception{
int _i = 0;
long _sel = 0L;
mostCurrent._selecteddescription = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_i = mostCurrent._scvproductlist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_selectedproductid = BA.ObjectToLongNumber(mostCurrent._scvproductlist._getvalue(_i));
mostCurrent._pnlprodviewcount.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._countsizes = mostCurrent._sized._getproductcountsizes(_selectedproductid);
mostCurrent._spnprodviewcountsizes.Clear();
if (mostCurrent._countsizes.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No report sizes defined for this product"),BA.ObjectToCharSequence("Error"),processBA);
 }else {
// The default size is preselected. For sizes A, B and C with B flagged as default, _sel becomes 1.
// With no default flagged the first entry stays selected.
_sel = (long) (0);
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent._countsizes.getSize()-1);
for (_i = 0 ; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
mostCurrent._thissize = (size)(mostCurrent._countsizes.Get(_i));
mostCurrent._spnprodviewcountsizes.Add(BA.ObjectToCharSequence(mostCurrent._thissize._description));
// preselect the product's default size
if (mostCurrent._thissize._default) { 
// If several sizes are flagged as default, the last one wins, because the loop keeps overwriting
// _sel.
_sel = (long) (_i);};
 }
};
mostCurrent._spnprodviewcountsizes.setSelectedIndex((int) (_sel));
// The product description comes from productsdata by id, and the quantity field is cleared for a
// new entry.
mostCurrent._lblprodviewproddesc.setText(BA.ObjectToCharSequence(mostCurrent._productd._getproduct(_selectedproductid)._description));
mostCurrent._edtprodviewcountquantity.setText(BA.ObjectToCharSequence(""));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlprodviewcount);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtprodviewcountquantity.getObject()))),mostCurrent._ime1);
 };
return "";
}
public static String  _btnprodviewdescription_longclick() throws Exception{
return "";
}
/**
 * Behaves like the description button. The quantity button opens the same edit panel.
 */
public static String  _btnquantity_click() throws Exception{
de.amberhome.objects.appcompat.ACFlatButtonWrapper _btn = null;
long _i = 0L;
_btn = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_btn = (de.amberhome.objects.appcompat.ACFlatButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACFlatButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_i = mostCurrent._scvcountlist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_editcount(BA.ObjectToLongNumber(_btn.getTag()),_i);
return "";
}
/**
 * Behaves like the description button. The size button opens the same edit panel.
 */
public static String  _btnsize_click() throws Exception{
de.amberhome.objects.appcompat.ACFlatButtonWrapper _btn = null;
long _i = 0L;
_btn = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_btn = (de.amberhome.objects.appcompat.ACFlatButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACFlatButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_i = mostCurrent._scvcountlist._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))));
_editcount(BA.ObjectToLongNumber(_btn.getTag()),_i);
return "";
}
/**
 * A new location only changes which products count as counted there, so the rows are recoloured
 * and not reloaded.
 */
public static String  _cbolocation_selectedindexchanged(int _index) throws Exception{
_refresh();
return "";
}
/**
 * Sets the section filter from the combo and reloads the products under a progress dialog that
 * cannot be cancelled.
 */
public static void  _cbosection_selectedindexchanged(int _index) throws Exception{
ResumableSub_cboSection_SelectedIndexChanged rsub = new ResumableSub_cboSection_SelectedIndexChanged(null,_index);
rsub.resume(processBA, null);
}
public static class ResumableSub_cboSection_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_cboSection_SelectedIndexChanged(gtl.droidstock.count_setup parent,int _index) {
this.parent = parent;
this._index = _index;
}
gtl.droidstock.count_setup parent;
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
// Entry 0 stands for all sections, which the filter stores as section id 0.
if (parent.mostCurrent._cbosection._getselectedindex()==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.mostCurrent._starter._filters._productsection = (long) (0);
if (true) break;

case 5:
// the first combo entry is "all sections", so the list is offset by one
this.state = 6;
_thissection = (section)(parent.mostCurrent._sectiond._sectionlist.Get(parent.mostCurrent._cbosection._getselectedindex()-1));
parent.mostCurrent._starter._filters._productsection = _thissection._id;
if (true) break;

case 6:
this.state = -1;
// The current description text goes into the filter too, so a section change also applies any text
// typed but not yet submitted.
parent.mostCurrent._starter._filters._productstring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 7;
return;
case 7:
this.state = -1;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 8;
return;
case 8:
this.state = -1;
_result = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Stores the live filter and the current description text, then reloads the products. The checkbox
 * is hidden on resume, so normally only Activity_Create sets its state.
 */
public static void  _chkliveallfilter_checkedchange(boolean _checked) throws Exception{
ResumableSub_chkLiveAllFilter_CheckedChange rsub = new ResumableSub_chkLiveAllFilter_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
public static class ResumableSub_chkLiveAllFilter_CheckedChange extends BA.ResumableSub {
public ResumableSub_chkLiveAllFilter_CheckedChange(gtl.droidstock.count_setup parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
gtl.droidstock.count_setup parent;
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
parent.mostCurrent._starter._filters._productlive = _checked;
parent.mostCurrent._starter._filters._productstring = parent.mostCurrent._edtdescfilter.getText();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"));
// The 200 ms pause gives the progress dialog time to show before the load starts.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (200));
this.state = 1;
return;
case 1:
this.state = -1;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 2;
return;
case 2:
this.state = -1;
_result = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Builds a count row from the current cursor row. LoadLayout rebinds the four button fields to the
 * new row's views, so they are filled straight after it. Each button and the panel carry the count
 * id, and the row height comes from utils so long texts fit.
 */
public static PanelWrapper  _createlistitem(anywheresoftware.b4a.sql.SQL.CursorWrapper _cur) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
float _h = 0f;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("count_view_listitem",mostCurrent.activityBA);
mostCurrent._btncountviewdescription.setText(BA.ObjectToCharSequence(_cur.GetString("ProductDescription")));
mostCurrent._btncountviewdescription.setTag((Object)(_cur.GetLong("CountID")));
mostCurrent._btnlocation.setText(BA.ObjectToCharSequence(_cur.GetString("LocationDescription")));
mostCurrent._btnlocation.setTag((Object)(_cur.GetLong("CountID")));
mostCurrent._btnsize.setText(BA.ObjectToCharSequence(_cur.GetString("SizeDescription")));
mostCurrent._btnsize.setTag((Object)(_cur.GetLong("CountID")));
mostCurrent._btnquantity.setText(BA.ObjectToCharSequence(_cur.GetString("AmountText")));
mostCurrent._btnquantity.setTag((Object)(_cur.GetLong("CountID")));
_h = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btncountviewdescription.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlocation.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnsize.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnquantity.getObject())))});
// The row spans the full width, and its height is the value utils returned for the four buttons.
_p.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_h));
_p.setTag((Object)(_cur.GetLong("CountID")));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_p);
return _p;
}
/**
 * Builds a count row the same way as _createlistitem, but from a countitem. _addcount and
 * _processcount use it after reading a single count back.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem2(countitem _cur) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
float _h = 0f;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("count_view_listitem",mostCurrent.activityBA);
mostCurrent._btncountviewdescription.setText(BA.ObjectToCharSequence(_cur._productdesc));
mostCurrent._btncountviewdescription.setTag((Object)(_cur._countid));
mostCurrent._btnlocation.setText(BA.ObjectToCharSequence(_cur._locationdesc));
mostCurrent._btnlocation.setTag((Object)(_cur._countid));
mostCurrent._btnsize.setText(BA.ObjectToCharSequence(_cur._sizedesc));
mostCurrent._btnsize.setTag((Object)(_cur._countid));
mostCurrent._btnquantity.setText(BA.ObjectToCharSequence(_cur._amounttext));
mostCurrent._btnquantity.setTag((Object)(_cur._countid));
_h = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btncountviewdescription.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlocation.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnsize.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnquantity.getObject())))});
_p.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_h));
_p.setTag((Object)(_cur._countid));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_p);
return _p;
}
/**
 * Builds a product row whose description button is red when the product is counted and black when
 * it is not. The panel is tagged with the product id.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createprodlistitem(product _prod,boolean _counted) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
double _h = 0;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("count_prodlist_listitem",mostCurrent.activityBA);
mostCurrent._btnprodviewdescription.setText(BA.ObjectToCharSequence(_prod._description));
if (_counted) { 
mostCurrent._btnprodviewdescription.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 }else {
mostCurrent._btnprodviewdescription.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
_h = (double)(mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnprodviewdescription.getObject())))}));
_p.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_h));
_p.setTag((Object)(_prod._id));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_p);
return _p;
}
/**
 * Opens the edit panel for count id _cid at row _i. It loads the count, looks up its product's
 * count sizes and fills the spinner with the recorded size selected. If the product has no sizes,
 * it shows an error and leaves the panel hidden.
 */
public static String  _editcount(long _cid,long _i) throws Exception{
long _sel = 0L;
long _i2 = 0L;
_selectedproductid = (long) (0);
mostCurrent._thissize = new size();
mostCurrent._sized = new sizesdata();
mostCurrent._countd = new countdata();
// The row index is saved so that _processcount can replace this row and the delete sub can remove
// it.
_edititemindex = _i;
mostCurrent._sized._initialize(processBA);
mostCurrent._countd._initialize(processBA);
mostCurrent._thiscountitem = mostCurrent._countd._getcountitem(_cid);
_selectedproductid = mostCurrent._thiscountitem._productid;
mostCurrent._pnlcountviewcount.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._countsizes = mostCurrent._sized._getproductcountsizes(_selectedproductid);
mostCurrent._spncountviewcountsizes.Clear();
if (mostCurrent._countsizes.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No report  size defined for this product"),BA.ObjectToCharSequence("Error"),processBA);
 }else {
_sel = (long) (0);
{
final long step19 = 1;
final long limit19 = (long) (mostCurrent._countsizes.getSize()-1);
for (_i2 = (long) (0); (step19 > 0 && _i2 <= limit19) || (step19 < 0 && _i2 >= limit19); _i2 = ((long)(0 + _i2 + step19)) ) {
mostCurrent._thissize = (size)(mostCurrent._countsizes.Get((int) (_i2)));
mostCurrent._spncountviewcountsizes.Add(BA.ObjectToCharSequence(mostCurrent._thissize._description));
// preselect the size the count was recorded in
if (mostCurrent._thissize._id==mostCurrent._thiscountitem._sizeid) { 
// For size ids 4, 9 and 12 and a count recorded in size 9, _sel becomes 1. If no id matches, the
// first size stays selected.
_sel = _i2;};
 }
};
// The heading shows the product and the time and date at which the count was taken.
mostCurrent._lblcountvieweditinfo.setText(BA.ObjectToCharSequence("Edit count for "+mostCurrent._thiscountitem._productdesc+" at "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent._thiscountitem._counttime)+" "+anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._thiscountitem._counttime)));
mostCurrent._edtcountviewcountquantity.setText(BA.ObjectToCharSequence(mostCurrent._thiscountitem._amounttext));
mostCurrent._spncountviewcountsizes.setSelectedIndex((int) (_sel));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlcountviewcount);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtcountviewcountquantity.getObject()))),mostCurrent._ime1);
 };
return "";
}
/**
 * Moves focus to the end of the product quantity field with the keyboard from _ime1.
 */
public static String  _focus_prodviewcount() throws Exception{
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtprodviewcountquantity.getObject()))),mostCurrent._ime1);
return "";
}
/**
 * Gives every per-activity field a fresh, empty object before Activity_Create runs. The layouts
 * loaded later fill the view wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new droidstockmenu();
mostCurrent._scvcountlist = new b4a.example3.customlistview();
mostCurrent._btncountviewdescription = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnlocation = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnsize = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnquantity = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._pnlcountviewcount = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlprodviewcount = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblcountvieweditinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btncountview = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnprodview = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._pnlcountview = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlprodview = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbldesc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cbosection = new b4xcombobox();
mostCurrent._cbolocation = new b4xcombobox();
mostCurrent._scvproductlist = new b4a.example3.customlistview();
mostCurrent._lblsection = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cbosection = new b4xcombobox();
mostCurrent._scvproductlist = new b4a.example3.customlistview();
mostCurrent._btnprodviewdescription = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._lblliveall = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._chkliveallfilter = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._edtdescfilter = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._spnprodviewcountsizes = new de.amberhome.objects.appcompat.ACSpinnerWrapper();
mostCurrent._spncountviewcountsizes = new de.amberhome.objects.appcompat.ACSpinnerWrapper();
mostCurrent._edtcountviewcountquantity = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._edtprodviewcountquantity = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btncountviewcountcancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnprodviewcountcancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btncountviewcountok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnprodviewcountok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._lblprodviewproddesc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btncountviewcountdelete = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._pnldf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlsf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
mostCurrent._countd = new countdata();
mostCurrent._thiscountitem = new countitem();
mostCurrent._countsizes = new anywheresoftware.b4a.objects.collections.List();
// Starting in "P" makes Activity_Create's first _setmode("") call a real change.
mostCurrent._mode = "P";
mostCurrent._sectiond = new sectionsdata();
mostCurrent._productd = new productsdata();
mostCurrent._sized = new sizesdata();
mostCurrent._locationsd = new locationsdata();
_selectedproductid = (long) (0);
mostCurrent._thissize = new size();
mostCurrent._thisaudit = new audit();
_numcounts = (long) (0);
mostCurrent._selecteddescription = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_edititemindex = (long) (0);
mostCurrent._cs = new anywheresoftware.b4a.objects.CSBuilder();
mostCurrent._progressmsg = "";
_creating = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Reloads the products from the description filter when its text has changed since the last load.
 */
public static void  _handledescfilter() throws Exception{
ResumableSub_handleDescFilter rsub = new ResumableSub_handleDescFilter(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_handleDescFilter extends BA.ResumableSub {
public ResumableSub_handleDescFilter(gtl.droidstock.count_setup parent) {
this.parent = parent;
}
gtl.droidstock.count_setup parent;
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
// reload only when the description filter has changed
this.state = 4;
if ((parent.mostCurrent._edtdescfilter.getText()).equals(parent.mostCurrent._starter._filters._productstring) == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The new text is stored before the reload, so pressing the action key again without editing does
// nothing.
parent.mostCurrent._starter._filters._productstring = parent.mostCurrent._edtdescfilter.getText();
parent.mostCurrent._starter._filters._update();
// Unlike the other product reloads, this progress dialog can be cancelled.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading products"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 5;
return;
case 5:
this.state = 4;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _loadproducts());
this.state = 6;
return;
case 6:
this.state = 4;
_result = (Boolean) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Routes the keyboard action key by sender. In the description filter it applies the filter; in
 * the product quantity field it saves the count like OK. The edit panel's quantity field only
 * hides the keyboard. It returns True so the key is consumed.
 */
public static boolean  _ime1_handleaction() throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _et = null;
_et = new anywheresoftware.b4a.objects.EditTextWrapper();
_et = (anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
switch (BA.switchObjectToInt(_et,(android.widget.EditText)(mostCurrent._edtdescfilter.getObject()),(android.widget.EditText)(mostCurrent._edtprodviewcountquantity.getObject()))) {
case 0: {
_handledescfilter();
 break; }
case 1: {
_btnprodviewcountok_click();
 break; }
default:
 break;
}
;
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Starts the count load and returns it wrapped, so callers can WaitFor its completion and receive
 * its True result.
 */
public static Common.ResumableSubWrapper  _loadcount() throws Exception{
ResumableSub_loadCount rsub = new ResumableSub_loadCount(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Loads the current audit's counts, clears the count list and adds one row per cursor row,
 * yielding between rows. It sets _numcounts and the toolbar title, closes the cursor and returns
 * True.
 */
public static class ResumableSub_loadCount extends BA.ResumableSub {
public ResumableSub_loadCount(gtl.droidstock.count_setup parent) {
this.parent = parent;
}
gtl.droidstock.count_setup parent;
long limit8;
long step8;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
long _i = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_cur1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
parent.mostCurrent._countd._initialize(processBA);
// Counts are read for the audit id in starter.
_cur1 = parent.mostCurrent._countd._load(parent.mostCurrent._starter._auditid);
// The list is cleared before the cursor is checked, so a failed load leaves it empty.
parent.mostCurrent._scvcountlist._clear();
_i = (long) (0);
if (true) break;

case 1:
this.state = 16;
if (_cur1.IsInitialized()) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
if (_cur1.getRowCount()>0) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
step8 = 1;
limit8 = (long) (_cur1.getRowCount()-1);
_i = (long) (0) ;
this.state = 17;
if (true) break;

case 17:
this.state = 10;
if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) this.state = 9;
if (true) break;

case 18:
this.state = 17;
_i = ((long)(0 + _i + step8)) ;
if (true) break;

case 9:
this.state = 18;
_cur1.setPosition((int) (_i));
parent.mostCurrent._scvcountlist._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createlistitem(_cur1).getObject()))),_cur1.GetLong("CountID"));
// Set to the full row count on every pass. After the loop it holds the number of counts loaded.
_numcounts = (long) (_cur1.getRowCount());
// A zero-length Sleep hands control back to the message loop after each row, so the UI stays
// responsive during long loads.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 19;
return;
case 19:
this.state = 18;
if (true) break;

case 10:
this.state = 13;
if (true) break;

case 12:
this.state = 13;
// An empty result and an uninitialised cursor both give zero counts, and the title shows that.
_numcounts = (long) (0);
if (true) break;

case 13:
this.state = 16;
if (true) break;

case 15:
this.state = 16;
_numcounts = (long) (0);
if (true) break;

case 16:
this.state = -1;
// The title names the audit and its count date. The subtitle is built from _numcounts, with "No"
// used when there are none.
parent.mostCurrent._utils._settitle(parent.mostCurrent.activityBA,parent.mostCurrent._starter._appname+" - Count for audit "+BA.NumberToString(parent.mostCurrent._thisaudit._id)+" on "+anywheresoftware.b4a.keywords.Common.DateTime.Date(parent.mostCurrent._thisaudit._countdate),parent.mostCurrent._utils._singularorplural(parent.mostCurrent.activityBA,_numcounts,"count","counts","No"),parent.mostCurrent._drawer._textsize,parent.mostCurrent._actoolbarlight1);
_cur1.Close();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;

            }
        }
    }
}
/**
 * Starts the product load and returns it wrapped, so callers can WaitFor its completion and
 * receive its True result.
 */
public static Common.ResumableSubWrapper  _loadproducts() throws Exception{
ResumableSub_loadProducts rsub = new ResumableSub_loadProducts(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Queries the products for the current audit, location and filters, clears the product list and
 * adds one row per product, yielding between rows. It refuses to fill the list when the result is
 * larger than the limit in starter, and it always closes the cursor and returns True.
 */
public static class ResumableSub_loadProducts extends BA.ResumableSub {
public ResumableSub_loadProducts(gtl.droidstock.count_setup parent) {
this.parent = parent;
}
gtl.droidstock.count_setup parent;
long limit15;
long step15;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
location _thislocation = null;
long _i = 0L;
product _thisprod = null;
boolean _counted = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// utils styles the description field and the section combo against their background panels, based
// on the current filter values.
parent.mostCurrent._utils._setfilterbackground(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._edtdescfilter.getObject()))),parent.mostCurrent._pnldf);
parent.mostCurrent._utils._setfilterbackground(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._cbosection._cmbbox.getObject()))),parent.mostCurrent._pnlsf);
_cur1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_thislocation = new location();
// The location comes from the combo index. loadProducts assumes a location is selected there.
_thislocation = (location)(parent.mostCurrent._locationsd._locationlist.Get(parent.mostCurrent._cbolocation._getselectedindex()));
parent.mostCurrent._productd._initialize(processBA);
// The query takes the audit, the location and the three shared filters. Its counted column marks
// products counted in that location.
_cur1 = parent.mostCurrent._productd._loadcountproducts(parent.mostCurrent._thisaudit._id,_thislocation._id,parent.mostCurrent._starter._filters._productlive,parent.mostCurrent._starter._filters._productsection,parent.mostCurrent._starter._filters._productstring);
// The list is cleared first, so an empty, uninitialised or oversized result leaves it empty.
parent.mostCurrent._scvproductlist._clear();
_i = (long) (0);
if (true) break;

case 1:
this.state = 28;
if (_cur1.IsInitialized()) { 
this.state = 3;
}else {
this.state = 27;
}if (true) break;

case 3:
this.state = 4;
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
// Results with more rows than _z_max_products are not shown. Only a message asks the user to
// narrow the search.
if (_cur1.getRowCount()<=mostCurrent._starter._z_max_products) { 
this.state = 9;
}else {
this.state = 21;
}if (true) break;

case 9:
this.state = 10;
_thisprod = new product();
_counted = false;
if (true) break;

case 10:
this.state = 19;
step15 = 1;
limit15 = (long) (_cur1.getRowCount()-1);
_i = (long) (0) ;
this.state = 29;
if (true) break;

case 29:
this.state = 19;
if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) this.state = 12;
if (true) break;

case 30:
this.state = 29;
_i = ((long)(0 + _i + step15)) ;
if (true) break;

case 12:
this.state = 13;
_cur1.setPosition((int) (_i));
if (true) break;

case 13:
this.state = 18;
// A counted value of 1 gives a red row. Any other value gives a black row.
if (_cur1.GetLong("counted")==1) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_counted = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 17:
this.state = 18;
_counted = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 18:
this.state = 30;
// One product object is reused for every row. _createprodlistitem reads its description and id at
// once, and the list keeps only the id and the built row.
_thisprod._initialize(processBA,_cur1.GetLong("ProductID"),_cur1.GetString("Description"),_cur1.GetLong("SectionID"),_cur1.GetString("SectionDescription"),parent.mostCurrent._dbu._inttobool(parent.mostCurrent.activityBA,(int)(_cur1.GetInt("Live"))),_cur1.GetLong("Price"),0,_cur1.GetLong("SizeID"),(anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null))),anywheresoftware.b4a.keywords.Common.False,"","",anywheresoftware.b4a.keywords.Common.False,_cur1.GetLong("ReportSizeID"),_cur1.GetLong("SetupCost1"),_cur1.GetLong("SetupCost2"),_cur1.GetLong("SetupCost3"),_cur1.GetLong("SetupSize1"),_cur1.GetLong("SetupSize2"),_cur1.GetLong("SetupSize3"));
// The list value is the product id. The product click and delete paths read it back.
parent.mostCurrent._scvproductlist._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createprodlistitem(_thisprod,_counted).getObject()))),_thisprod._id);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 31;
return;
case 31:
this.state = 30;
if (true) break;

case 19:
this.state = 22;
if (true) break;

case 21:
this.state = 22;
// The message repeats the limit from starter in its text.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("The specified search would return over "+BA.NumberToString(parent.mostCurrent._starter._z_max_products)+" products. Please refine your search criteria"),BA.ObjectToCharSequence("Too many products"),processBA);
if (true) break;

case 22:
this.state = 25;
if (true) break;

case 24:
this.state = 25;
// The same message is shown for an empty result and for a cursor that was not initialised.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No products match the criteria"),BA.ObjectToCharSequence("Info"),processBA);
if (true) break;

case 25:
this.state = 28;
if (true) break;

case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No products match the criteria"),BA.ObjectToCharSequence("Info"),processBA);
if (true) break;

case 28:
this.state = -1;
_cur1.Close();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;

            }
        }
    }
}
public static String  _pnlcountview_click() throws Exception{
return "";
}
public static String  _pnlcountviewcount_click() throws Exception{
return "";
}
public static String  _pnlprodview_click() throws Exception{
return "";
}
public static String  _pnlprodviewcount_click() throws Exception{
return "";
}
/**
 * Resets the process-wide product counter when the process globals are set up.
 */
public static String  _process_globals() throws Exception{
_products_count = (long) (0);
return "";
}
/**
 * Saves an edit. Text that is not a number shows an error and leaves the panel open. Valid text
 * updates the count's size and amount, reads the count back, builds a new row and puts it in place
 * of the old one at _edititemindex with the new height, then hides the panel.
 */
public static String  _processcount() throws Exception{
size _size = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtcountviewcountquantity.getText().trim())) { 
_size = new size();
// The spinner position indexes _countsizes, which _editcount filled in the same order.
_size = (size)(mostCurrent._countsizes.Get(mostCurrent._spncountviewcountsizes.getSelectedIndex()));
mostCurrent._countd._update(mostCurrent._thiscountitem._countid,_size,mostCurrent._edtcountviewcountquantity.getText().trim());
mostCurrent._thiscountitem = mostCurrent._countd._getcountitem(mostCurrent._thiscountitem._countid);
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = _createlistitem2(mostCurrent._thiscountitem);
mostCurrent._scvcountlist._replaceat((int) (_edititemindex),(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_p.getObject()))),_p.getHeight(),mostCurrent._thiscountitem._countid);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
mostCurrent._pnlcountviewcount.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Count must be a number"),BA.ObjectToCharSequence("Error"),processBA);
 };
return "";
}
/**
 * Shows a cancellable "Refreshing" dialog and waits 100 ms so it can draw. It then recolours the
 * product rows and hides the dialog.
 */
public static void  _refresh() throws Exception{
ResumableSub_refresh rsub = new ResumableSub_refresh(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_refresh extends BA.ResumableSub {
public ResumableSub_refresh(gtl.droidstock.count_setup parent) {
this.parent = parent;
}
gtl.droidstock.count_setup parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Refreshing"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 1;
return;
case 1:
this.state = -1;
_refreshcountlist();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Recolours every product row for the selected location. A product is black when it has no counts
 * for the starter audit in that location and red when it has any. Rows are not reloaded.
 */
public static String  _refreshcountlist() throws Exception{
location _thislocation = null;
long _i = 0L;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
long _id = 0L;
countdata _thiscount = null;
de.amberhome.objects.appcompat.ACFlatButtonWrapper _btn = null;
_thislocation = new location();
_thislocation = (location)(mostCurrent._locationsd._locationlist.Get(mostCurrent._cbolocation._getselectedindex()));
{
final long step3 = 1;
final long limit3 = (long) (mostCurrent._scvproductlist._getsize()-1);
for (_i = (long) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((long)(0 + _i + step3)) ) {
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._scvproductlist._getpanel((int) (_i)).getObject())));
_id = BA.ObjectToLongNumber(mostCurrent._scvproductlist._getvalue((int) (_i)));
_thiscount = new countdata();
_thiscount._initialize(processBA);
_btn = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_btn = (de.amberhome.objects.appcompat.ACFlatButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACFlatButtonWrapper(), (android.widget.Button)(_p.GetView((int) (0)).getObject())));
// products counted in the selected location are shown in red
if (_thiscount._numproductlocationcounts(mostCurrent._starter._auditid,_id,_thislocation._id)==0) { 
_btn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 }else {
_btn.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 }
};
return "";
}
/**
 * A tap on a count row brings the count list's view to the front.
 */
public static String  _scvcountlist_itemclick(int _index,Object _value) throws Exception{
mostCurrent._scvcountlist._asview().BringToFront();
return "";
}
/**
 * Switches between views. "P" shows products after recolouring them, "C" shows counts and scrolls
 * to the newest, "S" hides both, and any other value also hides both. Toggle buttons mark the
 * active view.
 */
public static void  _setmode(String _pmode) throws Exception{
ResumableSub_setMode rsub = new ResumableSub_setMode(null,_pmode);
rsub.resume(processBA, null);
}
public static class ResumableSub_setMode extends BA.ResumableSub {
public ResumableSub_setMode(gtl.droidstock.count_setup parent,String _pmode) {
this.parent = parent;
this._pmode = _pmode;
}
gtl.droidstock.count_setup parent;
String _pmode;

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
// nothing to do when the mode does not change
this.state = 14;
if ((_pmode).equals(parent.mostCurrent._mode) == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._mode = _pmode;
if (true) break;

case 4:
this.state = 13;
// The switch maps "P" to 0, "S" to 1 and "C" to 2. Any other value, such as "", goes to the
// default case.
switch (BA.switchObjectToInt(parent.mostCurrent._mode,"P","S","C")) {
case 0: {
this.state = 6;
if (true) break;
}
case 1: {
this.state = 8;
if (true) break;
}
case 2: {
this.state = 10;
if (true) break;
}
default: {
this.state = 12;
if (true) break;
}
}
if (true) break;

case 6:
this.state = 13;
parent.mostCurrent._pnlcountview.setVisible(parent.mostCurrent.__c.False);
// The count view is hidden and the sub waits 100 ms before recolouring and showing the product
// view.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 15;
return;
case 15:
this.state = 13;
_refreshcountlist();
parent.mostCurrent._utils._showpanel(parent.mostCurrent.activityBA,parent.mostCurrent._pnlprodview);
parent.mostCurrent._utils._togglebutton(parent.mostCurrent.activityBA,parent.mostCurrent._btnprodview,anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._utils._togglebutton(parent.mostCurrent.activityBA,parent.mostCurrent._btncountview,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 8:
this.state = 13;
parent.mostCurrent._pnlcountview.setVisible(parent.mostCurrent.__c.False);
parent.mostCurrent._pnlprodview.setVisible(parent.mostCurrent.__c.False);
parent.mostCurrent._utils._togglebutton(parent.mostCurrent.activityBA,parent.mostCurrent._btnprodview,anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._utils._togglebutton(parent.mostCurrent.activityBA,parent.mostCurrent._btncountview,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 10:
this.state = 13;
parent.mostCurrent._pnlprodview.setVisible(parent.mostCurrent.__c.False);
parent.mostCurrent._utils._showpanel(parent.mostCurrent.activityBA,parent.mostCurrent._pnlcountview);
parent.mostCurrent._utils._togglebutton(parent.mostCurrent.activityBA,parent.mostCurrent._btnprodview,anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._utils._togglebutton(parent.mostCurrent.activityBA,parent.mostCurrent._btncountview,anywheresoftware.b4a.keywords.Common.True);
// A zero-length Sleep lets the shown list lay out before it scrolls to the end.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 16;
return;
case 16:
this.state = 13;
parent.mostCurrent._utils._scrolltoend(parent.mostCurrent.activityBA,parent.mostCurrent._scvcountlist);
if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._pnlprodview.setVisible(parent.mostCurrent.__c.False);
parent.mostCurrent._pnlcountview.setVisible(parent.mostCurrent.__c.False);
if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Shows a styled message box without blocking the caller. Once the box closes, it shows
 * _progressmsg as a progress dialog if that is still set.
 */
public static void  _showmsgbox(anywheresoftware.b4a.objects.CSBuilder _csb,String _title) throws Exception{
ResumableSub_showMsgBox rsub = new ResumableSub_showMsgBox(null,_csb,_title);
rsub.resume(processBA, null);
}
public static class ResumableSub_showMsgBox extends BA.ResumableSub {
public ResumableSub_showMsgBox(gtl.droidstock.count_setup parent,anywheresoftware.b4a.objects.CSBuilder _csb,String _title) {
this.parent = parent;
this._csb = _csb;
this._title = _title;
}
gtl.droidstock.count_setup parent;
anywheresoftware.b4a.objects.CSBuilder _csb;
String _title;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// This first Sleep returns control to the caller at once. Activity_Create relies on that to start
// loading while the box is still pending.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 5;
return;
case 5:
this.state = 1;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_csb.getObject()),BA.ObjectToCharSequence(_title),processBA);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 6;
return;
case 6:
this.state = 1;
// Suspends until the message box reports its result, which arrives through the msgbox_result
// event.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_res = (Integer) result[0];
if (true) break;

case 1:
// after the message box is closed, show the pending progress message if any
this.state = 4;
// The message is checked only after the box closes. If loading has already finished and cleared
// it, no dialog appears.
if (parent.mostCurrent._progressmsg.equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._progressmsg),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 8;
return;
case 8:
this.state = 4;
if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * An empty target for WaitFor("msgbox_result"). The waiting sub reads the value itself.
 */
public static void  _msgbox_result(int _value) throws Exception{
}
/**
 * Choosing a size records it and returns focus to the product quantity field. _addcount still
 * reads the size from the spinner when it saves.
 */
public static String  _spnprodviewcountsizes_itemclick(int _index,Object _value) throws Exception{
mostCurrent._thissize = (size)(mostCurrent._countsizes.Get(mostCurrent._spnprodviewcountsizes.getSelectedIndex()));
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtprodviewcountquantity.getObject()))),mostCurrent._ime1);
return "";
}
}
