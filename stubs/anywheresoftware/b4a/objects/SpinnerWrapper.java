// Small replacement of the B4A core library's SpinnerWrapper, written from this project's calls.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import androidx.appcompat.widget.AppCompatSpinner;
import anywheresoftware.b4a.BA;

/** A drop-down list of strings; a new selection raises <event>_itemclick(position, value). */
public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    public static class B4ASpinner extends AppCompatSpinner {
        public final ArrayAdapter<String> items;
        /** The selection last reported (or set by code), so only new choices raise the event. */
        int last = -1;

        public B4ASpinner(Context c) {
            super(c);
            items = new ArrayAdapter<String>(c, android.R.layout.simple_spinner_item);
            items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setAdapter(items);
        }
    }

    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || !IsInitialized()) setObject(new B4ASpinner(ba.context));
        super.innerInitialize(ba, eventName, true);
        final B4ASpinner s = getObject();
        if (has("_itemclick")) s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> a, View v, int pos, long id) {
                if (pos == s.last) return;
                s.last = pos;
                raise(s, "_itemclick", pos, s.items.getItem(pos));
            }
            public void onNothingSelected(AdapterView<?> a) { }
        });
    }

    public void Add(Object item) {
        B4ASpinner s = getObject();
        if (s.items.getCount() == 0) s.last = 0;
        s.items.add(String.valueOf(item));
    }

    public void AddAll(anywheresoftware.b4a.objects.collections.List list) {
        for (int i = 0; i < list.getSize(); i++) Add(list.Get(i));
    }

    public void Clear() { getObject().items.clear(); getObject().last = -1; }
    public int getSize() { return getObject().items.getCount(); }
    public String GetItem(int i) { return getObject().items.getItem(i); }
    public int getSelectedIndex() { return getObject().getSelectedItemPosition(); }

    public void setSelectedIndex(int i) {
        getObject().last = i;
        getObject().setSelection(i);
    }
}
