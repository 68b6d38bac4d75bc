package app.quran.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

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
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", adapter.context.getPackageName(), null));
        adapter.context.startActivity(intent);
    }
}
