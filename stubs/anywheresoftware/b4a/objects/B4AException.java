// Small replacement of the B4A core library (LastException), written from this project's calls.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/** The exception a Try block caught, as LastException and Application_Error give it. */
public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        Exception e = getObject();
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
