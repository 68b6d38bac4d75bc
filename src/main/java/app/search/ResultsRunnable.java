/*
 * Shows the found ayahs. It stops and hides the shimmer, shows the list and hides the no-data
 * text, and binds a fresh AyahAdapter over the fragment's results. It then sets the action bar
 * title with the match count and posts the subtitle. It relies on SearchTask having filled
 * results, searchText and subtitle on the fragment first; results must be non-null, which
 * onPostExecute checks before posting this runnable.
 */
package app.search;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.quran.ui.AyahAdapter;
import app.util.Utils;

public class ResultsRunnable implements Runnable {

    private final SearchFragment.SearchTask task;

    public ResultsRunnable(SearchFragment.SearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // স্ক্যালটন ইফেক্ট বন্ধ করুন
        task.fragment.shimmerView.stopShimmer();
        task.fragment.shimmerView.setVisibility(View.GONE);
        task.fragment.recyclerView.setVisibility(View.VISIBLE);
        task.fragment.noDataText.setVisibility(View.GONE);
        // This adapter replaces the empty one that onPreExecute bound, built over the results list
        // from the search.
        task.fragment.adapter = new AyahAdapter(task.fragment.getActivity(), task.fragment.results);
        task.fragment.adapter.notifyDataSetChanged();
        task.fragment.recyclerView.setAdapter(task.fragment.adapter);
        // The count is set before the title is built, so the title shows this search's
        // total.
        task.fragment.resultCount = task.fragment.results.size();
        final String title = "\u200e\u201c" + task.fragment.searchText + "\u201d \u09aa\u09be\u0993\u09df\u09be \u0997\u09c7\u099b\u09c7 " + Utils.toBengaliDigits(String.valueOf(task.fragment.resultCount)) + " \u099f\u09bf \u09a6\u09c1\u2018\u0986\u09a4\u09c7";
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
    }
}
