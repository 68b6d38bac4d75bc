/*
 * Copies the translation of an AyahAdapter2 row. onClick dismisses the sheet, then after 100 ms on
 * the main looper it calls AyahAdapter2.copyToClipboard with host.translationText and a fixed
 * confirmation message.
 */
package app.quran.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * AyahAdapter2 counterpart of CopyTranslationListener: copies host.translationText after closing the
 * sheet.
 */
public class CopyTranslationDuaListener implements View.OnClickListener {
    public final AyahAdapter2 host;
    public final BottomSheetDialog sheet;

    public CopyTranslationDuaListener(AyahAdapter2 a, BottomSheetDialog bs) {
        host = a;
        sheet = bs;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        // The Runnable reads host.translationText when it runs, so it copies whatever value the
        // field holds after the 100 ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AyahAdapter2.copyToClipboard(host,
                        String.valueOf(host.translationText),
                        "\u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7"
                );
            }
        }, 100);
    }
}
