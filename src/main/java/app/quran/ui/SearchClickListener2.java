package app.quran.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.elrevio.duaofquran.R;

import app.search.TafseerFragment;
import b.l.b.a_2;
import b.l.b.e_2;
import b.l.b.r;
import c.d.b.c.h.c_2;

/**
 * Opens TafseerFragment for the current search position, reusing the keyword and subtitle stored
 * in preferences.
 */
public class SearchClickListener2 implements View.OnClickListener {
    public final AyahAdapter fragment;
    public final SharedPreferences preferences;
    public final c_2 dialog;

    public SearchClickListener2(AyahAdapter fragment, SharedPreferences preferences, c_2 dialog)
    {
        this.fragment = fragment;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        bundle.putInt("position", fragment.currentPosition);
        // If either preference key is missing, null goes into the bundle for it.
        bundle.putString("KeyWord", preferences.getString("key_word", null));
        bundle.putString("fromWhere", "Search");
        bundle.putString("sub_title", preferences.getString("sub_title",null));

        // Navigate to Tafseer Fragment
        TafseerFragment tafseerFragment = TafseerFragment.newInstance(bundle);
        // fragment.context must be an e_2 instance, or this cast throws ClassCastException.
        r manager = ((e_2) fragment.context).m();
        a_2 transaction = new a_2(manager);
        transaction.g(
                R.anim.enter_from_left,
                R.anim.exit_to_right,
                R.anim.enter_from_right,
                0);

        transaction.f(R.id.search_container, tafseerFragment, "SEARCH_FRAGMENT");
        transaction.c("SEARCH_FRAGMENT");
        transaction.d();

        // The dialog is dismissed only after the transaction has been committed.
        dialog.dismiss();

    }
}
