package app.common.text.util;

import app.common.Logger;

/** Small text helpers of the clone run. */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** The hue of the n-th clone of a batch: each position moves the hue on by step degrees (0..360). */
    public static int shiftHue(int position, int offset, int step, int hue) {
        return ((hue + (position + offset) * step) % 360 + 360) % 360;
    }

    /** The badge text of a clone number. */
    public static String toBadge(String prefix, int number) {
        return prefix + number;
    }

    /** Logs the time since start. */
    public static void appendElapsed(long start, StringBuilder prefix, String suffix, String tag) {
        Logger.debug(tag, prefix.append(System.currentTimeMillis() - start).append(suffix).toString());
    }

    public static void logDebug(String prefix, String value, String tag) {
        Logger.debug(tag, prefix + value);
    }
}
