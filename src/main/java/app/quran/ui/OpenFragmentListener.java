/*
 * Opens the screen that shares a DuaAdapter row, or asks for storage permission. onClick dismisses
 * the sheet, and 100 ms later on the main looper it checks WRITE_EXTERNAL_STORAGE. If the
 * permission is granted, it puts host.titleText, host.arabicText and host.translateText in a
 * Bundle and swaps a new ShareAyahFragment into R.id.main_container through a back-stack
 * transaction. It stores the fragment and the transaction on host. If the permission is not
 * granted, a Snackbar on host.rootView offers a RetryDuaListener action.
 */
package app.quran.ui;

import android.Manifest;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import app.search.ShareAyahFragment;

public class OpenFragmentListener implements View.OnClickListener {
    public final DuaAdapter host;
    public final BottomSheetDialog sheet;

    public OpenFragmentListener(DuaAdapter a, BottomSheetDialog bs) {
        host = a;
        sheet = bs;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The permission is checked when the delayed Runnable runs, after the sheet has
                // closed, so its state can differ from the state at the tap.
                boolean hasPermission = ContextCompat.checkSelfPermission(host.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {
                    // ShareAyahFragment reads the text from the keys "title", "arabic" and
                    // "translate"; a renamed key reaches the fragment as a missing argument.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", host.titleText);
                    bundle.putString("arabic", host.arabicText);
                    bundle.putString("translate", host.translateText);
                    // A new fragment is created on every tap and overwrites host.shareFragment;
                    // any earlier instance is no longer referenced there.
                    host.shareFragment = new ShareAyahFragment();
                    // host.context must be the hosting activity here; the cast to FragmentActivity throws
                    // ClassCastException for any other Context.
                    FragmentManager fragmentManager = ((FragmentActivity) host.context).getSupportFragmentManager();
                    host.fragmentTransaction = fragmentManager.beginTransaction();
                    // replace removes any fragment already in R.id.main_container. The tag is
                    // null, so the fragment can't be found later by tag.
                    host.fragmentTransaction.replace(R.id.main_container, host.shareFragment, null);
                    // transition: fragment open
                    host.fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Because of the back-stack entry, Back reverses this replace and shows the
                    // previous fragment again.
                    host.fragmentTransaction.addToBackStack("MAIN_FRAGMENT");
                    // The arguments are set before commit(), while the fragment has not yet been
                    // added to the manager.
                    host.shareFragment.setArguments(bundle);
                    // commit() schedules the transaction on the main thread; it does not run
                    // synchronously here.
                    host.fragmentTransaction.commit();
                } else {
                    Snackbar snackbar = Snackbar.make(host.rootView, "\u09b8\u09cd\u0995\u09cd\u09b0\u09bf\u09a8\u09b6\u099f \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09a4\u09c7 \u0985\u09cd\u09af\u09be\u09aa \u09b8\u09c7\u099f\u09bf\u0982\u09b8 \u09a5\u09c7\u0995\u09c7 \u09aa\u09be\u09b0\u09ae\u09bf\u09b6\u09a8 \u09a6\u09bf\u09a8", Snackbar.LENGTH_LONG);
                    // The Snackbar action passes the same host to RetryDuaListener.
                    snackbar.setAction("\u09a0\u09bf\u0995 \u0986\u099b\u09c7", new RetryDuaListener(host));
                    snackbar.show();
                }
            }
        }, 100);

    }
}
