/*
 * Confirms a shopping-cart order and submits it. initIntent sets context and reads the cart from
 * the "goods" extra, so it must run before initView. initView creates the address loader, the
 * order presenter and the adapter, and initListener then registers callbacks on them, so initView
 * must come before initListener. Each onResume reloads the default address, whose id is required
 * for submission along with a non-null cart. Submission sends each item's id, amount and sku as
 * JSON; on success the payment screen opens and this one finishes.
 */
package com.talvalio.malls.activity;

import android.content.Context;
import android.content.Intent;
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

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.models.MallGoodsList;
import com.dorlelor.views.TitleLayout;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.address2.AddressApi;
import com.talvalio.address2.OrderPresenter;
import com.talvalio.adapter.ShopCartAdapter;
import com.google.gson.Gson;
import com.melvolor.models.AddressDefaultModel;
import com.melvolor.models.LibAddShopOrder;
import com.melvolor.models.LibShoppingCarList;

import org.cocos2dx.lib.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */
public class CommodityOrderActivity extends BaseNActivity {
    /**
     * Set to the activity itself in initIntent; initView and every listener read it, so initIntent
     * has to run first.
     */
    private Context context;

    private TitleLayout titleLayout;
    private LinearLayout contentLayout;

    //区域自提
    private RelativeLayout pickupLayout;

    //我的地址
    private RelativeLayout addressEmptyLayout;
    private ImageView addressEmptyIcon;
    private TextView addressEmptyText;

    private LinearLayout addressSelectedLayout;
    private ImageView addressIcon;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView receiverAddressText;

    //商品数量汇总
    private TextView summaryText;

    //商品列表
    private RecyclerView goodsList;
    /**
     * Holds the cart items and supplies the goods and freight sums that updateTotals displays.
     */
    private ShopCartAdapter goodsAdapter;

    //优惠券
    private RelativeLayout couponLayout;
    private TextView couponTitleText;
    private TextView couponValueText;

    //运费
    private RelativeLayout freightLayout;
    private TextView freightTitleText;

    //买家留言
    private EditText remarkInput;

    private RelativeLayout remarkLayout;
    private TextView goodsTotalTitleText;

    private TextView goodsTotalText;
    private RelativeLayout payableLayout;
    private TextView payableTitleText;
    private TextView freightText;
    private RelativeLayout paymentLayout;
    private TextView submitButton;
    private TextView totalPriceText;

    /**
     * Created in initView; its default-address result reaches setAddress through the callback
     * registered in initListener.
     */
    private AddressApi addressLoader;
    /**
     * Created in initView; the outcome of createOrder comes back through the callback registered
     * in initListener.
     */
    private OrderPresenter orderSubmitter;

    private Gson gson = new Gson();

    /**
     * Read from the "goods" extra and null if that extra is absent, which leaves the totals unset
     * and blocks submission.
     */
    private List<LibShoppingCarList.DataBean> cartItems; //商品
    /**
     * Empty until a default address loads; setAddress stores the id as text or clears it to "",
     * and the submit button refuses an empty value.
     */
    private String addressId;

