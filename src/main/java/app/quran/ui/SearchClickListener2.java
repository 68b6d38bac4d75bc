/*
 * On click, packs the adapter's current position, the saved key_word and sub_title preferences and
 * a fromWhere marker into a Bundle. It then replaces the content of search_container with a
 * TafseerFragment built from that bundle, with slide animations. The transaction goes on the back
 * stack, and the bottom sheet is dismissed last.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.elrevio.duaofquran.R;

import app.search.TafseerFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SearchClickListener2 implements View.OnClickListener {
    public final AyahAdapter fragment;
    public final SharedPreferences preferences;
    public final BottomSheetDialog dialog;

    public SearchClickListener2(AyahAdapter fragment, SharedPreferences preferences, BottomSheetDialog dialog)
    {
        this.fragment = fragment;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        bundle.putInt("position", fragment.currentPosition);
        // getString returns null when a key was never saved, so the fragment can receive null for
        // KeyWord or sub_title.
        bundle.putString("KeyWord", preferences.getString("key_word", null));
        bundle.putString("fromWhere", "Search");
        bundle.putString("sub_title", preferences.getString("sub_title",null));

        // Navigate to Tafseer Fragment
        TafseerFragment tafseerFragment = TafseerFragment.newInstance(bundle);
        // fragment.context must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager manager = ((FragmentActivity) fragment.context).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The arguments are enter, exit, pop-enter and pop-exit; 0 gives no animation when this
        // fragment is popped.
        transaction.setCustomAnimations(
                R.anim.enter_from_left,
                R.anim.exit_to_right,
                R.anim.enter_from_right,
                0);

        transaction.replace(R.id.search_container, tafseerFragment, "SEARCH_FRAGMENT");
        // With the back stack entry, Back undoes the replace and restores the previous fragment in
        // search_container.
        transaction.addToBackStack("SEARCH_FRAGMENT");
        transaction.commit();

        dialog.dismiss();

    }
}
