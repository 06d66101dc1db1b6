package app.cloner.core.settings.base;

import android.content.Context;
import android.preference.Preference;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralralor.appcloner.CloneSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.clone.dialog.TestAppDialog;
import app.cloner.core.billing.FeatureManager;
import app.lib.ColorListener;
import app.ui.preference.ItemPreference;
import app.upgrade.options.UnlockFullVersionOption;

/**
 * A row of the clone settings screen: icon, title, a summary and an on/off state that the
 * subclasses work out. The folders of items name the same members differently; the other forms
 * below lead to one another, so a subclass overrides whichever form it uses:
 * click onClick/applyFeature/showDialog/onOpenSettingsDialog/onActivate, state
 * isActive/isSet/getValue/isChanged/getChecked, redraw refresh/notifyChanged/onSettingChanged/update.
 */
public class ToggleSetting {
    /** Off while a caller changes several items; refresh() then stores and redraws nothing. */
    public static boolean updatesEnabled = true;
    static final CloneSettings DEFAULTS = new CloneSettings();

    public final int iconResId;
    public final int titleResId;
    public CloneSettings settings;
    public Context context;
    public ItemHost host;
    public Fragment fragment;
    /** The package of the app being cloned. */
    public String packageName;
    public final List<ColorListener> colorListeners = new ArrayList<>();
    public Preference preference;
    public boolean handled;

    public ToggleSetting(int iconResId, int titleResId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }

    public void setHost(ItemHost host) {
        this.host = host;
        settings = host.getCloneSettings();
        context = host.getContext();
        fragment = host.getFragment();
        packageName = host.getPackageName();
    }

    /** The key the item is starred under. */
    public String getKey() {
        return getClass().getSimpleName();
    }

    public CharSequence getTitle() {
        return context.getText(titleResId);
    }

    @Override
    public String toString() {
        return String.valueOf(getTitle());
    }

    public CharSequence getSummary() {
        return null;
    }

    /** Whether the row is offered at all; false hides it. */
    public boolean isAvailable() {
        return true;
    }

    /** Whether the row can be changed; false greys it out. */
    public boolean isEnabled() {
        return true;
    }

    /** The on/off state of the row, null for none. */
    public Boolean getState() {
        return isActive();
    }

    public Boolean isActive() {
        return isSet();
    }

    public Boolean isSet() {
        return getValue();
    }

    public Boolean getValue() {
        return isChanged();
    }

    public Boolean isChanged() {
        return getChecked();
    }

    public Boolean getChecked() {
        return currentState();
    }

    /** A colour row is on while it holds a colour; other rows have no state of their own. */
    protected Boolean currentState() {
        return preference instanceof ColorListener ? hasColor() : null;
    }

    /** Whether a colour row holds a colour; the colour items override it. */
    public boolean hasColor() {
        return false;
    }

    /** Whether the full version is needed and not owned. */
    public boolean isLocked() {
        return getClass().isAnnotationPresent(Restricted.class)
                && !FeatureManager.getInstance(context).isPurchased(UnlockFullVersionOption.class, false);
    }

    /** The row was tapped: a locked item explains itself, any other one acts. */
    public void toggle() {
        if (isLocked()) {
            new TestAppDialog(context, this).show();
        } else {
            onClick();
        }
    }

    /** Redraws the row, and with notify also the other rows. */
    public void toggle(boolean notify) {
        if (notify) {
            refresh();
        }
    }

    public void onClick() {
        applyFeature();
    }

    public void applyFeature() {
        showDialog();
    }

    public void showDialog() {
        onOpenSettingsDialog();
    }

    public void onOpenSettingsDialog() {
        onActivate();
    }

    public void onActivate() {
    }

    /** Hooks that keep settings consistent; the screen runs them on every item after any change. */
    public void resetDependentSettings() {
    }

    public void normalizeSettings() {
    }

    public void applyLauncherState() {
    }

    /** The settings changed: they are stored and the rows redrawn. */
    public void refresh() {
        if (updatesEnabled && host != null) {
            host.onItemChanged(this);
        }
    }

    public void notifyChanged() {
        refresh();
    }

    public void onSettingChanged() {
        refresh();
    }

    public void update() {
        refresh();
    }

    /** The row; a row that shows a colour (a ColorListener) is told the colour getSummary() reports. */
    public Preference createPreference(ItemHost host) {
        setHost(host);
        Preference created = createPreference();
        if (created instanceof ColorListener) {
            colorListeners.add((ColorListener) created);
        }
        return created;
    }

    @NonNull
    public Preference createPreference() {
        return new ItemPreference(context);
    }

    /** Shows title, icon, summary and state on the row, and hides a row that is not offered. */
    public void bindPreference() {
        preference.setTitle(titleResId);
        if (iconResId != 0) {
            preference.setIcon(iconResId);
        }
        preference.setSummary(getSummary());
        preference.setEnabled(isEnabled());
        if (preference instanceof ItemPreference) {
            ((ItemPreference) preference).setState(getState());
        }
    }

    /** The permissions of @RequiresPermission and @RequiresPermissions. */
    @NonNull
    public Set<String> getPermissions() {
        Set<String> permissions = new LinkedHashSet<>();
        RequiresPermission permission = getClass().getAnnotation(RequiresPermission.class);
        if (permission != null) {
            permissions.addAll(Arrays.asList(permission.value()));
        }
        RequiresPermissions more = getClass().getAnnotation(RequiresPermissions.class);
        if (more != null) {
            permissions.addAll(Arrays.asList(more.value()));
        }
        return permissions;
    }

    /** The CloneSettings field a key names. */
    static Field field(String key) {
        try {
            return CloneSettings.class.getField(key);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No setting " + key, e);
        }
    }

    Object get(String key) {
        try {
            return field(key).get(settings);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void set(String key, Object value) {
        try {
            field(key).set(settings, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the field differs from a new CloneSettings. */
    boolean isChangedFromDefault(String key) {
        try {
            return !Objects.equals(get(key), field(key).get(DEFAULTS));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
