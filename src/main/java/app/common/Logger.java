/*
 * Thin static wrappers over android.util.Log, one per level, with no filtering of their own.
 */
package app.common;

import android.util.Log;

/**
 * The app's log: every level writes to logcat under the caller's tag.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logTrace(String tag, String message) {
        Log.v(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, Throwable e) {
        Log.w(tag, e);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, Throwable e) {
        // String.valueOf gives "null" for a null throwable, so a message is always passed; Log.e
        // appends the throwable's stack trace.
        Log.e(tag, String.valueOf(e), e);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
