package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent (the runtime is not served): the
 * instance binding adapters of a build; this app's adapters are static, so it has none.
 */
public interface DataBindingComponent {
}
