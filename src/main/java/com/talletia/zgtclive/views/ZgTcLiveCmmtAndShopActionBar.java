/*
 * Two-tab bar for comments and shop, with a sliding indicator beneath. Clicking a tab reports the
 * tab index to LiveRemindTracker and dispatches an event through EventDispatcher. setCurPage reads
 * the shared LevelStyle.retryCount to pick which tab looks selected, with 0 meaning comments. On
 * each new width, onLayout recomputes the indicator's resting margin and travel, and setBarCur
 * moves it by a fraction of that travel supplied by the caller.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util2.Logger;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.EventDispatcher;
import com.talletia.zgtclive.tracking.LiveRemindTracker;

public class ZgTcLiveCmmtAndShopActionBar extends LinearLayout {

    private LinearLayout commentLayout;
    private ImageView commentIcon;
    private TextView commentText;
    private LinearLayout shopLayout;
    private ImageView shopIcon;
    private TextView shopText;
    private View indicator;
    private int indicatorMargin;
    private int indicatorEnd;

    private View rootView;
    public ZgTcLiveCmmtAndShopActionBar(Context context) {
        super(context);
        initViews(context);
    }

    public ZgTcLiveCmmtAndShopActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initViews(Context context) {
        // Inflated with attachToRoot true, so rootView is this layout and the lookups search its
        // new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_cmmt_actionbar, this, true);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.zgtc_dimen_cmmt_actionbar_ll_cmmt);
        commentIcon = (ImageView) rootView.findViewById(R.id.zgtc_dimen_cmmt_actionbar_iv_cmmt);
        commentText = (TextView) rootView.findViewById(R.id.zgtc_dimen_cmmt_actionbar_tv_cmmt);

        shopLayout = (LinearLayout) rootView.findViewById(R.id.zgtc_dimen_cmmt_actionbar_ll_shop);
        shopIcon = (ImageView) rootView.findViewById(R.id.zgtc_dimen_cmmt_actionbar_iv_shop);
        shopText = (TextView) rootView.findViewById(R.id.zgtc_dimen_cmmt_actionbar_tv_shop);

        indicator = rootView.findViewById(R.id.zgtc_layout_cmmt_actionbar_v);
        resetTab();


        commentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comments use tab index 0 and event 3112; the shop tab below uses 1 and 3113.
                // Neither handler changes retryCount or the tab styling.
                LiveRemindTracker.trackDetailTab(0);
                EventDispatcher.getInstance().dispatch(
                        3112,
                        "",
                        null);
            }
        });
        shopLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveRemindTracker.trackDetailTab(1);
                EventDispatcher.getInstance().dispatch(
                        3113,
                        "",
                        null);
            }
        });
    }

    /**
     * Last width seen by onLayout; it is package-visible.
     */
    int width;

    private void updateIndicator() {
        int w = indicator.getMeasuredWidth();
        // Centres the indicator within each half. A width of 1000 with a 100-wide indicator gives
        // margin (500 - 100) / 2 = 200 and end 700, which is its position in the right half.
        indicatorMargin = (width/2 - w)/2;
        indicatorEnd = width/2 + indicatorMargin;
        // Posted so the margin change is applied after the current layout pass rather than from
        // inside onLayout. The translation is reset so the indicator rests under the comments tab.
        post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)indicator.getLayoutParams();
                lp.leftMargin = indicatorMargin;
                indicator.setLayoutParams(lp);
                indicator.setTranslationX(0.0f);
            }
        });
        Logger.error("Error", "test" + indicatorMargin);
    }



    public void resetTab() {
        // Writes the shared static that setCurPage reads, so every other reader of
        // LevelStyle.retryCount also sees 0.
        LevelStyle.retryCount = 0;
        setCurPage();
        indicator.setTranslationX(0.0f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Zero widths are skipped so the indicator math never runs on an unmeasured bar.
        if (w > 0 && width != w) {
            width = w;
            updateIndicator();
        }
    }

    /**
     * v is a fraction of the travel between the two resting spots. With the numbers above, v = 0.5
     * moves the indicator 250 and v = 1 puts it under the shop tab; v is not clamped.
     */
    public void setBarCur(float v) {
        float x = (indicatorEnd - indicatorMargin)*v;
        indicator.setTranslationX(x);
    }

    public void setCurPage() {

        // 0 highlights the comments tab and dims the shop tab; any other value does the reverse.
        if (LevelStyle.retryCount == 0) {
            shopIcon.setImageResource(R.drawable.zgtc_trailer_kandian_noamal);
            shopText.setTextColor(getResources().getColor(R.color.zgtc_gray_cccccc));
            commentIcon.setImageResource(R.drawable.zgtc_icon_tab_comment_selected);
            commentText.setTextColor(getResources().getColor(R.color.zgtc_gray_6));
        } else {
            shopIcon.setImageResource(R.drawable.zgtc_trailer_kandian_enter);
            shopText.setTextColor(getResources().getColor(R.color.zgtc_gray_6));
            commentIcon.setImageResource(R.drawable.zgtc_icon_tab_comment_normal);
            commentText.setTextColor(getResources().getColor(R.color.zgtc_gray_cccccc));
        }
    }
}
