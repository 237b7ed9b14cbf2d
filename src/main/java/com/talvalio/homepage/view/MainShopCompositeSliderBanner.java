/*
 * Builds a full-screen-width shop banner page that holds a single cover image. At construction the
 * image is sized to the screen width and to a fixed fraction of it for the height. bindData loads
 * the item's cover URL into it without caching, using the placeholder drawable.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.LibFragMainThird;

import org.cocos2dx.lib.R;

/**
 * 描述：首页商城轮播
 */
public class MainShopCompositeSliderBanner extends RelativeLayout {

    private Context context;
    /**
     * The full screen width. It is also passed to the image loader as the target width, so loading
     * does not depend on layout having run.
     */
    private int bannerWidth;
    /**
     * Width times 0.4533…, truncated by the int cast. For example, 1080 gives 489.6, which becomes
     * 489.
     */
    private int bannerHeight;//底图高度
    private ImageView coverImage;

    public MainShopCompositeSliderBanner(Context context) {
        this(context, null);
    }

    public MainShopCompositeSliderBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainShopCompositeSliderBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSizes();//获取尺寸
        // initSizes must run first, because initViews sizes the cover from these fields.
        initViews();//控件初始化
    }

    /**
     * 获取尺寸
     */
    private void initSizes() {
        //获取屏幕宽度
        bannerWidth = ScreenUtils.getScreenWidth(context);

        //内容高度
        bannerHeight = (int) (bannerWidth * 0.45333333333333333333333333333333f);

    }

    /**
     * 控件初始化
     */
    private void initViews() {
        //获取整体视图
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_shop_composite, this, true);

        //获取封面
        coverImage = view.findViewById(R.id.iv_content_cover);

        //设置封面尺寸
        CommonUtils.setRelativeSize(coverImage, bannerWidth, bannerHeight);
    }

    public void bindData(Object data) {
        // Expects the item type of LibFragMainThird. Any other type throws on the cast, and null
        // is skipped.
        LibFragMainThird.DataBean.NewHomeworkBean model = ((LibFragMainThird.DataBean.NewHomeworkBean) data);
        if (model != null) {

            //获取封面图片
            String cover_url = model.getCover_url();

            //加载
            ImageLoader2.loadUrlNoCache(context, coverImage, cover_url, bannerWidth, R.drawable.zhanwei_juxing);
        }
    }
}
