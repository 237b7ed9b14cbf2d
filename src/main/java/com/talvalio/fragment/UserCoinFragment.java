/*
 * Sets up a coin list screen with a LineAdapter: it inflates the shared coin list layout, looks up
 * the refresh, list and empty-state views, and attaches a vertical layout manager and the adapter.
 * Nothing is requested and no items reach the adapter, and initData is empty, so the screen holds
 * only the prepared list.
 */
package com.talvalio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.base.baseview.BaseViewFragment;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.adapter2.LineAdapter;

import org.cocos2dx.lib.R;

public class UserCoinFragment extends BaseViewFragment {
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyTitle;
    private TextView emptySubtitle;
    private TextView emptyButton;
    private LineAdapter adapter;
    private Context context;

    @Override
    protected int getLayoutId() {
        // The coin bill, goods and recharge fragments inflate this same layout, so its view ids
        // must stay in step with all four classes.
        return R.layout.coin_recyclerview_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the host activity and used to build both the layout manager and the adapter.
        context = getActivity();
        // 获取控件
        refreshLayout = view.findViewById(R.id.list_rf_recyclerview);
        recyclerView = view.findViewById(R.id.list_recyclerview);
        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyImage = view.findViewById(R.id.iv_no_data_new);
        emptyTitle = view.findViewById(R.id.tv_no_data_one);
        emptySubtitle = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);
        // 初始化列表
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 初始化控件对象
        adapter = new LineAdapter(context);
        // Created with the context only; this class hands it no data.
        recyclerView.setAdapter(adapter);
    }
}
