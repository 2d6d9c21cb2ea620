/*
 * Runs the sections setup screen, which lists every section held by `sectionsdata` and lets the
 * user add one, rename it, change its purchase and sales VAT rates, switch it live, delete it when
 * unused, and move it up or down. Android lifecycle calls come in through the activity methods,
 * which create the BA contexts and raise named events that reach the static `_activity_create`,
 * `_activity_resume` and click handlers. Each resume runs `_loadsections`, which rebuilds one row
 * per entry of `_sectionsd._sectionlist` with `_createlistitem` and then sets each row's arrows
 * and trash colour through `_redobuttons`. Row index and list index are kept equal throughout, so
 * the handlers find a tapped section by row position. The static `mostCurrent`, `_ignoreevents`
 * and `_addingsection` carry state between the handlers.
 */
package gtl.droidstock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;

/**
 * The event handlers are static and reach the running screen only through `mostCurrent`, so every
 * handler assumes an instance has been created and not yet paused.
 */
public class sections_setup extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless `dontPause` is set; the static
	 * handlers dereference it without a null check.
	 */
	public static sections_setup mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a measured layout and is reset to false in each
	 * onCreate, so `afterFirstLayout` runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; it is true for the first completed layout
	 * in the process and false for every later instance.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide context, built by the first onCreate and kept for every later instance; events,
	 * hooks and dialogs are raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context built in afterFirstLayout; it stays null during creation, which
	 * onResume uses to tell creation from a return to the screen.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem call and read by onCreateOptionsMenu; null means the screen
     * adds no menu items.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it,
     * so at most one such instance stays open.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises the pause event but keeps `mostCurrent` and does not mark the
     * process context as paused.
     */
    public static boolean dontPause;
    /**
     * Set true around code that sets a row checkbox itself, so `_chklive_checkedchange` ignores
     * that change and does not call `_setlive`.
     */
    public static boolean _ignoreevents = false;
/**
 * Chooses the branch in `_btneditok_click`: true adds a section from the panel fields, false
 * writes them into `_selectedsection`.
 */
public static boolean _addingsection = false;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public droidstockmenu _drawer = null;
/**
 * Holds one row per section in the order of `_sectionsd._sectionlist`; each row's value is the
 * section id and its index is also the list index.
 */
public b4a.example3.customlistview _scvsections = null;
/**
 * Like the other row widgets below, this field points at the views of the row layout loaded most
 * recently, which is why `_createlistitem` sets them straight after each LoadLayout.
 */
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnsectionname = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndeletesection = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndone = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnadd = null;
public de.amberhome.objects.appcompat.ACCheckBoxWrapper _chklive = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsectiondetails = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsectiondetails = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtsectionname = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btneditok = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btneditcancel = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnup = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btndown = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtvatrate = null;
/**
 * Owns `_sectionlist`, the ordered sections that every handler indexes by row position, plus the
 * add, update, delete and live calls.
 */
public sectionsdata _sectionsd = null;
/**
 * The section opened in the details panel; `_btneditok_click` writes the edited name and rates
 * straight into this object.
 */
public section _selectedsection = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtadddescription = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtpurchvatrate = null;

/**
 * Runs the delete click as a state machine: `state` picks the next step, and returning from
 * `resume` pauses it until the message box answer arrives; the fields below keep their values
 * across that pause.
 */
public static class ResumableSub_btnDeleteSection_Click extends BA.ResumableSub {
public ResumableSub_btnDeleteSection_Click(sections_setup parent) {
this.parent = parent;
}
sections_setup parent;
int _index = 0;
section _thissection = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// The row index comes from the tapped button, which is only read here at the start, before any
// pause.
case 0:
this.state = 1;
_index = mostCurrent._scvsections._getitemfromview((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_thissection = (section)(mostCurrent._sectionsd._sectionlist.Get(_index));
if (true) break;

case 1:
this.state = 16;
// A section marked as used only gets an information box; state 16 ends the sub without asking.
if (_thissection._used==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 16;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\""+_thissection._description+"\" is in use and cannot be deleted"),BA.ObjectToCharSequence("Info"),processBA);
 if (true) break;

case 5:
this.state = 6;
// The confirmation box is asynchronous; WaitFor registers this sub for the msgbox_result event and
// the return leaves `resume`, which is called again at state 17 with the chosen button.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete \""+_thissection._description+"\"?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 6;
// The dialog response arrives as the first element of `result`; `_msgbox_result` itself is empty
// because the waiting sub receives the event.
_response = (int) result[0];
if (true) break;

case 6:
this.state = 15;
// Only the positive button continues; a negative or cancelled answer passes through state 15 to
// the end.
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 14;
// When `_delete` returns false the same in-use message is shown; when it returns true the whole
// list is rebuilt, because every later row index shifts down by one.
if (mostCurrent._sectionsd._delete(_thissection._id)) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 14;
_loadsections();
 if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\""+_thissection._description+"\" is in use and cannot be deleted"),BA.ObjectToCharSequence("Info"),processBA);
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Rebuilds the list as a state machine: each Sleep(1) returns from `resume` and lets the message
 * loop run, so the cleared list and the progress dialog can appear before the load blocks the
 * thread.
 */
