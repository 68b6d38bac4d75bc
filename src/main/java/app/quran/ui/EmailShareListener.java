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
 * Opens a mail composer to report a problem with the row text that DuaMenuListener stored in
 * host.reportText, which becomes the mail body.
 */
public class EmailShareListener implements View.OnClickListener {
    public final AyahAdapter host;
    public final BottomSheetDialog sheet;

    public EmailShareListener(AyahAdapter a, BottomSheetDialog bs) {
        host = a;
        sheet = bs;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps; recipient, subject
        // and body are passed as extras.
        Intent emailAu = new Intent(Intent.ACTION_SENDTO);
        emailAu.setType("message/rfc822");
        emailAu.setData(Uri.parse("mailto:"));
        emailAu.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailAu.putExtra(Intent.EXTRA_SUBJECT, "\u09ad\u09c1\u09b2/\u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f (\u0995\u09c1\u09b0\u0986\u09a8\u09c7\u09b0 \u09a6\u09c1\u2018\u0986) " + MainActivity.sdkInfo);
        emailAu.putExtra(Intent.EXTRA_TEXT, MainActivity.deviceInfo + host.reportText);

        // If no app can handle the intent, a toast says so, and the sheet is still dismissed
        // below.
        try {
            host.context.startActivity(emailAu);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(host.context, R.string.no_mail_app, Toast.LENGTH_SHORT).show();
        }
        sheet.dismiss();
    }
}
