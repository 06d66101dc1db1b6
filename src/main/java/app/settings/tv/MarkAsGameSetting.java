/*
 * Plain feature switch for marking the app as a game, bound to the "markAsGame" key with no custom
 * behavior.
 */
package app.settings.tv;

import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

public class MarkAsGameSetting extends BaseFeature {

    public MarkAsGameSetting() {
        super(R.drawable.ic_games_black_24dp, R.string.mark_as_game, R.string.mark_as_game_summary, "markAsGame");
    }
}
