/*
 * Follows search the way a user reaches it: the toolbar search icon on MainActivity opens a
 * SearchSheetDialog, and submitting a query starts SearchActivity. The SearchFragment inside that
 * activity loads its results while a shimmer view is visible. The helpers chain these steps:
 * openSheet finds the showing sheet, submit types the query and presses the button, search checks
 * the started intent, and results builds the activity and waits for the shimmer to go. Tests then
 * read the fragment's list, its empty-state text, the action-bar title and subtitle, dialogs,
 * toasts and the favourite store.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.MainActivityTest;
import com.elrevio.duaofquran.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.database.DatabaseManager;
import app.database.FavouriteStore;
import app.model.Ayah;
import app.util.Utils;
import app.widget.SearchSheetDialog;

/** Search through the app's path: home toolbar search, the top sheet, SearchActivity and its list. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Set anew by setUp, so every test starts from a freshly launched home screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = MainActivityTest.start();
    }

    /** A tap on the home toolbar's search icon. */
    private SearchSheetDialog openSheet() {
        shadowOf(main).clickMenuItem(R.id.action_search);
        // Idling runs the work posted by the menu click, so the sheet is already shown when the
        // dialogs are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        // All shown dialogs are scanned instead of only the latest, because a dismissed sheet
        // stays in this list; isShowing picks the one that is open now, as when a second sheet is
        // opened after a search.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SearchSheetDialog && dialog.isShowing()) {
                return (SearchSheetDialog) dialog;
            }
        }
        throw new AssertionError("no search sheet");
    }

    /**
     * Neither waits nor checks anything, so it also serves the empty-query case, where no activity
     * starts.
     */
    private static void submit(SearchSheetDialog sheet, String query) {
        ((EditText) sheet.findViewById(R.id.searchEditText)).setText(query);
        sheet.findViewById(R.id.searchButton).performClick();
    }

    /** Submits the query and runs the search screen it opens until its results are shown. */
    private SearchFragment search(SearchSheetDialog sheet, String query) throws InterruptedException {
        submit(sheet, query);
        // The recorded intent is the only handle on the search screen, because Robolectric does
        // not launch it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // A valid submit closes the sheet before the search screen opens.
        assertFalse(sheet.isShowing());
        return results(next);
    }

    /** Opens the search screen that the intent asks for and waits until its results are shown. */
    public static SearchFragment results(Intent intent) throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        SearchFragment fragment = (SearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SEARCH_FRAGMENT");
        // Results load while the shimmer is visible, so each round sleeps the test thread 10 ms
        // and runs the main looper 100 ms forward. The loop gives up after 300 rounds (300 × 10 ms
        // = 3 s of real sleep) and returns whatever is shown at that point.
        for (int i = 0; i < 300 && fragment.shimmerView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A final idle runs anything posted after the shimmer was hidden.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static String title(SearchFragment fragment) {
        // String.valueOf turns a null title into the text "null" inside a failure message instead
        // of throwing.
        return String.valueOf(((SearchActivity) fragment.getActivity()).getSupportActionBar().getTitle());
    }

    private static String subtitle(SearchFragment fragment) {
        return String.valueOf(((SearchActivity) fragment.getActivity()).getSupportActionBar().getSubtitle());
    }

    /** The first result's card, with the list laid out on a phone-sized screen. */
    private static View firstCard(SearchFragment fragment) {
        RecyclerView list = fragment.recyclerView;
        // The list is measured and laid out by hand on a 1080 × 1920 area so that row 0 is bound;
        // without a layout pass, findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void arabicQueryListsItsMatchesWithTheCount() throws Exception {
        SearchFragment fragment = search(openSheet(), "اغفر");

        // The Arabic query is expected to match 9 duas, and the list replaces the empty-state
        // text.
        assertEquals(9, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
        assertEquals(View.GONE, fragment.noDataText.getVisibility());
        // The count in the title goes through Utils.toBengaliDigits, so this check follows that
        // helper instead of a fixed digit string.
        assertTrue(title(fragment), title(fragment).contains("\u201c\u0627\u063a\u0641\u0631\u201d \u09aa\u09be\u0993\u09df\u09be \u0997\u09c7\u099b\u09c7 " + Utils.toBengaliDigits("9") + " \u099f\u09bf"));
        assertEquals("\u0986\u09b0\u09ac\u09c0 \u09a6\u09c1\u2018\u0986\u09a4\u09c7 \u0996\u09cb\u0981\u099c\u09be \u09b9\u09df\u09c7\u099b\u09c7", subtitle(fragment));
    }

    @Test
    public void translationChosenOnTheSheetSearchesTheTranslation() throws Exception {
        SearchSheetDialog sheet = openSheet();
        // Choosing translation changes the hint text at once, before any search is made.
        sheet.findViewById(R.id.radioTranslation).performClick();
        assertEquals("অনুবাদে খোঁজা হবে", ((TextView) sheet.findViewById(R.id.search_hints)).getText().toString());

        SearchFragment fragment = search(sheet, "পিতামাতার");

        assertEquals(4, fragment.recyclerView.getAdapter().getItemCount());
        assertTrue(title(fragment), title(fragment).contains(Utils.toBengaliDigits("4") + " টি"));
        assertEquals("\u0985\u09a8\u09c1\u09ac\u09be\u09a6\u09c7 \u0996\u09cb\u0981\u099c\u09be \u09b9\u09df\u09c7\u099b\u09c7", subtitle(fragment));
        // The choice is kept: the next sheet opens on it.
        assertTrue(((android.widget.RadioButton) openSheet().findViewById(R.id.radioTranslation)).isChecked());
    }

    @Test
    public void emptyQueryShowsTheToastAndOpensNothing() {
        SearchSheetDialog sheet = openSheet();
        // A query of spaces only counts as empty: a toast appears, no activity starts and the
        // sheet stays open.
        submit(sheet, "   ");

        assertEquals("\u0995\u09bf\u099b\u09c1\u0987 \u09b2\u09c7\u0996\u09be \u09b9\u09df\u09a8\u09bf", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(sheet.isShowing());
    }

    @Test
    public void queryWithNoMatchShowsTheNoResultsText() throws Exception {
        // With the default search mode, a query without matches hides the list and shows the
        // empty-state text instead.
        SearchFragment fragment = search(openSheet(), "xyz");

        assertEquals(View.VISIBLE, fragment.noDataText.getVisibility());
        assertEquals("\u0986\u09b0\u09ac\u09c0 \u09a6\u09c1\u2018\u0986\u09a4\u09c7 \u0995\u09bf\u099b\u09c1\u0987 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf", fragment.noDataText.getText().toString());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }

    @Test
    public void shareAsImageWithoutStoragePermissionOffersTheAppSettings() throws Exception {
        // Storage permission is not granted here, unlike the viewer's image-share test, so sharing
        // as an image cannot go ahead.
        SearchFragment fragment = search(openSheet(), "اغفر");
        SearchActivity activity = (SearchActivity) fragment.getActivity();
        firstCard(fragment).findViewById(R.id.overflowMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        // Each menu step opens its sheet through posted work, so the looper runs 200 ms before the
        // next dialog is read as the latest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // No share screen opens; the snackbar's action leads to this app's settings page.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.search_container) instanceof SearchFragment);
        activity.findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is aimed at this app through a "package:" data URI built from the
        // activity's package name.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void pushMessageShowsInADialog() {
        // The activity is built straight from an intent carrying search_string, without the sheet,
        // because only its broadcast receiver is under test.
        Intent intent = new Intent(main, SearchActivity.class).putExtra("search_string", "xyz");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);

        // LocalBroadcastManager delivers through the main looper, so the idle below is what makes
        // the dialog appear.
        broadcasts.sendBroadcast(new Intent("pushNotification").putExtra("message", "নতুন দু‘আ"));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("নতুন দু‘আ", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theHeartOfAFavouriteInTheResultsTakesItOutAndPutsItBack() throws Exception {
        Ayah first = DatabaseManager.getInstance(main).loadSectionVerses(1, 46).get(0);
        FavouriteStore store = FavouriteStore.getInstance(main);
        // The stored dua must be the first match of the query, because the heart is read from card
        // 0.
        store.addFavourite(first);
        View heart = firstCard(search(openSheet(), "اغفر")).findViewById(R.id.favourite);
        // The heart's tag records its state, and "filled" marks a dua that is already in the
        // store.
        assertEquals("filled", heart.getTag());

        heart.performClick();
        assertTrue(store.getFavourites().isEmpty());
        heart.performClick();
        assertEquals(first.arabic, store.getFavourites().get(0).arabic);
    }
}
