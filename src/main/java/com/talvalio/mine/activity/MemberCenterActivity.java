/*
 * Shows the membership center: the member's profile and remaining VIP days, a list of VIP goods
 * and a purchase flow. Buying runs as a chain of callbacks: a goods tap records the goods id and
 * price and opens the pay-type dialog, the chosen type creates a recharge order, and the order
 * number is handed to the payment manager. After payment succeeds, the order status is queried,
 * with up to five queries in all, spaced through a background HandlerThread. A paid order leads to
 * a reload of the remaining VIP days, which refreshes the UI and may close the page with
 * RESULT_OK. Each onStart reloads the remaining days and the goods.
 */
package com.talvalio.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_dialog.PayTypeDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.adapter2.BannerAdapter;
import com.talvalio.adapter2.VipGoodsAdapter;
import com.talvalio.bankcard.presenter.OrderStatusPresenter;
import com.talvalio.bankcard.presenter.VipPresenter;
import com.talvalio.manager_common.PaymentManager;
import com.melvolor.models.LibOrderStatus;
import com.melvolor.models.LibRecharge;
import com.melvolor.models.LibVIPGoods;
import com.melvolor.models.VipSurplusModel;

import org.cocos2dx.lib.R;

import java.util.List;

/**
 * 会员中心
 */
public class MemberCenterActivity extends BaseNActivity implements View.OnClickListener {
    private LinearLayout contentLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private RelativeLayout titleLayout;
    private ImageView avatarView;
    private TextView nameText;
    private WebView webView;
    private TextView accountText;
    private TextView remainDaysText;
    private LinearLayout openVipLayout;
    private LinearLayout vipInfoLayout;
    private LinearLayout privilegeLayout;
    private RecyclerView goodsList;
    private Context context;
    private VipPresenter vipPresenter;
    /**
     * Price of the selected goods, set from the first goods item on load or from a buy tap; the
     * recharge callback scales it to hundredths for payment.
     */
    private float price;
    private VipGoodsAdapter goodsAdapter;
    private PayTypeDialog payTypeDialog;
    private PaymentManager payHelper;
    /**
     * Order number from the last recharge response; both the first status query and every poll use
     * it.
     */
    private String orderNo;
    /**
     * Id of the selected goods, sent as a string when a recharge order is created.
     */
    private int vipGoodsId;
    private TextView tipText;
    private TextView protocolText;
    /**
     * Payment channel passed to the payment manager: 1 after onWeixinClick, 0 after
     * onZhifubaoClick.
     */
    private int payType;
    private OrderStatusPresenter orderQuery;
    private LoadingDialog loadingHelper;
    private boolean needClose; // 是否关闭本页面
    /**
     * Agreement page address taken from the goods response; until that response arrives, tapping
     * the agreement text does nothing.
     */
    private String cpUrl;
    private ImageView vipBadge;
    /**
     * Reset to false in onStart and set true by any non-null order status response; together with
     * needClose it decides whether a surplus refresh closes the page.
     */
    private boolean orderPaid;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private String memberTitle;
    /**
     * Number of status polls made since the last payment success; it picks the poll delay and
     * stops polling once it reaches 5.
     */
    private int pollCount;
    /**
     * Bound to orderStatusThread's looper, so orderStatusCallback and the status queries it starts
     * run off the UI thread.
     */
    private Handler orderStatusHandler;
    private HandlerThread orderStatusThread;
    private String recommendCode;

