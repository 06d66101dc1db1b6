/*
 * Feature option keyed "safe_update" with an undo icon and a false final constructor flag. It
 * lists three string resources, the first matching the constructor's fourth argument.
 */
package app.upgrade.options;

import com.appcloner.sni.R;

import app.upgrade.base.FeatureWithIds;

import java.util.Arrays;
import java.util.List;

public class SafeUpdateOption extends FeatureWithIds {
    public SafeUpdateOption() {
        super("safe_update", R.drawable.ic_file_undo_black_48dp, 2131886166, 2131886164, false);
    }

    @Override
    public List<Integer> getResourceIds() {
        return Arrays.asList(2131886164,
                2131886161,
                2131886162);
    }
}
