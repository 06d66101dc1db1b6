/*
 * Toggle for a custom default font that is switched on through a file picker rather than directly.
 * When the setting is off, showDialog shows an info dialog. Its button registers a
 * FontFilePickListener on the main activity and then opens a picker for ttf and otf files under
 * fontPickRequestCode. When the setting is on, the stored font asset is deleted before the base
 * toggle runs.
 */
package app.clone.settings.feature;

import app.cloner.core.assets.AssetProvider;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleFeature;
import app.common.DocumentPicker;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import app.lib.dialog.InfoDialog;

@Hidden
@Advanced
public class DefaultFontFeature extends ToggleFeature {
    /**
     * Masking with 0xffff keeps the request code within 0..65535, so it fits the 16 bits that
     * activity request codes may use.
     */
    public static final int fontPickRequestCode = DefaultFontFeature.class.hashCode() & 0xffff;

    public DefaultFontFeature() {
        super(R.drawable.ic_font_download_black_24dp, R.string.change_default_font_title, 0, "changeDefaultFont");
    }

    @Override
    public void showDialog() {
        if (!settings.changeDefaultFont) {
            new InfoDialog(context, "change_default_font_info", R.string.do_not_show_again)
                    .setTitle(R.string.change_default_font_title)
                    .setMessage(R.string.change_default_font_message)
                    .setPositiveButton(R.string.select_file, (dialog, which) -> {
                        final MainActivity activity = MainActivity.getInstance();
                        // The listener is registered before the picker opens, so a result for this
                        // request code already has a receiver.
                        activity.addActivityResultListener(new FontFilePickListener(this, activity));
                        DocumentPicker.pickFile(activity, DefaultFontFeature.fontPickRequestCode, R.string.change_default_font_title,
                                "ttf", "otf");
                    }).show();
            return;
        }
        ((MyDetailFragment.DetailFragmentState) host).fragment.getAssetProvider().deleteAsset(AssetProvider.AssetNames.FONT);
        super.showDialog();
    }
}
