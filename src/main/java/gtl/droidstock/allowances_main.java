/*
 * Runs an Android screen that lists allowances between two dates, lets the user add, edit and
 * delete them, and applies product wastage from a chosen audit. On first creation, onCreate builds
 * the process-wide BA, and WaitForLayout polls until the layout is measured. afterFirstLayout then
 * creates the per-instance BA and raises the globals, activity_create and activity_resume events,
 * in that order. Activity_Resume widens the date range stored in starter._filters and calls
 * _loadallowances, which rebuilds the list from allowancedata. The static flags _ignoreevents and
 * _loading mute event handlers while code itself sets pickers and combos. The nested ResumableSub
 * classes are state machines that return at each Sleep or WaitFor and continue from their saved
 * state.
 */
package gtl.droidstock;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can register menu items through addMenuItem; nearly all
 * handlers are static and reach views through mostCurrent.
 */
public class allowances_main extends AppCompatActivity implements B4AActivity{
	/**
	 * The live instance, set in onCreate and onResume and cleared in onPause unless dontPause is
	 * set; every static handler and resumable sub reads views through it.
	 */
	public static allowances_main mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a non-zero width and reset in each onCreate; while
	 * true, further WaitForLayout runs return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised; it becomes that event's
	 * firstTime argument and gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process in onCreate when still null, then reused by later instances to
	 * raise events and run hooks.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA made in afterFirstLayout; it stays null until then, which onResume checks
	 * before posting a ResumeMessage.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by the first addMenuItem call and turned into real menu entries in
     * onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is a different instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists; it is null until the first key-down, then
     * looked up once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
   
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public droidstockmenu _drawer = null;
public newdatepicker _adpdatefrom = null;
public newdatepicker _adpdateto = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbledittitle = null;
public b4xcombobox _cboallowancename = null;
public newdatepicker _adpdate = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtamount = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btneditcancel = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btneditok = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnadd = null;
public b4xcombobox _cbovatrate = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _edtvatrate = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnlistitem_description = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnlistitem_date = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnlistitem_amount = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _btnlistitem_delete = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btncalculatewastage = null;
public b4a.example3.customlistview _scvallowances = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnladd = null;
public b4xcombobox _cboaudit = null;
/**
 * Holds allowancelist in the order the rows were added by _loadallowances, so a row position from
 * _scvallowances can be used directly as an index into that list.
 */
public allowancedata _allowanced = null;
public allowancenamesdata _allowancenamesd = null;
/**
 * True while Activity_Create and Activity_Resume set the date pickers programmatically, so the
 * picker DateChanged handlers neither rewrite the filters nor start another reload.
 */
public static boolean _ignoreevents = false;
public anywheresoftware.b4a.objects.IME _ime1 = null;
/**
 * Null means the edit panel is adding a new allowance; otherwise it is the list entry being
 * edited. btnEditOk reads it to choose add or update, and _bindvatratecbo reads it to choose the
 * preselected rate.
 */
public allowance _selectedallowance = null;
public auditsdata _auditsd = null;
public audit _selectedaudit = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlwastage = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnwastagecancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblaudit = null;
public de.amberhome.objects.appcompat.ACButtonWrapper _btnwastageok = null;
/**
 * True only while _bindvatratecbo repopulates the VAT combo, so the combo selection handlers
 * ignore the changes it makes.
 */
public static boolean _loading = false;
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
 * Rebuilds the allowance list. It shows a progress dialog, pauses so the dialog can draw, reloads
 * allowancedata for the picker range and adds one row per allowance. It then hides the dialog and
 * returns True to whoever waits on it; _warn decides whether an empty range is reported.
 */
public static class ResumableSub_loadAllowances extends BA.ResumableSub {
public ResumableSub_loadAllowances(allowances_main parent,boolean _warn) {
this.parent = parent;
this._warn = _warn;
}
allowances_main parent;
boolean _warn;
int _i = 0;
allowance _thisallowance = null;
/**
 * Loop bounds are kept as fields rather than locals because the loop runs across several states of
 * resume.
 */
int step9;
int limit9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// The False argument makes the dialog non-cancellable, so the user cannot interact with a
// half-built list.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading allowances"),anywheresoftware.b4a.keywords.Common.False);
// Returns here and comes back through state 17 after 100 ms, giving the dialog time to appear
// before the synchronous load blocks the UI thread.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,100);
this.state = 17;
return;
case 17:
this.state = 1;
// Cleared before the reload so that rows from the previous range are not kept alongside the new
// ones.
parent.mostCurrent._scvallowances._clear();
parent.mostCurrent._allowanced._initialize(parent.processBA);
// The range comes from the two pickers at this moment, not from starter._filters.
parent.mostCurrent._allowanced._load(parent.mostCurrent._adpdatefrom._getdate(),parent.mostCurrent._adpdateto._getdate());
case 1:
this.state = 16;
// With no allowances the loop states are skipped entirely, so _createlistitem is never called.
if (parent.mostCurrent._allowanced._allowancelist.getSize()==0) { 
this.state = 3;
}else {
this.state = 11;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
if (_warn) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
// Shown asynchronously; the sub does not wait for it and still reaches state 16 to hide the
// progress dialog.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No allowances for this date range"),BA.ObjectToCharSequence("Info"),parent.processBA);
break;

case 9:
this.state = 16;
break;

case 11:
this.state = 12;
break;

case 12:
// loop over every loaded allowance
this.state = 15;
step9 = 1;
// The bound is inclusive, so for 3 allowances limit9 is 2 and _i takes 0, 1 and 2.
limit9 = (int) (parent.mostCurrent._allowanced._allowancelist.getSize()-1);
_i = (int)(0) ;
this.state = 18;
break;

case 14:
this.state = 19;
_thisallowance = new allowance();
_thisallowance = (allowance)(parent.mostCurrent._allowanced._allowancelist.Get(_i));
// Each row panel from _createlistitem is wrapped as a B4XView, and the allowance object itself is
// stored as the item's value.
parent.mostCurrent._scvallowances._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createlistitem(_thisallowance).getObject()))),_thisallowance);
break;
case 18:
this.state = 15;
// With step9 fixed at 1, only the first test matters; once _i passes limit9, control moves to
// state 15 and ends the loop.
if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) this.state = 14;
break;
case 19:
this.state = 18;
_i = ((int)(0 + _i + step9)) ;
break;

