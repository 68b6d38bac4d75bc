package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Follows one DownloadManager download by its id. When the archive has arrived, its files are
 * unpacked into the music folder named after the archive ("wbw.zip" goes to Music/wbw), where the
 * players look for them.
 */
public class DownloadManagerHelper {

    public final Context context;
    public final DownloadManager downloadManager;
    public long downloadId;

    public DownloadManagerHelper(Context context) {
        // The application context, so a long download does not hold on to a closed screen.
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Polls the download on a background thread until it succeeds, fails or is removed. Set
     * downloadId first.
     */
    public void trackDownload() {
        Thread tracker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    int status;
                    String localUri;
                    try {
                        // No row means the download was cancelled.
                        if (cursor == null || !cursor.moveToFirst()) {
                            return;
                        }
                        status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        unpack(new File(Uri.parse(localUri).getPath()));
                        return;
                    }
                    if (status == DownloadManager.STATUS_FAILED) {
                        Log.e("DownloadManagerHelper", "download " + downloadId + " failed");
                        return;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        tracker.setDaemon(true);
        tracker.start();
    }

    /** Writes each file of the archive into Music/<archive name>, then deletes the archive. */
    void unpack(File archive) {
        String folder = archive.getName().replaceFirst("\\.zip$", "");
        File musicDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), folder);
        musicDir.mkdirs();

        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                File file = new File(musicDir, new File(entry.getName()).getName());
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.e("DownloadManagerHelper", "unpacking " + archive + " failed", e);
            return;
        }
        archive.delete();
    }
}
