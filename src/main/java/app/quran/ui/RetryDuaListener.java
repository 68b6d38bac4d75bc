package app.quran.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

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
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + host.context.getPackageName()));
        host.context.startActivity(intent);
    }
}
