/*
 * Runs a principal identity certification flow inside one activity, spread over five page layouts:
 * a verification code page, a name and ID number page, a three-step ID photo upload page, a campus
 * registration form and a completion page. Only one page layout is shown at a time; pageState
 * picks it and refreshPageVisibility applies it, while authStep tracks which of the three photo
 * slots is active. Helper objects built in initView handle pickers, code verification, uploads and
 * final submission, and report back through callbacks registered in initListener. Those callbacks
 * fill shared fields such as the uploaded image URLs and address parts, which the final submit
 * reads together with the form inputs.
 */
package com.talvalio.identity_auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.SoftInputAdjuster;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.dorlelor.views.view_dialog.SingleSelectDialog2;
import com.talvalio.campus.request.CampusRequest;
import com.talvalio.identity_auth.profile.CertFormHelper;
import com.talvalio.manager_common.ImagePicker;
import com.talvalio.manager_common.OssUploader;
import com.talvalio.manager_common.TextbookManager;
import com.google.gson.Gson;
import com.melvolor.models.LibJoinSchoolNotice;
import com.melvolor.models.LibTeachCategoryList;
import com.talletia.zgtclive.navigation.Navigator;

import org.cocos2dx.lib.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 描述：校长认证页面
 */

public class PrincipalAuthActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Set to this same instance in initData and passed to the helpers, dialogs and keyboard
     * utilities.
     */
    private Activity activity;
    /**
     * Read from the "isAddInfo" extra; when true initView opens the name and ID page directly
     * instead of the verification code page.
     */
    private boolean addInfoMode;

    private LinearLayout rootLayout;
    private RelativeLayout contentLayout;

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
    private TextView closeButton;
    private RelativeLayout registerLayout;

    private EditText campusNameInput;
    private TextView campusAddressText;
    private EditText campusDetailAddressInput;
    private TextView createDateText;
    private EditText campusAreaInput;
    private TextView campusTypeText;

    private LinearLayout categoryLayout;
    private LabelsView teachCategoryLabels;
    private TextView registerSubmitButton;

    private LinearLayout baseInfoLayout;
    private EditText nameInput;
    private EditText idCardNumberInput;
    private TextView nextButton;

    private LinearLayout codeLayout;
    private EditText verifyCodeInput;
    private TextView howToGetCodeButton;
    private TextView verifyCodeSubmitButton;

    private RelativeLayout iconLayout;
    private ImageView stepOneIcon;
    private TextView stepOneLabel;
    private ImageView stepTwoIcon;
    private TextView stepTwoLabel;
    private ImageView stepThreeIcon;
    private TextView stepThreeLabel;
    private LinearLayout handIdCardStepLayout;
    private RelativeLayout extraLayout;
    private ImageView handIdCardImage;
    private ImageView handIdCardAddButton;
    private LinearLayout handIdCardLoadingLayout;
    private LinearLayout backIdCardStepLayout;
    private RelativeLayout backIdCardLayout;
    private ImageView backIdCardImage;
    private ImageView backIdCardAddButton;
    private LinearLayout backIdCardLoadingLayout;
    private LinearLayout frontIdCardStepLayout;
    private RelativeLayout frontIdCardLayout;
    private ImageView frontIdCardImage;
    private ImageView frontIdCardAddButton;
    private LinearLayout frontIdCardLoadingLayout;
    private TextView stepNextButton;

    private CertFormHelper authPresenter;
    private CampusRequest campusPresenter;
    private TextbookManager teachCategoryPresenter;
    private ImagePicker photoPicker;
    private OssUploader uploadPresenter;
    /**
     * Used as the slide distance when one photo step replaces another.
     */
    private int screenWidth;
    /**
     * Corner radius in pixels, 7dp converted in initData, used when loading uploaded photos as
     * rounded images.
     */
    private int cornerRadius;
    /**
     * Zero-based index from the option picker; it is submitted as index + 1, so index 0 is sent as
     * "1".
     */
    private int campusTypeIndex;
    /**
     * initView always overwrites this through showInfoPage or showCodePage before anything is
     * shown.
     */
    private PageState pageState = PageState.BASE;
    /**
     * Stays NONE until the photo page is first opened; after that it keeps its value, so returning
     * to the photo page resumes at the step last reached.
     */
    private AuthStep authStep = AuthStep.NONE;
    /**
     * The three address parts are set by the address picker callback and passed back to the picker
     * so it opens on the current choice.
     */
    private String provinceName;
    private String cityName;
    private String districtName;
    private String realName;
    private String idCardNumber;
    private String createDate;
    /**
     * Each photo URL is set only after its upload succeeds; an empty value blocks leaving that
     * photo step.
     */
    private String frontIdCardUrl;
    private String backIdCardUrl;
    private String handIdCardUrl;
    /**
     * Text for the "how to get the code" dialog; null until the join notice arrives, in which case
     * the dialog uses a fallback string.
     */
    private String tipMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_principal_auth;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initData() {
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent.
            addInfoMode = intent.getBooleanExtra("isAddInfo", false);
        }
        // The helpers in initView are constructed with the activity field set here, so this must
        // run before initView.
        screenWidth = ScreenUtils.getScreenWidth(activity);
        cornerRadius = DensityUtil.dip2px(activity, 7.0F);
    }

    @Override
    public void loadData() {
        // Both requests answer through callbacks registered in initListener; the notice fills
        // tipMessage and the category list fills the label view.
        campusPresenter.loadJoinNotice();
        teachCategoryPresenter.fetchCategories();
    }

    @Override
    public void initListener() {
        // Every clickable view routes to the single onClick below, which tells them apart by
        // identity.
        leftIcon.setOnClickListener(this);
        howToGetCodeButton.setOnClickListener(this);
        verifyCodeSubmitButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        frontIdCardAddButton.setOnClickListener(this);
        backIdCardAddButton.setOnClickListener(this);
        handIdCardAddButton.setOnClickListener(this);
        stepNextButton.setOnClickListener(this);
        campusAddressText.setOnClickListener(this);
        createDateText.setOnClickListener(this);
        campusTypeText.setOnClickListener(this);
        registerSubmitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        //面积输入框的获取/失去焦点的监听
        campusAreaInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The area field shows a unit suffix (basetxt_it23) while unfocused and hides it
                // while being edited; an empty field is never touched, so no suffix is added to
                // empty input.
                String schoolArea = campusAreaInput.getText().toString();
                if (!TextUtils.isEmpty(schoolArea)) {
                    if (hasFocus) {
                        campusAreaInput.requestFocus();
                        KeyboardUtil.showSoftInput(campusAreaInput, activity);
                        // Cuts the text at the first position of the suffix, e.g. a value of 120
                        // followed by the suffix becomes "120" again when the field gains focus.
                        schoolArea = schoolArea.substring(0, schoolArea.indexOf(AppContext.getResources().getString(R.string.basetxt_it23)));
                        campusAreaInput.setText(schoolArea);
                    } else {
                        // On losing focus the suffix is appended, so "120" is shown as 120
                        // followed by the unit text.
                        schoolArea = schoolArea + AppContext.getResources().getString(R.string.basetxt_it23);
                        campusAreaInput.setText(schoolArea);
                    }
                }
            }
        });

        authPresenter.setAddressCallback(new CertFormHelper.AddressCallback() {
            @Override
            public void onAddressSelected(String province, String city, String district) {
                // The parts are shown joined with no separator; the registration check reads this
                // text, so it is non-empty only after an address is picked.
                provinceName = province;
                cityName = city;
                districtName = district;
                final String schoolAddress = provinceName + cityName + districtName;
                campusAddressText.setText(schoolAddress);
            }
        });

        authPresenter.setDateCallback(new CertFormHelper.DateCallback() {
            @Override
            public void onDateSelected(String dateStr) {
                // Kept in a field because it is both passed back to the date picker for
                // preselection and sent on submit.
                createDate = dateStr;
                createDateText.setText(dateStr);
            }
        });

        authPresenter.setOptionCallback(new CertFormHelper.OptionCallback() {
            @Override
            public void onOptionSelected(String option, int index) {
                // Stores the index for submission while the visible text is what the registration
                // check reads.
                campusTypeIndex = index;
                campusTypeText.setText(option);
            }
        });

        authPresenter.setVerifyCallback(new CertFormHelper.VerifyCallback() {
            @Override
            public void onSuccess() {
                // A correct code moves the flow on to the name and ID page.
                showInfoPage();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showFailToast(error);
            }
        });

        /*
            相册选图的回调
         */
        photoPicker.setAlbumCallback(new ImagePicker.AlbumCallback() {
            @Override
            public void onResult(String path) {
                // Crop aspect ratio depends on the active slot: step THREE uses 0.8685714, the
                // other steps 1.6. The crop is started with request code 10112, and its result
                // comes back through onActivityResult, which hands it to photoPicker.
                final float ratio = authStep == AuthStep.THREE ? 0.8685714F : 1.6F;
                Navigator.openPicCrop(activity, 10112, path, ratio);
            }
        });

        /*
            相机和拍照的回调
         */
        photoPicker.setCameraCallback(new ImagePicker.CameraCallback() {
            @Override
            public void onResult(String path) {
                // Same crop setup as the album path, so photos from either source are cropped to
                // the same ratio for a given step.
                final float ratio = authStep == AuthStep.THREE ? 0.8685714F : 1.6F;
                Navigator.openPicCrop(activity, 10112, path, (ratio));
            }
        });

        /*
        图片结果url的回调
         */
        photoPicker.setUrlCallback(new ImagePicker.UrlCallback() {
            @Override
            public void onResult(String path) {
                // The prefix tags the upload with its photo slot; the upload callbacks route
                // results by checking which prefix the returned name starts with. With authStep
                // NONE the prefix is empty, no loading view is shown and no slot branch can match.
                final String namePrefix;
                switch (authStep) {
                    case ONE: {
                        frontIdCardLoadingLayout.setVisibility(View.VISIBLE);
                        namePrefix = "iauth_one";
                        break;
                    }
                    case TWO: {
                        backIdCardLoadingLayout.setVisibility(View.VISIBLE);
                        namePrefix = "iauth_two";
                        break;
                    }
                    case THREE: {
                        handIdCardLoadingLayout.setVisibility(View.VISIBLE);
                        namePrefix = "iauth_three";
                        break;
                    }
                    default: {
                        namePrefix = "";
                        break;
                    }
                }
                // The file name comes from the picker; the slot prefix is passed separately to the
                // uploader.
                final String fileName = photoPicker.getFileName();
                uploadPresenter.uploadFile(fileName, path, namePrefix);
            }
        });

        /*
        图片上传结果的回调
         */
        uploadPresenter.setUploadCallback(new OssUploader.UploadCallback() {
            @Override
            public void onSuccess2(final String name) {
                // Views may only be changed on the UI thread, so the handling is posted there with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The stored URL is the configured file base URL joined directly to the
                        // returned name, with no separator added.
                        final String url = AppConfigHolder.getInstance().getConfig().getFileBaseUrl() + name;
                        if (name.startsWith("iauth_one")) {
                            frontIdCardUrl = url;
                            // The image view's current width is passed as the load width, with 0
                            // for the height.
                            ImageLoader2.loadUrlRounded(activity, frontIdCardImage, url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, frontIdCardImage.getWidth(), 0);
                            frontIdCardLoadingLayout.setVisibility(View.GONE);
                        } else if (name.startsWith("iauth_two")) {
                            backIdCardUrl = url;
                            backIdCardLoadingLayout.setVisibility(View.GONE);
                            ImageLoader2.loadUrlRounded(activity, backIdCardImage, url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, backIdCardImage.getWidth(), 0);
                        } else if (name.startsWith("iauth_three")) {
                            handIdCardUrl = url;
                            handIdCardLoadingLayout.setVisibility(View.GONE);
                            ImageLoader2.loadUrlRounded(activity, handIdCardImage, url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, handIdCardImage.getWidth(), 0);
                        }
                    }
                });
            }

            @Override
            public void onFailure2(final String name, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the matching loading view is hidden; the slot's URL
                        // keeps any earlier successful upload, so a past upload still satisfies
                        // the step check.
                        ToastUtils.showFailToast(error);
                        if (name.startsWith("iauth_one")) {
                            frontIdCardLoadingLayout.setVisibility(View.GONE);
                        } else if (name.startsWith("iauth_two")) {
                            backIdCardLoadingLayout.setVisibility(View.GONE);
                        } else if (name.startsWith("iauth_three")) {
                            handIdCardLoadingLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        authPresenter.setSubmitCallback(new CertFormHelper.SubmitCallback() {
            @Override
            public void onSuccess() {
                // A successful submission switches to the completion page.
                showCompletePage();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showFailToast(error);
            }
        });

        campusPresenter.setNoticeCallback(new CampusRequest.JoinNoticeCallback() {
            @Override
            public void onNoticeLoaded(LibJoinSchoolNotice.DataBean notice) {
                // A null notice falls back to the default hint text.
                if(notice != null){
                    tipMessage = notice.getNote_message();
                }else{
                    tipMessage = AppContext.getResources().getString(R.string.basetxt_pleasetution5424);
                }
            }

            @Override
            public void onError(String error) {
                // A failure is only logged; tipMessage stays null and showCodeTipDialog supplies
                // the fallback text later.
                Logger.error("tag","验证码获取提示  失败："+error);
            }
        });

        teachCategoryPresenter.setCategoryListener(new TextbookManager.CategoryListener() {
            @Override
            public void onSuccess(List<LibTeachCategoryList.DataBean> categories) {
                // Each label shows a category name; the selected items are read back as data
                // objects when registering.
                teachCategoryLabels.setLabels(categories, new LabelsView.LabelTextProvider<LibTeachCategoryList.DataBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, LibTeachCategoryList.DataBean data) {
                        return data.getName();
                    }
                });
            }

            // A failure is ignored, so the label view stays empty and the registration check later
            // stops with the empty category toast.
            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    public void initView() {
        // Attaches soft input handling to this activity's window.
        SoftInputAdjuster.attach(this);

        // initListener and loadData both call methods on these helpers, so they can only run after
        // this method has created them.
        teachCategoryPresenter = new TextbookManager();
        authPresenter = new CertFormHelper(activity);
        photoPicker = new ImagePicker(activity);
        uploadPresenter = new OssUploader(activity);
        campusPresenter = new CampusRequest();

        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_root);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        completeLayout = (LinearLayout) findViewById(R.id.ll_complete_step);
        closeButton = (TextView) findViewById(R.id.btn_complete);
        registerLayout = (RelativeLayout) findViewById(R.id.rl_register_step);
        campusNameInput = (EditText) findViewById(R.id.et_campus_name);
        campusAddressText = (TextView) findViewById(R.id.tv_campus_address);
        campusDetailAddressInput = (EditText) findViewById(R.id.et_campus_address_detail);
        createDateText = (TextView) findViewById(R.id.tv_campus_create_date);
        campusAreaInput = (EditText) findViewById(R.id.et_campus_area);
        campusTypeText = (TextView) findViewById(R.id.tv_campus_type);
        categoryLayout = (LinearLayout) findViewById(R.id.ll_category);
        teachCategoryLabels = (LabelsView) findViewById(R.id.labels_teach_category);
        registerSubmitButton = (TextView) findViewById(R.id.btn_register);
        baseInfoLayout = (LinearLayout) findViewById(R.id.ll_base_step);
        nameInput = (EditText) findViewById(R.id.et_username);
        idCardNumberInput = (EditText) findViewById(R.id.et_id_card_number);
        nextButton = (TextView) findViewById(R.id.btn_base_next);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code_step);
        verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
        howToGetCodeButton = (TextView) findViewById(R.id.tv_how_to_get_verify_code);
        verifyCodeSubmitButton = (TextView) findViewById(R.id.btn_verify_code);
        iconLayout = (RelativeLayout) findViewById(R.id.rl_icon_step);
        stepOneIcon = (ImageView) findViewById(R.id.iv_step_one);
        stepOneLabel = (TextView) findViewById(R.id.tv_step_one);
        stepTwoIcon = (ImageView) findViewById(R.id.iv_step_two);
        stepTwoLabel = (TextView) findViewById(R.id.tv_step_two);
        stepThreeIcon = (ImageView) findViewById(R.id.iv_step_three);
        stepThreeLabel = (TextView) findViewById(R.id.tv_step_three);
        handIdCardStepLayout = (LinearLayout) findViewById(R.id.ll_hand_id_card_step);
        extraLayout = (RelativeLayout) findViewById(R.id.rl_hand_example);
        handIdCardImage = (ImageView) findViewById(R.id.iv_hand_id_card_image);
        handIdCardAddButton = (ImageView) findViewById(R.id.iv_hand_id_card_add);
        handIdCardLoadingLayout = (LinearLayout) findViewById(R.id.ll_hand_id_card_loading);
        backIdCardStepLayout = (LinearLayout) findViewById(R.id.ll_back_id_card_step);
        backIdCardLayout = (RelativeLayout) findViewById(R.id.rl_back_example);
        backIdCardImage = (ImageView) findViewById(R.id.iv_back_id_card_image);
        backIdCardAddButton = (ImageView) findViewById(R.id.iv_back_id_card_add);
        backIdCardLoadingLayout = (LinearLayout) findViewById(R.id.ll_back_id_card_loading);
        frontIdCardStepLayout = (LinearLayout) findViewById(R.id.ll_front_id_card_step);
        frontIdCardLayout = (RelativeLayout) findViewById(R.id.rl_front_example);
        frontIdCardImage = (ImageView) findViewById(R.id.iv_front_id_card_image);
        frontIdCardAddButton = (ImageView) findViewById(R.id.iv_front_id_card_add);
        frontIdCardLoadingLayout = (LinearLayout) findViewById(R.id.iv_front_id_card_loading);
        stepNextButton = (TextView) findViewById(R.id.btn_step_next);
        // All three loading views start hidden and are shown only while an upload for their slot
        // is running.
        frontIdCardLoadingLayout.setVisibility(View.GONE);
        backIdCardLoadingLayout.setVisibility(View.GONE);
        handIdCardLoadingLayout.setVisibility(View.GONE);

        // Sets up the title bar with the back drawable and pads the status bar view by the stored
        // status bar height.
        UserInfoUtils.bindUserCard(leftText, null,
                leftIcon, R.drawable.iv_back_n,
                titleText, null, rightText,
                null, rightIcon, 0,
                statusBarView, AppGlobals.statusBarHeight);
        titleText.setVisibility(View.VISIBLE);

        // Picks the first page: add-info mode skips code verification.
        if (addInfoMode) {
            showInfoPage();
        } else {
            showCodePage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPicker != null) {
            // Every activity result is forwarded to photoPicker, including the crop result with
            // request code 10112.
            photoPicker.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come within 500 ms of the last are dropped, which keeps uploads and
        // submissions from firing twice.
        if (CommonUtils.isFastClick(500)) {
            return;
        }
        // From the registration page the back icon returns to the name and ID page, unlike the
        // hardware back key, which returns to the photo page; on other pages it finishes the
        // activity.
        if (v == leftIcon || v == closeButton) {
            if (pageState == PageState.REGISTER) {
                showInfoPage();
            } else {
                closePage();
            }
        } else if (v == verifyCodeSubmitButton) {
            //点击验证
            final String code = verifyCodeInput.getText().toString();
            // An empty code stops here without sending a verification request.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortToastInDebug(AppContext.getResources().getString(R.string.basetxt_the_ve_empty3824));
                return;
            }

            // The keyboard is hidden before the request so the result toast or next page is not
            // covered.
            KeyboardUtil.hideSoftInput(verifyCodeInput, activity);
            authPresenter.verifyCode(code);
        } else if (v == howToGetCodeButton) {
            showCodeTipDialog();
        } else if (v == nextButton) {
            // Fields are checked in order and the first empty one stops with a toast; realName is
            // stored before the ID check, so it is updated even when the ID number is still empty.
            final String username = nameInput.getText().toString();
            if (TextUtils.isEmpty(username)) {
                ToastUtils.showPlainToast(getString(R.string.empty_name));
                return;
            }
            realName = username;
            final String idCardNumber = idCardNumberInput.getText().toString();
            if (TextUtils.isEmpty(idCardNumber)) {
                ToastUtils.showPlainToast(getString(R.string.empty_id_card));
                return;
            }
            this.idCardNumber = idCardNumber;

            KeyboardUtil.hideSoftInputFromActivity(this);
            // Opening the photo page keeps any earlier authStep, so photos already uploaded stay
            // in place.
            showIconPage();
        } else if (v == frontIdCardAddButton || v == backIdCardAddButton || v == handIdCardAddButton) {
            // All three add buttons open the same dialog; which slot gets the picture depends on
            // authStep when the upload starts, not on which button was tapped.
            showPhotoPickDialog();
        } else if (v == stepNextButton) {
            // Each step needs its URL; then the next layout slides in from the right (screenWidth
            // to 0) while the current one slides out to the left (0 to -screenWidth) over 150 ms,
            // and authStep advances. With authStep NONE no case matches and nothing happens.
            switch (authStep) {
                case ONE: {
                    if (TextUtils.isEmpty(frontIdCardUrl)) {
                        ToastUtils.showPlainToast(getString(R.string.please_upload_id_card_photo));
                        return;
                    }
                    CommonUtils.translateAndShow(backIdCardStepLayout, 150L, screenWidth, 0.0F);
                    CommonUtils.translateAndHide(frontIdCardStepLayout, 150L, 0.0F, -screenWidth);
                    authStep = AuthStep.TWO;
                    refreshStepState();
                    break;
                }

                case TWO: {
                    if (TextUtils.isEmpty(backIdCardUrl)) {
                        ToastUtils.showPlainToast(getString(R.string.please_upload_id_card_national));
                        return;
                    }
                    CommonUtils.translateAndShow(handIdCardStepLayout, 150L, screenWidth, 0.0F);
                    CommonUtils.translateAndHide(backIdCardStepLayout, 150L, 0.0F, -screenWidth);
                    authStep = AuthStep.THREE;
                    refreshStepState();
                    break;
                }

                case THREE: {
                    if (TextUtils.isEmpty(handIdCardUrl)) {
                        ToastUtils.showPlainToast(getString(R.string.please_upload_hand_id_card));
                        return;
                    }
                    // The last step leaves the photo page for the registration form without a
                    // slide.
                    showRegisterPage();
                    break;
                }
            }
        } else if (v == campusAddressText) {
            // Each picker opens on the current stored value and reports back through the callbacks
            // set in initListener.
            authPresenter.showAddressPicker(provinceName, cityName, districtName);
        } else if (v == createDateText) {
            authPresenter.showDatePicker(createDate);
        } else if (v == campusTypeText) {
            authPresenter.showOptionPicker(campusTypeIndex);
        } else if (v == registerSubmitButton) {
            // Registration fields are checked in on-screen order; the first empty one shows its
            // toast and stops the submission.
            final String campusName = campusNameInput.getText().toString();
            if (TextUtils.isEmpty(campusName)) {
                ToastUtils.showPlainToast(getString(R.string.empty_campus_name));
                return;
            }
            final String address = campusAddressText.getText().toString();
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showPlainToast(getString(R.string.empty_campus_address));
                return;
            }
            final String addressDetail = campusDetailAddressInput.getText().toString();
            if (TextUtils.isEmpty(addressDetail)) {
                ToastUtils.showPlainToast(getString(R.string.empty_campus_address_detail));
                return;
            }
            final String date = createDateText.getText().toString();
            if (TextUtils.isEmpty(date)) {
                ToastUtils.showPlainToast(getString(R.string.empty_campus_create_date));
                return;
            }
            String area = campusAreaInput.getText().toString();
            if (TextUtils.isEmpty(area)) {
                ToastUtils.showPlainToast(getString(R.string.empty_campus_area));
                return;
            }
            // Strips the unit suffix if it is still shown, e.g. 120 followed by the suffix becomes
            // "120" before it is sent.
            if(area.endsWith(AppContext.getResources().getString(R.string.basetxt_it23))){
                area = area.substring(0,area.indexOf(AppContext.getResources().getString(R.string.basetxt_it23)));
            }
            final String campusType = campusTypeText.getText().toString();
            if (TextUtils.isEmpty(campusType)) {
                ToastUtils.showPlainToast(getString(R.string.empty_campus_type));
                return;
            }
            // Selected category ids are collected as strings and serialized with Gson into a JSON
            // array, e.g. ids 3 and 7 give ["3","7"]; no selection stops with a toast.
            List<LibTeachCategoryList.DataBean> teachCategories = teachCategoryLabels.getSelectLabelDatas();
            List<String> teachCategoryIds = new ArrayList<>();
            if (teachCategories != null && teachCategories.size() > 0) {
                int size = teachCategories.size();
                for (int i = 0; i < size; i++) {
                    teachCategoryIds.add(String.valueOf(teachCategories.get(i).getId()));
                }
            }
            if (teachCategoryIds.size() <= 0) {
                ToastUtils.showPlainToast(getString(R.string.empty_teach_category));
                return;
            }
            Gson gson = new Gson();
            String categoriesStr = gson.toJson(teachCategoryIds);
            // The address is sent as its three stored parts and the date as the stored createDate,
            // not as the displayed text, and the campus type as its index plus one.
            authPresenter.submitCertificate(realName, idCardNumber, frontIdCardUrl, backIdCardUrl, handIdCardUrl,
                    campusName, provinceName, cityName, districtName, addressDetail, createDate, area,
                    String.valueOf(campusTypeIndex + 1), categoriesStr);
            // The keyboard is hidden after the submit call has been made.
            KeyboardUtil.hideSoftInputFromActivity(activity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the flow: registration returns to the photo page and the photo page
        // to the name and ID page; on the other pages the key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageState == PageState.REGISTER) {
                showIconPage();
                return true;
            }
            if (pageState == PageState.ICON) {
                showInfoPage();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showCodeTipDialog() {
        // Covers a notice that has not arrived, failed or carried an empty message.
        if(TextUtils.isEmpty(tipMessage)){
            tipMessage = AppContext.getResources().getString(R.string.basetxt_pleasetution5424);
        }
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitleText(AppContext.getResources().getString(R.string.basetxt_how_ton_code2821));
        commonDialog.setContentText(tipMessage);
        commonDialog.setSureText(AppContext.getResources().getString(R.string.basetxt_well46));
        commonDialog.showDialog();
    }

    private void showPhotoPickDialog() {
        // One dialog with a camera and an album choice plus a cancel button.
        final SingleSelectDialog2 dialog = new SingleSelectDialog2(activity, AppContext.getResources().getString(R.string.basetxt_please__upload4527),
                new String[]{AppContext.getResources().getString(R.string.basetxt_photograph106), AppContext.getResources().getString(R.string.basetxt_choose_l_album2321)},
                new String[]{AppContext.getResources().getString(R.string.cancel)});
        //设置选中的回调
        dialog.setOnItemSelectedListener(new SingleSelectDialog2.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String data) {
                // The choice is matched by comparing its text with the two option strings; cancel
                // matches neither, so nothing opens.
                if (CommonUtils.isEqualOrBothEmpty(AppContext.getResources().getString(R.string.basetxt_choose_l_album2321), data)) {
                    //打开相册，选择图片
                    photoPicker.openAlbum();
                } else if (CommonUtils.isEqualOrBothEmpty(AppContext.getResources().getString(R.string.basetxt_photograph106), data)) {
                    //打开相机，照相得到图片
                    photoPicker.openCamera(activity);
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * 认证请求三方步骤枚举
     */
    private enum AuthStep {
        /**
         * NONE holds until the photo page is first shown; ONE, TWO and THREE are the front, back
         * and hand-held photo slots.
         */
        NONE,
        ONE,
        TWO,
        THREE;
    }

    /**
     * 页面状态
     */
    private enum PageState {
        /**
         * One value per page layout; refreshPageVisibility shows the layout of the current value
         * and hides the others.
         */
        CODE,
        BASE,
        ICON,
        REGISTER,
        COMPLETE;
    }

    /**
     * 将三个步骤ui状态更新一次
     */
    private void refreshStepState() {
        // Only the current step's icon and label are selected; step one's icon is enabled only at
        // step one, step two's unless at step three, and step three's always. For example at TWO:
        // icon one disabled, icon two enabled and selected, icon three enabled.
        stepOneIcon.setEnabled(authStep == AuthStep.ONE);
        stepOneIcon.setSelected(authStep == AuthStep.ONE);
        stepOneLabel.setSelected(authStep == AuthStep.ONE);
        stepTwoIcon.setEnabled(authStep != AuthStep.THREE);
        stepTwoIcon.setSelected(authStep == AuthStep.TWO);
        stepTwoLabel.setSelected(authStep == AuthStep.TWO);
        stepThreeIcon.setEnabled(true);
        stepThreeIcon.setSelected(authStep == AuthStep.THREE);
        stepThreeLabel.setSelected(authStep == AuthStep.THREE);
    }

    /**
     * 显示或者隐藏该View
     */
    private void refreshPageVisibility() {
        /*
            五个页面的显示状态都要改过来 GONE/VISIBLE
         */
        codeLayout.setVisibility(pageState == PageState.CODE ? View.VISIBLE : View.GONE);
        // Each layout is VISIBLE only for its own state, so exactly one page shows at a time.
        baseInfoLayout.setVisibility(pageState == PageState.BASE ? View.VISIBLE : View.GONE);
        iconLayout.setVisibility(pageState == PageState.ICON ? View.VISIBLE : View.GONE);
        registerLayout.setVisibility(pageState == PageState.REGISTER ? View.VISIBLE : View.GONE);
        completeLayout.setVisibility(pageState == PageState.COMPLETE ? View.VISIBLE : View.GONE);
    }

    private void closePage() {
        // Finishing the activity ends the flow from whatever page is showing.
        finish();
    }

    public void showInfoPage() {
        // Each show method sets the title, then the state, then applies visibility, so callers
        // never need to call refreshPageVisibility themselves.
        titleText.setText(getString(R.string.title_sup_info));
        pageState = PageState.BASE;
        refreshPageVisibility();
    }

    public void showCompletePage() {
        // Reached only from a successful submission; its close button finishes the activity.
        titleText.setText(getString(R.string.title_commit_complete));
        pageState = PageState.COMPLETE;
        refreshPageVisibility();
    }

    public void showIconPage() {
        titleText.setText(getString(R.string.title_auth_id_card));
        pageState = PageState.ICON;
        // Only the first entry sets step ONE and refreshes the step indicators; later entries keep
        // the step already reached.
        if (authStep == AuthStep.NONE) {
            authStep = AuthStep.ONE;
            refreshStepState();
        }
        refreshPageVisibility();
    }

    public void showCodePage() {
        // Shown first unless add-info mode was requested.
        titleText.setText(getString(R.string.title_principal_auth));
        pageState = PageState.CODE;
        refreshPageVisibility();
    }

    public void showRegisterPage() {
        // The campus registration form; back from here returns to the photo page or, through the
        // back icon, to the name and ID page.
        titleText.setText(getString(R.string.title_register_campus));
        pageState = PageState.REGISTER;
        refreshPageVisibility();
    }

}
