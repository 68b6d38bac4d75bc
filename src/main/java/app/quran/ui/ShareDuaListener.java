/*
 * Shares a DuaAdapter row as plain text. onClick dismisses the sheet, and 100 ms later on the main
 * looper it stops and frees DuaAdapter.sharedPlayer if that player is playing. It then opens the
 * system chooser for an ACTION_SEND intent that carries host.fullDuaText as the text and the app
 * name as the subject.
 */
package app.quran.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elrevio.duaofquran.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ShareDuaListener implements View.OnClickListener {
    public final DuaAdapter host;
    public final BottomSheetDialog sheet;

    public ShareDuaListener(DuaAdapter a, BottomSheetDialog bs) {
        host = a;
        sheet = bs;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only a playing player is released and set to null; a non-null player that is not
                // playing stays as it is.
                if (DuaAdapter.sharedPlayer != null && DuaAdapter.sharedPlayer.isPlaying()) {
                    DuaAdapter.sharedPlayer.stop();
                    DuaAdapter.sharedPlayer.reset();
                    DuaAdapter.sharedPlayer.release();
                    DuaAdapter.sharedPlayer = null;
                }
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // host.fullDuaText is read when the Runnable runs, after the delay.
                sendIntent.putExtra(Intent.EXTRA_TEXT, host.fullDuaText);
                sendIntent.putExtra(
                        Intent.EXTRA_SUBJECT, host.context.getResources().getString(R.string.app_name));
                // createChooser shows the app picker every time, with a fixed title, instead of
                // using a default share target.
                host.context.startActivity(Intent.createChooser(sendIntent, "\u09a6\u09c1\u2018\u0986 \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09c1\u09a8"));
            }
        }, 100);
    }
}
