package app.quran.dua.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;

import java.util.ArrayList;

import app.ItemClickSupport;
import app.model.Chapter;
import app.quran.ui.CategoryAdapter;
import app.ui.actions.ResumeLastReadTask;
import app.util.Utils;

/**
 * Drawer Bookmark: the reading place kept in "last_read_ayah" as one card (title, dua count, and
 * the number of the dua reached); a tap opens it as Last read does. With nothing kept, a message.
 */
public class BookmarkFragment extends Fragment {

    public BookmarkFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences lastRead = getActivity().getSharedPreferences("last_read_ayah", Context.MODE_PRIVATE);
        long id = lastRead.getLong("id", 0);
        long ayahCount = lastRead.getLong("ayah_count", 0);
        // The same rule as ResumeLastReadTask: both must be nonzero.
        if (id == 0 || ayahCount == 0) {
            TextView emptyText = new TextView(getActivity());
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setText(R.string.bookmark_empty);
            return emptyText;
        }

        Chapter place = new Chapter();
        place.id = id;
        place.title = lastRead.getString("title", null);
        place.startVerse = 1;
        place.endVerse = ayahCount;
        place.subtitle = Utils.toBengaliDigits(String.valueOf(lastRead.getInt("LAST_READ_POSITION", 0) + 1));
        ArrayList<Chapter> places = new ArrayList<>();
        places.add(place);

        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CategoryAdapter(getActivity(), places));
        new ItemClickSupport(recyclerView).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View clickedView) {
                new ResumeLastReadTask((MainActivity) getActivity()).run();
            }
        };
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.nav_bookmark);
            ((MainActivity) getActivity()).clearSubtitleLater();
            ((MainActivity) getActivity()).setCheckedMenuItem(5);
            MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }
}
