// Stand-in for android.arch.lifecycle's ViewModelStore (not served at any version); the app keeps
// no view models, so there is nothing to clear.
package android.arch.lifecycle;

public class ViewModelStore {

    public final void clear() {
    }
}
