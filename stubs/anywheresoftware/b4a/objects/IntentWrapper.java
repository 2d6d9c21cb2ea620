// Small replacement of the B4A core library (Intent), written from this project's calls.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.Serializable;

/** An android.content.Intent. */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
    /** An intent for action, on the data uri when it is not empty. */
    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri == null || uri.length() == 0 ? null : Uri.parse(uri)));
    }

    public void SetType(String type) {
        Intent i = getObject();
        i.setDataAndType(i.getData(), type);
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }

    public void PutExtra(String name, Object value) {
        if (value instanceof Parcelable)
            getObject().putExtra(name, (Parcelable) value);
        else if (value instanceof String || value == null)
            getObject().putExtra(name, (String) value);
        else
            getObject().putExtra(name, (Serializable) value);
    }
}
