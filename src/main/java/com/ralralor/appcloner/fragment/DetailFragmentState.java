package com.ralralor.appcloner.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.VpnService;

import com.ralralor.appcloner.CloneSettings;

import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ItemHost;
import app.cloner.core.settings.base.ToggleSetting;
import app.upgrade.options.DonateHugeOption;
import app.upgrade.options.DonateMediumOption;
import app.upgrade.options.DonateSmallOption;

/**
 * What the setting items of the clone settings screen see: the screen, the app, its settings and
 * the purchase state.
 */
public class DetailFragmentState implements ItemHost {
    public final MyDetailFragment owner;
    public final MyDetailFragment fragment;
    public final Context context;
    public final FeatureManager featureManager;
    public final FeatureManager licenseChecker;

    public DetailFragmentState(MyDetailFragment fragment) {
        this.owner = this.fragment = fragment;
        this.context = fragment.getActivity();
        this.featureManager = this.licenseChecker = FeatureManager.getInstance(context);
    }

    @Override
    public String getPackageName() {
        return fragment.mPackageName;
    }

    @Override
    public CloneSettings getCloneSettings() {
        return fragment.mCloneSettings;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public MyDetailFragment getFragment() {
        return fragment;
    }

    @Override
    public void onItemChanged(ToggleSetting item) {
        fragment.onItemChanged(item);
    }

    /** Redraws every row. */
    public void update() {
        fragment.updateItems();
    }

    /** The app's icon, or null. */
    public Bitmap getIcon() {
        return fragment.mIcon;
    }

    /** Any donation, the smallest included. */
    public boolean isDonor() {
        return hasMediumCloneLimit();
    }

    /** Clone numbers up to 30: any donation. */
    public boolean hasMediumCloneLimit() {
        return featureManager.isPurchased(DonateSmallOption.class, false);
    }

    /** Clone numbers up to 50: the medium donation or a larger one. */
    public boolean hasHighCloneLimit() {
        return featureManager.isPurchased(DonateMediumOption.class, false);
    }

    /** Clone numbers up to 1000: the huge donation. */
    public boolean hasTopCloneLimit() {
        return featureManager.isPurchased(DonateHugeOption.class, false);
    }

    /** Whether this app may set up a VPN without asking. */
    public boolean hasVpnPermission() {
        return VpnService.prepare(context) == null;
    }
}
