package app.database;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.model.Ayah;

/**
 * The favourite duas, kept as a JSON list in their own preferences file so they outlast a rebuild
 * of the verse database. Entries are matched by Arabic text, as the adapters match them.
 */
public class FavouriteStore {

    public static final String PREFS_NAME = "favourite_duas";
    public static final String KEY_FAVOURITES = "favourites";

    public static FavouriteStore instance;

    public final Context context;
    public final SharedPreferences preferences;

    public FavouriteStore(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized FavouriteStore getInstance(Context context) {
        if (instance == null) {
            instance = new FavouriteStore(context);
        }
        return instance;
    }

    /**
     * The stored favourites in the order they were added; an empty list when there are none.
     */
    public ArrayList<Ayah> getFavourites() {
        ArrayList<Ayah> favourites = new ArrayList<>();
        JSONArray array = read();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Ayah ayah = new Ayah();
            ayah.verseId = item.has("verse_id") ? item.optLong("verse_id") : null;
            ayah.titleBn = item.optString("title_bn", null);
            ayah.arabic = item.optString("arabic", null);
            ayah.bangla = item.optString("bangla", null);
            ayah.fileName = item.optString("file_name", null);
            ayah.tafseer = item.optString("tafseer", null);
            favourites.add(ayah);
        }
        return favourites;
    }

    public synchronized void addFavourite(Ayah ayah) {
        JSONArray array = read();
        JSONObject item = new JSONObject();
        try {
            item.put("verse_id", ayah.verseId);
            item.put("title_bn", ayah.titleBn);
            item.put("arabic", ayah.arabic);
            item.put("bangla", ayah.bangla);
            item.put("file_name", ayah.fileName);
            item.put("tafseer", ayah.tafseer);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        array.put(item);
        write(array);
    }

    /**
     * Removes every stored entry with the same Arabic text.
     */
    public synchronized void removeFavourite(Ayah ayah) {
        JSONArray array = read();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && !item.optString("arabic", "").equals(ayah.arabic)) {
                kept.put(item);
            }
        }
        write(kept);
    }

    public JSONArray read() {
        try {
            return new JSONArray(preferences.getString(KEY_FAVOURITES, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public void write(JSONArray array) {
        preferences.edit().putString(KEY_FAVOURITES, array.toString()).apply();
    }
}
