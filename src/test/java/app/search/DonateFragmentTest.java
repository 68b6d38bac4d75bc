/*
 * Opens the Donate screen from the drawer and checks that tapping a payment card, or a copy icon,
 * puts that entry's number on the system clipboard. Each click replaces the primary clip, so each
 * assertion reads item 0 straight after its own click.
 */
package app.search;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DonateFragmentTest {

    @Test
    public void cardAndCopyIconCopyTheirNumber() {
        MainActivity activity = MainActivityTest.launch();
        MainActivityTest.pickDrawerItem(activity, R.id.nav_donate);
        DonateFragment fragment = (DonateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // The card as a whole responds to a tap, not only the separate copy icon used further
        // down.
        fragment.getView().findViewById(R.id.card_roket).performClick();
        assertEquals("016000000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        fragment.getView().findViewById(R.id.copy_nagad).performClick();
        assertEquals("01600000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
