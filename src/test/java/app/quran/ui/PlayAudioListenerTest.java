/*
 * Plays a search result's recitation in AyahAdapter with al_afasy as the chosen qari and repeat
 * off. The first tap prompts, and the positive button queues the al_afasy archive. After the faked
 * download, the mp3 must be in the al_afasy folder only, and a second tap plays it once without
 * looping.
 */
package app.quran.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.search.SearchFragment;
import app.search.SearchFragmentTest;

/** Recitation in the search results (AyahAdapter) with the al_afasy qari chosen. */
@RunWith(RobolectricTestRunner.class)
public class PlayAudioListenerTest {

    @After
    public void tearDown() {
        AyahAdapter.mediaPlayer = null;
    }

    @Test
    public void theChosenQariIsDownloadedIntoItsOwnFolderAndPlaysOnceWithRepeatOff() throws Exception {
        // mediaPlayer is static, so it is cleared before the test as well as after, and no player
        // left by another test is seen here.
        AyahAdapter.mediaPlayer = null;
        MainActivity main = QariPlayListenerTest.launch(true);
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("select_qari", "al_afasy").commit();
        QariPlayListenerTest.setRepeat(main, false);
        SearchFragment search = SearchFragmentTest.results(
                new Intent(main, SearchActivity.class).putExtra("search_string", "\u0627\u063a\u0641\u0631"));
        AyahAdapter adapter = (AyahAdapter) search.recyclerView.getAdapter();
        AyahAdapter.AyahViewHolder holder = (AyahAdapter.AyahViewHolder) search.recyclerView.findViewHolderForAdapterPosition(0);
        // The first result's file name is used both as the archive entry and as the expected mp3
        // name.
        String fileName = adapter.ayahs.get(0).fileName;

        holder.playButton.performClick();
        QariPlayListenerTest.press(QariPlayListenerTest.prompt(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.al_afasy_audio_url),
                shadowOf(QariPlayListenerTest.queued(main)).getUri().toString());

        QariPlayListenerTest.finishDownload(main, fileName);
        File mp3 = QariPlayListenerTest.playable(main, "al_afasy", fileName);
        assertTrue(mp3.exists());
        // The sibling hani_rifai folder must stay without the file, which shows the download went
        // to the chosen qari's folder.
        assertFalse(new File(mp3.getParentFile().getParentFile(), "hani_rifai/" + fileName + ".mp3").exists());

        holder.playButton.performClick();
        assertTrue(AyahAdapter.mediaPlayer.isPlaying());
        assertFalse(AyahAdapter.mediaPlayer.isLooping());
    }
}
