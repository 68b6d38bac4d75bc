/*
 * Toggles recitation playback for one dua row through the static DuaAdapter.sharedPlayer, which
 * all rows share. A tap while that player is playing stops and releases it and puts the playing
 * row's button back to play. Otherwise, when storage permission is granted, it builds the mp3 path
 * for the selected qari under the app's music directory, plays the file through a FileProvider
 * URI, loops it if audio_repeat is set, and records the row as playingButton. A missing file leads
 * to a download dialog chosen by qari, and missing permission leads to a snackbar that offers the
 * permission request.
 */
package app.quran.ui;

import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.elrevio.duaofquran.R;
import com.google.android.material.snackbar.Snackbar;

import app.model.Ayah;

import java.io.File;

public class QariPlayListener implements android.view.View.OnClickListener {

    public final DuaAdapter.DuaViewHolder holder;
    public final DuaAdapter fragment;
    public final Ayah ayah;

    public QariPlayListener(DuaAdapter fragment, DuaAdapter.DuaViewHolder holder, Ayah ayah) {
        this.fragment = fragment;
        this.holder = holder;
        this.ayah = ayah;
    }


    @Override
    public void onClick(View view) {
        // check first is player playing
        if (DuaAdapter.sharedPlayer != null && DuaAdapter.sharedPlayer.isPlaying()) {
            DuaAdapter.sharedPlayer.stop();
            DuaAdapter.sharedPlayer.reset();
            DuaAdapter.sharedPlayer.release();


            // The row that was playing shows play again (the tapped one when it is not known).
            (fragment.playingButton != null ? fragment.playingButton : holder.playButton)
                    .setImageState(DuaAdapter.STATE_PLAY, true);

            // Clearing the reference after release makes later null checks skip the released
            // instance.
            DuaAdapter.sharedPlayer = null;

        } else {
            // check which qari tarajim selected
            String selectedQari = fragment.prefs.getString("select_qari", "hani_rifai");

            // check permission
            boolean permission = ContextCompat.checkSelfPermission(fragment.context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            // Storage permission is checked again on every tap.
            if (permission == true) {
                // find file name
                String audioPath = ayah.fileName;

                // build the path for the selected qari
                if (selectedQari.equals("hani_rifai")) {
                    // For example, fileName "12" with hani_rifai gives <music
                    // dir>/hani_rifai/12.mp3. Any other qari value uses the al_afasy folder.
                    fragment.mp3Path = fragment.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()
                            + "/hani_rifai/" + audioPath + ".mp3";
                } else {
                    fragment.mp3Path = fragment.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()
                            + "/al_afasy/" + audioPath + ".mp3";
                }

                if (fragment.mp3Path != null) {
                    Log.i(fragment.mp3Path + " not null", "Creating file");
                    // create a file object
                    File file = new File(fragment.mp3Path);

                    if (file.exists()) {

                        Log.i("File found", "Creating Media player");
                        // create returns null when the file cannot be prepared, which the check
                        // below guards against. The authority must be the package name plus
                        // ".provider" to match the app's FileProvider.
                        DuaAdapter.sharedPlayer = MediaPlayer.create(fragment.context, FileProvider.getUriForFile(fragment.context,
                                fragment.context.getApplicationContext().getPackageName() + ".provider", file));

                        // Read again on each start, so changing the repeat setting affects the
                        // next playback.
                        fragment.repeatEnabled = fragment.repeatPrefs.getBoolean("audio_repeat", false);

                        if (DuaAdapter.sharedPlayer != null) {
                            // Start play Audio
                            try {
                                if (fragment.repeatEnabled == true) {
                                    // A looping player does not reach completion, so the
                                    // completion listener below leaves the button on pause while
                                    // repeat is on.
                                    DuaAdapter.sharedPlayer.setLooping(true);
                                }

                                DuaAdapter.sharedPlayer.start();

                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }

                            // Pause shows only when a player was made.
                            holder.playButton.setImageState(DuaAdapter.STATE_PAUSE, true);
                            // Remembered so that a later stop tap on any row resets this button
                            // and not the tapped one.
                            fragment.playingButton = holder.playButton;
                        }


                    } else {
                        // Without the file, the button stays on play. hani_rifai gets the
                        // download-confirm dialog and any other qari the retry dialog.
                        holder.playButton.setImageState(DuaAdapter.STATE_PLAY, true);

                        // Show download confirm dialog
                        if (selectedQari.matches("hani_rifai")) {

                            DuaAdapter.showDownloadConfirm(fragment);
                            Log.d("hani_rifai", "selected");
                        } else {

                            DuaAdapter.showDownloadRetry(fragment);
                            Log.d("al_afasy", "selected");
                        }

                        Log.e("file not found here ", fragment.mp3Path);
                        Log.v("showing download dialog", "");
                    }

                } else {
                    Log.e("mp3Path is null ", fragment.mp3Path);

                    // Show download confirm dialog
                    if (selectedQari.matches("hani_rifai")) {

                        DuaAdapter.showDownloadConfirm(fragment);
                        Log.d("hani_rifai", "selected");
                    } else {

                        DuaAdapter.showDownloadRetry(fragment);
                        Log.d("al_afasy", "selected");
                    }
                }


            } else {
                // Show PermissionsDenied

                Snackbar snackbar = Snackbar.make(fragment.rootView, fragment.context.getResources().getString(R.string.ayatDownload_listen_Permission), Snackbar.LENGTH_LONG);
                // The OK action hands the permission request to PermissionRequestListener with
                // this adapter.
                snackbar.setAction("ঠিক আছে", new PermissionRequestListener(fragment));

                snackbar.show();

                Log.e("permission not granted ", "Requesting for permission");
            }

            // Reached only from the start branch, and skipped when no player was created.
            if (DuaAdapter.sharedPlayer != null) {
                DuaAdapter.sharedPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When playback finishes, the tapped row returns to play, and the shared
                        // player is released and cleared so the next tap creates a new one.
                        holder.playButton.setImageState(DuaAdapter.STATE_PLAY, true);

                        DuaAdapter.sharedPlayer.stop();
                        DuaAdapter.sharedPlayer.reset();
                        DuaAdapter.sharedPlayer.release();

                        DuaAdapter.sharedPlayer = null;

                    }
                });
            }
        }
    }
}
