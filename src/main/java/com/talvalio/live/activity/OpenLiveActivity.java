/*
 * Builds the create-live screen: a camera preview behind three panels (the first panel for title,
 * cover, labels, price, orientation and share target, a notice panel for scheduling, and a label
 * picker), with viewState recording which panel is in front so Back can slide to the first one. A
 * cover photo goes from camera or album to a crop screen, is uploaded through the OSS client built
 * at startup, and its URL replaces the default cover. Either submit button calls submitLive, which
 * sends the form through LiveRequestHelper.addLive. On success, the notice panel opens the video
 * room at once, while the first panel first runs kickUser and opens the practise screen from the
 * kick listener. Camera state is opened and released across onStart, the surface callbacks,
 * onPause and finish.
 */
package com.talvalio.live.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UriUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.GlobalLayoutWatcher;
import com.dorlelor.util2.HashUtil;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.LinearDividerDecoration;
import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.dorlelor.views.view_dialog.PhotoSourceDialog;
import com.talvalio.live.adapter.RecommendLabelAdapter;
import com.talvalio.live.repository.LabelRepository;
import com.google.gson.Gson;
import com.melvolor.models.RecommendLabelModel;
import com.library_picker_view.a.d.g;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.adapter.CreateTutorAdapter;
import com.talletia.zgtclive.ui.helper.LiveRequestHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import org.cocos2dx.lib.R;

/**
 * 创建直播：填写直播信息、预览摄像头，立即开播或发布预告
 */
