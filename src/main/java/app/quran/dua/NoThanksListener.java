package app.quran.dua;

import android.content.DialogInterface;

/**
 * Rating dialog's negative button: the dialog is never shown again.
 */
public class NoThanksListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppRater.editor.putBoolean("dontshowagain", true);
        AppRater.editor.apply();
        dialog.dismiss();
    }
}
