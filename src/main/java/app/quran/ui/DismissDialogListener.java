/*
 * Closes the dialog whose button was pressed; the adapter argument is ignored and not stored.
 */
package app.quran.ui;

import android.content.DialogInterface;

// Dismisses the dialog
public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(AyahAdapter owner) {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
