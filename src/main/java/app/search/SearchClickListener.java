/*
 * A click handler that starts a search for the given HomeFragment through HomeFragment.startSearch
 * when its view is tapped.
 */
package app.search;

import android.view.View;

public class SearchClickListener implements View.OnClickListener {

    private final HomeFragment fragment;

    public SearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HomeFragment.startSearch(fragment);
    }
}
