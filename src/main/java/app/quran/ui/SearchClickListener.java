/*
 * Handles the share tap from a bottom sheet. It closes the sheet and, 100 ms later, either opens
 * ShareAyahFragment with the adapter's share texts or, without storage write permission, shows a
 * snackbar offering permission. The fragment and its transaction are stored in the adapter's
 * fields.
 */
package app.quran.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrevio.duaofquran.R;
import com.google.android.material.snackbar.Snackbar;

import app.search.ShareAyahFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SearchClickListener implements View.OnClickListener {

    public final AyahAdapter adapter;
    public final BottomSheetDialog dialog;

    public SearchClickListener(AyahAdapter adapter, BottomSheetDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // The sheet is dismissed first, and the permission check and fragment change run after the
        // delay on the main thread.
        dialog.dismiss();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ContextCompat.checkSelfPermission(adapter.context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    // Uses the adapter's current shareTitle, shareArabic and shareTranslation, so
                    // they must be filled before this click.
                    Bundle shareBundle = new Bundle();
                    shareBundle.putString("title", adapter.shareTitle);
                    shareBundle.putString("arabic", adapter.shareArabic);
                    shareBundle.putString("translate", adapter.shareTranslation);

                    adapter.fragment = new ShareAyahFragment();
                    FragmentManager fm = ((FragmentActivity) adapter.context).getSupportFragmentManager();
                    adapter.fragmentTransaction = fm.beginTransaction();
                    // Replaces whatever fills search_container and goes on the back stack as
                    // SEARCH_FRAGMENT, so Back closes the share screen.
                    adapter.fragmentTransaction.replace(R.id.search_container, adapter.fragment, null);

                    adapter.fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    adapter.fragmentTransaction.addToBackStack("SEARCH_FRAGMENT");

                    // Arguments are set before commit, so the fragment has them before it is
                    // attached.
                    adapter.fragment.setArguments(shareBundle);
                    adapter.fragmentTransaction.commit();
                } else {
                    // Without permission, the snackbar anchors on the adapter's rootView and its
                    // action is AyahScreenshotPermissionAction.
                    Snackbar permissionSnackbar = Snackbar
                            .make(adapter.rootView, "\u09b8\u09cd\u0995\u09cd\u09b0\u09bf\u09a8\u09b6\u099f \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09a4\u09c7 \u0985\u09cd\u09af\u09be\u09aa \u09b8\u09c7\u099f\u09bf\u0982\u09b8 \u09a5\u09c7\u0995\u09c7 \u09aa\u09be\u09b0\u09ae\u09bf\u09b6\u09a8 \u09a6\u09bf\u09a8", Snackbar.LENGTH_LONG);

                    permissionSnackbar.setAction("ঠিক আছে", new AyahScreenshotPermissionAction(adapter));
                    permissionSnackbar.show();
                }
            }
        }, 100);
    }
}
