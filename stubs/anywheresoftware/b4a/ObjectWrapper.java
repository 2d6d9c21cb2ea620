// Small replacement of the B4A core library, written from this project's calls.
package anywheresoftware.b4a;

/** A wrapper that holds one Android or Java object. */
public interface ObjectWrapper<T> {
    T getObject();
}