    /**
     * At most one error dialog is kept: showErrorDialog replaces it and onDestroy dismisses it.
     */
    private CommonDialog2 confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity_order;
    }

    @Override
    public View getLoadView() {
        return null;
    }

    @Override
    public void initIntent() {
        context = this;
        Intent intent = getIntent();

        if (intent != null) {
            intent.getStringExtra("from");
            intent.getStringExtra("orederId");
            //商品列表
            cartItems = (List<LibShoppingCarList.DataBean>) intent.getSerializableExtra("goods");
            //商品总价
            intent.getFloatExtra("sPrice", 0);
            //商品运费
            intent.getFloatExtra("sFreight", 0);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        titleLayout.leftIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(0);
            }
        });
        orderSubmitter.setOrderListener(new OrderPresenter.CreateOrderCallback() {
            @Override
            public void onSuccess(LibAddShopOrder.DataBean data) {
                hideLoading();
                // The amount handed to the payment screen is freight plus goods money, both parsed
                // leniently from strings; for example, "5.5" and "10.00" give 15.5.
                float totalP = CommonUtils.parseFloatSafe(data.getTotal_freight()) + CommonUtils.parseFloatSafe(data.getTotal_money());
                //下单成功，等待支付
                ActivityNavigator.openMallPay(context, "coa", data.getOrder_no(), totalP, data.getCheckstand_title(), 0);
                //关闭本页面
                finishWithResult(0);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                ToastUtils.showShortToastWithAppContext(message);
            }

            // Special errors get a dialog whose confirm button closes this screen, instead of a
            // toast.
            @Override
            public void onSpecialError(String message) {
                showErrorDialog(message);
            }
        });

        addressLoader.setDefaultCallback(new AddressApi.DefaultAddressCallback() {
            @Override
            public void onSuccess(AddressDefaultModel.DataBean address) {
                hideLoading();
                // A successful call that returns a null address leaves the current address state
                // unchanged.
                if (address != null) {
                    setAddress(0, address);
                }
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                // On failure the address is reset, so a previously shown address and its id are
                // dropped and submission is blocked.
                setAddress(2, null);
                ToastUtils.showShortToastWithAppContext(message);
            }
        });

        //提交订单
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is checked before the cart, so when both are missing the user is
                // first asked for an address.
                if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_please_address3021));
                    return;
                }
                // Only a null cart is rejected; an empty list passes this check and ends up
                // sending an empty goods string.
                if (cartItems == null) {
                    ToastUtils.showShortToastWithAppContext(context.getString(R.string.basetxt_no_commty_data1715));
                    return;
                }

                // Each non-null cart entry becomes one MallGoodsList; null entries are skipped, so
                // the JSON can hold fewer items than the cart.
                List<MallGoodsList> goodLs = new ArrayList<>();
                for (int i = 0; i < cartItems.size(); i++) {
                    MallGoodsList gl = new MallGoodsList();
                    LibShoppingCarList.DataBean goodsBean = cartItems.get(i);
                    if (goodsBean != null) {
                        gl.setGoods_id(goodsBean.getId());
                        // The cart stores the amount as text, and it is parsed leniently into an
                        // int here.
                        gl.setAmount(CommonUtils.parseIntegerSafe(goodsBean.getAmount()));
                        gl.setSku(goodsBean.getSku());
                        goodLs.add(gl);
                    }
                }
                // When no item is usable, the goods payload stays an empty string rather than a
                // JSON "[]".
                String goList = "";
                if (goodLs.size() > 0) {
                    goList = gson.toJson(goodLs);
                }
                String remark = remarkInput.getText().toString();
                // hideLoading is called from the presenter's onSuccess and onFailure callbacks.
                showLoadingCancelable(context.getString(R.string.basetxt_submit_er_form1718), false);
                orderSubmitter.createOrder(goList, addressId, remark);
            }
        });

        // Both address rows open the same address manager; the shown address is refreshed by the
        // reload in onResume.
        addressEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openAddressManager(context, "coa", 0);
            }
        });

        addressSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openAddressManager(context, "coa", 0);
            }
        });

    }

    @Override
    public void initView() {

        // The loader and the presenter must exist before initListener registers callbacks on them.
        addressLoader = new AddressApi();
        orderSubmitter = new OrderPresenter();

        titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        // Reads strings through context, so initIntent must already have set it.
        titleLayout.setTitleLayoutContent("", R.drawable.fanhuijiantou, context.getString(R.string.confirm_order), "", 0);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        //区域自提
        pickupLayout = (RelativeLayout) findViewById(R.id.rl_area_pick_up);


        //地址
        addressEmptyLayout = (RelativeLayout) findViewById(R.id.rl_address_empty);
        addressEmptyIcon = (ImageView) findViewById(R.id.iv_address_empty);
        addressEmptyText = (TextView) findViewById(R.id.tv_address_empty);
        addressSelectedLayout = (LinearLayout) findViewById(R.id.ll_address_selected);
        addressIcon = (ImageView) findViewById(R.id.iv_address_icon);
        receiverNameText = (TextView) findViewById(R.id.tv_address_user_name);
        receiverPhoneText = (TextView) findViewById(R.id.tv_address_phone);
        receiverAddressText = (TextView) findViewById(R.id.tv_address);

        //商品数量汇总
        summaryText = (TextView) findViewById(R.id.tv_summary);

        //商品列表
        goodsList = (RecyclerView) findViewById(R.id.rv_goods_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        goodsList.setLayoutManager(layoutManager);
        goodsAdapter = new ShopCartAdapter(this);
        goodsList.setAdapter(goodsAdapter);

        //优惠券，先隐藏
        couponLayout = (RelativeLayout) findViewById(R.id.rl_coupon);
        couponLayout.setVisibility(View.GONE);
        couponTitleText = (TextView) findViewById(R.id.tv_coupon_title);
        couponValueText = (TextView) findViewById(R.id.tv_coupon_value);

        //运费
        freightLayout = (RelativeLayout) findViewById(R.id.rl_freight);
        freightTitleText = (TextView) findViewById(R.id.tv_freight_title);

        remarkInput = (EditText) findViewById(R.id.et_order_remark);

        //订单留言
        remarkLayout = (RelativeLayout) findViewById(R.id.rl_order_remark);

        //商品总计
        goodsTotalTitleText = (TextView) findViewById(R.id.tv_goods_total_title);
        goodsTotalText = (TextView) findViewById(R.id.tv_goods_total);

        //应付款
        payableLayout = (RelativeLayout) findViewById(R.id.rl_total);
        payableTitleText = (TextView) findViewById(R.id.tv_total_title);
        freightText = (TextView) findViewById(R.id.tv_freight);

        //支付方式
        paymentLayout = (RelativeLayout) findViewById(R.id.rl_payment);

        submitButton = (TextView) findViewById(R.id.stv_submit);
        totalPriceText = (TextView) findViewById(R.id.tv_order_price);

        //显示收货地址为空状态
        addressEmptyLayout.setVisibility(View.VISIBLE);
        addressSelectedLayout.setVisibility(View.GONE);

        // Totals are computed once, from the cart passed in the intent.
        updateTotals();
    }

    /**
     * Pushes the cart into the adapter and shows the goods total, the freight and their sum, each
     * after the currency prefix. The floats go through String.valueOf before becoming BigDecimal,
     * so their short decimal text is used rather than the exact binary value: 12.5 and 3.0 show as
     * 12.50, 3.00 and a total of 15.50. Does nothing when the cart is null.
     */
    private void updateTotals() {
        if (cartItems != null) {
            goodsAdapter.setItems(cartItems);
            String rmb = context.getString(R.string.basetxt_rmb32);
            float totalP = goodsAdapter.getTotalPrice();
            float totalF = goodsAdapter.getTotalFreight();
            BigDecimal decP = new BigDecimal(String.valueOf(totalP));
            BigDecimal decF = new BigDecimal(String.valueOf(totalF));
            String strTotalP = rmb + formatMoney(decP);
            String strTotalF = rmb + formatMoney(decF);
            String strTotal = rmb + formatMoney(decP.add(decF));
            goodsTotalText.setText(strTotalP);
            freightText.setText(strTotalF);
            totalPriceText.setText(strTotal);
        }
    }

    /**
     * Rounds to two places, half up, without exponent notation; for example, 2.345 gives "2.35"
     * and 1E+1 gives "10.00".
     */
    private static String formatMoney(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Dismisses any error dialog that is still open, so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and finishes the screen the same way as the back icon in the title bar.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult(0);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("order_confirmation_page");
    }

    /**
     * Every resume shows the loading indicator and requests the default address again, so the
     * address shown stays current when the user returns from the address manager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("order_confirmation_page");
        showLoading(context.getString(R.string.basetxt_get_data_in1118));
        addressLoader.loadDefaultAddress();
    }

    /**
     * Only a positive code sets RESULT_OK; zero, which every caller in this class passes, finishes
     * without setting a result.
     */
    private void finishWithResult(int code) {
        if (code > 0) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Replaces any existing dialog with a new one showing the message; its confirm button finishes
     * the screen and its cancel does nothing.
     */
    private void showErrorDialog(String message) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new CommonDialog2(context);
        confirmDialog.setTitleText(context.getString(R.string.basetxt_dtitle_tag1));
        confirmDialog.setContentText(message);
        confirmDialog.setSureText(context.getString(R.string.basetxt_dcontent_tag1));
        confirmDialog.setCallback(new CommonDialog2.ActionCallback() {
            @Override
            public void onSure() {
                finishWithResult(0);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.showWithSize();
    }

    /**
     * Type 0 requires a non-null address: it shows the address and stores its id as text, so id 17
     * becomes "17". Any other type clears the id and returns to the empty state.
     */
    public void setAddress(int type, AddressDefaultModel.DataBean address) {
        if (type == 0) {
            addressEmptyLayout.setVisibility(View.GONE);
            addressSelectedLayout.setVisibility(View.VISIBLE);
            addressId = "" + address.getId();
            // The text is filled only when the views are bound, but the layouts and the id are
            // updated regardless.
            if (receiverNameText != null) {
                receiverNameText.setText(address.getName());
                receiverPhoneText.setText(address.getPhone());
                // The address line is the label followed by province, city, district and detail
                // address, joined with no separators.
                String data = context.getString(R.string.basetxt_receipt_address1513) +
                        address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress();
                receiverAddressText.setText(data);
            }
        } else {
            addressId = "";
            addressEmptyLayout.setVisibility(View.VISIBLE);
            addressSelectedLayout.setVisibility(View.GONE);
        }
    }
}
