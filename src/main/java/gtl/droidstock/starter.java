/*
 * Runs as the app's process-wide start-up service and holds the state that every screen shares.
 * onCreate builds a single static BA runtime per process, calls main.initializeProcessGlobals by
 * reflection and raises service_create; onStartCommand then raises service_start through
 * handleStart, which sets the folders, copies the bundled database and loads the settings. The
 * static fields hold shared values such as folders, colours, VAT and currency, licence data and
 * the SQL handle, and _process_globals gives them their starting values. _register, _checkin and
 * _getregistrationdetails each run a resumable state machine. Each one Base64-encodes a JSON map
 * into a GET query, pauses on the jobdone event of an httpjob and hands back a Map.
 */
package gtl.droidstock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class starter extends  android.app.Service{
        /**
         * Forwards every broadcast it receives to the starter service. The original intent is
         * nested under "b4a_internal_intent" so the service can see what triggered it.
         */
        public static class starter_BR extends android.content.BroadcastReceiver {

            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                BA.LogInfo("** Receiver (starter) OnReceive **");
                android.content.Intent in = new android.content.Intent(context, starter.class);
                if (intent != null)
                    in.putExtra("b4a_internal_intent", intent);
                // Leaves the actual start to the library helper and passes BA.class along with the
                // built intent.
                anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                    (context, in, true, BA.class);
            }
        }
        /**
         * Points to the most recently created instance. The static resumable subs and
         * _service_start reach module references such as _license and _utils through it, so
         * onCreate must have run before any of them.
         */
        static starter mostCurrent;
        /**
         * Shared runtime for the whole process. It is static, so it outlives any single service
         * instance and is created only once.
         */
        public static BA processBA;
        private ServiceHelper _service;
        /**
         * Used as the event target class when the licence calls create their httpjob, so jobdone
         * events come back to this class.
         */
        public static Class<?> getObject() {
            return starter.class;
        }
		@Override
		public void onCreate() {
            super.onCreate();
            mostCurrent = this;
            // Process-level setup runs only on the first create. Later creates reuse processBA and
            // only bind a new ServiceHelper and service reference.
            if (processBA == null) {
                processBA = new BA(this, null, null, "gtl.droidstock", "gtl.droidstock.starter");
                if (BA.isShellModeRuntimeCheck(processBA)) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                try {
                    // Looks up the class named main in the app's own package and invokes its
                    // static initializeProcessGlobals. Any failure, such as a missing class or
                    // method or an exception inside it, is rethrown unchecked and aborts onCreate.
                    Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // Registers this class's methods with the runtime, which is what lets handleStart
                // find "service_start" in processBA.htSubs later.
                processBA.loadHtSubs(this.getClass());
                ServiceHelper.init();
            }
            _service = new ServiceHelper(this);
            // processBA.service is set before service_create is raised, so handlers running during
            // create already see this instance.
            processBA.service = this;
            
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "CREATE", true, "gtl.droidstock.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
            }
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
            processBA.runHook("oncreate", this, null);
            ServiceHelper.StarterHelper.runWaitForLayouts();
		}
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			// Routes the older start callback into onStartCommand with flags and startId both
			// zero.
			onStartCommand(intent, 0, 0);
		}
        @Override
        public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
            final int id = startId;
            // The helper receives handleStart as a Runnable. When it returns false, a different
            // Runnable is queued instead, which re-raises service_create, runs handleStart and
            // then calls removeWaitForLayout.
            if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
                public void run() {
                    handleStart(intent);
                }}))
                ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                    public void run() {
                        processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (starter) Create **");
                        processBA.raiseEvent(null, "service_create");
                        handleStart(intent);
                        ServiceHelper.StarterHelper.removeWaitForLayout();
                    }
                });
            // The hook receives the original intent, flags and startId, with startId copied into a
            // final local.
            processBA.runHook("onstartcommand", this, new Object[] {intent, flags, id});
            // START_NOT_STICKY tells Android not to recreate the service after killing it unless
            // new start intents are pending.
            return android.app.Service.START_NOT_STICKY;
        }
        @Override
        public void onTaskRemoved(android.content.Intent rootIntent) {
            super.onTaskRemoved(rootIntent);
            // Forwards task removal as the service_taskremoved event, which the empty
            // _service_taskremoved receives.
            processBA.raiseEvent(null, "service_taskremoved");
        }
        private void handleStart(android.content.Intent intent) {
        	BA.LogInfo("** Service (starter) Start **");
        	// Chooses how to raise service_start from the registered method's parameter count. A
        	// method with parameters gets the intent wrapped by the helper; one without gets no
        	// arguments. _service_start takes one parameter, so the wrapped form is used here.
        	// When no method is registered, nothing is raised.
        	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        	if (startEvent != null) {
        		if (startEvent.getParameterTypes().length > 0) {
        			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
        			processBA.raiseEvent(null, "service_start", iw);
        		}
        		else {
        			processBA.raiseEvent(null, "service_start");
        		}
        	}
        }
		
		@Override
		public void onDestroy() {
            super.onDestroy();
            // Only logs. No event is raised, and processBA and all static state stay as they are.
            BA.LogInfo("** Service (starter) Destroy (ignored)**");
        }

		@Override
		public android.os.IBinder onBind(android.content.Intent intent) {
			// Returning null means clients cannot bind to this service.
			return null;
		}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Returns true for every exception and stack trace without handling them itself.
 */
