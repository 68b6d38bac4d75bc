/*
 * Shows the empty-result state for a finished search. It stops and hides the shimmer placeholder,
 * shows the fragment's no-data message in place of the list, sets the action bar title from the
 * search text and a zero count, then posts the subtitle and loads the large ad. It reads and
 * writes fields of the SearchFragment reached through the SearchTask it was built with, so
 * noDataMessage, subtitle and searchText must be filled before it runs.
 */
package app.search;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.util.Utils;

public class NoResultsRunnable implements Runnable {

    final private SearchFragment.SearchTask task;

    public NoResultsRunnable(SearchFragment.SearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // স্ক্যালটন ইফেক্ট বন্ধ করুন
        task.fragment.shimmerView.stopShimmer();
        task.fragment.shimmerView.setVisibility(View.GONE);
        
        task.fragment.noDataText.setText(task.fragment.noDataMessage);
        task.fragment.noDataText.setVisibility(View.VISIBLE);
        task.fragment.recyclerView.setVisibility(View.GONE);
        // Nothing was found, so the count is zero, whatever an earlier search left in the field.
        task.fragment.resultCount = 0;
        // The title wraps searchText in quotes and appends the zero count after
        // Utils.toBengaliDigits converts it.
        String title = "\u200e\u201c" + task.fragment.searchText + "\u201d \u09aa\u09be\u0993\u09df\u09be \u0997\u09c7\u099b\u09c7 " + Utils.toBengaliDigits(String.valueOf(task.fragment.resultCount)) + " \u099f\u09bf \u09a6\u09c1\u2018\u0986\u09a4\u09c7";

        // Skipped when getActivity() returns null.
        if (task.fragment.getActivity() != null)
            ((AppCompatActivity) task.fragment.getActivity()).getSupportActionBar().setTitle(title);

        // Runs after the current message, so it follows the title call above.
        task.fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (task.fragment.getActivity() != null)
                    ((AppCompatActivity) task.fragment.getActivity()).getSupportActionBar().setSubtitle(task.fragment.subtitle);
            }
        });

        // The big ad is shown before loading and attached to its listener after loadAd; a failed
        // load hides it again, a successful one keeps it visible.
        task.fragment.bigAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        task.fragment.bigAdView.loadAd(adRequest);
        task.fragment.bigAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError fail) {
                task.fragment.bigAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                task.fragment.bigAdView.setVisibility(View.VISIBLE);
            }
        });
    }
}
