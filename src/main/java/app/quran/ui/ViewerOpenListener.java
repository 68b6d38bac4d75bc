package app.quran.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.elrevio.duaofquran.R;

import app.search.TafseerFragment;

/**
 * Opens the tafseer viewer for the stored chapter settings, then closes the sheet.
 */
public class ViewerOpenListener implements View.OnClickListener {
    public final AyahAdapter2 fragment;
    public final SharedPreferences prefs;
    public final c.d.b.c.h.c_2 sheet;

    public ViewerOpenListener(AyahAdapter2 fragment, SharedPreferences prefs, c.d.b.c.h.c_2 sheet) {
        this.fragment = fragment;
        this.prefs = prefs;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", fragment.pageMode);
        // Without stored values, the viewer opens with id 1, 46 ayahs and type "chapter".
        bundle.putLong("id", prefs.getLong("id", 1));
        bundle.putLong("ayah_count", prefs.getLong("ayah_count", 46));
        bundle.putString("type", prefs.getString("type", "chapter"));
        bundle.putString("fromWhere", "nonSearch");
        bundle.putString("sub_title", prefs.getString("sub_title", null));

        TafseerFragment tafseerFragment = TafseerFragment.newInstance(bundle);

        //Get FragmentManager: AppCompat for Activity, `getFragmentManager()` for android.app.Activity.
        b.l.b.r fragmentManager = ((b.l.b.e_2) fragment.context).m();

        //Start TRansaction
        fragment.fragmentTransaction = new b.l.b.a_2(fragmentManager);

        //Apply Animations
        fragment.fragmentTransaction.g(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);

        //Replace `container` view with new Fragment()
        fragment.fragmentTransaction.f(R.id.viewer_container, tafseerFragment, "VIEWER_FRAGMENT");

        //Add to backstack
        fragment.fragmentTransaction.c("VIEWER_FRAGMENT");

        //Commit the transaction
        fragment.fragmentTransaction.d();

        // The sheet is dismissed only after the viewer transaction has been set up.
        sheet.dismiss();
    }
}
