package androidx.databinding;

import android.view.View;

/**
 * The app's layouts that have a binding class, as the data-binding compiler would list them
 * (DataBindingUtil asks it).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root, int layoutId) {
        return null;
    }
}
