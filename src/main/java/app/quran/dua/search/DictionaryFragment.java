package app.quran.dua.search;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.fragment.app.Fragment;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;

import app.database.DatabaseHelper;

/**
 * Drawer Dictionary: every distinct word of the shipped word-by-word rows (bywords), the Arabic
 * word over its Bengali meaning.
 */
public class DictionaryFragment extends Fragment {

    public Cursor wordsCursor;

    public DictionaryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        wordsCursor = DatabaseHelper.getInstance(getActivity()).getReadableDatabase().rawQuery(
                "SELECT MIN(_id) AS _id, words_ar, translate_bn FROM bywords"
                        + " GROUP BY words_ar, translate_bn ORDER BY words_ar", null);
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, wordsCursor,
                new String[]{"words_ar", "translate_bn"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (wordsCursor != null) {
            wordsCursor.close();
            wordsCursor = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.nav_dictionary);
            ((MainActivity) getActivity()).clearSubtitleLater();
            ((MainActivity) getActivity()).setCheckedMenuItem(7);
            MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }
}
