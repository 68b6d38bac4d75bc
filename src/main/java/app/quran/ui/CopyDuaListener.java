/*
 * Copies the adapter's Arabic dua text when a bottom sheet row is tapped. It reads
 * host.arabicDuaText only when the delayed task runs, so whatever text was prepared before the
 * sheet opened is what gets copied. AyahAdapter.copyToClipboard does the copying and shows the
 * message.
 */
package app.quran.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

// copy
public class CopyDuaListener implements View.OnClickListener {
    /**
     * Adapter holding the prepared text and the context.
     */
    public final AyahAdapter host;
    public final BottomSheetDialog dialog;

    public CopyDuaListener(AyahAdapter host, BottomSheetDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes first, and 100 ms later host.arabicDuaText is copied to the clipboard with
        // a confirmation message.
        dialog.dismiss();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AyahAdapter.copyToClipboard(host, String.valueOf(host.arabicDuaText),
                        "\u0986\u09b0\u09ac\u09c0 \u09a6\u09c1\u2018\u0986 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7");
            }
        }, 100);
    }
}
