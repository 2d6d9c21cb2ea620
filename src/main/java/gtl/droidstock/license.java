package gtl.droidstock;

import anywheresoftware.b4a.BA;

/**
 * Code module for the device id. The id is stored as one line in g.dat under File.DirInternal. The
 * line holds random filler, with the ten id characters, each passed through f, at positions 69 to
 * 78.
 */
public class license {
    private static license mostCurrent = new license();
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

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

/**
 * Removes g.dat from starter.dbfolder when it exists. A missing file is not an error.
 */
public static String  _deleteid(BA _ba) throws Exception{
 //BA.debugLine="Sub DeleteID";
 //BA.debugLine="If File.Exists(starter.dbfolder,\"g.dat\") Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._dbfolder,"g.dat")) { 
 //BA.debugLine="File.Delete(starter.dbfolder,\"g.dat\")";
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._starter._dbfolder,"g.dat");
 };
 //BA.debugLine="End Sub";
return "";
}
// swaps each digit with its symbol and back; other characters pass through unchanged
public static char  _f(BA _ba,char _v) throws Exception{
 //BA.debugLine="Sub f(v As Char) As Char";
 //BA.debugLine="Select v";
switch (BA.switchObjectToInt(_v,BA.ObjectToChar("0"),BA.ObjectToChar("1"),BA.ObjectToChar("2"),BA.ObjectToChar("3"),BA.ObjectToChar("4"),BA.ObjectToChar("5"),BA.ObjectToChar("6"),BA.ObjectToChar("7"),BA.ObjectToChar("8"),BA.ObjectToChar("9"),BA.ObjectToChar("&"),BA.ObjectToChar("%"),BA.ObjectToChar("("),BA.ObjectToChar("^"),BA.ObjectToChar("*"),BA.ObjectToChar("!"),BA.ObjectToChar("="),BA.ObjectToChar("."),BA.ObjectToChar("?"),BA.ObjectToChar("#"))) {
// switchObjectToInt gives the index of the matching value in the list above. Indexes 0 to 9 are
// the digits and 10 to 19 are the symbols. A char that is not listed matches no case and is
// returned unchanged. Applying f twice gives back the input, for example '3' to '^' and back to
// '3', which is how a stored id is read back.
case 0: {
 //BA.debugLine="Case 0 : Return \"&\"";
_v = BA.ObjectToChar("&");
 break; }
case 1: {
 //BA.debugLine="Case 1 : Return \"%\"";
_v = BA.ObjectToChar("%");
 break; }
case 2: {
 //BA.debugLine="Case 2 : Return \"(\"";
_v = BA.ObjectToChar("(");
 break; }
case 3: {
 //BA.debugLine="Case 3 : Return \"^\"";
_v = BA.ObjectToChar("^");
 break; }
case 4: {
 //BA.debugLine="Case 4 : Return \"*\"";
_v = BA.ObjectToChar("*");
 break; }
case 5: {
 //BA.debugLine="Case 5 : Return \"!\"";
_v = BA.ObjectToChar("!");
 break; }
case 6: {
 //BA.debugLine="Case 6 : Return \"=\"";
_v = BA.ObjectToChar("=");
 break; }
case 7: {
 //BA.debugLine="Case 7 : Return \".\"";
_v = BA.ObjectToChar(".");
 break; }
case 8: {
 //BA.debugLine="Case 8 : Return \"?\"";
_v = BA.ObjectToChar("?");
 break; }
case 9: {
 //BA.debugLine="Case 9 : Return \"#\"";
_v = BA.ObjectToChar("#");
 break; }
case 10: {
 //BA.debugLine="Case \"&\" : Return \"0\"";
_v = BA.ObjectToChar("0");
 break; }
case 11: {
 //BA.debugLine="Case \"%\" : Return \"1\"";
_v = BA.ObjectToChar("1");
 break; }
case 12: {
 //BA.debugLine="Case \"(\" : Return \"2\"";
_v = BA.ObjectToChar("2");
 break; }
case 13: {
 //BA.debugLine="Case \"^\" : Return \"3\"";
_v = BA.ObjectToChar("3");
 break; }
case 14: {
 //BA.debugLine="Case \"*\" : Return \"4\"";
_v = BA.ObjectToChar("4");
 break; }
case 15: {
 //BA.debugLine="Case \"!\" : Return \"5\"";
_v = BA.ObjectToChar("5");
 break; }
case 16: {
 //BA.debugLine="Case \"=\" : Return \"6\"";
_v = BA.ObjectToChar("6");
 break; }
case 17: {
 //BA.debugLine="Case \".\" : Return \"7\"";
_v = BA.ObjectToChar("7");
 break; }
case 18: {
 //BA.debugLine="Case \"?\" : Return \"8\"";
_v = BA.ObjectToChar("8");
 break; }
case 19: {
 //BA.debugLine="Case \"#\" : Return \"9\"";
_v = BA.ObjectToChar("9");
 break; }
}
;
 //BA.debugLine="End Sub";
return _v;
}
/**
 * Applies f to each char in order. Empty input returns "". Example: "10" gives "%&".
 */
