/*
 * Shows the signed-in user's customer conversations in a pull-to-refresh list and opens a chat
 * when a row is tapped. The base activity's hooks share one set of fields: initData stores the
 * context, initViews builds the loader, adapter and views, and initListeners wires them together.
 * That order is required, because initViews passes the context to the layout manager and adapter,
 * and initListeners dereferences the loader and adapter. Data flows from ChatDataLoader into the
 * listener callbacks, which then update the adapter and switch between the list and the empty
 * view.
 */
package com.talvalio.conversation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.util.AppGlobals;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.conversation.adapter.CustomerConversationAdapter;
import com.talvalio.conversation.chat.ChatDataLoader;
import com.melvolor.models.CustomerConversationList;

import java.util.List;

import org.cocos2dx.lib.R;

public class ConversationListActivity extends BaseNActivity implements View.OnClickListener {

    private Context context;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;

    LinearLayout titleRootContainer;
    View statusBarView;
    RelativeLayout titleRootLayout;
    private ImageView leftButton;
    TextView leftText;
    ImageView rightButton;
    TextView rightText;
    TextView titleText;
    ImageView titleIcon;

    ImageView noDataImage;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;

    private RefreshRootLayout refreshLayout;
    private CustomerConversationAdapter adapter;
    private ChatDataLoader presenter;


    /**
     * Stays true until loadData starts the first delayed auto-refresh; onResume checks it so the
     * first resume does not fire a second, duplicate refresh.
     */
    private boolean isFirstResume = true;

    @Override
    public void initData() {
        // Set first because initViews passes this context to LinearLayoutManager,
        // CustomerConversationAdapter and BottomDividerDecoration; without it they would receive
        // null.
        context = this;
    }

    @Override
    public void loadData() {
        // Starts the first load through the refresh layout, which in turn calls onRefresh and
        // presenter.refreshConversations.
        refreshLayout.autoRefreshDelayed();
        isFirstResume = false;
    }

    @Override
    public void initListeners() {
        leftButton.setOnClickListener(this);

        // 累计纵向滚动距离
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds each vertical delta, so the total is the net distance: scrolling down 300
                // and up 100 leaves 200.
                scrollDistance = scrollDistance + dy;
            }
        });

        //设置刷新、加载更多监听
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // The refresh layout passes itself to the loader, and results come back through
                // the ConversationListener set below.
                if (presenter != null) {
                    presenter.refreshConversations(refreshLayout);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Load-more is driven from this scroll-state listener because setPullLoadEnable(false)
        // turns off the layout's own load-more, and onLoadMore above is left empty.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //当前RecyclerView显示出来的最后一个的item的position
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                //获取最后一个可见view的位置
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                //时判断界面显示的最后item的position 是否等于itemCount 总数-1也就是最后一个item的position
                //如果相等则说明已经滑动到最后了
                if (lastPosition >= totalItemCount - 1) {
                    int childCount = recyclerView.getChildCount();
                    View lastChildView = recyclerView.getChildAt(childCount - 1);
                    if (lastChildView != null) {
                        // 停止滚动且无法继续向下滚动时加载更多
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                            presenter.loadMoreConversations();
                        }
                    }
                }

            }

        });

        // 会话列表数据变更监听
        presenter.setConversationListener(new ChatDataLoader.ConversationListener() {
            @Override
            public void onRefreshSuccess(List<CustomerConversationList.DataBean> newConversations) {
                // Ends the refresh animation on both success and error, so the spinner never stays
                // visible.
                refreshLayout.finishRefresh();
                if (newConversations != null && newConversations.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setConversations(newConversations);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    adapter.setConversations(null);
                }


            }

            @Override
            public void onRefreshError(String errorMsg) {
                refreshLayout.finishRefresh();
                ToastUtils.showShortToastWithAppContext(errorMsg);
            }

            @Override
            public void onLoadMoreSuccess(List<CustomerConversationList.DataBean> moreConversations) {

                // Only non-empty pages are appended; an empty page leaves the list as it is, and
                // failures are only logged.
                if (moreConversations != null && moreConversations.size() > 0) {
                    adapter.appendConversations(moreConversations);
                }
            }

            @Override
            public void onLoadMoreError(String failMsg) {
                Logger.error("getMoreFail failMsg:" + failMsg);
            }


        });

        // 会话列表item点击监听
        adapter.setOnConversationClickListener(new CustomerConversationAdapter.OnConversationClickListener() {
            @Override
            public void onConversationClick(CustomerConversationList.DataBean chatConversation, int position) {
                // The numeric user id is converted to a string for the chat screen, and the user's
                // name is passed along as the conversation title.
                int conversationId = chatConversation.getUser_id();
                String conversationName = chatConversation.getUser_name();
                ActivityLauncher.openChat(context, "ConversationList", 0, String.valueOf(conversationId), conversationName);
            }
        });

    }


    @Override
    public void initViews() {
        // Created here rather than in initData so that it exists before initListeners registers
        // the conversation listener on it.
        presenter = new ChatDataLoader();

        titleRootContainer = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = (View) findViewById(R.id.v_statusbar);
        titleRootLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        refreshLayout = findViewById(R.id.refresh_layout);
        // Disables the layout's built-in pull-up loading; paging comes from the scroll listener in
        // initListeners instead.
        refreshLayout.setPullLoadEnable(false);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);
        // The empty view starts hidden, along with its button, and only appears after a refresh
        // returns nothing.
        noDataButton.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CustomerConversationAdapter(context);
        recyclerView.setAdapter(adapter);

        BottomDividerDecoration itemDecoration = new BottomDividerDecoration(context, 0.5f, -1118482);
        recyclerView.addItemDecoration(itemDecoration);

        // Fills the shared title bar: a back icon on the left, the session-list title, nothing on
        // the right, and the status-bar view sized from AppGlobals.statusBarHeight.
        UserInfoUtils.bindUserCard(leftText, null, leftButton, R.drawable.iv_back_n, titleText, getString(R.string.basetxt_session_list1212), rightText, null, rightButton, 0, statusBarView, AppGlobals.statusBarHeight);

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation_list;
    }

    @Override
    public void onClick(View view) {
        // Returns without handling the click whenever CommonUtils.isThrottledA(500) reports true.
        if (CommonUtils.isThrottledA(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    private int scrollDistance;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes each time the screen returns to the foreground after the first load, so the
        // list reflects chats that changed while it was covered.
        if (presenter != null && !isFirstResume) {
            presenter.refreshConversations(refreshLayout);
        }
    }

}
