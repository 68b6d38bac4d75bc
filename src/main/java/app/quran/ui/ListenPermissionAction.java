/*
 * Holds an AyahAdapter2 only to borrow its context, which each click hands to
 * Utils.openAppSettings to start the settings screen; it keeps no other state.
 */
package app.quran.ui;

import android.view.View;

import app.util.Utils;

/**
 * The action of the listen permission Snackbar: opens this app's page in the system settings,
 * where the storage permission is given.
 */
public class ListenPermissionAction implements View.OnClickListener {
    public final AyahAdapter2 adapter;

    public ListenPermissionAction(AyahAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Utils.openAppSettings(adapter.context);
    }
}
