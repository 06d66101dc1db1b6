/*
 * Hidden toggle row for an override of the clone's minimum SDK version, stored as an int where 0
 * or less means unset. Its summary and active state are both derived from that value. Clicking
 * opens an InputDialogBuilder subclass with a numeric field, a hint holding the source APK's own
 * min SDK, and an info/warning message. OK parses the text back into settings and refreshes the
 * row.
 */
package app.cloner.settings.dialogs2;

import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleSetting;
import app.common.Logger;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import app.lib.ApkInfoReader;
import app.lib.EditTextStyler;
import app.lib.ViewUtils;
import util.dialog.InputDialogBuilder;

import java.io.File;

@Hidden
public class MinSdkVersionOption extends ToggleSetting {

    public MinSdkVersionOption() {
        super(R.drawable.ic_assignment_black_24dp, R.string.min_sdk_version);
    }

    @Override
    public Boolean isActive() {
        // Active exactly when getSummary returns a string, which happens only for minSdkVersion >
        // 0.
        return getSummary() != null;
    }

    @Override
    public CharSequence getSummary() {
        // Values of 0 or below produce a null summary. For example, 21 shows "21" and 0 shows
        // nothing.
        if (settings.minSdkVersion > 0) {
            return Integer.toString(settings.minSdkVersion);
        }
        return null;
    }

    @Override
    public void onClick() {
        InputDialogBuilder builder = new InputDialogBuilder(context) {

            @Override
            public EditText createEditText() {
                EditText editText = super.createEditText();
                editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // An unset value leaves the field empty, so the hint below shows through instead
                // of a "0".
                editText.setText(settings.minSdkVersion > 0 ? Integer.toString(settings.minSdkVersion) : "");
                editText.setSelectAllOnFocus(true);
                // Show the original APK's min SDK version as hint
                try {
                    // The hint needs the host to be a DetailFragmentState with a fragment whose
                    // mApkFilePath points at the source APK. A -1 result from ApkInfoReader leaves
                    // the field without a hint.
                    String apkFilePath = ((MyDetailFragment.DetailFragmentState) host).fragment.mApkFilePath;
                    int minSdk = ApkInfoReader.getMinSdkVersion(new File(apkFilePath));
                    if (minSdk != -1) {
                        editText.setHint(Integer.toString(minSdk));
                    }
                } catch (Exception e) {
                    // Any failure here, such as a null path or a wrong host type, only costs the
                    // hint; the field is still styled and returned.
                    Logger.error("MinSdkVersionOption", e);
                }
                EditTextStyler.applyStyle(editText);
                return editText;
            }

            @NonNull
            @Override
            public LinearLayout createLayout() {
                return new LinearLayout(context);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void addMessage(LinearLayout layout) {
                TextView message = new TextView(context);
                message.setText(context.getString(R.string.min_sdk_version_info) + "\n\n" + context.getString(R.string.manifest_warning));
                ViewUtils.setTopMargin(message, 16.0F);
                ViewUtils.setTopPaddingDp(message, 4.0F);
                message.setTextAppearance(context, android.R.style.TextAppearance_Small);
                layout.addView(message);
            }
        };

        builder.setTitle(R.string.min_sdk_version)
                .setPositiveButton(android.R.string.ok, (di, which) -> {
                    int minSdkVersion;
                    // The text is parsed with Integer.parseInt. Empty or unparsable text, e.g. ""
                    // or "abc", throws and becomes 0, which stores "unset" and clears the summary.
                    // Text "23" stores 23.
                    try {
                        minSdkVersion = Integer.parseInt(builder.getText().toString());
                    } catch (Exception e) {
                        minSdkVersion = 0;
                    }
                    settings.minSdkVersion = minSdkVersion;
                    refresh();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
