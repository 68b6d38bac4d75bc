/*
 * Swaps the current bottom sheet for a share-options sheet. It dismisses the given sheet, then
 * after 150 ms on the main thread inflates b_share_dialog into a new BottomSheetDialog. The text
 * row goes to ShareTextListener and the image row to ShareImageListener, both sharing this viewer
 * and the new sheet.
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

// Share options dialog
public class ShareDialogListener implements View.OnClickListener {
    public final AyahAdapter2 viewer;
    public final BottomSheetDialog dialog;

    public ShareDialogListener(AyahAdapter2 viewer, BottomSheetDialog dialog) {
        this.viewer = viewer;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Delaying by 150 ms lets the first sheet's dismissal run before the second one is shown.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                View sheetView = null;
                LayoutInflater inflaterSheet = (LayoutInflater) viewer.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflaterSheet != null) {
                    sheetView = inflaterSheet.inflate(R.layout.b_share_dialog, null);
                }
                // This local dialog shadows the field; the listeners receive the new sheet, so
                // they close it rather than the one already dismissed.
                BottomSheetDialog dialog = new BottomSheetDialog(viewer.context);
                LinearLayout shareFullText = sheetView.findViewById(R.id.share_full_text);
                LinearLayout shareImage = sheetView.findViewById(R.id.share_image);

                shareFullText.setOnClickListener(new ShareTextListener(viewer, dialog));
                shareImage.setOnClickListener(new ShareImageListener(viewer, dialog));
                dialog.setContentView(sheetView);
                dialog.show();
            }
        }, 150);
    }
}