public static class ResumableSub_loadSections extends BA.ResumableSub {
public ResumableSub_loadSections(sections_setup parent) {
this.parent = parent;
}
sections_setup parent;
long _i = 0L;
section _thissection = null;
long limit;
long step;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._scvsections._clear();
// After this Sleep the sub resumes at state 9; the later sleeps resume at 10, 11 and 12 in turn
// before the data is loaded.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,1);
this.state = 9;
return;
case 9:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading sections"));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,1);
this.state = 10;
return;
case 10:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,1);
this.state = 11;
return;
case 11:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,1);
this.state = 12;
return;
case 12:
this.state = 1;
// The data holder is re-initialized and `_load` is called before `_sectionlist` is read, so the
// rows reflect exactly what `_load` leaves in the list.
mostCurrent._sectionsd._initialize(processBA);
mostCurrent._sectionsd._load(anywheresoftware.b4a.keywords.Common.False);
_i = 0L;
if (true) break;

case 1:
this.state = 8;
// With an empty list the loop is skipped and control goes to state 8, which still sets button
// states and hides the progress dialog.
if (mostCurrent._sectionsd._sectionlist.getSize()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_thissection = new section();
if (true) break;

case 4:
this.state = 7;
step = 1;
// The loop covers indexes 0 to size minus 1; with three sections `_i` takes 0, 1 and 2, then
// reaches 3 and fails the test in state 13.
limit = (long) (mostCurrent._sectionsd._sectionlist.getSize()-1);
_i = (long) (0) ;
this.state = 13;
if (true) break;

case 13:
this.state = 7;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 6;
if (true) break;

case 6:
this.state = 14;
_thissection = (section)(mostCurrent._sectionsd._sectionlist.Get((int) (_i)));
// The section id is stored as the row value, which `_chklive_checkedchange` reads back with
// `_getvalue`.
mostCurrent._scvsections._add((B4XViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_thissection).getObject())),_thissection._id);
 if (true) break;

case 14:
this.state = 13;
_i = ((long)(0 + _i + step)) ;
if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = -1;
// Button states need every row to exist, so they are set only after the loop; the dialog is hidden
// last.
_redobuttons();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Calls `initializeProcessGlobals` on the package's main class by reflection; any failure, such as
 * a missing class or method, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

	/**
	 * Creation only prepares the empty layout and starts the starter service; the screen's own
	 * setup waits in WaitForLayout until the layout has a size.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process creates the process context, loads its event subs and
		// stores the display density for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.sections_setup");
			processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A later instance finishes the one remembered by `previousOne`, unless that is this
			// same object.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (sections_setup).");
				p.finish();
			}
		}
        // The process stays marked as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		// Drops the shared reference to the old activity context, so nothing uses it before
		// afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// WaitForLayout is posted after 5 ms only when StarterHelper.startFromActivity returns
		// true.
		WaitForLayout wl = new WaitForLayout();
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the main layout every 5 ms until it has a non-zero width, then fixes its layout params
	 * to the measured size and calls afterFirstLayout once.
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
			// Copying the measured height and width into the layout params pins the layout at that
			// size from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity context, then runs process globals, `_globals`, activity_create and
	 * activity_resume in that order; `_globals` must come before create, because
	 * `_activity_create` uses the wrappers it makes.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.sections_setup");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at zero for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised for the first instance and CREATE for each one,
        // after which the activity wrapper is set up again for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.sections_setup", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (sections_setup) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// `mostCurrent` is checked again after the create event; if another instance became
		// current meanwhile, resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (sections_setup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu, so onCreateOptionsMenu sees the items added
        // while the create event ran.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects menu items for onCreateOptionsMenu; items keep the order in which they were added.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook returning true takes over the menu; otherwise each collected item is added with its
	 * icon, a listener for its lower-cased event name plus "_click", and, when `addToBar` is set,
	 * setShowAsAction(1) to place it on the action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists;
            // failures of this reflective call are printed and ignored.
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
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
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
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // 16908332 is android.R.id.home, the action bar home button, which raises
    // activity_actionbarhomeclick and is consumed.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Lets the hook adjust the menu each time it is shown; the menu is always shown because true is
 * returned.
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu tap into the item's click event, passing the item title as the sender, and
	 * always consumes the tap.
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
    public static Class<?> getObject() {
		return sections_setup.class;
	}
	/**
	 * Both caches start null and hold the result of the first subExists lookup, so each lookup
	 * runs once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * A hook may consume the key first; with an activity_keypress sub present, Back on API 18 and
	 * later is posted and consumed at once, and other keys are passed to the sub directly.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.keyCode = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// The key is consumed when the sub returns true or null, or when Back is not
				// consumed and the screen finishes; otherwise default handling runs.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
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
	/**
	 * Stores the new intent so later getIntent calls return it, then runs the hook.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Returns early before creation has finished or for a stale instance; otherwise dismisses open
     * message boxes and raises activity_pause with whether the screen is finishing.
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
            BA.LogInfo("** Activity (sections_setup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (sections_setup) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless `dontPause` is set, the process is marked paused and `mostCurrent` cleared, so
        // static handlers see no current screen until the next resume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A screen paused without finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
/**
 * Raises activity_keypress for a key, either posted to the handler or run at once through
 * runDirectly.
 */
