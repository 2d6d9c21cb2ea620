/*
 * Builds a slide-in side menu over a screen, with a menu panel, a dimming panel and a content
 * panel stacked inside one touch panel. Touches reach the two base handlers, which decide whether
 * a gesture is a horizontal swipe. During a swipe the menu panel is dragged directly. On release,
 * _changeoffset snaps it open or closed with an animation whose length depends on the distance
 * left to travel. The handlers share _isopen, _handlingswipe and the touch start point.
 * _initialize must run before any other method because it resets every field and creates the
 * panels and layouts the rest of the code uses; each menu button closes the menu at once and then
 * starts an activity by name.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class droidstockmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; it is filled by reflection on the first
     * initialization and reused afterwards.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's BA once, loads the shared sub table only if no earlier instance has,
     * and then runs class_globals so every field starts at its default value.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.droidstockmenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection; otherwise it is raised as an event,
        // but either way the fields are reset before _initialize builds the views.
        if (BA.isShellModeRuntimeCheck(ba)) 			getClass().getMethod("_class_globals", gtl.droidstock.droidstockmenu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Menu width in pixels; the menu's left edge moves between -_msidewidth (closed) and 0 (open).
 */
public int _msidewidth = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper _mleftpanel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mdarkpanel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mbasepanel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _mcenterpanel = null;
/**
 * Extra band to the right of the closed menu's edge where a swipe may still begin. When the menu
 * is closed its right edge sits at 0, so with this at 50 dip only touches with x up to 50 dip are
 * considered.
 */
public int _extrawidth = 0;
public float _touchxstart = 0f;
public float _touchystart = 0f;
/**
 * Open or closed state; it is updated by _changeoffset when it picks a snap target, not while the
 * panel is dragged.
 */
public boolean _isopen = false;
/**
 * True from the moment a move qualifies as a swipe until the finger is lifted; while true, all
 * events are intercepted from child views.
 */
public boolean _handlingswipe = false;
public boolean _startatscrim = false;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmdashboard = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmdeliveries = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmcredits = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmtransfers = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmtakings = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmaudits = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmcounts = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmproducts = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmlocations = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmsections = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmsuppliers = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmsizes = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmallowancenames = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmreports = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmsettings = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmbackups = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmallowances = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmrecipes = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmplu = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmregister = null;
public de.amberhome.objects.appcompat.ACFlatButtonWrapper _lmtillcheck = null;
public anywheresoftware.b4a.objects.PanelWrapper _lmdivider1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _lmdivider2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _lmdivider3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _lmdivider4 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scvleftmenu = null;
public float _textsize = 0f;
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
public gtl.droidstock.utils _utils = null;
public gtl.droidstock.httputils2service _httputils2service = null;
public gtl.droidstock.xuiviewsutils _xuiviewsutils = null;
/**
 * Returning true steals the touch from the views inside the content panel and sends it to
 * _base_ontouchevent; returning false lets the children handle it.
 */
public boolean  _base_onintercepttouchevent(int _action,float _x,float _y,Object _motionevent) throws Exception{
// Menu closed and touch right of the edge band, for example x = 60 dip with the edge at 0 and a
// band of 50 dip: the gesture belongs to the content.
if (_isopen==__c.False && _x>_mleftpanel.getLeft()+_mleftpanel.getWidth()+_extrawidth) { 
if (true) return __c.False;
 }else if(_isopen==__c.True && _x>_mleftpanel.getLeft()+_mleftpanel.getWidth()) { 
if (true) return __c.True;
 }else if(_handlingswipe) { 
if (true) return __c.True;
 };
// touch actions: 0 = down, 2 = move
switch (BA.switchObjectToInt(_action,0,2)) {
// A new gesture records its start point and clears any previous swipe flag, so a down event always
// returns false.
case 0: {
_touchxstart = _x;
_touchystart = _y;
_handlingswipe = __c.False;
break; }
case 1: {
float _tmp = (float) (anywheresoftware.b4a.keywords.Common.Abs((float) (_x-_touchxstart)));
float _tmp2 = (float) (anywheresoftware.b4a.keywords.Common.Abs((float) (_y-_touchystart)));
// a mostly horizontal movement starts a swipe
if (_tmp2<__c.DipToCurrent((int) (20)) && _tmp>__c.DipToCurrent((int) (10))) {
_handlingswipe = __c.True;
 };
break; }
}
;
// The caller learns whether a swipe is now in progress, which decides whether the rest of the
// gesture is taken from the children.
if (true) return _handlingswipe;
return false;
}
/**
 * Handles the touches the base panel receives itself and drags or snaps the menu; it returns true
 * to keep receiving the gesture and false to give it up.
 */
