// Small replacement of the AppCompat wrappers library's ACToolbarLight, written from this project's calls.
package de.amberhome.objects.appcompat;

import android.util.TypedValue;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/** A toolbar in the theme's primary colour that becomes its activity's support action bar (so ACActionBar reaches it). */
public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) {
            Toolbar t = new Toolbar(ba.context);
            TypedValue c = new TypedValue();
            if (ba.context.getTheme().resolveAttribute(android.R.attr.colorPrimary, c, true)) t.setBackgroundColor(c.data);
            setObject(t);
        }
        super.innerInitialize(ba, eventName, true);
        if (ba.activity instanceof AppCompatActivity) ((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
    }

    /** The navigation button raises <event>_navigationitemclick, menu items <event>_menuitemclick(item). */
    public void InitMenuListener() {
        final Toolbar t = getObject();
        t.setNavigationOnClickListener(v -> raise(t, "_navigationitemclick"));
        t.setOnMenuItemClickListener(item -> {
            if (!has("_menuitemclick")) return false;
            raise(t, "_menuitemclick", item);
            return true;
        });
    }

    public void setTitle(CharSequence s) { getObject().setTitle(s); }
    public void setSubTitle(CharSequence s) { getObject().setSubtitle(s); }
}
