/*
 * Builds the page view for the homework banner: a rounded shader view with a cover image and an
 * optional badge on top. All sizes come from the screen width once, at construction. bindData
 * loads the cover with rounded corners and chooses a badge drawable from the item's subtitle2
 * code. The view is reused across binds, so each bind resets the badge visibility.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.ConnerShaderView;
import com.melvolor.models.LibFragMainOne;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

/**
 * 描述：首页主页轮播
 */
public class MainFragHomeSliderBanner extends RelativeLayout {

    private Context context;
    /**
     * The shader is one corner radius larger than the cover in each direction. At 3x density on a
     * 1080px screen that is 1020+12 by 393+12.
     */
    private int shaderWidth, shaderHeight;//底图宽高
    /**
     * Width is the screen width minus 10dp on each side. Height is contentWidth*137/355 in integer
     * maths: 1080 - 60 = 1020, then 1020*137/355 = 393.
     */
    private int contentWidth, coverHeight;//内容封面宽高
    /**
     * 4dp. The same radius pads the shader, rounds the cover and rounds the badge.
     */
    private int cornerRadius;//圆角
    private ImageView coverImage;
    private ImageView badgeImage;

    public MainFragHomeSliderBanner(Context context) {
        this(context, null);
    }

    public MainFragHomeSliderBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainFragHomeSliderBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initSizes must come first, because initViews applies the sizes it computes.
        initSizes();//获取尺寸
        initViews();//控件初始化
    }

    /**
     * 获取尺寸
     */
    private void initSizes() {
        //获取屏幕宽度
        int screenWidth = ScreenUtils.getScreenWidth(context);

        //左右边距
        int marginHorizontal = 10;

        //底图圆角：
        cornerRadius = DensityUtil.dpToPx(context, 4);

        //内容宽度：
        contentWidth = screenWidth - DensityUtil.dpToPx(context, marginHorizontal) * 2;

        //内容高度（ 测量尺寸： 137,355  固定比例 137/355 ）
        coverHeight = contentWidth * 137 / 355;


        //底图宽度：
        shaderWidth = contentWidth + cornerRadius;

        //底图高度：
        shaderHeight = coverHeight + cornerRadius;
    }

    /**
     * 控件初始化
     */
    private void initViews() {

        //获取整体视图
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_fag_home_slider_banner, this, true);

        //获取底图
        ConnerShaderView shaderView = view.findViewById(R.id.cc_shader_view);

        //获取封面
        coverImage = view.findViewById(R.id.iv_content_cover);
        badgeImage = view.findViewById(R.id.iv_content_badge);

        //设置封面尺寸
        CommonUtils.setRelativeSize(coverImage, contentWidth, coverHeight);

        //设置底图尺寸
        CommonUtils.setRelativeSize(shaderView, shaderWidth, shaderHeight);
    }

    public void bindData(Object data) {
        // The cast throws ClassCastException for any other type. Null passes the cast and skips
        // the bind.
        LibFragMainOne.DataBean.NewHomeworkBean model = ((LibFragMainOne.DataBean.NewHomeworkBean) data);
        // The cover loads at coverImage's current width, which is 0 before the first layout.
        if (model != null) {

            //获取封面图片
            String cover_url = model.getCover_url();

            //加载，设置圆角
            ImageLoader2.loadUrlCenterRounded(context, coverImage, cover_url, cornerRadius, RoundedCornersTransformation.CornerType.ALL,
                    coverImage.getWidth(), R.drawable.zhanwei_juxing);

            //获取角标
            String subtitle2 = model.getSubtitle2();
            // -1 means no badge. Any code other than "1" to "5" leaves it at -1.
            int badgeIcon = -1;
            // subtitle2 must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (subtitle2) {
                case "1":
                    badgeIcon = R.drawable.icon_one_examination_enter;
                    break;
                case "2":
                    badgeIcon = R.drawable.icon_one_coach_enter;
                    break;
                case "3":
                    badgeIcon = R.drawable.icon_micro_lesson_mark;
                    break;
                case "4":
                    badgeIcon = R.drawable.icon_live_mark_list;
                    break;
                case "5":
                    badgeIcon = R.drawable.icon_live_preview_mark;
                    break;
                default:
                    break;
            }

            //加载角标
            if (badgeIcon != -1) {
                badgeImage.setVisibility(View.VISIBLE);
                // Only the bottom-right corner of the badge is rounded.
                ImageLoader2.loadResourceRounded(context, badgeImage, badgeIcon, cornerRadius, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT,
                        0);
            } else {
                // Hidden on each bind without a badge, so a reused page does not keep the previous
                // item's badge.
                badgeImage.setVisibility(View.GONE);
            }
        }
    }
}
