/*
 * Builds a dialog whose hex field is the one source of the chosen colour: palette taps write text
 * into it, and a watcher parses each edit into the color field and the round preview. The last
 * valid value is kept, so OK returns it even while the field holds bad text. format and parse
 * convert between ints and hex text, and setPickerEnabled dims and disables the palette and field
 * together.
 */
package app.clone.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.appcloner.sni.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.lib.ViewUtils;

/**
 * Picks a colour from a palette or as a hex value (#RRGGBB or #AARRGGBB), with the caller's own
 * view under the picker. OK hands the colour to onColorSelected, Clear hands it null, Cancel
 * changes nothing. The picker can be switched off while the caller's options choose another
 * colour.
 */
public class ColorPickerDialog extends AlertDialog.Builder {
    /**
     * Twenty-one opaque colours, shown in rows of seven.
     */
    static final int[] COLORS = {
        0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4,
        0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722,
        0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF000000, 0xFFFFFFFF
    };

    /**
     * Null until a colour is given or parsed; OK passes it on as it stands.
     */
    private Integer color;
    private final View preview;
    private final EditText hexField;
    /**
     * The palette swatches and the hex field, switched on and off together.
     */
    private final List<View> pickerViews = new ArrayList<>();

    public ColorPickerDialog(Context context, Integer color, View extra) {
        super(context);
        this.color = color;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPaddingDp(layout, 16);

        LinearLayout hexRow = new LinearLayout(context);
        preview = new View(context);
        int size = ViewUtils.dpToPx(context, 36);
        hexRow.addView(preview, new LinearLayout.LayoutParams(size, size));
        hexField = new AppCompatEditText(context);
        hexField.setSingleLine();
        hexField.setHint("#RRGGBB");
        hexRow.addView(hexField, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(hexRow);

        GridLayout palette = new GridLayout(context);
        palette.setColumnCount(7);
        for (int paletteColor : COLORS) {
            View swatch = new View(context);
            swatch.setBackground(swatch(paletteColor));
            swatch.setContentDescription(format(paletteColor));
            // A tap only sets the text, so the watcher does the parsing and the preview update.
            swatch.setOnClickListener(v -> hexField.setText(format(paletteColor)));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = params.height = size;
            // These margins are in pixels, not dp.
            params.setMargins(4, 4, 4, 4);
            palette.addView(swatch, params);
            pickerViews.add(swatch);
        }
        layout.addView(palette);
        pickerViews.add(hexField);
        if (extra != null) {
            layout.addView(extra);
        }

        // The text is set before the watcher is added, so showColor is called directly to paint
        // the first preview.
        hexField.setText(color != null ? format(color) : "");
        showColor();
        hexField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Integer parsed = parse(s.toString());
                // Empty text shows no error and leaves the last colour in place; Clear is the way
                // to hand back null.
                hexField.setError(parsed == null && s.length() > 0 ? context.getString(R.string.invalid_color) : null);
                if (parsed != null) {
                    ColorPickerDialog.this.color = parsed;
                    showColor();
                }
            }
        });

        setView(layout);
        setPositiveButton(android.R.string.ok, (dialog, which) -> onColorSelected(this.color));
        setNeutralButton(R.string.clear, (dialog, which) -> onColorSelected(null));
        setNegativeButton(android.R.string.cancel, null);
    }

    /** OK or Clear: the chosen colour, null for none. */
    public void onColorSelected(Integer color) {
    }

    public Integer getColor() {
        return color;
    }

    /** Switches the palette and the hex field on or off. */
    public void setPickerEnabled(boolean enabled) {
        for (View view : pickerViews) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : 0.3f);
        }
        // The preview is dimmed with the rest but not disabled, as it has no listener to switch
        // off.
        preview.setAlpha(enabled ? 1f : 0.3f);
    }

    /** The status bar's colour is used instead of the picked one, so the picker is switched off. */
    public void setUseStatusBarColor(boolean useStatusBarColor) {
        setPickerEnabled(!useStatusBarColor);
    }

    private void showColor() {
        preview.setBackground(color != null ? swatch(color) : null);
    }

    static GradientDrawable swatch(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setStroke(2, Color.GRAY);
        return drawable;
    }

    static String format(int color) {
        // Opaque colours drop the alpha: 0xFF2196F3 gives "#2196F3", while 0x802196F3 gives
        // "#802196F3".
        return Color.alpha(color) == 0xFF
                ? String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF)
                : String.format(Locale.ROOT, "#%08X", color);
    }

    /** The colour of "#RRGGBB" or "#AARRGGBB" ("#" optional), else null. */
    static Integer parse(String text) {
        String hex = text.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        // Only six or eight hex digits pass; "#FFF" or "12345" give null.
        if (!hex.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")) {
            return null;
        }
        // Long parsing is used because eight digits such as FF000000 exceed the int range.
        long value = Long.parseLong(hex, 16);
        // Six digits get full alpha: "2196f3" gives 0xFF2196F3; the cast keeps the low 32 bits, so
        // eight digits map straight to ARGB.
        return hex.length() == 6 ? (int) (0xFF000000L | value) : (int) value;
    }
}
