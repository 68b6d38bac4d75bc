package app.quran.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.elrevio.duaofquran.R;
import com.google.android.material.snackbar.Snackbar;

import androidx.core.content.res.ResourcesCompat;

/**
 * Toggles a dua's favourite state. The button's tag, "empty" or "filled", records which icon is
 * shown.
 */
public class FavoriteClickListener implements View.OnClickListener {

    public final int position;
    public final DuaAdapter.DuaViewHolder holder;
    public final DuaAdapter fragment;

    public FavoriteClickListener(DuaAdapter fragment, DuaAdapter.DuaViewHolder holder, int position)
    {
        this.fragment = fragment;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Adds when the tag is "empty" (the outline heart shows); "filled" falls to the remove
        // branch.
        if (holder.favouriteButton.getTag().toString().equalsIgnoreCase("empty")) {
            fragment.favouriteStore.addFavourite(fragment.items.get(position));
            holder.favouriteButton.setTag("filled");
            Drawable drawable = ResourcesCompat.getDrawable(v.getResources(), R.drawable.ic_favorite_24dp, null);
            if (drawable != null) {
                drawable.setBounds(0, 0, 24, 24);
            }
            holder.favouriteButton.setBackground(drawable);
            Snackbar snackbar = Snackbar
                    .make(v, "Added to Favorites", Snackbar.LENGTH_LONG);
            // The Remove action takes the favourite out of the store again and restores the
            // outline icon and its tag, so the next tap adds it again.
            snackbar.setAction("Remove", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.favouriteStore.removeFavourite(fragment.items.get(position));
                    Drawable d = ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_favorite_border_24dp, null);
                    if (d != null) {
                        d.setBounds(0, 0, 24, 24);
                    }
                    holder.favouriteButton.setBackground(d);
                    holder.favouriteButton.setTag("empty");
                }
            });
            snackbar.show();


        }
        else {
            fragment.favouriteStore.removeFavourite(fragment.items.get(position));
            // The remove branch drops the row from fragment.items as well as from the store, so
            // the row leaves this list.
            fragment.items.remove(position);
            fragment.notifyItemRangeRemoved(position, 1);
            fragment.notifyItemRangeChanged(position, fragment.items.size(), null);
            fragment.notifyDataSetChanged();
            holder.favouriteButton.setTag("empty");
            Drawable d = ResourcesCompat.getDrawable(v.getResources(), R.drawable.ic_favorite_border_24dp, null);
            if (d != null) {
                d.setBounds(0, 0, 24, 24);
            }
            holder.favouriteButton.setBackground(d);

        }

        // busy flips on every click, whichever branch ran; the branch is chosen by the tag alone.
        fragment.busy = !fragment.busy;
    }
}
