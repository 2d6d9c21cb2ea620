// Small replacement of the B4A Collections library (Map), written from this project's calls.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.LinkedHashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Map extends AbsObjectWrapper<java.util.Map> {
    public void Initialize() { setObject(new LinkedHashMap()); }
    public Object Put(Object k, Object v) { return getObject().put(k, v); }
    public Object Get(Object k) { return getObject().get(k); }
    public Object Remove(Object k) { return getObject().remove(k); }
}
