/*
 * Feature entry whose activation opens AndroidIdDialog on the shared settings instead of flipping
 * a flag, then refreshes its row once the dialog closes.
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.settings.dialogs.AndroidIdDialog;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.30")
@Advanced
@Hidden
public class ChangeAndroidId extends BaseFeature {

    public ChangeAndroidId() {
        super(R.drawable.ic_android_black_24dp, R.string.label_change_android_id, R.string.description_change_android_id, "changeAndroidId");
    }

    @Override
    public void onActivate() {
        // notifyChanged runs on every dismissal, including cancel, so the row shows whatever the
        // dialog left in settings.
        new AndroidIdDialog(context, settings)
                .setOnDismissListener(dialog -> notifyChanged())
                .show();
    }
}