case 15:
this.state = 16;
break;

case 16:
this.state = -1;
// Reached on both the empty and the filled path, so the dialog shown in state 0 is always closed
// before returning.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Completes any caller waiting with WaitFor("complete", ...), passing True as result[0].
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;
}
}
}
}
/**
 * Applies wastage for the audit chosen in _cboaudit. It first asks for confirmation if
 * allowancedata reports the audit already has wastage, then runs the calculation behind a progress
 * dialog and reports the outcome. On success it closes the wastage panel and reloads the list.
 */
public static class ResumableSub_btnWastageOK_Click extends BA.ResumableSub {
public ResumableSub_btnWastageOK_Click(allowances_main parent) {
this.parent = parent;
}
allowances_main parent;
allowancedata _allowancesd = null;
boolean _calculate = false;
audit _thisaudit = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_allowancesd = new allowancedata();
_calculate = anywheresoftware.b4a.keywords.Common.False;
// The combo's selected index is used as a position in auditlist, so this depends on _bindcombobox
// listing audits in the same order as that list.
_thisaudit = (audit)(parent.mostCurrent._auditsd._auditlist.Get(parent.mostCurrent._cboaudit._getselectedindex()));
_allowancesd._initialize(parent.processBA);
case 1:
this.state = 12;
// The check uses a separately initialized allowancedata instance, leaving the list held by
// _allowanced untouched.
if (_allowancesd._haswastage(_thisaudit)) { 
this.state = 3;
}else {
this.state = 11;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("This audit has already had wastage applied. Do you want to continue?"),BA.ObjectToCharSequence("Warning"),"Continue","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,anywheresoftware.b4a.keywords.Common.True);
// Suspends until the msgbox_result event fires; result[0] then carries the dialog response as an
// Integer.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 22;
return;
case 22:
this.state = 4;
_res = (Integer) result[0];
break;

case 4:
this.state = 9;
// Only the Continue button gives POSITIVE; Cancel or dismissing the dialog sets _calculate to
// False and skips the calculation.
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
_calculate = anywheresoftware.b4a.keywords.Common.True;
break;

case 8:
this.state = 9;
_calculate = anywheresoftware.b4a.keywords.Common.False;
break;

case 9:
this.state = 12;
break;

case 11:
this.state = 12;
_calculate = anywheresoftware.b4a.keywords.Common.True;
break;

case 12:
this.state = 21;
if (_calculate) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Calculating wastage"),anywheresoftware.b4a.keywords.Common.False);
// A zero-length Sleep still returns to the message loop once, so the progress dialog is drawn
// before _applywastage runs.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,0);
this.state = 23;
return;
case 23:
this.state = 15;
break;

case 15:
this.state = 20;
// True means wastage was applied; False means nothing was calculated for the audit, and the
// wastage panel stays open.
if (parent.mostCurrent._allowanced._applywastage(_thisaudit)) { 
this.state = 17;
}else {
this.state = 19;
}
break;

case 17:
this.state = 20;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Product wastage has been applied"),BA.ObjectToCharSequence("Info"),parent.processBA);
parent.mostCurrent._pnlwastage.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Started without waiting for it; warn is True, so an empty result after applying wastage shows
// the no-allowances message.
allowances_main._loadallowances(anywheresoftware.b4a.keywords.Common.True);
break;

case 19:
this.state = 20;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No product wastage was calculated for this audit"),BA.ObjectToCharSequence("Info"),parent.processBA);
break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;

case 21:
this.state = -1;
break;
}
}
}
}
/**
 * Deletes the allowance whose row delete button was tapped, after a Yes/No confirmation, then
 * reloads the list.
 */
