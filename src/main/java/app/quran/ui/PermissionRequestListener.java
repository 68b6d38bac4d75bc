package app.quran.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The action of the listen permission Snackbar: opens this app's page in the system settings,
 * where the storage permission is given.
 */
public class PermissionRequestListener implements View.OnClickListener {
    public final DuaAdapter adapter;

    public PermissionRequestListener(DuaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", adapter.context.getPackageName(), null));
        adapter.context.startActivity(intent);
    }
}
