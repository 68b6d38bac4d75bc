package app.quran.ui;

import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.elrevio.duaofquran.R;

import app.model.Word;

import java.io.File;

/**
 * Plays the word-by-word audio for one item on click, or prompts for a download when its file is
 * absent.
 */
public class AudioPlayListener implements View.OnClickListener {

    public final AyahAdapter2 fragment;
    public final Word item;
    public final AyahAdapter2.AyahHolder holder;

    public AudioPlayListener(AyahAdapter2 fragment, Word item, AyahAdapter2.AyahHolder holder) {
        this.fragment = fragment;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Audio play

        String audioPath = item.fileName;

        // The file lives under the app's music folder. A fileName of "x" resolves to <music
        // dir>/wbw/x.mp3.
        String mp3Path = fragment.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()
                + "/wbw/" + audioPath + ".mp3";

        // Access/read mp3 files from external storage
        File file = new File(mp3Path);

        // Storage permission is checked before the file is touched. Without it, only the
        // permission snackbar is shown.
        if (AyahAdapter2.hasStoragePermission(fragment)) {

            // If the file is found, play it

            if (file.exists()) {
                // The preview player is stopped and released first so the two players never sound
                // together. It is then nulled so later checks skip the released instance.
                //If previewPlayer is playing
                if (AyahAdapter2.previewPlayer != null && AyahAdapter2.previewPlayer.isPlaying()){
                    // stop the media player
                    AyahAdapter2.previewPlayer.stop();
                    // Bring media player back to Initial State
                    AyahAdapter2.previewPlayer.reset();
                    // Release the resources of media player
                    AyahAdapter2.previewPlayer.release();
                    // Set array to its initial state, ie. try to play

                    holder.playButton.setImageState(AyahAdapter2.playStateSet, true);
                    // Set media player is null
                    AyahAdapter2.previewPlayer = null;
                }

                // The earlier word clip, playing or finished, is released before a new one is
                // created, so a second tap restarts the audio instead of layering it.
                if (AyahAdapter2.audioPlayer != null) {
                    // Bring media player back to Initial State; this also stops a playing clip
                    AyahAdapter2.audioPlayer.reset();
                    // Release the resources of media player
                    AyahAdapter2.audioPlayer.release();
                    // Set media player is null
                    AyahAdapter2.audioPlayer = null;
                }

                // The authority must equal the package name plus ".provider" to match this
                // app's FileProvider. create returns null when the file cannot be prepared,
                // hence the check below; the next tap then creates a player again.
                AyahAdapter2.audioPlayer = MediaPlayer.create(fragment.context,
                        FileProvider.getUriForFile(fragment.context,
                                fragment.context.getApplicationContext().getPackageName() + ".provider", file));

                if (AyahAdapter2.audioPlayer != null) {
                    // Start play Audio
                    try {
                        AyahAdapter2.audioPlayer.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A missing file builds a download prompt with WbwDownloadListener and
                // DismissListener2 attached.
                Log.e(file + " ", "not Exists");

                // Show ald for Download message

                AlertDialog.Builder alDiaLogBuilderNetErr = new AlertDialog.Builder(fragment.context, R.style.CustomAlertDialog);
                String alDiaTitleNetErr = "অডিও শব্দ ডাউনলোড";
                alDiaLogBuilderNetErr.setTitle(alDiaTitleNetErr);

                String alDiaMsgNetErr = fragment.context.getResources()
                        .getString(R.string.aldilog_wbwFile);
                alDiaLogBuilderNetErr.setMessage(alDiaMsgNetErr);
                WbwDownloadListener reTryPlayListener = new WbwDownloadListener(fragment);
                alDiaLogBuilderNetErr.setPositiveButton("ঠিক আছে", reTryPlayListener);

                DismissListener2 dismissListener = new DismissListener2(fragment);
                alDiaLogBuilderNetErr.setNegativeButton("পরে করব ইনশাআল্লাহ", dismissListener);

                alDiaLogBuilderNetErr.show();
            }
        } else {
            // If permission not granted show the permission message
            AyahAdapter2.showListenPermissionSnackbar(fragment);
        }
    }
}
