/*
 * Static helper routines shared by the app's screens. They switch focus on text fields across an
 * activity, size labels, buttons and list rows to fit their text, set keyboard actions and input
 * filters, tint and raise filter panels, format numbers and counts, and e-mail or delete report
 * files. Most methods take the caller's BA, so that error dialogs, logging and resumable sleeps
 * run in the caller's context. The only state they share is the pair of timer fields used by
 * _starttimer and _endtimer. Colours, folders and the report file name come from starter's static
 * fields, and the three resize helpers build on _getpaddingtop and _getpaddingbottom.
 */
package gtl.droidstock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class utils {
private static utils mostCurrent = new utils();
/**
 * The module is used only through its static methods, so asking it for an instance object always
 * fails with an exception.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Tick value set by _starttimer and read by _endtimer, which resets it to 0 after writing one
 * timing row.
 */
public static long _timerstart = 0L;
/**
 * Switch for the timing helpers: while it is false, both _starttimer and _endtimer do nothing.
 * _process_globals resets it to false.
 */
public static boolean _timerenabled = false;
public anywheresoftware.b4a.keywords.Common __c = null;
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
public gtl.droidstock.products_productinfo _products_productinfo = null;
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
public gtl.droidstock.httputils2service _httputils2service = null;
public gtl.droidstock.xuiviewsutils _xuiviewsutils = null;
/**
 * Walks every view under the activity, at any depth, and makes each EditText non-focusable, so
 * that no text field keeps focus while the activity is paused. _activityresume undoes this.
 */
public static String  _activitypause(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v1 = null;
anywheresoftware.b4a.BA.IterableList _views;
int _index;
int _size;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_v1 = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_views = _activity.GetAllViewsRecursive();
_index = 0;
_size = _views.getSize();
for (;_index < _size;_index++){
_v1 = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_views.Get(_index)));
// The try covers one view at a time, so a reflection failure is logged with the exception message
// and the loop carries on with the next view.
try {
if (_v1.getObjectOrNull() instanceof android.widget.EditText || _v1.getObjectOrNull() instanceof android.widget.EditText) { 
_r.Target = (Object)(_v1.getObject());
_r.RunMethod2("setFocusable","False","java.lang.boolean");
 };
 } 
       catch (Exception e) {
			(__ba.processBA == null ? __ba : __ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("290374153","ActivityPause : "+anywheresoftware.b4a.keywords.Common.LastException(__ba).getMessage(),0);
 };
 }
;
return "";
}
/**
 * Reverses _activitypause for every EditText in the activity's view tree. Both flags are set
 * because turning focusability off also clears focusability in touch mode, and a field would
 * otherwise stay untappable.
 */
public static String  _activityresume(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v1 = null;
anywheresoftware.b4a.BA.IterableList _views;
int _index;
int _size;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_v1 = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_views = _activity.GetAllViewsRecursive();
_index = 0;
_size = _views.getSize();
for (;_index < _size;_index++){
_v1 = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_views.Get(_index)));
if (_v1.getObjectOrNull() instanceof android.widget.EditText || _v1.getObjectOrNull() instanceof android.widget.EditText) { 
// Only the reflection calls are guarded here, so a failure on one field is logged and the other
// fields are still restored.
try {
_r.Target = (Object)(_v1.getObject());
_r.RunMethod2("setFocusable","True","java.lang.boolean");
_r.RunMethod2("setFocusableInTouchMode","True","java.lang.boolean");
 } 
       catch (Exception e) {
			(__ba.processBA == null ? __ba : __ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("290439689","ActivityResume : "+anywheresoftware.b4a.keywords.Common.LastException(__ba).getMessage(),0);
 };
 };
 }
;
return "";
}
/**
 * Deletes every file in the provider's shared folder and then every file in the report folder. One
 * try wraps both loops, so the first failure skips all remaining deletions and shows an error
 * dialog instead of throwing.
 */