public static boolean _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}
/**
 * Process-wide values shared by the other modules. The initial values declared here are replaced
 * when _process_globals runs, and _service_start later overwrites the folders, VAT and currency.
 */
public static String _appname = "";
public static String _appversion = "";
public static int _z_max_products = 0;
public static String _dbfile = "";
public static String _dbfolder = "";
public static String _reportfolder = "";
public static long _infinitydate = 0L;
public static long _editproductid = 0L;
public static long _count_location = 0L;
public static long _auditid = 0L;
public static String _previousproductactivity = "";
public static long _editdeliveryid = 0L;
public static int _buttoncolor = 0;
public static int _buttontextcolor = 0;
public static int _disabledtrashcolor = 0;
public static int _trashcolor = 0;
public static int _buttonlowlighttextcolor = 0;
public static String _buttoncorners = "";
public static String _reportfile = "";
public static String _currency = "";
public static fileprovider _provider = null;
public static filtersdata _filters = null;
public static String _backupfolder = "";
public static boolean _no_db = false;
public static boolean _reloadreportsmain = false;
/**
 * Per-instance module references. In this class only _license (for the device id) and _utils (its
 * timer flag) are used, both reached through mostCurrent.
 */
public dateutils _dateutils = null;
public gtl.droidstock.main _main = null;
public gtl.droidstock.dbcheck _dbcheck = null;
/**
 * Created in _process_globals. Nothing in this class opens a database with it.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static audit _currentaudit = null;
public static long _today = 0L;
public static int _filtercolor = 0;
public gtl.droidstock.reports_new _reports_new = null;
public gtl.droidstock.plu_main _plu_main = null;
public gtl.droidstock.dbu _dbu = null;
public gtl.droidstock.deliveries_detail _deliveries_detail = null;
public gtl.droidstock.count_view _count_view = null;
public gtl.droidstock.credits_detail _credits_detail = null;
public gtl.droidstock.products_main _products_main = null;
public gtl.droidstock.viewreport _viewreport = null;
public gtl.droidstock.products_setup_add _products_setup_add = null;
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
public static boolean _setupmode = false;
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
public static double _defaultvatrate = 0.0;
public static boolean _vatreg = false;
public gtl.droidstock.utils _utils = null;
public static int _licensetype = 0;
/**
 * Licence fields. _checkin sends these five values together with the device id.
 */
public static long _expirydate = 0L;
public static String _deviceid = "";
public static long _lastcheckindate = 0L;
public static long _installdate = 0L;
public static boolean _registered = false;
public static long _nullprice = 0L;
public gtl.droidstock.httputils2service _httputils2service = null;
public gtl.droidstock.xuiviewsutils _xuiviewsutils = null;
/**
 * Builds the state machine with a null parent and runs it on the calling thread until it first
 * pauses or returns. The result is wrapped so the caller can wait for the final Map.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _register(anywheresoftware.b4a.objects.collections.Map _details) throws Exception{
ResumableSub_register rsub = new ResumableSub_register(null,_details);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Sends the registration details to the server and resumes when the HTTP job is done.
public static class ResumableSub_register extends BA.ResumableSub {
public ResumableSub_register(gtl.droidstock.starter parent,anywheresoftware.b4a.objects.collections.Map _details) {
this.parent = parent;
this._details = _details;
}
gtl.droidstock.starter parent;
anywheresoftware.b4a.objects.collections.Map _details;
/**
 * _jsmap carries the error or empty result, while the payload sent is _details itself.
 */
