package helpers;

import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /** Removes the preference from the category; a missing category or preference is ignored. */
    public static void removePreference(PreferenceCategory category, Preference preference) {
        if (category != null && preference != null) {
            category.removePreference(preference);
        }
    }

    /** Adds the preference to the group; a missing group is ignored. */
    public static void addPreference(Preference preference, PreferenceGroup group) {
        if (group != null) {
            group.addPreference(preference);
        }
    }
}
