/*
 * Runs the confirm step of a download prompt. It looks at the al_afasy folder under the app's
 * external music directory and at AyahAdapter2.isNetworkAvailable. With a network, a missing or
 * short folder starts an AlAfasyDownloader and keeps the dialog open, and a full folder closes the
 * dialog. Without a network, the dialog closes with a long toast. The user sees the result of each
 * branch only as a fixed toast message.
 */
package app.quran.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import app.quran.download.AlAfasyDownloader;

/**
 * Positive button of AyahAdapter2's download prompt. It starts AlAfasyDownloader for the al_afasy
 * folder, says the files are already there, or reports that there is no network.
 */
public class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final AyahAdapter2 owner;
    public DownloadConfirmListener(AyahAdapter2 o) { owner = o; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The path is the app-specific music directory plus "/al_afasy". PlayAudioListener reads
        // the same folder when the selected reciter is anything other than hani_rifai.
        File myFile = new File(owner.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()+"/al_afasy");
        if (AyahAdapter2.isNetworkAvailable(owner)) {
            if (myFile.exists()) {
                // listFiles() returns null when the path is not a readable directory, and that
                // case counts as 0 files. For example, 94 files starts a new download, while 95 or
                // more files counts as already downloaded.
                File[] files = myFile.listFiles();
                // download again while the folder holds fewer than 95 files
                if ((files != null ? files.length : 0) < 95) {
                    AlAfasyDownloader updateAyatFile = new AlAfasyDownloader(owner.context);
                    // On this branch the dialog is not dismissed; only a progress toast is shown.
                    updateAyatFile.start();
                    Toast.makeText(owner.context, "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7...", Toast.LENGTH_SHORT).show();
                } else {
                    // The folder holds enough files, so the dialog closes and a toast replaces it.
                    dialog.dismiss();
                    Toast.makeText(owner.context, "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be \u0986\u099b\u09c7\u0964 \u099c\u09be\u09af\u09be\u0995\u09be\u09b2\u09cd\u09b2\u09be\u09b9!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // There is no folder yet, so the download starts with the same progress toast, and
                // the dialog stays open.
                AlAfasyDownloader updateAyatFile = new AlAfasyDownloader(owner.context);
                updateAyatFile.start();
                Toast.makeText(owner.context, "\u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7..", Toast.LENGTH_SHORT).show();
            }
        } else if (!AyahAdapter2.isNetworkAvailable(owner)) {
            // There is no network, so nothing is downloaded and the dialog closes with a long
            // toast.
            dialog.dismiss();
            Toast.makeText(owner.context, "\u09a8\u09c7\u099f\u0993\u09df\u09be\u09b0\u09cd\u0995 \u0989\u09aa\u09b2\u09ac\u09cd\u09a7 \u09a8\u09df! \u0993\u09df\u09be\u0987\u09ab\u09be\u0987 \u0985\u09a5\u09ac\u09be \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a1\u09c7\u099f\u09be \u0995\u09be\u09a8\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f \u0995\u09b0\u09c1\u09a8\u0964", Toast.LENGTH_LONG).show();
        }
    }
}
