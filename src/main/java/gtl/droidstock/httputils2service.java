/*
 * Runs an Android service that executes HTTP jobs through one shared OkHttp client and hands each
 * result back to its job object. SubmitJob gives each job the next task id, stores the job in a
 * map under that id and starts the request. The client's callbacks look the job up by the same id.
 * On success the body is streamed into a temp file named after the id, and CompleteJob then
 * removes the map entry and calls the job's complete method. The client, map, counter and temp
 * folder are static process state shared by every caller, and SubmitJob runs Service_Create itself
 * if the map was never initialized.
 */
package gtl.droidstock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httputils2service extends android.app.Service {
	/**
	 * Forwards any received broadcast to this service, wrapping the original intent as the
	 * "b4a_internal_intent" extra so the start handling can recover it.
	 */
	public static class httputils2service_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (httputils2service) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, httputils2service.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}
	}

	/**
	 * Set in onCreate and cleared in onDestroy; _service_start reads it, so it is valid only while
	 * a service instance is alive.
	 */
	static httputils2service mostCurrent;
	/**
	 * Runtime context for the whole process, built by the first onCreate and reused by later
	 * service instances.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;

/**
 * Initialized with the event prefix "hc", which is why the response callbacks below are named
 * _hc_responsesuccess and _hc_responseerror.
 */
public static OkHttpClientWrapper _hc = null;
/**
 * Pending jobs keyed by task id; an entry is removed when its job completes, so a missing entry
 * means that id has already finished.
 */
public static anywheresoftware.b4a.objects.collections.Map _taskidtojob = null;
/**
 * Directory that receives response bodies, one file per task id.
 */
public static String _tempfolder = "";
/**
 * Last task id handed out; it is incremented before use, so the first id is 1.
 */
public static int _taskcounter = 0;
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
public gtl.droidstock.utils _utils = null;
public xuiviewsutils _xuiviewsutils = null;

	public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // One-time process setup: later service creations find processBA already set and skip this
        // block.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "gtl.droidstock", "gtl.droidstock.httputils2service");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2((Object)null, true, "SHELL", false);
	    	    }
            try {
                // Runs main's initializeProcessGlobals by reflection so process globals exist
                // before this service raises events; any failure aborts creation as a
                // RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2((Object)null, true, "CREATE", true, "gtl.droidstock.httputils2service", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise the
        // deferred runnable in onStartCommand raises it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper does not start at once, the runnable queued with addWaitForLayout raises
    	// service_create and only then handleStart, so create always precedes start on that path.
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
	        	ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
            public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (httputils2service) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
            }
        });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the service, it is not restarted until a new start
		// intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (httputils2service) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The reflected sub's parameter count decides the form: a sub with a parameter
    		// receives the wrapped starting intent, one without is raised bare.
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
		BA.LogInfo("** Service (httputils2service) Destroy **");
		// service_destroy is raised before processBA.service and mostCurrent are cleared, so the
		// handler still sees the live service.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; the service is driven only by start intents.
		return null;
	}

/**
 * Completes a job at most once: the lookup followed by Remove means a second call for the same id
 * only logs. Example: task 3 finishes through response_StreamFinish; a later error callback for 3
 * finds no entry and logs "completed multiple times - 3". Success and ErrorMessage are set before
 * _complete, so the job reads its final result.
 */
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
httpjob _job = null;
 //BA.debugLine="Private Sub CompleteJob (TaskId As Int, Success As";
 //BA.debugLine="Private Job As httpjob = TaskIdToJob.Get(TaskId)";
_job = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
 //BA.debugLine="If Job = Null Then";
if (_job== null) {
 //BA.debugLine="Log(\"HttpUtils2Service: job completed multiple ti";
anywheresoftware.b4a.keywords.Common.LogImpl("291488262","HttpUtils2Service: job completed multiple times - "+BA.NumberToString(_taskid),0);
 }else {
 //BA.debugLine="TaskIdToJob.Remove(TaskId)";
_taskidtojob.Remove((Object)(_taskid));
 //BA.debugLine="Job.Success = Success";
_job._success /*boolean*/  = _success;
 //BA.debugLine="Job.ErrorMessage = ErrorMessage";
_job._errormessage /*String*/  = _errormessage;
 // hand the result back to the job
_job._complete(_taskid);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Releases the response, then fails the job. The server's error body is preferred as the message
 * when it is non-empty, and the client's reason text is used otherwise.
 */
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
httpjob _job = null;
 //BA.debugLine="Sub hc_ResponseError (Response As OkHttpResponse, R";
 //BA.debugLine="Log(\"ResponseError. Reason: \" & Reason & \", Respo";
anywheresoftware.b4a.keywords.Common.LogImpl("291422721","ResponseError. Reason: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason))+", Response: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response.getErrorResponse())),0);
 //BA.debugLine="Response.Release";
_response.Release();
 //BA.debugLine="Private Job As httpjob = TaskIdToJob.Get(TaskId)";
_job = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
 //BA.debugLine="If Job = Null Then";
if (_job== null) {
 //BA.debugLine="Log(\"HttpUtils2Service (hc_ResponseError): job co";
anywheresoftware.b4a.keywords.Common.LogImpl("291422725","HttpUtils2Service (hc_ResponseError): job completed multiple times - "+BA.NumberToString(_taskid),0);
 }else {
 //BA.debugLine="Job.Response = Response";
_job._response = _response;
 //BA.debugLine="If Response.ErrorResponse <> \"\" Then";
if ((_response.getErrorResponse()).equals("") == false) {
 //BA.debugLine="CompleteJob(TaskId, False, Response.ErrorRespons";
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_response.getErrorResponse());
 }else {
 //BA.debugLine="CompleteJob (TaskId, False, Reason)";
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_reason);
 };
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Does not complete the job here. It streams the body asynchronously into tempFolder/<taskid>, and
 * completion follows in response_StreamFinish.
 */
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
httpjob _job = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
 //BA.debugLine="Sub hc_ResponseSuccess (Response As OkHttpResponse,";
 //BA.debugLine="Private Job As httpjob = TaskIdToJob.Get(TaskId)";
