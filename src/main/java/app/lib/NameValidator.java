package app.lib;

import android.content.Context;
import android.text.TextUtils;

/** Message texts and checks of names. */
public final class NameValidator {
    private NameValidator() {
    }

    /** The string resource with its %s / %1$s placeholders filled. */
    public static CharSequence formatMessage(Context context, int resId, Object... args) {
        return context.getString(resId, args);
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
