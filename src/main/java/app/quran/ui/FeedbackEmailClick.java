package app.quran.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.elrevio.duaofquran.R;

import com.elrevio.duaofquran.activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click listener for the report action in the ayah bottom sheet.
 * <p>
 * Opens an e-mail app with a pre-filled bug report that contains the
 * device information and the selected ayah, then dismisses the sheet.
 */
public class FeedbackEmailClick implements View.OnClickListener {

    /**
     * The adapter that holds the report text of the selected ayah.
     */
    public final AyahAdapter2 host;
    /**
     * The bottom sheet that is dismissed after the click.
     */
    public final BottomSheetDialog dialog;

    /**
     * Constructs a new listener for the report button.
     *
     * @param host    The adapter holding the report text.
     * @param dialog  The bottom sheet to dismiss after the click.
     */
    public FeedbackEmailClick(AyahAdapter2 host, BottomSheetDialog dialog)

    {
        this.host = host;
        this.dialog = dialog;
    }

    /**
     * Opens the e-mail app with the report and dismisses the bottom sheet.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        //        Mailing function that sends basic bug report to developer
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // An ACTION_SENDTO intent with a mailto: URI resolves only to e-mail apps. setData after
        // setType clears the type, so the mailto data decides which apps match.
        emailIntent.setType("message/rfc822");
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                new StringBuilder("\u09ad\u09c1\u09b2/\u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f (\u0995\u09c1\u09b0\u0986\u09a8\u09c7\u09b0 \u09a6\u09c1\u2018\u0986) ")
                        .append(MainActivity.sdkInfo).toString());
        // The body is the device info followed by host.reportText. ShareOptionsClick fills
        // reportText before this sheet is shown.
        emailIntent.putExtra(Intent.EXTRA_TEXT, MainActivity.deviceInfo + host.reportText);
        // With no mail app installed, a toast says so, and the sheet is still dismissed below.
        try {
            host.context.startActivity(emailIntent);
        }
        catch(ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(host.context, R.string.no_mail_app, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
