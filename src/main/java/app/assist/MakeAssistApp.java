/*
 * A hidden feature keyed "makeAssistApp" that runs the base class's apply step first, so the check
 * below sees whatever state that step leaves in settings.makeAssistApp. When the setting is on and
 * the device runs Android 6.0 or later, it shows an info dialog. The dialog's neutral button tries
 * to open the system assist settings screen.
 */
package app.assist;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.appcloner.sni.R;

import app.common.Logger;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.lib.ToastUtils;
import app.lib.dialog.InfoDialog;

@Hidden
public class MakeAssistApp extends BaseFeature {
    public MakeAssistApp() {
        super(R.drawable.ic_assistant_black_24dp, R.string.make_assist_app_title, R.string.make_assist_app_summary, "makeAssistApp");
    }

    @Override
    public void applyFeature() {
        super.applyFeature();
        if (settings.makeAssistApp && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new InfoDialog(context, "make_assist_app_info", R.string.info_dialog_title)
                    .setTitle(R.string.make_assist_app_title)
                    .setMessage(R.string.make_assist_app_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setNeutralButton(R.string.go_to_settings, (dialog, which) -> {
                        try {
                            // Opens the system "Assist & voice input" settings screen
                            Intent intent = new Intent();
                            // The screen is named by an explicit component inside the system
                            // settings package, not by an action. If that activity is absent,
                            // startActivity throws, and the catch below logs the error and shows a
                            // toast.
                            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$ManageAssistActivity"));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Logger.error("MakeAssistApp", e);
                            ToastUtils.showToast("Failed to open the Assist & voice input screen.", e);
                        }
                    })
                    .show();
        }
    }
}
