// Small replacement of the B4A core library (Bit keyword), written from this project's calls.
package anywheresoftware.b4a.keywords;

/** Bitwise operations. */
public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }
}
