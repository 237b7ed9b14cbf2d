/*
 * A title bar that inflates layout_title into itself and exposes its icons, texts, status-bar view
 * and root as public fields that callers change directly. setTitleLayoutContent passes all of
 * them, plus AppGlobals.statusBarHeight, to UserInfoUtils.bindUserCard in one call.
 */
package com.dorlelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.UserInfoUtils;

public class TitleLayout extends LinearLayout {
    public ImageView leftIconView;
    public TextView leftTextView;
    public ImageView rightIconView;
    public TextView rightTextView;
    public TextView titleTextView;
    public View statusBarView;
    public RelativeLayout rootLayout;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_title, this, true);
        rootLayout = view.findViewById(R.id.rl_title_root);
        leftIconView = view.findViewById(R.id.iv_left);
        leftTextView = view.findViewById(R.id.tv_left);
        rightIconView = view.findViewById(R.id.iv_right);
        rightTextView = view.findViewById(R.id.tv_right);
        titleTextView = view.findViewById(R.id.tv_title);
        statusBarView = view.findViewById(R.id.v_statusbar);
    }
    /**
     * 设置标题栏根布局高度
     */
    public void setRlTitleRootH(int heigh6) {
        // Replaces the root's layout params with new full-width LinearLayout params of the given
        // height, so any margins or weight it had before are not kept.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, heigh6);
        rootLayout.setLayoutParams(layoutParams);
    }

    public void setTitleLayoutContent(String leftIconUrl, int leftIconRes, String titleText,
                                      String rightText, int rightIconRes){
        // No left text is taken here. leftTextView is passed to bindUserCard next to the left icon
        // URL and resource, and the status-bar view is passed with the global height.
        UserInfoUtils.bindUserCard(leftTextView, leftIconUrl, leftIconView, leftIconRes,
                titleTextView, titleText, rightTextView, rightText, rightIconView, rightIconRes, statusBarView, AppGlobals.statusBarHeight);
    }
}
