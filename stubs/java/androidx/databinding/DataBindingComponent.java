// Stand-in for androidx.databinding (data-binding runtime): the component interface that generated
// code passes around. This app binds no custom adapters, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
