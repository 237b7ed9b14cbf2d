/*
 * Hosts a screen built from the activity_kefu layout and sets up its title bar. onCreate sets the
 * layout, reads the launching intent and then binds and styles the title-bar views; the views
 * exist only after setContentView, so that order must hold. setTitle also sends the text to the
 * bound title view, and the back key does something only while the fragment back stack has
 * entries.
 */
package com.talvalio.qiyu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorlelor.util.UserInfoUtils;

import org.cocos2dx.lib.R;

public class KeFuActivity extends FragmentActivity {
    private RelativeLayout titleBar;
    private LinearLayout titleRoot;
    private View statusBarView;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleText;
    private ImageView titleImage;
    private ImageView rightIcon;
    private TextView rightText;


    private Activity activity;
    /**
     * Runs after setContentView in onCreate; stores this instance in activity and handles a null
     * launching intent by skipping the extras.
     */
    private void initIntentData() {
        activity = this;
        Intent intent = getIntent();
        if (null != intent) {
            intent.hasExtra("kefuSource");
            intent.getStringExtra("title");
        }
    }


    /**
     * Each findViewById here returns null unless setContentView has already run, and titleBar and
     * titleText are used at once, so this must stay after it.
     */
    private void initViews() {
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);

        titleText = (TextView) findViewById(R.id.tv_title);
        titleImage = (ImageView) findViewById(R.id.iv_title);

        titleBar.setBackgroundColor(Color.WHITE);
        titleText.setTextColor(Color.BLACK);

        // Passes the left, title, right and status-bar views to bindUserCard, with the back
        // drawable for the left icon, an empty title string and 0 for the right icon resource.
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.ftp_fanhui, titleText, "", rightText, null, rightIcon, 0, statusBarView,0);

    }


    @Override
    public void onBackPressed() {
        // With zero entries the press is ignored, so back never finishes this activity; with one
        // or more, the superclass pops the top fragment.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) { //回退栈为空时忽略返回键
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        initIntentData();
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleText is null until initViews runs, so a title set earlier reaches only the window
        // title.
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}