public boolean  _base_ontouchevent(int _action,float _x,float _y,Object _motionevent) throws Exception{
float _offset = 0f;
// Touch lies right of the menu's current right edge and no drag is under way.
if (_mleftpanel.getLeft()+_mleftpanel.getWidth()<_x && _handlingswipe==__c.False) { 
if (_isopen) { 
// Resetting the start here keeps a later move from computing its delta against an older position.
_touchxstart = _x;
// 1 = up
if (_action==1) { 
// Lifting the finger on the dimmed area closes the menu with an animation.
_setleftopen(__c.False);};
if (true) return __c.True;
 }else if(_isopen==__c.False && _x>_mleftpanel.getLeft()+_mleftpanel.getWidth()+_extrawidth) { 
if (true) return __c.False;
 };
 };
// touch actions: 2 = move, 1 = up
switch (BA.switchObjectToInt(_action,2,1)) {
case 0: {
// a side width of 1 disables swiping
if (_msidewidth==1) { 
if (true) return __c.True;};
// The offset is the movement since the previous move event, not since the down event, because
// _touchxstart is advanced on every move.
_offset = (float) (_x-_touchxstart);
_touchxstart = _x;
// A 3 dip jitter threshold starts the drag; after that every move is applied, however small.
if (_handlingswipe || anywheresoftware.b4a.keywords.Common.Abs(_offset)>__c.DipToCurrent((int) (3))) { 
_handlingswipe = __c.True;
// The new left edge is the current left plus the delta, applied at once without animation.
// _changeoffset clamps it, so dragging past either end simply stops.
_changeoffset((float) (_offset+_mleftpanel.getLeft()),__c.True,__c.False);
 };
 break; }
case 1: {
if (_handlingswipe) { 
// Passing the current left with fast false lets _changeoffset choose between open and closed from
// where the finger left the panel.
_changeoffset(_mleftpanel.getLeft(),__c.False,__c.False);};
_handlingswipe = __c.False;
 break; }
}
;
if (true) return __c.True;
return false;
}
/**
 * Takes a proposed left edge for the menu. Fast mode moves the panel there immediately. Otherwise
 * it snaps open or closed and animates both the menu and the dimming colour to the target.
 * needimmediate makes that animation take zero time.
 */
