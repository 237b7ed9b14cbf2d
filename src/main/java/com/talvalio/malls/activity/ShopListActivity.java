/*
 * Lists the goods of one category in a two-column grid with pull-to-refresh and load-more, titled
 * with the category name passed in the launching intent. onCreate reads typeName and typeId from
 * the intent, builds the MallPresenter and the views, wires the refresh layout and presenter
 * callbacks, then starts an automatic refresh. Refresh and load-more both ask the presenter for
 * typeId. Its callbacks end the matching loading state and either replace the adapter's items,
 * showing the empty layout when nothing comes back, or append the next page. Tapping a goods item
 * opens its detail page, and onDestroy asks the presenter to track the goods list.
 */
package com.talvalio.malls.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.address.ActivityNavigator;
import com.talvalio.adapter.HomeGoodsAdapter;
import com.talvalio.address2.MallPresenter;
import com.melvolor.models.MallHomeListModel;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 商品列表
 */
public class ShopListActivity extends BaseFActivity implements View.OnClickListener {

    // 标题父布局
    private LinearLayout titleRoot;
    // 标题栏
    private RelativeLayout titleBarLayout;
    // 返回图标
    private ImageView backIcon;
    // 返回文本
    private TextView backText;
    // 右边图标
    private ImageView rightIcon;
    // 右边文本
    private TextView rightText;
    // 标题文本
    private TextView titleText;
    // 标题图标
    private ImageView titleIcon;
    // 标题栏状态栏预留
    private View statusBar;

    private LinearLayout contentLayout;

    /**
     * Set in readIntent; used as the context for the grid layout manager, the adapter and
     * navigation.
     */
    private Activity activity;
    /**
     * Created in initViews; setListeners and onDestroy both use it.
     */
    private MallPresenter presenter;
    // 刷新父布局
    private RefreshRootLayout refreshLayout;
    // 暂无数据
    private LinearLayout emptyLayout;
    // 暂无时的图形
    private ImageView emptyIcon;
    // 暂无时文本1
    private TextView emptyText;
    // 暂无时文本2
    private TextView emptySubText;
    // 暂无时按钮
    private TextView emptyButton;
    // 内容父布局
    private RecyclerView recyclerView;
    private HomeGoodsAdapter shopAdapter;

    // 标题
    private String typeName;
    /**
     * Category id from the intent, sent with every refresh and load-more; stays null when the
     * intent does not carry it.
     */
    private String typeId;


    private void startRefresh() {
        // Skipped while refreshLayout is still null, so calling it before initViews does nothing.
        if (refreshLayout != null) refreshLayout.autoRefreshDelayed();
    }


    private void readIntent() {
        // activity has to be set here, before initViews, because initViews hands it to the grid
        // layout manager and the adapter.
        activity = this;

        Intent intent = getIntent();
        if (intent != null) {
            // typeName becomes the title text in initViews, so readIntent has to run first.
            typeName = intent.getStringExtra("typeName");
            typeId = intent.getStringExtra("typeId");
        }
    }

    private void setListeners() {
        backIcon.setOnClickListener(this);
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads the category; the result comes back through onSuccess or onFailure
                // below.
                presenter.loadMallHome(typeId);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreMallHome(typeId);
            }
        });

        presenter.setMallHomeListener(new MallPresenter.MallHomeCallback() {
            @Override
            public void onSuccess(List<MallHomeListModel.DataBean> models) {
                // finishRefresh runs first on both success and failure so the refresh indicator
                // stops whatever the outcome.
                refreshLayout.finishRefresh();
                if (models != null && models.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    shopAdapter.setItems(models);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    shopAdapter.setItems(null);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                refreshLayout.finishRefresh();
                ToastUtils.showShortToastWithAppContext(errorMsg);
                // A failed refresh shows the error and the empty layout but leaves the adapter's
                // items as they were.
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMoreSuccess(List<MallHomeListModel.DataBean> models) {
                refreshLayout.finishLoadMore();
                // An empty next page only ends the load-more state; items already shown stay as
                // they are.
                if (models != null && models.size() > 0) {
                    shopAdapter.appendItems(models);
                }
            }

            @Override
            public void onLoadMoreFailure(String errorMsg) {
                refreshLayout.finishLoadMore();
                ToastUtils.showShortToastWithAppContext(errorMsg);
            }
        });

        shopAdapter.setOnItemClickListener(new HomeGoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onItemClick(int position, int goodsId) {
                // Taps are ignored while CommonUtils.isThrottledA(500) returns true.
                if (CommonUtils.isThrottledA(500)) return;
                // Opens the detail page with the goods id as a string, the fixed source tag "jp"
                // and 0.
                ActivityNavigator.openCommodityDetail(activity, "jp", String.valueOf(goodsId), 0);
            }
        });
    }

    private void initViews() {
        // The presenter is created before the views so setListeners can attach its callbacks.
        presenter = new MallPresenter();

        contentLayout = findViewById(R.id.activity_shop_list);
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        backIcon = findViewById(R.id.iv_left);
        backText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        refreshLayout = findViewById(R.id.rrl_jiupai);
        recyclerView = findViewById(R.id.rv_mall_goods);
        emptyLayout = findViewById(R.id.ll_no_data_new);
        emptyIcon = findViewById(R.id.iv_no_data_new);
        emptyText = findViewById(R.id.tv_no_data_one);
        emptySubText = findViewById(R.id.tv_no_data_two);
        emptyButton = findViewById(R.id.tv_no_data_btn);

        // The empty layout starts hidden and its button is never shown on this screen; only the
        // refresh callbacks make the empty layout appear.
        emptyButton.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        UserInfoUtils.bindUserCard(
                backText, null,
                backIcon, R.drawable.fanhuijiantou,
                titleText, typeName,
                rightText, null,
                rightIcon, 0,
                statusBar, AppGlobals.statusBarHeight);

        // Two columns: items 0 and 1 share the first row, items 2 and 3 the second.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        shopAdapter = new HomeGoodsAdapter(activity);
        recyclerView.setAdapter(shopAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                if (!CommonUtils.isThrottledA(500)) finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        readIntent();
        initViews();
        setListeners();
        // Refresh starts only after setListeners, so the first result already has callbacks to
        // reach.
        startRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, and only when the presenter was created.
        if (presenter != null) presenter.trackGoodsList();
    }
}
