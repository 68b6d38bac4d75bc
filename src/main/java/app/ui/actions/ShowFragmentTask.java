/*
 * Swaps a given fragment into main_container as one back-stack entry and closes the navigation
 * drawer. Because it is a Runnable, callers can post it to run later. By then the fragment may
 * already be shown, which the isAdded test covers.
 */
package app.ui.actions;

import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;

/**
 * Runnable that puts the given fragment (Book info, Donate or About) into main_container and
 * closes the drawer, as the other show tasks do for their own fragments.
 */
public class ShowFragmentTask implements Runnable {

    public final MainActivity activity;
    public final Fragment fragment;

    public ShowFragmentTask(MainActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }


    @Override
    public void run() {
        // Does nothing when the fragment is null or already added.
        if (fragment != null && !fragment.isAdded()) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Enter and exit slide in opposite directions; the pop-exit value 0 means no animation
            // when this screen is left with Back.
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
            transaction.replace(R.id.main_container, fragment, null);
            // ShowMainFragmentTask looks up this same string.
            transaction.addToBackStack("MAIN_FRAGMENT");
            // An earlier entry is popped before this commit is queued, so opening several of these
            // screens in a row leaves only one of them on the back stack.
            if (activity.fragmentManager.getBackStackEntryCount() > 0) {
                activity.fragmentManager.popBackStack();
            }
            // close the navigation drawer
            MainActivity.drawerLayout.closeDrawer(Gravity.START);
            transaction.commit();
        }
    }
}
