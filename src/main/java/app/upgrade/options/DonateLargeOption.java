/*
 * Donation tier keyed "donate_large" with a gift-card icon. Its summary is one string resource
 * looked up from the given context.
 */
package app.upgrade.options;

import android.content.Context;

import com.appcloner.sni.R;

import app.upgrade.base.DonationItem;

public class DonateLargeOption extends DonationItem {
    public DonateLargeOption() {
        super("donate_large", R.drawable.ic_card_giftcard_black_48dp, 2131886523, 2131886524);
    }

    @Override
    public CharSequence getSummary(Context context) {
        return context.getString(2131886516);
    }
}
