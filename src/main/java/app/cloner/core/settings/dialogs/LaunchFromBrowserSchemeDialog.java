package app.cloner.core.settings.dialogs;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import org.apache.commons.lang3.StringUtils;

import app.cloner.core.settings.base.ItemHost;
import app.lib.ViewUtils;

/**
 * Edits the link scheme that starts the clone from a browser ("scheme://..."); the app's package
 * name is offered as the hint. OK stores the trimmed scheme (blank: none); Cancel leaves it.
 */
public class LaunchFromBrowserSchemeDialog extends AlertDialog.Builder {
    public LaunchFromBrowserSchemeDialog(Context context, ItemHost host, CloneSettings settings) {
        super(context);
        EditText field = new EditText(context);
        field.setSingleLine();
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        field.setHint(host.getPackageName());
        field.setText(settings.launchFromBrowserScheme);
        FrameLayout layout = new FrameLayout(context);
        ViewUtils.setPaddingDp(layout, 16);
        layout.addView(field);
        setTitle(R.string.launch_from_browser_scheme);
        setMessage(R.string.launch_from_browser_scheme_message);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) ->
                settings.launchFromBrowserScheme = StringUtils.trimToNull(field.getText().toString()));
    }
}
