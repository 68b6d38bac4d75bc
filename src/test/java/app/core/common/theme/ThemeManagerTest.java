/*
 * Checks that ThemeManager.applyTheme turns each theme setting string into the matching AppCompat
 * default night mode, reading the mode back through AppCompatDelegate after each call.
 */
package app.core.common.theme;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    /**
     * The default night mode is static, process-wide state, so it goes back to follow-system after
     * every test and no later test starts out in dark or light.
     */
    @After
    public void followSystem() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void eachThemeSettingPicksItsNightMode() {
        ThemeManager.applyTheme("dark");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        ThemeManager.applyTheme("light");
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        ThemeManager.applyTheme("default");
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }
}