public static class ResumableSub_btnListItem_Delete_Click extends BA.ResumableSub {
public ResumableSub_btnListItem_Delete_Click(allowances_main parent) {
this.parent = parent;
}
allowances_main parent;
int _index = 0;
allowance _thisallowance = null;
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
// Sender is the tapped delete button; _getitemfromview maps it to its row position, which also
// indexes allowancelist because rows were added in list order.
_index = parent.mostCurrent._scvallowances._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA))));
_thisallowance = (allowance)(parent.mostCurrent._allowanced._allowancelist.Get(_index));
// The prompt names the allowance and its date formatted by DateTime.Date; the final True lets the
// dialog be cancelled, which gives a response other than POSITIVE.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete allowance "+_thisallowance._description+" on "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_thisallowance._date)+"?"),BA.ObjectToCharSequence("Confirm"),"Yes","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 1;
_response = (Integer) result[0];
break;

case 1:
this.state = 8;
// Any response other than Yes ends the sub with nothing deleted.
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
// Deletion is by the allowance's id, cast to int, not by its list position.
if (parent.mostCurrent._allowanced._delete((int) (_thisallowance._id))) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// Waits for the reload to finish; warn is False, so deleting the last allowance in range shows no
// extra message.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.processBA, this, allowances_main._loadallowances(anywheresoftware.b4a.keywords.Common.False));
this.state = 10;
return;
case 10:
this.state = 7;
_result = (Boolean) result[0];
break;

case 7:
this.state = 8;
break;

case 8:
this.state = -1;
break;
}
}
}
}
/**
 * Saves the edit panel. After checking that both numbers are valid, it adds a new allowance when
 * _selectedallowance is null and otherwise updates that allowance in place. It reloads the list
 * after a successful save and then closes the panel.
 */
public static class ResumableSub_btnEditOk_Click extends BA.ResumableSub {
public ResumableSub_btnEditOk_Click(allowances_main parent) {
this.parent = parent;
}
allowances_main parent;
allowancename _thisallowancename = null;
allowance _thisallowance = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The name combo's selected index is taken as a position in allowancenamelist, so that combo must
// be bound in list order.
_thisallowancename = (allowancename)(parent.mostCurrent._allowancenamesd._allowancenamelist.Get(parent.mostCurrent._cboallowancename._getselectedindex()));
case 1:
this.state = 20;
// The trimmed amount and VAT rate must be numeric. Otherwise only an error is shown, and the panel
// stays open with its input.
if (anywheresoftware.b4a.keywords.Common.IsNumber(parent.mostCurrent._edtamount.getText().trim()) && anywheresoftware.b4a.keywords.Common.IsNumber(parent.mostCurrent._edtvatrate.getText().trim())) { 
this.state = 3;
}else {
this.state = 19;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 17;
// Null is set by _btnadd_click; _editallowance sets it to an existing list entry.
if (parent.mostCurrent._selectedallowance==null) { 
this.state = 6;
}else {
this.state = 12;
}
break;

case 6:
this.state = 7;
_thisallowance = new allowance();
// Id 0 marks a record not yet stored. The amount goes through _dbu._stringtoprice, and the VAT
// rate is parsed from the edit box text rather than read from the combo.
_thisallowance._initialize(parent.processBA,(long) (0),_thisallowancename._description,_thisallowancename._id,parent.mostCurrent._dbu._stringtoprice(parent.mostCurrent.activityBA,parent.mostCurrent._edtamount.getText().trim()),parent.mostCurrent._adpdate._getdate(),Double.parseDouble(parent.mostCurrent._edtvatrate.getText().trim()));
case 7:
this.state = 10;
// The list is reloaded only when _add returns true.
if (parent.mostCurrent._allowanced._add(_thisallowance)) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.processBA, this, allowances_main._loadallowances(anywheresoftware.b4a.keywords.Common.False));
this.state = 21;
return;
case 21:
this.state = 10;
_result = (Boolean) result[0];
break;

case 10:
this.state = 17;
break;

case 12:
this.state = 13;
// The new values are written into the object that _editallowance took from allowancelist, so the
// in-memory entry changes before _update is called.
parent.mostCurrent._selectedallowance._nameid = _thisallowancename._id;
parent.mostCurrent._selectedallowance._description = _thisallowancename._description;
parent.mostCurrent._selectedallowance._amount = parent.mostCurrent._dbu._stringtoprice(parent.mostCurrent.activityBA,parent.mostCurrent._edtamount.getText().trim());
parent.mostCurrent._selectedallowance._date = parent.mostCurrent._adpdate._getdate();
parent.mostCurrent._selectedallowance._vatrate = Double.parseDouble(parent.mostCurrent._edtvatrate.getText().trim());
case 13:
this.state = 16;
// The list is reloaded only when the update reports success.
if (parent.mostCurrent._allowanced._update(parent.mostCurrent._selectedallowance)) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.processBA, this, allowances_main._loadallowances(anywheresoftware.b4a.keywords.Common.False));
this.state = 22;
return;
case 22:
this.state = 16;
_result = (Boolean) result[0];
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 20;
// Reached after both add and update, whether or not the save succeeded. The panel therefore closes
// in every case except a non-numeric amount or VAT rate.
parent.mostCurrent._pnladd.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._ime1.HideKeyboard(parent.mostCurrent.activityBA);
break;

