package app.quran.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that closes the dialog.
 */
public class CancelClick implements DialogInterface.OnClickListener {

    /**
     * Nothing is kept from the adapter, so the listener has no state.
     */
    public CancelClick(DuaAdapter owner) {
    }

    /**
     * Called when the user clicks the button.
     * This implementation simply closes the dialog.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closing the dialog is the only effect of this button.
        dialog.dismiss();
    }
}