public static String  _clearreports(anywheresoftware.b4a.BA __ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _paths = null;
int _w = 0;
try {
_paths = new anywheresoftware.b4a.objects.collections.List();
_paths = anywheresoftware.b4a.keywords.Common.File.ListFiles(gtl.droidstock.starter._provider._sharedfolder);
{
final int _step = 1;
// On an empty folder listing, _last is -1 and the loop body never runs.
final int _last = (int) (_paths.getSize()-1);
_w = (int) (0) ;
for (;_w <= _last ;_w = _w + _step ) {
anywheresoftware.b4a.keywords.Common.File.Delete(gtl.droidstock.starter._provider._sharedfolder,BA.ObjectToString(_paths.Get(_w)));
 }
};
_paths = anywheresoftware.b4a.keywords.Common.File.ListFiles(gtl.droidstock.starter._reportfolder);
{
final int _step = 1;
final int _last = (int) (_paths.getSize()-1);
_w = (int) (0) ;
for (;_w <= _last ;_w = _w + _step ) {
anywheresoftware.b4a.keywords.Common.File.Delete(gtl.droidstock.starter._reportfolder,BA.ObjectToString(_paths.Get(_w)));
 }
};
 } 
       catch (Exception e) {
			(__ba.processBA == null ? __ba : __ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't delete temporary files"),BA.ObjectToCharSequence("Error"),(__ba.processBA == null ? __ba : __ba.processBA));
 };
return "";
}
/**
 * Takes focus away from a field without hiding it: a null field returns at once. Any exception is
 * logged rather than passed to the caller.
 */
public static String  _defocus(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.EditTextWrapper _edt) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
try {
if (_edt== null) { 
return "";};
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_edt.getObject());
// switching focusability off and on again drops the current focus
_r.RunMethod2("setFocusable","False","java.lang.boolean");
_r.RunMethod2("setFocusable","True","java.lang.boolean");
_r.RunMethod2("setFocusableInTouchMode","True","java.lang.boolean");
 } 
       catch (Exception e) {
			(__ba.processBA == null ? __ba : __ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("290308618",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(__ba)),0);
 };
return "";
}
/**
 * Sends the current report through the device's e-mail chooser. The report file is first copied
 * from the report folder into the provider's shared folder, because the attachment URI comes from
 * the provider and points at that copy. Recipients are the two addresses in the settings, each
 * added only when it is not blank, so with both blank the mail opens with no recipient.
 */
public static String  _emailreport(anywheresoftware.b4a.BA __ba,String _title,String _body) throws Exception{
gtl.droidstock.settingsdata _s = null;
anywheresoftware.b4a.phone.Phone.Email _em = null;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
_s = new gtl.droidstock.settingsdata();
// The settings object loads its fields in _initialize, so it must be initialised before _email1
// and _email2 are read.
_s._initialize((__ba.processBA == null ? __ba : __ba.processBA));
_em = new anywheresoftware.b4a.phone.Phone.Email();
anywheresoftware.b4a.keywords.Common.File.Copy(gtl.droidstock.starter._reportfolder,gtl.droidstock.starter._reportfile,gtl.droidstock.starter._provider._sharedfolder,gtl.droidstock.starter._reportfile);
_em = new anywheresoftware.b4a.phone.Phone.Email();
if ((_s._email1).trim().equals("") == false) { 
_em.To.Add((Object)(_s._email1));};
if ((_s._email2).trim().equals("") == false) { 
_em.To.Add((Object)(_s._email2));};
_em.Subject = _title;
_em.Body = _body;
_em.Attachments.Add((Object)(gtl.droidstock.starter._provider._getfileuri(gtl.droidstock.starter._reportfile)));
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), _em.GetIntent());
// grant read access to the attached file
_intent.setFlags((int) (1));
// The intent is started in the process context, so the e-mail app opens on top of the calling
// screen.
anywheresoftware.b4a.keywords.Common.StartActivity((__ba.processBA == null ? __ba : __ba.processBA), (Object)(_intent.getObject()));
return "";
}
/**
 * Records how long has passed since _starttimer as a row in the mystrings table, labelled with _s.
 * For example, a start at 1000 ticks and an end at 3500 ticks stores "label - 2.5", because the
 * tick difference is divided by 1000 into seconds.
 */
