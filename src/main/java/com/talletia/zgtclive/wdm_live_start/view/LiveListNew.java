/*
 * Custom RelativeLayout that inflates a pull-to-refresh list of live sessions and fills it through
 * LiveRequestHelper. A pull refresh or refresh() reloads the list. Scrolling to the last item and
 * stopping there asks for the next page unless noMore is set. Each result chooses between the list
 * and an empty-state view. Item taps open a session through Navigator.startWithPermission with a
 * mode chosen by the item.
 */
package com.talletia.zgtclive.wdm_live_start.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.LinearDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapter.LiveListAdapter;
import com.talletia.zgtclive.models.WDMLiveListModel;
import com.talletia.zgtclive.navigation.Navigator;
import com.talletia.zgtclive.ui.helper.LiveRequestHelper;

import java.util.List;

public class LiveListNew extends RelativeLayout {
    private Context context;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private LiveListAdapter adapter;
    private  LiveRequestHelper presenter;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    /**
     * Set by onNoMore when the tip matches the "no more" string; reset by a refresh and by each
     * appended page. While true, the scroll listener requests no pages.
     */
    private boolean noMore;
    private TextView emptyOneText,emptyTwoText,emptyButton;
    public LiveListNew(Context context) {
        // Every constructor ends in the three-argument one, which calls initView.
        this(context,null);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated with attachToRoot true, so this view's findViewById finds its
        // children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_live_list, this, true);
        refreshLayout = contentView.findViewById(R.id.rrl_live_list);
        presenter = new LiveRequestHelper();
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        emptyImage = (ImageView) findViewById(R.id.iv_no_data_new);
        emptyOneText = (TextView) findViewById(R.id.tv_no_data_one);
        emptyTwoText = (TextView) findViewById(R.id.tv_no_data_two);
        emptyButton =(TextView) findViewById(R.id.tv_no_data_btn);
        emptyLayout.setVisibility(GONE);
        emptyImage.setImageResource(R.drawable.kong_wuneirong);

        emptyOneText.setText(context.getString(R.string.basetxt_no_data_tag4));
        recyclerView = contentView.findViewById(R.id.rv_live_list_new);
        // The layout's own pull-to-load is turned off and its footer removed; paging is driven by
        // the scroll listener instead.
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.removeFooterView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new LiveListAdapter(this.context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearDividerDecoration(context, 5, 0, true));
        initListeners();
    }

    private void initListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // Cleared so paging works again after a refresh.
                noMore = false;
                presenter.refreshLiveList(refreshLayout);
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.Adapter rAdapter = recyclerView.getAdapter();
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPos = manager.findLastVisibleItemPosition();
                int itemCount = rAdapter.getItemCount();
                int childCount = recyclerView.getChildCount();
                //已滑到最后一条且无法继续向下滑动时，自动加载更多数据
                if (lastPos >= itemCount - 1) {
                    View lastChild = recyclerView.getChildAt(childCount - 1);
                    // newState 0 is RecyclerView.SCROLL_STATE_IDLE, and canScrollVertically(1) is
                    // false at the bottom, so one request goes out per stop at the end.
                    if (!noMore && lastChild != null && newState == 0 && !recyclerView.canScrollVertically(1)) {
                        presenter.loadMoreLiveList();
                    }
                }
            }
        });
        presenter.setLiveListListener(new LiveRequestHelper.LiveListListener() {
            @Override
            public void onFailure(String tip) {
                // A failure clears the adapter and shows the empty state, hiding any earlier data.
                refreshLayout.finishRefresh();
                ToastUtils.showShortToastWithAppContext(tip);
                recyclerView.setVisibility(GONE);
                emptyLayout.setVisibility(VISIBLE);
                adapter.setLiveData(null);
            }

            @Override
            public void onSuccess(WDMLiveListModel.DataBean data) {
                refreshLayout.finishRefresh();
                if (data != null) {
                    List<WDMLiveListModel.DataBean.LiveListItemBean> living = data.getLiving();
                    List<WDMLiveListModel.DataBean.LiveListItemBean> preparation = data.getPreparation();
                    List<WDMLiveListModel.DataBean.LiveListItemBean> playback = data.getPlayback();
                    // The list shows if any of the three groups has items, e.g. empty living and
                    // preparation with two playback items still shows it.
                    if ((living != null && living.size() > 0) || (preparation != null && preparation.size() > 0) || (playback != null && playback.size() > 0)){
                        recyclerView.setVisibility(VISIBLE);
                        emptyLayout.setVisibility(GONE);
                        adapter.setLiveData(data);
                    }else {
                        recyclerView.setVisibility(GONE);
                        emptyLayout.setVisibility(VISIBLE);
                        adapter.setLiveData(null);
                    }
                } else {
                    recyclerView.setVisibility(GONE);
                    emptyLayout.setVisibility(VISIBLE);
                    adapter.setLiveData(null);
                }
            }

            @Override
            public void onNoMore(String tip) {
                // Only the "no more" tip sets noMore; any other tip is shown as a toast and paging
                // continues.
                if (CommonUtils.isEqualOrBothEmpty(tip, AppContext.appContext.getResources().getString(com.dorlelor.R.string.basetxt_no_more718))) {
                    noMore = true;
                }
                ToastUtils.showShortToastWithAppContext(tip);
            }

            @Override
            public void onLoadMore(WDMLiveListModel.DataBean data) {
                noMore = false;
                // Appends the page to the data already in the adapter.
                adapter.appendLiveData(data);
            }
        });
        adapter.setOnItemClickListener(new LiveListAdapter.LiveItemListener() {
            @Override
            public void onStartLive(WDMLiveListModel.DataBean.LiveListItemBean bean) {
                //跳转 首页 -- 预开播 -- 去开播
                int id=CommonUtils.parseIntegerSafe(bean.getId());
                Navigator.startWithPermission(context, id, 3,bean.getCover_url());
            }

            @Override
            public void onItemClick(WDMLiveListModel.DataBean.LiveListItemBean bean) {
                int statusId = bean.getStatus_id();
                int id=CommonUtils.parseIntegerSafe(bean.getId());
                // Status 1 opens with mode 1, and any other status opens with mode 2.
                if (statusId == 1) {  Navigator.startWithPermission(context, id, 1,bean.getCover_url());
                } else Navigator.startWithPermission(context, id, 2,bean.getCover_url());
            }
        });
    }
    public void refresh() {//刷新列表
        // Does nothing if the layout hasn't been inflated.
        if (refreshLayout!=null)refreshLayout.autoRefreshDelayed();
    }

    public LiveListNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public LiveListNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs after super so inflation attaches into this fully built view.
        initView(context);
    }

}
