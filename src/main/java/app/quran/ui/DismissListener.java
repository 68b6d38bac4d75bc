/*
 * Dialog button handler that only dismisses its dialog; the constructor's AyahAdapter2 argument is
 * not stored.
 */
package app.quran.ui;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(AyahAdapter2 owner) { }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
