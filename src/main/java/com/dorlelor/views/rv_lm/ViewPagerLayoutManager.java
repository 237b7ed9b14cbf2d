/*
 * Lays out pages as a centred row or column driven by one float offset. Scrolling moves offset
 * between getMinOffset and getMaxOffset and then lays the pages out again. onLayoutChildren
 * measures the first page once to fix the page size, clamps offset when not looping, and runs the
 * same layout. The position helpers convert between offset, unwrapped page index and adapter
 * position, and smoothScrollToPosition uses them to ask the RecyclerView to scroll by a pixel
 * distance. Subclasses style each page through setItemViewProperty, which receives the page's
 * signed distance from the centre.
 */
package com.dorlelor.views.rv_lm;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Pages laid out in one row (or column), the current one centred. offset is the scroll distance
 * in pixels; page i sits at i * interval. With looping on, the pages repeat without end.
 */
public class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position);

        default void onPageScrollStateChanged(int state) {
        }
    }

    protected final Context context;
    int orientation;
    /**
     * An offset of 0 centres page 0. It is package-visible, so other classes in this package can
     * read or set it.
     */
    float offset;
    /**
     * Ratio between pixels scrolled and offset change: scrollBy divides by it and
     * getOffsetToPosition multiplies by it. At 1 the two are equal.
     */
    float moveSpeed = 1f;
    OnPageChangeListener onPageChangeListener;
    /**
     * When true, offset is unbounded and page indices wrap modulo the item count.
     */
    private boolean infinite;
    private final int itemSpace;
    /**
     * Width (or height) of page 0. It stays 0 until the first layout with items, and once non-zero
     * it is never measured again.
     */
    private int itemSize;

    public ViewPagerLayoutManager(Context context, int itemSpace) {
        this(context, itemSpace, RecyclerView.HORIZONTAL);
    }

    public ViewPagerLayoutManager(Context context, int itemSpace, int orientation) {
        this.context = context;
        this.itemSpace = itemSpace;
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /** A wrap_content pager, as in a list row, takes its height (or width) from its pages. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    public boolean isLoopEnabled() {
        return infinite;
    }

    public boolean getReverseLayout() {
        return false;
    }

    public int getOrientation() {
        return orientation;
    }

    public float getDistanceRatio() {
        return 1f;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    private float interval() {
        // Page pitch in pixels. The floor of 1 keeps every division by it away from zero, for
        // example before itemSize is measured when itemSpace is 0.
        return Math.max(1, itemSize + itemSpace);
    }

    public float getMaxOffset() {
        // Without looping, the last page is centred at (count - 1) * interval: 5 pages with a
        // pitch of 300 give 1200.
        return infinite ? Float.MAX_VALUE : (getItemCount() - 1) * interval();
    }

    public float getMinOffset() {
        return infinite ? -Float.MAX_VALUE : 0;
    }

    /** The nearest page's unwrapped index. */
    public int getCurrentPositionOffset() {
        // Rounds to the nearest page: an offset of 450 with an interval of 300 gives 1.5, which
        // rounds to 2.
        return Math.round(offset / interval());
    }

    /** The nearest page's adapter position. */
    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0) {
            return 0;
        }
        // The double modulo maps negative unwrapped indices from looping into range: index -1 with
        // 5 pages gives ((-1 % 5) + 5) % 5 = 4.
        return ((getCurrentPositionOffset() % count) + count) % count;
    }

    /** Pixels to scroll so that the unwrapped page index sits in the centre. */
    public int getOffsetToPosition(int position) {
        // For example, position 3 with interval 300, offset 450 and moveSpeed 1 gives 450 px
        // forward; a negative result means backward.
        return Math.round((position * interval() - offset) * moveSpeed);
    }

    public int getOffsetToCenter() {
        // Zero when a page sits exactly in the centre; otherwise the pixels needed to bring the
        // nearest page there.
        return getOffsetToPosition(getCurrentPositionOffset());
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int d, RecyclerView.Recycler recycler) {
        // With nothing laid out, or no movement, zero is reported as consumed.
        if (getChildCount() == 0 || d == 0) {
            return 0;
        }
        // The new offset clamped to the bounds. With looping, the bounds are plus and minus
        // Float.MAX_VALUE.
        float target = Math.max(getMinOffset(), Math.min(getMaxOffset(), offset + d / moveSpeed));
        // Pixels actually consumed, converted back from offset units. At an edge this is less than
        // d, which tells RecyclerView the end was reached.
        int used = Math.round((target - offset) * moveSpeed);
        offset = target;
        // Pages are laid out again on every scroll step, before the listener reads the position
        // from the updated offset.
        layoutPages(recycler);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(getCurrentPosition());
        }
        return used;
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps without animation. offset is not clamped here; onLayoutChildren clamps it on the
        // requested layout when looping is off.
        offset = position * interval();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The distance is taken from the current offset; RecyclerView then feeds it back through
        // scrollBy in steps.
        int d = getOffsetToPosition(position);
        if (orientation == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, d);
        } else {
            recyclerView.smoothScrollBy(d, 0);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, all views are dropped and offset returns to 0, so the next data set
        // starts at page 0.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        // The first page is measured once and handed back to the recycler, and every page is
        // placed at its pitch. If it measures 0, the probe runs again on the next layout.
        if (itemSize == 0) {
            View probe = recycler.getViewForPosition(0);
            measureChildWithMargins(probe, 0, 0);
            itemSize = orientation == RecyclerView.HORIZONTAL ? getDecoratedMeasuredWidth(probe) : getDecoratedMeasuredHeight(probe);
            recycler.recycleView(probe);
        }
        if (!infinite) {
            // Clamps after the data shrinks: an offset of 1200 with only 3 pages of pitch 300
            // becomes 600.
            offset = Math.max(getMinOffset(), Math.min(getMaxOffset(), offset));
        }
        layoutPages(recycler);
    }

    /** Lays out the pages that fall within the view, each at its distance from the centre. */
    private void layoutPages(RecyclerView.Recycler recycler) {
        // Every attached view goes to scrap first. Views reused below are taken back from scrap,
        // and the rest are recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        float interval = interval();
        int extent = orientation == RecyclerView.HORIZONTAL ? getWidth() : getHeight();
        // Pages needed on each side of the centre, plus one for the partly visible edge page: a
        // 1080 px row with an interval of 300 gives ceil(1.8) + 1 = 3.
        int reach = (int) Math.ceil(extent / 2f / interval) + 1;
        int center = getCurrentPositionOffset();
        for (int k = center - reach; k <= center + reach; k++) {
            // With looping, k wraps to an adapter position; without it, indices outside the data
            // are skipped.
            int position = infinite ? ((k % count) + count) % count : k;
            if (position < 0 || position >= count) {
                continue;
            }
            // Signed pixel distance from the centre; negative means the page lies before it.
            float distance = k * interval - offset;
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            int left, top;
            if (orientation == RecyclerView.HORIZONTAL) {
                // Centres the page, then shifts it by its distance along the scroll axis; the
                // cross axis stays centred.
                left = Math.round(getWidth() / 2f - w / 2f + distance);
                top = (getHeight() - h) / 2;
            } else {
                left = (getWidth() - w) / 2;
                top = Math.round(getHeight() / 2f - h / 2f + distance);
            }
            layoutDecorated(view, left, top, left + w, top + h);
            // The distance is passed in pages, for example -0.5 for a page half a pitch before the
            // centre.
            setItemViewProperty(view, distance / interval);
        }
        // Pages that left the view go back to the recycler, to be bound again as others come in.
        for (RecyclerView.ViewHolder leftOver : new ArrayList<>(recycler.getScrapList())) {
            // The loop runs over a copy because each recycleView call removes that holder from the
            // scrap list being read.
            recycler.recycleView(leftOver.itemView);
        }
    }

    /** Hook for subclasses: pages - the signed distance from the centre in pages. */
    protected void setItemViewProperty(View itemView, float pages) {
    }
}
