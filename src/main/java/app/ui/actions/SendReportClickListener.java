/*
 * Bottom-sheet button that closes the sheet and opens a mail chooser for a report whose body and
 * subject carry device details taken from static fields on MainActivity.
 */
package app.ui.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elrevio.duaofquran.activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Mail action for the report dialog. Unlike SendFeedbackClickListener, it also sends
 * MainActivity.deviceInfo as the body and appends sdkInfo to the subject.
 */
public class SendReportClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetDialog dialog;
    public final String subject;

    public SendReportClickListener(MainActivity activity, BottomSheetDialog dialog, String subject) {
        this.activity = activity;
        this.dialog = dialog;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        // The sheet is closed before the chooser starts, so it is already gone when the user
        // returns from the mail app.
        dialog.dismiss();

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("message/rfc822");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        // deviceInfo and sdkInfo are static and read at click time, so they must be filled before
        // the tap; a null sdkInfo shows up as the text null at the end of the subject.
        intent.putExtra(Intent.EXTRA_TEXT, MainActivity.deviceInfo);
        intent.putExtra(Intent.EXTRA_SUBJECT,
                subject
                + " \u0985\u09cd\u09af\u09be\u09aa \u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995\u09c7 \u09ae\u09a4\u09be\u09ae\u09a4 "
                + MainActivity.sdkInfo);
        // The chooser title is a fixed English literal, unlike the localized subject suffix.
        activity.startActivity(Intent.createChooser(intent, "Send Report"));
    }
}
