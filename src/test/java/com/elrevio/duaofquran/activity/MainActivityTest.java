/*
 * Runs MainActivity under Robolectric and checks its drawer, its back handling, the feedback mail,
 * the push broadcast dialog and two timed dialogs: rating and welcome. startController resets the
 * database singletons, builds the activity, idles the main looper and drains started intents, so
 * each test begins with an empty record. launch additionally grants storage permission first. The
 * helpers pickDrawerItem, tapHomeTile and press each idle the looper after acting, so later
 * asserts see the effects. raterPrefs and the welcome test write their SharedPreferences files
 * before launch, because the dialogs decide from those values at start.
 */
package com.elrevio.duaofquran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.database.DatabaseHelper;
import app.database.DatabaseManager;
import app.database.FavouriteStore;
import app.search.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86400000L;

    /** The main screen with the storage permission granted, as after the first launch. */
    public static MainActivity launch() {
        // Granted before the start, so the activity finds the permission and makes no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start();
    }

    /**
     * Starts the main screen as the app does and drops what the start itself opened (the storage
     * permission request, when the permission is missing).
     */
    public static MainActivity start() {
        return startController().get();
    }

    /** The same start, with the controller that pauses and resumes the screen. */
    public static ActivityController<MainActivity> startController() {
        // The singletons keep the application of the test that made them; each test has a new one.
        DatabaseManager.instance = null;
        DatabaseHelper.instance = null;
        FavouriteStore.instance = null;
        // setup drives the activity through create, start, post-create, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Consumes every intent the start recorded, so a later getNextStartedActivity in a test
        // sees only what that test caused.
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
        }
        return controller;
    }

    public static void pickDrawerItem(MainActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Runs the menu item's action as a tap would, without opening the drawer.
        nav.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a Home tile; returns the screen it started, if any. */
    public static Intent tapHomeTile(MainActivity main, int tile) {
        RecyclerView tiles = main.findViewById(R.id.mainRecyclerview);
        tiles.findViewHolderForAdapterPosition(tile).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tile opened no other screen.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Acts on the most recent dialog only, so it relies on the tested dialog being the last one
     * shown.
     */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean showsText(View view, String text) {
        // Compares the whole text exactly, so a partial match is not counted.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static SharedPreferences raterPrefs(long launches, long firstLaunch) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // commit writes at once, so the values are in place before the activity reads them at
        // start.
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).commit();
        return prefs;
    }

    @Test
    public void homeShowsItsTextsAndTilesAndBackClosesTheDrawerThenPopsThenFinishes() {
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.home_arabic),
                ((TextView) activity.findViewById(R.id.home_arabicText)).getText().toString());
        assertEquals(activity.getString(R.string.home_bengali),
                ((TextView) activity.findViewById(R.id.home_bengaliText)).getText().toString());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.mainRecyclerview)).getAdapter().getItemCount());

        pickDrawerItem(activity, R.id.nav_quran);
        // Opened without animation so it is fully open when back is pressed.
        MainActivity.drawerLayout.openDrawer(GravityCompat.START, false);
        // The first back only closes the drawer; the Quran fragment must still be resumed
        // afterwards.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The frame that a device draws after the closing slide, which ends it.
        MainActivity.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(activity.quranFragment.isResumed());

        // The second back pops the fragment stack to Home without finishing; the third, at Home,
        // finishes the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerQuranOpensTheChapterCards() {
        MainActivity activity = launch();
        pickDrawerItem(activity, R.id.nav_quran);

        assertTrue(activity.quranFragment.isResumed());
        RecyclerView chapters = (RecyclerView) activity.quranFragment.getView();
        // The chapter list holds two cards.
        assertEquals(2, chapters.getAdapter().getItemCount());
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_quran).isChecked());
    }

    @Test
    public void lastReadWithNothingSavedShowsTheSnackbar() {
        MainActivity activity = launch();
        pickDrawerItem(activity, R.id.nav_last_read);

        // No screen starts when nothing was read; the only result is the Bengali message in a
        // snackbar somewhere under the decor view.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(showsText(activity.getWindow().getDecorView(), "\u098f\u0996\u09a8\u09cb \u09aa\u09b0\u09cd\u09af\u09a8\u09cd\u09a4 \u0995\u09bf\u099b\u09c1\u0987 \u09aa\u09dc\u09be \u09b9\u09df\u09a8\u09bf"));
    }

    @Test
    public void bookmarkOpensTheSavedReadingPlace() {
        // A saved place with id 2 and position 11; the viewer intent must carry both values
        // unchanged.
        RuntimeEnvironment.getApplication().getSharedPreferences("last_read_ayah", Context.MODE_PRIVATE).edit()
                .putLong("id", 2).putLong("ayah_count", 49).putString("type", "chapter")
                .putInt("LAST_READ_POSITION", 11).commit();
        MainActivity activity = launch();
        pickDrawerItem(activity, R.id.nav_bookmark);

        RecyclerView place = (RecyclerView) activity.bookmarkFragment.getView();
        assertEquals(1, place.getAdapter().getItemCount());
        place.getChildAt(0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getLongExtra("id", 0));
        assertEquals(11, viewer.getIntExtra("LAST_READ_POSITION", 0));
    }

    @Test
    public void reportSheetMailsTheDeviceInfo() {
        MainActivity activity = launch();
        pickDrawerItem(activity, R.id.nav_feedback);
        ShadowDialog.getLatestDialog().findViewById(R.id.sendReport).performClick();

        // The started intent carries the mail intent as its EXTRA_INTENT, the way a chooser does,
        // so the mail is read from there.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MainActivity.deviceInfo, mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(MainActivity.sdkInfo));
    }

    @Test
    public void ratingDialogWaitsForTheFifthDay() {
        // Nine earlier launches and four days since the first are too early, so no dialog appears.
        raterPrefs(9, System.currentTimeMillis() - 4 * DAY);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void remindLaterAsksAgainTenLaunchesOn() {
        // The extra minute keeps the elapsed time past five days even though some time passes
        // while the test runs.
        SharedPreferences prefs = raterPrefs(9, System.currentTimeMillis() - 5 * DAY - 60000);
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // "Later" puts the next prompt off by 10 launches and by at least five days from the first
        // launch, and does not set dontshowagain.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(10, prefs.getLong("extra_launches", 0));
        assertTrue(prefs.getLong("extra_days", 0) >= 5 * DAY);
        assertFalse(prefs.getBoolean("dontshowagain", false));
    }

    @Test
    public void noThanksStopsTheDialog() {
        SharedPreferences prefs = raterPrefs(20, System.currentTimeMillis() - 30 * DAY);
        launch();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("dontshowagain", false));
        // Clears the dialog record, so the null check below sees only what the second launch
        // shows.
        ShadowDialog.reset();

        launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Over the two launches the count rose by one, from 20 to 21.
        assertEquals(21, prefs.getLong("launch_count", 0));
    }

    @Test
    public void rateNowOpensTheStorePage() {
        SharedPreferences prefs = raterPrefs(20, System.currentTimeMillis() - 30 * DAY);
        MainActivity activity = launch();
        press(DialogInterface.BUTTON_POSITIVE);

        Intent store = shadowOf(activity).getNextStartedActivity();
        // The rating button opens the app's store page by a market URI and stops any further
        // prompts.
        assertEquals("market://details?id=com.elrevio.duaofquran", store.getDataString());
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }

    @Test
    public void pushBroadcastShowsItsMessage() {
        MainActivity activity = launch();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("pushNotification").putExtra("message", "নতুন দু‘আ যোগ হয়েছে"));
        // LocalBroadcastManager delivers on the main thread, so the receiver runs only when the
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("নতুন দু‘আ যোগ হয়েছে",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void welcomeDialogWaitsForItsFifteenthDayAndLaterPutsItOffTwentyLaunches() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("welcome_dialog", Context.MODE_PRIVATE);
        // At 14 days the welcome dialog does not show, even with 19 earlier launches.
        prefs.edit().putLong("launch_count", 19).putLong("date_firstlaunch", System.currentTimeMillis() - 14 * DAY).commit();
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        // Only the first-launch date is moved past 15 days, and the launch count the first launch
        // left stays in place.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 15 * DAY - 60000).commit();
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.firebaseDialogTitle),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The neutral button closes the dialog and stores the delay values asserted below.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertEquals(21, prefs.getLong("extra_launches", 0));
        assertTrue(prefs.getLong("extra_days", 0) >= 15 * DAY);
    }
}
