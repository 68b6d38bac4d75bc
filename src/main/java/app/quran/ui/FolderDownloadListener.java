/*
 * Confirm-button handler for an audio download prompt. It checks connectivity through
 * AyahAdapter2, then inspects the hani_rifai folder in the app's external Music directory and
 * either starts an AyahAudioDownloader with a progress toast or only shows a toast. Without a
 * network, it dismisses the dialog and shows a long toast instead.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import app.quran.download.AyahAudioDownloader;

/**
 * Downloads the ayah audio when the local hani_rifai folder is missing
 * or contains fewer than 95 files.
 */
public class FolderDownloadListener implements DialogInterface.OnClickListener {
    public final AyahAdapter2 owner;

    public FolderDownloadListener(AyahAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The path is rebuilt on every tap, inside the app-specific external storage returned by
        // getExternalFilesDir for the Music type.
        File musicDir = new File(
                owner.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/hani_rifai");

        if (AyahAdapter2.isNetworkAvailable(owner)) {
            if (musicDir.exists()) {
                // listFiles returns null when the directory cannot be listed, and that case counts
                // as 0, so a download starts. Every entry counts, subfolders included. A folder
                // with 94 entries starts a download; one with 95 does not.
                File[] files = musicDir.listFiles();
                int count = 0;
                if (files != null) {
                    count = files.length;
                }
                if (count < 95) {
                    // Each tap that reaches this branch creates and starts a new downloader.
                    AyahAudioDownloader downloadAsync = new AyahAudioDownloader(owner.context);
                    downloadAsync.start();
                    Toast.makeText(owner.context,
                            "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7...",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // With the folder already full enough, the dialog is dismissed and only a
                    // toast is shown; no downloader is created.
                    dialogInterface.dismiss();
                    Toast.makeText(owner.context,
                            "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be \u0986\u099b\u09c7\u0964 \u099c\u09be\u09af\u09be\u0995\u09be\u09b2\u09cd\u09b2\u09be\u09b9!",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                AyahAudioDownloader downloadAsync = new AyahAudioDownloader(owner.context);
                downloadAsync.start();
                Toast.makeText(owner.context,
                        "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7..",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (!AyahAdapter2.isNetworkAvailable(owner)) {
            // With no network, nothing is downloaded. The dialog is dismissed and a long toast is
            // shown.
            dialogInterface.dismiss();
            Toast.makeText(owner.context,
                    "\u09a8\u09c7\u099f\u0993\u09df\u09be\u09b0\u09cd\u0995 \u0989\u09aa\u09b2\u09ac\u09cd\u09a7 \u09a8\u09df! \u0993\u09df\u09be\u0987\u09ab\u09be\u0987 \u0985\u09a5\u09ac\u09be \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a1\u09c7\u099f\u09be \u0995\u09be\u09a8\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964",
                    Toast.LENGTH_LONG).show();
        }
    }
}
