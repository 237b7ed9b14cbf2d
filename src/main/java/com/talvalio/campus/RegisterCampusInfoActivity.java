/*
 * Form for registering a new campus, filled in and submitted by the signed-in principal.
 * CertFormHelper opens the address, date and campus-type pickers and reports each choice through a
 * callback that stores it in a field and shows it in a text view. TextbookManager loads teaching
 * categories into a multi-select label view. On submit, onClick checks each field in order, adds
 * the principal's identity data from UserPrefs and calls submitCertificate; a successful submit
 * switches the page from the REGISTER layout to the COMPLETE layout. The area field shows a unit
 * suffix only while it is not focused, and the suffix is removed before the value is sent.
 */
package com.talvalio.campus;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.KeyboardUtil;
import com.dorlelor.util2.SoftInputAdjuster;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.talvalio.identity_auth.profile.CertFormHelper;
import com.talvalio.manager_common.TextbookManager;
import com.google.gson.Gson;
import com.melvolor.models.LibTeachCategoryList;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

/**
 * <pre>
 *     desc   :填写校园信息——新开校园
 * </pre>
 */
public class RegisterCampusInfoActivity extends BaseNActivity implements View.OnClickListener {
    RelativeLayout titleRoot;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    private TextView titleText;
    ImageView titleIcon;

    LinearLayout titleLayout;
    LinearLayout sectionOne;
    RelativeLayout sectionTwo;
    private LinearLayout completeLayout;
    private TextView cancelText;
    private RelativeLayout registerLayout;
    private EditText campusNameInput;
    private TextView addressText;
    private EditText addressDetailInput;
    private TextView createDateText;
    private EditText areaInput;
    private TextView campusTypeText;
    LinearLayout categoryLayout;
    private LabelsView categoryLabels;
    private TextView submitText;

    /**
     * province, city and district are kept apart from the combined address text, so the picker can
     * reopen on them and submit can send them as separate values.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Holds the date string from the picker; submit checks the date text view but sends this
     * field.
     */
    private String createDate;
    /**
     * Zero-based index from the type picker; it stays 0 until a type is picked, and submit sends
     * it plus one.
     */
    private int campusTypeIndex;
    View statusBar;

    private Activity activity;
    /**
     * Only REGISTER and COMPLETE change what updateViewState shows; any other value hides both
     * layouts.
     */
    private enum PageState {
        CODE, BASE, ICON, REGISTER, COMPLETE
    }

    /**
     * BASE on its own would hide both layouts, so initView calls showRegisterState to make the
     * form visible.
     */
    private PageState pageState = PageState.BASE;
    private CertFormHelper presenter;

    private TextbookManager categoryPresenter;

    /**
     * Shows the form for REGISTER and the completion layout for COMPLETE; GONE means the hidden
     * layout takes no space.
     */
    private void updateViewState() {
        registerLayout.setVisibility(pageState == PageState.REGISTER ? View.VISIBLE : View.GONE);

        completeLayout.setVisibility(pageState == PageState.COMPLETE ? View.VISIBLE : View.GONE);
    }

    private void exitPage() {
        this.finish();
    }

    /**
     * Called from the submit callback's onSuccess; it also changes the title.
     */
    public void showCompleteState() {
        titleText.setText(getString(R.string.title_commit_complete));
        pageState = PageState.COMPLETE;
        updateViewState();
    }

    public void showRegisterState() {
        titleText.setText(getString(R.string.title_register_campus));
        pageState = PageState.REGISTER;
        updateViewState();
    }

    @Override
    public void initData() {
        activity = RegisterCampusInfoActivity.this;
    }

