/*
 * Wraps the default SharedPreferences in static getters and setters. Every write goes through an
 * editor and apply(), which updates the in-memory values at once and saves them to disk in the
 * background.
 */
package com.torrero.azkardaynight.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept as strings and ints in its default shared preferences.
 */
public class PreferenceHelper {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defaultValue) {
        // Returns defaultValue when the key is absent.
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        // Does the same as putString.
        putString(context, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // A key saved as a string, such as "fontSize", cannot be read back through getInt:
        // SharedPreferences throws ClassCastException.
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    /**
     * Clears every setting, so each one goes back to its default.
     */
    public static void reset(Context context) {
        // Afterwards, for example, AthkarListFragment falls back to "22" for "fontSize".
        preferences(context).edit().clear().apply();
    }
}
