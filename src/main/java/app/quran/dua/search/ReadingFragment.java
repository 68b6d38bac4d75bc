package app.quran.dua.search;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;

import java.util.ArrayList;

import app.category.CategoryListFragment;
import app.database.DatabaseManager;
import app.model.Chapter;

/**
 * Drawer Quran: the chapters (sections) as cards, like the categories screen; a tap opens the
 * chapter in ViewerActivity from its first dua, as the Home tiles do.
 */
public class ReadingFragment extends CategoryListFragment {

    public ReadingFragment() {
        type = "chapter";
    }

    @Override
    public ArrayList<Chapter> loadList() {
        return DatabaseManager.getInstance(requireActivity()).loadSections();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.nav_quran);
            ((MainActivity) getActivity()).clearSubtitleLater();
            ((MainActivity) getActivity()).setCheckedMenuItem(1);
            MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }
}
