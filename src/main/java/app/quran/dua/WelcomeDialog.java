package app.quran.dua;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the welcome dialog, kept like AppRater's but in the "welcome_dialog" preferences. The
 * dialog shows once the launch count reaches extraLaunches + 20 and extraDays (milliseconds) + 15
 * days have passed since the first launch.
 */
public class WelcomeDialog {
    public static Context context;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static long extraDays;
    public static long extraLaunches;
}
