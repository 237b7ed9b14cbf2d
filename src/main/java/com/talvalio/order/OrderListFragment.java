/*
 * Shows one tab of the order list: a pull-to-refresh list filled by an OrderPresenter, with an
 * empty-state panel shown instead when a load fails or returns no orders. onViewCreated reads the
 * tab name from the arguments, wires the views and calls bindListeners, which connects the refresh
 * layout, the presenter's list, cancel and pay callbacks, and the adapter's actions. It then
 * starts the first load through refreshIfEmpty. A refresh goes to the presenter with the tab name
 * and the refresh layout, and the result comes back through the list callback, which stops the
 * refresh spinner and either fills or clears the adapter. A successful cancel reloads the list,
 * and a successful pay request opens the payment screen.
 */
package com.talvalio.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.adapter.OrderAdapter;
import com.talvalio.address2.OrderPresenter;
import com.melvolor.models.MyOrderModel;

import java.util.List;

import org.cocos2dx.lib.R;

public class OrderListFragment extends Fragment {
    private Context context;
    private LinearLayout noDataLayout;
    private RecyclerView recyclerView;
    private RefreshRootLayout refreshLayout;
    private OrderPresenter orderPresenter;
    private String tabName;
    private OrderAdapter orderAdapter;
    ImageView noDataImage;
    TextView noDataTitle;
    TextView noDataSubtitle;
    private TextView noDataButton;
    /**
     * Running sum of vertical scroll deltas. It gates refreshIfEmpty and is reset only in
     * onDestroyView.
     */
    private int scrollOffset = 0;

