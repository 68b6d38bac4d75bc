/*
 * Copies the full text of a DuaAdapter row. onClick dismisses the sheet that opened it, and after
 * 100 ms on the main looper it calls DuaAdapter.copyToClipboard with host.fullDuaText and a fixed
 * confirmation message.
 */
package app.quran.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CopyFullDuaListener implements View.OnClickListener {
    public final DuaAdapter host;
    public final BottomSheetDialog sheet;

    public CopyFullDuaListener(DuaAdapter a, BottomSheetDialog bs) {
        host = a;
        sheet = bs;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        // The text is taken from host.fullDuaText when this Runnable runs, not when the option was
        // tapped.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                DuaAdapter.copyToClipboard(host,
                        String.valueOf(host.fullDuaText),
                        "\u09b8\u09ae\u09cd\u09aa\u09c1\u09b0\u09cd\u09a3 \u09a6\u09c1\u2018\u0986 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7"
                );
            }
        }, 100);

    }
}
