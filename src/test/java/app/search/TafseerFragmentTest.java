/*
 * Checks that TafseerFragment receives the same list the user was looking at, from three entry
 * points. These are a translation search in SearchActivity, the Favourites list on MainActivity,
 * and the viewer's chapter cards. Tapping a row's text opens the tafseer, and the tests compare
 * its verses, first visible row and action-bar subtitle with the source screen. The last test uses
 * a row's sheet to copy and share the title together with the tafseer text. The static singletons
 * are cleared before each test so no state carries over.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.SearchActivity;
import com.elrevio.duaofquran.activity.ViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.database.DatabaseHelper;
import app.database.DatabaseManager;
import app.database.FavouriteStore;
import app.model.Ayah;
import app.ui.actions.ShowFavouritesFragmentTask;

/** The tafseer from the search results and from the favourites: it lists the same duas. */
@RunWith(RobolectricTestRunner.class)
public class TafseerFragmentTest {

    /**
     * The application context lets preferences and the clipboard be used before any activity
     * exists.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Robolectric gives each test a new application, but static fields outlive it. Clearing
        // these instances stops a database or store bound to an earlier application from being
        // reused.
        DatabaseManager.instance = null;
        DatabaseHelper.instance = null;
        FavouriteStore.instance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Scrolling first gets the row at that position bound, since findViewHolderForAdapterPosition
     * returns null for rows that are not laid out.
     */
    private static void tapText(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ayatViewerRL).performClick();
        idle();
    }

    @Test
    public void fromATranslationSearchItListsTheSameMatches() throws Exception {
        // Turning Arabic off and translation on makes the search run over the translation, the
        // same choice the sheet's radio button makes.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("arabicAyah", false).putBoolean("translate", true).commit();
        // What HomeFragment.startSearch keeps for the search it starts.
        context.getSharedPreferences("SearchString", Context.MODE_PRIVATE).edit()
                .putString("key_word", "ক্ষমা").putString("sub_title", "আপনি খুঁজেছেন “ক্ষমা”").commit();
        // The activity is built directly from an intent carrying search_string, not through the
        // sheet.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(context, SearchActivity.class).putExtra("search_string", "ক্ষমা")).setup().get();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("SEARCH_FRAGMENT");
        // This is the same wait as SearchFragmentTest.results: up to 300 rounds of 10 ms sleep,
        // each with 300 ms of looper time, while the shimmer is visible.
        for (int i = 0; i < 300 && search.shimmerView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        ArrayList<Ayah> results = search.results;
        // At least three results are needed because the row at position 2 is tapped next.
        assertTrue(results.size() > 2);

        // A row other than the first is tapped so the tafseer must scroll; its first visible
        // position is then expected to be 2.
        tapText(search.recyclerView, 2);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.search_container);
        assertTrue(shown instanceof TafseerFragment);
        TafseerFragment tafseer = (TafseerFragment) shown;
        assertEquals(results.size(), tafseer.verses.size());
        assertEquals(results.get(2).arabic, tafseer.verses.get(2).arabic);
        assertEquals(2, ((LinearLayoutManager) tafseer.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        // The subtitle comes from the sub_title value stored in the SearchString preferences
        // above.
        assertEquals("আপনি খুঁজেছেন “ক্ষমা”", String.valueOf(activity.getSupportActionBar().getSubtitle()));
    }

    @Test
    public void fromTheFavouritesItListsTheFavourites() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<Ayah> rabbana = DatabaseManager.getInstance(main).loadSectionVerses(1, 46);
        // Verses 4 and 9 are stored in that order, and the check on verses.get(1) expects the
        // tafseer list to keep that order.
        FavouriteStore.getInstance(main).addFavourite(rabbana.get(4));
        FavouriteStore.getInstance(main).addFavourite(rabbana.get(9));
        // Running the task shows the Favourites fragment directly, without tapping a home tile.
        new ShowFavouritesFragmentTask(main).run();
        idle();

        tapText(main.findViewById(R.id.favrecyclerViewDua), 1);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(shown instanceof TafseerFragment);
        ArrayList<Ayah> verses = ((TafseerFragment) shown).verses;
        assertEquals(2, verses.size());
        assertEquals(rabbana.get(9).tafseer, verses.get(1).tafseer);
        assertEquals(main.getString(R.string.nav_favourite), String.valueOf(main.getSupportActionBar().getSubtitle()));
    }

    @Test
    public void aTafseerRowsSheetCopiesAndSharesTitleAndTafseer() {
        // Chapter 1 with 46 verses is the same list that home tile 0 opens.
        ViewerActivity activity = Robolectric.buildActivity(ViewerActivity.class, new Intent(context, ViewerActivity.class)
                .putExtra("id", 1L).putExtra("ayah_count", 46L).putExtra("type", "chapter")).setup().get();
        idle();
        tapText(((ViewerFragment) activity.getSupportFragmentManager().findFragmentByTag("VIEWER_FRAGMENT")).recyclerView, 0);
        TafseerFragment tafseer = (TafseerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewer_container);
        Ayah first = tafseer.verses.get(0);
        // The expected text is the fixed prefix, the Bengali title, a blank line and the tafseer
        // with its <b> and </b> tags removed; a tafseer of "a <b>b</b> c" becomes "a b c".
        String expected = "সুরা " + first.titleBn + "\n\n" + first.tafseer.replace("<b>", "").replace("</b>", "");

        // Tapping the row opens a sheet with copy and share entries, and it is opened again before
        // sharing.
        tafseer.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ParentLinear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tafseer_copy).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tafseer.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ParentLinear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tafseer_share).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started activity is a chooser, so the shared intent is unwrapped from EXTRA_INTENT
        // before its text is compared.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
