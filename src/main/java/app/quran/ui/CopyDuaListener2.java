package app.quran.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Places the dua text on the clipboard after a 100ms delay following a modal tap.
 */
public class CopyDuaListener2 implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final AyahAdapter owner;

    public CopyDuaListener2(AyahAdapter owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Delayed 100ms on the main looper so the dialog closes before the copy and Snackbar.
        Handler subHandler = new Handler(Looper.getMainLooper());
        subHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null fullDuaText is copied as the literal text "null".
                AyahAdapter.copyToClipboard(
                        owner, String.valueOf(owner.fullDuaText),
                        "\u09b8\u09ae\u09cd\u09aa\u09c1\u09b0\u09cd\u09a3 \u09a6\u09c1\u2018\u0986 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7");
            }
        }, 100L);
    }
}
