/*
 * The adapter is used only for its context, read at click time rather than at construction, which
 * Utils.openAppSettings uses to start the settings screen.
 */
package app.quran.ui;

import android.view.View;

import app.util.Utils;

/**
 * The action of AyahAdapter2's screenshot permission Snackbar, whose message asks to give the
 * permission in the app settings: opens this app's page in the system settings.
 */
public class ScreenshotPermissionAction implements View.OnClickListener {
    public final AyahAdapter2 adapter;

    public ScreenshotPermissionAction(AyahAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Utils.openAppSettings(adapter.context);
    }
}
