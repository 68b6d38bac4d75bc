/*
 * Copies the full text of an AyahAdapter2 row when a sheet option is tapped. The sheet is
 * dismissed first; 100 ms later a Runnable on the main looper hands host.fullDuaText and a fixed
 * confirmation message to AyahAdapter2.copyToClipboard.
 */
package app.quran.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * AyahAdapter2 counterpart of CopyFullDuaListener: copies host.fullDuaText to the clipboard after
 * closing the sheet.
 */
public class CopyCompleteDuaListener implements View.OnClickListener {
    public final AyahAdapter2 host;
    public final BottomSheetDialog sheet;

    public CopyCompleteDuaListener(AyahAdapter2 a, BottomSheetDialog bs) {
        host = a;
        sheet = bs;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        // The delayed Runnable reads host.fullDuaText when it runs, so a change to that field
        // within the 100 ms ends up in the clipboard.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AyahAdapter2.copyToClipboard(host,
                        String.valueOf(host.fullDuaText),
                        "\u09b8\u09ae\u09cd\u09aa\u09c1\u09b0\u09cd\u09a3 \u09a6\u09c1\u2018\u0986 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7"
                );
            }
        }, 100);

    }
}
