/*
 * Exercises the options sheet on a Favourites card: the three copy options, sharing as text or as
 * a PNG image, what happens without storage permission, the report mail and the saved repeat
 * toggle. setUp stores one fixed dua as the only favourite and opens the Favourites list. menu()
 * then opens the card's sheet and taps the given item ids in order, idling after each tap so the
 * next id is found in the dialog now showing. Results are read back from the clipboard, the next
 * started activity or shared preferences.
 */
package app.quran.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.MainActivityTest;
import com.google.android.material.checkbox.MaterialCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.database.FavouriteStore;
import app.model.Ayah;
import app.search.ShareAyahFragment;
import app.ui.actions.ShowFavouritesFragmentTask;

/** The dua options sheet on a card of the Favourites list. */
@RunWith(RobolectricTestRunner.class)
public class DuaAdapterTest {

    /**
     * Verse id 7, the surah name that every copied or shared heading must start with, the Arabic
     * text, the Bengali translation, a file name and an empty last field.
     */
    private static final Ayah DUA = new Ayah(7L, "বাকারা", "رَبَّنَا آتِنَا فِي الدُّنْيَا حَسَنَةً",
            "হে আমাদের রব, আমাদের দুনিয়াতে কল্যাণ দিন", "002201", "");

    private MainActivity main;

    @Before
    public void setUp() {
        main = MainActivityTest.start();
        FavouriteStore.getInstance(main).addFavourite(DUA);
        new ShowFavouritesFragmentTask(main).run();
        idle();
    }

    private static void idle() {
        // Moves the main looper clock forward 300 ms, so work posted with a short delay also runs,
        // not only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps the card's menu button, then each given item of the sheet that is showing. */
    private void menu(int... items) {
        RecyclerView list = main.findViewById(R.id.favrecyclerViewDua);
        // Only position 0 exists: the single favourite added in setUp.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.overflowMenu).performClick();
        idle();
        for (int item : items) {
            // Each id is looked up in the latest dialog, so a submenu opened by the previous tap
            // is the one searched.
            ShadowDialog.getLatestDialog().findViewById(item).performClick();
            idle();
        }
    }

    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; this throws if nothing has been copied yet.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The intent inside the chooser that the last action started. */
    private Intent chosen() {
        // Takes the next started activity off the queue, so each call sees a later start, and
        // checks that it is a chooser before unwrapping the inner intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void eachCopyOptionPutsItsTextOnTheClipboard() {
        // Each copy overwrites the clipboard, so its text is saved before the next menu call.
        menu(R.id.copy, R.id.copy_arabic_dua);
        String arabic = clip();
        menu(R.id.copy, R.id.copy_translate);
        String translation = clip();
        menu(R.id.copy, R.id.copy_full_dua);
        String full = clip();

        // The Arabic-only and translation-only copies both open with the surah heading and leave
        // out the other language; the full copy holds both.
        assertTrue(arabic.startsWith("সুরা বাকারা") && arabic.contains(DUA.arabic));
        assertFalse(arabic.contains(DUA.bangla));
        assertTrue(translation.startsWith("সুরা বাকারা") && translation.contains(DUA.bangla));
        assertFalse(translation.contains(DUA.arabic));
        assertTrue(full.contains(DUA.arabic) && full.contains(DUA.bangla));
    }

    @Test
    public void shareTextSendsTheFullText() {
        menu(R.id.share, R.id.share_full_text);
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("সুরা বাকারা") && text.contains(DUA.arabic) && text.contains(DUA.bangla));
    }

    @Test
    public void shareAsImageWritesAPngOfTheCardAndSendsIt() throws Exception {
        // Granting write storage makes share_image open the share card instead of the permission
        // snackbar covered further down.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(R.id.share, R.id.share_image);

        ShareAyahFragment card = (ShareAyahFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
        assertEquals(DUA.arabic, ((TextView) card.getView().findViewById(R.id.share_arabic)).getText().toString());
        Intent send = chosen();
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.elrevio.duaofquran.provider", uri.getAuthority());
        // The stream URI's last segment names the file in the app's Pictures folder. Decoding it
        // shows a real PNG whose size equals the rendered card's width and height.
        File png = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        byte[] bytes = Files.readAllBytes(png.toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(card.shareCard.getWidth(), picture.getWidth());
        assertEquals(card.shareCard.getHeight(), picture.getHeight());
    }

    @Test
    public void shareAsImageWithoutStoragePermissionLeadsToTheAppSettings() {
        // Without the permission, the share card must not replace the main container, and the
        // snackbar action must open this app's details screen in settings.
        menu(R.id.share, R.id.share_image);
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ShareAyahFragment);
        View action = main.findViewById(com.google.android.material.R.id.snackbar_action);
        action.performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.elrevio.duaofquran", settings.getDataString());
    }

    @Test
    public void reportOpensAMailWithTheDeviceInfoAndTheDua() {
        menu(R.id.report);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body must begin with the non-empty device info and hold both texts, and the subject
        // must end with the SDK info.
        assertTrue(MainActivity.deviceInfo.length() > 0 && body.startsWith(MainActivity.deviceInfo));
        assertTrue(body.contains(DUA.arabic) && body.contains(DUA.bangla));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(MainActivity.sdkInfo));
    }

    @Test
    public void repeatIsSavedAndShownTheNextTimeTheSheetOpens() {
        // One tap stores true under audio_repeat. Reopening the sheet with no items shows the
        // checkbox ticked, and a second tap stores false.
        menu(R.id.repeat_audio);
        assertTrue(main.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE).getBoolean("audio_repeat", false));
        menu();
        MaterialCheckBox box = ShadowDialog.getLatestDialog().findViewById(R.id.repeat_Checkbox);
        assertTrue(box.isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.repeat_audio).performClick();
        idle();
        // The default of true means this check passes only if false was actually written.
        assertFalse(main.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE).getBoolean("audio_repeat", true));
    }
}
