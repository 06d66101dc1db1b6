package app.settings.watch;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.SinceVersion;
import app.main.core.text.SpanUtils;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@SinceVersion("1.4.9")
@Advanced
public class MakeWatchAppSetting extends BaseFeature {

    public MakeWatchAppSetting() {
        super(R.drawable.ic_watch_import_black_24dp, 2131887044, 2131887043, "makeWatchApp");
    }

    @Override
    public void onClick() {
        // Toggles first, so the check below sees the new value. The notice appears only when the
        // feature was just turned on.
        super.onClick();

        if (settings.makeWatchApp) {
            // The second part of the message is shown in red.
            CharSequence message = TextUtils.concat(
                    context.getText(2131887041),
                    "\n\n",
                    SpanUtils.colored(context.getString(2131887042), Color.RED));

            new AlertDialog.Builder(context)
                    .setTitle(2131887044)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
