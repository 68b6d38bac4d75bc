/*
 * Closes the sheet, then after 100 ms stops any preview audio that is playing and opens the system
 * chooser for plain-text sharing.
 */
package app.quran.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elrevio.duaofquran.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shares viewer.fullDuaText as plain text, with the app name as subject, through the system chooser.
 */
public class ShareTextListener implements View.OnClickListener {
    public final AyahAdapter2 viewer;
    public final BottomSheetDialog dialog;

    public ShareTextListener(AyahAdapter2 viewer, BottomSheetDialog dialog) {
        this.viewer = viewer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The shared static previewPlayer is fully torn down and set to null, so other
                // code sees no player; a paused player is left as it is.
                if (AyahAdapter2.previewPlayer != null && AyahAdapter2.previewPlayer.isPlaying()) {
                    AyahAdapter2.previewPlayer.stop();
                    // MediaPlayer accepts stop, then reset, then release; after release the object
                    // cannot be reused, so the reference is cleared.
                    AyahAdapter2.previewPlayer.reset();
                    AyahAdapter2.previewPlayer.release();
                    AyahAdapter2.previewPlayer = null;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, viewer.fullDuaText);
                intent.putExtra(Intent.EXTRA_SUBJECT, viewer.context.getResources().getString(R.string.app_name));
                // createChooser shows the picker even when the user has set a default sharing app.
                viewer.context.startActivity(Intent.createChooser(intent, "\u09a6\u09c1\u2018\u0986 \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09c1\u09a8"));
            }
        }, 100);
    }
}
