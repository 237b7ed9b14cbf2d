/*
 * Shows the teacher message list from MessageListPresenter.loadTeachMessages in a RecyclerView,
 * with pull-to-refresh on and load-more turned off. onViewCreated builds the views, adapter and
 * presenter, wires the callbacks, then asks the layout for a delayed automatic refresh. Every
 * onResume asks for another. A pull triggers loadTeachMessages, and the teach callback stops the
 * spinner and switches between the list and the empty layout. Tapping an item opens the correction
 * page for that item's work id.
 */
package com.talvalio.messagelist.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseFragment;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.homework.adapter.TeachMsgAdapter;
import com.talvalio.messagelist.presenter.MessageListPresenter;
import com.melvolor.models.LibTeachMsgList;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * Shows the list of teacher homework messages with pull-to-refresh.
 */
public class MessageListFragment2 extends BaseFragment {

    // The RecyclerView that displays the message list
    private RecyclerView recyclerView;
    // Fragment context reference
    private Context context;
    // Data loader reference
    private MessageListPresenter presenter;
    // Adapter for the message list
    private TeachMsgAdapter adapter;
    // Layout shown when there is no data
    private LinearLayout emptyLayout;
    /**
     * Empty-state views looked up in onViewCreated. The load callbacks change only the visibility
     * of the containing emptyLayout.
     */
    ImageView emptyIcon;
    TextView emptyTextOne;
    TextView emptyTextTwo;
    TextView emptyButton;
    private RefreshRootLayout refreshLayout;

    @Override
    public void onCreate( Bundle savedState ) {
        super.onCreate( savedState );

        // Retrieve arguments passed to fragment
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        args.getString("homework_id");
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // The layout is inflated without a parent, so it is given match-parent size (-1, -1) here
        // and a white background.
        View rootView = inflater.inflate( R.layout.message_list_fragment_layout, null );
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams( -1, -1 );
        rootView.setLayoutParams( layoutParams );
        rootView.setBackgroundColor(Color.WHITE);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground asks for another automatic refresh. Before onViewCreated
        // has run, refreshLayout is still null and the call does nothing.
        stopRefresh();
    }

    @Override
    public void onViewCreated( View rootView, Bundle savedInstanceState ) {
        super.onViewCreated( rootView, savedInstanceState );
        context = getActivity();
        // A new presenter is created each time the view is created. Its teach callback is set in
        // setupListeners.
        presenter = new MessageListPresenter();

        // Initialize view references
        emptyLayout =rootView.findViewById(R.id.ll_no_data_new);
        emptyIcon = rootView.findViewById(R.id.iv_no_data_new);
        emptyTextOne = rootView.findViewById(R.id.tv_no_data_one);
        emptyTextTwo = rootView.findViewById(R.id.tv_no_data_two);
        emptyButton = rootView.findViewById(R.id.tv_no_data_btn);
        // The empty layout stays hidden until a load reports an error or returns an empty list.
        emptyLayout.setVisibility(View.GONE);
        refreshLayout = rootView.findViewById(R.id.rollViewLayout);
        recyclerView = rootView.findViewById( R.id.recyclerView );

        /// Disable load-more
        refreshLayout.setPullLoadEnable(false);

        // Apply scrolling layout manager (vertical)
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Bind default Adapter to the RecyclerView
        adapter = new TeachMsgAdapter(context);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new BottomDividerDecoration(context, 0.5f, 0xffe0dbdb));
        // Callbacks are wired before stopRefresh asks for the first automatic load, so that load's
        // result has a receiver.
        setupListeners();
        stopRefresh();
    }

    /**
     * Sets up the item click, pull-to-refresh and data loading listeners.
     */
    private void setupListeners() {

        // Handle item click: open the homework correction page
        adapter.setListener( new TeachMsgAdapter.TeachMsgListener() {
            @Override
            public void onItemClick( LibTeachMsgList.DataBean data ) {
                // Taps inside the throttle window given to isThrottledA (500) are ignored, so a
                // quick double tap opens only one page.
                if( CommonUtils.isThrottledA( 500 ) ) return;
                if( data == null ) return;

                // Open the page with the work id
                ActivityLauncher.openTeachCorrectsHw( context, "THWNotice", 0, String.valueOf(data.getWork_id()) );
            }
        } );

        //Set the pull-to-refresh listener
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole teacher list, because this screen has no paging.
                presenter.loadTeachMessages();
            }
            // Load-more is disabled on the layout, so this method is left empty.
            @Override
            public void onLoadMore() {

            }
        });

        presenter.setTeachListener(new MessageListPresenter.TeachMsgCallback() {
            @Override
            public void onError(String msg) {
                // Any error stops the spinner, shows the empty layout and clears the adapter, so
                // stale rows are not left visible.
                refreshLayout.finishRefresh();
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                adapter.setItems(null);
            }

            @Override
            public void onLoaded(List<LibTeachMsgList.DataBean> list) {
                // The spinner stops in both branches. A null or empty list is shown the same way
                // as an error.
                refreshLayout.finishRefresh();
                if (list != null && list.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setItems(list);
                } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        adapter.setItems(null);
                }
            }
        });
    }

    /**
     * Triggers an automatic refresh of the list.
     */
    public void stopRefresh() {
        // Asks the layout for a delayed automatic refresh. It returns early until onViewCreated
        // has found the layout.
        if(refreshLayout == null)
            return;
        refreshLayout.autoRefreshDelayed();
    }

}
