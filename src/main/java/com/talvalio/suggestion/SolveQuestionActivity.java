/*
 * Shows one question's detail screen with a back button, two mutually exclusive answer choices and
 * a link to the feedback form. initViews looks up the title bar and answer views and fills the
 * shared title bar through UserInfoUtils.bindUserCard. bindListeners attaches click handlers to
 * those fields, so it must run after initViews. Each click first passes a 500 throttle check; the
 * two choice containers then drive setTabSelected, which keeps the yes and no icon and text states
 * in step.
 */
package com.talvalio.suggestion;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.talvalio.ActivityLauncher;

import org.cocos2dx.lib.R;

public class SolveQuestionActivity extends BaseNActivity  implements View.OnClickListener{

    /**
     * Holds this activity as the Context passed to ActivityLauncher from onClick.
     */
    private Context activity;
    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    private TextView questionText;
    private TextView hintText;
    private LinearLayout yesContainer;
    private ImageView yesIcon;
    private TextView yesText;
    private LinearLayout noContainer;
    private ImageView noIcon;
    private TextView noText;
    private LinearLayout contactContainer;

    @Override
    public void initData() {
        activity = this;
    }

    @Override
    public void initViews() {
        titleRoot = findViewById(R.id.ll_title_root);
        statusBarView =  findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText =  findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        questionText = findViewById(R.id.tv_question);
        hintText = findViewById(R.id.tv_cankao);
        yesContainer = findViewById(R.id.ll_yijianjiejue);
        yesIcon = findViewById(R.id.iv_yijianjiejue);
        yesText = findViewById(R.id.tv_yijianjiejue);
        noContainer = findViewById(R.id.ll_yijianweijiejue);
        noIcon = findViewById(R.id.iv_yijianweijiejue);
        noText = findViewById(R.id.tv_yijianweijiejue);
        contactContainer = findViewById(R.id.ll_customer_service);

        // Fills the shared title bar with the back drawable and title only, with no left or right
        // text and a 0 right icon, and hands it the status bar view with
        // AppGlobals.statusBarHeight.
        UserInfoUtils.bindUserCard(leftText,null,leftIcon,R.drawable.iv_back_n,titleText,"问题详情",rightText,null,rightIcon,0,statusBarView, AppGlobals.statusBarHeight);
    }

    @Override
    public void bindListeners() {
        leftIcon.setOnClickListener(this);
        yesContainer.setOnClickListener(this);
        noContainer.setOnClickListener(this);
        contactContainer.setOnClickListener(this);
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void onClick(View v) {
        // Returns early when CommonUtils.isThrottledA(500) is true, so that click never reaches
        // the id checks below.
        if(CommonUtils.isThrottledA(500))
            return;
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.ll_yijianjiejue) {
            setTabSelected(true);
        } else if (id == R.id.ll_yijianweijiejue) {
            setTabSelected(false);
        } else if (id == R.id.ll_customer_service) {
            // Opens the feedback form with this screen's tag and 0.
            ActivityLauncher.openSubmitFeedback(activity,"SolveQuestion",0);
        }
    }

    /**
     * Toggles the chosen side and always clears the other: with true, each yes view flips its own
     * selected state while both no views become unselected, and false does the mirror. Example:
     * both clear, tap yes gives yes selected; tap yes again gives yes cleared; tap no while yes is
     * selected gives yes cleared and no selected. Text and icon flip separately, so they stay
     * paired only while they start in the same state.
     */
    private void setTabSelected(boolean isYijianjiejue) {
        yesText.setSelected(isYijianjiejue && !yesText.isSelected());
        yesIcon.setSelected(isYijianjiejue && !yesIcon.isSelected());
        noText.setSelected(!isYijianjiejue && !noText.isSelected());
        noIcon.setSelected(!isYijianjiejue && !noIcon.isSelected());
    }

    @Override
    public View getToolbarView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_solve;
    }
}
