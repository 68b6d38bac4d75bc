/*
 * Binds a list of Ayah records into cards showing the verse number, surah title, Arabic text and
 * Bengali translation. Text size, typeface, tajweed colouring and translation visibility are read
 * from the default shared preferences on every bind. The favourite heart is picked by scanning the
 * FavouriteStore for a matching Arabic text, and the "filled"/"empty" tag it leaves on the button
 * tells the holder's click handler whether to add or remove. Each bind attaches new menu and play
 * listeners that reach back into this adapter's public fields such as context, rootView and prefs.
 * Static helpers build the download dialogs, check connectivity and copy text with a snackbar, and
 * tapping a verse opens a TafseerFragment in the search container.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.FlowLayout;
import com.elrevio.duaofquran.R;
import com.google.android.material.snackbar.Snackbar;

import app.database.FavouriteStore;
import app.model.Ayah;
import app.search.TafseerFragment;
import app.util.ArabicTextUtil;
import app.util.Utils;
import app.widget.DuaFragmentHost;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as the host's AyahClickListener through getSurahName. The static helpers take the adapter
 * as an argument and read its context and rootView.
 */
public class AyahAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DuaFragmentHost.AyahClickListener {


    // Media player holding the audio file
    public static MediaPlayer mediaPlayer;
    /** The play button of the row whose audio the shared player started, for the stop tap. */
    public ImageView playingButton;

    // Typefaces used for the arabic text
    public final Typeface quranTypeface;
    /**
     * All three typefaces are created once in the constructor, so every bind reuses the same
     * instances instead of reading the font assets again.
     */
    public final Typeface molviTypeface;
    public final Typeface uthmanTypeface;

    // List for arabic text, Urdu Text and Bengali Text Store here
    public final ArrayList<Ayah> ayahs;
    /**
     * Queried in full on every bind and changed by the holder's heart button, so the icon reflects
     * the store as it was at bind time.
     */
    public final FavouriteStore favouriteStore;
    /**
     * Set in onCreateViewHolder to the activity's content view. copyToClipboard anchors its
     * snackbar here, so this is null until the first holder has been created.
     */
    public View rootView;


    // Context for Keep List
    public final Context context;

    public Fragment fragment;

    public String shareTranslation;

    public CharSequence arabicDuaText;
    public CharSequence translationText;

    /**
     * prefs is reassigned to the default preferences at each bind. ayahRepeatPrefs is the private
     * "ayah_repeat" file opened in the constructor.
     */
    public SharedPreferences prefs, ayahRepeatPrefs;
    public String shareArabic;

    public String reportText;

    public boolean repeatEnabled;

    /**
     * In each state set a negative attribute means that state must be absent. So playStates
     * matches only when play is on and pause and stop are off.
     */
    public static final int[] playStates = {R.attr.state_play, -R.attr.state_pause, -R.attr.state_stop};
    /**
     * Pause state: play and stop must be absent and pause present. It is applied through
     * setImageState to switch the button image.
     */
    public static final int[] pauseStates = {-R.attr.state_play, R.attr.state_pause, -R.attr.state_stop};

    public String mp3Path;
    public FragmentTransaction fragmentTransaction;

    public int currentPosition;

    public String shareTitle;

    public String fullDuaText;