private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		/**
		 * A true or null result consumes the key; for Back a false result finishes the screen; any
		 * other key with false returns false for default handling.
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
    /**
     * Forgets the remembered instance, so a later onCreate has nothing to finish.
     */
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * During creation `activityBA` is still null and afterFirstLayout raises resume itself; on
     * later resumes a ResumeMessage is posted to raise it.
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
     * Holds the target screen weakly and raises activity_resume only if that screen is still
     * `mostCurrent` when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			sections_setup mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (sections_setup) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	   /**
	    * Passes results to the process context for pending callbacks, then to the hook with only
	    * the request and result codes.
	    */
	   @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		      processBA.onActivityResult(requestCode, resultCode, data);
              processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
		}
/**
 * Raises the "globals" event, which runs `_globals` to create this instance's wrappers and reset
 * its flags.
 */
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}
/**
 * Raises one activity_permissionresult event per permission, pairing its name with whether its
 * result equals 0, which is PackageManager.PERMISSION_GRANTED.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

public anywheresoftware.b4a.keywords.Common __c = null;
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
public utils _utils = null;
public xuiviewsutils _xuiviewsutils = null;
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
public settings _settings = null;
public sizetypes _sizetypes = null;
public sizes_main _sizes_main = null;
public stockrep _stockrep = null;
public stockvalrep _stockvalrep = null;
public summaryrep _summaryrep = null;
public suppliers_main _suppliers_main = null;
public takings_main _takings_main = null;
public tillcheck_main _tillcheck_main = null;
public tillcheckrep _tillcheckrep = null;
public transfers_detail _transfers_detail = null;
public transfers_main _transfers_main = null;
public httputils2service _httputils2service = null;
/**
 * Builds the screen on every create regardless of `_firsttime`: a drawer half the screen wide, the
 * layout in its centre panel, button colours, toolbar, title and keyboard handling.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._drawer._initialize(mostCurrent.activityBA,(Object)(sections_setup.getObject()),"Drawer",(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
mostCurrent._drawer._getcenterpanel().LoadLayout("Sections_setup",mostCurrent.activityBA);
// Only the four fixed buttons are coloured here; row buttons are created later by
// `_createlistitem`.
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{(Object)(mostCurrent._btndone.getObject()),(Object)(mostCurrent._btnadd.getObject()),(Object)(mostCurrent._btneditcancel.getObject()),(Object)(mostCurrent._btneditok.getObject())});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._utils._settitle(mostCurrent.activityBA,mostCurrent._starter._appname+" - Sections","",mostCurrent._drawer._textsize,mostCurrent._actoolbarlight1);
mostCurrent._ime1.Initialize("IME1");
// The keyboard action moves from the name to the purchase rate with "next" and ends on the sales
// rate with "done"; `_btnsectionname_click` later sets the name field to "done".
mostCurrent._utils._setnext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsectionname.getObject()))));
// Both rate fields are limited to positive numbers through `_ime1`.
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtpurchvatrate.getObject()))),mostCurrent._ime1);
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtvatrate.getObject()))),mostCurrent._ime1);
mostCurrent._utils._setnext(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtpurchvatrate.getObject()))));
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtvatrate.getObject()))));
mostCurrent._utils._setupkeyboard(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsectionname.getObject()))),anywheresoftware.b4a.keywords.Common.True);
// Registering the name and sales rate fields makes their keyboard actions raise
// `_ime1_handleaction`.
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtsectionname.getObject()),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent((android.widget.EditText)(mostCurrent._edtvatrate.getObject()),mostCurrent.activityBA);
// Applied to the whole activity after the layout is loaded, so every view already loaded is
// covered.
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Consumes Back only to close an open drawer; otherwise false is returned and HandleKeyDelayed
 * finishes the screen.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _consumed = false;
_consumed = anywheresoftware.b4a.keywords.Common.False;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._drawer._getleftopen()) { 
 // Back closes the open drawer
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
_consumed = anywheresoftware.b4a.keywords.Common.True;
 };
 };
return _consumed;
}
/**
 * The list is rebuilt on every resume, so changes made on other screens show when the user
 * returns.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._drawer._closemenu();
_loadsections();
return "";
}
/**
 * The toolbar navigation button toggles the drawer between open and closed.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Trims the name in place so the field shows what is saved; a blank name gets an error and the
 * field is focused again.
 */
