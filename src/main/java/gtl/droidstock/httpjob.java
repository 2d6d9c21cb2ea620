/*
 * Holds one HTTP request and the state of its outcome. A caller initializes the job with a name
 * and a target module, then calls _download, which sets up a GET and queues the job to
 * httputils2service. When the service finishes, it calls _complete with a task id, and the job is
 * then handed to the target's JobDone sub. The task id names the temp file that _getstring reads
 * and _release deletes, so both only make sense once _complete has run.
 */
package gtl.droidstock;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One HTTP request run by httputils2service. The body of a successful response is saved by the
 * service in its temp folder under the task id; _complete hands the finished job to the target's
 * JobDone sub.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Maps sub names to methods and is shared by all jobs. The first job fills it by reflection
     * and later jobs reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Kept with the job, so a JobDone handler shared by several jobs can tell them apart through
     * this field.
     */
    public String _jobname = "";
    public boolean _success = false;
    public String _username = "";
    public String _password = "";
    public String _errormessage = "";
    /**
     * The module whose JobDone sub receives the finished job.
     */
    public Object _target = null;
    /**
     * The id the service gave this job, which also names the temp file holding the body. It stays
     * 0 until _complete runs.
     */
    public int _taskid = 0;
    public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
    public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response = null;
    public Object _tag = null;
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
    public xuiviewsutils _xuiviewsutils = null;

/**
 * Creates this job's BA only once, but runs _class_globals on every call. Initializing again
 * therefore clears all results and starts a fresh request.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "gtl.droidstock.httpjob");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    // In the debug shell the globals sub is called by reflection. Otherwise it is raised as the
    // class_globals event.
    if (BA.isShellModeRuntimeCheck(ba)) 
	   this.getClass().getMethod("_class_globals", httpjob.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}

 public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_username = "";
_password = "";
_errormessage = "";
_target = null;
_taskid = 0;
// Each initialization gets a new request object, so a job that is initialized again never carries
// over the previous request.
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_response = null;
_tag = null;
return "";
}
/**
 * _class_globals runs inside innerInitialize before the name and target are stored, so it cannot
 * overwrite them.
 */
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
/**
 * Sends a GET request for the link. The service runs the job and calls _complete when it ends.
 */
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
// SubmitJob is queued with CallSubDelayed2 rather than called, so it runs after the current sub
// returns, with the GET already set up on _req.
Common.CallSubDelayed2(ba,(Object)(httputils2service.getObject()),"SubmitJob",this);
return "";
}
/**
 * Returns the same request object that SubmitJob sends.
 */
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
/**
 * The saved response body as UTF-8 text.
 */
public String  _getstring() throws Exception{
// Reads the file whose name is the decimal task id; for example, task 7 reads file "7" in the
// service's temp folder. This only works after _complete has set _taskid and before _release
// deletes the file.
return Common.File.ReadString(httputils2service._tempfolder,BA.NumberToString(_taskid));
}
/**
 * Deletes the saved response body.
 */
public String  _release() throws Exception{
// Deletes the file under the same name that _getstring reads, so call it only once the body is no
// longer needed.
Common.File.Delete(httputils2service._tempfolder,BA.NumberToString(_taskid));
return "";
}
/**
 * Called by httputils2service when the job ends. Raises JobDone(this job) in the target module.
 */
public String  _complete(int _id) throws Exception{
// The id is stored before JobDone is queued, so _getstring and _release inside the handler name
// the right file.
_taskid = _id;
Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
