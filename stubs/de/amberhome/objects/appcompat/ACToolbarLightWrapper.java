// Small replacement of the AppCompat wrappers library's ACToolbarLight, written from this project's calls.
package de.amberhome.objects.appcompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/** A toolbar that becomes its activity's support action bar (so ACActionBar reaches it). */
public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) setObject(new Toolbar(ba.context));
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
    public CharSequence getTitle() { return getObject().getTitle(); }
    public void setSubTitle(CharSequence s) { getObject().setSubtitle(s); }
    public CharSequence getSubTitle() { return getObject().getSubtitle(); }
}
