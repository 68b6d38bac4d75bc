package app.ui.actions;

import android.view.Gravity;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;

/**
 * Runnable that puts the favourites fragment into main_container and closes the drawer.
 */
public class ShowFavouritesFragmentTask implements Runnable {

    public final MainActivity activity;

    public ShowFavouritesFragmentTask(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // Does nothing when the fragment is null or F() returns true.
        if (activity.favouritesFragment != null && !activity.favouritesFragment.F()) {
            b.l.b.r m = activity.m();
            b.l.b.a_2 transaction = new b.l.b.a_2(m);
            transaction.g(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
            transaction.f(R.id.main_container, activity.favouritesFragment, null);
            // ShowMainFragmentTask looks up this same string.
            transaction.c("MAIN_FRAGMENT");
            if (activity.fragmentManager.L() > 0) {
                activity.fragmentManager.Y();
            }
            // close the navigation drawer
            MainActivity.drawerLayout.b(Gravity.START);
            transaction.d();
        }
    }
}
