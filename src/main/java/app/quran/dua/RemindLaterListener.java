package app.quran.dua;

import android.content.DialogInterface;

/**
 * Rating dialog's neutral button: asks again after another 10 launches and 5 days, counted from
 * now, by storing the launches and the time so far as the extra ones.
 */
public class RemindLaterListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppRater.editor.putLong("extra_launches", AppRater.prefs.getLong("launch_count", 0));
        AppRater.editor.putLong("extra_days",
                System.currentTimeMillis() - AppRater.prefs.getLong("date_firstlaunch", 0));
        AppRater.editor.apply();
        dialog.dismiss();
    }
}
