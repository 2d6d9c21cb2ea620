// Small replacement of the B4A Files library (File and its streams), written from this project's calls.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.*;

/** The object behind Common.File (members static: the code also calls them on the class). DirAssets is a marker read through the app's AssetManager. */
public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() { return ASSETS; }
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().toString(); }
    public static String getDirInternalCache() { return BA.applicationContext.getCacheDir().toString(); }
    public static String getDirDefaultExternal() { return BA.applicationContext.getExternalFilesDir(null).toString(); }

    private static java.io.File f(String dir, String name) { return new java.io.File(dir, name); }

    public static boolean Exists(String dir, String name) throws IOException {
        if (!ASSETS.equals(dir)) return f(dir, name).exists();
        try { BA.applicationContext.getAssets().open(name).close(); return true; } catch (FileNotFoundException e) { return false; }
    }
    public static boolean Delete(String dir, String name) { return f(dir, name).delete(); }
    public static void MakeDir(String parent, String dir) { f(parent, dir).mkdirs(); }
    public static long LastModified(String dir, String name) { return f(dir, name).lastModified(); }

    public static List ListFiles(String dir) {
        List l = new List();
        l.Initialize();
        String[] names = new java.io.File(dir).list();
        // A folder that is missing or cannot be read gives an initialized empty list in this stub,
        // while the Files library gives an uninitialized list then. File.DirAssets is not listed
        // from the app's assets here; the marker is only read as an ordinary folder name.
        if (names != null) for (String n : names) l.Add(n);
        return l;
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(f(dir, name)));
        return w;
    }
    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(f(dir, name), append));
        return w;
    }

    public static void Copy(String dir1, String name1, String dir2, String name2) throws IOException {
        try (InputStream i = OpenInput(dir1, name1).getObject(); OutputStream o = OpenOutput(dir2, name2, false).getObject()) { Copy2(i, o); }
    }
    /**
     * The input stream is left open here, whereas the Files library's Copy2 closes it at the end;
     * Copy and ReadString close it themselves through try-with-resources.
     */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        out.flush();
    }
    public static void WriteString(String dir, String name, String text) throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f(dir, name)), "UTF-8")) { w.write(text); }
    }

    public static String ReadString(String dir, String name) throws IOException {
        try (InputStream in = OpenInput(dir, name).getObject()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            Copy2(in, b);
            return b.toString("UTF-8");
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException { getObject().close(); }
    }

    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream in) throws IOException { setObject(new BufferedReader(new InputStreamReader(in, "UTF-8"))); }
        public String ReadLine() throws IOException { return getObject().readLine(); }
        public void Close() throws IOException { getObject().close(); }
    }

    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize(OutputStream out) throws IOException { setObject(new BufferedWriter(new OutputStreamWriter(out, "UTF-8"))); }
        public void WriteLine(String s) throws IOException { getObject().write(s + "\n"); }
        public void Close() throws IOException { getObject().close(); }
    }
}
