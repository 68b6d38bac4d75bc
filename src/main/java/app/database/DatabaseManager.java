/*
 * Reads the app's SQLite tables into model objects: verse lists with their words for a section or
 * a category, tafseer text matches, and the section and category lists as Chapter cards. One
 * lazily created instance wraps a DatabaseHelper. Each method opens a readable database through
 * that helper, runs raw queries and closes its cursors before returning. The two verse loaders
 * walk two cursors forward in step, so they depend on rows arriving grouped by ascending verse_id.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.model.Ayah;
import app.model.Chapter;
import app.model.Word;

/**
 * Reads verses and their word rows. Each load reads through cursors of its own, so loads on
 * different threads do not disturb each other; the static ayahCursor serves SearchFragment.
 */
public class DatabaseManager {
    /**
     * Obtained once from DatabaseHelper.getInstance with the application context; every query in
     * this class goes through it.
     */
    public final DatabaseHelper helper;
    /**
     * Set on the first getInstance call and reused after that; this class never clears it.
     */
    public static DatabaseManager instance;

    /**
     * This class never assigns it; the loaders and searchTafseer each declare a local ayahCursor
     * that shadows this field.
     */
    public static Cursor ayahCursor = null;

    /**
     * Passes the application context on, so the helper is not handed the caller's Activity.
     */
    public DatabaseManager(Context context)
    {
        helper = DatabaseHelper.getInstance(context.getApplicationContext());

    }

