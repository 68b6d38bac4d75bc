/*
 * Binds a list of Ayah items into card rows that show the Arabic text, an optional Bengali
 * translation, a colored numbered circle, and favourite, overflow and play buttons. Each bind
 * rereads the default SharedPreferences for font, text sizes, translation and tajweed, and
 * rechecks the favourites store, so changed settings show on the next rebind. Button taps go to
 * separate listener objects built with this adapter, the holder and the item or position.
 * onCreateViewHolder records the activity's content view as rootView, which copyToClipboard later
 * uses as the Snackbar anchor. Static helpers that take the adapter as an argument show download
 * prompts, check the network and copy text.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.database.FavouriteStore;
import app.model.Ayah;
import app.search.TafseerFragment;
import app.util.ArabicTextUtil;
import app.util.Utils;
import app.widget.DuaFragmentHost;

/**
 * Also acts as a DuaFragmentHost.AyahClickListener, answering the title lookup for a position.
 */
public class DuaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DuaFragmentHost.AyahClickListener {

    public final Context context;
    public final ArrayList<Ayah> items;
    public final LayoutInflater inflater;
    public final FavouriteStore favouriteStore;
    /**
     * The three typefaces are loaded once in the constructor and picked per row by the TEXT_FONT
     * preference.
     */
    public final Typeface arabicTypeface;
    public final Typeface molviTypeface;
    public final Typeface uthmanTypeface;
    /**
     * Private preferences file named ayah_repeat, opened once in the constructor.
     */
    public final SharedPreferences repeatPrefs;

    /**
     * Set to the activity's content view on every onCreateViewHolder call, and null until the
     * first row view is created.
     */
    public View rootView;
    public SharedPreferences prefs;
    public Fragment shareFragment;
    public FragmentTransaction fragmentTransaction;

    /**
     * Static, so one player reference is shared by every DuaAdapter instance and outlives any
     * single adapter.
     */
    public static MediaPlayer sharedPlayer;
    /** The play button of the row whose audio the shared player started, for the stop tap. */
    public ImageView playingButton;

    public String audioUrl;
    public String searchKeyword;
    public String sourcePath;

    public String headerText;
    public String titleText;
    public String fullDuaText, translationText, arabicDuaText, arabicText, translateText, reportText;
    public CharSequence subtitleText;

    public int position;
    public String ayahKey;
    public String mp3Path;
    public String qariKey;

    public boolean repeating = false;
    public boolean busy;
    public boolean repeatEnabled;

    /**
     * Drawable state sets where a negative attribute means the state must be absent: STATE_PLAY
     * matches play on with pause and stop off, and STATE_PAUSE matches pause on with play and stop
     * off.
     */
    public static final int[] STATE_PLAY = {R.attr.state_play, -R.attr.state_pause, -R.attr.state_stop};
    public static final int[] STATE_PAUSE = {-R.attr.state_play, R.attr.state_pause, -R.attr.state_stop};

    @Override
    public String getSurahName(int position) {
        // Returns the Bengali title of the item at position; an index outside items throws
        // IndexOutOfBoundsException.
        return items.get(position).titleBn;
    }

