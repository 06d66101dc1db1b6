package app.cloner.core.settings.dialogs;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.util.regex.Pattern;

import app.cloner.core.settings.base.ItemHost;
import app.lib.ToastUtils;
import app.lib.ViewUtils;

/**
 * Edits the package name the clone gets instead of a numbered one (customPackageName). OK stores
 * a valid name, and an empty field clears it; a name that is not a package name is refused with a
 * toast and changes nothing.
 */
public class CustomPackageNameDialog extends AlertDialog.Builder {
    /** Two or more dot-separated parts, each a letter followed by letters, digits or underscores. */
    private static final Pattern PACKAGE_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+");

    public CustomPackageNameDialog(Context context, ItemHost host, CloneSettings settings) {
        super(context);
        EditText editText = new EditText(context);
        editText.setId(android.R.id.edit);
        editText.setSingleLine();
        editText.setHint(host.getPackageName());
        editText.setText(settings.customPackageName);
        ViewUtils.setPaddingDp(editText, 16);
        setTitle(R.string.custom_app_id);
        setView(editText);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            String name = editText.getText().toString().trim();
            if (name.isEmpty()) {
                settings.customPackageName = null;
            } else if (PACKAGE_NAME.matcher(name).matches()) {
                settings.customPackageName = name;
            } else {
                ToastUtils.showToast(R.string.custom_app_id_invalid);
            }
        });
    }
}
