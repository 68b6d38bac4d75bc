/*
 * Dialog button handler whose click only dismisses the dialog it was pressed in, whichever button
 * it was.
 */
package app.ui.actions;

import android.content.DialogInterface;

import com.elrevio.duaofquran.activity.SearchActivity;

public class DismissSearchListener implements DialogInterface.OnClickListener {
    public DismissSearchListener(SearchActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
