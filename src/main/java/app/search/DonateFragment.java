/*
 * Lays out three pairs of controls, each a card and a copy icon, that do the same thing: put a
 * fixed account number on the clipboard and confirm it with a short snackbar whose fixed Bengali
 * message differs from pair to pair. All six handlers repeat the same steps inline, so a change to
 * one pair has to be made in both of its handlers. onResume sets the host MainActivity's title,
 * drawer selection and indicator, and clears the subtitle on a later turn of the main thread.
 */
package app.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;

public class DonateFragment extends Fragment {

    public SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_donate, container, false);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int defaultValueArabic = prefs.getInt("mMySeekBarArabic", 19);
        TextView donate_text = rootView.findViewById(R.id.donate_text);

        // card_bkash and copy_bkash below copy the same number and show the same message.
        CardView card_bkash = rootView.findViewById(R.id.card_bkash);
        card_bkash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is read at click time, while the fragment is attached. If the
                // clipboard service comes back null, nothing is copied, but the snackbar still
                // shows.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's label is the app name; only the number is the copied text.
                ClipData clip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name), "01600000000");
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                // The snackbar is anchored to the fragment's root view, from which it finds a
                // parent to show in.
                Snackbar snackbar = Snackbar.make(rootView, "\u09ac\u09bf\u0995\u09be\u09b6 \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7", Snackbar.LENGTH_SHORT);
                // A null listener makes the Material Snackbar hide its action button, so no action
                // is shown despite the label.
                snackbar.setAction("Action", null);

                // The background colour is set on the snackbar's own view, so it replaces the
                // theme's default for this message only.
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbarBackground));
                snackbar.show();
            }
        });

        // Same steps as the card above, so tapping either control gives the same result.
        ImageView copy_bkash = rootView.findViewById(R.id.copy_bkash);
        copy_bkash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name), "01600000000");
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Snackbar snackbar = Snackbar.make(rootView, "\u09ac\u09bf\u0995\u09be\u09b6 \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);

                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbarBackground));
                snackbar.show();
            }
        });

        // card_roket and copy_roket copy a different, longer number and show their own message.
        CardView card_roket = rootView.findViewById(R.id.card_roket);
        card_roket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name), "016000000001");
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Snackbar snackbar = Snackbar.make(rootView, "\u09b0\u0995\u09c7\u099f \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);

                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbarBackground));
                snackbar.show();
            }
        });

        // Mirrors card_roket's handler step for step.
        ImageView copy_roket = rootView.findViewById(R.id.copy_roket);
        copy_roket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name), "016000000001");
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Snackbar snackbar = Snackbar.make(rootView, "\u09b0\u0995\u09c7\u099f \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);

                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbarBackground));
                snackbar.show();
            }
        });

        // card_naghad and copy_nagad copy the same string as the card_bkash pair but show a
        // different message.
        CardView card_naghad = rootView.findViewById(R.id.card_naghad);
        card_naghad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name), "01600000000");
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Snackbar snackbar = Snackbar.make(rootView, "\u09a8\u0997\u09a6 \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);

                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbarBackground));
                snackbar.show();
            }
        });

        // Mirrors card_naghad's handler; this identifier is spelled nagad while the card's is
        // spelled naghad.
        ImageView copy_nagad = rootView.findViewById(R.id.copy_nagad);
        copy_nagad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name), "01600000000");
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Snackbar snackbar = Snackbar.make(rootView, "\u09a8\u0997\u09a6 \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);

                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbarBackground));
                snackbar.show();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The casts require the host to be MainActivity; menu item 4 is this screen's drawer
        // entry.
        if (getActivity() != null) {
            ((MainActivity)getActivity()).getSupportActionBar().setTitle(R.string.donate);
            ((MainActivity)getActivity()).setCheckedMenuItem(4);
            // Posted to run later on the main thread. getActivity() is checked again because the fragment
            // may be detached by then.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        ((MainActivity)getActivity()).getSupportActionBar().setSubtitle(null);
                    }
                }
            });
            // Runs only while getActivity() is non-null, together with the title and menu updates above.
            MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }
}