public String  _changeoffset(float _offset,boolean _fast,boolean _needimmediate) throws Exception{
float _clamped = 0f;
int _left = 0;
float _targetx = 0f;
int _distance = 0;
int _duration = 0;
// Clamped to the range -_msidewidth to 0. With a width of 300, an offset of 40 becomes 0 and -350
// becomes -300.
_clamped = (float) (__c.Max(-_msidewidth,__c.Min(0,_offset)));
// Visible width of the menu in pixels, from 0 when closed up to _msidewidth when open.
_left = (int) (_msidewidth+_clamped);
if (_fast) { 
_mdarkpanel.setColor(_offsettocolor((int) (_clamped)));
_mleftpanel.setLeft((int) (_clamped));
 }else {
_targetx = 0f;
// The thresholds differ by state. With a width of 300, an open menu closes once less than 240 px
// shows, and a closed menu opens once at least 60 px shows. For example, a closed menu dragged to
// left -250 shows 50 px and stays closed, while -200 shows 100 px and opens.
if (_isopen && _left<0.8*_msidewidth) { 
_targetx = -_msidewidth;
_isopen = __c.False;
 }else if(_isopen==__c.False && _left<0.2*_msidewidth) { 
_targetx = -_msidewidth;
_isopen = __c.False;
 }else {
_targetx = 0;
_isopen = __c.True;
 };
_distance = (int) (anywheresoftware.b4a.keywords.Common.Abs(_mleftpanel.getLeft()-_targetx));
// The duration scales with the distance left to travel: a full 300 px over a width of 300 takes
// 200 ms, and 100 px takes 66 ms after truncation.
_duration = (int) (__c.Max(0,(double) (_distance*200)/_msidewidth));
if (_needimmediate) { 
_duration = (int) (0);};
_mleftpanel.SetLayoutAnimated(_duration,(int) (_targetx),(int) (0),_mleftpanel.getWidth(),_mleftpanel.getHeight());
// The dimming layer fades from its current colour to the colour for the target edge, in step with
// the menu's movement.
_mdarkpanel.SetColorAnimated(_duration,_mdarkpanel.getColor(),_offsettocolor((int) (_targetx)));
 };
return "";
}
/**
 * Resets every field to its default and creates empty wrappers. The edge band is converted from
 * dip here, so it follows the device density.
 */
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_msidewidth = 0;
_mleftpanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_mdarkpanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_mbasepanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_mcenterpanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_extrawidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
_touchxstart = 0f;
_touchystart = 0f;
_isopen = false;
_handlingswipe = false;
_startatscrim = false;
_lmdashboard = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmdeliveries = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmcredits = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmtransfers = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmtakings = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmaudits = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmcounts = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmproducts = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmlocations = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmsections = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmsuppliers = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmsizes = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmallowancenames = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmreports = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmsettings = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmbackups = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmallowances = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmrecipes = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmplu = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmregister = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmtillcheck = new de.amberhome.objects.appcompat.ACFlatButtonWrapper();
_lmdivider1 = new anywheresoftware.b4a.objects.PanelWrapper();
_lmdivider2 = new anywheresoftware.b4a.objects.PanelWrapper();
_lmdivider3 = new anywheresoftware.b4a.objects.PanelWrapper();
_lmdivider4 = new anywheresoftware.b4a.objects.PanelWrapper();
_scvleftmenu = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_textsize = 0f;
return "";
}
/**
 * Closes the menu with no animation. _isopen is then set explicitly so the closed state holds
 * whatever the snap decision inside _changeoffset was.
 */
