/*
 * Toggle that replaces the notification icon with a picked image. When it is off, opening it shows
 * the icon chooser menu anchored at the clicked preference view. The setting turns on only when
 * the chooser reports a saved icon. When it is on, opening it runs the inherited handling and then
 * deletes the saved icon asset.
 */
package app.settings.notifications;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.assets.AssetProvider;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;
import com.ralralor.appcloner.fragment.MyDetailFragment.DetailFragmentState;

import app.common.AppIconChooser;

@Restricted
@SinceVersion("1.4.15")
@Advanced
@Hidden
public class ReplaceNotificationIcon extends BaseFeature {
    /**
     * The chooser saves the picked icon under the notification icon asset. REQUEST_CODE is static,
     * so it is set before this field.
     */
    public final AppIconChooser iconPicker = new AppIconChooser(R.string.replace_notification_icon, REQUEST_CODE,
            AssetProvider.AssetNames.NOTIFICATION_ICON) {
        // Each hook reads the enclosing item's fragment, host and settings at call time, so these
        // must be set before the chooser is used.
        @Override
        public MyDetailFragment getFragment() {
            return (MyDetailFragment) fragment;
        }

        @Override
        public String getTargetPackage() {
            return ((DetailFragmentState) host)
                    .fragment.mPackageName;
        }

        @Override
        public void onIconSaved() {
            // Turning replace on also turns remove off, the reverse of RemoveNotificationIcon's
            // reset. notifyChanged then refreshes the item.
            ReplaceNotificationIcon.this.settings.replaceNotificationIcon = true;
            ReplaceNotificationIcon.this.settings.removeNotificationIcon = false;
            ReplaceNotificationIcon.this.notifyChanged();
        }

        // Both option hooks return false, so the chooser is told to leave those two sources out of
        // its menu.
        @Override
        public boolean showAppsOption() {
            return false;
        }

        @Override
        public boolean showIconPackOption() {
            return false;
        }
    };

    public ReplaceNotificationIcon() {
        super(R.drawable.ic_folder_image_black_24dp, R.string.replace_notification_icon, 0, "replaceNotificationIcon");
    }

    @Override
    public void onOpenSettingsDialog() {
        if (!settings.replaceNotificationIcon) {
            iconPicker.showMenu(((DetailFragmentState) host).fragment.mClickedPreferenceView);
        } else {
            super.onOpenSettingsDialog();
            // The asset is deleted after the inherited call, through the chooser's assetSpec.
            // Turning the setting on again later goes back through the chooser for a fresh pick.
            iconPicker.getFragment().getAssetProvider().deleteAsset(iconPicker.assetSpec);
        }
    }

    // Request code for the icon picker, derived from the class hash
    public static final int REQUEST_CODE = ReplaceNotificationIcon.class.hashCode() & 0xffff;
}
