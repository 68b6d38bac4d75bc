/*
 * Replaces the current bottom sheet with a copy-options sheet. On click it dismisses the given
 * sheet. After 150 ms on the main thread it inflates b_copy_dialog into a new BottomSheetDialog
 * and wires its three rows to CopyArabicDuaListener, CopyTranslationDuaListener and
 * CopyCompleteDuaListener, each given the same viewer and the new sheet.
 */
package app.quran.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevio.duaofquran.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// copy options
public class CopyDialogListener implements View.OnClickListener {
    public final AyahAdapter2 viewer;
    public final BottomSheetDialog dialog;

    public CopyDialogListener(AyahAdapter2 viewer, BottomSheetDialog dialog) {
        this.viewer = viewer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The new sheet is built in a delayed main-thread task, so it opens 150 ms after the
        // dismiss call instead of over the sheet that is still closing.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                View sheetView = null;
                LayoutInflater inflaterSheet = (LayoutInflater) viewer.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflaterSheet != null) {
                    sheetView = inflaterSheet.inflate(R.layout.b_copy_dialog, null);
                }
                // This local dialog shadows the field, which refers to the sheet already
                // dismissed; the three row listeners get this new one.
                BottomSheetDialog dialog = new BottomSheetDialog(viewer.context);
                LinearLayout copyArabicDua = sheetView.findViewById(R.id.copy_arabic_dua);
                LinearLayout copyTranslate = sheetView.findViewById(R.id.copy_translate);
                LinearLayout copyFullDua = sheetView.findViewById(R.id.copy_full_dua);

                copyArabicDua.setOnClickListener(new CopyArabicDuaListener(viewer, dialog));
                copyTranslate.setOnClickListener(new CopyTranslationDuaListener(viewer, dialog));
                copyFullDua.setOnClickListener(new CopyCompleteDuaListener(viewer, dialog));
                dialog.setContentView(sheetView);
                dialog.show();
            }
        }, 150);
    }
}
