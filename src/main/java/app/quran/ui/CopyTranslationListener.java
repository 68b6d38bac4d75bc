/*
 * Copies the translation of a DuaAdapter row. The tapped sheet is dismissed, and 100 ms later a
 * main-looper Runnable passes host.translationText and a fixed confirmation message to
 * DuaAdapter.copyToClipboard.
 */
package app.quran.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CopyTranslationListener implements View.OnClickListener {
    public final DuaAdapter host;
    public final BottomSheetDialog sheet;

    public CopyTranslationListener(DuaAdapter a, BottomSheetDialog bs) {
        host = a;
        sheet = bs;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        // host.translationText is read when this Runnable runs, after the delay, not at the moment
        // of the tap.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                DuaAdapter.copyToClipboard(host,
                        String.valueOf(host.translationText),
                        "\u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7"
                );
            }
        }, 100);
    }
}
