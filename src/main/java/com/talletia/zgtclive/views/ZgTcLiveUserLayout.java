/*
 * Top bar of the live room. It inflates the header layout, which holds background images,
 * screen-switch and close buttons, a user info sub-layout and a network status line. adjustLayout
 * posts a runnable that applies margins and height from dimension resources and shows or hides the
 * backgrounds depending on LevelStyle.isAutoPlay. It runs after init, whenever onLayout sees a new
 * non-zero width, and after each setUserInfoToView. The screen-switch button forwards its clicks
 * through EventDispatcher, and the network line is shown or hidden by callers.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.zgtclive.R;
import com.talletia.zgtclive.config.LevelStyle;
import com.talletia.zgtclive.data.EventDispatcher;

/**
 * 顶部显示主播信息
 */

public class ZgTcLiveUserLayout extends RelativeLayout {

    private View clickView;
    private ZgTcUserInfoLayout userInfoLayout;
    private ImageView topBackground;
    private ImageView bottomBackground;
    public ImageView changeScreenButton;
    private ImageView closeButton;
    private Context context;
    private TextView netInfoText;
    /**
     * Last non-zero width seen by onLayout, used to rerun adjustLayout only when the width
     * changes.
     */
    private int lastWidth;

    public ZgTcLiveUserLayout(Context context) {
        super(context);
        init(context);
    }

    private void updateUserInfo() {
        if (userInfoLayout != null) {
            boolean useAltStyle = userInfoLayout.shrunk;
        }
    }

    private void init(Context context) {
        this.context = context;
        View roomView = LayoutInflater.from(context).inflate(R.layout.zgtc_layout_liveuser, this, true);
        clickView = roomView.findViewById(R.id.zgtc_v_click);
        topBackground = (ImageView) roomView.findViewById(R.id.zgtc_iv_topbg);
        bottomBackground = (ImageView) roomView.findViewById(R.id.zgtc_iv_btmbg);

        changeScreenButton = (ImageView) roomView.findViewById(R.id.zgtc_iv_changescreen);
        closeButton = (ImageView) roomView.findViewById(R.id.zgtc_iv_close);
        userInfoLayout = (ZgTcUserInfoLayout) roomView.findViewById(R.id.zgtc_userinfo_layout);
        // Looked up on this view, which works because the layout was inflated into it. The line
        // starts hidden until showNetInfo is called.
        netInfoText = (TextView) findViewById(R.id.zgtc_net_info);
        netInfoText.setVisibility(GONE);
        changeScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the click as an event through the shared EventDispatcher instead of
                // handling it here.
                EventDispatcher.getInstance().dispatch(3118, "", null);
            }
        });
        adjustLayout();
    }

    private void adjustLayout() {
        // Posted rather than run inline, so the new layout params are applied on a later UI-thread
        // turn instead of during init or an onLayout pass.
        post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams changeScreenLayoutParams = (LayoutParams) changeScreenButton.getLayoutParams();
                changeScreenLayoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_changescreen_l);
                changeScreenLayoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_changescreen_t);
                changeScreenButton.setLayoutParams(changeScreenLayoutParams);

                RelativeLayout.LayoutParams layoutParams = (LayoutParams) userInfoLayout.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_ll_user_h);
                layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_ll_user_t);
                layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_ll_user_l);
                userInfoLayout.setLayoutParams(layoutParams);

                // Auto-play hides both background images and otherwise shows them. The close
                // button stays hidden in both cases.
                if (LevelStyle.isAutoPlay) {
                    updateUserInfo();
                    topBackground.setVisibility(View.GONE);
                    bottomBackground.setVisibility(View.GONE);
                    closeButton.setVisibility(GONE);
                    changeScreenButton.setImageResource(R.drawable.jplive_pra_fanhui_bai);
                } else {
                    updateUserInfo();
                    topBackground.setVisibility(View.VISIBLE);
                    bottomBackground.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(GONE);
                    changeScreenButton.setImageResource(R.drawable.jplive_pra_fanhui_bai);
                }
            }
        });
    }

    public String getCutTextInfo() {
        // Returns the network text only while it is visible, otherwise an empty string.
        if (netInfoText != null && netInfoText.getVisibility() == VISIBLE) {
            return netInfoText.getText().toString();
        } else {
            return "";
        }
    }

    public ZgTcUserInfoLayout getZgTcUserInfoLayout() {
        return userInfoLayout;
    }

    public void hideNetInfo() {
        netInfoText.setVisibility(GONE);
    }

    public void showNetInfo(String text) {
        // A null or empty text falls back to a built-in default message. The line is made visible
        // either way.
        if (!TextUtils.isEmpty(text)) {
            netInfoText.setText(text);
        } else {
            netInfoText.setText("网络君正在努力加载直播画面");
        }
        netInfoText.setVisibility(VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A zero width is ignored so an unmeasured pass does not trigger adjustLayout.
        if (lastWidth != width && width != 0) {
            lastWidth = width;
            adjustLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setUserInfoToView(String liveroomId, String roomimageUrl, String nickname, int followStatus, String onLineNum) {
        boolean isFollow = false;
        // Only the value 1 counts as followed; every other status is passed on as not followed.
        if (followStatus == 1) {
            isFollow = true;
        }
        userInfoLayout.setTextToView(liveroomId, roomimageUrl, nickname, isFollow, onLineNum);
        adjustLayout();
    }

    public ZgTcLiveUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Four-string variant that hands its values straight to the user info layout, then reapplies
     * the layout adjustments.
     */
    public void setUserInfoToView(String times, String rimaUrl, String nickN, String numO) {
        userInfoLayout.setTextToView(times, rimaUrl, nickN, numO);
        adjustLayout();
    }

    public void releaseResources() {
    }
}
