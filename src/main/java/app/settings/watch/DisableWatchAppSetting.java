package app.settings.watch;

import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

/**
 * Plain on/off feature stored under the "disableWatchApp" settings key.
 */
public class DisableWatchAppSetting extends BaseFeature {

    public DisableWatchAppSetting() {
        super(R.drawable.ic_watch_black_24dp, 2131887353, 2131887352, "disableWatchApp");
    }
}
