/*
 * Swaps the Quran fragment into the main container when it exists and is not already added: the
 * transaction slides it in, records it on the back stack under MAIN_FRAGMENT, pops the previous
 * entry if any, closes the navigation drawer and commits.
 */
package app.ui.actions;

import android.view.Gravity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;

public class ShowQuranFragmentTask implements Runnable {

    public final MainActivity activity;

    public ShowQuranFragmentTask(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // Does nothing when the fragment is null or already added.
        if (activity.quranFragment != null && !activity.quranFragment.isAdded()) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Enter, exit and pop-enter animations are set; pop-exit is 0, so leaving by back
            // plays no exit animation.
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
            transaction.replace(R.id.main_container, activity.quranFragment, null);
            transaction.addToBackStack("MAIN_FRAGMENT");
            // Popping the earlier entry keeps repeated menu picks from piling up entries;
            // popBackStack() is queued rather than immediate.
            if (activity.fragmentManager.getBackStackEntryCount() > 0) {
                activity.fragmentManager.popBackStack();
            }
            // close the navigation drawer
            MainActivity.drawerLayout.closeDrawer(Gravity.START);
            // commit() is asynchronous and must run before the activity saves its state, or it
            // throws IllegalStateException.
            transaction.commit();
        }
    }
}
