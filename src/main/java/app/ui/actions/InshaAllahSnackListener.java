/*
 * Negative-button handler for the rating dialog: it dismisses the dialog, then shows a short
 * snackbar on the activity's contentView, tinted with the snackbarBackground color.
 */
package app.ui.actions;

import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;

public class InshaAllahSnackListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public InshaAllahSnackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The snackbar text is a fixed literal, not a string resource, and contentView must
        // already be set on the activity or make() has no view to attach to.
        Snackbar snackbar = Snackbar
                .make(activity.contentView, "\u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9", Snackbar.LENGTH_SHORT);

        snackbar.setAction("Action", null);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.snackbarBackground));
        snackbar.show();
    }
}
