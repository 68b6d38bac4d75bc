/*
 * Binds a list of Ayah records to tafseer cards in a RecyclerView. Each bind reads preferences for
 * tajweed display, the Arabic font and two text sizes. It colours the number circle from a
 * resource array by position. It also styles the tafseer text: Arabic runs get the chosen font,
 * and each <b>...</b> pair becomes bold with its tags removed. Tapping a card opens
 * TafseerDialogClick, which relies on the rootView this adapter captures when it creates holders.
 */
package app.quran.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.Ayah;
import app.util.ArabicTextUtil;
import app.util.FontCache;
import app.util.Utils;

//        RecyclerView Basic Initialization
public class TafseerAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Reassigned to the default preferences on every bind.
     */
    public SharedPreferences prefs;
    public final ArrayList<Ayah> verses;
    /**
     * Content view of the hosting activity, set in onCreateViewHolder and used by
     * TafseerDialogClick as the snackbar anchor; it stays null until the first holder is created.
     */
    public View rootView;

//    Constructor
    public TafseerAdapter(ArrayList<Ayah> verses, Context context) {
        this.verses = verses;
        this.context = context;
        // The context must be an Activity, since onCreateViewHolder casts it to reach the window.
        inflater = LayoutInflater.from(context);
    }

//    ViewHolder
    public class TafseerViewHolder extends RecyclerView.ViewHolder {
        public GradientDrawable circleBackground;
        public final TextView titleView, arabicView, translationView;
        public TextView suraNumberView;
        public LinearLayout parentLayout;
        public View circleView;

        public TafseerViewHolder (View view) {
            super(view);

//            Initializing the variables
            circleView = view.findViewById(R.id.circle_View);
            suraNumberView = view.findViewById(R.id.suraNoTafseer);
            titleView = view.findViewById(R.id.titleTV);
            arabicView = view.findViewById(R.id.arabicTV);
            translationView = view.findViewById(R.id.tafserrTV);

            parentLayout = view.findViewById(R.id.ParentLinear);

            // The circle view's background must be a GradientDrawable or this cast throws;
            // onBindViewHolder changes its stroke for each row.
            circleBackground = (GradientDrawable) circleView.getBackground();
        }
    }

//    OnCreateViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

//        Inflating the tafseer item layout
        View view = inflater.inflate(R.layout.tafseer_container_layout, parent, false);

//        Initializing the view to be required for snackbar operation
        rootView = ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);

        return new TafseerViewHolder(view);
    }

//    OnBindViewHolder
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

//        TafseerViewHolder
        TafseerViewHolder vh = (TafseerViewHolder) holder;

//        Initializing the verse of selected position
        final Ayah verse = verses.get(position);

//        Variable Initialisation

        //  SP
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        //  String
        String title = new StringBuilder("সুরা ").append(verse.titleBn).toString();

