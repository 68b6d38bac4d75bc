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

/**
 * Opens the options sheet for one AyahAdapter row. It first caches that row's texts on the
 * adapter, where the option listeners read them.
 */
public class DuaMenuListener implements View.OnClickListener {
    public final AyahAdapter host;
    public final AyahAdapter.AyahViewHolder holder;
    public final Ayah item;

    public DuaMenuListener(AyahAdapter a, AyahAdapter.AyahViewHolder vh, Ayah it) {
        host = a;
        holder = vh;
        item = it;
    }

    @Override
    public void onClick(View v) {
        CardView cardView = holder.card;
        host.currentPosition = holder.getAdapterPosition();
        String titleText = holder.headerTitle.getText().toString();
        // These adapter fields are overwritten each time a menu opens, so every option acts on the
        // row opened last. Four text variants are built. All include the title, and fullDuaText and
        // reportText carry both the Arabic and the Bengali text. fullDuaText, arabicDuaText and
        // translationText end with the app name and a download line. reportText ends with a fixed line
        // and becomes the body of the report mail.
        host.fullDuaText = titleText + "\n"
                + "\n" + holder.arabicText.getText().toString()
                + "\n"
                + "\n" + holder.banglaText.getText().toString()
                + "\n" + "\n" + host.context.getResources().getString(R.string.app_name) + " " + "\u0985\u09cd\u09af\u09be\u09aa \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c1\u09a8: share.example/app\"";

        host.reportText = titleText + "\n"
                + "\n" + holder.arabicText.getText().toString()
                + "\n"
                + "\n" + holder.banglaText.getText().toString()
                + "\n" + "\n" + "\u09af\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be\u099f\u09bf \u09a7\u09b0\u09be \u09aa\u09dc\u09c7\u099b\u09c7:" + "\n";

        host.arabicDuaText = titleText + "\n"
                + "\n" + holder.arabicText.getText().toString()
                + "\n" + "\n" + host.context.getResources().getString(R.string.app_name) + " " + "\u0985\u09cd\u09af\u09be\u09aa \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c1\u09a8: share.example/app\"";

        host.translationText = titleText + "\n"
                + "\n" + holder.banglaText.getText().toString()
                + "\n" + "\n" + host.context.getResources().getString(R.string.app_name) + " " + "\u0985\u09cd\u09af\u09be\u09aa \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c1\u09a8: share.example/app\"";

        Utils.viewToBitmap(host.context, cardView);

        // The raw Ayah fields are stored as well, apart from the text shown in the TextViews.
        host.shareTitle = item.titleBn;
        host.shareArabic = item.arabic;
        host.shareTranslation = item.bangla;

        View bottomSheetView = null;
        LayoutInflater layoutInflater = (LayoutInflater) host.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            bottomSheetView = layoutInflater.inflate(R.layout.b_sheet_dialog, null);
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(host.context);
        LinearLayout repeatAudio = bottomSheetView.findViewById(R.id.repeat_audio);
        LinearLayout copyAyah = bottomSheetView.findViewById(R.id.copy);
        LinearLayout shareAyah = bottomSheetView.findViewById(R.id.share);
        LinearLayout openTafseer = bottomSheetView.findViewById(R.id.tafseer);
        LinearLayout sendReport = bottomSheetView.findViewById(R.id.report);

        MaterialCheckBox repeatCheckbox = bottomSheetView.findViewById(R.id.repeat_Checkbox);
        // The checkbox starts from the saved "audio_repeat" flag in host.ayahRepeatPrefs, which
        // defaults to off.
        repeatCheckbox.setChecked(host.ayahRepeatPrefs.getBoolean("audio_repeat", false));
        repeatAudio.setOnClickListener(new RepeatToggleListener3(host, repeatCheckbox, bottomSheetDialog));
        copyAyah.setOnClickListener(new CopyOptionClickListener(host, bottomSheetDialog));
        shareAyah.setOnClickListener(new ShareOptionClickListener(host, bottomSheetDialog));

        SharedPreferences sharedPreferences = host.context.getSharedPreferences("SearchString", Context.MODE_PRIVATE);
        openTafseer.setOnClickListener(new SearchClickListener2(host, sharedPreferences, bottomSheetDialog));
        sendReport.setOnClickListener(new EmailShareListener(host, bottomSheetDialog));

        // Each listener was given this dialog so it can dismiss the sheet itself.
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();

    }
}
