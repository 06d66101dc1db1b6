/*
 * Maps a layout id to a new binding object for its inflated root view, which the data-binding
 * library asks for each layout that has a binding class. The change settings layout is matched
 * first, then the four dialog layouts, and any other id gives null.
 */
package androidx.databinding;

import android.view.View;

import com.appcloner.sni.R;

import app.ui.changesettings.BatchCloneLayoutBinding;
import app.ui.changesettings.ChangeSettingsBinding;
import app.ui.changesettings.CustomPermissionsDialogBinding;
import app.ui.changesettings.DialogLayoutBinding;
import app.ui.changesettings.SplashScreenDialogBinding;

/**
 * The app's layouts that have a binding class, as the data-binding compiler would list them
 * (DataBindingUtil asks it).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /** The layout ids that the dialogs inflate. */
    static final int LAYOUT_BATCHCLONELAYOUT = R.layout.batch_clone_layout;
    static final int LAYOUT_CUSTOMPERMISSIONSDIALOG = R.layout.custom_permissions_dialog;
    static final int LAYOUT_DIALOGLAYOUT = R.layout.dialog_layout;
    static final int LAYOUT_SPLASHSCREENDIALOG = R.layout.splash_screen_dialog;

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root, int layoutId) {
        // The change settings layout is tested before the switch because it has no constant of its
        // own among the case labels.
        if (layoutId == R.layout.change_settings) {
            return new ChangeSettingsBinding(bindingComponent, root);
        }
        switch (layoutId) {
            case LAYOUT_BATCHCLONELAYOUT:
                return new BatchCloneLayoutBinding(bindingComponent, root);
            case LAYOUT_CUSTOMPERMISSIONSDIALOG:
                return new CustomPermissionsDialogBinding(bindingComponent, root);
            case LAYOUT_DIALOGLAYOUT:
                return new DialogLayoutBinding(bindingComponent, root);
            case LAYOUT_SPLASHSCREENDIALOG:
                return new SplashScreenDialogBinding(bindingComponent, root);
            // Null tells the caller that this mapper has no binding for the layout.
            default:
                return null;
        }
    }
}
