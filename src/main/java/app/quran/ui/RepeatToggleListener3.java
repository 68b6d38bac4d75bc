/*
 * Toggles ayah repeat from a bottom-sheet row. Each click flips the checkbox, sets looping on
 * AyahAdapter's shared player when that player is playing, saves the new state under
 * "audio_repeat", then closes the sheet.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class RepeatToggleListener3 implements View.OnClickListener {

    public final AyahAdapter audioRepeatController;
    public final MaterialCheckBox repeatCheckBox;
    public final BottomSheetDialog dialog;

    public RepeatToggleListener3(AyahAdapter audioRepeatController, MaterialCheckBox repeatCheckBox, BottomSheetDialog dialog) {
        this.audioRepeatController = audioRepeatController;
        this.repeatCheckBox = repeatCheckBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The handler flips the checkbox itself, so the new state is always the opposite of the
        // one shown at the moment of the click.
        if (repeatCheckBox.isChecked()) {
            repeatCheckBox.setChecked(false);

            MediaPlayer player = AyahAdapter.mediaPlayer;
            // Looping changes only on a player that exists and is playing; otherwise only the
            // saved flag changes.
            if (player != null
                    && player.isPlaying()) {
                AyahAdapter.mediaPlayer.setLooping(false);
            }

            SharedPreferences pref = audioRepeatController.context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();

            // apply updates the in-memory preference at once and writes to disk asynchronously.
            edit.putBoolean("audio_repeat", false);
            edit.apply();

        } else {
            repeatCheckBox.setChecked(true);

            MediaPlayer player = AyahAdapter.mediaPlayer;
            if (player != null
                    && player.isPlaying()) {
                AyahAdapter.mediaPlayer.setLooping(true);
            }

            SharedPreferences pref = audioRepeatController.context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();

            edit.putBoolean("audio_repeat", true);
            edit.apply();
        }

        // The sheet closes 50 ms later on the main thread, after the checkbox and preference have
        // been updated.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 50);
    }
}
