/*
 * Bottom-sheet button that closes the sheet and opens a chooser of mail apps, filled in with a
 * fixed recipient and a subject built from the caller's text.
 */
package app.ui.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elrevio.duaofquran.activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SendFeedbackClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetDialog dialog;
    public final String subject;

    public SendFeedbackClickListener(MainActivity activity, BottomSheetDialog dialog, String subject) {
        this.activity = activity;
        this.dialog = dialog;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // ACTION_SENDTO with a mailto: URI limits the matching apps to ones that handle mail
        // addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("message/rfc822");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        // The subject is the caller's text followed by a fixed suffix; a null subject turns into
        // the text null through string concatenation.
        intent.putExtra(Intent.EXTRA_SUBJECT,
                subject
                + " \u0985\u09cd\u09af\u09be\u09aa \u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995\u09c7 \u09ae\u09a4\u09be\u09ae\u09a4 ");
        // The chooser asks the user to pick an app on every tap, even when a default mail app is
        // set.
        activity.startActivity(Intent.createChooser(intent, "Send Feedback"));
    }
}
