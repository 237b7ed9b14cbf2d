/*
 * Builds the carousel row at the top of the list and sizes its container from the screen width.
 * setHomeworks stores the list and pushes it into the Banner. Page changes then look up the
 * current entry and report its subtitle through the StringCallback. Page taps record an analytics
 * event and forward the entry's type, content and title to the OnPageItemClickListener. Both
 * listeners and the list are shared fields read by the callbacks, so anything set after
 * setHomeworks only affects later events.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.util.Analytics;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.views.OnPageItemClickListener;
import com.dorlelor.views.banner.Banner;
import com.dorlelor.views.banner.listener.PageListener;
import com.talvalio.homepage.view.MainHomeSliderLoader;
import com.talvalio.homepage.view.StringCallback;
import com.melvolor.models.LibFragMainOne;

import org.cocos2dx.lib.R;

import java.util.List;

/**
 * 轮播的viewHolder
 */
public class BannerHolder extends RecyclerView.ViewHolder {

    private Banner banner;
    /**
     * Shared by both page callbacks and replaced wholesale by setHomeworks; while it is null or
     * empty, both callbacks do nothing.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> homeworks;
    private OnPageItemClickListener clickListener;
    private StringCallback subtitleListener;
    private RelativeLayout bannerContainer;
    private Context context;
    private int screenWidth;

    public BannerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Keeps a fixed 157:375 height-to-width ratio with integer math, e.g. a 1080-pixel-wide
        // screen gives 1080 * 157 / 375 = 452 (452.16 truncated), and a 375-wide screen gives
        // exactly 157.
        int bannerHeight = screenWidth * 157 / 375;

        bannerContainer = (RelativeLayout) itemView.findViewById(R.id.rl_banner_container);
        ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
        layoutParams.height = bannerHeight;
        bannerContainer.setLayoutParams(layoutParams);

        banner = (Banner) itemView.findViewById(R.id.mtn_banner_view_2);
        banner.setImageLoader(new MainHomeSliderLoader());
        banner.setDelayTime(5000);
        // Runs after the banner field is assigned, because both listeners are attached to it.
        initListeners();
    }

    private void initListeners() {
        //监听viewpager滑动
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (homeworks != null && homeworks.size() > 0) {
                    int count = homeworks.size();
                    // The page position is wrapped with modulo, so a position past the end still
                    // maps to an entry, e.g. position 7 with 3 entries reads index 1.
                    LibFragMainOne.DataBean.NewHomeworkBean newHomeworkBean = homeworks.get(position % count);
                    if (subtitleListener != null) {
                        subtitleListener.onResult(newHomeworkBean.getSubtitle1());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //点击事件监听
        banner.setOnPageSelectedListener(new PageListener() {
            @Override
            public void onPageSelected(int position) {
                // Unlike the page-change callback, the tap path does not wrap the position: any
                // index outside 0..size-1, or a null list, is dropped without tracking or
                // forwarding.
                if (homeworks == null || position < 0 || position >= homeworks.size()) {
                    return;
                }
                LibFragMainOne.DataBean.NewHomeworkBean data = homeworks.get(position);
                //统计变量为“内容类型+点击内容的名字(或具体内容)”
                Analytics.trackEventWithLabel(context, "banner", data.getContent_type() + "：" + data.getContent());

                if (clickListener != null) {
                    clickListener.onItemAction(data.getContent_type(), data.getContent(), data.getTitle());
                }
            }
        });
    }

    public Banner getBanner() {
        return banner;
    }

    public void setClickListener(OnPageItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setSubtitleListener(StringCallback subtitleListener) {
        this.subtitleListener = subtitleListener;
    }

    /**
     * Stores even a null or empty list, but only a non-empty one reaches the banner. For that case
     * the first entry's subtitle is also reported at once, since no page-change event has fired
     * yet. setSubtitleListener must be called first for that initial subtitle to be delivered.
     */
    public void setHomeworks(List<LibFragMainOne.DataBean.NewHomeworkBean> list) {
        this.homeworks = list;
        if (homeworks != null && homeworks.size() > 0) {
            banner.update(homeworks);
            LibFragMainOne.DataBean.NewHomeworkBean newHomeworkBean = homeworks.get(0);
            if (subtitleListener != null) {
                subtitleListener.onResult(newHomeworkBean.getSubtitle1());
            }
        }
    }
}