anywheresoftware.b4a.objects.collections.Map _jsmap = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsg = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsp = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
String _resultstring = "";
gtl.droidstock.httpjob _j = null;
byte[] _encoded = null;
String _postdata = "";
String _uri = "";
String[] _errarray = null;
anywheresoftware.b4a.objects.collections.Map _outmap = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each resume call loops through the states until it hits a return. State 27 is the re-entry
    // point after the HTTP wait, and -1 finishes with a null result.
    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;
case 0:
this.state = 1;
_jsmap = new anywheresoftware.b4a.objects.collections.Map();
_jsg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsp = new anywheresoftware.b4a.objects.collections.JSONParser();
_su = new anywheresoftware.b4a.objects.StringUtils();
_resultstring = "";
// Overwrites the shared static _deviceid with the licence module's value on every call, so the
// register and check-in calls share it.
_deviceid = mostCurrent._license._getdeviceid(processBA,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 26;
// When the device id comes back as "0", no request is sent and _jsmap is returned at once with no
// entries.
if (_deviceid.equals(BA.NumberToString(0))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 26;
if (true) {anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_jsmap);return;}
 if (true) break;

case 5:
this.state = 6;
_jsmap.Initialize();
// The caller's _details map becomes the JSON payload. It is encoded as UTF-8, then Base64, and
// appended as the data query parameter of a GET request.
_jsg.Initialize(_details);
_j = new gtl.droidstock.httpjob();
_j._initialize(processBA,"",starter.getObject());
_encoded = _jsg.ToString().getBytes("UTF8");
_postdata = _su.EncodeBase64(_encoded);
_uri = "https://licensing.example/droidstock_scripts/register.php?data="+_postdata;
// The logged URL includes the full encoded payload.
anywheresoftware.b4a.keywords.Common.LogImpl("226279953","URL: "+_uri,0);
_j._download(_uri);
// Sets a 5000 ms timeout on the request object built by _download.
_j._getrequest().setTimeout((int) (5000));
// Pauses here and returns to the caller. When jobdone fires for _j, resume runs again in state 27
// and the finished job arrives as result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 27;
return;
case 27:
this.state = 6;
_j = (gtl.droidstock.httpjob) result[0];
;
if (true) break;

case 6:
this.state = 25;
// _success false, for example after a timeout or lost connection, goes to state 24 and returns
// errornum 99999.
if (_j._success) { 
this.state = 8;
}else {
this.state = 24;
}if (true) break;

case 8:
this.state = 9;
_resultstring = _j._getstring();
if (true) break;

case 9:
this.state = 22;
// A body starting with "Error" is split on ":::" and its second part becomes errornum. For
// example, "Error:::12:::text" splits into ["Error","12","text"] and returns errornum "12".
if (_resultstring.startsWith("Error")) { 
this.state = 11;
}else {
this.state = 17;
}if (true) break;

case 11:
this.state = 12;
_errarray = anywheresoftware.b4a.keywords.Common.Regex.Split(":::",_resultstring);
if (true) break;

case 12:
this.state = 15;
// Removing any existing key before the Put leaves exactly one errornum entry in the map.
if (_jsmap.Get((Object)("errornum"))!= null) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_jsmap.Remove((Object)("errornum"));
 if (true) break;

case 15:
this.state = 22;
_jsmap.Put((Object)("errornum"),(Object)(_errarray[(int) (1)]));
if (true) {anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_jsmap);return;}
 if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 21;
// Only a body that both starts with "{" and ends with "}" is parsed as a JSON object and returned
// as the result map.
if (_resultstring.startsWith("{") && _resultstring.endsWith("}")) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_jsp.Initialize(_resultstring);
_outmap = new anywheresoftware.b4a.objects.collections.Map();
_outmap = _jsp.NextObject();
if (true) {anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_outmap);return;}
 if (true) break;

// A successful body that is neither an error nor a JSON object ends here. The job is released in
// state 25 and the sub finishes with null through state -1.
case 21:
this.state = 22;
;
 if (true) break;

case 22:
this.state = 25;
;
 if (true) break;

case 24:
this.state = 25;
_jsmap.Put((Object)("errornum"),(Object)(99999));
if (true) {anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_jsmap);return;}
 if (true) break;

case 25:
this.state = 26;
_j._release();
 if (true) break;

