package app.quran.download;

import android.content.Context;

import com.elrevio.duaofquran.R;

/**
 * Downloads the al_afasy recitation archive into Music/al_afasy.
 */
public class AlAfasyDownloader extends AyahAudioDownloader {
    public AlAfasyDownloader(Context context) {
        super(context, "al_afasy", R.string.al_afasy_audio_url);
    }
}
