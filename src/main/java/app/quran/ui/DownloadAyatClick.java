package app.quran.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import app.quran.download.AyahAudioDownloader;

/**
 * Listener for the "Download" button in the AlertDialog that prompts the user
 * to download all Ayat audio files.
 * This class handles the logic for checking file status and initiating the download.
 */
public class DownloadAyatClick implements DialogInterface.OnClickListener {

    /**
     * The DuaAdapter instance that created and uses this listener.
     */
    public final DuaAdapter owner;

    public DownloadAyatClick(DuaAdapter owner) {
        this.owner = owner;
    }

    /**
     * Called when the user clicks the "Download" button.
     * <p>
     * It checks if network is available, then verifies if all required Ayat audio files
     * are already downloaded. If not, it starts the download process.
     * It also provides feedback to the user via a Toast message.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int totalFile;
        File file;

        // The Ayat audio lives in the app's external music directory, in an "Ayat" folder.
        file = new File(owner.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/Ayat");

        if (DuaAdapter.isNetworkAvailable(owner)) {
            // A missing folder means nothing has been downloaded yet, so the download starts
            // without counting files.
            if (file.exists()) {
                File[] files = file.listFiles();
                // listFiles returns null on an I/O error or when the path is not a directory. That
                // counts as zero files, so a download starts.
                totalFile = (files == null) ? 0 : files.length;
                // 90 or more entries counts as complete. Every entry in the folder is counted,
                // including partial files and subfolders.
                if (totalFile < 90) { // Checks for the number of files that are required to be downloaded
                    // dismiss is called explicitly only when the files are already complete or the
                    // device is offline.
                    new AyahAudioDownloader(owner.context).start();
                    Toast.makeText(owner.context, "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    Toast.makeText(owner.context, "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be \u0986\u099b\u09c7\u0964 \u099c\u09be\u09af\u09be\u0995\u09be\u09b2\u09cd\u09b2\u09be\u09b9!", Toast.LENGTH_SHORT).show();
                }
            } else {
                new AyahAudioDownloader(owner.context).start();
                Toast.makeText(owner.context, "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7", Toast.LENGTH_SHORT).show();
            }
        } else if (!DuaAdapter.isNetworkAvailable(owner)) {
            // Offline, nothing is started, and a long toast is shown.
            dialog.dismiss();
            Toast.makeText(owner.context, "\u09a8\u09c7\u099f\u0993\u09df\u09be\u09b0\u09cd\u0995 \u0989\u09aa\u09b2\u09ac\u09cd\u09a7 \u09a8\u09df! \u0993\u09df\u09be\u0987\u09ab\u09be\u0987 \u0985\u09a5\u09ac\u09be \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a1\u09c7\u099f\u09be \u0995\u09be\u09a8\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", Toast.LENGTH_LONG).show();
        }
    }
}