case 26:
this.state = -1;
;
 if (true) break;
}
        }
    }
}
/**
 * Same start pattern as _register. It takes no arguments because the payload comes from the static
 * licence fields.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checkin() throws Exception{
ResumableSub_checkIn rsub = new ResumableSub_checkIn(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Reports the licence state to the server and normalises the returned flags.
public static class ResumableSub_checkIn extends BA.ResumableSub {
public ResumableSub_checkIn(gtl.droidstock.starter parent) {
this.parent = parent;
}
gtl.droidstock.starter parent;
anywheresoftware.b4a.objects.collections.Map _jsmap = null;
gtl.droidstock.settingsdata _sd = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsg = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsp = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
String _resultstring = "";
gtl.droidstock.httpjob _j = null;
byte[] _encoded = null;
String _postdata = "";
String _uri = "";
String[] _errarray = null;
anywheresoftware.b4a.objects.collections.Map _outmap = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;
case 0:
this.state = 1;
_jsmap = new anywheresoftware.b4a.objects.collections.Map();
_sd = new gtl.droidstock.settingsdata();
_jsg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsp = new anywheresoftware.b4a.objects.collections.JSONParser();
_su = new anywheresoftware.b4a.objects.StringUtils();
_resultstring = "";
_deviceid = mostCurrent._license._getdeviceid(processBA,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 35;
if (_deviceid.equals(BA.NumberToString(0))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 35;
if (true) {anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_jsmap);return;}
 if (true) break;

case 5:
this.state = 6;
_sd._initialize(processBA);
_jsmap.Initialize();
// Sends the device id, install date, licence type, expiry date, last check-in date and registered
// flag exactly as currently held in the static fields.
_jsmap.Put((Object)("deviceid"),(Object)(_deviceid));
_jsmap.Put((Object)("installdate"),(Object)(_installdate));
_jsmap.Put((Object)("licensetype"),(Object)(_licensetype));
_jsmap.Put((Object)("expirydate"),(Object)(_expirydate));
_jsmap.Put((Object)("lastcheckindate"),(Object)(_lastcheckindate));
_jsmap.Put((Object)("registered"),(Object)(_registered));
_jsg.Initialize(_jsmap);
_j = new gtl.droidstock.httpjob();
_j._initialize(processBA,"",starter.getObject());
_encoded = _jsg.ToString().getBytes("UTF8");
_postdata = _su.EncodeBase64(_encoded);
_uri = "https://licensing.example/droidstock_scripts/checkin.php?data="+_postdata;
anywheresoftware.b4a.keywords.Common.LogImpl("226148891","URL: "+_uri,0);
_j._download(_uri);
_j._getrequest().setTimeout((int) (5000));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 36;
return;
case 36:
this.state = 6;
_j = (gtl.droidstock.httpjob) result[0];
;
if (true) break;

case 6:
this.state = 34;
// The transport result, "Error:::" parsing, the 99999 failure code and the device id "0" shortcut
// work the same way as in _register.
if (_j._success) { 
this.state = 8;
}else {
this.state = 33;
}if (true) break;

case 8:
this.state = 9;
_resultstring = _j._getstring();
if (true) break;

case 9:
this.state = 31;
if (_resultstring.startsWith("Error")) { 
this.state = 11;
}else {
this.state = 17;
}if (true) break;

case 11:
this.state = 12;
_errarray = anywheresoftware.b4a.keywords.Common.Regex.Split(":::",_resultstring);
if (true) break;

case 12:
this.state = 15;
if (_jsmap.Get((Object)("errornum"))!= null) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_jsmap.Remove((Object)("errornum"));
 if (true) break;

case 15:
this.state = 31;
_jsmap.Put((Object)("errornum"),(Object)(_errarray[(int) (1)]));
if (true) {anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_jsmap);return;}
 if (true) break;

case 17:
this.state = 18;
;
 if (true) break;

case 18:
this.state = 30;
if (_resultstring.startsWith("{") && _resultstring.endsWith("}")) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_jsp.Initialize(_resultstring);
_outmap = new anywheresoftware.b4a.objects.collections.Map();
// The parsed object goes through states 21 to 28 to normalise two fields before it is returned.
_outmap = _jsp.NextObject();
if (true) break;

case 21:
this.state = 26;
// Rewrites registered as text. A numeric 0 becomes "false" and any other number, such as 1,
// becomes "true", so callers must compare strings rather than booleans.
if (0.0==BA.ObjectToNumber(_outmap.Get((Object)("registered")))) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
this.state = 26;
_outmap.Remove((Object)("registered"));
_outmap.Put((Object)("registered"),(Object)("false"));
 if (true) break;

case 25:
this.state = 26;
_outmap.Remove((Object)("registered"));
_outmap.Put((Object)("registered"),(Object)("true"));
 if (true) break;

case 26:
this.state = 29;
// Compares the text form of newdeviceid, so a numeric 0 and the string "0" are handled alike.
if ("0".equals(BA.ObjectToString(_outmap.Get((Object)("newdeviceid"))))) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
_outmap.Remove((Object)("newdeviceid"));
// A device id of "0" is returned as blank
_outmap.Put((Object)("newdeviceid"),(Object)(""));
 if (true) break;

case 29:
this.state = 30;
if (true) {anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_outmap);return;}
 if (true) break;

case 30:
this.state = 31;
;
 if (true) break;

case 31:
this.state = 34;
;
 if (true) break;

case 33:
this.state = 34;
_jsmap.Put((Object)("errornum"),(Object)(99999));
if (true) {anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_jsmap);return;}
 if (true) break;

case 34:
this.state = 35;
_j._release();
 if (true) break;

case 35:
this.state = -1;
;
 if (true) break;
}
        }
    }
}
/**
 * Empty handler for the jobdone event raised on this class. The waiting subs receive the job
 * through WaitFor instead.
 */
