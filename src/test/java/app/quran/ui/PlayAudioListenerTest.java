package app.quran.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.preference.PreferenceManager;

import com.elrevio.duaofquran.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Recitation in the search results (AyahAdapter) with the al_afasy qari chosen. */
@RunWith(RobolectricTestRunner.class)
public class PlayAudioListenerTest {

    @After
    public void tearDown() {
        AyahAdapter.mediaPlayer = null;
    }

    @Test
    public void theChosenQariIsDownloadedIntoItsOwnFolderAndPlaysOnceWithRepeatOff() throws Exception {
        AyahAdapter.mediaPlayer = null;
        Activity activity = QariPlayListenerTest.host(true);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("select_qari", "al_afasy").commit();
        QariPlayListenerTest.setRepeat(activity, false);
        AyahAdapter.AyahViewHolder holder = QariPlayListenerTest.bind(activity, new AyahAdapter(activity, QariPlayListenerTest.duas()));

        holder.playButton.performClick();
        QariPlayListenerTest.press(QariPlayListenerTest.prompt(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.al_afasy_audio_url),
                shadowOf(QariPlayListenerTest.queued(activity)).getUri().toString());

        QariPlayListenerTest.finishDownload(activity, "2_127");
        File mp3 = QariPlayListenerTest.playable(activity, "al_afasy", "2_127");
        assertTrue(mp3.exists());
        assertFalse(new File(mp3.getParentFile().getParentFile(), "hani_rifai/2_127.mp3").exists());

        holder.playButton.performClick();
        assertTrue(AyahAdapter.mediaPlayer.isPlaying());
        assertFalse(AyahAdapter.mediaPlayer.isLooping());
    }
}
