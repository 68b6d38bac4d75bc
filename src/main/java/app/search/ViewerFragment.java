/*
 * Loads one chapter's or category's duas from DatabaseManager and shows them in a
 * FastScrollRecyclerView with AyahAdapter2. The saved pageView preference picks either a vertical
 * list or horizontal pages that snap one card at a time. onCreate reads the arguments,
 * onCreateView builds the list and jumps to the stored position, onResume sets the toolbar title,
 * and onPause records the first visible item. saveReadingPlace writes back the same fields the
 * arguments fill, so the bundle keys and the preference keys must stay identical.
 */
package app.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.fastscroll.FastScrollRecyclerView;

import java.util.ArrayList;

import app.database.DatabaseManager;
import app.model.Ayah;
import app.quran.ui.AyahAdapter2;

/**
 * Lists the duas of one chapter (section) or category in AyahAdapter2 cards, from the arguments
 * that HomeFragment, CategoryListFragment and ResumeLastReadTask send: id, ayah_count, title, type
 * ("chapter" or "category") and LAST_READ_POSITION. The reading place is kept in "last_read_ayah"
 * under the same keys, for the drawer's Last read.
 */
public class ViewerFragment extends Fragment {

    public FastScrollRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public AyahAdapter2 adapter;
    public ArrayList<Ayah> ayahs;

    public long id, ayahCount;
    public String title, type;
    /**
     * Starts as the argument value, then is replaced by the first visible item on each pause.
     */
    public int lastReadPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getLong("id");
            ayahCount = args.getLong("ayah_count");
            title = args.getString("title");
            type = args.getString("type");
            // Missing arguments leave id and ayahCount at 0 and title and type null.
            lastReadPosition = args.getInt("LAST_READ_POSITION", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewer, container, false);
        recyclerView = view.findViewById(R.id.viewerRecyclerView);

        DatabaseManager manager = DatabaseManager.getInstance(requireActivity());
        // Any type other than "category", null included, loads a section.
        if ("category".equals(type)) {
            ayahs = manager.loadCategoryVerses(id, ayahCount);
        } else {
            ayahs = manager.loadSectionVerses(id, ayahCount);
        }

        // Same rule as AyahAdapter2's view types: only "vertical" is the vertical list; anything
        // else pages sideways, one card at a time.
        String pageView = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("pageView", "vertical");
        // matches with this literal is an exact, case-sensitive comparison, so "horizontal" or
        // "Vertical" both give sideways paging.
        boolean vertical = pageView.matches("vertical");
        layoutManager = new LinearLayoutManager(requireActivity(),
                vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        if (!vertical) {
            // The snap helper makes each fling settle on exactly one card. In this mode
            // FastScrollRecyclerView draws no thumb, because it only acts on vertical lists.
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }

        adapter = new AyahAdapter2(requireActivity(), ayahs);
        recyclerView.setAdapter(adapter);
        // Applied before the first layout, so the list opens at the stored card instead of the
        // top.
        recyclerView.scrollToPosition(lastReadPosition);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Set on every resume, so the title comes back after another screen has changed it.
        if (activity != null && activity.getSupportActionBar() != null && title != null) {
            activity.getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause records the place whenever the screen stops being in front.
        saveReadingPlace();
    }

    /**
     * Keeps the first visible dua as the reading place, here and in "last_read_ayah", with the
     * keys ResumeLastReadTask reads.
     */
    public void saveReadingPlace() {
        if (layoutManager != null) {
            int first = layoutManager.findFirstVisibleItemPosition();
            // NO_POSITION occurs when nothing is laid out, for example with an empty list; the
            // previous position is kept then.
            if (first != RecyclerView.NO_POSITION) {
                lastReadPosition = first;
            }
        }
        // Uses requireActivity, so this must only run while attached, as it does from onPause.
        SharedPreferences.Editor editor = requireActivity()
                .getSharedPreferences("last_read_ayah", Context.MODE_PRIVATE).edit();
        editor.putLong("id", id);
        editor.putLong("ayah_count", ayahCount);
        editor.putString("title", title);
        editor.putString("type", type);
        editor.putInt("LAST_READ_POSITION", lastReadPosition);
        // apply writes in the background, so the pause is not held up by disk I/O.
        editor.apply();
    }
}
