package app.quran.dua;

import android.content.DialogInterface;

/**
 * Welcome dialog's positive button: the message has been read, so it is not shown again.
 */
public class WelcomeOkListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WelcomeDialog.editor.putBoolean("dontshowagain", true);
        WelcomeDialog.editor.apply();
        dialog.dismiss();
    }
}
