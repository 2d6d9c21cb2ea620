// Small replacement of the B4A core library (classes), written from this project's calls.
package anywheresoftware.b4a;

/** A B4A class instance: it raises its events through its own BA. */
public interface B4AClass {
    BA getBA();

    boolean IsInitialized();

    BA getActivityBA();

    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public BA getBA() {
            return ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }

        /** The BA of the current activity of the module this instance was made in, else its own BA. */
        public BA getActivityBA() {
            BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
            return a != null ? a : ba;
        }
    }
}
