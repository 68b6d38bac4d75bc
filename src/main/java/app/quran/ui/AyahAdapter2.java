/*
 * Binds a list of Ayah rows into RecyclerView cards. Each row is styled at bind time from the
 * default shared preferences: font, text sizes, tajweed, word-by-word and translation switches.
 * Each row is also marked as a favourite or not by checking a FavouriteStore. onCreateViewHolder
 * creates holders and captures the activity's content view as rootView for the snackbar helpers.
 * onBindViewHolder then fills a holder and attaches fresh listener objects for the overflow menu,
 * playback and word taps. The static helpers take the adapter as a parameter so those listener
 * classes can reach its context, rootView and text fields, and two static MediaPlayer fields are
 * shared by every instance.
 */
package app.quran.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.FlowLayout;
import com.elrevio.duaofquran.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import app.database.FavouriteStore;
import app.model.Ayah;
import app.model.Word;
import app.search.TafseerFragment;
import app.util.ArabicTextUtil;
import app.util.FontCache;
import app.util.Utils;
import app.widget.DuaFragmentHost;

/**
 * Also acts as an AyahClickListener, so a host can ask it for a row's title through getSurahName.
 */
public class AyahAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DuaFragmentHost.AyahClickListener {

    /**
     * Must be an Activity for onCreateViewHolder and a FragmentActivity for the viewer tap,
     * because both cast it.
     */
    public final Context context;
    public final ArrayList<Ayah> ayahs;

    /**
     * Reassigned from the default shared preferences on each getItemViewType and bind call, so a
     * changed setting shows on the next bind.
     */
    public SharedPreferences prefs;
    public final Typeface arabicTypeface;
    public final Typeface molviTypeface;
    public final Typeface uthmanTypeface;
    public final FavouriteStore ayatDatabase;

    /**
     * Opened from the "ayah_repeat" file, the same file RepeatToggleListener3 writes its
     * "audio_repeat" flag into.
     */
    public final SharedPreferences repeatPrefs;

    public boolean repeatEnabled = false;
    /**
     * Static, so one player of each kind is shared by all adapter instances and outlives any
     * single one.
     */
    public static MediaPlayer previewPlayer;
    public static MediaPlayer audioPlayer;
    /** The play button of the row whose audio the shared player started, for the stop tap. */
    public ImageView playingButton;

    public final LayoutInflater inflater;
    /**
     * Set to the activity's content view each time a holder is created; the snackbar helpers
     * anchor on it, so they need at least one holder to exist first.
     */
    public View rootView;

    /**
     * Text slots that the row listeners fill and read for sharing and copying; this class itself
     * never assigns them.
     */
    public String shareArabic, reportText, arabicText, shareTitle, shareTranslation, fullDuaText;

    public CharSequence arabicDuaText, translationText;

    public FragmentTransaction fragmentTransaction;
    public Fragment viewerFragment;
    public Bitmap shareImage;
    public Uri imageUri;
    public String mp3Path;

    /**
     * Overwritten on every bind, so it holds the "see_wordbyword" value read for the most recently
     * bound row.
     */
    public boolean wordByWordEnabled;
    public int currentPosition;

