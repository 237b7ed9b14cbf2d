/*
 * A horizontal tab bar: this scroll view holds one TabStrip row, which builds a clickable cell for
 * each title. Each cell has a centered TextView and a small tag image at its right, hidden by
 * default. Titles must be set first, because that step measures the text widths the indicator
 * later reads by position. After that, setScroll drives the indicator and the scroll offset from
 * page progress, setSelectTab recolors the titles, and setTabTagStatus shows or hides one tag.
 * Each cell's click handler passes its index to the listener held by this outer view.
 */
package com.dorlelor.views.view_common.tablayout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util2.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 可滚动的TabLayout
 */

public class MTabLayoutWTag extends HorizontalScrollView {
    /**
     * The strip is the scroll view's only child and is created once in the constructor; rebuilding
     * titles replaces its cells, not the strip itself.
     */
    private TabStrip tabStrip;
    /**
     * Only MODE_SCROLLABLE makes calculateScrollX move the view; under the default, the scroll
     * position stays at x 0.
     */
    private int mode = MODE_FIXED;
    /**
     * Each cell's click handler reads this field when the click happens, so a listener set after
     * the titles still receives clicks.
     */
    private OnItemClickListener itemClickListener;

    public MTabLayoutWTag(Context context) {
        this(context, null);
    }

