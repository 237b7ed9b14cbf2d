/*
 * Shows one product's detail page, for the goods whose id arrives as the "id" intent extra. It
 * fills price, freight, VIP and supplier fields, a square image banner and a description web view,
 * and keeps a cart badge and an unread-chat badge current. Each onResume calls refreshData, which
 * asks MallPresenter for the detail, CartPresenter for the cart count and ChatDataLoader for the
 * last chat; the answers come back through listeners registered in initListeners. Every detail
 * answer, success or failure, triggers a SKU load, and the SKU answer rebuilds skuDialog, which
 * the add-to-cart and buy-now buttons open with goods type "add" or "next". submitSku then either
 * opens an order page for a single item or adds the item to the cart.
 */
package com.talvalio.malls.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.app.AppContext;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util.UserPrefs;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ScreenUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.banner.Banner;
import com.dorlelor.views.view_common.CircleNumBgNTextView;
import com.dorlelor.views.view_dialog.CommonDialog2;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.address2.CartPresenter;
import com.talvalio.address2.MallPresenter;
import com.talvalio.conversation.chat.ChatDataLoader;
import com.talvalio.malls.view.ShopDetailSliderLoader;
import com.talvalio.malls.view.SkuSelectDialog;
import com.melvolor.models.CartsNumModel;
import com.melvolor.models.LibGoodsSku;
import com.melvolor.models.LibShopDetail;
import com.melvolor.models.LibShoppingCarList;
import com.melvolor.models.UserServerLastChat;