    private String pendingRedirect;
    private String giftUrl;
    private RecyclerView privilegeList;
    private BannerAdapter privilegeAdapter;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Both the color and the background alpha are cleared so the page behind shows through the
        // web popup.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.error("tag","url action:" + url);
                // close_alert is checked first, so a URL that contains both close_alert and gift
                // only hides the popup.
                if (url.contains("close_alert") ) {
                    webView.setVisibility(View.GONE);
                    return true;
                }
                // Any gift URL is consumed and never loaded; the recommend page opens, and the
                // popup hides, only when giftUrl is non-empty.
                if (url.contains("gift")){
                    if (!TextUtils.isEmpty(giftUrl)){
                        ActivityLauncher.openRecommendAct(context, "memberCenter", 0, AppContext.AppContext.getResources().getString(R.string.basetxt_exclusias_gift2415)
                                , giftUrl);
                        webView.setVisibility(View.GONE);
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading dialog is dismissed only when the page reports full progress.
                if (newProgress == 100) {
                    loadingHelper.dismiss();
                }
            }
        });
    }


    private void releaseWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private void setupProtocolText() {
        String openVip = getString(R.string.charge_cp_start);
        String vipProtocol = getString(R.string.member_cp);
        // The span covers the whole agreement string, so all of it is clickable, while the prefix
        // set from openVip stays plain text.
        SpannableString privacySp = new SpannableString(vipProtocol);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) { // 可点击

                // Taps within 500 ms of the last throttled tap are ignored, which stops a double
                // tap from opening two pages.
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                if (TextUtils.isEmpty(cpUrl)) {
                    return;
                }
                ActivityLauncher. openShowWeb(context, "memberCenter", 0, AppContext.AppContext.getResources().getString(R.string.basetxt_member_reement2418)
                        , cpUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去除下划线
                ds.setColor(Color.parseColor("#FF4A90E2")); // 设置“《会员协议》”字体颜色
            }
        };
        privacySp.setSpan(clickableSpan, 0, privacySp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置“《会员协议》”样式

        // Without LinkMovementMethod the ClickableSpan would receive no clicks.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance()); // 开启文本点击事件
        // A transparent highlight stops a colored box from being drawn over the span while it is
        // pressed.
        protocolText.setHighlightColor(Color.TRANSPARENT); // 设置高亮区域透明色
        protocolText.setText(openVip);
        protocolText.append(privacySp);
    }

    /**
     * 更新开通会员状态
     */
    private void refreshVipStatus() {
        // Also sets memberTitle, which initView passes on as the page title, so it must run before
        // bindUserCard. Example: 45 days shows the info row and badge and hides the goods list; 10
        // days shows both; 0 or less uses the member-center title and hides the info row.
        int vipDays = UserPrefs.getInstance().getVipSurplus();
        boolean showBadge = false;
        if (vipDays > 0) {
            showBadge = true;
            memberTitle = AppContext.AppContext.getResources().getString(R.string.basetxt_nine_pamembers1612);
            vipInfoLayout.setVisibility(View.VISIBLE);
            remainDaysText.setText(AppContext.AppContext.getResources().getString(R.string.basetxt_also46) + vipDays + AppContext.AppContext.getResources().getString(R.string.basetxt_the_expthe_day259));
            // Goods stay offered only when 30 or fewer days remain.
            if (vipDays > 30){
                goodsList.setVisibility(View.GONE);
            }else {
                goodsList.setVisibility(View.VISIBLE);
            }
        } else {
            memberTitle = AppContext.AppContext.getResources().getString(R.string.basetxt_member_center1312);
            vipInfoLayout.setVisibility(View.GONE);
            goodsList.setVisibility(View.VISIBLE);
        }
        vipBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
    }


    /**
     * The thread and its handler are created here, in initView, and torn down in finish and
     * onDestroy; polling needs them to exist before any payment result arrives.
     */
    public void startOrderThread() {
        orderStatusThread = new HandlerThread("VipOrderStatus");
        orderStatusThread.start();
        orderStatusHandler = new Handler(orderStatusThread.getLooper(), orderStatusCallback);
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip2;
    }

    @Override
    public void initIntentData() {
        // Stores this activity as the context that the callbacks and adapters use.
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // isNeedClose makes back navigation and a completed purchase return RESULT_OK before
            // finishing.
            needClose = intent.getBooleanExtra("isNeedClose", false);
            recommendCode = intent.getStringExtra("recommendCode");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Requires initView to have run first, since every presenter, adapter, dialog and helper
        // used here is created there.
        leftIcon.setOnClickListener(this);
        openVipLayout.setOnClickListener(this);
        vipPresenter.setVipGoodsCallback(new VipPresenter.VipGoodsCallback() {
            @Override
            public void onFailed(String message) {
                dismissLoading();
                // On failure the list is cleared, so goods from earlier loads are not left
                // showing.
                goodsAdapter.setGoods(null);
                ToastUtils.showShortToastWithAppContext( message);
            }

            @Override
            public void onSuccess(LibVIPGoods.DataBean result) {
                dismissLoading();
                if (result != null) {
                    List<LibVIPGoods.DataBean.CDataBean> goods = result.getC_data();
                    goodsAdapter.setGoods(goods);
                    cpUrl = result.getCp_url();
                    // The first goods item becomes the default selection, so a purchase started
                    // without tapping a goods item still has an id and a price.
                    if (goods != null && goods.size() > 0) {
                        vipGoodsId = goods.get(0).getId();
                        price = goods.get(0).getPrice();
                    }
                } else {
                    goodsAdapter.setGoods(null);
                }
            }
        });
        vipPresenter.setRechargeCallback(new VipPresenter.RechargeCallback() {
            @Override
            public void onFailed(String message) {
                payHelper.dismissProgress();
                ToastUtils.showShortToastWithAppContext( message);
            }

            @Override
            public void onSuccess(LibRecharge.DataBean result) {
                // With no response or no order number, the progress dialog is closed and no
                // payment starts.
                if (result == null || TextUtils.isEmpty(result.getOrder_no())) {
                    payHelper.dismissProgress();
                    return;
                }
                orderNo = result.getOrder_no();
                // price is converted to an int in hundredths for the payment call, e.g. 30.0
                // becomes 3000; without a new order number no payment is started.
                payHelper.pay(orderNo, Math.round(price * 100), payType);
            }
        });
        vipPresenter.setVipSurplusCallback(new VipPresenter.VipSurplusCallback() {
            @Override
            public void onFailed(String message) {
                dismissLoading();
                if (orderQuery != null) {
                    orderQuery.dismissProgress();
                }
            }

            @Override
            public void onSuccess(VipSurplusModel.DataBean data) {
                dismissLoading();
                if (orderQuery != null) {
                    orderQuery.dismissProgress();
                }
                if (data != null) {
                    int surplus = data.getSurplus();
                    // The remaining days are saved to both preference stores before the UI reads
                    // them back in refreshVipStatus.
                    UserPrefs.getInstance().setVipSurplus(surplus);
                    UserPrefs.getInstance().setVipExpiryTime(data.getExpiry_time());
                    com.talletia.zgtclive.tracking.UserPrefs.setVipSurplus(surplus);
                    refreshVipStatus();
                    // Closes only when a paid order triggered this refresh and the caller asked
                    // for a close; a refresh from onStart leaves orderPaid false.
                    if (orderPaid && needClose && TextUtils.isEmpty(pendingRedirect)) {
                        // finish is posted to the UI thread so it runs there whichever thread
                        // delivers this callback.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
                    }
                }
            }
        });
        goodsAdapter.setOnBuyClickListener(new VipGoodsAdapter.OnBuyClickListener() {
            @Override
            public void onBuyClick(LibVIPGoods.DataBean.CDataBean goods) {
                // The selection changes only when the tap is not throttled, so a throttled tap
                // keeps the previous goods and price.
                if (!CommonUtils.isThrottledA(500)) {
                    vipGoodsId = goods.getId();
                    price = goods.getPrice();
                    if (payTypeDialog != null) {
                        payTypeDialog.showFullScreen();
                    }
                }
            }
        });
        payTypeDialog.setPayListener(new PayTypeDialog.OnPayTypeListener() {
            @Override
            public void onWeixinClick() {
                // Progress is shown before the order request and stays up until the recharge or
                // payment callbacks dismiss it.
                payHelper.showProgress();
                payType = 1;
                vipPresenter.createRechargeOrder(String.valueOf(vipGoodsId));
                payTypeDialog.dismiss();
            }

            @Override
            public void onZhifubaoClick() {
                payHelper.showProgress();
                payType = 0;
                vipPresenter.createRechargeOrder(String.valueOf(vipGoodsId));
                payTypeDialog.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
        payHelper.setResultListener(new PaymentManager.PayResultListener() {
            @Override
            public void onFailure(String error) {
                payHelper.dismissProgress();
            }

            @Override
            public void onSuccess() {
                payHelper.dismissProgress();
                // The payment progress dialog is replaced by an order-query dialog, and pollCount
                // is reset, so each payment gets a fresh set of polls.
                orderQuery.showProgress(context, AppContext.AppContext.getResources().getString(R.string.basetxt_order_ss_query1824), false);
                pollCount = 0;
                orderQuery.queryOrderDetail(orderNo);
            }

            @Override
            public void onCancel() {
                payHelper.dismissProgress();
            }

            @Override
            public void onRequestEnd() {
                payHelper.dismissProgress();
            }
        });
        orderQuery.setCallback(new OrderStatusPresenter.OrderStatusCallback() {
            @Override
            public void onFailure(String failMsg) {
                ToastUtils.showShortToastWithAppContext( AppContext.AppContext.getResources().getString(R.string.basetxt_failure_status3530) + "\n" + failMsg);
                if (orderQuery != null) {
                    orderQuery.dismissProgress();
                }
            }

            @Override
            public void onSuccess(LibOrderStatus.DataBean data) {
                if (data != null) {
                    // Status 1 is handled as paid and reloads the remaining days, 2 as still
                    // pending and polls again, and any other value ends the query with a message.
                    int orderStatus = data.getPay_status();
                    orderPaid = true;
                    if (orderStatus == 1) {
                        vipPresenter.loadVipSurplus();
                    } else if (orderStatus == 2) {
                        // The first repeat query is sent at once and later ones wait one second.
                        // Trace: initial query, then queries at pollCount 1, 2, 3 and 4, then a
                        // stop at 5, which makes five queries at most.
                        if (pollCount == 0) {
                            orderStatusHandler.sendEmptyMessage(1);
                        } else {
                            orderStatusHandler.sendEmptyMessageDelayed(1, 1_000);
                        }
                    } else {
                        orderQuery.dismissProgress();
                        ToastUtils.showShortToastWithAppContext( AppContext.AppContext.getResources().getString(R.string.basetxt_order_pmpleted3024));
                    }

                }
            }
        });
    }

    /*轮询查询订单*/
    Handler.Callback orderStatusCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                pollCount++;
                Logger.error("tag", "loopCount:" + pollCount);
                if (pollCount < 5) {
                    orderQuery.queryOrderDetail(orderNo);
                } else {
                    orderQuery.dismissProgress();
                    ToastUtils.showShortToastWithAppContext(AppContext.AppContext.getResources().getString(R.string.basetxt_order_sservice8881));
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    };

    @Override
    public void finish() {
        if (orderStatusHandler != null) {
            // Pending polls are dropped so no query starts after the page begins to finish.
            orderStatusHandler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    @Override
    public void initView() {
        vipPresenter = new VipPresenter();
        payHelper = new PaymentManager();
        payHelper.init(this);
        orderQuery = new OrderStatusPresenter();
        loadingHelper = new LoadingDialog(this);
        startOrderThread();
        contentLayout = findViewById(R.id.rl_root);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        avatarView = findViewById(R.id.iv_icon);
        nameText = findViewById(R.id.tv_nick_name);
        vipBadge = findViewById(R.id.tv_vip);
        accountText = findViewById(R.id.tv_account);
        vipInfoLayout = findViewById(R.id.ll_bottom);
        remainDaysText = findViewById(R.id.tv_remain_days);
        openVipLayout = findViewById(R.id.ll_open_vip);
        privilegeList=findViewById(R.id.rv_privilege_banner);
        privilegeLayout =findViewById(R.id.ll_open_vip_privilege);
        // The privilege section is always shown, while openVipLayout is hidden further down, after
        // refreshVipStatus.
        privilegeLayout.setVisibility(View.VISIBLE);
        goodsList = findViewById(R.id.rv_goods);
        tipText = findViewById(R.id.tv_tip);
        protocolText = findViewById(R.id.tv_protocol);
        webView = findViewById(R.id.web);
        webView.setVisibility(View.GONE);
        refreshVipStatus();
        openVipLayout.setVisibility(View.GONE);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, memberTitle, rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
        // Vertical scrolling is turned off so the list does not scroll on its own inside the page.
        goodsList.setLayoutManager(new LinearLayoutManager(this) {
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodsAdapter = new VipGoodsAdapter(context);
        goodsList.setAdapter(goodsAdapter);
        privilegeList.setLayoutManager(new LinearLayoutManager(this) {
            public boolean canScrollVertically() {
                return false;
            }
        });
        privilegeAdapter = new BannerAdapter(context);
        privilegeList.setAdapter(privilegeAdapter);

        payTypeDialog = new PayTypeDialog(context);

        String nickName;
        // Ordinary users are shown their nickname, and other users their name.
        if (UserInfoUtils.isOrdinaryUser()) {
            nickName = UserPrefs.getInstance().getNickName();
        } else {
            nickName = UserPrefs.getInstance().getName();
        }
        nameText.setText(nickName);

        String tag = UserInfoUtils.getUserTag();
        accountText.setText(tag);
        String avatar = UserPrefs.getInstance().getHeadImg();
        ImageLoader2.loadUrlCircle(context, avatarView, avatar, avatarView.getWidth(), R.drawable.zhanwei_yuan);
        setupProtocolText();
        // A null or empty recommend code is stored as "", so later reads never see null.
        if (TextUtils.isEmpty(recommendCode)) {
            recommendCode = "";
        }
        initWebView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            //左边默认事件
            if (CommonUtils.isThrottledA(500)) {
                return;
            }
            // Both branches finish the page; only needClose sets RESULT_OK for the caller first.
            if (needClose) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                finish();
            }
        } else if (id == R.id.ll_open_vip) {
            if (CommonUtils.isThrottledA(500)) {
                return;
            }
            if (payTypeDialog != null) {
                payTypeDialog.showFullScreen();
            }
        }
    }



    @Override
    protected void onDestroy() {
        // Pending polls are removed and the looper is quit before super.onDestroy, so no status
        // query runs on a destroyed page.
        if (orderStatusHandler != null) {
            orderStatusHandler.removeCallbacksAndMessages(null);
        }
        if (orderStatusThread != null) {
            orderStatusThread.quit();
        }
        super.onDestroy();
        if (payTypeDialog != null) {
            payTypeDialog.dismiss();
            payTypeDialog = null;
        }
        if (vipPresenter != null) {
            vipPresenter.clearVipGoodsCache();
        }
        if (payHelper != null) {
            payHelper.release();
        }
        if (orderQuery != null) {
            orderQuery.dismissProgress();
        }
        // The redirect and gift URL are cleared, so the close check and the gift link see them as
        // empty.
        pendingRedirect = "";
        giftUrl = "";
        releaseWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 网页弹窗显示时，返回键先关闭弹窗
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.isShown()) {
            webView.setVisibility(View.GONE);
            return true;
        }
        // 正常返回跳转逻辑
        if (keyCode == KeyEvent.KEYCODE_BACK && needClose) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("membership_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("membership_page");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first: orderPaid is reset, and the remaining days and
        // goods are reloaded, so returning from another page shows current data.
        showLoading(AppContext.AppContext.getResources().getString(R.string.basetxt_floading_tag1), false);
        orderPaid = false;
        vipPresenter.loadVipSurplus();
        vipPresenter.loadVipGoods();
    }
}
