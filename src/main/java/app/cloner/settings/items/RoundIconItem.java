/*
 * Provides the round icon support feature toggle, backed by the roundIconSupport setting, whose
 * summary joins a compatibility warning and a note that it may not take effect at once, separated
 * by one space.
 */
package app.cloner.settings.items;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.5.22")
public class RoundIconItem extends BaseFeature {
    public RoundIconItem() {
        super(R.drawable.ic_image_broken_variant, R.string.round_icon_support, 0, "roundIconSupport");
    }

    @Override
    public CharSequence getSummary() {
        return new StringBuilder().append(context.getString(R.string.compatibility_warning)).append(" ").append(context.getString(R.string.may_not_be_effective_immediately)).toString();
    }
}
