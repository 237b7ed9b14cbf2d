/*
 * Shows a row of plain coloured views as a page indicator. Count, size, spacing and both colours
 * come from XML attributes, and setCount rebuilds the row. setCurrentPosition paints every view in
 * normalColor, then the chosen one in selectedColor.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorlelor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 自定义角标view
 */
public class CustomTvIndicator extends LinearLayout {
    private int margin;         //两个圆点之间的间距
    private int itemWidth;      //圆点宽度
    private int itemHeight;     //圆点高度
    private int itemCount = 0;  //数量
    private int currentPosition = 0; // 当前位置
    private int normalColor;
    private int selectedColor;

    private List<View> indicatorViews = new ArrayList<View>();
    /**
     * Set only by the constructor that takes attributes; createIndicators uses it to create each
     * view.
     */
    private Context context;

    public CustomTvIndicator(Context context) {
        super(context);
    }

    public CustomTvIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomIndicator);
        margin = (int)a.getDimension(R.styleable.CustomIndicator_margin, 0);
        itemWidth = (int)a.getDimension(R.styleable.CustomIndicator_cwidth, 0);
        itemHeight = (int)a.getDimension(R.styleable.CustomIndicator_cheight, 0);
        // Defaults to a single indicator when the attribute is absent.
        itemCount = a.getInteger(R.styleable.CustomIndicator_count, 1);
        normalColor = a.getColor(R.styleable.CustomIndicator_normalColor, Color.WHITE);
        selectedColor = a.getColor(R.styleable.CustomIndicator_selectedColor, Color.BLACK);
        a.recycle();
        createIndicators();
    }

    private void createIndicators() {
        try {
            indicatorViews.clear();
            for (int i = 0; i<itemCount; i++){
                View view = new View(context);
                indicatorViews.add(view);
                // A size of 0 falls back to WRAP_CONTENT for that dimension.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : itemWidth, itemHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : itemHeight);
                // Margin goes only between views, so the last one has none.
                if (i != itemCount -1){
                    params.rightMargin = margin;
                }
                view.setLayoutParams(params);
                view.setBackgroundColor(normalColor);
                addView(view);
            }
            // The first indicator starts selected.
            setCurrentPosition(0);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the views for the new count and selects the first.
     */
    public void setCount(int count){
        itemCount = count;
        currentPosition = 0;
        // createIndicators clears its list but not the views already added, so they are removed
        // here first.
        removeAllViews();
        createIndicators();
    }

    public void setCurrentPosition(int currentPosition) {
        try {
            this.currentPosition = currentPosition;
            // The position is held inside 0..count−1; e.g. count 3 with position 5 selects 2, and
            // with count 0 the lookup fails and is only logged.
            if (currentPosition<0){
                this.currentPosition = 0;
            }
            if (this.currentPosition > itemCount - 1){
                this.currentPosition = itemCount -1;
            }
            // Every view is reset before the selected one is painted, so only one stays
            // highlighted.
            for (int i =0;i<itemCount;i++){
                indicatorViews.get(i).setBackgroundColor(normalColor);
            }
            indicatorViews.get(this.currentPosition).setBackgroundColor(selectedColor);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


}
