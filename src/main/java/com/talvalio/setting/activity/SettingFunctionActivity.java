/*
 * Shows one settings page whose visible section (cache, feedback, statement or about) is chosen by
 * the "pagerType" intent extra. Company details and the version label are also shown, and cache
 * files are scanned for size and cleared on a background thread. initView reads pagerType, so
 * initParams must run first, and initListener needs the views that initView looks up. initData
 * starts a size scan right away. The clear-cache row starts a deletion, and both jobs share the
 * isCleaning flag so that only one runs at a time. Results go back to the UI thread through
 * mainHandler. Each click first asks CommonUtils.isThrottledA(500) and does nothing further when
 * it returns true.
 */
package com.talvalio.setting.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.AppInfoUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.talvalio.ActivityLauncher;

import org.cocos2dx.lib.R;

import java.io.File;

/**
 * 设置功能（缓存、隐私协议、服务条款、关于我们、意见反馈、公司名称）
 */
public class SettingFunctionActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so the
     * Runnables the worker thread posts here run on the UI thread, where views may be touched.
     */
    private Handler mainHandler = new Handler();
    //设置的类型（0：缓存，1：意见反馈，2：声明，3：关于我们）
    private int pagerType;
    //状态栏和标题栏
    private LinearLayout llTitleRoot, llContentRoot;
    private RelativeLayout rlTitleRoot;
    private View statusBarView;
    private ImageView ivLeft, ivRight;
    private TextView tvTitle, tvLeft, tvRight;
    private LinearLayout llCache;
    private RelativeLayout rlAccount, rlPhone, rlPassword, rlClearCache, rlFeedback, rlShare,
            rlNotice, rlUpdate, rlAbout, rlLanguage, rlVersion, rlHelp, rlStatement, rlContact, rlAboutItem,
            rlPrivacy, rlTerms, rlRecommend;
    private TextView tvAccount, tvPhone, tvPassword, tvCacheSize, tvLogout, tvVersion;
    private LinearLayout llCompany;
    private TextView tvCompanyName, tvCompanyWeb;

    /**
     * 获取标题view
     */
    @Override
    public View getTitleBarView() {
        // Returns no separate title view; the title row in the layout is filled in by the
        // bindUserCard call in initView instead.
        return null;
    }

    /**
     * 获取布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_function;
    }

    /**
     * 获取传递的参数
     */
    @Override
    public void initParams() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // Without the extra, or with no intent at all, pagerType stays 0 and the cache page is
            // shown.
            pagerType = mIntent.getIntExtra("pagerType", 0);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Starts the size scan (type 0) as soon as the page initialises; the result fills
        // tvCacheSize when the worker thread finishes.
        manageCache(0);
    }

    /**
     * 初始化事件监听
     */
    @Override
    public void initListener() {
        // Every view registered here must already have been found by initView; if a lookup
        // returned null, the setOnClickListener call here throws a NullPointerException.
        ivLeft.setOnClickListener(this);
        rlAccount.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlPassword.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlNotice.setOnClickListener(this);
        rlUpdate.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlLanguage.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        rlContact.setOnClickListener(this);
        rlPrivacy.setOnClickListener(this);
        rlTerms.setOnClickListener(this);
        rlRecommend.setOnClickListener(this);
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        llContentRoot = (LinearLayout) findViewById(R.id.ll_content_root);
        llTitleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        rlTitleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llCache = (LinearLayout) findViewById(R.id.ll_cache);
        rlAccount = (RelativeLayout) findViewById(R.id.rl_account);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        rlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        rlPassword = (RelativeLayout) findViewById(R.id.rl_password);
        tvPassword = (TextView) findViewById(R.id.tv_password);
        rlClearCache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        rlFeedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rlShare = (RelativeLayout) findViewById(R.id.rl_share);
        rlNotice = (RelativeLayout) findViewById(R.id.rl_notice);
        rlUpdate = (RelativeLayout) findViewById(R.id.rl_update);
        rlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        rlLanguage = (RelativeLayout) findViewById(R.id.rl_language);
        rlVersion = (RelativeLayout) findViewById(R.id.rl_version);
        rlHelp = (RelativeLayout) findViewById(R.id.rl_help);
        tvLogout = (TextView) findViewById(R.id.tv_logout);
        rlStatement = (RelativeLayout) findViewById(R.id.rl_statement);
        rlContact = (RelativeLayout) findViewById(R.id.rl_contact);
        rlAboutItem = (RelativeLayout) findViewById(R.id.rl_about_item);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        rlTerms = (RelativeLayout) findViewById(R.id.rl_terms);
        rlPrivacy = (RelativeLayout) findViewById(R.id.rl_privacy);
        rlRecommend = (RelativeLayout) findViewById(R.id.rl_recommend);
        llCompany = (LinearLayout) findViewById(R.id.ll_company);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        tvCompanyWeb = (TextView) findViewById(R.id.tv_company_web);

        String companyName = getString(R.string.app_company_name);
        String companyWeb = getString(R.string.app_company_web);
        // The company block is shown only when both strings are non-empty; for example, a name
        // with an empty web string hides the block, the name and the web text.
        if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyWeb)) {
            llCompany.setVisibility(View.GONE);
            tvCompanyName.setVisibility(View.GONE);
            tvCompanyWeb.setVisibility(View.GONE);
        } else {
            llCompany.setVisibility(View.VISIBLE);
            tvCompanyName.setVisibility(View.VISIBLE);
            tvCompanyWeb.setVisibility(View.VISIBLE);
            tvCompanyName.setText(companyName);
            tvCompanyWeb.setText(companyWeb);
        }

        // Stays empty for any pagerType outside 0–3; in that case no case matches and the four
        // sections keep the visibility set in the layout.
        String title = "";
        // Each case shows exactly one of llCache, rlFeedback, rlStatement and rlAboutItem and
        // hides the other three.
        switch (pagerType) {
            case 0://缓存
                title = getString(R.string.basetxt_clean_ucaching1612);
                llCache.setVisibility(View.VISIBLE);
                rlFeedback.setVisibility(View.GONE);
                rlStatement.setVisibility(View.GONE);
                rlAboutItem.setVisibility(View.GONE);
                break;
            case 1://意见反馈
                title = getString(R.string.basetxt_help_aneedback1715);
                llCache.setVisibility(View.GONE);
                rlFeedback.setVisibility(View.VISIBLE);
                rlStatement.setVisibility(View.GONE);
                rlAboutItem.setVisibility(View.GONE);
                break;
            case 2://声明
                title = getString(R.string.app_statement);
                llCache.setVisibility(View.GONE);
                rlFeedback.setVisibility(View.GONE);
                rlStatement.setVisibility(View.VISIBLE);
                rlAboutItem.setVisibility(View.GONE);
                break;
            case 3://关于我们
                title = getString(R.string.basetxt_about56);
                llCache.setVisibility(View.GONE);
                rlFeedback.setVisibility(View.GONE);
                rlStatement.setVisibility(View.GONE);
                rlAboutItem.setVisibility(View.VISIBLE);
                break;
        }
        //绑定头布局
        UserInfoUtils.bindUserCard(tvLeft, null, ivLeft, R.drawable.fanhuijiantou, tvTitle, title, tvRight, null, ivRight, 0, statusBarView, AppGlobals.statusBarHeight);

        //关于我们的版本号
        String appName = getString(com.umeng.umzid.R.string.app_name);
        // The label is the app name, then " v", then the package's versionName as reported by
        // AppInfoUtils.
        tvVersion.setText(appName + " v" + AppInfoUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // The back arrow closes the page only when the throttle check lets the click
                // through.
                if (!CommonUtils.isThrottledA(500)) {
                    finish();
                }
                break;
            case R.id.rl_account:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                break;
            case R.id.rl_phone:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                break;
            case R.id.rl_password:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                break;
            case R.id.rl_share:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                break;
            case R.id.rl_notice:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                break;
            case R.id.rl_update:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                break;
            case R.id.rl_about:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                break;
            case R.id.rl_language:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                break;
            case R.id.rl_version:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                break;
            case R.id.rl_clear_cache:
                if (!CommonUtils.isThrottledA(500)) {
                    // Starts a clear (type 1); manageCache drops the request if a scan or clear is
                    // already running.
                    manageCache(1);
                }
                break;
            case R.id.rl_terms:
                if (!CommonUtils.isThrottledA(500)) {
                    String webTitle = getString(R.string.basetxt_terms_of_use1212);
                    // Opens the terms page in a web activity, with the URL taken from the current
                    // app config and the localized title as the page heading.
                    ActivityLauncher.startWebActivity(this, "settingFunction", 0, webTitle, AppConfigHolder.getInstance().getConfig().getTermsUrl());
                }
                break;
            case R.id.rl_privacy:
                if (!CommonUtils.isThrottledA(500)) {
                    String webTitle = getString(R.string.basetxt_privacyreement1712);
                    // Same as the terms row, but with the privacy URL from the config.
                    ActivityLauncher.startWebActivity(this, "settingFunction", 0, webTitle, AppConfigHolder.getInstance().getConfig().getPrivacyUrl());
                }
                break;
            case R.id.rl_help:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                break;
            case R.id.rl_contact:
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                break;
            case R.id.tv_logout:
                if (!CommonUtils.isThrottledA(500)) {
                    // Launches the logout screen; this page is not finished, so it stays on the
                    // back stack.
                    ActivityLauncher.startLogoutActivity(this, "settingFunction", 0);
                }
                break;
        }
    }

    /**
     * Shared by the scan and the clear. It is set on the UI thread in manageCache and reset in the
     * worker thread's finally block.
     */
    private boolean isCleaning;

    /**
     * 管理缓存（0：计算缓存大小，1：清除缓存）
     */
    private void manageCache(final int type) {
        // A call that arrives while a job is running is dropped, not queued; for example, tapping
        // clear during the first scan does nothing.
        if (!isCleaning) {
            isCleaning = true;
            // The loading indicator is shown before the thread starts and is hidden only through
            // the post in the finally block.
            showLoading(getString(R.string.basetxt_scan_in712), false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (type == 0) {
                            // The total covers two directories with the config's cache folder
                            // name, one under external storage and one under the app cache path; a
                            // missing directory counts as 0.
                            long size = 0;
                            //获取sd卡上缓存的文件大小
                            String path = FileUtil.getExternalPath(AppConfigHolder.getInstance().getConfig().getCacheDirName());
                            if (FileUtil.fileExists(path)) {
                                File file = new File(path);
                                size = FileUtil.getDirectorySize(file);
                            }
                            Logger.info("localm", "sd卡缓存" + size);

                            //获取本地缓存文件大小
                            long size1 = 0;
                            String cachePath = FileUtil.getCachePath(AppContext.context, AppConfigHolder.getInstance().getConfig().getCacheDirName());
                            if (FileUtil.fileExists(cachePath)) {
                                File file1 = new File(cachePath);
                                size1 = FileUtil.getDirectorySize(file1);
                            }
                            Logger.info("localm", "本地缓存" + size1);

                            //格式化大小
                            double fSize = size + size1;
                            String formatSize = FileUtil.formatFileSize(fSize);
                            Logger.info("localm", "最终缓存" + formatSize + "数字" + fSize);
                            // The text is set through mainHandler because views must be changed on
                            // the UI thread; the null check skips the update if the view was never
                            // found.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (tvCacheSize != null) {
                                        tvCacheSize.setText(formatSize);
                                    }
                                }
                            });
                        } else if (type == 1) {
                            //删除sd卡缓存文件
                            FileUtil.deleteRecursively(FileUtil.getExternalPath(AppConfigHolder.getInstance().getConfig().getCacheDirName()));
                            //删除本地缓存文件
                            FileUtil.deleteRecursively(FileUtil.getCachePath(AppContext.context, AppConfigHolder.getInstance().getConfig().getCacheDirName()));
                            //格式化缓存大小
                            double fSize = 0;
                            // After deletion the label is set to the formatted value of 0 instead
                            // of scanning the directories again.
                            String formatSize = FileUtil.formatFileSize(fSize);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (tvCacheSize != null) {
                                        tvCacheSize.setText(formatSize);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any failure during the scan or delete is only printed; the label keeps
                        // its earlier text.
                        e.printStackTrace();
                    } finally {
                        // The finally block runs even after an exception, so the flag is cleared
                        // and the loading indicator is hidden. Without it, every later scan or
                        // clear request would be ignored.
                        isCleaning = false;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        });
                    }
                }
            }).start();
        }
    }
}
