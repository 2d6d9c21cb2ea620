package gtl.droidstock;

import anywheresoftware.b4a.BA;

/**
 * Shares files with other apps: they are copied into the shared folder under the app's files
 * directory and handed out as content:// URIs of the provider declared in the manifest.
 */
public class fileprovider extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to methods and is shared by every instance. The first instance fills it by
     * reflection and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once, but runs _class_globals on every call. Initializing
     * again therefore resets the public fields before _initialize sets them.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "gtl.droidstock.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In the debug shell the globals sub is called by reflection. Otherwise it is raised
        // through the BA as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", fileprovider.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Absolute path of the shared folder. _initialize sets it and _getfileuri reads it.
 */
public String _sharedfolder = "";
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
public String  _class_globals() throws Exception{
 //BA.debugLine="Public SharedFolder As String";
_sharedfolder = "";
return "";
}
/**
 * Derives the folder from the internal files directory and creates it, so callers can write files
 * there straight after initializing.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLine="SharedFolder = File.DirInternal & "/shared"";
_sharedfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/shared";
 //BA.debugLine="File.MakeDir(SharedFolder, "")";
anywheresoftware.b4a.keywords.Common.File.MakeDir(_sharedfolder,"");
return "";
}
/** Returns the content URI of a file in the shared folder, for an intent's extras or attachments. */
public Object  _getfileuri(String _filename) throws Exception{
// The authority must match the one the manifest declares for the provider, and the folder must be
// one of the provider's configured paths. Otherwise getUriForFile throws IllegalArgumentException.
// The name is joined to the folder as given, so a name with separators points into a subfolder.
return androidx.core.content.FileProvider.getUriForFile(ba.context,"gtl.droidstock.provider",new java.io.File(_sharedfolder,_filename));
}
@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}
}