    public AyahAdapter2(Context context, ArrayList<Ayah> ayahs) {
        this.context = context;
        this.ayahs = ayahs;

        // Each new adapter replaces the shared audioPlayer with a fresh player, and releases the
        // one it replaces.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = new MediaPlayer();

        // The three Arabic typefaces are loaded once per adapter, and onBindViewHolder picks one
        // per row from the "TEXT_FONT" preference.
        this.arabicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Al_qalam_quran_majeed.ttf");
        this.molviTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Molvi_Am.ttf");
        this.uthmanTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/uthman.ttf");

        // The same store marks rows at bind time and records adds and removals from heart taps.
        this.ayatDatabase = new FavouriteStore(context);

        this.repeatPrefs = context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE);

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public String getSurahName(int position) {
        // Returns the ayah's titleBn for the given position as is; a position outside the list
        // makes get throw IndexOutOfBoundsException.
        String header = ayahs.get(position).titleBn;
        header.split(" ", 2);
        return header;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return ayahs == null ? 0 : ayahs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Read on every call: "vertical" (also the default when unset) gives type 1, and any other
        // value gives type 2. matches takes a regular expression that must cover the whole value,
        // so only the exact word counts.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String viewMode = prefs.getString("pageView", "vertical");
        if (viewMode.matches("vertical")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AyahHolder ayatHolder = (AyahHolder) holder;

        // The ayah comes from the holder's current adapter position, while the colour lookups
        // below use the position argument.
        Ayah ayah = ayahs.get(ayatHolder.getAdapterPosition());
        prefs = PreferenceManager.getDefaultSharedPreferences(context);


        String getTextFont = prefs.getString("TEXT_FONT", "Al_qalam_quran_majeed.ttf");

        // The defaults are 27 sp for Arabic and 19 sp for the translation. The title runs one step
        // above the translation, so 19 gives 20 sp.
        int sizeArabic = prefs.getInt("mMySeekBarArabic", 27);
        int sizeBangla = prefs.getInt("mMySeekBarBangla", 19);
        float sizeTitle = sizeBangla + 1;

        // Both arrays are read from the same resource and indexed by row position, so it needs at
        // least one entry per row or the lookup throws ArrayIndexOutOfBoundsException.
        int[] circleDrawableColors = context.getResources().getIntArray(R.array.largeTextColor);
        int[] textColors = context.getResources().getIntArray(R.array.largeTextColor);

        ayatHolder.suraNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeTitle);
        ayatHolder.arabicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeArabic);
        ayatHolder.banglaTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeBangla);
        ayatHolder.headerTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeTitle);

        ayatHolder.circleBackground.setStroke(Utils.dpToPx(1), circleDrawableColors[position]);
        ayatHolder.suraNumberText.setTextColor(textColors[position]);

        // Picks a preloaded typeface by exact file name; an unknown or missing choice falls back
        // to the Al_qalam face.
        if (getTextFont.matches("Al_qalam_quran_majeed.ttf")) {
            ayatHolder.arabicTextView.setTypeface(arabicTypeface);
        } else if (getTextFont.matches("Molvi_Am.ttf")) {
            ayatHolder.arabicTextView.setTypeface(molviTypeface);
        } else if (getTextFont.matches("uthman.ttf")) {
            ayatHolder.arabicTextView.setTypeface(uthmanTypeface);
        } else {
            ayatHolder.arabicTextView.setTypeface(arabicTypeface);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // "see_tajweed" chooses between the tajweed-processed text and the plain text; both are
        // wrapped between the same two bracket characters.
        final boolean seeTafsir = prefs.getBoolean("see_tajweed", false);

        final String quran = "\uFD3F " + ayah.arabic + " \uFD3E";
        final String tajweedQuran = new StringBuilder("\uFD3F ")
                .append(ArabicTextUtil.applyTajweed(context, ayah.arabic))
                .append(" \uFD3E").toString();

        if (seeTafsir) {
            ayatHolder.arabicTextView.setText(ArabicTextUtil.applyTajweed(context, tajweedQuran));
        } else {
            ayatHolder.arabicTextView.setText(quran);
        }

        // The verse id is converted to a string and then passed through Utils.toBengaliDigits for
        // display.
        final String quranSurahNo = Long.toString(ayah.verseId);
        ayatHolder.suraNumberText.setText(Utils.toBengaliDigits(quranSurahNo));

        final String getTitleText = "সুরা " + ayah.titleBn;
        ayatHolder.headerTitleText.setText(getTitleText);

        ayatHolder.banglaTextView.setText(ayah.bangla);

        wordByWordEnabled = prefs.getBoolean("see_wordbyword", false);
        // Word mode rebuilds the flow layout from scratch. The holder may be recycled, so old word
        // views are removed before each word of the ayah gets its own inflated view.
        if (wordByWordEnabled) {
            LayoutInflater wordLayoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            ayatHolder.wordByWordLayout.removeAllViews();

            for (final Word word : ayah.words) {
                View wordView = wordLayoutInflater.inflate(R.layout.word_by_word, null);
                TextView arabicWordTextView = wordView.findViewById(R.id.word_arabic_textView);
                TextView translationWordTextView = wordView.findViewById(R.id.word_trans_textView);

                arabicWordTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeArabic);

                if (getTextFont.matches("Al_qalam_quran_majeed.ttf")) {
                    arabicWordTextView.setTypeface(arabicTypeface);
                } else if (getTextFont.matches("Molvi_Am.ttf")) {
                    arabicWordTextView.setTypeface(molviTypeface);
                } else if (getTextFont.matches("uthman.ttf")) {
                    arabicWordTextView.setTypeface(FontCache.getInstance().getTypeface(context, "fonts/uthman.otf"));
                } else {
                    arabicWordTextView.setTypeface(arabicTypeface);
                }

                // The word translation is 5 sp under the translation size, so the default 19 gives
                // 14 sp.
                translationWordTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeBangla - 5);
                translationWordTextView.setTypeface(FontCache.getInstance().getTypeface(context, "fonts/Kalpurush.ttf"));
                arabicWordTextView.setText(word.arabic);
                translationWordTextView.setText(word.translation);

                ayatHolder.wordByWordLayout.addView(wordView);

                // Each word view gets its own listener holding that word and this holder.
                wordView.setOnClickListener(new AudioPlayListener(this, word, ayatHolder));
            }

            // In word mode the flow layout replaces the full Arabic line, which is hidden.
            ayatHolder.wordByWordLayout.setVisibility(View.VISIBLE);
            ayatHolder.arabicTextView.setVisibility(View.GONE);
        } else {
            // Plain mode makes both text views visible again, because a recycled holder may have
            // hidden them.
            ayatHolder.wordByWordLayout.setVisibility(View.GONE);
            ayatHolder.arabicTextView.setVisibility(View.VISIBLE);
            ayatHolder.banglaTextView.setVisibility(View.VISIBLE);
        }

        final boolean seeBnTranslation = prefs.getBoolean("see_translation", true);
        // With "see_translation" off, the translation is hidden. With the Al_qalam font, the
        // Arabic view also gets 10 dp top and bottom margins, while other fonts keep their current
        // margins.
        if (!seeBnTranslation) {
            ayatHolder.banglaTextView.setVisibility(View.GONE);
            if (getTextFont.matches("Al_qalam_quran_majeed.ttf")) {
                View arabicView = ayatHolder.arabicTextView;
                int topMargin = Utils.dpToPx(10);
                int bottomMargin = Utils.dpToPx(10);
                if (arabicView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) arabicView.getLayoutParams()).setMargins(0, topMargin, 0, bottomMargin);
                    arabicView.requestLayout();
                }
            }
        }

        boolean isFav = false;
        // The favourite state comes from matching Arabic text against every stored favourite, so
        // two ayahs with identical Arabic text share one state.
        List<Ayah> storedAyahs = ayatDatabase.getFavourites();

        for (Ayah a : storedAyahs) {
            if (a.arabic.equals(ayah.arabic)) {
                isFav = true;
                break;
            }
        }

        // The tag, "filled" or "empty", is the state the heart click handler reads, so it is set
        // on every bind together with the icon.
        if (isFav) {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_24dp, null);
            if (drawable != null) {
                drawable.setBounds(0, 0, 24, 24);
            }
            ayatHolder.favouriteButton.setBackground(drawable);
            ayatHolder.favouriteButton.setTag("filled");
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_border_24dp, null);
            if (drawable != null) {
                drawable.setBounds(0, 0, 24, 24);
            }
            ayatHolder.favouriteButton.setBackground(drawable);
            ayatHolder.favouriteButton.setTag("empty");
        }

        // Listeners are rebuilt on each bind with the current holder and ayah, so a recycled row
        // acts on the ayah it now shows.
        ayatHolder.overflowButton.setOnClickListener(new ShareOptionsClick(this, ayatHolder, ayah));

        ayatHolder.playButton.setOnClickListener(new PlayAudioClick(this, ayatHolder, ayah));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same card layout and set rootView in the same way.
        if (viewType == 1) {
            // The cast needs an Activity-backed context; rootView is refreshed each time a holder
            // is made.
            rootView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            View view = inflater.inflate(R.layout.dua_container_recyclerview, parent, false);
            return new AyahHolder(view);
        } else {
            rootView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            View view = inflater.inflate(R.layout.dua_container_recyclerview, parent, false);
            return new AyahHolder(view);
        }
    }

    /**
     * Non-static, so its click handlers reach the adapter's context, list and favourites store.
     */
    public class AyahHolder extends RecyclerView.ViewHolder {
        public final TextView suraNumberText, headerTitleText, arabicTextView, banglaTextView;
        public final ImageView playButton, favouriteButton, overflowButton;
        public GradientDrawable circleBackground;
        public final CardView cardView;
        public View circleView;
        public final FlowLayout wordByWordLayout;
        public final RelativeLayout viewerLayout;
        public boolean isClickBusy = false;

        public AyahHolder(View itemView) {
            super(itemView);

            circleView = itemView.findViewById(R.id.circle_View);
            suraNumberText = itemView.findViewById(R.id.suraNo);
            headerTitleText = itemView.findViewById(R.id.header_title);
            arabicTextView = itemView.findViewById(R.id.arabic);
            banglaTextView = itemView.findViewById(R.id.bengali);
            playButton = itemView.findViewById(R.id.btn_play);
            favouriteButton = itemView.findViewById(R.id.favourite);
            overflowButton = itemView.findViewById(R.id.overflowMenu);
            cardView = itemView.findViewById(R.id.card_view);
            wordByWordLayout = itemView.findViewById(R.id.flow_word_by_word);

            LinearLayout parentLayout = itemView.findViewById(R.id.parent_linear);
            viewerLayout = itemView.findViewById(R.id.ayatViewerRL);
            // Viewer arguments are read from the "Data" preferences at tap time, with defaults id
            // 1, ayah_count 46, type "chapter" and no subtitle.
            SharedPreferences pref = context.getSharedPreferences("Data", Context.MODE_PRIVATE);

            viewerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle viewerBundle = new Bundle();
                    // getAdapterPosition is read at tap time, so the fragment gets the row's
                    // current position rather than the one at creation.
                    viewerBundle.putInt("position", getAdapterPosition());
                    viewerBundle.putLong("id", pref.getLong("id", 1));
                    viewerBundle.putLong("ayah_count", pref.getLong("ayah_count", 46));
                    viewerBundle.putString("type", pref.getString("type", "chapter"));
                    viewerBundle.putString("fromWhere", "nonSearch");
                    viewerBundle.putString("sub_title", pref.getString("sub_title", null));

                    TafseerFragment searchViewerFragment = TafseerFragment.newInstance(viewerBundle);
                    // The context must be a FragmentActivity. The viewer replaces whatever fills
                    // viewer_container and goes on the back stack under VIEWER_FRAGMENT, so Back
                    // returns to the list.
                    FragmentManager m = ((FragmentActivity) context).getSupportFragmentManager();

                    FragmentTransaction action = m.beginTransaction();
                    action.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
                    action.replace(R.id.viewer_container, searchViewerFragment, "VIEWER_FRAGMENT");
                    action.addToBackStack("VIEWER_FRAGMENT");
                    action.commit();
                }
            });

            // The circle view's background must be a GradientDrawable or the cast throws;
            // onBindViewHolder recolours its stroke per row.
            circleBackground = (GradientDrawable) circleView.getBackground();

            favouriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adds when the tag is "empty" (the outline heart shows). Every other case
                    // removes.
                    if (favouriteButton.getTag().toString().equalsIgnoreCase("empty")) {
                        // The ayah is looked up by adapter position at tap time. The tag is set on
                        // every bind, so a bound row never has a null tag here. Only adding shows
                        // a confirmation snackbar; removal is silent.
                        ayatDatabase.addFavourite(ayahs.get(getAdapterPosition()));

                        favouriteButton.setTag("filled");
                        Drawable drawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_favorite_24dp, null);

                        if (drawable != null) {
                            drawable.setBounds(0, 0, 24, 24);
                        }
                        favouriteButton.setBackground(drawable);

                        Snackbar snackbar = Snackbar
                                .make(view, "\u09a6\u09c1\u2018\u0986\u099f\u09bf \u09aa\u099b\u09a8\u09cd\u09a6\u09a8\u09c0\u09df \u09a4\u09be\u09b2\u09bf\u0995\u09be\u09df \u09af\u09c1\u0995\u09cd\u09a4 \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7", Snackbar.LENGTH_SHORT);
                        snackbar.setAction("Action", null);
                        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.snackbarBackground));
                        snackbar.show();
                    } else {
                        ayatDatabase.removeFavourite(ayahs.get(getAdapterPosition()));

                        favouriteButton.setTag("empty");
                        Drawable drawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_favorite_border_24dp, null);

                        if (drawable != null) {
                            drawable.setBounds(0, 0, 24, 24);
                        }
                        favouriteButton.setBackground(drawable);
                    }
                    isClickBusy = !isClickBusy;
                }
            });
        }
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE against the adapter's context. It is static so listener
     * classes can call it with the adapter they hold.
     */
    public static boolean hasStoragePermission(AyahAdapter2 adapter) {
        return ContextCompat.checkSelfPermission(adapter.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both network dialogs share the same title and message and differ only in their button
     * listeners; this one uses FolderDownloadListener and CloseListener.
     */
    public static void showNetworkErrorDialog(AyahAdapter2 adapter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, R.style.CustomAlertDialog);
        builder.setTitle("\u0985\u09a1\u09bf\u0993 \u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1");
        String dialogText = adapter.context.getResources().getString(R.string.aldilg_netConnection);
        builder.setMessage(dialogText);

        builder.setPositiveButton("ঠিক আছে", new FolderDownloadListener(adapter));

        builder.setNegativeButton("পরে করব ইনশাআল্লাহ", new CloseListener(adapter));

        builder.show();
    }

    /**
     * Shows the same dialog as showNetworkErrorDialog, but the positive button goes to
     * DownloadConfirmListener and the negative button to DismissListener.
     */
    public static void showNetworkErrorDialogWithRetry(AyahAdapter2 adapter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, R.style.CustomAlertDialog);
        builder.setTitle("\u0985\u09a1\u09bf\u0993 \u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1");
        String dialogText = adapter.context.getResources().getString(R.string.aldilg_netConnection);
        builder.setMessage(dialogText);

        builder.setPositiveButton("ঠিক আছে", new DownloadConfirmListener(adapter));

        builder.setNegativeButton("পরে করব ইনশাআল্লাহ", new DismissListener(adapter));

        builder.show();
    }

    /**
     * Returns false when the connectivity service is absent or there is no active network; a
     * network that is still connecting counts as available.
     */
    public static boolean isNetworkAvailable(AyahAdapter2 adapter) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Copies title to the clipboard as plain text labelled with the app name, then shows showText
     * in a snackbar on rootView. A missing clipboard service skips the copy but still shows the
     * snackbar.
     */
    public static void copyToClipboard(AyahAdapter2 adapter, String title, String showText) {
        ClipboardManager clipboardManager = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(adapter.context.getResources().getString(R.string.app_name), title);

        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }

        Snackbar snackbar = Snackbar
                .make(adapter.rootView, showText, Snackbar.LENGTH_SHORT);

        snackbar.setAction("Action", null);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.snackbarBackground));
        snackbar.show();
    }

    /**
     * Shows a long snackbar on rootView whose action hands the adapter to
     * ScreenshotPermissionAction.
     */
    public static void showStoragePermissionSnackbar(AyahAdapter2 adapter) {

        Snackbar permissionSnackbar = Snackbar
                .make(adapter.rootView, "\u09b8\u09cd\u0995\u09cd\u09b0\u09bf\u09a8\u09b6\u099f \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09a4\u09c7 \u0985\u09cd\u09af\u09be\u09aa \u09b8\u09c7\u099f\u09bf\u0982\u09b8 \u09a5\u09c7\u0995\u09c7 \u09aa\u09be\u09b0\u09ae\u09bf\u09b6\u09a8 \u09a6\u09bf\u09a8", Snackbar.LENGTH_LONG);

        permissionSnackbar.setAction("ঠিক আছে", new ScreenshotPermissionAction(adapter));
        permissionSnackbar.show();
    }

    /**
     * Same pattern for listening, with the message taken from a string resource and
     * ListenPermissionAction as the action.
     */
    public static void showListenPermissionSnackbar(AyahAdapter2 adapter) {

        Snackbar permissionSnackbar = Snackbar
                .make(adapter.rootView, adapter.context.getResources().getString(R.string.ayatDownload_listen_Permission), Snackbar.LENGTH_LONG);

        permissionSnackbar.setAction("ঠিক আছে", new ListenPermissionAction(adapter));
        permissionSnackbar.show();
    }

    /**
     * Drawable state sets, where a negative attribute means that state is off. Each set turns on
     * only play or only pause, with stop off in both.
     */
    public final static int[] playStateSet = {R.attr.state_play, -R.attr.state_pause, -R.attr.state_stop};
    public final static int[] pauseStateSet = {-R.attr.state_play, R.attr.state_pause, -R.attr.state_stop};
}
