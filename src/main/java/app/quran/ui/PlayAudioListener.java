/*
 * Starts or stops recitation audio for one AyahAdapter row through the static
 * AyahAdapter.mediaPlayer, which every row shares. A tap while audio plays stops and frees that
 * player and resets the play button. Otherwise the mp3 path comes from the "select_qari"
 * preference and item.fileName, and the file is played, looping when "audio_repeat" is set. If the
 * file is missing, a dialog for that reciter is shown instead. host.playingButton remembers which
 * button shows pause, so a later stop resets that button, and a completion listener returns
 * everything to the idle state.
 */
package app.quran.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.elrevio.duaofquran.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

import app.model.Ayah;

public class PlayAudioListener implements View.OnClickListener {
    public final AyahAdapter host;
    public final AyahAdapter.AyahViewHolder holder;
    public final Ayah item;

    public PlayAudioListener(AyahAdapter a, AyahAdapter.AyahViewHolder vh, Ayah it) {
        host = a;
        holder = vh;
        item = it;
    }

    @Override
    public void onClick(View view) {
        // There is one static player for all rows, so a tap on any row stops whatever is playing,
        // and the button of the row that was playing returns to the play state.
        if (AyahAdapter.mediaPlayer != null && AyahAdapter.mediaPlayer.isPlaying()) {
            // stop, reset and release must run in this order on a playing player. After release()
            // the object can't be used again, so the field is set to null below.
            AyahAdapter.mediaPlayer.stop();
            AyahAdapter.mediaPlayer.reset();
            AyahAdapter.mediaPlayer.release();
            (host.playingButton != null ? host.playingButton : holder.playButton)
                    .setImageState(AyahAdapter.playStates, true);
            // With the field null, the next tap takes the start branch.
            AyahAdapter.mediaPlayer = null;
        } else {
            // When "select_qari" is unset it falls back to "hani_rifai". Any other value selects
            // the al_afasy folder.
            String selection = host.prefs.getString("select_qari", "hani_rifai");
            // The storage permission is checked on every tap that would start playback.
            boolean hasPermission = ContextCompat.checkSelfPermission(host.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                // item.fileName is the file's base name. For example, a fileName of "001" with
                // hani_rifai selected gives <music dir>/hani_rifai/001.mp3.
                String ayatId = item.fileName;
                if (selection.equals("hani_rifai")) {
                    host.mp3Path = host.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/hani_rifai/" + ayatId + ".mp3";
                } else {
                    host.mp3Path = host.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/al_afasy/" + ayatId + ".mp3";
                }

                if (host.mp3Path != null) {
                    Log.i(host.mp3Path + " not null", "Creating file");
                    File mp3 = new File(host.mp3Path);
                    // Only a file already on the device is played; nothing is streamed.
                    if (mp3.exists()) {
                        Log.i("File found", "Creating Media player");
                        // The Uri comes from FileProvider with authority packageName +
                        // ".provider". It must match a provider declared for the app, or
                        // getUriForFile throws IllegalArgumentException. MediaPlayer.create
                        // returns null when it can't prepare the source, which is why the null
                        // check follows.
                        AyahAdapter.mediaPlayer = MediaPlayer.create(host.context, FileProvider.getUriForFile(host.context, host.context.getApplicationContext().getPackageName() + ".provider", mp3));
                        // The repeat flag is read fresh for each new playback, so a change to
                        // "audio_repeat" takes effect from the next start.
                        host.repeatEnabled = host.ayahRepeatPrefs.getBoolean("audio_repeat", false);
                        if (AyahAdapter.mediaPlayer != null) {
                            try {
                                if (host.repeatEnabled) {
                                    AyahAdapter.mediaPlayer.setLooping(true);
                                }
                                AyahAdapter.mediaPlayer.start();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            // This button now shows pause and is stored, so a tap on any row can
                            // later reset it.
                            holder.playButton.setImageState(AyahAdapter.pauseStates, true);
                            host.playingButton = holder.playButton;
                        }
                    } else {
                        // The file is missing, so the button stays in the play state. Because
                        // "hani_rifai" contains no regex metacharacters, matches() here acts as an
                        // equality test.
                        holder.playButton.setImageState(AyahAdapter.playStates, true);
                        if (selection.matches("hani_rifai")) {
                            // The hani_rifai and al_afasy reciters get different dialogs:
                            // hani_rifai gets the network-error dialog and al_afasy gets the
                            // download-error dialog.
                            AyahAdapter.showNetworkErrorDialog(host);
                            Log.d("hani_rifai", "selected");
                        } else {
                            AyahAdapter.showDownloadErrorDialog(host);
                            Log.d("al_afasy", "selected");
                        }
                        Log.e("file not found here ", host.mp3Path);
                        Log.v("showing download dialog", "");
                    }
                } else {
                    Log.e("mp3Path is null ", host.mp3Path);
                    if (selection.matches("hani_rifai")) {
                        AyahAdapter.showNetworkErrorDialog(host);
                        Log.d("hani_rifai", "selected");
                    } else {
                        AyahAdapter.showDownloadErrorDialog(host);
                        Log.d("al_afasy", "selected");
                    }
                }
            } else {
                // Without permission nothing is played. The Snackbar action passes the same host
                // to RetryAudioListener.
                Snackbar snackbar = Snackbar.make(host.rootView, host.context.getResources().getString(R.string.ayatDownload_listen_Permission), Snackbar.LENGTH_LONG);
                snackbar.setAction("\u09a0\u09bf\u0995 \u0986\u099b\u09c7", new RetryAudioListener(host));
                snackbar.show();
                Log.i("permission not granted", "Requesting for permission");
            }

            // A completion listener is attached only when a player exists after this tap, which is
            // the case once playback has been started.
            if (AyahAdapter.mediaPlayer != null) {
                AyahAdapter.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the button of the row that started playback returns to
                        // play. The player is freed and the field is set to null, so the next tap
                        // starts fresh.
                        holder.playButton.setImageState(AyahAdapter.playStates, true);
                        AyahAdapter.mediaPlayer.stop();
                        AyahAdapter.mediaPlayer.reset();
                        AyahAdapter.mediaPlayer.release();
                        AyahAdapter.mediaPlayer = null;
                    }
                });
            }
        }
    }
}
