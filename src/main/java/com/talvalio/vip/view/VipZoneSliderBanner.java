/*
 * A banner slide view that inflates a single cover image and loads a homework item's cover URL
 * into it without caching. The constructor computes the size values first and then inflates the
 * layout.
 */
package com.talvalio.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.melvolor.models.LibFragMainOne;

import org.cocos2dx.lib.R;

public class VipZoneSliderBanner extends RelativeLayout {
    private ImageView coverImage;
    private Context context;

    private int screenWidth;// 屏幕的宽度
    private int horizontalPadding;
    private int cornerRadius;
    private int contentWidth;
    private int contentHeight;
    public VipZoneSliderBanner(Context context) {
        this(context, null);
    }

    public VipZoneSliderBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipZoneSliderBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSizes();
        initViews();
    }

    //初始化控件相关的大小尺寸
    private void initSizes() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        cornerRadius = DensityUtil.dpToPx(context, 4.0F);
        horizontalPadding = DensityUtil.dpToPx(context, 10.0F);
        contentWidth = screenWidth - horizontalPadding * 2;
        // Keeps a 355:137 ratio to the padded width. Example: a 1080px screen with 10dp = 30px
        // gives a width of 1020 and a height of 1020*137/355 = 393 after integer division.
        contentHeight = contentWidth * 137 / 355;
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vip_zone_slider_item, this, true);
        coverImage = view.findViewById(R.id.vip_zone_slider_iv);
    }
    public void bindData(Object data) {
        // Any non-null object of another type throws ClassCastException here; null passes the cast
        // and is skipped below.
        LibFragMainOne.DataBean.NewHomeworkBean newHomeworkBean = (LibFragMainOne.DataBean.NewHomeworkBean) data;
        if (newHomeworkBean != null) {
            String cover_url = newHomeworkBean.getCover_url();
            // getWidth returns the current laid-out width, which is 0 if the view has not been
            // measured yet.
            ImageLoader2.loadUrlNoCache(context, coverImage, cover_url, coverImage.getWidth(), R.drawable.zhanwei_juxing);
        }
    }
}
