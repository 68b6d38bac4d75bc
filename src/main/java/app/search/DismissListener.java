/*
 * A click handler that closes the search sheet held by the given HomeFragment each time its view
 * is tapped.
 */
package app.search;

import android.view.View;

public class DismissListener implements View.OnClickListener {

    private final HomeFragment fragment;

    public DismissListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchSheet.dismiss();
    }
}
