/*
 * Confirm-button handler that, when a network is available, builds a DownloadManager request for a
 * zip file, queues it through the system DownloadManager held by a new DownloadManagerHelper,
 * stores the returned id on that helper and then calls trackDownload. The file is saved as wbw.zip
 * in the app's external Downloads directory. With no network, the dialog is dismissed and a long
 * toast is shown.
 */
package app.quran.ui;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.elrevio.duaofquran.R;

import java.io.File;

import app.download.DownloadManagerHelper;

/**
 * Starts the word-by-word audio download via DownloadManagerHelper.
 */
public class WbwDownloadListener implements DialogInterface.OnClickListener {
    public final AyahAdapter2 owner;

    public WbwDownloadListener(AyahAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (AyahAdapter2.isNetworkAvailable(owner)) {
            DownloadManagerHelper downloadHelper = new DownloadManagerHelper(owner.context);
            String wbwDownloadUrl =
                    "https://onedrive.live.com/download?cid=CID_PLACEHOLDER&resid=RESID_PLACEHOLDER&authkey=AUTHKEY_PLACEHOLDER";
            Uri downloadUri = Uri.parse(wbwDownloadUrl);

            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // Both mobile and Wi-Fi networks are allowed, as are roaming and metered connections.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(true);
            request.setAllowedOverMetered(true);
            request.setAllowedOverRoaming(true);
            request.setTitle(downloadHelper.context.getString(R.string.app_name));
            request.setDescription("শব্দের অডিও ডাউনলোড হচ্ছে...");
            // setDestinationInExternalFilesDir puts the file under the app-specific external
            // directory for the given type, so it is removed when the app is uninstalled.
            request.setDestinationInExternalFilesDir(
                    downloadHelper.context,
                    Environment.DIRECTORY_DOWNLOADS + File.separator,
                    "wbw.zip"
            );

            // enqueue returns the new download's id. It is stored on the helper and used as the
            // filter for the status query.
            downloadHelper.downloadId = downloadHelper.downloadManager.enqueue(request);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadHelper.downloadId);
            Cursor cursor = downloadHelper.downloadManager.query(query);
            cursor.close();

            // trackDownload is called only after the id has been stored on the helper.
            downloadHelper.trackDownload();
            Toast.makeText(owner.context, "শব্দের অডিও ডাউনলোড করা হচ্ছে...",
                    Toast.LENGTH_SHORT).show();
            // Returning here keeps the no-network branch from running after a download has been
            // queued.
            return;
        }
        if (!AyahAdapter2.isNetworkAvailable(owner)) {
            dialogInterface.dismiss();
            Toast.makeText(owner.context,
                    "\u09a8\u09c7\u099f\u0993\u09df\u09be\u09b0\u09cd\u0995 \u0989\u09aa\u09b2\u09ac\u09cd\u09a7 \u09a8\u09df! \u0993\u09df\u09be\u0987\u09ab\u09be\u0987 \u0985\u09a5\u09ac\u09be \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a1\u09c7\u099f\u09be \u0995\u09be\u09a8\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                    Toast.LENGTH_LONG).show();
        }
    }
}
