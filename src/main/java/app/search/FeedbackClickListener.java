/*
 * Click handler for the feedback row of the email bottom sheet; on a click it closes the sheet and
 * then calls the fragment's sendFeedback with the stored subject.
 */
package app.search;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class FeedbackClickListener implements View.OnClickListener {
    public final String subject;
    public final BottomSheetDialog dialog;
    public final AboutFragment fragment;

    public FeedbackClickListener(AboutFragment fragment, BottomSheetDialog dialog, String subject) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed first so it is not left open behind the email chooser.
        dialog.dismiss();
        fragment.sendFeedback(subject);
    }
}