    /**
     * Creates the manager on the first call only; the context given to later calls is ignored.
     */
    public static DatabaseManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DatabaseManager(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Builds one Ayah per verse from 1 to total_verses of a section, each with its word list,
     * reading each bywords and ayah row once by advancing both cursors with the verse counter. A
     * verse with no matching rows still yields an Ayah, with an empty word list and all other
     * fields null.
     */
    public ArrayList<Ayah> loadSectionVerses(long section_id, long total_verses)
    {

        ArrayList<Ayah> words = new ArrayList<>();

        SQLiteDatabase database = helper.getReadableDatabase();

        // No ORDER BY is given, so the merge below depends on the stored row order keeping rows
        // grouped by ascending verse_id.
        Cursor wordsCursor = database.rawQuery("SELECT " +
                "bywords._id," +
                "bywords.section_id," +
                "bywords.verse_id," +
                "bywords.words_id," +
                "bywords.words_ar," +
                "bywords.translate_bn," +
                "bywords.file_name" +
                " FROM bywords where bywords.section_id = " + section_id, null);

        Cursor ayahCursor = database.rawQuery("SELECT " +
                "ayah.verse_id," +
                "ayah.title_bn," +
                "ayah.arabic," +
                "ayah.bangla," +
                "ayah.file_name," +
                "ayah.tafseer" +
                " from ayah " +
                "WHERE ayah.section_id = " + section_id, null);

        try {
            // On an empty result moveToFirst returns false and isAfterLast reports true, so both
            // while loops are skipped and every verse comes out empty.
            wordsCursor.moveToFirst();
            ayahCursor.moveToFirst();
            for (long i = 1; i <= total_verses; i++) {

                Ayah ayah = new Ayah();
                ArrayList<Word> wordList = new ArrayList<>();
                // Words
                long verse = i;

                long vld = i;
                // Consumes word rows while they belong to verse i; the first row of a later verse
                // is read but not moved past, so it starts the next pass. Example with verse_ids
                // 1,1,2,2,2,3 and total_verses 3: pass 1 takes two rows and stops on the first 2,
                // pass 2 takes three rows, and pass 3 takes one and reaches after-last.
                while (vld == verse && !wordsCursor.isAfterLast()) {
                    vld = wordsCursor.getLong(wordsCursor.getColumnIndex("verse_id"));
                    if (vld == verse) {
                        // this is child!
                        Word model = new Word();
                        model.arabic = wordsCursor.getString(wordsCursor.getColumnIndex("words_ar"));
                        model.translation = wordsCursor.getString(wordsCursor.getColumnIndex("translate_bn"));
                        model.fileName = wordsCursor.getString(wordsCursor.getColumnIndex("file_name"));
                        long verseId = wordsCursor.getLong(wordsCursor.getColumnIndex("verse_id"));
                        long wordId = wordsCursor.getLong(wordsCursor.getColumnIndex("words_id"));
                        wordList.add(model);
                        wordsCursor.moveToNext();
                    }
                }

                // Ayah
                long key = i;
                long lvd = i;
                // Same walk over ayah rows, normally one per verse; if two rows share a verse_id,
                // both are consumed and the later one's values overwrite the earlier.
                while (lvd == key && !ayahCursor.isAfterLast()) {
                    lvd = ayahCursor.getLong(ayahCursor.getColumnIndex("verse_id"));
                    if (lvd == key) {
                        ayah.verseId = ayahCursor.getLong(ayahCursor.getColumnIndex("verse_id"));
                        ayah.titleBn = ayahCursor.getString(ayahCursor.getColumnIndex("title_bn"));
                        ayah.arabic = ayahCursor.getString(ayahCursor.getColumnIndex("arabic"));
                        ayah.bangla = ayahCursor.getString(ayahCursor.getColumnIndex("bangla"));
                        ayah.fileName = ayahCursor.getString(ayahCursor.getColumnIndex("file_name"));
                        ayah.tafseer = ayahCursor.getString(ayahCursor.getColumnIndex("tafseer"));
                        ayahCursor.moveToNext();

                    }
                }
                // Attached even when empty, so this loader never returns an Ayah with a null words
                // list.
                ayah.words = wordList;
                words.add(ayah);
            }
        } catch (Exception e)
        {
            // Any exception ends the loop and is thrown on, so no partial list is returned.
            throw e;
        } finally {
            // Runs whether the loop finished or threw; the checks skip a cursor that is null or
            // already closed.
            if (wordsCursor != null && !wordsCursor.isClosed())
            {
                wordsCursor.close();
            }
            if (ayahCursor != null && !ayahCursor.isClosed())
            {
                ayahCursor.close();
            }
        }

        // Holds exactly total_verses entries in verse order; zero or a negative total gives an
        // empty list.
        return words;
    }

    /**
     * Same two-cursor merge as loadSectionVerses, over bywords_category and category filtered by
     * category_id; the same ordering rule and empty-verse results apply.
     */
    public ArrayList<Ayah> loadCategoryVerses(long category_id, long total_verses)
    {

        ArrayList<Ayah> words = new ArrayList<>();

        SQLiteDatabase database = helper.getReadableDatabase();

        Cursor wordsCursor = database.rawQuery("SELECT " +
                "bywords_category._id," +
                "bywords_category.category_id," +
                "bywords_category.verse_id," +
                "bywords_category.words_id," +
                "bywords_category.words_ar," +
                "bywords_category.translate_bn," +
                "bywords_category.file_name" +
                " FROM bywords_category where bywords_category.category_id = " + category_id, null);

        Cursor ayahCursor = database.rawQuery("SELECT " +
                "category.verse_id," +
                "category.title_bn," +
                "category.arabic," +
                "category.bangla," +
                "category.file_name," +
                "category.tafseer" +
                " from category " +
                "WHERE category.category_id = " + category_id, null);

        try {
            wordsCursor.moveToFirst();
            ayahCursor.moveToFirst();
            for (long i = 1; i <= total_verses; i++) {

                Ayah ayah = new Ayah();
                ArrayList<Word> wordList = new ArrayList<>();
                // Words
                long verse = i;

                long vld = i;
                while (vld == verse && !wordsCursor.isAfterLast()) {
                    vld = wordsCursor.getLong(wordsCursor.getColumnIndex("verse_id"));
                    if (vld == verse) {
                        // this is child!
                        Word model = new Word();
                        model.arabic = wordsCursor.getString(wordsCursor.getColumnIndex("words_ar"));
                        model.translation = wordsCursor.getString(wordsCursor.getColumnIndex("translate_bn"));
                        model.fileName = wordsCursor.getString(wordsCursor.getColumnIndex("file_name"));
                        long verseId = wordsCursor.getLong(wordsCursor.getColumnIndex("verse_id"));
                        long wordId = wordsCursor.getLong(wordsCursor.getColumnIndex("words_id"));
                        wordList.add(model);
                        wordsCursor.moveToNext();
                    }
                }

                // Ayah
                long key = i;
                long lvd = i;
                while (lvd == key && !ayahCursor.isAfterLast()) {
                    lvd = ayahCursor.getLong(ayahCursor.getColumnIndex("verse_id"));
                    if (lvd == key) {
                        ayah.verseId = ayahCursor.getLong(ayahCursor.getColumnIndex("verse_id"));
                        ayah.titleBn = ayahCursor.getString(ayahCursor.getColumnIndex("title_bn"));
                        ayah.arabic = ayahCursor.getString(ayahCursor.getColumnIndex("arabic"));
                        ayah.bangla = ayahCursor.getString(ayahCursor.getColumnIndex("bangla"));
                        ayah.fileName = ayahCursor.getString(ayahCursor.getColumnIndex("file_name"));
                        ayah.tafseer = ayahCursor.getString(ayahCursor.getColumnIndex("tafseer"));
                        ayahCursor.moveToNext();

                    }
                }
                ayah.words = wordList;
                words.add(ayah);
            }
        } catch (Exception e)
        {
            throw e;
        } finally {
            if (wordsCursor != null && !wordsCursor.isClosed())
            {
                wordsCursor.close();
            }
            if (ayahCursor != null && !ayahCursor.isClosed())
            {
                ayahCursor.close();
            }
        }

        return words;
    }

    /**
     * Returns every ayah row whose tafseer contains the query, with words left null. No match
     * returns null rather than an empty list. Any exception is caught, and the method then returns
     * whatever was built: null, or the rows read before the failure.
     */
    public ArrayList<Ayah> searchTafseer(String query)
    {

        ArrayList<Ayah> ayahs= null;
        Cursor ayahCursor = null;

        try {
            SQLiteDatabase database = helper.getReadableDatabase();

            // The query is bound as an argument inside % wildcards, so % or _ in the query also
            // act as LIKE wildcards; a null query becomes the text %null% by Java string
            // concatenation.
            ayahCursor = database.rawQuery("select * from ayah where tafseer like ?", new String[]{'%'+query+'%'});

            // The list is created only once a first row exists; the do-while reads that row before
            // advancing.
            if (ayahCursor.moveToFirst()) {
                // Ayah

                ayahs = new ArrayList<>();
                do {

                    Ayah ayah = new Ayah();
                    ayah.verseId = ayahCursor.getLong(ayahCursor.getColumnIndex("verse_id"));
                    ayah.titleBn = ayahCursor.getString(ayahCursor.getColumnIndex("title_bn"));
                    ayah.arabic = ayahCursor.getString(ayahCursor.getColumnIndex("arabic"));
                    ayah.bangla = ayahCursor.getString(ayahCursor.getColumnIndex("bangla"));
                    ayah.fileName = ayahCursor.getString(ayahCursor.getColumnIndex("file_name"));
                    ayah.tafseer = ayahCursor.getString(ayahCursor.getColumnIndex("tafseer"));
                    ayahs.add(ayah);
                } while(ayahCursor.moveToNext());
            }
        } catch (Exception e)
        {

        } finally {
            // Only the ayah cursor is opened here, so only it is closed.
            if (ayahCursor != null)
                ayahCursor.close();
        }

        return ayahs;
    }

    /**
     * The sections (section_list) as Chapter cards, by id: verses 1 through each one's total.
     */
    public ArrayList<Chapter> loadSections()
    {
        return loadChapters("SELECT _id, title, subtitle, total FROM section_list ORDER BY _id");
    }

    /**
     * The categories (category_list) as Chapter cards, by id: verses 1 through each one's total.
     */
    public ArrayList<Chapter> loadCategories()
    {
        return loadChapters("SELECT _id, title, subtitle, total FROM category_list ORDER BY _id");
    }

    /**
     * Reads the first four columns by position as id, title, subtitle and verse total, so the
     * SELECT must list them in that order. Each row becomes one Chapter; no rows gives an empty
     * list.
     */
    public ArrayList<Chapter> loadChapters(String sql)
    {
        ArrayList<Chapter> chapters = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                Chapter chapter = new Chapter();
                chapter.id = cursor.getLong(0);
                chapter.title = cursor.getString(1);
                chapter.subtitle = cursor.getString(2);
                // Every chapter spans verse 1 to its total, matching the 1..total_verses loop in
                // the verse loaders.
                chapter.startVerse = 1;
                chapter.endVerse = cursor.getLong(3);
                chapters.add(chapter);
            }
        } finally {
            cursor.close();
        }
        return chapters;
    }

}