public static String  _endtimer(anywheresoftware.b4a.BA __ba,String _s) throws Exception{
if (_timerenabled==anywheresoftware.b4a.keywords.Common.True) { 
// The database is opened before the insert, so the timer can be stopped from any screen without a
// connection already being open.
gtl.droidstock.dbu._opendb(__ba);
gtl.droidstock.starter._sql1.ExecNonQuery2("INSERT INTO mystrings (mystring) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_s+" - "+BA.NumberToString((DateTime.getNow()-_timerstart)/(double)1000)}));
_timerstart = (long) (0);
 };
return "";
}
/**
 * Focuses a field, puts the cursor after its last character and shows the keyboard. Each step runs
 * on its own message-loop turn, and the returned wrapper lets a caller wait until all three are
 * done.
 */
public static Common.ResumableSubWrapper  _focusend(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.EditTextWrapper _edt,anywheresoftware.b4a.objects.IME _ime) throws Exception{
ResumableSub_FocusEnd rsub = new ResumableSub_FocusEnd(null,__ba,_edt,_ime);
rsub.resume((__ba.processBA == null ? __ba : __ba.processBA), null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine behind _focusend. Each case does one step, calls Sleep(0) and records the next
 * state, so the sub returns to the message loop and is resumed by the framework. Any state left at
 * -1 ends the sub with no result.
 */
public static class ResumableSub_FocusEnd extends BA.ResumableSub {
public ResumableSub_FocusEnd(gtl.droidstock.utils parent,anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.EditTextWrapper _edt,anywheresoftware.b4a.objects.IME _ime) {
this.parent = parent;
this._ba = __ba;
this._edt = _edt;
this._ime = _ime;
}
gtl.droidstock.utils parent;
anywheresoftware.b4a.BA _ba;
anywheresoftware.b4a.objects.EditTextWrapper _edt;
anywheresoftware.b4a.objects.IME _ime;

@Override
public void resume(final anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
_edt.RequestFocus();
// Sleep(0) lets the focus request be handled before the selection is moved. Moving the selection
// in the same turn could act on a field that is not yet focused.
anywheresoftware.b4a.keywords.Common.Sleep(_ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
// Setting the selection start to the text length, for example 5 for "12.50", places the cursor at
// the end without selecting anything.
_edt.setSelectionStart(_edt.getText().length());
anywheresoftware.b4a.keywords.Common.Sleep(_ba,this,(int) (0));
this.state = 2;
return;
case 2:
this.state = -1;
_ime.ShowKeyboard(_edt.getObject());
anywheresoftware.b4a.keywords.Common.Sleep(_ba,this,(int) (0));
this.state = 3;
return;
case 3:
this.state = -1;
// Returns True to any caller waiting on the sub, once the keyboard request has had a message-loop
// turn.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;
default:
continue;
            }
        }
    }
}
/**
 * Reads the view's bottom padding in pixels by calling the Android getter through reflection. The
 * resize helpers add this value to the measured text height.
 */
public static int  _getpaddingbottom(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_view.getObject());
return (int) (BA.ObjectToNumber(_r.RunMethod("getPaddingBottom")));
}
/**
 * Top-padding counterpart of _getpaddingbottom, used the same way by the resize helpers.
 */
public static int  _getpaddingtop(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_view.getObject());
return (int) (BA.ObjectToNumber(_r.RunMethod("getPaddingTop")));
}
/**
 * The second argument is passed as the minimum number of integer digits. The third is passed as
 * both the maximum and the minimum number of fraction digits, and grouping is always on. For
 * example, 1234.5 with 1 and 2 gives 1,234.50 in an English locale.
 */
public static String  _numberformatds(anywheresoftware.b4a.BA __ba,double _d,int _minrd,int _maxrd) throws Exception{
String _s = "";
_s = "";
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2(_d,_minrd,_maxrd,_maxrd,anywheresoftware.b4a.keywords.Common.True);
// values that cannot be shown as a number become empty
if ((_s).equals("NaN")) { 
_s = "";};
if ((_s).equals("∞")) { 
_s = "";};
if ((_s).equals("-∞")) { 
_s = "";};
return _s;
}
/**
 * Same as _numberformatds, but the minimum fraction digits come from _maxrd2 and the last flag is
 * passed as the grouping switch of NumberFormat2. For example, 2.5 with 1, 3, 1 and false gives
 * 2.5. NaN and infinite results are likewise turned into an empty string.
 */
public static String  _numberformatds2(anywheresoftware.b4a.BA __ba,double _d,int _minrd,int _maxrd,int _maxrd2,boolean _suppresstrail) throws Exception{
String _s = "";
_s = "";
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2(_d,_minrd,_maxrd,_maxrd2,_suppresstrail);
if ((_s).equals("NaN")) { 
_s = "";};
if ((_s).equals("∞")) { 
_s = "";};
if ((_s).equals("-∞")) { 
_s = "";};
return _s;
}
/**
 * Opens the spinner's drop-down as if the user had tapped it, by calling performClick through
 * reflection.
 */
