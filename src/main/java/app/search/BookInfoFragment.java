/*
 * Shows three fixed Arabic passages from string resources, run through ArabicTextUtil.applyTajweed
 * only when the see_tajweed preference is on, below a banner ad whose visibility follows its load
 * result. onResume then sets the host MainActivity's title, drawer selection and indicator, and
 * clears the subtitle on a later turn of the main thread.
 */
package app.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import app.util.ArabicTextUtil;

public class BookInfoFragment extends Fragment {
    /**
     * The default shared preferences, fetched again each time the view is created.
     */
    public SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_info, container, false);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to false, so plain text is shown until the see_tajweed preference has been set
        // to true.
        boolean checkTajweed = prefs.getBoolean("see_tajweed", false);
        TextView txt_Three = view.findViewById(R.id.about_arabic_one);
        TextView txt_Six = view.findViewById(R.id.about_arabic_two);
        TextView txt_nine = view.findViewById(R.id.about_arabic_three);

        // Both branches fill all three views from the same three resources; only the styling step
        // differs.
        if (checkTajweed) {
            txt_Three.setText(ArabicTextUtil.applyTajweed(getContext(), getString(R.string.it3)));
            txt_Six.setText(ArabicTextUtil.applyTajweed(getContext(), getString(R.string.it6)));
            txt_nine.setText(ArabicTextUtil.applyTajweed(getContext(), getString(R.string.it9)));
        } else {
            txt_Three.setText(getString(R.string.it3));
            txt_Six.setText(getString(R.string.it6));
            txt_nine.setText(getString(R.string.it9));
        }

        //Admob
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner's visibility is decided only by the listener below: onAdLoaded() shows it and onAdFailedToLoad()
        // hides it, removing it from the layout.
        final AdView adView = (AdView) view.findViewById(R.id.adView_bookInfo);
        // Both lists end up holding the same single test device id.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.clear();
        deviceIdList.addAll(testDeviceIds);
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(deviceIdList).build();
        // This configuration is global to the ads SDK, so it also applies to ad requests made by
        // other screens.
        MobileAds.setRequestConfiguration(configuration);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // The request carries no extra targeting; the listener set right after decides whether the
        // banner is shown.
        adView.loadAd(adBuilder.build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adView.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The casts require the host to be MainActivity; menu item 2 is this screen's drawer
        // entry.
        if (getActivity() != null) {
            ((MainActivity)getActivity()).getSupportActionBar().setTitle(R.string.quran_dua_info);
            ((MainActivity)getActivity()).setCheckedMenuItem(2);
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