    public DuaAdapter(Context context, ArrayList<Ayah> items) {
        this.context = context;
        this.items = items;

        // Loading the fonts here once means onBindViewHolder never reads the asset files per row.
        arabicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Al_qalam_quran_majeed.ttf");
        molviTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Molvi_Am.ttf");
        uthmanTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/uthman.ttf");

        favouriteStore = new FavouriteStore(context);
        repeatPrefs = context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    // View type 1 for the vertical page layout, 2 otherwise.
    @Override
    public int getItemViewType(int position) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String pageLayout = prefs.getString("pageView", "vertical");
        // matches needs the whole stored string to fit the pattern, and vertical has no regex
        // metacharacters, so only the exact value vertical, which is also the default, gives 1.
        return pageLayout.matches("vertical") ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DuaViewHolder h = (DuaViewHolder) holder;
        Ayah d = items.get(position);

        // verseId is turned into Bengali digits for the number circle. For example, 12 becomes the
        // Bengali digits for one and two.
        String arabicSurahNumber = Utils.toBengaliDigits(String.valueOf(d.verseId));
        h.suraNumber.setText(arabicSurahNumber);

        String sAyah = "সুরা " + d.titleBn;
        h.headerTitle.setText(sAyah);

        // The color is picked by row position, so largeTextColor needs more entries than the
        // highest row position. Row 3 uses colors[3] for both the circle stroke and the number
        // text.
        int colors[] = context.getResources().getIntArray(R.array.largeTextColor);
        colors = context.getResources().getIntArray(R.array.largeTextColor);
        // The stroke is 1dp converted to pixels and is set on the holder's GradientDrawable taken
        // from the circle view's background.
        h.circleBackground.setStroke(Utils.dpToPx(1), colors[position]);
        h.suraNumber.setTextColor(colors[position]);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String default_text_font = prefs.getString("TEXT_FONT", "Al_qalam_quran_majeed.ttf");

        // Sizes are in sp, with defaults of 27 for Arabic and 19 for Bengali. The number and
        // header use the Bengali size plus one, which is 20 by default.
        int arabicTextSize = prefs.getInt("mMySeekBarArabic", 27);
        int banglaTextSize = prefs.getInt("mMySeekBarBangla", 19);

        h.suraNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, banglaTextSize + 1);
        h.arabicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, arabicTextSize);
        h.banglaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, banglaTextSize);
        h.headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, banglaTextSize + 1);

        boolean seeTranslation = prefs.getBoolean("see_translation", true);

        // With translation hidden, the Bengali view is gone. Only when the font is the Al_qalam
        // file does the Arabic view get 10dp top and bottom margins, and only if its layout params
        // support margins.
        if (!seeTranslation) {
            h.banglaText.setVisibility(View.GONE);

            if (default_text_font.matches("Al_qalam_quran_majeed.ttf")) {
                View arabicView = h.arabicText;
                int topMargin = Utils.dpToPx(10);
                int bottomMargin = Utils.dpToPx(10);
                if (arabicView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) arabicView.getLayoutParams())
                            .setMargins(0, topMargin, 0, bottomMargin);
                    // requestLayout makes the changed margins take effect on the next layout pass.
                    arabicView.requestLayout();
                }
            }
        }

        // Any font name not listed here falls back to the Al_qalam typeface, which is also the
        // default.
        if (default_text_font.matches("Al_qalam_quran_majeed.ttf")) {
            h.arabicText.setTypeface(arabicTypeface);
        } else if (default_text_font.matches("Molvi_Am.ttf")) {
            h.arabicText.setTypeface(molviTypeface);
        } else if (default_text_font.matches("uthman.ttf")) {
            h.arabicText.setTypeface(uthmanTypeface);
        } else {
            h.arabicText.setTypeface(arabicTypeface);
        }

        h.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isTajweed = h.prefs.getBoolean("see_tajweed", false);
        // Both strings are built on every bind, each wrapping the verse in fixed marks with a
        // space on each side. Only one is shown, chosen by the see_tajweed preference.
        String arabic_text = ("\ufd3f " + d.arabic + " \ufd3e");
        String arabic_text_tajweed = ("\ufd3f " + ArabicTextUtil.applyTajweed(context, d.arabic) + " \ufd3e");

        if (isTajweed) {
            h.arabicText.setText(ArabicTextUtil.applyTajweed(context, arabic_text_tajweed));
        } else {
            h.arabicText.setText(arabic_text);
        }

        // The Bengali text is set even when its view is hidden, so it is ready if the setting
        // changes.
        h.banglaText.setText(d.bangla);

        // A row counts as a favourite when any stored favourite has exactly the same Arabic text.
        // The whole list is fetched from the store on every bind, and the scan stops at the first
        // match.
        boolean isFavorite = false;
        ArrayList<Ayah> favList = favouriteStore.getFavourites();

        for (Ayah item : favList) {
            if (item.arabic.equals(d.arabic)) {
                isFavorite = true;
                break;
            }
        }

        if (isFavorite) {
            // Bounds are set to 24 by 24 pixels. If the drawable is null it is still passed to
            // setBackground, which clears the background.
            Drawable wrappedDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_24dp, null);

            if (wrappedDrawable != null) {
                wrappedDrawable.setBounds(0, 0, 24, 24);
            }

            h.favouriteButton.setBackground(wrappedDrawable);
            // The tag records which icon is shown, as the string filled or empty.
            h.favouriteButton.setTag("filled");
        } else {
            Drawable wrappedDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_border_24dp, null);

            if (wrappedDrawable != null) {
                wrappedDrawable.setBounds(0, 0, 24, 24);
            }

            h.favouriteButton.setBackground(wrappedDrawable);
            h.favouriteButton.setTag("empty");
        }

        // New listeners are created on each bind so they hold this row's current position, holder
        // and item, not values from an earlier bind of a recycled view.
        h.favouriteButton.setOnClickListener(new FavoriteClickListener(this, h, position));

        h.overflowButton.setOnClickListener(new ItemMenuListener(this, h, d));

        h.playButton.setOnClickListener(new QariPlayListener(this, h, d));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context must be an Activity or this cast throws ClassCastException. The content view
        // found here becomes the anchor for Snackbars.
        Activity activity = (Activity) context;
        rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // The same layout is inflated whatever viewType is passed; attachToRoot is false because
        // the RecyclerView adds the view itself.
        View v = inflater.inflate(R.layout.dua_container_recyclerview, parent, false);
        DuaViewHolder holder = new DuaViewHolder(v);

        return holder;
    }

    /**
     * Declared as an inner class so each holder can reach the adapter's context for tafseer
     * navigation.
     */
    public class DuaViewHolder extends RecyclerView.ViewHolder {

        public final TextView arabicText;
        public final TextView banglaText;
        public final TextView suraNumber;
        public final TextView headerTitle;

        public View circleView;

        public final ImageView favouriteButton;
        public final ImageView playButton;
        public final ImageView overflowButton;

        public final CardView cardView;
        public final RelativeLayout ayatContainer;

        /**
         * Written during onBindViewHolder, which reads see_tajweed through it.
         */
        public SharedPreferences prefs;

        /**
         * Taken from circleView's background, so the layout must give circle_View a
         * GradientDrawable or the constructor throws ClassCastException.
         */
        public GradientDrawable circleBackground;

        public DuaViewHolder(View itemView) {
            super(itemView);
            circleView = itemView.findViewById(R.id.circle_View);
            suraNumber = (TextView) itemView.findViewById(R.id.suraNo);
            headerTitle = (TextView) itemView.findViewById(R.id.header_title);

            arabicText = (TextView) itemView.findViewById(R.id.arabic);
            banglaText = (TextView) itemView.findViewById(R.id.bengali);

            playButton = (ImageView) itemView.findViewById(R.id.btn_play);
            favouriteButton = (ImageView) itemView.findViewById(R.id.favourite);
            overflowButton = (ImageView) itemView.findViewById(R.id.overflowMenu);

            cardView = (CardView) itemView.findViewById(R.id.card_view);
            ayatContainer = (RelativeLayout) itemView.findViewById(R.id.ayatViewerRL);
            // Tapping the verse area opens TafseerFragment with this row's adapter position and
            // fixed Favourite origin values. getAdapterPosition returns RecyclerView.NO_POSITION,
            // which is -1, when the holder is not bound to a position.
            ayatContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", getAdapterPosition());
                    bundle.putString("fromWhere", "Favourite");
                    bundle.putString("sub_title", context.getString(R.string.nav_favourite));
                    TafseerFragment tafseerFragment = TafseerFragment.newInstance(bundle);

                    // context must be a FragmentActivity. The fragment replaces main_container and
                    // is added to the back stack under MAIN_FRAGMENT, so Back returns to this
                    // list.
                    FragmentTransaction fr = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                    fr.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
                    fr.replace(R.id.main_container, tafseerFragment, "MAIN_FRAGMENT");
                    fr.addToBackStack("MAIN_FRAGMENT");
                    fr.commit();
                }
            });
            circleBackground = (GradientDrawable) circleView.getBackground();
        }
    }

    /**
     * Shows an alert whose confirm button runs DownloadAlAfasyClick and whose other button runs
     * CancelClick. The title and message are the same as in showDownloadConfirm.
     */
    public static void showDownloadRetry(DuaAdapter adapter) {
        AlertDialog.Builder adb = new AlertDialog.Builder(adapter.context, R.style.CustomAlertDialog);
        adb.setTitle("\u0985\u09a1\u09bf\u0993 \u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1");

        String descMsg = adapter.context.getResources().getString(R.string.aldilg_netConnection);
        adb.setMessage(descMsg);

        DialogInterface.OnClickListener antarupDia = new DownloadAlAfasyClick(adapter);
        adb.setPositiveButton("ঠিক আছে", antarupDia);

        DialogInterface.OnClickListener ortoDia = new CancelClick(adapter);
        adb.setNegativeButton("পরে করব ইনশাআল্লাহ", ortoDia);

        adb.show();
    }

    /**
     * Builds the same dialog as showDownloadRetry, except that the buttons run DownloadAyatClick
     * and DismissClick.
     */
    public static void showDownloadConfirm(DuaAdapter adapter) {
        AlertDialog.Builder adb = new AlertDialog.Builder(adapter.context, R.style.CustomAlertDialog);
        adb.setTitle("\u0985\u09a1\u09bf\u0993 \u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1");

        String descMsg = adapter.context.getResources().getString(R.string.aldilg_netConnection);
        adb.setMessage(descMsg);

        DialogInterface.OnClickListener antarupDia = new DownloadAyatClick(adapter);
        adb.setPositiveButton("ঠিক আছে", antarupDia);

        DialogInterface.OnClickListener ortoDia = new DismissClick(adapter);
        adb.setNegativeButton("পরে করব ইনশাআল্লাহ", ortoDia);

        adb.show();
    }

    /**
     * Returns true only when a connectivity service exists and its active network is connected or
     * connecting. With no service or no active network it returns false.
     */
    public static boolean isNetworkAvailable(DuaAdapter adapter) {
        ConnectivityManager connectivityManager = (ConnectivityManager) adapter.context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;

        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Without a clipboard service the copy is skipped, but the Snackbar is still shown. rootView
     * must already be set by onCreateViewHolder, or the Snackbar has no anchor.
     */
    public static void copyToClipboard(DuaAdapter adapter, String text, String toastMsg) {
        ClipboardManager clipboard =
                (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the app name string, and the clip holds the given text as plain text.
        ClipData clip = ClipData.newPlainText(adapter.context.getResources().getString(R.string.app_name), text);
        if (null != clipboard) clipboard.setPrimaryClip(clip);

        Snackbar snackbar = Snackbar.make(adapter.rootView, toastMsg, Snackbar.LENGTH_SHORT);
        snackbar.setAction("Action", null);
        // The Snackbar background uses the snackbarBackground color resource.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.snackbarBackground));
        snackbar.show();
    }
}