public static String  _openacspinner(anywheresoftware.b4a.BA __ba,de.amberhome.objects.appcompat.ACSpinnerWrapper _acsp) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_acsp.getObject());
_r.RunMethod("performClick");
return "";
}
/**
 * Opens the combo box's inner spinner the same way as _openacspinner. The click is sent to its
 * _cmbbox view rather than to the wrapper.
 */
public static String  _opencombobox(anywheresoftware.b4a.BA __ba,gtl.droidstock.b4xcombobox _cb) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_cb._cmbbox.getObject());
_r.RunMethod("performClick");
return "";
}
/**
 * Process-level reset of the timer state. It disables the timer, so the timing helpers stay
 * inactive until something sets _timerenabled to true.
 */
public static String  _process_globals() throws Exception{
_timerstart = 0L;
_timerenabled = false;
return "";
}
/**
 * Turns off all-caps text on every descendant of the panel. setAllCaps is called on every view,
 * and views without that method throw. The exception is caught per view, so the loop still reaches
 * the rest.
 */
public static String  _removeallcaps(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
boolean _err = false;
anywheresoftware.b4a.BA.IterableList _views;
int _index;
int _size;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_views = _p.GetAllViewsRecursive();
_err = false;
_err = anywheresoftware.b4a.keywords.Common.False;
_index = 0;
_size = _views.getSize();
for (;_index < _size;_index++){
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_views.Get(_index)));
try {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(_v.getObject()));
_jo.RunMethod("setAllCaps",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.False)});
 } 
       catch (Exception e) {
			(__ba.processBA == null ? __ba : __ba.processBA).setLastException(e);_err = anywheresoftware.b4a.keywords.Common.True;
 };
 }
;
return "";
}
/**
 * Grows or shrinks a flat button to fit its text. It first sets 10 pixels of padding on every
 * side, then measures the text at the button's current width. It adds the padding read back from
 * the view, so a text height of 48 gives 48 + 10 + 10 = 68. The padding must be set before it is
 * read back, or the old values would be added.
 */
public static String  _resizebutton(anywheresoftware.b4a.BA __ba,de.amberhome.objects.appcompat.ACFlatButtonWrapper _b1) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
float _h = 0f;
int _pt = 0;
int _pb = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(_b1.getObject()));
_jo.RunMethod("setPadding",new Object[]{(Object)(10),(Object)(10),(Object)(10),(Object)(10)});
_h = 0f;
_h = (float) (_su.MeasureMultilineTextHeight(_b1.getObject(),BA.ObjectToCharSequence(_b1.getText())));
_pt = 0;
_pb = 0;
_pt = _getpaddingtop(__ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_b1.getObject())));
_pb = _getpaddingbottom(__ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_b1.getObject())));
_h = (float) (_h+_pt+_pb);
_b1.setHeight((int) (_h));
return "";
}
/**
 * Sets a label's height to its measured multiline text height plus its existing top and bottom
 * padding. The label's padding is left unchanged, unlike in _resizebutton.
 */
public static String  _resizelabel(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.LabelWrapper _l1) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
float _h = 0f;
int _pt = 0;
int _pb = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_h = 0f;
_h = (float) (_su.MeasureMultilineTextHeight(_l1.getObject(),BA.ObjectToCharSequence(_l1.getText())));
_pt = 0;
_pb = 0;
_pt = _getpaddingtop(__ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_l1.getObject())));
_pb = _getpaddingbottom(__ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_l1.getObject())));
_h = (float) (_h+_pt+_pb);
_l1.setHeight((int) (_h));
return "";
}
/**
 * Scrolls to the last item, for example to index 4 when there are 5 items. An uninitialised or
 * empty list is left alone, because index -1 would be out of range.
 */
public static String  _scrolltoend(anywheresoftware.b4a.BA __ba,b4a.example3.customlistview _cl) throws Exception{
if (_cl.IsInitialized() && _cl._getsize()>0) { 
_cl._scrolltoitem((int) (_cl._getsize()-1));
 };
return "";
}
/**
 * Every element must be an android.widget.Button, since each one is cast to that type. Each button
 * gets the colours from starter and a bold default typeface.
 */
