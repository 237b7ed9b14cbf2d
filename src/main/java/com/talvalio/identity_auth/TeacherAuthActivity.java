/*
 * Runs a three-page teacher certification flow. The base form collects teaching categories, a name
 * and an ID number; the upload page walks through three photo steps; the completion page follows a
 * successful submit. A photo picked from the camera or album goes to a crop screen whose aspect
 * ratio depends on stepState. The cropped image is uploaded under a step-specific key prefix, and
 * the upload callback uses that prefix to fill the matching URL field and preview. pageState and
 * stepState are shared by clicks, the back key and every callback. initData must run before
 * initViews, which must run before bindListeners and loadCategories, because each uses objects the
 * previous one creates.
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

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppConfigHolder;
import com.dorlelor.helper.LoadingDialog;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.SoftInputAdjuster;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.dorlelor.views.view_dialog.SingleSelectDialog2;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.identity_auth.profile.CertSubmitter;
import com.talvalio.manager_common.ImagePicker;
import com.talvalio.manager_common.OssUploader;
import com.talvalio.manager_common.TextbookManager;
import com.google.gson.Gson;
import com.melvolor.models.LibTeachCategoryList;
import com.talletia.zgtclive.navigation.Navigator;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Title: TeacherAuthActivity
 * Description: 教师认证流程
 */
