/*
 * Lazily created singleton that maps asset paths to Typeface objects; getTypeface loads a font on
 * its first request and returns the same object afterwards. Both methods are synchronized, so
 * concurrent first calls create one instance and load each path once.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces loaded from the assets once and kept by path, so lists do not read the font files on
 * every bind.
 */
public class FontCache {

    public static FontCache instance;

    public final HashMap<String, Typeface> fonts = new HashMap<>();

    public static synchronized FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    /** The typeface of the asset at path (e.g. "fonts/uthman.ttf"). */
    public synchronized Typeface getTypeface(Context context, String path) {
        Typeface typeface = fonts.get(path);
        if (typeface == null) {
            // The application context is used, so the cache holds no activity. A missing asset
            // makes createFromAsset throw, and nothing is cached.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
            fonts.put(path, typeface);
        }
        return typeface;
    }
}
