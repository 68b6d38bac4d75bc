package app.quran.dua;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Rating dialog's positive button: opens the app's store page (the market scheme first, then the
 * web page) and records that the dialog is not to be shown again.
 */
public class RateNowListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppRater.packageName));
        try {
            AppRater.context.startActivity(intent);
        } catch (Exception ignore) {
            // no store app, fall back to the web page
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppRater.packageName));
            AppRater.context.startActivity(intent);
        }
        AppRater.editor.putBoolean("dontshowagain", true);
        AppRater.editor.apply();
        dialog.dismiss();
    }
}