_job = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
 //BA.debugLine="If Job = Null Then";
if (_job== null) {
 //BA.debugLine="Log(\"HttpUtils2Service (hc_ResponseSuccess): job";
anywheresoftware.b4a.keywords.Common.LogImpl("291291651","HttpUtils2Service (hc_ResponseSuccess): job completed multiple times - "+BA.NumberToString(_taskid),0);
 }else {
 //BA.debugLine="Job.Response = Response";
_job._response = _response;
 //BA.debugLine="Private out As OutputStream = File.OpenOutput(Te";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opened without append, so an older file with the same task id is overwritten.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Response.GetAsynchronously(\"response\", out, True,";
_response.GetAsynchronously(processBA,"response",_out.getObject(),anywheresoftware.b4a.keywords.Common.True,_taskid);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Creates fresh shared state; the map object is created here but not initialized, which is what
 * SubmitJob's IsInitialized check detects.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Private hc As OkHttpClient";
_hc = new OkHttpClientWrapper();
 //BA.debugLine="Private TaskIdToJob As Map";
_taskidtojob = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="Private tempFolder As String";
_tempfolder = "";
 //BA.debugLine="Private taskCounter As Int";
_taskcounter = 0;
 //BA.debugLine="End Sub";
return "";
}
/**
 * Raised under the "response" prefix given to GetAsynchronously. On failure, the message of the
 * last recorded exception becomes the job's error message.
 */
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
 //BA.debugLine="Sub response_StreamFinish (Success As Boolean, Tas";
 //BA.debugLine="If Success Then";
if (_success) {
 //BA.debugLine="CompleteJob(TaskId, Success, \"\")";
_completejob(_taskid,_success,"");
 }else {
 //BA.debugLine="CompleteJob(TaskId, Success, LastException.Messa";
_completejob(_taskid,_success,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Chooses a writable temp folder: it writes and deletes a probe file in the internal cache, and
 * falls back to the internal directory if that throws. The client is initialized only on the first
 * call, but the task map is initialized on every call.
 */
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="tempFolder = File.DirInternalCache";
_tempfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternalCache();
 //BA.debugLine="Try";
try { //BA.debugLine="File.WriteString(tempFolder, \"~test.test\", \"test";
anywheresoftware.b4a.keywords.Common.File.WriteString(_tempfolder,"~test.test","test");
 //BA.debugLine="File.Delete(tempFolder, \"~test.test\")";
anywheresoftware.b4a.keywords.Common.File.Delete(_tempfolder,"~test.test");
 } 
       catch (Exception e5) {
			// Records the exception so LastException below returns it.
			processBA.setLastException(e5); //BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("291029511",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 //BA.debugLine="Log(\"Switching to File.DirInternal\")";
anywheresoftware.b4a.keywords.Common.LogImpl("291029512","Switching to File.DirInternal",0);
 //BA.debugLine="tempFolder =  File.DirInternal";
_tempfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
 //BA.debugLine="If hc.IsInitialized = False Then hc.Initialize(\"hc";
if (_hc.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_hc.Initialize("hc");};
 //BA.debugLine="TaskIdToJob.Initialize";
_taskidtojob.Initialize();
 //BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="End Sub";
return "";
}

/**
 * Stops the automatic foreground mode once the service has started.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="Service.StopAutomaticForeground";
mostCurrent._service.StopAutomaticForeground();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Registers the job under the next task id before executing the request, so the callbacks can find
 * it by that id. Credentials are sent only when both username and password are non-empty;
 * otherwise the plain Execute is used. Example: with taskCounter at 4, the job gets id 5, and its
 * body later lands in tempFolder/5.
 */
public static String  _submitjob(httpjob _job) throws Exception{
int _taskid = 0;
 //BA.debugLine="Public Sub SubmitJob (job As httpjob)";
 //BA.debugLine="If TaskIdToJob.IsInitialized = False Then Service";
if (_taskidtojob.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// Covers a submit that arrives before the service was created by running the setup directly.
_service_create();};
 //BA.debugLine="taskCounter = taskCounter + 1";
_taskcounter = (int) (_taskcounter+1);
 //BA.debugLine="Private TaskId As Int = taskCounter";
_taskid = _taskcounter;
 //BA.debugLine="TaskIdToJob.Put(TaskId, job)";
_taskidtojob.Put((Object)(_taskid),(Object)(_job));
 //BA.debugLine="If job.username <> \"\" And job.password <> \"\" The";
if ((_job._username /*String*/ ).equals("") == false && (_job._password /*String*/ ).equals("") == false) { 
 //BA.debugLine="hc.ExecuteCredentials(job.GetRequest, TaskId, jo";
_hc.ExecuteCredentials(processBA,_job._getrequest(),_taskid,_job._username /*String*/ ,_job._password /*String*/ );
 }else {
 //BA.debugLine="hc.Execute(job.GetRequest, TaskId)";
_hc.Execute(processBA,_job._getrequest(),_taskid);
 };
 //BA.debugLine="End Sub";
return "";
}
}