public static void  _jobdone(gtl.droidstock.httpjob _result) throws Exception{
}
/**
 * Same flow as _register, but the payload holds only the device id and the parsed JSON reply is
 * returned without being rewritten.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getregistrationdetails() throws Exception{
ResumableSub_getRegistrationDetails rsub = new ResumableSub_getRegistrationDetails(null);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Fetches the registration details stored on the server for this device.
public static class ResumableSub_getRegistrationDetails extends BA.ResumableSub {
public ResumableSub_getRegistrationDetails(gtl.droidstock.starter parent) {
this.parent = parent;
}
gtl.droidstock.starter parent;
anywheresoftware.b4a.objects.collections.Map _jsmap = null;
gtl.droidstock.settingsdata _sd = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsg = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsp = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
String _resultstring = "";
gtl.droidstock.httpjob _j = null;
byte[] _encoded = null;
String _postdata = "";
String _uri = "";
String[] _errarray = null;
anywheresoftware.b4a.objects.collections.Map _outmap = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;
case 0:
this.state = 1;
_jsmap = new anywheresoftware.b4a.objects.collections.Map();
_sd = new gtl.droidstock.settingsdata();
_jsg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsp = new anywheresoftware.b4a.objects.collections.JSONParser();
_su = new anywheresoftware.b4a.objects.StringUtils();
_resultstring = "";
_deviceid = mostCurrent._license._getdeviceid(processBA,anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
this.state = 26;
if (_deviceid.equals(BA.NumberToString(0))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 26;
if (true) {anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_jsmap);return;}
 if (true) break;

case 5:
this.state = 6;
_sd._initialize(processBA);
_jsmap.Initialize();
// The request map contains only deviceid, so the reply depends on nothing but this device's id.
_jsmap.Put((Object)("deviceid"),(Object)(_deviceid));
_jsg.Initialize(_jsmap);
_j = new gtl.droidstock.httpjob();
_j._initialize(processBA,"",starter.getObject());
_encoded = _jsg.ToString().getBytes("UTF8");
_postdata = _su.EncodeBase64(_encoded);
_uri = "https://licensing.example/droidstock_scripts/getregdetails.php?data="+_postdata;
anywheresoftware.b4a.keywords.Common.LogImpl("226214422","URL: "+_uri,0);
_j._download(_uri);
_j._getrequest().setTimeout((int) (5000));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 27;
return;
case 27:
this.state = 6;
_j = (gtl.droidstock.httpjob) result[0];
;
if (true) break;

case 6:
this.state = 25;
if (_j._success) { 
this.state = 8;
}else {
this.state = 24;
}if (true) break;

case 8:
this.state = 9;
_resultstring = _j._getstring();
if (true) break;

case 9:
this.state = 22;
if (_resultstring.startsWith("Error")) { 
this.state = 11;
}else {
this.state = 17;
}if (true) break;

case 11:
this.state = 12;
_errarray = anywheresoftware.b4a.keywords.Common.Regex.Split(":::",_resultstring);
if (true) break;

case 12:
this.state = 15;
if (_jsmap.Get((Object)("errornum"))!= null) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_jsmap.Remove((Object)("errornum"));
 if (true) break;

case 15:
this.state = 22;
_jsmap.Put((Object)("errornum"),(Object)(_errarray[(int) (1)]));
if (true) {anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_jsmap);return;}
 if (true) break;

case 17:
this.state = 18;
;
 if (true) break;

case 18:
this.state = 21;
if (_resultstring.startsWith("{") && _resultstring.endsWith("}")) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_jsp.Initialize(_resultstring);
_outmap = new anywheresoftware.b4a.objects.collections.Map();
_outmap = _jsp.NextObject();
if (true) {anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_outmap);return;}
 if (true) break;

case 21:
this.state = 22;
;
 if (true) break;

case 22:
this.state = 25;
;
 if (true) break;

case 24:
this.state = 25;
_jsmap.Put((Object)("errornum"),(Object)(99999));
if (true) {anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_jsmap);return;}
 if (true) break;

case 25:
this.state = 26;
_j._release();
 if (true) break;

case 26:
this.state = -1;
;
 if (true) break;
}
        }
    }
}
/**
 * Gives the shared fields their starting values. _buttoncolor is an opaque ARGB(255,30,144,255),
 * while _filtercolor has alpha 50 out of 255, so it is mostly see-through. _buttoncorners is
 * stored as the text "5". VAT 20.0, VAT-registered true and "£" are defaults that _service_start
 * replaces from the settings.
 */
