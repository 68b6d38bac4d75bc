/*
 * Opens an email app to report a problem with the selected dua. It builds an ACTION_SENDTO intent
 * with a mailto: URI, a fixed recipient and a subject ending in MainActivity.sdkInfo. The body is
 * MainActivity.deviceInfo followed by adapter.reportText, which ItemMenuListener prepared. The
 * sheet closes whether or not an email app was found.
 */
package app.quran.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.elrevio.duaofquran.R;

import com.elrevio.duaofquran.activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Email options
public class ReportEmailListener implements View.OnClickListener {
    public final DuaAdapter adapter;
    public final BottomSheetDialog dialog;

    public ReportEmailListener(DuaAdapter adapter, BottomSheetDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("message/rfc822");
        // A bare mailto: URI limits ACTION_SENDTO to email apps; setData also clears the type set
        // just above.
        Uri data = Uri.parse("mailto:");
        emailIntent.setData(data);
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[] { "feedback@app.example" });
        emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "\u09ad\u09c1\u09b2/\u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b0\u09bf\u09aa\u09cb\u09b0\u09cd\u099f (\u0995\u09c1\u09b0\u0986\u09a8\u09c7\u09b0 \u09a6\u09c1\u2018\u0986) "
                        + MainActivity.sdkInfo);
        emailIntent.putExtra(
                Intent.EXTRA_TEXT,
                MainActivity.deviceInfo + adapter.reportText);
        try {
            adapter.context.startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(adapter.context, R.string.no_mail_app, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
