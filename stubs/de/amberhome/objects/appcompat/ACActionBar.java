// Small replacement of the AppCompat wrappers library's ACActionBar, written from this project's calls.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import anywheresoftware.b4a.BA;

/** The activity's support action bar (the layout's ACToolbarLight). */
public class ACActionBar {
    private ActionBar bar;

    public void Initialize(BA ba) { bar = ((AppCompatActivity) ba.activity).getSupportActionBar(); }

    public void setShowUpIndicator(boolean b) { if (bar != null) bar.setDisplayHomeAsUpEnabled(b); }
    public void setUpIndicatorDrawable(Drawable d) { if (bar != null) bar.setHomeAsUpIndicator(d); }
}
