/*
 * Positive-button handler that opens the store listing for the running package, trying the store
 * app first and a web page second, then dismisses the dialog.
 */
package app.ui.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elrevio.duaofquran.activity.MainActivity;

public class OpenMarketClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public OpenMarketClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // A market: URI opens only when an installed app handles it; with none, startActivity
        // throws ActivityNotFoundException and the catch below retries with the https address.
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception ignore) {
            // no store app, fall back to the web page
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        }
        // Runs after one of the two launches returned, whichever URI was used.
        dialog.dismiss();
    }
}
