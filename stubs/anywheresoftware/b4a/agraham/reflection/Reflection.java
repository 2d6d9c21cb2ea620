// Small replacement of the B4A Reflection library, written from this project's calls.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;

public class Reflection {
    /** The object the Run/Get calls act on. */
    public Object Target;

    public Object GetContext(BA ba) { return ba.context; }

    public Object RunMethod(String name) throws Exception { return RunMethod4(name, null, null); }

    /** One argument given as text, converted to the named type (e.g. "java.lang.boolean"). */
    public Object RunMethod2(String name, String arg, String type) throws Exception {
        Class<?> c = cls(type);
        Object v = c == boolean.class ? Boolean.valueOf(Boolean.parseBoolean(arg)) : c == int.class ? Integer.valueOf(arg) : arg;
        return Target.getClass().getMethod(name, c).invoke(Target, v);
    }

    public Object RunMethod4(String name, Object[] args, String[] types) throws Exception {
        return Target.getClass().getMethod(name, classes(types)).invoke(Target, args);
    }

    public Object RunStaticMethod(String className, String name, Object[] args, String[] types) throws Exception {
        return Class.forName(className).getMethod(name, classes(types)).invoke(null, args);
    }

    /** Value of the named field of Target, looked up through its class and superclasses, public or not. */
    public Object GetField(String name) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) { /* try the superclass */ }
        }
        throw new NoSuchFieldException(name);
    }

    private static Class<?>[] classes(String[] types) throws ClassNotFoundException {
        Class<?>[] r = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < r.length; i++) r[i] = cls(types[i]);
        return r;
    }

    /**
     * Only java.lang.boolean and java.lang.int become primitives here. Other primitive names such
     * as java.lang.float or java.lang.long reach Class.forName and throw ClassNotFoundException,
     * while the Reflection library accepts them.
     */
    private static Class<?> cls(String t) throws ClassNotFoundException {
        switch (t) {
            case "java.lang.boolean": return boolean.class;
            case "java.lang.int": return int.class;
            default: return Class.forName(t);
        }
    }
}
