package app.quran.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Places the translation text on the clipboard 100ms after the dialog is dismissed.
 */
public class CopyTitleListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final AyahAdapter owner;

    public CopyTitleListener(AyahAdapter owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Runs on the main thread 100ms after dismiss, letting the dialog close before the
        // clipboard update and Snackbar.
        Handler subHandler = new Handler(Looper.getMainLooper());
        subHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null translationText is copied as the literal text "null".
                AyahAdapter.copyToClipboard(
                        owner, String.valueOf(owner.translationText),
                        "\u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7");
            }
        }, 100L);
    }
}
