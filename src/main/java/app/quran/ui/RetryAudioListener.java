/*
 * Click listener built around an AyahAdapter whose context it passes to Utils.openAppSettings on
 * every click; the adapter is its only state.
 */
package app.quran.ui;

import android.view.View;

import app.util.Utils;

/**
 * The action of the listen permission Snackbar: opens this app's page in the system settings,
 * where the storage permission is given.
 */
public class RetryAudioListener implements View.OnClickListener {
    public final AyahAdapter adapter;

    public RetryAudioListener(AyahAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Utils.openAppSettings(adapter.context);
    }
}