case 19:
this.state = 20;
// The amount is tested again to choose the message. If the amount is numeric, the VAT rate must be
// the bad field; if both are bad, the amount message is shown.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.IsNumber(parent.mostCurrent._edtamount.getText().trim()) ? "VAT rate must be a number" : "Amount must be a number"),BA.ObjectToCharSequence("Error"),parent.processBA);
break;

case 20:
this.state = -1;
break;
}
}
}
}
/**
 * Stores a new end date from the "to" picker in the shared filters and reloads with warning,
 * unless the change came from code while _ignoreevents is set.
 */
public static class ResumableSub_adpDateTo_DateChanged extends BA.ResumableSub {
public ResumableSub_adpDateTo_DateChanged(allowances_main parent,long _newdate) {
this.parent = parent;
this._newdate = _newdate;
}
allowances_main parent;
long _newdate;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(_ignoreevents)) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Kept in starter._filters, which Activity_Create and Activity_Resume read back to set the
// pickers.
parent.mostCurrent._starter._filters._deliveryenddate = _newdate;
parent.mostCurrent._starter._filters._update();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.processBA, this, allowances_main._loadallowances(anywheresoftware.b4a.keywords.Common.True));
this.state = 5;
return;
case 5:
this.state = 4;
_result = (Boolean) result[0];
break;

case 4:
this.state = -1;
break;
}
}
}
}
/**
 * Same as the end-date handler, but for the start date of the range.
 */
public static class ResumableSub_adpDateFrom_DateChanged extends BA.ResumableSub {
public ResumableSub_adpDateFrom_DateChanged(allowances_main parent,long _newdate) {
this.parent = parent;
this._newdate = _newdate;
}
allowances_main parent;
long _newdate;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.Not(_ignoreevents)) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// The filter is written before _update() saves it, and the reload reads the pickers directly
// rather than this value.
parent.mostCurrent._starter._filters._deliverystartdate = _newdate;
parent.mostCurrent._starter._filters._update();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.processBA, this, allowances_main._loadallowances(anywheresoftware.b4a.keywords.Common.True));
this.state = 5;
return;
case 5:
this.state = 4;
_result = (Boolean) result[0];
break;