public class TeacherAuthActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Aspect ratio passed to the crop screen when stepState is THREE; steps ONE and TWO use
     * REAL_BACK_RATE.
     */
    private static final float REAL_ID_CARD_RATE = 0.8685714f;
    private static final float REAL_BACK_RATE = 1.6f;

    /**
     * Chooses which of the three top-level layouts refreshPanels shows.
     */
    private enum PageState{
        BASE,//初始页面
        UPLOAD,//上传
        COMPLETE//完成
    }

    private PageState pageState = PageState.BASE;

    /**
     * NONE until the base form is first passed; ONE to THREE then pick the visible photo
     * container, the crop ratio and the upload key prefix.
     */
    private enum StepState{
        NONE,
        ONE,
        TWO,
        THREE
    }


    private StepState stepState = StepState.NONE;

    /**
     * Set in initData and used as the Context for every helper and dialog, so initData has to run
     * first.
     */
    private Activity activity;
    private ImagePicker photoManager;
    private OssUploader uploadManager;
    private TextbookManager categoryManager;
    private CertSubmitter authManager;
    private LoadingDialog loadingDialog;
    /**
     * Both flags come from the launching intent and default to false; isCompletionInfo only picks
     * the status text, while isUserAuthAnchor changes the base title and what a successful submit
     * does.
     */
    private boolean isCompletionInfo;
    private boolean isUserAuthAnchor;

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
    private TextView statusText;
    private TextView backText;
    private RelativeLayout uploadLayout;
    private ImageView step1Icon;
    private TextView step1Text;
    private ImageView step2Icon;
    private TextView step2Text;
    private ImageView step3Icon;
    private TextView step3Text;
    private LinearLayout stepTwoPanel;
    private RelativeLayout stepThreeRelative;
    private ImageView handIdCardImage;
    private ImageView handIdCardAddButton;
    private LinearLayout handIdCardPanel;
    private LinearLayout stepTwoContainer;
    private RelativeLayout nationalIdCardRelative;
    private ImageView nationalIdCardImage;
    private ImageView nationalIdCardAddButton;
    private LinearLayout nationalIdCardPanel;
    private LinearLayout stepOneContainer;
    private RelativeLayout idCardFrontRelative;
    private ImageView idCardFrontImage;
    private ImageView idCardFrontAddButton;
    private LinearLayout idCardFrontPanel;
    private TextView submitButton;
    private RelativeLayout stepOneLayout;
    private LinearLayout categoryLayout;
    private LabelsView categoryLabels;
    private LinearLayout infoLayout;
    private TextView hintText;
    private EditText nameEdit;
    private TextView idCardHintText;
    private EditText idCardEdit;
    private TextView nextButton;

    //当前屏幕宽度
    private int screenWidth;
    //圆角半径
    private int cornerRadius;

    /**
     * Filled by the next button only after each value passes its own check, and held until the
     * step THREE submit sends them.
     */
    private List<String> selectedCategoryIds;
    private String userName;
    private String idCardNumber;

    /**
     * Full file URLs set only by a successful upload; the submit button will not leave a step
     * while that step's URL is empty.
     */
    private String idCardFrontUrl;
    private String nationalIdCardUrl;
    private String handIdCardUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_auth_new;
    }

    @Override
    public void initData() {
        activity = TeacherAuthActivity.this;
        Intent intent = getIntent();
        if (intent != null){
            // A missing extra leaves the flag false.
            isCompletionInfo = intent.getBooleanExtra("isCompletionInfo",false);
            isUserAuthAnchor = intent.getBooleanExtra("isUserAuthAnchor",false);
        }
        // screenWidth is the slide distance for step transitions; cornerRadius (7 dp) rounds the
        // uploaded previews.
        screenWidth = ScreenUtils.getScreenWidth(activity);
        cornerRadius = DensityUtil.dp2px(activity, 7f);
    }

    @Override
    public void loadCategories() {
        // Results come back through the category listener set in bindListeners, which fills
        // categoryLabels, so categoryManager must already exist from initViews.
        categoryManager.fetchCategories();
    }

    @Override
    public void initViews() {
        SoftInputAdjuster.attach(activity);
        photoManager = new ImagePicker(activity);
        uploadManager = new OssUploader(activity);
        categoryManager = new TextbookManager();
        authManager = new CertSubmitter();
        loadingDialog = new LoadingDialog(activity);

        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        completeLayout = findViewById(R.id.ll_complete_layout);
        statusText = findViewById(R.id.tv_status);
        backText = findViewById(R.id.btn_back);
        uploadLayout = findViewById(R.id.rl_upload_layout);
        step1Icon = findViewById(R.id.tv_setp1_icon);
        step1Text = findViewById(R.id.tv_setp1_text);
        step2Icon = findViewById(R.id.tv_setp2_icon);
        step2Text = findViewById(R.id.tv_setp2_text);
        step3Icon = findViewById(R.id.tv_setp3_icon);
        step3Text = findViewById(R.id.tv_setp3_text);
        stepTwoPanel = findViewById(R.id.ll_step_two_panel);
        stepThreeRelative = findViewById(R.id.rl_step_three_relative);
        handIdCardImage = findViewById(R.id.iv_id_hand_card_image);
        handIdCardAddButton = findViewById(R.id.iv_id_hand_card_add_button);
        handIdCardPanel = findViewById(R.id.ll_id_hand_card_panel);
        stepTwoContainer = findViewById(R.id.ll_step_two_container);
        nationalIdCardRelative = findViewById(R.id.rl_national_card_relative);
        nationalIdCardImage = findViewById(R.id.iv_id_national_card_image);
        nationalIdCardAddButton = findViewById(R.id.iv_id_national_card_add_button);
        nationalIdCardPanel = findViewById(R.id.ll_id_national_card_panel);
        stepOneContainer = findViewById(R.id.ll_step_one_container);
        idCardFrontRelative = findViewById(R.id.rl_id_card_front_relative);
        idCardFrontImage = findViewById(R.id.iv_id_pos_card_image);
        idCardFrontAddButton = findViewById(R.id.iv_id_pos_card_add_button);
        idCardFrontPanel = findViewById(R.id.ll_id_pos_card_panel);
        // The per-step upload panels start hidden; the URL callback shows one when its upload
        // starts and the upload callbacks hide it again.
        idCardFrontPanel.setVisibility(View.GONE);
        nationalIdCardPanel.setVisibility(View.GONE);
        handIdCardPanel.setVisibility(View.GONE);
        submitButton = findViewById(R.id.btn_submit);
        stepOneLayout = findViewById(R.id.rl_step_one_layout);
        categoryLayout = findViewById(R.id.ll_category_layout);
        categoryLabels = findViewById(R.id.labels);
        infoLayout = findViewById(R.id.ll_info_layout);
        hintText = findViewById(R.id.tv_hint_text);
        nameEdit = findViewById(R.id.et_name);
        idCardHintText = findViewById(R.id.tv_id_hint_text);
        idCardEdit = findViewById(R.id.et_id_card);
        nextButton = findViewById(R.id.btn_next);

        //设置title
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, null,
                rightText, null, rightIcon, 0, statusBarView, AppGlobals.statusBarHeight);
        titleText.setVisibility(View.VISIBLE);
        // The completion page's status text depends on whether the screen was opened to complete
        // missing ID information.
        statusText.setText(getString(isCompletionInfo ? R.string.id_card_info_completion : R.string.granted_teacher_status));
        // Opens on the base form while stepState is still NONE.
        showBaseState();
    }

    @Override
    public void bindListeners() {
        leftIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        idCardFrontAddButton.setOnClickListener(this);
        nationalIdCardAddButton.setOnClickListener(this);
        handIdCardAddButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backText.setOnClickListener(this);

        photoManager.setAlbumCallback(new ImagePicker.AlbumCallback() {
            @Override
            public void onResult(String path) {
                // Album and camera results both go to the crop screen; its result comes back
                // through onActivityResult into photoManager, which then fires the URL callback.
                float ratio = stepState == StepState.THREE ? REAL_ID_CARD_RATE : REAL_BACK_RATE;
                Navigator.openPicCrop(activity, 10112, path, ratio);
            }
        });

        photoManager.setCameraCallback(new ImagePicker.CameraCallback() {
            @Override
            public void onResult(String path) {
                float ratio = stepState == StepState.THREE ? REAL_ID_CARD_RATE : REAL_BACK_RATE;
                Navigator.openPicCrop(activity, 10112, path, ratio);
            }
        });

        photoManager.setUrlCallback(new ImagePicker.UrlCallback() {
            @Override
            public void onResult(String path) {
                // The prefix ties the upload key to the step that started it, so the upload
                // callbacks route results by key rather than by the current stepState.
                String keyPrefix = "";
                // In NONE no panel is shown and the prefix stays empty.
                switch (stepState){
                    case ONE:
                        idCardFrontPanel.setVisibility(View.VISIBLE);
                        keyPrefix = "tauth_one";
                        break;
                    case TWO:
                        nationalIdCardPanel.setVisibility(View.VISIBLE);
                        keyPrefix = "tauth_two";
                        break;
                    case THREE:
                        handIdCardPanel.setVisibility(View.VISIBLE);
                        keyPrefix = "tauth_three";
                        break;
                }
                // The upload receives photoManager's stored file name together with the cropped
                // path.
                String filePath = photoManager.getFileName();
                uploadManager.uploadFile(filePath, path, keyPrefix);
            }
        });

        uploadManager.setUploadCallback(new OssUploader.UploadCallback() {
            // Touches views, so the work is posted to the UI thread. The stored URL is the
            // configured file host followed by the returned key. For example, a key beginning
            // "tauth_two" sets nationalIdCardUrl and loads that preview at the view's current
            // width.
            @Override
            public void onSuccess2(final String key) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String prefix = AppConfigHolder.getInstance().getConfig().getFileHost();
                        String url = prefix + key;
                        if (key.startsWith("tauth_one")) {
                            idCardFrontUrl = url;
                            ImageLoader2.loadUrlRounded(activity, idCardFrontImage, url, cornerRadius,
                                    RoundedCornersTransformation.CornerType.ALL, idCardFrontImage.getWidth(), 0);
                            idCardFrontPanel.setVisibility(View.GONE);
                        } else if (key.startsWith("tauth_two")) {
                            nationalIdCardUrl = url;
                            nationalIdCardPanel.setVisibility(View.GONE);
                            ImageLoader2.loadUrlRounded(activity, nationalIdCardImage, url, cornerRadius,
                                    RoundedCornersTransformation.CornerType.ALL, nationalIdCardImage.getWidth(), 0);
                        } else if (key.startsWith("tauth_three")) {
                            handIdCardUrl = url;
                            handIdCardPanel.setVisibility(View.GONE);
                            ImageLoader2.loadUrlRounded(activity, handIdCardImage, url, cornerRadius,
                                    RoundedCornersTransformation.CornerType.ALL, handIdCardImage.getWidth(), 0);
                        }
                    }
                });
            }

            @Override
            public void onFailure2(final String key, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showFailToast(msg);
                        if (key.startsWith("tauth_one")) {
                            idCardFrontPanel.setVisibility(View.GONE);
                        } else if (key.startsWith("tauth_two")) {
                            nationalIdCardPanel.setVisibility(View.GONE);
                        } else if (key.startsWith("tauth_three")) {
                            handIdCardPanel.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        categoryManager.setCategoryListener(new TextbookManager.CategoryListener() {

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(List<LibTeachCategoryList.DataBean> categoryList) {
                // Each label shows the category's name, and the DataBean objects remain the
                // selection data that the next button reads back.
                categoryLabels.setLabels(categoryList, new LabelsView.LabelTextProvider<LibTeachCategoryList.DataBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, final int position, LibTeachCategoryList.DataBean data) {
                        return data.getName();
                    }
                });
            }
        });

        authManager.setCallback(new CertSubmitter.CertCallback() {
            @Override
            public void onSuccess() {
                // Dismisses the dialog shown by the step THREE submit. In anchor mode it opens
                // anchor authentication and finishes with result 333; otherwise it shows the
                // completion page.
                loadingDialog.dismiss();
                if (isUserAuthAnchor) {
                    ActivityLauncher.openAnchorAuth(activity, "TeacherAuth", 0);
                    finishWithResult(333);
                } else {
                    showCompleteState();
                }
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                // Leaves the user on step THREE so the submit can be retried.
                ToastUtils.showFailToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, which is how camera, album and crop results reach the picker
        // callbacks.
        photoManager.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The click is dropped whenever isThrottledA(500) returns true.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        if (v == leftIcon || v == backText) {
            // From the upload page, back returns to the base form and keeps the entered values.
            // From base or complete it finishes without setting a result, because 0 is not above
            // zero.
            if (pageState == PageState.UPLOAD) {
                showBaseState();
            } else {
                finishWithResult(0);
            }
        } else if (v == nextButton) {//其第一步的下一步按钮，需要同步获取控件的值
            // Category ids become strings, so selections with ids 3 and 7 give ["3", "7"]. Checks
            // run in the order categories, name, ID number; the first empty one shows its toast
            // and stops, and fields that already passed stay stored.
            List<LibTeachCategoryList.DataBean> selectedCategories = categoryLabels.getSelectLabelDatas();
            List<String> tempCategoryIds = new ArrayList<>();
            if (selectedCategories != null && selectedCategories.size() > 0){
                for (int i = 0, size = selectedCategories.size(); i < size; i++){
                    tempCategoryIds.add(String.valueOf(selectedCategories.get(i).getId()));
                }
            }

            if (tempCategoryIds.size() <= 0) {
                ToastUtils.showPlainToast(getString(R.string.empty_teach_category));
                return;
            }

            selectedCategoryIds = tempCategoryIds;

            String tempName = nameEdit.getText().toString();
            // Only a zero-length value is rejected; a name made of spaces passes.
            if (TextUtils.isEmpty(tempName)) {
                ToastUtils.showPlainToast(getString(R.string.empty_name));
                return;
            }
            userName = tempName;

            String tempIdCard = idCardEdit.getText().toString();
            if (TextUtils.isEmpty(tempIdCard)) {
                ToastUtils.showPlainToast(getString(R.string.empty_id_card));
                return;
            }
            idCardNumber = tempIdCard;


            // showUploadState always restarts at step ONE, and refreshStepIcons then marks step
            // one as current.
            showUploadState();
            refreshStepIcons();
        } else if (v == idCardFrontAddButton || v == nationalIdCardAddButton || v == handIdCardAddButton) {
            // All three add buttons open the same dialog; the image slot that gets the photo is
            // decided by stepState, not by which button was tapped.
            showPhotoDialog();
        } else if (v == submitButton) {
            // Each step needs its URL before it advances. The next container slides in from the
            // right (screenWidth to 0) while the current one slides out to the left over 150 ms.
            // In NONE nothing happens.
            switch (stepState){
                case ONE:
                    if (TextUtils.isEmpty(idCardFrontUrl)) {
                        ToastUtils.showPlainToast(getString(R.string.please_upload_id_card_photo));
                        return;
                    }
                    CommonUtils.translateAndShow(stepTwoContainer, 150, screenWidth, 0);
                    CommonUtils.translateAndHide(stepOneContainer, 150, 0, -screenWidth);
                    stepState = StepState.TWO;
                    refreshStepIcons();
                    break;
                case TWO:
                    if (TextUtils.isEmpty(nationalIdCardUrl)) {
                        ToastUtils.showPlainToast(getString(R.string.please_upload_id_card_national));
                        return;
                    }
                    CommonUtils.translateAndShow(stepTwoPanel, 150, screenWidth, 0);
                    CommonUtils.translateAndHide(stepTwoContainer, 150, 0, -screenWidth);
                    stepState = StepState.THREE;
                    refreshStepIcons();
                    break;
                case THREE:
                    if (TextUtils.isEmpty(handIdCardUrl)) {
                        ToastUtils.showPlainToast(getString(R.string.please_upload_hand_id_card));
                        return;
                    }
                    // The loading dialog stays up until a CertSubmitter callback dismisses it; the
                    // category ids are sent as a Gson JSON array string.
                    loadingDialog.showMessage(getString(R.string.auth_application_committing));
                    authManager.submitCertificate(new Gson().toJson(selectedCategoryIds), userName, idCardNumber, idCardFrontUrl, nationalIdCardUrl, handIdCardUrl);
                    break;
            }
        }
    }

    @Override
    public View getEmptyView() {
        // The screen has no empty-state view.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title back icon: on the upload page it returns to the base form and consumes
        // the key; otherwise the superclass handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageState == PageState.UPLOAD) {
                showBaseState();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 展示基础布局 */
    private void showBaseState() {
        // The base title depends on isUserAuthAnchor.
        titleText.setText(getString(isUserAuthAnchor ? R.string.title_auth_id_card : R.string.title_teacher_auth));
        pageState = PageState.BASE;
        refreshPanels();
    }

    /**
     * Reached only through a successful submit outside anchor mode.
     */
    private void showCompleteState() {
        titleText.setText(getString(R.string.title_auth_complete));
        pageState = PageState.COMPLETE;
        refreshPanels();
    }

    private void showUploadState() {
        titleText.setText(getString(R.string.title_auth_id_card));
        pageState = PageState.UPLOAD;
        // Re-entering after reaching step TWO or THREE stops any running slide and restores step
        // one's container. Without this, stepState would say ONE while a later container was still
        // showing. URLs that were already uploaded are kept.
        if (stepState == StepState.TWO || stepState == StepState.THREE) {
            stepTwoContainer.clearAnimation();
            stepTwoContainer.setVisibility(View.GONE);
            stepTwoPanel.clearAnimation();
            stepTwoPanel.setVisibility(View.GONE);
            stepOneContainer.clearAnimation();
            stepOneContainer.setVisibility(View.VISIBLE);
        }
        stepState = StepState.ONE;
        refreshPanels();
    }

    /**
     * Exactly one of the three layouts is visible for each pageState.
     */
    private void refreshPanels() {
        stepOneLayout.setVisibility(pageState == PageState.BASE ? View.VISIBLE : View.GONE);
        uploadLayout.setVisibility(pageState == PageState.UPLOAD ? View.VISIBLE : View.GONE);
        completeLayout.setVisibility(pageState == PageState.COMPLETE ? View.VISIBLE : View.GONE);
    }

    /**
     * The current step's icon and text are selected. Step one's icon is enabled only on ONE, step
     * two's on every state except THREE, and step three's always. For example, on TWO step one is
     * disabled, step two is enabled and selected, and step three is enabled but not selected.
     */
    private void refreshStepIcons() {
        step1Icon.setEnabled(stepState == StepState.ONE);
        step1Icon.setSelected(stepState == StepState.ONE);
        step1Text.setSelected(stepState == StepState.ONE);
        step2Icon.setEnabled(stepState != StepState.THREE);
        step2Icon.setSelected(stepState == StepState.TWO);
        step2Text.setSelected(stepState == StepState.TWO);
        step3Icon.setEnabled(true);
        step3Icon.setSelected(stepState == StepState.THREE);
        step3Text.setSelected(stepState == StepState.THREE);
    }

    /**
     * A result is set only for positive codes; otherwise the activity finishes with whatever
     * result it already had.
     */
    private void finishWithResult(int resultCode){
        if (resultCode > 0)
            setResult(resultCode);
        finish();
    }

    private void showPhotoDialog() {
        // Offers camera and album choices plus a cancel button.
        SingleSelectDialog2 selectDialog2 = new SingleSelectDialog2(activity, getString(R.string.basetxt_please__upload4527), new String[]{getString(R.string.basetxt_photograph106), getString(R.string.basetxt_choose_l_album2321)}, new String[]{getString(R.string.cancel)});
        selectDialog2.setOnItemSelectedListener(new SingleSelectDialog2.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String option) {
                // The chosen option is matched against the same string resources used to build the
                // dialog; any other option does nothing.
                if (CommonUtils.isEqualOrBothEmpty(getString(R.string.basetxt_choose_l_album2321), option)) {
                    photoManager.openAlbum();
                } else if (CommonUtils.isEqualOrBothEmpty(getString(R.string.basetxt_photograph106), option)) {
                    photoManager.openCamera(activity);
                }
            }
        });
        selectDialog2.showDialog();
    }
}
