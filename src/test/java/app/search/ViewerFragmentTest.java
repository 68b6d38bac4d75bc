/*
 * Opens ViewerActivity the way the app does, from the intent that a home tile or a task starts on
 * MainActivity. It checks how the cards render: Bengali numbering, category lists, the tafseer
 * with its spans, tajweed colours, word-by-word rows and horizontal paging. It also covers
 * fast-scroll section names, push-message dialogs and image sharing. The helpers keep a fixed
 * order: open builds the activity and idles it, viewer finds the fragment by its tag, and card
 * scrolls a position to the top before returning its bound holder. Settings are written to the
 * default preferences before the activity is opened.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.MainActivityTest;
import com.elrevio.duaofquran.activity.ViewerActivity;
import com.elrevio.duaofquran.fastscroll.FastScrollRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import app.category.CategoryListFragment;
import app.database.DatabaseManager;
import app.model.Ayah;
import app.quran.ui.AyahAdapter2;
import app.ui.actions.ResumeLastReadTask;
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;

/** The viewer's cards, opened through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class ViewerFragmentTest {

    /**
     * Set anew by setUp for each test, so every test starts from a freshly launched home screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = MainActivityTest.start();
    }

    private static void idle() {
        // Runs only work that is already due on the main looper, unlike the 300 ms idles in the
        // other tests here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<ViewerActivity> open(Intent intent) {
        // The controller is returned rather than only the activity, so a test can drive the
        // lifecycle later, as the last-read test does.
        ActivityController<ViewerActivity> controller = Robolectric.buildActivity(ViewerActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static ViewerFragment viewer(ViewerActivity activity) {
        return (ViewerFragment) activity.getSupportFragmentManager().findFragmentByTag("VIEWER_FRAGMENT");
    }

    /** Scrolls the card to the top of the list and returns its holder. */
    private static AyahAdapter2.AyahHolder card(ViewerActivity activity, int position) {
        // An offset of 0 puts the card at the top so it gets bound; holders beyond the first
        // screen would otherwise be null.
        viewer(activity).layoutManager.scrollToPositionWithOffset(position, 0);
        idle();
        return (AyahAdapter2.AyahHolder) viewer(activity).recyclerView.findViewHolderForAdapterPosition(position);
    }

    private void setting(String key, boolean value) {
        // commit writes synchronously, so the value is stored before the activity that reads it is
        // opened.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean(key, value).commit();
    }

    @Test
    public void rabbanaShowsItsDuasInBengaliDigitsAndLastReadResumesThere() {
        ActivityController<ViewerActivity> controller = open(MainActivityTest.tapHomeTile(main, 0));
        ViewerActivity activity = controller.get();

        assertEquals(main.getString(R.string.title_rabbana), activity.getSupportActionBar().getTitle());
        assertEquals(46, viewer(activity).recyclerView.getAdapter().getItemCount());
        // The first and last of the 46 cards carry their numbers in Bengali digits.
        assertEquals("১", card(activity, 0).suraNumberText.getText().toString());
        assertEquals("৪৬", card(activity, 45).suraNumberText.getText().toString());

        // Card 30 is left at the top when the activity is torn down, so 30 is the position
        // expected back as the last read one.
        card(activity, 30);
        controller.pause().stop().destroy();

        // The task starts a new viewer intent carrying LAST_READ_POSITION, and the reopened list
        // starts at that row with all 46 cards.
        new ResumeLastReadTask(main).run();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(30, again.getIntExtra("LAST_READ_POSITION", -1));
        ViewerActivity reopened = open(again).get();
        assertEquals(30, viewer(reopened).layoutManager.findFirstVisibleItemPosition());
        assertEquals(46, viewer(reopened).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aCategoryOpensItsDuasAndIsKeptForTheTafseer() {
        // Tile 2 shows the category list inside the main container instead of starting a new
        // activity.
        MainActivityTest.tapHomeTile(main, 2);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(shown instanceof CategoryListFragment);
        RecyclerView categories = (RecyclerView) shown.getView();
        assertEquals(5, categories.getAdapter().getItemCount());
        View second = categories.findViewHolderForAdapterPosition(1).itemView;
        // The second category holds four duas, the count later passed to loadCategoryVerses(2, 4).
        assertEquals("৪ টি", ((TextView) second.findViewById(R.id.categorizedDuaCount)).getText().toString());

        // Tapping a category starts the viewer and also stores its id 2 and type "category" in the
        // Data preferences.
        second.performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("category", intent.getStringExtra("type"));
        SharedPreferences data = main.getSharedPreferences("Data", Context.MODE_PRIVATE);
        assertEquals(2, data.getLong("id", 0));
        assertEquals("category", data.getString("type", null));

        ViewerActivity activity = open(intent).get();
        ArrayList<Ayah> expected = DatabaseManager.getInstance(main).loadCategoryVerses(2, 4);
        assertEquals(4, viewer(activity).ayahs.size());
        assertEquals(expected.get(3).arabic, viewer(activity).ayahs.get(3).arabic);
        // The card wraps the Arabic text in two marker characters, with a space on each side.
        assertEquals("\uFD3F " + expected.get(0).arabic + " \uFD3E", card(activity, 0).arabicTextView.getText().toString());
    }

    @Test
    public void tappingADuaOpensItsTafseerWithBoldAndArabicSpans() {
        ViewerActivity activity = open(MainActivityTest.tapHomeTile(main, 0)).get();
        // Tapping card 3 replaces the viewer with the tafseer in the same container; the tafseer
        // lists all 46 rows, opens at row 3 and shows the list title as the subtitle.
        card(activity, 3).viewerLayout.performClick();
        idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.viewer_container);
        assertTrue(shown instanceof TafseerFragment);
        RecyclerView rows = (RecyclerView) shown.getView();
        assertEquals(46, rows.getAdapter().getItemCount());
        assertEquals(3, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(main.getString(R.string.title_rabbana), activity.getSupportActionBar().getSubtitle());

        // The raw tafseer holds <b>…</b> markup. The shown text drops the tags and puts a
        // StyleSpan over exactly what was between them, so for "x <b>y</b> z" the span covers "y".
        String raw = ((TafseerFragment) shown).verses.get(3).tafseer;
        Spanned tafseer = (Spanned) ((TextView) rows.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.tafserrTV)).getText();
        assertFalse(tafseer.toString().contains("<b>"));
        StyleSpan bold = tafseer.getSpans(0, tafseer.length(), StyleSpan.class)[0];
        // Adding 3 skips the three characters of "<b>" to reach the bold text.
        assertEquals(raw.substring(raw.indexOf("<b>") + 3, raw.indexOf("</b>")),
                tafseer.subSequence(tafseer.getSpanStart(bold), tafseer.getSpanEnd(bold)).toString());
        // The first Arabic run carries a CalligraphyTypefaceSpan and must cover only characters of
        // the Arabic Unicode block.
        CalligraphyTypefaceSpan arabic = tafseer.getSpans(0, tafseer.length(), CalligraphyTypefaceSpan.class)[0];
        assertTrue(tafseer.subSequence(tafseer.getSpanStart(arabic), tafseer.getSpanEnd(arabic)).toString()
                .matches("\\p{InArabic}+"));

        // Going back pops the tafseer, brings back the viewer fragment and clears the subtitle.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.viewer_container) instanceof ViewerFragment);
        assertNull(activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void withTajweedOnTheArabicCarriesRuleColours() {
        setting("see_tajweed", true);
        ViewerActivity activity = open(MainActivityTest.tapHomeTile(main, 0)).get();
        // Dua 2 is "رَبَّنَا آتِنَا أَقْدَامَنَا ...": a madd sign and a qaf with sukun.
        Spanned arabic = (Spanned) card(activity, 1).arabicTextView.getText();
        ArrayList<String> coloured = new ArrayList<>();
        // Collects the text under each coloured span, so the check below does not depend on span
        // order or colour values.
        for (ForegroundColorSpan span : arabic.getSpans(0, arabic.length(), ForegroundColorSpan.class)) {
            coloured.add(arabic.subSequence(arabic.getSpanStart(span), arabic.getSpanEnd(span)).toString());
        }
        assertTrue(coloured.toString(), coloured.contains("\u0622"));
        assertTrue(coloured.toString(), coloured.contains("\u0642\u0652"));
    }

    @Test
    public void withWordByWordOnEachCardShowsItsWords() {
        setting("see_wordbyword", true);
        // Tile 1's list holds 49 duas, and the first and last are both checked.
        ViewerActivity activity = open(MainActivityTest.tapHomeTile(main, 1)).get();
        assertEquals(49, viewer(activity).ayahs.size());
        for (int position : new int[]{0, 48}) {
            AyahAdapter2.AyahHolder holder = card(activity, position);
            Ayah ayah = viewer(activity).ayahs.get(position);
            assertFalse(ayah.words.isEmpty());
            // Word-by-word mode replaces the Arabic line with one child view per word; the last
            // child shows the last word's translation.
            assertEquals(View.VISIBLE, holder.wordByWordLayout.getVisibility());
            assertEquals(View.GONE, holder.arabicTextView.getVisibility());
            assertEquals(ayah.words.size(), holder.wordByWordLayout.getChildCount());
            View last = holder.wordByWordLayout.getChildAt(ayah.words.size() - 1);
            assertEquals(ayah.words.get(ayah.words.size() - 1).translation,
                    ((TextView) last.findViewById(R.id.word_trans_textView)).getText().toString());
        }
    }

    @Test
    public void sidewaysPageViewListsTheCardsHorizontally() {
        // The page view setting is stored as the string "horizontal", not as a boolean like the
        // other settings.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("pageView", "horizontal").commit();
        ViewerActivity activity = open(MainActivityTest.tapHomeTile(main, 0)).get();
        assertEquals(RecyclerView.HORIZONTAL, viewer(activity).layoutManager.getOrientation());
        // In this mode the adapter reports view type 2 for its cards.
        assertEquals(2, viewer(activity).adapter.getItemViewType(0));
    }

    @Test
    public void draggingTheFastScrollThumbShowsTheNameOfTheDuaReached() {
        ViewerActivity activity = open(MainActivityTest.tapHomeTile(main, 0)).get();
        FastScrollRecyclerView list = viewer(activity).recyclerView;
        long now = SystemClock.uptimeMillis();
        // The touch lands 2 px from the right edge, where the thumb is, at half the list height;
        // half of 46 rows brings row 23 to the top.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, list.getWidth() - 2, list.getHeight() / 2f, 0);
        list.dispatchTouchEvent(down);
        idle();

        assertTrue(list.dragging);
        assertEquals(23, viewer(activity).layoutManager.findFirstVisibleItemPosition());
        assertEquals(viewer(activity).ayahs.get(23).titleBn, list.sectionName);
        // Lifting the finger ends the drag and clears the dragging flag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, list.getWidth() - 2, list.getHeight() / 2f, 0));
        assertFalse(list.dragging);
    }

    @Test
    public void aPushMessageShowsInADialog() {
        ViewerActivity activity = open(MainActivityTest.tapHomeTile(main, 0)).get();
        // The broadcast is delivered through the main looper, so the dialog shows only after the
        // idle below.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("pushNotification").putExtra("message", "নতুন দু‘আ"));
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("নতুন দু‘আ", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareAsImageWithWordByWordSendsThePictureThroughTheFileProvider() {
        // FileProvider keeps its roots in a static cache; each test has its own storage folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // With storage permission granted, sharing as an image goes ahead instead of offering the
        // settings page as in the search test.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setting("see_wordbyword", true);
        ViewerActivity activity = open(MainActivityTest.tapHomeTile(main, 0)).get();
        card(activity, 0).overflowButton.performClick();
        // The overflow button opens a sheet whose share entry opens a second sheet; 200 ms of
        // looper time after each click makes the next sheet the latest dialog.
        for (int item : new int[]{R.id.share, R.id.share_image}) {
            ShadowDialog.getLatestDialog().findViewById(item).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri picture = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is offered as a content URI under the app's FileProvider authority, not as a
        // file path.
        assertEquals("content", picture.getScheme());
        assertEquals("com.elrevio.duaofquran.provider", picture.getAuthority());
    }
}
