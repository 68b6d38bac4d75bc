package app.quran.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.elrevio.duaofquran.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.model.Ayah;
import app.model.Word;

/** Audio in the reading screen (AyahAdapter2): word-by-word clips and the recitation prompt. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayListenerTest {

    @After
    public void tearDown() {
        AyahAdapter2.audioPlayer = null;
        AyahAdapter2.previewPlayer = null;
    }

    @Test
    public void aWordWithoutItsClipOffersTheWordDownloadThenPlaysTheUnpackedClip() throws Exception {
        Activity activity = QariPlayListenerTest.host(true);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("see_wordbyword", true).commit();
        ArrayList<Ayah> ayahs = QariPlayListenerTest.duas();
        Word word = new Word();
        word.arabic = "\u0631\u064e\u0628\u064e\u0651\u0646\u064e\u0627";
        word.translation = "\u09b9\u09c7 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u09b0\u09ac";
        word.fileName = "w_2_127_1";
        ayahs.get(0).words = new ArrayList<>();
        ayahs.get(0).words.add(word);
        AyahAdapter2.AyahHolder holder = QariPlayListenerTest.bind(activity, new AyahAdapter2(activity, ayahs));

        holder.wordByWordLayout.getChildAt(0).performClick();
        AlertDialog dialog = QariPlayListenerTest.prompt();
        assertEquals(activity.getString(R.string.aldilog_wbwFile),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        QariPlayListenerTest.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.wbw_audio_url),
                shadowOf(QariPlayListenerTest.queued(activity)).getUri().toString());

        QariPlayListenerTest.finishDownload(activity, "w_2_127_1");
        assertTrue(QariPlayListenerTest.playable(activity, "wbw", "w_2_127_1").exists());

        holder.wordByWordLayout.getChildAt(0).performClick();
        assertTrue(AyahAdapter2.audioPlayer.isPlaying());
    }

    @Test
    public void theRecitationPromptsLaterButtonOnlyClosesAndItsOkButtonQueuesTheQarisArchive() {
        Activity activity = QariPlayListenerTest.host(true);
        AyahAdapter2.AyahHolder holder = QariPlayListenerTest.bind(activity, new AyahAdapter2(activity, QariPlayListenerTest.duas()));

        holder.playButton.performClick();
        AlertDialog later = QariPlayListenerTest.prompt();
        QariPlayListenerTest.press(later, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(later.isShowing());
        assertEquals(0, shadowOf(QariPlayListenerTest.downloads(activity)).getRequestCount());

        holder.playButton.performClick();
        QariPlayListenerTest.press(QariPlayListenerTest.prompt(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.hani_rifai_audio_url),
                shadowOf(QariPlayListenerTest.queued(activity)).getUri().toString());
    }
}
