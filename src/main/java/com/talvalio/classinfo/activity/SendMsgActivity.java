/*
 * Lets the user type a message to a class and send it. initData reads classId from the Intent, and
 * initViews creates ClassMessageApi and sets a title bar with a back icon and a send text button.
 * Tapping send passes classId and the text to sendComment. The listener set in initListeners shows
 * the error in a toast, or on success shows a toast and finishes with RESULT_OK. Back finishes
 * without setting a result.
 */
package com.talvalio.classinfo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.classes.ClassMessageApi;

import org.cocos2dx.lib.R;

/**
 * 描述：发送消息
 */
public class SendMsgActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Passed to sendComment unchanged, even when the extra was missing and it is null.
     */
    private String classId;
    private ClassMessageApi messagePresenter;

    private EditText messageInput;

    //title===================
    LinearLayout contentLayout;
    LinearLayout titleRoot;
    View statusBar;
    RelativeLayout titleBar;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    private TextView rightText;
    TextView titleText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_message;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initData() {
        //初始化===================
        Intent mIntent = getIntent();
        if (mIntent != null) {
            classId = mIntent.getStringExtra("classId");
        }
    }

    @Override
    public void loadData() {
        //无
    }

    /**
     * This needs messagePresenter, leftIcon and rightText, which are all created in initViews.
     */
    @Override
    public void initListeners() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);

        //发送结果回调
        messagePresenter.setCommentListener(new ClassMessageApi.CommentListener() {

            @Override
            public void onError(String msg) {
                // On error the page stays open with the typed text kept, so the user can send
                // again.
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess() {
                ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_send_ssfully1715));
                // 1 is above 0, so the caller receives RESULT_OK.
                finishWithResult(1);
            }
        });
    }

    @Override
    public void initViews() {
        //初始化===================
        messagePresenter = new ClassMessageApi();

        //-- 内容 --
        contentLayout = findViewById(R.id.ll_send_message_content);
        //-- 标题 --
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        //============= 消息 =============
        messageInput = findViewById(R.id.et_input_message);

        //标题
        String titleStr = getString(R.string.basetxt_send_message1212);
        String rightTextStr = getString(R.string.basetxt_send_out86);
        //设置标题栏
        UserInfoUtils.bindUserCard(
                leftText,
                null,
                leftIcon,
                R.drawable.fanhuijiantou,
                titleText,
                titleStr,
                rightText,
                rightTextStr,
                rightIcon,
                0,
                statusBar,
                AppGlobals.statusBarHeight
        );
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_left) {
            //返回
            if (CommonUtils.isFastClick(500)) {
                return;
            }
            // 0 skips setResult, so the caller gets the activity's default result.
            finishWithResult(0);
        } else if (vId == R.id.tv_right) {
            //发送
            String sendMsgStr = messageInput.getText().toString();
            // TextUtils.isEmpty only rejects null or "", so a message of spaces is still sent.
            if (!TextUtils.isEmpty(sendMsgStr)) {
                messagePresenter.sendComment(classId, sendMsgStr);
            } else {
                ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_the_me_empty3330));
            }
        }
    }

    //=========================非继承方法============================

    // 结束此页面；needResult 大于 0 时设置 RESULT_OK
    private void finishWithResult(int needResult) {
        // Only a positive value sets RESULT_OK. 0 or a negative value just finishes.
        if (needResult > 0) {
            setResult(RESULT_OK);
        }
        finish();
    }
    //===============================================================
}
