/*
 * Shows the user's coin balance and a grid of coin packages, lets the user pick a package and a
 * payment option, creates a recharge order and passes it to the payment manager. After the payment
 * manager reports success, it polls the order status on a background HandlerThread until the
 * server confirms payment, then reloads the balance. onStart fires the goods and balance requests
 * together, and the loading overlay stays up until both callbacks have set their loaded flags.
 * initListener uses the presenters and adapter created in initView, so initView must run first.
 * When launched with the close flag, backing out or a confirmed payment returns RESULT_OK to the
 * caller.
 */
package com.talvalio.mine.activity.jinbi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.NoScrollGridView;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.adapter2.CoinGoodsAdapter;
import com.talvalio.bankcard.presenter.BankCardPresenter;
import com.talvalio.bankcard.presenter.CoinDataManager;
import com.talvalio.bankcard.presenter.OrderStatusPresenter;
import com.talvalio.manager_common.PaymentManager;
import com.melvolor.models.LastUseCardModel;
import com.melvolor.models.LibCoinGoods;
import com.melvolor.models.LibOrderStatus;
import com.melvolor.models.LibRecharge;
import com.melvolor.models.LibUserCoin;

import java.util.List;

/**
 * 我的金币
 */
public class CoinPurseActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Holds this activity so callbacks can launch screens and show progress dialogs with it.
     */
    private Context context;
    /**
     * Read from the "isNeedClose" extra. When true, the left icon, any key press and a confirmed
     * payment finish with RESULT_OK.
     */
    private boolean needClose;// 是否关闭此页面
    /**
     * Filled from the goods response; the protocol link ignores taps while it is empty.
     */
    private String cpUrl;
    /**
     * Counts status retries since the last payment success; onSuccess resets it to 0 and
     * queryCallback gives up once it reaches 5.
     */
    private int loopCount;
    /**
     * Set from the recharge response and reused for every status query of that payment.
     */
    private String orderNo;// 订单号
    /**
     * Set true by any non-null order status response and reset in each onStart; with needClose it
     * makes the balance callback close the page.
     */
    private boolean paySuccess;// 是否已查询到订单支付状态

    private LinearLayout titleLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleRootRelative;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private TextView coinCountText;// 金币数量
    private NoScrollGridView goodsGrid;// 金币商品
    private RelativeLayout option2Layout;// 微信
    private ImageView option2Check;// 微信选中状态
    private View hiddenView;
    private RelativeLayout option3Layout;// 支付宝
    private ImageView option3Check;// 支付宝选中状态
    private TextView payButton;// 支付按钮
    private LinearLayout cardLayout;// 我的银行卡
    private TextView protocolText;// 充值协议
    private HandlerThread handlerThread;
    private Handler handler;
    private BankCardPresenter lastUseCardPresenter;// 最近使用的银行卡数据请求类
    private LastUseCardModel.DataBean lastUseCard;// 最近使用的银行卡数据
    private CoinDataManager coinPresenter;// 金币数据管理类
    private PaymentManager payManager;// 支付管理类
    private int payMode;// 支付方式，1=未选中，2=微信，3=支付宝
    private int goodsId;// 商品id
    /**
     * Kept in yuan and converted to cents only when paying.
     */
    private float price;// 金币商品售价（元）
    private OrderStatusPresenter orderPresenter;// 订单状态请求类
    private CoinGoodsAdapter goodsAdapter;// 商品适配器
    /**
     * Both flags must be true before checkDataLoaded hides the overlay; error callbacks set them
     * too, so a failed request cannot leave the overlay up.
     */
    private boolean userCoinLoaded = false;// 已获取用户金币数据
    private boolean goodsLoaded = false;// 已获取充值商品数据
    // 订单状态轮询回调
    Handler.Callback queryCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Runs on handlerThread's looper for message 1, which the status listener sends when
            // pay_status is 2. Trace: the first query is made by onSuccess; retries raise
            // loopCount to 1, 2, 3 and 4 with a query each, and the next pending reply raises it
            // to 5, so there are at most five queries before the failure toast.
            if (msg.what == 1) {
                loopCount++;
                Logger.error("tag", "loopCount:" + loopCount);
                if (loopCount < 5) {
                    orderPresenter.queryOrderStatus(orderNo);
                } else {
                    orderPresenter.dismissProgress();
                    ToastUtils.showShortToastWithAppContext("订单状态查询失败，请稍等一段时间后重新查看或联系客服！");
                }
            }
            // Returning false passes the message on to the Handler's own handleMessage.
            return false;
        }
    };

    /**
     * 初始化订单状态查询线程
     */
    public void initHandlerThread() {
        // The thread is quit in onDestroy; its looper backs the polling handler.
        handlerThread = new HandlerThread("VipOrderStatus");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), queryCallback);
    }

    /**
     * 检测页面数据是否全部加载完成
     */
    private void checkDataLoaded() {
        Logger.error("tag", "用户金币及金币商品数据获取：" + goodsLoaded + "  " + userCoinLoaded);
        // hideLoading touches views, so the check is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (goodsLoaded && userCoinLoaded) hideLoading();
            }
        });
    }

    @Override
    public void initData() {
        // 初始化
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent.
            needClose = intent.getBooleanExtra("isNeedClose", false);
        }
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        option3Layout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        // On error the grid is cleared and the flag is still set so the overlay can close.
        coinPresenter.setGoodsCallback(new CoinDataManager.CoinGoodsCallback() {
            @Override
            public void onError(String error) {
                ToastUtils.showShortToastWithAppContext(error);
                goodsLoaded = true;
                goodsAdapter.setGoods(null);
                checkDataLoaded();
            }

            @Override
            public void onGoodsLoaded(LibCoinGoods.DataBean mData) {
                goodsLoaded = true;
                // An empty package list is treated like a null one. cpUrl is only updated when
                // data is present.
                if(mData!=null){
                    List<LibCoinGoods.DataBean.CDataBean> cData = mData.getC_data();
                    if (cData != null && cData.size() > 0) {
                        goodsAdapter.setGoods(cData);
                    } else {
                        goodsAdapter.setGoods(null);
                    }
                    cpUrl=mData.getCp_url();
                }else{
                    goodsAdapter.setGoods(null);
                }
                checkDataLoaded();
            }
        });
        coinPresenter.setUserCoinCallback(new CoinDataManager.UserCoinCallback() {
            @Override
            public void onError(String error) {
                // Closes the "数据刷新中" progress that was opened after payment, because reloading the
                // balance ends that flow.
                if (orderPresenter != null) {
                    orderPresenter.dismissProgress();
                }
                userCoinLoaded = true;
                ToastUtils.showShortToastWithAppContext(error);
                coinCountText.setText("0");
                checkDataLoaded();
            }

            @Override
            public void onUserCoinLoaded(LibUserCoin.DataBean mData) {
                if (orderPresenter != null) {
                    orderPresenter.dismissProgress();
                }
                userCoinLoaded = true;
                if (mData != null) {
                    int count = mData.getCount();
                    // Negative counts are shown and stored as 0; the value is written to both
                    // preference stores.
                    if (count < 0) {
                        count = 0;
                    }
                    coinCountText.setText(String.valueOf(count));
                    UserPrefs.getInstance().setCoin(count);
                    com.talletia.zgtclive.tracking.UserPrefs.setUserCoin(count);
                } else {
                    coinCountText.setText("0");
                }
                checkDataLoaded();

                // Closes only when a status response has arrived since onStart and the caller
                // asked for closing. Status 1 requests the balance, which leads here.
                if (paySuccess&&needClose) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
        coinPresenter.setRechargeCallback(new CoinDataManager.RechargeCallback() {
            @Override
            public void onError(String error) {
                payManager.dismissProgress();
                ToastUtils.showShortToastWithAppContext(error);
            }

            @Override
            public void onRechargeLoaded(LibRecharge.DataBean mData) {
                if (mData != null) {
                    // Option 2 is sent as pay type 1; any other mode is sent as 0.
                    int payType;
                    if (payMode == 2) {
                        payType = 1;
                    } else {
                        payType = 0;
                    }
                    // Converts yuan to cents, rounding up. Example: price 6.0 gives 600, and 599.5
                    // would become 600.
                    int fee = (int) Math.ceil(price * 100.0f);
                    orderNo = mData.getOrder_no();
                    payManager.pay(orderNo, fee, payType);
                } else {
                    payManager.dismissProgress();
                }
            }
        });

        goodsAdapter.setOnGoodsClickListener(new CoinGoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(LibCoinGoods.DataBean.CDataBean data) {
                // Records the chosen package and re-evaluates whether paying is allowed.
                goodsId = data.getId();
                price = data.getPrice();
                updatePayButton();
            }
        });
        // Every outcome closes the payment progress; only success starts the order status check.
        payManager.setResultListener(new PaymentManager.PayResultListener() {
            @Override
            public void onFailure(String error) {
                // 支付失败
                payManager.dismissProgress();
            }

            @Override
            public void onRequestEnd() {
                // 请求结束
                payManager.dismissProgress();
            }

            @Override
            public void onSuccess() {
                // 支付成功
                payManager.dismissProgress();
                // Non-cancelable progress that stays up through polling until the balance reloads
                // or polling stops.
                orderPresenter.showProgress(context, "数据刷新中...", false);
                // Resetting here makes the first retry immediate and gives every payment a fresh
                // budget of five queries.
                loopCount = 0;
                orderPresenter.queryOrderStatus(orderNo);
            }

            @Override
            public void onCancel() {
                // 支付取消
                payManager.dismissProgress();
            }
        });

        orderPresenter.setListener(new OrderStatusPresenter.OrderStatusListener() {
            @Override
            public void onFailure(String error) {
                ToastUtils.showShortToastWithAppContext("获取订单支付状态失败\n" + error);
                if (orderPresenter != null) {
                    orderPresenter.dismissProgress();
                }
            }

            @Override
            public void onSuccess(LibOrderStatus.DataBean mData) {
                if (mData != null) {
                    int pay_status = mData.getPay_status();
                    // Set for any returned status, not only status 1. Status 1 reloads the
                    // balance, status 2 means pending and continues polling, and any other status
                    // stops with a toast.
                    paySuccess = true;
                    if (pay_status == 1) {
                        coinPresenter.requestUserCoin();
                    } else if (pay_status == 2) {
                        // The first retry is sent at once; later ones are spaced one second apart.
                        if (loopCount == 0) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                    } else {
                        orderPresenter.dismissProgress();
                        ToastUtils.showShortToastWithAppContext("订单支付未完成！");
                    }
                }
            }
        });
        lastUseCardPresenter.setLastUseCardCallback(new BankCardPresenter.LastUseCardCallback() {
            @Override
            public void onFailure(String error) {
                // Decides whether the card entry opens the card list or the add-card screen.
                lastUseCard=null;
            }

            @Override
            public void onSuccess(LastUseCardModel.DataBean mData) {
                lastUseCard=mData;
            }
        });
    }

    @Override
    public void finish() {
        if (handler != null) {
            // Drops pending poll messages so no status query fires after the page finishes.
            handler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    @Override
    public View getLayoutView() {
        // Returns no view; the layout comes from getLayoutId.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_purse;
    }

    @Override
    public void initView() {
        // Created here because initHandlerThread, initListener and onStart all use them.
        coinPresenter = new CoinDataManager();
        payManager = new PaymentManager();
        payManager.init(this);
        orderPresenter = new OrderStatusPresenter();
        lastUseCardPresenter=new BankCardPresenter();

        initHandlerThread();
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleRootRelative = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        coinCountText = (TextView) findViewById(R.id.tv_score);
        goodsGrid = (NoScrollGridView) findViewById(R.id.gv_goods);
        option2Layout = (RelativeLayout) findViewById(R.id.rl_option_2);
        option2Check = (ImageView) findViewById(R.id.iv_pay_wx_check);
        hiddenView = findViewById(R.id.v_hidden);
        option3Layout = (RelativeLayout) findViewById(R.id.rl_option_3);
        option3Check = (ImageView) findViewById(R.id.iv_pay_alipay_check);
        payButton = (TextView) findViewById(R.id.tv_pay);
        cardLayout = (LinearLayout) findViewById(R.id.ll_card);
        protocolText = (TextView) findViewById(R.id.tv_coin_protocol);

        // 隐藏支付宝选项
        option2Layout.setVisibility(View.VISIBLE);
        // Only option 2 stays visible; option 3 and the spacer view are gone, so mode 3 cannot be
        // chosen by tapping.
        hiddenView.setVisibility(View.GONE);
        option3Layout.setVisibility(View.GONE);
        // 隐藏我的银行卡
        if (UserInfoUtils.isOrdinaryUser()) {
            // Both branches hide the card entry, so it is hidden for every user type. The
            // last-used card is still fetched in onStart for non-ordinary users.
            cardLayout.setVisibility(View.GONE);
        } else {
            cardLayout.setVisibility(View.GONE);
        }

        // Sets up the title bar: back arrow on the left, the title, the "明细" text on the right,
        // and the status bar height.
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, "我的金币", rightText, "明细", rightIcon, 0,
                statusBarView, AppGlobals.statusBarHeight);

        goodsAdapter = new CoinGoodsAdapter(this);
        goodsGrid.setAdapter(goodsAdapter);
        // Starts with no payment mode, which keeps the pay button disabled until a mode and a
        // package are both chosen.
        setPayMode(1);
        initProtocolText();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        // The left icon, right text, pay button and card entry ignore repeat taps within 500 ms;
        // the option rows are not throttled.
        switch (v.getId()) {
            case R.id.iv_left:
                // 左图标
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // Returns RESULT_OK only when the caller asked for it.
                if (needClose) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.tv_right:
                // 右文字
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                ActivityLauncher.openTransactionRecord(this, "coinpurse", 0);
                break;
            case R.id.tv_pay:
                // 支付
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // The progress is closed by the recharge error callback, a null recharge response,
                // or the payment result.
                payManager.showProgress();
                // goodsId is sent as text. The button is only enabled when goodsId is positive and
                // a mode is chosen.
                coinPresenter.requestRecharge(String.valueOf(goodsId));
                break;
            case R.id.ll_card:
                // 我的银行卡
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // Users whose type matches this label get the in-development dialog instead of a
                // card screen.
                if (CommonUtils.isEqualOrBothEmpty("校区负责人", UserPrefs.getInstance().getUserType())) {
                    showDevelopingDialog();
                } else {
                    if(lastUseCard!=null){
                        ActivityLauncher.openBankCardList(context, "coinPurse", 0, lastUseCard);
                    }else{
                        ActivityLauncher.openTiXianAdd(context, "coinPurse", 0);
                    }
                }
                break;
            case R.id.rl_option_2:
                // 微信
                setPayMode(2);
                break;
            case R.id.rl_option_3:
                // 支付宝
                setPayMode(3);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出对话框
     */
    private void showDevelopingDialog() {
        CommonDialog2 commonDialog2 = new CommonDialog2(CoinPurseActivity.this);
        commonDialog2.setTitleText("提示");
        commonDialog2.setContentText("正在紧张开发中,请持续关注！");
        commonDialog2.setCancelText("我知道了");
        commonDialog2.showWithSize();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);// 清除消息队列
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        // Clears the selection and package id; payManager is released only after the cancel calls.
        setPayMode(1);
        goodsId = 0;
        if (coinPresenter != null) {
            coinPresenter.cancelGoodsRequest();// 金币商品数据请求
            coinPresenter.cancelUserCoinRequest();// 用户金币请求
            coinPresenter.cancelRechargeRequest();// 充值请求
        }
        if (payManager != null) {
            payManager.release();// 释放支付管理类
        }
        if (orderPresenter != null) {
            orderPresenter.dismissProgress();// 关闭弹窗
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, finishes the page with RESULT_OK when needClose is set.
        if (needClose) {
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so each visible period is reported as one page view.
        Analytics.onPageEnd("mycoin_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("mycoin_page");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart reloads the goods and the balance and clears paySuccess. The card lookup
        // runs only for non-ordinary users.
        showLoading("数据加载中...");
        paySuccess=false;
        coinPresenter.requestCoinGoods();// 获取充值商品数据
        coinPresenter.requestUserCoin();// 获取金币数量
        if (!UserInfoUtils.isOrdinaryUser()) {
            lastUseCardPresenter.getLastUseCard();// 获取最近使用的银行卡数据
        }
    }

    /**
     * 设置选项选中状态
     *
     * @param mode 支付方式
     */
    private void setPayMode(int mode) {
        payMode = mode;
        switch (mode) {
            case 1:
                option2Check.setSelected(false);
                option3Check.setSelected(false);
                break;
            case 2:
                option2Check.setSelected(true);
                option3Check.setSelected(false);
                break;
            case 3:
                option2Check.setSelected(false);
                option3Check.setSelected(true);
                break;
            default:
                break;
        }
        updatePayButton();
    }

    /**
     * 设置支付按钮的状态
     */
    private void updatePayButton() {
        // Disabled while no mode is chosen (mode 1) or no package has been tapped (goodsId still
        // 0).
        if (payMode == 1 || goodsId <= 0) {
            payButton.setEnabled(false);
        } else {
            payButton.setEnabled(true);
        }
    }

    private void initProtocolText() {
        // The plain prefix is set first and the clickable agreement text is appended after it; the
        // span covers the whole appended string.
        String text = getString(com.talvalio.R.string.charge_cp_start);
        String textCp = getString(com.talvalio.R.string.charge_cp);
        SpannableString spannableString = new SpannableString(textCp);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (CommonUtils.isThrottledA(500)) {
                    return;
                }
                // Taps are ignored until the goods response has supplied the agreement URL.
                if (TextUtils.isEmpty(cpUrl)) {
                    return;
                }
                ActivityLauncher.openShowWeb(context, "coinpurse", 0, "用户充值协议", cpUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link without an underline, in a fixed blue.
                ds.setUnderlineText(false);
                ds.setColor(0xFF4A90E2);
            }
        };
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpan receive taps; the transparent highlight
        // removes the tap background.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setHighlightColor(Color.TRANSPARENT);
        protocolText.setText(text);
        protocolText.append(spannableString);
    }
}