    /**
     * Stores the tab name in the arguments so it is restored with the fragment and read back in
     * onViewCreated; a fragment created without this factory gets a null tab name.
     */
    public static OrderListFragment newInstance(String tabName) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("tabName", tabName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Auto-refreshes only when a refresh layout exists, no refresh is running, and the list has
     * not been scrolled down. Example: after scrolling down 400 px and up 150, scrollOffset is 250
     * and nothing happens; after scrolling up another 250 it is 0, so a refresh starts.
     */
    public void refreshIfEmpty() {
        if (this.refreshLayout != null && !this.refreshLayout.isRefreshing() && this.scrollOffset <= 0) {
            this.refreshLayout.autoRefreshDelayed();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is captured here and used by onViewCreated and the callbacks, so those must
        // run after attach.
        this.context = context;
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's root layout attributes are not applied against a parent;
        // the lint warning for this is suppressed.
        return inflater.inflate(R.layout.fragment_order_list, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment instance and this field outlive its view, so the offset is reset for the
        // next view, which starts scrolled to the top.
        this.scrollOffset = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.tabName = args.getString("tabName");
        }
        // The presenter must exist before bindListeners, which registers callbacks on it.
        this.orderPresenter = new OrderPresenter();
        this.refreshLayout = (RefreshRootLayout) view.findViewById(R.id.refresh_layout);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_parentorder);
        this.noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        this.noDataImage = (ImageView) view.findViewById(R.id.iv_no_data_new);
        this.noDataTitle = (TextView) view.findViewById(R.id.tv_no_data_one);
        this.noDataSubtitle = (TextView) view.findViewById(R.id.tv_no_data_two);
        this.noDataButton = (TextView) view.findViewById(R.id.tv_no_data_btn);

        this.noDataImage.setImageResource(R.drawable.kong_wuneirong);
        this.noDataTitle.setText(this.context.getString(R.string.kong_no_order_one));
        this.noDataSubtitle.setText(this.context.getString(R.string.kong_no_order_two));
        this.noDataButton.setVisibility(View.VISIBLE);
        this.noDataLayout.setVisibility(View.GONE);

        // Load-more by pulling is switched off on the refresh layout.
        this.refreshLayout.setPullLoadEnable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(layoutManager);
        this.orderAdapter = new OrderAdapter(this.context);
        this.recyclerView.setAdapter(this.orderAdapter);
        bindListeners();
        // Runs after bindListeners so the refresh listener is registered before the delayed
        // auto-refresh fires; the first load is requested only when no refresh is already running
        // and scrollOffset is at most 0.
        refreshIfEmpty();
    }

    private void bindListeners() {
        this.refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                if (OrderListFragment.this.orderPresenter != null) {
                    OrderListFragment.this.orderPresenter.loadOrders(OrderListFragment.this.tabName, OrderListFragment.this.refreshLayout);
                }
            }

            @Override
            public void onLoadMore() {
                if (OrderListFragment.this.orderPresenter != null) {
                    OrderListFragment.this.orderPresenter.loadMoreOrders(OrderListFragment.this.tabName, OrderListFragment.this.refreshLayout);
                }
            }
        });

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks the distance from the top since this view was created.
                OrderListFragment.this.scrollOffset = OrderListFragment.this.scrollOffset + dy;
            }
        });

        this.orderPresenter.setOrderListListener(new OrderPresenter.OrderListCallback() {
            @Override
            public void onSuccess(List<MyOrderModel.DataBean> orders) {
                OrderListFragment.this.refreshLayout.finishRefresh();
                // Null and empty results are handled alike: the list is hidden, the empty panel is
                // shown and the adapter is cleared with null.
                if (orders != null && orders.size() > 0) {
                    OrderListFragment.this.recyclerView.setVisibility(View.VISIBLE);
                    OrderListFragment.this.noDataLayout.setVisibility(View.GONE);
                    OrderListFragment.this.orderAdapter.setOrders(orders);
                } else {
                    OrderListFragment.this.recyclerView.setVisibility(View.GONE);
                    OrderListFragment.this.noDataLayout.setVisibility(View.VISIBLE);
                    OrderListFragment.this.orderAdapter.setOrders(null);
                }
            }

            @Override
            public void onFailure(String message) {
                OrderListFragment.this.refreshLayout.finishRefresh();
                // A failed load shows the same empty panel as having no orders; the message is not
                // displayed.
                OrderListFragment.this.recyclerView.setVisibility(View.GONE);
                OrderListFragment.this.noDataLayout.setVisibility(View.VISIBLE);
                OrderListFragment.this.orderAdapter.setOrders(null);
            }

            @Override
            public void onLoadMoreSuccess(List<MyOrderModel.DataBean> orders) {
                OrderListFragment.this.refreshLayout.finishLoadMore();
                // A null page leaves the existing orders as they are; only the load-more spinner
                // is stopped.
                if (orders != null) {
                    OrderListFragment.this.orderAdapter.appendOrders(orders);
                }
            }

            @Override
            public void onLoadMoreFailure(String message) {
                OrderListFragment.this.refreshLayout.finishLoadMore();
            }
        });

        this.orderPresenter.setCancelListener(new OrderPresenter.CancelOrderCallback() {
            @Override
            public void onSuccess() {
                // After a successful cancel, the whole list is reloaded through the delayed
                // auto-refresh instead of the adapter being edited in place.
                OrderListFragment.this.refreshLayout.autoRefreshDelayed();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showShortToastWithAppContext(message);
            }
        });

        this.orderAdapter.setListener(new OrderAdapter.OnOrderActionListener() {
            @Override
            public void onPayClick(String orderId, String amount, String payType) {
                if (OrderListFragment.this.orderPresenter != null) {
                    OrderListFragment.this.orderPresenter.payOrder(orderId, amount, payType);
                }
            }

            @Override
            public void onConfirmReceipt(String orderId) {
                if (OrderListFragment.this.orderPresenter != null) {
                    // This action is sent to the presenter's cancelOrder, so its outcome arrives
                    // through the cancel callback registered above.
                    OrderListFragment.this.orderPresenter.cancelOrder(orderId);
                }
            }
        });

        this.orderPresenter.setPayListener(new OrderPresenter.PayCallback() {
            @Override
            public void onSuccess(String orderId, String amount, String payType) {
                // The amount arrives as a string and is converted with parseFloatSafe before being
                // passed to openMallPay, together with the fixed source tag "orderlist".
                ActivityNavigator.openMallPay(OrderListFragment.this.context, "orderlist", orderId, CommonUtils.parseFloatSafe(amount), payType, 0);
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showFailToast(message);
            }
        });

        this.noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click proceeds only when isThrottledA(500) returns false; it then opens the
                // main screen on the named fragment and finishes the host activity if the fragment
                // is still attached to one.
                if (!CommonUtils.isThrottledA(500)) {
                    ActivityLauncher.openMainWithFrag(OrderListFragment.this.context, "goodsOrderFrag", 0, "MainFragmentThree");
                    Activity activity = OrderListFragment.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }
}
