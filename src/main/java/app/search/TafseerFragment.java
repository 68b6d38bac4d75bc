/*
 * Builds a list of duas from one of several sources and shows it in a RecyclerView of
 * TafseerAdapter rows, scrolled to the tapped item. onCreate copies the arguments into fields.
 * onCreateView calls loadVerses, which picks the source from fromWhere and type; for searches it
 * calls loadSearchMatches, which queries the ayah table directly through the manager's helper. The
 * toolbar subtitle is swapped while the view exists: onCreateView saves the old one in
 * previousSubtitle and onDestroyView restores it, so these two steps must stay paired.
 */
package app.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;

import java.util.ArrayList;

import app.database.DatabaseManager;
import app.database.FavouriteStore;
import app.model.Ayah;
import app.quran.ui.TafseerAdapter;

/**
 * The tafseer of a list of duas in TafseerAdapter rows, opened at the tapped dua ("position"), in
 * the container of the activity it runs in. Which list depends on "fromWhere": "nonSearch" for the
 * chapter or category of "id", "ayah_count" and "type"; "Search" for the matches of "KeyWord" in
 * the field the search used; "Favourite" for the favourites. "sub_title" is shown as the toolbar
 * subtitle while it is open.
 */
public class TafseerFragment extends Fragment {

    public RecyclerView recyclerView;
    public TafseerAdapter adapter;
    public ArrayList<Ayah> verses;

    /**
     * Adapter index to scroll to; it is 0 when the argument is absent.
     */
    public int position;
    public long id, ayahCount;
    public String type, fromWhere, keyWord, subTitle;
    /** The subtitle shown before this fragment, put back when its view goes. */
    public CharSequence previousSubtitle;

    public static TafseerFragment newInstance(Bundle args) {
        TafseerFragment fragment = new TafseerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position", 0);
            // getLong gives 0 for a missing key, so a bundle without these keys passes 0 to the
            // loaders.
            id = args.getLong("id");
            ayahCount = args.getLong("ayah_count");
            type = args.getString("type");
            fromWhere = args.getString("fromWhere");
            keyWord = args.getString("KeyWord");
            subTitle = args.getString("sub_title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tafseer, container, false);
        recyclerView = view.findViewById(R.id.tafseerRecyclerView);

        // Runs on every view creation, so coming back from the back stack reads the database
        // again.
        verses = loadVerses(requireActivity());
        adapter = new TafseerAdapter(verses, requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        // Jumps straight to the tapped dua before the first layout, without a smooth scroll.
        recyclerView.scrollToPosition(position);

        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            // Saved before it is overwritten, so onDestroyView can put back whatever the host
            // screen showed.
            previousSubtitle = actionBar.getSubtitle();
            actionBar.setSubtitle(subTitle);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The activity can already be gone here, so the action bar is looked up with a null check;
        // requireActivity would throw instead.
        ActionBar actionBar = getActivity() == null ? null : ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(previousSubtitle);
        }
    }

    /** The duas of the list the tap came from; empty when there are none. */
    public ArrayList<Ayah> loadVerses(Context context) {
        DatabaseManager manager = DatabaseManager.getInstance(context);
        ArrayList<Ayah> list;
        // The constant-first equals keeps a null fromWhere from throwing. A null fromWhere falls
        // through to the type test and, failing that, to the section loader.
        if ("Search".equals(fromWhere)) {
            list = loadSearchMatches(context, manager, keyWord);
        } else if ("Favourite".equals(fromWhere)) {
            // The adapter gets a list of its own, built from the store's favourites.
            list = new ArrayList<>(FavouriteStore.getInstance(context).getFavourites());
        } else if ("category".equals(type)) {
            list = manager.loadCategoryVerses(id, ayahCount);
        } else {
            list = manager.loadSectionVerses(id, ayahCount);
        }
        // A null from any loader becomes an empty list, so the adapter always receives a non-null
        // list.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The same matches, in the same order, as SearchFragment gives for this keyword: the field is
     * chosen by the same saved flags (Arabic first, then translation, else tafseer).
     */
    public static ArrayList<Ayah> loadSearchMatches(Context context, DatabaseManager manager, String keyWord) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String column;
        // Arabic search is the default when the flag was never saved. For example, arabicAyah
        // false with translate true searches the bangla column.
        if (prefs.getBoolean("arabicAyah", true)) {
            column = "arabic_plain";
        } else if (prefs.getBoolean("translate", false)) {
            column = "bangla";
        } else {
            // Tafseer matches come straight from the manager and are returned as given, possibly
            // null, which loadVerses turns into an empty list.
            return manager.searchTafseer(keyWord);
        }
        ArrayList<Ayah> list = new ArrayList<>();
        // Only the column name goes into the SQL text, and it is always one of two fixed names.
        // The keyword is a bound argument wrapped in %, so it matches anywhere in the field:
        // "rabb" becomes "%rabb%".
        Cursor cursor = manager.helper.getReadableDatabase().rawQuery(
                "select * from ayah where " + column + " like ?", new String[]{"%" + keyWord + "%"});
        try {
            while (cursor.moveToNext()) {
                Ayah ayah = new Ayah();
                // getColumnIndexOrThrow throws if the table lacks a column, rather than reading at
                // index -1.
                ayah.verseId = cursor.getLong(cursor.getColumnIndexOrThrow("verse_id"));
                ayah.titleBn = cursor.getString(cursor.getColumnIndexOrThrow("title_bn"));
                ayah.arabic = cursor.getString(cursor.getColumnIndexOrThrow("arabic"));
                ayah.bangla = cursor.getString(cursor.getColumnIndexOrThrow("bangla"));
                ayah.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
                ayah.tafseer = cursor.getString(cursor.getColumnIndexOrThrow("tafseer"));
                list.add(ayah);
            }
        } finally {
            // Closed in finally, so a row read that throws does not leave the cursor open.
            cursor.close();
        }
        return list;
    }
}
