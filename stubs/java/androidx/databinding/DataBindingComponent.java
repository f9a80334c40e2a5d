// Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler generates
// (the androidx.databinding runtime is not served by Maven Central).
// The app declares no binding adapters, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