public static String  _btnadd_click() throws Exception{
mostCurrent._edtadddescription.setText(BA.ObjectToCharSequence(mostCurrent._edtadddescription.getText().trim()));
if ((mostCurrent._edtadddescription.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Section name cannot be blank"),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtadddescription.getObject()))),mostCurrent._ime1);
 }else {
// A new section takes the starter module's default VAT rate for both the purchase and the sales
// rate; when `_add` returns false nothing else changes and the typed name stays.
if (mostCurrent._sectionsd._add(mostCurrent._edtadddescription.getText(),(long) (0),mostCurrent._starter._defaultvatrate,mostCurrent._starter._defaultvatrate)) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_loadsections();
mostCurrent._pnlsectiondetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edtadddescription.setText(BA.ObjectToCharSequence(""));
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 };
 };
return "";
}
/**
 * A new state machine is made per tap; its parent is null because every step reads the screen
 * through `mostCurrent`.
 */
public static void  _btndeletesection_click() throws Exception{
ResumableSub_btnDeleteSection_Click rsub = new ResumableSub_btnDeleteSection_Click(null);
rsub.resume(processBA, null);
}
/**
 * Empty because a waiting resumable sub receives the msgbox_result event.
 */
public static void  _msgbox_result(int _response) throws Exception{
}
public static String  _btndone_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * The down arrow passes its row index to `_move` with up set to false.
 */
public static String  _btndown_click() throws Exception{
_move(mostCurrent._scvsections._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Closes the panel without writing anything to the data.
 */
public static String  _btneditcancel_click() throws Exception{
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
mostCurrent._pnlsectiondetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Validates the sales rate and then the purchase rate, showing only the first error; a rate is
 * parsed only after IsNumber accepted the same trimmed text, so parseDouble gets a number such as
 * "12.5".
 */
public static String  _btneditok_click() throws Exception{
mostCurrent._edtsectionname.setText(BA.ObjectToCharSequence(mostCurrent._edtsectionname.getText().trim()));
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtvatrate.getText().trim())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Sales VAT Rate must ba a number"),BA.ObjectToCharSequence("Error"),processBA);
 }else 
{ 
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._edtpurchvatrate.getText().trim())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Purchase VAT Rate must ba a number"),BA.ObjectToCharSequence("Error"),processBA);
 }else 
{ 
if (_addingsection) { 
// The purchase rate is passed before the sales rate, the same order as in `_btnadd_click`.
if (mostCurrent._sectionsd._add(mostCurrent._edtsectionname.getText(),(long) (0),(double)(Double.parseDouble(mostCurrent._edtpurchvatrate.getText().trim())),(double)(Double.parseDouble(mostCurrent._edtvatrate.getText().trim())))) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_loadsections();
mostCurrent._pnlsectiondetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 };
 }else {
// The fields are written into `_selectedsection` before `_update` runs, so the list object holds
// the new values whatever `_update` returns.
mostCurrent._selectedsection._description = mostCurrent._edtsectionname.getText();
mostCurrent._selectedsection._purchasevatrate = (double)(Double.parseDouble(mostCurrent._edtpurchvatrate.getText().trim()));
mostCurrent._selectedsection._salesvatrate = (double)(Double.parseDouble(mostCurrent._edtvatrate.getText().trim()));
if (mostCurrent._sectionsd._update(mostCurrent._selectedsection,anywheresoftware.b4a.keywords.Common.True,(long) (0))) { 
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
_loadsections();
mostCurrent._pnlsectiondetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 };
// In the update branch the panel closes and the keyboard hides whether or not `_update` succeeded.
mostCurrent._pnlsectiondetails.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 }}}
return "";
}
/**
 * Opens the details panel for the tapped row: the row index picks the section, the panel is filled
 * from it and edit mode is set so OK updates it.
 */
