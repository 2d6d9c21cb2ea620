// Small replacement of the B4A core library, written from this project's calls.
package anywheresoftware.b4a;

/** Base of every wrapper: holds the wrapped object, which stays null until initialised. */
public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public void setObject(T o) {
        object = o;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /** Puts o (unwrapped if it is a wrapper) into w and returns w. */
    @SuppressWarnings("unchecked")
    public static <W extends AbsObjectWrapper> W ConvertToWrapper(W w, Object o) {
        if (o instanceof ObjectWrapper)
            o = o instanceof AbsObjectWrapper ? ((AbsObjectWrapper) o).getObjectOrNull() : ((ObjectWrapper) o).getObject();
        w.setObject(o);
        return w;
    }

    @Override
    public String toString() {
        return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : "(" + object.getClass().getSimpleName() + "): " + object;
    }
}
