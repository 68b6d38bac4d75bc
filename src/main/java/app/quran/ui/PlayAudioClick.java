/*
 * Toggles playback of one ayah's recitation from a row's play button. If the shared static
 * AyahAdapter2.previewPlayer is playing, a tap stops and releases it. Otherwise the tap builds a
 * local MP3 path for the qari chosen in preferences and plays that file through a FileProvider
 * content URI. It then stores the row's button in fragment.playingButton, so a later tap on any
 * row can reset that icon. A missing file opens a download dialog chosen by qari, and missing
 * storage permission shows a snackbar instead.
 */
package app.quran.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.model.Ayah;

public class PlayAudioClick implements View.OnClickListener {

    /**
     * Adapter whose prefs, repeatPrefs, context, mp3Path and playingButton this listener reads and
     * writes; mp3Path is overwritten on each play attempt.
     */
    public final AyahAdapter2 fragment;
    public final AyahAdapter2.AyahHolder holder;
    public final Ayah verse;

    public PlayAudioClick(AyahAdapter2 fragment, AyahAdapter2.AyahHolder holder, Ayah verse) {
        this.fragment = fragment;
        this.holder = holder;
        this.verse = verse;
    }

//    OnToggle
    @Override
    public void onClick(View v) {
        // Stop the previous mediaPlayer
//                stops audio playback and releases resources.
        if (AyahAdapter2.previewPlayer != null && AyahAdapter2.previewPlayer.isPlaying()) {
            // Stop, reset and release run in this order, and the static field is nulled
            // afterwards, so no later isPlaying() call reaches a released player, which would
            // throw IllegalStateException.
            AyahAdapter2.previewPlayer.stop();
            AyahAdapter2.previewPlayer.reset();
            AyahAdapter2.previewPlayer.release();

            //Update the item that was playing (the tapped one when it is not known)
            (fragment.playingButton != null ? fragment.playingButton : holder.playButton)
                    .setImageState(AyahAdapter2.playStateSet, true);

            //Clear the instance
            AyahAdapter2.previewPlayer = null;
        }
//        Else play the current audio
        else {
            //      SP
            String selectedQari = fragment.prefs.getString("select_qari", "hani_rifai");

//            Play if permission granted
            if (AyahAdapter2.hasStoragePermission(fragment)) {
                // The path sits under the app's external Music folder, and any qari value other
                // than hani_rifai uses the al_afasy folder. For fileName 001 with the default
                // qari, the path ends in /hani_rifai/001.mp3.
                String fileName = verse.fileName;
                if (selectedQari.equals("hani_rifai"))
                    fragment.mp3Path = fragment.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/hani_rifai/" + fileName + ".mp3";
                else {
                    fragment.mp3Path = fragment.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/al_afasy/" + fileName + ".mp3";
                }
                if (fragment.mp3Path != null) {
                    Log.i(fragment.mp3Path + " not null", "Creating file");
                    File file = new File(fragment.mp3Path);
                    if (file.exists()) {
                        Log.i("File found", "Creating Media player");
                        Context context = fragment.context;
                        // getUriForFile throws IllegalArgumentException unless a FileProvider with
                        // this authority (package name plus .provider) is declared, and
                        // MediaPlayer.create returns null when the source cannot be prepared.
                        AyahAdapter2.previewPlayer = MediaPlayer.create(context, FileProvider.getUriForFile(context, fragment.context.getApplicationContext().getPackageName() + ".provider", file));

                        //Check If Repeat Is On
                        fragment.repeatEnabled = fragment.repeatPrefs.getBoolean("audio_repeat", false);
                        if (AyahAdapter2.previewPlayer != null) {
                            try {
                                // The repeat flag is read from preferences at each play. With
                                // looping on, MediaPlayer reports no completion, so the completion
                                // listener below does not fire for this player.
                                if (fragment.repeatEnabled)
                                    AyahAdapter2.previewPlayer.setLooping(true);
                                AyahAdapter2.previewPlayer.start();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }

                            //Update the item, only when a player was made
                            holder.playButton.setImageState(AyahAdapter2.pauseStateSet, true);
                            // Stored so that the stop branch can reset this icon even when a
                            // different row is tapped next.
                            fragment.playingButton = holder.playButton;
                        }
                    } else {
                        //Update the item
                        holder.playButton.setImageState(AyahAdapter2.playStateSet, true);

                        //Showing download dialog if the audio isn't downloaded and the play button is clicked
                         if (selectedQari.matches("hani_rifai")) {
                            // The play icon stays in both branches, and the qari decides which
                            // download dialog opens. Here matches acts as equals, because the
                            // pattern has no regex metacharacters.
                            AyahAdapter2.showNetworkErrorDialog(fragment);
                             Log.d("hani_rifai", "selected");
                        } else {
                            AyahAdapter2.showNetworkErrorDialogWithRetry(fragment);
                             Log.d("al_afasy", "selected");
                        }

                        Log.e("file not found here ", fragment.mp3Path);
                        Log.v("showing download dialog", "");
                    }
                } else {
                    Log.e("mp3Path is null ", fragment.mp3Path);
                    if (selectedQari.matches("hani_rifai")) {
                        AyahAdapter2.showNetworkErrorDialog(fragment);
                        Log.d("hani_rifai", "selected");
                    } else {
                        AyahAdapter2.showNetworkErrorDialogWithRetry(fragment);
                        Log.d("al_afasy", "selected");
                    }
                }
            } else {
                // Without storage permission no file is checked or played; a snackbar asks for the
                // permission.
                AyahAdapter2.showListenPermissionSnackbar(fragment);
                Log.i("permission not granted", "Requesting for permission");
            }
            if (AyahAdapter2.previewPlayer != null) {
                // Attached after start(). When playback ends, it restores this row's icon, then
                // releases and clears the shared player, so the next tap takes the play branch.
                AyahAdapter2.previewPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //Update the item
                        holder.playButton.setImageState(AyahAdapter2.playStateSet, true);

                        //Stopping the media player
                        AyahAdapter2.previewPlayer.stop();
                        AyahAdapter2.previewPlayer.reset();
                        AyahAdapter2.previewPlayer.release();

                        //Clearing the variable
                        AyahAdapter2.previewPlayer = null;
                    }
                });
            }
        }
    }
}
