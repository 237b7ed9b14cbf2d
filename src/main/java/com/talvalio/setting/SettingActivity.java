/*
 * Runs a settings screen on top of the BaseNActivity hooks. initViews looks up the views, creates
 * the WeChat bind manager, shows or hides the company lines, and sets up the title bar and the two
 * switches. initListeners then routes every click to onClick and registers the unbind callbacks.
 * onClick opens other settings screens through ActivityLauncher, flips the two switches, starts
 * WeChat login or the unbind dialog, and logs out. refreshBindState redraws the bind label on
 * every onResume and after a successful unbind, and the phone number is shown on every onStart.
 */
package com.talvalio.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util.WxShareUtils;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.talvalio.BaseApplication;
import com.talvalio.ActivityLauncher;
import com.talvalio.manager_common.WxLoginManager;

import live.room.bridge.api.AccountNavigator;

import org.cocos2dx.lib.R;

/**
 * The activity is its own click listener, so onClick tells the sources apart by view id.
 */
public class SettingActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Set to this in initData. The bind callbacks and the rl_item_y row use it, so it is null
     * until initData has run.
     */
    private Context activityContext;

    private LinearLayout llRoot;
    private LinearLayout llTitleRoot;
    private View statusBarView;
    private RelativeLayout rlTitleRoot;
    private ImageView ivLeft;
    private TextView tvLeft;
    private ImageView ivRight;
    private TextView tvRight;
    private TextView tvTitle;
    private ImageView ivNotifySwitch;
    private ImageView ivSoundSwitch;
    private RelativeLayout rlItemK;
    private RelativeLayout rlItemL;
    private RelativeLayout rlItemM;
    private TextView tvUserName;
    private RelativeLayout rlItemO;
    private RelativeLayout rlItemP;
    private TextView tvItemQ;
    private RelativeLayout rlItemR;
    private TextView tvItemS;
    private RelativeLayout rlItemT;
    private RelativeLayout rlItemU;
    private TextView tvItemV;
    /**
     * Despite its name this is R.id.rl_item_w, whose click opens openSettingFunction with index 3.
     * WeChat binding is handled on rl_item_z.
     */
    private RelativeLayout rlWeChatBind;
    private TextView tvLogout;
    private RelativeLayout rlItemY;
    /**
     * Row whose click starts WeChat login or the unbind dialog, depending on the stored openId.
     */
    private RelativeLayout rlItemZ;
    /**
     * Written only by refreshBindState, which shows unbound or bound from the stored WeChat
     * openId.
     */
    private TextView tvWeChatBindState;
    private TextView tvCompanyName;
    private TextView tvCompanyWeb;

    /**
     * notifyEnabled lives only in this field and starts true each time the screen is created.
     * soundEnabled is loaded from UserPrefs in initViews.
     */
    private boolean notifyEnabled = true;
    /**
     * Mirrors UserPrefs.isNetCheck: read in initViews and written back on every toggle.
     */
    private boolean soundEnabled;
    /**
     * Its bind listener, set in initListeners, reports the result of unbindWeChat called from the
     * unbind dialog.
     */
    private WxLoginManager weChatBindManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public View getContentView() {
        // getContentView returns null here.
        return null;
    }

    @Override
    public void initData() {
        // The only setup here; loadData does nothing for this screen.
        activityContext = this;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        ivLeft.setOnClickListener(this);
        ivNotifySwitch.setOnClickListener(this);
        ivSoundSwitch.setOnClickListener(this);
        rlItemK.setOnClickListener(this);
        rlItemL.setOnClickListener(this);
        rlItemM.setOnClickListener(this);
        rlItemO.setOnClickListener(this);
        rlItemP.setOnClickListener(this);
        rlItemR.setOnClickListener(this);
        rlItemT.setOnClickListener(this);
        rlItemU.setOnClickListener(this);
        rlWeChatBind.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        rlItemY.setOnClickListener(this);
        rlItemZ.setOnClickListener(this);
        // weChatBindManager and every view used here are assigned in initViews, so initViews must have run
        // before initListeners.
        weChatBindManager.setBindListener(new WxLoginManager.BindListener() {
            @Override
            public void onFailure(String reason) {
                // Shows the reason passed by the manager in a custom toast.
                hideLoading();
                CommonUtils.showCustomToastWithTitle(activityContext, R.drawable.jiesuoshibai, reason, null, 14);
            }

            @Override
            public void onSuccess() {
                hideLoading();
                // The stored openId is cleared before refreshBindState so the label reads as
                // unbound. Both callbacks hide the loading first.
                UserPrefs.getInstance().setOpenIdWx("");
                refreshBindState();
                CommonUtils.showCustomToastWithTitle(activityContext, R.drawable.duigou, getString(R.string.basetxt_untie_success1312), null, 14);
            }
        });
    }

    @Override
    public void initViews() {
        // Created before any listener is attached in initListeners.
        weChatBindManager = new WxLoginManager();

        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        llTitleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        rlTitleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Switch state is shown through setSelected, with selected meaning the option is on.
        ivNotifySwitch = (ImageView) findViewById(R.id.iv_notify_switch);
        ivSoundSwitch = (ImageView) findViewById(R.id.iv_sound_switch);
        rlItemK = (RelativeLayout) findViewById(R.id.rl_item_k);
        rlItemL = (RelativeLayout) findViewById(R.id.rl_item_l);
        rlItemM = (RelativeLayout) findViewById(R.id.rl_item_m);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        rlItemO = (RelativeLayout) findViewById(R.id.rl_item_o);
        rlItemP = (RelativeLayout) findViewById(R.id.rl_item_p);
        tvItemQ = (TextView) findViewById(R.id.tv_item_q);
        rlItemR = (RelativeLayout) findViewById(R.id.rl_item_r);
        tvItemS = (TextView) findViewById(R.id.tv_item_s);
        rlItemT = (RelativeLayout) findViewById(R.id.rl_item_t);
        rlItemU = (RelativeLayout) findViewById(R.id.rl_item_u);
        tvItemV = (TextView) findViewById(R.id.tv_item_v);
        rlWeChatBind = (RelativeLayout) findViewById(R.id.rl_item_w);
        tvLogout = (TextView) findViewById(R.id.tv_logout);
        rlItemY = (RelativeLayout) findViewById(R.id.rl_item_y);
        rlItemZ = (RelativeLayout) findViewById(R.id.rl_item_z);
        tvWeChatBindState = (TextView) findViewById(R.id.tv_bind_state_wechat);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        tvCompanyWeb = (TextView) findViewById(R.id.tv_company_web);

        // Both strings must be non-empty to show either line. Example: a set name with an empty
        // web string hides both views.
        String companyName = getString(R.string.app_company_name);//公司名称
        String companyWeb = getString(R.string.app_company_web);//公司网址
        if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyWeb)) {
            tvCompanyName.setVisibility(View.GONE);
            tvCompanyWeb.setVisibility(View.GONE);
        } else {
            tvCompanyName.setVisibility(View.VISIBLE);
            tvCompanyWeb.setVisibility(View.VISIBLE);
            tvCompanyName.setText(companyName);
            tvCompanyWeb.setText(companyWeb);
        }
        //顶部
        UserInfoUtils.bindUserCard(tvLeft, null, ivLeft, R.drawable.fanhuijiantou, tvTitle,
                this.getString(R.string.basetxt_set_up66), tvRight, null, ivRight, 0,
                statusBarView, AppGlobals.statusBarHeight);

        //获取网络状态开关
        soundEnabled = UserPrefs.getInstance().isNetCheck();
        // notifyEnabled is true on each creation, so the notify switch always starts selected.
        ivNotifySwitch.setSelected(notifyEnabled);
        // soundEnabled was just read from UserPrefs, so this switch reflects the saved value.
        ivSoundSwitch.setSelected(soundEnabled);
    }

    @Override
    public void onClick(View view) {
        // Every case first calls CommonUtils.isThrottledA(500). When it returns true the case
        // breaks and the click does nothing.
        switch (view.getId()) {
            case R.id.iv_left:
                if (CommonUtils.isThrottledA(500)) break;
                finish();
                break;
            case R.id.rl_item_k:
                if (CommonUtils.isThrottledA(500)) break;
                ActivityLauncher.openMsgRemindSetting(this, "setting", 0);
                break;
            case R.id.rl_item_l:
                if (CommonUtils.isThrottledA(500)) break;
                ActivityLauncher.openBlackListManager(this, "setting", 0);
                break;
            // Rows m, o and p share openSettingChange and differ only in the last argument, 0, 1
            // or 2. Rows r, t, u and w do the same with openSettingFunction and 0 to 3.
            case R.id.rl_item_m:
                if (CommonUtils.isThrottledA(500)) break;
                ActivityLauncher.openSettingChange(this, "setting", 0, 0);
                break;
            case R.id.rl_item_o:
                if (CommonUtils.isThrottledA(500)) break;
                ActivityLauncher.openSettingChange(this, "setting", 0, 1);
                break;
            case R.id.rl_item_p:
                if (CommonUtils.isThrottledA(500)) break;
                ActivityLauncher.openSettingChange(this, "setting", 0, 2);
                break;
            case R.id.rl_item_r:
                if (CommonUtils.isThrottledA(500)) break;
                ActivityLauncher.openSettingFunction(this, "setting", 0, 0);
                break;
            case R.id.rl_item_t:
                if (CommonUtils.isThrottledA(500)) break;
                ActivityLauncher.openSettingFunction(this, "setting", 0, 1);
                break;
            case R.id.rl_item_u:
                if (CommonUtils.isThrottledA(500)) break;
                ActivityLauncher.openSettingFunction(this, "setting", 0, 2);
                break;
            case R.id.rl_item_w:
                if (CommonUtils.isThrottledA(500)) break;
                ActivityLauncher.openSettingFunction(this, "setting", 0, 3);
                break;
            case R.id.rl_item_y:
                if (CommonUtils.isThrottledA(500)) break;
                ActivityLauncher.openPrincipalAuth(activityContext, "setting", 0, false);
                break;
            case R.id.rl_item_z://微信账号绑定
                if (CommonUtils.isThrottledA(500)) break;
                // An empty stored openId means unbound, so the click starts WeChat login tagged
                // settingWX; otherwise it asks to unbind. refreshBindState updates the label when
                // this screen resumes.
                if (TextUtils.isEmpty(UserPrefs.getInstance().getOpenIdWx())) {
                    WxShareUtils.getInstance(this).loginWx("settingWX");
                } else {
                    showUnbindDialog();
                }
                break;
            case R.id.iv_notify_switch:
                if (CommonUtils.isThrottledA(500)) break;
                notifyEnabled = !notifyEnabled;
                ivNotifySwitch.setSelected(notifyEnabled);
                break;
            case R.id.iv_sound_switch://网络状态
                if (CommonUtils.isThrottledA(500)) break;
                // The field and the image's selected state flip together, so the view always
                // matches the field.
                soundEnabled = !soundEnabled;
                ivSoundSwitch.setSelected(soundEnabled);
                // Saved at once, so the choice outlives this screen, unlike the notify switch.
                UserPrefs.getInstance().setNetCheck(soundEnabled);
                break;
            case R.id.tv_logout://退出登陆
                if (CommonUtils.isThrottledA(500)) break;
                // Stored user data is cleared before AccountNavigator.onLogout. The splash is
                // opened with BaseApplication.appContext, which stays valid after this activity
                // finishes on the next line.
                UserPrefs.getInstance().clear();
                AccountNavigator.onLogout();
                ActivityLauncher.openSplash(BaseApplication.appContext, "main", "ss");
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen. It re-reads the stored openId,
        // which may have changed while another screen or flow was in front.
        refreshBindState();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // An empty phone leaves tvUserName unchanged rather than blanking it.
        String phone = UserPrefs.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone))
            tvUserName.setText(phone);
    }

    /**
     * 刷新当前微信绑定状态
     */
    private void refreshBindState() {
        // An empty or null openId reads as unbound; any other value reads as bound.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getOpenIdWx())) {
            tvWeChatBindState.setText(getString(R.string.basetxt_unbound79));
        } else {
            tvWeChatBindState.setText(getString(R.string.basetxt_bindings89));
        }
    }

    /**
     * 显示解绑弹框
     */
    private void showUnbindDialog() {
        // A new dialog is built on each click, and onCancelClick does nothing here.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setCancelText(getString(R.string.cancel));
        commonDialog.setSureText(getString(R.string.basetxt_sure_tag));
        commonDialog.setTitleText(getString(R.string.basetxt_unbind612));
        commonDialog.setContentText(getString(R.string.basetxt_are_youeleased13090));
        commonDialog.setOnButtonClickListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onSureClick() {
                // The loading shows before unbindWeChat, and the bind listener set in initListeners handles the
                // outcome.
                showLoading(getString(R.string.basetxt_unbind618));
                weChatBindManager.unbindWeChat();
            }
        });
        commonDialog.showDialog();
    }
}