public String  _closemenu() throws Exception{
_changeoffset((float) (-_msidewidth),__c.False,__c.True);
_isopen = __c.False;
return "";
}
/**
 * Panel that holds the screen content; the Main layout is loaded into it by _initialize.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _getcenterpanel() throws Exception{
if (true) return _mcenterpanel;
return null;
}
public boolean  _getleftopen() throws Exception{
if (true) return _isopen;
return false;
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _getleftpanel() throws Exception{
if (true) return _mleftpanel;
return null;
}
/**
 * Builds the views in a fixed order. The base touch panel fills the parent. Inside it come the
 * content panel, the dimming panel and the menu panel, and later-added views draw on top of
 * earlier ones. The layouts are loaded and the buttons are laid out last.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname,anywheresoftware.b4a.objects.B4XViewWrapper _parentpanel,int _sidewidth) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.TouchPanelCreator _tpc = null;
anywheresoftware.b4a.objects.PanelWrapper _lp = null;
// setup mode and license type 5 get a hidden (width 1) menu
if (_starter._setupmode==__c.True || _starter._licensetype==5) { 
_sidewidth = (int) (1);
 };
// The width stored here is the one that may have been forced to 1 above, so the touch handler sees
// 1 and declines to drag.
_meventname = _eventname;
_mcallback = _callback;
_msidewidth = _sidewidth;
_tpc = new anywheresoftware.b4a.objects.TouchPanelCreator();
// The touch panel's event prefix base routes its touch events to _base_onintercepttouchevent and
// _base_ontouchevent.
_mbasepanel = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(),_tpc.CreateTouchPanel(ba,"base").getObject());
_parentpanel.AddView((android.view.View)(_mbasepanel.getObject()),(int) (0),(int) (0),_parentpanel.getWidth(),_parentpanel.getHeight());
_mcenterpanel = _xui.CreatePanel(ba,"");
_mbasepanel.AddView((android.view.View)(_mcenterpanel.getObject()),(int) (0),(int) (0),_mbasepanel.getWidth(),_mbasepanel.getHeight());
_mdarkpanel = _xui.CreatePanel(ba,"dark");
_mbasepanel.AddView((android.view.View)(_mdarkpanel.getObject()),(int) (0),(int) (0),_mbasepanel.getWidth(),_mbasepanel.getHeight());
_mleftpanel = _xui.CreatePanel(ba,"");
// The menu starts fully off screen to the left, matching the closed state and _isopen being false.
_mbasepanel.AddView((android.view.View)(_mleftpanel.getObject()),(int) (-_sidewidth),(int) (0),_sidewidth,_mbasepanel.getHeight());
_mleftpanel.setColor(_xui.Color_Red);
_lp = new anywheresoftware.b4a.objects.PanelWrapper();
_lp = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(),(android.view.ViewGroup) (_mleftpanel.getObject()));
// A 4 dip elevation gives the menu a shadow over the dimmed content.
_lp.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
// The Left layout must be loaded before the next line, because it provides the scroll view that
// receives the menu layout.
_mleftpanel.LoadLayout("Left",ba);
// The menu layout provides the buttons and dividers that _resizemenu positions, so it has to be
// loaded before that call.
_scvleftmenu.getPanel().LoadLayout("menu",ba);
_resizemenu();
// The scroll content ends 5 percent of the screen height below the register button, which
// _resizemenu places last, so every button can be scrolled into view.
_scvleftmenu.getPanel().setHeight((int) (_lmregister.getTop()+_lmregister.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),ba)));
// The text size is read after _resizemenu so it reflects the adjusted buttons.
_textsize = (float) (_lmaudits.getTextSize());
_mcenterpanel.LoadLayout("Main",ba);
return "";
}
/**
 * Each click handler closes the menu immediately before starting the target activity, so the menu
 * is already shut if this screen is shown again.
 */
public String  _lmallowancenames_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("AllowanceNames_main"));
return "";
}
public String  _lmallowances_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Allowances_main"));
return "";
}
public String  _lmaudits_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Audits_main"));
return "";
}
public String  _lmbackups_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Backups_main"));
return "";
}
public String  _lmbandprices_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("BandPrices_main"));
return "";
}
public String  _lmcounts_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Counts_main"));
return "";
}
public String  _lmcredits_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Credits_main"));
return "";
}
public String  _lmdashboard_click() throws Exception{
_closemenu();
// The dashboard button starts the Main activity.
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Main"));
return "";
}
public String  _lmdeliveries_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Deliveries_main"));
return "";
}
public String  _lmlocations_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Locations_main"));
return "";
}
public String  _lmplu_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("PLU_main"));
return "";
}
public String  _lmpricebands_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("PriceBands_main"));
return "";
}
public String  _lmproducts_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Products_main"));
return "";
}
public String  _lmrecipes_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Recipes_main"));
return "";
}
public String  _lmregister_click() throws Exception{
_closemenu();
// This target name is lower case, unlike the other targets.
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("register"));
return "";
}
public String  _lmreports_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Reports_new"));
return "";
}
public String  _lmsections_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Sections_main"));
return "";
}
public String  _lmsettings_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Settings"));
return "";
}
public String  _lmsizes_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Sizes_main"));
return "";
}
public String  _lmsuppliers_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Suppliers_main"));
return "";
}
public String  _lmtakings_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Takings_main"));
return "";
}
public String  _lmtillcheck_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("TillCheck_main"));
return "";
}
public String  _lmtransfers_click() throws Exception{
_closemenu();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)("Transfers_main"));
return "";
}
/**
 * Maps the menu's left edge to a black colour whose alpha runs from 0 when closed to 100 when
 * open. With a width of 300, an edge at -150 gives a ratio of 0.5 and an alpha of 50.
 */
