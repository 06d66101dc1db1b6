/*
 * Provides the clone setting for a short text badge on the launcher icon. The item is active
 * whenever the badge text is non-empty, and it shows that text as its summary. A click opens an
 * input dialog whose field takes at most three upper-case characters and whose layout shows a live
 * preview before the field. Each text change renders the host's icon through the rotate, flip and
 * badge steps using a cloned copy of the settings, so the real settings change only on OK.
 */
package app.cloner.settings.items;

import app.cloner.core.settings.base.ToggleSetting;
import app.common.Logger;
import app.lib.EditTextStyler;
import app.lib.ViewUtils;
import util.dialog.InputDialogBuilder;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.PackageNameReplacer;
import com.ralralor.appcloner.fragment.MyDetailFragment.DetailFragmentState;

import java.util.Locale;

public class BadgeItem extends ToggleSetting {
    public BadgeItem() {
        super(R.drawable.ic_radio_button_unchecked_black_24dp, R.string.badge);
    }

    @Override
    public CharSequence getSummary() {
        return isActive()?settings.badge:null;
    }

    @Override
    public Boolean isActive() {
        // An empty badge and a null badge both mean the setting is off.
        return !TextUtils.isEmpty(settings.badge);
    }

    @Override
    public void onClick() {
        // Created once per click and shared by the text watcher, which draws into it, and by
        // onLayoutCreated, which inserts it into the layout.
        final ImageView preview = new ImageView(context);

        InputDialogBuilder builder = new InputDialogBuilder(context) {
            @Override
            public EditText createEditText() {
                EditText editText = super.createEditText();
                editText.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewUtils.dpToPx(context, 80.0f),
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                editText.setGravity(Gravity.CENTER);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                editText.setSelectAllOnFocus(true);
                editText.setSingleLine();

                EditTextStyler.setMaxLength(editText, 3);

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Upper-cased with the English locale so the preview matches what OK will
                        // store.
                        String text = s.toString().toUpperCase(Locale.ENGLISH);

                        Bitmap icon = ((DetailFragmentState) BadgeItem.this.host).getIcon();
                        if (icon != null) {
                            try {
                                // Only a clone of the settings gets the new badge, so typing never
                                // touches the live value; any failure is just logged, and the
                                // preview keeps its last image.
                                CloneSettings previewSettings = (CloneSettings) BadgeItem.this.settings.clone();
                                previewSettings.badge = text;

                                Bitmap bitmap = PackageNameReplacer.rotateIcon(previewSettings, icon);
                                bitmap = PackageNameReplacer.flipIcon(previewSettings, bitmap);
                                bitmap = PackageNameReplacer.badgeIcon(previewSettings, bitmap);

                                preview.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                Logger.error("BadgeItem", e);
                            }
                        }
                    }
                });

                // Set after the watcher is attached, so the current badge is drawn into the
                // preview as soon as the dialog opens.
                editText.setText(BadgeItem.this.settings.badge);

                return editText;
            }

            @NonNull
            @Override
            public LinearLayout createLayout() {
                LinearLayout contentView = super.createLayout();
                contentView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return contentView;
            }

            @Override
            public void onLayoutCreated(LinearLayout contentView) {
                contentView.setGravity(Gravity.CENTER_HORIZONTAL);

                // Index 0 places the preview before the edit field.
                contentView.addView(preview, 0);
            }
        };

        builder.setTitle(R.string.badge)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Stored upper-cased with the English locale so letters map the same under any
                    // device locale; empty text here turns the setting off, as isActive shows.
                    settings.badge = builder.getText().toString().toUpperCase(Locale.ENGLISH);
                    refresh();

                }).setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
