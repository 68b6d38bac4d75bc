/*
 * Drives the reading screen's audio in AyahAdapter2. Tapping a word that has no clip prompts for
 * the word archive, and once the faked download is unpacked the clip plays. The play button
 * prompts for the qari archive, and its negative button queues nothing. A clip that has ended is
 * released, and a clip that cannot open does not block later clips. Launching, dialog presses, the
 * faked download and registering playable files all come from QariPlayListenerTest's static
 * helpers.
 */
package app.quran.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.MainActivityTest;
import com.elrevio.duaofquran.activity.ViewerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.search.ViewerFragment;

/** Audio in the reading screen (AyahAdapter2): word-by-word clips and the recitation prompt. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayListenerTest {

    /**
     * Both players are static fields, so without this a player from one test would still be there
     * in the next test's assertions.
     */
    @After
    public void tearDown() {
        AyahAdapter2.audioPlayer = null;
        AyahAdapter2.previewPlayer = null;
    }

    /** Opens Rabbana from its Home tile and returns the first dua's card. */
    AyahAdapter2.AyahHolder firstCard(MainActivity main) {
        // The intent comes from tapping Home tile 0. Idling lets the list lay out; before that,
        // the holder at position 0 would be null.
        ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class, MainActivityTest.tapHomeTile(main, 0)).setup().get();
        QariPlayListenerTest.idle();
        ViewerFragment fragment = (ViewerFragment) viewer.getSupportFragmentManager().findFragmentByTag("VIEWER_FRAGMENT");
        return (AyahAdapter2.AyahHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void aWordWithoutItsClipOffersTheWordDownloadThenPlaysTheUnpackedClip() throws Exception {
        MainActivity main = QariPlayListenerTest.launch(true);
        // Word-by-word is turned on before the viewer opens, because the test clicks the card's
        // word row.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("see_wordbyword", true).commit();
        AyahAdapter2.AyahHolder holder = firstCard(main);

        holder.wordByWordLayout.getChildAt(0).performClick();
        AlertDialog dialog = QariPlayListenerTest.prompt();
        assertEquals(main.getString(R.string.aldilog_wbwFile),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        QariPlayListenerTest.press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The word prompt's positive button must queue exactly one request for the fixed word
        // archive address.
        assertEquals("https://onedrive.live.com/download?cid=CID_PLACEHOLDER&resid=RESID_PLACEHOLDER&authkey=AUTHKEY_PLACEHOLDER",
                shadowOf(QariPlayListenerTest.queued(main)).getUri().toString());

        // The fake archive holds only 1_1_1. playable also registers that file with the media
        // shadow, which lets the second tap start it.
        QariPlayListenerTest.finishDownload(main, "1_1_1");
        assertTrue(QariPlayListenerTest.playable(main, "wbw", "1_1_1").exists());

        holder.wordByWordLayout.getChildAt(0).performClick();
        assertTrue(AyahAdapter2.audioPlayer.isPlaying());
    }

    @Test
    public void theRecitationPromptsLaterButtonOnlyClosesAndItsOkButtonQueuesTheQarisArchive() {
        MainActivity main = QariPlayListenerTest.launch(true);
        AyahAdapter2.AyahHolder holder = firstCard(main);

        holder.playButton.performClick();
        AlertDialog later = QariPlayListenerTest.prompt();
        QariPlayListenerTest.press(later, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(later.isShowing());
        assertEquals(0, shadowOf(QariPlayListenerTest.downloads(main)).getRequestCount());

        holder.playButton.performClick();
        QariPlayListenerTest.press(QariPlayListenerTest.prompt(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.hani_rifai_audio_url),
                shadowOf(QariPlayListenerTest.queued(main)).getUri().toString());
    }

    @Test
    public void aFinishedWordClipIsReleasedAndAClipThatWillNotOpenStopsNoLaterClip() throws Exception {
        MainActivity main = QariPlayListenerTest.launch(true);
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("see_wordbyword", true).commit();
        AyahAdapter2.AyahHolder holder = firstCard(main);
        File playable = QariPlayListenerTest.playable(main, "wbw", "1_1_1");
        playable.getParentFile().mkdirs();
        // Three bytes are enough because the media shadow goes by registered sources, not file
        // content; 1_1_2 is written but never registered, so opening it fails.
        Files.write(playable.toPath(), new byte[]{1, 2, 3});
        // A clip that is there but cannot be opened.
        Files.write(new File(playable.getParentFile(), "1_1_2.mp3").toPath(), new byte[]{1, 2, 3});

        holder.wordByWordLayout.getChildAt(0).performClick();
        MediaPlayer finished = AyahAdapter2.audioPlayer;
        // Advancing 1500 ms passes the registered 1000 ms duration, so the first clip has
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(finished.isPlaying());
        holder.wordByWordLayout.getChildAt(1).performClick();
        // Tapping the next word must release the finished player, which the shadow reports as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());

        // Even after the clip that failed to open, tapping the first word again must still start
        // playback.
        holder.wordByWordLayout.getChildAt(0).performClick();
        assertTrue(AyahAdapter2.audioPlayer.isPlaying());
    }
}
