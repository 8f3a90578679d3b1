/*
 * Static wrappers over android.util.Log: log and debug both write at debug level, print at
 * verbose, info at info. String.valueOf turns a null message into the text "null" before it
 * reaches Log.
 */
package common;

import android.util.Log;

/**
 * The app's one logger: every level writes to Logcat.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void print(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
