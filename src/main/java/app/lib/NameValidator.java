package app.lib;

import android.text.TextUtils;

/** Checks of names and texts, and digests shortened for file names. */
public final class NameValidator {
    private NameValidator() {
    }

    /** Whether the text contains any of the needles. */
    public static boolean matchesAny(String text, String... needles) {
        for (String needle : needles) {
            if (text != null && text.contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /** The first 8 characters of a digest, for file names. */
    public static String abbreviate(String digest) {
        return digest.length() > 8 ? digest.substring(0, 8) : digest;
    }

    /** A name of letters, digits, spaces, dots, dashes and underscores. */
    public static boolean isValidName(String name) {
        return !TextUtils.isEmpty(name) && name.trim().matches("[\\p{L}\\p{N} ._-]+");
    }
}
