/*
 * Donation tier keyed "donate_medium" with a gift-card icon. Its summary is one string resource
 * looked up from the given context.
 */
package app.upgrade.options;

import android.content.Context;

import com.appcloner.sni.R;

import app.upgrade.base.DonationItem;

public class DonateMediumOption extends DonationItem {
    public DonateMediumOption() {
        super("donate_medium", R.drawable.ic_card_giftcard_black_48dp, 2131886526, 2131886527);
    }

    @Override
    public CharSequence getSummary(Context context) {
        return context.getString(2131886518);
    }
}
