/*
 * Builds a loading overlay with a blurred background image, a progress bar and a status line, all
 * inflated into this layout. The background URL comes from LiveRoomManager's extra info, or a
 * placeholder drawable when that is empty. After construction, callers use setShowNormal or
 * setNetText to choose between the loading text and a network-dependent message, and setBgColor to
 * pick the content background. loadingType is read once during inflation, and only type 3 changes
 * the layout.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.AppInfoUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.data.LiveRoomManager;

public class ZgTcLoadingLayout extends RelativeLayout {
    private Context context;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private TextView loadingText;
    private RelativeLayout rootLayout;
    private ImageView bgImage;
    private int loadingType;

    public ZgTcLoadingLayout(Context context) {
        this(context, null);
    }

    public ZgTcLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The only constructor that sets loadingType; the others leave it at 0, which takes the else
     * branch in initView. It is assigned before initView because initView reads it.
     */
    public ZgTcLoadingLayout(Context context, int loadingType) {
        super(context);
        this.loadingType=loadingType;
        this.context=context;
        initView();
    }
    public ZgTcLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }
    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the inflated views become children of this layout, so the lookups
        // below search this view's own children.
        View view = inflater.inflate(R.layout.zgtc_layout_loading, this, true);
        bgImage = (ImageView) view.findViewById(R.id.zgtc_iv_bg);
        rootLayout = (RelativeLayout) view.findViewById(R.id.zgtc_rl_loading_root);
        contentLayout = (LinearLayout) view.findViewById(R.id.zgtc_loading_content);
        progressBar = (ProgressBar) view.findViewById(R.id.zgtc_loading_pb);
        loadingText = (TextView) view.findViewById(R.id.zgtc_loading_tv);
        // A null or empty value falls back to the placeholder drawable, which is blurred the same
        // way as a URL.
        String imgUrl = LiveRoomManager.getInstance().getExtraInfo();
        // Types 1 and 3 load the background exactly as every other type does; only type 3 also
        // raises the root layout with a bottom margin equal to the play-control height.
        if (loadingType == 1 || loadingType == 3) {
            if (TextUtils.isEmpty(imgUrl)) {
                ImageLoader2.loadResourceBlurred(context, bgImage,
                        bgImage.getWidth(), R.drawable.zhanwei_juxing, 90);
            }else {
                ImageLoader2.loadUrlBlurred(context,bgImage,imgUrl,
                        bgImage.getWidth(),0,90);
            }
            if (loadingType == 3) {
                ((RelativeLayout.LayoutParams)rootLayout.getLayoutParams()).bottomMargin=
                        CommonUtils.getDimensionSafe(context,R.dimen.zgtc_dimen_rl_playcontrol_h);
            }
        } else {
            if (TextUtils.isEmpty(imgUrl)) {
                ImageLoader2.loadResourceBlurred(context, bgImage,
                        bgImage.getWidth(), R.drawable.zhanwei_juxing, 90);
            }else {
                ImageLoader2.loadUrlBlurred(context,bgImage,imgUrl,
                        bgImage.getWidth(),0,90);
            }
        }
    }

    /**
     * true selects the translucent content background and false the other drawable; a failed
     * lookup is logged and the current background is kept.
     */
    public void setBgColor(boolean isAlpha) {
        try {
            if (isAlpha) {
                contentLayout
                        .setBackgroundDrawable(context.getResources()
                                .getDrawable(R.drawable.zgtc_bg_loading_trans));
            } else {
                contentLayout
                        .setBackgroundDrawable(context.getResources()
                                .getDrawable(R.drawable.zgtc_bg_loading));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With a network, shows the message that the host has stepped away, otherwise the shared
     * no-network string; setShowNormal(false) produces the same text.
     */
    public void setNetText() {
        try {
            if (AppInfoUtils.isNetworkAvailable(context)) {
                loadingText.setText("请稍候 主播有事暂时离开了~");
            }else {
                loadingText.setText(AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_no_netwn_later5634));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * true hides the blurred background and shows the loading string; false shows the background
     * again and uses the same network-dependent message as setNetText.
     */
    public void setShowNormal(boolean isLoading) {
        try {
            if (isLoading) {//正在加载中
                bgImage.setVisibility(GONE);
                loadingText.setText(AppContext.context.getResources()
                        .getString(R.string.basetxt_loading715));
            }else {
                bgImage.setVisibility(VISIBLE);
                if (AppInfoUtils.isNetworkAvailable(context)) {
                    loadingText.setText("请稍候 主播有事暂时离开了~");
                }else {
                    loadingText.setText(AppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_no_netwn_later5634));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
