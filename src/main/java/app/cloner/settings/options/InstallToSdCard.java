/*
 * Plain feature switch keyed installToSdCard; it supplies only an icon, title, help text and key,
 * and BaseFeature does the rest.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

@Hidden
public class InstallToSdCard extends BaseFeature {
    public InstallToSdCard() {
        super(R.drawable.ic_sd_storage_black_24dp, R.string.install_to_sdcard__title, R.string.install_to_sdcard__help, "installToSdCard");
    }
}
