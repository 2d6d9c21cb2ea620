/*
 * Edits one stock product: its description, section, live flag, report size and the count sizes it
 * uses. The product id comes from starter._editproductid, where 0 means a new product.
 * _activity_resume loads the product only when that id differs from _loadedproductid. _btnok_click
 * validates the form, saves through productsdata, and queues an add or refresh for products_main
 * when starter._previousproductactivity names that screen. The activity class drives the runtime:
 * it creates processBA, waits for the first layout, raises activity_create and activity_resume,
 * and forwards menu, key, pause and permission events as B4A events.
 */
package gtl.droidstock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import de.amberhome.objects.appcompat.ACCheckBoxWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class products_productinfo extends AppCompatActivity implements B4AActivity {

	/**
	 * The running instance, or null while paused. The static subs below all work through it.
	 */
	public static products_productinfo mostCurrent;
	/**
	 * The paused instance, kept so a new instance can finish it. It is held weakly so it can still
	 * be collected.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause raises the Pause event but neither marks the activity paused nor clears
	 * mostCurrent.
	 */
	public static boolean dontPause;
    /**
     * One BA per process, created by the first onCreate and kept for later instances.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    BALayout layout;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean  fullScreen = false;
	public static final boolean  includeTitle = true;
    /**
     * Passed to activity_create as FirstTime. It is true only until the first create in this
     * process completes.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        // Only the first instance in the process builds processBA, loads the sub map and records
        // the display density.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.products_productinfo");
		    processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (products_productinfo).");
				p.finish();
			}
		}
        // Stays marked as paused until afterFirstLayout raises Resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is started here only when the starter helper returns true. Otherwise wl
        // has been handed to the helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static boolean afterFirstLayout;
	/**
	 * Polls every 5 ms until the root layout has a width, then runs afterFirstLayout once. It
	 * stops early if the activity has gone.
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
			// Copies the measured size into the layout params, so later layout passes keep that
			// size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Only the current instance continues; an instance that has already been replaced stops here.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.products_productinfo");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.products_productinfo", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up before activity globals, and both before activity_create, so
        // every field exists when the create sub runs.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (products_productinfo) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity that is now mostCurrent. In that case
		// no Resume is raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (products_productinfo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu now that Create may have added items to it.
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
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler sub exists. Reflection failures are
            // logged and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true has already built the menu itself.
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
					// Items marked addToBar are asked to appear on the action bar.
					MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased to match the runtime's sub names; for example, an item
			// with event name Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
    public static Class<?> getObject() {
		return products_productinfo.class;
	}
    /**
     * Each of these is cached on the first key event, because whether the Keypress or KeyUp sub
     * exists does not change while the app runs.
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
			// On newer Android, Back is handled in a posted runnable and always counts as consumed
			// here. The result of the posted call then decides whether the activity finishes.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. A false result for Back finishes the activity,
		 * which is how _activity_keypress closes the screen when the drawer is shut. Any other key
		 * falls through to default handling.
		 */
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // There is nothing to pause before afterFirstLayout has created _activity.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open message boxes before Pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (products_productinfo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (products_productinfo) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause clears mostCurrent. Static subs that run after this point must check
        // it for null.
        if (!dontPause) { 
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept so the next onCreate can finish this instance. An instance that is already
        // finishing needs no such cleanup.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised here, so it runs after the platform's own resume
        	// work.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises Resume on the next message-loop pass, and only if the instance it was posted for is
     * still current. A pause or a newer instance in between cancels it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            products_productinfo mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (products_productinfo) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so each permission raises
            // its own event with a true or false flag.
            Object[] o = new Object[] {permissions[i], (grantResults[i] == 0)};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }
    public static void initializeProcessGlobals() {
        try {
            // The main module sets up the process globals, reached by reflection. Any failure
            // stops the activity with an unchecked exception.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The id of the product last loaded into the controls. It is compared with starter._editproductid
 * on every resume.
 */
public static long _loadedproductid = 0L;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public gtl.droidstock.droidstockmenu _drawer = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtdescription = null;
public gtl.droidstock.b4xcombobox _cbosection = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chklive = null;
public gtl.droidstock.b4xcombobox _cboreportsize = null;
public b4a.example3.customlistview _scvcountsizes = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chksize = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnok = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btncancel = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndelete = null;
public gtl.droidstock.productsdata _productd = null;
public gtl.droidstock.sectionsdata _sectiond = null;
public gtl.droidstock.sizesdata _sized = null;
/**
 * Kept separate from _sized: _sized holds the report-size choices, and this holds the live sizes
 * of the product's type shown as count rows.
 */
public gtl.droidstock.sizesdata _countsized = null;
public gtl.droidstock.product _thisproduct = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
public b4a.example.dateutils _dateutils = null;
public gtl.droidstock.main _main = null;
public gtl.droidstock.dbcheck _dbcheck = null;
public gtl.droidstock.reports_new _reports_new = null;
public gtl.droidstock.plu_main _plu_main = null;
public gtl.droidstock.dbu _dbu = null;
public gtl.droidstock.deliveries_detail _deliveries_detail = null;
public gtl.droidstock.count_view _count_view = null;
public gtl.droidstock.credits_detail _credits_detail = null;
public gtl.droidstock.products_main _products_main = null;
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
public static String  _activity_create(boolean _firsttime) throws Exception{
BitmapDrawable _bd = null;
// The drawer wraps the activity and is 50% of the screen width. The form layout is loaded into its
// centre panel, which binds the layout's views to the fields used below.
mostCurrent._drawer._initialize(mostCurrent.activityBA,products_productinfo.getObject(),"Drawer",(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),Common.PerXToCurrent(50.0F,mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("Products_productinfo",mostCurrent.activityBA);
utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{mostCurrent._btnok.getObject(),mostCurrent._btncancel.getObject(),mostCurrent._btndelete.getObject()});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(true);
_bd = new BitmapDrawable();
// The up indicator shows a hamburger icon. Tapping it toggles the drawer through
// _actoolbarlight1_navigationitemclick.
_bd.Initialize(Common.LoadBitmap(Common.File.getDirAssets(),"hamburger.png").getObject());
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bd.getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
utils._removeallcaps(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
// IME1 receives the keyboard action from the description field, and _ime1_handleaction hides the
// keyboard.
mostCurrent._ime1.Initialize("IME1");
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtdescription.getObject(),mostCurrent.activityBA);
utils._setdone(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtdescription.getObject()));
// The data objects need processBA, not the activity BA, so they are not tied to this screen's
// lifetime.
mostCurrent._productd._initialize(processBA);
mostCurrent._sectiond._initialize(processBA);
mostCurrent._sized._initialize(processBA);
mostCurrent._countsized._initialize(processBA);
// -1 is never a product id, so the first resume always loads the product.
_loadedproductid = -1L;
return "";
}
/**
 * Back first closes an open drawer; otherwise it closes the screen without saving.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(false);
return true;
}
// Returning false lets runDirectly finish the activity on Back; other keys get default handling.
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * The product is read from starter._editproductid (0 = a new product) whenever it differs from the
 * one on screen, so a later start for another product shows that one.
 */
public static String  _activity_resume() throws Exception{
// Resume always starts with the drawer closed.
mostCurrent._drawer._closemenu();
utils._activityresume(mostCurrent.activityBA,mostCurrent._activity);
// Returning to this screen for the same product skips the reload, so unsaved edits stay on screen.
if (starter._editproductid!=_loadedproductid) { 
_loadproduct();
 };
return "";
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// The navigation button opens the drawer if it is closed and closes it if it is open.
mostCurrent._drawer._setleftopen(Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
public static String  _btncancel_click() throws Exception{
// Nothing is written, so any edits are dropped along with the activity.
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
public static void  _btndelete_click() throws Exception{
// Starts the resumable sub, which runs up to the confirm dialog and continues when msgbox_result
// arrives.
ResumableSub_btnDelete_Click rsub = new ResumableSub_btnDelete_Click(null);
rsub.resume(processBA, null);
}
/**
 * A product with counts, deliveries or allowances is refused at once; any other is deleted after a
 * Yes, and products_main drops its row when it was the caller.
 */
public static class ResumableSub_btnDelete_Click extends BA.ResumableSub {
public ResumableSub_btnDelete_Click(gtl.droidstock.products_productinfo parent) {
this.parent = parent;
}
gtl.droidstock.products_productinfo parent;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The states run in this order: 0 goes to 1. State 1 goes to 3 for a used product (info only)
    // or to 5 to ask. State 5 shows the dialog and returns, resuming at 9 with the answer. State 6
    // deletes on Yes, 7 updates the list and closes, and 8 ends at -1.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
// Uses the id from starter, which _loadproduct also used to fill _thisproduct, so the message
// names the product being checked.
if (mostCurrent._productd._isused(starter._editproductid)) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 8;
Common.MsgboxAsync(BA.ObjectToCharSequence("\""+mostCurrent._thisproduct._description+"\" has counts, deliveries or allowances and cannot be deleted"),BA.ObjectToCharSequence("Info"),processBA);
if (true) break;

case 5:
this.state = 6;
Common.Msgbox2Async(BA.ObjectToCharSequence("Delete \""+mostCurrent._thisproduct._description+"\"?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,true);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 6;
// The first result value is the dialog response code.
_response = ((Integer) result[0]).intValue();
if (true) break;

case 6:
this.state = 8;
// A No, a cancelled dialog or a failed delete all end at state 8 with the screen still open.
if (_response==Common.DialogResponse.POSITIVE && mostCurrent._productd._deleteproduct(starter._editproductid)) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if ((starter._previousproductactivity).equals("Products_main")) { 
// Queued for products_main, so it runs there once that activity is resumed after this one
// finishes.
Common.CallSubDelayed(processBA,products_main.getObject(),"DeleteProductFromList");
 };
mostCurrent._activity.Finish();
if (true) break;

case 8:
this.state = -1;
if (true) break;

default:
if (true) break;
}
}
}
}
/**
 * The WaitFor above routes the dialog result to the resumable sub, so this body has nothing to do.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Saves the screen: the description must be non-blank and unique among products and recipes, and
 * the ticked count sizes must share one type that agrees with the product's prices. A new product
 * is added, an existing one updated; products_main then adds or refreshes its row.
 */
public static String  _btnok_click() throws Exception{
String _desc = "";
long _sectionid = 0L;
long _reportsizeid = 0L;
List _countsizes = null;
long _newid = 0L;
_desc = mostCurrent._edtdescription.getText().trim();
_countsizes = new List();
_countsizes.Initialize();
// Reads each row's checkbox as the row's first child view. _chksize cannot be used here, because
// it only refers to the last row loaded. Row values are the size ids set in _loadproduct.
for (int _i = 0; _i <= mostCurrent._scvcountsizes._getsize()-1; _i++) {
if (((ACCheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new ACCheckBoxWrapper(), (CheckBox) mostCurrent._scvcountsizes._getpanel(_i).GetView(0).getObject())).getChecked()) { 
_countsizes.Add(mostCurrent._scvcountsizes._getvalue(_i));
 };
 }
// Checks run in this order, and the first one that fails shows its message and leaves the screen
// open.
if ((_desc).equals("")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Description cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
return "";
 };
if (Common.Not(mostCurrent._productd._isnameunique(starter._editproductid,_desc))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("A product or recipe called \""+_desc+"\" already exists"),BA.ObjectToCharSequence("Error"),processBA);
return "";
 };
// Guards the section lookup below, which needs at least one section in the list.
if (mostCurrent._sectiond._sectionlist.getSize()==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("No sections defined"),BA.ObjectToCharSequence("Error"),processBA);
return "";
 };
// Passes the id being edited (0 for a new product) together with the ticked size ids.
if (Common.Not(mostCurrent._countsized._checksizetypes(starter._editproductid,_countsizes))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("All count sizes must be the same type as the product's prices"),BA.ObjectToCharSequence("Error"),processBA);
return "";
 };
// The combo's selected index is used as an index into _sectionlist, so both must list the sections
// in the same order, as _bindcombobox set them up.
_sectionid = ((gtl.droidstock.section)(mostCurrent._sectiond._sectionlist.Get(mostCurrent._cbosection._getselectedindex())))._id;
// With no report sizes listed, the report size id stays 0.
if (mostCurrent._sized._sizelist.getSize()>0) { 
_reportsizeid = ((gtl.droidstock.size)(mostCurrent._sized._sizelist.Get(mostCurrent._cboreportsize._getselectedindex())))._id;
 };
if (starter._editproductid==0) { 
// _add returns the new id, or 0 when the insert fails.
_newid = mostCurrent._productd._add(_desc,_sectionid,_reportsizeid,mostCurrent._chklive.getChecked(),_countsizes);
if (_newid==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("The product could not be added"),BA.ObjectToCharSequence("Error"),processBA);
return "";
 };
// products_main's AddProductToList reads the new product from starter._editproductid.
starter._editproductid = _newid;
if ((starter._previousproductactivity).equals("Products_main")) { 
Common.CallSubDelayed(processBA,products_main.getObject(),"AddProductToList");
 };
 }else {
// A failed update returns without a message and keeps the screen open with the edits.
if (Common.Not(mostCurrent._productd._update(starter._editproductid,_desc,_sectionid,_reportsizeid,mostCurrent._chklive.getChecked(),_countsizes))) { 
return "";
 };
if ((starter._previousproductactivity).equals("Products_main")) { 
Common.CallSubDelayed(processBA,products_main.getObject(),"UpdateList");
 };
 };
// Hides the keyboard before finishing, so it does not stay open over the previous screen.
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
/**
 * Each call loads the row layout into a new panel, which rebinds _chksize to that row's checkbox.
 * The row spans the full screen width and is as tall as utils._setrowheight reports for the
 * checkbox.
 */
public static PanelWrapper  _createsizeitem(gtl.droidstock.size _s,boolean _checked) throws Exception{
PanelWrapper _pnl1 = null;
float _rowheight = 0f;
_pnl1 = new PanelWrapper();
_pnl1.Initialize(mostCurrent.activityBA,"");
_pnl1.LoadLayout("productinfo_size_listitem",mostCurrent.activityBA);
mostCurrent._chksize.setText(BA.ObjectToCharSequence(_s._description));
mostCurrent._chksize.setChecked(_checked);
_rowheight = utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._chksize.getObject())});
_pnl1.SetLayout(0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),(int) (_rowheight));
return _pnl1;
}
/**
 * Called through CallSubDelayed by products_main's add button, after this screen has loaded the
 * blank product.
 */
