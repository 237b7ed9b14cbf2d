/*
 * Builds a message reminder screen with a title bar, one master toggle and five option icons.
 * initViews must run before initListeners, because the listeners are attached to fields that
 * initViews assigns. Each click is routed through the single onClick by view id. A toggle or
 * option click only inverts that view's selected flag. This class never reads or saves the flags,
 * and it never links the options to the toggle, so an option can be flipped whatever state the
 * toggle is in.
 */
package com.talvalio.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;

import org.cocos2dx.lib.R;

/**
 * The message reminder settings screen. The toggle and option states are held only in their
 * views' selected flags.
 */
public class MsgRemindSettingActivity extends BaseNActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_remind_setting;
    }

    @Override
    public void initExtra() {

    }

    private LinearLayout contentLayout;
    private LinearLayout titleLayout;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleView;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView remindText;
    private ImageView toggleIcon;
    private ImageView remindOption1;
    private ImageView remindOption2;
    private ImageView remindOption3;
    private ImageView remindOption4;
    private ImageView remindOption5;

    @Override
    public View getCustomTitle() {
        return null;
    }

    @Override
    public void initListeners() {
        // Every view registered here is matched by id in onClick. Registering a view whose id has
        // no branch there gives a click with no effect.
        leftIcon.setOnClickListener(this);
        toggleIcon.setOnClickListener(this);
        remindOption1.setOnClickListener(this);
        remindOption2.setOnClickListener(this);
        remindOption3.setOnClickListener(this);
        remindOption4.setOnClickListener(this);
        remindOption5.setOnClickListener(this);
    }
    @Override
    public void initViews() {
        contentLayout=findViewById(R.id.activity_msg_remind);
        titleLayout=findViewById(R.id.ll_title_root);
        statusBar=findViewById(R.id.v_statusbar);
        titleBar=findViewById(R.id.rl_title_root);
        leftIcon=findViewById(R.id.iv_left);
        leftText=findViewById(R.id.tv_left);
        rightIcon=findViewById(R.id.iv_right);
        rightText=findViewById(R.id.tv_right);
        titleView=findViewById(R.id.tv_title);
        remindText=findViewById(R.id.tv_msg_remind);
        toggleIcon=findViewById(R.id.iv_toggle);
        // The five options share one onClick branch. A sixth option needs a field here, a listener
        // in initListeners and its id added to that branch.
        remindOption1=findViewById(R.id.iv_option_1);
        remindOption2=findViewById(R.id.iv_option_2);
        remindOption3=findViewById(R.id.iv_option_3);
        remindOption4=findViewById(R.id.iv_option_4);
        remindOption5=findViewById(R.id.iv_option_5);
        // Passes the back arrow and the screen title. The right side gets null text and a 0
        // drawable.
        UserInfoUtils.bindUserCard(leftText,null,leftIcon,R.drawable.fanhuijiantou,
                titleView,"消息提醒",rightText,null,rightIcon,0,statusBar, AppGlobals.statusBarHeight);

    }
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, so one listener instance serves all seven
        // registered views.
        int id = v.getId();
        if (id == R.id.iv_left) {
            // Closes the screen only when isThrottledA(500) returns false.
            if (!CommonUtils.isThrottledA(500)) finish();
        } else if (id == R.id.iv_toggle) {
            // Flips the selected flag, which is the toggle's only on/off state.
            toggleIcon.setSelected(!toggleIcon.isSelected());
        } else if (id == R.id.iv_option_1 || id == R.id.iv_option_2 || id == R.id.iv_option_3
                || id == R.id.iv_option_4 || id == R.id.iv_option_5) {
            // Each option is a switch of its own and flips the same way.
            v.setSelected(!v.isSelected());
        }
    }
}
