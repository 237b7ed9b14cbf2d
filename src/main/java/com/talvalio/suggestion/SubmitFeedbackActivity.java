/*
 * Lets the user pick a feedback category, type a message with a running count out of 200, and
 * enter contact details, then shows a full-screen confirmation toast on submit. initData must run
 * before initViews, because initViews uses the Context, screen width and pixel paddings it
 * computes. initViews builds a three-column tag grid from buildFeedbackTypes and binds the title
 * bar with a right-hand submit label. bindListeners hooks up the back icon, that label and a text
 * watcher that updates the counter. onClick applies the throttle check and then either finishes
 * the screen or calls showSubmitSuccessToast.
 */
package com.talvalio.suggestion;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.SoftInputAdjuster;
import com.dorlelor.views.view_common.GridDividerDecoration;
import com.talvalio.suggestion.adapter.TagAdapter;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class SubmitFeedbackActivity extends BaseNActivity  implements View.OnClickListener {

    private Context activity;
    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView submitText;
    private TextView titleText;
    private ImageView titleIcon;
    private RecyclerView typeRecycler;
    private EditText contentInput;
    private TextView countText;
    private EditText contactInput;
    private TagAdapter typeAdapter;
    /**
     * Screen width in pixels, used only to derive the tag grid's right padding.
     */
    private int screenWidth;
    private int padding10;
    private int padding15;

    @Override
    public void initData() {
        activity = this;

        screenWidth = ScreenUtils.getScreenWidth(this);
        // Converted once here so the padding arithmetic in initViews works in pixels.
        padding10 = DensityUtil.dpToPx(activity,10f);
        padding15 = DensityUtil.dpToPx(activity,15f);
    }

    @Override
    public void initViews() {
        SoftInputAdjuster.attach(this);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        submitText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        typeRecycler = findViewById(R.id.rcy_feedback_type);
        contentInput = findViewById(R.id.et_feedback_content);
        countText = findViewById(R.id.tv_max_length);
        contactInput = findViewById(R.id.et_feedback_contact);

        // Right padding is the screen width minus 34 ten-dp units, narrowing the grid from the
        // right. For example, with padding10 = 30 px on a 1080 px screen it is 1080 - 1020 = 60
        // px, while left is 30 px and top and bottom use padding15.
        typeRecycler.setPadding(padding10,padding15,screenWidth - 34 * padding10,padding15);
        // Unlike the other screens, the right text view gets a submit label here; its id,
        // tv_right, is what onClick treats as submit.
        UserInfoUtils.bindUserCard(leftText,null,leftIcon,R.drawable.iv_back_n,titleText,"意见反馈",submitText,"提交",rightIcon,0,statusBarView,AppGlobals.statusBarHeight);

        // Three columns with the four types from buildFeedbackTypes give one full row of three and
        // a single tag on the second row.
        typeRecycler.setLayoutManager(new GridLayoutManager(activity,3));
        typeAdapter = new TagAdapter(activity);
        typeRecycler.setAdapter(typeAdapter);
        typeRecycler.addItemDecoration(new GridDividerDecoration(activity,15f,0));
        typeAdapter.setItems(buildFeedbackTypes());
    }

    @Override
    public void bindListeners() {
        leftIcon.setOnClickListener(this);
        submitText.setOnClickListener(this);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live length once any text exists, so 37 characters gives 37/200, and
                // switches back to the limit hint when the field is emptied.
                if (s != null) {
                    int length = s.length();
                    if (length > 0)
                        countText.setText(s.length() + "/200");
                    else
                        countText.setText("200字以内");
                }
            }
        });
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void onClick(View v) {
        // Returns early when CommonUtils.isThrottledA(500) is true, so the throttled tap neither
        // finishes nor shows a second toast.
        if(CommonUtils.isThrottledA(500))
            return;
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_right) {
            // The submit label only triggers the confirmation toast.
            showSubmitSuccessToast();
        }
    }

    private List<String> buildFeedbackTypes() {
        List<String> types = new ArrayList<>();
        types.add("产品建议");
        types.add("教学意见");
        types.add("应用问题");
        types.add("其他");
        return types;
    }

    /**
     * 显示提交后的全屏提示
     */
    private void showSubmitSuccessToast() {
        // Wraps a custom layout sized to the full screen width and height, with zero margins and
        // Gravity.FILL, so the toast covers the screen. Any exception while inflating or showing
        // is caught and printed, so a failure leaves the screen without a toast instead of
        // crashing it.
        try {
            Toast toast = new Toast(activity);
            LayoutInflater inflate = LayoutInflater.from(activity);
            View layout = inflate.inflate(R.layout.activity_paibandan_fail, null);//自定义布局文件
            // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets the layout extend under the status bar area.
            layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            lp.width = ScreenUtils.getScreenWidth(activity);
            lp.height = ScreenUtils.getScreenHeight(activity);
            lp.setMargins(0, 0, 0, 0);
            layout.setLayoutParams(lp);
            toast.setMargin(0, 0);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.FILL, 0, 0);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View getToolbarView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_feedback;
    }
}
