package androidx.databinding;

/**
 * The component an Android build generates for data binding. The app declares no binding adapters
 * on instances, so it has no methods.
 */
public interface DataBindingComponent {
}
