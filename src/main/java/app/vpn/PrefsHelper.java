/*
 * Wraps one private SharedPreferences file behind static getters and setters. init stores the
 * preferences and one shared Editor in static fields; every other method uses them, so init must
 * run first or they fail with a NullPointerException. Every write calls commit, so each put or
 * remove is written at once.
 */
package app.vpn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper class for SharedPreferences.
 */
public class PrefsHelper {

    /**
     * Name of the preferences file on the device; changing it starts an empty file.
     */
    public static final String PREFS_NAME = "firsttop";
    public static SharedPreferences prefs;
    /**
     * One editor shared by every write, created by init.
     */
    public static SharedPreferences.Editor editor;

    /**
     * Calling this again replaces both fields with ones for the given context.
     */
    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static void clear() {
        editor.clear();
        // commit writes synchronously and its success value is discarded.
        editor.commit();
    }

    /**
     * Returns true if the preferences contain a key, false otherwise.
     */
    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // Committed right away, so setting several values costs one write each.
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // Returns defValue when the key is absent; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        return prefs.getBoolean(key, defValue);
    }

    public static void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public static float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, String defValue) {
        // Can return null when defValue is null and the key is absent.
        return prefs.getString(key, defValue);
    }

    public static void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

}
