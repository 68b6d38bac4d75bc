package app.quran.dua;

import android.content.DialogInterface;

/**
 * Welcome dialog's negative button: the dialog is never shown again.
 */
public class WelcomeDontShowListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WelcomeDialog.editor.putBoolean("dontshowagain", true);
        WelcomeDialog.editor.apply();
        dialog.dismiss();
    }
}
