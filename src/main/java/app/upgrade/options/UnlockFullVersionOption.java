/*
 * Premium purchase option keyed "unlock_full_version" with a favorite icon. It passes 0 as its
 * fourth constructor argument and lists one string resource that appears nowhere in the
 * constructor.
 */
package app.upgrade.options;

import com.appcloner.sni.R;

import app.upgrade.base.PremiumPurchaseOption;

import java.util.Collections;
import java.util.List;

public class UnlockFullVersionOption extends PremiumPurchaseOption {
    public UnlockFullVersionOption() {
        super("unlock_full_version", R.drawable.ic_favorite_black_48dp, 2131886874, 0, false);
    }

    @Override
    public List<Integer> getResourceIds() {
        return Collections.singletonList(2131887297);
    }
}
