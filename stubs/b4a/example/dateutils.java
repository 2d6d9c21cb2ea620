// Small replacement of the B4A DateUtils library, written from this project's calls.
package b4a.example;

/** Code module: the project only runs its process globals. */
public class dateutils {
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
}
