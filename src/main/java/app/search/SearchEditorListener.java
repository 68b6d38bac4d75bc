/*
 * Starts a search through HomeFragment.startSearch when the keyboard's search action is pressed in
 * the text field.
 */
package app.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class SearchEditorListener implements TextView.OnEditorActionListener {
    private final HomeFragment fragment;

    public SearchEditorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            HomeFragment.startSearch(fragment);
            return true;
        }
        // Any other action returns false and is left to the default handling.
        return false;
    }
}
