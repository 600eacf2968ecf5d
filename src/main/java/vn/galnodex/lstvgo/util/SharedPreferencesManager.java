/*
 * Reads and writes two boolean user settings in the app's default shared preferences: background
 * radio, which defaults to true when never set, and dark mode, which defaults to false. Writes use
 * apply(), so they are saved asynchronously while reads see the new value at once.
 */
package vn.galnodex.lstvgo.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class SharedPreferencesManager {
    public static boolean isBackgroundRadio(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("BACKGROUND_RADIO", true);
    }

    public static void setBackgroundRadio(Context ctx, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        editor.putBoolean("BACKGROUND_RADIO", value);
        editor.apply();
    }

    public static boolean isDarkMode(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("DARK_MODE", false);
    }

    public static void setDarkMode(Context ctx, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        editor.putBoolean("DARK_MODE", value);
        editor.apply();
    }
}