case 4:
this.state = -1;
break;
}
}
}
}
/**
 * Runs on every resume. It closes the drawer, sets the title and merges the picker dates with the
 * stored range. It then saves that range and reloads the list, with picker events muted until the
 * reload completes.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(allowances_main parent) {
this.parent = parent;
}
allowances_main parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Closed so that the screen never reappears with the side menu left open.
parent.mostCurrent._drawer._closemenu();
parent.mostCurrent._utils._activityresume(parent.mostCurrent.activityBA,parent.mostCurrent._activity);
parent.mostCurrent._utils._settitle(parent.mostCurrent.activityBA,parent.mostCurrent._starter._appname+" - Allowances","",parent.mostCurrent._drawer._textsize,parent.mostCurrent._actoolbarlight1);
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.True;
// widen the stored date range to include the pickers' current dates
parent.mostCurrent._starter._filters._deliverystartdate = (long) (parent.mostCurrent._starter._filters._deliverystartdate==0 ? parent.mostCurrent._adpdatefrom._getdate() : anywheresoftware.b4a.keywords.Common.Min(parent.mostCurrent._adpdatefrom._getdate(),parent.mostCurrent._starter._filters._deliverystartdate));
// Examples: a stored start of 0 is replaced by the picker date; a stored start earlier than the
// picker is kept. For the end, Max over a stored 0 yields the picker date.
parent.mostCurrent._starter._filters._deliveryenddate = (long) (anywheresoftware.b4a.keywords.Common.Max(parent.mostCurrent._adpdateto._getdate(),parent.mostCurrent._starter._filters._deliveryenddate));
// These _setdate calls may raise DateChanged, but _ignoreevents is still true, so the handlers do
// nothing.
parent.mostCurrent._adpdatefrom._setdate(parent.mostCurrent._starter._filters._deliverystartdate);
parent.mostCurrent._adpdateto._setdate(parent.mostCurrent._starter._filters._deliveryenddate);
parent.mostCurrent._starter._filters._update();
// warn is True, so an empty range shows the info message on resume.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.processBA, this, allowances_main._loadallowances(anywheresoftware.b4a.keywords.Common.True));
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Boolean) result[0];
// Events are re-enabled only after the reload has finished, so picker changes made during loading
// are ignored.
parent._ignoreevents = anywheresoftware.b4a.keywords.Common.False;
break;
}
}
}
}
/**
 * Builds the screen. It creates the drawer, loads the layout into its centre panel and sets up the
 * toolbar. It seeds the pickers from the stored filter dates, binds the allowance-name combo and
 * wires the keyboard Done actions of the two numeric fields.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Muted while the pickers are set below, so their DateChanged handlers do not save filters or
// reload.
_ignoreevents = anywheresoftware.b4a.keywords.Common.True;
// The drawer panel is given a width of 50 percent of the screen width.
mostCurrent._drawer._initialize(mostCurrent.activityBA,getObject(),"Drawer",(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), mostCurrent._activity.getObject())),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
// Loading the layout into the drawer's centre panel fills the view fields declared above, so none
// of them can be used before this call.
mostCurrent._drawer._getcenterpanel().LoadLayout("Allowances_main",mostCurrent.activityBA);
mostCurrent._utils._setbuttoncolors(mostCurrent.activityBA,new Object[]{mostCurrent._btnadd.getObject(),mostCurrent._btneditcancel.getObject(),mostCurrent._btneditok.getObject(),mostCurrent._btncalculatewastage.getObject(),mostCurrent._btnwastageok.getObject(),mostCurrent._btnwastagecancel.getObject()});
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.objects.drawable.BitmapDrawable _hamburger = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_hamburger.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hamburger.png").getObject());
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_hamburger.getObject());
// Routes toolbar navigation clicks to _actoolbarlight1_navigationitemclick, which toggles the
// drawer.
mostCurrent._actoolbarlight1.InitMenuListener();
// an unset filter date defaults to today
if (mostCurrent._starter._filters._deliverystartdate==0) { 
mostCurrent._adpdatefrom._setdate(mostCurrent._utils._today(mostCurrent.activityBA));
 }else {
mostCurrent._adpdatefrom._setdate(mostCurrent._starter._filters._deliverystartdate);
 };
if (mostCurrent._starter._filters._deliveryenddate==0) { 
mostCurrent._adpdateto._setdate(mostCurrent._utils._today(mostCurrent.activityBA));
 }else {
mostCurrent._adpdateto._setdate(mostCurrent._starter._filters._deliveryenddate);
 };
mostCurrent._allowancenamesd._initialize(processBA);
mostCurrent._allowancenamesd._load(anywheresoftware.b4a.keywords.Common.True);
// Bound with 0 as the id to preselect, so no particular allowance name is chosen at start.
mostCurrent._allowancenamesd._bindcombobox(mostCurrent._cboallowancename,anywheresoftware.b4a.keywords.Common.False,(long) (0));
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
mostCurrent._ime1.Initialize("IME1");
// Both numeric fields report their keyboard action to _ime1_handleaction, which tells them apart
// by Sender.
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtamount.getObject(),mostCurrent.activityBA);
mostCurrent._ime1.AddHandleActionEvent(mostCurrent._edtvatrate.getObject(),mostCurrent.activityBA);
mostCurrent._utils._setdone(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject()))));
mostCurrent._utils._setedittextnumbers(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject()))),mostCurrent._ime1);
// The VAT field is limited to positive numbers, while the amount field gets the general number
// setting above.
mostCurrent._utils._setedittextpositivenumbers(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtvatrate.getObject()))),mostCurrent._ime1);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._utils._activitypause(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Returning True consumes the key; HandleKeyDelayed finishes the activity only for an unhandled
 * back key.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _handled = false;
_handled = false;
// back closes the open drawer instead of leaving the activity
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
_handled = anywheresoftware.b4a.keywords.Common.True;
 };
return _handled;
}
public static void  _activity_resume() throws Exception{
// Parent is null, but the sub only reaches static members through it (parent.mostCurrent,
// parent._ignoreevents, parent.processBA), which Java resolves without dereferencing the
// reference.
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
public static void  _complete(boolean _result) throws Exception{
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// Toggles the drawer: opens it when closed, closes it when open.
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Runs the sub synchronously until its first Sleep and returns it wrapped, so callers can WaitFor
 * its completion or ignore it.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _loadallowances(boolean _warn) throws Exception{
ResumableSub_loadAllowances rsub = new ResumableSub_loadAllowances(null,_warn);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Rebinds the VAT rate combo on every call, without the _ignoreevents check used by
 * _adpdate_datechanged.
 */
public static String  _adopdate_datechanged(long _newdate) throws Exception{
_bindvatratecbo();
return "";
}
/**
 * VAT rates are fetched per date, so changing the allowance date repopulates the combo and then
 * returns focus to the amount field.
 */
public static String  _adpdate_datechanged(long _newdate) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_ignoreevents)) { 
_bindvatratecbo();
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject()))),mostCurrent._ime1);
 };
return "";
}
public static void  _adpdatefrom_datechanged(long _newdate) throws Exception{
ResumableSub_adpDateFrom_DateChanged rsub = new ResumableSub_adpDateFrom_DateChanged(null,_newdate);
rsub.resume(processBA, null);
}
public static void  _adpdateto_datechanged(long _newdate) throws Exception{
ResumableSub_adpDateTo_DateChanged rsub = new ResumableSub_adpDateTo_DateChanged(null,_newdate);
rsub.resume(processBA, null);
}
/**
 * Fills the VAT combo with the rates valid on the edit date, followed by one blank entry. A new
 * allowance gets the starter default rate, or the first rate if none matches. An edited allowance
 * gets its own rate when it is listed; otherwise the blank entry is selected and the exact rate is
 * written to the edit box.
 */
