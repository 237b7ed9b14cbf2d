/*
 * Shows a fullscreen dialog where the buyer picks a product variant (SKU) and a quantity, then
 * reports the choice to an OnSkuConfirmListener. The constructor stores the product and SKU list
 * and reads screen sizes. onCreate sets up the window, inflates the layout, creates the presenter,
 * views and adapter, then calls bindData and bindListeners, both of which dereference those
 * objects. The chosen attrs, attrsV and stock live in fields written by bindData or the adapter
 * callback and read when confirm is tapped. For goods type "next", confirm first asks the
 * presenter to check the purchase, and the listener gets the returned unit price and freight.
 * Otherwise the listener gets "0" for both at once.
 */
package com.talvalio.malls.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.common.VipHelper;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.CheckShopNumView;
import com.talvalio.adapter.SkuLabelAdapter;
import com.talvalio.address2.MallPresenter;
import com.melvolor.models.CheckBuyGoodsModel;
import com.melvolor.models.LibGoodsSku;
import com.melvolor.models.LibShopDetail;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.cocos2dx.lib.R;

public class SkuSelectDialog extends Dialog implements View.OnClickListener {

    private ImageView coverImage;
    private TextView nameText;
    private TextView priceText;
    private TextView skuText;
    private RecyclerView skuList;
    private TextView hintText;
    private TextView subtitleText;
    private CheckShopNumView numberView;
    private LinearLayout contentLayout;
    private RelativeLayout blankArea;
    private TextView confirmButton;

    private Context context;

    /**
     * contentWidth/Height come from the screen size and windowWidth/Height from the real screen
     * size. The layout-change listener in onCreate refreshes them when the screen size changes.
     */
    private int contentWidth,contentHeight,windowWidth,windowHeight,cornerRadius;

    /**
     * This is the dialog's own flag. Taps on contentLayout and the back key consult it; Dialog's
     * built-in cancel flag is never set by this class.
     */
    private boolean cancelable = true;

    private SkuLabelAdapter skuAdapter;

    private LibShopDetail.DataBean shopDetail;
    private List<LibGoodsSku.DataBean> skus;
    private OnSkuConfirmListener listener;

    /**
     * goodsType comes only from setGoodsType and selects the confirm path in onClick.
     * selectedAttrs/selectedAttrsV mirror the chosen SKU's attrs and attrsV.
     */
    private String selectedAttrs,selectedAttrsV,goodsType;

    //选购商品库存
    private int selectedStock;

    private MallPresenter presenter;

    /**
     * No code in this class changes this value, so confirming always dismisses the dialog.
     */
    private boolean dismissOnConfirm = true;

