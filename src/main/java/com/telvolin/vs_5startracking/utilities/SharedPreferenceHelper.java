/*
 * Static wrappers that store and read string, int and boolean values by key in one private
 * preferences file, the same file the logout dialog clears. Writes use apply, so readers see the
 * new value at once while the disk write happens in the background.
 */
package com.telvolin.vs_5startracking.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {
    public static void setSharedPreferenceString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("volts_switch", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("volts_switch", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("volts_switch", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key is absent; a key saved by one of the other setters makes a
     * getter of a different type throw ClassCastException.
     */
    public static String getSharedPreferenceString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("volts_switch", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static int getSharedPreferenceInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("volts_switch", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static boolean getSharedPreferenceBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("volts_switch", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
