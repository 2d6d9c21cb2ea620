// Small replacement of the B4A core library's ConcreteViewWrapper (a view of any kind), written from this project's calls.
package anywheresoftware.b4a.objects;

public class ConcreteViewWrapper extends ViewWrapper<android.view.View> {
}
