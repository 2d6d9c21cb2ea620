// Small replacement of the B4A core library (Regex keyword), written from this project's calls.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.regex.Pattern;

/** Regular expressions through java.util.regex. */
public class Regex {
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }

    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.setObject(Pattern.compile(pattern).matcher(text));
        return m;
    }

    public static class MatcherWrapper extends AbsObjectWrapper<java.util.regex.Matcher> {
        public boolean Find() {
            return getObject().find();
        }
    }
}
