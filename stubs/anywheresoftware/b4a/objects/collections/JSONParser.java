// Small replacement of the B4A JSON library (JSONParser, JSONGenerator) over org.json, written from this project's calls.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"rawtypes", "unchecked"})
public class JSONParser {
    private String text;

    public void Initialize(String text) { this.text = text; }

    // Only an object at the top of the text is read in this stub, and a top-level array makes the
    // JSONObject constructor throw JSONException; the JSON library also has NextArray for a
    // top-level list.
    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject((java.util.Map) toJava(new JSONObject(text)));
        return m;
    }

    private static Object toJava(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            java.util.Map m = new LinkedHashMap();
            for (Iterator<String> it = j.keys(); it.hasNext(); ) { String k = it.next(); m.put(k, toJava(j.get(k))); }
            return m;
        }
        if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            java.util.List l = new ArrayList();
            for (int i = 0; i < a.length(); i++) l.add(toJava(a.get(i)));
            return l;
        }
        return o == JSONObject.NULL ? null : o;
    }

    // Only a map at the top level and compact output are offered here; the JSON library's
    // generator also starts from a list (Initialize2) and writes indented text (ToPrettyString).
    public static class JSONGenerator {
        private JSONObject json;

        public void Initialize(Map m) throws JSONException { json = (JSONObject) toJson(m.getObject()); }

        public String ToString() { return json.toString(); }

        private static Object toJson(Object o) throws JSONException {
            if (o instanceof anywheresoftware.b4a.ObjectWrapper) o = ((anywheresoftware.b4a.ObjectWrapper) o).getObject();
            if (o instanceof java.util.Map) {
                JSONObject j = new JSONObject();
                for (Object e : ((java.util.Map) o).entrySet())
                    j.put(String.valueOf(((java.util.Map.Entry) e).getKey()), toJson(((java.util.Map.Entry) e).getValue()));
                return j;
            }
            if (o instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object x : (java.util.List) o) a.put(toJson(x));
                return a;
            }
            return o == null ? JSONObject.NULL : o;
        }
    }
}
