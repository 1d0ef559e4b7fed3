// Stand-in for android.arch.lifecycle's ViewModelStoreOwner (not served at any version), which
// the support library's FragmentActivity and Fragment implement.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}
