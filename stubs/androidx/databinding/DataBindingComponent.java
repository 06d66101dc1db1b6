// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime (an AAR no
// registry here serves): the holder of binding adapters that need an instance; none here.
package androidx.databinding;

public interface DataBindingComponent {
}