public static String  _setbuttoncolors(anywheresoftware.b4a.BA __ba,Object[] _b) throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _bw = null;
int _i = 0;
{
final int _step = 1;
final int _last = (int) (_b.length-1);
_i = (int) (0) ;
for (;_i <= _last ;_i = _i + _step ) {
_bw = new anywheresoftware.b4a.objects.ButtonWrapper();
_bw = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_b[_i]));
_bw.setColor(gtl.droidstock.starter._buttoncolor);
_bw.setTextColor(gtl.droidstock.starter._buttontextcolor);
_bw.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.DEFAULT_BOLD);
 }
};
return "";
}
public static String  _setdone(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.EditTextWrapper _s) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(_s.getObject()));
// 6 = IME action "done"
_jo.RunMethod("setImeOptions",new Object[]{(Object)(6)});
return "";
}
public static String  _setedittextemail(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.EditTextWrapper _e) throws Exception{
// 33 = text class with the e-mail address variation
_e.setInputType((int) (33));
return "";
}
public static String  _setedittextnumbers(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.EditTextWrapper _e,anywheresoftware.b4a.objects.IME _ime) throws Exception{
// 12290 = signed decimal number input
_ime.SetCustomFilter(_e.getObject(),(int) (12290),"0123456789.-");
return "";
}
public static String  _setedittextphone(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.EditTextWrapper _e,anywheresoftware.b4a.objects.IME _ime) throws Exception{
// 3 = phone input
_ime.SetCustomFilter(_e.getObject(),(int) (3),"0123456789+");
return "";
}
public static String  _setedittextpositivenumbers(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.EditTextWrapper _e,anywheresoftware.b4a.objects.IME _ime) throws Exception{
// Same input type as _setedittextnumbers, but the minus sign is left out of the allowed
// characters, so negative values cannot be typed.
_ime.SetCustomFilter(_e.getObject(),(int) (12290),"0123456789.");
return "";
}
/**
 * Tints panel _p to show whether filter view _v holds a value. A blank EditText, or a Spinner at
 * index 0, gives an alpha 0 (fully transparent) colour; any other value gives a faint alpha 50
 * green. Views of other types leave the colour as it was, and the panel is raised and shown in
 * every case.
 */
public static String  _setfilterbackground(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
de.amberhome.objects.appcompat.ACEditTextWrapper _e = null;
anywheresoftware.b4a.objects.SpinnerWrapper _s = null;
if (_v.getObjectOrNull() instanceof android.widget.EditText) { 
_e = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_e = (de.amberhome.objects.appcompat.ACEditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACEditTextWrapper(), (android.widget.EditText)(_v.getObject()));
if ((_e.getText()).trim().equals("")) { 
_p.setColor(anywheresoftware.b4a.keywords.constants.Colors.ARGB((int) (0),(int) (50),(int) (255),(int) (50)));
 }else {
_p.setColor(anywheresoftware.b4a.keywords.constants.Colors.ARGB((int) (50),(int) (50),(int) (255),(int) (50)));
 };
 }else if(_v.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_s = new anywheresoftware.b4a.objects.SpinnerWrapper();
_s = (anywheresoftware.b4a.objects.SpinnerWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.SpinnerWrapper(), (anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_v.getObject()));
if (_s.getSelectedIndex()==0) { 
_p.setColor(anywheresoftware.b4a.keywords.constants.Colors.ARGB((int) (0),(int) (50),(int) (255),(int) (50)));
 }else {
_p.setColor(anywheresoftware.b4a.keywords.constants.Colors.ARGB((int) (50),(int) (50),(int) (255),(int) (50)));
 };
 };
_showpanel(__ba,_p);
return "";
}
/**
 * Always applies the "filter active" tint, whatever the filter's content, then raises and shows
 * the panel.
 */
public static String  _setfilterbackgroundon(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
_p.setColor(anywheresoftware.b4a.keywords.constants.Colors.ARGB((int) (50),(int) (50),(int) (255),(int) (50)));
_showpanel(__ba,_p);
return "";
}
/**
 * Every list element must be an EditText. Each one is registered with the IME using the caller's
 * BA, so its keyboard action event is delivered to the calling module.
 */