    public SkuSelectDialog(Context context, LibShopDetail.DataBean shopDetail, List<LibGoodsSku.DataBean> skus) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.shopDetail = shopDetail;
        this.skus = skus;
        // Sizes are read before onCreate, so applyWindowLayout and updateContentSize already have
        // values on the first show.
        initSizes(context);
    }

    private void initSizes(Context context) {
        contentWidth = ScreenUtils.getScreenWidth(context);
        contentHeight = ScreenUtils.getScreenHeight(context);
        windowWidth = ScreenUtils.getRealScreenWidth(context);
        windowHeight = ScreenUtils.getRealScreenHeight(context);
        DensityUtil.dp2px(context, 375);
        DensityUtil.dp2px(context, 360);
        DensityUtil.dp2px(context, 240);
        DensityUtil.dp2px(context, 255);
        cornerRadius = DensityUtil.dp2px(context, 4);
    }

    /**
     * Must run after onCreate has created the views, presenter and adapter, because it
     * dereferences all of them.
     */
    private void bindListeners() {
        contentLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // This is the success path of the "next" purchase check. When data is null, price and
        // freight are passed on as empty strings rather than "0".
        presenter.setCheckBuyListener(new MallPresenter.CheckBuyCallback() {
            @Override
            public void onSuccess(CheckBuyGoodsModel.DataBean data) {
                String singlePrice = "", singleFreight = "";
                if (data != null) {
                    singlePrice = data.getTerminal_price();
                    singleFreight = data.getTerminal_freight();
                }
                if (listener != null)
                    listener.onSkuConfirmed(
                            shopDetail, goodsType, selectedAttrs,
                            selectedAttrsV, selectedStock, singlePrice, singleFreight);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showMessage(msg);
            }
        });

        skuAdapter.setOnSkuSelectListener(new SkuLabelAdapter.OnSkuSelectListener() {
            @Override
            public void onSkuSelected(LibGoodsSku.DataBean sku) {
                // A null SKU means nothing is selected: the selection fields reset and the prompt
                // text returns. The confirm button keeps whatever state it had.
                if (sku != null) {
                    int stock = sku.getStock();
                    String attrsV = sku.getAttrsV();
                    String stockStr = context.getString(R.string.have_check) + " " + attrsV ;
                    skuText.setText(stockStr);
                    selectedAttrsV = attrsV;
                    selectedAttrs = sku.getAttrs();
                    selectedStock = stock;
                    // Clamps the quantity to the new SKU's stock. For example, a quantity of 5
                    // becomes 3 when a SKU with stock 3 is picked, and becomes 0 for an
                    // out-of-stock SKU.
                    if (numberView.getValue() > selectedStock)
                        numberView.setValue(selectedStock);
                    if (stock > 0) {
                        confirmButton.setEnabled(true);
                        confirmButton.setText(context.getString(R.string.basetxt_sure_tag));
                    } else {
                        confirmButton.setEnabled(false);
                        confirmButton.setText(context.getString(R.string.basetxt_temporaishment3830));
                    }
                } else {
                    selectedAttrsV = "";
                    selectedAttrs = "";
                    selectedStock = 0;
                    String stockStr = context.getString(R.string.select_shop_type);
                    skuText.setText(stockStr);
                }
            }
        });

        numberView.setActionListener(new CheckShopNumView.ActionListener() {
            @Override
            public void onSubClick(int value) {
                // This callback applies value − 1 without checking a lower bound itself.
                numberView.setValue(value - 1);
            }

            @Override
            public void onAddClick(int value) {
                // Caps the quantity at stock. With stock 3 and value 3, 3 + 1 = 4 exceeds it, so a
                // hint shows and the add button is disabled instead of incrementing.
                if (value + 1 > selectedStock) {
                    ToastUtils.showHint(context.getString(R.string.basetxt_purchasuantity3633));
                    numberView.setAddBtnEnabledStatus(false);
                }
                else
                    numberView.setValue(value + 1);
            }

            @Override
            public void onValueConfirmed(int value) {

            }
        });

        // The empty listener makes the blank area consume its own taps, so they do nothing.
        blankArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
    }

    /**
     * 设置窗口属性
     */
    private void applyWindowLayout() {
        Window window = getWindow();
        // getWindow can return null, for example before the dialog has a window; nothing is
        // applied then.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Real screen size with gravity TOP makes the window cover the whole display, starting
        // from the top edge.
        attributes.width = windowWidth;
        attributes.height = windowHeight;
        attributes.gravity = Gravity.TOP;
        window.setAttributes(attributes);
    }

    /**
     * 加载封面图片
     * @param imgPath 图片路径
     */
    private void loadCover(String imgPath) {
        // A null or empty path leaves whatever image or placeholder is already shown.
        if (!TextUtils.isEmpty(imgPath)) {
            ImageLoader2.loadUrlRounded(context, coverImage, imgPath, cornerRadius, RoundedCornersTransformation.CornerType.ALL, 300, R.drawable.zhanwei_fang);
        }
    }

    /**
     * 更新内容布局的尺寸
     */
    private void updateContentSize() {
        // Resizes the content to the current screen size. Called once in onCreate and again after
        // any screen-size change.
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.width = contentWidth;
        layoutParams.height = contentHeight;
        contentLayout.setLayoutParams(layoutParams);
    }

    private void bindData() {
        // 设置价格
        if (shopDetail != null) {
            String price =  shopDetail.getPrice();
            String priceUnit = shopDetail.getUnit();
            String priceVip =  shopDetail.getVip_price();
            String showPrice;

            // 判断会员价格
            if (shopDetail.getIs_vip_buy() == 1) {
                if (VipHelper.isVip()) {
                    // 判断是否为限购商品
                    if (shopDetail.getIs_limit_buy() == 0) {   // 不是限购
                        showPrice = priceUnit + priceVip;
                    } else {   // 是限购
                        if (CommonUtils.parseNumber(priceVip) > CommonUtils.parseNumber(price))   // 会员单价 > 销售单价
                            showPrice = priceUnit + price;
                        else    // 销售单价 >= 会员单价
                            showPrice = priceUnit + priceVip;
                    }
                } else {
                    showPrice = priceUnit + price;
                }
            } else {
                showPrice = priceUnit + price;
            }

            priceText.setText(showPrice);
            nameText.setText(shopDetail.getName());

            // 加载网络图片
            String url = shopDetail.getImg_url();
            // A single default SKU below may replace this cover with its own cover_url through
            // loadCover.
            ImageLoader2.loadUrlRounded(context, coverImage, url, cornerRadius, RoundedCornersTransformation.CornerType.ALL, 300, R.drawable.zhanwei_fang);
        }

        // There are three cases. No SKUs hides the list. One SKU whose attrsV equals the default
        // label is preselected with the list hidden. Any other list is shown, and the selection
        // waits for the adapter callback.
        if (skus != null && skus.size() > 0) {
            if (skus.size() == 1) {
                LibGoodsSku.DataBean theSku = skus.get(0);
                int stock = theSku.getStock();
                String attrV = theSku.getAttrsV();
                // The default SKU is selected automatically, and confirm stays enabled only while
                // its stock is above 0.
                if (CommonUtils.isEqual(context.getString(R.string.basetxt_default76), attrV)) {//没有type类型，默认
                    skuText.setVisibility(View.GONE);
                    skuList.setVisibility(View.GONE);
                    skuAdapter.setSkus(null);
                    selectedAttrsV = attrV;
                    selectedAttrs = theSku.getAttrs();
                    loadCover(theSku.getCover_url());
                    selectedStock = stock;
                    Logger.error("tag","商品 stock:" + stock + "type:" + goodsType);
                    if (stock > 0) {
                        confirmButton.setEnabled(true);
                        confirmButton.setText(context.getString(R.string.basetxt_sure_tag));
                    } else {
                        confirmButton.setEnabled(false);
                        confirmButton.setText(context.getString(R.string.basetxt_temporaishment3830));
                        Logger.error("tag","商品 stock:" + confirmButton.getText().toString());
                    }
                } else {//有type类型不是默认，显示type列表
                    skuText.setVisibility(View.VISIBLE);
                    skuList.setVisibility(View.VISIBLE);
                    skuAdapter.setSkus(skus);
                }
            } else {
                // With several SKUs, the selection fields stay unset and confirm stays enabled, as
                // set in onCreate, until the adapter reports a choice.
                skuText.setVisibility(View.VISIBLE);
                skuList.setVisibility(View.VISIBLE);
                skuAdapter.setSkus(skus);
            }
        } else {
            // With no SKUs, selectedAttrs/selectedAttrsV stay null, selectedStock stays 0, and
            // confirm stays enabled.
            skuText.setVisibility(View.GONE);
            skuList.setVisibility(View.GONE);
            skuAdapter.setSkus(null);
        }
    }

    /**
     * 初始化Dialog窗口参数
     */
    private void setupWindow() {
        // Below API 19 (KITKAT), the window type and fullscreen flag are left at their defaults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;

        Window window = getWindow();
        if (window != null) {
            // The panel window type and fullscreen flag are set before setContentView in onCreate.
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 设置数量
     * @param num 数量
     */
    public void setNumber(int num) {
        // Before onCreate has run, numberView is null and the call is silently ignored.
        if (numberView != null) {
            numberView.setValue(num);
        }
    }

    /**
     * 设置确认选择的回调
     * @param listener 回调
     */
    public void setListener(OnSkuConfirmListener listener) {
        this.listener = listener;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * show() runs onCreate on first use, and applyWindowLayout must follow it so the size from
     * initSizes replaces the window's default attributes. Any exception from either call is caught
     * and only printed.
     */
    public void showSafely(){
        try {
            show();
            applyWindowLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils.isFastClick(500) reports as too quick are dropped, so a double
        // tap does not confirm twice.
        if (CommonUtils.isFastClick(500))
            return;
        if (v == confirmButton) {
            // A "next" product is checked through the presenter with its id and current quantity,
            // and the listener is called later from the success callback. shopDetail must be
            // non-null on this path.
            if (CommonUtils.isEqual(goodsType, "next")){
                presenter.checkBuyGoods(String.valueOf(shopDetail.getId()), String.valueOf(numberView.getValue()));
            } else if (listener != null)
                listener.onSkuConfirmed(
                        shopDetail, goodsType, selectedAttrs,
                        selectedAttrsV, selectedStock, "0", "0");

            // Dismissal happens right away on both paths, without waiting for the result of the
            // purchase check.
            if (dismissOnConfirm)
                dismissDialog();

        } else if (v == contentLayout) {
            if (cancelable)
                dismissDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.view_sku_select);

        // The presenter, views and adapter must exist before bindData and bindListeners run below.
        presenter = new MallPresenter();
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        blankArea = (RelativeLayout) findViewById(R.id.blank_area);
        nameText = (TextView) findViewById(R.id.name_text);
        priceText = (TextView) findViewById(R.id.price_text);
        skuText = (TextView) findViewById(R.id.sku_text);
        skuList = (RecyclerView) findViewById(R.id.sku_list);
        hintText = (TextView) findViewById(R.id.hint_text);
        subtitleText = (TextView) findViewById(R.id.sub_name);
        numberView = (CheckShopNumView) findViewById(R.id.number_view);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        // 默认是可点击状态
        confirmButton.setEnabled(true);
        confirmButton.setText(context.getString(R.string.basetxt_sure_tag));

        skuList.setLayoutManager(new LinearLayoutManager(context));
        skuAdapter = new SkuLabelAdapter(context);
        skuList.setAdapter(skuAdapter);

        bindData();
        bindListeners();

        // On each layout of the content, the current screen size is compared with the stored one.
        // When it differs, the resize is posted to a Handler so it runs after the current layout
        // pass instead of inside it.
        contentLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int newContentWidth = ScreenUtils.getScreenWidth(context);
                int newContentHeight = ScreenUtils.getScreenHeight(context);
                int newWindowWidth = ScreenUtils.getRealScreenWidth(context);
                int newWindowHeight = ScreenUtils.getRealScreenHeight(context);

                // Only the content size is compared; the window size is refreshed together with
                // it.
                if (contentWidth != newContentWidth || contentHeight != newContentHeight) {
                    contentWidth = newContentWidth;
                    contentHeight = newContentHeight;
                    windowWidth = newWindowWidth;
                    windowHeight = newWindowHeight;

                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            applyWindowLayout();
                            updateContentSize();
                        }
                    });
                }
            }
        });
        updateContentSize();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog only when cancelable, and it returns false without ever passing
        // the key to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable)
                dismissDialog();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
    }

    public void dismissDialog(){
        this.dismiss();
    }

    public int getNumber() {
        // Returns 0 until onCreate has created numberView.
        return (numberView != null) ? numberView.getValue() : 0;
    }

    /**
     * singlePrice and singleFreight are "0" on the direct path. For "next", they come from the
     * check result, or are empty strings when that result is null.
     */
    public interface OnSkuConfirmListener {
        void onSkuConfirmed(LibShopDetail.DataBean shopDetail, String goodsType, String selectedAttrs, String selectedAttrsV, int selectedStock,String singlePrice, String singleFreight);
    }

}