public static String  _btnsectionname_click() throws Exception{
int _index = 0;
_index = mostCurrent._scvsections._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
mostCurrent._lblsectiondetails.setText(BA.ObjectToCharSequence("Section name"));
mostCurrent._selectedsection = (section)(mostCurrent._sectionsd._sectionlist.Get(_index));
mostCurrent._edtsectionname.setText(BA.ObjectToCharSequence(mostCurrent._selectedsection._description));
// Both rates are shown through `_numberformatds2` with the same arguments, so they appear in one
// format.
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,mostCurrent._selectedsection._salesvatrate,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._edtpurchvatrate.setText(BA.ObjectToCharSequence(mostCurrent._utils._numberformatds2(mostCurrent.activityBA,mostCurrent._selectedsection._purchasevatrate,(int) (1),(int) (2),(int) (0),anywheresoftware.b4a.keywords.Common.False)));
_addingsection = anywheresoftware.b4a.keywords.Common.False;
// Makes the name field's keyboard action "done" while editing, replacing the "next" set in
// `_activity_create`.
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsectionname.getObject()))));
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlsectiondetails);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtsectionname.getObject()))),mostCurrent._ime1);
// Puts the cursor after the last character so typing appends to the current name.
mostCurrent._edtsectionname.setSelectionStart(mostCurrent._edtsectionname.getText().length());
return "";
}
/**
 * The up arrow passes its row index to `_move` with up set to true.
 */
