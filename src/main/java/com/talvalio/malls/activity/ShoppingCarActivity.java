/*
 * Shows the shopping cart as a sectioned list with a bottom bar for select-all, total price and
 * checkout, plus an edit toggle in the title bar. The base activity's hooks build it: initData
 * sets the context, initView finds the views and creates the CartPresenter, CartSectionAdapter and
 * delete dialog, and initListener wires clicks, the keyboard watcher, adapter callbacks, presenter
 * callbacks and the dialog. That means initData must run before initView, and initView before
 * initListener. Every onStart triggers a refresh that reloads the cart through the presenter.
 * Quantity changes and deletions both go through presenter.updateCartAmount. A result of zero
 * refreshes the whole cart, any other amount updates one row through changeSku, and a failure
 * calls changeSku with -1 for that row.
 */
package com.talvalio.malls.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.DensityUtil;
import com.dorlelor.util2.GlobalLayoutWatcher;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.dorlelor.views.view_dialog.DealCommentDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.adapter.CartAdapter;
import com.talvalio.adapter.CartSectionAdapter;
import com.talvalio.address2.CartPresenter;
import com.melvolor.models.LibShoppingCarList;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 购物车页面
 */
public class ShoppingCarActivity extends BaseNActivity implements View.OnClickListener {

    // 内容root布局
    private RelativeLayout contentRoot;
    // 标题父布局
    private LinearLayout titleRoot;
    // 标题栏
    private RelativeLayout titleBarLayout;
    // 状态栏
    private View statusBar;
    // 标题返回按钮
    private ImageView backIcon;
    // 标题返回文字按钮
    private TextView backText;
    // 标题右图标
    private ImageView rightIcon;
    // 标题右文字
    private TextView rightText;
    // 标题文本
    private TextView titleText;

    // 刷新父布局
    private RefreshRootLayout refreshLayout;
    // 数据集合
    private RecyclerView recyclerView;

    // 全选text
    private LinearLayout selectAllLayout;
    /**
     * Its selected state is read on every select-all click and passed to the adapter, which also
     * receives this icon in its constructor.
     */
    private ImageView selectAllIcon;
    // 商品总数量
    private TextView countText;
    // 确认下单
    private TextView checkoutButton;
    // 合计金额
    private TextView totalPriceText;
    // 合计布局
    private LinearLayout checkoutLayout;
    // 提示文本
    private TextView hintText;

    // 底部购物车bar
    private RelativeLayout bottomBar;

    // 编辑状态
    private boolean editMode;

    private CartPresenter presenter;
    /**
     * Created in initView; it is handed the select-all icon, total text and checkout button, and
     * supplies the selection, discount and freight used at checkout.
     */
    private CartSectionAdapter adapter;
    /**
     * Watches contentRoot's layout for the keyboard; created in initListener and detached in
     * onDestroy.
     */
    private GlobalLayoutWatcher focusHelper;

    // 删除对话框
    private DealCommentDialog deleteDialog;

    /**
     * Assigned in initData and read by initView when building the total text, so initData must run
     * before initView.
     */
    private Context context;