public class OpenLiveActivity extends BaseNActivity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Root view handed to GlobalLayoutWatcher in initView, so keyboard show and hide events come
     * from this layout.
     */
    private RelativeLayout rootLayout;
    /**
     * Camera frames are drawn on this view; its holder is kept in surfaceHolder and passed to
     * startCameraPreview.
     */
    private SurfaceView previewSurface;
    /**
     * This activity is registered as the holder's callback in initView, so surfaceCreated,
     * surfaceChanged and surfaceDestroyed drive the camera preview.
     */
    private SurfaceHolder surfaceHolder;
    //ui  assignment
    private LinearLayout firstPanel, cameraButton, orientationButton,
            feeSectionLayout, detailSectionLayout, paidToggleLayout, priceInputLayout, noticeLayout, nextStepButton,
            noticePanel, startDateLayout, startTimeLayout, priceLayout, labelPanel;
    private TextView orientationText, coverPickText, liveTitleText, priceText, startDateText,
            startTimeText, submitButton, directSubmitButton, selectedCountText, labelConfirmText, priceHintText;
    private ImageView momentsShareButton, wechatShareButton, qqShareButton, weiboShareButton,
            backButton, firstBackButton, coverImage, emptyLabelImage, labelHintImage, noticeBackButton,
            orientationIcon, paidCheckBox, emptyTutorImage,
            tutorHintImage, momentsShareIcon, wechatShareIcon, qqShareIcon, weiboShareIcon, labelBackButton, priceIcon;
    private EditText titleInput, descriptionInput, priceInput, hiddenDateInput;
    private RelativeLayout previewContainer, noticeContainer;
    private ImageView coverPreviewImage;
    private TextView descriptionText;
    private RecyclerView labelRecyclerView, tutorRecyclerView;
    private LabelsView labelsView;
    private TextView paidLabelText;
    /**
     * Reports keyboard show and hide; the hide event clears focus from the three inputs in
     * initListener.
     */
    private GlobalLayoutWatcher keyboardHelper;
    //data assignment
    private Activity activity;
    private LoadingDialog loadingDialog;
    /**
     * Written only by setOrientation; submitLive sends it to addLive as the string "0" or "1".
     */
    private int orientation;//横竖屏控制--1为竖屏
    /**
     * Made in initView and set to null by finish and onDestroy, which is why later callers check
     * it for null.
     */
    private LiveRequestHelper livePresenter;
    private LabelRepository labelPresenter;
    private CreateTutorAdapter tutorAdapter;
    /**
     * liveTitle comes from titleInput. coverUrl starts as the user's head image and is replaced
     * after an upload. startDate and startTime come from the pickers. priceValue is "-1" for an
     * unpaid live and otherwise the digits typed. secondaryPrice is sent to addLive and is not
     * changed anywhere in this class. submitTimestamp holds epoch seconds as text.
     */
    private String liveTitle, coverUrl, startDate, startTime, priceValue = "0", secondaryPrice = "0", submitTimestamp;
    private String uploadedCoverUrl;
    /**
     * Live id returned by addLive. It is passed to the video room, to kickUser and to the practise
     * screen.
     */
    private int liveId;
    /**
     * Publish URL for streaming, built by joining publish_url and publish_para from the addLive
     * result.
     */
    private String publishUrl;
    /**
     * Holds one of the four share keys set in onClick, or is empty or null when no share channel
     * is chosen; updateShareStates selects the buttons that match it.
     */
    private String shareTarget;
    private RecommendLabelAdapter labelAdapter;
    /**
     * isDirectLive is true when submitButton starts the submit and false when directSubmitButton
     * does; it decides which button is re-enabled on failure and where the description is read
     * from. hasShareTarget records whether shareTarget was non-empty when addLive succeeded.
     */
    private boolean isDirectLive, hasShareTarget;
    /**
     * File the camera app writes into. onActivityResult case 300 reads its path.
     */
    private File tempImageFile = null;
    /**
     * screenWidth sets the slide distance of the panel animations, previewHeight the cover
     * container height, and cornerRadius the rounded top corners of the cover images.
     */
    private int screenWidth, previewHeight, cornerRadius;
    /**
     * Tracks which panel is in front; onKeyDown and the addLive success handler branch on it.
     */
    private ViewState viewState = ViewState.FIRST_VIEW;
    /**
     * setOrientation also writes this, so showFirstPanel reapplies the last chosen orientation
     * rather than always landscape.
     */
    private int defaultOrientation = 0;//默认横竖屏--0为横屏

    private Camera camera; //摄像机对象
    /**
     * Id of the open camera, set by openFrontCamera or the switch in onClick;
     * setCameraDisplayOrientation uses it to read that camera's mounting angle.
     */
    private int cameraId;
    /**
     * Flips to 1 when the back camera is selected and returns to 0 for the front one. It is sent
     * to addLive and to the practise screen.
     */
    private int liveType = 0; //默认前置摄像模式

    /**
     * FIRST_VIEW is the form, NOTICE_VIEW the scheduling and preview panel, LABEL_VIEW the
     * hot-label picker.
     */
    private enum ViewState {
        FIRST_VIEW, NOTICE_VIEW, LABEL_VIEW
    }

    /**
     * Set each time the camera or album is opened. imageFileName becomes the object key used by
     * uploadCover, so the uploaded name is the one made when the source was chosen, not the name
     * of the cropped file.
     */
    private String imageBaseName, imageFileName; //图片名称
    private String imageSuffix = ".png"; //图片后缀

    /**
     * Assigned on a background thread by initOssClient; uploadCover uses it.
     */
    private OSS ossClient;


    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.open_live_layout;
    }

    @Override
    public void initData() {
        // initView and every listener read activity, and initView also reads previewHeight, so
        // these assignments have to come before the views are built.
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        cornerRadius = DensityUtil.dpToPx(activity, 6f);
        int margin = DensityUtil.dpToPx(activity, 25f * 2);
        // Preview height keeps a 320:178 width-to-height ratio over the screen width minus 50dp of
        // margins. Example: a 1080px screen where dpToPx gives 150 yields (1080 - 150) * 178 / 320
        // = 517px.
        previewHeight = (screenWidth - margin) * 178 / 320;
        initOssClient();
    }


    @Override
    public void loadData() {
        //初始化标签
        if ( labelPresenter != null ) {
            labelPresenter.loadRecommendLabels();
        }
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        firstBackButton.setOnClickListener(this);
        noticeBackButton.setOnClickListener(this);
        labelBackButton.setOnClickListener(this);
        momentsShareButton.setOnClickListener(this);
        momentsShareIcon.setOnClickListener(this);
        qqShareButton.setOnClickListener(this);
        qqShareIcon.setOnClickListener(this);
        wechatShareButton.setOnClickListener(this);
        wechatShareIcon.setOnClickListener(this);
        weiboShareButton.setOnClickListener(this);
        weiboShareIcon.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        orientationButton.setOnClickListener(this);
        coverPickText.setOnClickListener(this);
        emptyLabelImage.setOnClickListener(this);
        labelHintImage.setOnClickListener(this);
        paidToggleLayout.setOnClickListener(this);
        emptyTutorImage.setOnClickListener(this);
        tutorHintImage.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        directSubmitButton.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        labelConfirmText.setOnClickListener(this);
        // Tapping the price row focuses the input, opens the keyboard and strips the gold end tag
        // so only the number is edited. Example: "50" followed by the tag becomes "50" with the
        // cursor after the 0.
        priceInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceInput.requestFocus();
                KeyboardUtil.showSoftInput(priceInput, activity);
                String priceStr = priceInput.getText().toString();
                if ( !TextUtils.isEmpty(priceStr) ) {
                    // When the text does not end with the tag, substring keeps the whole string;
                    // otherwise it keeps everything before the first place the tag occurs.
                    String newStr = priceStr.substring(0, priceStr.endsWith(activity.getString(R.string.basetxt_gold_end_tag)) ? priceStr.indexOf(activity.getString(R.string.basetxt_gold_end_tag)) : priceStr.length());
                    priceInput.setText(newStr);
                    priceInput.setSelection(newStr.length());
                }
            }
        });

        // The tag is stripped while the price has focus and added back when focus leaves, so the
        // resting text is always the number plus the gold tag. submitLive and the next-step
        // handler strip it again before use. An empty field is left alone.
        priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String priceStr = priceInput.getText().toString();
                if ( !TextUtils.isEmpty(priceStr) ) {
                    if ( hasFocus ) {
                        priceInput.requestFocus();
                        KeyboardUtil.showSoftInput(priceInput, activity);
                        String newStr = priceStr.substring(0, priceStr.endsWith(activity.getString(R.string.basetxt_gold_end_tag)) ? priceStr.indexOf(activity.getString(R.string.basetxt_gold_end_tag)) : priceStr.length());
                        priceInput.setText(newStr);
                        priceInput.setSelection(newStr.length());
                    } else {
                        // Runs each time focus leaves a non-empty field, including the clearFocus
                        // call made when the keyboard hides.
                        priceInput.setText(priceStr + activity.getString(R.string.basetxt_gold_end_tag));
                    }
                }
            }
        });

        // On losing focus a non-empty title is copied into liveTitle. The next-step and
        // direct-start handlers still read titleInput again before use.
        titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String titleStr = titleInput.getText().toString();
                if ( !TextUtils.isEmpty(titleStr) ) {
                    if ( hasFocus ) {
                        titleInput.setSelection(titleStr.length());
                    } else {
                        liveTitle = titleStr;
                        titleInput.setText(titleStr);
                    }
                }
            }
        });

        // When the keyboard hides, focus moves from the three inputs to firstPanel. This makes
        // priceInput lose focus, so its listener adds the gold tag back.
        keyboardHelper.addListener(new GlobalLayoutWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHidden() {
                priceInput.clearFocus();
                descriptionInput.clearFocus();
                titleInput.clearFocus();
                firstPanel.requestFocus();
            }
        });

        // Fired by loadTutors, which resumeLiveSession calls on every onResume. The visibility
        // update and the adapter data both fall back to the empty state on an empty list or an
        // error.
        livePresenter.setTutorListener(new LiveRequestHelper.MyTutorListener() {
            @Override
            public void onSuccess(List<MyTutorList.DataBean> list) {
                updateTutorVisibility(list);
                if ( list == null || list.size() <= 0 ) {
                    tutorAdapter.setTutors(null);
                } else {
                    tutorAdapter.setTutors(list);
                }
            }

            @Override
            public void onFailure(String error) {
                updateTutorVisibility(null);
                tutorAdapter.setTutors(null);
                Logger.error("tag", "我的助教列表获取失败:" + error);
            }
        });

        livePresenter.setAddLiveListener(new LiveRequestHelper.AddLiveListener() {
            @Override
            public void onSuccess(AddLive.DataBean data) {
                if ( data != null ) {
                    liveId = data.getId();
                    String url = data.getPublish_url();
                    String para = data.getPublish_para();
                    publishUrl = url + para;
                    if ( TextUtils.isEmpty(shareTarget) ) {
                        hasShareTarget = false;
                        // The share choice is saved before navigation, as "" when none is set, so
                        // the next screen sees the current choice.
                        com.talletia.zgtclive.tracking.UserPrefs.setCreateShareWay("");
                    } else {
                        hasShareTarget = true;
                        com.talletia.zgtclive.tracking.UserPrefs.setCreateShareWay(shareTarget);
                    }
                    // A submit from the notice panel goes straight to the video room. A submit
                    // from the first panel first calls kickUser, and the kick listener below then
                    // opens the practise screen.
                    if ( viewState == ViewState.NOTICE_VIEW ) {
                        loadingDialog.dismiss();
                        submitButton.setEnabled(true);
                        Navigator.openVideoRoom(activity, liveId, hasShareTarget);
                        closeLivePage();
                    } else {
                        if ( livePresenter != null ) {
                            livePresenter.kickUser(String.valueOf(liveId));
                        }
                    }
                } else {
                    if ( isDirectLive ) {
                        submitButton.setEnabled(true);
                    } else {
                        directSubmitButton.setEnabled(true);
                    }
                    loadingDialog.dismiss();
                    ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_live_add_failed1521));
                }
            }

            @Override
            public void onFailure(String error) {
                // isDirectLive picks the button that submitLive disabled, so the same button is
                // re-enabled here.
                if ( isDirectLive ) {
                    submitButton.setEnabled(true);
                } else {
                    directSubmitButton.setEnabled(true);
                }
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(error);
            }
        });

        // Reached only through the first-panel path of the addLive success handler. On success it
        // leaves the loading dialog showing, because closeLivePage finishes the activity.
        livePresenter.setKickListener(new LiveRequestHelper.SimpleResultListener() {
            @Override
            public void onSuccess() {
                directSubmitButton.setEnabled(true);
                // Passes the live id, the publish URL built above, the share flag, the current
                // camera (0 front, 1 back) and the cover URL to the practise screen.
                Navigator.openPractise(activity, liveId, 1, publishUrl, hasShareTarget, liveType, coverUrl);
                closeLivePage();
            }

            @Override
            public void onFailure(String error) {
                directSubmitButton.setEnabled(true);
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(error);
            }
        });

        tutorAdapter.setOnItemClickListener(new CreateTutorAdapter.OnTutorClickListener() {
            @Override
            public void onItemClick() {
                // Applies the same 500 ms click throttle as onClick.
                if ( CommonUtils.isThrottledA(500) ) {
                    return;
                }
                Navigator.openTutorList(activity, 0, false);
            }
        });

        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChanged(TextView label, Object data, boolean isSelect, int position) {
                // Example: with two labels chosen the counter reads the prefix resource, then
                // "2/3)".
                List list = labelsView.getSelectLabels();
                String text = activity.getString(R.string.basetxt_hot_tagelected1724) + list.size() + "/3)";
                selectedCountText.setText(text);
            }
        });

        labelAdapter.setOnLabelClickListener(new RecommendLabelAdapter.LabelClickListener() {
            @Override
            public void onLabelClick() {
                // Tapping a recommended label opens the full picker, the same as the empty and
                // hint images in onClick.
                slideForwardTransition(firstPanel, labelPanel);
                viewState = ViewState.LABEL_VIEW;
            }
        });

        labelPresenter.setLabelListListener(new LabelRepository.LabelListListener() {
            @Override
            public void onSuccess(List<RecommendLabelModel.DataBean> list) {
                // Fills the picker with every recommended label, each shown as a prefix resource
                // followed by the label name. The small recycler on the first panel is filled only
                // by updateLabelVisibility.
                labelsView.setLabels(list, new LabelsView.LabelTextProvider<RecommendLabelModel.DataBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, RecommendLabelModel.DataBean data) {
                        return activity.getString(R.string.basetxt_be21) + data.getLabel_name();
                    }
                });
            }

            @Override
            public void onError(String error) {
                ToastUtils.showFailToast(error);
            }
        });
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(activity);
        livePresenter = new LiveRequestHelper();
        labelPresenter = new LabelRepository();

        rootLayout = findViewById(R.id.rootLayout);
        previewSurface = findViewById(R.id.previewSurface);
        surfaceHolder = previewSurface.getHolder();
        // Registering here means the surface callbacks open and release the camera together with
        // the preview surface.
        surfaceHolder.addCallback(this);

        firstPanel = findViewById(R.id.firstPanel);
        backButton = findViewById(R.id.backButton);
        cameraButton = findViewById(R.id.cameraButton);
        orientationButton = findViewById(R.id.orientationButton);
        orientationIcon = findViewById(R.id.orientationIcon);
        orientationText = findViewById(R.id.orientationText);

        previewContainer = findViewById(R.id.previewContainer);
        coverImage = findViewById(R.id.coverImage);
        coverPickText = findViewById(R.id.coverPickText);
        titleInput = findViewById(R.id.titleInput);
        // Passes 24 to CommonUtils.createLengthFilter as the title's only input filter.
        titleInput.setFilters(new InputFilter[]{CommonUtils.createLengthFilter(24)});
        labelRecyclerView = findViewById(R.id.labelRecyclerView);
        emptyLabelImage = findViewById(R.id.emptyLabelImage);
        labelHintImage = findViewById(R.id.labelHintImage);
        labelRecyclerView.setVisibility(View.GONE);
        emptyLabelImage.setVisibility(View.VISIBLE);
        labelHintImage.setVisibility(View.GONE);

        descriptionInput = findViewById(R.id.descriptionInput);
        // Same filter for the description, built with 30.
        descriptionInput.setFilters(new InputFilter[]{CommonUtils.createLengthFilter(30)});

        feeSectionLayout = findViewById(R.id.feeSectionLayout);
        detailSectionLayout = findViewById(R.id.detailSectionLayout);
        hiddenDateInput = findViewById(R.id.hiddenDateInput);
        // TYPE_NULL together with the focus and selection flags keeps this field from opening a
        // keyboard or taking input.
        hiddenDateInput.setInputType(InputType.TYPE_NULL);
        hiddenDateInput.setFocusable(false);//不允许获取焦点
        hiddenDateInput.setFocusableInTouchMode(false);
        hiddenDateInput.setTextIsSelectable(false); //文本不可选择

        paidToggleLayout = findViewById(R.id.paidToggleLayout);
        paidCheckBox = findViewById(R.id.paidCheckBox);
        paidLabelText = findViewById(R.id.paidLabelText);
        priceInputLayout = findViewById(R.id.priceInputLayout);
        priceInput = findViewById(R.id.priceInput);

        tutorRecyclerView = findViewById(R.id.tutorRecyclerView);
        emptyTutorImage = findViewById(R.id.emptyTutorImage);
        tutorHintImage = findViewById(R.id.tutorHintImage);

        noticeLayout = findViewById(R.id.noticeLayout);
        momentsShareButton = findViewById(R.id.momentsShareButton);
        wechatShareButton = findViewById(R.id.wechatShareButton);
        qqShareButton = findViewById(R.id.qqShareButton);
        weiboShareButton = findViewById(R.id.weiboShareButton);
        nextStepButton = findViewById(R.id.nextStepButton);
        directSubmitButton = findViewById(R.id.directSubmitButton);

        noticePanel = findViewById(R.id.noticePanel);
        noticeBackButton = findViewById(R.id.noticeBackButton);
        firstBackButton = findViewById(R.id.firstBackButton);
        noticeContainer = findViewById(R.id.noticeContainer);
        coverPreviewImage = findViewById(R.id.coverPreviewImage);
        descriptionText = findViewById(R.id.descriptionText);
        liveTitleText = findViewById(R.id.liveTitleText);
        priceText = findViewById(R.id.priceText);

        //本场费用图标和提示文本
        priceIcon = findViewById(R.id.priceIcon);
        priceHintText = findViewById(R.id.priceHintText);
        //日期和时间选择
        startDateLayout = findViewById(R.id.startDateLayout);
        startDateText = findViewById(R.id.startDateText);
        startTimeLayout = findViewById(R.id.startTimeLayout);
        startTimeText = findViewById(R.id.startTimeText);

        priceLayout = findViewById(R.id.priceLayout);
        momentsShareIcon = findViewById(R.id.momentsShareIcon);
        wechatShareIcon = findViewById(R.id.wechatShareIcon);
        qqShareIcon = findViewById(R.id.qqShareIcon);
        weiboShareIcon = findViewById(R.id.weiboShareIcon);
        submitButton = findViewById(R.id.submitButton);

        labelPanel = findViewById(R.id.labelPanel);
        labelBackButton = findViewById(R.id.labelBackButton);
        selectedCountText = findViewById(R.id.selectedCountText);
        // Starting counter text with nothing selected; the LabelsView listener rewrites it on each
        // change.
        String selectText = activity.getString(R.string.basetxt_hot_tagelected1724) + "0/3)";
        selectedCountText.setText(selectText);
        labelsView = findViewById(R.id.labelsView);
        labelConfirmText = findViewById(R.id.labelConfirmText);

        // Both cover containers share the 320:178 height from initData, with -1 passed for the
        // width.
        CommonUtils.setLinearSize(previewContainer, -1, previewHeight);
        CommonUtils.setLinearSize(noticeContainer, -1, previewHeight);
        // Only the QQ share controls are hidden; their click handling in onClick stays in place.
        qqShareButton.setVisibility(View.GONE);
        qqShareIcon.setVisibility(View.GONE);

        labelRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        labelAdapter = new RecommendLabelAdapter(activity);
        labelRecyclerView.setAdapter(labelAdapter);
        labelRecyclerView.addItemDecoration(new LinearDividerDecoration(activity, 10, 0));
        // Starts the label row in its empty state, showing only the add image.
        updateLabelVisibility(null);

        tutorRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        tutorAdapter = new CreateTutorAdapter(activity);
        tutorRecyclerView.setAdapter(tutorAdapter);
        tutorRecyclerView.addItemDecoration(new LinearDividerDecoration(activity, 20, 0));
        updateTutorVisibility(null);

        // Must exist before initListener attaches its keyboard listener.
        keyboardHelper = new GlobalLayoutWatcher(rootLayout);
        // Sets the starting panel layout, landscape orientation and the unpaid state;
        // updateSubmitButton disables submitButton until both a date and a time are picked.
        showFirstPanel();
        updateSubmitButton();

        //设置默认封面图
        coverUrl = UserPrefs.getInstance().getHeadImg();
        // Uses coverImage.getWidth(), which may still be 0 at this point because layout has not
        // run yet.
        ImageLoader2.loadUrlCenterRounded(activity, coverImage, coverUrl, cornerRadius, RoundedCornersTransformation.CornerType.TOP, coverImage.getWidth(), R.drawable.zhanwei_juxing);
        //设置默认标题
        String name = UserPrefs.getInstance().getName();
        if ( !TextUtils.isEmpty(name) ) {
            // Default title is the user's name followed by a string resource; without a saved name
            // the title stays empty and next step shows a toast.
            liveTitle = name + activity.getString(R.string.basetxt_live_brg_class2918);
            titleInput.setText(liveTitle);
        }

    }

    /**
     * With no tutors or fewer than three, the add image is shown; with three or more, the hint
     * image is shown instead. Example: two tutors show the add image, four show the hint.
     */
    private void updateTutorVisibility(List<MyTutorList.DataBean> mTutors) {
        if ( mTutors == null || mTutors.size() <= 0 ) {
            emptyTutorImage.setVisibility(View.VISIBLE);
            tutorHintImage.setVisibility(View.GONE);
        } else {
            if ( mTutors.size() >= 3 ) {
                emptyTutorImage.setVisibility(View.GONE);
                tutorHintImage.setVisibility(View.VISIBLE);
            } else {
                emptyTutorImage.setVisibility(View.VISIBLE);
                tutorHintImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null or empty hides the row and shows the add image; one or two labels show the row plus the
     * hint image; three or more show only the row. The same list is then handed to the adapter, so
     * null also clears it.
     */
    private void updateLabelVisibility(List<RecommendLabelModel.DataBean> mLabels) {
        if ( mLabels == null || mLabels.size() <= 0 ) {
            labelRecyclerView.setVisibility(View.GONE);
            emptyLabelImage.setVisibility(View.VISIBLE);
            labelHintImage.setVisibility(View.GONE);
        } else {
            labelRecyclerView.setVisibility(View.VISIBLE);
            if ( mLabels.size() >= 3 ) {
                emptyLabelImage.setVisibility(View.GONE);
                labelHintImage.setVisibility(View.GONE);
            } else {
                emptyLabelImage.setVisibility(View.GONE);
                labelHintImage.setVisibility(View.VISIBLE);
            }
        }
        if ( labelAdapter != null ) {
            labelAdapter.setData(mLabels);
        }
    }

    /**
     * Shows only the first panel, reapplies defaultOrientation and turns paid mode off, which also
     * clears the price.
     */
    private void showFirstPanel() {
        firstPanel.setVisibility(View.VISIBLE);
        noticePanel.setVisibility(View.GONE);
        labelPanel.setVisibility(View.GONE);
        setOrientation(defaultOrientation);
        setPaidEnabled(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 300: //拍照返回
                    String tempPath = "";
                    if ( tempImageFile != null ) {
                        tempPath = tempImageFile.getPath();
                    }
                    Logger.error("msg", "拍照结果：" + tempPath + "  :" + resultCode + " tempFile:" + tempImageFile);
                    if ( !TextUtils.isEmpty(tempPath) && resultCode == Activity.RESULT_OK ) {
                        // Crop ratio 1.7977529 is numerically equal to 320/178, the
                        // width-to-height ratio used for the preview containers.
                        Navigator.openPicCrop(activity, 303, tempPath, 1.7977529F);
                    } else {
                        ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_pictursfully3121));
                    }
                    break;
                case 302: //相册返回
                    Logger.error("msgmsg", "xiangce" + requestCode + "request" + requestCode);
                    if ( resultCode == RESULT_OK && data != null ) {
                        Uri uri = data.getData();
                        if ( !TextUtils.isEmpty(MediaStore.Images.Media.DATA) && uri != null ) {
                            try {
                                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                Logger.error("TAG", "图片裁剪：" + MediaStore.Images.Media.DATA);
                                Logger.error("TAG", "图片裁剪：" + uri.toString());
                                ContentResolver resolver = getContentResolver();
                                // Looks up the file path of the picked image through its DATA
                                // column. With no cursor, the URI's own path is used instead.
                                Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
                                String picPath;
                                if ( cursor != null ) {
                                    // Reads the first row; with an empty cursor, getString would
                                    // fail and the inner catch only prints the error.
                                    cursor.moveToFirst();
                                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                    picPath = cursor.getString(columnIndex);
                                    cursor.close();
                                } else {
                                    picPath = uri.getPath();
                                }

                                Logger.info("msg", "Photo Path:" + picPath);
                                if ( !TextUtils.isEmpty(picPath) ) {
                                    Navigator.openPicCrop(activity, 303, picPath, 1.7977529F);
                                } else {
                                    ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_pictursfully3121));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_pictursfully3121));
                        }
                    } else {
                        Logger.info("msg", "no load pic fh");
                        ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_pictursfully3121));
                    }
                    break;
                case 303: //剪裁返回
                    // The crop screen returns result code 200 and puts the cropped file path in
                    // the "picUrl" extra; any other result code is ignored without a toast.
                    if ( resultCode == 200 && data != null ) {
                        String rootPath = data.getStringExtra("picUrl");
                        if ( !TextUtils.isEmpty(rootPath) ) {
                            uploadCover(rootPath);
                        } else {
                            ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_failed_ictures2318));
                        }
                    }
                    break;
            }
            // Runs after every case; the outer catch also covers it.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //生成图片名称
    private String generateFileName() {
        // Hashes the current time in milliseconds written as text, so two calls in the same
        // millisecond give the same name.
        return HashUtil.hash(("" + System.currentTimeMillis()).getBytes());
    }

    //初始化阿里云ossClient
    private void initOssClient() {
        // The OSS client is built on a new thread, and ossClient is assigned only when that thread
        // finishes; initData starts it before any view exists.
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Access key id, secret and endpoint come from the shared AppConfigHolder
                    // config.
                    OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                            AppConfigHolder.getInstance().getConfig().getAccessKeyId(),
                            AppConfigHolder.getInstance().getConfig().getAccessKeySecret());
                    //该配置类如果不设置，会有默认配置，具体可看该类
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    OSSLog.enableLog();
                    ossClient = new OSSClient(activity.getApplicationContext(), AppConfigHolder.getInstance().getConfig().getEndpoint(), credentialProvider, conf);
                }
            });
            thread.start();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传封面
    public void uploadCover(String filePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.showMessage(activity.getString(R.string.basetxt_saving_pictures1524));
            }
        });
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(AppConfigHolder.getInstance().getConfig().getBucketName(), imageFileName, filePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Logger.info("tag", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                loadingDialog.dismiss();
                Logger.info("TAG", "imgNam2：" + imageFileName);
                uploadedCoverUrl = imageFileName;
                if ( !uploadedCoverUrl.startsWith("http://") && !uploadedCoverUrl.startsWith("https://") ) {
                    uploadedCoverUrl = AppConfigHolder.getInstance().getConfig().getBaseUrl() + uploadedCoverUrl;
                }
                // loadCoverImage switches to the UI thread before touching views, because this
                // callback runs on an OSS thread.
                loadCoverImage();
                Logger.info("ETag", result.getETag());
                Logger.info("RequestId", result.getRequestId());
                Logger.info("ReturnBody", result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                Logger.error("msgmsg", "oss error");
                loadingDialog.dismiss();
                if ( clientExcepion != null ) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if ( serviceException != null ) {
                    // 服务异常
                    Logger.error("ErrorCode", serviceException.getErrorCode());
                    Logger.error("RequestId", serviceException.getRequestId());
                    Logger.error("HostId", serviceException.getHostId());
                    Logger.error("RawMessage", serviceException.getRawMessage());
                }
                // Either exception may be null; both are checked before logging, and a toast is
                // shown in every failure case.
                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_uploadfailed2218));
            }
        });


    }

    //加载图片
    private void loadCoverImage() {
        // coverUrl is replaced only when the upload produced a URL, so a failed upload keeps the
        // earlier cover.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( !TextUtils.isEmpty(uploadedCoverUrl) ) {
                    coverUrl = uploadedCoverUrl;
                    ImageLoader2.loadUrlCenterRounded(activity, coverImage, uploadedCoverUrl, cornerRadius, RoundedCornersTransformation.CornerType.TOP, coverImage.getWidth(), R.drawable.zhanwei_juxing);
                }
            }
        });
    }

    //界面切换
    private void slideBackTransition(final View exitPanel, final View enterPanel) {
        ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(enterPanel, "translationX", -screenWidth, 0);
        ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(exitPanel, "translationX", 0, screenWidth);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(enterAnimator).with(exitAnimator);
        animatorSet.setDuration(150);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                exitPanel.setVisibility(View.VISIBLE);
                enterPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                exitPanel.setVisibility(View.INVISIBLE);
                enterPanel.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    //界面切换
    private void slideForwardTransition(final View exitPanel, final View enterPanel) {
        ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(exitPanel, "translationX", 0, -screenWidth);
        ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(enterPanel, "translationX", screenWidth, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(exitAnimator).with(enterAnimator);
        animatorSet.setDuration(150);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                exitPanel.setVisibility(View.VISIBLE);
                enterPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                exitPanel.setVisibility(View.GONE);
                enterPanel.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    //设置分享对象
    private void updateShareStates() {
        momentsShareButton.setSelected(CommonUtils.isEqualOrBothEmpty(shareTarget, "share_pengyouquan"));
        momentsShareIcon.setSelected(CommonUtils.isEqualOrBothEmpty(shareTarget, "share_pengyouquan"));
        wechatShareButton.setSelected(CommonUtils.isEqualOrBothEmpty(shareTarget, "share_weixin"));
        wechatShareIcon.setSelected(CommonUtils.isEqualOrBothEmpty(shareTarget, "share_weixin"));
        qqShareButton.setSelected(CommonUtils.isEqualOrBothEmpty(shareTarget, "share_qq"));
        qqShareIcon.setSelected(CommonUtils.isEqualOrBothEmpty(shareTarget, "share_qq"));
        weiboShareButton.setSelected(CommonUtils.isEqualOrBothEmpty(shareTarget, "share_weibo"));
        weiboShareIcon.setSelected(CommonUtils.isEqualOrBothEmpty(shareTarget, "share_weibo"));
    }

    //设置付费功能激活状态
    private void setPaidEnabled(boolean enabled) {
        if ( enabled ) {
            paidCheckBox.setSelected(true);
            paidLabelText.setText(activity.getString(R.string.basetxt_ordinary_users1415));
            priceInputLayout.setVisibility(View.VISIBLE);
        } else {
            paidCheckBox.setSelected(false);
            paidLabelText.setText(activity.getString(R.string.basetxt_ordinary_user1312));
            priceInputLayout.setVisibility(View.INVISIBLE);
            priceInput.getText().clear();
        }
    }

    //设置横竖屏
    private void setOrientation(int verticalScreen) {
        // 1 is portrait and anything else landscape. The icon's selected state is what
        // orientationButton toggles against in onClick.
        orientationIcon.setSelected(verticalScreen == 1);
        orientation = verticalScreen;
        orientationText.setText(verticalScreen == 1 ? activity.getString(R.string.basetxt_vertical_screen156) : activity.getString(R.string.basetxt_horizon_screen176));
        // Keeping defaultOrientation in step means a later showFirstPanel keeps the chosen
        // orientation.
        defaultOrientation = verticalScreen;
    }

    //提交按钮激活状态
    private void updateSubmitButton() {
        // Only the scheduled submit needs this check; directSubmitButton has no date or time gate.
        if ( TextUtils.isEmpty(startDate) || TextUtils.isEmpty(startTime) ) {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.6f);
        } else {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1);
        }
    }

    //打开相机、相册
    private void showPhotoOptions() {
        // The dialog returns the chosen option's text, which is compared with the photograph and
        // album string resources to decide which permission request and launcher to use.
        PhotoSourceDialog dialog = new PhotoSourceDialog(OpenLiveActivity.this,
                activity.getString(R.string.basetxt_change_picture5634));
        dialog.showFullScreen();
        dialog.setSelectListener(new PhotoSourceDialog.OnSelectListener() {
            @Override
            public void onSelected(String selected, String typeValue) {
                if ( CommonUtils.isEqualOrBothEmpty(selected, activity.getString(R.string.basetxt_photograph106)) ) {
                    //获取相机权限
                    com.qw.soul.permission.c_2.l().f(com.qw.soul.permission.bean.b.b(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), new com.qw.soul.permission.d.b() {
                        @Override
                        public void b(com.qw.soul.permission.bean.a[] permissions) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    openCamera();
                                }
                            });

                        }

                        @Override
                        public void a(com.qw.soul.permission.bean.a[] permissions) {
                            ToastUtils.showPlainToast("缺少摄像头权限或存储权限");
                            com.qw.soul.permission.c_2.l().n();
                        }
                    });


                } else if ( CommonUtils.isEqualOrBothEmpty(selected, activity.getString(R.string.basetxt_choosealbums1818)) ) {
                    //获取存储权限
                    com.qw.soul.permission.c_2.l().f(com.qw.soul.permission.bean.b.b(Manifest.permission.WRITE_EXTERNAL_STORAGE), new com.qw.soul.permission.d.b() {
                        @Override
                        public void b(com.qw.soul.permission.bean.a[] permissions) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    openAlbum();
                                }
                            });
                        }

                        @Override
                        public void a(com.qw.soul.permission.bean.a[] permissions) {
                            ToastUtils.showPlainToast(activity.getString(R.string.permission_no_need_storage));
                        }
                    });

                }
            }
        });

    }

    /**
     * Generates a new object key, creates a file of that name in the app's external storage
     * directory, and has the camera app write into it through a URI from UriUtils.
     * onActivityResult case 300 checks this file's path.
     */
    private void openCamera() {
        //指定拍照存储位置的方式调用相机
        imageBaseName = generateFileName();
        imageFileName = imageBaseName + imageSuffix;
        tempImageFile = new File(FileUtil.getExternalStorageDir(OpenLiveActivity.this), imageFileName);
        Logger.error("msgmsg", "toCamera():" + tempImageFile);
        Uri cameraUri = UriUtils.getUriForFile(OpenLiveActivity.this, tempImageFile);
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(cameraIntent, 300);
    }

    /**
     * Also generates a new object key, so the upload key is set even though the picked image keeps
     * its own name.
     */
    private void openAlbum() {
        //从相册中取图片
        imageBaseName = generateFileName();
        imageFileName = imageBaseName + imageSuffix;
        Intent intent;
        // Below KitKat a generic image content request is used; otherwise a pick from the
        // MediaStore image collection.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // With no app to handle the intent, a toast is shown and nothing is launched.
        if ( intent.resolveActivity(getPackageManager()) != null ) {
            startActivityForResult(intent, 302);
        } else {
            CommonUtils.showSimpleToast(this,
                    activity.getString(R.string.basetxt_unable_album2021));
        }
    }

    //选择开始日期
    public void showStartDatePicker(int year, int monthOfYear, int dayOfMonth) {
        int year2 = CommonUtils.parseIntegerSafe(CommonUtils.getCurrentYearText());
        Calendar rangeEnd = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is December: the range ends on December 31 of the
        // current year plus two.
        rangeEnd.set(year2 + 2, 11, 31);
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.set(2000, 0, 1);
        Calendar selectedDate = Calendar.getInstance();
        // Subtracting 1 turns the 1-based month into Calendar's zero-based month; example: 3 for
        // March becomes 2.
        selectedDate.set(year, monthOfYear - 1, dayOfMonth);
        //时间选择器
        com.library_picker_view.a.b.b pvTime = new com.library_picker_view.a.b.b(activity);
        pvTime.e(selectedDate);
        pvTime.g(rangeStart, rangeEnd); //起始终止年月日设定
        pvTime.d(18);
        pvTime.c(0xff666666);
        pvTime.b(true);
        pvTime.h(0xffda6666);
        pvTime.j(new boolean[]{true, true, true, false, false, false});// 显示年月日
        pvTime.f(0);
        pvTime.i(new g() {
            @Override
            public void a(Date date, View v) {
                // Saves the date in the same "yyyy-MM-dd" form that the submit button later
                // parses, then refreshes the submit button state.
                String result = CommonUtils.formatDate(date, "yyyy-MM-dd");
                startDate = result;
                startDateText.setText(result);
                updateSubmitButton();
            }
        });
        pvTime.a().u();

    }

    //选择开始时间
    public void showStartTimePicker(int hour, int minute) {
        int year2 = CommonUtils.parseIntegerSafe(CommonUtils.getCurrentYearText());
        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.set(year2 + 2, 11, 31);
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.set(2000, 1, 1);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1, 2, 5, hour, minute);
        //时间选择器
        com.library_picker_view.a.b.b pvTime = new com.library_picker_view.a.b.b(activity);
        pvTime.e(selectedDate);
        pvTime.g(rangeStart, rangeEnd); //起始终止年月日设定
        pvTime.d(18);
        pvTime.c(0xff666666);
        pvTime.b(true);
        pvTime.h(0xffda6666);
        pvTime.j(new boolean[]{false, false, false, true, true, false});// 显示时分
        pvTime.f(0);
        pvTime.i(new g() {
            @Override
            public void a(Date date, View v) {
                // The full-width colon must match the pattern "yyyy-MM-ddHH：mm" used when the
                // submit button builds the timestamp.
                String result = CommonUtils.formatDate(date, "HH：mm");
                startTime = result;
                startTimeText.setText(result);
                updateSubmitButton();
            }
        });
        pvTime.a().u();

    }


    //提交直播
    private void submitLive() {
        if ( isDirectLive ) {
            loadingDialog.showMessage(activity.getString(R.string.basetxt_direct_ddition2318));
        } else {
            loadingDialog.showMessage(activity.getString(R.string.basetxt_live_brt_opens2018));
        }
        if ( !paidCheckBox.isSelected() ) {
            // An unpaid live sends "-1". A paid live with an empty field leaves priceValue as it
            // was, "0" at first or the value from an earlier run.
            priceValue = "-1";
        } else {
            String priceStr = priceInput.getText().toString();
            if ( !TextUtils.isEmpty(priceStr) ) {
                // Text equal to the free tag means a price of "0"; otherwise the gold tag is
                // stripped. Example: "30" followed by the tag sends "30".
                if ( CommonUtils.isEqualOrBothEmpty(priceStr, activity.getString(R.string.basetxt_free_end_tag)) ) {
                    priceValue = "0";
                } else {
                    int index = priceStr.indexOf(activity.getString(R.string.basetxt_gold_end_tag));
                    String result = priceStr.substring(0, priceStr.endsWith(activity.getString(R.string.basetxt_gold_end_tag)) ? index : priceStr.length());
                    priceValue = result;
                }
            }
        }
        String liveDescribe;
        // The scheduled path reads the description copied into the notice panel by next step; the
        // immediate path reads the input directly.
        if ( isDirectLive ) {
            liveDescribe = descriptionText.getText().toString();
        } else {
            liveDescribe = descriptionInput.getText().toString();
        }
        if ( TextUtils.isEmpty(liveDescribe) ) {
            liveDescribe = "";
        }
        // Selected labels are taken from the picker itself, not from the first-panel row, and sent
        // as a JSON array of ids; example: ids 3 and 7 become "[3,7]", and none become "[]".
        List<RecommendLabelModel.DataBean> labelData = labelsView.getSelectLabelDatas();
        List<Integer> labelIds = new ArrayList<>();
        if ( labelData != null && labelData.size() > 0 ) {
            int size = labelData.size();
            for (int i = 0; i < size; i++) {
                RecommendLabelModel.DataBean dataBean = labelData.get(i);
                labelIds.add(dataBean.getId());
            }
        }
        // The button is disabled until the addLive listeners re-enable it, which stops double
        // submits.
        if ( isDirectLive ) {
            submitButton.setEnabled(false);
        } else {
            directSubmitButton.setEnabled(false);
        }

        if ( livePresenter != null ) {
            livePresenter.addLive(liveTitle, coverUrl, submitTimestamp,
                    String.valueOf(orientation), priceValue, secondaryPrice, liveDescribe,
                    String.valueOf(liveType), new Gson().toJson(labelIds));
        }
    }

    @Override
    public void onClick(View v) {
        //防止连续点击
        if ( CommonUtils.isThrottledA(500) ) {
            return;
        }
        if ( v == firstBackButton || v == backButton ) {
            closeLivePage();
        } else if ( v == noticeBackButton ) { //通告
            slideBackTransition(noticePanel, firstPanel);
            viewState = ViewState.FIRST_VIEW;
        } else if ( v == labelBackButton ) { //标签
            slideBackTransition(labelPanel, firstPanel);
            viewState = ViewState.FIRST_VIEW;
            // Returning from the label picker resets the first-panel row to empty, while the
            // picker keeps its selections, which submitLive still sends.
            updateLabelVisibility(null);
        } else if ( v == nextStepButton ) { //下一步
            // Title and cover are checked before the notice panel is filled; either missing value
            // stops the step with a toast.
            liveTitle = titleInput.getText().toString();
            if ( TextUtils.isEmpty(liveTitle) ) {
                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_live_tie_empty2727));
                return;
            }
            liveTitleText.setText(liveTitle);
            if ( TextUtils.isEmpty(coverUrl) ) {
                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_live_coe_empty2727));
                return;
            }
            //更新封面
            ImageLoader2.loadUrlCenterRounded(activity, coverPreviewImage, coverUrl, cornerRadius, RoundedCornersTransformation.CornerType.TOP, coverPreviewImage.getWidth(), R.drawable.zhanwei_juxing);
            //更新简介
            String describeStr = descriptionInput.getText().toString();
            if ( TextUtils.isEmpty(describeStr) ) {
                describeStr = "";
            }
            descriptionText.setText(describeStr);
            //更新费用
            int priceInt = -1;
            if ( paidCheckBox.isSelected() ) {
                String priceStr = priceInput.getText().toString();
                if ( !TextUtils.isEmpty(priceStr) ) {
                    if ( CommonUtils.isEqualOrBothEmpty(priceStr, activity.getString(R.string.basetxt_free_end_tag)) ) {
                        priceValue = "0";
                    } else {
                        int index = priceStr.indexOf(activity.getString(R.string.basetxt_gold_end_tag));
                        String result = priceStr.substring(0, priceStr.endsWith(activity.getString(R.string.basetxt_gold_end_tag)) ? index : priceStr.length());
                        priceValue = result;
                    }
                }
                priceInt = CommonUtils.parseIntegerSafe(priceValue);
            }
            // A parsed 0 shows the free label alone. The -1 unpaid case falls to the else branch,
            // which hides the amount and shows the cluber prefix followed by the free tag. A
            // positive value shows the currency label plus the amount; example: 30 shows the label
            // followed by "30".
            if ( priceInt <= 0 && priceInt != -1 ) {
                priceText.setText(activity.getString(R.string.basetxt_free_end_tag));
                priceText.setVisibility(View.VISIBLE);
                priceIcon.setVisibility(View.GONE);
                priceHintText.setVisibility(View.GONE);
            } else {
                priceIcon.setVisibility(View.VISIBLE);
                priceHintText.setVisibility(View.VISIBLE);
                String priceLabel = activity.getString(R.string.basetxt_rmb33);
                if ( priceInt > 0 ) {
                    priceText.setVisibility(View.VISIBLE);
                    priceLabel = priceLabel + String.valueOf(priceInt);
                    priceText.setText(priceLabel);
                    priceHintText.setText(activity.getString(R.string.basetxt_free_cluber_tag));
                } else {
                    priceText.setVisibility(View.GONE);
                    priceLabel = activity.getString(R.string.basetxt_sp_cluber_tag) + " " + activity.getString(R.string.basetxt_free_end_tag);
                    priceHintText.setText(priceLabel);
                }
            }

            // The notice panel is filled before it slides in, so it always shows the values from
            // this click.
            slideForwardTransition(firstPanel, noticePanel);
            viewState = ViewState.NOTICE_VIEW;
        } else if ( v == cameraButton ) { //切换前置后置摄像机
            // Scans the cameras for the opposite facing one. On a match, the current camera is
            // released, the new one opened and previewed, and liveType and cameraId updated. With
            // no opposite camera, nothing changes.
            try {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();//用来存放cameraInfo
                int numCameras = Camera.getNumberOfCameras();
                for (int cameraId = 0; cameraId < numCameras; cameraId++) {
                    Camera.getCameraInfo(cameraId, cameraInfo);
                    if ( liveType == 0 ) {
                        // 当前为前置，切换到后置摄像机
                        if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) {
                            releaseCamera();
                            camera = Camera.open(cameraId);
                            if ( camera != null ) {
                                startCameraPreview(camera, surfaceHolder, cameraId);
                            }
                            liveType = 1;
                            this.cameraId = cameraId;
                            break;
                        }
                    } else {
                        // 当前为后置，切换到前置摄像机
                        if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {

                            releaseCamera();
                            camera = Camera.open(cameraId);
                            if ( camera != null ) {
                                startCameraPreview(camera, surfaceHolder, cameraId);
                            }
                            liveType = 0;
                            this.cameraId = cameraId;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ( v == orientationButton ) { //设置横竖屏
            // Toggles between portrait (1) and landscape (0), using the icon's selected state as
            // the current value.
            setOrientation(orientationIcon.isSelected() ? 0 : 1);
        } else if ( v == coverPickText ) { //图片选择
            showPhotoOptions();
        } else if ( v == emptyLabelImage || v == labelHintImage ) { //选择热门标签
            slideForwardTransition(firstPanel, labelPanel);
            viewState = ViewState.LABEL_VIEW;
        } else if ( v == paidToggleLayout ) { //开启付费直播
            setPaidEnabled(!paidCheckBox.isSelected());
        } else if ( v == emptyTutorImage ) {//助教为空
            // The boolean differs from the one used when tutors already exist; both open the tutor
            // list at position 0.
            Navigator.openTutorList(activity, 0, true);
        } else if ( v == tutorHintImage ) {//已有助教
            Navigator.openTutorList(activity, 0, false);
        } else if ( v == directSubmitButton ) { //立即开始
            // Starts the live at once: checks title and cover, stamps the current time in seconds,
            // marks the immediate path, and asks for camera, storage and audio permissions before
            // submitting.
            liveTitle = titleInput.getText().toString();
            if ( TextUtils.isEmpty(liveTitle) ) {
                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_live_tie_empty2727));
                return;
            }
            if ( TextUtils.isEmpty(coverUrl) ) {
                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_live_coe_empty2727));
                return;
            }
            // Example: 123456789 ms becomes "123456" seconds; the integer division drops the
            // remaining milliseconds.
            submitTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
            isDirectLive = false;
            com.qw.soul.permission.c_2.l().f(com.qw.soul.permission.bean.b.b(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO), new com.qw.soul.permission.d.b() {
                @Override
                public void b(com.qw.soul.permission.bean.a[] permissions) {
                    // submitLive runs from the b callback of the permission request; the a
                    // callback shows a toast and calls n() instead.
                    submitLive();
                }

                @Override
                public void a(com.qw.soul.permission.bean.a[] permissions) {
                    ToastUtils.showPlainToast("缺少摄像头权限或麦克风权限");
                    com.qw.soul.permission.c_2.l().n();
                }
            });
        } else if ( v == startDateLayout ) { //选择开始日期
            // Reopens the picker on the date already shown, or on today when empty. Example:
            // "yyyy-MM-dd" text such as year-03-15 passes month 3 and day 15.
            CharSequence startDate = startDateText.getText();
            int startYear = CommonUtils.parseIntegerSafe(CommonUtils.getCurrentYearText());
            int startMonth = CommonUtils.parseIntegerSafe(CommonUtils.getCurrentMonth());
            int startDay = CommonUtils.parseIntegerSafe(CommonUtils.getCurrentDay());
            if ( !TextUtils.isEmpty(startDate) ) {
                //解析返回的数据进行赋值
                String[] dateStrArray = CommonUtils.splitThreeParts(startDate.toString(), "-");
                // If splitThreeParts returns null, the current date values are kept.
                if ( dateStrArray != null ) {
                    startYear = CommonUtils.parseIntegerSafe(dateStrArray[0]);
                    startMonth = CommonUtils.parseIntegerSafe(dateStrArray[1]);
                    startDay = CommonUtils.parseIntegerSafe(dateStrArray[2]);
                }
            }
            showStartDatePicker(startYear, startMonth, startDay);
        } else if ( v == startTimeLayout ) { //选择开始时间
            // Same approach for the time: the shown time is split on a string resource; null or
            // empty text falls back to the current hour and minute.
            CharSequence startTime = startTimeText.getText();
            int startHour = CommonUtils.parseIntegerSafe(CommonUtils.getCurrentHour());
            int startMinute = CommonUtils.parseIntegerSafe(CommonUtils.getCurrentMinute());
            if ( !TextUtils.isEmpty(startTime) ) {
                //解析返回的数据进行赋值
                String[] timeStrArray = CommonUtils.splitTwoParts(startTime.toString(), activity.getString(R.string.basetxt_03));
                if ( timeStrArray != null ) {
                    startHour = CommonUtils.parseIntegerSafe(timeStrArray[0]);
                    startMinute = CommonUtils.parseIntegerSafe(timeStrArray[1]);
                }
            }
            showStartTimePicker(startHour, startMinute);
        } else if ( v == submitButton ) { //提交预告
            // The button is enabled only when both values are set (updateSubmitButton). The two
            // strings are joined with no separator to match the pattern "yyyy-MM-ddHH：mm", and the
            // result is cut from milliseconds to seconds.
            String startDateStr = startDate;
            String startTimeStr = startTime;
            long submitTimeLong = CommonUtils.parseDateToMillis(startDateStr + startTimeStr, "yyyy-MM-ddHH：mm"); //毫秒
            submitTimestamp = String.valueOf(submitTimeLong / 1000);
            isDirectLive = true;
            submitLive();
        } else if ( v == labelConfirmText ) { //热门标签确认
            // Confirming shows the picker's selections in the first-panel row; the label count
            // decides which hint image appears.
            List<RecommendLabelModel.DataBean> selectedLabels = labelsView.getSelectLabelDatas();
            updateLabelVisibility(selectedLabels);
            slideBackTransition(labelPanel, firstPanel);
        } else if ( v == momentsShareButton || v == momentsShareIcon ) { //朋友圈分享
            // Tapping a selected channel clears the share target; tapping another sets it, so at
            // most one of the four channels is ever selected.
            if ( momentsShareButton.isSelected() || momentsShareIcon.isSelected() ) {
                //取消
                shareTarget = "";
            } else {
                shareTarget = "share_pengyouquan";
            }
            updateShareStates();
        } else if ( v == wechatShareButton || v == wechatShareIcon ) { //微信分享
            if ( wechatShareButton.isSelected() || wechatShareIcon.isSelected() ) {
                //取消
                shareTarget = "";
            } else {
                shareTarget = "share_weixin";
            }
            updateShareStates();
        } else if ( v == qqShareButton || v == qqShareIcon ) { //QQ 分享
            if ( qqShareButton.isSelected() || qqShareIcon.isSelected() ) {
                //取消
                shareTarget = "";
            } else {
                shareTarget = "share_qq";
            }
            updateShareStates();
        } else if ( v == weiboShareButton || v == weiboShareIcon ) { //微博分享
            if ( weiboShareButton.isSelected() || weiboShareIcon.isSelected() ) {
                //取消
                shareTarget = "";
            } else {
                shareTarget = "share_weibo";
            }
            updateShareStates();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestCameraPermission();
    }


    //申请相机权限
    private void requestCameraPermission() {
        // The b callback opens the front camera on the UI thread if the device has one and none is
        // open yet, then starts the preview. The a callback shows a toast and calls n().
        com.qw.soul.permission.c_2.l().e(Manifest.permission.CAMERA, new com.qw.soul.permission.d.a() {
            @Override
            public void b(final com.qw.soul.permission.bean.a permission) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if ( hasCameraFeature(OpenLiveActivity.this.activity) ) {
                                // 打开一个相机
                                if ( camera == null ) {
                                    camera = openFrontCamera();
                                    // The preview starts here only if the holder exists; otherwise
                                    // surfaceCreated starts it once the surface is ready.
                                    if ( surfaceHolder != null && camera != null ) { //mCamera初始化完成后;
                                        startCameraPreview(camera, surfaceHolder, cameraId);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error("tag", "相机打开失败！");
                        }

                    }
                });

            }

            @Override
            public void a(com.qw.soul.permission.bean.a permission) {
                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_no_cameissions2121));
                com.qw.soul.permission.c_2.l().n();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the tutor list on every resume, so the tutor row reflects changes made on the
        // tutor list screen.
        resumeLiveSession();
    }

    private void resumeLiveSession() {
        if ( livePresenter != null ) {
            livePresenter.loadTutors();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            if ( viewState == ViewState.NOTICE_VIEW ) {
                //返回第一页
                slideBackTransition(noticePanel, firstPanel);
                viewState = ViewState.FIRST_VIEW;
                return true;
            }
            if ( viewState == ViewState.LABEL_VIEW ) {
                //返回第一页
                slideBackTransition(labelPanel, firstPanel);
                viewState = ViewState.FIRST_VIEW;
                // Same reset as the label back button: the first-panel row goes back to its empty
                // state.
                updateLabelVisibility(null);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeLivePage() {
        // finish already releases the camera; the second releaseCamera call does nothing because
        // camera is null by then.
        finish();
        releaseCamera();
    }

    //相机显示 - 初始化
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if ( camera == null ) {
                // 打开一个相机
                camera = openFrontCamera();
            }
            if ( camera != null && surfaceHolder != null ) { //mCamera初始化完成后;
                startCameraPreview(camera, surfaceHolder, cameraId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //相机显示 - 开始预览
    private void startCameraPreview(Camera camera, SurfaceHolder surfaceHolder, int cameraId) {
        try {
            setCameraDisplayOrientation(activity, cameraId, camera);
            //通过SurfaceView显示取景画面，所以需要设置一个SurfaceHolder，通过 setPreviewDisplay(SurfaceHolder)实现。
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log.d("camera", "Error starting camera preview: " + e.getMessage());
        }
    }

    //判断当前设备是否存在摄像头
    private boolean hasCameraFeature(Context context) {
        PackageManager pm = context.getPackageManager();
        if ( pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) ) {
            // 存在
            return true;
        } else {
            // 不存在
            return false;
        }
    }

    //打开前置摄像机
    private Camera openFrontCamera() {
        Camera camera = null;
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            //返回可供使用摄像机的数量
            int cameraCount = Camera.getNumberOfCameras();
            for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo);
                //打开第一个前置摄像机
                if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                    camera = Camera.open(camIdx);
                    liveType = 0;
                    this.cameraId = camIdx;
                    return camera;
                }
            }
            return camera;
        } catch (Exception e) {
            Logger.error("camera", "Camera is not available (in use or does not exist)");
        }
        return camera;
    }

    //根据屏幕旋转角度设置预览方向
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera) {
        try {
            android.hardware.Camera.CameraInfo info =
                    new android.hardware.Camera.CameraInfo();

            android.hardware.Camera.getCameraInfo(cameraId, info);

            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }//获取手机旋转的角度

            int result;
            if ( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) { //判断是否是前置摄像头
                // The front camera's result is mirrored. Example: mounting 270 with display
                // rotation 90 gives (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                // Back camera example: mounting 90 at rotation 0 gives (90 - 0 + 360) % 360 = 90.
                // Adding 360 keeps the result non-negative when degrees is larger.
                result = (info.orientation - degrees + 360) % 360;
            }
            if ( camera != null ) {
                camera.setDisplayOrientation(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            if ( surfaceHolder.getSurface() == null ) {
                //预览surface不存在
                return;
            }
            //有预览的时候先停止预览再重新开始
            if ( camera != null ) {
                camera.stopPreview();
                startCameraPreview(camera, surfaceHolder, cameraId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Clears the preview callback, stops the preview and releases the camera, then sets the field
     * to null so later calls do nothing and the open paths know to open a new camera.
     */
    private void releaseCamera() {
        if ( camera != null ) {
            camera.setPreviewCallback(null);
            //停止相机预览
            camera.stopPreview();
            //释放请求相机
            camera.release();
            camera = null;

        }
    }

    @Override
    protected void onPause() {
        // Releasing here frees the camera while the screen is in the background; onStart requests
        // it again.
        super.onPause();
        releaseCamera();
    }


    @Override
    public void finish() {
        super.finish();
        Logger.debug("tag", "finish()");
        if ( livePresenter != null ) {
            livePresenter.cancelAddLive();
            livePresenter.cancelAssistRequest();
            livePresenter.cancelStartLive();
        }
        livePresenter = null;
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        // Repeats finish's cleanup for the case where the activity is destroyed without finish
        // being called; the null checks make the second pass harmless.
        super.onDestroy();
        Logger.debug("tag", "onDestroy()");
        if ( livePresenter != null ) {
            livePresenter.cancelAddLive();
            livePresenter.cancelAssistRequest();
            livePresenter.cancelStartLive();
        }
        livePresenter = null;
        releaseCamera();
    }
}
