/*
 * Handles a dialog button press that may start the ayah audio download. It builds the path of an
 * Ayat folder under the app's external music directory from owner.context and checks connectivity
 * through AyahAdapter.isNetworkConnected. Then it either calls start() on a new
 * AyahAudioDownloader and shows a short toast, or dismisses the dialog with a toast when the
 * folder already holds enough entries or there is no network.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import app.quran.download.AyahAudioDownloader;

import java.io.File;

// Audio download button click
public class AudioDownloadListener implements DialogInterface.OnClickListener {
    /**
     * Adapter whose context supplies the storage directory, the toasts and the downloader; it is
     * also the argument to the network check.
     */
    public final AyahAdapter owner;

    public AudioDownloadListener(AyahAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File music;
        music = new File(owner.context.getExternalFilesDir(
                Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/Ayat");
        if (AyahAdapter.isNetworkConnected(owner)) {
            if (music.exists()) {
                // Fewer than 90 entries counts as an incomplete download, so the download starts
                // again. For example, 45 files start it, while 90 or more only dismiss the dialog
                // with a toast. Subfolders count as entries too.
                if (music.listFiles().length < 90) {
                    new AyahAudioDownloader(owner.context).start();
                    Toast.makeText(owner.context, "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u099a\u09cd\u099b\u09c7...", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    Toast.makeText(owner.context, "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be \u0986\u099b\u09c7 \u099c\u09be\u09af\u09be\u0995\u09be\u09b2\u09cd\u09b2\u09be\u09b9!",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // A missing folder means nothing was downloaded yet, so the download starts
                // without counting files.
                new AyahAudioDownloader(owner.context).start();
                Toast.makeText(owner.context, "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u099a\u09cd\u099b\u09c7...", Toast.LENGTH_SHORT).show();
            }
        } else if (!AyahAdapter.isNetworkConnected(owner)) {
            // Offline, the dialog closes and a LENGTH_LONG toast is shown instead of starting
            // anything.
            dialog.dismiss();
            Toast.makeText(owner.context, "\u09a8\u09c7\u099f\u0993\u09df\u09be\u09b0\u09cd\u0995 \u0989\u09aa\u09b2\u09ac\u09cd\u09a7 \u09a8\u09df! \u0993\u09df\u09be\u0987\u09ab\u09be\u0987 \u0985\u09a5\u09ac\u09be \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a1\u09c7\u099f\u09be \u0995\u09be\u09a8\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                    Toast.LENGTH_LONG).show();
        }
    }
}
