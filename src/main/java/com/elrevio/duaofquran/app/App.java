/*
 * Runs once per process start. It first applies the theme name saved under "themePref", falling
 * back to "default". It then installs a global ViewPump with a Calligraphy interceptor, so
 * activities that wrap their context with ViewPump inflate text with Kalpurush as the default
 * font.
 */
package com.elrevio.duaofquran.app;

import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

import app.core.common.theme.ThemeManager;

import com.elrevio.duaofquran.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class App extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String themePref = prefs.getString("themePref", "default");

        if (themePref != null) {
            ThemeManager.applyTheme(themePref);
        }

        ViewPump.Builder builder = ViewPump.builder();
        builder.addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Kalpurush.ttf").setFontAttrId(R.attr.fontPath).build()));
        // This must run before any wrapped activity inflates views, which Application.onCreate
        // guarantees.
        ViewPump.init(builder.build());
    }
}
