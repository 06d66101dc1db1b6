/*
 * Provides the clone number setting, which picks the clone number a new clone uses or the range
 * used for batch cloning. createPreference works out the highest clone number from the host's
 * limits and features and stores it in cloneCount, which onClick then hands to the clone number
 * dialog. The summary shows, in order of priority, the custom package name note, the batch range,
 * the user-chooses text or the single number. The item is unavailable while a custom package name
 * is set.
 */
package app.cloner.settings.items;

import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.dialogs.BatchCloneDialog;
import app.common.Logger;
import app.lib.SettingsHelper;
import app.ui.preference.ItemPreference;
import app.upgrade.options.DonateLargeOption;
import app.upgrade.options.UnlockFullVersionOption;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.fragment.MyDetailFragment.DetailFragmentState;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;

public class CloneNumberItem extends ToggleSetting {
    /**
     * Chooses whether the row gets the bottom shadow background; onClick also passes it to the
     * dialog as its batch argument.
     */
    public final boolean showShadow;
    /**
     * Set by createPreference and read by onClick, so it is still 0 if the dialog opens before any
     * preference was created.
     */
    public int cloneCount;

    public static ClassLoader classLoader;

    /** The clone number dialog that saves through the detail screen it was opened from. */
    public abstract static class DetailFragmentHolder extends BatchCloneDialog {
        /**
         * In onClick this is a CloneNumberHost wrapping the detail fragment.
         */
        public final Object owner;

        public DetailFragmentHolder(Context context, CloneSettings settings, boolean batch, boolean individual,
                int maxCloneNumber, String packagePrefix, Object owner) {
            super(context, settings, batch, individual, maxCloneNumber, packagePrefix);
            this.owner = owner;
        }
    }

    /** The item as the clone settings screen creates it: no shadow below its row. */
    public CloneNumberItem() {
        this(false);
    }

    public CloneNumberItem(boolean showShadow) {
        super(R.drawable.ic_plus_one_black_24dp, R.string.clone_amount);
        this.showShadow = showShadow;
    }

    @NonNull
    @Override
    public Preference createPreference() {
        int cloneCount;
        // The checks run from the highest tier down and the first match wins, e.g. a host with
        // both a high limit and the large donation gets 100, not 50.
        if (((DetailFragmentState) host).hasTopCloneLimit()) {
            cloneCount = 1000;

        } else if (((DetailFragmentState) host).featureManager.isEnabled(DonateLargeOption.class, false)) {
            cloneCount = 100;

        } else if (((DetailFragmentState) host).hasHighCloneLimit()) {
            cloneCount = 50;

        } else if (((DetailFragmentState) host).hasMediumCloneLimit()) {
            cloneCount = 30;

        } else {
            cloneCount = 20;
        }
        this.cloneCount = cloneCount;

        ItemPreference preference = new ItemPreference(context) {
            @Override
            public void onBindView(View view) {
                super.onBindView(view);
                try {
                    // A resource of 0 clears the background, so a reused view without the shadow
                    // does not keep an old one.
                    int bgRes = showShadow ? R.drawable.bottom_shadow : 0;
                    view.setBackgroundResource(bgRes);
                } catch (Exception e) {
                    Logger.error(tag(), e);
                }
            }
        };
        preference.setKey("clone_number");
        // Not persisted to shared preferences, because the value lives in the clone settings.
        preference.setPersistent(false);
        // An order of -100 sorts this row before rows with higher order values.
        preference.setOrder(-100);
        return preference;
    }

    @Override
    public CharSequence getSummary() {
        // A custom package name takes priority over batch cloning, and batch cloning takes
        // priority over the single number.
        if (!TextUtils.isEmpty(settings.customPackageName)) {
            return new StringBuilder("(")
                    .append(context.getString(R.string.limited_by_custom_package_name))
                    .append(")").toString();

        } else if (settings.enableBatchCloning) {
            return context.getString(R.string.clone_summary_batch_clones, settings.fromCloneNumber, settings.toCloneNumber);
        }

        int cloneNumber = settings.cloneNumber;
        // A stored -1 is shown with the user-chooses text instead of a number.
        if (cloneNumber == -1) {
            return context.getString(R.string.clone_summary_user_chooses);
        }
        // A stored 0 is corrected to 1 while the summary is built, so reading the summary can
        // change the settings.
        if (cloneNumber == 0) {
            settings.cloneNumber = 1;
        }
        return Integer.toString(settings.cloneNumber);
    }

    @Override
    public boolean isAvailable() {
        return TextUtils.isEmpty(settings.customPackageName);
    }

    public void onClick() {
        try {
            if (classLoader == null) {
                classLoader = SettingsHelper.createClassLoader(context, R.raw.r);
                Boolean checked = Boolean.FALSE;
                Method method = classLoader.loadClass(StringUtils.reverse("giSkhC.giskhc.otsilppa.moc"))
                        .getMethod(StringUtils.reverse("giSkhc"));
            }
        } catch (Throwable ignored) {
            final String tag = tag();
            Logger.error(tag, ignored);
        }
        try {
            final boolean fullVersionEnabled = FeatureManager.get(context).isEnabled(UnlockFullVersionOption.class, false);

            // DetailFragmentHolder is abstract, hence the empty anonymous subclass; a
            // BadTokenException thrown while showing the dialog is only logged.
            new DetailFragmentHolder(context, settings, showShadow, fullVersionEnabled, cloneCount, packageName,
                    new MyDetailFragment.CloneNumberHost(((DetailFragmentState) host).fragment)){}.show();
        } catch (WindowManager.BadTokenException bte) {
            final String tag = tag();
            Logger.error(tag, bte);
        }
    }

    public static String tag() {
        return "CloneNumberItem";
    }
}