public static String  _setimehandleaction(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.collections.List _ed,anywheresoftware.b4a.objects.IME _ime) throws Exception{
int _i = 0;
de.amberhome.objects.appcompat.ACEditTextWrapper _e = null;
{
final int _step = 1;
final int _last = (int) (_ed.getSize()-1);
_i = (int) (0) ;
for (;_i <= _last ;_i = _i + _step ) {
_e = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_e = (de.amberhome.objects.appcompat.ACEditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACEditTextWrapper(), (android.widget.EditText)(_ed.Get(_i)));
_ime.AddHandleActionEvent(_e.getObject(),__ba);
 }
};
return "";
}
public static String  _setnext(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.EditTextWrapper _s) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(_s.getObject()));
// 5 = IME action "next"
_jo.RunMethod("setImeOptions",new Object[]{(Object)(5)});
return "";
}
/**
 * Gives all views in one row the same height and returns that height. A view whose runtime type is
 * exactly AppCompatEditText gets 15/3/30/5 dip padding (left, top, right, bottom); any other view
 * is cast to Button, gets 3 dip on every side, and fails if it is not a button. Each view's text
 * height plus its top and bottom padding is measured, and the largest total wins. An empty array
 * returns 0 and changes nothing.
 */
public static float  _setrowheight(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.ConcreteViewWrapper[] _v) throws Exception{
float _h = 0f;
de.amberhome.objects.appcompat.ACFlatButtonWrapper _b = null;
de.amberhome.objects.appcompat.ACEditTextWrapper _e = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _l = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
int _pt = 0;
int _pb = 0;
float _temp = 0f;
long _i = 0L;
_h = (float) (0);
_b = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_e = new de.amberhome.objects.appcompat.ACEditTextWrapper();
_l = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_su = new anywheresoftware.b4a.objects.StringUtils();
_pt = 0;
_pb = 0;
// the row height is the tallest measured text plus padding
{
final long _last = (long) (_v.length-1);
for (long _index = 0L;_index <= _last ;_index = _index + 1L) {
_l = _v[(int) (_index)];
_temp = 0f;
if ((anywheresoftware.b4a.keywords.Common.GetType(_l.getObject())).equals("androidx.appcompat.widget.AppCompatEditText")) {
_e = (de.amberhome.objects.appcompat.ACEditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACEditTextWrapper(), (android.widget.EditText)(_l.getObject()));
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(_e.getObject()));
_jo.RunMethod("setPadding",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),(Object)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(Object)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),(Object)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)))});
_temp = (float) (_su.MeasureMultilineTextHeight(_e.getObject(),BA.ObjectToCharSequence(_e.getText())));
_pt = _getpaddingtop(__ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_e.getObject())));
_pb = _getpaddingbottom(__ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_e.getObject())));
_temp = (float) (_temp+_pt+_pb);
// Keeps the running maximum. At density 2, an edit text measuring 40 gives 40 + 6 + 10 = 56. A
// button measuring 60 gives 60 + 6 + 6 = 72, so both views are later set to 72.
_h = (_h<_temp) ? _temp : _h;
 }else {
_b = (de.amberhome.objects.appcompat.ACFlatButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACFlatButtonWrapper(), (android.widget.Button)(_l.getObject()));
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(_b.getObject()));
_jo.RunMethod("setPadding",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(Object)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(Object)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(Object)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)))});
_temp = (float) (_su.MeasureMultilineTextHeight(_b.getObject(),BA.ObjectToCharSequence(_b.getText())));
_pt = _getpaddingtop(__ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_b.getObject())));
_pb = _getpaddingbottom(__ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_b.getObject())));
_temp = (float) (_temp+_pt+_pb);
_h = (_h<_temp) ? _temp : _h;
 };
 }
};
{
final long _step = 1;
final long _last = (long) (_v.length-1);
_i = (long) (0) ;
// Applied only after all views are measured, so a short view never shrinks the row before a taller
// one is seen.
for (;_i <= _last ;_i = _i + _step ) {
_v[(int) (_i)].setHeight((int) (_h));
 }
};
return _h;
}
public static String  _settitle(anywheresoftware.b4a.BA __ba,String _s1,String _s2,float _ts1,de.amberhome.objects.appcompat.ACToolbarLightWrapper _atb) throws Exception{
anywheresoftware.b4a.objects.CSBuilder _cs = null;
_cs = new anywheresoftware.b4a.objects.CSBuilder();
new anywheresoftware.b4a.objects.Accessibility();
// sizes follow the user's font scale; the subtitle is 4 units smaller
_cs.Initialize().Size((int) (_ts1*anywheresoftware.b4a.objects.Accessibility.GetUserFontScale())).Append(BA.ObjectToCharSequence(_s1)).PopAll();
// The styled text is read before the builder is re-initialised for the subtitle. Initialize
// discards what was built before.
_atb.setTitle(BA.ObjectToCharSequence(_cs.getObject()));
// For example, _ts1 = 20 at a font scale of 1.15 gives 23 for the title and 16 × 1.15 = 18.4,
// truncated to 18, for the subtitle.
_cs.Initialize().Size((int) ((_ts1-4)*anywheresoftware.b4a.objects.Accessibility.GetUserFontScale())).Append(BA.ObjectToCharSequence(_s2)).PopAll();
_atb.setSubTitle(BA.ObjectToCharSequence(_cs.getObject()));
return "";
}
/**
 * Prepares a text field for typing. It adds the no-suggestions flags to the field's existing input
 * type and sets the same keyboard action as _setnext. When _c is true, it puts the cursor at the
 * end of the current text.
 */