public static String  _focusdescription() throws Exception{
utils._focusend(mostCurrent.activityBA,(EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._edtdescription.getObject()),mostCurrent._ime1);
return "";
}
/**
 * Creates fresh wrappers for each activity instance. LoadLayout later binds the view fields to
 * real views.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new gtl.droidstock.droidstockmenu();
mostCurrent._edtdescription = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._cbosection = new gtl.droidstock.b4xcombobox();
mostCurrent._chklive = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._cboreportsize = new gtl.droidstock.b4xcombobox();
mostCurrent._scvcountsizes = new b4a.example3.customlistview();
mostCurrent._chksize = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._btnok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btncancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btndelete = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._productd = new gtl.droidstock.productsdata();
mostCurrent._sectiond = new gtl.droidstock.sectionsdata();
mostCurrent._sized = new gtl.droidstock.sizesdata();
mostCurrent._countsized = new gtl.droidstock.sizesdata();
mostCurrent._thisproduct = new gtl.droidstock.product();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
return "";
}
/**
 * Returning true consumes the Done action once the keyboard is hidden.
 */
public static boolean  _ime1_handleaction() throws Exception{
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return true;
}
/**
 * Fills the screen from the product: description, section, live flag, report size (sizes of the
 * product's type) and the count sizes, one tickable row per live size of that type.
 */
