/*
 * Builds the splash screen settings dialog for a clone. The constructor copies the clone settings
 * into the observable SplashScreenState that the data-bound layout reads, wires the pick and
 * delete buttons to the splash image asset of the detail fragment, and keeps three stepped seek
 * bars in sync with that state. The splash image is written to or removed from the asset provider
 * at once, while the enabled flag, margin, duration and background alpha reach the settings only
 * when OK is pressed. Animated images and any alpha other than full need the small donation
 * feature.
 */
package app.cloner.settings.dialogs;

import app.cloner.core.assets.AssetProvider;
import app.cloner.core.settings.base.ItemHost;
import app.common.DocumentPicker;
import app.common.Logger;
import app.lib.BitmapDecoder;
import app.lib.SteppedSeekBarListener;
import app.lib.ToastUtils;
import app.ui.changesettings.SplashScreenDialogBinding;
import app.cloner.core.billing.FeatureManager;
import app.upgrade.options.DonateSmallOption;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyDetailFragment.DetailFragmentState;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class SplashScreenDialog extends AlertDialog.Builder {
    public final @NonNull SplashScreenState splashState = new SplashScreenState();
    public final @NonNull Context context;

    public SplashScreenDialog(@NonNull Context context, @NonNull CloneSettings settings, @NonNull ItemHost itemHost) {
        super(context);
        this.context = context;
        // The host is cast to DetailFragmentState, so this dialog needs a host of that type; the
        // fragment supplies the asset provider used below.
        final MyDetailFragment fragment = ((DetailFragmentState) itemHost).getFragment();
        final FeatureManager featureManager = FeatureManager.get(context);
        // Read once here; both the image pick check and the alpha seek bar use this value for the
        // whole life of the dialog.
        final boolean donationSmall = featureManager.isEnabled(DonateSmallOption.class, false);
        splashState.splashEnabled.set(settings.splashScreen);
        // The margin is stored as a fraction and shown as a percent, e.g. 0.15 becomes progress
        // 15.
        splashState.splashMargin.set(Math.round(settings.splashScreenMargin * 100));
        splashState.splashDuration.set(settings.splashScreenDuration);
        int color = settings.splashScreenBackgroundColor;
        // The state keeps the color fully opaque, and its original alpha moves to the alpha seek
        // bar as a percent, e.g. alpha byte 0x80 = 128 gives round(128 * 100 / 255f) = 50.
        splashState.splashBackgroundColor = 0xff000000 | color;
        int alpha = (color >> 24) & 0xff;
        int progress = Math.round(alpha * 100 / 255f);
        splashState.splashAlpha.set(progress);
        final SplashScreenDialogBinding splashBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.splash_screen_dialog, null, false);
        splashBinding.setState(splashState);
        setTitle(R.string.set_splash_screen);
        setView(splashBinding.getRoot());

        final AssetProvider assetProvider = fragment.getAssetProvider();
        // Records whether a splash image is already stored, so the bound layout reflects it from
        // the start.
        splashState.hasSplashAsset.set(assetProvider.hasAsset(AssetProvider.AssetNames.SPLASH_SCREEN));

        splashBinding.pickButton.setOnClickListener(v -> {
            final MainActivity activity = MainActivity.getInstance();
            PreferenceManager.OnActivityResultListener listener = new PreferenceManager.OnActivityResultListener() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // The listener removes itself on its first callback, whatever request that
                    // callback is for, so it handles at most one result.
                    activity.removeActivityResultListener(this);
                    // 2614 is the same request code passed to pickFile below; a result for any
                    // other request returns false to report it as not handled.
                    if (requestCode == 2614) {
                        if (resultCode == Activity.RESULT_OK) {
                            InputStream inputStream = null;
                            OutputStream outputStream = null;
                            try {
                                inputStream = DocumentPicker.openInputStream(context, data);
                                // The whole image is read into memory so it can be checked for
                                // animation before anything is written to the asset.
                                byte[] imageBytes = IOUtils.toByteArray(inputStream);
                                // Without the small donation feature an animated image is refused:
                                // a toast is shown, nothing is written, and the request still
                                // counts as handled.
                                if (BitmapDecoder.isAnimated(imageBytes) && !donationSmall) {
                                    ToastUtils.showToast(R.string.donation_small_required_message);
                                    return true;
                                }
                                outputStream = assetProvider.getOutputStream(AssetProvider.AssetNames.SPLASH_SCREEN);
                                IOUtils.write(imageBytes, outputStream);
                                splashState.hasSplashAsset.set(true);
                            } catch (Exception e) {
                                // Any read or write failure is only logged, and hasSplashAsset
                                // keeps its earlier value.
                                Logger.error("SplashScreenDialog", e);
                            } finally {
                                // Both streams are closed in finally, and closeQuietly also
                                // accepts the null left behind when opening failed.
                                IOUtils.closeQuietly(outputStream);
                                IOUtils.closeQuietly(inputStream);
                            }
                        }
                        return true;
                    }
                    return false;
                }
            };
            // Registered before the picker starts, so a listener is in place when the result comes
            // back.
            activity.addActivityResultListener(listener);
            DocumentPicker.pickFile(activity, 2614, R.string.image_chooser_choose_image_title, "png", "jpg", "gif");
        });

        splashBinding.deleteButton.setOnClickListener(v -> {
            // Deleting takes effect at once rather than on OK, so Cancel does not bring the image
            // back.
            assetProvider.deleteAsset(AssetProvider.AssetNames.SPLASH_SCREEN);
            splashState.hasSplashAsset.set(false);
        });

        // The progress is set before the listener is attached, so this initial value does not pass
        // through the stepping listener.
        splashBinding.marginSeekBar.setProgress(splashState.splashMargin.get());
        splashBinding.marginSeekBar.setOnSeekBarChangeListener(new SteppedSeekBarListener(splashBinding.marginSeekBar, 0, 5) {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                // The superclass call runs first, and the state then reads seekBar.getProgress()
                // rather than the raw argument, so it stores whatever value the bar holds after
                // that call.
                splashState.splashMargin.set(seekBar.getProgress());
            }
        });

        splashBinding.durationSeekBar.setProgress(splashState.splashDuration.get());
        splashBinding.durationSeekBar.setOnSeekBarChangeListener(new SteppedSeekBarListener(splashBinding.durationSeekBar, 0, 1) {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                splashState.splashDuration.set(seekBar.getProgress());
            }
        });

        splashBinding.alphaSeekBar.setProgress(splashState.splashAlpha.get());
        splashBinding.alphaSeekBar.setOnSeekBarChangeListener(new SteppedSeekBarListener(splashBinding.alphaSeekBar, 0, 5) {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Without the small donation feature, any move away from 100 dims the preview to
                // 0.3, sets splashChanged and pushes the bar back; setProgress(100) calls this
                // listener again with 100, which takes the normal path below.
                if (progress != 100 && !donationSmall) {
                    splashBinding.previewView.setAlpha(0.3f);
                    splashBinding.alphaSeekBar.setProgress(100);
                    splashState.splashChanged.set(true);
                    return;
                }
                super.onProgressChanged(seekBar, progress, fromUser);
                splashState.splashAlpha.set(seekBar.getProgress());
            }
        });

        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // Every splash setting is written only here, on OK.
            settings.splashScreen = splashState.splashEnabled.get();
            settings.splashScreenMargin = splashState.splashMargin.get() / 100f;
            settings.splashScreenDuration = splashState.splashDuration.get();
            int alphaProgress = splashState.splashAlpha.get();
            // The percent goes back to an alpha byte in the top 8 bits, e.g. 50 gives round(127.5)
            // = 128, which is 0x80 << 24; the low 24 bits keep the stored color's RGB.
            int alphaBits = Math.round(alphaProgress * 255 / 100f) << 24;
            settings.splashScreenBackgroundColor = alphaBits | (splashState.splashBackgroundColor & 0x00ffffff);
        });
    }

    /**
     * The observable fields let the bound layout follow value changes, while splashBackgroundColor
     * is a plain int kept opaque, with its alpha held separately in splashAlpha.
     */
    public class SplashScreenState {
        public final @NonNull ObservableBoolean splashEnabled = new ObservableBoolean();
        public final @NonNull ObservableBoolean hasSplashAsset = new ObservableBoolean();
        public final @NonNull ObservableInt splashMargin = new ObservableInt();
        public final @NonNull ObservableInt splashDuration = new ObservableInt();
        public final @NonNull ObservableInt splashAlpha = new ObservableInt();
        /**
         * Set only when the alpha bar is forced back to 100.
         */
        public final @NonNull ObservableBoolean splashChanged = new ObservableBoolean();
        public int splashBackgroundColor;
    }
}
