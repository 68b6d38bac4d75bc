/*
 * Shows the user's saved favourite duas in a vertical RecyclerView and adjusts the shared toolbar
 * while it is on screen. onCreateView loads a banner ad, reads the favourites once from
 * FavouriteStore, and binds them through DuaAdapter. onResume then warns when the list is empty,
 * sets the title and a count subtitle, and turns off the drawer indicator. Both the toolbar
 * navigation click and the hardware back key stop the audio player that DuaAdapter shares across
 * screens before leaving, so playback does not outlive this screen.
 */
package app.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.database.FavouriteStore;
import app.model.Ayah;
import app.quran.ui.DuaAdapter;
import app.util.Utils;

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
import java.util.Arrays;
import java.util.List;

public class FavouriteFragment extends Fragment {

    public RecyclerView favouriteList;
    public DuaAdapter adapter;
    public ArrayList<Ayah> favourites;
    public SharedPreferences preferences;
    public LinearLayoutManager layoutManager;
    /**
     * Number of favourites captured in onCreateView and shown in the subtitle by onResume; it
     * stays 0 when the store returns null, because it is only assigned inside the non-null branch.
     */
    public int favouriteCount;
    public ViewPager2 viewPager;


    public FavouriteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_favourite_dua, container, false);

        // Starts the Mobile Ads SDK with an empty completion callback, so the banner request below
        // is issued without waiting for initialization to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        final AdView adView = (AdView) rootView.findViewById(R.id.adView_favourite);

        // The request configuration is process-wide static state on MobileAds, so setting it here
        // affects every later ad request, including the ones HomeFragment makes.
        List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Visibility follows the load result: a failed load removes the banner's space from the
        // layout with GONE, and a successful load makes it visible.
        adView.setAdListener(new AdListener() {

            //When Ad is failed to load.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

        });

        // get the Database Store object
        FavouriteStore store = FavouriteStore.getInstance(getActivity());


        //get an ArrayList of Favourite Dua from database
        favourites = store.getFavourites();


        //find recyclerview for favourite items
        favouriteList = (RecyclerView) rootView.findViewById(R.id.favrecyclerViewDua);

        viewPager = (ViewPager2) rootView.findViewById(R.id.viewPager_Favourite);



        // The preferences are only obtained while the fragment is attached; the getString call
        // below depends on this having run.
        if (getActivity() != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }

        //get if it is viewed vertically or horizontally
        final String viewType = preferences.getString("pageView", "horizontal");


        //set adapter for favourite item list
        adapter = new DuaAdapter(getActivity(), favourites);

        // A null list from the store leaves the RecyclerView without an adapter or layout manager
        // and leaves favouriteCount at 0; a non-null list, even an empty one, is bound as a
        // vertical list.
        if (favourites != null) {
            favouriteCount = favourites.size();

            // The pager is always hidden, so favourites are shown only as a scrolling list,
            // whatever the pageView preference holds.
            viewPager.setVisibility(View.GONE);

            layoutManager = new LinearLayoutManager(getActivity());
            favouriteList.setAdapter(adapter);
            favouriteList.setLayoutManager(layoutManager);

        }

        // drawerToggle is a static shared with MainActivity, so this listener replaces whatever
        // navigation handler another screen installed; it takes effect because onResume disables
        // the drawer indicator.
        MainActivity.drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }

                // The shared player is torn down only while it is playing; stop, reset and release
                // run in that order and the field is then nulled, so no other code is left holding
                // a released player. An IllegalStateException from a player in the wrong state is
                // printed and ignored.
                if (DuaAdapter.sharedPlayer != null) {
                    if (DuaAdapter.sharedPlayer.isPlaying()) {
                        try {
                            DuaAdapter.sharedPlayer.stop();
                            DuaAdapter.sharedPlayer.reset();
                            DuaAdapter.sharedPlayer.release();
                            DuaAdapter.sharedPlayer = null;
                        } catch (IllegalStateException n) {
                            n.printStackTrace();
                        }
                    }
                }

            }
        });

        return rootView;
    }

    //Updates the toolbar title and item count
    @Override
    public void onResume() {
        super.onResume();

        // Null and empty lists both produce the same short toast; the fragment still continues to
        // set up the toolbar and key handling afterwards.
        if (favourites == null) {
            Toast.makeText(getContext(), "\u09aa\u099b\u09a8\u09cd\u09a6\u09a8\u09c0\u09df \u09a4\u09be\u09b2\u09bf\u0995\u09be\u09df \u098f\u0996\u09a8\u09cb \u0995\u09cb\u09a8 \u09a6\u09c1\u2018\u0986 \u09a8\u09c7\u0987", Toast.LENGTH_SHORT).show();
        } else if (favourites.size() == 0) {
            Toast.makeText(getContext(), "\u09aa\u099b\u09a8\u09cd\u09a6\u09a8\u09c0\u09df \u09a4\u09be\u09b2\u09bf\u0995\u09be\u09df \u098f\u0996\u09a8\u09cb \u0995\u09cb\u09a8 \u09a6\u09c1\u2018\u0986 \u09a8\u09c7\u0987", Toast.LENGTH_SHORT).show();
        }

        // This refreshes the adapter with the same list object loaded in onCreateView; the store
        // is not queried again here, so changes made elsewhere only appear once the view is
        // recreated.
        adapter.notifyDataSetChanged();

        //getActivity() could be null
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.nav_favourite);

            final Handler mainHandler = new Handler(Looper.getMainLooper());

            // The subtitle is set in a later pass of the main looper, after the title above. The
            // activity is checked again inside the Runnable because the fragment may have been
            // detached by the time it runs. For example, with 3 favourites the count is converted
            // to Bengali digits and joined with a fixed suffix.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    //getActivity() could be null
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle(Utils.toBengaliDigits(String.valueOf(favouriteCount)) + " \u099f\u09bf \u09a6\u09c1\u2018\u0986");
                    }
                }
            });

            // Turning off the drawer indicator makes the toolbar show its navigation control
            // instead of the drawer icon, and clicks on it reach the listener set in onCreateView.
            MainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
        }

        // The root view must be focusable and hold focus, or it never receives the key events
        // handled below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release of BACK is consumed. The press returns false and passes on,
                // so each back tap is acted on once.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener

                    if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {

                        // An open drawer is closed first and the screen stays; only a back press
                        // with the drawer closed stops audio and navigates back.
                        MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        //Stop music
                        if (DuaAdapter.sharedPlayer != null) {
                            if (DuaAdapter.sharedPlayer.isPlaying()) {
                                try {
                                    DuaAdapter.sharedPlayer.stop();
                                    DuaAdapter.sharedPlayer.reset();
                                    DuaAdapter.sharedPlayer.release();
                                    DuaAdapter.sharedPlayer = null;
                                } catch (IllegalStateException n) {
                                    n.printStackTrace();
                                }
                            }
                        }

                        // Navigation happens after the player is stopped, so audio does not keep
                        // playing on the screen underneath.
                        getActivity().onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });
    }



}
