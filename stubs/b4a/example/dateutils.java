// Small replacement of the B4A DateUtils library, written from this project's calls.
package b4a.example;

/** Code module: the project only runs its process globals. */
public class dateutils {
public static String  _process_globals() throws Exception{
return "";
}
}