import org.cocos2dx.lib.R;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailActivity extends BaseNActivity implements View.OnClickListener {
    private Activity activity;
    private int screenWidth;
    /**
     * Bottom margin in pixels for the banner indicator, equal to 5 dp, computed in initParams
     * before initViews uses it.
     */
    private int indicatorMargin;
    private String shareTitle;
    private String shareSubtitle;
    private String shareUrl;
    private String shareImageUrl;
    private String goodsId;
    /**
     * Last successfully loaded goods record; set to null when a load fails, which makes
     * showSkuDialog ignore button taps until a later load succeeds.
     */
    private LibShopDetail.DataBean shopDetail;
    private MallPresenter detailLoader;
    private CartPresenter cartHelper;
    private ChatDataLoader chatHelper;
    private List<String> imageList;
    /**
     * Rebuilt from scratch on every SKU load; while it is still null, showSkuDialog requests the
     * SKUs instead of opening a dialog.
     */
    private SkuSelectDialog skuDialog;
    private LinearLayout rootLayout, titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftImage;
    private TextView leftText;
    private ImageView shareImage;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleImage;
    private LinearLayout contentLayout;
    private RelativeLayout bannerLayout;
    private Banner banner;
    private ImageView limitBuyIcon;
    private TextView nameText;
    private TextView priceText;
    private TextView originalPriceText;
    private TextView freightText;
    private TextView hiddenText;
    private TextView supplierText;
    private ImageView vipIcon;
    private TextView vipPriceText;
    private LinearLayout sectionLayout;
    private LinearLayout shopLayout;
    private ImageView shopIcon;
    private TextView shopText;
    private CircleNumBgNTextView cartBadge;
    private TextView addToCartButton;
    private TextView buyNowButton;
    private WebView descriptionWebView;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTitleText;
    private TextView noDataSubText;
    private TextView noDataButton;
    private LinearLayout serviceLayout;
    private ImageView serviceIcon;
    private TextView serviceText;
    private CircleNumBgNTextView unreadBadge;

    /**
     * A positive count shows the badge with that number, so 3 displays "3"; zero or a negative
     * count hides it. Nothing happens before initViews has bound the badge.
     */
    public void setCartCount(int num) {
        if (cartBadge != null) {
            if (num > 0) {
                if (cartBadge.getVisibility() == View.GONE) {
                    cartBadge.setVisibility(View.VISIBLE);
                }
                cartBadge.setText(String.valueOf(num));
            } else {
                cartBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * checkType 3 shows the empty-content picture with the server message. NO_NET_CODE shows the
     * network picture, two fixed lines and a refresh button whose tap reaches refreshData through
     * onClick. Any other code shows a generic picture and puts the message in a toast. In every
     * case the panel is then made visible.
     */
    private void showNoDataView(int checkType, String failMsg) {
        if (checkType == 3) {
            noDataImage.setImageResource(R.drawable.kong_wuneirong);
            noDataTitleText.setText(failMsg);
        } else if (checkType == AppContext.NO_NET_CODE) {
            noDataImage.setImageResource(R.drawable.kong_wangluo);
            noDataTitleText.setText(activity.getString(R.string.kong_no_net_one));
            noDataSubText.setText(activity.getString(R.string.kong_no_net_two));
            noDataButton.setText(activity.getString(R.string.basetxt_refresh76));
            noDataButton.setVisibility(View.VISIBLE);
        } else {
            noDataImage.setImageResource(R.drawable.kong_kong);
            ToastUtils.showShortToastWithAppContext(failMsg);
        }
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Checks run in a fixed order: quantity first, then both SKU strings, then stock, where amount
     * is the stock passed in by the dialog. For example, with quantity 5 and amount 3 the dialog
     * is reset to 3 and a tip is shown, but nothing is submitted until the user confirms again.
     * The shopDetail parameter hides the field of the same name.
     */
    private void submitSku(LibShopDetail.DataBean shopDetail, String goodsType,
                           String sku, String skuV, int amount,
                           String terminalPrice, String terminalFreight) {
        int number = skuDialog.getNumber();
        if (number <= 0) {
            showTipDialog(activity.getString(R.string.basetxt_please_product4530));
        } else if (TextUtils.isEmpty(sku) || TextUtils.isEmpty(skuV)) {
            showTipDialog(activity.getString(R.string.basetxt_please_cations3221));
        } else if (number > amount) {
            skuDialog.setNumber(amount);
            showTipDialog(activity.getString(R.string.basetxt_purchasuantity3633));
        } else {
            // "next" is the buy-now path. It copies the record into a one-element list, and the
            // base prices and freights are rewritten as the numbers that parseFloatSafe reads from
            // the record's strings.
            if (CommonUtils.isEqualOrBothEmpty(goodsType, "next")) {
                ArrayList<LibShoppingCarList.DataBean> goodsArray = new ArrayList<>();
                LibShoppingCarList.DataBean data = new LibShoppingCarList.DataBean();
                data.setAmount(String.valueOf(number));
                data.setCategory_id(shopDetail.getCategory_id());
                data.setCategory(shopDetail.getCategory());
                data.setId(shopDetail.getId());
                data.setImg_url(shopDetail.getImg_url());
                data.setName(shopDetail.getName());
                data.setPrice(String.valueOf(CommonUtils.parseFloatSafe(shopDetail.getPrice())));
                data.setFreight(String.valueOf(CommonUtils.parseFloatSafe(shopDetail.getFreight())));
                data.setVip_price(String.valueOf(CommonUtils.parseFloatSafe(shopDetail.getVip_price())));
                data.setVip_freight(String.valueOf(CommonUtils.parseFloatSafe(shopDetail.getVip_freight())));
                data.setIs_vip_buy(shopDetail.getIs_vip_buy());
                data.setUnit(shopDetail.getUnit());
                data.setSku(sku);
                data.setSkuV(skuV);
                data.setTerminal_price(terminalPrice);
                data.setTerminal_freight(terminalFreight);
                goodsArray.add(data);

                // The order page is given the SKU-specific terminal price and freight as numbers,
                // while the item keeps the raw terminal strings.
                float payMoney = CommonUtils.parseFloatSafe(terminalPrice);
                float freightMoney = CommonUtils.parseFloatSafe(terminalFreight);

                ActivityNavigator.openCommodityOrder(activity, "cda", goodsArray, payMoney, freightMoney, 0);

                // The dialog is closed here only on the buy path; on the cart path the cart-change
                // success callback closes it.
                skuDialog.dismissDialog();
            } else {
                // This loading dialog is dismissed by either cart-change callback, on success or
                // on failure.
                showLongToastDialog(activity.getString(R.string.basetxt_add_merchandise1515));
                cartHelper.addGoodsToCart(goodsId, String.valueOf(number), sku, skuV);
            }
        }
    }

    /**
     * Both the back icon and the hardware back key come here, so the detail tracking call is made
     * before every exit.
     */
    private void exitPage() {
        detailLoader.trackGoodsDetail();
        finish();
    }

    /**
     * Sends three independent requests whose results arrive through the listeners set in
     * initListeners. It is called from onResume and from the refresh button of the no-network
     * panel.
     */
    private void refreshData() {
        loadDetail();
        refreshCart();
        chatHelper.fetchLastChat();
    }

    /**
     * The loading dialog shown here is dismissed in both the success and the failure callback of
     * the detail listener.
     */
    private void loadDetail() {
        if (detailLoader != null) {
            showLongToastDialog(activity.getString(R.string.basetxt_floading_tag1));
            detailLoader.loadShopDetail(goodsId);
        }
    }

    private void refreshCart() {
        if (cartHelper != null) {
            cartHelper.loadCartsNum();
        }
    }

    /**
     * Configures the description view once, from initViews, before any content is loaded. With
     * caching turned off, each refresh fetches the description again. Both clients only call their
     * default implementations, so links that are tapped open inside this view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = descriptionWebView.getSettings();
        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持js
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        //关闭webview中缩放按钮
        settings.setBuiltInZoomControls(false);
        //设置不支持缩放
        settings.setSupportZoom(false);
        // WebView从5.0开始，只允许https调用http的，对于一些环境会重定向中断。
        // 初始化：如果是大于5.0版本的话，设置兼容模式：允许http图片，不允许http脚本。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);

        descriptionWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        descriptionWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * The share icon becomes visible only when a shared URL exists, and onClick checks the URL
     * again, so the share dialog never opens without one.
     */
    private void bindDetail(LibShopDetail.DataBean dataBean) {
        if (dataBean != null) {
            noDataLayout.setVisibility(View.GONE);

            shareUrl = dataBean.getShared_url();
            shareImage.setVisibility(!TextUtils.isEmpty(shareUrl) ? View.VISIBLE : View.INVISIBLE);
            shareImageUrl = dataBean.getShare_image();
            shareTitle = dataBean.getShare_title();
            shareSubtitle = dataBean.getShare_subtitle();
            String goodsName = dataBean.getName();
            if (nameText != null) {
                nameText.setText(goodsName);
            }

            int isVipBuy = dataBean.getIs_vip_buy();
            String freight = dataBean.getFreight();
            String vipFreight = dataBean.getVip_freight();
            String unit = dataBean.getUnit();
            float freightF = CommonUtils.parseFloatSafe(freight);
            float freightVipF = CommonUtils.parseFloatSafe(vipFreight);
            // The branches depend on the parsed numbers, but the text shows the raw strings. For
            // example, with freight "10", VIP freight "5", isVipBuy 1 and unit "¥", the result is
            // the freight label followed by "¥10  vip：¥5". With VIP freight 0 the VIP part becomes
            // the free-freight text instead. When freight is not above zero, the free-shipping
            // label is used, and "  vip：" plus the VIP freight is added only if isVipBuy is 1 and
            // the VIP freight is above zero.
            String freightStr = freightF > 0.f ? (isVipBuy == 1 ?
                    (freightVipF > 0.f ? activity.getString(R.string.basetxt_freight79) + unit + freight + "  vip：" + unit + vipFreight :
                            activity.getString(R.string.basetxt_freight79) + unit + freight + "  vip：" + this.getString(R.string.basetxt_free_freight129)) :
                    activity.getString(R.string.basetxt_freight79) + unit + freight)
                    : (isVipBuy == 1 ? (freightVipF > 0.f ?
                    activity.getString(R.string.basetxt_freighthipping2118) + "  vip：" + unit + vipFreight :
                    activity.getString(R.string.basetxt_freighthipping2118)) : activity.getString(R.string.basetxt_freighthipping2118));
            freightText.setText(freightStr);

            String priceStr;
            String vipPriceStr;
            String originalPriceStr;
            // When is_limit_buy is nonzero, the main price shows the limit price and the normal
            // price moves to the original-price view, which initViews sets to strike-through.
            if (dataBean.getIs_limit_buy() == 0) {
                priceStr = unit + dataBean.getPrice();
                originalPriceStr = "";
                originalPriceText.setVisibility(View.GONE);
                limitBuyIcon.setVisibility(View.GONE);
            } else {
                priceStr = unit + dataBean.getIs_limit_buy_price();
                originalPriceStr = unit + dataBean.getPrice();
                originalPriceText.setVisibility(View.VISIBLE);
                limitBuyIcon.setVisibility(View.VISIBLE);
            }
            priceText.setText(priceStr);
            originalPriceText.setText(originalPriceStr);

            // The VIP price text is always filled in but is shown only when is_vip_buy equals 1.
            vipPriceStr = unit + dataBean.getVip_price();
            vipPriceText.setText(vipPriceStr);
            if (isVipBuy == 1) {
                vipIcon.setVisibility(View.VISIBLE);
                vipPriceText.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
                vipPriceText.setVisibility(View.GONE);
            }

            LibShopDetail.DataBean.SupplierBean supplier = dataBean.getSupplier();
            // When the supplier or its name is missing, the supplier view keeps whatever text it
            // had before.
            if (supplier != null) {
                String supplierName = supplier.getName();
                if (!TextUtils.isEmpty(supplierName)) {
                    String supplierStr = activity.getString(R.string.basetxt_supplier812) + supplierName;
                    supplierText.setText(supplierStr);
                }
            }

            imageList = dataBean.getImg_list();
            // The banner is updated only for a non-empty list, so an empty list leaves the earlier
            // images in place.
            if (imageList != null && imageList.size() > 0) {
                banner.update(imageList);
            }
            String description = dataBean.getH5_url();
            // A null or empty description is turned into "" so that loadDescription can call
            // startsWith without a null check.
            loadDescription(TextUtils.isEmpty(description) ? "" : description);
        } else {
            // For a null record only the panel and the share icon are hidden; all other views keep
            // their earlier values.
            noDataLayout.setVisibility(View.GONE);
            shareImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A value beginning with the http or https scheme is loaded as a page. Anything else,
     * including "", is rendered as HTML markup with no base URL.
     */
    private void loadDescription(String content) {
        if (descriptionWebView != null) {
            if (content.startsWith("http://") || content.startsWith("https://")) {
                Logger.error("tag", "加载商品描述 content：" + content);
                descriptionWebView.loadUrl(content);
            } else {
                descriptionWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * The share call uses the four share fields stored by the latest bindDetail. Repeated platform
     * picks within 500 ms are dropped by isFastClick.
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onPlatformSelected(String platform) {
                if (!CommonUtils.isFastClick(500)) {
                    ActivityLauncher.openShare(activity, platform,
                            shareUrl, shareTitle, shareSubtitle, shareImageUrl, 0);
                }
            }
        });
        shareDialog.showDialog();
    }

    /**
     * Does nothing until a detail load has succeeded. When the dialog exists, the goods type and
     * the confirm listener are set again on every open. Otherwise only the SKU request is sent,
     * and because onSuccess builds the dialog without showing it, the user must tap again.
     */
    private void showSkuDialog(String goodsType) {
        if (shopDetail != null) {
            if (skuDialog != null) {
                skuDialog.setGoodsType(goodsType);
                skuDialog.setListener(new SkuSelectDialog.OnSkuConfirmListener() {
                    @Override
                    public void onSkuConfirmed(LibShopDetail.DataBean shopDetail, String goodsType,
                                               String sku, String skuV, int amount,
                                               String terminalPrice, String terminalFreight) {
                        submitSku(shopDetail, goodsType, sku, skuV, amount, terminalPrice, terminalFreight);
                    }
                });
                skuDialog.showSafely();
            } else {
                detailLoader.loadGoodsSku(goodsId);
            }
        }
    }

    /**
     * Shows a titled tip whose only button is the acknowledgement text.
     */
    private void showTipDialog(String tipStr) {
        CommonDialog2 pleaseInspectDialog = new CommonDialog2(activity);
        pleaseInspectDialog.setTitleText(activity.getString(R.string.basetxt_dtitle_tag1));
        pleaseInspectDialog.setContentText(tipStr);
        pleaseInspectDialog.setCancelText(activity.getString(R.string.basetxt_oh_i_see812));
        pleaseInspectDialog.setTitleIconVisible(true);
        pleaseInspectDialog.showWithSize();
    }

    /**
     * When the count is zero or less, the badge is hidden and its text is reset to "0".
     */
    private void setUnreadCount(int unreadCount) {
        if (unreadCount > 0) {
            unreadBadge.setVisibility(View.VISIBLE);
            unreadBadge.setText(String.valueOf(unreadCount));
        } else {
            unreadBadge.setVisibility(View.GONE);
            unreadBadge.setText("0");
        }
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activitycommodity_detail2;
    }

    /**
     * Sets activity, which later getString calls dereference, and computes screenWidth and
     * indicatorMargin, which initViews needs for sizing the banner.
     */
    @Override
    public void initParams() {
        activity = CommodityDetailActivity.this;
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("id");
        screenWidth = ScreenUtils.getScreenWidth(activity);
        ScreenUtils.getStatusBarHeight(activity);
        indicatorMargin = DensityUtil.dp2px(activity, 5.0F);
    }

    @Override
    public void initData() {
        // The check runs once per page creation and its result is saved in UserPrefs. Until it
        // answers, the service button and the unread logic use the previously stored value.
        // initData runs before initViews, so the chat helper is made here.
        chatHelper = new ChatDataLoader();
        chatHelper.checkToken();
    }

    /**
     * Dereferences the views and presenters created in initViews, so it must run after initViews
     * and before the first refreshData.
     */
    @Override
    public void initListeners() {
        leftImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        noDataButton.setOnClickListener(this);

        detailLoader.setShopDetailListener(new MallPresenter.ShopDetailCallback() {
            @Override
            public void onSuccess(LibShopDetail.DataBean shopDetail) {
                dismissLoading();
                CommodityDetailActivity.this.shopDetail = shopDetail;
                bindDetail(shopDetail);
                detailLoader.loadGoodsSku(goodsId);
            }

            @Override
            public void onFailure(int checkType, String failMsg) {
                dismissLoading();
                shopDetail = null;

                shareImage.setVisibility(View.INVISIBLE);
                showNoDataView(checkType, failMsg);
                detailLoader.loadGoodsSku(goodsId);
            }
        });
        cartHelper.setCartChangeListener(new CartPresenter.CartChangeCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showShortToastWithAppContext(activity.getString(R.string.basetxt_shoppinn_added2818));
                dismissLoading();
                if (cartHelper != null) {
                    cartHelper.loadCartsNum();
                }
                if (skuDialog != null) {
                    skuDialog.dismissDialog();
                }
            }

            @Override
            public void onFailure(String failMsg) {
                dismissLoading();
                ToastUtils.showShortToastWithAppContext(failMsg);
            }
        });
        cartHelper.setCartsNumListener(new CartPresenter.CartsNumCallback() {
            @Override
            public void onSuccess(CartsNumModel.DataBean dataBean) {
                // A null payload is treated as an empty cart and hides the badge.
                if (dataBean != null) {
                    int cartAmount = dataBean.getCart_amount();
                    setCartCount(cartAmount);
                } else {
                    setCartCount(0);
                }
            }

            @Override
            public void onFailure(String failMsg) {
                ToastUtils.showShortToastWithAppContext(failMsg);
            }
        });
        // Valid and invalid answers overwrite the customer-service flag in UserPrefs. An error
        // leaves the stored value unchanged, and onClick and the unread rule then go on using it.
        chatHelper.setTokenCheckListener(new ChatDataLoader.TokenCheckListener() {
            @Override
            public void onValid() {
                UserPrefs.getInstance().setUserServer(true);
            }

            @Override
            public void onError(String failMsg) {
                Logger.error("tag", "验证客服身份失败 failMsg:" + failMsg);
            }

            @Override
            public void onInvalid() {
                UserPrefs.getInstance().setUserServer(false);
            }
        });
        chatHelper.setLastChatListener(new ChatDataLoader.LastChatListener() {
            @Override
            public void onSuccess(UserServerLastChat.DataBean dataBean) {
                // A null payload leaves the unread badge as it is. Under the rule below the badge
                // only ever shows 0 or 1.
                if (dataBean != null) {
                    /*
                    有数据返回时：
                    1.如果为客服，则直接获取【is_read】值，为1时未读数显示0，为0时显示1
                    2.不为客服，则需要再判断【answer_id】；【answer_id】为0时未读数显示0,
                    【answer_id】不为0时，再直接获取【is_read】值，为1时未读数显示0，为0时显示1
                     */
                    boolean isUserServer = UserPrefs.getInstance().isUserServer();
                    if (!isUserServer) {
                        int answerId = dataBean.getAnswer_id();
                        if (answerId == 0) {
                            setUnreadCount(0);
                        } else {
                            int isRead = dataBean.getIs_read();
                            setUnreadCount(isRead == 1 ? 0 : 1);
                        }
                    } else {
                        int isRead = dataBean.getIs_read();
                        setUnreadCount(isRead == 1 ? 0 : 1);
                    }
                }
            }

            @Override
            public void onError(String failMag) {
                Logger.error("tag", "failMag:" + failMag);
            }
        });
        // Any earlier dialog is dismissed and dropped before the new one is built from the current
        // shopDetail. A failure leaves skuDialog as it was, which may still be null.
        detailLoader.setSkuListener(new MallPresenter.SkuCallback() {
            @Override
            public void onSuccess(List<LibGoodsSku.DataBean> skuList) {
                if (skuDialog != null) {
                    skuDialog.dismiss();
                    skuDialog = null;
                }
                skuDialog = new SkuSelectDialog(activity, shopDetail, skuList);
            }

            @Override
            public void onFailure(String failMsg) {

            }
        });
    }

    /**
     * The presenters are created here, so initListeners and refreshData depend on this method
     * having run first.
     */
    @Override
    public void initViews() {
        cartHelper = new CartPresenter();
        detailLoader = new MallPresenter();

        rootLayout = findViewById(R.id.ll_root);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = findViewById(R.id.rl_title_root);
        leftImage = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        shareImage = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleImage = findViewById(R.id.iv_title);

        String titleStr = activity.getString(R.string.basetxt_commodetails1712);
        UserInfoUtils.bindUserCard(leftText, null, leftImage, R.drawable.iv_back_n,
                titleText, titleStr, rightText, null, shareImage, R.drawable.jpfenxiang,
                statusBarView, AppGlobals.statusBarHeight);

        contentLayout = findViewById(R.id.ll_content);
        bannerLayout = findViewById(R.id.rl_banner_content);
        banner = findViewById(R.id.cbanner);
        limitBuyIcon = findViewById(R.id.iv_limit_buy_icon);
        banner.setImageLoader(new ShopDetailSliderLoader());
        banner.setDelayTime(5000);
        banner.setIndicatorLp(0, 0, 0, indicatorMargin);
        // The banner container and the banner are both made square at the screen width, so a 1080
        // px wide screen gives a 1080 by 1080 banner.
        CommonUtils.setLinearSize(bannerLayout, screenWidth, screenWidth);
        CommonUtils.setRelativeSize(banner, screenWidth, screenWidth);

        nameText = findViewById(R.id.tv_name);
        priceText = findViewById(R.id.tv_price_number);
        originalPriceText = findViewById(R.id.tv_original_price_number);
        // The strike-through flag marks the original price as replaced whenever a limit price is
        // shown.
        TextPaint textPaint = originalPriceText.getPaint();
        textPaint.setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG);
        textPaint.setAntiAlias(true);
        freightText = findViewById(R.id.tv_product_freight);
        hiddenText = findViewById(R.id.tv_hidden);
        hiddenText.setVisibility(View.GONE);
        supplierText = findViewById(R.id.tv_supplier);
        vipIcon = findViewById(R.id.iv_vip_icon);
        vipPriceText = findViewById(R.id.tv_vip_price);
        originalPriceText.setVisibility(View.GONE);
        limitBuyIcon.setVisibility(View.GONE);

        sectionLayout = findViewById(R.id.ll_section_one);
        shopLayout = findViewById(R.id.ll_section_two);
        shopIcon = findViewById(R.id.iv_cart_icon);
        shopText = findViewById(R.id.tv_shop_right);
        cartBadge = findViewById(R.id.cn_shopping_cart);
        cartBadge.setVisibility(View.GONE);
        addToCartButton = findViewById(R.id.btn_put_in_cart);
        buyNowButton = findViewById(R.id.btn_buy_now);
        descriptionWebView = findViewById(R.id.wv_web_view);

        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataImage = findViewById(R.id.iv_no_data_new);
        noDataTitleText = findViewById(R.id.tv_no_data_one);
        noDataSubText = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);
        noDataButton.setVisibility(View.GONE);

        serviceLayout = findViewById(R.id.ll_section_three);
        serviceIcon = findViewById(R.id.iv_activ_service_icon);
        serviceText = findViewById(R.id.tv_price_name);
        unreadBadge = findViewById(R.id.cn_lines);
        unreadBadge.setVisibility(View.GONE);
        initWebView();

    }

    @Override
    public void onClick(View view) {
        // Any tap within 500 ms of the previous one is ignored, which keeps double taps from
        // opening the same page or dialog twice.
        if (CommonUtils.isFastClick(500)) {
            return;
        }
        if (view == leftImage) {
            exitPage();
        } else if (view == shareImage) {
            if (!TextUtils.isEmpty(shareUrl)) {
                showShareDialog();
            }
        } else if (view == serviceLayout) {
            // Accounts flagged as customer service open the conversation list, while other users
            // open a chat directly.
            if (UserPrefs.getInstance().isUserServer()) {
                ActivityLauncher.openConversationList(activity, "CommodityDetail", 0);
            } else {
                ActivityLauncher.openChat(activity, "CommodityDetail", 0,
                        "", "客服");
            }
        } else if (view == shopLayout) {
            ActivityLauncher.openShoppingCar(activity, "commodityDetail", 0);
        } else if (view == addToCartButton) {
            Analytics.trackEventWithLabel(activity, "goods_addtocart", "goodsId：" + goodsId);
            showSkuDialog("add");
        } else if (view == buyNowButton) {
            Analytics.trackEventWithLabel(activity, "goods_buynow", "goodsId：" + goodsId);
            showSkuDialog("next");
        } else if (view == noDataButton) {
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is cleared and destroyed, and autoplay is stopped, before the base class
        // tears the activity down.
        if (descriptionWebView != null) {
            descriptionWebView.removeAllViews();
            descriptionWebView.destroy();
        }
        if (banner != null) {
            banner.stopAutoPlay();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key sends it through exitPage, so tracking runs the same way as for
        // the back icon.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so details, cart count and unread state are
        // fetched again, for example after coming back from the cart or an order page.
        refreshData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (banner != null) {
            // Autoplay runs only while the activity is started; onStop pauses it.
            banner.startAutoPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }
}
