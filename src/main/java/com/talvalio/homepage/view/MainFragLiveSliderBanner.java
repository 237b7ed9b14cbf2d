/*
 * Builds the page view for the live-preview banner: a cover image plus a title, a booking count
 * and a date line. initSizes works out textWidth from the screen width, and initViews applies it
 * as a margin on the title and date texts. bindData loads the cover without caching and fills in
 * the three text fields.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.melvolor.models.MainFragLiveSliderImageModel;

import org.cocos2dx.lib.R;

/**
 * 描述：首页直播预告
 */
public class MainFragLiveSliderBanner extends RelativeLayout {

    private Context context;
    LinearLayout infoLayout;
    private TextView previewCountText;
    private TextView titleText;
    private TextView dateText;
    private ImageView coverImage;
    /**
     * screenWidth*12/25, then *13/18, plus cornerRadius, all in integer maths. For example, on a
     * 1080px screen at 3x density: 518, then 374, then 374+12 = 386.
     */
    private int textWidth;
    private int cornerRadius;//圆角

    public MainFragLiveSliderBanner(Context context) {
        this(context, null);
    }

    public MainFragLiveSliderBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainFragLiveSliderBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSizes();//获取尺寸
        // initSizes must run first, because initViews reads textWidth.
        initViews();//控件初始化
    }

    /**
     * 获取尺寸
     */
    private void initSizes() {
        //获取屏幕宽度
        int screenWidth = ScreenUtils.getScreenWidth(context);

        //底图圆角：
        cornerRadius = DensityUtil.dpToPx(context, 4);

        //与左侧封面的margin
        int marginWidth = screenWidth * 12 / 25;

        //内容宽度：
        textWidth = marginWidth * 13 / 18 + cornerRadius;
    }

    /**
     * 控件初始化
     */
    private void initViews() {

        //获取整体视图
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_fag_live_slider_banner, this, true);

        //获取封面
        coverImage = view.findViewById(R.id.iv_live_cover);

        infoLayout = view.findViewById(R.id.ll_info);

        //预览数文本
        previewCountText = view.findViewById(R.id.tv_preview_count);

        //直播标题
        titleText = view.findViewById(R.id.tv_live_title);

        //直播时间
        dateText = view.findViewById(R.id.tv_live_date);

        //设置标题margin
        CommonUtils.setRelativeMargins(titleText, 10000, 10000, textWidth, 10000);
        // The title and date get the same textWidth margin, so the two lines stay aligned.
        CommonUtils.setRelativeMargins(dateText, 10000, 10000, textWidth, 10000);
    }

    public void bindData(Object data) {
        // The cast throws ClassCastException for any other type, while null skips the bind.
        MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean model = ((MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean) data);
        if (model != null) {

            //获取封面图片
            String cover_url = model.getCover_url();

            //加载
            ImageLoader2.loadUrlNoCache(context, coverImage, cover_url, coverImage.getWidth(), R.drawable.zhanwei_juxing);

            //设置内容
            String title = model.getName();

            //预约数
            int appointmentNum = model.getAppointment_num();
            // Produces the localized tag, a space, the count, a space and the unit.
            String previewNumTag = context.getString(R.string.basetxt_previewed_tag) + " " + String.valueOf(appointmentNum) + " " + context.getString(R.string.basetxt_previewed_unit);
            previewCountText.setText(previewNumTag);

            //直播时间
            String date = model.getDate();
            String time = model.getTime();
            // String concatenation turns a null date or time into the text "null".
            String dateTime = date + " " + time;

            //设置内容
            titleText.setText(title);
            dateText.setText(dateTime);
        }
    }
}