public static String  _btnup_click() throws Exception{
_move(mostCurrent._scvsections._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Sends a live change to the data under the row's section id; when `_setlive` returns false the
 * checkbox is flipped back.
 */
public static String  _chklive_checkedchange(boolean _checked) throws Exception{
int _index = 0;
de.amberhome.objects.appcompat.ACCheckBoxWrapper _sender = null;
if (anywheresoftware.b4a.keywords.Common.Not(_ignoreevents)) { 
_index = mostCurrent._scvsections._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
int _thisid = (int) (BA.ObjectToNumber(mostCurrent._scvsections._getvalue(_index)));
if (mostCurrent._sectionsd._setlive(_thisid,_checked)==anywheresoftware.b4a.keywords.Common.False) { 
 // revert the checkbox without raising this event again
_sender = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
_sender = (de.amberhome.objects.appcompat.ACCheckBoxWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACCheckBoxWrapper(), (android.widget.CheckBox)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
_sender.setChecked(anywheresoftware.b4a.keywords.Common.Not(_sender.getChecked()));
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
 };
 };
return "";
}
/**
 * Builds one row panel for a section: loading the row layout rebinds the row widget fields to its
 * views, which are then filled, sized to the tallest needed height and set to the full screen
 * width.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(section _thissection) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
float _h = 0f;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("Sections_setup_listitem",mostCurrent.activityBA);
mostCurrent._btnsectionname.setText(BA.ObjectToCharSequence(_thissection._description));
// The checkbox is set while `_ignoreevents` is true, so filling a row never calls `_setlive`.
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._chklive.setChecked(_thissection._live);
// A section with a non-zero parent id is shown indented with "  - " under its parent.
if (_thissection._parentid==0) { 
mostCurrent._btnsectionname.setText(BA.ObjectToCharSequence(_thissection._description));
 }else {
mostCurrent._btnsectionname.setText(BA.ObjectToCharSequence("  - "+_thissection._description));
 };
// The trash of a used section gets the disabled colour; `_redobutton` sets both colours again once
// the list is built.
if (_thissection._used==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btndeletesection.setTextColor(mostCurrent._starter._disabledtrashcolor);
 };
if (_thissection._live==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._chklive.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chklive.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
// The row height comes from `_setrowheight` over the row's views and becomes the panel height
// below.
_h = mostCurrent._utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnsectionname.getObject()))),(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(mostCurrent._chklive.getObject()))),(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndeletesection.getObject()))),(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnup.getObject()))),(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndown.getObject()))),(ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(mostCurrent._btndeletesection.getObject())))});
_p.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_h));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_p);
return _p;
}
/**
 * Creates fresh wrappers and data objects for each new instance before activity_create uses them,
 * and resets both flags to false.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new droidstockmenu();
mostCurrent._scvsections = new b4a.example3.customlistview();
mostCurrent._btnsectionname = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btndeletesection = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btndone = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnadd = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._chklive = new de.amberhome.objects.appcompat.ACCheckBoxWrapper();
mostCurrent._pnlsectiondetails = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblsectiondetails = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edtsectionname = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btneditok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btneditcancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnup = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btndown = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._edtvatrate = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._sectionsd = new sectionsdata();
_addingsection = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._selectedsection = new section();
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
mostCurrent._edtadddescription = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._edtpurchvatrate = new de.amberhome.objects.appcompat.ACEditTextWrapper();
return "";
}
/**
 * Hides the keyboard only when the action comes from the name field, where `switchObjectToInt`
 * returns 0; it returns True for every field.
 */
public static boolean  _ime1_handleaction() throws Exception{
switch (BA.switchObjectToInt((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) Common.Sender(mostCurrent.activityBA)),(EditText) mostCurrent._edtsectionname.getObject())) {
case 0: {
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
 break; }
}
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * The sub returns to the caller at its first Sleep, so code after a call runs before the list is
 * rebuilt; the rebuilt rows get their button states from the sub's own `_redobuttons` call.
 */
public static void  _loadsections() throws Exception{
ResumableSub_loadSections rsub = new ResumableSub_loadSections(null);
rsub.resume(processBA, null);
}
/**
 * Moves the section at row `_position` one place among sections with the same parent, together
 * with its children. Sections in the top list have their sort order reduced by the bottom list's
 * size; those in the bottom list have it raised by the top list's size. Example moving A up with
 * sort orders B=1, B's child=2, A=3, A's child=4: top is [A's child, A], bottom is [B, B's child],
 * so A becomes 1, its child 2, B 3 and B's child 4.
 */
public static String  _move(long _position,boolean _up) throws Exception{
section _s = null;
section _allowance = null;
List _childrentomovetop = null;
List _childrentomovebot = null;
section _secondsection = null;
section _othersection = null;
section _tempsection = null;
int _i = 0;
int _spos = 0;
int _limit = 0;
// The progress dialog is hidden on every return path below.
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Sorting"),Common.False);
_s = (section)(mostCurrent._sectionsd._sectionlist.Get((int) (_position)));
_allowance = new section();
_childrentomovetop = new List();
_childrentomovebot = new List();
_childrentomovetop.Initialize();
_childrentomovebot.Initialize();
_i = 0;
if (_s._haschildren) { 
 // the children directly below a parent move together with it
_limit = mostCurrent._sectionsd._sectionlist.getSize()-1;
for (_spos = (int) (_position+1); _spos <= _limit; _spos++) {
_secondsection = (section)(mostCurrent._sectionsd._sectionlist.Get(_spos));
if (_secondsection._parentid!=_s._id) { 
break;
 };
_i = _i+1;
if (_up) { 
_childrentomovetop.Add((Object)(_secondsection));
 }else {
_childrentomovebot.Add((Object)(_secondsection));
 };
 }
 }else {
 // a neighbour without children under the same parent is simply swapped
if (_up) { 
_spos = (int) (_position-1);
 }else {
_spos = (int) (_position+1);
 };
// A neighbour with the same parent and no children is swapped directly through `_swap`, which
// updates the rows and sort orders without a full reload.
_secondsection = (section)(mostCurrent._sectionsd._sectionlist.Get(_spos));
if (_secondsection._parentid==_s._parentid && Common.Not(_secondsection._haschildren)) { 
_swap(_position,(long) (_spos));
_redobuttons();
Common.ProgressDialogHide();
return "";
 };
_i = 0;
 };
// Moving up from row 0 does nothing.
if (_up) { 
if (_position==0) { 
Common.ProgressDialogHide();
return "";
 };
// A child needs an earlier section with the same parent to move up; when none exists the top list
// stays empty and the move ends.
if (_s._parentid!=0) { 
for (_spos = (int) (_position-1); _spos >= 0; _spos--) {
if (((section)(mostCurrent._sectionsd._sectionlist.Get(_spos)))._parentid==_s._parentid) { 
_childrentomovetop.Add((Object)(_s));
break;
 };
 }
if (_childrentomovetop.getSize()==0) { 
Common.ProgressDialogHide();
return "";
 };
 }else {
_childrentomovetop.Add((Object)(_s));
 };
 }else {
// Moving down does nothing when the section and its `_i` children already end at the last row; a
// parent at row 5 with 2 children in a list of 8 ends at row 7.
if (_i+_position==mostCurrent._sectionsd._sectionlist.getSize()-1) { 
Common.ProgressDialogHide();
return "";
 };
// A child needs a later section with the same parent to move down; otherwise the move ends.
if (_s._parentid!=0) { 
_limit = mostCurrent._sectionsd._sectionlist.getSize()-1;
for (_spos = (int) (_position+1); _spos <= _limit; _spos++) {
if (((section)(mostCurrent._sectionsd._sectionlist.Get(_spos)))._parentid==_s._parentid) { 
_childrentomovebot.Add((Object)(_s));
break;
 };
 }
if (_childrentomovebot.getSize()==0) { 
Common.ProgressDialogHide();
return "";
 };
 }else {
_childrentomovebot.Add((Object)(_s));
 };
 };
 // the nearest section with the same parent trades places with the moved one
_othersection = _allowance;
if (_up) { 
for (_spos = (int) (_position-1); _spos >= 0; _spos--) {
_tempsection = (section)(mostCurrent._sectionsd._sectionlist.Get(_spos));
if (_tempsection._parentid==_s._parentid) { 
_othersection = _tempsection;
_childrentomovebot.Add((Object)(_othersection));
break;
 };
 }
 }else {
_limit = mostCurrent._sectionsd._sectionlist.getSize()-1;
for (_spos = (int) (_position+1); _spos <= _limit; _spos++) {
_tempsection = (section)(mostCurrent._sectionsd._sectionlist.Get(_spos));
if (_tempsection._parentid==_s._parentid) { 
_othersection = _tempsection;
_childrentomovetop.Add((Object)(_othersection));
break;
 };
 }
 };
_limit = mostCurrent._sectionsd._sectionlist.getSize()-1;
// Every section in the list whose parent is the other section moves with it, on the opposite side
// from the moved block.
for (_spos = 0; _spos <= _limit; _spos++) {
_tempsection = (section)(mostCurrent._sectionsd._sectionlist.Get(_spos));
if (_tempsection._parentid==_othersection._id) { 
if (_up) { 
_childrentomovebot.Add((Object)(_tempsection));
 }else {
_childrentomovetop.Add((Object)(_tempsection));
 };
 };
 }
// Each adjusted section is written with `_update` and the flag False.
_limit = _childrentomovetop.getSize()-1;
for (_i = 0; _i <= _limit; _i++) {
_tempsection = (section)(_childrentomovetop.Get(_i));
_tempsection._sortorder = _tempsection._sortorder-(long) (_childrentomovebot.getSize());
mostCurrent._sectionsd._update(_tempsection,Common.False,(long) (0));
 }
_limit = _childrentomovebot.getSize()-1;
for (_i = 0; _i <= _limit; _i++) {
_tempsection = (section)(_childrentomovebot.Get(_i));
_tempsection._sortorder = _tempsection._sortorder+(long) (_childrentomovetop.getSize());
mostCurrent._sectionsd._update(_tempsection,Common.False,(long) (0));
 }
// The list is reloaded and the button states set again after all sort orders are written.
_loadsections();
_redobuttons();
Common.ProgressDialogHide();
return "";
}
public static String  _pnlsectiondetails_click() throws Exception{
return BA.ObjectToString(true);
}
public static String  _pnlsectiondetails_longclick() throws Exception{
return BA.ObjectToString(true);
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Sets the up and down arrows' visibility and the trash colour for one row. A parent keeps both
 * arrows and gets the disabled trash colour; a top-level section without children keeps both
 * arrows and takes the trash colour from its used flag. For rows P, C1, C2, Q where both C rows
 * have parent P, C1 loses its up arrow because P is above it, and C2 loses its down arrow because
 * Q has another parent.
 */
public static String  _redobutton(long _position) throws Exception{
boolean _upinvisible = false;
boolean _downinvisible = false;
boolean _deleteinvisible = false;
section _s = null;
section _sectionabove = null;
section _sectionbelow = null;
section _satbottom = null;
long _ii = 0L;
de.amberhome.objects.appcompat.ACFlatButtonWrapper _b = null;
_upinvisible = false;
_downinvisible = false;
_deleteinvisible = false;
_s = (section)(mostCurrent._sectionsd._sectionlist.Get((int) (_position)));
if (_s._haschildren) { 
_upinvisible = anywheresoftware.b4a.keywords.Common.False;
_downinvisible = anywheresoftware.b4a.keywords.Common.False;
_deleteinvisible = anywheresoftware.b4a.keywords.Common.True;
 }else {
// A section without children is shown as deletable only when it is not marked used.
_deleteinvisible = _s._used;
if (_s._parentid==0) { 
_upinvisible = anywheresoftware.b4a.keywords.Common.False;
_downinvisible = anywheresoftware.b4a.keywords.Common.False;
 }else {
// The check for the row above covers positions 2 and later only.
if (_position>1) { 
_sectionabove = (section)(mostCurrent._sectionsd._sectionlist.Get((int) (_position-1)));
if (_s._parentid==_sectionabove._id) { 
_upinvisible = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (_position<mostCurrent._scvsections._getsize()-1) { 
_sectionbelow = (section)(mostCurrent._sectionsd._sectionlist.Get((int) (_position+1)));
if (_s._parentid!=_sectionbelow._parentid) { 
_downinvisible = anywheresoftware.b4a.keywords.Common.True;
 }else {
_downinvisible = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 };
 };
// The first row never shows up and the last row never shows down, whatever the parent rules
// decided.
if (_position==0) { 
_upinvisible = anywheresoftware.b4a.keywords.Common.True;};
if (_position==mostCurrent._scvsections._getsize()-1) { 
_downinvisible = anywheresoftware.b4a.keywords.Common.True;};
 // list item views: 0 delete, 3 up, 4 down
_b = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
// Each button is found by its view index in the row panel, so the order of views in the row layout
// must stay fixed.
_b = (de.amberhome.objects.appcompat.ACFlatButtonWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACFlatButtonWrapper(), (android.widget.Button)(mostCurrent._scvsections._getpanel((int) (_position)).GetView((int) (3)).getObject())));
if (_upinvisible) { 
_b.setVisible(anywheresoftware.b4a.keywords.Common.False);}
else {
_b.setVisible(anywheresoftware.b4a.keywords.Common.True);};
_b.setObject((android.widget.Button)(mostCurrent._scvsections._getpanel((int) (_position)).GetView((int) (4)).getObject()));
if (_downinvisible) { 
_b.setVisible(anywheresoftware.b4a.keywords.Common.False);}
else {
_b.setVisible(anywheresoftware.b4a.keywords.Common.True);};
_b.setObject((android.widget.Button)(mostCurrent._scvsections._getpanel((int) (_position)).GetView((int) (0)).getObject()));
if (_deleteinvisible) { 
_b.setTextColor(mostCurrent._starter._disabledtrashcolor);}
else {
_b.setTextColor(mostCurrent._starter._trashcolor);};
 // when the list ends with child sections, the last top-level section cannot move down
_satbottom = (section)(mostCurrent._sectionsd._sectionlist.Get(mostCurrent._sectionsd._sectionlist.getSize()-1));
if (_satbottom._parentid!=0) { 
// Walks up from the bottom row to the last top-level section and hides its down arrow, then
// returns.
for (_ii = (long) (mostCurrent._scvsections._getsize()-1); _ii >= 0; _ii--) {
_s = (section)(mostCurrent._sectionsd._sectionlist.Get((int) (_ii)));
if (_s._parentid==0) { 
_b = (de.amberhome.objects.appcompat.ACFlatButtonWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACFlatButtonWrapper(), (android.widget.Button)(mostCurrent._scvsections._getpanel((int) (_ii)).GetView((int) (4)).getObject())));
_b.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
 };
 }
 };
return "";
}
/**
 * Calls `_load` first so the used and children flags are current, then sets the buttons for every
 * row; the row count is taken as the list size.
 */
public static String  _redobuttons() throws Exception{
int _i = 0;
int _limit = 0;
mostCurrent._sectionsd._load(anywheresoftware.b4a.keywords.Common.False);
_limit = mostCurrent._scvsections._getsize()-1;
for (_i = 0; _i <= _limit; _i++) {
_redobutton((long) (_i));
 }
return "";
}
/**
 * Exchanges two rows in the list view and `_sectionlist` and saves their new sort orders; a
 * `_pos2` before the first row or after the last does nothing. Example: `_swap(2,1)` puts the
 * section from row 2 at row 1 with sort order 1 and the other at row 2 with sort order 2.
 */
public static String  _swap(long _pos1,long _pos2) throws Exception{
section _s1 = null;
section _s2 = null;
anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
anywheresoftware.b4a.objects.PanelWrapper _p2 = null;
if (_pos2<0) { 
return "";};
if (_pos2>mostCurrent._scvsections._getsize()-1) { 
return "";};
_s1 = (section)(mostCurrent._sectionsd._sectionlist.Get((int) (_pos1)));
_s2 = (section)(mostCurrent._sectionsd._sectionlist.Get((int) (_pos2)));
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_p1 = _createlistitem(_s1);
_p2 = new anywheresoftware.b4a.objects.PanelWrapper();
_p2 = _createlistitem(_s2);
// Each new panel goes to the other position, with its height taken from the first view of that
// panel and the moved section's id kept as the row value.
mostCurrent._scvsections._replaceat((int) (_pos2),(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(_p1.getObject()))),(int) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{_p1.GetView((int) (0))})),_s1._id);
mostCurrent._scvsections._replaceat((int) (_pos1),(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (java.lang.Object)(_p2.getObject()))),(int) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new ConcreteViewWrapper[]{_p2.GetView((int) (0))})),_s2._id);
// Removing and then inserting at the same index replaces one entry without shifting the rest of
// the list.
mostCurrent._sectionsd._sectionlist.RemoveAt((int) (_pos2));
mostCurrent._sectionsd._sectionlist.InsertAt((int) (_pos2),(Object)(_s1));
mostCurrent._sectionsd._sectionlist.RemoveAt((int) (_pos1));
mostCurrent._sectionsd._sectionlist.InsertAt((int) (_pos1),(Object)(_s2));
_s1._sortorder = _pos2;
_s2._sortorder = _pos1;
// Both sections are written with the flag False after their sort orders change.
mostCurrent._sectionsd._update(_s1,anywheresoftware.b4a.keywords.Common.False,(long) (0));
mostCurrent._sectionsd._update(_s2,anywheresoftware.b4a.keywords.Common.False,(long) (0));
return "";
}
}
