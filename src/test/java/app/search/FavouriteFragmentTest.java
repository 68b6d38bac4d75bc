/*
 * Exercises the favourite heart across three screens that share one FavouriteStore: the viewer's
 * cards, the Favourites list opened from home tile 3, and the list's own hearts with their
 * snackbars. Robolectric records started activities instead of launching them, so tests build
 * ViewerActivity from the intent the home tile started. Each click that posts work is followed by
 * idling the main looper, so adapter updates and fragment transactions land before the assertions
 * run.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.MainActivityTest;
import com.elrevio.duaofquran.activity.ViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import app.database.DatabaseManager;
import app.database.FavouriteStore;
import app.model.Ayah;

/** The heart on a viewer card, then the Favourites screen from the home tile. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

    /**
     * Runs the main looper forward by 300 ms, so posts delayed by up to that long also run, not
     * only those already due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Looks up a home tile by adapter position; the holder exists only because the home list was
     * laid out during an earlier idle.
     */
    private static void tapTile(MainActivity main, int tile) {
        RecyclerView tiles = main.findViewById(R.id.mainRecyclerview);
        tiles.findViewHolderForAdapterPosition(tile).itemView.performClick();
        idle();
    }

    @Test
    public void aFavouriteAddedInTheViewerIsListedAndGoneAfterRemovalThere() {
        MainActivity main = MainActivityTest.start();
        idle();

        tapTile(main, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), open.getComponent().getClassName());
        // setup() takes the viewer through create, start and resume, so its fragment and cards
        // exist once the looper has idled.
        ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class, open).setup().get();
        idle();
        RecyclerView cards = viewer.findViewById(R.id.viewerRecyclerView);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favourite).performClick();
        // The marked dua is read back from the fragment's own list, so the Favourites check
        // compares against exactly what card 0 showed.
        Ayah first = ((ViewerFragment) viewer.getSupportFragmentManager()
                .findFragmentById(R.id.viewer_container)).ayahs.get(0);
        viewer.finish();

        tapTile(main, 3);
        FavouriteFragment favourites = (FavouriteFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
        // The action-bar subtitle carries the favourite count, which is one after the single heart
        // tap.
        assertEquals("১ টি দু‘আ", main.getSupportActionBar().getSubtitle().toString());
        RecyclerView list = favourites.favouriteList;
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(first.arabic, favourites.favourites.get(0).arabic);

        // A filled heart in the list removes its dua from the store and its row from the adapter,
        // so both counts drop to zero.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favourite).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(FavouriteStore.getInstance(main).getFavourites().isEmpty());
    }

    @Test
    public void theHeartOfADuaAlreadyFavouriteTakesItOutAndPutsItBack() {
        MainActivity main = MainActivityTest.start();
        idle();
        // Section 1 with 46 verses is the list that tile 0 opens, so its first dua is the one on
        // card 0.
        Ayah first = DatabaseManager.getInstance(main).loadSectionVerses(1, 46).get(0);
        FavouriteStore.getInstance(main).addFavourite(first);

        tapTile(main, 0);
        ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView cards = viewer.findViewById(R.id.viewerRecyclerView);
        android.view.View heart = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.favourite);
        // The first tap on an already favourite card empties the store, and the second puts the
        // same dua back, checked by its Arabic text.
        heart.performClick();
        assertTrue(FavouriteStore.getInstance(main).getFavourites().isEmpty());
        heart.performClick();
        assertEquals(first.arabic, FavouriteStore.getInstance(main).getFavourites().get(0).arabic);
    }

    private static android.view.View heart(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.favourite);
    }

    @Test
    public void emptyHeartsInTheListAddTheirDuasAndAddAgainAfterTheSnackbarsRemove() {
        // The controller is kept so the activity can be paused and resumed later, which makes the
        // open Favourites list catch up with the store.
        ActivityController<MainActivity> controller = MainActivityTest.startController();
        MainActivity main = controller.get();
        ArrayList<Ayah> duas = DatabaseManager.getInstance(main).loadSectionVerses(1, 46);
        FavouriteStore store = FavouriteStore.getInstance(main);
        store.addFavourite(duas.get(0));
        store.addFavourite(duas.get(1));
        tapTile(main, 3);
        RecyclerView list = ((FavouriteFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_container)).favouriteList;
        // Both are taken out on another screen; back here, their hearts are empty.
        store.removeFavourite(duas.get(0));
        store.removeFavourite(duas.get(1));
        // After this pause and resume the rows are still listed, but the store is empty, so both
        // hearts show as empty.
        controller.pause().resume();
        idle();

        // Each empty heart re-adds its dua and leaves the row in place, so both the store and the
        // adapter hold two entries.
        heart(list, 0).performClick();
        heart(list, 1).performClick();
        idle();
        assertEquals(2, store.getFavourites().size());
        assertEquals(2, list.getAdapter().getItemCount());

        // The snackbar action takes one dua out again while its row stays; the assertion below
        // shows it is the row at position 1, whose heart then adds it back.
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(1, store.getFavourites().size());
        heart(list, 1).performClick();
        assertEquals(2, store.getFavourites().size());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
