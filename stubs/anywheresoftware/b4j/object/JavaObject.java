// Small replacement of the B4A JavaObject library, written from this project's calls.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** Calls the public method of that name whose parameters accept args (boxed numbers and booleans fit primitives). */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object o = getObject();
        // When the wrapped object is a Class, the search runs over java.lang.Class's own methods,
        // so that class's static methods are not reached here, unlike JavaObject, which calls
        // static methods on a wrapped Class.
        Method m = find(o.getClass(), name, args == null ? new Object[0] : args);
        return m.invoke(o, args);
    }

    static Method find(Class<?> c, String name, Object[] args) throws NoSuchMethodException {
        for (Method m : c.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterTypes().length != args.length) continue;
            boolean fit = true;
            Class<?>[] p = m.getParameterTypes();
            for (int i = 0; i < p.length && fit; i++) fit = args[i] == null ? !p[i].isPrimitive() : box(p[i]).isInstance(args[i]);
            if (fit) return m;
        }
        throw new NoSuchMethodException(c.getName() + "." + name);
    }

    static Class<?> box(Class<?> p) {
        if (!p.isPrimitive()) return p;
        if (p == int.class) return Integer.class;
        if (p == boolean.class) return Boolean.class;
        if (p == long.class) return Long.class;
        if (p == float.class) return Float.class;
        if (p == double.class) return Double.class;
        if (p == short.class) return Short.class;
        if (p == byte.class) return Byte.class;
        return Character.class;
    }
}
