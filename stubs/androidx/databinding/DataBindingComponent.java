/*
 * Stand-in for androidx.databinding (databinding-runtime is not served): a small working
 * replacement with only the members that this app's bindings call. See the README.
 */
package androidx.databinding;

/**
 * The component a binding is built with; the app declares no binding adapters that need one.
 */
public interface DataBindingComponent {
}
