/*
 * Builds a dialog that lets the user edit a clone's custom permissions as one comma-separated text
 * field. The constructor copies the current list from the settings into PermissionsState, joined
 * with ", ", and binds that state to the inflated layout. On OK the text is split back into a
 * fresh list that replaces the settings' list, while Cancel leaves the settings untouched.
 */
package app.cloner.settings.dialogs;

import app.ui.changesettings.CustomPermissionsDialogBinding;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.util.ArrayList;
import java.util.List;

public class CustomPermissionsDialog extends AlertDialog.Builder {
    /**
     * Holds the text the layout binds to; it starts as an empty string, so a null permission list
     * shows an empty field and the OK handler can split it without a null check.
     */
    public final @NonNull PermissionsState permissionsState = new PermissionsState();

    public CustomPermissionsDialog(Context context, CloneSettings settings) {
        super(context);

        {
            List<String> customPermissions = settings.customPermissions;
            if (customPermissions != null) {
                permissionsState.permissionsText = TextUtils.join(", ", customPermissions);
            }
        }

        CustomPermissionsDialogBinding permissionsBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_permissions_dialog, null, false);
        permissionsBinding.setState(permissionsState);

        setTitle(R.string.custom_permissions);
        View layout = permissionsBinding.getRoot();
        setView(layout);

        TextView messageView = layout.findViewById(R.id.message_view);
        messageView.setText(context.getString(R.string.custom_permissions_message, "<uses-permission \u2026 />"));

        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // A new list is built on every OK, so empty text stores an empty list rather than
            // null; e.g. "a, ,b" splits into "a", " ", "b", and after trimming only "a" and "b"
            // are kept.
            settings.customPermissions = new ArrayList<>();
            for (String permission : permissionsState.permissionsText.split(",")) {
                permission = permission.trim();
                if (!TextUtils.isEmpty(permission)) {
                    settings.customPermissions.add(permission);
                }
            }
        });
    }

    public static class PermissionsState {
        public @NonNull String permissionsText = "";
    }
}
