/*
 * Choice setting for rotation lock whose options are the CloneSettings.RotationLock values,
 * labeled by the rotation_lock_entries array. It edits through ScreenLockDialog and refreshes
 * after dismissal. When forceRotationLockUsingOverlay is on, it adds the overlay permission to the
 * base permission set.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.ChoiceFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.settings.dialogs.ScreenLockDialog;

import androidx.annotation.NonNull;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.util.Set;

@Hidden
@Advanced
public class RotationLockFeature extends ChoiceFeature {

    public RotationLockFeature() {
        super(R.drawable.ic_screen_lock_rotation_black_24dp, R.string.rotation_lock, "rotationLock",
                CloneSettings.RotationLock.values(), R.array.rotation_lock_entries);
    }

    @NonNull
    @Override
    public Set<String> getPermissions() {
        Set<String> permissions = super.getPermissions();
        // The permission is added according to the flag's value at call time, so the result
        // follows forceRotationLockUsingOverlay.
        if (settings.forceRotationLockUsingOverlay) {
            permissions.add("android.permission.SYSTEM_ALERT_WINDOW");
        }
        return permissions;
    }

    @Override
    public void showDialog() {
        new ScreenLockDialog(context, settings)
                .setOnDismissListener(d -> update()).show();
    }
}
