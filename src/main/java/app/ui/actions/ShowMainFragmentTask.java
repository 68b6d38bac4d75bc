package app.ui.actions;

import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;

/**
 * Shows the fragment found under the MAIN_FRAGMENT tag, the same string the other show tasks pass
 * to addToBackStack().
 */
public class ShowMainFragmentTask implements Runnable {

    public final MainActivity activity;

    public ShowMainFragmentTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("MAIN_FRAGMENT");
        // Nothing happens when no fragment has that tag or it is already added.
        if (fragment != null && !fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // enter, exit, pop enter and pop exit animations
            // Both pop animations are 0, and unlike the other tasks, addToBackStack() is not
            // called here.
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
            transaction.replace(R.id.main_container, fragment, null);
            if (activity.fragmentManager.getBackStackEntryCount() > 0) {
                activity.fragmentManager.popBackStack();
            }
            // close the navigation drawer
            MainActivity.drawerLayout.closeDrawer(Gravity.START);
            transaction.commit();
        }
    }
}
