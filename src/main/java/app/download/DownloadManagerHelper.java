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
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Follows one DownloadManager download by its id. When the archive has arrived, its mp3 files are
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

    /**
     * Writes each mp3 of the archive into Music/<archive name>, then deletes the archive. The
     * DownloadManager names a second copy "name-1.zip", so that suffix is dropped.
     */
    void unpack(File archive) {
        String folder = archive.getName().replaceFirst("(-\\d+)?\\.zip$", "");
        File musicDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), folder);
        musicDir.mkdirs();

        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Only the file name is kept, so folders inside the archive are flattened and no
                // entry can point outside the music folder.
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || !name.toLowerCase(Locale.ROOT).endsWith(".mp3")) {
                    continue;
                }
                // A part file is renamed when complete, so a player never finds half a file.
                File part = new File(musicDir, name + ".part");
                try (OutputStream out = new FileOutputStream(part)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                File mp3 = new File(musicDir, name);
                mp3.delete();
                part.renameTo(mp3);
            }
        } catch (IOException e) {
            Log.e("DownloadManagerHelper", "unpacking " + archive + " failed", e);
            return;
        }
        archive.delete();
    }
}