public static String  _loadproduct() throws Exception{
boolean _checked = false;
gtl.droidstock.size _s = null;
// Set first, so a product that fails to load below is not retried on every resume.
_loadedproductid = starter._editproductid;
// Sections are read again on every load, before the section combo is bound below.
mostCurrent._sectiond._load(false);
if (starter._editproductid==0) { 
mostCurrent._thisproduct = new gtl.droidstock.product();
// A blank product for a new entry. The delete button is hidden because nothing has been saved yet.
mostCurrent._thisproduct._initialize(processBA,0L,"",0L,"",true,0L,0,0L,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null),false,"","",false,0L,0L,0L,0L,0L,0L,0L);
mostCurrent._btndelete.setVisible(false);
 }else {
mostCurrent._thisproduct = mostCurrent._productd._getproduct(starter._editproductid);
// A product that cannot be read closes the screen.
if (mostCurrent._thisproduct== null) { 
mostCurrent._activity.Finish();
return "";
 };
mostCurrent._btndelete.setVisible(true);
 };
mostCurrent._edtdescription.setText(BA.ObjectToCharSequence(mostCurrent._thisproduct._description));
mostCurrent._sectiond._bindcombobox(mostCurrent._cbosection,false,false,mostCurrent._thisproduct._sectionid);
mostCurrent._chklive.setChecked(mostCurrent._thisproduct._live);
mostCurrent._sized._loadproductreportsizes(starter._editproductid,true);
mostCurrent._sized._bindcombobox(mostCurrent._cboreportsize,false,false,mostCurrent._thisproduct._reportsizeid);
mostCurrent._countsized._load(true,mostCurrent._thisproduct._size_type,0L);
// Cleared first, so loading another product replaces the old rows instead of adding to them.
mostCurrent._scvcountsizes._clear();
for (int _i = 0; _i <= mostCurrent._countsized._sizelist.getSize()-1; _i++) {
_s = (gtl.droidstock.size)(mostCurrent._countsized._sizelist.Get(_i));
_checked = false;
// A product with no count-size list gets every row unticked. Otherwise a row is ticked when its id
// appears in the list; for example, sizes 3, 5 and 9 with counts [5] tick only the row for 5.
if (mostCurrent._thisproduct._countsizes.IsInitialized()) { 
for (int _j = 0; _j <= mostCurrent._thisproduct._countsizes.getSize()-1; _j++) {
if (((gtl.droidstock.size)(mostCurrent._thisproduct._countsizes.Get(_j)))._id==_s._id) { 
_checked = true;
 };
 }
 };
// The size id is stored as the row value, and _btnok_click collects it for ticked rows.
mostCurrent._scvcountsizes._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createsizeitem(_s,_checked).getObject()),_s._id);
 }
// Run again because the rows just added did not exist when activity_create removed the all-caps
// styling.
utils._removeallcaps(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
// A new product shows "New product" as the title; an existing one shows its description.
if (starter._editproductid==0) { 
utils._settitle(mostCurrent.activityBA,starter._appname+" - Products","New product",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
 }else {
utils._settitle(mostCurrent.activityBA,starter._appname+" - Products",mostCurrent._thisproduct._description,mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Overwritten with -1 in activity_create before any resume compares it.
_loadedproductid = 0L;
return "";
}
}
