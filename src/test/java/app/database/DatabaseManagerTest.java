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
import java.util.HashSet;

import app.model.Ayah;
import app.model.Chapter;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    Context context;
    DatabaseManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        DatabaseManager.instance = null;
        DatabaseHelper.getInstance(context).createDatabase();
        manager = DatabaseManager.getInstance(context);
    }

    @Test
    public void sectionGivesEveryDuaInOrderWithItsWords() {
        ArrayList<Ayah> rabbi = manager.loadSectionVerses(2, 49);

        assertEquals(49, rabbi.size());
        HashSet<String> texts = new HashSet<>();
        for (int i = 0; i < rabbi.size(); i++) {
            Ayah ayah = rabbi.get(i);
            assertEquals(i + 1, ayah.verseId.longValue());
            assertTrue(ayah.arabic.startsWith("رَبِّ"));
            assertFalse(ayah.words.isEmpty());
            assertTrue(ayah.arabic.startsWith(ayah.words.get(0).arabic));
            texts.add(ayah.arabic);
        }
        assertEquals(49, texts.size());
        assertEquals(46, manager.loadSectionVerses(1, 46).size());
    }

    @Test
    public void categoryListOpensItsDuas() {
        ArrayList<Chapter> categories = manager.loadCategories();
        assertTrue(categories.size() >= 3);
        Chapter last = categories.get(categories.size() - 1);

        ArrayList<Ayah> duas = manager.loadCategoryVerses(last.id, last.endVerse);

        assertEquals(last.endVerse, duas.size());
        for (Ayah ayah : duas) {
            assertFalse(ayah.words.isEmpty());
            assertTrue(ayah.bangla.length() > 0);
        }
        assertEquals(49, manager.loadSections().get(1).endVerse);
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
