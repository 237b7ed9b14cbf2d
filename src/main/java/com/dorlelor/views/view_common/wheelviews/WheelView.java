/*
 * Draws the adapter's items as centred text rows around the current index and turns vertical drags
 * into index changes. A drag moves the index one item per full row height, and the leftover pixels
 * stay in dragOffset to shift the drawn rows. On release, a leftover beyond half a row adds one
 * more step. Every index change goes through setCurrentItem, which wraps or clamps it. The
 * listener hears only when the released index differs from the index at touch down.
 */
package com.dorlelor.views.view_common.wheelviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlelor.util2.DensityUtil;

/**
 * A vertical picker column: the adapter's items in rows, the current one in the middle row in the
 * centre colour. Dragging moves the current item one row per row height; on release the listener
 * hears the new index if it changed.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;
    /**
     * Items are drawn with String.valueOf, so a null item shows as the text null.
     */
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int centerTextColor = Color.BLACK;
    private int outerTextColor = Color.GRAY;
    private final float rowHeight;
    private int currentItem;
    /**
     * Index at touch down, compared on release to choose between notifying and clicking.
     */
    private int pressedItem;
    private float lastY;
    /**
     * Pixels moved since the last whole-row step, positive downward; it shifts every drawn row.
     */
    private float dragOffset;
    private boolean cyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtil.sp2px(context, 16));
        rowHeight = DensityUtil.dp2px(context, 36);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Reapplied so the old index fits the new item count.
        setCurrentItem(currentItem);
    }

    public ArrayWheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        // The current index is not rewrapped here; the next setCurrentItem applies the new mode.
        this.cyclic = cyclic;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Shows the index (wrapped when cyclic, else kept in range) without telling the listener. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (cyclic) {
            // The double modulo handles negatives: index -1 with 5 items gives 4.
            currentItem = ((index % count) + count) % count;
        } else {
            // Clamped, so index 7 with 5 items gives 4.
            currentItem = Math.max(0, Math.min(index, count - 1));
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to five row heights, adjusted by the parent's measure spec.
        int h = resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec);
        int w = resolveSize(DensityUtil.dp2px(getContext(), 80), widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        paint.setColor(outerTextColor);
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, paint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, paint);
        // With five rows, k runs from -3 to 3, one extra row on each side, so rows sliding in
        // during a drag are drawn.
        for (int k = -VISIBLE_ROWS / 2 - 1; k <= VISIBLE_ROWS / 2 + 1; k++) {
            int index = currentItem + k;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * rowHeight + dragOffset;
            paint.setColor(k == 0 ? centerTextColor : outerTextColor);
            // Subtracting the mean of descent and ascent centres the text on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                pressedItem = currentItem;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Truncates toward zero: an 80 px drag down with 36 px rows steps 2 items back and
                // leaves 8 px.
                int rows = (int) (dragOffset / rowHeight);
                if (rows != 0) {
                    setCurrentItem(currentItem - rows);
                    dragOffset -= rows * rowHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A leftover over half a row snaps one more step in the drag's direction; -20 px
                // with 36 px rows moves forward one item.
                if (Math.abs(dragOffset) > rowHeight / 2) {
                    setCurrentItem(currentItem - (int) Math.signum(dragOffset));
                }
                dragOffset = 0;
                invalidate();
                // A changed index notifies the listener; an unchanged one on ACTION_UP counts as a
                // click, and a cancel does neither.
                if (currentItem != pressedItem && listener != null) {
                    listener.onItemSelected(currentItem);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
