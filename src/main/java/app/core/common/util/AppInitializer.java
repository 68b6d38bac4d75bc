package app.core.common.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Puts the given context's resources (the activities pass the application context) in Bengali,
 * so text read through that context matches the activities, which switch their own resources
 * right after this call.
 */
public class AppInitializer {

    public static void init(Context context) {
        Locale bnLocale = new Locale("bn");
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(bnLocale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
