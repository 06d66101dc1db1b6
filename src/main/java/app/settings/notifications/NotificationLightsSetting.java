/*
 * Shows and edits the default notification light pattern and color held in
 * settings.defaultNotificationLights. getSummary and isChanged read the two enum fields, with
 * NO_CHANGE on both meaning default. onActivate builds a scrolling dialog with one radio group per
 * enum, buffers the picks in two references and writes them back only when OK is pressed, then
 * calls notifyChanged. Label arrays are read by enum ordinal, so each array needs one entry per
 * constant of its enum.
 */
package app.settings.notifications;

import app.common.Logger;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings.NotificationLights;
import com.ralralor.appcloner.CloneSettings.NotificationLightsColor;
import com.ralralor.appcloner.CloneSettings.NotificationLightsPattern;

import app.lib.AccentButton;
import app.lib.ViewUtils;

import java.util.concurrent.atomic.AtomicReference;

@Restricted
@Advanced
@Hidden
public class NotificationLightsSetting extends ToggleSetting {

    public NotificationLightsSetting() {
        super(R.drawable.ic_highlight_black_24dp, R.string.label_notification_lights);
    }

    @Override
    public CharSequence getSummary() {
        final NotificationLights notificationLights = settings.defaultNotificationLights;
        final NotificationLightsPattern pattern = notificationLights.notificationLightsPattern;
        final NotificationLightsColor color = notificationLights.notificationLightsColor;
        if (pattern == NotificationLightsPattern.NO_CHANGE && color == NotificationLightsColor.NO_CHANGE) {
            return context.getString(R.string.notification_lights_default);
        }
        // For example, a set pattern with color NO_CHANGE gives only the pattern label, while both
        // set give "pattern, color" joined by a comma and a space.
        final StringBuilder s = new StringBuilder();
        // Each lookup has its own try, so a failed pattern lookup, such as an array shorter than
        // the enum, is logged and the color label can still be shown.
        try {
            if (pattern != NotificationLightsPattern.NO_CHANGE) {
                final String[] patternArray = context.getResources().getStringArray(R.array.notification_lights_patterns);
                s.append(patternArray[pattern.ordinal()]);
            }
        } catch (final Exception e) {
            Logger.warn("NotificationLightsSetting", e);
        }
        try {
            if (color != NotificationLightsColor.NO_CHANGE) {
                // The separator is added only when a pattern label came first, so a color alone
                // gets no leading comma.
                if (s.length() > 0) {
                    s.append(", ");
                }
                final String[] colorArray = context.getResources().getStringArray(R.array.notification_lights_colors);
                s.append(colorArray[color.ordinal()]);
            }
        } catch (final Exception e) {
            Logger.warn("NotificationLightsSetting", e);
        }
        // If both lookups fail, the result is an empty string, not the default label.
        return s.toString();
    }

    @Override
    public Boolean isChanged() {
        final NotificationLights notificationLights = settings.defaultNotificationLights;
        final NotificationLightsPattern pattern = notificationLights.notificationLightsPattern;
        final NotificationLightsColor color = notificationLights.notificationLightsColor;
        // Same test as getSummary: changing either field alone marks the setting as changed.
        if (pattern == NotificationLightsPattern.NO_CHANGE && color == NotificationLightsColor.NO_CHANGE) {
            return false;
        }
        return true;
    }

