/*
 * Reads and writes single values in the private preferences file share_data, choosing the typed
 * getter or setter from the runtime type of the value or the default. putValue and getValue are
 * the generic pair that AdConfig uses. putBoolean and getBoolean are a typed pair whose write goes
 * through ApplyHelper, which prefers apply and falls back to commit.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsHelper {

    public static void putValue(Context context, String key, Object value) {
        putValueWithOptions(context, key, value, false);
    }

    /**
     * Types are checked in the order String, Integer, Boolean, Float, Long. Any other object, such
     * as a Double, is saved as its toString text, so reading it back needs a String default. Every
     * write ends in commit, which blocks until the write is done.
     */
    public static void putValueWithOptions(Context context, String key, Object value, boolean async) {
        SharedPreferences prefs = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        if (value == null || value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (long) value);
        } else {
            edit.putString(key, value.toString());
        }

        edit.commit();
    }

    /**
     * The default's type picks the getter, so the default must match the stored type, and a null
     * default reads a String. A default of any other type returns null without reading.
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences prefs = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        if (defaultObject == null || defaultObject instanceof String) {
            return prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        ApplyHelper.applyOrCommit(editor, false);
    }

    public static boolean getBoolean(Context context, String key, boolean value) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getBoolean(key, value);
    }

    private static class ApplyHelper {

        /**
         * Looked up once, when ApplyHelper is first used, and left null if Editor has no apply
         * method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }

        /**
         * Commits when async is true or apply was not found. Otherwise it calls apply by
         * reflection and commits instead if that call throws.
         */
        public static void applyOrCommit(SharedPreferences.Editor sb, boolean async) {
            if (async || applyMethod == null) {
                sb.commit();
                return;
            }
            try {
                applyMethod.invoke(sb);
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
                sb.commit();
            }
        }
    }
}
