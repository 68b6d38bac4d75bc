/*
 * The tap dismisses the sheet first and posts the rest of the work to the main looper 100ms later.
 * The posted task reads owner.fullDuaText and the static AyahAdapter.mediaPlayer when it runs, not
 * at tap time, so changes made in between are picked up.
 */
package app.quran.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elrevio.duaofquran.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Launches an ACTION_SEND chooser with the full dua text after a 100ms delay and player release.
 */
public class ShareDuaListener2 implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final AyahAdapter owner;

    public ShareDuaListener2(AyahAdapter owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Handler subHandler = new Handler(Looper.getMainLooper());
        subHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only a player that is currently playing is stopped, reset, released and cleared;
                // a paused player is left as it is.
                if (AyahAdapter.mediaPlayer != null && AyahAdapter.mediaPlayer.isPlaying()) {
                    AyahAdapter.mediaPlayer.stop();
                    AyahAdapter.mediaPlayer.reset();
                    AyahAdapter.mediaPlayer.release();
                    // Clearing the static field stops later code from reaching the released player
                    // through it.
                    AyahAdapter.mediaPlayer = null;
                }
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is owner.fullDuaText, and the subject is the app name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, owner.fullDuaText);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                        owner.context.getResources().getString(R.string.app_name));
                // The chooser is started from owner.context and lets the user pick the receiving
                // app, with a fixed title string.
                owner.context.startActivity(Intent.createChooser(sendIntent,
                        "\u09a6\u09c1\u2018\u0986 \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09c1\u09a8"));
            }
        }, 100L);
    }
}
