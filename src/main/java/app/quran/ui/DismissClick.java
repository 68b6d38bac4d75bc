package app.quran.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that simply closes the dialog.
 */
public class DismissClick implements DialogInterface.OnClickListener {

    /**
     * Nothing is kept from the adapter, so the listener has no state.
     */
    public DismissClick(DuaAdapter owner) {
    }

    /**
     * Called when the user clicks the button.
     * This implementation simply calls the dismiss() method on the dialog.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing the dialog is the whole effect. No download or preference changes.
        dialog.dismiss();
    }
}
