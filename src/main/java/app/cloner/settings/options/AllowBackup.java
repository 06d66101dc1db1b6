/*
 * Backup permission as a list choice: the enum's values and the entries array resource go to the
 * base list preference under the key allowBackup.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.BaseListPreference;
import app.cloner.core.settings.base.Hidden;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@Hidden
public class AllowBackup extends BaseListPreference {
    public AllowBackup() {
        super(R.drawable.ic_backup_black_24dp, R.string.allow_backup__title, "allowBackup",
                CloneSettings.AllowBackup.values(), R.array.AllowBackup__entries);
    }
}
