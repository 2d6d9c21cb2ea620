// Small replacement of the B4A Collections library (List), written from this project's calls.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public class List extends AbsObjectWrapper<java.util.List> {
    public void Initialize() { setObject(new ArrayList()); }
    // Copies l into a new list, unlike B4A, whose Initialize2 keeps the given list so that both
    // share its items.
    public void Initialize2(java.util.List l) { setObject(l == null ? new ArrayList() : new ArrayList(l)); }
    public void Add(Object o) { getObject().add(o); }
    public void AddAllAt(int i, List l) { getObject().addAll(i, l.getObject()); }
    public void InsertAt(int i, Object o) { getObject().add(i, o); }
    public void RemoveAt(int i) { getObject().remove(i); }
    public Object Get(int i) { return getObject().get(i); }
    public int getSize() { return getObject().size(); }

    /** Sorts items (project types) by the public field named field. */
    public void SortType(String field, final boolean ascending) throws Exception {
        java.util.List l = getObject();
        if (l.isEmpty()) return;
        final java.lang.reflect.Field f = l.get(0).getClass().getField(field);
        l.sort((a, b) -> {
            try {
                int c = ((Comparable) f.get(a)).compareTo(f.get(b));
                return ascending ? c : -c;
            } catch (IllegalAccessException e) { throw new RuntimeException(e); }
        });
    }
}
