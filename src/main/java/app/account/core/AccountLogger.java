/*
 * Wraps android.util.Log behind one static switch, debugEnabled, so output appears only after
 * setDebug(true) or setEnabled(true). The one exception is logAlways, which writes
 * unconditionally. The many short alias methods forward to logDebug, logInfo, logError, logWarn or
 * logException, so callers using either naming reach the same gated output. Most methods write
 * under the tag CY_SDK_ACCOUNT. The two-argument log and logErrorWithTag use the caller's tag
 * instead.
 */
package app.account.core;

import android.util.Log;

public class AccountLogger {
    private static final String TAG = "CY_SDK_ACCOUNT";
    /**
     * Starts false and is shared by every caller in the process. Until it is set, only logAlways
     * produces output.
     */
    private static boolean debugEnabled;

    public AccountLogger() {}

    // 其他调用处的名字
    public static void log(String tag, String message) { if (debugEnabled) Log.d(tag, message); }
    public static void d(String message) { logDebug(message); }
    public static void debug(String message) { logDebug(message); }
    public static void info(String message) { logInfo(message); }
    public static void error(String message) { logError(message); }
    public static void error(Exception exception) { logException(exception); }
    public static void logError(Exception exception) { logException(exception); }
    public static void logWarn(String message) { if (debugEnabled) Log.w(TAG, message); }
    public static void logWarning(String message) { logWarn(message); }
    public static void setEnabled(boolean enabled) { setDebug(enabled); }

    /**
     * Ignores debugEnabled, so its message reaches logcat whatever the switch says.
     */
    public static void logAlways(String message) {
        Log.d(TAG, message);
    }

    public static void logDebug(String content) {
        if (debugEnabled) {
            Log.d(TAG, content);
        }

    }

    public static void logError(String message) {
        if (debugEnabled) {
            Log.e(TAG, message);
        }

    }

    public static void logErrorWithTag(String tag, String message) {
        if (debugEnabled) {
            Log.e(tag, message);
        }

    }

    /**
     * Prints the stack trace to standard error rather than through Log, and only when debugging is
     * on.
     */
    public static void logException(Exception exception) {
        if (debugEnabled) {
            exception.printStackTrace();
        }

    }

    public static void logInfo(String message) {
        if (debugEnabled) {
            Log.i(TAG, message);
        }

    }

    public static void log(String message) {
        logDebug(message);
    }

    public static void log(Exception exception) {
        logException(exception);
    }

    public static void setDebug(boolean isDebug) {
        debugEnabled = isDebug;
    }
}
