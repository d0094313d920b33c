// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served):
// the component interface the generated code passes around. The app declares no binding adapters
// that need an instance, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
