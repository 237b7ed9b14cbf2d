/*
 * Shows a pull-to-refresh list of test live streams and fills a TestLiveAdapter with it. onCreate
 * builds the views, then binds the listeners, then asks the refresh layout for a delayed auto
 * refresh. The refresh listener's onRefresh runs loadLiveList. loadLiveList posts an empty
 * parameter map and hands the parsed TestLiveModel rows to the adapter. Both the success and the
 * error callback stop the refresh indicator before doing anything else.
 */
package com.talvalio.live.test;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.network.RequestManager;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;

import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.R;

public class TestListActivity extends AppCompatActivity {
    /**
     * Endpoint for the list request; loadLiveList passes this string as both the first and the
     * third argument of newPostGsonRequest.
     */
    private String liveListUrl = "http://testapi.app.example/tv_test_live_list";
    private Context context;
    private ImageView closeButton;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private TestLiveAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        context = this;

        // initViews must run first, because bindListeners and startRefresh use the closeButton and
        // refreshLayout fields it assigns.
        initViews();
        bindListeners();
        startRefresh();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // Only pull-to-refresh is used; the onLoadMore callback below is empty, so loading more is
        // switched off here.
        refreshLayout.setPullLoadEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TestLiveAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomDividerDecoration(context, 3, 0));
    }

    private void startRefresh() {
        // Runs after bindListeners, so the loading listener is already registered when the layout
        // refreshes.
        refreshLayout.autoRefreshDelayed();
    }

    private void bindListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {
            @Override
            public void onRefresh() {
                loadLiveList();
            }

            @Override
            public void onLoadMore() {
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadLiveList() {
        // The request sends no parameters, so the map stays empty.
        HashMap<String, String> map = new HashMap<>();
        Logger.error("tag", "测试直播接口：" + liveListUrl);
        RequestManager.getInstance().newPostGsonRequest(liveListUrl, map, liveListUrl, TestLiveModel.class, new Response.Listener<TestLiveModel>() {
            @Override
            public void onResponse(TestLiveModel response) {
                // Called first so the refresh indicator stops for every response, including a null
                // one or an error status.
                refreshLayout.finishRefresh();

                if (response != null) {
                    // A ret of 0 is the only status treated as success; any other value shows the
                    // server's message after the generic no-data text.
                    if (response.getRet() == 0) {
                        List<TestLiveModel.DataBean> data = response.getData();
                        // The data list may be null; the adapter then reports zero items.
                        adapter.setData(data);
                    } else {
                        ToastUtils.showShortToast(context, getString(R.string.basetxt_no_data713) + response.getMessage());
                    }
                } else {
                    ToastUtils.showShortToast(context, getString(R.string.basetxt_no_data713));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path also ends the refresh, then logs the Volley message and shows it
                // in a long toast.
                refreshLayout.finishRefresh();
                Logger.error("tag", "服务器出错了：" + error.getMessage());
                ToastUtils.showLongToast(context, getString(R.string.basetxt_the_sere_wrong2521) + error.getMessage());
            }
        });
    }
}
