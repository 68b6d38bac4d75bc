package app.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DonateFragmentTest {

    @Test
    public void cardAndCopyIconCopyTheirNumber() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DonateFragment fragment = new DonateFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        fragment.getView().findViewById(R.id.card_roket).performClick();
        assertEquals("016000000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        fragment.getView().findViewById(R.id.copy_nagad).performClick();
        assertEquals("01600000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
