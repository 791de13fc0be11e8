/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler
 * generates per app (no registry serves the data-binding runtime). The app's layouts use no
 * instance binding adapters, so the interface has no methods.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
