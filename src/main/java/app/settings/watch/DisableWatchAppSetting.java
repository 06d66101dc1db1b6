/*
 * Plain feature switch for disabling the watch app, bound to the "disableWatchApp" key and adding
 * no behavior of its own.
 */
package app.settings.watch;

import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

public class DisableWatchAppSetting extends BaseFeature {

    public DisableWatchAppSetting() {
        super(R.drawable.ic_watch_black_24dp, R.string.disable_watch_app, R.string.disable_watch_app_summary, "disableWatchApp");
    }
}
