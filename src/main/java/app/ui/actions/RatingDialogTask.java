/*
 * Builds and shows a rating prompt on the main activity with three buttons, each wired to a
 * listener in this package: positive opens the store listing, negative dismisses and shows a
 * snackbar, neutral shows a different snackbar. Each call to run() builds a fresh dialog, so
 * running it twice shows two prompts. Dialogs must be shown on the main thread, so run() has to
 * execute there.
 */
package app.ui.actions;

import androidx.appcompat.app.AlertDialog;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;

public class RatingDialogTask implements Runnable {
    public final MainActivity activity;

    public RatingDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity is the dialog's context, so the dialog lives in its window and the activity
        // must still be running when show() is called.
        AlertDialog.Builder ratingDialog = new AlertDialog.Builder(activity, R.style.RatingDialog);
        // Everything is set on the builder before show() is called at the end, so anything new
        // must also be set before that call.

        // not cancelable
        ratingDialog.setCancelable(false);
        // title and message
        ratingDialog.setTitle("\u0986\u09aa\u09a8\u09be\u09b0 \u09b0\u09c7\u099f\u09bf\u0982 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u0995\u09be\u099b\u09c7 \u0985\u09a8\u09c7\u0995 \u0995\u09bf\u099b\u09c1!");
        // Title and message are fixed literals; the \n sequences in the message split it into
        // separate paragraphs.
        ratingDialog.setMessage("\u09b0\u09be\u09b8\u09c2\u09b2\u09c1\u09b2\u09cd\u09b2\u09be\u09b9 (\u09b8.) \u09ac\u09b2\u09c7\u099b\u09c7\u09a8, \u201c\u09af\u09c7 \u09ac\u09cd\u09af\u0995\u09cd\u09a4\u09bf \u09ae\u09be\u09a8\u09c1\u09b7\u09c7\u09b0 \u09aa\u09cd\u09b0\u09a4\u09bf \u0995\u09c3\u09a4\u099c\u09cd\u099e\u09a4\u09be \u09aa\u09cd\u09b0\u0995\u09be\u09b6 \u0995\u09b0\u09c7 \u09a8\u09be, \u09b8\u09c7 \u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09b0 \u09aa\u09cd\u09b0\u09a4\u09bf\u0993 \u0995\u09c3\u09a4\u099c\u09cd\u099e\u09a4\u09be \u09aa\u09cd\u09b0\u0995\u09be\u09b6 \u0995\u09b0\u09c7\u09a8\u09be\u0964\u201d\n[\u09b8\u09c1\u09a8\u09be\u09a8\u09c7 \u0986\u09ac\u09c1 \u09a6\u09be\u0989\u09a6 \u09ea\u09ee\u09e7\u09e7] \n\n\u098f\u0995\u099f\u09c1 \u0995\u09b7\u09cd\u099f \u0995\u09b0\u09c7 \u09eb \u09b8\u09cd\u099f\u09be\u09b0 (\u2b50\u2b50\u2b50\u2b50\u2b50) \u09b0\u09c7\u099f\u09bf\u0982 \u0993 \u09b8\u09c1\u09a8\u09cd\u09a6\u09b0 \u098f\u0995\u099f\u09bf \u09b0\u09bf\u09ad\u09bf\u0993 \u09b2\u09bf\u0996\u09c7 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u0986\u09b0\u0993 \u0995\u09be\u099c \u0995\u09b0\u09be\u09b0 \u0985\u09a8\u09c1\u09aa\u09cd\u09b0\u09c7\u09b0\u09a3\u09be \u09a6\u09bf\u09a8\u0964");

        // positive, negative and neutral buttons
        String positiveText = "\u09a0\u09bf\u0995 \u0986\u099b\u09c7";
        // All three listeners receive the same activity; the two snackbar listeners read its
        // contentView when tapped, so that field must be set by then.
        ratingDialog.setPositiveButton(positiveText, new OpenMarketClickListener(activity));
        String negativeText = "\u09aa\u09b0\u09c7 \u09a6\u09bf\u09ac \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9";
        ratingDialog.setNegativeButton(negativeText, new InshaAllahSnackListener(activity));
        String neutralText = "\u09a6\u09bf\u09df\u09c7\u099b\u09bf";
        ratingDialog.setNeutralButton(neutralText, new JazakAllahSnackListener(activity));

        // With cancel disabled, back presses and outside taps leave the dialog open, so one of the
        // three buttons is the only way to close it.
        ratingDialog.show();
    }
}
