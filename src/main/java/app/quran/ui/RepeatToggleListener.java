/*
 * Toggles audio repeat from a DuaAdapter sheet row. A tap flips the checkbox, and if
 * DuaAdapter.sharedPlayer is playing it turns looping on or off at once. The new value is saved as
 * "audio_repeat" in the "ayah_repeat" preferences, and the sheet closes 50 ms later.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.checkbox.MaterialCheckBox;

public class RepeatToggleListener implements View.OnClickListener {
    public final DuaAdapter host;
    public final MaterialCheckBox repeatBox;
    public final BottomSheetDialog sheet;

    public RepeatToggleListener(DuaAdapter a, MaterialCheckBox box, BottomSheetDialog bs) {
        host = a;
        repeatBox = box;
        sheet = bs;
    }

    @Override
    public void onClick(View v) {
        // The decision uses the checkbox's current state and flips it. The tap arrives on the row
        // view, so the checkbox is set here in code.
        if (repeatBox.isChecked()) {
            repeatBox.setChecked(false);
            // Only a player that is playing right now gets the new looping value; otherwise the
            // saved flag is what takes effect.
            if (DuaAdapter.sharedPlayer != null && DuaAdapter.sharedPlayer.isPlaying()) {
                DuaAdapter.sharedPlayer.setLooping(false);
            }
            SharedPreferences.Editor editor = host.context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE).edit();
            editor.putBoolean("audio_repeat", false);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        } else {
            repeatBox.setChecked(true);
            if (DuaAdapter.sharedPlayer != null && DuaAdapter.sharedPlayer.isPlaying()) {
                DuaAdapter.sharedPlayer.setLooping(true);
            }
            SharedPreferences.Editor editor = host.context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE).edit();
            editor.putBoolean("audio_repeat", true);
            editor.apply();
        }

        // The sheet closes 50 ms after the checkbox changes rather than in the same call.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sheet.dismiss();
            }
        }, 50);
    }
}
