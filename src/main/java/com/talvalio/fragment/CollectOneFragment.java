/*
 * A fragment that shows a vertical list, driven by HomeWorkVideoAdapter, inside a
 * RefreshRootLayout, with a no-data panel that starts hidden. onViewCreated finds the views,
 * builds the list and its divider decoration, and then calls setupListeners. setupListeners must
 * run after the adapter exists, because it registers callbacks on it. Comment taps open the
 * comment screen, item taps open the completed-homework screen, and share taps show a toast with
 * the id. Once the listeners are set, viewCallback is told the view is ready, and refreshData
 * starts a delayed auto refresh on the refresh layout.
 */
package com.talvalio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.app.AppContext;
import com.dorlelor.base.baseview.BaseViewFragment;
import com.dorlelor.util2.Logger;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ActivityLauncher;
import com.talvalio.adapter2.HomeWorkVideoAdapter;

import org.cocos2dx.lib.R;

public class CollectOneFragment extends BaseViewFragment {

    private Context activity;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    private HomeWorkVideoAdapter adapter;

    private Handler handler = new Handler();

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pager_normal;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity is non-null only while the fragment is attached. This context is the one
        // given to the layout manager, the adapter, the decoration and the screen launches below.
        activity = getActivity();
        refreshLayout = (RefreshRootLayout) view.findViewById(R.id.rootlayout_layout_pager_normal);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_layout_pager_normal);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = (TextView) view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) view.findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) view.findViewById(R.id.tv_no_data_btn);

        // The no-data panel starts hidden so the list is what shows first.
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HomeWorkVideoAdapter(activity);
        recyclerView.setAdapter(adapter);
        // 0xFFECF0F3 is an ARGB color with full alpha. It is passed along with 8 to the decoration
        // that draws below each item.
        recyclerView.addItemDecoration(new BottomDividerDecoration(activity, 8, 0xFFECF0F3));

        setupListeners();

    }

    private void setupListeners() {

        refreshLayout.setOnLoadingListener(new RefreshRootLayout.LoadingListener() {

            @Override
            public void onRefresh() {


            }

            @Override
            public void onLoadMore() {


            }
        });

        adapter.setListener(new HomeWorkVideoAdapter.OnVideoActionListener() {
            @Override
            public void onVideoPlay(int position, String videoUrl) {


            }

            @Override
            public void onVideoPause(int position) {


            }

            @Override
            public void onSurfaceReady(int position, SurfaceHolder holder) {

            }

            @Override
            public void onFollowClick(int position, String hwId, int follow) {


            }

            @Override
            public void onLoveClick(int position) {


            }

            @Override
            public void onCommentClick(String hwId, int position) {

                // Passes the tag "CMMT", 0, the homework id and the tapped row's position to the
                // comment screen.
                ActivityLauncher.openShowCmt(activity, "CMMT", 0, hwId, position);


            }

            @Override
            public void onShareClick(String hwId) {


                // The text is a string resource with hwId appended. It is looked up through
                // AppContext.context, so it does not depend on this fragment still being attached.
                ToastUtils.showShortToastWithAppContext(AppContext.context.getResources().getString(R.string.basetxt_the_shaveloped3927) + hwId);
            }

            @Override
            public void onItemClick(String hwId) {

                // Opens the completed-homework screen for the tapped id, with the tag "COF" and 0.
                ActivityLauncher.openCompletedHomeWork(activity, "COF", 0, hwId);

            }
        });

        // viewCallback is inherited and may be unset, hence the null check. It is called once per
        // view creation, after the adapter and its listener are in place, so code run from the
        // callback finds them ready.
        if (null != viewCallback) {
            viewCallback.onViewReady(0);
        }



    }

    @Override
    public void refreshData() {
        // Must be called only after onViewCreated, because refreshLayout is assigned there.
        refreshLayout.autoRefreshDelayed();
    }

    // 切换fragment的显示和隐藏回调此方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onDestroy() {
        // Logs each lifecycle step under the class name as the tag.
        Logger.info("CollectOneFragment", "onDestroy");
        super.onDestroy();

    }

    @Override
    public void onPause() {
        Logger.info("CollectOneFragment", "onPause");
        super.onPause();

    }

}