    /**
     * The given list is held by reference and used as the data source for getItemCount, binding
     * and the click handlers.
     */
    public AyahAdapter(final Context context, ArrayList<Ayah> arabicArrayList) {

        this.context = context;
        this.ayahs = arabicArrayList;

        quranTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Al_qalam_quran_majeed.ttf");
        molviTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Molvi_Am.ttf");
        uthmanTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/uthman.otf");

        favouriteStore = new FavouriteStore(context);

        ayahRepeatPrefs = context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE);
    }

    /**
     * Tell our RecyclerView how many data entries we have
     */
    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing on size().
        if (ayahs == null) {
            return 0;

        }

        return ayahs.size();
    }


    /**
     * Tell our RecyclerView how it should bind every column
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The cast holds because onCreateViewHolder only ever returns an AyahViewHolder.
        final AyahViewHolder holder = (AyahViewHolder) viewHolder;

        final Ayah ayah = ayahs.get(position);

        // SHARED PREFERENCE TO LOAD DATA TO TEXTVIEW

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored font name is compared with file names below. The default selects the same
        // typeface as the fallback branch.
        String textFont = prefs.getString("TEXT_FONT", "Al_qalam_quran_majeed.ttf");
        // Sizes are in sp, with defaults of 27 for the Arabic text and 19 for the translation.
        int mySeekBarValueArabic = prefs.getInt("mMySeekBarArabic", 27);
        int mySeekBarValueBangla = prefs.getInt("mMySeekBarBangla", 19);

        // The verse number and header are one sp larger than the translation. With the default of
        // 19 both get 20 sp.
        holder.surahNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, mySeekBarValueBangla + 1);
        holder.arabicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mySeekBarValueArabic);
        holder.banglaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mySeekBarValueBangla);
        holder.headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mySeekBarValueBangla + 1);


        // Both arrays come from the same resource and are indexed by row position, so the resource
        // needs at least as many entries as there are ayahs. For example, row 3 gets the fourth
        // colour for both its 1 dp circle stroke and its number.
        int[] colors = context.getResources().getIntArray(R.array.largeTextColor);
        int[] text_colors = context.getResources().getIntArray(R.array.largeTextColor);
        holder.background.setStroke(Utils.dpToPx(1), colors[position]);
        holder.surahNumber.setTextColor(text_colors[position]);

        // matches() tests the whole string as a regular expression against the stored name. Any
        // value that matches none of the three names falls back to quranTypeface.
        if (textFont.matches("Al_qalam_quran_majeed.ttf")) {
            holder.arabicText.setTypeface(quranTypeface);
        } else if (textFont.matches("Molvi_Am.ttf")) {
            holder.arabicText.setTypeface(molviTypeface);
        } else if (textFont.matches("uthman.ttf")) {
            holder.arabicText.setTypeface(uthmanTypeface);
        } else {
            holder.arabicText.setTypeface(quranTypeface);
        }


        // Arabic Text added into textView
        holder.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Tajweed colouring stays off until see_tajweed has been enabled.
        boolean tajweedToggled = holder.prefs.getBoolean("see_tajweed", false);

        // The plain verse is placed between two fixed marker characters, with a space on each
        // side.
        String arabicWithSymbol = "\ufd3f " + ayah.arabic + " \ufd3e";
        // Arabic Text with Tajweed
        String arabicWithSymbolTajweed = "\ufd3f " + ArabicTextUtil.applyTajweed(context, ayah.arabic) + " \ufd3e";

        // With tajweed on, applyTajweed runs on the verse and then again on the marked-up string.
        // Otherwise the plain marked string is shown.
        if (tajweedToggled) {
            holder.arabicText.setText(ArabicTextUtil.applyTajweed(context, arabicWithSymbolTajweed));
        } else {

            holder.arabicText.setText(arabicWithSymbol);
        }

        // Verse number as string
        String s = Long.toString(ayah.verseId);

        // Ayat No
        holder.surahNumber.setText(Utils.toBengaliDigits(s));
        // Show Surrah title
        String mainTitle = "সুরা " + ayah.titleBn;
        holder.headerTitle.setText(mainTitle);
        // Bangla text added into textView

        holder.banglaText.setText(ayah.bangla);

        // The translation is shown by default. When it is hidden, the Arabic line's margins may
        // change, as described below.
        boolean banglaToggled = prefs.getBoolean("see_translation", true);
        if (!banglaToggled) {

            holder.banglaText.setVisibility(View.GONE);
            // Only with the default font, and only when the layout params support margins, does
            // the Arabic line get 10 dp above and below. requestLayout makes the new margins take
            // effect, and rows with other fonts keep their margins.
            if (textFont.matches("Al_qalam_quran_majeed.ttf")) {
                View arabicView = holder.arabicText;
                int topMargin = Utils.dpToPx(10);
                int bottomMargin = Utils.dpToPx(10);
                if (arabicView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) arabicView.getLayoutParams()).setMargins(0, topMargin, 0, bottomMargin);
                    arabicView.requestLayout();
                }
            }

        } else {
            holder.banglaText.setVisibility(View.VISIBLE);
        }

        // Favourite handler by icon change

        boolean contains = false;

        // The whole favourites list is read on every bind. The row counts as a favourite when any
        // stored ayah has exactly the same Arabic text, and the loop stops at the first match.
        ArrayList<Ayah> list = favouriteStore.getFavourites();
        Iterator<Ayah> iterator = list.iterator();

        while (iterator.hasNext()) {
            Ayah favAyat = iterator.next();
            if (favAyat.arabic.equals(ayah.arabic)) {
                contains = true;
                break;
            }
        }

        if (contains) {
            // A filled heart is used for favourites and an outline otherwise. The tag set with it
            // is what the holder's click handler reads to choose between add and remove, and
            // setBounds is skipped when the drawable cannot be loaded.
            Drawable favouriteDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_24dp, null);
            if (favouriteDrawable != null) {
                favouriteDrawable.setBounds(0, 0, 24, 24);
            }

            holder.favouriteButton.setBackground(favouriteDrawable);
            holder.favouriteButton.setTag("filled");
        } else {
            Drawable unFavouriteDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_border_24dp, null);
            if (unFavouriteDrawable != null) {
                unFavouriteDrawable.setBounds(0, 0, 24, 24);
            }

            holder.favouriteButton.setBackground(unFavouriteDrawable);
            holder.favouriteButton.setTag("empty");
        }

        // Overflow menu

        holder.overflowButton.setOnClickListener(new DuaMenuListener(this, holder, ayah));

        // Play audio
        holder.playButton.setOnClickListener(new PlayAudioListener(this, holder, ayah));

    }


    /**
     * Tell our RecyclerView what view to use for each column
     *
     * @return AyahViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without being attached to the parent, because RecyclerView adds it
        // itself.
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.dua_container_recyclerview, parent, false);

        // The context must be an Activity, or this cast throws. rootView is refreshed each time a
        // holder is created.
        rootView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        // Construct the viewholder
        AyahViewHolder holder = new AyahViewHolder(view);

        return holder;
    }

    /**
     * Shows a download prompt whose OK button runs an AudioDownloadListener with this adapter and
     * whose cancel button uses DismissDialogListener. The title and message are the same as in
     * showDownloadErrorDialog.
     */
    public static void showNetworkErrorDialog(final AyahAdapter fragment) {
        AlertDialog.Builder alDiaLogBuilderNetErr = new AlertDialog.Builder(fragment.context, R.style.CustomAlertDialog);
        String alDiaTitleNetErr = "\u0985\u09a1\u09bf\u0993 \u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1";
        alDiaLogBuilderNetErr.setTitle(alDiaTitleNetErr);

        String alDiaMsgNetErr = fragment.context.getResources()
                .getString(R.string.aldilg_netConnection);
        alDiaLogBuilderNetErr.setMessage(alDiaMsgNetErr);
        AudioDownloadListener downloadListener = new AudioDownloadListener(fragment);
        alDiaLogBuilderNetErr.setPositiveButton("ঠিক আছে", downloadListener); // Your button name

        DismissDialogListener dismissListener = new DismissDialogListener(fragment);
        alDiaLogBuilderNetErr.setNegativeButton("পরে করব ইনশাআল্লাহ", dismissListener);

        alDiaLogBuilderNetErr.show();

    }

    /**
     * Builds the same dialog as showNetworkErrorDialog, but OK goes to AudioRetryDownloadListener
     * and cancel to CloseDialogListener. Callers choose the follow-up behaviour by which method
     * they call.
     */
    public static void showDownloadErrorDialog(final AyahAdapter fragment) {
        AlertDialog.Builder alDiaLogBuilderNetErr = new AlertDialog.Builder(fragment.context, R.style.CustomAlertDialog);
        String alDiaTitleNetErr = "\u0985\u09a1\u09bf\u0993 \u0986\u09df\u09be\u09a4 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1";
        alDiaLogBuilderNetErr.setTitle(alDiaTitleNetErr);

        String alDiaMsgNetErr = fragment.context.getResources()
                .getString(R.string.aldilg_netConnection);
        alDiaLogBuilderNetErr.setMessage(alDiaMsgNetErr);
        AudioRetryDownloadListener retryListener = new AudioRetryDownloadListener(fragment);
        alDiaLogBuilderNetErr.setPositiveButton("ঠিক আছে", retryListener); // Your button name

        CloseDialogListener dismissListener = new CloseDialogListener(fragment);
        alDiaLogBuilderNetErr.setNegativeButton("পরে করব ইনশাআল্লাহ", dismissListener);

        alDiaLogBuilderNetErr.show();

    }


    /**
     * Returns false when the connectivity service is unavailable or no network is active. A
     * network that is still connecting counts as connected.
     */
    public static boolean isNetworkConnected(final AyahAdapter fragment) {
        ConnectivityManager cm = (ConnectivityManager) fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnectedOrConnecting(); //connection available
    }

    /**
     * Returns the Bengali surah title of the ayah at this position. An out-of-range position
     * throws from ArrayList.get.
     */
    @Override
    public String getSurahName(int position) {
        return ayahs.get(position).titleBn;
    }

    /**
     * Uses the app name as the clip label. The snackbar with the given text appears even when the
     * clipboard service is absent, and it needs rootView, which onCreateViewHolder sets.
     */
    public static void copyToClipboard(final AyahAdapter fragment, String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) fragment.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(fragment.context.getResources().getString(R.string.app_name), text);

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }

        Snackbar snackbar = Snackbar.make(fragment.rootView, toast, Snackbar.LENGTH_SHORT);
        snackbar.setAction("Action", null);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(fragment.context, R.color.snackbarBackground));
        snackbar.show();
    }

    /**
     * ViewHolder that stores the views of a single ayah item.
     */
    public class AyahViewHolder extends RecyclerView.ViewHolder {
        // Views
        public final TextView surahNumber;
        public TextView headerTitle;
        public TextView arabicText;
        public TextView banglaText;
        public CardView card;
        public SharedPreferences prefs;
        public ImageView playButton;
        public ImageView favouriteButton;
        public ImageView overflowButton;
        public boolean toggled = false;
        /**
         * The shape drawable behind the number circle, stroked with the row's colour on every
         * bind.
         */
        public GradientDrawable background;
        public View circleView;
        public final RelativeLayout ayahViewerLayout;


        /**
         * As an inner class, the holder reads the adapter's context, ayahs and favouriteStore. Its
         * click handlers are wired once here and look up their row with getAdapterPosition at tap
         * time, so they stay correct after the holder is rebound to another ayah.
         */
        public AyahViewHolder(View view) {
            super(view);
            circleView = view.findViewById(R.id.circle_View);
            // Find the views that we need to modify
            surahNumber = (TextView) view.findViewById(R.id.suraNo);
            headerTitle = (TextView) view.findViewById(R.id.header_title);
            arabicText = (TextView) view.findViewById(R.id.arabic);

            banglaText = (TextView) view.findViewById(R.id.bengali);

            playButton = (ImageView) view.findViewById(R.id.btn_play);

            favouriteButton = (ImageView) view.findViewById(R.id.favourite);
            overflowButton = (ImageView) view.findViewById(R.id.overflowMenu);

            card = (CardView) view.findViewById(R.id.card_view);

            FlowLayout wordByWord = (FlowLayout) view.findViewById(R.id.flow_word_by_word);
            final LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.parent_linear);

            ayahViewerLayout = (RelativeLayout) view.findViewById(R.id.ayatViewerRL);

            final SharedPreferences searchPrefs;

            // The search keyword and subtitle are read from the private SearchString file at click
            // time, so they reflect the latest stored search.
            searchPrefs = context.getSharedPreferences("SearchString",
                    Context.MODE_PRIVATE);

            // Opens the tafseer for this row inside search_container, tagged and placed on the
            // back stack as SEARCH_FRAGMENT so Back returns to the list. The cast requires the
            // context to be a FragmentActivity.
            ayahViewerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Bundle bundle = new Bundle();
                    bundle.putInt("position", getAdapterPosition());
                    bundle.putString("KeyWord", searchPrefs.getString("key_word", null));
                    bundle.putString("fromWhere", "Search");
                    bundle.putString("sub_title", searchPrefs.getString("sub_title", null));

                    TafseerFragment tafseerFragment = TafseerFragment.newInstance(bundle);

                    //Get FragmentManager: AppCompat for Activity, `getFragmentManager()` for android.app.Activity.
                    FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();

                    //Start TRansaction
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    //Apply Animations
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);

                    //Replace `container` view with new Fragment()
                    fragmentTransaction.replace(R.id.search_container, tafseerFragment, "SEARCH_FRAGMENT");

                    //Add to backstack
                    fragmentTransaction.addToBackStack("SEARCH_FRAGMENT");

                    //Commit the transaction
                    fragmentTransaction.commit();


                }
            });

            // The circle's background must be a GradientDrawable, or this cast throws while the
            // holder is being created.
            background = (GradientDrawable) circleView.getBackground();

            favouriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An ayah is added when the tag is "empty" (the outline heart shows); any
                    // other tag removes it.
                    if (favouriteButton.getTag().toString().equalsIgnoreCase("empty")) {
                        // add to favourite tag

                        favouriteStore.addFavourite(ayahs.get(getAdapterPosition()));
                        favouriteButton.setTag("filled");

                        Drawable favouriteDrawable = ResourcesCompat.getDrawable(v.getResources(), R.drawable.ic_favorite_24dp, null);
                        if (favouriteDrawable != null) {
                            favouriteDrawable.setBounds(0, 0, 24, 24);
                        }
                        favouriteButton.setBackground(favouriteDrawable);

                        // Only adding shows a snackbar. The white span covers indices 0 to 39, so
                        // the message must be at least 39 characters long.
                        SpannableStringBuilder snackbarText = new SpannableStringBuilder();
                        String favouriteStartedText = "\u09a6\u09c1\u2018\u0986\u099f\u09bf \u09aa\u099b\u09a8\u09cd\u09a6\u09a8\u09c0\u09df \u09a4\u09be\u09b2\u09bf\u0995\u09be\u09df \u09af\u09c1\u0995\u09cd\u09a4 \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7";
                        snackbarText.append(favouriteStartedText);
                        snackbarText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Snackbar.make(v, snackbarText, Snackbar.LENGTH_LONG).show();
                    } else {
                        //remove to favourite tag
                        favouriteStore.removeFavourite(ayahs.get(getAdapterPosition()));
                        // Resetting the tag to "empty" makes the next tap add the ayah again.
                        favouriteButton.setTag("empty");

                        Drawable unFavouriteDrawable = ResourcesCompat.getDrawable(v.getResources(), R.drawable.ic_favorite_border_24dp, null);
                        if (unFavouriteDrawable != null) {
                            unFavouriteDrawable.setBounds(0, 0, 24, 24);
                        }
                        favouriteButton.setBackground(unFavouriteDrawable);

                    }
                    // Flips on every tap, whether the ayah was added or removed, regardless of the
                    // tag.
                    toggled = !toggled;
                }
            });


        }


    }

}
