/*
 * Dialog button listener that closes whichever dialog it is attached to, whatever button index it
 * receives.
 */
package app.quran.ui;

import android.content.DialogInterface;

public class CloseListener implements DialogInterface.OnClickListener {
    public CloseListener(AyahAdapter2 owner) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Close dialog
        dialogInterface.dismiss();
    }
}
