/*
 * ScrollView whose height is limited to 65% of the default display's height. onMeasure swaps the
 * height spec for an AT_MOST spec of that size before normal measuring, so short content wraps and
 * taller content scrolls inside the cap.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView{
private Context context;
    public MyScrollView(Context context) {
        this(context,null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the display lookup throws, the incoming height spec reaches super.onMeasure
        // unchanged.
        try {
            // 获取屏幕的高
            Display display = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The cap is 0.65 of heightPixels, e.g. a 2000-pixel-high display gives 1300. It
            // replaces the parent's height spec outright, even an exact one.
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // 定义需求的高度，这里就是高度为屏幕高度的0.65
            int aimHeight = (int) (0.65 * dm.heightPixels);
            // 需求高度
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(aimHeight,
                    View.MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
