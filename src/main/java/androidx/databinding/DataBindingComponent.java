package androidx.databinding;

/**
 * Written by hand in place of the interface the data-binding compiler generates. These layouts use
 * only static binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