public int  _offsettocolor(int _offset) throws Exception{
float _ratio = 0f;
_ratio = (float) ((_offset+_msidewidth)*1.0/_msidewidth);
if (true) return (int) (_xui.Color_ARGB((int) (100*_ratio),(int) (0),(int) (0),(int) (0)));
return 0;
}
/**
 * Applies a new screen size. An open menu is closed instantly first. Then the base, dimming and
 * content panels take the new size, while the menu keeps its position and width and only takes the
 * new height.
 */
public String  _resize(int _newwidth,int _newheight) throws Exception{
if (_isopen) { 
_changeoffset((float) (-_msidewidth),__c.False,__c.True);};
_mbasepanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_newwidth,_newheight);
_mleftpanel.SetLayoutAnimated((int) (0),_mleftpanel.getLeft(),(int) (0),_mleftpanel.getWidth(),_mbasepanel.getHeight());
_mdarkpanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_newwidth,_newheight);
_mcenterpanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_newwidth,_newheight);
return "";
}
/**
 * Lays out the menu buttons as a column. The order of the array, not the order of the fields,
 * decides the vertical order, so till check comes right after takings.
 */
public String  _resizemenu() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper[] _labels = null;
int _i = 0;
_labels = new anywheresoftware.b4a.objects.LabelWrapper[]{(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmdashboard.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmdeliveries.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmcredits.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmtransfers.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmtakings.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmtillcheck.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmallowances.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmaudits.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmcounts.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmreports.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmproducts.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmlocations.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmsections.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmsuppliers.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmsizes.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmrecipes.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmplu.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmallowancenames.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmsettings.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmbackups.getObject())),(anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView) (_lmregister.getObject()))};
// stack the buttons one below the other
{
final int step2 = 1;
final int limit2 = (int) (_labels.length-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
// Each button is resized before it is positioned, so the next button's top uses this button's
// adjusted height.
_utils._resizebutton(ba,(de.amberhome.objects.appcompat.ACFlatButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new de.amberhome.objects.appcompat.ACFlatButtonWrapper(),(android.widget.Button) (_labels[_i].getObject())));
// The first button keeps the top it has from the layout, and every later button starts at the
// bottom of the one before it.
if (_i>0) { 
_labels[_i].setTop(_labels[(int) (_i-1)].getTop()+_labels[(int) (_i-1)].getHeight());};
 }
};
// Each divider sits directly under the last button of its group: dashboard, allowances, reports
// and allowance names.
_lmdivider1.setTop(_lmdashboard.getTop()+_lmdashboard.getHeight());
_lmdivider2.setTop(_lmallowances.getTop()+_lmallowances.getHeight());
_lmdivider3.setTop(_lmreports.getTop()+_lmreports.getHeight());
_lmdivider4.setTop(_lmallowancenames.getTop()+_lmallowancenames.getHeight());
return "";
}
/**
 * Animates to the requested state only if it differs from the current one, so repeated calls do
 * nothing.
 */
public String  _setleftopen(boolean _open) throws Exception{
if (_open!=_isopen) { 
_changeoffset((float) (_open ? 0 : -_msidewidth),__c.False,__c.False);};
return "";
}
/**
 * Records the sender for the event and returns the not-found marker, so no sub is dispatched from
 * here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
