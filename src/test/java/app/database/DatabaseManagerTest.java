/*
 * Runs the database layer against its bundled data under Robolectric: tafseer search, the ready
 * check on an emptied ayah table, and two different verse loads running on two threads at once.
 * Each test starts from new singletons and a freshly created database.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.model.Ayah;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    Context context;
    DatabaseManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The three static singletons are cleared before getInstance, so each test builds
        // instances bound to its own application context instead of reusing ones from an earlier
        // test.
        DatabaseManager.instance = null;
        DatabaseHelper.instance = null;
        FavouriteStore.instance = null;
        DatabaseHelper.getInstance(context).createDatabase();
        manager = DatabaseManager.getInstance(context);
    }

    @Test
    public void tafseerSearchGivesMatchesOrNull() {
        // At least one tafseer must hold the word and every hit must contain it; a term that
        // matches nothing gives null, not an empty list.
        ArrayList<Ayah> hits = manager.searchTafseer("ধৈর্য");

        assertFalse(hits.isEmpty());
        for (Ayah ayah : hits) {
            assertTrue(ayah.tafseer.contains("ধৈর্য"));
        }
        assertNull(manager.searchTafseer("nothing-like-this"));
    }

    @Test
    public void emptyDatabaseIsNotReadyUntilRebuilt() {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // Deleting every ayah row must make isDatabaseReady false, and createDatabase must make it
        // true again.
        helper.getWritableDatabase().execSQL("DELETE FROM ayah");
        assertFalse(helper.isDatabaseReady());

        helper.createDatabase();

        assertTrue(helper.isDatabaseReady());
    }

    /**
     * Reduces a list to one line per ayah, holding its Arabic text and word count, so two loads
     * compare as one string and a missing word also shows up.
     */
    private static String texts(ArrayList<Ayah> ayahs) {
        StringBuilder text = new StringBuilder();
        for (Ayah ayah : ayahs) {
            text.append(ayah.arabic).append(ayah.words.size()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void twoVerseLoadsAtOnceEachGetAllTheirOwnRows() throws Exception {
        // Single-threaded loads give the expected strings; in each of 30 rounds both loads then
        // run in parallel and must match them exactly, so overlapping queries never drop or mix
        // rows.
        String rabbana = texts(manager.loadSectionVerses(1, 46));
        String category = texts(manager.loadCategoryVerses(2, 4));
        ExecutorService threads = Executors.newFixedThreadPool(2);
        try {
            for (int round = 0; round < 30; round++) {
                Future<ArrayList<Ayah>> section = threads.submit(new Callable<ArrayList<Ayah>>() {
                    public ArrayList<Ayah> call() {
                        return manager.loadSectionVerses(1, 46);
                    }
                });
                Future<ArrayList<Ayah>> other = threads.submit(new Callable<ArrayList<Ayah>>() {
                    public ArrayList<Ayah> call() {
                        return manager.loadCategoryVerses(2, 4);
                    }
                });
                assertEquals(rabbana, texts(section.get()));
                assertEquals(category, texts(other.get()));
            }
        } finally {
            threads.shutdown();
        }
    }
}
