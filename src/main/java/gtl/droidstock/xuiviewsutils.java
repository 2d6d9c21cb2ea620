/*
 * A code module with no process globals: getObject always throws, and _process_globals returns an
 * empty string.
 */
package gtl.droidstock;

public class xuiviewsutils {
private static xuiviewsutils mostCurrent = new xuiviewsutils();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _process_globals() throws Exception{
return "";
}
}
