/*
 * Boolean toggle for noBackgroundServices, offered only when none of the settings that rely on
 * background work are in use.
 */
package app.assist;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.cloner.core.settings.base.BooleanItem;
import app.cloner.core.settings.base.Downloadable;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;

@ListItem
@Downloadable
@RootRequired
public class NoBackgroundServicesItem extends BooleanItem {

    public NoBackgroundServicesItem() {
        super(R.drawable.ic_repeat_off_black_24dp,
                R.string.cloner_no_background_services_title,
                R.string.cloner_no_background_services_summary,
                "noBackgroundServices");
    }

    @Override
    public boolean isAvailable() {
        // Unavailable while persistentApp or noKill is on, or while either headphone event has an
        // action. PersistentAppItem and HeadphoneEventsItem make the reverse check against
        // noBackgroundServices.
        return !settings.persistentApp
                && !settings.noKill
                && settings.headphonesPluggedEventAction == CloneSettings.StartExitAction.NONE
                && settings.headphonesUnpluggedEventAction == CloneSettings.StartExitAction.NONE;
    }
}
