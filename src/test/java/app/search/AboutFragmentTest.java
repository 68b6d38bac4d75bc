/*
 * Drives the About screen through the main activity's drawer and checks what it shows and how it
 * sends a report. The ad view is hidden, and the version line is shown in Bengali script. Tapping
 * the mail entry opens a sheet, and its send button starts a chooser that wraps a SENDTO mail
 * intent. The mail body and subject are compared with the static device and SDK strings that
 * MainActivity exposes, and the sheet must be closed once the report is sent.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void showsBengaliVersionAndMailsAReportWithDeviceInfo() {
        MainActivity activity = MainActivityTest.launch();
        MainActivityTest.pickDrawerItem(activity, R.id.nav_about);
        AboutFragment fragment = (AboutFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.adView_aboutUs).getVisibility());
        assertEquals("সংস্করণঃ ২.৫_৭৯",
                ((TextView) fragment.getView().findViewById(R.id.version)).getText().toString());

        fragment.getView().findViewById(R.id.gmail_markaj).performClick();
        // ShadowDialog keeps the most recently shown dialog, which here is the sheet opened by the
        // click above.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.sendReport).performClick();

        // The started activity is the chooser, and the mail intent travels inside it as
        // EXTRA_INTENT, so it is unwrapped before its extras are read.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(MainActivity.deviceInfo, mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(MainActivity.sdkInfo));
        assertTrue(!sheet.isShowing());
    }
}
