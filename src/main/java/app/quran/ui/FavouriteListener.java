/*
 * Opens TafseerFragment for the item chosen in the bottom sheet. It reads adapter.position, which
 * ItemMenuListener sets before the sheet opens, and passes it with the source label "Favourite"
 * and a subtitle from resources. It then swaps the fragment into main_container, adds it to the
 * back stack and closes the sheet.
 */
package app.quran.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.search.TafseerFragment;

import com.elrevio.duaofquran.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Tafseer option click
public class FavouriteListener implements View.OnClickListener {
    public final DuaAdapter adapter;
    public final BottomSheetDialog dialog;

    public FavouriteListener(DuaAdapter adapter, BottomSheetDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putInt("position", adapter.position);
        args.putString("fromWhere", "Favourite");
        args.putString("sub_title", adapter.context.getString(R.string.nav_favourite));
        TafseerFragment tafseerFragment = TafseerFragment.newInstance(args);
        // The context must be a FragmentActivity; any other context makes this cast throw
        // ClassCastException.
        FragmentManager fragmentManager = ((FragmentActivity) adapter.context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
        transaction.replace(R.id.main_container, tafseerFragment, "MAIN_FRAGMENT");
        // Adding to the back stack lets Back return to the fragment that was replaced.
        transaction.addToBackStack("MAIN_FRAGMENT");
        transaction.commit();
        dialog.dismiss();
    }
}
