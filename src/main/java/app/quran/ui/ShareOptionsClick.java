/*
 * Opens the per-ayah bottom sheet after copying the tapped row into adapter fields. The row's
 * displayed texts become several share and report strings, and the card is captured as a bitmap.
 * The model's title, Arabic and Bengali fields are copied too. The sheet's listeners get only the
 * adapter and the dialog, so they read these fields later. Each tap inflates a new sheet and
 * attaches new listeners.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.elrevio.duaofquran.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.model.Ayah;
import app.util.Utils;

public class ShareOptionsClick implements View.OnClickListener {

    /**
     * Adapter that receives the copied fields and supplies the context and both preference stores.
     */
    public final AyahAdapter2 fragment;
    public final AyahAdapter2.AyahHolder holder;
    public final Ayah verse;

    public ShareOptionsClick(AyahAdapter2 adapter, AyahAdapter2.AyahHolder holder, Ayah verse) {
        this.fragment = adapter;
        this.holder = holder;
        this.verse = verse;
    }

//    OnClick
    @Override
    public void onClick(View v) {
        //Initializing the variables
        CardView cardView = holder.cardView;

        //        Storing the variables for sharing the images or dialog
        fragment.currentPosition = holder.getAdapterPosition();
        // These texts come from the bound TextViews, so they match what the row shows, while
        // shareTitle, shareArabic and shareTranslation below come from the Ayah model.
        // currentPosition above is RecyclerView.NO_POSITION (-1) when the holder is not bound at
        // tap time.
        String headerTitle = holder.headerTitleText.getText().toString(),
                verseTitle = holder.arabicTextView.getText().toString(),
                translation = holder.banglaTextView.getText().toString();
        // fullDuaText holds the header, Arabic, translation and a download line. reportText holds
        // the same three texts plus a fixed closing line, and FeedbackEmailClick mails it.
        // arabicDuaText leaves out the translation. translationText leaves out the Arabic.
        fragment.fullDuaText = headerTitle +
                "\n\n" + verseTitle +
                "\n\n" + translation +
                "\n\n" + fragment.context.getResources().getString(R.string.app_name) +
                " \u0985\u09cd\u09af\u09be\u09aa \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c1\u09a8: download.example/app\"";
        fragment.reportText = headerTitle +
                "\n\n" + verseTitle +
                "\n\n" + translation +
                "\n\n\u09af\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be\u099f\u09bf \u09a7\u09b0\u09be \u09aa\u09dc\u09c7\u099b\u09c7:\n";

        fragment.arabicDuaText = headerTitle +
                "\n\n" + verseTitle +
                "\n\n" + fragment.context.getResources().getString(R.string.app_name) +
                " \u0985\u09cd\u09af\u09be\u09aa \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c1\u09a8: download.example/app\"";
        fragment.translationText = headerTitle +
                "\n\n" + translation +
                "\n\n" + fragment.context.getResources().getString(R.string.app_name) +
                " \u0985\u09cd\u09af\u09be\u09aa \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c1\u09a8: download.example/app\"";


        //        getting the image for sharing purpose
        fragment.shareImage = Utils.viewToBitmap(fragment.context, cardView);

        fragment.shareTitle = verse.titleBn;
        fragment.shareArabic = verse.arabic;
        fragment.shareTranslation = verse.bangla;

//        Inflating the sheetLayout
        View sheetView;
        // Inflated with no parent; the dialog becomes its parent when setContentView runs at the
        // end.
        LayoutInflater inflater = (LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            sheetView = inflater.inflate(R.layout.b_sheet_dialog, null);
        } else {
            sheetView = null;
        }

        // One dialog instance is shared by all five row listeners, so each of them can dismiss the
        // sheet after acting.
        final BottomSheetDialog dialog = new BottomSheetDialog(fragment.context);

//        Initializing the button layout variables
        LinearLayout audio = sheetView.findViewById(R.id.repeat_audio);
        LinearLayout copy = sheetView.findViewById(R.id.copy);
        LinearLayout share = sheetView.findViewById(R.id.share);
        LinearLayout tafseer = sheetView.findViewById(R.id.tafseer);
        LinearLayout sheetReport  = sheetView.findViewById(R.id.report);

        MaterialCheckBox itemCheckbox = sheetView.findViewById(R.id.repeat_Checkbox);
        // The checkbox starts from the same audio_repeat key that PlayAudioClick reads when it
        // starts a player.
        boolean isChecked = fragment.repeatPrefs.getBoolean("audio_repeat", false);

        itemCheckbox.setChecked(isChecked);
        audio.setOnClickListener(new RepeatToggleListener2(fragment, itemCheckbox, dialog));

        copy.setOnClickListener(new CopyDialogListener(fragment, dialog));

        share.setOnClickListener(new ShareDialogListener(fragment, dialog));

        // The private preferences file named Data is opened here and handed to the tafseer row's
        // listener; this class reads nothing from it.
        SharedPreferences data = fragment.context.getSharedPreferences("Data", Context.MODE_PRIVATE);

        tafseer.setOnClickListener(new ViewerOpenListener(fragment, data, dialog));

        sheetReport.setOnClickListener(new FeedbackEmailClick(fragment, dialog));


        //        Setting the view
        dialog.setContentView(sheetView);
        // show() runs after setContentView, so the sheet opens with all rows and their listeners
        // already in place.
        dialog.show();
    }
}
