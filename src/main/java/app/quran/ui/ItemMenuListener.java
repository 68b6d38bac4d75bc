/*
 * Opens the per-item action sheet for a dua card, and first loads the adapter with that card's
 * data. It records the holder's position, builds four texts from what the card displays and passes
 * the card to Utils.viewToBitmap. It also copies the raw title, Arabic and Bangla fields from
 * data. The sheet's row listeners share this adapter and read these fields when tapped, so the
 * fields are all set before show().
 */
package app.quran.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.elrevio.duaofquran.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.model.Ayah;
import app.util.Utils;

// Show sheet dialog click
public class ItemMenuListener implements View.OnClickListener {
    public final DuaAdapter adapter;
    public final DuaAdapter.DuaViewHolder holder;
    public final Ayah data;

    public ItemMenuListener(DuaAdapter adapter, DuaAdapter.DuaViewHolder holder, Ayah data) {
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        CardView item = holder.cardView;
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is pending a
        // layout change; the value is stored as it is.
        adapter.position = holder.getAdapterPosition();
        String titleBn = holder.headerTitle.getText().toString();
        // Each text is built from the card's visible TextViews rather than from data, with a blank
        // line between parts and a footer of the app name, a fixed string and a link. For example,
        // title T, Arabic A and Bangla B give T, A and B separated by empty lines, then the
        // footer.
        adapter.fullDuaText = titleBn + "\n\n" + holder.arabicText.getText().toString() + "\n\n"
                +holder.banglaText.getText().toString()+ "\n\n"
                +adapter.context.getResources().getString(R.string.app_name)
                +" \u0985\u09cd\u09af\u09be\u09aa \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c1\u09a8: download.example/app"+"\"";
        // The report text has no footer and ends with a fixed line and a newline;
        // ReportEmailListener sends it after MainActivity.deviceInfo.
        adapter.reportText = titleBn + "\n\n" + holder.arabicText.getText().toString() + "\n\n"
                +holder.banglaText.getText().toString()+ "\n\n"
                +"\u09af\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be\u099f\u09bf \u09a7\u09b0\u09be \u09aa\u09dc\u09c7\u099b\u09c7:\n";
        adapter.arabicDuaText = titleBn + "\n\n" + holder.arabicText.getText().toString()
                + "\n\n"
                +adapter.context.getResources().getString(R.string.app_name)
                +" \u0985\u09cd\u09af\u09be\u09aa \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c1\u09a8: download.example/app"+"\"";
        adapter.translationText = titleBn + "\n\n" + holder.banglaText.getText().toString()
                + "\n\n"
                +adapter.context.getResources().getString(R.string.app_name)
                +" \u0985\u09cd\u09af\u09be\u09aa \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u0995\u09b0\u09c1\u09a8: download.example/app"+"\"";
        // The card view is passed with the context to Utils.viewToBitmap; any return value is not
        // used here.
        Utils.viewToBitmap(adapter.context, item);

        adapter.titleText = data.titleBn;
        adapter.arabicText = data.arabic;
        adapter.translateText = data.bangla;
        View sheetView = null;
        LayoutInflater inflaterSheet = (LayoutInflater) adapter.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflaterSheet != null) {
            sheetView = inflaterSheet.inflate(R.layout.b_sheet_dialog,
                    null);
        }
        BottomSheetDialog dialog = new BottomSheetDialog(
                adapter.context);

        LinearLayout repeatAudio = sheetView.findViewById(R.id.repeat_audio);
        LinearLayout copy = sheetView.findViewById(R.id.copy);
        LinearLayout share = sheetView.findViewById(R.id.share);
        LinearLayout tafseer = sheetView.findViewById(R.id.tafseer);
        LinearLayout report = sheetView.findViewById(R.id.report);
        MaterialCheckBox repeatCheckbox = sheetView.findViewById(R.id.repeat_Checkbox);
        // The checkbox starts from the saved audio_repeat preference, or false when it is unset.
        repeatCheckbox.setChecked(adapter.repeatPrefs.getBoolean("audio_repeat", false));

        repeatAudio.setOnClickListener(new RepeatToggleListener(adapter, repeatCheckbox, dialog));
        copy.setOnClickListener(new CopyOptionsListener(adapter, dialog));
        share.setOnClickListener(new ShareMenuListener(adapter, dialog));
        // The tafseer row uses FavouriteListener, which opens TafseerFragment.
        tafseer.setOnClickListener(new FavouriteListener(adapter, dialog));
        report.setOnClickListener(new ReportEmailListener(adapter, dialog));

        dialog.setContentView(sheetView);
        dialog.show();
    }
}
