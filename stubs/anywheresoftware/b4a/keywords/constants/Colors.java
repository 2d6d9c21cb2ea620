// Small replacement of the B4A core library (Colors keyword), written from this project's calls.
package anywheresoftware.b4a.keywords.constants;

/** ARGB colour ints. */
public class Colors {
    public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Red = 0xFFFF0000, Green = 0xFF00FF00, Gray = 0xFF888888,
            LightGray = 0xFFCCCCCC;

    public static int ARGB(int a, int r, int g, int b) {
        return (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
    }

    public static int RGB(int r, int g, int b) {
        return ARGB(255, r, g, b);
    }
}