    /**
     * When the keyboard closes, focus moves to the list, taking it off whichever input held it.
     */
    private GlobalLayoutWatcher.KeyboardListener focusListener = new GlobalLayoutWatcher.KeyboardListener() {
        @Override
        public void onKeyboardShown(int keyboardHeight) {

        }

        @Override
        public void onKeyboardHidden() {
            if (recyclerView != null) recyclerView.requestFocus();
        }
    };

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and the focused view has a
        // window token; otherwise the call is skipped.
        if (inputMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    public void initData() {
        DensityUtil.dip2px(this, 75.0F);
        DensityUtil.dip2px(this, 61.0F);

        context = this;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListener() {
        backIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        checkoutButton.setOnClickListener(this);


        // 键盘监听
        focusHelper = new GlobalLayoutWatcher(contentRoot);
        // This same listener instance is removed in onDestroy.
        focusHelper.addListener(focusListener);

        // 刷新加载状态监听
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole cart; load-more is turned off in initView, so
                // onLoadMore does nothing.
                if (presenter != null) presenter.loadCartList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // 适配器监听
        adapter.setListener(new CartSectionAdapter.CartListener() {
            @Override
            public void onItemChecked(int position, boolean checked) {
                adapter.setItemChecked(position, checked);
                adapter.clearSelection();
            }

            @Override
            public void onSkuAdded(int position, int cartId, int amount,
                                   CartAdapter.CartViewHolder holder,
                                   String typeValues, String propertyValues) {
                // This callback sends the quantity minus one, never below 1: amount 3 is sent as
                // 2, and amount 1 stays 1 and shows the minimum-quantity toast.
                if (amount - 1 < 1) {
                    amount = 1;
                    ToastUtils.showShortToastWithAppContext(getString(R.string.buy_shop_mininum) + " " + amount);
                } else {
                    amount = amount - 1;
                }
                if (presenter != null) {
                    presenter.updateCartAmount(String.valueOf(cartId), String.valueOf(amount),
                            position, holder,
                            typeValues, propertyValues);
                }
            }

            @Override
            public void onSkuRemoved(int position, int cartId, int amount,
                                     CartAdapter.CartViewHolder holder,
                                     String typeValues, String propertyValues) {
                if (amount > Integer.MAX_VALUE) {
                    amount = Integer.MAX_VALUE;
                    ToastUtils.showShortToastWithAppContext(getString(R.string.buy_shop_maxinum) + " " + amount);
                }
                // This callback sends the quantity as received, raising anything below 1 to 1 with
                // the minimum toast, so 0 here is sent as 1 rather than as a delete.
                if (amount < 1) {
                    amount = 1;
                    ToastUtils.showShortToastWithAppContext(getString(R.string.buy_shop_mininum) + " " + amount);
                }
                if (presenter != null) {
                    presenter.updateCartAmount(String.valueOf(cartId), String.valueOf(amount),
                            position, holder,
                            typeValues, propertyValues);
                }
            }

            @Override
            public void onSkuChanged(int position, int cartId, int amount,
                                     CartAdapter.CartViewHolder holder,
                                     String typeValues, String propertyValues) {
                if (amount + 1 > Integer.MAX_VALUE) {
                    amount = Integer.MAX_VALUE;
                    ToastUtils.showShortToastWithAppContext(getString(R.string.buy_shop_maxinum) + " " + amount);
                } else {
                    // This callback sends the quantity plus one, so amount 2 is sent as 3.
                    amount = amount + 1;
                }
                if (presenter != null) {
                    presenter.updateCartAmount(String.valueOf(cartId), String.valueOf(amount),
                            position, holder,
                            typeValues, propertyValues);
                }
            }

            @Override
            public void onItemRemoved(int position, LibShoppingCarList.DataBean item) {
                // Opens the detail page for the item's id as a string, with source tag
                // "ShoppingCar" and 0.
                ActivityNavigator.openCommodityDetail(context, "ShoppingCar", String.valueOf(item.getId()), 0);
            }

            @Override
            public void onInvalidItemAction(int position, int cartId, String typeValues, String propertyValues) {
                deleteDialog.setContentText(getString(R.string.basetxt_are_youproduct4330));
                if (TextUtils.isEmpty(typeValues)) {
                    // Empty parts become a single space so the tag splits into exactly three parts
                    // in onSure. For cart 12, empty type values and property "red", the tag is
                    // "12- -red". A value that itself contains "-" gives more than three parts,
                    // and confirming then does nothing.
                    typeValues = " ";
                }
                if (TextUtils.isEmpty(propertyValues)) {
                    propertyValues = " ";
                }
                deleteDialog.setTag(cartId + "-" + typeValues + "-" + propertyValues);
                deleteDialog.showWithSize();
            }

            @Override
            public void onEmptyAction() {
                if (CommonUtils.isThrottledA(500)) return;
                // Opens the main screen with source "shoppingCar", 0 and the fragment name
                // "MainFragmentThree".
                ActivityLauncher.openMainWithFrag(context, "shoppingCar", 0, "MainFragmentThree");
            }
        });

        // presenter 回调接口
        presenter.setCartListListener(new CartPresenter.CartListCallback() {
            @Override
            public void onSuccess(List<LibShoppingCarList.DataBean> models) {
                refreshLayout.finishRefresh();
                // The right button label goes back to the edit text on every successful load.
                rightText.setText(getString(R.string.basetxt_edit46));
                adapter.setItems(models);
                // Edit is offered only when at least one item can be bought; otherwise the button
                // turns invisible but keeps its space.
                List<LibShoppingCarList.DataBean> purchasables = adapter.getPurchasableItems();
                if (purchasables != null && purchasables.size() > 0) {
                    rightText.setVisibility(View.VISIBLE);
                } else {
                    rightText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                refreshLayout.finishRefresh();
                ToastUtils.showShortToastWithAppContext(errorMsg);
                // A failed load clears the list and hides the edit button.
                adapter.setItems(null);
                rightText.setVisibility(View.INVISIBLE);
                rightText.setText(getString(R.string.basetxt_edit46));
            }
        });

        presenter.setCartModifyListener(new CartPresenter.CartModifyCallback() {
            @Override
            public void onSuccess(int amount, int position, CartAdapter.CartViewHolder holder) {
                Logger.error("tag", "购物车商品重置成功 cart_amount：" + amount + "  position:" + position + "  holder:" + holder);
                // The delete confirmation sends amount 0, so a zero result reloads the whole cart,
                // posted through runOnUiThread; any other amount updates just that row through its
                // holder.
                if (amount == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.autoRefreshDelayed();
                        }
                    });
                } else {
                    adapter.changeSku(position, amount, holder);
                }
            }

            @Override
            public void onFailure(String errorMsg, int position, CartAdapter.CartViewHolder holder) {
                String errorHint = getString(R.string.basetxt_delete__failed2518);
                // The delete confirmation passes a null holder, so a null holder gets the
                // delete-failed text, and any other holder gets the quantity-failed text and
                // changeSku with -1.
                if (holder != null) {
                    errorHint = getString(R.string.basetxt_failed_uantity2518);
                    adapter.changeSku(position, -1, holder);
                }
                // A server message, when present, goes on a second line under the hint.
                ToastUtils.showShortToastWithAppContext(!TextUtils.isEmpty(errorMsg) ? errorHint + "\n" + errorMsg : errorHint);
            }
        });

        // 删除dialog监听
        deleteDialog.setListener(new DealCommentDialog.DealListener() {
            @Override
            public void onSure(String msg) {
                if (TextUtils.isEmpty(msg) || presenter == null) return;

                // Splits the tag from onInvalidItemAction back into cart id, type values and
                // property values; only an exact three-part split is acted on.
                String[] param = msg.split("-");
                Logger.error("tag", "删除商品：" + msg + "  " + param.length);
                if (param.length == 3) {
                    // Quantity 0 with position 0 and a null holder is the delete request; the
                    // modify callback then refreshes the cart, or shows the delete-failed hint.
                    presenter.updateCartAmount(param[0], String.valueOf(0), 0, null, param[1], param[2]);
                }


            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void initView() {
        // Created first because initListener registers callbacks on it.
        presenter = new CartPresenter();
        contentRoot = findViewById(R.id.rl_content_root);

        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        backIcon = findViewById(R.id.iv_left);
        backText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);

        refreshLayout = findViewById(R.id.rrl_goods);
        recyclerView = findViewById(R.id.rv_shoppingcart);

        bottomBar = findViewById(R.id.rl_bottom_manager);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllIcon = findViewById(R.id.iv_select_all);
        countText = findViewById(R.id.tv_current_count);
        checkoutButton = findViewById(R.id.tv_preview_checkout);
        totalPriceText = findViewById(R.id.tv_total_price1);
        checkoutLayout = findViewById(R.id.ll_totalprice_checkout);
        hintText = findViewById(R.id.tv_toal_price);

        // 总额
        String total = context.getString(R.string.basetxt_total57) + context.getString(R.string.basetxt_rmb33) + "0.00";
        totalPriceText.setText(total);

        // Lets the list take focus, which the keyboard listener relies on when it moves focus
        // there.
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        refreshLayout.setPullLoadEnable(false);

        UserInfoUtils.bindUserCard(
                backText, null,
                backIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_shopping_cart139),
                rightText, getString(R.string.basetxt_edit46),
                rightIcon, 0,
                statusBar, AppGlobals.statusBarHeight);

        // 编辑默认不显示
        rightText.setVisibility(View.INVISIBLE);

        // 适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CartSectionAdapter(this, selectAllIcon, totalPriceText, checkoutButton);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        checkoutButton.setEnabled(false);

        refreshLayout.setPullLoadEnable(false);

        // Created here because initListener attaches its listener and onDestroy may dismiss it.
        deleteDialog = new DealCommentDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                if (!CommonUtils.isThrottledA(500)) {
                    hideKeyboard();
                    finish();
                }
                break;
            case R.id.tv_right:
                if (!CommonUtils.isThrottledA(500)) {
                    hideKeyboard();
                    // Flips editMode and switches the label between the edit and complete texts,
                    // then passes the new mode to the adapter.
                    if (editMode) {
                        editMode = false;
                        rightText.setText(getString(R.string.basetxt_edit46));
                    } else {
                        editMode = true;
                        rightText.setText(getString(R.string.basetxt_complete6));
                    }

                    if (adapter != null) adapter.setEditMode(editMode);
                }
                break;
            case R.id.tv_preview_checkout:
                if (!CommonUtils.isThrottledA(500)) {
                    // Checkout goes ahead only with at least one selected item, passing the
                    // selection, the adapter's total discount and its total freight as realPrice;
                    // with none it shows a toast.
                    ArrayList<LibShoppingCarList.DataBean> selects = adapter.getSelectedItems();
                    float discount = adapter.getTotalDiscount();
                    float realPrice = adapter.getTotalFreight();
                    if (selects != null && selects.size() > 0) {
                        ActivityNavigator.openCommodityOrder(context, "sca", selects, discount, realPrice, 0);
                    } else {
                        ToastUtils.showShortToastWithAppContext(getString(R.string.basetxt_no_commted_yet3721));
                    }
                }
                break;

            case R.id.ll_select_all:
                if (!CommonUtils.isThrottledA(500) && adapter != null) {
                    // Passes the icon's current selected state to selectAll, then calls
                    // clearSelection, the same order used for single-item checks.
                    adapter.selectAll(selectAllIcon.isSelected());
                    adapter.clearSelection();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("shoppingcart_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("shoppingcart_page");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, so the cart is fetched again each time the screen comes back
        // into view.
        if (refreshLayout != null) refreshLayout.autoRefreshDelayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initListener, and closes the delete dialog if it is still
        // showing.
        if (focusHelper != null) focusHelper.removeListener(focusListener);

        if (deleteDialog != null && deleteDialog.isShowing()) deleteDialog.dismiss();
    }
}
