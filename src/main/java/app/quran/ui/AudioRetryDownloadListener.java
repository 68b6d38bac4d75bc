/*
 * Handles a dialog button press that may start the audio download through AlAfasyDownloader. It
 * makes the same checks as AudioDownloadListener: first the network state via
 * AyahAdapter.isNetworkConnected, then whether the Ayat folder under the app's external music
 * directory exists, then its entry count. Only the downloader class differs; the folder, the
 * threshold of 90 and the toasts are the same.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import app.quran.download.AlAfasyDownloader;

import java.io.File;

// Audio download button click
public class AudioRetryDownloadListener implements DialogInterface.OnClickListener {
    /**
     * Adapter giving the context for storage, toasts and the downloader, and the argument to the
     * network check.
     */
    public final AyahAdapter host;

    public AudioRetryDownloadListener(AyahAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File music;
        music = new File(host.context.getExternalFilesDir(
                Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/Ayat");
        if (AyahAdapter.isNetworkConnected(host)) {
            if (music.exists()) {
                // Under 90 entries, for example 30, the download starts again; at 90 or more the
                // dialog is dismissed with a short toast and nothing starts.
                if (music.listFiles().length < 90) {
                    new AlAfasyDownloader(host.context).start();
                    Toast.makeText(host.context, "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u099a\u09cd\u099b\u09c7...", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    Toast.makeText(host.context, "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be \u0986\u099b\u09c7 \u099c\u09be\u09af\u09be\u0995\u09be\u09b2\u09cd\u09b2\u09be\u09b9!",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // No folder yet means no audio exists, so the download starts directly.
                new AlAfasyDownloader(host.context).start();
                Toast.makeText(host.context, "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b9\u099a\u09cd\u099b\u09c7...", Toast.LENGTH_SHORT).show();
            }
        } else if (!AyahAdapter.isNetworkConnected(host)) {
            // Offline, the dialog closes and a long toast is shown; no download is attempted.
            dialog.dismiss();
            Toast.makeText(host.context, "\u09a8\u09c7\u099f\u0993\u09df\u09be\u09b0\u09cd\u0995 \u0989\u09aa\u09b2\u09ac\u09cd\u09a7 \u09a8\u09df! \u0993\u09df\u09be\u0987\u09ab\u09be\u0987 \u0985\u09a5\u09ac\u09be \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a1\u09c7\u099f\u09be \u0995\u09be\u09a8\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                    Toast.LENGTH_LONG).show();
        }
    }
}
