package app.settings.tv;

import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

/**
 * Plain on/off feature stored under the "markAsGame" settings key.
 */
public class MarkAsGameSetting extends BaseFeature {

    public MarkAsGameSetting() {
        super(R.drawable.ic_games_black_24dp, 2131887052, 2131887051, "markAsGame");
    }
}
