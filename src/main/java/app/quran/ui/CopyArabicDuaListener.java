/*
 * Copies the Arabic text of an AyahAdapter2 row when a sheet option is tapped. onClick closes the
 * sheet, then posts a Runnable to the main looper that runs 100 ms later and passes
 * host.arabicDuaText and a fixed confirmation message to AyahAdapter2.copyToClipboard.
 */
package app.quran.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * AyahAdapter2 version of the copy option: copies host.arabicDuaText to the clipboard after closing
 * the sheet.
 */
public class CopyArabicDuaListener implements View.OnClickListener {
    public final AyahAdapter2 host;
    public final BottomSheetDialog sheet;

    public CopyArabicDuaListener(AyahAdapter2 a, BottomSheetDialog bs) {
        host = a;
        sheet = bs;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        // host.arabicDuaText is read only when the Runnable runs, so the clipboard gets the
        // field's value at that moment, not at the tap.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AyahAdapter2.copyToClipboard(host,
                        String.valueOf(host.arabicDuaText),
                        "\u0986\u09b0\u09ac\u09c0 \u09a6\u09c1\u2018\u0986 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7"
                );
            }
        }, 100);

    }
}
