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

import app.model.Ayah;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    Context context;
    DatabaseManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        DatabaseManager.instance = null;
        DatabaseHelper.instance = null;
        FavouriteStore.instance = null;
        DatabaseHelper.getInstance(context).createDatabase();
        manager = DatabaseManager.getInstance(context);
    }

    @Test
    public void tafseerSearchGivesMatchesOrNull() {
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
        helper.getWritableDatabase().execSQL("DELETE FROM ayah");
        assertFalse(helper.isDatabaseReady());

        helper.createDatabase();

        assertTrue(helper.isDatabaseReady());
    }
}
