package app.quran.dua.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.ViewerActivity;

import java.util.ArrayList;

import app.ItemClickSupport;
import app.database.DatabaseManager;
import app.model.Chapter;
import app.quran.ui.CategoryAdapter;

/**
 * Drawer Quran: the chapters (sections) as cards; a tap opens the chapter in ViewerActivity from
 * its first dua, as the Home tiles do.
 */
public class ReadingFragment extends Fragment {

    public ArrayList<Chapter> sections;

    public ReadingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sections = DatabaseManager.getInstance(getActivity()).loadSections();
        recyclerView.setAdapter(new CategoryAdapter(getActivity(), sections));

        new ItemClickSupport(recyclerView).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View clickedView) {
                Chapter section = sections.get(position);

                Bundle bundle = new Bundle();
                bundle.putLong("id", section.id);
                bundle.putLong("ayah_count", section.endVerse);
                bundle.putString("title", section.title);
                bundle.putString("type", "chapter");
                bundle.putInt("LAST_READ_POSITION", 0);

                Intent intent = new Intent(getActivity(), ViewerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                //Save Last Read Data, as HomeFragment does
                SharedPreferences.Editor lastDataEditor = getActivity().getSharedPreferences("Data", Context.MODE_PRIVATE).edit();
                lastDataEditor.putLong("id", section.id);
                lastDataEditor.putLong("ayah_count", section.endVerse);
                lastDataEditor.putString("type", "chapter");
                lastDataEditor.putString("sub_title", section.title);
                lastDataEditor.apply();
            }
        };
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.nav_quran);
            ((MainActivity) getActivity()).getSupportActionBar().setSubtitle(null);
            ((MainActivity) getActivity()).setCheckedMenuItem(1);
            MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }
}
