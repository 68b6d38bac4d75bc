/*
 * RecyclerView that draws a grey thumb over its right edge and takes touches near that edge to
 * jump through a vertical list. onInterceptTouchEvent claims a touch that starts within touchWidth
 * of the right edge and sets dragging. onTouchEvent then maps each move to a fraction of the
 * height and calls scrollToFraction, which scrolls and fetches a label from the adapter. draw
 * paints the thumb from the scroll offset and, while dragging, a rounded bubble with the label.
 * dragging and sectionName are the state shared between touch handling and drawing.
 */
package com.elrevio.duaofquran.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.DuaFragmentHost;

/**
 * A vertical RecyclerView with a thumb on its right edge. Dragging the thumb jumps through the
 * list, and while it is dragged a label shows the name that the adapter (a
 * DuaFragmentHost.AyahClickListener) gives for the position reached.
 */
public class FastScrollRecyclerView extends RecyclerView {

    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Sizes in pixels, converted from dp once in the constructor.
     */
    public final float thumbWidth, thumbHeight, touchWidth, padding;
    public boolean dragging;
    /** The label of the position reached by the last drag, or null. */
    public String sectionName;

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        thumbWidth = dp(6);
        thumbHeight = dp(48);
        touchWidth = dp(32);
        padding = dp(12);
        thumbPaint.setColor(Color.parseColor("#9E9E9E"));
        bubblePaint.setColor(Color.parseColor("#00695C"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    public float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** True when the list is vertical and longer than the view. */
    public boolean canFastScroll() {
        // Horizontal or non-linear layout managers, and lists that fit on screen, get no thumb and
        // no drag handling.
        return getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).getOrientation() == VERTICAL
                && computeVerticalScrollRange() > computeVerticalScrollExtent();
    }

    public float thumbTop() {
        int scrollable = computeVerticalScrollRange() - computeVerticalScrollExtent();
        // The offset is divided by the scrollable distance. For example, range 2000, extent 500
        // and offset 750 give 0.5, so the thumb's top sits halfway between 0 and the height minus
        // thumbHeight.
        float fraction = scrollable <= 0 ? 0 : (float) computeVerticalScrollOffset() / scrollable;
        return fraction * (getHeight() - thumbHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super.draw, so the thumb and bubble sit over the items.
        super.draw(canvas);
        if (!canFastScroll()) {
            return;
        }
        float top = thumbTop();
        canvas.drawRect(getWidth() - thumbWidth, top, getWidth(), top + thumbHeight, thumbPaint);
        if (dragging && sectionName != null) {
            float textWidth = textPaint.measureText(sectionName);
            float right = getWidth() - touchWidth;
            // The bubble's bottom follows the thumb's bottom but is pushed down far enough that
            // the bubble never rises above the view's top.
            float bottom = Math.max(top + thumbHeight, textPaint.getTextSize() + 2 * padding);
            // The bubble sits left of the touch strip, sized to the text plus padding on each
            // side.
            RectF bubble = new RectF(right - textWidth - 2 * padding, bottom - textPaint.getTextSize() - 2 * padding,
                    right, bottom);
            canvas.drawRoundRect(bubble, padding, padding, bubblePaint);
            // The baseline is raised by the descent, so letters that dip below the line stay
            // inside the bubble.
            canvas.drawText(sectionName, bubble.left + padding, bubble.bottom - padding - textPaint.descent(), textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only a down press in the right strip starts a drag; touches elsewhere get the normal
        // RecyclerView handling.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getX() >= getWidth() - touchWidth
                && canFastScroll()) {
            dragging = true;
            scrollToFraction(event.getY() / getHeight());
            // Returning true takes the gesture from the children, so its later events arrive in
            // onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not dragging, ordinary scrolling and flinging apply.
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Each move jumps directly to a position. The fraction is the touch's y over the
                // view's height, so the top of the view is the first item and the bottom is the
                // last.
                scrollToFraction(event.getY() / getHeight());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing dragging and redrawing hides the bubble; sectionName is kept but no
                // longer shown.
                dragging = false;
                invalidate();
                break;
        }
        return true;
    }

    /** Scrolls to the item at this fraction of the list and takes its label from the adapter. */
    public void scrollToFraction(float fraction) {
        Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        // Clamped to 0..count-1 because a touch can move above or below the view. For example,
        // fraction 0.5 with 40 items gives position 20, and fraction 1.2 gives 39.
        int position = Math.max(0, Math.min(count - 1, (int) (fraction * count)));
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // Adapters without the interface still scroll, but the last label stays unchanged.
        if (adapter instanceof DuaFragmentHost.AyahClickListener) {
            sectionName = ((DuaFragmentHost.AyahClickListener) adapter).getSurahName(position);
        }
        invalidate();
    }
}
