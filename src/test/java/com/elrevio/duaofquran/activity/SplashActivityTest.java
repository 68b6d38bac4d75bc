/*
 * Checks that SplashActivity builds the database on the first launch, records it as built, and
 * skips the build later; a failed build is not recorded. launch() builds a splash, waits until it
 * starts its next screen, asserts that it finishes, and returns the started intent. The build is
 * tracked by "dbVersion" 7 in the package-named preferences, together with the database file
 * "duain_quran".
 */
package com.elrevio.duaofquran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Runs the splash until it has asked for its next screen. */
    static Intent launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to 600 waits of 50 ms let the build run in real time. peekNextStartedActivity leaves
        // the intent recorded, so getNextStartedActivity below can still return it.
        for (int i = 0; i < 600 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchBuildsTheDatabaseThenLaterLaunchesGoStraightOn() throws Exception {
        // Clearing the singleton makes getInstance create a helper bound to this test's
        // application.
        DatabaseHelper.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getInt("dbVersion", 0));
        assertTrue(DatabaseHelper.getInstance(context).isDatabaseReady());

        long built = context.getDatabasePath("duain_quran").lastModified();
        // The pause lets a rewrite of the file show a newer modification time; an equal
        // lastModified then means the second launch did not rebuild.
        Thread.sleep(20);
        next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(built, context.getDatabasePath("duain_quran").lastModified());
        // lastModified is 0 for a missing file, so this confirms the database was really written.
        assertFalse(built == 0);
    }

    @Test
    public void aFailedBuildIsNotStoredAsDoneAndTheNextLaunchBuildsAgain() throws Exception {
        DatabaseHelper.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        File database = context.getDatabasePath("duain_quran");
        // A folder where the database file goes: the build fails.
        File inTheWay = new File(database, "in-the-way");
        assertTrue(inTheWay.mkdirs());
        launch();
        assertFalse(7 == context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getInt("dbVersion", 0));

        // The inner file goes first, because File.delete cannot remove a directory that still has
        // entries.
        assertTrue(inTheWay.delete() && database.delete());
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(7, context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getInt("dbVersion", 0));
        assertTrue(DatabaseHelper.getInstance(context).isDatabaseReady());
    }
}
