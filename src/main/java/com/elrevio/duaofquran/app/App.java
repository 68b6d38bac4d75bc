package com.elrevio.duaofquran.app;

import android.content.SharedPreferences;

import b.s.f_2;
import b.t.j;

import app.core.common.theme.ThemeManager;

import com.elrevio.duaofquran.R;

import e.a.a.a.e_2;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

/**
 * Applies the saved theme and installs the Calligraphy font interceptor once, at process start.
 */
public class App extends f_2 {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = j.a(this);
        // "default" is the theme used when none has been chosen.
        String themePref = prefs.getString("themePref", "default");

        if (themePref != null) {
            ThemeManager.applyTheme(themePref);
        }

        e_2.a_2 builder = e_2.a();
        // The default font is fonts/Kalpurush.ttf from assets. A view can name another through the
        // fontPath attribute.
        builder.a(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Kalpurush.ttf").setFontAttrId(R.attr.fontPath).build()));
        e_2.c(builder.b());
    }
}
