/*
 * Runs a text search over the ayah database and lists the matches, with a shimmer placeholder
 * while it works and banner ads around it. onCreate reads the search string from the arguments,
 * onCreateView finds the views and starts a SearchTask, and onViewCreated sets up the ads.
 * SearchTask picks the column to search from saved preferences and fills results, noDataMessage
 * and subtitle in the background. It then posts either ResultsRunnable or NoResultsRunnable to the
 * main-thread handler one second later. These public fields are the state the task and both
 * runnables share.
 */
package app.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.database.DatabaseManager;
import app.model.Ayah;
import app.quran.ui.AyahAdapter;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.fastscroll.FastScrollRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchFragment extends Fragment {
    public AdView bigAdView;

    public FastScrollRecyclerView recyclerView;
    public TextView noDataText;
    /**
     * onPreExecute resets this to an empty list and the background search overwrites it. It ends
     * up null when nothing matched or the query threw, which is how onPostExecute picks
     * NoResultsRunnable.
     */
    public ArrayList<Ayah> results = new ArrayList<>();
    public AyahAdapter adapter;
    public String searchText;
    /**
     * subtitle and noDataMessage are set by whichever search branch ran and read by the runnables
     * for the action bar and the empty message.
     */
    public String subtitle;
    public String noDataMessage;
    public int resultCount;
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public ShimmerFrameLayout shimmerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, searchText stays null and the LIKE pattern becomes "%null%".
        if (getArguments() != null) {
            searchText = getArguments().getString("search_string");
            getArguments().getString("search_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        recyclerView = (FastScrollRecyclerView) view.findViewById(R.id.searchRecyclerView);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        shimmerView = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        // Started only after the three views are found, because onPreExecute binds the list
        // adapter and starts the shimmer on them.
        new SearchTask().execute();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Only this small banner is loaded here; bigAdView is stored and loaded by
        // NoResultsRunnable when nothing is found.
        final AdView adView = (AdView) view.findViewById(R.id.adView_Search);
        bigAdView = (AdView) view.findViewById(R.id.adView_searchBig);
        String deviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
        List<String> testDeviceIds = new ArrayList<>();

        testDeviceIds.clear();
        testDeviceIds.addAll(Collections.singletonList(deviceId));

        // The configuration is set before the first loadAd below, so it applies to that request.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();

        MobileAds.setRequestConfiguration(configuration);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError fail) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Searches on a background thread and hands the outcome to a runnable on the main thread. The
     * constructor reads preferences through getActivity(), so the task must be built while the
     * fragment is attached.
     */
    class SearchTask extends AsyncTask<Void, Void, Void> {
        // outer fragment, used by the result runnables
        final SearchFragment fragment = SearchFragment.this;
        SharedPreferences prefs;
        boolean searchArabic;
        boolean searchTranslate;

        public SearchTask() {
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // arabicAyah defaults to true and translate to false, so with nothing saved the Arabic
            // text is searched. arabicAyah is tested first and wins if both are true; the tafseer
            // branch runs only when both are false.
            searchArabic = prefs.getBoolean("arabicAyah", true);
            searchTranslate = prefs.getBoolean("translate", false);
        }


        protected Void doInBackground(Void... voids) {
            if (searchArabic) {
                String search = searchText;
                Context context = SearchFragment.this.getActivity();

                DatabaseManager manager = DatabaseManager.getInstance(context);
                ArrayList<Ayah> list = null;
                try {
                    // The search text is a bound argument wrapped in %, so LIKE matches it
                    // anywhere in arabic_plain; a search for X runs LIKE '%X%'. The cursor is kept
                    // in the static DatabaseManager.ayahCursor.
                    DatabaseManager.ayahCursor = manager.helper.getReadableDatabase().rawQuery("select * from ayah where arabic_plain like ?", new String[]{"%" + search + "%"});
                    // The list is created only when at least one row exists, so zero matches leave
                    // list null, the same as an error, and both end in NoResultsRunnable.
                    if (DatabaseManager.ayahCursor.moveToFirst()) {
                        list = new ArrayList<>();
                        do {
                            Ayah ayah = new Ayah();
                            ayah.verseId = DatabaseManager.ayahCursor.getLong(DatabaseManager.ayahCursor.getColumnIndex("verse_id"));
                            ayah.titleBn = DatabaseManager.ayahCursor.getString(DatabaseManager.ayahCursor.getColumnIndex("title_bn"));
                            ayah.arabic = DatabaseManager.ayahCursor.getString(DatabaseManager.ayahCursor.getColumnIndex("arabic"));
                            ayah.bangla = DatabaseManager.ayahCursor.getString(DatabaseManager.ayahCursor.getColumnIndex("bangla"));
                            ayah.fileName = DatabaseManager.ayahCursor.getString(DatabaseManager.ayahCursor.getColumnIndex("file_name"));
                            ayah.tafseer = DatabaseManager.ayahCursor.getString(DatabaseManager.ayahCursor.getColumnIndex("tafseer"));
                            list.add(ayah);
                        } while (DatabaseManager.ayahCursor.moveToNext());
                    }
                } catch (Exception e) {
                    // An exception thrown part-way through the rows discards the rows already
                    // copied.
                    list = null;
                } finally {
                    if (DatabaseManager.ayahCursor != null) {
                        DatabaseManager.ayahCursor.close();
                    }
                }

                // Written on the background thread; the runnables read it later on the main
                // thread.
                results = list;
                // Each branch sets its own noDataMessage and subtitle for the runnables to show.
                noDataMessage = "\u0986\u09b0\u09ac\u09c0 \u09a6\u09c1\u2018\u0986\u09a4\u09c7 \u0995\u09bf\u099b\u09c1\u0987 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf";
                subtitle = "\u0986\u09b0\u09ac\u09c0 \u09a6\u09c1\u2018\u0986\u09a4\u09c7 \u0996\u09cb\u0981\u099c\u09be \u09b9\u09df\u09c7\u099b\u09c7";

            } else if (searchTranslate) {
                String search = searchText;
                Context context = SearchFragment.this.getActivity();

                DatabaseManager manager = DatabaseManager.getInstance(context);
                ArrayList<Ayah> list = null;
                try {
                    // Same steps as the Arabic branch, but matching the bangla column.
                    DatabaseManager.ayahCursor = manager.helper.getReadableDatabase().rawQuery("select * from ayah where bangla like ?", new String[]{"%" + search + "%"});
                    if (DatabaseManager.ayahCursor.moveToFirst()) {
                        list = new ArrayList<>();
                        do {
                            Ayah ayah = new Ayah();
                            ayah.verseId = DatabaseManager.ayahCursor.getLong(DatabaseManager.ayahCursor.getColumnIndex("verse_id"));
                            ayah.titleBn = DatabaseManager.ayahCursor.getString(DatabaseManager.ayahCursor.getColumnIndex("title_bn"));
                            ayah.arabic = DatabaseManager.ayahCursor.getString(DatabaseManager.ayahCursor.getColumnIndex("arabic"));
                            ayah.bangla = DatabaseManager.ayahCursor.getString(DatabaseManager.ayahCursor.getColumnIndex("bangla"));
                            ayah.fileName = DatabaseManager.ayahCursor.getString(DatabaseManager.ayahCursor.getColumnIndex("file_name"));
                            ayah.tafseer = DatabaseManager.ayahCursor.getString(DatabaseManager.ayahCursor.getColumnIndex("tafseer"));

                            list.add(ayah);
                        } while (DatabaseManager.ayahCursor.moveToNext());
                    }
                } catch (Exception e) {
                    list = null;
                } finally {
                    if (DatabaseManager.ayahCursor != null) {
                        DatabaseManager.ayahCursor.close();
                    }
                }

                results = list;
                noDataMessage = "\u0985\u09a8\u09c1\u09ac\u09be\u09a6\u09c7 \u0995\u09bf\u099b\u09c1\u0987 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf";
                subtitle = "\u0985\u09a8\u09c1\u09ac\u09be\u09a6\u09c7 \u0996\u09cb\u0981\u099c\u09be \u09b9\u09df\u09c7\u099b\u09c7";
            } else {
                String search = searchText;
                Context context = SearchFragment.this.getActivity();
                DatabaseManager manager = DatabaseManager.getInstance(context);
                // Whatever searchTafseer returns becomes results. Only a null return leads to
                // NoResultsRunnable, so an empty list would reach ResultsRunnable and show a count
                // of zero.
                results = manager.searchTafseer(search);
                noDataMessage = "\u09a4\u09be\u09ab\u09b8\u09c0\u09b0\u09c7 \u0995\u09bf\u099b\u09c1\u0987 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf";
                subtitle = "\u09a4\u09be\u09ab\u09b8\u09c0\u09b0\u09c7 \u0996\u09cb\u0981\u099c\u09be \u09b9\u09df\u09c7\u099b\u09c7";
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Both outcomes wait 1000 ms on the main handler before touching the views, so the
            // shimmer stays up for at least that second after the search ends.
            if(results == null) {
                handler.postDelayed(new NoResultsRunnable(this),1000);
            }
            else {
                handler.postDelayed(new ResultsRunnable(this),1000);
            }

        }
        /**
         * Runs on the main thread before doInBackground. It clears results, binds an empty adapter
         * with a linear layout so the list is ready, and starts the shimmer that the runnables
         * later stop.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            results = new ArrayList<>();
            adapter = new AyahAdapter(getActivity(), new ArrayList<>());
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            // স্ক্যালটন ইফেক্ট শুরু করুন
            shimmerView.startShimmer();
        }
    }
}
