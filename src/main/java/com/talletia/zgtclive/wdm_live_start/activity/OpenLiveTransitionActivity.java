/*
 * Shows a chooser screen for starting a live session and sends the user to one of several
 * destinations. Tapping the live option asks LiveRequestHelper for an existing prediction. A
 * non-null result slides up a card with its name, time and cover; a null result or a failure opens
 * prediction creation and closes the screen. The card keeps liveId, coverUrl and publishUrl from
 * that result, and the "start this" button uses them once kickUser succeeds. initData sets context
 * before initView uses it, and initView creates presenter and the views before setListeners
 * dereferences them, so that order is required.
 */
package com.talletia.zgtclive.wdm_live_start.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.models.StartLiveMyForetell;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.helper.LiveRequestHelper;

import live.room.bridge.api.AccountNavigator;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//开播中间页

public class OpenLiveTransitionActivity extends BaseNActivity implements View.OnClickListener {

    LinearLayout selectLayout;
    private LinearLayout liveLayout, predictionLayout, myLiveLayout,havePredictionLayout;
    private ImageView closeImage;

    RelativeLayout cardLayout;
    private TextView liveNameText,liveTimeText,startNewText,startThisText;
    private ImageView cardImage;//赛事封面图

    /**
     * screenHeight is the off-screen Y offset for the card's slide animations; liveId comes from
     * the last bound prediction.
     */
    private int screenHeight, liveId;
    private Context context;
    /**
     * from holds the intent extra stored under the key "form"; publishUrl is publish_url with
     * publish_para appended.
     */
    private String from,coverUrl,publishUrl;
    /**
     * True while the prediction card is slid in; the back key and the card's own taps read it and
     * clear it.
     */
    private boolean predictionShown;
    private LiveRequestHelper presenter;
    private LoadingDialog loadingDialog;
    private int cornerRadius;//封面图的圆角

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_live_transition;
    }

    @Override
    public void initData() {
        context = this;
        screenHeight = ScreenUtils.getScreenHeight(this);
        // The 6 dp radius converted to pixels, e.g. 18 px on a 3x density screen.
        cornerRadius= DensityUtil.dp2px(context,6);
        Intent intent = getIntent();
        if (intent != null) {
            // If there is no intent, from stays null, and onClick then takes the "open My Live"
            // branch unless isEqualOrBothEmpty matches it to "MineLive".
            from = intent.getStringExtra("form");
        }
    }

    @Override
    public void setListeners() {
        liveLayout.setOnClickListener(this);
        predictionLayout.setOnClickListener(this);
        myLiveLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        havePredictionLayout.setOnClickListener(this);
        startNewText.setOnClickListener(this);
        startThisText.setOnClickListener(this);
        presenter.setForetellListener(new LiveRequestHelper.ForetellListener() {
            @Override
            public void onFailure(String tip) {
                // On failure, opening prediction creation with false is the fallback, and this
                // screen closes.
                hideLoading();
                Navigator.openCreatePrediction(context, 0, false);
                finish();
            }

            @Override
            public void onSuccess(StartLiveMyForetell.DataBean bean) {
                hideLoading();
                if (bean!=null) {//bean可能为null
                    // Slides the card from screenHeight up to 0 over 250 ms, then fills it from
                    // the bean.
                    CommonUtils.translateAndShow(havePredictionLayout, 250, screenHeight, 0);
                    predictionShown=true;
                    bindLiveInfo(bean);
                }else {
                    Navigator.openCreatePrediction(context, 0, false);
                    finish();
                }
            }
        });
        // Both callbacks re-enable startThisText, which onClick disables before kickUser.
        presenter.setKickListener(new LiveRequestHelper.SimpleResultListener() {
            @Override
            public void onSuccess() {
                startThisText.setEnabled(true);
                loadingDialog.dismiss();
                // Uses the liveId, publishUrl and coverUrl stored by the last bindLiveInfo call.
                Navigator.openPractise(context, liveId, 1, publishUrl,false,0,coverUrl);
                finish();
            }

            @Override
            public void onFailure(String tip) {
                startThisText.setEnabled(true);
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(tip);
            }
        });
    }

    @Override
    public void initView() {
        presenter = new LiveRequestHelper();
        loadingDialog=new LoadingDialog(context);
        selectLayout = (LinearLayout) findViewById(R.id.ll_start_select);
        liveLayout = (LinearLayout) findViewById(R.id.ll_start_live);
        predictionLayout = (LinearLayout) findViewById(R.id.ll_start_prediction);
        myLiveLayout = (LinearLayout) findViewById(R.id.ll_my_live);
        closeImage = (ImageView) findViewById(R.id.iv_close_select);

        havePredictionLayout=(LinearLayout)findViewById(R.id.ll_start_have_prediction);
        cardLayout=(RelativeLayout)findViewById(R.id.rl_c);
        cardImage=(ImageView)findViewById(R.id.iv_card);
        liveNameText=(TextView)findViewById(R.id.tv_live_name);
        liveTimeText=(TextView)findViewById(R.id.tv_live_time);
        startNewText=(TextView)findViewById(R.id.tv_start_new);
        startThisText=(TextView)findViewById(R.id.tv_start_this);

        // The chooser starts visible and the card starts hidden; the card only appears through the
        // foretell onSuccess path.
        selectLayout.setVisibility(View.VISIBLE);
        havePredictionLayout.setVisibility(View.GONE);
    }



    //绑定预测数据
    private void bindLiveInfo(StartLiveMyForetell.DataBean bean) {
        String name = bean.getName();
        // Turns a null or empty name into "" before it is shown.
        if (TextUtils.isEmpty(name))name = "";
        liveNameText.setText(name);
        //时间的显示.
        String preTime = CommonUtils.formatRelativeDate(bean.getPre_time());
        liveTimeText.setText(preTime);
        coverUrl = bean.getCover_url();
        // The cover is rounded on its top corners only, with a placeholder drawable while loading.
        ImageLoader2.loadUrlCenterRounded(context, cardImage, coverUrl,cornerRadius, RoundedCornersTransformation.CornerType.TOP,cardImage.getWidth(),R.drawable.zhanwei_juxing);
        liveId=bean.getId();
        // Plain string concatenation joins the publish address and its parameter string.
        publishUrl=bean.getPublish_url()+bean.getPublish_para();
    }


    @Override
    public void onClick(View v) {
        // Returns early when CommonUtils.isThrottledA(500) is true, so none of the branches below
        // run.
        if (CommonUtils.isThrottledA(500))return;
        if (v == liveLayout) {
            // The loading dialog stays up until a foretell callback calls hideLoading.
            if (presenter != null) {//获取我的预测
                showLoading(AppContext.appContext.getResources().getString(com.dorlelor.R.string.basetxt_floading_tag1));
                presenter.loadForetell();
            }
        } else if (v == predictionLayout) {//创建预测
            Navigator.openCreatePrediction(context, 0, true);
            finish();
        } else if (v == myLiveLayout) {//我的赛事

            // When opened with from "MineLive", returns result 321 to the caller instead of
            // opening My Live again.
            if (CommonUtils.isEqualOrBothEmpty(from,"MineLive")){
                finishWithResult(321);
            }else {
                AccountNavigator.openMyLive(context);//没有传递from 直接跳转
                finish();
            }
        } else if (v == closeImage) {//选择页的关闭
            // Code 0 skips setResult, so the caller gets the default result.
            finishWithResult(0);
        } else if (v == havePredictionLayout) {//点击空白部分---关闭--中间页
            CommonUtils.translateAndHide(havePredictionLayout, 150, 0, screenHeight);
            predictionShown=false;
        } else if (v == startNewText) {//我要新开
            Navigator.openCreatePrediction(context, 0, false);
            CommonUtils.translateAndHide(havePredictionLayout, 150, 0, screenHeight);
            predictionShown=false;
            finish();
        } else if (v == startThisText) {//开通此直播
            if (presenter != null) {
                // Disabled so repeat taps can't send another kickUser before a callback re-enables
                // it.
                startThisText.setEnabled(false);
                loadingDialog.showMessage(AppContext.appContext.getResources().getString(R.string.basetxt_live_brt_opens2018));
                presenter.kickUser(String.valueOf(liveId));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the card is shown, back hides it over 300 ms and consumes the key instead of
        // closing the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&predictionShown) {
            CommonUtils.translateAndHide(havePredictionLayout, 300, 0, screenHeight);
            predictionShown=false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult(int resultCode) {
        // Only positive codes are set; 0 or less leaves the default result.
        if (resultCode>0)setResult(resultCode);
        // Pending start and foretell requests are cancelled before presenter is nulled; the null
        // checks in onClick then stop new requests.
        if (presenter!=null){
            presenter.cancelStartLive();
            presenter.cancelForetellRequest();
        }
        presenter=null;
        finish();
    }

    @Override
    public void initExtra() {

    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
