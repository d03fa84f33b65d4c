package androidx.databinding;

/** The app uses no binding adapters that need an instance, so its component has no getters. */
public interface DataBindingComponent {
}
