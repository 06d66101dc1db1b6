// Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime (an AAR no
// registry here serves): makes the binding class of a layout. The app's DataBinderMapperImpl
// (which the data-binding compiler would generate) lists its layouts.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of the inflated root of the layout, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root, int layoutId);
}
