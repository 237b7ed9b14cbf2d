/*
 * Runs the screen where a host sets up either a scheduled prediction or an immediate live
 * broadcast, chosen by the "isCreatePrediction" intent extra. The user enters a title, picks a
 * cover image, an orientation, tutors and prices. In prediction mode the user also chooses a start
 * date and time on a second panel that slides in over the first. The cover goes through camera or
 * album, then cropping, then upload to object storage, and its public URL becomes coverUrl.
 * Submitting calls LiveRequestHelper.addLive. On success, prediction mode opens the trailer
 * screen, while live mode first calls kickUser and then opens the broadcast screen.
 */
package com.talletia.zgtclive.wdm_live_start.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.dorlelor.app.BaseAppContext;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.GlobalLayoutWatcher;
import com.dorlelor.util2.HashUtil;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.PermissionUtils;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.LinearDividerDecoration;
import com.dorlelor.views.view_dialog.DateTimeSelector;
import com.dorlelor.views.view_dialog.PhotoSourceDialog;
import com.dorlelor.helper.LoadingDialog;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.ui.adapter.CreateTutorAdapter;
import com.talletia.zgtclive.ui.helper.LiveRequestHelper;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.navigation.Navigator;

import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Handles every click itself through onClick, which dispatches on the view id. The price and title
 * fields, the keyboard watcher, the date and time picker and the presenter callbacks get anonymous
 * listeners set up in bindViewListeners.
 */
public class CreatePredictionActivity extends BaseNActivity implements View.OnClickListener {

