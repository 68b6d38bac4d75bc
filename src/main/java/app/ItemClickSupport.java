package app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.duaofquran.R;

/**
 * Reports taps on a RecyclerView's rows to onItemClickListener with the row's adapter position.
 * It keeps itself on the RecyclerView under the tag item_click_support, so a caller can reuse it.
 */
public class ItemClickSupport {
    public final RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                int position = holder.getAdapterPosition();
                // A row being removed has no position any more.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(recyclerView, position, v);
                }
            }
        }
    };

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, int position, View clickedView);
    }
}
