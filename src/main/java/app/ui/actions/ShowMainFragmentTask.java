package app.ui.actions;

import android.view.Gravity;

import androidx.fragment.app.Fragment;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;

/**
 * Shows the fragment found under the MAIN_FRAGMENT tag, the same string the other show tasks pass
 * to c().
 */
public class ShowMainFragmentTask implements Runnable {

    public final MainActivity activity;

    public ShowMainFragmentTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        b.l.b.r m = activity.m();
        Fragment fragment = m.I("MAIN_FRAGMENT");
        // Nothing happens when no fragment has that tag or F() is true.
        if (fragment != null && !fragment.F()) {
            b.l.b.r m2 = activity.m();
            b.l.b.a_2 transaction = new b.l.b.a_2(m2);
            // enter, exit, pop enter and pop exit animations
            transaction.b_4 = R.anim.slide_in_left;
            transaction.c_4 = R.anim.slide_out_right;
            // Both pop animations are 0, and unlike the other tasks, c() is not called here.
            transaction.d = 0;
            transaction.e = 0;
            transaction.f(R.id.main_container, fragment, null);
            if (activity.fragmentManager.L() > 0) {
                activity.fragmentManager.Y();
            }
            // close the navigation drawer
            MainActivity.drawerLayout.b(Gravity.START);
            transaction.d();
        }
    }
}