    @Override
    public void onActivate() {
        // The fields of this object are written only in the OK handler below.
        final NotificationLights defaultNotificationLights = settings.defaultNotificationLights;
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final TextView patternCaption = new AppCompatTextView(context);
        patternCaption.setText(R.string.notification_lights_pattern);
        ViewUtils.setBottomPaddingDp(patternCaption, 8);
        layout.addView(patternCaption);

        final RadioGroup patternRadioGroup = new RadioGroup(context);
        patternRadioGroup.setOrientation(RadioGroup.VERTICAL);
        // AtomicReference serves as a mutable holder that the listener lambdas can capture. Each
        // starts at the stored value, so pressing OK without touching anything writes the same
        // values back.
        final AtomicReference<NotificationLightsPattern> notificationLightsPatternRef = new AtomicReference<>(defaultNotificationLights.notificationLightsPattern);
        final AtomicReference<NotificationLightsColor> notificationLightsColorRef = new AtomicReference<>(defaultNotificationLights.notificationLightsColor);

        final String[] patterns = context.getResources().getStringArray(R.array.notification_lights_patterns);
        // Iterates every constant, including NO_CHANGE, so the user can return to the default;
        // patterns[pattern.ordinal()] throws if the array has fewer entries than the enum.
        for (final NotificationLightsPattern pattern : NotificationLightsPattern.values()) {
            final AppCompatRadioButton radioButton = new AppCompatRadioButton(context);
            radioButton.setText(patterns[pattern.ordinal()]);
            radioButton.setTextAppearance(context, android.R.style.TextAppearance);
            // Adding each button to the RadioGroup makes checking one uncheck the others in that
            // group.
            patternRadioGroup.addView(radioButton);
            final int padding = ViewUtils.dpToPx(radioButton.getContext(), 8);
            radioButton.setPadding(padding, padding, padding, padding);
            ViewUtils.setTopMargin(radioButton, 2);
            ViewUtils.setBottomMargin(radioButton, 2);
            // The saved choice is checked before its listener is attached, so this initial check
            // does not run it; the reference already holds that value.
            if (defaultNotificationLights.notificationLightsPattern == pattern) {
                radioButton.setChecked(true);
            }
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only the newly checked button records its constant; the uncheck callback on the
                // previously selected button is ignored.
                if (isChecked) {
                    notificationLightsPatternRef.set(pattern);
                }
            });
        }

        final RadioGroup colorRadioGroup = new RadioGroup(context);
        colorRadioGroup.setOrientation(RadioGroup.VERTICAL);

        final String[] colors = context.getResources().getStringArray(R.array.notification_lights_colors);
        // The color group mirrors the pattern group, indexing colors by ordinal and updating the
        // color reference instead.
        for (final NotificationLightsColor color : NotificationLightsColor.values()) {
            final AppCompatRadioButton radioButton = new AppCompatRadioButton(context);
            radioButton.setText(colors[color.ordinal()]);
            radioButton.setTextAppearance(context, android.R.style.TextAppearance);
            colorRadioGroup.addView(radioButton);
            final int padding = ViewUtils.dpToPx(radioButton.getContext(), 8);
            radioButton.setPadding(padding, padding, padding, padding);
            ViewUtils.setTopMargin(radioButton, 2);
            ViewUtils.setBottomMargin(radioButton, 2);
            if (defaultNotificationLights.notificationLightsColor == color) {
                radioButton.setChecked(true);
            }
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    notificationLightsColorRef.set(color);
                }
            });
        }

        ViewUtils.setHorizontalPaddingDp(layout, 16);
        ViewUtils.setVerticalPaddingDp(layout, 12);

        final AccentButton patternShowEvents = new AccentButton(context, R.color.colorAccent);
        patternShowEvents.setText(R.string.notification_lights_pattern_custom);
        final int padding = ViewUtils.dpToPx(patternShowEvents.getContext(), 8);
        patternShowEvents.setPadding(padding, padding, padding, padding);
        // Children are added in display order: caption, custom-pattern button, pattern group,
        // custom-color button, color group.
        layout.addView(patternShowEvents);

        layout.addView(patternRadioGroup);

        final AccentButton colorShowEvents = new AccentButton(context, R.color.colorAccent);
        colorShowEvents.setText(R.string.notification_lights_color_custom);
        final int colorPadding = ViewUtils.dpToPx(colorShowEvents.getContext(), 8);
        colorShowEvents.setPadding(colorPadding, colorPadding, colorPadding, colorPadding);
        layout.addView(colorShowEvents);

        layout.addView(colorRadioGroup);

        // The ScrollView keeps both groups reachable when the options are taller than the dialog.
        final ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);

        new AlertDialog.Builder(context)
                .setTitle(R.string.label_notification_lights)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Both fields are written together from the references. Cancel passes a null
                    // listener, so neither field changes.
                    defaultNotificationLights.notificationLightsPattern = notificationLightsPatternRef.get();
                    defaultNotificationLights.notificationLightsColor = notificationLightsColorRef.get();

                    // notifyChanged lets the row re-read getSummary and isChanged after the write.
                    notifyChanged();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
