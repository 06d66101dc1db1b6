/*
 * Toggle for the "floatingApp" setting that asks for overlay, task-reorder and vibrate permissions
 * and is offered only while freeFormWindow is off. showDialog replaces the base behavior: it opens
 * FloatingAppDialog and refreshes the entry once that dialog is dismissed.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleFeature;
import app.cloner.settings.dialogs.FloatingAppDialog;

import com.appcloner.sni.R;

@Hidden
@Advanced
@SinceVersion("1.5.29")
@RequiresPermission({"android.permission.SYSTEM_ALERT_WINDOW","android.permission.REORDER_TASKS","android.permission.VIBRATE"})
public class FloatingAppFeature extends ToggleFeature {

    public FloatingAppFeature() {
        super(R.drawable.ic_maximize_black_24dp, R.string.floating_app, 0, "floatingApp");
    }

    @Override
    public boolean isAvailable() {
        return !settings.freeFormWindow;
    }

    @Override
    public void showDialog() {
        new FloatingAppDialog(context, settings).setOnDismissListener(d -> update()).show();
    }
}