    @Override
    public void loadData() {
        categoryPresenter.fetchCategories();
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        addressText.setOnClickListener(this);
        createDateText.setOnClickListener(this);
        campusTypeText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // the unit suffix is shown only while the area field is not being edited
        areaInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // An empty field is left as it is in both directions, so it never gets the suffix.
                String content = areaInput.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    if (hasFocus) {
                        areaInput.requestFocus();
                        KeyboardUtil.showSoftInput(areaInput, activity);
                        // On focus gain the text is cut at the first occurrence of the suffix, so
                        // "120" plus the suffix becomes "120" for editing.
                        if (content.endsWith(getString(R.string.basetxt_it23))) {
                            content = content.substring(0, content.indexOf(getString(R.string.basetxt_it23)));
                        }
                        areaInput.setText(content);
                    } else {
                        // On focus loss the suffix is appended, so "120" is shown as "120"
                        // followed by the suffix.
                        content = content + getString(R.string.basetxt_it23);
                        areaInput.setText(content);
                    }
                }
            }
        });
        presenter.setAddressCallback(new CertFormHelper.AddressCallback() {
            @Override
            public void onAddressSelected(String province, String city, String district) {
                RegisterCampusInfoActivity.this.province = province;
                RegisterCampusInfoActivity.this.city = city;
                RegisterCampusInfoActivity.this.district = district;

                // The parts are joined with no separator: province "A", city "B" and district "C"
                // show as "ABC".
                String address = RegisterCampusInfoActivity.this.province + city + district;
                addressText.setText(address);
            }

        });
        presenter.setDateCallback(new CertFormHelper.DateCallback() {
            @Override
            public void onDateSelected(String date) {
                createDate = date;
                createDateText.setText(date);
            }

        });
        presenter.setOptionCallback(new CertFormHelper.OptionCallback() {
            @Override
            public void onOptionSelected(String text, int index) {
                // The index is stored for submit and for reopening the picker on the same choice;
                // only the text is displayed.
                campusTypeIndex = index;
                campusTypeText.setText(text);
            }

        });
        presenter.setSubmitCallback(new CertFormHelper.SubmitCallback() {
            @Override
            public void onSuccess() {
                showCompleteState();
            }

            @Override
            public void onError(String messageText) {
                ToastUtils.showFailToast(messageText);
            }

        });
        categoryPresenter.setCategoryListener(new TextbookManager.CategoryListener() {
            @Override
            public void onSuccess(List<LibTeachCategoryList.DataBean> categories) {
                // Each label shows its DataBean's name and keeps the DataBean, which submit later
                // reads back through getSelectLabelDatas.
                categoryLabels.setLabels(categories, new LabelsView.LabelTextProvider<LibTeachCategoryList.DataBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, LibTeachCategoryList.DataBean data) {
                        return data.getName();
                    }
                });
            }

            @Override
            public void onFailure(String reason) {

            }

        });
    }

    @Override
    public void initView() {
        SoftInputAdjuster.attach(this);
        categoryPresenter = new TextbookManager();
        // CertFormHelper is given the activity stored in initData; it runs the pickers and the
        // submit request.
        presenter = new CertFormHelper(activity);

        titleLayout = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleRoot = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        sectionOne = findViewById(R.id.ll_section_one);
        sectionTwo = findViewById(R.id.rl_section_two);
        completeLayout = findViewById(R.id.ll_completed);
        cancelText = findViewById(R.id.tv_cancel);
        registerLayout = findViewById(R.id.rl_register_campus_info);
        campusNameInput = findViewById(R.id.ed_campus_name);
        addressText = findViewById(R.id.tv_campus_address);
        addressDetailInput = findViewById(R.id.ed_campus_address_detail);
        createDateText = findViewById(R.id.tv_campus_create_date);
        areaInput = findViewById(R.id.ed_campus_area);
        campusTypeText = findViewById(R.id.tv_campus_type);
        categoryLayout = findViewById(R.id.ll_teach_category);
        categoryLabels = findViewById(R.id.labels_teach_category);
        submitText = findViewById(R.id.tv_campus_commit);
        String title = getString(R.string.basetxt_schoolcation2521);
        UserInfoUtils.bindUserCard(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, title,
                rightText, null, rightIcon, 0, statusBar, AppGlobals.statusBarHeight);
        // Shows the form and replaces the title set by bindUserCard just above with
        // title_register_campus.
        showRegisterState();
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        // Both the back icon and the cancel text close the page without submitting.
        if (v == leftIcon || v == cancelText) {
            exitPage();
        } else if (v == addressText) {
            presenter.showAddressPicker(province, city, district);
        } else if (v == createDateText) {
            presenter.showDatePicker(createDate);
        } else if (v == campusTypeText) {
            presenter.showOptionPicker(campusTypeIndex);
        } else if (v == submitText) {
            // The principal's name, certificate number and three certificate image values come
            // from UserPrefs, not from the form, and are not checked here.
            UserPrefs userPrefs = UserPrefs.getInstance();
            String name = userPrefs.getName();//校长姓名
            String numberText = userPrefs.getCertNumber();//身份证
            String frontText = userPrefs.getCertImages();//正面照
            String backText = userPrefs.getCertImageBack();//反面照
            String holdText = userPrefs.getHoldCertImage();//手持身份证照片
            //校名
            String campusNamme = campusNameInput.getText().toString();
            if (TextUtils.isEmpty(campusNamme)) {
                ToastUtils.showPlainToast(getString(R.string.empty_campus_name));
                return;
            }
            //完整地址
            String address = addressText.getText().toString();
            if (TextUtils.isEmpty(address)) {
                ToastUtils.showPlainToast(getString(R.string.empty_campus_address));
                return;
            }
            //详细地址
            String addressDetail = addressDetailInput.getText().toString();
            if (TextUtils.isEmpty(addressDetail)) {
                ToastUtils.showPlainToast(getString(R.string.empty_campus_address_detail));
                return;
            }
            //创建日期
            if (TextUtils.isEmpty(createDateText.getText().toString())) {
                ToastUtils.showPlainToast(getString(R.string.empty_campus_create_date));
                return;
            }
            //校园面积
            String area = areaInput.getText().toString();
            if (TextUtils.isEmpty(area)) {
                ToastUtils.showPlainToast(getString(R.string.empty_campus_area));
                return;
            }
            // Removes the unit suffix added on focus loss, so "120" plus the suffix is sent as
            // "120".
            if (area.endsWith(getString(R.string.basetxt_it23))) {
                area = area.substring(0, area.indexOf(getString(R.string.basetxt_it23)));
            }
            //学校类型
            String typeName = campusTypeText.getText().toString();
            if (TextUtils.isEmpty(typeName)) {
                ToastUtils.showPlainToast(getString(R.string.empty_campus_type));
                return;
            }
            // Each selected label's data is cast back to the DataBean given in setLabels, and its
            // id is collected as a string.
            List<?> texts = categoryLabels.getSelectLabelDatas();
            List<String> ids = new ArrayList<>();
            if (texts != null && texts.size() > 0) {
                for (int i = 0, size = texts.size(); i < size; i++) {
                    LibTeachCategoryList.DataBean level = (LibTeachCategoryList.DataBean) texts.get(i);
                    ids.add(String.valueOf(level.getId()));
                }
            }
            // At least one teaching category must be selected before submitting.
            if (ids.size() <= 0) {
                ToastUtils.showPlainToast(getString(R.string.empty_teach_category));
                return;
            }
            Gson gson = new Gson();
            // Serialized as a JSON array of strings; ids 3 and 7 become ["3","7"].
            String mCategoryIds = gson.toJson(ids);
            // The campus type is sent one-based: picker index 2 is sent as "3".
            presenter.submitCertificate(name, numberText, frontText, backText, holdText,
                    campusNamme, province, city, district, addressDetail, createDate, area,
                    String.valueOf(campusTypeIndex + 1), mCategoryIds);
            // The keyboard is hidden once the request starts; the outcome arrives through the
            // submit callback.
            KeyboardUtil.hideSoftInputFromActivity(activity);
        }
    }

    /*
     *  视图
     * */
    @Override
    public View getContentView() {
        // Returns null; the layout comes from getLayoutId instead.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_campus_info;
    }
}
