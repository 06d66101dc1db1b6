/*
 * Gated toggle for settings.webViewSafeBrowsing, a nullable value where null means unset. It is
 * hidden while all networking is disabled and refused below Android 7.0.
 */
package app.cloner.settings.items2;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.GatedFeatureToggle;
import app.cloner.core.settings.base.Hidden;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@Advanced
@Hidden
public class WebViewSafeBrowsing extends GatedFeatureToggle {
    public WebViewSafeBrowsing() {
        super(R.drawable.ic_security_black_24dp, R.string.label_webview_safebrowsing, R.string.description_webview_safebrowsing, "webViewSafeBrowsing");
    }

    @Override
    public boolean isAvailable() {
        return !settings.disableAllNetworking;
    }

    @Override
    public void onActivate() {
        // Only a null value on an old device is blocked; a non-null value is passed to the base
        // handling on any version.
        if (settings.webViewSafeBrowsing == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            DialogHelper.showMessage(new AlertDialog.Builder(context)
                            .setTitle(R.string.label_webview_safebrowsing),
                    context.getString(R.string.unsupported_before_android_version, "7.0"),
                    android.R.string.ok,
                    null);
        } else {
            super.onActivate();
        }
    }
}
