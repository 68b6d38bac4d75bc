/*
 * Dismisses the current bottom sheet on click, then opens a second sheet from b_copy_dialog with
 * three copy choices. The new sheet is built in a main-looper task posted 150 ms later. Each
 * choice gets a copy listener that shares the same adapter and the new sheet.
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

public class CopyOptionClickListener implements View.OnClickListener {
    public final AyahAdapter fragment;
    public final BottomSheetDialog dialog;

    public CopyOptionClickListener(AyahAdapter fragment, BottomSheetDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The new sheet is built later on the UI thread, after this click handler has returned and
        // dismiss has been called.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = (LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View menuView = null;
                if (inflater != null) {
                    menuView = inflater.inflate(R.layout.b_copy_dialog, null);
                }
                BottomSheetDialog mDialog = new BottomSheetDialog(fragment.context);
                LinearLayout copy_arabic = menuView.findViewById(R.id.copy_arabic_dua);
                LinearLayout copy_translate = menuView.findViewById(R.id.copy_translate);
                LinearLayout copy_full = menuView.findViewById(R.id.copy_full_dua);

                // Each listener receives mDialog, the sheet built here, not the dismissed dialog
                // held in this.dialog.
                copy_arabic.setOnClickListener(new CopyDuaListener(fragment, mDialog));
                copy_translate.setOnClickListener(new CopyTitleListener(fragment, mDialog));
                copy_full.setOnClickListener(new CopyDuaListener2(fragment, mDialog));

                mDialog.setContentView(menuView);
                mDialog.show();
            }
        },150);
    }
}
