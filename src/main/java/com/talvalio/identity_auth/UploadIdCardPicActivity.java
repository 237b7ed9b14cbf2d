/*
 * Runs a three-step ID photo upload: the front of the card, then the back, then a hand-held photo,
 * followed by submission and a completion view. Each upload button opens a choice dialog. After
 * permissions are granted, ImagePicker opens the album or the camera, and its callbacks pass the
 * image to a crop screen. Its URL callback uploads the file through OssUploader under a key prefix
 * chosen by authStep. The upload callbacks match the returned key's prefix to store the image URL
 * and show a rounded preview. The next button advances authStep only once the current step has a
 * URL. On step three it submits all three URLs through UserManager, whose listener either opens
 * anchor auth or shows the completion state.
 */
package com.talvalio.identity_auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.MiscUtils;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.SoftInputAdjuster;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_dialog.SingleSelectDialog2;
import com.talvalio.ActivityLauncher;
import com.talvalio.manager_common.ImagePicker;
import com.talvalio.manager_common.OssUploader;
import com.talvalio.manager_common.UserManager;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.talletia.zgtclive.navigation.Navigator;

import org.cocos2dx.lib.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UploadIdCardPicActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Read from the "isUserAuthAnchor" extra. When true, a successful submission opens anchor auth
     * and finishes with result 333 instead of showing the completion view.
     */
    private boolean isAnchorAuth;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    private LinearLayout completeLayout;
    private TextView infoTitleText;
    private TextView closeText;
    private RelativeLayout uploadLayout;
    private ImageView stepOneIcon;
    private TextView stepOneText;
    private ImageView stepTwoIcon;
    private TextView stepTwoText;
    private ImageView stepThreeIcon;
    private TextView stepThreeText;
    private LinearLayout handPanel;
    private RelativeLayout handContainer;
    private ImageView handImage;
    private ImageView handUploadButton;
    private LinearLayout handLoading;
    private LinearLayout backPanel;
    private RelativeLayout backContainer;
    private ImageView backImage;
    private ImageView backUploadButton;
    private LinearLayout backLoading;
    private LinearLayout frontPanel;
    private RelativeLayout frontContainer;
    private ImageView frontImage;
    private ImageView frontUploadButton;
    private LinearLayout frontLoading;
    private TextView nextButton;


    /**
     * Set to this in initParams and used as the Context for dialogs, pickers, permission toasts
     * and image loading.
     */
    private Activity hostActivity;

    private LoadingDialog progressDialog;
    /**
     * The four helpers are created in initViews; initListeners registers callbacks on them, so it
     * depends on initViews having run first.
     */
    private UserManager idCardUploader;
    private ImagePicker photoManager;
    private OssUploader picUploader;
    /**
     * Full image URLs (image host plus upload key) for each step. While one is null or empty, the
     * next button refuses to leave that step.
     */
    private String frontPicPath;
    private String backPicPath;
    private String handPicPath;

    //屏幕宽度
    private int screenWidth;
    /**
     * Corner radius in pixels for the rounded previews, converted from 7dp.
     */
    private int cornerRadius;

    /**
     * Selects which of the two content areas is visible; updatePageVisibility shows exactly one of
     * them and hides the other.
     */
    private enum PageState {
        UPLOAD,
        COMPLETE
    }

    /**
     * Current upload step. NONE holds only until initViews calls showUploadState, which sets ONE;
     * nothing in this class sets it back to NONE.
     */
    private enum AuthStep {
        NONE,
        ONE,
        TWO,
        THREE
    }

    private PageState pageState = PageState.UPLOAD;
    private AuthStep authStep = AuthStep.NONE;

    private void updatePageVisibility() {
        uploadLayout.setVisibility(pageState == PageState.UPLOAD ? View.VISIBLE : View.GONE);
        completeLayout.setVisibility(pageState == PageState.COMPLETE ? View.VISIBLE : View.GONE);
    }

    /**
     * Step one's icon is enabled only on step one, step two's on every step except three, and step
     * three's always. Each step's icon and text are selected only on their own step. For example,
     * on TWO the icons are enabled false/true/true and selected false/true/false.
     */
    private void updateStepViews()
    {
        stepOneIcon.setEnabled(authStep == AuthStep.ONE);
        stepOneIcon.setSelected(authStep == AuthStep.ONE);
        stepOneText.setSelected(authStep == AuthStep.ONE);

        stepTwoIcon.setEnabled(authStep != AuthStep.THREE);
        stepTwoIcon.setSelected(authStep == AuthStep.TWO);
        stepTwoText.setSelected(authStep == AuthStep.TWO);

        stepThreeIcon.setEnabled(true);
        stepThreeIcon.setSelected(authStep == AuthStep.THREE);
        stepThreeText.setSelected(authStep == AuthStep.THREE);
    }

    /**
     * Only positive codes are passed to setResult, so finishWithResult(0) finishes without
     * changing the activity's result.
     */
    private void finishWithResult(int resultCode) {
        if (resultCode > 0) {
            setResult(resultCode);
        }
        finish();
    }

    private void showCompleteState() {
        titleText.setText(getString(R.string.title_auth_complete));
        pageState = PageState.COMPLETE;
        updatePageVisibility();
    }

    /**
     * The items are the photograph and album strings, plus a cancel entry. The chosen text is
     * matched back against the same resource strings, so choosing cancel or anything else falls
     * through both branches and does nothing.
     */
    private void showPhotoChoiceDialog() {
        SingleSelectDialog2 selectDialog = new SingleSelectDialog2(hostActivity, AppContext.context.getResources().getString(R.string.basetxt_please__upload4527), new String[]{AppContext.context.getResources().getString(R.string.basetxt_photograph106), AppContext.context.getResources().getString(R.string.basetxt_choose_l_album2321)}, new String[]{AppContext.context.getResources().getString(R.string.cancel)});
        selectDialog.setOnItemSelectedListener(new SingleSelectDialog2.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String selectedItem) {
                if (CommonUtils.isEqualOrBothEmpty(AppContext.context.getResources().getString(R.string.basetxt_choose_l_album2321), selectedItem)) {    //选择相册
                    // The album path needs only the storage permission. On grant, opening the
                    // album is sent to the main thread through MiscUtils.
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE), new CheckRequestPermissionsListener() {
                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.showPlainToast(hostActivity.getString(R.string.permission_no_need_storage));
                        }

                        @Override
                        public void onAllPermissionOk(Permission[] grantedPermissions) {
                            MiscUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    photoManager.openAlbum();
                                }
                            });
                        }
                    });
                } else if (CommonUtils.isEqualOrBothEmpty(AppContext.context.getResources().getString(R.string.basetxt_photograph106), selectedItem)) {  //选择拍照
                    // The camera path needs both the camera and the storage permissions. If either
                    // is refused, a toast is shown and SoulPermission's n() is called.
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), new CheckRequestPermissionsListener() {
                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.showPlainToast("缺少摄像头权限或存储权限");
                            SoulPermission.getInstance().n();
                        }

                        @Override
                        public void onAllPermissionOk(Permission[] grantedPermissions) {
                            MiscUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    photoManager.openCamera(hostActivity);
                                }
                            });
                        }
                    });
                }
            }
        });
        selectDialog.showDialog();
    }

    /**
     * Also resets authStep to ONE; initViews follows this with updateStepViews so that the step
     * indicators match.
     */
    private void showUploadState() {
        titleText.setText(getString(R.string.title_auth_id_card));
        pageState = PageState.UPLOAD;
        authStep = AuthStep.ONE;
        updatePageVisibility();
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication_process_issued_idcard;
    }

    @Override
    public void initParams() {
        hostActivity = this;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent leaves isAnchorAuth at false.
            isAnchorAuth = intent.getBooleanExtra("isUserAuthAnchor", false);
        }
        screenWidth = ScreenUtils.getScreenWidth(hostActivity);
        cornerRadius = DensityUtil.dp2px(hostActivity, 7.0F);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        leftIcon.setOnClickListener(this);
        frontUploadButton.setOnClickListener(this);
        backUploadButton.setOnClickListener(this);
        handUploadButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        closeText.setOnClickListener(this);
        photoManager.setAlbumCallback(new ImagePicker.AlbumCallback() {
            @Override
            public void onResult(String imagePath) {
                // Both the album and the camera results go to the crop screen with request code
                // 10112. The hand-held step (THREE) uses the ratio 0.8685714, and the two card
                // sides use 1.6.
                float ratio = authStep == AuthStep.THREE ? 0.8685714F : 1.6F;
                //裁剪页请求码 10112
                Navigator.openPicCrop(hostActivity, 10112, imagePath, ratio);
            }
        });
        photoManager.setCameraCallback(new ImagePicker.CameraCallback() {
            @Override
            public void onResult(String imagePath) {
                float ratio = authStep == AuthStep.THREE ? 0.8685714F : 1.6F;
                //裁剪页请求码 10112
                Navigator.openPicCrop(hostActivity, 10112, imagePath, ratio);
            }
        });
        photoManager.setUrlCallback(new ImagePicker.UrlCallback() {
            @Override
            public void onResult(String picPath) {
                // The key prefix encodes the current step, so the shared upload callback can tell
                // which slot a finished upload belongs to. The matching loading overlay is shown
                // here. If authStep is NONE, no case runs, picType stays empty and no overlay is
                // shown.
                String picType = "";
                switch (authStep) {
                    case ONE:
                        frontLoading.setVisibility(View.VISIBLE);
                        picType = "tauth_one";
                        break;
                    case TWO:
                        backLoading.setVisibility(View.VISIBLE);
                        picType = "tauth_two";
                        break;
                    case THREE:
                        handLoading.setVisibility(View.VISIBLE);
                        picType = "tauth_three";
                        break;
                }
                String originFileName = photoManager.getFileName();
                picUploader.uploadFile(originFileName, picPath, picType);
            }
        });
        picUploader.setUploadCallback(new OssUploader.UploadCallback() {
            @Override
            public void onSuccess2(final String imgKey) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because it touches views. The URL is the
                        // configured image host followed by the returned key, and the key's prefix
                        // picks the slot. For example, a key starting with tauth_two sets
                        // backPicPath to host plus key, hides backLoading and loads the image into
                        // backImage at the view's current width.
                        String url = AppConfigHolder.getInstance().getConfig().getImageHost() + imgKey;
                        if (imgKey.startsWith("tauth_one")) {
                            frontPicPath = url;
                            ImageLoader2.loadUrlRounded(hostActivity, frontImage, url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, frontImage.getWidth(), 0);
                            frontLoading.setVisibility(View.GONE);
                        } else if (imgKey.startsWith("tauth_two")) {
                            backPicPath = url;
                            backLoading.setVisibility(View.GONE);
                            ImageLoader2.loadUrlRounded(hostActivity, backImage, url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, backImage.getWidth(), 0);
                        } else if (imgKey.startsWith("tauth_three")) {
                            handPicPath = url;
                            handLoading.setVisibility(View.GONE);
                            ImageLoader2.loadUrlRounded(hostActivity, handImage, url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, handImage.getWidth(), 0);
                        }
                    }
                });
            }

            @Override
            public void onFailure2(final String picName, final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides only the loading overlay whose prefix matches picName. The slot's
                        // stored URL is left as it was, so an earlier successful upload for that
                        // slot still lets the user advance.
                        ToastUtils.showFailToast(errorMsg);
                        if (picName.startsWith("tauth_one")) {
                            frontLoading.setVisibility(View.GONE);
                        } else if (picName.startsWith("tauth_two")) {
                            backLoading.setVisibility(View.GONE);
                        } else if (picName.startsWith("tauth_three")) {
                            handLoading.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        idCardUploader.setCertListener(new UserManager.CertListener() {
            @Override
            public void onSuccess() {
                // The progress dialog is dismissed on both success and failure, so the screen is
                // never left blocked after submission.
                progressDialog.dismiss();
                if (isAnchorAuth) {
                    ActivityLauncher.openAnchorAuth(hostActivity, "UploadIdCard", 0);
                    finishWithResult(333);
                } else {
                    showCompleteState();
                }
            }

            @Override
            public void onFailure(String err) {
                progressDialog.dismiss();
                ToastUtils.showFailToast(err);
            }
        });
    }

    @Override
    public void initViews() {
        SoftInputAdjuster.attach(hostActivity);
        // The helpers are built before any view lookup; the picker, the uploader and the progress
        // dialog all take hostActivity, which initParams sets.
        photoManager = new ImagePicker(hostActivity);
        picUploader = new OssUploader(hostActivity);
        progressDialog = new LoadingDialog(hostActivity);
        idCardUploader = new UserManager();

        //[标题栏控件类型]初始化
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        //初始化其它控件
        completeLayout = (LinearLayout) findViewById(R.id.rl_success);
        infoTitleText = (TextView) findViewById(R.id.tv_info);
        closeText = (TextView) findViewById(R.id.tv_close);
        uploadLayout = (RelativeLayout) findViewById(R.id.rl_m);
        stepOneIcon = (ImageView) findViewById(R.id.iv_s1);
        stepOneText = (TextView) findViewById(R.id.tv_s1);
        stepTwoIcon = (ImageView) findViewById(R.id.iv_s2);
        stepTwoText = (TextView) findViewById(R.id.tv_s2);
        stepThreeIcon = (ImageView) findViewById(R.id.iv_s3);
        stepThreeText = (TextView) findViewById(R.id.tv_s3);
        handPanel = (LinearLayout) findViewById(R.id.ll_step3);
        handContainer = (RelativeLayout) findViewById(R.id.rl_f);
        handImage = (ImageView) findViewById(R.id.iv_f);
        handUploadButton = (ImageView) findViewById(R.id.iv_close_f);
        handLoading = (LinearLayout) findViewById(R.id.ll_f);
        backPanel = (LinearLayout) findViewById(R.id.ll_step2);
        backContainer = (RelativeLayout) findViewById(R.id.rl_b);
        backImage = (ImageView) findViewById(R.id.iv_b);
        backUploadButton = (ImageView) findViewById(R.id.iv_close_b);
        backLoading = (LinearLayout) findViewById(R.id.ll_b);
        frontPanel = (LinearLayout) findViewById(R.id.ll_step1);
        frontContainer = (RelativeLayout) findViewById(R.id.rl_z);
        frontImage = (ImageView) findViewById(R.id.iv_z);
        frontUploadButton = (ImageView) findViewById(R.id.iv_close_z);
        frontLoading = (LinearLayout) findViewById(R.id.iv_z_success);
        nextButton = (TextView) findViewById(R.id.bt_next);
        // The loading overlays start hidden; they are shown only between the start of an upload
        // for their slot and its success or failure callback.
        frontLoading.setVisibility(View.GONE);
        backLoading.setVisibility(View.GONE);
        handLoading.setVisibility(View.GONE);

        //设置标题栏的默认状态
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, null, rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
        titleText.setVisibility(View.VISIBLE);
        infoTitleText.setText(getString(R.string.id_card_info_completion));

        //初始化主体信息
        showUploadState();
        updateStepViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to ImagePicker without filtering by request code, including
        // the crop request 10112.
        photoManager.onActivityResult(hostActivity, requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View v) {
        // Clicks are ignored while CommonUtils.isThrottledA(500) returns true. All three upload
        // buttons open the same dialog, and the slot is later decided by authStep, not by which
        // button was pressed.
        if (!CommonUtils.isThrottledA(500))
            if (v == leftIcon || v == closeText) {
                finishWithResult(0);
            } else if (v == frontUploadButton || v == backUploadButton || v == handUploadButton) {
                showPhotoChoiceDialog();
            } else if (v == nextButton) {
                // Each step needs its URL before moving on. When the URL is missing, a toast is
                // shown and the method returns with no state change. On success, the next panel
                // slides in from screenWidth to 0 while the current one slides from 0 to
                // -screenWidth over 150 ms. With authStep NONE, nothing happens.
                switch (authStep) {
                    case ONE:
                        if (TextUtils.isEmpty(frontPicPath)) {
                            ToastUtils.showPlainToast(getString(R.string.please_upload_id_card_photo));
                            return;
                        }
                        CommonUtils.translateAndShow(backPanel, 150L, screenWidth, 0.0F);
                        CommonUtils.translateAndHide(frontPanel, 150L, 0.0F, -screenWidth);
                        authStep = AuthStep.TWO;
                        updateStepViews();
                        break;

                    case TWO:
                        if (TextUtils.isEmpty(backPicPath)) {
                            ToastUtils.showPlainToast(getString(R.string.please_upload_id_card_national));
                            return;
                        }
                        CommonUtils.translateAndShow(handPanel, 150L, screenWidth, 0.0F);
                        CommonUtils.translateAndHide(backPanel, 150L, 0.0F, -screenWidth);
                        authStep = AuthStep.THREE;
                        updateStepViews();
                        break;

                    case THREE:
                        if (TextUtils.isEmpty(handPicPath)) {
                            ToastUtils.showPlainToast(getString(R.string.please_upload_hand_id_card));
                            return;
                        }
                        // Step three submits instead of advancing. The progress dialog stays up
                        // until the CertListener set in initListeners reports success or failure.
                        progressDialog.showMessage(getString(R.string.id_card_pic_commit_to));
                        idCardUploader.uploadCertificate(frontPicPath, backPicPath, handPicPath);
                        break;
                }
            }
    }
}
