package app.search;

import android.view.View;

/**
 * Posted 1000 ms after SearchTask when results is null, meaning no rows were found or the query
 * threw.
 */
public class NoResultsRunnable implements Runnable {

    final private SearchFragment.SearchTask task;

    public NoResultsRunnable(SearchFragment.SearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // স্ক্যালটন ইফেক্ট বন্ধ করুন
        task.fragment.shimmerView.b();
        task.fragment.shimmerView.setVisibility(View.GONE);
        
        task.fragment.noDataText.setText(task.fragment.noDataMessage);
        task.fragment.noDataText.setVisibility(View.VISIBLE);
        task.fragment.recyclerView.setVisibility(View.GONE);
        // resultCount is not assigned here. The subtitle shows whatever value the field already
        // holds.
        String subTitle = "\u200e\u201c" + task.fragment.searchText + "\u201d \u09aa\u09be\u0993\u09df\u09be \u0997\u09c7\u099b\u09c7 " + b.t.m.l(String.valueOf(task.fragment.resultCount)) + " \u099f\u09bf \u09a6\u09c1\u2018\u0986\u09a4\u09c7";

        // Skipped when i() returns null.
        if (task.fragment.i() != null)
            ((b.b.c.l) task.fragment.i()).s().t(subTitle);

        // Runs after the current message, so it follows the subtitle call above.
        task.fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (task.fragment.i() != null)
                    ((b.b.c.l) task.fragment.i()).s().r(task.fragment.subtitle);
            }
        });

        // Shown before the request. The listener hides it on failure and shows it on load.
        task.fragment.bigAdView.setVisibility(View.VISIBLE);
        c.d.b.b.a.i bigAdView = task.fragment.bigAdView;
        c.d.b.b.a.e_2 adRequest = new c.d.b.b.a.e_2(new c.d.b.b.a.e_2.a_2());
        bigAdView.a(adRequest);
        task.fragment.bigAdView.setAdListener(new c.d.b.b.a.c_2() {
            @Override
            public void c(c.d.b.b.a.l fail) {
                task.fragment.bigAdView.setVisibility(View.GONE);
            }

            @Override
            public void f() {
                task.fragment.bigAdView.setVisibility(View.VISIBLE);
            }
        });
    }
}
