/*
 * Neutral-button handler for the rating dialog that shows a short snackbar on the activity's
 * contentView, tinted with the snackbarBackground color.
 */
package app.ui.actions;

import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;

public class JazakAllahSnackListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public JazakAllahSnackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike InshaAllahSnackListener, this handler does not call dismiss() itself; it only
        // builds and shows the snackbar.
        Snackbar snackbar = Snackbar
                .make(activity.contentView, "\u099c\u09be\u09af\u09be\u0995\u09be\u09b2\u09cd\u09b2\u09be\u09b9!", Snackbar.LENGTH_SHORT);

        snackbar.setAction("Action", null);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.snackbarBackground));
        snackbar.show();
    }
}
