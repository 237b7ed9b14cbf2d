/*
 * Builds a square banner slide: it inflates one image view into this RelativeLayout and sizes it
 * to the screen width on both sides. It then loads a remote image into that view without caching.
 * All setup runs in the three-argument constructor, which the other two delegate to. That
 * constructor stores the context, computes the size and only then inflates, because the inflated
 * view is sized from the computed fields. loadImage is called later by the banner loader with the
 * image path.
 */
package com.talvalio.malls.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;

import org.cocos2dx.lib.R;

/**
 * 用作Banner的图片加载
 */
public class ShopDetailSliderBanner extends RelativeLayout {

    private Context context;
    private int screenWidth, imageWidth, imageHeight;
    private ImageView imageView;

    public ShopDetailSliderBanner(Context context) {
        this(context, null);
    }

    /**
     * Called before initImageView, which reads imageWidth and imageHeight. If the order is
     * reversed, the view would be sized to 0 × 0.
     */
    private void initSize() {
        //屏幕宽
        screenWidth = ScreenUtils.getScreenWidth(context);
        //图片要填充的是宽度屏幕，故这里设置高宽一样
        imageWidth = screenWidth;
        imageHeight = screenWidth;
    }

    private void initImageView() {
        // Because attachToRoot is true, the returned view is this layout itself, so findViewById
        // searches the children just inflated into it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_detail_slider_banner, this, true);
        imageView = (ImageView) view.findViewById(R.id.shop_detail_slider_imageview);
        CommonUtils.setViewSize(imageView, imageWidth, imageHeight);
    }

    public void loadImage(Object obj) {
        // The banner passes the path as an Object, and it must be a String here or the cast throws
        // ClassCastException.
        String path = (String) obj;
        // imageWidth is passed as the load size, so a 1080-pixel-wide screen requests a 1080-pixel
        // image.
        ImageLoader2.loadUrlNoCache(context, imageView, path, imageWidth, R.drawable.zhanwei_fang);
    }

    public ShopDetailSliderBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopDetailSliderBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSize();
        initImageView();
    }

}
