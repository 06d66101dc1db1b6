/*
 * Feature option keyed "google_maps_support" with a map icon and a false final constructor flag.
 * It lists two string resources, the first of which is also the constructor's fourth argument.
 */
package app.upgrade.options;

import com.appcloner.sni.R;

import app.upgrade.base.FeatureWithIds;

import java.util.Arrays;
import java.util.List;

public class GoogleMapsSupportOption extends FeatureWithIds {
    public GoogleMapsSupportOption() {
        super("google_maps_support", R.drawable.ic_map_black_48dp, 2131886154, 2131886153, false);
    }

    @Override
    public List<Integer> getResourceIds() {
        return Arrays.asList(2131886153,
                2131886152);
    }
}