public static String  _fs(BA _ba,String _s) throws Exception{
String _m = "";
int _i = 0;
 //BA.debugLine="Sub fs(s As String) As String";
 //BA.debugLine="Dim m As String";
_m = "";
 //BA.debugLine="If s.Length = 0 Then Return m";
if (_s.length()==0) { 
return _m;};
 //BA.debugLine="For i=0 To s.Length-1";
{
final int step4 = 1;
final int limit4 = (int) (_s.length()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
 //BA.debugLine="m = m & f(s.CharAt(i))";
_m = _m+BA.ObjectToString(_f(_ba,_s.charAt(_i)));
 }
};
 //BA.debugLine="Return m";
return _m;
}
/**
 * Returns the stored id or makes a new one. With getnew False and g.dat present, the first line is
 * read and chars 69 to 78 are passed back through f. That line must be at least 79 chars long, or
 * SubString2 throws. Otherwise any old g.dat is deleted and a new id is generated and written.
 * Both paths set starter.deviceid.
 */
public static String  _getdeviceid(BA _ba,boolean _getnew) throws Exception{
String _m = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _ln = "";
int _i = 0;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
boolean _gotid = false;
String _id = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _s = "";
 //BA.debugLine="Sub GetDeviceId(getnew As Boolean) As String";
 //BA.debugLine="Dim m As String";
_m = "";
 //BA.debugLine="Dim tr As TextReader, ln As String, i As Int";
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_ln = "";
_i = 0;
 //BA.debugLine="If Not(getnew) Then";
if (anywheresoftware.b4a.keywords.Common.Not(_getnew)) { 
 //BA.debugLine="If File.Exists(File.DirInternal,\"g.dat\") Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"g.dat")) { 
 //BA.debugLine="tr.Initialize(File.OpenInput(File.DirInternal,\"g.";
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"g.dat").getObject()));
 //BA.debugLine="ln = tr.ReadLine";
_ln = _tr.ReadLine();
 //BA.debugLine="ln = ln.SubString2(69,79)";
_ln = _ln.substring((int) (69),(int) (79));
 //BA.debugLine="m = \"\"";
_m = "";
 //BA.debugLine="For i=0 To 9";
{
final int step11 = 1;
final int limit11 = (int) (9);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
 //BA.debugLine="m = m & f(ln.CharAt(i))";
_m = _m+BA.ObjectToString(_f(_ba,_ln.charAt(_i)));
 }
};
 //BA.debugLine="tr.Close";
_tr.Close();
 //BA.debugLine="starter.deviceid = m";
mostCurrent._starter._deviceid = _m;
 //BA.debugLine="Return m";
return _m;
 };
 };
 //BA.debugLine="If File.Exists(File.DirInternal,\"g.dat\") Then File";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"g.dat")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"g.dat");};
 //BA.debugLine="Dim r As Reflector, gotid As Boolean = False, id";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_gotid = anywheresoftware.b4a.keywords.Common.False;
_id = "";
 //BA.debugLine="r.Target = r.RunStaticMethod(\"java.util.UUID\",";
_r.Target = _r.RunStaticMethod("java.util.UUID","randomUUID",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLine="Do While Not(gotid)";
while (anywheresoftware.b4a.keywords.Common.Not(_gotid)) {
 //BA.debugLine="id = r.RunMethod(\"toString\")";
_id = BA.ObjectToString(_r.RunMethod("toString"));
 //BA.debugLine="id = remove_letters(id)";
_id = _remove_letters(_ba,_id);
 //BA.debugLine="Do While id.StartsWith(\"0\")";
while (_id.startsWith("0")) {
 //BA.debugLine="id = id.SubString(1)";
_id = _id.substring((int) (1));
 }
;
 //BA.debugLine="If id.Length >= 10 Then";
if (_id.length()>=10) { 
 //BA.debugLine="id = id.SubString2(0,10)";
_id = _id.substring((int) (0),(int) (10));
 //BA.debugLine="gotid = True";
_gotid = anywheresoftware.b4a.keywords.Common.True;
 };
 }
;
 //BA.debugLine="Dim tw As TextWriter";
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLine="tw.Initialize(File.OpenOutput(File.DirInternal,\"g";
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"g.dat",anywheresoftware.b4a.keywords.Common.False).getObject()));
 //BA.debugLine="Dim s As String = \"\"";
