/*
 * Replaces one bottom sheet with a second sheet of copy choices for a DuaAdapter row. onClick
 * dismisses the current sheet. After 150 ms it inflates R.layout.b_copy_dialog into a new
 * BottomSheetDialog and attaches MessageClickListener, CopyTranslationListener and
 * CopyFullDuaListener to its three rows. Each listener receives the new dialog, so it can close
 * the copy sheet before it copies.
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

public class CopyOptionsListener implements View.OnClickListener {
    public final DuaAdapter host;
    public final BottomSheetDialog sheet;

    public CopyOptionsListener(DuaAdapter a, BottomSheetDialog bs) {
        host = a;
        sheet = bs;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
        // This waits 150 ms, longer than the 100 ms that the copy listeners use after their own
        // dismiss.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                View bottomSheetView = null;
                LayoutInflater layoutInflater = (LayoutInflater) host.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflater != null) {
                    bottomSheetView = layoutInflater.inflate(R.layout.b_copy_dialog, null);
                }
                // A new dialog is built on every tap. The row listeners get this dialog, not the
                // sheet field, so they close the copy sheet.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(host.context);
                LinearLayout copyArabicDua = bottomSheetView.findViewById(R.id.copy_arabic_dua);
                LinearLayout copyTranslateDua = bottomSheetView.findViewById(R.id.copy_translate);
                LinearLayout copyFullDua = bottomSheetView.findViewById(R.id.copy_full_dua);
                copyArabicDua.setOnClickListener(new MessageClickListener(host, bottomSheetDialog));
                copyTranslateDua.setOnClickListener(new CopyTranslationListener(host, bottomSheetDialog));
                copyFullDua.setOnClickListener(new CopyFullDuaListener(host, bottomSheetDialog));
                // The three rows already have their listeners when the view becomes the dialog's
                // content and is shown.
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
            }
        }, 150);

    }
}
