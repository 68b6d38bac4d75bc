/*
 * Swaps the DuaAdapter action sheet for a share-options sheet. It dismisses the given sheet, then
 * after 150 ms on the main thread inflates b_share_dialog into a new BottomSheetDialog. Its text
 * row gets ShareDuaListener and its image row OpenFragmentListener, both with this adapter and the
 * new sheet.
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

// Share options
public class ShareMenuListener implements View.OnClickListener {
    /**
     * Adapter whose text fields ItemMenuListener filled before this sheet opened.
     */
    public final DuaAdapter adapter;
    public final BottomSheetDialog dialog;

    public ShareMenuListener(DuaAdapter adapter, BottomSheetDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                View sheetView = null;
                LayoutInflater inflaterSheet = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflaterSheet != null) {
                    sheetView = inflaterSheet.inflate(R.layout.b_share_dialog, null);
                }
                // Shadows the field; the row listeners get this new sheet, which is the one they
                // will close.
                BottomSheetDialog dialog = new BottomSheetDialog(adapter.context);
                LinearLayout shareFullDua = sheetView.findViewById(R.id.share_full_text);
                LinearLayout shareImage = sheetView.findViewById(R.id.share_image);

                shareFullDua.setOnClickListener(new ShareDuaListener(adapter, dialog));
                shareImage.setOnClickListener(new OpenFragmentListener(adapter, dialog));
                dialog.setContentView(sheetView);
                dialog.show();
            }
        }, 150);
    }
}
