/*
 * Shows a settings screen with a standard title bar and a vertical list of rows from
 * SettingItemAdapter. initViews looks up the views, fills the title bar through
 * UserInfoUtils.bindUserCard and attaches the adapter. initListeners then wires the back icon, so
 * it depends on initViews having run first. A tap on the back icon closes the screen unless the
 * throttle check rejects it.
 */
package com.talvalio.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.talvalio.setting.adapter.SettingItemAdapter;

import org.cocos2dx.lib.R;

public class BlackListManagerActivity extends BaseNActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list_manager;
    }

    @Override
    public void initExtra() {

    }

    private LinearLayout rootLayout;
    private LinearLayout titleLayout;
    private View statusBar;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleView;
    private ImageView rightIcon;
    private TextView rightText;
    private RecyclerView recyclerView;
    private SettingItemAdapter adapter;

    @Override
    public View getCustomTitle() {
        return null;
    }

    @Override
    public void initListeners() {
        // leftIcon is assigned only in initViews, so calling this earlier would fail on a null
        // field.
        leftIcon.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        rootLayout=findViewById(R.id.activity_black_list_manager);
        titleLayout=findViewById(R.id.ll_title_root);
        statusBar=findViewById(R.id.v_statusbar);
        titleBar=findViewById(R.id.rl_title_root);
        leftIcon=findViewById(R.id.iv_left);
        leftText=findViewById(R.id.tv_left);
        rightIcon=findViewById(R.id.iv_right);
        rightText=findViewById(R.id.tv_right);
        titleView=findViewById(R.id.tv_title);
        recyclerView=findViewById(R.id.rv_content);
        // Gives the left side the back-arrow drawable and the right side null text with a 0
        // drawable, sets the screen title, and passes the global status bar height for the status
        // bar view.
        UserInfoUtils.bindUserCard(leftText,null,leftIcon,R.drawable.fanhuijiantou,
                titleView,"黑名单管理",rightText,null,rightIcon,0,statusBar, AppGlobals.statusBarHeight);

        // Stacks the adapter's rows vertically. SettingItemAdapter always reports three rows and
        // hides the divider on the last one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new SettingItemAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            // finish runs only when isThrottledA(500) returns false. Otherwise the tap is dropped
            // and the screen stays open.
            if (!CommonUtils.isThrottledA(500)) finish();

        }
    }
}