public static String  _setupkeyboard(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.EditTextWrapper _e,boolean _c) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
// text input without suggestions
_e.setInputType(anywheresoftware.b4a.keywords.Bit.Or(_e.getInputType(),(int) (0x00080001)));
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(_e.getObject()));
_jo.RunMethod("setImeOptions",new Object[]{(Object)(5)});
if (_c==anywheresoftware.b4a.keywords.Common.True) { 
_e.setSelectionStart(_e.getText().length());};
return "";
}
/**
 * The 8 dip elevation draws the panel with a shadow above views at lower elevation. BringToFront
 * also moves it last among its siblings, so it is not hidden before it is made visible.
 */
public static String  _showpanel(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
_p.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
_p.BringToFront();
_p.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Like _showpanel, but with elevation 0, so the panel is shown on top of its siblings with no
 * shadow.
 */
public static String  _showpanel2(anywheresoftware.b4a.BA __ba,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
_p.setElevation((float) (0));
_p.BringToFront();
_p.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Builds a count phrase. (0, "item", "items", "No") gives "No items"; an empty _text gives "0
 * items"; 1 gives "1 item"; 3 gives "3 items". _text is only used when the count is zero, and it
 * must not be null because equals is called on it.
 */
public static String  _singularorplural(anywheresoftware.b4a.BA __ba,long _count,String _singular,String _plural,String _text) throws Exception{
// a zero count is replaced by the given text when there is one
if ((_text.equals("") == false) && (_count==0)) { 
return _text+" "+_plural;
 }else if(_count==1) { 
return BA.NumberToString(_count)+" "+_singular;
 }else {
return BA.NumberToString(_count)+" "+_plural;
 }
}
public static String  _starttimer(anywheresoftware.b4a.BA __ba) throws Exception{
if (_timerenabled==anywheresoftware.b4a.keywords.Common.True) { 
// Stores the current time in ticks only while timing is enabled, so a disabled timer leaves
// _timerstart at 0.
_timerstart = DateTime.getNow();};
return "";
}
public static long  _today(anywheresoftware.b4a.BA __ba) throws Exception{
// Sets the process-wide date format. It must come first, because both DateTime.Date and DateParse
// below use it, and it stays in force for later date calls elsewhere.
DateTime.setDateFormat("dd MMM yyyy");
// Today's local midnight minus the local midnight of 1 Jan 1970 (parsed the same way) cancels the
// time zone offset when both dates share it. The result is a whole number of days in ticks, for
// example 86,400,000 for the day after the epoch.
return (long) ((DateTime.DateTimeParse(DateTime.Date(DateTime.getNow()),"00:00:00")-DateTime.DateParse("01 Jan 1970")));
}
/**
 * When _toggle is true, the button shows the normal text colour and is disabled, marking it as the
 * current choice that cannot be pressed again. When false, it uses the low-light text colour and
 * is enabled. The background colour is the same in both cases.
 */
public static String  _togglebutton(anywheresoftware.b4a.BA __ba,de.amberhome.objects.appcompat.ACButtonWrapper _b,boolean _toggle) throws Exception{
if (_toggle==anywheresoftware.b4a.keywords.Common.True) { 
_b.setTextColor(gtl.droidstock.starter._buttontextcolor);
_b.setColor(gtl.droidstock.starter._buttoncolor);
_b.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_b.setTextColor(gtl.droidstock.starter._buttonlowlighttextcolor);
_b.setColor(gtl.droidstock.starter._buttoncolor);
_b.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}
