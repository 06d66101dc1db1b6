/*
 * Declares the toast duration choice as a BaseListPreference. It passes the key toastDuration,
 * every CloneSettings.ToastDuration constant in declaration order from values(), and the
 * toast_duration array resource, and overrides nothing.
 */
package app.settings.notifications;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.BaseListPreference;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@Restricted
@SinceVersion("1.5.32")
@Advanced
@Hidden
public class ToastDurationSetting extends BaseListPreference {
    public ToastDurationSetting() {
        super(R.drawable.ic_access_time_black_24dp, R.string.pref_title_toast_duration, "toastDuration",
                CloneSettings.ToastDuration.values(), R.array.toast_duration);
    }
}
