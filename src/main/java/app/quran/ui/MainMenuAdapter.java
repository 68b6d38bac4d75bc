/*
 * Shows a list of MenuItem2 entries as cards in a RecyclerView. onCreateViewHolder inflates
 * row_view_main into a RowHolder, which looks up its views and starts a reveal animation.
 * onBindViewHolder then fills the title and icon for a position. The adapter keeps the caller's
 * list itself, not a copy, so getItemCount and binding follow later changes to it once
 * RecyclerView is notified.
 */
package app.quran.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;

import java.util.ArrayList;

import app.model.MenuItem2;

public class MainMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context mContext;
    public final LayoutInflater inflater;
    public final ArrayList<MenuItem2> mItems;

    public MainMenuAdapter(Context c, ArrayList<MenuItem2> items)
    {
        mContext = c;
        inflater = LayoutInflater.from(mContext);
        mItems = items;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns RowHolder.
        RowHolder holder1 = (RowHolder) holder;
        MenuItem2 item = mItems.get(position);
        holder1.titleView.setText(item.title);
        holder1.thumbView.setImageResource(item.iconRes);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_view_main, parent, false);
        return new RowHolder(view);
    }

    /**
     * An inner class, so it can use the adapter's mContext to load the animation.
     */
    public class RowHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView thumbView;
        public CardView cardView;
        public Animation animation;

        public RowHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.titleText);
            thumbView = view.findViewById(R.id.thumbImage);
            cardView = view.findViewById(R.id.main_cardView);
            // Started once when the holder is created, not on each bind, so a recycled row does
            // not replay it.
            animation = AnimationUtils.loadAnimation(mContext, R.anim.center_reveal_anim);
            cardView.startAnimation(animation);
        }
    }
}
