/*
 * Donation tier keyed "donate_huge" with a business icon. Its summary joins three string resources
 * in the form "A / B + C".
 */
package app.upgrade.options;

import android.content.Context;

import com.appcloner.sni.R;

import app.upgrade.base.DonationItem;

public class DonateHugeOption extends DonationItem {
    public DonateHugeOption() {
        super("donate_huge", R.drawable.ic_business_black_48dp, 2131886520, 2131886521);
    }

    @Override
    public CharSequence getSummary(Context context) {
        return context.getString(2131886515)
                + " / " + context.getString(2131886406)
                + " + " + context.getString(2131886398);
    }
}
