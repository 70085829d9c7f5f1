// Stand-in for the data binding runtime (android.databinding, not served with setLifecycleOwner):
// the component handed to bindings. The app declares no instance binding adapters, so it has no
// members; bindings only pass it along.
package android.databinding;

public interface DataBindingComponent {
}
