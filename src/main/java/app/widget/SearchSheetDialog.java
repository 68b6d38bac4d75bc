/*
 * AppCompatDialog whose window is pinned to the top edge at full width each time it starts, while
 * its height stays wrap-content.
 */
package app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog that shows its content as a sheet across the top of the screen. The theme gives its
 * background and the slide in from the top.
 */
public class SearchSheetDialog extends AppCompatDialog {

    public SearchSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on each show, after the floating window has taken its wrap-content size.
        Window window = getWindow();
        if (window != null) {
            // Without TOP gravity the window would sit in the centre, the default for a dialog.
            window.setGravity(Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