_s = "";
 //BA.debugLine="For i=0 To 127";
{
final int step32 = 1;
final int limit32 = (int) (127);
_i = (int) (0) ;
for (;_i <= limit32 ;_i = _i + step32 ) {
 //BA.debugLine="s = s & f(Rnd(0,9))";
_s = _s+BA.ObjectToString(_f(_ba,BA.ObjectToChar(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)))));
 }
};
 // random padding with the encoded id at positions 69 to 78
_tw.WriteLine(_s.substring((int) (0),(int) (69))+BA.ObjectToString(_f(_ba,_id.charAt((int) (0))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (1))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (2))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (3))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (4))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (5))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (6))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (7))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (8))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (9))))+_s.substring((int) (79)));
 //BA.debugLine="tw.Close";
_tw.Close();
 //BA.debugLine="starter.deviceid = id";
mostCurrent._starter._deviceid = _id;
 //BA.debugLine="Return id";
return _id;
}
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Returns st unchanged when IsNumber accepts it as a whole. Otherwise it keeps only the single
 * characters that IsNumber accepts. Example: "3f2a-19" gives "3219".
 */
public static String  _remove_letters(BA _ba,String _st) throws Exception{
String _s = "";
int _i = 0;
String _lt = "";
 //BA.debugLine="Sub remove_letters(st As String) As String";
 //BA.debugLine="Dim s As String, i As Int, lt As String";
_s = "";
_i = 0;
_lt = "";
 //BA.debugLine="If IsNumber(st) Then Return st";
if (anywheresoftware.b4a.keywords.Common.IsNumber(_st)) { 
return _st;};
 //BA.debugLine="s = \"\"";
_s = "";
 //BA.debugLine="For i=0 To st.Length-1";
{
final int step3 = 1;
final int limit3 = (int) (_st.length()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
 //BA.debugLine="lt = st.SubString2(i,i+1)";
_lt = _st.substring(_i,(int) (_i+1));
 //BA.debugLine="If IsNumber(lt) = False Then lt = \"\"";
if (anywheresoftware.b4a.keywords.Common.IsNumber(_lt)==anywheresoftware.b4a.keywords.Common.False) { 
_lt = "";};
 //BA.debugLine="s = s & lt";
_s = _s+_lt;
 }
};
 //BA.debugLine="Return s";
return _s;
}
/**
 * Writes a given id in the same layout that GetDeviceId reads. Any existing g.dat is deleted
 * first, so an id whose length is not 10 leaves no file at all. Both paths return False, and
 * starter.deviceid is not set here.
 */
public static boolean  _setdeviceid(BA _ba,String _id) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _s = "";
int _i = 0;
 //BA.debugLine="Sub SetDeviceId(id As String) As Boolean";
 //BA.debugLine="If File.Exists(File.DirInternal,\"g.dat\") Then Fil";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"g.dat")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"g.dat");};
 //BA.debugLine="If id.Length <> 10 Then Return False";
if (_id.length()!=10) { 
return anywheresoftware.b4a.keywords.Common.False;};
 //BA.debugLine="Dim tw As TextWriter";
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
 //BA.debugLine="tw.Initialize(File.OpenOutput(File.DirInternal,\"g";
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"g.dat",anywheresoftware.b4a.keywords.Common.False).getObject()));
 //BA.debugLine="Dim s As String = \"\"";
_s = "";
 //BA.debugLine="For i=0 To 127";
{
final int step7 = 1;
final int limit7 = (int) (127);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
 //BA.debugLine="s = s & f(Rnd(0,9))";
_s = _s+BA.ObjectToString(_f(_ba,BA.ObjectToChar(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (9)))));
 }
};
 // random padding with the encoded id at positions 69 to 78
_tw.WriteLine(_s.substring((int) (0),(int) (69))+BA.ObjectToString(_f(_ba,_id.charAt((int) (0))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (1))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (2))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (3))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (4))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (5))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (6))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (7))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (8))))+BA.ObjectToString(_f(_ba,_id.charAt((int) (9))))+_s.substring((int) (79)));
 //BA.debugLine="tw.Close";
_tw.Close();
 //BA.debugLine="Return False";
return anywheresoftware.b4a.keywords.Common.False;
}
}
