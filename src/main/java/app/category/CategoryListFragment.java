package app.category;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.ViewerActivity;

import java.util.ArrayList;

import app.ItemClickSupport;
import app.database.DatabaseManager;
import app.model.Chapter;
import app.quran.ui.CategoryAdapter;

/**
 * Home tile 3: the categories as CategoryAdapter cards; a tap opens the category's duas in
 * ViewerActivity from the first one and keeps it in the "Data" preferences, as HomeFragment does
 * for the chapters.
 */
public class CategoryListFragment extends Fragment {

    public ArrayList<Chapter> categories;
    public RecyclerView recyclerView;
    /** The viewer's "type" for the listed items. */
    public String type = "category";

    public CategoryListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        categories = loadList();
        recyclerView.setAdapter(new CategoryAdapter(requireActivity(), categories));

        new ItemClickSupport(recyclerView).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View clickedView) {
                Chapter category = categories.get(position);

                Bundle bundle = new Bundle();
                bundle.putLong("id", category.id);
                bundle.putLong("ayah_count", category.endVerse);
                bundle.putString("title", category.title);
                bundle.putString("type", type);
                bundle.putInt("LAST_READ_POSITION", 0);

                Intent intent = new Intent(getActivity(), ViewerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                //Save Last Read Data
                SharedPreferences.Editor lastDataEditor = requireActivity().getSharedPreferences("Data", Context.MODE_PRIVATE).edit();
                lastDataEditor.putLong("id", category.id);
                lastDataEditor.putLong("ayah_count", category.endVerse);
                lastDataEditor.putString("type", type);
                lastDataEditor.putString("sub_title", category.title);
                lastDataEditor.apply();
            }
        };
        return recyclerView;
    }

    public ArrayList<Chapter> loadList() {
        return DatabaseManager.getInstance(requireActivity()).loadCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(R.string.title_categories);
            activity.getSupportActionBar().setSubtitle(null);
        }
    }
}