    public MTabLayoutWTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTabLayoutWTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        tabStrip = new TabStrip(context);
        // The cells get explicit pixel widths in rebuildTabs, so with more than five titles their
        // total width can exceed the screen and this view can scroll.
        tabStrip.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabStrip);
    }

    /**
     * The position is the current page index and positionOffset is the fraction (0 to 1) moved
     * toward the next page; the indicator and the scroll offset are updated together from the same
     * pair.
     */
    public void setScroll(int position, float positionOffset) {
        tabStrip.updateIndicator(position, positionOffset);
        scrollTo(calculateScrollX(position, positionOffset), 0);
    }

    public void setSelectTab(int position) {
        tabStrip.highlightTab(position);
    }

    public void setTabTagStatus(int position, boolean showFlag) {
        tabStrip.setTabTagVisible(position, showFlag);
    }

    public void setTitle(String[] tabTitleArray) {
        tabStrip.setTitleArray(tabTitleArray);
    }

    /**
     * The list is kept as given, while the array overload copies its items into a new list.
     */
    public void setTitle(List<String> tabTitleArray) {
        tabStrip.setTitles(tabTitleArray);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /*
     * 计算HorizontalScrollView滚动的x值,scrollTo()时要用到
     */
    private int calculateScrollX(int mSelectedPosition, float mPositionOffset) {
        // In fixed mode the result is 0, so setScroll pins the view at its left edge.
        if (mode != MODE_SCROLLABLE) {
            return 0;
        }
        View v = tabStrip.getChildAt(mSelectedPosition);
        View nextView = mSelectedPosition + 1 < tabStrip.getChildCount() ? tabStrip.getChildAt(mSelectedPosition + 1) : null;
        int selectedWidth = v != null ? v.getWidth() : 0;
        int nextWidth = nextView != null ? nextView.getWidth() : 0;
        // The result centers the moving indicator position in the view. For example, left 300,
        // both widths 200, offset 0.5 and view width 400 give 300 + 200 + 100 - 200 = 400.
        return v.getLeft()
                + (int) ((selectedWidth + nextWidth) * mPositionOffset * 0.5f) + v.getWidth() / 2
                - getWidth() / 2;
    }

    /**
     * Uses the context's display metrics and falls back to system resources only when there is no
     * context; the result is truncated to an int.
     */
    private int dpToPx(int dp) {
        Context context = getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics());
    }

    /*
     * TabLayout内部控件，显示Tab的view，添加在HorizontalScrollView中，是一个LinearLayout
     */
    class TabStrip extends LinearLayout {
        /**
         * Set from the title count; onSizeChanged raises it to at least 1 before using it as a
         * divisor, and updateIndicator also divides by it.
         */
        private int itemCount;//TabWidget中子控件的个数
        private float tabWidth;//每个Tab的宽度
        private int indicatorHeight;//游标的默认高度
        private int indicatorColor = 0xffe5675c;//游标的背景色
        /**
         * Index 0 is the selected color, which matches the indicator; index 1 is used for every
         * other tab.
         */
        private int[] textColors = new int[]{indicatorColor, 0xff5d5c66};//不同状态下文字颜色数组
        private Paint indicatorPaint = new Paint();//画游标的画笔
        private Paint dividerPaint = new Paint();//画分割线的笔

        private int tabPadding;//tab内容的外边距
        /**
         * indicatorX and indicatorWidth are written by updateIndicator and read in dispatchDraw.
         */
        private float indicatorX;//游标X坐标
        private float indicatorWidth;

        private int screenWidth;
        private List<String> titles;
        /**
         * Keyed by tab index; filled in rebuildTabs and read by updateIndicator, so it stays null
         * until titles are first set.
         */
        private HashMap<Integer, Float> tabTextWidths = null;//每个文字的宽度

        public TabStrip(Context context) {
            this(context, null);
        }

        public TabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
            indicatorHeight = DensityUtil.dp2px(context, 2.0F);
            tabPadding = DensityUtil.dp2px(context, 3.0F);
            screenWidth = AppGlobals.screenWidth;

            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setColor(indicatorColor);
            indicatorPaint.setStrokeWidth(indicatorHeight);

            dividerPaint.setAntiAlias(true);
            dividerPaint.setColor(0xdddddd);
        }

        public void setTitleArray(String[] tabTitleArray) {
            titles = new ArrayList<>();
            for (String item : tabTitleArray) {
                titles.add(item);
            }
            itemCount = titles.size();
            rebuildTabs();
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
            itemCount = titles.size();
            rebuildTabs();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (itemCount == 0) itemCount = 1;
            // The value is an integer division of the strip width; for example, a width of 1000
            // with 3 tabs gives 333.
            tabWidth = w / itemCount;
        }

        /*
         * 重建tabs
         */
        private void rebuildTabs() {
            // Both the child views and the width map are filled in the same pass, so whenever
            // children exist the map is non-null and can be cleared.
            if (getChildCount() > 0) {
                removeAllViews();
                tabTextWidths.clear();
                tabTextWidths = null;
            }
            tabTextWidths = new HashMap<>();
            int count = titles.size();
            for (int i = 0; i < count; i++) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                llLayoutParams.setMargins(tabPadding, tabPadding, tabPadding, tabPadding);
                // The width is capped at five per screen. With screenWidth 1080 and 9px padding, 3
                // titles give 360 - 18 = 342 each and 8 titles give 216 - 18 = 198 each.
                if (count > 5) {
                    llLayoutParams.width = screenWidth / 5 - tabPadding * 2;
                } else {
                    llLayoutParams.width = screenWidth / count - tabPadding * 2;
                }
                linearLayout.setLayoutParams(llLayoutParams);
                linearLayout.setGravity(Gravity.CENTER);
                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                TextView tab = new TextView(getContext());
                // highlightTab and setTabTagVisible find the views by these tags.
                tab.setTag("textview");
                RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                tab.setGravity(Gravity.CENTER);
                final String title = titles.get(i);
                TextPaint tp = tab.getPaint();
                // The width is measured before the 16dip size is applied, with the paint's size at
                // this point; the indicator later uses this same value as its length.
                float textWidth = tp.measureText(title);
                tabTextWidths.put(i, textWidth);
                tab.setText(title);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tab.setLayoutParams(tvLayoutParams);

                ImageView tabTag = new ImageView(getContext());
                tabTag.setTag("tabTag");
                RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(dpToPx(6), dpToPx(6));
                // The tag aligns to the right edge of the RelativeLayout, which is only slightly
                // wider than the text, so the dot sits beside the title.
                tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tabTag.setLayoutParams(tagLayoutParams);
                tabTag.setImageResource(R.drawable.xiaoxitixing);
                tabTag.setVisibility(GONE);

                LinearLayout.LayoutParams rlLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rlLayoutParams.gravity = Gravity.CENTER;
                // Text width plus 8dp on each side; for example, 60px of text at 3x density gives
                // 60 + 48 = 108.
                rlLayoutParams.width = (int) textWidth + dpToPx(8) * 2;
                relativeLayout.setLayoutParams(rlLayoutParams);
                relativeLayout.addView(tab);
                relativeLayout.addView(tabTag);

                linearLayout.addView(relativeLayout);
                // This final copy of the index is captured by the click handler, so each cell
                // reports its own position.
                final int index = i;
                linearLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(index);
                        }
                    }
                });
                addView(linearLayout);
            }
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The line runs across the full screen width along the bottom band of the strip, with
            // the height of the indicator.
            canvas.drawLine(0, getHeight() - indicatorHeight,
                    screenWidth, getHeight(),
                    dividerPaint);

        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The indicator is drawn after super.dispatchDraw, so it appears above the cells. The
            // canvas is moved to the middle of the bottom band, where a stroke indicatorHeight
            // thick fills it.
            super.dispatchDraw(canvas);
            canvas.save();
            canvas.translate(indicatorX, (int) (getHeight() - indicatorHeight * 0.5));
            canvas.drawLine(0, 0, indicatorWidth, 0, indicatorPaint);
            canvas.restore();
        }

        public void updateIndicator(int position, float positionOffset) {
            // The position must be a key in tabTextWidths, so titles must be set first; the
            // indicator is as long as that tab's text.
            indicatorWidth = tabTextWidths.get(position);
            // Example: a strip width of 1000 with 5 tabs gives slots of 200. Position 1 at offset
            // 0.5 gives 300, plus (200 - 60) / 2 = 70 for 60px of text, which is 370.
            indicatorX = getWidth() / itemCount * (position + positionOffset) + (tabWidth - indicatorWidth) / 2.0F;
            invalidate();//请求重绘
        }


        public void highlightTab(int selectedPosition) {
            try {
                // The child index matches the title index, because rebuildTabs adds exactly one
                // cell per title, in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    if (view == null) {
                        continue;
                    }
                    View tv = view.findViewWithTag("textview");
                    if (tv != null && tv instanceof TextView) {
                        if (selectedPosition == i) {
                            ((TextView) tv).setTextColor(textColors[0]);
                        } else {
                            ((TextView) tv).setTextColor(textColors[1]);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setTabTagVisible(int index, boolean visible) {
            try {
                // Only the child whose index matches is changed; an index out of range changes
                // nothing.
                for (int i = 0; i < getChildCount(); i++) {
                    if (index == i) {
                        View view = getChildAt(i);
                        if (view == null) {
                            continue;
                        }
                        View iv = view.findViewWithTag("tabTag");
                        if (iv != null) {
                            if (visible) {
                                iv.setVisibility(VISIBLE);
                            } else {
                                iv.setVisibility(GONE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * These values are only compared with the mode field.
     */
    private static final int MODE_SCROLLABLE = 110;//可滚动
    private static final int MODE_FIXED = 111;// 不可滚动

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
