// Small replacement of the B4A RuntimePermissions library, written from this project's calls.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    /** The app's own external files folder (no permission needed), or its sub folder, created if missing. */
    public String GetSafeDirDefaultExternal(String sub) {
        // When there is no external storage, getExternalFilesDir gives null and this stub returns
        // the bare relative path sub, unlike B4A, which falls back to File.DirInternal.
        java.io.File d = new java.io.File(BA.applicationContext.getExternalFilesDir(null), sub);
        d.mkdirs();
        return d.getPath();
    }
}
