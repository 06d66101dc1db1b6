package helpers;

import android.content.Context;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** The string resource with its format arguments filled in. */
    public static CharSequence format(Context context, int messageId, Object... args) {
        return context.getString(messageId, args);
    }
}
