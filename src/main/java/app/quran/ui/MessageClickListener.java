/*
 * Dismisses the dialog, then 100 ms later copies the adapter's arabicDuaText to the clipboard
 * through DuaAdapter.copyToClipboard, together with a fixed confirmation string.
 */
package app.quran.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MessageClickListener implements View.OnClickListener {
    public final DuaAdapter fragment;
    public final BottomSheetDialog dialog;

    public MessageClickListener(DuaAdapter fragment, BottomSheetDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Posting to the main looper runs the copy on the UI thread after dismiss has been called.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // arabicDuaText is converted with String.valueOf before it is passed.
                DuaAdapter.copyToClipboard(fragment,String.valueOf(fragment.arabicDuaText),"\u0986\u09b0\u09ac\u09c0 \u09a6\u09c1\u2018\u0986 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7");
            }
        },100);
    }
}