public static String  _process_globals() throws Exception{
_appname = "Droidstock";
_appversion = "0.0.1";
_z_max_products = (int) (1000);
_dbfile = "droidstock.db";
_dbfolder = "";
_reportfolder = "";
_infinitydate = (long) (9999999999999L);
_editproductid = (long) (0);
_count_location = (long) (0);
_auditid = (long) (9999999999L);
_previousproductactivity = "";
_editdeliveryid = (long) (0);
_buttoncolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (30),(int) (144),(int) (255));
_buttontextcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_disabledtrashcolor = anywheresoftware.b4a.keywords.Common.Colors.Gray;
_trashcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_buttonlowlighttextcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
_buttoncorners = BA.NumberToString(5);
_reportfile = "";
_currency = "£";
// _provider and _filters are only constructed here. _service_start calls their _initialize after
// the folders are known.
_provider = new gtl.droidstock.fileprovider();
_filters = new gtl.droidstock.filtersdata();
_backupfolder = "";
_no_db = anywheresoftware.b4a.keywords.Common.False;
_reloadreportsmain = anywheresoftware.b4a.keywords.Common.False;
// The SQL and audit objects are created here but neither is opened nor initialised in this class.
_sql1 = new anywheresoftware.b4a.sql.SQL();
_currentaudit = new gtl.droidstock.audit();
_today = 0L;
_filtercolor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (50),(int) (50),(int) (255),(int) (50));
_setupmode = anywheresoftware.b4a.keywords.Common.False;
_defaultvatrate = 20.0;
_vatreg = anywheresoftware.b4a.keywords.Common.True;
_licensetype = (int) (0);
_expirydate = (long) (0);
_deviceid = "";
_lastcheckindate = (long) (0);
_installdate = (long) (0);
_registered = anywheresoftware.b4a.keywords.Common.False;
_nullprice = (long) (-9999999999999L);
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Runs on each start through handleStart, so the folder paths and settings are re-read every time
 * the service is started.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_dbfolder = new anywheresoftware.b4a.objects.RuntimePermissions().GetSafeDirDefaultExternal("");
// Fall back to the default external folder when no safe folder is available
if ((_dbfolder).equals("")) { 
_dbfolder = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();
 };
// Reports and backups are subfolders of the database folder. For example, "/data/files" gives
// "/data/files/reports" and "/data/files/backups". This code does not create those folders.
_reportfolder = _dbfolder+"/reports";
_backupfolder = _dbfolder+"/backups";
// Copy the bundled database when none exists yet
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_dbfolder,"droidstock.db"))) { 
// Copies from the assets only when the target file is missing, so an existing database on the
// device is never replaced.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"droidstock.db",_dbfolder,"droidstock.db");
_no_db = anywheresoftware.b4a.keywords.Common.False;
 };
_provider._initialize(processBA);
_filters._initialize(processBA);
// Loads the settings and copies their VAT rate, VAT-registered flag and currency over the defaults
// from _process_globals.
gtl.droidstock.settingsdata _sd = new gtl.droidstock.settingsdata();
_sd._initialize(processBA);
_defaultvatrate = _sd._vatrate;
_vatreg = _sd._vatreg;
_currency = _sd._currency;
// Reaches _utils through mostCurrent, so this needs a created service instance.
mostCurrent._utils._timerenabled = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Receives service_taskremoved from onTaskRemoved and does nothing.
 */
public static String  _service_taskremoved() throws Exception{
return "";
}
}
