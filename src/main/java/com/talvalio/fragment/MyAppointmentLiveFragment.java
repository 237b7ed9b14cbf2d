/*
 * Lists the user's booked live sessions, fetched through a LivePresenter and shown either in a
 * list or as an empty-state panel. onViewCreated creates the presenter, binds the views and hides
 * both the list and the empty panel, registers the result and click handlers, and only then calls
 * loadData to start the request. The presenter's success or failure callback decides which of the
 * two views becomes visible and what the adapter holds. Tapping an item opens that live session
 * through Navigator.
 */
package com.talvalio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorlelor.base.baseview.BaseViewFragment;
import com.dorlelor.util2.ToastUtils;
import com.dorlelor.views.NoticeRecyclerView;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.adapter2.AppointmentAdapter;
import com.talvalio.bankcard.presenter.LivePresenter;
import com.talvalio.mine.view.HistorySectionDecoration;
import com.melvolor.models.MyAppointmentLiveModel;
import com.talletia.zgtclive.navigation.Navigator;

import java.util.List;

import org.cocos2dx.lib.R;

/**
 * Description: 内容Fragment
 * <p>
 */

public class MyAppointmentLiveFragment extends BaseViewFragment {
    private RefreshRootLayout refreshLayout;
    private NoticeRecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyTitle;
    private TextView emptySubtitle;
    private TextView emptyButton;
    private AppointmentAdapter adapter;
    private LivePresenter dataManager;
    private Context context;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appointment_live;
    }

    @Override
    protected void initData() {

    }

    /**
     * Must run after the adapter is created, since it sets the adapter's click listener, and
     * before loadData, so the result callback is in place when the request is issued.
     */
    private void loadAppointments() {
        dataManager.setAppointmentCallback(new LivePresenter.LiveAppointmentCallback() {

            @Override
            public void onFailed(String msg) {
                // A failure shows the message as a toast, then switches to the empty panel and
                // clears the adapter so rows from an earlier result do not remain.
                ToastUtils.showFailToast(msg);
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                adapter.setDataList(null);
            }

            @Override
            public void onSuccess(List<MyAppointmentLiveModel.DataBean> data) {
                // A null list and an empty list are treated alike: both show the empty panel and
                // clear the adapter; only a list with at least one item shows the RecyclerView.
                if (null != data && data.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setDataList(data);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    adapter.setDataList(null);
                }
            }
        });
        adapter.setListener(new AppointmentAdapter.AppointmentClickListener() {
            @Override
            public void onAppointmentClick(MyAppointmentLiveModel.DataBean data) {
                // Opens the tapped session using its live id and cover URL, with the constant 2
                // passed as the third argument.
                Navigator.startWithPermission(context, data.getLive_id(), 2, data.getCover_url());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // The presenter is created per view, so a recreated view gets a new presenter and
        // re-registers its callback.
        dataManager = new LivePresenter();
        refreshLayout = view.findViewById(R.id.list_rf_recyclerview);
        emptyLayout = (LinearLayout) findView(R.id.ll_no_data_new);
        emptyImage = (ImageView) findView(R.id.iv_no_data_new);
        emptyTitle = (TextView) findView(R.id.tv_no_data_one);
        emptySubtitle = (TextView) findView(R.id.tv_no_data_two);
        emptyButton = (TextView) findView(R.id.tv_no_data_btn);
        // The empty panel's title is set once here; the other empty-state views keep the layout's
        // defaults.
        emptyTitle.setText(context.getString(R.string.basetxt_no_liveent_yet2324));
        // Both the empty panel and the list start hidden, so nothing shows until the first
        // callback picks one of them.
        emptyLayout.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.mrv_mine_timeline);
        // Pull-to-refresh and load-more are both switched off, so the request in loadData is the
        // only refresh path here.
        refreshLayout.setPullRefreshEnable(false);
        refreshLayout.setPullLoadEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 初始化控件对象
        adapter = new AppointmentAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new HistorySectionDecoration(context));
        recyclerView.setVisibility(View.GONE);
        loadAppointments();


        // Starts the fetch only after the views, adapter and callbacks are set up.
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The null check makes a loadData call before onViewCreated has created the presenter do
        // nothing instead of throwing.
        if( dataManager!=null) {
            dataManager.loadMyAppointmentLives();
        }
    }

}