public static String  _bindvatratecbo() throws Exception{
int _thiscbovatindex = 0;
boolean _found = false;
productsdata _productsd = null;
String[] _vatrates = null;
int _i = 0;
// Set before Clear so the selection events raised while refilling do not overwrite the VAT edit
// box.
_loading = anywheresoftware.b4a.keywords.Common.True;
_thiscbovatindex = (int) (0);
_found = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._cbovatrate._cmbbox.Clear();
_productsd = new productsdata();
_productsd._initialize(processBA);
// Rates come back as strings, so the matching below compares text rather than numbers.
_vatrates = _productsd._getvatrates(mostCurrent._adpdate._getdate());
{
final int step42 = 1;
final int limit42 = (int) (_vatrates.length-1);
_i = (int) (0) ;
for (;_i <= limit42 ;_i = _i + step42 ) {
mostCurrent._cbovatrate._cmbbox.Add(_vatrates[_i]);
if (mostCurrent._selectedallowance== null) { 
// Matching is textual. For example, a default of 20 matches only the entry "20", not "20.0"; with
// no match, _thiscbovatindex stays 0.
if ((_vatrates[_i]).equals(anywheresoftware.b4a.BA.NumberToString(mostCurrent._starter._defaultvatrate))) { 
_thiscbovatindex = _i;
 };
 }else {
// Compared against BA.NumberToString of the stored rate, with the same textual matching as the
// default.
if ((_vatrates[_i]).equals(BA.NumberToString(mostCurrent._selectedallowance._vatrate))) { 
_found = anywheresoftware.b4a.keywords.Common.True;
_thiscbovatindex = _i;
 };
 };
 }
};
// trailing blank entry stands for a rate that is not in the list
mostCurrent._cbovatrate._cmbbox.Add("");
if (mostCurrent._selectedallowance== null) { 
mostCurrent._cbovatrate._setselectedindex(_thiscbovatindex);
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._cbovatrate._getitem(mostCurrent._cbovatrate._getselectedindex())));
 }else {
if (_found) { 
mostCurrent._cbovatrate._setselectedindex(_thiscbovatindex);
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._cbovatrate._getitem(mostCurrent._cbovatrate._getselectedindex())));
 }else {
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._selectedallowance._vatrate));
// An index equal to _vatrates.length selects the trailing blank entry; with 3 rates that is index
// 3.
mostCurrent._cbovatrate._setselectedindex(_vatrates.length);
 };
 };
_loading = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Prepares the edit panel for a new allowance: clears the amount, switches to add mode, binds
 * rates for the current edit date and shows the panel.
 */
public static String  _btnadd_click() throws Exception{
mostCurrent._edtamount.setText(BA.ObjectToCharSequence(""));
// Must happen before _bindvatratecbo so the default rate, not a previous allowance's rate, is
// preselected.
mostCurrent._selectedallowance = (allowance) (anywheresoftware.b4a.keywords.Common.Null);
_bindvatratecbo();
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnladd);
mostCurrent._utils._setedittextnumbers(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject()))),mostCurrent._ime1);
// The name list is opened automatically only when the combo holds more than one entry.
if (mostCurrent._cboallowancename._cmbbox.getSize()>1) { 
mostCurrent._utils._opencombobox(mostCurrent.activityBA,mostCurrent._cboallowancename);
 };
return "";
}
/**
 * Reloads audits every time the wastage panel is opened, so the combo reflects the current audit
 * list.
 */
public static String  _btncalculatewastage_click() throws Exception{
mostCurrent._auditsd._initialize(processBA);
mostCurrent._auditsd._load(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._auditsd._bindcombobox(mostCurrent._cboaudit,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnlwastage);
return "";
}
/**
 * Hides the panel without saving. _selectedallowance keeps its value until the next add or edit
 * resets it.
 */
public static String  _btneditcancel_click() throws Exception{
mostCurrent._pnladd.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
return "";
}
public static void  _btneditok_click() throws Exception{
ResumableSub_btnEditOk_Click rsub = new ResumableSub_btnEditOk_Click(null);
rsub.resume(processBA, null);
}
/**
 * Tapping the amount, date or description of a row all open the same edit panel for that row's
 * allowance.
 */
public static String  _btnlistitem_amount_click() throws Exception{
int _index = 0;
_index = mostCurrent._scvallowances._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_editallowance((allowance)(mostCurrent._allowanced._allowancelist.Get(_index)));
return "";
}
public static String  _btnlistitem_date_click() throws Exception{
int _index = 0;
_index = mostCurrent._scvallowances._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_editallowance((allowance)(mostCurrent._allowanced._allowancelist.Get(_index)));
return "";
}
public static void  _btnlistitem_delete_click() throws Exception{
ResumableSub_btnListItem_Delete_Click rsub = new ResumableSub_btnListItem_Delete_Click(null);
rsub.resume(processBA, null);
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _btnlistitem_description_click() throws Exception{
int _index = 0;
_index = mostCurrent._scvallowances._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_editallowance((allowance)(mostCurrent._allowanced._allowancelist.Get(_index)));
return "";
}
public static String  _btnwastagecancel_click() throws Exception{
mostCurrent._pnlwastage.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _btnwastageok_click() throws Exception{
ResumableSub_btnWastageOK_Click rsub = new ResumableSub_btnWastageOK_Click(null);
rsub.resume(processBA, null);
}
public static String  _cboallowancename_selectedindexchanged(int _index) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_loading)) { 
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject()))),mostCurrent._ime1);
 };
