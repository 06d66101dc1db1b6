/*
 * Feature for building a watch app that, after the base click runs, shows a notice with a red
 * warning whenever makeWatchApp is then true.
 */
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
        super(R.drawable.ic_watch_import_black_24dp, R.string.make_watch_app, R.string.make_watch_app_summary, "makeWatchApp");
    }

    @Override
    public void onClick() {
        // The check below reads makeWatchApp after the base click, so it sees whatever state that
        // click left behind.
        super.onClick();

        if (settings.makeWatchApp) {
            // The notice and warning are joined with a blank line, and only the warning is colored
            // red; getText keeps any styling already in the notice string.
            CharSequence message = TextUtils.concat(
                    context.getText(R.string.make_watch_app_notice),
                    "\n\n",
                    SpanUtils.colored(context.getString(R.string.make_watch_app_warning), Color.RED));

            new AlertDialog.Builder(context)
                    .setTitle(R.string.make_watch_app)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
