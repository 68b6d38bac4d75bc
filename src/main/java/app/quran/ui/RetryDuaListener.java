/*
 * Keeps a DuaAdapter as host and, on each click, opens the app's settings page through
 * Utils.openAppSettings with the host's context.
 */
package app.quran.ui;

import android.view.View;

import app.util.Utils;

/**
 * Action of the storage-permission snackbar: opens this app's page in the system settings, where
 * the permission is given.
 */
public class RetryDuaListener implements View.OnClickListener {
    public final DuaAdapter host;

    public RetryDuaListener(DuaAdapter a) {
        host = a;
    }

    @Override
    public void onClick(View v) {
        Utils.openAppSettings(host.context);
    }
}
