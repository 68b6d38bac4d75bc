/*
 * Checks that favourites are matched by Arabic text and saved: two duas are added, one is removed
 * through a bare Ayah that carries only the same Arabic, and a new FavouriteStore must read back
 * just the other dua with all its fields.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.model.Ayah;

@RunWith(RobolectricTestRunner.class)
public class FavouriteStoreTest {

    @Test
    public void favouritesAreAddedRemovedByArabicTextAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager.instance = null;
        DatabaseHelper.instance = null;
        FavouriteStore.instance = null;
        ArrayList<Ayah> duas = DatabaseManager.getInstance(context).loadSectionVerses(1, 46);
        FavouriteStore store = FavouriteStore.getInstance(context);
        assertTrue(store.getFavourites().isEmpty());

        // The dua at index 10 of section 1's list is expected to come back with verse id 11.
        store.addFavourite(duas.get(3));
        store.addFavourite(duas.get(10));
        Ayah sameText = new Ayah();
        sameText.arabic = duas.get(3).arabic;
        store.removeFavourite(sameText);

        // A separate instance is read, not the singleton, so the check covers what the store saved
        // rather than the list it already holds.
        ArrayList<Ayah> kept = new FavouriteStore(context).getFavourites();
        assertEquals(1, kept.size());
        Ayah favourite = kept.get(0);
        assertEquals(duas.get(10).arabic, favourite.arabic);
        assertEquals(11L, favourite.verseId.longValue());
        assertEquals(duas.get(10).tafseer, favourite.tafseer);
        assertEquals(duas.get(10).fileName, favourite.fileName);
    }
}
