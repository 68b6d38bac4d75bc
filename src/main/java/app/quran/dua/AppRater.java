package app.quran.dua;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the rating dialog, set by MainActivity.onCreate from the "apprater" preferences and
 * read by the dialog's button listeners. The dialog shows once the launch count reaches
 * extraLaunches + 10 and extraDays (milliseconds) + 5 days have passed since the first launch.
 */
public class AppRater {
    public static Context context;
    public static String packageName;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static long extraDays;
    public static long extraLaunches;
}
