/*
 * Shows Chapter items as category cards, each with a title, a count, a fixed label and a subtitle
 * coloured per row. The holder looks up its views once, and onBindViewHolder only sets text and
 * colours.
 */
package app.quran.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;

import java.util.ArrayList;

import app.model.Chapter;
import app.util.Utils;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<Chapter> categories;
    public final Context context;

    public CategoryAdapter(Context context, ArrayList<Chapter> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;

        Chapter chapter = categories.get(position);

        categoryHolder.mainTitleView.setText(chapter.title);
        // The count comes from endVerse: for example, 12 becomes "12", is passed through
        // Utils.toBengaliDigits, and then gets a fixed suffix.
        String countText = Utils.toBengaliDigits(Long.toString(chapter.endVerse)) + " টি";
        categoryHolder.duaCountView.setText(countText);
        categoryHolder.duaTextView.setText("দু‘আ");

        // Background and text colours are indexed by row position, so both arrays need at least
        // one entry per row or the lookup throws ArrayIndexOutOfBoundsException.
        int[] colorSet = context.getResources().getIntArray(R.array.largeTBackground);
        int[] textSet = context.getResources().getIntArray(R.array.largeTColor);

        categoryHolder.colorLayout.setBackgroundColor(colorSet[position]);

        categoryHolder.thumbnailTextView.setText(chapter.subtitle);
        categoryHolder.thumbnailTextView.setTextColor(textSet[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the parent without attaching, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.categorized_view, parent, false);
        return new CategoryHolder(view);
    }

    /**
     * Static, because it needs nothing but its item view.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder {

        public final TextView mainTitleView, duaCountView, duaTextView, thumbnailTextView;
        public final LinearLayout colorLayout;

        public CategoryHolder(View itemView) {
            super(itemView);

            mainTitleView = itemView.findViewById(R.id.categorizedTvMain);
            duaCountView = itemView.findViewById(R.id.categorizedDuaCount);
            duaTextView = itemView.findViewById(R.id.categorizedDuaText);
            colorLayout = itemView.findViewById(R.id.linearView);
            thumbnailTextView = itemView.findViewById(R.id.thambnailText);

            GradientDrawable bg = (GradientDrawable) colorLayout.getBackground();
        }
    }
}
