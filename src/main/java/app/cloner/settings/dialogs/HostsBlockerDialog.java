/*
 * Fills a check box from hostsBlocker and a multi-line field from the hosts asset, if there is
 * one. On OK the trimmed text replaces the asset, or the asset is deleted when the text is empty.
 * hostsBlocker is updated only after that step succeeds, so a failed write keeps the old flag and
 * shows a message instead.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import org.apache.commons.io.FileUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.cloner.core.assets.AssetProvider;
import app.lib.ViewUtils;

/**
 * The hosts blocker: on or off, and the hosts the clone may not reach, one a line, kept as the
 * clone's hosts asset. OK stores both; cancel leaves them.
 */
public class HostsBlockerDialog extends AlertDialog.Builder {
    private static final String TAG = "HostsBlockerDialog";

    public HostsBlockerDialog(Context context, CloneSettings settings, AssetProvider assetProvider) {
        super(context);
        CheckBox enabled = new AppCompatCheckBox(context);
        enabled.setText(R.string.hosts_blocker_enabled);
        enabled.setChecked(settings.hostsBlocker);
        EditText hosts = new AppCompatEditText(context);
        // Multi-line URI text, holding several host names, one per line.
        hosts.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_URI);
        hosts.setHint(R.string.hosts_blocker_hint);
        hosts.setMinLines(3);
        try {
            if (assetProvider.hasAsset(AssetProvider.AssetNames.HOSTS)) {
                hosts.setText(FileUtils.readFileToString(assetProvider.getFile(AssetProvider.AssetNames.HOSTS), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // A failed read is logged and the field is left empty, so the dialog still opens.
            Log.w(TAG, e);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPaddingDp(layout, 20);
        layout.addView(enabled);
        layout.addView(hosts);
        setTitle(R.string.hosts_blocker);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // Trimming strips blank lines and spaces at the two ends only; "  a.com\n\nb.com \n"
            // becomes "a.com\n\nb.com".
            String text = hosts.getText().toString().trim();
            try {
                if (text.isEmpty()) {
                    assetProvider.deleteAsset(AssetProvider.AssetNames.HOSTS);
                } else {
                    // try-with-resources closes the stream even when write throws.
                    try (OutputStream out = assetProvider.getOutputStream(AssetProvider.AssetNames.HOSTS)) {
                        // The added newline ends the last host line, giving "a.com\n\nb.com\n".
                        out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                }
                // Reached only when the asset write or delete did not throw.
                settings.hostsBlocker = enabled.isChecked();
            } catch (IOException e) {
                Log.e(TAG, "Cannot store the hosts", e);
                // The dialog still closes; the flag stays as it was.
                Toast.makeText(context, R.string.hosts_blocker_not_stored, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
