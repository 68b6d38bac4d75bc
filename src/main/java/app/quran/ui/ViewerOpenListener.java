/*
 * Opens the tafseer viewer for the adapter's current verse from a bottom sheet. It packs the
 * position and the saved id, ayah count, type and subtitle into a bundle, swaps a TafseerFragment
 * into viewer_container with animations and a back-stack entry, then closes the sheet. The
 * transaction is kept in the adapter's fragmentTransaction field.
 */
package app.quran.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elrevio.duaofquran.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.search.TafseerFragment;

public class ViewerOpenListener implements View.OnClickListener {
    public final AyahAdapter2 fragment;
    public final SharedPreferences prefs;
    public final BottomSheetDialog sheet;

    public ViewerOpenListener(AyahAdapter2 fragment, SharedPreferences prefs, BottomSheetDialog sheet) {
        this.fragment = fragment;
        this.prefs = prefs;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", fragment.currentPosition);
        // When nothing was saved, the defaults are id 1, ayah_count 46 and type "chapter".
        // fromWhere "nonSearch" marks this entry as opposite to the search list's "Search".
        bundle.putLong("id", prefs.getLong("id", 1));
        bundle.putLong("ayah_count", prefs.getLong("ayah_count", 46));
        bundle.putString("type", prefs.getString("type", "chapter"));
        bundle.putString("fromWhere", "nonSearch");
        bundle.putString("sub_title", prefs.getString("sub_title", null));

        TafseerFragment tafseerFragment = TafseerFragment.newInstance(bundle);

        //Get FragmentManager: AppCompat for Activity, `getFragmentManager()` for android.app.Activity.
        FragmentManager fragmentManager = ((FragmentActivity) fragment.context).getSupportFragmentManager();

        //Start TRansaction
        fragment.fragmentTransaction = fragmentManager.beginTransaction();

        //Apply Animations
        fragment.fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);

        //Replace `container` view with new Fragment()
        fragment.fragmentTransaction.replace(R.id.viewer_container, tafseerFragment, "VIEWER_FRAGMENT");

        //Add to backstack
        fragment.fragmentTransaction.addToBackStack("VIEWER_FRAGMENT");

        //Commit the transaction
        fragment.fragmentTransaction.commit();

        // The sheet is dismissed after commit, which only schedules the replacement, so the sheet
        // closes while the viewer is being shown.
        sheet.dismiss();
    }
}