return "";
}
public static String  _cbovatrate_selectedindexchanged(int _index) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_loading)) { 
mostCurrent._edtvatrate.setText(BA.ObjectToCharSequence(mostCurrent._cbovatrate._getitem(mostCurrent._cbovatrate._getselectedindex())));
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtvatrate.getObject()))),mostCurrent._ime1);
 };
return "";
}
/**
 * Builds one list row. Loading the row layout rebinds the _btnlistitem_* fields to this row's
 * buttons, so after a load those fields point only at the last row created. The row height is
 * fitted to the four buttons and the row is tagged with the allowance id.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(allowance _thisallowance) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
float _rowheight = 0f;
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.Initialize(mostCurrent.activityBA,"");
_panel.LoadLayout("Allowances_main_listitem",mostCurrent.activityBA);
mostCurrent._btnlistitem_description.setText(BA.ObjectToCharSequence(_thisallowance._description));
// The False argument is passed to _dbu._pricetostring; the same call fills the amount box in
// _editallowance.
mostCurrent._btnlistitem_amount.setText(BA.ObjectToCharSequence(mostCurrent._dbu._pricetostring(mostCurrent.activityBA,_thisallowance._amount,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._btnlistitem_date.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_thisallowance._date)));
// _setrowheight receives all four row buttons and returns the height used for the panel.
_rowheight = (float) (mostCurrent._utils._setrowheight(mostCurrent.activityBA,new anywheresoftware.b4a.objects.ConcreteViewWrapper[]{(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlistitem_description.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlistitem_amount.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlistitem_date.getObject()))),(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._btnlistitem_delete.getObject())))}));
// Full screen width; the cast to int truncates any fractional height.
_panel.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_rowheight));
_panel.setTag((Object)(_thisallowance._id));
mostCurrent._utils._removeallcaps(mostCurrent.activityBA,_panel);
return _panel;
}
/**
 * Opens the edit panel for an existing allowance. The date and _selectedallowance are set before
 * _bindvatratecbo, so the rates match the allowance's date and its own rate is preselected.
 */
