/*
 * Dialog button handler whose click only dismisses the dialog it was pressed in, whichever button
 * it was.
 */
package app.ui.actions;

import android.content.DialogInterface;

import com.elrevio.duaofquran.activity.ViewerActivity;

public class DismissViewerListener implements DialogInterface.OnClickListener {
    public DismissViewerListener(ViewerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
