/*
 * Feature option keyed "runtime_modding_options" with a true final constructor flag. It lists
 * three string resources, the first matching the constructor's fourth argument.
 */
package app.upgrade.options;

import com.appcloner.sni.R;

import app.upgrade.base.FeatureWithIds;

import java.util.Arrays;
import java.util.List;

public class RuntimeModdingOption extends FeatureWithIds {
    public RuntimeModdingOption() {
        super("runtime_modding_options", R.drawable.ic_send_black_48dp, 2131886159, 2131886158, true);
    }

    @Override
    public List<Integer> getResourceIds() {
        return Arrays.asList(2131886158,
                2131886156,
                2131886157);
    }
}
