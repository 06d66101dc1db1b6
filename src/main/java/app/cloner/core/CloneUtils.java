package app.cloner.core;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** Helpers of the clone settings screen and the clone run. */
public class CloneUtils {
    private static final String STARRED_KEY = "starred_options";

    /** The keys of the starred setting items. */
    public static Set<String> getStarredNames(SharedPreferences preferences) {
        return new HashSet<>(preferences.getStringSet(STARRED_KEY, new HashSet<>()));
    }

    public static void saveStarredNames(SharedPreferences preferences, Set<String> names) {
        preferences.edit().putStringSet(STARRED_KEY, new HashSet<>(names)).apply();
    }
}
