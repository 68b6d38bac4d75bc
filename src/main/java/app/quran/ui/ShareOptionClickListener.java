/*
 * Dismisses the current bottom sheet, then 150 ms later opens a second sheet from b_share_dialog
 * with a full-text option and an image option. It wires ShareDuaListener2 and SearchClickListener
 * to those options, and each gets the adapter and the new sheet.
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

public class ShareOptionClickListener implements View.OnClickListener {
    public final AyahAdapter fragment;
    public final BottomSheetDialog dialog;

    public ShareOptionClickListener(AyahAdapter fragment, BottomSheetDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The new sheet is built on the UI thread after this click handler has returned and
        // dismiss has been called.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = (LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View menuView = null;
                if (inflater != null) {
                    menuView = inflater.inflate(R.layout.b_share_dialog, null);
                }
                // This new sheet, not the dismissed dialog, is the one passed to both option
                // listeners.
                BottomSheetDialog mDialog = new BottomSheetDialog(fragment.context);
                LinearLayout share_full = menuView.findViewById(R.id.share_full_text);
                LinearLayout share_image = menuView.findViewById(R.id.share_image);


                share_full.setOnClickListener(new ShareDuaListener2(fragment, mDialog));
                share_image.setOnClickListener(new SearchClickListener(fragment, mDialog));


                mDialog.setContentView(menuView);
                mDialog.show();
            }
        },150);
    }
}
