/*
 * Dismisses the dialog whose button was tapped; the owner adapter passed to the constructor is not
 * kept.
 */
package app.quran.ui;

import android.content.DialogInterface;

public class DismissListener2 implements DialogInterface.OnClickListener {
    public DismissListener2(AyahAdapter2 owner) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
