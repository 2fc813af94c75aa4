/*
 * Robolectric tests for MainActivity, PrefsManager and AttrUtils. They work against the
 * preferences file named by R.string.userprefs_filename. Before each test, reflection clears the
 * PrefsManager singleton so that earlier tests leave no cached state. Activity tests stage
 * preferences or shadow camera state before start(), because MainActivity reads them only in
 * onCreate.
 */
package com.gz.camera.dslrcalculator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.view.ContextThemeWrapper;
import android.widget.ToggleButton;

import com.gz.camera.dslrcalculator.prefs.PrefsManager;
import com.gz.camera.dslrcalculator.theme.AttrUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens the preferences file directly, so tests can seed values before the activity runs and
     * inspect what it stored.
     */
    private final SharedPreferences file = app.getSharedPreferences(app.getString(R.string.userprefs_filename), Context.MODE_PRIVATE);
    private PrefsManager prefs;

    @Before
    public void resetPrefsManager() throws Exception {
        // The singleton outlives each test's application.
        Field instance = PrefsManager.class.getDeclaredField("instance");
        // The field is private, so reflection must be allowed to write it.
        instance.setAccessible(true);
        // Nulling the static field makes the next getInstance call build a manager bound to this
        // test's application.
        instance.set(null, null);
        prefs = PrefsManager.getInstance(app);
    }

    private MainActivity start() {
        // setup() drives the activity through create, start and resume, so theme and counter work
        // in onCreate always runs.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void saveTheme(String value) {
        // commit writes synchronously, so the value is stored before the activity's onCreate reads
        // it.
        file.edit().putString(app.getString(R.string.userprefs_theme), value).commit();
    }

    @Test
    public void startAppliesSavedThemeAndCountsOpens() {
        saveTheme("1");
        start();
        // Two launches happened, so the stored count is 1. The first increment stores 0 (as
        // ratingBookkeeping shows) and the second stores 1.
        assertEquals(R.style.AppThemeLight, start().getThemeResId());
        assertEquals(1, file.getInt(app.getString(R.string.userprefs_timesopened), -1));
    }

    @Test
    public void torchClicksSwitchTheCameraTorch() {
        CameraManager cameraManager = app.getSystemService(CameraManager.class);
        // Camera "0" and the flash feature are staged before start, because the button's enabled
        // state is fixed during onCreate.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ToggleButton torch = start().findViewById(R.id.torch);

        torch.performClick();
        assertTrue(torch.isChecked());
        // The shadow's torch mode shows that the click reached the CameraManager and did not only
        // flip the button.
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        torch.performClick();
        assertFalse(torch.isChecked());
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
    }

    @Test
    public void torchIsDisabledWithoutFlash() {
        // Nothing camera-related is staged here, so the button must start disabled.
        assertFalse(start().findViewById(R.id.torch).isEnabled());
    }

    @Test
    public void exposureSettingsHaveDefaultsAndReadBack() {
        assertEquals(55, prefs.getShutter());
        assertEquals(6, prefs.getAperture());
        assertEquals(9, prefs.getIso());
        prefs.setShutter(1);
        prefs.setAperture(2);
        prefs.setIso(3);
        assertEquals(1, prefs.getShutter());
        assertEquals(2, prefs.getAperture());
        assertEquals(3, prefs.getIso());
    }

    @Test
    public void ratingBookkeeping() {
        assertTrue(prefs.getAskForRating());
        prefs.setAskForRating(false);
        assertFalse(prefs.getAskForRating());

        assertEquals(0, prefs.incrementTimesOpened());
        assertEquals(1, prefs.incrementTimesOpened());
        // Writing -1 puts the counter back to its starting value, so the next increment yields 0
        // again.
        prefs.setTimesOpened(-1);
        assertEquals(0, prefs.incrementTimesOpened());
    }

    @Test
    public void themeRule() {
        assertEquals(R.style.AppTheme, prefs.getTheme());
        saveTheme("1");
        assertEquals(R.style.AppThemeLight, prefs.getTheme());
        saveTheme("0");
        assertEquals(R.style.AppTheme, prefs.getTheme());
    }

    @Test
    public void themeColourComesFromTheTheme() {
        Context dark = new ContextThemeWrapper(app, R.style.AppTheme);
        Context light = new ContextThemeWrapper(app, R.style.AppThemeLight);
        assertNotEquals(AttrUtils.getColorAttr(dark, android.R.attr.colorBackground),
                AttrUtils.getColorAttr(light, android.R.attr.colorBackground));
        // Changing how AppTheme defines textColor can break this check.
        assertEquals(0, AttrUtils.getColorAttr(dark, android.R.attr.textColor));
    }
}