//        saving the values to ViewHolder
        vh.suraNumberView.setText(Utils.toBengaliDigits(String.valueOf(verse.verseId)));
        vh.titleView.setText(title);
        // When see_tajweed is on, the text built with applyTajweed is shown; otherwise the plain
        // Arabic appears between the same two ornament characters.
        boolean seeTajweed = prefs.getBoolean("see_tajweed", false);
        //Original text
        String verseText2 = "\ufd3f " + verse.arabic + " \ufd3e";
        //Tajweed text
        String verseText3 = new StringBuilder("\ufd3f ")
                .append(ArabicTextUtil.applyTajweed(context, verse.arabic))
                .append(" \ufd3e").toString();
        if (seeTajweed) {
            vh.arabicView.setText(ArabicTextUtil.applyTajweed(context, verseText3));
        } else {
            vh.arabicView.setText(verseText2);
        }
        // The plain tafseer is set first and replaced below by the styled version when the text is
        // not null.
        vh.translationView.setText(verse.tafseer);

        // Indexed by adapter position, so R.array.largeTextColor needs at least getItemCount()
        // entries, or this throws ArrayIndexOutOfBoundsException.
        int color = context.getResources().getIntArray(R.array.largeTextColor)[position];
        int ArabicTextColor = context.getResources().getIntArray(R.array.largeTextColor)[position];

        // Draws a 1 dp ring in the row colour, and the number text uses the same colour.
        vh.circleBackground.setStroke(Utils.dpToPx(1), color);
        vh.suraNumberView.setTextColor(ArabicTextColor);

        // Setting text Font
        String fontKey = "TEXT_FONT";
        String fontPath;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultFont = "Al_qalam_quran_majeed.ttf";
        // TEXT_FONT selects one of three asset fonts, and any other stored value falls back to the
        // default, so every branch sets fontPath to a fonts/ path.
        String selectedFont = preferences.getString(fontKey, defaultFont);

        if (selectedFont.matches(("Al_qalam_quran_majeed.ttf"))) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Al_qalam_quran_majeed.ttf");
            fontPath = "fonts/Al_qalam_quran_majeed.ttf";
        } else if (selectedFont.matches(("uthman.ttf"))) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/uthman.ttf");
            fontPath = "fonts/uthman.ttf";
        } else if (selectedFont.matches("Molvi_Am.ttf")) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Molvi_Am.ttf");
            fontPath = "fonts/Molvi_Am.ttf";
        } else {
            Typeface defaultFontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + defaultFont);
            fontPath = "fonts/" + defaultFont;
        }

        // Retrieve the Typeface instance using FontCache
        Typeface typeface = FontCache.getInstance().getTypeface(context, fontPath);

        // Set the Typeface to the Arabic text
        vh.arabicView.setTypeface(typeface);

        // With the defaults 27 and 19, the Arabic text is 26 sp, the number and title are 20 sp,
        // and the tafseer is 18 sp.
        int i = preferences.getInt("mMySeekBarArabic", 27);
        int j = preferences.getInt("mMySeekBarBangla", 19);

        // Apply the saved text sizes
        vh.suraNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (j + 1));
        vh.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (j + 1));
        vh.arabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (i - 1));
        vh.translationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (j - 1));

        // Mark Arabic Character
        Pattern arabicPtn = Pattern.compile("\\p{InArabic}+");
        Matcher arabicMtchr = arabicPtn.matcher("");
        // Stays null when the tafseer is null, and then all the styling below is skipped.
        SpannableStringBuilder sb = null;

        String searchTxt = verse.tafseer;

        if (searchTxt != null) {
            sb = new SpannableStringBuilder(searchTxt);
            //Change embedded Arabic text
            arabicMtchr.reset(searchTxt);
            // Each maximal run of characters from the Unicode Arabic block in the tafseer gets a
            // typeface span with the verse's font, so embedded Arabic matches the verse.
            while (arabicMtchr.find()) {
                sb.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), fontPath)),
                        arabicMtchr.start(),
                        arabicMtchr.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //Make embedded HTML <b>...</b> bold
            String TagPtnStr = "<b>([^<]*)</b>";
            Pattern TagPtn = Pattern.compile(TagPtnStr, Pattern.MULTILINE);
            boolean bFound = false;
            // Each pass rematches the current text and handles only its first <b>...</b> pair that
            // has no '<' inside. The loop ends when no such pair remains, and each pass removes
            // seven characters, so it cannot run forever.
            while (!bFound) {
                Matcher TagMtchr = TagPtn.matcher(sb.toString());
                // The end tag is deleted before the start tag, so TagMtchr.start() still points at
                // <b>. Example: in a<b>xy</b> the match spans 1 to 10; deleting 6 to 10 and then 1
                // to 4 leaves axy, with bold over 1 to 3, because the builder shifts the span as
                // text is removed.
                if (TagMtchr.find()) {
                    //Add bold span
                    sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                            TagMtchr.start(), TagMtchr.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    //Remove </b> end marker
                    sb.delete(TagMtchr.end() - "</b>".length(), TagMtchr.end());

                    //Remove <b> start marker
                    sb.delete(TagMtchr.start(), TagMtchr.start() + "<b>".length());
                } else {
                    bFound = true;
                }
            }

            vh.translationView.setText(sb);
        }

        // Dialog to copy and share the tafseer
        vh.parentLayout.setOnClickListener(new TafseerDialogClick(this, verse));
    }

//    Size
    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return verses == null ? 0 : verses.size();
    }
}
