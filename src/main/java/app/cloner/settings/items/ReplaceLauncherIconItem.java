/*
 * Provides a hidden feature toggle for replacing the clone's launcher icon with a chosen image.
 * While the setting is off, a click opens the AppIconChooser menu anchored at the clicked row, and
 * the chooser turns the setting on once an icon is saved. While it is on, a click first goes
 * through the base feature handling and then deletes the stored launcher icon asset.
 */
package app.cloner.settings.items;

import app.cloner.core.assets.AssetProvider;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;
import app.common.AppIconChooser;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment.DetailFragmentState;
import com.ralralor.appcloner.fragment.MyDetailFragment;

@SinceVersion("1.4.14")
@Hidden
public class ReplaceLauncherIconItem extends BaseFeature {
    /**
     * The class hash code is masked to its low 16 bits, so the code lies in 0..65535; e.g. a hash
     * of 0x12345678 gives 0x5678.
     */
    public static final int requestCode = ReplaceLauncherIconItem.class.hashCode() & ((1 << 16) - 1);

    public final AppIconChooser launcherIconOption;

    public ReplaceLauncherIconItem() {
        super(R.drawable.ic_photo_black_24dp, R.string.icon_replace, 0, "replaceLauncherIcon");
        launcherIconOption = new AppIconChooser(R.string.icon_replace, requestCode, AssetProvider.AssetNames.LAUNCHER_ICON) {
            @Override
            public MyDetailFragment getFragment() {
                return (MyDetailFragment) ReplaceLauncherIconItem.this.fragment;
            }

            @Override
            public String getTargetPackage() {
                return ((DetailFragmentState)ReplaceLauncherIconItem.this.host).getFragment().mPackageName;
            }

            @Override
            public void onIconSaved() {
                // Turned on only after the chosen icon has been saved, so the setting is never on
                // without an icon having been chosen.
                ReplaceLauncherIconItem.this.settings.replaceLauncherIcon = true;

                ReplaceLauncherIconItem.this.refresh();
            }
        };
    }

    @Override
    public void onClick() {
        if (!settings.replaceLauncherIcon) {
            launcherIconOption.showMenu(((DetailFragmentState) host).getFragment().mClickedPreferenceView);

        } else {
            // The base feature's click handling runs first, and then the launcher icon asset is
            // removed from the fragment's asset provider.
            super.onClick();

            AssetProvider assetProvider = launcherIconOption.getFragment().getAssetProvider();
            assetProvider.deleteAsset(launcherIconOption.assetSpec);
        }
    }
}
