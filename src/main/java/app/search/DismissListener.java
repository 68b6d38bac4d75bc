package app.search;

import android.view.View;

/**
 * Closes the fragment's search sheet. No search state is reset.
 */
public class DismissListener implements View.OnClickListener {

    private final HomeFragment dialog;

    public DismissListener(HomeFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.searchSheet.dismiss();
    }
}
