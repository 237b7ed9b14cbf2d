/*
 * update makes one page per image through the image loader, adds one dot per page, refreshes the
 * pager and schedules the turn runnable. The runnable moves one page forward every delayTime ms on
 * the main thread and stops once autoPlay is cleared. Each page selection redraws the dots and is
 * passed on to an optional page change listener, while taps go to the page listener. Attaching
 * reschedules the pending turn and detaching drops it, so a banner off the window does not keep
 * turning.
 */
package com.dorlelor.views.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.util2.DensityUtil;
import com.dorlelor.views.banner.listener.PageListener;
import com.dorlelor.views.banner.loader.ImageLoaderInterface;
import com.dorlelor.views.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Image pages that turn by themselves every delayTime ms (wrapping to the first), with dots
 * below unless the style is 0. The image loader makes and fills each page; a tap on a page tells
 * the page listener its index.
 */
public class Banner extends FrameLayout {
    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * The page views in order; the adapter hands out these same view objects, so each view is in
     * the pager at most once.
     */
    private final List<View> pages = new ArrayList<>();
    /**
     * A main-looper handler, so the turn runnable changes the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoaderInterface imageLoader;
    private PageListener pageListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int delayTime = 2000;
    private boolean autoPlay;

    /**
     * Reschedules itself after each turn; with three pages the index goes 0, 1, 2, 0. It stops
     * when autoPlay is false or there are fewer than two pages.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && pages.size() > 1) {
                // The modulo wraps from the last page back to the first.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dots sit 8 dp above the bottom edge, centred horizontally.
        lp.bottomMargin = DensityUtil.dp2px(context, 8);
        addView(indicator, lp);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, because instantiateItem returns the view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged remove and re-create every page, so
                // views from an earlier image list do not stay in the pager.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /** 0: no dots; any other style shows them. */
    public void setBannerStyle(int style) {
        indicator.setVisibility(style == 0 ? GONE : VISIBLE);
    }

    /**
     * Replaces the margins set in the constructor, including the default 8 dp bottom margin; the
     * cast holds because the indicator was added to this FrameLayout.
     */
    public void setIndicatorLp(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        indicator.setLayoutParams(lp);
    }

    public void setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // The class needs an accessible no-argument constructor; if it cannot be created, an
            // IllegalArgumentException is thrown.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * setPageListener, setOnPageListener and setOnPageSelectedListener all replace the same single
     * tap listener.
     */
    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setOnPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setOnPageSelectedListener(PageListener listener) {
        pageListener = listener;
    }

    public void setImages(List<?> images) {
        update(images);
    }

    /** Shows these images from the first one and starts turning. */
    @SuppressWarnings("unchecked")
    public void update(List<?> images) {
        // Autoplay stops before the lists are rebuilt, so no pending turn runs against a
        // half-built page list.
        stopAutoPlay();
        pages.clear();
        indicator.removeAllViews();
        int dot = DensityUtil.dp2px(getContext(), 6);
        for (int i = 0; i < images.size(); i++) {
            // The image loader must be set before update or setImages is called; each image gets a
            // new view.
            View page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), page);
            // The copy gives each click listener its own page index.
            final int index = i;
            page.setOnClickListener(v -> {
                if (pageListener != null) pageListener.onPageSelected(index);
            });
            pages.add(page);
            View d = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
            // Each dot is 6 dp wide with 3 dp margins on both sides, so neighbouring dots are 6 dp
            // apart.
            lp.setMargins(dot / 2, 0, dot / 2, 0);
            indicator.addView(d, lp);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        // Moves without smooth scrolling, so the first image shows at once.
        viewPager.setCurrentItem(0, false);
        // The new dot views have no background until markDot gives them one.
        markDot(0);
        startAutoPlay();
    }

    private void markDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Each call makes a new drawable per dot: solid white for the selected dot, and white
            // with alpha 0x88 for the others.
            shape.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing the callback first leaves a single pending turn, so repeated calls do not make
        // the banner turn faster.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, delayTime);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reschedules only while playing, so a banner stopped with stopAutoPlay stays still after
        // it is reattached.
        if (autoPlay) {
            handler.removeCallbacks(turn);
            handler.postDelayed(turn, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn but leaves autoPlay set, so reattaching resumes turning.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
