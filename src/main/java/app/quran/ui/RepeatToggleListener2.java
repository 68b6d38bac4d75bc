/*
 * Toggles the repeat-audio setting from a bottom sheet row. It flips the checkbox and applies the
 * new looping state to the shared static AyahAdapter2.previewPlayer, but only while that player is
 * playing. It also stores audio_repeat in the private ayah_repeat preferences, and the sheet
 * closes 50 ms later.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.checkbox.MaterialCheckBox;

// Repeat audio options
public class RepeatToggleListener2 implements View.OnClickListener {
    public final AyahAdapter2 viewer;
    public final MaterialCheckBox checkBox;
    public final BottomSheetDialog dialog;

    public RepeatToggleListener2(AyahAdapter2 viewer, MaterialCheckBox checkBox, BottomSheetDialog dialog) {
        this.viewer = viewer;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The current checkbox state, not the stored value, decides the toggle: checked becomes
        // false and unchecked becomes true.
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            // A player that exists but is paused keeps its old looping flag; only the preference
            // changes.
            if (AyahAdapter2.previewPlayer != null && AyahAdapter2.previewPlayer.isPlaying()) {
                AyahAdapter2.previewPlayer.setLooping(false);
            }
            SharedPreferences.Editor editor = viewer.context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE).edit();
            editor.putBoolean("audio_repeat", false);
            // apply writes in the background and reports no failure.
            editor.apply();
        } else {
            checkBox.setChecked(true);
            if (AyahAdapter2.previewPlayer != null && AyahAdapter2.previewPlayer.isPlaying()) {
                AyahAdapter2.previewPlayer.setLooping(true);
            }
            SharedPreferences.Editor editor = viewer.context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE).edit();
            editor.putBoolean("audio_repeat", true);
            editor.apply();
        }
        // The short delay leaves the checkbox change visible before the sheet closes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 50);
    }
}
