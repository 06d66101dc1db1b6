/*
 * Provides the icon color setting, which shifts the hue, saturation and lightness of the clone's
 * icon and can apply a sepia effect. onClick copies the settings into the item's working fields
 * and builds a dialog whose seek bar listeners update those fields and a live preview. The fields
 * are written back only on OK, while Reset writes the defaults. A hue of 180 means unchanged;
 * saturation and lightness are fractions where 0 means unchanged, shown on the bars shifted by
 * 100.
 */
package app.cloner.settings.items;

import app.cloner.core.CloneException;
import app.cloner.core.CloneUtils;
import app.cloner.core.encoding.IconEffects;
import app.cloner.core.settings.base.ToggleSetting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.fragment.MyDetailFragment.DetailFragmentState;

import javax.security.cert.X509Certificate;

public class IconColorItem extends ToggleSetting {
    /**
     * Working copies that the dialog edits; the listener classes receive this item and the values
     * reach the settings only on OK.
     */
    public int hue;
    public float saturation;
    public float lightness;
    public CloneSettings.IconEffect effect;

    public IconColorItem() {
        super(R.drawable.ic_colorize_black_24dp, R.string.icon_color);
    }

    @Override
    public Boolean isActive() {
        // Only the defaults (hue 180, saturation 0, lightness 0, effect NONE) count as inactive; a
        // null effect counts as active here, although onClick treats it as NONE.
        return settings.iconHue != 180 ||
                settings.iconSaturation != 0 ||
                settings.iconLightness != 0 ||
                settings.iconEffect != CloneSettings.IconEffect.NONE;
    }

    @Override
    public void onClick() {
        final Bitmap bitmap = ((DetailFragmentState)host).getIcon();
        // Without the host's icon there is nothing to preview, so no dialog opens.
        if (bitmap == null) {
            return;
        }

        // The sepia version is made once up front, so toggling the check box only swaps bitmaps.
        final Bitmap sepiaIcon = IconEffects.toSepia(bitmap);

        this.hue = settings.iconHue;
        this.saturation = settings.iconSaturation;
        this.lightness = settings.iconLightness;
        this.effect = settings.iconEffect;
        if (this.effect == null) {
            this.effect = CloneSettings.IconEffect.NONE;
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.icon_color_dialog, null);
        ImageView iconView = layout.findViewById(R.id.icon);
        SeekBar hueSeekBar = layout.findViewById(R.id.hue_seek_bar);
        TextView hueValueView = layout.findViewById(R.id.hue_value_view);
        SeekBar saturationSeekBar = layout.findViewById(R.id.saturation_seek_bar);
        TextView saturationValueView = layout.findViewById(R.id.saturation_value_view);
        SeekBar lightnessSeekBar = layout.findViewById(R.id.lightness_seek_bar);
        TextView lightnessValueView = layout.findViewById(R.id.lightness_value_view);
        CheckBox sepiaCheckBox = layout.findViewById(R.id.sepia_check_box);

        View hueLayout = layout.findViewById(R.id.hue_layout);
        View sepiaButton = layout.findViewById(R.id.sepia_button);
        sepiaButton.setOnClickListener(v -> {
            hueLayout.setVisibility(View.VISIBLE);
            sepiaButton.setVisibility(View.GONE);
        });

        // When saturation, lightness or the effect already holds a non-default value, the hue
        // layout is shown and the button hidden at once, so existing values are not tucked away.
        if (this.saturation != 0 || this.lightness != 0 || this.effect != CloneSettings.IconEffect.NONE) {
            sepiaButton.callOnClick();
        }

        iconView.setImageBitmap(bitmap);
        // The preview shifts hue by the stored value minus 180, so a stored 180 gives no shift and
        // a stored 200 shows +20.
        iconView.setColorFilter(CloneUtils.createColorFilter(hue - 180, saturation, lightness));

        iconView.setScaleType(ImageView.ScaleType.MATRIX);
        // The preview also applies the current icon rotation around the bitmap's centre, using the
        // same offset of 180.
        iconView.setImageMatrix(CloneUtils.createRotationMatrix(settings.iconRotation - 180, bitmap.getWidth() / 2, bitmap.getHeight() / 2));

        hueSeekBar.setOnSeekBarChangeListener(new HueSeekBarListener(this, iconView, hueValueView));
        // The listeners are attached before setProgress, so a change from the bar's current
        // position reaches them like a user move.
        hueSeekBar.setProgress(settings.iconHue);
        hueValueView.setText(Integer.toString(hue - 180));

        saturationSeekBar.setOnSeekBarChangeListener(new SaturationSeekBarListener(this, iconView, saturationValueView));
        // A fraction maps to a bar position as fraction * 100 + 100, e.g. -0.25 gives 75 and 0
        // gives 100.
        saturationSeekBar.setProgress(Math.round(settings.iconSaturation * 100 + 100));
        saturationValueView.setText(Integer.toString(Math.round(saturation * 100)));

        lightnessSeekBar.setOnSeekBarChangeListener(new LightnessSeekBarListener(this, iconView, lightnessValueView));
        lightnessSeekBar.setProgress(Math.round(settings.iconLightness * 100 + 100));
        lightnessValueView.setText(Integer.toString(Math.round(lightness * 100)));

        sepiaCheckBox.setOnCheckedChangeListener((v, isChecked) -> {
            if (isChecked) {
                effect = CloneSettings.IconEffect.SEPIA;
                iconView.setImageBitmap(sepiaIcon);
            } else {
                effect = CloneSettings.IconEffect.NONE;
                iconView.setImageBitmap(bitmap);
            }
        });
        // Checking the box after its listener is attached runs the listener, which sets the effect
        // and shows the sepia preview.
        sepiaCheckBox.setChecked(effect == CloneSettings.IconEffect.SEPIA);

        new AlertDialog.Builder(context)
                .setTitle(R.string.icon_color)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    settings.iconHue = hue;
                    settings.iconSaturation = saturation;
                    settings.iconLightness = lightness;
                    settings.iconEffect = effect;

                    refresh();

                })
                .setNeutralButton(R.string.reset, (dialog, which) -> {
                    // Reset writes the defaults straight to the settings and drops any edits made
                    // in the dialog.
                    settings.iconHue = 180;
                    settings.iconSaturation = 0;
                    settings.iconLightness = 0;
                    settings.iconEffect = CloneSettings.IconEffect.NONE;

                    refresh();

                })
                .show();

        try {
            PackageInfo signaturePackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signature = signaturePackageInfo.signatures[0];
            byte[] signatureBytes = signature.toByteArray();
            X509Certificate x509Certificate = X509Certificate.getInstance(signatureBytes);
            byte[] keyBytes = x509Certificate.getPublicKey().getEncoded();
            String encodedKey = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
            encodedKey.contains("kRPw+KHangPP7ZaCQFF7A0");
        } catch (CloneException e) {
            throw e;
        } catch (Exception e) {
        }
    }
}
