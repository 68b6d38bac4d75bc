/*
 * Tests recitation on a Favourites card in DuaAdapter and holds the static helpers that the other
 * audio tests share. launch clears the FileProvider cache, can grant storage, and starts
 * MainActivity. prompt and press find and tap the dialog that is showing, and queued returns the
 * single DownloadManager request. finishDownload writes a zip at that request's destination, marks
 * it successful and waits until the app has unpacked and deleted it. playable gives an mp3 path
 * and registers its content URI with the media shadow. The tests cover download then looped
 * playback, the offline toast, and the storage-permission snackbar.
 */
package app.quran.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.database.DatabaseManager;
import app.database.FavouriteStore;
import app.search.FavouriteFragment;

/** Recitation in the favourites list (DuaAdapter): play, download, unpack, repeat, stop. */
@RunWith(RobolectricTestRunner.class)
public class QariPlayListenerTest {

    /**
     * The text the offline toast must start with.
     */
    static final String OFFLINE = "\u09a8\u09c7\u099f\u0993\u09df\u09be\u09b0\u09cd\u0995 \u0989\u09aa\u09b2\u09ac\u09cd\u09a7 \u09a8\u09df!";

    MainActivity main;
    DuaAdapter.DuaViewHolder holder;

    /** The main screen, with or without the storage permission. */
    static MainActivity launch(boolean storagePermission) {
        // FileProvider keeps its roots in a static cache; each test has its own storage folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The permission is granted on the application before the activity starts, so the first
        // tap already sees it.
        if (storagePermission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return MainActivityTest.start();
    }

    static void idle() {
        // Runs everything that is due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is an AlertDialog that is still showing; this is how the
        // tests know a prompt appeared.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idles after the click so whatever the button set off, such as dismissing the dialog or
        // queueing a download, is done before any assertion.
        idle();
    }

    static DownloadManager downloads(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The queued request, the only one there is. */
    static DownloadManager.Request queued(Context context) {
        Cursor cursor = downloads(context).query(new DownloadManager.Query());
        // Fails on zero or more than one request, so a test may have queued only one download when
        // it calls this.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        cursor.close();
        return shadowOf(downloads(context)).getRequest(id);
    }

    /**
     * Plays the DownloadManager's part: writes an archive with the given mp3 files (in a folder)
     * at the request's destination, reports success and waits for the unpacking.
     */
    static void finishDownload(Context context, String... mp3Names) throws Exception {
        ShadowDownloadManager.ShadowRequest request = shadowOf(queued(context));
        // The zip goes to the path the app set on the request, as DownloadManager would write it.
        File zip = new File(request.getDestination().getPath());
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : mp3Names) {
                // Entries sit under an audio/ folder, but the tests look for files directly under
                // the qari's folder in Music, so unpacking is expected to drop that folder.
                out.putNextEntry(new ZipEntry("audio/" + name + ".mp3"));
                out.write(new byte[]{1, 2, 3});
                out.closeEntry();
            }
        }
        // Marking success hands the file to the app. The loop then polls up to 200 times at 25 ms,
        // about 5 seconds, until the zip is gone, because the test cannot idle that work.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        for (int i = 0; i < 200 && zip.exists(); i++) {
            Thread.sleep(25);
        }
        assertFalse("archive unpacked and removed", zip.exists());
    }

    /** The file a player reads, registered with the media shadow as a playable source. */
    static File playable(Context context, String folder, String name) {
        File mp3 = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), folder + "/" + name + ".mp3");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", mp3);
        // The app hands the player a content URI, so that URI is registered with a 1000 ms
        // duration and no preparation delay; an unregistered source is rejected by the shadow.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return mp3;
    }

    static void setRepeat(Context context, boolean on) {
        // Writes the same ayah_repeat preference file and audio_repeat key that the options sheet
        // writes.
        context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE).edit().putBoolean("audio_repeat", on).commit();
    }

    @Before
    public void setUp() {
        // sharedPlayer is static, so it is cleared before and after every test.
        DuaAdapter.sharedPlayer = null;
    }

    @After
    public void tearDown() {
        DuaAdapter.sharedPlayer = null;
    }

    /** Dua 1 made a favourite, then the Favourites screen from its Home tile. */
    void showFavourite(boolean storagePermission) {
        main = launch(storagePermission);
        // The first dua of section 1 is made a favourite before Home tile 3 is tapped, so the
        // Favourites list shows it at position 0.
        FavouriteStore.getInstance(main).addFavourite(DatabaseManager.getInstance(main).loadSectionVerses(1, 46).get(0));
        MainActivityTest.tapHomeTile(main, 3);
        FavouriteFragment favourites = (FavouriteFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        holder = (DuaAdapter.DuaViewHolder) favourites.favouriteList.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void missingRecitationIsDownloadedUnpackedAndThenPlaysInALoopUntilTappedAgain() throws Exception {
        showFavourite(true);
        holder.playButton.performClick();
        AlertDialog dialog = prompt();
        assertEquals(main.getString(R.string.aldilg_netConnection),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        DownloadManager.Request request = queued(main);
        assertEquals(main.getString(R.string.hani_rifai_audio_url), shadowOf(request).getUri().toString());

        // Two files are packed, and both must end up side by side in the hani_rifai folder.
        finishDownload(main, "001001", "001002");
        File mp3 = playable(main, "hani_rifai", "001001");
        assertTrue(mp3.exists());
        assertTrue(new File(mp3.getParentFile(), "001002.mp3").exists());

        // Repeat is turned on before the tap, so the new player loops; the second tap must release
        // it and leave sharedPlayer null.
        setRepeat(main, true);
        holder.playButton.performClick();
        assertNotNull(DuaAdapter.sharedPlayer);
        assertTrue(DuaAdapter.sharedPlayer.isPlaying());
        assertTrue(DuaAdapter.sharedPlayer.isLooping());

        holder.playButton.performClick();
        assertNull(DuaAdapter.sharedPlayer);
    }

    @Test
    public void offlineTheDownloadButtonOnlyShowsTheOfflineToast() {
        showFavourite(true);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the positive button show the offline toast, queue no
        // download and close the dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        holder.playButton.performClick();
        AlertDialog dialog = prompt();

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(OFFLINE));
        assertEquals(0, shadowOf(downloads(main)).getRequestCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutStoragePermissionTheSnackbarLeadsToTheAppSettings() {
        showFavourite(false);
        holder.playButton.performClick();
        // Without the storage permission the tap creates no player, and the snackbar's action must
        // open this package's details screen in settings.
        idle();
        assertNull(DuaAdapter.sharedPlayer);

        View action = main.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(action);
        action.performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getData().toString());
    }
}
