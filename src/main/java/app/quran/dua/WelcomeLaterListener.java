package app.quran.dua;

import android.content.DialogInterface;

/**
 * Welcome dialog's neutral button: shows it again after another 20 launches and 15 days, counted
 * from now, by storing the launches and the time so far as the extra ones.
 */
public class WelcomeLaterListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WelcomeDialog.editor.putLong("extra_launches", WelcomeDialog.prefs.getLong("launch_count", 0));
        WelcomeDialog.editor.putLong("extra_days",
                System.currentTimeMillis() - WelcomeDialog.prefs.getLong("date_firstlaunch", 0));
        WelcomeDialog.editor.apply();
        dialog.dismiss();
    }
}
