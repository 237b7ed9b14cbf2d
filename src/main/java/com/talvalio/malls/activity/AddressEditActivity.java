/*
 * Lets the user create a new delivery address, or change or delete one passed in through the
 * "address" intent extra, then sends the result through AddressApi and finishes. initData reads
 * the extra. initViews builds the presenter, picker and views and fills them from that extra.
 * initListeners then wires clicks and async callbacks onto those objects, so the three must run in
 * that order or the fields they read are still null. Whether addressData is null decides the mode
 * throughout: the title, whether the delete button shows, the id sent on save, and what happens
 * after a successful save. Every server reply hides the loading dialog before acting.
 */
package com.talvalio.malls.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.AddressPicker;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.TitleLayout;
import com.talvalio.address2.AddressApi;
import com.melvolor.models.AddressEditModel;
import com.melvolor.models.AddressModel;

import org.cocos2dx.lib.R;

/**
 * 功能:(地址修改、新增)
 */
public class AddressEditActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;
    private AddressApi addressPresenter;
    /**
     * The address being edited, or null when creating. It is read once in initData and decides
     * new-versus-edit in every later branch.
     */
    private AddressModel.DataBean addressData;
    /**
     * Region picker whose selection listener writes into the three region text views.
     */
    private AddressPicker areaPicker;

    private TitleLayout titleLayout;

    //名字输入框
    private TextView nameLabel;
    private EditText nameInput;
    //电话号码输入框
    private TextView phoneLabel;
    private EditText phoneInput;
    //地区输入框
    private LinearLayout regionLayout;
    private TextView regionLabel;
    private TextView provinceText;
    private TextView cityText;
    private TextView districtText;
    //配送地址输入框
    private TextView addressLabel;
    private EditText addressInput;

    //删除按钮
    private TextView deleteButton;
    //保存按钮
    private TextView saveButton;

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initData() {
        context = this;
        // Without the "address" extra this stays null and the page runs in create mode.
        addressData = (AddressModel.DataBean) getIntent().getSerializableExtra("address");

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        titleLayout.leftIconView.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // This is the reply to setDefaultAddress, which this page only calls after a new address
        // was saved. The page closes on success and on failure alike, because the address itself
        // was already stored by then.
        addressPresenter.setResultCallback(new AddressApi.DefaultResultCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                AddressEditActivity.this.closePage(0);
            }

            @Override
            public void onFailure(String errorMessage) {
                hideLoading();
                AddressEditActivity.this.closePage(0);
            }
        });

        // A failed delete keeps the page open and shows the server message so the user can retry;
        // a successful one closes it.
        addressPresenter.setDeleteCallback(new AddressApi.DeleteCallback() {
            @Override
            public void onFailure(String errorMessage) {
                hideLoading();
                ToastUtils.showShortToastWithAppContext(errorMessage);
            }

            @Override
            public void onSuccess() {
                hideLoading();
                AddressEditActivity.this.closePage(0);
            }
        });

        // In the save reply, an edit closes the page right away. A new address is instead made the
        // default using the returned id, and the page then closes in the result callback above
        // once that call answers.
        addressPresenter.setEditCallback(new AddressApi.EditAddressCallback() {
            @Override
            public void onFailure(String errorMessage) {
                hideLoading();
                ToastUtils.showShortToastWithAppContext(errorMessage);
            }

            @Override
            public void onSuccess(AddressEditModel.DataBean bean) {
                if (AddressEditActivity.this.addressData != null) {
                    hideLoading();
                    AddressEditActivity.this.closePage(0);
                } else if (bean != null) {
                    // 新增地址后设为默认地址
                    AddressEditActivity.this.addressPresenter
                            .setDefaultAddress(String.valueOf(bean.getId()));
                }
            }
        });

        // Writes the picked names straight into the region views, which save reads back, so save
        // sends whatever was last picked or prefilled.
        areaPicker.setListener(new AddressPicker.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(String provinceValue, String cityValue,
                                          String districtValue) {
                if (provinceText != null) {
                    provinceText.setText(provinceValue);
                }
                if (cityText != null) {
                    cityText.setText(cityValue);
                }
                if (districtText != null) {
                    districtText.setText(districtValue);
                }
            }
        });
    }

    @Override
    public void initViews() {
        // The presenter and picker are created here rather than in initData, and initListeners
        // registers callbacks on both, so initListeners must run after this method.
        addressPresenter = new AddressApi();

        areaPicker = new AddressPicker(context);

        titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitleLayoutContent(null, R.drawable.fanhuijiantou,
                getString(R.string.basetxt_address_editing1512), null, 0);

        nameLabel = findViewById(R.id.nameLabel);
        nameInput = findViewById(R.id.nameInput);

        phoneLabel = findViewById(R.id.phoneLabel);
        phoneInput = findViewById(R.id.phoneInput);

        regionLayout = findViewById(R.id.regionLayout);
        regionLabel = findViewById(R.id.regionLabel);
        provinceText = findViewById(R.id.province_text);
        cityText = findViewById(R.id.city_text);
        districtText = findViewById(R.id.district_text);

        addressLabel = findViewById(R.id.addressLabel);
        addressInput = findViewById(R.id.addressInput);

        deleteButton = findViewById(R.id.tv_delete);
        saveButton = findViewById(R.id.saveButton);

        // Edit mode prefills every input from the passed address. Create mode hides delete, since
        // nothing exists on the server yet to remove.
        if (addressData != null) {
            titleLayout.titleTextView
                    .setText(getString(R.string.basetxt_modify_address1812));
            nameInput.setText(addressData.getName());
            addressInput.setText(addressData.getAddress());
            phoneInput.setText(addressData.getPhone());

            if (provinceText != null) {
                provinceText.setText(addressData.getProvince());
            }
            if (cityText != null) {
                cityText.setText(addressData.getCity());
            }
            if (districtText != null) {
                districtText.setText(addressData.getDistrict());
            }
        } else {
            titleLayout.titleTextView
                    .setText(getString(R.string.basetxt_new_address1112));
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps for which CommonUtils.isThrottledA(500) returns true are dropped. This guards every
        // branch below, including save and delete.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }

        if (v == titleLayout.leftIconView) {
            closePage(0);
        } else if (v == regionLayout) {
            // 获取当前选中的省市区
            String currentProvince = provinceText.getText().toString();
            String currentCity = cityText.getText().toString();
            String currentDistrict = districtText.getText().toString();

            // 如果文本是默认值，传递空字符串
            if (currentProvince.startsWith(context.getString(R.string.basetxt_province83))) {
                currentProvince = "";
            }
            if (currentCity.startsWith(context.getString(R.string.basetxt_city43))) {
                currentCity = "";
            }
            if (currentDistrict.startsWith(context.getString(R.string.basetxt_area43))) {
                currentDistrict = "";
            }

            areaPicker.showPicker(currentProvince, currentCity, currentDistrict);
        } else if (v == saveButton) {
            //保存收货信息
            String userName = nameInput.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showShortToastWithAppContext(
                        context.getString(R.string.basetxt_user_nae_empty2624));
                return;
            }

            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToastWithAppContext(
                        context.getString(R.string.basetxt_the_phoe_empty2718));
                return;
            }

            String addressUrl = addressInput.getText().toString();
            if (TextUtils.isEmpty(addressUrl)) {
                ToastUtils.showShortToastWithAppContext(
                        context.getString(R.string.basetxt_the_adde_empty2918));
                return;
            }

            String provinceValue = provinceText.getText().toString();
            if (TextUtils.isEmpty(provinceValue)) {
                ToastUtils.showShortToastWithAppContext(
                        getString(R.string.basetxt_you_havrmation4727));
                return;
            }
            int length = provinceValue.length();
            // A one-character province is rejected with the same message as an empty one, so only
            // values of two or more characters reach the server.
            if (length <= 1) {
                ToastUtils.showShortToastWithAppContext(
                        getString(R.string.basetxt_you_havrmation4727));
                return;
            }

            // City and district are not validated and are sent as they read.
            String cityValue = cityText.getText().toString();
            String district = districtText.getText().toString();
            // Both modes call editAddress: an existing address sends its own id, and a new one
            // sends "0".
            if (addressData != null) {
                int id = addressData.getId();
                showLoading(context.getString(R.string.basetxt_modify_address1418),
                        false);
                addressPresenter
                        .editAddress(String.valueOf(id), provinceValue, cityValue, district,
                                addressUrl, userName, phone);
            } else {
                showLoading(context.getString(R.string.basetxt_add_address1118),
                        false);
                addressPresenter
                        .editAddress(String.valueOf(0), provinceValue, cityValue, district,
                                addressUrl, userName, phone);
            }
        } else if (v == deleteButton) {
            // Delete does nothing in create mode, where the button is already hidden.
            if (addressData != null) {
                showLoading(getString(R.string.basetxt_delete_ress_in1718),
                        false);
                addressPresenter.deleteAddress(String.valueOf(addressData.getId()));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page through the same path as the title arrow, and returning
        // true consumes the event.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            closePage(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Single exit used by back, the title arrow and the server replies that end the page.
     */
    private void closePage(int resultCode) {
        finish();
    }
}
