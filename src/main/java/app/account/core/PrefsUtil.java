/*
 * Reads and writes typed values in SharedPreferences, by default in the private file named after
 * the package plus "_preferences". Writers choose the putter from the value's runtime type and
 * finish through EditorCompat, which falls back to commit. getPref returns null for keys never
 * stored, while get swaps that null for the caller's default.
 */
package app.account.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtil {
    public PrefsUtil() {
    }

    public static boolean hasPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    /**
     * Reads only when the key exists and the default is a String, Integer, Boolean, Float or Long;
     * otherwise it returns null, never the default. A value stored under another type makes the
     * typed getter throw ClassCastException, e.g. a key saved as a String read with a default of
     * 0.
     */
    public static Object getPref(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        Object value = null;
        if (hasPref(context, key)) {
            if (defaultValue instanceof String) {
                value = prefs.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                value = prefs.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                value = prefs.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                value = prefs.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                value = prefs.getLong(key, (Long) defaultValue);
            }
        }

        return value;
    }

    /**
     * A value of any other type is stored as its toString text. A null value matches no instanceof
     * test and throws NullPointerException at toString.
     */
    public static void putPref(Context context, String key, Object value) {
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String targetValue = null;
        if (value instanceof String) {
            targetValue = (String) value;
            editor.putString(key, targetValue);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            targetValue = value.toString();
            editor.putString(key, targetValue);
        }

        EditorCompat.applyEditor(editor);
    }

    /**
     * Same as putPref, but into the file named by prefsName. Values written here are only visible
     * to getPref when prefsName equals the package name plus "_preferences".
     */
    public static void putPrefIn(Context context, String prefsName, String key, Object value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String targetValue = null;
        if (value instanceof String) {
            targetValue = (String) value;
            editor.putString(key, targetValue);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            targetValue = value.toString();
            editor.putString(key, targetValue);
        }

        EditorCompat.applyEditor(editor);
    }

    /**
     * 调用处的形式：没有保存过的键返回 defaultValue
     */
    public static Object get(Context context, String key, Object defaultValue) {
        Object value = getPref(context, key, defaultValue);
        // Also returns defaultValue when the key exists but the default's type is unsupported,
        // e.g. a Double, since getPref reads nothing then.
        return value == null ? defaultValue : value;
    }

    public static void saveBoolean(Context context, String key, boolean value) { putPref(context, key, value); }

    public static void putBoolean(Context context, String key, boolean value) { putPref(context, key, value); }

    /**
     * Takes prefsName before key, unlike the other writers.
     */
    public static void putString(Context context, String prefsName, String key, String value) { putPrefIn(context, prefsName, key, value); }

    /**
     * Same file name Android's PreferenceManager uses for default shared preferences, so both see
     * the same values.
     */
    private static String getPrefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used. It is null when SharedPreferences has
         * no public method named apply.
         */
        private static final Method applyMethod = loadApplyMethod();

        private EditorCompat() {
        }

        private static Method loadApplyMethod() {
            try {
                return SharedPreferences.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        /**
         * Returns only after a successful reflective call. An access or invocation failure is
         * printed and the edit then goes through commit.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // falls back to a synchronous commit when apply is unavailable or failed
            editor.commit();
        }
    }
}
