/*
 * Maps layout queries onto one scroll axis, so pager code can measure children and free space
 * without branching on orientation. The constructor is private, so subclasses can only be declared
 * inside this class. Each factory method returns an anonymous subclass that wraps the given layout
 * manager. createOrientationHelper chooses between them by the RecyclerView orientation constant.
 */
package com.dorlelor.views.rv_lm;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PagerOrientationHelper {


    /**
     * Read on every call, so each result follows the layout manager's current size and padding
     * instead of a cached value.
     */
    protected final RecyclerView.LayoutManager layoutManager;


    private final Rect mTmpRect = new Rect();

    private PagerOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    //可获取真实View宽度（含ItemDecoration）
    public abstract int getDecoratedMeasurement(View view);

    //可获取真实View高度（含ItemDecoration）
    public abstract int getDecoratedMeasurementInOther(View view);

    //可获取开始位置
    public abstract int getStartAfterPadding();

    //横向滑动获取RecyclerView除去padding的宽(x轴，水平滑动)
    public abstract int getTotalSpace();

    //获取结束位置
    public abstract int getEndAfterPadding();

    /**
     * For vertical scrolling, the main measurement is along the height and the "other" measurement
     * is along the width.
     */
    public static PagerOrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        return new PagerOrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                // Returns the width inside left and right padding, which is the extent across the
                // vertical scroll axis. For example, width 1080 with 16 padding on each side gives
                // 1048.
                return this.layoutManager.getWidth() - this.layoutManager.getPaddingLeft() - this.layoutManager.getPaddingRight();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                // The cast needs the view to carry RecyclerView.LayoutParams, as children laid out
                // by a RecyclerView do. The result is the decorated height, including item
                // decoration insets, plus the vertical margins: for example 200 + 8 + 12 = 220.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                return this.layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                return this.layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getStartAfterPadding() {
                return this.layoutManager.getPaddingTop();
            }

            @Override
            public int getTotalSpace() {
                // Height minus vertical padding. For example, height 1920 with padding 24 on top
                // and 0 at the bottom gives 1896.
                return this.layoutManager.getHeight() - this.layoutManager.getPaddingTop()
                        - this.layoutManager.getPaddingBottom();
            }

        };
    }

    /**
     * Mirrors the vertical helper with width and height swapped, for horizontal scrolling.
     */
    public static PagerOrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        return new PagerOrientationHelper(layoutManager) {

            @Override
            public int getEndAfterPadding() {
                // Returns the height inside top and bottom padding, which is the extent across the
                // horizontal scroll axis.
                return this.layoutManager.getHeight() - this.layoutManager.getPaddingTop() - this.layoutManager.getPaddingBottom();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                return this.layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                return this.layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }

            @Override
            public int getStartAfterPadding() {
                return this.layoutManager.getPaddingLeft();
            }

            @Override
            public int getTotalSpace() {
                return this.layoutManager.getWidth() - this.layoutManager.getPaddingLeft()
                        - this.layoutManager.getPaddingRight();
            }

        };
    }

    public static PagerOrientationHelper createOrientationHelper(RecyclerView.LayoutManager layoutManager,
                                                                 int orientation) {
        // Only RecyclerView.HORIZONTAL (0) and RecyclerView.VERTICAL (1) are accepted. Any other
        // value falls out of the switch and throws.
        switch (orientation) {
            case RecyclerView.HORIZONTAL:
                return createHorizontalHelper(layoutManager);
            case RecyclerView.VERTICAL:
                return createVerticalHelper(layoutManager);
        }
        throw new IllegalArgumentException("invalid orientation");
    }
}
