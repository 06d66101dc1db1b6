/*
 * Plain feature switch for enabling a TV version, bound to the "enableTvVersion" key with no
 * overrides.
 */
package app.settings.tv;

import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

public class TvVersionSetting extends BaseFeature {

    public TvVersionSetting() {
        super(R.drawable.ic_tv_black_24dp, R.string.enable_tv_version, R.string.enable_tv_version_summary, "enableTvVersion");
    }
}