    private Activity activity;
    /**
     * Selects between the two flows: true schedules a prediction with a chosen start time, false
     * starts a live broadcast at the current time. It is read from the intent once in initData.
     */
    private boolean isCreatePrediction;
    private RelativeLayout rootLayout;
    private ImageView closeView;
    private ImageView backView;
    private LinearLayout predictionInfoLayout;
    private ImageView liveCoverView;
    private EditText liveTitleEdit;
    private TextView resetCoverView;
    private ImageView portraitView;
    private ImageView landscapeView;
    private RecyclerView tutorRecyclerView;
    private ImageView addTutorView;
    private ImageView tutorListView;
    private ImageView commonUserCheck;
    private TextView commonUserLabel;
    private LinearLayout commonPriceLayout;
    private EditText commonPriceEdit;
    private LinearLayout vipPriceLayout;
    private EditText vipPriceEdit;
    private LinearLayout commonUserLayout;
    private LinearLayout timeSettingLayout;
    private ImageView liveCoverPreview;
    private TextView predictionTitleView;
    private TextView predictionAuthorView;
    private LinearLayout predictionDateLayout;
    private TextView predictionDateView;
    private ImageView predictionDateArrow;
    private LinearLayout predictionTimeLayout;
    private TextView predictionTimeView;
    private ImageView predictionTimeArrow;
    private LinearLayout shareInfoLayout;
    private TextView setOkView;
    private DateTimeSelector dateTimePicker;
    /**
     * Distance, in pixels, that the two panels slide along X when the time-setting panel is shown
     * or hidden.
     */
    private int screenWidth;
    private ImageView shareFriendsView;
    private ImageView shareWechatView;
    private ImageView shareQqView;
    private ImageView shareWeiboView;
    private LinearLayout onlyVipLayout;
    private CreateTutorAdapter tutorAdapter;
    private LiveRequestHelper presenter;
    private String liveTitle;
    private String predictionDate;
    private String predictionTime;
    /**
     * Start time in whole seconds since the epoch, kept as a string because addLive takes it that
     * way. It is empty when the date or time is missing, and submitPrediction rejects that in
     * prediction mode.
     */
    private String predictionStartTimestamp;
    /**
     * One of "share_pengyouquan", "share_weixin", "share_qq" or "share_weibo", or empty for none.
     * Only one can be active, because each share click replaces it.
     */
    private String shareChannel;
    private String coverUrl;
    /**
     * Price sent for ordinary users. submitPrediction overwrites it with "-1" when that option is
     * unchecked, or with the parsed edit text when it is checked.
     */
    private String commonUserPrice = "0";
    private String vipPrice = "0";
    private int liveId;
    /**
     * Built in the addLive success callback by joining the returned publish URL and publish
     * parameters, then passed to the broadcast screen.
     */
    private String publishUrl;
    /**
     * Records whether a share channel was chosen when the live was created. It is forwarded to the
     * trailer or broadcast screen.
     */
    private boolean hasShareChannel;
    private GlobalLayoutWatcher keyboardListener;
    /**
     * True only after the show animation finishes. onKeyDown uses it to turn the back key into a
     * slide back to the first panel instead of closing the screen.
     */
    private boolean isTimePanelShown;
    private TextView setStartTimeView;
    /**
     * Value sent to the server. selectOrientation stores 1 for the portrait button and 0 for the
     * landscape button, the reverse of orientationIndex.
     */
    private int orientation;
    /**
     * Index of the selected orientation button (0 portrait, 1 landscape). The default of 1 makes
     * landscape the preselected choice when resetViews runs.
     */
    private int orientationIndex = 1;
    /**
     * Object key for the cover upload. openCamera and openAlbum regenerate it as a hash of the
     * current time plus ".png", so each pick uploads under a new key.
     */
    private String fileName;
    private String fileBaseName;
    private String imageSuffix = ".png";
    private LoadingDialog loadingDialog;
    /**
     * Created asynchronously by initOssClient. uploadCover calls it directly, so it relies on that
     * background thread having finished.
     */
    private OSS ossClient;
    private int coverRadius;
    /**
     * Target file that the camera writes into. The request-300 branch of onActivityResult reads
     * its path back because the capture result itself carries no path.
     */
    private File cameraFile = null;
    private String uploadedCoverUrl;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_create_prediction;
    }

    /**
     * isCreatePrediction, screenWidth and coverRadius are set here. initViews, the panel animations and
     * cover loading read them.
     */
    @Override
    public void initData() {
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(this);
        coverRadius = DensityUtil.dpToPx(activity, 6f);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to false, which selects the live-broadcast flow.
            isCreatePrediction = intent.getBooleanExtra("isCreatePrediction", false);
        }
        // Started here, before any view exists, so that the storage client is likely ready by the
        // time the user has picked and cropped a cover.
        initOssClient();
    }

    @Override
    public void finish() {
        super.finish();
        Logger.debug("tag", "finish()");
        // Cancels any pending add-live, forecast or assistant request. Setting presenter to null
        // afterwards makes the null checks in later callbacks skip follow-up calls such as
        // kickUser. onDestroy repeats the same steps, and the null guard makes the second run do
        // nothing.
        if (presenter != null) {
            presenter.cancelAddLive();
            presenter.cancelForetellRequest();
            presenter.cancelAssistRequest();
        }
        presenter = null;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        // Objects shared by the handlers are created before bindViewListeners runs, because it
        // attaches listeners to dateTimePicker, presenter and tutorAdapter.
        loadingDialog = new LoadingDialog(activity);
        dateTimePicker = new DateTimeSelector(activity);
        presenter = new LiveRequestHelper();
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        closeView = (ImageView) findViewById(R.id.iv_close_page);
        backView = (ImageView) findViewById(R.id.iv_back);
        predictionInfoLayout = (LinearLayout) findViewById(R.id.ll_add_prediction_info);
        liveCoverView = (ImageView) findViewById(R.id.iv_live_cover);
        liveTitleEdit = (EditText) findViewById(R.id.et_live_title);
        resetCoverView = (TextView) findViewById(R.id.tv_reset_cover);
        portraitView = (ImageView) findViewById(R.id.iv_portrait_screen);
        landscapeView = (ImageView) findViewById(R.id.iv_landscape_screen);
        tutorRecyclerView = (RecyclerView) findViewById(R.id.rv_my_tutor);
        addTutorView = (ImageView) findViewById(R.id.iv_add_tutor);
        tutorListView = (ImageView) findViewById(R.id.iv_to_tutor_list);
        vipPriceLayout = (LinearLayout) findViewById(R.id.ll_vip_et);
        vipPriceEdit = (EditText) findViewById(R.id.et_vip_price);
        onlyVipLayout = (LinearLayout) findViewById(R.id.ll_only_vip);
        commonUserLayout = (LinearLayout) findViewById(R.id.ll_common_user);
        commonUserCheck = (ImageView) findViewById(R.id.iv_check_common_user);
        commonUserLabel = (TextView) findViewById(R.id.tv_common_user);
        commonPriceLayout = (LinearLayout) findViewById(R.id.ll_common_et);
        commonPriceEdit = (EditText) findViewById(R.id.et_common_user_price);
        timeSettingLayout = (LinearLayout) findViewById(R.id.ll_add_prediction_time);
        liveCoverPreview = (ImageView) findViewById(R.id.iv_live_cover_show);
        predictionTitleView = (TextView) findViewById(R.id.tv_prediction_title);
        predictionAuthorView = (TextView) findViewById(R.id.tv_prediction_author);
        predictionDateLayout = (LinearLayout) findViewById(R.id.ll_prediction_date);
        predictionDateView = (TextView) findViewById(R.id.tv_prediction_date);
        predictionDateArrow = (ImageView) findViewById(R.id.iv_prediction_date);
        predictionTimeLayout = (LinearLayout) findViewById(R.id.ll_prediction_time);
        predictionTimeView = (TextView) findViewById(R.id.tv_prediction_time);
        predictionTimeArrow = (ImageView) findViewById(R.id.iv_prediction_time);
        shareInfoLayout = (LinearLayout) findViewById(R.id.ll_share_info);
        shareFriendsView = (ImageView) findViewById(R.id.iv_share_pengyouquan);
        shareWechatView = (ImageView) findViewById(R.id.iv_share_wechat);
        shareQqView = (ImageView) findViewById(R.id.iv_share_qq);
        shareWeiboView = (ImageView) findViewById(R.id.iv_share_weibo);
        // The QQ share icon is hidden, but its click handler is still bound, so its state logic in
        // onClick stays in place.
        shareQqView.setVisibility(View.GONE);
        setStartTimeView = (TextView) findViewById(R.id.tv_set_start_time);
        setOkView = (TextView) findViewById(R.id.tv_set_ok);
        // Tutors scroll horizontally in a single row.
        tutorRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        tutorAdapter = new CreateTutorAdapter(activity);
        tutorRecyclerView.setAdapter(tutorAdapter);
        tutorRecyclerView.addItemDecoration(new LinearDividerDecoration(activity, 20, 0));
        // Until the tutor request answers, the add button shows and the list button stays hidden.
        updateTutorList(null);
        // Watches rootLayout's layout changes for the soft keyboard. The listener added in
        // bindViewListeners commits field edits when the keyboard closes.
        keyboardListener = new GlobalLayoutWatcher(rootLayout);
        // resetViews hides shareInfoLayout. The live-mode branch below therefore has to run after
        // it so that it can make the share row visible again.
        resetViews();
        bindViewListeners();
        // The prediction flow shows the share row only on the time panel, while the live flow
        // shows it on the first page. The start button text changes to match.
        if (isCreatePrediction) {
            shareInfoLayout.setVisibility(View.INVISIBLE);
            setStartTimeView.setText(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_set_live_time1318));
            String hostName = UserPrefs.getInstance().getName();
            predictionAuthorView.setText(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_the_host89) + hostName);
        } else {
            shareInfoLayout.setVisibility(View.VISIBLE);
            setStartTimeView.setText(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_start_live1012));
        }
        // The host's head image serves as the default cover, so the cover check in the prediction
        // flow passes unless the user has no head image.
        coverUrl = UserPrefs.getInstance().getHeadImg();
        ImageLoader2.loadUrlCenterRounded(activity, liveCoverView, coverUrl, coverRadius, RoundedCornersTransformation.CornerType.TOP, liveCoverView.getWidth(), R.drawable.zhanwei_juxing);
        // Sets the cover button to "upload" when coverUrl is empty and to "replace" otherwise. It
        // runs again after every successful upload.
        updateCoverButtonText();
    }

    private void updateCoverButtonText() {
        if (TextUtils.isEmpty(coverUrl)) {
            resetCoverView.setText(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_upload_e_cover1612));
        } else {
            resetCoverView.setText(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_replacee_cover1712));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only closes the page when the time panel is not fully shown. Otherwise it
        // slides back to the first panel and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && isTimePanelShown) {
            hideTimeSettingPanel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Puts the page into its first-panel state: info panel visible, time panel and back arrow
     * hidden, orientation reapplied from orientationIndex, ordinary-user pricing turned off with
     * its edit cleared, and the start button shown instead of the confirm button.
     */
    private void resetViews() {
        backView.setVisibility(View.INVISIBLE);
        predictionInfoLayout.setVisibility(View.VISIBLE);
        timeSettingLayout.setVisibility(View.INVISIBLE);
        shareInfoLayout.setVisibility(View.INVISIBLE);
        setStartTimeView.setVisibility(View.VISIBLE);
        setOkView.setVisibility(View.GONE);
        selectOrientation(orientationIndex);
        setCommonUserSelected(false);
        setStartTimeButtonState(false);
    }

    /**
     * Only 0 and 1 change orientation. Any other value deselects both buttons but keeps the
     * previous orientation value while still storing the new index.
     */
    private void selectOrientation(int type) {
        if (type == 0) {
            portraitView.setSelected(true);
            landscapeView.setSelected(false);
            orientation = 1;
        } else if (type == 1) {
            portraitView.setSelected(false);
            landscapeView.setSelected(true);
            orientation = 0;
        } else {
            portraitView.setSelected(false);
            landscapeView.setSelected(false);
        }
        orientationIndex = type;
    }

    /**
     * The start button and the confirm button share one position, so exactly one of them is
     * visible after this call.
     */
    private void setStartTimeButtonState(boolean isOk) {
        if (isOk) {
            setStartTimeView.setVisibility(View.GONE);
            setOkView.setVisibility(View.VISIBLE);
        } else {
            setStartTimeView.setVisibility(View.VISIBLE);
            setOkView.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecking hides the ordinary-user price row and also empties its edit. A price typed
     * earlier is therefore not carried over when the option is checked again.
     */
    private void setCommonUserSelected(boolean isSelected) {
        if (isSelected) {
            commonUserCheck.setSelected(true);
            commonUserLabel.setText(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_ordinary_users1415));
            commonPriceLayout.setVisibility(View.VISIBLE);
        } else {
            commonUserCheck.setSelected(false);
            commonUserLabel.setText(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_ordinary_user1312));
            commonPriceLayout.setVisibility(View.INVISIBLE);
            // This clear also triggers no suffix handling, because the focus listener only acts on
            // non-empty text.
            commonPriceEdit.getText().clear();
        }
    }

    /**
     * Each icon is selected only when shareChannel equals its key. Setting shareChannel to ""
     * therefore deselects all four.
     */
    private void updateShareChannelViews() {
        shareFriendsView.setSelected(CommonUtils.isEqualOrBothEmpty(shareChannel, "share_pengyouquan"));
        shareWechatView.setSelected(CommonUtils.isEqualOrBothEmpty(shareChannel, "share_weixin"));
        shareQqView.setSelected(CommonUtils.isEqualOrBothEmpty(shareChannel, "share_qq"));
        shareWeiboView.setSelected(CommonUtils.isEqualOrBothEmpty(shareChannel, "share_weibo"));
    }

    /**
     * The dialog returns the chosen label text, and that text is compared with the localized
     * strings to tell camera from album. Changing those string resources changes the match.
     */
    private void showCoverPicker() {
        PhotoSourceDialog selectDialog = new PhotoSourceDialog(this, BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_change_picture5634));
        selectDialog.showFullScreen();
        selectDialog.setSelectListener(new PhotoSourceDialog.OnSelectListener() {
            @Override
            public void onSelected(String content, String code) {
                if (CommonUtils.isEqualOrBothEmpty(content, BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_photograph106))) {
                    // 拍摄
                    if (PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
                        openCamera();
                    } else {
                        // If camera permission is missing, it is requested with request code 1.
                        // The camera does not open in this call, because no permission-result
                        // handler appears in this class.
                        PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA, 1);
                    }
                } else if (CommonUtils.isEqualOrBothEmpty(content, BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_choosealbums1818))) {
                    // 打开相册
                    openAlbum();
                }
            }
        });
    }

    /**
     * Binds every click target to onClick and installs the focus, keyboard, picker, presenter and
     * adapter callbacks. It must run after initViews has created the views, keyboardListener,
     * dateTimePicker, presenter and tutorAdapter.
     */
    private void bindViewListeners() {
        closeView.setOnClickListener(this);
        backView.setOnClickListener(this);
        setOkView.setOnClickListener(this);
        setStartTimeView.setOnClickListener(this);
        resetCoverView.setOnClickListener(this);
        portraitView.setOnClickListener(this);
        landscapeView.setOnClickListener(this);
        addTutorView.setOnClickListener(this);
        tutorListView.setOnClickListener(this);
        commonUserLayout.setOnClickListener(this);
        predictionDateLayout.setOnClickListener(this);
        predictionTimeLayout.setOnClickListener(this);
        shareFriendsView.setOnClickListener(this);
        shareWechatView.setOnClickListener(this);
        shareQqView.setOnClickListener(this);
        shareWeiboView.setOnClickListener(this);
        // Tapping anywhere on the VIP price row moves focus into the edit, opens the keyboard and
        // leaves only the bare number for editing.
        vipPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipPriceEdit.requestFocus();
                KeyboardUtil.showSoftInput(vipPriceEdit, activity);
                String price = vipPriceEdit.getText().toString();
                // the focus change above may already have removed the suffix
                int tagIndex = price.indexOf(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag));
                if (!TextUtils.isEmpty(price) && tagIndex >= 0) {
                    price = price.substring(0, tagIndex);
                    vipPriceEdit.setText(price);
                    vipPriceEdit.setSelection(price.length());
                }
            }
        });
        // Keeps the VIP price stored in vipPrice as a plain number while the edit shows it with
        // the gold suffix when not focused. Focus and suffix are toggled together here.
        vipPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String price = vipPriceEdit.getText().toString();
                if (!TextUtils.isEmpty(price)) {
                    if (hasFocus) {
                        vipPriceEdit.requestFocus();
                        KeyboardUtil.showSoftInput(vipPriceEdit, activity);
                        // On gaining focus the suffix is cut off at its first occurrence. For
                        // example "30" plus the suffix becomes "30", with the cursor placed at its
                        // end.
                        price = price.substring(0, price.indexOf(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag)));
                        vipPriceEdit.setText(price);
                        vipPriceEdit.setSelection(price.length());
                    } else {
                        // On losing focus the bare text is stored first and the suffix is added
                        // afterwards, so vipPrice never contains the suffix.
                        vipPrice = price;
                        vipPriceEdit.setText(price + BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag));
                    }
                }
            }
        });
        commonPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonPriceEdit.requestFocus();
                KeyboardUtil.showSoftInput(commonPriceEdit, activity);
                String price = commonPriceEdit.getText().toString();
                // the focus change above may already have removed the suffix
                int tagIndex = price.indexOf(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag));
                if (!TextUtils.isEmpty(price) && tagIndex >= 0) {
                    price = price.substring(0, tagIndex);
                    commonPriceEdit.setText(price);
                    commonPriceEdit.setSelection(price.length());
                }
            }
        });
        // Mirrors the VIP price handling for the ordinary-user price: the suffix is stripped on
        // focus and the bare value is stored in commonUserPrice, then the suffix is appended, on
        // blur.
        commonPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String price = commonPriceEdit.getText().toString();
                if (!TextUtils.isEmpty(price)) {
                    if (hasFocus) {
                        commonPriceEdit.requestFocus();
                        KeyboardUtil.showSoftInput(commonPriceEdit, activity);
                        price = price.substring(0, price.indexOf(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag)));
                        commonPriceEdit.setText(price);
                        commonPriceEdit.setSelection(price.length());
                    } else {
                        commonUserPrice = price;
                        commonPriceEdit.setText(price + BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag));
                    }
                }
            }
        });
        // Commits the title only when the field loses focus with non-empty text. The title on the
        // time-panel preview card is therefore updated on blur, and clearing the field does not
        // erase liveTitle.
        liveTitleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String title = liveTitleEdit.getText().toString();
                if (!TextUtils.isEmpty(title)) {
                    if (hasFocus) {
                        liveTitleEdit.setSelection(title.length());
                    } else {
                        liveTitle = title;
                        predictionTitleView.setText(title);
                    }
                }
            }
        });
        // The keyboard closing makes all three edits lose focus, which fires their blur handlers
        // above so prices get their suffix and the title is committed. Focus then moves to the
        // info panel so no edit keeps it.
        keyboardListener.addListener(new GlobalLayoutWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden() {
                commonPriceEdit.clearFocus();
                vipPriceEdit.clearFocus();
                liveTitleEdit.clearFocus();
                predictionInfoLayout.requestFocus();
            }
        });
        dateTimePicker.setDateListener(new DateTimeSelector.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String year, String month, String day) {
                // Stored as year-month-day joined with "-". The date click handler later splits
                // the shown text on "-" into three parts to preset the picker.
                predictionDate = year + "-" + month + "-" + day;
                predictionDateView.setText(predictionDate);
                predictionDateArrow.setVisibility(View.GONE);
            }
        });
        dateTimePicker.setTimeListener(new DateTimeSelector.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String hour, String minute) {
                // The visible time joins hour and minute with a separator string resource, while
                // predictionTime always uses ":". The time click handler splits the visible text
                // on that same resource.
                String showTxt = hour + BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_03) + minute;
                predictionTime = hour + ":" + minute;
                predictionTimeView.setText(showTxt);
                predictionTimeArrow.setVisibility(View.GONE);
            }
        });
        presenter.setTutorListener(new LiveRequestHelper.MyTutorListener() {
            @Override
            public void onFailure(String msg) {
                // A failed tutor request resets the row to an empty adapter with only the add
                // button shown.
                updateTutorList(null);
                tutorAdapter.setTutors(null);
                Logger.error("tag", "我的助教列表获取失败:" + msg);
            }

            @Override
            public void onSuccess(List<MyTutorList.DataBean> list) {
                // Three or more tutors swap the add button for the list button. One or two tutors
                // keep the add button.
                updateTutorList(list);
                if (list != null && list.size() > 0) {
                    tutorAdapter.setTutors(list);
                } else {
                    tutorAdapter.setTutors(null);
                }
            }
        });
        // Outcome of addLive. Failure dismisses the loading dialog and toasts the server message.
        // A null data object is also treated as failure.
        presenter.setAddLiveListener(new LiveRequestHelper.AddLiveListener() {
            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(msg);
            }

            @Override
            public void onSuccess(AddLive.DataBean dataBean) {
                if (dataBean != null) {
                    liveId = dataBean.getId();
                    String url = dataBean.getPublish_url();
                    String param = dataBean.getPublish_para();
                    publishUrl = url + param;
                    // The chosen share channel, or "" for none, is saved in the tracking
                    // preferences before any navigation happens.
                    if (TextUtils.isEmpty(shareChannel)) {
                        hasShareChannel = false;
                        com.talletia.zgtclive.tracking.UserPrefs.setCreateShareWay("");
                    } else {
                        hasShareChannel = true;
                        com.talletia.zgtclive.tracking.UserPrefs.setCreateShareWay(shareChannel);
                    }
                    // Prediction mode ends here. Live mode keeps the loading dialog open and
                    // continues with kickUser, and the kick listener below navigates or reports
                    // failure.
                    if (isCreatePrediction) {
                        loadingDialog.dismiss();
                        Navigator.openTrailer(activity, liveId, hasShareChannel);
                        finish();
                    } else {
                        if (presenter != null) {
                            presenter.kickUser(String.valueOf(liveId));
                        }
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showShortToastWithAppContext(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_live_add_failed1521));
                }
            }
        });
        // Second step of the live flow, reached only after addLive succeeded. Success opens the
        // broadcast screen with the saved liveId, publishUrl, share flag and coverUrl.
        presenter.setKickListener(new LiveRequestHelper.SimpleResultListener() {
            @Override
            public void onSuccess() {
                Navigator.openPractise(activity, liveId, 1, publishUrl, hasShareChannel, 0, coverUrl);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showShortToastWithAppContext(msg);
            }
        });
        // Tapping any tutor item opens the tutor list for viewing. The 500 ms throttle check skips
        // the tap when it returns true.
        tutorAdapter.setOnItemClickListener(new CreateTutorAdapter.OnTutorClickListener() {
            @Override
            public void onItemClick() {
                if (!CommonUtils.isThrottledA(500)) {
                    Navigator.openTutorList(activity, 0, false);
                }
            }
        });
    }

    /**
     * Builds the storage client on a new thread, reading the key pair and endpoint from the app
     * configuration. The try only covers starting that thread; an exception inside run() is not
     * caught here.
     */
    private void initOssClient() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AppConfigHolder.AppConfigManager().getConfig().getAccessKeyId(),
                            AppConfigHolder.AppConfigManager().getConfig().getAccessKeySecret());
                    ClientConfiguration conf = new ClientConfiguration();
                    // Connection and socket timeouts are both 15 × 1000 = 15000 ms. At most 5
                    // requests run concurrently, and a failed request is retried up to 2 times.
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxConcurrentRequest(5);
                    conf.setMaxErrorRetry(2);
                    OSSLog.enableLog();
                    ossClient = new OSSClient(activity.getApplicationContext(), AppConfigHolder.AppConfigManager().getConfig().getEndpoint(), credentialProvider, conf);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏时间设置界面
     */
    private void hideTimeSettingPanel() {
        // Slides back to the first panel: the info panel moves from −screenWidth to 0 while the
        // time panel moves from 0 to +screenWidth. Both animations run together for 250 ms.
        ObjectAnimator top = ObjectAnimator.ofFloat(predictionInfoLayout, "translationX", -screenWidth, 0);
        ObjectAnimator bottom = ObjectAnimator.ofFloat(timeSettingLayout, "translationX", 0, screenWidth);
        AnimatorSet set = new AnimatorSet();
        set.play(top).with(bottom);
        set.setDuration(250);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                backView.setVisibility(View.INVISIBLE);
                predictionInfoLayout.setVisibility(View.VISIBLE);
                // During the slide both panels stay visible so both are seen moving, and the cover
                // button is disabled so no picker opens mid-animation.
                timeSettingLayout.setVisibility(View.VISIBLE);
                shareInfoLayout.setVisibility(View.INVISIBLE);
                setStartTimeView.setVisibility(View.GONE);
                setOkView.setVisibility(View.VISIBLE);
                resetCoverView.setEnabled(false);
                isTimePanelShown = false;
            }

            // Final first-panel state: time panel and back arrow hidden, start button back in
            // place of the confirm button, cover button enabled again.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                backView.setVisibility(View.INVISIBLE);
                timeSettingLayout.setVisibility(View.INVISIBLE);
                predictionInfoLayout.setVisibility(View.VISIBLE);
                shareInfoLayout.setVisibility(View.INVISIBLE);
                setOkView.setVisibility(View.GONE);
                setStartTimeView.setVisibility(View.VISIBLE);
                resetCoverView.setEnabled(true);
                isTimePanelShown = false;
            }
        });
        set.start();
    }

    /**
     * 显示时间设置界面
     */
    private void showTimeSettingPanel() {
        // Reverse slide: the info panel leaves to −screenWidth and the time panel enters from
        // +screenWidth to 0, both over 250 ms.
        ObjectAnimator top = ObjectAnimator.ofFloat(predictionInfoLayout, "translationX", 0, -screenWidth);
        ObjectAnimator bottom = ObjectAnimator.ofFloat(timeSettingLayout, "translationX", screenWidth, 0);
        AnimatorSet set = new AnimatorSet();
        set.play(top).with(bottom);
        set.setDuration(250);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                backView.setVisibility(View.INVISIBLE);
                predictionInfoLayout.setVisibility(View.VISIBLE);
                timeSettingLayout.setVisibility(View.VISIBLE);
                shareInfoLayout.setVisibility(View.INVISIBLE);
                setStartTimeView.setVisibility(View.VISIBLE);
                setOkView.setVisibility(View.GONE);
                resetCoverView.setEnabled(false);
            }

            // isTimePanelShown only becomes true here, so a back-key press during the slide still
            // goes to the default handling.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                backView.setVisibility(View.VISIBLE);
                timeSettingLayout.setVisibility(View.VISIBLE);
                predictionInfoLayout.setVisibility(View.INVISIBLE);
                shareInfoLayout.setVisibility(View.VISIBLE);
                setOkView.setVisibility(View.VISIBLE);
                setStartTimeView.setVisibility(View.GONE);
                resetCoverView.setEnabled(true);
                isTimePanelShown = true;
            }
        });
        set.start();
    }

    /**
     * Called from onResume, so the tutor row refreshes whenever the user returns from the tutor
     * list screen.
     */
    private void loadTutorList() {
        if (presenter != null) {
            presenter.loadTutors();
        }
    }

    /**
     * Chooses the button after the tutor row. A null or empty list, or fewer than 3 tutors, shows
     * the add button. 3 or more shows the button that opens the full list.
     */
    private void updateTutorList(List<MyTutorList.DataBean> list) {
        if (list != null && list.size() > 0) {
            if (list.size() >= 3) {
                addTutorView.setVisibility(View.GONE);
                tutorListView.setVisibility(View.VISIBLE);
            } else {
                addTutorView.setVisibility(View.VISIBLE);
                tutorListView.setVisibility(View.GONE);
            }
        } else {
            addTutorView.setVisibility(View.VISIBLE);
            tutorListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each click, whatever its target, first passes through CommonUtils.isThrottledA(500). A
        // true result drops the click.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        if (v.getId() == R.id.iv_close_page) {
            finish();
        } else if (v.getId() == R.id.iv_back) {
            hideTimeSettingPanel();
        } else if (v.getId() == R.id.tv_set_ok) {
            // Date and time are joined with no separator and parsed with pattern
            // "yyyy-MM-ddHH:mm". The millisecond result is divided by 1000 into seconds, so for
            // example 90000 ms becomes "90". If either part is empty the timestamp is left empty.
            String startDateTime = predictionDate + predictionTime;
            long timestamp = CommonUtils.parseDateToMillis(startDateTime, "yyyy-MM-dd" + "HH:mm");
            if (TextUtils.isEmpty(predictionDate) || TextUtils.isEmpty(predictionTime)) {
                predictionStartTimestamp = "";
            } else {
                predictionStartTimestamp = String.valueOf(timestamp / 1000);
            }
            submitPrediction();
        } else if (v.getId() == R.id.tv_set_start_time) {
            // Prediction mode requires a title and a cover before moving to the time panel. Text
            // in the field replaces liveTitle, but an empty field keeps a title committed earlier.
            if (isCreatePrediction) {
                String title = liveTitleEdit.getText().toString();
                if (!TextUtils.isEmpty(title)) {
                    liveTitle = title;
                    predictionTitleView.setText(title);
                }
                if (TextUtils.isEmpty(liveTitle)) {
                    ToastUtils.showShortToastWithAppContext(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_live_tie_empty2727));
                    return;
                }
                if (TextUtils.isEmpty(coverUrl)) {
                    ToastUtils.showShortToastWithAppContext(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_live_coe_empty2727));
                    return;
                }
                showTimeSettingPanel();
            } else {
                String title = liveTitleEdit.getText().toString();
                if (!TextUtils.isEmpty(title)) {
                    liveTitle = title;
                }
                if (TextUtils.isEmpty(liveTitle)) {
                    ToastUtils.showShortToastWithAppContext(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_live_tie_empty2727));
                    return;
                }
                // Live mode needs only a title and starts now: the current time in seconds is sent
                // as the start timestamp.
                predictionStartTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
                submitPrediction();
            }
        } else if (v.getId() == R.id.tv_reset_cover) {
            showCoverPicker();
        } else if (v.getId() == R.id.iv_portrait_screen) {
            selectOrientation(0);
        } else if (v.getId() == R.id.iv_landscape_screen) {
            selectOrientation(1);
        } else if (v.getId() == R.id.ll_common_user) {
            // Toggles ordinary-user pricing. setCommonUserSelected shows or hides and clears the
            // price row to match.
            setCommonUserSelected(!commonUserCheck.isSelected());
        } else if (v.getId() == R.id.ll_prediction_date) {
            CharSequence dateText = predictionDateView.getText();
            // The picker opens on today's date unless a date is already shown, in which case the
            // shown year, month and day are used.
            int year = CommonUtils.parseIntegerSafe(CommonUtils.getCurrentYearText());
            int month = CommonUtils.parseIntegerSafe(CommonUtils.getCurrentMonth());
            int day = CommonUtils.parseIntegerSafe(CommonUtils.getCurrentDay());
            if (!TextUtils.isEmpty(dateText)) {
                String[] dates = CommonUtils.splitThreeParts(dateText.toString(), "-");
                if (dates != null) {
                    year = CommonUtils.parseIntegerSafe(dates[0]);
                    month = CommonUtils.parseIntegerSafe(dates[1]);
                    day = CommonUtils.parseIntegerSafe(dates[2]);
                }
            }
            dateTimePicker.showDatePicker(year, month, day);
        } else if (v.getId() == R.id.ll_prediction_time) {
            CharSequence timeText = predictionTimeView.getText();
            int hour = CommonUtils.parseIntegerSafe(CommonUtils.getCurrentHour());
            int minute = CommonUtils.parseIntegerSafe(CommonUtils.getCurrentMinute());
            if (!TextUtils.isEmpty(timeText)) {
                // Splits the shown time on the same separator resource that onTimeSelected
                // inserted. This recovers hour and minute to preset the picker.
                String[] times = CommonUtils.splitTwoParts(timeText.toString(), BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_03));
                if (times != null) {
                    hour = CommonUtils.parseIntegerSafe(times[0]);
                    minute = CommonUtils.parseIntegerSafe(times[1]);
                }
            }
            dateTimePicker.showTimePicker(hour, minute);
        } else if (v.getId() == R.id.iv_share_pengyouquan) {
            // Tapping the active channel clears it, and tapping another replaces it. Only one
            // channel is selected at a time.
            if (shareFriendsView.isSelected()) {
                shareChannel = "";
            } else {
                shareChannel = "share_pengyouquan";
            }
            updateShareChannelViews();
        } else if (v.getId() == R.id.iv_share_wechat) {
            if (shareWechatView.isSelected()) {
                shareChannel = "";
            } else {
                shareChannel = "share_weixin";
            }
            updateShareChannelViews();
        } else if (v.getId() == R.id.iv_share_qq) {
            if (shareQqView.isSelected()) {
                shareChannel = "";
            } else {
                shareChannel = "share_qq";
            }
            updateShareChannelViews();
        } else if (v.getId() == R.id.iv_share_weibo) {
            if (shareWeiboView.isSelected()) {
                shareChannel = "";
            } else {
                shareChannel = "share_weibo";
            }
            updateShareChannelViews();
        } else if (v.getId() == R.id.iv_add_tutor) {
            // Both tutor buttons open the same screen with 0. The add button passes true and the
            // list button passes false.
            Navigator.openTutorList(activity, 0, true);
        } else if (v.getId() == R.id.iv_to_tutor_list) {
            Navigator.openTutorList(activity, 0, false);
        }
    }

    /**
     * Sends the collected fields to addLive. Prediction mode first requires a non-empty start
     * timestamp. Each mode shows its own loading message, which the add-live and kick callbacks
     * dismiss.
     */
    private void submitPrediction() {
        if (isCreatePrediction) {
            if (TextUtils.isEmpty(predictionStartTimestamp)) {
                ToastUtils.showShortToastWithAppContext(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_the_broe_empty4436));
                return;
            }
            loadingDialog.showMessage(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_direct_ddition2318));
        } else {
            loadingDialog.showMessage(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_live_brt_opens2018));
        }
        // An unchecked ordinary-user option is sent as price "-1". When checked, the value sent is
        // what the price edit shows without its gold suffix, or "0" if it is empty. vipPrice is
        // read the same way.
        if (!commonUserCheck.isSelected()) {
            commonUserPrice = "-1";
        } else {
            commonUserPrice = readPrice(commonPriceEdit);
        }
        // The VIP price is always read from the edit, so an empty field is sent as "0".
        vipPrice = readPrice(vipPriceEdit);
        if (presenter != null) {
            // Values are sent in this order: title, cover URL, start seconds, orientation (0
            // landscape, 1 portrait), ordinary price, VIP price, then the fixed values "", "0" and
            // "".
            presenter.addLive(liveTitle, coverUrl, predictionStartTimestamp,
                    String.valueOf(orientation), commonUserPrice, vipPrice, "", "0", "");
        }
    }

    /**
     * Returns the edit text with everything from the first gold suffix onward removed, or "0" if
     * nothing remains. For example "25" plus the suffix gives "25", and an empty edit gives "0".
     */
    private String readPrice(EditText edit) {
        String price = edit.getText().toString();
        int tagIndex = price.indexOf(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag));
        if (tagIndex >= 0) {
            price = price.substring(0, tagIndex);
        }
        return TextUtils.isEmpty(price) ? "0" : price;
    }

    /**
     * Hashes the decimal string of the current milliseconds. Two calls within the same millisecond
     * produce the same name.
     */
    private String generateFileName() {
        return HashUtil.hashBytes((System.currentTimeMillis() + "").getBytes());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Three request codes chain the cover flow: 300 is the camera result, 302 the album
        // result, and both lead to crop request 303, whose result is uploaded. Any exception in
        // this method is caught and printed.
        try {
            if (requestCode == 300) {
                String path = "";
                if (cameraFile != null) {
                    path = cameraFile.getPath();
                }
                Logger.error("msg", "拍照结果：" + path + "  :" + resultCode + " tempFile:" + cameraFile);
                // The capture result carries no path, so success depends on cameraFile having been
                // set by openCamera and on RESULT_OK.
                if (TextUtils.isEmpty(path) || resultCode != RESULT_OK) {
                    ToastUtils.showShortToastWithAppContext(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_pictursfully3121));
                } else {
                    Navigator.openPicCrop(activity, 303, path, 2.0f);
                }
            } else if (requestCode == 302) {
                Logger.error("msgmsg", "xiangce" + requestCode + "request" + requestCode);
                // −1 is Activity.RESULT_OK. The album returns a content URI, which is resolved to
                // a file path before cropping.
                if (resultCode == -1 && resultIntent != null) {
                    Uri mPictureUri = resultIntent.getData();
                    String filePath = "_data";
                    if (!TextUtils.isEmpty(filePath)) {
                        if (null != mPictureUri) {
                            try {
                                String[] projection = {filePath};
                                Logger.error("TAG", "图片裁剪：" + filePath);
                                Logger.error("TAG", "图片裁剪：" + mPictureUri.toString());
                                // Reads the "_data" column of the picked image. If the resolver
                                // returns no cursor, the URI's own path is used instead.
                                Cursor cursor = getContentResolver().query(mPictureUri, projection, null, null, null);
                                String picturePath = null;
                                if (cursor != null) {
                                    cursor.moveToFirst();
                                    int columnIndex = cursor.getColumnIndex(projection[0]);
                                    picturePath = cursor.getString(columnIndex);
                                    cursor.close();
                                } else {
                                    picturePath = mPictureUri.getPath();
                                }
                                Logger.info("msg", "Photo Path:" + picturePath);
                                if (!TextUtils.isEmpty(picturePath)) {
                                    Navigator.openPicCrop(activity, 303, picturePath, 2.0f);
                                } else {
                                    ToastUtils.showShortToastWithAppContext(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_pictursfully3121));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShortToastWithAppContext(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_pictursfully3121));
                        }
                    } else {
                        ToastUtils.showShortToastWithAppContext(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_pictursfully3121));
                    }
                } else {
                    Logger.info("msg", "no load pic fh");
                    ToastUtils.showShortToastWithAppContext(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_pictursfully3121));
                }
            } else if (requestCode == 303) {
                // The crop screen reports success with result code 200 and the cropped file path
                // in the "picUrl" extra. Any other result is ignored without a message.
                if (resultCode == 200 && resultIntent != null) {
                    String path = resultIntent.getStringExtra("picUrl");
                    if (!TextUtils.isEmpty(path)) {
                        uploadCover(path);
                    } else {
                        ToastUtils.showShortToastWithAppContext(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_failed_ictures2318));
                    }
                }
            }
            // The base class handler runs after this class's own handling of codes 300, 302 and
            // 303, and also for any other request code.
            super.onActivityResult(requestCode, resultCode, resultIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug("tag", "onDestroy()");
        if (presenter != null) {
            presenter.cancelAddLive();
            presenter.cancelForetellRequest();
            presenter.cancelAssistRequest();
        }
        presenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the tutor buttons in sync after tutors are added or
        // removed on the tutor list screen.
        loadTutorList();
    }

    /**
     * Regenerates the upload key before the picker opens, so the cropped album image is stored
     * under a new name.
     */
    private void openAlbum() {
        fileBaseName = generateFileName();
        fileName = fileBaseName + imageSuffix;
        Intent intent;
        // Below API 19 a generic image content picker is used. From API 19 on, the picker opens
        // directly on external-storage images.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            );
        }
        //判断是否有相册
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Starts the picker only when some installed activity handles the intent. Otherwise a
            // toast is shown and nothing is started.
            startActivityForResult(intent, 302);
        } else {
            CommonUtils.showSimpleToast(this, BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_unable_album2021));
        }
    }

    /**
     * Creates the target file under the external storage directory using the new file name, and
     * asks the camera app to write the full image there.
     */
    private void openCamera() {
        fileBaseName = generateFileName();
        fileName = fileBaseName + imageSuffix;
        cameraFile = new File(FileUtil.getExternalStorageDir(this), fileName);
        Logger.error("msgmsg", "toCamera():" + cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(cameraFile));
        startActivityForResult(intent, 300);
    }

    /**
     * Uploads the cropped file at path into the configured bucket, using fileName from the last
     * camera or album pick as the key. The loading dialog is posted to the UI thread because this
     * may be called off it.
     */
    public void uploadCover(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.showMessage(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_saving_pictures1524));
            }
        });
        // The object key is fileName, so openCamera or openAlbum must have run first to set it.
        PutObjectRequest put = new PutObjectRequest(AppConfigHolder.AppConfigManager().getConfig().getBucketName(), fileName, path);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Logger.info("tag", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // Asynchronous upload. Its callbacks are not guaranteed to run on the UI thread, which is
        // why displayCover posts its view work with runOnUiThread.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                loadingDialog.dismiss();
                Logger.info("TAG", "imgNam2：" + fileName);
                uploadedCoverUrl = fileName;
                if (!uploadedCoverUrl.startsWith("http://") && !uploadedCoverUrl.startsWith("https://")) {
                    uploadedCoverUrl = AppConfigHolder.AppConfigManager().getConfig().getImageBaseUrl() + uploadedCoverUrl;
                }
                displayCover();
                Logger.info("ETag", result.getETag());
                Logger.info("RequestId", result.getRequestId());
                Logger.info("ReturnBody", result.getServerCallbackReturnBody());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Logger.error("msgmsg", "oss error");
                loadingDialog.dismiss();
                // Either exception may be null. Client-side errors are printed, service errors
                // have their code, request id, host id and raw message logged, and a failure toast
                // follows in both cases.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    Logger.error("ErrorCode", serviceException.getErrorCode());
                    Logger.error("RequestId", serviceException.getRequestId());
                    Logger.error("HostId", serviceException.getHostId());
                    Logger.error("RawMessage", serviceException.getRawMessage());
                }
                ToastUtils.showShortToastWithAppContext(BaseAppContext.context.getResources().getString(com.dorlelor.R.string.basetxt_uploadfailed2218));
            }
        });
    }

    /**
     * On the UI thread, replaces coverUrl with the uploaded URL and loads it into both the
     * first-panel cover and the time-panel preview card. It then refreshes the upload/replace
     * button text.
     */
    private void displayCover() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty uploaded URL leaves coverUrl and both images unchanged, but the button
                // text is still refreshed.
                if (!TextUtils.isEmpty(uploadedCoverUrl)) {
                    coverUrl = uploadedCoverUrl;
                    ImageLoader2.loadUrlCenterRounded(activity, liveCoverView, uploadedCoverUrl, coverRadius, RoundedCornersTransformation.CornerType.TOP, liveCoverView.getWidth(), R.drawable.zhanwei_juxing);
                    ImageLoader2.loadUrlCenterRounded(activity, liveCoverPreview, uploadedCoverUrl, coverRadius, RoundedCornersTransformation.CornerType.TOP, liveCoverPreview.getWidth(), R.drawable.zhanwei_juxing);
                }
                updateCoverButtonText();
            }
        });
    }
}
