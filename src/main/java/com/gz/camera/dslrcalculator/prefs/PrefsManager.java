/*
 * Wraps one private SharedPreferences file holding shutter, aperture, ISO, theme, vibration,
 * launch count and rating-prompt settings. getInstance creates the single instance on its first
 * call and sets the static application context on every call. Each accessor looks up its key
 * string through that context, so getInstance must run before any accessor. Writes use apply, so
 * they are queued rather than committed synchronously.
 */
package com.gz.camera.dslrcalculator.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.gz.camera.dslrcalculator.R;

public class PrefsManager {
    private final String TAG = "MySharedPrefsManager";

    private static PrefsManager instance;
    private static Context context;
    private SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences(context.getString(R.string.userprefs_filename), Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new PrefsManager(ctx);
        }
        // Runs even when the instance already exists, so each call replaces the context with the
        // newest caller's application context.
        context = ctx.getApplicationContext();
        return instance;
    }

    // prefs

    public Boolean getAskForRating() {
        return prefs.getBoolean(context.getString(R.string.userprefs_askforrating), true);
    }

    public void setTimesOpened(int value) {
        prefs.edit().putInt(context.getString(R.string.userprefs_timesopened), value).apply();
    }

    public void setAskForRating(Boolean enabled) {
        prefs.edit().putBoolean(context.getString(R.string.userprefs_askforrating), enabled).apply();
    }

    public int incrementTimesOpened() {
        // Starts from -1 when unset, so the first call stores and returns 0, and a stored 4
        // becomes 5.
        int timesOpened = prefs.getInt(context.getString(R.string.userprefs_timesopened), -1);
        timesOpened++;

        prefs.edit().putInt(context.getString(R.string.userprefs_timesopened), timesOpened).apply();
        return timesOpened;
    }

    public void setShutter(int value) {
        prefs.edit().putInt(context.getString(R.string.userprefs_shutter), value).apply();
    }

    /**
     * Each of these getters returns its fixed default until the matching setter has stored a
     * value.
     */
    public int getShutter() {
        return prefs.getInt(context.getString(R.string.userprefs_shutter), 55);
    }

    public void setAperture(int value) {
        prefs.edit().putInt(context.getString(R.string.userprefs_apertur), value).apply();
    }

    public int getAperture() {
        return prefs.getInt(context.getString(R.string.userprefs_apertur), 6);
    }

    public void setIso(int value) {
        prefs.edit().putInt(context.getString(R.string.userprefs_iso), value).apply();
    }

    public int getIso() {
        return prefs.getInt(context.getString(R.string.userprefs_iso), 9);
    }

    public int getTheme() {
        String theme = prefs.getString(context.getString(R.string.userprefs_theme), null);
        int themeNumber = -1;
        if (theme != null) {
            // Throws NumberFormatException if the stored string is not an integer.
            themeNumber = Integer.parseInt(theme);
        }
        // Only 1 selects the light theme; 0, an unset value (-1) or any other number gives
        // AppTheme.
        switch (themeNumber) {
            case 0:
                return R.style.AppTheme;
            case 1:
                return R.style.AppThemeLight;
            default:
                return R.style.AppTheme;
        }
    }

    public boolean isVibrationEnabled() {
        return prefs.getBoolean(context.getString(R.string.userprefs_vibration), true);
    }
}