public static String  _editallowance(allowance _thisallowance) throws Exception{
mostCurrent._edtamount.setText(BA.ObjectToCharSequence(mostCurrent._dbu._pricetostring(mostCurrent.activityBA,_thisallowance._amount,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._adpdate._setdate(_thisallowance._date);
mostCurrent._selectedallowance = _thisallowance;
// Rebinds the name combo with the allowance's name id so that name is preselected.
mostCurrent._allowancenamesd._bindcombobox(mostCurrent._cboallowancename,anywheresoftware.b4a.keywords.Common.False,_thisallowance._nameid);
_bindvatratecbo();
mostCurrent._utils._showpanel(mostCurrent.activityBA,mostCurrent._pnladd);
mostCurrent._utils._setedittextnumbers(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject()))),mostCurrent._ime1);
mostCurrent._utils._focusend(mostCurrent.activityBA,(anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(mostCurrent._edtamount.getObject()))),mostCurrent._ime1);
return "";
}
/**
 * Raised through initializeGlobals before activity_create; it gives every view and data field a
 * fresh, uninitialized object and resets both flags to False.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._drawer = new droidstockmenu();
mostCurrent._adpdatefrom = new newdatepicker();
mostCurrent._adpdateto = new newdatepicker();
mostCurrent._lbledittitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cboallowancename = new b4xcombobox();
mostCurrent._adpdate = new newdatepicker();
mostCurrent._edtamount = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btneditcancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btneditok = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._btnadd = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._cbovatrate = new b4xcombobox();
mostCurrent._edtvatrate = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._btnlistitem_description = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnlistitem_date = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnlistitem_amount = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btnlistitem_delete = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
mostCurrent._btncalculatewastage = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._scvallowances = new b4a.example3.customlistview();
mostCurrent._pnladd = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cboaudit = new b4xcombobox();
mostCurrent._allowanced = new allowancedata();
mostCurrent._allowancenamesd = new allowancenamesdata();
_ignoreevents = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ime1 = new anywheresoftware.b4a.objects.IME();
// Non-null here, so the panel is in edit mode until _btnadd_click sets it to Null or
// _editallowance replaces it.
mostCurrent._selectedallowance = new allowance();
mostCurrent._auditsd = new auditsdata();
mostCurrent._selectedaudit = new audit();
mostCurrent._pnlwastage = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnwastagecancel = new de.amberhome.objects.appcompat.ACButtonWrapper();
mostCurrent._lblaudit = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnwastageok = new de.amberhome.objects.appcompat.ACButtonWrapper();
_loading = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static boolean  _ime1_handleaction() throws Exception{
new anywheresoftware.b4a.objects.EditTextWrapper();
// Done on the amount field moves on to the VAT rate, on the VAT rate field it closes the keyboard
switch (anywheresoftware.b4a.BA.switchObjectToInt((anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)))),(android.widget.EditText)(mostCurrent._edtamount.getObject()),(android.widget.EditText)(mostCurrent._edtvatrate.getObject()))) {
case 0: {
mostCurrent._utils._opencombobox(mostCurrent.activityBA,mostCurrent._cbovatrate);
break;
}
case 1: {
mostCurrent._ime1.HideKeyboard(mostCurrent.activityBA);
break;
}
}
// Always returns True, consuming the keyboard action for every sender.
return true;
}
public static String  _pnladd_click() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}

	/**
	 * Creates processBA on the first launch in the process. On later launches it finishes any
	 * different earlier instance still alive, then installs an empty BALayout and starts waiting
	 * for it to be measured.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "gtl.droidstock", "gtl.droidstock.allowances_main");
			processBA.loadHtSubs(this.getClass());
			// The display density is stored once so BALayout can scale sizes for this device.
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (allowances_main).");
				p.finish();
			}
		}
		// Marked paused until afterFirstLayout raises activity_resume.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Cleared so nothing uses the previous instance's BA before afterFirstLayout sets a new
		// one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// wl is handed to the starter helper, and is also posted after 5 ms when startFromActivity
		// returns true.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Runs once the layout is measured. It creates the activity BA and raises globals,
	 * activity_create and activity_resume in that order; it returns early if this instance is no
	 * longer current.
	 */
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "gtl.droidstock", "gtl.droidstock.allowances_main");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// Resets the id counter for views created by this instance.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.allowances_main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// Process globals are initialized before globals, so view fields exist before
		// activity_create uses them.
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (allowances_main) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after activity_create; if another instance became current meanwhile, this
		// one does not raise resume.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (allowances_main) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection on API 11 and later; a failure is only printed.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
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
	/**
	 * Enables the home button when an activity_actionbarhomeclick sub exists, lets an
	 * oncreateoptionsmenu hook take over, then adds one menu entry per registered B4AMenuItem.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", 
                    boolean.class).invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no registered items, False is returned and no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so bar items appear on the
                        // action bar when there is space.
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lowercased with BA.cul so the click event matches the sub name.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Only the home button is handled here; any other item goes to the superclass.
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
@Override public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a matching sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises <eventName>_click with the item's title as sender and always reports the click as
	 * handled.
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
		return allowances_main.class;
	}
	/**
	 * Raises activity_keypress; a null or true result counts as handled. An unhandled back key
	 * finishes the activity, and any other unhandled key returns false.
	 */
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			// unhandled back key closes the activity
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
/**
 * A hook can claim the key first. With a keypress sub present, back on API 18 or later is posted
 * to the handler and consumed at once; other keys are handled directly and fall through to the
 * superclass only if unhandled.
 */
@Override
 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
        return true;
    if (onKeySubExist == null)
        onKeySubExist = processBA.subExists("activity_keypress");
    if (onKeySubExist) {
		if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
			HandleKeyDelayed hk = new HandleKeyDelayed();
			hk.keyCode = keyCode;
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
/**
 * Same pattern as onKeyDown for activity_keyup, but always handled directly; a null or true result
 * consumes the key.
 */
@Override 
 public boolean onKeyUp(int keyCode, android.view.KeyEvent event)  {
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
    // Stored so later getIntent calls return the newest intent.
    this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
    /**
     * Ignored before afterFirstLayout or for a stale instance. Otherwise it dismisses any message
     * box and raises activity_pause with isFinishing as userClosed. Unless dontPause is set, it
     * marks the process paused and clears mostCurrent; an instance that is not finishing is
     * remembered in previousOne.
     */
    @Override 
	public void onPause() {
		super.onPause();
		if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (allowances_main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (allowances_main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a later onCreate has no earlier instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The resume event is posted rather than raised directly, so it runs after the platform's
        // onResume has returned.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the posted message runs.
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
            BA.LogInfo("** Activity (allowances_main) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are passed to the hook; the intent goes to
        // processBA.onActivityResult.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to create the view and data fields.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED; one
            // activity_permissionresult event is raised per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public static void initializeProcessGlobals() {
             try {
                // Calls initializeProcessGlobals on the package's main class by reflection; any
                // failure is rethrown as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
}

	/**
	 * Polls every 5 ms until mostCurrent's layout has a non-zero width. It then fixes the layout
	 * params to the measured size and calls afterFirstLayout once; it stops early if the layout is
	 * already done or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// retry until the layout has been measured
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pinning the params to the measured size keeps the root layout from changing size
			// after this point.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
