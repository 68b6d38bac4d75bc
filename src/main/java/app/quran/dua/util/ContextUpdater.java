package app.quran.dua.util;

import android.content.Context;

import app.core.common.util.AppInitializer;

/**
 * The same step as AppInitializer.init, under the name some activities call it by.
 */
public class ContextUpdater extends AppInitializer {

    public static void update(Context context) {
        init(context);
    }
}
