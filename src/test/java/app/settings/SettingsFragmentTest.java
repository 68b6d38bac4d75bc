/*
 * Tests the settings screen by opening it the way the drawer does and driving single preference
 * rows. openSettingsRow builds a fresh main screen through MainActivityTest.start, runs
 * ShowSettingsFragmentTask, and returns the bound view of one row, so each test starts from a new
 * activity. The tests read default SharedPreferences through prefs(), before or after the screen
 * acts, to check what the sliders and the font list load and save. The font test then runs a
 * search through SearchFragmentTest and checks that the chosen font reaches the result rows.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.MainActivityTest;
import com.elrevio.duaofquran.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.quran.ui.AyahAdapter;
import app.search.SearchFragment;
import app.search.SearchFragmentTest;
import app.ui.actions.ShowSettingsFragmentTask;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Opens Settings from the drawer's task and returns the row of the given preference. */
    static View openSettingsRow(String key) {
        MainActivity activity = MainActivityTest.start();
        new ShowSettingsFragmentTask(activity).run();
        // Runs the fragment transaction queued by the task, so settingsFragment has its list
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((SettingsFragment) activity.settingsFragment).getListView();
        // The preference adapter maps a preference key to its row position, so the test never
        // hard-codes where a row sits.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(key);
        list.scrollToPosition(position);
        // Rows off screen have no view holder; scrolling and then idling binds the row so
        // findViewHolderForAdapterPosition does not return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void arabicSliderSavesTheSizeWhenLetGo() {
        View row = openSettingsRow("mMySeekBarArabic");
        SeekBar seekBar = row.findViewById(R.id.seekbar);
        // With nothing stored, the Arabic slider starts at progress 7.
        assertEquals(7, seekBar.getProgress());

        // setProgress alone saves nothing; the value is stored only when the listener's
        // stop-tracking callback runs, as when a finger lifts.
        seekBar.setProgress(13);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);

        // Progress 13 is stored as 33, so the Arabic slider keeps its size 20 above the progress,
        // and the label shows the same 33 in Bengali digits.
        assertEquals(33, prefs().getInt("mMySeekBarArabic", 0));
        assertEquals("৩৩", ((TextView) row.findViewById(R.id.tvNumber)).getText().toString());
    }

    @Test
    public void banglaSliderStartsAtTheStoredSize() {
        prefs().edit().putInt("mMySeekBarBangla", 25).commit();

        View row = openSettingsRow("mMySeekBarBangla");

        // The stored Bangla size 25 shows as progress 10, so this slider's offset is 15, not 20.
        assertEquals(10, ((SeekBar) row.findViewById(R.id.seekbar)).getProgress());
        assertEquals("২৫", ((TextView) row.findViewById(R.id.tvNumber)).getText().toString());
    }

    @Test
    public void uthmaniFontChosenInSettingsShowsInSearchResults() throws InterruptedException {
        openSettingsRow("TEXT_FONT").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 2 is the third entry of the font list dialog, which the next assertion ties to
        // "uthman.ttf".
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("uthman.ttf", prefs().getString("TEXT_FONT", null));

        SearchFragment search = SearchFragmentTest.results(new Intent(
                RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_string", "ربنا"));
        AyahAdapter adapter = (AyahAdapter) search.recyclerView.getAdapter();
        // Compares by identity with the adapter's own Uthmani typeface, so the result row must use
        // exactly that object.
        assertEquals(adapter.uthmanTypeface, ((AyahAdapter.AyahViewHolder) search.recyclerView
                .findViewHolderForAdapterPosition(0)).arabicText.getTypeface());
    }
}
